/*
 * Shows the chat area as a hidden, absolutely laid-out panel holding a thin grey divider strip
 * above a two-tab pane whose tabs hold the chat grid and the group chat grid, both taken from
 * their own shared instances. One shared instance is handed out through a static accessor, and it
 * can be replaced through the setter. Resizing copies the size reported by SBFrame onto the panel,
 * then shrinks both children by fixed margins. A change listener on the tab pane swaps tab icons
 * and background colours so the selected tab is always drawn darker than the other.
 */
package com.obvoria.core.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class ChattingTabedPane extends JPanel {

	private static final long serialVersionUID = 7730958240120553662L;

	private JTabbedPane tabbedPane = null;
	
	private ChatGrid chatGrid = null;
	
	/**
	 * Shared instance: built on the first getChattingTabedPane call, then returned unchanged until
	 * setChattingTabedPane replaces it.
	 */
	private static ChattingTabedPane chattingTabedPane = null;
	
	private JPanel panel;

	private GroupChatGrid groupChatGrid = null;

	public static ChattingTabedPane getChattingTabedPane() {
		if(null == chattingTabedPane) {
			chattingTabedPane = new ChattingTabedPane();
		}
		return chattingTabedPane;
	}
	
	public static void setChattingTabedPane(ChattingTabedPane chattingTabedPane) {
		ChattingTabedPane.chattingTabedPane = chattingTabedPane;
	}
	
	public void resizeChattingTabedPane() {
		// Keeps the current position but takes width and height from SBFrame; resizeComponents
		// must run after this because it reads the new width and height.
		this.setBounds(this.getX(), this.getY(), SBFrame.getWidth(), SBFrame.getHeight());
		resizeComponents();
		this.repaint();
	}

	public void resizeComponents() {
		// The divider keeps its 1-pixel height. For example, a panel width of 700 gives a 565-wide
		// divider and a 575-wide tab pane, and a height of 600 gives a 475-high tab pane.
		panel.setBounds(panel.getX(), panel.getY(), this.getWidth() - 135, panel.getHeight());
		tabbedPane.setBounds(tabbedPane.getX(), tabbedPane.getY(), this.getWidth() - 125, this.getHeight() - 125);
	}
	
	/**
	 * 
	 * @ClassName ResizeChattingTabedPane
	 * @Description Resize the ChattingTabedPane
	 *
	 */
	class ResizeChattingTabedPane implements Runnable {

		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public synchronized void run() {
			// Synchronized on this runnable object, so it only serializes overlapping runs of the
			// same instance.
			resizeChattingTabedPane();
		}

	}
	
	/**
	 * Constructor
	 */
	public ChattingTabedPane() {
		this.setLocation(-22, -325);
		this.setAlignmentY(Component.TOP_ALIGNMENT);
		this.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.setBorder(null);
		// With no layout manager, every child is placed only by the setBounds calls below and in
		// resizeComponents.
		this.setLayout(null);
		this.setVisible(false);
		this.setBackground(Color.WHITE);
		this.setOpaque(false);
		this.setFont(new Font("Tahoma", Font.PLAIN, 12));
		// The panel starts tiny and invisible, and it gets its real size only when
		// resizeChattingTabedPane is called.
		this.setSize(new Dimension(4, 0));
		this.setMinimumSize(new Dimension(5, 10));
		this.setPreferredSize(new Dimension(590, 570));
		
		panel = new JPanel();
		panel.setForeground(Color.WHITE);
		panel.setBorder(null);
		panel.setBackground(new Color(204, 204, 204));
		panel.setBounds(17, 34, 540, 1);
		add(panel);
		
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setBounds(10, 40, 560, 530);
		tabbedPane.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		tabbedPane.setForeground(Color.WHITE);
		tabbedPane.setBackground(Color.WHITE);
		tabbedPane.setOpaque(false);
		
		// Sets all four tab edge colours to one light cyan and the focus colour to the same blue
		// that marks the selected tab.
		tabbedPane.setUI(new BasicTabbedPaneUI() {
			
	        protected void installDefaults() {
	            super.installDefaults();
	            highlight = new Color(187, 255, 255);
	            lightHighlight = new Color(187, 255, 255);
	            shadow = new Color(187, 255, 255);
	            darkShadow = new Color(187, 255, 255);
	            focus = new Color(47, 129, 215);	            
	        }
	    });

		//Chat
		chatGrid = ChatGrid.getChatGrid();
		System.out.println("Chat Grid.." + chatGrid);
		
		//Group Chat
		groupChatGrid = GroupChatGrid.getGroupChatGrid();
		
		tabbedPane.addTab("Chat", new ImageIcon(ChattingTabedPane.class.getResource("/images/user11.png")), chatGrid, "Chat");
		tabbedPane.addTab("Group Chat", new ImageIcon(ChattingTabedPane.class.getResource("/images/user_group1.png")), groupChatGrid, "Chat");
		// Tab 0 starts with the darker blue because the first tab added to an empty JTabbedPane
		// becomes the selected one.
		tabbedPane.setBackgroundAt(0, new Color(47, 129, 215));
		tabbedPane.setBackgroundAt(1, new Color(73, 182, 255));
		add(tabbedPane);
		
		ChangeListener changeListener = new ChangeListener() {
			public void stateChanged(ChangeEvent changeEvent) {
				JTabbedPane sourceTabbedPane = (JTabbedPane) changeEvent.getSource();
				int index = sourceTabbedPane.getSelectedIndex();
				String title = sourceTabbedPane.getTitleAt(index);
				// Tabs are matched by title, so the titles passed to addTab must stay "Chat" and
				// "Group Chat" for this swap to work. The selected tab gets the image named with
				// "11" and the darker blue (47, 129, 215), and the other tab gets the lighter
				// blue.
				if("Chat".equals(title)) {
					tabbedPane.setIconAt(0, new ImageIcon(ChattingTabedPane.class.getResource("/images/user11.png")));
					tabbedPane.setIconAt(1, new ImageIcon(ChattingTabedPane.class.getResource("/images/user_group1.png")));
					tabbedPane.setBackgroundAt(1, new Color(73, 182, 255));
					tabbedPane.setBackgroundAt(0, new Color(47, 129, 215));
				}else if("Group Chat".equals(title)) {
					tabbedPane.setIconAt(0, new ImageIcon(ChattingTabedPane.class.getResource("/images/user1.png")));
					tabbedPane.setIconAt(1, new ImageIcon(ChattingTabedPane.class.getResource("/images/user_group11.png")));
					tabbedPane.setBackgroundAt(0, new Color(73, 182, 255));
					tabbedPane.setBackgroundAt(1, new Color(47, 129, 215));
				}
			};
		};
		tabbedPane.addChangeListener(changeListener);
		
	}
	
	 
}
