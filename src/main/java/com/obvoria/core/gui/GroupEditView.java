/*
 * Swing window for editing a user group: its name, its description, a comma-separated email box
 * with an autocomplete popup, and the list of current contacts with add and delete. OK validates
 * the input, writes it into the UserGroup and hands the group to a background UserEditThread. Add
 * and delete change the group's contact data and start a refresh thread that receives this frame.
 * The inner SuggestionPanel reads and changes the frame's fields, such as textArea, suggestion,
 * objects and listObjects. It also appends addresses that are not among the known contacts to a
 * per-user suggestion file.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.IUserGroup;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.StringUtils;
import com.obvoria.core.utils.Validation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.text.BadLocationException;

import org.apache.log4j.Logger;

/**
 * Every child component is placed by absolute bounds on contentPanel, so moving one control means
 * editing its setBounds numbers by hand.
 */
public class GroupEditView extends JFrame
{

	private static final long serialVersionUID = 9012577685619226685L;
	private static Logger log = Logger.getLogger(GroupEditView.class);
    private final JPanel contentPanel = new JPanel();
	private JButton okButton;
	private JTextField groupName;
	private JPanel panel = null;
	private JLabel errorMessage;
	
	/**
	 * Window most recently created by getGroupEditView. The OK handler passes this static value,
	 * not necessarily the current object, to UserEditThread.
	 */
	private static GroupEditView groupEditView;
	private JPanel horizontalSeprater;
	private JTextArea textArea_1;
	
	private UserGroup userGroup;
	private GroupContactCollection contactCollection = null;
	private JScrollPane scrollPane;
	private JTextArea textArea = new JTextArea();
	private JLabel noRecordFoundLabel;
	private JPanel errorPanel;
	private JLabel errorIcon;
	private JLabel count;
	private JButton addBtn;
	private JButton deletebtn;
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JLabel lblNewLabel_1;
	private JLabel lblEditGroup;
	private JLabel lblGroupContacts;
	/**
	 * Holds the text area's contents as read in keyTyped, before the typed key is applied.
	 */
	private String emails = "";
	
	
	/**
	 * @return the groupContacts
	 */
	public Map<String, UserContact> getGroupContacts() {
		return groupContacts;
	}

	/**
	 * @param groupContacts the groupContacts to set
	 */
	public void setGroupContacts(Map<String, UserContact> groupContacts) {
		this.groupContacts = groupContacts;
	}

	/**
	 * Gets one snapshot of the email text per typed key, and nothing in this class removes
	 * entries.
	 */
	private ArrayList<String> listText = new ArrayList<String>();
	private SuggestionPanel suggestion;
	/**
	 * The three lists below are shared with SuggestionPanel: addresses collected for checking,
	 * known contact addresses, and the entries shown in the current popup.
	 */
	private List<String> listValidMails = new ArrayList<String>();
	private List<String> objects = new ArrayList<String>(); 
	private List<String> listObjects = new ArrayList<String>(); 
	/**
	 * Both are reassigned on every writeDataToFile call, so they only describe the most recent
	 * write.
	 */
	private File wFile = null;
	private BufferedWriter bufWriter = null;
	/**
	 * Replaced by showGroupContacts with whatever map the group's getContacts returns.
	 */
	private Map<String, UserContact> groupContacts = new HashMap<String, UserContact>();
	
	
	/**
	 * Disposes any window opened earlier through this method before building a new one, so at most
	 * one such window stays open at a time.
	 */
	public static  GroupEditView getGroupEditView(UserGroup ug)
	{
		if(groupEditView != null){
			groupEditView.dispose();
		}
		groupEditView = new GroupEditView(ug);
		return groupEditView;
	}
	
