/*
 * A modal dialog completes an external login: given a restfb User and an access token, it asks for
 * an email and a password, entered twice, for a new account. Pressing OK, or Enter in the password
 * field, runs loginViaFacebook. That method checks the fields on the event thread, then starts a
 * LoginVia worker, which fills a ConfigFile and passes it to OAuthUtils.googleAuth().getTokens.
 * The worker reads the returned registration status and either posts an error back to the dialog
 * or hands control to ServiceApp's sign-in view and closes the dialog. Cancelling or closing
 * resets the shared LoginBrowser and LoginForm state and re-enables the login form's buttons.
 */
package com.obvoria.core.gui;

import com.restfb.types.User;
import com.obvoria.core.client.oAuth.OAuthUtils;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.tray.TrayApp;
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

public class LoginViaFacebookPopup extends JDialog {

	private static final long serialVersionUID = -1782624685271691440L;
	private JTextField facebookEmailTextField;
	private JPasswordField facebookPasswordTextField;
	private JButton facebookCreate;
	private JButton facebookCancle;
	/**
	 * Shared by every instance; setError switches the message label to this 12-point font whenever
	 * it shows an error.
	 */
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JLabel lblNewLabel;
	private JLabel errorIcon;
	private LoginBrowser loginBrowser;
	private JPanel errorPanel;
	private JLabel errorMessage;
	/**
	 * Set by loginViaFacebook from the email field only after the email passes validation, then
	 * handed to the LoginVia worker.
	 */
	private String emailId;
	private JPasswordField confirmPasswordField;
	private JLabel label;
	/**
	 * The most recently started worker; loginViaFacebook checks it so that a new submit is ignored
	 * while this thread is still alive.
	 */
	private Thread loginThread;

	public JTextField getFacebookEmailTextField() {
		return facebookEmailTextField;
	}

	public void setFacebookEmailTextField(JTextField facebookEmailTextField) {
		this.facebookEmailTextField = facebookEmailTextField;
	}

	public JPasswordField getFacebookPasswordTextField() {
		return facebookPasswordTextField;
	}

	public void setFacebookPasswordTextField(JPasswordField facebookPasswordTextField) {
		this.facebookPasswordTextField = facebookPasswordTextField;
	}

