/*
 * Collects a sender address and a message, then hands them to a background thread that sends them
 * as feedback. Send checks the address and then the message, showing any failure in the top error
 * row instead of sending. On success it records an audit entry against a new thread group, starts
 * FeedBackByUser in that group and disposes the dialog. A logged-in user with an email in the
 * config gets that address filled in and locked. Unlike the other dialogs here, the constructor
 * does not show itself, so callers must call setVisible.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.Validation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public class FeedBack extends JDialog {

	private static final long serialVersionUID = 9012577685619226685L;
	private static Logger log = Logger.getLogger(FeedBack.class);
	private final JPanel contentPanel = new JPanel();
	private final JButton btnSend;
	private JTextField emailId;
	private JTextArea message;
	/**
	 * Holds the instance most recently built by getFeedBack; each call replaces it.
	 */
	private static FeedBack feedBack;
	private JLabel lblNewLabel;
	private JLabel errorMessage;
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JPanel errorPanel;
	private JLabel errorIcon;
	private JLabel messageLbl;
	/**
	 * Extra value passed to FeedBackByUser as its third argument; it stays null unless
	 * setMessageOrReport is called before Send.
	 */
	private String messageOrReport;
	private JScrollPane messageScrollPane;
	private JLabel logoLabel;
	private JButton cancelbtn;

	public void setMessage(JTextArea message) {
		this.message = message;
	}

	public JButton getCancelbtn() {
		return cancelbtn;
	}

	public JLabel getErrorMessage() {
		return errorMessage;
	}

	public JLabel getErrorIcon() {
		return errorIcon;
	}

	public JButton getBtnSend() {
		return btnSend;
	}

	public JLabel getLogoLabel() {
		return logoLabel;
	}

	public JScrollPane getMessageScrollPane() {
		return messageScrollPane;
	}

	public String getMessageOrReport() {
		return messageOrReport;
	}

	public void setMessageOrReport(String messageOrReport) {
		this.messageOrReport = messageOrReport;
	}

	public JTextArea getMessage() {
		return message;
	}

	public JLabel getMessageLbl() {
		return messageLbl;
	}

	public JPanel getErrorPanel() {
		return errorPanel;
	}

	/**
	 * Shows the error icon and text with the given message and resets the font to the shared 12 pt
	 * message font. The row stays visible until removeError hides it again, because Send never
	 * clears it.
	 */
	public void setError(String msg) {
		this.errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		this.errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}

	public void removeError() {
		this.errorIcon.setVisible(false);
		this.errorMessage.setVisible(false);
	}

	public JLabel getLblNewLabel() {
		return lblNewLabel;
	}

	public void setLblNewLabel(JLabel lblNewLabel) {
		this.lblNewLabel = lblNewLabel;
	}

	public JTextField getEmailId() {
		return emailId;
	}

	public void setEmailId(JTextField emailId) {
		this.emailId = emailId;
	}

	/**
	 * Always builds a new dialog rather than reusing the stored one, and does not make it visible.
	 */
	public static FeedBack getFeedBack(IConfigFile config) {
		feedBack = new FeedBack(config);
		return feedBack;
	}

	public FeedBack(IConfigFile config) {
		this.setResizable(false);
		this.setAlwaysOnTop(true);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("Feedback");
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				FeedBack.class.getResource("/images/icon2.png")));
		// Uses the same frame-relative placement as the other dialogs, 150 px right and 230 px
		// down from the main frame, at 500 by 266.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 150,
				ServiceApp.getRuningServiceApp().getFrame().getY() + 230, 500,
				266);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		// This button keeps its default zero bounds under the null layout, so it is never drawn;
		// it is added only as a focusable component.
		JButton temp = new JButton();
		temp.setFocusable(true);
		contentPanel.add(temp);
		{
			// The error row spans the top 24 pixels of the panel; its icon and text stay hidden
			// until setError is called.
			errorPanel = new JPanel();
			errorPanel.setOpaque(false);
			errorPanel.setBounds(0, 0, 463, 24);
			errorPanel.setLayout(null);
			contentPanel.add(errorPanel);

			errorIcon = new JLabel("errorIcon");
			errorIcon.setBounds(3, 1, 21, 22);
			errorIcon.setIcon(new ImageIcon(LoginForm.class
					.getResource("/images/Wrong_Mark.png")));
			errorIcon.setVisible(false);
			errorPanel.add(errorIcon);

			errorMessage = new JLabel("Error connecting internet..");
			errorMessage.setVisible(false);
			errorMessage.setForeground(new Color(51, 51, 51));
			errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
			errorMessage.setBounds(21, 2, 402, 20);
			errorPanel.add(errorMessage);
		}

		final JLabel label_high_res = new JLabel("");
		label_high_res.setAlignmentY(Component.TOP_ALIGNMENT);
		label_high_res.setIcon(new ImageIcon(FeedBack.class
				.getResource("/images/High-res-logo.png")));
		label_high_res.setBounds(221, 257, 328, 58);

		logoLabel = new JLabel("");
		logoLabel.setIcon(new ImageIcon(FeedBack.class
				.getResource("/images/logo_2.png")));
		logoLabel.setBounds(15, 171, 125, 44);

		lblNewLabel = new JLabel("From :");
		lblNewLabel.setBounds(30, 33, 66, 14);
		lblNewLabel.setForeground(new Color(51, 51, 51));
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		contentPanel.add(lblNewLabel);

		messageLbl = new JLabel("Message :");
		messageLbl.setBounds(8, 71, 93, 24);
		messageLbl.setForeground(new Color(51, 51, 51));
		messageLbl.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		contentPanel.add(messageLbl);

		emailId = new JTextField();
		emailId.setUI(new HintTextFieldUI(
				"Please enter your gmail account", true, new Color(
						171, 173, 179), new Font("Segoe UI", Font.PLAIN, 13)));
		emailId.setBounds(109, 24, 354, 32);
		emailId.setBackground(Color.WHITE);
		emailId.setForeground(SystemColor.windowBorder);
		emailId.setBorder(new LineBorder(new Color(171, 173, 179), 1,
				false));
		emailId.setToolTipText("someone@gmail.com");

		emailId.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		contentPanel.add(emailId);
		emailId.setColumns(10);

		// Focus changes only the border. A logged-in user sees no border, while others get a light
		// grey border that turns gray while the field has focus.
		emailId.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				if (ServiceApp.isLogged())
					emailId.setBorder(null);
				else
					emailId.setBorder(new LineBorder(new Color(171,
							173, 179), 1, false));
			}

			@Override
			public void focusGained(FocusEvent e) {
				if (ServiceApp.isLogged())
					emailId.setBorder(null);
				else
					emailId.setBorder(new LineBorder(Color.gray, 1,
							false));
			}
		});
		// The address is filled in and made read-only only when the user is logged in and the
		// config email is non-null and non-empty. Otherwise the field stays editable and shows its
		// hint text.
		if (ServiceApp.isLogged() && config.getEmailID() != null
				&& !config.getEmailID().isEmpty()) {
			emailId.setText(config.getEmailID());
			emailId.setEditable(false);
			emailId.setBorder(null);
		}

		messageScrollPane = new JScrollPane();
		messageScrollPane.setBorder(new LineBorder(Color.lightGray));
		messageScrollPane.setBounds(109, 70, 354, 117);

		contentPanel.add(messageScrollPane);

		message = new JTextArea("");
		// Tab moves focus instead of inserting a tab character
		message.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_TAB) {
					// Any held modifier, such as Shift, moves focus backward, and a plain Tab
					// moves it forward. Consuming the event stops the text area from inserting a
					// tab character.
					if (e.getModifiers() > 0) {
						message.transferFocusBackward();
					} else {
						message.transferFocus();
					}
					e.consume();
				}
			}
		});
		message.setLineWrap(true);
		message.setToolTipText("Type your message here");

		message.setForeground(SystemColor.windowBorder);
		message.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		messageScrollPane.setViewportView(message);

		btnSend = new JButton("Send");
		btnSend.setRolloverIcon(new ImageIcon(FeedBack.class
				.getResource("/images/send-btn2.png")));
		btnSend.setDisabledIcon(new ImageIcon(FeedBack.class
				.getResource("/images/send-btn2.png")));
		btnSend.setIcon(new ImageIcon(FeedBack.class
				.getResource("/images/send-btn1.png")));
		btnSend.setFocusable(false);
		btnSend.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnSend.setToolTipText("Send");
		btnSend.setBounds(346, 198, 60, 32);
		btnSend.setMargin(new Insets(2, 28, 2, 14));
		contentPanel.add(btnSend);
		btnSend.setActionCommand("Send");
		// Enter fires Send through the root pane, even though the button itself is not focusable.
		getRootPane().setDefaultButton(btnSend);

		btnSend.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The address is validated before the message, and only the first failure is
				// shown; either failure returns before any thread or audit entry is created.
				if (!Validation.isValidEmail(emailId.getText())) {
					setErrors("Incorrect username, Please enter a valid username eg: someone@gmail.com");
					return;
				}
				if (message.getText().isEmpty()) {
					setErrors("Please enter the message");
					return;
				}

				// A new thread group is created per send, and the audit helper is registered
				// against it before the worker thread is created inside that group.
				ThreadGroup group = new ThreadGroup("feedback");
				AuditHelper auditHelper = new AuditHelper(
						"LINK_FEEDBACK",
						"SEND_FEEDBACK");
				AuditHelper.setUserActions(group, auditHelper);
				// The address and message are trimmed here, while the validation above checked the
				// untrimmed address text.
				FeedBackByUser feedBackByUser = new FeedBackByUser(
						 emailId.getText().trim(),
						message.getText().trim(), getMessageOrReport());
				Thread feedBackByUserThread = new Thread(group,
						feedBackByUser);
				feedBackByUserThread.start();
				// The address field is cleared before the dialog is disposed.
				emailId.setText("");
				dispose();

			}
		});

		cancelbtn = new JButton("Cancel");
		cancelbtn.setForeground(new Color(67, 154, 234));
		cancelbtn.setFocusable(false);
		cancelbtn.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		cancelbtn.setOpaque(false);
		cancelbtn.setContentAreaFilled(false);
		cancelbtn.setBorder(null);
		cancelbtn.setBorderPainted(false);
		cancelbtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancelbtn.setIcon(null);
		cancelbtn.setToolTipText("Cancel");
		cancelbtn.setFocusable(false);
		cancelbtn.setBounds(405, 202, 89, 23);
		contentPanel.add(cancelbtn);

		JLabel lblNewLabel_1 = new JLabel(
				"You can also email us @ info@vendor.example");
		lblNewLabel_1.setForeground(Color.LIGHT_GRAY);
		lblNewLabel_1.setBounds(8, 201, 360, 27);
		lblNewLabel_1.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		contentPanel.add(lblNewLabel_1);

		cancelbtn.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent event) {
				cancelbtn.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent event) {
				cancelbtn.setForeground(new Color(41, 121, 212));
			}
		});

		cancelbtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Cancel only disposes the dialog; the typed text is not sent.
				dispose();

			}
		});

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});

	}

	/**
	 * Delegates directly to setError with the same message.
	 */
	public void setErrors(String msg) {
		this.setError(msg);
	}

}
