/*
 * A single settings panel asks the user to re-enter their password before two-step verification is
 * enabled. The constructor places components at fixed bounds under a null layout, with two
 * FormLayout sub-panels for the password row and the Next button. resizeComponents restacks them
 * vertically from the current SBFrame size. Pressing Enter in the field or clicking Next runs the
 * same checks: a stored password must exist, and the input must be non-empty and at least six
 * characters long. It then starts an UpdateProfileByUser on a new thread inside a fresh
 * ThreadGroup tied to an AuditHelper. Back clears the field and error and returns to the settings
 * view.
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
import com.obvoria.core.utils.AuditHelper;

import java.awt.Color;
import java.awt.Component;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

public class Verification extends JPanel{

	private static final long serialVersionUID = -2582956030030478390L;
	/**
	 * Created on the first getVerification call and reused afterwards.
	 */
	private static Verification verification = null;
	/**
	 * Loaded in the constructor and reloaded before each submission; both listeners read its
	 * stored password to decide whether verification can proceed.
	 */
	private static IConfigFile config = null;

	private static ServiceApp window = null;
	private JPasswordField passwordField;
	private JButton backbtn;

	private JButton nextBnt;
	private VerificationStepTwo verificationStepTwo;

	private JPanel panel;
	private JLabel errorMessage;
	/**
	 * setError swaps this 12-point font in for the 13-point font the error label is built with.
	 */
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JPanel errorPanel;
	private JPanel panel_2;
	private JLabel lblAddMoreAccount;
	private JLabel errorIcon;

	private JLabel lblEmailid;
	private JLabel lblemail;
	private JPanel panel_1;
	private JPanel panel_3;

	/**
	 * @return the backbtn
	 */
	public JButton getBackbtn() {
		return backbtn;
	}

	public void setBackbtn(JButton backbtn) {
		this.backbtn = backbtn;
	}

	public JButton getNextBnt() {
		return nextBnt;
	}

	public void setNextBnt(JButton nextBnt) {
		this.nextBnt = nextBnt;
	}

	public JPanel getErrorPanel() {
		return errorPanel;
	}

	/**
	 * Shows the icon and text inside errorPanel at the top of this panel; removeError hides both
	 * but keeps the text.
	 */
	public void setError(String msg) {
		errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}

	/**
	 * Takes the full SBFrame size and then re-positions the children against it.
	 */
	public void resizeVerification() {
		this.setBounds(this.getX(), this.getY(), SBFrame.getWidth(), SBFrame.getHeight());
		resizeComponents();
		this.repaint();
	}

	/**
	 * Runnable wrapper so a resize can be handed to another thread; it synchronizes on the wrapper
	 * instance, not on the panel.
	 */
	class ResizeVerification implements Runnable {
		public synchronized void run() {
			resizeVerification();
		}
	}

	/**
	 * Only y and width change, while x and height stay as built. Each component starts below the
	 * previous one's bottom plus a gap. With a frame height of 600 and the top rule at y 29, Back
	 * goes to (int)(28.8+29)=57. The heading goes to 57+31+10=98, the lower rule to 98+31+5=134
	 * and the email labels to 134+1+10=145. Rules take the frame width minus 130, and the form
	 * panels the width minus 100.
	 */
	public void resizeComponents() {
		this.panel.setBounds(this.panel.getX(), this.panel.getY(), SBFrame.getWidth() - 130, this.panel.getHeight());
		int th = (int) (SBFrame.getHeight() * .048 + this.panel.getY());
		this.backbtn.setBounds(this.backbtn.getX(), th, this.backbtn.getWidth(), this.backbtn.getHeight());
		th = this.backbtn.getY() + this.backbtn.getHeight() + 10;
		this.lblAddMoreAccount.setBounds(this.lblAddMoreAccount.getX(), th, this.lblAddMoreAccount.getWidth(),
				this.lblAddMoreAccount.getHeight());
		th = this.lblAddMoreAccount.getY() + this.lblAddMoreAccount.getHeight() + 5;
		this.panel_2.setBounds(this.panel_2.getX(), th, SBFrame.getWidth() - 130, this.panel_2.getHeight());
		th = this.panel_2.getY() + this.panel_2.getHeight() + 10;
		this.lblemail.setBounds(this.lblemail.getX(), th, this.lblemail.getWidth(), this.lblemail.getHeight());
		this.lblEmailid.setBounds(this.lblEmailid.getX(), th, this.lblEmailid.getWidth(), this.lblEmailid.getHeight());
		th = this.lblEmailid.getY() + this.lblEmailid.getHeight() + 10;
		this.panel_1.setBounds(this.panel_1.getX(), th, SBFrame.getWidth() - 100, this.panel_1.getHeight());
		th = this.panel_1.getY() + this.panel_1.getHeight() + 10;
		this.panel_3.setBounds(this.panel_3.getX(), th, SBFrame.getWidth() - 100, this.panel_3.getHeight());

	}

	public void removeError() {
		errorIcon.setVisible(false);
		errorMessage.setVisible(false);
	}

	public JPasswordField getPasswordField() {
		return passwordField;
	}

	public void setPasswordField(JPasswordField passwordField) {
		this.passwordField = passwordField;
	}

	public VerificationStepTwo getVerificationStepTwo() {
		return verificationStepTwo;
	}

	public static Verification getVerification() {
		if (verification == null) {
			verification = new Verification();
		}
		return verification;
	}


	/**
	 * Create the panel.
	 */
	private Verification() {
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
		setLayout(null);
		// An empty focusable button, zero-sized under the null layout, added while Back and Next
		// are made non-focusable.
		JButton temp = new JButton();
		temp.setFocusable(true);
		this.add(temp);

		errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		// The error strip sits at the very top, y 0, spanning the panel width.
		errorPanel.setBounds(15, 25 - 25, 565, 24);
		errorPanel.setLayout(null);
		this.add(errorPanel);

		errorIcon = new JLabel("errorIcon");
		errorIcon.setBounds(3, 1, 20, 22);
		errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);

		// Placeholder text, hidden until setError replaces and shows it.
		errorMessage = new JLabel("Error connecting internet..");
		errorMessage.setVisible(false);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorMessage.setBounds(22, 3, 543, 20);
		errorPanel.add(errorMessage);

		panel_2 = new JPanel();
		panel_2.setForeground(new Color(255, 255, 255));
		FlowLayout flowLayout = (FlowLayout) panel_2.getLayout();
		flowLayout.setVgap(0);
		flowLayout.setHgap(0);
		panel_2.setBorder(null);
		panel_2.setBackground(new Color(204, 204, 204));
		// A one-pixel-high strip whose top matte border draws the rule under the heading.
		panel_2.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.textHighlight));
		panel_2.setBounds(17, 107, 540, 1);
		add(panel_2);

		lblAddMoreAccount = new JLabel("Enable two step verification");
		lblAddMoreAccount.setForeground(new Color(51, 51, 51));
		lblAddMoreAccount.setFont(Constant.HEADING_FONT);
		lblAddMoreAccount.setBounds(17, 78, 229, 31);
		add(lblAddMoreAccount);

		panel = new JPanel();
		panel.setForeground(Color.WHITE);
		panel.setBorder(null);
		panel.setBackground(new Color(204, 204, 204));
		// Top rule; resizeComponents anchors the whole vertical stack on its y.
		panel.setBounds(17, 29, 540, 1);
		add(panel);

		lblemail = new JLabel("For security, please enter your ObvoRia password");
		lblemail.setForeground(new Color(51, 51, 51));
		lblemail.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblemail.setBounds(15, 107, 320, 20);
		this.add(lblemail);

		backbtn = new JButton("Back");
		backbtn.setToolTipText("Back");
		backbtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		backbtn.setBounds(18, 38, 73, 31);
		backbtn.setRolloverIcon(new ImageIcon(Verification.class.getResource("/images/back2.jpg")));
		backbtn.setDisabledIcon(new ImageIcon(Verification.class.getResource("/images/back2.jpg")));
		backbtn.setIcon(new ImageIcon(Verification.class.getResource("/images/back1.jpg")));
		backbtn.setFocusable(false);
		backbtn.setMargin(new Insets(2, 28, 2, 14));
		// Leaving clears the typed password and any error, so the panel reopens blank.
		backbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getPasswordField().setText("");
				removeError();
				ServiceApp.getRuningServiceApp().loadSettingView();
			}
		});
		add(backbtn);
		
		lblEmailid = new JLabel();
		lblEmailid.setForeground(new Color(51, 51, 51));
		lblEmailid.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblEmailid.setBounds(328, 107, 252, 20);
		// The email label is filled only when the configuration holds an email; this config is the
		// one both listeners check later.
		config = ConfigFile.getConfigFile(false);
		if(config.getEmailID() != null)
			lblEmailid.setText("( email : " + config.getEmailID() + " ) ");
		add(lblEmailid);
		

		panel_1 = new JPanel();
		panel_1.setOpaque(false);
		panel_1.setBounds(15, 144, 427, 53);
		add(panel_1);
		// The label sits in column 2 and the field in the growing column 4, both on row 2 after a
		// gap row.
		panel_1.setLayout(new FormLayout(new ColumnSpec[] { FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC, ColumnSpec.decode("max(7dlu;default)"),
				ColumnSpec.decode("max(202dlu;default):grow"), ColumnSpec.decode("max(9dlu;default):grow"),
				ColumnSpec.decode("default:grow"), }, new RowSpec[] { FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC, }));

		JLabel passwordlbl = new JLabel("Password :");
		panel_1.add(passwordlbl, "2, 2");
		passwordlbl.setForeground(new Color(51, 51, 51));
		passwordlbl.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);

		// Adding Password Field
		passwordField = new JPasswordField();
		passwordField.setPreferredSize(new Dimension(6, 32));
		panel_1.add(passwordField, "4, 2");

		// hint text impl in swing
		passwordField.setUI(new HintPasswordFieldUI("minimum 6 characters", true, new Color(171, 173, 179),
				new Font("Segoe UI", Font.PLAIN, 13)));
		passwordField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		passwordField.setForeground(SystemColor.windowBorder);
		passwordField.setToolTipText("minimum 6 characters");
		passwordField.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		// The border turns gray while focused and returns to the light gray on focus loss.
		passwordField.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				passwordField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
			}

			@Override
			public void focusGained(FocusEvent e) {
				passwordField.setBorder(new LineBorder(Color.gray, 1, false));
			}
		});
		passwordField.setColumns(10);

		// Adding Buttons
		panel_3 = new JPanel();
		panel_3.setOpaque(false);
		panel_3.setBounds(15, 216, 542, 42);
		add(panel_3);
		// Column 2 grows, pushing the Next button in column 3 toward the right.
		panel_3.setLayout(
				new FormLayout(
						new ColumnSpec[] { FormFactory.RELATED_GAP_COLSPEC,
								ColumnSpec.decode("max(223dlu;default):grow"), ColumnSpec.decode("max(37dlu;default)"),
								ColumnSpec.decode("max(0dlu;default):grow"), ColumnSpec.decode("max(0dlu;default):grow"),
								},
						new RowSpec[] { FormFactory.RELATED_GAP_ROWSPEC, RowSpec.decode("23dlu"), }));

		nextBnt = new JButton();
		nextBnt.setPreferredSize(new Dimension(74, 29));
		panel_3.add(nextBnt, "3, 2");
		nextBnt.setRolloverIcon(new ImageIcon(Verification.class.getResource("/images/next2.jpg")));
		nextBnt.setDisabledIcon(new ImageIcon(Verification.class.getResource("/images/next2.jpg")));
		nextBnt.setIcon(new ImageIcon(Verification.class.getResource("/images/next1.jpg")));
		nextBnt.setFocusable(false);
		nextBnt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		nextBnt.setToolTipText("Next");
		nextBnt.setMargin(new Insets(0, 0, 0, 0));
		passwordField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// A missing stored password is reported through ServiceApp's own error area,
					// not this panel's label.
					if(config.getPassword() == null){
						ServiceApp.getRuningServiceApp().setError("Please goto prefrences tab and create your ObvoRia password");
						return;
					}
					// The empty check runs first so "" gets its own message, while "abc" fails the
					// length check with "Minimum six characters required."
					if(passwordField.getText().isEmpty()){
						setErrors("Please enter a valid password (minimum six characters required)");
						return;
					}
					if(passwordField.getText().length() < 6){
						setErrors("Minimum six characters required.");
						return;
					}
					removeError();
					// Each press gets a new ThreadGroup registered with an AuditHelper carrying
					// the action and screen codes, and the worker thread is started inside that
					// group.
					ThreadGroup group = new ThreadGroup("verificationPassword");
					AuditHelper auditHelper = new AuditHelper("BTN_SAVE_VERIFYE_TWO_STEP_PASSWORD", "TWO_STEP_VERIFICATION");
					AuditHelper.setUserActions(group, auditHelper);
					UpdateProfileByUser upbu = new UpdateProfileByUser();
					// Reloaded so the email sent is the current one, not the one captured at
					// construction.
					config = ConfigFile.getConfigFile(false);
					upbu.setEmailID(config.getEmailID());
					upbu.setPassword(passwordField.getText());
					upbu.setMessage("PASSWORD");
					(new Thread(group, upbu)).start();
					removeError();
				}
			}
		});
		// Same flow as the Enter key, differing only in the empty-input message and the
		// ThreadGroup name and audit codes.
		nextBnt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(config.getPassword() == null){
					ServiceApp.getRuningServiceApp().setError("Please goto prefrences tab and create your ObvoRia password");
					return;
				}
				if(passwordField.getText().isEmpty()){
					setErrors("Please enter a password.");
					return;
				}
				if(passwordField.getText().length() < 6){
					setErrors("Minimum six characters required.");
					return;
				}
				removeError();
				ThreadGroup group = new ThreadGroup("two_step_Password_verification");
				AuditHelper auditHelper = new AuditHelper("BTN_NEXT_TWO_STEP_PASS_VERIFICATION", "TWO_STEP_VERIFICATION");
				AuditHelper.setUserActions(group, auditHelper);
				UpdateProfileByUser upbu = new UpdateProfileByUser();
				config = ConfigFile.getConfigFile(false);
				upbu.setEmailID(config.getEmailID());
				upbu.setPassword(passwordField.getText());
				upbu.setMessage("PASSWORD");
				(new Thread(group, upbu)).start();
				removeError();
			}
		});

	
	}

	/**
	 * Unlike setError, this shows the message through CommonErrorClass on its own thread instead
	 * of this panel's label.
	 */
	public void setErrors(String msg) {
		CommonErrorClass commonErrorClass = new CommonErrorClass();
		commonErrorClass.setError(msg);
		new Thread(commonErrorClass).start();
	}

}
