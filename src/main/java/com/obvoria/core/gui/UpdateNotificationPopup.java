/*
 * Shows a small always-on-top dialog announcing an update. Clicking the link label hides it,
 * reveals the progress bar and starts two threads that share one ObvoRiaUpdator. The Task thread
 * passes the OS-specific URL from downloadUrl to the updator's downloadFile, while the
 * ProgressThread polls the same updator until isDone and pushes rising values onto the bar through
 * the Swing event queue. Cancel sets the updator's stop flag once a download has started, and
 * finalizeDownload opens the downloaded file only when that flag is unset. When polling ends with
 * isCompleted set, the download is finalized and the JVM exits.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.driveservices.ObvoRiaUpdator;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.utils.OSDetector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class UpdateNotificationPopup extends JDialog
{
	private static final long serialVersionUID = -5430835968304901902L;
	private final JPanel contentPanel = new JPanel();
	private JLabel lblObvoriaUpdateIs;
	private JButton cancel;
	private JLabel downloadLinkLbl;
	private JProgressBar progressBar;
	/**
	 * Assigned only through setCompleted; updateProgressBar reads it once, after polling ends, to
	 * decide whether to open the download and exit.
	 */
	private boolean isCompleted=false;
	public boolean isCompleted() {
		return isCompleted;
	}
	
	public void setCompleted(boolean isCompleted) {
		this.isCompleted = isCompleted;
	}

	/**
	 * Created on each link click and shared by the download thread, the progress thread, cancel
	 * and finalizeDownload; null until the first click.
	 */
	private ObvoRiaUpdator updator;
	private Thread donnloadThread=null;
	/**
	 * Both threads stay null until the link is clicked, and cancel treats a non-null
	 * progressThread as the sign that updator exists.
	 */
	private Thread progressThread=null;
	/**
	 * Launch the application.
	 */
	public static void main(String[] args)
	{
		try
		{
			UpdateNotificationPopup dialog = new UpdateNotificationPopup();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public UpdateNotificationPopup()
	{
		 getContentPane().setBackground(Color.WHITE);
		 getContentPane().setForeground(Color.WHITE);
		ServiceApp.getRuningServiceApp();
		setResizable(false);
		setVisible(true);
		setAlwaysOnTop(true);
		getFocusOwner();
		setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(null);
		setBounds(100, 100, 472, 226);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout, every child below is placed only by its setBounds coordinates.
		contentPanel.setLayout(null);
		setFocusableWindowState(false);
		
		lblObvoriaUpdateIs = new JLabel("ObvoRia update is available");
		lblObvoriaUpdateIs.setFont(new Font("Segoe UI", Font.PLAIN, 15));
		lblObvoriaUpdateIs.setBounds(138, 35, 237, 25);
		contentPanel.add(lblObvoriaUpdateIs);
		
		downloadLinkLbl = new JLabel("Click here for update");
 		downloadLinkLbl.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseEntered(MouseEvent e)
			{
				// Darker blue while hovered; mouseExited restores the normal link colour set
				// further down.
				downloadLinkLbl.setForeground(new Color(41, 121, 212));
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				downloadLinkLbl.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseClicked(MouseEvent e)
			{
				// The progress bar takes the label's place (both sit at y 91), so the hidden link
				// gets no further clicks while the download runs.
				downloadLinkLbl.setVisible(false);
				progressBar.setVisible(true);
				// A fresh updator per click, handed to both runnables so the progress thread reads
				// the state of the same download.
				updator = new ObvoRiaUpdator();
				donnloadThread = new Thread(new Task(updator));
				donnloadThread.start();
				progressThread = new Thread(new ProgressThread(updator));
				progressThread.start();
			}
		});
		downloadLinkLbl.setBounds(156, 91, 195, 21);
		downloadLinkLbl.setFocusable(false);
		downloadLinkLbl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		downloadLinkLbl.setForeground(new Color(67, 154, 234));
		downloadLinkLbl.setFont(new Font("Segoe UI", Font.PLAIN, 16));
		contentPanel.add(downloadLinkLbl);
		
		cancel = new JButton("Cancel");
 		cancel.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseExited(MouseEvent e)
			{
				cancel.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent e)
			{
				cancel.setForeground(new Color(41, 121, 212));
			}
		});
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// progressThread is assigned only together with updator, so this check keeps
				// setStop from running on a null updator before any download has begun.
				if(progressThread!=null)
					updator.setStop(true);
				dispose();
			}

		});
		
		cancel.setBounds(348, 163, 89, 23);
		cancel.setBorder(null);
		cancel.setForeground(new Color(67, 154, 234));
		cancel.setOpaque(false);
		cancel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancel.setBorderPainted(false);
		cancel.setFocusable(false);
		cancel.setContentAreaFilled(false);
		cancel.setIcon(null);
		contentPanel.add(cancel);
		cancel.setBounds(348, 164, 89, 23);
		cancel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancel.setFocusable(false);
		cancel.setContentAreaFilled(false);
		cancel.setIcon(null);
		
		progressBar =new JProgressBar();
		progressBar.setBounds(124, 91, 227, 25);
		progressBar.setVisible(false);
		progressBar.setAlignmentY(0.0f);
		progressBar.setOpaque(true);
		progressBar.setBorder(new CompoundBorder(new LineBorder(new Color(0, 128, 0), 0), new LineBorder(new Color(160, 160, 160))));
		progressBar.setBackground(new Color(255,255,255));
		progressBar.setForeground(SystemColor.textHighlight);
		contentPanel.add(progressBar);

	}
	
	/**
	 * Runs on donnloadThread and downloads into Constant.TEMP_UPLOADS_PATH, the same folder
	 * updateProgressBar later passes to finalizeDownload.
	 */
	class Task implements Runnable {
		ObvoRiaUpdator bluUpdator=null;
		
	    Task(ObvoRiaUpdator bluUpdator) {
			this.bluUpdator = bluUpdator;
		}

		public void run() {
	    	
	   	 	String url = downloadUrl();
			bluUpdator.downloadFile(url, Constant.TEMP_UPLOADS_PATH);
	    }
	}
	 /**
	  * Runs on progressThread, so all polling in updateProgressBar happens off the Swing event
	  * thread.
	  */
	 class ProgressThread implements Runnable
	 {
		 ObvoRiaUpdator updator=null;
		 ProgressThread(ObvoRiaUpdator updator){
			 this.updator = updator;
		 }
		
		@Override
		public void run()
		{
			updateProgressBar(updator);
			
		}
		 
	 }
	
	 public JProgressBar getProgressBar()
	 {
		 return progressBar;
	 }

	public void setProgressBar(JProgressBar progressBar)
	{
		this.progressBar = progressBar;
	}
	
	/**
	 * Closes the dialog first; then, unless cancel set the stop flag, opens the file named by the
	 * updator inside filePath, joined with the platform separator.
	 */
	public  void finalizeDownload(String filePath)
	{
		dispose();
		if(!updator.isStop())
		{
			String fileName	= updator.getFileName();
			updator.openFile(filePath + File.separator + fileName);
		}
	}

	/**
	 * Returns the Mac URL on macOS, the Windows URL on Windows, and null on any other system; Task
	 * hands that value straight to downloadFile.
	 */
	public String downloadUrl()
	{
		String downloadUrl = null;
   		if(OSDetector.isMac())
   		{
   			downloadUrl = Constant.DOWNLOAD_URL_FOR_MAC;
   		}
   		else if(OSDetector.isWindows())
   		{
   			 downloadUrl = Constant.DOWNLOAD_URL_FOR_WIN;
   		}
   		return downloadUrl;
	}

	public void updateProgressBar(ObvoRiaUpdator updator)
	{
		int status=0;
		int  previousStatus=0;
		
		getProgressBar().setVisible(true);
		getProgressBar().setStringPainted(true);
		// Spins on the updator's done flag, reading getProgressValue on every pass.
		while (!updator.isDone())
		{
			status = updator.getProgressValue();
			// Only rising values are posted, so repeated reads do not flood the event queue; for
			// example, reads 10, 10, 25 post 10 and 25 once each.
			if(previousStatus<status)
			{
				previousStatus=status;
				final int value = status;
				// The bar update is queued onto the Swing event thread, and value is copied into a
				// final local so the anonymous Runnable can capture it.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						getProgressBar().setValue(value);
					}
				});
			}
		}
		// Reached once the updator reports done; without an earlier setCompleted(true), nothing is
		// opened and the dialog is left as it is.
		if(isCompleted==true)
		{
			finalizeDownload(Constant.TEMP_UPLOADS_PATH);
			// The whole process ends right after finalizeDownload returns.
			System.exit(0);
		}
	}
}
