/*
 * Shows a fixed-size, modal, always-on-top dialog with the application name, a version line built
 * from the build stamp and a registration line. The dialog closes through its OK button, the Enter
 * key or the window's close box. The title greets the user by name only when logged is true and
 * the given ServiceApp has a non-empty user name; otherwise the title is About. Components are
 * placed by absolute bounds, and the dialog is positioned relative to the running ServiceApp's
 * main frame. Because the dialog is modal and made visible last, the constructor does not return
 * until the dialog is closed.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.utils.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class About extends JDialog {

	private static final long serialVersionUID = 9012577685619226685L;

	private final JPanel contentPanel = new JPanel();

	private final JButton okButton;

	public About(boolean logged,ServiceApp serviceApp) {
		setResizable(false);
		setAlwaysOnTop(true);
		setModal(true);

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		if(logged && (serviceApp != null) && (!StringUtils.isEmpty(serviceApp.getUserName()))){
			setTitle(Constant.APPLICATION_NAME + " - Welcome, "+serviceApp.getUserName());
		}else{
			setTitle("About");
		}
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				About.class.getResource("/images/24x24"+Constant.APPLICATION_NAME+".png")));
		// Places the dialog 150 px right of and 250 px below the main frame's top-left corner, at
		// 376 by 191; this reads the static running ServiceApp rather than the serviceApp
		// argument.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 150, ServiceApp.getRuningServiceApp().getFrame().getY() + 250, 376, 191);  

		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Null layout: every child added below needs its own setBounds, or it has zero size and is
		// not drawn.
		contentPanel.setLayout(null);

		JLabel label_high_res = new JLabel("");
		label_high_res.setAlignmentY(0f);
		label_high_res.setIcon(new ImageIcon(About.class.getResource("/images/High-res-logo.png")));
		label_high_res.setBounds(221, 257, 328, 58);

		okButton = new JButton("OK");
		okButton.setRolloverIcon(new ImageIcon(About.class.getResource("/images/ok2.png")));
		okButton.setDisabledIcon(new ImageIcon(About.class.getResource("/images/ok2.png")));
		okButton.setIcon(new ImageIcon(About.class.getResource("/images/ok1.png")));
		okButton.setFocusable(false);
		okButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		okButton.setToolTipText("Ok");
		okButton.setBounds(282, 120, 65, 32);
		okButton.setMargin(new Insets(2, 28, 2, 14));
		contentPanel.add(okButton);
		okButton.setActionCommand("OK");
		// Makes the Enter key activate OK, whose listener disposes the dialog.
		getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				About.this.dispose();
			}
		});

		JLabel label = new JLabel("");
		label.setIcon(new ImageIcon(ForgotPassword.class.getResource("/images/logo_2.png")));
		label.setBounds(14, 114, 125, 44);

		JLabel lblNewLabel = new JLabel(Constant.APPLICATION_NAME);
		lblNewLabel.setBounds(41, 34, 306, 14);
		lblNewLabel.setForeground(new Color(51, 51, 51));
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		contentPanel.add(lblNewLabel);
		
		JLabel lblNewLabel_1 = new JLabel("Version :");
		lblNewLabel_1.setBounds(41, 59, 60, 14);
		lblNewLabel_1.setForeground(new Color(51, 51, 51));
		lblNewLabel_1.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		contentPanel.add(lblNewLabel_1);
		
		String buildTimeStamp = fixBuildTimeStamp(Constant.BUILD_TIME_STAMP);
		JLabel lblBuildTimeStamp = new JLabel(buildTimeStamp);
		lblBuildTimeStamp.setBounds(103, 57, 244, 21);
		lblBuildTimeStamp.setForeground(new Color(51, 51, 51));
		lblBuildTimeStamp.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		contentPanel.add(lblBuildTimeStamp);

		JLabel lblNewLabel_2 = new JLabel("This product is registered to Acme Example Co.");
		lblNewLabel_2.setBounds(41, 82, 280, 21);
		lblNewLabel_2.setForeground(new Color(51, 51, 51));
		lblNewLabel_2.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		contentPanel.add(lblNewLabel_2);
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				About.this.dispose(); 
			} 
		});
		// Must stay last: for a modal dialog setVisible blocks until the dialog is disposed, so
		// anything set after this line would only apply once the dialog is gone.
		setVisible(true);
	}
	
	/**
	 * Removes the spaces just inside the first '(' and the first ')' and drops anything after that
	 * ')'. For example, "v1 ( abc ) x" gives start 3 and end 9, the inner text " abc " trims to
	 * "abc", and the result is "v1 (abc)". The input must contain '(' before ')', otherwise
	 * substring throws.
	 */
	public String fixBuildTimeStamp(String rawTimeStamp){
	    int startingPoint=rawTimeStamp.indexOf("(");
	    int endingPoint=rawTimeStamp.indexOf(")");
	    String timeStamp = rawTimeStamp.substring(startingPoint+1,endingPoint);
	    timeStamp = timeStamp.trim();
	    String finalString = rawTimeStamp.substring(0, startingPoint) + "(" + timeStamp + ")";
	    return finalString;
	}

}
