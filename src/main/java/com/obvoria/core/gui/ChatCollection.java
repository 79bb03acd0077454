/*
 * Panel holding a scroll pane over one vertical Box of chat rows, with one row per participant
 * (ChatGroupGrid) or per group room (GroupChat). Two pairs of maps, keyed by user ID or room,
 * record which rows exist, so the add methods skip duplicates and return null. After each add the
 * scroll pane is resized. Under 17 rows it grows by 28 px per row with no vertical bar; from 17
 * rows on it takes the frame height minus 252 and always shows the bar.
 */
package com.obvoria.core.gui;

import com.obvoria.chat.Participant;
import com.obvoria.core.utils.OSDetector;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class ChatCollection extends JPanel {

	private static final long serialVersionUID = 5757254161518087526L;

	private  static Logger log = Logger.getLogger(ChatCollection.class);

	/**
	 * Participant rows and group rows share this one box, so either clear method removes every
	 * row, not just its own kind.
	 */
	private Box verticalBox = null;
	private JScrollPane scrollPane;
	private Map<String, Participant> chatsGrid = new HashMap<String, Participant>();
	private Map<String, ChatGroupGrid> chatsGroupGrid = new HashMap<String, ChatGroupGrid>();

	private Map<String, MultiUserChat> groupsGrid = new HashMap<String, MultiUserChat>();
	private Map<String, GroupChat> groupChatsGrid = new HashMap<String, GroupChat>();

	/**
	 * Fields holding the last computed size. reDesignFilterGrid declares a local width, so it
	 * updates only height.
	 */
	int width = 0;
	int height = 0;

	public Map<String, MultiUserChat> getGroupsGrid() {
		return groupsGrid;
	}

	public void setGroupsGrid(Map<String, MultiUserChat> groupsGrid) {
		this.groupsGrid = groupsGrid;
	}

	public Map<String, GroupChat> getGroupChatsGrid() {
		return groupChatsGrid;
	}

	public void setGroupChatsGrid(Map<String, GroupChat> groupChatsGrid) {
		this.groupChatsGrid = groupChatsGrid;
	}

	public Map<String, ChatGroupGrid> getChatsGroupGrid() {
		return chatsGroupGrid;
	}

	public void setChatsGroupGrid(Map<String, ChatGroupGrid> chatsGroupGrid) {
		this.chatsGroupGrid = chatsGroupGrid;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public Map<String, Participant> getChatsGrid() {
		return chatsGrid;
	}

	public void setChatsGrid(Map<String, Participant> chatsGrid) {
		this.chatsGrid = chatsGrid;
	}

	public Box getVerticalBox() {
		return verticalBox;
	}

	/**
	 * Empties the participant maps but leaves the group maps intact, even though the box loses all
	 * rows.
	 */
	public void clearChatCollection()
	{
		chatsGrid.clear();
		chatsGroupGrid.clear();
		verticalBox.removeAll();
		verticalBox.revalidate();
		verticalBox.repaint();
	}

	public void clearGroupChatCollection()
	{
		groupChatsGrid.clear();
		groupsGrid.clear();
		verticalBox.removeAll();
		verticalBox.revalidate();
		verticalBox.repaint();
	}

	public ChatCollection(){

		this.setOpaque(false);
		this.setLayout(null);
		this.setBorder(null);
		setForeground(Color.WHITE);
		setBackground(Color.WHITE);
		this.setAlignmentY(Component.TOP_ALIGNMENT);

		this.setAlignmentX(Component.LEFT_ALIGNMENT);
		scrollPane = new JScrollPane();
		scrollPane.setForeground(Color.WHITE);
		scrollPane.setBounds(0, 0, 295, 28);

		if (OSDetector.isMac()) {
			scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.LIGHT_GRAY));
		} else {
			scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.controlHighlight));
		}
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setOpaque(false);
		scrollPane.getViewport().setOpaque(false);
		add(scrollPane);

		verticalBox = Box.createVerticalBox();
		verticalBox.setAlignmentX(Component.CENTER_ALIGNMENT);
		scrollPane.setViewportView(verticalBox);

	}

	public ChatGroupGrid addChatRow(Participant participant)
	{
		// A participant already present gets no new row. Callers receive null and must handle it.
		if(chatsGrid.containsKey(participant.getUserID()))
		{
			return null;
		}

		ChatGroupGrid gg = new ChatGroupGrid(participant);
		verticalBox.add(gg);

		chatsGrid.put(participant.getUserID(), participant);
		chatsGroupGrid.put(participant.getUserID(), gg);

		reDesignGrid(participant);
		repaintChatGrid();

		return gg;
	}

	/**
	 * Adds a row without recording it in any map or checking for duplicates. The scroll pane is
	 * sized from the caller's count instead of from a map.
	 */
	public ChatGroupGrid filterChatRow(Participant participant, int size)
	{
		ChatGroupGrid gg = new ChatGroupGrid(participant);
		verticalBox.add(gg);

		reDesignFilterGrid(size);
		repaintChatGrid();

		return gg;
	}

	public GroupChat addGroupChatRow(MultiUserChat multiUserChat, Date lastMsgDate)
	{
		if(groupsGrid.containsKey(multiUserChat.getRoom()))
		{
			return null;
		}

		GroupChat gc = new GroupChat(multiUserChat, lastMsgDate);
		verticalBox.add(gc);
		groupsGrid.put(multiUserChat.getRoom(), multiUserChat);
		groupChatsGrid.put(multiUserChat.getRoom(), gc);

		// Group rows are sized by the number of distinct rooms added so far.
		reDesignFilterGrid(groupsGrid.size());
		repaintChatGrid();

		return gc;
	}

	public void reDesignFilterGrid(int size) {

		int width = scrollPane.getWidth();
		if (size < 17) {
			// Each row takes 26 px plus a 2 px border. For example, 5 rows give 26*5 + 2*5 = 140
			// px, and 0 rows collapse the pane to 0 px.
			height = 26 * size + 2 * size; // adding 2 for border size...
			scrollPane.setSize(width, height);
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		} else {
			// From 17 rows on (17*28 = 476 px) the height stops growing and is tied to the frame
			// height minus 252. The vertical bar then scrolls 5 px per unit.
			int scrollPaneMinHeight = SBFrame.getHeight() - 252;
			System.out.println("scrollPaneMinHeight..." + scrollPaneMinHeight);
			scrollPane.setSize(width, scrollPaneMinHeight);
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.getVerticalScrollBar().setUnitIncrement(5);
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
	}


	private void reDesignGrid(final Participant p) {

		width = scrollPane.getWidth();

		// Same sizing rule as reDesignFilterGrid, but counted from chatsGrid. The participant
		// passed in does not affect the result.
		if (chatsGrid.size() < 17) {
			height = 26 * chatsGrid.size() + 2 * chatsGrid.size(); // adding 2 for border size...
			scrollPane.setSize(width, height);
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		} else {
			int scrollPaneMinHeight = SBFrame.getHeight() - 252;
			scrollPane.setSize(width, scrollPaneMinHeight);
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.getVerticalScrollBar().setUnitIncrement(5);
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
	}

	/**
	 * The box and the scroll pane are both revalidated so that newly added rows are laid out and
	 * the resized viewport is repainted.
	 */
	public void repaintChatGrid() {
		verticalBox.revalidate();
		verticalBox.repaint();
		
		scrollPane.revalidate();
		scrollPane.repaint();
	}

}
