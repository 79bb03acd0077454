/*
 * Builds one 30 px row per file path: a dot, an extension badge, the shortened file name, a
 * readable size and control buttons. FileCollection.addFileRow creates these rows and stacks them.
 * The remove button calls back into the shared FileCollection.fileCollection and into SendFile's
 * list of shared RecordGUI entries. For a local file the size comes from disk, and for a shared
 * one from the RecordGUI's upload. Audio and .cap files also get a play button that opens the file
 * in the system player or in a ScreenPlayer.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.core.test.SimpleSoundCapture;
import com.obvoria.core.utils.FileUtils;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.Validation;
import com.wet.wired.jsr.player.JPlayer;
import com.wet.wired.jsr.player.ScreenPlayer;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

/**
 * This class is used to display files row with their buttons (to upload or delete) in my browse tab and file collection
 */
public class FileRow extends JPanel {
	private static final long serialVersionUID = 3417880734053784344L;
	private static Logger log = Logger.getLogger(FileRow.class);

	/**
	 * Holds the display name, which the constructor shortens to 37 characters plus "..." when it
	 * is longer than 40, so it can differ from the real file name.
	 */
	private String fileName;

	/**
	 * The path the row was built with and the key the remove action passes to
	 * FileCollection.removeFileRow.
	 */
	private String filePath;
	/**
	 * Size in bytes, from File.length() for local files or from the upload's file size when a
	 * RecordGUI is given.
	 */
	private long size;
	private boolean file;
	/**
	 * Points at this row so the anonymous listeners below can reach it.
	 */
	private FileRow fileRow;

	/**
	 * Both row colours are read by the background listener and both start white, so hovering shows
	 * no change unless a caller sets these public fields.
	 */
	public Color rowBack = Color.WHITE;
	public Color rowHoverBack = Color.WHITE;

	private JLabel lblIcon;
	private JLabel row_index;
	private FormLayout formLayout;
	private JButton lblX, lblP;
	private SimpleSoundCapture ssc;

	public JButton getLblP() {
		return lblP;
	}

	public void setLblP(JButton lblP) {
		this.lblP = lblP;
	}

	public JButton getLblX() {
		return lblX;
	}

	public void setLblX(JButton lblX) {
		this.lblX = lblX;
	}

	public JLabel getRow_index() {
		return row_index;
	}

	public void setRow_index(JLabel row_index) {
		this.row_index = row_index;
	}

	/**
	 * Swaps the row background between rowBack and rowHoverBack as the mouse enters and leaves,
	 * and ignores clicks and presses.
	 */
	private MouseListener getNewBackgroundListener() {
		MouseListener ml = new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent arg0) {

			}

			@Override
			public void mousePressed(MouseEvent arg0) {

			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				fileRow.setBackground(rowBack);
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				fileRow.setBackground(rowHoverBack);
			}

