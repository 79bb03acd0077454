/*
 * A panel holding a scroll pane over a vertical Box of GroupSearchGrid rows, plus a hidden "No
 * Records Found." label. addGroupRow builds a row per UserGroup, records it in a map keyed by
 * group id, inserts it at the top and resizes the pane through reDesignGrid.
 * clearGroupSearchCollection empties both the map and the box. Each constructor stores its
 * instance in a static field, so getGroupSearchCollection returns the most recently built one.
 */
package com.obvoria.core.gui;

import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.utils.OSDetector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.MatteBorder;

/**
 * Collection of the Groups.
 */
public class GroupSearchCollection  extends JPanel{

	private Box verticalBox;
	
	/**
	 * Overwritten by every constructor call, so it holds the last instance built.
	 */
	public  static GroupSearchCollection groupSearchCollection;
	private JScrollPane scrollPane;
	/**
	 * A duplicate id replaces the map entry but the earlier row stays in the box, so size() counts
	 * distinct ids rather than visible rows.
	 */
	private Map<String, GroupSearchGrid> groups = new HashMap<String, GroupSearchGrid>();
	private static Map<String,String>setEmailID = new HashMap<String, String>();
	private JLabel noRecordFoundLbl;

	
	/**
	 * @return the noRecordFoundLbl
	 */
	public JLabel getNoRecordFoundLbl() {
		return noRecordFoundLbl;
	}

	/**
	 * @param noRecordFoundLbl the noRecordFoundLbl to set
	 */
	public void setNoRecordFoundLbl(JLabel noRecordFoundLbl) {
		this.noRecordFoundLbl = noRecordFoundLbl;
	}

	/**
	 * Gets the scroll pane.
	 *
	 * @return the scroll pane
	 */
	public JScrollPane getScrollPane() {
		return scrollPane;
	}
	
	/**
	 * @return the groups
	 */
	public Map<String, GroupSearchGrid> getGroups() {
		return groups;
	}

	/**
	 * @param groups
	 *            the groups to set
	 */
	public void setGroups(Map<String, GroupSearchGrid> groups) {
		this.groups = groups;
	}
	
	/**
	 * Gets the vertical box.
	 *
	 * @return the vertical box
	 */
	public Box getVerticalBox() {
		return verticalBox;
	}
	

	/**
	 * @return the setEmailID
	 */
	public static Map<String, String> getSetEmailID() {
		return setEmailID;
	}

	/**
	 * @return the groupSearchCollection
	 */
	public static GroupSearchCollection getGroupSearchCollection() {
		return groupSearchCollection;
	}

	/**
	 * Clear Group Search Collection.
	 */
	
	public void clearGroupSearchCollection()
	{
		// The components are removed first, then the box and pane are repainted and revalidated so
		// the emptied layout shows at once.
		groups.clear();
		verticalBox.removeAll();
		verticalBox.repaint();
		verticalBox.revalidate();
		scrollPane.repaint();
		scrollPane.revalidate();
	}
	
	public GroupSearchCollection() 
	{
		
		
		setOpaque(false);
		setLayout(null);
		groupSearchCollection = this;
		setBorder(null);
		setBackground(Color.WHITE);
		setAlignmentY(0.0f);
		setAlignmentX(0.0f);
		scrollPane = new JScrollPane();
		
		scrollPane.setBounds(0, 0, 540, 45);
		// The top border colour depends on the operating system.
		if (OSDetector.isMac())
			scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.LIGHT_GRAY));
		else
			scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.controlHighlight));
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setOpaque(false);
		scrollPane.setPreferredSize(new Dimension(540, 25));
		scrollPane.getViewport().setOpaque(false);
		
		add(scrollPane);
		verticalBox = Box.createVerticalBox();
		verticalBox.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		scrollPane.setViewportView(verticalBox);
		
		
		noRecordFoundLbl = new JLabel("No Records Found.");
		noRecordFoundLbl.setForeground(new Color(105, 105, 105));
		noRecordFoundLbl.setVisible(false);
		noRecordFoundLbl.setFont(new	Font("Segoe UI",Font.PLAIN,18));
		noRecordFoundLbl.setBounds(145,202,260,60);
		add(noRecordFoundLbl);

		add(noRecordFoundLbl);
	}

	/**
	 * Add Group Row to the collection.
	 *
	 * @param group the group
	 * @return the group grid
	 */
	public GroupSearchGrid addGroupRow(UserGroup group) {
		GroupSearchGrid groupRow = new GroupSearchGrid(group);
		groups.put(group.getId(), groupRow);
		// Index 0 puts each new row at the top, so rows added in list order appear reversed on
		// screen.
		verticalBox.add(groupRow, 0);
		reDesignGrid(group);
		return groupRow;
	}

	
	/**
	 * Repaints the Group Grid.
	 */
	public void repaintGroupGrid() {
	
		verticalBox.repaint();
		verticalBox.revalidate();
	}


	/**
	 * Redesigns the Grid as per the number of groups.
	 *
	 * @param group the group
	 */
	public void reDesignGrid(UserGroup group) {
		AddGroups.getAddGroups();
		int width = scrollPane.getWidth();
		// Below 7 rows, each row gets 49 px (47 plus 2) with no vertical bar; 3 groups give 147
		// px. At 7 or more, the height is the SBFrame height minus 255 (445 for a 700 px frame),
		// with the bar always shown and a 15 px scroll step.
		if (groups.size() <7) {
			scrollPane.setSize(scrollPane.getWidth(), 47 * groups.size() + (2*groups.size()));
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		} else {
			width = scrollPane.getWidth();
			scrollPane.setSize(width, SBFrame.getHeight() - 255);
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.getVerticalScrollBar().setUnitIncrement(15);
		}
		
	}
}
