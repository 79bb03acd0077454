/*
 * Builds one row under a contact list for paging through contacts: a Previous button, up to five
 * clickable page numbers with the current one in bold, and a Next button. The constructor takes a
 * zero-based page index and a page total, works out which numbers to show and which buttons to
 * hide, and wires each control to a Runnable started on a new thread. PaginationLoadThread moves
 * the page index kept by the object from AddPeople.getAddPeople() one step back or forward, and
 * PageNoPaginationThread jumps to a chosen page. Both read the search keyword from a
 * MoreContactCollection, fetch contacts from the server and reload the grid. The row also switches
 * its background between two colours as the mouse enters and leaves.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.obvoria.core.network.user.UserContact;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

public class ContactPagePaginationRow extends JPanel {

	private static final long serialVersionUID = 3339283561877084670L;
	/**
	 * Static, so one lock is shared by every row. PaginationLoadThread holds it while it reads,
	 * changes and stores the AddPeople page index, so two quick Next clicks at index 2 end at 3
	 * and then 4 instead of both writing 3.
	 */
	private static final Object PAGE_LOCK = new Object();
	public static ContactPagePaginationRow contactPagePaginationRow;
	/**
	 * Read by the row mouse listener each time the pointer enters or leaves, so a new value from a
	 * setter shows on the next crossing rather than at once.
	 */
	public Color rowColor = Color.WHITE;
	public Color rowHoverColor = new Color(247, 251, 254);
	/**
	 * Five page-number slots, in order from the left: left1, left0, centerNo, right0, right1. Each
	 * text is a one-based page number that the slot's click handler parses.
	 */
	private JLabel centerNo;
	private JLabel right1;
	private JLabel right0;
	private JLabel left1;
	private JLabel left0;
	/**
	 * The Next button, shown only while pages remain after the current one; lblNewLabel below is
	 * the Previous button.
	 */
	private final JButton morePagination;
	private JButton lblNewLabel;

	/**
	 * Returns the public static field as last assigned elsewhere; the constructor never stores
	 * into it.
	 */
	public static ContactPagePaginationRow getContactPagePaginationRow() {
		return contactPagePaginationRow;
	}
	
	public JButton getLblNewLabel() {
		return lblNewLabel;
	}

	/**
	 * Only the field changes; the button already added to the row stays in place.
	 */
	public void setLblNewLabel(JButton lblNewLabel) {
		this.lblNewLabel = lblNewLabel;
	}
	
	public JButton getMorePagination() {
		return morePagination;
	}

	public JLabel getCenterNo() {
		return centerNo;
	}

	/**
	 * Replaces only the field. The label already in the row stays, and its listeners read this
	 * field when they fire, so they would see the new label's text.
	 */
	public void setCenterNo(JLabel centerNo) {
		this.centerNo = centerNo;
	}

	public JLabel getRight1() {
		return right1;
	}

	public void setRight1(JLabel right1) {
		this.right1 = right1;
	}

	public JLabel getRight0() {
		return right0;
	}

	public void setRight0(JLabel right0) {
		this.right0 = right0;
	}

	public JLabel getLeft1() {
		return left1;
	}

	public void setLeft1(JLabel left1) {
		this.left1 = left1;
	}

	public JLabel getLeft0() {
		return left0;
	}

	public void setLeft0(JLabel left0) {
		this.left0 = left0;
	}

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
	 * Builds the row's own hover listener. Only enter and exit act, painting the background from
	 * rowHoverColor and rowColor as they stand at event time.
	 */
	private MouseListener getMouseBackgroundListener() {
		return new MouseListener() {
			@Override
			public void mouseReleased(MouseEvent event) {
			}

			@Override
			public void mousePressed(MouseEvent event) {
			}

			@Override
			public void mouseExited(MouseEvent event) {
				ContactPagePaginationRow.this.setBackground(rowColor);
			}

			@Override
			public void mouseEntered(MouseEvent event) {
				ContactPagePaginationRow.this.setBackground(rowHoverColor);
			}

			@Override
			public void mouseClicked(MouseEvent event) {
			}
		};
	}
	/**
	 * page is zero-based and becomes the one-based pageNo shown on the labels; totalPageCount is
	 * the number of pages, and contactObj is handed unchanged to every load task.
	 */
	public ContactPagePaginationRow(Object contactObj, String paginationType, int page, int totalPageCount) {
		// Final so the anonymous listeners below can capture it; page 0 gives 1.
		final int pageNo = page + 1;
		setAlignmentX(0.0f);
		setAlignmentY(0.0f);
		setBackground(new Color(255, 255, 255));
		setBorder(new MatteBorder(0, 0, 1, 0, SystemColor.controlHighlight));
		addMouseListener(getMouseBackgroundListener());
		// Twelve columns in one 18px row: Previous goes in column 2, the number box in column 6
		// and the Next panel in column 10. Growing columns 4 and 8 sit between them, so spare
		// width spreads on both sides of the numbers.
		setLayout(new FormLayout(new ColumnSpec[] { new ColumnSpec(ColumnSpec.FILL,
				Sizes.bounded(Sizes.PREFERRED, Sizes.constant("23dlu", true), Sizes.constant("300dlu", true)), 0.0d),
				ColumnSpec.decode("max(51dlu;default)"), FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(20dlu;default):grow"), FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(27dlu;default)"), FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("default:grow"), FormFactory.RELATED_GAP_COLSPEC, ColumnSpec.decode("57px"),
				FormFactory.RELATED_GAP_COLSPEC, ColumnSpec.decode("max(26dlu;default)") }, new RowSpec[] {
						RowSpec.decode("18px") }));
		
		JPanel panel = new JPanel();
		// Transparent so the row's hover background shows behind the Previous button.
		panel.setOpaque(false);
		panel.setBackground(Color.WHITE);
		panel.setVisible(true);
		FlowLayout flowLayout_2 = (FlowLayout) panel.getLayout();
		panel.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		flowLayout_2.setVgap(1);
		add(panel, "2, 1, fill, fill");
		
		lblNewLabel = new JButton("<< Previous");
		// Each click starts a new thread so the server fetch runs off the event thread; the task
		// steps the stored page index back by one.
		lblNewLabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PaginationLoadThread paginationLoadThread = new PaginationLoadThread("backward",contactObj);
				Thread thread = new Thread(paginationLoadThread);
				thread.start();
			}
		});
		lblNewLabel.setBorder(null);
		lblNewLabel.setRequestFocusEnabled(false);
		lblNewLabel.setContentAreaFilled(false);
		lblNewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		lblNewLabel.setToolTipText("Get more records");
		lblNewLabel.setBounds(16, 19, 80, 14);
		lblNewLabel.setForeground(new Color(67, 154, 234));
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		panel.add(lblNewLabel);
		
		// Previous appears only after the first page: page 0 gives pageNo 1 and hides it.
		if(pageNo>1){
			lblNewLabel.setVisible(true);
		}else{
			lblNewLabel.setVisible(false);
		}
		// Holds the five number labels, separated by 15-pixel rigid gaps.
		Box horizontalBox = Box.createHorizontalBox();
		add(horizontalBox, "6, 1");
		
		left1 = new JLabel("");
		left1.setForeground(new Color(67, 154, 234));
		left1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		left1.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		// All five labels follow the same pattern: darker blue while hovered, back to the base
		// blue on exit, and a click loads the page named in the label's text.
		left1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent event) {
				left1.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent event) {
				left1.setForeground(new Color(41, 121, 212));
			}

			@Override
			public void mouseClicked(MouseEvent event) {
				// Clicking the page already shown does nothing; any other number starts a
				// PageNoPaginationThread with that one-based value.
				int sPage = Integer.parseInt(left1.getText());
				if(sPage == pageNo){
					return;
				}
				PageNoPaginationThread noPaginationThread = new  PageNoPaginationThread(sPage,totalPageCount,contactObj);
				Thread thread = new Thread(noPaginationThread);
				thread.start();
			}
		});
		left1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		horizontalBox.add(left1);
		horizontalBox.add(Box.createRigidArea(new Dimension(15, 0)));

		left0 = new JLabel("");
		left0.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		left0.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent event) {
				left0.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent event) {
				left0.setForeground(new Color(41, 121, 212));
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				int sPage = Integer.parseInt(left0.getText());
				if(sPage == pageNo){
					return;
				}
				
				PageNoPaginationThread noPaginationThread = new  PageNoPaginationThread(sPage,totalPageCount,contactObj);
				Thread thread = new Thread(noPaginationThread);
				thread.start();
			}
		});
		left0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		left0.setForeground(new Color(67, 154, 234));
		left0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		horizontalBox.add(left0);
		horizontalBox.add(Box.createRigidArea(new Dimension(15, 0)));

		centerNo = new JLabel("");
		centerNo.setForeground(new Color(67, 154, 234));
		centerNo.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		centerNo.setVisible(true);
		centerNo.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent event) {
				centerNo.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent event) {
				centerNo.setForeground(new Color(41, 121, 212));
			}

			@Override
			public void mouseClicked(MouseEvent event) {
				int sPage = Integer.parseInt(centerNo.getText());
				if(sPage == pageNo){
					return;
				}
				
				PageNoPaginationThread noPaginationThread = new  PageNoPaginationThread(sPage,totalPageCount,contactObj);
				Thread thread = new Thread(noPaginationThread);
				thread.start();
			}
		});
		// Bold 13 by default, so when pageNo is 4 or more and centerNo holds pageNo it already
		// stands out; the branches below set it plain when another slot is current.
		centerNo.setFont(new Font("Segoe UI", Font.BOLD, 13));
		horizontalBox.add(centerNo);
		horizontalBox.add(Box.createRigidArea(new Dimension(15, 0)));

		right0 = new JLabel("");
		right0.setForeground(new Color(67, 154, 234));
		right0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		right0.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		right0.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent event) {
				right0.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent event) {
				right0.setForeground(new Color(41, 121, 212));
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				int sPage = Integer.parseInt(right0.getText());
				if(sPage == pageNo){
					return;
				}
				
				PageNoPaginationThread noPaginationThread = new  PageNoPaginationThread(sPage,totalPageCount,contactObj);
				Thread thread = new Thread(noPaginationThread);
				thread.start();
			}
		});
		right0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		horizontalBox.add(right0);
		horizontalBox.add(Box.createRigidArea(new Dimension(15, 0)));

		right1 = new JLabel("");
		right1.setForeground(new Color(67, 154, 234));
		right1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		right1.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		right1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent event) {
				right1.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent event) {
				right1.setForeground(new Color(41, 121, 212));
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				int sPage = Integer.parseInt(right1.getText());
				if(sPage == pageNo){
					return;
				}
				
				PageNoPaginationThread noPaginationThread = new  PageNoPaginationThread(sPage,totalPageCount,contactObj);
				Thread thread = new Thread(noPaginationThread);
				thread.start();
			}
		});
		right1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		horizontalBox.add(right1);

		JPanel panel_Name = new JPanel();
		// panel_Name and morePanel share column 10, one centred vertically and one at the top;
		// morePanel is transparent like the Previous panel.
		add(panel_Name, "10, 1, left, center");
		panel_Name.setOpaque(false);
		panel_Name.setBackground(Color.WHITE);

		panel_Name.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 1));
		FlowLayout flowLayout_name = (FlowLayout) panel_Name.getLayout();
		flowLayout_name.setVgap(0);
		flowLayout_name.setHgap(0);
		flowLayout_name.setAlignment(FlowLayout.LEFT);

		JPanel morePanel = new JPanel();
		add(morePanel, "10, 1, left, top");
		morePanel.setOpaque(false);

		morePanel.setBackground(Color.WHITE);

		FlowLayout flowLay = (FlowLayout) morePanel.getLayout();
		flowLay.setVgap(1);
		flowLay.setVgap(1);
		morePagination = new JButton("Next >>");
		morePagination.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Steps the stored page index forward by one on a new thread.
				PaginationLoadThread paginationLoadThread = new PaginationLoadThread("forward",contactObj);
				Thread thread = new Thread(paginationLoadThread);
				thread.start();
			}
		});
		morePagination.setBorder(null);
		morePagination.setContentAreaFilled(false);
		morePagination.setHorizontalAlignment(SwingConstants.CENTER);
		morePagination.setToolTipText("Get more records");
		morePagination.setBounds(16, 19, 80, 14);
		morePagination.setForeground(new Color(67, 154, 234));
		morePagination.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		morePanel.add(morePagination);
		// Next shows only while pages remain: pageNo 3 of 3 hides it.
		if(pageNo<totalPageCount){
			morePagination.setVisible(true);
		}else{
			morePagination.setVisible(false);
		}
		morePagination.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		morePagination.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent event) {
				morePagination.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent event) {
				morePagination.setForeground(new Color(41, 121, 212));
				
			}

			@Override
			public void mouseClicked(MouseEvent event) {
				
			}
		});
		
		
		// On the first page every slot, centerNo included, is set plain, so only the slot holding
		// 1 is made bold below.
		if(pageNo == 1){
			left0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			right0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			right1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			centerNo.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			left1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		}
		
		
		// With five or more pages and the current page among the first three, the slots show the
		// fixed run 1 to 5 and the slot equal to pageNo turns bold. For example, pageNo 2 bolds
		// left0 and sets the other four plain.
		if(totalPageCount>=5 && pageNo<4 ){
			left1.setVisible(true);
			left0.setVisible(true);
			centerNo.setVisible(true);
			right0.setVisible(true);
			right1.setVisible(true);
			
			left1.setText("1");
			left0.setText("2");
			centerNo.setText("3");
			right0.setText("4");
			right1.setText("5");
			if(left1.getText().equals(pageNo + "")){
				left1.setFont(new Font("Segoe UI", Font.BOLD, 13));
				
				centerNo.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				left0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				
			}else if(left0.getText().equals(pageNo + "")){
				left0.setFont(new Font("Segoe UI", Font.BOLD, 13));
				
				centerNo.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				left1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			}else if(centerNo.getText().equals(pageNo + "")){
				centerNo.setFont(new Font("Segoe UI", Font.BOLD, 13));
				
				left1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				left0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			}else if(right0.getText().equals(pageNo + "")){
				right0.setFont(new Font("Segoe UI", Font.BOLD, 13));
				
				centerNo.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				left0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				left1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			}else if(right1.getText().equals(pageNo + "")){
				right1.setFont(new Font("Segoe UI", Font.BOLD, 13));
				
				centerNo.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				left0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				left1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			} 
		}else if(totalPageCount>=5){
			centerNo.setText(pageNo + "");
			centerNo.setVisible(true);
			if(pageNo>1){
				left0.setText((pageNo - 1) + "");
				left0.setVisible(true);
				if((pageNo - 1) > 1){
					left1.setText((pageNo - 2 ) + "");
				}else{
					left1.setVisible(false);
				}
			}else{
				left0.setVisible(false);
			}
			
			if(totalPageCount > pageNo){
				right0.setText((pageNo + 1)+ "");
				right0.setVisible(true);
				if(totalPageCount > (pageNo + 1)){
					right1.setText((pageNo + 2) + "");
					right1.setVisible(true);
				}else{
					right1.setVisible(false);
				}
			}else{
				right0.setVisible(false);
			}
			
		}else if(totalPageCount < 5 ){
			if(totalPageCount == 2){
				left1.setVisible(true);
				left0.setVisible(true);
				
				left1.setText("1");
				left0.setText("2");
				if(left1.getText().equals(pageNo + "")){
					left1.setFont(new Font("Segoe UI", Font.BOLD, 13));
					
					centerNo.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				}else if(left0.getText().equals(pageNo + "")){
					left0.setFont(new Font("Segoe UI", Font.BOLD, 13));
					
					centerNo.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				}
			}else if(totalPageCount == 3){
				left1.setVisible(true);
				left0.setVisible(true);
				centerNo.setVisible(true);
				
				left1.setText("1");
				left0.setText("2");
				centerNo.setText("3");
			}else if(totalPageCount == 4){
				left1.setVisible(true);
				left0.setVisible(true);
				centerNo.setVisible(true);
				right0.setVisible(true);
				
				left1.setText("1");
				left0.setText("2");
				centerNo.setText("3");
				right0.setText("4");
			}
			
			// Bolds whichever slot matches pageNo and sets the rest plain. For example, 3 pages at
			// index 1 gives pageNo 2, so left0 turns bold and centerNo, bold by default, turns
			// plain. Empty slots never match.
			if(left1.getText().equals(pageNo + "")){
				left1.setFont(new Font("Segoe UI", Font.BOLD, 13));
				
				centerNo.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				left0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				
			}else if(left0.getText().equals(pageNo + "")){
				left0.setFont(new Font("Segoe UI", Font.BOLD, 13));
				
				centerNo.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				left1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			}else if(centerNo.getText().equals(pageNo + "")){
				centerNo.setFont(new Font("Segoe UI", Font.BOLD, 13));
				
				left1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				left0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			}else if(right0.getText().equals(pageNo + "")){
				right0.setFont(new Font("Segoe UI", Font.BOLD, 13));
				
				centerNo.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				left0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				left1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			}else if(right1.getText().equals(pageNo + "")){
				right1.setFont(new Font("Segoe UI", Font.BOLD, 13));
				
				centerNo.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				left0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				right0.setFont(new Font("Segoe UI", Font.PLAIN, 12));
				left1.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			}
		}
	}
	
	/**
	 * Runnable behind Previous and Next. A paginationType of "forward" adds one to the zero-based
	 * page index kept by AddPeople and "backward" subtracts one; then the contacts for that index
	 * and the current search text are fetched and shown in the grid.
	 */
	class PaginationLoadThread implements Runnable {
		String paginationType;
		Object obj;

		public PaginationLoadThread(String paginationType,Object objModel) {
			this.paginationType = paginationType;
			this.obj = objModel;
		}
		
		@Override
		public void run() {
			// The wait message is set before any work and cleared after the block, so an object
			// that is not a MoreContactCollection only sets and clears the message.
			ServiceApp.getRuningServiceApp().setProcessing("Please Wait. Loading..");
			AddPeople addPeople = AddPeople.getAddPeople();
			if (obj != null && obj instanceof MoreContactCollection) {
				MoreContactCollection moreContactCollection = (MoreContactCollection) obj;
				// Reading, changing and storing the index all happen under the shared lock, so
				// concurrent clicks apply one after another.
				synchronized (PAGE_LOCK) {
				int sPage = AddPeople.getAddPeople().getsPage();
				if ("forward".equals(paginationType)) {
					sPage = sPage + 1;
					addPeople.setsPage(sPage);
					String sKeyword = moreContactCollection.getTxtSearch().getText();
					List<UserContact> userContacts = addPeople.loadUserContactsFromServer(sPage, sKeyword);
					addPeople.loadContactsGrid(userContacts);
				} else if ("backward".equals(paginationType)) {
					// At index 0 a backward step does nothing, so the index never drops below 0.
					if (sPage > 0) {
						sPage = sPage - 1;
						addPeople.setsPage(sPage);
						String sKeyword = moreContactCollection.getTxtSearch().getText();
						List<UserContact> userContacts = addPeople.loadUserContactsFromServer(sPage,
								sKeyword);
						userContacts = addPeople.loadUserContactsFromServer(sPage, sKeyword);
						addPeople.loadContactsGrid(userContacts);
					} 
				}
				}
			}
			ServiceApp.stopPleaseWait();
			ServiceApp.getRuningServiceApp().setDone(true);
		}
	}
	
	
	
	/**
	 * Runnable behind a clicked page number. pageNo is the one-based number from the label; it is
	 * turned into the zero-based index that AddPeople stores, and then that page's contacts for
	 * the current search text are loaded.
	 */
	class PageNoPaginationThread implements Runnable {
		int pageNo;
		Object obj;
		int totalPageNo;

		public PageNoPaginationThread(int pageNo,int totalPageNo,Object objModel) {
			this.pageNo = pageNo;
			this.obj = objModel;
			this.totalPageNo = totalPageNo;
		}
		
		@Override
		public void run() {
			ServiceApp.getRuningServiceApp().setProcessing("Please Wait. Loading..");
			AddPeople addPeople = AddPeople.getAddPeople();
			if (obj != null && obj instanceof MoreContactCollection) {
				MoreContactCollection moreContactCollection = (MoreContactCollection) obj;
					// Label 4 becomes index 3, which is stored directly rather than stepped from
					// the current value.
					int sPage = pageNo - 1;
					addPeople.setsPage(sPage);
					String sKeyword = moreContactCollection.getTxtSearch().getText();
					List<UserContact> userContacts = addPeople.loadUserContactsFromServer(sPage, sKeyword);
					addPeople.loadContactsGrid(userContacts);
					
			}
			ServiceApp.stopPleaseWait();
		}
	}
}
