/*
 * Builds a fixed-layout modal dialog in which a user who has just signed in through Google chooses
 * a password, then hands the request to a background worker. OK and Enter in the password field
 * both run loginViaGoogle, which checks the email, the password length and the confirmation in
 * that order and shows the first failure in the error strip at the top. When all checks pass, it
 * posts a processing message, starts LoginVia in its own thread group and closes the dialog. The
 * worker sends the config to the server and, on the expected status, validates the returned config
 * and passes it to createMetaFile. Cancel and the window close button both undo the login state:
 * they clear the processing indicator, re-enable the login form's buttons, reset the login browser
 * and clear the config.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.driveservices.IMetafile;
import com.obvoria.core.application.driveservices.Metafile;
import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.StringUtils;
import com.obvoria.core.utils.Validation;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

/**
 * Modal dialog shown after a Google login to let the user choose a ObvoRia password. OK or Enter
 * in the password field validates the input and sends the update on a background thread; Cancel or
 * closing the window resets the login state.
 */
public class LoginViaGooglePopup extends JDialog {
	private static final long serialVersionUID = -1782624685271691440L;
	private static Logger log = Logger.getLogger(LoginViaGooglePopup.class);
	private JTextField googleEmailTextField;
	private JPasswordField googlePasswordTextField;
	private JButton googleCreate;
	private JButton googleCancle;
	/**
	 * Font applied by setError; it is one point smaller than the 13-point font errorMessage is
	 * created with, so every shown error switches to 12 points.
	 */
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JLabel lblNewLabel;
	private JLabel errorIcon;
	private LoginBrowser loginBrowser;
	private JPanel errorPanel;
	private JLabel errorMessage;
	/**
	 * Its selection state is what UpdateUserPopup sends as the remove-password-popup flag with a
	 * skip request.
	 */
	private JCheckBox chckbxNewCheckBox;
	private boolean istrue=false;

	/**
	 * @return the googleEmailTextField
	 */
	public JTextField getGoogleEmailTextField() {
		return googleEmailTextField;
	}

	/**
	 * @param googleEmailTextField the googleEmailTextField to set
	 */
	public void setGoogleEmailTextField(JTextField googleEmailTextField) {
		this.googleEmailTextField = googleEmailTextField;
	}

	/**
	 * @return the googlePasswordTextField
	 */
	public JPasswordField getGooglePasswordTextField() {
		return googlePasswordTextField;
	}

	/**
	 * @param googlePasswordTextField the googlePasswordTextField to set
	 */
	public void setGooglePasswordTextField(JPasswordField googlePasswordTextField) {
		this.googlePasswordTextField = googlePasswordTextField;
	}

	/**
	 * @return the istrue
	 */
	public boolean isIstrue() {
		return istrue;
	}

	/**
	 * @param istrue the istrue to set
	 */
	public void setIstrue(boolean istrue) {
		this.istrue = istrue;
	}

