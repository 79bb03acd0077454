/*
 * Shows the files of one selected account as a sortable, searchable list of RecordGUI rows. Rows
 * come either from the server's uploads JSON, through createRecord and the URL built by
 * updateRefreshURL, or from a drive folder listing, through loadDriveFiles or loadrefreshFiles,
 * then addDriveFilesInGrid and addFileFromDrives. One lazily built instance shares static state
 * with the static add methods: accountFilesMap (keyed by upload id or drive file id), the
 * verticalBox holding the rows, and the totalUploads and downloaded counters that size the grid.
 * Switching account, opening a folder or going Home clears the grid with clearAccountFilesMap
 * before loading on a new thread; RefreshAccountFileThread and the REFRESH action load without
 * clearing first. getAccountFiles must run before the static add methods, which dereference the
 * singleton.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.obvoria.core.api.bean.ExtendedResourceBean;
import com.obvoria.core.api.bean.drive.user.MetadataBean;
import com.obvoria.core.api.exception.SBException;
import com.obvoria.core.application.driveservices.CommonThreadList;
import com.obvoria.core.application.driveservices.IRecordGUI;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.client.oAuth.IAccessService;
import com.obvoria.core.client.oAuth.IDriveFile;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.SmallViewShare;
import com.obvoria.core.network.application.FileInfo;
import com.obvoria.core.network.application.IFileInfo;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

/**
 * Singleton panel with a private constructor and a null layout. Each child is placed with explicit
 * bounds, and resizeComponents moves those bounds when the frame size changes.
 */
public class AccountFiles extends JPanel implements Serializable {

	private static final long serialVersionUID = -9157250884662948802L;
	private static Logger log = Logger.getLogger(AccountFiles.class);
	/**
	 * Read once, when the class loads, from the default calendar's time zone. updateRefreshURL
	 * sends it as userLocalTimeZoneId, so a time zone change while the program runs is not picked
	 * up.
	 */
	public static final String timeZoneId = Calendar.getInstance().getTimeZone().getID();
	/**
	 * Built by updateRefreshURL and read right after by createRecord, which skips the request
	 * while it is empty. clearAccountFilesMap resets it to "".
	 */
	private static String accountFilesStatusURL;
	private JComboBox accountsJCombobox;
	/**
	 * Holds every row currently loaded. Server rows are keyed by upload id and drive rows by drive
	 * file id, so one map can hold both kinds under different keys. The constructor replaces
	 * whatever map was set here before.
	 */
	public static Map<String, RecordGUI> accountFilesMap = new HashMap<String, RecordGUI>();
	/**
	 * Stays null until the first search. getFileteredaccountFilesMap falls back to the full map
	 * when this is null, or empty while the search text is empty, so a search that matches nothing
	 * leaves sorting and select-all with no rows.
	 */
	private Map<String, RecordGUI> filteredMap = null;
	/**
	 * The lazily created singleton. The static add methods and the inner runnables reach the panel
	 * through this field.
	 */
	private static AccountFiles accountFiles;
	/**
	 * The Box inside the scroll pane that holds the row components. It is static so the static add
	 * methods can insert rows, and it is assigned only in the constructor.
	 */
	private static Box verticalBox;
	private static String userEmail;
	/**
	 * Share and Delete toolbar labels. They are shown while at least one row is checked and hidden
	 * when the selection is cleared, shared or deleted.
	 */
	private static JLabel shareLabel;
	private static JLabel deleteLabel;
	private JButton button;
	private JButton buttonRemove;
	/**
	 * Sort direction passed to every TrayApp.sortGrid call. Only the header click handlers change
	 * it.
	 */
	private boolean ascending;
	private JTextField txtSearch;
	private JCheckBox outboxCheckBox;
	private boolean selected;
	/**
	 * Number of checked rows, kept by enablePrefOptions. It never goes below zero, and the
	 * select-all box is unchecked when it returns to zero.
	 */
	private int count;
	JCheckBox chckbxNewCheckBox_1;
	private JButton lblName;
	/**
	 * Set by the account combo listener. refreshGrid checks it for null, but ThreadSchedular.run,
	 * getDriveAccessService and exploreFolderFiles read it without a check, so an account must be
	 * chosen first.
	 */
	private UserAccount selectedAccount =null;
	private JButton button_1;
	private JButton button_2;
	private JScrollPane scrollPane;
	/**
	 * Folder id given to the last loadDriveFiles or loadrefreshFiles call. A null id lists the
	 * root. The REFRESH action and the delete runnables re-list this folder.
	 */
	private String curruntfolderId;
	private JLabel lblNewLabel_1;
	/**
	 * Running count of rows added minus rows removed. It is static and shared across all load
	 * paths. reDesignGrid and resizeComponents use it to choose between a short grid and a
	 * full-height grid with a scroll bar.
	 */
	public static int totalUploads = 0;
	private JLabel homeLabel;
	/**
	 * Number of rows added whose status label read "Open". It feeds the "Total: added/opened" text
	 * in lblTotal.
	 */
	public static int downloaded = 0;
	private JLabel lblTotal;
	private JButton btnNewButton;
	private JButton button_3;
	private JButton button_4;
	private JButton refreshLabel;
	private int sPage=0;
	private UploadBean currentOpenedFolder;
	private JLabel lblCountrecived ;
	private Box horizontalBox_1 ;
	private JLabel lblOf;
	private JLabel lblTotalcount ;
	/**
	 * Last sort key chosen: "file name", "status" or "date". It stays null until a header click or
	 * sortAccountUploadsGrid sets it.
	 */
	private String sortBy;
	/**
	 * Non-empty while an account is selected. The search handlers key filteredMap by upload id
	 * when it is set and by drive file id when it is empty; the Delete label takes the drive
	 * dialog path when it is empty.
	 */
	private String accountId;
	private JLabel arrowLabel;
	private JLabel folderLabel;
	/**
	 * Resources from the most recent drive metadata call. loadrefreshFiles briefly swaps in only
	 * the new entries so addDriveFilesInGrid adds just those, then restores the full list.
	 */
	private List<ExtendedResourceBean> idriveFiles;
	

	private JPanel panel_4;
	private JPanel panel_3;
	/**
	 * Drive file id entries that the delete runnables remove after a remote delete.
	 * loadrefreshFiles uses its own local map of the same name instead of this field.
	 */
	private Map<String,String> curruntDriveFiles = new HashMap<String,String>();
	public Map<String, String> getCurruntDriveFiles() {
		return curruntDriveFiles;
	}

	public void setCurruntDriveFiles(Map<String, String> curruntDriveFiles) {
		this.curruntDriveFiles = curruntDriveFiles;
	}

	public JButton getRefreshLabel() {
		return refreshLabel;
	}

	public void setRefreshLabel(JButton refreshLabel) {
		this.refreshLabel = refreshLabel;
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
	 * Set to the current time by every updateRefreshURL call.
	 */
	private Date refreshAccountFilesTmstmpFrom;
	private JPanel panel;
	private JPanel panel_5;
	private JPanel panel_6;

/**
 * Stretches the panel to the frame's current size, then repositions the children whose widths
 * depend on it.
 */
public void resizeAccountFiles(){
	
	this.setBounds(getX(), getY(), SBFrame.getWidth(), SBFrame.getHeight());
	resizeComponents();
	
}

/**
 * Wraps resizeAccountFiles so it can be handed to a thread or queue. The lock is on this runnable
 * only, so separate instances do not wait for each other.
 */
class ResizeAccountFiles implements Runnable {
	@Override
	public synchronized void run() {
		resizeAccountFiles();
	}

}

/**
 * Widths come from the frame width minus fixed margins. For a frame 800 by 600: separators are 670
 * wide, the scroll pane 682, and with more than 9 rows the scroll pane is 600 - 203 = 397 high
 * with its scroll bar always shown.
 */
public void resizeComponents(){
	panelSeperator.setBounds(panelSeperator.getX(), panelSeperator.getY(), SBFrame.getWidth()-130, panelSeperator.getHeight());
	panel_3.setBounds(panel_3.getX(), panel_3.getY(), SBFrame.getWidth()-130, panel_3.getHeight());
	// This threshold is "more than 9", while reDesignGrid switches at 9 rows. At exactly 9 rows
	// the two methods therefore choose different scroll bar policies.
	if(totalUploads > 9){
		scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(),SBFrame.getWidth()-130+12, SBFrame.getHeight() - 203);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	}else{
		scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(), SBFrame.getWidth()-130+12, scrollPane.getHeight());
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
	}
	// The call on the next line overwrites this x, so the loader sits at half the frame width
	// minus 110. For an 800 wide frame that is 290.
	lblNewLabel_1.setBounds((SBFrame.getWidth()/2)-150, lblNewLabel_1.getY(), lblNewLabel_1.getWidth(), lblNewLabel_1.getHeight());
	lblNewLabel_1.setBounds((SBFrame.getWidth()/2)-110, lblNewLabel_1.getY(), lblNewLabel_1.getWidth(), lblNewLabel_1.getHeight());
	
	// Windows uses a 130 margin, like the separators above. Other systems keep 116, which makes
	// the toolbar 14 pixels wider.
	panel_5.setBounds(panel_5.getX(), panel_5.getY(), SBFrame.getWidth()-116, panel_5.getHeight());
	if(OSDetector.isWindows()){
		panel_5.setBounds(panel_5.getX(), panel_5.getY(), SBFrame.getWidth()-130, panel_5.getHeight());
	}
	panel_4.setBounds(panel_4.getX(), panel_4.getY(), SBFrame.getWidth()-155, panel_4.getHeight());
	// getWidth() here already returns the frame width set by resizeAccountFiles or resize. The
	// header panel is therefore that width plus SBFrame.getResizeWidth().
	panel.setBounds(panel.getX(), panel.getY(), getWidth()+SBFrame.getResizeWidth(), panel.getHeight());
	// Keeps the received/total counter 158 pixels in from the right edge of the frame.
	horizontalBox_1.setBounds(SBFrame.getWidth()-158, horizontalBox_1.getY(), horizontalBox_1.getWidth(), horizontalBox_1.getHeight());
	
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

