/*
 * Builds the second step of the two-step verification setup as a fixed-layout Swing panel. The
 * user enables or disables the feature with a checkbox and, when it is enabled, enters an email
 * address for security codes. The checkbox listener keeps the email radio button, the email label,
 * the text field and the option icon in step with each other. The Next button validates the
 * address, records an audit action and runs an UpdateProfileByUser request on a background thread.
 * One shared instance is reused, and resizeComponents restacks the controls top to bottom from the
 * frame size.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.CommonErrorClass;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.Validation;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

public class VerificationStepTwo extends JPanel {
	private static final long serialVersionUID = -2582956030030478390L;
	/**
	 * Holds the one shared instance; getVerificationStepTwo creates it on the first call and
	 * returns it on every later call.
	 */
	private static VerificationStepTwo verificationStepTwo = null;
	private static IConfigFile config = null;
	private static ServiceApp window = null;
	private JButton backbtn;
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

	private JButton nextBnt;
	private JTextField textField;
	private JLabel lblEnterMobileEmail;
	private JRadioButton rdbtnNewRadioButton;
	private JPanel panelLeft;
	private JPanel panelRight;
	private Successful successful;
	public JPanel getErrorPanel() {
		return errorPanel;
	}

	private JPanel panelMain;
	private JLabel panelRightlbl;
	private JLabel lblAddMoreAccount;
	private JPanel panel_2;
	private JCheckBox chckbxEnable;

	private JPanel panel;
	private JLabel errorMessage;
	/**
	 * Shared 12-point font that setError applies to the message label, replacing the 13-point font
	 * set in the constructor.
	 */
	private static Font messageFont = new Font("Segoe UI",Font.PLAIN,12);

	private JPanel errorPanel;
	private JLabel errorIcon;

	/**
	 * Matches the panel's size to SBFrame while keeping its current position, then restacks the
	 * children and repaints.
	 */
	public void resizeVerificationTwo() {
		setBounds(getX(), getY(),SBFrame.getWidth(),SBFrame.getHeight());
		resizeComponents();
		repaint();
	}
	/**
	 * Wraps resizeVerificationTwo in a Runnable so a resize can be handed to a thread or event
	 * queue.
	 */
	class ResizeVerificationTwo implements Runnable{
		public synchronized void run(){
			resizeVerificationTwo();
		}
	}

	/**
	 * Lays out the controls as a vertical stack: each component's new Y is the bottom of the one
	 * above plus a gap, so changing one height moves everything below it. Only the X positions and
	 * most widths are kept as they are.
	 */
	public void resizeComponents(){

		// The top separator line is 130 pixels narrower than the frame, so a 700-pixel frame gives
		// a 570-pixel line.
		panel.setBounds(panel.getX(), panel.getY(), SBFrame.getWidth()-130, panel.getHeight());
		// The Back button sits about 4.8% of the frame height below the separator. With the
		// separator at y=31 and a frame height of 600, this is 31 + 28.8, which truncates to 59.
		int th=(int) (panel.getY()+SBFrame.getHeight()*.048);
		backbtn.setBounds(backbtn.getX(), th, backbtn.getWidth(), backbtn.getHeight());
		// Continuing that example, a 27-pixel Back button at y=59 puts the heading at y=96.
		th = backbtn.getY()+backbtn.getHeight()+10;
		lblAddMoreAccount.setBounds(lblAddMoreAccount.getX(), th, lblAddMoreAccount.getWidth(), lblAddMoreAccount.getHeight());
		th = lblAddMoreAccount.getY()+lblAddMoreAccount.getHeight()+5;
		panel_2.setBounds(panel_2.getX(),th, SBFrame.getWidth()-130, panel_2.getHeight());
		th=panel_2.getY()+panel_2.getHeight()+10;
		chckbxEnable.setBounds(chckbxEnable.getX(),th, chckbxEnable.getWidth(),chckbxEnable.getHeight());
		th = chckbxEnable.getY()+chckbxEnable.getHeight()+10;
		panelMain.setBounds(panelMain.getX(), th, panelMain.getWidth(), panelMain.getHeight());
		th= panelMain.getY()+panelMain.getHeight()+10;
		lblEnterMobileEmail.setBounds(lblEnterMobileEmail.getX(), th, lblEnterMobileEmail.getWidth(), lblEnterMobileEmail.getHeight());
		
		th= lblEnterMobileEmail.getY()+lblEnterMobileEmail.getHeight()+10;
		// The email field and button rows are only 100 pixels narrower than the frame, so they are
		// wider than the separator lines above.
		panel_3.setBounds(panel_3.getX(),th, SBFrame.getWidth()-100,panel_3.getHeight());
		th= panel_3.getY()+panel_3.getHeight()+10;
		panel_4.setBounds(panel_4.getX(),th,  SBFrame.getWidth()-100, panel_4.getHeight());
	}




	/**
	 * Shows the inline error icon and message inside errorPanel; removeError hides both again.
	 */
	public void setError(String msg){
		errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}

	public void removeError(){
		errorIcon.setVisible(false);
		errorMessage.setVisible(false);
	}
	private JRadioButton radioButton;
	private ButtonGroup group;
	private JPanel panel_3;
	private JPanel panel_4;
	public JLabel getPanelRightlbl() {
		return panelRightlbl;
	}
	public void setPanelRightlbl(JLabel panelRightlbl) {
		this.panelRightlbl = panelRightlbl;
	}
	public JCheckBox getChckbxEnable() {
		return chckbxEnable;
	}

	public Successful getSuccessful() {
		return successful;
	}



	public JPanel getPanelRight() {
		return panelRight;
	}
	public void setPanelRight(JPanel panelRight) {
		this.panelRight = panelRight;
	}
	public JPanel getPanelLeft() {
		return panelLeft;
	}
	public void setPanelLeft(JPanel panelLeft) {
		this.panelLeft = panelLeft;
	}
	public ButtonGroup getGroup() {
		return group;
	}
	public void setGroup(ButtonGroup group) {
		this.group = group;
	}
	public JRadioButton getRadioButton() {
		return radioButton;
	}
	public void setRadioButton(JRadioButton radioButton) {
		this.radioButton = radioButton;
	}
	public JRadioButton getRdbtnNewRadioButton() {
		return rdbtnNewRadioButton;
	}
	public void setRdbtnNewRadioButton(JRadioButton rdbtnNewRadioButton) {
		this.rdbtnNewRadioButton = rdbtnNewRadioButton;
	}
	public JLabel getLblEnterMobileEmail() {
		return lblEnterMobileEmail;
	}
	public void setLblEnterMobileEmail(JLabel lblEnterMobileEmail) {
		this.lblEnterMobileEmail = lblEnterMobileEmail;
	}
	public JTextField getTextField() {
		return textField;
	}
	public void setTextField(JTextField textField) {
		this.textField = textField;
	}
	/**
	 * Lazily creates the single instance. Because the constructor is private, this is the only way
	 * to get the panel.
	 */
	public static VerificationStepTwo getVerificationStepTwo() {
		if(verificationStepTwo==null)
			verificationStepTwo=new VerificationStepTwo();
		return verificationStepTwo;
	}

	/**
	 * Builds every child component with absolute bounds. The panel starts hidden and is made
	 * visible by the caller.
	 */
	private VerificationStepTwo() {
		ConfigFile.getConfigFile( false);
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
		// A null layout means every child relies on setBounds, which is what resizeComponents
		// changes.
		setLayout(null);
		
		JButton temp=new JButton();
		temp.setFocusable(true);
		add(temp);
		
		errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setBounds(12, 0, 579, 24);
		errorPanel.setLayout(null);

		add(errorPanel);

		errorIcon = new JLabel("errorIcon");
		errorIcon.setBounds(3, 1, 20, 22);
		errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);

		errorMessage = new JLabel("Error connecting internet..");
		errorMessage.setVisible(false);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorMessage.setBounds(20, 2, 558, 20);
		errorPanel.add(errorMessage);

		panel_2 = new JPanel();
		panel_2.setForeground(new Color(255, 255, 255));
		// The cast works because a new JPanel uses FlowLayout by default. Zero gaps let this
		// 1-pixel-high panel act as a plain divider line.
		FlowLayout flowLayout_1 = (FlowLayout) panel_2.getLayout();
		flowLayout_1.setVgap(0);
		flowLayout_1.setHgap(0);
		panel_2.setBorder(null);
		panel_2.setBackground(new Color(204, 204, 204));
		panel_2.setBounds(17, 102, 540, 1);
		// The top matte border draws the line in the system highlight color, replacing the null
		// border set just above.
		panel_2.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.textHighlight));
		add(panel_2);

		lblAddMoreAccount = new JLabel("How would you like to receive security codes?");
		lblAddMoreAccount.setForeground(new Color(51, 51, 51));
		lblAddMoreAccount.setFont(Constant.HEADING_FONT);
		lblAddMoreAccount.setBounds(17, 69, 382, 34);
		add(lblAddMoreAccount);

		panel = new JPanel();
		panel.setForeground(Color.WHITE);
		panel.setBorder(null);
		panel.setBackground(new Color(204, 204, 204));
		// This 1-pixel gray line is the anchor that resizeComponents measures every other position
		// from.
		panel.setBounds(17, 31, 540, 1);
		add(panel);

		backbtn = new JButton("Back");
		backbtn.setToolTipText("Back");
		backbtn.setBounds(17, 42, 73, 27);

		backbtn.setRolloverIcon(new ImageIcon(VerificationStepTwo.class.getResource("/images/back2.jpg")));
		backbtn.setDisabledIcon(new ImageIcon(VerificationStepTwo.class.getResource("/images/back2.jpg")));
		backbtn.setIcon(new ImageIcon(VerificationStepTwo.class.getResource("/images/back1.jpg")));
		backbtn.setFocusable(false);
		backbtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		backbtn.setToolTipText("Back");
		backbtn.setMargin(new Insets(2, 28, 2, 14));
		// Clears the password on the Verification view, the email entered here and any inline
		// error before switching views, so returning to either step starts empty.
		backbtn.addActionListener(new ActionListener() {
			@Override

			public void actionPerformed(ActionEvent e) {
				Verification.getVerification().getPasswordField().setText("");
				 getTextField().setText("");
			    removeError(); 
				ServiceApp.getRuningServiceApp().loadVarificationView();
			}
		});
		add(backbtn);

		// Hidden until the Enable checkbox is selected.
		lblEnterMobileEmail = new JLabel("Enter your Email ID below");
		lblEnterMobileEmail.setVisible(false);
		lblEnterMobileEmail.setForeground(new Color(51, 51, 51));
		lblEnterMobileEmail.setFont(new Font("Segoe UI", Font.BOLD, 14));
		lblEnterMobileEmail.setBounds(19, 229, 235, 22);
		add(lblEnterMobileEmail);

		group = new ButtonGroup();

		panelMain = new JPanel();
		panelMain.setBounds(15, 132, 539, 97);
		panelMain.setOpaque(false);
		panelMain.setLayout(null);
		add(panelMain);

		panelLeft = new JPanel();
		panelLeft.setOpaque(false);
		panelLeft.setLayout(null);
		panelLeft.setBounds(10, 11, 254, 71);
		JLabel lblNewLabel = new JLabel("Send me on my Mobile");
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblNewLabel.setBounds(31, 11, 194, 14);
		panelLeft.add(lblNewLabel);

		JLabel lblNewLabel_1 = new JLabel("Security code will be send on your ");
		lblNewLabel_1.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblNewLabel_1.setBounds(31, 26, 213, 19);
		panelLeft.add(lblNewLabel_1);

		JLabel lblMobilePhone = new JLabel("mobile phone");
		lblMobilePhone.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblMobilePhone.setBounds(32, 44, 113, 16);
		panelLeft.add(lblMobilePhone);

		rdbtnNewRadioButton = new JRadioButton("");
		rdbtnNewRadioButton.setOpaque(false);
		rdbtnNewRadioButton.setBounds(6, 22, 21, 23);
		panelLeft.add(rdbtnNewRadioButton);

		// Card for the email option, shown inside panelMain. Its labels and radio button are added
		// before panelRightlbl, so Swing paints them above that label's background icon.
		panelRight = new JPanel();
		panelRight.setLayout(null);
		panelRight.setBounds(0, 16, 278, 80);
		panelRight.setBackground(Color.white);
		panelMain.add(panelRight);

		JLabel label = new JLabel("Send me on my Email");
		label.setForeground(new Color(51, 51, 51));
		label.setFont(new Font("Segoe UI", Font.BOLD, 13));
		label.setBounds(31, 7, 200, 20);
		panelRight.add(label);

		JLabel label_1 = new JLabel("Security code will be send on your ");
		label_1.setForeground(new Color(51, 51, 51));
		label_1.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		label_1.setBounds(31, 26, 225, 18);
		panelRight.add(label_1);

		JLabel label_2 = new JLabel("Email ID");
		label_2.setForeground(new Color(51, 51, 51));
		label_2.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		label_2.setBounds(32, 46, 76, 14);
		panelRight.add(label_2);

		// Starts unselected, so the email controls start hidden and the radio button starts
		// disabled.
		chckbxEnable = new JCheckBox("Enable");
		chckbxEnable.setOpaque(false);
		// Selecting the checkbox enables and selects the email radio button, shows the label and
		// field, and swaps in the selected icon. Clearing it reverses each of these steps.
		chckbxEnable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(chckbxEnable.isSelected()) {
					// Enable the email option, then select it.
					radioButton.setEnabled(true);
					// The selection is set directly, so the two branches keep the radio button's
					// state in step with the checkbox.
					radioButton.setSelected(true);
					getLblEnterMobileEmail().setVisible(true);
					getTextField().setVisible(true);
					getPanelRightlbl().setIcon(new ImageIcon(VerificationStepTwo.class.getResource("/images/select-option.png")));

				}else {
					// Clear the selection, then disable.
					radioButton.setSelected(false);
					radioButton.setEnabled(false);
					getLblEnterMobileEmail().setVisible(false);
					getTextField().setVisible(false);
					getPanelRightlbl().setIcon(new ImageIcon(VerificationStepTwo.class.getResource("/images/unselect-option.png")));
				}

			}
		});
		chckbxEnable.setBounds(15, 107, 75, 23);
		add(chckbxEnable);

		radioButton = new JRadioButton("");
		radioButton.setOpaque(false);
		radioButton.setSelected(false);
		// Ties the radio button's initial enabled state to the checkbox; since the checkbox starts
		// unselected, this is false.
		radioButton.setEnabled(chckbxEnable.isSelected());
		radioButton.setBounds(5, 24, 28, 23);
		panelRight.add(radioButton);
		radioButton.addMouseListener(new MouseAdapter() {

		});

		// Carries only the option's selected or unselected image, which the checkbox listener
		// swaps.
		panelRightlbl = new JLabel("");
		panelRightlbl.setIcon(new ImageIcon(VerificationStepTwo.class.getResource("/images/unselect-option.png")));
		
		panelRightlbl.setBounds(2, -3, 275, 84);
		panelRight.add(panelRightlbl);


		panel_3 = new JPanel();
		panel_3.setOpaque(false);
		panel_3.setBounds(17, 252, 367, 46);
		add(panel_3);
		// Three growing columns and two rows: a related gap followed by the row that holds the
		// field.
		panel_3.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("max(235dlu;default):grow"),
				ColumnSpec.decode("max(5dlu;default):grow"),
				ColumnSpec.decode("1dlu:grow"),},
				new RowSpec[] {
						FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,}));

		textField = new JTextField();
		textField.setPreferredSize(new Dimension(6, 32));
		// The constraint places the field in column 1, row 2, so it sits below the gap row.
		panel_3.add(textField, "1, 2");
		textField.setVisible(false);
		// Installs HintTextFieldUI with the prompt text, a light gray color and the field's font.
		textField.setUI(new HintTextFieldUI( "Please enter your gmail account", true, new Color(171, 173, 179), new Font("Segoe UI",Font.PLAIN,13)));
		textField.setFocusable(true);
		textField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		textField.setForeground(SystemColor.windowBorder);
		textField.setToolTipText("Please enter your gmail account");
		textField.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		// Darkens the border to gray while the field has focus and restores the lighter border
		// when focus leaves.
		textField.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				textField.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
			}

			@Override
			public void focusGained(FocusEvent e) {
				textField.setBorder(new LineBorder(Color.gray, 1, false));
			}
		});
		textField.setColumns(10);

		panel_4 = new JPanel();
		panel_4.setPreferredSize(new Dimension(74, 100));
		panel_4.setOpaque(false);
		panel_4.setBounds(17, 295, 537, 46);
		add(panel_4);
		// The Send button's column is bounded between 12 and 30 dialog units, and the surrounding
		// columns grow to take the extra width.
		panel_4.setLayout(new FormLayout(new ColumnSpec[] {
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(228dlu;default):grow"),
				new ColumnSpec(ColumnSpec.FILL, Sizes.bounded(Sizes.DEFAULT, Sizes.constant("12dlu", true), Sizes.constant("30dlu", true)), 0),
				ColumnSpec.decode("max(4dlu;default):grow"),
				ColumnSpec.decode("3dlu:grow"),},
				new RowSpec[] {
						RowSpec.decode("fill:max(10dlu;default)"),}));

		nextBnt = new JButton();
		nextBnt.setMaximumSize(new Dimension(0, 0));
		nextBnt.setMinimumSize(new Dimension(60, 20));
		nextBnt.setPreferredSize(new Dimension(74, 29));
		// Column 3, row 1 is the bounded column defined above.
		panel_4.add(nextBnt, "3, 1");
		nextBnt.setRolloverIcon(new ImageIcon(VerificationStepTwo.class.getResource("/images/send-btn2.png")));
		nextBnt.setDisabledIcon(new ImageIcon(VerificationStepTwo.class.getResource("/images/send-btn2.png")));
		nextBnt.setIcon(new ImageIcon(VerificationStepTwo.class.getResource("/images/send-btn1.png")));
		nextBnt.setFocusable(false);
		nextBnt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		nextBnt.setToolTipText("Next");
		nextBnt.setMargin(new Insets(0, 0, 0, 0));
		JTextArea textArea = new JTextArea();

		// Sends the request on a new thread in a named ThreadGroup so the network work stays off
		// the event thread. If the checkbox is selected but the email radio button is not, nothing
		// is sent.
		nextBnt.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				// Read on every click, so the request carries the account's current email ID.
				IConfigFile configFile = ConfigFile.getConfigFile( false);
				// An unchecked box always sends a disable request; the radio button and the email
				// text are not validated here.
				if(!chckbxEnable.isSelected()) {
					ThreadGroup group=new ThreadGroup("disable_two_way_verification");

					AuditHelper auditHelper=new AuditHelper("BTN_SAVE_DISABLE_TWO_STEP_VERIFICATION","TWO_STEP_VERIFICATION");
					// Records the disable action without the thread group, unlike the enable
					// branch.
					AuditHelper.setUserActions(auditHelper);
					UpdateProfileByUser upbu = new UpdateProfileByUser();
					upbu.setVerifiedByEmail(false);
					upbu.setEmailID(configFile.getEmailID());
					upbu.setVerifiedByEmail(false);
					upbu.setFirstName(ServiceApp.getRuningServiceApp().getSetting().getFirstname().getText());
					upbu.setLastName(ServiceApp.getRuningServiceApp().getSetting().getLastname().getText());
					upbu.setTempEmail(getTextField().getText().trim());
					upbu.setMessage("DISABLE_VERIFICATION");
					new Thread(group,upbu).start();
				}else {
					if(getRadioButton().isSelected()) {
						ThreadGroup group=new ThreadGroup("enable_two_way_verification");
						AuditHelper auditHelper=new AuditHelper("BTN_SAVE_ENABLE_TWO_STEP_VERIFICATION","TWO_STEP_VERIFICATION");
						// The audit entry is recorded before validation, so it is logged even when
						// the address is then rejected.
						AuditHelper.setUserActions(group,auditHelper);
						// Empty and malformed input get the same message, and return stops the
						// request from being sent. For example, "   " fails the empty check after
						// trim, and "someone@" is left to Validation.isValidEmail.
						if(textField.getText().trim().isEmpty()){
							setErrors("Incorrect username, Please enter a valid username eg: someone@gmail.com");
								return;
						}else if(!Validation.isValidEmail(textField.getText())){
							setErrors("Incorrect username, Please enter a valid username eg: someone@gmail.com");
							return;
						}else {
							// Clears any earlier inline error once the address passes.
							removeError();
						}

						UpdateProfileByUser upbu = new UpdateProfileByUser();
						upbu.setEmailID(configFile.getEmailID());
						// Always true here, because this branch runs only when the checkbox is
						// selected.
						upbu.setVerifiedByEmail(chckbxEnable.isSelected());
						upbu.setFirstName(ServiceApp.getRuningServiceApp().getSetting().getFirstname().getText());
						upbu.setLastName(ServiceApp.getRuningServiceApp().getSetting().getLastname().getText());
						// The trimmed text is sent as the temporary email that the security codes
						// go to.
						upbu.setTempEmail(getTextField().getText().trim());
						upbu.setMessage("VERIFICATION_BY_EMAIL");
						new Thread(group,upbu).start();
					}
				}

			} 
		});
		Panel panel_1 = new Panel();
		panel_1.setForeground(Color.WHITE);
		panel_1.setBackground(new Color(204, 204, 204));
		panel_1.setBounds(0, 72, 564, 1);

	}

	/**
	 * Unlike setError, this hands the message to CommonErrorClass and runs it on its own thread;
	 * the inline errorPanel is left unchanged.
	 */
	public void setErrors(String msg) {
		CommonErrorClass commonErrorClass = new CommonErrorClass();
		commonErrorClass.setError(msg);
		new Thread(commonErrorClass).start();
	}
}
