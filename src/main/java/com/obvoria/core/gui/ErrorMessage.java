/*
 * Shows a non-modal dialog that displays the given text as HTML beside an Ok button that closes
 * it. The constructor positions the dialog relative to the main frame and makes it visible at
 * once, so callers only need to create it.
 */
package com.obvoria.core.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ErrorMessage extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JButton okButton;

	public ErrorMessage(String message) {
		// These bounds are overwritten by the frame-relative bounds set a few lines below.
		setBounds(100, 100, 439, 188);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		setIconImage(Toolkit
				.getDefaultToolkit()
				.getImage(
						ErrorMessage.class.getResource("/images/icon2.png")));
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 150,
				ServiceApp.getRuningServiceApp().getFrame().getY() + 230, 444,
				199);
		contentPanel.setLayout(null);
		this.setResizable(false);
		// Because the dialog is non-modal, the constructor returns right after setVisible and the
		// caller continues while the message stays on screen.
		this.setModal(false);


		StringBuilder sb = new StringBuilder(64);
		// The html tags make the JLabel render the text as HTML, so long text wraps within the
		// label's 414 by 64 bounds and any markup in message is interpreted as well.
		sb.append("<html>" + message + "</html>");
		JLabel lblNewLabel = new JLabel(sb.toString());
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblNewLabel.setBounds(10, 27, 414, 64);
		contentPanel.add(lblNewLabel);

		{
			okButton = new JButton("Ok");
			okButton.setFocusable(false);

			okButton.setRolloverIcon(new ImageIcon(MoreInfo.class
					.getResource("/images/ok2.png")));
			okButton.setDisabledIcon(new ImageIcon(MoreInfo.class
					.getResource("/images/ok2.png")));
			okButton.setIcon(new ImageIcon(MoreInfo.class
					.getResource("/images/ok1.png")));
			okButton.setToolTipText("Ok");
			okButton.setBounds(356, 102, 60, 32);
			okButton.setMargin(new Insets(2, 28, 2, 14));
			contentPanel.add(okButton);
			okButton.setActionCommand("OK");

			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Ok only disposes the dialog; it reports nothing back to the creator.
					dispose();

				}
			});
			// Enter closes the dialog through the default button, even though the button itself is
			// not focusable.
			getRootPane().setDefaultButton(okButton);
		}

		this.setVisible(true);
	}

}
