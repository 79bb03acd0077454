/*
 * Outbox is the lazily created single grid for the "OUTBOX" view, built on the shared Grid base,
 * which it tells its view name and itself at construction. Refresh and delete work each run on a
 * new thread inside a named ThreadGroup that is first registered with an AuditHelper, so the
 * button or automatic action is tracked with the work. updateRefreshURL builds the uploads query
 * that the base grid syncs from. removeOutboxRecord updates the Inbox singleton's grid and
 * counters rather than this one's.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.utils.AuditHelper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ScrollPaneConstants;

public class Outbox extends Grid<Outbox> {

	private static final long serialVersionUID = 3834685825314899418L;

	private static Outbox outbox;

	class ResizeOutbox implements Runnable {
		@Override
		public synchronized void run() {
			resize();
			resizeOutbox();
		}
	}

	public void resizeOutbox() {
		resize();
		// With more than 9 uploads the pane grows to the frame height minus 200 and always shows a
		// vertical scrollbar; otherwise its height is kept and the scrollbar hidden. Width tracks
		// the frame either way, e.g. a 1000-wide frame gives 882.
		if (totalUploads > 9) {
			scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(),
					SBFrame.getWidth().intValue() - 118, SBFrame.getHeight()
							.intValue() - 200);
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		} else {
			scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(),
					SBFrame.getWidth().intValue() - 118,
					scrollPane.getHeight());
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}
	}

	@Override
	public void deleteFiles() {
		Map<String, RecordGUI> map = gridFilesMap;
		List<RecordGUI> rgui = new ArrayList<RecordGUI>();
		int count = 0;
		// Only rows whose checkbox is ticked are handed to RemoveRecord; with none ticked the
		// thread still starts, with an empty list.
		for (String str : map.keySet()) {
			RecordGUI gui = map.get(str);
			if (gui.getCheckBox().isSelected()) {
				rgui.add(gui);
			}
		}
		ThreadGroup deleteFileTG = new ThreadGroup("delete_file");
		AuditHelper tracker = new AuditHelper("BTN_DELETE_OUTBOX","DELETE_OUTBOX_FILE");
		AuditHelper.setUserActions(deleteFileTG, tracker);
		RemoveRecord ror = new RemoveRecord(rgui);
		Thread removeOutboxRecordThread = new Thread(deleteFileTG, ror);
		removeOutboxRecordThread.start();
	}

	public static Outbox getOutbox() {
		if (outbox == null)
			outbox = new Outbox();
		return outbox;
	}

	private Outbox() {
		setFileView("OUTBOX");
		setGrid(this);

	}

	@Override
	public void showRefreshMessage() {
		ServiceApp.getRuningServiceApp().setProcessing("Refreshing Shared Files..");
	}

	@Override
	public void refreshGrid() {
		final ThreadGroup refreshGridTG = new ThreadGroup("auto_refresh_outbox");
		AuditHelper tracker = new AuditHelper("AUTO_REFRESH_OUTBOX","REFRESH_OUTBOX");
		AuditHelper.setUserActions(refreshGridTG, tracker);
		ThreadSchedular t = new ThreadSchedular();
		Thread threadSchedular = new Thread(refreshGridTG, t);
		threadSchedular.start();
	}

	@Override
	public void gridRefresh() {
		final ThreadGroup refreshGridTG = new ThreadGroup("refresh_outbox");
		AuditHelper tracker = new AuditHelper("BTN_REFRESH_OUTBOX","REFRESH_OUTBOX");
		AuditHelper.setUserActions(refreshGridTG, tracker);
		// Manual refresh restarts from page 0, unlike the automatic refresh above, which leaves
		// the page untouched.
		this.setSPage(0);
		RefreshGridThread robt = new RefreshGridThread();
		new Thread(refreshGridTG,robt).start();
	}

	@Override
	public void updateRefreshURL(IConfigFile config, int sPage, String sKeyword) {
		// A null config leaves the previous sync URL in place.
		if (null == config)
			return;
		String uploadDateFrom = "";
		int sBunch = 20;
		if (null == getRefreshGridTmstmpFrom()) {
			setRefreshGridTmstmpFrom(new Date());
		} else {
			setRefreshGridTmstmpFrom(new Date());
		}
		// Requests 20 records per page with an empty uploadDateFrom; sKeyword is URL-encoded in
		// UTF-8, with spaces as %20.
		String url = Constant.SERVER_CONTEXT_PATH + "service/uploads.json"
				+ "?" + "sBunch=" + sBunch
				+ "&" + "sPage=" + sPage
				+ "&" + "sKeyword=" + URLEncoder.encode(sKeyword, StandardCharsets.UTF_8).replace("+", "%20")
				+ "&" + "uploadDateFrom="
				+ uploadDateFrom + "&"
				+ "userLocalTimeZoneId=" + timeZoneId;
		setSyncURL(url);
	}
	
	@Override
	public void removeOutboxRecord(String id) {
		Inbox inbox = Inbox.getInbox();
		Map<String, RecordGUI> inboxMap = inbox.getGridFilesMap();
		// An id not present in the Inbox grid changes nothing. Otherwise the row leaves the box,
		// the map and both counters before reDesignGrid and the refresh calls run, so they see the
		// reduced totals; the empty-state label shows once the count drops below 1.
		if (inboxMap.keySet().contains(id)) {
			Box verticalBox = inbox.getVerticalBox();
			verticalBox.remove(inboxMap.get(id));
			verticalBox.repaint();
			verticalBox.revalidate();
			inboxMap.remove(id);
			int totalUploads = inbox.getTotalUploads() - 1;
			inbox.setTotalUploads(totalUploads);
			inbox.setTotalCount(inbox.getTotalCount() - 1);
			inbox.reDesignGrid(inbox.getTotalUploads());
			inbox.refreshCount();
			inbox.refreshGrid();
			if (inbox.getTotalCount() < 1) {
				inbox.getLblNewLabel_1().setVisible(true);
			} else {
				inbox.getLblNewLabel_1().setVisible(false);
			}
		}

	}
}
