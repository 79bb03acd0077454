/*
 * Builds and runs the account settings panel. It is one lazily created Swing panel with the user's
 * email, first and last name fields, password and 2-Step Verification links, and email preference
 * checkboxes, mostly placed by absolute coordinates. loadUserProfile fetches the stored profile
 * for the configured email into ipref and copies it into the widgets. Save checks the names,
 * compares the widgets against ipref through isChangeMade, and only then starts an
 * UpdateProfileByUser runnable on a background thread. resizeComponents restacks the widgets
 * vertically to follow SBFrame's size. Errors show either inline in errorPanel through setError,
 * or through CommonErrorClass on its own thread through setErrors.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.CommonErrorClass;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.IPreferences;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

/**
 * The constructor is private, so instances come only from getSetting, which keeps one in the
 * static field setting.
 */
public class Setting extends JPanel {
	private static final long	serialVersionUID			= -2582956030030478390L;
	private static Logger log = Logger.getLogger(Setting.class);
	/**
	 * Holds the single instance created by getSetting; it stays null until the first call.
	 */
	private static Setting setting = null;
	
	
	private JTextField			firstname;
	private JTextField			lastname;
	private JButton				lblChangePassword;
	private JLabel				lblNewLabel;
	private JLabel				changelbl;

	private Verification		verification;
	private ChangePassword		changePassword;
	private JCheckBox			releasechkbox;
	private JCheckBox			scheduledCheckBox;
	private JCheckBox			spaceCheckBox;
	private JCheckBox			newsletterCheckBox;
	private JCheckBox			tipsCheckBox;
	/**
	 * Profile last loaded by loadUserProfile. isChangeMade calls its getters directly, so it must
	 * be set before Save passes the name checks, or a NullPointerException is thrown on the event
	 * thread.
	 */
	private IPreferences		ipref;
	private JLabel passwordlbl;
	private JLabel lblNewLabel_2;

	/**
	 * @return the btncancel
	 */
	public JButton getBtncancel() {
		return btncancel;
	}

	/**
	 * @return the lblTwoStep
	 */
	public JButton getLblTwoStep() {
		return lblTwoStep;
	}

	/**
	 * @param lblTwoStep the lblTwoStep to set
	 */
	public void setLblTwoStep(JButton lblTwoStep) {
		this.lblTwoStep = lblTwoStep;
	}

	private JLabel usermail;
	private JLabel errorMessage;
	private JPanel panel_4;
	private JPanel errorPanel;
	private JLabel errorIcon;
	private JButton saveBnt;
	private JLabel lblemail;
	private JPanel panel_2;
	private JLabel lblLastName;

	private JButton lblTwoStep;

	private JPanel emailNotificationPanel;
	private JLabel lblfirstname;
	/**
	 * Final: assigned once in the constructor. getBtncancel exposes it, and there is no setter.
	 */
	private final JButton btncancel;
	private JPanel panel_1;
	private JLabel lblEmailPreference;
	private JPanel panel;
	/**
	 * Passed to ChangePassword.setModal each time the password button opens a dialog. It is true
	 * by default, so the dialog is modal unless setTestcase(false) is called first.
	 */
	private boolean isTestcase = true;
	
	public boolean isTestcase() {
		return isTestcase;
	}

	public void setTestcase(boolean isTestcase) {
		this.isTestcase = isTestcase;
	}

	public void setChangePassword(ChangePassword changePassword) {
		this.changePassword = changePassword;
	}

	/**
	 * @return the saveBnt
	 */
	public JButton getSaveBnt() {
		return saveBnt;
	}

	/**
	 * @param saveBnt the saveBnt to set
	 */
	public void setSaveBnt(JButton saveBnt) {
		this.saveBnt = saveBnt;
	}

	/**
	 * Runnable wrapper so resizeSetting can be handed to a thread or queue. run is synchronized on
	 * this wrapper instance, not on the panel.
	 */
	class ResizeSetting implements Runnable{

		@Override
		public synchronized void run() {
			resizeSetting();
		}
	}

	/**
	 * Keeps the panel's current x and y but takes SBFrame's width and height, then restacks the
	 * children and repaints.
	 */
	public void resizeSetting(){
		setBounds(getX(),getY(),SBFrame.getWidth(),SBFrame.getHeight());
		resizeComponents();
		repaint();
	}

