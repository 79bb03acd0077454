/*
 * Builds and runs the client's main Swing window: a left column of navigation buttons, a scroll
 * pane whose vertical box stacks singleton views (SendFile, Inbox, Outbox, Setting, the login
 * forms), a bottom strip with logo, quota text and feedback links, and a top banner for errors,
 * messages and progress. The static window field holds the one instance; getServiceApp creates it
 * and initialize builds the components. Each load*View method shows one view, hides the rest and
 * disables that view's navigation button. After login, initApplicaion starts loaders counted in
 * initCount, and frame resizes flow through SBFrame into per-view resize threads.
 */
package com.obvoria.core.gui;

import com.obvoria.chat.ChatHandler;
import com.obvoria.core.application.LoggedOut;
import com.obvoria.core.application.driveservices.IRecordGUI;
import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.constants.ScreenSize;
import com.obvoria.core.gui.QuickUploads.SmallViewApp;
import com.obvoria.core.gui.QuickUploads.SmallViewReceive;
import com.obvoria.core.gui.QuickUploads.SmallViewShare;
import com.obvoria.core.network.application.ISBFile;
import com.obvoria.core.network.application.UpdateScreenRequest;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.IPreferences;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public class ServiceApp {

    private ThreadGroup appThreadGroup = new ThreadGroup("Parent ThreadGroup");
    /**
     * Text shown as an error banner by serverUpOrDown whenever ObvoRiaApp.isServerStarted is
     * false; it is static because other code sets it without a reference to the window.
     */
    private static String serverResponse;
    private static Logger log = Logger.getLogger(ServiceApp.class);
    private JFrame frmLogin;
    private JButton btnOutbox;
    public JButton sendFile;
    private JButton inboxBtn;
    private JLabel label;
    private JPanel panel;
	private Box verticalBox;
	private String userName;
	private JButton btnAbout;
	private static final Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	/**
	 * The single running instance. getServiceApp creates it lazily and setServiceApp can replace
	 * it; static helpers such as stopPleaseWait, showAbout and startWait reach the window through
	 * this field, so they fail with a NullPointerException if it is still null.
	 */
	private static ServiceApp window;
	private IConfigFile config;
	private boolean remember = true;
	/**
	 * Login state shared across the client. It is set true when the config file holds an email ID
	 * (getServiceApp, setScreenSize, loadSendFileView) and false by loadSignInView and
	 * clearParams. Most navigation actions do nothing while it is false, and the banner and resize
	 * code switch layout on it.
	 */
	public static boolean logged = false;
	/**
	 * Becomes true in removeInitProgress once every counted loader has finished. Until then
	 * removeProcessing leaves the "Preparing application..." banner up for a logged-in user.
	 */
	public static boolean isInitiated = false;
	private JLabel usedSpacePercent;
	private JButton btnGroups ;
	private JLabel remainingSpace;
	private JLabel lblNewLabel_2;
	/**
	 * Count of running processes checked by exitFromTray: at 0 the app exits directly, otherwise a
	 * confirmation dialog is shown. clearParams resets it to 0.
	 */
	private static int processes  = 0;
	private Box horizontalBox_quota;
	private JButton btnAddSpace;
	private JLabel lblName;
	private JButton btnSignout;
	private JLabel label_1;
	private JLabel usedSpace;
	private JLabel totalSpace;
	private JPanel quotaPanel;
	private JButton addPeople,prefrencebtn;
	private JPanel panel_2;
	private JPanel panel_1;
	private LoginForm loginForm;
	private JScrollPane scrollPane;
	private JLabel label_2;
	private JPanel panel_4;
	private JPanel panel_30;
	private Box horizontalBox_1;
	private JLabel newRecieved, newRecievedBack;
	private int screenWidth, screenHeight;
	private int inboxTotalCount, groupFilesTotalCount;
	private int outboxTotalCount,accountUploadsTotalCount;
	private int inboxPendingCount,outboxPendingCount, accountUploadsPendingCount;
	private JLabel newShared, newSharedBack;
	private JLabel messageLabel;
	private JLabel lblGbRemaining;
	private JProgressBar progressBar;
	private SignupForm signupForm;
	private GroupSearch groupSearch;
	private GroupFiles groupFiles;
	private UpdaterPage updaterPage;
	private ForgotPassword forgotPassword;
	private MailActivationForm mailActivationForm;
	private JButton feedbacklbl;
	private FeedBack feedBack;
	private Setting setting;
	private Verification verification;
	private VerificationStepTwo verificationStepTwo;
	private static JLabel lblPleaseWait;
	private Successful successful;
	private JButton reportErrorlbl;
	private JLabel lblI;
	private MoreContactCollection moreContactCollection;

	private JPanel commonErrorPanel = new JPanel();
	private JLabel errorIcon;
	private JLabel error;
	private JLabel messageIcon;
	private JLabel message;
	private JLabel processingIcon;
	private JLabel processing;
	private ReportError reportError;
	private AddGDrive addGDrive;
	private SignoutOption logout, exit;
	private AddGroups addGroups;
	private JButton accountFiles;
	/**
	 * Number of startup tasks still outstanding. Each init* method raises it by one and each
	 * finished loader lowers it through removeInitProgress; the value 0 triggers the
	 * end-of-startup steps.
	 */
	private static int initCount = 0;
	private JSeparator separator;
	private Box horizontalBox;
	private Boolean tabSelection;
	private JPanel panel_5;
	private Box verticalBox_2;
	private JButton preferences;
	private JButton signOut;
	private Component rigidArea_1;
	/**
	 * Set true when the account files view loads and false when the user clicks Sign out; this
	 * class only stores it.
	 */
	private boolean done = false;
	/**
	 * Guards addSBResizablListener so the frame gets one component listener, however many views
	 * call it.
	 */
	private boolean sbResizableListenerAdded = false;
	/**
	 * Passed to setModal of the feedback and report-error dialogs, so with the default true those
	 * dialogs block the main window while open.
	 */
	private boolean testCase = true;
	private JButton chatBtn;
	private ChatGrid chatGrid;
	private ChatMessagesView chatMessagesView;
	private ChattingTabedPane chattingTabedPane;


	public ChattingTabedPane getChattingTabedPane() {
		return chattingTabedPane;
	}

	public void setChattingTabedPane(ChattingTabedPane chattingTabedPane) {
		this.chattingTabedPane = chattingTabedPane;
	}

	public JLabel getLabel() {
		return label;
	}

	public void setLabel(JLabel label) {
		this.label = label;
	}

	public ChatMessagesView getChatMessagesView() {
		return chatMessagesView;
	}

	public void setChatMessagesView(ChatMessagesView chatMessagesView) {
		this.chatMessagesView = chatMessagesView;
	}

	public ChatGrid getChatGrid() {
		return chatGrid;
	}

	public void setChatGrid(ChatGrid chatGrid) {
		this.chatGrid = chatGrid;
	}

	public JButton getChatBtn() {
		return chatBtn;
	}

	public void setChatBtn(JButton chatBtn) {
		this.chatBtn = chatBtn;
	}

	public ReportError getReportError() {
		return reportError;
	}

	public void setReportError(ReportError reportError) {
		this.reportError = reportError;
	}

	public void setReportErrorlbl(JButton reportErrorlbl) {
		this.reportErrorlbl = reportErrorlbl;
	}

	public boolean isTestCase() {
		return testCase;
	}

	public void setTestCase(boolean testCase) {
		this.testCase = testCase;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public int getGroupFilesTotalCount() {
		return groupFilesTotalCount;
	}

	public void setGroupFilesTotalCount(int groupFilesTotalCount) {
		this.groupFilesTotalCount = groupFilesTotalCount;
	}

	public GroupFiles getGroupFiles() {
		return groupFiles;
	}

	public void setGroupFiles(GroupFiles groupFiles) {
		this.groupFiles = groupFiles;
	}

	public JButton getBtnGroups() {
		return btnGroups;
	}

	public void setBtnGroups(JButton btnGroups) {
		this.btnGroups = btnGroups;
	}

	public JButton getPreferences() {
		return preferences;
	}

	public void setPreferences(JButton preferences) {
		this.preferences = preferences;
	}

	public void setTotalSpace(JLabel totalSpace) {
		this.totalSpace = totalSpace;
	}

	public JButton getAccountFiles() {
		return accountFiles;
	}

	public void setAccountFiles(JButton accountFiles) {
		this.accountFiles = accountFiles;
	}

	public JButton getAddPeople() {
		return addPeople;
	}

	public void setAddPeople(JButton addPeople) {
		this.addPeople = addPeople;
	}

	public JButton getPrefrencebtn() {
		return prefrencebtn;
	}

	public void setPrefrencebtn(JButton prefrencebtn) {
		this.prefrencebtn = prefrencebtn;
	}

	public JButton getBtnOutbox() {
		return btnOutbox;
	}

	public void setBtnOutbox(JButton btnOutbox) {
		this.btnOutbox = btnOutbox;
	}

	public JButton getInboxBtn() {
		return inboxBtn;
	}

	public void setInboxBtn(JButton inboxBtn) {
		this.inboxBtn = inboxBtn;
	}

	public JButton getSendFile() {
		return sendFile;
	}

	public void setSendFile(JButton sendFile) {
		this.sendFile = sendFile;
	}

	public JButton getBtnAddSpace() {
		return btnAddSpace;
	}

	public void setBtnAddSpace(JButton btnAddSpace) {
		this.btnAddSpace = btnAddSpace;
	}

	public JButton getSignOut() {
		return signOut;
	}

	public void setSignOut(JButton signOut) {
		this.signOut = signOut;
	}

	public static String getServerResponse() {
		return serverResponse;
	}

	public static void setServerResponse(String serverResponse) {
		ServiceApp.serverResponse = serverResponse;
	}

	public Boolean getTabSelection() {
		return tabSelection;
	}

	public void setTabSelection(Boolean tabSelection) {
		this.tabSelection = tabSelection;
	}

	public JSeparator getSeparator() {
		return separator;
	}

	public static int getInitCount() {
		return initCount;
	}

	public static void setInitCount(int initCount) {
		ServiceApp.initCount = initCount;
	}

	/**
	 * Synchronized on the class, the same lock used by decrimentInitCount and removeInitProgress,
	 * so increments from the UI thread and decrements from loader threads do not lose updates.
	 */
	public static synchronized void  incrementInitCount() {
		initCount++;
	}

	/**
	 * Only a count that is already negative is left untouched; a count of 0 still goes to -1, so
	 * one extra call pushes it below zero and the next zero test in removeInitProgress will not
	 * match.
	 */
	public static synchronized void decrimentInitCount() {
		if(initCount < 0)
			return;
		initCount--;

	}

	public int getAccountUploadsPendingCount() {
		return accountUploadsPendingCount;
	}

	public void setAccountUploadsPendingCount(int accountUploadsPendingCount) {
		this.accountUploadsPendingCount = accountUploadsPendingCount;
	}

	public int getAccountUploadsTotalCount() {
		return accountUploadsTotalCount;
	}

	public void setAccountUploadsTotalCount(int accountUploadsTotalCount) {
		this.accountUploadsTotalCount = accountUploadsTotalCount;
	}

	public  JProgressBar getProgressBar() {
		return progressBar;
	}

	public int getInboxTotalCount() {
		return inboxTotalCount;
	}

	public int getInboxPendingCount() {
		return inboxPendingCount;
	}

	/**
	 * Stores the count and updates the inbox badge: 0 hides the badge and sets its text to "0", 1
	 * to 99 show the number (7 shows "7"), and anything above 99 shows "99+" (150 shows "99+"). It
	 * touches a Swing label, so newRecieved must already exist, which initialize ensures.
	 */
	public void setInboxPendingCount(int inboxPendingCount) {
		this.inboxPendingCount = inboxPendingCount;

			if(inboxPendingCount == 0) {
				newRecieved.setText("0");
				newRecieved.setVisible(false);
			}
			else {
				if( inboxPendingCount > 99)
					newRecieved.setText("99+");
				else
					newRecieved.setText(inboxPendingCount+"");
				newRecieved.setVisible(true);
			}
	}

	public int getOutboxPendingCount() {
		return outboxPendingCount;
	}

	/**
	 * Unlike setInboxPendingCount, this only stores the value; the newShared badge is not updated
	 * here.
	 */
	public void setOutboxPendingCount(int outboxPendingCount) {

		this.outboxPendingCount = outboxPendingCount;
	}

	public void setInboxTotalCount(int inboxTotalCount) {
		this.inboxTotalCount = inboxTotalCount;
	}

	public int getOutboxTotalCount() {
		return outboxTotalCount;
	}

	public void setOutboxTotalCount(int outboxTotalCount) {
		this.outboxTotalCount = outboxTotalCount;
	}

	public JLabel getUsedSpace() {
		return usedSpace;
	}

	public JLabel getTotalSpace() {
		return totalSpace;
	}

	public  IConfigFile getConfig() {
		return config;
	}

	public void setConfig(IConfigFile config) {
		this.config = config;
	}

	public JPanel getCommonErrorPanel() {
		return commonErrorPanel;
	}

	public void setCommonErrorPanel(JPanel commonErrorPanel) {
		this.commonErrorPanel = commonErrorPanel;
	}

	public JLabel getErrorIcon() {
		return errorIcon;
	}

	public void setErrorIcon(JLabel errorIcon) {
		this.errorIcon = errorIcon;
	}

	public JLabel getError() {
		return error;
	}

	public void setError(JLabel error) {
		this.error = error;
	}

	public JLabel getMessageIcon() {
		return messageIcon;
	}

	public void setMessageIcon(JLabel messageIcon) {
		this.messageIcon = messageIcon;
	}

	public JLabel getMessage() {
		return message;
	}

	public void setMessage(JLabel message) {
		this.message = message;
	}

	public JLabel getProcessingIcon() {
		return processingIcon;
	}

	public void setProcessingIcon(JLabel processingIcon) {
		this.processingIcon = processingIcon;
	}

	public JLabel getProcessing() {
		return processing;
	}

	public void setProcessing(JLabel processing) {
		this.processing = processing;
	}

	public Box getHorizontalBox_quota() {
		return horizontalBox_quota;
	}

	public JLabel getLblNewLabel_2() {
		return lblNewLabel_2;
	}

	public JLabel getLblGbRemaining() {
		return lblGbRemaining;
	}

	public JLabel getRemainingSpace() {
		return remainingSpace;
	}

	public JLabel getUsedSpacePercent() {
		return usedSpacePercent;
	}

	public MoreContactCollection getMoreContactCollection() {
		return moreContactCollection;
	}

	public JButton getFeedbacklbl() {
		return feedbacklbl;
	}

	public JButton getReportErrorlbl() {
		return reportErrorlbl;
	}

	public JButton getBtnSignout() {
		return btnSignout;
	}

	public static JLabel getLblPleaseWait() {
		return lblPleaseWait;
	}

	public static void setLblPleaseWait(JLabel lblPleaseWait) {
		ServiceApp.lblPleaseWait = lblPleaseWait;
	}

	/**
	 * Static, so it works without an instance reference, but lblPleaseWait is only created in
	 * initialize; calling it before the first ServiceApp is built throws a NullPointerException.
	 */
	public static void startPleaseWait(String message) {
		lblPleaseWait.setText(message);
		lblPleaseWait.setForeground(new Color(51, 51, 51));
		lblPleaseWait.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		lblPleaseWait.setVisible(true);
	}

	/**
	 * Undoes a wait state: hides the banner, brings back the user name, separator and settings
	 * button, resets the wait label's icon to the loading image and hides it. It goes through
	 * getRuningServiceApp, so the window must already exist.
	 */
	public static void stopPleaseWait() {
		getRuningServiceApp().getCommonErrorPanel().setVisible(false);
		getRuningServiceApp().getLblName().setVisible(true);
		lblPleaseWait.setIcon(new ImageIcon(ServiceApp.class.getResource("/images/loading_blue.gif")));
		lblPleaseWait.setVisible(false);
		getRuningServiceApp().label_1.setVisible(true);
		getRuningServiceApp().btnSignout.setVisible(true);
	}

	public JLabel getLblName() {
		return lblName;
	}

	public Successful getSuccessful() {
		return successful;
	}

	public VerificationStepTwo getVerificationStepTwo() {
		return verificationStepTwo;
	}

	public void setVerificationStepTwo(VerificationStepTwo verificationStepTwo) {
		this.verificationStepTwo = verificationStepTwo;
	}

	public Verification getVerification() {
		return verification;
	}

	public void setVarification(Verification verification) {
		this.verification = verification;
	}

	public Setting getSetting() {
		return setting;
	}


	public void setSetting(Setting setting) {
		this.setting = setting;
	}

	public static boolean isLogged() {
		return logged;
	}

	public FeedBack getFeedBack() {
		return feedBack;
	}

	public void setFeedBack(FeedBack feedBack) {
		this.feedBack = feedBack;
	}

	public JLabel getNewRecieved() {
		return newRecieved;
	}

	public void setNewRecieved(JLabel newRecieved) {
		this.newRecieved = newRecieved;
	}

	public JLabel getNewRecievedBack() {
		return newRecievedBack;
	}

	public void setNewRecievedBack(JLabel newRecievedBack) {
		this.newRecievedBack = newRecievedBack;
	}

	public JLabel getNewShared() {
		return newShared;
	}

	public void setNewShared(JLabel newShared) {
		this.newShared = newShared;
	}

	public JLabel getNewSharedBack() {
		return newSharedBack;
	}

	public void setNewSharedBack(JLabel newSharedBack) {
		this.newSharedBack = newSharedBack;
	}

	public MailActivationForm getMailActivationForm() {
		return mailActivationForm;
	}

	public void setMailActivationForm(MailActivationForm mailActivationForm) {
		this.mailActivationForm = mailActivationForm;
	}

	public ForgotPassword getForgotPassword() {
		return forgotPassword;
	}

	public void setForgotPassword(ForgotPassword forgotPassword) {
		this.forgotPassword = forgotPassword;
	}

	public SignupForm getSignupForm() {
		return signupForm;
	}

	public void setSignupForm(SignupForm signupForm) {
		this.signupForm = signupForm;
	}

	public JLabel getMessageLabel() {
		return messageLabel;
	}

	public void setMessageLabel(JLabel messageLabel) {
		this.messageLabel = messageLabel;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public LoginForm getLoginForm() {
		return loginForm;
	}

	public static int getProcesses() {
		return processes;
	}

	/**
	 * Disables the whole frame, which blocks mouse and keyboard input to every component in it. It
	 * acts on the static window rather than this, and stopWait must be called to re-enable it.
	 */
	public  void startWait() {
		window.getFrame().setEnabled(false);
	}

	public  void stopWait() {
		window.getFrame().setEnabled(true);
	}

	public static void setProcesses(int processes) {
		ServiceApp.processes = processes;
	}

	/**
	 * Converts a byte count to text with one truncated decimal and a leading space. The value is
	 * divided by 1024² to get MB; above 900 it moves to GB and, again above 900, to TB. Example:
	 * 5,242,880 gives 5.0 → " 5.0 MB"; 1,048,576,000 gives 1000 MB, which is above 900, so
	 * 1000/1024 = 0.9766, and (int)(9.766)/10 → " 0.9 GB". Truncation, not rounding, explains the
	 * 0.9.
	 */
	public String getProperValueForSize(float val) {
		val = (float) (val/Math.pow(1024, 2));
		String str =" "+(int)(val * 10) / 10f + " MB";
		if(val > 900)
		{
			val = val / 1024f;
			str =" "+(int)(val * 10) / 10f + " GB";
			if(val > 900) {
				val =  val /1024f;
				str =" "+(int)(val * 10) / 10f + " TB";
			}
		}
		return str;
	}

	/**
	 * Shows or hides the four parts of the bottom quota sentence ("x%", " of allocated space used.
	 * ", remaining size, " remaining.") together, so they never appear half-filled. LoadQuata
	 * calls it with true after the quota has been fetched.
	 */
	public void setQuataLabelVisibility(boolean isVisible) {
		if(isVisible) {
			usedSpacePercent.setVisible(true);
			lblGbRemaining.setVisible(true);
			remainingSpace.setVisible(true);
			lblNewLabel_2.setVisible(true);
		}
		else {
			usedSpacePercent.setVisible(false);
			lblGbRemaining.setVisible(false);
			remainingSpace.setVisible(false);
			lblNewLabel_2.setVisible(false);
		}

	}

	public boolean isRemember() {
		return remember;
	}

	public void setRemember(boolean remember) {
		this.remember = remember;
	}

	public JFrame getFrame() {
		return frmLogin;
	}

	public void setFrame(JFrame frame) {
		this.frmLogin= frame;
	}

	/**
	 * Hides every kind of banner content before a new one is shown, so the error, message and
	 * processing labels never share the FlowLayout panel at the same time.
	 */
	private void clearNotifications() {
		removeError();
		removeMessage();
		removeProcessing();
	}

	/**
	 * Runs the banner on a new thread because ErrorNotificationThread sleeps for its display time
	 * (5000 ms by default) before hiding the panel; sleeping on the caller, often the event
	 * thread, would freeze the UI.
	 */
	public void setError(String msg) {
		clearNotifications();
		ErrorNotificationThread  errorNotificationThread = new ErrorNotificationThread(msg);
		new Thread(errorNotificationThread).start();
	}
	/**
	 * Same as setError(String) but with the display time given in milliseconds, passed to
	 * Thread.sleep in the notification thread.
	 */
	public void setError(int timeout, String msg) {
		clearNotifications();
		ErrorNotificationThread errorNotificationThread = new ErrorNotificationThread(msg, timeout);
		new Thread(errorNotificationThread).start();
	}
	public void removeError() {
		errorIcon.setVisible(false);
		error.setVisible(false);
		setCommonPanelVisibility(false);
	}


	/**
	 * The banner overlaps the top-right area that holds the user name, the "|" separator and the
	 * settings button, so for a logged-in user those three are hidden while the banner shows and
	 * restored when it hides. When not logged in only the panel itself is toggled.
	 */
	public void setCommonPanelVisibility(boolean visible) {
		commonErrorPanel.setVisible(visible);
		if(logged) {
			if(visible) {
				lblName.setVisible(false);
				label_1.setVisible(false);
				btnSignout.setVisible(false);
			}
			else {
				lblName.setVisible(true);
				label_1.setVisible(true);
				btnSignout.setVisible(true);
			}
		}
	}

	public void setMessage(String msg) {
		clearNotifications();
		MessageNotificationThread messageNotificationThread = new MessageNotificationThread(msg);
		new Thread(messageNotificationThread).start();
	}

	/**
	 * Clears the processing text as well as hiding the message parts, so a later banner does not
	 * inherit stale progress text.
	 */
	public void removeMessage() {
		processing.setText("");
		messageIcon.setVisible(false);
		message.setVisible(false);
		setCommonPanelVisibility(false);
	}

	/**
	 * Shows a progress banner with light blue background and blue rounded border. Unlike
	 * setPleaseWait, the name, separator and settings button stay visible for a logged-in user,
	 * and are hidden when logged out.
	 */
	public void setProcessing(String msg) {
		clearNotifications();
		setCommonPanelVisibility(true);
		commonErrorPanel.setBackground(new Color(222, 238, 250));
		commonErrorPanel.setBorder(new LineBorder(new Color(67, 154, 234), 1, true));
		processingIcon.setVisible(true);
		processing.setFont(messageFont);
		processing.setText(msg);
		processing.setVisible(true);

		if(!logged) {
			lblName.setVisible(false);
			label_1.setVisible(false);
			btnSignout.setVisible(false);
		}
		else {
			lblName.setVisible(true);
			label_1.setVisible(true);
			btnSignout.setVisible(true);
		}
	}

	/**
	 * Like setProcessing, but hides the name, separator and settings button whatever the login
	 * state, leaving the banner alone in the top area.
	 */
	public void setPleaseWait(String msg) {
		clearNotifications();
		setCommonPanelVisibility(true);
		commonErrorPanel.setBackground(new Color(222, 238, 250));
		commonErrorPanel.setBorder(new LineBorder(new Color(67, 154, 234), 1, true));
		processingIcon.setVisible(true);
		processing.setFont(messageFont);
		processing.setText(msg);
		processing.setVisible(true);
		lblName.setVisible(false);
		label_1.setVisible(false);
		btnSignout.setVisible(false);
	}
	/**
	 * Clears the progress banner only after startup finished (isInitiated) or when nobody is
	 * logged in. While a logged-in user's loaders are still running the call does nothing, which
	 * keeps "Preparing application..." visible until removeInitProgress runs.
	 */
	public void removeProcessing() {
		if(isInitiated || !logged) {
			processing.setText("");
			processingIcon.setVisible(false);
			processing.setVisible(false);
			setCommonPanelVisibility(false);
		}
	}

	/**
	 * Blocks the calling thread for 5000 ms; the notification threads use it to hold the banner on
	 * screen. An interruption is logged and the method returns early.
	 */
	public void commonPanelVisibalTime() {
		try {
			Thread.sleep(5000);
        }
        catch (Exception e) {
    		log.error(e.getMessage());
        }
	}

	/**
	 * Same wait with a caller-given length in milliseconds; a negative value makes Thread.sleep
	 * throw IllegalArgumentException, which is caught and logged.
	 */
	public void commonPanelVisibalTime(int timeout) {
		try {
			Thread.sleep(timeout);
        }
        catch (Exception e) {
    		log.error(e.getMessage());
        }
	}

	public static void setServiceApp(ServiceApp window) {
		ServiceApp.window = window;
	}

	/**
	 * Returns the current instance without creating one, so it can return null before
	 * getServiceApp has run; callers such as the group and chat buttons check for null.
	 */
	public static synchronized ServiceApp getRuningServiceApp() {
		return window;
	}

	/**
	 * Rechecks the config on each call and sets logged true when an email ID is stored; it never
	 * sets it back to false. The first call builds the window and makes its frame visible.
	 */
	public static synchronized ServiceApp getServiceApp() {
		IConfigFile config = ConfigFile.getConfigFile(false);
		if(config != null && config.getEmailID() != null)
			logged = true;

		if (window == null) {
			window = new ServiceApp();
			window.frmLogin.setVisible(true);
		}
		return window;
	}

	/**
	 * Private so instances come only from getServiceApp; all component creation happens in
	 * initialize.
	 */
	private ServiceApp() {
		initialize();
	}

	/**
	 * Restores the saved window size from the config, but only when both width and height are
	 * non-zero, so a config that has never stored a size leaves the defaults from initialize in
	 * place.
	 */
	public void setScreenSize() {
		IConfigFile config = ConfigFile.getConfigFile(false);
		if(null != config) {
			if(config.getEmailID() != null)
				logged = true;
			if(0 != config.getWidth() && 0 != config.getHeight() ) {
				getRuningServiceApp().setFrameSize(config.getWidth(), config.getHeight());
			}
		}
	}

	/**
	 * Switches to the Send File view and, on the first run after login, starts application
	 * startup. It clears banners, shows "Preparing application..." if the grids are not yet
	 * initialised, hides the other views, then either runs initApplicaion or just brings the
	 * window forward. Finally enableAppLinks sets the navigation buttons, with Send File disabled
	 * as the current view.
	 */
	public void loadSendFileView() {
		IConfigFile config = ConfigFile.getConfigFile(false);
		ObvoRiaContext.getSBContext().getDisplayName();
		removeMessage();
		removeProcessing();

		if(!TrayApp.initGrid) {
			setProcessing("Preparing application...");
		}

		// Marks the user logged in and keeps the fresh config only when it carries an email ID;
		// otherwise the config field keeps its previous value.
		if(config != null && config.getEmailID() != null) {
			logged = true;
			setConfig(config);
		}

		LoginForm.getlogin().setVisible(false);
		AddSpace.getAddSpace().setVisible(false);
		AccountFiles.getAccountFiles().setVisible(false);
		// Decides whether Send File can show at all: with no positive aggregate quota the Add
		// Space view is added instead.
		this.loadViewAfterDisconnect();
		setTabSelection(true);
		this.panel_1.setVisible(true);

		if(moreContactCollection != null)
			moreContactCollection.setVisible(false);
		if(successful != null)
			successful.setVisible(false);
		if(verificationStepTwo != null)
			verificationStepTwo.setVisible(false);
		if(verification != null)
			verification.setVisible(false);
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);
		if(groupSearch != null)
			GroupSearch.getGroupSearch().setVisible(false);
		if(groupFiles != null)
			GroupFiles.getGroupFiles().setVisible(false);
		ChatMessagesView.getChatMessagesView().setVisible(false);

		Inbox.getInbox().setVisible(false);
		Outbox.getOutbox().setVisible(false);

		// Refetches the contacts view for the current config so a later loadViewMoreContacts works
		// on the same object.
		moreContactCollection = MoreContactCollection.getMoreContact(config);

		ChattingTabedPane.getChattingTabedPane().setVisible(false);

		boolean firstLogin = false;

		// First run only: initApplicaion starts the background loaders and sets TrayApp.initGrid
		// to true, so the check just below also passes in the same call when logged in and the
		// window is brought to the front and the send form gets the config.
		if(!TrayApp.initGrid) {
			initApplicaion();
			firstLogin = true;
			logoLeftOnOthers();
		}
		if(logged && TrayApp.initGrid) {
			this.show();
			SendFile.updateConfig(config);
		}

		horizontalBox_quota.setVisible(true);

		AddPeople.getAddPeople().setVisible(false);
		Setting.getSetting().setVisible(false);

		// On later visits the current view's button is disabled and the others enabled; on the
		// first visit this is left to enableAppLinks below.
		if(!firstLogin) {
			sendFile.setEnabled(false);
			btnOutbox.setEnabled(true);
			inboxBtn.setEnabled(true);
			btnAddSpace.setEnabled(true);
			btnGroups.setEnabled(true);
			addPeople.setEnabled(true);
			prefrencebtn.setEnabled(true);
			accountFiles.setEnabled(true);
			chatBtn.setEnabled(true);
		}
		if(logged)
			SendFile.readEmailsFromFile(config);

		// enableAppLinks disables Send File, enables the other buttons and switches their disabled
		// icons to the set that marks the current view.
		this.enableAppLinks();
		panel_2.setVisible(true);
		feedbacklbl.setVisible(true);
		reportErrorlbl.setVisible(true);
		messageLabel.setVisible(true);
		btnSignout.setVisible(true);
		label_1.setVisible(true);
		btnSignout.setVisible(true);
		frmLogin.setResizable(true);

	}


	/**
	 * Downloads the company logo from the server path "files/<id>/download" and scales it to 40
	 * pixels high; a width of -1 in getScaledInstance keeps the aspect ratio. Without a logo ID
	 * the default logo stays. Failures inside the try are only logged at info level, so a bad
	 * download leaves the old icon.
	 */
	public void applyCompanyLogo() {
		IConfigFile config = ConfigFile.getConfigFile(false);
		String companyLogoId = config.getCompanyLogo();
		URL imageUrl = null;
		try {
			if (companyLogoId != null) {
				imageUrl = new URL(Constant.SERVER_CONTEXT_PATH + "files/" + companyLogoId + "/download");
				if (imageUrl != null) {
					label.setIcon(new ImageIcon(new ImageIcon(imageUrl).getImage().getScaledInstance(-1, 40,
							Image.SCALE_SMOOTH)));
				}
			}
		} catch (Exception e) {
			log.info("error while downloading company logo.");
		}
	}

	/**
	 * Chooses the landing view from the quota: a positive aggregate quota shows Send File and
	 * enables its button; a null or zero quota adds the Add Space view to the content box instead.
	 * Adding an existing child to a Swing container moves it to the end, so repeated calls do not
	 * duplicate it.
	 */
	public void loadViewAfterDisconnect() {
		config = ConfigFile.getConfigFile(false);
		if(config != null) {
			if(((config.getAggregateQuota() != null) && (config.getAggregateQuota() > 0) )) {
				SendFile.getSendFile().setVisible(true);
				sendFile.setEnabled(true);
			}
			else {
				AddSpace addSpace = AddSpace.getAddSpace();
				verticalBox.add(addSpace).setVisible(true);
			}
		}
	}

	/**
	 * Pattern shared by the load*View methods: show one view in the content box, hide the others
	 * (null checks guard views created lazily), disable the button of the shown view so it reads
	 * as selected, enable the rest, make sure the resize listener exists and show the server error
	 * if the server is down. Here the Inbox is shown and, when logged in, reloaded with a freshly
	 * read config.
	 */
	public void loadDownloadView() {
		config = ConfigFile.getConfigFile(false);
		this.panel_2.setVisible(true);
		this.panel_1.setVisible(true);
		Inbox.getInbox().setVisible(true);

		if(logged)
			Inbox.getInbox().updatePrams(config);

		if(moreContactCollection != null)
			moreContactCollection.setVisible(false);
		if(successful != null)
			successful.setVisible(false);
		if(verificationStepTwo != null)
			verificationStepTwo.setVisible(false);
		if(verification != null)
			verification.setVisible(false);
		if(addGDrive != null)
			addGDrive.setVisible(false);
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);
		if(groupSearch != null)
			GroupSearch.getGroupSearch().setVisible(false);
		if(groupFiles != null)
			GroupFiles.getGroupFiles().setVisible(false);
		ChatMessagesView.getChatMessagesView().setVisible(false);
		ChattingTabedPane.getChattingTabedPane().setVisible(false);
		Outbox.getOutbox().setVisible(false);
		SendFile.getSendFile().setVisible(false);
		LoginForm.getlogin().setVisible(false);
		AccountFiles.getAccountFiles().setVisible(false);
		AddSpace.getAddSpace().setVisible(false);
		AddPeople.getAddPeople().setVisible(false);
		Setting.getSetting().setVisible(false);
		chatBtn.setEnabled(true);
		sendFile.setEnabled(true);
		btnOutbox.setEnabled(true);
		inboxBtn.setEnabled(false);
		btnAddSpace.setEnabled(true);
		btnGroups.setEnabled(true);
		addPeople.setEnabled(true);
		prefrencebtn.setEnabled(true);
		accountFiles.setEnabled(true);
		addSBResizablListener();
		serverUpOrDown();
	}

	/**
	 * Shows the Outbox. Unlike loadDownloadView it reuses the config field as last loaded
	 * elsewhere instead of rereading the config file.
	 */
	public void loadUploadView() {
		this.panel_2.setVisible(true);
		this.panel_1.setVisible(true);

		if(moreContactCollection != null)
			moreContactCollection.setVisible(false);
		if(successful != null)
			successful.setVisible(false);
		if(verificationStepTwo != null)
			verificationStepTwo.setVisible(false);
		if(verification != null)
			verification.setVisible(false);
		if(addGDrive != null)
			addGDrive.setVisible(false);
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);
		if(groupSearch != null)
			GroupSearch.getGroupSearch().setVisible(false);
		if(groupFiles != null)
			GroupFiles.getGroupFiles().setVisible(false);
		ChattingTabedPane.getChattingTabedPane().setVisible(false);
		ChatMessagesView.getChatMessagesView().setVisible(false);
		Inbox.getInbox().setVisible(false);
		AccountFiles.getAccountFiles().setVisible(false);

		Outbox.getOutbox().setVisible(true);
		if(logged)
			Outbox.getOutbox().updatePrams(config);

		SendFile.getSendFile().setVisible(false);
		LoginForm.getlogin().setVisible(false);
		AddSpace.getAddSpace().setVisible(false);
		AddPeople.getAddPeople().setVisible(false);
		Setting.getSetting().setVisible(false);
		chatBtn.setEnabled(true);
		sendFile.setEnabled(true);
		btnOutbox.setEnabled(false);
		inboxBtn.setEnabled(true);
		btnAddSpace.setEnabled(true);
		btnGroups.setEnabled(true);
		addPeople.setEnabled(true);
		prefrencebtn.setEnabled(true);
		accountFiles.setEnabled(true);
		addSBResizablListener();
		serverUpOrDown();

	}

	/**
	 * Shows the account files view. It does not call addSBResizablListener, and it marks the
	 * window done, which the Sign out action resets.
	 */
	public void loadAccountFilesView() {
		this.panel_2.setVisible(true);
		this.panel_1.setVisible(true);
		if(moreContactCollection != null)
			moreContactCollection.setVisible(false);
		if(successful != null)
			successful.setVisible(false);
		if(verificationStepTwo != null)
			verificationStepTwo.setVisible(false);
		if(verification != null)
			verification.setVisible(false);
		if(addGDrive != null)
			addGDrive.setVisible(false);
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);
		if(groupSearch != null)
			GroupSearch.getGroupSearch().setVisible(false);
		if(groupFiles != null)
			GroupFiles.getGroupFiles().setVisible(false);
		ChattingTabedPane.getChattingTabedPane().setVisible(false);
		ChatMessagesView.getChatMessagesView().setVisible(false);
		AccountFiles.getAccountFiles().setVisible(true);
		Inbox.getInbox().setVisible(false);
		Outbox.getOutbox().setVisible(false);
		SendFile.getSendFile().setVisible(false);
		LoginForm.getlogin().setVisible(false);
		AddSpace.getAddSpace().setVisible(false);
		AddPeople.getAddPeople().setVisible(false);
		Setting.getSetting().setVisible(false);
		chatBtn.setEnabled(true);
		sendFile.setEnabled(true);
		accountFiles.setEnabled(false);
		btnOutbox.setEnabled(true);
		inboxBtn.setEnabled(true);
		btnGroups.setEnabled(true);
		btnAddSpace.setEnabled(true);
		addPeople.setEnabled(true);
		prefrencebtn.setEnabled(true);
		serverUpOrDown();
		ServiceApp.getRuningServiceApp().setDone(true);
	}

	/**
	 * Shows the chat tab pane. verticalBox.add moves the pane to the end of the box and returns
	 * it, so the chained setVisible acts on the same pane; BoxLayout gives hidden children zero
	 * size, so only the visible view takes space.
	 */
	public void loadChatView() {
		chattingTabedPane = ChattingTabedPane.getChattingTabedPane();
		chatGrid = ChatGrid.getChatGrid();
		this.panel_1.setVisible(true);
		if(moreContactCollection != null)
			moreContactCollection.setVisible(false);
		if(successful != null)
			successful.setVisible(false);
		if(verificationStepTwo != null)
			verificationStepTwo.setVisible(false);
		if(verification != null)
			verification.setVisible(false);
		if(addGDrive != null)
			addGDrive.setVisible(false);
		if(groupFiles != null)
			GroupFiles.getGroupFiles().setVisible(false);
		if(groupSearch != null)
			GroupSearch.getGroupSearch().setVisible(false);
		chattingTabedPane.setVisible(true);
		ChatMessagesView.getChatMessagesView().setVisible(false);
		AccountFiles.getAccountFiles().setVisible(false);
		verticalBox.add(chattingTabedPane).setVisible(true);
		AddSpace.getAddSpace().setVisible(false);
		Inbox.getInbox().setVisible(false);
		Outbox.getOutbox().setVisible(false);
		SendFile.getSendFile().setVisible(false);
		AddPeople.getAddPeople().setVisible(false);
		Setting.getSetting().setVisible(false);
		LoginForm.getlogin().setVisible(false);
		AddGroups.getAddGroups().setVisible(false);
		chatBtn.setEnabled(false);
		btnAddSpace.setEnabled(true);
		addPeople.setEnabled(true);
		btnGroups.setEnabled(true);
		btnOutbox.setEnabled(true);
		sendFile.setEnabled(true);
		btnOutbox.setEnabled(true);
		inboxBtn.setEnabled(true);
		prefrencebtn.setEnabled(true);
		accountFiles.setEnabled(true);
		addSBResizablListener();
		serverUpOrDown();

	}

	/**
	 * Shows the Add Groups view and remembers it in the addGroups field, which loadGroupSearchView
	 * later hides.
	 */
	public void loadAddGroupView() {
		addGroups = AddGroups.getAddGroups();
		this.panel_1.setVisible(true);
		if(moreContactCollection != null)
			moreContactCollection.setVisible(false);
		if(successful != null)
			successful.setVisible(false);
		if(verificationStepTwo != null)
			verificationStepTwo.setVisible(false);
		if(verification != null)
			verification.setVisible(false);
		if(addGDrive != null)
			addGDrive.setVisible(false);
		if(groupFiles != null)
			GroupFiles.getGroupFiles().setVisible(false);
		if(groupSearch != null)
			GroupSearch.getGroupSearch().setVisible(false);
		ChattingTabedPane.getChattingTabedPane().setVisible(false);
		AddGroups.getAddGroups().setVisible(true);
		AccountFiles.getAccountFiles().setVisible(false);
		verticalBox.add(AddGroups.getAddGroups()).setVisible(true);
		AddSpace.getAddSpace().setVisible(false);
		Inbox.getInbox().setVisible(false);
		Outbox.getOutbox().setVisible(false);
		SendFile.getSendFile().setVisible(false);
		AddPeople.getAddPeople().setVisible(false);
		Setting.getSetting().setVisible(false);
		LoginForm.getlogin().setVisible(false);
		ChatMessagesView.getChatMessagesView().setVisible(false);
		chatBtn.setEnabled(true);
		btnAddSpace.setEnabled(true);
		addPeople.setEnabled(true);
		btnGroups.setEnabled(false);
		btnOutbox.setEnabled(true);
		sendFile.setEnabled(true);
		btnOutbox.setEnabled(true);
		inboxBtn.setEnabled(true);
		prefrencebtn.setEnabled(true);
		accountFiles.setEnabled(true);
		addSBResizablListener();
		serverUpOrDown();
	}

	/**
	 * Calls loadViewAfterDisconnect first, which may make Send File visible; the later SendFile
	 * setVisible(false) in this method hides it again, so the Add Space view is the one left on
	 * screen. Tab selection is set false, while loadSendFileView sets it true.
	 */
	public void loadAddSpaceView() {
		setTabSelection(false);
		this.loadViewAfterDisconnect();
		this.panel_1.setVisible(true);
		if(moreContactCollection != null)
			moreContactCollection.setVisible(false);
		if(successful != null)
			successful.setVisible(false);
		if(verificationStepTwo != null)
			verificationStepTwo.setVisible(false);
		if(verification != null)
			verification.setVisible(false);
		if(addGDrive != null)
			addGDrive.setVisible(false);
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);
		if(groupSearch != null)
			GroupSearch.getGroupSearch().setVisible(false);
		if(groupFiles != null)
			GroupFiles.getGroupFiles().setVisible(false);
		ChattingTabedPane.getChattingTabedPane().setVisible(false);
		ChatMessagesView.getChatMessagesView().setVisible(false);
		AccountFiles.getAccountFiles().setVisible(false);
		AddSpace.getAddSpace().setVisible(true);
		Inbox.getInbox().setVisible(false);
		Outbox.getOutbox().setVisible(false);
		SendFile.getSendFile().setVisible(false);
		AddPeople.getAddPeople().setVisible(false);
		Setting.getSetting().setVisible(false);
		LoginForm.getlogin().setVisible(false);
		chatBtn.setEnabled(true);
		btnAddSpace.setEnabled(false);
		addPeople.setEnabled(true);
		btnOutbox.setEnabled(true);
		sendFile.setEnabled(true);
		btnGroups.setEnabled(true);
		btnOutbox.setEnabled(true);
		inboxBtn.setEnabled(true);
		prefrencebtn.setEnabled(true);
		accountFiles.setEnabled(true);
		addSBResizablListener();
		serverUpOrDown();

	}


	/**
	 * Shows the Add People view. prefrencebtn is enabled twice, which has the same effect as once.
	 */
	public void loadAddPeopleView() {
		this.panel_1.setVisible(true);
		if(moreContactCollection != null)
			moreContactCollection.setVisible(false);
		if(successful != null)
			successful.setVisible(false);
		if(verificationStepTwo != null)
			verificationStepTwo.setVisible(false);
		if(verification != null)
			verification.setVisible(false);
		if(addGDrive != null)
			addGDrive.setVisible(false);
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);
		if(groupSearch != null)
			GroupSearch.getGroupSearch().setVisible(false);
		if(groupFiles != null)
			GroupFiles.getGroupFiles().setVisible(false);
		ChattingTabedPane.getChattingTabedPane().setVisible(false);
		ChatMessagesView.getChatMessagesView().setVisible(false);
		AccountFiles.getAccountFiles().setVisible(false);
		AddPeople.getAddPeople().setVisible(true);
		AddSpace.getAddSpace().setVisible(false);
		Inbox.getInbox().setVisible(false);
		Outbox.getOutbox().setVisible(false);
		SendFile.getSendFile().setVisible(false);
		Setting.getSetting().setVisible(false);
		LoginForm.getlogin().setVisible(false);
		chatBtn.setEnabled(true);
		btnAddSpace.setEnabled(true);
		addPeople.setEnabled(false);
		prefrencebtn.setEnabled(true);
		btnOutbox.setEnabled(true);
		btnGroups.setEnabled(true);
		sendFile.setEnabled(true);
		inboxBtn.setEnabled(true);
		prefrencebtn.setEnabled(true);
		accountFiles.setEnabled(true);
		addSBResizablListener();
		serverUpOrDown();
	}

	/**
	 * Despite the name, this refreshes the displayed user name from the preferences loaded by
	 * Setting. With both names present the result is "First Last"; with one null the other is used
	 * alone (first "Ana", last null gives "Ana"). An empty first name with last "Lee" gives " Lee"
	 * because both are non-null. The name goes into the window title, the name label and the Send
	 * File "from" field; with no name the title ends at "Welcome,".
	 */
	public void showUpdatedQuotaFromDB() {
		IPreferences iPref = null;
		if(Setting.getSetting() != null){
			Setting.getSetting().loadUserProfile();
			iPref = Setting.getSetting().getIpref();
			if(iPref != null && (!StringUtils.isEmpty(iPref.getFirstName()) || !StringUtils.isEmpty(iPref.getLastName()))){
				String userName = iPref.getFirstName();
				String lastName = iPref.getLastName();
				if((userName != null) && (lastName != null)){
					userName = iPref.getFirstName() + " " + iPref.getLastName();
				}else if(userName == null){
					userName = iPref.getLastName();
				}else if(lastName == null){
					userName = iPref.getFirstName();
				}
				setUserName(userName);
			}
		}
		if (!StringUtils.isEmpty(getUserName())) {
			if (SendFile.getSendFile() != null && SendFile.getSendFile().getFromTextField() != null)
				SendFile.getSendFile().getFromTextField().setText(getUserName());
			window.frmLogin.setTitle(Constant.DISPLAY_APP_NAME + " - Welcome, " + getUserName());
			lblName.setText(getUserName());
		} else {
			window.frmLogin.setTitle(Constant.DISPLAY_APP_NAME + " - Welcome,");
			lblName.setText("");
		}

	}
	/**
	 * Shows the settings view and empties the verification password and code fields so a new
	 * verification starts blank.
	 */
	public void loadSettingView() {
		this.panel_1.setVisible(true);
		if(moreContactCollection != null)
			moreContactCollection.setVisible(false);
		if(successful != null)
			successful.setVisible(false);
		if(verificationStepTwo != null) {
			verificationStepTwo.setVisible(false);
			verificationStepTwo.getTextField().setText("");
		}
		if(verification != null) {
			verification.setVisible(false);
			verification.getPasswordField().setText("");
		}
		if(groupFiles != null)
			GroupFiles.getGroupFiles().setVisible(false);
		if(addGDrive != null)
			addGDrive.setVisible(false);
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);
		ChattingTabedPane.getChattingTabedPane().setVisible(false);
		ChatMessagesView.getChatMessagesView().setVisible(false);
		chatBtn.setEnabled(true);
		AccountFiles.getAccountFiles().setVisible(false);
		Setting.getSetting().setVisible(true);
		AddSpace.getAddSpace().setVisible(false);
		Inbox.getInbox().setVisible(false);
		Outbox.getOutbox().setVisible(false);
		SendFile.getSendFile().setVisible(false);
		AddPeople.getAddPeople().setVisible(false);
		LoginForm.getlogin().setVisible(false);
		btnAddSpace.setEnabled(true);
		addPeople.setEnabled(true);
		prefrencebtn.setEnabled(false);
		btnOutbox.setEnabled(true);
		btnGroups.setEnabled(true);
		sendFile.setEnabled(true);
		inboxBtn.setEnabled(true);
		accountFiles.setEnabled(true);
		serverUpOrDown();
	}

	/**
	 * Shows the first verification step inside the settings area and disables the preferences
	 * button while it is open.
	 */
	public void loadVarificationView() {
		verification = Verification.getVerification();
		Setting.getSetting().setVisible(false);
		prefrencebtn.setEnabled(false);
		if(moreContactCollection != null)
			moreContactCollection.setVisible(false);
		if(successful != null)
			successful.setVisible(false);
		if(verificationStepTwo != null)
			verificationStepTwo.setVisible(false);
		if(verification != null) {
			verification.setVisible(true);
			verticalBox.add(verification).setVisible(true);
		}
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);
		serverUpOrDown();
	}

	/**
	 * Shows the second verification step. It hides the verification field without a null check, so
	 * loadVarificationView must have run first or a NullPointerException is thrown.
	 */
	public void loadVerificationStepTwoView() {
		verificationStepTwo = VerificationStepTwo.getVerificationStepTwo();
		Setting.getSetting().setVisible(false);
		prefrencebtn.setEnabled(false);
		if(moreContactCollection != null)
			moreContactCollection.setVisible(false);
		if(successful != null)
			successful.setVisible(false);
		verification.setVisible(false);
		if(verificationStepTwo != null) {
			verificationStepTwo.setVisible(true);
			verticalBox.add(verificationStepTwo).setVisible(true);
		}
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);
		serverUpOrDown();
	}

	/**
	 * Swaps Add Groups for the group search view only; navigation buttons are left as they are.
	 */
	public void loadGroupSearchView() {
		groupSearch = GroupSearch.getGroupSearch();

		verticalBox.add(groupSearch).setVisible(true);

		AddGroups.getAddGroups().setVisible(false);
		if(addGroups != null)
			addGroups.setVisible(false);
	}

	/**
	 * Shows the files of a group in place of Add Groups and the group search view; it leaves the
	 * navigation buttons unchanged.
	 */
	public void loadGroupFilesView() {
		groupFiles = GroupFiles.getGroupFiles();
		verticalBox.add(groupFiles).setVisible(true);
		AddGroups.getAddGroups().setVisible(false);
		GroupSearch.getGroupSearch().setVisible(false);
		groupFiles.setVisible(true);
	}

	/**
	 * Opens a single chat conversation on top of the chat tab pane; the tab pane and contacts view
	 * are hidden so the message view is the only chat panel visible.
	 */
	public void loadChatMessagesView(){
		chatMessagesView = ChatMessagesView.getChatMessagesView();
		verticalBox.add(chatMessagesView).setVisible(true);
		ChattingTabedPane.getChattingTabedPane().setVisible(false);
		if(moreContactCollection != null)
			moreContactCollection.setVisible(false);
		chatMessagesView.setVisible(true);

	}

	/**
	 * Shows the add-drive view and treats it as part of Add Space by disabling that button. It
	 * also makes the bottom strip, links and quota sentence visible, which the login screens hide.
	 */
	public void loadAddGDriveView() {
		addGDrive = AddGDrive.getAddGDrive();
		Setting.getSetting().setVisible(false);
		if(moreContactCollection != null)
			moreContactCollection.setVisible(false);

		if(successful != null)
			successful.setVisible(false);

		if(verification != null)
			verification.setVisible(false);

		if(verificationStepTwo != null)
			verificationStepTwo.setVisible(false);
		if(LoginForm.getlogin() != null)
			LoginForm.getlogin().setVisible(false);
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);

		AccountFiles.getAccountFiles().setVisible(false);
		verticalBox.add(addGDrive).setVisible(true);
		AddPeople.getAddPeople().setVisible(false);
		AddSpace.getAddSpace().setVisible(false);
		Inbox.getInbox().setVisible(false);
		Outbox.getOutbox().setVisible(false);
		SendFile.getSendFile().setVisible(false);
		Setting.getSetting().setVisible(false);
		btnAddSpace.setEnabled(false);
		addPeople.setEnabled(true);
		prefrencebtn.setEnabled(true);
		btnOutbox.setEnabled(true);
		sendFile.setEnabled(true);
		inboxBtn.setEnabled(true);
		accountFiles.setEnabled(true);
		panel_2.setVisible(true);
		panel_1.setVisible(true);
		lblName.setVisible(true);
		panel.setVisible(true);
		feedbacklbl.setVisible(true);
		reportErrorlbl.setVisible(true);
		messageLabel.setVisible(true);
		btnSignout.setVisible(true);
		label_1.setVisible(true);
		usedSpacePercent.setVisible(true);
		lblGbRemaining.setVisible(true);
		remainingSpace.setVisible(true);
		lblNewLabel_2.setVisible(true);
		serverUpOrDown();
	}

	/**
	 * Runs after a successful login. On the first login (grids not yet initialised) it shows the
	 * success panel, clears the quick-view maps, turns tray notifications off, loads and refreshes
	 * the Inbox and Outbox grids and sets TrayApp.initGrid. The main frame's mini view is hidden.
	 * TrayApp.initGrid is true on either path by the end, so the Send File view follows.
	 */
	public void loadSuccessfulView() {
		IConfigFile config = ConfigFile.getConfigFile(false);
		panel_2.setVisible(false);
		panel_1.setVisible(true);
		panel.setVisible(false);
		successful = Successful.getSuccessful();
		Setting.getSetting().setVisible(false);
		prefrencebtn.setEnabled(false);
		if(moreContactCollection != null)
			moreContactCollection.setVisible(false);
		if(verification != null) {
			verification.setVisible(false);
			verticalBox.add(verification).setVisible(false);
		}
		if(verificationStepTwo != null) {
			verificationStepTwo.setVisible(false);
			verticalBox.add(verificationStepTwo).setVisible(false);
		}
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);
		loginForm.setVisible(false);

		if (!TrayApp.initGrid) {
			verticalBox.add(successful).setVisible(true);
			successful.setVisible(true);
			if (SmallViewReceive.getReceive() != null)
				SmallViewReceive.getReceive().clearReceiveMap();
			if (SmallViewShare.getShare() != null)
				SmallViewShare.getShare().clearShareMap();
		}
		Inbox.getInbox().setVisible(false);
		Outbox.getOutbox().setVisible(false);
		if (!TrayApp.initGrid) {
			TrayApp.notify = false;
			Inbox.getInbox().updatePrams(config);
			Outbox.getOutbox().updatePrams(config);
			Outbox.getOutbox().refreshGrid();
			Inbox.getInbox().refreshGrid();
			TrayApp.initGrid = true;
		}
		ChattingTabedPane.getChattingTabedPane().setVisible(false);
		AddPeople.getAddPeople().setVisible(false);
		Setting.getSetting().setVisible(false);
		SendFile.getSendFile().setVisible(false);
		AddUser.getAddUser().setVisible(false);
		AccountFiles.getAccountFiles().setVisible(false);
		SmallViewApp.getSmallViewApp(config).getMainFrame().setVisible(false);

		if(TrayApp.initGrid)
			loadSendFileView();
	}

	public void loadSignInView() {
		// A forced-update build status replaces the login screen with the updater page after the
		// frame is set to its OS size.
		if ("FORCE_UPDATE".equals(Constant.getBuildStatus())) {
			ServiceApp.getRuningServiceApp().validateScreenSize();
			ServiceApp.getRuningServiceApp().resizeServiceAppComponent();
			loadUpdatePageView();
		}
		else {
			// Resets the window to the logged-out login screen: hides the navigation column and
			// top strip, centres the logo, shows only the login form, clears counters, badges and
			// name, sets logged false and fixes the frame at a 690 by 620 minimum size.
			this.panel_2.setVisible(false);
			this.panel_1.setVisible(false);
			this.logoCenterOnLogin();
			feedbacklbl.setVisible(true);
			reportErrorlbl.setVisible(true);
			lblGbRemaining.setVisible(false);
			horizontalBox_quota.setVisible(false);
			loginForm.getBtnSignIn().setEnabled(true);
			loginForm.getPasswordField().setEnabled(true);
			if(moreContactCollection != null)
				moreContactCollection.setVisible(false);
			AccountFiles.getAccountFiles().setVisible(false);
			AddPeople.getAddPeople().setVisible(false);
			Setting.getSetting().setVisible(false);
			Inbox.getInbox().setVisible(false);
			Outbox.getOutbox().setVisible(false);
			SendFile.getSendFile().setVisible(false);
			AddUser.getAddUser().setVisible(false);
			AddSpace.getAddSpace().setVisible(false);
			ChattingTabedPane.getChattingTabedPane().setVisible(false);
			LoginForm.getlogin();
			Successful.getSuccessful().setVisible(false);
			if (AddGDrive.getAddGDrive() != null)
				AddGDrive.getAddGDrive().setVisible(false);

			loginForm.setVisible(true);
			// The remember-me box is ticked again each time the sign-in view is shown.
			loginForm.getChckbxRememberMe().setSelected(true);
			loginForm.removeError();
			if(verification != null) {
				verification.setVisible(false);
				verticalBox.add(verification).setVisible(false);
			}
			if(verificationStepTwo != null) {
				verificationStepTwo.setVisible(false);
				verticalBox.add(verificationStepTwo).setVisible(false);
			}
			if(signupForm != null)
				verticalBox.add(signupForm).setVisible(false);
			if(forgotPassword != null)
				verticalBox.add(forgotPassword).setVisible(false);
			if(mailActivationForm != null)
				verticalBox.add(mailActivationForm).setVisible(false);
			if(addGDrive != null)
				verticalBox.add(addGDrive).setVisible(false);
			if(AddGroups.getAddGroups() != null)
				AddGroups.getAddGroups().setVisible(false);

			window.getFrame().setTitle("Login");
			sendFile.setEnabled(false);
			// Zeroes the Inbox and Outbox counters so the next user's grids start from an empty
			// state.
			Inbox.getInbox().setDownloaded(0);
			Inbox.getInbox().setTotalUploads(0);
			Outbox.getOutbox().setDownloaded(0);
			Outbox.getOutbox().setTotalUploads(0);
			lblName.setText("");
			getNewRecieved().setText("");
			getNewRecievedBack().setText("");
			getNewShared().setText("");
			getNewSharedBack().setText("");
			window.frmLogin.setTitle("Login");
			btnSignout.setVisible(false);
			label_1.setVisible(false);
			logged = false;
			frmLogin.setResizable(false);
			frmLogin.setMinimumSize(new Dimension(690, 620));
			// When Constant.isLogin() is false, every sign-in path (password, social logins, sign
			// up) is disabled, leaving the form visible but unusable.
			if (!Constant.isLogin()) {
				loginForm.getBtnSignIn().setEnabled(false);
				loginForm.getPasswordField().setEnabled(false);
				loginForm.getBtnFacebookLogin().setEnabled(false);
				loginForm.getBtnYahooLogin().setEnabled(false);
				loginForm.getBtnLoginViaGmail().setEnabled(false);
				loginForm.getBtnSignUp().setEnabled(false);
			}
			// An "EQUAL_TO_MIN_VERSION" build status lets the user log in but shows an update
			// notice in the banner.
			if (Constant.getBuildStatus() != null && !Constant.getBuildStatus().isEmpty()) {
				if ("EQUAL_TO_MIN_VERSION".equals(Constant.getBuildStatus()))
					setMessage("New ObvoRia Version is available. Please Update");
			}
		}
	}

	/**
	 * Shows the registration form. The other pre-login forms are hidden through
	 * verticalBox.add(...).setVisible(false), which also moves each one to the end of the box.
	 */
	public void loadSignUpView() {
		signupForm  = SignupForm.getSignUp();
		signupForm.removeError();
		this.loadCommonViewForSignupResendForgotPassword();
		if(forgotPassword != null)
			verticalBox.add(forgotPassword).setVisible(false);
		if(mailActivationForm != null)
			verticalBox.add(mailActivationForm).setVisible(false);
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);
		window.getFrame().setTitle("Registration");
		verticalBox.add(signupForm).setVisible(true);
		frmLogin.setResizable(false);
	}

	/**
	 * Shows the updater page with the "|" link separator hidden, and fixes the frame size while it
	 * is open.
	 */
	public void loadUpdatePageView(){
		updaterPage = UpdaterPage.getUpdaterPage();
		window.getFrame().setTitle("ObvoRia Update");
		lblI.setVisible(false);
		updaterPage.resizeComponents();
		this.loadCommonViewForSignupResendForgotPassword();
		verticalBox.add(updaterPage).setVisible(true);
		addSBResizablListener();
		frmLogin.setResizable(false);
	}

	/**
	 * Hides the pre-login forms and the login form, leaving the content area empty under the title
	 * "ObvoRia".
	 */
	public void loadLoginBrowserView() {
		this.loadCommonViewForSignupResendForgotPassword();
		if(forgotPassword != null)
			verticalBox.add(forgotPassword).setVisible(false);
		if(mailActivationForm != null)
			verticalBox.add(mailActivationForm).setVisible(false);
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);
		loginForm.setVisible(false);
		window.getFrame().setTitle("ObvoRia");
	}

	/**
	 * Shared base for every pre-login page: hides the navigation column and top strip, centres the
	 * logo, hides the main views and the quota sentence and disables Send File.
	 * LoginForm.getlogin() is called for its side effect of making sure the login form exists.
	 */
	public void loadCommonViewForSignupResendForgotPassword() {
		this.panel_2.setVisible(false);
		this.panel_1.setVisible(false);
		this.logoCenterOnLogin();
		horizontalBox_quota.setVisible(false);
		Inbox.getInbox().setVisible(false);
		Outbox.getOutbox().setVisible(false);
		SendFile.getSendFile().setVisible(false);
		AddUser.getAddUser().setVisible(false);
		LoginForm.getlogin();
		loginForm.setVisible(false);
		loginForm.setEnabled(true);
		sendFile.setEnabled(false);
	}

	/**
	 * Shows the forgot-password form after clearing its previous error.
	 */
	public void loadForgotPasswordView() {
		forgotPassword = ForgotPassword.getForgotPasswordForm();
		forgotPassword.removeError();
		loadCommonViewForSignupResendForgotPassword();
		if(signupForm != null)
			verticalBox.add(signupForm).setVisible(false);
		if(mailActivationForm != null)
			verticalBox.add(mailActivationForm).setVisible(false);
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);

		window.getFrame().setTitle("Forgot Password");
		verticalBox.add(forgotPassword).setVisible(true);

	}

	/**
	 * Shows the resend-activation form; logoCenterOnLogin is called again after the common setup,
	 * with the same result.
	 */
	public void loadResendEmailView() {
		mailActivationForm = MailActivationForm.getResendEmailActivation();
		mailActivationForm.removeError();
		this.loadCommonViewForSignupResendForgotPassword();
		this.logoCenterOnLogin();
		if(signupForm != null)
			verticalBox.add(signupForm).setVisible(false);
		if(forgotPassword != null)
			verticalBox.add(forgotPassword).setVisible(false);

		window.getFrame().setTitle("Resend Activation Email");
		verticalBox.add(mailActivationForm).setVisible(true);
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);
	}

	/**
	 * Hides the main views and disables the share, upload, download and space buttons; the other
	 * navigation buttons keep their state.
	 */
	public void loadLogOutView() {
		Inbox.getInbox().setVisible(false);
		Outbox.getOutbox().setVisible(false);
		SendFile.getSendFile().setVisible(false);
		AddUser.getAddUser().setVisible(false);
		LoginForm.getlogin().setVisible(false);
		sendFile.setEnabled(false);
		btnOutbox.setEnabled(false);
		btnAddSpace.setEnabled(false);
		inboxBtn.setEnabled(false);
	}

	/**
	 * Shows the contacts view for the current config. setting.removeError relies on the setting
	 * field set in initialize. The Add People button is disabled as the current view, since this
	 * is what it opens.
	 */
	public void loadViewMoreContacts() {
		this.panel_1.setVisible(true);
		IConfigFile config = ConfigFile.getConfigFile(false);
		moreContactCollection = MoreContactCollection.getMoreContact(config);
		verticalBox.add(moreContactCollection).setVisible(true);
		MoreContactCollection.getMoreContact(config).setVisible(true);
		if(verificationStepTwo != null)
			verificationStepTwo.setVisible(false);
		if(verification != null)
			verification.setVisible(false);
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);
		if(addGDrive != null)
			addGDrive.setVisible(false);
		if(AddGroups.getAddGroups() != null)
			AddGroups.getAddGroups().setVisible(false);
		if(groupSearch != null)
			GroupSearch.getGroupSearch().setVisible(false);
		if(groupFiles != null)
			GroupFiles.getGroupFiles().setVisible(false);
		ChattingTabedPane.getChattingTabedPane().setVisible(false);
		ChatMessagesView.getChatMessagesView().setVisible(false);
		Setting.getSetting().setVisible(false);
		setting.removeError();
		AddSpace.getAddSpace().setVisible(false);
		Inbox.getInbox().setVisible(false);
		Outbox.getOutbox().setVisible(false);
		SendFile.getSendFile().setVisible(false);
		AddPeople.getAddPeople().setVisible(false);
		AccountFiles.getAccountFiles().setVisible(false);
		LoginForm.getlogin().setVisible(false);
		chatBtn.setEnabled(true);
		btnAddSpace.setEnabled(true);
		addPeople.setEnabled(false);
		prefrencebtn.setEnabled(true);
		btnOutbox.setEnabled(true);
		sendFile.setEnabled(true);
		inboxBtn.setEnabled(true);
		btnGroups.setEnabled(true);
		accountFiles.setEnabled(true);
		serverUpOrDown();
	}

	/**
	 * Logo and banner placement for pre-login pages: the logo is 125 by 51, and the banner spans
	 * 670 pixels on Windows and other systems or 750 on Mac, starting at x 2.
	 */
	public void logoCenterOnLogin() {
		label.setBounds(label.getX(), label.getY(), 135 - 10, 61 - 10);
		if(OSDetector.isWindows())
			commonErrorPanel.setBounds(2, 3, 672 - 2 , 33);
           else if(OSDetector.isMac())
        	commonErrorPanel.setBounds(2, 3, 752 - 2 , 33);
           else
        	commonErrorPanel.setBounds(2, 3, 672 - 2 , 33);
	}
	/**
	 * Placement for logged-in pages: the banner starts just right of the 90-pixel navigation
	 * column (x 92, or 90 on Mac) and is 110 pixels narrower than the frame width held in SBFrame.
	 */
	public void logoLeftOnOthers() {
		label.setBounds(20,7,126, 59 - 8);
		if(OSDetector.isWindows())
		   commonErrorPanel.setBounds(92, 3, SBFrame.getWidth() - 110 , 33);
        else if(OSDetector.isMac())
     	   commonErrorPanel.setBounds(90, 3, SBFrame.getWidth() - 110 , 33);
        else
     	   commonErrorPanel.setBounds(92, 3, SBFrame.getWidth() - 110 , 33);
	}
	/**
	 * Wraps a remote file as an UploadBean and adds it as a row to the Inbox grid, returning the
	 * row handle.
	 */
	public IRecordGUI addDownloadRecord(ISBFile WSFile) {
		return Inbox.getInbox().addRecord(prepareUploadBean(WSFile));
	}

	public IRecordGUI addUploadRecord(ISBFile WSFile) {
		return Outbox.getOutbox().addRecord(prepareUploadBean(WSFile));
	}

	/**
	 * Copies the file's ID, drive fields, tokens, password hash and secure flag into a new bean.
	 * The size is set only when non-null, so the bean keeps its own default otherwise.
	 */
	private UploadBean prepareUploadBean(ISBFile WSFile) {
		UploadBean upload = new UploadBean();
		upload.setId(WSFile.getModelID());
		upload.setDriveFileID(WSFile.getFileID());
		upload.setDriveFileName(WSFile.getFileName());
		upload.setDriveAccessToken(WSFile.getAccessToken());
		upload.setDriveRequestToken(WSFile.getRequestToken());
		upload.setDrivePasswdMD5(WSFile.getPasswdMD5());
		upload.setDriveSecure(WSFile.isSecured());
		if (WSFile.getFileSize() != null)
			upload.setFileSize(WSFile.getFileSize());
		return upload;
	}

	/**
	 * Brings the window up from any state: makes it visible, restores it if minimised, then raises
	 * it.
	 */
	public void show() {
		if (!frmLogin.isVisible()) {
			frmLogin.setVisible(true);
		}
		if (frmLogin.getState() == JFrame.ICONIFIED) {
			frmLogin.setState(JFrame.NORMAL);
		}
		frmLogin.toFront();
	}

	/**
	 * Shows the compact window, titled with the user name only when logged in with a non-empty
	 * name.
	 */
	public void showMiniView() {
		SmallViewApp smallViewApp = SmallViewApp.getSmallViewApp();
		JFrame miniFrame = smallViewApp.getMainFrame();
		if (miniFrame != null && logged && !StringUtils.isEmpty(this.getUserName()))
			miniFrame.setTitle(Constant.DISPLAY_APP_NAME + " - Welcome, " + this.getUserName());
		SmallViewApp.getSmallViewApp().getMainFrame().setVisible(true);
	}

	public static void showAbout()
	{
		 // The About dialog receives the login flag and the running window.
		 new About(logged,window);
	}


	private void jButtonMouseListener(JButton button , String name) {
		button.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent arg0) {

			}

			@Override
			public void mousePressed(MouseEvent arg0) {

			}

			@Override
			public void mouseExited(MouseEvent arg0) {
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
			}

			@Override
			public void mouseClicked(MouseEvent arg0) {

			}
		});
	}
	/**
	 * Sets the frame minimum and the shared SBFrame size per OS. Defaults from ScreenSize apply
	 * only when both Constant values are null; otherwise the Constant pair is used. Systems that
	 * are neither Windows nor Mac keep the 690 by 700 set in initialize.
	 */
	public void validateScreenSize() {
		Integer winHeight, winWidth;
		if(OSDetector.isWindows()) {

			if(null == Constant.WIN_HEIGHT && null == Constant.WIN_WIDTH) { // Default for Windows
				winHeight = ScreenSize.WIN_HEIGHT;
				winWidth = ScreenSize.WIN_WIDTH;
			} else {
				winHeight = Constant.WIN_HEIGHT;
				winWidth = Constant.WIN_WIDTH;
			}

			frmLogin.setMinimumSize(new Dimension(winWidth, winHeight));
			SBFrame.setWidth(winWidth);
			SBFrame.setHeight(winHeight);
		}

		if(OSDetector.isMac()) {
			Integer macHeight, macWidth;

			if(null == Constant.MAC_HEIGHT && null == Constant.MAC_WIDTH) { // Default for MAC
				macHeight = ScreenSize.MAC_HEIGHT;
				macWidth = ScreenSize.MAC_WIDTH;
			} else {
				macHeight = Constant.MAC_HEIGHT;
				macWidth = Constant.MAC_WIDTH;
			}

			frmLogin.setMinimumSize(new Dimension(macWidth, macHeight));
			SBFrame.setWidth(macWidth);
			SBFrame.setHeight(macHeight);
		}

	}
	/**
	 * Builds the whole window once. The system look and feel is set before any component is
	 * created so they all pick it up. The content pane uses a null layout, so every component is
	 * placed with setBounds and later moved by resizeServiceAppComponent.
	 */
	private void initialize() {

		try {
			javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
		} catch (Exception  e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		frmLogin = new JFrame();
		frmLogin.setBackground(new Color(255, 255, 255));
		frmLogin.setResizable(true);
		if(OSDetector.isMac())
			frmLogin.setLocationRelativeTo(null);

		frmLogin.setMinimumSize(new Dimension(690, 700));
		SBFrame.setWidth(690);
		SBFrame.setHeight(700);

		validateScreenSize();

		frmLogin.getContentPane().setBackground(Color.WHITE);
			if(OSDetector.isWindows())
				frmLogin.setLocation(340,15);

		frmLogin.setIconImage(Toolkit.getDefaultToolkit().getImage(ServiceApp.class.getResource("/images/24x24"+Constant.APPLICATION_NAME+".png")));
		frmLogin.getContentPane().setLayout(null);
		frmLogin.setTitle("Login");

		// Closing disposes the main frame and, for a logged-in user, the compact window too.
		frmLogin.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				ServiceApp.this.frmLogin.dispose();
				 if(logged){
					if(SmallViewApp.getSmallViewApp() != null){
						SmallViewApp.getSmallViewApp().getMainFrame().dispose();
					}
				}


			}
		});
		// Binds Escape, while the window is focused, to an action with an empty body, so the key
		// produces no effect in this window.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
		            private static final long serialVersionUID = -95267738366336649L;

		            public void actionPerformed(ActionEvent e) {


		            }
		        };

		 frmLogin.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		 frmLogin.getRootPane().getActionMap().put("ESCAPE", escapeAction);

		panel_2 = new JPanel();
		panel_2.setFont(new Font("Tahoma", Font.BOLD, 11));
		panel_2.setOpaque(false);
		panel_2.setBorder(null);
		panel_2.setBackground(new Color(248, 248, 255));
		panel_2.setBounds(92, 0, 582, 84);
		panel_2.setLayout(null);
		panel_2.setVisible(false);


		// Top-right box holding the name panel and the settings button; right-to-left orientation
		// keeps the button at the right edge, and resizeServiceAppComponent keeps its x at frame
		// width minus 360.
		horizontalBox = Box.createHorizontalBox();
		horizontalBox.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		horizontalBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		horizontalBox.setBounds(335, 10, 319, 17);
		frmLogin.getContentPane().add(horizontalBox);

		JPanel panel_3 = new JPanel();
		panel_3.setBorder(null);
		panel_3.setOpaque(false);
		panel_3.setPreferredSize(new Dimension(200, 10));
		panel_3.setAlignmentY(Component.TOP_ALIGNMENT);
		panel_3.setAlignmentX(Component.LEFT_ALIGNMENT);
		horizontalBox.add(panel_3);
		panel_3.setLayout(null);

		lblPleaseWait = new JLabel();
		lblPleaseWait.setVisible(false);
		lblPleaseWait.setBounds(10, 4, 225, 26);
		lblPleaseWait.setVisible(true);

		lblName = new JLabel("");
		lblName.setVisible(false);
		lblName.setToolTipText("");
		lblName.setFocusable(false);
		lblName.setBorder(null);
		lblName.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		lblName.setBounds(113, 1, 173, 15);
		if(OSDetector.isMac())
			lblName.setBounds(110, 1, 180, 15);
		panel_3.add(lblName);
		lblName.setForeground(new Color(67, 154, 234));
		lblName.setBackground(Color.WHITE);
		lblName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblName.setAlignmentY(Component.TOP_ALIGNMENT);
	    lblName.setFont(new Font("Dialog", Font.PLAIN, 13));
        // Hovering the user name shows the quota popup with a darker name colour; leaving it hides
        // the popup again. repaint is called explicitly because quotaPanel ignores system repaint
        // requests.
        lblName.addMouseListener(new MouseListener() {

			@Override
            public void mouseReleased(MouseEvent arg0) {

            }

            @Override
            public void mousePressed(MouseEvent arg0) {

            }

            @Override
            public void mouseExited(MouseEvent arg0) {
                lblName.setForeground(new Color(67, 154, 234));
                ServiceApp.this.quotaPanel.setVisible(false);
                ServiceApp.this.quotaPanel.repaint();
            }

            @Override
            public void mouseEntered(MouseEvent arg0) {
            	lblName.setForeground(new Color(41, 121,212));
            	ServiceApp.this.quotaPanel.setVisible(true);
            	ServiceApp.this.quotaPanel.repaint();
            }

            @Override
            public void mouseClicked(MouseEvent arg0) {

            }
        });
        lblName.addPropertyChangeListener( new PropertyChangeListener() {
        	public void propertyChange(PropertyChangeEvent evt) {

            }
        });

        // Separator shown and hidden together with the name and settings button by the banner
        // code.
        label_1 = new JLabel("  |  ");
     label_1.setVisible(false);
        label_1.setForeground(new Color(171, 173, 179));
        label_1.setBackground(Color.WHITE);
        label_1.setAlignmentY(Component.TOP_ALIGNMENT);
        label_1.setFont(new Font("Segoe UI", Font.BOLD, 11));

         // Settings button beside the name; its click does nothing, and hovering shows panel_5,
         // the popup with Preferences and Sign out. On Windows the icon swaps to a hover version
         // and back.
         btnSignout = new JButton("");
         btnSignout.addActionListener(new ActionListener() {
         	public void actionPerformed(ActionEvent arg0) {

         	}
         });
         btnSignout.setIcon(new ImageIcon(ServiceApp.class.getResource("/images/settings-4-16.png")));
         btnSignout.setVisible(false);
         btnSignout.setMnemonic('S');
         btnSignout.setFocusable(false);
         btnSignout.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         btnSignout.addMouseListener(new MouseAdapter() {
         	@Override
         	public void mouseExited(MouseEvent arg0) {
         		ServiceApp.this.panel_5.setVisible(false);

 				if(OSDetector.isWindows())
         		    btnSignout.setIcon(new ImageIcon(ServiceApp.class.getResource("/images/settings-4-16.png")));
         	}
         	@Override
         	public void mouseEntered(MouseEvent arg0) {
         		ServiceApp.this.panel_5.setVisible(true);

 				if(OSDetector.isWindows())
 					btnSignout.setIcon(new ImageIcon(ServiceApp.class.getResource("/images/settings-4-16Blu.png")));
         	}
         });
         btnSignout.setForeground(new Color(67, 154, 234));
         btnSignout.setBackground(Color.WHITE);
         btnSignout.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
         btnSignout.setAlignmentY(Component.TOP_ALIGNMENT);
        btnSignout.setBorder(null);
        btnSignout.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSignout.setHorizontalAlignment(SwingConstants.RIGHT);
        btnSignout.setFont(new Font("Segoe UI", Font.PLAIN, 13));
        btnSignout.setOpaque(false);
        btnSignout.setContentAreaFilled(false);
        btnSignout.setBorderPainted(false);
        horizontalBox.add(btnSignout);

		ImageIcon spaceImg = new ImageIcon(ServiceApp.class.getResource("/images/space-bg.png"));

		// Popup under the user name showing the used-space bar and "x% out of total" text; it
		// starts hidden and is placed at frame width minus 160 (143 on Mac) when logged in.
		quotaPanel = new JPanel();
		quotaPanel.setOpaque(false);
		quotaPanel.setInheritsPopupMenu(true);
		quotaPanel.setIgnoreRepaint(true);
		quotaPanel.setVisible(false);
		quotaPanel.setBorder(null);
		quotaPanel.setBackground(new Color(255, 255, 255));
		quotaPanel.setBounds(520, 15, 158, 93);
		frmLogin.getContentPane().add(quotaPanel);
		quotaPanel.setLayout(null);

		JLabel lblSpaceUsed = new JLabel("Space used");
		lblSpaceUsed.setFont(Constant.SMALL_FONT);
		lblSpaceUsed.setBounds(10, 23, 69, 14);
		quotaPanel.add(lblSpaceUsed);

		Box verticalBox_1 = Box.createVerticalBox();
		verticalBox_1.setBounds(10, 40, 125, 12);
		quotaPanel.add(verticalBox_1);

		progressBar = new JProgressBar();
		verticalBox_1.add(progressBar);
		progressBar.setOpaque(true);
		progressBar.setBorder(new CompoundBorder(new LineBorder(new Color(0, 128, 0), 0), new LineBorder(new Color(160, 160, 160))));
		progressBar.setMaximumSize(new Dimension(32767, 20));
		progressBar.setMinimumSize(new Dimension(10, 12));
		progressBar.setAlignmentX(0.0f);
		progressBar.setAlignmentY(0.0f);

		progressBar.setBackground(new Color(255, 255, 255));
		progressBar.setPreferredSize(new Dimension(80, 12));
		progressBar.setForeground(SystemColor.textHighlight);
		horizontalBox_1 = Box.createHorizontalBox();
		horizontalBox_1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		horizontalBox_1.setBounds(10, 55, 130, 14);

		quotaPanel.add(horizontalBox_1);

		usedSpace = new JLabel("0%");
		usedSpace.setHorizontalTextPosition(SwingConstants.LEADING);
		usedSpace.setFont(Constant.SMALL_FONT);
		horizontalBox_1.add(usedSpace);

		JLabel lblOutOf = new JLabel(" out of");
		lblOutOf.setHorizontalTextPosition(SwingConstants.LEADING);
		horizontalBox_1.add(lblOutOf);
		lblOutOf.setFont(Constant.SMALL_FONT);

		totalSpace = new JLabel(" 0 MB");
		totalSpace.setHorizontalTextPosition(SwingConstants.LEADING);
		totalSpace.setHorizontalAlignment(SwingConstants.TRAILING);
		totalSpace.setFont(Constant.SMALL_FONT);
		horizontalBox_1.add(totalSpace);

		// Background image added last; in a null-layout panel the last added child is drawn
		// beneath the earlier ones, so the bar and text appear on top of it.
		label_2 = new JLabel("");
		label_2.setIcon(spaceImg);
		label_2.setBounds(0, 7, 140, 84);
		quotaPanel.add(label_2);

		// Popup menu behind the settings button. The panel, its inner box and each of its buttons
		// show it on mouse enter and hide it on exit, so moving the pointer from the button into
		// the menu keeps it open.
		panel_5 = new JPanel();
		panel_5.setOpaque(false);
		panel_5.setVisible(false);
		panel_5.setBackground(Color.WHITE);
		panel_5.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseEntered(MouseEvent e) {
        		ServiceApp.this.panel_5.setVisible(true);
        	}
        	@Override
        	public void mouseExited(MouseEvent e) {
        		ServiceApp.this.panel_5.setVisible(false);
        	}
        });
		panel_5.setBounds(620, 12, 99, 80);
		frmLogin.getContentPane().add(panel_5);


		verticalBox_2 = Box.createVerticalBox();
		verticalBox_2.setBounds(5, 23, 89, 57);
		verticalBox_2.setOpaque(true);
		verticalBox_2.setBorder(new LineBorder(new Color(135, 206, 235), 1, true));
		verticalBox_2.setBackground(new Color(255, 255, 255));
		verticalBox_2.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseEntered(MouseEvent e) {
        		ServiceApp.this.panel_5.setVisible(true);
        	}
        	@Override
        	public void mouseExited(MouseEvent e) {
        		ServiceApp.this.panel_5.setVisible(false);
        	}
        });

		panel_5.setLayout(null);
		panel_5.add(verticalBox_2);

		preferences = new JButton(" Preferences");
		// Opens settings only for a logged-in user and clears the chat header labels, as the other
		// navigation actions do.
		preferences.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(logged) {
					loadSettingView();
					ChatMessagesView.getChatMessagesView().getjIDLabel().setText("");
					ChatMessagesView.getChatMessagesView().getLblUsername().setText("");
				}
			}
		});
		preferences.setVisible(true);
		preferences.setFocusable(false);
		preferences.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseEntered(MouseEvent e) {
        		panel_5.setVisible(true);
        		preferences.setForeground(new Color(41, 121,212));
        	}
        	@Override
        	public void mouseExited(MouseEvent e) {
        		panel_5.setVisible(false);
        		preferences.setForeground(new Color(67, 154, 234));
        	}
        });
		rigidArea_1 = Box.createRigidArea(new Dimension(0, 5));
		verticalBox_2.add(rigidArea_1);
		preferences.setForeground(new Color(67, 154, 234));
		preferences.setBackground(Color.WHITE);
		preferences.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		preferences.setAlignmentY(Component.TOP_ALIGNMENT);
		preferences.setBorder(null);
		preferences.setHorizontalTextPosition(SwingConstants.RIGHT);
		preferences.setHorizontalAlignment(SwingConstants.RIGHT);
		preferences.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		preferences.setOpaque(false);
		preferences.setContentAreaFilled(false);
		preferences.setBorderPainted(false);
		verticalBox_2.add(preferences);

		// Banner panel; its FlowLayout centres whichever icon and text pair is visible.
		commonErrorPanel.setOpaque(true);
		commonErrorPanel.setBounds(2, 3, 672, 33);
		commonErrorPanel.setVisible(false);
		commonErrorPanel.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
		frmLogin.getContentPane().add(commonErrorPanel);

		Component rigidArea = Box.createRigidArea(new Dimension(0, 5));
		verticalBox_2.add(rigidArea);

		signOut = new JButton(" Sign out");
		signOut.setFocusable(false);
		// Sign out first resets the done flag, then asks logoutORnot whether to log out at once or
		// confirm pending transfers.
		signOut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(logged) {
					ServiceApp.getRuningServiceApp().setDone(false);
					logoutORnot();
				}
			}
		});
		signOut.setVisible(true);
		signOut.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				ServiceApp.this.panel_5.setVisible(true);
        		signOut.setForeground(new Color(41, 121,212));
			}
			@Override
			public void mouseExited(MouseEvent e) {
				ServiceApp.this.panel_5.setVisible(false);
        		signOut.setForeground(new Color(67, 154, 234));
			}
		});

		signOut.setForeground(new Color(67, 154, 234));
		signOut.setBackground(Color.WHITE);
		signOut.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		signOut.setAlignmentY(Component.TOP_ALIGNMENT);
		signOut.setBorder(null);
		signOut.setHorizontalTextPosition(SwingConstants.RIGHT);
		signOut.setHorizontalAlignment(SwingConstants.RIGHT);
		signOut.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		signOut.setOpaque(false);
		signOut.setContentAreaFilled(false);
		signOut.setBorderPainted(false);
		verticalBox_2.add(signOut);

		processing = new JLabel("Processing Please Wait...");
		processing.setVisible(false);
		commonErrorPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		processingIcon = new JLabel();
		processingIcon.setVisible(false);
		processingIcon.setIcon(new ImageIcon(Successful.class.getResource("/images/loading_blue.gif")));
		commonErrorPanel.add(processingIcon);

		processing.setBorder(null);
		processing.setForeground(new Color(0, 0, 0));
		processing.setFont(new Font("Segoe UI", Font.BOLD, 13));
		commonErrorPanel.add(processing);

		errorIcon = new JLabel();
		errorIcon.setVisible(false);
		errorIcon.setIcon(new ImageIcon(Successful.class.getResource("/images/Wrong_Mark.png")));
		commonErrorPanel.add(errorIcon);

		error = new JLabel("Error");
		error.setVisible(false);
		error.setBorder(null);
		error.setForeground(new Color(0, 0, 0));
		error.setFont(new Font("Segoe UI", Font.BOLD, 13));
		commonErrorPanel.add(error);

		messageIcon = new JLabel();
		messageIcon.setVisible(false);
		messageIcon.setIcon(new ImageIcon(Successful.class.getResource("/images/Right_Mark.png")));
		commonErrorPanel.add(messageIcon);

		message = new JLabel("Message");
		message.setVisible(false);
		message.setBorder(null);
		message.setForeground(new Color(0, 0, 0));
		message.setFont(new Font("Segoe UI", Font.BOLD, 13));
		commonErrorPanel.add(message);

		// Bottom strip holding the logo, quota sentence and links; resizeServiceAppComponent keeps
		// it 90 pixels above the frame's bottom edge.
		panel = new JPanel();
		panel.setOpaque(false);
		panel.setBorder(null);
		panel.setBackground(Color.WHITE);
		panel.setForeground(Color.WHITE);
		panel.setBounds(93, 600, 582, 58);
		frmLogin.getContentPane().add(panel);
		panel.setLayout(null);

		label = new JLabel("");
		label.setToolTipText("");
		label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		label.setBounds(1, 7, 126, 51);
		panel.add(label);
		// Clicking the logo opens the About dialog.
		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				new About(logged, window);
			}
		});

		label.setIcon(new ImageIcon(ServiceApp.class.getResource("/images/logo_2.png")));

		btnAbout = new JButton("About");
		btnAbout.setBounds(575, 11, 89, 23);

		 messageLabel = new JLabel();
	        messageLabel.setVisible(false);
	        messageLabel.setBounds(152, 24, 297, 16);

	        horizontalBox_quota = Box.createHorizontalBox();
	        horizontalBox_quota.setVisible(false);
	        horizontalBox_quota.setBounds(129, 24, 309, 16);
	        if(OSDetector.isWindows())
	            horizontalBox_quota.setBounds(129, 24, 287, 16);
           else if(OSDetector.isMac())
               horizontalBox_quota.setBounds(160, 24, 287, 16);
           else
               horizontalBox_quota.setBounds(129, 24, 287, 16);
	        panel.add(horizontalBox_quota);

	        usedSpacePercent = new JLabel("0%");
	        usedSpacePercent.setVisible(false);
	        horizontalBox_quota.add(usedSpacePercent);
	        usedSpacePercent.setFont(new Font("Segoe UI", Font.BOLD, 12));

	        lblGbRemaining = new JLabel(" of allocated space used. ");
	        lblGbRemaining.setVisible(false);
	        lblGbRemaining.setFont(new Font("Segoe UI", Font.PLAIN, 12));
	        horizontalBox_quota.add(lblGbRemaining);

	        remainingSpace = new JLabel("0 MB");
	        remainingSpace.setVisible(false);
	        horizontalBox_quota.add(remainingSpace);
	        remainingSpace.setFont(new Font("Segoe UI", Font.BOLD, 12));

	        lblNewLabel_2 = new JLabel(" remaining.");
	        lblNewLabel_2.setVisible(false);
	        lblNewLabel_2.setFont(new Font("Segoe UI", Font.PLAIN, 12));
	        horizontalBox_quota.add(lblNewLabel_2);

	        JLabel lblGetMore = new JLabel(" Get more");
	        lblGetMore.setVisible(false);
	        horizontalBox_quota.add(lblGetMore);
	        lblGetMore.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	        lblGetMore.setFont(new Font("Segoe UI", Font.BOLD, 12));
	        lblGetMore.setForeground(new Color(0, 191, 255));


	        separator = new JSeparator();
	        separator.setBounds(2, 8, 564, 1);
	        separator.setForeground(new Color(204, 204, 204));

	        feedbacklbl = new JButton("Feedback");
	        // Opens the feedback dialog in "MESSAGE" mode with a hint text area; it uses the
	        // config field as it stands at click time.
	        feedbacklbl.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					feedBack = FeedBack.getFeedBack(config);
	    			feedBack.setMessageOrReport("MESSAGE");
	    			feedBack.getMessageLbl().setText("Message :");
	    			feedBack.getMessage().setUI(new HintTextAreaUI("Type your message here", true,
	    					new Color(171, 173, 179), new Font("Segoe UI", Font.PLAIN, 13)));
	    			feedBack.setModal(testCase);
	    			feedBack.setVisible(true);
				}
	        });
	        feedbacklbl.setVisible(false);
	        feedbacklbl.setBounds(431, 27, 71, 14);
	        feedbacklbl.setFocusable(false);
	        feedbacklbl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	        feedbacklbl.setMnemonic('F');
			feedbacklbl.setFont(new Font("Segoe UI", Font.PLAIN, 13));
			feedbacklbl.setForeground(new Color(67,154,234));
			feedbacklbl.setBackground(Color.WHITE);
			feedbacklbl.setToolTipText("Feedback");
			feedbacklbl.setBorder(null);
			feedbacklbl.setOpaque(false);
			feedbacklbl.setContentAreaFilled(false);
			feedbacklbl.setBorderPainted(false);
	        panel.add(feedbacklbl);
	        feedbacklbl.addMouseListener(new MouseAdapter() {
	           @Override
	           public void mouseClicked(MouseEvent e) {
	           }
	   		@Override
				public void mouseExited(MouseEvent arg0) {
	   			ServiceApp.this.feedbacklbl.setForeground(new Color(67, 154, 234));
	   		}
	   		@Override
				public void mouseEntered(MouseEvent arg0) {
	   			ServiceApp.this.feedbacklbl.setForeground(new Color(41, 121,212));
	   		}
	       });

	        lblI = new JLabel("|");
	        lblI.setBounds(496, 27, 8, 14);
			lblI.setForeground(new Color(171, 173, 179));
			lblI.setBackground(Color.WHITE);
			lblI.setFont(new Font("Segoe UI", Font.BOLD, 11));
	        panel.add(lblI);

	        reportErrorlbl = new JButton("Report Error");
	        // Logged-in users skip the dialog: it is hidden, and if an email ID is known a
	        // background thread sends the report under an audit group, then the dialog is
	        // disposed. Logged-out users get the dialog shown, modal according to testCase.
	        reportErrorlbl.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					config = ConfigFile.getConfigFile(false);
	   			    reportError = ReportError.getReportError(config);
	   			    reportError.setMessageOrReport("ERROR");
	   			    if(isLogged()) { // isLogged() == true is for User logged in
	   			    	reportError.setVisible(false);
	   			    	if(!(config==null || config.getEmailID() == null )) {
	   			    		ThreadGroup group = new ThreadGroup("report_error_btn");
	   			    		AuditHelper auditHelper = new AuditHelper("LINK_REPORT_ERROR", "SEND_REPORT_ERROR");
	   			    		AuditHelper.setUserActions(group, auditHelper);
	   			    		ReportErrorByUser reportErrorByUser = new ReportErrorByUser(config.getEmailID());
	   			    		Thread reportErrorByUserThread = new Thread(group, reportErrorByUser);
	   			    		reportErrorByUserThread.start();
	   			    	}
	   			    	reportError.dispose();
	   			    }
	   			    else {
	   			    	reportError.setModal(isTestCase());
	   			    	reportError.setVisible(true);
	   			    }
				}
	        });
	        reportErrorlbl.setVisible(false);
	        reportErrorlbl.setBounds(500, 27, 77, 14);
	        reportErrorlbl.setFocusable(false);
	        reportErrorlbl.setMnemonic('R');
	        reportErrorlbl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	        reportErrorlbl.setFont(new Font("Segoe UI", Font.PLAIN, 13));
	        reportErrorlbl.setForeground(new Color(67,154,234));
	        reportErrorlbl.setForeground(new Color(67,154,234));
	        reportErrorlbl.setBackground(Color.WHITE);
	        reportErrorlbl.setBorder(null);
	        reportErrorlbl.setOpaque(false);
	        reportErrorlbl.setToolTipText("Report error");
	        reportErrorlbl.setContentAreaFilled(false);
	        reportErrorlbl.setBorderPainted(false);
	        panel.add(reportErrorlbl);


	        this.panel_30 = new JPanel();
	        panel_30.setBounds(1, 7, 576, 1);
	        panel_30.setForeground(new Color(255, 255, 255));
	        panel_30.setBorder(null);
	        panel_30.setBackground(new Color(204, 204, 204));

	        panel.add(panel_30);
	        panel_30.setVisible(true);
	        reportErrorlbl.addMouseListener(new MouseAdapter() {
	           @Override
	           public void mouseClicked(MouseEvent e) {
	           }
	   		@Override
				public void mouseExited(MouseEvent arg0) {
	   			ServiceApp.this.reportErrorlbl.setForeground(new Color(67, 154, 234));
	   		}
	   		@Override
				public void mouseEntered(MouseEvent arg0) {
	   			ServiceApp.this.reportErrorlbl.setForeground(new Color(41, 121,212));
	   		}
	       });


		btnAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				ServiceApp.showAbout();
			}
		});

		// Navigation column 90 pixels wide; buttons sit at fixed y offsets (34, 110, 186, 262,
		// 338, 412, 489, 563) and start disabled until login.
		panel_1 = new JPanel();
		panel_1.setBackground(new Color(92, 178, 255));
		panel_1.setBorder(null);
		panel_1.setBounds(0, 0, 90, 700);
		panel_1.setVisible(false);
		frmLogin.getContentPane().add(panel_1);

		btnOutbox = new JButton("");
		btnOutbox.setFocusable(false);
		btnOutbox.setRolloverIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/shared.png")));
		btnOutbox.setBorderPainted(false);
		btnOutbox.setForeground(new Color(255, 255, 255));
		btnOutbox.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		btnOutbox.setContentAreaFilled(false);
		btnOutbox.setBorder(null);
		btnOutbox.setOpaque(false);
		btnOutbox.setBounds(4, 186, 86, 64);
		btnOutbox.setToolTipText("Check your uploads");
		btnOutbox.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnOutbox.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/shared3.png")));
		btnOutbox.setIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/shared3.png")));
		btnOutbox.setEnabled(false);
		btnOutbox.addActionListener(new ActionListener() {
			// Shows the Outbox when logged in. The grid refresh runs when the Outbox has zero
			// uploads, whether or not the user is logged in.
			public void actionPerformed(ActionEvent arg0) {
				if(logged)	loadUploadView();
				if(Outbox.getOutbox().totalUploads == 0) Outbox.getOutbox().refreshGrid();
				ChatMessagesView.getChatMessagesView().getjIDLabel().setText("");
				ChatMessagesView.getChatMessagesView().getLblUsername().setText("");
			}
		});
		jButtonMouseListener(btnOutbox,"outbox");

		inboxBtn = new JButton("");
		inboxBtn.setFocusable(false);
		inboxBtn.setRolloverIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/red.png")));
		inboxBtn.setBorderPainted(false);
		inboxBtn.setForeground(new Color(255, 255, 255));
		inboxBtn.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		inboxBtn.setBorder(null);
		inboxBtn.setContentAreaFilled(false);
		inboxBtn.setOpaque(false);
		inboxBtn.setBounds(4, 110, 86, 64);
		inboxBtn.setToolTipText("Check your downloads");
		inboxBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		inboxBtn.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/rec3.png")));
		inboxBtn.setIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/rec3.png")));
		inboxBtn.setPreferredSize(new Dimension(85, 80));
		inboxBtn.setEnabled(false);
		inboxBtn.addActionListener(new ActionListener() {
			// Same pattern as the Outbox button for the Inbox: view only when logged in, refresh
			// when the Inbox is empty.
			public void actionPerformed(ActionEvent arg0) {
				if(logged)
				loadDownloadView();
				if(Inbox.getInbox().totalUploads == 0) Inbox.getInbox().refreshGrid();
				ChatMessagesView.getChatMessagesView().getjIDLabel().setText("");
				ChatMessagesView.getChatMessagesView().getLblUsername().setText("");
			}
		});

		jButtonMouseListener(inboxBtn,"inbox");

		sendFile = new JButton("");
		sendFile.setFocusable(false);
		sendFile.setRolloverIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/send1.png")));
		sendFile.setContentAreaFilled(false);
		sendFile.setBackground(new Color(100, 149, 237));
		sendFile.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		sendFile.setBorder(null);
		sendFile.setDisabledSelectedIcon(null);
		sendFile.setBounds(4, 34, 86, 64);
		sendFile.setToolTipText("Share files and folders");
		sendFile.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		sendFile.setIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/send3.png")));
		sendFile.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/send3.png")));
		sendFile.setForeground(new Color(255, 255, 255));
		sendFile.setPreferredSize(new Dimension(85, 85));
		sendFile.setEnabled(false);
		sendFile.addActionListener(new ActionListener() {
			// The frame becomes resizable again, and the Send File view only loads once the grids
			// have been initialised; before that only the server check runs.
			public void actionPerformed(ActionEvent e) {
				if(logged) {
					ServiceApp.this.frmLogin.setResizable(true);
					if(TrayApp.initGrid)
					loadSendFileView();
					serverUpOrDown();
					ChatMessagesView.getChatMessagesView().getjIDLabel().setText("");
					ChatMessagesView.getChatMessagesView().getLblUsername().setText("");
				}
			}
		});
		jButtonMouseListener(sendFile,"share");
		panel_1.setLayout(null);

		// Inbox badge placed over the top right of the download button; setInboxPendingCount sets
		// its text and visibility.
		newRecieved = new JLabel("99+");
		newRecieved.setVisible(false);
		newRecieved.setHorizontalAlignment(SwingConstants.CENTER);
		newRecieved.setForeground(SystemColor.text);
		newRecieved.setFont(new Font("Segoe UI", Font.BOLD, 12));
		newRecieved.setBounds(61, 113, 26, 20);

		panel_1.add(newRecieved);

		newRecievedBack = new JLabel("");
		newRecievedBack.setVisible(false);
		newRecievedBack.setBounds(68, 115, 20, 20);
		newRecievedBack.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent e) {
			}
			@Override
			public void mouseEntered(MouseEvent e) {
			}
		});

		panel_1.add(newRecievedBack);

		newShared = new JLabel("");
		newShared.setVisible(false);
		newShared.setHorizontalAlignment(SwingConstants.CENTER);
		newShared.setForeground(Color.WHITE);
		newShared.setFont(new Font("Segoe UI", Font.BOLD, 12));
		newShared.setBounds(61, 185, 26, 20);
		panel_1.add(newShared);


		newSharedBack = new JLabel("");

		newSharedBack.setVisible(false);
		newSharedBack.setBounds(60, 185, 20, 20);
		newSharedBack.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent e) {
			}
			@Override
			public void mouseEntered(MouseEvent e) {
			}
		});

		panel_1.add(newSharedBack);

		panel_1.add(sendFile);


		panel_1.add(inboxBtn);
		btnOutbox.setPreferredSize(new Dimension(85, 80));

		panel_1.add(btnOutbox);

		// Both scrollbars are off; the content box is sized to the frame by
		// resizeServiceAppComponent instead.
		scrollPane = new JScrollPane();
		scrollPane.setOpaque(false);
		scrollPane.setBorder(null);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setBounds(90, 0, 580, 1603);
		scrollPane.getViewport().setOpaque(false);
		frmLogin.getContentPane().add(scrollPane);

		addPeople = new JButton("");
		addPeople.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addPeople.setFocusable(false);
		addPeople.setVisible(true);
		addPeople.setRolloverIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/add-poeple.png")));
		addPeople.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/add-poeple3.png")));
		addPeople.setIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/add-poeple3.png")));
		addPeople.setToolTipText("Add People");
    	addPeople.setPreferredSize(new Dimension(85, 80));
    	addPeople.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	addPeople.setOpaque(false);
    	addPeople.setForeground(Color.WHITE);
    	addPeople.setFont(new Font("Segoe UI", Font.PLAIN, 18));
    	addPeople.setContentAreaFilled(false);
    	addPeople.setBorderPainted(false);
    	addPeople.setBorder(null);
    	addPeople.setBounds(4, 338, 86, 64);
    	addPeople.setEnabled(false);
    	addPeople.addActionListener(new ActionListener() {
			// Times loadViewMoreContacts and logs the elapsed milliseconds; the chat header is
			// cleared even when not logged in.
			public void actionPerformed(ActionEvent e) {
				Long startTime = System.currentTimeMillis();
				if(logged)	loadViewMoreContacts();
				Long processTime = System.currentTimeMillis();
				Long endtime = processTime - startTime;
			log.info("Processing time..."+endtime);
			ChatMessagesView.getChatMessagesView().getjIDLabel().setText("");
			ChatMessagesView.getChatMessagesView().getLblUsername().setText("");
			}
		});
		panel_1.add(addPeople);

		btnAddSpace = new JButton("Add Space");
		btnAddSpace.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnAddSpace.setHorizontalAlignment(SwingConstants.LEFT);
		btnAddSpace.setHorizontalTextPosition(SwingConstants.RIGHT);
		btnAddSpace.setFocusable(false);
		btnAddSpace.setVisible(true);
		btnAddSpace.setRolloverIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/space1.png")));
		btnAddSpace.setIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/space3.png")));
		btnAddSpace.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/space3.png")));
		btnAddSpace.setBorderPainted(false);
		btnAddSpace.setForeground(new Color(255, 255, 255));
		btnAddSpace.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnAddSpace.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		btnAddSpace.setOpaque(false);
		btnAddSpace.setToolTipText("AddSpace");
		btnAddSpace.setPreferredSize(new Dimension(85, 80));
		btnAddSpace.setContentAreaFilled(false);
		btnAddSpace.setBorder(null);
		btnAddSpace.setEnabled(false);
		btnAddSpace.setBounds(4, 489, 86, 64);
		btnAddSpace.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(logged) {
					loadAddSpaceView();
				}
				ChatMessagesView.getChatMessagesView().getjIDLabel().setText("");
				ChatMessagesView.getChatMessagesView().getLblUsername().setText("");
			}
		});
		panel_1.add(btnAddSpace);

		prefrencebtn = new JButton("");
		prefrencebtn.setFocusable(false);
		prefrencebtn.setVisible(true);
		prefrencebtn.setRolloverIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/pref1.png")));
		prefrencebtn.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/pref.png")));
		prefrencebtn.setIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/pref.png")));
		prefrencebtn.setToolTipText("User preferences");
		prefrencebtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		prefrencebtn.setPreferredSize(new Dimension(85, 80));
		prefrencebtn.setOpaque(false);
		prefrencebtn.setForeground(Color.WHITE);
		prefrencebtn.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		prefrencebtn.setContentAreaFilled(false);
		prefrencebtn.setBorderPainted(false);
		prefrencebtn.setBorder(null);
		prefrencebtn.setBounds(4, 262, 86, 64);
		prefrencebtn.setEnabled(false);

		accountFiles = new JButton("");
		accountFiles.setOpaque(false);
		accountFiles.setVisible(true);
		accountFiles.setRolloverIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/Files.png")));
		accountFiles.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/Files3.png")));
		accountFiles.setIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/Files3.png")));
		accountFiles.setPreferredSize(new Dimension(85, 80));
		accountFiles.setForeground(Color.WHITE);
		accountFiles.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		accountFiles.setFocusable(false);
		accountFiles.setContentAreaFilled(false);
		accountFiles.setBorderPainted(false);
		accountFiles.setBorder(null);
		accountFiles.setBounds(5, 563, 85, 64);
		accountFiles.setToolTipText("Files");
		accountFiles.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		accountFiles.setEnabled(false);

		accountFiles.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if(logged) {
					loadAccountFilesView();
					ChatMessagesView.getChatMessagesView().getjIDLabel().setText("");
					ChatMessagesView.getChatMessagesView().getLblUsername().setText("");
				}
			}
		});
		panel_1.add(accountFiles);

		btnGroups = new JButton("");
		btnGroups.addActionListener(new ActionListener() {
			// Loads all contacts before showing the group view, through the running instance and
			// only when it exists.
			public void actionPerformed(ActionEvent e) {
				if(logged) {
					AddGroups.getAllContacts();
					ServiceApp serviceApp  = getRuningServiceApp();
					if(null != serviceApp) {
						serviceApp.loadAddGroupView();
						ChatMessagesView.getChatMessagesView().getjIDLabel().setText("");
						ChatMessagesView.getChatMessagesView().getLblUsername().setText("");
					}
				}
			}
		});
		btnGroups.setBounds(4, 262, 76, 64);
		btnGroups.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnGroups.setFocusable(false);
		btnGroups.setVisible(true);
		btnGroups.setRolloverIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/add-groups.png")));
		btnGroups.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/add-groups3.png")));
		btnGroups.setIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/add-groups3.png")));
		btnGroups.setToolTipText("Add Group");
		btnGroups.setPreferredSize(new Dimension(85, 80));
		btnGroups.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnGroups.setOpaque(false);
		btnGroups.setForeground(Color.WHITE);
		btnGroups.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		btnGroups.setContentAreaFilled(false);
		btnGroups.setBorderPainted(false);
		btnGroups.setBorder(null);
		btnGroups.setBounds(4, 262, 86, 64);
		btnGroups.setEnabled(false);
		panel_1.add(btnGroups);

        chatBtn = new JButton("");
		chatBtn.setOpaque(false);
		chatBtn.setVisible(true);
		chatBtn.setRolloverIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/Chat.png")));
		chatBtn.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/Chat3.png")));
		chatBtn.setIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/Chat3.png")));
		chatBtn.setPreferredSize(new Dimension(85, 80));
		chatBtn.setForeground(Color.WHITE);
		chatBtn.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		chatBtn.setFocusable(false);
		chatBtn.setContentAreaFilled(false);
		chatBtn.setBorderPainted(false);
		chatBtn.setBorder(null);
		chatBtn.setBounds(5, 412, 85, 64);
		chatBtn.setToolTipText("Chats");
		chatBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		chatBtn.setEnabled(false);
		chatBtn.addActionListener(new ActionListener() {
			// Loads all contacts before showing the chat pane, so the chat list has data when it
			// appears.
			public void actionPerformed(ActionEvent e) {
				if(logged) {
					AddGroups.getAllContacts();
					ServiceApp serviceApp  = getRuningServiceApp();
					if(null != serviceApp) {
						serviceApp.loadChatView();
					}
				}
			}
		});
		panel_1.add(chatBtn);


		// Content box holding all singleton views in one stack; BoxLayout gives hidden children no
		// space, so whichever view is visible fills the top. All views are hidden here, and the
		// load*View methods choose one later.
		verticalBox = Box.createVerticalBox();
		verticalBox.setToolTipText("");
		verticalBox.setBounds(0, 50, 582, 984);
		verticalBox.setBorder(null);
		scrollPane.setViewportView(verticalBox);
		verticalBox.add(SendFile.getSendFile());

		verticalBox.add(Outbox.getOutbox());
		verticalBox.add(Inbox.getInbox());
		verticalBox.add(AddSpace.getAddSpace());
		verticalBox.add(LoginForm.getlogin());
		verticalBox.add(AddPeople.getAddPeople());
		verticalBox.add(Setting.getSetting());
		verticalBox.add(AccountFiles.getAccountFiles());
		verticalBox.add(ChattingTabedPane.getChattingTabedPane());
		AddSpace.getAddSpace().setVisible(false);

		Inbox.getInbox().setVisible(false);
		Outbox.getOutbox().setVisible(false);
		SendFile.getSendFile().setVisible(false);
		AccountFiles.getAccountFiles().setVisible(false);
		ChattingTabedPane.getChattingTabedPane().setVisible(false);
        this.panel_4 = new JPanel();
        panel_4.setBounds(1, 7, 576, 1);
        panel_4.setForeground(new Color(255, 255, 255));
        panel_4.setBorder(null);
        panel_4.setBackground(new Color(204, 204, 204));
        if(OSDetector.isMac())
        	panel_4.setVisible(true);
           else
        	panel_4.setVisible(false);
		loginForm = LoginForm.getlogin();
		loginForm.setVisible(false);
		AddPeople.getAddPeople().setVisible(false);
		setting = Setting.getSetting();
		setting.setVisible(false);
		// Shows the frame, hides the quota sentence until the quota loads, and adds the resize
		// listener before the first pack.
		show();
		setQuataLabelVisibility(false);
		this.addSBResizablListener();
		frmLogin.pack();

		// On Mac the frame stays on top of other windows.
		if(OSDetector.isMac()) {
			frmLogin.setEnabled(true);
			frmLogin.setAlwaysOnTop(true);
			frmLogin.setFocusable(true);
		}
	}

	/**
	 * Shifts the banner 20 pixels left and widens it by 100; decreaseErrorFramework shifts back 20
	 * but narrows by only 50. Starting at (2, 3, 672, 33), increase gives (-18, 3, 772, 33) and
	 * decrease then gives (2, 3, 722, 33).
	 */
	public void increaseErrorFramework() {
		commonErrorPanel.setBounds(commonErrorPanel.getX()-20, commonErrorPanel.getY(), commonErrorPanel.getWidth()+100, commonErrorPanel.getHeight());
		commonErrorPanel.setVisible(true);
	}
	public void decreaseErrorFramework() {
		commonErrorPanel.setBounds(commonErrorPanel.getX()+20, commonErrorPanel.getY(), commonErrorPanel.getWidth()-50, commonErrorPanel.getHeight());
		commonErrorPanel.setVisible(true);
	}

	/**
	 * Logs out at once in a thread under an audit group when no downloads or uploads are active;
	 * otherwise a SignoutOption dialog asks first. Any open exit dialog is hidden first so the two
	 * do not show together.
	 */
	public void logoutORnot() {
		ThreadGroup logoutTG = new ThreadGroup("logout");
		AuditHelper tracker = new AuditHelper("BTN_LOGOUT", "LOGOUT");
		AuditHelper.setUserActions(logoutTG, tracker);

		if(exit != null)
			exit.setVisible(false);
		config = ConfigFile.getConfigFile(false);
		int downloads = ObvoRiaContext.getSBContext().getDownload().size();
		int uploads = ObvoRiaContext.getSBContext().getUploads().size();
		if(downloads == 0 && uploads == 0) {
			new Thread(logoutTG, new LoggedOut()).start();
		}
		else{
			logout = SignoutOption.getSignoutOption(config, window);
			logout.setVisible(true);
		}
	}

	/**
	 * Mirror of logoutORnot for exiting: with no running processes an exit thread starts,
	 * otherwise the SignoutOption dialog is reused with the text "Sure you want to Exit".
	 */
	public void exitFromTray() {
		if(logout != null)
			logout.setVisible(false);
		config = ConfigFile.getConfigFile(false);
		if(0 == getProcesses()) {
			ExitFromTray exitFromTray = new ExitFromTray();
			new Thread(exitFromTray).start();
		}
		else {
			exit = SignoutOption.getSignoutOption(config,window);
			exit.getLogoutOrExit().setText("Sure you want to Exit");
			exit.getLogoutOrExit().setVisible(true);
			exit.setVisible(true);
		}
	}

	/**
	 * Starts startup after login. The company logo, contact suggestions, quota and chat session
	 * load on threads in one audit thread group, and the Inbox and Outbox grids load on the
	 * caller. Each task raises initCount first; initGrid is set true before the loaders finish, so
	 * later navigation treats startup as begun.
	 */
	public void initApplicaion() {
		ThreadGroup iatg = new ThreadGroup("initApplicaion");
		AuditHelper tracker = new AuditHelper("AUTO_INIT_APPLICATION", "INIT_APPLICATION");
		AuditHelper.setUserActions(iatg, tracker);
		initCompanyLogo(iatg);
		initContactSuggestions(iatg);
		initUserQuata(iatg);
		label_1.setVisible(false);
		btnSignout.setVisible(false);
		TrayApp.notify = false;
		SendFile.getSendFile().getBtnSend().setEnabled(false);
		intChatView(iatg);
		initInboxView();
		initOutBoxView();
		TrayApp.initGrid = true;
		SmallViewApp.getSmallViewApp(config);
	}

	/**
	 * The count is raised before the thread starts, so the loader's own decrement cannot reach
	 * zero ahead of the other tasks being counted.
	 */
	public void intChatView(ThreadGroup iatg) {
		ServiceApp.incrementInitCount();
		new Thread(iatg, new LoadChatViewThread()).start();
	}

	public void initCompanyLogo(ThreadGroup iatg) {
		ServiceApp.incrementInitCount();
		new Thread(iatg, new LoadCompanyLogo()).start();

	}

	public void initUserQuata(ThreadGroup iatg) {
		ServiceApp.incrementInitCount();
		new Thread(iatg, new LoadQuata()).start();
	}
	/**
	 * Raises the count, then updates and refreshes the Inbox grid on the calling thread.
	 */
	public void initInboxView() {
		ServiceApp.incrementInitCount();
		Inbox.getInbox().updatePrams(config);
		Inbox.getInbox().refreshGrid();
	}

	public void initOutBoxView() {
		ServiceApp.incrementInitCount();
		Outbox.getOutbox().updatePrams(config);
		Outbox.getOutbox().refreshGrid();
	}

	public void initContactSuggestions(ThreadGroup iatg) {
		ServiceApp.incrementInitCount();
		new Thread(iatg, new LoadSuggContacts()).start();
	}

	/**
	 * Raises the count and loads drive files on a new thread; initApplicaion does not call this.
	 */
	public void initFilesView() {
		ServiceApp.incrementInitCount();
		new Thread(AccountFiles.getAccountFiles().new LoadDriveFiles(null)).start();
	}

	/**
	 * Lowers the count and, when it reaches 0, marks startup done, clears audit data, removes the
	 * progress banner and turns tray notifications back on. Example: after 3 counted tasks, the
	 * third call takes the count from 1 to 0 and runs these steps. It is synchronized on the class
	 * like the counters.
	 */
	public static synchronized void removeInitProgress() {
		ServiceApp.decrimentInitCount();
		if(initCount == 0) {
			isInitiated = true;
			AuditHelper.clear();
			getRuningServiceApp().removeProcessing();
			TrayApp.notify = true;
		}
	}

	class LoadSuggContacts implements Runnable {
		@Override
		public void run() {
			AddPeople.getAddPeople().initUserDetails();
			AddPeople.getAddPeople().initUserContactsList();
			SendFile.loadFirstTimeContacts();
			removeInitProgress();
		}
	}
	/**
	 * Fetches the quota, refreshes the name and title, waits one second, then shows the quota
	 * sentence. An interruption during the wait skips the count decrement as well.
	 */
	class LoadQuata implements Runnable {
		@Override
		public void run() {
			try {
            ObvoRiaApp.getQuota(null);
            showUpdatedQuotaFromDB();
            Thread.sleep(1000);
			setQuataLabelVisibility(true);
			removeInitProgress();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * An exception from the logo download is printed and skips removeInitProgress, so that task
	 * stays counted.
	 */
	class LoadCompanyLogo implements Runnable {
		@Override
		public void run() {
			try {
				applyCompanyLogo();
				removeInitProgress();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Enables every navigation button except Send File, which loadSendFileView shows as current,
	 * and switches each disabled icon to the set used for the selected button. disableAppLinks
	 * disables all of them and restores the other disabled icons.
	 */
	public void enableAppLinks() {
		sendFile.setEnabled(false);
		btnOutbox.setEnabled(true);
		inboxBtn.setEnabled(true);
		btnAddSpace.setEnabled(true);
		addPeople.setEnabled(true);
		prefrencebtn.setEnabled(true);
		accountFiles.setEnabled(true);
		btnGroups.setEnabled(true);
		chatBtn.setEnabled(true);
		SendFile.getSendFile().getBtnSend().setEnabled(true);
		sendFile.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/send2.png")));
		inboxBtn.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/rec2.png")));
		btnOutbox.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/shared2.png")));
		addPeople.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/add-poeple2.png")));
		btnGroups.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/add-groups2.png")));
		prefrencebtn.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/pref2.png")));
		btnAddSpace.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/space2.png")));
		accountFiles.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/Files2.png")));
		chatBtn.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/Chat2.png")));
	}

	public void disableAppLinks() {
		sendFile.setEnabled(false);
		btnOutbox.setEnabled(false);
		inboxBtn.setEnabled(false);
		btnAddSpace.setEnabled(false);
		addPeople.setEnabled(false);
		prefrencebtn.setEnabled(false);
		accountFiles.setEnabled(false);
		btnGroups.setEnabled(false);
		chatBtn.setEnabled(false);
		SendFile.getSendFile().getBtnSend().setEnabled(false);
		sendFile.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/send3.png")));
		inboxBtn.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/rec3.png")));
		btnOutbox.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/shared3.png")));
		addPeople.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/add-poeple3.png")));
		btnGroups.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/add-groups3.png")));
		prefrencebtn.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/pref.png")));
		btnAddSpace.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/space3.png")));
		accountFiles.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/Files3.png")));
		chatBtn.setDisabledIcon(new ImageIcon(ServiceApp.class.getResource("/left_buttons/Chat3.png")));
	}

	 /**
	  * Resizes the frame, then records the size in SBFrame with a 700-pixel height floor. Example:
	  * setFrameSize(900, 600) sets SBFrame to 900 by 700, and resizeServiceAppComponent then sets
	  * the frame bounds to 900 by 700. Most views resize directly on this thread; Add People and
	  * Add Space resize on their own threads.
	  */
	 public void setFrameSize(int width, int height ) {
		 frmLogin.setSize(width, height);

		 SBFrame.getWidth();
		 SBFrame.getHeight();
		 SBFrame.setHeight(height);
		 SBFrame.setWidth(width);

		  if(SBFrame.getHeight() < 700)
		 		 SBFrame.setHeight(700);
		   this.resizeServiceAppComponent();

			SendFile.getSendFile().resizeSendFile();

			Thread addPeopleResize = new Thread(AddPeople.getAddPeople().new ResizeAddPeople());
			addPeopleResize.start();
			Thread addSpaceResize = new Thread(AddSpace.getAddSpace().new ResizeAddSpace());
			addSpaceResize.start();
			Inbox.getInbox().resizeInbox();
			Outbox.getOutbox().resizeOutbox();
			LoginForm.getlogin().resizeLogin();
			UpdaterPage.getUpdaterPage().resizeUpdatePage();

			AccountFiles.getAccountFiles().resizeAccountFiles();
			horizontalBox.setBounds(SBFrame.getWidth()-360, horizontalBox.getY(), horizontalBox.getWidth(), horizontalBox.getHeight());
			MoreContactCollection.getMoreContact(ConfigFile.getConfigFile(false)).resizeMoreContactCollection();
			Setting.getSetting().resizeSetting();
			AddGroups.getAddGroups().resizeAddGroups();
			GroupSearch.getGroupSearch().resizeGroupsSearch();
			GroupFiles.getGroupFiles().resizeGroupFiles();
			Verification.getVerification().resizeVerification();
			VerificationStepTwo.getVerificationStepTwo().resizeVerificationTwo();
	 }
	 /**
	  * Resizes the send and add-people views on two new threads.
	  */
	 class Resize implements Runnable   {
		 public void run () {

     	 Thread sendFileResize = new Thread(SendFile.getSendFile().new ResizeSendFile());
     	 sendFileResize.start();
    	 Thread addPeopleResize = new Thread(AddPeople.getAddPeople().new ResizeAddPeople());
    	 addPeopleResize.start();
		 }
		}

	/**
	 * Opens the chat session, then reports this startup task finished.
	 */
	class LoadChatViewThread implements Runnable {
		public synchronized void run() {
			System.out.println("LoadChatViewThread ...");
				ChatHandler.getChatHandler().createChatSession();
				ServiceApp.removeInitProgress();
		}
	}

	 /**
	  * Usable screen width, excluding taskbars and docks as reported by the graphics environment.
	  */
	 public static int getScreenWorkingWidth() {
	        return GraphicsEnvironment.getLocalGraphicsEnvironment().
	        getMaximumWindowBounds().width;
	    }

	    public static int getScreenWorkingHeight() {
	        return GraphicsEnvironment.getLocalGraphicsEnvironment().
	        getMaximumWindowBounds().height;
	    }

	 /**
	  * Adds the frame listener once. Show and move events recompute the layout on the event
	  * thread, while resize events hand the same work to a new thread through ResizeServiceApp.
	  */
	 public void addSBResizablListener() {
		 if(sbResizableListenerAdded)
			 return;
		 sbResizableListenerAdded = true;
		 frmLogin.addComponentListener(new ComponentListener() {

			@Override
			public void componentShown(ComponentEvent e) {
               ServiceApp.this.resizeServiceAppInitial(e);
			}

			@Override
			public void componentResized(ComponentEvent e) {
				ResizeServiceApp app = new ResizeServiceApp(e);
				Thread thread = new Thread(app);
				thread.start();
			}

			@Override
			public void componentMoved(ComponentEvent e) {
				ServiceApp.this.resizeServiceAppInitial(e);
			}

			@Override
			public void componentHidden(ComponentEvent e) {
			}

		});
	 }

	    /**
	     * Copies the frame's position and size into SBFrame and records how far it exceeds its
	     * minimum size. Example: minimum 690 by 700 and frame 890 by 760 give resize values 200
	     * and 60. It then lays out this window and starts one resize task per view in a "resizing"
	     * thread group.
	     */
	    public void resizeServiceAppInitial(ComponentEvent e) {
	    	Component c = (Component) e.getSource();
	    	Dimension minSBFrameSize = frmLogin.getMinimumSize();
	    	SBFrame.setX(c.getX());
	    	SBFrame.setY(c.getY());
	    	SBFrame.setWidth(c.getWidth());
	    	SBFrame.setHeight(c.getHeight());
	    	int width = (int) (c.getWidth() - minSBFrameSize.getWidth());
	    	int height = (int) (c.getHeight() - minSBFrameSize.getHeight());
	    	SBFrame.setResizeWidth(width);
	    	SBFrame.setResizeHeight(height);
	    	ServiceApp.this.setScreenWidth(SBFrame.getWidth());
	    	ServiceApp.this.setScreenHeight(SBFrame.getHeight());
			ServiceApp.this.resizeServiceAppComponent();
			ThreadGroup group = new ThreadGroup("resizing");
			new Thread(group, SendFile.getSendFile().new ResizeSendFile()).start();
			new Thread(group, AddPeople.getAddPeople().new ResizeAddPeople()).start();
			new Thread(group, AddSpace.getAddSpace().new ResizeAddSpace()).start();
			new Thread(group, Inbox.getInbox().new ResizeInbox()).start();
			new Thread(group, Outbox.getOutbox().new ResizeOutbox()).start();
			new Thread(group, LoginForm.getlogin().new ResizeLogin()).start();
			new Thread(group, UpdaterPage.getUpdaterPage().new ResizeUpdate()).start();
			new Thread(group, AccountFiles.getAccountFiles().new ResizeAccountFiles()).start();
			horizontalBox.setBounds(SBFrame.getWidth()-360, horizontalBox.getY(), horizontalBox.getWidth(), horizontalBox.getHeight());
			new Thread(group, MoreContactCollection.getMoreContact(ConfigFile.getConfigFile(false)).new ResizeMoreContactCollection()).start();
			new Thread(group, Setting.getSetting().new ResizeSetting()).start();
			new Thread(group, AddGroups.getAddGroups().new ResizeAddGroup()).start();
			new Thread(group, ChatGrid.getChatGrid().new ResizeChatGrid()).start();
			new Thread(group, GroupChatGrid.getGroupChatGrid().new ResizeGroupChatGrid()).start();
			new Thread(group, GroupSearch.getGroupSearch().new ResizeGroupSearch()).start();
			new Thread(group, ChatMessagesView.getChatMessagesView().new ResizeChatMessageView()).start();
			new Thread(group, GroupFiles.getGroupFiles().new ResizeGroupFiles()).start();
			new Thread(group, Verification.getVerification().new ResizeVerification()).start();
			new Thread(group, VerificationStepTwo.getVerificationStepTwo().new ResizeVerificationTwo()).start();
			new Thread(group, ChattingTabedPane.getChattingTabedPane().new ResizeChattingTabedPane()).start();
	    }

	    /**
	     * Prints the size and sends it on a new thread. The width and height passed in are stored
	     * in the task, but its run method reads SBFrame instead.
	     */
	    public void saveScreenSize() {
	    	System.out.println("====================SCREEN HEIGHT :"+this.getScreenHeight()+"SCREEN WIDTH :"+this.getScreenWidth()+"=============");
			Thread thread = new Thread(ServiceApp.this.new UpdateScreenSizeInDB(this.getScreenWidth(),this.getScreenHeight()));
			thread.start();
	    }
	    /**
	     * Sends the current SBFrame size with the user's email to the server on the calling
	     * thread; the config must hold a user.
	     */
	    public void updateSize() {
			UpdateScreenRequest r = new UpdateScreenRequest();
			r.setEmailId(ConfigFile.getConfigFile(false).getEmailID());
			r.setWidth(SBFrame.getWidth());
			r.setHeight(SBFrame.getHeight());
			Client.updateScreenSize(r);
			System.out.println("DONE......");
	    }
	    /**
	     * Lays out the window from SBFrame. Logged in, the logo sits at width/2 - 330 and the
	     * quota sentence 7 pixels after the logo's right edge; logged out, the logo is at width/2
	     * - 145. Example at 690 wide: feedback at 420, its 71-pixel width puts "|" at 493, and
	     * "Report Error" follows at 503. The bottom strip sits at height - 90.
	     */
	    public void resizeServiceAppComponent() {
	    	frmLogin.setBounds(frmLogin.getX(), frmLogin.getY(), SBFrame.getWidth(), SBFrame.getHeight());
	    	scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(), SBFrame.getWidth(), SBFrame.getHeight());
			verticalBox.setBounds(verticalBox.getX(), verticalBox.getY(), SBFrame.getWidth(), SBFrame.getHeight());
			panel_1.setBounds(panel_1.getX(), panel_1.getY(), panel_1.getWidth(), SBFrame.getHeight());
			panel.setBounds(panel.getX(), SBFrame.getHeight()-90, SBFrame.getWidth(), 58);
			separator.setBounds(separator.getX(), 6, SBFrame.getWidth()-130, 1);
			if(logged) {
				label.setBounds(SBFrame.getWidth()/2-330, label.getY(), label.getWidth(), label.getHeight());
				commonErrorPanel.setBounds(commonErrorPanel.getX(), commonErrorPanel.getY(), SBFrame.getWidth()-110, commonErrorPanel.getHeight());
				horizontalBox.setBounds(SBFrame.getWidth()-360, horizontalBox.getY(), horizontalBox.getWidth(), horizontalBox.getHeight());
				if(OSDetector.isMac())
					quotaPanel.setBounds(SBFrame.getWidth()-143, quotaPanel.getY(), quotaPanel.getWidth(), quotaPanel.getHeight());
				else
					quotaPanel.setBounds(SBFrame.getWidth()-160, quotaPanel.getY(), quotaPanel.getWidth(), quotaPanel.getHeight());
				horizontalBox_quota.setBounds(label.getX()+5+label.getWidth()+2, horizontalBox_quota.getY(), horizontalBox_quota.getWidth(), horizontalBox_quota.getHeight());
				panel_5.setBounds(SBFrame.getWidth()-120, panel_5.getY(), panel_5.getWidth(), panel_5.getHeight());
				panel_30.setBounds(panel_30.getX(), panel_30.getY(), SBFrame.getWidth()-100, panel_30.getHeight());
			}

			else {
				label.setBounds(SBFrame.getWidth()/2-145, label.getY(), label.getWidth(), label.getHeight());
				commonErrorPanel.setBounds(commonErrorPanel.getX(), commonErrorPanel.getY(), SBFrame.getWidth()-20, commonErrorPanel.getHeight());
				panel_30.setBounds(panel_30.getX(), panel_30.getY(), SBFrame.getWidth()-180, panel_30.getHeight());
			}
			feedbacklbl.setBounds(SBFrame.getWidth()- 270, feedbacklbl.getY(), feedbacklbl.getWidth(), feedbacklbl.getHeight());
			lblI.setBounds(feedbacklbl.getX() + feedbacklbl.getWidth() + 2, lblI.getY(), lblI.getWidth(), lblI.getHeight());
			reportErrorlbl.setBounds(lblI.getX() + lblI.getWidth() + 2, reportErrorlbl.getY(), reportErrorlbl.getWidth(), reportErrorlbl.getHeight());
			frmLogin.repaint();
			scrollPane.repaint();
			verticalBox.repaint();
	    }

	    /**
	     * Runs the same layout as resizeServiceAppComponent on the thread that runs it.
	     */
	    class ResizeServiceAppView implements Runnable {

			@Override
			public synchronized void run() {
				resizeServiceAppComponent();
			}
	    }

	    /**
	     * Holds the resize event and applies it to the running instance rather than the enclosing
	     * one.
	     */
	    class ResizeServiceApp implements Runnable {
			ComponentEvent e;
			 ResizeServiceApp (ComponentEvent e) {
				 this.e =e;
			 }
				 @Override
				public synchronized void run() {
					 getRuningServiceApp().resizeServiceAppInitial(e);
				}
			 }

	    /**
	     * Sends the screen size for the logged-in email; run reads SBFrame, not the stored width
	     * and height.
	     */
	    class UpdateScreenSizeInDB  implements Runnable  {
	    	int width;
	    	int height;
	    	UpdateScreenSizeInDB(int width, int height){
	    		this.height = height;
	    		this.width = width;
	    	}
    	@Override
    	public void run() {
    	System.out.println("I AM IN THREAD FOR UPDATE SCREEN SIZE.....");
		UpdateScreenRequest r = new UpdateScreenRequest();
		r.setEmailId(ConfigFile.getConfigFile(false).getEmailID());
		r.setWidth(SBFrame.getWidth());
		r.setHeight(SBFrame.getHeight());
		Client.updateScreenSize(r);
		System.out.println("TASK COMPLEATED .....");
    	}
}
	    /**
	     * Shows the stored server response as an error banner while the server is flagged as not
	     * started.
	     */
	    public void serverUpOrDown(){
          if(!ObvoRiaApp.isServerStarted){
    		getRuningServiceApp().setError(ServiceApp.getServerResponse());
        }
	  }

    /**
     * ThreadGroup.destroy throws IllegalThreadStateException if the group still has threads or was
     * already destroyed.
     */
    public void clearAppThreadGroup() {
        this.appThreadGroup.destroy();
    }

	/**
	 * Resets per-user state on logout: counters, quota text and bar, logged flag, name
	 * ("loading.."), quota sentence, navigation buttons and the data held by the quick views, send
	 * form, add-space view and record rows.
	 */
	public void clearParams() {
		inboxTotalCount = 0;
		outboxTotalCount = 0;
		accountUploadsTotalCount = 0;
		inboxPendingCount = 0;
		outboxPendingCount = 0;
		usedSpace.setText("0%");
		processes = 0;
		ServiceApp.logged = false;
		totalSpace.setText("0 MB");
		progressBar.setValue(0);
		this.setUserName("loading..");
		getUsedSpacePercent().setText("");
		getUsedSpacePercent().setVisible(false);
		getRemainingSpace().setText("");
		getRemainingSpace().setVisible(false);
		getLblGbRemaining().setVisible(false);
		getRemainingSpace().setVisible(false);
		getLblNewLabel_2().setVisible(false);

		disableAppLinks();
		if (SmallViewReceive.getReceive() != null)
			SmallViewReceive.getReceive().clearReceiveMap();
		if (SmallViewShare.getShare() != null)
			SmallViewShare.getShare().clearShareMap();
		SendFile.getSendFile().clearUIParams();
		AddSpace.getAddSpace().clearParams();
		RecordGUI.clearRecordGUI();

	}


	/**
	 * Shows an error banner for the given time, then hides it and brings back the name, separator
	 * and settings button for a logged-in user. run is synchronized on this task only, and each
	 * setError creates a new task, so separate errors do not wait on each other.
	 */
	class ErrorNotificationThread implements Runnable  {
		private String errorMessage;
		private int timout = 5000;
		public ErrorNotificationThread(String message, int timout) {
			this.errorMessage = message;
			this.timout = timout;
		}
		public ErrorNotificationThread(String message) {
			this.errorMessage = message;
		}
		@Override
		public synchronized void  run() {
    		setCommonPanelVisibility(true);
    		commonErrorPanel.setBackground(Color.pink);
    		commonErrorPanel.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
    		errorIcon.setVisible(true);
       		error.setVisible(true);
			error.setFont(messageFont);
			error.setText(errorMessage);
			error.setVisible(true);
			commonPanelVisibalTime(timout);
    		setCommonPanelVisibility(false);

    		if(logged) {
    			lblName.setVisible(true);
            	label_1.setVisible(true);
            	btnSignout.setVisible(true);
    		}
		}

    }
	/**
	 * Shows a confirmation banner for a fixed 5 seconds, then hides it and restores the top-right
	 * controls for a logged-in user.
	 */
	class MessageNotificationThread implements Runnable  {

		private String msg;
		public MessageNotificationThread(String msg) {
			this.msg = msg;
		}
		@Override
		public void  run() {
    		setCommonPanelVisibility(true);
    		commonErrorPanel.setBackground(new Color(222, 238, 250));
    		commonErrorPanel.setBorder(new LineBorder(new Color(67, 154, 234), 1, true));
			messageIcon.setVisible(true);
			message.setFont(messageFont);
			message.setText(msg);
			message.setVisible(true);
			commonPanelVisibalTime();
    		setCommonPanelVisibility(false);
    		if(logged) {
    			lblName.setVisible(true);
            	label_1.setVisible(true);
            	btnSignout.setVisible(true);
    		}
		}

    }
}