			@Override
			public void mouseClicked(MouseEvent arg0) {

			}
		};

		return ml;
	}

	/**
	 * Constructor to instantiating file row in my browse tab and file collection
	 * 
	 * @param filePath
	 *            File path
	 */
	public FileRow(final String filePath, final RecordGUI rg) {
		// The play action reads the filePath parameter, not the field, so a later setFilePath does
		// not affect playback. The remove action reads fileRow.filePath at click time instead.
		log.info("FileRow ===="+filePath);
		setAlignmentX(Component.LEFT_ALIGNMENT);
		setAlignmentY(Component.TOP_ALIGNMENT);
		// The 30 px height matches the 30 px per row that FileCollection uses to size its scroll
		// pane. Mac rows are 14 px wider.
		setPreferredSize(new Dimension(330, 30));
		if (OSDetector.isMac()) {
			setPreferredSize(new Dimension(344, 30));
		}

		this.fileRow = this;
		this.addMouseListener(this.getNewBackgroundListener());

		this.filePath = filePath;
		File file = new File(filePath);
		// With a RecordGUI the size comes from its upload, so rg.getUpload() must not be null.
		if(rg == null){
			this.size = file.length();
		}
		else{
			this.size = rg.getUpload().getFileSize();
		}

		setBorder(new MatteBorder(0, 0, 2, 0, Color.WHITE));
		// Four columns: dot 17 px, name 219 px and growing, size 54 px, controls 42 px (50 px on
		// Mac), in a single 30 px row.
		formLayout = new FormLayout(
				new ColumnSpec[] { ColumnSpec.decode("17px"), ColumnSpec.decode("219px:grow"),
						ColumnSpec.decode("54px"), ColumnSpec.decode("42px"), }, new RowSpec[] { RowSpec.decode("30px:grow"), });
		if (OSDetector.isMac()) {
			formLayout = new FormLayout(new ColumnSpec[] { ColumnSpec.decode("17px"), ColumnSpec.decode("219px:grow"),
					ColumnSpec.decode("54px"), ColumnSpec.decode("50px"), }, new RowSpec[] { RowSpec.decode("30px:grow"), });
		}
		setLayout(formLayout);

		JPanel panel_fileIcon = new JPanel();
		panel_fileIcon.setOpaque(false);	

		row_index = new JLabel();
		row_index.setIcon(new ImageIcon(FileRow.class.getResource("/images/Dot.png")));
		panel_fileIcon.setAlignmentY(Component.TOP_ALIGNMENT);
		panel_fileIcon.setAlignmentX(Component.LEFT_ALIGNMENT);
		row_index.setFont(new Font("Dialog", Font.BOLD, 12));
		
		panel_fileIcon.setBackground(new Color(240, 240, 240));

		panel_fileIcon.add(row_index);
		add(panel_fileIcon, "1, 1, left, top");
		
		lblIcon = new JLabel("Icon");
		lblIcon.setAlignmentY(Component.TOP_ALIGNMENT);

		lblIcon.setHorizontalAlignment(SwingConstants.LEFT);
		lblIcon.setForeground(new Color(245, 245, 245));
		lblIcon.setBackground(Color.LIGHT_GRAY);
		lblIcon.setOpaque(true);
		lblIcon.setFont(new Font("Dialog", Font.PLAIN, 12));


		fileName = file.getName();
		// lastDot > 0 skips names that begin with a dot. For "report.pdf" the badge reads "PDF",
		// and for ".profile" it keeps the text "Icon".
		int lastDot = fileName.lastIndexOf('.');
		String extension = "";
		if (lastDot > 0)
			extension = fileName.substring(lastDot + 1);
		if (lastDot > 0)
			lblIcon.setText(extension.toUpperCase());

		JPanel panel_fileName = new JPanel();		
		panel_fileName.setOpaque(false);
		add(panel_fileName, "2, 1, left, top");

		final JLabel lblFileName = new JLabel();
		lblFileName.setToolTipText(fileName);
		// The tooltip already holds the full name. A 45-character name shows as its first 37
		// characters plus "...", 40 in total.
		if (fileName.length() > 40) {
			fileName = fileName.substring(0, 37);
			fileName = fileName + "...";
		}

		lblFileName.setText(fileName);
		lblFileName.setFont(new Font("Dialog", Font.PLAIN, 11));
		lblFileName.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		panel_fileName.add(lblFileName);

		final JPanel panel_size = new JPanel();
		panel_size.setFont(new Font("Dialog", Font.PLAIN, 11));
		panel_size.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		panel_size.setOpaque(false);
		add(panel_size, "3, 1, left, top");

		String sizeStr = null;
		// For a folder the size is summed through FileUtils.getDirSize and the badge text is
		// replaced by "FDR".
		if (file.isDirectory()) {
			sizeStr = Validation.readableFileSize(FileUtils.getDirSize(file));
			lblIcon.setText("FDR");
			rowHoverBack = Color.WHITE;
		} else {
			sizeStr = Validation.readableFileSize(size);
		}

		JLabel lblMb = new JLabel(sizeStr);
		lblMb.setHorizontalTextPosition(SwingConstants.RIGHT);
		panel_size.add(lblMb);

		setBackground(Color.WHITE);

		// Remove button
		final JPanel panel_control = new JPanel();
		panel_control.setBackground(Color.WHITE);
		panel_control.setAlignmentY(Component.TOP_ALIGNMENT);
		panel_control.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(panel_control, "4, 1, left, top");

		// Hidden by default, and shown below only for .wav, .cap and .mp3 names.
		lblP = new JButton();
		lblP.setFocusable(false);
		lblP.setVisible(false);
		lblP.setFont(new Font("Dialog", Font.BOLD, 12));
		lblP.setAlignmentY(Component.TOP_ALIGNMENT);
		lblP.setToolTipText("Remove from list");
		lblP.setBorderPainted(false);
		lblP.setBorder(null);
		lblP.setIcon(new ImageIcon(FileRow.class.getResource("/images/playBtn.png")));
		lblP.setContentAreaFilled(false);
		lblP.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblP.setHorizontalAlignment(SwingConstants.RIGHT);
		
		String fileExt = file.getName();
		// Names without a dot (e.g. folders) have no extension
		int dotIndex = fileExt.lastIndexOf(".");
		// Unlike the badge logic this keeps the dot and accepts a dot at index 0, so ".profile"
		// yields ".profile". Matching is case-sensitive, so "a.WAV" yields ".WAV" and gets no play
		// button.
		fileExt = dotIndex >= 0 ? fileExt.substring(dotIndex) : "";
		final String matchPlay = fileExt;
		
		lblP.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Play--------------------------");
				// .wav and .mp3 open in the system's default application, and a failure shows an
				// error dialog. .cap plays in a new JPlayer through ScreenPlayer.
				if (".wav".equals(matchPlay)|| ".mp3".equals(matchPlay)) {
					lblP.setFont(new Font("Dialog", Font.BOLD, 12));				
					File openFile = new File(filePath);
					try {
						Desktop.getDesktop().open(openFile);
					} catch (IOException | IllegalArgumentException e1) {
						e1.printStackTrace();
						JOptionPane.showMessageDialog(fileRow, "Unable to open " + openFile.getName(), "Play",
								JOptionPane.ERROR_MESSAGE);
					}				
				} else if (".cap".equals(matchPlay)) {
					JPlayer jp = new JPlayer();
					ScreenPlayer sp = new ScreenPlayer(filePath, jp);
					sp.play();

				}			

			}
		});
		
		panel_control.add(lblP);

		// Leading spaces push the X right within the control cell. When the play button is shown,
		// the text drops to a bare "X" to leave room.
		lblX = new JButton("      X");
		if (OSDetector.isMac()) {
			lblX.setText("         X");
		}
		if (".wav".equals(fileExt)|| ".cap".equals(fileExt)|| ".mp3".equals(fileExt)) {
			lblX.setText("X");			
			lblP.setVisible(true);		
			lblP.setIcon(new ImageIcon(FileRow.class.getResource("/images/playBtn.png")));
			
		}
		lblX.setFont(new Font("Dialog", Font.BOLD, 12));
		lblX.setAlignmentY(Component.TOP_ALIGNMENT);
		lblX.setToolTipText("Remove from list");
		lblX.setBorderPainted(false);
		lblX.setBorder(null);
		lblX.setContentAreaFilled(false);
		lblX.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblX.setHorizontalAlignment(SwingConstants.RIGHT);
		if (OSDetector.isMac()) {
			lblX.setHorizontalAlignment(SwingConstants.LEFT);
		}

		lblX.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The collection entry goes first, then the first shared RecordGUI whose label
				// text equals the file's name. Breaking right after the remove ends the loop
				// before it steps over the changed list. If the share list is null the method
				// returns before the empty check, so the browse button is not restored on that
				// path.
				FileCollection.fileCollection.removeFileRow(fileRow.filePath);

				File f1 = new File(fileRow.filePath);
				String fileName  = f1.getName();
				List<RecordGUI> guis = SendFile.getSendFile().getShareUploades();
				if(guis==null) return; 
				for (RecordGUI recordGUI : guis) {
					System.out.println("Record GUI File Name..."+recordGUI.getFileNameLable().getText());
					if(recordGUI.getFileNameLable().getText().equals(fileName))
					{

						guis.remove(recordGUI);
						break;
					}
					}
				
				if (FileCollection.fileCollection.getFiles().size() == 0) {
					SendFile.getSendFile().visibleBrowseButton();

				}
			}
		});

		lblX.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {

			}

			@Override
			public void mousePressed(MouseEvent e) {

			}

			@Override
			public void mouseExited(MouseEvent e) {

			}

			@Override
			public void mouseEntered(MouseEvent e) {

			}

			@Override
			public void mouseClicked(MouseEvent e) {

			}
		});

		panel_control.add(lblX);

	}

	/**
	 * Used to get the file name
	 * 
	 * @return Return the file name
	 */
	public String getFileName() {
		// May be the shortened display form, not the file's real name.
		return fileName;
	}

	/**
	 * Used to set the file name
	 * 
	 * @param fileName Name of the file
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Used to get the full path of the file
	 * 
	 * @return Return the file path
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * Used to set the file path
	 * 
	 * @param filePath File path
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Used to check wheather the file is there or not
	 * 
	 * @return Return a boolean showing whether the file is there or not
	 */
	public boolean isFile() {
		// The constructor never sets this flag, so it reads false until setFile is called.
		return file;
	}

	/**
	 * Used to set the present status of the file
	 * 
	 * @param file Boolean showing whether the file is available or not
	 */
	public void setFile(boolean file) {
		this.file = file;
	}

}
