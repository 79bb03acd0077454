/*
 * Shows received uploads as a compact list, with one SmallViewGrid row per upload id, held in a
 * static map and stacked in a static vertical box. One shared panel is built lazily by
 * getSmallViewReceive, and the static add and remove methods act on that instance. Adding stamps
 * and de-duplicates the upload, puts its row on top and counts rows whose status reads "Open".
 * Removing can first tell the server, then adjusts the counters, the "No records found." label and
 * the scroll pane height. ThreadSchedular reloads the status URL every 10 seconds.
 */
package com.obvoria.core.gui.QuickUploads;

import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.gui.Inbox;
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

public class SmallViewReceive extends JPanel {

	private static final long serialVersionUID = 3834685825314899418L;
	private static Logger log = Logger.getLogger(SmallViewReceive.class);

	/**
	 * Captured once, when the class loads, from the JVM default time zone.
	 */
	public static String timeZoneId = Calendar.getInstance().getTimeZone().getID();

	/**
	 * Read by createRecord; while it is null or empty the poller loads nothing, and
	 * clearReceiveMap sets it back to null.
	 */
	private static String uploadStatusURL;
	/**
	 * The one shared panel; removeRecord and the add path reach its label and scroll pane through
	 * this reference.
	 */
	private static SmallViewReceive receive;
	private static Box verticalBox;
	private static String userEmail;

	/**
	 * Keyed by upload id, so adding the same id twice is refused; it stays null until the first
	 * getSmallViewReceive call creates it.
	 */
	private static Map<String, SmallViewGrid> receiveMap;
	/**
	 * When non-empty, getFileteredInboxMap uses it in place of receiveMap.
	 */
	private Map<String, SmallViewGrid> filteredMap = null;

	private boolean ascending = false; // false means descending, true means
										// ascending.
	private int count;
	private JScrollPane scrollPane;

	private JLabel lblNewLabel_1;
	/**
	 * Replaced by the Inbox total on each add and decremented on each remove; it decides whether
	 * the empty label shows and how tall the scroll pane is.
	 */
	public static int totalUploads = 0;
	/**
	 * Number of listed rows whose status label reads "open", compared case-insensitively when
	 * adding and removing.
	 */
	public static int downloaded = 0;

	private JLabel lblTotal;

	private Thread updateReceiveThread;

	public Thread getUpdateReceiveThread() {
		return updateReceiveThread;
	}

	public void setUpdateReceiveThread(Thread updateReceiveThread) {
		this.updateReceiveThread = updateReceiveThread;
	}

	public static SmallViewReceive getReceive() {
		return receive;
	}

	public static void setReceive(SmallViewReceive receive) {
		SmallViewReceive.receive = receive;
	}

	public static Map<String, SmallViewGrid> getReceiveMap() {
		return receiveMap;
	}

