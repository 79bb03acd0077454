/*
 * Shows a confirmation dialog for disconnecting one drive, with a checkbox that decides the
 * deleted flag sent with the request. Ok copies the checkbox state and the account into a
 * DeleteApp. It then registers an AuditHelper against a new thread group, starts the worker in
 * that group and closes the dialog without waiting. Cancel, the close box and Ok all end by
 * disposing the dialog. The running ServiceApp frame must exist, because the dialog's position is
 * taken from it.
 */
package com.obvoria.core.gui;

import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.utils.AuditHelper;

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
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class DeleteAppOption extends JDialog {

	private static final long serialVersionUID = -7831513811447612593L;
	private static Logger log = Logger.getLogger(DeleteAppOption.class);
	
	private final JPanel contentPanel = new JPanel();
	private final JButton yesbtn;
	private JLabel lblNewLabel;
	/**
	 * Read only when Ok is clicked, so its state at that moment becomes the worker's deleted flag.
	 */
	private JCheckBox chckbxNewCheckBox;

	public DeleteAppOption(UserAccount account) {
		setResizable(false);
		setAlwaysOnTop(true);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle("Disconnect drive");
		setIconImage(Toolkit.getDefaultToolkit().getImage(
						ClearTrashOption.class.getResource("/images/icon2.png")));
		// Placed 150 pixels right of and 230 pixels below the main frame's origin, at a size of
		// 444 by 199.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX()+150, ServiceApp.getRuningServiceApp().getFrame().getY()+230, 444, 199);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// There is no layout manager, so a component appears only once setBounds has placed it.
		contentPanel.setLayout(null);
		// It is added without bounds, so under the null layout it keeps zero size and is not
		// drawn.
		JButton temp = new JButton();
	    temp.setFocusable(true);
	    
	    contentPanel.add(temp);

		JLabel label = new JLabel("");
		label.setIcon(new ImageIcon(ClearTrashOption.class.getResource("/images/logo_2.png")));
		label.setBounds(15, 69, 125, 44);
		
		lblNewLabel = new JLabel("Are you sure you want to disconnect this drive? ");
		lblNewLabel.setBounds(15, 17, 413, 19);
		lblNewLabel.setForeground(new Color(51, 51, 51));
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		contentPanel.add(lblNewLabel);
		
		yesbtn = new JButton("Ok");
		yesbtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		yesbtn.setRolloverIcon(new ImageIcon(ClearTrashOption.class.getResource("/images/ok2.png")));
		yesbtn.setDisabledIcon(new ImageIcon(ClearTrashOption.class.getResource("/images/ok2.png")));
		yesbtn.setIcon(new ImageIcon(ClearTrashOption.class.getResource("/images/ok1.png")));
		yesbtn.setToolTipText("Ok");
		yesbtn.setBounds(276, 116, 60, 32);
		yesbtn.setMargin(new Insets(2, 28, 2, 14));
		contentPanel.add(yesbtn);
		yesbtn.setActionCommand("Yes");
		// Pressing Enter in the dialog fires Ok.
		getRootPane().setDefaultButton(yesbtn);
		// Darkens the text while the pointer is over the button and restores it on exit. Cancel
		// uses the same colour pair.
		yesbtn.addMouseListener(new MouseAdapter() {
			     @Override
			     public void mouseExited(MouseEvent arg0) {
			    	 yesbtn.setForeground(new Color(67,154,234));
			     }
			     @Override
			     public void mouseEntered(MouseEvent arg0) {
			    	 yesbtn.setForeground(new Color(41,121,212));
			     }
			    });
		yesbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The helper is registered against this group before the worker thread is created
				// inside it. DeleteApp clears the audit when its run ends normally.
				ThreadGroup group = new ThreadGroup("delete_account");
				AuditHelper auditHelper = new AuditHelper("BTN_DELETE_ACCOUNT","DELETE_ACCOUNT");
				AuditHelper.setUserActions(group, auditHelper);
				DeleteApp deleteApp = new DeleteApp();
				deleteApp.setApp("DELETE_APPLICATION");
				// The box sits beside the label about deleting the drive's files, and its state
				// reaches ClearTrash as the deleted flag.
				deleteApp.setDeleted(chckbxNewCheckBox.isSelected());
				deleteApp.setAccount(account);
				Thread deleteAppThreadz = new Thread(group,deleteApp);
				deleteAppThreadz.start();
				// The dialog closes at once while the worker is still running. Progress and
				// results are shown through ServiceApp.
				dispose();
			}
		});

		JButton cancelbtn = new JButton("Cancel");
		cancelbtn.setForeground(new Color(67,154,234));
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
		cancelbtn.setBounds(317, 120, 114, 23);
		contentPanel.add(cancelbtn);
		
		JLabel lblThisWillDelete = new JLabel("You will no longer be able to upload files to this drive.");
		lblThisWillDelete.setForeground(new Color(51, 51, 51));
		lblThisWillDelete.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblThisWillDelete.setBounds(14, 38, 414, 19);
		contentPanel.add(lblThisWillDelete);
		
		chckbxNewCheckBox = new JCheckBox("");
		// The three checks come down to one rule: preselect when the account is disabled or
		// disconnected. An enabled, connected account starts unchecked. A disabled one starts
		// checked whatever its disconnect flag is.
		boolean preselectDelete = false;
		if(!account.isEnabled() && account.getDisconnect()==true){
			preselectDelete = true;
		}
		if(!account.isEnabled()){
			preselectDelete = true;
		}
		if(account.getDisconnect()==true){
			preselectDelete = true;
		}
		if(preselectDelete){
		chckbxNewCheckBox.setSelected(true);
		}
		// Custom images replace the default box look in both the checked and unchecked states.
		chckbxNewCheckBox.setSelectedIcon(new ImageIcon(DeleteAppOption.class.getResource("/images/checkbox_tic.png")));
		chckbxNewCheckBox.setIcon(new ImageIcon(DeleteAppOption.class.getResource("/images/checkbox.png")));
		chckbxNewCheckBox.setOpaque(false);
		
		chckbxNewCheckBox.setForeground(new Color(51, 51, 51));
		chckbxNewCheckBox.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		chckbxNewCheckBox.setBounds(11, 69, 23, 23);
		contentPanel.add(chckbxNewCheckBox);
		
		JLabel lblNewLabel_1 = new JLabel("Delete all the files stored in this drive.");
		lblNewLabel_1.setForeground(new Color(51, 51, 51));
		lblNewLabel_1.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblNewLabel_1.setBounds(35, 69, 393, 21);
		contentPanel.add(lblNewLabel_1);
		cancelbtn.addMouseListener(new MouseAdapter() {
			     @Override
			     public void mouseExited(MouseEvent arg0) {
			    	 cancelbtn.setForeground(new Color(67,154,234));
			     }
			     @Override
			     public void mouseEntered(MouseEvent arg0) {
			    	 cancelbtn.setForeground(new Color(41,121,212));
			     }
			    });
		cancelbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		// Closing through the window's close box disposes the dialog without starting any work.
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				dispose();

			}
		});

	}
	public JButton getYesbtn() {
		return yesbtn;
	}
	/**
	 * Returns the box whose state the Ok listener reads.
	 */
	public JCheckBox getChckbxNewCheckBox() {
		return chckbxNewCheckBox;
	}
	/**
	 * The Ok listener reads this field at click time. A replacement set here therefore supplies
	 * the deleted flag, even though only the original box was added to the panel.
	 */
	public void setChckbxNewCheckBox(JCheckBox chckbxNewCheckBox) {
		this.chckbxNewCheckBox = chckbxNewCheckBox;
	}
	
}