	/**
	 * Second password entry; loginViaGoogle requires its text to equal the password field's text
	 * exactly, with no trimming.
	 */
	private JPasswordField confirmPasswordField;
	private JLabel label;
	

	
	@SuppressWarnings("deprecation")
	public LoginViaGooglePopup(IConfigFile configFile) {
		
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// A fresh thread group is created here only so the audit tracker can be registered
				// under it, recording the close as the same BTN_LOGIN_GOOGLE action a real
				// submission uses.
				ThreadGroup threadGroup = new ThreadGroup("login_via_google");
				AuditHelper tracker=new AuditHelper("BTN_LOGIN_GOOGLE", "LOGIN_VIA_GOOGLE");
				AuditHelper.setUserActions(threadGroup, tracker);
				// These reset steps match the Cancel handler except that Cancel also calls
				// System.gc and frameDisable; clearing the config means a later attempt does not
				// reuse this Google session's values.
				ServiceApp.getRuningServiceApp().removeProcessing();
				visibleLoginBtn();
				LoginBrowser.getLoginBrowser().clearJfxCookies();
				LoginBrowser.getLoginBrowser().setFirstRequestDone(false);
				LoginForm.getlogin().setLoginBrowser(null);
				configFile.clearConfig();
				dispose();
			}
		});
		this.getContentPane().setBackground(Color.WHITE);
		this.getContentPane().setForeground(Color.WHITE);
		final ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		setResizable(false);
        setAlwaysOnTop(true);
		setModal(true);
		// Swing runs window listeners before the default close operation, so the reset steps in
		// windowClosing finish before the dispose that this setting triggers.
		super.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// With a null layout every component is placed only by its own setBounds call, so moving
		// or resizing one means editing its numbers by hand.
		getContentPane().setLayout(null);
		// The user name appears in the title only when a running service app exists and its user
		// name is non-empty; otherwise the plain name is used.
		if (serviceApp != null && !StringUtils.isEmpty(serviceApp.getUserName())) {
			setTitle(Constant.DISPLAY_APP_NAME + " - Welcome, " + serviceApp.getUserName());
		} else
			setTitle("ObvoRia");
		setIconImage(Toolkit.getDefaultToolkit().getImage(ImportPopup.class.getResource("/images/icon2.png")));
		// Placed 50 px right of and 100 px below the main frame's top-left corner, at a fixed 588
		// by 315 size.
		setBounds(
				ServiceApp.getRuningServiceApp().getFrame().getX() + 50,
				ServiceApp.getRuningServiceApp().getFrame().getY() + 100, 588,
				315);
		
		// The error strip holds the icon and message that setError and removeError toggle; both
		// start hidden, so the initial "Error connecting internet." text stays out of sight until
		// setError replaces it.
		errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setLayout(null);
		errorPanel.setBounds(1, 0, 581, 21);
		getContentPane().add(errorPanel);
		
		errorIcon = new JLabel();
		errorIcon.setBounds(0, 3, 20, 16);
		errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);
		errorMessage = new JLabel("Error connecting internet.");
		errorMessage.setVisible(false);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorMessage.setBounds(20, 3, 558, 16);
		errorPanel.add(errorMessage);
		
		
		JLabel googleEmail = new JLabel("Email :");
		googleEmail.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		googleEmail.setBounds(96, 81, 50, 21);
		getContentPane().add(googleEmail);
		
		JLabel googlePassword = new JLabel("Password :");
		googlePassword.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		googlePassword.setBounds(70, 131, 71, 22);
		getContentPane().add(googlePassword);
		
		googleEmailTextField = new JTextField();
		googleEmailTextField.setUI(new HintTextFieldUI("Please enter your Email ID",true,new Color(171,173,179),Constant.WATERMARK_FONT));
		// When the config already carries an email, it is shown read-only, so the address checked
		// in loginViaGoogle is the config's; otherwise the user types it.
		if(!StringUtils.isEmpty(configFile.getEmailID())){
			 googleEmailTextField.setText(configFile.getEmailID());
			 googleEmailTextField.setEditable(false);
		}
		googleEmailTextField.setBackground(Color.WHITE);
		googleEmailTextField.setForeground(SystemColor.windowBorder);
		googleEmailTextField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		googleEmailTextField.setToolTipText("someone@gmail.com");
		googleEmailTextField.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		googleEmailTextField.setBounds(137, 73, 383, 32);
		getContentPane().add(googleEmailTextField);
		
		googlePasswordTextField = new JPasswordField();
		googlePasswordTextField.setBackground(Color.WHITE);
		googlePasswordTextField.setForeground(SystemColor.windowBorder);
		googlePasswordTextField.setUI(new HintPasswordFieldUI("Enter password",true,new Color(171,173,179),Constant.WATERMARK_FONT));
		googlePasswordTextField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		googlePasswordTextField.setToolTipText("");
		googlePasswordTextField.setBounds(137, 123, 383, 32);
		getContentPane().add(googlePasswordTextField);
		googlePasswordTextField.setColumns(10);
		// Enter submits only from this field; the confirm field has no key listener, so pressing
		// Enter there does nothing.
		googlePasswordTextField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					loginViaGoogle(configFile);
				}
			}
		});
		
		googleCreate = new JButton("New button");
		googleCreate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				loginViaGoogle(configFile);
			}
		});
		// The OK button cannot take focus, so Enter never activates it through focus; the key
		// listener on the password field covers that path.
		googleCreate.setFocusable(false);
		googleCreate.setRolloverIcon(new ImageIcon(LoginViaFacebookPopup.class.getResource("/images/ok2.png")));
		googleCreate.setDisabledIcon(new ImageIcon(LoginViaFacebookPopup.class.getResource("/images/ok2.png")));
		googleCreate.setIcon(new ImageIcon(AddPeople.class.getResource("/images/ok.png")));
		googleCreate.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		googleCreate.setToolTipText("OK");
		googleCreate.setBounds(397, 234, 76, 36);
		googleCreate.setMargin(new Insets(2, 28, 2, 14));
		getContentPane().add(googleCreate);
		
		// Unlike closing the window, Cancel registers no audit tracker, and it additionally
		// requests garbage collection and calls frameDisable on the login browser.
		googleCancle = new JButton("Cancel");
		googleCancle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				ServiceApp.getRuningServiceApp().removeProcessing();
				LoginBrowser.getLoginBrowser().setFirstRequestDone(false);
					visibleLoginBtn();
					System.gc();
					LoginBrowser.getLoginBrowser().clearJfxCookies();
					LoginBrowser.getLoginBrowser().frameDisable();
					LoginForm.getlogin().setLoginBrowser(null);
					configFile.clearConfig();
					dispose();
			}
		});
		googleCancle.setForeground(new Color(67, 154, 234));
		googleCancle.setFocusable(false);
		googleCancle.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		googleCancle.setOpaque(false);
		googleCancle.setContentAreaFilled(false);
		googleCancle.setBorder(null);
		googleCancle.setBorderPainted(false);
		googleCancle.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		googleCancle.setIcon(null);
		googleCancle.setToolTipText("Cancel");
		googleCancle.setFocusable(false);
		googleCancle.setBounds(481, 239, 65, 25);
		getContentPane().add(googleCancle);
		
		lblNewLabel = new JLabel("Login successful. Now, please choose a password for ObvoRia.");
		lblNewLabel.setForeground(new Color(51, 51, 51));
		lblNewLabel.setFont(Constant.HEADING_FONT);
		lblNewLabel.setBounds(15, 37, 547, 21);
		getContentPane().add(lblNewLabel);
		
		confirmPasswordField = new JPasswordField();
		confirmPasswordField.setToolTipText("");
		confirmPasswordField.setForeground(SystemColor.windowBorder);
		confirmPasswordField.setColumns(10);
		confirmPasswordField.setUI(new HintPasswordFieldUI("Confirm Password",true,new Color(171,173,179),Constant.WATERMARK_FONT));
		confirmPasswordField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		confirmPasswordField.setBackground(Color.WHITE);
		confirmPasswordField.setBounds(137, 174, 383, 32);
		getContentPane().add(confirmPasswordField);
		
		label = new JLabel("Confirm Password :");
		label.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		label.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		label.setBounds(17, 180, 126, 22);
		getContentPane().add(label);
		
		// The checkbox is created and sized but not added to the content pane, so its state stays
		// at its default unless changed through code.
		chckbxNewCheckBox = new JCheckBox("Never Show this message again");
		chckbxNewCheckBox.setBackground(Color.WHITE);
		chckbxNewCheckBox.setFocusable(false);
		chckbxNewCheckBox.setSelectedIcon(new ImageIcon(LoginViaGooglePopup.class.getResource("/images/blue-checkbox1.png")));
		chckbxNewCheckBox.setIcon(new ImageIcon(LoginViaGooglePopup.class.getResource("/images/blue-checkbox.png")));
		chckbxNewCheckBox.setBounds(110, 164, 270, 25);
	}

	/**
	 * Runs on the Swing thread from OK or Enter; each failed check shows its message and returns
	 * with the dialog still open, so only fully valid input reaches the worker.
	 */
	public void loginViaGoogle(IConfigFile configFile) {
		log.info("Google plus login : update password request");
		if (!Validation.isValidEmail(googleEmailTextField.getText())) {
			setErrors("Incorrect username, Please enter a valid username eg: someone@gmail.com");
			return;
		} else if(googlePasswordTextField.getText().trim().length() < 6){
			setErrors("Minimum six characters required.");
			return;
		}else if(!confirmPasswordField.getText().equals(googlePasswordTextField.getText())){
			setErrors("The set of Confirm password and password you entered do not match");
			return;
		}
		
		// The tracker is registered under this group before the worker thread is created in it,
		// tying the worker's activity to the BTN_LOGIN_GOOGLE action.
		ThreadGroup loginviagoogleTG = new ThreadGroup("login_via_google");
		AuditHelper tracker=new AuditHelper("BTN_LOGIN_GOOGLE", "LOGIN_VIA_GOOGLE");
		AuditHelper.setUserActions(loginviagoogleTG, tracker);
		// The processing message stays up until LoginVia removes it on failure; on success nothing
		// in this class removes it.
		ServiceApp.getRuningServiceApp().setProcessing("Please Wait.. Creating your Profile.");
		LoginVia loginVia = new LoginVia(configFile);
		// LoginVia reads the password field when it runs, not here, so the text it sends is
		// whatever the field holds at that moment, after this dialog has been disposed.
		Thread thread=new Thread(loginviagoogleTG, loginVia);
		thread.start();
		// The dialog closes without waiting for the server; removeError then hides the strip, so
		// it starts hidden if this instance is shown again.
		dispose();
		removeError();
	}
	
	/**
	 * Shows the icon and message together and switches to messageFont; the text replaces any
	 * earlier error rather than adding to it.
	 */
	public void setError(String msg) {
		errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);	
	}

	public void removeError() {
		errorIcon.setVisible(false);
		errorMessage.setVisible(false);
	}
	
	/**
	 * Validation failures go through here; it only delegates to setError.
	 */
	public void setErrors(String msg) {
		setError(msg);
	}
	
	/**
	 * Worker started by loginViaGoogle; it keeps the config it is given and replaces it with the
	 * config the server call returns.
	 */
	class LoginVia implements Runnable {
		private IConfigFile configFile;

		public LoginVia(IConfigFile configFile) {
			this.configFile = configFile;
		}

		/**
		 * Sends UPDATE_PASSWORD with the entered password. Only the status PASSWORD_UPDATE_SUCCESS
		 * leads to config validation and the metafile step; any other status removes the processing
		 * indicator, re-enables the login buttons and shows an error.
		 */
		public void run() {
			if (configFile != null) {
				configFile.setPassword(googlePasswordTextField.getText());
				configFile.setMessage("UPDATE_PASSWORD");
				log.info("Google plus login : set parameters to config and sent call to server");
				// The return value replaces the field, so the status check and validation below
				// read the server's answer rather than the request.
				configFile = Client.getGooglePlusLogin(configFile);
				log.info("Google plus login : Responce recived from server");
				if ("PASSWORD_UPDATE_SUCCESS".equals(configFile.getStatus())) {
					log.info("Google plus login : request password update sucessfully");
					log.info("Google plus login : Request for login");
					if (configFile != null) {
						configFile = ConfigFile.validateConfigFile(configFile);
						createMetaFile(configFile);
					}
				} else {
					ServiceApp.getRuningServiceApp().removeProcessing();
					visibleLoginBtn();
					ServiceApp.getRuningServiceApp().setError("Unable to update password. Please try again.");
				}
			}
			// Audit state is cleared after both the success and the failure branch, and also when
			// configFile is null; an exception thrown above would skip it.
			AuditHelper.clear();
		}
	}
	/**
	 * Called from Cancel, from a window close and after a failed password update, restoring all
	 * five sign-in and sign-up buttons on the LoginForm singleton.
	 */
	public void visibleLoginBtn() {
		LoginForm.getlogin().getBtnFacebookLogin().setEnabled(true);
		LoginForm.getlogin().getBtnLoginViaGmail().setEnabled(true);
		LoginForm.getlogin().getBtnSignIn().setEnabled(true);
		LoginForm.getlogin().getBtnSignUp().setEnabled(true);
		LoginForm.getlogin().getBtnYahooLogin().setEnabled(true);
	}

	/**
	 * The request token is saved to a metafile only when "remember" is set in the context. The
	 * tray app (menu, Send view) starts only after that save succeeds. A save failure is printed and not
	 * rethrown, so the caller cannot tell the two outcomes apart.
	 */
	public void createMetaFile(IConfigFile config) {
		log.info("Google plus login : Login successfully");
		// The success message is set whether or not remember is on; without remember, no token is
		// saved and the tray app is not started from here.
		ServiceApp.getRuningServiceApp().setMessage("Login successfully");
		if (ObvoRiaContext.getSBContext().isRemember()) {
			IMetafile metafile = new Metafile();
			metafile.setRequestToken(config.getRequestToken());
			try {
				((Metafile) metafile).save();
				// Reached only when save returns normally, so a failed save leaves the tray app
				// unstarted with only a printed stack trace.
				TrayApp.getRunningApp().prepareApplicationStartup();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}			
	
	/**
	 * Worker for the skip path: it sends SKIP_UPDATE_PASSWORD together with the current password
	 * text and the checkbox state instead of a password update.
	 */
	class UpdateUserPopup implements Runnable {
		private IConfigFile configFile;

		UpdateUserPopup(IConfigFile configFile) {
			this.configFile = configFile;
		}

		public void run() {
			if (configFile != null) {
				log.info("Google plus login : Request for skip password");
				configFile.setMessage("SKIP_UPDATE_PASSWORD");
				configFile.setPassword(googlePasswordTextField.getText());
				configFile.setRemovePasswordPopup(chckbxNewCheckBox.isSelected());
				log.info("Google plus login : Request skip password sent to server");
				configFile = Client.getGooglePlusLogin(configFile);
				log.info("Google plus login : Request skip password completed");
				// Only the exact status SUCCESS continues; any other status ends the run with no
				// message and no button reset, unlike the failure branch in LoginVia.
				if ("SUCCESS".equals(configFile.getStatus())) {
					log.info("Google plus login : Skip password");
					// The validated config is checked for null before createMetaFile, so a config
					// that fails validation ends the run after this line without saving a token.
					configFile = ConfigFile.validateConfigFile(configFile);
					if (configFile != null) {
						createMetaFile(configFile);
					}
				}
			}
			AuditHelper.clear();
		}

	}
}
