/*
 * Exercises the recording features end to end. A click on Send's capture label starts a screen
 * recording, and the Send button of the StopRecording window ends it. The result must show up as
 * one file row whose play label opens a "Screen Player" frame with a frame image. The voice test
 * records through SimpleSoundCapture and reads the WAV header back. The conversion test writes a
 * synthetic WAV and checks the converter's MP3.
 */
package com.obvoria.core.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.test.AudioConverter;
import com.obvoria.core.test.SimpleSoundCapture;
import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.tray.TrayApp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.TargetDataLine;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job F10: a screen recording is played from its Send-list row in the screen player; a voice
 * recording is a WAV in the capture folder; on Windows it is converted to MP3 before it is listed.
 */
public class RecordingJobsTest {

	/**
	 * As a rule, JUnit gives each test a fresh folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void screenRecordingBecomesAnAttachmentThatPlays() throws Exception {
		Constant.CAPTURE_DIRECTORY_PATH = folder.getRoot().getPath() + "/";
		// MouseEvent's class setup takes the toolkit lock: done before any window, the toolkit thread
		// (which needs the class for pointer events) can't be holding that lock and waiting for it.
		Class.forName(MouseEvent.class.getName());
		TrayApp.SetCurrentWebShortCutApp(new ObvoRiaApp());
		SwingUtilities.invokeAndWait(() -> ServiceApp.getServiceApp());
		SendFile send = SendFile.getSendFile();
		JLabel capture = send.getCapturelbl();
		// Dispatched on the event thread with a click count of 1, this is the user's single click
		// that starts capturing.
		SwingUtilities.invokeAndWait(() -> capture.dispatchEvent(new MouseEvent(capture, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
		// The sleep gives the stop window time to appear; if none is visible, nothing is clicked
		// and the file-count assertion fails.
		Thread.sleep(600);
		for (Window w : Window.getWindows()) {
			if (w instanceof StopRecording && w.isVisible()) {
				SwingUtilities.invokeAndWait(() -> ((StopRecording) w).getBtnSend().doClick());
			}
		}
		assertEquals(1, send.getFileCollection().getFiles().size());
		FileRow row = send.getFileCollection().getFiles().values().iterator().next();
		assertTrue(row.getFilePath().endsWith("_rec.cap") && new File(row.getFilePath()).length() > 0);
		// Clicking the row's play label opens the screen player on the recorded file.
		SwingUtilities.invokeAndWait(() -> row.getLblP().doClick());

		JLabel frameLabel = null;
		// Polls 50 times at 100 ms, about 5 s, until the player's first label has an icon;
		// frameLabel stays null while no frame titled "Screen Player" is visible.
		for (int i = 0; i < 50 && (frameLabel == null || frameLabel.getIcon() == null); i++) {
			Thread.sleep(100);
			for (Frame frame : Frame.getFrames()) {
				if (frame.isVisible() && "Screen Player".equals(frame.getTitle())) {
					frameLabel = findLabel(frame);
				}
			}
		}
		assertNotNull("no screen player window", frameLabel);
		assertNotNull("no recorded frame shown", frameLabel.getIcon());
	}

	@Test
	public void voiceRecordingIsAWavInTheCaptureFolder() throws Exception {
		// 16 kHz, 16-bit, stereo, signed, big-endian.
		AudioFormat format = new AudioFormat(16000.0F, 16, 2, true, true);
		// Needs a capture device: under Xvfb the start script's ALSA null device.
		Assume.assumeTrue(AudioSystem.isLineSupported(new DataLine.Info(TargetDataLine.class, format)));
		Constant.CAPTURE_DIRECTORY_PATH = folder.getRoot().getPath() + "/";
		SimpleSoundCapture capture = new SimpleSoundCapture();
		capture.voiceRecord();
		File wav = capture.getWavFile();
		// Waits up to 200 × 10 ms = 2 s for the first bytes, so stopRecord does not come before
		// recording has begun.
		for (int i = 0; i < 200 && wav.length() == 0; i++) {
			Thread.sleep(10);
		}
		capture.stopRecord();
		long size = -1;
		// Repeats until two sizes read 200 ms apart match, so the header is read only after the
		// writer has finished.
		while (size != wav.length()) {
			size = wav.length();
			Thread.sleep(200);
		}
		assertEquals(folder.getRoot(), wav.getParentFile());
		assertTrue(wav.getName().endsWith("_rec.wav"));
		AudioFileFormat written = AudioSystem.getAudioFileFormat(wav);
		assertEquals(AudioFileFormat.Type.WAVE, written.getType());
		assertEquals(16000.0F, written.getFormat().getSampleRate(), 0.0F);
		assertEquals(2, written.getFormat().getChannels());
		assertTrue(written.getFrameLength() > 0);
	}

	@Test
	public void windowsConversionGivesAnMp3BesideTheWav() throws Exception {
		File wav = new File(folder.getRoot(), "voice_rec.wav");
		// Little-endian here, so in each 2-byte sample index i + 1 is the high byte.
		AudioFormat format = new AudioFormat(16000.0F, 16, 2, true, false);
		// 16000 bytes at 4 bytes per frame (2 channels × 2 bytes) is 4000 frames, a quarter second
		// at 16 kHz.
		byte[] pcm = new byte[64000 / 4];
		for (int i = 0; i < pcm.length; i += 2) {
			// Only the high byte is set, with a peak of 60, giving a sine tone well below
			// clipping.
			pcm[i + 1] = (byte) (Math.sin(i / 8.0) * 60);
		}
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length / 4),
				AudioFileFormat.Type.WAVE, wav);

		String mp3 = new AudioConverter().audioConvert(wav.getPath());

		// The MP3 is expected beside the WAV under the same base name.
		assertEquals(new File(folder.getRoot(), "voice_rec.mp3").getPath(), mp3);
		byte[] head = new byte[3];
		try (FileInputStream in = new FileInputStream(mp3)) {
			assertEquals(3, in.read(head));
		}
		// An MP3 starts with an ID3 tag or a frame sync.
		assertTrue(new String(head, "ISO-8859-1").equals("ID3") || ((head[0] & 0xFF) == 0xFF && (head[1] & 0xE0) == 0xE0));
	}

	/**
	 * Depth-first search in component order that returns the first JLabel found, or null if none
	 * exists.
	 */
	private static JLabel findLabel(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JLabel) {
				return (JLabel) c;
			}
			if (c instanceof Container) {
				JLabel label = findLabel((Container) c);
				if (label != null) {
					return label;
				}
			}
		}
		return null;
	}
}
