/*
 * Displays a group search screen and the results it gets back. The Enter key in the text field,
 * the search button and the Refresh label all run the same steps: clear the result collection,
 * show a processing message through the running ServiceApp, and hand any non-blank query to a
 * GetPublicGroups runnable on a new thread. loadGroupsForSearch fills the shared
 * GroupSearchCollection with one row per group, shows the headings and total, and ends the
 * processing state. The panel has no layout manager, so resizeGroupsSearch and resizeComponents
 * recompute child bounds from the SBFrame size. getGroupSearch lazily builds and returns one
 * shared instance.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.utils.AuditHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.MatteBorder;

/**
 * To search for a group.
 */

public class GroupSearch extends JPanel
	{
		/**
		 * Created on the first getGroupSearch call and returned on every later call.
		 */
		private static GroupSearch groupSearch;

		private JTextField textField;
		/**
		 * The resize code and all three search handlers dereference this, so it must be set before
		 * any of them runs; the constructor assigns it.
		 */
		private GroupSearchCollection collection;
		private JPanel panel;
		private JPanel panel_4 ;
		private JPanel horizontalSeprater;
	 	private JLabel name;
		private JLabel description;
		private JButton searchGroupBtn;	
		private JLabel refreshLabel;
		private JLabel lblTotalResult;


		/**
		 * Resize Group Search.
		 */
		
		public void resizeGroupsSearch()
		{
			// Keeps the current position but takes its size from SBFrame. resizeComponents must
			// run after this because it derives every child's bounds from the new getWidth and
			// getHeight.
			setBounds(getX(), getY(), SBFrame.getWidth(), SBFrame.getHeight());
			resizeComponents();
			repaint();
		}
		
		/**
		 * Wraps a resize so it can be passed wherever a Runnable is expected; run is synchronized
		 * on the wrapper instance.
		 */
		class ResizeGroupSearch implements Runnable{
			@Override
			public synchronized void run() {
				resizeGroupsSearch();
			}
		}
		
		/**
		 * @return the description
		 */
		public JLabel getDescription() {
			return description;
		}


		/**
		 * @param description the description to set
		 */
		public void setDescription(JLabel description) {
			this.description = description;
		}


		/**
		 * @return the collection
		 */
		public GroupSearchCollection getCollection() {
			return collection;
		}


		/**
		 * @param collection the collection to set
		 */
		public void setCollection(GroupSearchCollection collection) {
			this.collection = collection;
		}




		/**
		 * @return the searchGroupBtn
		 */
		public JButton getSearchGroupBtn() {
			return searchGroupBtn;
		}


		/**
		 * @param searchGroupBtn the searchGroupBtn to set
		 */
		public void setSearchGroupBtn(JButton searchGroupBtn) {
			this.searchGroupBtn = searchGroupBtn;
		}


		/**
		 * @return the textField
		 */
		public JTextField getTextField() {
			return textField;
		}


		/**
		 * @param textField the textField to set
		 */
		public void setTextField(JTextField textField) {
			this.textField = textField;
		}

		/**
		 * Resize Components.
		 */
		public void resizeComponents()
		{
			// Each full-width child is 135 px narrower than this panel to leave a side margin; for
			// example, a width of 900 gives 765.
			panel.setBounds(panel.getX(), panel.getY(), getWidth()-135, panel.getHeight());
			refreshLabel.setBounds(getWidth()-180, refreshLabel.getY(), refreshLabel.getWidth(), refreshLabel.getHeight());
			horizontalSeprater.setBounds(horizontalSeprater.getX(), horizontalSeprater.getY(), getWidth()-135, horizontalSeprater.getHeight());

			// Puts the heading row 15 px below the bottom of the search panel; with the starting
			// bounds this is 86 + 36 + 15 = 137.
			int height = panel.getY() + panel.getHeight() + 15;
			panel_4.setBounds(panel_4.getX(), height, getWidth()-135, getHeight()-230);
			// Overrides the x set a few lines above, so the label's final x comes from the frame
			// width: an SBFrame width of 1000 puts it at 812.
			refreshLabel.setBounds(SBFrame.getWidth() - 188, refreshLabel.getY(), refreshLabel.getWidth(), refreshLabel.getHeight());

			// The label is a child of the collection, so these coordinates are relative to it: x
			// is roughly half this panel's width minus 150.
			collection.getNoRecordFoundLbl().setBounds(getWidth()/2 - 150, collection.getY() - 180, collection.getWidth(),collection.getHeight());
			collection.setBounds(collection.getX(), collection.getY(), getWidth()-130, getHeight()-253);

			// With more than 7 rows the scroll pane fills the available height. Otherwise it keeps
			// the height reDesignGrid gave it and is only widened, so at exactly 7 rows the
			// reDesignGrid height stays.
			if(collection.getGroups().size() > 7 )
			{
				collection.getScrollPane().setBounds(0, 0, getWidth()-130, getHeight()-250);
			}
			else
			{
				collection.getScrollPane().setBounds(0, 0, getWidth()-130, collection.getScrollPane().getHeight());	
			}
		}
		

		/**
		 * Instantiates a new group search.
		 */
		public GroupSearch() {

			setAlignmentY(Component.TOP_ALIGNMENT);
			setAlignmentX(Component.LEFT_ALIGNMENT);
			// Starts hidden and with a null layout, so every child added below needs explicit
			// bounds and the panel must be made visible elsewhere.
			setVisible(false);
			setOpaque(false);
			setBackground(SystemColor.inactiveCaptionBorder);
			setFont(new Font("Tahoma", Font.PLAIN, 12));
			setForeground(Color.BLACK);
			// A placeholder size; the real size comes from resizeGroupsSearch.
			setSize(new Dimension(4, 0));
			setMinimumSize(new Dimension(5, 10));
			setPreferredSize(new Dimension(584, 500));
			setBorder(null);
			setLayout(null);
			
			
			horizontalSeprater = new JPanel();
			horizontalSeprater.setForeground(Color.WHITE);
			horizontalSeprater.setBorder(null);
			horizontalSeprater.setBackground(new Color(204, 204, 204));
			horizontalSeprater.setBounds(17, 67, 540, 1);
			horizontalSeprater.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.textHighlight));
			add(horizontalSeprater);
			
			JButton backBtn = new JButton("Back");
			backBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Returns to the add-group view through the running ServiceApp instance.
					ServiceApp.getRuningServiceApp().loadAddGroupView();

				}
			});
			
			backBtn.setBounds(15, 7, 35, 18);
			backBtn.setFocusable(false);
			backBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			backBtn.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			backBtn.setForeground(new Color(67, 154, 234));
			backBtn.setForeground(new Color(67, 154, 234));
			backBtn.setBackground(Color.WHITE);
			backBtn.setBorder(null);
			backBtn.setOpaque(false);
			backBtn.setToolTipText("Group Info");
			backBtn.setContentAreaFilled(false);
			backBtn.setBorderPainted(false);
			add(backBtn);

			panel = new JPanel();
			panel.setBounds(19, 86, 564, 36);
			add(panel);
			panel.setOpaque(false);
			// One growing 542 px column, then a narrow gap row above a 33 px row; the search box
			// goes in column 1, row 2.
			panel.setLayout(new FormLayout(new ColumnSpec[] {ColumnSpec.decode("542px:grow"), FormFactory.DEFAULT_COLSPEC,},
					new RowSpec[] {FormFactory.NARROW_LINE_GAP_ROWSPEC, RowSpec.decode("33px"),}));
			
			Box horizontalBox = Box.createHorizontalBox();
			panel.add(horizontalBox, "1, 2, fill, top");
			
			JLabel lblNewLabel = new JLabel("Search :");
			horizontalBox.add(lblNewLabel);
			lblNewLabel.setForeground(new Color(51, 51, 51));
			lblNewLabel.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
			horizontalBox.add(Box.createRigidArea(new Dimension(7, 0)));
			
			textField = new JTextField();
			textField.setFont(new Font("Dialog", Font.PLAIN, 11));
			// Enter starts a search. Old rows are cleared and the headings hidden first, so
			// earlier results never show while a new query runs. Blank or whitespace-only text
			// removes the processing message at once and starts no thread.
			textField.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {

					collection.clearGroupSearchCollection();
					String val = textField.getText();
					ServiceApp.getRuningServiceApp().setProcessing("Please Wait...");
					name.setVisible(false);
					description.setVisible(false);
					lblTotalResult.setVisible(false);
					if(!val.trim().isEmpty())
					{
						GetPublicGroups getPublicGroups = new GetPublicGroups(val);
						Thread thread = new Thread(getPublicGroups);
						thread.start();
					}
					else
					{
						ServiceApp.getRuningServiceApp().removeProcessing();
					}
				}
			});
			textField.setSize(new Dimension(0, 30));
			horizontalBox.add(textField);
			textField.setColumns(10);
			horizontalBox.add(Box.createRigidArea(new Dimension(7, 0)));
			
			 searchGroupBtn = new JButton("");
			searchGroupBtn.setFocusable(false);
			// Runs the same steps as Enter but also clears ServiceApp's done flag first. On blank
			// input it sets the flag back to true itself; otherwise loadGroupsForSearch does so at
			// its end.
			searchGroupBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					collection.clearGroupSearchCollection();
					String val = textField.getText();
					ServiceApp.getRuningServiceApp().setProcessing("Please Wait...");
					ServiceApp.getRuningServiceApp().setDone(false);
					name.setVisible(false);
					description.setVisible(false);
					lblTotalResult.setVisible(false);
					if(!val.trim().isEmpty())
					{
						GetPublicGroups getPublicGroups = new GetPublicGroups(val);
						Thread thread = new Thread(getPublicGroups);
						thread.start();
					}
					else
					{
						ServiceApp.getRuningServiceApp().removeProcessing();
						ServiceApp.getRuningServiceApp().setDone(true);
					}
				}
			});
			horizontalBox.add(searchGroupBtn);
			searchGroupBtn.setIcon(new ImageIcon(GroupSearch.class.getResource("/images/search_new.png")));
			searchGroupBtn.setRolloverIcon(new ImageIcon(SignupForm.class.getResource("/images/search_hover_new.png")));
			searchGroupBtn.setDisabledIcon(new ImageIcon(SignupForm.class.getResource("/images/search_hover_new.png")));
			searchGroupBtn.setBorder(null);
			
			JLabel searchGroupLabel = new JLabel("Search Group");
			searchGroupLabel.setBounds(19, 34, 178, 34);
			add(searchGroupLabel);
			searchGroupLabel.setForeground(new Color(51, 51, 51));
			searchGroupLabel.setFont(new Font("Segoe UI", Font.PLAIN, 18));
			
			// The GroupSearchCollection constructor also registers the new instance as its
			// class-wide static instance.
			collection = new GroupSearchCollection();
			collection.getNoRecordFoundLbl().setLocation(145, 162);
			collection.setBounds(19, 167, 564, 333);
			add(collection);	
			collection.getScrollPane().setBorder(null);
			// Starts only 51 px tall; reDesignGrid later sets the height to match the number of
			// rows.
			collection.getScrollPane().setBounds(0, 0, 562, 51);
			collection.getVerticalBox().setSize(261, 24);
			collection.getVerticalBox().setSize(261, 24);
			collection.getVerticalBox().setLocation(1, 1);
			collection.getVerticalBox().setLocation(1, 1);
			collection.setBorder(null);
			
			 // Holds the column headings; resizeComponents moves its y so it stays just below the
			 // search panel.
			 panel_4 = new JPanel();
			panel_4.setBorder(null);
			panel_4.setBounds(18, 133, 564, 36);
			add(panel_4);
			panel_4.setOpaque(false);
			panel_4.setLayout(new FormLayout(new ColumnSpec[] {ColumnSpec.decode("558px:grow"),},
					new RowSpec[] {RowSpec.decode("32px"),}));
			
			JPanel panel_3 = new JPanel();
			panel_3.setBorder(null);
			panel_4.add(panel_3, "1, 1, fill, fill");
			panel_3.setOpaque(false);
			// The columns are a gap, 35 dlu, the name column, a growing description column,
			// another gap and 67 dlu. Name sits in column 3, description in column 4, and the
			// total spans columns 5 and 6.
			panel_3.setLayout(new FormLayout(new ColumnSpec[] {FormFactory.RELATED_GAP_COLSPEC,
					ColumnSpec.decode("max(35dlu;default)"),
					ColumnSpec.decode("left:max(75dlu;default):grow"),
					ColumnSpec.decode("max(193dlu;default):grow"),
					FormFactory.RELATED_GAP_COLSPEC,
					ColumnSpec.decode("max(67dlu;default)"),},
					new RowSpec[] {FormFactory.DEFAULT_ROWSPEC,}));

			 name = new JLabel("Name");
			name.setFont(new Font("Segoe UI", Font.PLAIN, 14));
			name.setVisible(false);
			panel_3.add(name, "3, 1");
			
			description = new JLabel("Description");
			description.setFont(new Font("Segoe UI", Font.PLAIN, 14));
			description.setVisible(false);
			panel_3.add(description, "4, 1");
			
			 lblTotalResult = new JLabel("Total Result");
			lblTotalResult.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			panel_3.add(lblTotalResult, "5, 1, 2, 1");
			lblTotalResult.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			lblTotalResult.setVisible(false);
			
			JPanel panel_1 = new JPanel();
			// Placed in the same cell of panel_4 as panel_3, so the two panels overlap.
			panel_4.add(panel_1, "1, 1, fill, fill");
			panel_1.setOpaque(false);
			panel_1.setBorder(null);
			panel_1.setLayout(new FormLayout(new ColumnSpec[] {ColumnSpec.decode("562px:grow"),},
					new RowSpec[] {RowSpec.decode("32px"),RowSpec.decode("294px:grow"),}));
						
			 refreshLabel = new JLabel("Refresh");
			refreshLabel.setToolTipText("Refresh");
			refreshLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			refreshLabel.setIcon(new ImageIcon(GroupSearch.class.getResource("/images/loading.png")));
			refreshLabel.setBounds(452, 46, 105, 14);
			refreshLabel.setForeground(new Color(188, 188, 188));
			refreshLabel.setFocusable(false);
			add(refreshLabel);
			// Pressing swaps in the small loading icon, and release or exit restores the normal
			// one. A click reruns the search with the field's current text, following the same
			// steps as Enter.
			refreshLabel.addMouseListener(new MouseAdapter() 
			{
				public void mouseReleased(MouseEvent e) 
				{
					refreshLabel.setIcon(new ImageIcon(AddSpace.class.getResource("/images/loading.png")));
				}
				public void mouseExited(MouseEvent ex)
				{
					refreshLabel.setIcon(new ImageIcon(AddSpace.class.getResource("/images/loading.png")));
				}
				public void mousePressed(MouseEvent e) 
				{
					refreshLabel.setIcon(new ImageIcon(Inbox.class.getResource("/images/loading_small.png")));

				}
				public void mouseClicked(MouseEvent e)
				{

					collection.clearGroupSearchCollection();
					String val = textField.getText();
					ServiceApp.getRuningServiceApp().setProcessing("Please Wait...");
					name.setVisible(false);
					description.setVisible(false);
					lblTotalResult.setVisible(false);
					if(!val.trim().isEmpty())
					{
						GetPublicGroups getPublicGroups = new GetPublicGroups(val);
						Thread thread = new Thread(getPublicGroups);
						thread.start();
					}
					else
					{
						ServiceApp.getRuningServiceApp().removeProcessing();
					}
				}
			});

			// The collection was just built with an empty map, so the headings stay hidden here
			// until loadGroupsForSearch finds results.
			if(collection.getGroups() != null && collection.getGroups().size()>0)
			{
				name.setVisible(true);
				description.setVisible(true);
			}
		}

		/**
		 * Load the groups for search.
		 *
		 * @param ug the ug
		 */
		public void loadGroupsForSearch(List<UserGroup> ug) {
			
			// Clears first so repeated searches never accumulate rows. For 3 groups the label
			// reads "Total Results :3". A null or empty list shows the no-record label, and
			// reDesignGrid(null) shrinks the scroll pane to 0 px, because 47*0 + 2*0 = 0.
			collection.clearGroupSearchCollection();
			if (ug != null && ug.size()>0) {
				name.setVisible(true);
				collection.getNoRecordFoundLbl().setVisible(false);
				description.setVisible(true);
				lblTotalResult.setVisible(true);
				lblTotalResult.setText("");
				lblTotalResult.setText("Total Results :"+ ug.size());
				collection.clearGroupSearchCollection();
				for (UserGroup userGroup : ug) {
					collection.addGroupRow(userGroup);
				}
				collection.repaintGroupGrid();
			} else {
				collection.getNoRecordFoundLbl().setVisible(true);
				collection.repaintGroupGrid();
				collection.reDesignGrid(null);
			}

			// Runs on both paths, so the processing state set by any of the three search handlers
			// always ends here.
			ServiceApp.getRuningServiceApp().removeProcessing();
			ServiceApp.getRuningServiceApp().setDone(true);
		}
		
		/**
		 * Gets the one instance of this.
		 *
		 * @return the group search
		 */
		
		public static GroupSearch getGroupSearch() {
			if (groupSearch == null) {
				groupSearch = new GroupSearch();
			}
			return groupSearch;
		}
		/**
		 * Refreshes contacts off the UI caller. It shows a processing message, waits 500 ms, then
		 * opens the add-people view when the flag equals "BACK_LINK" in any case. Otherwise it
		 * opens the more-contacts view and shows its back label; a null flag also takes this
		 * branch. Finally it reloads contacts, resizes, stops the wait indicator and clears
		 * AuditHelper.
		 */
		class LoadContactsThread implements Runnable
		{
			private String backlinkMoreView;

			public String getBacklinkMoreView() {
				return backlinkMoreView;
			}

			public void setBacklinkMoreView(String backlinkMoreView) {
				this.backlinkMoreView = backlinkMoreView;
			}

			@Override
			public  void run()
			{
				IConfigFile configFile = ConfigFile.getConfigFile(false);
				MoreContactCollection mcc = MoreContactCollection.getMoreContact(configFile);
				mcc.getLblBack().setVisible(false);
				ServiceApp.getRuningServiceApp().setProcessing("Refreshing contacts..");
				try {
					// An interrupt is only printed; the refresh still continues.
					Thread.sleep(500);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				if ("BACK_LINK".equalsIgnoreCase(getBacklinkMoreView())) {
					if (ServiceApp.getRuningServiceApp() != null) {
						ServiceApp.getRuningServiceApp().loadAddPeopleView();
					}
				} else {
					if (ServiceApp.getRuningServiceApp() != null) {
						ServiceApp.getRuningServiceApp().loadViewMoreContacts();
					}
					mcc.getLblBack().setVisible(true);
				}

				AddPeople.getAddPeople().loadUserContacts();
				mcc.resizeMoreContactCollection();
				ServiceApp.stopPleaseWait(); 
				AuditHelper.clear();
			}
		}
	}
