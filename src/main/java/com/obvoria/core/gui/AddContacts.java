/*
 * A fixed-size dialog that collects a contact's first name, last name and e-mail, shows the first
 * failed check in its error line, and otherwise builds a UserContact with operation ADD and the
 * configured e-mail as owner. The contact goes to ContactOperation on a new thread in its own
 * audited thread group, and the dialog closes at once without waiting for the outcome.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.Validation;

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
 * "Add Contact" dialog of the contacts screen: first name, last name and e-mail, checked like the
 * AddPeople form, then sent as an ADD through ContactOperation on an audited thread.
 */
public class AddContacts extends JDialog {

	private static final long serialVersionUID = 2716409920815093378L;
	private static Logger log = Logger.getLogger(AddContacts.class);
	/**
	 * Final and built with the dialog, so addField can place rows in it from the constructor.
	 */
	private final JPanel contentPanel = new JPanel();
	private JTextField firstname;
	private JTextField lastname;
	private JTextField emailField;
	/**
	 * The error icon and text start hidden; setError reveals both.
	 */
	private JLabel errorIcon;
	private JLabel errorMessage;
	private JButton addBtn;

	public AddContacts() {
		setResizable(false);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle(Constant.DISPLAY_APP_NAME + " : Add Contact");
		setIconImage(Toolkit.getDefaultToolkit().getImage(AddContacts.class.getResource("/images/icon2.png")));
		setSize(430, 230);
		// Placed 150 px right of and 200 px below the running main frame; with no frame the dialog
		// keeps its default location.
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		if (serviceApp != null && serviceApp.getFrame() != null)
			setLocation(serviceApp.getFrame().getX() + 150, serviceApp.getFrame().getY() + 200);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 15, 5, 15));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Row 1 holds the error line, rows 3, 5 and 7 the fields, row 9 the buttons.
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
				FormFactory.RELATED_GAP_ROWSPEC,
				RowSpec.decode("28px"),
				FormFactory.PARAGRAPH_GAP_ROWSPEC,
				RowSpec.decode("32px"), }));

		JPanel errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setLayout(new BorderLayout(4, 0));
		errorIcon = new JLabel("");
		errorIcon.setIcon(new ImageIcon(LoginForm.class.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon, BorderLayout.WEST);
		errorMessage = new JLabel("");
		errorMessage.setVisible(false);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		errorPanel.add(errorMessage, BorderLayout.CENTER);
		// Spans columns 1 to 3 of row 1, so a long message can use the width of both the label and
		// field columns.
		contentPanel.add(errorPanel, "1, 1, 3, 1, fill, fill");

		// Rows 3, 5 and 7 match the form's row specs; the even rows between them are gaps.
		firstname = addField("First Name :", 3);
		lastname = addField("Last Name :", 5);
		emailField = addField("Email :", 7);

		JPanel buttons = new JPanel();
		buttons.setOpaque(false);
		buttons.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("74px"),
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("default"), },
			new RowSpec[] { RowSpec.decode("32px"), }));
		// Left-aligned in the field column, under the text fields.
		contentPanel.add(buttons, "3, 9, left, fill");

		addBtn = new JButton("Add");
		addBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addBtn.setRolloverIcon(new ImageIcon(AddPeople.class.getResource("/images/add-btn2.png")));
		addBtn.setDisabledIcon(new ImageIcon(AddPeople.class.getResource("/images/add-btn2.png")));
		addBtn.setIcon(new ImageIcon(AddPeople.class.getResource("/images/add-btn.png")));
		addBtn.setToolTipText("Add");
		addBtn.setMargin(new Insets(2, 28, 2, 14));
		addBtn.setFocusable(false);
		addBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addContact();
			}
		});
		buttons.add(addBtn, "1, 1");
		// Enter in any field presses Add, running the same checks as a click.
		getRootPane().setDefaultButton(addBtn);

		JButton cancelbtn = new JButton("Cancel");
		cancelbtn.setForeground(new Color(67, 154, 234));
		cancelbtn.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		cancelbtn.setOpaque(false);
		cancelbtn.setContentAreaFilled(false);
		cancelbtn.setBorder(null);
		cancelbtn.setFocusable(false);
		cancelbtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancelbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttons.add(cancelbtn, "3, 1");
	}

	/**
	 * Puts a label in column 1 and a stretched field in column 3 of the given row, and returns the
	 * field for later reading.
	 */
	private JTextField addField(String label, int row) {
		JLabel lbl = new JLabel(label);
		lbl.setForeground(new Color(51, 51, 51));
		lbl.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		contentPanel.add(lbl, "1, " + row);
		JTextField field = new JTextField();
		field.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		field.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		contentPanel.add(field, "3, " + row + ", fill, fill");
		return field;
	}

	/**
	 * The checks of the AddPeople form, in its order; the first failure is shown in the dialog.
	 * A valid contact is sent on its own thread and the dialog closes.
	 */
	public void addContact() {
		// Checks run in order and stop at the first failure: the names are trimmed before testing
		// and the email is not, so an email of spaces alone passes the empty check and is left to
		// isValidEmail.
		if (firstname.getText().trim().isEmpty()) {
			setError("Please enter your first name.");
			return;
		} else if (lastname.getText().trim().isEmpty()) {
			setError("Please enter your last name.");
			return;
		} else if (emailField.getText().isEmpty()) {
			setError("Please enter contact details.");
			return;
		} else if (!Validation.isValidEmail(emailField.getText())) {
			setError("Invalid email.");
			return;
		}
		UserContact contact = new UserContact();
		// The texts are joined untrimmed with one space, so "First" and "Last" give "First Last",
		// and any spaces typed around them are kept.
		contact.setName(firstname.getText() + " " + lastname.getText());
		contact.setEmailID(emailField.getText());
		IConfigFile configFile = ConfigFile.getConfigFile(false);
		contact.setOwnerId(configFile.getEmailID());
		contact.setSelected(false);
		contact.setDeleted(false);
		contact.setOperation("ADD");
		// A fresh thread group per request, with the audit helper registered for it before the
		// thread is started inside it.
		ThreadGroup group = new ThreadGroup("add_contact");
		AuditHelper auditHelper = new AuditHelper("BTN_OK_ADD_CONTACT", "ADD_CONTACT");
		AuditHelper.setUserActions(group, auditHelper);
		ContactOperation contactOperation = new ContactOperation();
		contactOperation.setContact(contact);
		new Thread(group, contactOperation).start();
		log.info("Add contact request for " + contact.getEmailID());
		// Closes right after starting the thread; the result of the request is not shown in this
		// dialog.
		dispose();
	}

	/**
	 * Each call replaces the previous message; nothing hides the error line again while the dialog
	 * is open.
	 */
	public void setError(String msg) {
		errorIcon.setVisible(true);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}
}
