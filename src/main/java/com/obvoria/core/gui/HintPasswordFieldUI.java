package com.obvoria.core.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.plaf.basic.BasicPasswordFieldUI;

import org.apache.log4j.Logger;

/**
 * A password field UI that paints a hint in the given colour and font while the field is empty, as
 * HintTextFieldUI does.
 */
public class HintPasswordFieldUI extends BasicPasswordFieldUI {
	private static Logger log = Logger.getLogger(HintPasswordFieldUI.class);

	private final HintTextFieldUI hintPainter;

	public HintPasswordFieldUI(String hint, boolean hideOnFocus, Color color, Font font) {
		hintPainter = new HintTextFieldUI(hint, hideOnFocus, color, font);
	}

	@Override
	protected void paintSafely(Graphics g) {
		super.paintSafely(g);
		hintPainter.paintHint(g, getComponent());
	}

	@Override
	protected void installListeners() {
		super.installListeners();
		getComponent().addFocusListener(hintPainter);
	}

	@Override
	protected void uninstallListeners() {
		super.uninstallListeners();
		getComponent().removeFocusListener(hintPainter);
	}
}
