package com.obvoria.core.gui;

import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.utils.OSDetector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

/**
 * Column of GroupGrid rows (My Groups or Subscribed Groups in AddGroups). Rows are keyed by group
 * name, the key GroupSearchGrid checks before a subscribe.
 */
public class GroupCollection extends JPanel {

	private static final long serialVersionUID = -2297716311846180641L;
	private static Logger log = Logger.getLogger(GroupCollection.class);
	private Box verticalBox;
	private JScrollPane scrollPane;
	private Map<String, GroupGrid> groups = new HashMap<String, GroupGrid>();

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public Map<String, GroupGrid> getGroups() {
		return groups;
	}

	public Box getVerticalBox() {
		return verticalBox;
	}

	public GroupCollection() {
		setOpaque(false);
		setLayout(null);
		setBorder(null);
		setBackground(Color.WHITE);
		setAlignmentY(0.0f);
		setAlignmentX(0.0f);
		scrollPane = new JScrollPane();
		scrollPane.setBounds(0, 0, 264, 25);
		if (OSDetector.isMac())
			scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.LIGHT_GRAY));
		else
			scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.controlHighlight));
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setOpaque(false);
		scrollPane.setPreferredSize(new Dimension(264, 25));
		scrollPane.getViewport().setOpaque(false);
		add(scrollPane);
		verticalBox = Box.createVerticalBox();
		verticalBox.setAlignmentX(Component.CENTER_ALIGNMENT);
		scrollPane.setViewportView(verticalBox);
	}

	/**
	 * Empties the name map and the row box.
	 */
	public void clearGroupCollection() {
		groups.clear();
		verticalBox.removeAll();
		verticalBox.repaint();
		verticalBox.revalidate();
		scrollPane.repaint();
		scrollPane.revalidate();
	}

	/**
	 * Adds one GroupGrid row; gridType ("loadGroups" or "loadsubscribedGroups") tells the row which
	 * actions it offers.
	 */
	public GroupGrid addGroupRow(UserGroup group, String gridType) {
		GroupGrid groupRow = new GroupGrid(group, gridType);
		groups.put(group.getGroupName(), groupRow);
		verticalBox.add(groupRow);
		reDesignGrid();
		return groupRow;
	}

	public void repaintGroupGrid() {
		verticalBox.repaint();
		verticalBox.revalidate();
		scrollPane.repaint();
		scrollPane.revalidate();
	}

	/**
	 * Up to 15 rows the pane is as high as its rows (25 px each); beyond that it follows the frame
	 * height, as AddGroups.resizeComponents does, and scrolls.
	 */
	private void reDesignGrid() {
		int width = scrollPane.getWidth();
		if (groups.size() <= 15) {
			scrollPane.setSize(width, 25 * groups.size() + 2);
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		} else {
			scrollPane.setSize(width, SBFrame.getHeight() - 200);
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.getVerticalScrollBar().setUnitIncrement(15);
		}
		scrollPane.repaint();
		scrollPane.revalidate();
	}
}
