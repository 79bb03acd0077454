/*
 * Builds one Swing row for a user group, with a coloured dot for the group type, a clickable group
 * name, and buttons for files, edit, delete and unsubscribe. The constructor lays out a
 * seven-column, one-row FormLayout, wires a listener to each control and then calls
 * designComponent, which shows or hides the dots and buttons from the group type. For a subscribed
 * group it also checks whether the logged-in email is one of the group's contacts. Clicking the
 * name or the files button clears the shared GroupFiles map, requests this group's files and asks
 * the running ServiceApp to show the files view. Unsubscribe hands the group to a UserGroupThread
 * on a new thread.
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
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

public class ChatUserGrid extends JPanel {

	private static final long serialVersionUID = 3417880734053784344L;
	private static Logger log = Logger.getLogger(ChatUserGrid.class);
	
	private String userName,userEmail;
	
	/**
	 * Read by the row hover listener and by designComponent at the moment they run. The listeners
	 * built inside the constructor capture the constructor argument instead, so setUserGroup
	 * changes only those two.
	 */
	private UserGroup userGroup;
	
	//set row color using this methods
	public Color rowBack=Color.white;
	public Color rowHoverBack = new Color(247,251,254);
	public Color rowHoverColor = new Color(247,251,254);
	public Color rowSelectColor = new Color(247,251,254);
	private Color rowColor = new Color(209,249,209);
	
	//File Icon
	private JLabel lblIcon;
	
	private JCheckBox row_check;
	
	private JButton editlabel;
	private JButton deletelabel;
	
	private Date shareDate;
	
	private Edit edit;
	private GroupEditView groupEditView;
	
	private JLabel userNameLbl;
	
	private String gridType;
	
	/**
	 * Assigned first in the constructor, before the hover listener that calls setBackground
	 * through it is registered.
	 */
	private ChatUserGrid chatUserGrid;
	private JButton lblNewLabel=null;
	private Box horizontalBox;
	private Box horizontalBox_1;
	
	private JLabel privateGroupRed;
	private JLabel publicGroupGreen;
	private JLabel subscribedYellow;
	
	private JButton btnNewButton;
	
	/**
	 * Passed to setModal on every delete dialog. With the default of true the dialog is modal, and
	 * setTestcase(false) makes later dialogs non-modal.
	 */
	private boolean isTestcase = true;
	
	private GroupDeleteOption groupDeleteOption;
	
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

	public JLabel getUserNameLbl() {
		return userNameLbl;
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
	 * Gives the row its hover colours. A click on the row itself reloads the group's files into
	 * GroupFiles but, unlike the name label and files button, never calls loadGroupFilesView.
	 */
	private MouseListener getMouseBackgroundListener(){
		return new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent arg0) {
					
			}
			
			@Override
			public void mousePressed(MouseEvent arg0) {
			
			}
			
			@Override
			public void mouseExited(MouseEvent arg0) {
			chatUserGrid.setBackground(rowBack);
			
			}
			
			@Override
			public void mouseEntered(MouseEvent arg0) {
				  chatUserGrid.setBackground(rowHoverBack);
					
			}
			
			@Override
			public void mouseClicked(MouseEvent arg0) {
				// The constant is on the left, so a null group type counts as not PRIVATE and
				// still triggers the reload.
				if(!"PRIVATE".equals(userGroup.getGroupType())){
					// The map is cleared before the fetch so files from a previously clicked group
					// are not mixed in.
					GroupFiles.getGroupFiles().clearGroupFilesMap();
					GroupFiles.getGroupFiles().getGroupFile(userGroup);
				}
			}
		};
}
	
	/**
	 * Controls are created with edit, delete, files and unsubscribe all visible; designComponent,
	 * called last, then hides the ones that do not apply. Any later rebuild must keep that call at
	 * the end.
	 */
	public ChatUserGrid(UserGroup userGroup,String gridType){
		
		chatUserGrid = this;
		this.userGroup = userGroup;
		this.gridType = gridType;
		
		setAlignmentX(Component.LEFT_ALIGNMENT);
		setAlignmentY(Component.TOP_ALIGNMENT);
		setPreferredSize(new Dimension(266, 24));
		
		this.addMouseListener(getMouseBackgroundListener());		
		// A one-pixel light grey bottom edge draws the separator between stacked rows.
		this.setBorder(new MatteBorder(0, 0, 1, 0, new Color(240, 240, 240)));
		
		// Column 2 holds the type dots, column 3 the name, column 4 absorbs spare width, and
		// column 5 right-aligns the action buttons. The "col, row" strings passed to add refer to
		// these 1-based indices.
		setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("max(3dlu;default)"),
				ColumnSpec.decode("22px"),
				ColumnSpec.decode("115px:grow"),
				ColumnSpec.decode("default:grow"),				
				ColumnSpec.decode("right:max(51dlu;default)"),
				FormFactory.RELATED_GAP_COLSPEC,				
				ColumnSpec.decode("max(11dlu;default)"),},
			new RowSpec[] {
				RowSpec.decode("25px"),}));
		
			JPanel panel_fileIcon = new JPanel();
			FlowLayout flowLayout = (FlowLayout) panel_fileIcon.getLayout();
			flowLayout.setVgap(3);
			panel_fileIcon.setOpaque(false);
			panel_fileIcon.setAlignmentY(0f);
			panel_fileIcon.setAlignmentX(0f);
			panel_fileIcon.setBackground(new Color(240, 240, 240));
			add(panel_fileIcon,"2, 1, left, top");
			
			horizontalBox_1 = Box.createHorizontalBox();
			horizontalBox_1.setPreferredSize(new Dimension(8,20));
			panel_fileIcon.add(horizontalBox_1);
			
			horizontalBox_1.setMinimumSize(new Dimension(35, 30));
			// All three dot labels stay visible after construction. Only a PRIVATE, PUBLIC or
			// SUBSCRIBED type makes designComponent leave exactly one of them shown.
			privateGroupRed = new JLabel("");
			// The resource paths start with "/" and so resolve from the classpath root, whichever
			// class is used to look them up.
			privateGroupRed.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/redDot.png")));
			privateGroupRed.setToolTipText("Private Group");
			horizontalBox_1.add(privateGroupRed);
			
			publicGroupGreen = new JLabel("");
			publicGroupGreen.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/greenDot.png")));
			publicGroupGreen.setToolTipText("Public Group");
			horizontalBox_1.add(publicGroupGreen);
			
			
			subscribedYellow = new JLabel("");
			subscribedYellow.setToolTipText("Subscribed Group");
			subscribedYellow.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/yellowDot.png")));
			horizontalBox_1.add(subscribedYellow);
			
			
			lblIcon = new JLabel("Icon");
			lblIcon.setAlignmentY(Component.TOP_ALIGNMENT);
			lblIcon.setHorizontalAlignment(SwingConstants.LEFT);
			lblIcon.setForeground(new Color(245, 245, 245));
			lblIcon.setBackground(Color.LIGHT_GRAY);
			lblIcon.setOpaque(true);
			lblIcon.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			
			
			row_check = new JCheckBox();
			row_check.setSelectedIcon(new ImageIcon(GroupGrid.class.getResource("/images/checkbox_tic.png")));
			row_check.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/checkbox.png")));
			row_check.addActionListener(new ActionListener() {			
				
				@Override
				public void actionPerformed(ActionEvent arg0) {
					
				}
			});
			row_check.setVisible(false);
			row_check.setHorizontalTextPosition(SwingConstants.CENTER);
			row_check.setHorizontalAlignment(SwingConstants.CENTER);
			row_check.setAlignmentX(Component.CENTER_ALIGNMENT);		
			row_check.setPreferredSize(new Dimension(18, 18));
			row_check.setSelected(false);
			row_check.setOpaque(false);
			

			this.setBackground(Color.WHITE);
			
			verticalBox = Box.createVerticalBox();
			add(verticalBox, "3, 1");
			
			userNameLbl = new JLabel("Group Name");
			verticalBox.add(userNameLbl);
			
			userNameLbl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			userNameLbl.addMouseListener(new MouseAdapter() {
				
				@Override
				public void mouseClicked(MouseEvent arg0) {
					GroupFiles.getGroupFiles().clearGroupFilesMap();
					GroupFiles.getGroupFiles().getGroupFile(userGroup);
					// This overwrites any ServiceApp stored through setServiceApp with the
					// currently running instance before the view is loaded.
					serviceApp = ServiceApp.getRuningServiceApp();
					serviceApp.loadGroupFilesView();
					
				}
			});
			userNameLbl.setFont(new Font("Dialog", Font.PLAIN, 11));
			userNameLbl.setForeground(new Color(67, 154, 234));
			userNameLbl.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			
			horizontalBox = Box.createHorizontalBox();
			add(horizontalBox, "5, 1");
			
			
			
			
			// When the group has no name the label keeps its placeholder text and gets no tooltip.
			if(userGroup!=null && !StringUtils.isEmpty(userGroup.getGroupName())) {
				
				userNameLbl.setToolTipText(userGroup.getGroupName());
				userNameLbl.setText(userGroup.getGroupName());
			}
			
			
			
			
			 // The files button is the first child of horizontalBox. Its child index matters
			 // because designComponent reorders the box by index.
			 lblNewLabel = new JButton("");
			lblNewLabel.setToolTipText("Files");
			lblNewLabel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
				
					
					// This is the same clear, fetch and show sequence as the name label, so the
					// two entry points behave alike.
					GroupFiles.getGroupFiles().clearGroupFilesMap();
					GroupFiles.getGroupFiles().getGroupFile(userGroup);
					serviceApp = ServiceApp.getRuningServiceApp();
					
					serviceApp.loadGroupFilesView();
					
					
				}
			});
			horizontalBox.add(lblNewLabel);
			
			horizontalBox.add(Box.createRigidArea(new Dimension(3, 0)));
			lblNewLabel.setVisible(true);
			lblNewLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			lblNewLabel.setBorder(null);
			lblNewLabel.setOpaque(true);
			lblNewLabel.setFocusable(false);
			lblNewLabel.setBorderPainted(false);
			lblNewLabel.setContentAreaFilled(false);
			lblNewLabel.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/files.png")));
			lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
			lblNewLabel.setForeground(new Color(67, 154, 234));
			lblNewLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			
			
			
			
			 editlabel = new JButton();
			editlabel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The dialog comes from a static factory on GroupEditView rather than a
					// constructor, and the result is kept in groupEditView for getGroupEditView.
					groupEditView = GroupEditView.getGroupEditView(userGroup);
					groupEditView.setVisible(true);
				}
			});
			horizontalBox.add(editlabel);
			
			
			editlabel.setVisible(true);
			editlabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			editlabel.setVerticalTextPosition(SwingConstants.BOTTOM);
			editlabel.setVerticalAlignment(SwingConstants.BOTTOM);
			editlabel.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/edit-icon.png")));
			editlabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
			//Setting Transparent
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
			 		// A new delete dialog is built on every click, replacing the one held by
			 		// getGroupDeleteOption.
			 		groupDeleteOption = new GroupDeleteOption(userGroup);
			 		groupDeleteOption.setModal(isTestcase);
			 		groupDeleteOption.setVisible(true);
			 	}
			 });
			horizontalBox.add(deletelabel);
			deletelabel.setVisible(true);
			deletelabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			deletelabel.setVerticalTextPosition(SwingConstants.BOTTOM);
			deletelabel.setVerticalAlignment(SwingConstants.BOTTOM);
			
			//Setting Transparent
			deletelabel.setBorder(null);
			deletelabel.setOpaque(true);
			deletelabel.setFocusable(false);
			deletelabel.setBorderPainted(false);
			deletelabel.setContentAreaFilled(false);
			deletelabel.setIcon(new ImageIcon(AddPeople.class.getResource("/images/delete-icon.png")));
			deletelabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
			deletelabel.setForeground(new Color(67, 154, 234));
			deletelabel.setHorizontalTextPosition(SwingConstants.CENTER);
			deletelabel.setHorizontalAlignment(SwingConstants.CENTER);
			deletelabel.setToolTipText("Delete");
			
			// The icon swaps to a pressed variant on mousePressed and is restored on release or
			// exit, so dragging off the button does not leave it pressed.
			deletelabel.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
				}
				@Override
				public void mouseReleased(MouseEvent arg0) {
					deletelabel.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/delete-icon.png")));
				}
				@Override
				public void mouseExited(MouseEvent arg0) {
					deletelabel.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/delete-icon.png")));
				}
				@Override
				public void mousePressed(MouseEvent e) {
					deletelabel.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/delete-icon_1.png")));
				}
			});
			
			horizontalBox.add(Box.createRigidArea(new Dimension(3, 0)));
			
			 btnNewButton = new JButton("");
			btnNewButton.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/un-subscribe.png")));
			btnNewButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					// A fresh ThreadGroup is created per click and registered with AuditHelper
					// together with the two action codes before the worker thread is started
					// inside it.
					final ThreadGroup unsubscribeGroup =new ThreadGroup("unsubscribeGroup");
					AuditHelper tracker = new AuditHelper("BTN_UNSUBSCRIBE_GROUP","UNSUBSCRIBE_GROUP"); 
							
					AuditHelper.setUserActions( unsubscribeGroup,tracker);
					// The option is set on the group object before start(), so it is in place when
					// the worker thread begins.
					userGroup.setOption("UNSUBSCRIBE_GROUP");
					
					UserGroupThread userGroupThread = new UserGroupThread();
					userGroupThread.setIug(userGroup);
					Thread thread = new Thread(unsubscribeGroup,userGroupThread);
					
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
			
			// editlabel gets a listener whose handlers are all empty; its click is handled by the
			// ActionListener registered earlier.
			editlabel.addMouseListener(new MouseListener() {
				
				@Override
				public void mouseClicked(MouseEvent e) {
				}
				
				@Override
				public void mouseReleased(MouseEvent arg0) {
					
				}
				
				@Override
				public void mouseExited(MouseEvent arg0) {
					
				}
				@Override
				public void mousePressed(MouseEvent e) {	
				}
				@Override
				public void mouseEntered(MouseEvent arg0) {
					
				}
			}
					);		
			
			
			JLabel lblX = new JLabel("X");
			lblX.setFont(new Font("Segoe UI", Font.BOLD, 12));
			lblX.setAlignmentY(0.0f);
			lblX.setToolTipText("Remove from list");
			lblX.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			lblX.setHorizontalAlignment(SwingConstants.RIGHT);
			
			lblX.addMouseListener(new MouseListener() {
				
				@Override
				public void mouseReleased(MouseEvent arg0) {
				}
				
				@Override
				public void mousePressed(MouseEvent arg0) {
					
				}
				
				@Override
				public void mouseExited(MouseEvent arg0) {
				}
				
				@Override
				public void mouseEntered(MouseEvent arg0) {
				}
				
				@Override
				public void mouseClicked(MouseEvent arg0) {
					
				}
			});
			
			if(userGroup.getIsdefault() != null && userGroup.getIsdefault()){
				
				
			}
			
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
	 * Visibility depends only on the group type and, for SUBSCRIBED, on contact membership. Any
	 * other or null type leaves every control as the constructor set it.
	 */
	public void designComponent(){
		
		if(userGroup != null){
			
			// horizontalBox was filled as files(0), gap(1), edit(2), gap(3), delete(4), gap(5),
			// unsubscribe(6). setComponentZOrder moves a child to the given index. Edit and
			// unsubscribe already sit at 2 and 6, and moving files to 4 shifts the others down,
			// giving gap, edit, gap, delete, files, gap, unsubscribe. The layout therefore puts
			// the files button after delete.
			if("loadsubscribedGroups".equals(this.gridType)){
				horizontalBox.setComponentZOrder(editlabel, 2);
				horizontalBox.setComponentZOrder(lblNewLabel, 4);
				horizontalBox.setComponentZOrder(btnNewButton, 6);
			}
			
			if(userGroup.getGroupType() != null){
				
				// Private groups show the red dot and hide files and unsubscribe. Edit and delete
				// stay visible.
				if(userGroup.getGroupType().equals("PRIVATE")){
				
					privateGroupRed.setVisible(true);
					publicGroupGreen.setVisible(false);
					subscribedYellow.setVisible(false);
					btnNewButton.setVisible(false);
					lblNewLabel.setVisible(false);
				}else if(userGroup.getGroupType().equals("PUBLIC")){
					publicGroupGreen.setVisible(true);
					privateGroupRed.setVisible(false);
					subscribedYellow.setVisible(false);
					btnNewButton.setVisible(false);
					lblNewLabel.setVisible(true);
				}else if(userGroup.getGroupType().equals("SUBSCRIBED")){
					
					// The e-mail comparison below is an exact, case-sensitive String.equals
					// against each contact's email ID.
					String logInEmail =  ConfigFile.getConfigFile(false).getEmailID();
					Boolean match = false;
					Map<String, UserContact>  contacts = userGroup.getContacts();
					// is the logged-in user one of the group's contacts?
					if(contacts != null && contacts.size()>0){
						for (Iterator<UserContact> userContacts = contacts
								.values().iterator(); userContacts.hasNext();) {
							UserContact uc = userContacts.next();
							if(uc.getEmailID().equals(logInEmail)){
								match = true;
								// The first matching contact is enough, so the loop stops there.
								break;
							}
						}
					}
					
					// Both branches show the yellow dot and the unsubscribe button and hide
					// delete. Only a matching contact keeps the edit button visible. For example,
					// if the logged-in email is found among three contacts, the row shows yellow
					// dot, edit and unsubscribe. If it is absent, only the dot and unsubscribe
					// remain, plus the files button, which this branch never hides.
					if(match){
					subscribedYellow.setVisible(true);
					privateGroupRed.setVisible(false);
					publicGroupGreen.setVisible(false);
				
					btnNewButton.setVisible(true);
					editlabel.setVisible(true);
					deletelabel.setVisible(false);
					
					}else{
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
