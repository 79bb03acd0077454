/*
 * Builds the one Swing panel where the user picks files and sends them in one of three modes: Send
 * (to typed email addresses), Print (emails paired with postal addresses) or Upload (to an account
 * chosen in a drive list). The mode radio buttons call manageView, which moves components, resizes
 * them against SBFrame and resets the form. The To box drives an autocomplete popup
 * (SuggestionPanel) fed by static lists and maps read from per-user text files. The Send and
 * Upload buttons check the input, store a BrowseFilePath in Global and start background threads,
 * which are kept in static lists.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.bean.BrowseFilePath;
import com.obvoria.core.bean.Global;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.CommonErrorClass;
import com.obvoria.core.network.application.MessageNotification;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.test.AudioConverter;
import com.obvoria.core.test.SimpleSoundCapture;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.Log;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;
import com.obvoria.core.utils.Validation;
import com.wet.wired.jsr.player.JPlayer;
import com.wet.wired.jsr.recorder.JRecorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.text.BadLocationException;

import org.apache.log4j.Logger;

/**
 * Only one instance exists: the constructor is private and getSendFile creates it lazily, and
 * static helpers reach it through the sendFile field, so they need getSendFile to have run first.
 * The layout is absolute (null layout). Every position is in pixels and must be kept consistent
 * between the constructor, manageView and resizeComponents.
 */
public class SendFile extends JPanel {
	private static final long serialVersionUID = -629233590733674214L;
	private static Logger log = Logger.getLogger(SendFile.class);
	private JRadioButton rdbtnElectronicSend;
	private JRadioButton rdbtnPrint;
	private ButtonGroup buttonGroup =new ButtonGroup();
	private JPanel panel;
	private JLabel lblNewLabel,lblNewLabel_1,lblTo,lblSelectedFiles,lblNewLabel_2,lblFolders;
	private ArrayList<String> listText = new ArrayList<String>();
	private String emails = "";
	/**
	 * The popup now shown for the To box, or null; showSuggestion replaces it, and
	 * SuggestionPanel.hide clears it only while it is still the current one.
	 */
	private SuggestionPanel suggestion;
	private String testTxt = "";
	/**
	 * Existing uploads picked for re-sharing. When this list is not empty, Send and Upload start a
	 * FileShareThread on it instead of a new upload. Clear, reset and the end of a share all empty
	 * it.
	 */
	private List<RecordGUI> shareUploads;
	/**
	 * Backing list for the popup entries; createSuggestionList rebuilds it on every call, and
	 * addToPopUpList caps it at six.
	 */
	private List<String> listObjects = new ArrayList<String>();
	/**
	 * Static autocomplete entries (contact emails and group names) shared by every caller;
	 * matchingMails sorts this list in place, so its order changes for everyone.
	 */
	private static List<String> objects = new ArrayList<String>();
	/**
	 * Staging list for addresses to check against objects; matchingMails empties it at the end of
	 * every run.
	 */
	private List<String> listValidMails = new ArrayList<String>();
	/**
	 * Print-mode address book mapping an email key to a postal address value, in the form parsed
	 * by splitAddressByComma.
	 */
	private static Map<String,String> readAllAddressObjects =new HashMap<String,String>();
	/**
	 * Maps a group name to the text that replaces it when the group is picked from the popup.
	 */
	private  static Map<String,String> loadGroups =new HashMap<String,String>();
	/**
	 * Output of matchingMails: the addresses from the last check that are not yet in objects.
	 */
	public List<String> sendToEmails = new ArrayList<String>();
	/**
	 * Threads started for uploads, notifications and contact matching; clearUIParams empties this
	 * list but does not stop the threads.
	 */
	private static List<Thread> uploadThreadList = new ArrayList<Thread>();
	private static List<Thread> shareThreadList = new ArrayList<Thread>();
	private static SendFile sendFile;
	private JCheckBox chckbxNewCheckBox;
	public BrowseFilePath browseFilePath;
	private static JComboBox comboBox;
	private JLabel lblExpireOn;
	private JScrollPane scrollPane;
	public JTextArea textArea = new JTextArea();
	private JTextArea textArea_1 = new JTextArea();
	private JCheckBox chckbxDefault;
	private JButton btnSend;
	private JButton btnBrowse;
	private FileCollection fileCollection;
	private JLabel lbld;
	private JTextField textField_1;
	private JTextField fromTextField;
	private UserAccount selectedAccount;
	public JButton btnClear;
	private JButton btnReset;
	private JScrollPane scrollPane_1;
	private JPanel errorPanel;
	private JFileChooser fileChooser;
	private JLabel errorIcon;
	private String printAddress;
	private JLabel lblMessage;
	private JLabel lblpassword;
	private List<String> selectedFileNames1;
	private JLabel capturelbl;
	private JRecorder jr;
	/**
	 * Path of the current screen-recording file, built from the capture directory and a timestamp
	 * when recording starts.
	 */
	private static String vidFile;
	private JPlayer jp;
	/**
	 * One voice recorder reused for every start and stop pair made through the recording links.
	 */
	private SimpleSoundCapture sCapture= new SimpleSoundCapture();
	private StopRecording stopRecording;
	private JLabel hhlbl;
	private JLabel mmlbl;
	private JLabel sslbl;
	private JLabel label_2;
	private JLabel lblNewLabel_5;
	private RecordingTimerThread recordingTimerThread;
	private AudioConverter audioConverter;
	private JLabel errorMessage;
	private JLabel lblFrom;
	
	public void setFileCollection(FileCollection fileCollection) {
		this.fileCollection = fileCollection;
	}
	public JLabel getCapturelbl() {
		return capturelbl;
	}
	public void setCapturelbl(JLabel capturelbl) {
		this.capturelbl = capturelbl;
	}
	public JRecorder getJr() {
		return jr;
	}
	public void setJr(JRecorder jr) {
		this.jr = jr;
	}
	public List<String> getSelectedFileNames1() {
		return selectedFileNames1;
	}
	public void setSelectedFileNames1(List<String> selectedFileNames1) {
		this.selectedFileNames1 = selectedFileNames1;
	}
	public JComboBox getDriveComboBox_1() {
		return driveComboBox_1;
	}
	public void setDriveComboBox_1(JComboBox driveComboBox_1) {
		this.driveComboBox_1 = driveComboBox_1;
	}
	public JRadioButton getRdbtnUpload() {
		return rdbtnUpload;
	}
	public void setRdbtnUpload(JRadioButton rdbtnUpload) {
		this.rdbtnUpload = rdbtnUpload;
	}
	public UserAccount getSelectedAccount() {
		return selectedAccount;
	}
	public void setSelectedAccount(UserAccount selectedAccount) {
		this.selectedAccount = selectedAccount;
	}
	/**
	 * Wraps resizeSendFile in a Runnable so a resize can be scheduled as a task; run is
	 * synchronized on the wrapper object, not on the panel.
	 */
	class ResizeSendFile implements Runnable{ 
		public synchronized void run() {
			resizeSendFile();
		}
	}
	/**
	 * Matches the panel to SBFrame's current width and height, then moves the children and
	 * repaints; manageView calls this after every mode switch.
	 */
	public void resizeSendFile(){
		setBounds(getX(),getY(),SBFrame.getWidth(),SBFrame.getHeight());
		resizeComponents();
		repaint();
	}
	/**
	 * Anchors the recording links to the right edge and lays the form out top to bottom for the
	 * current size. Each y comes from a component placed earlier in the same branch, so the order
	 * of the setBounds calls matters: moving one up would make it read a stale position.
	 */
	public void resizeComponents()
	{
		/**********screen recording, voice recording resize **************/
		capturelbl.setBounds(SBFrame.getWidth()-240,capturelbl.getY(),capturelbl.getWidth(),capturelbl.getHeight());
		// Fixed offsets from the frame width keep these labels at the right edge; for example,
		// with a width of 800 the hours label sits at x 597 and the seconds label at x 633.
		lblVoiceRecording.setBounds(SBFrame.getWidth()-236,lblVoiceRecording.getY(),lblVoiceRecording.getWidth(),lblVoiceRecording.getHeight());
		lblStopRecording.setBounds(SBFrame.getWidth()-242,lblStopRecording.getY(),lblStopRecording.getWidth(),lblStopRecording.getHeight());
		sslbl.setBounds(SBFrame.getWidth()-167,sslbl.getY(),sslbl.getWidth(),sslbl.getHeight());
		lblNewLabel_5.setBounds(SBFrame.getWidth()-172,lblNewLabel_5.getY(),lblNewLabel_5.getWidth(),lblNewLabel_5.getHeight());
		mmlbl.setBounds(SBFrame.getWidth()-185,mmlbl.getY(),mmlbl.getWidth(),mmlbl.getHeight());
		label_2.setBounds(SBFrame.getWidth()-190,label_2.getY(),label_2.getWidth(),label_2.getHeight());
		hhlbl.setBounds(SBFrame.getWidth()-203,hhlbl.getY(),hhlbl.getWidth(),hhlbl.getHeight());
		// On macOS the same labels are placed again with their own offsets, which override the
		// values just set.
		if(OSDetector.isMac()){
			capturelbl.setBounds(SBFrame.getWidth()-240,capturelbl.getY(),capturelbl.getWidth(),capturelbl.getHeight());
			lblVoiceRecording.setBounds(SBFrame.getWidth()-243,lblVoiceRecording.getY(),lblVoiceRecording.getWidth(),lblVoiceRecording.getHeight());
			lblStopRecording.setBounds(SBFrame.getWidth()-249,lblStopRecording.getY(),lblStopRecording.getWidth(),lblStopRecording.getHeight());
			sslbl.setBounds(SBFrame.getWidth()-167,sslbl.getY(),sslbl.getWidth(),sslbl.getHeight());
			lblNewLabel_5.setBounds(SBFrame.getWidth()-170,lblNewLabel_5.getY(),lblNewLabel_5.getWidth(),lblNewLabel_5.getHeight());
			mmlbl.setBounds(SBFrame.getWidth()-185,mmlbl.getY(),mmlbl.getWidth(),mmlbl.getHeight());
			label_2.setBounds(SBFrame.getWidth()-188,label_2.getY(),label_2.getWidth(),label_2.getHeight());
			hhlbl.setBounds(SBFrame.getWidth()-203,hhlbl.getY(),hhlbl.getWidth(),hhlbl.getHeight());
		}
		/**************Ends Here********************************/

		// If Electronic send or print radio button is selected

		if(!rdbtnUpload.isSelected()){
			// Send and Print layout: the message box starts 9% of the frame height below the top
			// of the To box. For example, a frame height of 600 and a To box at y 103 give y = 54
			// + 103 = 157.
			int y=(int) (SBFrame.getHeight().intValue()*.09)+scrollPane.getY();
			// The To box is 7% of the panel height tall, and its width leaves a 280-pixel margin
			// on the panel's width.
			scrollPane.setBounds(scrollPane.getX(),scrollPane.getY(),getWidth()-280,(int) (getHeight()*.07));
			scrollPane.setViewportView(textArea);
			scrollPane_1.setBounds(scrollPane_1.getX(),y,getWidth()-280,(int) (getHeight()*.13));
			scrollPane_1.setViewportView(textArea_1);
			lblMessage.setBounds(lblMessage.getX(), y, lblMessage.getWidth(),lblMessage.getHeight());
			// The password field goes 15% of the frame height below the top of the message box;
			// the check box and its label use 16%, which puts them a little lower.
			y=(int) (SBFrame.getHeight().intValue()*.15)+scrollPane_1.getY();
			passwordField.setBounds(passwordField.getX(),y+10,getWidth()-302,passwordField.getHeight());
			 y=(int) (SBFrame.getHeight().intValue()*.16)+scrollPane_1.getY();
			chckbxNewCheckBox.setBounds(chckbxNewCheckBox.getX(),y+9,chckbxNewCheckBox.getWidth(),chckbxNewCheckBox.getHeight());
			lblpassword.setBounds(lblpassword.getX(),y,lblpassword.getWidth(),lblpassword.getHeight());
			y=(int) (SBFrame.getHeight().intValue()*.09)+passwordField.getY();
			// The file list's width leaves a 340-pixel margin. Its height follows its inner scroll
			// pane, which is resized to the same width at the list's origin.
			fileCollection.setBounds(fileCollection.getX(),y,getWidth()-340,this.fileCollection.getScrollPane().getHeight());
			fileCollection.getScrollPane().setBounds(0, 0, getWidth()-340, this.fileCollection.getScrollPane().getHeight());
			JPanel filesCountLPanel = this.fileCollection.getFilesCountLPanel();
			// The file count strip is pinned 350 pixels above the frame's bottom edge, whatever
			// the other rows do.
			filesCountLPanel.setBounds(filesCountLPanel.getX(),SBFrame.getHeight().intValue()-350,filesCountLPanel.getWidth(), filesCountLPanel.getHeight());
			lblNewLabel_2.setBounds(lblNewLabel_2.getX(), y,lblNewLabel_2.getWidth(), lblNewLabel_2.getHeight());
			lblSelectedFiles.setBounds(lblSelectedFiles.getX(), y,lblSelectedFiles.getWidth(), lblSelectedFiles.getHeight());
			lblFolders.setBounds(lblFolders.getX(), y+18,lblFolders.getWidth(), lblFolders.getHeight());
			y=(int) (SBFrame.getHeight().intValue()*.09)+passwordField.getY();
			// Browse sits just right of the file list. With fileCollection at x 145 and a panel
			// width of 700, the list is 360 wide and Browse lands at x 515, 10 pixels past the
			// list's right edge. Clear goes 39 pixels below Browse and 8 pixels to the left.
			btnBrowse.setBounds(fileCollection.getWidth()+155,y,btnBrowse.getWidth(),btnBrowse.getHeight());
			btnClear.setBounds(btnBrowse.getX()-8,btnBrowse.getY()+39,btnClear.getWidth(),btnClear.getHeight());
			panel.setBounds(panel.getX(),panel.getY(),getWidth()-135,panel.getHeight());
			// The bottom buttons share one baseline, 170 pixels above the panel's bottom.
			btnReset.setBounds(btnReset.getX(),getHeight()-170,btnReset.getWidth(),btnReset.getHeight());
			btnSend.setBounds(btnSend.getX(),getHeight()-170,btnSend.getWidth(),btnSend.getHeight());
			buttonUpload.setBounds(buttonUpload.getX(),getHeight()-170,buttonUpload.getWidth(),buttonUpload.getHeight());
			}
		//here when upload radio button is selected
		else{
			// Upload layout: there is no To box, so the rows stack below the drive list with
			// 10-pixel gaps instead of frame-height fractions. For example, a drive list at y 74
			// that is 24 high puts the message box at y 108.
			driveComboBox_1.setBounds(driveComboBox_1.getX(),driveComboBox_1.getY(),driveComboBox_1.getWidth(),driveComboBox_1.getHeight());
			int y=driveComboBox_1.getY()+driveComboBox_1.getHeight()+10;
			tolabelforDrive.setBounds(tolabelforDrive.getX(), tolabelforDrive.getY(),tolabelforDrive.getWidth(),tolabelforDrive.getHeight());
			scrollPane_1.setBounds(scrollPane_1.getX(),y,getWidth()-280,(int) (getHeight()*.13));
			scrollPane_1.setViewportView(textArea_1);
			lblMessage.setBounds(lblMessage.getX(), lblMessage.getY(), lblMessage.getWidth(),lblMessage.getHeight());
			y =scrollPane_1.getY()+scrollPane_1.getHeight()+10;
			passwordField.setBounds(passwordField.getX(),y+3,getWidth()-302,passwordField.getHeight());
			chckbxNewCheckBox.setBounds(chckbxNewCheckBox.getX(),y+9,chckbxNewCheckBox.getWidth(),chckbxNewCheckBox.getHeight());
			lblpassword.setBounds(lblpassword.getX(),y,lblpassword.getWidth(),lblpassword.getHeight());
			y=passwordField.getHeight()+passwordField.getY()+10;
			fileCollection.setBounds(fileCollection.getX(),y,getWidth()-340,this.fileCollection.getScrollPane().getHeight());
			fileCollection.getScrollPane().setBounds(0, 0, getWidth()-340, this.fileCollection.getScrollPane().getHeight());
			JPanel filesCountLPanel = this.fileCollection.getFilesCountLPanel();
			filesCountLPanel.setBounds(filesCountLPanel.getX(),SBFrame.getHeight().intValue()-350,filesCountLPanel.getWidth(), filesCountLPanel.getHeight());
			lblNewLabel_2.setBounds(lblNewLabel_2.getX(), y,lblNewLabel_2.getWidth(), lblNewLabel_2.getHeight());
			lblSelectedFiles.setBounds(lblSelectedFiles.getX(), y,lblSelectedFiles.getWidth(), lblSelectedFiles.getHeight());
			lblFolders.setBounds(lblFolders.getX(), y+18,lblFolders.getWidth(), lblFolders.getHeight());
			y=passwordField.getHeight()+passwordField.getY()+10;

			btnBrowse.setBounds(fileCollection.getWidth()+155,y,btnBrowse.getWidth(),btnBrowse.getHeight());
			btnClear.setBounds(btnBrowse.getX()-8,btnBrowse.getY()+39,btnClear.getWidth(),btnClear.getHeight());
			panel.setBounds(panel.getX(),panel.getY(),getWidth()-135,panel.getHeight());
			btnReset.setBounds(btnReset.getX(),getHeight()-170,btnReset.getWidth(),btnReset.getHeight());
			btnSend.setBounds(btnSend.getX(),getHeight()-170,btnSend.getWidth(),btnSend.getHeight());
			buttonUpload.setBounds(buttonUpload.getX(),getHeight()-170,buttonUpload.getWidth(),buttonUpload.getHeight());				
		}
	}
	public JButton getBtnReset() {
		return btnReset;
	}
	public void setBtnReset(JButton btnReset) {
		this.btnReset = btnReset;
	}
	public void setBtnClear(JButton btnClear) {
		this.btnClear = btnClear;
	}



