/*
 * Builds one Swing row that shows an upload: file-type icon, status icon, size, truncated name,
 * recipient, a progress bar with status and time labels, and a pause/resume control. The
 * constructor reads the given UploadBean once, parses its created timestamp into shareDate and
 * lays out nested panels inside a FormLayout. Hover listeners repaint the row background from the
 * public colour fields at event time. A click on the pause label does nothing until
 * setIsbFileStatus supplies a status whose uploader is non-null; it then toggles that uploader
 * through the access service, passing whatever progress indicator was set through
 * setProgressIndicator.
 */
package com.obvoria.core.gui.QuickUploads;

import com.google.gdata.client.media.ResumableGDataFileUploader;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.core.application.driveservices.IProgressIndicator;
import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.bean.ISBFileStatus;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.oAuth.IAccessService;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.Validation;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

public class QuickRecordGUI extends javax.swing.JPanel implements IQuickRecordGUI{

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 2620499195716856916L;
	/**
	 * Used only by the constructor, to log a created timestamp that fails to parse.
	 */
	private static Logger log = Logger.getLogger(QuickRecordGUI.class);

	// GUI Members
	private String id;
	
	// UI Member Declaration
	private JLabel sizeLabel;
	private JLabel downSpeedLabel;
	private JLabel downImageLabel;
	private JLabel extImageLabel ;
	private JLabel fileNameLable;
	private JLabel sharedOnLable;
	/**
	 * The bean the row was built from; the constructor stores it before building any component.
	 */
	private UploadBean upload;
	/**
	 * Assigned nowhere in this class, so the constructor writes the trimmed message into it only
	 * if something else has set it first.
	 */
	private JTextArea lblNewLabel;
	private Box verticalBox_1;
	private JProgressBar progressBar;
	private JLabel rightClickLabel;
	private JPanel rowPanel;
	private JScrollPane scrollPane;
	/**
	 * Parsed from the upload's created timestamp; stays null when that text does not match the
	 * constructor's pattern.
	 */
	private Date shareDate;
	/**
	 * The hover listener reads these public colours on each event, so changing them after
	 * construction takes effect on the next mouse enter or exit.
	 */
	public Color rowColor=Color.white;
	public Color rowHoverColor=new java.awt.Color(247,251,254);
	public Color rowSelectColor=new java.awt.Color(247,251,254);
	private JCheckBox checkBox;
	private Box vBox;
	private JLabel explore;
	private JPanel panelOpenFolder;
	private Box horizontalBox;
	private String status;
	private JLabel toLabel;
	private JLabel statusLabel;
	private JLabel timeStatus;
	private JLabel pauseResumeLabel;
	/**
	 * Stored as a plain Object; the pause click does not read it, and takes its uploader from
	 * isbFileStatus instead.
	 */
	private Object uploader;
	/**
	 * Handed unchanged to the access service's pause and resume calls.
	 */
	private IProgressIndicator progressIndicator;
	private ISBFileStatus isbFileStatus;
	
	/**
	 * Getters and Setters for GUI Members
	 */
	@Override
	public IProgressIndicator getProgressIndicator() {
		return progressIndicator;
	}

	@Override
	public void setProgressIndicator(IProgressIndicator progressIndicator) {
		this.progressIndicator = progressIndicator;
	}

	@Override
	public JLabel getPauseResumeLabel() {
		return pauseResumeLabel;
	}

	@Override
	public void setPauseResumeLabel(JLabel pauseResumeLabel) {
		this.pauseResumeLabel = pauseResumeLabel;
	}

	@Override
	public ISBFileStatus getIsbFileStatus() {
		return isbFileStatus;
	}

	@Override
	public void setIsbFileStatus(ISBFileStatus isbFileStatus) {
		this.isbFileStatus = isbFileStatus;
	}
	
	@Override
	public Object getUploader() {
		return uploader;
	}

	@Override
	public void setUploader(Object uploader) {
		this.uploader = uploader;
	}
	
	public  IAccessService getAccessService(){
		// Prefers the service of the running tray instance. Without one, every call builds a new
		// ObvoRiaApp.
		if(TrayApp.getRunningwsca()!=null){
			return TrayApp.getRunningwsca().getAccessService();
		}else{
			return new ObvoRiaApp().getAccessService();
		}
	}

