/*
 * Builds one Swing row for a user's drive account in an account list: a drive icon and
 * default-account radio button, the user name, the e-mail, a quota bar with used and total sizes,
 * and clear-trash and disconnect/delete buttons. The constructor appends every row to the static
 * accountRows list, which the radio listener walks so that only one row stays checked. Clicks on
 * the row or the user name go through loadAccountUploads, which refills the shared account combo
 * box via addInAccountInComboBox and starts a background file refresh. Most background actions run
 * on a new thread in a named ThreadGroup that has an AuditHelper attached, and most of those
 * threads are also added to CommonThreadList. A disconnected account is switched to a greyed
 * layout by invisibleState.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.core.application.driveservices.CommonThreadList;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.Validation;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

/**
 * A panel for one account, built entirely in the constructor; the account and the account list it
 * receives are kept for later listener callbacks.
 */
public class AccountRow extends JPanel {
	private static final long serialVersionUID = -8462735041841814245L;
	private Box verticalBox_1;
	private JPanel panel_row;
	/**
	 * Background used when the pointer leaves the row; the hover colour below replaces it while
	 * the pointer is over the row.
	 */
	public Color rowColor = Color.WHITE;
	private static Logger log = Logger.getLogger(AccountRow.class);
	public Color rowHoverColor = new Color(247, 251, 254);
	public Color rowSelectColor = new Color(247, 251, 254);
	/**
	 * Grey background that invisibleState gives the inner boxes of a disconnected account; the
	 * hover listener leaves those boxes alone, so the grey survives hovering.
	 */
	private Color disconnectDriveColor = new Color(242, 242, 240);
	/**
	 * Shared by every row: the constructor appends each new row, and nothing in this class removes
	 * one, so the radio listener sees every row built so far.
	 */
	private static List<AccountRow> accountRows = new ArrayList<AccountRow>();
	public List<UserAccount> accts;
	private JButton accountName;
	private JButton userNameLabel;
	private JLabel usedLabel;
	private JLabel totalLabel;
	private Box horizontalBox_1;
	private JButton deleteApplabel;
    private JButton deletelabel;
	private JProgressBar progressBar;
	private JPanel radioPanel;
	private JRadioButton enableAccountRadio;
	private JLabel driveImage;
	private String onlyForOneAcct;
	private JLabel accountStatus;
	private JButton resendActivation;
	/**
	 * Self reference set in the constructor so the anonymous listeners can recolour the row
	 * itself.
	 */
	private AccountRow accountRow = null;
	private UserAccount account;
	private JLabel outofLabel;
	/**
	 * Static, so one value is shared by all rows; it is read and written only through the static
	 * accessors.
	 */
	private static boolean isFlag;

	/**
	 * Rebuilt on each addInAccountInComboBox call, keyed by the account id as a string, to track
	 * which accounts were already put in the combo box.
	 */
	private Map<String, UserAccount> userAccountMap;

	private DeleteAppOption deleteAppOption;
	private DeleteAppOptionOne deleteAppOptionOne;

	/**
	 * Used as the modality flag for the clear-trash and delete dialogs; the connected-drive delete
	 * branch sets it back to true after showing its dialog.
	 */
	private boolean test = true;

	private ClearTrashOption clearTrashOption;
	
	public ClearTrashOption getClearTrashOption() {
        return clearTrashOption;
    }

    public void setClearTrashOption(ClearTrashOption clearTrashOption) {
        this.clearTrashOption = clearTrashOption;
    }

    public JButton getUserNameLabel() {
		return userNameLabel;
	}

	public void setUserNameLabel(JButton userNameLabel) {
		this.userNameLabel = userNameLabel;
	}

	public JButton getAccountName() {
		return accountName;
	}

	public void setAccountName(JButton accountName) {
		this.accountName = accountName;
	}

	public DeleteAppOptionOne getDeleteAppOptionOne() {
		return deleteAppOptionOne;
	}

	public void setDeleteAppOptionOne(DeleteAppOptionOne deleteAppOptionOne) {
		this.deleteAppOptionOne = deleteAppOptionOne;
	}

	public boolean isTest() {
		return test;
	}

	public void setTest(boolean test) {
		this.test = test;
	}

	public DeleteAppOption getDeleteAppOption() {
		return deleteAppOption;
	}

	public void setDeleteAppOption(DeleteAppOption deleteAppOption) {
		this.deleteAppOption = deleteAppOption;
	}

	public JLabel getDriveImage() {
		return driveImage;
	}

	public void setDriveImage(JLabel driveImage) {
		this.driveImage = driveImage;
	}

	public JLabel getUsedLabel() { // Used Quota Label
		return usedLabel;
	}

