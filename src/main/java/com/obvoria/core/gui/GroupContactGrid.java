/*
 * Shows one contact of a group as a clickable Swing row with a checkbox, the contact's email, an
 * edit icon and a delete button, all kept inside a GroupContactCollection. Checking or unchecking
 * the box adds the contact to, or removes it from, the collection's selected-contacts map, which
 * is keyed by contact id. The same action adds this row to, or removes it from, the collection's
 * list of contact grids. The delete button sends a DELETE_GROUP_CONTACT request for this one
 * contact on a background thread. It then removes the row from the collection's vertical box, the
 * selected map and the grid list. Hovering switches the row background between rowBack and
 * rowHoverBack.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.core.network.user.IUserGroup;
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
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

public class GroupContactGrid extends JPanel{
	private static final long serialVersionUID = 3417880734053784344L;

	/**
	 * Used only by deleteContact to log the delete request.
	 */
	private static Logger log = Logger.getLogger(GroupGrid.class);
	
	private String userName;
	private String userEmail;
	
	/**
	 * Holds this row itself, set in the constructor, so the hover listener can recolour the panel.
	 */
	private GroupContactGrid groupContactGrid;
	private UserContact contact;
	
	/**
	 * Public so callers can restyle rows. The hover listener reads these fields on every enter and
	 * exit, so a change shows on the next hover.
	 */
	public Color rowBack = Color.white;
	public Color rowHoverBack = new Color(247,251,254);
	
    private JLabel lblIcon;
	/**
	 * The owning collection supplies the vertical box, scroll pane, selected-contacts map and grid
	 * list that the handlers change. removeContactRow tolerates it being null, but addContactRow
	 * and clearVerticalBox do not.
	 */
	private GroupContactCollection groupContactCollection;
    private JCheckBox row_check;
	private JLabel editlabel;
    private JButton deletelabel;
	/**
	 * Only stored and returned here. Nothing in this class reads it.
	 */
	private Date shareDate;
	private Edit edit;
	private JLabel userNameLbl;
	
	
	public JButton getDeletelabel() {
		return deletelabel;
	}
	public void setDeletelabel(JButton deletelabel) {
		this.deletelabel = deletelabel;
	}
	
    
	public UserContact getContact() {
		return contact;
	}
	public void setContact(UserContact contact) {
		this.contact = contact;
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
	 * Only the enter and exit events do anything. Entering paints rowHoverBack and leaving paints
	 * rowBack, so the highlight follows the pointer over the row's own area.
	 */
	private MouseListener getNewBackgroundListener()
    {
        MouseListener ml = new MouseListener()
        {
        	
        	@Override
			public void mouseReleased(MouseEvent event) {
				
			}
        	
        	@Override
			public void mousePressed(MouseEvent event) {
				
			}
        	
        	@Override
			public void mouseExited(MouseEvent event) {
				groupContactGrid.setBackground(rowBack);
				
			}
        	
        	@Override
			public void mouseEntered( MouseEvent event) {
				groupContactGrid.setBackground(rowHoverBack);
        		
			}
        	
        	@Override
			public void mouseClicked( MouseEvent event) {
        		
        		
			}
        };

        return ml;
    }
	
	
	
	/**
	 * Takes this row out of the collection's vertical box and lays the box out again. If fewer
	 * than five components remain, it shrinks the scroll pane by 28 pixels. For example, a
	 * 140-pixel-high pane with four rows left becomes 112 pixels high.
	 */
	public void clearVerticalBox() {
		
		
		JScrollPane scrollPane = groupContactCollection.getScrollPane();
		
		groupContactCollection.getVerticalBox().remove(this);
		groupContactCollection.getVerticalBox().repaint();
		groupContactCollection.getVerticalBox().revalidate();
		
		// The count is taken after the removal, so it reflects the rows still shown.
		int contactCount=groupContactCollection.getVerticalBox().countComponents();
		if(contactCount<5){
			groupContactCollection.getScrollPane().setSize(scrollPane.getWidth(),scrollPane.getHeight()-28);
		}
		
		
		groupContactCollection.getScrollPane().repaint();
		groupContactCollection.getScrollPane().revalidate();
	}
	
	/**
	 * @wbp.parser.constructor
	 */
	public GroupContactGrid(IUserGroup userGroup, UserContact contact,GroupContactCollection groupContactCollection) {
		// The contact may be null. In that case, or when its email is empty, the label keeps its
		// placeholder text, but the checkbox and delete handlers still read contact.getId().
		this.contact=contact;
		groupContactGrid=this;
		this.groupContactCollection=groupContactCollection;
		
		setAlignmentX(Component.LEFT_ALIGNMENT);
		setAlignmentY(Component.TOP_ALIGNMENT);
		setPreferredSize(new Dimension(238, 27));
				
		addMouseListener(getNewBackgroundListener());
		
		setBorder(new MatteBorder(0, 1, 1, 1, SystemColor.control));
		this.setBackground(new Color(255, 255, 255));
		
		// Six columns: 1 holds the checkbox, 3 the email, 4 the edit icon and 5 the delete button,
		// while 2 and 6 are spacers. Columns 3 and 6 absorb extra width within the single 25-pixel
		// row.
		setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("24px"),
				ColumnSpec.decode("max(5dlu;default)"),
				ColumnSpec.decode("left:152px:grow"),
				ColumnSpec.decode("24px"),
				ColumnSpec.decode("22px"),
				ColumnSpec.decode("left:max(5dlu;default):grow"),},
			new RowSpec[] {
				RowSpec.decode("25px"),}));
		

		JPanel panel_fileIcon = new JPanel();
	    FlowLayout flowLayout = (FlowLayout) panel_fileIcon.getLayout();
	    // A vertical gap of 3 pushes the 18-pixel checkbox down so it sits near the middle of the
	    // 25-pixel row.
	    flowLayout.setVgap(3);
	    panel_fileIcon.setOpaque(false);
	    row_check = new JCheckBox();
	    row_check.setVisible(true);
	    row_check.setHorizontalTextPosition(SwingConstants.CENTER);
		row_check.setSelected(false);
		row_check.setHorizontalAlignment(SwingConstants.CENTER);
		// Custom images replace the look-and-feel box for the checked and unchecked states.
		row_check.setSelectedIcon(new ImageIcon(Inbox.class.getResource("/images/blue-checkbox1.png")));
		row_check.setIcon(new ImageIcon(Inbox.class.getResource("/images/blue-checkbox.png")));
		row_check.setAlignmentX(Component.CENTER_ALIGNMENT);
		row_check.setPreferredSize(new Dimension(18, 18));
		row_check.setSelected(false);
		
		row_check.setOpaque(false);
		panel_fileIcon.setAlignmentY(Component.TOP_ALIGNMENT);
		panel_fileIcon.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel_fileIcon.setBackground(new Color(240, 240, 240));
		panel_fileIcon.add(row_check);
		
		row_check.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The map is keyed by contact id, so checking the same contact twice keeps a
				// single entry.
				Map<String, UserContact> map = groupContactCollection.getSelectedContacts();
				// Checking adds both the map entry and this row to the grid list. Unchecking
				// removes both, and the containsKey test keeps the removal to ids that are
				// present.
				if (row_check.isSelected()) {
					map.put(contact.getId(), contact);
					addContactRow();
					
				} else {
					row_check.setSelected(false);
					if (map.containsKey(contact.getId())) {
						map.remove(contact.getId());
					}
					removeContactRow();
				}
			}
		});
		add(panel_fileIcon, "1, 1, left, top");
		
		 lblIcon = new JLabel("Icon");
		 lblIcon.setAlignmentY(Component.TOP_ALIGNMENT);
		 lblIcon.setHorizontalAlignment(SwingConstants.LEFT);
		 lblIcon.setForeground(new Color(245, 245, 245));
		 lblIcon.setBackground(Color.LIGHT_GRAY);
		 lblIcon.setOpaque(true);
		 lblIcon.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		
		 	JPanel panel_fileName = new JPanel();
		 	panel_fileName.setOpaque(false);
	 		add(panel_fileName, "3, 1, left, top");

	 		 // Emails longer than 25 characters are cut to their first 22 characters plus "..."
	 		 // (25 in total), while the tooltip keeps the full address. A 30-character email shows
	 		 // 22 characters and dots; one of exactly 25 shows unchanged.
	 		 userNameLbl = new JLabel("contact email");
	 		 String contactEmail = null;
	 		 if(contact != null && !StringUtils.isEmpty(contact.getEmailID())) {
	 			 userNameLbl.setToolTipText(contact.getEmailID());
	 			if(contact.getEmailID().length() > 25) {
	 				contactEmail = contact.getEmailID().substring(0, 22);
	 				contactEmail = contactEmail + "...";
	 				userNameLbl.setText(contactEmail);
	 			}else {
	 				userNameLbl.setText(contact.getEmailID());
	 			}
	 			 
	 		}
			 userNameLbl.setFont(new Font("Segoe UI", Font.PLAIN, 11));
			 userNameLbl.setForeground(new Color(67, 154, 234));
			 userNameLbl.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);							
			 panel_fileName.add(userNameLbl);
			 this.setBackground(Color.WHITE);
			
			
    	
    	
    	
    	
    	// Starts hidden and has no click action. Its listener only swaps in the pressed image on
    	// press and restores the normal image on release or exit.
    	editlabel = new JLabel();
        editlabel.setVisible(false);
        editlabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        editlabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        editlabel.setVerticalAlignment(SwingConstants.BOTTOM);
        editlabel.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/edit-icon.png")));
        editlabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
        editlabel.setForeground(new Color(67, 154, 234));
        editlabel.setHorizontalTextPosition(SwingConstants.CENTER);
        editlabel.setHorizontalAlignment(SwingConstants.CENTER);
        add(editlabel, "4, 1");
        editlabel.setToolTipText("Edit");
		
		editlabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				
			}
			
	
			
			@Override
			public void mouseReleased(MouseEvent event) {
				editlabel.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/edit-icon.png")));
			}
			
			@Override
			public void mouseExited(MouseEvent event) {
				editlabel.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/edit-icon.png")));
			}
		
			@Override
			public void mousePressed(MouseEvent e) {
				editlabel.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/edit-icon_1.png")));
			}
		});
		
		
		
		  deletelabel = new JButton();
			deletelabel.setVisible(false);
			deletelabel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					System.out.println("==============================");
					System.out.println(contact.getEmailID());
					System.out.println(contact.getId());
					System.out.println("==============================");
					// The thread for delete the contact
				       ThreadGroup group = new ThreadGroup("delete_group_thread"+contact.getId());
				   	   AuditHelper auditHelper = new AuditHelper("BTN_DELETE_GROUP_CONTACT", "DELETE_GROUP_CONTACT");
					   AuditHelper.setUserActions(group, auditHelper);
					   // The request carries a string-keyed map with only this contact. The +""
					   // turns the id into the key string.
					   Map<String,UserContact> groupContact =new HashMap<String,UserContact>();
						// A fresh group object copies just the name, type and id of the row's
						// group and sets the delete option, so the row's own group object is not
						// changed.
						IUserGroup groupRequest =new UserGroup();
						groupRequest.setGroupName(userGroup.getGroupName());
						groupRequest.setOption("DELETE_GROUP_CONTACT");
						groupRequest.setGroupType(userGroup.getGroupType());
						groupRequest.setId(userGroup.getId());
						
						groupContact.put(contact.getId()+"", contact);
						groupRequest.setContacts(groupContact);
						
						UserGroupThread userGroupThread =new UserGroupThread();
				        userGroupThread.setIug(groupRequest);
				        // The request runs on its own thread and the handler does not wait for it.
				        // The row is removed from the screen whatever the outcome.
				        Thread thread=new Thread(group,userGroupThread);
				        thread.start();
				       
				        // Remove this row from the group contact list.
				        clearVerticalBox();
				        groupContactCollection.getSelectedContacts().remove(contact.getId());
				        removeContactRow();
					
				}
			});
			deletelabel.setVisible(true);
			deletelabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			deletelabel.setVerticalTextPosition(SwingConstants.BOTTOM);
			deletelabel.setVerticalAlignment(SwingConstants.BOTTOM);
			deletelabel.setIcon(new ImageIcon(AddPeople.class.getResource("/images/delete-icon.png")));
			deletelabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
			deletelabel.setBorder(null);
			deletelabel.setOpaque(false);
			deletelabel.setContentAreaFilled(false);
			deletelabel.setBorderPainted(false);
			deletelabel.setForeground(new Color(67, 154, 234));
			deletelabel.setHorizontalTextPosition(SwingConstants.CENTER);
			deletelabel.setHorizontalAlignment(SwingConstants.CENTER);
			deletelabel.setToolTipText("Delete");
			add(deletelabel, "5, 1");
			deletelabel.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					
				}
				@Override
				public void mouseReleased(MouseEvent event) {
					deletelabel.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/delete-icon.png")));
				}
				
				@Override
				public void mouseExited(MouseEvent event) {
					deletelabel.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/delete-icon.png")));
				}			
				@Override
				public void mousePressed(MouseEvent e) {
					// Same press feedback as the edit icon: the pressed image is shown while the
					// mouse is down, and the normal one comes back on release or exit.
					deletelabel.setIcon(new ImageIcon(GroupGrid.class.getResource("/images/delete-icon_1.png")));
				}
			});
			 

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
	}
	
	
	/**
	 * Marks the given contact with operation DELETE and the deleted flag, then hands it to a
	 * ContactOperation on a new thread and returns at once. It changes no part of the row or
	 * collection.
	 */
	public void deleteContact(UserContact contact) {
		log.info("Request for delete contact");
		contact.setOperation("DELETE");
		contact.setDeleted(true);
		ContactOperation contactOperation = new ContactOperation();
		contactOperation.setContact(contact);	
		Thread deleteContactThread=new Thread(contactOperation);
		deleteContactThread.start();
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
	public void addContactRow() {
		// Assumes the collection is non-null, and appends without checking whether this row is
		// already in the list.
		groupContactCollection.getContactGrids().add(this);
	}
	
	public void removeContactRow() {
		// Safe to call when the collection or its list is null; it then does nothing.
		if(null != groupContactCollection 
				&& null != groupContactCollection.getContactGrids()) {
			groupContactCollection.getContactGrids().remove(this);
		} 
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
}
