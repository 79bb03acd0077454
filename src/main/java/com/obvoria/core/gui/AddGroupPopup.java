/*
 * Builds a fixed-layout Swing window for creating a group from a group name, a public or private
 * choice, comma-separated contact emails with an autocomplete popup, a description and an optional
 * drive choice. Key releases in the email area schedule showSuggestion, which finds the word
 * before the caret and builds a SuggestionPanelForAddGroup whose popup lists up to six known
 * addresses starting with the last comma-separated token; Enter or a click inserts the rest of the
 * chosen address. The save handler checks the inputs, builds a UserGroup with one UserContact per
 * address, links an AuditHelper to a new ThreadGroup and runs an AddGroupThread on a background
 * thread in that group. The static addGroupPopup holds the window made by getAddGroupPopup, and
 * the suggestion field holds the open suggestion panel that the key handlers share.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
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
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;

import org.apache.log4j.Logger;

/**
 * This class is used to represent methods and functionality
 * of create group panel.
 * 
 */
public class AddGroupPopup extends JFrame {

	/**
	 * Logger shared by the window and its inner suggestion class.
	 */
	private static Logger log = Logger.getLogger(AddGroupPopup.class);

	private JTextField groupNameField;
	private JScrollPane scrollPane;

	/**
	 * Email entry area, created with the field so it exists before the constructor body; the
	 * suggestion panel inserts chosen addresses straight into its document.
	 */
	private JTextArea addGroupPopuptextArea = new JTextArea();
	private final JPanel contentPanel = new JPanel();

	/**
	 * Addresses collected through addEmails or check; matchingMails sorts this list and replaces
	 * it with a de-duplicated copy.
	 */
	private List<String> listValidMails = new ArrayList<String>();

	private static final long serialVersionUID = -8947371606683283133L;

	/**
	 * Font applied to the error label by setError, one point smaller than the 13 pt font the
	 * constructor gives it.
	 */
	private static Font messageFont = new Font("Segoe UI",
			Font.PLAIN, 12);

	/**
	 * Gets a snapshot of the whole email text on every typed key.
	 */
	private ArrayList<String> listText = new ArrayList<String>();

	/**
	 * File and writer reassigned by each writeDataToFile call; the writer is flushed and closed in
	 * that method's finally block.
	 */
	private File wFile = null;
	/**
	 * Window returned by the last getAddGroupPopup call; the save handler passes this instance to
	 * AddGroupThread.
	 */
	private static AddGroupPopup addGroupPopup;
	private BufferedWriter bufWriter = null;
	private String emails = "";
	/**
	 * Open suggestion panel, or null; hide clears it only when it still points at the panel being
	 * hidden, so a newer panel is left alone.
	 */
	private SuggestionPanelForAddGroup suggestion;
	/**
	 * Entries of the popup being built, cleared at the start of each createSuggestionList and
	 * capped at six by addToPopUpList.
	 */
	private List<String> listObjects = new ArrayList<String>();
	/**
	 * Addresses containing "@" taken from SendFile.getObjects; each createSuggestionList call
	 * appends to it, and exact duplicates are dropped only when copied into listObjects.
	 */
	private List<String> objects = new ArrayList<String>();

	private JButton saveBnt;
	private JRadioButton rdbtnButtonPrivate;
	private JRadioButton rdbtnButtonPublic;
	private JLabel addContactLable;
	private JTextArea descriptionArea;
	private JLabel lblSelectDrive;
	private JLabel headerLabel;
	private JLabel errorIcon;
	/**
	 * This variable is used to choose correct drive from drop down list.
	 */
	private JComboBox driveListComboBox;
	private JLabel errorMessage;
	/**
	 * This variable holds the account of the selected drive.
	 */
	private UserAccount selectedAccount;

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
	 * @return the driveListComboBox
	 */
	public JComboBox getDriveListComboBox() {
		return driveListComboBox;
	}

	/**
	 * @param driveListComboBox
	 *            the driveListComboBox to set
	 */
	public void setDriveListComboBox(JComboBox driveListComboBox) {
		this.driveListComboBox = driveListComboBox;
	}

	/**
	 * Disposes the window from the previous call, then builds and stores a fresh one, so each call
	 * returns an empty form. The constructor reads the main frame's position, so ServiceApp must
	 * already be running.
	 */
	public static AddGroupPopup getAddGroupPopup() {
		if (addGroupPopup != null) {
			addGroupPopup.dispose();
		}
		addGroupPopup = new AddGroupPopup();
		return addGroupPopup;
	}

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
	 * Final, assigned once in the constructor; its listener disposes the window.
	 */
	private final JButton btncancel;

