package com.obvoria.core.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.plaf.basic.BasicTextAreaUI;

import org.apache.log4j.Logger;

/**
 * A text area UI that paints a hint in the given colour and font while the field is empty, as
 * HintTextFieldUI does.
 */
public class HintTextAreaUI extends BasicTextAreaUI {
	private static Logger log = Logger.getLogger(HintTextAreaUI.class);

	private final HintTextFieldUI hintPainter;

	public HintTextAreaUI(String hint, boolean hideOnFocus, Color color, Font font) {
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
