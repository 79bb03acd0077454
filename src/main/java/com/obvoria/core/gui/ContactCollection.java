/*
 * Keeps a panel of contact rows inside a scroll pane whose height grows with the number of rows,
 * and stores a comma-separated list of e-mail addresses in a data file. Rows enter through
 * addContactRow, which puts each new row at the top of the vertical box, indexes it by contact id,
 * then resizes the pane and records selected contacts. The file side is a pipeline: readFile loads
 * the text, splitAddressByComma breaks it into addresses, and addEmailsInMap turns them into a map
 * keyed and valued by the address, while registryContact rewrites the file from a map. The
 * constructor publishes the instance through a static field, so getContactCollection returns the
 * last panel built.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;
import com.obvoria.core.utils.WinRegistry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

public class ContactCollection extends JPanel {

	private static final long serialVersionUID = -5634017555761644671L;
	private static  Logger log = Logger.getLogger(ContactCollection.class);
	private Box verticalBox;
	/**
	 * Set by the constructor to the instance being built; each later construction replaces it.
	 */
	public static ContactCollection contactCollection ;
	private JScrollPane scrollPane;
	/**
	 * Rows keyed by contact id; adding an id already present replaces the map entry, but the older
	 * row stays in the vertical box.
	 */
	private Map<String, ContactRow> contacts = new HashMap<String, ContactRow>();
	private static Map<String, String> setEmailID = new HashMap<String, String>();
	
	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public Map<String, ContactRow> getContacts() {
		return contacts;
	}
	public Box getVerticalBox() {
		return verticalBox;
	}
	 
	 public static Map<String, String> getSetEmailID() {
			return setEmailID;
		}
	
	public static ContactCollection getContactCollection() {
		return contactCollection;
	}

	/**
	 * Unlike clear, leaves the scroll pane height and the repaint to the caller.
	 */
	public void clearContactCollection(){
	contacts.clear();
	verticalBox.removeAll();
	}
	public ContactCollection(){		
		this.setOpaque(false);
		// With a null layout, children keep the bounds set on them, which is why the scroll pane
		// and later resizes use setBounds and setSize directly.
		this.setLayout(null);
		contactCollection = this;
        this.setBorder(null);
        this.setBackground(Color.WHITE);       
        this.setAlignmentY(0.0f);
        this.setAlignmentX(0.0f);
        scrollPane = new JScrollPane();
    	// Starts one row tall; reDesignGrid, removeContactRow and clear change the height later
    	// while keeping this width.
    	scrollPane.setBounds(0, 0, 540, 25);
    	if (OSDetector.isMac()){
    		scrollPane.setBorder(new MatteBorder(1, 0, 0, 0,
    				SystemColor.LIGHT_GRAY));  
    	} else {
    		scrollPane.setBorder(new MatteBorder(1, 0, 0, 0,
    				SystemColor.controlHighlight));  
    	}   
        // Rows are stacked only vertically, so a horizontal bar is never shown.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setOpaque(false);
        scrollPane.setPreferredSize(new Dimension(540,25));
        scrollPane.getViewport().setOpaque(false);
        
        this.add(scrollPane);
        verticalBox=Box.createVerticalBox();
        verticalBox.setAlignmentX(Box.CENTER_ALIGNMENT);
	
        scrollPane.setViewportView(verticalBox);
	}
	
	/**
	 * Index 0 places the newest contact above earlier ones; the map entry must exist before
	 * reDesignGrid, because that method sizes the pane from the map's size.
	 */
	public ContactRow addContactRow(UserContact contact){	
		ContactRow cr = new ContactRow(contact);
		verticalBox.add(cr, 0);
        contacts.put(contact.getId(), cr);	 
        reDesignGrid(contact);
		return cr;
	}

	
	/**
	 * Creates the data directory and file if they are absent, then reads its content as UTF-8.
	 * Read errors are logged and whatever content was read is still parsed.
	 */
	public static Map<String, String> readFile() {
		File tempDir = new File(Constant.DIRECTORY_PATH_DATA);
		if (!tempDir.exists()) {
			tempDir.mkdir();
		}
		// Same path that registryContact appends to and deleteRegFile removes.
		File file = new File(Constant.DIRECTORY_PATH_DATA+"Registry_Records.txt");
		if(!file.exists()){
			try {
				 file.createNewFile();
				 log.info("Registry_Records.txt FIle Created successfully" );
			} catch (IOException e) {
				
				e.printStackTrace();
			}
		}
		StringBuffer strContent = new StringBuffer("");
		
		FileInputStream fin = null;
		try {
			// create FileInputStream object
			fin = new FileInputStream(file);

			InputStreamReader reader = new InputStreamReader(fin, "UTF-8");
			int ch;

			/*
			 * Reading content one character at a time
			 */
			while ((ch = reader.read()) != -1){
				strContent.append((char)ch);
			}
			
			/*
			 * close the file using close method
			 */
			fin.close();
			
		} catch(FileNotFoundException e) {
			log.error("File "+file.getAbsolutePath()+" could not be found on filesystem");
		 } catch(IOException ioe) {
			 log.error("Exception while reading the file"+ioe);
		 } 
		
		// An empty or unreadable file gives empty content, which splitAddressByComma turns into
		// null rather than an empty map.
		return splitAddressByComma(strContent);		

	}
	
	public static Map<String, String> splitAddressByComma(StringBuffer strContent){
		List<String> readAddressList = new ArrayList<String>();
		
		// Callers get null, not an empty map, for missing or empty content.
		if (strContent == null || strContent.length() == 0) return null;
		
		String str = new String(strContent);
		String[] strObjects=str.split(",");		

		for (String strs : strObjects) {				
			if (!StringUtils.isEmpty(strs)){						
				readAddressList.add(strs);
			  }
		 }
		
		return addEmailsInMap(readAddressList);
	}
	
	  /**
	   * Each entry is split on commas again and only its first piece is kept, as both key and
	   * value; entries from splitAddressByComma hold no comma, so the whole address survives. A
	   * null or empty list returns null, and repeated addresses collapse into one key.
	   */
	  public static Map<String, String> addEmailsInMap(List<String> entries) {
		 
		  Map<String, String> emails = new HashMap<String, String>();
		  if(entries != null &&  !(entries.size() == 0) ){
			  for (String keyValue : entries) {
				  if(keyValue == null){
					  continue;
				  }
				  String kv[] = keyValue.split(",");
				  emails.put(kv[0], kv[0]);  
			  }
			  return emails;
		  }
		return null;
		  
	  }
	/**
	 * Sets the scroll pane height from the row count, toggles the AddPeople "more" label, and
	 * records a selected contact for the context menu.
	 */
	private void reDesignGrid(UserContact contact) {
		SendFile.getSendFile();
		int width = scrollPane.getWidth();
		if(contacts.size() < 12){
			// Height is factor*(count+1)+padding, with a factor that grows with the count: 1 row
			// gives 15*2+4=34, 2 give 16*3+7=55, 4 give 21*5+10=115 and 11 give 26*12+14=326.
			if (contacts.size() < 2) 
				scrollPane .setSize(width, 15*(contacts.size()+1)+4);
			else if(contacts.size() >= 2 && contacts.size() < 3)
				scrollPane .setSize(width, 16*(contacts.size()+1)+7);
				else if(contacts.size() >= 3 && contacts.size() < 6)
					scrollPane .setSize(width, 21*(contacts.size()+1)+10);
				else if(contacts.size() >= 6 && contacts.size() < 9)
					scrollPane .setSize(width, 23*(contacts.size()+1)+13);
				else if(contacts.size() >= 9 && contacts.size() < 11)
					scrollPane .setSize(width, 25*(contacts.size()+1)+14);
				else if(contacts.size() >= 11)
					scrollPane .setSize(width, 26*(contacts.size()+1)+14);
			
			scrollPane.repaint();
	    	scrollPane.revalidate();
	    	// Up to 11 rows the pane is made tall enough to show them all, so no vertical bar is
	    	// used.
	    	scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
	    	
	    	if(AddPeople.getAddPeople() != null)
	    		AddPeople.getAddPeople().getLblMore().setVisible(false);	    	    	
		}else{
			// At 12 or more rows the more label is shown; at exactly 12 the height stays as the
			// previous call left it.
			if(AddPeople.getAddPeople() != null){
				AddPeople.getAddPeople().getLblMore().setVisible(true);
			}
		}
		
		if(contacts.size() > 12)
		{
			// Past 12 rows the height follows the frame height less 300 pixels instead of the row
			// count.
			scrollPane .setSize(width, SBFrame.getHeight().intValue()-300);
	    	scrollPane.repaint();
	    	scrollPane.revalidate();
	    	scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}
		// remember selected contacts by e-mail and register them in the context menu
		if(contact.getSelected()){
			// Keyed by e-mail, so a later selected contact with the same address replaces the
			// earlier one.
			ObvoRiaApp.getSuperMailIds().put(contact.getEmailID(), contact);
			if (OSDetector.isWindows() && OSDetector.getOs().contains("win")) {
				WinRegistry.addToContecxtMenu(contact);
			}
		}
	}
	
	
	
	/**
	 * Returns the addresses in fromApp that fromFile lacks, each mapped to itself; a null fromFile
	 * keeps every key of fromApp. For fromApp {a, b} and fromFile {b} the result is {a=a}.
	 */
	public Map<String, String> finalMapRegRemove(Map<String, String> fromApp, Map<String, String> fromFile){
		
		Map<String, String> finalRegMap = new HashMap<String, String>();
		Iterator<String> itr = fromApp.keySet().iterator();
			while (itr.hasNext()) {
				String emailKey = itr.next();
				if(fromFile == null){
					finalRegMap.put(emailKey, emailKey);	
				}
				if(fromFile != null){					
					if(!fromFile.containsKey(emailKey)){
						finalRegMap.put(emailKey, emailKey);	
					}
				}
					
				}
			
		return finalRegMap;
		
	}
	
	public void deleteRegFile (){
		//delete file
		File file = new File(Constant.DIRECTORY_PATH_DATA+"Registry_Records.txt");
		try {
			if(file.exists()){
				// Returns quietly whether or not the file was removed.
				file.delete(); 
			}
		} catch (Exception e) {
		}
		
	}
	
	public void registryContact(Map<String, String> email){
		
		// A null or empty map leaves the file untouched.
		if(email != null && !(email.size() == 0)){
			 deleteRegFile();//before adding delete it to ensure no duplicate results
			Iterator<String> itr = email.keySet().iterator();
			String emailID = null;
			
			while(itr.hasNext()){
				emailID = itr.next();

					File file = new File(Constant.DIRECTORY_PATH_DATA+"Registry_Records.txt");
					try {
						if(!file.exists()){
						 file.createNewFile();
						}// create if not exists
						
						OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file, true),"UTF-8");
						BufferedWriter bufWriter = new BufferedWriter(writer);
						if(file.length() != -1){
							bufWriter.write(emailID+",");
						}						
						bufWriter.flush();
						bufWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
		}
	}

	public void sortContactGrid(int totalCount) {
		// Sorting itself is done by TrayApp, which receives the row map, the box and this panel.
		TrayApp.sortContactsGrid(contacts,"User Email", true, verticalBox,this, totalCount);
		
	}

	public void repaintContactRowGrid() {
		// Refreshes only the row box; the scroll pane size is unchanged.
		verticalBox.repaint();
		verticalBox.revalidate();
	}

	/**
	 * Gathers the email address of each stored contact.
	 */
	public void addUserEmail() {
		// Iteration follows HashMap order, not the on-screen order of the rows.
		Iterator<Map.Entry<String, ContactRow>> entries = contacts.entrySet().iterator();
		List<String> userEmails = new ArrayList<String>();
		while (entries.hasNext()) {
			Map.Entry<String, ContactRow> entry = entries.next();
			 userEmails.add(entry.getValue().getContact().getEmailID());
		}
		
			// Hands the whole list to SendFile in one call.
			SendFile.addContact_Emails(userEmails);
	}

	/**
	 * An absent contact id changes nothing and returns null.
	 */
	public ContactRow removeContactRow(String contactId) {
		ContactRow cr = null;
		if(contacts.containsKey(contactId)){
			cr = contacts.remove(contactId);
			verticalBox.remove(cr);
			verticalBox.repaint();
			verticalBox.revalidate();
			// Only counts from 1 to 5 resize, at 25 pixels per row, so 3 rows give 75; removing
			// the last row or leaving 6 or more keeps the current height.
			if(contacts.size()<6 && contacts.size()>0)
			{
				scrollPane .setSize(scrollPane.getWidth(), 25*contacts.size());
		    	scrollPane.repaint();
		    	scrollPane.revalidate();
			}
				
		}
			
		return cr;
	}
	
	public void clear(){
		contacts.clear();
		verticalBox.removeAll();
		verticalBox.repaint();
		verticalBox.revalidate();
		// 30 pixels is the empty-state height, a little above the 25 the constructor starts with.
		scrollPane.setSize(scrollPane.getWidth(), 30);
    	scrollPane.repaint();
    	scrollPane.revalidate();
	}
 }
