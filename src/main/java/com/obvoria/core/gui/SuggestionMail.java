package com.obvoria.core.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.log4j.Logger;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.utils.Validation;

/**
 * The sign-in e-mail suggestions. Each address that signed in is kept as an empty file named by
 * the address in the Constant.LOGIN_EMAIL_SUGG folder; the sign-in field offers the stored
 * addresses that start with what is typed.
 */
public class SuggestionMail {
	private static Logger log = Logger.getLogger(SuggestionMail.class);

	private boolean selecting = false;

	/**
	 * The stored addresses, sorted; an empty list when nothing is stored yet.
	 */
	public static List<String> getAvailableMail() {
		List<String> mails = new ArrayList<String>();
		if (Constant.LOGIN_EMAIL_SUGG != null) {
			String[] names = new File(Constant.LOGIN_EMAIL_SUGG).list();
			if (names != null) {
				for (String name : names) {
					mails.add(name);
				}
				Collections.sort(mails);
			}
		}
		return mails;
	}

	/**
	 * Stores the address (trimmed, lower case) and returns it; null when it is not a valid
	 * address or the folder is not known.
	 */
	public static String addMailInFolder(String mail) {
		if (mail == null || Constant.LOGIN_EMAIL_SUGG == null) {
			return null;
		}
		String uniqueMail = mail.trim().toLowerCase();
		if (!Validation.isValidEmail(uniqueMail)) {
			return null;
		}
		File folder = new File(Constant.LOGIN_EMAIL_SUGG);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		try {
			new File(folder, uniqueMail).createNewFile();
		} catch (IOException e) {
			log.error(e.getMessage());
			return null;
		}
		return uniqueMail;
	}

	/**
	 * Shows, under the field, the addresses of mailList that start with the typed text; picking
	 * one puts it in the field. The list is read on each keystroke, so later additions show too.
	 */
	public void setupAutoComplete(final JTextField field, final List<String> mailList) {
		final JPopupMenu popup = new JPopupMenu();
		popup.setFocusable(false);
		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				update();
			}

			public void removeUpdate(DocumentEvent e) {
				update();
			}

			public void changedUpdate(DocumentEvent e) {
			}

			private void update() {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						showSuggestions(field, mailList, popup);
					}
				});
			}
		});
	}

	private void showSuggestions(final JTextField field, List<String> mailList, final JPopupMenu popup) {
		popup.setVisible(false);
		popup.removeAll();
		String typed = field.getText().trim().toLowerCase();
		if (selecting || typed.isEmpty() || mailList == null || !field.isShowing()) {
			return;
		}
		for (final String mail : mailList) {
			if (mail.startsWith(typed) && !mail.equals(typed)) {
				JMenuItem item = new JMenuItem(mail);
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						selecting = true;
						field.setText(mail);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								selecting = false;
							}
						});
						popup.setVisible(false);
					}
				});
				popup.add(item);
			}
		}
		if (popup.getComponentCount() > 0) {
			popup.show(field, 0, field.getHeight());
			field.requestFocusInWindow();
		}
	}
}