	public JRadioButton getRdbtnElectronicSend() {
		return rdbtnElectronicSend;
	}
	public void setRdbtnElectronicSend(JRadioButton rdbtnElectronicSend) {
		this.rdbtnElectronicSend = rdbtnElectronicSend;
	}
	public JRadioButton getRdbtnPrint() {
		return rdbtnPrint;
	}
	public void setRdbtnPrint(JRadioButton rdbtnPrint) {
		this.rdbtnPrint = rdbtnPrint;
	}
	public JLabel getLblpassword() {
		return lblpassword;
	}
	public JPasswordField getPasswordField() {
		return passwordField;
	}
	/**
	 * Returns the live static map itself, so a caller that changes it changes what every group
	 * pick inserts.
	 */
	public static Map<String, String> getLoadGroups() {
		return loadGroups;
	}
	public static void setLoadGroups(Map<String, String> loadGroups) {
		SendFile.loadGroups = loadGroups;
	}
	public String getPrintAddress() {
		return printAddress;
	}
	public void setPrintAddress(String printAddress) {
		this.printAddress = printAddress;
	}
	public static Map<String, String> getReadAllAddressObjects() {
		return readAllAddressObjects;
	}
	public static void setReadAllAddressObjects(
			Map<String, String> readAllAddressObjects) {
		SendFile.readAllAddressObjects = readAllAddressObjects;
	}
	public JButton getBtnClear() {
		return btnClear;
	}
	public JButton getBtnBrowse() {
		return btnBrowse;
	}
	public JCheckBox getChckbxNewCheckBox() {
		return chckbxNewCheckBox;
	}
	public JTextArea getTextArea() {
		return textArea;
	}
	public static List<Thread> getUploadThreadList() {
		return uploadThreadList;
	}
	/**
	 * @param uploadThreadList the uploadThreadList to set
	 */
	public static void setUploadThreadList(List<Thread> uploadThreadList) {
		SendFile.uploadThreadList = uploadThreadList;
	}

