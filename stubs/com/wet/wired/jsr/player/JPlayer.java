/*
 * Stand-in for the JPlayer window of the JRecorder screen player (outside code no registry
 * serves), written from its callers FileRow and RecordGUI: the window ScreenPlayer shows the
 * recorded frames in.
 */
package com.wet.wired.jsr.player;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class JPlayer extends JFrame {

	private static final long serialVersionUID = 1L;
	private final JLabel frameLabel = new JLabel();

	public JPlayer() {
		super("Screen Player");
		getContentPane().add(frameLabel, BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(new Dimension(800, 500));
	}

	void showFrame(final Image image) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				int width = frameLabel.getWidth() > 0 ? frameLabel.getWidth() : getWidth();
				int height = frameLabel.getHeight() > 0 ? frameLabel.getHeight() : getHeight();
				frameLabel.setIcon(new ImageIcon(image.getScaledInstance(width, height, Image.SCALE_FAST)));
			}
		});
	}
}
