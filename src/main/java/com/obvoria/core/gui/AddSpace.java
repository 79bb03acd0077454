/*
 * Shows the user's linked cloud drives in one Swing panel: a quota summary per drive type (GOOGLE,
 * DROPBOX, SBDRIVE), a table of account rows, and an overall quota written into ServiceApp's
 * labels. loadUserAccounts drives everything. It sums quotas per type through
 * setTotalQuotaOfAccounts into setQuotaInAddSpace, fills the rows, and pushes active accounts into
 * the shared context and the AccountFiles and SendFile combo boxes. The Refresh button runs
 * RefreshAccountsThread, which fetches non-SBDRIVE quotas in parallel, posts them to the server
 * and reloads from the reply. getAddSpace shares one instance, and the static isRefreshing flag
 * keeps refreshes from overlapping.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.core.api.bean.drive.user.AccountBean;
import com.obvoria.core.api.exception.SBException;
import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.client.Client;
import com.obvoria.core.client.oAuth.IAccessService;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.CommonErrorClass;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.IUserDetails;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserDetails;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.Validation;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

/**
 * An absolutely positioned panel (null layout) built once by the private constructor. Every
 * child's place comes from setBounds, so size changes go through resizeComponents and
 * recordsLabelIsVisible rather than a layout manager.
 */
@SuppressWarnings( {"deprecation"})
public class AddSpace extends JPanel {

	private static final long serialVersionUID = 3325518982197717270L;

	private static Logger log = Logger.getLogger(AddSpace.class);

	// The single shared instance, created and made visible on the first getAddSpace call.
	private static AddSpace addSpace = null;
	private JTextField accountNameField;
	private JProgressBar progressBar;
	private AccountCollection accountCollection;
	private Box horizontalBox_1;
	private Box horizontalBox_3;

	private JLabel totalSpace;
	private JLabel usedSpace;
	// percent, usedStr, totalStr, remStr, tBytes and uBytes hold the values of the latest
	// setQuotaInAddSpace call, whatever drive type it was for, so their getters report only that
	// last call.
	private int percent;
	private String usedStr;
	private JProgressBar dropBoxprogressBar;
	private String totalStr;
	private long tBytes;
	private Box shareBluhorizontalBox;
	private long uBytes;

	private String userName;

	private JButton addAccountObvoRiaDrive;
	private JLabel lblOutOf;
	private JButton refreshLabel;
	private JLabel noAccountsFoundLbl;
	private String firstAccount;
	private JProgressBar obvoRiaProgressbar;
	private JLabel obvoRiaDriveUsedSpace;
	private JLabel obvoRiaTotalSpace;
	private String remStr;
	// Holds the view last opened from the Google or DropBox link; the SBDRIVE link does not store
	// its view here.
	private AddAccountView accountView;
	private JLabel obvoRiaOutOf;
	private JPanel panel;
	private JButton googleAddAccount;
	private JPanel panel_1;
	private JLabel dropBoxTotalSpace;
	private JLabel dropBoxOutOf;
	private JLabel dropBoxDriveUsedSpace;
	// The full account list from the last loadUserAccounts, including disabled and disconnected
	// accounts. RefreshAccountsThread and syncDriveQuotaAndUpdate sync quotas on these same
	// objects.
	private  List<UserAccount> accounts;
	// Maps an account id, as a string, to the account. addAccountInComboBox clears and refills it,
	// so it holds only the accounts last put in the combo boxes.
	private Map<String, UserAccount> userAccountMap = new HashMap<>();
	private JLabel dropBoxLabel;
	private JButton addDropBoxAccount;
	private JPanel googleDrivePanel;
	private JPanel sbdrivePanel;
	private JPanel dropBoxpanel;
	private JLabel lblAlfresco;
	private AccountRow accountRow;
	private JLabel lblAddMoreAccount;
	private JLabel accountNameLbl;

	public JButton getRefreshLabel() {
		return refreshLabel;
	}

	public void setRefreshLabel(JButton refreshLabel) {
		this.refreshLabel = refreshLabel;
	}

	public JLabel getLblAlfresco() {
		return lblAlfresco;
	}

	public void setLblAlfresco(JLabel lblAlfresco) {
		this.lblAlfresco = lblAlfresco;
	}

	public AccountRow getAccountRow() {
		return accountRow;
	}

	public void setAccountRow(AccountRow accountRow) {
		this.accountRow = accountRow;
	}

	public AddAccountView getAccountView() {
		return accountView;
	}

	public void setAccountView(AddAccountView accountView) {
		this.accountView = accountView;
	}

	// Static guard for the Refresh button. The click handler sets it true before the worker
	// starts, and RefreshAccountsThread's finally block resets it, so clicks while a refresh runs
	// are ignored.
	private static boolean isRefreshing = false;

	public JButton getAddAccountObvoRiaDrive() {
		return addAccountObvoRiaDrive;
	}

	private Panel panel_4;
	private JPanel panel_2;
	private JPanel panel_5;

	public JButton getGoogleAddAccount() {
		return googleAddAccount;
	}

	public JButton getAddDropBoxAccount() {
		return addDropBoxAccount;
	}

	private Box horizontalRefreshBox;
	private Panel panel_3;

	// Wraps resizeAddSpace in a Runnable so the resize can be handed to code that takes a
	// Runnable.
	class ResizeAddSpace implements Runnable {

		@Override
		public synchronized void run() {

			resizeAddSpace();
		}
	}

	// Matches this panel to SBFrame's size first, because resizeComponents reads this panel's own
	// getWidth() for the scroll pane.
	public void resizeAddSpace() {

		setBounds(getX(), getY(), SBFrame.getWidth(), SBFrame.getHeight());

		resizeComponents();
		repaint();
	}

	// Widths follow the frame width minus fixed margins and heights stay as they are, except the
	// account table, which also takes the frame height minus 200. For a frame 800 wide and 600
	// high, panel and panel_2 become 670 wide, panel_4, panel_1 and the table 660, and panel_5
	// 650. The refresh button moves to x 620, the no-accounts label to x 250, and the table height
	// becomes 400.
	public void resizeComponents() {

		panel.setBounds(panel.getX(), panel.getY(), SBFrame.getWidth() - 130, panel.getHeight());
		refreshLabel.setBounds(SBFrame.getWidth() - 180, refreshLabel.getY(), refreshLabel.getWidth(),
				refreshLabel.getHeight());

		panel_2.setBounds(panel_2.getX(), panel_2.getY(), SBFrame.getWidth() - 130, panel_2.getHeight());

		panel_4.setBounds(panel_4.getX(), panel_4.getY(), SBFrame.getWidth() - 140, panel_4.getHeight());
		panel_5.setBounds(panel_5.getX(), panel_5.getY(), SBFrame.getWidth() - 150, panel_5.getHeight());
		noAccountsFoundLbl.setBounds(SBFrame.getWidth() / 2 - 150,
				noAccountsFoundLbl.getY(), noAccountsFoundLbl.getWidth(), noAccountsFoundLbl.getHeight());

		panel_1.setBounds(panel_1.getX(), panel_1.getY(), SBFrame.getWidth() - 140, panel_1.getHeight());
		accountCollection.setBounds(accountCollection.getX(), accountCollection.getY(), SBFrame.getWidth() - 140,
				SBFrame.getHeight() - 200);

		// Uses this panel's own width, so it is right only after resizeAddSpace has set the
		// bounds; 140 is subtracted as for the table itself.
		accountCollection.getScrollPane().setBounds(0, 0, getWidth() - 140,
				accountCollection.getScrollPane().getHeight());
	}

	public List<UserAccount> getAccounts() {
		return accounts;
	}

	public void setAccounts(List<UserAccount> accounts) {
		this.accounts = accounts;
	}

	public JLabel getDropBoxDriveUsedSpace() {
		return dropBoxDriveUsedSpace;
	}

	public void setDropBoxDriveUsedSpace(JLabel dropBoxDriveUsedSpace) {
		this.dropBoxDriveUsedSpace = dropBoxDriveUsedSpace;
	}

