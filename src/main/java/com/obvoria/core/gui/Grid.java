/*
 * Builds a Swing panel that lists upload rows (RecordGUI) under a header with select-all, column
 * sort buttons, refresh, share, delete and a search field. gridFilesMap, keyed by upload id, holds
 * every loaded row. filteredMap holds the rows that matched the last search, and getFileteredMap
 * picks between the two. verticalBox inside scrollPane is the visible list: search, select-all and
 * delete rebuild or shrink it, then TrayApp.sortGrid reorders it using the chosen key, the
 * ascending flag and fileView. Loading goes through createRecord, which builds a URL from syncURL
 * and calls JsonHandler; the inner Runnables run it once, every 30 seconds, or with a refresh of
 * download status.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.SmallViewApp;
import com.obvoria.core.gui.QuickUploads.SmallViewReceive;
import com.obvoria.core.network.application.FileInfo;
import com.obvoria.core.network.application.IFileInfo;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.test.ThumbnailViewer;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.JsonHandler;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;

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
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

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
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

/**
 * The Class Grid.
 * 
 * @param <T> the generic type
 */
public class Grid<T> extends JPanel {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1434952179995634627L;

	/** The log. */
	private static Logger log = Logger.getLogger(Grid.class);

	/** The time zone id. */
	public static final String timeZoneId = Calendar.getInstance().getTimeZone()
			.getID();

	/** The record gui. */
	protected RecordGUI recordGUI;

	/** The remove grid record thread. */
	protected static List<Thread> removeGridRecordThread = new ArrayList<Thread>();

	/** The grid. */
	protected T grid;

	/** The sync url. */
	protected String syncURL;

	/**
	 * Top header panel with null layout at (10, 0, 587, 119). It holds the counts, the separators,
	 * the toolbar row and the column-header row; resizeComponents widens it with the frame.
	 */
	protected JPanel panel;

	/** The vertical box. */
	protected Box verticalBox;

	/** The user email. */
	protected String userEmail;

	/**
	 * Toolbar Share button. It is hidden at start and shown by select-all or enablePrefOptions
	 * when a row is checked; its action checks the mix of messages and files before sharing.
	 */
	protected JButton shareLabel;

	/**
	 * Toolbar Delete button, shown and hidden together with shareLabel; it asks for confirmation
	 * unless testcase is set.
	 */
	protected JButton deleteLabel;

	/** The grid files map. */
	protected Map<String, RecordGUI> gridFilesMap;

	/** The refresh grid tmstmp from. */
	protected Date refreshGridTmstmpFrom;

	/** The button. */
	protected JButton button;

	/** The button remove. */
	protected JButton buttonRemove;

	/**
	 * Gets the vertical box.
	 * 
	 * @return the vertical box
	 */
	public Box getVerticalBox() {
		return verticalBox;
	}

	/**
	 * Sets the vertical box.
	 * 
	 * @param verticalBox
	 *            the new vertical box
	 */
	public void setVerticalBox(Box verticalBox) {
		this.verticalBox = verticalBox;
	}

	/** The filtered map. */
	protected Map<String, RecordGUI> filteredMap = null;

	/** The ascending. */
	protected boolean ascending = false;

	/** The txt search. */
	protected JTextField txtSearch;

	/** The count. */
	protected int count;

	/** The s page. */
	protected int sPage = 0;

	/** The total uploads. */
	protected int totalUploads = 0;

	/** The total count. */
	protected int totalCount = 0;

	/** The downloaded. */
	protected int downloaded = 0;

	/** The chckbx new check box_1. */
	protected JCheckBox chckbxNewCheckBox_1;

	/**
	 * Holder for the refresh button, placed in toolbar cell column 1, row 2.
	 */
	protected Box horizontalRefreshBox;

	/**
	 * Holder for the share button, placed in toolbar cell column 2, row 2.
	 */
	protected Box horizontalShareBox;

	/**
	 * Holder for the delete button, placed in toolbar cell column 3, row 2.
	 */
	protected Box horizontalDeleteBox;

	/** The lbl name. */
	protected JButton lblName;

	/** The status. */
	protected JButton statusbtn;

	/** The time. */
	protected JButton timebtn;

	/** The scroll pane. */
	protected JScrollPane scrollPane;

	/** The lbl new label_1. */
	protected JLabel lblNewLabel_1;

	/**
	 * Refresh button: a click calls gridRefresh, and press, release and exit swap its icon to give
	 * a pressed look.
	 */
	protected JButton refreshLabel;

	/** The lbl total. */
	protected JLabel lblTotal;

	/** The btn new button. */
	protected JButton btnNewButton;

	/** The button_3. */
	protected JButton button_3;

	/** The button_4. */
	protected JButton button_4;

	/** The update thread. */
	protected Thread updateThread;

	/** The received count label. */
	protected JLabel lblCountrecived;

	/** The horizontal box_1. */
	protected Box horizontalBox_1;

	/** The separator label between the counts. */
	protected JLabel lblOf;

	/** The total count label. */
	protected JLabel lblTotalcount;

	/** The pending deleted. */
	protected int pendingDeleted;

	/** The sort by. */
	protected String sortBy;

	/** The separator. */
	protected JSeparator separator;

	/** The file view. */
	protected String fileView;

	/**
	 * Grey strip one pixel high at y=31 in the header; resizeComponents keeps its width at frame
	 * width minus 130.
	 */
	protected JPanel panelSeperator;

	/**
	 * Vertical box holding the panel_2 spacer strip.
	 */
	protected Box verticalBox_1;

	/**
	 * Spacer 9 pixels high with a zero-gap FlowLayout; resizeComponents keeps its width 10 pixels
	 * less than this panel.
	 */
	protected JPanel panel_2;

	/**
	 * One-pixel line at y=107 drawn under the column-header row; resized like panelSeperator.
	 */
	protected JPanel panel_3;

	/**
	 * Column-header row at y=74 with a one-row FormLayout holding select-all, the three sort
	 * buttons and their arrow icons.
	 */
	private JPanel panel_4;

	/**
	 * Toolbar row at y=41, right-to-left, with refresh, share, delete, the search field and the
	 * search buttons.
	 */
	private JPanel panel_5;

	/**
	 * Null-layout cell that stacks the search button and the clear button at nearly the same spot;
	 * showSearch and removeSearch keep just one of them visible.
	 */
	private JPanel panel_6;

	/**
	 * One-shot flag: when true, the Delete action skips the dialog, treats the answer as yes, and
	 * resets the flag to false, so it covers a single click.
	 */
	private boolean testcase = false;

	/**
	 * Gets the filtered map.
	 * 
	 * @return the filtered map
	 */
	public Map<String, RecordGUI> getFilteredMap() {
		return filteredMap;
	}

	/**
	 * Sets the filtered map.
	 * 
	 * @param filteredMap
	 *            the filtered map
	 */
	public void setFilteredMap(Map<String, RecordGUI> filteredMap) {
		// Replacing this map changes what getFileteredMap returns, and so which rows the header
		// sort buttons reorder.
		this.filteredMap = filteredMap;
	}

	/**
	 * Only the field changes; the button built in the constructor stays in panel_6 with its
	 * listener, while showSearch and removeSearch then toggle the new one.
	 */
	public void setButton(JButton button) {
		this.button = button;
	}

	public void setButtonRemove(JButton buttonRemove) {
		this.buttonRemove = buttonRemove;
	}

	public JButton getRefreshLabel() {
		return refreshLabel;
	}

	public void setRefreshLabel(JButton refreshLabel) {
		this.refreshLabel = refreshLabel;
	}

	public boolean isTestcase() {
		return testcase;
	}

	/**
	 * Arms the confirmation bypass for the next Delete click only.
	 */
	public void setTestcase(boolean testcase) {
		this.testcase = testcase;
	}

	/**
	 * Gets the file view.
	 * 
	 * @return the file view
	 */
	public String getFileView() {
		// Passed to TrayApp.sortGrid and PaginationRow; createRecord uses flow LOAD_INBOX when it
		// equals "INBOX" and LOAD_OUTBOX for any other value, null included.
		return fileView;
	}

	/**
	 * Sets the file view.
	 * 
	 * @param fileView
	 *            the new file view
	 */
	public void setFileView(String fileView) {
		this.fileView = fileView;
	}

	/**
	 * Gets the lbl new label_1.
	 * 
	 * @return the lbl new label_1
	 */
	public JLabel getLblNewLabel_1() {
		return lblNewLabel_1;
	}

	public void setLblNewLabel_1(JLabel lblNewLabel_1) {
		this.lblNewLabel_1 = lblNewLabel_1;
	}

	/**
	 * Gets the grid.
	 * 
	 * @return the grid
	 */
	public T getGrid() {
		// Generic object handed to TrayApp.sortGrid and PaginationRow; Grid itself never reads its
		// contents.
		return grid;
	}

	public void setGrid(T grid) {
		this.grid = grid;
	}

	public Box getHorizontalShareBox() {
		return horizontalShareBox;
	}

	public void setHorizontalShareBox(Box horizontalShareBox) {
		this.horizontalShareBox = horizontalShareBox;
	}

	public Box getHorizontalDeleteBox() {
		return horizontalDeleteBox;
	}

	public void setHorizontalDeleteBox(Box horizontalDeleteBox) {
		this.horizontalDeleteBox = horizontalDeleteBox;
	}

