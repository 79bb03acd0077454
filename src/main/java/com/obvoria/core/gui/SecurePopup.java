/*
 * A password prompt that hands its result back through polled fields instead of a return value.
 * Enter in the password field and the ok button both copy the field text into value and then set
 * done; Cancel and the window's close box only set done, so value keeps whatever it held before,
 * which is null on a fresh dialog. Every path then disposes the dialog. The constructor places the
 * dialog relative to the running ServiceApp's frame, and never shows it, so the caller must make
 * it visible and then watch isDone.
 */
package com.obvoria.core.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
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
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class SecurePopup extends JDialog {

	private static final long serialVersionUID = -1896661928566110312L;
	private final JPanel contentPanel = new JPanel();
	private JPasswordField passwordField;
	/**
	 * Null until Enter or ok stores the field text; cancelling never writes it, so after done
	 * turns true a null here means nothing was submitted.
	 */
	private String value;
	/**
	 * Volatile so that a thread other than the Swing event thread, polling isDone, sees the write
	 * made by the listeners.
	 */
	private volatile boolean done = false;
	private JButton okButton;
	private JButton cancelButton;

	public JButton getCancelButton() {
		return cancelButton;
	}

	public void setCancelButton(JButton cancelButton) {
		this.cancelButton = cancelButton;
	}

	public JButton getOkButton() {
		return okButton;
	}

	public void setOkButton(JButton okButton) {
		this.okButton = okButton;
	}

	public JPanel getContentPanel() {
		return contentPanel;
	}

	public void setPasswordField(JPasswordField passwordField) {
		this.passwordField = passwordField;
	}

	public JPasswordField getPasswordField() {
		return passwordField;
	}

	/**
	 * Create a new password popup.
	 */
	public static SecurePopup loadSecurePopup() {

		// The returned dialog is not yet visible, because the constructor never calls setVisible.
		return new SecurePopup();
	}

	/**
	 * Create the dialog.
	 */
	public SecurePopup() {
		setAlwaysOnTop(true);
		setTitle("Enter password");
		setResizable(false);
		// Placed 150 px right of and 200 px below the running ServiceApp frame's top-left corner,
		// at a fixed 393 by 168 since resizing is off.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 150, ServiceApp.getRuningServiceApp()
				.getFrame().getY() + 200, 393, 168);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout each child is placed only by its own setBounds call.
		contentPanel.setLayout(null);
		contentPanel.setSize(800, 600);
		contentPanel.setVisible(true);

		passwordField = new JPasswordField();
		passwordField.setUI(new HintPasswordFieldUI("Please enter password", true, new Color(171, 173, 179),
				new Font("Segoe UI", Font.PLAIN, 13)));
		passwordField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		passwordField.setForeground(SystemColor.windowBorder);
		passwordField.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		passwordField.setBounds(27, 34, 303, 27);
		passwordField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {

					// Value is written before done, so a thread that reads done as true through
					// the volatile field also sees this value.
					setValue(passwordField.getText());
					setDone(true);
					SecurePopup.this.dispose();
				}
			}
		});
		contentPanel.add(passwordField);

		cancelButton = new JButton("Cancel");
		cancelButton.setForeground(new Color(67, 154, 234));
		// Neither button can take focus, so keyboard focus stays in the password field, where the
		// Enter handler is attached.
		cancelButton.setFocusable(false);

		cancelButton.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		cancelButton.setOpaque(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setVisible(true);
		cancelButton.setBorder(null);
		cancelButton.setBorderPainted(false);
		cancelButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancelButton.setIcon(null);
		cancelButton.setToolTipText("Cancel");
		cancelButton.setFocusable(false);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Cancel marks the dialog done without touching value, which is how a caller tells
				// cancel from submit.
				setDone(true);
				SecurePopup.this.dispose();
			}
		});
		cancelButton.setBounds(278, 87, 109, 23);

		contentPanel.add(cancelButton);

		okButton = new JButton("ok");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				// Same sequence as Enter: store the text, then mark done, then dispose.
				setValue(passwordField.getText());
				setDone(true);
				SecurePopup.this.dispose();

			}
		});
		okButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

			}
		});
		okButton.setFocusable(false);
		okButton.setRolloverIcon(new ImageIcon(SecurePopup.class.getResource("/images/ok2.png")));
		okButton.setDisabledIcon(new ImageIcon(SecurePopup.class.getResource("/images/ok2.png")));
		okButton.setIcon(new ImageIcon(SecurePopup.class.getResource("/images/ok.png")));
		okButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		okButton.setToolTipText("OK");
		okButton.setVisible(true);
		// The left margin of 28 and right margin of 14 shift the icon and text inside the 74 px
		// wide button.
		okButton.setMargin(new Insets(2, 28, 2, 14));
		okButton.setBounds(209, 83, 74, 33);

		contentPanel.add(okButton);

		// Closing from the title bar is handled like Cancel: done is set, value stays unchanged.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				setDone(true);
				SecurePopup.this.dispose();
			}
		});

	}

	/**
	 * @return the done
	 */
	public boolean isDone() {
		return done;
	}

	/**
	 * @param done
	 *            the done to set
	 */
	public void setDone(boolean done) {
		// Public, so a caller reusing the state can reset it; the listeners only ever set it to
		// true.
		this.done = done;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		// Null unless Enter or ok was used, or setValue was called directly.
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
