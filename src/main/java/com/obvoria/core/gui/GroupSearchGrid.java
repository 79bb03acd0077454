/*
 * Builds one row of a group search result for a single UserGroup: a dot icon, the group name
 * stacked over its owner, a description, and a strip of icon buttons. The constructor places these
 * in a one-row FormLayout and then calls prepairGrid. prepairGrid fills the labels and, by
 * comparing the group's owner id with the email id from ConfigFile, shows either the edit, delete
 * and files buttons or the subscribe button. Subscribe first checks the names in AddGroups'
 * subscribed groups, and only when none matches does it start a UserGroupThread. The other buttons
 * hand the group to GroupFiles, GroupEditView, GroupDeleteOption or GroupInfo.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.OSDetector;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

@SuppressWarnings("serial")
public class GroupSearchGrid extends JPanel {
	private JCheckBox chckbxNewCheckBox;
	private JLabel groupNameLbl;
	private Box verticalBox;
	private JLabel ownerEmailIdLbl;
	private JButton subscribeBtn;
	private Box verticalBox_1;
	private Box horizontalBox;
	private JButton filesBtn_1;
	private GroupEditView editView;
	private JButton editBtn;
	private JButton deletelabel;
	private Box horizontalBox_1;
	private Box horizontalBox_2;
	private JLabel descriptionLbl;
	/**
	 * Every button listener reads this field at click time, so setGroup changes what later clicks
	 * act on. It does not change the labels, which prepairGrid filled only once from the
	 * constructor.
	 */
	private UserGroup group;
	/**
	 * Kept as a field so the anonymous subscribe listener can write it. Each click resets it to
	 * true, and a matching subscribed group name clears it, which stops the subscribe thread from
	 * starting.
	 */
	private boolean available=true;
	private JButton btnNewButton_1;
	public GroupSearchGrid(UserGroup group) {
		this.group = group;
		setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.control));
		setOpaque(false);
		setAlignmentX(0.0f);
		setAlignmentY(0.0f);
		setPreferredSize(new Dimension(519, 45));
		// There are ten columns: 1, 3, 7 and 9 are related gaps, the dot goes in 2, the name and
		// owner box in 4, the description in 6, and the button strip in 10. Columns 5 and 8 hold
		// nothing; the growing column 8 pushes the buttons toward the right edge. The single row
		// is at least 31dlu tall and grows.
		setLayout(new FormLayout(new ColumnSpec[] {
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("left:default"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("left:40px:grow"),
				ColumnSpec.decode("center:max(21dlu;default)"),
				ColumnSpec.decode("left:80px:grow"),
				
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("center:default:grow"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("center:max(53dlu;default)"),
			},
			new RowSpec[] {
				RowSpec.decode("max(31dlu;default):grow"),
				
			}));
		chckbxNewCheckBox = new JCheckBox("");
		chckbxNewCheckBox.setOpaque(false);
		
		JLabel lblNewLabel = new JLabel();
		lblNewLabel.setIcon(new ImageIcon(FileRow.class.getResource("/images/Dot.png")));
		add(lblNewLabel, "2, 1");
		
		verticalBox = Box.createVerticalBox();
		add(verticalBox, "4, 1");
		
		groupNameLbl = new JLabel("");
		groupNameLbl.setToolTipText("Group name");
		groupNameLbl.setFont(new Font("Dialog", Font.PLAIN, 11));
		verticalBox.add(groupNameLbl);
		
		ownerEmailIdLbl = new JLabel("");
		ownerEmailIdLbl.setForeground(new Color(0, 0, 0));
		ownerEmailIdLbl.setToolTipText("Group Owner");
		ownerEmailIdLbl.setFont(new Font("Dialog", Font.PLAIN, 11));
		verticalBox.add(ownerEmailIdLbl);
		
		// Despite its name this is a vertical box. It holds the description label in column 6 and
		// carries the description tooltip itself.
		horizontalBox_2 = Box.createVerticalBox();
		horizontalBox_2.setToolTipText("Group description");
		add(horizontalBox_2, "6, 1");
		
		descriptionLbl = new JLabel("");
		descriptionLbl.setFont(new Font("Dialog", Font.PLAIN, 11));
		descriptionLbl.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		horizontalBox_2.add(descriptionLbl);
		
		verticalBox_1 = Box.createVerticalBox();
		verticalBox_1.setAlignmentX(Component.CENTER_ALIGNMENT);
		verticalBox_1.setBorder(null);
		add(verticalBox_1, "10, 1");
		// Outside macOS a 3-pixel strut goes above the button strip. A matching strut is added
		// below it at the end of the constructor, so the strip keeps equal padding above and
		// below.
		if(!OSDetector.isMac()){
			Component verticalStrut = Box.createVerticalStrut(3);
			verticalBox_1.add(verticalStrut);
		}
		horizontalBox = Box.createHorizontalBox();
		horizontalBox.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		verticalBox_1.add(horizontalBox);
		
		subscribeBtn = new JButton("");
		subscribeBtn.setBorder(null);
		subscribeBtn.setContentAreaFilled(false);
		subscribeBtn.setBorderPainted(false);
		subscribeBtn.setToolTipText("Subscribe");
		subscribeBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		subscribeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// The done flag is cleared before the check. In this listener only the
				// already-subscribed branch sets it back to true, together with the message.
				ServiceApp.getRuningServiceApp().setDone(false);
				available=true;
				// Matching is by exact group name against the map keys. For example, with keys
				// {"Sales","Ops"} and this row's group "Ops", available becomes false, the message
				// is set, the loop breaks and no thread starts. An empty map skips the loop, so
				// available stays true.
				Map<String, GroupGrid> subscribedGroups=AddGroups.getAddGroups().getSubscribedGroups().getGroups();
				if(subscribedGroups.size()>0){
					for(String groupName:subscribedGroups.keySet()){
						System.out.println("String value::"+groupName+"....subScribeGroup.....Jordan_1090");
						if (groupName.equals(group.getGroupName())) {
							// group is already among the subscribed groups
							try {
								available=false;
								ServiceApp.getRuningServiceApp().setMessage("Group is Already Subscribed");
								ServiceApp.getRuningServiceApp().setDone(true);
								break;
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							
							
						}
					}
				}
				if(available){
					// The work runs on a new thread so the click handler returns at once. The
					// thread runs inside a named ThreadGroup that AuditHelper registers with the
					// BTN_SUBSCRIBE_GROUP and SUBSCRIBE_GROUP pair. The option is set on the group
					// before the thread is started.
					ThreadGroup subscribeGroup=new ThreadGroup("subsctibe_group");
					AuditHelper helper=new AuditHelper("BTN_SUBSCRIBE_GROUP","SUBSCRIBE_GROUP");
					AuditHelper.setUserActions(subscribeGroup, helper);
					group.setOption("SUBSCRIBE_GROUP");
					
					UserGroupThread userGroupThread = new UserGroupThread();
					userGroupThread.setIug(group);
					Thread thread = new Thread(subscribeGroup,userGroupThread);
					thread.start();
				}
				
			
			}
		});
		horizontalBox.add(subscribeBtn);
		subscribeBtn.setVerticalAlignment(SwingConstants.CENTER);
		subscribeBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		subscribeBtn.setHorizontalAlignment(SwingConstants.CENTER);

		// Hovering or clicking swaps in the highlighted subscribe icon, and leaving restores the
		// plain one. mouseClicked sets the same image as mouseEntered.
		subscribeBtn.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				subscribeBtn.setIcon(new ImageIcon(GroupSearchGrid.class.getResource("/images/subscribeClicked.png" )));
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				subscribeBtn.setIcon(new ImageIcon(GroupSearchGrid.class.getResource("/images/subscribeClicked.png" )));
			}
			@Override
			public void mouseExited(MouseEvent e) {
				subscribeBtn.setIcon(new ImageIcon(GroupSearchGrid.class.getResource("/images/subscribe.png" )));
			}
		});	
		// This plain icon is the starting state that mouseExited returns to.
		subscribeBtn.setIcon(new ImageIcon(GroupSearchGrid.class.getResource("/images/subscribe.png" )));
		subscribeBtn.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		subscribeBtn.setOpaque(true);
		subscribeBtn.setFocusable(false);
		subscribeBtn.setBorderPainted(false);
		subscribeBtn.setForeground(new Color(67, 154, 234));
		subscribeBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		subscribeBtn.setHorizontalAlignment(SwingConstants.CENTER);
		
		
		filesBtn_1 = new JButton("");
		filesBtn_1.setToolTipText("Files");
		filesBtn_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The order is clear, then fill for this group, then switch the view, so the files
				// view is built after the map holds only what getGroupFile loaded for this group.
				GroupFiles.getGroupFiles().clearGroupFilesMap();
				GroupFiles.getGroupFiles().getGroupFile(group);
				ServiceApp.getRuningServiceApp().loadGroupFilesView();
			}
		});
		filesBtn_1.setVisible(true);
		filesBtn_1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		filesBtn_1.setVerticalTextPosition(SwingConstants.BOTTOM);
		filesBtn_1.setVerticalAlignment(SwingConstants.BOTTOM);
		filesBtn_1.setBorder(null);
		filesBtn_1.setOpaque(true);
		filesBtn_1.setFocusable(false);
		filesBtn_1.setBorderPainted(false);
		filesBtn_1.setContentAreaFilled(false);
	
		filesBtn_1.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/files.png" )));
		filesBtn_1.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		
		filesBtn_1.setForeground(new Color(67, 154, 234));
		filesBtn_1.setHorizontalTextPosition(SwingConstants.CENTER);
		filesBtn_1.setHorizontalAlignment(SwingConstants.CENTER);
		
		horizontalBox.add(filesBtn_1);
		
		editBtn = new JButton("");
		
		editBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// The edit view comes from GroupEditView's static factory for this group and is
				// kept in editView before being shown.
				editView =GroupEditView.getGroupEditView(group);
				editView.setVisible(true);
			}
		});
		editBtn.setVisible(true);
		editBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		editBtn.setVerticalAlignment(SwingConstants.BOTTOM);
		editBtn.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/edit-icon.png" )));
		editBtn.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		editBtn.setBorder(null);
		editBtn.setOpaque(true);
		editBtn.setFocusable(false);
		editBtn.setBorderPainted(false);
		editBtn.setContentAreaFilled(false);
		editBtn.setForeground(new Color(67, 154, 234));
		
		
		editBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		editBtn.setHorizontalAlignment(SwingConstants.CENTER);
		editBtn.setToolTipText("Edit");
		editBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		horizontalBox.add(editBtn);
		
		
		deletelabel = new JButton("");
		deletelabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each click builds and shows a fresh delete dialog for this row's group.
				GroupDeleteOption groupDeleteOption = new GroupDeleteOption(group);
				groupDeleteOption.setVisible(true);
			}
		});
		deletelabel.setVisible(true);
		deletelabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		deletelabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		deletelabel.setVerticalAlignment(SwingConstants.BOTTOM);
		deletelabel.setBorder(null);
		deletelabel.setOpaque(true);
		deletelabel.setFocusable(false);
		deletelabel.setBorderPainted(false);
		deletelabel.setContentAreaFilled(false);
	
		deletelabel.setIcon(new ImageIcon(AddPeople.class.getResource("/images/delete-icon.png" )));
		deletelabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		
		deletelabel.setForeground(new Color(67, 154, 234));
		deletelabel.setHorizontalTextPosition(SwingConstants.CENTER);
		deletelabel.setHorizontalAlignment(SwingConstants.CENTER);
		deletelabel.setToolTipText("Delete");
		
		horizontalBox.add(deletelabel);
		
		btnNewButton_1 = new JButton("");
		btnNewButton_1.setToolTipText("Group Info");
		btnNewButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Each click creates a new GroupInfo for the group. The reference is not kept, and
				// this button's visibility is never toggled by prepairGrid.
				new GroupInfo(group);
			}
		});
		btnNewButton_1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnNewButton_1.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnNewButton_1.setVerticalAlignment(SwingConstants.BOTTOM);
		btnNewButton_1.setBorder(null);
		btnNewButton_1.setOpaque(true);
		btnNewButton_1.setFocusable(false);
		btnNewButton_1.setBorderPainted(false);
		btnNewButton_1.setContentAreaFilled(false);
		btnNewButton_1.setIcon(new ImageIcon(AddPeople.class.getResource("/images/info.png" )));
		btnNewButton_1.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		btnNewButton_1.setForeground(new Color(67, 154, 234));
		// This is the same hover pattern as subscribe: info1.png while the pointer is over the
		// button or it is clicked, and info.png after the pointer leaves.
		btnNewButton_1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				btnNewButton_1.setIcon(new ImageIcon(GroupSearchGrid.class.getResource("/images/info1.png" )));
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				btnNewButton_1.setIcon(new ImageIcon(GroupSearchGrid.class.getResource("/images/info1.png" )));
			}
			@Override
			public void mouseExited(MouseEvent e) {
				btnNewButton_1.setIcon(new ImageIcon(GroupSearchGrid.class.getResource("/images/info.png" )));
			}
		});	
		
		
		horizontalBox.add(btnNewButton_1);
		
		verticalBox_1.setAlignmentX(Component.CENTER_ALIGNMENT);
		verticalBox_1.setAlignmentY(Component.TOP_ALIGNMENT);
		// This second horizontal box is added below the button strip and receives no components in
		// this file.
		horizontalBox_1 = Box.createHorizontalBox();
		horizontalBox_1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		verticalBox_1.add(horizontalBox_1);
		if(!OSDetector.isMac()){
			verticalBox_1.add(Box.createVerticalStrut(3));
		}
		// This call must come last, because prepairGrid sets the visibility of buttons that have
		// to exist by then.
		prepairGrid(group);
	}
	public JButton getFilesBtn_1() {
		return filesBtn_1;
	}
	/**
	 * This only replaces the field. The button already added to horizontalBox stays in the layout,
	 * and later visibility changes in prepairGrid would then act on the new reference.
	 */
	public void setFilesBtn_1(JButton filesBtn_1) {
		this.filesBtn_1 = filesBtn_1;
	}
	public JButton getSubscribeBtn() {
		return subscribeBtn;
	}
	public void setSubscribeBtn(JButton subscribeBtn) {
		this.subscribeBtn = subscribeBtn;
	}
	// Get The UserGroup Object.
	public UserGroup getGroup() {
		return group;
	}

	// Set The UserGroup Object.
	public void setGroup(UserGroup group) {
		this.group = group;
	}
	
	/**
	 * Method for trim Group's Different Attribute to 20 characters.
	 * @param stringData
	 * @return - Trimmed String.
	 */
	public String trimChr(String stringData){
		String string =null;
		if (stringData.length() > 20 )
        {
			string = stringData;
			string = string.substring(0,20) + "...";
            
        }
        else
        {
        	string = stringData;
        }
		return string;
	}
	
	/**
	 * Method for prepair Group Grid;
	 * @param group - contain Group's selected Attributes features.
	 */
	public void prepairGrid(UserGroup group){
		// The owner check below needs a non-null owner id. The comparison uses String.equals, so
		// it is exact and case-sensitive.
		IConfigFile configFile = ConfigFile.getConfigFile(false);
		ownerEmailIdLbl.setText(group.getOwnerId());
		
		// The owner gets edit, delete and files and loses subscribe. Anyone else sees only
		// subscribe plus the info button, which is always shown.
		if(group.getOwnerId().equals(configFile.getEmailID())){
			editBtn.setVisible(true);
			deletelabel.setVisible(true);
			filesBtn_1.setVisible(true);
			subscribeBtn.setVisible(false);
			
			
			}else
			{
		editBtn.setVisible(false);
		deletelabel.setVisible(false);
		filesBtn_1.setVisible(false);
		subscribeBtn.setVisible(true);
			}
		groupNameLbl.setText(group.getGroupName());
		// When the description is null the label keeps its previous text, which on the
		// constructor's call is the empty string.
		if(group.getDescription() != null){
			descriptionLbl.setText(group.getDescription());
		}
		
	}


}
