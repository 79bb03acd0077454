/*
 * Builds one clickable row for a multi-user chat room: a group icon, the room label and an unread
 * badge made of four small labels that start hidden. A click on the row or on the name runs
 * openChat, which resets and hides the badge and points the shared ChatMessagesView at this room.
 * It then reloads the room's history, drops the room's pending count in ChatHandler and switches
 * the main window to the messages view. The date is only stored and handed back through its getter
 * and setter.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.chat.ChatHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * One row of the "Group Chat" tab: a group's room with its unread badge. A click opens the room's
 * conversation in ChatMessagesView.
 */
public class GroupChat extends JPanel {

	private static final long serialVersionUID = 6385093427750271175L;
	private static Logger log = Logger.getLogger(GroupChat.class);

	private MultiUserChat multiUserChat;
	private Date date;

	private JLabel userNameLbl;
	private JLabel msgCountLbl;
	private JLabel label;
	private JLabel label_1;
	private JLabel msgLabel;

	public GroupChat(MultiUserChat multiUserChat, Date lastMsgDate) {
		this.multiUserChat = multiUserChat;
		this.date = lastMsgDate;

		setAlignmentX(Component.LEFT_ALIGNMENT);
		setAlignmentY(Component.TOP_ALIGNMENT);
		setPreferredSize(new Dimension(266, 24));
		setBackground(Color.WHITE);
		setBorder(new MatteBorder(0, 0, 1, 0, new Color(240, 240, 240)));
		// Three columns: a gap at least 3dlu wide, a 22px icon cell and a name cell that takes any
		// extra width; one 25px row.
		setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("max(3dlu;default)"),
				ColumnSpec.decode("22px"),
				ColumnSpec.decode("115px:grow"),},
			new RowSpec[] {
				RowSpec.decode("25px"),}));

		JLabel icon = new JLabel("");
		icon.setIcon(new ImageIcon(GroupChat.class.getResource("/images/user_group1.png")));
		add(icon, "2, 1, left, center");

		Box nameBox = Box.createHorizontalBox();
		add(nameBox, "3, 1");
		String room = multiUserChat.getRoom();
		// The label shows what ChatHandler.stringToken returns for the room and "@", while the
		// tooltip keeps the full room string; openChat passes this label text on to the view as
		// the room's display name.
		userNameLbl = new JLabel(ChatHandler.getChatHandler().stringToken(room, "@"));
		userNameLbl.setToolTipText(room);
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
		// The badge pieces start hidden; inside this class only openChat changes them again, and
		// the getters give callers access to them.
		label.setVisible(false);
		msgCountLbl.setVisible(false);
		msgLabel.setVisible(false);
		label_1.setVisible(false);

		// One listener serves both the panel and the name label, because a click on a label that
		// has its own mouse listener goes to the label, not to the panel beneath it.
		MouseAdapter open = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				openChat();
			}
		};
		addMouseListener(open);
		userNameLbl.addMouseListener(open);
	}

	/** Opens the room's conversation and clears its unread badge. */
	public void openChat() {
		ChatMessagesView chatMessagesView = ChatMessagesView.getChatMessagesView();
		// The shared view is cleared before showGroupChat and loadChatHistory, so the previous
		// conversation's lines are not left above this room's history.
		chatMessagesView.clearTextArea();
		msgCountLbl.setText("0 ");
		msgCountLbl.setVisible(false);
		label.setVisible(false);
		label_1.setVisible(false);
		msgLabel.setVisible(false);
		chatMessagesView.showGroupChat(multiUserChat, userNameLbl.getText());
		chatMessagesView.getLblNewLabel().setText("Chats");
		chatMessagesView.getLblNewLabel().setToolTipText("Go to Chats");
		ChatHandler.getChatHandler().loadChatHistory(multiUserChat.getRoom(), false);
		// Drops the room's entry from the handler's pending counts, in step with the badge reset
		// above.
		ChatHandler.getChatHandler().getCountUpcomingMsg().remove(multiUserChat.getRoom());
		log.info("Open group chat " + multiUserChat.getRoom());
		ServiceApp.getRuningServiceApp().loadChatMessagesView();
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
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
}
