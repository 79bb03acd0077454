/*
 * Modal Swing dialog that either sets a first password or changes the existing one, depending on
 * whether the stored config password is null. The constructor reads the config once and lays out
 * absolutely positioned fields, using different coordinates for each mode. The Save listener
 * checks the input in a fixed order and shows the first failure in the error strip through
 * setErrors. When the input passes, it starts a background Runnable (CreatePasswordByUser, or
 * ChangePasswordByUser inside an audited thread group), then clears the fields and disposes the
 * dialog. Cancel and the window close box only dispose.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.utils.AuditHelper;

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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public class ChangePassword extends JDialog {

	private static final long serialVersionUID = 9012577685619226685L;
	private static Logger log = Logger.getLogger(ChangePassword.class);

	private final JPanel contentPanel = new JPanel();
	private final JButton btnSend;

	private JLabel userEmaillbl;
	private JPasswordField oldPassword;
	private JLabel newPasswordlbl;
	private JPasswordField newPassword;
	private JLabel userEmail;
	private JLabel reenterPassword;
	private JPasswordField reenterpasswordField;

	private Successful successful;
	private JLabel errorMessage;
	/**
	 * A single static 12pt font, shared by every instance, that setError applies to the error
	 * text.
	 */
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JPanel errorPanel;
	private JLabel errorIcon;

	public JButton getBtnSend() {
		return btnSend;
	}

	public JLabel getNewPasswordlbl() {
		return newPasswordlbl;
	}

	public void setNewPasswordlbl(JLabel newPasswordlbl) {
		this.newPasswordlbl = newPasswordlbl;
	}

	public JLabel getReenterPassword() {
		return reenterPassword;
	}

	public void setReenterPassword(JLabel reenterPassword) {
		this.reenterPassword = reenterPassword;
	}

	public JPanel getErrorPanel() {
		return errorPanel;
	}

	/**
	 * Shows the error icon and the message and switches the message to the shared 12pt font,
	 * replacing the 13pt font set in the constructor. Both stay visible until removeError hides
	 * them.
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

	public Successful getSuccessful() {
		return successful;
	}

	public JPasswordField getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(JPasswordField oldPassword) {
		this.oldPassword = oldPassword;
	}

	public JPasswordField getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(JPasswordField newPassword) {
		this.newPassword = newPassword;
	}

	public JPasswordField getReenterpasswordField() {
		return reenterpasswordField;
	}

	public void setReenterpasswordField(JPasswordField reenterpasswordField) {
		this.reenterpasswordField = reenterpasswordField;
	}

	public JLabel getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(JLabel userEmail) {
		this.userEmail = userEmail;
	}

	/**
	 * Despite its name, this returns the "Email :" caption label.
	 */
	public JLabel getLblNewLabel() {
		return userEmaillbl;
	}

	public void setLblNewLabel(JLabel lblNewLabel) {
		this.userEmaillbl = lblNewLabel;
	}

	/**
	 * Create the dialog.
	 */
	public ChangePassword() {

		// The config is read once and the password is kept in a final local. The Save listener and
		// every layout branch therefore use the value from construction time, and the dialog does
		// not switch modes while it is open.
		final IConfigFile config = ConfigFile.getConfigFile(false);
		final String userPassword = config.getPassword();
		successful = Successful.getSuccessful();
		setResizable(false);
		setAlwaysOnTop(true);
		setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("Change Password");
		setIconImage(Toolkit.getDefaultToolkit().getImage(FeedBack.class.getResource("/images/24x24" + Constant.APPLICATION_NAME + ".png")));
		// Places the 469x276 dialog 150 px right of and 230 px below the main frame's top-left
		// corner.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 150, ServiceApp.getRuningServiceApp().getFrame().getY() + 230, 469, 276);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout nothing is sized automatically, so every child added below needs
		// explicit setBounds.
		contentPanel.setLayout(null);

		// This button is given no bounds, so under the null layout it has zero size. It is the
		// first focusable child added, since both visible buttons are later made non-focusable.
		final JButton temp = new JButton();
		temp.setFocusable(true);
		contentPanel.add(temp);

		errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setBounds(0, 0, 463, 24);
		errorPanel.setLayout(null);
		contentPanel.add(errorPanel);

		errorIcon = new JLabel("errorIcon");
		errorIcon.setBounds(8, 1, 20, 22);
		errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);

		// The initial text is never shown as it is, because setError replaces it before making the
		// label visible.
		errorMessage = new JLabel("Error connecting internet..");
		errorMessage.setVisible(false);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorMessage.setBounds(28, 2, 435, 20);
		errorPanel.add(errorMessage);

		final JLabel label_high_res = new JLabel("");
		label_high_res.setAlignmentY(Component.TOP_ALIGNMENT);
		label_high_res.setIcon(new ImageIcon(FeedBack.class.getResource("/images/High-res-logo.png")));
		label_high_res.setBounds(221, 257, 328, 58);

		final JLabel label = new JLabel("");
		label.setIcon(new ImageIcon(FeedBack.class.getResource("/images/logo_2.png")));
		label.setBounds(8, 200, 125, 44);
		contentPanel.add(label);

		userEmaillbl = new JLabel("Email :");
		userEmaillbl.setBounds(85, 33, 44, 14);
		userEmaillbl.setForeground(new Color(51, 51, 51));
		userEmaillbl.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		contentPanel.add(userEmaillbl);

		userEmail = new JLabel("User Email");
		userEmail.setFocusable(true);
		userEmail.setForeground(new Color(51, 51, 51));
		userEmail.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		// Without a stored email the label keeps the "User Email" text. The Save handler sends
		// whatever this label holds as the email.
		if (config.getEmailID() != null && !config.getEmailID().isEmpty()) {
			userEmail.setText(config.getEmailID());
		}
		// Replaces the 51,51,51 colour set above, so the email is drawn in the inactive-text
		// colour.
		userEmail.setForeground(SystemColor.textInactiveText);
		userEmail.setBounds(143, 24, 284, 32);
		contentPanel.add(userEmail);

		btnSend = new JButton("Save");
		btnSend.setRolloverIcon(new ImageIcon(FeedBack.class.getResource("/images/save2.jpg")));
		btnSend.setDisabledIcon(new ImageIcon(FeedBack.class.getResource("/images/save2.jpg")));
		btnSend.setIcon(new ImageIcon(FeedBack.class.getResource("/images/save1.jpg")));
		btnSend.setFocusable(false);
		btnSend.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnSend.setToolTipText("Save");
		btnSend.setBounds(310, 204, 60, 32);
		btnSend.setMargin(new Insets(2, 28, 2, 14));
		contentPanel.add(btnSend);
		btnSend.setActionCommand("Send");
		// Makes Enter anywhere in the dialog trigger Save.
		getRootPane().setDefaultButton(btnSend);

		btnSend.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The old password is required only when a stored password exists, because in
				// create mode that field is hidden. Each check returns early, so only the first
				// failure is shown.
				if(userPassword != null && oldPassword.getText().trim().isEmpty()){
					setErrors("Please enter a old password.");
					return;
				}if (newPassword.getText().trim().length() < 6) {
					setErrors("Minimum six characters required.");
					return;
				} else if (!reenterpasswordField.getText().equals(newPassword.getText())) {
					setErrors("The set of password and confirm password you entered do not match");
					return;
				} else {

					// Create mode runs in a plain thread with no audit group and no old password.
					if(userPassword == null) {
						// Both values are trimmed before sending, so leading and trailing spaces
						// never reach the request.
						CreatePasswordByUser createPasswordByUser = new CreatePasswordByUser(userEmail.getText().trim(), reenterpasswordField.getText().trim());
						new Thread(createPasswordByUser).start();
					} else {
						ThreadGroup group = new ThreadGroup("change_password");
						AuditHelper auditHelper = new AuditHelper("BTN_OK_CHANGE_PASSWORD", "CHANGE_PASSWORD");
						// The audit action is registered against the group before the worker
						// thread starts in that group. The worker calls AuditHelper.clear() after
						// a request that does not throw.
						AuditHelper.setUserActions(group, auditHelper);

						ChangePasswordByUser changePasswordByUser = new ChangePasswordByUser(userEmail.getText().trim(), oldPassword.getText().trim(), reenterpasswordField.getText().trim());
						new Thread(group, changePasswordByUser).start();
					}
				}

				// Reached only after a worker has been started. The result is not awaited, so the
				// fields are wiped and the dialog closes whether or not the request later
				// succeeds.
				getOldPassword().setText("");
				getNewPassword().setText("");
				getReenterpasswordField().setText("");
				dispose();
			}
		});

		final JButton cancelBtn = new JButton("Cancel");
		cancelBtn.setForeground(new Color(67, 154, 234));
		cancelBtn.setFocusable(false);
		cancelBtn.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		cancelBtn.setOpaque(false);
		cancelBtn.setContentAreaFilled(false);
		cancelBtn.setBorder(null);
		cancelBtn.setBorderPainted(false);
		cancelBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancelBtn.setIcon(null);
		cancelBtn.setToolTipText("Cancel");
		cancelBtn.setFocusable(false);
		cancelBtn.setBounds(364, 208, 86, 23);
		contentPanel.add(cancelBtn);
		
		JLabel lblOldPassword = new JLabel("Old password :");
		// Create mode hides the old-password row, and the rows below are moved up to fill the gap.
		if(userPassword == null) {
			lblOldPassword.setVisible(false);
		}
		lblOldPassword.setBounds(32, 73, 96, 20);
		lblOldPassword.setForeground(new Color(51, 51, 51));
		lblOldPassword.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		contentPanel.add(lblOldPassword);

		oldPassword = new JPasswordField();
		if(userPassword == null) {
			oldPassword.setVisible(false);
		}
		oldPassword.setUI(new HintPasswordFieldUI("minimum 6 characters", true, new Color(171, 173, 179), Constant.WATERMARK_FONT));
		oldPassword.setToolTipText("minimum 6 characters");
		oldPassword.setForeground(SystemColor.windowBorder);
		oldPassword.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		oldPassword.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		oldPassword.setBackground(Color.WHITE);
		oldPassword.setBounds(143, 66, 284, 32);
		contentPanel.add(oldPassword);

		newPasswordlbl = new JLabel("New Password :");
		// New password row sits at y=91 in create mode and y=114 in change mode, so it lines up
		// with its field at y=84 or 108.
		if(userPassword == null) {
			newPasswordlbl.setBounds(32, 91, 96, 20);
		} else {
			newPasswordlbl.setBounds(29, 114, 102, 20);
		}
		newPasswordlbl.setForeground(new Color(51, 51, 51));
		newPasswordlbl.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		contentPanel.add(newPasswordlbl);

		newPassword = new JPasswordField();
		newPassword.setUI(new HintPasswordFieldUI("minimum 6 characters", true, new Color(171, 173, 179), Constant.WATERMARK_FONT));
		newPassword.setToolTipText("minimum 6 characters");
		newPassword.setForeground(SystemColor.windowBorder);
		newPassword.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		newPassword.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		newPassword.setBackground(Color.WHITE);
		if(userPassword == null) {
			newPassword.setBounds(143, 84, 284, 32);
		} else {
			newPassword.setBounds(143, 108, 284, 32);
		}
		contentPanel.add(newPassword);

		reenterPassword = new JLabel("Confirm password :");
		reenterPassword.setForeground(new Color(51, 51, 51));
		reenterPassword.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		// Confirm row moves from y=156 to y=136 in create mode, lining up with its field at 132
		// versus 151.
		if(userPassword == null) {
			reenterPassword.setBounds(6, 136, 127, 20);
		} else {
			reenterPassword.setBounds(6, 156, 127, 20);
		}
		contentPanel.add(reenterPassword);

		reenterpasswordField = new JPasswordField();
		reenterpasswordField.setUI(new HintPasswordFieldUI("minimum 6 characters", true, new Color(171, 173, 179), Constant.WATERMARK_FONT));
		reenterpasswordField.setToolTipText("minimum 6 characters");
		reenterpasswordField.setForeground(SystemColor.windowBorder);
		reenterpasswordField.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		reenterpasswordField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		reenterpasswordField.setBackground(Color.WHITE);
		if(userPassword == null) {
			reenterpasswordField.setBounds(143, 132, 284, 32);
		} else {
			reenterpasswordField.setBounds(143, 151, 284, 32);
		}
		contentPanel.add(reenterpasswordField);

		// Darkens the link-style Cancel text while the pointer is over it and restores it on exit.
		cancelBtn.addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent arg0) {
				cancelBtn.setForeground(new Color(67, 154, 234));
			}

			public void mouseEntered(MouseEvent arg0) {
				cancelBtn.setForeground(new Color(41, 121, 212));
			}
		});

		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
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
	 * Public entry point that other code uses to show an error. It simply delegates to setError.
	 */
	public void setErrors(String msg) {
		setError(msg);
	}

}
