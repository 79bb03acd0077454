/*
 * Swing panel that lists the files shared with one user group as a scrollable column of RecordGUI
 * rows, with header sorting, select-all, search, share, delete, upload and refresh controls.
 * getGroupFile decides from the group's contacts and owner whether the current user may upload and
 * delete, stores the group, and starts a background thread that calls createRecord, which builds a
 * received.json URL through updateRefreshURL and hands it to JsonHandler. Rows enter the grid
 * through addAccountUploadFromServer or addFileFromDrives, which put them both into the static
 * groupFilesMap and into the static verticalBox and keep the static totalUploads and downloaded
 * counters in step. Search keystrokes rebuild filteredMap, which getFilteredGroupFilesMap prefers
 * over the full map for header sorting and select-all, while TrayApp.sortGrid does the actual
 * reordering of verticalBox. Deletes run server calls on a worker thread and then remove rows on
 * the event thread through SwingUtilities.invokeLater.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.core.api.bean.ExtendedResourceBean;
import com.obvoria.core.application.driveservices.IRecordGUI;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.client.oAuth.IDriveFile;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.SmallViewShare;
import com.obvoria.core.network.application.FileInfo;
import com.obvoria.core.network.application.IFileInfo;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.DateUtils;
import com.obvoria.core.utils.JsonHandler;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;
import com.obvoria.core.utils.Validation;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

/**
 * Single shared instance: the constructor is private and getGroupFiles creates the panel on first
 * use, so every static field below belongs to that one grid.
 */
public class GroupFiles extends JPanel implements Serializable{
	
	private static final long serialVersionUID = -9157250884662948802L;
	private static Logger log = Logger.getLogger(AccountFiles.class);
	/**
	 * Read once when the class loads from the default Calendar; both URL builders send it as
	 * userLocalTimeZoneId, so a later change of the default time zone is not picked up.
	 */
	public static final String timeZoneId = Calendar.getInstance().getTimeZone().getID();
	
	/**
	 * Written by the four-argument updateRefreshURL and reset to an empty string by
	 * clearGroupFilesMap.
	 */
	private static  String groupFilesStatusURL;
	/**
	 * Every row currently in the grid, keyed by upload id for server rows and by drive file id for
	 * drive rows; both add methods return null for a key already present, so a reload only adds
	 * rows it has not seen. The constructor replaces this map with a new empty one.
	 */
	public static Map<String, RecordGUI> groupFilesMap = new HashMap<String, RecordGUI>();
	/**
	 * Null until a search or clear-search runs. An empty map is treated like null by
	 * getFilteredGroupFilesMap.
	 */
	private Map<String, RecordGUI> filteredMap = null;
	/**
	 * Created by the first call to getGroupFiles; listeners and helpers address the grid through
	 * this reference rather than through this.
	 */
	private static GroupFiles groupFiles;
	/**
	 * The scroll pane's viewport view; rows are inserted at index 0, so the newest row is on top
	 * until a sort reorders the box.
	 */
	private static Box verticalBox;
	/**
	 * Filled by updateGroupFilesParams from Validation.getDecriptedMailId, filled from the config
	 * email by the four-argument updateRefreshURL when still empty, and cleared by
	 * clearGroupFilesMap.
	 */
	private static String userEmail;
	private JLabel shareLabel;
	private JButton deleteLabel;
	private JButton button;
	private JLabel lblNewLabel_3;
	private JButton buttonRemove;
	/**
	 * Direction used for every TrayApp.sortGrid call; the header listeners flip it through the
	 * hidden toggle built in the constructor.
	 */
	private boolean ascending;
	private JTextField txtSearch;
	private JCheckBox outboxCheckBox;
	private boolean selected;
	/**
	 * Number of rows currently checked, kept by enablePrefOptions; when it falls to zero the share
	 * and delete labels hide and the select-all box is unchecked.
	 */
	private int count;
	/**
	 * Select-all box in the header; clearGroupFilesMap disables it and each add method enables it
	 * again.
	 */
	JCheckBox chckbxNewCheckBox_1 ;
	private JButton lblName ;
	private UserAccount selectedAccount= null;
	private JButton button_1;
	private JButton button_2;
	private JScrollPane scrollPane ;
	private String curruntfolderId;
	private JLabel lblNewLabel_1;
	/**
	 * Number of rows added since the last clear: each add method increments it and removeRecord
	 * decrements it. It decides whether "No Record Found" shows and how tall the scroll pane is.
	 */
	public static int totalUploads =0;
	private JLabel homeLabel;
	/**
	 * Rows whose status label read "Open" at the moment they were added; shown as the second
	 * figure in lblTotal.
	 */
	public static int downloaded;
	private JLabel lblTotal;
	private JButton btnNewButton;
	private JButton button_3;
	private JButton button_4;
	private JLabel refreshLabel;
	private int sPage = 0;
	private UploadBean currentOpenedFolder;
	private UserGroup userGroup;
	/**
	 * Shows how many rows are listed now, either all rows or the current search matches, while
	 * lblTotalcount shows the total reported by ServiceApp.
	 */
	private JLabel lblCountrecived;
	private Box horizontalBox_1;
	private JLabel lblOf;
	private JLabel lblTotalcount;
	/**
	 * Last header column sorted: "file name", "status" or "date"; select-all reuses it and treats
	 * any other value, including null, as "date".
	 */
	private String sortBy;
	private String accountId;
	private JLabel arrowLabel;
	private JLabel folderLabel;
	private List<ExtendedResourceBean> idriveFiles;
	private List<UploadBean> groupUploads;
	private JPanel panel ;
	private JPanel panelSeperator;
	private JPanel panel_4;
	private JPanel panel_3;
	private Map<String, String> curruntDriveFiles = new HashMap<>();
	/**
	 * Set by getGroupFile; when false the delete label stays hidden even while rows are selected.
	 */
	private boolean fileDeleteAccess = false;
	/**
	 * When true, the next delete click skips the confirmation dialog, behaves as if Yes were
	 * chosen, and sets this back to false, so only one delete is affected.
	 */
	private boolean testcase = false;
	/**
	 * Set to the current time on every call of the four-argument updateRefreshURL, whether or not
	 * it was already set.
	 */
	private Date refreshAccountFilesTmstmpFrom;
	private JPanel panel_5;
	private JPanel panel_6;
	private JLabel groupNameLbl;
	
	
	public boolean isTestcase() {
		return testcase;
	}


	public void setTestcase(boolean testcase) {
		this.testcase = testcase;
	}


	public boolean isFileDeleteAccess() {
		return fileDeleteAccess;
	}


	public void setFileDeleteAccess(boolean fileDeleteAccess) {
		this.fileDeleteAccess = fileDeleteAccess;
	}




	public JLabel getGroupNameLbl() {
		return groupNameLbl;
	}


	public void setGroupNameLbl(JLabel groupNameLbl) {
		this.groupNameLbl = groupNameLbl;
	}




	public static Map<String, RecordGUI> getGroupFilesMap() {
		return groupFilesMap;
	}


	public static void setGroupFilesMap(Map<String, RecordGUI> groupFilesMap) {
		GroupFiles.groupFilesMap = groupFilesMap;
	}



	public UserGroup getUserGroup() {
		return userGroup;
	}



	public void setUserGroup(UserGroup userGroup) {
		this.userGroup = userGroup;
	}




	public Map<String, String> getCurruntDriveFiles() {
		return curruntDriveFiles;
	}




	public void setCurruntDriveFiles(Map<String, String> curruntDriveFiles) {
		this.curruntDriveFiles = curruntDriveFiles;
	}




	public UserAccount getSelectedAccount() {
		return selectedAccount;
	}



	public void setSelectedAccount(UserAccount selectedAccount) {
		this.selectedAccount = selectedAccount;
	}






	public JLabel getFolderLabel() {
		return folderLabel;
	}




	public void setFolderLabel(JLabel folderLabel) {
		this.folderLabel = folderLabel;
	}




	public UploadBean getCurrentOpenedFolder() {
		return currentOpenedFolder;
	}



	public void setCurrentOpenedFolder(UploadBean currentOpenedFolder) {
		this.currentOpenedFolder = currentOpenedFolder;
	}


