/*
 * Builds one result-list row that tints itself while the pointer is over it and carries a "Next
 * >>" link for fetching another page. A click on the link starts a new thread. Under the owner's
 * lock, that thread moves the owner's page counter forward by one, reads the owner's search box
 * and asks the owner to build records for that page. The expected owner type depends on fileView.
 * A null owner or an owner of another type loads nothing, though the wait message is still shown
 * and cleared.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

public class RemoteSearchRow extends JPanel {

	private static final long serialVersionUID = 3339283561877084670L;

	/**
	 * Restored when the pointer leaves the row; the constructor paints white directly, so a
	 * changed value shows only after the first exit.
	 */
	public Color rowColor = Color.WHITE;
	public Color rowHoverColor = new Color(247, 251, 254);
	public Color rowSelectColor = new Color(247, 251, 254);

	public Color getRowColor() {
		return rowColor;
	}

	public void setRowColor(Color rowColor) {
		this.rowColor = rowColor;
	}

	public Color getRowSelectColor() {
		return rowSelectColor;
	}

	public void setRowSelectColor(Color rowSelectColor) {
		this.rowSelectColor = rowSelectColor;
	}

	public Color getRowHoverColor() {
		return rowHoverColor;
	}

	public void setRowHoverColor(Color rowHoverColor) {
		this.rowHoverColor = rowHoverColor;
	}

	/**
	 * Colors are read at event time, so a setter call takes effect on the next enter or exit;
	 * press, release and click do nothing.
	 */
	private MouseListener getMouseBackgroundListener() {
		return new MouseListener() {
			public void mouseReleased(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
				setBackground(rowColor);
			}

			public void mouseEntered(MouseEvent e) {
				setBackground(rowHoverColor);
			}

			public void mouseClicked(MouseEvent e) {
			}
		};
	}

	/**
	 * owner is the view that owns this row and fileView names its kind ("INBOX", "OUTBOX",
	 * "ACCOUNTS" or "GROUPS"). Both are handed unchanged to the loader on each click.
	 */
	@SuppressWarnings("static-access")
	public RemoteSearchRow(final Object owner, final String fileView) {

		setAlignmentX(Component.LEFT_ALIGNMENT);
		setAlignmentY(Component.TOP_ALIGNMENT);
		setBackground(new Color(255, 255, 255));
		setBorder(new MatteBorder(0, 0, 1, 0,
				(Color) SystemColor.controlHighlight));

		addMouseListener(getMouseBackgroundListener());
		// Four columns: a growing left column of at least 277dlu, the link column at min(50dlu,
		// preferred width), a related gap and a last column of at least 21dlu, over one 18px row.
		setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("left:max(277dlu;default):grow"),
				ColumnSpec.decode("left:min(50dlu;pref)"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(21dlu;default)"), }, new RowSpec[] {
				RowSpec.decode("18px"), }));

		JPanel panel_Name = new JPanel();
		// This panel and morePanel share column 2, row 1; this one is centered vertically, the
		// other top-aligned.
		add(panel_Name, "2, 1, left, center");
		// Not opaque, so the row's hover tint shows through and the white set next is not painted.
		panel_Name.setOpaque(false);
		panel_Name.setBackground(Color.WHITE);
		panel_Name.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 1));
		// The RIGHT alignment and 1px gaps just given are replaced below, leaving LEFT alignment
		// with no gaps.
		FlowLayout flowLayout_name = (FlowLayout) panel_Name
				.getLayout();
		flowLayout_name.setVgap(0);
		flowLayout_name.setHgap(0);
		flowLayout_name.setAlignment(FlowLayout.LEFT);

		JPanel morePanel = new JPanel();
		add(morePanel, "2, 1, left, top");
		morePanel.setOpaque(false);
		morePanel.setBackground(Color.WHITE);
		FlowLayout flowLayout_2 = (FlowLayout) morePanel
				.getLayout();
		flowLayout_2.setVgap(1);
		final JLabel morePagination = new JLabel("Next >>");
		morePagination.setAlignmentY(Component.TOP_ALIGNMENT);
		morePagination.setHorizontalAlignment(SwingConstants.CENTER);
		morePagination.setToolTipText("Get more records");
		morePagination.setBounds(16, 19, 80, 14);
		morePagination.setForeground(new Color(67, 154, 234));
		morePagination.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		morePanel.add(morePagination);
		morePagination.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		morePagination.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseExited(MouseEvent e) {
				morePagination.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				morePagination.setForeground(new Color(41, 121, 212));
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// load the next page of results in the background
				RemoteSearchLoadThread remoteSearchLoadThread = new RemoteSearchLoadThread(
						fileView, owner);
				// Each click starts its own thread, so fast clicks can run several loads; the
				// owner lock in run makes them take turns, e.g. from page 1 two clicks load page
				// 2, then page 3.
				new Thread(remoteSearchLoadThread).start();
			}
		});
	}

	class RemoteSearchLoadThread implements Runnable {
		String fileView;
		Object obj;

		public RemoteSearchLoadThread(String fileView, Object objModel) {

			this.fileView = fileView;
			this.obj = objModel;
		}

		public void run() {
			final ServiceApp app = ServiceApp.getRuningServiceApp();
			app.setProcessing("Please Wait. Loading..");
			// Constant-first equals, so a null fileView matches no branch and only the wait
			// message is toggled.
			if ("INBOX".equals(fileView)) {

				if (this.obj != null) {
					if (this.obj instanceof Inbox) {
						Inbox inboxz = ((Inbox) this.obj);
						// Holding the owner's lock keeps this thread's increment, read and load
						// together against other load threads on the same owner.
						synchronized (inboxz) {
							// The counter moves before loading, e.g. page 1 becomes 2 and page 2
							// is requested with the search box text as it reads now, not as at the
							// first search.
							inboxz.setSPage(inboxz.getSPage() + 1);
							String sKeyword = inboxz.getTxtSearch().getText();
							inboxz.createRecord(inboxz.getSPage(), sKeyword);
						}
					}
				}

			} else if ("OUTBOX".equals(fileView)) {

				if (this.obj != null) {
					if (this.obj instanceof Outbox) {
						Outbox outboxz = ((Outbox) this.obj);
						synchronized (outboxz) {
							outboxz.setSPage(outboxz.getSPage() + 1);
							String sKeyword = outboxz.getTxtSearch().getText();
							outboxz.createRecord(outboxz.getSPage(), sKeyword);
						}
					}
				}

			} else if ("ACCOUNTS".equals(fileView)) {

				if (this.obj != null) {
					if (this.obj instanceof AccountFiles) {
						AccountFiles accountFiles = ((AccountFiles) this.obj);
						synchronized (accountFiles) {
							accountFiles.setSPage(accountFiles.getSPage() + 1);
							String sKeyword = accountFiles.getTxtSearch().getText();
							// The accounts view also passes the owner's account id as a third
							// argument.
							accountFiles.createRecord(accountFiles.getSPage(),
									sKeyword, accountFiles.getAccountId());
						}
					}
				}

			} else if ("GROUPS".equals(fileView)) {
				if (this.obj != null) {
					if (this.obj instanceof GroupFiles) {
						GroupFiles groupFiles = ((GroupFiles) this.obj);
						synchronized (groupFiles) {
							groupFiles.setSPage(groupFiles.getSPage() + 1);
							String sKeyword = groupFiles.getTxtSearch().getText();
							groupFiles.createRecord(groupFiles.getSPage(), sKeyword);
						}
					}
				}
			}
			// Reached only when the chosen branch returns normally; an exception from a load skips
			// this call.
			ServiceApp.stopPleaseWait();
		}
	}
}