	/**
	 * Update grid params.
	 * 
	 * @param config
	 *            the config
	 */
	public void updatePrams(IConfigFile config) {
		// Only the email is copied; the constructor calls this only when the config and its email
		// are both non-null.
		userEmail = config.getEmailID();
	}

	/**
	 * Gets the sync url.
	 * 
	 * @return the sync url
	 */
	public String getSyncURL() {
		return syncURL;
	}

	/**
	 * Sets the sync url.
	 * 
	 * @param syncURL
	 *            the new sync url
	 */
	public void setSyncURL(String syncURL) {
		// createRecord builds a java.net.URL from this value; a null or malformed value makes that
		// constructor throw, and createRecord prints and swallows the exception.
		this.syncURL = syncURL;
	}

	/**
	 * Gets the total count.
	 * 
	 * @return the total count
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Sets the total count.
	 * 
	 * @param totalCount
	 *            the new total count
	 */
	public void setTotalCount(int totalCount) {
		// Only the field is set; lblTotalcount shows the new value after the next createRecord.
		this.totalCount = totalCount;
	}

	/**
	 * Gets the lbl name.
	 * 
	 * @return the lbl name
	 */
	public JButton getLblName() {
		return lblName;
	}

	/**
	 * Sets the lbl name.
	 * 
	 * @param lblName
	 *            the new lbl name
	 */
	public void setLblName(JButton lblName) {
		this.lblName = lblName;
	}

	/**
	 * Gets the status.
	 * 
	 * @return the status
	 */
	public JButton getStatusbtn() {
		return statusbtn;
	}

	/**
	 * Sets the status.
	 * 
	 * @param statusbtn
	 *            the new status
	 */
	public void setStatusbtn(JButton statusbtn) {
		this.statusbtn = statusbtn;
	}

	/**
	 * Gets the time.
	 * 
	 * @return the time
	 */
	public JButton getTimebtn() {
		return timebtn;
	}

	/**
	 * Sets the time.
	 * 
	 * @param timebtn
	 *            the new time
	 */
	public void setTimebtn(JButton timebtn) {
		this.timebtn = timebtn;
	}

	public void resize() {
		// Keeps this panel's position but takes the frame's size; resizeComponents must come
		// after, because it reads this.getWidth.
		setBounds(getX(), getY(), SBFrame.getWidth(), SBFrame.getHeight());
		resizeComponents();
	}

	public void setPanel(JPanel panel) {
		this.panel = panel;
	}

	/**
	 * Resize grid components.
	 */
	public void resizeComponents() {
		// Widths follow the frame: with a frame 700 wide the separator and panel_3 become 570, the
		// "No Records Found." label moves to x=200, the count box to x=540, panel_4 becomes 545
		// and panel_5 600.
		panelSeperator.setBounds(panelSeperator.getX() , panelSeperator.getY(), SBFrame.getWidth() - 130 , panelSeperator.getHeight());
		panel_3.setBounds(panel_3.getX() , panel_3.getY(), SBFrame.getWidth() - 130 , panel_3.getHeight());
		// Uses this panel's width, which resize has just set, plus SBFrame's resize width; called
		// alone, it uses whatever width the panel had before.
		panel.setBounds(panel.getX(), panel.getY() , this.getWidth()+SBFrame.getResizeWidth() , panel.getHeight());
		// Centres roughly: x is half the frame width minus 150, so a 700-wide frame puts the label
		// at 200.
		lblNewLabel_1.setBounds((SBFrame.getWidth() / 2 - 150),
				lblNewLabel_1.getY(), lblNewLabel_1.getWidth(), lblNewLabel_1.getHeight());
		 panel_2.setBounds(panel_2.getX() , panel_2.getY(), this.getWidth() - 10 , panel_2.getHeight());
		 panel_5.setBounds(panel_5.getX() , panel_5.getY(), (SBFrame.getWidth() - 100) , panel_5.getHeight());
		 horizontalBox_1.setBounds((SBFrame.getWidth() - 160) , horizontalBox_1.getY() , horizontalBox_1.getWidth() , horizontalBox_1.getHeight());
		 panel_4.setBounds(panel_4.getX() , panel_4.getY(), (SBFrame.getWidth() - 155) , panel_4.getHeight());
	}

