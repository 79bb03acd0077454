/*
 * The chat list panel, created once and shared: the constructor lays out a header with Invite,
 * Refresh and search over a ChatCollection whose loader label shows until showChatUser runs.
 * showChatUser rebuilds every row from ChatHandler's participants; filter then reorders and hides
 * the built rows on each key released in the search field, and resizeChatGrid refits the
 * absolutely placed children to the main frame's size.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.chat.ChatHandler;
import com.obvoria.chat.Participant;
import com.obvoria.core.constants.Constant;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;

/**
 * The "Chat" tab: one ChatGroupGrid row per roster contact, newest conversation first, with a
 * local search, Refresh (LoadChats) and "Invite" (AddChatPopup). Same layout as GroupChatGrid.
 */
public class ChatGrid extends JPanel {

	private static final long serialVersionUID = -4526160416399735418L;
	private static Logger log = Logger.getLogger(ChatGrid.class);

	/**
	 * Made by the first getChatGrid call; the constructor is private, so every caller gets this
	 * one panel.
	 */
	private static ChatGrid chatGrid = null;

	private ChatCollection chatCollection;
	private JLabel noUserFound;
	private JPanel refreshPanel;
	private JPanel horizontalSeprater;
	private JPanel chatsPanel;
	private JTextField searchtxt;

	public static ChatGrid getChatGrid() {
		if (null == chatGrid) {
			chatGrid = new ChatGrid();
		}
		return chatGrid;
	}

	public ChatCollection getChatCollection() {
		return chatCollection;
	}

	public JLabel getNoUserFound() {
		return noUserFound;
	}

	/**
	 * Sizes follow SBFrame: at a width of 900 the header and separator get 737 px and the chat
	 * panel 743 px, with the chat panel 220 px shorter than the frame.
	 */
	public void resizeChatGrid() {
		this.setBounds(this.getX(), this.getY(), SBFrame.getWidth().intValue(), SBFrame.getHeight().intValue());
		refreshPanel.setBounds(refreshPanel.getX(), refreshPanel.getY(), this.getWidth() - 163, refreshPanel.getHeight());
		// The separator is moved to sit directly under the header panel's bottom edge.
		horizontalSeprater.setBounds(horizontalSeprater.getX(), refreshPanel.getY() + refreshPanel.getHeight(),
				this.getWidth() - 163, horizontalSeprater.getHeight());
		chatsPanel.setBounds(chatsPanel.getX(), chatsPanel.getY(), this.getWidth() - 157, this.getHeight() - 220);
		// Above 16 rows the list gets an always-on scroll bar and a height of the frame height
		// minus 255; otherwise it keeps its height and shows no scroll bar.
		if (chatCollection.getChatsGroupGrid().size() > 16) {
			chatCollection.getScrollPane().setBounds(0, 0, this.getWidth() - 160, SBFrame.getHeight().intValue() - 255);
			chatCollection.getScrollPane().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		} else {
			chatCollection.getScrollPane().setBounds(0, 0, this.getWidth() - 160, chatCollection.getScrollPane().getHeight());
			chatCollection.getScrollPane().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}
		this.repaint();
	}

	/**
	 * Wraps resizeChatGrid as a Runnable so it can be handed to a thread or queue.
	 */
	class ResizeChatGrid implements Runnable {
		@Override
		public synchronized void run() {
			resizeChatGrid();
		}
	}

