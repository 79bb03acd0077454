/*
 * Provides the received-files view as a lazily created singleton Grid whose manual refresh,
 * auto-refresh and delete actions each run on a new thread inside a named ThreadGroup tagged with
 * an AuditHelper action. updateRefreshURL builds the server query that refreshes use, and
 * resizeInbox sizes the scroll pane from the frame and the upload count. removeOutboxRecord edits
 * the Outbox singleton, not this grid.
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
import javax.swing.JScrollPane;

public class Inbox extends Grid<Inbox> {

	private static final long serialVersionUID = 3834685825314899418L;
	
	private static Inbox inbox;
	
	/**
	 * Width always follows the frame minus 118. With more than 9 uploads the height follows the
	 * frame minus 200 and the scrollbar is always shown, so a 1000x700 frame gives 882x500. With 9
	 * or fewer uploads the current height is kept and no scrollbar shows.
	 */
	public  void resizeInbox() {
		resize();
		if (totalUploads > 9) {
			scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(), SBFrame.getWidth() - 118, SBFrame.getHeight() - 200);
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		} else {
			scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(), SBFrame.getWidth() - 118, scrollPane.getHeight());
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		}
	}
	

	/**
	 * run is synchronized on the ResizeInbox object, so overlapping runs of one instance take
	 * turns.
	 */
	class ResizeInbox implements Runnable {

		@Override
		public synchronized void run() {
			resize();
			resizeInbox();

		}
	}
	
	@Override
	public void deleteFiles() {
		// Collects the checked rows first, then RemoveRecord deletes that list on a separate
		// thread in the delete_file group under the delete audit tag.
		Map<String, RecordGUI> map = gridFilesMap;
		List<RecordGUI> rgui = new ArrayList<>();
		int count = 0;
		for (String key : map.keySet()) {
			RecordGUI gui = map.get(key);
			if (gui.getCheckBox().isSelected() == true) {
				rgui.add(gui);
			}
		}
		ThreadGroup deleteFileTG = new ThreadGroup("delete_file");
		AuditHelper tracker = new AuditHelper("BTN_DELETE_INBOX", "DELETE_INBOX_FILE");
		AuditHelper.setUserActions(deleteFileTG, tracker);
		RemoveRecord removeRecord = new RemoveRecord(rgui);
		Thread removeOutboxRecordThread = new Thread(deleteFileTG, removeRecord);
		removeOutboxRecordThread.start();
	}
	
	public static Inbox getInbox(){
		if (inbox == null) {
			inbox = new Inbox();
		}
		return inbox;
	}
	/**
	 * Create the panel.
	 */
	private Inbox() {
		setFileView("INBOX");
		setGrid(this);
	}

	@Override
	public  void refreshGrid() {
		ThreadGroup refreshGridTG = new ThreadGroup("auto_refresh_inbox");
		AuditHelper tracker = new AuditHelper("AUTO_REFRESH_INBOX", "REFRESH_INBOX");
		AuditHelper.setUserActions(refreshGridTG, tracker);
		ThreadSchedular schedular = new ThreadSchedular();
		Thread threadSchedular = new Thread(refreshGridTG, schedular);
		threadSchedular.start();
	}

	@Override
	public   void gridRefresh() {
		ThreadGroup refreshGridTG = new ThreadGroup("refresh_inbox");
		AuditHelper tracker = new AuditHelper("BTN_REFRESH_INBOX", "REFRESH_INBOX");
		AuditHelper.setUserActions(refreshGridTG, tracker);
		// Resets to the first page, so a manual refresh always reloads from page 0.
		setSPage(0);
		RefreshGridThread refreshThread = new RefreshGridThread();
		new Thread(refreshGridTG, refreshThread).start();
	}

	@Override
	public void updateRefreshURL(IConfigFile config, int sPage, String sKeyword) {
		// A null config leaves the previous sync URL in place.
		if (config == null)
			return;
		String uploadDateFrom = "";
		int sBunch = 20;

		if (getRefreshGridTmstmpFrom() == null) {
			setRefreshGridTmstmpFrom(new Date());
		} else {
			setRefreshGridTmstmpFrom(new Date());
		}
		String url = Constant.SERVER_CONTEXT_PATH + "service/received.json?" + "sBunch=" + sBunch + "&sPage=" + sPage
				+ "&sKeyword=" + URLEncoder.encode(sKeyword, StandardCharsets.UTF_8).replace("+", "%20") + "&uploadDateFrom=" + uploadDateFrom + "&userLocalTimeZoneId=" + timeZoneId+ "&width=" + SBFrame.getWidth()+ "&height="+ SBFrame.getHeight();
		setSyncURL(url);
	}

	@Override
	public void showRefreshMessage() {
		ServiceApp.getRuningServiceApp().setProcessing("Refreshing Received Files..");

	}
	
	@Override
	public  void removeOutboxRecord(String id) {
		Outbox outbox = Outbox.getOutbox();
		Map<String, RecordGUI> outboxmap = outbox.getGridFilesMap();
		if (outboxmap.keySet().contains(id)) {
			
			Box verticalBox = outbox.getVerticalBox();
			verticalBox.remove(outboxmap.get(id));
			verticalBox.repaint();
			verticalBox.revalidate();
			outboxmap.remove(id);
			int totalUploads = outbox.getTotalUploads() - 1;
			outbox.setTotalUploads(totalUploads);
			outbox.setTotalCount(outbox.getTotalCount() - 1);
			outbox.reDesignGrid(outbox.getTotalUploads());
			outbox.refreshCount();
			outbox.refreshGrid();
			if (outbox.getTotalCount() < 1) {
				outbox.getLblNewLabel_1().setVisible(true);
			} else {
				outbox.getLblNewLabel_1().setVisible(false);
			}
		}
	}

}
