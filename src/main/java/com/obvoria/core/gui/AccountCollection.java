/*
 * Keeps a scrollable, vertically stacked list of account rows, one per drive type and email pair,
 * and updates the map and the visual box together on each add, remove or clear. Rows are stored
 * under the key driveType + "_" + emailID, so a second add with the same pair is refused. After
 * each change the scroll pane's height is recomputed from the row count, so up to six rows show
 * without a scroll bar. The constructor publishes the instance through a static field so other
 * code can reach it.
 */
package com.obvoria.core.gui;

import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.utils.OSDetector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.MatteBorder;

/**
 * 
 * Account collection that holds the map of user accounts 
 *
 */
public class AccountCollection extends JPanel {

	private static final long serialVersionUID = 5046248212036693306L;
	private Box verticalBox ;
	/**
	 * Set by the constructor, so it holds the most recently constructed instance, or null before
	 * any has been built.
	 */
	public static AccountCollection accountCollection;
	private JScrollPane  scrollPane;

	private Map<String,AccountRow> accounts = new HashMap<String, AccountRow>();

	public static AccountCollection getAccountCollection(){
		return accountCollection;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public Map<String, AccountRow> getAccounts() {
		return accounts;
	}

	public Box getVerticalBox() {
		return verticalBox;
	}
	/**
	 * Leaves the scroll pane at its last computed height until the next addAccountRow resizes it.
	 */
	public void clearAccountCollection(){
		accounts.clear();
		verticalBox.removeAll();
		verticalBox.repaint();
		verticalBox.revalidate();
	}

	public AccountCollection(){
		
		this.setOpaque(false);
		this.setLayout(null);
		accountCollection = this;
		this.setBorder(null);

		this.setBackground(Color.WHITE);
		this.setAlignmentY(Component.TOP_ALIGNMENT);
		this.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		scrollPane = new JScrollPane();
		scrollPane.setBounds(0, 0, 540, 25);
		if (OSDetector.isMac()) {
			scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.LIGHT_GRAY));
		} else {
			scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.controlHighlight));
		}

		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setOpaque(false);
		scrollPane.setPreferredSize(new Dimension(540, 45));
		scrollPane.getViewport().setOpaque(false);
		this.add(scrollPane);
		verticalBox = Box.createVerticalBox();
		verticalBox.setAlignmentX(Component.CENTER_ALIGNMENT);
		scrollPane.setViewportView(verticalBox);
	}
	/**
	 * Returns null and adds nothing when the key is already present; new rows are inserted at
	 * index 0, so the latest row appears at the top.
	 */
	public AccountRow addAccountRow(UserAccount account,List<UserAccount> accts) {
		if (accounts.containsKey(account.getDriveType() + "_" + account.getEmailID())) {
			return null;
		}
		AccountRow cr = new AccountRow(account,accts);
		verticalBox.add(cr,0);

		accounts.put(account.getDriveType() + "_" + account.getEmailID(), cr);
		
		reDesignGrid(accounts.size());
		
		return cr;
	}
	
	/**
	 * Height comes from accounts.size(): 0 rows gives 32, 1 gives 25*2+7 = 57, 2 gives 100, 3
	 * gives 158, 4 gives 193, 5 gives 265 and 6 gives 40*7+25 = 305, all without a vertical scroll
	 * bar. Seven or more rows fix the height at 320 with the bar always shown. The current width
	 * is kept.
	 */
	private void reDesignGrid(int rowCount) {
		int width = scrollPane.getWidth();

		if (accounts.size() < 7) {
			if(accounts.size()<2){
				scrollPane.setSize(width, 25 * (accounts.size()+1)+7);
			}else if(accounts.size()>=2 && accounts.size()<3){	
				scrollPane.setSize(width, 30 * (accounts.size()+1)+10);
			}else if(accounts.size()>=3 && accounts.size()<5){	
				scrollPane.setSize(width, 35 * (accounts.size()+1)+18);
			}else if(accounts.size()>=5 && accounts.size()<7){	
				scrollPane.setSize(width, 40 * (accounts.size()+1)+25);
			}else if(accounts.size()>=7 && accounts.size()<8){
				scrollPane.setSize(width, 41 * (accounts.size()+1)+25);
			}
			
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		} else {
			scrollPane.setSize(width, 320);
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
	}
	public void repaintAccountRowGrid(){
		verticalBox.repaint();
		verticalBox.revalidate();
	}
	/**
	 * The argument is the driveType_emailID map key. Returns null if the key is absent. The pane
	 * is resized only when 1 to 5 rows remain, using the same heights as reDesignGrid.
	 */
	public AccountRow removeAccountRow(String accountKey) {
		AccountRow cr = null;
		if (accounts.containsKey(accountKey)) {
			cr = accounts.remove(accountKey);
			
			verticalBox.remove(cr);
			verticalBox.repaint();
			verticalBox.revalidate();
			if(accounts.size()<6 && accounts.size()>0){
				reDesignGrid(accounts.size());
				scrollPane.repaint();
				scrollPane.revalidate();
				
			}
		}
		return cr;
    }  
}
