/*
 * Asks the user to confirm deleting a group, placed relative to the running application's main
 * frame. OK sets the DELETE_GROUP option on the given group and starts a UserGroupThread for it in
 * a thread group with audit details, then closes the dialog without waiting. Cancel and closing
 * the window only dispose the dialog.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.utils.AuditHelper;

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

public class GroupDeleteOption extends JDialog{

	
	private static final long serialVersionUID = 4913021780579695967L;


/**
 * Uses absolute positioning, so every child gets explicit bounds.
 */
private final JPanel contentPanel = new JPanel();
/**
 * Exposed through getOkButton so callers can reach the confirm button, for example to add their
 * own listeners.
 */
private final JButton okButton;
public JButton getOkButton()
{
	return okButton;
}



/**
 * Create the dialog.
 */

public GroupDeleteOption(final UserGroup userGroup) {
	
	setResizable(false);
	setAlwaysOnTop(true);
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	setTitle("GroupDeleteOption");
	setIconImage(Toolkit.getDefaultToolkit().getImage(GroupDeleteOption.class.getResource("/images/24x24"+Constant.APPLICATION_NAME+".png")));
	// Opens 150 pixels right and 250 pixels below the main frame's corner at 343 by 128. This
	// needs a running ServiceApp with a frame.
	setBounds(ServiceApp.getRuningServiceApp().getFrame().getX()+150,ServiceApp.getRuningServiceApp().getFrame().getY()+250,343,128);
	getContentPane().setLayout(new BorderLayout());
	contentPanel.setBackground(Color.WHITE);
	contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));									  								 									  
	getContentPane().add(contentPanel, BorderLayout.CENTER);
	contentPanel.setLayout(null);
	
	okButton = new JButton("OK");
	okButton.setRolloverIcon(new ImageIcon(GroupDeleteOption.class.getResource("/images/ok2.png")));
	okButton.setDisabledIcon(new ImageIcon(GroupDeleteOption.class.getResource("/images/ok2.png")));
	okButton.setIcon(new ImageIcon(GroupDeleteOption.class.getResource("/images/ok1.png")));
	okButton.setFocusable(false);
	okButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	okButton.setToolTipText("Ok");
	
	okButton.setBounds(114, 52, 65, 32);
	okButton.setMargin(new Insets(2, 28, 2, 14));
	contentPanel.add(okButton);
	
	okButton.setActionCommand("OK");
	// Makes Enter trigger the delete confirmation.
	getRootPane().setDefaultButton(okButton);
	
	okButton.addActionListener(new ActionListener() {
	
	public void actionPerformed(ActionEvent e) {
		
		 // The thread for delete the group
        ThreadGroup group = new ThreadGroup("add_group");
    	AuditHelper auditHelper = new AuditHelper("BTN_DELETE_GROUP", "DELETE_GROUP");
		AuditHelper.setUserActions(group, auditHelper);
		// Sets the option on the caller's group object itself, so the caller sees DELETE_GROUP
		// afterwards.
		userGroup.setOption("DELETE_GROUP");
		
		UserGroupThread userGroupThread =new UserGroupThread();
        userGroupThread.setIug(userGroup);
        // The delete runs in the audited thread group, and the dialog closes straight after
        // starting it.
        Thread thread=new Thread(group,userGroupThread);
        thread.start();
		
        dispose();
	}
	});
	JLabel label = new JLabel("");
	label.setIcon(new ImageIcon(ForgotPassword.class.getResource("/images/logo_2.png")));
	label.setBounds(14, 114, 125, 44);
	
	// Fixed bounds are sized for this text in the content panel's absolute layout.
	JLabel confirmLabel = new JLabel("Are you sure you want to delete group? ");
    confirmLabel.setBounds(23, 14, 299, 20);
	
    confirmLabel.setForeground(new Color(51, 51, 51));
	confirmLabel.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
	contentPanel.add(confirmLabel);
	
	
	JButton cancelButton = new JButton("Cancel");
	cancelButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	});
	
	
	cancelButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	cancelButton.setToolTipText("Cancel");
	cancelButton.setOpaque(false);
	cancelButton.setForeground(new Color(67, 154, 234));
	cancelButton.setFont(new Font("Segoe UI", Font.PLAIN, 14));
	cancelButton.setFocusable(false);
	cancelButton.setContentAreaFilled(false);
	cancelButton.setBorderPainted(false);
	cancelButton.setBorder(null);
	// Sits to the right of OK at the same height. Its only action is to close the dialog without
	// sending anything.
	cancelButton.setBounds(189, 56, 61, 23);
	
	contentPanel.add(cancelButton);
	// Handle window closing operations.
		addWindowListener(new WindowAdapter() {
			// Closing the window sends no request, the same as Cancel.
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
}
}
