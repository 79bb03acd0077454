/*
 * Shows one open conversation, with a contact or a group room, and sends what the user types into
 * it. A single lazily built instance is shared. Callers fill it through showChat or showGroupChat,
 * which store the conversation's JID in the hidden jIDLabel, and then write history into the pane
 * reached through getDoc, getStyle and getTextPane. sendMessage reads that JID back and checks
 * whether it is a key of GroupChatGrid's room map to choose between room and contact. It then
 * sends and saves the text and reloads the history. The breadcrumb, Accept and Decline labels
 * route back to ServiceApp and to the contact's ChatGroupGrid row found by the same JID.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.chat.ChatHandler;
import com.obvoria.chat.Participant;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.MatteBorder;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * The open conversation: one contact (its bare JID in jIDLabel) or a group room (the room JID).
 * ChatHandler writes the history and the incoming messages into the text pane; sending is here.
 * jIDLabel stays empty while no conversation is shown.
 */
public class ChatMessagesView extends JPanel {

	private static final long serialVersionUID = 4163350270829911853L;
	private static Logger log = Logger.getLogger(ChatMessagesView.class);

	/**
	 * Created on the first call to getChatMessagesView; the constructor is private, so every
	 * caller shares this one view.
	 */
	private static ChatMessagesView chatMessagesView = null;

	private JLabel lblNewLabel;
	private JLabel label;
	private JLabel lblUsername;
	private JLabel jIDLabel;
	private JLabel acceptLbl;
	private JLabel declineLbl;
	private JTextPane textPane;
	private StyledDocument doc;
	private MutableAttributeSet style;
	private JScrollPane scrollPane;
	private JPanel sendPanel;
	private JTextField msgTxt;
	private JButton sendBtn;
	private JPanel panel;
	/**
	 * These three flags are reset together by clearTextArea and set from outside through their
	 * setters.
	 */
	private boolean msgOwn = false;
	private boolean msgOther = false;
	private boolean newLine = false;

	public static ChatMessagesView getChatMessagesView() {
		if (null == chatMessagesView) {
			chatMessagesView = new ChatMessagesView();
		}
		return chatMessagesView;
	}