	/**
	 * Instantiates a new grid.
	 */
	protected Grid() {

		// Read once here; it is used only at the end of the constructor to fill userEmail.
		IConfigFile config = ConfigFile.getConfigFile(false);

		setAutoscrolls(true);
		setMinimumSize(new Dimension(480, 305));
		setBackground(new Color(248, 248, 255));
		setBorder(null);
		// With null layout every child is placed by setBounds, which is why resizeComponents moves
		// and widens children by hand.
		setLayout(null);
		setOpaque(false);
		setLayout(null);
		// Created before any listener below can run, since every search, select-all and sort path
		// iterates it.
		gridFilesMap = new HashMap<String, RecordGUI>();

		panel = new JPanel();
		panel.setBorder(new MatteBorder(0, 0, 0, 0, SystemColor.scrollbar));
		panel.setPreferredSize(new Dimension(450, 50));
		panel.setOpaque(false);
		panel.setBounds(new Rectangle(10, 0, 587, 119));
		panel.setAlignmentY(Component.TOP_ALIGNMENT);
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(panel);
		panel.setLayout(null);
		lblTotal = new JLabel("Total: 0/0");
		// This check box is never added to a container; it only holds the shared sort-direction
		// toggle. It starts unselected, so the first header click sorts descending and the next
		// one ascending, alternating across all three header buttons.
		JCheckBox chckbxNewCheckBox = new JCheckBox("Descending");

		// Shows "received / total" right-to-left at x=509; resizeComponents keeps it at frame
		// width minus 160.
		horizontalBox_1 = Box.createHorizontalBox();
		horizontalBox_1.setBorder(null);
		horizontalBox_1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		horizontalBox_1.setBounds(509, 86, 94, 16);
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

		panelSeperator = new JPanel();
		panelSeperator.setForeground(Color.WHITE);
		panelSeperator.setBackground(new Color(204, 204, 204));
		panelSeperator.setBounds(3, 31, 561, 1);
		panel.add(panelSeperator);

		// Bound below with WHEN_IN_FOCUSED_WINDOW, so Esc anywhere in the window clears the search
		// text; the action sets only the text, and the shown rows stay as they are until the next
		// key release or button click.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

		Action escapeAction = new AbstractAction() {
			private static final long serialVersionUID = -95267738366336649L;

			@Override
			public void actionPerformed(ActionEvent e) {
				txtSearch.setText("");

			}
		};

		panel_3 = new JPanel();
		panel_3.setForeground(Color.WHITE);
		panel_3.setBackground(new Color(204, 204, 204));
		panel_3.setBounds(0, 107, 561, 1);	
		panel_3.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.textHighlight));
		panel.add(panel_3);

		panel_4 = new JPanel();
		panel_4.setOpaque(false);
		panel_4.setBounds(0, 74, 512, 47);
		panel.add(panel_4);
		// Ten columns and one row; the cell strings below read "column, row[, horizontal,
		// vertical]". On this layout select-all sits in column 1, name in 2, its arrow in 3,
		// status in 6, its arrow in 7, time in 9 and its arrow in 10.
		panel_4.setLayout(new FormLayout(new ColumnSpec[] { ColumnSpec.decode("75px"), ColumnSpec.decode("center:50px"),
				ColumnSpec.decode("right:max(80dlu;pref):grow(2)"), ColumnSpec.decode("center:max(5dlu;default)"),
				ColumnSpec.decode("left:5dlu:grow"), ColumnSpec.decode("left:48px:grow"),
				ColumnSpec.decode("left:91px:grow"), ColumnSpec.decode("default:grow"),
				ColumnSpec.decode("left:50px"), ColumnSpec.decode("center:2px:grow") }, new RowSpec[] {
						RowSpec.decode("50px:grow")}));
		
		// On Mac the layout is replaced before any component is added; column 4 becomes a 50-pixel
		// slot that receives statusbtn.
		if(OSDetector.isMac()){
			panel_4.setLayout(new FormLayout(new ColumnSpec[] { ColumnSpec.decode("75px"), ColumnSpec.decode("center:50px"),
					ColumnSpec.decode("right:max(80dlu;pref):grow(2)"), ColumnSpec.decode("left:50px"),
					ColumnSpec.decode("center:max(5dlu;default)"),
					ColumnSpec.decode("left:0dlu:grow"), ColumnSpec.decode("left:91px:grow"),
					ColumnSpec.decode("default:grow"), ColumnSpec.decode("left:50px"),
					ColumnSpec.decode("center:2px:grow") }, new RowSpec[] {RowSpec.decode("50px:grow")}));
		}

		chckbxNewCheckBox_1 = new JCheckBox("");
		chckbxNewCheckBox_1.setMaximumSize(new Dimension(25, 25));
		chckbxNewCheckBox_1.setMargin(new Insets(2, 2, 11, 2));
		// Select-all box in the first 75-pixel column, centred vertically; its action is attached
		// further down.
		panel_4.add(chckbxNewCheckBox_1, "1, 1, default, center");
		chckbxNewCheckBox_1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		chckbxNewCheckBox_1.setAlignmentY(Component.TOP_ALIGNMENT);
		chckbxNewCheckBox_1.setSelectedIcon(new ImageIcon(Outbox.class.getResource("/images/multi-select-box-checked.png")));
		chckbxNewCheckBox_1.setIcon(new ImageIcon(Outbox.class.getResource("/images/multi-select-box.png")));
		chckbxNewCheckBox_1.setOpaque(false);

		lblName = new JButton();
		lblName.setMargin(new Insets(2, 14, 1, 14));
		panel_4.add(lblName, "2, 1");
		lblName.setOpaque(false);
		// Shows only the name arrow, resets the other header icons, flips the direction through
		// the hidden toggle, sorts the current search result or all rows by "file name", and
		// stores the key so select-all re-sorts the same way.
		lblName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnNewButton.setVisible(true);
				button_3.setVisible(false);
				button_4.setVisible(false);
				lblName.setIcon(new ImageIcon(Outbox.class.getResource("/images/name.png")));
				statusbtn.setIcon(new ImageIcon(Outbox.class.getResource("/images/status.png")));
				timebtn.setIcon(new ImageIcon(Outbox.class.getResource("/images/time.png")));
				// Trace: toggle selected gives ascending true and unselects it, with the ascending
				// arrow; toggle clear gives ascending false and selects it, with the descending
				// arrow.
				if (chckbxNewCheckBox.isSelected()) {
					setAscending(true);
					chckbxNewCheckBox.setSelected(false);
					btnNewButton.setIcon(new ImageIcon(Outbox.class.getResource("/images/sorting-asc.png")));
				} else {
					setAscending(false);
					chckbxNewCheckBox.setSelected(true);
					btnNewButton.setIcon(new ImageIcon(Outbox.class.getResource("/images/sorting-dec.png")));
				}
				Map<String, RecordGUI> searchedMap = getFileteredMap();
				TrayApp.sortGrid(searchedMap, "file name", isAscending(), verticalBox, grid, getFileView());
				setSortBy("file name");
			}
		});
		lblName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblName.setDisabledIcon(new ImageIcon(Outbox.class.getResource("/images/name2.png")));
		lblName.setRolloverIcon(new ImageIcon(Outbox.class.getResource("/images/name1.png")));
		lblName.setIcon(new ImageIcon(Outbox.class.getResource("/images/name4.png")));
		lblName.setContentAreaFilled(false);
		lblName.setFocusable(false);
		lblName.setBorderPainted(false);
		lblName.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		lblName.setForeground(new Color(171, 173, 179));

		// Arrow icon for the name column, hidden until name is clicked; its click handler is
		// empty, so it only shows direction.
		btnNewButton = new JButton("");
		btnNewButton.setMargin(new Insets(2, 14, 5, 14));
		btnNewButton.setMinimumSize(new Dimension(10, 9));
		btnNewButton.setMaximumSize(new Dimension(10, 9));
		btnNewButton.setPreferredSize(new Dimension(20, 20));
		panel_4.add(btnNewButton, "3, 1, left, default");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		btnNewButton.setBorderPainted(false);
		btnNewButton.setFocusable(false);
		btnNewButton.setVisible(false);
		btnNewButton.setIcon(new ImageIcon(Outbox.class.getResource("/images/sorting-dec.png")));
		btnNewButton.setAlignmentY(Component.TOP_ALIGNMENT);
		btnNewButton.setContentAreaFilled(false);

		statusbtn = new JButton();
		// Column 6 on other platforms; on Mac the second add below removes the button and re-adds
		// it with the column 4 constraint, as Container.add does for an existing child.
		panel_4.add(statusbtn, "6, 1, right, default");
		if(OSDetector.isMac()){
		panel_4.add(statusbtn, "4, 1, left, default");
		}
		statusbtn.setOpaque(false);
		// Same steps as the name header, but it shows the status arrow and sorts by "status".
		statusbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnNewButton.setVisible(false);
				button_3.setVisible(true);
				button_4.setVisible(false);
				lblName.setIcon(new ImageIcon(Outbox.class.getResource("/images/name4.png")));
				statusbtn.setIcon(new ImageIcon(Outbox.class.getResource("/images/status1.png")));
				timebtn.setIcon(new ImageIcon(Outbox.class.getResource("/images/time.png")));
				if (chckbxNewCheckBox.isSelected()) {
					setAscending(true);
					chckbxNewCheckBox.setSelected(false);
					button_3.setIcon(new ImageIcon(Outbox.class.getResource("/images/sorting-asc.png")));
				} else {
					setAscending(false);
					chckbxNewCheckBox.setSelected(true);
					button_3.setIcon(new ImageIcon(Outbox.class.getResource("/images/sorting-dec.png")));
				}
				Map<String, RecordGUI> searchedMap = getFileteredMap();
				TrayApp.sortGrid(searchedMap, "status", isAscending(), verticalBox, grid, getFileView());
				setSortBy("status");
			}
		});
		statusbtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		statusbtn.setDisabledIcon(new ImageIcon(Outbox.class.getResource("/images/status3.png")));
		statusbtn.setRolloverIcon(new ImageIcon(Outbox.class.getResource("/images/status2.png")));
		statusbtn.setIcon(new ImageIcon(Outbox.class.getResource("/images/status.png")));
		statusbtn.setContentAreaFilled(false);
		statusbtn.setFocusable(false);
		statusbtn.setForeground(new Color(171, 173, 179));
		statusbtn.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		statusbtn.setContentAreaFilled(false);
		statusbtn.setBorderPainted(false);

		// Arrow icon for the status column, hidden until status is clicked.
		button_3 = new JButton("");
		button_3.setMargin(new Insets(2, 14, 5, 14));
		button_3.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button_3.setMinimumSize(new Dimension(5, 9));
		button_3.setMaximumSize(new Dimension(5, 9));
		button_3.setPreferredSize(new Dimension(18, 20));
		panel_4.add(button_3, "7, 1, left, default");
		button_3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		button_3.setBorderPainted(false);
		button_3.setFocusable(false);
		button_3.setVisible(false);
		button_3.setIcon(new ImageIcon(Outbox.class.getResource("/images/sorting-dec.png")));
		button_3.setAlignmentY(Component.TOP_ALIGNMENT);
		button_3.setContentAreaFilled(false);

		timebtn = new JButton();
		timebtn.setMargin(new Insets(2, 14, 1, 14));
		panel_4.add(timebtn, "9, 1");
		timebtn.setOpaque(false);
		// Same steps as the name header, but it shows the time arrow (sort-asc or sort-dec images)
		// and sorts by "date".
		timebtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnNewButton.setVisible(false);
				button_3.setVisible(false);
				button_4.setVisible(true);
				lblName.setIcon(new ImageIcon(Outbox.class.getResource("/images/name4.png")));
				statusbtn.setIcon(new ImageIcon(Outbox.class.getResource("/images/status.png")));
				timebtn.setIcon(new ImageIcon(Outbox.class.getResource("/images/time1.png")));
				if (chckbxNewCheckBox.isSelected()) {
					setAscending(true);
					chckbxNewCheckBox.setSelected(false);
					button_4.setIcon(new ImageIcon(Outbox.class.getResource("/images/sort-asc.png")));
				} else {
					setAscending(false);
					chckbxNewCheckBox.setSelected(true);
					button_4.setIcon(new ImageIcon(Outbox.class.getResource("/images/sort-dec.png")));
				}
				Map<String, RecordGUI> searchedMap = getFileteredMap();
				TrayApp.sortGrid(searchedMap, "date", isAscending(), verticalBox, grid, getFileView());
				setSortBy("date");
			}
		});
		timebtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		timebtn.setDisabledIcon(new ImageIcon(Outbox.class.getResource("/images/time3.png")));
		timebtn.setRolloverIcon(new ImageIcon(Outbox.class.getResource("/images/time2.png")));
		// Starts with the active time icon, and button_4 is left visible, matching date as the
		// order used when no header has been clicked.
		timebtn.setIcon(new ImageIcon(Outbox.class.getResource("/images/time1.png")));
		timebtn.setContentAreaFilled(false);
		timebtn.setBorderPainted(false);
		timebtn.setFocusable(false);
		timebtn.setForeground(new Color(171, 173, 179));
		timebtn.setFont(new Font("Segoe UI", Font.PLAIN, 13));

		// Arrow icon for the time column, visible from the start with the ascending image.
		button_4 = new JButton("");
		button_4.setMargin(new Insets(2, 7, 5, 14));
		button_4.setPreferredSize(new Dimension(20, 20));
		panel_4.add(button_4, "10, 1, left, default");
		button_4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		button_4.setFocusable(false);
		button_4.setBorderPainted(false);
		button_4.setIcon(new ImageIcon(Outbox.class.getResource("/images/sort-asc.png")));
		button_4.setAlignmentY(Component.TOP_ALIGNMENT);
		button_4.setContentAreaFilled(false);

		panel_5 = new JPanel();
		panel_5.setOpaque(false);
		panel_5.setBackground(Color.WHITE);
		panel_5.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		panel_5.setBounds(-3, 41, 575, 32);
		panel.add(panel_5);
		
		if(OSDetector.isMac()){
			panel_5.setLayout(new FormLayout(new ColumnSpec[] { 
					ColumnSpec.decode("center:max(44dlu;default)"), 
					ColumnSpec.decode("center:max(36dlu;default)"), 
					ColumnSpec.decode("center:max(36dlu;default)"), 
					ColumnSpec.decode("left:max(52dlu;default):grow"), 
					new ColumnSpec(ColumnSpec.FILL, Sizes.bounded(Sizes.MINIMUM, Sizes.constant("9dlu", true), Sizes.constant("50dlu", true)), 1), 
					ColumnSpec.decode("default:grow"), 
					new ColumnSpec(ColumnSpec.FILL, Sizes.bounded(Sizes.DEFAULT, Sizes.constant("168px", true), Sizes.constant("200px", true)), 1), 
					ColumnSpec.decode("left:max(11dlu;default)"), 
					ColumnSpec.decode("max(9dlu;default)") },
					new RowSpec[] { 
					FormFactory.RELATED_GAP_ROWSPEC,
					RowSpec.decode("default:grow") }));
		}else{
		panel_5.setLayout(new FormLayout(new ColumnSpec[] { 
				ColumnSpec.decode("center:max(53dlu;default)"), 
				ColumnSpec.decode("center:max(44dlu;default)"), 
				ColumnSpec.decode("center:max(43dlu;default)"), 
				ColumnSpec.decode("left:max(59dlu;default):grow"), 
				new ColumnSpec(ColumnSpec.FILL, Sizes.bounded(Sizes.MINIMUM, Sizes.constant("10dlu", true), Sizes.constant("50dlu", true)), 1), 
				ColumnSpec.decode("default:grow"), 
				FormFactory.RELATED_GAP_COLSPEC, 
				new ColumnSpec(ColumnSpec.FILL, Sizes.bounded(Sizes.DEFAULT, Sizes.constant("300px", true), Sizes.constant("200px", true)), 1), 
				ColumnSpec.decode("left:max(20dlu;default)"), ColumnSpec.decode("max(7dlu;default)") },
				new RowSpec[] { 
				FormFactory.RELATED_GAP_ROWSPEC,
				RowSpec.decode("default:grow") }));
		}
		// This is the layout in effect when the toolbar is filled, on every platform: nine
		// columns, with refresh in 1, share in 2, delete in 3, the search field in 7 (168 to 200
		// pixels) and the search buttons in 8.
		panel_5.setLayout(new FormLayout(new ColumnSpec[] { 
				ColumnSpec.decode("center:max(44dlu;default)"), 
				ColumnSpec.decode("center:max(36dlu;default)"), 
				ColumnSpec.decode("center:max(36dlu;default)"), 
				ColumnSpec.decode("left:max(52dlu;default):grow"), 
				new ColumnSpec(ColumnSpec.FILL, Sizes.bounded(Sizes.MINIMUM, Sizes.constant("9dlu", true), Sizes.constant("50dlu", true)), 1), 
				ColumnSpec.decode("default:grow"), 
				new ColumnSpec(ColumnSpec.FILL, Sizes.bounded(Sizes.DEFAULT, Sizes.constant("168px", true), Sizes.constant("200px", true)), 1), 
				ColumnSpec.decode("left:max(11dlu;default)"), 
				ColumnSpec.decode("max(9dlu;default)") },
				new RowSpec[] { 
				FormFactory.RELATED_GAP_ROWSPEC,
				RowSpec.decode("default:grow") }));
		
		horizontalRefreshBox = Box.createHorizontalBox();
		panel_5.add(horizontalRefreshBox, "1, 2");

		refreshLabel = new JButton("Refresh");
		refreshLabel.setBorder(null);
		refreshLabel.setFocusable(false);
		refreshLabel.setOpaque(false);
		refreshLabel.setContentAreaFilled(false);
		refreshLabel.setBorderPainted(false);
		refreshLabel.setIcon(new ImageIcon(Outbox.class.getResource("/images/loading.png")));
		refreshLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		refreshLabel.setBounds(24, 3, 21, 21);
		refreshLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// A click runs gridRefresh, which does nothing in this class; press shows the small icon
		// and release or exit restores the normal one.
		refreshLabel.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				gridRefresh();
			}
			
			public void mouseReleased(MouseEvent arg0) {
				refreshLabel.setIcon(new ImageIcon(Outbox.class.getResource("/images/loading.png")));
			}
			public void mouseExited(MouseEvent arg0) {
				refreshLabel.setIcon(new ImageIcon(Outbox.class.getResource("/images/loading.png")));
			}

			public void mousePressed(MouseEvent e) {
				refreshLabel.setIcon(new ImageIcon(Outbox.class.getResource("/images/loading_small.png")));
			}
		});
		horizontalRefreshBox.add(refreshLabel);

		horizontalShareBox = Box.createHorizontalBox();
		panel_5.add(horizontalShareBox, "2, 2");

		shareLabel = new JButton("Share");
		shareLabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Counts the selected rows from RecordGUI's static selection, treating fileType
				// "MESSAGE" as a message and anything else as a file.
				Map<String, RecordGUI> selectedRows = RecordGUI.getSelectedRows();
				UploadBean upload = null;
				int messageCount = 0;
				int filesCount = 0;
				for(RecordGUI rb:selectedRows.values()){
					upload = rb.getUpload();
					if("MESSAGE".equals(upload.getFileType())){
						messageCount++;
					}else{
						filesCount++;
					}
				}
				// Rules: one message plus any file is refused, and two or more messages are
				// refused. Files alone, or exactly one message alone, go through. Example: 1
				// message and 2 files gives the first error and shares nothing.
				if(messageCount>0){
					if(messageCount==1&&filesCount>0){
						ServiceApp.getRuningServiceApp().setError("Message and files can not be shared together.");
						return;
					}else if(messageCount>1){
						ServiceApp.getRuningServiceApp().setError("Multiple messages can not be shared together.");
						return;
					}
				}
				// After the checks pass, the selection is added to the share collection, both
				// toolbar buttons are hidden, and every row checkbox is cleared.
				RecordGUI.addSharedFileInCollection();
				shareLabel.setVisible(false);
				deleteLabel.setVisible(false);
				clearSelection();
			}
		});

		shareLabel.setIcon(new ImageIcon(Outbox.class.getResource("/images/share-icon.png")));
		shareLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		shareLabel.setBounds(24, 4, 21, 21);
		shareLabel.setBorder(null);
		shareLabel.setFocusable(false);
		shareLabel.setOpaque(false);
		shareLabel.setContentAreaFilled(false);
		shareLabel.setBorderPainted(false);
		shareLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Only press, release and exit are used, for the pressed-icon effect; clicks are handled
		// by the ActionListener above.
		shareLabel.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent arg0) {
				shareLabel.setIcon(new ImageIcon(Outbox.class.getResource("/images/share-icon.png")));
			}

			public void mouseExited(MouseEvent arg0) {
				shareLabel.setIcon(new ImageIcon(Outbox.class.getResource("/images/share-icon.png")));
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
				shareLabel.setIcon(new ImageIcon(Outbox.class.getResource("/images/share-icon_small.png")));
			}
		});
		shareLabel.setVisible(false);
		horizontalShareBox.add(shareLabel);

		horizontalDeleteBox = Box.createHorizontalBox();
		panel_5.add(horizontalDeleteBox, "3, 2");

		deleteLabel = new JButton("Delete");
		deleteLabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is parented on ServiceApp's frame; in test mode the answer is forced
				// to yes and the flag is reset.
				int confirm;
				if(!testcase){
					 confirm = JOptionPane.showConfirmDialog(ServiceApp.getServiceApp().getFrame(), "Are you sure you want to delete the files", "Delete?", JOptionPane.YES_NO_OPTION);
				}else{
					 confirm = JOptionPane.YES_OPTION;
					 setTestcase(false);
				}
				// deleteFiles runs only on yes, but the buttons are hidden and the selection
				// cleared whatever the answer, so "No" also drops the selection.
				if(confirm == JOptionPane.YES_OPTION){
			          deleteFiles();
			    }
				shareLabel.setVisible(false);
				deleteLabel.setVisible(false);
				clearSelection();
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
		deleteLabel.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent arg0) {
				deleteLabel.setIcon(new ImageIcon(Outbox.class.getResource("/images/delete-icon.png")));
			}

			public void mouseExited(MouseEvent arg0) {
				deleteLabel.setIcon(new ImageIcon(Outbox.class.getResource("/images/delete-icon.png")));
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
				deleteLabel.setIcon(new ImageIcon(Outbox.class.getResource("/images/delete-icon_small.png")));
			}
		});
		deleteLabel.setVisible(false);
		horizontalDeleteBox.add(deleteLabel);
		
		txtSearch = new JTextField();
		txtSearch.setBounds(new Rectangle(2, 0, 30, 0));
		txtSearch.setBackground(Color.WHITE);
		// FormLayout places the field in toolbar column 7, so the bounds set above are replaced at
		// layout time.
		panel_5.add(txtSearch, "7, 2");
		txtSearch.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				escapeKeyStroke, "ESCAPE");
		txtSearch.getActionMap().put("ESCAPE", escapeAction);
		txtSearch.setOpaque(false);
		txtSearch.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		txtSearch.setAlignmentX(0.0f);
		txtSearch.setAutoscrolls(false);
		txtSearch.setBorder(null);
		txtSearch.setFont(new Font("Dialog", Font.PLAIN, 11));
		// The Mac hint text carries leading spaces; both hints use the grey of the header buttons
		// and the watermark font.
		if(OSDetector.isMac()){
		txtSearch.setUI(new HintTextFieldUI("   Search", true, new Color(
				171, 173, 179), Constant.WATERMARK_FONT));
		}else{
			txtSearch.setUI(new HintTextFieldUI("Search", true, new Color(171,
					173, 179), Constant.WATERMARK_FONT));
		}
		txtSearch.setToolTipText("Search");
		txtSearch.setColumns(10);

		panel_6 = new JPanel();
		panel_6.setOpaque(false);
		panel_5.add(panel_6, "8, 2, fill, fill");
		panel_6.setLayout(null);

		button = new JButton("");
		button.setOpaque(false);
		button.setBounds(-3, 1, 21, 22);
		panel_6.add(button);
		// Search click: it clears the list, starts a fresh filteredMap, and keeps every row whose
		// file name, recipient name or third label contains the query, ignoring case. Example:
		// "Rep" matches "report.pdf". Matches are re-added, the grid is resized, the count label
		// updated, and the result sorted by date whatever header was last chosen.
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				if (StringUtils.isEmpty(txtSearch.getText())) {
				}
				button.setVisible(true);
				buttonRemove.setVisible(false);
				int rowCount = 0;
				verticalBox.removeAll();
				verticalBox.repaint();
				verticalBox.revalidate();
				filteredMap = new HashMap<String, RecordGUI>();
				// A non-empty query swaps in the clear button; an empty one leaves the search
				// button showing.
				if (!StringUtils.isEmpty(txtSearch.getText())) {
					removeSearch();
				}
				for (Entry<String, RecordGUI> entry : gridFilesMap.entrySet()) {
					RecordGUI value = entry.getValue();
					if (value.getFileNameLable().getText().toLowerCase()
							.contains(txtSearch.getText().toLowerCase())
							|| value.getRecipientNameLable().getText()
									.toLowerCase()
									.contains(txtSearch.getText().toLowerCase())
							|| value.getLblNewLabel()
									.getText()
									.toLowerCase()
									.contains(
											txtSearch.getText().toLowerCase())) {
						verticalBox.add(value);
						rowCount++;
						filteredMap.put(value.getUpload().getId(), value);
					}

				}
				reDesignGrid(rowCount);
				lblCountrecived.setText(rowCount + "");
				// With an empty query every row matches, because every string contains "", so the
				// count falls back to getFileteredMap's size, which is all rows.
				if (StringUtils.isEmpty(txtSearch.getText())) {
					lblCountrecived.setText(totalUploads + "");
					Map<String, RecordGUI> searchedMap = getFileteredMap();
					lblCountrecived.setText(searchedMap.size() + "");
				}
				TrayApp.sortGrid(filteredMap, "date", isAscending(),
						verticalBox, grid, getFileView());
			}
		});

		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.setPreferredSize(new Dimension(14, 14));
		button.setIcon(new ImageIcon(Outbox.class.getResource("/images/search.png")));
		button.setContentAreaFilled(false);
		button.setToolTipText("Search");
		button.setFocusable(false);
		button.setBorderPainted(false);

		buttonRemove = new JButton("");
		buttonRemove.setToolTipText("Clear");
		buttonRemove.setBounds(-2, 0, 21, 22);
		panel_6.add(buttonRemove);
		// Clear click: it empties the query, so the file-name test matches every row; the list is
		// rebuilt with all rows, filteredMap becomes a full copy, the search button returns, and
		// the rows are sorted by date.
		buttonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				txtSearch.setText("");
				int rowCount = 0;
				verticalBox.removeAll();
				verticalBox.repaint();
				verticalBox.revalidate();
				removeSearch();
				filteredMap = new HashMap<String, RecordGUI>();
				for (Entry<String, RecordGUI> entry : gridFilesMap.entrySet()) {
					RecordGUI value = entry.getValue();
					if (value.getFileNameLable().getText().trim().toLowerCase()
							.contains(txtSearch.getText().trim().toLowerCase())) {
						verticalBox.add(value);
						rowCount++;
						filteredMap.put(value.getUpload().getId(), value);
					}

				}
				reDesignGrid(rowCount);
				showSearch();
				lblCountrecived.setText(rowCount + "");
				if (StringUtils.isEmpty(txtSearch.getText())) {
					lblCountrecived.setText(totalUploads + "");
					Map<String, RecordGUI> searchedMap = getFileteredMap();
					lblCountrecived.setText(searchedMap.size() + "");
					TrayApp.sortGrid(searchedMap, "date", isAscending(),
							verticalBox, grid, getFileView());
				}
			}
		});
		buttonRemove.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		buttonRemove.setPreferredSize(new Dimension(14, 14));
		buttonRemove.setIcon(new ImageIcon(Outbox.class.getResource("/images/Wrong_Mark.png")));
		buttonRemove.setContentAreaFilled(false);
		buttonRemove.setVisible(false);
		buttonRemove.setFocusable(false);
		buttonRemove.setOpaque(false);
		buttonRemove.setBorderPainted(false);

		txtSearch.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent arg0) {
				// An empty or blank query brings the search button back before filtering.
				if (StringUtils.isEmpty(txtSearch.getText().trim())) {
					button.setVisible(true);
					buttonRemove.setVisible(false);
				}
				int rowCount = 0;
				// Runs on every key release, arrow keys included, and rebuilds the whole list each
				// time.
				verticalBox.removeAll();
				verticalBox.repaint();
				verticalBox.revalidate();
				filteredMap = new HashMap<String, RecordGUI>();
				if (!StringUtils.isEmpty(txtSearch.getText().trim())) {
					removeSearch();
				}
				for (Entry<String, RecordGUI> entry : gridFilesMap.entrySet()) {
					RecordGUI value = entry.getValue();
					// The file name is compared with the trimmed query, while recipient and third
					// label use it untrimmed: "rep " matches file names containing "rep" but only
					// recipients containing "rep ".
					if (value.getFileNameLable().getText().trim().toLowerCase()
							.contains(txtSearch.getText().trim().toLowerCase())
							|| value.getRecipientNameLable().getText()
									.trim()
									.toLowerCase()
									.contains(
											txtSearch.getText().toLowerCase())
							|| value.getLblNewLabel()
									.getText()
									.trim()
									.toLowerCase()
									.contains(
											txtSearch.getText().toLowerCase())) {
						verticalBox.add(value);
						rowCount++;
						filteredMap.put(value.getUpload().getId(), value);
					}

				}
				reDesignGrid(rowCount);
				lblCountrecived.setText(rowCount + "");
				if (StringUtils.isEmpty(txtSearch.getText().trim())) {
					lblCountrecived.setText(totalUploads + "");
					Map<String, RecordGUI> searchedMap = getFileteredMap();
					lblCountrecived.setText(searchedMap.size() + "");
				}
				TrayApp.sortGrid(filteredMap, "date", isAscending(),
						verticalBox, grid, getFileView());
			}
		});

		// Select-all: it rebuilds the list from every row in gridFilesMap, which replaces any
		// active search, resets count to 0, then checks or unchecks each row. enablePrefOptions
		// adds one per checked row, so 5 rows end with count 5. The list is then sorted by the
		// stored sortBy.
		chckbxNewCheckBox_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Map<String, RecordGUI> searchedMap = getFileteredMap();
				verticalBox.removeAll();
				verticalBox.repaint();
				verticalBox.revalidate();
				setCount(0);
				System.out.println("Grid Map Size....."+gridFilesMap.size());
				System.out.println("Searched Map Size....."+searchedMap.size());
				for (RecordGUI value : gridFilesMap.values()) {
					if (chckbxNewCheckBox_1.isSelected()) {
						value.getVerticalBox_1().setBackground(value.getRowSelectColor());
						value.getPanel_row().setBackground(value.getRowSelectColor());
						shareLabel.setVisible(true);
						deleteLabel.setVisible(true);
						// Checking marks the row, shows both toolbar buttons and queues the row's
						// files for sharing.
						value.shareMultiFilesFromGUI();
					} else {
						value.getVerticalBox_1().setBackground(value.getRowColor());
						value.getPanel_row().setBackground(value.getRowColor());
						shareLabel.setVisible(false);
						deleteLabel.setVisible(false);
						// Unchecking clears the row's file list and empties the shared SendFile
						// collection on every pass.
						value.clearListOfFiles();
						SendFile.getSendFile().getFileCollection().clear();
					}
					value.getCheckBox().setSelected(chckbxNewCheckBox_1.isSelected());
					verticalBox.add(value);
					enablePrefOptions(value.getUpload(),chckbxNewCheckBox_1.isSelected());

				}
				handleGridAccordingMainCheckBox(getSortBy());
			}
		});

		// Both scroll bars start hidden; reDesignGrid turns the vertical one on from 9 rows up.
		scrollPane = new JScrollPane();
		scrollPane.setAlignmentY(Component.TOP_ALIGNMENT);
		scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		scrollPane.setOpaque(false);
		scrollPane.setBorder(new MatteBorder(0, 0, 0, 0, SystemColor.textHighlight));
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Starts 45 pixels high at y=117, just under the header; reDesignGrid sets its real size
		// from the row count.
		scrollPane.setBounds(10, 117, 572, 45);

		scrollPane.setPreferredSize(new Dimension(572, 415));

		scrollPane.getViewport().setOpaque(false);
		// Entering or leaving the list area closes any open thumbnail preview.
		scrollPane.addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent e) {
				ThumbnailViewer.disposeThumbDialog();
			}

			public void mouseEntered(MouseEvent e) {
				ThumbnailViewer.disposeThumbDialog();
			}
		});
		add(scrollPane);
		
		verticalBox_1 = Box.createVerticalBox();
		verticalBox_1.setAlignmentY(Component.TOP_ALIGNMENT);
		verticalBox_1.setBorder(null);
		
		panel_2 = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel_2.getLayout();
		flowLayout.setVgap(0);
		flowLayout.setHgap(0);
		panel_2.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel_2.setAlignmentY(Component.TOP_ALIGNMENT);
		panel_2.setPreferredSize(new Dimension(500, 9));
		panel_2.setOpaque(false);
		verticalBox_1.add(panel_2);

		// Every RecordGUI row lives in this box, which is the scroll pane's viewport view; search,
		// select-all, delete and TrayApp.sortGrid all rearrange its children.
		verticalBox = Box.createVerticalBox();
		verticalBox.setAlignmentY(Component.TOP_ALIGNMENT);
		scrollPane.setViewportView(verticalBox);

		// Empty-state text; addRecordFromServer hides it and removeRecord shows it again when
		// totalCount drops below 1.
		lblNewLabel_1 = new JLabel("No Records Found.");
		lblNewLabel_1.setForeground(new Color(105, 105, 105));
		lblNewLabel_1.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		lblNewLabel_1.setBounds(207, 270, 260, 60);
		add(lblNewLabel_1);
		// The email is set only when a config exists and carries an email.
		if (config != null) {
			if (config.getEmailID() != null) {
				updatePrams(config);
			}
		}
		// The same thumbnail dismissal as the scroll pane, for the rest of this panel.
		addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent e) {
				ThumbnailViewer.disposeThumbDialog();
			}

			public void mouseEntered(MouseEvent e) {
				ThumbnailViewer.disposeThumbDialog();
			}
		});
	}

	/**
	 * Delete files.
	 */
	public void deleteFiles() {
		// In this class it only prints a line; the confirmed Delete action calls it.
		System.out.println("Grid DeleteFiles Method");
		
	}

	/**
	 * Update refresh url.
	 * 
	 * @param config
	 *            the config
	 * @param sPage
	 *            the s page
	 * @param sKeyword
	 *            the s keyword
	 */
	public void updateRefreshURL(IConfigFile config, int sPage,
			String sKeyword) {
	}

	/**
	 * Refresh grid.
	 */
	public void refreshGrid() {
	}

	/**
	 * Refresh.
	 */
	public void refresh() {
		// Each call starts its own thread running createRecord once, so two quick calls run two
		// loads at the same time.
		new Thread(new GridRefreshThread()).start();
	};

	/**
	 * Removes the record.
	 * 
	 * @param recGui
	 *            the rec gui
	 * @param updateServer
	 *            the update server
	 */
	public void removeRecord(RecordGUI recGui, boolean updateServer) {
		// Fetched here to compare the upload's drive owner with the current user's email below.
		IConfigFile configFile = ConfigFile.getConfigFile(false);
		// Only callers that pass true delete on the server; RemoveRecord passes false because it
		// has already done so.
		if (updateServer) {
			recGui.deleteUploadOnServer();
		}
		// Both counters stop at 0, so removing from an empty count leaves 0.
		if (this.totalUploads > 0)
			this.totalUploads -= 1;
		if (this.totalCount > 0)
			this.totalCount -= 1;
		// A row whose status reads "open", in any case, was counted as downloaded when added, so
		// it is taken back out here.
		if (recGui.getStatusLabel().getText().equalsIgnoreCase("open")) {
			this.downloaded -= 1;
		}
		UploadBean uploadBean = recGui.getUpload();
		if (uploadBean != null) {
			String id = uploadBean.getId();
			// The map entry is removed by upload id; the row is not taken out of verticalBox here,
			// which is left to the callers.
			if (gridFilesMap.containsKey(id)) {
				this.gridFilesMap.remove(id);
			}log.debug("totalUploads : "+this.totalUploads+"totalCount :"+this.totalCount);
			
			// Rows owned by the current user also go through removeOutboxRecord, which does
			// nothing in this class.
			if(uploadBean.getDriveOwnermMailID()!=null&&uploadBean.getDriveOwnermMailID().equals(configFile.getEmailID())){
				removeOutboxRecord(id);
			}
		}
		// Passes the upload to SmallViewReceive.removeFromMainGrid.
		SmallViewReceive.removeFromMainGrid(recGui.getUpload());
		// Example: totalCount 1 falls to 0 above, so the "No Records Found." text appears.
		if (this.totalCount < 1) {
			this.lblNewLabel_1.setVisible(true);
		} else {
			this.lblNewLabel_1.setVisible(false);
		}
	}

	/**
	 * Removes the outbox record. Does nothing by default.
	 * 
	 * @param id
	 *            the id
	 */
	public void removeOutboxRecord(String id) {
	}

	/**
	 * Delete row from grid.
	 * 
	 * @param recGui
	 *            the rec gui
	 * @param updateServer
	 *            the update server
	 */
	public void deleteRowFromGrid(RecordGUI recGui, boolean updateServer) {
		// Counters and the map entry go first, then the row leaves the list; reDesignGrid then
		// sizes the grid from the already lowered totalUploads.
		removeRecord(recGui, updateServer);
		verticalBox.remove(recGui);
		verticalBox.repaint();
		verticalBox.revalidate();
		// HashMap.remove of an absent key has no effect, so this second removal, by the row's own
		// getId, changes nothing when that id matches the upload id already removed.
		gridFilesMap.remove(recGui.getId());
		reDesignGrid(this.totalUploads);
		this.refreshCount();
		this.refreshGrid();
	}

	/**
	 * Handle grid according main check box.
	 * 
	 * @param sortBy
	 *            the sort by
	 */
	public void handleGridAccordingMainCheckBox(String sortBy) {
		// Sorts all rows, not the search result; a null or unknown key, as before any header
		// click, falls back to "date".
		if ("file name".equals(sortBy)) {
			TrayApp.sortGrid(gridFilesMap, "file name", isAscending(),
					verticalBox, grid, getFileView());
		} else if ("status".equals(sortBy)) {
			TrayApp.sortGrid(gridFilesMap, "status", isAscending(), verticalBox,
					grid, getFileView());
		} else {
			TrayApp.sortGrid(gridFilesMap, "date", isAscending(), verticalBox,
					grid, getFileView());
		}
	}

	/**
	 * Adds the more link.
	 */
	public void addMoreLink() {
		// Math.min keeps the index within the box's component count, since Container.add with a
		// larger index throws IllegalArgumentException.
		int size = Math.min(gridFilesMap.size(), verticalBox.getComponentCount());
		// Inserts the pagination row right after as many components as gridFilesMap holds, or
		// after the last shown component while a search hides rows.
		verticalBox.add(new PaginationRow(grid, getFileView()), size);
	}

	/**
	 * Enable pref options.
	 * 
	 * @param upload
	 *            the upload
	 * @param isChecked
	 *            the is checked
	 */
	public void enablePrefOptions(UploadBean upload, boolean isChecked) {
		// count tracks checked rows: checking adds one and shows both buttons, while unchecking
		// subtracts one but never goes below zero.
		if (isChecked) {
			this.setCount(this.getCount() + 1);
			this.shareLabel.setVisible(isChecked);
			this.deleteLabel.setVisible(isChecked);
		} else {
			if (this.getCount() > 0) {
				this.setCount(this.getCount() - 1);
			}
		}
		// Example: count 1, one uncheck, count becomes 0, so both buttons hide and the select-all
		// box is cleared.
		if (isChecked == false && this.getCount() == 0) {
			this.shareLabel.setVisible(isChecked);
			this.deleteLabel.setVisible(isChecked);
			chckbxNewCheckBox_1.setSelected(false);
		}
	}

	/**
	 * Sort grid.
	 */
	public void sortGrid() {
		// Resets the stored key to date and keeps the current direction, sorting every loaded row.
		setSortBy("date");
		TrayApp.sortGrid(gridFilesMap, "date", isAscending(), verticalBox,
				grid, getFileView());
	}

	/**
	 * Refresh count.
	 */
	public void refreshCount() {
	}

	/**
	 * Refresh count.
	 * 
	 * @param gridPendingcount
	 *            the grid pendingcount
	 */
	public void refreshCount(String gridPendingcount) {
		// Integer.parseInt throws NumberFormatException for null or non-numeric text, so callers
		// must pass a digit string.
		int pendingCount = Integer.parseInt(gridPendingcount);
		// A positive count sets the Mac dock badge when TrayApp has a running instance, shows the
		// badge and its background with the number, and writes e.g. "Total: 12/4" from
		// totalUploads and downloaded; zero or negative hides both badges and leaves lblTotal
		// alone.
		if (pendingCount > 0) {
			if(OSDetector.isMac()&&TrayApp.getRunningwsca()!=null){
				TrayApp.getRunningwsca().getApplication().setDockIconBadge(gridPendingcount);
				}
			ServiceApp.getRuningServiceApp().getNewRecieved()
					.setText(gridPendingcount);
			ServiceApp.getRuningServiceApp().getNewRecieved()
					.setVisible(true);
			ServiceApp.getRuningServiceApp().getNewRecievedBack()
					.setVisible(true);
			this.lblTotal.setText("Total: " + this.totalUploads + "/"
					+ this.downloaded);
		} else {
			ServiceApp.getRuningServiceApp().getNewRecieved()
					.setVisible(false);
			ServiceApp.getRuningServiceApp().getNewRecievedBack()
					.setVisible(false);
		}
	}

	/**
	 * Creates the record.
	 * 
	 * @param sPage
	 *            the s page
	 * @param sKeyword
	 *            the s keyword
	 */
	public void createRecord(int sPage, String sKeyword) {
		try {
			// A null config makes this call throw a NullPointerException, which the catch below
			// prints and swallows like any other failure, so the periodic loop keeps running.
			IConfigFile config = ConfigFile.getConfigFile(false);
			if(config.getEmailID()==null){
				return;
			}
			// Runs before the URL is built, so an override can rewrite syncURL for the page and
			// keyword; this class's version leaves it unchanged.
			updateRefreshURL(config, sPage, sKeyword);
			String flow = "LOAD_OUTBOX";
			if ("INBOX".equals(getFileView())) {
				flow = "LOAD_INBOX";
			}
			URL url = new URL(getSyncURL());
			JsonHandler.updateJsonHandler(url, getFileView(), flow);
			// The labels show the counters as they stand after the JsonHandler load returns.
			lblCountrecived.setText(this.totalUploads + "");
			lblTotalcount.setText(this.totalCount + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the record from server.
	 * 
	 * @param upload
	 *            the upload
	 * @return the record gui
	 */
	public RecordGUI addRecordFromServer(UploadBean upload) {

		// A bean is a duplicate if either its id or its temporary row id is already a key;
		// duplicates return null and leave every counter alone. New rows are stored under getId
		// only.
		if (!gridFilesMap.containsKey(upload.getId())&& !gridFilesMap.containsKey(upload.getTempRowID())) {
			recordGUI = new RecordGUI(upload);
			recordGUI.setGridObject(this);
			totalUploads++;
			// totalUploads has just been raised, so from a non-negative start this branch hides
			// the empty-state text.
			if (totalUploads > 0) {
				lblNewLabel_1.setVisible(false);
			} else {
				lblNewLabel_1.setVisible(true);
			}
			recordGUI.setAlignmentX(Component.LEFT_ALIGNMENT);
			recordGUI.setAlignmentY(Component.TOP_ALIGNMENT);
			// Sizing uses the new count before the row is added; the row then goes to index 0, so
			// it shows at the top until the next sort.
			reDesignGrid(totalUploads);
			verticalBox.add(recordGUI, 0);
			// Rows already showing "Open" count toward downloaded, matching the decrement in
			// removeRecord.
			if (recordGUI.getStatusLabel().getText()
					.equalsIgnoreCase("Open")) {
				downloaded++;
			}
			this.refreshCount();
			gridFilesMap.put(upload.getId(), recordGUI);
		} else {
			return null;
		}
		// Returns the recordGUI field, which always holds the last row this grid created.
		return recordGUI;

	}

	/**
	 * Adds the record.
	 * 
	 * @param upload
	 *            the upload
	 * @return the record gui
	 */
	public RecordGUI addRecord(UploadBean upload) {

		// Both formats use the JVM's default locale and time zone; sharedOn becomes the time only,
		// e.g. 14:03:27.
		DateFormat sharedOnFormat = new SimpleDateFormat("HH:mm:ss");
		DateFormat createdTmstmpFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

		String createdTmstmpDate = createdTmstmpFormat.format(new Date());
		String sharedOn = sharedOnFormat.format(new Date());

		// The bean is stamped before the duplicate check, so a rejected duplicate still carries
		// the new timestamps.
		upload.setCreatedTmstmp(createdTmstmpDate);
		upload.setSharedOn(sharedOn);

		return addRecordFromServer(upload);
	}

	/**
	 * Gets the lbl total.
	 * 
	 * @return the lbl total
	 */
	public JLabel getLblTotal() {
		return lblTotal;
	}

	/**
	 * Gets the total uploads.
	 * 
	 * @return the total uploads
	 */
	public int getTotalUploads() {
		return totalUploads;
	}

	/**
	 * Sets the total uploads.
	 * 
	 * @param totalUploads
	 *            the new total uploads
	 */
	public void setTotalUploads(int totalUploads) {
		this.totalUploads = totalUploads;
		// Writes the bare number into lblTotal, replacing the "Total: x/y" text set elsewhere.
		lblTotal.setText(totalUploads + "");
	}

	/**
	 * Gets the downloaded.
	 * 
	 * @return the downloaded
	 */
	public int getDownloaded() {
		return downloaded;
	}

	/**
	 * Sets the downloaded.
	 * 
	 * @param downloaded
	 *            the new downloaded
	 */
	public void setDownloaded(int downloaded) {
		this.downloaded = downloaded;
	}

	/**
	 * Gets the panel.
	 * 
	 * @return the panel
	 */
	public JPanel getPanel() {
		return panel;
	}

	/**
	 * Checks if is ascending.
	 * 
	 * @return true, if is ascending
	 */
	public boolean isAscending() {
		return ascending;
	}

	/**
	 * Sets the ascending.
	 * 
	 * @param ascending
	 *            the new ascending
	 */
	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * Show search.
	 */
	public void showSearch() {
		// Restores the magnifier button and hides the clear button; removeSearch does the reverse
		// while a query is active.
		button.setVisible(true);
		buttonRemove.setVisible(false);
	}

	/**
	 * Removes the search.
	 */
	public void removeSearch() {
		button.setVisible(false);
		buttonRemove.setVisible(true);
	}

	/**
	 * Gridrefresh.
	 */
	public void gridRefresh() {

	}

	/**
	 * Re design grid.
	 * 
	 * @param rowCount
	 *            the row count
	 */
	public void reDesignGrid(int rowCount) {
		// Under 9 rows the pane is 52 pixels per row and keeps its width: 3 rows give 156, 0 rows
		// give 0, with no scroll bar.
		if (rowCount < 9) {
			scrollPane.setSize(scrollPane.getWidth(), ((50 * rowCount) + (2 * rowCount)));
				scrollPane.repaint();
				scrollPane.revalidate();
				scrollPane
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		} else {
			// From 9 rows up the pane fills the frame less margins, e.g. a 700x600 frame gives
			// 582x400, with an always-visible scroll bar that moves 15 pixels per step.
			int scrollPaneMinWidth = SBFrame.getWidth() - 118;
			int scrollPaneMinHeight = SBFrame.getHeight() - 200;
			scrollPane.setSize(scrollPaneMinWidth, scrollPaneMinHeight);
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.getVerticalScrollBar().setUnitIncrement(15);
		}
	}

	/**
	 * Show refresh message.
	 */
	public void showRefreshMessage() {

	}

	/**
	 * Gets the filetered map.
	 * 
	 * @return the filetered map
	 */
	public Map<String, RecordGUI> getFileteredMap() {
		// Returns the search results while a query is active or the last filter kept at least one
		// row. Otherwise a null or empty filteredMap falls back to every loaded row.
		Map<String, RecordGUI> searchMap;
		// Example: the query "zzz" matching nothing leaves filteredMap empty but the text
		// non-empty, so the empty result is returned and the sort shows nothing.
		if (filteredMap != null && (filteredMap.size() > 0
				|| !StringUtils.isEmpty(txtSearch.getText().trim()))) {
			searchMap = filteredMap;
		} else {
			searchMap = gridFilesMap;
		}
		return searchMap;
	}

	/**
	 * Clear selection.
	 */
	public void clearSelection() {
		// Resets count, clears select-all, and unticks and whitens every loaded row; the toolbar
		// buttons and RecordGUI's own selection are left to the callers.
		setCount(0);
		chckbxNewCheckBox_1.setSelected(false);
		for (Entry<String, RecordGUI> entry : gridFilesMap.entrySet()) {
			RecordGUI value = entry.getValue();
			value.getCheckBox().setSelected(false);
			value.getVerticalBox_1().setBackground(Color.WHITE);
			value.getPanel_row().setBackground(Color.WHITE);
		}
	}

	/**
	 * Grid read un read.
	 * 
	 * @param recGui
	 *            the rec gui
	 * @param updateServer
	 *            the update server
	 */
	public void GridReadUnRead(RecordGUI recGui, boolean updateServer) {
		// Only a true flag contacts the server, sending an UPDATE_READ_STATUS with pending set for
		// this upload and user; failures are printed and swallowed, and the call blocks the
		// calling thread.
		if (updateServer) {
			IConfigFile configFile = ConfigFile.getConfigFile(false);
			UploadBean uploadBean = recGui.getUpload();
			IFileInfo fileInfo = new FileInfo();
			fileInfo.setUploadId(uploadBean.getId());
			fileInfo.setRecievedId(uploadBean.getRecievedId());
			fileInfo.setReqMailId(configFile.getEmailID());
			fileInfo.setPending(true);
			try {
				Client.updateRemoteFileInfo(fileInfo,
						"UPDATE_READ_STATUS");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Refresh file info.
	 */
	public void refreshFileInfo() {
		// Each idle row has its status re-read from local data. The old text is captured first so
		// the change can be compared: "open" to "Start Download" lowers downloaded by one, the
		// reverse raises it, and any other change leaves it alone.
		for (Entry<String, RecordGUI> entry : gridFilesMap.entrySet()) {
			RecordGUI row = entry.getValue();
			String status = row.getStatusLabel().getText();
			if (!row.getUpload().isRunning()) {
				row.updateStatusFromLocal(row.getUpload(), false);
				if ("open".equalsIgnoreCase(status)
						&& row.getStatusLabel().getText()
								.equalsIgnoreCase("Start Download")) {
					downloaded--;
					this.refreshCount();
				} else if ("Start Download"
						.equalsIgnoreCase(status)
						&& row.getStatusLabel().getText()
								.equalsIgnoreCase("open")) {
					downloaded++;
					this.refreshCount();
				}
			}

		}
	}

	/**
	 * Gets the sort by.
	 * 
	 * @return the sort by
	 */
	public String getSortBy() {
		return sortBy;
	}

	/**
	 * Sets the sort by.
	 * 
	 * @param sortBy
	 *            the new sort by
	 */
	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}

	/**
	 * Gets the pending deleted.
	 * 
	 * @return the pending deleted
	 */
	public int getPendingDeleted() {
		return pendingDeleted;
	}

	/**
	 * Gets the s page.
	 * 
	 * @return the s page
	 */
	public int getSPage() {
		return sPage;
	}

	/**
	 * Gets the received count label.
	 * 
	 * @return the received count label
	 */
	public JLabel getLblCountrecived() {
		return lblCountrecived;
	}

	/**
	 * Sets the received count label.
	 * 
	 * @param lblCountrecived
	 *            the new lbl countrecived
	 */
	public void setLblCountrecived(JLabel lblCountrecived) {
		this.lblCountrecived = lblCountrecived;
	}

	/**
	 * Gets the total count label.
	 * 
	 * @return the total count label
	 */
	public JLabel getLblTotalcount() {
		return lblTotalcount;
	}

	/**
	 * Sets the total count label.
	 * 
	 * @param lblTotalcount
	 *            the new lbl totalcount
	 */
	public void setLblTotalcount(JLabel lblTotalcount) {
		this.lblTotalcount = lblTotalcount;
	}

	/**
	 * Sets the s page.
	 * 
	 * @param sPage
	 *            the new s page
	 */
	public void setSPage(int sPage) {
		this.sPage = sPage;
	}

	/**
	 * Gets the refresh grid tmstmp from.
	 * 
	 * @return the refresh grid tmstmp from
	 */
	public Date getRefreshGridTmstmpFrom() {
		return refreshGridTmstmpFrom;
	}

	/**
	 * Gets the txt search.
	 * 
	 * @return the txt search
	 */
	public JTextField getTxtSearch() {
		return txtSearch;
	}

	/**
	 * Gets the button.
	 * 
	 * @return the button
	 */
	public JButton getButton() {
		return button;
	}

	/**
	 * Gets the button remove.
	 * 
	 * @return the button remove
	 */
	public JButton getButtonRemove() {
		return buttonRemove;
	}

	/**
	 * Sets the txt search.
	 * 
	 * @param txtSearch
	 *            the new txt search
	 */
	public void setTxtSearch(JTextField txtSearch) {
		this.txtSearch = txtSearch;
	}

	/**
	 * Sets the refresh grid tmstmp from.
	 * 
	 * @param refreshGridTmstmpFrom
	 *            the new refresh grid tmstmp from
	 */
	public void setRefreshGridTmstmpFrom(Date refreshGridTmstmpFrom) {
		this.refreshGridTmstmpFrom = refreshGridTmstmpFrom;
	}

	/**
	 * Gets the update thread.
	 * 
	 * @return the update thread
	 */
	public Thread getUpdateThread() {
		return updateThread;
	}

	/**
	 * Gets the grid files map.
	 * 
	 * @return the grid files map
	 */
	public Map<String, RecordGUI> getGridFilesMap() {
		return gridFilesMap;
	}

	/**
	 * Gets the count.
	 * 
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Sets the count.
	 * 
	 * @param count
	 *            the new count
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Gets the chckbx new check box_1.
	 * 
	 * @return the chckbx new check box_1
	 */
	public JCheckBox getChckbxNewCheckBox_1() {
		return chckbxNewCheckBox_1;
	}

	/**
	 * Sets the chckbx new check box_1.
	 * 
	 * @param chckbxNewCheckBox_1
	 *            the new chckbx new check box_1
	 */
	public void setChckbxNewCheckBox_1(JCheckBox chckbxNewCheckBox_1) {
		this.chckbxNewCheckBox_1 = chckbxNewCheckBox_1;
	}

	/**
	 * Gets the share label.
	 * 
	 * @return the share label
	 */
	public JButton getShareLabel() {
		return shareLabel;
	}

	/**
	 * Gets the delete label.
	 * 
	 * @return the delete label
	 */
	public JButton getDeleteLabel() {
		return deleteLabel;
	}

	/**
	 * The Class ThreadSchedular.
	 */
	class ThreadSchedular implements Runnable {

		/**
		 * Instantiates a new thread schedular.
		 */
		public ThreadSchedular() {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public void run() {
			// Loads the first page with no keyword, drops the start-up progress, then waits 30
			// seconds and repeats; an interrupt is only printed, so the loop does not end.
			while (true) {
				Grid.this.createRecord(0, "");
				ServiceApp.removeInitProgress();
				try {
					Thread.sleep(30 * 1000);
				} catch (InterruptedException e) {

					e.printStackTrace();

				}
			}
		}

	}

	/**
	 * The Class GridRefreshThread.
	 */
	class GridRefreshThread implements Runnable {

		/**
		 * Instantiates a new grid refresh thread.
		 */
		public GridRefreshThread() {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public void run() {
			// One load of the first page with no keyword, used by refresh.
			Grid.this.createRecord(0, "");
		}
	}

	/**
	 * The Class RemoveRecord.
	 */
	class RemoveRecord implements Runnable {

		/** The rec gui. */
		private List<RecordGUI> recGui;

		/**
		 * Instantiates a new removes the record.
		 * 
		 * @param rgui
		 *            the rgui
		 */
		public RemoveRecord(List<RecordGUI> rgui) {
			// Keeps the caller's list as given; both loops below walk it.
			this.recGui = rgui;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public void run() {
			log.debug("Initializing RemoveRecord thread");
			// May be null, so the progress and success messages are guarded.
			ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
			if (serviceApp != null) {
				serviceApp.setProcessing("Deleting files...");
			}
			// Every row sends its own server delete before the next one starts. The rows then leave
			// the map and the box on the event thread.
			for (RecordGUI value : recGui) {
				System.out.println("Value Name "+value.getFileNameLable().getText()+" Id "+value.getId());
				value.deleteUploadOnServer();
			}
			// The removal is only queued on the event thread; the steps below run without waiting
			// for it, so they can finish before the rows leave the list.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					for (RecordGUI value : recGui) {
						// false keeps removeRecord from deleting on the server a second time.
						Grid.this.removeRecord(value, false);
						Grid.this.verticalBox.remove(value);
						Grid.this.verticalBox.repaint();
						Grid.this.verticalBox.revalidate();
						Grid.this.gridFilesMap.remove(value.getId());
						// Also drops each row from the pending share collection.
						SendFile.getSendFile().getFileCollection().remove(value);
					}
					// The grid is resized once, after all rows are gone.
					Grid.this.reDesignGrid(Grid.this.totalUploads);
					Grid.this.refreshCount();
				}
			});
			// Empties RecordGUI's static selection so Share does not pick up deleted rows.
			RecordGUI.clearSelectedRows();
			Grid.this.refreshGrid();
			ServiceApp.stopPleaseWait();
			if (serviceApp != null) {
				serviceApp.setMessage("Files deleted successfully.");
			}
			ServiceApp.getRuningServiceApp().setDone(true);
			AuditHelper.clear();
		}

	}

	/**
	 * The Class RefreshGridThread.
	 */
	class RefreshGridThread implements Runnable {

		/**
		 * Instantiates a new refresh grid thread.
		 */
		public RefreshGridThread() {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public synchronized void run() {
			SmallViewApp smallViewApp = SmallViewApp.getSmallViewApp();
			if(smallViewApp!=null){
				// An animated icon marks the small view's refresh button while the load runs; the
				// normal icon is put back after refreshFileInfo.
				smallViewApp.getRefreshLabel().setIcon(new ImageIcon(SmallViewApp.class.getResource("/images/loading_blue.gif")));
			}
			Grid.this.showRefreshMessage();
			// Loads first, then refreshFileInfo recounts downloads from local status, so the two
			// counters agree with the rows just loaded.
			Grid.this.createRecord(0, "");
			Grid.this.refreshFileInfo();
			if(smallViewApp!=null){
				smallViewApp.getRefreshLabel().setIcon(new ImageIcon(SmallViewApp.class.getResource("/images/loading.png")));
			}
			ServiceApp.stopPleaseWait();
		}
	}
}