	/**
	 * Grants upload and delete rights when the current user's email equals any contact's email or
	 * the group's owner id. The loop clears the rights on each non-matching contact and stops at
	 * the first match, so with contacts a and b and current user b the first pass clears and the
	 * second grants and breaks. The configured email must be non-null, because equals is called on
	 * it.
	 */
	public void  getGroupFile(UserGroup group) {
		// The processing message shown here is removed by GridRefreshThread once the first page
		// has loaded.
		ServiceApp.getRuningServiceApp().setProcessing("Please Wait.. ");
		Map<String, UserContact> map = group.getContacts();
		IConfigFile configFile = ConfigFile.getConfigFile(false);
		// Upload, share and delete controls start hidden so that rights from a previously shown
		// group never carry over.
		lblNewLabel_3.setVisible(false);
		getShareLabel().setVisible(false);
		getDeleteLabel().setVisible(false);
		String curruntUser = configFile.getEmailID();
		for (String key : map.keySet()) {
			UserContact contact =  map.get(key);
			String email = contact.getEmailID();
			if(curruntUser.equals(email) || curruntUser.equals(group.getOwnerId())){
				lblNewLabel_3.setVisible(true);
				setFileDeleteAccess(true);
				break;
			}else{
				lblNewLabel_3.setVisible(false);
				setFileDeleteAccess(false);
			}
		}
		// Repeats the owner check for a group with no contacts, where the loop body never runs.
		if(curruntUser.equals(group.getOwnerId())){
			lblNewLabel_3.setVisible(true);
			setFileDeleteAccess(true);
		}
		// Must precede the thread start: updateRefreshURL, run inside that thread, reads userGroup
		// for the group id and mail id.
		setUserGroup(group);
		// The load thread runs in its own ThreadGroup that AuditHelper registers with the
		// BTN_GROUP_FILES / LOAD_GROUP_FILES tracker, so actions on that thread are attributed to
		// this load.
		ThreadGroup grouFiles = new ThreadGroup("Group_files");
		AuditHelper tracker = new AuditHelper("BTN_GROUP_FILES", "LOAD_GROUP_FILES");
		AuditHelper.setUserActions(grouFiles,tracker);
		GridRefreshThread refreshGridThread = new  GridRefreshThread();
		groupNameLbl.setText(group.getGroupName());
		Thread thread = new Thread(grouFiles,refreshGridThread);
		thread.start();
	}
	
	/**
	 * Starts another page-0 load on a plain thread with no ThreadGroup, so no audit tracker is
	 * attached; delete paths call it to resync with the server.
	 */
	public void refreshGrid() {
		GridRefreshThread refreshGridThread = new  GridRefreshThread();
		Thread thread = new Thread(refreshGridThread);
		thread.start();
	}

	/**
	 * Builds the received-files URL and passes it to JsonHandler.updateJsonHandler with the
	 * "GROUPS" / "LOAD_GROUP_FILES" tags, then writes totalUploads into the received counter and
	 * ServiceApp's group-files total into the total counter. It returns quietly when no email is
	 * configured or the URL could not be built, and any exception is only printed.
	 */
	public void createRecord(int sPage,String sKeyword) {
		try {
			IConfigFile config = ConfigFile.getConfigFile(false);
			if (config.getEmailID() == null) {
				return;
			}
			// sKeyword must be non-null, because URLEncoder.encode throws on null and the catch
			// below would just print it.
			String url = updateRefreshURL(config, sPage, sKeyword);
			if (url == null) {
				return;
			}
				
			URL groupFilesUrl = new URL(url);
			JsonHandler.updateJsonHandler(groupFilesUrl,"GROUPS","LOAD_GROUP_FILES");
			
			lblCountrecived.setText(totalUploads + "");
			
			if(ServiceApp.getRuningServiceApp() != null){
				ServiceApp.getRuningServiceApp().removeProcessing();
			}
			
			lblCountrecived.setText(totalUploads + "");
			if(ServiceApp.getRuningServiceApp() != null){
				// The total comes from ServiceApp rather than from this grid, so it can exceed the
				// rows shown on this page.
				lblTotalcount.setText(ServiceApp.getRuningServiceApp().getGroupFilesTotalCount()+ "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Always loads page 0 with an empty keyword and then clears the processing message; it expects
	 * a running ServiceApp.
	 */
	class GridRefreshThread implements Runnable {
		public GridRefreshThread() {
		}
		@Override
		public void run() {
			createRecord(0,"");	
			ServiceApp.getRuningServiceApp().removeProcessing();
		}
	}
	
	/**
	 * Returns null when config is null or the group has no mail id, otherwise a received.json URL.
	 * Example: group id 42, page 0, keyword "my file" gives
	 * ...service/received.json?groupMailTo=42&sBunch=20&sPage=0&sKeyword=my%20file&uploadDateFrom=&userLocalTimeZoneId=
	 * followed by the zone id. userGroup must already be set.
	 */
	public String updateRefreshURL(IConfigFile config,int sPage,String sKeyword) {
		if (config== null) {
			return null;
		}
		
		String uploadDateFrom="";
		// Page size is fixed at 20 rows per request.
		int sBunch =20;
		if (userGroup.getGroupMailId() == null) {
			return null;
		}
		
		// URLEncoder uses form encoding, which turns spaces into "+", so each "+" is replaced by
		// "%20"; a literal plus in the keyword is already "%2B" at that point and is left alone.
		String url = Constant.SERVER_CONTEXT_PATH+ "service/received.json?groupMailTo="+userGroup.getId()
				+ "&sBunch=" + sBunch + "&sPage=" + sPage
				+ "&sKeyword=" + URLEncoder.encode(sKeyword, StandardCharsets.UTF_8).replace("+", "%20")+"&uploadDateFrom="+uploadDateFrom+"&userLocalTimeZoneId="+timeZoneId;
		
		return url;

	}
	
	/**
	 * Matches this panel to the current SBFrame size before resizing the children, whose widths
	 * are derived from the same frame size.
	 */
	public void  resizeGroupFiles() {
		this.setBounds(this.getX(), this.getY(), SBFrame.getWidth(),SBFrame.getHeight() );
		resizeComponents();
		this.repaint();
	}
	
	/**
	 * Runnable wrapper so a resize can be handed to another thread or queue.
	 */
	class ResizeGroupFiles implements Runnable{
		@Override
		public synchronized void run() {
			resizeGroupFiles();
			return;
			
		}

	}
	
	/**
	 * Widths follow the frame width minus fixed margins: for a frame 700 wide the separators and
	 * search bar become 570, the header row 545, the scroll pane 582, and the counter box moves to
	 * x 542. With more than 9 rows the scroll pane height becomes the frame height minus 203 with
	 * a permanent scrollbar; otherwise its height is kept and the scrollbar hidden.
	 */
	public void resizeComponents(){
		
		panelSeperator.setBounds(panelSeperator.getX(),panelSeperator.getY(),SBFrame.getWidth()-130, panelSeperator.getHeight());
		panel_3.setBounds(panel_3.getX(),panel_3.getY(),SBFrame.getWidth()-130, panel_3.getHeight());
		if(totalUploads > 9){
			scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(), SBFrame.getWidth()-118, SBFrame.getHeight()-203);
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}else{
			scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(), SBFrame.getWidth()-118, scrollPane.getHeight());
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		}
		// After both calls the empty-grid label sits at x = width/2 - 110, 240 for a 700-wide
		// frame.
		lblNewLabel_1.setBounds(SBFrame.getWidth()/2-150,lblNewLabel_1.getY(),lblNewLabel_1.getWidth(), lblNewLabel_1.getHeight());
		lblNewLabel_1.setBounds(SBFrame.getWidth()/2-110,lblNewLabel_1.getY(),lblNewLabel_1.getWidth(), lblNewLabel_1.getHeight());
		panel_5.setBounds(panel_5.getX(), panel_5.getY(),SBFrame.getWidth()-130, panel_5.getHeight());
		panel_4.setBounds(panel_4.getX(), panel_4.getY(),SBFrame.getWidth()-155, panel_4.getHeight());
		// panel's width grows by SBFrame.getResizeWidth() on each call, starting from this panel's
		// width.
		panel.setBounds(panel.getX(), panel.getY(), this.getWidth()+SBFrame.getResizeWidth(),panel.getHeight());
		horizontalBox_1.setBounds(SBFrame.getWidth()-158, horizontalBox_1.getY(), horizontalBox_1.getWidth(),horizontalBox_1.getHeight());
	}
	
	public JLabel getLblCountrecived() {
		return lblCountrecived;
	}



	public JLabel getLblOf() {
		return lblOf;
	}


	public JLabel getLblTotalcount() {
		return lblTotalcount;
	}
	
	
	
	public void setLblTotalcount(JLabel lblTotalcount) {
		this.lblTotalcount = lblTotalcount;
	}
	
	public List<ExtendedResourceBean> getIdriveFiles() {
		return idriveFiles;
	}



	public void setIdriveFiles(List<ExtendedResourceBean> idriveFiles) {
		this.idriveFiles = idriveFiles;
	}



	public JLabel getLblObvoria() {
		return folderLabel;
	}



	public JLabel getArrowLabel() {
		return arrowLabel;
	}



	public String getAccountId() {
		return accountId;
	}


	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	
	public String getSortBy() {
		return sortBy;
	}

	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}

	public JButton getButton() {
		return button;
	}



	public JButton getButtonRemove() {
		return buttonRemove;
	}

	public int getSPage() {
		return sPage;
	}

	public void setSPage(int sPage) {
		this.sPage = sPage;
	}

	
	public Date getRefreshAccountFilesTmstmpFrom() {
		return refreshAccountFilesTmstmpFrom;
	}

	public void setRefreshAccountFilesTmstmpFrom(
			Date refreshAccountFilesTmstmpFrom) {
		this.refreshAccountFilesTmstmpFrom = refreshAccountFilesTmstmpFrom;
	}
	/**
	 * Same static map as getGroupFilesMap, offered under the account-files name.
	 */
	public static Map<String, RecordGUI> getAccountFilesMap() {
		return  groupFilesMap;
	}

	/**
	 * Replaces the same static map that setGroupFilesMap replaces.
	 */
	public static void setAccountFilesMap(
			Map<String, RecordGUI> accountFilesMap) {
		GroupFiles.groupFilesMap = accountFilesMap;
	}

	

	

	
	
	public int getCount() {
		return count;
	}



	public void setCount(int count) {
		this.count = count;
	}



	public JTextField getTxtSearch() {
		return txtSearch;
	}

	public void setTxtSearch(JTextField txtSearch) {
		this.txtSearch = txtSearch;
	}
	

	
	
	/**
	 * Full reset: empties the grid and map, zeroes both counters and the static totals, clears the
	 * search, shows "No Record Found", disables select-all and also resets controls on
	 * AccountFiles and the ServiceApp counters. Because the search text is blanked first,
	 * getFilteredGroupFilesMap returns a non-empty filteredMap so it can be cleared, and otherwise
	 * returns groupFilesMap, which is already empty.
	 */
	public void clearGroupFilesMap(){
		groupFilesMap.clear();
		verticalBox.removeAll();
		verticalBox.repaint();
		verticalBox.revalidate();
		lblCountrecived.setText("0");
		lblTotalcount.setText("0");
		getTxtSearch().setText("");
		lblNewLabel_1.setVisible(true);
		if(getFilteredGroupFilesMap()!= null){
			getFilteredGroupFilesMap().clear();
		}
		downloaded=0;
		totalUploads=0;
		count = 0;
		getLblTotal().setText("");
		txtSearch.setText("");
		chckbxNewCheckBox_1.setEnabled(false);
		groupFilesStatusURL="";
		accountId = null;
		userEmail="";
		AccountFiles.getAccountFiles().getButton().setVisible(true);
		AccountFiles.getAccountFiles().getButtonRemove().setVisible(false);
		AccountFiles.getShareLabel().setVisible(false);
		AccountFiles.getDeleteLabel().setVisible(false);
		if(ServiceApp.getRuningServiceApp() != null){
			ServiceApp.getRuningServiceApp().setGroupFilesTotalCount(0);
			ServiceApp.getRuningServiceApp().setAccountUploadsTotalCount(0);
			ServiceApp.getRuningServiceApp().setAccountUploadsPendingCount(0);
		}
		
	}

	/**
	 * Removes rows from the map and the box only; totalUploads, downloaded and the labels keep
	 * their values.
	 */
	public void cleanGroupUploads(){
		groupFilesMap.clear();
		verticalBox.removeAll();
		verticalBox.repaint();
		verticalBox.revalidate();
	}



	public JCheckBox getChckbxNewCheckBox_1() {
		return chckbxNewCheckBox_1;
	}



	public void setChckbxNewCheckBox_1(JCheckBox chckbxNewCheckBox_1) {
		this.chckbxNewCheckBox_1 = chckbxNewCheckBox_1;
	}



	public JLabel getShareLabel() {
		return shareLabel;
	}



	public void setShareLabel(JLabel shareLabel) {
		this.shareLabel = shareLabel;
	}

	

	public JButton getDeleteLabel() {
		return deleteLabel;
	}



	public void setDeleteLabel(JButton deleteLabel) {
		this.deleteLabel = deleteLabel;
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



	/**
	 * Lazy creation: the first call builds the whole component tree in the private constructor.
	 */
	public static GroupFiles getGroupFiles(){
		if(groupFiles ==  null){
			groupFiles = new GroupFiles();
		}
		return groupFiles;
	}
	
	public JLabel getLblNewLabel_1() {
		return lblNewLabel_1;
	}



	public void setLblNewLabel_1(JLabel lblNewLabel_1) {
		this.lblNewLabel_1 = lblNewLabel_1;
	}

	/**
	 * Builds the panel with absolute positions (null layouts) except for the header row and the
	 * search bar, which use JGoodies FormLayout.
	 */
	private GroupFiles() {
		setAutoscrolls(true);
		setMinimumSize(new Dimension(480, 305));
		setBackground(new Color(248, 248, 255));
		setBorder(null);
		setLayout(null);
		
		setOpaque(false);
		setLayout(null);
		
		// Replaces the static map, so rows added before the instance existed are dropped.
		groupFilesMap = new HashMap<String, RecordGUI>();
		
		panel = new JPanel();
		panel.setBorder(new MatteBorder(0, 0, 0, 0, SystemColor.scrollbar));
		panel.setPreferredSize(new Dimension(450, 50));
		panel.setOpaque(false);
		panel.setBounds(new Rectangle(10, 3, 572, 119));
		panel.setAlignmentY(Component.TOP_ALIGNMENT);
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(panel);
		panel.setLayout(null);
		
		panel_4 = new JPanel();
		panel_4.setOpaque(false);
		panel_4.setBounds(-3, 72, 530, 46);
		panel.add(panel_4);
		// Fourteen columns in one row: select-all in column 1, name header in 2 with its arrow in
		// 3, status header in 7 with its arrow in 8, date header in 12 with its arrow in 13.
		panel_4.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("75px"),
				ColumnSpec.decode("center:50px"),
				ColumnSpec.decode("max(79dlu;pref):grow(2)"),
				ColumnSpec.decode("right:default:grow"),
				ColumnSpec.decode("max(8dlu;default):grow"),
				ColumnSpec.decode("4dlu:grow"),
				ColumnSpec.decode("right:min(35dlu;pref)"),
				ColumnSpec.decode("left:10dlu"),
				ColumnSpec.decode("left:42px:grow"),
				ColumnSpec.decode("left:75px:grow"),
				ColumnSpec.decode("left:max(6dlu;default):grow"),
				ColumnSpec.decode("left:50px"),
				ColumnSpec.decode("left:2px:grow"),
				ColumnSpec.decode("left:max(1dlu;default):grow"),},
			new RowSpec[] {
				RowSpec.decode("50px:grow"),}));
		
