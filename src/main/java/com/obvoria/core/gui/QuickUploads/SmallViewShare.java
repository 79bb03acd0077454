/*
 * Shows shared (sent) uploads as a compact list, built the same way as the received view: one
 * lazily created panel, a static map from upload id to SmallViewGrid row, and a static vertical
 * box with the newest row on top. Adding takes its total from Outbox and counts "Open" rows;
 * removing can send a DELETE_FILE update to the server first, then adjusts the counters, the empty
 * label and the scroll pane height. ThreadSchedular reloads the status URL every 10 seconds.
 */
package com.obvoria.core.gui.QuickUploads;

import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.gui.Outbox;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.application.FileInfo;
import com.obvoria.core.network.application.IFileInfo;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.JsonHandler;
import com.obvoria.core.utils.StringUtils;
import com.obvoria.core.utils.Validation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

public class SmallViewShare extends JPanel {

	private static final long serialVersionUID = 3834685825314899418L;
	private static Logger log = Logger.getLogger(SmallViewShare.class);

	public static String timeZoneId = Calendar.getInstance().getTimeZone().getID();

	private static String uploadStatusURL;
	private static SmallViewShare share;
	private static Box verticalBox;
	private static String userEmail;

	/**
	 * Keyed by upload id; it is created by the constructor, so it is null until getSmallViewShare
	 * has run once.
	 */
	private static Map<String, SmallViewGrid> shareMap;
	/**
	 * Set from outside through setFilteredMap; getFileteredInboxMap prefers it when it is
	 * non-empty.
	 */
	private Map<String, SmallViewGrid> filteredMap = null;

	private boolean ascending = false; // false means descending, true means
										// ascending.
	private int count;
	private JScrollPane scrollPane;

	private JLabel lblNewLabel_1;
	/**
	 * Replaced by the Outbox total on each add and decremented on each remove.
	 */
	public static int totalUploads = 0;
	/**
	 * Number of listed rows whose status label reads "open", compared case-insensitively.
	 */
	public static int downloaded = 0;

	private JLabel lblTotal;

	public Map<String, SmallViewGrid> getFilteredMap() {
		return filteredMap;
	}

	public void setFilteredMap(Map<String, SmallViewGrid> filteredMap) {
		this.filteredMap = filteredMap;
	}

	public static void setShare(SmallViewShare share) {
		SmallViewShare.share = share;
	}

	public static SmallViewShare getShare() {
		return share;
	}

	public static Map<String, SmallViewGrid> getShareMap() {
		return shareMap;
	}

	public static void setShareMap(Map<String, SmallViewGrid> shareMap) {
		SmallViewShare.shareMap = shareMap;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Clears the map and the counters, then drops the shared instance, so the next
	 * getSmallViewShare call builds a new panel and map.
	 */
	public void clearShareMap() {

		shareMap.clear();
		downloaded = 0;
		totalUploads = 0;
		uploadStatusURL = null;
		count = 0;
		share = null;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * The config is used only when the panel is first built.
	 */
	public static SmallViewShare getSmallViewShare(IConfigFile config) {
		if (share == null) {
			share = new SmallViewShare(config);
		}
		return share;
	}

	private SmallViewShare(IConfigFile config) {
		setAutoscrolls(true);
		setMinimumSize(new Dimension(350, 190));
		setBackground(new Color(248, 248, 255));
		setBorder(null);
		setLayout(null);
		setOpaque(false);
		setLayout(null);

		shareMap = new HashMap<String, SmallViewGrid>();

		scrollPane = new JScrollPane();
		scrollPane.setAlignmentY(0.0f);
		scrollPane.setAlignmentX(0.0f);
		scrollPane.setOpaque(false);
		scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, (Color) new Color(226, 226, 226)));
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBounds(5, 0, 280, 210);
		scrollPane.setPreferredSize(new Dimension(280, 210));
		scrollPane.getViewport().setOpaque(false);
		add(scrollPane);

		Box verticalBox_1 = Box.createVerticalBox();
		verticalBox_1.setAlignmentY(0.0f);
		verticalBox_1.setBorder(null);
		scrollPane.setViewportView(verticalBox_1);

		verticalBox = Box.createVerticalBox();
		verticalBox.setAlignmentY(0.0f);
		verticalBox_1.add(verticalBox);

		lblNewLabel_1 = new JLabel("No records found.");
		lblNewLabel_1.setForeground(new Color(105, 105, 105));
		lblNewLabel_1.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		lblNewLabel_1.setBounds(70, 70, 250, 60);
		add(lblNewLabel_1);

		// config is dereferenced without a null check, so the first getSmallViewShare call needs a
		// non-null config.
		if (config.getEmailID() != null) {
			updateSharePrams(config);
		}

	}

