/*
 * Shows a Swing panel where a user asks for a password reset by email. Pressing Enter in the email
 * field and clicking Send follow the same path: check that the server is started, validate the
 * address, start a background request with the trimmed address, clear the field and return to the
 * sign-in view. An invalid address is reported through a separate error thread, and a stopped
 * server shows the running ServiceApp's server response. setError and setMessage share a strip at
 * the top of the panel, and each hides the other's label so only one is visible.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.CommonErrorClass;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.tray.TrayApp;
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

public class ForgotPassword extends JPanel {
	private static final long serialVersionUID = -8980792947473333440L;
	/**
	 * Used by RequestPassword to log a failed reset request.
	 */
	private static Logger log = Logger.getLogger(ForgotPassword.class);
	private JTextField forgotemailID;
	private JLabel message;
	private JLabel errorMessage;
	/**
	 * Cached panel returned by getForgotPasswordForm. The public constructor still builds separate
	 * instances when called directly.
	 */
	private static ForgotPassword forgotPassword = null;
	private final JButton okButton;
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JPanel errorPanel;
	private JLabel errorIcon;
	public JTextField getForgotemailID() {
		return forgotemailID;
	}
	public void setForgotemailID(JTextField forgotemailID) {
		this.forgotemailID = forgotemailID;
	}
	public JButton getOkButton() {
		return okButton;
	}
	public JPanel getErrorPanel(){
		return errorPanel;
	}
	/**
	 * Hides the info message first, so only the error icon and text are visible. It also switches
	 * the error text to the 12pt messageFont, replacing the 13pt font set in the constructor.
	 */
	public void setError(String msg){
		removeMessage();
		errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}
	public void removeError(){
		errorIcon.setVisible(false);
		errorMessage.setVisible(false);
	}
	/**
	 * Mirrors setError: clears the error icon and text so the info message stands alone.
	 */
	public void setMessage(String msg) {
		removeError();
		message.setFont(messageFont);
		message.setText(msg);
		message.setVisible(true);
	}
	public void removeMessage(){
		message.setVisible(false);
	}

	/**
	 * Creates the panel on the first call and returns the same object afterwards, so the field
	 * text and label visibility carry over between visits.
	 */
	public static ForgotPassword getForgotPasswordForm(){
		if(forgotPassword==null){
			forgotPassword=new ForgotPassword();
		}
		return forgotPassword;
	}
	/**
	 * Create the panel.
	 */
	public ForgotPassword(){
		ConfigFile.getConfigFile(false);
		// Captured once here. The listeners use it to return to the sign-in view, while the
		// server-down branches look up the running app again when the event fires.
		final ServiceApp window = ServiceApp.getRuningServiceApp();
		setOpaque(false);
		setBackground(new Color(248, 248, 255));
		setBounds(100, 100, 570, 463);
		// With a null layout, every child is placed by the absolute pixel bounds passed to
		// setBounds within the 570x463 panel.
		setLayout(null);
		
		// This field gets no bounds. Under the null layout it keeps a zero size, so it is added
		// but never visible.
		JTextField temp=new JTextField();
		add(temp);
		
		// A 24px strip across the top that holds the error icon, the info message and the error
		// message.
		errorPanel=new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setBounds(0, 0, 570, 24);
		errorPanel.setLayout(null);
		add(errorPanel);
		
		errorIcon=new JLabel("errorIcon");
		errorIcon.setBounds(3, 1, 20, 22);
		errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);
		
		// These initial texts are replaced by setMessage or setError before the labels are made
		// visible.
		message = new JLabel("Uploaded successfully...");
		message.setVisible(false);
		message.setForeground(Color.YELLOW);
		message.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		message.setBounds(171, 0, 374, 20);
		errorPanel.add(message);
		errorMessage = new JLabel("Error connecting internet..");
		errorMessage.setVisible(false);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorMessage.setBounds(21, 2, 511, 20);
		errorPanel.add(errorMessage);
		
		forgotemailID = new JTextField();
		forgotemailID.setFocusable(true);
		forgotemailID.setUI(new HintTextFieldUI("Please enter your email.", true,new Color(171, 173, 179), new Font("Segoe UI", Font.PLAIN, 13)));
		forgotemailID.setBackground(Color.WHITE);
		forgotemailID.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		forgotemailID.setForeground(SystemColor.windowBorder);
		forgotemailID.setToolTipText("someone@gmail.com");
		forgotemailID.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		forgotemailID.setBounds(20, 173, 470, 32);
		add(forgotemailID);
		// Swaps the light border for a gray one while the field has focus, and restores it when
		// focus is lost.
		forgotemailID.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
				forgotemailID.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
			}
			public void focusGained(FocusEvent e) {
				forgotemailID.setBorder(new LineBorder(Color.gray, 1, false));
			} 
		});
		forgotemailID.setColumns(10);
		forgotemailID.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Only Enter triggers a submit. Other keys reach the field normally.
				if ((e.getKeyCode() == KeyEvent.VK_ENTER)){
					if (ObvoRiaApp.isServerStarted) {
						if (Validation.isValidEmail(forgotemailID.getText())) {
							removeError();
							// Must run before the field is cleared, because ResetPasswordByUser
							// reads the email from the field's current text.
							ResetPasswordByUser();
							forgotemailID.setText("");
							window.loadSignInView();
						}else{
							// An invalid address goes through setErrors, which runs
							// CommonErrorClass on its own thread, rather than through this panel's
							// setError strip.
							setErrors("Incorrect username, Please enter a valid username eg: someone@gmail.com");
						}
					}else {
						// While the server is not started, nothing is validated or sent, and the
						// running app shows its stored server response as an error.
						ServiceApp.getRuningServiceApp().setError(ServiceApp.getServerResponse());
					}
				}
			}
		});
		JLabel lblNewLabel_1 = new JLabel("  EmailID :");
		lblNewLabel_1.setForeground(new Color(51, 51, 51));
		lblNewLabel_1.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblNewLabel_1.setBounds(35, 116, 82, 30);
		JLabel label_high_res = new JLabel("");
		label_high_res.setAlignmentY(Component.TOP_ALIGNMENT);
		label_high_res.setIcon(new ImageIcon(ForgotPassword.class.getResource("/images/High-res-logo.png")));
		label_high_res.setBounds(221, 257, 328, 58);
		
		okButton = new JButton("Send");
		okButton.setRolloverIcon(new ImageIcon(ForgotPassword.class.getResource("/images/send-btn2.png")));
		okButton.setDisabledIcon(new ImageIcon(ForgotPassword.class.getResource("/images/send-btn2.png")));
		okButton.setIcon(new ImageIcon(ForgotPassword.class.getResource("/images/send-btn1.png")));
		okButton.setFocusable(false);
		okButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		okButton.setToolTipText("Ok");
		okButton.setBounds(20, 233, 60, 32);
		okButton.setMargin(new Insets(2, 28, 2, 14));
		// Same checks and order as the Enter key. The request is started with the field text
		// before the field is cleared, and the error is removed afterwards.
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (ObvoRiaApp.isServerStarted) {
					if (Validation.isValidEmail(forgotemailID.getText())) {
						ResetPasswordByUser();
						forgotemailID.setText("");
						removeError();
						window.loadSignInView();
					} else {
						 setErrors("Incorrect username, Please enter a valid username eg: someone@gmail.com");
					}
				}else {
					ServiceApp.getRuningServiceApp().setError(ServiceApp.getServerResponse());
				}
			}
		});
		add(okButton);
		okButton.setActionCommand("OK");
		
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancelButton.setMargin(new Insets(2, 28, 2, 14));
		cancelButton.setIcon(new ImageIcon(ForgotPassword.class.getResource("/images/Cancel.png")));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		cancelButton.setBounds(187, 167, 60, 32);
		cancelButton.setActionCommand("Cancel");
		JLabel lblNewUser = new JLabel("Forgot Your Password");
		lblNewUser.setForeground(new Color(51, 51, 51));
		lblNewUser.setFont(Constant.HEADING_FONT);
		lblNewUser.setBounds(0, 57, 292, 23);
		add(lblNewUser);
		
		JLabel label = new JLabel("");
		label.setIcon(new ImageIcon(ForgotPassword.class.getResource("/images/logo_2.png")));
		label.setBounds(26, 194, 125, 44);
		label.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
			}
		});

		Panel panel = new Panel();
		panel.setForeground(new Color(255, 255, 255));
		panel.setBackground(new Color(204, 204, 204));
		panel.setBounds(0, 85, 564, 1);
		add(panel);
		
		Panel panel_1_1 = new Panel();
		panel_1_1.setForeground(new Color(255, 255, 255));
		panel_1_1.setBackground(new Color(204, 204, 204));
		panel_1_1.setBounds(0, 294, 564, 1);
		
		JLabel label_1 = new JLabel("*");
		label_1.setForeground(new Color(255, 0, 0));
		label_1.setBounds(36, 125, 11, 14);
		
		JLabel lblNewLabel = new JLabel("Enter your email address to reset your password. You may need to check");
		lblNewLabel.setForeground(new Color(51, 51, 51));
		lblNewLabel.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblNewLabel.setBounds(20, 101, 525, 23);
		add(lblNewLabel);
		
		JLabel lblCxfb = new JLabel("your spam folder or unblock ");
		lblCxfb.setForeground(new Color(51, 51, 51));
		lblCxfb.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblCxfb.setBounds(20, 128, 202, 25);
		add(lblCxfb);
		
		// Styled as a text link. It clears the field and any error, then returns to the sign-in
		// view without sending a request.
		JButton btnNewButton = new JButton("Cancel");
		btnNewButton.setForeground(new Color(67, 154, 234));
		btnNewButton.setFocusable(false);
		btnNewButton.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		btnNewButton.setOpaque(false);
		btnNewButton.setContentAreaFilled(false);
		btnNewButton.setBorder(null);
		btnNewButton.setBorderPainted(false);
		btnNewButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnNewButton.setIcon(null);
		btnNewButton.setToolTipText("Cancel");
		btnNewButton.setFocusable(false);
		btnNewButton.setBounds(74, 233, 86, 32);
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				forgotemailID.setText("");
				removeError();
				window.loadSignInView();
			}
		});
		// Darkens the link colour on hover and restores the original blue on exit.
		btnNewButton.addMouseListener(new MouseAdapter() {

			public void mouseExited(MouseEvent arg0) {
				btnNewButton.setForeground(new Color(67, 154, 234));
			}
			public void mouseEntered(MouseEvent arg0) {
				btnNewButton.setForeground(new Color(41, 121, 212));
			}
		});
		
		add(btnNewButton);
		
		JLabel noreply = new JLabel("info@mail.example");
		noreply.setForeground(new Color(67, 154, 234));
		noreply.setFont(new Font("Segoe UI", Font.PLAIN, 16));
		noreply.setBounds(207, 127, 165, 25);
		add(noreply);
		
		JLabel lblNewLabel_2 = new JLabel("Makes sharing easy");
		lblNewLabel_2.setBounds(135, 209, 132, 33);
		lblNewLabel_2.setFont(new Font("Segoe UI", Font.PLAIN, 12));
	}
	/**
	 * Trims the field text and runs the request on a new thread so the network call does not block
	 * the Swing event thread. It returns at once and reports nothing back to the panel.
	 */
	public void ResetPasswordByUser() {
		RequestPassword requestPassword = new RequestPassword(
				forgotemailID.getText().trim());
		Thread requestPasswordThread = new Thread(requestPassword);
		requestPasswordThread.start();
	}
	/**
	 * Each call starts a new CommonErrorClass thread carrying the message.
	 */
	public void setErrors(String msg){
		CommonErrorClass commonErrorClass=new CommonErrorClass();
		commonErrorClass.setError(msg);
		new Thread(commonErrorClass).start();
	}
	/**
	 * Holds the address for one reset request. The no-argument constructor leaves emailID null.
	 */
	class RequestPassword implements Runnable {
		private String emailID;
		public RequestPassword() {
		}
		public RequestPassword(String emailID) {
			this.emailID = emailID;
		}
		/**
		 * Any exception is logged by its message and its stack trace printed. Nothing is shown to
		 * the user.
		 */
		public void run() {
			try {
				TrayApp.getRunningwsca().requestPassword(emailID);
			} catch (Exception e) {
				log.error(e.getMessage());
				e.printStackTrace();
			}
		}
	}
}
