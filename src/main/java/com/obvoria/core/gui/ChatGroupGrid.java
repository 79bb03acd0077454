/*
 * Renders one roster contact as a clickable row and turns its clicks into chat actions. The
 * constructor reads the participant and the ChatHandler singleton once, and the handler's
 * friend-request flag at that moment picks the row's mode. In request mode the row shows the
 * yellow dot and the accept and reject buttons; in contact mode it shows a red or green dot and
 * uses the reject button as delete. A click on the row or the name runs openChat, which resets the
 * unread badge, fills ChatMessagesView for this contact and asks ChatHandler to load its history.
 * The buttons forward to ChatHandler, passing an ID rebuilt by toEmail or this row itself.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.chat.ChatHandler;
import com.obvoria.chat.Participant;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

/**
 * One row of the "Chat" tab: a roster contact with its presence dot (red offline, green online,
 * yellow friend request), its name, the unread badge and the add / reject buttons. A click opens
 * the conversation in ChatMessagesView.
 */
public class ChatGroupGrid extends JPanel {

	private static final long serialVersionUID = -2361728837812960411L;
	private static Logger log = Logger.getLogger(ChatGroupGrid.class);

	private Participant participant;
	/**
	 * Starts as the participant's date; ChatMessagesView.sendMessage overwrites it with the send
	 * time through setDate.
	 */
	private Date date;

	private JLabel offlineDot;
	private JLabel onlineDot;
	private JLabel pendingUserYellow;
	private JLabel userNameLbl;
	private JLabel msgCountLbl;
	/**
	 * label, msgCountLbl, msgLabel and label_1 together read "(N new)"; the constructor and
	 * openChat hide all four at once.
	 */
	private JLabel label;
	private JLabel label_1;
	private JLabel msgLabel;
	private JButton addBtn;
	private JButton rejectBtn;
	private Box horizontalBox;

	public ChatGroupGrid(Participant participant) {
		this.participant = participant;
		this.date = participant.getPdate();
		ChatHandler chatHandler = ChatHandler.getChatHandler();
		// Read once here, so the row keeps the mode it was built in even if the flag changes
		// later.
		boolean frdRequest = chatHandler.isFrdRequest();

		setAlignmentX(Component.LEFT_ALIGNMENT);
		setAlignmentY(Component.TOP_ALIGNMENT);
		setPreferredSize(new Dimension(266, 24));
		setBackground(Color.WHITE);
		setBorder(new MatteBorder(0, 0, 1, 0, new Color(240, 240, 240)));
		// Seven columns: a small margin, the 22px dot cell, the growing name cell, a growing
		// spacer, the right-aligned button cell, a gap and a trailing margin; one 25px row.
		setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("max(3dlu;default)"),
				ColumnSpec.decode("22px"),
				ColumnSpec.decode("115px:grow"),
				ColumnSpec.decode("default:grow"),
				ColumnSpec.decode("right:max(51dlu;default)"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(11dlu;default)"),},
			new RowSpec[] {
				RowSpec.decode("25px"),}));

		// All three dots share one box, and both branches of the mode block below leave exactly
		// one of them visible.
		Box dotBox = Box.createHorizontalBox();
		add(dotBox, "2, 1, left, center");
		offlineDot = new JLabel("");
		offlineDot.setIcon(new ImageIcon(ChatGroupGrid.class.getResource("/images/redDot.png")));
		offlineDot.setToolTipText("Offline");
		dotBox.add(offlineDot);
		onlineDot = new JLabel("");
		onlineDot.setIcon(new ImageIcon(ChatGroupGrid.class.getResource("/images/greenDot.png")));
		onlineDot.setToolTipText("Online");
		dotBox.add(onlineDot);
		pendingUserYellow = new JLabel("");
		pendingUserYellow.setIcon(new ImageIcon(ChatGroupGrid.class.getResource("/images/yellowDot.png")));
		pendingUserYellow.setToolTipText("Friend request");
		dotBox.add(pendingUserYellow);

		Box nameBox = Box.createHorizontalBox();
		add(nameBox, "3, 1");
		String name = participant.getUsername();
		// A null or blank username falls back to stringToken applied to the user ID and "@"; the
		// tooltip still shows the full ID.
		if (null == name || name.trim().isEmpty()) {
			name = chatHandler.stringToken(participant.getUserID(), "@");
		}
		userNameLbl = new JLabel(name);
		userNameLbl.setToolTipText(name + " (" + participant.getUserID() + ")");
		userNameLbl.setFont(new Font("Dialog", Font.PLAIN, 11));
		userNameLbl.setForeground(new Color(67, 154, 234));
		userNameLbl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		nameBox.add(userNameLbl);
		nameBox.add(Box.createRigidArea(new Dimension(5, 0)));
		label = new JLabel("(");
		label.setFont(new Font("Dialog", Font.PLAIN, 11));
		nameBox.add(label);
		msgCountLbl = new JLabel("0 ");
		msgCountLbl.setFont(new Font("Dialog", Font.BOLD, 11));
		msgCountLbl.setForeground(new Color(46, 127, 214));
		nameBox.add(msgCountLbl);
		msgLabel = new JLabel("new");
		msgLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
		nameBox.add(msgLabel);
		label_1 = new JLabel(")");
		label_1.setFont(new Font("Dialog", Font.PLAIN, 11));
		nameBox.add(label_1);
		label.setVisible(false);
		msgCountLbl.setVisible(false);
		msgLabel.setVisible(false);
		label_1.setVisible(false);

