/*
 * Stand-in for the ScreenPlayer of the JRecorder screen player (outside code no registry serves),
 * written from its callers FileRow and RecordGUI: play() reads a recording written by JRecorder
 * and shows its frames in the JPlayer window at the times they were taken.
 */
package com.wet.wired.jsr.player;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

public class ScreenPlayer {

	private static Logger log = Logger.getLogger(ScreenPlayer.class);
	private final String fileName;
	private final JPlayer player;

	public ScreenPlayer(String fileName, JPlayer player) {
		this.fileName = fileName;
		this.player = player;
	}

	public void play() {
		player.setVisible(true);
		new Thread(new Runnable() {
			public void run() {
				playFrames();
			}
		}, "ScreenPlayer").start();
	}

	private void playFrames() {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(fileName)))) {
			long start = System.currentTimeMillis();
			while (player.isDisplayable()) {
				long frameTime;
				try {
					frameTime = in.readLong();
				} catch (EOFException end) {
					break;
				}
				byte[] jpeg = new byte[in.readInt()];
				in.readFully(jpeg);
				long wait = frameTime - (System.currentTimeMillis() - start);
				if (wait > 0) {
					Thread.sleep(wait);
				}
				player.showFrame(ImageIO.read(new ByteArrayInputStream(jpeg)));
			}
		} catch (Exception e) {
			log.error("Playing " + fileName + " failed", e);
		}
	}
}
