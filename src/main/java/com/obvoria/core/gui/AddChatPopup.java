/*
 * Shows a small always-on-top window where the user types comma-separated email addresses,
 * suggests completions while typing, and on Send invites each address to chat. Each key release
 * can schedule showSuggestion, which takes the word before the caret and builds a
 * SuggestionPanelForAddGroup; that popup lists up to six matching contacts taken from SendFile,
 * and Enter, a click or Up/Down act on it. The Send handler validates each entry, runs
 * matchingMails to fill sendToEmails with addresses not among the gathered contacts, passes them
 * to SendFile, and adds each entry to the roster through ChatHandler. The inner class reads and
 * writes the outer fields listValidMails, objects, listObjects, sendToEmails and suggestion, so
 * both share one set of lists.
 */
package com.obvoria.core.gui;

import com.obvoria.chat.ChatHandler;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;
import com.obvoria.core.utils.Validation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;

import org.apache.log4j.Logger;

public class AddChatPopup extends JFrame 
{
	private static Logger log = Logger.getLogger(AddGroupPopup.class);
	private final JPanel contentPanel = new JPanel();
	/**
	 * Addresses fed to check or addEmails; matchingMails replaces this reference with a sorted,
	 * case-insensitively de-duplicated copy.
	 */
	private List<String> listValidMails = new ArrayList<String>();
	
	private static final long serialVersionUID = -8947371606683283133L;
	private static Font messageFont = new Font("Segoe UI",Font.PLAIN,12);
	/**
	 * Gets a snapshot of the whole field text on every typed key and is never cleared here.
	 */
	private ArrayList<String> listText = new ArrayList<>();
	private File wFile = null;
	private static AddChatPopup addChatPopup;
	private BufferedWriter bufWriter = null;
	private String emails = "";
	/**
	 * The popup currently open, or null; hide resets it only when the hiding panel is still the
	 * current one.
	 */
	private SuggestionPanelForAddGroup suggestion;
	/**
	 * Entries shown in the popup, de-duplicated and capped at six by addToPopUpList.
	 */
	private List<String> listObjects = new ArrayList<>();
	/**
	 * Contacts containing '@' from SendFile.getObjects; each createSuggestionList call appends
	 * them again without clearing, so entries can repeat.
	 */
	private List<String> objects = new ArrayList<>();

	/**
	 * @return the selectedAccount
	 */
	public UserAccount getSelectedAccount() {
		return selectedAccount;
	}

	/**
	 * @param selectedAccount
	 *            the selectedAccount to set
	 */
	public void setSelectedAccount(UserAccount selectedAccount) {
		this.selectedAccount = selectedAccount;
	}

	/**
	 * Disposes any earlier window and always returns a new instance, so the static field holds at
	 * most the latest one.
	 */
	public static AddChatPopup getAddChatPopup() 
	{
			if (addChatPopup != null) 
			{
				addChatPopup.dispose();
			}
				addChatPopup = new AddChatPopup();

			return addChatPopup;
	}
	
	private JButton sendBnt;
	private JLabel addContactLable;
	private JLabel lblNewLabel_1;
	private JLabel errorIcon;
	private JLabel errorMessage;
	private UserAccount selectedAccount;
	private final JButton btncancel;
	private JTextField inviteEmails;
	private ServiceApp serviceApp;
	
	/**
	 * @return the errorMessage
	 */
	public JLabel getErrorMessage() {
		return errorMessage;
	}

