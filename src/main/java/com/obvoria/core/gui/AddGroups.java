/*
 * A singleton Swing panel that shows the user's groups in two side-by-side lists: groups the user
 * belongs to or owns on the left, subscribed groups on the right. The header offers Refresh (runs
 * LoadGroups on a new thread), Create Group (opens AddGroupPopup) and Search Public Group (asks
 * ServiceApp for the search view). A UserDetails result reaches loadGroups and
 * loadsubscribedGroups. These fill the two GroupCollection lists, record every group by its
 * space-free name in userGroupMap and groupMapType, and pass group/address pairs to
 * AddPeople.writeGroupNameToFile. loadGroups clears userOwnedGroupsList, so loadsubscribedGroups
 * must run after it if the subscribed groups it adds there are to be kept.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.CommonErrorClass;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.IPreferences;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserDetails;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.utils.AuditHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

/**
 * Instances come only from getAddGroups because the constructor is private. All children are
 * placed with absolute bounds, and resizeComponents recalculates them from the panel's current
 * width and height.
 */
public class AddGroups extends JPanel {

	private static Logger log = Logger.getLogger(AddGroups.class);

	private static final long serialVersionUID = -8947371606683283133L;

	/**
	 * Lazily created on the first call to getAddGroups and returned on every later call.
	 */
	private static AddGroups addGroups = null;

	private javax.swing.JLabel lblNewLabel, changelbl;
	private Verification verification;
	private ChangePassword changePassword;

	private IPreferences ipref;

	private JLabel errorMessage;
	private JPanel errorPanel;
	private JLabel errorIcon;

	private GroupCollection groupCollection;
	private GroupCollection subscribedGroups;
	private JLabel noGroupFound;
	private JLabel noSubscribedGroupFound;

	private JPanel panel;
	private JPanel horizontalSeprater;
	private JLabel addGroupLabel;
	private JPanel refreshPanel;
	private GroupGrid groupGrid;
	private ArrayList<String> listText = new ArrayList<String>();
	private File wFile = null;
	private BufferedWriter bufWriter = null;
	private String emails = "";
	private String testTxt = "";
	private List<String> listObjects = new ArrayList<String>();
	/**
	 * Static, so it is shared by every caller; getAllContacts only appends to it, so repeated
	 * calls add the same addresses again.
	 */
	private static List<String> objects = new ArrayList<String>();
	private List<String> listValidMails = new ArrayList<String>();
	/**
	 * loadGroups clears this and refills it with the owned groups; loadsubscribedGroups then
	 * appends subscribed groups whose contacts include the configured user's email.
	 */
	private List<UserGroup> userOwnedGroupsList = new ArrayList<>();


	/**
	 * Starts as true; within this class only its getter and setter touch it.
	 */
	private boolean isTestcase = true;

		
	/**
	 * Keyed by the group name trimmed and with every space removed, so " Team A " becomes "TeamA".
	 * Both load methods put into it without clearing, so a later group with the same key replaces
	 * the earlier one.
	 */
	Map<String, UserGroup> userGroupMap = new HashMap<String, UserGroup>();
	/**
	 * Uses the same space-free keys as userGroupMap and holds each group's type string, for
	 * example "PUBLIC".
	 */
	Map<String, String> groupMapType = new HashMap<String, String>();



	public Map<String, String> getGroupMapType() {
		return groupMapType;
	}

	public void setGroupMapType(Map<String, String> groupMapType) {
		this.groupMapType = groupMapType;
	}

	public Map<String, UserGroup> getUserGroupMap() {
		return userGroupMap;
	}

	public void setUserGroupMap(Map<String, UserGroup> userGroupMap) {
		this.userGroupMap = userGroupMap;
	}

	public List<UserGroup> getUserOwnedGroupsList() {
		return userOwnedGroupsList;
	}

	public void setUserOwnedGroupsList(List<UserGroup> userOwnedGroupsList) {
		this.userOwnedGroupsList = userOwnedGroupsList;
	}

	public boolean isTestcase() {
		return isTestcase;
	}

	public void setTestcase(boolean isTestcase) {
		this.isTestcase = isTestcase;
	}

	/**
	 * Keeps the current x and y, takes width and height from SBFrame, then lays out the children.
	 * It depends on the fields the constructor creates, so it must not run before construction
	 * finishes.
	 */
	public void resizeAddGroups() {
		setBounds(getX(), getY(), SBFrame.getWidth(), SBFrame.getHeight());
		resizeComponents();
		repaint();
	}