	/**
	 * Lays out against SBFrame's size: content width is the frame width minus 135, transcript
	 * height is the frame height minus 250, and the send bar sits 8px below the transcript. For a
	 * 700x750 frame with the pane at y 72: widths 565, transcript height 500, send bar at y 580.
	 */
	public void resizeChatMessageView() {
		this.setBounds(this.getX(), this.getY(), SBFrame.getWidth(), SBFrame.getHeight());
		panel.setBounds(panel.getX(), panel.getY(), SBFrame.getWidth() - 135, panel.getHeight());
		scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(), SBFrame.getWidth() - 135, SBFrame.getHeight() - 250);
		sendPanel.setBounds(sendPanel.getX(), scrollPane.getY() + scrollPane.getHeight() + 8, SBFrame.getWidth() - 135, sendPanel.getHeight());
		this.repaint();
	}

	/**
	 * Wraps the resize as a Runnable; run is synchronized on this Runnable instance, not on the
	 * view.
	 */
	class ResizeChatMessageView implements Runnable {
		@Override
		public synchronized void run() {
			resizeChatMessageView();
		}
	}

	/**
	 * The layout is null, so every child is placed by absolute bounds, and resizeChatMessageView
	 * is what adapts them to the frame; the view starts hidden.
	 */
	private ChatMessagesView() {
		setLocation(-22, -325);
		setOpaque(false);
		setBorder(null);
		setLayout(null);
		setVisible(false);
		setPreferredSize(new Dimension(590, 570));

		lblNewLabel = new JLabel("Chats");
		lblNewLabel.setToolTipText("Go to Chats");
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblNewLabel.setForeground(new Color(67, 154, 234));
		lblNewLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblNewLabel.setBounds(11, 39, 60, 19);
		lblNewLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
				// The breadcrumb text decides the target: "Contacts" goes to the contacts list,
				// any other text to the chat list.
				if ("Contacts".equals(lblNewLabel.getText())) {
					serviceApp.loadViewMoreContacts();
				} else {
					serviceApp.loadChatView();
				}
				// Clearing the JID marks that no conversation is open, which makes sendMessage
				// return without sending.
				jIDLabel.setText("");
				lblUsername.setText("");
			}
		});
		add(lblNewLabel);

		label = new JLabel(">");
		label.setForeground(Color.GRAY);
		label.setBounds(73, 43, 15, 14);
		add(label);

		lblUsername = new JLabel("");
		lblUsername.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblUsername.setForeground(new Color(51, 51, 51));
		lblUsername.setBounds(84, 41, 240, 19);
		add(lblUsername);

		jIDLabel = new JLabel("");
		jIDLabel.setVisible(false);
		jIDLabel.setBounds(330, 41, 10, 19);
		add(jIDLabel);

		acceptLbl = new JLabel("Accept");
		acceptLbl.setToolTipText("Accept chat request");
		acceptLbl.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		acceptLbl.setForeground(new Color(67, 154, 234));
		acceptLbl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		acceptLbl.setBounds(340, 41, 50, 19);
		acceptLbl.setVisible(false);
		acceptLbl.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Acts through the contact's row so the same button-disable and ChatHandler calls
				// run as from the row itself; with no row for the JID nothing happens.
				ChatGroupGrid row = openRow();
				if (null != row) {
					row.acceptRequest();
				}
			}
		});
		add(acceptLbl);

		declineLbl = new JLabel("Decline");
		declineLbl.setToolTipText("Decline chat request");
		declineLbl.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		declineLbl.setForeground(new Color(67, 154, 234));
		declineLbl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		declineLbl.setBounds(395, 41, 55, 19);
		declineLbl.setVisible(false);
		declineLbl.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				ChatGroupGrid row = openRow();
				if (null != row) {
					row.rejectRequest();
				}
			}
		});
		add(declineLbl);

		panel = new JPanel();
		panel.setBackground(new Color(204, 204, 204));
		panel.setBounds(11, 64, 555, 1);
		add(panel);

		textPane = new JTextPane();
		textPane.setEditable(false);
		textPane.setBackground(Color.WHITE);
		doc = textPane.getStyledDocument();
		style = new SimpleAttributeSet();
		scrollPane = new JScrollPane(textPane);
		scrollPane.setBorder(new MatteBorder(1, 1, 1, 1, new Color(240, 240, 240)));
		scrollPane.setBounds(11, 72, 555, 400);
		add(scrollPane);

		sendPanel = new JPanel();
		sendPanel.setOpaque(false);
		sendPanel.setBounds(11, 480, 555, 30);
		// The text field takes the growing column, and a 4px gap separates it from the 80px Send
		// button.
		sendPanel.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("default:grow"),
				ColumnSpec.decode("4px"),
				ColumnSpec.decode("80px"),},
			new RowSpec[] {
				RowSpec.decode("28px"),}));
		add(sendPanel);

		msgTxt = new JTextField();
		msgTxt.setFont(new Font("Dialog", Font.PLAIN, 13));
		msgTxt.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Enter sends; the Send button is not focusable, so clicking it leaves the caret
				// in the text field.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					sendMessage();
				}
			}
		});
		sendPanel.add(msgTxt, "1, 1, fill, fill");

		sendBtn = new JButton("Send");
		sendBtn.setIcon(new ImageIcon(ChatMessagesView.class.getResource("/images/send-btn1.png")));
		sendBtn.setHorizontalTextPosition(JButton.CENTER);
		sendBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		sendBtn.setFocusable(false);
		sendBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sendMessage();
			}
		});
		sendPanel.add(sendBtn, "3, 1, fill, fill");
	}

	/** Shows the conversation with this contact; the caller loads its history. */
	public void showChat(Participant participant, String userName, String toolTip) {
		jIDLabel.setText(participant.getUserID());
		lblUsername.setText(userName);
		lblUsername.setToolTipText(toolTip);
		ChatGroupGrid row = openRow();
		// Request controls appear only when the contact's row exists and its add button is
		// visible, which ChatGroupGrid sets only in friend-request mode.
		boolean request = null != row && row.getAddBtn().isVisible();
		acceptLbl.setVisible(request);
		declineLbl.setVisible(request);
	}

	/** Shows the conversation of a group room; the caller loads its history. */
	public void showGroupChat(MultiUserChat multiUserChat, String groupName) {
		// The room JID goes into jIDLabel so that sendMessage finds it in the room map; rooms get
		// no Accept or Decline.
		jIDLabel.setText(multiUserChat.getRoom());
		lblUsername.setText(groupName);
		lblUsername.setToolTipText(multiUserChat.getRoom());
		acceptLbl.setVisible(false);
		declineLbl.setVisible(false);
	}

	private ChatGroupGrid openRow() {
		// Looks up the contact row by the JID now in jIDLabel; yields null when no row is keyed by
		// it, for example for a room or after the breadcrumb cleared the label.
		return ChatGrid.getChatGrid().getChatCollection().getChatsGroupGrid().get(jIDLabel.getText());
	}

	/**
	 * Sends the typed text to the open contact (chat) or room (groupchat), stores it in the
	 * transcript as our own message and shows the conversation again.
	 */
	public void sendMessage() {
		String text = msgTxt.getText().trim();
		String jid = jIDLabel.getText().trim();
		// Nothing is sent when the trimmed text is empty or no conversation is open.
		if (text.isEmpty() || jid.isEmpty()) {
			return;
		}
		ChatHandler chatHandler = ChatHandler.getChatHandler();
		Date date = new Date();
		try {
			Map<String, MultiUserChat> rooms = GroupChatGrid.getGroupChatGrid().getChatCollection().getGroupsGrid();
			// A JID that is a key of the room map is treated as a group room; every other JID is
			// treated as a one-to-one contact.
			if (rooms.containsKey(jid)) {
				MultiUserChat multiUserChat = rooms.get(jid);
				multiUserChat.sendMessage(text);
				Message own = new Message(jid, Message.Type.groupchat);
				// The stored copy gets the room JID plus this user's nickname as its sender, in
				// the form "room/nickname".
				own.setFrom(jid + "/" + multiUserChat.getNickname());
				own.setBody(text);
				GroupChat row = GroupChatGrid.getGroupChatGrid().getChatCollection().getGroupChatsGrid().get(jid);
				if (null != row) {
					row.setDate(date);
				}
				chatHandler.saveGroupChatting(own, date);
			} else {
				Message msg = new Message(jid, Message.Type.chat);
				msg.setBody(text);
				ChatHandler.getConnection().sendPacket(msg);
				// A second Message with the same body is built for saveChatting instead of reusing
				// the sent packet.
				Message own = new Message(jid, Message.Type.chat);
				own.setBody(text);
				ChatGroupGrid row = openRow();
				// Both branches stamp the row with the same Date that is passed to the save call.
				if (null != row) {
					row.setDate(date);
				}
				chatHandler.saveChatting(own, date);
			}
		} catch (XMPPException e) {
			log.error("Message not sent to " + jid, e);
			ServiceApp.getRuningServiceApp().setError("Message not sent");
			return;
		}
		msgTxt.setText("");
		// The pane is emptied and the whole history reloaded, which is how the sent message
		// appears in it.
		clearTextArea();
		chatHandler.loadChatHistory(jid, false);
	}

	public void clearTextArea() {
		// Besides emptying the pane, resets the three flags so the next history load starts from a
		// blank state.
		textPane.setText("");
		msgOwn = false;
		msgOther = false;
		newLine = false;
	}

	public MutableAttributeSet getStyle() {
		return style;
	}

	public StyledDocument getDoc() {
		return doc;
	}

	public JTextPane getTextPane() {
		return textPane;
	}

	public JLabel getjIDLabel() {
		return jIDLabel;
	}

	public JLabel getLblUsername() {
		return lblUsername;
	}

	public JLabel getLblNewLabel() {
		return lblNewLabel;
	}

	public JLabel getLabel() {
		return label;
	}

	public JLabel getAcceptLbl() {
		return acceptLbl;
	}

	public JLabel getDeclineLbl() {
		return declineLbl;
	}

	public void setMsgOwn(boolean msgOwn) {
		this.msgOwn = msgOwn;
	}

	public boolean isMsgOther() {
		return msgOther;
	}

	public void setMsgOther(boolean msgOther) {
		this.msgOther = msgOther;
	}

	public void setNewLine(boolean newLine) {
		this.newLine = newLine;
	}
}
