/*
 * Shows a modal, always-on-top dialog that asks whether to exit processing, placed just below and
 * to the right of the running QuickServiceApp main frame. OK switches the given app's main frame
 * to exit when it is closed, then disposes the dialog. Cancel and the window's close button only
 * dispose it. The prompt label is exposed through a getter so callers can change its text before
 * showing the dialog.
 */
package com.obvoria.core.gui.QuickUploads;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.ForgotPassword;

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

public class CloseOption extends JDialog {
	
	
	private static final long serialVersionUID = 2853294651059815054L;
	private final JPanel contentPanel = new JPanel();
	private final JButton okButton;
	private JLabel groupNameLabel;
	
	/**
	 * Lets callers reword the prompt; the label is created in the constructor, so this is never
	 * null once the dialog exists.
	 */
	public JLabel getGroupNameLabel() {
		return groupNameLabel;
	}
	
	
	public CloseOption(final QuickServiceApp quickServiceApp){
		setResizable(false);
		setAlwaysOnTop(true);
		// Because the dialog is modal, calling setVisible(true) blocks the caller until one of the
		// buttons or the close button disposes it.
		setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("ObvoRia");
		setIconImage(Toolkit.getDefaultToolkit().getImage(CloseOption.class.getResource("/images/24x24"+Constant.APPLICATION_NAME+".png")));
		// Position comes from the registered running app, not from the constructor argument, so a
		// running app must exist even when null is passed; a frame at (100, 200) puts this 376x129
		// dialog at (150, 250).
		setBounds(QuickServiceApp.getRunningQuickServiceApp().getMainFrame().getX()+50, QuickServiceApp.getRunningQuickServiceApp().getMainFrame().getY()+50, 376, 129);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout each setBounds call below is an absolute pixel position inside the
		// panel, so resizing the dialog would not reflow anything.
		contentPanel.setLayout(null);
		
		okButton = new JButton("OK");
		okButton.setRolloverIcon(new ImageIcon(CloseOption.class.getResource("/images/ok2.png")));
		okButton.setDisabledIcon(new ImageIcon(CloseOption.class.getResource("/images/ok2.png")));
		okButton.setIcon(new ImageIcon(CloseOption.class.getResource("/images/ok1.png")));
		okButton.setFocusable(false);
		okButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		okButton.setToolTipText("Ok");
		okButton.setBounds(114, 52, 65, 32);
		okButton.setMargin(new Insets(2, 28, 2, 14));
		contentPanel.add(okButton);
		okButton.setActionCommand("OK");
		// Making OK the default button means pressing Enter confirms the exit.
		getRootPane().setDefaultButton(okButton);
		
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// OK does not end the program itself; it only makes the main frame exit the JVM
				// the next time that frame is closed. Without braces the null check covers only
				// the next line, so dispose runs in both cases.
				if(quickServiceApp!=null)
				 quickServiceApp.getMainFrame().setDefaultCloseOperation(JDialog.EXIT_ON_CLOSE);
				 CloseOption.this.dispose();	
			}
		});
		
		
		JLabel label = new JLabel("");
		label.setIcon(new ImageIcon(ForgotPassword.class.getResource("/images/logo_2.png")));
		label.setBounds(14, 114, 125, 44);
		
		groupNameLabel = new JLabel("Are you sure you want to exit processing?");
		groupNameLabel.setVisible(true);
		groupNameLabel.setBounds(52, 14, 299, 20);
		groupNameLabel.setForeground(new Color(51,51,51));
		groupNameLabel.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		contentPanel.add(groupNameLabel);
		
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				 CloseOption.this.dispose();
				}
		      });
		cancelButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancelButton.setToolTipText("Cancel");
        cancelButton.setOpaque(false);
		cancelButton.setForeground(new Color(67,154,234));
		cancelButton.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		cancelButton.setFocusable(false);
	    cancelButton.setContentAreaFilled(false);
	    cancelButton.setBorderPainted(false);
	    cancelButton.setBorder(null);
		
		cancelButton.setBounds(189, 56, 61, 23);
		contentPanel.add(cancelButton);	
		
		 // Closing the window counts as Cancel: the dialog is disposed and the main frame's close
		 // behaviour is left unchanged.
		 addWindowListener(new WindowAdapter() {
             @Override
           public void windowClosing(WindowEvent e) {
           	 CloseOption.this.dispose();
          }
  });
		
	}
	
	
}