	/**
	 * Wraps resizeAddGroups as a Runnable so it can be handed to another thread or queue. The
	 * synchronized lock is this runnable instance, not the panel.
	 */
	class ResizeAddGroup implements Runnable {
		@Override
		public synchronized void run() {
			resizeAddGroups();
		}
	}

	/**
	 * Every row is the panel width minus 135, and each list is half the width minus 70. For an
	 * 800-pixel panel that gives rows 665 wide and each list 800/2 - 70 = 330 wide.
	 */
	public void resizeComponents() {
		panel.setBounds(panel.getX(), panel.getY(), getWidth() - 135, panel.getHeight());

		refreshPanel.setBounds(refreshPanel.getX(), refreshPanel.getY(), getWidth() - 135, refreshPanel.getHeight());
		
		// Places the separator directly under refreshPanel; with the constructor's y of 36 and
		// height of 33 it lands at y 69.
		int height = refreshPanel.getY() + refreshPanel.getHeight();
		horizontalSeprater.setBounds(horizontalSeprater.getX(), height, getWidth() - 135,
				horizontalSeprater.getHeight());


		// The list area fills the panel height minus 175, leaving room for the header rows above
		// it.
		panel_2.setBounds(panel_2.getX(), panel_2.getY(), getWidth() - 135, getHeight() - 175);
		// Only with more than 15 groups does the scroll pane's height follow the frame (frame
		// height minus 200); otherwise its current height is kept and only the width changes.
		if (groupCollection.getGroups().size() > 15) {

			groupCollection.getScrollPane().setBounds(0, 0, (getWidth() / 2) - 70,
					SBFrame.getHeight() - 200);
		} else {
			groupCollection.getScrollPane().setBounds(0, 0, (getWidth() / 2) - 70,
					groupCollection.getScrollPane().getHeight());
		}
		// The subscribed list uses a smaller offset (frame height minus 110), so its scroll pane
		// grows taller than the left one for the same frame height.
		if (subscribedGroups.getGroups().size() > 15) {

			subscribedGroups.getScrollPane().setBounds(0, 0, (getWidth() / 2) - 70,
					SBFrame.getHeight() - 110);
		} else {
			subscribedGroups.getScrollPane().setBounds(0, 0, (getWidth() / 2) - 70,
					subscribedGroups.getScrollPane().getHeight());
		}

		// Centers the empty-state labels roughly inside their own list: a frame of 800x600 puts
		// both at x 800/4 - 80 = 120 and y 600/4 + 30 = 180.
		noGroupFound.setBounds((SBFrame.getWidth()) / 4 - 80, SBFrame.getHeight() / 4 + 30, noGroupFound.getWidth(),
				noGroupFound.getHeight());
		noSubscribedGroupFound.setBounds((SBFrame.getWidth()) / 4 - 80, SBFrame.getHeight() / 4 + 30,
				noSubscribedGroupFound.getWidth(), noSubscribedGroupFound.getHeight());

	}

	public GroupGrid getGroupGrid() {
		return groupGrid;
	}

	public void setGroupGrid(GroupGrid groupGrid) {
		this.groupGrid = groupGrid;
	}
	
	
	/**
	 * @return the noSubscribedGroupFound
	 */
	public JLabel getNoSubscribedGroupFound() {
		return noSubscribedGroupFound;
	}

	public IPreferences getIpref() {
		return ipref;
	}

	public void setIpref(IPreferences ipref) {
		this.ipref = ipref;
	}

	public JPanel getErrorPanel() {
		return errorPanel;
	}

	public GroupCollection getGroupCollection() {
		return groupCollection;
	}

	/**
	 * @return the subscribedGroups
	 */
	public GroupCollection getSubscribedGroups() {
		return subscribedGroups;
	}

	/**
	 * @param subscribedGroups
	 *            the subscribedGroups to set
	 */
	public void setSubscribedGroups(GroupCollection subscribedGroups) {
		this.subscribedGroups = subscribedGroups;
	}

	/**
	 * @return the groups
	 */
	public JButton getGroups() {
		return groups;
	}

	/**
	 * @param groups
	 *            the groups to set
	 */
	public void setGroups(JButton groups) {
		this.groups = groups;
	}

	/**
	 * @return the addGroupPopup
	 */
	public AddGroupPopup getAddGroupPopup() {
		return addGroupPopup;
	}

	/**
	 * @param addGroupPopup
	 *            the addGroupPopup to set
	 */
	public void setAddGroupPopup(AddGroupPopup addGroupPopup) {
		this.addGroupPopup = addGroupPopup;
	}

