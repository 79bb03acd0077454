/*
 * Builds and runs the single window of the QuickUploads client. The window holds a QuickOutbox
 * panel inside a scroll pane, a hidden status label and a one-pixel separator, all placed by fixed
 * bounds. getQuickService creates the instance lazily and shows it, and later callers get that
 * same instance from it or from getRunningQuickServiceApp. Callers add uploads with loadOutboxView
 * and grow or shrink the window by a fixed step with increaseQframeHeight and
 * decreaseQframeHeight. Closing and shutdown depend on the running-upload count from
 * ObvoRiaApp.getQuickProcess: with none running the window closes, otherwise a CloseOption dialog
 * asks first.
 */
package com.obvoria.core.gui.QuickUploads;

import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.constants.Constant;

import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * Frame of the QuickUploads client that lists the running quick uploads.
 */
public class QuickServiceApp
{

	private static Logger log = Logger.getLogger(QuickServiceApp.class);
	private JFrame mainFrame;
	private Box verticalBox;
	private JScrollPane scrollPane;
	private QuickOutbox quickOutbox;
	/**
	 * Written once, under mutex, in getQuickService; volatile so a thread that sees it non-null
	 * also sees the fully built instance.
	 */
	private static volatile QuickServiceApp quickServiceApp;
	
	private static boolean isInitiating=false;
	private JLabel lblNewLabel;
	public void setQuickOutbox(QuickOutbox quickOutbox){
		this.quickOutbox = quickOutbox;
	}
	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public void setScrollPane(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}
	
	public QuickOutbox getQuickOutbox(){
		return this.quickOutbox;
	}
	
	public JLabel getLblNewLabel() {
		return lblNewLabel;
	}

	public static QuickServiceApp getRunningQuickServiceApp(){
		return quickServiceApp;
	}
	
	public JFrame getMainFrame()
	{
		return mainFrame;
	}

	/**
	 * Brings the window forward whether it was hidden or minimised: it makes it visible, restores
	 * it from ICONIFIED to NORMAL, then raises it above other windows.
	 */
	public void show()
	{
		if (!mainFrame.isVisible()) 
		{
			mainFrame.setVisible(true);
		}
		if (mainFrame.getState() == JFrame.ICONIFIED) 
		{
			mainFrame.setState(JFrame.NORMAL);
		}
		mainFrame.toFront();
	}

	/**
	 * Full shutdown path: it empties the outbox, disposes the window if one was created, resets
	 * the running-upload count to 0, waits three seconds and ends the JVM; a failed wait is
	 * ignored so the exit still happens.
	 */
	public static void clearQuickServiceApp(){
		
		QuickOutbox.cleanQuickOutbox();
		System.gc();		
		if(quickServiceApp!=null){
			quickServiceApp.getMainFrame().dispose();
			quickServiceApp.getMainFrame().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		}
		ObvoRiaApp.setQuickProcess(0);
		try {
			Thread.sleep(3000);
		} catch (Exception ee) {
		}
		System.exit(0);		
	}
	
	/**
	 * Resets the outbox and the running-upload count without closing the window or ending the
	 * process.
	 */
	public static void cleanUploadGrid(){
		
		QuickOutbox.cleanQuickOutbox();	
		ObvoRiaApp.setQuickProcess(0);
	}
	
	/**
	 * Double-checked locking: the first null test skips the lock once the instance exists, and the
	 * second test inside the lock stops two threads that both saw null from each building a
	 * window. If construction throws, the stack trace is printed and null can be returned.
	 */
	public static QuickServiceApp getQuickService(){
		
		if (quickServiceApp == null){
			synchronized(mutex){
				if (quickServiceApp == null){
					try 
					{
						try 
						{
							quickServiceApp = new QuickServiceApp();
							quickServiceApp.mainFrame.setVisible(true);
						} catch (Exception e) 
						{
							e.printStackTrace();
						}
					} 
					catch (Exception e)
					{
						e.printStackTrace();
					}
					
				}
		}
		}else{
			log.debug("===========================QuickServiceApp getQuickServiceApp======quickServiceApp!=null=========");
		}
		
		return quickServiceApp;		
	}
	
	/**
	 * Zero-length array used only as a lock object; as a static field it is set during class
	 * initialisation, before any call to getQuickService can use it.
	 */
	private static byte[] mutex=new byte[0];
	
	

	/*****************************************************************************************************
	 * Creates the QuickUploads client GUI
	 *****************************************************************************************************/
	public QuickServiceApp()
	{
		initialize();
	}