	@Override
	public JLabel getTimeStatus() {
		return timeStatus;
	}

	@Override
	public void setTimeStatus(JLabel timeStatus) {
		this.timeStatus = timeStatus;
	}

	@Override
	public JLabel getStatusLabel() {
		return statusLabel;
	}

	@Override
	public void setStatusLabel(JLabel statusLabel) {
		this.statusLabel = statusLabel;
	}

	public JLabel getToLabel() {
		return toLabel;
	}
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Color getRowColor() {
		return rowColor;
	}

	public void setRowColor(Color rowColor) {
		this.rowColor = rowColor;
	}

	public Color getRowSelectColor() {
		return rowSelectColor;
	}

	public void setRowSelectColor(Color rowSelectColor) {
		this.rowSelectColor = rowSelectColor;
	}

	public Color getRowHoverColor() {
		return rowHoverColor;
	}

	public void setRowHoverColor(Color rowHoverColor) {
		this.rowHoverColor = rowHoverColor;
	}

	@Override
	public JPanel getPanelOpenFolder() {
		return panelOpenFolder;
	}

	@Override
	public void setPanelOpenFolder(JPanel panelOpenFolder) {
		this.panelOpenFolder = panelOpenFolder;
	}

	@Override
	public JLabel getExplore() {
		return explore;
	}

	@Override
	public void setExplore(JLabel explore) {
		this.explore = explore;
	}

	@Override
	public Box getvBox() {
		return vBox;
	}

	@Override
	public void setvBox(Box vBox) {
		this.vBox = vBox;
	}

	public JCheckBox getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(JCheckBox checkBox) {
		this.checkBox = checkBox;
	}

	public JLabel getRightClickLabel() {
		return rightClickLabel;
	}

	public void setRightClickLabel(JLabel rightClickLabel) {
		this.rightClickLabel = rightClickLabel;
	}

	@Override
	public JProgressBar getProgressBar() {
		return progressBar;
	}

	@Override
	public void setProgressBar(JProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public UploadBean getUpload() {
		return upload;
	}

	@Override
	public void setUpload(UploadBean upload) {
		this.upload = upload;
	}

	@Override
	public JLabel getFileNameLable() {
		return fileNameLable;
	}

	@Override
	public void setFileNameLable(JLabel fileNameLable) {
		this.fileNameLable = fileNameLable;
	}

	@Override
	public JLabel getSharedOnLable() {
		return sharedOnLable;
	}

	@Override
	public void setSharedOnLable(JLabel sharedOnLable) {
		this.sharedOnLable = sharedOnLable;
	}

	@Override
	public JLabel getDownImageLabel() {
		return downImageLabel;
	}

	@Override
	public void setDownImageLabel(JLabel downImageLabel) {
		this.downImageLabel = downImageLabel;
	}

	@Override
	public JLabel getDownSpeedLabel() {
		return downSpeedLabel;
	}

	@Override
	public void setDownSpeedLabel(JLabel downSpeedLabel) {
		this.downSpeedLabel = downSpeedLabel;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public JLabel getSizeLabel() {
		return sizeLabel;
	}

	@Override
	public void setSizeLabel(JLabel sizeLabel) {
		this.sizeLabel = sizeLabel;
	}
	
	/**
	 * Each call returns a new listener; the constructor attaches one each to extImageLabel, the
	 * form panel and verticalBox_1. Only enter and exit act, painting both verticalBox_1 and
	 * rowPanel so the whole row changes colour together.
	 */
	private MouseListener getMouseBackgroundListener() {
		MouseListener ml = new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
				verticalBox_1.setBackground(rowColor);
				rowPanel.setBackground(rowColor);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				verticalBox_1.setBackground(rowHoverColor);
				rowPanel.setBackground(rowHoverColor);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
			}
		};
		return ml;
	}
	
	

	public JPanel getPanel_row() {
		return rowPanel;
	}

	public void setPanel_row(JPanel panel_row) {
		this.rowPanel = panel_row;
	}

	public Box getVerticalBox_1() {
		return verticalBox_1;
	}

	public void setVerticalBox_1(Box verticalBox_1) {
		this.verticalBox_1 = verticalBox_1;
	}