	/**
	 * setError applies this 12-point font, replacing the 13-point font the constructor gives the
	 * message label.
	 */
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JLabel lblNewLabel_1;
	private JButton groups;
	private AddGroupPopup addGroupPopup;
	private JPanel panel_2;
	private JLabel btnNewButton;
	private JPanel panel_3;
	private JLabel lblNewLabel_2, lblNewLabel_3;
	private JButton button;
	private JLabel label;

	/**
	 * @return the button
	 */
	public JButton getButton() {
		return button;
	}

	/**
	 * @param button
	 *            the button to set
	 */
	public void setButton(JButton button) {
		this.button = button;
	}

	/**
	 * Shows the icon and the message together; removeError hides both again without clearing the
	 * text.
	 */
	public void setError(String msg) {
		errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}

	public void removeError() {
		errorIcon.setVisible(false);
		errorMessage.setVisible(false);
	}

	public ChangePassword getChangePassword() {
		return changePassword;
	}

	public Verification getVerification() {
		return verification;
	}

	public void setVerification(Verification verification) {
		this.verification = verification;
	}

	public JLabel getChangelbl() {
		return changelbl;
	}

	public void setChangelbl(JLabel changelbl) {
		this.changelbl = changelbl;
	}

	/**
	 * @return the lblNewLabel
	 */
	public JLabel getLblNewLabel() {
		return lblNewLabel;
	}

	/**
	 * @param lblNewLabel
	 *            the lblNewLabel to set
	 */
	public void setLblNewLabel(JLabel lblNewLabel) {
		this.lblNewLabel = lblNewLabel;
	}

	/**
	 * Copies only entries containing "@" from SendFile.getObjects into the static list. A null or
	 * empty source leaves the list unchanged, and nothing is cleared first.
	 */
	public static void getAllContacts() {
		List<String> listOfContacts = SendFile.getObjects();
		if (listOfContacts != null && listOfContacts.size() > 0) {
			Iterator<String> listOfContactsItr = listOfContacts.iterator();
			while (listOfContactsItr.hasNext()) {
				String contact = listOfContactsItr.next();
				if (contact.contains("@")) {
					objects.add(contact);
				}
			}
		}
	}

	/**
	 * Not synchronized, so it relies on being called from one thread; the first call builds the
	 * whole component tree.
	 */
	public static AddGroups getAddGroups() {
		if (addGroups == null) {
			addGroups = new AddGroups();
		}
		return addGroups;
	}

	/**
	 * Create the panel.
	 */
	@SuppressWarnings("deprecation")
	private AddGroups() {
		// A null layout means nothing is sized automatically; every bound set below is absolute
		// until resizeComponents changes it. The panel starts invisible.
		setLocation(-22, -325);
		setAlignmentY(Component.TOP_ALIGNMENT);
		setAlignmentX(Component.LEFT_ALIGNMENT);
		setVisible(false);
		setOpaque(false);
		setBackground(SystemColor.inactiveCaptionBorder);
		setFont(new Font("Tahoma", Font.PLAIN, 12));
		setForeground(Color.BLACK);
		setSize(new Dimension(4, 0));
		setMinimumSize(new Dimension(5, 10));
		setPreferredSize(new Dimension(580, 545));
		setBorder(null);
		setLayout(null);

		// The error row has its own null layout: the icon sits at x 3 and the message starts at x
		// 21, just right of it.
		errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setBounds(0, 0, 578, 24);
		errorPanel.setLayout(null);

		errorIcon = new JLabel("errorIcon");
		errorIcon.setBounds(3, 3, 20, 22);
		errorIcon.setIcon(new ImageIcon(AddGroups.class.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);

		errorMessage = new JLabel("Error connecting internet..");

		errorMessage.setVisible(false);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorMessage.setBounds(21, 5, 558, 20);
		errorPanel.add(errorMessage);

		// The Back link starts hidden; hovering darkens its blue and leaving restores it.
		final JLabel lblBack = new JLabel("Back");
		lblBack.setVisible(false);
		lblBack.setBounds(19, 7, 35, 18);
		lblBack.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblBack.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		lblBack.setForeground(new Color(67, 154, 234));
		this.add(lblBack);
		lblBack.addMouseListener(new MouseListener() {

			@Override
			public void mouseExited(MouseEvent arg0) {
				lblBack.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent paramMouseEvent) {
				lblBack.setForeground(new Color(41, 121, 212));

			}

			@Override
			public void mouseReleased(MouseEvent e) {

			}

			@Override
			public void mousePressed(MouseEvent e) {

			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// Does nothing when no ServiceApp is running; otherwise it switches to the
				// add-people view.
				ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
				if (serviceApp != null) {
					serviceApp.loadAddPeopleView();
				}

			}
		});

		// A 1-pixel-high grey strip used as a horizontal rule under the top area; resizeComponents
		// stretches its width.
		panel = new JPanel();
		panel.setForeground(Color.WHITE);
		panel.setBorder(null);
		panel.setBackground(new Color(204, 204, 204));
		panel.setBounds(17, 34, 540, 1);
		this.add(panel);

		lblNewLabel = new JLabel("Forgot Password");

		lblNewLabel.setBounds(136, 247, 118, 23);
		lblNewLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 13));

