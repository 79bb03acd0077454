/*
 * Shows a modal, always-on-top prompt asking whether an unavailable file should be downloaded
 * again, and acts on the answer. The constructor builds every component and then shows the dialog,
 * so constructing it is the whole use. "Yes" passes the pending upload to either the RecordGUI or
 * the SmallViewGrid given, through its showFilePendingStatus. "No", the window's close box and
 * "Yes" itself all end by disposing the dialog.
 */
package com.obvoria.core.gui;

import com.obvoria.core.gui.QuickUploads.SmallViewGrid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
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
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class FileOverrideAlert extends JDialog {

	private static final long serialVersionUID = -4954864836565552139L;

	private static Logger log = Logger.getLogger(FileOverrideAlert.class);

	private final JPanel contentPanel = new JPanel();
	private final JButton yesbtn;
	private JLabel lblNewLabel;

	/**
	 * rgui is checked first, and svg is only consulted when rgui is null, so if both are given
	 * only the RecordGUI is acted on.
	 */
	public FileOverrideAlert(final RecordGUI rgui, final SmallViewGrid svg, boolean isInbox) {
		setResizable(false);
		setAlwaysOnTop(true);
		// Because the dialog is modal and setVisible(true) is the constructor's last step, the
		// constructor does not return to its caller until the dialog has been disposed.
		setModal(true);

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("ObvoRia");
		setIconImage(Toolkit.getDefaultToolkit()
				.getImage(FileOverrideAlert.class.getResource("/images/icon2.png")));
		// The dialog is placed 150 px right of and 230 px below the running app frame's corner, so
		// that frame must exist when this is constructed.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 150, ServiceApp.getRuningServiceApp().getFrame().getY() + 230, 367, 146);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		// This button gets no bounds under the null layout, so it has zero size and is not seen,
		// though it can hold focus.
		JButton temp = new JButton();
		temp.setFocusable(true);
		contentPanel.add(temp);
		

		JLabel label = new JLabel("");
		label.setIcon(new ImageIcon(FileOverrideAlert.class.getResource("/images/logo_2.png")));
		label.setBounds(15, 69, 125, 44);
		contentPanel.add(label);

		lblNewLabel = new JLabel("File is not available. Do you want download it again.");
		lblNewLabel.setBounds(12, 29, 335, 19);
		lblNewLabel.setForeground(new Color(51, 51, 51));
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		contentPanel.add(lblNewLabel);

		yesbtn = new JButton("Yes");
		yesbtn.setRolloverIcon(new ImageIcon(FileOverrideAlert.class.getResource("/images/yes_hover.png")));
		yesbtn.setDisabledIcon(new ImageIcon(FileOverrideAlert.class.getResource("/images/yes_hover.png")));
		yesbtn.setIcon(new ImageIcon(FileOverrideAlert.class.getResource("/images/yes.png")));
		yesbtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		yesbtn.setToolTipText("Yes");
		yesbtn.setBounds(177, 69, 71, 33);
		yesbtn.setMargin(new Insets(2, 28, 2, 14));
		contentPanel.add(yesbtn);
		yesbtn.setActionCommand("Yes");
		// Pressing Enter anywhere in the dialog fires the Yes action.
		getRootPane().setDefaultButton(yesbtn);
		yesbtn.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseExited(MouseEvent arg0) {
				yesbtn.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				yesbtn.setForeground(new Color(41, 121, 212));
			}
		});
		yesbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Status is only shown when the upload exists and already has an id, and nothing
				// else happens on this path.
				if (rgui != null) {
					if (rgui.getUpload() != null && rgui.getUpload().getId() != null) {
						rgui.showFilePendingStatus(rgui.getUpload());
					}
				} else if (svg != null) {
					// On the grid path the main app window is shown first, so the pending status
					// appears in a visible window.
					if (ServiceApp.getRuningServiceApp() != null) {
						ServiceApp.getRuningServiceApp().show();
					}

					if (svg.getUpload() != null && svg.getUpload().getId() != null) {
						svg.showFilePendingStatus(svg.getUpload());
					}
				}
				// The dialog is disposed even when neither branch found an upload to act on.
				FileOverrideAlert.this.dispose();
			}
		});

		final JButton cancelbtn = new JButton();
		cancelbtn.setRolloverIcon(new ImageIcon(SignoutOption.class.getResource("/images/no_hover.png")));
		cancelbtn.setDisabledIcon(new ImageIcon(SignoutOption.class.getResource("/images/no_hover.png")));
		cancelbtn.setIcon(new ImageIcon(SignoutOption.class.getResource("/images/no.png")));
		cancelbtn.setMargin(new Insets(0, 0, 0, 0));
		cancelbtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancelbtn.setToolTipText("No");
		// Not focusable, so neither keyboard focus nor the Enter key ever lands on No.
		cancelbtn.setFocusable(false);
		cancelbtn.setBounds(258, 69, 71, 33);
		contentPanel.add(cancelbtn);
		cancelbtn.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseExited(MouseEvent arg0) {
				cancelbtn.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				cancelbtn.setForeground(new Color(41, 121, 212));
			}
		});
		cancelbtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				FileOverrideAlert.this.dispose();
			}
		});
		// Closing the window only disposes the dialog, with no upload action, the same as pressing
		// No.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				FileOverrideAlert.this.dispose();
			}
		});

		setVisible(true);
	}

}
