/*
 * A one-line list footer panel holding a link-styled "More >>" button that loads the next page for
 * whichever list owns it. Clicking starts a PaginationLoadThread on a new thread; it picks the
 * owner's type by the fileView string, increments that owner's page counter and asks it to load
 * the new page, with a please-wait message around the load. The row's background follows the mouse
 * between rowColor and rowHoverColor, and the button's blue deepens on hover.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

public class PaginationRow extends JPanel {
	private static final long serialVersionUID = 3339283561877084670L;
	/**
	 * rowColor and rowHoverColor are read when the mouse event fires, so a change through the
	 * setters takes effect on the next enter or exit.
	 */
	public Color rowColor = Color.WHITE;
	public Color rowHoverColor = new Color(247, 251, 254);
	public Color rowSelectColor = new Color(247, 251, 254);
	final JButton morePagination;

	public JButton getMorePagination() {
		return morePagination;
	}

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
	 * Only entry and exit do work: entering paints rowHoverColor and leaving paints rowColor,
	 * replacing the background set in the constructor.
	 */
	private MouseListener getMouseBackgroundListener() {
		MouseListener ml = new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setBackground(rowColor);
			}

			@Override
			public void mouseEntered(MouseEvent e) {				
				setBackground(rowHoverColor);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
			}
		};
		return ml;
	}

	class PaginationLoadThread implements Runnable {
		String fileView;
		Object obj;
		public PaginationLoadThread(String fileView,Object objModel) {
			this.fileView= fileView;
			this.obj=objModel;
		}

		@Override
		public void run() {
			// Locking on the class serialises loads across every PaginationRow, so rapid clicks on
			// any row run one after another and each advances the page once.
			synchronized (PaginationRow.class) {
			ServiceApp instance = ServiceApp.getRuningServiceApp();
			instance.setProcessing("Please Wait. Loading..");
			// A fileView whose owner is not of the matching type, or an unknown fileView, loads
			// nothing but still clears the please-wait state and marks the app done below.
			if("INBOX".equals(fileView)){
				if(obj!=null && obj instanceof Inbox){
					Inbox inboxz= (Inbox) obj;
					int sPage = inboxz.getSPage();
					sPage++;
					inboxz.setSPage(sPage);
					inboxz.createRecord(inboxz.getSPage(), "");
				}
			}else if("OUTBOX".equals(fileView)){
				if (obj != null && obj instanceof Outbox) {
					Outbox  outboxz = (Outbox) obj;
					int sPage = outboxz.getSPage();
					sPage++;
					outboxz.setSPage(sPage);
					outboxz.createRecord(outboxz.getSPage(), "");
				}
			}else if("ACCOUNTS".equals(fileView)){
				if(obj!=null && obj instanceof AccountFiles){
					AccountFiles accountFiles= (AccountFiles) obj;
					int sPage = accountFiles.getSPage();
					sPage++;
					accountFiles.setSPage(sPage);
					// Account files also pass the selected account's id, so an account must be
					// selected before paging.
					accountFiles.createRecord(accountFiles.getSPage(), "",accountFiles.getSelectedAccount().getId());				
				}
			}else if("CONTACTS".equals(fileView)){
				if(obj!=null && obj instanceof MoreContactCollection){
					MoreContactCollection moreContactCollection = (MoreContactCollection) obj;
					int sPage = moreContactCollection.getsPage();
					sPage++;
					moreContactCollection.setsPage(sPage);
					String sKeyword = moreContactCollection.getTxtSearch().getText();
					// Contacts pass the page plus one after incrementing: a counter at 0 becomes 1
					// and page 2 is requested, with the keyword taken from the current search box
					// text.
					AddPeople.getAddPeople().loadUserContactsFromServer(moreContactCollection.getsPage()+1,sKeyword);
				}
			}
			ServiceApp.stopPleaseWait();
			ServiceApp.getRuningServiceApp().setDone(true);
			}
		}
	}

	/**
	 * owner is the Inbox, Outbox, AccountFiles or MoreContactCollection named by fileView.
	 */
	public PaginationRow(final Object owner,final String fileView) {
		setAlignmentX(0.0f);
		setAlignmentY(0.0f);
		setBackground(new Color(255, 255, 255));
		setBorder(new MatteBorder(0, 0, 1, 0, SystemColor.controlHighlight));
		addMouseListener(getMouseBackgroundListener());
		// Four columns and one 18px row; both inner panels are placed in column 2, the fixed 57px
		// column.
		setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("left:min(300dlu;pref):grow"),
				ColumnSpec.decode("left:57px"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(26dlu;default)"),},
			new RowSpec[] {
				RowSpec.decode("18px"),}));
		JPanel panel_Name = new JPanel();
		add(panel_Name, "2, 1, left, center");
		panel_Name.setOpaque(false);
		panel_Name.setBackground(Color.WHITE);
		panel_Name.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 1));
		FlowLayout flowLayout_name = (FlowLayout) panel_Name.getLayout();
		flowLayout_name.setVgap(0);
		flowLayout_name.setHgap(0);
		flowLayout_name.setAlignment(	FlowLayout.LEFT);
		
		JPanel morePanel = new JPanel();
		add(morePanel, "2, 1, left, top");
		morePanel.setOpaque(false);
		morePanel.setBackground(Color.WHITE);
		FlowLayout flowLayout_2 = (FlowLayout) morePanel.getLayout();
		flowLayout_2.setVgap(1);

		morePagination = new JButton("More >>");
		// Each click spawns a new thread, keeping the load off the event thread; the owner and
		// fileView captured here stay fixed for this row's life.
		morePagination.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {					
				PaginationLoadThread paginationLoadThread = new PaginationLoadThread(fileView, owner);
				new Thread(paginationLoadThread).start();						
			}		
		});
		morePagination.setContentAreaFilled(false);
		morePagination.setBorderPainted(false);
		morePagination.setOpaque(false);
		morePagination.setRequestFocusEnabled(false);
		morePagination.setBorder(null);
		morePagination.setHorizontalAlignment(SwingConstants.CENTER);
		morePagination.setToolTipText("Get more records");
		morePagination.setBounds(16, 19, 80, 14);
		morePagination.setForeground(new Color(67, 154, 234));
		morePagination.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		morePanel.add(morePagination);
		morePagination.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Hover switches the text to a darker blue and exit restores the constructor's colour.
		morePagination.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent paramMouseEvent) {
				morePagination.setForeground(new Color(41, 121, 212));
			}

			@Override
			public void mouseExited(MouseEvent paramMouseEvent) {
				morePagination.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseClicked(MouseEvent paramMouseEvent){
					
			}
		});

	}
	
}
