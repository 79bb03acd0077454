/*
 * Builds one row of the account list: a selector icon, the account email, the user name, a quota
 * bar with used and total sizes, and two hidden action labels. Everything is laid out in the
 * constructor from the given account and the list of accounts. The hover listeners share the
 * rowColor and rowHoverColor fields to tint the row. The enabled states of the radio and the
 * labels, set at the end of the constructor, decide what a click on either label may open.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.utils.Validation;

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
import java.util.List;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

public class AllAccountGrid extends JPanel {
	private static final long serialVersionUID = -8462735041841814245L;
	private Box verticalBox_1;
	private JPanel panel_row;
	/**
	 * Read by the hover listener at each mouse event. The setter only assigns the field, so a new
	 * value shows on the next enter or exit rather than at once.
	 */
	public Color rowColor = Color.WHITE;	
	private static Logger log = Logger.getLogger(AllAccountGrid.class);
	
	public Color rowHoverColor = new Color(247, 251, 254);
	public Color rowSelectColor = new Color(247, 251, 254);
	
	private JLabel accountName;
	private JLabel userNameLabel;
	private JLabel usedLabel;
	private JLabel totalLabel;
	private Box horizontalBox_1;
	private JLabel deleteApplabel;
	private JLabel deletelabel;
	private JProgressBar progressBar;
	private JPanel radioPanel;
	private JRadioButton enableAccountRadio;
	private String onlyForOneAcct;

	public JRadioButton getEnableAccountRadio() {
		return enableAccountRadio;
	}
	
	public Color getRowColor() {
		return rowColor;
	}
	public void setRowColor(Color rowColor) {
		this.rowColor = rowColor;
	}
	
	public Color getRowSelectColor() {
		return rowSelectColor;
	}
	public void setRowSelectColor(Color rowSelectColor) {
		this.rowSelectColor = rowSelectColor;
	}

	public Color getRowHoverColor() {
		return rowHoverColor;
	}
	public void setRowHoverColor(Color rowHoverColor) {
		this.rowHoverColor = rowHoverColor;
	}
	
	/**
	 * Each call returns a new listener. Entering tints both verticalBox_1 and panel_row with
	 * rowHoverColor, and exiting restores rowColor. The listener is attached to the radio panel,
	 * the form panel, verticalBox_1 and both text labels, so the row stays tinted while the
	 * pointer is over the name or email labels.
	 */
	private MouseListener getMouseBackgroundListener(){

		MouseListener mouseListener = new MouseListener() {			
			public void mouseReleased(MouseEvent arg0) {
			}		
			public void mousePressed(MouseEvent arg0) {

			}	
			public void mouseExited(MouseEvent arg0) {
				verticalBox_1.setBackground(rowColor);
				panel_row.setBackground(rowColor);
			}	
			public void mouseEntered(MouseEvent arg0) {
				verticalBox_1.setBackground(rowHoverColor);
				panel_row.setBackground(rowHoverColor);
			}	
			public void mouseClicked(MouseEvent arg0) {
			}	
		};
		return mouseListener;		
    	
    }
	
	public JPanel getPanel_row() {
		return panel_row;
	}
	
	public void setPanel_row(JPanel panel_row) {
		this.panel_row = panel_row;
	}
	
	public Box getVerticalBox_1() {
		return verticalBox_1;
	}

	public void setVerticalBox_1(Box verticalBox_1) {
		this.verticalBox_1 = verticalBox_1;
	}

	/**
	 * The account must not be null, because its name, email and default flag are read outside the
	 * null-guarded quota block. accts may be null, which only skips the last two enable checks.
	 */
	public AllAccountGrid(final UserAccount account,final List<UserAccount> accts){

		setAlignmentX(0.0f);
		setAlignmentY(0.0f);
		setBackground(new Color(255, 255, 255));
		setBorder(null);
		
		// Zero gaps keep panel_row flush against the row's edges. The bottom matte border on
		// panel_row draws the line between stacked rows.
		FlowLayout flowLayout_3 = new FlowLayout(FlowLayout.LEFT, 0, 0);
		setLayout(flowLayout_3);		
		
		panel_row = new JPanel();
		panel_row.setAlignmentY(0.0f);
		panel_row.setAlignmentX(0.0f);
		panel_row.setBorder(new MatteBorder(0, 0, 1, 0, SystemColor.controlHighlight));
		panel_row.setBackground(new Color(255, 255, 255));		
		add(panel_row);
		panel_row.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		
		// Null layout, so the radio button is placed only by its setBounds inside this 35 by 47
		// cell.
		radioPanel = new JPanel();
		radioPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		radioPanel.addMouseListener(getMouseBackgroundListener());
		radioPanel.setOpaque(false);
		radioPanel.setPreferredSize(new Dimension(35,47));		
		radioPanel.setAlignmentY(0.0f);
		radioPanel.setAlignmentX(0.0f);	
		panel_row.add(radioPanel);
		radioPanel.setLayout(null);
		
		enableAccountRadio = new JRadioButton();
		enableAccountRadio.setIcon(new ImageIcon(AllAccountGrid.class.getResource("/images/google-plus-icon.png")));
		enableAccountRadio.setHorizontalAlignment(SwingConstants.CENTER);
		enableAccountRadio.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		enableAccountRadio.setOpaque(false);
		enableAccountRadio.setBounds(2, 12, 28, 23);
		radioPanel.add(enableAccountRadio);
		// Starts selected for the default account. Both label click handlers check this selection
		// before opening anything.
		enableAccountRadio.setSelected(account.isDefaults());
		enableAccountRadio.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
			}
		});		
		
		JPanel panel = new JPanel();
		panel.setAlignmentY(0.0f);
		panel.setBorder(null); 
		 
		// Made opaque while the form panel inside it is not, so the hover colour painted here
		// shows through the form panel.
		verticalBox_1 = Box.createVerticalBox();
		panel_row.add(verticalBox_1); 
		verticalBox_1.setAlignmentY(0.0f);
		verticalBox_1.setBorder(null);
		verticalBox_1.setOpaque(true);
		verticalBox_1.setBackground(Color.WHITE);

		panel.addMouseListener(getMouseBackgroundListener());
		verticalBox_1.addMouseListener(getMouseBackgroundListener());
				
		panel.setOpaque(false);
		// Five fixed columns: account name 178px, user name 158px, quota 139px, then icon cells of
		// 18px and 21px. Row 1 is a 1dlu spacer, and every component sits in row 2.
		panel.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("178px"),
				ColumnSpec.decode("158px"),
				ColumnSpec.decode("139px"),
				ColumnSpec.decode("18px"),
				ColumnSpec.decode("21px"),},
			new RowSpec[] {
				RowSpec.decode("1dlu"),
				RowSpec.decode("45px"),}));
		
		verticalBox_1.add(panel);
		
		JPanel panel_UserName = new JPanel();	
		panel_UserName.setOpaque(false);	
		panel_UserName.setBackground(Color.WHITE);		
		FlowLayout flowLayout_name = (FlowLayout) panel_UserName.getLayout();
		flowLayout_name.setVgap(1);
		flowLayout_name.setHgap(0);
		flowLayout_name.setAlignment(FlowLayout.LEFT);
		panel.add(panel_UserName, "2, 2, center, center");		
		
		//Quota
		float percent= 0;			
		float rem = 0;
		String remStr =null;
		String totalStr =null;
		String usedStr =null;
		
			// Quota figures are computed only when both values are present, otherwise the bar
			// stays at 0 and the labels stay "0MB". Example: 2000000000 used of 15000000000 gives
			// 13.33 percent, and the bar shows 13.
			if(account != null && account.getQuotaUsed() != null && account.getQuotaTotal() != null){
			long uBytes   = account.getQuotaUsed();
			long tBytes = account.getQuotaTotal();

			percent =( (float) uBytes / tBytes) * 100;
			rem =  tBytes - uBytes;
			remStr = Validation.readableFileSize((long) rem) ;

			// Size strings come only from a running ServiceApp. Without one, both stay null and
			// the labels keep their 0MB text.
			if( ServiceApp.getRuningServiceApp()!=null){
				totalStr = ServiceApp.getRuningServiceApp().getProperValueForSize(tBytes);
				usedStr = ServiceApp.getRuningServiceApp().getProperValueForSize(uBytes);
			}
			}

		userNameLabel = new JLabel("User Name");
		String userName = null;
		// Falls back to the email ID when the account has no user name.
		if(account.getUsername() != null){
			userName = account.getUsername();
		}else {
			userName = account.getEmailID();
		}		
		// The tooltip is set before truncation, so it always holds the full name.
		userNameLabel.setToolTipText(userName);
		// Names over 20 characters become their first 16 plus three dots, so a 25-character name
		// shows as 19 characters.
		if(userName != null && userName.length() > 20){
			userName = userName.substring(0,16);
			userName=userName+"...";  			
		}
		userNameLabel.setText(userName);
		userNameLabel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		userNameLabel.setBounds(16, 19, 80, 14);
		userNameLabel.setForeground(new Color(67, 154, 234));
		userNameLabel.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		userNameLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		panel_UserName.add(userNameLabel); 
		userNameLabel.addMouseListener(getMouseBackgroundListener());

		// A second listener that only changes the link-style text colour. The hover listener added
		// above handles the row background.
		userNameLabel.addMouseListener(new MouseAdapter() {		 
			@Override
			public void mouseExited(MouseEvent e) {
				userNameLabel.setForeground(new Color(67, 154, 234));
			}						
			@Override
			public void mouseEntered(MouseEvent e) {
				userNameLabel.setForeground(new Color(41, 121, 212));
			}
		});
		
		JPanel morePanel = new JPanel ();
		morePanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		morePanel.setOpaque(false);
		morePanel.setBackground(Color.WHITE);
		FlowLayout flowLayout_2 = (FlowLayout) morePanel.getLayout();
		flowLayout_2.setVgap(1);
		panel.add(morePanel, "1, 2, center, center");

		accountName = new JLabel("Account Name");
		accountName.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		String accountNamez = null;
		// accountNamez stays null when the email ID is null, which leaves the label with no text
		// and no tooltip.
		if(account.getEmailID() != null){
			accountNamez = account.getEmailID();
		}
		accountName.setToolTipText(accountNamez);
		// Emails over 22 characters are cut to 19 plus three dots. For example, a 30-character
		// address shows as 22 characters.
		if(accountNamez != null && accountNamez.length() > 22){
			accountNamez = accountNamez.substring(0,19);
			accountNamez=accountNamez+"...";  			
		}
		accountName.setText(accountNamez);
		accountName.setHorizontalAlignment(SwingConstants.LEFT);
		accountName.setBounds(16, 19, 80, 14);
		accountName.setForeground(new Color(67, 154, 234));
		accountName.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		morePanel.add(accountName); 
		accountName.addMouseListener(getMouseBackgroundListener());
		accountName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		accountName.addMouseListener(new MouseAdapter() {		 
			@Override
			public void mouseExited(MouseEvent e) {
				accountName.setForeground(new Color(67, 154, 234));
			}						
			@Override
			public void mouseEntered(MouseEvent e) {
				accountName.setForeground(new Color(41, 121, 212));
			}
		});
		
		JPanel spacePanel = new JPanel();			
		spacePanel.setOpaque(false);	
		spacePanel.setBackground(Color.WHITE);		
		FlowLayout spacePanelflowLayout = (FlowLayout) spacePanel.getLayout();
		spacePanelflowLayout.setVgap(2);
		// spacePanel and progressPanel share cell 3,2. The bar is centred, and the used and total
		// text sits at the bottom of the same cell.
		panel.add(spacePanel, "3, 2, center, bottom");
		
		Box vBox = Box.createVerticalBox();
		vBox.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		JPanel progressPanel = new JPanel();			
		progressPanel.setOpaque(false);	
		progressPanel.setBackground(Color.WHITE);		
		FlowLayout progressPanelflowLayout = (FlowLayout) progressPanel.getLayout();
		progressPanelflowLayout.setVgap(1);
		panel.add(progressPanel, "3, 2, center, center");
			
		//progress bar
			Box progressVBox = Box.createVerticalBox();
			progressVBox.setAlignmentY(Component.TOP_ALIGNMENT);
			progressPanel.add(progressVBox);
		progressBar = new JProgressBar();		
		// The cast drops the fraction. The bar keeps its default range of 0 to 100, so percent
		// maps directly to the fill.
		progressBar.setValue((int) percent);
		progressBar.setOpaque(true);
		progressBar.setBorder(new CompoundBorder(new LineBorder(new Color(0, 128, 0), 0), new LineBorder(new Color(160, 160, 160))));
		progressBar.setAlignmentX(Component.CENTER_ALIGNMENT);
		progressBar.setAlignmentY(Component.TOP_ALIGNMENT);
		progressBar.setBackground(new Color(255, 255, 255));
		progressBar.setPreferredSize(new Dimension(120, 12));
		progressBar.setForeground(SystemColor.textHighlight);
		progressBar.setVisible(true);
		progressVBox.add(progressBar);

		horizontalBox_1 = Box.createHorizontalBox();
		horizontalBox_1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		vBox.add(horizontalBox_1);
		
		usedLabel = new JLabel("0MB");
		// usedStr and totalStr are set together in the quota block, so checking either one tells
		// whether both exist.
		if(totalStr != null)
			usedLabel.setText(usedStr);
		usedLabel.setHorizontalTextPosition(SwingConstants.LEADING);
		usedLabel.setForeground(new Color(67, 154, 234));
		usedLabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		horizontalBox_1.add(usedLabel);
		
		JLabel outofLabel = new JLabel(" out of ");
		outofLabel.setForeground(new Color(67, 154, 234));
		outofLabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		outofLabel.setHorizontalTextPosition(SwingConstants.LEADING);
		horizontalBox_1.add(outofLabel);
		
		totalLabel = new JLabel("0MB");
		totalLabel.setForeground(new Color(67, 154, 234));
		totalLabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		if(usedStr != null)
			totalLabel.setText(totalStr);
		totalLabel.setHorizontalTextPosition(SwingConstants.LEADING);
		totalLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		horizontalBox_1.add(totalLabel);
		
		spacePanel.add(vBox);
		
		deletelabel = new JLabel();
		// Starts hidden. Its 18px column stays reserved either way, because the form columns have
		// fixed widths.
		deletelabel.setVisible(false);
		panel.add(deletelabel, "4, 2, default, center");
		deletelabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		deletelabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		deletelabel.setVerticalAlignment(SwingConstants.BOTTOM);
		deletelabel.setIcon(new ImageIcon(AddPeople.class.getResource("/images/delete-icon.png")));
		deletelabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		deletelabel.setForeground(new Color(67, 154, 234));
		deletelabel.setHorizontalTextPosition(SwingConstants.CENTER);
		deletelabel.setHorizontalAlignment(SwingConstants.CENTER);
		deletelabel.setToolTipText("Clear Trash");
		// The icon swaps to the pressed image on press and back on release or exit. A click opens
		// the trash dialog for this account only while the radio is selected.
		deletelabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent me) {
				if(enableAccountRadio.isSelected()){
					new ClearTrashOption("ACCOUNT_TRASH",account);
				}
			}
			public void mouseReleased(MouseEvent me) {
				deletelabel.setIcon(new ImageIcon(AllAccountGrid.class.getResource("/images/delete-icon.png")));
			}
			
			public void mouseExited(MouseEvent me) {
				deletelabel.setIcon(new ImageIcon(AllAccountGrid.class.getResource("/images/delete-icon.png")));
			}
			public void mousePressed(MouseEvent me) {
				deletelabel.setIcon(new ImageIcon(AllAccountGrid.class.getResource("/images/delete-icon_1.png")));
			}		
		});	
			
		deleteApplabel = new JLabel();
		panel.add(deleteApplabel, "5, 2");
		deleteApplabel.setVisible(false);
		deleteApplabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		deleteApplabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteApplabel.setVerticalAlignment(SwingConstants.BOTTOM);
		deleteApplabel.setIcon(new ImageIcon(AllAccountGrid.class.getResource("/images/folder_delete.png")));
		deleteApplabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		deleteApplabel.setForeground(new Color(67, 154, 234));
		deleteApplabel.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteApplabel.setHorizontalAlignment(SwingConstants.CENTER);
		deleteApplabel.setToolTipText("Delete Application folder permanent");
		deleteApplabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent me) {
				// Opens the delete dialog only when the radio is both enabled and selected and
				// this label itself is enabled. The two empty branches end the click with nothing
				// done.
				if(!enableAccountRadio.isEnabled())
					 {
				}else if( !enableAccountRadio.isSelected() )
					 {
				}else{
					if(deleteApplabel.isEnabled())
						new DeleteAppOption(account);
					}
			}
			public void mouseReleased(MouseEvent me) {
				deleteApplabel.setIcon(new ImageIcon(AllAccountGrid.class.getResource("/images/folder_delete.png")));
			}
			
			public void mouseExited(MouseEvent me) {
				deleteApplabel.setIcon(new ImageIcon(AllAccountGrid.class.getResource("/images/folder_delete.png")));
			}
			public void mousePressed(MouseEvent me) {
				deleteApplabel.setIcon(new ImageIcon(AllAccountGrid.class.getResource("/images/folder_delete_small.png")));
			}		
		});
		
		// Both labels start enabled only for the default account.
		if (account.isDefaults()) {
			deletelabel.setEnabled(true);
			deleteApplabel.setEnabled(true);
		} else {
			deletelabel.setEnabled(false);
			deleteApplabel.setEnabled(false);
		}
		
		// These checks run after the default check and can only disable, so they override it. With
		// exactly one account in the list, the radio cannot be toggled and deleting the app folder
		// is blocked.
		if(accts != null && accts.size() == 1 ){
			enableAccountRadio.setEnabled(false);
			deleteApplabel.setEnabled(false);
			deleteApplabel.setToolTipText("Owner cannot be deleted.");
		}
	
		// Also blocks folder deletion when this account's email matches its owner ID. This check
		// needs a non-empty list, not a list of exactly one.
		if( accts != null && accts.size() > 0 && account.getEmailID().equals(account.getOwnerId()))//the owner's account cannot be deleted
		  {
			deleteApplabel.setEnabled(false);
			deleteApplabel.setToolTipText("Owner cannot be deleted.");
		}
	}
		
}
