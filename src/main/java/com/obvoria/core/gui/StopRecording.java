/*
 * Small borderless always-on-top recording bar that shows elapsed time as HH:MM:SS labels and a
 * stop button. The constructor builds the bar hidden and starts a TimerThread that updates the
 * three number labels, so the count begins when the dialog is created, not when it is shown. Stop
 * halts the timer, shuts down the SendFile recorder, disposes the bar, restores the main frame,
 * enables capture again and adds the recorded file's absolute path as a row in SendFile's file
 * collection.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.utils.OSDetector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

/**
 * Because the dialog is modal, a caller's setVisible(true) blocks until the bar is disposed.
 */
public class StopRecording extends JDialog {
	private static final long serialVersionUID = 9012577685619226685L;
	private static Logger log = Logger.getLogger(StopRecording.class);
	private final JPanel contentPanel = new JPanel();
	private final JButton btnSend;
	private Successful successful;

	public JButton getBtnSend() {
		return btnSend;
	}

	public Successful getSuccessful() {
		return successful;
	}

	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);

	private TimerThread timerThread;
	private String fileName;

	/**
	 * Create the dialog.
	 */
	public StopRecording(final String fileName) {
		this.fileName = fileName;
		// The return value is not used; the call is made only for its effect inside ServiceApp.
		ServiceApp.getRuningServiceApp();

		setResizable(false);
		setAlwaysOnTop(true);
		setModal(true);
		setUndecorated(true);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Stop Recording");
		setIconImage(Toolkit
				.getDefaultToolkit()
				.getImage(
						StopRecording.class
								.getResource("/images/24x24" + Constant.APPLICATION_NAME + ".png")));

		// The 166x38 bounds fit the time readout and the stop button into one small bar near the
		// top-left corner of the screen.
		setBounds(10, 10, 166, 38);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		contentPanel.setBackground(new Color(67, 154, 234));

		JButton temp = new JButton();
		temp.setFocusable(true);
		contentPanel.add(temp);

		JLabel label_high_res = new JLabel("");
		label_high_res.setAlignmentY(Component.TOP_ALIGNMENT);
		label_high_res.setIcon(new ImageIcon(StopRecording.class
				.getResource("/images/High-res-logo.png")));
		label_high_res.setBounds(221, 257, 328, 58);

		{
			btnSend = new JButton("");
			btnSend.setBorder(null);
			btnSend.setBorderPainted(false);
			btnSend.setFocusable(false);
			btnSend.setContentAreaFilled(false);
			btnSend.setBackground(new Color(67, 154, 234));
			btnSend.setRolloverIcon(new ImageIcon(StopRecording.class
					.getResource("/images/stopRec.png")));
			btnSend.setDisabledIcon(new ImageIcon(StopRecording.class
					.getResource("/images/stopRec.png")));
			btnSend.setIcon(new ImageIcon(StopRecording.class
					.getResource("/images/stopRec.png")));
			btnSend.setFocusable(false);
			btnSend.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			btnSend.setToolTipText("Stop");
			btnSend.setForeground(Color.WHITE);
			btnSend.setBounds(56, 3, 105, 32);
			btnSend.setMargin(new Insets(2, 28, 2, 14));
			contentPanel.add(btnSend);
			btnSend.setActionCommand("Send");
			// Makes Enter fire the stop action even though the button itself never takes focus.
			getRootPane().setDefaultButton(btnSend);

		}

		JLabel hhlbl = new JLabel("00");

		hhlbl.setBounds(5, 13, 14, 14);

		// On Mac the number labels get wider boxes and shifted positions, here and for each label
		// below, so the "00:00:00" readout does not clip or overlap.
		if (OSDetector.isMac()) {
			hhlbl.setBounds(0, 13, 19, 14);
		}
		hhlbl.setForeground(Color.WHITE);
		contentPanel.add(hhlbl);

		JLabel lblNewLabel = new JLabel(":");
		lblNewLabel.setBounds(17, 13, 10, 14);
		if (OSDetector.isMac()) {
			lblNewLabel.setBounds(16, 13, 10, 14);
		}
		lblNewLabel.setForeground(Color.WHITE);
		contentPanel.add(lblNewLabel);

		JLabel mmlbl = new JLabel("00");

		mmlbl.setBounds(20, 13, 14, 14);

		if (OSDetector.isMac()) {
			mmlbl.setBounds(21, 13, 19, 14);
		}
		mmlbl.setForeground(Color.WHITE);
		contentPanel.add(mmlbl);

		JLabel lblNewLabel_1 = new JLabel(":");
		lblNewLabel_1.setBounds(32, 13, 10, 14);
		if (OSDetector.isMac()) {
			lblNewLabel_1.setBounds(37, 13, 10, 14);

		}
		lblNewLabel_1.setForeground(Color.WHITE);
		contentPanel.add(lblNewLabel_1);

		JLabel sslbl = new JLabel("00");

		sslbl.setBounds(35, 13, 15, 14);
		if (OSDetector.isMac()) {
			sslbl.setBounds(41, 13, 19, 14);

		}
		sslbl.setForeground(Color.WHITE);
		contentPanel.add(sslbl);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});

		// The dialog is built hidden; the caller must show it.
		setVisible(false);

		// The timer starts at construction with the three labels it updates, so elapsed time
		// counts from here.
		timerThread = new TimerThread(hhlbl, mmlbl, sslbl);
		timerThread.start();

		// Order matters: the timer stops first so the readout freezes, the recorder shuts down
		// before the file is registered, and the bar is disposed before the main frame is
		// restored.
		btnSend.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				timerThread.setRunning(false);

				SendFile.getSendFile().getJr().shutdown();

				dispose();
				ServiceApp.getRuningServiceApp().getFrame().setState(java.awt.Frame.NORMAL);
				
				SendFile sendFile = SendFile.getSendFile();

				sendFile.getCapturelbl().setEnabled(true);
				
				// getAbsolutePath resolves a relative name against the working directory, so
				// "rec.avi" becomes a full path before it is added to the collection.
				File captureFile = new File(fileName);
				String filePath = captureFile.getAbsolutePath();
				sendFile.getFileCollection().addFileRow(filePath, null);

			}
		});

	}

}
