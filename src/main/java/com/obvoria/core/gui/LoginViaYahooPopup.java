/*
 * Shows a modal dialog over the running app's main frame where the user confirms a Yahoo email and
 * chooses an ObvoRia password twice. loginViaYahoo checks the input on the calling thread, then
 * starts a LoginYahoo runnable on a new thread and closes the dialog. The runnable copies the
 * field text into the IYahooParameter, calls Client.getYahooLogin, and branches on the returned
 * status string. A UN_REGISTRED result saves the email, request token and status to the config
 * file and may import contacts; three other statuses show a message through ServiceApp. Cancel and
 * closing from the title bar both clear ServiceApp's processing state and re-enable the LoginForm
 * buttons.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.driveservices.IYahooParameter;
import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

/**
 * Dialog that collects a Yahoo email and a new ObvoRia password, then registers or logs in
 * through Client on a background thread.
 */
public class LoginViaYahooPopup extends JDialog {

	private static final long serialVersionUID = -104943554502161234L;
	private static Logger log = Logger.getLogger(LoginViaYahooPopup.class);
	/**
	 * The profile fields from guid through acccessToken only hold values; in this class they are
	 * set and read solely through their accessors.
	 */
	private String guid;
	private String bdRestricted;
	private String created;
	private String email;

	private String massangerID;
	private String memberSince;
	private String nickname;
	private String number;
	private String acccessToken;

	/**
	 * Read twice: by loginViaYahoo for validation, and again by LoginYahoo.run on the worker
	 * thread, which sends that text to the server.
	 */
	private JTextField yahooEmailTextField;
	private JPasswordField yahooPasswordTextField;
	private JButton yahooCreate;
	private JButton yahooCancle;
	/**
	 * Shared across instances; setError applies it to errorMessage, so the 13 pt font set in the
	 * constructor becomes 12 pt once the first error shows.
	 */
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JLabel lblNewLabel;
	private JLabel errorIcon;
	private LoginBrowser loginBrowser;
	private JPanel errorPanel;
	private JLabel errorMessage;
	/**
	 * No code in this class reads or writes this flag except its own getter and setter.
	 */
	private boolean istrue = false;
	private JPasswordField confirmPasswordField;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getBdRestricted() {
		return bdRestricted;
	}

