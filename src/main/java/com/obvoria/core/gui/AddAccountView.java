/*
 * Shows a small window that asks for an email address and, on OK, starts a background thread that
 * adds an account of the chosen kind (GOOGLE, SBDRIVE or DROPBOX). Invalid input keeps the window
 * open with a message in the top error strip. Valid input launches the thread and disposes the
 * window at once, so the window does not wait for the result. For SBDRIVE the field is filled from
 * the stored config's email and locked when that email exists. Known options also get an audit
 * record registered against the thread group the worker runs in.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.StringUtils;
import com.obvoria.core.utils.Validation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

/**
 * 
 * Display for adding account by user for Dropbox, Google drive and ObvoRia Account
 *
 */
public class AddAccountView extends JFrame {

	private static final long serialVersionUID = -3276506933804062947L;
	private static Logger log = Logger.getLogger(AddAccountView.class);
	
	private final JPanel contentPanel = new JPanel();

	private final JButton okButton;
	private JTextField emailField;
	private JLabel errorMessage;
	private JPanel errorPanel;
	private JLabel errorIcon;
	/**
	 * Shared by every instance; setError switches the message to this 12 pt font from the 13 pt
	 * font it starts with.
	 */
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JLabel label_1;
	private JLabel lblAddFreeSpace;
	
	public JTextField getEmailField() {
		return emailField;
	}

	public void setEmailField(JTextField emailField) {
		this.emailField = emailField;
	}

	public JButton getOkButton() {
		return okButton;
	}
	
	/**
	 * Shows the icon and the message; removeError hides them but keeps the text, so a later
	 * setError simply replaces it.
	 */
	public void setError(String msg){
		errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}
	
	public void removeError(){
		errorIcon.setVisible(false);
		errorMessage.setVisible(false);
	}
	
	public AddAccountView(String accountOption) {
		
		// Read once here and used only to prefill the SBDRIVE email.
		IConfigFile configFile = ConfigFile.getConfigFile(false);

		setResizable(false);
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		setAlwaysOnTop(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		if((serviceApp != null) && (!StringUtils.isEmpty(serviceApp.getUserName()))){
			setTitle(Constant.DISPLAY_APP_NAME  +" - Welcome, "+serviceApp.getUserName());
		}else{
			setTitle("AddAccountView");
		}
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				AddAccountView.class.getResource("/images/24x24"+Constant.APPLICATION_NAME+".png")));
		// Positioned 150 px right of and 250 px below the running ServiceApp's main frame, which
		// must exist at this point.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 150, ServiceApp.getRuningServiceApp().getFrame().getY() + 250, 432, 201);

		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		
		errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		// Top strip of the window, reserved for the error icon and message.
		errorPanel.setBounds(0, 0, 424, 24);
		errorPanel.setLayout(null);
		contentPanel.add(errorPanel);
		