	/**
	 * Creates the row for the given upload
	 * @param aUpload 
	 */
	public QuickRecordGUI(final UploadBean aUpload) 
	{
		setAlignmentX(Component.LEFT_ALIGNMENT);
		setAlignmentY(Component.TOP_ALIGNMENT);
		// Timestamps must match day-month-year followed by a 24-hour time, with the month as a
		// short name; on a ParseException the error is logged, shareDate stays null and the row is
		// still built.
		DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
		try {
			Date d = formatter.parse(aUpload.getCreatedTmstmp());
			setShareDate(d);
		} catch (ParseException e1) {
			log.error(e1.getMessage());
			e1.printStackTrace();
		}
		
		String msg = aUpload.getDriveMessage();
		String fileNamez = aUpload.getDriveFileName();
		// Names of 15 or more characters keep their first 15 and gain "...": a 20-character name
		// shows as 18 characters, and one of exactly 15 also grows to 18. The full name goes into
		// the tooltip further down; a null name passes through unchanged.
		if(fileNamez!=null && fileNamez.length()>=15){
			fileNamez = fileNamez.substring(0,15);
			fileNamez = fileNamez+"...";
		}
		this.setBackground(new Color(255, 255, 255));
		setUpload(aUpload);
		setId(aUpload.getId());
		this.setBorder(null);
		// Zero gaps so rowPanel sits flush against the row's left and top edges.
		FlowLayout flowLayout_3 = new FlowLayout(FlowLayout.LEFT, 0, 0);
		setLayout(flowLayout_3);
		
		rowPanel = new JPanel();
		rowPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		rowPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		// A 1-pixel bottom border draws the separator between stacked rows.
		rowPanel.setBorder(new MatteBorder(0, 0, 1, 0, SystemColor.controlHighlight));
		rowPanel.setBackground(new Color(255, 255, 255));
		add(rowPanel);
		rowPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			  
			panel_1 = new JPanel();
			panel_1.setOpaque(false);
			panel_1.setPreferredSize(new Dimension(80, 50));
			panel_1.setAlignmentY(Component.TOP_ALIGNMENT);
			panel_1.setAlignmentX(Component.LEFT_ALIGNMENT);
			rowPanel.add(panel_1);
			// With a null layout each child is placed by its setBounds call, and the preferred
			// sizes set on the labels have no effect inside this panel.
			panel_1.setLayout(null);
			
			downImageLabel = new JLabel("");
			downImageLabel.setPreferredSize(new Dimension(16, 16));
			// These bounds overlap the extension icon at (45,2,40,40); added first, this label has
			// the lower component index, so Swing paints it above the file-type icon.
			downImageLabel.setBounds(40, 5, 25, 25);
			panel_1.add(downImageLabel);
			downImageLabel.setIcon(new ImageIcon(QuickRecordGUI.class.getResource("/images/loading_blue.gif")));
			downImageLabel.setBackground(Color.WHITE);
			
			extImageLabel = new JLabel("");
			extImageLabel.setBounds(45, 2, 40, 40);
			extImageLabel.setPreferredSize(new Dimension(40,40));
			extImageLabel.setAlignmentY(Component.TOP_ALIGNMENT);
			panel_1.add(extImageLabel);
			
			// The label shows the readable size with all spaces removed, while the tooltip keeps
			// the spaced form.
			String fileSize = Validation.readableFileSize(aUpload.getFileSize());
			sizeLabel = new JLabel(fileSize.replaceAll(" ", ""));
			sizeLabel.setForeground(SystemColor.activeCaptionBorder);
			sizeLabel.setFont(new Font("Segoe UI", Font.PLAIN, 10));
			sizeLabel.setBounds(0, 36, 70, 14);
			panel_1.add(sizeLabel);
			sizeLabel.setHorizontalTextPosition(SwingConstants.LEFT);
			sizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			sizeLabel.setToolTipText(fileSize);
			sizeLabel.setBackground(Color.WHITE);
			extImageLabel.addMouseListener(getMouseBackgroundListener());
			JPanel panel = new JPanel();
			panel.setAlignmentY(Component.TOP_ALIGNMENT);
			panel.setBorder(null);
			verticalBox_1 = Box.createVerticalBox();
			rowPanel.add(verticalBox_1);
			verticalBox_1.setAlignmentY(Component.TOP_ALIGNMENT);
			verticalBox_1.setBorder(null);
			verticalBox_1.setOpaque(true);
			verticalBox_1.setBackground(Color.WHITE);
			
			panel.addMouseListener(getMouseBackgroundListener());
			verticalBox_1.addMouseListener(getMouseBackgroundListener());
			panel.setOpaque(false);
			
			// Five fixed columns and two rows; row 1 is a 1dlu spacer and every child goes into
			// row 2. Constraints read "column, row, horizontal alignment, vertical alignment", and
			// several panels below share cell 3,2, told apart only by alignment.
			panel.setLayout(new FormLayout(new ColumnSpec[] {
					ColumnSpec.decode("145px"),
					ColumnSpec.decode("1px"),
					ColumnSpec.decode("271px"),
					ColumnSpec.decode("-17px"),
					ColumnSpec.decode("43px"),},
				new RowSpec[] {
					RowSpec.decode("1dlu"),
					RowSpec.decode("48px")}));
			verticalBox_1.add(panel);
			JPanel panel_Name = new JPanel();
			panel_Name.setOpaque(false);
			panel_Name.setBackground(Color.WHITE);
			panel.add(panel_Name, "1, 2, left, center");
			panel_Name.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
			Box verticalBox = Box.createVerticalBox();
			panel_Name.add(verticalBox);
			// The cast holds because the layout was set to a FlowLayout just above; the gaps are
			// then zeroed so the name and recipient stack tightly.
			FlowLayout flowLayout_name = (FlowLayout) panel_Name.getLayout();
			flowLayout_name.setVgap(0);flowLayout_name.setHgap(0);
			flowLayout_name.setAlignment(FlowLayout.LEFT);
					
					fileNameLable = new JLabel(fileNamez);
					fileNameLable.setToolTipText(aUpload.getDriveFileName());;
					fileNameLable.setForeground(new Color(0, 0, 0));
					fileNameLable.setFont(new Font("Segoe UI", Font.BOLD, 11));
					fileNameLable.setAlignmentY(Component.TOP_ALIGNMENT);
					fileNameLable.setHorizontalTextPosition(SwingConstants.LEFT);
					fileNameLable.setHorizontalAlignment(SwingConstants.LEFT);
					fileNameLable.setVerticalTextPosition(SwingConstants.TOP);
					fileNameLable.setVerticalAlignment(SwingConstants.TOP);
					verticalBox.add(fileNameLable);
					fileNameLable.setBackground(Color.WHITE);
					
					toLabel = new JLabel();
					toLabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
					// The recipient text is shown in full with no truncation; the same text is
					// repeated as the tooltip.
					toLabel.setText(aUpload.getDriveMailTo());;
					toLabel.setToolTipText(aUpload.getDriveMailTo());
					verticalBox.add(toLabel);
					
			JPanel panel_Status = new JPanel();
			panel_Status.setOpaque(false);
			panel_Status.setBackground(Color.WHITE);
			// The cast relies on a new JPanel starting with a FlowLayout; the same holds for the
			// spacer and open-folder panels below.
			FlowLayout flowLayout_2 = (FlowLayout) panel_Status.getLayout();
			flowLayout_2.setVgap(1);
			panel.add(panel_Status, "3, 2, left, top");
			
			 vBox = Box.createVerticalBox();
			vBox.setAlignmentX(0.5f);
			 horizontalBox = Box.createHorizontalBox();
			horizontalBox.setAlignmentY(0.5f);
			vBox.add(horizontalBox);
			
			// A one-space label reserves a text line between the empty top box and the status
			// label.
			JLabel temp = new JLabel(" ");
			vBox.add(temp);
			
			JPanel spacePanel = new JPanel();
			spacePanel.setOpaque(false);
			spacePanel.setBackground(Color.WHITE);
			FlowLayout spacePanelflowLayout = (FlowLayout) spacePanel.getLayout();
			spacePanelflowLayout.setVgap(2);
			// Shares cell 3,2 with panel_Status but is aligned to the bottom, so the time status
			// sits below the progress bar rather than on top of it.
			panel.add(spacePanel, "3, 2, center, bottom");
			
			Box vBoxz = Box.createVerticalBox();
			vBoxz.setAlignmentX(1f);
			
			progressBar = new JProgressBar();
			progressBar.setOpaque(true);
			progressBar.setBorder(new CompoundBorder(new LineBorder(new Color(0, 128, 0), 0), new LineBorder(new Color(160,160,160))));
			progressBar.setMaximumSize(new Dimension(32767, 23));
			progressBar.setMinimumSize(new Dimension(10, 12));
			progressBar.setAlignmentX(0.0f);
			progressBar.setAlignmentY(0.0f);
			progressBar.setBackground(new Color(255, 255, 255));
			progressBar.setPreferredSize(new Dimension(250, 15));
			progressBar.setForeground(SystemColor.textHighlight);
			progressBar.setVisible(true);
			
			Box horizontalBox_1 = Box.createHorizontalBox();
			// This box gets no children here; only its right-to-left orientation is set.
			horizontalBox_1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			vBoxz.add(horizontalBox_1);
			statusLabel = new JLabel("");
			// Starts hidden; it is reachable only through getStatusLabel, so the caller decides
			// when to show it.
			statusLabel.setVisible(false);
			statusLabel.setFont(new Font("Segoe UI", Font.PLAIN, 13));
			statusLabel.setForeground(new Color(67, 154, 234));
			statusLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			
			timeStatus =new JLabel();
			timeStatus.setHorizontalTextPosition(SwingConstants.CENTER);
			timeStatus.setHorizontalAlignment(SwingConstants.CENTER);
			timeStatus.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			timeStatus.setForeground(new Color(67, 154, 234));
			timeStatus.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			timeStatus.setBackground(Color.WHITE);
			
			vBox.add(statusLabel);
			
			vBox.add(progressBar);
			
			
			vBoxz.add(timeStatus);
			
			spacePanel.add(vBoxz);
			
			JPanel panel_Open_Folder = new JPanel();
			panel_Open_Folder.setOpaque(false);
			panel_Open_Folder.setBackground(Color.WHITE);
			FlowLayout flowLayout_6 = (FlowLayout) panel_Open_Folder.getLayout();
			flowLayout_6.setVgap(1);
			// Added empty; it is a local panel, distinct from the panelOpenFolder field, which
			// stays null unless setPanelOpenFolder is called.
			panel.add(panel_Open_Folder, "3, 2, left, center");
			
			panel_Status.add(vBox);
			//Shared On until - begins
				JPanel panel_SharedOn = new JPanel();
				panel_SharedOn.setOpaque(false);
				panel_SharedOn.setBackground(Color.WHITE);
				FlowLayout flowLayout_SharedOn = (FlowLayout) panel_SharedOn.getLayout();
				flowLayout_SharedOn.setVgap(1);
				panel.add(panel_SharedOn, "4, 2, left, top");
					
					// Built with the shared-on text and the raw timestamp as tooltip, but added to
					// no container here; only getSharedOnLable exposes it, and panel_SharedOn
					// stays empty.
					sharedOnLable = new JLabel(aUpload.getSharedOn());
					sharedOnLable.setHorizontalTextPosition(SwingConstants.CENTER);
					sharedOnLable.setHorizontalAlignment(SwingConstants.CENTER);
					sharedOnLable.setToolTipText(aUpload.getCreatedTmstmp());
					sharedOnLable.setBackground(Color.WHITE);
					
					pauseResumeLabel = new JLabel();
					pauseResumeLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					pauseResumeLabel.setHorizontalTextPosition(SwingConstants.CENTER);
					pauseResumeLabel.setHorizontalAlignment(SwingConstants.CENTER);
					pauseResumeLabel.setToolTipText("Pause");
					pauseResumeLabel.setIcon(new ImageIcon(QuickRecordGUI.class.getResource("/images/pause.png")));
					// The control starts in the "running" state, showing the pause icon and
					// tooltip; pauseResumeofGoogle swaps both on each toggle.
					panel.add(pauseResumeLabel, "5, 2");
					
					// The uploader is cast to ResumableGDataFileUploader, so a status holding any
					// other uploader type makes this click throw ClassCastException.
					pauseResumeLabel.addMouseListener(new MouseAdapter(){
						
						@Override
						public void mouseClicked(MouseEvent mouseEvent){
							if(getIsbFileStatus() != null){
								ResumableGDataFileUploader uploader = (ResumableGDataFileUploader) getIsbFileStatus().getUploader();
								if(uploader != null){
									pauseResumeofGoogle(uploader);
								}
							}

						}
						});
					
					// Secure uploads replace the loading spinner with a lock icon; non-secure ones
					// keep the spinner and only gain a tooltip.
					if(aUpload.isDriveSecure()){
						downImageLabel.setToolTipText("secured file");
						downImageLabel.setIcon(new ImageIcon(QuickRecordGUI.class.getResource("/images/lock.png")));
					}
					else{
						downImageLabel.setToolTipText("non-secured file");
					}
					String fileName = aUpload.getDriveFileName();
					// The icon is chosen from the full, untruncated name, so truncating the label
					// text does not change the file type shown.
					prepareFileIcon(fileName);
					Box vBox = Box.createVerticalBox();
					
					// Newlines become spaces after trimming, and messages of 25 or more characters
					// keep their first 25 plus "...". A blank or null message becomes "No
					// message.", which only changes the local variable.
					if(msg!=null && msg.trim().length()>0){
						msg = msg.trim().replace("\n", " ");
						msg.replaceAll("[\n]", " ");
						if(msg.length()>=25){
							msg = msg.substring(0,25);
							msg = msg+"...";
						}
						// the message area is not created in this layout
						if(lblNewLabel != null){
							lblNewLabel.setText(msg);
						}
					}else{
						msg = "No message.";
					}
	}

