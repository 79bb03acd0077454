package com.obvoria.core.gui;

import com.obvoria.core.bean.BrowseFilePath;
import com.obvoria.core.bean.Global;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.utils.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

/**
 * This class is used to display selected files to upload
 */
public class FileCollection extends JPanel {
	/**
	 * Every use of this panel in the shown code goes through the static fileCollection field,
	 * which holds the most recently constructed instance.
	 */
	private static final long serialVersionUID = -5634017555761644671L;
	private static Logger log = Logger.getLogger(FileCollection.class);
	private Box verticalBox;

	public static FileCollection fileCollection;
	private Map<String, FileRow> files = new HashMap<String, FileRow>();
	private JScrollPane scrollPane;

	private JPanel filesCountLPanel;
	private JLabel lblNoOfFiles;
	private boolean isShared = false;

	/**
	 * Used to check whether the currently selected files are shared or not
	 * 
	 * @return Return a boolean denoting whether the currently selected files are shared
	 */
	public boolean isShared() {
		return isShared;
	}

	/**
	 * Used to set the shared property of the files collection
	 * 
	 * @param isShared Boolean denoting whether the currently selected files are shared or not
	 */
	public void setShared(boolean isShared) {
		this.isShared = isShared;
	}

	/**
	 * Used to set the FileRow object for the selected files
	 * 
	 * @param files Get the all selected files
	 */
	public void setFiles(Map<String, FileRow> files) {
		this.files = files;
	}

	/**
	 * Used to get the JPanel having information about the number of files to upload
	 * 
	 * @return Return a JPanel
	 */
	public JPanel getFilesCountLPanel() {
		return filesCountLPanel;
	}

	/**
	 * Used to set the JPanel having information about the number of files to upload
	 * 
	 * @param filesCountLPanel JPanel
	 */
	public void setFilesCountLPanel(JPanel filesCountLPanel) {
		this.filesCountLPanel = filesCountLPanel;
	}

	/**
	 * Used to get the Box for file collection
	 * 
	 * @return Return a Box
	 */
	public Box getVerticalBox() {
		return verticalBox;
	}

	/**
	 * Used to get the reference to the JScrollPane
	 * 
	 * @return Return the JScrollPane
	 */
	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	/**
	 * Used to get all of the selected files
	 * 
	 * @return Return a map of selected file paths to their file rows
	 */
	public Map<String, FileRow> getFiles() {
		return files;
	}

	/**
	 * Constructor for initializing information
	 */
	public FileCollection() {
		setOpaque(false);
		// FileRow's remove button and resizeFileCollection both reach this panel through this
		// static field, so it points at the last instance built.
		fileCollection = this;

		setBorder(null);
		setBackground(Color.WHITE);
		setAlignmentY(Component.TOP_ALIGNMENT);
		setAlignmentX(Component.LEFT_ALIGNMENT);

		scrollPane = new JScrollPane();
		scrollPane.setBounds(0, 0, 335, 30);
		scrollPane.setBorder(new LineBorder(new Color(192, 192, 192)));
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setOpaque(false);
		scrollPane.setPreferredSize(new Dimension(370, 100));
		scrollPane.getViewport().setOpaque(false);
		// With a null layout, child positions come only from their setBounds calls, and the
		// preferred size set above does not place them.
		setLayout(null);
		add(scrollPane);

		verticalBox = Box.createVerticalBox();
		verticalBox.setAlignmentX(Component.CENTER_ALIGNMENT);
		scrollPane.setViewportView(verticalBox);

		filesCountLPanel = new JPanel();
		filesCountLPanel.setBounds(0, 30, 335, 30);
		filesCountLPanel.setOpaque(false);
		add(filesCountLPanel);

		// The map is still empty here, so the label reads "0 files selected". It stays hidden
		// until the first row is added.
		lblNoOfFiles = new JLabel(files.size() + " files selected");
		lblNoOfFiles.setBounds(12, 3, 319, 18);
		lblNoOfFiles.setFont(Constant.WATERMARK_FONT);
		lblNoOfFiles.setForeground(new Color(171, 173, 179));

		lblNoOfFiles.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		lblNoOfFiles.setVisible(false);
		filesCountLPanel.add(lblNoOfFiles);
	}

