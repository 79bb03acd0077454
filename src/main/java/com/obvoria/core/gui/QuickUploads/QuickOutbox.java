/*
 * Shows one shared Swing panel that lists upload rows as QuickRecordGUI components, keyed by
 * upload id in a static map. getQuickOutbox creates the panel on first use. addOutboxRecord stamps
 * the upload with the current time and passes it to addOutboxRecordFromUI. That method skips ids
 * already present, puts the new row at the top of a vertical box inside a scroll pane, and resizes
 * the pane by row count. deleteRowFromGrid takes a row back out. cleanQuickOutbox resets the
 * static map, the counters and the row box, and drops the instance so the next getQuickOutbox call
 * builds a new panel.
 */
package com.obvoria.core.gui.QuickUploads;

import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.utils.Validation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.MatteBorder;

public class QuickOutbox extends JPanel implements Serializable {

	private static final long serialVersionUID = 5681391182232075908L;
	/**
	 * Read once when the class loads, from the default Calendar's time zone.
	 */
	public static String timeZoneId = Calendar.getInstance().getTimeZone().getID();
	/**
	 * The constructor replaces this map, so a reference taken from getOutboxMap before
	 * construction keeps pointing at the earlier map.
	 */
	public static Map<String, QuickRecordGUI> outboxMap = new HashMap<String, QuickRecordGUI>();
	private static QuickOutbox outBox;
	private static Box verticalBox;
	private static JLabel shareLabel;
	private static JLabel deleteLabel;
	private JCheckBox outboxCheckBox;
	private boolean selected;
	private int count;
	private JCheckBox chckbxNewCheckBox_1;
	private JScrollPane scrollPane;
	private JLabel lblNewLabel_1;
	/**
	 * Goes up by one for each added row, down by one for each deleted row, and back to zero in
	 * cleanQuickOutbox.
	 */
	public static int totalUploads = 0;
	public static int downloaded = 0;

	public QuickRecordGUI getRecordGUI() {
		return recordGUI;
	}

	/**
	 * Holds the row most recently built by addOutboxRecordFromUI.
	 */
	private QuickRecordGUI recordGUI;

	/**
	 * This method return the map of contents of QuickOutbox
	 * 
	 * @return HashMap<String, QuickRecordGUI>
	 */
	public static Map<String, QuickRecordGUI> getOutboxMap() {
		return outboxMap;
	}

	/**
	 * This method set the map of contents to incoming map to QuickOutbox
	 * 
	 * @param outboxMap
	 */
	public static void setOutboxMap(Map<String, QuickRecordGUI> outboxMap) {
		QuickOutbox.outboxMap = outboxMap;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public static void clearOutboxMap() {
		outboxMap.clear();
	}

	public JCheckBox getChckbxNewCheckBox_1() {
		return chckbxNewCheckBox_1;
	}

	/**
	 * verticalBox is assigned only in the constructor, so getQuickOutbox must have been called at
	 * least once before this runs.
	 */
	public static void cleanQuickOutbox() {
		outboxMap.clear();
		totalUploads = 0;
		downloaded = 0;
		verticalBox.removeAll();
		outBox = null;
	}

	public void setChckbxNewCheckBox_1(JCheckBox chckbxNewCheckBox_1) {
		this.chckbxNewCheckBox_1 = chckbxNewCheckBox_1;
	}

	public static JLabel getShareLabel() {
		return shareLabel;
	}

	public static void setShareLabel(JLabel shareLabel) {
		QuickOutbox.shareLabel = shareLabel;
	}

	public static JLabel getDeleteLabel() {
		return deleteLabel;
	}

	public static void setDeleteLabel(JLabel deleteLabel) {
		QuickOutbox.deleteLabel = deleteLabel;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public JCheckBox getOutboxCheckBox() {
		return outboxCheckBox;
	}

	public void setOutboxCheckBox(JCheckBox outboxCheckBox) {
		this.outboxCheckBox = outboxCheckBox;
	}

	public QuickOutbox getRunningQuickOutbox() {
		return outBox;
	}

	/**
	 * Later calls return the same instance until cleanQuickOutbox sets it back to null.
	 */
	public static QuickOutbox getQuickOutbox() {
		if (outBox == null)
			outBox = new QuickOutbox();
		return outBox;
	}

	private void updateQuickParams(UploadBean upload) {

		String fileNamez = upload.getDriveFileName();
		// A name of 15 or more characters keeps its first 15 characters plus "...", so a
		// 20-character name shows as 18 characters. The full name stays in the tooltip.
		if (fileNamez != null && fileNamez.length() >= 15) {
			fileNamez = fileNamez.substring(0, 15);
			fileNamez += "...";
		}
		recordGUI.getFileNameLable().setText(fileNamez);
		recordGUI.getFileNameLable().setToolTipText(upload.getDriveFileName());
		recordGUI.getSizeLabel().setText(Validation.readableFileSize(upload.getFileSize()));
		recordGUI.getToLabel().setText(upload.getDriveMailTo());
	}

	private QuickOutbox() {

		setAutoscrolls(true);
		setMinimumSize(new Dimension(380, 305));
		setBackground(new Color(248, 248, 255));
		setBorder(null);
		// With a null layout every child needs explicit bounds, as the scroll pane and loader
		// label get below.
		setLayout(null);
		setOpaque(false);
		setLayout(null);

		outboxMap = new HashMap<String, QuickRecordGUI>();

		scrollPane = new JScrollPane();
		scrollPane.setAlignmentY(Component.TOP_ALIGNMENT);
		scrollPane.setAlignmentX(0.0f);
		scrollPane.setOpaque(false);
		scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, (Color) new Color(226, 226, 226)));
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Starts at height 45 with no rows; reDesignGrid resizes it as rows are added.
		scrollPane.setBounds(3, 5, 528, 45);
		scrollPane.setPreferredSize(new Dimension(528, 300));
		scrollPane.getViewport().setOpaque(false);
		add(scrollPane);

		Box verticalBox_1 = Box.createVerticalBox();
		verticalBox_1.setAlignmentY(Component.TOP_ALIGNMENT);
		verticalBox_1.setBorder(null);
		scrollPane.setViewportView(verticalBox_1);

		// Rows go into this static inner box, which sits inside verticalBox_1, the viewport's
		// view.
		verticalBox = Box.createVerticalBox();
		verticalBox.setAlignmentY(Component.TOP_ALIGNMENT);
		verticalBox_1.add(verticalBox);

		// Shows a loading animation until the first record hides it.
		lblNewLabel_1 = new JLabel("");
		lblNewLabel_1.setBounds(238, 55, 50, 45);
		add(lblNewLabel_1);
		lblNewLabel_1.setIcon(new ImageIcon(QuickOutbox.class.getResource("/images/loader21.gif")));
		lblNewLabel_1.setForeground(new Color(105, 105, 105));
		lblNewLabel_1.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		lblNewLabel_1.setVisible(true);
	}

