/*
 * Builds one Swing row panel for a user group: a coloured dot marking the group type, the group
 * name, and a right-aligned strip of Files, Edit, Delete and Unsubscribe buttons. The constructor
 * creates every component first and then calls designComponent, which hides or shows the dots and
 * buttons according to the group type and the grid type. Clicking the row, the name or the Files
 * button clears the shared GroupFiles map, loads this group's files and asks the running
 * ServiceApp to show the files view. Edit opens a GroupEditView, Delete opens a GroupDeleteOption
 * dialog, and Unsubscribe hands the group to a UserGroupThread on a new thread. Every listener
 * reads the userGroup field when it fires, so setUserGroup changes what the buttons act on but
 * leaves the visible icons unchanged unless designComponent is run again.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

public class GroupGrid extends JPanel {

	private static final long serialVersionUID = 3417880734053784344L;
	private static Logger log = Logger.getLogger(GroupGrid.class);
	private String userName;
	private String userEmail;
	private UserGroup userGroup;

	/**
	 * The row listener switches the panel background between these two public colours on mouse
	 * exit and enter, so callers can restyle hover by assigning them.
	 */
	public Color rowBack = Color.white;
	public Color rowHoverBack = new Color(247, 251, 254);
	public Color rowHoverColor = new Color(247, 251, 254);
	public Color rowSelectColor = new Color(247, 251, 254);

	private Color rowColor = new Color(209, 249, 209);

	private JLabel lblIcon;
	private JCheckBox row_check;
	private JButton editlabel;
	private JButton deletelabel;
	private Date shareDate;
	private Edit edit;
	private GroupEditView groupEditView;
	private JLabel groupNameLbl;
	private String gridType;
	/**
	 * Lets the anonymous listeners refer to this panel without qualifying the outer instance.
	 */
	private GroupGrid groupGrid = this;
	private JButton lblNewLabel;
	private Box horizontalBox;
	private Box horizontalBox_1;
	private JLabel privateGroupRed;
	private JLabel publicGroupGreen;
	private JLabel subscribedYellow;
	private JButton btnNewButton;
	/**
	 * Passed to setModal on each delete dialog; with the default of true the dialog is modal.
	 */
	private boolean isTestcase = true;
	private GroupDeleteOption groupDeleteOption;
	/**
	 * The click handlers replace this field with the currently running ServiceApp on every click,
	 * so any value set through the setter is overwritten at the next click.
	 */
	private ServiceApp serviceApp;
	private Box verticalBox;
	

	
	
	
	public ServiceApp getServiceApp() {
		return serviceApp;
	}

	public void setServiceApp(ServiceApp serviceApp) {
		this.serviceApp = serviceApp;
	}

	public JButton getLblNewLabel() {
		return lblNewLabel;
	}

	public void setLblNewLabel(JButton lblNewLabel) {
		this.lblNewLabel = lblNewLabel;
	}

	public JButton getBtnNewButton() {
		return btnNewButton;
	}

	public void setBtnNewButton(JButton btnNewButton) {
		this.btnNewButton = btnNewButton;
	}

	public UserGroup getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(UserGroup userGroup) {
		this.userGroup = userGroup;
	}

	public GroupDeleteOption getGroupDeleteOption() {
		return groupDeleteOption;
	}

	public void setGroupDeleteOption(GroupDeleteOption groupDeleteOption) {
		this.groupDeleteOption = groupDeleteOption;
	}

	public JButton getEditlabel() {
		return editlabel;
	}

	public boolean isTestcase() {
		return isTestcase;
	}

	public void setTestcase(boolean isTestcase) {
		this.isTestcase = isTestcase;
	}

	public JButton getDeletelabel() {
		return deletelabel;
	}

	public void setDeletelabel(JButton deletelabel) {
		this.deletelabel = deletelabel;
	}

	public void setEditlabel(JButton editlabel) {
		this.editlabel = editlabel;
	}

	public void setEdit(Edit edit) {
		this.edit = edit;
	}

	public GroupEditView getGroupEditView() {
		return groupEditView;
	}

	public void setGroupEditView(GroupEditView groupEditView) {
		this.groupEditView = groupEditView;
	}

	/**
	 * Despite its name, this returns the label that shows the group name.
	 */
	public JLabel getUserNameLbl() {
		return groupNameLbl;
	}

	public Edit getEdit() {
		return edit;
	}

	public Date getShareDate() {
		return shareDate;
	}

	public void setShareDate(Date shareDate) {
		this.shareDate = shareDate;
	}

	/**
	 * Paints the hover background on enter and restores rowBack on exit; a click opens the files
	 * view for any group whose type is not "PRIVATE".
	 */
	private MouseListener getMouseBackgroundListener() {
		return new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent arg0) {

			}

			@Override
			public void mousePressed(MouseEvent arg0) {

			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				groupGrid.setBackground(rowBack);
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				groupGrid.setBackground(rowHoverBack);
			}

			@Override
			public void mouseClicked(MouseEvent arg0) {
				if (!"PRIVATE".equals(userGroup.getGroupType())) {
					// The shared files map is cleared before this group's files are requested, and
					// the view is loaded only after that request returns, so it is built from this
					// group's entries.
					GroupFiles.getGroupFiles().clearGroupFilesMap();
					GroupFiles.getGroupFiles().getGroupFile(userGroup);

					serviceApp = ServiceApp.getRuningServiceApp();
		            serviceApp.loadGroupFilesView();
				}

			}
		};
	}

	/**
	 * Creates a grid row showing one group with its type marker and actions.
	 */
	public GroupGrid(UserGroup userGroup,final String gridType) {
		this.userGroup = userGroup;
		this.gridType = gridType;
		setAlignmentX(Component.LEFT_ALIGNMENT);
		setAlignmentY(Component.TOP_ALIGNMENT);
		// The 24 px preferred height sits just under the layout's single 25 px row.
		setPreferredSize(new Dimension(266, 24));
		addMouseListener(getMouseBackgroundListener());
		// grid border setting
		setBorder(new MatteBorder(0, 0, 1, 0, (Color) new Color(240, 240, 240)));

		// The columns are a small left margin, a 22 px cell for the type dot, a growing name
		// column, a growing filler, a right-aligned cell at least 51 dlu wide for the action
		// strip, a related gap and a trailing column. The constraints "2, 1", "3, 1" and "5, 1"
		// below refer to these column numbers in the one row.
		setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("max(3dlu;default)"),
				ColumnSpec.decode("22px"),
				ColumnSpec.decode("115px:grow"),
				ColumnSpec.decode("default:grow"),
				ColumnSpec.decode("right:max(51dlu;default)"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(0dlu;default)"), }, new RowSpec[] {
				RowSpec.decode("25px"), }));

		JPanel panel_fileIcon = new JPanel();
		// A new JPanel uses FlowLayout by default, so this cast succeeds; the 3 px vertical gap
		// moves the dot down inside the row.
		FlowLayout flowLayout = (FlowLayout) panel_fileIcon.getLayout();
		flowLayout.setVgap(3);
		panel_fileIcon.setOpaque(false);
		panel_fileIcon.setAlignmentY(Component.TOP_ALIGNMENT);
		panel_fileIcon.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel_fileIcon.setBackground(new Color(240, 240, 240));
		add(panel_fileIcon, "2, 1, left, top");

		// All three dots are added here, and designComponent later hides the two that do not match
		// the group type.
		horizontalBox_1 = Box.createHorizontalBox();
		horizontalBox_1.setPreferredSize(new Dimension(8, 20));
		panel_fileIcon.add(horizontalBox_1);
		horizontalBox_1.setMinimumSize(new Dimension(35,30));

		privateGroupRed = new JLabel("");
		privateGroupRed
				.setIcon(new ImageIcon(
						GroupGrid.class
								.getResource("/images/redDot.png")));
		privateGroupRed.setToolTipText("Private Group");
		horizontalBox_1.add(privateGroupRed);

		publicGroupGreen = new JLabel("");
		publicGroupGreen
				.setIcon(new ImageIcon(
						GroupGrid.class
								.getResource("/images/greenDot.png")));
		publicGroupGreen.setToolTipText("Public Group");
		horizontalBox_1.add(publicGroupGreen);

		subscribedYellow = new JLabel("");
		subscribedYellow.setToolTipText("Subscribed Group");
		subscribedYellow
				.setIcon(new ImageIcon(
						GroupGrid.class
								.getResource("/images/yellowDot.png")));
		horizontalBox_1.add(subscribedYellow);

		lblIcon = new JLabel("Icon");
		lblIcon.setAlignmentY(Component.TOP_ALIGNMENT);
		lblIcon.setHorizontalAlignment(SwingConstants.LEFT);
		lblIcon.setForeground(new Color(245, 245, 245));
		lblIcon.setBackground(Color.LIGHT_GRAY);
		lblIcon.setOpaque(true);
		lblIcon.setFont(new Font("Segoe UI", Font.PLAIN, 12));

		row_check = new JCheckBox();
		row_check.setSelectedIcon(new ImageIcon(GroupGrid.class
				.getResource("/images/checkbox_tic.png")));
		row_check.setIcon(new ImageIcon(GroupGrid.class
				.getResource("/images/checkbox.png")));
		row_check.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {

			}
		});

		// The checkbox is configured but stays hidden.
		row_check.setVisible(false);
		row_check.setHorizontalTextPosition(SwingConstants.CENTER);
		row_check.setHorizontalAlignment(SwingUtilities.CENTER);
		row_check.setAlignmentX(Component.CENTER_ALIGNMENT);
		row_check.setPreferredSize(new Dimension(18, 18));
		row_check.setSelected(false);
		row_check.setOpaque(false);

		setBackground(Color.WHITE);

		/**
		 * Create vertical box for group name in the row
		 */

		verticalBox = Box.createVerticalBox();
		add(verticalBox, "3, 1");

		groupNameLbl = new JLabel("Group Name");
		verticalBox.add(groupNameLbl);

		// Only non-PRIVATE groups get the hand cursor and the click handler on the name. A group
		// whose type is null also passes this test, because "PRIVATE".equals(null) is false.
		if (userGroup != null && !"PRIVATE".equals(userGroup.getGroupType())) {
			groupNameLbl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			groupNameLbl.addMouseListener(new MouseAdapter() {
	            	 
	                public void mouseClicked(MouseEvent arg0) {
	                	
	                	GroupFiles.getGroupFiles().clearGroupFilesMap();
	    				GroupFiles.getGroupFiles().getGroupFile(userGroup);

	    				serviceApp = ServiceApp.getRuningServiceApp();
	    	            serviceApp.loadGroupFilesView();
	                 }
	              
	            });
		}
		
		groupNameLbl.setFont(new Font("Dialog", Font.PLAIN, 11));
		groupNameLbl.setForeground(new Color(67, 154, 234));
		groupNameLbl
				.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		/**
		 * Create horizontal box hold all the action buttons like edit, delete,
		 * files of the group etc.
		 */

		horizontalBox = Box.createHorizontalBox();
		add(horizontalBox, "5, 1");

		// When the group is null or its name is empty, the label keeps the placeholder text "Group
		// Name" and has no tooltip.
		if (userGroup != null
				&& !StringUtils.isEmpty(userGroup.getGroupName())) {

			groupNameLbl.setToolTipText(userGroup.getGroupName());
			groupNameLbl.setText(userGroup.getGroupName());
		}

		lblNewLabel = new JButton("");
		lblNewLabel.setToolTipText("Files");
		// Unlike the row and name handlers, this button does not check the group type itself;
		// designComponent hides it for PRIVATE groups instead.
		lblNewLabel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				GroupFiles.getGroupFiles().clearGroupFilesMap();
				GroupFiles.getGroupFiles().getGroupFile(userGroup);

				serviceApp = ServiceApp.getRuningServiceApp();
	            serviceApp.loadGroupFilesView();
			}
		});
		horizontalBox.add(lblNewLabel);
		// The strip's child order becomes Files(0), spacer(1), Edit(2), spacer(3), Delete(4),
		// spacer(5), Unsubscribe(6). designComponent's z-order calls depend on these indices.
		horizontalBox.add(Box.createRigidArea(new Dimension(3, 0)));
		lblNewLabel.setVisible(true);
		lblNewLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblNewLabel.setBorder(null);
		lblNewLabel.setOpaque(true);
		lblNewLabel.setFocusable(false);
		lblNewLabel.setBorderPainted(false);
		lblNewLabel.setContentAreaFilled(false);
		lblNewLabel.setIcon(new ImageIcon(GroupGrid.class
				.getResource("/images/files.png")));
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		lblNewLabel.setForeground(new Color(67, 154, 234));
		lblNewLabel.setHorizontalTextPosition(SwingConstants.CENTER);

		editlabel = new JButton();
		editlabel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				
				// The view is obtained through GroupEditView's static factory for this group and
				// is kept in the field so getGroupEditView can return it.
				groupEditView = GroupEditView.getGroupEditView(userGroup);
				groupEditView.setVisible(true);
			}
		});
		horizontalBox.add(editlabel);
		editlabel.setVisible(true);
		editlabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		editlabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		editlabel.setVerticalAlignment(SwingUtilities.BOTTOM);
		editlabel.setIcon(new ImageIcon(GroupGrid.class
				.getResource("/images/edit-icon.png")));
		editlabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		editlabel.setBorder(null);
		editlabel.setOpaque(true);
		editlabel.setFocusable(false);
		editlabel.setBorderPainted(false);
		editlabel.setContentAreaFilled(false);
		editlabel.setForeground(new Color(67, 154, 234));
		editlabel.setHorizontalTextPosition(SwingConstants.CENTER);
		editlabel.setToolTipText("Edit");

		horizontalBox.add(Box.createRigidArea(new Dimension(3, 0)));

		deletelabel = new JButton();
		deletelabel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A new dialog is built on every click. Modality is set before setVisible because
				// a modal dialog's setVisible(true) blocks the event thread until the dialog
				// closes.
				groupDeleteOption = new GroupDeleteOption(userGroup);
				groupDeleteOption.setModal(isTestcase);
				groupDeleteOption.setVisible(true);
			}
		});
		horizontalBox.add(deletelabel);
		deletelabel.setVisible(true);
		deletelabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		deletelabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		deletelabel.setVerticalAlignment(SwingUtilities.BOTTOM);
		deletelabel.setBorder(null);
		deletelabel.setOpaque(true);
		deletelabel.setFocusable(false);
		deletelabel.setBorderPainted(false);
		deletelabel.setContentAreaFilled(false);
		deletelabel.setIcon(new ImageIcon(GroupGrid.class
				.getResource("/images/delete-icon.png")));
		deletelabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		deletelabel.setForeground(new Color(67, 154, 234));
		deletelabel.setHorizontalTextPosition(SwingConstants.CENTER);
		deletelabel.setHorizontalAlignment(SwingUtilities.CENTER);
		deletelabel.setToolTipText("Delete");
		// While the button is held it shows the alternate delete icon; releasing the mouse or
		// leaving the button restores the normal icon.
		deletelabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {

			}

			public void mouseReleased(MouseEvent arg0) {
				deletelabel.setIcon(new ImageIcon(GroupGrid.class
						.getResource("/images/delete-icon.png")));
			}

			public void mouseExited(MouseEvent arg0) {
				deletelabel.setIcon(new ImageIcon(GroupGrid.class
						.getResource("/images/delete-icon.png")));
			}

			public void mousePressed(MouseEvent e) {
				deletelabel.setIcon(new ImageIcon(GroupGrid.class
						.getResource("/images/delete-icon_1.png")));
			}
		});
		horizontalBox.add(Box.createRigidArea(new Dimension(3, 0)));
		btnNewButton = new JButton("");
		btnNewButton
				.setIcon(new ImageIcon(
						GroupGrid.class
								.getResource("/images/un-subscribe.png")));
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// The audit tracker is registered against a named ThreadGroup, and the worker
				// thread is created inside that group so the registration applies to it. The
				// unsubscribe work runs off the Swing event thread.
				ThreadGroup unsubscribeGroup = new ThreadGroup("unsubscribeGroup");
				AuditHelper tracker = new AuditHelper("BTN_UNSUBSCRIBE_GROUP", "UNSUBSCRIBE_GROUP");
				AuditHelper.setUserActions(unsubscribeGroup, tracker);
				// The option is written onto the shared group object before the thread starts, so
				// the worker reads "UNSUBSCRIBE_GROUP" when it runs.
				userGroup.setOption("UNSUBSCRIBE_GROUP");
				UserGroupThread userGroupThread = new UserGroupThread();
				userGroupThread.setIug(userGroup);
				
				Thread thread = new Thread(unsubscribeGroup, userGroupThread);
				thread.start();
			}
		});
		btnNewButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnNewButton.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		btnNewButton.setForeground(new Color(67, 154, 234));
		btnNewButton.setFocusable(false);
		btnNewButton.setForeground(new Color(67, 154, 234));
		btnNewButton.setBackground(Color.WHITE);
		btnNewButton.setBorder(null);
		btnNewButton.setOpaque(false);
		btnNewButton.setToolTipText("Unsubscribe");
		btnNewButton.setContentAreaFilled(false);
		btnNewButton.setBorderPainted(false);
		horizontalBox.add(btnNewButton);

		JLabel lblX = new JLabel("X");
		lblX.setFont(new Font("Segoe UI", Font.BOLD, 12));
		lblX.setAlignmentY(Component.TOP_ALIGNMENT);
		lblX.setToolTipText("Remove from list");
		lblX.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblX.setHorizontalAlignment(SwingConstants.RIGHT);
		lblX.addMouseListener(new MouseListener() {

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

			@Override
			public void mouseClicked(MouseEvent e) {

			}
		});

		if (userGroup != null && userGroup.getIsdefault() != null && userGroup.getIsdefault() == true) {
		}
		// Must run last, because it changes the visibility and order of components created above.
		designComponent();
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}   

	/**
	 * Sets which icons and buttons are visible from the group type, and reorders the action strip
	 * when the grid type is "loadsubscribedGroups". Nothing changes when userGroup is null.
	 */
	public void designComponent() {
		if (userGroup != null) {
			if ("loadsubscribedGroups".equals(gridType)) {
				// Z-order here is also the BoxLayout's left-to-right order. Starting from Files,
				// spacer, Edit, spacer, Delete, spacer, Unsubscribe, moving Edit to 2 changes
				// nothing. Moving Files to 4 gives spacer, Edit, spacer, Delete, Files, spacer,
				// Unsubscribe, and Unsubscribe is already at 6, so Files ends up between Delete
				// and the last spacer.
				horizontalBox.setComponentZOrder(editlabel, 2);
				horizontalBox.setComponentZOrder(lblNewLabel, 4);
				horizontalBox.setComponentZOrder(btnNewButton, 6);
			}

			// For a null or unrecognised type none of these branches runs, so all three dots stay
			// visible together with every button.
			if (userGroup.getGroupType() != null) {
				// Private groups show only the red dot and lose the Files and Unsubscribe buttons;
				// Edit and Delete keep their constructor visibility.
				if (userGroup.getGroupType().equals("PRIVATE")) {
					privateGroupRed.setVisible(true);
					publicGroupGreen.setVisible(false);
					subscribedYellow.setVisible(false);
					btnNewButton.setVisible(false);
					lblNewLabel.setVisible(false);
				} else if (userGroup.getGroupType().equals("PUBLIC")) {
					publicGroupGreen.setVisible(true);
					privateGroupRed.setVisible(false);
					subscribedYellow.setVisible(false);
					btnNewButton.setVisible(false);
					lblNewLabel.setVisible(true);
				} else if (userGroup.getGroupType().equals("SUBSCRIBED")) {
					// The logged-in address comes from the configuration file and is compared with
					// each contact's address by exact, case-sensitive equality.
					String logInEmail = ConfigFile.getConfigFile(false).getEmailID();

					// the logged-in user being among the group's contacts allows editing
					Boolean match = false;
					Map<String, UserContact> contacts = userGroup.getContacts();
					// A null or empty contact map leaves match false, which selects the branch
					// without the Edit button. The loop stops at the first matching contact.
					if (contacts != null && contacts.size() > 0) {
						for (Iterator<UserContact> userContacts = contacts
								.values().iterator(); userContacts.hasNext();) {
							UserContact uc = userContacts.next();
							if (uc.getEmailID().equals(logInEmail)) {
								match = true;
								break;
							}
						}
					}

					// Both branches show the yellow dot and Unsubscribe and hide Delete; they
					// differ only in whether Edit is visible. The Files button keeps the
					// visibility it was given in the constructor.
					if (match) {
						subscribedYellow.setVisible(true);
						privateGroupRed.setVisible(false);
						publicGroupGreen.setVisible(false);
						btnNewButton.setVisible(true);
						editlabel.setVisible(true);
						deletelabel.setVisible(false);
					} else {
						subscribedYellow.setVisible(true);
						privateGroupRed.setVisible(false);
						publicGroupGreen.setVisible(false);
						btnNewButton.setVisible(true);
						editlabel.setVisible(false);
						deletelabel.setVisible(false);
					}
				}
			}
		}
	}
}
