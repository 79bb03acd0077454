/*
 * Shows a small always-on-top dialog that asks for an email address and, on Send, hands it to a
 * background error-report task. Send checks the address with Validation.isValidEmail. A bad
 * address shows a message in the top error strip and keeps the dialog open. A good one starts
 * ReportErrorByUser inside a new "report_error" thread group given to AuditHelper, clears the
 * field and disposes the dialog without waiting for the result. When the user is logged in and the
 * config holds an email, the field is prefilled, read-only and borderless.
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
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public class ReportError extends JDialog {

	private static final long serialVersionUID = 9012577685619226685L;

	private static Logger log = Logger.getLogger(ReportError.class);

	private final JPanel contentPanel = new JPanel();
	private final JButton btnSend;
	private JTextField emailId;
	/**
	 * Overwritten by every getReportError call, so it holds only the most recently built dialog.
	 */
	private static ReportError reportError;
	private JLabel lblNewLabel;
	private JLabel errorMessage;
	/**
	 * Shared by all instances; setError switches the message to this 12pt font from the 13pt one
	 * set in the constructor.
	 */
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JPanel errorPanel;
	private JLabel errorIcon;
	private String messageOrReport;
	private JLabel logoLabel;
	private JButton cancelbtn;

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

	public String getMessageOrReport() {
		return messageOrReport;
	}

	public void setMessageOrReport(String messageOrReport) {
		this.messageOrReport = messageOrReport;
	}

	public JPanel getErrorPanel() {
		return errorPanel;
	}

	/**
	 * Shows icon and message together; removeError hides both but keeps the last text.
	 */
	public void setError(String msg) {
		errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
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
	 * Builds a new dialog on each call rather than reusing the stored one.
	 */
	public static ReportError getReportError(IConfigFile config) {
		reportError = new ReportError(config);
		return reportError;
	}

	public ReportError(final IConfigFile config) {
		setResizable(false);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("Report Error");
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				FeedBack.class.getResource("/images/24x24"
						+ Constant.APPLICATION_NAME + ".png")));
		// Needs a running ServiceApp with a frame; the dialog opens 150px right of and 230px below
		// the frame's top-left corner, sized 469 by 156px.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 150,
				ServiceApp.getRuningServiceApp().getFrame().getY() + 230, 469,
				156);

		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With no layout manager every child needs explicit bounds.
		contentPanel.setLayout(null);
		// Added with no bounds, so under the null layout it has zero size and is not seen, yet it
		// stays focusable while Send and Cancel are not.
		JButton temp = new JButton();
		temp.setFocusable(true);
		contentPanel.add(temp);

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

		JLabel label_high_res = new JLabel("");
		label_high_res.setAlignmentY(Component.TOP_ALIGNMENT);
		label_high_res.setIcon(new ImageIcon(FeedBack.class
				.getResource("/images/High-res-logo.png")));
		label_high_res.setBounds(221, 257, 328, 58);

		logoLabel = new JLabel("");
		logoLabel.setIcon(new ImageIcon(FeedBack.class
				.getResource("/images/logo_2.png")));
		logoLabel.setBounds(15, 71, 125, 44);

		lblNewLabel = new JLabel("Email :");
		lblNewLabel.setBounds(20, 33, 79, 14);
		lblNewLabel.setForeground(new Color(51, 51, 51));
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		contentPanel.add(lblNewLabel);

		emailId = new JTextField();
		emailId.setUI(new HintTextFieldUI(
				"Please enter your gmail account", true, new Color(171,
						173, 179), new Font("Segoe UI", Font.PLAIN, 13)));
		emailId.setBounds(109, 24, 284, 32);
		emailId.setBackground(Color.WHITE);
		emailId.setForeground(SystemColor.windowBorder);
		emailId.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		emailId.setToolTipText("someone@gmail.com");
		emailId.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		contentPanel.add(emailId);
		emailId.setColumns(10);

		// When logged in the field stays borderless; otherwise the border turns gray on focus and
		// returns to light gray on focus loss.
		emailId.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				if (ServiceApp.isLogged()) {
					emailId.setBorder(null);
				} else {
					emailId.setBorder(new LineBorder(new Color(171, 173, 179),
							1, false));
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
				if (ServiceApp.isLogged()) {
					emailId.setBorder(null);
				} else {
					emailId.setBorder(new LineBorder(Color.gray, 1, false));
				}
			}
		});

		// Both checks must pass to prefill; a logged-in user with no stored email gets an empty
		// editable field, though the focus listener still strips its border.
		if (ServiceApp.isLogged() && config.getEmailID() != null
				&& !config.getEmailID().isEmpty()) {
			emailId.setText(config.getEmailID());
			emailId.setEditable(false);
			emailId.setBorder(null);
		}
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
		btnSend.setBounds(275, 74, 60, 32);
		btnSend.setMargin(new Insets(2, 28, 2, 14));
		contentPanel.add(btnSend);
		btnSend.setActionCommand("Send");
		// Enter in the dialog fires Send.
		getRootPane().setDefaultButton(btnSend);
		btnSend.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Validation sees the untrimmed text while the report gets the trimmed text, so
				// surrounding spaces pass only if isValidEmail accepts them.
				if (!Validation.isValidEmail(emailId.getText())) {
					setErrors("Incorrect username, Please enter a valid username eg: someone@gmail.com");
					return;
				}

				// The group goes to AuditHelper with the link and action names, and the report
				// thread is started inside that same group.
				ThreadGroup group = new ThreadGroup("report_error");
				AuditHelper auditHelper = new AuditHelper("LINK_REPORT_ERROR",
						"SEND_REPORT_ERROR");
				AuditHelper.setUserActions(group, auditHelper);
				ReportErrorByUser reportErrorByUser = new ReportErrorByUser(
						emailId.getText().trim());
				Thread reportErrorByUserThread = new Thread(group,
						reportErrorByUser);
				reportErrorByUserThread.start();
				// The dialog closes right after the thread starts; the send's success or failure
				// is not shown here.
				emailId.setText("");
				ReportError.this.dispose();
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
		cancelbtn.setBounds(332, 80, 112, 23);
		contentPanel.add(cancelbtn);
		// Only the text color changes on hover, since the button paints no border, fill or icon.
		cancelbtn.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseExited(MouseEvent e) {
				cancelbtn.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				cancelbtn.setForeground(new Color(41, 121, 212));
			}
		});
		cancelbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ReportError.this.dispose();
			}
		});
		// Disposes on close, the same result DISPOSE_ON_CLOSE already gives.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				ReportError.this.dispose();
			}
		});
	}

	/**
	 * Same effect as setError; the Send listener reports validation failures through it.
	 */
	public void setErrors(String msg) {

		setError(msg);
	}

}