	public void setUsedLabel(JLabel usedLabel) {
		this.usedLabel = usedLabel;
	}

	public JLabel getTotalLabel() { // Total Quota Label.
		return totalLabel;
	}

	public void setTotalLabel(JLabel totalLabel) {
		this.totalLabel = totalLabel;
	}

	/**
	 * Static accessor, so the flag it reads and writes is the same for every row.
	 */
	public static boolean isFlag() {
		return isFlag;
	}

	public static void setFlag(boolean isFlag) {
		AccountRow.isFlag = isFlag;
	}

	public List<UserAccount> getAccts() {
		return accts;
	}

	public void setAccts(List<UserAccount> accts) {
		this.accts = accts;
	}

	/**
	 * Returns the live static list itself, so changes made by a caller affect the radio-button
	 * sweep in every row.
	 */
	public static List<AccountRow> getAccountRows() {
		return accountRows;
	}

	public static void setAccountRows(List<AccountRow> accountRows) {
		AccountRow.accountRows = accountRows;
	}

	public Color getDisconnectDriveColor() {
		return disconnectDriveColor;
	}

	public UserAccount getAccount() {
		return account;
	}

	public void setAccount(UserAccount account) {
		this.account = account;
	}

	public AccountRow getAccountRow() {
		return accountRow;
	}

	public JButton getResendActivation() {
		return resendActivation;
	}

	public void setResendActivation(JButton resendActivation) {
		this.resendActivation = resendActivation;
	}

	public JLabel getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(JLabel accountStatus) {
		this.accountStatus = accountStatus;
	}

