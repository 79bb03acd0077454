/*
 * Shows one contact as a single table row, with a selection checkbox, the name, the address, and
 * edit and delete icons in five fixed-width columns. Ticking the checkbox adds the contact to the
 * application-wide map keyed by its address and to the context menu. Unticking removes it from
 * both. Either way, the contact's selected flag is updated and sent to the remote side. Clicking
 * the edit icon opens the editor through Edit.getEdit and keeps the result for getEdit, and the
 * whole row changes background on hover.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.client.Client;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.utils.WinRegistry;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

public class MoreContactsGrid extends JPanel {
	private static final long serialVersionUID = 3417880734053784344L;
	private static Logger log = Logger.getLogger(MoreContactCollection.class);
	private String userName;
	private String userEmail;
	/**
	 * Points at the row itself once the constructor runs. The hover listener colours whatever
	 * panel this field holds when the event arrives, so setMoreContactsGrid changes which panel
	 * the hover colours go to.
	 */
	private MoreContactsGrid moreContactsGrid;
	private UserContact contact;
	/**
	 * These colours are public and read on every hover event, so a change to them takes effect on
	 * the next mouse entry or exit.
	 */
	public Color rowBack = Color.white;
	public Color rowHoverBack = new Color(247, 251, 254);
	private JLabel lblIcon;
	private JCheckBox row_check;
	private JLabel editlabel;
	private JLabel deletelabel;
	/**
	 * Null until the edit icon is first clicked; each click replaces it with the result of
	 * Edit.getEdit.
	 */
	private Edit edit;

	/**
	 * @return the edit
	 */
	public Edit getEdit() {
		return edit;
	}

	/**
	 * Only entry and exit change anything; press, release and click are empty, so this listener
	 * reacts to hover alone.
	 */
	private MouseListener getNewBackgroundListener() {
		MouseListener ml = new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent arg0) {
			}

			@Override
			public void mousePressed(MouseEvent arg0) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
				moreContactsGrid.setBackground(rowBack);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				moreContactsGrid.setBackground(rowHoverBack);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
			}
		};

		return ml;
	}

	public MoreContactsGrid(final UserContact contact) {
		this.contact = contact;
		setAlignmentX(Component.LEFT_ALIGNMENT);
		setAlignmentY(Component.TOP_ALIGNMENT);
		// The preferred width of 519 leaves room for the five columns, which sum to
		// 56+149+263+24+22 = 514 pixels. The height of 27 holds the 25-pixel row plus the
		// one-pixel bottom border.
		setPreferredSize(new Dimension(519, 27));
		moreContactsGrid = this;
		addMouseListener(getNewBackgroundListener());
		setBorder(new MatteBorder(0, 0, 1, 0, (Color) SystemColor.controlHighlight));
		setBackground(new Color(255, 255, 255));
		setLayout(new FormLayout(new ColumnSpec[] { ColumnSpec.decode("56px"), ColumnSpec.decode("149px"),
				ColumnSpec.decode("263px"), ColumnSpec.decode("24px"), ColumnSpec.decode("22px") },
				new RowSpec[] { RowSpec.decode("25px") }));

		JPanel panel_fileIcon = new JPanel();
		panel_fileIcon.setOpaque(false);
		row_check = new JCheckBox();
		row_check.setHorizontalTextPosition(SwingConstants.CENTER);
		row_check.setHorizontalAlignment(SwingConstants.CENTER);
		row_check.setAlignmentX(Component.CENTER_ALIGNMENT);
		row_check.setPreferredSize(new Dimension(18, 18));
		// The checkbox starts from the contact's stored flag, so a rebuilt row shows the earlier
		// choice.
		row_check.setSelected(contact.getSelected());
		row_check.setOpaque(false);
		panel_fileIcon.setAlignmentY(Component.TOP_ALIGNMENT);
		panel_fileIcon.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel_fileIcon.setBackground(new Color(240, 240, 240));
		panel_fileIcon.add(row_check);
		row_check.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The map is keyed by address, so two contacts with the same address share one
				// entry: put replaces the first with the second, and remove drops whichever one is
				// held.
				if (row_check.isSelected()) {
					ObvoRiaApp.getSuperMailIds().put(contact.getEmailID(), contact);
					WinRegistry.addToContecxtMenu(contact);
				} else {
					ObvoRiaApp.getSuperMailIds().remove(contact.getEmailID());
					WinRegistry.removeFromContextMenu(contact);
				}
				// The flag is set before updateRemoteContacts, so the update sends the new
				// selection state.
				contact.setSelected(row_check.isSelected());
				Client.updateRemoteContacts(contact, "UPDATE_CONTACT");
			}
		});

		// The FormLayout constraint reads column, row, horizontal alignment, vertical alignment;
		// this cell is column 1 of the single row.
		add(panel_fileIcon, "1, 1, left, top");

		lblIcon = new JLabel("Icon");
		lblIcon.setAlignmentY(Component.TOP_ALIGNMENT);
		lblIcon.setHorizontalAlignment(SwingConstants.LEFT);
		lblIcon.setForeground(new Color(245, 245, 245));
		lblIcon.setBackground(Color.LIGHT_GRAY);
		lblIcon.setOpaque(true);
		lblIcon.setFont(new Font("Segoe UI", Font.PLAIN, 12));

		JPanel panel_fileName = new JPanel();
		panel_fileName.setOpaque(false);
		add(panel_fileName, "2, 1, left, top");

		JLabel lblFileName = new JLabel(contact.getName());
		lblFileName.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		lblFileName.setForeground(new Color(67, 154, 234));
		lblFileName.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		panel_fileName.add(lblFileName);

		JPanel panel_size = new JPanel();
		panel_size.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		panel_size.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		panel_size.setOpaque(false);
		add(panel_size, "3, 1, left, top");

		JLabel emailAddress = new JLabel(contact.getEmailID());
		emailAddress.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		emailAddress.setForeground(new Color(204, 204, 204));
		emailAddress.setHorizontalTextPosition(SwingConstants.RIGHT);
		panel_size.add(emailAddress);
		setBackground(Color.WHITE);

		editlabel = new JLabel();
		editlabel.setVisible(true);
		editlabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		editlabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		editlabel.setVerticalAlignment(SwingConstants.BOTTOM);
		editlabel.setIcon(new ImageIcon(ContactRow.class.getResource("/images/edit-icon.png")));
		editlabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		editlabel.setForeground(new Color(67, 154, 234));
		editlabel.setHorizontalTextPosition(SwingConstants.CENTER);
		editlabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(editlabel, "4, 1");
		// Concatenating with "" turns the contact id into the tooltip text whatever type getId
		// returns.
		editlabel.setToolTipText(contact.getId() + "");
		editlabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Each click looks up the config again and passes it, the contact and the running
				// service window to Edit.getEdit; the returned editor is kept in edit.
				edit = Edit.getEdit(contact, ConfigFile.getConfigFile(false), ServiceApp.getRuningServiceApp());
			}

			@Override
			public void mouseReleased(MouseEvent arg0) {
				editlabel.setIcon(new ImageIcon(ContactRow.class.getResource("/images/edit-icon.png")));
			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				editlabel.setIcon(new ImageIcon(ContactRow.class.getResource("/images/edit-icon.png")));
			}

			// Pressing swaps in the alternate icon; release and exit both restore the normal one,
			// so dragging off the label does not leave it looking pressed.
			@Override
			public void mousePressed(MouseEvent e) {
				editlabel.setIcon(new ImageIcon(ContactRow.class.getResource("/images/edit-icon_1.png")));
			}
		});

		deletelabel = new JLabel();
		deletelabel.setVisible(true);
		deletelabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		deletelabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		deletelabel.setVerticalAlignment(SwingConstants.BOTTOM);
		deletelabel.setIcon(new ImageIcon(AddPeople.class.getResource("/images/delete-icon.png")));
		deletelabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		deletelabel.setForeground(new Color(67, 154, 234));
		deletelabel.setHorizontalTextPosition(SwingConstants.CENTER);
		deletelabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(deletelabel, "5, 1");
		deletelabel.setToolTipText(contact.getId() + "");
		deletelabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent arg0) {
				deletelabel.setIcon(new ImageIcon(ContactRow.class.getResource("/images/delete-icon.png")));
			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				deletelabel.setIcon(new ImageIcon(ContactRow.class.getResource("/images/delete-icon.png")));
			}

			// Same pressed-icon swap as the edit label; release and exit above put the normal
			// delete icon back.
			@Override
			public void mousePressed(MouseEvent e) {
				deletelabel.setIcon(new ImageIcon(ContactRow.class.getResource("/images/delete-icon_1.png")));
			}
		});
		JLabel lblX = new JLabel("X");
		lblX.setFont(new Font("Segoe UI", Font.BOLD, 12));
		lblX.setAlignmentY(Component.TOP_ALIGNMENT);
		lblX.setToolTipText("Remove from list");
		lblX.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblX.setHorizontalAlignment(SwingConstants.RIGHT);
		lblX.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
			}
		});

	}

	public MoreContactsGrid getMoreContactsGrid() {
		return moreContactsGrid;
	}

	public void setMoreContactsGrid(MoreContactsGrid moreContactsGrid) {
		this.moreContactsGrid = moreContactsGrid;
	}

	/**
	 * userName and userEmail are not set by the constructor, so these getters return null until
	 * the matching setter is called.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
}