	public QuickRecordGUI addOutboxRecord(UploadBean upload) {

		// Fresh formatters are built on each call. createdTmstmp gets the full date and time;
		// sharedOn gets only the time of day.
		DateFormat sharedOnFormat = new SimpleDateFormat("HH:mm:ss");
		DateFormat createdTmstmpFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
		String createdTmstmpDate = createdTmstmpFormat.format(new Date());
		String sharedOn = sharedOnFormat.format(new Date());
		upload.setCreatedTmstmp(createdTmstmpDate);
		upload.setSharedOn(sharedOn);

		return addOutboxRecordFromUI(upload);
	}

	public QuickRecordGUI addOutboxRecordFromUI(UploadBean upload) {

		// The loader is hidden even when the record turns out to be a duplicate.
		lblNewLabel_1.setVisible(false);

		// A duplicate id adds nothing and returns null, so callers must handle null.
		if (outboxMap.containsKey(upload.getId())) {
			return null;
		}

		recordGUI = new QuickRecordGUI(upload);

		totalUploads++;
		if (totalUploads > 0)
			lblNewLabel_1.setVisible(false);
		else
			lblNewLabel_1.setVisible(true);

		outboxMap.put(upload.getId(), recordGUI);

		// Uses the map size after the put, so the first row sizes the pane for one entry.
		reDesignGrid(outboxMap.size());
		
		// Index 0 puts the newest row at the top.
		verticalBox.add(recordGUI, 0);
		// The frame grows only while ObvoRiaApp.getQuickProcess() is 2, 3 or 4.
		if(ObvoRiaApp.getQuickProcess() < 5 && ObvoRiaApp.getQuickProcess() > 1)
			QuickServiceApp.getRunningQuickServiceApp().increaseQframeHeight();
		
		return recordGUI;
	}

	/**
	 * Heights by row count: 0→35, 1→70, 2→105, 3→165, 4→205, 5→245, and 6 or more→300 with a
	 * vertical scrollbar always shown.
	 */
	private void reDesignGrid(int rowCount) {

		if (rowCount < 6) {
			if (rowCount < 2)
				scrollPane.setSize(528, 35 * (rowCount + 1));

			if (rowCount >= 2) {
				if (rowCount >= 2 && rowCount < 3)
					scrollPane.setSize(528, 35 * (rowCount + 1));
				else if (rowCount >= 3 && rowCount < 6)
					scrollPane.setSize(528, 40 * (rowCount + 1) + 5);
			}

			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		} else {
			scrollPane.setSize(528, 300);
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
	}

	/**
	 * The row is looked up in the map by qrecGui.getId(). The pane's height is left as
	 * reDesignGrid last set it.
	 */
	public void deleteRowFromGrid(QuickRecordGUI qrecGui) {

		verticalBox.remove(qrecGui);
		outboxMap.remove(qrecGui.getId());
		totalUploads--;

		// Revalidating makes the box lay out the remaining rows again after the removal.
		verticalBox.repaint();
		verticalBox.revalidate();
	}
}