	public JRadioButton getEnableAccountRadio() {
		return enableAccountRadio;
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

	public JButton getDeleteApplabel() {
		return deleteApplabel;
	}

	public void setDeleteApplabel(JButton deleteApplabel) {
		this.deleteApplabel = deleteApplabel;
	}

	public JButton getDeletelabel() {
		return deletelabel;
	}

	public void setDeletelabel(JButton deletelabel) {
		this.deletelabel = deletelabel;
	}

	/**
	 * Listener that highlights the row on hover and loads the account's files on click.
	 */
	private MouseListener getMouseBackgroundListener() {
		// A new listener object is built on every call; each component that gets one reacts to
		// hovering and clicking on its own.
		MouseListener listennerz = new MouseListener() {
			public void mouseReleased(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {

				// For a disconnected account the inner box and row panel keep the grey from
				// invisibleState; only the outer row takes the hover colour.
				if (!account.getDisconnect()) {
					verticalBox_1.setBackground(rowColor);
					panel_row.setBackground(rowColor);
				}
				accountRow.setBackground(rowColor);

			}

			public void mouseEntered(MouseEvent e) {

				if (!account.getDisconnect()) {
					verticalBox_1.setBackground(rowHoverColor);
					panel_row.setBackground(rowHoverColor);
				}
				accountRow.setBackground(rowHoverColor);
			}

			public void mouseClicked(MouseEvent e) {
				// A click anywhere that carries this listener opens the account's files, the same
				// as pressing the user-name button.
				loadAccountUploads();
			}

		};
		return listennerz;
	}

	public JPanel getPanel_row() {
		return panel_row;
	}

	public void setPanel_row(JPanel panel_row) {
		this.panel_row = panel_row;
	}

	public Box getVerticalBox_1() {
		return verticalBox_1;
	}

	public void setVerticalBox_1(Box verticalBox_1) {
		this.verticalBox_1 = verticalBox_1;
	}


	private JPanel panel_1;

	private Box verticalBox;

	private Box verticalBox_2;

	/**
	 * The account is dereferenced (getDriveType) before any null check, so it must not be null;
	 * accts may be null, which only skips the single-account block at the end.
	 */
	public AccountRow(UserAccount account, List<UserAccount> accts) {
		this.account = account;
		this.accountRow = this;
		this.accts = accts;
		// Registered before the widgets exist, so the static list briefly holds a row that is
		// still being built.
		accountRows.add(accountRow);

		this.setAlignmentX(0.0f);
		this.setAlignmentY(0.0f);
		this.setBackground(new Color(255, 255, 255));
		this.setBorder(new MatteBorder(0, 0, 1, 0, (Color) new Color(227, 227, 227)));
		addMouseListener(getMouseBackgroundListener());

		panel_row = new JPanel();
		radioPanel = new JPanel();
		radioPanel.addMouseListener(getMouseBackgroundListener());
		driveImage = new JLabel("");

		driveImage.setBounds(2, 10, 28, 23);
		radioPanel.add(driveImage);
		usedLabel = new JLabel("0.0 MB");
		usedLabel.setHorizontalTextPosition(SwingConstants.LEADING);

		usedLabel.setForeground(new Color(67, 154, 234));

		usedLabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		totalLabel = new JLabel("0.0 MB");
		totalLabel.setForeground(new Color(67, 154, 234));

		totalLabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		totalLabel.setHorizontalTextPosition(SwingConstants.LEADING);
		totalLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		panel_row.setAlignmentY(0.0f);

		panel_row.setAlignmentX(0.0f);

		panel_row.setBorder(new MatteBorder(0, 0, 1, 0, (Color) SystemColor.controlHighlight));
		panel_row.setBackground(new Color(255, 255, 255));

		panel_row.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		if (account.getDriveType() != null) {
			String driveType = account.getDriveType();
			// The icon is looked up on the classpath as /images/<driveType>.png, so each drive
			// type needs a matching image resource.
			driveImage.setIcon(new ImageIcon(AccountRow.class.getResource("/images/" + driveType + ".png")));
		}

		float percent = 0;
		float rem = 0;
		String remStr = null;
		String totalStr = null;
		String usedStr = null;
		// Quota is only computed for a connected account with a non-zero total, which also keeps
		// the division below from dividing by zero. Example: used 2,000,000,000 of 15,000,000,000
		// bytes gives percent 13.33 and rem 13,000,000,000; a missing used value counts as 0.
		if (account != null && !account.getDisconnect() && account.getQuotaTotal() != null
			&& account.getQuotaTotal().longValue() != 0) {

			long uBytes = 0;

			if (account.getQuotaUsed() != null) {
				uBytes = account.getQuotaUsed().longValue();
			}

			long tBytes = account.getQuotaTotal().longValue();
			percent = (uBytes / (float) tBytes) * 100;
			rem = (tBytes - uBytes);
			remStr = Validation.readableFileSize((long) rem);

			// The readable size strings come from the running ServiceApp; when none is running
			// both labels keep their initial "0.0 MB" text.
			if (ServiceApp.getRuningServiceApp() != null) {
				totalStr = ServiceApp.getRuningServiceApp().getProperValueForSize(tBytes);
				usedStr = ServiceApp.getRuningServiceApp().getProperValueForSize(uBytes);
			}
		}

		if (totalStr != null) {
			usedLabel.setText(usedStr);
		}
		if (usedStr != null) {
			totalLabel.setText(totalStr);
		}

		// Nine columns and one 47px row; the "col, row" strings passed to add below place the
		// radio panel in column 1, the user name in column 2, the e-mail in column 4, the quota
		// block in column 6, clear trash in column 8 and delete in column 9.
		this.setLayout(new FormLayout(
			new ColumnSpec[] {
			ColumnSpec.decode("left:53px"),ColumnSpec.decode("76px:grow"),
			ColumnSpec.decode("center:max(34dlu;default)"),ColumnSpec.decode("178px"),
			ColumnSpec.decode("max(5dlu;default):grow"),ColumnSpec.decode("right:133px"),
			ColumnSpec.decode("default:grow"),ColumnSpec.decode("left:21px"),
			ColumnSpec.decode("left:17px:grow")}, new RowSpec[] {RowSpec.decode("47px"),}));
		this.add(radioPanel, "1, 1, left, top");

		radioPanel.addMouseListener(getMouseBackgroundListener());
		radioPanel.setOpaque(false);
		radioPanel.setPreferredSize(new Dimension(48, 47));
		radioPanel.setAlignmentY(0.0f);
		radioPanel.setAlignmentX(0.0f);
		// Null layout, so the drive icon and radio button are placed only by their setBounds
		// calls.
		radioPanel.setLayout(null);
		enableAccountRadio = new JRadioButton();
		enableAccountRadio.setHorizontalAlignment(SwingConstants.CENTER);
		enableAccountRadio.setActionCommand(onlyForOneAcct);

		
		enableAccountRadio.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		enableAccountRadio.setOpaque(false);

		enableAccountRadio.setBounds(23, 10, 28, 23);
		radioPanel.add(enableAccountRadio);
		// The radio reflects whether this account is currently the default one.
		enableAccountRadio.setSelected(account.isDefaults());

		String userName = null;

		// Shows the user name when there is one and falls back to the e-mail address otherwise.
		if (account.getUsername() != null) {
			userName = account.getUsername();
		} else {
			userName = account.getEmailID();
		}

		// Stays null when the account has no e-mail, leaving the account-name button with no text
		// or tooltip.
		String accountNamez = null;

		if (account.getEmailID() != null) {
			accountNamez = account.getEmailID();
		}

		JPanel progressPanel = new JPanel();
		progressPanel.addMouseListener(getMouseBackgroundListener());

		verticalBox_2 = Box.createVerticalBox();
		this.add(verticalBox_2, "2, 1");

		userNameLabel = new JButton("User Name");
		// Pressing the user name loads this account's files, the same as clicking the row.
		userNameLabel.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						loadAccountUploads();
					}
				});

