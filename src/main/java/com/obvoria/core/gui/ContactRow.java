/*
 * Builds one Swing row for a single UserContact in a contact list and connects its controls to
 * shared application state. The constructor places a favorite star, the name (or the email ID when
 * there is no name), the email, a chat or invite button, and edit and delete buttons in a one-row
 * FormLayout, then attaches their listeners. Toggling the favorite keeps ObvoRiaApp's super-mail
 * map and the WinRegistry context-menu entries in step with the contact's selected flag, then
 * pushes the change on a new thread. Delete removes the row and its ID from both contact
 * collections before deleteContact starts a background delete. Invite runs ThreadAddRosterContact,
 * which adds a roster entry and, on success, marks the contact chat-enabled through
 * updateChatContact; the chat button, or the name once chat is enabled, opens the conversation
 * through openChatMsgWindow.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.chat.ChatHandler;
import com.obvoria.chat.Participant;
import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.bean.ChatUserBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;
import com.obvoria.core.utils.WinRegistry;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

/**
 * Each instance is bound for its lifetime to the UserContact given to the constructor, and the
 * listeners below read and change that same object.
 */
public class ContactRow extends JPanel {

	
	private static final long serialVersionUID = 3417880734053784344L;
	private static Logger log = Logger.getLogger(ContactRow.class);
	private String userName;
	private String userEmail;
	/**
	 * Set to this in the constructor and used by the hover and delete handlers as the row to
	 * recolor and remove. Replacing it through setContactRow sends those handlers to another row.
	 */
	private ContactRow contactRow;

	private UserContact contact;

	/**
	 * Backgrounds applied by the listener from getNewBackgroundListener: rowBack when the pointer
	 * leaves the row and rowHoverBack while it is over it. Both are public, so the next enter or
	 * exit picks up any value assigned after construction.
	 */
	public Color rowBack = Color.white;
	public Color rowHoverBack = new Color(247, 251, 254);
	private JLabel lblIcon;
	/**
	 * Created hidden and placed only in the panel in the first column.
	 */
	private JCheckBox row_check;
	private JCheckBox favorite;

	private JButton editlabel;
	private JButton deletelabel;
	/**
	 * Only stored and returned; nothing in this class reads it.
	 */
	private Date shareDate;

	/**
	 * Holds the Edit obtained the last time the edit button was used; it is null until then.
	 */
	private Edit edit;
	private JLabel userNameLbl;
	private JLabel emailAddress;

	private FormLayout formLayout;
	private Box verticalBox;
	/**
	 * Passed to Edit.setModal each time the edit button fires its action; it stays true unless
	 * changed through setTest.
	 */
	private boolean test = true;
	private JButton chatInviteBtn;
	private JButton chatBtn;

	private AddPeople addPeople;
	
	public JButton getDeletelabel() {
		return deletelabel;
	}

	public void setDeletelabel(JButton deletelabel) {
		this.deletelabel = deletelabel;
	}

	public boolean isTest() {
		return test;
	}

	public void setTest(boolean test) {
		this.test = test;
	}

	public JButton getEditlabel() {
		return editlabel;
	}

	public void setEditlabel(JButton editlabel) {
		this.editlabel = editlabel;
	}

	public FormLayout getFormLayout() {
		return formLayout;
	}

	public JLabel getEmailAddress() {
		return emailAddress;
	}

	public JLabel getUserNameLbl() {
		return userNameLbl;
	}

	public Edit getEdit() {
		return edit;
	}

	public UserContact getContact() {
		return contact;
	}

	public Date getShareDate() {
		return shareDate;
	}

	public void setShareDate(Date shareDate) {
		this.shareDate = shareDate;
	}

