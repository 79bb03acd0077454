/*
 * Holds a group's member rows in a vertical box inside a scroll pane, which this panel positions
 * by hand because its layout is null. addGroupContactRow passes this collection to each new
 * GroupContactGrid and then resizes the pane from the box's row count. clearGroupContactCollection
 * empties the box together with the selected-contact map and the row list, both of which are
 * filled from outside this class through the getters.
 */
package com.obvoria.core.gui;

import com.obvoria.core.network.user.IUserGroup;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.utils.OSDetector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

/**
 * Member list of a group in GroupEditView: one GroupContactGrid per member. The ticked rows
 * register themselves in contactGrids and their contacts in selectedContacts (keyed by contact id).
 */
public class GroupContactCollection extends JPanel {

	private static final long serialVersionUID = 4479051520213574301L;
	private static Logger log = Logger.getLogger(GroupContactCollection.class);
	private Box verticalBox;
	private JScrollPane scrollPane;
	private Map<String, UserContact> selectedContacts = new HashMap<String, UserContact>();
	private List<GroupContactGrid> contactGrids = new ArrayList<GroupContactGrid>();

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public Box getVerticalBox() {
		return verticalBox;
	}

	public Map<String, UserContact> getSelectedContacts() {
		return selectedContacts;
	}

	public List<GroupContactGrid> getContactGrids() {
		return contactGrids;
	}

	public GroupContactCollection() {
		setOpaque(false);
		// With no layout manager the scroll pane keeps only the bounds set here and in
		// reDesignGrid; it starts 387 by 25 px and gets its height from reDesignGrid on each added
		// row.
		setLayout(null);
		setBorder(null);
		setBackground(Color.WHITE);
		setAlignmentY(0.0f);
		setAlignmentX(0.0f);
		scrollPane = new JScrollPane();
		scrollPane.setBounds(0, 0, 387, 25);
		if (OSDetector.isMac())
			scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.LIGHT_GRAY));
		else
			scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.controlHighlight));
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setOpaque(false);
		scrollPane.setPreferredSize(new Dimension(387, 25));
		scrollPane.getViewport().setOpaque(false);
		add(scrollPane);
		verticalBox = Box.createVerticalBox();
		verticalBox.setAlignmentX(Component.CENTER_ALIGNMENT);
		scrollPane.setViewportView(verticalBox);
	}

	/**
	 * Empties the rows and the ticked rows and contacts.
	 */
	public void clearGroupContactCollection() {
		// Both selection holders are emptied along with the rows, so the next load starts with
		// nothing selected.
		selectedContacts.clear();
		contactGrids.clear();
		verticalBox.removeAll();
		verticalBox.repaint();
		verticalBox.revalidate();
	}

	public GroupContactGrid addGroupContactRow(IUserGroup userGroup, UserContact contact) {
		GroupContactGrid row = new GroupContactGrid(userGroup, contact, this);
		verticalBox.add(row);
		reDesignGrid();
		return row;
	}

	public void repaintGroupContactGrid() {
		verticalBox.repaint();
		verticalBox.revalidate();
		scrollPane.repaint();
		scrollPane.revalidate();
	}

	/**
	 * 28 px per row (27 plus the border) up to 5 rows, the height GroupContactGrid.clearVerticalBox
	 * takes off per removed row; from then on the pane scrolls.
	 */
	private void reDesignGrid() {
		// Counts the box's children rather than the selected map, so every row counts whether
		// ticked or not. Example: 3 rows give 84 px and no scroll bar; 8 rows give the 140 px cap
		// of 5 rows, a scroll bar that always shows and 14 px, half a row, per scroll step.
		int rows = verticalBox.getComponentCount();
		int width = scrollPane.getWidth();
		if (rows <= 5) {
			scrollPane.setSize(width, 28 * rows);
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		} else {
			scrollPane.setSize(width, 28 * 5);
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.getVerticalScrollBar().setUnitIncrement(14);
		}
	}
}