	/**
	 * Restacks the widgets top to bottom. Each step takes the previous component's bottom edge
	 * plus a fixed gap as the next y, so changing one component's height shifts everything below
	 * it. Widths follow SBFrame: the rules and the preferences divider are 130 pixels narrower
	 * than the frame, and the name and button panels 100 narrower. x positions and heights are
	 * kept.
	 */
	public void resizeComponents(){

		panel.setBounds(panel.getX(), panel.getY(), SBFrame.getWidth()-130, panel.getHeight());
		panel_2.setBounds(panel_2.getX(), panel_2.getY(), SBFrame.getWidth()-130, panel_2.getHeight());
		// The email row sits 4.8% of the frame height below the top divider. For a 600-pixel frame
		// that is 28.8, truncated to 28 by the int cast, so usermail goes to panel_2's y plus 28
		// and lblemail 4 pixels lower.
		int th=(int)(panel_2.getY() + (0.048*SBFrame.getHeight()));
		usermail.setBounds(usermail.getX(), th, usermail.getWidth(), usermail.getHeight());
		lblemail.setBounds(lblemail.getX(), th+4, lblemail.getWidth(), lblemail.getHeight());

		// The name panel starts 15 pixels under the email label's bottom edge.
		th=lblemail.getY()+lblemail.getHeight()+15;
		panel_3.setBounds(panel_3.getX(), th, SBFrame.getWidth()-100, panel_3.getHeight());

		th=panel_3.getY()+panel_3.getHeight()+10;
		// The password button and its label share one y, so they stay on one line.
		lblChangePassword.setBounds(lblChangePassword.getX(), th, lblChangePassword.getWidth(), lblChangePassword.getHeight());
		passwordlbl.setBounds(passwordlbl.getX(), th, passwordlbl.getWidth(), passwordlbl.getHeight());

		th=lblChangePassword.getY()+lblChangePassword.getHeight()+5;
		lblTwoStep.setBounds(lblTwoStep.getX(), th, lblTwoStep.getWidth(), lblTwoStep.getHeight());

		th=lblTwoStep.getY()+lblTwoStep.getHeight()+10;
		lblEmailPreference.setBounds(lblEmailPreference.getX(), th, lblEmailPreference.getWidth(), lblEmailPreference.getHeight());

		th=lblEmailPreference.getY()+lblEmailPreference.getHeight()+5;
		panel_1.setBounds(panel_1.getX(), th, SBFrame.getWidth()-130, panel_1.getHeight());

		th=panel_1.getY()+panel_1.getHeight()+15;
		emailNotificationPanel.setBounds(emailNotificationPanel.getX(), th, emailNotificationPanel.getWidth(), emailNotificationPanel.getHeight());

		// The Save/Cancel row goes 15 pixels below the notification checkboxes. With the
		// constructor's bounds that is 351 + 91 + 15 = 457.
		int y=emailNotificationPanel.getY()+emailNotificationPanel.getHeight()+15;
		panel_4.setBounds(panel_4.getX(), y, SBFrame.getWidth()-100, panel_4.getHeight());

		// Reapplies panel_3's width at the y it was given earlier in this method.
		panel_3.setBounds(panel_3.getX(), panel_3.getY(), SBFrame.getWidth()-100, panel_3.getHeight());
	}
	/**
	 * @return the ipref
	 */
	public IPreferences getIpref() {
		return ipref;
	}

	/**
	 * @param ipref the ipref to set
	 */
	public void setIpref(IPreferences ipref) {
		this.ipref = ipref;
	}

	public JPanel getErrorPanel() {
		return errorPanel;
	}

	/**
	 * Blanks the names and email and unchecks all five preference boxes. ipref and the link texts
	 * are left as they are, so isChangeMade still compares against the previous profile until
	 * loadUserProfile runs again.
	 */
	public void clearSettingParams(){
		this.firstname.setText("");
		this.lastname.setText("");
		this.usermail.setText("");
		releasechkbox.setSelected(false);
		scheduledCheckBox.setSelected(false);
		spaceCheckBox.setSelected(false);
		newsletterCheckBox.setSelected(false);
		tipsCheckBox.setSelected(false);
	}

	/**
	 * Font that setError applies to every inline message: 12 point, replacing the 13 point set at
	 * construction.
	 */
	private static Font messageFont = new Font("Segoe UI",Font.PLAIN,12);
	private JLabel lblAddMoreAccount;
	private JPanel panel_3;
	/**
	 * Shows the message inline next to the error icon. removeError hides both again but keeps the
	 * text.
	 */
	public void setError(String msg) {
		
		this.errorIcon.setVisible(true);
		this.errorMessage.setFont(messageFont);
		this.errorMessage.setText(msg); 
		this.errorMessage.setVisible(true);
	
	}

	public void removeError() {
		
		this.errorIcon.setVisible(false);
		this.errorMessage.setVisible(false);
	}
	
	public JLabel getUsermail() {
		return usermail;
	}

	public void setUsermail(JLabel usermail) {
		this.usermail = usermail;
	}

	public JTextField getFirstname() {
		return firstname;
	}

