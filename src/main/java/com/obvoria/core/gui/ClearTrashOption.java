/*
 * Asks the user to confirm clearing trash and, on Ok, starts the clearing on a new background
 * thread and closes the dialog at once. The option string and the account passed in decide what is
 * cleared. A missing account with "ALL_TRASH" clears the trash of the whole config file. An
 * account with "ACCOUNT_TRASH" clears that one account. Before the thread starts, an AuditHelper
 * describing the button and the flow is registered against the thread group the worker runs in.
 * Cancel and closing the window only dispose the dialog.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class ClearTrashOption extends JDialog {

	private static final long serialVersionUID = 8064481492792257504L;
	private static Logger log = Logger.getLogger(ClearTrashOption.class);  

	private final JPanel contentPanel = new JPanel();
	private final JButton yesbtn;
	private JLabel lblNewLabel;
	/**
	 * Either "ALL_TRASH" or "ACCOUNT_TRASH" selects a clearing job in the Ok handler; any other
	 * value leaves it without one.
	 */
	private String option;

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}
	
	/**
	 * @return the yesbtn
	 */
	public JButton getYesbtn() {
		return yesbtn;
	}
	
	/**
	 * Constructor to create dialog
	 * @param option
	 * @param account
	 */
	public ClearTrashOption(String option, UserAccount account) {

		this.option = option;

		setResizable(false);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		// The user name appears in the title only when a running service app exists and its name
		// is not empty.
		if (serviceApp != null && !StringUtils.isEmpty(serviceApp.getUserName())) {
			setTitle(Constant.DISPLAY_APP_NAME + " - Welcome, " + serviceApp.getUserName());
		} else {
			setTitle(Constant.DISPLAY_APP_NAME + " - Welcome");
		}

		setIconImage(Toolkit.getDefaultToolkit()
				.getImage(ClearTrashOption.class.getResource("/images/icon2.png")));

		// Placed 150 pixels right of and 230 pixels below the main frame's corner, with a fixed
		// size of 362 by 149.
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 150, ServiceApp.getRuningServiceApp()
				.getFrame().getY() + 230, 362, 149);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(null);
		
		// This button gets no bounds, so under the null layout it has zero size and is never seen.
		JButton temp = new JButton();
		temp.setFocusable(true);
		contentPanel.add(temp);

		JLabel label = new JLabel("");
		label.setIcon(new ImageIcon(ClearTrashOption.class.getResource("/images/logo_2.png")));
		label.setBounds(15, 69, 125, 44);
		lblNewLabel = new JLabel("Are you sure you want to clear trash?");
		lblNewLabel.setBounds(14, 17, 333, 19);
		lblNewLabel.setForeground(new Color(51, 51, 51));
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		contentPanel.add(lblNewLabel);
		JLabel lblNewLabel_1 = new JLabel("Please press ok to clear.");
		lblNewLabel_1.setForeground(new Color(51, 51, 51));
		lblNewLabel_1.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblNewLabel_1.setBounds(14, 38, 195, 19);
		
		yesbtn = new JButton("Ok");
		yesbtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) );
		yesbtn.setRolloverIcon(new ImageIcon(ClearTrashOption.class.getResource("/images/ok2.png")));
		yesbtn.setDisabledIcon(new ImageIcon(ClearTrashOption.class.getResource("/images/ok2.png")));
		yesbtn.setIcon(new ImageIcon(ClearTrashOption.class.getResource("/images/ok1.png")));
		yesbtn.setToolTipText("Ok");
		yesbtn.setBounds(180, 74, 60, 32);
		yesbtn.setMargin(new Insets(2, 28, 2, 14));
		contentPanel.add(yesbtn);
		//Sets yes button to be default selected focus
		yesbtn.setActionCommand("Yes");
		// Makes Enter on the dialog fire the Ok action.
		getRootPane().setDefaultButton(yesbtn);

		yesbtn.addMouseListener(new MouseAdapter() {

			public void mouseExited(MouseEvent arg0) {
				yesbtn.setForeground(new Color(67, 154, 234));
			}

			public void mouseEntered(MouseEvent arg0) {
				yesbtn.setForeground(new Color(41, 121, 212));
			}
		});

		yesbtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				
				//Create ClearTrashThread object to clear the trash in a separate thread
				ClearTrashThread clearTrashThread = null;
				String flow = null;
				// Only two combinations create a job. With no account and "ALL_TRASH", the whole
				// config file is cleared under the "FULL_TRASH" flow and audited as
				// "TRASH_AND_DELETE_ACC". With an account and "ACCOUNT_TRASH", only that account
				// is cleared. In any other case the job stays null, the started thread has no
				// target and does nothing, and the audit flow is null.
				if(account == null && "ALL_TRASH".equals(option)) {
					flow = "TRASH_AND_DELETE_ACC";
					clearTrashThread = new ClearTrashThread(ConfigFile.getConfigFile(false), "FULL_TRASH");
				}else if(account != null && "ACCOUNT_TRASH".equals(option)) {
					flow = "ACCOUNT_TRASH";
					clearTrashThread = new ClearTrashThread(account, "ACCOUNT_TRASH");
				}
				
				// A fresh group per click lets AuditHelper tie this audit entry to the one thread
				// created in that group below.
				ThreadGroup group = new ThreadGroup("trash");
				AuditHelper auditHelper = new AuditHelper("BTN_TRASH", flow);		
				AuditHelper.setUserActions(group, auditHelper);
				
				//Create and start the thread
				Thread clearTrashThreadz = new Thread(group, clearTrashThread);
				// The dialog does not wait for the clearing; results are reported later through
				// the service app by the worker.
				clearTrashThreadz.start();

				dispose();				
			}
		});

		JButton cancelbtn = new JButton("Cancel");
		cancelbtn.setForeground(new Color(67, 154, 234));
		// Keeping Cancel out of focus leaves the keyboard default on Ok.
		cancelbtn.setFocusable(false);
		cancelbtn.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		cancelbtn.setOpaque(false);
		cancelbtn.setContentAreaFilled(false);
		cancelbtn.setBorder(null);
		cancelbtn.setBorderPainted(false);
		cancelbtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) );
		cancelbtn.setIcon(null);
		cancelbtn.setToolTipText("Cancel");
		cancelbtn.setFocusable(false);
		cancelbtn.setBounds(217, 78, 130, 23);
		contentPanel.add(cancelbtn);
		contentPanel.add(lblNewLabel_1);

		cancelbtn.addMouseListener(new MouseAdapter() {

			public void mouseExited(MouseEvent arg0) {
				cancelbtn.setForeground(new Color(67, 154, 234));
			}

			public void mouseEntered(MouseEvent arg0) {
				cancelbtn.setForeground(new Color(41, 121, 212));
			}
		});
		
		cancelbtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				dispose();
			}
		});
		
		//Disposes the dialog when the window is closed
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {

				dispose();
			}
		});
		
	}
	
	
}