	/**
	 * @return the btncancel
	 */
	public JButton getBtncancel() {
		return btncancel;
	}

	/**
	 * @return the descriptionArea
	 */
	public JTextArea getDescriptionArea() {
		return descriptionArea;
	}

	/**
	 * @param descriptionArea
	 *            the descriptionArea to set
	 */
	public void setDescriptionArea(JTextArea descriptionArea) {
		this.descriptionArea = descriptionArea;
	}

	/**
	 * @return the rdbtnButtonPrivate
	 */
	public JRadioButton getRdbtnButtonPrivate() {
		return rdbtnButtonPrivate;
	}

	/**
	 * @param rdbtnButtonPrivate
	 *            the rdbtnButtonPrivate to set
	 */
	public void setRdbtnButtonPrivate(JRadioButton rdbtnButtonPrivate) {
		this.rdbtnButtonPrivate = rdbtnButtonPrivate;
	}

	/**
	 * @return the rdbtnButtonPublic
	 */
	public JRadioButton getRdbtnButtonPublic() {
		return rdbtnButtonPublic;
	}

	/**
	 * @param rdbtnButtonPublic
	 *            the rdbtnButtonPublic to set
	 */
	public void setRdbtnButtonPublic(JRadioButton rdbtnButtonPublic) {
		this.rdbtnButtonPublic = rdbtnButtonPublic;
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
	 * @return the groupNameField
	 */
	public JTextField getGroupNameField() {
		return groupNameField;
	}

	/**
	 * @return the saveBnt
	 */
	public JButton getSaveBnt() {
		return saveBnt;
	}

	/**
	 * @param saveBnt
	 *            the saveBnt to set
	 */
	public void setSaveBnt(JButton saveBnt) {
		this.saveBnt = saveBnt;
	}

	/**
	 * @param groupNameField
	 *            the groupNameField to set
	 */
	public void setGroupNameField(JTextField groupNameField) {
		this.groupNameField = groupNameField;
	}

	/**
	 * @return the addGroupPopuptextArea
	 */
	public JTextArea getAddGroupPopuptextArea() {
		return addGroupPopuptextArea;
	}

	/**
	 * @param addGroupPopuptextArea
	 *            the addGroupPopuptextArea to set
	 */
	public void setAddGroupPopuptextArea(JTextArea addGroupPopuptextArea) {
		this.addGroupPopuptextArea = addGroupPopuptextArea;
	}

	/**
	 * Clear all the parameters and text from create group panel.
	 */
	public void clearAddGroupsParams() {
		// Clears only the name and email fields; the description, group type and drive choice keep
		// their values.
		this.groupNameField.setText("");
		this.addGroupPopuptextArea.setText("");
	}

	/**
	 * Suggestion panel list for group creation.
	 * 
	 * 
	 */

	public class SuggestionPanelForAddGroup {
		private JList list;
		private JPopupMenu popupMenuForAddGroups;
		/**
		 * After createSuggestionList this holds only the last comma-separated token, and
		 * insertSelection drops that many leading characters from the chosen address.
		 */
		private String subWord;
		/**
		 * Document offset, the caret position when the panel was built, where insertSelection puts
		 * the remainder of the chosen address.
		 */
		private int insertionPosition;
		String newSubWord = "";
		/**
		 * Addresses from listValidMails that have no exact, case-sensitive match in objects.
		 */
		public List<String> unmatchedMails = new ArrayList<String>();
		String suggestionText = null;
		boolean found = false;

		/**
		 * Builds nothing: the list and popup stay null, and moveUp, moveDown and insertSelection
		 * return early when the list is null.
		 */
		public SuggestionPanelForAddGroup() {

		}

		/**
		 * SuggestionPanel Constructor
		 * 
		 * @param subWord
		 *            Which will be used to filter the suggestions.
		 * @param location
		 *            Location of textarea.
		 */
		public SuggestionPanelForAddGroup(JTextArea textarea, int position,
				String subWord, Point location) {
			// Builds the popup and then returns before showing it when nothing matches, leaving
			// list null so a later insertSelection returns false.
			super();
			this.insertionPosition = position;
			this.subWord = subWord;
			popupMenuForAddGroups = new JPopupMenu();
			popupMenuForAddGroups.removeAll();
			popupMenuForAddGroups.setOpaque(true);
			popupMenuForAddGroups.setBorder(null);
			list = createSuggestionList(position, subWord);
			if (list == null) {
				return;
			}
			popupMenuForAddGroups.add(list, BorderLayout.CENTER);
			// Shown at the caret's x, with the area's baseline added to the caret's y.
			popupMenuForAddGroups.show(textarea, location.x, textarea
					.getBaseline(0, 0)
					+ location.y);

		}

		/**
		 * @param mails
		 *            Email addresses which should be added in suggestion list.
		 * 
		 */

		public void addEmails(List<String> mails) {

			// Appends the given addresses and then runs matchingMails over the whole accumulated
			// list, not only the new ones.
			for (String mail : mails) {
				listValidMails.add(mail);
			}

			matchingMails();
		}

		/**
		 * @param texts
		 *            Email addresses which should be added in suggestion list.
		 * 
		 */

		public void check(String[] texts) {

			// Same flow as addEmails, taking an array instead of a list.
			for (String text : texts) {
				listValidMails.add(text);
			}

			matchingMails();
		}

		/**
		 * Match the emails and insert the emails to unmatchedMails.
		 */

		public void matchingMails() {
			Collections.sort(objects);
			Collections.sort(listValidMails);

			// The list is sorted first, so the copy returned here is also sorted and keeps the
			// first spelling of each address.
			listValidMails = renmoveDuplicateEmails();

			if (listValidMails != null && listValidMails.size() > 0) {

				for (String mail : listValidMails) {
					// Reset for each address; the inner loop scans every entry of objects and
					// compares with case-sensitive equals.
					found = false;
					for (String other : objects) {
						if (other.equals(mail)) {
							found = true;
						}

					}
					if (!found) {
						unmatchedMails.add(mail);
						// Each unmatched address is appended to the suggestion file, followed by a
						// 10 ms pause; if the pause is interrupted the error is logged and the
						// loop goes on.
						writeDataToFile(mail);

						try {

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
		 * Remove duplicate emails from list.
		 * 
		 * @return Email list without duplication.
		 */
		public List<String> renmoveDuplicateEmails() {
			// Keeps the first occurrence of each address, comparing without case. originalList is
			// rebuilt as a copy of the kept entries after every step, and that copy is returned.
			// Example: ["A@x", "a@x", "b@x"] gives ["A@x", "b@x"]. An empty or null list returns
			// an empty list.
			List<String> removeDuplicate = new ArrayList<String>();
			List<String> originalList = new ArrayList<String>();
			if (listValidMails != null && listValidMails.size() > 0) {
				for (String mail : listValidMails) {
					if (removeDuplicate.isEmpty()) {
						removeDuplicate.add(mail);
					}

					else {
						boolean flag = false;
						for (String original : originalList) {
							if (original.equalsIgnoreCase(mail)) {
								flag = true;

							}
						}
						if (!flag) {
							removeDuplicate.add(mail);
						}
					}
					originalList.clear();
					for (String remove : removeDuplicate) {
						originalList.add(remove);
					}

				}

			}
			return originalList;
		}

		/**
		 * Remove the suggestion panel from text area.
		 */

		public void hide() {
			// Hides this popup; an open panel's popup is made before its list can be null, so this
			// works after a failed match too.
			popupMenuForAddGroups.setVisible(false);
			if (suggestion == this) {
				suggestion = null;
			}
		}

		private JList createSuggestionList(final int position,
				final String subWord) {

			listObjects.clear();
			String[] subwords = subWord.split(",");

			final String lastWord = subwords[subwords.length - 1];
			this.subWord = lastWord;

			boolean noMatch = true;

			// Only contacts containing "@" are kept as candidates.
			List<String> listofcontacts = SendFile.getObjects();
			if (listofcontacts != null && listofcontacts.size() > 0) {
				Iterator<String> listofcontactsitr = listofcontacts.iterator();
				while (listofcontactsitr.hasNext()) {
					String contact = listofcontactsitr.next();
					if (contact.contains("@")) {
						objects.add(contact);
					}
				}
			}

			if (objects != null && objects.size() > 0) {
				for (String str : objects) {
					if (str.toLowerCase().startsWith(
							lastWord.toLowerCase())) {
						addToPopUpList(str);
						noMatch = false;
					}
				}
			}
			// Returning null tells the constructor not to show the popup.
			if (noMatch) {
				listObjects.clear();
				return null;
			}
			list = new JList(listObjects.toArray());
			// The first match is preselected so Enter inserts the top entry without any arrow key.
			list.setSelectedIndex(0);
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			list.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A single click inserts the clicked address, since the click also sets the
					// selection.
					if (e.getClickCount() == 1) {
						insertSelection();
					}
				}
			});
			return list;
		}

		/**
		 * @param item
		 *            add the emails into list of Objects(emails).
		 */

		public void addToPopUpList(String item) {

			// Skips exact duplicates and stops adding once six entries exist; the first entry is
			// always added.
			if (listObjects.size() == 0) {
				listObjects.add(item);
			} else if (listObjects.size() > 0) {
				boolean flag = true;
				for (String item1 : listObjects) {

					if (item1.equals(item)) {
						flag = false;
					}

				}
				if (flag && listObjects.size() < 6) {
					listObjects.add(item);
				}
			}

		}

		/**
		 * Write the data (emails) into file for future used.
		 * 
		 * @param data
		 *            emails which is writing into text file.
		 */

		public void writeDataToFile(String data) {
			// Appends "data," in UTF-8 to a text file whose name is built from the data directory,
			// the suggestion file name and the configured user's email, creating it first if
			// needed. IO errors are logged and not passed to the caller.
			IConfigFile config = ConfigFile.getConfigFile(false);
			try {
				wFile = new File(Constant.DIRECTORY_PATH_DATA
						+ Constant.SUGGESTION_FILE_NAME
						+ config.getEmailID()
						+ ".txt");
				if (!wFile.exists()) {
					wFile.createNewFile();
				}
				OutputStreamWriter writer = new OutputStreamWriter(
						new FileOutputStream(wFile, true), "UTF-8");
				bufWriter = new BufferedWriter(writer);
				if (wFile.length() != -1) {
					bufWriter.write(data + ",");
				}

			} catch (IOException e) {
				log.error(e.getMessage());
				e.printStackTrace();
			} finally {
				try {
					if (bufWriter != null) {
						bufWriter.flush();
						bufWriter.close();
					}
				} catch (IOException ioe) {
					log.error(ioe.getMessage());
					ioe.printStackTrace();
				}
			}

		}

		/**
		 * Insert the selected email address from suggestion list to text area.
		 * 
		 * @return true if selected email address insert successfully else false
		 *         otherwise.
		 */
		public boolean insertSelection() {

			// Returns false when there is no list or no non-empty selection, leaving the text
			// unchanged.
			if (list == null || (list.getSelectedValue() == null)
					|| list.getSelectedValue().equals("")) {
				return false;
			}
			try {

				String selectedSuggestion = ((String) list.getSelectedValue())
						.substring(subWord.length());

				addGroupPopuptextArea.getDocument().insertString(
						insertionPosition,
						selectedSuggestion + ",",
						null);

				// The popup is hidden after both a successful insert and a failed one.
				hideSuggestion();
				return true;
			} catch (BadLocationException e) {
				log.info(e.getMessage());
				e.printStackTrace();
				hideSuggestion();
			}
			return false;
		}

		/**
		 * Move the selection up in the suggestion list.
		 */
		public void moveUp() {
			if (list == null) {
				return;
			}
			// Clamped at 0, so Up on the first entry keeps it selected.
			int index = Math.max(list.getSelectedIndex() - 1, 0);
			selectIndex(index);
		}

		/**
		 * Move the selection down in the suggestion list.
		 */
		public void moveDown() {
			if (list == null) {
				return;
			}
			// Clamped at the last index: with three entries and index 2 selected, Down stays at 2.
			int index = Math.min(list.getSelectedIndex() + 1,
					list.getModel().getSize() - 1);
			selectIndex(index);
		}

		private void selectIndex(int index) {
			// Saves the caret position and restores it on the event queue after the list selection
			// changes.
			final int position = addGroupPopuptextArea.getCaretPosition();

			list.setSelectedIndex(index);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					addGroupPopuptextArea.setCaretPosition(position);
				}
			});
		}
	}

