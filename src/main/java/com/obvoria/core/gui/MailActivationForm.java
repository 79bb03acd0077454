/*
 * Builds a fixed-layout panel where a user types an email address so that an account activation
 * mail is sent again. The Enter key in the address field and the OK button run the same sequence.
 * If the server flag is down, the running service window shows its server response and nothing
 * more happens. If the address check fails, an error is raised on a separate thread. Otherwise
 * ResetActivationMailByUser rewrites the shared config and starts the send on a background thread,
 * then the field is cleared and the window returns to its sign-in view. Cancel skips the send and
 * only clears the field and returns.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.CommonErrorClass;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.Validation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public class MailActivationForm extends JPanel {

	private static final long serialVersionUID = -8980792947473333440L;
	private static Logger log = Logger.getLogger(MailActivationForm.class);

	private JTextField reactivationemailID;
	/**
	 * message and errorMessage both sit in errorPanel with overlapping bounds; setError and
	 * setMessage each hide the other label first, so only one text shows at a time.
	 */
	private JLabel message, errorMessage;
	/**
	 * Holds the instance handed out by getResendEmailActivation, created on the first call. The
	 * constructor is public as well, so a panel built directly with new is a separate object from
	 * this one.
	 */
	private static MailActivationForm resendEmail = null;
	private final JButton okButton;
	/**
	 * setError and setMessage reapply this font every time they run, so errorMessage ends up in
	 * 12-point plain text even though the constructor starts it at 13 points.
	 */
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JPanel errorPanel;
	private JLabel errorIcon;

	/**
	 * @return the reactivationemailID
	 */
	public JTextField getReactivationemailID() {
		return reactivationemailID;
	}

	/**
	 * @param reactivationemailID
	 *            the reactivationemailID to set
	 */
	public void setReactivationemailID(JTextField reactivationemailID) {
		this.reactivationemailID = reactivationemailID;
	}

	/**
	 * @return the okButton
	 */
	public JButton getOkButton() {
		return okButton;
	}

	/**
	 * @return the errorPanel
	 */
	public JPanel getErrorPanel() {
		return errorPanel;
	}

	/**
	 * Hides the message label before showing msg with the error icon, so the two texts never
	 * overlap in errorPanel.
	 */
	public void setError(String msg) {
		removeMessage();
		errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}

	/**
	 * Only hides the icon and the text; the old text stays in the label until the next setError
	 * replaces it.
	 */
	public void removeError() {
		errorIcon.setVisible(false);
		errorMessage.setVisible(false);
	}

	/**
	 * Mirror of setError: hides the error icon and text, then shows msg in the yellow message
	 * label.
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

	/**
	 * Creates the shared panel on the first call and returns that same object on every later call.
	 */
	public static MailActivationForm getResendEmailActivation() {
		if (resendEmail == null) {
			resendEmail = new MailActivationForm();
		}
		return resendEmail;
	}

	/**
	 * Create the panel.
	 */
	public MailActivationForm() {
		// Both lookups run once, here, and the listeners below capture their results. config is
		// the object later rewritten and passed to the send thread. window is the view whose
		// loadSignInView is called after OK, Enter or Cancel.
		final IConfigFile config = ConfigFile.getConfigFile(false);
		final ServiceApp window = ServiceApp.getRuningServiceApp();

		setOpaque(false);
		setBackground(new Color(248, 248, 255));
		setBounds(100, 100, 570, 463);
		// With no layout manager, every child needs explicit bounds; a child added without
		// setBounds keeps a zero size.
		setLayout(null);

		JTextField temp = new JTextField();
		add(temp);

		errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setBounds(0, 0, 570, 24);

		errorPanel.setLayout(null);
		add(errorPanel);

		errorIcon = new JLabel("errorIcon");
		errorIcon.setBounds(3, 1, 21, 22);
		errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);
		message = new JLabel("Uploaded successfully...");
		message.setVisible(false);
		message.setForeground(Color.YELLOW);
		message.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		message.setBounds(131, 0, 433, 20);
		errorPanel.add(message);
		errorMessage = new JLabel("Error connecting internet..");
		errorMessage.setVisible(false);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorMessage.setBounds(21, 2, 520, 20);
		errorPanel.add(errorMessage);

		reactivationemailID = new JTextField();
		reactivationemailID.setFocusable(true);
		// The hint UI draws the grey prompt while the field is empty; its colour matches the
		// resting border colour set two lines below.
		reactivationemailID.setUI(new HintTextFieldUI("Please enter your email.", true, new Color(171, 173, 179),
				new Font("Segoe UI", Font.PLAIN, 13)));
		reactivationemailID.setBackground(Color.WHITE);
		reactivationemailID.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		reactivationemailID.setForeground(SystemColor.windowBorder);
		reactivationemailID.setToolTipText("someone@gmail.com");
		reactivationemailID.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		reactivationemailID.setBounds(21, 173, 470, 32);
		add(reactivationemailID);
		// Focus switches the border to plain grey and losing focus restores the lighter resting
		// colour, so the outline marks which field has focus.
		reactivationemailID.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				reactivationemailID.setBorder(new LineBorder(Color.gray, 1, false));
			}

			@Override
			public void focusLost(FocusEvent e) {
				reactivationemailID.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
			}
		});
		reactivationemailID.setColumns(10);
		reactivationemailID.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				// Only Enter starts the send; every other key types into the field as usual.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// Runs before the address check, so an unreachable server reports the server
					// response instead of an address error.
					if (!ObvoRiaApp.isServerStarted) {
						ServiceApp.getRuningServiceApp().setError(ServiceApp.getServerResponse());
						return;
					}
					if (!Validation.isValidEmail(reactivationemailID.getText())) {
						// Goes through setErrors, which shows the text on its own thread via
						// CommonErrorClass, not in this panel's errorMessage label.
						setErrors("Incorrect username, Please enter a username eg: someone@gmail.com");
						return;
					}
					// Must run before the field is cleared on the next line, because
					// ResetActivationMailByUser reads the address from the field; in the other
					// order it would read an empty string.
					ResetActivationMailByUser(config);
					reactivationemailID.setText("");
					removeError();
					// The send thread may still be running when the view switches; its result is
					// not awaited here.
					window.loadSignInView();
				}
			}
		});
		JLabel lblNewLabel_1 = new JLabel("  EmailID :");
		lblNewLabel_1.setForeground(new Color(51, 51, 51));
		lblNewLabel_1.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblNewLabel_1.setBounds(35, 116, 82, 30);

		JLabel label_high_res = new JLabel("");
		label_high_res.setAlignmentY(Component.TOP_ALIGNMENT);
		label_high_res.setIcon(new ImageIcon(MailActivationForm.class.getResource("/images/High-res-logo.png")));
		label_high_res.setBounds(221, 257, 328, 58);

		JButton btnNewButton = new JButton("Cancel");

		btnNewButton.setForeground(new Color(67, 154, 234));
		btnNewButton.setFocusable(false);
		btnNewButton.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		btnNewButton.setOpaque(false);
		btnNewButton.setContentAreaFilled(false);
		btnNewButton.setBorder(null);
		btnNewButton.setBorderPainted(false);
		btnNewButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnNewButton.setIcon(null);
		btnNewButton.setToolTipText("Cancel");
		btnNewButton.setFocusable(false);
		btnNewButton.setBounds(82, 231, 114, 32);
		// Clears the field and any visible error, so the panel is blank if it is shown again, then
		// returns to sign-in without touching config.
		btnNewButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				reactivationemailID.setText("");
				removeError();
				window.loadSignInView();
			}
		});
		// Hover darkens the link text from (67,154,234) to (41,121,212); leaving restores the
		// lighter blue.
		btnNewButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent arg0) {
				btnNewButton.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				btnNewButton.setForeground(new Color(41, 121, 212));
			}
		});

		add(btnNewButton);

		okButton = new JButton("OK");
		okButton.setFocusable(false);
		// The rollover and disabled states use the same image, so a disabled button looks like a
		// hovered one.
		okButton.setRolloverIcon(new ImageIcon(MailActivationForm.class.getResource("/images/ok2.png")));
		okButton.setDisabledIcon(new ImageIcon(MailActivationForm.class.getResource("/images/ok2.png")));
		okButton.setIcon(new ImageIcon(MailActivationForm.class.getResource("/images/ok1.png")));
		okButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		okButton.setToolTipText("OK");
		okButton.setBounds(22, 231, 60, 32);
		okButton.setMargin(new Insets(2, 28, 2, 14));
		// Repeats the steps of the Enter handler on the address field; a change to either path
		// needs the same change in the other to keep both consistent.
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (!ObvoRiaApp.isServerStarted) {
					ServiceApp.getRuningServiceApp().setError(ServiceApp.getServerResponse());
					return;
				}
				if (!Validation.isValidEmail(reactivationemailID.getText())) {
					setErrors("Incorrect username, Please enter a username eg: someone@gmail.com");
					return;
				}
				ResetActivationMailByUser(config);
				reactivationemailID.setText("");
				removeError();
				window.loadSignInView();
			}
		});
		add(okButton);

		Panel panel_1 = new Panel();
		panel_1.setForeground(new Color(255, 255, 255));
		panel_1.setBackground(new Color(204, 204, 204));
		panel_1.setBounds(0, 299, 564, 1);

		JButton cancelButton = new JButton("Cancel");
		cancelButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancelButton.setMargin(new Insets(2, 28, 2, 14));
		cancelButton.setIcon(new ImageIcon(MailActivationForm.class.getResource("/images/Cancel.png")));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		cancelButton.setBounds(187, 167, 60, 32);
		cancelButton.setActionCommand("Cancel");

		JLabel lblNewUser = new JLabel("Resend Activation Email?");

		lblNewUser.setForeground(new Color(51, 51, 51));
		lblNewUser.setFont(Constant.HEADING_FONT);
		lblNewUser.setBounds(0, 59, 227, 23);
		add(lblNewUser);

		JLabel label = new JLabel("");
		label.setIcon(new ImageIcon(MailActivationForm.class.getResource("/images/logo_2.png")));
		label.setBounds(26, 194, 125, 44);
		label.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});

		JLabel lblNewLabel_2 = new JLabel("Makes sharing easy");
		lblNewLabel_2.setBounds(135, 209, 132, 33);
		lblNewLabel_2.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		Panel panel = new Panel();
		panel.setForeground(new Color(255, 255, 255));
		panel.setBackground(new Color(204, 204, 204));
		panel.setBounds(0, 85, 564, 1);
		add(panel);

		Panel panel_2 = new Panel();
		panel_2.setForeground(new Color(255, 255, 255));
		panel_2.setBackground(new Color(204, 204, 204));
		panel_2.setBounds(0, 216, 560, 1);

		JLabel label_1 = new JLabel("*");
		label_1.setForeground(new Color(255, 0, 0));
		label_1.setBounds(36, 125, 11, 14);
		JLabel lblNewLabel = new JLabel(
				"Enter your email address to resend an activation mail to your email address. ");

		lblNewLabel.setForeground(new Color(51, 51, 51));
		lblNewLabel.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblNewLabel.setBounds(10, 103, 554, 23);
		add(lblNewLabel);

		JLabel lblCxfb = new JLabel("You may need to check your spam folder or unblock");
		lblCxfb.setForeground(new Color(51, 51, 51));
		lblCxfb.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblCxfb.setBounds(9, 133, 383, 25);
		add(lblCxfb);

		JLabel noreply = new JLabel("info@company.example");
		noreply.setForeground(new Color(67, 154, 234));
		noreply.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		noreply.setBounds(342, 132, 169, 25);
		add(noreply);

		JLabel dotlbl = new JLabel(".");
		dotlbl.setForeground(new Color(51, 51, 51));
		dotlbl.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		dotlbl.setBounds(465, 139, 7, 14);
		add(dotlbl);
	}

	/**
	 * Prepares the shared config for a resend and starts the send on a new thread, returning at
	 * once. The registration flag, password and drive type are reset to null first, so values from
	 * an earlier sign-in are not passed on. The drive type is then set only when the trimmed
	 * address ends with the domain suffix tested here. Example: an address typed with surrounding
	 * spaces that ends with that suffix is stored trimmed, with the drive type set; any other
	 * address leaves the drive type null.
	 */
	public void ResetActivationMailByUser(IConfigFile config) {
		config.setRegistred(null);
		config.setPassword(null);
		config.setDriveType(null);
		if (reactivationemailID.getText().trim().endsWith("gmail.com")) {
			config.setDriveType("GOOGLE");
		}
		// setUserActions receives both the group and the audit helper before the send thread is
		// started inside that same group.
		ThreadGroup flow = new ThreadGroup("resend_activation_email");
		AuditHelper auditHelper = new AuditHelper("LINK_RESEND_ACTIVATION", "RESEND_ACC_ACTIVATION");
		AuditHelper.setUserActions(flow, auditHelper);
		// Set after the reset, so ActivationForm receives the trimmed address in the same config
		// object it is constructed with.
		config.setEmailID(reactivationemailID.getText().trim());
		ActivationForm mailActivationForm = new ActivationForm(config);
		Thread mailActivationThread = new Thread(flow, mailActivationForm);
		mailActivationThread.start();
	}

	/**
	 * Each call starts a new thread for one CommonErrorClass, so repeated failed checks start one
	 * thread per failure.
	 */
	public void setErrors(String msg) {
		CommonErrorClass commonErrorClass = new CommonErrorClass();
		commonErrorClass.setError(msg);
		new Thread(commonErrorClass).start();
	}
}
