/*
 * Builds one shared, initially hidden panel, created on the first call to getSuccessful, whose
 * white inner panel shows an animated loading image. Callers reach the inner panel and its labels
 * through the getters and setters to change what is shown, while the constructor fixes every
 * position with absolute bounds.
 */
package com.obvoria.core.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.LineBorder;

public class Successful extends JPanel{

	private static final long serialVersionUID = -2582956030030478390L;
	
	private JRadioButton rdbtnNewRadioButton;
	private JPanel panelLeft;
	/**
	 * Holds the instance that getSuccessful creates on its first call and returns on every later
	 * call.
	 */
	private static Successful successful=null;
	private JLabel successMessage;
	private JPanel successPanel;
	private JLabel oktick;
	
	public JLabel getOktick() {
		return oktick;
	}

	public void setOktick(JLabel oktick) {
		this.oktick = oktick;
	}

	public JPanel getSuccessPanel() {
		return successPanel;
	}

	public void setSuccessPanel(JPanel successPanel) {
		this.successPanel = successPanel;
	}

	public JLabel getSuccessMessage() {
		return successMessage;
	}

	public void setSuccessMessage(JLabel successMessage) {
		this.successMessage = successMessage;
	}

	public static Successful getSuccessful()
	{
		if(successful==null)
		successful=new Successful();
		return 	successful;
	}
	
	/**
	 * Private, so instances come only through getSuccessful; the panel starts invisible, so a
	 * caller must call setVisible(true) before it shows.
	 */
	private Successful() {
		setAlignmentY(Component.TOP_ALIGNMENT);
		setAlignmentX(Component.LEFT_ALIGNMENT);
		setVisible(false);
		setOpaque(false);
		setBackground(SystemColor.inactiveCaptionBorder);
		setFont(new Font("Tahoma", Font.PLAIN, 12));
		setForeground(Color.BLACK);
		setSize(new Dimension(4, 0));
		setMinimumSize(new Dimension(5, 10));
		setPreferredSize(new Dimension(580, 500));
		setBorder(null);
		// With a null layout no manager positions children, so each child needs its own setBounds
		// or it stays at zero size.
		setLayout(null);
		
		
		
		successPanel = new JPanel();
		successPanel.setBounds(3, 130, 565, 214);
		successPanel.setBackground(Color.WHITE);
		successPanel.setBorder(new LineBorder(new Color(67, 154, 234), 0, true));
		add(successPanel);
		successPanel.setLayout(null);
		successMessage = new JLabel("Loading SendFile view..");
		successMessage.setBounds(84, 83, 331, 30);
		successMessage.setForeground(new Color(51,51,51));
		successMessage.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		
		// Empty text, so the label shows only the loader icon loaded from the classpath.
		oktick = new JLabel("");
		oktick.setBackground(Color.WHITE);
		oktick.setBounds(218, 50, 121, 151);
		oktick.setVisible(true);
		oktick.setIcon(new ImageIcon(Successful.class.getResource("/images/loader.gif")));
		oktick.setOpaque(true);
		successPanel.add(oktick);
	}

}