		horizontalBox = Box.createHorizontalBox();
		add(horizontalBox, "5, 1");

		addBtn = new JButton("");
		addBtn.setToolTipText("Accept request");
		addBtn.setIcon(new ImageIcon(ChatGroupGrid.class.getResource("/images/add-btn.png")));
		addBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addBtn.setBorderPainted(false);
		addBtn.setContentAreaFilled(false);
		addBtn.setFocusable(false);
		addBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		addBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				acceptRequest();
			}
		});
		horizontalBox.add(addBtn);
		horizontalBox.add(Box.createRigidArea(new Dimension(3, 0)));

		rejectBtn = new JButton("");
		rejectBtn.setIcon(new ImageIcon(ChatGroupGrid.class.getResource("/images/reject.png")));
		rejectBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		rejectBtn.setBorderPainted(false);
		rejectBtn.setContentAreaFilled(false);
		rejectBtn.setFocusable(false);
		rejectBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rejectRequest();
			}
		});
		horizontalBox.add(rejectBtn);

		// In request mode the reject button declines the request; otherwise it is labeled as
		// deleting the contact and the add button stays hidden.
		if (frdRequest) {
			offlineDot.setVisible(false);
			onlineDot.setVisible(false);
			pendingUserYellow.setVisible(true);
			addBtn.setVisible(true);
			rejectBtn.setToolTipText("Reject request");
		} else {
			// Presence starts from the participant's status string and is overridden by the
			// handler's presence map when it has an entry for this ID; e.g. status "online" with a
			// map value of false shows the red dot.
			boolean online = "online".equals(participant.getStatus());
			Boolean presence = chatHandler.getPresenceMap().get(participant.getUserID());
			if (null != presence) {
				online = presence;
			}
			offlineDot.setVisible(!online);
			onlineDot.setVisible(online);
			pendingUserYellow.setVisible(false);
			addBtn.setVisible(false);
			rejectBtn.setToolTipText("Delete User");
		}

		// The listener goes on the name label too: setting its tooltip registers it with the
		// ToolTipManager, which gives it a mouse listener, so clicks over the label would not
		// reach this panel.
		MouseAdapter open = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				openChat();
			}
		};
		addMouseListener(open);
		userNameLbl.addMouseListener(open);
	}

	/** Sends the friend request back, which makes both sides friends. */
	public void acceptRequest() {
		// Disabled at once so repeated clicks do not send repeated requests; nothing here enables
		// it again.
		addBtn.setEnabled(false);
		ChatHandler chatHandler = ChatHandler.getChatHandler();
		String jID = chatHandler.stringToken(participant.getUserID(), "@");
		chatHandler.addContactToRoster(toEmail(jID), jID, "Add");
	}

	/** Declines a request, or deletes the contact, on both sides. */
	public void rejectRequest() {
		// Disabled before the call for the same reason as in acceptRequest; the row itself is
		// passed to deleteContact along with the shown name.
		rejectBtn.setEnabled(false);
		ChatHandler.getChatHandler().deleteContact(participant.getUserID(), userNameLbl.getText(), "DeleteM", this);
	}

	/** Opens this contact's conversation and clears its unread badge. */
	public void openChat() {
		ChatMessagesView chatMessagesView = ChatMessagesView.getChatMessagesView();
		// The pane is emptied first so loadChatHistory below writes into an empty transcript.
		chatMessagesView.clearTextArea();
		msgCountLbl.setText("0 ");
		msgCountLbl.setVisible(false);
		label.setVisible(false);
		label_1.setVisible(false);
		msgLabel.setVisible(false);
		// showChat sets the view's jIDLabel to this participant's ID, which its own row lookup and
		// later sends rely on; the tooltip carries the "name (ID)" text built in the constructor.
		chatMessagesView.showChat(participant, userNameLbl.getText(), userNameLbl.getToolTipText());
		// Resets the breadcrumb to "Chats" so that clicking it returns to the chat list rather
		// than the contacts view.
		chatMessagesView.getLblNewLabel().setText("Chats");
		chatMessagesView.getLblNewLabel().setToolTipText("Go to Chats");
		ChatHandler.getChatHandler().loadChatHistory(participant.getUserID(), false);
		// Removes this user's entry from the map returned by getCountUpcomingMsg.
		ChatHandler.getChatHandler().getCountUpcomingMsg().remove(participant.getUserID());
		log.info("Open chat " + participant.getUserID());
		ServiceApp.getRuningServiceApp().loadChatMessagesView();
	}

	// The chat name is the e-mail with its last "_" turned back into "@".
	private String toEmail(String jID) {
		int i = jID.lastIndexOf("_");
		return i < 0 ? jID : jID.substring(0, i) + "@" + jID.substring(i + 1);
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public JLabel getOfflineDot() {
		return offlineDot;
	}

	public JLabel getOnlineDot() {
		return onlineDot;
	}

	public JLabel getPendingUserYellow() {
		return pendingUserYellow;
	}

	public JLabel getUserNameLbl() {
		return userNameLbl;
	}

	public JLabel getMsgCountLbl() {
		return msgCountLbl;
	}

	public JLabel getLabel() {
		return label;
	}

	public JLabel getLabel_1() {
		return label_1;
	}

	public JLabel getMsgLabel() {
		return msgLabel;
	}

	public JButton getAddBtn() {
		return addBtn;
	}

	public JButton getRejectBtn() {
		return rejectBtn;
	}

	public Box getHorizontalBox() {
		return horizontalBox;
	}
}
