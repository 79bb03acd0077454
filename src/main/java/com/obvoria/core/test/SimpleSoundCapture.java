/*
 * Records microphone audio to a timestamped WAV file and plays WAV files back, each on its own
 * background thread. The panel holds one Capture and one Playback runnable, and both use the outer
 * wavFile and errStr fields. Starting a recording points wavFile at the new capture file, and each
 * playRecord overload sets it before Playback reads it. A recording lasts until stopRecord closes
 * the capture line. When playback ends, or stopPlayRecord is called, the play icon or status label
 * of the GUI object last passed in is reset.
 */
package com.obvoria.core.test;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.FileRow;
import com.obvoria.core.gui.RecordGUI;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class SimpleSoundCapture extends JPanel{

	private static final long serialVersionUID = -7570046896626396685L;
	
	private final int bufSize = 16384;
	/**
	 * One Capture and one Playback instance are reused for every call, so each start replaces the
	 * thread reference held by the previous run.
	 */
	private Capture capture = new Capture();
	private Playback playback = new Playback();
	private AudioInputStream audioInputStream;
	private String errStr;
	private double duration;
	private double seconds;
	/**
	 * Shared between both runnables: the last recording or the last file chosen for playback,
	 * whichever was set most recently.
	 */
	private File wavFile;
	private AudioFileFormat.Type fileType = AudioFileFormat.Type.WAVE;

	private FileRow fileRow=null;
	private RecordGUI recordGUI=null;

	public File getWavFile() {
		return wavFile;
	}

	public void setWavFile(File wavFile) {
		this.wavFile = wavFile;
	}

	public void open() {
	}

	public void close() {

	}

	/**
	 * The output file name is chosen inside Capture.start, so getWavFile returns the new file as
	 * soon as this returns.
	 */
	public void voiceRecord()
	{
		capture.start();
	}

	/**
	 * Closing the capture line ends the stream that AudioSystem.write is reading, which lets the
	 * capture thread finish the file and exit.
	 */
	public void stopRecord()
	{
		capture.stop();
	}


	/** Captures the sound and record into a WAV file */
	class Capture implements Runnable {

		TargetDataLine line;
		Thread thread;

		public void start() {
			Date dNow = new Date( );
			// S is milliseconds, not seconds, and H, m and S are not zero-padded; the hyphens keep
			// fields apart, but two recordings started in the same millisecond would get the same
			// name.
			SimpleDateFormat ft1 = new SimpleDateFormat ("ddMMMyyyy_H-m-S");
			String fileName= ft1.format(dNow)+"_rec.wav";
			// The directory constant is joined without a separator, so it has to end with one.
			wavFile = new File(Constant.CAPTURE_DIRECTORY_PATH+fileName); 
			errStr = null;
			thread = new Thread(this);
			thread.setName("Capture");
			thread.start();
		}

		public void stop() {
			System.out.println("Stop...........");
			// Clearing the reference does not stop the thread itself; that thread ends when the
			// closed line makes its blocking write return.
			thread = null;
			if(line!= null)
			{
				line.stop();
				line.close();
				line = null;
			}
			System.out.println("finished...........");
		}

		/**
		 * Stores the message in errStr and prints it only while a capture thread is still
		 * referenced, then drops that reference.
		 */
		private void shutDown(String message) {
			if ((errStr = message) != null && thread != null) {
				thread = null;
				System.err.println(errStr);
			}
		}

		/**
		 * 16 kHz, 16-bit signed big-endian stereo PCM: each frame is 2 channels times 2 bytes, so
		 * one second of audio is 64,000 bytes.
		 */
		AudioFormat getAudioFormat() {
			float sampleRate = 16000.0F;
					//8000,11025,16000,22050,44100
			int sampleSizeInBits = 16;
					//8,16
			int channels = 2;
					//1,2
			boolean signed = true;
					//true,false
			boolean bigEndian = true;
					//true,false
			AudioFormat format = new AudioFormat(
					sampleRate, sampleSizeInBits,
					channels, signed, bigEndian);
			return format;
		}

		/**
		 * Runs on the Capture thread; any failure to get, open or write the line is printed and
		 * ends the thread.
		 */
		@Override
		public void run() {
			try {
				AudioFormat format = getAudioFormat();
				DataLine.Info info = new DataLine.Info(
						TargetDataLine.class, format);

				if (!AudioSystem.isLineSupported(info)) {
					System.out.println("Line not supported");
				}
				// getLine throws when no matching line exists, and the catch below handles it.
				line = (TargetDataLine) AudioSystem.getLine(info);
				line.open(format);
				line.start();
				System.out.println("Start capturing...");

				AudioInputStream ais =
						new AudioInputStream(line);
				System.out.println("Start recording...");
				// Blocks this thread, streaming from the line into the file until stop closes the
				// line.
				AudioSystem.write(ais, fileType, wavFile);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/** Plays audio */
	public  void playRecord(String fileName)
	{
		// A null name keeps whatever wavFile was set last; otherwise the name is resolved inside
		// the download directory.
		if(null!=fileName){
			wavFile = new File(Constant.DOWNLOAD_DIRECTORY_PATH+"/"+fileName);
		}
		playback.start();
	}
	/**
	 * The GUI object is kept so the end of playback can reset it; a fileRow stored by the other
	 * overload is not cleared, so both may be reset.
	 */
	public  void playRecord(File fileName, RecordGUI recordGUI)
	{
		if(null!=fileName){
			wavFile = fileName;
		}
		this.recordGUI = recordGUI;
		playback.start();
	}

	public  void playRecord(File fileName, FileRow fRow)
	{
		if(null!=fileName){
			wavFile = fileName;
		}
		this.fileRow = fRow;
		playback.start();
	}

	/**
	 * Resets the icon and label at once instead of waiting for the playback thread to reach its
	 * own reset code.
	 */
	public void stopPlayRecord()
	{
		playback.stop();
		if(null!=fileRow){
			fileRow.getLblP().setIcon(new ImageIcon(SimpleSoundCapture.class.getResource("/images/playBtn.png")));
		}
		if(null!=recordGUI){
			recordGUI.getStatusLabel().setText("Play");
		}
	}
	public class Playback implements Runnable {

		SourceDataLine line;
		Thread thread;
		/**
		 * Bytes read per loop pass; at the 64,000 bytes per second of the capture format this is a
		 * quarter second of audio.
		 */
		int EXTERNAL_BUFFER_SIZE = 16000;

		public void start() {
			errStr = null;
			thread = new Thread(this);
			thread.setName("Playback");
			thread.start();
		}

		/**
		 * With line set to null, later line.write calls in run throw NullPointerException, which
		 * run catches. The loop then keeps reading the file to its end without playing it.
		 */
		public void stop() {
			System.out.println("Stop Voice Record"+line);
			thread = null;
			if (line != null) {
				line.close();
			}
			line = null;
			System.out.println("---------- Stop Finish.........");
		}

		private void closeStream(AudioInputStream stream) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Records and prints a non-null message and drops the thread reference.
		 */
		private void shutDown(String message) {
			if ((errStr = message) != null) {
				System.err.println(errStr);
			}
			if (thread != null) {
				thread = null;
			}
		}

		/**
		 * Opens wavFile, gets a line in the file's own format, copies it in chunks until end of
		 * stream, then drains the line and resets the GUI.
		 */
		@Override
		public void run() {
			// This local shadows the outer audioInputStream field, which playback never assigns.
			AudioInputStream audioInputStream = null;
			try {
				// An unreadable or unsupported file ends playback here without touching the GUI.
				audioInputStream =
						AudioSystem.getAudioInputStream(wavFile);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			AudioFormat audioFormat = audioInputStream.getFormat();
			DataLine.Info info = new DataLine.Info(
					SourceDataLine.class, audioFormat);
			try {
				line = (SourceDataLine) AudioSystem.getLine(info);
				line.open(audioFormat);
			} catch (LineUnavailableException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// line stays null if getLine failed and is not open if open failed; either way the
			// stream is closed and the GUI is left as it is.
			if (line == null || !line.isOpen()) {
				closeStream(audioInputStream);
				return;
			}

			line.start();
			int nBytesRead = 0;
			byte[] abData = new byte[EXTERNAL_BUFFER_SIZE];
			System.out.println("line......."+line);
			while (nBytesRead != -1) {
				try {
					nBytesRead =
							audioInputStream.read(abData, 0, abData.length);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// read may return 0, which writes nothing; -1 ends the loop without a write.
				if (nBytesRead >= 0) {
					try{
						line.write(abData, 0, nBytesRead);}
					catch ( NullPointerException ex ){}

				}
			} // while
			closeStream(audioInputStream);
			System.out.println("line1......."+line);

			try{
				// drain waits until buffered audio has finished playing, so close does not cut off
				// the end.
				line.drain();
				line.close();
			}
			catch ( NullPointerException ex ){}
			if(null!=fileRow){
				fileRow.getLblP().setIcon(new ImageIcon(SimpleSoundCapture.class.getResource("/images/playBtn.png")));
				fileRow.getLblP().setFont(new Font("Dialog", Font.BOLD, 12));
			}
			if(null!=recordGUI){
				System.out.println("play Size1........."+recordGUI.getStatusLabel().getSize());
				// The label is forced back to 23 by 15 pixels along with its plain font before
				// showing "Play".
				recordGUI.getStatusLabel().setSize(23, 15);
				recordGUI.getStatusLabel().setFont(new Font("Segoe UI", Font.PLAIN, 12));
				recordGUI.getStatusLabel().setText("Play");
				System.out.println("Stop Size2........"+recordGUI.getStatusLabel().getSize());

			}
		} // run



	}// End class Playback
}