	public void setFirstname(JTextField firstname) {
		this.firstname = firstname;
	}

	public JTextField getLastname() {
		return lastname;
	}

	public void setLastname(JTextField lastname) {
		this.lastname = lastname;
	}

	public JCheckBox getReleasechkbox() {
		return releasechkbox;
	}

	public void setReleasechkbox(JCheckBox releasechkbox) {
		this.releasechkbox = releasechkbox;
	}

	public JCheckBox getScheduledCheckBox() {
		return scheduledCheckBox;
	}

	public void setScheduledCheckBox(JCheckBox scheduledCheckBox) {
		this.scheduledCheckBox = scheduledCheckBox;
	}

	public JCheckBox getSpaceCheckBox() {
		return spaceCheckBox;
	}

	public void setSpaceCheckBox(JCheckBox spaceCheckBox) {
		this.spaceCheckBox = spaceCheckBox;
	}

	public JCheckBox getNewsletterCheckBox() {
		return newsletterCheckBox;
	}

	public void setNewsletterCheckBox(JCheckBox newsletterCheckBox) {
		this.newsletterCheckBox = newsletterCheckBox;
	}

	public JCheckBox getTipsCheckBox() {
		return tipsCheckBox;
	}

	public void setTipsCheckBox(JCheckBox tipsCheckBox) {
		this.tipsCheckBox = tipsCheckBox;
	}
	
	public ChangePassword getChangePassword(){
		return changePassword;
	}

	public Verification getVerification() {
		return verification;
	}

	public void setVerification(Verification verification) {
		this.verification = verification;
	}

	public JLabel getChangelbl() {
		return changelbl;
	}

	public void setChangelbl(JLabel changelbl) {
		this.changelbl = changelbl;
	}

	public JLabel getLblNewLabel() {
		return lblNewLabel;
	}

	public void setLblNewLabel(JLabel lblNewLabel) {
		this.lblNewLabel = lblNewLabel;
	}

	public JButton getLblChangePassword() {
		return lblChangePassword;
	}

	public void setLblChangePassword(JButton lblChangePassword) {
		this.lblChangePassword = lblChangePassword;
	}

	/**
	 * Lazily creates the single instance on the first call and makes it visible, since the
	 * constructor leaves it hidden. Later calls return the same panel without touching its
	 * visibility.
	 */
	public static Setting getSetting() {
		if (setting == null) {
			setting = new Setting();
			setting.setVisible(true);
		}
		return setting;
	}

	/**
	 * Builds the widgets with absolute bounds (null layout) for a 580 by 500 preferred size. The
	 * exceptions are the name and button rows, which use JGoodies FormLayout inside panel_3 and
	 * panel_4. Of the profile data, only the email label is filled here. Names, checkboxes and
	 * link texts keep their defaults until loadUserProfile runs.
	 */
	private Setting(){
		
		IConfigFile config=ConfigFile.getConfigFile(false);
		config.getPassword();
		
		setAlignmentY(0.0f);
		setAlignmentX(0.0f);
		setVisible(false);
		setOpaque(false);
		setBackground(SystemColor.inactiveCaptionBorder);
		setFont(new Font("Tahoma", Font.PLAIN, 12));
		setForeground(Color.BLACK);
		setSize(new Dimension(4, 0));
		setMinimumSize(new Dimension(5, 10));
		setPreferredSize(new Dimension(580, 500));
		setBorder(null);
		setLayout(null);

		//error panel
		errorPanel=new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setBounds(0, 0, 578, 24);
		errorPanel.setLayout(null);

		errorIcon=new JLabel("errorIcon");
		errorIcon.setBounds(3, 3, 20, 22);
		errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);

		errorMessage=new JLabel("Error connecting internet..");
		errorMessage.setVisible(false);
		errorMessage.setForeground(new Color(51,51,51));
		errorMessage.setFont(new Font("Segoe UI",Font.PLAIN,13));
		errorMessage.setBounds(21, 5, 558, 20);
		errorPanel.add(errorMessage);
		
