/*
 * Shows a fixed-size, always-on-top dialog that takes a Gmail address and password and passes a
 * dialog instance to GoogleContactService to import contacts. The constructor places every widget
 * by absolute coordinates on a null-layout panel and wires both the OK button and the password
 * field's Enter key to input checks. Failed checks go through setErrors to setError, which reveals
 * the icon and message in the top error strip; removeError hides them again before an import
 * starts. The config and the instance handed to the import are held in static fields, so they are
 * shared by every dialog of this class.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.driveservices.GoogleContactService;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.IConfigFile;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class ImportPopup extends JDialog {

	private static final long serialVersionUID = 9012577685619226685L;
	private final JPanel contentPanel = new JPanel();
	private JTextField googleEmail;
	/**
	 * Set only by getImportPopup. The OK and Enter handlers pass this static instance, not the
	 * enclosing dialog, to importContacts, so they hand over whichever dialog getImportPopup
	 * created last.
	 */
	private static ImportPopup importPopup;
	private static ServiceApp window = null;
	/**
	 * Static and overwritten by every constructor call, so getConfig returns the config of the
	 * most recently built dialog.
	 */
	private static IConfigFile config = null;
	private JLabel lblNewLabel;
	private JLabel errorMessage;
	/**
	 * Shared by all instances; setError applies it, which switches the message from the 13-point
	 * font set in the constructor to 12 points.
	 */
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JPanel errorPanel;
	private JLabel errorIcon;

	private String messageOrReport;
	private JLabel password;
	private JPasswordField gmailPassword;
	private JButton okbtn;

	public JTextField getGoogleEmail() {
		return googleEmail;
	}

	public JPasswordField getGmailPassword() {
		return gmailPassword;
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
	 * Makes the icon and the message visible with the new text; both stay shown until removeError
	 * runs.
	 */
	public void setError(String msg) {
		errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}
	
	public JLabel getErrorMessage() {
		return errorMessage;
	}

	public JLabel getErrorIcon() {
		return errorIcon;
	}

	public void removeError() {
		errorIcon.setVisible(false);
		errorMessage.setVisible(false);
	}

	public static IConfigFile getConfig() {
		return config;
	}

	public JLabel getLblNewLabel() {
		return lblNewLabel;
	}

	public void setLblNewLabel(JLabel lblNewLabel) {
		this.lblNewLabel = lblNewLabel;
	}

	/**
	 * Alias of getGoogleEmail; setEmailId and setGoogleEmail also write the same field.
	 */
	public JTextField getEmailId() {
		return googleEmail;
	}

	public void setEmailId(JTextField emailId) {
		this.googleEmail = emailId;
	}

	/**
	 * The handlers read the googleEmail field only when an event fires, so a field set here is the
	 * one they validate; this method does not add it to the panel.
	 */
	public void setGoogleEmail(JTextField googleEmail) {
		this.googleEmail = googleEmail;
	}

	public void setGmailPassword(JPasswordField gmailPassword) {
		this.gmailPassword = gmailPassword;
	}

	public JButton getOkbtn() {
		return okbtn;
	}

	public void setOkbtn(JButton okbtn) {
		this.okbtn = okbtn;
	}

	/**
	 * Builds a fresh dialog on every call and records it as the instance the import handlers pass
	 * on.
	 */
	public static ImportPopup getImportPopup(IConfigFile config) {
		importPopup = new ImportPopup(config);
		return importPopup;
	}

	private JLabel lblNewLabel_1;

	public ImportPopup(IConfigFile config) {
		ImportPopup.config = config;
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		setResizable(false);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		// The full title is used only when a running app exists and its user name is non-empty;
		// otherwise the plain app title is set.
		if(serviceApp!=null && !StringUtils.isEmpty(serviceApp.getUserName())){
			setTitle(Constant.DISPLAY_APP_NAME+" : Import contact from Gmail");
		}else{
			setTitle("ObvoRia");
		}
		setIconImage(Toolkit.getDefaultToolkit().getImage(ImportPopup.class.getResource("/images/icon2.png")));

		// Places the dialog 150 px right of and 200 px below the main frame's top-left corner,
		// sized 469 by 246; this needs a running ServiceApp with a frame.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 150,
				ServiceApp.getRuningServiceApp().getFrame().getY() + 200, 469, 246);
		getContentPane().setLayout(new BorderLayout());
		
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout every child below is placed by setBounds, and a child given no bounds
		// has zero size.
		contentPanel.setLayout(null);
		// Focusable button added without bounds, so under the null layout it has zero size and
		// cannot be seen, yet it still counts as a focusable component of the dialog.
		JButton temp = new JButton();
		temp.setFocusable(true);
		contentPanel.add(temp);
		
		errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		// Strip across the top of the dialog holding the error icon and the message, both hidden
		// until setError runs.
		errorPanel.setBounds(20, 0, 443, 24);
		errorPanel.setLayout(null);
		contentPanel.add(errorPanel);
		
		
		errorIcon = new JLabel("errorIcon");
		errorIcon.setBounds(3, 1, 21, 22);
		errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);

		// setError replaces this text before it makes the label visible.
		errorMessage = new JLabel("Error connecting internet..");
		errorMessage.setVisible(false);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorMessage.setBounds(27, 2, 415, 20);
		errorPanel.add(errorMessage);
		
		JLabel label = new JLabel("");
		label.setIcon(new ImageIcon(ImportPopup.class.getResource("/images/logo_2.png")));
		label.setBounds(15, 171, 125, 44);
		
		lblNewLabel = new JLabel("Email :");
		lblNewLabel.setBounds(55, 67, 44, 14);
		lblNewLabel.setForeground(new Color(51, 51, 51));
		lblNewLabel.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		contentPanel.add(lblNewLabel);
		
		googleEmail = new JTextField();
		// Prefills the address from config when one is stored; a null config or an empty stored
		// address leaves the field blank.
		if(config!=null && !StringUtils.isEmpty(config.getEmailID())){
			googleEmail.setText(config.getEmailID());
		}
		
		googleEmail.setUI(new HintTextFieldUI("Please enter your gmail account", true, new Color(171, 173, 179), new Font(
				"Segoe UI", Font.PLAIN, 13)));
		
		googleEmail.setBounds(119, 59, 284, 32);
		googleEmail.setBackground(Color.WHITE);
		googleEmail.setForeground(SystemColor.windowBorder);
		googleEmail.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		googleEmail.setToolTipText("someone"+ "@gmail" + ".com");
		googleEmail.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		contentPanel.add(googleEmail);
		googleEmail.setColumns(10);
		// Darkens the border to gray while the field has focus and restores the light border when
		// focus leaves.
		googleEmail.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				googleEmail.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
			}
			@Override
			public void focusGained(FocusEvent e) {
				googleEmail.setBorder(new LineBorder(Color.gray, 1, false));
			}
		});
		
		password = new JLabel("Password :");
		password.setForeground(new Color(51, 51, 51));
		password.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		password.setBounds(30, 113, 72, 18);
		contentPanel.add(password);
		
		gmailPassword = new JPasswordField();
		// Enter checks the email format and an empty password, like the OK button.
		gmailPassword.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					if(!Validation.isValidEmail(googleEmail.getText()) ){
						setErrors("Incorrect username, Please enter a valid username eg: someone@gmail.com");
						return;
					}
					if(gmailPassword.getText().isEmpty()){
						setErrors("Please enter a password.");
						return;
					}
					removeError();
					// A new service object is created for each attempt that passes both checks.
					GoogleContactService googleContactService = new GoogleContactService();
					googleContactService.importContacts(importPopup);
				}
			}

		});
		
		gmailPassword.setUI(new HintPasswordFieldUI("Please enter gmail password", true, new Color(171, 173, 179), new Font(
				"Segoe UI", Font.PLAIN, 13)));
		
		gmailPassword.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		gmailPassword.setForeground(SystemColor.windowBorder);
		gmailPassword.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		gmailPassword.setBounds(119, 108, 284, 32);
		contentPanel.add(gmailPassword);
		gmailPassword.setColumns(10);
		// Same focus border swap as the email field.
		gmailPassword.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				gmailPassword.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
			}
			@Override
			public void focusGained(FocusEvent e) {
				gmailPassword.setBorder(new LineBorder(Color.gray, 1, false));
			}
		});
		
		
		okbtn = new JButton("OK"); 
		// Not focusable, so a click leaves focus in the text fields and the button cannot be
		// pressed from the keyboard; the keyboard route to an import is Enter in the password
		// field.
		okbtn.setFocusable(false);
		okbtn.setRolloverIcon(new ImageIcon(AddPeople.class.getResource("/images/ok2.png")));
		okbtn.setDisabledIcon(new ImageIcon(AddPeople.class.getResource("/images/ok2.png")));
		okbtn.setIcon(new ImageIcon(AddPeople.class.getResource("/images/ok.png")));
		okbtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		okbtn.setToolTipText("OK");
		
		
		okbtn.setBounds(292, 174, 60, 32);
		okbtn.setMargin(new Insets(2, 28, 2, 14));
		contentPanel.add(okbtn);
				
		okbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The email is checked before the password, so with both fields wrong only the
				// email error shows; passing both checks clears any earlier error before the
				// import begins.
				if(!Validation.isValidEmail(googleEmail.getText()) ){
					setErrors("Incorrect username, Please enter a valid username eg: someone@gmail.com");
					return;
				}
				if(gmailPassword.getText().isEmpty()){
					setErrors("Please enter a password.");
					return;
				}
				removeError();
				GoogleContactService googleContactService = new GoogleContactService();
				googleContactService.importContacts(importPopup);
			}
		});
		
		// Drawn as a borderless text link with no fill; the mouse listener below darkens its blue
		// on hover and restores it on exit.
		final JButton cancelbtn = new JButton("Cancel");
		cancelbtn.setForeground(new Color(67, 154, 234));
		cancelbtn.setFocusable(false);
		cancelbtn.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		cancelbtn.setOpaque(false);
		cancelbtn.setContentAreaFilled(false);
		cancelbtn.setBorder(null);
		cancelbtn.setBorderPainted(false);
		cancelbtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancelbtn.setIcon(null);
		cancelbtn.setToolTipText("Cancel");
		cancelbtn.setFocusable(false);
		cancelbtn.setBounds(343, 178, 86, 23);
		contentPanel.add(cancelbtn);
		
		lblNewLabel_1 = new JLabel("Enter your gmail credential to import contacts.");
		lblNewLabel_1.setForeground(new Color(51, 51, 51));
		lblNewLabel_1.setFont(Constant.HEADING_FONT);
		lblNewLabel_1.setBounds(20, 27, 429, 22);
		contentPanel.add(lblNewLabel_1);
		
	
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

		// Cancel only disposes the dialog; nothing is imported or stored.
		cancelbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		
		this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dispose();
            }
		});
	}

	/**
	 * Entry point the handlers use for errors; it only delegates to setError.
	 */
	public void setErrors(String msg) {
		setError(msg);
	}
}