	/**
	 * Create the dialog.
	 */
	public LoginViaFacebookPopup(final User user, final String accessToken) {

		// Closing the window does the same teardown as Cancel: it clears the processing indicator,
		// resets LoginBrowser's first-request flag and status, re-enables the login buttons,
		// disables the browser frame, detaches it from LoginForm and disposes. Keep this handler
		// and the Cancel handler in step.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				ServiceApp.getRuningServiceApp().removeProcessing();
				LoginBrowser.getLoginBrowser().setFirstRequestDone(false);
				LoginBrowser obj = LoginBrowser.getLoginBrowser();
				obj.setfStatus(false);
				visibleLoginBtn();
				System.gc();
				LoginBrowser.getLoginBrowser().frameDisable();
				LoginForm.getlogin().setLoginBrowser(null);
				dispose();
			}
		});
		getContentPane().setBackground(Color.WHITE);
		getContentPane().setForeground(Color.WHITE);

		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();

		setResizable(false);
		setAlwaysOnTop(true);
		// Being modal, showing the dialog blocks its caller until dispose runs, from Cancel,
		// window close or one of the worker's outcomes.
		setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// With no layout manager, every component below is placed by setBounds in absolute pixels
		// within the 587 by 314 dialog.
		getContentPane().setLayout(null);

		// The title includes the user name only when a running ServiceApp has a non-empty one;
		// otherwise it is the fixed application name.
		if (serviceApp != null && !StringUtils.isEmpty(serviceApp.getUserName()))
			setTitle(Constant.DISPLAY_APP_NAME + " - Welcome, " + serviceApp.getUserName());
		else
			setTitle("ObvoRia");

		setIconImage(Toolkit.getDefaultToolkit().getImage(ImportPopup.class.getResource("/images/icon2.png")));
		// Places the dialog 50 pixels right of and 100 pixels below the top-left corner of the
		// main ServiceApp frame.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 50, ServiceApp.getRuningServiceApp().getFrame().getY() + 100, 587, 314);

		// The top strip holds an error icon and message that start hidden; setError shows both,
		// and removeError hides them. The initial message text is never seen, because setError
		// replaces it before making it visible.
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

		JLabel facebookEmail = new JLabel("Email :");
		facebookEmail.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		facebookEmail.setBounds(99, 81, 50, 21);
		getContentPane().add(facebookEmail);

		JLabel facebookPassword = new JLabel("Password :");
		facebookPassword.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		facebookPassword.setBounds(73, 131, 71, 22);
		getContentPane().add(facebookPassword);

		facebookEmailTextField = new JTextField();
		facebookEmailTextField.setUI(new HintTextFieldUI("Please enter your Email ID", true, new Color(171, 173, 179), Constant.WATERMARK_FONT));
		// An email carried by the restfb user is filled in and locked; without one the field stays
		// editable, and loginViaFacebook validates whatever is typed.
		if (!StringUtils.isEmpty(user.getEmail())) {
			facebookEmailTextField.setText(user.getEmail());
			facebookEmailTextField.setEditable(false);
		} else {
			facebookEmailTextField.setEditable(true);
		}
		facebookEmailTextField.setBackground(Color.WHITE);
		facebookEmailTextField.setForeground(SystemColor.windowBorder);
		facebookEmailTextField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		facebookEmailTextField.setToolTipText("someone@gmail.com");
		facebookEmailTextField.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		facebookEmailTextField.setBounds(141, 73, 383, 32);
		getContentPane().add(facebookEmailTextField);

		facebookPasswordTextField = new JPasswordField();
		facebookPasswordTextField.setBackground(Color.WHITE);
		facebookPasswordTextField.setForeground(SystemColor.windowBorder);
		facebookPasswordTextField.setUI(new HintPasswordFieldUI("Enter password", true, new Color(171, 173, 179),
				Constant.WATERMARK_FONT));
		facebookPasswordTextField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));

		facebookPasswordTextField.setToolTipText("");
		facebookPasswordTextField.setBounds(141, 123, 383, 32);
		getContentPane().add(facebookPasswordTextField);
		facebookPasswordTextField.setColumns(10);

		// Enter in the password field submits exactly as the OK button does, using the token and
		// user captured by the constructor.
		facebookPasswordTextField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					loginViaFacebook(accessToken, user);
				}
			}
		});
		facebookCreate = new JButton("New button");
		facebookCreate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				loginViaFacebook(accessToken, user);

			}
		});

		// Not focusable, so clicking it never pulls keyboard focus away from the text fields.
		facebookCreate.setFocusable(false);
		facebookCreate.setRolloverIcon(new ImageIcon(LoginViaFacebookPopup.class.getResource("/images/ok2.png")));
		facebookCreate.setDisabledIcon(new ImageIcon(LoginViaFacebookPopup.class.getResource("/images/ok2.png")));
		facebookCreate.setIcon(new ImageIcon(AddPeople.class.getResource("/images/ok.png")));
		facebookCreate.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		facebookCreate.setToolTipText("OK");
		facebookCreate.setBounds(395, 226, 76, 36);
		facebookCreate.setMargin(new Insets(2, 28, 2, 14));
		getContentPane().add(facebookCreate);

		facebookCancle = new JButton("Cancel");

		// Same teardown as the window-closing handler, triggered from the link-styled button.
		facebookCancle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				ServiceApp.getRuningServiceApp().removeProcessing();
				LoginBrowser.getLoginBrowser().setFirstRequestDone(false);
				LoginBrowser obj = LoginBrowser.getLoginBrowser();
				obj.setfStatus(false);
				visibleLoginBtn();
				System.gc();
				LoginBrowser.getLoginBrowser().frameDisable();
				LoginForm.getlogin().setLoginBrowser(null);
				dispose();
			}
		});
		facebookCancle.setForeground(new Color(67, 154, 234));
		facebookCancle.setFocusable(false);
		facebookCancle.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		facebookCancle.setOpaque(false);
		facebookCancle.setContentAreaFilled(false);
		facebookCancle.setBorder(null);
		facebookCancle.setBorderPainted(false);
		facebookCancle.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		facebookCancle.setIcon(null);
		facebookCancle.setToolTipText("Cancel");
		facebookCancle.setFocusable(false);
		facebookCancle.setBounds(472, 231, 65, 25);
		getContentPane().add(facebookCancle);

		lblNewLabel = new JLabel("Almost Done. Now, please create a ObvoRia account.");
		lblNewLabel.setForeground(new Color(51, 51, 51));
		lblNewLabel.setFont(Constant.HEADING_FONT);
		lblNewLabel.setBounds(15, 37, 547, 21);
		getContentPane().add(lblNewLabel);

		// Its text must exactly equal the password field's text, or loginViaFacebook stops with a
		// mismatch message.
		confirmPasswordField = new JPasswordField();
		confirmPasswordField.setToolTipText("");
		confirmPasswordField.setForeground(SystemColor.windowBorder);
		confirmPasswordField.setColumns(10);
		confirmPasswordField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		confirmPasswordField.setUI(new HintPasswordFieldUI("Confirm Password", true, new Color(171, 173, 179),
				Constant.WATERMARK_FONT));
		confirmPasswordField.setBackground(Color.WHITE);
		confirmPasswordField.setBounds(141, 171, 383, 32);
		getContentPane().add(confirmPasswordField);

		label = new JLabel("Confirm Password :");

		label.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		label.setBounds(21, 180, 135, 22);
		getContentPane().add(label);
	}

	/**
	 * Checks run in order: email format, then password length, then confirmation. The first one
	 * that fails shows its message and returns, leaving the dialog open for correction. Only when
	 * all pass is a worker started.
	 */
	public void loginViaFacebook(String accessToken, User user) {

		// A second OK or Enter while a request is in flight returns silently, so only one worker
		// runs from repeated presses.
		if (loginThread != null && loginThread.isAlive()) {
			return;
		}
		if (!Validation.isValidEmail(facebookEmailTextField.getText())) {
			setErrors("Incorrect username, Please enter a valid username eg: someone@gmail.com");
			return;
		} else {
			emailId = facebookEmailTextField.getText();
		}
		if (StringUtils.isEmpty(emailId)) {
			setErrors("Please enter Email eg: someone@gmail.com");
		}
		// Only the length check trims: "abc12" has 5 characters and fails, while " abcde " trims
		// to 5 and also fails.
		if (facebookPasswordTextField.getText().trim().length() < 6) {
			setErrors("Minimum six characters required.");
			return;
		}

		// The comparison is exact and case-sensitive, untrimmed, so trailing spaces in only one
		// field count as a mismatch.
		if (!confirmPasswordField.getText().equals(facebookPasswordTextField.getText())) {
			setErrors("The set of Confirm password and password you entered do not match");
			return;
		}

		LoginVia loginVia = new LoginVia(accessToken, user, emailId);
		loginThread = new Thread(loginVia);
		loginThread.start();
		// When called from the listeners, this runs on the event thread before any message the
		// worker posts with invokeLater, so old errors are cleared and new ones still appear.
		removeError();
		LoginBrowser.getLoginBrowser().setFirstRequestDone(false);
		LoginForm.getlogin().setLoginBrowser(null);
	}

	/**
	 * The icon and message stay visible until removeError runs or a later call replaces the text.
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
	 * Passes the message to setError unchanged; callers use both names.
	 */
	public void setErrors(String msg) {
		setError(msg);
	}

	/**
	 * Re-enables the five LoginForm login buttons so the user can pick another sign-in route after
	 * cancelling.
	 */
	public void visibleLoginBtn() {
		LoginForm.getlogin().getBtnFacebookLogin().setEnabled(true);
		LoginForm.getlogin().getBtnLoginViaGmail().setEnabled(true);
		LoginForm.getlogin().getBtnSignIn().setEnabled(true);
		LoginForm.getlogin().getBtnSignUp().setEnabled(true);
		LoginForm.getlogin().getBtnYahooLogin().setEnabled(true);
	}

	/**
	 * The worker runs off the event thread. It reads the dialog's email and password fields when
	 * run executes, not when it is constructed.
	 */
	class LoginVia implements Runnable {

		private String accessToken;
		private String emailId;
		private User user;

		public LoginVia(String accessToken, User user, String emailId) {

			this.accessToken = accessToken;
			this.emailId = emailId;
			this.user = user;
		}

		@Override
		public void run() {
			IConfigFile configFile = new ConfigFile();
			if (configFile != null) {

				// Drive type starts as null and becomes "GOOGLE" only when the entered email
				// contains "@gmail.com".
				configFile.setDriveType(null);
				configFile.setEmailID(facebookEmailTextField.getText());
				configFile.setPassword(facebookPasswordTextField.getText());
				configFile.setAccessToken(accessToken);
				configFile.setName(user.getFirstName() + " " + user.getLastName());
				configFile.setId(user.getId());
				configFile.setStatus("UPDATE_FB_USER");

				if (facebookEmailTextField.getText().contains("@gmail.com"))
					configFile.setDriveType("GOOGLE");

				// The returned object, which may be null, replaces configFile, and its
				// getRegistred value picks the outcome below.
				configFile = OAuthUtils.googleAuth().getTokens(null, null, configFile, "LoginViaFacebook");

				if (configFile != null) {
					// "REGISTRED" and "REGISTRED_ACCOUNT" each show an error and clear the config,
					// leaving the dialog open for another email. "UN_ACTIVATED" also shows the
					// activate-account label, then closes the dialog after a pause.
					if ("REGISTRED".equals(configFile.getRegistred())) {
						// UI changes are posted through invokeLater because this code runs on the
						// worker thread, not the event thread.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								LoginViaFacebookPopup.this.setErrors("This emailID is already registred. Please enter another email.");
							}
						});
						configFile.clearConfig();
					} else if ("REGISTRED_ACCOUNT".equals(configFile.getRegistred())) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								LoginViaFacebookPopup.this.setError("This email is already associated with another account.");
							}
						});
						configFile.clearConfig();
					} else if ("UN_ACTIVATED".equals(configFile.getRegistred())) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								LoginViaFacebookPopup.this.setErrors("This emailID is already registred. Please enter another email.");
								ServiceApp.getRuningServiceApp().getLoginForm().getActivateAccountLabel().setVisible(true);
							}
						});
						configFile.clearConfig();

						try {
							// The pause runs on the worker thread, so the message shows for about
							// three seconds before dispose. The thread stays alive meanwhile,
							// which makes loginViaFacebook ignore new submits.
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								LoginViaFacebookPopup.this.dispose();
							}
						});
					} else if (null != configFile.getRegistred()
							&& (null == configFile.getRequestToken() || null == configFile.getAccessToken())) {
						// Any other non-null status with a missing request or access token
						// switches to the sign-in view, asks the user to check their email, and
						// closes the dialog after the same three-second pause.
						ServiceApp.getRuningServiceApp().loadSignInView();
						ServiceApp.getRuningServiceApp().getLoginForm().getActivateAccountLabel().setVisible(true);
						ServiceApp.getRuningServiceApp().setMessage("Please check your registered email address to complete the registration process.");
						configFile.clearConfig();
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								LoginViaFacebookPopup.this.dispose();
							}
						});
					} else {
						// Reached for a null status, or a non-null status with both tokens
						// present; the config is cleared and the tray app reports the server as
						// not responding.
						configFile.clearConfig();
						ServiceApp.getRuningServiceApp().removeProcessing();
						TrayApp.getRunningwsca().serverNotResponding();
					}
					// Runs after whichever branch above was taken: the processing indicator is
					// cleared and the LoginBrowser frame disabled.
					ServiceApp.getRuningServiceApp().removeProcessing();
					LoginBrowser.getLoginBrowser().frameDisable();
				} else {
					// A null result only clears the processing indicator; the dialog stays open
					// and shows no message.
					ServiceApp.getRuningServiceApp().removeProcessing();
				}
			}
		}
	}

}
