/*
 * A Swing panel offering a newer version of the application: clicking the update button starts a
 * download on one background thread while a second thread polls the same updater and advances the
 * progress bar. When the poller sees the download finish, it opens the downloaded installer with
 * the desktop's default handler. A single shared instance is handed out by getUpdaterPage.
 * Components are placed with absolute bounds and re-centred on the frame by resizeComponents. The
 * updator field is replaced on each update click and is read afterwards by the Cancel handler and
 * by finalizeDownload.
 */
package com.obvoria.core.gui;

import com.obvoria.core.application.driveservices.ObvoRiaUpdator;
import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.utils.InternetChecker;
import com.obvoria.core.utils.OSDetector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public class UpdaterPage extends JPanel {
	
	private static final long serialVersionUID = -2750583707377191887L;
	private static Logger log = Logger.getLogger(LoginForm.class);
	private static LoginForm login;
	private JLabel message;
	private JLabel errorMessage;
	private JLabel lblNewLabel;
	private JPanel errorPanel;
	private JLabel label_1;
	private JLabel lblNewLabel_1;
	private JLabel errorIcon;
	private JPanel panel_2;
	private JPanel panel_1;
	private static UpdaterPage updaterPage;
	
	private final JPanel contentPanel = new JPanel();
	private JLabel lblObvoriaUpdateIs;
	/**
	 * Exposed only through its accessors; the Cancel handler stops a download through the
	 * updater's own stop flag, not through this field.
	 */
	private boolean stopDownload=false;
	
	private JButton cancel;
	private JButton downloadLinkLbl;
	private JProgressBar progressBar;
    private boolean isCompleted = false;
    /**
     * Created fresh on each update click and shared by the download task, the progress poller, the
     * Cancel handler and finalizeDownload.
     */
    private ObvoRiaUpdator updator;
    private Thread downloadThread =  null;
    private Thread progressThread = null;
	public boolean isStopDownload() {
		return stopDownload;
	}

	public void setStopDownload(boolean stopDownload) {
		this.stopDownload = stopDownload;
	}
	
	
	public JProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(JProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JLabel label_2;
	private JLabel label_4;
	private JLabel label_3;
	private JPanel panel_3;
	
	public Thread getDownloadThread() {
		return downloadThread;
	}
	
	/**
	 * Hides any success message first, so the error replaces it rather than appearing alongside
	 * it.
	 */
	public void setError(String msg) {
		removeMessage();
		errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}
	
	public void removeError() {
		errorIcon.setVisible(false);
		errorMessage.setVisible(false);
	}

	/**
	 * Hides the error icon and text first, so only one kind of notice is visible at a time.
	 */
	public void setMessage(String msg) {
		removeError();
		message.setFont(messageFont);
		message.setText(msg);
		message.setVisible(true);
	}
	
	public void removeMessage() {
		message.setVisible(false);
	}
	
	/**
	 * The first call builds the panel and pauses 150 ms before returning it; later calls return
	 * that same instance. An interrupt during the pause is printed and the instance is still
	 * returned.
	 */
	public static UpdaterPage getUpdaterPage() {
		if(null == updaterPage) {
			updaterPage = new UpdaterPage();
			try {
				Thread.sleep(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return updaterPage;
	}
	
	/**
	 * Sizes the panel to the frame through the static instance, so getUpdaterPage must have
	 * created it before this runs.
	 */
	public void resizeUpdatePage() {
		UpdaterPage.updaterPage.setBounds(SBFrame.getX(),SBFrame.getY(),SBFrame.getWidth(),SBFrame.getHeight());
		resizeComponents();
		revalidate();
		repaint();
	}
	
    /**
     * Wraps resizeUpdatePage as a Runnable for callers that schedule the resize rather than
     * calling it directly.
     */
    class ResizeUpdate implements Runnable {

        @Override
        public synchronized void run() {
        	resizeUpdatePage();
        }
    }
    
	/**
	 * Centres each component horizontally with a fixed offset from half the frame width and stacks
	 * the components downward, starting 200 px above the vertical middle. Each y is taken from the
	 * bottom of the previously positioned component, so the order of these calls matters, and
	 * widths and heights are kept. Example: an 800x600 frame gives th = 100 and puts the logo at x
	 * = 400 - 145 = 255; a 69 px logo puts the next label at y = 100 + 69 + 15 = 184.
	 */
	public void resizeComponents() {
		int th = SBFrame.getHeight()/2 - 200;
		lblNewLabel.setBounds(SBFrame.getWidth()/2 - 145, th, lblNewLabel.getWidth(), lblNewLabel.getHeight());
		lblNewLabel_1.setBounds(SBFrame.getWidth()/2 - 250,lblNewLabel.getY() + lblNewLabel.getHeight() + 15, lblNewLabel_1.getWidth(), lblNewLabel_1.getHeight());
		label_1.setBounds(SBFrame.getWidth()/2 - 200,lblNewLabel_1.getY() + lblNewLabel_1.getHeight() + 2, label_1.getWidth(), label_1.getHeight());	
		downloadLinkLbl.setBounds(SBFrame.getWidth()/2 - 200,label_1.getY() + label_1.getHeight() + 5, downloadLinkLbl.getWidth(), downloadLinkLbl.getHeight());
		label_3.setBounds(SBFrame.getWidth()/2 - 110,downloadLinkLbl.getY() + downloadLinkLbl.getHeight() + 10, label_3.getWidth(), label_3.getHeight());
		panel_3.setBounds(SBFrame.getWidth()/2 - 250,label_3.getY() + label_3.getHeight() + 10, panel_3.getWidth(), panel_3.getHeight());
		// Uses the same y as the update button (label_1's bottom + 5), so the bar appears in the
		// button's slot when the two are swapped.
		progressBar.setBounds(SBFrame.getWidth()/2 - 255,label_1.getY() + label_1.getHeight() + 5, progressBar.getWidth(), progressBar.getHeight());
		
	}
	
	public UpdaterPage() {
		setBackground(Color.WHITE);
		this.downloadLinkLbl = new JButton("");
		downloadLinkLbl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				}
		});
		downloadLinkLbl.setRolloverIcon(new ImageIcon(LoginForm.class.getResource("/images/update2.png")));
		downloadLinkLbl.setDisabledIcon(new ImageIcon(LoginForm.class.getResource("/images/update2.png")));
		downloadLinkLbl.setIcon(new ImageIcon(LoginForm.class.getResource("/images/update1.png")));
		downloadLinkLbl.setBorder(null);
		downloadLinkLbl.setContentAreaFilled(false);
		downloadLinkLbl.setOpaque(false);
		downloadLinkLbl.setFocusable(false);
		// The click behaviour lives here; the enter/exit handlers only shift the text colour
		// between two blues.
		downloadLinkLbl.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent event) {
				downloadLinkLbl.setForeground(new Color(41, 121, 212));
			}
			public void mouseExited(MouseEvent event) {
				downloadLinkLbl.setForeground(new Color(67, 154, 234));
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				
				// When offline, the error goes to the running service app if one exists and is
				// logged, and the page is left unchanged.
				if(!InternetChecker.getDefaultInstance().isConnectionPresent()) {
					if(ServiceApp.getRuningServiceApp() != null) {
						ServiceApp.getRuningServiceApp().setError("Could not connect to the server. Please check your internet connection and retry.");
						}
					log.info("Could not connect. Please check your internet connection.");
					}
				else {
					// Swaps the button for the bar, then starts the download and the progress
					// poller on separate threads that share one new updater, and reveals Cancel.
					downloadLinkLbl.setVisible(false);
					progressBar.setVisible(true);

					updator = new ObvoRiaUpdator();
					downloadThread = new Thread(new Task(updator));
					downloadThread.start();

					progressThread = new Thread(new ProgressThread(updator));
					progressThread.start();
					label_3.setVisible(true);
				}
			}
		});
		// Absolute positioning: the bounds set in this constructor are initial values that
		// resizeComponents later recomputes.
		setLayout(null);
		downloadLinkLbl.setBounds(113, 299, 231, 36);
		downloadLinkLbl.setFocusable(false);
		downloadLinkLbl.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		downloadLinkLbl.setForeground(new Color(67, 154, 234));
		downloadLinkLbl.setFont(new Font("Segoe UI", Font.PLAIN, 16));
		add(downloadLinkLbl);
		
		progressBar = new JProgressBar();
		progressBar.setBounds(32, 301, 339, 32);
		progressBar.setVisible(false);
		progressBar.setAlignmentY(0.0f);
		progressBar.setOpaque(true);
		progressBar.setFocusable(false);
		progressBar.setBorder(new CompoundBorder(new LineBorder(new Color(0, 128, 0), 0), new LineBorder(new Color(160, 160, 160))));
		progressBar.setBackground(new Color(255, 255, 255));
		progressBar.setForeground(SystemColor.textHighlight);
		add(progressBar);
		
		errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setBounds(348, 17, 1, 1);
		errorPanel.setLayout(null);
		add(errorPanel);
		//Successful Message
		message = new JLabel("Uploaded successfully...");
		message.setVisible(false);
		message.setHorizontalTextPosition(SwingConstants.CENTER);
		message.setForeground(new Color(34, 139, 34));
		message.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		message.setBounds(0, 2, 546, 20);
		errorPanel.add(message);
		//Error Message
		errorMessage = new JLabel("Error connecting internet..");
		errorMessage.setVisible(false);
		errorMessage.setHorizontalTextPosition(SwingConstants.CENTER);
		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorMessage.setBounds(23, 2, 546, 20);
		errorPanel.add(errorMessage);
		
		errorIcon = new JLabel("errorIcon");
		errorIcon.setBounds(3, 1, 24, 22);
		errorIcon.setIcon(new ImageIcon(LoginForm.class
				.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);
		
		JPanel panel = new JPanel();
		panel.setForeground(new Color(255, 255, 255));
		FlowLayout flowLayout_2 = (FlowLayout) panel.getLayout();
		flowLayout_2.setVgap(0);
		flowLayout_2.setHgap(0);
		panel.setBorder(null);
		panel.setBackground(new Color(255, 255, 255));
		panel.setBounds(70, 326, 406, 1);
		
		panel_1 = new JPanel();
		panel_1.setForeground(new Color(255, 255, 255));
		FlowLayout flowLayout = (FlowLayout) panel_1.getLayout();
		flowLayout.setVgap(0);
		flowLayout.setHgap(0);
		panel_1.setBorder(null);
		panel_1.setBackground(new Color(204, 204, 204));
		panel_1.setBounds(497, 17, 0, 0);
		add(panel_1);

		panel_2 = new JPanel();
		panel_2.setForeground(new Color(255, 255, 255));
		FlowLayout flowLayout_1 = (FlowLayout) panel_2.getLayout();
		flowLayout_1.setVgap(0);
		flowLayout_1.setHgap(0);
		panel_2.setBorder(null);
		panel_2.setBackground(new Color(204, 204, 204));
		panel_2.setBounds(502, 17, 0, 0);
		add(panel_2);
		
		lblNewLabel_1 = new JLabel("A new version of ObvoRia is available.");
		lblNewLabel_1.setBounds(41, 221, 380, 32);
		lblNewLabel_1.setFont(new Font("Segoe UI", Font.PLAIN, 20));
		add(lblNewLabel_1);
		
		lblNewLabel = new JLabel("");
		lblNewLabel.setIcon(new ImageIcon(ServiceApp.class.getResource("/images/logo_2.png")));
		lblNewLabel.setBounds(155, 120, 169, 69);
		// On macOS the logo is placed slightly lower and further right.
		if(OSDetector.isMac())
			lblNewLabel.setBounds(175, 147, 169, 69);
		add(lblNewLabel);
		
		label_1 = new JLabel("Please download to proceed...");
		label_1.setFont(new Font("Segoe UI", Font.PLAIN, 17));
		label_1.setBounds(83, 255, 277, 32);
		add(label_1);
		
		label_3 = new JLabel("Cancel");
		label_3.setVisible(false);
		// Cancel asks the shared updater to stop and restores the button in place of the bar; any
		// exception is printed and the UI is left as it was.
		label_3.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try{
					updator.setStop(true);
					downloadLinkLbl.setVisible(true);
					progressBar.setVisible(false);
					label_3.setVisible(false);
				}catch(Exception e2){
					e2.printStackTrace();
				}
			}
		});
		label_3.setForeground(new Color(67, 154, 234));
		label_3.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		label_3.setFocusable(false);
		label_3.setBounds(183, 338, 52, 32);
		add(label_3);
		

		panel_3 = new JPanel();
		panel_3.setOpaque(false);
		panel_3.setBounds(30, 378, 348, 32);
		add(panel_3);
		label_2 = new JLabel("Download it directly from ");
		panel_3.add(label_2);
		label_2.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		label_2.setFont(new Font("Segoe UI", Font.PLAIN, 15)); 
		
		label_4 = new JLabel("www.product-site.example");			
		panel_3.add(label_4);
		// Opens the download page in the default browser when Desktop is supported, otherwise does
		// nothing; URI and IO errors are printed.
		label_4.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				String url = null;
				url = "http://www.product-site.example/download.html";
			    if (Desktop.isDesktopSupported()) {
					try {
						Desktop.getDesktop().browse(new URI(url));
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		label_4.setFocusable(false);
		label_4.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		label_4.setForeground(new Color(67, 154, 234));
		label_4.setFont(new Font("Segoe UI", Font.PLAIN, 15)); 
		
		JLabel label = new JLabel("");
		label.setAlignmentY(Component.TOP_ALIGNMENT);
		label.setIcon(new ImageIcon(LoginForm.class.getResource("/images/High-res-logo.png")));
		label.setBounds(52, 380, 470, 98);
		
		JLabel lblNewLabel_2 = new JLabel("*");
		lblNewLabel_2.setForeground(Color.RED);
		lblNewLabel_2.setBounds(35, 257, 11, 14);
		
		// Building the page also switches on the context's remember setting, so the first
		// getUpdaterPage call has this side effect.
		ObvoRiaContext.getSBContext().setRemember(true);
	}
	
	/**
	 * Opens the file with the OS default application; an IO failure is printed to standard error
	 * and not rethrown.
	 */
	public void explore(File filePath) {
	    try {
	      Desktop.getDesktop().open(filePath);
	    } catch (IOException e) {
	      e.printStackTrace(System.err);
	    }
	}
	
	/**
	 * Joins the directory and the updater's file name with no separator, so filePath must end with
	 * one: "/tmp/" + "a.bin" gives "/tmp/a.bin". Needs updator to have been set by a click.
	 */
	public void finalizeDownload(String filePath){
		String fileName = updator.getFileName();
		File file = new File(filePath+ fileName);
		explore(file);
	}
	
	/**
	 * Returns null on anything other than macOS or Windows; Task passes the result to the updater
	 * either way.
	 */
	public String downloadUrl() {
		String downloadUrl = null;
		if(OSDetector.isMac())
			downloadUrl = Constant.DOWNLOAD_URL_FOR_MAC;
		else if(OSDetector.isWindows())
			downloadUrl = Constant.DOWNLOAD_URL_FOR_WIN;
		return downloadUrl;
	}
	
	/**
	 * Runs on the progress thread and polls the updater without pausing until it reports done. The
	 * bar only moves forward: readings 10, 8, 15 set it to 10 and then 15. Each value is applied
	 * through invokeLater so the component changes on the event thread.
	 */
	public void updateProgressBar(ObvoRiaUpdator updator) {
		int status = 0;
		int previousStatus = 0;
		getProgressBar().setVisible(true);
		getProgressBar().setStringPainted(true);
		
		// Poll the updater until the download finishes, only moving the bar forward
		while(!updator.isDone()){
			status = updator.getProgressValue();
			
			if(previousStatus < status) {
				previousStatus = status;
				// A final copy is needed for capture by the anonymous Runnable, since status keeps
				// changing.
				final int value = status;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						getProgressBar().setValue(value);
					}
				});
			}
		}
		
		// After the download reports done, the installer is opened from the temporary installer
		// path that Task downloaded into.
		if (updator.isDone()) {
			finalizeDownload(Constant.TEMP_INSTALLER_PATH);
        }
	}
	
	/**
	 * Holds the updater given at start, so the poller watches the same instance that Task
	 * downloads with.
	 */
	class ProgressThread implements Runnable{

		ObvoRiaUpdator updator;

		@Override
		public void run() {
			updateProgressBar(updator);
		}
		
		ProgressThread(ObvoRiaUpdator updator){
			this.updator = updator;
		}
		
	}
	
	/**
	 * Runs the download off the event thread, into the temporary installer path that
	 * finalizeDownload later opens.
	 */
	class Task implements Runnable{
		
		ObvoRiaUpdator bluUpdator;
		
		Task(ObvoRiaUpdator bluUpdator){
			this.bluUpdator = bluUpdator;
		}

		@Override
		public void run() {
			
			String url = downloadUrl();
			bluUpdator.downloadFile(url, Constant.TEMP_INSTALLER_PATH);
		}
	}

	}
