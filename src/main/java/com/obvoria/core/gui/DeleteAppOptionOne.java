/*
 * Shows a confirmation dialog for deleting one drive. Ok starts a DeleteApp for the given account
 * with the deleted flag always true, then closes the dialog without waiting. There is no checkbox,
 * and the worker runs on a plain thread with no thread group or AuditHelper registration. Cancel
 * and the close box only dispose the dialog. The dialog's position is taken from the running
 * ServiceApp frame, which must exist.
 */
package com.obvoria.core.gui;

import com.obvoria.core.network.user.UserAccount;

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

public class DeleteAppOptionOne extends JDialog {

	private static final long serialVersionUID = -7831513811447612593L;
	private static Logger log = Logger.getLogger(DeleteAppOptionOne.class);
	
	private final JPanel contentPanel = new JPanel();
	private final JButton yesbtn;
	private JLabel lblNewLabel;

	public DeleteAppOptionOne(UserAccount account) {
		setResizable(false);
		setAlwaysOnTop(true);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle("Delete drive");
		setIconImage(Toolkit.getDefaultToolkit().getImage(
						ClearTrashOption.class.getResource("/images/icon2.png")));
		// Uses the same offset from the main frame as the disconnect dialog but a smaller size of
		// 369 by 147, so the controls sit higher.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX()+150, ServiceApp.getRuningServiceApp().getFrame().getY()+230, 369, 147);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout, a component appears only once setBounds has placed it.
		contentPanel.setLayout(null);
		// It is added without bounds, so it keeps zero size and is not drawn.
		JButton temp = new JButton();
		temp.setFocusable(true);

		contentPanel.add(temp);

		JLabel label = new JLabel("");
		label.setIcon(new ImageIcon(ClearTrashOption.class.getResource("/images/logo_2.png")));
		label.setBounds(15, 69, 125, 44);
		
		lblNewLabel = new JLabel("Are you sure you want to delete this drive? ");
		lblNewLabel.setBounds(14, 12, 339, 38);
		lblNewLabel.setForeground(new Color(51, 51, 51));
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		contentPanel.add(lblNewLabel);
		yesbtn = new JButton("Ok");
		yesbtn.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		yesbtn.setRolloverIcon(new ImageIcon(ClearTrashOption.class
				.getResource("/images/ok2.png")));
		yesbtn.setDisabledIcon(new ImageIcon(ClearTrashOption.class
				.getResource("/images/ok2.png")));
		yesbtn.setIcon(new ImageIcon(ClearTrashOption.class
				.getResource("/images/ok1.png")));
		yesbtn.setToolTipText("Ok");
		yesbtn.setBounds(202, 68, 60, 32);
		yesbtn.setMargin(new Insets(2, 28, 2, 14));
		contentPanel.add(yesbtn);
		yesbtn.setActionCommand("Yes");
		// Pressing Enter in the dialog fires Ok.
		getRootPane().setDefaultButton(yesbtn);
		// Darkens the Ok text while the pointer is over it and restores it on exit.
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
				DeleteApp deleteApp = new DeleteApp();
				deleteApp.setApp("DELETE_APPLICATION");
				// The flag is fixed at true here, while in the disconnect dialog the user picks it
				// with a checkbox.
				deleteApp.setDeleted(true);
				deleteApp.setAccount(account);
				// No group is given, so the thread joins the creating thread's group. No audit
				// helper is set for it, though DeleteApp still calls AuditHelper.clear when it
				// finishes normally.
				Thread deleteAppThreadz = new Thread(deleteApp);
				deleteAppThreadz.start();
				// The dialog closes while the worker runs. Status is reported through ServiceApp.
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
		// Cancel sits to the right of Ok, in the same band of height.
		cancelbtn.setBounds(241, 72, 122, 23);
		contentPanel.add(cancelbtn);
		
		JLabel lblThisWillDelete = new JLabel("This will delete all your uploads. Please press ok to delete.");
		lblThisWillDelete.setForeground(new Color(51, 51, 51));
		lblThisWillDelete.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblThisWillDelete.setBounds(14, 40, 358, 19);
		contentPanel.add(lblThisWillDelete);
		// Uses the same hover colour pair as the Ok button.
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
		// Closing through the window's close box disposes the dialog without starting the worker.
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				dispose();

			}
		});

	}
	/**
	 * Gives callers the Ok button, whose listener starts the deletion when it fires.
	 */
	public JButton getYesbtn() {
		return yesbtn;
	}
}
