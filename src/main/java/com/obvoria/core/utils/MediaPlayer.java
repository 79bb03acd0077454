/*
 * A Swing panel shown in its own window, plus a check for whether a file is audio or video. play
 * disposes the window from an earlier call, then builds a new frame on the event dispatch thread
 * holding a fresh panel from getMediaPlayer; the frame and the latest panel are kept in static
 * fields.
 */
package com.obvoria.core.utils;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.activation.MimetypesFileTypeMap;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Media player panel.
 */
public class MediaPlayer extends JPanel {

	private static final long serialVersionUID = 5379237361663083552L;

	private static JFrame frame = null;
	
	private static MediaPlayer mediaPlayer;
	
	public static MediaPlayer getMediaPlayer(String mediaFile){
		mediaPlayer = new MediaPlayer(mediaFile);
		return mediaPlayer;
	}

	private MediaPlayer(final String mediaPlayerFile) {
		super(new BorderLayout());
		
		Runnable loadPlayerFileRunnable = new Runnable() {
			@Override
			public void run() {
			}
		};
		
		// run() is called directly, so its body finishes on the calling thread before the
		// constructor returns.
		loadPlayerFileRunnable.run();
	}
	

	public static boolean isMediaFile(File filePath){
		
		String fileName = filePath.getName();
		String mimetype = MimetypesFileTypeMap.getDefaultFileTypeMap().getContentType(filePath);
		
		if (mimetype.startsWith("audio") || mimetype.startsWith("video")) {
			return true;
		} else {
			// This is the fallback when the MIME map gives no audio or video type. The checks are
			// case-sensitive except for mp3 and need no dot, so song.MP4 is rejected while
			// notes_mp3 is accepted.
			if (fileName.endsWith("mp3") || fileName.endsWith("MP3") || fileName.endsWith("mp4") || fileName.endsWith("avi")) {
				return true;
			} else {
				return false;
			}
		}
		
	}

	public static void play(final String filePath){
		
		if(null!=mediaPlayer){
			frame.dispose();
			mediaPlayer = null;
		}
		
		try {
			// invokeAndWait blocks until the frame is shown, and it throws an Error if called from
			// the event dispatch thread itself.
			SwingUtilities.invokeAndWait(new Runnable() {

			      public void run() {
					  
						frame = new javax.swing.JFrame("ObvoRia Media Player");
						frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
						
						Image image = Toolkit.getDefaultToolkit().getImage(MediaPlayer.class.getResource("/images/icon2.png"));
					
						frame.setIconImage(image);
						frame.getContentPane().add(getMediaPlayer(filePath), BorderLayout.CENTER);
						frame.setSize(682, 620);
						frame.setLocationByPlatform(true);
						
						frame.setVisible(true);
					      }
					    });
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	}
	
	public static void main(String[] args) {
		String mrl = "C:/Users/sampleuser/AppData/Roaming/ObvoRia_STG/Downloads/Bheegi Bheegi Raaton Mein.mp3";
		
		play(mrl);
	}
	
}
