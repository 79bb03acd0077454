package com.obvoria.core.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.plaf.basic.BasicPasswordFieldUI;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

/**
 * A password field UI that paints a hint in the given colour and font while the field is empty. With
 * hideOnFocus the hint goes away as soon as the field has the focus.
 */
public class HintPasswordFieldUI extends BasicPasswordFieldUI implements FocusListener {
	private static Logger log = Logger.getLogger(HintPasswordFieldUI.class);

	private String hint;
	private boolean hideOnFocus;
	private Color color;
	private Font font;

	public HintPasswordFieldUI(String hint, boolean hideOnFocus, Color color, Font font) {
		this.hint = hint;
		this.hideOnFocus = hideOnFocus;
		this.color = color;
		this.font = font;
	}

	public String getHint() {
		return hint;
	}

	@Override
	protected void paintSafely(Graphics g) {
		super.paintSafely(g);
		JTextComponent comp = getComponent();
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

	private void repaint() {
		if (getComponent() != null) {
			getComponent().repaint();
		}
	}

	public void focusGained(FocusEvent e) {
		repaint();
	}

	public void focusLost(FocusEvent e) {
		repaint();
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