	public JButton getBtnSend() {
		return btnSend;
	}
	public JFileChooser getFileChooser() {
		return fileChooser;
	}
	public JTextField getFromTextField() {
		return fromTextField;
	}
	public JPanel getErrorPanel() {
		return errorPanel;
	}
	public JTextArea getTextArea_1() {
		return textArea_1;
	}
	public JTextField getTextField_1() {
		return textField_1;
	}
	public JScrollPane getScrollPane_1() {
		return scrollPane_1;
	}
	public FileCollection getFileCollection() {
		return fileCollection;
	}
	public static List<String> getObjects() {
		return objects;
	}
	public static void setObjects(List<String> objects) {
		SendFile.objects = objects;
	}
	public JButton getButtonUpload() {
		return buttonUpload;
	}
	public void setButtonUpload(JButton buttonUpload) {
		this.buttonUpload = buttonUpload;
	}
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);

	/**
	 * Shows msg in this panel's own error label next to the icon; setErrors, by contrast, routes
	 * messages through CommonErrorClass.
	 */
	public void setError(String msg){
		this.errorIcon.setVisible(true);

		this.errorMessage.setFont(messageFont);
		this.errorMessage.setText(msg);
		this.errorMessage.setVisible(true);
	}

	/**
	 * remove error from bar
	 */
	public void removeError(){
		this.errorIcon.setVisible(false);
		this.errorMessage.setVisible(false);
	}

	private JPasswordField passwordField;
	private JButton buttonUpload;
	private JRadioButton rdbtnUpload;
	private JComboBox driveComboBox_1;
	private JLabel tolabelforDrive;
	private JLabel stopReclbl;
	private JLabel lblVoiceRecording;
	private JLabel lblStopRecording;
	/**
	 * Creates the panel on the first call and returns the same instance after that; there is no
	 * locking around the null check.
	 */
	public static SendFile getSendFile() {
		if(sendFile==null)
			sendFile =new SendFile();
		return sendFile;
	}
	/**
	 * Works on the static instance's Browse button; the password check box is enabled only while
	 * Send is selected.
	 */
	public void visibleBrowseButton(){
		sendFile.getBtnBrowse().setVisible(true);
		if(rdbtnElectronicSend.isSelected())
			getChckbxNewCheckBox().setEnabled(true);
		else
			getChckbxNewCheckBox().setEnabled(false);

	}
	
	public static void loadFirstTimeContacts(){
		objects = getObjects();
	}
	
	/**
	 * Resets the clear and browse buttons when no files are selected.
	 * 
	 * @param config
	 */
	public static void readEmailsFromFile(IConfigFile config) {
		Log.write("Class: SendFile, function: readEmailFromFile, des: Email read");
		// Does nothing before the singleton and its file list exist; the path array is wrapped
		// only to take its size.
		if(sendFile != null && sendFile.getFileCollection() != null && Arrays.asList(sendFile.getFileCollection().getFilePathList()).size() == 0){
			sendFile.getBtnClear().setVisible(false);
			sendFile.visibleBrowseButton();
		}
	}

	/**
	 * Validating Address and giving Email address.
	 * 
	 * @function : validatePrintEmailAddress
	 * @param print_email
	 * @return validprintEmail;
	 */
	public String[] validatingPrintEmail(String print_email) {
		String validprintEmail[] = print_email.split("\\>,");
		return validprintEmail;
	}

	/**
	 * Splits an entry into email and address.
	 * 
	 * @param emailWithAddress
	 * @return validEmail;
	 */
	public String[] validEmail(String emailWithAddress) {
		String validEmail[] = emailWithAddress.split("\\<");
		return validEmail;
	}

	/**
	 * Returns the current suggestion objects.
	 */
	public static List<String> getUpdatedEmailsFromFile() {
		return objects;
	}

	/**
	 * Adds the given emails and addresses to the print address map.
	 * 
	 * @param emailsAndAddress.
	 * 
	 */
	public static void printFileUserAddress(Map<String,String> emailsAndAddress){
		Map<String, String> finalEmail  = new HashMap<String, String>();

		// Check for Duplication Address and Emails.
		if (emailsAndAddress != null && emailsAndAddress.size() > 0) {
			// Check Duplication.
			if (readAllAddressObjects != null) {
				for (Map.Entry<String, String> entry : emailsAndAddress
						.entrySet()) {
					// check key already not get existed.
					if (!readAllAddressObjects.containsKey(entry.getKey())) {
						finalEmail.put(entry.getKey(), entry.getValue());
					}
				}		
			}

			// set new email and address.
			for (Map.Entry<String,String> entry : emailsAndAddress.entrySet()) {
				// Every incoming pair is written, so an address already stored under the same
				// email is replaced; null or empty input changes nothing.
				readAllAddressObjects.put(entry.getKey(),entry.getValue());				
			}
		}
	}

	/**
	 * Static entry point that forwards to the instance method through sendFile, so the singleton
	 * must already exist.
	 */
	public static void addContact_Emails(List<String> emails){
		sendFile.addContactEmails(emails);
	}	


	/**
	 * Adding contact to auto suggession list.
	 * 
	 * @param emails
	 */
	public void addContactEmails(List<String> emails){
		// A SuggestionPanel built without a popup is used only for its matching logic, which works
		// on this panel's listValidMails and sendToEmails. After the call, sendToEmails holds the
		// given addresses that are not already in objects.
		new SuggestionPanel().addEmails(emails);	
	}

	/**
	 * Adds a group name to the auto-suggestion list.
	 * 
	 * @param groupName
	 */
	public void addGroupNameInAutoSuggesstionFile(String groupName){
		// Blank names are ignored, and a name already present is not added twice.
		if (!StringUtils.isEmpty(groupName)) {
			List<String> group = new ArrayList<String>();
			group.add(groupName);
			if(!objects.contains(groupName))
				objects.add(groupName);
		}
	}

	/**
	 * Adding and matching un-matched user contact.
	 * 
	 * @param unMatchedContacts
	 * @param chatEnable
	 */
	public void addUnMatchedContacts(List<String> unMatchedContacts,boolean chatEnable){
		// Matching runs on its own thread so the Send handler on the event thread does not wait
		// for it; the thread is tracked with the upload threads.
		UnMatchContactThread unMatchContactThread = new UnMatchContactThread(unMatchedContacts,chatEnable);
		Thread unMatchContactThreadz =new Thread(unMatchContactThread);
		uploadThreadList.add(unMatchContactThreadz);
		unMatchContactThreadz.start();
	}

	/**
	 * Serves as the autocomplete popup for the To box. When built with the no-argument
	 * constructor, it is only a helper that compares addresses against known contacts. It reads
	 * and writes the outer panel's lists and the static maps, so its own state is just the popup,
	 * its list, the typed fragment and the insertion offset.
	 */
	public class SuggestionPanel {
		private JList list = null;
		private JPopupMenu popupMenu;
		/**
		 * The fragment being completed; createSuggestionList narrows it to the text after the last
		 * comma.
		 */
		private String subWord;
		/**
		 * Caret offset where the rest of the chosen entry is inserted.
		 */
		private int insertionPosition;
		String newSubWord = "";
		String str = null;
		boolean alreadyStored = false;

		public SuggestionPanel() {

		}

		/**
		 * Builds the popup for the fragment typed before position. If nothing matches, list stays
		 * null and the popup is never shown; showSuggestion checks for this and discards the
		 * object.
		 */
		public SuggestionPanel(JTextArea textarea, int position, String subWord, Point location) {
			this.insertionPosition = position;
			this.subWord = subWord.toLowerCase();
			this.popupMenu = new JPopupMenu();
			this.popupMenu.removeAll();
			this.popupMenu.setOpaque(true);
			this.popupMenu.setBorder(null);
			this.list = createSuggestionList(position, subWord);
			if (list == null)
				return;
			this.popupMenu.add(this.list, BorderLayout.CENTER);
			// The popup opens at the caret's view location, pushed down by the text area's
			// baseline.
			popupMenu.show(textArea, location.x, textArea.getBaseline(0, 0) + location.y);
		}

		/**
		 * Adds mails to the valid mail list and matches them against known
		 * contacts.
		 * 
		 * @param mails
		 */
		public void addEmails(List<String> mails){
			// Queues the mails and compares them at once; the queue is empty again when this
			// returns.
			for (String mail : mails) {
				listValidMails.add(mail);
			}
			matchingMails();
		}

		/**
		 * Same as addEmails but takes an array; the Send handler passes the comma-split To
		 * entries.
		 */
		public void check(String[] emails) {
			for (String str : emails) {
				listValidMails.add(str);
			}
			matchingMails();
		}

		/*
		 * Collects the mails not found in the list of objects into sendToEmails.
		 */
		public void matchingMails() {
			sendToEmails.clear();
			Collections.sort(sendFile.objects);
			if (listValidMails != null) {
				Collections.sort(listValidMails);
			}
			// Duplicates are removed before matching, or an unknown address typed twice would be
			// reported twice.
			listValidMails = removeDuplicateEmails();

			if (listValidMails != null && listValidMails.size() > 0) {
				for (String str : listValidMails) {
					alreadyStored = false;
					if (SendFile.objects != null && SendFile.objects.size() > 0) {
						for (String str1 : sendFile.objects) {
							if (str1.equals(str))
								alreadyStored = true;
						}
					}
					if (!alreadyStored) {
						sendToEmails.add(str);
					}
				}
			}
			// Clearing here means each call looks only at the mails queued since the previous one.
			listValidMails.clear();
		}

		//Remove duplicate emails.
		public List<String> removeDuplicateEmails() {
			List<String> removeDuplicate = new ArrayList<String>();
			List<String> originalList = new ArrayList<String>();
			boolean flag = false;
			if (listValidMails != null && listValidMails.size() > 0) {
				for (String mail : listValidMails) {
					if (removeDuplicate.isEmpty()) {
						removeDuplicate.add(mail);
					} else {
						flag = false;
						for (String original : originalList) {
							if (original.equalsIgnoreCase(mail)) {
								flag = true;
							}
						}
						if (!flag)
							removeDuplicate.add(mail);
					}
					originalList.clear();
					for (String remove : removeDuplicate) {
						originalList.add(remove);
					}
				}
			}

			return originalList;
		}

		/**
		 * Closes the popup, and forgets it only if it is still the current suggestion, so an older
		 * panel that hides late does not clear a newer one.
		 */
		public void hide() {
			popupMenu.setVisible(false);
			if (suggestion == this) {
				suggestion = null;
			}
		}

		private JList createSuggestionList(int position, String subWord) {
			listObjects.clear();
			String[] subwords = subWord.split(",");
			subWord = subwords[subwords.length - 1];
			this.subWord = subWord;
			boolean noMatch = true;
			if (rdbtnPrint.isSelected() && readAllAddressObjects != null
					&& readAllAddressObjects.size() > 0) {
				Iterator<Map.Entry<String, String>> itradd = readAllAddressObjects.entrySet().iterator();
				while( itradd.hasNext()) {
					Map.Entry<String, String> entry = itradd.next();
					String keyz = entry.getKey();
					if (keyz.toLowerCase().startsWith(subWord.toLowerCase())) {
						addToPopUpList(keyz);
						noMatch = false;

					}
				}
			} else if (rdbtnElectronicSend.isSelected() && objects != null && objects.size() > 0) {
				for (String string : objects) {
					if (string.toLowerCase().startsWith(subWord.toLowerCase())) {
						addToPopUpList(string);
						noMatch = false;

					}
				}
			}

			if(noMatch){
				listObjects.clear();
				return null;
			}
			list = new JList(listObjects.toArray());
			list.setSelectedIndex(0);
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// A single click accepts the clicked entry at once, the same path that Enter takes.
			list.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 1) {
						insertSelection();
					}
				}
			});
			return list;
		}

		/**
		 * Adds str unless an equal string is already listed or six entries are already there, so
		 * the popup shows at most six distinct matches, in the order they were found.
		 */
		public void addToPopUpList(String str){
			if(listObjects.size() == 0){
				listObjects.add(str);
			}else if(listObjects.size() > 0){
				boolean flag = true;
				for (String string : listObjects) {
					if(string.equals(str))
						flag = false;
				}
				if(flag){
					if(listObjects.size()<6)
						listObjects.add(str);
				}
			}
		}

		/**
		 * Adds data to the suggestion objects if not already present.
		 * 
		 * @param data
		 */
		public void writeDataToFile(String data) {
			// Extends only a list that already has entries: a null or empty objects list is left
			// unchanged, and values already present are not added again.
			if (objects != null && objects.size() > 0 ) {
				if(!objects.contains(data))
					objects.add(data);
			}
		}

		public boolean insertSelection() {
			if (list == null || list.getSelectedValue() == null)
				return false;
			try {
				String selectedSuggestion = ((String) list.getSelectedValue()).substring(subWord.length());
				// Print mode appends the stored postal address in angle brackets, producing the
				// "email<address>," form that the Send handler parses; nothing is inserted when no
				// address is stored for the key.
				if (rdbtnPrint.isSelected()) {
					String address = matchingEmail((String) list.getSelectedValue());
					if(address != null && !address.isEmpty()){
						textArea.getDocument().insertString(insertionPosition,selectedSuggestion+"<"+address+">"+",", null);
					}
				}else{
					// Implementation of group sharing.
					String selectedSugg = ((String) list.getSelectedValue());
					// An entry without "@" is treated as a group name: the typed fragment is
					// removed and replaced by the group's value from loadGroups, so the whole
					// fragment is swapped rather than completed.
					if(!selectedSugg.contains("@")){

						String selected = showGroupMails(selectedSugg);
						if(selected != null && !selected.equals(selectedSugg)){
							textArea.getDocument().remove(insertionPosition-subWord.length(), subWord.length());
							textArea.getDocument().insertString(insertionPosition-subWord.length(),selected+"", null);
						}else if(selected!= null && selected.equals(selectedSugg)){
							setErrors("Sorry no contacts found in group.");
							hideSuggestion();
							return true;
						}
					}
					else{
						textArea.getDocument().insertString(insertionPosition,selectedSuggestion+",", null);
					}
					// End of Implementation of group sharing.
				}
				hideSuggestion();
				return true;
			} catch (BadLocationException e1) {
				log.error(e1.getMessage());
				e1.printStackTrace();
			}
			hideSuggestion();
			return false;
		}

		/**
		 * Returns the value stored under selectedSuggestion. Returns the suggestion itself when no
		 * key matches, and null when no groups are loaded.
		 */
		public String showGroupMails(String selectedSuggestion){
			String selected = null;
			if(loadGroups != null && loadGroups.size() > 0){
				Set<Map.Entry<String, String>> groupsSet = loadGroups.entrySet();
				Iterator<Map.Entry<String, String>> listOfGroups = groupsSet.iterator();
	        	while( listOfGroups.hasNext() ) {
	        		Map.Entry<String, String> groupObject = listOfGroups.next();  
	        		if(groupObject.getKey().equals(selectedSuggestion)){
	        			selected = groupObject.getValue();
	        			break;
	        		}
	        		else
	        			selected = selectedSuggestion;
	        					}
			}
			return selected;
		}

		/**
		 * Clamped at the first entry; moveDown likewise stops at the last, so with three entries,
		 * pressing Down at index 2 keeps index 2.
		 */
		public void moveUp() {
			int index = Math.max(list.getSelectedIndex() - 1, 0);
			selectIndex(index);
		}

		public void moveDown() {
			int index = Math.min(list.getSelectedIndex() + 1, list.getModel()
					.getSize() - 1);
			selectIndex(index);
		}

		/**
		 * Puts back the caret offset read before the selection change, deferred with invokeLater
		 * so it runs after events already queued.
		 */
		private void selectIndex(int index) {
			final int position = textArea.getCaretPosition();
			list.setSelectedIndex(index);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					textArea.setCaretPosition(position);
				}
			});
		}
	}
	/**
	 * get and match with selected value and map object.
	 * 
	 * @param key
	 * @return address
	 */
	public String matchingEmail(String key){
		// Scans every entry for an exact, case-sensitive key match and returns its address, or
		// null when the key is absent; because map keys are unique, at most one entry matches.
		Set<Map.Entry<String, String>> set = readAllAddressObjects.entrySet(); 
		Iterator<Map.Entry<String, String>> itradd = set.iterator();
		String address = null;
		while( itradd.hasNext()) {
			Map.Entry<String, String> entry = itradd.next();
			String keyz = entry.getKey();
			if(key.equals(keyz)){
				address = entry.getValue();
			}
		}
		return address;
	}
	/**
	 * Read all email objects from File in array and convert it into a List.
	 * 
	 * @param config
	 * @return readObjectList;
	 */
	public static List<String> readAllObjects(IConfigFile config) {
		// The file sits in DIRECTORY_PATH_DATA, named from SUGGESTION_FILE_NAME plus the user's
		// email ID. It is created empty when missing, so a first run returns a list holding one
		// empty string.
		File file = null;
		StringBuffer strContent = null;

		try {
			File tempDir = new File(Constant.DIRECTORY_PATH_DATA);
			if (!tempDir.exists())
				tempDir.mkdir();
			file = new File(Constant.DIRECTORY_PATH_DATA
					+ Constant.SUGGESTION_FILE_NAME + config.getEmailID()
					+ ".txt");
			if(!file.exists())
				file.createNewFile(); 
			if (!file.exists()) {
				try {
					file.createNewFile();
					log.info(Constant.SUGGESTION_FILE_NAME + config.getEmailID()
							+ " FIle Created successfully ");
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			strContent = new StringBuffer("");
			FileInputStream fin = null;

			fin = new FileInputStream(file);
			// Reads the file as UTF-8, the encoding it is written in, one character at a time.
			InputStreamReader reader = new InputStreamReader(fin, "UTF-8");
			int ch;
			while((ch=reader.read())!=-1) { strContent.append((char)ch);

			}

			fin.close();
		} catch (FileNotFoundException e) {
			log.error("File " + file.getAbsolutePath()
					+ " could not be found on filesystem");
		} catch (IOException ioe) {
			log.error("Exception while reading the file" + ioe);
		}
		// On a read failure the error is logged, and whatever was collected so far is still split.
		return splitByComma(strContent);

	}

	public static List<String> splitByComma(StringBuffer strContent) {
		List<String> readObjectList = new ArrayList<String>();
		String str = new String(strContent);
		String[] strObjects = str.split(",");
		if (strObjects.length > 0) {
			for (String strs : strObjects) {
				readObjectList.add(strs);
			}
		}
		return readObjectList;
	}

	/**
	 * Checks whether the given word is a valid email address.
	 * 
	 * @param newWord
	 * @return boolean
	 */
	public static boolean newEmailValidation(String newWord) {
		return Validation.isValidEmail(newWord);
	}

	protected void showSuggestionLater() {
		showSuggestion();
	}

	protected void showSuggestion() {
		hideSuggestion();
		int position = textArea.getCaretPosition();
		Point location;
		try {
			location = textArea.modelToView(position).getLocation();
		} catch (BadLocationException e2) {
			log.error(e2.getMessage());
			e2.printStackTrace();
			return;
		}
		String text = textArea.getText();
		int start = Math.max(0, position - 1);
		for (; start > 0; start--) {
			if (Character.isWhitespace(text.charAt(start))) {
				start++;
				break;
			}
		}
		if (start > position)
			return;
		String subWord = text.substring(start, position);
		if (subWord.length() < 1)
			return;
		suggestion = new SuggestionPanel(textArea, position, subWord, location);
		if (suggestion.list == null)
			suggestion = null;
		textArea.requestFocusInWindow();
	}

	public void hideSuggestion() {
		if (suggestion != null)
			suggestion.hide();
	}

	/**
	 * Builds every component with absolute bounds, with no layout manager involved. The final two
	 * calls use fileCollection, the text fields, the check box and the radio buttons, so they must
	 * stay at the end.
	 */
	private SendFile() {
		setOpaque(false);
		setAlignmentY(Component.TOP_ALIGNMENT);
		setAlignmentX(Component.LEFT_ALIGNMENT);
		setVisible(false);
		setBackground(SystemColor.inactiveCaptionBorder);
		setFont(new Font("Tahoma", Font.PLAIN, 12));
		setForeground(Color.BLACK);
		setSize(new Dimension(4, 0));
		setMinimumSize(new Dimension(5, 10));
		setPreferredSize(new Dimension(580,500));
		setBorder(null);
		setLayout(null);

		// Accepts a dropped file list as a copy and adds each path that is not already a key of
		// fileCollection.getFiles(). Other data flavours are ignored without acceptDrop being
		// called, and failures while reading the transfer are only printed.
		setDropTarget(new DropTarget(null,new DropTargetListener() {

			public void dropActionChanged(DropTargetDragEvent arg0) {
			}

			public void drop(DropTargetDropEvent evt) {

				if (evt.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
					evt.acceptDrop(DnDConstants.ACTION_COPY);
					Transferable tr = evt.getTransferable();
					try {
						List<File> files = (List<File>) tr
								.getTransferData(DataFlavor.javaFileListFlavor);
						if (files != null && files.size() != 0) {
							for (File file : files) {
								String path = file.getAbsolutePath();
								if (fileCollection != null
										&& fileCollection.getFiles()
										.containsKey(path))
									continue;
								fileCollection.addFileRow(path, null);
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			}

			public void dragOver(DropTargetDragEvent arg0) {
			}

			public void dragExit(DropTargetEvent arg0) {
			}

			public void dragEnter(DropTargetDragEvent arg0) {
			}
		}));
		this.errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setBounds(0, 0, 579, 24);
		errorPanel.setLayout(null);

		this.errorIcon=new JLabel("errorIcon");
		this.errorIcon.setBounds(3, 1, 20, 22);
		this.errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
		this.errorIcon.setVisible(false);
		
		// Hidden error line: setError fills and shows it together with errorIcon, and removeError
		// hides both.
		errorMessage = new JLabel("Error connecting internet..");
		errorMessage.setVisible(false);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorMessage.setBounds(21, 2, 559, 20);
		
		lblFrom = new JLabel("From:");
		
		lblFrom.setVisible(true);
		lblFrom.setForeground(new Color(51, 51, 51));
		lblFrom.setBounds(59, 68, 37, 30);
		lblFrom.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		add(lblFrom);

		lblTo = new JLabel("To:");
		lblTo.setForeground(new Color(51, 51, 51));
		lblTo.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblTo.setBounds(59, 102, 21, 30);
		add(lblTo);

		final JButton btnA = new JButton("Address");
		btnA.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnA.setToolTipText("Click to Get Email-id from address book");
		btnA.setBorder(null);
		btnA.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AddressBook.getAddressBook(ConfigFile.getConfigFile(false));
			}
		});
		
		btnA.setBounds(415, 34, 63, 32);
		lblMessage = new JLabel("Note:");
        lblMessage.setForeground(new Color(51, 51, 51));
        lblMessage.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblMessage.setBounds(59, 163, 65, 17);
		add(lblMessage);
		
		btnBrowse = new JButton("");
		btnBrowse.setFocusable(false);
		btnBrowse.setContentAreaFilled(false);
		btnBrowse.setAlignmentY(Component.TOP_ALIGNMENT);
		btnBrowse.setBorderPainted(false);
		btnBrowse.setMargin(new Insets(2, 28, 2, 14));
		btnBrowse.setRolloverIcon(new ImageIcon(SendFile.class.getResource("/images/add2.png")));
		btnBrowse.setDisabledIcon(new ImageIcon(SendFile.class.getResource("/images/add2.png")));
		btnBrowse.setIcon(new ImageIcon(SendFile.class.getResource("/images/add1.png")));
		btnBrowse.setOpaque(false);
		btnBrowse.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Opens a multi-select chooser that accepts files and folders with no filter; the title
		// greets the signed-in user when ServiceApp has a user name. Each approved path is added
		// as a row.
		btnBrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				fileChooser=new JFileChooser();
				fileChooser.setMultiSelectionEnabled(true);
				ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
				if(serviceApp !=null && !StringUtils.isEmpty(serviceApp.getUserName()))
				fileChooser.setDialogTitle(Constant.DISPLAY_APP_NAME +" - Welcome, "+serviceApp.getUserName()); // Here title of browse option changes.
				else
					fileChooser.setDialogTitle("ObvoRia");
				int selection = JFileChooser.FILES_AND_DIRECTORIES;
				fileChooser.setFileSelectionMode(selection);
				fileChooser.setAcceptAllFileFilterUsed(false);
				int rVal = fileChooser.showOpenDialog(ServiceApp.getServiceApp().getFrame());
				if (rVal == JFileChooser.APPROVE_OPTION) {
					java.util.List<File> selectedFiles = Arrays.asList(fileChooser
							.getSelectedFiles());
					for (File file : selectedFiles) {
						String filePath = file.getAbsolutePath();
						fileCollection.addFileRow(filePath,null);
					}
				}
			}
		});
		btnBrowse.setToolTipText("Add");
		btnBrowse.setBorder(null);
		btnBrowse.setBounds(486, 300, 58, 33);
		add(btnBrowse);
		
		chckbxNewCheckBox = new JCheckBox("");
		chckbxNewCheckBox.setContentAreaFilled(false);
		chckbxNewCheckBox.setToolTipText("Secure it using password.");
		chckbxNewCheckBox.setSelectedIcon(new ImageIcon(Inbox.class.getResource("/images/checkbox_tic.png")));
		chckbxNewCheckBox.setIcon(new ImageIcon(Inbox.class.getResource("/images/checkbox.png")));
		chckbxNewCheckBox.setBackground(Color.WHITE);
		chckbxNewCheckBox.setFont(new Font("Tahoma", Font.PLAIN, 12));
		chckbxNewCheckBox.setForeground(SystemColor.controlDkShadow);
		chckbxNewCheckBox.setBounds(142, 261, 21, 16);
		// Ticking shows the password field. Unticking hides it and wipes its text, so a hidden
		// password is not carried into the request.
		chckbxNewCheckBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {	

				if(chckbxNewCheckBox.isSelected())
				{

					passwordField.setVisible(true);



				}
				else {
					passwordField.setVisible(false);
					passwordField.setText("");

				}
			}
		});
		add(chckbxNewCheckBox);

		btnSend = new JButton("");
		btnSend.setBorder(null);
		btnSend.setBorderPainted(false);
		btnSend.setFocusable(false);
		btnSend.setContentAreaFilled(false);
		btnSend.addActionListener(new ActionListener() {
			// Picks one of three paths: Print with files, Send with files, or a message-only send
			// when the file list is empty. An empty To box stops everything first. Validation
			// failures report through setErrors and return before any thread starts.
			public void actionPerformed(ActionEvent e) {
				ServiceApp.getRuningServiceApp().setDone(false);
				if(textArea.getText().isEmpty())
				{
					setErrors("Enter a valid email address to share your files with");
					return;
				}
				if((rdbtnPrint.isSelected())&&(fileCollection!=null && fileCollection.getFiles().size() != 0 )){

				
				if(rdbtnPrint.isSelected()){

					if((textArea.getText().trim())==null && textArea.getText().trim().isEmpty()){
						setErrors("Please enter a valid email address");
						return;
					}
					if(fileCollection.getFilePathList().length == 0){
						setErrors("Please select a file or folder to share");
						return;
					}


				}
				String print_email=textArea.getText().trim();
				String emailWithAddress[]=validatingPrintEmail(print_email);
				String TomailWithAddress[] =null;
				String toMails=null;
				String addresses=null;
				for(int i=0;i <emailWithAddress.length; i++)
				{
					try
					{
						TomailWithAddress = validEmail(emailWithAddress[i]);
						if(toMails!=null)
							toMails=toMails+","+TomailWithAddress[0];
						else
							toMails=TomailWithAddress[0];
						
						if(TomailWithAddress[1].endsWith(">"))
							TomailWithAddress[1]=TomailWithAddress[1].substring(0,TomailWithAddress[1].length()-1);
						if(addresses!=null)
							addresses=addresses+"^"+TomailWithAddress[1];
						else
							addresses=TomailWithAddress[1];

					}
					catch(Exception ex)
					{
						// An entry without "<" throws when index 1 is read, and the whole send is
						// dropped with this message.
						setErrors("Please enter a valid email format ");
						return;
						
					}
					
					
				}
				btnSend.setEnabled(true);
				Log.write("Calss Name :SendFile, Event of Send Button :actionPerformed(), Description : sharing/uploading file/folder");
				// Global carries the request to other code; it is cleared first, then set to the
				// new BrowseFilePath with the print flag on.
				Global.setObject(null);
				browseFilePath= new BrowseFilePath();
				browseFilePath.setTo(toMails);
				browseFilePath.setPrintAddress(addresses);
			    browseFilePath.setNote(textArea_1.getText());
		        browseFilePath.setSecurePassword(passwordField.getText());
		        browseFilePath.setPrint(true);
				Global.setObject(browseFilePath);
				Global.setGlobal(true);
				Global.setFile(true);
				List<String> selectedFileNames = java.util.Arrays.asList(fileCollection.getFilePathList());
				ProcessFileUpload processFileUpload = null;
				// The upload thread runs in a named ThreadGroup registered with AuditHelper under
				// the button and action names, and it is added to uploadThreadList.
				ThreadGroup sendFileTG = new ThreadGroup("upload_file");
				AuditHelper tracker = new AuditHelper("BTN_SEND", "UPLOAD_FILE");
				AuditHelper.setUserActions(sendFileTG, tracker);
				// No account is passed here, unlike the Upload button, which passes the drive
				// chosen in the combo box.
				processFileUpload = new ProcessFileUpload(selectedFileNames,
						browseFilePath,null);
				Thread fileUploadThread = new Thread(sendFileTG,
						processFileUpload);
				uploadThreadList.add(fileUploadThread);
				fileUploadThread.start();
		       
				}
				else if(rdbtnElectronicSend.isSelected() && (fileCollection!=null && fileCollection.getFiles().size() != 0 )){
					browseFilePath= new BrowseFilePath();
					String emailComma1 = textArea.getText().trim().replace(" ", "");
					String emailComma = emailComma1;
					String[] emailSeprate=emailComma.split(",");

					if(chckbxNewCheckBox.isSelected()){
						for (String email : emailSeprate) {
							if(!Validation.isValidEmail(email)){
								setErrors("Invalid '"+email+"' email address, enter a valid email address to proceed.");
								return;
							}
						}
						browseFilePath.setSecure(true);
						
						if(fileCollection.getFilePathList().length == 0){
							setErrors("Please select a file or folder to share");
							return;
						}
						// A secured send needs at least six password characters, matching the
						// field's hint.
						if (passwordField.getText().length()<6){
							setErrors("Please enter a valid password (minimum six characters required)");
							return;
						}
						btnSend.setEnabled(true);
						
					}
					else {
						
						for (String email : emailSeprate) {
							if(!Validation.isValidEmail(email)){
								setErrors("Invalid '"+email+"' email address, enter a valid email address to proceed.");
								return;
							}
						}
						if(fileCollection.getFilePathList().length == 0){
							setErrors("Please select a file or folder to share");
							return;
						}
						btnSend.setEnabled(true);
						browseFilePath.setSecure(false);
						
					}
					
					Log.write("Calss Name :SendFile, Event of Send Button :actionPerformed(), Description : sharing/uploading file/folder");
					Global.setObject(null);
				    // The To value stored here is the raw box text, spaces included, while
				    // validation used the stripped copy.
				    browseFilePath.setTo(textArea.getText());
				    browseFilePath.setNote(textArea_1.getText());
			        browseFilePath.setSecurePassword(passwordField.getText());
			        Global.setObject(browseFilePath);
					Global.setGlobal(true);
					Global.setFile(true);
					/* getting emails mapped and un mapped */
					
					(new SuggestionPanel()).check(emailSeprate);

					// check has just filled sendToEmails with the addresses not already in
					// objects; only those go on to contact matching.
					if(sendToEmails != null && sendToEmails.size() > 0)
						addUnMatchedContacts(sendToEmails,false);
					
					List<String> selectedFileNames = java.util.Arrays.asList(fileCollection.getFilePathList());
					selectedFileNames1=selectedFileNames;
					
					ProcessFileUpload processFileUpload = null;
					// Selected existing uploads are re-shared instead of uploading the file list.
					// This path clears the To and message boxes at once; on the upload path,
					// ProcessFileUpload clears them when it runs.
					if(shareUploads != null && shareUploads.size() > 0){
						
						Log.write("Calss Name :SendFile, Event of Send Button :actionPerformed(), Description : sharing file/folder");
						ThreadGroup shareFileTG = new ThreadGroup("share_file");
						AuditHelper tracker = new AuditHelper("BTN_SHARE_INBOX", "SHARE_INBOX_FILE");
						AuditHelper.setUserActions(shareFileTG, tracker);
						
						FileShareThread shareFile = new FileShareThread(shareUploads,browseFilePath.getNote(),browseFilePath.getTo());
						Thread shareFileThread = new Thread(shareFileTG,shareFile);
						shareThreadList.add(shareFileThread);
						shareFileThread.start();
						textArea.setText("");
						textArea_1.setText("");
					}
					else{
						
						ThreadGroup sendFileTG = new ThreadGroup("upload_file");
						AuditHelper tracker = new AuditHelper("BTN_SEND", "UPLOAD_FILE");
						AuditHelper.setUserActions(sendFileTG, tracker);
						processFileUpload = new ProcessFileUpload(selectedFileNames,
								browseFilePath,null);
						Thread fileUploadThread = new Thread(sendFileTG,
								processFileUpload);
						uploadThreadList.add(fileUploadThread);
						fileUploadThread.start();
					}
				}
				else if(fileCollection!=null && fileCollection.getFiles().size() == 0 ){
				// With no files, the send becomes a plain message notification, which is allowed
				// only in Send mode.
				if(!rdbtnElectronicSend.isSelected()){
					setErrors("Please select digital button.");
					return;
				}
				if(textArea.getText().trim().replace(" ", "").isEmpty()){
				}
				String emailComma1 = textArea.getText().trim().replace(" ", "");
				String emailComma = emailComma1;
				String[] emailSeprate=emailComma.split(",");
				
				// Any entry that fails validation stops the send; an error is shown only when that
				// entry is not empty.
				for (String email : emailSeprate) {
					if(!Validation.isValidEmail(email)){
						if(!email.isEmpty())
							setErrors("Invalid '"+email+"' email address, enter a valid email address to proceed.");
						return;
					}
				}

				(new SuggestionPanel()).check(emailSeprate);

				// The notification goes from the configured user's email to the stripped,
				// comma-separated list, with the message box text as its body and "MESSAGE" as the
				// operation.
				IConfigFile iConfigFile = ConfigFile.getConfigFile(false);
				MessageNotification messageNotification = new MessageNotification();
				messageNotification.setNotificationFrom(iConfigFile.getEmailID());
				messageNotification.setNotificationMessage(textArea_1.getText());
				messageNotification.setNotificationTo(emailComma);
				messageNotification.setOperation("MESSAGE");
				NotificationThread notificationThread = new NotificationThread(messageNotification);
				Thread thread = new Thread(notificationThread);
				uploadThreadList.add(thread);
				thread.start();
				// Files and password state are reset here because no ProcessFileUpload runs on
				// this path to do it.
				clearFileds();
				textArea.setText("");
				textArea_1.setText("");			
			}
			}
		});
		btnSend.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnSend.setToolTipText("Send/Start upload.");
		btnSend.setRolloverIcon(new ImageIcon(SendFile.class.getResource("/images/send-btn2.png")));
		btnSend.setDisabledIcon(new ImageIcon(SendFile.class.getResource("/images/send-btn2.png")));
		btnSend.setIcon(new ImageIcon(SendFile.class.getResource("/images/send-btn1.png")));
		btnSend.setBounds(145, 454, 63, 32);
		add(btnSend);
		
		//adding scrollpane for letting user to write more to email box.
		
		scrollPane = new JScrollPane();
		scrollPane.setBorder(new LineBorder(new Color(192, 192, 192)));
		scrollPane.setBounds(145, 103, 399, 42);
		add(scrollPane);
		
			
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			textArea.setUI(new HintTextAreaUI("Enter Email e.g. someone@email.com",true,new Color(171,173,179),Constant.WATERMARK_FONT));
			textArea.setForeground(Color.DARK_GRAY);
			textArea.setFont(new Font("Dialog", Font.PLAIN, 13));
			textArea.setToolTipText("Enter comma separated email addresses");
			//Letting user to write more emails by textRow
			textArea.setRows(2);
			scrollPane.setViewportView(textArea);
			
			textArea.addKeyListener(new KeyListener() {

				public void keyTyped(KeyEvent e) {
					// Uppercase letters become lowercase before the text area handles the key, so
					// addresses are typed in lowercase.
					char keyChar = e.getKeyChar();
					if (Character.isUpperCase(keyChar)) {
						e.setKeyChar(Character.toLowerCase(keyChar));
					}
					emails = textArea.getText();
					listText.add(emails);
					emails = testTxt + emails;
					// Enter while a popup is open accepts the highlighted entry and consumes the
					// key; one character before the caret is then removed on a later pass of the
					// event queue.
					if (e.getKeyChar() == '\n' && suggestion != null) {
						if (suggestion.insertSelection()) {
							e.consume();
							final int position = textArea.getCaretPosition();
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									try {
										textArea.getDocument()
										.remove(position - 1, 1);
									} catch (BadLocationException e) {
										log.error(e.getMessage());
										e.printStackTrace();
									}
								}
							});
							return;
						}
					}
				}

				public void keyReleased(KeyEvent e) {
					// Arrows move the popup highlight, and letters and digits reopen the popup for
					// the current word. Other keys also reopen it, except when no popup is open
					// and the key is not Backspace; in that case whitespace just hides it.
					if (e.getKeyCode() == KeyEvent.VK_DOWN
							&& suggestion != null) {
						suggestion.moveDown();
					} else if (e.getKeyCode() == KeyEvent.VK_UP
							&& suggestion != null) {
						suggestion.moveUp();
					} else if (Character.isLetterOrDigit(e.getKeyChar())) {
						showSuggestionLater();
					}

					else if (e.getKeyCode() != KeyEvent.VK_BACK_SPACE
							&& suggestion == null) {
						if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
							hideSuggestion();
						} else {
							if (Character.isWhitespace(e.getKeyChar()))
								hideSuggestion();
						}
					} else {
						showSuggestionLater();
					}
				}

				public void keyPressed(KeyEvent e) {
					// Tab moves focus instead of inserting a tab character; with any modifier,
					// such as Shift, focus moves backward. The popup is closed either way.
					if (e.getKeyCode() == KeyEvent.VK_TAB) {
						if (e.getModifiers() > 0) {
							textArea.transferFocusBackward();
							hideSuggestion();
						} else {
							textArea.transferFocus();
							hideSuggestion();
						}
						e.consume();
					}
				}
			});


			textArea.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent e) {
				}

				public void focusGained(FocusEvent e) {
				}
			});

			// The message box scrolls only vertically; lines wrap by word, so no horizontal bar is
			// needed.
			scrollPane_1 = new JScrollPane(textArea_1,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane_1.getVerticalScrollBar().setUnitIncrement(500);
			scrollPane_1.setBorder(new LineBorder(new Color(192, 192, 192)));
			scrollPane_1.setBounds(145, 161, 399, 78);
			add(scrollPane_1);
			//Key listener for tab. used to move on next focus hold by tab.
			
			textArea_1.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_TAB) {
						if (e.getModifiers() > 0) {
							textArea_1.transferFocusBackward();
						} else {
							textArea_1.transferFocus();
						}
						e.consume();
					}
				}
			});
			
			textArea_1.setUI(new HintTextAreaUI("Type your message here",true,new Color(171,173,179),Constant.WATERMARK_FONT));
			textArea_1.setLineWrap(true);
			textArea_1.setWrapStyleWord(true);
			textArea_1.setToolTipText("Type your message here");
			textArea_1.setFont(new Font("Dialog", Font.PLAIN, 13));
			textArea_1.setForeground(Color.DARK_GRAY);
			textArea_1.setRows(4);
			textArea_1.setBounds(145, 161, 399, 80);
			scrollPane_1.setViewportView(textArea_1);
		
		chckbxDefault = new JCheckBox("Default");
		chckbxDefault.setSelected(true);
		chckbxDefault.setEnabled(false);
		chckbxDefault.setContentAreaFilled(false);
		chckbxDefault.setToolTipText("Set your account as default");
		chckbxDefault.setForeground(Color.DARK_GRAY);
		chckbxDefault.setFont(new Font("Tahoma", Font.PLAIN, 12));
		chckbxDefault.setBounds(457, 16, 65, 23);

		comboBox = new JComboBox();
		comboBox.setVisible(false);
		comboBox.setOpaque(false);
		comboBox.setForeground(SystemColor.textInactiveText);
		comboBox.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		comboBox.setBounds(145, 36, 399, 32);
		comboBox.setBorder(null);
		comboBox.setModel(new DefaultComboBoxModel(new String[] {}));
		
		// Read-only sender display that shows placeholder text until other code fills it;
		// clearUIParams puts the placeholder back.
		fromTextField = new JTextField("loading..");
		fromTextField.setOpaque(false);
		fromTextField.setEditable(false);
		fromTextField.setForeground(SystemColor.textInactiveText);
		fromTextField.setFont(new Font("Dialog", Font.PLAIN, 14));
		fromTextField.setBounds(142, 74, 246, 20);
		fromTextField.setBorder(null);
		add(fromTextField);

		comboBox.setOpaque(false);
		comboBox.setForeground(SystemColor.textInactiveText);
		comboBox.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		comboBox.setBounds(145, 36, 399, 32);
		comboBox.setBorder(null);

		fileCollection = new FileCollection();
		fileCollection.getVerticalBox().setFont(new Font("Dialog", Font.PLAIN, 11));
		fileCollection.getScrollPane().setLocation(0, 0);
		fileCollection.getScrollPane().setSize(335, 31);
		fileCollection.setForeground(Color.lightGray);
		fileCollection.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		fileCollection.setBorder(null);
		fileCollection.setBounds(145, 300, 335, 150);
		add(fileCollection);
		
		lblSelectedFiles = new JLabel("Add File(s) or");
		lblSelectedFiles.setForeground(new Color(51, 51, 51));
		lblSelectedFiles.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblSelectedFiles.setBounds(59, 295, 92, 19);
		add(lblSelectedFiles);
		
		btnReset = new JButton("Reset");
		btnReset.setToolTipText("Reset all fields");
		btnReset.setVisible(true);
		btnReset.setForeground(new Color(67, 154, 234));
		btnReset.setFocusable(false);
		btnReset.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		btnReset.setOpaque(false);
		btnReset.setContentAreaFilled(false);
		btnReset.setBorder(null);
		btnReset.setBorderPainted(false);
		btnReset.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnReset.setIcon(null);
		btnReset.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				reset();
				
			}
		});
		btnReset.addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent arg0) {
				btnReset.setForeground(new Color(67, 154, 234));
			}
			public void mouseEntered(MouseEvent arg0) {
				btnReset.setForeground(new Color(41, 121, 212));
			}
		});
		
		btnReset.setBounds(195, 454, 97, 32);
		add(btnReset);

		btnClear = new JButton("Clear");
		btnClear.setVisible(false);
		btnClear.setForeground(new Color(67, 154, 234));
		btnClear.setFocusable(false);
		btnClear.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		btnClear.setOpaque(false);
		btnClear.setContentAreaFilled(false);
		btnClear.setBorder(null);
		btnClear.setBorderPainted(false);
		btnClear.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnClear.setIcon(null);
		// Empties both the file rows and any re-share selection, then shows Browse again; in Print
		// mode the password check box stays disabled.
		btnClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				btnBrowse.setVisible(true);
				if(shareUploads !=null)
					shareUploads.clear();
				fileCollection.clear();
				btnClear.setVisible(false);
				if(rdbtnPrint.isSelected()){
					chckbxNewCheckBox.setEnabled(false);
				}
				
			}
		});
		btnClear.addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent arg0) {
				btnClear.setForeground(new Color(67, 154, 234));
			}
			public void mouseEntered(MouseEvent arg0) {
				btnClear.setForeground(new Color(41, 121, 212));
			}
		});
		btnClear.setAlignmentY(Component.TOP_ALIGNMENT);
		btnClear.setToolTipText("Clear all files.");
		btnClear.setBounds(475, 335, 76, 17);
		btnClear.setVisible(false);
		add(btnClear);

		lblpassword = new JLabel("Secured:");
		lblpassword.setForeground(new Color(51, 51, 51));
		lblpassword.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblpassword.setBounds(59, 254, 56, 30);
		add(lblpassword);

		lbld = new JLabel("Deliver on:");
		lbld.setVisible(false);
		lbld.setForeground(new Color(51, 51, 51));
		lbld.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		lbld.setBounds(43, 339, 92, 30);
		
		final JButton btnDate = new JButton("");
		btnDate.setVisible(false);
		btnDate.setOpaque(false);
		btnDate.setBackground(Color.WHITE);
		btnDate.setBorder(null);
		btnDate.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnDate.setToolTipText("Schedule it.");
		btnDate.setIcon(new ImageIcon(SendFile.class.getResource("/images/Calender.png")));
		btnDate.setBounds(241, 381, 30, 30);

		final JRadioButton rdbtnNow = new JRadioButton("Now");
		rdbtnNow.setVisible(false);
		rdbtnNow.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		rdbtnNow.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		rdbtnNow.setForeground(new Color(51, 51, 51));
		rdbtnNow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				btnDate.setVisible(false);
				lblExpireOn.setVisible(false);
				textField_1.setVisible(false);
			}
		});
		rdbtnNow.setOpaque(false);
		rdbtnNow.setSelected(true);
		rdbtnNow.setBounds(126, 345, 56, 23);

		JRadioButton rdbtnLator = new JRadioButton("Later");
		rdbtnLator.setVisible(false);
		rdbtnLator.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		rdbtnLator.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		rdbtnLator.setForeground(new Color(51, 51, 51));
		rdbtnLator.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				btnDate.setVisible(true);
				lblExpireOn.setVisible(true);
				textField_1.setVisible(true);
			}
		});
		rdbtnLator.setOpaque(false);
		rdbtnLator.setBounds(184, 345, 56, 23);

		ButtonGroup bg = new ButtonGroup();
		bg.add(rdbtnNow);
		bg.add(rdbtnLator);

		lblExpireOn = new JLabel("Date:");
		lblExpireOn.setVisible(false);
		lblExpireOn.setForeground(new Color(51, 51, 51));
		lblExpireOn.setFont(new Font("Tahoma", Font.PLAIN, 14));
		lblExpireOn.setBounds(44, 380, 82, 30);

		lblFolders = new JLabel("Folder:");
		lblFolders.setForeground(new Color(51, 51, 51));
		lblFolders.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblFolders.setBounds(59, 311, 82, 17);
		add(lblFolders);

		lblNewLabel = new JLabel("*");
		lblNewLabel.setForeground(new Color(255, 0, 0));
		lblNewLabel.setBounds(50, 111, 12, 14);
		add(lblNewLabel);

		lblNewLabel_1 = new JLabel("*");
		lblNewLabel_1.setVisible(false);
		lblNewLabel_1.setForeground(new Color(255, 0, 0));
		lblNewLabel_1.setBounds(51, 75, 12, 14);
		add(lblNewLabel_1);

		lblNewLabel_2 = new JLabel("*");
		lblNewLabel_2.setForeground(new Color(255, 0, 0));
		lblNewLabel_2.setBounds(50, 295, 12, 24);

		rdbtnElectronicSend = new JRadioButton("Send");
		// Switching to Send lays the panel out through manageView, which also resets the form.
		// Unless FileCollection reports a shared selection, the To box is emptied and the email
		// hint restored.
		rdbtnElectronicSend.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(rdbtnElectronicSend.isSelected()){
					manageView();
					if(!FileCollection.fileCollection.isShared()){
					sendFile.getTextArea().setText("");
					chckbxNewCheckBox.setEnabled(true);
					textArea.setUI(new HintTextAreaUI("Enter Email eg. someone@email.com",true,new Color(171,173,179),Constant.WATERMARK_FONT));
					}
				}	
			}
		});
		rdbtnElectronicSend.setBounds(144, 43, 76, 29);
		rdbtnElectronicSend.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		rdbtnElectronicSend.setOpaque(false);
		rdbtnElectronicSend.setFocusable(false);
		rdbtnElectronicSend.setSelected(true);
		rdbtnElectronicSend.setForeground(new Color(51, 51, 51));
		rdbtnElectronicSend.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		add(rdbtnElectronicSend);
		buttonGroup.add(rdbtnElectronicSend);

		rdbtnPrint = new JRadioButton("Print");
		// Print mode has no password: the field is emptied and hidden, the check box is unticked
		// and disabled, and the hint shows the email<address> form.
		rdbtnPrint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if(rdbtnPrint.isSelected()){
					manageView();
					sendFile.getTextArea().setText("");
					passwordField.setText("");
					passwordField.setVisible(false);
				    chckbxNewCheckBox.setSelected(false);
					chckbxNewCheckBox.setEnabled(false);
					textArea.setUI(new HintTextAreaUI("eg. someone@email.com<Line1, Line2,Country,City,State,Zipcode>",true,new Color(171,173,179),Constant.WATERMARK_FONT));
				}
			}
		});
		rdbtnPrint.setBounds(308, 44, 65, 29);
		rdbtnPrint.setFocusable(false);
		rdbtnPrint.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		rdbtnPrint.setOpaque(false);
		rdbtnPrint.setForeground(new Color(51, 51, 51));
        rdbtnPrint.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		add(rdbtnPrint);
		buttonGroup.add(rdbtnPrint);
		
		panel = new JPanel();
		panel.setForeground(Color.WHITE);
		panel.setBackground(new Color(204, 204, 204));
		panel.setBounds(17, 34, 547, 1);
		add(panel);
		
		passwordField = new JPasswordField();
		passwordField.setFont(new Font("Segoe UI", Font.PLAIN, 10));
		passwordField.setBounds(168, 255, 376, 32);
		passwordField.setVisible(false);
		passwordField.setForeground(Color.DARK_GRAY);
		passwordField.setUI(new HintPasswordFieldUI("Enter password (minimum 6 characters)",true,new Color(171,173,179),Constant.WATERMARK_FONT));
		if(OSDetector.isMac()){
			passwordField.setUI(new HintPasswordFieldUI(" Enter password (minimum 6 characters)",true,new Color(171,173,179),Constant.WATERMARK_FONT));
		}
		passwordField.setToolTipText("minimum 6 characters");
		add(passwordField);
		
		buttonUpload = new JButton("");
		// Upload mode checks only the files and the optional password, since there are no
		// recipients, and hands the account chosen in driveComboBox_1 to ProcessFileUpload.
		// Nothing happens when the file list is empty or Upload is not selected.
		buttonUpload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ServiceApp.getRuningServiceApp().setDone(false);
				if(rdbtnUpload.isSelected() && (fileCollection!=null && fileCollection.getFiles().size() != 0 )){
					browseFilePath= new BrowseFilePath();

					if(chckbxNewCheckBox.isSelected()){
						browseFilePath.setSecure(true);
						if(fileCollection.getFilePathList().length == 0){
							setErrors("Please select a file or folder to share");
							return;
						}
						if (passwordField.getText().length()<6){
							setErrors("Please enter a valid password (minimum six characters required)");
							return;
						}
						btnSend.setEnabled(true);
					}
					else {
						if(fileCollection.getFilePathList().length == 0){
							setErrors("Please select a file or folder to share");
							return;
						}
						btnSend.setEnabled(true);
						browseFilePath.setSecure(false);
					}
					
					Log.write("Calss Name :SendFile, Event of Send Button :actionPerformed(), Description : sharing/uploading file/folder");
					Global.setObject(null);
					browseFilePath.setTo(textArea.getText());
				    browseFilePath.setNote(textArea_1.getText());
			        browseFilePath.setSecurePassword(passwordField.getText());
			        Global.setObject(browseFilePath);
					Global.setGlobal(true);
					Global.setFile(true);
					List<String> selectedFileNames = java.util.Arrays.asList(fileCollection.getFilePathList());
					ProcessFileUpload processFileUpload = null;
					if(shareUploads != null && shareUploads.size() > 0){
						
						Log.write("Calss Name :SendFile, Event of Send Button :actionPerformed(), Description : sharing file/folder");
						ThreadGroup shareFileTG = new ThreadGroup("share_file");
						AuditHelper tracker = new AuditHelper("BTN_SHARE_INBOX", "SHARE_INBOX_FILE");
						AuditHelper.setUserActions(shareFileTG, tracker);
						
						FileShareThread shareFile = new FileShareThread(shareUploads,browseFilePath.getNote(),browseFilePath.getTo());
						Thread shareFileThread = new Thread(shareFileTG,shareFile);
						shareThreadList.add(shareFileThread);
						shareFileThread.start();
						textArea.setText("");
						textArea_1.setText("");
					}
					else{
						
						ThreadGroup sendFileTG = new ThreadGroup("upload_file");
						AuditHelper tracker = new AuditHelper("BTN_SEND", "UPLOAD_FILE");
						AuditHelper.setUserActions(sendFileTG, tracker);
						processFileUpload = new ProcessFileUpload(selectedFileNames,
								browseFilePath,getSelectedAccount());
						Thread fileUploadThread = new Thread(sendFileTG,
								processFileUpload);
						uploadThreadList.add(fileUploadThread);
						fileUploadThread.start();
					}
				
					
				}
				
			}
		});
		buttonUpload.setIcon(new ImageIcon(SendFile.class.getResource("/images/up2.png")));
		buttonUpload.setToolTipText("Send/Start upload.");
		buttonUpload.setFocusable(false);
		buttonUpload.setContentAreaFilled(false);
		buttonUpload.setRolloverIcon(new ImageIcon(SendFile.class.getResource("/images/up1.png")));
		buttonUpload.setDisabledIcon(new ImageIcon(SendFile.class.getResource("/images/up1.png")));
		buttonUpload.setBorderPainted(false);
		buttonUpload.setBorder(null);
		buttonUpload.setBounds(143, 454, 63, 32);
		add(buttonUpload);
		
		rdbtnUpload = new JRadioButton("Upload");
		rdbtnUpload.setFocusable(false);
		rdbtnUpload.setOpaque(false);
		rdbtnUpload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				manageView();
			}
		});
		rdbtnUpload.setBounds(217, 46, 82, 23);
		rdbtnUpload.setForeground(new Color(51, 51, 51));
        rdbtnUpload.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		add(rdbtnUpload);
		buttonGroup.add(rdbtnUpload);
		
		driveComboBox_1 = new JComboBox();
		driveComboBox_1
		.addItemListener(new ItemListener() {
			// When the selected entry carries an account, that account becomes selectedAccount,
			// and the tooltip shows its drive type and user name.
			public void itemStateChanged(ItemEvent e) {
				JComboBox comboBox = (JComboBox) e
						.getSource();
				Item item = (Item) comboBox
						.getSelectedItem();
				if(null!= item && null != item.getUa()){
					UserAccount account = item.getUa();
					comboBox.setToolTipText(account.getDriveType() + "("+account.getUsername()+")");
					setSelectedAccount(account);
				}


			}
		});
		driveComboBox_1.setVisible(false);
		driveComboBox_1.setFocusable(false);
		driveComboBox_1.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		driveComboBox_1.setBounds(142, 74, 279, 24);

		if(OSDetector.isWindows()){
			driveComboBox_1.setBounds(146, 74, 279, 24);
		}
		
		add(driveComboBox_1);
		
		tolabelforDrive = new JLabel("To:");
        tolabelforDrive.setForeground(new Color(51, 51, 51));
        tolabelforDrive.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        tolabelforDrive.setVisible(false);
        tolabelforDrive.setBounds(59, 68, 21, 30);
        if(OSDetector.isMac()){
        	tolabelforDrive.setBounds(59, 68, 37, 30);
		}
		add(tolabelforDrive);
		
		capturelbl = new JLabel("Screen Recording");
		capturelbl.setToolTipText("Record Video");
		capturelbl.addMouseListener(new MouseAdapter() {
			// Clicks are ignored while the label is disabled, which it is from the start of a
			// recording. The file name is a timestamp plus "_rec.cap" in the capture directory. A
			// non-modal StopRecording dialog opens for that file, and the main window is
			// minimised.
			public void mouseClicked(MouseEvent e) {
				if(!capturelbl.isEnabled())
					return;
				System.out.println("--------------------"+Constant.CAPTURE_DIRECTORY_PATH);
				Date dNow = new Date();
				SimpleDateFormat ft1 = new SimpleDateFormat("ddMMMyyyy_H-m-S");
				String fileName=ft1.format(dNow)+"_rec.cap";
				vidFile=Constant.CAPTURE_DIRECTORY_PATH+fileName;

				capturelbl.setEnabled(false);
				jr=new JRecorder();
				jr.startRecording(vidFile);

			jr.setVisible(false);
			stopRecording=new StopRecording(vidFile);
			stopRecording.setModal(false);
			stopRecording.setVisible(true);
			ServiceApp.getRuningServiceApp().getFrame().setState(JFrame.ICONIFIED);
			}

		});
		capturelbl.setForeground(new Color(67, 154, 234));
		capturelbl.setBackground(Color.WHITE);
		capturelbl.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		capturelbl.setAlignmentY(Component.TOP_ALIGNMENT);
		capturelbl.setFont(new Font("Dialog", Font.PLAIN, 13));
		capturelbl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		capturelbl.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		capturelbl.setAlignmentY(0.0f);
		capturelbl.setBorder(new MatteBorder(0, 0, 0, 1, (Color) Color.WHITE));
		capturelbl.setOpaque(true);
		capturelbl.setFocusable(false);
		capturelbl.setBounds(453, 50, 109, 17);
		add(capturelbl);
		
		//**********************************Voice Recording *****************************//

		lblVoiceRecording = new JLabel("Voice Recording");
		lblVoiceRecording.setToolTipText("Voice record");
		lblVoiceRecording.setBounds(456, 66, 99, 17);
		if(OSDetector.isMac()){
			lblVoiceRecording.setBounds(450, 66, 105, 17);
		}
		lblVoiceRecording.setForeground(new Color(67, 154, 234));
		lblVoiceRecording.setBackground(Color.WHITE);
		lblVoiceRecording.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		lblVoiceRecording.setAlignmentY(Component.TOP_ALIGNMENT);
		lblVoiceRecording.setFont(new Font("Dialog", Font.PLAIN, 13));
		lblVoiceRecording.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblVoiceRecording.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblVoiceRecording.setAlignmentY(0.0f);
		lblVoiceRecording.setBorder(new MatteBorder(0, 0, 0, 1, (Color) Color.WHITE));
		lblVoiceRecording.setOpaque(true);
		lblVoiceRecording.setFocusable(false);
		lblVoiceRecording.addMouseListener(new MouseAdapter() {
			// Starts a voice take: the hh:mm:ss labels are shown at 00, the link swaps to Stop
			// Recording, a RecordingTimerThread updates the labels and the recorder starts.
			public void mouseClicked(MouseEvent e) {
				sslbl.setVisible(true);
				lblNewLabel_5.setVisible(true);
				mmlbl.setVisible(true);
				label_2.setVisible(true);
				hhlbl.setVisible(true);
				hhlbl.setText("00");
				mmlbl.setText("00");
				sslbl.setText("00");
				lblVoiceRecording.setVisible(false);
				lblStopRecording.setVisible(true);
				recordingTimerThread = new RecordingTimerThread(hhlbl,mmlbl,sslbl);
				recordingTimerThread.start();
				sCapture.voiceRecord();
			}
		});
		add(lblVoiceRecording);
		//**********************************Stop Recording *******************************//

		lblStopRecording = new JLabel(" Stop Recording");
		lblStopRecording.setVisible(false);
		
		lblStopRecording.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try{
					lblStopRecording.setVisible(false);
					lblVoiceRecording.setVisible(true);
					recordingTimerThread.setRunning(false);
					sslbl.setVisible(false);
					lblNewLabel_5.setVisible(false);
					mmlbl.setVisible(false);
					label_2.setVisible(false);
					hhlbl.setVisible(false);
					sCapture.stopRecord();
					log.info("File Path stop....."+sCapture.getWavFile());
					File recordFile=sCapture.getWavFile();
					log.info("FrecordFile....."+recordFile.getAbsolutePath());
					String filePath=recordFile.getAbsolutePath();
					log.info("filePath....."+filePath);
					if(OSDetector.isWindows()){
						audioConverter=new AudioConverter();
						log.info("Intilization Audio File.................");
						filePath=audioConverter.audioConvert(filePath);
					}
					log.info("----------FilePath----------------"+filePath);
					fileCollection.addFileRow(filePath,null);
				}catch(Exception e1){
					e1.printStackTrace();
					log.error(e1);
				}
			}
		});
		lblStopRecording.setBounds(456, 66, 99, 17);
		if(OSDetector.isMac()){
			lblStopRecording.setBounds(456, 66, 105, 17);
	
		}
		lblStopRecording.setForeground(new Color(67, 154, 234));
		lblStopRecording.setBackground(Color.WHITE);
		lblStopRecording.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		lblStopRecording.setAlignmentY(Component.TOP_ALIGNMENT);
		lblStopRecording.setFont(new Font("Dialog", Font.PLAIN, 13));
		lblStopRecording.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblStopRecording.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblStopRecording.setAlignmentY(0.0f);
		lblStopRecording.setBorder(new MatteBorder(0, 0, 0, 1, (Color) Color.WHITE));
		lblStopRecording.setOpaque(true);
		lblStopRecording.setFocusable(false);
		add(lblStopRecording);
		//------- Time 
		hhlbl = new JLabel("00");
		hhlbl.setVisible(false);
		hhlbl.setForeground(new Color(67, 154, 234));
		hhlbl.setBounds(487, 82, 14, 14);
		if(OSDetector.isMac()){
			hhlbl.setBounds(487, 82, 19, 14);

		}
		add(hhlbl);

		label_2 = new JLabel(":");
		label_2.setVisible(false);
		label_2.setForeground(new Color(67, 154, 234));
		label_2.setBounds(501, 81, 10, 14);
		if(OSDetector.isMac()){
			label_2.setBounds(505, 81, 10, 14);

		}
		add(label_2);

		mmlbl = new JLabel("00");
		mmlbl.setVisible(false);
		mmlbl.setForeground(new Color(67, 154, 234));
		mmlbl.setBounds(506, 82, 14, 14);
		if(OSDetector.isMac()){
			mmlbl.setBounds(509, 82, 19, 14);

		}
		add(mmlbl);

		lblNewLabel_5 = new JLabel(":");
		lblNewLabel_5.setVisible(false);
		lblNewLabel_5.setForeground(new Color(67, 154, 234));
		lblNewLabel_5.setBounds(519, 81, 10, 14);
		if(OSDetector.isMac()){
			lblNewLabel_5.setBounds(525, 81, 10, 14);

		}
		add(lblNewLabel_5);

		sslbl = new JLabel("00");
		sslbl.setVisible(false);
		sslbl.setForeground(new Color(67, 154, 234));
		sslbl.setBounds(524, 82, 14, 14);
		if(OSDetector.isMac()){
			sslbl.setBounds(528, 82, 19, 14);

		}
		add(sslbl);
		
		//**************************************************************************************//
		
		JLabel lblNewLabel_3 = new JLabel("*");
		lblNewLabel_3.setForeground(new Color(255, 0, 0));
		lblNewLabel_3.setBounds(34, 348, 12, 14);

		JLabel label = new JLabel("");
		label.setAlignmentY(Component.TOP_ALIGNMENT);
		label.setIcon(new ImageIcon(SendFile.class.getResource("/images/High-res-logo.png")));
		label.setBounds(105, 357, 460, 143);
		
		// Must run after every component exists, because it may fill the To box, add file rows and
		// change the password controls from a request left in Global.
		updateSendPathParams();
		prepairingForEnterpriceVersion();
	}

	/**
	 * When APPLICATION_TYPE is ENTERPRISE, the three mode buttons are hidden, so the panel stays
	 * in its default Send mode.
	 */
	public void prepairingForEnterpriceVersion(){
		if(Constant.APPLICATION_TYPE.equals("ENTERPRISE")){
			rdbtnElectronicSend.setVisible(false);
			rdbtnPrint.setVisible(false);
			rdbtnUpload.setVisible(false);
		}else{
			rdbtnElectronicSend.setVisible(true);
			rdbtnPrint.setVisible(true);
			rdbtnUpload.setVisible(true);
		}
	}
	
	/**
	 * Clears typed text, the error line, the password and all files. In Print mode it also clears
	 * FileCollection's shared flag and keeps the password check box disabled. manageView calls
	 * this on every mode switch.
	 */
	public void reset(){

		chckbxNewCheckBox.setSelected(false);
		btnBrowse.setVisible(true);
		textArea.setText("");
		textArea_1.setText("");
		errorMessage.setText("");
		passwordField.setText("");
		passwordField.setVisible(false);			
				errorIcon.setVisible(false);
				if(rdbtnPrint.isSelected()){
					chckbxNewCheckBox.setEnabled(false);
					FileCollection.fileCollection.setShared(false);				
				}
				else
				{
					chckbxNewCheckBox.setEnabled(true);
				}
				
				btnClear.setVisible(false);
				if(shareUploads !=null)
					shareUploads.clear();
				if(fileCollection !=null)
					fileCollection.clear();
	}
	
	/**
	 * comboBox is assigned only in the constructor, so the singleton must exist before this runs;
	 * after the combo box is refreshed, any request waiting in Global is applied to the form.
	 */
	public static void updateConfig(IConfigFile config){
		
		String userEmail = Validation.getDecriptedMailId(config);
		 comboBox.setModel(new DefaultComboBoxModel(new String[] {userEmail}));
		 getSendFile().updateSendPathParams();
	}
	
	/**
	 * Each message gets a new CommonErrorClass run on its own thread, unlike setError, which
	 * writes to this panel's labels.
	 */
	public void setErrors(String msg)
	{ 
		CommonErrorClass commonErrorClass = new CommonErrorClass();
		commonErrorClass.setError(msg);
		new Thread(commonErrorClass).start();
	}
	
	/**
	 * Background task for one upload request: it clears the form, switches ServiceApp to the
	 * upload view and passes the file list, request and account to uploadFileFromUI. isShare is
	 * false for every object built here and uploadBean is never set, so run always takes the
	 * upload path.
	 */
	class ProcessFileUpload implements Runnable {
		private UploadBean uploadBean;
		private boolean isShare;
		private List<String> selectedFileNames;
		private UserAccount account;
		private BrowseFilePath browseFilePath;

		public ProcessFileUpload() {
			super();
		}

		public ProcessFileUpload(List<String> selectedFileNames,BrowseFilePath browseFilePath,UserAccount account) {
			this.selectedFileNames = selectedFileNames;
			this.isShare = false;
			this.account = account;
			this.browseFilePath = browseFilePath;
		}

		/**
		 * setDone(true) runs on both paths: the catch sets it, and the last statement sets it
		 * again after the try either way.
		 */
		public void run() {
			try {
				String fileName = null;
				textArea.setText("");
				textArea_1.setText("");
				clearFileds();
				Log.write("Calss Name :ProcessFileUpload, function :run(), Description : uploading file/folder");
				ServiceApp.getRuningServiceApp().loadUploadView();
				uploadFileFromUI(uploadBean, ConfigFile.getConfigFile(false), fileName, selectedFileNames, isShare,
						browseFilePath,account);
				AuditHelper.clear();
				Thread.sleep(500l);
			} catch (Exception e) {
				ServiceApp.getRuningServiceApp().setDone(true);
				log.error("Calss Name :ProcessFileUpload, Function :run(), Error :"+e.getMessage());
				e.printStackTrace();
			}
			ServiceApp.getRuningServiceApp().setDone(true);
		}
	}
	
	/**
	 * Applies a BrowseFilePath left in Global by other code. If any listed file already equals its
	 * path, the method returns early without clearing Global. Otherwise it fills the To box and
	 * adds one row per comma-separated path ("/tmp/a.txt,/tmp/b.txt" gives two). A secure request
	 * shows the password field and locks the check box ticked under the label "Password". Global
	 * is then cleared so the request is applied once.
	 */
	public void updateSendPathParams(){
		if (Global.getObject() != null) {
			browseFilePath = (BrowseFilePath) Global.getObject();
			List<String> selectedFiles = java.util.Arrays.asList(fileCollection.getFilePathList());
			for (String filePath : selectedFiles) {
							if(StringUtils.isEmpty(filePath) || (browseFilePath.getPath()==null || !browseFilePath.getPath().equals(filePath))){
							}else{
								return;
							}
			}
				
		if(!StringUtils.isEmpty(browseFilePath.getTo()))
			textArea.setText(browseFilePath.getTo());
		
			if(browseFilePath.getPath()!=null && !browseFilePath.getPath().isEmpty()){
				String filesPath[] = browseFilePath.getPath().split(",");
					for (String path : filesPath) {
						fileCollection.addFileRow(path, null);
					}
			
			if(browseFilePath.isSecure()){
				btnBrowse.setEnabled(true);
				chckbxNewCheckBox.setText("Password");
				passwordField.setVisible(true);
				chckbxNewCheckBox.setSelected(true);
				chckbxNewCheckBox.setEnabled(false);
			}else{
				btnBrowse.setEnabled(true);
				chckbxNewCheckBox.setText("Secured");
				chckbxNewCheckBox.setSelected(false);
				chckbxNewCheckBox.setEnabled(true);
			}
		}
		Global.setObject(null);
	}
	}
	
		
	/**
	 * Moves components for the selected mode. Upload hides the sender and To rows, moves the
	 * message, password and file rows up, swaps Send for Upload and reloads the drive list; Send
	 * and Print restore the constructor positions. Every switch then resizes and resets, so typed
	 * text and files are cleared.
	 */
	public void manageView(){
		if(rdbtnUpload.isSelected())
		{
			lblFrom.setVisible(false);
			fromTextField.setVisible(false);
			lblNewLabel_1.setVisible(false);
			lblTo.setVisible(false);
			scrollPane.setVisible(false);
			textArea.setVisible(false);
			lblNewLabel.setVisible(false);
			driveComboBox_1.setVisible(true);
			tolabelforDrive.setVisible(true);
			lblMessage.setBounds(59, 105, 65, 17);
			scrollPane_1.setBounds(145, 85, 399, 78);
			lblpassword.setBounds(59, 180, 56, 30);
			passwordField.setBounds(168, 180, 376, 32);
			chckbxNewCheckBox.setBounds(142, 187, 21, 16);
			lblSelectedFiles.setBounds(59, 232, 92, 19);
			lblFolders.setBounds(59, 250, 82, 17);
			driveComboBox_1.setVisible(true);
			buttonUpload.setVisible(true);
			btnSend.setVisible(false);
			addDrivesIncomboBox();
		}
		else
				if(rdbtnElectronicSend.isSelected() || rdbtnPrint.isSelected())
				{
			lblFrom.setVisible(true);
			fromTextField.setVisible(true);
			lblNewLabel_1.setVisible(true);
			lblTo.setVisible(true);
			scrollPane.setVisible(true);
			driveComboBox_1.setVisible(false);
			textArea.setVisible(true);
			lblNewLabel.setVisible(true);
			driveComboBox_1.setVisible(false);
			lblFrom.setBounds(59, 68, 37, 30);
			fromTextField.setBounds(145, 72, 246, 20);
			lblNewLabel_1.setBounds(51, 75, 12, 14);
			tolabelforDrive.setVisible(false);
			lblTo.setBounds(59, 102, 21, 30);
			scrollPane.setBounds(145, 103, 399, 42);
			scrollPane.setViewportView(textArea);
			lblNewLabel.setBounds(50, 111, 12, 14);
			scrollPane_1.setBounds(145, 161, 399, 78);

			lblFrom.setBounds(59, 68, 37, 30);
			lblMessage.setBounds(59, 163, 65, 17);
			lblpassword.setBounds(59, 254, 56, 30);
			passwordField.setBounds(168, 255, 376, 32);
			chckbxNewCheckBox.setBounds(142, 261, 21, 16);
			lblSelectedFiles.setBounds(59, 295, 92, 19);
			if(OSDetector.isMac()){
			lblSelectedFiles.setBounds(59, 306, 92, 19);
			}
			lblFolders.setBounds(59, 322, 82, 17);
			fileCollection.setBounds(145, 306, 335, 150);
			btnBrowse.setBounds(486, 306, 58, 33);
			btnClear.setBounds(475, 335, 76, 17);
			buttonUpload.setVisible(false);
			btnSend.setBounds(143, 454, 63, 32);
			btnSend.setVisible(true);
			btnReset.setBounds(200,454, 97, 32);
		}
		resizeSendFile();
		reset();
	}
	
	/**
	 * Rebuilds the drive list from the accounts in the application context, adding each one
	 * through AddSpace; a null account list leaves the list empty.
	 */
	public void addDrivesIncomboBox() {
	    driveComboBox_1.removeAllItems();
	    List<UserAccount> accounts = ObvoRiaContext.getSBContext().getAccounts();
	    if (null != accounts) {
	        for (UserAccount userAccount : accounts) {
	            AddSpace.getAddSpace().addAccount(driveComboBox_1,userAccount);
	        }
	    }
	}

	/**
	 * Returns the form and every shared suggestion source to empty, and drops the thread
	 * references without stopping those threads.
	 */
	public void clearUIParams(){
		fromTextField.setText("loading..");
		textArea.setText("");
		textArea_1.setText("");
		passwordField.setText("");
		fileCollection.clear();
		objects.clear();
		if(loadGroups !=null && loadGroups.size() > 0)
			loadGroups.clear();
		if(readAllAddressObjects !=null && readAllAddressObjects.size() > 0)
			readAllAddressObjects.clear();
		uploadThreadList.clear();
		shareThreadList.clear();
	}
	
	/**
	 * Empties the contact, group and pending-mail lists; unlike clearUIParams, it leaves the print
	 * address map and the form fields alone.
	 */
	public void cleanSuggesstionObjets(){
		objects.clear();
		loadGroups.clear();
		listValidMails.clear();
	}
	/**
	 * Reads the per-user print address file, created empty if missing, into an email-to-address
	 * map. Bytes are read one at a time, and each is cast straight to a char. An empty file yields
	 * null rather than an empty map.
	 */
	public static Map<String,String> readAllAddressObjects(IConfigFile config){
		File tempDir = new File(Constant.DIRECTORY_PATH_DATA);
		if (!tempDir.exists())
			tempDir.mkdir();
		File file = new File(Constant.DIRECTORY_PATH_DATA
				+ Constant.PRINT_SUGGESTION_ADDRESS_FILE + config.getEmailID()+".txt");

		if (!file.exists()) {
			try {
				file.createNewFile();
				log.info(Constant.PRINT_SUGGESTION_ADDRESS_FILE + config.getEmailID()+" FIle Created successfully");
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		StringBuffer strContent = new StringBuffer("");
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(file);

			int ch;
			while((ch=fin.read())!=-1) { strContent.append((char)ch);

			}

			fin.close();
		} catch (FileNotFoundException e) {
			log.error("File " + file.getAbsolutePath()
					+ " could not be found on filesystem");
		} catch (IOException ioe) {
			log.error("Exception while reading the file" + ioe);
		}
		
		return  splitAddressByComma(strContent);
	}
		
	/**
	 * Reading whole file data and configuring that into group map.
	 * 
	 * @return Map<String,String> loadGroups
	 */
	public static Map<String,String> loadGroups(){
		File tempDir = new File(Constant.DIRECTORY_PATH_DATA);
		if (!tempDir.exists())
			tempDir.mkdir();
		File groupFile = new File(Constant.DIRECTORY_PATH_DATA
				+ "groups" + ".txt"); 

		if (!groupFile.exists()) {
			try {
				groupFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		StringBuffer strContent = new StringBuffer("");
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(groupFile);

			InputStreamReader reader = new InputStreamReader(fin, "UTF-8");
			int ch;
			while((ch=reader.read())!=-1) { strContent.append((char)ch);

			}

			fin.close();
		} catch (FileNotFoundException e) {
			log.error("File " + groupFile.getAbsolutePath()
					+ " could not be found on filesystem");
		} catch (IOException ioe) {
			log.error("Exception while reading the file" + ioe);
		}
		
		return  splitAddressByComma(strContent);
	}
	
	/**
	 * Clearing All fields value after success or failure.
	 * 
	 */
	public void clearFileds(){
		fileCollection.clear();
		chckbxNewCheckBox.setEnabled(true);
		btnBrowse.setVisible(true);
		passwordField.setText("");
		passwordField.setVisible(false);
		chckbxNewCheckBox.setText("Secured");
		chckbxNewCheckBox.setSelected(false);		
		btnClear.setVisible(false);
		errorIcon.setVisible(false);
		removeError();
	}
	/**
	 * Splitting string values by '|' and converting them to a Map.
	 * 
	 * @param strContent
	 *            - StringBuffer.
	 * @return readAddressList;
	 */
	public static Map<String,String> splitAddressByComma(StringBuffer strContent) {
		List<String> readAddressList = new ArrayList<String>();
		if(strContent == null) return null;
		String str = new String(strContent);
		String[] strObjects = str.split("\\|");

		for (String strs : strObjects) {
			if (!StringUtils.isEmpty(strs)){
				readAddressList.add(strs);
			}
		}
		return addAddressInMap(readAddressList);
	}
	/**
	 * Read all Address objects adding into a map.
	 * 
	 * @param findKeyValue: list of key^value entries.
	 * @return setEmailIDAndAddress
	 */
	public static Map<String,String> addAddressInMap(List<String> findKeyValue) {      

		// Each entry must split on '^' into exactly two non-empty parts. "a^b^c" is skipped, and
		// so is "a^", which splits into one part because trailing empty pieces are dropped. A
		// later entry with the same key overwrites an earlier one. Null or empty input gives null.
		Map<String, String> setEmailIDAndAddress = new HashMap<String, String>();
		if (findKeyValue == null || findKeyValue.size() == 0) return null;

		for (String keyValue : findKeyValue) {
			if(keyValue == null) continue;
			String[] kv = keyValue.split("\\^");

			if(kv.length == 2 && kv[0] != null && !kv[0].isEmpty()
					&& kv[1] != null && !kv[1].isEmpty())
				setEmailIDAndAddress.put(kv[0], kv[1]);

		}
		return setEmailIDAndAddress;
	}
	//To get share list
	public List<RecordGUI> getShareUploades() {
		return shareUploads;
	}
	//To set share list
	public void setShareUploades(List<RecordGUI> shareUploades) {
		this.shareUploads = shareUploades;
	}
	
	//To hide link while share
	public void hideLinksForShare(){
		// While existing uploads are being re-shared, the file list cannot be changed: Browse and
		// Clear are hidden, and the password option is disabled.
		getBtnClear().setVisible(false);
		getChckbxNewCheckBox().setEnabled(false);
		getBtnBrowse().setVisible(false);
	}
	public void showLinksForShare(){
		// Shows Browse and Clear again but keeps the password check box disabled.
		getChckbxNewCheckBox().setEnabled(false);
		getBtnBrowse().setVisible(true);
		getBtnClear().setVisible(true);
	}
	
	public void uploadFileFromUI(UploadBean upload,
			IConfigFile configFile, String fileName,
			List<String> selectedFileNames, boolean isShare,
			BrowseFilePath browseFilePath,UserAccount account) {
		// Hands the work to the running TrayApp instance: shareFile when isShare is set, otherwise
		// processUpload with the file names and account. Exceptions are logged and not rethrown,
		// so callers see no failure from this method.
		try {
			if (isShare) {
				TrayApp.getRunningwsca().shareFile(upload, browseFilePath.getNote(), browseFilePath.getTo());
			} else {
				TrayApp.getRunningwsca().processUpload(configFile, fileName,
						selectedFileNames, browseFilePath,account);
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
	}
	//******* share thread *****
	
	class FileShareThread implements Runnable {
		List<RecordGUI> sharedList;
		String Note;
		String To;
		
		public FileShareThread() {
			super();
		}

		public FileShareThread(List<RecordGUI> sharedList,String Note,String To) {
			this.Note=Note;
			this.To=To;
			this.sharedList = sharedList;
		}

		public void run() {

			boolean status = false;
			clearFileds();
			List<UploadBean> guis = new ArrayList<UploadBean>();
			ServiceApp.getRuningServiceApp().setProcessing("Sharing files/folders..");
			String fileNames = null;
			// The first pass only collects blockers, meaning uploads with a public group ID whose
			// drive owner is not the current user; their names are joined with ", " for the
			// notice.
			for (RecordGUI row : sharedList) {
				UploadBean upload = row.getUpload();
				IConfigFile configFile = ConfigFile.getConfigFile(false);
				if(!StringUtils.isEmpty((upload.getPublicGroupId())))
				{
					String uploadFrom = upload.getDriveOwnermMailID();
					if(!configFile.getEmailID().equals(uploadFrom)){
						guis.add(upload);
						if(fileNames == null){
							fileNames = upload.getDriveFileName();
						}else{
							fileNames += ", "+upload.getDriveFileName();
						}
						continue;
					}
				}
			}
			if(!StringUtils.isEmpty(fileNames)){
				String message = null;
				String referenceWord = "this file ";
				// The wording follows the count: one blocker reads "this file", and two or more
				// read "these files", as in "these files <b>a.txt, b.txt</b>".
				if(guis.size() > 1){
					referenceWord = "these files ";
				}	
				message = "You are not the owner of "+referenceWord
						+"<b>"+fileNames+"</b>. " +
								"Please download and upload the file to share.";
				new ErrorMessage(message);
			}
			else{
				// status starts true and is ANDed with each shareFile result, so one failure marks
				// the batch as failed while the remaining items are still tried; notification
				// items do not affect it.
				status = true;
				for (RecordGUI row : sharedList){
					UploadBean upload = row.getUpload();
					if("MESSAGE".equals(upload.getFileType())){
						IConfigFile iConfigFile = ConfigFile.getConfigFile(false);
						MessageNotification messageNotification = new MessageNotification();
						messageNotification.setNotificationFrom(iConfigFile.getEmailID());
						messageNotification.setNotificationMessage(Note);
						messageNotification.setNotificationTo(To);
						messageNotification.setOperation("MESSAGE");
						NotificationThread notificationThread = new NotificationThread(messageNotification);
						Thread thread = new Thread(notificationThread);
						uploadThreadList.add(thread);
						thread.start();
					}else{
						status &= TrayApp.getRunningwsca().shareFile(upload, Note, To);
					}
				}
			}
			// The blocked path also ends here with status still false, so the failure message
			// follows the ownership notice.
			shareUploads.clear();
			Outbox.getOutbox().refreshGrid();
			ServiceApp.getRuningServiceApp().removeProcessing();
			if(status){
				ServiceApp.getRuningServiceApp().setMessage(" Files/folders successfully shared.");
			}else{
				ServiceApp.getRuningServiceApp().setError(" File sharing failed, please try again.");
			}
			ServiceApp.getRuningServiceApp().loadUploadView();
			ServiceApp.getRuningServiceApp().setDone(true);
			AuditHelper.clear();
		}
	}
}