	public Date getShareDate() {
		return shareDate;
	}

	public void setShareDate(Date shareDate) {
		this.shareDate = shareDate;
	}
	
	/**
	 * The branch follows uploader.isPaused(): a paused upload gets the spinner and pause icon,
	 * then a resume call; a running one gets the warning and resume icons, then a pause call.
	 * Icons change before the service call, so they already show the new state if that call
	 * throws. Without a running tray instance, each click builds a fresh ObvoRiaApp to obtain the
	 * service.
	 */
	public void pauseResumeofGoogle(ResumableGDataFileUploader uploader){
		
		if(uploader != null){
			IAccessService accessService = getAccessService();
			if(uploader.isPaused()){
				getDownImageLabel().setIcon(new ImageIcon(QuickRecordGUI.class.getResource("/images/loading_blue.gif")));
				pauseResumeLabel.setIcon(new ImageIcon(QuickRecordGUI.class.getResource("/images/pause.png")));
				pauseResumeLabel.setToolTipText("Pause");
				accessService.resumeFileProcess(getProgressIndicator());
			}else{
				getDownImageLabel().setIcon(new ImageIcon(QuickRecordGUI.class.getResource("/images/warning_1.png")));
				pauseResumeLabel.setIcon(new ImageIcon(QuickRecordGUI.class.getResource("/images/resume.png")));
				pauseResumeLabel.setToolTipText("Resume");
				accessService.pauseFileProcess(getProgressIndicator());
			}
		}
	}
	
	/**
	 * The extension is the last dot-separated part: "report.final.pdf" gives "pdf" and loads
	 * /images/pdf.png when that resource exists, otherwise the generic icon. A name with no dot
	 * uses the whole name as the extension, and a null or empty name leaves the icon unset.
	 */
	public void prepareFileIcon(String fileName){
		if(fileName != null && fileName.length() > 0) {
			// String.split drops trailing empty strings, so a name such as "a." yields ["a"] and
			// the lookup uses "a".
			String[] extImage = fileName.split("\\."); 
			String ext = extImage[extImage.length - 1];
			if(QuickRecordGUI.class.getResource("/images/"+ext+".png") != null){
				extImageLabel.setIcon(new ImageIcon(QuickRecordGUI.class.getResource("/images/"+ext+".png")));
			}else{
				extImageLabel.setIcon(new ImageIcon(QuickRecordGUI.class.getResource("/images/generic-file-icon.png")));
			}
		}
	}
	
	/**
	 * The 80x50 left cell with a null layout that holds the status icon, file-type icon and size
	 * label; it is assigned once in the constructor.
	 */
	private JPanel panel_1;
}
