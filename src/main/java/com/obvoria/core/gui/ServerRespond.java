/*
 * Builds and shows a modal, always-on-top alert entirely inside its constructor. Because
 * setVisible(true) on a modal dialog returns only once the dialog is disposed, the code that
 * constructs it waits until OK, Enter or the close box dismisses it. Text set through
 * getErrorLabel after the constructor returns therefore lands on a dialog that is already closed.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Modal alert dialog showing a message, by default that the server is not
 * responding.
 */
public class ServerRespond extends JDialog {

	private static final long serialVersionUID = 572828288559610400L;
	private final JPanel contentPanel = new JPanel();
	private final JButton okButton;
	private JLabel errorLabel;

	public JLabel getErrorLabel() {
		return errorLabel;
	}

	/**
	 * Create the dialog.
	 */
	public ServerRespond() {
		setResizable(false);
		setAlwaysOnTop(true);
		// Modal together with the setVisible call at the end of the constructor makes construction
		// wait for dismissal.
		setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		setTitle("Server");
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				ServerRespond.class.getResource("/images/24x24" + Constant.APPLICATION_NAME + ".png")));
		// Fixed screen position, not placed relative to the main frame as the other dialogs are.
		setBounds(200, 200, 376, 157);

		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);

		okButton = new JButton("OK");
		okButton.setRolloverIcon(new ImageIcon(ServerRespond.class.getResource("/images/ok2.png")));
		okButton.setDisabledIcon(new ImageIcon(ServerRespond.class.getResource("/images/ok2.png")));
		okButton.setIcon(new ImageIcon(ServerRespond.class.getResource("/images/ok1.png")));
		okButton.setFocusable(false);
		okButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		okButton.setToolTipText("Ok");
		okButton.setBounds(148, 68, 65, 32);
		okButton.setMargin(new Insets(2, 28, 2, 14));
		contentPanel.add(okButton);

		okButton.setActionCommand("OK");
		// As the root pane's default button, OK is triggered by Enter even though the button
		// itself cannot take focus.
		getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		JLabel label = new JLabel("");
		label.setIcon(new ImageIcon(ForgotPassword.class.getResource("/images/logo_2.png")));
		label.setBounds(14, 114, 125, 44);

		errorLabel = new JLabel("Server not responding? Try again.");
		errorLabel.setBounds(79, 25, 234, 21);
		errorLabel.setForeground(new Color(51, 51, 51));
		errorLabel.setFont(new Font("Segoe UI", Font.PLAIN, 15));

		contentPanel.add(errorLabel);
		
		
		// Closing from the title bar disposes the dialog just as OK does.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});

		// Shown last, after every component has been added; for this modal dialog the call returns
		// only once the dialog is disposed.
		setVisible(true);

	}

}