	public static void setReceiveMap(Map<String, SmallViewGrid> receiveMap) {
		SmallViewReceive.receiveMap = receiveMap;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Resets every static counter and drops the shared instance, so the next getSmallViewReceive
	 * builds a new panel and a new map; any registered poller thread is stopped first.
	 */
	public void clearReceiveMap() {

		receiveMap.clear();
		downloaded = 0;
		totalUploads = 0;
		uploadStatusURL = null;
		count = 0;
		if (receive.updateReceiveThread != null)
			receive.updateReceiveThread.stop();
		receive = null;
	}

	/**
	 * The config argument is used only on the call that creates the panel; later calls return the
	 * existing one unchanged.
	 */
	public static SmallViewReceive getSmallViewReceive(IConfigFile config) {
		if (receive == null) {
			receive = new SmallViewReceive(config);
		}
		return receive;
	}

	/**
	 * With a null layout the children keep the fixed pixel bounds set here, so the scroll pane and
	 * the empty label overlap in the same area.
	 */
	private SmallViewReceive(IConfigFile config) {
		setAutoscrolls(true);
		setMinimumSize(new Dimension(350, 190));
		setBackground(new Color(248, 248, 255));
		setBorder(null);
		setLayout(null);
		setOpaque(false);
		setLayout(null);

		receiveMap = new HashMap<>();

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

		// Rows go into this inner box, which sits inside the viewport box, so verticalBox.add(svg,
		// 0) puts new rows at the top.
		verticalBox = Box.createVerticalBox();
		verticalBox.setAlignmentY(0.0f);
		verticalBox_1.add(verticalBox);

		lblNewLabel_1 = new JLabel("No records found.");
		lblNewLabel_1.setForeground(new Color(105, 105, 105));
		lblNewLabel_1.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		lblNewLabel_1.setBounds(70, 70, 250, 60);
		add(lblNewLabel_1);

		// The e-mail is decrypted only when both config and its e-mail ID are present, so a null
		// config is accepted.
		if (config != null && config.getEmailID() != null) {
			updateReceivePrams(config);
		}

	}

	public static void updateReceivePrams(IConfigFile config) {
		userEmail = Validation.getDecriptedMailId(config);

	}

	public void refreshReceived() {
	}

	/**
	 * Rows whose upload is running keep their current status; all other rows refresh their status
	 * from local state.
	 */
	public void refreshSmallView() {
		for (Map.Entry<String, SmallViewGrid> entry : receiveMap.entrySet()) {
			SmallViewGrid row = entry.getValue();
			if (!row.getUpload().isRunning()) {
				row.updateStatusFromLocal(row.getUpload());
			}

		}
	}

	/**
	 * An unknown id does nothing, and the server is never told because updateServer is false.
	 */
	public static void removeFromMainGrid(UploadBean upload) {

		SmallViewGrid svg = null;
		if (receiveMap.containsKey(upload.getId())) {
			svg = receiveMap.get(upload.getId());
		}
		if (svg != null) {
			removeRecord(svg, false);
		}
	}

	/**
	 * With updateServer, the server gets a deleted flag through the DELETE_RECORD_MIN_VIEW action;
	 * a failure is only logged, and the row is still removed locally. The shared instance must
	 * exist, because its label and scroll pane are used directly.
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
				Client.updateRemoteFileInfo(fileInfo, "DELETE_RECORD_MIN_VIEW");
			} catch (Exception e) {
				log.error(e.getMessage());
				e.printStackTrace();
			}

		}

		totalUploads -= 1;
		// Reads the row's status before removing it, so a removed "open" row is taken out of the
		// downloaded count just as adding counted it.
		if (svg.getStatusLabel().getText().equalsIgnoreCase("open")) {
			downloaded--;

		}
		if (totalUploads < 1) {

			receive.lblNewLabel_1.setVisible(true);
		} else {
			receive.lblNewLabel_1.setVisible(false);
		}

		verticalBox.remove(svg);
		verticalBox.repaint();
		verticalBox.revalidate();
		receiveMap.remove(svg.getId());

		// Runs after the decrement. For example, 3 rows left gives a height of 22*(3+1)+20 = 108.
		receive.reDesignGrid(totalUploads);

		receive.refreshReceived();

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
	 * Stamps the upload with the current local time, dd-MMM-yyyy HH:mm:ss as created and HH:mm:ss
	 * as shared on. The formats are built on each call, so concurrent calls share no formatter.
	 */
	public static SmallViewGrid addReceiveRecord(UploadBean upload) {

		DateFormat sharedOnFormat = new SimpleDateFormat("HH:mm:ss");

		DateFormat createdTmstmpFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

		String createdTmstmpDate = createdTmstmpFormat.format(new Date());
		String sharedOn = sharedOnFormat.format(new Date());
		upload.setCreatedTmstmp(createdTmstmpDate);
		upload.setSharedOn(sharedOn);

		return addReceiveRecordFromServer(upload);

	}

	public JLabel getLblTotal() {
		return lblTotal;
	}

	public static int getTotalUploads() {
		return totalUploads;
	}

	public static void setTotalUploads(int totalUploads) {
		if (SmallViewReceive.totalUploads != 0)
			SmallViewReceive.totalUploads = 0;
		SmallViewReceive.totalUploads = totalUploads;
	}

	public static int getReceived() {
		return downloaded;
	}

	public static void setReceived(int downloaded) {
		if (SmallViewReceive.downloaded != 0)
			SmallViewReceive.downloaded = 0;
		SmallViewReceive.downloaded = downloaded;
	}

	/**
	 * Returns null when the id is already listed, so callers must handle null. totalUploads is
	 * copied from the Inbox count rather than incremented.
	 */
	public static SmallViewGrid addReceiveRecordFromServer(UploadBean upload) {
		SmallViewGrid svg = null;

		if (receiveMap != null && receiveMap.containsKey(upload.getId()))
			return null;

		svg = new SmallViewGrid(upload);
		totalUploads = Inbox.getInbox().getTotalUploads();
		svg.setAlignmentX(Component.LEFT_ALIGNMENT);
		svg.setAlignmentY(Component.TOP_ALIGNMENT);

		// Without a shared instance the row is still built and recorded, but the label and scroll
		// pane are left as they are.
		if (receive != null) {
			if (totalUploads > 0)
				receive.lblNewLabel_1.setVisible(false);
			else
				receive.lblNewLabel_1.setVisible(true);
			receive.reDesignGrid(totalUploads);
		}
		if (svg != null) {
			if (verticalBox != null) {
				verticalBox.add(svg, 0);
			}
			if (svg.getStatusLabel().getText().equalsIgnoreCase("Open")) {
				downloaded += 1;
			}
			if (upload != null && receiveMap != null)
				receiveMap.put(upload.getId(), svg);
		}
		return svg;
	}

	/**
	 * Sorts the rows by date in the panel's current direction, descending unless
	 * setAscending(true) was called.
	 */
	public void sortingSmallViewGrid() {
		TrayApp.sortSmallGrid(receiveMap, "date", receive.isAscending(), verticalBox);
	}

	// Fits the scroll pane to the rows; from five rows on it keeps a fixed height and shows a scrollbar.
	private void reDesignGrid(int rowCount) {
		// Below five rows the pane grows 22 px per row plus 42 px (0 rows gives 42, 4 rows gives
		// 130); from five rows on it stays 210 px, scrolls and moves 15 px per unit.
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
	 * Acts only on the server, sending a pending flag through UPDATE_READ_STATUS_MIN_VIEW; the
	 * local row is not changed, and with updateServer false nothing happens.
	 */
	public static void receiveReadUnRead(SmallViewGrid svg, boolean updateServer) {

		if (updateServer) {
			IConfigFile configFile = ConfigFile.getConfigFile(false);
			UploadBean uploadBean = svg.getUpload();
			IFileInfo fileInfo = new FileInfo();
			fileInfo.setUploadId(uploadBean.getId());
			fileInfo.setReqMailId(configFile.getEmailID());
			fileInfo.setPending(true);
			try {
				Client.updateRemoteFileInfo(fileInfo, "UPDATE_READ_STATUS_MIN_VIEW");
			} catch (Exception e) {
				log.error(e.getMessage());
				e.printStackTrace();
			}

		}

	}

	/**
	 * An empty filtered map counts as no filter and falls back to the full map.
	 */
	private Map<String, SmallViewGrid> getFileteredInboxMap() {
		Map<String, SmallViewGrid> searchMap;
		if (filteredMap != null && filteredMap.size() > 0)
			searchMap = filteredMap;
		else
			searchMap = receiveMap;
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
			// The loop never ends by itself; an interrupt is logged and the next pass still runs.
			// Because notify is set to true after each pass, stopPleaseWait runs only when
			// something else has reset it to false.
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