	public static void updateSharePrams(IConfigFile config) {
		userEmail = Validation.getDecriptedMailId(config);
	}

	public void refreshShare() {
	}

	/**
	 * Rows whose upload is still running keep their current status.
	 */
	public void refreshSmallView() {
		for (Map.Entry<String, SmallViewGrid> entry : shareMap.entrySet()) {
			SmallViewGrid row = entry.getValue();
			if (!row.getUpload().isRunning()) {
				row.updateStatusFromLocal(row.getUpload());
			}

		}
	}

	public static void removeFromMainGrid(UploadBean upload) {

		SmallViewGrid svg = null;
		if (shareMap.containsKey(upload.getId())) {
			svg = shareMap.get(upload.getId());
		}
		if (svg != null) {
			removeRecord(svg, false);
		}
	}

	/**
	 * With updateServer, a deleted flag goes out through DELETE_FILE; a failure is only logged,
	 * and the local removal still happens. The shared instance must already exist.
	 */
	public static void removeRecord(SmallViewGrid svg, boolean updateServer) {

		if (updateServer) {
			IConfigFile configFile = ConfigFile.getConfigFile(false);
			UploadBean uploadBean = svg.getUpload();
			IFileInfo fileInfo = new FileInfo();
			fileInfo.setUploadId(uploadBean.getId());
			fileInfo.setReqMailId(configFile.getEmailID());
			fileInfo.setDeleted(true);
			try {
				Client.updateRemoteFileInfo(fileInfo, "DELETE_FILE");
			} catch (Exception e) {
				log.error(e.getMessage());
				e.printStackTrace();
			}

		}

		totalUploads -= 1;
		// Checked before the row is removed, so the downloaded count matches what adding counted.
		if (svg.getStatusLabel().getText().equalsIgnoreCase("open")) {
			downloaded--;

		}
		if (totalUploads < 1) {

			share.lblNewLabel_1.setVisible(true);
		} else {
			share.lblNewLabel_1.setVisible(false);
		}

		verticalBox.remove(svg);
		verticalBox.repaint();
		verticalBox.revalidate();
		shareMap.remove(svg.getId());

		// For example, 5 or more rows left keeps the pane at 210 px with a scrollbar; 2 rows gives
		// 22*3+20 = 86.
		share.reDesignGrid(totalUploads);

		share.refreshShare();

	}

	private void createRecord() {
		// Skipped while no status URL is set. Any failure while loading is logged and retried on the next pass.
		if (!StringUtils.isEmpty(uploadStatusURL)) {
			URL url;
			try {
				url = new URL(uploadStatusURL);
				JsonHandler.updateJsonHandler(url, "INBOX", "LOAD_INBOX");
			} catch (Exception e) {
				log.error(e.getMessage());
			}
		}

	}

	/**
	 * Stamps the upload with the current local date and time in the same formats as the received
	 * view, then adds it.
	 */
	public static SmallViewGrid addShareRecord(UploadBean upload) {

		DateFormat sharedOnFormat = new SimpleDateFormat("HH:mm:ss");

		DateFormat createdTmstmpFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

		String createdTmstmpDate = createdTmstmpFormat.format(new Date());
		String sharedOn = sharedOnFormat.format(new Date());
		upload.setCreatedTmstmp(createdTmstmpDate);
		upload.setSharedOn(sharedOn);

		return addShareRecordFromServer(upload);

	}

	public JLabel getLblTotal() {
		return lblTotal;
	}