	/**
	 * @return the count
	 */
	public JLabel getCount() {
		return count;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(JLabel count) {
		this.count = count;
	}

	/**
	 * @return the cancelButton
	 */
	public JButton getCancelButton() {
		return cancelButton;
	}

	/**
	 * @param cancelButton the cancelButton to set
	 */
	public void setCancelButton(JButton cancelButton) {
		this.cancelButton = cancelButton;
	}

	/**
	 * @return the errorMessage
	 */
	public JLabel getErrorMessage() {
		return errorMessage;
	}

	/**
	 * @param errorMessage the errorMessage to set
	 */
	public void setErrorMessage(JLabel errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * @return the panel
	 */
	public JPanel getPanel() {
		return panel;
	}

	/**
	 * @param panel the panel to set
	 */
	public void setPanel(JPanel panel) {
		this.panel = panel;
	}

	/**
	 * @return the noRecordFoundLabel
	 */
	public JLabel getNoRecordFoundLabel() {
		return noRecordFoundLabel;
	}

	/**
	 * @param noRecordFoundLabel the noRecordFoundLabel to set
	 */
	public void setNoRecordFoundLabel(JLabel noRecordFoundLabel) {
		this.noRecordFoundLabel = noRecordFoundLabel;
	}

	/**
	 * @return the okButton
	 */
	public JButton getOkButton() {
		return okButton;
	}

	/**
	 * @return the groupName
	 */
	public JTextField getGroupName() {
		return groupName;
	}

	/**
	 * @param groupName the groupName to set
	 */
	public void setGroupName(JTextField groupName) {
		this.groupName = groupName;
	}

	
	/**
	 * @return the textArea
	 */
	public JTextArea getTextArea() {
		return textArea;
	}

	/**
	 * @param textArea the textArea to set
	 */
	public void setTextArea(JTextArea textArea) {
		this.textArea = textArea;
	}

	

	/**
	 * @return the contactCollection
	 */
	public GroupContactCollection getContactCollection() {
		return contactCollection;
	}

	/**
	 * @param contactCollection the contactCollection to set
	 */
	public void setContactCollection(GroupContactCollection contactCollection) {
		this.contactCollection = contactCollection;
	}

	/**
	 * Switches the message to the 12 pt messageFont on every call, replacing the 13 pt font set in
	 * the constructor.
	 */
	public void setError(String msg)
	{
		errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}
	
	public void removeError()
	{
		errorIcon.setVisible(false);
		errorMessage.setVisible(false);
	}
	
	private JButton cancelButton;
	
	/**
	 * Builds all controls first and then fills them from userGroup. The frame is not resizable,
	 * stays above other windows, and is disposed on close.
	 */
	public GroupEditView(final UserGroup userGroup)
	{
		
		
		this.userGroup = userGroup;
		setResizable(false);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle("Edit Group");
		setIconImage(Toolkit.getDefaultToolkit().getImage(GroupEditView.class.getResource("/images/24x24"+Constant.APPLICATION_NAME+".png")));
		// Places the window 150 px right of and 100 px below the running ServiceApp frame, at a
		// fixed size of 470 by 600.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX()+150,ServiceApp.getRuningServiceApp().getFrame().getY()+100, 470, 600);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// A null layout makes every setBounds call below the final position of its component.
		contentPanel.setLayout(null);
		{
			 errorPanel = new JPanel();
			errorPanel.setOpaque(false);
			errorPanel.setBounds(0, 0, 464, 24);
			contentPanel.add(errorPanel);
			
			errorIcon = new JLabel("");
			errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
			errorIcon.setVisible(false);
			errorPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
				errorPanel.add(errorIcon);
			{
				errorMessage = new JLabel("Error connecting internet..");
				errorMessage.setVisible(false);
				errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
				errorMessage.setForeground(new Color(51, 51, 51));
					errorPanel.add(errorMessage);
				}
			okButton = new JButton("OK");
			okButton.setRolloverIcon(new ImageIcon(GroupEditView.class.getResource("/images/ok2.png")));
			okButton.setDisabledIcon(new ImageIcon(GroupEditView.class.getResource("/images/ok2.png")));
			okButton.setIcon(new ImageIcon(GroupEditView.class.getResource("/images/ok1.png")));
			okButton.setFocusable(false);
			okButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			okButton.setToolTipText("Ok");
				okButton.setBounds(299, 528, 65, 32);
				okButton.setMargin(new Insets(2, 28, 2, 14));
				contentPanel.add(okButton);
						okButton.setActionCommand("OK");
						// Makes OK the root pane's default button, so the look and feel's
						// default-button key fires the same handler as a click.
						getRootPane().setDefaultButton(okButton);
						okButton.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								// The checks run in order and each one returns at its first
								// failure, so only one error shows at a time. Nothing is written
								// to userGroup until every check has passed.
								removeError();
								if(groupName.getText().trim().isEmpty())
								{
									setError("Please enter a group name.");
									return;
								}
								else if(groupName.getText().trim().length() < 3)
								{
									setError("Group name should be min 3 character");
									return;
								}
								else if(groupName.getText().trim().length() > 30)
								{
									setError("Group name should be max 30 character");
									return;
								}
								else if(!Validation.isValidEmail(groupName.getText().trim()+"@teams.example"))
								{
									setError("Special character is not allowed in group name.");
									return;
								}
								String emailComma = textArea.getText().trim().replace(" ", "");
								Map<String, UserContact> mapOfContacts = new HashMap<String, UserContact>();
								if(!StringUtils.isEmpty(emailComma)){
									String[] emailSeprate = emailComma.split(",");
									 for(String email : emailSeprate)
									 {
										if(!Validation.isValidEmail(email)){
											setError(new StringBuilder().append("Invalid '").append(email).append("'").append(" email address, enter a valid email address to proceed.").toString());
											return;
											}
										UserContact uc = new UserContact();
										uc.setEmailID(email);
										mapOfContacts.put(email, uc);
									 }
								}

								// The audit record is attached to a new thread group, and the
								// worker thread below is started inside that group.
								ThreadGroup editGroup = new ThreadGroup("edit_group");
								AuditHelper tracker = new AuditHelper("BTN_OK_EDIT_GROUP", "UPDATE_GROUP");
								AuditHelper.setUserActions(editGroup, tracker);
								// Setting the updated values of text area to model of user group
								userGroup.setOption("EDIT_GROUP");
								userGroup.setGroupName(groupName.getText().trim());
							    userGroup.setDescription(textArea_1.getText());
							    // An empty email box gives an empty contact list here rather than
							    // leaving the earlier contacts in place.
							    userGroup.setUserContacts(new ArrayList<UserContact>(mapOfContacts.values()));
								UserEditThread userGroupThread = new UserEditThread();
								userGroupThread.setIug(userGroup,groupEditView);
								Thread thread = new Thread(editGroup,userGroupThread);
								thread.start();
								// The window closes at once while the update keeps running on its
								// own thread.
								dispose();
							}
						});
					
							JLabel label = new JLabel("");
							label.setIcon(new ImageIcon(ForgotPassword.class.getResource("/images/logo_2.png")));
							label.setBounds(14, 114, 125, 44);
							
							JLabel groupNameLabel = new JLabel("Group name :\r\n");
							groupNameLabel.setBounds(22, 87, 105, 20);
							groupNameLabel.setForeground(new Color(51, 51, 51));
							groupNameLabel.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
							contentPanel.add(groupNameLabel);
							{
									groupName = new JTextField();
									// The hint UI draws placeholder text while the field is empty.
									groupName.setUI(new HintTextFieldUI("Please enter group name", true, new Color(171, 173, 179),Constant.WATERMARK_FONT));
									// The existing name is copied in only when it is non-empty, so
									// the hint shows for an unnamed group.
									if(!StringUtils.isEmpty(userGroup.getGroupName()))
									{
										groupName.setText(userGroup.getGroupName());
									}
									groupName.setToolTipText("Please enter group name");
									groupName.setForeground(SystemColor.windowBorder);
									groupName.setForeground(Color.DARK_GRAY);
									groupName.setFont(new Font("Dialog", Font.PLAIN, 13));
									groupName.setColumns(10);
									groupName.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
									groupName.setBounds(129, 83, 300, 32);
									contentPanel.add(groupName);
									{
										cancelButton = new JButton("Cancel");
										cancelButton.addActionListener(new ActionListener() {
											public void actionPerformed(ActionEvent arg0)
											{
												dispose();
											}
										});
										cancelButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
										cancelButton.setToolTipText("Cancel");
										cancelButton.setOpaque(false);
										cancelButton.setForeground(new Color(67, 154, 234));
										cancelButton.setFont(new Font("Segoe UI", Font.PLAIN, 14));
										cancelButton.setFocusable(false);
										cancelButton.setContentAreaFilled(false);
										cancelButton.setBorderPainted(false);
										cancelButton.setBorder(null);
										cancelButton.setBounds(375, 532, 61, 23);
										contentPanel.add(cancelButton);
									}
			}
			
			
			

			JPanel panel = new JPanel();
			panel.setBounds(29, 360, 397, 145);

			contentPanel.add(panel);
			panel.setVisible(true);
			// The contact list lives inside this fixed 397 by 145 panel. Its one-column GridLayout
			// makes the collection fill the panel.
			contactCollection = new GroupContactCollection();
			contactCollection.getScrollPane().setBounds(4, 0, 387, 25);
			contactCollection.setOpaque(true);
			contactCollection.setVisible(true);
			contactCollection.getVerticalBox().setSize(261, 24);
			contactCollection.getVerticalBox().setLocation(1, 1);
			panel.setLayout(new GridLayout(0, 1, 0, 0));
			panel.add(contactCollection);


			contactCollection.setBorder(null);
			
	
			
			// Added inside the collection itself, and shown or hidden by showGroupContacts
			// depending on whether the group has contacts.
			noRecordFoundLabel = new JLabel("No Contact Found");
			noRecordFoundLabel.setBounds(136, 26, 129, 88);
			noRecordFoundLabel.setVisible(true);
			contactCollection.add(noRecordFoundLabel);
			
			textArea.addKeyListener(new KeyAdapter() 
			{
				public void keyTyped(KeyEvent e) 
				{
					// Upper-case letters are rewritten to lower case before the text area inserts
					// them, so typed addresses come out lower case.
					char keyChar = e.getKeyChar();
					boolean isUpper = Character.isUpperCase(keyChar);
					if (isUpper) {
						keyChar = Character.toLowerCase(keyChar);
						e.setKeyChar(keyChar);
					}
					// Key listeners run before the text area's own key handling, so this snapshot
					// does not yet include the current key.
					emails = textArea.getText();
					listText.add(emails);
					// Enter accepts the highlighted suggestion only if a popup exists and
					// insertSelection succeeds. Otherwise the key is handled normally.
					if(e.getKeyChar() == '\n') {
						if(suggestion != null && suggestion.insertSelection()) 
						{
							// Consuming the event keeps the text area from also inserting a line
							// break for this Enter.
							e.consume();
							// The caret is read after the suggestion has been inserted. The queued
							// task then deletes the one character just before that position.
							final int position = textArea.getCaretPosition();
							SwingUtilities.invokeLater(new Runnable()
							{
								public void run() 
								{
									try {
										textArea.getDocument().remove(position-1, 1);
									} catch (BadLocationException e) {
										log.error(e.getMessage());
										e.printStackTrace();
									}
								}
							});
						}
					}
				}

				public void keyReleased(KeyEvent e)
				{
					// Arrow keys move the popup selection while typed text stays where it is.
					// Letters and digits, Backspace, or any key while a popup is open schedule a
					// fresh lookup.
					if(e.getKeyCode() == KeyEvent.VK_DOWN && suggestion != null) {
						suggestion.moveDown();
					}
					else if(e.getKeyCode() == KeyEvent.VK_UP && suggestion != null) {
						suggestion.moveUp();
					}
					else if(Character.isLetterOrDigit(e.getKeyChar())) {
						showSuggestionLater();
					}
					else if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE || suggestion != null)
					{
						showSuggestionLater();
					}
					else if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE) 
					{
						hideSuggestion();
					}
					else if(Character.isWhitespace(e.getKeyChar())) {
						hideSuggestion();
					}
				}

				public void keyPressed(KeyEvent e) 
				{
					// Tab moves focus instead of inserting a tab character. Any modifier, such as
					// Shift, moves focus backward, and the popup is closed either way.
					if(e.getKeyCode() == KeyEvent.VK_TAB) 
					{
						if(e.getModifiers() > 0) 
						{
							textArea.transferFocusBackward();
							hideSuggestion();
						}
						else 
						{
							textArea.transferFocus();
							hideSuggestion();
						}
						e.consume();
					}
				}
			});
			
			// The email box has no horizontal scrollbar; the line and word wrapping set below keep
			// long address lists inside the 300 px width.
			scrollPane = new JScrollPane(textArea,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		      scrollPane.setBounds(129, 222, 300, 56);
		      contentPanel.add(scrollPane);
		      scrollPane.setPreferredSize(new Dimension(380,2));
		      scrollPane.setBorder(new LineBorder(new Color(192, 192, 192)));
		      scrollPane.setViewportView(textArea);
		      
		      textArea.setLineWrap(true);
		      textArea.setWrapStyleWord(true);
		      
		      // The placeholder shows an example address while the box is empty.
		      textArea.setUI(new HintTextAreaUI("Enter Email e.g. someone@email.com", true, new Color(171, 173, 179),Constant.WATERMARK_FONT));
		      textArea.setForeground(Color.DARK_GRAY);
		      textArea.setFont(new Font("Dialog", Font.PLAIN, 13));
		      textArea.setToolTipText("Enter comma separated email addresses");
		      textArea.setRows(2);
			
			lblNewLabel_1 = new JLabel("Add Contact :");
			lblNewLabel_1.setBounds(20, 234, 91, 24);
			lblNewLabel_1.setForeground(new Color(51, 51, 51));
			lblNewLabel_1.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
			contentPanel.add(lblNewLabel_1);
			
			horizontalSeprater = new JPanel();
			horizontalSeprater.setForeground(Color.WHITE);
			horizontalSeprater.setBorder(null);
			horizontalSeprater.setBackground(new Color(204,204,204));
			horizontalSeprater.setBounds(19, 56, 435, 1);
			horizontalSeprater.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.textHighlight));
			contentPanel.add(horizontalSeprater);
			
			lblEditGroup = new JLabel("Edit Group");
			lblEditGroup.setBounds(28, 31, 105, 24);
			lblEditGroup.setForeground(new Color(51, 51, 51));
			lblEditGroup.setFont(new Font("Segoe UI", Font.PLAIN, 18));
			contentPanel.add(lblEditGroup);
			
			lblGroupContacts = new JLabel("Group Contacts");
			lblGroupContacts.setBounds(30, 334, 152, 24);
			lblGroupContacts.setForeground(new Color(51, 51, 51));
			lblGroupContacts.setFont(new Font("Segoe UI", Font.PLAIN, 18));
			contentPanel.add(lblGroupContacts);
			
			 // These bounds and the add to contentPanel do not last. Passing textArea_1 to the
			 // scroll pane below reparents it, so it is shown inside scrollPane_1 at 129,131.
			 textArea_1 = new JTextArea();
		      textArea_1.setBounds(10, 237, 109, 44);
		      textArea_1.setLineWrap(true);
		      textArea_1.setWrapStyleWord(true);
		      textArea_1.setToolTipText("Type your group description here");
		      textArea_1.setFont(new Font("Dialog", Font.PLAIN, 13));
		      textArea_1.setForeground(Color.DARK_GRAY);
		      contentPanel.add(textArea_1);
		      
		      JScrollPane scrollPane_1 = new JScrollPane(textArea_1,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		      scrollPane_1.setBounds(129, 131, 300, 70);
		      // With a 500 px unit increment, one arrow click moves through a whole 70 px view at
		      // once.
		      scrollPane_1.getVerticalScrollBar().setUnitIncrement(500);
		      scrollPane_1.setBorder(new LineBorder(new Color(192, 192, 192)));
		      scrollPane_1.setViewportView(textArea_1);
		      contentPanel.add(scrollPane_1);
		      
		      
		      JLabel label_1 = new JLabel("Description :");
		      label_1.setForeground(new Color(51, 51, 51));
		      label_1.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		      label_1.setBounds(29, 147, 91, 24);
		      contentPanel.add(label_1);
		      
		      // Filled with the contact total, such as "(4)", or hidden by prepairEditView and
		      // showGroupContacts.
		      count = new JLabel("");
		      count.setBounds(171, 334, 50, 23);
		      count.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		      contentPanel.add(count);
		      
		      addBtn = new JButton("New button");
		      addBtn.addActionListener(new ActionListener() {
		      	
		      	@Override
		      	public void actionPerformed(ActionEvent e) {
		      		removeError();
		      		String emailComma = textArea.getText().trim().replace(" ", "");
		      		Map<String, UserContact> mapOfContacts = new HashMap<String, UserContact>();
		      		if(StringUtils.isEmpty(emailComma)){
		      			setError("Please enter a email address to proceed.");
		      			return;
		      		}
		      		if(!StringUtils.isEmpty(emailComma)){
		      			String[] emailSeprate = emailComma.split(",");
		      			for(String email : emailSeprate)
		      			{
		      				if(!Validation.isValidEmail(email))
		      				{
		      					setError(new StringBuilder().append("Invalid '").append(email).append("'").append(" email address, enter a valid email address to proceed.").toString());
		      					return;
		      					
		      					
		      				}
		      				UserContact uc = new UserContact();
		      				uc.setEmailID(email);
		      				mapOfContacts.put(email, uc);
		      			}
		      			userGroup.setOption("EDIT_GROUP");
		      			userGroup.setUserContacts(new ArrayList<UserContact>(mapOfContacts.values()));
		      			refreshEditView();
		      			// Clearing the selection keeps a following Delete from acting on rows
		      			// chosen before the refresh.
		      			if(null != contactCollection.getSelectedContacts()){
		      				contactCollection.getSelectedContacts().clear();
		      			}
		      			textArea.setText("");
		      		}
		      	}
		      });
		      addBtn.setBounds(352, 294, 75, 34);
		      addBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		      addBtn.setRolloverIcon(new ImageIcon(AddContacts.class.getResource("/images/add-btn2.png")));
		      addBtn.setDisabledIcon(new ImageIcon(AddContacts.class.getResource("/images/add-btn2.png")));
		      addBtn.setIcon(new ImageIcon(AddContacts.class.getResource("/images/add-btn.png")));
		      addBtn.setToolTipText("Add");
		      addBtn.setVisible(true);
		      addBtn.setMargin(new Insets(2, 28, 2, 14));
		      addBtn.setFocusable(false);
		      contentPanel.add(addBtn);
		      
		      deletebtn = new JButton("Delete");
		      deletebtn.setBorder(null);
		      deletebtn.setFocusable(false);
		      deletebtn.setBorderPainted(false);
		      deletebtn.setOpaque(true);
		      deletebtn.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		      deletebtn.setContentAreaFilled(false);
		      deletebtn.setIcon(new ImageIcon(GroupEditView.class.getResource("/images/delete-icon.png")));
		      deletebtn.addActionListener(new ActionListener() {
		      	
		      	@Override
		      	public void actionPerformed(ActionEvent e) {
		      		// The audit record is registered on every click, even when no row is selected
		      		// and nothing else happens.
		      		ThreadGroup group = new ThreadGroup("delete_group_thread");
					AuditHelper auditHelper = new AuditHelper("BTN_DELETE_GROUP_CONTACT", "DELETE_GROUP_CONTACT");
					AuditHelper.setUserActions(group, auditHelper);
		      		Map<String, UserContact> selectedContacts = contactCollection.getSelectedContacts();
		      		if(null != selectedContacts && selectedContacts.size() > 0 ){
		      			userGroup.setOption("DELETE_GROUP_CONTACT");
		      			// The group's contact map is set to the selection map itself, with option
		      			// DELETE_GROUP_CONTACT, and that is what the refresh thread receives.
		      			userGroup.setContacts(selectedContacts);
		      			refreshEditView();
		      		}
		      		
		      	}
		      });
		      deletebtn.setBounds(354, 337, 89, 23);
		      contentPanel.add(deletebtn);
		      // Must run last: both methods write to labels, buttons and text areas that are only
		      // created in the lines above.
		      prepairEditView(userGroup);
		      showGroupContacts(userGroup);
		}
			
	}
	
	/**
	 * Takes each contact grid out of the vertical box. While fewer than five components remain,
	 * the scroll pane is shortened by one 28 px row, for example from 137 to 109. Nothing happens
	 * when there are no grids.
	 */
	public void clearVerticalBox(){
	JScrollPane scrollPane = contactCollection.getScrollPane();
	List<GroupContactGrid> listOfGrid = contactCollection.getContactGrids();
	if(null != listOfGrid && listOfGrid.size() > 0)
	{
		for(GroupContactGrid groupContactGrid : listOfGrid){
			contactCollection.getVerticalBox().remove(groupContactGrid);
		}
	  contactCollection.getVerticalBox().repaint();
	  contactCollection.getVerticalBox().revalidate();
	  int contactCount = contactCollection.getVerticalBox().countComponents();
	  if(contactCount < 5)
	  {
		contactCollection.getScrollPane().setSize(scrollPane.getWidth(), scrollPane.getHeight()-28);
	  }
      contactCollection.getScrollPane().repaint();
      contactCollection.getScrollPane().revalidate();
	}
}
	/**
	 * Runs the contact refresh on a new thread with this frame and the current userGroup. It is
	 * used by both Add and Delete and audits under one add-labelled action.
	 */
	public void refreshEditView(){
		ThreadGroup editGroup = new ThreadGroup("edit_group");
		AuditHelper tracker = new AuditHelper("BTN_ADD_EDIT_GROUP", "UPDATE_GROUP");
		AuditHelper.setUserActions(editGroup, tracker);
		RegreshEditGroupContactsThread regreshEditGroupContactsThread = new RegreshEditGroupContactsThread(this);
		regreshEditGroupContactsThread.setIug(userGroup);
		Thread thread = new Thread(editGroup,regreshEditGroupContactsThread);
		thread.start();
	}

    /**
     * Empties the stored contact map as well as all rows in the vertical box. The map is whatever
     * getContacts last returned to showGroupContacts.
     */
    public void clearGroupCollection()
	{
		groupContacts.clear();
		if(contactCollection.getVerticalBox() != null)
		{
	        contactCollection.getVerticalBox().removeAll();
	        contactCollection.getVerticalBox().repaint();
	        contactCollection.getVerticalBox().revalidate(); 
		}
	}
	
	
	/**
	 * An inner, non-static class. It pops up over the frame's textArea and uses the frame's
	 * suggestion, objects, listObjects and listValidMails fields.
	 */
	public class SuggestionPanel
	{
		
		private JList list;
	    private JPopupMenu popupMenu;// To display the list of suggestions
	    private String subWord;      // word for which suggestions need to be shown
	    private int insertionPosition; // cursor position of the text area where supposed the word will be inserted
	    /**
	     * found is reset and reused for each address in matchingMails. unmatchedMails only grows,
	     * gaining each unknown address in the order checked.
	     */
	    String newSubWord = "";
	    public List<String> unmatchedMails = new ArrayList<String>();
	    String str = null;
	    boolean found = false;

	    public SuggestionPanel()
	    {
		}
	    
	    /**
	     * Shows nothing when no known address starts with the current word, leaving list null. The
	     * textarea argument is not used; the popup is attached to the frame's textArea.
	     */
	    public SuggestionPanel(JTextArea textarea, int position, String subWord, Point location)
	    {
	        this.insertionPosition = position;
	        this.subWord = subWord;
	        popupMenu = new JPopupMenu();
	        popupMenu.removeAll();
	        popupMenu.setOpaque(true);
	        popupMenu.setBorder(null);
	        list = createSuggestionList(position,subWord);
	        if(list == null) {
	            return;
	        }
	        popupMenu.add(list, BorderLayout.CENTER);
	        // Places the popup at the caret's view coordinates, shifted down by the text area's
	        // baseline.
	        popupMenu.show(textArea, location.x, textArea.getBaseline(0,0)+location.y);
	    }
	    
	    /**
	     * Appends the given addresses to the shared collected list and then checks the whole list
	     * again, including addresses added by earlier calls.
	     */
	    public void addEmails(List<String> mails)
	    {
	    	for(String mail : mails)
	    	{
	    		listValidMails.add(mail);   		
	    	}
	    	matchingMails();
	    }
	    
	    /**
	     * Does the same as addEmails, for an array of addresses.
	     */
	    public void check(String[] texts)
	    {
	    	for(String text : texts){
	    		  listValidMails.add(text);
	    	}
	  	  matchingMails();
	    }
	    
	    /**
	     * Adds each collected address not already in the known contact list (exact match) to
	     * unmatchedMails and appends it to the suggestion file. It sleeps 10 ms per write on the
	     * calling thread.
	     */
	    public void matchingMails()
		{
			   Collections.sort(objects);
			   Collections.sort(listValidMails);
			   // The shared list is replaced by its deduplicated copy, so later calls start from
			   // unique entries.
			   listValidMails =renmoveDuplicateEmails();
			   if(listValidMails != null && listValidMails.size() >0)
			   {
				   for(String mail : listValidMails)
					   {
						   found = false;
							   for(String mail2 : objects)
							   { 		  
								   if(mail2.equals(mail))
								   {
									   found = true;
								   }
							   }
							   // Only an exact, case-sensitive match against a known contact
							   // counts as found.
							   if(!found)
							   {
								   unmatchedMails.add(mail);
								   writeDataToFile(mail);
								   try {
									// The 10 ms pause happens once per unknown address on the
									// calling thread. Twenty unknown addresses block for about 200
									// ms.
									Thread.sleep(10);
								} catch (Exception e) {
									log.error(e.getMessage());
									e.printStackTrace();
								}
							   }
					  }
			   }
		}
	    
	    /**
	     * Keeps the first of any addresses equal apart from letter case, in list order.
	     * ["A@x","a@x","b@x"] returns ["A@x","b@x"]. An empty or null list returns an empty list.
	     */
	    public List<String> renmoveDuplicateEmails()
	    {
	    	List<String> removeDuplicate = new ArrayList<String>();
	    	List<String> orignalList = new ArrayList<String>();
	    	if(listValidMails != null && listValidMails.size() >0)
			   {
	    		for(String mail: listValidMails)
	    		{
	    			if(removeDuplicate.isEmpty())
	    			{
	    				removeDuplicate.add(mail);
	    			}
	    			else
	    			{
	    				boolean flag = false;
	    				for(String unique : orignalList)
	    				{
	    					if(unique.equalsIgnoreCase(mail))
	    					{
	    						flag = true;
	    					}
	    				}
	    				if(!flag)
	    				{
	    					removeDuplicate.add(mail);
	    				}
	    			}
	    			
	    			// orignalList is rebuilt from removeDuplicate after each entry, so the next
	    			// entry is compared against every address kept so far.
	    			orignalList.clear();
	    			for(String mail2 : removeDuplicate)
	    			{
	    				orignalList.add(mail2);
	    			}
	    		}
			   }
	    	return orignalList;
	    }

	    /**
	     * Clears the outer suggestion only if it still points to this panel, so hiding an old
	     * panel cannot drop a newer one.
	     */
	    public void hide() {
	        popupMenu.setVisible(false);
	        if(suggestion == this) {
	            suggestion = null;
	        }
	    }

	    private JList createSuggestionList(int position, String subWord)
	    {
	    	listObjects.clear();
	        String [] subwords = subWord.split(",");
	        subWord =  subwords[subwords.length-1];
	        this.subWord = subWord;
	        boolean noMatches = true;
	        List<String> listOfContacts = SendFile.getObjects();
	        
	        if(listOfContacts != null && listOfContacts.size() >0)
	        {
	        	// Every address from SendFile.getObjects() that contains '@' is appended to
	        	// objects on each lookup without clearing, so repeated lookups add the same
	        	// addresses again.
	        	for(Iterator<String> contactsIterator = listOfContacts.iterator(); contactsIterator.hasNext();)
		        {
		        		String contact = contactsIterator.next();
		        		if(contact.contains("@"))
		        		{
		        			objects.add(contact);
		        		}
	        	 }
	        }
	        
	        if(objects != null && objects.size() > 0)
	        {
	        	for(String objectName : objects)
	        	{
	        		if(objectName.toLowerCase().startsWith(subWord.toLowerCase())) {
	        			addToPopUpList(objectName);
	        			noMatches = false;
	        		}	
	        	}
	        }
	        
	        // Returning null makes the constructor skip the popup, and moveUp, moveDown and
	        // insertSelection do nothing.
	        if(noMatches) {
	        	listObjects.clear();
	            return null;
	        }
	        // The first entry starts selected, so Enter right away accepts the top suggestion.
	        list = new JList<Object>(listObjects.toArray());
	        list.setSelectedIndex(0);
	        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	        list.addMouseListener(new MouseAdapter() {
	            public void mouseClicked(MouseEvent e) {
	                // One click inserts the clicked entry, because the click also selects it in
	                // the list.
	                if(e.getClickCount() == 1) {
	                    insertSelection();
	                }
	            }
	        });
	        return list;
	    }
	    
	    /**
	     * Skips entries already present and stops at six, so the popup shows at most six distinct
	     * addresses in the order they were found.
	     */
	    public void addToPopUpList(String mail){
	    	if(listObjects.size() == 0){
	    		listObjects.add(mail);
	    	}else
	    	if(listObjects.size() >0 ){
	    		boolean flag = true;
	    		for(String item : listObjects){
	    			if(item.equals(mail)){
	    				flag = false;
	    			}
	    		}
	    		if(flag && listObjects.size()<6) {
	    			listObjects.add(mail);
	    		}
	    	}
	    }
	    /**
	     * Appends the address followed by a comma, in UTF-8, to a file named from the data
	     * directory, the suggestion file name and the logged-in user's email ID. The file is
	     * created first when missing.
	     */
	    public void writeDataToFile(String data) {
	    	IConfigFile config = ConfigFile.getConfigFile(false);
			try {
				wFile = new File(Constant.DIRECTORY_PATH_DATA+Constant.SUGGESTION_FILE_NAME+config.getEmailID()+".txt");
				 if(!wFile.exists())
				 {
					 wFile.createNewFile();
				 }
			     // The second FileOutputStream argument opens the file in append mode, so earlier
			     // suggestions are kept.
			     OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(wFile,true),"UTF-8");
			     bufWriter = new BufferedWriter(writer);
			     if(wFile.length() != -1)
			     {

			     		bufWriter.write(data+",");

			     }
			 }
			catch (IOException e) {
				log.error(e.getMessage());
				e.printStackTrace();
			}
			finally
			     {
			      try {
			    	  if(bufWriter != null)
			    	  {
						   bufWriter.flush();
						   bufWriter.close();
			    	  }
					} catch (IOException e) {
						log.error(e.getMessage());
						e.printStackTrace();
					}
				  }
	    }

	  

	    /**
	     * Returns false without changing the text when there is no popup list or no non-empty
	     * selection. On success the popup is hidden and true is returned.
	     */
	    public boolean insertSelection()
	    {
	        if(list == null || list.getSelectedValue() == null || list.getSelectedValue().equals("")) {
	            return false;
	        }

	        try {
	        	String selectedSuggestion = ((String)list.getSelectedValue()).substring(subWord.length());
	            textArea.getDocument().insertString(insertionPosition,selectedSuggestion+",",null);
	            hideSuggestion();
	            return true;
	        }
	        catch (BadLocationException e1) {
	        	log.info(e1.getMessage());
	            e1.printStackTrace();
	            hideSuggestion();
	        }
	        return false;
	    }

	    public void moveUp()
	    {
	        if(list == null) {
	            return;
	        }
	        // Clamped at the top: from index 0 the selection stays at 0.
	        int index = Math.max(list.getSelectedIndex()-1, 0);
	        selectIndex(index);
	    }

	    public void moveDown()
	    {
	        if(list == null) {
	            return;
	        }
	        // Clamped at the bottom: with three entries and index 2 selected, the result stays 2.
	        int index =  Math.min(list.getSelectedIndex()+1, list.getModel().getSize()-1);
	        selectIndex(index);
	    }

	    /**
	     * The caret is put back to its earlier position after queued events run, so changing the
	     * list selection does not move the typing point.
	     */
	    private void selectIndex(int index)
	    {
	        final int position = textArea.getCaretPosition();
	        list.setSelectedIndex(index);
	        SwingUtilities.invokeLater(new Runnable() {
	            public void run() {
	                textArea.setCaretPosition(position);
	            }
	        });
	    }
	}
	
	/**
	 * Runs the lookup after pending events, when the text area already contains the key that was
	 * just released.
	 */
	protected void showSuggestionLater()
	{
	    SwingUtilities.invokeLater(new Runnable(){
	        public void run() {
	            showSuggestion();
	        }
	    });
	}
	
	/**
	 * For a "PUBLIC" group the contact labels are renamed to admin wording. The description is
	 * copied from the group, and the count label shows "(n)" or is hidden when there are no
	 * contacts.
	 */
	public void prepairEditView(UserGroup group)
	{
		if(group.getGroupType().equals("PUBLIC"))
		{
			lblNewLabel_1.setText("Add Admins :");
			lblNewLabel_1.setToolTipText("People who can upload files in this group");
			 lblGroupContacts.setText("Admin Contacts");
		}
		if(userGroup.getDescription() != null)
		{
			textArea_1.setText(userGroup.getDescription());

		}
		Map<String,UserContact> countMap = userGroup.getContacts();
		if(countMap !=null && countMap.size()>0)
        {
             count.setText("("+countMap.size()+")");
        }
        else
        {
        	count.setVisible(false);
        }
	}
	
	
	

	/**
	 * Closes any open popup, finds the word that ends at the caret, and opens a new popup for it.
	 * Any problem with the caret position ends the lookup without a popup.
	 */
	protected void showSuggestion() 
	{
		hideSuggestion();
        int position = textArea.getCaretPosition();
        Point location = null;
        try 
        {
            // Takes the caret's on-screen location, which SuggestionPanel uses to place the popup.
            location = textArea.modelToView(position).getLocation();
        }
        catch (BadLocationException e2)
        {
        	log.error(e2.getMessage());
            e2.printStackTrace();
            return;
        }
        
        String text = textArea.getText();
        int start = Math.max(0,position-1);
        for(;start > 0; start--)
        {
            if(Character.isWhitespace(text.charAt(start))) 
            {
                start++;
                break;
            }
        }
        
        if(start > position) {
            return;
        }
        String subWord = text.substring(start, position);
        // When the character before the caret is whitespace, start equals position and the word is
        // empty, so typing a space opens no popup.
        if(subWord.length() < 1) {
            return;
        }

        // Stored even when no popup was shown, so later key handling still reaches this panel.
        suggestion = new SuggestionPanel(textArea, position, subWord, location);
        // Focus is asked back for the text area after the popup appears, so typing can continue.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                textArea.requestFocusInWindow();
            }
        });
	}
	/**
	 * Does nothing when no popup exists. Otherwise the panel's hide also clears the suggestion
	 * field.
	 */
	public void hideSuggestion() {
        if(suggestion != null) {
            suggestion.hide();
        }
	}
	
	/**
	 * Clears the collection, switches the delete button and the "No Contact Found" label according
	 * to whether contacts exist, then adds one row per contact and repaints.
	 */
	public void showGroupContacts(final IUserGroup userGroup)
	{
		 GroupContactCollection groupContactCollection = this.getContactCollection();
		 // The stored map is replaced by the group's own contact map, which clearGroupCollection
		 // later empties.
		 groupContacts =userGroup.getContacts();
		 groupContactCollection.clearGroupContactCollection();
		 if(groupContacts != null && groupContacts.size() > 0)
		 {
		 	 noRecordFoundLabel.setVisible(false);
		 	 deletebtn.setVisible(true);
		 }
		 else
		 {
			 deletebtn.setVisible(false);
			 noRecordFoundLabel.setVisible(true);
			 // Only hidden here; the count text and its visibility are otherwise set only in
			 // prepairEditView.
			 count.setVisible(false);
		 }
		 if(this != null && groupContactCollection != null)
		 {
			if(groupContacts != null && groupContacts.size() > 0)
			{
			 // Rows follow the map's iteration order, which is not guaranteed for a HashMap.
			 Iterator<UserContact> userContacts = userGroup.getContacts().values().iterator();
			 while(userContacts.hasNext())
			   {
				 final UserContact userContact = userContacts.next();
				 contactCollection.addGroupContactRow(userGroup,userContact); 
				   
			   }
			 groupContactCollection.repaintGroupContactGrid();
			}
		 }
	}

}
