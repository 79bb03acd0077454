/*
 * A modal, always-on-top confirmation dialog, built by the constructor but not shown by it. Its
 * state is partly static: getSignoutOption records the window and stores the newly built instance,
 * and the Yes handler reads the prompt label through that static reference rather than through the
 * dialog that was clicked. Yes clears the running TrayApp's download and upload threads, then
 * either starts an exit on a new thread or starts LoggedOut in a "logout" thread group with an
 * audit tracker attached. No and the close box only dispose.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.LoggedOut;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

/**
 * Modal confirmation for signing out or exiting. What Yes does depends only on the text of
 * logoutOrExit: the exit wording ServiceApp.exitFromTray sets exits, and any other text,
 * including the default, signs out.
 */
public class SignoutOption extends JDialog {

	private static final long serialVersionUID = 9012577685619226685L;

	private static Logger log = Logger.getLogger(SignoutOption.class);

	private final JPanel contentPanel = new JPanel();

	private final JButton yesbtn;
	/**
	 * The instance last built by getSignoutOption; the Yes handler checks this instance's label,
	 * so a dialog made with the bare constructor reads whatever instance this field held at the
	 * time.
	 */
	private static SignoutOption signoutOption;
	private static ServiceApp window = null;

	/**
	 * Static and overwritten by every constructor call, so all instances share the config of the
	 * newest one.
	 */
	private static IConfigFile config = null;
	private JLabel lblNewLabel;
	private JLabel logoutOrExit;

	public JLabel getLogoutOrExit() {
		return logoutOrExit;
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
	 * Window is recorded first, then a new instance replaces any earlier one in signoutOption.
	 */
	public static SignoutOption getSignoutOption(IConfigFile config, ServiceApp window) {
		SignoutOption.window = window;
		signoutOption = new SignoutOption(config);
		return signoutOption;

	}

	public SignoutOption(IConfigFile config) {

		SignoutOption.config = config;
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		setResizable(false);
		setAlwaysOnTop(true);
		setModal(true);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// With a non-empty user name such as "u1", the title becomes the display name followed by
		// " - Welcome, u1"; with no app or an empty name it falls back to "Signout Option".
		if (serviceApp != null && !StringUtils.isEmpty(serviceApp.getUserName())) {
			setTitle(Constant.DISPLAY_APP_NAME + " - Welcome, " + serviceApp.getUserName());
		} else {
			setTitle("Signout Option");
		}
		setIconImage(Toolkit.getDefaultToolkit().getImage(SignoutOption.class.getResource("/images/icon2.png")));
		// Placed 150 px right of and 230 px below the running ServiceApp frame's corner, at a
		// fixed 596 by 200.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 150, ServiceApp.getRuningServiceApp()
				.getFrame().getY() + 230, 596, 200);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);

		// Added with no bounds, so under the null layout it has zero size and stays invisible, yet
		// it can hold keyboard focus.
		JButton temp = new JButton();
		temp.setFocusable(true);
		contentPanel.add(temp);

		JLabel label_high_res = new JLabel("");
		label_high_res.setAlignmentY(Component.TOP_ALIGNMENT);
		label_high_res.setIcon(new ImageIcon(SignoutOption.class.getResource("/images/High-res-logo.png")));
		label_high_res.setBounds(221, 257, 328, 58);

		JLabel label = new JLabel("");
		label.setIcon(new ImageIcon(SignoutOption.class.getResource("/images/logo_2.png")));
		label.setBounds(15, 121, 125, 44);
		contentPanel.add(label);

		lblNewLabel = new JLabel(
				"Your file uploading are still in progress. Exiting obvoRia will stop the upload process.");
		lblNewLabel.setBounds(10, 46, 602, 19);
		lblNewLabel.setForeground(new Color(51, 51, 51));
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		contentPanel.add(lblNewLabel);