		panel_2 = new JPanel();
		panel_2.setForeground(new Color(255, 255, 255));
		// The default FlowLayout's gaps are zeroed so the one-pixel-high rule carries no padding.
		FlowLayout flowLayout_1 = (FlowLayout) panel_2.getLayout();
		flowLayout_1.setVgap(0);
		flowLayout_1.setHgap(0);
		panel_2.setBorder(null);
		panel_2.setBackground(new Color(204, 204, 204));
		panel_2.setBounds(17, 83, 547, 1);
		// This matte border's one-pixel top edge replaces the null border set above and draws the
		// divider under the User Info heading.
		panel_2.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.textHighlight));
		add(panel_2);
		
		lblAddMoreAccount = new JLabel("User Info");
		lblAddMoreAccount.setForeground(new Color(51, 51, 51));
		lblAddMoreAccount.setFont(Constant.HEADING_FONT);
		lblAddMoreAccount.setBounds(17, 40, 84, 34);
		add(lblAddMoreAccount);
		
		// Rule drawn above the User Info heading; resizeComponents widens it with the frame.
		panel = new JPanel();
		panel.setForeground(Color.WHITE);
		panel.setBorder(null);
		panel.setBackground(new Color(204, 204, 204));
		panel.setBounds(17, 34, 547, 1);
		add(panel);
		
		
		lblemail = new JLabel("Email :");
		lblemail.setForeground(new Color(51, 51, 51));
		lblemail.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblemail.setBounds(65, 116, 46, 20);
		add(lblemail);
		
		usermail = new JLabel("User Email");
		usermail.setFocusable(true);
		usermail.setForeground(new Color(51, 51, 51));
		usermail.setFont(new Font("Segoe UI",Font.PLAIN,13));
		// usermail keeps its placeholder text when config is null or holds no email.
		if(config!=null){
			if(config.getEmailID()!=null && !config.getEmailID().isEmpty()){
				usermail.setText(config.getEmailID());
			}
			
		}
		
		
		usermail.setForeground(SystemColor.textInactiveText);
		usermail.setBounds(125, 109, 323, 31);
		// On Mac the value column moves 14 pixels right. The password and 2-Step buttons below get
		// their own Mac offsets.
		if(OSDetector.isMac()){
			usermail.setBounds(139, 109, 323, 31);
		}
		add(usermail);
		
		passwordlbl = new JLabel("Password : ");
		passwordlbl.setForeground(new Color(51, 51, 51));
		passwordlbl.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		passwordlbl.setBounds(40, 248, 74, 21);
		add(passwordlbl);
	
		lblChangePassword = new JButton("Change Password");
		// Each click builds a fresh ChangePassword dialog and replaces the changePassword field
		// with it. Modality follows isTestcase at click time.
		lblChangePassword.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				changePassword=new ChangePassword();
				changePassword.setModal(isTestcase);
				changePassword.setVisible(true);
			}
		});
		lblChangePassword.setBounds(117, 247, 125, 22);
		if(OSDetector.isMac()){
			lblChangePassword.setBounds(130, 247, 125, 22);
		}
		
		lblChangePassword
				.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblChangePassword.setFont(new Font("Dialog", Font.PLAIN, 13));
		lblChangePassword.setBorder(null);
		lblChangePassword.setFocusable(false);
		lblChangePassword.setContentAreaFilled(false);
		lblChangePassword.setBorderPainted(false);
		lblChangePassword.setForeground(new Color(67, 154, 234));
		// Hover feedback used by the link-style controls: darker blue (41,121,212) while the
		// pointer is over them, back to (67,154,234) on exit.
		lblChangePassword.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				
				lblChangePassword.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				lblChangePassword
				.setForeground(new Color(41, 121, 212));
			}
			
		});
		
		add(lblChangePassword);
		
		lblNewLabel = new JLabel("Forgot Password");
		lblNewLabel.setBounds(136, 247, 118, 23);
		lblNewLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblNewLabel.setFont(new Font("Segoe UI",Font.PLAIN,13));
		lblNewLabel.setForeground(new Color(67, 154, 234));
		lblNewLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				
				lblNewLabel.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				lblNewLabel.setForeground(new Color(41, 121, 212));

			}
		});

		// The starting caption is replaced by refreshVerificationLables once a profile with a
		// non-null two-way-auth flag is loaded.
		lblTwoStep = new JButton("Disabled 2-Step Verification");
		lblTwoStep.setVisible(true);
		lblTwoStep.setVisible(true);
		lblTwoStep.setForeground(new Color(67, 154, 234));
		lblTwoStep.setFocusable(false);
		lblTwoStep.setOpaque(false);
		lblTwoStep.setContentAreaFilled(false);
		lblTwoStep.setBorder(null);
		lblTwoStep.setBorderPainted(false);
		lblTwoStep
				.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblTwoStep.setIcon(null);
		lblTwoStep.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		// A click logs and then hands control to the running ServiceApp, which loads the
		// verification view. Nothing on this panel changes.
		lblTwoStep.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				log.info("Two way authentication : cliked on change button");
				ServiceApp.getRuningServiceApp().loadVarificationView();
				
			}
		});
		lblTwoStep.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent arg0) {
				lblTwoStep.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				lblTwoStep.setForeground(new Color(41, 121, 212));
			}
		});
		lblTwoStep.setBounds(105, 272, 208, 21);
		if(OSDetector.isMac()){
			lblTwoStep.setBounds(112, 272, 222, 21);
		}
		add(lblTwoStep);
		
		lblEmailPreference = new JLabel("Email Preferences");
		lblEmailPreference.setFont(Constant.HEADING_FONT);
		lblEmailPreference.setForeground(new Color(51, 51, 51));
		lblEmailPreference.setBounds(17, 308, 147, 30);
		add(lblEmailPreference);
		
		// One-pixel divider under the Email Preferences heading, drawn by its top matte border and
		// widened by resizeComponents.
		panel_1 = new JPanel();
		panel_1.setForeground(Color.WHITE);
		panel_1.setBorder(null);
		panel_1.setBackground(new Color(204, 204, 204));
		panel_1.setBounds(17, 340, 547, 1);
		panel_1.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.textHighlight));
		add(panel_1);
		
		

		newsletterCheckBox = new JCheckBox("");
		newsletterCheckBox.setSelectedIcon(new ImageIcon(Inbox.class.getResource("/images/blue-checkbox1.png")));
		newsletterCheckBox.setIcon(new ImageIcon(Inbox.class.getResource("/images/blue-checkbox.png")));
		newsletterCheckBox.setOpaque(false);
		newsletterCheckBox.setBounds(98, 396, 20, 23);
		
		tipsCheckBox = new JCheckBox("");
		tipsCheckBox.setSelectedIcon(new ImageIcon(Inbox.class.getResource("/images/blue-checkbox1.png")));
		tipsCheckBox.setIcon(new ImageIcon(Inbox.class.getResource("/images/blue-checkbox.png")));
		tipsCheckBox.setOpaque(false);
		tipsCheckBox.setBounds(98, 417, 20, 23);
		
		JLabel newsletterLbl = new JLabel("Notify me via email for ObvoRia newsletter");
		newsletterLbl.setForeground(new Color(51, 51, 51));	
		newsletterLbl.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		newsletterLbl.setBounds(127, 397, 378, 23);
		
		JLabel lblObvoriaTips = new JLabel("Notify me via email for ObvoRia tips");
		lblObvoriaTips.setForeground(new Color(51, 51, 51));
		lblObvoriaTips.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblObvoriaTips.setBounds(127, 418, 378, 23);
		
		// emailNotificationPanel has a null layout, so its three checkboxes and labels use
		// coordinates relative to it, with rows at y 5, 32 and 60.
		emailNotificationPanel = new JPanel();
		emailNotificationPanel.setBounds(84, 351, 456, 91);
		emailNotificationPanel.setOpaque(false);
		add(emailNotificationPanel);
		emailNotificationPanel.setLayout(null);
		
		releasechkbox = new JCheckBox("");
		releasechkbox.setBounds(8, 5, 23, 21);
		emailNotificationPanel.add(releasechkbox);
		releasechkbox.setSelectedIcon(new ImageIcon(Inbox.class.getResource("/images/blue-checkbox1.png")));
		releasechkbox.setIcon(new ImageIcon(Inbox.class.getResource("/images/blue-checkbox.png")));
		releasechkbox.setOpaque(false);
		
		lblNewLabel_2 = new JLabel("Notify me via email on early releases");
		lblNewLabel_2.setBounds(36, 5, 378, 20);
		emailNotificationPanel.add(lblNewLabel_2);
		lblNewLabel_2.setForeground(new Color(51, 51, 51));
		lblNewLabel_2.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		
		scheduledCheckBox = new JCheckBox("");
		scheduledCheckBox.setBounds(8, 32, 23, 21);
		emailNotificationPanel.add(scheduledCheckBox);
		scheduledCheckBox.setSelectedIcon(new ImageIcon(Inbox.class.getResource("/images/blue-checkbox1.png")));
		scheduledCheckBox.setIcon(new ImageIcon(Inbox.class.getResource("/images/blue-checkbox.png")));
		scheduledCheckBox.setOpaque(false);
		
		spaceCheckBox = new JCheckBox("");
		spaceCheckBox.setBounds(8, 60, 23, 21);
		emailNotificationPanel.add(spaceCheckBox);
		spaceCheckBox.setSelectedIcon(new ImageIcon(Inbox.class.getResource("/images/blue-checkbox1.png")));
		spaceCheckBox.setIcon(new ImageIcon(Inbox.class.getResource("/images/blue-checkbox.png")));
		spaceCheckBox.setOpaque(false);
		
		JLabel schedulelbl = new JLabel("Notify me via email when ObvoRia maintainence is scheduled");
		schedulelbl.setBounds(35, 33, 415, 20);
		emailNotificationPanel.add(schedulelbl);
		schedulelbl.setForeground(new Color(51, 51, 51));
		schedulelbl.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		
		JLabel acctSpacelbl = new JLabel("Notify me via email when my ObvoRia account is out of space");
		acctSpacelbl.setBounds(36, 60, 414, 20);
		emailNotificationPanel.add(acctSpacelbl);
		acctSpacelbl.setForeground(new Color(51, 51, 51));
		acctSpacelbl.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		
		panel_3 = new JPanel();
		panel_3.setOpaque(false);
		panel_3.setBounds(25, 150, 496, 87);
		add(panel_3);
		// Form grid for the name rows. Labels go in column 2 and fields in the growing column 6.
		// Row 2 holds the first name, row 4 the last name, and row 3 is a spacer.
		panel_3.setLayout(new FormLayout(new ColumnSpec[] {
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(6dlu;default)"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(187dlu;default):grow"),
				ColumnSpec.decode("max(8dlu;default):grow"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("default:grow"),},
			new RowSpec[] {
				FormFactory.RELATED_GAP_ROWSPEC,
				RowSpec.decode("max(20dlu;default)"),
				RowSpec.decode("max(7dlu;default)"),
				RowSpec.decode("max(21dlu;default)"),}));
		// The layout is set again here before any component is added, so the branch that runs
		// decides the grid the name fields use.
		if(OSDetector.isMac()){
			panel_3.setLayout(new FormLayout(new ColumnSpec[] {
					FormFactory.RELATED_GAP_COLSPEC,
					FormFactory.DEFAULT_COLSPEC,
					FormFactory.RELATED_GAP_COLSPEC,
					ColumnSpec.decode("max(6dlu;default)"),
					FormFactory.RELATED_GAP_COLSPEC,
					ColumnSpec.decode("max(187dlu;default):grow"),
					ColumnSpec.decode("max(8dlu;default):grow"),
					FormFactory.RELATED_GAP_COLSPEC,
					ColumnSpec.decode("default:grow"),},
				new RowSpec[] {
					FormFactory.RELATED_GAP_ROWSPEC,
					RowSpec.decode("max(20dlu;default)"),
					RowSpec.decode("max(7dlu;default)"),
					RowSpec.decode("max(21dlu;default)"),}));
		}