	public void resizeDrive() {

	}

	public Box getShareBluhorizontalBox() {
		return shareBluhorizontalBox;
	}

	public JLabel getObvoRiaDriveUsedSpace() {
		return obvoRiaDriveUsedSpace;
	}

	public void setObvoRiaDriveUsedSpace(JLabel obvoRiaDriveUsedSpace) {
		this.obvoRiaDriveUsedSpace = obvoRiaDriveUsedSpace;
	}

	public JProgressBar getObvoRiaProgressbar() {
		return obvoRiaProgressbar;
	}

	public JLabel getObvoRiaTotalSpace() {
		return obvoRiaTotalSpace;
	}

	public long gettBytes() {
		return tBytes;
	}

	public void settBytes(long tBytes) {
		this.tBytes = tBytes;
	}

	public long getuBytes() {
		return uBytes;
	}

	public void setuBytes(long uBytes) {
		this.uBytes = uBytes;
	}

	public void setUsedSpace(JLabel usedSpace) {
		this.usedSpace = usedSpace;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public void setUsedStr(String usedStr) {
		this.usedStr = usedStr;
	}

	public String getRemStr() {
		return remStr;
	}

	public void setRemStr(String remStr) {
		this.remStr = remStr;
	}

	public String getFirstAccount() {
		return firstAccount;
	}

	public void setFirstAccount(String firstAccount) {
		this.firstAccount = firstAccount;
	}

	public int getPercent() {
		return percent;
	}

	public String getUsedStr() {
		return usedStr;
	}

	public String getTotalStr() {
		return totalStr;
	}

	public void setTotalStr(String totalStr) {
		this.totalStr = totalStr;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setTotalSpace(JLabel totalSpace) {
		this.totalSpace = totalSpace;
	}

	public JTextField getAccountNameField() {
		return accountNameField;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	public AccountCollection getAccountCollection() {
		return accountCollection;
	}

	public JLabel getTotalSpace() {
		return totalSpace;
	}

	public JLabel getUsedSpace() {
		return usedSpace;
	}

	// Shows or hides the SBDRIVE summary panel; loadUserAccounts calls it on every load.
	public void setSbDriveVisibility(boolean showDrivePanel) {

		sbdrivePanel.setVisible(showDrivePanel);
	}

	public Map<String, UserAccount> getUserAccountMap() {
		return userAccountMap;
	}

	public void setUserAccountMap(Map<String, UserAccount> userAccountMap) {
		this.userAccountMap = userAccountMap;
	}

	// Creates the instance lazily, with no locking. The constructor leaves the panel hidden, so
	// the first call also makes it visible; later calls return the same object without touching
	// visibility.
	public static AddSpace getAddSpace() {

		if (addSpace == null) {
			addSpace = new AddSpace();

			addSpace.setVisible(true);
		}

		return addSpace;
	}

	// This resets only the Google labels and the row table; the DropBox and ObvoRia labels keep
	// their values.
	public void clearParams() {
		totalSpace.setText("0 MB");
		usedSpace.setText("0%");
		progressBar.setValue(0);
		if (accountCollection != null) {
			accountCollection.clearAccountCollection();
		}
	}

	// Builds the whole view in a fixed order: divider lines, heading, account table, column
	// headers in panel_2, the Refresh button, then the three drive panels inside panel_5, the
	// no-accounts label, and last the enterprise adjustments. The quota labels and progress bars
	// start hidden, and setQuotaInAddSpace shows them per drive type.
	private AddSpace() {

		setLocation(-31, -320);
		ConfigFile.getConfigFile(false);
		setAlignmentY(0.0f);
		setAlignmentX(0.0f);
		setVisible(false);
		setOpaque(false);
		setBackground(SystemColor.inactiveCaptionBorder);
		setFont(new Font("Tahoma", Font.PLAIN, 11));
		setForeground(Color.BLACK);
		setSize(new Dimension(4, 0));
		setMinimumSize(new Dimension(5, 10));

		setPreferredSize(new Dimension(576, 500));

		setBorder(null);
		// With no layout manager nothing here reflows on resize. Each position stays the literal
		// setBounds value until resizeComponents or recordsLabelIsVisible changes it.
		setLayout(null);

		// A one-pixel-high divider drawn by its top MatteBorder. recordsLabelIsVisible moves it to
		// y 181, 150 or 95, depending on whether accounts exist and on the application type.
		panel_1 = new JPanel();

		panel_1.setForeground(Color.WHITE);
		panel_1.setBackground(new Color(204, 204, 204));
		panel_1.setBounds(31, 181, 528, 1);
		panel_1.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.textHighlight));

		this.add(panel_1);

		panel_3 = new Panel();
		panel_3.setForeground(Color.WHITE);
		panel_3.setBackground(new Color(204, 204, 204));
		panel_3.setBounds(29, 214, 528, 1);

		panel = new JPanel();
		panel.setForeground(Color.WHITE);
		panel.setBackground(new Color(204, 204, 204));
		panel.setBounds(17, 34, 547, 1);
		add(panel);

		lblAddMoreAccount = new JLabel("User Accounts");
		lblAddMoreAccount.setBounds(33, 156, 134, 24);
		lblAddMoreAccount.setForeground(new Color(51, 51, 51));
		lblAddMoreAccount.setFont(new Font("Segoe UI", Font.PLAIN, 17));
		add(lblAddMoreAccount);

		JLabel usedSpacelbl = new JLabel("GB");
		usedSpacelbl.setBounds(124, 58, 17, 12);
		usedSpacelbl.setHorizontalTextPosition(SwingConstants.LEADING);
		usedSpacelbl.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		usedSpacelbl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		usedSpacelbl.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		usedSpacelbl.setForeground(new Color(67, 154, 234));

		JLabel totalSpacelbl = new JLabel("GB");
		totalSpacelbl.setBounds(167, 58, 16, 12);
		totalSpacelbl.setHorizontalTextPosition(SwingConstants.LEADING);
		totalSpacelbl.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		totalSpacelbl.setForeground(new Color(67, 154, 234));
		totalSpacelbl.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

		JLabel addAnotherAcctLbl = new JLabel("Add Another Account");
		addAnotherAcctLbl.setBounds(16, 127, 304, 24);
		addAnotherAcctLbl.setForeground(new Color(51, 51, 51));
		addAnotherAcctLbl.setFont(Constant.HEADING_FONT);

		JButton add = new JButton("Add");
		add.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		// The email is checked first. On failure the error is shown through setErrors and the
		// field keeps its text. On success the account is added on a new thread so the event
		// thread is not held, and the field is cleared at once without waiting for that thread.
		add.addActionListener(new ActionListener() {
			@SuppressWarnings("deprecation")
			public void actionPerformed(ActionEvent paramActionEvent) {

				if (!Validation.isValidEmail(accountNameField.getText())) {
					setErrors("Invalid email.");
					return;
				}
				// The thread receives the trimmed text, while the check above runs on the
				// untrimmed text.
				GmailAccountAdditionThread gmailAccountAdditionThread = new GmailAccountAdditionThread(
						accountNameField.getText().trim());
				Thread gmailAccountThread = new Thread(gmailAccountAdditionThread);
				gmailAccountThread.start();

				accountNameField.setText("");

			}

		});

		add.setRolloverIcon(new ImageIcon(AddSpace.class.getResource("/images/add-btn2.png")));
		add.setDisabledIcon(new ImageIcon(AddSpace.class.getResource("/images/add-btn2.png")));
		add.setIcon(new ImageIcon(AddSpace.class.getResource("/images/add-btn.png")));
		add.setToolTipText("Add");
		add.setMargin(new Insets(2, 28, 2, 14));
		add.setFocusable(false);
		add.setBounds(157, 240, 73, 32);

		JLabel lblAccountName = new JLabel("Account Name :");
		lblAccountName.setForeground(new Color(51, 51, 51));
		lblAccountName.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblAccountName.setBounds(34, 189, 103, 30);

		accountNameField = new JTextField();
		// Shows the gray hint text while the field is empty.
		accountNameField.setUI(new HintTextFieldUI("Please enter your gmail account", true,
				new Color(171, 173, 179), new Font("Segoe UI", Font.PLAIN, 13)));
		accountNameField.setToolTipText("Please enter your gmail account");
		accountNameField.setMargin(new Insets(20, 5, 20, 20));
		accountNameField.setForeground(SystemColor.windowBorder);
		accountNameField.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		accountNameField.setFocusable(true);
		accountNameField.setColumns(10);
		accountNameField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		accountNameField.setBackground(Color.WHITE);
		accountNameField.setBounds(157, 189, 367, 32);

		// The table's scroll pane starts 25 high. resizeComponents later changes only its width,
		// and recordsLabelIsVisible sizes the table itself.
		accountCollection = new AccountCollection();

		accountCollection.getScrollPane().setLocation(0, 0);
		accountCollection.getScrollPane().setSize(525, 25);

		accountCollection.setBounds(31, 215, 525, 239);
		add(accountCollection);
		accountCollection.setVisible(true);

		JLabel lblNewLabel = new JLabel("");

		lblNewLabel.setToolTipText("Clear Trash");
		lblNewLabel.setIcon(new ImageIcon(AddSpace.class.getResource("/images/trash_drive.png")));
		lblNewLabel.setBounds(467, 22, 32, 32);
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		lblNewLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		// Only a click does any work: it opens ClearTrashOption for all trash. The enter handler
		// sets the hand cursor that was already set above.
		lblNewLabel.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent event) {

			}

			@Override
			public void mousePressed(MouseEvent event) {

			}

			@Override
			public void mouseExited(MouseEvent event) {

			}

			@Override
			public void mouseEntered(MouseEvent event) {
				lblNewLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

			}

			@Override
			public void mouseClicked(MouseEvent event) {
				new ClearTrashOption("ALL_TRASH", null);

			}
		});

		panel_2 = new JPanel();
		panel_2.setPreferredSize(new Dimension(20, 20));
		panel_2.setOpaque(false);
		panel_2.setBounds(30, 185, 529, 30);
		add(panel_2);

		// Nine columns and two rows; row 1 is a gap and row 2 holds the header labels. Constraint
		// strings such as "2, 2" give the column then the row, counted from 1, so the headers sit
		// in columns 2, 4 and 7.
		panel_2.setLayout(
				new FormLayout(new ColumnSpec[] { ColumnSpec.decode("center:max(48dlu;default)"),
						FormFactory.DEFAULT_COLSPEC, ColumnSpec.decode("max(45dlu;default):grow"),
						ColumnSpec.decode("max(39dlu;default)"), ColumnSpec.decode("center:max(33dlu;default)"),
						ColumnSpec.decode("max(25dlu;default):grow"), ColumnSpec.decode("max(19dlu;default)"),
						ColumnSpec.decode("center:max(11dlu;default):grow"),
						ColumnSpec.decode("center:max(65dlu;default):grow"), },
						new RowSpec[] { FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, }));

		JLabel usernameLbl = new JLabel("Username");
		panel_2.add(usernameLbl, "2, 2");
		usernameLbl.setFont(Constant.WATERMARK_FONT);
		usernameLbl.setVisible(true);
		usernameLbl.setForeground(new Color(188, 188, 188));

		accountNameLbl = new JLabel("Account Name");
		panel_2.add(accountNameLbl, "4, 2");
		accountNameLbl.setForeground(new Color(188, 188, 188));
		accountNameLbl.setFont(Constant.WATERMARK_FONT);

		JLabel spaceLbl = new JLabel("Space");
		panel_2.add(spaceLbl, "7, 2");
		spaceLbl.setForeground(new Color(188, 188, 188));
		spaceLbl.setFont(Constant.WATERMARK_FONT);
		// Hidden until recordsLabelIsVisible finds accounts. Its x is 455, or 368 on Windows; on
		// either system resizeComponents later moves it to the frame width minus 180.
		refreshLabel = new JButton("Refresh");
		add(refreshLabel);
		refreshLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		refreshLabel.setFocusable(false);
		refreshLabel.setVisible(false);
		refreshLabel.setContentAreaFilled(false);
		refreshLabel.setBorderPainted(false);
		refreshLabel.setOpaque(false);
		refreshLabel.setBorder(null);
		refreshLabel.setIcon(new ImageIcon(AddSpace.class.getResource("/images/loading.png")));
		refreshLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		refreshLabel.setForeground(new Color(188, 188, 188));
		refreshLabel.setBounds(455, 162, 80, 16);
		if (OSDetector.isWindows()) {
			refreshLabel.setBounds(368, 162, 74, 16);
		}
		// The flag is tested and set on the event thread before the worker starts, so a second
		// click is ignored until the worker's finally block clears it. The audit helper is
		// registered against a new thread group, and the worker is started inside that same group.
		refreshLabel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				if (isRefreshing) {
					return;
				}
				ThreadGroup group = new ThreadGroup("refresh_account_files");

				AuditHelper auditHelper = new AuditHelper("BTN_REFRESH_ACCOUNT", "REFRESH_ACCOUNT");
				AuditHelper.setUserActions(group, auditHelper);
				isRefreshing = true;

				RefreshAccountsThread refreshAccountsThread = new RefreshAccountsThread();
				new Thread(group, refreshAccountsThread).start();

			}
		});

		// A horizontal BoxLayout lines up the three drive panels. Each of them uses a null layout,
		// so their children keep fixed positions inside them.
		panel_5 = new JPanel();
		panel_5.setOpaque(false);
		panel_5.setLayout(new BoxLayout(panel_5, BoxLayout.X_AXIS));
		panel_5.setBounds(24, 43, 537, 117);
		add(panel_5);
		googleDrivePanel = new JPanel();
		googleDrivePanel.setOpaque(false);
		googleDrivePanel.setLayout(null);

		JLabel googledrivelbl = new JLabel("Google Drive");
		googledrivelbl.setBounds(40, 27, 107, 26);
		googleDrivePanel.add(googledrivelbl);
		googledrivelbl.setForeground(new Color(51, 51, 51));
		googledrivelbl.setFont(new Font("Segoe UI", Font.PLAIN, 15));

		JLabel googleIconLbl = new JLabel("");
		googleIconLbl.setBounds(0, 32, 34, 35);
		googleDrivePanel.add(googleIconLbl);
		googleIconLbl.setIcon(new ImageIcon(AddSpace.class.getResource("/images/g_plus1.png")));

		googleAddAccount = new JButton("Add account");
		googleAddAccount.setBorder(null);
		googleAddAccount.setOpaque(false);
		googleAddAccount.setContentAreaFilled(false);
		googleAddAccount.setFocusable(false);
		googleAddAccount.setBorderPainted(false);
		googleAddAccount.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				accountView = new AddAccountView("GOOGLE");

			}

		});
		googleAddAccount.setBounds(32, 50, 94, 15);

		googleDrivePanel.add(googleAddAccount);
		googleAddAccount.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		googleAddAccount.setForeground(new Color(67, 154, 234));
		googleAddAccount.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);

		// Stays hidden until setQuotaInAddSpace receives GOOGLE quota.
		progressBar = new JProgressBar();
		progressBar.setBounds(0, 70, 118, 12);
		googleDrivePanel.add(progressBar);

		progressBar.setOpaque(true);
		progressBar.setVisible(false);
		progressBar.setBorder(new CompoundBorder(new LineBorder(new Color(0, 128, 0), 0),
				new LineBorder(new Color(160, 160, 160))));

		progressBar.setMaximumSize(new Dimension(32767, 20));
		progressBar.setMinimumSize(new Dimension(10, 12));
		progressBar.setAlignmentX(0.0f);
		progressBar.setAlignmentY(0.0f);
		progressBar.setBackground(new Color(255, 255, 255));
		progressBar.setPreferredSize(new Dimension(80, 12));
		progressBar.setForeground(SystemColor.textHighlight);

		progressBar.setVisible(false);
		// Box.createHorizontalBox uses BoxLayout.X_AXIS, which always runs left to right whatever
		// the component orientation. The labels therefore read used, " out of ", total in the
		// order they are added.
		horizontalBox_1 = Box.createHorizontalBox();
		horizontalBox_1.setBounds(0, 85, 152, 15);
		googleDrivePanel.add(horizontalBox_1);
		horizontalBox_1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

		// usedSpace, lblOutOf and totalSpace start hidden. The GOOGLE branch of setQuotaInAddSpace
		// fills and shows them, and clearParams resets only their text.
		usedSpace = new JLabel("0.0");
		usedSpace.setHorizontalTextPosition(SwingConstants.LEADING);
		usedSpace.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		usedSpace.setForeground(new Color(67, 154, 234));
		usedSpace.setVisible(false);

		horizontalBox_1.add(usedSpace);

		lblOutOf = new JLabel(" out of ");
		lblOutOf.setHorizontalTextPosition(SwingConstants.LEADING);
		lblOutOf.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		lblOutOf.setForeground(new Color(67, 154, 234));
		lblOutOf.setVisible(false);

		horizontalBox_1.add(lblOutOf);

		totalSpace = new JLabel("0 MB");
		totalSpace.setVisible(false);
		totalSpace.setHorizontalTextPosition(SwingConstants.LEADING);
		totalSpace.setHorizontalAlignment(SwingConstants.TRAILING);
		totalSpace.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		totalSpace.setForeground(new Color(67, 154, 234));

		horizontalBox_1.add(totalSpace);

		sbdrivePanel = new JPanel();
		sbdrivePanel.setOpaque(false);
		// BoxLayout takes no constraints, so this string has no effect. The drive panels line up
		// left to right in the order they are added: ObvoRia first, then Google, then DropBox.
		panel_5.add(sbdrivePanel, "6, 2, fill, fill");
		sbdrivePanel.setLayout(null);
		sbdrivePanel.setVisible(false);

		JLabel lblAlfrescoLogo = new JLabel("");
		lblAlfrescoLogo.setBounds(0, 33, 34, 34);
		sbdrivePanel.add(lblAlfrescoLogo);
		lblAlfrescoLogo.setIcon(new ImageIcon(AddSpace.class.getResource("/images/SB_Drive_logo1.png")));

		lblAlfresco = new JLabel("ObvoRia Drive");
		lblAlfresco.setBounds(39, 28, 111, 24);
		lblAlfresco.setToolTipText("ObvoRia Drive");
		sbdrivePanel.add(lblAlfresco);
		lblAlfresco.setForeground(new Color(51, 51, 51));
		lblAlfresco.setFont(new Font("Segoe UI", Font.PLAIN, 15));

		// Visible at start; setQuotaInAddSpace hides it once an enabled, connected SBDRIVE account
		// has a nonzero total.
		addAccountObvoRiaDrive = new JButton("Add account");
		addAccountObvoRiaDrive.setBounds(34, 48, 87, 19);
		sbdrivePanel.add(addAccountObvoRiaDrive);
		addAccountObvoRiaDrive.setVisible(true);
		addAccountObvoRiaDrive.setBorder(null);
		addAccountObvoRiaDrive.setFocusable(false);
		addAccountObvoRiaDrive.setOpaque(false);
		addAccountObvoRiaDrive.setContentAreaFilled(false);
		addAccountObvoRiaDrive.setBorderPainted(false);
		addAccountObvoRiaDrive.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addAccountObvoRiaDrive.setForeground(new Color(67, 154, 234));
		addAccountObvoRiaDrive.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);

		obvoRiaProgressbar = new JProgressBar();
		obvoRiaProgressbar.setBounds(0, 70, 118, 12);
		sbdrivePanel.add(obvoRiaProgressbar);
		obvoRiaProgressbar.setPreferredSize(new Dimension(80, 12));
		obvoRiaProgressbar.setOpaque(true);
		obvoRiaProgressbar.setMinimumSize(new Dimension(10, 12));
		obvoRiaProgressbar.setMaximumSize(new Dimension(32767, 20));
		obvoRiaProgressbar.setForeground(SystemColor.textHighlight);
		obvoRiaProgressbar.setBorder(new CompoundBorder(new LineBorder(new Color(0, 128, 0), 0),
				new LineBorder(new Color(160, 160, 160))));
		obvoRiaProgressbar.setBackground(Color.WHITE);
		obvoRiaProgressbar.setAlignmentY(0.0f);
		obvoRiaProgressbar.setAlignmentX(0.0f);

		// Holds the SBDRIVE used, " out of " and total labels, in the same left-to-right order as
		// the Google box.
		shareBluhorizontalBox = Box.createHorizontalBox();
		shareBluhorizontalBox.setBounds(0, 86, 156, 14);
		sbdrivePanel.add(shareBluhorizontalBox);
		shareBluhorizontalBox.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

		obvoRiaDriveUsedSpace = new JLabel("0.0");
		shareBluhorizontalBox.add(obvoRiaDriveUsedSpace);
		obvoRiaDriveUsedSpace.setHorizontalTextPosition(SwingConstants.LEADING);
		obvoRiaDriveUsedSpace.setForeground(new Color(67, 154, 234));
		obvoRiaDriveUsedSpace.setFont(new Font("Segoe UI", Font.PLAIN, 12));

		obvoRiaOutOf = new JLabel(" out of ");
		shareBluhorizontalBox.add(obvoRiaOutOf);
		obvoRiaOutOf.setHorizontalTextPosition(SwingConstants.LEADING);
		obvoRiaOutOf.setForeground(new Color(67, 154, 234));
		obvoRiaOutOf.setFont(new Font("Segoe UI", Font.PLAIN, 12));

		obvoRiaTotalSpace = new JLabel("0 MB");
		shareBluhorizontalBox.add(obvoRiaTotalSpace);
		obvoRiaTotalSpace.setHorizontalTextPosition(SwingConstants.LEADING);
		obvoRiaTotalSpace.setHorizontalAlignment(SwingConstants.TRAILING);
		obvoRiaTotalSpace.setForeground(new Color(67, 154, 234));
		obvoRiaTotalSpace.setFont(new Font("Segoe UI", Font.PLAIN, 12));

		// The Google and DropBox links use ActionListeners and keep the new AddAccountView in
		// accountView. This link instead opens its view from mouseClicked and stores nothing.
		// Entering and leaving swap between a darker blue and the normal one.
		addAccountObvoRiaDrive.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent event) {
				IConfigFile configFile = ConfigFile.getConfigFile(false);
				// Adding a ObvoRia drive needs a stored ObvoRia password; without one, only an
				// error is shown.
				if (configFile.getPassword() == null) {
					ServiceApp.getRuningServiceApp().setError("Please goto prefrences tab and create your ObvoRia password");
				} else {
					new AddAccountView("SBDRIVE");
				}

			}

			@Override
			public void mouseExited(MouseEvent event) {
				addAccountObvoRiaDrive.setForeground(new Color(67, 154, 234));

			}

			@Override
			public void mouseEntered(MouseEvent event) {
				addAccountObvoRiaDrive.setForeground(new Color(41, 121, 212));

			}

			@Override
			public void mouseReleased(MouseEvent event) {

			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

		});
		// Only the hover color is handled here; the click is handled by the ActionListener added
		// earlier.
		googleAddAccount.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent event) {

			}

			@Override
			public void mousePressed(MouseEvent e) {

			}

			@Override
			public void mouseExited(MouseEvent event) {
				googleAddAccount.setForeground(new Color(67, 154, 234));

			}

			@Override
			public void mouseEntered(MouseEvent event) {
				googleAddAccount.setForeground(new Color(41, 121, 212));

			}

			@Override
			public void mouseClicked(MouseEvent event) {

			}
		});

		horizontalRefreshBox = Box.createHorizontalBox();
		horizontalRefreshBox.setBounds(493, 151, 59, 16);
		horizontalRefreshBox.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		horizontalRefreshBox.setFocusable(false);

		panel_4 = new Panel();
		panel_4.setForeground(Color.WHITE);
		panel_4.setBackground(new Color(204, 204, 204));
		panel_4.setBounds(31, 181, 528, 1);

		// Pressing shows the small loading icon, and releasing or leaving restores the normal one.
		// Both icons come from the same classpath folder.
		refreshLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseReleased(MouseEvent event) {
				refreshLabel.setIcon(new ImageIcon(AddSpace.class.getResource("/images/loading.png")));

			}

			@Override
			public void mouseExited(MouseEvent event) {
				refreshLabel.setIcon(new ImageIcon(AddSpace.class.getResource("/images/loading.png")));

			}

			@Override
			public void mousePressed(MouseEvent e) {
				refreshLabel.setIcon(new ImageIcon(Inbox.class.getResource("/images/loading_small.png")));

			}

			@Override
			public void mouseClicked(MouseEvent e) {

			}
		});
		// Added after sbdrivePanel and before dropBoxpanel, which fixes the left-to-right order of
		// the three panels.
		panel_5.add(googleDrivePanel, "2, 2, fill, fill");
		dropBoxpanel = new JPanel();
		dropBoxpanel.setOpaque(false);
		dropBoxpanel.setLayout(null);

		JLabel DropBoxIcon = new JLabel("New label");
		DropBoxIcon.setBounds(0, 33, 35, 34);
		dropBoxpanel.add(DropBoxIcon);
		DropBoxIcon.setIcon(new ImageIcon(AddSpace.class.getResource("/images/dropbox-icon1.png")));

		dropBoxLabel = new JLabel("DropBox Drive");
		dropBoxLabel.setBounds(39, 27, 128, 27);
		dropBoxpanel.add(dropBoxLabel);
		dropBoxLabel.setFont(new Font("Segoe UI", Font.PLAIN, 15));

		addDropBoxAccount = new JButton("Add Account");
		// Opens the DropBox account view and keeps it in accountView, as the Google link does.
		addDropBoxAccount.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				accountView = new AddAccountView("DROPBOX");

			}

		});
		addDropBoxAccount.setBounds(38, 51, 83, 14);
		dropBoxpanel.add(addDropBoxAccount);
		addDropBoxAccount.setVisible(true);
		addDropBoxAccount.setBorder(null);
		addDropBoxAccount.setOpaque(false);
		addDropBoxAccount.setFocusable(false);
		addDropBoxAccount.setContentAreaFilled(false);
		addDropBoxAccount.setBorderPainted(false);
		addDropBoxAccount.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addDropBoxAccount.setForeground(new Color(67, 154, 234));
		addDropBoxAccount.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);

		// Unlike the other two bars it is not opaque and has no border. It stays hidden until
		// DROPBOX quota arrives.
		dropBoxprogressBar = new JProgressBar();
		dropBoxprogressBar.setBounds(0, 70, 118, 12);
		dropBoxpanel.add(dropBoxprogressBar);
		dropBoxprogressBar.setPreferredSize(new Dimension(80, 12));
		dropBoxprogressBar.setOpaque(false);
		dropBoxprogressBar.setVisible(false);
		dropBoxprogressBar.setMinimumSize(new Dimension(10, 12));
		dropBoxprogressBar.setMaximumSize(new Dimension(32767, 20));
		dropBoxprogressBar.setForeground(SystemColor.textHighlight);
		dropBoxprogressBar.setBorder(null);
		dropBoxprogressBar.setBackground(Color.WHITE);
		dropBoxprogressBar.setAlignmentY(0.0f);
		dropBoxprogressBar.setAlignmentX(0.0f);

		horizontalBox_3 = Box.createHorizontalBox();
		horizontalBox_3.setBounds(0, 86, 160, 14);
		dropBoxpanel.add(horizontalBox_3);
		horizontalBox_3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

		dropBoxDriveUsedSpace = new JLabel("0.0");
		horizontalBox_3.add(dropBoxDriveUsedSpace);
		dropBoxDriveUsedSpace.setHorizontalTextPosition(SwingConstants.LEADING);
		dropBoxDriveUsedSpace.setForeground(new Color(67, 154, 234));
		dropBoxDriveUsedSpace.setVisible(false);
		dropBoxDriveUsedSpace.setFont(new Font("Segoe UI", Font.PLAIN, 12));

		dropBoxOutOf = new JLabel(" out of ");
		horizontalBox_3.add(dropBoxOutOf);
		dropBoxOutOf.setHorizontalTextPosition(SwingConstants.LEADING);
		dropBoxOutOf.setVisible(false);
		dropBoxOutOf.setForeground(new Color(67, 154, 234));
		dropBoxOutOf.setFont(new Font("Segoe UI", Font.PLAIN, 12));

		dropBoxTotalSpace = new JLabel("0 MB");
		horizontalBox_3.add(dropBoxTotalSpace);
		dropBoxTotalSpace.setHorizontalTextPosition(SwingConstants.LEADING);
		dropBoxTotalSpace.setVisible(false);
		dropBoxTotalSpace.setHorizontalAlignment(SwingConstants.TRAILING);
		dropBoxTotalSpace.setForeground(new Color(67, 154, 234));
		dropBoxTotalSpace.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		panel_5.add(dropBoxpanel, "4, 2, fill, fill");

		// Shown at start. recordsLabelIsVisible hides it once any account gets a row, and rewrites
		// its text in the empty case.
		noAccountsFoundLbl = new JLabel("No drives found, please add a drive");
		noAccountsFoundLbl.setBounds(171, 265, 282, 32);
		this.add(noAccountsFoundLbl);
		noAccountsFoundLbl.setVisible(true);
		noAccountsFoundLbl.setForeground(new Color(105, 105, 105));
		noAccountsFoundLbl.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);

		prepairingForEnterpriceVersion();
	}

	// The error display runs on its own thread through CommonErrorClass, so the caller returns at
	// once.
	public void setErrors(String msg) {
		CommonErrorClass commonErrorClass = new CommonErrorClass();
		commonErrorClass.setError(msg);
		new Thread(commonErrorClass).start();
	}

	// Rebuilds the view from one UserDetails in this order: SBDRIVE panel visibility, cleared
	// rows, one pass over the accounts that sums quotas per type and adds rows, then the shared
	// context and combo boxes, the aggregate quota, and the empty or filled layout. The worker
	// threads in this class call it after a server reply. A drive type with no qualifying accounts
	// gets no setTotalQuotaOfAccounts call, so its panel keeps whatever it showed before.
	public void loadUserAccounts(UserDetails ud) {

		ConfigFile.getConfigFile(false);
		// The SBDRIVE panel shows only when both the global Constant.SB_DRIVE_ENABLE and the
		// user's own flag are true.
		if (Constant.SB_DRIVE_ENABLE && ud.getSbDriveEnable()) {
			setSbDriveVisibility(true);
		} else {
			setSbDriveVisibility(false);
		}

		// Both the table and the static row list are emptied first, so a reload does not add rows
		// beside the old ones.
		accountCollection.clearAccountCollection();
		List<AccountRow> acctsRows = AccountRow.getAccountRows();
		if (acctsRows != null && acctsRows.size() > 0) {
			acctsRows.clear();
		}

		accounts = ud.getAccounts();

		boolean isAccountAvail = false;
		// The running sums start at 0L so they can be added to and unboxed; a null quota on an
		// account is skipped rather than added.
		Long totalAccountsQuota = 0L;
		Long usedAccountsQuota = 0L;
		Long googleTotalAccountsQuota = 0L;
		Long googleUsedAccountsQuota = 0L;
		Long obvoRiaTotalAccountsQuota = 0L;
		Long obvoRiaUsedAccountsQuota = 0L;
		Long dropBoxTotalAccountQuota = 0L;
		Long dropBoxUsedAccountQuota = 0L;
		boolean isConnected = false;
		// These two only change inside ObvoRia handling. The Google and DropBox calls pass them
		// along, but setQuotaInAddSpace only reads them for "SBDRIVE".
		boolean isDeleted = true;

		// A null or empty list skips this whole block. The context and combo boxes then keep their
		// old accounts, and only the aggregate (0 of 0) and the empty layout are updated.
		if (accounts != null && accounts.size() > 0) {
			List<UserAccount> accountList = new ArrayList<UserAccount>();
			for (UserAccount account : accounts) {
				// An account with no email gets no row and adds no quota. If it is enabled and
				// connected it still joins the active list below.
				if (account.getEmailID() != null) {
					// The panel is updated after each matching account with the running sums, so
					// it ends by showing the total of all of them. With two Google accounts of 15
					// GB each using 3 GB and 6 GB, the first call shows 3 GB of 15 GB (20%) and
					// the last shows 9 GB of 30 GB (30%).
					if ("GOOGLE".equals(account.getDriveType()) && account.isEnabled()
							&& !account.getDisconnect()) {
						if (account.getQuotaTotal() != null) {
							googleTotalAccountsQuota = googleTotalAccountsQuota + account.getQuotaTotal();
						}
						if (account.getQuotaUsed() != null) {
							googleUsedAccountsQuota = googleUsedAccountsQuota + account.getQuotaUsed();
						}
						setTotalQuotaOfAccounts(googleTotalAccountsQuota, googleUsedAccountsQuota, "GOOGLE",
								isConnected, isDeleted);
					} else if ("DROPBOX".equals(account.getDriveType()) && account.isEnabled()
							&& !account.getDisconnect()) {
						if (account.getQuotaTotal() != null) {
							dropBoxTotalAccountQuota = dropBoxTotalAccountQuota + account.getQuotaTotal();
						}
						if (account.getQuotaUsed() != null) {
							dropBoxUsedAccountQuota = dropBoxUsedAccountQuota + account.getQuotaUsed();
						}
						setTotalQuotaOfAccounts(dropBoxTotalAccountQuota, dropBoxUsedAccountQuota, "DROPBOX",
								isConnected, isDeleted);
					}
					// This is not part of the if/else above, so every ObvoRia account is checked
					// here. isDeleted turns false as soon as any ObvoRia account with an email is
					// seen, even a disabled one.
					if ("SBDRIVE".equals(account.getDriveType())) {
						isDeleted = false;
						// With ObvoRia Drive off for the user, the continue below skips the row,
						// the default-account check and the active list. With the feature on, a
						// disabled or disconnected account still gets a row.
						if (ud.getSbDriveEnable() && account.isEnabled() && !account.getDisconnect()) {
							// Once set, isConnected stays true for the rest of this pass,
							// including later SBDRIVE accounts.
							isConnected = true;
							if (account.getQuotaTotal() != null) {
								obvoRiaTotalAccountsQuota = obvoRiaTotalAccountsQuota + account.getQuotaTotal();
							}
							if (account.getQuotaUsed() != null) {
								obvoRiaUsedAccountsQuota = obvoRiaUsedAccountsQuota + account.getQuotaUsed();
							}
							setTotalQuotaOfAccounts(obvoRiaTotalAccountsQuota, obvoRiaUsedAccountsQuota, "SBDRIVE",
									isConnected, isDeleted);
						} else if (!ud.getSbDriveEnable()) {
							// ObvoRia drive rows are hidden when the feature is off for this user
							continue;
						}
					}
					// Any account that reaches this point, of any type and enabled or not, counts
					// as available and gets a row.
					isAccountAvail = true;
					// The default account is pushed into the shared context and the config; if
					// several are marked default, the last one in the list wins.
					if (account.isDefaults()) {
						ObvoRiaContext.getSBContext().setDefaultAccount(account);
						ConfigFile.updateConfigAccordingAccount(account);
					}
					accountCollection.addAccountRow(account, accounts);
				}
				// The active list takes only enabled, connected accounts. SBDRIVE accounts skipped
				// by the continue above never reach it.
				if(account.isEnabled() && !account.getDisconnect()) {
				accountList.add(account);
				}
			}
			// The combo boxes are filled from the context's list, not from accountList directly.
			ObvoRiaContext.getSBContext().setAccounts(accountList);
			addAccountInComboBox(ObvoRiaContext.getSBContext().getAccounts());
		} else {
			isAccountAvail = false;
		}

		// The overall totals are the three per-type sums; with no qualifying accounts both are 0.
		totalAccountsQuota = googleTotalAccountsQuota + dropBoxTotalAccountQuota + obvoRiaTotalAccountsQuota;
		usedAccountsQuota = googleUsedAccountsQuota + dropBoxUsedAccountQuota + obvoRiaUsedAccountsQuota;
		setAggregateQuotaOfAllAccounts(totalAccountsQuota, usedAccountsQuota);
		// Chooses the filled or the empty layout from whether any account got a row.
		recordsLabelIsVisible(isAccountAvail);
		accountCollection.repaintAccountRowGrid();
	}

	// Asks the running ServiceApp to load its send-file view before SendFile is resized.
	public void sendFileView(IConfigFile config) {

		ServiceApp.getRuningServiceApp().loadSendFileView();
		// Until now SendFile was laid out only while hidden behind Add Space, where the box gives
		// it no size; shown at last, it is laid out again from the frame's size.
		SendFile.getSendFile().resizeSendFile();
	}

	// Percent is used over total times 100 in float, truncated to int: 9 GB used of 30 GB gives
	// 30.0, shown as 30%. With 0 of 0 the division gives NaN, and the int cast turns it into 0.
	// Remaining space is formatted by Validation.readableFileSize, while total and used come from
	// ServiceApp.getProperValueForSize. Nothing is shown when no ServiceApp is running. The locals
	// shadow the fields of the same names, which stay unchanged here.
	public void setAggregateQuotaOfAllAccounts(Long totalAccountsQuota, Long usedAccountsQuota) {

		float percent = 0;
		float remaining = 0;
		String remStr = null;
		String totalStr = null;

		long uBytes = usedAccountsQuota;
		String usedStr = null;

		long tBytes = totalAccountsQuota;

		percent = ((float) uBytes / tBytes * 100);
		remaining = tBytes - uBytes;

		remStr = Validation.readableFileSize((long) remaining);

		if (ServiceApp.getRuningServiceApp() != null) {

			totalStr = ServiceApp.getRuningServiceApp().getProperValueForSize(tBytes);
			usedStr = ServiceApp.getRuningServiceApp().getProperValueForSize(uBytes);

			showAggregateQuota((int) percent, usedStr, totalStr, remStr);
		}

	}

	// Writes the overall figures into the running ServiceApp's labels and progress bar; the
	// percent goes in both as text with a "%" suffix and as the bar value.
	public void showAggregateQuota(int percent, String usedStr, String totalStr, String remStr) {

		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();

		if (serviceApp != null) {

			serviceApp.getUsedSpace().setText(usedStr);
			serviceApp.getUsedSpacePercent().setText(percent + "%");
			serviceApp.getProgressBar().setValue(percent);
			serviceApp.getTotalSpace().setText(totalStr);
			serviceApp.getRemainingSpace().setText("" + remStr);

		}

	}

	// Uses the same percent and remaining math as setAggregateQuotaOfAllAccounts, but for one
	// drive type, and hands the result to setQuotaInAddSpace. Both Long arguments are unboxed, so
	// they must not be null; loadUserAccounts passes sums that start at 0L. Nothing is shown when
	// no ServiceApp is running.
	public void setTotalQuotaOfAccounts(Long totalAccountsQuota, Long usedAccountsQuota, String driveType,
			boolean isConnected, boolean isDeleted) {

		float percent = 0;
		float remaining = 0;
		String remStr = null;
		String totalStr = null;
		String usedStr = null;

		long uBytes = usedAccountsQuota;
		long tBytes = totalAccountsQuota;

		percent = ((float) uBytes / tBytes * 100);
		remaining = tBytes - uBytes;

		remStr = Validation.readableFileSize((long) remaining);

		if (ServiceApp.getRuningServiceApp() != null) {

			totalStr = ServiceApp.getRuningServiceApp().getProperValueForSize(tBytes);
			usedStr = ServiceApp.getRuningServiceApp().getProperValueForSize(uBytes);

			setQuotaInAddSpace((int) percent, tBytes, uBytes, usedStr, totalStr, remStr, driveType, isConnected,
					isDeleted);

		}

	}

	// The table is at least 525 wide and otherwise takes the frame width minus 140: a frame 800
	// wide gives 660, and one 600 wide gives 460, which is raised to 525. With accounts, the
	// table, column headers, divider, heading and Refresh button show, and the table takes the
	// frame height minus 200. Without accounts they hide, the table shrinks to 50 high, and the
	// divider moves up to y 150.
	public void recordsLabelIsVisible(boolean isAccountAvail) {

		int width = 525;
		if (width < SBFrame.getWidth() - 140) {

			width = SBFrame.getWidth() - 140;
		}

		if (isAccountAvail) {

			noAccountsFoundLbl.setVisible(false);
			accountCollection.setVisible(true);
			accountCollection.setBounds(31, 215, width, SBFrame.getHeight() - 200);
			noAccountsFoundLbl.setBounds(SBFrame.getWidth() / 2 - 150, 265, 282, 32);
			refreshLabel.setVisible(true);
			panel_2.setVisible(true);
			panel_1.setBounds(31, 181, SBFrame.getWidth() - 140, 1);
			panel_1.setVisible(true);
			lblAddMoreAccount.setVisible(true);
			lblAddMoreAccount.setBounds(33, 156, 134, 24);
		} else {
			noAccountsFoundLbl.setVisible(true);
			accountCollection.setBounds(31, 215, width, 50);
			accountCollection.setVisible(false);
			panel_1.setBounds(31, 150, SBFrame.getWidth() - 140, 1);
			lblAddMoreAccount.setVisible(false);
			refreshLabel.setVisible(false);
			panel_2.setVisible(false);
			noAccountsFoundLbl.setText("No drives found, please add a drive");
			// Enterprise builds keep the heading and divider visible but move them higher, and
			// change the message to refer to an administrator.
			if (Constant.APPLICATION_TYPE.equals("ENTERPRISE")) {
				noAccountsFoundLbl.setText("No drives found, please contact Administrator");
				lblAddMoreAccount.setBounds(33, 70, 134, 24);
				lblAddMoreAccount.setVisible(true);
				panel_1.setBounds(31, 95, SBFrame.getWidth() - 140, 1);
				panel_1.setVisible(true);
				noAccountsFoundLbl.setBounds(160, 265, 282, 32);
			}

		}
	}

	// Records the figures in the fields, then updates the one drive panel named by driveType.
	// isConnected and isDeleted are read only for SBDRIVE with a zero total.
	public void setQuotaInAddSpace(int percent, long tBytes, long uBytes, String usedStr, String totalStr,
			String remStr, String driveType, boolean isConnected, boolean isDeleted) {

		this.percent = percent;
		this.tBytes = tBytes;
		this.uBytes = uBytes;
		this.usedStr = usedStr;
		this.totalStr = totalStr;
		this.remStr = remStr;

		// This covers the Google panel only. It is separate from the DropBox/ObvoRia chain below,
		// and any other drive type only updates the stored fields above.
		if (driveType != null && driveType.equals("GOOGLE")) {

			progressBar.setValue(percent);
			lblOutOf.setVisible(true);
			progressBar.setVisible(true);
			usedSpace.setText(usedStr);
			usedSpace.setVisible(true);
			totalSpace.setText(totalStr);
			totalSpace.setVisible(true);
		}

		// DROPBOX fills its bar and labels directly, with no special case for a zero total.
		if (driveType != null && driveType.equals("DROPBOX")) {
			dropBoxprogressBar.setValue(percent);
			dropBoxprogressBar.setVisible(true);
			dropBoxDriveUsedSpace.setText(usedStr);
			dropBoxDriveUsedSpace.setVisible(true);
			dropBoxTotalSpace.setText(totalStr);
			dropBoxTotalSpace.setVisible(true);
			dropBoxOutOf.setVisible(true);
		} else if (driveType != null && driveType.equals("SBDRIVE")) {
			// A zero ObvoRia total is recognised by this exact text from getProperValueForSize,
			// leading space included. Any change to that formatting sends zero totals down the
			// else branch.
			if (totalStr.equalsIgnoreCase(" 0.0 MB")) {
				shareBluhorizontalBox.setVisible(true);
				obvoRiaOutOf.setVisible(true);
				obvoRiaProgressbar.setVisible(true);
				obvoRiaProgressbar.setValue(0);
				obvoRiaDriveUsedSpace.setVisible(true);
				obvoRiaDriveUsedSpace.setText("0.0");
				obvoRiaTotalSpace.setVisible(true);
				obvoRiaTotalSpace.setText("0 MB");
				if (isConnected) {
					addAccountObvoRiaDrive.setVisible(true);
				} else if (!isConnected) {
					addAccountObvoRiaDrive.setVisible(false);
				}
				// This is applied after the isConnected step, so when no ObvoRia account exists
				// the add link is shown whatever isConnected says.
				if (isDeleted) {
					shareBluhorizontalBox.setVisible(false);
					obvoRiaProgressbar.setVisible(false);
					obvoRiaOutOf.setVisible(false);
					addAccountObvoRiaDrive.setVisible(true);
					obvoRiaDriveUsedSpace.setVisible(false);
					obvoRiaTotalSpace.setVisible(false);
				} else if (!isDeleted) {
					shareBluhorizontalBox.setVisible(true);
					addAccountObvoRiaDrive.setVisible(false);
				}
			} else {
				shareBluhorizontalBox.setVisible(true);
				obvoRiaProgressbar.setValue(percent);
				obvoRiaProgressbar.setVisible(true);
				obvoRiaDriveUsedSpace.setText(usedStr);
				obvoRiaDriveUsedSpace.setVisible(true);
				obvoRiaTotalSpace.setText(totalStr);
				obvoRiaTotalSpace.setVisible(true);
				obvoRiaOutOf.setVisible(true);
				addAccountObvoRiaDrive.setVisible(false);
			}
		}

	}

	// Clears the id map and both combo boxes, the AccountFiles combo and the SendFile drive combo,
	// then adds each account to both in list order. The first account is selected in both and sets
	// their tooltip: the drive type, then the username in parentheses. Each account is also mapped
	// by its id as a string, so id 42 becomes key "42", and a repeated id keeps the later account.
	public void addAccountInComboBox(List<UserAccount> accts) {
		AccountFiles accountFiles = AccountFiles.getAccountFiles();
		SendFile sendFile = SendFile.getSendFile();
		JComboBox acctsCombobox = accountFiles.getAccountsJCombobox();
		JComboBox acctsComboboxSendFile = sendFile.getDriveComboBox_1();

		if (OSDetector.isWindows()) {
			acctsCombobox.repaint();
			acctsCombobox.revalidate();
		}
		userAccountMap.clear();
		acctsCombobox.removeAllItems();
		acctsComboboxSendFile.removeAllItems();

		boolean indexStatus = false;

		// Null entries are skipped entirely: they get no combo item and no map entry.
		for (UserAccount acct : accts) {

			if (acct != null) {
				addAccount(acctsCombobox, acct);
				addAccount(acctsComboboxSendFile, acct);

				if (indexStatus == false) {
					acctsCombobox.setSelectedIndex(0);
					acctsComboboxSendFile.setSelectedIndex(0);
					acctsCombobox.setToolTipText(acct.getDriveType() + "(" + acct.getUsername() + ")");
					acctsComboboxSendFile.setToolTipText(acct.getDriveType() + "(" + acct.getUsername() + ")");
					indexStatus = true;
				}

				userAccountMap.put(acct.getId() + "", acct);

			}

		}
		acctsCombobox.repaint();
		acctsCombobox.revalidate();

	}

	// Each combo entry is an Item holding the account and the label from splitName.
	public void addAccount(JComboBox acctsCombobox, UserAccount acct) {

		String name = splitName(acct);
		Item item = new Item(acct, name);
		item.setUa(acct);
		acctsCombobox.addItem(item);
	}

	// The returned label is a short drive type plus the email ID in parentheses. GOOGLE becomes
	// GoogleDrive, SBDRIVE becomes SBDrive, DROPBOX becomes DBDrive, and any other type is kept as
	// is. A DROPBOX account with email x gives "DBDrive (x)", and a null email prints as "null"
	// inside the parentheses.
	public String splitName(UserAccount userAccount) {

		String name = null;
		if (userAccount.getUsername() != null) {

			name = userAccount.getUsername();
		}

		String emailID = userAccount.getEmailID();

		String driveType = userAccount.getDriveType();
		if ("GOOGLE".equals(driveType)) {

			driveType = "GoogleDrive";
		} else if ("SBDRIVE".equals(driveType)) {

			driveType = "SBDrive";
		} else if ("DROPBOX".equals(driveType)) {
			driveType = "DBDrive";
		}
		if (name != null && name.length() > 25) {
			name = name.substring(0, 20);
			name += "...";
		}

		return driveType + " (" + emailID + ")";

	}

	// Starts a quota sync and reload on a new thread with the current accounts list. Unlike the
	// Refresh button it uses no isRefreshing guard and shows no progress messages.
	public void syncDriveQuotaAndUpdate() {
		new Thread(new SyncQuotaThread(accounts)).start();
	}

	// Runs one account's quota fetch. Any exception is swallowed, so one failing drive neither
	// stops the others nor keeps syncQuota's join from returning.
	class SyncDriveQuotaThread implements Runnable {

		private UserAccount account;

		public SyncDriveQuotaThread(UserAccount account) {

			this.account = account;
		}

		@Override
		public void run() {

			try {
				syncDriveQuota(account);
			} catch (Exception error) {
			}
		}

	}

	// Syncs quotas, then sends the same account objects, now updated in place, to the server under
	// the configured email with status UPDATE_QUOTA. The panel is reloaded from the reply when the
	// reply carries accounts. A failure anywhere only prints the stack trace and leaves the panel
	// as it was.
	class SyncQuotaThread implements Runnable {

		private List<UserAccount> accounts;

		public SyncQuotaThread(List<UserAccount> accounts) {

			this.accounts = accounts;
		}

		@Override
		public void run() {

			try {
				syncQuota(accounts);
				IConfigFile config = ConfigFile.getConfigFile(false);
				String uEmailId = config.getEmailID();
				IUserDetails details = new UserDetails();
				details.setAccounts(accounts);
				details.setEmailID(uEmailId);
				details.setStatus("UPDATE_QUOTA");
				details = Client.getRemoteUserDetails(details, "UPDATE_ACCOUNTS_QUOTA");
				if (details != null && details.getAccounts() != null) {
					AddSpace.getAddSpace().loadUserAccounts((UserDetails)details);
				}
			} catch (Exception error) {
				error.printStackTrace();
			}
		}

	}

	// Shows "Please wait...", then, when there are accounts, does the same sync, upload and reload
	// as SyncQuotaThread and reports success. With no accounts it only marks processing done.
	// setDone(true) runs on both the normal and the error path.
	class RefreshAccountsThread implements Runnable {

		public RefreshAccountsThread() {

		}

		@Override
		public void run() {

			try {
				ServiceApp.getRuningServiceApp().setProcessing("Please wait...");
				if (accounts != null && accounts.size() > 0) {
					syncQuota(accounts);
					IConfigFile config = ConfigFile.getConfigFile(false);
					String uEmailId = config.getEmailID();
					IUserDetails details = new UserDetails();
					details.setAccounts(accounts);
					details.setEmailID(uEmailId);
					details.setStatus("UPDATE_QUOTA");
					details = Client.getRemoteUserDetails(details, "UPDATE_ACCOUNTS_QUOTA");
					if (details != null && details.getAccounts() != null) {
						AddSpace.getAddSpace().loadUserAccounts((UserDetails)details);
						// AddSpace shown in place of the Send tab: with the new space, back to Send.
						if (ServiceApp.getRuningServiceApp().getTabSelection())
							sendFileView(config);
					}
					ServiceApp.getRuningServiceApp().setMessage("Accounts refreshed successfully.");
				}

				ServiceApp.getRuningServiceApp().setDone(true);
			} catch (Exception error) {
				ServiceApp.getRuningServiceApp().setDone(true);
				error.printStackTrace();
			} finally {
				// Clearing the audit state and the flag here lets the next Refresh click work even
				// after a failure.
				AuditHelper.clear();
				isRefreshing = false;
			}
		}

	}

	/**
	 * Fetches the quota of every non-ObvoRia drive in parallel and waits for all of them.
	 */
	public void syncQuota(List<UserAccount> accounts) {

		// Creates one thread per account and starts them all before any join, so the fetches run
		// side by side, each writing only to its own account object. An interrupted join prints
		// the trace and moves on to the next thread. When this returns, every non-SBDRIVE account
		// holds whatever quota its fetch managed to set.
		List<Thread> threads = new ArrayList<Thread>();

		for (UserAccount userAccount : accounts) {
			// ObvoRia accounts are not fetched here and keep the quota they already have.
			if ("SBDRIVE".equals(userAccount.getDriveType())) {
				continue;
			}
			Thread syncDriveThread = new Thread(new SyncDriveQuotaThread(userAccount));
			threads.add(syncDriveThread);
			syncDriveThread.start();

		}

		for (Thread thread : threads) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	// Enterprise builds show only the ObvoRia drive, renamed to the company name plus " Drive"
	// when one is set. This runs last in the constructor because it needs the panels built above.
	public void prepairingForEnterpriceVersion() {
		// If the config has no company name, the label keeps the text set in the constructor.
		if (Constant.APPLICATION_TYPE.equals("ENTERPRISE")) {
			IConfigFile config = ConfigFile.getConfigFile(false);
			if (null != config.getCompanyName()) {
				lblAlfresco.setText(config.getCompanyName() + " Drive");
			}
			googleDrivePanel.setVisible(false);
			dropBoxpanel.setVisible(false);
		} else {
			googleDrivePanel.setVisible(true);
			dropBoxpanel.setVisible(true);
		}
	}

	// Gets the drive's access service from the running TrayApp, asks it for account info, and
	// copies total and used space into the given account, which is then returned. A null service,
	// info or quota leaves the account unchanged. An SBException is logged and printed, and other
	// exceptions pass to the caller.
	public UserAccount syncDriveQuota(UserAccount userAccount) {

		AccountBean accountInfo = null;
		try {
			IAccessService accessService = getDriveAccessService(userAccount);
			if (accessService != null) {
				accountInfo = accessService.getAccountInfo();
				if (accountInfo != null && accountInfo.getQuota() != null) {

					userAccount.setQuotaTotal(accountInfo.getQuota().getTotalSpace());
					userAccount.setQuotaUsed(accountInfo.getQuota().getSpaceUsed());

				}

			}
		} catch (SBException e) {
			// Element 0 of a fresh Exception's stack trace is this method, so the log names
			// syncDriveQuota.
			log.info("method=" + new Exception().getStackTrace()[0].getMethodName() + ", Error=" + e.toString());
			e.printStackTrace();
		}
		return userAccount;
	}

	// Looks up the access service for this account through the running TrayApp instance.
	public IAccessService getDriveAccessService(UserAccount userAccount) {
		return TrayApp.getRunningwsca().getAccessService(userAccount);
	}
}