		 chckbxNewCheckBox_1 = new JCheckBox("");
		chckbxNewCheckBox_1.setMargin(new Insets(1, 6, 4, 2));
		panel_4.add(chckbxNewCheckBox_1, "1, 1");
		chckbxNewCheckBox_1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		chckbxNewCheckBox_1.setAlignmentY(Component.TOP_ALIGNMENT);
		chckbxNewCheckBox_1.setSelectedIcon(new ImageIcon(AccountFiles.class.getResource("/images/multi-select-box-checked.png")));
		chckbxNewCheckBox_1.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/multi-select-box.png")));
		chckbxNewCheckBox_1.setOpaque(false);
		
		// Hidden toggle that remembers the current sort direction
		final JCheckBox chckbxNewCheckBox = new JCheckBox("Descending");
		
		lblName = new JButton();
		lblName.setMargin(new Insets(8,14,2,14));
		panel_4.add(lblName, "2, 1");
		lblName.setOpaque(false);
		
		// Sorts by file name and shows only the name arrow. The hidden toggle is shared by all
		// three headers: unselected gives descending and selects it, selected gives ascending and
		// clears it. Starting unselected, clicking name and then status sorts name descending and
		// then status ascending.
		lblName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnNewButton.setVisible(true);
				button_3.setVisible(false);
				button_4.setVisible(false);
				lblName.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/name.png")));
				button_1.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/status.png")));
				button_2.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/time.png")));

