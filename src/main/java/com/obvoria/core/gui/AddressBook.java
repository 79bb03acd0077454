/*
 * Shows a modal, always-on-top dialog that lists one checkbox per email returned by
 * SendFile.getUpdatedEmailsFromFile inside a vertical scroll pane. Each call to getAddressBook
 * builds a fresh dialog and blocks until that dialog is closed.
 */
package com.obvoria.core.gui;

import com.obvoria.core.network.user.IConfigFile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class AddressBook extends JDialog {

	private static final long serialVersionUID = -8980792947473333440L;

	private final JPanel contentPanel = new JPanel();
	private static  AddressBook addressBook = null;
	private static Logger log = Logger.getLogger(AddressBook.class);
	public static IConfigFile config = null;
	/**
	 * Y position for the next checkbox, advanced by 30 per email; its final value sets the
	 * scrollable height.
	 */
	public int y = 20;
	/**
	 * Holds only the most recently created checkbox; earlier ones are reachable only through
	 * contentPanel.
	 */
	private JCheckBox jCheckBox ;
	
	/**
	 * Stores the config in the static field, replaces any previous instance and shows the new
	 * dialog; setVisible on a modal dialog returns only after the dialog is closed, so the caller
	 * gets it back already closed.
	 */
	public static AddressBook getAddressBook(IConfigFile configFile) {
        config = configFile;
        addressBook = new AddressBook();
        addressBook.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        addressBook.setVisible(true);
        return addressBook;
    }

    public AddressBook() {
        setResizable(false);
        setAlwaysOnTop(true);
        setModal(true);
        setIconImage(Toolkit.getDefaultToolkit().getImage(AddressBook.class.getResource("/images/ObvoRia.png")));
        setBounds(100, 100, 506, 200);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        contentPanel.setLayout(null);
        
        //<<------ Code for scrollbar for address book=====>>
        JScrollPane scrollBar = new JScrollPane(contentPanel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        getContentPane().add(scrollBar); 
        //<<------ Code for scrollbar ends=====>>
        List<String> emailList = SendFile.getUpdatedEmailsFromFile();
        if(emailList.size() != 0){
        	for(String email:emailList){
            	jCheckBox = new JCheckBox(email);
            	jCheckBox.setBounds(10, y, 400, 20);
                jCheckBox.setOpaque(false);
                
                contentPanel.add(jCheckBox);
                jCheckBox.setVisible(true);
                y+=30;
            }
        }
        
        // Preferred height drives scrolling: with three emails the boxes sit at 20, 50 and 80 and
        // y ends at 110, inside the 200-pixel window, while ten emails give 320 and produce a
        // scroll range.
        contentPanel.setPreferredSize(new Dimension(0, y));
        JLabel lblNewLabel = new JLabel("");
        lblNewLabel.setIcon(new ImageIcon(AddressBook.class.getResource("/images/obvoria_blank.png")));
        lblNewLabel.setBounds(0, 0, 506, 200);
        
        // The panel has no layout manager, so the BorderLayout constraint has no effect and the
        // label stays at its bounds; added after the checkboxes, it paints beneath them.
        contentPanel.add(lblNewLabel,BorderLayout.NORTH);
        
        addWindowListener(new WindowAdapter() {
            @Override
		    public void windowClosing(WindowEvent e) {
            	dispose();
            }
        });
    }
}