	public void setBdRestricted(String bdRestricted) {
		this.bdRestricted = bdRestricted;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMassangerID() {
		return massangerID;
	}

	public void setMassangerID(String massangerID) {
		this.massangerID = massangerID;
	}

	public String getMemberSince() {
		return memberSince;
	}

	public void setMemberSince(String memberSince) {
		this.memberSince = memberSince;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getAcccessToken() {
		return acccessToken;
	}

	public void setAcccessToken(String acccessToken) {
		this.acccessToken = acccessToken;
	}

	public javax.swing.JLabel getLblNewLabel() {
		return lblNewLabel;
	}

	public void setLblNewLabel(javax.swing.JLabel lblNewLabel) {
		this.lblNewLabel = lblNewLabel;
	}

	public javax.swing.JLabel getErrorIcon() {
		return errorIcon;
	}

	public void setErrorIcon(javax.swing.JLabel errorIcon) {
		this.errorIcon = errorIcon;
	}

	public LoginBrowser getLoginBrowser() {
		return loginBrowser;
	}

	public void setLoginBrowser(LoginBrowser loginBrowser) {
		this.loginBrowser = loginBrowser;
	}

	public javax.swing.JPanel getErrorPanel() {
		return errorPanel;
	}

	public void setErrorPanel(javax.swing.JPanel errorPanel) {
		this.errorPanel = errorPanel;
	}

	public javax.swing.JLabel getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(javax.swing.JLabel errorMessage) {
		this.errorMessage = errorMessage;
	}

	public boolean isIstrue() {
		return istrue;
	}

	public void setIstrue(boolean istrue) {
		this.istrue = istrue;
	}

	/**
	 * The parameter may pre-fill the email. contactstream and action are captured by the key and
	 * mouse listeners and passed unchanged to LoginYahoo. The running ServiceApp must exist,
	 * because setBounds reads its frame with no null check, and parameter must be non-null,
	 * because getEmails is called on it.
	 */
	public LoginViaYahooPopup(IYahooParameter parameter, InputStream contactstream, String action) {
		getContentPane().setBackground(Color.WHITE);
		getContentPane().setForeground(Color.WHITE);
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		setResizable(false);
		setAlwaysOnTop(true);
		setModal(true);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Closing from the title bar undoes the busy state as Cancel does.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				ServiceApp.getRuningServiceApp().removeProcessing();
				visibleLoginBtn();
			}
		});
		// With a null layout, each component is placed by absolute setBounds inside the fixed 588
		// x 313 window, which cannot be resized.
		getContentPane().setLayout(null);
		if (serviceApp != null && !StringUtils.isEmpty(serviceApp.getUserName())) {
			setTitle(Constant.DISPLAY_APP_NAME + " -" + " Welcome, " + serviceApp.getUserName());
		} else {
			setTitle("ObvoRia");
		}
		setIconImage(Toolkit.getDefaultToolkit().getImage(ImportPopup.class.getResource("/images/icon2.png")));
		// The dialog opens 50 px to the right of and 100 px below the main frame's top-left
		// corner.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 50,
				ServiceApp.getRuningServiceApp().getFrame().getY() + 100, 588, 313);

		// A transparent strip along the top that holds the error icon and message. Both stay
		// hidden until setError makes them visible.
		errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setLayout(null);
		errorPanel.setBounds(1, 0, 581, 21);
		this.getContentPane().add(errorPanel);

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

		JLabel yahooEmail = new JLabel("Email :");
		yahooEmail.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		yahooEmail.setBounds(85, 81, 50, 21);
		getContentPane().add(yahooEmail);

		JLabel yahooPassword = new JLabel("Password :");
		yahooPassword.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		yahooPassword.setBounds(65, 131, 71, 22);
		getContentPane().add(yahooPassword);

		yahooEmailTextField = new JTextField();
		yahooEmailTextField.setUI(new HintTextFieldUI("Please enter your Yahoo ID",
				true, new Color(171, 173, 179), Constant.WATERMARK_FONT));
		
		
		// When the parameter already carries an email, the field is filled and locked, so the user
		// can only set the password.
		if(!StringUtils.isEmpty(parameter.getEmails()))
		{
			yahooEmailTextField.setText(parameter.getEmails());
			yahooEmailTextField.setEditable(false);
		}
		
		
		yahooEmailTextField.setBackground(Color.WHITE);
		yahooEmailTextField.setForeground(SystemColor.windowBorder);
		yahooEmailTextField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		yahooEmailTextField.setToolTipText("someone@gmail.com");
		yahooEmailTextField.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		yahooEmailTextField.setBounds(137, 73, 383, 32);
		getContentPane().add(yahooEmailTextField);

		yahooPasswordTextField = new JPasswordField();
		yahooPasswordTextField.setBackground(Color.WHITE);
		yahooPasswordTextField.setForeground(SystemColor.windowBorder);
		yahooPasswordTextField.setUI(new HintPasswordFieldUI(
				"Enter password for ObvoRia", true, new Color(171, 173, 179),
				Constant.WATERMARK_FONT));
		yahooPasswordTextField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		yahooPasswordTextField.setToolTipText("");
		yahooPasswordTextField.setBounds(137, 123, 383, 32);
		getContentPane().add(yahooPasswordTextField);
		yahooPasswordTextField.setColumns(10);
		// Pressing Enter in the password field runs the same submit path as clicking OK. The
		// confirm field has no such key listener.
		yahooPasswordTextField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode()==KeyEvent.VK_ENTER){
				loginViaYahoo(parameter,contactstream,action);
				}
			}
		});

		// The action listener does nothing; submission is wired to mouseClicked instead. Since the
		// button cannot take focus, a mouse click and Enter in the password field are the two ways
		// to submit.
		yahooCreate = new JButton("New button");
		yahooCreate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		yahooCreate.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				loginViaYahoo(parameter,contactstream,action);

			}
		});
		yahooCreate.setFocusable(false);
		// The rollover and disabled states share ok2.png, while the normal state uses ok.png.
		yahooCreate.setRolloverIcon(new ImageIcon(LoginViaFacebookPopup.class
				.getResource("/images/ok2.png")));
		yahooCreate.setDisabledIcon(new ImageIcon(LoginViaFacebookPopup.class
				.getResource("/images/ok2.png")));
		yahooCreate.setIcon(new ImageIcon(AddPeople.class
				.getResource("/images/ok.png")));
		yahooCreate.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		yahooCreate.setToolTipText("OK");
		yahooCreate.setBounds(397, 222, 76, 36);
		yahooCreate.setMargin(new Insets(2, 28, 2, 14));
		getContentPane().add(yahooCreate);

		// Does the same cleanup as the windowClosing listener, then disposes explicitly. The
		// title-bar path gets its disposal from DISPOSE_ON_CLOSE.
		yahooCancle = new JButton("Cancel");
		yahooCancle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				ServiceApp.getRuningServiceApp().removeProcessing();
				visibleLoginBtn();
				dispose();
			}
		});
		yahooCancle.setForeground(new Color(67, 154, 234));
		yahooCancle.setFocusable(false);
		yahooCancle.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		yahooCancle.setOpaque(false);
		yahooCancle.setContentAreaFilled(false);
		yahooCancle.setBorder(null);
		yahooCancle.setBorderPainted(false);
		yahooCancle.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		yahooCancle.setIcon(null);
		yahooCancle.setToolTipText("Cancel");
		yahooCancle.setFocusable(false);
		yahooCancle.setBounds(481, 227, 65, 25);
		getContentPane().add(yahooCancle);
		
		lblNewLabel = new JLabel("Almost Done. Now, please create a ObvoRia account.");
		lblNewLabel.setForeground(new Color(51, 51, 51));
		lblNewLabel.setFont(Constant.HEADING_FONT);
		lblNewLabel.setBounds(15, 37, 547, 21);
		getContentPane().add(lblNewLabel);
		
		// Compared character for character with the password field in loginViaYahoo.
		confirmPasswordField = new JPasswordField();
		confirmPasswordField.setToolTipText("");
		confirmPasswordField.setUI(new HintPasswordFieldUI("Confirm Password",
				true, new Color(171, 173, 179), Constant.WATERMARK_FONT));
		confirmPasswordField.setForeground(SystemColor.windowBorder);
		confirmPasswordField.setColumns(10);
		confirmPasswordField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		confirmPasswordField.setBackground(Color.WHITE);
		confirmPasswordField.setBounds(137, 171, 383, 32);
		getContentPane().add(confirmPasswordField);
		
		JLabel lblConfirmPassword = new JLabel("Confirm Password :");
		lblConfirmPassword.setFont(null);
		lblConfirmPassword.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblConfirmPassword.setBounds(25, 180, 105, 22);
		getContentPane().add(lblConfirmPassword);
	}

	/**
	 * The checks run in order: email format, then length, then match. The first one that fails
	 * shows its message and returns, leaving the dialog open. Only when all three pass is a worker
	 * started and the dialog disposed.
	 */
	public void loginViaYahoo(IYahooParameter parameter, InputStream contactstream, String action) {
		log.info("Yahoo Login : yahoo password for email and password");
		String yahooEmail = yahooEmailTextField.getText();
		if (!Validation.isValidEmail(yahooEmail)) {
			setError("Incorrect username, Enter a valid username eg:someone@yahoo.com");
			return;
		}

		// The length is counted after trimming, but the match below uses the raw text. For
		// example, "  abcde " trims to five characters and is rejected, while "abc def" counts
		// seven and passes. A confirm value of "abcdef " does not match "abcdef".
		if(yahooPasswordTextField.getText().trim().length()<6)
		{
			setErrors("Minimum six characters required.");
			return;
		}
		if(!confirmPasswordField.getText().equals(yahooPasswordTextField.getText())){
			setErrors("The set of Confirm password and password you entered do not match"); 
			return;
		}
		
		// Each accepted submit starts a fresh thread. Because the dialog is disposed right away,
		// the worker reports its outcome through ServiceApp rather than this dialog's error strip.
		LoginYahoo yahoo = new LoginYahoo(parameter, contactstream, action);
		
		Thread thread = new Thread(yahoo);
		thread.start();
		dispose();
		// Hides any earlier validation message once the submit has been accepted.
		removeError();

	}

	/**
	 * Makes the icon and text visible together and switches the text to the shared 12 pt font.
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
	 * Only forwards to setError; both names show the same icon and message.
	 */
	public void setErrors(String msg) {
		this.setError(msg);

	}
	/**
	 * Re-enables all five sign-in buttons on the LoginForm instance, so LoginForm.getlogin() must
	 * return a live form when this runs.
	 */
	public void visibleLoginBtn() {
		LoginForm.getlogin().getBtnFacebookLogin().setEnabled(true);
		LoginForm.getlogin().getBtnLoginViaGmail().setEnabled(true);
		LoginForm.getlogin().getBtnSignIn().setEnabled(true);
		LoginForm.getlogin().getBtnSignUp().setEnabled(true);
		LoginForm.getlogin().getBtnYahooLogin().setEnabled(true);
	}

	/**
	 * An inner class, so it reads this dialog's text fields directly on the worker thread.
	 */
	class LoginYahoo implements Runnable {

		private IYahooParameter parameter;
		private InputStream contactstream;
		private String action;

		public LoginYahoo(IYahooParameter parameter, InputStream contactstream, String action) {
			this.parameter = parameter;
			this.contactstream = contactstream;
			this.action = action;
		}

		@Override
		public void run() {
			// A null parameter makes the run do nothing, and no message is shown.
			if (parameter != null) {

				parameter.setEmails(yahooEmailTextField.getText());
				parameter.setPassword(yahooPasswordTextField.getText());
				// The returned object replaces the local parameter, and its status is matched
				// against four string literals. Any other status value ends the run silently.
				parameter = Client.getYahooLogin(parameter);
				if ("UN_REGISTRED".equals(parameter.getStatus())) {
					// Only the UN_REGISTRED branch writes to the config file. It stores the email,
					// request token and status returned by the server.
					IConfigFile configFile = ConfigFile.getConfigFile(false);
					dispose();
					configFile.setEmailID(parameter.getEmails());
					configFile.setRequestToken(parameter.getRequestToken());
					configFile.setStatus(parameter.getStatus());
					
					// Contacts are imported only for a new registration, and only when a stream
					// was supplied.
					if(contactstream != null){
						AddPeople.readXml(contactstream, action);
					}
					ServiceApp.getRuningServiceApp().setMessage("Please check your registered email address to complete the registration process.");
				} else if ("UN_ACTIVATED".equals(parameter.getStatus())) {
					dispose();
					ServiceApp.getRuningServiceApp().setError(10000,
							"Your account is inactive. Click \"Resend Activate email\" to get activation email again.");
				} else if ("REGISTRED".equals(parameter.getStatus())) {
					dispose();
					ServiceApp.getRuningServiceApp().setError("Email already registered. Please reset your password in case you don't remember it.");
				} else if ("ERROR".equals(parameter.getStatus())) {
					dispose();
					ServiceApp.getRuningServiceApp().setError("Sorry, server is not responding? Try again.");
				} 
			}

		}
	}
	/**
	 * Runs the email validator on a fixed sample and ignores the result; no dialog is created.
	 */
	public static void main(String[] args) {
		
		String yahooEmail = "someone@mail.example";
		if (Validation.isValidEmail(yahooEmail)) {
			
		}
	}
}