	public JComboBox getAccountsJCombobox() {
		return accountsJCombobox;
	}

	public void setAccountsJCombobox(JComboBox accountsJCombobox) {
		this.accountsJCombobox = accountsJCombobox;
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
	
	
	public static Map<String, RecordGUI> getAccountFilesMap() {
		return accountFilesMap;
	}

	public static void setAccountFilesMap(Map<String, RecordGUI> accountFilesMap) {
		AccountFiles.accountFilesMap = accountFilesMap;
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
	
	
	
	private JPanel panelSeperator;
	
	/**
	 * Full reset before a new load. It empties the grid and both maps, zeroes the counters and
	 * labels, clears the search, hides Share and Delete, and disables select-all until a row is
	 * added again. It also clears accountId and userEmail, so callers that need them, such as
	 * ThreadSchedular.run, set them again afterwards.
	 */
	public void clearAccountFilesMap() {
		accountFilesMap.clear();
		verticalBox.removeAll();
		verticalBox.repaint();
		verticalBox.revalidate();
		lblCountrecived.setText("0");
		lblTotalcount.setText("0");
		this.getTxtSearch().setText("");
		lblNewLabel_1.setVisible(true);
		// The map was just cleared, so when no search map is active this second clear hits the
		// same empty map. When a search map is active, it empties that one too.
		if (this.getFileteredaccountFilesMap()!=null) {
			this.getFileteredaccountFilesMap().clear();
		}
		this.downloaded = 0;
		this.totalUploads = 0;
		this.count=0;
		this.getLblTotal().setText("");
		txtSearch.setText("");
		// The add methods enable select-all again as soon as a row is added. Until then,
		// select-all cannot act on an empty grid.
		chckbxNewCheckBox_1.setEnabled(false);
		accountFilesStatusURL = "";
		accountId = null;
		userEmail="";
		getAccountFiles().getButton().setVisible(true);
		getAccountFiles().getButtonRemove().setVisible(false);
		getShareLabel().setVisible(false);
		getDeleteLabel().setVisible(false);
		// The service window may not exist yet, so its upload counts are reset only when it is
		// running.
		if(ServiceApp.getRuningServiceApp()!=null){
			ServiceApp.getRuningServiceApp().setAccountUploadsTotalCount(0);
			ServiceApp.getRuningServiceApp().setAccountUploadsPendingCount(0);
		}
	}
	/**
	 * Lighter reset that removes rows from the map and the box only. Counters, labels, search text
	 * and selection are left as they are.
	 */
	public void cleanAccountUploads(){
		accountFilesMap.clear();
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

	public static JLabel getShareLabel() {
		return shareLabel;
	}

	public static void setShareLabel(JLabel shareLabel) {
		AccountFiles.shareLabel = shareLabel;
	}

	public static JLabel getDeleteLabel() {
		return deleteLabel;
	}

	public static void setDeleteLabel(JLabel deleteLabel) {
		AccountFiles.deleteLabel = deleteLabel;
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
	 * Creates the panel on first call, without locking, so the first call should come from one
	 * thread. The constructor also assigns the static verticalBox, which the static add methods
	 * need.
	 */
	public static AccountFiles getAccountFiles() {
		if(accountFiles==null){
			accountFiles= new AccountFiles();
		}
		return accountFiles;
	}
	


	public JLabel getLblNewLabel_1() {
		return lblNewLabel_1;
	}

	public void setLblNewLabel_1(JLabel lblNewLabel_1) {
		this.lblNewLabel_1 = lblNewLabel_1;
	}

	/**
	 * Create the panel.
	 */
	private AccountFiles() {		
		setAutoscrolls(true);
		setMinimumSize(new Dimension(480, 305));
		setBackground(new Color(248, 248, 255));
		setBorder(null);
		setLayout(null);
        setOpaque(false);
	setLayout(null);
	
	
	// Replaces any map set earlier through setAccountFilesMap with a new empty one.
	accountFilesMap = new HashMap<String, RecordGUI>();
	
	// Header area with the breadcrumb, the toolbar (panel_5) and the column header row (panel_4).
	panel = new JPanel();
	panel.setBorder(new MatteBorder(0, 0, 0, 0, SystemColor.scrollbar));
	panel.setPreferredSize(new Dimension(450, 50));
	panel.setOpaque(false);
	panel.setBounds(new Rectangle(10, 3, 572, 119));
	panel.setAlignmentY(Component.TOP_ALIGNMENT);
	panel.setAlignmentX(Component.LEFT_ALIGNMENT);
	add(panel);
	panel.setLayout(null);
	
	
	// Column header row. Cell strings such as "2, 1" and "12, 1" index the 14 columns defined
	// here, or their Mac replacement below.
	panel_4 = new JPanel();
	panel_4.setOpaque(false);
	panel_4.setBounds(-3, 72, 530, 46);
	panel.add(panel_4);
	panel_4.setLayout(new FormLayout(new ColumnSpec[] {
			ColumnSpec.decode("75px"),
			ColumnSpec.decode("center:50px"),
			ColumnSpec.decode("max(79dlu;pref):grow(2)"),
			ColumnSpec.decode("right:default:grow"),
			ColumnSpec.decode("max(23dlu;default):grow"),
			ColumnSpec.decode("3dlu:grow"),
			new ColumnSpec(ColumnSpec.CENTER, Sizes.bounded(Sizes.PREFERRED,
					Sizes.constant("43dlu", true), Sizes.constant("35dlu", true)), 0),
			ColumnSpec.decode("left:10dlu"),
			ColumnSpec.decode("left:42px:grow"),
			ColumnSpec.decode("left:56px:grow"),
			ColumnSpec.decode("left:max(4dlu;default):grow"),
			ColumnSpec.decode("left:45px"),
			ColumnSpec.decode("left:3px:grow"),
			ColumnSpec.decode("left:max(1dlu;default):grow"),},
		new RowSpec[] {
			RowSpec.decode("50px:grow"),}));
	
	// On Mac the layout is replaced before any child is added, so the same cell indices fall into
	// columns of different widths.
	if(OSDetector.isMac()){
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
	}
	
	// Select-all box. It starts enabled, is disabled by clearAccountFilesMap, and is enabled again
	// by the first added row.
	chckbxNewCheckBox_1 = new JCheckBox("");
	chckbxNewCheckBox_1.setMargin(new Insets(1, 6, 4, 2));
	panel_4.add(chckbxNewCheckBox_1, "1, 1");
	chckbxNewCheckBox_1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	chckbxNewCheckBox_1.setAlignmentY(Component.TOP_ALIGNMENT);
	chckbxNewCheckBox_1.setSelectedIcon(new ImageIcon(AccountFiles.class.getResource("/images/multi-select-box-checked.png")));
	chckbxNewCheckBox_1.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/multi-select-box.png")));
	chckbxNewCheckBox_1.setOpaque(false);
	
	// Never added to a container; it only stores the next sort direction. It starts unchecked, so
	// the first header click sorts descending and checks it, and the next click sorts ascending.
	// All three headers share it, so switching column keeps alternating the direction.
	JCheckBox chckbxNewCheckBox = new JCheckBox("Descending");
	
	lblName = new JButton();
	lblName.setMargin(new Insets(8, 14, 2, 14));
	panel_4.add(lblName, "2, 1");
	lblName.setOpaque(false);
	// Name header: shows its own direction arrow, hides the other two arrows, marks itself active
	// by icon, flips the direction, then sorts only the rows that match the current search by
	// "file name".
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
				
			// While a search is active, only the matching rows are put back into the box and
			// sorted.
			Map<String, RecordGUI> searchedMap = getFileteredaccountFilesMap();
			TrayApp.sortGrid(searchedMap, "file name", isAscending(), verticalBox, accountFiles, "ACCOUNTS");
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
		
	
	// Direction arrow for the name column. Its listener is empty, so it only shows the direction
	// set by the name header.
	btnNewButton = new JButton("");
	btnNewButton.setMargin(new Insets(2, 2, 2, 14));
	panel_4.add(btnNewButton, "3, 1, left, default");
	btnNewButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

	
		
		}
	});
	btnNewButton.setBorderPainted(false);
	btnNewButton.setFocusable(false);
	btnNewButton.setVisible(false);
	btnNewButton.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/sorting-dec.png")));
	btnNewButton.setAlignmentY(Component.TOP_ALIGNMENT);
	btnNewButton.setContentAreaFilled(false);
		
	
	// Status header. It follows the same steps as the name header, with the arrow in button_3 and
	// the key "status".
	button_1 = new JButton();
	button_1.setMargin(new Insets(7, 5, 2, 10));
	panel_4.add(button_1, "7, 1, center, default");
	button_1.setOpaque(false);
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
			
			Map<String, RecordGUI> searchedMap = getFileteredaccountFilesMap();
			TrayApp.sortGrid(searchedMap, "status", isAscending(), verticalBox, accountFiles, "ACCOUNTS");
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
	
	
	button_3 = new JButton("");
	button_3.setMargin(new Insets(2, 8, 2, 10));
	panel_4.add(button_3, "8, 1, left, default");
	button_3.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

	
		
		}
	});
	button_3.setBorderPainted(false);
	button_3.setFocusable(false);
	button_3.setVisible(false);
	button_3.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/sorting-dec.png")));
	button_3.setAlignmentY(Component.TOP_ALIGNMENT);
	button_3.setContentAreaFilled(false);
	
		
	
	
	// Date header. It starts with the active icon and its arrow button_4 starts visible, matching
	// the date order applied after each drive load.
	button_2 = new JButton();
	button_2.setMargin(new Insets(8, 14, 2, 14));
	panel_4.add(button_2, "12, 1, left, default");
	button_2.setOpaque(false);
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
			Map<String, RecordGUI> searchedMap = getFileteredaccountFilesMap();
						
			TrayApp.sortGrid(searchedMap, "date", isAscending(), verticalBox, accountFiles, "ACCOUNTS");
			setSortBy("date");
		}
	});
	button_2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	button_2.setDisabledIcon(new ImageIcon(AccountFiles.class.getResource("/images/time3.png")));
	button_2.setRolloverIcon(new ImageIcon(AccountFiles.class.getResource("/images/time2.png")));
	button_2.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/time1.png")));
	button_2.setContentAreaFilled(false);
	button_2.setBorderPainted(false);
	button_2.setFocusable(false);
	button_2.setForeground(new Color(171, 173, 179));
	button_2.setFont(new Font("Segoe UI", Font.PLAIN, 13));
	
	
	button_4 = new JButton("");
	button_4.setMargin(new Insets(2, 2, 2, 2));
	panel_4.add(button_4, "13, 1, left, default");
	button_4.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

	
		
		}
	});
	button_4.setFocusable(false);
	button_4.setBorderPainted(false);
	button_4.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/sort-asc.png")));
	button_4.setAlignmentY(Component.TOP_ALIGNMENT);
	button_4.setContentAreaFilled(false);
		
	
	// Rebuilds the box from the search map. Each row's colour and checkbox follow select-all, and
	// enablePrefOptions counts checked rows from zero; for example, checking with 5 rows listed
	// leaves count at 5. Checking queues each row for sharing. Unchecking clears each row's file
	// list and the SendFile collection, and hides Share and Delete.
	chckbxNewCheckBox_1.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent arg0) {
					
				Map<String, RecordGUI> searchedMap = getFileteredaccountFilesMap();
				int count=0;
				verticalBox.removeAll();
				verticalBox.repaint();
				verticalBox.revalidate();
				// The reset makes the per-row enablePrefOptions calls give the number of listed
				// rows. When unchecking, each call finds count already at 0 and stays there.
				accountFiles.setCount(0);
				for(Map.Entry<String, RecordGUI> entry: searchedMap.entrySet()){
						count++;
						RecordGUI value = entry.getValue();
						if (chckbxNewCheckBox_1.isSelected()) {
							value.getVerticalBox_1().setBackground(value.getRowSelectColor());
							value.getPanel_row().setBackground(value.getRowSelectColor());
							shareLabel.setVisible(true);
							deleteLabel.setVisible(true);
							value.shareMultiFilesFromGUI();
						}else{	
							value.getVerticalBox_1().setBackground(value.getRowColor());
							value.getPanel_row().setBackground(value.getRowColor());
							shareLabel.setVisible(false);
							deleteLabel.setVisible(false);
							value.clearListOfFiles();
							SendFile.getSendFile().getFileCollection().clear();
						}
						value.getCheckBox().setSelected(chckbxNewCheckBox_1.isSelected());
						verticalBox.add(value);
						enablePrefOptions(value.getUpload(),chckbxNewCheckBox_1.isSelected());
					
				}
				// The final order comes from re-sorting the same rows by the current sortBy. A null
				// or unknown sortBy sorts by date.
				String sortKey = "file name".equals(getSortBy()) || "status".equals(getSortBy()) ? getSortBy() : "date";
				TrayApp.sortGrid(searchedMap, sortKey, isAscending(), verticalBox, accountFiles, "ACCOUNTS");
		
		}
	});
	

    // Holds the "Total: added/opened" text that the add methods write and clearAccountFilesMap
    // empties.
    lblTotal = new JLabel("Total: 0/0");
	
	panelSeperator = new JPanel();
	panelSeperator.setForeground(Color.WHITE);
	panelSeperator.setBackground(new Color(204, 204, 204));
	panelSeperator.setBounds(3, 31, 561, 1);
	panel.add(panelSeperator);
	
	// Right-to-left box holding the "received / total" counter in the top right corner.
	horizontalBox_1 = Box.createHorizontalBox();
	horizontalBox_1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	horizontalBox_1.setBounds(530, 86, 80, 16);
	panel.add(horizontalBox_1);
	
	// Shows how many rows are listed, or how many match the search.
	lblCountrecived = new JLabel("0");
	lblCountrecived.setHorizontalTextPosition(SwingConstants.LEADING);
	lblCountrecived.setFont(new Font("Segoe UI", Font.PLAIN, 12));
	lblCountrecived.setVisible(true);
	horizontalBox_1.add(lblCountrecived);
	
	 lblOf = new JLabel("/");
	lblOf.setHorizontalTextPosition(SwingConstants.LEADING);
	horizontalBox_1.add(lblOf);
	lblOf.setVisible(true);
	lblOf.setFont(new Font("Segoe UI", Font.PLAIN, 12));
	
	 // Shows the total: the service's upload count after createRecord, or the drive listing size
	 // after a drive load.
	 lblTotalcount = new JLabel("0");
	lblTotalcount.setHorizontalTextPosition(SwingConstants.LEADING);
	lblTotalcount.setHorizontalAlignment(SwingConstants.TRAILING);
	lblTotalcount.setFont(new Font("Segoe UI", Font.PLAIN, 12));
	horizontalBox_1.add(lblTotalcount);
	
	
	// Bound with WHEN_IN_FOCUSED_WINDOW, so Escape anywhere in the window empties the search text.
	// setText fires no key event, so the grid is filtered again only when the Escape release
	// reaches the field's key listener, as it does when the field has focus.
	final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
	final Action escapeAction = new AbstractAction() {
			private static final long serialVersionUID = -95267738366336649L;

			public void actionPerformed(ActionEvent e) {
				txtSearch.setText("");
			}
	};
	
	// Breadcrumb root. A click hides the received counter and the breadcrumb, shows the spinner,
	// and lists the drive root on a new thread through the HOME action.
	homeLabel = new JLabel("Home");
	homeLabel.setBounds(2, 8, 56, 14);
	homeLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	homeLabel.setForeground(new Color(67, 154, 234));
	homeLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
	panel.add(homeLabel);
	homeLabel.addMouseListener(new MouseListener() {
		
		@Override
		public void mouseReleased(MouseEvent arg0) {
			
		}
		
		@Override
		public void mousePressed(MouseEvent arg0) {
			
		}
		
		@Override
		public void mouseExited(MouseEvent paramMouseEvent) {
			
			homeLabel.setForeground(new Color(67, 154, 234));
		}
		
		@Override
		public void mouseEntered(MouseEvent paramMouseEvent) {
			homeLabel.setForeground(new Color(41, 121, 212));
			
		}
		
		@Override
		public void mouseClicked(MouseEvent arg0) {
			
			lblCountrecived.setVisible(false);;
			lblOf.setVisible(false);;
			// Both parts are hidden only when both are currently visible.
			if(folderLabel.isVisible() && arrowLabel.isVisible()){
				arrowLabel.setVisible(false);
				folderLabel.setVisible(false);
			}	
			addLoadingLabel();
			new Thread(new ObvoRiaFilesThread("HOME")).start();
		}
	});
	
	arrowLabel = new JLabel(">");
	arrowLabel.setVisible(false);
	arrowLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	arrowLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
	arrowLabel.setBounds(43, 8, 20, 14);
	panel.add(arrowLabel);
	
	// Folder part of the breadcrumb. refreshGrid compares its text with Constant.APPLICATION_NAME
	// to choose between reloading server uploads and re-listing the drive folder.
	folderLabel = new JLabel("ObvoRia"); 
	folderLabel.setVisible(false);
	folderLabel.setForeground(new Color(67, 154, 234));
	folderLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
	folderLabel.setBounds(59, 8, 326, 14);
	panel.add(folderLabel);
	
	panel_3 = new JPanel();
	panel_3.setForeground(Color.WHITE);
	panel_3.setBackground(new Color(204, 204, 204));
	panel_3.setBounds(2, 108, 565, 1);
	panel_3.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.textHighlight));
	panel.add(panel_3);
	
	// Toolbar with Refresh, Share, Delete, the account combo, the search field and the search
	// icons. On Mac it is 26 pixels narrower.
	panel_5 = new JPanel();
	panel_5.setBackground(Color.WHITE);
	panel_5.setBounds(2, 39, 570, 31);
	if(OSDetector.isMac()){
		panel_5.setBounds(2, 39, 544, 31);
	}
	panel.add(panel_5);
	panel_5.setLayout(new FormLayout(new ColumnSpec[] {
			ColumnSpec.decode("max(59dlu;default)"),
			ColumnSpec.decode("max(31dlu;default)"),
			ColumnSpec.decode("max(34dlu;default)"),
			ColumnSpec.decode("4dlu:grow"),
			ColumnSpec.decode("max(67dlu;default)"),
			FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			ColumnSpec.decode("max(36dlu;default):grow"),
			ColumnSpec.decode("max(15dlu;default)"),
			ColumnSpec.decode("max(7dlu;default)"),},
		new RowSpec[] {
			FormFactory.RELATED_GAP_ROWSPEC,
			RowSpec.decode("default:grow"),}));
			
	// Either branch replaces the layout set just above before any child is added, so the "1, 2" to
	// "8, 2" cells below refer to the layout chosen here.
	if(OSDetector.isMac()){
		panel_5.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("max(30dlu;default)"),
				ColumnSpec.decode("max(26dlu;default)"),
				ColumnSpec.decode("max(28dlu;default)"),
				ColumnSpec.decode("13dlu:grow"),
				ColumnSpec.decode("max(116dlu;default)"),
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				ColumnSpec.decode("max(35dlu;default):grow"),
				ColumnSpec.decode("max(15dlu;default)"),
				ColumnSpec.decode("max(2dlu;default)"),},
			new RowSpec[] {
				FormFactory.RELATED_GAP_ROWSPEC,
				RowSpec.decode("default:grow"),}));
	}else{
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
	
	Box horizontalRefreshBox = Box.createHorizontalBox();
	panel_5.add(horizontalRefreshBox, "1, 2");
	
	// Shows the wait message on the event thread. refreshGrid then starts the reload on a new
	// thread, or stops the wait at once when no account is selected.
	refreshLabel = new JButton("Refresh");
	refreshLabel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			
			ServiceApp.getRuningServiceApp().setProcessing("Please Wait.. ");
			refreshGrid();
			}
	});
	refreshLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/loading.png")));
	refreshLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
	refreshLabel.setBorder(null);
	refreshLabel.setOpaque(true);
	refreshLabel.setFocusable(false);
	refreshLabel.setBorderPainted(false);
	refreshLabel.setContentAreaFilled(false);
	refreshLabel.setBounds(24, 3, 21, 21);
	refreshLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	// Press, release and exit all set the same icon, so the button's look does not change under
	// the mouse.
	refreshLabel.addMouseListener(new MouseAdapter() {
	@Override
	public void mouseClicked(MouseEvent arg0) {
	}
	@Override
	public void mouseReleased(MouseEvent arg0) {
		refreshLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/loading.png")));
	}
	@Override
	public void mouseExited(MouseEvent arg0) {
		refreshLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/loading.png")));
	}
	@Override
	public void mousePressed(MouseEvent arg0) {
		refreshLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/loading.png")));
	}
});
	horizontalRefreshBox.add(refreshLabel);
	Box horizontalShareBox = Box.createHorizontalBox();
	panel_5.add(horizontalShareBox, "2, 2");
	
	// Share label. A click hands the checked files to RecordGUI's shared collection, then hides
	// both toolbar labels and unchecks every row.
	shareLabel = new JLabel("Share");
	shareLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/share-icon.png")));
	shareLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
	shareLabel.setBounds(24, 4, 21, 21);
	if(OSDetector.isMac()){
		shareLabel.setBounds(15, 4, 21, 21);
	}
	shareLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	
	shareLabel.addMouseListener(new MouseListener() {
		
		@Override
		public void mouseReleased(MouseEvent arg0) {
			shareLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/share-icon.png")));
		}
		
		@Override
		public void mousePressed(MouseEvent e) {
			shareLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/share-icon_small.png")));
			
		}
		
		@Override
		public void mouseExited(MouseEvent arg0) {
			shareLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/share-icon.png")));
		}
		
		@Override
		public void mouseEntered(MouseEvent e) {
			
		}
		
		@Override
		public void mouseClicked(MouseEvent e) {
			
			// The files are collected before clearSelection runs, because clearing unchecks the
			// rows the collection is built from.
			RecordGUI.addSharedFileInCollection();
			shareLabel.setVisible(false);
			deleteLabel.setVisible(false);
			AccountFiles.this.clearSelection();			
		}
	});
	shareLabel.setVisible(false);
	horizontalShareBox.add(shareLabel);
	
	Box horizontalDeleteBox = Box.createHorizontalBox();
	panel_5.add(horizontalDeleteBox, "3, 2");
	
	// Delete label. With no account id it opens the drive delete dialog without a row; otherwise
	// it deletes every checked row in the background.
	deleteLabel = new JLabel("Delete");
	deleteLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/delete-icon.png")));
	deleteLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
	deleteLabel.setBounds(24, 3, 21, 21);
	if(OSDetector.isMac()){
		deleteLabel.setBounds(20, 3, 21, 21);
	}
	deleteLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	deleteLabel.addMouseListener(new MouseListener() {
		
		@Override
		public void mouseReleased(MouseEvent arg0) {
			deleteLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/delete-icon.png")));
		}
		
		@Override
		public void mousePressed(MouseEvent e) {
			deleteLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/delete-icon_small.png")));
			
		}
		
		@Override
		public void mouseExited(MouseEvent arg0) {
			deleteLabel.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/delete-icon.png")));		
		}
		
		@Override
		public void mouseEntered(MouseEvent e) {
			
		}
		
		@Override
		public void mouseClicked(MouseEvent e) {
			if(StringUtils.isEmpty(accountId)){
				new DeleteDriveFileOption(null);
			}else{
				deleteFileFromDrive();
			}	
		}
		
	});
	deleteLabel.setVisible(false);
	horizontalDeleteBox.add(deleteLabel);
	
	// Items are Item objects wrapping a UserAccount. Choosing one clears the grid and loads that
	// account's uploads.
	accountsJCombobox = new JComboBox();
	panel_5.add(accountsJCombobox, "5, 2, default, center");
	
	if(OSDetector.isMac()){
		// On Mac the combo is added again to the same panel with a two-column span. Swing removes
		// a component from its parent before adding it again, so only the Mac constraint applies.
		panel_5.add(accountsJCombobox, "4, 2, 2, 1, default, center");
	}
	accountsJCombobox.setFocusable(false);
	accountsJCombobox.setOpaque(false);
	accountsJCombobox.setRequestFocusEnabled(false);
	accountsJCombobox.setFont(new Font("Segoe UI", Font.PLAIN, 13));
	accountsJCombobox.addItemListener(new ItemListener() {
		// A selection change fires a DESELECTED and a SELECTED event, and both see the new item.
		// The first event switches the account; the second finds that account already selected and
		// returns after only resetting the spinner.
		public void itemStateChanged(ItemEvent e) {
			
			addLoadingLabel();
			JComboBox comboBox = (JComboBox) e.getSource();
			Item item = (Item) comboBox.getSelectedItem();
			if(item!=null && item.getUa()!=null){
				UserAccount account = item.getUa();
				if(getSelectedAccount()!=null && getSelectedAccount().equals(account)){
					return;
				}else{
					setSelectedAccount(account);
					comboBox.setToolTipText(account.getDriveType() + "(" + account.getUsername() + ")");
					// Drive types containing "SBDRIVE" hide the Home link, since that account has
					// no drive folder tree to browse.
					if(getSelectedAccount().getDriveType().contains("SBDRIVE")){
						homeLabel.setVisible(false);
					}else{
						homeLabel.setVisible(true);
					}
					clearAccountFilesMap();
					arrowLabel.setVisible(false);
					folderLabel.setVisible(false);
					setAccountId(getSelectedAccount().getId());
					userEmail = getSelectedAccount().getOwnerId();
					// The thread group tags the audit action for this load. The thread is
					// registered in CommonThreadList before it starts.
					ThreadGroup group = new ThreadGroup("refreshAccountFiles");
					AuditHelper auditHelper = new AuditHelper("BTN_REFRESH_FILES", "REFRESH_FILES");
					AuditHelper.setUserActions(group, auditHelper);
					
					ThreadSchedular t = new ThreadSchedular(getAccountId());
					
					Thread refreshFilesThread = new Thread(group, t);
					CommonThreadList.getThreadList().add(refreshFilesThread);
					refreshFilesThread.start();  
				}
				
			}
		}
	});
	
	  	    
	
	txtSearch = new JTextField();
	panel_5.add(txtSearch, "7, 2");
	txtSearch.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
	txtSearch.getActionMap().put("ESCAPE", escapeAction);
	txtSearch.setOpaque(false);
	txtSearch.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	txtSearch.setBorder(null);
	txtSearch.setAlignmentX(Component.LEFT_ALIGNMENT);
	txtSearch.setAutoscrolls(false);
	txtSearch.setFont(new Font("Dialog", Font.PLAIN, 11));
	if(OSDetector.isMac()){
		txtSearch.setUI(new HintTextFieldUI("  Search", true, new Color(171, 173, 179),Constant.WATERMARK_FONT));
	}else{
		txtSearch.setUI(new HintTextFieldUI("Search", true, new Color(171, 173, 179),Constant.WATERMARK_FONT));
	}
	txtSearch.setToolTipText("Search");
	txtSearch.setColumns(10);
		
	panel_6 = new JPanel();
	panel_6.setOpaque(false);
	panel_5.add(panel_6, "8, 2, fill, fill");
	panel_6.setLayout(null);
	
	// Search icon, shown while no filter is active. Its listener is empty; filtering happens on
	// key release in the field.
	button = new JButton("");
	button.setBounds(2, 7, 14, 14);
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
	button.setToolTipText("Search");
	button.setOpaque(false);
	button.setBorderPainted(false);
	
	// Clear icon, shown while a filter is active. Its handler empties the text and lists every row
	// again.
	buttonRemove = new JButton("");
	buttonRemove.setBounds(0, 4, 14, 14);
	buttonRemove.setToolTipText("Clear");
	panel_6.add(buttonRemove);
	// The text is cleared before filtering, and every string contains "", so every row is re-added
	// and the filter holds all rows keyed as in accountFilesMap.
	buttonRemove.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent arg0) {
			
			txtSearch.setText("");
			int rowCount = 0;
			verticalBox.removeAll();
			verticalBox.repaint();
			verticalBox.revalidate();
			// removeSearch followed by showSearch later in this handler leaves the search icon
			// visible and the clear icon hidden.
			removeSearch();
			filteredMap= new HashMap<String, RecordGUI>();
			for (Map.Entry<String, RecordGUI> entry : accountFilesMap.entrySet()) {
				RecordGUI value = entry.getValue();
				if (value.getFileNameLable().getText().toLowerCase().contains(txtSearch.getText().toLowerCase())){
					verticalBox.add(value);
					rowCount++;
					if(!StringUtils.isEmpty(accountId)){
						filteredMap.put(value.getUpload().getId(), value);
					}else{
						filteredMap.put(value.getUpload().getDriveFileID(), value);
					}
				}
			}
			reDesignGrid(rowCount);
			showSearch();
			// With the text empty, the three assignments end on the search map's size, which now
			// holds every row. For example, 12 loaded rows show "12".
			lblCountrecived.setText(rowCount+"");
			if (StringUtils.isEmpty(txtSearch.getText())) {
				lblCountrecived.setText(totalUploads+"");
				Map<String, RecordGUI> searchedMap = getFileteredaccountFilesMap();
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
	txtSearch.addKeyListener(new KeyAdapter() {
		// Runs on every key release, including arrows and modifier keys. It rebuilds the box from
		// the full map using a case-insensitive contains test on three row labels. An empty text
		// matches every row.
		@Override
		public void keyReleased(KeyEvent arg0) {

			if (StringUtils.isEmpty(txtSearch.getText())){	}
			
			button.setVisible(true);
			buttonRemove.setVisible(false);
			int rowCount = 0;
			verticalBox.removeAll();
			verticalBox.repaint();
			verticalBox.revalidate();
			// A new search map is built each time. When nothing matches a non-empty text it stays
			// empty, and sorting and select-all then act on no rows.
			filteredMap = new HashMap<String, RecordGUI>();
			if(!StringUtils.isEmpty(txtSearch.getText())){
				removeSearch();
			}
			for (Map.Entry<String, RecordGUI> entry : accountFilesMap.entrySet()) {
				RecordGUI value = entry.getValue();
				if (value.getFileNameLable().getText().toLowerCase().contains(txtSearch.getText().toLowerCase())
							  	|| value.getRecipientNameLable().getText().toLowerCase().contains(txtSearch.getText().toLowerCase())
							    || value.getLblNewLabel().getText().toLowerCase().contains(txtSearch.getText().toLowerCase())
				){
					verticalBox.add(value);
					rowCount++;
					if(!StringUtils.isEmpty(accountId)){
						filteredMap.put(value.getUpload().getId(), value);
					}else{
						filteredMap.put(value.getUpload().getDriveFileID(), value);
					}
					
				}
			}
			reDesignGrid(rowCount);
			lblCountrecived.setText(rowCount+"");
			if (StringUtils.isEmpty(txtSearch.getText())) {
				lblCountrecived.setText(totalUploads+"");
				Map<String, RecordGUI> searchedMap = getFileteredaccountFilesMap();
				lblCountrecived.setText(searchedMap.size()+"");
			}
			// Reorders the matches by date in the current direction, whatever sortBy holds. After
			// sorting by name and then typing, the rows appear in date order.
			TrayApp.sortGrid(filteredMap, "date", isAscending(), verticalBox, accountFiles, "ACCOUNTS");
			
		}
	});
	
	
	// Starts 45 pixels high. reDesignGrid and resizeComponents resize it as rows are added or
	// removed.
	scrollPane = new JScrollPane();
	scrollPane.setAlignmentY(Component.TOP_ALIGNMENT);
	scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
	scrollPane.setOpaque(false);
	scrollPane.setBorder(new MatteBorder(0, 0, 0, 0, SystemColor.textHighlight));
	scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
	scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	scrollPane.setBounds(10, 119, 572, 45);
	add(scrollPane);
	scrollPane.setPreferredSize(new Dimension(572, 422));
	scrollPane.getViewport().setOpaque(false);
	
	
	final Box verticalBox_1 = Box.createVerticalBox();
	verticalBox_1.setAlignmentY(Component.TOP_ALIGNMENT);
	verticalBox_1.setBorder(null);
	
	final JPanel panel_2 = new JPanel();
	
	final FlowLayout flowLayout_4 = (FlowLayout) panel_2.getLayout();
	flowLayout_4.setVgap(0);
	flowLayout_4.setHgap(0);
	
	panel_2.setAlignmentX(Component.LEFT_ALIGNMENT);
	panel_2.setAlignmentY(Component.TOP_ALIGNMENT);
	panel_2.setPreferredSize(new Dimension(500, 9));
	panel_2.setOpaque(false);
	verticalBox_1.add(panel_2);
	
	// Holds the rows and is the scroll pane's view. Rows are inserted at index 0, then reordered
	// by TrayApp.sortGrid.
	verticalBox = Box.createVerticalBox();
	verticalBox.setAlignmentY(Component.TOP_ALIGNMENT);
	scrollPane.setViewportView(verticalBox);
	
	// Loader label. It shows the spinner while loading and "No records found." after an empty
	// drive listing. It is visible while no rows are listed.
	lblNewLabel_1 = new JLabel("");
	lblNewLabel_1.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/loader.gif")));
	lblNewLabel_1.setForeground(new Color(105, 105, 105));
	lblNewLabel_1.setFont(new Font("Segoe UI", Font.PLAIN, 18));
	lblNewLabel_1.setBounds(272, 203, 311, 169);
	add(lblNewLabel_1);
}

/**
 * Puts back the spinner and clears any "No records found." text. It does not change the label's
 * visibility.
 */
public void addLoadingLabel(){
	lblNewLabel_1.setText("");
	lblNewLabel_1.setIcon(new ImageIcon(AccountFiles.class.getResource("/images/loader.gif")));
}
	
	public static void updateAccontFilesPrams(IConfigFile config) {
		
		// Sets the static userEmail from the config through Validation.getDecriptedMailId.
		// updateRefreshURL falls back to config.getEmailID() only while userEmail is empty.
		userEmail = Validation.getDecriptedMailId(config);
	}
	
	/**
	 * Builds the uploads URL with a fixed page size of 20. The keyword is UTF-8 encoded and each
	 * "+" for a space becomes "%20", so "my file" is sent as "my%20file". The account id is
	 * appended as is.
	 */
	public void updateRefreshURL(IConfigFile config, int sPage, String sKeyword, String accountId) {
		
		 if(config==null){
			 return;
		 }	
		 
		 int sBunch = 20;

		 // Both branches store the current time, so each call moves the timestamp to now.
		 if (getRefreshAccountFilesTmstmpFrom()==null) {
				setRefreshAccountFilesTmstmpFrom(new Date());
			 } else {
				setRefreshAccountFilesTmstmpFrom((new Date()));
		} 
		   
		 if (StringUtils.isEmpty(userEmail)) {
			 userEmail = config.getEmailID();
		} 
		accountFilesStatusURL = Constant.SERVER_CONTEXT_PATH+ 
	    "service/uploads.json?sBunch="+sBunch+"&sPage="+sPage+"&sKeyword="+URLEncoder.encode(sKeyword, StandardCharsets.UTF_8).replace("+", "%20")+"&accountId="+accountId+"&userLocalTimeZoneId="+timeZoneId;
	}
	
	
	
	// To refresh the fields on check and uncheck.
	public void enablePrefOptions(UploadBean upload, boolean isChecked) {
		
		// Counts checks and unchecks. With two rows checked, unchecking one leaves count 1 and the
		// labels shown; unchecking the other brings it to 0, which hides Share and Delete and
		// unchecks select-all.
		if (isChecked) {
			accountFiles.setCount(accountFiles.getCount() + 1);
			shareLabel.setVisible(isChecked);
			deleteLabel.setVisible(isChecked);
		} else {
			if (accountFiles.getCount()>0) {
				accountFiles.setCount(accountFiles.getCount() - 1);
			}
			
		}
		if (!isChecked && accountFiles.getCount()==0) {
			shareLabel.setVisible(isChecked);
			deleteLabel.setVisible(isChecked);
			accountFiles.chckbxNewCheckBox_1.setSelected(false);
		}
	}
	
	/**
	 * Same steps as resizeAccountFiles.
	 */
	public void resize() {
		this.setBounds(getX(), getY(), SBFrame.getWidth(), SBFrame.getHeight());
		resizeComponents();
	}
	
	/**
	 * With no account, only the wait message is stopped. With an account id, a breadcrumb showing
	 * the application folder reloads the server uploads, and any other folder re-lists the current
	 * drive folder through REFRESH. With an empty id, no reload starts.
	 */
	public void refreshGrid() {

		if(getSelectedAccount()==null){
			ServiceApp.stopPleaseWait();
			return;
		}
		if(!StringUtils.isEmpty(getSelectedAccount().getId())){
			System.out.println("ACCOUNT ID STATUS IN FUNCTION: " + getSelectedAccount().getId());
			if(Constant.APPLICATION_NAME.equals(folderLabel.getText()) && folderLabel.isVisible()){
				// Created through the singleton, so the runnable works on the shared panel.
				ThreadSchedular t = accountFiles.new ThreadSchedular(getSelectedAccount().getId());
				new Thread(t).start();
			}
			else{
				ThreadGroup group = new ThreadGroup("refresh_accounts_files");
				AuditHelper auditHelper = new AuditHelper("BTN_REFRESH_FILES", "REFRESH_FILES");
				AuditHelper.setUserActions(group, auditHelper);
				addLoadingLabel();
				new Thread(group, new ObvoRiaFilesThread("REFRESH")).start();
			}
		}
		System.out.println("ACCOUNT ID STATUS OUTSIDE THE FUNCTION : " + getSelectedAccount().getId());
		
	}
	
	/**
	 * Reloads the server uploads of the selected account on a tagged, registered thread. It is
	 * used after server-side deletes.
	 */
	public void refreshAccountFile() {
		
		
		ThreadGroup group = new ThreadGroup("refresh_accounts_files");
		AuditHelper auditHelper = new AuditHelper("BTN_REFRESH_FILES", "REFRESH_FILES");
		AuditHelper.setUserActions(group, auditHelper);
		
		ThreadSchedular t = new ThreadSchedular();
		
		Thread refreshFilesThread = new Thread(group, t);
	CommonThreadList.getThreadList().add(refreshFilesThread);
		refreshFilesThread.start();
	}
	
	public JLabel getLblTotal() {
		return lblTotal;
	}

	public static int getTotalUploads() {
		return totalUploads;
	}

	/**
	 * The check resets to zero and the next line assigns anyway, so the net effect is a plain
	 * assignment. The same holds for setDownloaded.
	 */
	public static void setTotalUploads(int totalUploads) {
		if (AccountFiles.totalUploads!=0) {
			AccountFiles.totalUploads=0;
		}
		AccountFiles.totalUploads = totalUploads;
	}

	public static int getDownloaded() {
		return downloaded;
	}

	public static void setDownloaded(int downloaded) {
		if (AccountFiles.downloaded!=0) {
			AccountFiles.downloaded=0;
		}
		AccountFiles.downloaded = downloaded;
	}	
	
	/**
	 * Copies the checked rows before the thread starts, so later selection changes do not alter
	 * this batch. The toolbar labels, count and select-all are reset at once, before the deletes
	 * finish.
	 */
	public void deleteFileFromDrive(){
		
		ThreadGroup group = new ThreadGroup("delete_acc_files");
		AuditHelper auditHelper = new AuditHelper("BTN_DELETE_ACCOUNT_FILE", "DELETE_ACCOUNT_FILE");
		AuditHelper.setUserActions(group, auditHelper);
		List<RecordGUI> rgui = new ArrayList<RecordGUI>();
		for(RecordGUI row:RecordGUI.getSelectedRows().values()){
			rgui.add(row);
		}
		RemoveOutboxRecord ror = new RemoveOutboxRecord(rgui);
		Thread removeOutboxRecordThread = new Thread(group, ror);
		removeOutboxRecordThread.start();
		shareLabel.setVisible(false);
		deleteLabel.setVisible(false);
		
		setCount(0);
		chckbxNewCheckBox_1.setSelected(false);
	}
	
	/* Sets the creation and shared timestamps locally before adding the upload
	 * to the grid.
	 */
	public static RecordGUI addAccountUploadRecord(UploadBean upload){
		
		// The created time is the local current time in day-month-year form, and sharedOn holds
		// only the time of day through DateUtils.
		DateFormat createdTmstmpFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
		String createdTmstmpDate = createdTmstmpFormat.format(new Date());
		String sharedOn = DateUtils.getPretyLocalDateTime(new Date(), "HH:mm:ss");
		upload.setCreatedTmstmp(createdTmstmpDate);
		upload.setSharedOn(sharedOn);
		return addAccountUploadFromServer(upload);
	}
	
	// Adds the upload to the grid; returns null if it is already in the map.
	public static RecordGUI addAccountUploadFromServer(UploadBean upload) {
		
		// Select-all is enabled and the loader hidden even when the id is already present and null
		// is returned.
		accountFiles.getChckbxNewCheckBox_1().setEnabled(true);
		accountFiles.lblNewLabel_1.setVisible(false);
		if (accountFilesMap.containsKey(upload.getId())) {
			return null;
		}
		RecordGUI recordGui = new RecordGUI(upload);
		recordGui.setAccount(true);
		recordGui.setGridObject(accountFiles);
		
		totalUploads++;
		
		// totalUploads was just incremented, so the else branch runs only if the counter was
		// negative before this row.
		if (totalUploads>0) {
		accountFiles.lblNewLabel_1.setVisible(false);
		} else {
			accountFiles.lblNewLabel_1.setVisible(true);
		}
		
		// The grid is resized only while the service window is running.
		if(ServiceApp.getRuningServiceApp()!=null){
			accountFiles.reDesignGrid(totalUploads);
		}
		
		
		// Inserted at the top. The order is rebuilt by the next sortGrid call.
		verticalBox.add(recordGui, 0);
		
		// if status is Open increase received
     	if (recordGui.getStatusLabel().getText().equalsIgnoreCase("Open")) {
     	      downloaded++;
     	}
		
		accountFiles.lblTotal.setText("Total: "+totalUploads+"/"+downloaded);
		accountFilesMap.put(upload.getId(), recordGui);
		return recordGui;
	}
	
	
	 /**
	  * Sorts every loaded row by date and records "date" as the current key. Any active search is
	  * ignored here.
	  */
	 public void sortAccountUploadsGrid(){
		setSortBy("date");
		TrayApp.sortGrid(accountFilesMap, "date", accountFiles.isAscending(), verticalBox, accountFiles,"ACCOUNTS");
	 }
	 
	 /**
	  * Re-sorts every loaded row by the given key. A null or unknown key sorts by date, as the
	  * select-all handler does.
	  */
	 public void handleGridAccordingMainCheckBox(String sortBy){
		 if ("file name".equals(sortBy)) {
					TrayApp.sortGrid(accountFilesMap, "file name", accountFiles.isAscending(), verticalBox, accountFiles, "ACCOUNTS");
		 }else if("status".equals(sortBy)){
					TrayApp.sortGrid(accountFilesMap, "status", accountFiles.isAscending(), verticalBox, accountFiles, "ACCOUNTS");
		 }else{
					TrayApp.sortGrid(accountFilesMap, "date",accountFiles.isAscending(), verticalBox, accountFiles, "ACCOUNTS");
		}
	 }
	
	/**
	 * Updates the counter and loader, optionally deletes the upload on the server, and removes it
	 * from the SmallViewShare grid. The caller removes the row from verticalBox and
	 * accountFilesMap.
	 */
	public void removeRecord(RecordGUI recGui, boolean updateServer){
		
		if(updateServer){
			recGui.deleteUploadOnServer();
		}
		totalUploads--;
		if (totalUploads<1) {
			lblNewLabel_1.setVisible(true);
		} else {
			lblNewLabel_1.setVisible(false);	
		}		
		SmallViewShare.removeFromMainGrid(recGui.getUpload());
	}
	
	/**
	 * Rows with an upload id are removed locally, and then the whole server list is reloaded. Rows
	 * without one go to the drive delete dialog instead.
	 */
	public void deleteRowFromGrid(RecordGUI recGui, boolean updateServer) {
		if (recGui.getUpload().getId() != null) {
			removeRecord(recGui, updateServer);
			verticalBox.remove(recGui);
			verticalBox.repaint();
			verticalBox.revalidate();
			accountFilesMap.remove(recGui.getId());
			accountFiles.reDesignGrid(totalUploads);
			refreshAccountFile();
		} else {
			new DeleteDriveFileOption(recGui);
		}

	}
	
	/**
	 * Fewer than 9 rows gives 53 pixels per row, so 4 rows make the pane 212 high with no scroll
	 * bar. From 9 rows on, the pane fills the frame; for 800 by 600 that is 682 by 397, with the
	 * scroll bar always shown and scrolling 15 pixels per step.
	 */
	private void reDesignGrid(int rowCount) {
		if(rowCount< 9) {
			scrollPane.setSize(scrollPane.getWidth(), (50*rowCount)+(3*rowCount));
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}else {
			final int scrollPaneMinWidth = SBFrame.getWidth() - (130-12);
			final int scrollPaneMinHeight = SBFrame.getHeight() - (120 + 78 + 5);
			scrollPane.setSize(scrollPaneMinWidth, scrollPaneMinHeight);
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.getVerticalScrollBar().setUnitIncrement(15);
		} 
	}
	
	/**
	 * Returns early when the config has no email address or no URL was built. Any exception is
	 * logged and the wait message removed, so a failed request leaves the grid as it was.
	 */
	public void createRecord(int sPage, String sKeyword, String accountId) {
		try {
			IConfigFile config = ConfigFile.getConfigFile(false);
			
			if(config.getEmailID()==null){
				return;
			}
			updateRefreshURL(config, sPage, sKeyword, accountId);
			if (StringUtils.isEmpty(accountFilesStatusURL)) {
				return;
			}			
			URL url = new URL(accountFilesStatusURL);
			
			System.out.println("ACCOUNTFILES URL: " +accountFilesStatusURL);
			// JsonHandler fetches the URL and handles the response for the "ACCOUNTS" view and the
			// "REFRESH_FILES" action.
			JsonHandler.updateJsonHandler(url, "ACCOUNTS", "REFRESH_FILES");
			if(ServiceApp.getRuningServiceApp()!=null){
				ServiceApp.getRuningServiceApp().removeProcessing();
			}
			
			// After the load, the received counter shows the row count and the total shows the
			// service's account upload count.
			lblCountrecived.setText(totalUploads +"");
			if(ServiceApp.getRuningServiceApp()!=null){
				lblTotalcount.setText(ServiceApp.getRuningServiceApp().getAccountUploadsTotalCount()+"");
			}
			
		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
			if(ServiceApp.getRuningServiceApp()!=null){
				ServiceApp.getRuningServiceApp().removeProcessing();
			}
		}
	}
	
	public boolean isAscending() {
		return ascending;
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * Clears the grid and reloads the selected account's server uploads. run reads the id from the
	 * selected account, not from the field set by the constructor.
	 */
	class ThreadSchedular implements Runnable {
		
		private String accountId;
		public ThreadSchedular(String accountId) {

			this.accountId = accountId;
		}
		public ThreadSchedular() {
			}
		

		@Override
		public void run() {
			
			clearAccountFilesMap();
			setAccountId(getSelectedAccount().getId());
			String folderName = null;
			// SBDRIVE accounts hide the breadcrumb. Other accounts show "> " plus the application
			// folder name, which refreshGrid later checks to choose this reload path again.
			if("SBDRIVE".equals(getSelectedAccount().getDriveType())){
				arrowLabel.setVisible(false);
				folderLabel.setVisible(false);
			}else{
				arrowLabel.setVisible(true);
			folderName = Constant.APPLICATION_NAME;
			folderLabel.setText(folderName);	
			folderLabel.setVisible(true);
			lblCountrecived.setVisible(true);
			lblOf.setVisible(true);
			}
			if(!StringUtils.isEmpty(getSelectedAccount().getId())){
				AccountFiles.this.createRecord(0, "", getSelectedAccount().getId());
			}
			// Clears the audit tag set for this thread group once the load ends.
			AuditHelper.clear();
		}
	}
	/**
	 * Unchecks every loaded row and paints it white, not with its own row colour. Callers hide
	 * Share and Delete themselves.
	 */
	public void clearSelection(){
		setCount(0);
		chckbxNewCheckBox_1.setSelected(false);
		for (Map.Entry<String, RecordGUI> entry : accountFilesMap.entrySet()) {
			RecordGUI value = entry.getValue();
			value.getCheckBox().setSelected(false);
			value.getVerticalBox_1().setBackground(Color.WHITE);
			value.getPanel_row().setBackground(Color.WHITE);
		}
	}
	
	/**
	 * Deletes the rows that were selected. Rows with an upload id go through removeRecord, which
	 * deletes them on the server. Rows with only a drive file id are deleted through the drive
	 * access service, and a failed delete is logged at info level and its row stays in the grid,
	 * with no success message.
	 */
	class RemoveOutboxRecord implements Runnable {
		private List<RecordGUI> recGui;
		
		public RemoveOutboxRecord(List<RecordGUI> rgui) {
			this.recGui = rgui;
		}

		@Override
		public void run() {
			// Server rows keyed by upload id stay in accountFilesMap here, because only the drive
			// file id key is removed below. The refreshAccountFile reload that follows clears and
			// refills the map.
			ServiceApp serviceApp=ServiceApp.getRuningServiceApp();
			if(serviceApp!=null){
				serviceApp.setProcessing("Deleting files...");
			}
			boolean removedServerRecord=false;
			boolean failed=false;
			for(RecordGUI value:recGui){
				if(value.getUpload()!=null && value.getUpload().getId()!=null){
					removeRecord(value, true);
					removedServerRecord=true;
				}else if(value.getUpload()!=null && value.getUpload().getDriveFileID()!=null){
					try {
						getDriveAccessService().deleteFile(value.getUpload().getDriveFileID());
						curruntDriveFiles.remove(value.getUpload().getDriveFileID());
						totalUploads--;
					} catch (Exception e) {
						log.info(e.getMessage());
						failed=true;
						continue;
					}
				}
				if(accountFilesMap.containsKey(value.getUpload().getDriveFileID())){
					accountFilesMap.remove(value.getUpload().getDriveFileID());
				}
				verticalBox.remove(value);
			}
			chckbxNewCheckBox_1.setSelected(false);
			verticalBox.repaint();
			verticalBox.revalidate();
			accountFiles.reDesignGrid(totalUploads);
			RecordGUI.clearSelectedRows();
			// Any server row deleted triggers a full reload of the server uploads. Drive-only
			// deletes re-list the current folder instead.
			if(removedServerRecord){
				accountFiles.refreshAccountFile();
			}else{
				loadrefreshFiles(curruntfolderId);
			}
			ServiceApp.stopPleaseWait();
			if(serviceApp!=null && !failed){
				serviceApp.setMessage("Files deleted successfully.");			
			}
		}
	}
	
	/**
	 * Reloads the uploads without clearing the grid first, then refreshes the status of each row
	 * that is not running. The wait message is stopped even when no account id is set.
	 */
	class RefreshAccountFileThread implements Runnable {
		
		public RefreshAccountFileThread() {
			
		}		
		@Override
		public void run() {
			
			// check for the account id if null
				if(!StringUtils.isEmpty(accountId)){
					ServiceApp.getRuningServiceApp().setProcessing("Please wait..");
					createRecord(0, "", accountId);
					refreshFileInfo();
				}
			ServiceApp.stopPleaseWait();
		}
	}
	
	
	/**
	 * Calls updateStatusFromLocal on each loaded row whose upload is not running, leaving running
	 * uploads untouched.
	 */
	public void refreshFileInfo() {
	
		for (Map.Entry<String, RecordGUI> entry : accountFilesMap.entrySet()) {
			RecordGUI row = entry.getValue();
			if(!row.getUpload().isRunning()) { 
				row.updateStatusFromLocal(row.getUpload(),false);
			}
		}
	}
	
	

	/**
	 * Lists a folder (null means the root) and adds its entries. Nothing happens without a running
	 * access service. A failed or empty listing leaves an empty list, so the loader shows "No
	 * records found."
	 */
	public void loadDriveFiles(String folderId ){
		curruntfolderId = folderId;
		if(TrayApp.getRunningwsca()!=null&& TrayApp.getRunningwsca().getAccessService()!=null){
			if(idriveFiles!=null && idriveFiles.size()>0){
				// Empties the previous listing before the new metadata call replaces it.
				idriveFiles.clear();
			}
			IAccessService accessService = getDriveAccessService();
			try {
				MetadataBean bean = accessService.getMetadata(folderId);
				if(bean!=null){
					idriveFiles = bean.getResources();
				}
			} catch (SBException e) {
				e.printStackTrace();
			}
			addDriveFilesInGrid();
			ServiceApp.getRuningServiceApp().removeProcessing();
			ServiceApp.getRuningServiceApp().removeProcessing();
		}
	}

	// Reloads the folder and keeps only the drive files not already loaded.
	public void loadrefreshFiles(String folderId) {
		curruntfolderId = folderId;// might be null here.
		List<ExtendedResourceBean> curruntFiles = new ArrayList<ExtendedResourceBean>();
		List<ExtendedResourceBean> listedFiles = null;
		// Local map of ids already loaded, built from the previous listing. It is separate from
		// the curruntDriveFiles field.
		Map<String,String> curruntDriveFiles = new HashMap<String,String>();
		
		if (TrayApp.getRunningwsca() != null && TrayApp.getRunningwsca()
				.getAccessService() != null) {
			if (idriveFiles != null && idriveFiles.size() > 0) {
				for(ExtendedResourceBean extendedResourceBean :idriveFiles){
					curruntDriveFiles.put(extendedResourceBean.getId(), extendedResourceBean.getName());
				}
				idriveFiles.clear();
			}
			IAccessService accessService = getDriveAccessService();
			try {
				MetadataBean bean = accessService.getMetadata(folderId);
				if (bean != null) {
					idriveFiles = bean.getResources();
				}
				// Keeps only new ids. With A and B loaded before and A, B and C listed now, only C
				// is passed to addDriveFilesInGrid; the total first reads 1, then 3 once the full
				// list is restored below.
				if(idriveFiles!=null && idriveFiles.size()>0) {
					for (ExtendedResourceBean extendedResourceBean : idriveFiles) {
						if(! curruntDriveFiles.containsKey(extendedResourceBean.getId())){
						curruntFiles.add(extendedResourceBean);
						}
					}
				listedFiles = idriveFiles;
				idriveFiles = curruntFiles;	
				}
			} catch (SBException e) {
				e.printStackTrace();
			}
			// When nothing is new, this writes "No records found." into the loader text. The
			// label's visibility stays as the earlier row adds left it.
			addDriveFilesInGrid();
			if(listedFiles!=null){
				// Puts back the full listing, so the next refresh compares against every file in
				// the folder.
				idriveFiles = listedFiles;
				lblTotalcount.setText(idriveFiles.size() + "");
			}
			ServiceApp.getRuningServiceApp().removeProcessing();
			ServiceApp.getRuningServiceApp().removeProcessing();
		}
	}


	/**
	 * Uses the running application's access service for the selected account. Both must exist when
	 * this is called.
	 */
	public IAccessService getDriveAccessService() {
		return TrayApp.getRunningwsca().getAccessService(getSelectedAccount());
	}



	/**
	 * Lists the given folder id on its own thread through loadDriveFiles.
	 */
	class LoadDriveFiles implements Runnable{

		String path;

		public LoadDriveFiles(String path) {
		this.path=path;
		}
		
		@Override
		public void run() {
			loadDriveFiles(path);
		}
		
	}

	
	/**
	 * Every action except REFRESH clears the grid first. OBVORIA does only that clearing.
	 */
	class ObvoRiaFilesThread implements Runnable {
		
		private String action;
		private UploadBean ub;
		
		public UploadBean getUb() {
			return ub;
		}

		public void setUb(UploadBean ub) {
			this.ub = ub;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public ObvoRiaFilesThread(String action) {
		this.action = action;
		}
		
		public ObvoRiaFilesThread(UploadBean ub,String action) {
			this.ub = ub;
			this.action = action;
			}
		
		@Override
		public synchronized void run() {
			
			// synchronized locks only this runnable, and each start uses a new instance, so
			// concurrent runs do not wait for each other.
			if(!"REFRESH".equals(action)){
			clearAccountFilesMap();
			}
			// HOME lists the drive root. REFRESH re-lists the current folder and adds only the new
			// files. OPEN_FOLDER passes ub to exploreFolderFiles, which clears the grid again and
			// starts its own loading thread.
			if("OBVORIA".equals(action)){
			}else if("HOME".equals(action)){
				loadDriveFiles(null);
			}else if("REFRESH".equals(action)){
				loadrefreshFiles(curruntfolderId);
				ServiceApp.getServiceApp().removeProcessing();
				
			}else if("OPEN_FOLDER".equals(action)){
				exploreFolderFiles(ub);
			}
			ServiceApp.getRuningServiceApp().removeProcessing();
			AuditHelper.clear();
		} 
	
	}

	/**
	 * Converts each listed resource, replaces its access token with the selected account's token
	 * and owner email, and clears the request token. It then adds the rows and sorts everything by
	 * date. The total shows the number of resources passed in.
	 */
	public void addDriveFilesInGrid() {
		if (idriveFiles != null && idriveFiles.size() > 0) {
			lblTotalcount.setText(idriveFiles.size() + "");
			UserAccount account = getSelectedAccount();
			for (ExtendedResourceBean extUploadBean : idriveFiles) {
				UploadBean uploadBean= getUploadBean(extUploadBean);
				uploadBean.setDriveAccessToken(account.getAccessToken());
				uploadBean.setDriveOwnermMailID(account.getEmailID());
				uploadBean.setDriveRequestToken(null);
				addFileFromDrives(uploadBean);
			}
			sortAccountUploadsGrid();
		}
		else{
			// The spinner is removed so the label shows only the message.
			lblNewLabel_1.setText("No records found.");
			lblNewLabel_1.setIcon(null);
		}
	}

	/**
	 * Copies file fields from the drive file. Config values are copied only when they are not
	 * empty, so missing ones stay unset.
	 */
	public UploadBean createUploadBean(IDriveFile idriveFile,
			IConfigFile config) {
		UploadBean ub = new UploadBean();
		ub.setDriveFileName(idriveFile.getTitle());
		ub.setFileSize(idriveFile.getFileSize());
		ub.setIsFolder(idriveFile.getIsFolder());
		ub.setDriveDriveType(idriveFile.getDriveType());
		ub.setDriveFileID(idriveFile.getId());
		if (!StringUtils.isEmpty(config.getEmailID())) {
			ub.setDriveOwnermMailID(config.getEmailID());
			ub.setDriveMailFrom(config.getEmailID());
		}
		if (!StringUtils.isEmpty(config.getAccessToken())) {
			ub.setDriveAccessToken(config.getAccessToken());
		}
		ub.setCreatedTmstmp(idriveFile.getCreatedTmstmp());
		if (!StringUtils.isEmpty(config.getAccountID())) {
			ub.setAccountId(config.getAccountID());
		}
		ub.setSharedOn(idriveFile.getSharedOn());
		ub.setModifiedTmstmp(idriveFile.getModifiedTmstmp());
		if (!StringUtils.isEmpty(config.getRequestToken())) {
			ub.setDriveRequestToken(config.getRequestToken());
		}
		if (!StringUtils.isEmpty(idriveFile.getOwnerNames())) {
			ub.setDriveNameFrom((idriveFile.getOwnerNames()));
		}

		return ub;
	}

	/**
	 * Puts the folder name, with a tooltip, into the breadcrumb before loading, so the breadcrumb
	 * no longer shows the application folder and refreshGrid re-lists this folder.
	 */
	public void openingFolderFiles(UploadBean upload) {
		setCurrentOpenedFolder(upload);
		folderLabel.setText(upload.getDriveFileName());
		folderLabel.setToolTipText(upload.getDriveFileName());
		folderLabel.setVisible(true);
		arrowLabel.setVisible(true);
		exploreFolderFiles(upload);
	}

	/**
	 * Null is ignored. The grid is cleared and the spinner shown on the calling thread. The
	 * account's own folder id reloads server uploads, and any other folder is listed from the
	 * drive.
	 */
	public void exploreFolderFiles(UploadBean upload) {
		if (upload == null) {
			return;
		}
		clearAccountFilesMap();
		addLoadingLabel();
		if (getSelectedAccount().getFolderID()!=null && getSelectedAccount().getFolderID().equals(upload.getDriveFileID())){
			new Thread(new ThreadSchedular(getSelectedAccount().getId())).start();
		}else{
			new Thread(new LoadDriveFiles(upload.getDriveFileID())).start();
			}
	}
	

	/**
	 * Copies the resource into a new upload bean for the "ACCOUNTS" view. The owner access token
	 * set here is replaced by the account's token in addDriveFilesInGrid.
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
		uploadBean.setFileView("ACCOUNTS");
		return uploadBean;
	}


	/**
	 * Same steps as addAccountUploadFromServer but keyed by drive file id.
	 */
	public IRecordGUI addFileFromDrives(UploadBean upload) {
		accountFiles.getChckbxNewCheckBox_1().setEnabled(true);
		accountFiles.lblNewLabel_1.setVisible(false);
		if (accountFilesMap.containsKey(upload.getDriveFileID())) {
			return null;
		}
		RecordGUI recordGui = new RecordGUI(upload);
		// Unlike addAccountUploadFromServer, this row is not marked with setAccount(true).
		recordGui.setGridObject(accountFiles);
		totalUploads++;
		
		if (totalUploads>0) {
		accountFiles.lblNewLabel_1.setVisible(false);
		} else {
			accountFiles.lblNewLabel_1.setVisible(true);
		}
		
		if(ServiceApp.getRuningServiceApp()!=null){
			accountFiles.reDesignGrid(totalUploads);
		}
		
		verticalBox.add(recordGui, 0);
		
		// if status is Open increase received
     	if (recordGui.getStatusLabel().getText().equalsIgnoreCase("Open")) {
     	      downloaded++;
     	}
		
		accountFiles.lblTotal.setText("Total: "+totalUploads+"/"+downloaded);
		accountFilesMap.put(upload.getDriveFileID(), recordGui);
		return recordGui;
	}

	private Map<String, RecordGUI> getFileteredaccountFilesMap() {
		Map<String, RecordGUI> searchMap;
		
		// For example, an empty search map with the text "zz" returns that empty map, while an
		// empty search map with empty text returns every loaded row.
		if(filteredMap!=null && (filteredMap.size()>0 || !StringUtils.isEmpty(txtSearch.getText()))) {
			searchMap=filteredMap;
			
		}else {
			searchMap=accountFilesMap;
		}
		return searchMap;
	}


	/**
	 * Shows the search icon and hides the clear icon; removeSearch does the reverse.
	 */
	public void showSearch(){
		button.setVisible(true);
		buttonRemove.setVisible(false);
	}
	
	public void removeSearch(){
		button.setVisible(false);
		buttonRemove.setVisible(true);
	}
	
	/**
	 * Only when updateServer is true, sends the upload id and received id with pending set, as an
	 * UPDATE_READ_STATUS update. Failures are only logged, so the row is not changed.
	 */
	public void AccountFilesReadUnRead(RecordGUI recGui, boolean updateServer) {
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
	 * Automatic refresh: resets the page to 0, tags the action as AUTO_REFRESH_FILES, and reloads
	 * on a new thread without clearing the grid.
	 */
	public void accountFilesRefresh() {

			setSPage(0);		
			ThreadGroup tg = new ThreadGroup("refresh_accounts_files");
			AuditHelper auditHelper = new AuditHelper("AUTO_REFRESH_FILES", "REFRESH_FILES"); 
			AuditHelper.setUserActions(tg, auditHelper);
					
			
			RefreshAccountFileThread refreshThread = new RefreshAccountFileThread();
			new Thread(tg, refreshThread).start();
		}
/**
 * Removes the row from the grid and map after the remote delete. If the delete throws, the row
 * stays, the refresh is skipped and a failure message replaces the done message.
 */
class RemoveDriveFileFromDrive implements Runnable{
	private RecordGUI recGui;
	
	public RemoveDriveFileFromDrive(RecordGUI recGui) {
		this.recGui = recGui;
	}

	@Override
	public void run() {
		try {
			ServiceApp serviceApp=ServiceApp.getRuningServiceApp();			
			if(serviceApp!=null){
				serviceApp.setProcessing("Deleting files...");
			}
			// The remote delete runs first, so if it throws, the row and counters stay unchanged.
			getDriveAccessService().deleteFile(recGui.getUpload().getDriveFileID());
			verticalBox.remove(recGui);
			verticalBox.repaint();
			verticalBox.revalidate();
			accountFilesMap.remove(recGui.getUpload().getDriveFileID());
			totalUploads--;
			accountFiles.reDesignGrid(totalUploads);
			curruntDriveFiles.remove(recGui.getUpload().getDriveFieldId());
			// Re-lists the current folder after removal. Only files not in the previous listing
			// are added again.
			loadrefreshFiles(curruntfolderId);
			ServiceApp.stopPleaseWait();
			if(serviceApp!=null){
				serviceApp.setMessage("Files deleted successfully.");			
			}
			AuditHelper.clear();
		} catch (Exception e) {
			e.printStackTrace();
			ServiceApp.stopPleaseWait();
			if(ServiceApp.getRuningServiceApp()!=null){
				ServiceApp.getRuningServiceApp().setMessage("Files could not be deleted.");
			}
		}
	}
}

	public static void main(String[] args) {
		
	}
}
