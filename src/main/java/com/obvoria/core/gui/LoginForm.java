/*
 * Builds the sign-in panel: email and password fields with autocomplete, a keep-me-logged-in box,
 * links to the sign-up, forgot-password and resend-activation views, and social sign-in buttons.
 * getlogin hands out one shared instance, and resizeComponents repositions the absolutely placed
 * children from the SBFrame size. A submit from the Sign In button or from Enter in the password
 * field is validated on the event thread. It then disables the controls, copies the credentials
 * into the config from getConfigFile, and starts a background thread running processLogin.
 * processLogin branches on the validated config's message and error codes to start the
 * application, open the two-step popup or show an error, re-enabling the form on most paths.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.core.application.driveservices.Metafile;
import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.bean.Global;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.CommonErrorClass;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;
import com.obvoria.core.utils.Validation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;
import org.mortbay.log.Log;

/**
 * Uses a null layout, so every direct child needs explicit bounds; only panel_5 and panel_6
 * arrange their own children with FormLayout grids.
 */
public class LoginForm extends JPanel {
	private static final long serialVersionUID = -2750583707377191887L;
	private static Logger log = Logger.getLogger(LoginForm.class);
	/**
	 * Created with the field rather than in the constructor; the constructor later adds it to
	 * panel_6 and gives it a hint UI, border and autocomplete.
	 */
	private JTextField emailID = new JTextField();
	private JPasswordField passwordField;
	/**
	 * Holds the instance built on the first getlogin call; instances made directly with the public
	 * constructor are not stored here.
	 */
	private static LoginForm login;
	private JCheckBox chckbxRememberMe;
	private JButton btnSignUp;
	private JButton forgotPassword_Label;
	private JButton mailActivation;
	private JLabel message;
	private JLabel errorMessage;
	private JButton btnFacebookLogin;
	private JLabel btnYahooLogin;
	private JPanel errorPanel;
	/**
	 * Stays null until the first social sign-in click creates it through BrowserImplementation,
	 * after which every handler reuses it.
	 */
	private BrowserImplementation broswer;
	private JLabel errorIcon;
	private JButton btnSignIn;
	private JPanel panel_3;
	private JLabel activateAccountLabel;
	/**
	 * Starts as the shared LoginBrowser; the first browser creation in the Google or Facebook
	 * handler replaces it with a new LoginBrowser.
	 */
	private LoginBrowser loginBrowser;
	private JComboBox emailComboBox;
	/**
	 * Null until setEmailComboBoxList is called; the combo box key filter iterates it on every key
	 * release, so it must be set before anyone types into the combo editor.
	 */
	private List<String> emailComboBoxList = null;
	/**
	 * Feeds the email autocomplete and grows through addLoginEmailinSuggestion after each
	 * submitted sign-in.
	 */
	private List<String> mailList;
	private JPanel panel_2;
	private JPanel panel_5;
	private JPanel panel_4;
	private JLabel lblLogin;
	private JLabel lblNewUser;
	private JPanel panel_1;

	public JButton getMailActivation() {
		return mailActivation;
	}

	public void setMailActivation(JButton mailActivation) {
		this.mailActivation = mailActivation;
	}

	public JButton getForgotPassword_Label() {
		return forgotPassword_Label;
	}

	public void setForgotPassword_Label(JButton forgotPassword_Label) {
		this.forgotPassword_Label = forgotPassword_Label;
	}

	public void setActivateAccountLabel(JLabel activateAccountLabel) {
		this.activateAccountLabel = activateAccountLabel;
	}

	public BrowserImplementation getBroswer() {
		return broswer;
	}

	public void setBroswer(BrowserImplementation broswer) {
		this.broswer = broswer;
	}

	public JLabel getBtnYahooLogin() {
		return btnYahooLogin;
	}

	public void setBtnYahooLogin(JLabel btnYahooLogin) {
		this.btnYahooLogin = btnYahooLogin;
	}

	public List<String> getMailList() {
		return mailList;
	}

	public void setMailList(List<String> mailList) {
		this.mailList = mailList;
	}

	public List<String> getEmailComboBoxList() {
		return emailComboBoxList;
	}

	public void setEmailComboBoxList(List<String> emailComboBoxList) {
		this.emailComboBoxList = emailComboBoxList;
	}

	public JComboBox getEmailComboBox() {
		return emailComboBox;
	}

	public JButton getBtnFacebookLogin() {
		return btnFacebookLogin;
	}

	public JButton getBtnLoginViaGmail() {
		return btnLoginViaGmail;
	}

	public LoginBrowser getLoginBrowser() {
		return loginBrowser;
	}

	public void setLoginBrowser(LoginBrowser loginBrowser) {
		this.loginBrowser = loginBrowser;
	}

	public JLabel getActivateAccountLabel() {
		return activateAccountLabel;
	}

	public JButton getBtnSignIn() {
		return btnSignIn;
	}

	public JPanel getErrorPanel() {
		return errorPanel;
	}

	public JCheckBox getChckbxRememberMe() {
		return chckbxRememberMe;
	}

	/**
	 * Stretches the panel to the current frame size while keeping its position, then re-places
	 * every child so the layout follows the new size.
	 */
	public void resizeLogin() {
		setBounds(getX(), getY(),  SBFrame.getWidth(),  SBFrame.getHeight());
		resizeComponents();
		repaint();
	}

	/**
	 * Wraps resizeLogin so the resize can be posted as a task; the lock it takes belongs to this
	 * wrapper instance, not to the panel.
	 */
	class ResizeLogin implements Runnable {
		public synchronized void run() {
			resizeLogin();
		}
	}

