/*
 * Builds a fixed-size, modal, always-on-top dialog that shows the details of one shared file taken
 * from an UploadBean: its name, sender, recipients, shared time and message. All the work happens
 * in the constructor. It lays out labels and a read-only text area with absolute bounds on a white
 * panel, and picks each label's text from the bean, falling back when names are missing. The
 * running ServiceApp, when there is one, supplies the user name for the title and the main frame
 * position the dialog opens near. The OK button and the close action both dispose the dialog.
 */
package com.obvoria.core.gui;

import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.utils.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class MoreInfo extends JDialog {

	private static final long serialVersionUID = -764727372644378697L;
	/**
	 * White panel that fills the center of the content pane; every visible component is placed on
	 * it by absolute coordinates.
	 */
	private final JPanel contentPanel = new JPanel();
	
	private final JButton okButton;
	private JLabel userName;
	
	/**
	 * Recipient label, built late in the constructor; its text and tooltip depend on the bean's
	 * file view, and it keeps the placeholder "to" when no branch sets them.
	 */
	private JLabel lblTo_1;
	
	/**
	 * Create the dialog.
	 */
	public MoreInfo(UploadBean upload) {
		setResizable(false);
		setAlwaysOnTop(true);
		setModal(true);
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		// The welcome title needs both a running ServiceApp and a non-empty user name; otherwise
		// the generic title is used.
		if(serviceApp != null && !StringUtils.isEmpty(serviceApp.getUserName())){
			setTitle(Constant.DISPLAY_APP_NAME + " - Welcome, "+serviceApp.getUserName());
		}else{
			setTitle("More Information");
		}
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(MoreInfo.class.getResource("/images/icon2.png")));
		// Opens 150 px right of and 250 px below the main frame's top-left corner, when there is
		// one, at a fixed 425x266 size.
		setSize(425, 266);
		if(serviceApp != null)
			setLocation(serviceApp.getFrame().getX()+150, serviceApp.getFrame().getY()+250);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout, each added component appears only at the position and size its own
		// setBounds call gives it.
		contentPanel.setLayout(null);
		
		JLabel label_high_res = new JLabel("");
		label_high_res.setAlignmentY(Component.TOP_ALIGNMENT);
		label_high_res.setIcon(new ImageIcon(MoreInfo.class.getResource("/images/High-res-logo.png")));
		label_high_res.setBounds(221, 257, 328, 58);
		
		okButton = new JButton("Ok");
		okButton.setFocusable(false);
		okButton.setRolloverIcon(new ImageIcon(MoreInfo.class.getResource("/images/ok2.png")));
		okButton.setDisabledIcon(new ImageIcon(MoreInfo.class.getResource("/images/ok2.png")));
		okButton.setIcon(new ImageIcon(MoreInfo.class.getResource("/images/ok1.png")));
		okButton.setToolTipText("Ok");
		okButton.setBounds(346, 198, 60, 32);
		okButton.setMargin(new Insets(2, 28, 2, 14));
		contentPanel.add(okButton);
		okButton.setActionCommand("OK");
		okButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		// Making OK the default button lets Enter close the dialog through the same dispose call.
		getRootPane().setDefaultButton(okButton);
		

		JButton cancelButton = new JButton("Cancel");
		cancelButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancelButton.setMargin(new Insets(2, 28, 2, 14));
		cancelButton.setIcon(new ImageIcon(MoreInfo.class.getResource("/images/Cancel.png")));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		cancelButton.setBounds(187, 167, 60, 32);
		cancelButton.setActionCommand("Cancel");
		
		JLabel label = new JLabel("");
		label.setIcon(new ImageIcon(MoreInfo.class.getResource("/images/logo_2.png")));
		label.setBounds(10, 192, 125, 44);
		
		JLabel lblNewLabel_2 = new JLabel("Makes sharing easy");
		lblNewLabel_2.setBounds(102, 237, 132, 33);
		lblNewLabel_2.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		
		JScrollPane scrollPane_1 = new JScrollPane();
		scrollPane_1.setBorder(new LineBorder(Color.lightGray));
		scrollPane_1.setBounds(12, 96, 394, 92);
		contentPanel.add(scrollPane_1);
		
		JTextArea message = new JTextArea();
		// Wrapping at word boundaries keeps long messages inside the 394 px wide scroll pane, so
		// they scroll down rather than sideways.
		message.setLineWrap(true);
		message.setWrapStyleWord(true);
		message.setText(upload.getDriveMessage());
		message.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		message.setForeground(new Color(0, 0, 0));
		message.setEditable(false);
		scrollPane_1.setViewportView(message);
		
		JLabel fileName = new JLabel("file Name");
		fileName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Names of 25 or more characters are cut to their first 25, so a 30-character name shows
		// characters 0 to 24, while the tooltip below always carries the full name.
		if(upload.getDriveFileName().length() >= 25)
			fileName.setText(upload.getDriveFileName().substring(0, 25));
		else	
			fileName.setText(upload.getDriveFileName());
		fileName.setToolTipText(upload.getDriveFileName());
		fileName.setForeground(new Color(0, 0, 0));
		fileName.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		fileName.setBounds(69, 11, 170, 20);
		contentPanel.add(fileName);
		
		userName = new JLabel("User name");
		userName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// The sender's display name is preferred; when it is null or empty, the sender's mail
		// address is shown in both text and tooltip instead.
		if(upload.getDriveNameFrom() != null && !upload.getDriveNameFrom().isEmpty())
		{	
			userName.setText(upload.getDriveNameFrom());
			userName.setToolTipText(upload.getDriveNameFrom());
		}
		else{
			userName.setText(upload.getDriveMailFrom());
			userName.setToolTipText(upload.getDriveMailFrom());
		}
		userName.setForeground(new Color(0, 0, 0));
		userName.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		userName.setBounds(69, 30, 187, 18);
		contentPanel.add(userName);
		
		JLabel timingLbl = new JLabel("");
		timingLbl.setForeground(new Color(0, 0, 0));
		timingLbl.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		timingLbl.setBounds(290, 13, 129, 14);
		timingLbl.setText(upload.getSharedOn());
		contentPanel.add(timingLbl);
		
		JLabel lblTime = new JLabel("Time :");
		lblTime.setBounds(254, 13, 46, 14);
		lblTime.setForeground(new Color(0, 0, 0));
		lblTime.setFont(new Font("Segoe UI", Font.BOLD, 11));
		contentPanel.add(lblTime);
		
		JLabel lblNewLabel = new JLabel("File Name :");
		lblNewLabel.setFont(new Font("Segoe UI", Font.BOLD, 11));
		lblNewLabel.setBounds(9, 15, 58, 14);
		contentPanel.add(lblNewLabel);
		
		JLabel lblNewLabel_1 = new JLabel("From :");
		lblNewLabel_1.setFont(new Font("Segoe UI", Font.BOLD, 11));
		lblNewLabel_1.setBounds(10, 33, 46, 14);
		contentPanel.add(lblNewLabel_1);
		
		JLabel lblNewLabel_3 = new JLabel("Message :");
		lblNewLabel_3.setFont(new Font("Segoe UI", Font.BOLD, 11));
		lblNewLabel_3.setBounds(11, 77, 53, 14);
		contentPanel.add(lblNewLabel_3);
		
		JLabel lblTo = new JLabel("To :");
		lblTo.setFont(new Font("Segoe UI", Font.BOLD, 11));
		lblTo.setBounds(12, 51, 46, 14);
		contentPanel.add(lblTo);
		
		lblTo_1 = new JLabel("to");
		lblTo_1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		String fileView = upload.getFileView();
		// In the INBOX and GROUPS views the choice depends on whether a sender mail is present. If
		// it is, the recipient name is shown with the recipient mail as tooltip; otherwise the
		// recipient mail is used for both.
		if("INBOX".equals(fileView)){
			if(!StringUtils.isEmpty(upload.getDriveMailFrom())){
				lblTo_1.setText(upload.getDriveNameTo());
				lblTo_1.setToolTipText(upload.getDriveMailTo());
			}else{
				lblTo_1.setText(upload.getDriveMailTo());
				lblTo_1.setToolTipText(upload.getDriveMailTo());
			}
		}
		else if("GROUPS".equals(fileView)){
			if(!StringUtils.isEmpty(upload.getDriveMailFrom())){
				lblTo_1.setText(upload.getDriveNameTo());
				lblTo_1.setToolTipText(upload.getDriveMailTo());
			}else{
				lblTo_1.setText(upload.getDriveMailTo());
				lblTo_1.setToolTipText(upload.getDriveMailTo());
			}
		}
		else if(upload.getDriveMailTo() != null){
			String strMailTo = upload.getDriveMailTo();
			String strNameTo = upload.getDriveNameTo();
			if(strMailTo.split(",").length > 1){
				lblTo_1.setText(strMailTo);
				lblTo_1.setToolTipText(strMailTo);
			}else{
				if(!StringUtils.isEmpty(strNameTo)){
					lblTo_1.setText(strNameTo);
					lblTo_1.setToolTipText(strNameTo);
				}else{
					lblTo_1.setText(strMailTo);
					lblTo_1.setToolTipText(strMailTo);
				}
			}
		}
		
		lblTo_1.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		lblTo_1.setBounds(69, 49, 299, 19);
		contentPanel.add(lblTo_1);
		
		Panel panel_1 = new Panel();
		panel_1.setForeground(new Color(255, 255, 255));
		panel_1.setBackground(new Color(204, 204, 204));
		panel_1.setBounds(0, 221, 382, 1);
		
		// The dialog is modal, so this call blocks the constructor until the dialog is hidden or
		// disposed.
		setVisible(true);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
	}
	
}
