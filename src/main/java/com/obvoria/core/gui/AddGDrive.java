/*
 * Builds the panel where the user adds storage accounts. It has two clickable link labels at the
 * top, column headings, and an account list below them. Each link gives press and hover feedback
 * by swapping its icon and text colour in its own mouse listener. The first link asks the running
 * ServiceApp to load its add-space view, and the second opens an AddAccountView for SBDRIVE. The
 * list is an AllAccountCollection that starts out holding a visible "No records found" label, and
 * other code reaches both through the getters.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.CommonErrorClass;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddGDrive extends JPanel  {
	private static final long serialVersionUID = -2038639503150705167L;
	/**
	 * Shared instance made on the first call to getAddGDrive; the constructor is public, so an
	 * instance built directly is separate from this one.
	 */
	private static AddGDrive addGDrive = null;
	private AllAccountCollection allaccountCollection;
	/**
	 * Lives inside the account list rather than this panel, so its bounds are relative to the
	 * list; it is visible from the start and can be toggled through the getter.
	 */
	private JLabel noAccountsFoundLbl;
	
	public JLabel getNoAccountsFoundLbl() {
		return noAccountsFoundLbl;
	}

	public AllAccountCollection getAllaccountCollection() {
		return allaccountCollection;
	}

	/**
	 * Lazily creates the instance with no synchronization, so the first call has to come from a
	 * single thread to avoid building two panels.
	 */
	public static AddGDrive getAddGDrive() {
		if (addGDrive == null) {
			addGDrive = new AddGDrive();
		}
		return addGDrive;
	}

	public AddGDrive(){		
		setOpaque(false);
		setBackground(new Color(248, 248, 255));
		
		setBounds(100, 100, 570, 499);
		// With no layout manager every child needs explicit bounds; a child added without bounds
		// keeps zero size and is not seen.
		setLayout(null);
		JTextField temp = new JTextField();
		add(temp);
		
		JLabel lblNewLabel_1 = new JLabel("  EmailID :");
		lblNewLabel_1.setForeground(new Color(51, 51, 51));
		lblNewLabel_1.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblNewLabel_1.setBounds(35, 116, 82, 30);
		
		JLabel label_high_res = new JLabel("");
		label_high_res.setAlignmentY(Component.TOP_ALIGNMENT);
		label_high_res.setIcon(new ImageIcon(ForgotPassword.class.getResource("/images/High-res-logo.png")));
		label_high_res.setBounds(221, 257, 328, 58);
		
		JLabel lblNewUser = new JLabel("Add free space");
		lblNewUser.setForeground(new Color(51, 51, 51));
		lblNewUser.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		lblNewUser.setBounds(10, 84, 131, 23);
		add(lblNewUser);
		
        // One-pixel-tall grey strip spanning the width just under the heading, acting as a
        // divider.
        Panel panel_3 = new Panel();
		panel_3.setForeground(new Color(255, 255, 255));
		panel_3.setBackground(new Color(204, 204, 204));
		panel_3.setBounds(10, 113, 564, 1);
		add(panel_3);
		
		Panel panel_1 = new Panel();
		panel_1.setForeground(new Color(255, 255, 255));
		panel_1.setBackground(new Color(204, 204, 204));
		panel_1.setBounds(30, 222, 527, 0);
		add(panel_1);
		final JLabel googlePlusLabel = new JLabel("Google Plus");
		
		googlePlusLabel.setIcon(new ImageIcon(AddGDrive.class.getResource("/images/google-plus-icon.png")));
		googlePlusLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		googlePlusLabel.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		googlePlusLabel.setForeground(new Color(67,154,234));
		googlePlusLabel.setBounds(40, 123, 111, 20);
		add(googlePlusLabel);
		
		// Pressed shows the smaller icon and released or exited restores the normal one; hover
		// darkens the text to (41,121,212), and exit restores (67,154,234), giving link-like
		// feedback.
		googlePlusLabel.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				googlePlusLabel.setIcon(new ImageIcon(AddGDrive.class.getResource("/images/google-plus-icon.png")));	
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				googlePlusLabel.setIcon(new ImageIcon(AddGDrive.class.getResource("/images/google-plus-icon-small.png")));
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				googlePlusLabel.setIcon(new ImageIcon(AddGDrive.class.getResource("/images/google-plus-icon.png")));	
				googlePlusLabel.setForeground(new Color(67,154,234));
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				googlePlusLabel.setForeground(new Color(41,121,212));
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
				// When no running ServiceApp is returned the click does nothing.
				ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
				if(serviceApp != null){
					serviceApp.loadAddSpaceView();
				}
			}

			
		});
		

		final JLabel alfrescoLabel = new JLabel("SBDRIVE");
		
		// Same icon and colour feedback as the first link, using its own pair of normal and small
		// icons.
		alfrescoLabel.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				alfrescoLabel.setIcon(new ImageIcon(AddGDrive.class.getResource("/images/alfresco_icon.png")));		
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				alfrescoLabel.setIcon(new ImageIcon(AddGDrive.class.getResource("/images/alfresco_icon_small.png")));		
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				alfrescoLabel.setIcon(new ImageIcon(AddGDrive.class.getResource("/images/alfresco_icon.png")));		
				alfrescoLabel.setForeground(new Color(67,154,234));
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				alfrescoLabel.setForeground(new Color(41,121,212));
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
				//Open the add account view for the SBDRIVE account type
				new AddAccountView("SBDRIVE");
			}
		});
		alfrescoLabel.setIcon(new ImageIcon(AddGDrive.class.getResource("/images/alfresco_icon.png")));
		alfrescoLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		alfrescoLabel.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		alfrescoLabel.setForeground(new Color(67,154,234));		
		alfrescoLabel.setBounds(223, 124, 89, 20);		
		add(alfrescoLabel);
		
		// Column headings sit at y=198, just above the list that starts at y=221.
		JLabel accountNameLbl = new JLabel("Account Name");
		accountNameLbl.setForeground(Color.GRAY);
		accountNameLbl.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		accountNameLbl.setBounds(86, 198, 89, 20);
		add(accountNameLbl);
		
		JLabel usernameLbl = new JLabel("Username");
		usernameLbl.setForeground(Color.GRAY);
		usernameLbl.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		usernameLbl.setBounds(282, 198, 69, 20);
		add(usernameLbl);
		
		JLabel spaceLbl = new JLabel("Space");
		spaceLbl.setForeground(Color.GRAY);
		spaceLbl.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		spaceLbl.setBounds(433, 198, 69, 20);
		add(spaceLbl);
		
		allaccountCollection = new AllAccountCollection();
		allaccountCollection.getVerticalBox().setLocation(0,2);
		allaccountCollection.setBounds(20, 221, 540, 277);
		add(allaccountCollection);
		
		noAccountsFoundLbl = new JLabel("No records found");
		noAccountsFoundLbl.setVisible(true);
		noAccountsFoundLbl.setBounds(198, 125, 155, 33);
		noAccountsFoundLbl.setForeground(new Color(105, 105, 105));
		noAccountsFoundLbl.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		// Added into the collection rather than this panel, so at (198,125) with size 155x33 its
		// centre falls near (275,141), roughly the middle of the 540x277 list area.
		allaccountCollection.add(noAccountsFoundLbl);
		
        // One-pixel line with the same x, y and width as the list, drawn along its top edge.
        Panel panel = new Panel();
		panel.setForeground(SystemColor.controlHighlight);
		panel.setBackground(SystemColor.controlHighlight);
		panel.setBounds(20, 221, 540, 1);
		add(panel);
		
	}
	
	 /**
	  * Hands the message to a new CommonErrorClass and runs it on its own thread, so this method
	  * returns at once; each call starts another thread.
	  */
	 public void setErrors(String msg) {
			
			CommonErrorClass commonErrorClass = new CommonErrorClass();
			commonErrorClass.setError(msg);
			new Thread(commonErrorClass).start();
			
		}	
	

}
