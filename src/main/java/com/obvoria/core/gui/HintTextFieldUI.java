package com.obvoria.core.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

/**
 * A text field UI that paints a hint in the given colour and font while the field is empty. With
 * hideOnFocus the hint goes away as soon as the field has the focus.
 */
public class HintTextFieldUI extends BasicTextFieldUI implements FocusListener {
	private static Logger log = Logger.getLogger(HintTextFieldUI.class);

	private String hint;
	private boolean hideOnFocus;
	private Color color;
	private Font font;

	public HintTextFieldUI(String hint, boolean hideOnFocus, Color color, Font font) {
		this.hint = hint;
		this.hideOnFocus = hideOnFocus;
		this.color = color;
		this.font = font;
	}

	@Override
	protected void paintSafely(Graphics g) {
		super.paintSafely(g);
		paintHint(g, getComponent());
	}

	/**
	 * Paints the hint over an empty component; HintPasswordFieldUI and HintTextAreaUI paint
	 * theirs through this too.
	 */
	void paintHint(Graphics g, JTextComponent comp) {
		if (hint != null && comp.getDocument().getLength() == 0 && !(hideOnFocus && comp.hasFocus())) {
			g.setColor(color != null ? color : Color.GRAY);
			if (font != null) {
				g.setFont(font);
			}
			FontMetrics fm = g.getFontMetrics();
			Insets insets = comp.getInsets();
			int y = insets.top + fm.getAscent();
			if (comp.getHeight() > 0 && !(comp instanceof javax.swing.JTextArea)) {
				// single-line fields: centre the hint vertically like the text
				y = (comp.getHeight() - fm.getHeight()) / 2 + fm.getAscent();
			}
			g.drawString(hint, insets.left + 2, y);
		}
	}

	public void focusGained(FocusEvent e) {
		e.getComponent().repaint();
	}

	public void focusLost(FocusEvent e) {
		e.getComponent().repaint();
	}

	@Override
	protected void installListeners() {
		super.installListeners();
		getComponent().addFocusListener(this);
	}

	@Override
	protected void uninstallListeners() {
		super.uninstallListeners();
		getComponent().removeFocusListener(this);
	}
}
