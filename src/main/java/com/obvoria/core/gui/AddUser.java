/*
 * Builds a singleton form panel that collects a title, name and email and appends them to the
 * current user's config as extra comma-separated entries. Validation runs in two places: the email
 * field checks itself on focus loss and reports through the running ServiceApp. The add button
 * silently refuses an invalid email or a blank name. A full-size background image is added last so
 * it paints behind every other control, and a lower bordered box holds an account combo box and a
 * Remove button.
 */
package com.obvoria.core.gui;

import com.obvoria.core.bean.Global;
import com.obvoria.core.bean.User;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.utils.Validation;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public class AddUser extends  JPanel {
	private static final long serialVersionUID = 3325518982197717270L;
	private static Logger log = Logger.getLogger(AddUser.class);
	private JComboBox comboBox;
	private JTextField textField;
	private JTextField textField_1;
	private JComboBox comboBox_1;


	private static  AddUser addUser = null;
	/**
	 * Lazily builds the single instance; the constructor is private, so this is the only way to
	 * obtain one.
	 */
	public static AddUser getAddUser() {
		if(addUser == null) {
			addUser = new AddUser();
		} 
		return addUser;
	}

	private AddUser() {	
		// Config is read once here and captured by the add button's listener, so every later click
		// updates this same object.
		IConfigFile config =   ConfigFile.getConfigFile(false);
		setBackground(Color.WHITE);
		setLayout(null);

		JLabel lblNewLabel = new JLabel("Name:");
		// Labels use white text so they stand out on the background image added at the end.
		lblNewLabel.setForeground(Color.WHITE);
		lblNewLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
		lblNewLabel.setBounds(142, 120, 47, 19);
		add(lblNewLabel);

		textField = new JTextField();
		textField.setBounds(211, 121, 191, 20);
		add(textField);
		textField.setColumns(10);

		JLabel lblEmailid = new JLabel("Email-Id:");
		lblEmailid.setForeground(Color.WHITE);
		lblEmailid.setFont(new Font("SansSerif", Font.BOLD, 14));
		lblEmailid.setBounds(142, 157, 61, 14);
		add(lblEmailid);

		textField_1 = new JTextField();
		textField_1.setToolTipText("Enter your registered email address (you@gmail.com)");
		textField_1.setBounds(211, 156, 191, 20);
		add(textField_1);
		textField_1.setColumns(10);

		// On focus loss a valid address sets a "Valid Email" message, and an invalid one replaces
		// any error with a usage hint. The removeMessage after the branch runs in both cases, so
		// only the error stays visible until the field regains focus and clears both.
		textField_1.addFocusListener(new FocusListener() {	
			@Override
			public void focusLost(FocusEvent e) {
				
				if (Validation.isValidEmail(textField_1.getText())) {
					ServiceApp.getRuningServiceApp().setMessage("Valid Email");
				} else {
					ServiceApp.getRuningServiceApp().removeError();
					ServiceApp.getRuningServiceApp().setError("Incorrect username, Please enter a username eg: someone@gmail.com");
				}
				ServiceApp.getRuningServiceApp().removeMessage();
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				ServiceApp.getRuningServiceApp().removeError();
				ServiceApp.getRuningServiceApp().removeMessage();
			}
		});

		
		final JButton btnNewButton = new JButton("");
		btnNewButton.setEnabled(true);
		btnNewButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Both checks return without feedback, so nothing is appended unless the email is
				// valid and the name has non-space text.
				if(!Validation.isValidEmail(textField_1.getText())) {
					return;
				}
				if(textField.getText().trim().isEmpty()) {
					return;
				}
				btnNewButton.enable();

				new User();
				// Each value is appended after a comma to what the config already holds; for
				// example a stored name "A" and a typed name "B" become "A,B". Title and email are
				// handled the same way, so the three lists grow together by one entry per click.
				config.setTitle(config.getTitle() + "," + comboBox.getSelectedItem().toString());
				config.setName(config.getName() + "," + textField.getText());
				config.setEmailID(config.getEmailID()  +  "," +  textField_1.getText());
				// Sets the shared Global flag to true only after the config has been changed.
				Global.setGlobal(true);
				comboBox.setSelectedItem("");
				textField.setText("");
				textField_1.setText("");
			}
		});
		btnNewButton.setBackground(Color.WHITE);
		btnNewButton.setBorder(null);
		btnNewButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnNewButton.setToolTipText("Click to add ");
		btnNewButton.setIcon(new ImageIcon(AddUser.class.getResource("/images/list_add_user.png")));
		btnNewButton.setBounds(317, 187, 89, 64);
		add(btnNewButton);

		JLabel lblTitlle = new JLabel("Title:");
		lblTitlle.setForeground(Color.WHITE);
		lblTitlle.setFont(new Font("SansSerif", Font.BOLD, 14));
		lblTitlle.setToolTipText("Select your title");
		lblTitlle.setBounds(142, 87, 46, 14);
		add(lblTitlle);
		comboBox = new JComboBox();
		// Titles offered are fixed to these four values; the selected one is appended as text on
		// add.
		comboBox.setModel(new DefaultComboBoxModel(new String[] {"Mr", "Ms", "Mrs", "Dr"}));  
		comboBox.setBounds(211, 85, 54, 23);
		add(comboBox);
		
		JLabel lblAddMoreAccount = new JLabel("Add account.");
		lblAddMoreAccount.setForeground(Color.WHITE);
		lblAddMoreAccount.setFont(new Font("SansSerif", Font.BOLD, 18));
		lblAddMoreAccount.setBounds(197, 23, 234, 33);
		add(lblAddMoreAccount);
		
		JPanel panel = new JPanel();
		// Bordered box with its own null layout, so the bounds of the combo box, button and label
		// inside it are relative to this box.
		panel.setBorder(new LineBorder(new Color(255, 0, 0)));
		panel.setBackground(new Color(255, 235, 205));
		panel.setBounds(46, 226, 244, 75);
		add(panel);
		panel.setLayout(null);
		
		comboBox_1 = new JComboBox();
		String emails[] = {};
		comboBox_1.setBorder(null);
		comboBox_1.setBounds(10, 11, 224, 23);
		panel.add(comboBox_1);
		
		
		JButton btnRemove = new JButton("Remove");
		btnRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		btnRemove.setBounds(163, 41, 71, 23);
		panel.add(btnRemove);
		
		JLabel lblRemoveSelectedAccount = new JLabel("Remove selected account.");
		lblRemoveSelectedAccount.setBounds(10, 45, 143, 14);
		panel.add(lblRemoveSelectedAccount);
		
		JButton btnBuyObvoriaAccount = new JButton("Get ObvoRia account");
		btnBuyObvoriaAccount.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		btnBuyObvoriaAccount.setBounds(317, 278, 159, 23);
		add(btnBuyObvoriaAccount);
		
		
		JLabel lblNewLabel_1 = new JLabel("");
		lblNewLabel_1.setIcon(new ImageIcon(AddUser.class.getResource("/images/obvoria_blank1 (2).png")));
		// The negative origin and oversize bounds make the image overflow the panel on every side.
		// Because it is added last it has the highest index, and Swing paints higher-index
		// children first, so it lies beneath the other controls.
		lblNewLabel_1.setBounds(-50, -39, 698, 431);
		add(lblNewLabel_1);
	}		
}