				if(chckbxNewCheckBox.isSelected()){
					setAscending(true);
					chckbxNewCheckBox.setSelected(false);
					btnNewButton.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/sorting-asc.png")));
				}else{
					setAscending(false);
					chckbxNewCheckBox.setSelected(true);
					btnNewButton.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/sorting-dec.png")));
				}
				// Sorts only the current search matches when a search is active, otherwise every
				// row.
				Map<String, RecordGUI> searchedMap = getFilteredGroupFilesMap();
				TrayApp.sortGrid(searchedMap,"file name",isAscending(),verticalBox,groupFiles,"GROUPS");
				setSortBy("file name");
			} 
		});
		
		lblName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblName.setDisabledIcon(new ImageIcon(AccountFiles.class.getResource("/images/name2.png")));
		lblName.setRolloverIcon(new ImageIcon(AccountFiles.class.getResource("/images/name1.png")));
		lblName.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/name4.png")));
		lblName.setContentAreaFilled(false);
		lblName.setFocusable(false);
		lblName.setBorderPainted(false);
		lblName.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		lblName.setForeground(new Color(171, 173, 179));
		
		// Direction arrow for the name column, hidden until name is the sort column; clicking it
		// does nothing.
		btnNewButton = new JButton("");
		btnNewButton.setMargin(new Insets(2,2,2,14));
		panel_4.add(btnNewButton, "3, 1, left, default");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		btnNewButton.setBorderPainted(false);
		btnNewButton.setFocusable(false);
		btnNewButton.setVisible(false);
		btnNewButton.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/sorting-dec.png")));
		btnNewButton.setAlignmentY(0.0f);
		btnNewButton.setContentAreaFilled(false);
		
		 button_1 = new JButton();
		button_1.setMargin(new Insets(7,5,2,10));
		
		panel_4.add(button_1, "7, 1, center, default");
		button_1.setOpaque(false);
		
		// Sorts by status with the same shared toggle and shows only the status arrow.
		button_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				btnNewButton.setVisible(false);
				button_3.setVisible(true);
				button_4.setVisible(false);
				lblName.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/name4.png")));
				button_1.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/status1.png")));
				button_2.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/time.png")));

				if(chckbxNewCheckBox.isSelected()){
					setAscending(true);
					chckbxNewCheckBox.setSelected(false);
					button_3.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/sorting-asc.png")));
				}else{
					setAscending(false); 
					chckbxNewCheckBox.setSelected(true);
					button_3.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/sorting-dec.png")));
				}
				Map<String, RecordGUI> searchedMap = getFilteredGroupFilesMap();
				TrayApp.sortGrid(searchedMap,"status",isAscending(),verticalBox,groupFiles,"GROUPS");
				setSortBy("status");

			}
		});
		
		button_1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button_1.setDisabledIcon(new ImageIcon(AccountFiles.class.getResource("/images/status3.png")));
		button_1.setRolloverIcon(new ImageIcon(AccountFiles.class.getResource("/images/status2.png")));
		button_1.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/status.png")));
		button_1.setContentAreaFilled(false);
		button_1.setFocusable(false);
		button_1.setForeground(new Color(171, 173, 179));
		button_1.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		button_1.setContentAreaFilled(false);
		button_1.setBorderPainted(false);
		
		
		// Direction arrow for the status column, hidden until status is the sort column.
		button_3 = new JButton("");
		button_3.setMargin(new Insets(2,8,2,10));
		panel_4.add(button_3, "8, 1, left, default");
		button_3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		button_3.setBorderPainted(false);
		button_3.setFocusable(false);
		button_3.setVisible(false);
		button_3.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/sorting-dec.png")));
		button_3.setAlignmentY(0.0f);
		button_3.setContentAreaFilled(false);
		
		
		
		 button_2 = new JButton();
		button_2.setMargin(new Insets(8,14,2,14));
		panel_4.add(button_2, "12, 1, left, default");
		button_2.setOpaque(false);
		
		// Sorts by date with the same shared toggle; the date arrow uses the sort-asc and sort-dec
		// images, not the sorting-* images used by the other two arrows.
		button_2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				btnNewButton.setVisible(false);
				button_3.setVisible(false);
				button_4.setVisible(true);
				lblName.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/name4.png")));
				button_1.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/status.png")));
				button_2.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/time1.png")));
				if(chckbxNewCheckBox.isSelected()){
					setAscending(true);
					chckbxNewCheckBox.setSelected(false);
					button_4.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/sort-asc.png")));
				}else{
					setAscending(false);
					chckbxNewCheckBox.setSelected(true);
					button_4.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/sort-dec.png")));
				}
				Map<String, RecordGUI> searchedMap = getFilteredGroupFilesMap();
				TrayApp.sortGrid(searchedMap,"date",isAscending(),verticalBox,groupFiles,"GROUPS");
				setSortBy("date");

			}
		});
		
		button_2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button_2.setDisabledIcon(new ImageIcon(AccountFiles.class.getResource("/images/time3.png")));
		button_2.setRolloverIcon(new ImageIcon(AccountFiles.class.getResource("/images/time2.png")));
		// time1 is the active-column image, so date is marked as the sort column when the panel
		// first appears.
		button_2.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/time1.png")));
		button_2.setContentAreaFilled(false);
		
		button_2.setBorderPainted(false);
		button_2.setFocusable(false);
	
		
		button_2.setForeground(new Color(171, 173, 179));
		button_2.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		
		
		 // Direction arrow for the date column; unlike the other two it starts visible.
		 button_4 = new JButton("");
		button_4.setMargin(new Insets(2,2,2,2));
		panel_4.add(button_4, "13, 1, left, default");
		button_4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		button_4.setFocusable(false);
		
		button_4.setBorderPainted(false);
		button_4.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/sort-asc.png")));
		button_4.setAlignmentY(0.0f);
		button_4.setContentAreaFilled(false);
		
	
	
		// Rebuilds the list from the filtered rows, checking or unchecking each one and
		// recolouring it, then reorders with the remembered column. count is reset to zero first
		// and enablePrefOptions adds one per checked row, so checking with 3 matching rows leaves
		// count at 3; unchecking keeps it at zero and hides the action labels.
		chckbxNewCheckBox_1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
				
					Map<String, RecordGUI> searchedMap = getFilteredGroupFilesMap();
					verticalBox.removeAll();
					verticalBox.repaint();
					verticalBox.revalidate();
					groupFiles.setCount(0);
					
					int count = 0;
					for (RecordGUI value : searchedMap.values()) {
						count++;
						if (chckbxNewCheckBox_1.isSelected()) {
							value.getVerticalBox_1().setBackground(value.getRowSelectColor());
							value.getPanel_row().setBackground(value.getRowSelectColor());
							getShareLabel().setVisible(true);
							if(isFileDeleteAccess()){
								getDeleteLabel().setVisible(true);
							}
							// Each checked row registers itself for multi-file sharing.
							value.shareMultiFilesFromGUI();
						} else {
							value.getVerticalBox_1().setBackground(value.getRowColor());
							value.getPanel_row().setBackground(value.getRowColor());
							shareLabel.setVisible(false);
							deleteLabel.setVisible(false);
							value.clearListOfFiles();
							// Unchecking also empties SendFile's file collection, once per row.
							SendFile.getSendFile().getFileCollection().clear();
							
						}
						value.getCheckBox().setSelected(chckbxNewCheckBox_1.isSelected());
						verticalBox.add(value);
						enablePrefOptions(value.getUpload(),chckbxNewCheckBox_1.isSelected());
					}
					// The final ordering comes from the same rows, sorted by the remembered column.
					String sortKey = "file name".equals(getSortBy()) || "status".equals(getSortBy()) ? getSortBy() : "date";
					TrayApp.sortGrid(searchedMap, sortKey, isAscending(), verticalBox, groupFiles, "GROUPS");
				}
				
			
		
		});
		
		 // Text has the form "Total: rows/downloaded"; both add methods rewrite it.
		 lblTotal = new JLabel("Total: "+0+"/"+0);
		
		panelSeperator = new JPanel();
		panelSeperator.setForeground(Color.WHITE);
		panelSeperator.setBackground(new Color(204, 204, 204));
		panelSeperator.setBounds(3, 31, 561, 1);
		panel.add(panelSeperator);
		
		
		// Right-to-left so the three labels read as received, "/", total.
		horizontalBox_1 = Box.createHorizontalBox();
		horizontalBox_1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		horizontalBox_1.setBounds(530, 86, 80, 16);
		panel.add(horizontalBox_1);
		
		 lblCountrecived = new JLabel("0");
		lblCountrecived.setHorizontalTextPosition(SwingConstants.LEADING);
		lblCountrecived.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		horizontalBox_1.add(lblCountrecived);
		
		 lblOf = new JLabel("/");
		lblOf.setHorizontalTextPosition(SwingConstants.LEADING);
		horizontalBox_1.add(lblOf);
		lblOf.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		
		 lblTotalcount = new JLabel("0");
		lblTotalcount.setHorizontalTextPosition(SwingConstants.LEADING);
		lblTotalcount.setHorizontalAlignment(SwingConstants.TRAILING);
		lblTotalcount.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		horizontalBox_1.add(lblTotalcount);
		
		// Escape clears the search field; the binding is on the field's WHEN_IN_FOCUSED_WINDOW
		// map, so it fires whenever the window has focus.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction()
		{
			private static final long serialVersionUID = -95267738366336649L;
			@Override
			public void actionPerformed(ActionEvent e){
				txtSearch.setText("");
			}
		};

		
		 // Only hover colours are handled; clicks do nothing.
		 homeLabel = new JLabel("Home");
		 homeLabel.setBounds(2, 8, 56, 14);
		 homeLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
		homeLabel.setForeground(new Color(67, 154, 234));
		homeLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		
		homeLabel.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			 }
			public void mousePressed(MouseEvent e) {	
			}
			public void mouseReleased(MouseEvent e) {
			}
			public void  mouseExited(MouseEvent paramMouseEvent){ 
				homeLabel.setForeground(new Color(67, 154, 234));
			}
			public void  mouseEntered(MouseEvent paramMouseEvent){
				homeLabel.setForeground(new Color(41,121,212));
			}
		});
		
		 // Breadcrumb arrow and folder label start hidden and are reachable only through their
		 // getters.
		 arrowLabel = new JLabel(">");
		 arrowLabel.setVisible(false);
		 arrowLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
		arrowLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		arrowLabel.setBounds(43, 8, 20, 14);
		
		folderLabel = new JLabel("ObvoRia");
		folderLabel.setVisible(false);
		folderLabel.setForeground(new Color(67, 154, 234));
		folderLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		folderLabel.setBounds(59, 8, 326, 14);
		
		
		panel_3 = new JPanel();
		panel_3.setForeground(Color.WHITE);
		panel_3.setBackground(new Color(204, 204, 204));
		panel_3.setBounds(2, 108, 565, 1);
		panel_3.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.textHighlight));
		panel.add(panel_3);
		
		panel_5 = new JPanel();
		panel_5.setBackground(Color.WHITE);
		panel_5.setBounds(2, 39, 570, 31);
		panel.add(panel_5);
		// This layout is replaced at once by one of the two below; the Mac and other layouts
		// differ only in column 8, 8dlu against 15dlu.
		panel_5.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("max(47dlu;default)"),
				ColumnSpec.decode("max(39dlu;default)"),
				ColumnSpec.decode("max(34dlu;default)"),
				ColumnSpec.decode("4dlu:grow"),
				ColumnSpec.decode("max(39dlu;default)"),
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				ColumnSpec.decode("max(36dlu;default):grow"),
				ColumnSpec.decode("max(15dlu;default)"),
				ColumnSpec.decode("max(7dlu;default)"),},
			new RowSpec[] {
				FormFactory.RELATED_GAP_ROWSPEC,
				RowSpec.decode("default:grow"),}));
		
		if (OSDetector.isMac()) {
			panel_5.setLayout(new FormLayout(new ColumnSpec[] {
					ColumnSpec.decode("max(38dlu;default)"),
					ColumnSpec.decode("max(31dlu;default)"),
					ColumnSpec.decode("max(34dlu;default)"),
					ColumnSpec.decode("4dlu:grow"),
					ColumnSpec.decode("max(71dlu;default)"),
					FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
					ColumnSpec.decode("max(36dlu;default):grow"),
					ColumnSpec.decode("max(8dlu;default)"),
					ColumnSpec.decode("max(7dlu;default)"),},
				new RowSpec[] {
					FormFactory.RELATED_GAP_ROWSPEC,
					RowSpec.decode("default:grow"),}));
	
		} else {
			panel_5.setLayout(new FormLayout(new ColumnSpec[] {
					ColumnSpec.decode("max(38dlu;default)"),
					ColumnSpec.decode("max(31dlu;default)"),
					ColumnSpec.decode("max(34dlu;default)"),
					ColumnSpec.decode("4dlu:grow"),
					ColumnSpec.decode("max(71dlu;default)"),
					FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
					ColumnSpec.decode("max(36dlu;default):grow"),
					ColumnSpec.decode("max(15dlu;default)"),
					ColumnSpec.decode("max(7dlu;default)"),},
				new RowSpec[] {
					FormFactory.RELATED_GAP_ROWSPEC,
					RowSpec.decode("default:grow"),}));
		}
		
		// Action strip holding upload, refresh, share and delete in that order.
		Box horizontalRefreshBox = Box.createHorizontalBox();
		panel_5.add(horizontalRefreshBox, "1, 2");
		 refreshLabel = new JLabel("Refresh   ");
		refreshLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/loading.png")));
		refreshLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		refreshLabel.setBounds(24, 3, 21, 21);
		refreshLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
		refreshLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				ServiceApp.getRuningServiceApp().setProcessing("Please Wait.. ");
				getGroupFiles().clearGroupFilesMap();
				getGroupFiles().getGroupFile(userGroup);
				final ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
			    serviceApp.loadGroupFilesView();
			}
			@Override
			public void mouseReleased(final MouseEvent e) {
				refreshLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/loading.png")));
			}
			@Override
			public void mouseExited(final MouseEvent e) {
				refreshLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/loading.png")));
			}
			@Override
			public void mousePressed(final MouseEvent e) {
				refreshLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/loading_small.png")));
			}
		});
		
		lblNewLabel_3 = new JLabel("Upload File   ");
		lblNewLabel_3.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
		lblNewLabel_3.setVisible(false);
		// Opens the send view with the group's mail id already filled in as the recipient.
		lblNewLabel_3.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				ServiceApp.getRuningServiceApp().loadSendFileView();
				SendFile.getSendFile().getTextArea().setText(getUserGroup().getGroupMailId());
			}
		});
		horizontalRefreshBox.add(lblNewLabel_3);
		lblNewLabel_3.setIcon(new ImageIcon(GroupFiles.class.getResource("/images/fileSectionUpload.png")));
		horizontalRefreshBox.add(refreshLabel);
		
		 shareLabel = new JLabel("Share   ");
		horizontalRefreshBox.add(shareLabel);
		shareLabel.setIcon(new ImageIcon(GroupFiles.class.getResource("/images/share-icon.png")));
		shareLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		shareLabel.setBounds(24, 4, 21, 21);
		shareLabel.setVisible(false);
		shareLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
		shareLabel.addMouseListener(new MouseListener() {
			// Counts message and file rows among the selected rows. One message with any files, or
			// more than one message, is rejected with an error; a single message alone or files
			// alone go on. Example: 1 message and 2 files is refused, 2 files pass.
			public void mouseClicked(MouseEvent e) {
				Map<String, RecordGUI> selectedRows = RecordGUI.getSelectedRows();
				UploadBean upload = null;
				int messageCount = 0;
				int filesCount = 0;
				for (RecordGUI rb : selectedRows.values()) {
					upload = rb.getUpload();
					if ("MESSAGE".equals(upload.getFileType())) {
						messageCount++;
					} else {  
						filesCount++;
					}
				}
				if (messageCount > 0) {
					if (messageCount == 1 && filesCount > 0) {
						ServiceApp.getRuningServiceApp().setError("Message and files can not be shared together.");
						return;
					} else if (messageCount > 1) {
						ServiceApp.getRuningServiceApp().setError("Multiple messages can not be shared together.");
						return;
					} 
				}
				// After a share the action labels hide and every row is unchecked.
				RecordGUI.addSharedFileInCollection();
				shareLabel.setVisible(false);
				deleteLabel.setVisible(false);
				clearSelection();
			} 
			public void mousePressed(MouseEvent e) {	
				shareLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/share-icon_small.png")));
				
			}
			public void mouseReleased(MouseEvent e){				
				shareLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/share-icon.png")));
			}
			public void  mouseExited(MouseEvent e){
				shareLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/share-icon.png")));
				}
			public void  mouseEntered(MouseEvent e){
			}
		});
		shareLabel.setVisible(false);
		
		
		 deleteLabel = new JButton("Delete  ");
		deleteLabel.setBorder(null);
		deleteLabel.setContentAreaFilled(false);
		deleteLabel.setVisible(false);
		deleteLabel.setFocusable(false);
		deleteLabel.setOpaque(false);
		horizontalRefreshBox.add(deleteLabel);
		deleteLabel.addActionListener(new ActionListener() {
			 // Without testcase a Yes/No dialog asks for confirmation; the selected rows are
			 // copied into a new list first so the worker deletes exactly the rows selected at
			 // click time. The labels hide and the selection clears whether or not Yes was chosen.
			 public void actionPerformed(ActionEvent e) {
					int confirm;
					if(!testcase){
						 confirm = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete the files","Delete?", JOptionPane.YES_NO_OPTION);
						 System.out.println("confirm...."+confirm);
					}else{
						confirm = JOptionPane.YES_OPTION;
						setTestcase(false);
					}
					List<RecordGUI> rgui = new ArrayList<RecordGUI> ();
					for (RecordGUI row : RecordGUI.getSelectedRows().values()) {
						rgui.add(row);
					}
					if (confirm == JOptionPane.YES_OPTION) {
						// The delete worker gets its own ThreadGroup with the
						// BTN_DELETE_GROUP_FILE / DELETE_GROUP audit tracker, as the load thread
						// does.
						ThreadGroup deleteFileTG = new ThreadGroup("delete_file");
						AuditHelper tracker = new AuditHelper("BTN_DELETE_GROUP_FILE", "DELETE_GROUP");
						AuditHelper.setUserActions(deleteFileTG,tracker);
						RemoveRecord ror = new RemoveRecord(rgui);
						Thread removeOutboxRecordThread = new Thread(deleteFileTG, ror);
						removeOutboxRecordThread.start();
					} 
					shareLabel.setVisible(false);
					deleteLabel.setVisible(false);
				    clearSelection();
			 }
			 });
		
		 
		// Resource paths start with "/", so they resolve from the classpath root whichever class
		// performs the lookup.
		deleteLabel.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			 }
		
			public void mouseReleased(MouseEvent e) {
				 deleteLabel.setIcon(new ImageIcon(Outbox.class.getResource("/images/delete-icon.png")));
			}
			public void  mouseExited(MouseEvent e){
				 deleteLabel.setIcon(new ImageIcon(Outbox.class.getResource("/images/delete-icon.png")));
			}
			public void  mouseEntered(MouseEvent e){
				
			}
			public void mousePressed(MouseEvent e) {
				 deleteLabel.setIcon(new ImageIcon(Outbox.class.getResource("/images/delete-icon_small.png")));
			}
		});
		 
		 deleteLabel.setIcon(new ImageIcon(Outbox.class.getResource("/images/delete-icon.png")));
		 deleteLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		 deleteLabel.setBounds(24, 3, 21, 21);
		 deleteLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
		 deleteLabel.setBorder(null);
		 deleteLabel.setOpaque(false);
		 deleteLabel.setFocusable(false);
		 deleteLabel.setContentAreaFilled(false);
		 deleteLabel.setBorderPainted(false);
		 deleteLabel.setVisible(false);
		
		txtSearch = new JTextField();
		panel_5.add(txtSearch, "7, 2");
		txtSearch.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		txtSearch.getActionMap().put("ESCAPE", escapeAction);
		txtSearch.setOpaque(false);
		txtSearch.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		txtSearch.setAlignmentX(Component.LEFT_ALIGNMENT);
		txtSearch.setAutoscrolls(false);
		txtSearch.setBorder(null);
		txtSearch.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		
		// The Mac hint starts with two spaces; both use the watermark font and grey hint colour.
		if (OSDetector.isMac()){
			txtSearch.setUI(new HintTextFieldUI("  Search", true, new Color(171, 173, 179), Constant.WATERMARK_FONT));
		}else{
			txtSearch.setUI(new HintTextFieldUI("Search", true, new Color(171, 173, 179), Constant.WATERMARK_FONT));
		}
		txtSearch.setToolTipText("Search");
		txtSearch.setColumns(10);
		
		 panel_6 = new JPanel();
		panel_6.setOpaque(false);
		panel_5.add(panel_6, "8, 2, fill, fill");
		panel_6.setLayout(null);
		
		 // Search icon shown while the search is empty; removeSearch swaps it for the clear button
		 // while a filter is active.
		 button = new JButton("");
		button.setBounds(2, 7, 14, 14);
		button.setToolTipText("Search");
		panel_6.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.setPreferredSize(new Dimension(14, 14));
		button.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/search.png")));
		button.setContentAreaFilled(false);
		button.setFocusable(false);
		button.setOpaque(false);
		button.setBorderPainted(false);
		
		 buttonRemove = new JButton("");
		buttonRemove.setBounds(0, 6, 14, 14);
		buttonRemove.setToolTipText("Clear");
		panel_6.add(buttonRemove);
		
		// Clears the text and rebuilds from the full map; every file name contains the empty
		// string, so all rows return and filteredMap ends up holding every row. Rows are added in
		// HashMap iteration order and are not re-sorted here.
		buttonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				txtSearch.setText("");
				int rowCount = 0;
				verticalBox.removeAll();
				verticalBox.repaint();
				verticalBox.revalidate();
				removeSearch();
				filteredMap = new HashMap<String,RecordGUI>();
				for (Map.Entry<String, RecordGUI> entry : groupFilesMap.entrySet()) {
					RecordGUI value = entry.getValue();
					if (value.getFileNameLable().getText().toLowerCase().contains(txtSearch.getText().toLowerCase())) {
						verticalBox.add(value);
						rowCount++;
						filteredMap.put(entry.getKey(), value);
					}
				}
				reDesignGrid(rowCount);
				showSearch();
				lblCountrecived.setText(rowCount+"");
				// With empty text the counter shows the size of the filtered map, which now equals
				// the number of rows added back.
				if(StringUtils.isEmpty(txtSearch.getText())){
					lblCountrecived.setText(totalUploads+"");
					Map<String, RecordGUI> searchedMap = getFilteredGroupFilesMap();
					lblCountrecived.setText(searchedMap.size()+"");
				}
				
			}
		});
		
		buttonRemove.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		buttonRemove.setPreferredSize(new Dimension(14, 14));
		buttonRemove.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/Wrong_Mark.png")));
		
		buttonRemove.setContentAreaFilled(false);
		buttonRemove.setVisible(false);
		buttonRemove.setFocusable(false);
		buttonRemove.setOpaque(false);
		buttonRemove.setBorderPainted(false);
		
		JButton lblNewLabel = new JButton("Groups");
		// Returns to the groups view.
		lblNewLabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ServiceApp.getRuningServiceApp().loadAddGroupView();
				
			}
		});
		lblNewLabel.setBounds(0, 8, 46, 16);
		lblNewLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		lblNewLabel.setForeground(new Color(67, 154, 234));
		lblNewLabel.setForeground(new Color(67, 154, 234));
		lblNewLabel.setBackground(Color.WHITE);
		lblNewLabel.setBorder(null);
		lblNewLabel.setOpaque(false);
		lblNewLabel.setFocusable(false);
		lblNewLabel.setToolTipText("Go to Groups");
		lblNewLabel.setContentAreaFilled(false);
		lblNewLabel.setBorderPainted(false);
		
		panel.add(lblNewLabel);
		
		Box horizontalBox = Box.createHorizontalBox();
		horizontalBox.setBounds(45, 11, 1, 1);
		panel.add(horizontalBox);
		
		JLabel lblNewLabel_2 = new JLabel(">");
		lblNewLabel_2.setBounds(50, 9, 21, 16);
		panel.add(lblNewLabel_2);
		
		 groupNameLbl = new JLabel("GroupName");
		 groupNameLbl.setBounds(64, 9, 217, 16);
		 groupNameLbl.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		 groupNameLbl.setForeground(new Color(67, 154, 234));
		 groupNameLbl.setForeground(new Color(67, 154, 234));
		 groupNameLbl.setBackground(Color.WHITE);
		 groupNameLbl.setBorder(null);
		 groupNameLbl.setOpaque(false);
		 groupNameLbl.setFocusable(false);
		panel.add(groupNameLbl);
		// On every key release rebuilds the list from rows whose file name, recipient name or
		// third label contains the trimmed search text, ignoring case, and stores them in a fresh
		// filteredMap. Typing "rep" keeps a row named "Report.pdf". It then always sorts the
		// matches by date in the current direction, whatever column was chosen last.
		txtSearch.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent arg0) {
				if(StringUtils.isEmpty(txtSearch.getText().trim())){
					button.setVisible(true);
					buttonRemove.setVisible(false);
				}
				int rowCount = 0;
				verticalBox.removeAll();
				verticalBox.repaint();
				verticalBox.revalidate();
				filteredMap = new HashMap<String,RecordGUI>();
				// A non-empty search shows the clear button; an empty one restores the search icon
				// above.
				if(!StringUtils.isEmpty(txtSearch.getText().trim())){
					removeSearch();
				}
				System.out.println("groupFilesMap Size..."+groupFilesMap.size());
				for (Map.Entry<String, RecordGUI> entry : groupFilesMap.entrySet()) {
					RecordGUI value = entry.getValue();
					if (value.getFileNameLable().getText().trim().toLowerCase().contains(txtSearch.getText().trim().toLowerCase())
							||value.getRecipientNameLable().getText().trim().toLowerCase().contains(txtSearch.getText().trim().toLowerCase())
							||value.getLblNewLabel().getText().trim().toLowerCase().contains(txtSearch.getText().trim().toLowerCase())) {
						
						verticalBox.add(value);
						rowCount++;
						filteredMap.put(entry.getKey(), value);
					}
				}
				reDesignGrid(rowCount);
				
				lblCountrecived.setText(rowCount+"");
				// Empty text matches every row, so the counter shows all rows.
				if(StringUtils.isEmpty(txtSearch.getText().trim())){
					lblCountrecived.setText(totalUploads+"");
					Map<String, RecordGUI> searchedMap = getFilteredGroupFilesMap();
					lblCountrecived.setText(searchedMap.size()+"");
				}
				TrayApp.sortGrid(filteredMap,"date",isAscending(),verticalBox,groupFiles,"GROUPS");
				
			} 
		});
		
		scrollPane = new JScrollPane();
		scrollPane.setAlignmentY(0.0f);
		scrollPane.setAlignmentX(0.0f);
		scrollPane.setOpaque(false);
		scrollPane.setBorder(new MatteBorder(0, 0, 0, 0, SystemColor.textHighlight));
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Starts 45 high; reDesignGrid and resizeComponents resize it as rows change.
		scrollPane.setBounds(10, 119, 572, 45);
		scrollPane.setPreferredSize(new Dimension(572, 422));
		scrollPane.getViewport().setOpaque(false);
		
		add(scrollPane);
		final Box verticalBox_1 = Box.createVerticalBox();
		verticalBox_1.setAlignmentY(Component.TOP_ALIGNMENT);

		verticalBox_1.setBorder(null);
		final JPanel panel_2 = new JPanel();

		final FlowLayout flowLayout = (FlowLayout) panel_2.getLayout();
		flowLayout.setVgap(0);
		flowLayout.setHgap(0);
		panel_2.setAlignmentX(0.0f);
		panel_2.setAlignmentY(0.0f);
		panel_2.setPreferredSize(new Dimension(500, 9));

		panel_2.setOpaque(false);

		verticalBox_1.add(panel_2);

		// The static box is replaced on construction; it becomes the scroll pane's view so rows
		// scroll together.
		verticalBox = Box.createVerticalBox();
		verticalBox.setAlignmentY(Component.TOP_ALIGNMENT);

		scrollPane.setViewportView(verticalBox);

		 // Shown when no rows exist; each add method hides it and removeRecord shows it again when
		 // the count drops below 1.
		 lblNewLabel_1 = new JLabel("No Record Found");
		lblNewLabel_1.setForeground(new Color(105, 105, 105));
		lblNewLabel_1.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		lblNewLabel_1.setBounds(272, 203, 311, 169);
		add(lblNewLabel_1);
		

	}
	/**
	 * Replaces the empty message with a loader animation; addDriveFilesInGrid puts a text message
	 * back when nothing arrives.
	 */
	public void addLoadingLabel(){
		lblNewLabel_1.setText("");
		lblNewLabel_1.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/loader.gif")));
	}
	/**
	 * Stores the decrypted mail id used as the fallback user for the four-argument
	 * updateRefreshURL.
	 */
	public static void updateGroupFilesParams(IConfigFile config) {
		
		userEmail = Validation.getDecriptedMailId(config);
	}
	/**
	 * Builds an uploads.json URL into the static groupFilesStatusURL instead of returning it.
	 * Example: page 1, keyword "a", account 7 gives
	 * ...service/uploads.json?sBunch=20&sPage=1&sKeyword=a&accountId=7&userLocalTimeZoneId= plus
	 * the zone id; the keyword is inserted without encoding.
	 */
	public void  updateRefreshURL(IConfigFile config,int sPage,String sKeyword,String accountId) {
		if (config== null) {
			return;
		}
		int sBunch =20;
		if(getRefreshAccountFilesTmstmpFrom() ==null){
			setRefreshAccountFilesTmstmpFrom(new Date());
		}else{
			setRefreshAccountFilesTmstmpFrom(new Date());
		}
		
		if(StringUtils.isEmpty(userEmail)){
			userEmail = config.getEmailID();
		}
		groupFilesStatusURL = Constant.SERVER_CONTEXT_PATH + "service/uploads.json?sBunch=" + sBunch+ "&sPage=" + sPage+ "&sKeyword=" 
		+ sKeyword+"&accountId="+accountId+"&userLocalTimeZoneId="+timeZoneId;
		

	}
	/**
	 * Tracks how many rows are checked and shows or hides share and delete. Two checked rows give
	 * count 2; unchecking one leaves 1 and the labels stay; unchecking the other reaches 0, hides
	 * both and unchecks select-all. The count never drops below zero.
	 */
	public void enablePrefOptions(UploadBean upload,boolean isChecked){
		if (isChecked) {
			groupFiles.setCount(groupFiles.getCount()+1);
			getShareLabel().setVisible(isChecked);
			if(isFileDeleteAccess()){
				getDeleteLabel().setVisible(isChecked);
			}
		} else {
			if (groupFiles.getCount() > 0) {
				groupFiles.setCount(groupFiles.getCount()-1);
			}
		}
		if (!isChecked && groupFiles.getCount() == 0) {
			getShareLabel().setVisible(isChecked);
			getDeleteLabel().setVisible(isChecked);
			groupFiles.chckbxNewCheckBox_1.setSelected(false);
		}
	}
	public JLabel getLblTotal() {
		return lblTotal;
	}
	public static int getTotalUploads() {
		return totalUploads;
	}
	/**
	 * Ends by assigning the given value, whatever the previous value was.
	 */
	public static void setTotalUploads(int totalUploads) {
		if(GroupFiles.totalUploads!=0){
			GroupFiles.totalUploads=0;
		}
		GroupFiles.totalUploads = totalUploads;
	}
	/**
	 * Reads the static count of rows added while their status was "Open".
	 */
	public static int getDownloaded() {
		return downloaded;
	}
	public static void setDownloaded(int downloaded) {
		if(GroupFiles.downloaded!=0){
			GroupFiles.downloaded=0;
		}
		GroupFiles.downloaded = downloaded;
	}
	/**
	 * For a row created locally: stamps creation time as dd-MMM-yyyy HH:mm:ss and shared time as
	 * local HH:mm:ss, both now, and then adds it like a server row.
	 */
	public RecordGUI addAccountUploadRecord(UploadBean upload) {
		DateFormat createdTmstmpFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
		String createdTmstmpDate = createdTmstmpFormat.format(new Date());
		String sharedOn = DateUtils.getPretyLocalDateTime(new Date(), "HH:mm:ss");
		upload.setCreatedTmstmp(createdTmstmpDate);
		upload.setSharedOn(sharedOn);
		return addAccountUploadFromServer(upload);
	} 
	/**
	 * Select-all is enabled and the empty label hidden even when the id is already present, in
	 * which case null is returned and no counter changes. userGroup must be set, since its id
	 * becomes the row's owner group id. Adding the third row makes totalUploads 3 and, with
	 * ServiceApp running, sizes the scroll pane to 3 × 53 = 159.
	 */
	public RecordGUI addAccountUploadFromServer(UploadBean upload) {
		getGroupFiles().getChckbxNewCheckBox_1().setEnabled(true);
		getGroupFiles().lblNewLabel_1.setVisible(false);
		if (groupFilesMap.containsKey(upload.getId())) {
			return null;
		}
		upload.setOwnerGroupId(getUserGroup().getId());
		RecordGUI recordGUI = new RecordGUI(upload);
		recordGUI.setAccount(true);
		recordGUI.setGridObject(groupFiles);
		totalUploads++;
		if (totalUploads > 0) {
			getGroupFiles().lblNewLabel_1.setVisible(false);
		} else {
			getGroupFiles().lblNewLabel_1.setVisible(true);
		}
		
		
		if(ServiceApp.getRuningServiceApp() != null){
			groupFiles.reDesignGrid(totalUploads);
		}
		// Index 0 puts the new row at the top.
		verticalBox.add(recordGUI,0);
		if (recordGUI.getStatusLabel().getText()
				.equalsIgnoreCase("Open")) {
			downloaded++;
		}
		getGroupFiles().lblTotal.setText("Total: "+totalUploads + "/" + downloaded);
		groupFilesMap.put(upload.getId(), recordGUI);
		return recordGUI;
	}
	/**
	 * Sorts the full map by date, ignoring any active search, and records date as the sort column.
	 */
	public void sortGroupFilesGrid(){
		setSortBy("date");
		TrayApp.sortGrid(groupFilesMap,"date",groupFiles.isAscending(),verticalBox,groupFiles,"GROUPS");
	}
	/**
	 * Re-sorts the full map by the given column in the current direction; null or any unknown
	 * value falls through to date.
	 */
	public void handleGridAccordingMainCheckBox(String sortBy) {
		if ("file name".equals(sortBy)) {
			TrayApp.sortGrid(groupFilesMap, "file name",
					groupFiles.isAscending(), verticalBox, groupFiles,"GROUPS");
		} else if ("status".equals(sortBy)) {
			TrayApp.sortGrid(groupFilesMap, "status",
					groupFiles.isAscending(), verticalBox, groupFiles,"GROUPS");
		} else {
			TrayApp.sortGrid(groupFilesMap, "date",
					groupFiles.isAscending(), verticalBox, groupFiles,"GROUPS");
		}
	}
	/**
	 * Optionally deletes the upload on the server, decrements totalUploads, shows or hides the
	 * empty label, and removes the upload from SmallViewShare's main grid. The row itself stays in
	 * verticalBox and groupFilesMap; callers remove it.
	 */
	public void removeRecord(RecordGUI recGui, boolean updateServer) {
		if (updateServer) {
			recGui.deleteUploadOnServer();
		}
		
		totalUploads--;
		if (totalUploads < 1) {

			lblNewLabel_1.setVisible(true);
		} else {
			lblNewLabel_1.setVisible(false);
		}
		SmallViewShare.removeFromMainGrid(recGui.getUpload());
	}
	/**
	 * Rows with a server upload id are removed and then a page-0 reload is started in the
	 * background; rows without one go to DeleteDriveFileOption instead.
	 */
	public void deleteRowFromGrid(final RecordGUI recGui,boolean updateServer) {
		if(recGui.getUpload().getId() != null){
			removeRecord(recGui,updateServer);
			verticalBox.remove(recGui);
			verticalBox.repaint();
			verticalBox.revalidate();
			groupFilesMap.remove(recGui.getId());
			groupFiles.reDesignGrid(totalUploads);
			refreshGrid();
		}else{
			new DeleteDriveFileOption(recGui);
		}
		
	}
	/**
	 * Fewer than 9 rows: height is 53 per row (50 plus a 3 gap), so 4 rows give 212 and 0 rows
	 * give 0, with no scrollbar. Otherwise it fills the frame minus margins, for a 700 × 600 frame
	 * 582 × 397, with a permanent scrollbar scrolling 15 pixels per step.
	 */
	private void reDesignGrid(int rowCount) {
		
		if (rowCount < 9) {
			scrollPane.setSize(scrollPane.getWidth(), (50 * rowCount) + (3 * rowCount));
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		} else {
			int scrollPaneMinWidth=(int) (SBFrame.getWidth()-118);
			int scrollPaneMinHeight=(int) (SBFrame.getHeight()-203);
			scrollPane.setSize(scrollPaneMinWidth, scrollPaneMinHeight);
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.getVerticalScrollBar().setUnitIncrement(15);
		}
	}
	public boolean isAscending() {
		return ascending;
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}
	/**
	 * Unchecks every row in the full map and paints it white; share and delete labels are left as
	 * they are, so callers hide them.
	 */
	public void clearSelection(){
		setCount(0);
		chckbxNewCheckBox_1.setSelected(false);
		for (Map.Entry<String, RecordGUI> entry : groupFilesMap.entrySet()) {
			RecordGUI value = entry.getValue();
			value.getCheckBox().setSelected(false);
			value.getVerticalBox_1().setBackground(Color.WHITE);
			value.getPanel_row().setBackground(Color.WHITE);
		}
	}
	/**
	 * A filter with no matches counts as no filter only while the search text is empty, so a
	 * search that matches nothing leaves select-all and sorting with no rows.
	 */
	private Map<String, RecordGUI>  getFilteredGroupFilesMap(){
		Map<String, RecordGUI> searchMap;
		// A null filteredMap, as before any search, always means the full map; an empty
		// filteredMap with "zzz" typed stays empty.
		if(filteredMap!=null && (filteredMap.size()>0 || !StringUtils.isEmpty(txtSearch.getText().trim()))){
			searchMap = filteredMap;
		}else{
			searchMap= groupFilesMap;
		}
		return searchMap;
	}
	
	/**
	 * Only when updateServer is true: sends the upload id and received id with pending set true
	 * under UPDATE_READ_STATUS. A failure is logged and printed, not thrown.
	 */
	public void GroupReadUnRead(RecordGUI recGui,boolean updateServer) {
		if (updateServer) {
			UploadBean uploadBean = recGui.getUpload();
			IFileInfo fileInfo = new FileInfo();
			fileInfo.setUploadId(uploadBean.getId());
			fileInfo.setRecievedId(uploadBean.getRecievedId());
			fileInfo.setPending(true);
			try {
				 Client.updateRemoteFileInfo(fileInfo,"UPDATE_READ_STATUS");
			} catch (Exception e) {
				log.error(e.getMessage());
				e.printStackTrace();
			} 
		}
	}
	
	/**
	 * Re-reads local status for every row not currently running; running rows are skipped so an
	 * active transfer's display is left alone.
	 */
	public void refreshFileInfo() {
		for (Map.Entry<String, RecordGUI> entry : groupFilesMap.entrySet()) {
			RecordGUI row = entry.getValue();
			if (!row.getUpload().isRunning()) {
				 row.updateStatusFromLocal(row.getUpload(),false);
			}
		}
	}

	/**
	 * With a non-empty drive list, sets the total to the list size, converts each entry, applies
	 * the selected account's access token and mail id, clears the request token, adds the row and
	 * finally sorts by date. getSelectedAccount must return non-null here. A null or empty list
	 * shows "No records found." and removes the loader icon.
	 */
	public void addDriveFilesInGrid() {
		if (idriveFiles != null
				&& idriveFiles.size() > 0) {
			lblTotalcount.setText(idriveFiles.size() + "");
			UserAccount account = getSelectedAccount();
			for (ExtendedResourceBean extUploadBean : idriveFiles) {
				UploadBean uploadBean = getUploadBean(extUploadBean);
				uploadBean.setDriveAccessToken(account.getAccessToken());
				uploadBean.setDriveOwnermMailID(account.getEmailID());
				uploadBean.setDriveRequestToken(null);
				addFileFromDrives(uploadBean);
			}
			sortGroupFilesGrid();
		} else {
			lblNewLabel_1.setText("No records found.");
			lblNewLabel_1.setIcon(null);
		}
	}
	
	
	/**
	 * Copies the drive file's fields, then fills owner, sender, access token, account id and
	 * request token from the config only when each value is non-empty, leaving the bean's own
	 * values otherwise.
	 */
	public UploadBean createUploadBean(IDriveFile idriveFile,IConfigFile config){
		UploadBean ub = new UploadBean();
		ub.setDriveFileName(idriveFile.getTitle());
		ub.setFileSize(idriveFile.getFileSize());
		ub.setIsFolder(idriveFile.getIsFolder());
		ub.setDriveDriveType(idriveFile.getDriveType());
		ub.setDriveFileID(idriveFile.getId());
		
		if(!StringUtils.isEmpty(config.getEmailID()))
		{
			ub.setDriveOwnermMailID(config.getEmailID());
			ub.setDriveMailFrom(config.getEmailID());
		}
		if(!StringUtils.isEmpty(config.getAccessToken()))
		{
			ub.setDriveAccessToken(config.getAccessToken());
		}
		ub.setCreatedTmstmp(idriveFile.getCreatedTmstmp());
		if(!StringUtils.isEmpty(config.getAccountID()))
		{
			ub.setAccountId(config.getAccountID());
		}
		ub.setSharedOn(idriveFile.getSharedOn());
		ub.setModifiedTmstmp(idriveFile.getModifiedTmstmp());
		
		if(!StringUtils.isEmpty(config.getRequestToken()))
		{
			ub.setDriveRequestToken(config.getRequestToken());
		}
		if(!StringUtils.isEmpty(idriveFile.getOwnerNames()))
		{
			ub.setDriveNameFrom(idriveFile.getOwnerNames());
		}
		return ub;
	}

	/**
	 * Straight field copy from the resource; addDriveFilesInGrid then replaces the owner access
	 * token with the selected account's token.
	 */
	public UploadBean getUploadBean(ExtendedResourceBean resourceBean) {
		UploadBean uploadBean = new UploadBean();
		uploadBean.setDriveAccessToken(resourceBean.getOwnerAccessToken());
		uploadBean.setDriveFileName(resourceBean.getName());
		uploadBean.setFileSize(resourceBean.getSize());
		uploadBean.setThumbnailURL(resourceBean.getThumbnailUrl());
		uploadBean.setDriveDriveType(resourceBean.getDriveType());
		uploadBean.setIsFolder(resourceBean.isFolder());
		uploadBean.setModifiedTmstmp(resourceBean.getModifiedTmstmp());
		uploadBean.setCreatedTmstmp(resourceBean.getCreatedTmstmp());
		uploadBean.setDriveUsername(resourceBean.getOwnerNames());
		uploadBean.setDriveFileID(resourceBean.getId());
		return uploadBean;
	}
	/**
	 * Same flow as addAccountUploadFromServer but keyed by drive file id, with no owner group id
	 * and without marking the row as an account row.
	 */
	public IRecordGUI addFileFromDrives(UploadBean upload) {
		
		groupFiles.getChckbxNewCheckBox_1().setEnabled(true);
		groupFiles.lblNewLabel_1.setVisible(false);
		if (groupFilesMap.containsKey(upload.getDriveFileID())) {
			return null;
		}
		RecordGUI recordGUI = new RecordGUI(upload);
		recordGUI.setGridObject(groupFiles);
		totalUploads++;
		if (totalUploads > 0) {
			groupFiles.lblNewLabel_1.setVisible(false);
		} else {
			groupFiles.lblNewLabel_1.setVisible(true);
		}
		
		
		if(ServiceApp.getRuningServiceApp() != null) {
			groupFiles.reDesignGrid(totalUploads);
		}
		
		verticalBox.add(recordGUI, 0);
		if (recordGUI.getStatusLabel().getText()
				.equalsIgnoreCase("Open")) {
			downloaded++;
		}
		groupFiles.lblTotal.setText("Total: " + totalUploads + "/"
				+ downloaded);
		groupFilesMap.put(upload.getDriveFileID(), recordGUI);
		return recordGUI;
	}
	/**
	 * Back to the idle search state: search icon visible, clear button hidden.
	 */
	public void showSearch(){
		button.setVisible(true);
		buttonRemove.setVisible(false);
	}
	/**
	 * Active-filter state: clear button visible instead of the search icon.
	 */
	public void removeSearch(){
		button.setVisible(false);
		buttonRemove.setVisible(true);
	}
	/**
	 * Deletes each row on the server on this worker thread, then queues the grid removal on the
	 * event thread. invokeLater returns at once, so clearing selected rows, the refresh and the
	 * success message run without waiting for that queued removal.
	 */
	class RemoveRecord implements Runnable {
		private List<RecordGUI> recGui;
		public RemoveRecord(List<RecordGUI> rgui) {
			this.recGui = rgui;
		}

		public void run() {
			log.debug("Initializing RemoveRecord thread");
			ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
			if(serviceApp != null) {
				serviceApp.setProcessing("Deleting files...");
			}
			
			
			for (RecordGUI value : recGui) {
				value.deleteUploadOnServer();
			}
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					for (RecordGUI value : recGui) {
						// removeRecord is called with false because the server deletes already ran
						// above; the row is also dropped from SendFile's collection so it cannot
						// be sent afterwards.
						removeRecord(value, false);
						verticalBox.remove(value);
						groupFilesMap.remove(value.getId());
						SendFile.getSendFile().getFileCollection().remove(value);
					}
					verticalBox.repaint();
					verticalBox.revalidate();
					reDesignGrid(totalUploads);
				}
			});
			RecordGUI.clearSelectedRows();
			refreshGrid();
			ServiceApp.stopPleaseWait();
			if(serviceApp != null){
				serviceApp.setMessage("Files deleted successfully.");
			}

			AuditHelper.clear();
			ServiceApp.getRuningServiceApp().setDone(true);
		} 

	}
}
