/*
 * Modal dialog that asks for the security code sent by email during login and checks it through
 * ConfigFile.validateConfigFile. Enter in the code field and the OK button both run
 * twoWayAuthentication, while Cancel and closing the window clear the stored config, remove the
 * ServiceApp processing notice and dispose the dialog. The resend link runs ResendCode on its own
 * thread under a thread group tagged with an audit tracker. A top strip shows one of error,
 * message or processing at a time, each set from a newly started thread, and the configFile field
 * is shared by the validation and cancel paths.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.bean.Global;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.StringUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class TwoWayVarificationPopup extends JDialog {
	private static final long serialVersionUID = -2046130588912531617L;
	private JTextField textFieldCode;
	private JButton okBtn;
	/**
	 * Logs under the LoginForm category, so entries from this dialog appear with the login form's.
	 */
	private static Logger log = Logger.getLogger(LoginForm.class);
	private JButton cancleBtn;
	private JPanel errorPanel;
	private JLabel errorIcon;
	private JLabel error;
	private JLabel messageIcon;
	private JLabel message;
	private JLabel lblRetry;
	private JLabel processing;
	private JLabel processingIcon;
	/**
	 * Set in the constructor, then replaced by each validation result; Cancel and window close
	 * call clearConfig on whatever it holds at that moment.
	 */
	private IConfigFile configFile;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the dialog on the event thread; the constructor reads the running
		// ServiceApp's frame for its position, so that must exist even here.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					TwoWayVarificationPopup dialog = new TwoWayVarificationPopup();
					dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					dialog.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the dialog.
	 */
	public TwoWayVarificationPopup() {

		// Closing the window does the same as Cancel; configFile is assigned below, before the
		// dialog can be shown and receive this event.
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				log.info("Two way authentication popup canceled");
				configFile.clearConfig();
				ServiceApp.getRuningServiceApp().removeProcessing();
				dispose();
			}

		});

		configFile = ConfigFile.getConfigFile(false);
		getContentPane().setBackground(Color.WHITE);
		getContentPane().setForeground(Color.WHITE);
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		this.setResizable(false);
		setAlwaysOnTop(true);
		// Modal, so setVisible(true) blocks the caller until the dialog is disposed.
		setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		getContentPane().setLayout(null);

		// Falls back to a plain title when there is no running ServiceApp or it has no user name.
		if (serviceApp == null || StringUtils.isEmpty(serviceApp.getUserName())) {
			setTitle("ObvoRia");

		} else {
			this.setTitle(Constant.DISPLAY_APP_NAME + " - Welcome, "
					+ serviceApp.getUserName());
		}
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(
				ImportPopup.class.getResource("/images/icon2.png")));

		// Placed 50 px right of and 100 px below the main frame's corner, 588 by 255 px.
		this.setBounds(
				ServiceApp.getRuningServiceApp().getFrame().getX() + 50,
				ServiceApp.getRuningServiceApp().getFrame().getY() + 100, 588,
				255);

		textFieldCode = new JTextField();
		// Enter acts like OK: an empty field shows a 2-second error instead of calling the server.
		textFieldCode.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					if (!StringUtils.isEmpty(textFieldCode.getText())) {
						twoWayAuthentication();
					} else {
						setError("Please enter security code");
					}
				}

			}
		});
		textFieldCode.setBounds(91, 94, 387, 32);
		getContentPane().add(textFieldCode);
		textFieldCode.setColumns(10);

		JLabel lblEnterSecuriryCode = new JLabel("Code : ");
		lblEnterSecuriryCode.setBounds(33, 96, 51, 29);
		lblEnterSecuriryCode.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		getContentPane().add(lblEnterSecuriryCode);

		okBtn = new JButton("");
		okBtn.setBounds(370, 147, 77, 36);
		okBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (!StringUtils.isEmpty(textFieldCode.getText())) {
					twoWayAuthentication();
				} else {
					setError("Please enter security code");
				}
			}
		});
		okBtn.setFocusable(false);
		// Rollover and disabled states share ok2.png; the normal state uses ok.png.
		okBtn.setRolloverIcon(new ImageIcon(
				TwoWayVarificationPopup.class
						.getResource("/images/ok2.png")));
		okBtn.setDisabledIcon(new ImageIcon(
				TwoWayVarificationPopup.class
						.getResource("/images/ok2.png")));
		okBtn.setIcon(new ImageIcon(
				AddPeople.class.getResource("/images/ok.png")));
		okBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		okBtn.setToolTipText("OK");
		okBtn.setMargin(new Insets(0, 0, 0, 0));
		getContentPane().add(okBtn);

		cancleBtn = new JButton("Cancel");
		cancleBtn.setBounds(435, 146, 106, 36);

		cancleBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				log.info("Two way authentication popup canceled");
				configFile.clearConfig();
				ServiceApp.getRuningServiceApp().removeProcessing();
				dispose();
			}
		});
		cancleBtn.setForeground(new Color(67, 154, 234));
		cancleBtn.setFocusable(false);
		cancleBtn.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		cancleBtn.setOpaque(false);
		cancleBtn.setContentAreaFilled(false);
		cancleBtn.setBorder(null);
		cancleBtn.setBorderPainted(false);
		cancleBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancleBtn.setIcon(null);
		cancleBtn.setToolTipText("Cancel");
		cancleBtn.setFocusable(false);
		getContentPane().add(cancleBtn);

		// Status strip across the top; FlowLayout centers the visible labels, and the setters
		// below show only one icon and text pair at a time.
		errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setBounds(5, 3, 586, 29);
		this.getContentPane().add(errorPanel);
		errorPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		errorIcon = new JLabel();
		errorIcon.setVisible(false);
		errorIcon.setIcon(new ImageIcon(Successful.class
				.getResource("/images/Wrong_Mark.png")));
		errorPanel.add(errorIcon);

		error = new JLabel("Error");
		error.setVisible(false);
		error.setBorder(null);
		error.setForeground(new Color(0, 0, 0));
		error.setFont(new Font("Segoe UI", Font.PLAIN, 13));

		errorPanel.add(error);

		messageIcon = new JLabel();
		messageIcon.setVisible(false);
		messageIcon.setIcon(new ImageIcon(Successful.class
				.getResource("/images/Right_Mark.png")));
		errorPanel.add(messageIcon);

		message = new JLabel("Message");
		message.setVisible(false);
		message.setBorder(null);
		message.setForeground(new Color(0, 0, 0));
		message.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorPanel.add(message);

		processing = new JLabel("Processing Please Wait...");
		processing.setVisible(false);
		errorPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		processingIcon = new JLabel();
		processingIcon.setVisible(false);
		processingIcon.setIcon(new ImageIcon(Successful.class
				.getResource("/images/loading_blue.gif")));

		// Each icon is added just before its text, so icon and text sit side by side in the flow.
		errorPanel.add(processingIcon);
		processing.setBorder(null);
		processing.setForeground(new Color(0, 0, 0));
		processing.setFont(new Font("Segoe UI", Font.PLAIN, 13));

		errorPanel.add(processing);

		JLabel lblNewLabel = new JLabel("Please enter security code");
		lblNewLabel.setBounds(9, 48, 237, 25);
		lblNewLabel.setFont(Constant.HEADING_FONT);
		getContentPane().add(lblNewLabel);

		// One pixel tall, so it draws a separator line under the heading.
		JPanel panel = new JPanel();
		panel.setForeground(Color.WHITE);
		panel.setBorder(null);
		panel.setBackground(UIManager.getColor("Button.background"));
		panel.setBounds(10, 74, 536, 1);
		getContentPane().add(panel);

		JLabel lblNewLabel_1 = new JLabel(
				"* Please check your email. Authorization Code is sent to you on your email.");
		lblNewLabel_1.setForeground(Color.LIGHT_GRAY);
		lblNewLabel_1.setFont(Constant.WATERMARK_FONT);
		lblNewLabel_1.setBounds(10, 201, 562, 14);
		getContentPane().add(lblNewLabel_1);

		lblRetry = new JLabel("Resend Security Code");
		// Shows a processing notice, then runs ResendCode on a new thread in its own named group,
		// with the audit tracker registered for that group before the thread starts.
		lblRetry.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent arg0) {
				setProcessing("Please Wait");
				ThreadGroup resendTWACodeTG = new ThreadGroup(
						"resend_security_code");
				AuditHelper tracker = new AuditHelper(
						"LINK_RESEND_SECURITY_CODE", "RESEND_SECURITY_CODE");
				AuditHelper.setUserActions(resendTWACodeTG, tracker);
				new Thread(resendTWACodeTG, new ResendCode()).start();
			}
		});
		lblRetry.setToolTipText("Resend Code");
		lblRetry.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblRetry.setFont(Constant.SMALL_FONT);
		lblRetry.setForeground(new Color(67, 154, 234));
		lblRetry.setAlignmentY(0.0f);
		lblRetry.setBounds(91, 127, 152, 25);
		getContentPane().add(lblRetry);

	}

	/**
	 * Each status setter starts a fresh thread. The ShowError and Message runnables hold their text
	 * for 2 seconds and then hide it.
	 */
	public void setProcessing(String msg) {
		new Thread(new Processing(msg)).start();
	}

	/**
	 * Uses a local config, so the dialog's configFile field is not changed by a resend.
	 */
	public class ResendCode implements Runnable {

		public synchronized void run() {
			IConfigFile configFile = ConfigFile.getConfigFile(false);
			configFile.setMessage("Resend_Code");
			configFile = ConfigFile.validateConfigFile(configFile);
			// A null result and any non-SUCCESS status both show Try Again for 2 seconds.
			if (configFile != null && "SUCCESS".equals(configFile.getStatus())) {
				setMsg("Code send Successfully to your email");
			} else {
				setMsg("Try Again");
			}
			AuditHelper.clear();
		}

	}

	/**
	 * Unlike ShowError and Message, it never hides its text; the text stays until another setter
	 * or removeProcessing hides it.
	 */
	public class Processing implements Runnable {

		String msg;

		Processing(String msg) {
			this.msg = msg;
		}

		public synchronized void run() {
			processingSet(msg);
		}
	}

	public class ShowError implements Runnable {

		String msg;

		ShowError(String msg) {
			this.msg = msg;
		}

		public void run() {

			// An interrupt cuts the 2-second wait short; the labels are still hidden after the
			// catch.
			try {
				errorSet(msg);
				Thread.sleep(2000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}

			// Also hides the processing notice, so a failed attempt clears any Please Wait text.
			removeError();
			removeProcessing();
		}
	}

	public class Message implements Runnable {

		String msg;

		Message(String msg) {
			this.msg = msg;
		}

		public void run() {

			try {
				messageSet(msg);
				Thread.sleep(2000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			// Only the message pair is hidden; other labels keep their state.
			removeMessage();
		}
	}

	public void removeProcessing() {
		processing.setVisible(false);
		processingIcon.setVisible(false);
	}

	public void removeError() {
		error.setVisible(false);
		errorIcon.setVisible(false);
	}

	public void removeMessage() {
		messageIcon.setVisible(false);
		message.setVisible(false);
	}

	/**
	 * Hides the other pairs first so only the message shows, and re-shows the strip in case
	 * removeNotificationPannel hid it.
	 */
	public void messageSet(String msg) {
		removeError();
		removeProcessing();
		messageIcon.setVisible(true);
		errorPanel.setVisible(true);
		message.setVisible(true);
		message.setText(msg);
	}

	public void setMsg(String msg) {
		new Thread(new Message(msg)).start();

	}

	public void errorSet(String msg) {

		removeMessage();
		removeProcessing();
		errorPanel.setVisible(true);
		errorIcon.setVisible(true);
		error.setVisible(true);
		error.setText(msg);
	}

	public void setError(String errorMsg) {
		new Thread(new ShowError(errorMsg)).start();
	}

	/**
	 * Unlike messageSet and errorSet it leaves the strip's visibility as it is, so after
	 * removeNotificationPannel this text stays hidden.
	 */
	public void processingSet(String string) {
		removeMessage();
		removeError();
		processing.setVisible(true);
		processingIcon.setVisible(true);
		processing.setText(string);
	}

	/**
	 * Hides every label and then the whole strip.
	 */
	public void removeNotification() {
		removeError();
		removeProcessing();
		removeMessage();
		removeNotificationPannel();

	}

	public void removeNotificationPannel() {
		errorPanel.setVisible(false);
	}

	/**
	 * The entered code is trimmed and sent with "Code_Match". A null result logs, reloads the
	 * stored config and returns, leaving the dialog open. A non-SUCCESS status shows an error for
	 * 2 seconds.
	 */
	public void twoWayAuthentication() {

		// Records this action for audit; each return path below calls AuditHelper.clear before
		// leaving.
		AuditHelper tracker = new AuditHelper("BTN_VALIDATE_SECURITY_CODE",
				"VALIDATE_TWSECURITY_CODE");
		AuditHelper.setUserActions(tracker);
		configFile = ConfigFile.getConfigFile(false);
		configFile.setSecurityCode(textFieldCode.getText().trim());
		configFile.setMessage("Code_Match");
		configFile = ConfigFile.validateConfigFile(configFile);
		if (configFile == null) {
			log.info("Authentication fail (ConfigFile = null)");
			// Reloading keeps configFile non-null, so Cancel or window close can still call
			// clearConfig; no text is shown to the user here.
			configFile = ConfigFile.getConfigFile(false);
			AuditHelper.clear();
			return;
		}
		if ("SUCCESS".equals(configFile.getStatus())) {
			log.info("Two way authentication code match sucessfully");
			String email = configFile.getEmailID();
			// A Google drive account with an @gmail.com address and no access token counts as a
			// failed login even when the code matched: the error is shown and the config is
			// cleared. It then returns without running the steps below.
			if ("GOOGLE".equals(configFile.getDriveType())
					&& !StringUtils.isEmpty(email)
					&& email.endsWith("@gmail.com")
					&& StringUtils.isEmpty(configFile.getAccessToken())) {
				setError("The username or password you entered is incorrect.");
				LoginForm.getlogin().enableLoginBtn();
				log.info("User Authentication failed. Please re-login using correct emailId and password");
				configFile.clearConfig();
				AuditHelper.clear();
				return;
			}
			// Clears the request message and any error from validation before the dialog closes.
			configFile.setMessage(null);
			configFile.setError(null);
			dispose();
			// Only when remember is set: writes the mail suggestion file, waits one second and
			// prepares application startup; an exception there is printed and the steps below
			// still run.
			if (ObvoRiaContext.getSBContext().isRemember()) {
				try {
					configFile.setMessage(null);
					configFile.setError(null);
					((ConfigFile) configFile)
							.createMailSuggetionFile(Constant.DIRECTORY_PATH_DATA);
					log.info("Login Successful");
					Thread.sleep(1000);
					TrayApp.getRunningApp().prepareApplicationStartup();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Runs on every successful match: hides the login form's activation label, re-enables
			// its login button and sets the global flag to true.
			ServiceApp.getRuningServiceApp().getLoginForm()
			.getActivateAccountLabel().setVisible(false);
			LoginForm.getlogin().enableLoginBtn();
			AuditHelper.clear();
			Global.setGlobal(true);
			return;
		} else {
			// The dialog stays open, so the user can type the code again or ask for a resend.
			ShowError showError = new ShowError("Please enter valid Security code");
			log.info("Two way authentication code not match sucessfully. Authentication Fail");
			Thread thread = new Thread(showError);
			thread.start();
		}
		AuditHelper.clear();
	}
}