		errorIcon = new JLabel("errorIcon");
		errorIcon.setBounds(3, 2, 20, 22);
		errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);
		
		errorMessage = new JLabel("Error connecting internet..");
		errorMessage.setVisible(false);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorMessage.setBounds(21, 3, 402, 20);
		errorPanel.add(errorMessage);

		okButton = new JButton("OK");
		okButton.setRolloverIcon(new ImageIcon(AddAccountView.class.getResource("/images/ok2.png")));
		okButton.setDisabledIcon(new ImageIcon(AddAccountView.class.getResource("/images/ok2.png")));
		okButton.setIcon(new ImageIcon(AddAccountView.class.getResource("/images/ok1.png")));
		okButton.setFocusable(false);
		okButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		okButton.setToolTipText("Ok");
		okButton.setBounds(280, 121, 65, 32);
		okButton.setMargin(new Insets(2, 28, 2, 14));
		contentPanel.add(okButton);
		okButton.setActionCommand("OK");
		getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Validation runs on the raw text, while addAccountByUser trims it; on failure the
				// method returns before any thread starts.
				if (!Validation.isValidEmail(emailField.getText())) {
					setError("Incorrect email, Please enter a valid email eg: someone@gmail.com");
					return;
				}
				addAccountByUser(accountOption);
				// Disposes right after starting the worker; the worker runs independently of this
				// window.
				AddAccountView.this.dispose();
			}
		});
		
		JLabel label_1 = new JLabel("*");
		label_1.setForeground(new Color(255, 0, 0));
		label_1.setBounds(11, 76, 21, 20);
		contentPanel.add(label_1);
		JLabel emailLabel = new JLabel("Email ID :");
		emailLabel.setBounds(19, 76, 74, 20);
		emailLabel.setForeground(new Color(51, 51, 51));
		emailLabel.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		contentPanel.add(emailLabel);

		emailField = new JTextField();
		// Prefills only when the option is SBDRIVE and both the config and its email are present;
		// otherwise the field stays empty and editable.
		if("SBDRIVE".equals(accountOption) && configFile != null && configFile.getEmailID() != null){
			emailField.setText(configFile.getEmailID());
			emailField.setEditable(false);
		}
		emailField.setUI(new HintTextFieldUI("Please enter your email.", true, new Color(171, 173, 179),Constant.WATERMARK_FONT));
		emailField.setToolTipText("Please enter your email.");
		emailField.setForeground(SystemColor.windowBorder);
		emailField.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		emailField.setColumns(10);
		emailField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		emailField.setBounds(83, 71, 327, 32);
		contentPanel.add(emailField);
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AddAccountView.this.dispose();
			}
		});
		cancelButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancelButton.setToolTipText("Cancel");
		cancelButton.setOpaque(false);
		cancelButton.setForeground(new Color(67, 154, 234));
		cancelButton.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		cancelButton.setFocusable(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setBorderPainted(false);
		cancelButton.setBorder(null);
		cancelButton.setBounds(355, 126, 61, 23);
		contentPanel.add(cancelButton);
		
		lblAddFreeSpace = new JLabel("Enter Account");
		lblAddFreeSpace.setForeground(new Color(51, 51, 51));
		lblAddFreeSpace.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		lblAddFreeSpace.setBounds(14, 33, 152, 23);
		contentPanel.add(lblAddFreeSpace);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				AddAccountView.this.dispose();
			}
		});

		// Unlike a modal dialog, a JFrame's setVisible does not block, so the constructor returns
		// with the window open.
		setVisible(true);
	}
	/**
	 * Each known option maps to a button action and a flow name for auditing; for example, DROPBOX
	 * gives BTN_OK_ADD_DROPBOX_ACC and ADD_DROPBOX_ACC. Any other option leaves both null, so no
	 * audit group is created, but the worker thread still starts.
	 */
	public void addAccountByUser(String accountOption) {

		String userAction = null;
		String flow = null;

		if ("GOOGLE".equals(accountOption)) {
			userAction = "BTN_OK_ADD_GOOGLE_ACC";
			flow = "ADD_GOOGLE_ACC";

		} else if ("SBDRIVE".equals(accountOption)) {
			userAction = "BTN_OK_ADD_SBDRIVE_ACC";
			flow = "ADD_SBDRIVE_ACC";

		} else if ("DROPBOX".equals(accountOption)) {
			userAction = "BTN_OK_ADD_DROPBOX_ACC";
			flow = "ADD_DROPBOX_ACC";

		}
		ThreadGroup group = null;
		if (!StringUtils.isEmpty(userAction) && !StringUtils.isEmpty(flow)) {
			// A fresh group is made for each add, and the audit helper is registered against this
			// group.
			group = new ThreadGroup("add_account");
			AuditHelper auditHelper = new AuditHelper(userAction, flow);
			AuditHelper.setUserActions(group, auditHelper);

		}
		
		GmailAccountAdditionThread gmailAccountAdditionThread = new GmailAccountAdditionThread(emailField.getText().trim(), accountOption);
		// A null group puts the thread in the current thread's group, as the Thread constructor
		// does.
		Thread gmailAccountThread = new Thread(group, gmailAccountAdditionThread);
		gmailAccountThread.start();
		
	}
	
	public String checkAccountStatus(List<UserAccount> accounts,String email,String driveType){
		
		String message = null;
		
		for(UserAccount account : accounts){
			
			if(account.getDriveType().equals(driveType) && account.getEmailID().equals(email)){
				
				message = "REGISTRED_ACCOUNT";
				break;
				
			}
			
		}
		
		return message;
		
	}
	
}
