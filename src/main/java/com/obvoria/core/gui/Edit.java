/*
 * Collects a new name for one contact and hands the change to ContactOperation on a background
 * thread. The constructor builds the form from the contact's current name and e-mail, and wires OK
 * to updateContact and Cancel to dispose. updateContact validates the name, writes it and the
 * owner ID into the same UserContact, and marks it UPDATE. It then starts the thread without
 * waiting for its result. Errors are shown inline through setError.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.utils.AuditHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

/**
 * Dialog that edits one contact's name (its e-mail, which names the contact, is shown read-only); OK
 * sends it as an UPDATE through ContactOperation on an audited thread.
 */
public class Edit extends JDialog {

	private static final long serialVersionUID = -3000527417146385527L;
	private static Logger log = Logger.getLogger(Edit.class);
	/**
	 * Holds the most recent dialog built by getEdit.
	 */
	private static Edit edit;
	private final JPanel contentPanel = new JPanel();
	private UserContact contact;
	private IConfigFile config;
	private JTextField nameField;
	private JTextField emailField;
	private JLabel errorIcon;
	private JLabel errorMessage;

	/**
	 * Always builds a new dialog for the contact, like ImportPopup.getImportPopup.
	 */
	public static Edit getEdit(UserContact contact, IConfigFile config, ServiceApp serviceApp) {
		edit = new Edit(contact, config, serviceApp);
		return edit;
	}

	public Edit(UserContact contact, IConfigFile config, ServiceApp serviceApp) {
		this.contact = contact;
		this.config = config;
		setResizable(false);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle(Constant.DISPLAY_APP_NAME + " : Edit Contact");
		setIconImage(Toolkit.getDefaultToolkit().getImage(Edit.class.getResource("/images/icon2.png")));
		setSize(430, 190);
		// Offsets the dialog 150 by 200 pixels from the main frame's corner when a frame is
		// available; otherwise the default location is kept.
		if (serviceApp != null && serviceApp.getFrame() != null)
			setLocation(serviceApp.getFrame().getX() + 150, serviceApp.getFrame().getY() + 200);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 15, 5, 15));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Row 1 holds the error line, rows 3 and 5 the fields, row 7 the buttons.
		contentPanel.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("right:80px"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("default:grow"), },
			new RowSpec[] {
				RowSpec.decode("24px"),
				FormFactory.RELATED_GAP_ROWSPEC,
				RowSpec.decode("28px"),
				FormFactory.RELATED_GAP_ROWSPEC,
				RowSpec.decode("28px"),
				FormFactory.PARAGRAPH_GAP_ROWSPEC,
				RowSpec.decode("32px"), }));

		JPanel errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setLayout(new BorderLayout(4, 0));
		errorIcon = new JLabel("");
		// The path starts with "/", so it is resolved from the classpath root whichever class
		// loads it.
		errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon, BorderLayout.WEST);
		errorMessage = new JLabel("");
		errorMessage.setVisible(false);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		errorPanel.add(errorMessage, BorderLayout.CENTER);
		// The error panel spans all three columns of row 1; its icon and text stay hidden until
		// setError.
		contentPanel.add(errorPanel, "1, 1, 3, 1, fill, fill");

		nameField = addField("Name :", 3, contact.getName());
		emailField = addField("Email :", 5, contact.getEmailID());
		// The e-mail is shown but cannot be edited, so only the name can change.
		emailField.setEditable(false);

		JPanel buttons = new JPanel();
		buttons.setOpaque(false);
		buttons.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("65px"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("default"), },
			new RowSpec[] { RowSpec.decode("32px"), }));
		contentPanel.add(buttons, "3, 7, left, fill");

		JButton okButton = new JButton("OK");
		okButton.setRolloverIcon(new ImageIcon(Edit.class.getResource("/images/ok2.png")));
		okButton.setDisabledIcon(new ImageIcon(Edit.class.getResource("/images/ok2.png")));
		okButton.setIcon(new ImageIcon(Edit.class.getResource("/images/ok.png")));
		okButton.setFocusable(false);
		okButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		okButton.setToolTipText("OK");
		okButton.setMargin(new Insets(2, 28, 2, 14));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateContact();
			}
		});
		buttons.add(okButton, "1, 1");
		// As the root pane's default button, OK also fires on Enter inside the dialog's fields.
		getRootPane().setDefaultButton(okButton);

		JButton cancelButton = new JButton("Cancel");
		cancelButton.setForeground(new Color(67, 154, 234));
		cancelButton.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		cancelButton.setOpaque(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setBorder(null);
		cancelButton.setFocusable(false);
		cancelButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttons.add(cancelButton, "3, 1");
	}

	/**
	 * Places a caption in the right-aligned first column and a filled text field in the third
	 * column of the given row, and returns the field so the caller can keep it.
	 */
	private JTextField addField(String label, int row, String value) {
		JLabel lbl = new JLabel(label);
		lbl.setForeground(new Color(51, 51, 51));
		lbl.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		contentPanel.add(lbl, "1, " + row);
		JTextField field = new JTextField(value);
		field.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		field.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		contentPanel.add(field, "3, " + row + ", fill, fill");
		return field;
	}

	/**
	 * Checks the name, then sends the contact with operation UPDATE and closes the dialog.
	 */
	public void updateContact() {
		// A blank or whitespace-only name leaves the contact untouched and keeps the dialog open
		// with the error shown.
		if (nameField.getText().trim().isEmpty()) {
			setError("Please enter the name.");
			return;
		}
		contact.setName(nameField.getText().trim());
		// Without a config, the owner ID already on the contact is kept.
		if (config != null)
			contact.setOwnerId(config.getEmailID());
		contact.setOperation("UPDATE");
		// A new thread group is made per call, and AuditHelper.setUserActions links it with the
		// helper before the thread is started in it.
		ThreadGroup group = new ThreadGroup("edit_contact");
		AuditHelper auditHelper = new AuditHelper("BTN_OK_EDIT_CONTACT", "EDIT_CONTACT");
		AuditHelper.setUserActions(group, auditHelper);
		ContactOperation contactOperation = new ContactOperation();
		contactOperation.setContact(contact);
		// The update runs in the background and the dialog closes without waiting, so this dialog
		// never shows whether the update succeeded.
		new Thread(group, contactOperation).start();
		log.info("Edit contact request for " + contact.getEmailID());
		dispose();
	}

	/**
	 * Shows the icon and the message; the caller returns afterwards, so the dialog stays open for
	 * correction.
	 */
	public void setError(String msg) {
		errorIcon.setVisible(true);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}
}