	/**
	 * Returns a new listener that recolors contactRow, which is not necessarily this panel, on
	 * enter and exit. Press, release and click are ignored.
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
			public void mouseExited(MouseEvent arg0) {
				contactRow.setBackground(rowBack);
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				contactRow.setBackground(rowHoverBack);
			}

			@Override
			public void mouseClicked(MouseEvent arg0) {
			}

		};
		return ml;
	}

	/**
	 * The contact must be non-null and have a non-null email ID, because getSelected,
	 * getEmailID().equals and getChatEnable are called on it directly. Building a row for a
	 * contact that is already selected also adds it to ObvoRiaApp's super-mail map, so
	 * constructing a row has that side effect.
	 */
	public ContactRow(final UserContact contact) {

		this.contact = contact;

		this.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.setAlignmentY(Component.TOP_ALIGNMENT);

		setPreferredSize(new Dimension(563, 24));

		this.contactRow = this;

		this.addMouseListener(this.getNewBackgroundListener());

		// Only a one-pixel bottom line is drawn, so stacked rows read as a ruled list. Mac uses
		// light gray and other systems use the control highlight color.
		if (OSDetector.isMac()) {
			setBorder(new MatteBorder(0, 0, 1, 0, SystemColor.LIGHT_GRAY));
		} else {
			setBorder(new MatteBorder(0, 0, 1, 0, SystemColor.controlHighlight));
		}
		setBackground(new Color(255, 255, 255));

		// Nine columns in one row; the cell constraints below refer to them by 1-based index. For
		// example, "7, 1" is column 7, where chatBtn and chatInviteBtn share the cell. Column 5
		// receives no component.
		formLayout = new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("7px"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("14dlu"),				//FavIcon and Check
				ColumnSpec.decode("156px:grow"),			//UserName
				ColumnSpec.decode("center:max(19dlu;default)"),
				ColumnSpec.decode("273px:grow"),//Email
				ColumnSpec.decode("20px"),				//chatbtn/Invite
				ColumnSpec.decode("22px"),					//Edit
				ColumnSpec.decode("26px"), //Delete
				}, new RowSpec[] {
				RowSpec.decode("25px:grow"),
				});
		setLayout(formLayout);

