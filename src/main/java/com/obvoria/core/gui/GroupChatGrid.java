/*
 * Builds the group chat panel: a header row with a title, a Refresh link and a search field,
 * placed above a scrollable list of group chat rows held by a ChatCollection. showGroupChat fills
 * that list from MultiUserChat rooms. It asks ChatHandler for each room's last message date,
 * records that date in the handler's last-date map, and adds rows newest first. The search field's
 * key listener and the clear button rebuild the visible list from the collection's group chat map,
 * matching on each row's user name label and ordering with sortingFilterList. resizeComponents
 * stretches the header, separator and list to the frame size, using fields that only the private
 * constructor creates, so callers obtain the panel through getGroupChatGrid.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.chat.ChatHandler;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.CommonErrorClass;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class GroupChatGrid extends JPanel {

	private static Logger log = Logger
			.getLogger(GroupChatGrid.class);

	private static final long serialVersionUID = -8947371606683283133L;
	/**
	 * Lazily created single instance; with a private constructor, getGroupChatGrid is the only way
	 * to get the panel.
	 */
	private static GroupChatGrid groupChatGrid = null;
	private JLabel forgotPasswordLabel;
	private JLabel changelbl;
	private JLabel errorMessage;

	private JPanel errorPanel;
	private JLabel errorIcon;

	private ChatCollection chatCollection;

	private JLabel noUserFound;

	private JPanel panel;
	private JPanel horizontalSeprater;
	private JPanel refreshPanel;
	private JLabel lblGroup;
	/**
	 * Starts as an empty list; the setter replaces the whole list rather than copying into it.
	 */
	private List<UserGroup> userOwnedGroupsList = new ArrayList<UserGroup>();

	private boolean isTestcase = true;

	private JButton button;
	private JButton buttonRemove;

	/**
	 * Reassigned to a new empty map on every key release in the search field.
	 */
	private Map<String, GroupChatGrid> filteredChatsGrid;

	/**
	 * Returns the shared panel instance, creating it on first use.
	 */
	public static GroupChatGrid getGroupChatGrid() {
		// Only the first call runs the constructor and builds the component tree; later calls
		// return the same panel with its current rows and search state.
		if (null == groupChatGrid) {

			groupChatGrid = new GroupChatGrid();
		}
		return groupChatGrid;
	}

	public JLabel getNoUserFound() {
		return noUserFound;
	}

	public void setNoUserFound(JLabel noUserFound) {
		this.noUserFound = noUserFound;
	}

	public ChatCollection getChatCollection() {
		return chatCollection;
	}

	public void setChatCollection(ChatCollection chatCollection) {
		this.chatCollection = chatCollection;
	}

	public List<UserGroup> getUserOwnedGroupsList() {
		return userOwnedGroupsList;
	}

	public void setUserOwnedGroupsList(List<UserGroup> userOwnedGroupsList) {
		this.userOwnedGroupsList = userOwnedGroupsList;
	}

	public boolean isTestcase() {
		return isTestcase;
	}

	public void setTestcase(boolean isTestcase) {
		this.isTestcase = isTestcase;
	}

	public void resizeGroupChatGrid() {

		// Keeps the current x and y and takes width and height from SBFrame, then re-lays the
		// children so they match the new size.
		this.setBounds(this.getX(), this.getY(), SBFrame.getWidth().intValue(),
				SBFrame.getHeight().intValue());
		resizeComponents();
		this.repaint();
	}

	/**
	 * Runnable wrapper so the resize can be passed to a thread or event queue; the synchronized
	 * keyword locks this wrapper instance, not the panel.
	 */
	class ResizeGroupChatGrid implements Runnable {

		@Override
		public synchronized void run() {
			resizeGroupChatGrid();
		}
	}

	/**
	 * Children use absolute bounds, so each is widened by hand. The divider, refresh row and
	 * separator are 163 px narrower than the panel, the chats area 157 px and the scroll pane 160
	 * px. For example, a 900 px wide panel gives a 737 px refresh row and a 743 px chats area.
	 */
	public void resizeComponents() {

		panel.setBounds(panel.getX(), panel.getY(), this.getWidth() - 163,
				panel.getHeight());

		refreshPanel.setBounds(refreshPanel.getX(), refreshPanel.getY(),
				this.getWidth() - 163, refreshPanel.getHeight());

		// The separator is moved to sit just under the refresh row; with the refresh row at y 10
		// and height 33 it lands at y 43.
		int height = refreshPanel.getY() + refreshPanel.getHeight();

		horizontalSeprater.setBounds(horizontalSeprater.getX(), height,
				this.getWidth() - 163, horizontalSeprater.getHeight());

		chatsPanel.setBounds(chatsPanel.getX(), chatsPanel.getY(),
				this.getWidth() - 157, this.getHeight() - 220);

		// With more than 16 rows the scroll pane height follows the frame, for example 700 - 255 =
		// 445 px, and the vertical bar is always shown. Otherwise its height is left unchanged and
		// the bar is never shown.
		if (chatCollection.getGroupsGrid().size() > 16) {
			chatCollection.getScrollPane().setBounds(0, 0,
					this.getWidth() - 160,
					SBFrame.getHeight().intValue() - 255);
			chatCollection.getScrollPane().setVerticalScrollBarPolicy(
					ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		} else {
			chatCollection.getScrollPane().setBounds(0, 0,
					this.getWidth() - 160,
					chatCollection.getScrollPane().getHeight());
			chatCollection.getScrollPane().setVerticalScrollBarPolicy(
					ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}

		// The placeholder is recentred only while visible; a 1000 x 600 frame puts it at x 1000/2
		// - 230 = 270, y 600/4 - 50 = 100.
		if (noUserFound.isVisible()) {
			noUserFound.setBounds(SBFrame.getWidth().intValue() / 2 - 230,
					SBFrame.getHeight().intValue() / 4 - 50,
					noUserFound.getWidth(), noUserFound.getHeight());
		}
	}

	public JPanel getErrorPanel() {
		return errorPanel;
	}

	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JLabel extraLabel;
	private JPanel chatsPanel;
	private JLabel refreshLabel;
	private JPanel chatsHeaderPanel;
	private JLabel chatsLabel;
	private JTextField searchtxt;

	/**
	 * Shows the icon and message; the font is reset to the shared 12 pt messageFont, smaller than
	 * the 13 pt the constructor sets.
	 */
	public void setError(String msg) {
		errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);

	}

	/**
	 * Hides the icon and message but leaves the last text in the label.
	 */
	public void removeError() {
		errorIcon.setVisible(false);
		errorMessage.setVisible(false);
	}

	public JLabel getChangelbl() {
		return changelbl;
	}

	public void setChangelbl(JLabel changelbl) {
		this.changelbl = changelbl;
	}

	/**
	 * This accessor pair reads and writes the forgotPasswordLabel field despite its name.
	 */
	public JLabel getLblNewLabel() {
		return forgotPasswordLabel;
	}

	public void setLblNewLabel(JLabel lblNewLabel) {
		this.forgotPasswordLabel = lblNewLabel;
	}

	/**
	 * The listeners created here refer to searchtxt, button, buttonRemove and chatCollection. All
	 * of these are assigned before the constructor returns, so they exist when any event fires.
	 */
	private GroupChatGrid() {
		
		log.info(".................GroupChatGrid..................");

		// Initial placement only: resizeGroupChatGrid keeps this location and replaces the width
		// and height with the frame size.
		setLocation(-22, -325);
		setAlignmentY(0.0f);
		setAlignmentX(0.0f);
		setVisible(true);
		setBackground(Color.WHITE);
		setOpaque(false);
		setFont(new Font("Tahoma", Font.PLAIN, 12));
		setForeground(Color.BLACK);
		setSize(new Dimension(4, 0));
		setMinimumSize(new Dimension(5, 10));
		setPreferredSize(new Dimension(580, 545));
		setBorder(null);

		setLayout(null);

		// Not added to this panel here; it is handed out through getErrorPanel, while setError and
		// removeError toggle its children.
		errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setBounds(0, 0, 578, 24);
		errorPanel.setLayout(null);

		errorIcon = new JLabel("errorIcon");
		errorIcon.setBounds(3, 3, 20, 22);
		// Class.getResource with a leading slash resolves from the classpath root, so the class
		// used for the lookup does not change which image is found.
		errorIcon.setIcon(new ImageIcon(AddGroups.class
				.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);

		errorMessage = new JLabel("Error connecting internet..");
		errorMessage.setVisible(false);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorMessage.setBounds(21, 5, 558, 20);
		errorPanel.add(errorMessage);

		panel = new JPanel();
		panel.setForeground(Color.WHITE);
		panel.setBorder(null);
		panel.setBackground(new Color(204, 204, 204));
		panel.setBounds(17, 34, 540, 1);

		forgotPasswordLabel = new JLabel("Forgot Password");
		forgotPasswordLabel.setBounds(136, 247, 118, 23);
		forgotPasswordLabel.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		forgotPasswordLabel.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		forgotPasswordLabel.setForeground(new Color(67, 154, 234));
		// Hover feedback: entering darkens the link colour and leaving restores the original blue.
		forgotPasswordLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
			}

			public void mouseExited(MouseEvent arg0) {
				forgotPasswordLabel.setForeground(new Color(67, 154, 234));
			}

			public void mouseEntered(MouseEvent arg0) {
				forgotPasswordLabel.setForeground(new Color(41, 121, 212));
			}
		});

		horizontalSeprater = new JPanel();
		horizontalSeprater.setForeground(Color.WHITE);
		horizontalSeprater.setBorder(null);
		horizontalSeprater.setBackground(new Color(204, 204, 204));
		horizontalSeprater.setBounds(19, 42, 540, 1);
		horizontalSeprater.setBorder(new MatteBorder(1, 0, 0, 0,
				SystemColor.textHighlight));
		add(horizontalSeprater);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBorder(new LineBorder(new Color(192, 192, 192)));
		refreshPanel = new JPanel();
		refreshPanel.setBorder(null);
		refreshPanel.setOpaque(false);
		refreshPanel.setBounds(16, 10, 540, 33);
		add(refreshPanel);
		// Three columns: the title, a growing middle column holding the refresh box, and a
		// right-aligned actions column. Each width is the larger of its dlu minimum and its
		// preferred size.
		refreshPanel.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("left:max(47dlu;default)"),
				ColumnSpec.decode("max(130dlu;default):grow"),
				ColumnSpec.decode("right:max(147dlu;default)"),},
				new RowSpec[] { RowSpec.decode("default:grow"), }));
		// On Mac the layout is replaced with narrower minimums (93 and 111 dlu instead of 130 and
		// 147), and the children added below use this layout.
		if (OSDetector.isMac()) {

			refreshPanel.setLayout(new FormLayout(new ColumnSpec[] {
					ColumnSpec.decode("left:max(47dlu;default)"),
					ColumnSpec.decode("max(93dlu;default):grow"),
					ColumnSpec.decode("right:max(111dlu;default)"),},
					new RowSpec[] { RowSpec.decode("default:grow"), }));
		}
		lblGroup = new JLabel("Group Chatting");
		refreshPanel.add(lblGroup, "1, 1");
		lblGroup.setForeground(new Color(51, 51, 51));
		lblGroup.setFont(new Font("Segoe UI", Font.PLAIN, 18));

		Box horizontalRefreshGroups = Box.createHorizontalBox();
		refreshPanel.add(horizontalRefreshGroups, "2, 1");
		horizontalRefreshGroups.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		horizontalRefreshGroups.setToolTipText("Refresh accounts");
		horizontalRefreshGroups.setFocusable(false);

		JPanel actionsPanel = new JPanel();
		actionsPanel.setBorder(null);
		actionsPanel.setBackground(Color.WHITE);
		// actionsPanel has a null layout, so the refresh link, divider, search field and buttons
		// sit at fixed pixel offsets, shifted a few pixels right on Mac.
		refreshPanel.add(actionsPanel, "3, 1, fill, fill");
		actionsPanel.setLayout(null);

		refreshLabel = new JLabel("Refresh");
		refreshLabel.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		refreshLabel.setToolTipText("Refresh User");
		refreshLabel.setForeground(new Color(67, 154, 234));
		refreshLabel.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		refreshLabel.setBounds(2, 13, 67, 17);
		if (OSDetector.isMac()) {
			refreshLabel.setBounds(10, 13, 67, 17);			
		}
		actionsPanel.add(refreshLabel);
		refreshLabel.setIcon(new ImageIcon(AddGroups.class
				.getResource("/images/loading.png")));
		refreshLabel.setFocusable(false);

		// Pressing swaps in the small loading icon as click feedback; releasing or leaving the
		// label puts the normal icon back.
		refreshLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent arg0) {
				refreshLabel.setIcon(new ImageIcon(AddGroups.class
						.getResource("/images/loading.png")));
			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				refreshLabel.setIcon(new ImageIcon(AddGroups.class
						.getResource("/images/loading.png")));
			}

			@Override
			public void mousePressed(MouseEvent e) {

				refreshLabel.setIcon(new ImageIcon(AddGroups.class
						.getResource("/images/loading_small.png")));
			}

			@Override
			public void mouseClicked(MouseEvent arg0) {
				// LoadGroupChats runs on a new thread, so its work happens off the Swing event
				// thread that delivered the click.
				new Thread(new LoadGroupChats()).start();
			}
		});

		JLabel lbl = new JLabel("|");
		lbl.setBounds(70, 15, 14, 14);
		if (OSDetector.isMac()) {
			lbl.setBounds(80, 15, 14, 14);
		}
		lbl.setForeground(Color.GRAY);
		actionsPanel.add(lbl);
		lbl.setAlignmentY(Component.CENTER_ALIGNMENT);

		// The false argument makes the binding fire on key press rather than key release.
		final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0, false);
		final Action escapeAction = new AbstractAction() {
			private static final long serialVersionUID = -95267738366336649L;

			@Override
			public void actionPerformed(ActionEvent e) {
				searchtxt.setText("");
			}
		};

		searchtxt = new JTextField();
		searchtxt.setToolTipText("Search");

		// pressing Escape anywhere in the window clears the search text
		searchtxt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				escapeKeyStroke, "ESCAPE");
		searchtxt.getActionMap().put("ESCAPE", escapeAction);

		searchtxt.setOpaque(false);
		searchtxt.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		searchtxt.setAlignmentX(LEFT_ALIGNMENT);
		searchtxt.setAutoscrolls(false);
		searchtxt.setBorder(null);
		searchtxt.setFont(new java.awt.Font("Dialog", 0, 11));
		searchtxt.setBounds(80, 10, 110, 20);
		// Mac gets a taller, slightly shifted field and a shorter hint text; other systems show
		// "Search Contact".
		if (OSDetector.isMac()) {
			searchtxt.setBounds(87, 7, 110, 24);
			searchtxt.setUI(new HintTextFieldUI("   Search", true, new Color(
					171, 173, 179), Constant.WATERMARK_FONT));
		} else {
			searchtxt.setUI(new HintTextFieldUI("Search Contact", true,
					new Color(171, 173, 179), Constant.WATERMARK_FONT));
		}

		// Runs on every key release. It empties the vertical box, then keeps each GroupChat whose
		// trimmed, lowercased user name label contains the trimmed, lowercased query. The matches
		// are sorted newest first and added back. An empty query matches every row, because every
		// string contains the empty string. With no match the box stays empty and
		// reDesignFilterGrid is not called.
		searchtxt.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent arg0) {
				// The search icon and clear button share the same bounds; an empty query shows the
				// search icon, and any other text shows the clear button in its place.
				if (StringUtils.isEmpty(searchtxt.getText().trim())) {
					button.setVisible(true);
					buttonRemove.setVisible(false);
				}
				chatCollection.getVerticalBox().removeAll();
				chatCollection.getVerticalBox().repaint();
				chatCollection.getVerticalBox().revalidate();

				filteredChatsGrid = new HashMap<String, GroupChatGrid>();
				if (!StringUtils.isEmpty(searchtxt.getText().trim())) {
					button.setVisible(false);
					buttonRemove.setVisible(true);
				}

				// The query is computed once per key release and reused for every row in the loop
				// below.
				String searching = searchtxt.getText().trim().toLowerCase();

				List<GroupChat> groupChats = new ArrayList<GroupChat>();

				for (Map.Entry<String, GroupChat> entry : chatCollection
						.getGroupChatsGrid().entrySet()) {
					GroupChat groupChat = entry.getValue();
					if ((groupChat.getUserNameLbl().getText().trim()
							.toLowerCase()).contains(searching)) {

						groupChats.add(groupChat);
					}
				}
				if (null != groupChats && groupChats.size() > 0) {
					groupChats = sortingFilterList(groupChats);
					for (GroupChat groupChat : groupChats) {
						chatCollection.getVerticalBox().add(groupChat);
					}
					// Passes the number of matching rows so the collection can size its grid for
					// the filtered list.
					chatCollection.reDesignFilterGrid(groupChats.size());
					System.out.println("chatGroupGridsList.."
							+ groupChats.size());
					chatCollection.getVerticalBox().repaint();
					chatCollection.getVerticalBox().revalidate();
				}

			}
		});
		actionsPanel.add(searchtxt);

		searchtxt.setColumns(10);

		// Search icon drawn at the same spot as buttonRemove; only one of the two is visible at a
		// time.
		button = new JButton("");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		button.setOpaque(false);
		button.setIcon(new ImageIcon(ChatGrid.class
				.getResource("/images/search.png")));
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.setPreferredSize(new Dimension(14, 14));
		button.setContentAreaFilled(false);
		button.setToolTipText("Search");
		button.setFocusable(false);
		button.setBorderPainted(false);
		button.setBounds(190, 9, 21, 22);
		if (OSDetector.isMac()) {
			button.setBounds(197, 9, 21, 22);
		}
		actionsPanel.add(button);

		/**
		 * clears the search and shows all group chats again
		 */
		buttonRemove = new JButton("");
		buttonRemove.setBounds(190, 9, 21, 22);
		if (OSDetector.isMac()) {
			buttonRemove.setBounds(197, 9, 21, 22);
		}
		// Clears the query, swaps back to the search icon and re-adds every row from
		// getGroupChatsGrid, sorted newest first. Unlike the key listener, it calls
		// reDesignFilterGrid even when the map is empty, passing 0.
		buttonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				searchtxt.setText("");
				buttonRemove.setVisible(false);
				button.setVisible(true);
				chatCollection.getVerticalBox().removeAll();
				chatCollection.getVerticalBox().repaint();
				chatCollection.getVerticalBox().revalidate();
				if (!StringUtils.isEmpty(searchtxt.getText().trim())) {
					button.setVisible(false);
					buttonRemove.setVisible(true);
				}

				List<GroupChat> groupChats = new ArrayList<GroupChat>();
				for (Map.Entry<String, GroupChat> entry : chatCollection
						.getGroupChatsGrid().entrySet()) {
					GroupChat groupChat = entry.getValue();
					System.out.println("ChatGroupGrid..."
							+ groupChat.getUserNameLbl().getText());
					groupChats.add(groupChat);
				}
				if (null != groupChats && groupChats.size() > 0) {
					groupChats = sortingFilterList(groupChats);
					for (GroupChat groupChat : groupChats) {
						chatCollection.getVerticalBox().add(groupChat);
					}

				}

				System.out.println("chatGroupGridsList.."
						+ groupChats.size());
				chatCollection.reDesignFilterGrid(groupChats.size());
				chatCollection.getVerticalBox().repaint();
				chatCollection.getVerticalBox().revalidate();
			}
		});
		buttonRemove.setIcon(new ImageIcon(ChatGrid.class
				.getResource("/images/Wrong_Mark.png")));
		buttonRemove.setToolTipText("Clear");
		buttonRemove.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		buttonRemove.setPreferredSize(new Dimension(14, 14));
		buttonRemove.setContentAreaFilled(false);
		buttonRemove.setVisible(false);
		buttonRemove.setFocusable(false);
		buttonRemove.setOpaque(false);
		buttonRemove.setBorderPainted(false);
		actionsPanel.add(buttonRemove);

		chatsPanel = new JPanel();
		chatsPanel.setOpaque(false);
		chatsPanel.setBorder(null);
		chatsPanel.setBounds(19, 45, 538, 453);
		add(chatsPanel);
		// Two rows: a fixed 31 px header for the Chats label and a growing row, 411 px minimum,
		// for the chat list.
		chatsPanel.setLayout(new FormLayout(new ColumnSpec[] { ColumnSpec.decode(
				"534px:grow") }, new RowSpec[] {
				RowSpec.decode("31px"),
				RowSpec.decode("411px:grow") }));

		JPanel collectionPanel = new JPanel();
		collectionPanel.setBorder(new MatteBorder(0, 1, 1, 1, new Color(240,
				240, 240)));
		chatsPanel.add(collectionPanel, "1, 2, fill, fill");
		// A one-row GridLayout makes the single ChatCollection fill all of collectionPanel.
		collectionPanel.setLayout(new GridLayout(1, 0, 0, 0));
		chatCollection = new ChatCollection();
		chatCollection.getScrollPane().setBorder(
				new MatteBorder(1, 0, 0, 0, SystemColor.control));
		chatCollection.getScrollPane().setForeground(Color.WHITE);
		chatCollection.getVerticalBox().setForeground(Color.WHITE);
		chatCollection.getScrollPane().setBounds(1, 1, 536, 28);
		chatCollection.setOpaque(true);
		chatCollection.getVerticalBox().setSize(250, 28);
		chatCollection.getVerticalBox().setLocation(1, 1);
		chatCollection
				.setBorder(new MatteBorder(1, 0, 0, 1, new Color(240, 240, 240)));
		collectionPanel.add(chatCollection);

		// Starts as a loader animation inside the collection; showGroupChat later clears the icon
		// and either hides the label or shows the "No User Found" text.
		noUserFound = new JLabel();
		noUserFound.setIcon(new ImageIcon(ChatGrid.class
				.getResource("/images/loader.gif")));
		noUserFound.setHorizontalAlignment(SwingConstants.CENTER);
		noUserFound.setForeground(new Color(105, 105, 105));
		noUserFound.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		noUserFound.setBounds(100, 130, 311, 169);
		chatCollection.add(noUserFound);

		chatsHeaderPanel = new JPanel();
		chatsHeaderPanel.setForeground(Color.WHITE);
		chatsHeaderPanel.setBorder(new MatteBorder(0, 0, 0, 0, new Color(192,
				192, 192)));
		chatsHeaderPanel.setBackground(Color.WHITE);
		chatsPanel.add(chatsHeaderPanel, "1, 1, fill, fill");

		chatsLabel = new JLabel("Chats");
		chatsLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		chatsHeaderPanel.add(chatsLabel, "1, 2");

	}

	/**
	 * Sorts the given list in place by date, newest first, and returns the same list object, so
	 * callers see the new order either way. A pair where either chat or either date is null
	 * compares as equal. For example, dates 10:00, 12:00 and 11:00 come out as 12:00, 11:00,
	 * 10:00. The order before and after sorting is printed to standard output.
	 */
	public List<GroupChat> sortingFilterList(
			List<GroupChat> groupChats) {
		for (GroupChat groupChat : groupChats) {
			System.out
					.println("sortingFilterList0....."
							+ groupChat.getUserNameLbl().getText()
							+ "  Date..." + groupChat.getDate());
		}
		System.out.println("---------------------------------------");

		// newest first
		Collections.sort(groupChats, new Comparator<GroupChat>() {
			@Override
			public int compare(GroupChat p1, GroupChat p2) {
				if (p1 != null && p2 != null) {
					if (p2.getDate() != null && p1.getDate() != null)
						return p2.getDate().compareTo(p1.getDate());
				}
				return 0;
			}
		});

		for (GroupChat groupChat : groupChats) {
			System.out
					.println("sortingFilterList1....."
							+ groupChat.getUserNameLbl().getText()
							+ "  Date..." + groupChat.getDate());
		}

		return groupChats;

	}

	/**
	 * Unlike setError, this does not touch this panel's labels; the message is given to a
	 * CommonErrorClass that runs on its own thread.
	 */
	public void setErrors(String msg) {
		CommonErrorClass commonErrorClass = new CommonErrorClass();
		commonErrorClass.setError(msg);
		new Thread(commonErrorClass).start();
	}

	/**
	 * Fills the chat list from the given rooms, or shows the empty placeholder when the list is
	 * null or empty.
	 */
	public void showGroupChat(List<MultiUserChat> multiUserList) {
		log.info("multiUserList  Size "
				+ (null != multiUserList ? multiUserList.size() : 0));
		// Keyed by the MultiUserChat itself, so rooms that are equal by equals collapse into one
		// entry and one row.
		Map<MultiUserChat, Date> map = new HashMap<MultiUserChat, Date>();
		ChatHandler chatHandler = ChatHandler.getChatHandler();
		if (null != multiUserList && multiUserList.size() > 0) {

			for (MultiUserChat multiUserChat : multiUserList) {
				log.info("multiUserChat.getRoom()..."+multiUserChat.getRoom());
				// Each room's last message date is stored both locally for sorting and in
				// ChatHandler's getMsgLastDate map, keyed by room name.
				Date updatedDate = ChatHandler.getChatHandler().lastMessageHistory(
						multiUserChat.getRoom());
				map.put(multiUserChat, updatedDate);
				chatHandler.getMsgLastDate().put(multiUserChat.getRoom(), updatedDate);
			}

			Set<Map.Entry<MultiUserChat, Date>> set = map.entrySet();
			List<Map.Entry<MultiUserChat, Date>> list = new ArrayList<Map.Entry<MultiUserChat, Date>>(
					set);
			// newest last message first
			Collections.sort(list,
					new Comparator<Map.Entry<MultiUserChat, Date>>() {
						@Override
						public int compare(
								Map.Entry<MultiUserChat, Date> o1,
								Map.Entry<MultiUserChat, Date> o2) {
							return (o2.getValue()).compareTo(o1.getValue());
						}
					});
			// The loader placeholder is hidden and the old rows cleared before new rows are added,
			// so earlier results never mix with the new ones.
			getNoUserFound().setIcon(null);
			getNoUserFound().setVisible(false);
			chatCollection.clearGroupChatCollection();
			for (Map.Entry<MultiUserChat, Date> entry : list) {
				System.out.println(entry.getKey() + " ==== " + entry.getValue());
				chatCollection.addGroupChatRow(entry.getKey(), entry.getValue());
				// Repaints after each row is added and once more after the loop.
				chatCollection.repaintChatGrid();
			}
			chatCollection.repaintChatGrid();
			log.info("................showGroupChat Repaint Done.........");

		} else {
			// Empty or null input: the previous rows are removed and the placeholder switches from
			// the loader animation to plain text.
			getNoUserFound().setVisible(true);
			chatCollection.clearGroupChatCollection();
			getNoUserFound().setIcon(null);
			getNoUserFound().setText("No User Found");

		}
	}
}