	/**
	 * @param errorMessage
	 *            the errorMessage to set
	 */
	public void setErrorMessage(JLabel errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	/**
	 * @return the btncancel
	 */
	public JButton getBtncancel() {
		return btncancel;
	}

	/**
	 * @return the addContactLable
	 */
	public JLabel getAddContactLable() {
		return addContactLable;
	}

	/**
	 * @param addContactLable
	 *            the addContactLable to set
	 */
	public void setAddContactLable(JLabel addContactLable) {
		this.addContactLable = addContactLable;
	}

	/**
	 * @return the sendBnt
	 */
	public JButton getSendBnt() {
		return sendBnt;
	}

	/**
	 * @param sendBnt
	 *            the sendBnt to set
	 */
	public void setSendBnt(JButton sendBnt) {
		this.sendBnt = sendBnt;
	}
	
	/**
	 * Empties only the address field; the error labels and the lists are left as they are.
	 */
	public void clearAddGroupsParams(){ 
		this.inviteEmails.setText("");
	}

	/**
	 * One suggestion popup bound to the caret position and typed word it was built for; a
	 * no-argument instance is used only to run matching.
	 */
	public class SuggestionPanelForAddGroup {
		private JList list;
		private JPopupMenu popupMenuForAddGroups;
		private String subWord;
		private int insertionPosition;
		String newSubWord = "";
		public List<String> unmatchedMails = new ArrayList<>();
		String suggestionText = null;
		boolean inObjects = false;

		public SuggestionPanelForAddGroup() {
		}

		/**
		 * position is the caret offset where completions are inserted and location is the caret
		 * rectangle's origin in the field.
		 */
		public SuggestionPanelForAddGroup(JTextField textarea, int position,
				String subWord, Point location) {

			this.insertionPosition = position;

			this.subWord = subWord;

			// Create the popup panel:
			popupMenuForAddGroups = new JPopupMenu();
			popupMenuForAddGroups.removeAll();
			popupMenuForAddGroups.setOpaque(true);
			popupMenuForAddGroups.setBorder(null);

			// A null list means nothing matched, so the popup is created but never shown, and
			// insertSelection, moveUp and moveDown then do nothing.
			list = createSuggestionList(position, subWord);

			if (list == null) {
				return;
			}

			popupMenuForAddGroups.add(list, BorderLayout.CENTER);

			// Places the popup at the caret's x, shifted down by the field's baseline so it sits
			// under the text.
			popupMenuForAddGroups.show(textarea, location.x, textarea
					.getBaseline(0, 0)
					+ location.y);
		}

		public void addEmails(List<String> mailsAndNames) {
			for (String names : mailsAndNames) {
				listValidMails.add(names);
			}
			matchingMails();
		}
		
		/**
		 * Same as addEmails but for an array; the Send handler passes a single entry after
		 * clearing listValidMails.
		 */
		public void check(String[] emails) {

			for (String str : emails) {
				listValidMails.add(str);
			}
			matchingMails();
		}
		
		/**
		 * Recomputes sendToEmails from scratch: sorts, removes case-insensitive duplicates, then
		 * keeps every address that is not an exact match in objects. Each kept address is also
		 * added to unmatchedMails and appended to the suggestion file. objects is filled only by
		 * createSuggestionList, so if no popup was ever built, every address counts as unmatched.
		 */
		public void matchingMails(){
			sendToEmails.clear();
			Collections.sort(objects);
			Collections.sort(listValidMails);
			listValidMails	=  renmoveDuplicateEmails();
			if(listValidMails != null && listValidMails.size() > 0){
				for (String str:listValidMails) {
				      inObjects = false;
				        for (String str1:objects) {
				            if (str1.equals(str)) {
				                inObjects = true;
				            }
				        }
				        if (inObjects == false) {
				        	sendToEmails.add(str); 
				        	unmatchedMails.add(str);
				        	writeDataToFile(str);
				        	try {
			        			// Pauses the calling thread 10 ms per unmatched address; from the
			        			// Send handler this is the event thread.
			        			Thread.sleep(10);
			        		} catch (Exception e1) {
				        			log.error(e1.getMessage());
			        			e1.printStackTrace();
			        		}

				        }
				    }
				}
		}
		
		public List<String> renmoveDuplicateEmails(){
			List<String> removeDuplicate = new ArrayList<>();
			List<String> originalList 	 = new ArrayList<>();
			
			if(listValidMails != null && listValidMails.size() > 0){
			//Store all unique items in new List
			for (String mail : listValidMails) {
				if (removeDuplicate.isEmpty()){
					removeDuplicate.add(mail);
				}else{
				  boolean flag = false;
					// originalList mirrors removeDuplicate after each step, so this compares
					// against every address kept so far.
					for (String original : originalList) {
						if (original.equalsIgnoreCase(mail)){
							flag = true;
						}
					}
					
					if (!flag){ 
					removeDuplicate.add(mail); 
					}
				}
				
				originalList.clear();
				for (String unique : removeDuplicate) {
					originalList.add(unique);
				}
			  }
			}
		return originalList;
		}
	
		/**
		 * The identity check stops an older popup from clearing the reference to a newer one.
		 */
		public void hide() {
			popupMenuForAddGroups.setVisible(false);
			if (suggestion == this) {
				suggestion = null;
			}
		}

		private JList createSuggestionList(int position, String subWord) 
		{
			listObjects.clear();
			String[] subwords = subWord.split(",");
			subWord = subwords[subwords.length - 1];
			this.subWord = subWord;
			boolean noMatch = true;
			
			List<String> listOfContacts = SendFile.getObjects();
			if(listOfContacts != null && listOfContacts.size() > 0){
				Iterator<String> listOfContactsItr = listOfContacts.iterator();
				while(listOfContactsItr.hasNext()){
					String contact = listOfContactsItr.next();
					if(contact.contains("@")){
						objects.add(contact);
					}
				}
			}
			
		if (objects != null && objects.size() > 0) {
			for (String string : objects) {
				if (string.toLowerCase().startsWith(subWord.toLowerCase())) {
					addToPopUpList(string);
					noMatch = false;
				}
			}
		}
		if (noMatch) {
			listObjects.clear();
			return null;
		}
		
		list = new JList(listObjects.toArray());
		list.setSelectedIndex(0);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 1) 
				{
					insertSelection();
				}
			}
		});

		return list;
	}

		/**
		 * Adds str only if it is not already present and fewer than six entries exist, so the
		 * popup shows at most six suggestions.
		 */
		public void addToPopUpList(String str){
			if(listObjects.size() == 0){
				listObjects.add(str);
			}else if(listObjects.size() > 0){
				boolean flag = true;
				for(String string:listObjects){
					if(string.equals(str)){
						flag = false;
					}
				}
				if(flag){
					if(listObjects.size() < 6){
					listObjects.add(str);
					}
				}
			}
		}
		
		public void writeDataToFile(String data) {
			
			IConfigFile config = ConfigFile.getConfigFile(false);

			try
			{
				wFile = new File(Constant.DIRECTORY_PATH_DATA + Constant.SUGGESTION_FILE_NAME
						+ config.getEmailID() + ".txt");
				if (!wFile.exists()) {
					wFile.createNewFile();
				}
				OutputStreamWriter writer = new OutputStreamWriter(
						new FileOutputStream(wFile, true), "UTF-8");
				bufWriter = new BufferedWriter(writer);
				if (wFile.length() != -1l) {
					bufWriter.write(data + ",");
				}
			} 
			catch (IOException e) 
			{
				log.error(e.getMessage());
				e.printStackTrace();
			}
			finally
			{
				try 
				{
					if (bufWriter != null) {
						bufWriter.flush();
						bufWriter.close();
					}
				} 
				catch (IOException e) 
				{
					log.error(e.getMessage());
					e.printStackTrace();
				}
			}
		}

		public boolean insertSelection() 
		{
			if (list != null && list.getSelectedValue() != null
					&& !list.getSelectedValue().equals("")) 
			{
				try {
					String selectedSuggestion = ((String) list.getSelectedValue())
							.substring(subWord.length());
					inviteEmails.getDocument().insertString(insertionPosition,
							selectedSuggestion, null); 
					hideSuggestion();
					return true;
				} catch (BadLocationException e1) {
					log.info(e1.getMessage());
					e1.printStackTrace();
					hideSuggestion();
					return false;
				}
			}
			else 
			{
				return false;
			}
		}

		/**
		 * Clamps at the first row; moveDown clamps at the last, so repeated presses stay on the
		 * edge.
		 */
		public void moveUp() {
			if (list == null) { return; }
			int index = Math.max(list.getSelectedIndex() - 1, 0);
			selectIndex(index);
		}

		public void moveDown() {
			if (list == null) { return; }
			int index = Math.min(list.getSelectedIndex() + 1, list.getModel().getSize() -1);
			selectIndex(index);
		}

		/**
		 * The caret offset is read before the selection changes and restored later on the event
		 * queue, so the text field keeps its caret.
		 */
		private void selectIndex(int index) {

			final int position = inviteEmails.getCaretPosition();
			list.setSelectedIndex(index);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					inviteEmails.setCaretPosition(position);
				}
			});
		}
	}

	protected void showSuggestionLater() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				showSuggestion();
			}
		});
	}

	/**
	 * Closes any open popup first, then rebuilds one for the current word, so each key release
	 * gives a fresh list.
	 */
	protected void showSuggestion() {
		hideSuggestion();
		int position = inviteEmails.getCaretPosition();
		Point location;
		try 
		{
			location = inviteEmails.modelToView(position).getLocation();
		} 
		catch (BadLocationException e2)
		{
			log.error(e2.getMessage());
			e2.printStackTrace();
			return;
		}
		String text = inviteEmails.getText();
		int start = Math.max(0, position - 1);
		for (; start > 0; start--) {
			if (Character.isWhitespace(text.charAt(start))) {
				start++;
				break;
			}
		}
		if (start > position) {
			return;
		}
		String subWord = text.substring(start, position);
		// Empty when the caret is at 0 or right after whitespace; no popup is built then.
		if (subWord.length() < 1) {
			return;
		}
		suggestion = new SuggestionPanelForAddGroup(inviteEmails, position,
				subWord, location);
		
		// Returns focus to the field after the popup is shown, then reapplies the caret through
		// position().
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				inviteEmails.requestFocusInWindow();
				position();
			}
		});
	}

	protected void position() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				final int position = inviteEmails.getCaretPosition();
				inviteEmails.setCaretPosition(position);
			}
		});
	}

	public void hideSuggestion() {
		if (suggestion != null) { suggestion.hide();	}
	}
	
	public AddChatPopup() 
	{
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		// A null layout means every child below is placed by setBounds with absolute pixel values.
		contentPanel.setLayout(null);
		setResizable(false);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				AddGroupPopup.class.getResource("/images/24x24"
						+ Constant.APPLICATION_NAME + ".png")));
		setAlwaysOnTop(true);
		setTitle("Invite users to chat");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Needs the running ServiceApp and its frame; the window opens 117 px right and 73 px
		// below the main frame's corner, at 391 by 158 px.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX()+117, ServiceApp
				.getRuningServiceApp().getFrame().getY()+73, 391, 158);
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		 {
			{
				addContactLable = new JLabel("Add Emails :");
				addContactLable.setBounds(10, 34,102,20);
				contentPanel.add(addContactLable);
				addContactLable.setForeground(new Color(51, 51, 51));
				addContactLable.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
			}
		}

		// add contact button
		{
			{
				sendBnt = new JButton("");
				sendBnt.addActionListener(new ActionListener() 
				{
					public void actionPerformed(ActionEvent e) 
					{
						// Entries are checked in order, split on commas. The first entry that is
						// invalid, or equals the logged-in email ID, shows an error and returns
						// without closing the window; the own-account case blocks the event thread
						// for one second. The own-account check compares the untrimmed entry.
						serviceApp=  ServiceApp.getRuningServiceApp();
						String emailComma = inviteEmails.getText().trim();
						// With empty or blank text nothing is sent and the window just closes.
						if(!StringUtils.isEmpty(emailComma)){
							serviceApp.setProcessing("Processing...");
							String userName = null;
							
							// Entries before an invalid or own-account entry have already gone to
							// the roster when the handler returns on that entry.
							String[] emailSeprate = emailComma.split(",");
							for(String email : emailSeprate){
									if (!Validation.isValidEmail(email)) {
										setErrors("Please enter a valid email address to proceed.");
										javax.swing.Timer clearTimer = new javax.swing.Timer(1000, new ActionListener() {
											public void actionPerformed(ActionEvent ev) {
												serviceApp.removeProcessing();
												serviceApp.removeError();
												serviceApp.removeMessage();
											}
										});
										clearTimer.setRepeats(false);
										clearTimer.start();
										return;
									}
									// The trimmed entry is what goes to the roster, while
									// validation and the own-account check see the untrimmed one.
									userName = email.trim();
									
									IConfigFile configFile = ConfigFile.getConfigFile(false);							
									if(email.equals(configFile.getEmailID())){
										setErrors("Login Account Id.");
										try {
											Thread.sleep(1000);
										} catch (InterruptedException e1) {
											e1.printStackTrace();
										}
										serviceApp.removeProcessing();
										serviceApp.removeError();
										serviceApp.removeMessage();
										return;
									}
									// Runs once per entry and matches only the current entry.
									SuggestionPanelForAddGroup checkEmail =  new SuggestionPanelForAddGroup();
									listValidMails.clear();
									checkEmail.check(new String[] { email });
								
									// A copy is passed so that later recomputation of sendToEmails
									// does not change what SendFile received.
									if(sendToEmails != null && sendToEmails.size() > 0)
										SendFile.getSendFile().addUnMatchedContacts(new ArrayList<String>(sendToEmails), true);
								
									ChatHandler.getChatHandler().setFrdRequest(false);	
									ChatHandler.getChatHandler().addContactToRoster(userName, null, "Invite");
							    }
							}
						
				    // Reached only when every entry passed both checks, or when the field was
				    // empty.
				    dispose();
					}
				});
				sendBnt.setBounds(200,80,63, 32);
				sendBnt.setMargin(new Insets(0, 14, 0, 14));
				sendBnt.setPreferredSize(new Dimension(45, 40));
				sendBnt.setRolloverIcon(new ImageIcon(AddChatPopup.class
						.getResource("/images/send-btn2.png")));
				sendBnt.setDisabledIcon(new ImageIcon(AddChatPopup.class
						.getResource("/images/send-btn2.png")));
				sendBnt.setIcon(new ImageIcon(AddChatPopup.class
						.getResource("/images/send-btn1.png")));
				sendBnt.setFocusable(false);
				sendBnt.setCursor(Cursor
						.getPredefinedCursor(Cursor.HAND_CURSOR));
				sendBnt.setToolTipText("Send");
				sendBnt.setBorderPainted(false);
				sendBnt.setContentAreaFilled(false);
				contentPanel.add(sendBnt);
			}
		}
		// Cancel button
		{
			{
				btncancel = new JButton("Cancel");
				btncancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						dispose();
					}
				});
				btncancel.setBounds(265, 80, 72, 32);
				// On macOS the Cancel button is widened from 72 to 90 px.
				if (OSDetector.isMac())
					btncancel.setBounds(265, 80, 90, 32);
				contentPanel.add(btncancel);
				btncancel.setForeground(new Color(67, 154, 234));
				btncancel.setFocusable(false);
				btncancel.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
				btncancel.setOpaque(false);
				btncancel.setContentAreaFilled(false);
				btncancel.setBorder(null);
				btncancel.setBorderPainted(false);
				btncancel.setCursor(Cursor
						.getPredefinedCursor(Cursor.HAND_CURSOR));
				btncancel.setIcon(null);
				btncancel.setToolTipText("Cancel");
				btncancel.setFocusable(false);
			}
		}

		{
			ButtonGroup buttonGroup = new ButtonGroup();
			 {
				JPanel panel = new JPanel();
				panel.setOpaque(false);
				panel.setBounds(0,0,385,23 );
				contentPanel.add(panel);
				panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
				{
					errorIcon = new JLabel("");
					errorIcon.setHorizontalAlignment(JLabel.CENTER);
					errorIcon.setIcon(new ImageIcon(AddGroupPopup.class
							.getResource("/images/Wrong_Mark.png")));
					errorIcon.setVisible(false);
					panel.add(errorIcon);
				}
				{
					errorMessage = new JLabel("Error message");
					errorMessage.setHorizontalAlignment(JLabel.CENTER);
					errorMessage.setVisible(false);
					errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
					panel.add(errorMessage);
				}
			}

			
			//invite emails to add into the list!
			{
				{
					inviteEmails = new JTextField();
					inviteEmails.addKeyListener(new KeyListener() 
					{	
						public void keyTyped(KeyEvent e)
						{
							// Uppercase letters are lowered before the field inserts them, so
							// addresses are typed in lowercase.
							char keyChar = e.getKeyChar();
					        if (Character.isUpperCase(keyChar)) {
					            e.setKeyChar(Character.toLowerCase(keyChar));
					        }
					        
						    emails = 	inviteEmails.getText();
						    
						    
							listText.add(emails);
							
							// When Enter completes a suggestion the event is consumed, marking the
							// key as handled.
							if (e.getKeyChar() == '\n' && suggestion != null)
							{
								if (suggestion.insertSelection())
								{
									e.consume();
									final int position = inviteEmails.getCaretPosition();
									SwingUtilities.invokeLater(new Runnable()
									{
										public void run()
										{
											try {
														inviteEmails.getDocument().remove(position, 0);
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
							// Up and Down move within an open popup and letters or digits reopen
							// it. Any other key except Backspace, with no popup open, only hides
							// it and opens nothing new. Backspace, and other keys such as '@', '.'
							// or ',' while a popup is open, rebuild the suggestions from the
							// current word.
							if (e.getKeyCode() == KeyEvent.VK_DOWN && suggestion != null) 
							{
								suggestion.moveDown();
							} 
							else if (e.getKeyCode() == KeyEvent.VK_UP && suggestion != null) 
							{
								suggestion.moveUp();
							} 
							else if (Character.isLetterOrDigit(e.getKeyChar()))
							{
								showSuggestionLater();
							} 
							else if (e.getKeyCode() != KeyEvent.VK_BACK_SPACE	&& suggestion == null) 
							{
								if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
								{
									hideSuggestion();
								} 
								else if (Character.isWhitespace(e.getKeyChar()))
								{
									hideSuggestion();
								}
							}
							else
							{
								showSuggestionLater();
							}
						}

						public void keyPressed(KeyEvent e) 
						{
							// Tab moves focus forward, or backward if any modifier such as Shift
							// is held; the popup is hidden and the key consumed.
							if (e.getKeyCode() == KeyEvent.VK_TAB) 
							{
								if (e.getModifiers() > 0) 
								{
									inviteEmails.transferFocusBackward();
									hideSuggestion();
								} else 
								{
									inviteEmails.transferFocus();
									hideSuggestion();
								}
									
								e.consume();
							} 
						}
					});
					
					inviteEmails.setToolTipText("Add Email");
					inviteEmails.setBounds(102,30, 265,32);
					contentPanel.add(inviteEmails);
					inviteEmails.setColumns(10);
					
					
							JScrollPane scrollPane_1 = new JScrollPane();
							scrollPane_1.setBorder(new LineBorder(new Color(192, 192, 192)));
					
				}
			}
		}
		
	}
	/**
	 * Shows the icon and message in the 12 pt font, replacing the 13 pt font set when the label
	 * was built.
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

	public void setErrors(String msg) {
		
		setError(msg);

	}
	
/**
 * Recomputed by matchingMails and read by the Send handler after each entry's check.
 */
public List<String> sendToEmails = new ArrayList<>();

}