	/**
	 * Each component's y is derived from the one placed just before it, so the statement order is
	 * a dependency chain and reordering breaks the layout. Components that ENTERPRISE mode never
	 * adds to the panel are still repositioned here.
	 */
	public void resizeComponents() {
		// Vertical anchor for the "New to ObvoRia?" heading, 250 px above the frame's middle.
		// With a frame height of 700, th = 350 - 250 = 100.
		int th = ( SBFrame.getHeight() / 2) -250;
		// With a frame height of 700 the heading lands at y 100, and at its height of 20 the rule
		// below starts at y 125.
		lblNewUser.setBounds(lblNewUser.getX(), th, lblNewUser.getWidth(), lblNewUser.getHeight());
		panel_2.setBounds(panel_2.getX(), lblNewUser.getY() + lblNewUser.getHeight() + 5, SBFrame.getWidth() - 180, panel_2.getHeight());
		// The gap below the rule scales with frame height: for height 700 it is 125 + 33.6,
		// truncated by the int cast to 158.
		th = (int) (panel_2.getY() + (SBFrame.getHeight() * 0.048));

		// Centres the sign-up button by offsetting half the frame width; a frame width of 1000
		// puts it at x 355.
		btnSignUp.setBounds(SBFrame.getWidth() / 2 - 145, th, btnSignUp.getWidth(), btnSignUp.getHeight());
		panel_4.setBounds(SBFrame.getWidth() / 2 - 120, btnSignUp.getY() + 45, panel_4.getWidth(), panel_4.getHeight());
		panel_5.setBounds(SBFrame.getWidth() / 2 - 310, panel_4.getY() + 15, panel_5.getWidth(), panel_5.getHeight());
		// The sign-in heading sits 40 px below the bottom of the social sign-in row, and
		// everything in the login section hangs from it.
		lblLogin.setBounds(lblLogin.getX(), panel_5.getY() + panel_5.getHeight() + 40, lblLogin.getWidth(), lblLogin.getHeight());
		// The rule's width shrinks with the frame: width 1000 gives 760.
		panel_1.setBounds(panel_1.getX(), lblLogin.getY() + lblLogin.getHeight() + 2, SBFrame.getWidth() - 240, panel_1.getHeight());

		// The email and password grid starts 10 px below the rule and is 30 px wider than the
		// rule.
		panel_6.setBounds(panel_6.getX(), panel_1.getY() + 10, SBFrame.getWidth() - 210, panel_6.getHeight());
		chckbxRememberMe.setBounds(chckbxRememberMe.getX(), panel_6.getY() + panel_6.getHeight() + 4, chckbxRememberMe.getWidth(), chckbxRememberMe.getHeight());
		btnSignIn.setBounds(btnSignIn.getX(), chckbxRememberMe.getY() + chckbxRememberMe.getHeight() + 8, btnSignIn.getWidth(), btnSignIn.getHeight());
		// The link row sits 20 px right of the Sign In button and 2 px higher than its top, since
		// it uses a 6 px offset against the button's 8 px.
		panel_3.setBounds(btnSignIn.getX() + btnSignIn.getWidth() + 20, chckbxRememberMe.getY() + chckbxRememberMe.getHeight() + 6, panel_3.getWidth(), panel_3.getHeight());
	}

	/**
	 * Shared by setError and setMessage, so both labels switch to size 12 once they are first
	 * shown, replacing the sizes the constructor gave them.
	 */
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JButton btnLoginViaGmail;
	private JPanel panel_6;
	private JLabel lblNewLabel_5;
	private JLabel logoImg;