	/**
	 * Defers the popup to the event queue so it is built after the current key event has been
	 * handled.
	 */
	protected void showSuggestionLater() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				showSuggestion();
			}
		});
	}

	/**
	 * Show the suggestion panel on UI.
	 */

	protected void showSuggestion() {
		// Closes any open panel first, so this method never leaves two popups showing.
		hideSuggestion();

		int position = addGroupPopuptextArea.getCaretPosition();

		Point location;
		try {
			// If the caret cannot be mapped to screen coordinates, no popup is shown.
			location = addGroupPopuptextArea.modelToView(position)
					.getLocation();
		} catch (BadLocationException e2) {
			log.error(e2.getMessage());
			e2.printStackTrace();
			return;
		}

		String text = addGroupPopuptextArea.getText();
		// Walks back from the character before the caret to the nearest whitespace and starts just
		// after it; index 0 is never tested, so a word at the start begins at 0. Example: "ab cd"
		// with caret 5 gives start 3 and word "cd".
		int start = Math.max(0, (position - 1));
		while (start > 0) {
			if (Character.isWhitespace(text.charAt(start))) {
				start += 1;
				break;
			}

			start--;
		}

		if (start > position) {
			return;
		}

		String subWord = text.substring(start, position);
		// An empty word, when the caret is at 0 or just after whitespace, shows no popup; this is
		// how typing a space closes it.
		if (subWord.length() < 1) {
			return;
		}

		// Stored even when nothing matched; such a panel has a null list, so Enter and the arrows
		// do nothing with it.
		suggestion = new SuggestionPanelForAddGroup(addGroupPopuptextArea,
				position, subWord,
				location);

		// Focus is asked for again on the event queue so keystrokes keep going to the area while
		// the popup is open.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				addGroupPopuptextArea.requestFocusInWindow();
			}
		});
	}

	/**
	 * Safe to call with no open panel.
	 */
	public void hideSuggestion() {
		if (suggestion != null) {
			suggestion.hide();
		}
	}

	/**
	 * Create the popup window.
	 */
	public AddGroupPopup() {
		// The content panel uses a null layout, so every component is placed by absolute setBounds
		// coordinates inside a fixed 568 by 426 window.
		getContentPane().setLayout(new BorderLayout());

		contentPanel.setBackground(Color.WHITE);
		contentPanel.setLayout(null);

		setResizable(false);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				AddGroupPopup.class
						.getResource("/images/24x24" + Constant.APPLICATION_NAME
								+ ".png")));
		setAlwaysOnTop(true);
		setTitle("Create Group");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Placed 117 px right and 73 px down from the main application frame, which must exist at
		// this point.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 117,
				ServiceApp.getRuningServiceApp().getFrame().getY()
						+ 73, 568, 426);
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		groupNameField = new JTextField();

		groupNameField.setBounds(148, 112, 380, 32);
		contentPanel.add(groupNameField);
		groupNameField.setPreferredSize(new Dimension(6, 32));
		// Draws grey hint text in the empty field.
		groupNameField.setUI(new HintTextFieldUI("Please enter your first name",
				true, new Color(171, 173, 179),
				Constant.WATERMARK_FONT));
		groupNameField.setBorder(new LineBorder(new Color(171, 173, 179), 1,
				false));
		groupNameField.setForeground(SystemColor.windowBorder);
		groupNameField.setToolTipText("Please enter your first name");
		groupNameField.setFont(new Font("Dialog", Font.PLAIN, 13));
		// Border turns grey while the field has focus and goes back to the lighter colour when
		// focus is lost.
		groupNameField.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				groupNameField.setBorder(new LineBorder(new Color(171, 173,
						179), 1, false));
			}

			@Override
			public void focusGained(FocusEvent e) {
				groupNameField.setBorder(new LineBorder(Color.gray, 1, false));

			}
		});
		groupNameField.setColumns(10);
		addContactLable = new JLabel("Add Admins :");

		addContactLable.setBounds(42, 187, 102, 20);
		contentPanel.add(addContactLable);
		addContactLable.setForeground(new Color(51, 51, 51));
		addContactLable.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		JLabel groupNameLbl = new JLabel(" Group Name :");

		groupNameLbl.setBounds(42, 118, 102, 20);
		contentPanel.add(groupNameLbl);
		groupNameLbl.setForeground(new Color(51, 51, 51));
		groupNameLbl.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		scrollPane = new JScrollPane();
		scrollPane.setBounds(149, 160, 380, 79);
		scrollPane.setPreferredSize(new Dimension(380, 2));
		scrollPane.setBorder(new LineBorder(new Color(192, 192, 192)));

		addGroupPopuptextArea.setText("");
		scrollPane.setViewportView(addGroupPopuptextArea);

		contentPanel.add(scrollPane);
		addGroupPopuptextArea.setLineWrap(true);
		addGroupPopuptextArea.setWrapStyleWord(true);

		addGroupPopuptextArea.setUI(new HintTextAreaUI(
				"Enter Email e.g. someone@email.com", true, new Color(171, 173,
						179), Constant.WATERMARK_FONT));

		addGroupPopuptextArea.setForeground(Color.DARK_GRAY);

		addGroupPopuptextArea.setFont(new Font("Dialog", Font.PLAIN, 13));
		addGroupPopuptextArea.setToolTipText("Enter comma separated email addresses");

		addGroupPopuptextArea.setRows(2);

		// Shown only through its icons, set further down.
		saveBnt = new JButton("");
		saveBnt.addActionListener(new ActionListener() {
			@Override		
			public void actionPerformed(ActionEvent e) {
				// Checks run in order and stop at the first failure: empty name, fewer than 3 or
				// more than 30 trimmed characters, name rejected as a mail local part, private
				// group with no contacts, then no drive. Example: "ab" fails the 3-character rule.
				if (groupNameField.getText().trim().isEmpty()) {
					setErrors("Please enter a group name.");
					return;
				} else {
					if (groupNameField.getText().trim().length() < 3) {
						setError("Group name should be min 3 character");
						return;
					} else {
						if (groupNameField.getText().trim().length() > 30) {
							setError("Group name should be max 30 character");
							return;
						}
						// the group name must form a valid mail address local part
						if(!Validation.isValidEmail(groupNameField.getText().trim()+"@groups.example")){
							setErrors("Special character is not allowed in group name.");
							return;
						}
						// Only a private group needs contacts; a public group may be saved with an
						// empty email area.
						if (getRdbtnButtonPrivate().isSelected()
								&& addGroupPopuptextArea.getText().trim()
										.isEmpty()) {
							setErrors("Please enter group contact details.");
							return;
						} else {
							// Also removes the main window's processing indicator before showing
							// the error.
							if(null == getSelectedAccount()){
								ServiceApp.getRuningServiceApp().removeProcessing();
								setErrors("No SB drive is available");
								return;
							}
							// All spaces are removed, so "a@x, b@x" becomes "a@x,b@x".
							String emailComma = addGroupPopuptextArea.getText()
									.trim().replace(" ", "");
							// validate email in client side
							Map<String, UserContact> mapOfContacts = new HashMap<String, UserContact>();
							if (!StringUtils.isEmpty(emailComma)) {
								// The trailing comma left by suggestion inserts adds no empty
								// element, because split drops trailing empty strings.
								String[] emailSeprate = emailComma.split(",");
								for (String email : emailSeprate) {
									if (!Validation.isValidEmail(email)) {
										setErrors("Invalid '" + email + "'"
												+ " email address, enter a valid email address to proceed.");
										return;
									}
									UserContact uc = new UserContact();
									uc.setEmailID(email);
									mapOfContacts.put(email, uc);
								}
							}
							
							// The audit data is attached to this thread group, and the worker
							// thread is created inside it below.
							ThreadGroup group = new ThreadGroup("add_group");
							String userAction = null;
							if (rdbtnButtonPublic.isSelected()) {
								userAction = "BTN_SAVE_PRIVATE_GROUP";
							} else {
								userAction = "BTN_SAVE_PRIVATE_GROUP";
							}

							AuditHelper auditHelper = new AuditHelper(
									userAction,
									"ADD_GROUP");
							AuditHelper.setUserActions(group, auditHelper);
							
							UserGroup userGroup = new UserGroup();
							if (!descriptionArea.getText().isEmpty()) {
								userGroup.setDescription(descriptionArea
										.getText());
							}

							userGroup.setOption("ADD_GROUP");
							// Public starts selected and both buttons share a ButtonGroup, so
							// through the UI one of them is always selected.
							if (getRdbtnButtonPrivate().isSelected()) {
								userGroup.setGroupType("PRIVATE");
							} else if (getRdbtnButtonPublic().isSelected()) {
								userGroup.setGroupType("PUBLIC");
							}
							// The owner is the email of the configured local user.
							userGroup.setOwnerId(ConfigFile.getConfigFile(false)
									.getEmailID());
							userGroup.setGroupName(groupNameField.getText()
									.trim());
							userGroup.setDescription(descriptionArea.getText());
							userGroup.setDriveId(getSelectedAccount().getId());
							userGroup.setUserContacts(new ArrayList<UserContact>(
									mapOfContacts.values()));

							// The save runs on a background thread, so the handler returns at
							// once; removeError clears the message right after the start, not
							// after the save finishes.
							AddGroupThread userGroupThread = new AddGroupThread();
							userGroupThread.setIug(userGroup, addGroupPopup);
							Thread thread = new Thread(group, userGroupThread);
							thread.start();

							removeError();
						}
					}
				}
			}
		});

		addGroupPopuptextArea.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
				// Typed capitals are turned to lower case before insertion; pasted text is not
				// changed.
				char keyChar = e.getKeyChar();
				if (Character.isUpperCase(keyChar)) {
					e.setKeyChar(Character.toLowerCase(keyChar));
				}

				emails = addGroupPopuptextArea.getText();
				listText.add(emails);

				// When Enter inserts a suggestion, the key event is consumed and, on the event
				// queue, the single character before the caret position read here is deleted.
				if (e.getKeyChar() == KeyEvent.VK_ENTER && suggestion != null) {
					if (suggestion.insertSelection()) {
						e.consume();
						final int position = addGroupPopuptextArea
								.getCaretPosition();
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								try {
									addGroupPopuptextArea.getDocument().remove(
											position - 1, 1);
								} catch (BadLocationException e) {
									log.error(e.getMessage());
									e.printStackTrace();
								}
							}
						});
					}
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {

				// Arrows move the popup selection; a letter or digit reopens the popup. While a
				// panel exists, any other key such as a comma or space also rebuilds it, and an
				// empty word then leaves it closed.
				if (e.getKeyCode() == KeyEvent.VK_DOWN && suggestion != null) {
					suggestion.moveDown();

				} else if (e.getKeyCode() == KeyEvent.VK_UP
						&& suggestion != null) {
					suggestion.moveUp();
				} else if (Character.isLetterOrDigit(e.getKeyChar())) {
					showSuggestionLater();
				} else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE
						|| suggestion != null) {
					showSuggestionLater();
				} else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
					hideSuggestion();
				} else if (Character.isWhitespace(e.getKeyChar())) {
					hideSuggestion();
				}
			}

			@Override
			public void keyPressed(KeyEvent e) {

				// Tab moves focus instead of typing a tab; with any modifier, such as Shift, it
				// moves backward. The popup is closed either way.
				if (e.getKeyCode() == KeyEvent.VK_TAB) {
					if (e.getModifiers() > 0) {
						addGroupPopuptextArea.transferFocusBackward();
						hideSuggestion();
					} else {
						addGroupPopuptextArea.transferFocus();
						hideSuggestion();
					}
					e.consume();
				}
			}
		});

		saveBnt.setBounds(382, 351, 73, 32);
		contentPanel.add(saveBnt);
		saveBnt.setMargin(new Insets(0, 14, 0, 14));
		saveBnt.setPreferredSize(new Dimension(45, 40));
		// Icons are loaded from the classpath root through AddGroups' class loader.
		saveBnt.setRolloverIcon(new ImageIcon(AddGroups.class
				.getResource("/images/save2.jpg")));
		saveBnt.setDisabledIcon(new ImageIcon(AddGroups.class
				.getResource("/images/save2.jpg")));
		saveBnt.setIcon(new ImageIcon(AddGroups.class
				.getResource("/images/save1.jpg")));
		saveBnt.setFocusable(false);
		saveBnt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		saveBnt.setToolTipText("Save");

		btncancel = new JButton("Cancel");
		// Closes the window, the same as the title bar close, because of DISPOSE_ON_CLOSE.
		btncancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		btncancel.setBounds(459, 352, 93, 32);
		contentPanel.add(btncancel);

		btncancel.setForeground(new Color(67, 154, 234));
		btncancel.setFocusable(false);
		btncancel.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		btncancel.setOpaque(false);
		btncancel.setContentAreaFilled(false);
		btncancel.setBorder(null);
		btncancel.setBorderPainted(false);
		btncancel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btncancel.setIcon(null);
		btncancel.setToolTipText("Cancel");
		btncancel.setFocusable(false);
		
        rdbtnButtonPrivate = new JRadioButton("Private");
		// Clicking Private relabels the email area as contacts; clicking Public switches it back
		// to admins.
		rdbtnButtonPrivate.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
			  getAddContactLable().setText("Add Contacts :");
	          getAddContactLable().setToolTipText("Add Contacts");
			}
		});
		rdbtnButtonPrivate.setOpaque(false);
		rdbtnButtonPrivate.setFont(Constant.SMALL_FONT);
		rdbtnButtonPrivate.setFocusable(false);
		rdbtnButtonPrivate.setBounds(218, 40, 84, 23);
		rdbtnButtonPrivate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});
		contentPanel.add(rdbtnButtonPrivate);

		rdbtnButtonPublic = new JRadioButton("Public");
		rdbtnButtonPublic.setSelected(true);
		rdbtnButtonPublic.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				getAddContactLable().setText("Add Admins :");
				getAddContactLable().setToolTipText("People who can upload files in this group");
			}
		});
		rdbtnButtonPublic.setOpaque(false);
		rdbtnButtonPublic.setFont(Constant.SMALL_FONT);
		rdbtnButtonPublic.setBounds(144, 40, 77, 23);
		rdbtnButtonPublic.setFocusable(false);
		rdbtnButtonPublic.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
			}
		});

		contentPanel.add(rdbtnButtonPublic);

		// Makes the two radio buttons mutually exclusive.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(rdbtnButtonPrivate);
		buttonGroup.add(rdbtnButtonPublic);
		JLabel groupTypeLabel = new JLabel("Group Type :");
		groupTypeLabel.setBounds(53, 39, 93, 26);
		groupTypeLabel.setForeground(new Color(51, 51, 51));
		groupTypeLabel.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		contentPanel.add(groupTypeLabel);

		descriptionArea = new JTextArea();

		descriptionArea.setWrapStyleWord(true);

		descriptionArea.setUI(new HintTextAreaUI("Enter Group Description",
				true, new Color(171, 173, 179),
				Constant.WATERMARK_FONT));
		descriptionArea.setForeground(Color.DARK_GRAY);
		descriptionArea.setFont(new Font("Dialog", Font.PLAIN, 13));
		descriptionArea.setBorder(null);
		descriptionArea.setToolTipText("Group Description");

		descriptionArea.setRows(2);
		descriptionArea.setBounds(117, 201, 380, 79);
		JScrollPane descriptionScroll = new JScrollPane(descriptionArea);
		descriptionScroll.setBorder(new LineBorder(new Color(192, 192, 192)));
		descriptionScroll.setBounds(148, 255, 380, 81);
		descriptionScroll.setViewportView(descriptionArea);
		scrollPane.setPreferredSize(new Dimension(380, 2));

		contentPanel.add(descriptionScroll);

		JLabel desLabel = new JLabel("Group Description :");
		desLabel.setBounds(13, 275, 138, 23);
		desLabel.setForeground(new Color(51, 51, 51));
		desLabel.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		contentPanel.add(desLabel);
		
		// Centred strip at the top holding the error icon and message, both hidden until setError.
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setBounds(0, 0, 552, 23);
		contentPanel.add(panel);
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		errorIcon = new JLabel("");
		errorIcon.setIcon(new ImageIcon(AddGroupPopup.class
				.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		panel.add(errorIcon);

		errorMessage = new JLabel("Error message");
		errorMessage.setVisible(false);
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		panel.add(errorMessage);
		
		lblSelectDrive = new JLabel("Select Drive :");
		lblSelectDrive.setForeground(new Color(51, 51, 51));
		lblSelectDrive.setFont(null);
		lblSelectDrive.setForeground(new Color(51, 51, 51));
		lblSelectDrive.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblSelectDrive.setBounds(54, 74, 102, 20);
		lblSelectDrive.setVisible(false);
		contentPanel.add(lblSelectDrive);
		
		// Item events arrive for both the old and new items, but each reads the current selection,
		// so selectedAccount ends up as the current item's account; items without an account are
		// ignored.
		driveListComboBox = new JComboBox();
		driveListComboBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				JComboBox comboBox = (JComboBox) e.getSource();
				Item item = (Item) comboBox.getSelectedItem();
				if (null != item && null != item.getUa()) {
					UserAccount account = item.getUa();
					comboBox.setToolTipText(account.getEmailID());
					setSelectedAccount(account);
				}
			}
		});
		
		driveListComboBox.setBackground(Color.LIGHT_GRAY);
		driveListComboBox.setOpaque(false);
		driveListComboBox.setFont(Constant.WATERMARK_FONT);
		driveListComboBox.setPreferredSize(new Dimension(28, 32));
		driveListComboBox.setVisible(false);
		driveListComboBox.setBounds(150, 72, 290, 27);
		driveListComboBox.setFocusable(false);
		contentPanel.add(driveListComboBox);
		// Runs after the listener is attached, so any selection change made while filling the box
		// reaches setSelectedAccount.
		addDrivesIncomboBox(); // method to add all the drives in combo box.
		
		JScrollPane borderedScroll;
		borderedScroll = new JScrollPane();
		borderedScroll.setBorder(new LineBorder(new Color(192, 192, 192)));

	}
	
	/**
	 * Adds every account whose drive type is "SBDRIVE"; the box and its label are shown only once
	 * a second such account is found. Example: SBDRIVE, OTHER, SBDRIVE adds two and shows the box;
	 * a single drive is added but the box stays hidden.
	 */
	public void addDrivesIncomboBox() {
		List<UserAccount>  accounts = ObvoRiaContext.getSBContext().getAccounts();
					
		int sbDrive = 0;
		if(null != accounts) {
			for (UserAccount userAccount : accounts) {
				if("SBDRIVE".equals(userAccount.getDriveType())) {
					sbDrive++;
					AddSpace.getAddSpace().addAccount(driveListComboBox, userAccount);
					 if(sbDrive >= 2) {
								driveListComboBox.setVisible(true);
								lblSelectDrive.setVisible(true);	
					 }
				}
			}

		}
	}

	
	/**
	 * Shows the icon and message together and changes the message font to messageFont.
	 */
	public void setError(String msg) {
		errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}

	
	/**
	 * Hides both parts but keeps the old text, which the next setError overwrites.
	 */
	public void removeError() {
		errorIcon.setVisible(false);
		errorMessage.setVisible(false);

	}

	
	/**
	 * Same as setError; the save handler uses both names.
	 */
	public void setErrors(String msg) {
		setError(msg);
	}

}
