/*
 * Shows a modal dialog where the user types comma-separated email addresses, with a popup that
 * suggests addresses used before as they type. Stored addresses are read once, when the class
 * loads, from a per-account text file of comma-separated entries, and Suggestion.writeDataToFile
 * appends new ones to that file. A key release in the text area may call showSuggestionLater,
 * which finds the fragment before the caret and builds a Suggestion popup. Arrow keys then move
 * its selection, and Enter or a click completes the fragment. The Send button checks each typed
 * address and reports the first invalid one in the error panel.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.utils.Validation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;

import org.apache.log4j.Logger;

/**
 * Dialog Box Window where email recipients can be added to SEND a file to 
 */	
public class Others extends JDialog{

	private static final long serialVersionUID = -771056333494122286L;
	private static Logger log = Logger.getLogger(Others.class);
	/**
	 * Snapshot of the whole text-area content, appended on every typed key.
	 */
	private ArrayList<String> listText = new ArrayList<String>();
	/**
	 * Shared by writeDataToFile, which reassigns both on every call.
	 */
	private File wFile = null;
	private BufferedWriter bufWriter = null;
	/* Default data path */
	private static String path = Constant.DIRECTORY_PATH_DATA;
	/**
	 * Latest text-area content prefixed with testTxt, rebuilt in keyTyped.
	 */
	String emails = "";
	/**
	 * Popup currently on screen, or null; the key handlers and hideSuggestion check it before use.
	 */
	private Suggestion suggestion;
	private String testTxt = "";
	/**
	 * Candidates for the popup being built; cleared at the start of each createSuggestionList.
	 */
	private List<String> listObjects = new ArrayList<String>();
	/* Previously entered email ids, read from the suggestion file */
	private static List<String> objects = readAllObjects();
	/**
	 * Addresses handed to check; it grows across calls and is replaced by its de-duplicated copy
	 * in matchingMails.
	 */
	private List<String> listValidMails = new ArrayList<String>();
					
	/**
	 * Helper suggestion object, allowing to add new items
	 */
	private class Suggestion
	{
		/** The suggestion list */
		private JList list;

		/** The popup window */
		private JPopupMenu popupMenu;

		/** What are user is currently writing */
		private String subWord;

		/** Position of the last edit */
		private int insertionPosition;
		
		/**
		 * Addresses found not yet stored, in the order they were written to the file.
		 */
		public List<String> newEmails = new ArrayList<String>();
		boolean alreadyStored = false;
		
		/**
		 * Builds the candidate list for the fragment and shows the popup under the caret. When
		 * nothing matches, list stays null and the popup is never shown, which showSuggestion
		 * detects through the list field.
		 */
		public Suggestion(JTextArea textarea, int position, String subWord, Point location)
		{
			this.insertionPosition = position;
			this.subWord = subWord;

			popupMenu = new JPopupMenu();
			popupMenu.removeAll();
			popupMenu.setOpaque(true);
			popupMenu.setBorder(null);

			list = createSuggestionList(position, subWord);
			if (list == null)
				return;
			popupMenu.add(list, BorderLayout.CENTER);


			// Coordinates are relative to textArea: x comes from the caret rectangle, and y is the
			// caret top shifted down by textArea.getBaseline(0, 0).
			popupMenu.show(textArea, location.x, textArea.getBaseline(0, 0) + location.y);
		}
		
		/* Collects the entered email ids and stores the new ones */
		public void check(String[] emails){
			for (String str : emails){
				listValidMails.add(str);
			}
			matchingMails();
		}
		
		public void matchingMails(){
			Collections.sort(objects);
			Collections.sort(listValidMails);
			listValidMails = renmoveDuplicateEmails();
			for (String str : listValidMails){
				// Reset for each address; the inner loop keeps scanning even after a match.
				alreadyStored = false;
				for (String str1 : objects){
					if (str1.equals(str))
						alreadyStored = true; 
				}
				
				if (!alreadyStored){
					newEmails.add(str);
					this.writeDataToFile(str);
					try {
						Thread.sleep(10);
					} catch (Exception e) {
						log.error(e.getMessage());
						e.printStackTrace();
					}
				}
			}
		}
		