	private ChatGrid() {
		setLocation(-22, -325);
		setAlignmentY(0.0f);
		setAlignmentX(0.0f);
		setBackground(Color.WHITE);
		setOpaque(false);
		setFont(new Font("Tahoma", Font.PLAIN, 12));
		setSize(new Dimension(4, 0));
		setMinimumSize(new Dimension(5, 10));
		setPreferredSize(new Dimension(580, 545));
		setBorder(null);
		// No layout manager: every child is placed by setBounds, which is why resizeChatGrid must
		// move them by hand.
		setLayout(null);

		refreshPanel = new JPanel();
		refreshPanel.setBorder(null);
		refreshPanel.setOpaque(false);
		refreshPanel.setBounds(16, 10, 540, 33);
		add(refreshPanel);
		refreshPanel.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("left:max(47dlu;default)"),
				ColumnSpec.decode("max(100dlu;default):grow"),
				ColumnSpec.decode("right:max(147dlu;default)"),},
				new RowSpec[] { RowSpec.decode("default:grow"), }));

		JLabel lblChat = new JLabel("Chatting");
		lblChat.setForeground(new Color(51, 51, 51));
		lblChat.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		refreshPanel.add(lblChat, "1, 1");

		final JLabel inviteLabel = new JLabel("Invite");
		inviteLabel.setToolTipText("Invite for chat");
		inviteLabel.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		inviteLabel.setForeground(new Color(67, 154, 234));
		inviteLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		inviteLabel.setIcon(new ImageIcon(ChatGrid.class.getResource("/images/inviteChat.png")));
		// Opens the shared AddChatPopup on each click.
		inviteLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				AddChatPopup.getAddChatPopup().setVisible(true);
			}
		});
		refreshPanel.add(inviteLabel, "2, 1, right, center");

		JPanel actionsPanel = new JPanel();
		actionsPanel.setBorder(null);
		actionsPanel.setBackground(Color.WHITE);
		actionsPanel.setLayout(null);
		refreshPanel.add(actionsPanel, "3, 1, fill, fill");

		JLabel refreshLabel = new JLabel("Refresh");
		refreshLabel.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		refreshLabel.setToolTipText("Refresh User");
		refreshLabel.setForeground(new Color(67, 154, 234));
		refreshLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		refreshLabel.setBounds(2, 13, 67, 17);
		refreshLabel.setIcon(new ImageIcon(ChatGrid.class.getResource("/images/loading.png")));
		refreshLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				// Each click starts a new LoadChats thread, so reloading runs off the event
				// thread.
				new Thread(new LoadChats()).start();
			}
		});
		actionsPanel.add(refreshLabel);

		JLabel lbl = new JLabel("|");
		lbl.setBounds(70, 15, 14, 14);
		lbl.setForeground(Color.GRAY);
		actionsPanel.add(lbl);

		searchtxt = new JTextField();
		searchtxt.setToolTipText("Search");
		searchtxt.setOpaque(false);
		searchtxt.setBorder(null);
		searchtxt.setFont(new Font("Dialog", Font.PLAIN, 11));
		searchtxt.setBounds(80, 10, 110, 20);
		searchtxt.setUI(new HintTextFieldUI("Search Contact", true, new Color(171, 173, 179), Constant.WATERMARK_FONT));
		// Filters on every key release with the trimmed, lower-cased text, so matching ignores
		// case.
		searchtxt.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent arg0) {
				filter(searchtxt.getText().trim().toLowerCase());
			}
		});
		actionsPanel.add(searchtxt);

		horizontalSeprater = new JPanel();
		horizontalSeprater.setBackground(new Color(204, 204, 204));
		horizontalSeprater.setBounds(19, 42, 540, 1);
		horizontalSeprater.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.textHighlight));
		add(horizontalSeprater);

		chatsPanel = new JPanel();
		chatsPanel.setOpaque(false);
		chatsPanel.setBorder(null);
		chatsPanel.setBounds(19, 45, 538, 453);
		add(chatsPanel);
		// One column, a 31 px header row and a growing list row.
		chatsPanel.setLayout(new FormLayout(new ColumnSpec[] { ColumnSpec.decode("534px:grow") },
				new RowSpec[] { RowSpec.decode("31px"), RowSpec.decode("411px:grow") }));

		JPanel chatsHeaderPanel = new JPanel();
		chatsHeaderPanel.setBackground(Color.WHITE);
		chatsPanel.add(chatsHeaderPanel, "1, 1, fill, fill");
		JLabel chatsLabel = new JLabel("Chats");
		chatsLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		chatsHeaderPanel.add(chatsLabel);

		JPanel collectionPanel = new JPanel();
		collectionPanel.setBorder(new MatteBorder(0, 1, 1, 1, new Color(240, 240, 240)));
		collectionPanel.setLayout(new GridLayout(1, 0, 0, 0));
		chatsPanel.add(collectionPanel, "1, 2, fill, fill");
		chatCollection = new ChatCollection();
		// Starts 28 px high; resizeChatGrid keeps this height while there are 16 rows or fewer.
		chatCollection.getScrollPane().setBounds(1, 1, 536, 28);
		chatCollection.setOpaque(true);
		chatCollection.setBorder(new MatteBorder(1, 0, 0, 1, new Color(240, 240, 240)));
		collectionPanel.add(chatCollection);

		// The loader shows until showChatUser replaces it with rows or "No User Found".
		noUserFound = new JLabel();
		noUserFound.setIcon(new ImageIcon(ChatGrid.class.getResource("/images/loader.gif")));
		noUserFound.setHorizontalAlignment(SwingConstants.CENTER);
		noUserFound.setForeground(new Color(105, 105, 105));
		noUserFound.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		noUserFound.setBounds(100, 130, 311, 169);
		chatCollection.add(noUserFound);
	}

	// Shows only the rows whose name holds the text, newest conversation first.
	private void filter(String searching) {
		// The box is emptied first and only the matching rows are put back; the rows themselves
		// stay in getChatsGroupGrid, so clearing the search shows them all again.
		chatCollection.getVerticalBox().removeAll();
		List<ChatGroupGrid> rows = new ArrayList<ChatGroupGrid>();
		for (ChatGroupGrid row : chatCollection.getChatsGroupGrid().values()) {
			// Matching is a substring test on the lower-cased name label: "ir" matches "First
			// Last"; an empty search keeps every row.
			if (searching.isEmpty() || row.getUserNameLbl().getText().toLowerCase().contains(searching)) {
				rows.add(row);
			}
		}
		// Newest date first; a row without a date sorts after every dated row, and two undated
		// rows compare equal.
		Collections.sort(rows, new Comparator<ChatGroupGrid>() {
			public int compare(ChatGroupGrid c1, ChatGroupGrid c2) {
				if (c1.getDate() != null && c2.getDate() != null)
					return c2.getDate().compareTo(c1.getDate());
				if (c1.getDate() == null)
					return c2.getDate() == null ? 0 : 1;
				return -1;
			}
		});
		for (ChatGroupGrid row : rows) {
			chatCollection.getVerticalBox().add(row);
		}
		chatCollection.reDesignFilterGrid(rows.size());
		chatCollection.repaintChatGrid();
	}

	/**
	 * Rebuilds the rows from ChatHandler's participants, newest conversation first. A contact
	 * that subscribed to us without our subscription back (roster type "from") is a friend
	 * request.
	 */
	public void showChatUser() {
		ChatHandler chatHandler = ChatHandler.getChatHandler();
		List<Participant> participants = chatHandler.getParticipants();
		// Clears the rows before the empty check, so an empty participant list leaves no stale
		// rows behind the message.
		chatCollection.clearChatCollection();
		if (null == participants || participants.isEmpty()) {
			// Drops the loader icon so only the text shows.
			noUserFound.setIcon(null);
			noUserFound.setText("No User Found");
			noUserFound.setVisible(true);
			return;
		}
		noUserFound.setIcon(null);
		noUserFound.setVisible(false);
		// Sorts a copy, leaving the handler's own list in its order.
		List<Participant> sorted = new ArrayList<Participant>(participants);
		// Same order as filter: newest pdate first, undated participants last.
		Collections.sort(sorted, new Comparator<Participant>() {
			public int compare(Participant p1, Participant p2) {
				if (p1.getPdate() != null && p2.getPdate() != null)
					return p2.getPdate().compareTo(p1.getPdate());
				if (p1.getPdate() == null)
					return p2.getPdate() == null ? 0 : 1;
				return -1;
			}
		});
		// Read here only to log its size after the rows are added.
		Map<String, Participant> chatsGrid = chatCollection.getChatsGrid();
		Roster roster = ChatHandler.getConnection().getRoster();
		for (Participant participant : sorted) {
			// A participant with no roster entry is treated as no friend request.
			RosterEntry entry = roster.getEntry(participant.getUserID());
			// The handler's flag is set just around this row's addChatRow and reset to false after
			// it, so each row sees only its own roster type.
			chatHandler.setFrdRequest(null != entry && "from".equals(entry.getType().name()));
			chatCollection.addChatRow(participant);
			chatHandler.setFrdRequest(false);
		}
		log.info("Chat rows " + chatsGrid.size());
		chatCollection.repaintChatGrid();
	}
}