		lblNewLabel.setForeground(new Color(67, 154, 234));
		// Only hover feedback is handled here: entering darkens the link colour and exiting
		// restores it.
		lblNewLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				lblNewLabel.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				lblNewLabel.setForeground(new Color(41, 121, 212));
			}
		});

		// A second 1-pixel rule; resizeComponents moves it to sit just below refreshPanel whenever
		// the panel is resized.
		horizontalSeprater = new JPanel();
		horizontalSeprater.setForeground(Color.WHITE);
		horizontalSeprater.setBorder(null);
		horizontalSeprater.setBackground(new Color(204, 204, 204));
		horizontalSeprater.setBounds(19, 65, 540, 1);
		horizontalSeprater.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.textHighlight));

		this.add(horizontalSeprater);
		JScrollPane scrollPane_1 = new JScrollPane();
		scrollPane_1.setBorder(new LineBorder(new Color(192, 192, 192)));

		refreshPanel = new JPanel();

		refreshPanel.setBorder(null);

		refreshPanel.setOpaque(false);
		refreshPanel.setBounds(16, 36, 540, 33);
		add(refreshPanel);
		// Three columns: the title on the left, a growing middle column, and a right-aligned
		// action strip at least 208 dlu wide holding panel_4.
		refreshPanel.setLayout(new FormLayout(
				new ColumnSpec[] { ColumnSpec.decode("left:max(47dlu;default)"),
						ColumnSpec.decode("max(96dlu;default):grow"),
						ColumnSpec.decode("right:max(208dlu;default)"), },
				new RowSpec[] { RowSpec.decode("default:grow"), }));

		JLabel lblGroup = new JLabel("Groups");
		refreshPanel.add(lblGroup, "1, 1");
		lblGroup.setForeground(new Color(51, 51, 51));
		lblGroup.setFont(new Font("Segoe UI", Font.PLAIN, 18));

		Box horizontalRefreshGroups = Box.createHorizontalBox();
		refreshPanel.add(horizontalRefreshGroups, "2, 1");
		horizontalRefreshGroups.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		horizontalRefreshGroups.setToolTipText("Refresh accounts");

		horizontalRefreshGroups.setFocusable(false);

		JPanel panel_4 = new JPanel();

		panel_4.setBorder(null);
		panel_4.setBackground(Color.WHITE);
		refreshPanel.add(panel_4, "3, 1, fill, fill");
		panel_4.setLayout(null);
		// Swapping to the small icon on press and back on release or exit gives the Refresh label
		// a pressed look.
		btnNewButton = new JLabel("Refresh");
		btnNewButton.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		btnNewButton.setToolTipText("Refresh Groups");
		btnNewButton.setForeground(new Color(67, 154, 234));
		btnNewButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnNewButton.setBounds(2, 13, 67, 17);
		panel_4.add(btnNewButton);
		btnNewButton.setIcon(new ImageIcon(AddGroups.class.getResource("/images/loading.png")));
		btnNewButton.setFocusable(false);

		btnNewButton.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseReleased(MouseEvent arg0) {
				btnNewButton.setIcon(new ImageIcon(AddGroups.class.getResource("/images/loading.png")));
			}
			
			@Override
			public void mouseExited(MouseEvent arg0) {
				btnNewButton.setIcon(new ImageIcon(AddGroups.class.getResource("/images/loading.png")));
			}

			@Override
			public void mousePressed(MouseEvent e) {
				btnNewButton.setIcon(new ImageIcon(AddGroups.class.getResource("/images/loading_small.png")));
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// Loading runs on a new thread so the event thread is not blocked; each click
				// starts another thread.
				Thread loadGroups = new Thread(new LoadGroups());
				loadGroups.start();
			}
		});

		// Opens the shared AddGroupPopup instance and stores it in the addGroupPopup field.
		groups = new JButton("Create Group");
		groups.setBounds(83, 10, 85, 21);
		panel_4.add(groups);
		groups.setAlignmentY(0.0F);
		groups.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		groups.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addGroupPopup = AddGroupPopup.getAddGroupPopup();
				addGroupPopup.setVisible(true);
			}
		});
		groups.setToolTipText("Create Group");
		groups.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		groups.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		groups.setForeground(new Color(67, 154, 234));
		groups.setAlignmentY(Component.TOP_ALIGNMENT);
		groups.setBorder(new MatteBorder(0, 0, 0, 1, Color.BLACK));
		groups.setOpaque(true);
		groups.setFocusable(false);
		groups.setBorderPainted(false);
		groups.setContentAreaFilled(false);

		JLabel lbl = new JLabel("|");
		lbl.setBounds(174, 14, 14, 14);
		lbl.setForeground(Color.GRAY);
		panel_4.add(lbl);
		lbl.setAlignmentY(0.5f);

		// Switches the running ServiceApp to the public group search view.
		button = new JButton("Search Public Group");
		button.setBounds(173, 12, 141, 19);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				ServiceApp.getRuningServiceApp().loadGroupSearchView();
			}
		});
		panel_4.add(button);
		button.setToolTipText("Search Public Groups");

		button.setOpaque(true);
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.setForeground(new Color(67, 154, 234));
		button.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		button.setFocusable(false);
		button.setAlignmentY(Component.TOP_ALIGNMENT);
		button.setContentAreaFilled(false);
		button.setBorderPainted(false);
		button.setBorder(new MatteBorder(0, 1, 0, 0, new Color(0, 0, 0)));
		button.setAlignmentY(Component.TOP_ALIGNMENT);
		
		label = new JLabel("|");
		label.setForeground(Color.GRAY);
		label.setAlignmentY(0.5f);
		label.setBounds(73, 14, 14, 14);
		panel_4.add(label);

		// Two rows: a 31-pixel header carrying the list titles and a growing 411-pixel area
		// holding the two lists.
		panel_2 = new JPanel();
		panel_2.setOpaque(false);
		panel_2.setBorder(null);

		panel_2.setBounds(19, 81, 538, 453);
		add(panel_2);
		panel_2.setLayout(new FormLayout(
				new ColumnSpec[] { ColumnSpec.decode("540px:grow"), },
				new RowSpec[] { RowSpec.decode("31px"), RowSpec.decode("411px:grow"), }));

		JPanel panel_1 = new JPanel();

		panel_1.setBorder(new MatteBorder(0, 1, 1, 1, new Color(240, 240, 240)));
		panel_2.add(panel_1, "1, 2, fill, fill");
		// GridLayout with one row and any number of columns gives the two collections equal widths
		// side by side, in the order they are added.
		panel_1.setLayout(new GridLayout(1, 0, 0, 0));

		// Added first, so it is the left column that the "My Groups" title sits above.
		groupCollection = new GroupCollection();
		groupCollection.getScrollPane().setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.control));
		groupCollection.getScrollPane().setForeground(Color.WHITE);
		groupCollection.getVerticalBox().setForeground(Color.WHITE);
		groupCollection.getScrollPane().setBounds(1, 1, 264, 25);
		groupCollection.setOpaque(true);
		panel_1.add(groupCollection);

		groupCollection.getVerticalBox().setSize(261, 24);
		groupCollection.getVerticalBox().setLocation(1, 1);

		groupCollection.setBorder(new MatteBorder(1, 0, 0, 1, new Color(240, 240, 240)));

		// Lives inside groupCollection; loadGroups shows it when there are no groups and hides it
		// otherwise.
		noGroupFound = new JLabel("No records found");
		noGroupFound.setForeground(new Color(105, 105, 105));
		noGroupFound.setFont(new Font("Segoe UI", Font.PLAIN, 14));

		noGroupFound.setBounds(73, 192, 124, 32);
		groupCollection.add(noGroupFound);

		subscribedGroups = new GroupCollection();
		subscribedGroups.getScrollPane().setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.control));

		subscribedGroups.getVerticalBox().setForeground(Color.WHITE);
		subscribedGroups.setBackground(Color.WHITE);
		subscribedGroups.getScrollPane().setBounds(2, 1, 264, 25);
		subscribedGroups.setOpaque(true);
		panel_1.add(subscribedGroups);
		subscribedGroups.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.control));

		noSubscribedGroupFound = new JLabel("No records found");
		noSubscribedGroupFound.setForeground(new Color(105, 105, 105));
		noSubscribedGroupFound.setBorder(null);
		noSubscribedGroupFound.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		noSubscribedGroupFound.setBounds(62, 192, 120, 32);
		subscribedGroups.add(noSubscribedGroupFound);
		
		// Header row with two centered, growing columns whose titles line up with the two lists
		// below.
		panel_3 = new JPanel();
		panel_3.setForeground(Color.WHITE);
		panel_3.setBorder(new MatteBorder(0, 0, 0, 0, new Color(192, 192, 192)));
		panel_3.setBackground(Color.WHITE);
		panel_2.add(panel_3, "1, 1, fill, fill");
		panel_3.setLayout(new FormLayout(
				new ColumnSpec[] { ColumnSpec.decode("center:default:grow"),
						ColumnSpec.decode("center:default:grow"), },
				new RowSpec[] { FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC, }));

		lblNewLabel_2 = new JLabel("My Groups");
		lblNewLabel_2.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		panel_3.add(lblNewLabel_2, "1, 2");
		
		lblNewLabel_3 = new JLabel("Subscribed Groups");
		lblNewLabel_3.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		panel_3.add(lblNewLabel_3, "2, 2");

		// Uses the same press/release icon swap as the other Refresh label.
		final JLabel refreshGroupLabel = new JLabel("Refresh");
		refreshGroupLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		refreshGroupLabel.setToolTipText("Refresh groups");
		refreshGroupLabel.setFocusable(false);
		refreshGroupLabel.setIcon(new ImageIcon(AddGroups.class.getResource("/images/loading.png")));
		refreshGroupLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		refreshGroupLabel.setForeground(new Color(188, 188, 188));
		refreshGroupLabel.setBounds(498, 79, 59, 16);
		

		refreshGroupLabel.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseReleased(MouseEvent arg0) {
				refreshGroupLabel.setIcon(new ImageIcon(AddGroups.class.getResource("/images/loading.png")));
			}
			
			@Override
			public void mouseExited(MouseEvent arg0) {
				refreshGroupLabel.setIcon(new ImageIcon(AddGroups.class.getResource("/images/loading.png")));
			}

			@Override
			public void mousePressed(MouseEvent e) {
				refreshGroupLabel.setIcon(new ImageIcon(Inbox.class.getResource("/images/loading_small.png")));
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// Unlike the other Refresh link, this registers an AuditHelper tagged
				// ICON_REFRESH_GROUP/REFRESH_GROUP with a new thread group and runs LoadGroups on
				// a thread inside that group.
				ThreadGroup group = new ThreadGroup("refreshGroups");
				AuditHelper auditHelper = new AuditHelper("ICON_REFRESH_GROUP", "REFRESH_GROUP");
				AuditHelper.setUserActions(group, auditHelper);
				LoadGroups loadGroups = new LoadGroups();
				Thread loadGroupsThread = new Thread(group, loadGroups);
				loadGroupsThread.start();
			}
		});

	}

	/**
	 * Appends the given contacts to one or more comma-separated groups and
	 * writes all known groups to file.
	 * 
	 * @param groupNames
	 * @param groupContacts
	 */
	public void addGroupInFile(String groupNames, String groupContacts) {
		// Works on the map returned by SendFile.getLoadGroups when it is non-empty, and on a fresh
		// map otherwise.
		Map<String, String> groupsMap = null;
		if (SendFile.getLoadGroups() != null && SendFile.getLoadGroups().size() > 0) {
			groupsMap = SendFile.getLoadGroups();

		} else {
			groupsMap = new HashMap<String, String>();
		}
		// entrySet is a live view, so the final write loop also sees entries added after this
		// line.
		Set<Map.Entry<String, String>> groupsSet = groupsMap.entrySet();
		AddPeople addPeople = AddPeople.getAddPeople();
		String[] groupsName = null;
		String groupName = null;
		// A name without a comma is treated as one group. Nothing is added or written when
		// AddPeople.getAddPeople returns null.
		if (groupNames != null && !groupNames.contains(",") && addPeople != null) {
			groupName = groupNames;
			// containsKey is case-sensitive but the loop matches keys ignoring case. The value
			// stored under groupName therefore comes from the last case-insensitive match visited.
			if (groupsMap.containsKey(groupName)) {
				Iterator<Map.Entry<String, String>> listOfGroups = groupsSet.iterator();
				while (listOfGroups.hasNext()) {
					Map.Entry<String, String> groupObject = listOfGroups.next();
					if (groupObject.getKey().equalsIgnoreCase(groupName)) {
						String premails = groupObject.getValue();
						StringBuffer appendNewMails = new StringBuffer(premails);
						StringBuffer finalEmailsWithComma = appendNewMails
								.append("," + groupContacts);
						groupsMap.put(groupName, new String(finalEmailsWithComma));
					}
				}
			} else {
				groupsMap.put(groupName, groupContacts);
			}
		} else if (groupNames != null) {
			// Names are split on commas but not trimmed, so "A, B" yields the keys "A" and " B".
			groupsName = groupNames.split(",");
			if (groupsName != null && groupsName.length > 0 && addPeople != null) {
				for (String groupNamez : groupsName) {
					// Each name follows the same rule as the single-name case: append to a
					// matching group or create a new entry.
					if (groupsMap.containsKey(groupNamez)) {
						Iterator<Map.Entry<String, String>> listOfGroups = groupsSet.iterator();
						while (listOfGroups.hasNext()) {
							Map.Entry<String, String> groupObject = listOfGroups.next();
							if (groupObject.getKey().equalsIgnoreCase(groupNamez)) {
								String premails = groupObject.getValue();
								StringBuffer appendNewMails = new StringBuffer(premails);
								StringBuffer finalEmailsWithComma = appendNewMails
										.append("," + groupContacts);
								groupsMap.put(groupNamez, new String(finalEmailsWithComma));
							}
						}
					} else {
						groupsMap.put(groupNamez, groupContacts);
					}
				}
			}
		}
		// Writes every entry in the map, not just the ones changed by this call.
		if (groupsMap.size() > 0 && addPeople != null) {
			Iterator<Map.Entry<String, String>> listOfGroups = groupsSet.iterator();
			while (listOfGroups.hasNext()) {
				Map.Entry<String, String> groupObject = listOfGroups.next();
				addPeople.writeGroupNameToFile(groupObject.getKey(), groupObject.getValue());

			}
		}
	}

	/**
	 * Shows the error message on a separate thread.
	 */
	public void setErrors(String msg) {
		// Delegates to CommonErrorClass on a new thread instead of updating this panel's labels as
		// setError does.
		CommonErrorClass commonErrorClass = new CommonErrorClass();
		commonErrorClass.setError(msg);
		Thread errorThread = new Thread(commonErrorClass);
		errorThread.start();
	}

	/**
	 * Rebuilds the left list from scratch each time it is called.
	 */
	public void loadGroups(UserDetails ud) {
		getUserOwnedGroupsList().clear();
		List<UserGroup> usergroups = ud.getUserGroups();
		List<UserGroup> ownedGroups = ud.getOwnedGroups();

		// The owned list is refilled only when ownedGroups is non-null; otherwise it stays empty
		// after the clear.
		if (ownedGroups != null)
			getUserOwnedGroupsList().addAll(ownedGroups);

		// Owned groups are appended to the member groups so both show in one list; a group present
		// in both lists appears twice.
		if (ownedGroups != null && ownedGroups.size() > 0) {
			if (usergroups == null)
				usergroups = new ArrayList<UserGroup>();
			usergroups.addAll(ownedGroups);
		}
		// The empty-state label shows only when the combined list is null or empty, and the list
		// is cleared in that case.
		if (usergroups != null && usergroups.size() > 0) {
			noGroupFound.setVisible(false);

		} else {
			noGroupFound.setVisible(true);
			groupCollection.clearGroupCollection();
		}

		if (usergroups != null && usergroups.size() > 0) {

			// Clears SendFile's group map before the groups are rewritten below.
			Map<String, String> groupCollOfSugg = SendFile.getLoadGroups();
			if (groupCollOfSugg != null && groupCollOfSugg.size() > 0) {
				groupCollOfSugg.clear();

			}

			groupCollection.clearGroupCollection();
			
			try {
				// The data file is recreated empty only if it already exists, and any failure is
				// ignored, so loading continues either way.
				File groupsFile = new File(Constant.DIRECTORY_PATH_DATA + "groups" + '.'
						+ "txt");
				if (groupsFile.exists()) {
					groupsFile.delete();
					groupsFile.createNewFile();
				}
			} catch (Exception ee) {
				
			}

			// For each group: register it in both maps, add a row, then write its addresses.
			for (UserGroup userGroup : usergroups) {

				// map keys are the group name without any spaces
				String gName = userGroup.getGroupName().trim().replace(" ", "");
				userGroupMap.put(gName, userGroup);
				groupMapType.put(gName, userGroup.getGroupType());

				Boolean match = true;
				String groupContacts = "";

				// The second argument names the calling method for GroupCollection.
				groupCollection.addGroupRow(userGroup, "loadGroups");

				// PUBLIC groups are written with their group mail id followed by a comma instead
				// of their members, and contact collection is skipped.
				if ("PUBLIC".equals(userGroup.getGroupType())) {
					AddPeople.getAddPeople().writeGroupNameToFile(userGroup.getGroupName(),
							userGroup.getGroupMailId() + ",");
					continue;
				}

				Map<String, UserContact> contacts = userGroup.getContacts();
				if (contacts != null && contacts.size() > 0) {
					Iterator<UserContact> userContacts = contacts.values().iterator();
					while (userContacts.hasNext()) {
						UserContact uc = userContacts.next();
						groupContacts = groupContacts + uc.getEmailID() + ",";
					}
				}
				// Uses the original group name, not the space-free map key.
				AddPeople.getAddPeople().writeGroupNameToFile(userGroup.getGroupName(), groupContacts);

			}
			groupCollection.repaintGroupGrid();
		}

	}

	/**
	 * Rebuilds the right list. Unlike loadGroups it does not clear userOwnedGroupsList; it only
	 * appends to it.
	 */
	public void loadsubscribedGroups(UserDetails ud) {
		List<UserGroup> userSubscribedGroups = ud.getSubscribedGroups();
		if (userSubscribedGroups != null && userSubscribedGroups.size() > 0) {
			noSubscribedGroupFound.setVisible(false);

		} else {
			noSubscribedGroupFound.setVisible(true);
			subscribedGroups.clearGroupCollection();
		}

		// The rest runs only when there are subscribed groups; otherwise the empty-state label
		// stays visible.
		if (userSubscribedGroups != null && userSubscribedGroups.size() > 0) {

			Map<String, String> groupCollOfSugg = SendFile.getLoadGroups();
			if (groupCollOfSugg != null && groupCollOfSugg.size() > 0) {

			}

			subscribedGroups.clearGroupCollection();
			
			// Recreates the same data file as loadGroups, if it exists, and ignores any failure.
			try {
				File groupsFile = new File(Constant.DIRECTORY_PATH_DATA + "groups" + '.'
						+ "txt");
				if (groupsFile.exists()) {
					groupsFile.delete();
					groupsFile.createNewFile();
				}
			} catch (Exception ee) {
				
			}
			// The configured account's email decides which subscribed groups count as the user's
			// own.
			IConfigFile iconfigFile = ConfigFile.getConfigFile(false);

			String userEmail = iconfigFile.getEmailID();
			// Every subscribed group gets a row and map entries, whether or not it matches.
			for (UserGroup userGroup : userSubscribedGroups) {
				
				// map keys are the group name without any spaces
				String gName = userGroup.getGroupName().trim().replace(" ", "");
				userGroupMap.put(gName, userGroup);
				groupMapType.put(gName, userGroup.getGroupType());

				Boolean match = true;
				
				subscribedGroups.addGroupRow(userGroup, "loadsubscribedGroups");

				// Reset for each group: it becomes true only if some contact's email equals
				// userEmail exactly, case included.
				match = false;
				Map<String, UserContact> contacts = userGroup.getContacts();
				if (contacts != null && contacts.size() > 0) {
					Iterator<UserContact> userContacts = contacts.values().iterator();
					while (userContacts.hasNext()) {
						UserContact uc = userContacts.next();
						// uc.getEmailID() is dereferenced, so a contact with a null email would
						// throw here.
						if (uc.getEmailID().equals(userEmail)){
							match = true;
						}
					}
				}
				
				// Matching groups join userOwnedGroupsList and are written with their group mail
				// id followed by a comma; non-matching ones are shown but not written.
				if(match){
					getUserOwnedGroupsList().add(userGroup);
					AddPeople.getAddPeople().writeGroupNameToFile(userGroup.getGroupName(),
							userGroup.getGroupMailId() + ",");

				}
			
				
			}
			// Repaints only after all rows are added; it is skipped when there are no subscribed
			// groups.
			subscribedGroups.repaintGroupGrid();
		}

	}

}