		verticalBox_2.add(userNameLabel);

		userNameLabel.setToolTipText(userName);
		userNameLabel.setText(userName);
		userNameLabel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		userNameLabel.setForeground(new Color(67, 154, 234));

		userNameLabel.setBorder(null);
		userNameLabel.setOpaque(true);
		userNameLabel.setFocusable(false);
		userNameLabel.setBorderPainted(false);
		userNameLabel.setContentAreaFilled(false);
		userNameLabel.setBounds(16, 19, 80, 14);

		userNameLabel.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		userNameLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		userNameLabel.addMouseListener(getMouseBackgroundListener());

		// Second listener on the same button: the shared one recolours the row, this one darkens
		// the link text while the pointer is over it.
		userNameLabel.addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent e) {

				userNameLabel.setForeground(new Color(67, 154, 234));

			}

			public void mouseEntered(MouseEvent e) {
				userNameLabel.setForeground(new Color(41, 121, 212));

			}
		});

		verticalBox = Box.createVerticalBox();
		this.add(verticalBox, "4, 1");

		accountName = new JButton("Account Name");
		verticalBox.add(accountName);
		accountName.setToolTipText(accountNamez);

		accountName.setText(accountNamez);

		accountName.setHorizontalAlignment(SwingConstants.LEFT);

		

		accountName.setBounds(16, 19, 80, 14);

		accountName.setForeground(new Color(67, 154, 234));

		accountName.setBorder(null);
		accountName.setOpaque(true);
		accountName.setFocusable(false);
		accountName.setBorderPainted(false);
		accountName.setContentAreaFilled(false);

		accountName.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);

		accountName.addMouseListener(getMouseBackgroundListener());

		accountName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		accountName.addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent e) {

				accountName.setForeground(new Color(67, 154, 234));

			}

			public void mouseEntered(MouseEvent e) {
				accountName.setForeground(new Color(41, 121, 212));

			}
		});

		this.add(progressPanel, "6, 1, left, center");

		progressPanel.setOpaque(false);
		progressPanel.setBackground(Color.WHITE);
		// The cast holds because a new JPanel uses a FlowLayout by default.
		FlowLayout progressPanelflowLayout = (FlowLayout) progressPanel.getLayout();
		progressPanelflowLayout.setVgap(1);

		Box progressVBox = Box.createVerticalBox();
		progressVBox.setAlignmentY(0.0f);

		progressPanel.add(progressVBox);

		accountStatus = new JLabel("status");
		accountStatus.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Hidden at first; invisibleState shows it as "Connect drive" for a disconnected account.
		accountStatus.setVisible(false);

		accountStatus.setForeground(new Color(67, 154, 234));

		accountStatus.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		progressVBox.add(accountStatus);

		resendActivation = new JButton("Resend activation");
		resendActivation.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Starts the activation-mail resend on a background thread.
				resetActivationMailByUser(account);

			}
		});
		

		resendActivation.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		resendActivation.setVisible(false);
		
		resendActivation.setForeground(new Color(67, 154, 234));
		

		resendActivation.setBorder(null);
		resendActivation.setOpaque(true);
		resendActivation.setFocusable(false);
		resendActivation.setBorderPainted(false);
		resendActivation.setContentAreaFilled(false);

		resendActivation.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		progressVBox.add(resendActivation);

		resendActivation.addMouseListener(new MouseAdapter() {
					public void mouseExited(MouseEvent e) {
						resendActivation.setForeground(new Color(67, 154, 234));
					}

					public void mouseEntered(MouseEvent e) {
						resendActivation.setForeground(new Color(41, 121, 212));

					}

					@Override
					public void mouseClicked(MouseEvent e) {

					}

				});

		accountStatus.addMouseListener(new MouseListener() {
					@Override
					public void mouseReleased(MouseEvent e) {

					}

					@Override
					public void mousePressed(MouseEvent e) {

					}

					@Override
					public void mouseExited(MouseEvent e) {

					}

					@Override
					public void mouseEntered(MouseEvent e) {

					}

					// What a click does depends on the label text. For a not-yet-activated account
					// whose label is not "Connect drive", it sends the activation link for its
					// e-mail. When the label reads "Connect drive", as set by invisibleState, it
					// starts a DeleteApp task with app "CONNECT_DRIVE" on a tracked thread.
					@Override
					public void mouseClicked(MouseEvent e) {

						if (!account.isEnabled()
							&& !"Connect drive".equalsIgnoreCase(
								accountStatus.getText())) {
							AccountActivation.setAccountActivation(account.getEmailID(), "");
							AccountActivation.sendActivationLink();
						} else if ("Connect drive".equalsIgnoreCase(
							accountStatus.getText())) {

							// Each background action uses the same pattern: a named ThreadGroup,
							// an AuditHelper registered for that group, then a Thread started
							// inside the group.
							ThreadGroup group = new ThreadGroup("connect_drive");
							AuditHelper auditHelper = new AuditHelper("LINK_CONNECT_DRIVE", "CONNECT_DRIVE");
							AuditHelper.setUserActions(group, auditHelper);
							DeleteApp deleteApp = new DeleteApp();
							deleteApp.setApp("CONNECT_DRIVE");
							deleteApp.setAccount(account);
							Thread deleteAppThreadz = new Thread(group, deleteApp);
							// Recorded in the shared CommonThreadList before it starts.
							CommonThreadList.getThreadList().add(deleteAppThreadz);
							deleteAppThreadz.start();

						}
					}
				});

		panel_1 = new JPanel();
		panel_1.setOpaque(false);
		progressVBox.add(panel_1);

		progressBar = new JProgressBar();
		panel_1.add(progressBar);
		progressBar.setMaximum(90);
		// The quota percentage is cut to an int, so 13.33 becomes 13; the bar's maximum is 90, so
		// that value fills 13/90 of it.
		progressBar.setValue((int) percent);
		progressBar.setOpaque(true);
		progressBar.setBorder(new CompoundBorder(new LineBorder(new Color(0, 128, 0), 0), new LineBorder(new Color(160,
			160, 160))));

		progressBar.setAlignmentX(Component.CENTER_ALIGNMENT);
		progressBar.setAlignmentY(Component.TOP_ALIGNMENT);
		progressBar.setBackground(new Color(255, 255, 255));

		progressBar.setPreferredSize(new Dimension(120, 12));
		progressBar.setForeground(SystemColor.textHighlight);
		progressBar.setVisible(true);

		JPanel spacePanel = new JPanel();

		progressVBox.add(spacePanel);

		spacePanel.setOpaque(false);
		spacePanel.setBackground(Color.WHITE);
		// Same default-FlowLayout cast as for progressPanel, here giving a two-pixel vertical gap.
		FlowLayout spacePanelflowLayout = (FlowLayout) spacePanel.getLayout();
		spacePanelflowLayout.setVgap(2);

		Box vBox = Box.createVerticalBox();
		vBox.setAlignmentX(Component.CENTER_ALIGNMENT);

		horizontalBox_1 = Box.createHorizontalBox();
		horizontalBox_1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		vBox.add(horizontalBox_1);

		horizontalBox_1.add(usedLabel);

		outofLabel = new JLabel(" out of ");
		outofLabel.setForeground(new Color(67, 154, 234));

		outofLabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		outofLabel.setHorizontalTextPosition(SwingConstants.LEADING);
		horizontalBox_1.add(outofLabel);
		horizontalBox_1.add(totalLabel);

		spacePanel.add(vBox);

		deletelabel = new JButton();
		deletelabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (deletelabel.isEnabled()) {
				    
				    // Each press builds a fresh trash dialog for this account, stores it in the
				    // field, and shows it with the current modality flag.
				    clearTrashOption = new ClearTrashOption("ACCOUNT_TRASH", account);
				    clearTrashOption.setModal(test);
					clearTrashOption.setVisible(true);
				}
			}
		});

		this.add(deletelabel, "8, 1, left, center");
		deletelabel.setOpaque(false);
		deletelabel.setBorder(null);
		deletelabel.setBorderPainted(false);
		deletelabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		deletelabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		deletelabel.setVerticalAlignment(SwingConstants.BOTTOM);
		deletelabel.setIcon(new ImageIcon(AccountRow.class.getResource("/images/delete-icon_1.png")));
		deletelabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		deletelabel.setForeground(new Color(67, 154, 234));
		deletelabel.setHorizontalTextPosition(SwingConstants.CENTER);
		deletelabel.setHorizontalAlignment(SwingConstants.CENTER);
		deletelabel.setToolTipText("Clear Trash");

		// The icon is reset on press, release and exit, and the outer row is recoloured on enter
		// and exit, since this button does not carry the shared background listener.
		deletelabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (deletelabel.isEnabled()) {
				    new ClearTrashOption("ACCOUNT_TRASH", account);
				}
			}

			public void mouseReleased(MouseEvent e) {
				deletelabel.setIcon(new ImageIcon(AccountRow.class.getResource("/images/delete-icon_1.png")));
			}

			public void mouseExited(MouseEvent e) {
				accountRow.setBackground(rowColor);

				deletelabel.setIcon(new ImageIcon(AccountRow.class.getResource("/images/delete-icon_1.png")));

			}

			public void mousePressed(MouseEvent e) {
				deletelabel.setIcon(new ImageIcon(AccountRow.class.getResource("/images/delete-icon_1.png")));
			}

			public void mouseEntered(MouseEvent e) {
				accountRow.setBackground(rowHoverColor);
			}
		});

		deleteApplabel = new JButton();
		
		deleteApplabel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (deleteApplabel.isEnabled()) {

							// A connected drive gets the DeleteAppOption dialog; a disconnected
							// one gets DeleteAppOptionOne, which offers to delete it.
							if (!account.getDisconnect()) {
								deleteAppOption = new DeleteAppOption(account);
								deleteAppOption.setModal(test);
								deleteAppOption.setVisible(true);
								// Resets the modality flag after the connected-drive dialog, so
								// later dialogs are modal unless setTest changes it again.
								test = true;

							} else { // If drive is disconnected then offer to delete it
							    deleteAppOptionOne = new DeleteAppOptionOne(account);
							    deleteAppOptionOne.setModal(test);
							    deleteAppOptionOne.setVisible(true);

							}

						}
					}
				});
		this.add(deleteApplabel, "9, 1, left, center");
		deleteApplabel.setVisible(true);
		deleteApplabel.setBorderPainted(false);
		deleteApplabel.setOpaque(false);
		deleteApplabel.setBorder(null);
		deleteApplabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		deleteApplabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteApplabel.setVerticalAlignment(SwingConstants.BOTTOM);
		deleteApplabel.setIcon(new ImageIcon(AccountRow.class.getResource("/images/folder_delete.png")));
		deleteApplabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		deleteApplabel.setForeground(new Color(67, 154, 234));
		deleteApplabel.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteApplabel.setHorizontalAlignment(SwingConstants.CENTER);
		// invisibleState replaces this tooltip with "Delete drive" for disconnected accounts.
		deleteApplabel.setToolTipText("Disconnect drive.");

		deleteApplabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
				deleteApplabel.setIcon(new ImageIcon(AccountRow.class.getResource("/images/folder_delete.png")));
			}

			public void mouseExited(MouseEvent e) {
				accountRow.setBackground(rowColor);

				deleteApplabel.setIcon(new ImageIcon(AccountRow.class.getResource("/images/folder_delete.png")));

			}

			public void mousePressed(MouseEvent e) {
				// While pressed the button shows the small icon; release or exit restores the
				// normal one.
				deleteApplabel.setIcon(new ImageIcon(AccountRow.class.getResource("/images/folder_delete_small.png")));
			}

			public void mouseEntered(MouseEvent e) {
				accountRow.setBackground(rowHoverColor);
			}

		});

		JPanel panel = new JPanel();
		panel.setAlignmentY(0.0f);
		panel.setBorder(null);
		// Exposed through getVerticalBox_1 and recoloured by the hover listener and
		// invisibleState; here it only wraps the inner grid panel.
		verticalBox_1 = Box.createVerticalBox();
		verticalBox_1.setAlignmentY(0.0f);
		verticalBox_1.setBorder(null);
		verticalBox_1.setOpaque(true);
		verticalBox_1.setBackground(Color.WHITE);
		panel.addMouseListener(getMouseBackgroundListener());
		verticalBox_1.addMouseListener(getMouseBackgroundListener());
		panel.setOpaque(false);

		// Grid For panel;
		panel.setLayout(new FormLayout(
			new ColumnSpec[] {
			ColumnSpec.decode("138px"),ColumnSpec.decode("166px:grow"),
			ColumnSpec.decode("136px:grow"),ColumnSpec.decode("18px"),
			ColumnSpec.decode("21px") }, new RowSpec[] {RowSpec.decode("1dlu:grow"),
			RowSpec.decode("45px:grow") }));

		verticalBox_1.add(panel);

		// Behaves like a radio group spread across rows: it walks the static list, keeps this
		// row's radio checked and clears every other row's radio whose id differs. It then marks
		// this account as default and starts an AccountOperation "UPDATE" on a tracked background
		// thread.
		enableAccountRadio.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (accountRows != null && accountRows.size() > 0) {
							for (AccountRow row : accountRows) {

								UserAccount ua = row.getAccount();

								if (accountRow.getAccount().getId() == ua.getId()) {
									enableAccountRadio.setSelected(true);
								} else {
									JRadioButton button = row.getEnableAccountRadio();
									if (button != null) {
										button.setSelected(false);
									}
								}

							}

						}

						ThreadGroup group = new ThreadGroup("drive_selection");
						AuditHelper auditHelper = new AuditHelper("RADIO_BTN_DEFAULT_SELECTION", "DEFAULT_ACC_SELECTION");
						AuditHelper.setUserActions(group, auditHelper);
						// The shared UserAccount is changed here, on the event thread, before the
						// update thread reads it.
						account.setDefaults(true);
						account.setOperation("UPDATE");
						AccountOperation accountOperation = new AccountOperation();
						accountOperation.setAccount(account);
						Thread accountOperationThread = new Thread(group, accountOperation);
						CommonThreadList.getThreadList().add(accountOperationThread);

						accountOperationThread.start();

					}
				});

		if (account != null && account.isDefaults()) {
			deletelabel.setEnabled(true);
			deleteApplabel.setEnabled(true);

		}

		// An account that is not activated hides its quota display, shows the resend link, and
		// disables both the radio and clear trash, but keeps delete enabled.
		if (account != null && !account.isEnabled()) {
			accountStatus.setToolTipText("Un-activated account");
			accountStatus.setVisible(false);
			resendActivation.setVisible(true);
			progressBar.setVisible(false);
			enableAccountRadio.setEnabled(false);
			usedLabel.setVisible(false);
			outofLabel.setVisible(false);
			totalLabel.setVisible(false);
			deleteApplabel.setEnabled(true);
			deletelabel.setEnabled(false);
		}

		if (account != null) {
			// Disconnected accounts switch to the greyed "Connect drive" layout.
			if (account.getDisconnect()) {
				invisibleState();
			}

			if (!account.isEnabled() && account.getDisconnect()) {
				deletelabel.setEnabled(false);
			}
		}

		if (accts != null) {

			// Runs the same disconnect checks again when the list holds exactly one account.
			if (accts.size() == 1) {

				if (account.getDisconnect()) {
					invisibleState();
				}

				if (!account.isEnabled() && account.getDisconnect()) {
					deletelabel.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Greys the row and turns the status label into a visible "Connect drive" link; that text is
	 * what steers the status click handler into its connect branch. Delete stays enabled so a
	 * disconnected drive can still be removed, while the radio, clear trash, quota bar and size
	 * labels are disabled or hidden.
	 */
	public void invisibleState() {
		enableAccountRadio.setEnabled(false);
		deletelabel.setEnabled(false);
		deleteApplabel.setEnabled(true);
		deleteApplabel.setToolTipText("Delete drive");
		verticalBox_1.setBackground(disconnectDriveColor);
		panel_row.setBackground(disconnectDriveColor);

		accountStatus.setText("Connect drive");
		accountStatus.setToolTipText("Connect drive");
		accountStatus.setVisible(true);
		resendActivation.setVisible(false);
		progressBar.setVisible(false);
		enableAccountRadio.setEnabled(false);
		usedLabel.setVisible(false);
		outofLabel.setVisible(false);
		totalLabel.setVisible(false);
	}

	/**
	 * Builds a config holding only the account id and e-mail, plus the drive type for addresses
	 * ending in "gmail.com". It hands the config to an ActivationForm that runs on its own thread;
	 * unlike the other actions, this thread is not added to CommonThreadList.
	 */
	public void resetActivationMailByUser(final UserAccount account) {

		ThreadGroup group = new ThreadGroup("resend_activation_email1");
		AuditHelper auditHelper = new AuditHelper("LINK_RESEND_ACTIVATION", "RESEND_ACC_ACTIVATION");
		AuditHelper.setUserActions(group, auditHelper);
		IConfigFile config = new ConfigFile();
		config.setEmailID(null);
		config.setRegistred(null);
		config.setPassword(null);

		if (account.getEmailID().endsWith("gmail.com")) {
			config.setDriveType(account.getDriveType());
		}
		// The id is stored as a string, e.g. id 42 becomes "42".
		config.setAccountID(account.getId() + "");
		config.setEmailID(account.getEmailID());
		ActivationForm mailActivationForm = new ActivationForm(config);
		Thread mailActivationThread = new Thread(group, mailActivationForm);
		mailActivationThread.start();

	}

	/**
	 * Order matters: the combo box is refilled with this account first, then the shared
	 * AccountFiles is pointed at this account id, then the refresh thread starts, and finally the
	 * files view is shown. The running ServiceApp is used without a null check, so it must exist
	 * when this is called.
	 */
	public void loadAccountUploads() {
		AccountFiles accountFiles = AccountFiles.getAccountFiles();
		ThreadGroup group = new ThreadGroup("refresh_account_files_auto");
		AuditHelper auditHelper = new AuditHelper("AUTO_REFRESH_FILES", "REFRESH_FILES");
		AuditHelper.setUserActions(group, auditHelper);
		addInAccountInComboBox(accts, account);
		AccountFiles.getAccountFiles().setAccountId(account.getId());
		// ThreadSchedular is an inner class of AccountFiles, so it is created through that
		// AccountFiles object.
		AccountFiles.ThreadSchedular t = accountFiles.new ThreadSchedular(account.getId());
		Thread refreshFilesThread = new Thread(group, t);
		CommonThreadList.getThreadList().add(refreshFilesThread);
		refreshFilesThread.start();
		ServiceApp.getRuningServiceApp().loadAccountFilesView();
	}

	/**
	 * Clears the shared combo box and refills it. The chosen account comes first and is selected,
	 * then the other enabled accounts follow in list order. Example: accts [A(1), B(2, disabled),
	 * C(3)] with acct C gives C then A. When acct itself is disabled, it is not added and no entry
	 * is selected here.
	 */
	public void addInAccountInComboBox(List<UserAccount> accts, UserAccount acct) {
		userAccountMap = new HashMap<String, UserAccount>();
		AccountFiles accountFiles = AccountFiles.getAccountFiles();
		JComboBox acctsCombobox = accountFiles.getAccountsJCombobox();
		acctsCombobox.setEnabled(true);
		acctsCombobox.removeAllItems();

		// On Windows the box's child components are also removed and it is repainted before
		// refilling.
		if (OSDetector.isWindows()) {
			acctsCombobox.removeAll();
		}
		userAccountMap.clear();
		if (OSDetector.isWindows()) {
			acctsCombobox.repaint();
			acctsCombobox.revalidate();
		}

		for (UserAccount acctz : accts) {

			// The break stops at the first enabled entry with the chosen id, so a duplicate of
			// that id later in the list is not added by this loop.
			if (acctz != null && acctz.isEnabled() && acct.getId() == acctz.getId()
				&& !userAccountMap.containsKey(acct.getId())) {
				AddSpace.getAddSpace().addAccount(acctsCombobox, acctz);
				acctsCombobox.setSelectedIndex(0);
				userAccountMap.put(acctz.getId() + "", acctz);
				break;

			}

		}

		for (UserAccount acctz : accts) {
			if (acctz == null || !acctz.isEnabled()) {
				continue;
			}

			// The second loop skips the chosen account by id, so it is not added twice.
			if (acctz != null && acctz.isEnabled() && acct.getId() != acctz.getId()
				&& !userAccountMap.containsKey(acctz.getId())) {
				AddSpace.getAddSpace().addAccount(acctsCombobox, acctz);
				userAccountMap.put(acctz.getId() + "", acctz);

			}

		}

		// Repaints and revalidates so the refilled items show at once, on every platform.
		acctsCombobox.repaint();
		acctsCombobox.revalidate();
		acctsCombobox.setVisible(true);

	}

	/**
	 * Method to cut User Name,
	 */
	public String splitName(String name) {

		// Names longer than 25 characters keep their first 20 and gain "...", so a 30-character
		// name becomes 23 characters; names of 25 or fewer stay as they are. A null name throws a
		// NullPointerException.
		if (name.length() > 25) {
			name = name.substring(0, 20);
			name = name + "...";
		}

		return name;
	}

	/**
	 * Gives "<drive label> (<shortened user name>)", where GOOGLE becomes GoogleDrive and SBDRIVE
	 * becomes SBDrive, and other types pass through as they are. Example: type SBDRIVE with a
	 * 30-character user name gives "SBDrive (" plus its first 20 characters plus "...)".
	 */
	public String splitName(UserAccount userAccount) {
		String name = userAccount.getUsername();
		String driveType = userAccount.getDriveType();
		if ("GOOGLE".equals(driveType)) {
			driveType = "GoogleDrive";
		} else if ("SBDRIVE".equals(driveType)) {
			driveType = "SBDrive";
		}

		if (name.length() > 25) {
			name = name.substring(0, 20);
			name = name + "...";
		}

		return driveType + " (" + name + ")";
	}

	/**
	 * Runnable that updates the config file from the given account, but only when that account is
	 * the default one; otherwise run does nothing.
	 */
	class DriveConnection implements Runnable {
		private UserAccount account;

		public DriveConnection(UserAccount account) {
			this.account = account;

		}

		public void run() {
			if (account != null && account.isDefaults()) {
				ConfigFile.updateConfigAccordingAccount(account);
			}

		}
	}
}