	/*****************************************************************************************************
	 * Initializes the QuickUploads client GUI components
	 *****************************************************************************************************/
	private void initialize()
	{
		try {
			  // Set before any component is created so the frame takes the platform look and feel;
			  // on failure the default one stays and the window is still built.
			  UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch(Exception e) {
				log.error(e.getMessage());
				e.printStackTrace();
			}
		mainFrame = new JFrame();
		mainFrame.setBackground(new Color(255, 255, 255));
		mainFrame.setResizable(false);
		mainFrame.getContentPane().setBackground(Color.WHITE);
		mainFrame.setBounds(100, 100, 538, 190);
		// The close button does nothing by itself; the window listener below decides whether to
		// close or to ask first.
		mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		mainFrame.setTitle("ObvoRia");
		mainFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(QuickServiceApp.class.getResource("/images/24x24" + Constant.APPLICATION_NAME+".png")));
		// Null layout: every component is placed by its setBounds call, so any resizing must
		// update bounds directly, as the height methods do.
		mainFrame.getContentPane().setLayout(null);

		scrollPane = new JScrollPane();
		scrollPane.setOpaque(false);
		scrollPane.setBorder(null);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		// The pane is taller than the 190-pixel frame and never shows scroll bars, so only its top
		// part shows until the frame grows.
		scrollPane.setBounds(0, 20, 530, 305);
		scrollPane.getViewport().setOpaque(false);
		mainFrame.getContentPane().add(scrollPane);
		
		// Creating Box Layout which holds all the GUI components and its contributing properties
				verticalBox = Box.createVerticalBox();
				verticalBox.setBounds(0, 20, 530, 305);
				verticalBox.setBorder(null);
				scrollPane.setViewportView(verticalBox);

				quickOutbox = QuickOutbox.getQuickOutbox();
				verticalBox.add(quickOutbox);
				

				Panel panel = new Panel();
				panel.setForeground(Color.WHITE);
				panel.setBackground(new Color(204, 204, 204));
				// A one-pixel grey line at y=325, just under the scroll pane's first bottom edge
				// (20 + 305).
				panel.setBounds(-1, 325, 535, 1);
				mainFrame.getContentPane().add(panel);

				lblNewLabel = new JLabel("There is not enough space available to upload the files/folder.");
				lblNewLabel.setIcon(new ImageIcon(QuickServiceApp.class.getResource("/images/ajax-loader.gif")));
				// Hidden at start; callers reach it through getLblNewLabel to show the message.
				lblNewLabel.setVisible(false);
				lblNewLabel.setForeground(new Color(51, 51, 51));
				lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
				lblNewLabel.setBounds(85, 0, 394, 18);
				
				mainFrame.getContentPane().add(lblNewLabel);


				/*******************************************************************************************
				 * This window listener listens to the close window button event and closes the
				 * QuickUploads GUI when nothing is running, otherwise prompts the option window
				 *******************************************************************************************/
				mainFrame.addWindowListener(new WindowAdapter()
				{

					@Override
					public void windowClosing(WindowEvent e)
					{
						int runningUploads=ObvoRiaApp.getQuickProcess();
						if(runningUploads==0){
							
							// Listeners run before JFrame applies its default close operation for
							// this same event, so switching to EXIT_ON_CLOSE here makes the JVM
							// exit once this handler returns.
							quickServiceApp.getMainFrame().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
							mainFrame.dispose();
							
						}else{
									
							// Uploads are still running, so the user must confirm in a CloseOption
							// dialog instead of the window closing.
							CloseOption closeOption = new CloseOption(quickServiceApp);
							closeOption.getGroupNameLabel().setText("Are you sure you want to exit processing?");
							closeOption.getGroupNameLabel().setVisible(true);
							closeOption.setVisible(true);
							
						}
					}
				});

	}

	
	/**
	 * Grows the frame and the scroll pane together by a fixed 69 pixels; for example, a 190-pixel
	 * frame becomes 259.
	 */
	public void increaseQframeHeight(){
		mainFrame.setBounds(mainFrame.getX(), mainFrame.getY(), mainFrame.getWidth(), mainFrame.getHeight()+69);
		scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(), scrollPane.getWidth(), scrollPane.getHeight()+69);
	}
	
	/**
	 * Reverse of increaseQframeHeight: both heights shrink by 69, so 259 goes back to 190. No
	 * lower limit is checked, so calls should match earlier increases.
	 */
	public void decreaseQframeHeight(){
		int recordHeight=(int) quickOutbox.getRecordGUI().getBounds().getHeight();
		mainFrame.setBounds(mainFrame.getX(), mainFrame.getY(), mainFrame.getWidth(), mainFrame.getHeight()-69);
		scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(), scrollPane.getWidth(), scrollPane.getHeight()-69);
	}

	/**
	 * Closes the window and ends the process only when no quick upload is running; otherwise it
	 * returns without effect.
	 */
	public void clearQserviceApp() {
		int runningUploads=ObvoRiaApp.getQuickProcess();
		if(runningUploads==0){
			mainFrame.dispose();
			System.exit(0);
		}
	}
	
	/**
	 * Fetches the outbox from QuickOutbox.getQuickOutbox() again, replacing the stored reference,
	 * then adds the upload as a record and makes the panel visible.
	 */
	public void loadOutboxView(UploadBean upload) {
		
		quickOutbox=QuickOutbox.getQuickOutbox();
		quickOutbox.addOutboxRecord(upload);
		quickOutbox.setVisible(true);
		
	}
	
	
	
}
