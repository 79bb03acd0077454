/*
 * Shows a modal, always-on-top confirmation dialog that deletes a drive file when the user presses
 * Ok. The constructor builds the layout with absolute bounds, wires the listeners and ends with
 * setVisible(true). Because the dialog is modal, creating it blocks the caller until the dialog is
 * disposed. Ok records an audit entry against a new thread group, then starts the deletion on a
 * thread in that group. The grid's AccountFiles inner runnable does the work when a RecordGUI is
 * given, and PreparingDeleteFile does it otherwise. Cancel and the close button only dispose the
 * dialog.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.StringUtils;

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

public class DeleteDriveFileOption extends JDialog {

	private static final long serialVersionUID = -7831513811447612593L;
	private final JPanel contentPanel = new JPanel();
	private final JButton yesbtn;
	private JLabel lblNewLabel;

	/**
	 * recGui may be null, and that decides which runnable performs the deletion when Ok is
	 * pressed.
	 */
	public DeleteDriveFileOption(final RecordGUI recGui) {
		setResizable(false);
		setAlwaysOnTop(true);
		setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		// The title greets the user by name only when a running service app exists and reports a
		// non-empty user name; otherwise a fixed title is used.
		if (serviceApp != null
				&& !StringUtils.isEmpty(serviceApp.getUserName())) {

			this.setTitle(Constant.DISPLAY_APP_NAME + " - Welcome, "
					+ serviceApp.getUserName());
		}

		else {
			this.setTitle("Delete drive");
		}

		setIconImage(Toolkit.getDefaultToolkit().getImage(
				ClearTrashOption.class.getResource("/images/icon2.png")));
		// Places the dialog 150 px right of and 230 px below the main frame's top-left corner, at
		// a fixed 457 by 138 size; for example, a frame at (100, 50) puts the dialog at (250,
		// 280).
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 150,
				ServiceApp.getRuningServiceApp().getFrame().getY() + 230, 457,
				138);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout, every child added below appears only if it is given explicit bounds.
		contentPanel.setLayout(null);
		// This button keeps its default zero bounds under the null layout, so it is never drawn;
		// it is added only as a focusable component.
		JButton temp = new JButton();
		temp.setFocusable(true);
		contentPanel.add(temp);
		JLabel label = new JLabel("");
		label.setIcon(new ImageIcon(ClearTrashOption.class
				.getResource("/images/logo_2.png")));
		label.setBounds(15, 69, 125, 44);

		lblNewLabel = new JLabel(
				"Are you sure you want to delete the file from this drive? ");
		lblNewLabel.setBounds(14, 17, 427, 19);
		lblNewLabel.setForeground(new Color(51, 51, 51));
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));

		contentPanel.add(lblNewLabel);

		yesbtn = new JButton("Ok");
		yesbtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		yesbtn.setRolloverIcon(new ImageIcon(ClearTrashOption.class
				.getResource("/images/ok2.png")));
		yesbtn.setDisabledIcon(new ImageIcon(ClearTrashOption.class
				.getResource("/images/ok2.png")));
		yesbtn.setIcon(new ImageIcon(ClearTrashOption.class
				.getResource("/images/ok1.png")));
		yesbtn.setToolTipText("Ok");
		yesbtn.setBounds(136, 58, 60, 32);
		yesbtn.setMargin(new Insets(2, 28, 2, 14));
		contentPanel.add(yesbtn);
		yesbtn.setActionCommand("Yes");

		// Pressing Enter anywhere in the dialog fires Ok through the root pane's default button.
		getRootPane().setDefaultButton(yesbtn);

		// Hovering only swaps the button text between two shades of blue and does not affect the
		// action.
		yesbtn.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent event) {
				yesbtn.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent event) {
				yesbtn.setForeground(new Color(41, 121, 212));
			}
		});

		yesbtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A fresh thread group is created on every click, and the audit helper is
				// registered against it before the worker thread is created inside that same
				// group.
				ThreadGroup group = new ThreadGroup("delete_account_files");
				AuditHelper auditHelper = new AuditHelper(
						"BTN_DELETE_ACCOUNT_FILE",
						"DELETE_ACCOUNT_FILE");
				AuditHelper.setUserActions(group, auditHelper);
				if (recGui != null) {
					// The grid object must be an AccountFiles, because the inner
					// RemoveDriveFileFromDrive instance is bound to it. Any other type would throw
					// ClassCastException on the event thread before any thread starts.
					AccountFiles.RemoveDriveFileFromDrive removeDriveFileFromDrive = ((AccountFiles) recGui
							.getGridObject()).new RemoveDriveFileFromDrive(
							recGui);
					Thread deleteFileThread = new Thread(group,
							removeDriveFileFromDrive);
					deleteFileThread.start();
				} else {
					Thread deleteFileThread = new Thread(group,
							new PreparingDeleteFile());
					deleteFileThread.start();
				}
				// The grid refresh runs on the event thread right after start() and does not wait
				// for the deletion thread to finish.
				AccountFiles.getAccountFiles().refreshGrid();
				dispose();
			}
		});

		final JButton cancelbtn = new JButton("Cancel");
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
		cancelbtn.setBounds(201, 62, 97, 23);
		contentPanel.add(cancelbtn);

		JLabel lblThisWillDelete = new JLabel(
				"This will delete all your uploads. Please press ok to delete.");
		lblThisWillDelete.setForeground(new Color(51, 51, 51));
		lblThisWillDelete.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblThisWillDelete.setBounds(14, 33, 358, 19);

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

				// Cancel only disposes the dialog; no thread group, audit entry or deletion is
				// created.
				dispose();

			}
		});

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		setVisible(true);

	}

	/**
	 * Deletes through the AccountFiles singleton, skipping the call when none exists. It then
	 * clears AuditHelper once the call returns.
	 */
	class PreparingDeleteFile implements Runnable {

		@Override
		public void run() {
			AccountFiles accountFiles = AccountFiles.getAccountFiles();
			if (accountFiles != null) {
				accountFiles.deleteFileFromDrive();
			}
			AuditHelper.clear();

		}
	}
}
