package com.obvoria.core.gui;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

import com.obvoria.core.constants.Constant;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

/**
 * The look and feel of the Swing windows and the small modal alerts raised outside a form.
 */
public class AlertWindow {
	private static Logger log = Logger.getLogger(AlertWindow.class);

	/**
	 * Puts the system look and feel on the windows built after this call. On Linux, asking for it
	 * makes AWT load GTK; GTK 3 is asked for, the version the embedded browser (JavaFX) needs in
	 * the same process.
	 */
	public static void updateLookAndFeel() {
		try {
			if (System.getProperty("jdk.gtk.version") == null) {
				System.setProperty("jdk.gtk.version", "3");
			}
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error(e.getMessage());
		}
	}

	public static void alert(String message) {
		JOptionPane.showMessageDialog(null, message, Constant.DISPLAY_APP_NAME, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * 0 is Yes, 1 is No, -1 the dialog closed.
	 */
	public static int confirmYesNoBox(String message) {
		return JOptionPane.showConfirmDialog(null, message, Constant.DISPLAY_APP_NAME, JOptionPane.YES_NO_OPTION);
	}

	/**
	 * Asks for one value; showText false masks it as a password. Returns null on Cancel or close.
	 */
	public static String inputAlert(String message, boolean showText) {
		JTextComponent field = showText ? new JTextField(20) : new JPasswordField(20);
		JPanel panel = new JPanel(new FormLayout(new ColumnSpec[] { ColumnSpec.decode("pref:grow") },
				new RowSpec[] { RowSpec.decode("pref"), RowSpec.decode("4px"), RowSpec.decode("pref") }));
		JLabel label = new JLabel(message);
		label.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		panel.add(label, "1, 1");
		panel.add(field, "1, 3");
		int option = JOptionPane.showConfirmDialog(null, panel, Constant.DISPLAY_APP_NAME, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		if (option != JOptionPane.OK_OPTION) {
			return null;
		}
		return field.getText();
	}
}
