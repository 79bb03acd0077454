/*
 * Renders one shared or uploaded file (an UploadBean) as a clickable row in the Inbox, Outbox,
 * Groups and Accounts grids, and drives that file's download, upload resume, pause, stop, open and
 * delete actions from the row. The constructor lays out four columns, then updateStatusFromLocal
 * compares the local download folder with the bean to pick the status button text. That text is
 * the row's state: the button's click handler branches on it, and the pause, resume and finalize
 * methods rewrite it. Each state also rebuilds the right-click popup through createRightMenuOption
 * from a list of OptionMenu entries. All rows share the static selectedRows map, which check-box
 * and row clicks fill and addSharedFileInCollection drains into the send-file view, while transfer
 * work runs on new threads, mostly inside ThreadGroups registered with AuditHelper and cleaned up
 * with AuditHelper.clear.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.core.api.ui.Job.JobType;
import com.obvoria.core.application.driveservices.IProgressIndicator;
import com.obvoria.core.application.driveservices.IRecordGUI;
import com.obvoria.core.application.driveservices.ProgressIndicator;
import com.obvoria.core.application.driveservices.SBDownload;
import com.obvoria.core.application.driveservices.SBUpload;
import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.bean.ISBDownload;
import com.obvoria.core.bean.ISBFileStatus;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.client.oAuth.IAccessService;
import com.obvoria.core.client.oAuth.google.GoogleAccessService;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.ISmallViewGrid;
import com.obvoria.core.network.application.FileInfo;
import com.obvoria.core.network.application.IFileInfo;
import com.obvoria.core.network.application.ISBUpload;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.test.SimpleSoundCapture;
import com.obvoria.core.test.ThumbnailViewer;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.FileDownloadStatus;
import com.obvoria.core.utils.Log;
import com.obvoria.core.utils.MediaPlayer;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;
import com.obvoria.core.utils.Validation;
import com.wet.wired.jsr.player.JPlayer;
import com.wet.wired.jsr.player.ScreenPlayer;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

/**
 * One instance per grid row; the IRecordGUI overrides (updateDownloadLabels,
 * finalizeDownloadParams, finalizeDownloadParamsForResume, deleteUploadOnServer) are what the
 * transfer classes call, since the row hands itself to SBDownload and SBUpload as an IRecordGUI.
 */
public class RecordGUI extends JPanel implements IRecordGUI, ISmallViewGrid {
	private static final long serialVersionUID = -4395390391813085659L;
	private static Logger log = Logger.getLogger(RecordGUI.class);
	private String id;
	private JButton statusLabel;
	private JLabel preparing;
	private JLabel openFolderLabel;
	private JLabel sizeLabel;
	private JLabel downSpeedLabel;
	private JLabel downImageLabel;
	private SecurePopup securePopup;
	private JLabel extImageLabel;
	private JButton fileNameLable;
	private JLabel sharedOnLable;
	/**
	 * The bean this row displays; set once in the constructor and read by nearly every handler for
	 * its file view, drive type, file name and IDs.
	 */
	private UploadBean upload;
	private JLabel fileInfo;
	private JLabel recipientNameLable;
	private JLabel lblNewLabel;
	private Box verticalBox_1;
	private JLabel showMsglbl;
	
	/**
	 * Right-click entries; createRightMenuOption maps each constant to one create...MenuOption
	 * builder, and the test path of the file-name button matches casesVal against these constant
	 * names.
	 */
	public static enum OptionMenu {OPEN, DELETE, SHARE, DOWNLOAD, REFRESH, PAUSE, RESUME};
	
	/**
	 * Replaced with a fresh popup by every createRightMenuOption call; the shared mouse listener
	 * reads this field when the popup trigger fires, so it shows the menu built for the row's
	 * latest state.
	 */
	private JPopupMenu rightClickMenu = new JPopupMenu("Popup");
	private JLabel rightClickLabel;
	private JPanel panel_row;
	private Date shareDate;
	/**
	 * Background of an unselected row; the hover and selection colours default to the same light
	 * shade, so a selected row looks like a hovered one until a setter changes them.
	 */
	public Color rowColor = Color.WHITE;
	public Color rowHoverColor = new Color(247, 251, 254);
	public Color rowSelectColor = new Color(247, 251, 254);
	
	private JPanel panel_1 ;
	private JCheckBox checkBox;
	private Box vBox;
	private JLabel explore;
	private JLabel hsepartaor;
	private JPanel panelOpenFolder;
	private Box horizontalBox;
	private JProgressBar progressBar;

	/**
	 * Selection shared by every row of every grid, keyed by drive file ID plus "_" plus created
	 * timestamp (IDs F1 and T1 give the key "F1_T1"). Check-box and row clicks add and remove
	 * entries, addSharedFileInCollection drains it, and clearRecordGUI, clearSelectedRows and
	 * clearListOfFiles empty it.
	 */
	private static Map<String, RecordGUI> selectedRows = new HashMap<String, RecordGUI>();

	/**
	 * Holds only the most recently built menu item; each create...MenuOption overwrites it before
	 * adding the item to rightClickMenu.
	 */
	private JMenuItem rightClickMenuItem;
	private String status; //status of file whether it is pending or open
	private JLabel downloadIconLbl;
	private JLabel centerDownloadIconLbl;
	private JLabel timeStatus;
	private Object uploader;
	/**
	 * Chooses between upload and download in pauseFileProcess, stopFileProcess, resumeFileProcess
	 * and finalizeDownloadParamsForResume; the status button sets it just before resuming.
	 */
	private boolean isUpload = false;
	/**
	 * Set by pauseFileProcess; the Resume menu item and prepareResumeFileDownload only resume when
	 * it is true.
	 */
	private boolean isPaused;
	private boolean stop;
	private ISBFileStatus isbFileStatus;
	/**
	 * The grid that owns this row; the inbox/outbox Delete, Share and Refresh menu actions do
	 * nothing while it is null, and the Explore click on folder rows uses it only when it is an
	 * AccountFiles.
	 */
	private Object gridObject;
	private boolean isAccount = false;
	private JPanel panel;
	private JPanel panel_Status;
	
	/**
	 * @return the panel
	 */
	public JPanel getPanel() {
		return panel;
	}

	private JPanel progressPanel;
	private Box statusVBox;
	private JPanel panel_SharedOn;
	private Box vBox1;
	private Box horizontalBox_1;
	private Box verticalBox;
	/**
	 * May stay null; pause, stop and resume then build a new ProgressIndicator and only set its
	 * job type on it.
	 */
	private IProgressIndicator progressIndicator;
	/**
	 * Passed to ViewMessage.setModal whenever a message is opened from this row.
	 */
	private boolean val = true;
	/**
	 * When true, clicking the file-name button builds the menu item named by casesVal, and Delete
	 * skips the confirmation dialog and proceeds as if Yes was chosen.
	 */
	private boolean test = false;
	private String casesVal = "";
	private boolean testCase = true;
	private ViewMessage viewMessage;
	private SimpleSoundCapture ssc;
	private RecordGUI recordGUI = this;
	
	/**
	 * @return the testCase
	 */
	public boolean isTestCase() {
		return testCase;
	}

	/**
	 * @param testCase the testCase to set
	 */
	public void setTestCase(boolean testCase) {
		this.testCase = testCase;
	}

	/**
	 * @return the viewMessage
	 */
	public ViewMessage getViewMessage() {
		return viewMessage;
	}

	/**
	 * @param viewMessage the viewMessage to set
	 */
	public void setViewMessage(ViewMessage viewMessage) {
		this.viewMessage = viewMessage;
	}

	/**
	 * @return the casesVal
	 */
	public String getCasesVal() {
		return casesVal;
	}

	/**
	 * @param casesVal the casesVal to set
	 */
	public void setCasesVal(String casesVal) {
		this.casesVal = casesVal;
	}

	public boolean isTest() {
		return test;
	}

	public void setTest(boolean test) {
		this.test = test;
	}

	public JPopupMenu getRightClickMenu() {
		return rightClickMenu;
	}

	public void setRightClickMenu(JPopupMenu rightClickMenu) {
		this.rightClickMenu = rightClickMenu;
	}

	public JMenuItem getRightClickMenuItem() {
		return rightClickMenuItem;
	}

	public void setRightClickMenuItem(JMenuItem rightClickMenuItem) {
		this.rightClickMenuItem = rightClickMenuItem;
	}

	public JButton getFileNameLable() {
		return fileNameLable;
	}

	public void setFileNameLable(JButton fileNameLable) {
		this.fileNameLable = fileNameLable;
	}

	public boolean isVal() {
		return val;
	}

	public void setVal(boolean val) {
		this.val = val;
	}

	public SecurePopup getSecurePopup() {
		return securePopup;
	}

	public void setSecurePopup(SecurePopup securePopup) {
		this.securePopup = securePopup;
	}

	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	/**
	 * @return the isAccount
	 */
	public boolean isAccount() {
		return isAccount;
	}

	/**
	 * @param isAccount the isAccount to set
	 */
	public void setAccount(boolean isAccount) {
		this.isAccount = isAccount;
	}

	public Object getGridObject() {
		return gridObject;
	}

	public void setGridObject(Object gridObject) {
		this.gridObject = gridObject;
	}

	public ISBFileStatus getIsbFileStatus() {
		return isbFileStatus;
	}

	public void setIsbFileStatus(ISBFileStatus isbFileStatus) {
		this.isbFileStatus = isbFileStatus;
	}

	public boolean isPaused() {
		return isPaused;
	}

	public void setPaused(boolean isPaused) {
		this.isPaused = isPaused;
	}

	/**
	 * Resolved on each call from the running tray application, so it returns whatever access
	 * service that application holds at the time.
	 */
	public IAccessService getAccessService() {
		return TrayApp.getRunningwsca().getAccessService();
	}

	public boolean isUpload() {
		return isUpload;
	}

	public void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public Object getUploader() {
		return uploader;
	}

	public void setUploader(Object uploader) {
		this.uploader = uploader;
	}

	public JLabel getTimeStatus() {
		return timeStatus;
	}

	public void setTimeStatus(JLabel timeStatus) {
		this.timeStatus = timeStatus;
	}

	public JLabel getPreparing() {
		return preparing;
	}

	public void setPreparing(JLabel preparing) {
		this.preparing = preparing;
	}

	public JLabel getCenterDownloadIconLbl() {
		return centerDownloadIconLbl;
	}

	public void setCenterDownloadIconLbl(JLabel centerDownloadIconLbl) {
		this.centerDownloadIconLbl = centerDownloadIconLbl;
	}

	public JLabel getDownloadIconLbl() {
		return downloadIconLbl;
	}

	public void setDownloadIconLbl(JLabel downloadIconLbl) {
		this.downloadIconLbl = downloadIconLbl;
	}

	public JLabel getRecipientNameLable() {
		return recipientNameLable;
	}

	public void setRecipientNameLable(JLabel recipientNameLable) {
		this.recipientNameLable = recipientNameLable;
	}

	/**
	 * Empties the shared selection and also the send-file view's file collection, unlike
	 * clearSelectedRows which touches only the map.
	 */
	public static void clearRecordGUI() {
		selectedRows.clear();
		SendFile.getSendFile().getFileCollection().clear();
	}

	public static void clearSelectedRows(){
		selectedRows.clear();
	}

	public static Map<String, RecordGUI> getSelectedRows() {
		return selectedRows;
	}