	/**
	 * Hides the success message first, so the error and the message never show together; the icon
	 * is shown only alongside the error text.
	 */
	public void setError(String msg) {
		removeMessage();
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
	 * Hides the error text and its icon, so only the success message stays visible in the top
	 * strip.
	 */
	public void setMessage(String msg) {
		removeError();
		message.setFont(messageFont);
		message.setText(msg);
		message.setVisible(true);
	}

	public void removeMessage() {
		message.setVisible(false);
	}

	public JTextField getEmailID() {
		return emailID;
	}

	public JButton getBtnSignUp() {
		return btnSignUp;
	}

	public JPasswordField getPasswordField() {
		return passwordField;
	}

	/**
	 * Built lazily on the first call; later calls return that same panel.
	 */
	public static LoginForm getlogin() {
		if (login == null) {
			login = new LoginForm();
		}
		return login;
	}

	/**
	 * Create the login panel.
	 */
	public LoginForm() {
		// Picks up the shared LoginBrowser before any widget exists; the social handlers may
		// replace it later.
		loginBrowser = LoginBrowser.getLoginBrowser();
		setOpaque(false);
		setBackground(new Color(248, 248, 255));
		// These starting bounds only hold until resizeLogin stretches the panel to the frame.
		setBounds(100, 100, 570, 463);
		setLayout(null);
		// A 24 px strip across the top holds the success label, error label and error icon on top
		// of one another; visibility decides which ones show.
		errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setBounds(0, 0, 570, 24);
		errorPanel.setLayout(null);
		add(errorPanel);

		// The text here is only a placeholder; setMessage replaces it before the label is first
		// made visible.
		message = new JLabel("Uploaded successfully...");
		message.setVisible(false);
		message.setHorizontalTextPosition(SwingConstants.CENTER);
		message.setForeground(new Color(34, 139, 34));
		message.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		message.setBounds(0, 2, 546, 20);
		errorPanel.add(message);

		errorMessage = new JLabel("Error connecting internet..");
		errorMessage.setVisible(false);
		errorMessage.setHorizontalTextPosition(SwingConstants.CENTER);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		// The error text starts at x 23, right of the icon that begins at x 3, so the icon and
		// text read as one line.
		errorMessage.setBounds(23, 2, 546, 20);
		errorPanel.add(errorMessage);

		errorIcon = new JLabel("errorIcon");
		errorIcon.setBounds(3, 1, 24, 22);
		errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);

		mailList = new ArrayList<String>();
		// The list returned by SuggestionMail replaces the empty one created just above and
		// becomes the list given to the autocomplete.
		mailList = SuggestionMail.getAvailableMail();

		JButton cancelButton = new JButton("Cancel");
		cancelButton.setToolTipText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			// Ends the whole JVM with status 0, not just this view.
			public void actionPerformed(final ActionEvent e) {
				System.exit(0);
			}
		});
		cancelButton.setBounds(333, 296, 74, 23);
		cancelButton.setActionCommand("Cancel");
		btnSignIn = new JButton("Sign In");
		btnSignIn.setToolTipText("Sign in");
		btnSignIn.setFocusable(false);
		btnSignIn.setMargin(new Insets(2, 28, 2, 14));
		btnSignIn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnSignIn.setRolloverIcon(new ImageIcon(LoginForm.class.getResource("/images/sing-in2.png")));
		btnSignIn.setDisabledIcon(new ImageIcon(LoginForm.class.getResource("/images/sing-in2.png")));
		btnSignIn.setIcon(new ImageIcon(LoginForm.class.getResource("/images/sing-in1.png")));
		// Checks run in a fixed order and stop at the first failure: server started, email not
		// blank, email format, password not empty, password at least six characters. For example,
		// a valid address with password 12345 passes four checks and fails on length.
		btnSignIn.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				if (!ObvoRiaApp.isServerStarted) {
					// When the server is not up, the error text comes from ServiceApp rather than
					// from this panel.
					ServiceApp.getRuningServiceApp().setError(ServiceApp.getServerResponse());
				} else if (emailID.getText().trim().isEmpty()) {
					// setErrors reports through CommonErrorClass on a new thread, not through this
					// panel's error strip.
					setErrors("Incorrect username, Please enter a username eg: someone@gmail.com");
					log.debug("Incorrect username, Please enter a username eg: someone@gmail.com");
				} else if (!Validation.isValidEmail(emailID.getText())) {
					setErrors("Incorrect username, Please enter a username eg: someone@gmail.com");
					log.debug("Incorrect username, Please enter a valid username eg: someone@gmail.com");
				} else if (passwordField.getText().isEmpty()) {
					setErrors("Please enter a valid password (minimum six characters required)");
					log.debug("Please enter a password.");
				} else if (passwordField.getText().length() < 6) {
					setErrors("Please enter a valid password (minimum six characters required)");
					Log.debug("Minimum six characters required.");
				} else {
					// The button and password field are disabled before the login thread starts,
					// so a second submit cannot begin another login; enableLoginBtn or the else
					// branch of setConfigParam turns them back on.
					btnSignIn.setEnabled(false);
					passwordField.setEnabled(false);
					setConfigParam();
					removeError();
					// Runs right after the login thread is started, so the address is stored as a
					// suggestion whatever the login result turns out to be.
					addLoginEmailinSuggestion();
				}
			}
		});
		// Only the x and size stay fixed; resizeComponents recomputes y from the checkbox above.
		btnSignIn.setBounds(102, 421, 60, 32);
		add(btnSignIn);

		// Added to the panel at the end of the constructor only when the application type is not
		// ENTERPRISE.
		lblNewUser = new JLabel("New to ObvoRia?");
		lblNewUser.setForeground(new Color(51, 51, 51));
		lblNewUser.setFont(Constant.HEADING_FONT);
		lblNewUser.setBounds(5, 57, 160, 20);

		lblLogin = new JLabel("Already a member?");
		lblLogin.setForeground(new Color(51, 51, 51));
		lblLogin.setFont(Constant.HEADING_FONT);
		lblLogin.setBounds(5, 258, 160, 27);
		add(lblLogin);

		btnSignUp = new JButton("Create an Account");
		btnSignUp.setToolTipText("Create an Account");
		btnSignUp.setFocusable(false);
		btnSignUp.setMargin(new Insets(2, 28, 2, 14));
		btnSignUp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnSignUp.setRolloverIcon(new ImageIcon(LoginForm.class.getResource("/images/create-an-account2.png")));
		btnSignUp.setDisabledIcon(new ImageIcon(LoginForm.class.getResource("/images/create-an-account2.png")));
		btnSignUp.setIcon(new ImageIcon(LoginForm.class.getResource("/images/create-an-account1.png")));
		btnSignUp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Both fields are cleared before switching views, so returning to this form never
				// shows the previous credentials.
				getEmailID().setText("");
				getPasswordField().setText("");
				SignupForm.getSignUp();
				ServiceApp.getRuningServiceApp().loadSignUpView();

			}
		});
		btnSignUp.setActionCommand("OK");
		btnSignUp.setBounds(196, 105, 146, 32);

		// One-pixel-tall panels serve as horizontal rules; their colour comes from the background,
		// and FlowLayout gaps are zeroed so nothing pads them.
		JPanel panel = new JPanel();
		panel.setForeground(new Color(255, 255, 255));
		FlowLayout flowLayout_2 = (FlowLayout) panel.getLayout();
		flowLayout_2.setVgap(0);
		flowLayout_2.setHgap(0);
		panel.setBorder(null);
		panel.setBackground(new Color(255, 255, 255));
		panel.setBounds(70, 326, 406, 1);

		// The grey rule under the sign-in heading; resizeComponents sets its y and width.
		panel_1 = new JPanel();
		panel_1.setForeground(new Color(255, 255, 255));
		FlowLayout flowLayout = (FlowLayout) panel_1.getLayout();
		flowLayout.setVgap(0);
		flowLayout.setHgap(0);
		panel_1.setBorder(null);
		panel_1.setBackground(new Color(204, 204, 204));
		panel_1.setBounds(5, 286, 470, 1);
		add(panel_1);

		// The grey rule under the sign-up heading; it is added only outside ENTERPRISE mode.
		panel_2 = new JPanel();
		panel_2.setForeground(new Color(255, 255, 255));
		FlowLayout flowLayout_1 = (FlowLayout) panel_2.getLayout();
		flowLayout_1.setVgap(0);
		flowLayout_1.setHgap(0);
		panel_2.setBorder(null);
		panel_2.setBackground(new Color(204, 204, 204));
		panel_2.setBounds(6, 79, 476, 1);

		JLabel label = new JLabel("");
		label.setAlignmentY(Component.TOP_ALIGNMENT);
		label.setIcon(new ImageIcon(LoginForm.class.getResource("/images/High-res-logo.png")));
		label.setBounds(52, 380, 470, 98);

		// The box ends up selected: it is cleared here and then selected a few lines down.
		chckbxRememberMe = new JCheckBox("Keep me logged in");
		chckbxRememberMe.setSelected(false);
		chckbxRememberMe.setFocusable(false);
		chckbxRememberMe.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		chckbxRememberMe.setForeground(new Color(51, 51, 51));
		chckbxRememberMe.setContentAreaFilled(false);
		chckbxRememberMe.setToolTipText("Keep me logged in");
		chckbxRememberMe.setBounds(99, 387, 165, 23);
		chckbxRememberMe.setSelected(true);
		// Pushes the initial selected state into the shared context, so the remember flag is true
		// before the user ever touches the box.
		ObvoRiaContext.getSBContext().setRemember(chckbxRememberMe.isSelected());
		add(chckbxRememberMe);
		// A JButton styled as a link, with no border and no filled area; hovering swaps between a
		// lighter and a darker blue.
		forgotPassword_Label = new JButton("Forgot Password?");
		forgotPassword_Label.setToolTipText("Forgot Password");
		forgotPassword_Label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		forgotPassword_Label.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		forgotPassword_Label.setForeground(new Color(67, 154, 234));
		forgotPassword_Label.setAlignmentY(Component.TOP_ALIGNMENT);
		forgotPassword_Label.setBorder(null);
		forgotPassword_Label.setOpaque(true);
		forgotPassword_Label.setFocusable(false);
		forgotPassword_Label.setBorderPainted(false);
		forgotPassword_Label.setContentAreaFilled(false);
		// Uses a mouse listener rather than an action listener, so only a mouse click opens the
		// forgot-password view; the button is not focusable either.
		forgotPassword_Label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				getEmailID().setText("");
				getPasswordField().setText("");
				ForgotPassword.getForgotPasswordForm();
				ServiceApp.getRuningServiceApp().loadForgotPasswordView();

			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				forgotPassword_Label.setForeground(new Color(67, 154, 234));

			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				forgotPassword_Label.setForeground(new Color(41, 121, 212));

			}
		});

		// A null-layout holder for the link row; the box inside it is placed at fixed offsets.
		panel_3 = new JPanel();
		panel_3.setFont(new Font("Tahoma", Font.BOLD, 11));
		panel_3.setOpaque(false);
		panel_3.setBorder(null);
		panel_3.setBackground(new Color(248, 248, 255));
		panel_3.setBounds(170, 415, 328, 45);
		add(panel_3);
		panel_3.setLayout(null);
		panel_3.setVisible(true);

		// Lays the forgot-password link, the divider and the resend-activation link left to right
		// in one row.
		Box horizontalBox = Box.createHorizontalBox();
		horizontalBox.setBounds(10, 11, 312, 17);
		panel_3.add(horizontalBox);
		horizontalBox.add(forgotPassword_Label);

		JLabel label_1 = new JLabel("  |  ");
		label_1.setForeground(new Color(171, 173, 179));
		label_1.setBackground(Color.WHITE);
		label_1.setAlignmentY(Component.TOP_ALIGNMENT);
		label_1.setFont(new Font("Segoe UI", Font.BOLD, 11));
		horizontalBox.add(label_1);

		mailActivation = new JButton("Resend Activation Email");

		mailActivation.setToolTipText("Resend Activation Email");
		mailActivation.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mailActivation.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		mailActivation.setForeground(new Color(67, 154, 234));
		mailActivation.setFocusable(false);
		mailActivation.setAlignmentY(Component.TOP_ALIGNMENT);
		mailActivation.setBorder(null);
		mailActivation.setOpaque(true);
		mailActivation.setBorderPainted(false);
		mailActivation.setContentAreaFilled(false);

		horizontalBox.add(mailActivation);

		// The short rule under the sign-up button; resizeComponents centres it under the button.
		panel_4 = new JPanel();
		panel_4.setForeground(Color.WHITE);
		panel_4.setBorder(null);
		panel_4.setBackground(SystemColor.controlHighlight);
		panel_4.setBounds(223, 153, 91, 1);
		// The social sign-in row; it is added to the panel only outside ENTERPRISE mode.
		panel_5 = new JPanel();
		panel_5.setOpaque(false);
		panel_5.setBounds(28, 164, 470, 45);
		if (!Constant.APPLICATION_TYPE.equals("ENTERPRISE")) {
			add(panel_5);
		}
		// Mac and other systems get different column specs; the buttons below are placed into
		// columns 2 and 4 only on non-Mac systems.
		if (OSDetector.isMac()) {
			panel_5.setLayout(new FormLayout(new ColumnSpec[] { ColumnSpec.decode("max(40dlu;default)"), ColumnSpec.decode("center:default"), FormFactory.DEFAULT_COLSPEC, ColumnSpec.decode("center:max(75dlu;default)"), ColumnSpec.decode("center:4dlu:grow"), }, new RowSpec[] { FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, }));

		} else {
			panel_5.setVisible(true);
			panel_5.setLayout(new FormLayout(new ColumnSpec[] { ColumnSpec.decode("max(57dlu;default)"), FormFactory.DEFAULT_COLSPEC, ColumnSpec.decode("max(9dlu;default)"), ColumnSpec.decode("max(101dlu;default)"), ColumnSpec.decode("0dlu:grow"), }, new RowSpec[] { FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, }));

		}

		// Goes in grid cell column 2, row 2 of the social row; on Mac it is never added to the
		// row.
		btnFacebookLogin = new JButton("");
		if (!OSDetector.isMac()) {
			panel_5.add(btnFacebookLogin, "2, 2");
		}
		btnFacebookLogin.setToolTipText("Login With Facebook");
		btnFacebookLogin.setFocusable(false);
		btnFacebookLogin.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnFacebookLogin.setBorderPainted(false);
		btnFacebookLogin.setContentAreaFilled(false);
		btnFacebookLogin.setIcon(new ImageIcon(LoginForm.class.getResource("/images/loginViaFb.png")));
		btnFacebookLogin.setBorder(null);

		// Goes in grid cell column 4, row 2, next to the Facebook button, and likewise only on
		// non-Mac systems.
		btnLoginViaGmail = new JButton("");
		if (!OSDetector.isMac()) {
			panel_5.add(btnLoginViaGmail, "4, 2");
		}
		btnLoginViaGmail.setToolTipText("Login With Google");
		btnLoginViaGmail.setFocusable(false);
		btnLoginViaGmail.setBorder(null);
		btnLoginViaGmail.setBorderPainted(false);
		btnLoginViaGmail.setContentAreaFilled(false);
		btnLoginViaGmail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnLoginViaGmail.setIcon(new ImageIcon(LoginForm.class.getResource("/images/loginViaGP.png")));

		// A JLabel rather than a button, so it has no action listener; clicks and the pressed icon
		// are handled through its mouse listener.
		btnYahooLogin = new JLabel("");
		btnYahooLogin.setToolTipText("Login With Yahoo");
		btnYahooLogin.setFocusable(false);
		btnYahooLogin.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnYahooLogin.setIcon(new ImageIcon(LoginForm.class.getResource("/images/LoginViaYahoo.png")));

		// Grid for the credentials: labels in column 2, colons in column 4 and fields in the
		// growing column 7, with rows 2 and 4 split by an 8 dlu gap. Both branches build the same
		// column and row specs.
		panel_6 = new JPanel();
		panel_6.setOpaque(false);
		panel_6.setBounds(15, 292, 483, 89);
		add(panel_6);
		if (OSDetector.isMac()) {
			panel_6.setLayout(new FormLayout(new ColumnSpec[] { ColumnSpec.decode("1dlu"), ColumnSpec.decode("max(26dlu;default)"), FormFactory.RELATED_GAP_COLSPEC, ColumnSpec.decode("2dlu"), FormFactory.RELATED_GAP_COLSPEC, ColumnSpec.decode("max(6dlu;default)"), ColumnSpec.decode("max(187dlu;default):grow"), FormFactory.DEFAULT_COLSPEC, }, new RowSpec[] { FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, RowSpec.decode("8dlu"), FormFactory.DEFAULT_ROWSPEC, }));

		} else {
			panel_6.setLayout(new FormLayout(new ColumnSpec[] { ColumnSpec.decode("1dlu"), ColumnSpec.decode("max(26dlu;default)"), FormFactory.RELATED_GAP_COLSPEC, ColumnSpec.decode("2dlu"), FormFactory.RELATED_GAP_COLSPEC, ColumnSpec.decode("max(6dlu;default)"), ColumnSpec.decode("max(187dlu;default):grow"), FormFactory.DEFAULT_COLSPEC, }, new RowSpec[] { FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, RowSpec.decode("8dlu"), FormFactory.DEFAULT_ROWSPEC, }));

		}

		JLabel lblNewLabel_1 = new JLabel("       Email");
		panel_6.add(lblNewLabel_1, "2, 2");
		lblNewLabel_1.setForeground(new Color(51, 51, 51));
		lblNewLabel_1.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);

		JLabel lblNewLabel_3 = new JLabel(":");
		panel_6.add(lblNewLabel_3, "4, 2");

		// The preferred width of 6 is overridden by the growing grid column, so only the 32 px
		// height matters.
		emailID.setPreferredSize(new Dimension(6, 32));
		panel_6.add(emailID, "7, 2");
		// The hint UI draws the placeholder text in the given colour and watermark font while the
		// field is empty.
		emailID.setUI(new HintTextFieldUI("Please enter your email.", true, new Color(171, 173, 179), Constant.WATERMARK_FONT));
		emailID.setFocusable(true);
		emailID.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		emailID.setForeground(SystemColor.windowBorder);
		emailID.setToolTipText("Please enter your email");
		emailID.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		SuggestionMail sm = new SuggestionMail();
		// Autocomplete draws from mailList, the saved addresses loaded earlier in the constructor.
		sm.setupAutoComplete(emailID, mailList);
		// Darkens the border while the field has focus and restores the light grey on focus loss;
		// the password field below does the same.
		emailID.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent e) {
				emailID.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));

			}

			public void focusGained(FocusEvent e) {
				emailID.setBorder(new LineBorder(Color.gray, 1, false));

			}
		});
		emailID.setColumns(10);

		JLabel lblPassword = new JLabel(" Password");
		panel_6.add(lblPassword, "2, 4");
		lblPassword.setForeground(new Color(51, 51, 51));
		lblPassword.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);

		JLabel lblNewLabel_4 = new JLabel(":");
		lblNewLabel_4.setPreferredSize(new Dimension(4, 32));
		panel_6.add(lblNewLabel_4, "4, 4");

		passwordField = new JPasswordField();
		passwordField.setPreferredSize(new Dimension(6, 32));
		panel_6.add(passwordField, "7, 4");
		passwordField.setUI(new HintPasswordFieldUI("Enter your password", true, new Color(171, 173, 179), Constant.WATERMARK_FONT));

		passwordField.setBackground(Color.WHITE);
		passwordField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		passwordField.setForeground(SystemColor.windowBorder);
		passwordField.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		// The tooltip states the same six-character minimum that both submit paths enforce.
		passwordField.setToolTipText("minimum 6 characters");
		
		// Used only in ENTERPRISE mode, where it takes the place of the sign-up section.
		logoImg = new JLabel("", JLabel.CENTER);
		logoImg.setIcon(new ImageIcon(LoginForm.class.getResource("/images/logo_2.png")));
		logoImg.setBounds(15, 138,483, 52);
		
			// The application name label under the logo, likewise added only in ENTERPRISE mode.
			lblNewLabel_5 = new JLabel(Constant.DISPLAY_APP_NAME, JLabel.CENTER);
			lblNewLabel_5.setBounds(15, 187, 483, 32);
			lblNewLabel_5.setFont(Constant.HEADING_FONT);

		passwordField.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent e) {
				passwordField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));

			}

			public void focusGained(FocusEvent e) {
				passwordField.setBorder(new LineBorder(Color.gray, 1, false));

			}
		});

		// Pressing Enter in the password field submits the login
		passwordField.addKeyListener(new KeyAdapter() {
			public void keyPressed(final KeyEvent e) {
				// Repeats the Sign In button's checks in the same order, with the same outcomes,
				// except that the short-password message here omits the first sentence.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					if (!ObvoRiaApp.isServerStarted) {
						ServiceApp.getRuningServiceApp().setError(ServiceApp.getServerResponse());
					} else if (!ObvoRiaApp.isServerStarted) {
						setErrors("Sorry, server is not responding? Try again.");
					} else if (emailID.getText().trim().isEmpty()) {
						setErrors("Incorrect username, Please enter a username eg: someone@gmail.com");
					} else if (!Validation.isValidEmail(emailID.getText())) {
						setErrors("Incorrect username, Please enter a username eg: someone@gmail.com");
					} else if (passwordField.getText().isEmpty()) {
						setErrors("Please enter a valid password (minimum six characters required)");
					} else if (passwordField.getText().length() < 6) {
						setErrors("minimum six characters required");
					} else {
						// Same disable, start-thread and record-suggestion order as the Sign In
						// button, so both entry points behave alike.
						btnSignIn.setEnabled(false);
						passwordField.setEnabled(false);
						setConfigParam();
						removeError();
						addLoginEmailinSuggestion();
					}
				}
			}

		});
		// Swaps to a pressed image while the mouse button is held and back on release, since a
		// label has no pressed state of its own.
		btnYahooLogin.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent arg0) {

				btnYahooLogin.setIcon(new ImageIcon(LoginForm.class.getResource("/images/LoginViaYahoo.png")));

			}

			@Override
			public void mousePressed(MouseEvent arg0) {
				btnYahooLogin.setIcon(new ImageIcon(LoginForm.class.getResource("/images/LoginViaYahooPressed.jpg")));

			}

			@Override
			public void mouseExited(MouseEvent arg0) {

			}

			@Override
			public void mouseEntered(MouseEvent arg0) {

			}

			@Override
			public void mouseClicked(MouseEvent arg0) {
				// Needs the redirect URL constant; without it only a server-not-responding error
				// is shown.
				if (Constant.YAHOO_REDIRECT_URL != null) {
					// The enabled check makes the click act once: the first click disables this
					// label with the other sign-in controls, so later clicks are skipped.
					if (btnYahooLogin.isEnabled()) {
						btnFacebookLogin.setEnabled(false);
						btnLoginViaGmail.setEnabled(false);
						btnYahooLogin.setEnabled(false);
						btnSignIn.setEnabled(false);
						btnSignUp.setEnabled(false);
						// The browser is created on first use and stored through setBroswer, so
						// every later social click reuses it.
						if (broswer == null) {
							broswer = BrowserImplementation.getBrowserImplementation();
							setBroswer(broswer);

						}

						if (broswer != null) {
							ServiceApp.getRuningServiceApp().setProcessing("Please Wait...");
							loginBrowser.loginViaGmail("LOGIN_VIA_GMAIL", broswer);
						}

						if (broswer != null) {
							ServiceApp.getRuningServiceApp().setProcessing("Please Wait...");
							loginBrowser.loginViaYahoo("Yahoo", broswer);
						}

					}
				} else {
					ServiceApp.getRuningServiceApp().setError("Sorry, server is not responding? Try again.");
				}
			}
		});
		// Login Via Gmail
		btnLoginViaGmail.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				log.info("User Clicked on login via google plus button");

				if (Constant.GMAIL_REQUEST_URL != null) {
					// Every sign-in control is disabled right away in the listener; the browser
					// work is queued with invokeLater, so it runs after this event has finished.
					if (btnLoginViaGmail.isEnabled()) {
						btnLoginViaGmail.setEnabled(false);
						btnFacebookLogin.setEnabled(false);
						btnSignIn.setEnabled(false);
						btnSignUp.setEnabled(false);
						btnYahooLogin.setEnabled(false);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								log.info("btnLoginViaGmail Browser is ..." + broswer);
								// Only the first creation of the browser also installs a fresh
								// LoginBrowser; later clicks keep the existing one.
								if (broswer == null) {
									log.info("btnLoginViaGmail browser is null");

									broswer = BrowserImplementation.getBrowserImplementation();
									setLoginBrowser(new LoginBrowser());
									setBroswer(broswer);
								}

								else
									log.info("btnLoginViaGmail browser is not null");
								if (broswer != null) {
									log.info("Browser Created");
									ServiceApp.getRuningServiceApp().setProcessing("Please Wait...");
									loginBrowser.loginViaGmail("LOGIN_VIA_GMAIL", broswer);
								}
							}
						});

					}
				} else {
					ServiceApp.getRuningServiceApp().setError("Sorry, server is not responding? Try again.");
				}

			}
		});
		// Pressed-state icon
		btnLoginViaGmail.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent arg0) {

				btnLoginViaGmail.setIcon(new ImageIcon(LoginForm.class.getResource("/images/loginViaGP.png")));

			}

			@Override
			public void mousePressed(MouseEvent arg0) {
				// Shows the pressed image while the mouse button is down; the release handler
				// restores the normal image.
				btnLoginViaGmail.setIcon(new ImageIcon(LoginForm.class.getResource("/images/loginViaGPPressed.png")));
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
		// Register Local Browser and perform action for FB
		btnFacebookLogin.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Same pattern as the Google handler, but it depends on the first Facebook request
				// constant instead.
				if (Constant.FACEBOOK_FIRST_REQUEST != null) {
					if (btnFacebookLogin.isEnabled()) {
						btnFacebookLogin.setEnabled(false);
						btnLoginViaGmail.setEnabled(false);
						btnYahooLogin.setEnabled(false);
						btnSignIn.setEnabled(false);
						btnSignUp.setEnabled(false);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (broswer == null) {
									log.info("btnFacebookLogin Browser is Null");

									broswer = BrowserImplementation.getBrowserImplementation();
									setLoginBrowser(new LoginBrowser());
									setBroswer(broswer);
								}
								if (broswer != null) {
									log.info("btnFacebookLogin Browser is Not Null");
									ServiceApp.getRuningServiceApp().setProcessing("Please Wait...");
									loginBrowser.loginViaFacebook("FACEBOOK", broswer);
								}
							}
						});
					}
				} else {
					ServiceApp.getRuningServiceApp().setError("Sorry, server is not responding? Try again.");
				}

			}
		});
		// Pressed-state icon
		btnFacebookLogin.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
				btnFacebookLogin.setIcon(new ImageIcon(LoginForm.class.getResource("/images/loginViaFb.png")));

			}

			@Override
			public void mousePressed(MouseEvent e) {
				btnFacebookLogin.setIcon(new ImageIcon(LoginForm.class.getResource("/images/loginViaFbPressed.png")));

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

		emailComboBox = new JComboBox<String>();
		emailComboBox.setOpaque(false);
		// Editable, so the user can type any address and not only pick one from the list.
		emailComboBox.setEditable(true);
		emailComboBox.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		emailComboBox.setForeground(SystemColor.windowBorder);
		emailComboBox.setBounds(111, 269, 367, 32);
		emailComboBox.setToolTipText("Please enter your email");
		emailComboBox.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		emailComboBox.setSelectedItem("");
		// Filters the combo box items by the typed prefix
		emailComboBox.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent arg0) {
				// Arrow keys and Enter are ignored so that moving through or accepting an item in
				// the popup does not rebuild the list.
				if ((arg0.getKeyCode() != KeyEvent.VK_UP) && (arg0.getKeyCode() != KeyEvent.VK_DOWN) && (arg0.getKeyCode() != KeyEvent.VK_ENTER)) {
					String typedText = emailComboBox.getEditor().getItem().toString();
					emailComboBox.removeAllItems();
					int matchCount = 0;
					for (int i = 0; i < emailComboBoxList.size(); i++) {
						if ((emailComboBoxList.get(i)).startsWith(typedText)) {
							emailComboBox.addItem(emailComboBoxList.get(i));
							matchCount++;
						}
					}
					// Adding to the emptied model selects its first item, which would overwrite
					// what the user typed, so the typed text is put back.
					emailComboBox.getEditor().setItem(typedText);
					// The popup is closed before being reopened so that it shows with the new item
					// list; it stays closed when nothing matches.
					emailComboBox.hidePopup();
					if (matchCount != 0) {
						emailComboBox.showPopup();

					}

					// An empty prefix matches every item, so after backspacing to an empty editor
					// the full list would pop up; this closes it again.
					if ((arg0.getKeyCode() == KeyEvent.VK_BACK_SPACE) && typedText.isEmpty()) {
						emailComboBox.hidePopup();
					}
				}
			}

		});

		// Hidden until other code shows it; processLogin hides it again after a successful
		// sign-in.
		activateAccountLabel = new JLabel("Activate account");
		activateAccountLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		activateAccountLabel.setVisible(false);
		activateAccountLabel.setToolTipText("Activate account");
		activateAccountLabel.setForeground(new Color(67, 154, 234));
		activateAccountLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		activateAccountLabel.setAlignmentY(Component.TOP_ALIGNMENT);
		activateAccountLabel.setBounds(365, 28, 109, 17);
		activateAccountLabel.addMouseListener(new MouseListener() {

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
				// The visibility check means a hidden label ignores clicks; after one click it
				// sends the activation link and hides itself, so the link is sent once per
				// showing.
				if (activateAccountLabel.isVisible()) {
					AccountActivation.sendActivationLink();
					activateAccountLabel.setVisible(false);
				}
			}
		});

		mailActivation.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Clears the credentials before switching to the resend-activation view, the same
				// as the sign-up and forgot-password links.
				getEmailID().setText("");
				getPasswordField().setText("");
				MailActivationForm.getResendEmailActivation();
				ServiceApp.getRuningServiceApp().loadResendEmailView();

			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				mailActivation.setForeground(new Color(67, 154, 234));

			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				mailActivation.setForeground(new Color(41, 121, 212));

			}
		});

		JLabel lblNewLabel = new JLabel("*");
		lblNewLabel.setForeground(new Color(255, 0, 0));
		lblNewLabel.setBounds(32, 208, 11, 14);

		JLabel lblNewLabel_2 = new JLabel("*");
		lblNewLabel_2.setForeground(new Color(255, 0, 0));
		lblNewLabel_2.setBounds(35, 257, 11, 14);
		chckbxRememberMe.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The shared remember flag changes only when a config file can be obtained;
				// otherwise the box toggles but the flag keeps its previous value.
				IConfigFile config = ConfigFile.getConfigFile(false);
				if (config != null) {
					if (chckbxRememberMe.isSelected()) {
						ObvoRiaContext.getSBContext().setRemember(true);
					} else {
						ObvoRiaContext.getSBContext().setRemember(false);
					}
				}
			}
		});
		// ENTERPRISE mode shows the logo and application name in place of the "New to ObvoRia?"
		// sign-up section.
		if (!Constant.APPLICATION_TYPE.equals("ENTERPRISE")){
			   add(panel_4);
				add(panel_2);
				add(btnSignUp);
				add(lblNewUser);
		}else{
			add(logoImg);
			
			add(lblNewLabel_5);

		}

	}

	/**
	 * SuggestionMail.addMailInFolder returns the address to record or null; the address is
	 * appended only if it is not already there, so mailList holds no duplicates, and a null return
	 * leaves it unchanged.
	 */
	public void addLoginEmailinSuggestion() {
		String uniqueMail = SuggestionMail.addMailInFolder(emailID.getText());
		if (uniqueMail != null) {
			if (!mailList.contains(uniqueMail)) {
				mailList.add(uniqueMail);
			}
		}
	}

	/**
	 * Runs on the login thread started by setConfigParam, not on the event thread. The password is
	 * masked in the log line.
	 */
	public void processLogin(IConfigFile configFile) {
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		try {
			log.info("Verifying username as: " + configFile.getEmailID() + "" + " and password as: *******");
			// The validated config carries the outcome: the message is SUCCESS or ERROR, and
			// otherwise the error field names the failure. A null result only clears the
			// processing message.
			configFile = ConfigFile.validateConfigFile(configFile);
			if (configFile != null) {
				if ("SUCCESS".equals(configFile.getMessage())) {
					log.info("User credential are verified ");
					configFile.getEmailID();
					// With two-step authentication the popup opens and the form is reset; the
					// application is not started on this path.
					if (configFile.getTwoStepAuthentication()) {
						log.info("Two Step Authentication is enabled");
						// Two Step Authentication Enabled
						showPopup();
						enableLoginBtn();
					} else {
						// Two Step Authentication Not Enabled
						configFile.setMessage(null);
						configFile.setError(null);
						Metafile.createMetaFile(configFile);
						((ConfigFile) configFile).createMailSuggetionFile(Constant.DIRECTORY_PATH_DATA);
						log.info("Login Successful");
						// Pauses the login thread for one second before hiding the activation link
						// and starting the application.
						Thread.sleep(1000);
						serviceApp.getLoginForm().getActivateAccountLabel().setVisible(false);
						enableLoginBtn();
						// The global flag is set before the tray startup, the last step of a
						// successful login.
						Global.setGlobal(true);
						TrayApp.getRunningApp().prepareApplicationStartup();
					}
				} else if ("ERROR".equals(configFile.getMessage())) {
					// Only TWO_WAY_AUTH_MAIL_FAILER gets its own message under ERROR. Any other error
					// code with an ERROR message only re-enables the controls.
					if ("TWO_WAY_AUTH_MAIL_FAILER".equals(configFile.getError())) {
						log.info("Two way authentication email failed.");
						serviceApp.setError("Please login again.");
						enableLoginBtn();
						configFile.clearConfig();
					} else {
						enableLoginBtn();
						configFile.clearConfig();
					}
				} else if ("UN_ACTIVATED".equals(configFile.getError())) {
					serviceApp.setError("Your account is inactive. Click \"Resend Activate email\" to get activation email again.");
					log.info("User account is not activated.");
					enableLoginBtn();
					configFile.clearConfig();

				} else if ("AUTHENTICATION_FAILED".equalsIgnoreCase(configFile.getError())) {
					String message = "The set of username and password you entered do not match";
					if (!StringUtils.isEmpty(Constant.LOGIN_FAIL_MESSAGE)) {
						message = Constant.LOGIN_FAIL_MESSAGE;
					}
					serviceApp.setError(message);
					enableLoginBtn();
					log.info("User Authentication failed. Incorrect emailId and password.");
					configFile.clearConfig();
				} else if ("CONNECTION_REFUSED".equals(configFile.getError())) {
					log.info("Connection Refused.");
					enableLoginBtn();
					configFile.clearConfig();
					TrayApp.getRunningwsca().serverNotResponding();

				} else {
					enableLoginBtn();
					configFile.clearConfig();
				}
			} else {
				serviceApp.removeProcessing();
			}

		} catch (Exception e) {
			// Failures are printed and logged, and the sign-in controls are re-enabled here.
			e.printStackTrace();
			log.debug("Exception occured in processLogin() function");
			serviceApp.removeProcessing();
			enableLoginBtn();
		}
	}

	/**
	 * Besides re-enabling the controls, it empties both fields, so after any failed attempt the
	 * user must type the email again.
	 */
	public void enableLoginBtn() {
		passwordField.setEnabled(true);
		passwordField.setText("");
		emailID.setText("");
		btnSignIn.setEnabled(true);
	}

	/**
	 * Each call starts a new thread that shows the message through CommonErrorClass; this panel's
	 * own error labels are not touched.
	 */
	public void setErrors(String msg) {

		CommonErrorClass commonErrorClass = new CommonErrorClass();
		commonErrorClass.setError(msg);
		new Thread(commonErrorClass).start();
	}

	public void showPopup() {
		// Closing the dialog disposes it; a new dialog is built on every call.
		TwoWayVarificationPopup dialog = new TwoWayVarificationPopup();
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setVisible(true);
	}

	/**
	 * When no config file is available, only the sign-in controls are re-enabled. The processing
	 * message is only shown once a config exists.
	 */
	public void setConfigParam() {
		IConfigFile config = ConfigFile.getConfigFile(false);
		if (config != null) {
			ServiceApp.getRuningServiceApp().setProcessing("Please wait. Verifying username and password..");
			// The typed credentials are copied into the config and the message is set to Login
			// before the thread starts, so processLogin sees one fixed pair even if the fields
			// change afterwards.
			config.setEmailID(emailID.getText());
			config.setPassword(passwordField.getText());
			config.setMessage("Login");

			// The login thread runs inside a thread group named login that is registered with an
			// audit tracker for the button action; loadLoginProcess clears the audit state once
			// processLogin returns.
			ThreadGroup tg = new ThreadGroup("login");
			AuditHelper tracker = new AuditHelper("BTN_LOGIN", "LOGIN");
			AuditHelper.setUserActions(tg, tracker);
			new Thread(tg, new loadLoginProcess(config)).start();

		} else {
			// Without a config nothing runs, so the controls disabled by the submit handler are
			// turned back on here.
			btnSignIn.setEnabled(true);
			passwordField.setEnabled(true);
		}
	}

	public void getResendMailForm(IConfigFile config) {

	}

	/**
	 * Carries the prepared config into the background thread; AuditHelper.clear runs after
	 * processLogin returns, which includes every Exception because processLogin catches them
	 * itself.
	 */
	class loadLoginProcess implements Runnable {
		IConfigFile configFile = null;

		loadLoginProcess(IConfigFile configFile) {
			this.configFile = configFile;
		}

		@Override
		public void run() {
			processLogin(configFile);
			AuditHelper.clear();
		}
	}

	/**
	 * Opens the two-step popup as a task; unlike showPopup, it leaves the dialog's default close
	 * operation unchanged.
	 */
	class SecurityCode implements Runnable {
		public void run() {

			TwoWayVarificationPopup popup = new TwoWayVarificationPopup();
			popup.setVisible(true);
		}
	}

}
