/*
 * Keeps a vertical list of account rows inside a fixed-width scroll pane, one row per email ID,
 * and resizes the pane to fit them. addAccountRow and removeAccountRow change the map and the Box
 * together, then call reDesignGrid to set the pane height from the row count. The constructor also
 * publishes the instance through the static field, so the last one built is the one that other
 * code reaches.
 */
package com.obvoria.core.gui;

import com.obvoria.core.network.user.UserAccount;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

public class AllAccountCollection extends JPanel {

	private static final long serialVersionUID = 5046248212036693306L;
	private Box verticalBox;
	public static AllAccountCollection allAccountCollection;

	private static Logger log = Logger.getLogger(AllAccountCollection.class);
	
	private JScrollPane scrollPane;
	
	/**
	 * Keyed by email ID. The key decides whether a new row is a duplicate, and the map's size
	 * drives the pane height.
	 */
	private Map<String,AllAccountGrid> accounts = new HashMap<String, AllAccountGrid>();
	
	public Map<String,AllAccountGrid> getAccounts(){
		return accounts;
	}
		
	public Box getVerticalBox() {
		return verticalBox;
	}

	/**
	 * Empties the rows and the map but leaves the scroll pane at its current size.
	 */
	public void clearAllAccountCollection(){
			accounts.clear();
		verticalBox.removeAll();
			verticalBox.repaint();
			verticalBox.revalidate();			
	}
	
	public AllAccountCollection() {
		
		setOpaque(false);
		// With a null layout, the scroll pane is placed only by its bounds, so every height change
		// goes through setSize.
		setLayout(null);
		
		allAccountCollection = this;
		
		setBorder(null);		
		setBackground(Color.WHITE);
		setAlignmentY(0.0f);
		setAlignmentX(0.0f);
		
		scrollPane = new JScrollPane();
		scrollPane.setBounds(0, 0, 540, 45);
		scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.controlHighlight));
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setOpaque(false);
		scrollPane.setPreferredSize(new Dimension(540,45));
		scrollPane.getViewport().setOpaque(false);
		add(scrollPane);

		verticalBox = Box.createVerticalBox();
		verticalBox.setAlignmentX(Component.CENTER_ALIGNMENT);
		scrollPane.setViewportView(verticalBox);
	}
	
	public AllAccountGrid addAccountRow(UserAccount account,List<UserAccount> accts) {
		// A second row for the same email ID is refused, and the caller gets null instead of a
		// row.
		if(accounts.containsKey(account.getEmailID()))
			return null;
		final AllAccountGrid cr = new AllAccountGrid(account,accts);		
		verticalBox.add(cr); 
		accounts.put(account.getEmailID(),cr);
		reDesignGrid(accounts.size());
		return cr; 
	}
	
	private void reDesignGrid(int rowCount){

		// Height grows with the count. For example, 1 row gives 25*2+7=57, 2 rows give 30*3+10=100
		// and 5 rows give 38*6+20=248. From 6 rows on, the height stays at 277 and the vertical
		// scrollbar is always shown.
		if(accounts.size() < 6){
			
			if(accounts.size()< 2){				
				scrollPane.setSize(540, (25*(accounts.size()+1))+7);
				  
			}else if(accounts.size() >= 2 && accounts.size()< 3){				
				scrollPane.setSize(540, (30*(accounts.size()+1))+10);
			}else if(accounts.size() >= 3 && accounts.size()< 6){				
				scrollPane.setSize(540, (38*(accounts.size()+1))+20);
			}else if(accounts.size() <  7){				
				scrollPane.setSize(540, (42*(accounts.size()+1))+25);
			}
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);	
		}else{
			scrollPane.setSize(540, 277); //visible 6
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);	
		}
		
	}
	
	public void repaintAccountRowGrid(){
		verticalBox.repaint();
		verticalBox.revalidate();
	}
	
	public AllAccountGrid removeAccountRow(String emailID)
	{
		AllAccountGrid cr = null;
		if(accounts.containsKey(emailID)){
			cr =accounts.remove(emailID);
			verticalBox.remove(cr);
			verticalBox.repaint();
			verticalBox.revalidate();
			// Resizes only while 1 to 5 rows remain. With 0 rows, or with 6 or more, the pane
			// keeps its last size.
			if(accounts.size() < 6 && accounts.size() > 0){			
				reDesignGrid(accounts.size());
				scrollPane.repaint();
				scrollPane.revalidate();
			}			
		}
		return cr;
	}
}