		JLabel lblNewLabel_1 = new JLabel("Please minimize this window if you want to continue uploading.");
		lblNewLabel_1.setBounds(10, 65, 424, 18);
		lblNewLabel_1.setForeground(new Color(51, 51, 51));
		lblNewLabel_1.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		contentPanel.add(lblNewLabel_1);

		yesbtn = new JButton();
		yesbtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		yesbtn.setRolloverIcon(new ImageIcon(SignoutOption.class.getResource("/images/yes_hover.png")));
		yesbtn.setDisabledIcon(new ImageIcon(SignoutOption.class.getResource("/images/yes_hover.png")));
		yesbtn.setIcon(new ImageIcon(SignoutOption.class.getResource("/images/yes.png")));
		yesbtn.setToolTipText("Yes");
		yesbtn.setBounds(415, 124, 75, 33);
		yesbtn.setMargin(new Insets(0, 0, 0, 0));
		contentPanel.add(yesbtn);

		yesbtn.setActionCommand("Yes");
		// As the default button, Yes is triggered by Enter.
		getRootPane().setDefaultButton(yesbtn);

		// Hover darkens the foreground blue, and leaving restores the lighter blue.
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
				// An exact, case-sensitive match; the default prompt "Sure you want to sign out"
				// fails it and falls through to sign-out.
				if (signoutOption.getLogoutOrExit().getText().equals("Sure you want to Exit")) {
					// Both branches clear download and upload threads before starting their work.
					TrayApp.getRunningwsca().clearDownloadThreads();
					TrayApp.getRunningwsca().clearUploadThreads();
					ExitFromTray exitFromTray = new ExitFromTray();
					// Exit runs on its own thread, so this handler returns and disposes the dialog
					// without waiting for it.
					Thread exitFromTrayThread = new Thread(exitFromTray);
					exitFromTrayThread.start();

				} else {
					TrayApp.getRunningwsca().clearDownloadThreads();
					TrayApp.getRunningwsca().clearUploadThreads();
					ThreadGroup logoutTG = new ThreadGroup("logout");
					AuditHelper tracker = new AuditHelper("BTN_LOGOUT", "LOGOUT");
					// The tracker is registered against the group before the thread starts, so it
					// is in place when LoggedOut begins running in that group.
					AuditHelper.setUserActions(logoutTG, tracker);
					new Thread(logoutTG, new LoggedOut()).start();
				}

				dispose();
			}

		});

		final JButton cancelbtn = new JButton();
		cancelbtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancelbtn.setRolloverIcon(new ImageIcon(SignoutOption.class.getResource("/images/no_hover.png")));
		cancelbtn.setDisabledIcon(new ImageIcon(SignoutOption.class.getResource("/images/no_hover.png")));
		cancelbtn.setIcon(new ImageIcon(SignoutOption.class.getResource("/images/no.png")));
		cancelbtn.setMargin(new Insets(0, 0, 0, 0));
		cancelbtn.setToolTipText("No");
		cancelbtn.setFocusable(false);
		cancelbtn.setBounds(495, 124, 75, 33);
		contentPanel.add(cancelbtn);

		// The default prompt; the Yes handler chooses exit only if this text has been replaced
		// with the exact exit wording.
		logoutOrExit = new JLabel("Sure you want to sign out");
		logoutOrExit.setForeground(new Color(51, 51, 51));
		logoutOrExit.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		logoutOrExit.setBounds(10, 15, 342, 18);
		contentPanel.add(logoutOrExit);

		JLabel lblNewLabel_2 = new JLabel();
		lblNewLabel_2.setForeground(new Color(51, 51, 51));
		lblNewLabel_2.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblNewLabel_2.setBounds(15, 13, 175, 16);
		contentPanel.add(lblNewLabel_2);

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
		// No only closes the dialog; no threads are cleared and no sign-out starts.
		cancelbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				dispose();

			}
		});

		// Closing from the title bar behaves like No.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});

	}

}