		/**
		 * This method will remove any duplicate email address
		 * */
		public List<String> renmoveDuplicateEmails(){
			List<String> removeDuplicate = new ArrayList<String>();
			List<String> originalList = new ArrayList<String>();
			for(String mail:listValidMails){
				if(removeDuplicate.isEmpty()){
					removeDuplicate.add(mail);
				}
				else{
					boolean flag = false;
					for(String original:originalList){
						if(original.equalsIgnoreCase(mail))
							flag = true;
					}
					if(!flag){
						removeDuplicate.add(mail);
					}
				}
					
				// The copy is refreshed after every address, so the returned originalList ends up
				// equal to removeDuplicate.
				originalList.clear();
				for(String remove:removeDuplicate){
					originalList.add(remove);
				}
			}
			return originalList;
		}
		

		/** Hide the popup list window */
		public void hide()
		{
			this.popupMenu.setVisible(false);
			// Only the current popup clears the field, so hiding an older instance cannot drop a
			// newer one.
			if (suggestion == this)
				suggestion = null;
		}

		private JList createSuggestionList(int position, String subWord)
		{
			listObjects.clear();
			/** Break down the entered email id by using comma separator */
			String[] subwords = subWord.split(",");
			subWord = subwords[subwords.length - 1];
			this.subWord = subWord;
			boolean noMatch = true;
			for (String string : objects)
			{
				if (string.toLowerCase().startsWith(subWord) || string.toUpperCase().startsWith(subWord))
				{
					addToPopUpList(string);
					noMatch = false;
				}
			}

			// Returning null tells the constructor not to show the popup.
			if (noMatch)
			{
				listObjects.clear();
				return null;
			}

			Object[] data2 = listObjects.toArray();
			JList list = new JList(data2);
			
			/** allowing single item selection in the JList */
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			list.setFont(new Font("LucidaSans", Font.PLAIN, 12));
			// The first candidate is preselected so Enter completes it without using the arrows.
			list.setSelectedIndex(0);
			list.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					// A single click completes the fragment immediately.
					if (e.getClickCount() == 1)
						insertSelection();
				}
			});

			return list;
		}

		/**
		 * Appends str unless an exactly equal string is already queued, keeping first-seen order.
		 */
		public void addToPopUpList(String str){

			ArrayList<String> list = new ArrayList<String>();

			if(listObjects.size() == 0)
				listObjects.add(str);

			else if(listObjects.size() > 0){
				boolean flag = true;

				for(String string:listObjects){
					if(string.equals(str))
						flag = false;
				}
				if(flag){
					//Now add that object to the popup list
					listObjects.add(str);
				}
			}
		}

		/**
		 * Appends data plus a trailing comma to the account's suggestion file in UTF-8, creating
		 * the file when missing. The path is the data directory, SUGGESTION_FILE_NAME and the
		 * account email from ConfigFile, ending in .txt, the same path readAllObjects reads.
		 * IOExceptions are logged, not thrown.
		 */
		public void writeDataToFile(String data) {
			IConfigFile config = ConfigFile.getConfigFile(false);
			try {
				wFile = new File(Constant.DIRECTORY_PATH_DATA + Constant.SUGGESTION_FILE_NAME + config.getEmailID() + ".txt");
				if (!wFile.exists())
					wFile.createNewFile();
				// The true flag opens the file in append mode, so earlier entries stay and the
				// file keeps the comma-separated form splitByComma expects.
				OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(wFile, true), "UTF-8");
				bufWriter = new BufferedWriter(writer);
				if(wFile.length() != -1)
					bufWriter.write(data + ",");

			}catch(IOException e){
				log.error(e.getMessage());
				e.printStackTrace();
			}finally {
				// Flushing and closing in finally pushes the buffered text to disk on each call.
				try {
					bufWriter.flush();
					bufWriter.close();
				} catch (IOException e) {
					log.error(e.getMessage());
					e.printStackTrace();
				}
			}
		}

		/** Use to replace the partially written word with the selected word */
		public boolean insertSelection()
		{
			if (list.getSelectedValue() != null)
			{
				try
				{
					//Insert the selected suggestion into the textarea before hiding the suggestion frame.
					String selectedSuggestion = ((String) list.getSelectedValue()).substring(subWord.length());
					
					textArea.getDocument().insertString(insertionPosition, selectedSuggestion + ",", null);
					hideSuggestion();
					return true;
				}
				catch (BadLocationException e1)
				{
					log.error(e1.getMessage());
					hideSuggestion();
				}
			}
			return false;
		}

		public void moveUp()
		{
			// Clamped at the first item, so Up on index 0 stays at 0.
			int index = Math.max(list.getSelectedIndex() - 1, 0);
			selectIndex(index);
		}

		public void moveDown()
		{
			// Clamped at the last item: with 3 candidates at index 2, min(3, 2) keeps 2.
			int index = Math.min(list.getSelectedIndex() + 1, list.getModel().getSize() - 1);
			selectIndex(index);
		}

		private void selectIndex(final int index)
		{
			// The caret is captured before the list selection changes and restored on a later
			// event-queue turn, so navigating the popup leaves the typing position where it was.
			final int position = textArea.getCaretPosition();
			list.setSelectedIndex(index);
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					textArea.setCaretPosition(position);
				}
			});
		}

	}

	/** 
	 * This method will read all the previous email id entered by the user from the data file.
	 * */
	public static List<String> readAllObjects() {
		// Creates the data directory if missing, reads the whole suggestion file as UTF-8
		// characters and hands the text to splitByComma. A missing or unreadable file is logged,
		// and whatever was read so far, possibly nothing, is still split.
		File tempDir = new File(Constant.DIRECTORY_PATH_DATA);
		if (!tempDir.exists())
			tempDir.mkdir();
		File file = new File(Constant.DIRECTORY_PATH_DATA + Constant.SUGGESTION_FILE_NAME + ConfigFile.getConfigFile(false).getEmailID() + ".txt");
		StringBuffer strContent = new StringBuffer("");
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(file);
			InputStreamReader reader = new InputStreamReader(fin, "UTF-8");
			int ch;
			// Read as UTF-8, the encoding writeDataToFile uses.
			while((ch = reader.read()) != -1)
				strContent.append((char)ch);
			fin.close();
		}catch (FileNotFoundException e) {
			log.error(e.getMessage());
			log.info("File " + file.getAbsolutePath()	+ " could not be found on filesystem");
		}catch (IOException ioe) {
			log.error(ioe.getMessage());
			log.info("Exception while reading the file");
		}
		return splitByComma(strContent);
	}

	/** 
	 * This method will read strings of email id from the file and save to the list after validating it 
	 * */
	public static List<String> splitByComma(StringBuffer strContent){

		// Keeps only pieces accepted by SendFile.newEmailValidation, so malformed entries are
		// dropped; String.split already removes the trailing empty piece left by the last comma.
		List<String> readObjectList = new ArrayList<String>();
		String str = new String(strContent);

		/* breaking down string to read each email individually */
		String str1[] = str.split(",");
		for(String strs:str1){
			if(SendFile.newEmailValidation(strs)){
				readObjectList.add(strs);
			}
		}
		return readObjectList;
	}

	/**
	 * This method will validate the email ID entered by the user 
	 * */
	public static boolean newEmailValidation(String newWord) {
		return Validation.isValidEmail(newWord);
	}

	protected void showSuggestionLater()
	{
		// Deferred to a later event-queue turn, after the current key event has been handled,
		// before the caret and text are read.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				showSuggestion();
			}
		});
	}

	protected void showSuggestion()
	{
		// Any previous popup is hidden first so at most one is on screen.
		hideSuggestion();

		final Point location;
		int position = textArea.getCaretPosition();

		try
		{
			location = textArea.modelToView(position).getLocation();
		}
		catch (BadLocationException e2)
		{
			log.error(e2.getMessage());
			e2.printStackTrace();
			return;
		}

		String text = textArea.getText();
		int start = Math.max(0, position - 1);
		while (start > 0)
		{
			final char c = text.charAt(start);
			if (Character.isWhitespace(c))
			{
				start++;
				break;
			}
			start--;
		}
		if (start > position)
			return;

		String subWord = text.substring(start, position);
		// A caret right after whitespace yields an empty fragment, and no popup is built.
		if (subWord.length() < 1)
			return;

		suggestion = new Suggestion(textArea, position, subWord, location);
		// The constructor leaves list null when nothing matched; the field is cleared so the key
		// handlers treat it as no popup.
		if (suggestion.list == null)
			suggestion = null;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Focus is requested back for the text area after the popup is shown so typing
				// continues there.
				textArea.requestFocusInWindow();
			}
		});

	}

	/** Hides the popup suggestion frame */
	public void hideSuggestion()
	{
		if (suggestion != null)
			suggestion.hide();
	}

	
	/****************************ALL VARIABLES**************************************/
	private final JPanel contentPanel = new JPanel();
	private JButton sendBtn;
	public JTextArea textArea = new JTextArea();
	
	private JLabel message;
	private JLabel errorMessage;
	private static Font messageFont = new Font("Segoe UI",Font.PLAIN, 12);
	
	private JPanel errorPanel;
	private JLabel errorIcon;
	
	/**
	 * Return getErrorPanel panel, this panel will be used for setting errors
	 */
	public JPanel getErrorPanel() {
		return errorPanel;
	}

	/**
	 * Sets an error message in the getErrorPanel
	 * @param msg
	 */
	public void setError(String msg) {
		// The error and the success message are exclusive: each setter hides the other.
		removeMessage();

		errorIcon.setVisible(true);

		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}

	/**
	 * Removes an error message from the getErrorPanel
	 */
	public void removeError() {
		errorIcon.setVisible(false);
		errorMessage.setVisible(false);
	}

	public void setMessage(String msg) {
		removeError();	//remove any previous errors

		message.setFont(messageFont);
		message.setText(msg);
		message.setVisible(true);
	}

	/**
	 * Removes an message from the getErrorPanel
	 */
	public void removeMessage() {
		message.setVisible(false);
	}
	/**
   	 * Main method to run the Dialog standalone.
   	 */ 
   	public static void main(String[] args) {
   		try {
   			Others dialog = new Others();
   			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
   			dialog.setVisible(true);
   		} catch (Exception e) {
   			log.error(e.getMessage());
   			e.printStackTrace();
   		}
   	}
   	
   	/**
   	 * This method will get instance of this dialog box 
   	 * */
   	public static Others getOthers(){
   		// The dialog is modal, so setVisible blocks and this method returns only after the dialog
   		// is closed.
   		Others dialog = new Others();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
			return dialog;
   	}
   	
	/**
	 * Initializes the UI parameters of the dialog
	 * */
	public Others() {
		try {
			// Set before any component is created so every widget below uses the system look and
			// feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
	
		setResizable(false);
		setAlwaysOnTop(true);
		setModal(true);
		setBounds(100, 100, 414, 138);
		setTitle("ObvoRia");
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Null layout: every component is placed with fixed bounds, and setResizable(false) above
		// keeps them fitting the 414x138 window.
		contentPanel.setLayout(null);
		
		/** Error Panel */
		errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setBounds(0,0,570,24);
		errorPanel.setLayout(null);
		contentPanel.add(errorPanel);

		//Error and Message Icon goes here
		errorIcon = new JLabel("errorIcon");
		errorIcon.setBounds(3, 1, 20, 22);
		errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);
		
		/* Success Message */
		message = new JLabel("Uploaded successfully...");
		message.setVisible(false);
		message.setForeground(Color.YELLOW);
		
		message.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		message.setBounds(171, 0, 374, 20);
		errorPanel.add(message);
		
		/* Error Message */
		errorMessage = new JLabel("Error connecting internet..");
		errorMessage.setVisible(false);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorMessage.setBounds(21, 2, 384, 20);
		errorPanel.add(errorMessage);
		
		JLabel toLabel = new JLabel("To :");
		toLabel.setForeground(new Color(51, 51, 51));
		toLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		toLabel.setBounds(7, 36, 28, 14);
		contentPanel.add(toLabel);
		sendBtn = new JButton("Send");
		sendBtn.setRolloverIcon(new ImageIcon(ForgotPassword.class.getResource("/images/send-btn2.png")));
		sendBtn.setDisabledIcon(new ImageIcon(ForgotPassword.class.getResource("/images/send-btn2.png")));
		sendBtn.setIcon(new ImageIcon(ForgotPassword.class.getResource("/images/send-btn1.png")));
		sendBtn.setFocusable(false);
		sendBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		sendBtn.setToolTipText("Send");
		sendBtn.setBounds(267, 71, 60, 32);
		
		sendBtn.setMargin(new Insets(2, 28, 2, 14));
		sendBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				String emailComma = textArea.getText().trim().replace(" ",""); 
				String[] emailSeprate = emailComma.split(",");
				for (String email : emailSeprate){
					if(!Validation.isValidEmail(email)){
						if(email.isEmpty())
							setErrors("Enter a valid email address  to share your files with");
						else{
							setErrors("Invalid '"  +  email + "' email address.");
						}
						return;
					}
				}	
			}
		});
		contentPanel.add(sendBtn);
		
		
		/** Cancel Button created to Close the ongoing dialog box
		* Button created with the tooltip "cancel" 
		**/
		final JButton cancelBtn = new JButton("Cancel");
		cancelBtn.setForeground(new Color(67, 154, 234));
		cancelBtn.setFocusable(false);
		cancelBtn.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		cancelBtn.setOpaque(false);
		cancelBtn.setContentAreaFilled(false);
		cancelBtn.setBorder(null);
		cancelBtn.setBorderPainted(false);
		cancelBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancelBtn.setIcon(null);
		cancelBtn.setToolTipText("Cancel");
		cancelBtn.setFocusable(false);
		cancelBtn.setBounds(337, 75, 65, 23);
		cancelBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		cancelBtn.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseExited(MouseEvent e)
			{
				cancelBtn.setForeground(new Color(67,154,234));
			}
			@Override
			public void mouseEntered(MouseEvent e)
			{
				cancelBtn.setForeground(new Color(41,121,212));
			}
		});
		contentPanel.add(cancelBtn);
		
		/* Scrollable text area */
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(40, 30, 350, 30);
		
		/** Boundary of the text area */
		scrollPane.setBorder(new LineBorder(new Color(192, 192, 192)));
	    // Both scroll bars are off, so with line wrap on, long input wraps inside the fixed
	    // 30-pixel-high viewport.
	    scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
	    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		contentPanel.add(scrollPane);
		textArea.setUI(new HintTextAreaUI("Enter comma separated email addresses", true, new Color(171, 173, 179), new Font("Segoe UI", Font.PLAIN, 13)));
		textArea.setForeground(Color.DARK_GRAY);
		textArea.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		textArea.setLineWrap(true);
		textArea.setToolTipText("Enter comma separated email addresses");
		textArea.setRows(1);
		scrollPane.setViewportView(textArea);
		textArea.addKeyListener(new KeyListener()
		{
			
			public void keyTyped(KeyEvent e)
			{
				// Key listeners run before the text area applies the key, so this snapshot does
				// not yet include the typed character.
				emails = textArea.getText();
				listText.add(emails);
				emails = testTxt + emails;
				
				// Enter with a popup open completes the fragment instead of starting a new line.
				// consume stops further handling of the typed key, and the deferred task deletes
				// the one character just before the caret as it stood right after the insertion.
				if(e.getKeyChar() == '\n' && suggestion != null)
				{
					if (suggestion.insertSelection())
					{
						e.consume();
						final int position = textArea.getCaretPosition();
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								try
								{
									textArea.getDocument().remove(position - 1, 1);
								}
								catch (BadLocationException e)
								{
									log.error(e.getMessage());
									e.printStackTrace();
								}
							}
						});
					}
				}
				
			}

			// Backspace, and any other key while a popup is open, falls through to the last branch
			// and rebuilds the popup for the shortened or changed fragment. With no popup, a
			// whitespace key hides suggestions.
			public void keyReleased(KeyEvent e)
			{
				// Arrow keys move the popup selection rather than the caret line.
				if (e.getKeyCode() == KeyEvent.VK_DOWN && suggestion != null)
				{
					suggestion.moveDown();
				}

				else if(e.getKeyCode() == KeyEvent.VK_UP && suggestion != null)
				{
					suggestion.moveUp();
				}

				else if(Character.isLetterOrDigit(e.getKeyChar()))
				{
					// Letters and digits refresh the popup for the new fragment.
					showSuggestionLater();
				}

				else if(e.getKeyCode() != KeyEvent.VK_BACK_SPACE && suggestion == null)
				{
					if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
					{
						hideSuggestion();
					}

					//Hide suggestions on white space
					else if (Character.isWhitespace(e.getKeyChar()))
						hideSuggestion();
				}

				else
					showSuggestionLater();
			}

			public void keyPressed(KeyEvent e)
			{
				// Tab moves focus instead of inserting a tab character; any modifier, such as
				// Shift, moves it backward.
				if (e.getKeyCode() == KeyEvent.VK_TAB)
				{
					if (e.getModifiers() > 0)
						textArea.transferFocusBackward();
					else
						textArea.transferFocus();
					e.consume();
				}
			}
		});
	}

	public void setErrors(String msg){
		setError(msg);
	}

}
