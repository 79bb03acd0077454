/*
 * Stand-in for the JRecorder screen recorder (outside code no registry serves), written from its
 * callers SendFile and StopRecording: startRecording(file) captures the screen with java.awt.Robot
 * into the given file until shutdown(). The file holds, for each frame, its time in milliseconds
 * from the start, the length of its JPEG image and the image; ScreenPlayer plays it back.
 */
package com.wet.wired.jsr.recorder;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.BufferedOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import org.apache.log4j.Logger;

public class JRecorder extends JFrame {

	private static final long serialVersionUID = 1L;
	private static Logger log = Logger.getLogger(JRecorder.class);
	private static final long FRAME_INTERVAL = 200;
	private volatile boolean recording;
	private Thread recordThread;

	public void startRecording(final String fileName) {
		recording = true;
		recordThread = new Thread(new Runnable() {
			public void run() {
				record(fileName);
			}
		}, "JRecorder");
		recordThread.start();
	}

	private void record(String fileName) {
		File file = new File(fileName);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
			Robot robot = new Robot();
			Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
			long start = System.currentTimeMillis();
			do {
				long frameStart = System.currentTimeMillis();
				BufferedImage image = robot.createScreenCapture(screen);
				ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
				ImageIO.write(image, "jpg", jpeg);
				out.writeLong(frameStart - start);
				out.writeInt(jpeg.size());
				jpeg.writeTo(out);
				long wait = FRAME_INTERVAL - (System.currentTimeMillis() - frameStart);
				if (wait > 0 && recording) {
					Thread.sleep(wait);
				}
			} while (recording);
		} catch (Exception e) {
			log.error("Screen recording failed: " + fileName, e);
		}
	}

	public void shutdown() {
		recording = false;
		try {
			recordThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		dispose();
	}
}