else
		{
		panel_3.setLayout(new FormLayout(new ColumnSpec[] {
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(6dlu;default)"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(187dlu;default):grow"),
				ColumnSpec.decode("max(8dlu;default):grow"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("default:grow"),},
			new RowSpec[] {
				FormFactory.RELATED_GAP_ROWSPEC,
				RowSpec.decode("max(20dlu;default)"),
				RowSpec.decode("max(7dlu;default)"),
				RowSpec.decode("max(21dlu;default)"),}));
	}
		lblfirstname = new JLabel("First Name :");
		panel_3.add(lblfirstname, "2, 2");
		lblfirstname.setForeground(new Color(51, 51, 51));
		lblfirstname.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		
		firstname = new JTextField();
		firstname.setPreferredSize(new Dimension(6, 32));
		panel_3.add(firstname, "6, 2");
		firstname.setUI(new HintTextFieldUI("Please enter your first name", true, new Color(171,173,179),Constant.WATERMARK_FONT));
		firstname.setBorder(new LineBorder(new Color(171,173,179),1,false));
		firstname.setForeground(SystemColor.windowBorder);
		firstname.setToolTipText("Please enter your first name");
		firstname.setFont(new Font("Dialog", Font.PLAIN, 13));
		// The border turns gray while the field has focus and returns to light grey (171,173,179)
		// on blur. lastname gets the same pair of borders from its listener further down.
		firstname.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent arg0) {
				firstname.setBorder(new LineBorder(new Color(171,173,179),1,false));
			}

			@Override
			public void focusGained(FocusEvent arg0) {
				firstname.setBorder(new LineBorder(Color.gray,1,false));
			}
		});
		firstname.setColumns(10);
		
		lblLastName = new JLabel("Last Name :");
		panel_3.add(lblLastName, "2, 4");
		lblLastName.setForeground(new Color(51, 51, 51));
		lblLastName.setFont(new Font("Segoe UI",Font.PLAIN,14));
		
		lastname = new JTextField();
		lastname.setPreferredSize(new Dimension(6, 32));
		panel_3.add(lastname, "6, 4");
		lastname.setUI(new HintTextFieldUI("Please enter your last name", true, new Color(171,173,179),new Font("Segoe UI",Font.PLAIN,13)));
		lastname.setFocusable(true);
		lastname.setBorder(new LineBorder(new Color(171,173,179),1,false));
		lastname.setForeground(SystemColor.windowBorder);
		lastname.setToolTipText("Please enter your last name");
		lastname.setFont(new Font("Dialog", Font.PLAIN, 13));
		
		panel_4 = new JPanel();
		panel_4.setOpaque(false);
		panel_4.setBounds(25, 453, 496, 36);
		add(panel_4);
		if(OSDetector.isMac()){
			panel_4.setLayout(new FormLayout(new ColumnSpec[] {
					ColumnSpec.decode("max(178dlu;default):grow"),
					ColumnSpec.decode("30dlu"),
					ColumnSpec.decode("max(34dlu;default)"),
					ColumnSpec.decode("default:grow"),
					ColumnSpec.decode("default:grow"),},
				new RowSpec[] {
					RowSpec.decode("22dlu"),}));
		}else
		{
			panel_4.setLayout(new FormLayout(new ColumnSpec[] {
					ColumnSpec.decode("max(178dlu;default):grow"),
					ColumnSpec.decode("max(30dlu;default)"),
					ColumnSpec.decode("max(34dlu;default)"),
					ColumnSpec.decode("default:grow"),
					ColumnSpec.decode("default:grow"),},
				new RowSpec[] {
					RowSpec.decode("22dlu"),}));
		}
		// This call replaces the layout chosen in the if/else just above, so this spec is the one
		// in effect. Save sits in the fixed 30dlu column 2 and Cancel in column 3.
		panel_4.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("max(178dlu;default):grow"),
				ColumnSpec.decode("30dlu"),
				ColumnSpec.decode("max(34dlu;default)"),
				ColumnSpec.decode("default:grow"),
				ColumnSpec.decode("default:grow"),},
			new RowSpec[] {
				RowSpec.decode("22dlu"),}));

		// Save shows only images: save1 normally, and save2 on rollover and when disabled.
		saveBnt = new JButton();	
		saveBnt.setOpaque(false);
		panel_4.add(saveBnt, "2, 1, default, center");
		
		saveBnt.setRolloverIcon(new ImageIcon(Setting.class.getResource("/images/save2.jpg")));
		saveBnt.setDisabledIcon(new ImageIcon(Setting.class.getResource("/images/save2.jpg")));
		saveBnt.setIcon(new ImageIcon(Setting.class.getResource("/images/save1.jpg")));
		saveBnt.setFocusable(false);
		saveBnt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		saveBnt.setToolTipText("Save");
		saveBnt.setMargin(new Insets(0, 0, 0, 0));
		
		btncancel = new JButton("Cancel");
		panel_4.add(btncancel, "3, 1");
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
		// Cancel leaves the panel by asking ServiceApp to load the send-file view. Edited fields
		// are neither reset nor saved.
		btncancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ServiceApp.getRuningServiceApp().loadSendFileView();
			}
		});
		
		btncancel.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseExited(MouseEvent arg0) {
				
				btncancel.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				btncancel.setForeground(new Color(41, 121, 212));

			}
		});
		
		// Checks run in order and stop at the first failure: blank first name, then blank last
		// name (both after trim), then isChangeMade. Each failure goes through setErrors. Only
		// when all three pass is the profile sent, on a new thread so the update does not run on
		// the Swing event thread.
		saveBnt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(getFirstname().getText().trim().isEmpty()){
					setErrors("Please enter a first name");
				}else if(getLastname().getText().trim().isEmpty()){
					setErrors("Please enter a last name");
				}else if(!isChangeMade()){
					setErrors("No Changes have been made");
				}else{
					// The worker thread is created inside the save_preferences group, and the
					// AuditHelper is registered against that group before the thread starts.
					ThreadGroup group = new ThreadGroup("save_preferences");
					AuditHelper auditHelper = new AuditHelper("BTN_SAVE_PREFERENCES", "UPDATE_PREFERENCES");
					AuditHelper.setUserActions(group, auditHelper);
					
					IConfigFile config = ConfigFile.getConfigFile(false);
					UpdateProfileByUser upbu = new UpdateProfileByUser();
					// The email comes from the config file, not from the usermail label. Names and
					// the five checkbox states come from the widgets, and the names are sent
					// untrimmed.
					upbu.setEmailID(config.getEmailID());
					upbu.setFirstName(firstname.getText());
					upbu.setLastName(lastname.getText());
					upbu.setMessage("UPDATE");
					upbu.setReleases(getReleasechkbox().isSelected());
					upbu.setSchedules(getScheduledCheckBox().isSelected());
					upbu.setSpace(getSpaceCheckBox().isSelected());
					upbu.setNewsletter(getNewsletterCheckBox().isSelected());
					upbu.setTips(getTipsCheckBox().isSelected());

					Thread upbuThread=new Thread(group, upbu);
					upbuThread.start();
				}


			}
		});
		lastname.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent arg0) {
				lastname.setBorder(new LineBorder(new Color(171,173,179),1,false));
			}
			
			@Override
			public void focusGained(FocusEvent arg0) {
				lastname.setBorder(new LineBorder(Color.gray,1,false));
				
			}
		});
	}


	/**
	 * True gives "Disable 2-Step Verification"; false gives "Enable 2-Step Verification" followed
	 * by two spaces.
	 */
	public void refreshVerificationLables(boolean isActivated) {
		String verificationLabelText = "2-Step Verification";
		if (isActivated) {
			verificationLabelText = "Disable "+verificationLabelText;
		} else {
			verificationLabelText = "Enable "+verificationLabelText+"  ";
		}
		lblTwoStep.setText(verificationLabelText);
	}

	/**
	 * True gives "Change Password"; false gives "Create Password".
	 */
	public void refreshPasswordLables(boolean isAvailable) {
		String passwordLableText = "";
		if (isAvailable) {
			passwordLableText = "Change";
		} else {
			passwordLableText = "Create";
		}
		passwordLableText = passwordLableText + " Password";
		lblChangePassword.setText(passwordLableText);
	}
	/**
	 * Reports whether any compared widget differs from ipref. Names compare by exact
	 * String.equals, so a null stored name always counts as changed, and so does extra whitespace.
	 * Only the release, scheduled and space boxes are compared. The newsletter and tips boxes are
	 * not read here, so toggling only those yields "No Changes have been made".
	 */
	private boolean isChangeMade() {
		boolean mandatoryCheck=false;
		
		
		if(!getFirstname().getText().equals(ipref.getFirstName())){
			mandatoryCheck=true;
		}
		if(!getLastname().getText().equals(ipref.getLastName())){
			mandatoryCheck=true;
		}
		// This parses as (!selected) == stored, which is true exactly when the box differs from
		// the stored flag, with a null flag counting as false. Example: box unchecked and flag
		// null gives true == false, so no change; box checked and flag null gives false == false,
		// so a change. The next two checks work the same way.
		if(!getReleasechkbox().isSelected()==Boolean.TRUE.equals(ipref.getReleases())){
			mandatoryCheck=true;
		}

		if(!getScheduledCheckBox().isSelected()==Boolean.TRUE.equals(ipref.getSchedules())){
			mandatoryCheck=true;
		}

		if(!getSpaceCheckBox().isSelected()==Boolean.TRUE.equals(ipref.getSpace())){
			mandatoryCheck=true;
		}
		
		return mandatoryCheck;
	}

	/**
	 * Reloads ipref from the running TrayApp only when config has a non-empty email; otherwise the
	 * earlier ipref, possibly null, is reused. Each widget is overwritten only when its stored
	 * value is present, so an empty name or a null flag leaves whatever the widget already held.
	 * Call clearSettingParams first for a clean slate.
	 */
	public void loadUserProfile(){
		IConfigFile config=ConfigFile.getConfigFile(false);
		if(config!=null){
			if(config.getEmailID()!=null && !config.getEmailID().isEmpty()){
				getUsermail().setText(config.getEmailID());
				ipref = TrayApp.getRunningwsca().loadUserProfile(config.getEmailID());
			}
			
		}
		
		if(ipref!=null){
			if(!StringUtils.isEmpty(ipref.getFirstName())){
				getFirstname().setText(ipref.getFirstName());
			}
			if(!StringUtils.isEmpty(ipref.getLastName())){
				getLastname().setText(ipref.getLastName());
			}
			if(ipref.getReleases()!=null){
				getReleasechkbox().setSelected(ipref.getReleases());
			}
			
			if(ipref.getSchedules()!=null){
				getScheduledCheckBox().setSelected(ipref.getSchedules());
			}
			
			if(ipref.getSpace()!=null){
				getSpaceCheckBox().setSelected(ipref.getSpace());
			}
			
			if(ipref.getNewsletter()!=null){
				getNewsletterCheckBox().setSelected(ipref.getNewsletter());
			}
			
			if(ipref.getTips()!=null){
				getTipsCheckBox().setSelected(ipref.getTips());
			}
			
			// The verification link text changes only for a non-null flag. The password link is
			// refreshed from isPasswordAvailable on every load that has an ipref.
			if(ipref.getTwoWayAuth()!=null){
				refreshVerificationLables(ipref.getTwoWayAuth());
			}
			
			refreshPasswordLables(ipref.isPasswordAvailable());
		}
		
	}

	/**
	 * Unlike setError, this leaves errorPanel alone. A new CommonErrorClass receives the message
	 * and runs on its own thread, and this is the path the save handler uses.
	 */
	public void setErrors(String msg) {
		CommonErrorClass commonErrorClass=new CommonErrorClass();
		commonErrorClass.setError(msg);
		new Thread(commonErrorClass).start();
	}
}