	public String getStatus() {
		return this.status;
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

	public JPanel getPanelOpenFolder() {
		return panelOpenFolder;
	}

	public void setPanelOpenFolder(JPanel panelOpenFolder) {
		this.panelOpenFolder = panelOpenFolder;
	}

	public JLabel getHsepartaor() {
		return hsepartaor;
	}

	public void setHsepartaor(JLabel hsepartaor) {
		this.hsepartaor = hsepartaor;
	}

	public JLabel getExplore() {
		return explore;
	}

	public void setExplore(JLabel explore) {
		this.explore = explore;
	}

	public Box getvBox() {
		return vBox;
	}

	public void setvBox(Box vBox) {
		this.vBox = vBox;
	}

	public JCheckBox getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(JCheckBox checkBox) {
		this.checkBox = checkBox;
	}

	public JLabel getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(JLabel fileInfo) {
		this.fileInfo = fileInfo;
	}

	public JLabel getRightClickLabel() {
		return rightClickLabel;
	}

	public void setRightClickLabel(JLabel rightClickLabel) {
		this.rightClickLabel = rightClickLabel;
	}

	

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(JProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public UploadBean getUpload() {
		return upload;
	}

	public void setUpload(UploadBean upload) {
		this.upload = upload;
	}

	public JLabel getSharedOnLable() {
		return sharedOnLable;
	}

	public void setSharedOnLable(JLabel sharedOnLable) {
		this.sharedOnLable = sharedOnLable;
	}

	public JLabel getDownImageLabel() {
		return downImageLabel;
	}

	public void setDownImageLabel(JLabel downImageLabel) {
		this.downImageLabel = downImageLabel;
	}

	public JLabel getDownSpeedLabel() {
		return downSpeedLabel;
	}

	public void setDownSpeedLabel(JLabel downSpeedLabel) {
		this.downSpeedLabel = downSpeedLabel;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public JButton getStatusLabel() {
		return statusLabel;
	}

	public void setStatusLabel(JButton statusLabel) {
		this.statusLabel = statusLabel;
	}

	public JLabel getOpenFolderLabel() {
		return openFolderLabel;
	}

	public void setOpenFolderLabel(JLabel openFolderLabel) {
		this.openFolderLabel = openFolderLabel;
	}

	public JLabel getSizeLabel() {
		return sizeLabel;
	}

	public void setSizeLabel(JLabel sizeLabel) {
		this.sizeLabel = sizeLabel;
	}
	
	public JLabel getLblNewLabel() {
		return lblNewLabel;
	}

	public void setLblNewLabel(JLabel lblNewLabel) {
		this.lblNewLabel = lblNewLabel;
	}

	public JPanel getPanel_row() {
		return panel_row;
	}

	public void setPanel_row(JPanel panel_row) {
		this.panel_row = panel_row;
	}

	

	public Box getVerticalBox_1() {
		return verticalBox_1;
	}

	public void setVerticalBox_1(Box verticalBox_1) {
		this.verticalBox_1 = verticalBox_1;
	}

	public RecordGUI(UploadBean upload) {
		// Row height is fixed at 52 px; the single FormLayout row below is 50 px, and panel_1
		// positions its children with absolute bounds inside it.
		this.setPreferredSize(new Dimension(572, 52));
		setAlignmentX(0.0f);
		setAlignmentY(0.0f);
		// One shared listener is attached to almost every child component so hover shading,
		// right-click and row-click selection work wherever the pointer is over the row.
		MouseListener recMouseListener = getMouseBackgroundListener();
		this.setBorder(new MatteBorder(0, 0, 1, 0, new Color(227, 227, 227)));
		// The timestamp must match the pattern dd-MMM-yyyy HH:mm:ss; on a parse failure the error
		// is logged and shareDate stays null.
		if(!StringUtils.isEmpty(upload.getCreatedTmstmp())){
			DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
		    Date d;
			try {
				d = formatter.parse(upload.getCreatedTmstmp());
				this.setShareDate(d);
			} catch (ParseException e1) {
				log.error(e1.getMessage());
			}
		}
		// msg is shown untrimmed in lblNewLabel first and replaced by its trimmed form near the
		// end of the constructor; fileNamez stays null for an empty drive file name.
		String msg = upload.getDriveMessage();
		String fileNamez = null;
		if(!StringUtils.isEmpty(upload.getDriveFileName()) ){
			fileNamez = upload.getDriveFileName();
		}
		this.setBackground(new Color(255, 255, 255));
		setUpload(upload);
		setId(upload.getId());
		
		this.panel_row = new JPanel();
		this.panel_row.addMouseListener(recMouseListener);
		// Four columns: icon, check box and size; name block; status and progress; shared-on text.
		// The string constraints passed to add() below ("1, 1", "2, 1", ...) pick the column.
		this.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("left:75px"),
				ColumnSpec.decode("left:139px:grow"),
				ColumnSpec.decode("left:max(128dlu;pref):grow"),
				ColumnSpec.decode("center:max(50dlu;pref):grow"),},
			new RowSpec[] {
				RowSpec.decode("50px"),}));
		panel_row.setAlignmentY(0.0f);
		panel_row.setAlignmentX(0.0f);
		panel_row.setBorder(new MatteBorder(1, 0, 1, 0, (Color) SystemColor.controlHighlight));
		
		panel_row.setBackground(new Color(255, 255, 255));
		panel_row.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		String fileSize = null;
		
		// Starts as the readable form of zero bytes; it becomes the size tooltip and is replaced
		// further down only when the bean carries a non-zero size.
		fileSize = Validation.readableFileSize(0L);
		sizeLabel = new JLabel();
		sizeLabel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		sizeLabel.addMouseListener(recMouseListener);
		this.vBox1 = Box.createVerticalBox();
		this.vBox1.setPreferredSize(new Dimension(120, 39));
		this.vBox1.addMouseListener(recMouseListener);
		this.panel_1 = new JPanel();
		this.panel_1.addMouseListener(recMouseListener);
		this.panel_1.setOpaque(false);
		this.add(panel_1, "1, 1, left, top");
		this.panel_1.setPreferredSize(new Dimension(75, 50));
		this.panel_1.setAlignmentY(0.0f);
		this.panel_1.setAlignmentX(0.0f);
		// Null layout: every child of panel_1 is placed by setBounds, so the check box, icon
		// labels and size label overlap only where their bounds do.
		this.panel_1.setLayout(null);
		downImageLabel = new JLabel("");
		downImageLabel.setPreferredSize(new Dimension(16, 16));
		// Same bounds as extImageLabel, so the lock, tick, pause or loading icon drawn here sits
		// on top of the file-type icon.
		downImageLabel.setBounds(40, 2, 32, 32);
		this.panel_1.add(downImageLabel);
		downImageLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				
				// The lookup and image load run on a new thread so the click does not block the
				// event thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// decide for thumbnail 
						if(StringUtils.isEmpty(upload.getThumbnailURL())){
							return;
						}
						
						// getRGui() is used because inside this anonymous Runnable this would be
						// the Runnable, not the row.
						ISBDownload sbDownload = new SBDownload(getRGui());
						String thumbnailURL = sbDownload.getThumbnailURL();
						if(StringUtils.isEmpty(thumbnailURL)){
							return;
						}
						URL thumbnailUrl;
						try {
							thumbnailUrl = new URL(thumbnailURL);
							if(thumbnailURL == null){
								return;
							}
							ThumbnailViewer me = new ThumbnailViewer();
							me.openImage(thumbnailUrl);
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}
					}
				}).start();
				
			}

			@Override
			public void mouseExited(MouseEvent arg0) {
			}
		});
		
		this.extImageLabel = new JLabel("");
		extImageLabel.setBounds(40, 2, 32, 32);
		// On macOS the file-type icon is shifted 3 px left of the default position.
		if(OSDetector.isMac()) {
			extImageLabel.setBounds(37, 2, 32, 32);
		}
		extImageLabel.setAlignmentY(0.0f);
		this.panel_1.add(extImageLabel);
		checkBox = new JCheckBox("");
		checkBox.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				
			}
		});
		// Custom ticked and unticked images replace the look-and-feel check box.
		checkBox.setSelectedIcon(new ImageIcon(RecordGUI.class.getResource("/images/checkbox_tic.png")));
		checkBox.setIcon(new ImageIcon(RecordGUI.class.getResource("/images/checkbox.png")));
		checkBox.setOpaque(false);
		checkBox.setBounds(10, 5, 20, 20);
		this.panel_1.add(checkBox);
		sizeLabel.addMouseListener(recMouseListener);
		if(OSDetector.isMac()) {
			sizeLabel.setForeground(Color.GRAY);
		} else {
			sizeLabel.setForeground(SystemColor.activeCaptionBorder);
		}
		sizeLabel.setFont(new Font("Segoe UI", Font.PLAIN, 10));
		sizeLabel.setBounds(34, 36, 40, 14);
		if(OSDetector.isMac()) {

			sizeLabel.setBounds(31, 36, 40, 14);
		}
		this.panel_1.add(sizeLabel);
		sizeLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		sizeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		sizeLabel.setToolTipText(fileSize);
		sizeLabel.setBackground(Color.WHITE);
		this.panel = new JPanel();
		this.panel.setBorder(new MatteBorder(1, 0, 1, 1, (Color) SystemColor.controlHighlight));
		this.panel.addMouseListener(recMouseListener);
		progressPanel = new JPanel();
		progressPanel.setMaximumSize(new Dimension(12767, 32767));
		this.progressPanel.addMouseListener(recMouseListener);
		this.fileInfo = new JLabel();
		this.fileInfo.addMouseListener(recMouseListener);
		
		verticalBox = Box.createVerticalBox();
		this.add(verticalBox, "2, 1");
		verticalBox.setAlignmentX(1f);
		verticalBox.addMouseListener(recMouseListener);
		fileNameLable = new JButton();
		fileNameLable.setFont(new Font("Dialog", Font.PLAIN, 11));
		fileNameLable.setContentAreaFilled(false);
		fileNameLable.setBorderPainted(false);
		fileNameLable.setBorder(null);
		if(OSDetector.isMac()) {
			fileNameLable.setBorder(new MatteBorder(1, 1, 1, 1, (Color) new Color(0, 0, 0)));
		}
		fileNameLable.setFocusable(false);
		fileNameLable.setOpaque(false);
		fileNameLable.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		fileNameLable.setForeground(new Color(0, 0, 0));
		fileNameLable.setAlignmentY(0.0f);
		fileNameLable.setHorizontalTextPosition(SwingConstants.LEFT);
		fileNameLable.setHorizontalAlignment(SwingConstants.LEFT);
		fileNameLable.setVerticalTextPosition(SwingConstants.TOP);
		fileNameLable.setVerticalAlignment(SwingConstants.TOP);
		fileNameLable.addMouseListener(recMouseListener);
		// Does nothing unless test is true; then a casesVal matching an OptionMenu name appends
		// that item to the current popup without rebuilding it, e.g. casesVal "PAUSE" adds one
		// more Pause item.
		fileNameLable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Test Value...." + test + "...CaseVal Value...." + casesVal);
				if(test){
					if("OPEN".equals(casesVal)){
						createRightOpenMenuOption(); 	
        			}
        			if("DELETE".equals(casesVal)){
        				System.out.println("Delete...................");
        			    createRightDeleteMenuOption(); 
        			}
        			if("SHARE".equals(casesVal)){
        				createRightShareMenuOption();
        			    
        			}
        			if("DOWNLOAD".equals(casesVal)){
        				createRightDownloadMenuOption();
        			}
        			if("REFRESH".equals(casesVal)){
        				createRightRefreshMenuOption();
        			}
	        		if("PAUSE".equals(casesVal)){
	        			createRightPauseMenuOption();
	        		}
	        		if("RESUME".equals(casesVal)){
	        			createRightResumeMenuOption();
	        		}
				}
			}
		});
		verticalBox.add(fileNameLable);
		fileNameLable.setBackground(Color.WHITE);
		
		// Replaces the zero-size text only when the size is known and non-zero. Spaces are
		// stripped before display, so a readable size such as "1.2 MB" would show as "1.2MB".
		if (upload.getFileSize() != null && upload.getFileSize() != 0){
			fileSize = Validation.readableFileSize(upload.getFileSize());
		}
		if(!StringUtils.isEmpty(fileSize)){
			sizeLabel.setText(fileSize.replaceAll(" ", ""));
		}

		if(!StringUtils.isEmpty(fileNamez)){
			try {
				fileNameLable.setText(fileNamez);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		// Pending rows keep a plain file name and other rows get a bold one; initFileDownload and
		// the resume path switch it back to plain.
		if(upload.getIspending()){
			fileNameLable.setFont(new Font("Dialog", Font.PLAIN, 11));
		}else{
			fileNameLable.setFont(new Font("Dialog", Font.BOLD, 11));
		}
		if(!StringUtils.isEmpty(upload.getDriveFileName())){
			fileNameLable.setToolTipText(upload.getDriveFileName());
		}
		// "UserName" is a placeholder that the sender/recipient block further down replaces,
		// except for a row with an ID, outside INBOX, whose bean has no recipient list.
		this.recipientNameLable = new JLabel("UserName");
		recipientNameLable.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		verticalBox.add(recipientNameLable);
		recipientNameLable.addMouseListener(recMouseListener);
		recipientNameLable.setForeground(new Color(0, 0, 0));
		recipientNameLable.setFont(new Font("Dialog", Font.PLAIN, 11));
		lblNewLabel = new JLabel(" ");
		this.lblNewLabel.addMouseListener(recMouseListener);
		verticalBox.add(lblNewLabel);
		lblNewLabel.setOpaque(false);
		lblNewLabel.setAutoscrolls(false);
		lblNewLabel.setAlignmentX(0.0f);
		lblNewLabel.setBorder(null);
		lblNewLabel.setAlignmentY(0.0f);
		lblNewLabel.setForeground(new Color(0, 0, 0));
		lblNewLabel.setText(msg);
		lblNewLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
		lblNewLabel.setToolTipText(upload.getDriveMessage());
		this.lblNewLabel.setBounds(0, 0, 20, 5);
		this.lblNewLabel.addMouseListener(recMouseListener);
		
		verticalBox.add(this.fileInfo);
		
		add(progressPanel, "3, 1, fill, center");
		progressPanel.setOpaque(false);
		progressPanel.setBackground(Color.WHITE);
		
		// The cast holds because a new JPanel uses FlowLayout by default; a vertical gap of 1
		// keeps the status box close to the row edges.
		FlowLayout progressPanelflowLayout = (FlowLayout) progressPanel.getLayout();
		progressPanelflowLayout.setVgap(1);
		
		// Status Vertical Box
		statusVBox = Box.createVerticalBox();
		// The blank label adds a spacer line above the status controls.
		statusVBox.add(new JLabel(" "));
		
		statusVBox.setPreferredSize(new Dimension(200, 52));
		statusVBox.addMouseListener(recMouseListener);
		statusVBox.setAlignmentY(0f);
		
		progressPanel.add(statusVBox);
		this.horizontalBox = Box.createHorizontalBox();
		statusVBox.add(this.horizontalBox);
		
		// Its text is the row's state; the click handler below compares it case-insensitively with
		// "Open", "Play", "Stop", "Start Download", "Retry", "Open Message", "Resume Upload" and
		// "Resume Download".
		this.statusLabel = new JButton("Start Download");
		statusLabel.setBorder(null);
		statusLabel.setFocusable(false);
		statusLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		this.statusLabel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The local copy is looked up directly under DOWNLOAD_DIRECTORY_PATH and must also
				// pass isInsideDownloadDirectory, so a name that resolves outside that folder
				// counts as absent.
				String fileName = FileDownloadStatus.getFileName(upload);
				String filePath = Constant.DOWNLOAD_DIRECTORY_PATH + fileName;
				File file = new File(filePath);
				String status = statusLabel.getText();
				boolean fileAvailable = file.exists() && isInsideDownloadDirectory(file);
				// && binds tighter than ||, so every alternative requires the file to be present.
				// If the text is "Open" but the file was removed, no other branch matches either
				// and the click ends in showFileStatus.
				if(fileAvailable && status.equalsIgnoreCase("Open") || (fileAvailable && status.equalsIgnoreCase("Play")) || (fileAvailable && status.equalsIgnoreCase("Stop"))){
					try {
						TrayApp.showNotification("Open File", fileNameLable.getText(), TrayIcon.MessageType.INFO);
						
						// .cap recordings play in ScreenPlayer; every other type goes to the
						// desktop's default application.
						if(file.getName().endsWith(".cap")) {
							JPlayer jp = new JPlayer();
							ScreenPlayer sp = new ScreenPlayer(filePath, jp);
							sp.play();
						} else {
							Desktop.getDesktop().open(file);
						}
					} catch (Exception ex) {
						log.error(ex.getMessage());
						ex.printStackTrace();
					}
				} else if(statusLabel.getText().equalsIgnoreCase("Start Download") || statusLabel.getText().equalsIgnoreCase("Retry")){
					initFileDownload();
				} else if(statusLabel.getText().equalsIgnoreCase("Open Message")){					
					viewMessage = new ViewMessage(upload);
					viewMessage.setModal(val);
					viewMessage.setVisible(true);
				}else if(statusLabel.getText().equalsIgnoreCase("Resume Upload")){
					
					// The status text, separator and Explore link are hidden and the progress bar
					// shown before the resume starts, so the row looks busy while
					// resumeFileProcess runs.
					statusLabel.setVisible(false);
					hsepartaor.setVisible(false);
					openFolderLabel.setVisible(false);
					progressBar.setVisible(true);
					// isUpload must be set before resumeFileProcess, because that method reads it
					// to choose the job type, the ObvoRiaContext key (source path or drive file
					// ID) and the resume path.
					setUpload(true);
					resumeFileProcess();
					// After resuming, the row is marked read through the grid that matches its
					// file view; beans without an ID are skipped.
					if ( upload != null && upload.getId() != null){
						if ("INBOX".equals(upload.getFileView())) {
							readUnReadInbox();
						} else if ("OUTBOX".equals(upload.getFileView())) {
							readUnReadOutbox();
						} else if ("GROUPS".equals(upload.getFileView())) {
							readUnReadGroups();
						} else if ("ACCOUNTS".equals(upload.getFileView())) {
							readUnReadAccounts();
						}
					}
					// Switches to the running state: plain name font and a Delete/Refresh/Pause
					// menu.
					fileNameLable.setFont(new Font("Dialog", Font.PLAIN, 11));
					createRightClickMenuRunning();
				} else if(statusLabel.getText().equalsIgnoreCase("Resume Download")){
					setUpload(false);
					prepareResumeFileDownload();
					createRightClickMenuRunning();
				} else {
					
					// Remaining texts, such as "Pending" or an "Open" whose file is gone, end
					// here: print rows ignore the click and others get a FileOverrideAlert.
					if(upload.isPrint()){
						return;
					}
					showFileStatus(upload);
				}
			}
		});
		
		statusLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		statusLabel.setForeground(new Color(67, 154, 234));
		statusLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		statusLabel.setForeground(new Color(67, 154, 234));
		statusLabel.setBackground(Color.WHITE);
		statusLabel.setBorder(null);
		statusLabel.setOpaque(false);
		statusLabel.setContentAreaFilled(false);
		statusLabel.setBorderPainted(false);
		horizontalBox.add(statusLabel);
		// Message rows without a file name are titled "Message" and never show a size.
		if("MESSAGE".equals(upload.getFileType())){
			if(StringUtils.isEmpty(upload.getDriveFileName())){
				this.fileNameLable.setText("Message");
				this.fileNameLable.setToolTipText("Message");
			}
			sizeLabel.setVisible(false);
		}
		// Separator between the status button and Explore; it is shown together with Explore once
		// the file is available locally.
		this.hsepartaor = new JLabel("  |  ");
		this.hsepartaor.addMouseListener(recMouseListener);
		hsepartaor.setVisible(false);
		hsepartaor.setForeground(new Color(171, 173, 179));
		hsepartaor.setFont(new Font("Segoe UI", Font.BOLD, 11));
		horizontalBox.add(hsepartaor);
		
		this.preparing = new JLabel("Preparing File");
		horizontalBox.add(preparing);
		preparing.setVisible(false);
		preparing.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		preparing.setForeground(new Color(67, 154, 234));
		preparing.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		preparing.setBackground(Color.WHITE);
		
		openFolderLabel = new JLabel("Explore");
		horizontalBox.add(openFolderLabel);
		openFolderLabel.setVisible(false);
		openFolderLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		openFolderLabel.setForeground(new Color(67, 154, 234));
		openFolderLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		openFolderLabel.setBackground(Color.WHITE);
		// For ordinary files the click reveals the downloaded copy in the system file browser, but
		// only if it exists inside the download folder; folder rows (getIsFolder TRUE) instead
		// open their contents through the AccountFiles grid and do nothing in other grids.
		openFolderLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				if(!Boolean.TRUE.equals(upload.getIsFolder())){
					try {
						getOpenFolderLabel().setForeground(new Color(41, 121, 212));
						String fileName = FileDownloadStatus.getFileName(upload);
						String filePath = Constant.DOWNLOAD_DIRECTORY_PATH + fileName;
						File file = new File(filePath);
						if(file.exists() && isInsideDownloadDirectory(file)){
							explore(file);
						}
					} catch (Exception e1) {
						log.error(e1.getMessage());
						e1.printStackTrace();
					}
				} else if(gridObject instanceof AccountFiles){
					AccountFiles accountFiles = (AccountFiles)gridObject;
					accountFiles.openingFolderFiles(upload);
				}
			}
			@Override
			public void mouseExited(MouseEvent arg0) {
				// Restores the normal link blue when the pointer leaves; entering uses the darker
				// blue.
				getOpenFolderLabel().setForeground(new Color(67, 154, 234));
			}
			@Override
			public void mouseEntered(MouseEvent arg0) {
				getOpenFolderLabel().setForeground(new Color(41, 121, 212));
			}
		});
		statusLabel.addMouseListener(new MouseListener(){

			@Override
			public void mouseReleased(MouseEvent arg0) {
			}

			@Override
			public void mousePressed(MouseEvent arg0) {
			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				getStatusLabel().setForeground(new Color(67, 154, 234));				
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				// Hover colour depends on whether a file with the displayed name exists under the
				// download folder: an existing file keeps the normal blue and a missing one gets
				// the darker hover blue.
				File file = new File(Constant.DOWNLOAD_DIRECTORY_PATH + "/" + fileNameLable.getText());
				if(file.exists()) {
					getStatusLabel().setForeground(new Color(67, 154, 234));
				} else {
					getStatusLabel().setForeground(new Color(41, 121, 212));
				}
			}

			@Override
			public void mouseClicked(MouseEvent arg0) {
			}
			
		});
		// Holds the progress bar; the FlowLayout cast is valid for a new JPanel, and baseline
		// alignment lines the bar up with neighbouring text.
		JPanel panel_2 = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel_2.getLayout();
		flowLayout.setVgap(1);
		flowLayout.setAlignOnBaseline(true);
		panel_2.setAlignmentY(0.0f);
		panel_2.setOpaque(false);
		this.statusVBox.add(panel_2);
		
		// Hidden until a transfer runs; updateStatusFromLocal sets it to 100 for complete files
		// and the finalize methods reset it to 0.
		progressBar = new JProgressBar();
		progressBar.setAlignmentY(0.0f);
		progressBar.setBounds(60, 1, 80, 15);
		panel_2.add(progressBar);
		progressBar.setAlignmentX(0.0f);
		progressBar.setOpaque(true);
		progressBar.addMouseListener(recMouseListener);
		progressBar.setBorder(new CompoundBorder(new LineBorder(new Color(0, 128, 0), 0), new LineBorder(new Color(160, 160, 160))));
		progressBar.setMaximumSize(new Dimension(32800, 23));
		progressBar.setMinimumSize(new Dimension(10, 12));
		progressBar.setBackground(new Color(255, 255, 255));
		progressBar.setPreferredSize(new Dimension(80, 14));
		progressBar.setForeground(SystemColor.textHighlight);
		progressBar.setVisible(false);
		
		this.panel_Status = new JPanel();
		statusVBox.add(panel_Status);
		panel_Status.addMouseListener(recMouseListener);
		
		this.panel_Status.setOpaque(false);
		this.panel_Status.setBackground(Color.WHITE);
		FlowLayout flowLayout_2 = (FlowLayout) panel_Status.getLayout();
		flowLayout_2.setVgap(1);
		
		// timeStatus sits in a right-to-left box inside vBox, which goes into panel_Status below
		// the progress bar; it stays hidden until a resume makes it visible.
		this.vBox = Box.createVerticalBox();
		vBox.setAlignmentX(Component.RIGHT_ALIGNMENT);
		this.horizontalBox_1 = Box.createHorizontalBox();
		horizontalBox_1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		horizontalBox_1.setBounds(10, 55, 130, 18);
		this.vBox.add(horizontalBox_1);
		
		timeStatus = new JLabel();
		timeStatus.setVerticalAlignment(SwingConstants.TOP);
		timeStatus.setHorizontalTextPosition(SwingConstants.LEFT);
		timeStatus.setHorizontalAlignment(SwingConstants.LEFT);
		timeStatus.setVisible(false);
		timeStatus.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		timeStatus.setForeground(new Color(67, 154, 234));
		timeStatus.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		timeStatus.setBackground(Color.WHITE);
		timeStatus.setAlignmentX(0f);
		this.horizontalBox_1.add(timeStatus);
		
		this.panel_Status.add(vBox);
		// Fourth column, anchored to the bottom of the row cell.
		this.panel_SharedOn = new JPanel();
		this.panel_SharedOn.setPreferredSize(new Dimension(150, 45));
		this.add(this.panel_SharedOn, "4, 1, fill, bottom");
		this.panel_SharedOn.addMouseListener(recMouseListener);
		this.panel_SharedOn.setOpaque(false);
		this.panel_SharedOn.setBackground(Color.WHITE);
		FlowLayout flowLayout_SharedOn = (FlowLayout) this.panel_SharedOn.getLayout();
		flowLayout_SharedOn.setVgap(0);
		// Visible text is the bean's shared-on value; the tooltip is the raw created timestamp
		// that the constructor parsed into shareDate.
		this.sharedOnLable = new JLabel(upload.getSharedOn());
		this.sharedOnLable.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		sharedOnLable.setAlignmentX(.5f);
		this.sharedOnLable.addMouseListener(recMouseListener);
		this.sharedOnLable.setHorizontalTextPosition(SwingConstants.CENTER);
		this.sharedOnLable.setVerticalTextPosition(SwingConstants.TOP);
		this.sharedOnLable.setHorizontalAlignment(SwingConstants.CENTER);
		sharedOnLable.setToolTipText(upload.getCreatedTmstmp());
		this.sharedOnLable.setBackground(Color.WHITE);
		this.vBox1.addMouseListener(recMouseListener);
		
		vBox1.setAlignmentX(.5f);
		this.vBox1.add(this.sharedOnLable);
		this.panel_SharedOn.add(vBox1);
		this.panel.setAlignmentY(0f);
		this.panel.setBorder(null);
		showMsglbl =  new JLabel("More Info");
		JPanel moreInfoPanel = new JPanel();
		moreInfoPanel.setOpaque(false);
		moreInfoPanel.add(showMsglbl);
		showMsglbl.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		showMsglbl.setPreferredSize(new Dimension(56, 12));
		showMsglbl.setToolTipText("Show full message.");
		showMsglbl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		showMsglbl.setHorizontalTextPosition(SwingConstants.CENTER);
		showMsglbl.setHorizontalAlignment(SwingConstants.CENTER);
		showMsglbl.setForeground(new Color(67, 154, 234));
		// The More Info link is added only when the drive message is non-empty; clicking it opens
		// a MoreInfo view of the bean.
		if(upload.getDriveMessage() != null && !upload.getDriveMessage().isEmpty()) {
			vBox1.add(moreInfoPanel);
		}
		showMsglbl.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent arg0) {
				showMsglbl.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				showMsglbl.setForeground(new Color(41, 121, 212));
			}
			
			@Override
			public void mouseClicked(MouseEvent arg0) {
				new MoreInfo(upload);
			}
		});
		// Its background is painted together with panel_row by the selection, hover and unselect
		// logic; the first border is replaced by null two calls later.
		verticalBox_1 = Box.createVerticalBox();
		verticalBox_1.setBorder(new MatteBorder(1, 0, 1, 1, (Color) SystemColor.controlHighlight));
		verticalBox_1.setAlignmentY(0.0f);
		verticalBox_1.setBorder(null);
		verticalBox_1.setOpaque(true);
		verticalBox_1.setBackground(Color.WHITE);
		
		this.panel.addMouseListener(recMouseListener);
		this.verticalBox_1.addMouseListener(recMouseListener);
		this.panel.setOpaque(false);
		// Five-column, two-row grid for panel, which is kept transparent and placed inside
		// verticalBox_1.
		this.panel.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("210px:grow"),
				ColumnSpec.decode("-3px:grow"),
				ColumnSpec.decode("168px:grow"),
				ColumnSpec.decode("144px"),
				ColumnSpec.decode("3px:grow"),},
			new RowSpec[] {
				RowSpec.decode("1dlu"),
				RowSpec.decode("48px:grow"),}));
		
		this.verticalBox_1.add(panel);
		JPanel msgPanel = new JPanel();
		msgPanel.addMouseListener(recMouseListener);
		msgPanel.setAlignmentY(0.0F);
		msgPanel.setOpaque(false);
		FlowLayout flowLayout_4 = (FlowLayout) msgPanel.getLayout();
		flowLayout_4.setVgap(0);
		flowLayout_4.setHgap(0);
		flowLayout_4.setAlignment(FlowLayout.CENTER);
		msgPanel.addMouseListener(recMouseListener);
		
		// Selecting adds this row to selectedRows; deselecting empties the send-file collection,
		// rebuilds selectedRows without this row and restores the plain colour. Either way the
		// owning view receives enablePrefOptions with the new check state.
		this.checkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(checkBox.isSelected()){
					shareMultiFilesFromGUI();
				}else{
					SendFile.getSendFile().getFileCollection().clear();
					
					removeUnSelectedFile(selectedRows);
					
					verticalBox_1.setBackground(rowColor);
					panel_row.setBackground(rowColor);
				
				}
				if("INBOX".equals(upload.getFileView())) {
					Inbox.getInbox().enablePrefOptions(upload, checkBox.isSelected());
				} else if("OUTBOX".equals(upload.getFileView())) {
					Outbox.getOutbox().enablePrefOptions(upload, checkBox.isSelected());
				} else if("GROUPS".equals(upload.getFileView())) {
					GroupFiles.getGroupFiles().enablePrefOptions(upload, checkBox.isSelected());
				} else if("ACCOUNTS".equals(upload.getFileView())) {
					AccountFiles.getAccountFiles().enablePrefOptions(upload, checkBox.isSelected());
				}
				
			}
		});
		this.extImageLabel.addMouseListener(recMouseListener);
		// Secure files get the lock image on the overlay label above the type icon.
		if(upload.isDriveSecure()){
			downImageLabel.setIcon(new ImageIcon(RecordGUI.class.getResource("/images/lock.png")));
		}
		
		// A file name picks the type icon from its extension; a nameless message row gets the
		// message icon and no size.
		String fileName = null;
		if(!StringUtils.isEmpty(upload.getDriveFileName())){
			fileName = upload.getDriveFileName();
			prepareFileIcon(fileName);
		}else if ("MESSAGE".equals(upload.getFileType())){
			this.sizeLabel.setVisible(false);
			this.extImageLabel.setIcon(new ImageIcon(RecordGUI.class.getResource("/images/new-messages-red.png")));
		}
		
		// Rows with an ID show the sender in INBOX and the first recipient elsewhere; a
		// comma-separated recipient list adds " ..", e.g. mail list "m1,m2" with names "N1,N2"
		// gives text "N1 .." and tooltip "N1 (m1)", and without names "m1 ..". Rows without an ID
		// always show the sender.
		if(!StringUtils.isEmpty(upload.getId())){
			if("INBOX".equals(upload.getFileView())) {
				if(!StringUtils.isEmpty(upload.getDriveMailFrom())) {
					recipientNameLable.setText(upload.getDriveNameFrom());
					recipientNameLable.setToolTipText(upload.getDriveNameFrom() + " (" +upload.getDriveMailFrom() + ")");
				} else {
					recipientNameLable.setText(upload.getDriveMailFrom());
					recipientNameLable.setToolTipText(upload.getDriveMailFrom());
				}
			} else if(upload.getDriveMailTo() != null){
				String strMailTo = upload.getDriveMailTo();
				String strNameTo = upload.getDriveNameTo();
				
				if(strMailTo.split(",").length > 1){
					if(!StringUtils.isEmpty(strNameTo)) {
						recipientNameLable.setText(strNameTo.split(",")[0]+" ..");
						recipientNameLable.setToolTipText(strNameTo.split(",")[0]+" ("+ strMailTo.split(",")[0]+")");
					} else {
						recipientNameLable.setText(strMailTo.split(",")[0]+" ..");
						recipientNameLable.setToolTipText(strMailTo.split(",")[0]);
					}
				} else {
					if(!StringUtils.isEmpty(strNameTo)) {
						recipientNameLable.setText(strNameTo.split(",")[0]);
						recipientNameLable.setToolTipText(strNameTo.split(",")[0]+" ("+ strMailTo.split(",")[0]+")");
					} else {
						recipientNameLable.setText(strMailTo.split(",")[0]);
						recipientNameLable.setToolTipText(strMailTo.split(",")[0]);
					}
				}
			}
		} else {
			if(!StringUtils.isEmpty(upload.getDriveMailFrom())) {
				recipientNameLable.setText(upload.getDriveNameFrom());
				recipientNameLable.setToolTipText(upload.getDriveNameFrom() + " (" +upload.getDriveMailFrom() + ")");
			} else {
				recipientNameLable.setText(upload.getDriveMailFrom());
				recipientNameLable.setToolTipText(upload.getDriveMailFrom());
			}
		}
		
		// A full menu is built first so the row has one even if no later status path replaces it;
		// updateStatusFromLocal normally swaps it for the menu that fits the state.
		createRightClickMenu();
		
		// A non-blank message is shown trimmed, replacing the untrimmed text set earlier.
		if(msg == null || msg.trim().length() <= 0){
			msg =  "No message.";
		} else {
			msg = msg.trim();			
			lblNewLabel.setText(msg);
			
		}
		// Status text, menu and notification are chosen from the local download folder; true
		// allows the new-file tray notification.
		updateStatusFromLocal(upload, true);
		
		// Folder rows override whatever updateStatusFromLocal chose with the folder presentation.
		if(upload.getIsFolder() != null && upload.getIsFolder()){
			exploreFolderFiles();
		}
	}

	/**
	 * Disabling the check box also disables row-click selection, because the shared mouse listener
	 * only toggles selection while the check box is enabled, and addSharedFileInCollection skips
	 * rows whose check box is disabled.
	 */
	public void exploreFolderFiles(){
		this.sizeLabel.setVisible(false);
		this.preparing.setVisible(false);
		this.statusLabel.setVisible(false);
		this.hsepartaor.setVisible(false);
		this.openFolderLabel.setText("Open");
		this.openFolderLabel.setVisible(true);
		this.checkBox.setEnabled(false);
		if(OSDetector.isMac()) {
			extImageLabel.setIcon(new ImageIcon(RecordGUI.class.getResource("/images/open-folder_mac.png")));
		} else {
			extImageLabel.setIcon(new ImageIcon(RecordGUI.class.getResource("/images/open-folder2.png")));
		}
	}
	
	/**
	 * Complete means the local file length equals the bean's size, or the drive type is GOOGLE,
	 * where the size is not compared. Example: bean size 2048 and local length 2048 gives "Open"
	 * ("Play" for .cap, .wav, .mp3), progress 100 and the open-state menu; length 1000 on SBDRIVE
	 * falls back to showFilePendingStatus, while length 1000 on another non-Google drive leaves
	 * the status untouched. A missing file or a false checkFileStatus also leads to
	 * showFilePendingStatus.
	 */
	public void updateStatusFromLocal(UploadBean ub, Boolean showNotification) {
		boolean availFile = FileDownloadStatus.checkFileStatus(ub);
		String fileName = FileDownloadStatus.getFileName(ub);
		if(availFile){
			fileName = FileDownloadStatus.getFileName(ub);
			File file = new File(Constant.DOWNLOAD_DIRECTORY_PATH + "/"+fileName);
			if(file.exists()){
				long baseFileSize = ub.getFileSize();
				long downloadedSize = file.length();
				if((downloadedSize == baseFileSize) || "GOOGLE".equals(ub.getDriveDriveType())){
					getStatusLabel().setText("Open");
					if(fileName.endsWith(".cap") || fileName.endsWith(".wav") || fileName.endsWith(".mp3")) {
						getStatusLabel().setText("Play");
					}
					getStatusLabel().setBorder(null);
					setStatus("open");
					openFolderLabel.setVisible(true);
					hsepartaor.setVisible(true);
					progressBar.setValue(100);
					getStatusLabel().setForeground(new Color(67, 154, 234));
					// Group rows get the open menu without Delete.
					if("GROUPS".equals(ub.getFileView())) {
						createRightClickGroupMenuOpen();
					} else {
						createRightClickMenuOpen();
					}
				} else if("SBDRIVE".equals(ub.getDriveDriveType())) {
					showFilePendingStatus(ub);
				}
			} else {
				showFilePendingStatus(ub);
			}
		} else {
			showFilePendingStatus(ub);
		}
		// The tray notice for a newly shared file fires only off macOS, in the INBOX view, when
		// TrayApp.notify and showNotification are set and the inbox is on page 0; it names the
		// sender, or the sender's address when no name is present.
		if(!OSDetector.isMac() && "INBOX".equals(ub.getFileView()) && TrayApp.notify && showNotification && Inbox.getInbox().getSPage() == 0) {
			if(ub != null && ub.getDriveNameFrom() != null) {
				TrayApp.showNotification("New File Shared by "+ub.getDriveNameFrom(),"File:"+ub.getDriveFileName() + "\nNote:"+ub.getDriveMessage(), TrayIcon.MessageType.INFO);
			} else {
				TrayApp.showNotification("New File Shared by "+ub.getDriveMailFrom(),"File:"+ub.getDriveFileName() + "\nNote:"+ub.getDriveMessage(), TrayIcon.MessageType.INFO);
			}
		}		
	}
	
	private MouseListener getMouseBackgroundListener() {
		MouseListener rMouseListener = new MouseListener() {
			
			

			@Override
			public void mouseReleased(MouseEvent arg0) {
				// The popup trigger is checked on both press and release because, in Swing, which
				// of the two reports isPopupTrigger depends on the platform.
				if (arg0.isPopupTrigger()) {
					rightClickMenu.show(arg0.getComponent(), arg0.getX(), arg0.getY());
				}
			}
			
			@Override
			public void mousePressed(MouseEvent arg0) {
				if (arg0.isPopupTrigger()) {
					rightClickMenu.show(arg0.getComponent(), arg0.getX(), arg0.getY());
					// Only the press path shades the row grey while the menu is open.
					verticalBox_1.setBackground(new Color(230, 230, 230));
					panel_row.setBackground(new Color(230, 230, 230));
				}
			}
			
			@Override
			public void mouseExited(MouseEvent arg0) {
				// Checked rows keep their selection colour on exit and entry; the outer panel's
				// own background changes regardless.
				if(!checkBox.isSelected()){
					verticalBox_1.setBackground(rowColor);
					panel_row.setBackground(rowColor);
				}
				setBackground(rowColor);
			}
			
			@Override
			public void mouseEntered(MouseEvent arg0) {
				if(!checkBox.isSelected()){
					verticalBox_1.setBackground(rowHoverColor);			
					panel_row.setBackground(rowHoverColor);			
				}
				setBackground(rowHoverColor);
			}
			
			@Override
			public void mouseClicked(MouseEvent arg0) {
				// A disabled check box (folder rows) makes the row ignore clicks.
				if(checkBox.isEnabled()){
				    handleMouseClickOnGrid();
				}
			}
		};
		return rMouseListener;
	}
	
	/**
	 * Work is done in this order: audit the action for the pause thread's group, drop the transfer
	 * from the ObvoRiaContext map (source path for uploads, drive file ID for downloads), then
	 * hand the pause to the access service off the UI thread. The status text becomes the matching
	 * "Resume ..." label, so the next click on it resumes.
	 */
	public void pauseFileProcess(){
		// A fresh group per pause, registered with the pause audit action; only the pause thread
		// runs in it.
		ThreadGroup group = new ThreadGroup("pauseFile");
		AuditHelper auditHelper = new AuditHelper("RIGHT_CLICK_PAUSE_FILE_ICON", "PAUSE_FILE");
		AuditHelper.setUserActions(group, auditHelper);
		IProgressIndicator indicator = getProgressIndicator();
		UploadBean bean = getUpload();
		if(indicator == null){
			indicator = new ProgressIndicator();
		}
		if(isUpload){
			indicator.setJobtype(JobType.UPLOAD);
			getStatusLabel().setText("Resume Upload");
			boolean b = ObvoRiaContext.isRemoved(bean.getSourceFilePath(), true);
			System.out.println("FILE IS REMOVED FROM UPLOAD MAP STATUS : "+b);
		} else{
			indicator.setJobtype(JobType.DOWNLOAD);
			getStatusLabel().setText("Resume Download");
			boolean b = ObvoRiaContext.isRemoved(bean.getDriveFileID(), false);
			System.out.println("FILE IS REMOVED FROM DOWNLOAD MAP STATUS : "+b);
		}
		// The access-service call runs on its own thread, so the labels below are updated without
		// waiting for the pause to finish.
		new Thread(group, new PauseProgressThread(indicator)).start();
		timeStatus.setVisible(false);
		getProgressBar().setVisible(false);
		getTimeStatus().setVisible(false);
		getStatusLabel().setVisible(true);
		if(getExplore() != null){
			getExplore().setVisible(false);
		}
		if(getHsepartaor() != null) {
			getHsepartaor().setVisible(false);
		}
		// isPaused must be true for the Resume menu item and prepareResumeFileDownload to resume
		// later.
		setPaused(true);
	}
	
	/**
	 * Unlike pauseFileProcess it records no audit entry, leaves the ObvoRiaContext maps untouched
	 * and does not set isPaused; the status text becomes "Stop Upload" or "Stop Download" and the
	 * abort runs on a plain thread. The Delete action calls it before removing an inbox or outbox
	 * row.
	 */
	public void stopFileProcess(){
		IProgressIndicator indicator = getProgressIndicator();
		if(indicator == null){
			indicator = new ProgressIndicator();
		}
		if(isUpload){
			indicator.setJobtype(JobType.UPLOAD);
			getStatusLabel().setText("Stop Upload");
		} else{
			indicator.setJobtype(JobType.DOWNLOAD);
			getStatusLabel().setText("Stop Download");
		}
		new Thread(new stopProgressThread(indicator)).start();
	}

	/**
	 * FileOverrideAlert receives true only for INBOX rows; the dialog itself decides what the flag
	 * and the null argument mean.
	 */
	public void showFileStatus(UploadBean ub) {
		String fileView = ub.getFileView();
		if("INBOX".equals(fileView)){
			new FileOverrideAlert(this, null, true);
		} else {
			new FileOverrideAlert(this, null, false);
		}
	}
	
	/**
	 * The download and the read-status update run as separate threads in one ThreadGroup
	 * registered with the LINK_DOWNLOAD audit action, so both are attributed to it. The menu then
	 * switches to its running variant: empty for Dropbox, Refresh/Pause for groups,
	 * Delete/Refresh/Pause otherwise.
	 */
	public void initFileDownload() {
		ThreadGroup downloadTG = new ThreadGroup("file_download");
		AuditHelper tracker = new AuditHelper("LINK_DOWNLOAD", "DOWNLOAD_FILE");
		AuditHelper.setUserActions(downloadTG, tracker);
		downloadFile(downloadTG);		
		
		new Thread(downloadTG, new updateReadStatusThread(upload, this)).start();
		fileNameLable.setFont(new Font("Dialog", Font.PLAIN, 11));
		if("DROPBOX".equals(upload.getDriveDriveType())){
			createRightMenuDropbox();
		} else if("GROUPS".equals(upload.getFileView())) {
			createRightClickGroupMenuRunning();
		}else {
			createRightClickMenuRunning();
		}
	}
	
	/**
	 * Acts as a toggle: a paused row is resumed (loading icon, progress and time visible, running
	 * menu, isPaused cleared); a row that is not paused is only shown as paused and gets isPaused
	 * set, without contacting any service.
	 */
	private void prepareResumeFileDownload(){
		AuditHelper auditHelper = new AuditHelper("RIGHT_CLICK_RESUME_FILE_ICON", "RESUME_FILE");
		AuditHelper.setUserActions(auditHelper);
		if (isPaused){
			getDownImageLabel().setIcon(new ImageIcon(RecordGUI.class.getResource("/images/loading_blue.gif")));
			resumeFileProcess();
			timeStatus.setVisible(true);
			getProgressBar().setVisible(true);
			getTimeStatus().setVisible(true);
			getStatusLabel().setVisible(false);
			if(getExplore() != null){
				getExplore().setVisible(false);
			}
			if(getHsepartaor() != null) {
				getHsepartaor().setVisible(false);
			}
			setPaused(false);
			createRightClickMenuRunning();
		} else {
			getDownImageLabel().setIcon(new ImageIcon(RecordGUI.class.getResource("/images/pause.png")));
			timeStatus.setVisible(false);
			getProgressBar().setVisible(false);
			getTimeStatus().setVisible(false);
			getStatusLabel().setVisible(true);
			setPaused(true);
		}
	}

	@Override
	public void updateDownloadLabels() {
		getProgressBar().setValue(0);
		getProgressBar().setVisible(false);
		getDownImageLabel().setIcon(null);
		getTimeStatus().setText("");
		getTimeStatus().setVisible(false);
		getDownImageLabel().setVisible(false);
		getStatusLabel().setText("Start Download");
		getStatusLabel().setVisible(true);
		getHsepartaor().setVisible(false);
		getOpenFolderLabel().setVisible(false);	
	}
	
	@Override
	public void finalizeDownloadParams() {
		getStatusLabel().setText("Open");
		getStatusLabel().setBorder(null);
		getStatusLabel().setVisible(true);
		getTimeStatus().setVisible(false);
		getProgressBar().setValue(0);
		getProgressBar().setVisible(false);
		getOpenFolderLabel().setVisible(true);
		getHsepartaor().setVisible(true);
		int inboxDownloadCount = Inbox.getInbox().getDownloaded();
		Inbox.getInbox().setDownloaded(inboxDownloadCount+1);
		Inbox.getInbox().refreshCount();
		getStatusLabel().setForeground(new Color(67, 154, 234));
		getDownImageLabel().setIcon(new ImageIcon(GoogleAccessService.class.getResource("/images/tickmark.png")));
		TrayApp.showNotification("Downloaded successfully.", getFileNameLable().getText(), TrayIcon.MessageType.INFO);
		ServiceApp.getRuningServiceApp().setMessage("Downloaded successfully.");
		log.info("File download done....");
		if("GROUPS".equals(upload.getFileView())) {
			createRightClickGroupMenuOpen();
		} else {
			createRightClickMenuOpen();
		}		
	}
	
	@Override
	public void finalizeDownloadParamsForResume() {
		if (isUpload()) {
			getStatusLabel().setText("Resume Upload");
		} else {
			getStatusLabel().setText("Resume Download");
		}
		getStatusLabel().setVisible(true);
		getTimeStatus().setVisible(false);
		getProgressBar().setValue(0);
		getProgressBar().setVisible(false);
		getOpenFolderLabel().setVisible(false);
		getHsepartaor().setVisible(false);
		int inboxDownloadCount = Inbox.getInbox().getDownloaded();
		Inbox.getInbox().setDownloaded(inboxDownloadCount);
		Inbox.getInbox().refreshCount();
		getStatusLabel().setForeground(new Color(67, 154, 234));
		log.info("File download paused....");
	}
	
	/**
	 * Branches are checked in order: upload status PENDING gives "Resume Upload" with the resume
	 * menu; print rows show "Pending" with only Delete; running rows keep their text and get the
	 * running menu (empty for Dropbox); message rows show "Open Message"; everything else shows
	 * "Start Download". Afterwards status is "pending" and Explore, separator and progress bar are
	 * hidden.
	 */
	public void showFilePendingStatus(UploadBean ub) {
		if("PENDING".equals(ub.getUploadStatus())){
			getStatusLabel().setText("Resume Upload");
			getDownImageLabel().setIcon(new ImageIcon(RecordGUI.class.getResource("/images/pause.png")));
			createRightClickMenuResume();
		} else if(ub.isPrint()){
			getStatusLabel().setText("Pending");
			createRightClickMenuPrint();
		} else if(ub.isRunning()){
			if(!"DROPBOX".equals(ub.getDriveDriveType())){
				createRightClickMenuRunning();
			} else {
				createRightMenuDropbox();
			}
		} else if("MESSAGE".equals(ub.getFileType())){
			getStatusLabel().setText("Open Message");
			createRightClickOpenMessage();
		} else {
			getStatusLabel().setText("Start Download");
			if("GROUPS".equals(ub.getFileView())) {
				createRightClickGroupMenuDownload();
			} else {
				createRightClickMenuDownload();
			}
		}
		setStatus("pending");
		openFolderLabel.setVisible(false);
		hsepartaor.setVisible(false);
		progressBar.setVisible(false);
		getDownImageLabel().setIcon(null);
	}
	
	/**
	 * The values are copied before selectedRows is cleared, so passing selectedRows itself as rows
	 * works: the copy survives the clear. Every other row is re-inserted under its
	 * drive-file-ID_timestamp key, leaving the map without this row.
	 */
	public void removeUnSelectedFile(Map<String, RecordGUI> rows) {
		List<RecordGUI> rowList = new ArrayList<RecordGUI>();
		for(RecordGUI row : rows.values()) {
			rowList.add(row);
		}

		Iterator<RecordGUI> it =rowList.iterator();
		selectedRows.clear();
		
		while(it.hasNext()){
			RecordGUI unSelect = it.next();

			if (unSelect.equals(this)){
				it.remove(); // you need to using the iterator not the list, else a concurrent modification exception will be thrown
				continue;
			}
			
			selectedRows.put(unSelect.getUpload().getDriveFileID()+"_"+unSelect.getUpload().getCreatedTmstmp(), unSelect);
		}

	}

	public static void addSharedFileInCollection(){
		// The send-file view is opened before the selection is checked, so it appears even when
		// nothing is selected.
		ServiceApp.getRuningServiceApp().loadSendFileView();
		try {
			
			if(selectedRows.size()==0){
				return;
			}
				
				SendFile sendFile =  SendFile.getSendFile();
				
				// A new share starts without a password: the option is unticked and its field
				// emptied and hidden.
				if(sendFile.getChckbxNewCheckBox().isSelected()){
					sendFile.getChckbxNewCheckBox().setSelected(false);
					sendFile.getPasswordField().setText("");
					sendFile.getPasswordField().setVisible(false);
					
				}
				
				sendFile.hideLinksForShare();
				
				FileCollection fc = sendFile.getFileCollection();
					
				List<RecordGUI> selRows = new ArrayList<RecordGUI>();
				
				RecordGUI rb;
				UploadBean upload = null;
				for(Iterator<RecordGUI> it=selectedRows.values().iterator(); it.hasNext();) {
					rb = it.next();
					upload = rb.getUpload();	
					// Message rows only copy their text into the message area and are not added;
					// with several selected, the last one iterated wins, in HashMap order.
					if("MESSAGE".equals(upload.getFileType())){
						sendFile.getTextArea_1().setText(upload.getDriveMessage());
						continue;
					}
					// Rows with a disabled check box, such as folders, are never shared.
					if(!rb.getCheckBox().isEnabled()){
						continue;
					}
					
					String filePath = Constant.UPLOADS_DIRECTORY_PATH+upload.getDriveFileName();
					// The key is UPLOADS_DIRECTORY_PATH plus the drive file name, so two selected
					// rows both named a.txt map to one path and only the first iterated one is
					// added; print rows are skipped.
					if(upload.isPrint() || fc.getFiles().containsKey(filePath)) {
						continue;
					}
					
						selRows.add(rb);
						sendFile.getFileCollection().addFileRow(filePath, rb);
						sendFile.getBtnClear().setVisible(false);
					
				}
				
					// Rows collected by earlier shares are appended after the new ones before the
					// list is stored back, and the selection is then emptied.
					if(sendFile.getShareUploades()!=null && sendFile.getShareUploades().size()>0){
					
					for(RecordGUI rui : sendFile.getShareUploades()){
						selRows.add(rui);
					}
				}
				sendFile.setShareUploades(selRows);
			selectedRows.clear();
		} catch (Exception ee) {
			log.error(ee.getMessage());
			ee.printStackTrace();
		}
		

	}

	/**
	 * All seven entries, used when the row is built; folder rows still end up with only Refresh
	 * because every other builder skips folders.
	 */
	public void createRightClickMenu() {		
		OptionMenu[] optionList = {OptionMenu.OPEN, OptionMenu.DELETE, OptionMenu.SHARE, OptionMenu.DOWNLOAD, OptionMenu.REFRESH, OptionMenu.PAUSE, OptionMenu.RESUME}; 
		createRightMenuOption(optionList);
	}
	
	public void createRightClickMenuOpen() {		
		OptionMenu[] optionList = {OptionMenu.OPEN, OptionMenu.DELETE, OptionMenu.SHARE, OptionMenu.DOWNLOAD, OptionMenu.REFRESH}; 
		createRightMenuOption(optionList);
	}
	
	/**
	 * Group variants never include Delete.
	 */
	public void createRightClickGroupMenuOpen() {		
		OptionMenu[] optionList = {OptionMenu.OPEN,  OptionMenu.SHARE, OptionMenu.DOWNLOAD, OptionMenu.REFRESH}; 
		createRightMenuOption(optionList);
	}
	
	public void createRightClickMenuDownload() {		
		OptionMenu[] optionList = {OptionMenu.DELETE, OptionMenu.SHARE, OptionMenu.DOWNLOAD, OptionMenu.REFRESH}; 
		createRightMenuOption(optionList);
	}
	
	public void createRightClickGroupMenuDownload() {		
		OptionMenu[] optionList = {OptionMenu.SHARE, OptionMenu.DOWNLOAD, OptionMenu.REFRESH}; 
		createRightMenuOption(optionList);
	}
	
	/**
	 * Used while paused or for a pending upload: Resume replaces Pause, and Open, Share and
	 * Download are left out.
	 */
	public void createRightClickMenuResume() {		
		OptionMenu[] optionList = {OptionMenu.DELETE, OptionMenu.REFRESH, OptionMenu.RESUME}; 
		createRightMenuOption(optionList);
	}
	
	public void createRightClickMenuRunning() {		
		OptionMenu[] optionList = {OptionMenu.DELETE, OptionMenu.REFRESH, OptionMenu.PAUSE}; 
		createRightMenuOption(optionList);
	}
	
	public void createRightClickGroupMenuRunning() {		
		OptionMenu[] optionList = {OptionMenu.REFRESH, OptionMenu.PAUSE}; 
		createRightMenuOption(optionList);
	}
	
	public void createRightClickMenuPrint() {		
		OptionMenu[] optionList = {OptionMenu.DELETE}; 
		createRightMenuOption(optionList);
	}
	
	/**
	 * An empty list leaves Dropbox rows with an empty popup while a transfer runs.
	 */
	public void createRightMenuDropbox() {		
		OptionMenu[] optionList = {}; 
		createRightMenuOption(optionList);
	}
	
	public void createRightClickOpenMessage() {		
		OptionMenu[] optionList = {OptionMenu.OPEN, OptionMenu.REFRESH, OptionMenu.SHARE, OptionMenu.DELETE}; 
		createRightMenuOption(optionList);
	}
	
	/**
	 * Starts from a new popup, so earlier items vanish; items appear in the array's order, each
	 * built by its own builder.
	 */
	public void createRightMenuOption(OptionMenu[] optionList){
		rightClickMenu = new JPopupMenu("Popup");
		for(OptionMenu option : optionList){
			switch(option) {
				case OPEN: 
				  createRightOpenMenuOption();
				  break;
				case DELETE:
				  createRightDeleteMenuOption();
				  break;
				case SHARE:
				  createRightShareMenuOption();
				  break;
				case DOWNLOAD:
				  createRightDownloadMenuOption();
				  break;
				case REFRESH:
				  createRightRefreshMenuOption();
				  break;
				case PAUSE:
				  createRightPauseMenuOption();
				  break;  
				case RESUME:
				  createRightResumeMenuOption();
				  break;
			}
		}
	}
	
	public void createRightOpenMenuOption(){
		// Media names (.cap, .wav, .mp3) get a Play item; the tooltip reads "Open" in both cases.
		if(upload.getDriveFileName() != null && (upload.getDriveFileName().endsWith(".cap") || upload.getDriveFileName().endsWith(".wav")  || upload.getDriveFileName().endsWith(".mp3"))) {
			rightClickMenuItem = new JMenuItem("Play", new ImageIcon(RecordGUI.class.getResource("/images/playBtn1.png")));
		} else {
			rightClickMenuItem = new JMenuItem("Open", new ImageIcon(RecordGUI.class.getResource("/images/open-file-icon.png")));
		}

		rightClickMenuItem.setToolTipText("Open");
		rightClickMenuItem.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if("MESSAGE".equals(upload.getFileType())){
					viewMessage = new ViewMessage(upload);
					viewMessage.setModal(val);
					viewMessage.setVisible(true);
				}else{
					// This path joins folder and file name with "/", unlike the status button; the
					// same inside-folder check applies.
					String fileName = FileDownloadStatus.getFileName(upload);
					String filePath = Constant.DOWNLOAD_DIRECTORY_PATH + "/" + fileName;
					File file = new File(filePath);
					if(file.exists() && isInsideDownloadDirectory(file)){
						ServiceApp.getRuningServiceApp().removeError();
						try {
							TrayApp.showNotification("Open File", fileNameLable.getText(), TrayIcon.MessageType.INFO);
							if(file.getName().endsWith(".cap")) {
								JPlayer jp = new JPlayer();
								ScreenPlayer sp = new ScreenPlayer(filePath, jp);
								sp.play();
							}else if(file.getName().endsWith(".wav")) {
								SimpleSoundCapture ssc=new SimpleSoundCapture();
								ssc.playRecord(file.getName());
							} else {
								Desktop.getDesktop().open(file);
							}
						} catch (IOException ee) {
							log.error(ee.getMessage());
							ee.printStackTrace();
						}
					} else {
						// A missing file leads to the FileOverrideAlert, as in the status button's
						// fallback.
						showFileStatus(upload);
					}
				}
		    }
		});
		// Folder rows never get this item.
		if(!Boolean.TRUE.equals(upload.getIsFolder())){
			rightClickMenu.add(rightClickMenuItem);
		}
	}
	
	public void createRightDeleteMenuOption(){
		rightClickMenuItem = new JMenuItem("Delete", new ImageIcon(RecordGUI.class.getResource("/images/delete-icon.png")));
		rightClickMenuItem.setToolTipText("Delete");
		rightClickMenuItem.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Inbox and outbox rows ask for confirmation (skipped in test mode) and need a
				// grid, and the transfer is stopped through stopFileProcess before the row is
				// removed. Account and group rows are deleted at once, without a dialog or grid
				// check.
				if("INBOX".equals(upload.getFileView()) || "OUTBOX".equals(upload.getFileView())) {
					int confirm;
					if (!test) {
						confirm = JOptionPane.showConfirmDialog (null, "Are you sure you want to delete the files","Delete?",JOptionPane.YES_NO_OPTION);
					} else {
						confirm = JOptionPane.YES_OPTION;
					}
					if (confirm == JOptionPane.YES_OPTION && gridObject != null) {
						stopFileProcess();
						AuditHelper tracker = null;
						if("INBOX".equals(upload.getFileView())) {
							tracker = new AuditHelper("BTN_DELETE_INBOX", "DELETE_INBOX_FILE");
							// Each branch registers an audit action, deletes the row, hides the
							// view's share and delete labels, clears the view's selection and then
							// clears the audit state.
							AuditHelper.setUserActions(tracker);
							deleteInboxFile();
							Inbox.getInbox().getShareLabel().setVisible(false);
							Inbox.getInbox().getDeleteLabel().setVisible(false);
							Inbox.getInbox().clearSelection();
							ServiceApp.getRuningServiceApp().setDone(true);
							AuditHelper.clear();
						} else if("OUTBOX".equals(upload.getFileView())) {
							tracker = new AuditHelper("BTN_DELETE_OUTBOX", "DELETE_OUTBOX_FILE");
							AuditHelper.setUserActions(tracker);
							deleteOutboxFile();
							Outbox.getOutbox().getShareLabel().setVisible(false);
							Outbox.getOutbox().getDeleteLabel().setVisible(false);
							Outbox.getOutbox().clearSelection();
							ServiceApp.getRuningServiceApp().setDone(true);
							AuditHelper.clear();
						}				
					}			
				} else if("ACCOUNTS".equals(upload.getFileView())) {
					AuditHelper tracker = null;
					tracker = new AuditHelper("BTN_DELETE_ACCOUNT_FILE", "DELETE_ACCOUNT_FILE");
					AuditHelper.setUserActions(tracker);
					AccountFiles accountFiles = AccountFiles.getAccountFiles();
					deleteAccountDriveFile();
					AccountFiles.getShareLabel().setVisible(false);
					AccountFiles.getDeleteLabel().setVisible(false);
					accountFiles.clearSelection();
					AuditHelper.clear();
				} else if("GROUPS".equals(upload.getFileView())) {
					AuditHelper tracker = null;
					tracker = new AuditHelper("BTN_DELETE_GROUP_FILE", "DELETE_GROUP_FILE");
					AuditHelper.setUserActions(tracker);
					deleteGroupFiles();
					AccountFiles.getShareLabel().setVisible(false);
					AccountFiles.getDeleteLabel().setVisible(false);
					GroupFiles.getGroupFiles().clearSelection();
					AuditHelper.clear();
				}
			}
		});
		if(!Boolean.TRUE.equals(upload.getIsFolder())){
			rightClickMenu.add(rightClickMenuItem);
		}
	}
	
	public void createRightShareMenuOption(){
		rightClickMenuItem = new JMenuItem("Share", new ImageIcon(RecordGUI.class.getResource("/images/share-icon.png")));
		rightClickMenuItem.setToolTipText("Share");
		rightClickMenuItem.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				AuditHelper auditHelper = null;
				// Needs a grid. The row is first added to selectedRows so the share includes it
				// even if it was not checked; print rows stop after that step, others go through
				// addSharedFileInCollection, which empties the selection, and the view's own
				// selection is cleared.
				if(gridObject != null) {
					shareMultiFilesFromGUI();
					if(upload.isPrint()) {
			    		return;
			    	}
			    	addSharedFileInCollection();
			    	
			    	if("INBOX".equals(upload.getFileView())) {
			    		auditHelper = new AuditHelper("RIGHT_CLICK_SHARE_INBOX", "SHARE_INBOX_FILE");
			    		Inbox.getInbox().clearSelection();
			    	} else if("OUTBOX".equals(upload.getFileView())) {
			    		auditHelper = new AuditHelper("RIGHT_CLICK_SHARE_OUTBOX", "SHARE_OUTBOX_FILE");
			    		Outbox.getOutbox().clearSelection();
			    	} else if("ACCOUNTS".equals(upload.getFileView())) {
			    		auditHelper = new AuditHelper("RIGHT_CLICK_SHARE_ACCOUNT_FILES", "SHARE_ACCOUNT_FILES");
			    		AccountFiles.getAccountFiles().clearSelection();
			    	} else if("GROUPS".equals(upload.getFileView())) {
			    		auditHelper = new AuditHelper("RIGHT_CLICK_SHARE_GROUP_FILES", "SHARE_ACCOUNT_FILES");
			    		GroupFiles.getGroupFiles().clearSelection();
			    	}
		    	}
			}
		});
		if(!Boolean.TRUE.equals(upload.getIsFolder())){
			rightClickMenu.add(rightClickMenuItem);
		}
	}

	public void createRightDownloadMenuOption(){
		rightClickMenuItem = new JMenuItem("Download", new ImageIcon(RecordGUI.class.getResource("/images/downloadSmall.png")));
		rightClickMenuItem.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Same path as the "Start Download" status click.
				initFileDownload();
			}
		});
		if(!Boolean.TRUE.equals(upload.getIsFolder())){
			rightClickMenu.add(rightClickMenuItem);
		}
	}
	
	public void createRightRefreshMenuOption(){
		rightClickMenuItem = new JMenuItem("Refresh", new ImageIcon(RecordGUI.class.getResource("/images/refresh.png")));
		rightClickMenuItem.setToolTipText("Refresh");
		rightClickMenuItem.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reloads and deselects the grid that matches the file view; nothing happens
				// without a grid.
				if(gridObject != null){
					if("INBOX".equals(upload.getFileView())){					
						Inbox.getInbox().refreshGrid();
						Inbox.getInbox().clearSelection();
					} else if("OUTBOX".equals(upload.getFileView())){
						Outbox.getOutbox().refreshGrid();
						Outbox.getOutbox().clearSelection();
					} else if("ACCOUNTS".equals(upload.getFileView())){
						AccountFiles.getAccountFiles().refreshGrid();
						AccountFiles.getAccountFiles().clearSelection();
					} else if("GROUPS".equals(upload.getFileView())){
						GroupFiles.getGroupFiles().refreshGrid();
						GroupFiles.getGroupFiles().clearSelection();
					}
				}
		    }
		});
		rightClickMenu.add(rightClickMenuItem);
	}
	
	public void createRightPauseMenuOption(){
		rightClickMenuItem = new JMenuItem("Pause", new ImageIcon(RecordGUI.class.getResource("/images/pause.png")));
		rightClickMenuItem.setToolTipText("Pause");
		rightClickMenuItem.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// The pause image is set before pausing, and the menu switches to
				// Delete/Refresh/Resume afterwards.
				getDownImageLabel().setIcon(new ImageIcon(RecordGUI.class.getResource("/images/pause.png")));
				pauseFileProcess();
				createRightClickMenuResume();
		    }
		});
		if(!Boolean.TRUE.equals(upload.getIsFolder())){
			rightClickMenu.add(rightClickMenuItem);
		}
	}
	
	public void createRightResumeMenuOption(){
		rightClickMenuItem = new JMenuItem("Resume", new ImageIcon(RecordGUI.class.getResource("/images/resume.png")));
		rightClickMenuItem.setToolTipText("Resume");
		rightClickMenuItem.addActionListener( new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Ignored unless the row is paused; a paused row resumes and gets the running menu
				// again.
				if (isPaused){
					prepareResumeFileDownload();
					createRightClickMenuRunning();
				}
		    }
		});
		if(!Boolean.TRUE.equals(upload.getIsFolder())){
			rightClickMenu.add(rightClickMenuItem);
		}
	}
	
	/**
	 * Re-selecting a row overwrites its own entry because the key is the same, so each row appears
	 * at most once in the selection.
	 */
	public void shareMultiFilesFromGUI() {
		verticalBox_1.setBackground(rowSelectColor);		
		panel_row.setBackground(rowSelectColor);
		UploadBean ub = getUpload();
		if(selectedRows.containsKey(ub.getDriveFileID()+"_"+ub.getCreatedTmstmp())){
		}
		String uploadKey =ub.getDriveFileID()+"_"+ub.getCreatedTmstmp();
		selectedRows.put(uploadKey, this);
	}
	public void autoOpenFileAfterDownload(){
		File file = new File(Constant.DOWNLOAD_DIRECTORY_PATH + "/" + FileDownloadStatus.getFileName(upload));
		// Opens only when the status already reads "Open", so media rows whose status is "Play"
		// are not opened automatically.
		if(file.exists() && isInsideDownloadDirectory(file) && statusLabel.getText().equalsIgnoreCase("Open")) {
			try {
				TrayApp.showNotification("Open File", fileNameLable.getText(), TrayIcon.MessageType.INFO);
				Desktop.getDesktop().open(file);
			} catch (IOException e) {
				log.error(e.getMessage());
				e.printStackTrace();
			}
		}
	}
	public void clearListOfFiles() {
		selectedRows.clear();
	}
	
	public void downloadFile(ThreadGroup downloadTG) {
		Log.write("Class Name :RecorGUI,Function :downloadFile(), Des: preparing download.");
		prepareDownload(downloadTG, this);
	}
	
	private void resumeFileProcess() {
		
		ThreadGroup resumeTG = null;
		AuditHelper tracker = null;
		IProgressIndicator indicator = getProgressIndicator();
		if(indicator == null){
			indicator = new ProgressIndicator();
		}
		UploadBean bean = getUpload();
		// Uploads are registered under their source path and downloads under their drive file ID,
		// mirroring what pauseFileProcess removed; both use the resume audit action in a fresh
		// ThreadGroup.
		if(isUpload){
			indicator.setJobtype(JobType.UPLOAD);
			resumeTG = new ThreadGroup("resume_file_upload");
			tracker = new AuditHelper("LINK_RESUME_DOWNLOAD", "RESUME_DOWNLOAD_FILE");
			AuditHelper.setUserActions(resumeTG, tracker);
			boolean b = ObvoRiaContext.isProcessing(bean.getSourceFilePath(), true);
			System.out.println("FILE PATH IS ADDED IN UPLOAD MAP : "+b);
		} else {
			indicator.setJobtype(JobType.DOWNLOAD);
			resumeTG = new ThreadGroup("resume_file_download");
			tracker = new AuditHelper("LINK_RESUME_DOWNLOAD", "RESUME_DOWNLOAD_FILE");
			AuditHelper.setUserActions(resumeTG, tracker);
			boolean b = ObvoRiaContext.isProcessing(bean.getDriveFileID(), false);
			System.out.println("FILE PATH IS ADDED IN DOWNLOAD MAP : "+b);
		}
		// SBDRIVE resumes its own way: uploads through ProcessSBFileResume, downloads by starting
		// the download again through downloadFile; other drive types ask the access service to
		// resume on a ResumeProgressThread.
		if("SBDRIVE".equals(upload.getDriveDriveType())) {
			if (isUpload) {
				prepareSBResume(resumeTG);
			} else {
				downloadFile(resumeTG);
			}
		} else {
			new Thread(resumeTG, new ResumeProgressThread(indicator)).start();
		}
		getDownImageLabel().setIcon(new ImageIcon(RecordGUI.class.getResource("/images/loading_blue.gif")));
	}
	
	public void deleteInboxFile(){
		// The grid removes this row; the selection entry is then removed under the drive file ID.
		Inbox.getInbox().deleteRowFromGrid(this, true);
		selectedRows.remove(getUpload().getDriveFileID());
	}

	public void deleteOutboxFile(){
		Outbox.getOutbox().deleteRowFromGrid(this, true);
		selectedRows.remove(getUpload().getDriveFileID());
	}
	
	public void deleteAccountDriveFile(){
		AccountFiles.getAccountFiles().deleteRowFromGrid(this, true);
		selectedRows.remove(getUpload().getDriveFileID());
	}
	
	public void deleteGroupFiles(){
		GroupFiles.getGroupFiles().deleteRowFromGrid(this, true);
		selectedRows.remove(getUpload().getDriveFileID());
	}
	
	public void readUnReadInbox(){
		Inbox.getInbox().GridReadUnRead(this, true);
	}

	public void readUnReadOutbox(){
		Outbox.getOutbox().GridReadUnRead(this, true);
	}
	
	/**
	 * Overloads taking the row are used from updateReadStatusThread, where this would be the
	 * Runnable rather than the row.
	 */
	public void readUnReadInbox(RecordGUI recordGUI){
		Inbox.getInbox().GridReadUnRead(recordGUI, true);
	}

	public void readUnReadOutbox(RecordGUI recordGUI){
		Outbox.getOutbox().GridReadUnRead(recordGUI, true);
	}
	
	public void readUnReadGroups(){
		GroupFiles.getGroupFiles().GroupReadUnRead(this, true);
	}
	
	public void readUnReadAccounts(){
		AccountFiles.getAccountFiles().AccountFilesReadUnRead(this, true);
	}
	
	public Date getShareDate() {
		return shareDate;
	}

	public void setShareDate(Date shareDate) {
		this.shareDate = shareDate;
	}

	public IProgressIndicator getProgressIndicator() {
		return progressIndicator;
	}

	public void setProgressIndicator(IProgressIndicator progressIndicator) {
		this.progressIndicator = progressIndicator;
	}

	/**
	 * Flips a comparator result for descending order, e.g. compare 3 gives 3 ascending and -3
	 * descending. Integer.MIN_VALUE times -1 wraps to itself in int arithmetic, so that one value
	 * keeps its sign.
	 */
	public static int sortOrder(int compare, boolean isAscending) {
	    if (isAscending) {
	      return compare;
	    } else {
	      return (-1 * compare);
	    }
	  }
	
	/**
	 * setSelected changes the check box without firing its ActionListener, so this method repeats
	 * the listener's select and unselect work itself. The selection colour is painted first and
	 * replaced with the plain colour when the toggle ends unchecked.
	 */
	private void handleMouseClickOnGrid(){
		if(checkBox.isSelected()){
	    	checkBox.setSelected(false);
	    } else {
	    	checkBox.setSelected(true);
	    }		  
		verticalBox_1.setBackground(rowSelectColor);
    	panel_row.setBackground(rowSelectColor);
		if(checkBox.isSelected()){
			shareMultiFilesFromGUI();
		}else{
			SendFile.getSendFile().getFileCollection().clear();
			removeUnSelectedFile(selectedRows);
			verticalBox_1.setBackground(rowColor);
			panel_row.setBackground(rowColor);
		}
		String fileView = upload.getFileView();
		if("INBOX".equals(fileView)) {
			Inbox.getInbox().enablePrefOptions(upload, checkBox.isSelected());
		} else if("OUTBOX".equals(fileView)) {
			Outbox.getOutbox().enablePrefOptions(upload, checkBox.isSelected());
		} else if("GROUPS".equals(fileView)) {
			GroupFiles.getGroupFiles().enablePrefOptions(upload, checkBox.isSelected());
		} else if("ACCOUNTS".equals(fileView)) {
			AccountFiles.getAccountFiles().enablePrefOptions(upload, checkBox.isSelected());
		}
	}
	
	/**
	 * The extension is the text after the last dot: "report.final.pdf" gives "pdf" and loads
	 * /images/pdf.png if that resource exists, otherwise the generic icon. A name without a dot
	 * uses the whole name as the extension and falls back to the generic icon unless an image of
	 * that name exists; null or empty names leave the icon unchanged.
	 */
	public void prepareFileIcon(String fileName ) {
		if (fileName != null && fileName.length() > 0) {
			final String[] extImage = fileName.split("\\.");
			String ext = extImage[extImage.length - 1];
			if (RecordGUI.class.getResource("/images/" + ext + ".png") != null){
				extImageLabel.setIcon(new ImageIcon(RecordGUI.class.getResource("/images/"+ ext+ ".png")));
			}else {
				extImageLabel.setIcon(new ImageIcon(RecordGUI.class.getResource("/images/generic-file-icon.png")));
			}
		}
	}
	
	/**
	 * Both paths are made canonical first, which resolves ".." and symbolic links, and
	 * Path.startsWith compares whole name elements. With base /data/dl: /data/dl/a.txt passes,
	 * /data/dl/../x.txt becomes /data/x.txt and fails, /data/dl2/a.txt fails because dl2 is not
	 * dl, and the folder itself fails. An IOException while resolving is logged and counts as
	 * outside.
	 */
	private static boolean isInsideDownloadDirectory(File file) {
		try {
			File base = new File(Constant.DOWNLOAD_DIRECTORY_PATH).getCanonicalFile();
			File target = file.getCanonicalFile();
			return target.toPath().startsWith(base.toPath()) && !target.equals(base);
		} catch (IOException e) {
			log.error(e.getMessage());
			return false;
		}
	}
	
	/**
	 * On Windows, Explorer is started with the file selected; on macOS the download folder itself
	 * is opened; other systems get nothing. Each branch needs both OSDetector's flag and its name
	 * test to agree.
	 */
	public void explore(File filePath) {
		try {
			if(OSDetector.isWindows() && OSDetector.getOs().contains("win")) {
				Runtime.getRuntime().exec("explorer /select, " + filePath.getAbsolutePath());
			} else if(OSDetector.isMac() && OSDetector.getOs().contains("mac")) {
				Desktop.getDesktop().open(new File(Constant.DOWNLOAD_DIRECTORY_PATH));
			}
		} catch (IOException e) {
			e.printStackTrace(System.err);
		}
	}
	
	/**
	 * Builds a FileInfo carrying the upload ID, received ID, owner group and the email address
	 * from the local config file, flags it deleted and sends it with the DELETE_FILE action
	 * through Client.updateRemoteFileInfo.
	 */
	public void deleteUploadOnServer(UploadBean uploadBean){		
		IConfigFile configFile = ConfigFile.getConfigFile(false);
		IFileInfo fileInfo = new FileInfo();
		fileInfo.setUploadId(uploadBean.getId());
		fileInfo.setRecievedId(uploadBean.getRecievedId());
		fileInfo.setReqMailId(configFile.getEmailID());
		fileInfo.setFileGroupId(uploadBean.getOwnerGroupId());
		fileInfo.setDeleted(true);
		Client.updateRemoteFileInfo(fileInfo, "DELETE_FILE");
	}
	
	@Override
	public void deleteUploadOnServer() {
		deleteUploadOnServer(getUpload());
	}
	
	/**
	 * Sets a small thumbnail as the type icon: every "220" in the URL from SBDownload is replaced
	 * by "32", and the image at that URL is loaded into extImageLabel with a light border. An
	 * empty URL leaves the icon alone, and any failure is only printed.
	 */
	class PrepareThumbnailImage implements Runnable {
		private IRecordGUI row;

		public PrepareThumbnailImage(IRecordGUI row){
			this.row = row;
		}
		@Override
		public void run() {
			ISBDownload sbDownload = new SBDownload(row);
			String thumbnailURL = sbDownload.getThumbnailURL();
			if(StringUtils.isEmpty(thumbnailURL)){
				return;
			}
			String smallThumbnailUrl = thumbnailURL.replace("220", "32");
			
			try {
				URL smallThumbUrl = new URL(smallThumbnailUrl);
				extImageLabel.setIcon(new ImageIcon(smallThumbUrl));
				extImageLabel.setBorder(BorderFactory.createLineBorder(new Color(240, 240, 240)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Wraps MediaPlayer.play for the stored path in a Runnable so playback can be handed to a
	 * thread.
	 */
	class PrepareMediaPlayer implements Runnable {
		private String filePath;

		public PrepareMediaPlayer(String filePath){
			this.filePath = filePath;
		}
		@Override
		public void run() {
			MediaPlayer.play(filePath);
		}
		
	}
	
	/**
	 * The row is passed as IRecordGUI so SBDownload can update it, and the thread joins the
	 * caller's group, which the caller registered with AuditHelper.
	 */
	public void prepareDownload(ThreadGroup downloadTG, IRecordGUI row){
		log.info("preparing download.");
		new Thread(downloadTG, new ProcessFileDownload(row)).start();
	}
	
	public void prepareSBResume(ThreadGroup resumeTG) {
		log.info("preparing resume.");
		new Thread(resumeTG, new ProcessSBFileResume(this)).start();
	}
	
	/**
	 * Runs the whole download on the worker thread and then clears the audit state; the
	 * no-argument constructor leaves row null.
	 */
	class ProcessFileDownload implements Runnable {
		private IRecordGUI row;
		
		public ProcessFileDownload(){
			
		}
		
		public ProcessFileDownload(IRecordGUI row){
			this.row = row;
		}
		@Override
		public void run() {
			preDownload(row);
			AuditHelper.clear();
		}
		
		public void preDownload(IRecordGUI row) {

			
			ISBDownload sbDownload = new SBDownload(row);
			sbDownload.startDownload();
			// The service app is marked done once startDownload returns.
			ServiceApp.getRuningServiceApp().setDone(true);
			
		}
	}

/**
 * The shared process counter is raised under the ServiceApp class lock before the resume and
 * lowered in finally, so a resume that throws still restores the count; audit state is cleared in
 * the same finally.
 */
class ProcessSBFileResume implements Runnable {
	private IRecordGUI row;
	
	public ProcessSBFileResume(IRecordGUI row){
		this.row = row;
	}
	@Override
	public void run() {
		synchronized (ServiceApp.class) {
			ServiceApp.setProcesses(ServiceApp.getProcesses() + 1);
		}
		try {
			ISBUpload sbUpload = new SBUpload();
			sbUpload.resumeSBUpload(row);
		} finally {
			AuditHelper.clear();
			synchronized (ServiceApp.class) {
				ServiceApp.setProcesses(ServiceApp.getProcesses() - 1);
			}
		}
	}
}
	
	/**
	 * Marks the row read off the event thread. Inbox and outbox go through the stored row;
	 * accounts and groups use the outer row's methods, which refer to the same row when built by
	 * initFileDownload. Beans without an ID are skipped.
	 */
	class updateReadStatusThread implements Runnable{
		UploadBean upload;
		RecordGUI recordGUI;
		public updateReadStatusThread(UploadBean upload, RecordGUI recordGUI) {
			this.upload = upload;
			this.recordGUI = recordGUI;
		}
		
		@Override
		public void run() {
			if ( upload != null && upload.getId() != null){
				if ("INBOX".equals(upload.getFileView())) {
					readUnReadInbox(recordGUI);
				} else if ("OUTBOX".equals(upload.getFileView())) {
					readUnReadOutbox(recordGUI);
				} else if ("ACCOUNTS".equals(upload.getFileView())) {
					readUnReadAccounts();
				} else if ("GROUPS".equals(upload.getFileView())) {
					readUnReadGroups();
				}
			}
		}
		
	}
	
	/**
	 * Hands the pause to the default access service of the running tray application.
	 */
	class PauseProgressThread implements Runnable {
		IProgressIndicator listener;
		public PauseProgressThread(IProgressIndicator listener){
			this.listener = listener;
		}
		
		@Override
		public void run() {
			TrayApp.getRunningwsca().getAccessService().pauseFileProcess(listener);
		}
	}
	
	/**
	 * Resumes through the default access service, then clears this thread's audit state.
	 */
	class ResumeProgressThread implements Runnable {
		IProgressIndicator listener;
		public ResumeProgressThread(IProgressIndicator listener){
			this.listener = listener;
		}
		
		@Override
		public void run() {
			TrayApp.getRunningwsca().getAccessService().resumeFileProcess(listener);
			AuditHelper.clear();
		}
	}
	
	/**
	 * The drive type is read from the outer row's bean when run() executes, not when the thread is
	 * created.
	 */
	class stopProgressThread implements Runnable {
		IProgressIndicator listener;
		public stopProgressThread(IProgressIndicator listener){
			this.listener = listener;
		}
		
		@Override
		public void run() {
			// the row's transfer is stopped by its own drive's service, not the default account's
			TrayApp.getRunningwsca().getAccessService(upload.getDriveDriveType()).abortFileProcess(listener);
		}
	}
	
	/**
	 * Returns the row itself, for anonymous classes where this means the inner object.
	 */
	public RecordGUI getRGui() {
		return this;
	}

}