	public static int getTotalUploads() {
		return totalUploads;
	}

	public static void setTotalUploads(int totalUploads) {
		if (SmallViewShare.totalUploads != 0)
			SmallViewShare.totalUploads = 0;
		SmallViewShare.totalUploads = totalUploads;
	}

	public static int getDownloaded() {
		return downloaded;
	}

	public static void setDownloaded(int downloaded) {
		if (SmallViewShare.downloaded != 0)
			SmallViewShare.downloaded = 0;
		SmallViewShare.downloaded = downloaded;
	}

	/**
	 * Returns null for an id that is already listed. Unlike the received view, this path uses
	 * share and verticalBox without checking them, so the panel must already exist.
	 */
	public static SmallViewGrid addShareRecordFromServer(UploadBean upload) {
		SmallViewGrid svg = null;

		if (shareMap != null && shareMap.containsKey(upload.getId()))
			return null;

		svg = new SmallViewGrid(upload);
		totalUploads = Outbox.getOutbox().getTotalUploads();
		if (totalUploads > 0)
			share.lblNewLabel_1.setVisible(false);
		else
			share.lblNewLabel_1.setVisible(true);
		svg.setAlignmentX(Component.LEFT_ALIGNMENT);
		svg.setAlignmentY(Component.TOP_ALIGNMENT);

		share.reDesignGrid(totalUploads);
		// Index 0 puts the newest row at the top of the list.
		verticalBox.add(svg, 0);

		if (svg.getStatusLabel().getText().equalsIgnoreCase("Open")) {
			downloaded += 1;
		}
		shareMap.put(upload.getId(), svg);
		return svg;
	}

	public void sortingSmallViewGrid() {
		TrayApp.sortSmallGrid(shareMap, "date", share.isAscending(), verticalBox);
	}

	// Fits the scroll pane to the rows; from five rows on it keeps a fixed height and shows a scrollbar.
	private void reDesignGrid(int rowCount) {
		// The height grows 22 px per row plus 42 px up to four rows; at five or more it stays at
		// 210 px and the vertical scrollbar is always shown.
		if (rowCount < 5) {
			scrollPane.setSize(280, 22 * (rowCount + 1) + 20);
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		} else {
			scrollPane.setSize(280, 210);
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.getVerticalScrollBar().setUnitIncrement(15);
		}
	}

	/**
	 * Acts only on the server, sending a pending flag through UPDATE_READ_STATUS; nothing is shown
	 * differently locally.
	 */
	public static void shareReadUnRead(SmallViewGrid svg, boolean updateServer) {

		if (updateServer) {
			IConfigFile configFile = ConfigFile.getConfigFile(false);
			UploadBean uploadBean = svg.getUpload();
			IFileInfo fileInfo = new FileInfo();
			fileInfo.setUploadId(uploadBean.getId());
			fileInfo.setReqMailId(configFile.getEmailID());
			fileInfo.setPending(true);
			try {
				Client.updateRemoteFileInfo(fileInfo, "UPDATE_READ_STATUS");
			} catch (Exception e) {
				log.error(e.getMessage());
				e.printStackTrace();
			}

		}

	}

	/**
	 * A null or empty filter falls back to the full shareMap.
	 */
	private Map<String, SmallViewGrid> getFileteredInboxMap() {
		Map<String, SmallViewGrid> searchMap;
		if (filteredMap != null && filteredMap.size() > 0)
			searchMap = filteredMap;
		else
			searchMap = shareMap;
		return searchMap;
	}

	/*
	 * Loads the upload status URL every 10 seconds.
	 */
	class ThreadSchedular implements Runnable {
		public ThreadSchedular() {
		}

		@Override
		public void run() {
			// The loop runs until the thread is stopped from outside; an interrupted sleep is
			// logged and the loop continues.
			while (true) {
				createRecord();
				if (!TrayApp.notify) {
					ServiceApp.stopPleaseWait();
				}
				TrayApp.notify = true;
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					log.error(e.getMessage());
					e.printStackTrace();
				}
			}

		}
	}

	public boolean isAscending() {
		return ascending;
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}
}
