/*
 * Builds a modal, always-on-top, fixed-size Swing dialog that shows a group's name, member count,
 * creator, creation date, description and the current user's role in it. The constructor creates
 * every component at absolute pixel positions, then calls prepairgroupInfo to fill or hide them
 * from the group, and only then calls setVisible. Because the dialog is modal, that setVisible
 * call blocks the constructing thread until the dialog is closed. The role comes from comparing
 * the email in the local config file with the group's contacts and owner id.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.utils.DateUtils;
import com.obvoria.core.utils.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.util.Collections;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class GroupInfo extends JDialog {

	private static final long serialVersionUID = -5914412624527304746L;
	private final JPanel contentPanel = new JPanel();
	private JLabel createdOnLbl;
	private JLabel createdOnValLbl;
	private JLabel grouNameValLbl;
	private JLabel memberCount;
	private JTextArea textArea;
	private JLabel groupOwnerValLbl;
	private JPanel panel_1;
	private JLabel createdBy;
	/**
	 * Role label ("You are admin" or "You are owner"), created hidden and shown only by
	 * prepairgroupInfo.
	 */
	private JLabel lblNewLabel;

	public GroupInfo(UserGroup group) {
		setResizable(false);
		setAlwaysOnTop(true);
		setModal(true);

		// The same null check guards both the title here and the positioning below; without a
		// running app the title falls back to "Group Information".
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		if (serviceApp != null && !StringUtils.isEmpty(serviceApp.getUserName())) {
			setTitle(Constant.DISPLAY_APP_NAME + " - Welcome, " + serviceApp.getUserName());
		} else {
			setTitle("Group Information");
		}
		// The leading slash makes the path resolve from the classpath root, so the class used to
		// look it up does not change which file is found.
		setIconImage(Toolkit.getDefaultToolkit().getImage(MoreInfo.class.getResource("/images/icon2.png")));
		// Places the dialog 100 px right and 200 px below the main frame's corner, when there is
		// one, at a fixed 552x333 size.
		setSize(552, 333);
		if (serviceApp != null)
			setLocation(serviceApp.getFrame().getX() + 100, serviceApp.getFrame().getY() + 200);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout nothing is sized automatically, so each child is only visible once it
		// has been given bounds with setBounds.
		contentPanel.setLayout(null);

		JLabel ownerIdLbl = new JLabel("Created by :");
		ownerIdLbl.setHorizontalAlignment(SwingConstants.LEFT);
		ownerIdLbl.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		ownerIdLbl.setBounds(131, 68, 110, 32);
		contentPanel.add(ownerIdLbl);

		createdOnLbl = new JLabel("Created on :");

		createdOnLbl.setBounds(131, 102, 95, 14);
		createdOnLbl.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		contentPanel.add(createdOnLbl);

		textArea = new JTextArea(group.getDescription());
		textArea.setBorder(null);
		textArea.setBounds(new Rectangle(100, 200, 0, 0));
		textArea.setBounds(0, 0, 526, 95);
		textArea.setLineWrap(true);
		textArea.setEditable(false);
		textArea.setWrapStyleWord(true);
		textArea.setFont(new Font("Dialog", Font.PLAIN, 14));
		textArea.setForeground(Color.DARK_GRAY);
		JScrollPane scrollPane = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBounds(16, 171, 509, 95);
		// One arrow click scrolls 500 px, more than the 95 px high viewport, so a single step
		// moves past everything currently visible.
		scrollPane.getVerticalScrollBar().setUnitIncrement(500);

		scrollPane.setBorder(null);
		scrollPane.setViewportView(textArea);
		contentPanel.add(scrollPane);

		JPanel groupPanel = new JPanel();
		groupPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		grouNameValLbl = new JLabel("");
		grouNameValLbl.setForeground(new Color(67, 154, 234));
		grouNameValLbl.setFont(new Font("Segoe UI", Font.PLAIN, 20));
		groupPanel.add(grouNameValLbl);
		groupPanel.setBounds(11, 5, 500, 37);
		groupPanel.setBackground(Color.WHITE);
		contentPanel.add(groupPanel);
		panel_1 = new JPanel();
		panel_1.setOpaque(false);
		// The FlowLayout of groupPanel sizes children by preferred size, so this 150x24 gives
		// panel_1 room, while its own null layout places memberCount at fixed bounds.
		panel_1.setPreferredSize(new Dimension(150, 24));
		groupPanel.add(panel_1);
		panel_1.setLayout(null);
		memberCount = new JLabel("members");
		
		memberCount.setBounds(2, 9, 148, 14);
		memberCount.setFont(new Font("Dialog", Font.PLAIN, 13));
		panel_1.add(memberCount);
		groupOwnerValLbl = new JLabel("");
		groupOwnerValLbl.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		groupOwnerValLbl.setBounds(219, 67, 259, 32);

		// The initial text never reaches the user: prepairgroupInfo either replaces it with the
		// formatted timestamp or hides the label.
		createdOnValLbl = new JLabel("1/09/2014");
		createdOnValLbl.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		createdOnValLbl.setBounds(217, 97, 234, 25);

		contentPanel.add(createdOnValLbl);

		JLabel lblNewLabel_1 = new JLabel("");
		
		lblNewLabel_1.setAlignmentX(Component.CENTER_ALIGNMENT);
		lblNewLabel_1.setHorizontalAlignment(SwingConstants.CENTER);
		lblNewLabel_1.setBorder(null);
		lblNewLabel_1.setIcon(new ImageIcon(GroupInfo.class.getResource("/images/Group-Folder-icon_Pshop_Square_Small.png")));
		lblNewLabel_1.setBounds(16, 50, 95, 94);
		contentPanel.add(lblNewLabel_1);

		JPanel panel = new JPanel();
		panel.setBorder(new LineBorder(SystemColor.control));
		panel.setBackground(SystemColor.control);
		panel.setForeground(Color.WHITE);
		// A panel 1 px high and 526 px wide at y=159 draws the divider between the header area and
		// the description pane at y=171.
		panel.setBounds(10, 159, 526, 1);
		contentPanel.add(panel);

		createdBy = new JLabel("");
		createdBy.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		createdBy.setBounds(216, 72, 234, 25);
		contentPanel.add(createdBy);

		lblNewLabel = new JLabel("You are admin");
		lblNewLabel.setVisible(false);
		lblNewLabel.setBounds(131, 130, 239, 14);
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		contentPanel.add(lblNewLabel);

		// Must run after every label above exists, since it writes into them, and before
		// setVisible, which blocks until the dialog closes.
		prepairgroupInfo(group);

		setVisible(true);
	}

	/**
	 * Fills the labels from the group. The role label stays hidden when the contacts map is null, empty
	 * or when nothing matches the current user.
	 */
	public void prepairgroupInfo(UserGroup group) {
		// Any non-null contact is compared with userId.equals, so a null email here throws once
		// the loop reaches a contact.
		String userId = ConfigFile.getConfigFile(false).getEmailID();
		Map<String, UserContact> map = group.getContacts();
		// Show whether the current user is an admin or the owner of the group
		for (String key : map == null ? Collections.<String>emptySet() : map.keySet()) {

			UserContact contact = map.get(key);
			if (contact == null) {
				continue;
			}

			if (userId.equals(contact.getEmailID())) {
				lblNewLabel.setVisible(true);
				lblNewLabel.setText("You are admin");
				if (contact.getEmailID().equals(group.getOwnerId())) {
					lblNewLabel.setVisible(true);
					lblNewLabel.setText("You are owner");
				}
				break;
			} else if (userId.equals(group.getOwnerId())) {
				lblNewLabel.setVisible(true);
				lblNewLabel.setText("You are owner");
				break;
			} else {
				lblNewLabel.setVisible(false);
			}

		}

		// The count uses map.size(), so entries with null values still count. For example, three
		// keys give "(3 members)", while a null or empty map gives "(No members)".
		if (map != null && map.size() > 0) {
			memberCount.setText("(" + map.size() + " members)");
		} else {
			memberCount.setText("(" + "No members" + ")");
		}

		if (!StringUtils.isEmpty(group.getDescription())) {
			textArea.setText(group.getDescription());
		} else {
			// Only the text area is hidden; the scroll pane around it stays in the layout.
			textArea.setVisible(false);
		}

		String createdTimeStamp = group.getCreatedTmstmp();
		if (!StringUtils.isEmpty(createdTimeStamp)) {
			// The label shows just the date as dd-MMM-yyyy in the client time zone, and the
			// tooltip carries the fuller client-time form of the same timestamp.
			createdOnValLbl.setText(DateUtils.convertToClientTimeZone(createdTimeStamp, "dd-MMM-yyyy"));
			createdOnValLbl.setToolTipText(DateUtils.convertToClientTime(createdTimeStamp));
		} else {
			createdOnValLbl.setVisible(false);
			createdOnLbl.setVisible(false);
		}

		if (!StringUtils.isEmpty(group.getGroupName())) {
			grouNameValLbl.setText(group.getGroupName());
		} else {
			grouNameValLbl.setText("");
		}

		// The check is on the owner id, but the text shown is the owner name; an empty owner id
		// shows "Anonymous".
		if (!StringUtils.isEmpty(group.getOwnerId())) {
			createdBy.setText(group.getOwnerName());
		} else {
			createdBy.setText("Anonymous");
		}

	}

}