		final JPanel panel_fileIcon = new JPanel();
		final FlowLayout flowLayout = (FlowLayout) panel_fileIcon.getLayout();
		flowLayout.setVgap(3);
		panel_fileIcon.setOpaque(false);
		row_check = new JCheckBox();
		row_check.setToolTipText("Start chat");
		row_check.setVisible(false);
		row_check.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		row_check.setHorizontalTextPosition(SwingConstants.CENTER);
		row_check.setHorizontalAlignment(SwingConstants.CENTER);
		row_check.setAlignmentX(Component.CENTER_ALIGNMENT);
		row_check.setPreferredSize(new Dimension(18, 18));
		row_check.setSelected(false);
		row_check.setOpaque(false);
		panel_fileIcon.setAlignmentY(Component.TOP_ALIGNMENT);
		panel_fileIcon.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel_fileIcon.setBackground(new Color(240, 240, 240));
		panel_fileIcon.add(row_check);
		row_check.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				if(row_check.isSelected()){
					
				}
			}
		});
		add(panel_fileIcon, "1, 1, left, top");

		lblIcon = new JLabel("Icon");
		lblIcon.setAlignmentY(Component.TOP_ALIGNMENT);
		lblIcon.setHorizontalAlignment(SwingConstants.LEFT);
		lblIcon.setForeground(new Color(245, 245, 245));
		lblIcon.setBackground(Color.LIGHT_GRAY);
		lblIcon.setOpaque(true);
		lblIcon.setFont(new Font("Segoe UI", Font.PLAIN, 12));

		favorite = new JCheckBox();
		favorite.setHorizontalTextPosition(SwingConstants.CENTER);
		favorite.setHorizontalAlignment(SwingConstants.CENTER);
		favorite.setAlignmentX(Component.CENTER_ALIGNMENT);
		favorite.setPreferredSize(new Dimension(18, 18));
		// The star starts from the contact's stored selected flag. A selected contact is put into
		// the super-mail map, keyed by email ID, just as a click would do, but this path does not
		// touch the registry or the server.
		favorite.setSelected(contact.getSelected());
		favorite.setOpaque(false);
		if (contact.getSelected()) {
			favorite.setIcon(new ImageIcon(Inbox.class
					.getResource("/images/StarSelected2.png")));

			/** Add Contact If isSelected is True **/
			ObvoRiaApp.getSuperMailIds().put(contact.getEmailID(), contact);

		} else {
			favorite.setIcon(new ImageIcon(Inbox.class
					.getResource("/images/StarUnselected2.png")));
		}
		favorite.setOpaque(false);
		favorite.setBounds(136, 348, 20, 23);
		// The constraint "2, 1, 2, 1" spans two columns starting at column 2, so the star covers
		// both the related gap and the 14dlu column.
		add(favorite, "2, 1, 2, 1");

		// Icon states: hover shows the selected star, press shows the non-2 variant of the current
		// state, and release restores the state's normal icon. Swing toggles the checkbox on
		// release, before mouseClicked arrives, so isSelected in mouseClicked already reflects the
		// new state.
		favorite.addMouseListener(new MouseAdapter() {

			public void mouseEntered(final MouseEvent e) {
				favorite.setIcon(new ImageIcon(Inbox.class
						.getResource("/images/StarSelected2.png")));
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (!favorite.isSelected()) {
					favorite.setIcon(new ImageIcon(Inbox.class
							.getResource("/images/StarUnselected2.png")));
				}
			}

			public void mouseReleased(final MouseEvent e) {
				if (!favorite.isSelected()) {
					favorite.setIcon(new ImageIcon(Inbox.class
							.getResource("/images/StarUnselected2.png")));
				} else {
					favorite.setIcon(new ImageIcon(Inbox.class
							.getResource("/images/StarSelected2.png")));
				}
			}

			public void mousePressed(final MouseEvent e) {

				if (!favorite.isSelected()) {
					favorite.setIcon(new ImageIcon(Inbox.class
							.getResource("/images/StarUnselected.png")));
				} else {
					favorite.setIcon(new ImageIcon(Inbox.class
							.getResource("/images/StarSelected.png")));
				}
			}

			@Override
			public void mouseClicked(MouseEvent e) {

				// Selecting adds the contact to the super-mail map and the context menu.
				// Deselecting removes it from both and also drops its email key from the map
				// returned by ContactCollection.readFile. That map is written back through
				// registryContact only when the key was present, so an unchanged map is never
				// rewritten.
				if (favorite.isSelected()) {
					
					
					favorite.setIcon(new ImageIcon(Inbox.class
							.getResource("/images/StarSelected2.png")));
					ObvoRiaApp.getSuperMailIds().put(contact.getEmailID(),
							contact);
					log.info("Contact added in Regetry");
					WinRegistry.addToContecxtMenu(contact);

				} else {
					favorite.setIcon(new ImageIcon(Inbox.class
							.getResource("/images/StarUnselected2.png")));
					ObvoRiaApp.getSuperMailIds().remove(
							contact.getEmailID());
					
					log.info("Contact Removed from Regitry");
					WinRegistry.removeFromContextMenu(contact);
					Map<String, String> fromFile = ContactCollection.readFile();
					if (fromFile != null && fromFile.containsKey(contact.getEmailID())) {
						fromFile.remove(contact.getEmailID());
						new ContactCollection().registryContact(fromFile);
					}

				}
				// The flag is copied onto the contact before the update thread starts, so
				// UpdateContact sends the new state.
				contact.setSelected(favorite.isSelected());

				// The thread group is given to AuditHelper.setUserActions before the thread is
				// created in it. The server update runs off the event thread, so the click returns
				// at once.
				ThreadGroup group = new ThreadGroup("set_fav");
				AuditHelper auditHelper = new AuditHelper("BTN_FAVORITE",
						"SET_FAVORITE");
				AuditHelper.setUserActions(group, auditHelper);
				Thread sendUpdateContact = new Thread(group, new UpdateContact(
						contact, "SET_FAVORITE"));
				sendUpdateContact.start();
			}

		});

		verticalBox = Box.createVerticalBox();
		add(verticalBox, "4, 1");

		userNameLbl = new JLabel("User Name");
		userNameLbl.setFont(new Font("Dialog", Font.PLAIN, 11));
		userNameLbl.setForeground(new Color(67, 154, 234));
		userNameLbl.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		// Click and hover act only when chatInviteBtn is hidden, and this is checked each time an
		// event fires. The button is hidden when the contact is chat-enabled or when the row shows
		// the user's own address.
		userNameLbl.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				if(null != chatInviteBtn && (!chatInviteBtn.isVisible())){
					openChatMsgWindow();
				}
			}

			public void mouseEntered(MouseEvent e) {
				if(null != chatInviteBtn && (!chatInviteBtn.isVisible())){
					userNameLbl.setFont(new Font("Dialog", Font.BOLD, 11));
				}
			}

			public void mouseExited(MouseEvent e) {
				if(null != chatInviteBtn && (!chatInviteBtn.isVisible())){
					userNameLbl.setFont(new Font("Dialog", Font.PLAIN, 11));
				}
			}
		});
		verticalBox.add(userNameLbl);

		// Shows the name when present and otherwise the email ID. For example, a contact with an
		// empty name shows its email ID; because that text contains '@', the invite action later
		// leaves the bean's user name unset.
		if (!StringUtils.isEmpty(contact.getName())) {
			userNameLbl.setToolTipText(contact.getName());
			userNameLbl.setText(contact.getName());
		} else if (contact != null && StringUtils.isEmpty(contact.getName())) {
			userNameLbl.setToolTipText(contact.getEmailID());
			userNameLbl.setText(contact.getEmailID());
		}

		// A right-to-left flow panel holds the email label inside the growing column 6.
		final JPanel panel_size = new JPanel();
		panel_size.setFont(new Font("Dialog", Font.PLAIN, 11));
		panel_size.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		panel_size.setOpaque(false);
		add(panel_size, "6, 1, left, top");

		emailAddress = new JLabel(contact.getEmailID());
		emailAddress.setFont(new Font("Dialog", Font.PLAIN, 11));
		emailAddress.setForeground(new Color(204, 204, 204));
		emailAddress.setHorizontalTextPosition(SwingConstants.RIGHT);
		panel_size.add(emailAddress);

		setBackground(Color.WHITE);

		editlabel = new JButton();
		editlabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Edit.getEdit receives the contact, the config from
				// ConfigFile.getConfigFile(false) and the running ServiceApp. The result is kept
				// in edit, so getEdit() can return it.
				edit = Edit.getEdit(contact, ConfigFile.getConfigFile(false),
						ServiceApp.getRuningServiceApp());
				edit.setModal(test);
				edit.setVisible(true);
			}
		});
		editlabel.setBackground(null);
		editlabel.setOpaque(false);
		editlabel.setBorder(null);
		editlabel.setFocusable(false);
		editlabel.setBorderPainted(false);
		editlabel.setFocusPainted(false);
		editlabel.setIgnoreRepaint(false);
		editlabel.setContentAreaFilled(false);
		editlabel.setVisible(true);
		editlabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		editlabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		editlabel.setVerticalAlignment(SwingConstants.BOTTOM);
		editlabel.setIcon(new ImageIcon(ContactRow.class
				.getResource("/images/edit-icon.png")));
		editlabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		editlabel.setForeground(new Color(67, 154, 234));
		editlabel.setHorizontalTextPosition(SwingConstants.CENTER);
		add(editlabel, "8, 1");
		editlabel.setToolTipText("Edit");

		// Swaps to the pressed icon while the mouse is held, and restores the normal icon on
		// release or exit.
		editlabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				edit = Edit.getEdit(contact, ConfigFile.getConfigFile(false),
						ServiceApp.getRuningServiceApp());
			}

			public void mouseReleased(MouseEvent arg0) {
				editlabel.setIcon(new ImageIcon(ContactRow.class
						.getResource("/images/edit-icon.png")));
			}

			public void mouseExited(MouseEvent arg0) {
				editlabel.setIcon(new ImageIcon(ContactRow.class
						.getResource("/images/edit-icon.png")));
			}

			public void mousePressed(MouseEvent e) {
				editlabel.setIcon(new ImageIcon(ContactRow.class
						.getResource("/images/edit-icon_1.png")));
			}
		});

		deletelabel = new JButton();
		deletelabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The contact's ID is removed from both collections' maps, and the row is removed
				// from both vertical boxes. A component has only one parent, so removing it from
				// the box that does not hold it changes nothing; repaint and revalidate then
				// refresh each list. deleteContact starts the background delete only after the UI
				// has been updated.
				ContactCollection.getContactCollection().getContacts()
						.remove(contact.getId());

				IConfigFile config = ConfigFile.getConfigFile(false);
				MoreContactCollection.getMoreContact(config).getMoreContacts()
						.remove(contact.getId());
				ContactCollection.getContactCollection().getVerticalBox()
						.remove(contactRow);
				ContactCollection.getContactCollection().getVerticalBox()
						.repaint();
				ContactCollection.getContactCollection().getVerticalBox()
						.revalidate();

				MoreContactCollection.getMoreContact(config);
				MoreContactCollection.getMoreContactCollection().getVerticalBox()
						.remove(contactRow);
				MoreContactCollection.getMoreContact(config);
				MoreContactCollection.getMoreContactCollection().getVerticalBox()
						.repaint();
				MoreContactCollection.getMoreContact(config);
				MoreContactCollection.getMoreContactCollection().getVerticalBox()
						.revalidate();

				deleteContact(contact);
			}
		});
		deletelabel.setVisible(true);
		deletelabel.setBorder(null);
		deletelabel.setOpaque(false);
		deletelabel.setFocusable(false);
		deletelabel.setBorderPainted(false);
		deletelabel.setFocusPainted(false);
		deletelabel.setIgnoreRepaint(false);
		deletelabel.setContentAreaFilled(false);
		deletelabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		deletelabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		deletelabel.setVerticalAlignment(SwingConstants.BOTTOM);
		deletelabel.setIcon(new ImageIcon(
				AddPeople.class.getResource("/images/delete-icon.png")));
		deletelabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		deletelabel.setForeground(new Color(67, 154, 234));
		deletelabel.setHorizontalTextPosition(SwingConstants.CENTER);
		add(deletelabel, "9, 1, left, default");
		deletelabel.setToolTipText("Delete");
		
		
		chatInviteBtn = new JButton("");
		chatInviteBtn.setToolTipText("Invite for chat");
		chatInviteBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				System.out.println("Name..." + userNameLbl.getText());
				System.out.println("email..." + emailAddress.getText());
				ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
				// ThreadAddRosterContact clears this processing indicator on each path by which it
				// ends.
				serviceApp.setProcessing("Processing...");
				ThreadGroup group = new ThreadGroup("nickName_chatUser");
				AuditHelper auditHelper = new AuditHelper(
						"CONTACTROW_INVITE_CHAT", "GET_CHATUSER");
				AuditHelper.setUserActions(group, auditHelper);
				// The bean starts from the displayed email. The label text becomes the user name
				// only when it has no '@', that is, when it shows a real name rather than the
				// email fallback.
				ChatUserBean chatUser = new ChatUserBean();
				chatUser.setEmailId(emailAddress.getText());
				if(!userNameLbl.getText().contains("@"))
					chatUser.setUserName(userNameLbl.getText());
				Thread chatContactUserThread = new Thread(group, new ThreadAddRosterContact(chatUser,contact));
				chatContactUserThread.start();

			}
		});
		chatInviteBtn.setBackground(null);
		chatInviteBtn.setOpaque(false);
		chatInviteBtn.setBorder(null);
		chatInviteBtn.setFocusable(false);
		chatInviteBtn.setBorderPainted(false);
		chatInviteBtn.setFocusPainted(false);
		chatInviteBtn.setIgnoreRepaint(false);
		chatInviteBtn.setContentAreaFilled(false);
		chatInviteBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		chatInviteBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		chatInviteBtn.setVerticalAlignment(SwingConstants.BOTTOM);
		chatInviteBtn.setIcon(new ImageIcon(ContactRow.class
				.getResource("/images/inviteChat.png")));
		chatInviteBtn.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		chatInviteBtn.setForeground(new Color(67, 154, 234));
		chatInviteBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		chatInviteBtn.setVisible(true);
		add(chatInviteBtn, "7, 1");
		
		chatBtn = new JButton("");
		chatBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				openChatMsgWindow();
			}
		});
		chatBtn.setBackground(null);
		chatBtn.setOpaque(false);
		chatBtn.setBorder(null);
		chatBtn.setFocusable(false);
		chatBtn.setBorderPainted(false);
		chatBtn.setFocusPainted(false);
		chatBtn.setIgnoreRepaint(false);
		chatBtn.setContentAreaFilled(false);
		// chatBtn starts hidden; the checks below decide which of the two column-7 buttons stays
		// visible.
		chatBtn.setVisible(false);
		
		// Invite is shown by default, and chat replaces it when getChatEnable is true. A null flag
		// is treated as false.
		if (null != contact.getChatEnable() && contact.getChatEnable()) {
			chatBtn.setVisible(true);
			chatInviteBtn.setVisible(false);
		}
		
		// The hand cursor signals that the name label itself now opens the chat, because its
		// listeners are active while invite is hidden.
		if(null != chatInviteBtn && (!chatInviteBtn.isVisible())){
			userNameLbl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		
		// A row for the configured account's own email shows neither chat button. This check runs
		// after the cursor check, so when chat was not enabled the name label keeps its default
		// cursor, even though its listeners now see the invite button hidden.
		if (contact.getEmailID().equals(ConfigFile.getConfigFile(false).getEmailID())) {
			chatBtn.setVisible(false);
			chatInviteBtn.setVisible(false);
		}

		chatBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		chatBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		chatBtn.setVerticalAlignment(SwingConstants.BOTTOM);
		chatBtn.setIcon(new ImageIcon(ContactRow.class
				.getResource("/images/chatStart1.png")));
		chatBtn.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		chatBtn.setForeground(new Color(67, 154, 234));
		chatBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		chatBtn.setHorizontalAlignment(SwingConstants.CENTER);
		chatBtn.setToolTipText("Start chat");
		add(chatBtn, "7, 1");

		deletelabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The button's action listener has already removed this row and sent the delete.
				if (contactRow.getParent() == null)
					return;
				ContactCollection.getContactCollection().getContacts()
						.remove(contact.getId());
				IConfigFile config = ConfigFile.getConfigFile(false);
				MoreContactCollection.getMoreContact(config).getMoreContacts()
						.remove(contact.getId());
				ContactCollection.getContactCollection().getVerticalBox()
						.remove(contactRow);
				ContactCollection.getContactCollection().getVerticalBox()
						.repaint();
				ContactCollection.getContactCollection().getVerticalBox()
						.revalidate();

				MoreContactCollection.getMoreContact(config);
				MoreContactCollection.getMoreContactCollection()
						.getVerticalBox().remove(contactRow);
				MoreContactCollection.getMoreContact(config);
				MoreContactCollection.getMoreContactCollection()
						.getVerticalBox().repaint();
				MoreContactCollection.getMoreContact(config);
				MoreContactCollection.getMoreContactCollection()
						.getVerticalBox().revalidate();

				deleteContact(contact);
			}

			public void mouseReleased(MouseEvent arg0) {
				deletelabel.setIcon(new ImageIcon(ContactRow.class
						.getResource("/images/delete-icon.png")));
			}

			public void mouseExited(MouseEvent arg0) {
				deletelabel.setIcon(new ImageIcon(ContactRow.class
						.getResource("/images/delete-icon.png")));
			}

			public void mousePressed(MouseEvent e) {
				deletelabel.setIcon(new ImageIcon(ContactRow.class
						.getResource("/images/delete-icon_1.png")));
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

	/**
	 * Acts only when ChatGrid already holds a participant under the contact's chat JID followed by
	 * '@' and the connection's service name. Otherwise nothing happens after the log line.
	 */
	private void openChatMsgWindow() {
		ChatMessagesView chatMessagesView = ChatMessagesView.getChatMessagesView();
		String domain = "@" + ChatHandler.getChatHandler().getConnection().getServiceName();
		String chatJid = contact.getChatJID() + domain;
		log.info("userNameLbl Click..." + chatJid);
		Map<String, Participant> chatsGrid = ChatGrid.getChatGrid().getChatCollection().getChatsGrid();
		Map<String, ChatGroupGrid> chatsGroupGrid = ChatGrid.getChatGrid().getChatCollection().getChatsGroupGrid();
		if (chatsGrid.containsKey(chatJid)) {
			Participant participant = chatsGrid.get(chatJid);
			log.info("userNameLbl Click..." + participant.getUserID());
			chatMessagesView.clearTextArea();
			String toolTip = participant.getUsername() + " (" + emailAddress.getText() + ")";
			String userName = participant.getUsername();
			// If the participant also has a group-grid entry, that entry's label text and tooltip
			// replace the participant name and the default tooltip. Its unread count and markers
			// are hidden, and the count text is reset to "0 ".
			if (chatsGroupGrid.containsKey(chatJid)) {
				ChatGroupGrid cgg = chatsGroupGrid.get(chatJid);
				userName = cgg.getUserNameLbl().getText();
				toolTip = cgg.getUserNameLbl().getToolTipText();
				cgg.getMsgCountLbl().setVisible(false);
				cgg.getMsgCountLbl().setText("0 ");
				cgg.getLabel().setVisible(false);
				cgg.getLabel_1().setVisible(false);
				cgg.getMsgLabel().setVisible(false);
			}
			chatMessagesView.showChat(participant, userName, toolTip);
			ChatHandler.getChatHandler().loadChatHistory(participant.getUserID(), false);
			
			// Removing the user ID from getCountUpcomingMsg drops the pending-message count kept
			// for this participant.
			ChatHandler.getChatHandler().getCountUpcomingMsg().remove(participant.getUserID());
			
			// The header's first label becomes a "Contacts" link back to the list. The three
			// header labels get fixed bounds, and Mac replaces them with its own set.
			chatMessagesView.getLblNewLabel().setText("Contacts");
			chatMessagesView.getLblNewLabel().setToolTipText("Go to Contacts");
			chatMessagesView.getLblNewLabel().setBounds(11, 39, 60, 19);
			chatMessagesView.getLabel().setBounds(73, 43, 15, 14);
			chatMessagesView.getLblUsername().setBounds(84, 41, 240, 19);
			
			if (OSDetector.isMac()) {
				chatMessagesView.getLblNewLabel().setBounds(-15, 41, 110, 19);
				chatMessagesView.getLabel().setBounds(77, 43, 15, 14);
				chatMessagesView.getLblUsername().setBounds(92, 41, 240, 19);
			}
			ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
			// The view is fully prepared before loadChatMessagesView is asked to show it.
			serviceApp.loadChatMessagesView();
		}
	}

	/**
	 * Runnable that passes a contact and a flow name to Client.updateRemoteContacts on its own
	 * thread; the favorite toggle passes SET_FAVORITE as the flow.
	 */
	class UpdateContact implements Runnable {

		private UserContact contact;
		String flow;

		public UpdateContact(UserContact contact, String flow) {
			this.contact = contact;
			this.flow = flow;
		}

		public void run() {
			Client.updateRemoteContacts(contact, flow);
		}

	}

	/**
	 * Sets the contact's operation to DELETE and its deleted flag to true, then hands it to a
	 * ContactOperation run on a thread in the delete_contact group. The contact object is changed
	 * in place, so anything else holding it sees these flags.
	 */
	public void deleteContact(UserContact contact) {
		log.info("Request for delete contact");
		ThreadGroup group = new ThreadGroup("delete_contact");
		AuditHelper auditHelper = new AuditHelper("BTN_DELETE_CONTACT",
				"DELETE_CONTACT");
		AuditHelper.setUserActions(group, auditHelper);
		contact.setOperation("DELETE");
		contact.setDeleted(true);
		ContactOperation contactOperation = new ContactOperation();
		contactOperation.setContact(contact);
		Thread deletecontact = new Thread(group, contactOperation);
		deletecontact.start();
	}

	public ContactRow getContactRow() {
		return contactRow;
	}

	public void setContactRow(ContactRow contactRow) {
		this.contactRow = contactRow;
	}
	
	/**
	 * userName and userEmail are held only through their getters and setters; the labels are
	 * filled from the contact, not from these fields.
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

	/**
	 * Runs one chat invite off the event thread. It looks up the chat user, stops if that user is
	 * already a participant, otherwise adds a roster contact, and finally reports the result
	 * through ServiceApp messages.
	 */
	class ThreadAddRosterContact implements Runnable{
		
		ChatUserBean chatUser;
		ServiceApp serviceApp;
		ChatHandler chatHandler;
		UserContact updateContact;
		
	
		ThreadAddRosterContact(ChatUserBean chatUser,UserContact updateContact) {
			this.chatUser = chatUser;
			this.updateContact = updateContact;
		}

		@Override
		public void run() {
			
			boolean contactAdded = false;
			serviceApp = ServiceApp.getRuningServiceApp();
			chatHandler = ChatHandler.getChatHandler();
			
			String jId = null;
			String domain = "@" + chatHandler.getConnection().getServiceName();
			ChatHandler chatHandler = ChatHandler.getChatHandler();
			
			// The bean is replaced by whatever Client.getChatUSer returns for GET_CHATUSER. Its
			// jID decides both the duplicate check and which addContact branch runs.
			chatUser = Client.getChatUSer(chatUser,"GET_CHATUSER");
			
			log.info("participantsList Size in invite..." + chatHandler.getParticipants().size());
			if(chatUser.getjID()!=null){
				// A participant whose user ID equals the jID plus '@' plus the service name stops
				// the invite. The message is shown for about one second, then the error, message
				// and processing indicators are cleared and the thread ends.
				for (final Iterator<Participant> iterator = chatHandler.getParticipants().iterator(); iterator.hasNext();) {
					final Participant participant = iterator.next();
					if (participant.getUserID().equals(chatUser.getjID() + domain)) {
						serviceApp.setMessage("User is already added");
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						serviceApp.removeError();
						serviceApp.removeMessage();
						serviceApp.removeProcessing();
						return;
					}
				}
			}

			// The roster ID and name are chosen in this order. A non-blank jID with a non-blank
			// name uses both. A non-blank name alone uses the email with '@' replaced by '_', so
			// name@domain becomes name_domain. Otherwise that same ID is used, with a name taken
			// from the email by stringToken on '@'.
			if (chatUser.getjID() != null && chatUser.getUserName() != null && !chatUser.getjID().trim().isEmpty() && !chatUser.getUserName().trim().isEmpty()) {
				contactAdded = chatHandler.addContact(chatUser.getjID(), chatUser.getUserName(), "Friend");
			} else if (chatUser.getUserName() != null && !chatUser.getUserName().trim().isEmpty()) {
				jId = chatUser.getEmailId().replace("@", "_");
				contactAdded = chatHandler.addContact(jId, chatUser.getUserName(), "Friend");
			} else {
				final String uName = chatHandler.stringToken(
						chatUser.getEmailId(), "@").trim();
				contactAdded = chatHandler.addContact(chatUser.getEmailId().replace("@", "_"),
						uName, "Friend");
			}

			if (contactAdded) {
				
				// The chat JID saved on the contact is the returned jID when it is non-blank, and
				// otherwise the email with '@' replaced by '_'. updateChatContact runs after
				// either branch, because only the setChatJID call belongs to the else.
				if(null == chatUser.getjID() || chatUser.getjID().trim().isEmpty())
					updateContact.setChatJID(chatUser.getEmailId().replace("@", "_"));
				else updateContact.setChatJID(chatUser.getjID());
					updateChatContact(updateContact);	
					
				serviceApp.setMessage("Friend Request Sent succesfully");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			

			} else {
				// On failure the error text is shown for about one second before the shared
				// cleanup below removes it.
				serviceApp.setError("Friend request not sent ");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}			
			}
			// Each path that reaches this point clears all three indicators, including the
			// processing text set by the invite button.
			serviceApp.removeError();
			serviceApp.removeMessage();
			serviceApp.removeProcessing();
		}
		
	}
	
	
/**
 * Marks the contact chat-enabled with operation UPDATE and passes it to
 * AddPeople.updateContactChat. The only caller shown, ThreadAddRosterContact.run, calls it off the
 * event thread.
 */
public void updateChatContact(final UserContact updateContact) {
		
		updateContact.setChatEnable(true);
		updateContact.setOperation("UPDATE");
		AddPeople.getAddPeople().updateContactChat(updateContact);
		
	}
	
	
}