	/**
	 * Used to create the file row gui components and add to file collection set
	 * 
	 * @param _file File path
	 * @return Return the FileRow object
	 */
	public FileRow addFileRow(String _file, RecordGUI rg) {
		if (files.containsKey(_file))
			verticalBox.remove(files.remove(_file));
		// This is the row count after the insert. For example, with two files already listed,
		// fileCount is 3.
		int fileCount = files.size() + 1;
		// Any row backed by a RecordGUI marks the whole collection shared. Only removing the last
		// row resets the flag.
		if (rg != null)
			setShared(true);
		// Dynamic file collection size
		if (files.size() < 4) {
			scrollPane.setSize(335, 30 * fileCount);
			scrollPane.repaint();
			scrollPane.revalidate();
			SendFile.getSendFile().btnClear.setVisible(true);
			filesCountLPanel.setBounds(0, fileCount * 30, 335, 30);
			resizeFileCollection(fileCount);
		}
		String countMessage = fileCount + " file";
		if (fileCount > 1)
			countMessage += "s";
		countMessage += " selected";
		lblNoOfFiles.setText(countMessage);

		FileRow fr = new FileRow(_file, rg);// create new file row based on given path
		// Inserting at index 0 puts the newest row at the top of the list.
		verticalBox.add(fr, 0);
		files.put(_file, fr);
		// Display FileCollection count information
		lblNoOfFiles.setVisible(true);
		add(filesCountLPanel);
		verticalBox.repaint();
		verticalBox.revalidate();

		return fr;
	}

	/**
	 * Used to remove the file row gui component from the file collection set
	 * 
	 * @param _file File path
	 * @return Return the FileRow object
	 */
	public FileRow removeFileRow(String _file) {

		// When the path is present, this equals the count left after removal.
		int fileCount = files.size() - 1;
		// The browse path is cleared even when the given path is not in the map.
		BrowseFilePath browseFilePath = (BrowseFilePath) Global.getObject();
		if (browseFilePath != null && browseFilePath.getPath() != null) {
			browseFilePath.clearBrowseFilePath();
		}
		FileRow fr = null;
		if (files.containsKey(_file)) {
			fr = files.remove(_file);
			verticalBox.remove(fr);
			verticalBox.repaint();
			verticalBox.revalidate();
			// The panel shrinks only while one to three rows remain. At zero rows, clear() below
			// resets it to a single 30px slot.
			if (files.size() < 4 && files.size() > 0) {
				scrollPane.setSize(335, 30 * files.size());
				scrollPane.repaint();
				scrollPane.revalidate();
				filesCountLPanel.setBounds(0, files.size() * 30, 335, 30);
				resizeFileCollection(fileCount);
			}
			lblNoOfFiles.setText(files.size() + " files selected");

			if (files.size() == 0) {
				setShared(false);
				lblNoOfFiles.setVisible(false);
				SendFile.getSendFile().btnClear.setVisible(false);
				SendFile.getSendFile().getChckbxNewCheckBox().setEnabled(true);
				clear();
			}
		}

		else {
			lblNoOfFiles.setVisible(true);
		}

		// This is null when the path was not in the collection.
		return fr;
	}

	/**
	 * Used to get all files currently selected
	 * 
	 * @return Return an array of file paths
	 */
	public String[] getFilePathList() {
		String[] fileList = new String[files.size()];
		int i = 0;
		// The order follows HashMap iteration, not the on-screen order of the rows.
		Iterator<Map.Entry<String, FileRow>> iterator = files.entrySet().iterator();

		while (iterator.hasNext()) {
			FileRow fr = iterator.next().getValue();
			fileList[i] = fr.getFilePath();
			i++;
		}

		return fileList;
	}

	/**
	 * Used to clear all selected files from the collection
	 */
	public void clear() {
		BrowseFilePath browseFilePath = (BrowseFilePath) Global.getObject();
		if (browseFilePath != null && !StringUtils.isEmpty(browseFilePath.getPath()))
			browseFilePath.clearBrowseFilePath();
		files.clear();
		verticalBox.removeAll();
		verticalBox.repaint();
		verticalBox.revalidate();
		// This keeps the current width and collapses the panel to the height of one empty 30px
		// row.
		scrollPane.setSize(scrollPane.getWidth(), 30);
		scrollPane.repaint();
		scrollPane.revalidate();
		filesCountLPanel.setBounds(0, 30, 335, 30);
		lblNoOfFiles.setVisible(false);
	}

	/**
	 * Positions the collection below the password field and sizes it to the given number of rows
	 * 
	 * @param fileCount Number of rows to show
	 */
	public void resizeFileCollection(int fileCount){
		// The top edge is 9% of the frame height below the password field's y. For example, a
		// 600px-high frame gives 54 + y. It sits 20px higher when the upload option is selected.
		int top = (int) (SBFrame.getHeight() * .09) + SendFile.getSendFile().getPasswordField().getY();
		if (SendFile.getSendFile().getRdbtnUpload().isSelected()) {
			top = top - 20;
		}

		// The panel is 340px narrower than the frame, so a 1000px frame gives 660px. The height is
		// 30px per row.
		int width = SBFrame.getWidth() - 340;

		fileCollection.setBounds(fileCollection.getX(), top, width, 30 * fileCount);
		fileCollection.getScrollPane().setBounds(0, 0, width, 30 * fileCount);
		fileCollection.getScrollPane().setViewportView(fileCollection.getVerticalBox());
		fileCollection.getScrollPane().getViewport().setOpaque(false);
	}
}
