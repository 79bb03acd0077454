/*
 * Builds a small, fixed-size Swing window near the bottom-right of the screen that switches
 * between a received-items panel and a shared-items panel, and offers links that open the full
 * service window. One instance is kept in a static field and is created lazily on the event
 * dispatch thread by getSmallViewApp(config). The config passed there is stored statically and
 * used to fetch the receive and share panels. The Shared and Received buttons toggle which panel
 * is visible and record the choice in selection. The Detail link and the background refresh task
 * later read selection to choose between upload/outbox work and download/inbox work.
 */
package com.obvoria.core.gui.QuickUploads;

import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.Inbox;
import com.obvoria.core.gui.Outbox;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class SmallViewApp {
	
	private static Logger log = Logger.getLogger(SmallViewApp.class);
	
	private JFrame mainFrame;
	
	/**
	 * The shared instance, null until the runnable queued by getSmallViewApp(IConfigFile) has run
	 * on the event thread.
	 */
	private static SmallViewApp smallViewApp=null;	
	private Box verticalBox;
	private JScrollPane scrollPane;
	/**
	 * Holds whatever was last passed to getSmallViewApp(IConfigFile); initialize and the load*View
	 * methods read it to obtain the receive and share panels.
	 */
	private static IConfigFile config=null;
	private JPanel footerPanel;
	private JSeparator separator;
	private JLabel refreshProcessingLabel;
	private JLabel footerLogolabel;
	private JLabel errorMessage;
	private JPanel errorPanel;
	private JLabel refreshLabel;
	private JLabel errorIcon;
	private UploadBean upload;
	private SmallViewReceive receive;
	
	private SmallViewShare share;
	
	
	private JButton shareLabel;
	private JButton receiveLabel;
	
	/**
	 * True while the Received tab is active and false while Shared is active; it starts true to
	 * match initialize, which opens on the receive panel.
	 */
	private boolean selection=true;
	private JLabel lblDetail;
	private JLabel lblSend;
	
	public JButton getShareLabel() {
		return shareLabel;
	}
	
	public void setShareLabel(JButton shareLabel) {
		this.shareLabel = shareLabel;
	}
	
	public JButton getReceiveLabel() {
		return receiveLabel;
	}
	
	public void setReceiveLabel(JButton receiveLabel) {
		this.receiveLabel = receiveLabel;
	}
	
	public JLabel getRefreshLabel() {
		return refreshLabel;
	}
	
	public JLabel getLblSend() {
		return lblSend;
	}
	
	public JLabel getLblDetail() {
		return lblDetail;
	}
	
	public boolean getSelection() {
		return selection;
	}
	
	public void setSelection(boolean selection) {
		this.selection = selection;
	}
	
	public SmallViewReceive getReceive() {
		return receive;
	}
	
	public static void setSmallViewApp(SmallViewApp smallViewApp) {
		SmallViewApp.smallViewApp = smallViewApp;
	}
	
	public JPanel getErrorPanel() {
		return errorPanel;
	}
	
	
	/**
	 * Used only by setError, so a shown error is drawn in 12pt even though initialize gives the
	 * label a 13pt font.
	 */
	private static Font messageFont= new Font("Segoe UI",Font.PLAIN,12);
	/*
	 * Separator in between Share and Receive tab
	 */
	private JLabel separatorLbl;
	
	/**
	 * Needs initialize to have run, since it touches the error icon and label it creates; the new
	 * text replaces the default connection message.
	 */
	public void setError(String msg) {
		errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}
	public void removeError() {
		errorIcon.setVisible(false);
		errorMessage.setVisible(false);
	}
	
	
	
	public JFrame getMainFrame() {
		return mainFrame;
	}
	/**
	 * The instance built here is not stored, so the following call still finds the static field
	 * null and queues creation of the shared instance.
	 */
	public static void main(String[] args) {
		new SmallViewApp();
		getSmallViewApp(config);
	   }
	 public static SmallViewApp getSmallViewApp()
	{
		return smallViewApp;
	}
	/**
	 * Creation is queued with invokeLater, so the call that starts it returns the field before the
	 * runnable runs, normally null; later calls, once the event thread has run it, return the
	 * built instance. The config is overwritten on every call, even when an instance already
	 * exists.
	 */
	public static SmallViewApp getSmallViewApp(IConfigFile config)
	{
		SmallViewApp.config=config;
		if(smallViewApp==null)
		{
			try {
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						try {
							
							smallViewApp = new SmallViewApp();
							
							// The frame is built hidden, so something else has to show it through
							// getMainFrame().
							smallViewApp.mainFrame.setVisible(false);
							
						
						} catch (Exception e) {
							log.error(e.getMessage());
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				log.error(e.getMessage());
				e.printStackTrace();
			}
		}
		return smallViewApp;
	}
	/**
	 * Private, so instances come only from inside this class; all widget building happens in
	 * initialize.
	 */
	private SmallViewApp() {
		
		initialize();
	}
	/**
	 * Initialize the contents of the frame.
	 * 
	 * @wbp.parser.entryPoint
	 * 
	 */
	
	private void initialize() {
		
		try {
			// Set before any component is created so that every widget picks up the platform look;
			// if this fails, the error is logged and the default look stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		
		mainFrame = new JFrame();
		mainFrame.setBackground(new Color(255,255,255));
		mainFrame.setResizable(false);
		mainFrame.getContentPane().setBackground(Color.WHITE);
		
		Toolkit aToolkit = Toolkit.getDefaultToolkit();
		Dimension screen = aToolkit.getScreenSize();
		
		
		// The offsets place the window against the bottom-right corner: on a 1920x1080 screen x is
		// 1605 and y is 765, and the 305x270 frame then ends at 1910 and 1035.
		int xPosition = screen.width - 315;
		int yPosition = screen.height-315;
		mainFrame.setBounds(xPosition,yPosition, 305, 270);
		mainFrame.setTitle(Constant.APPLICATION_NAME);
		mainFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(SmallViewApp.class.getResource("/images/24x24"+Constant.APPLICATION_NAME+".png")));
		// With no layout manager, every component below must be placed with setBounds or it will
		// not appear at a usable size.
		mainFrame.getContentPane().setLayout(null);
		
		
		// Both closing and minimizing dispose the frame instead of just hiding it, while the
		// static field still refers to this instance.
		mainFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			 {
				mainFrame.dispose();
				
			 }
			public void windowIconified(WindowEvent e)
			 {
			
				mainFrame.dispose();
				
			 }
		});
		
		errorPanel = new JPanel();
		errorPanel.setOpaque(false);
		errorPanel.setBounds(8, 3, 516, 24);
		
		errorPanel.setLayout(null);
		
		// Starts hidden; setError replaces the text and shows it, and removeError hides it again.
		errorMessage = new JLabel("Error connecting internet..");
		errorMessage.setVisible(false);
		errorMessage.setHorizontalTextPosition(SwingConstants.CENTER);
		
		errorMessage.setForeground(new Color(51,51,51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorMessage.setBounds(23, 2, 491, 20);
		
		
		
		errorIcon = new JLabel("errorIcon");
		errorIcon.setBounds(3, 1, 24, 22);
		errorIcon.setIcon(new ImageIcon(QuickServiceApp.class.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);
		errorPanel.add(errorMessage);
		mainFrame.getContentPane().add(errorPanel);
	
		
		
		scrollPane = new JScrollPane();
		scrollPane.setOpaque(false);
		scrollPane.setBorder(null);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		// Both scroll bars are turned off, so content taller than 210 pixels is clipped rather
		// than scrollable.
		scrollPane.setBounds(5, 30, 290, 210);
		
		scrollPane.getViewport().setOpaque(false);
		mainFrame.getContentPane().add(scrollPane);
		verticalBox = Box.createVerticalBox();

		

		verticalBox.setBounds(5, 30, 290, 72);
		verticalBox.setBorder(null);
		scrollPane.setViewportView(verticalBox);
		
		
		
		
		
		
		// Both panels share one vertical box; BoxLayout skips invisible children, so only the
		// panel made visible by loadSmall*View takes up space.
		verticalBox.add(SmallViewReceive.getSmallViewReceive(config));
		verticalBox.add(SmallViewShare.getSmallViewShare(config));
	
		//Shared Label 
		shareLabel = new JButton("Shared");
		shareLabel.setBounds(73, 7, 68, 18);
		shareLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		shareLabel.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		shareLabel.setForeground(new Color(67, 154, 234));
		shareLabel.setBorderPainted(false);
		shareLabel.setContentAreaFilled(false);
		shareLabel.setOpaque(false);
		shareLabel.setBorder(null);
		shareLabel.setFocusable(false);
		
		mainFrame.getContentPane().add(shareLabel);
		
		// Shows the share panel, marks Shared as selected, and swaps colors so the active tab is
		// black and the other is link blue. It asks for a refresh only when the share panel's
		// static totalUploads counter is zero.
		shareLabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadSmallShareView();
				setSelection(false);
				shareLabel.setForeground(new Color(0,0,0));
				receiveLabel.setForeground(new Color(67, 154, 234));
				if(SmallViewShare.totalUploads==0){
					SmallViewShare.getSmallViewShare(ConfigFile.getConfigFile(false)).refreshShare();
				}
				
			}
		});
		shareLabel.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent arg0) {
				
			}
			
		});
		
		separatorLbl = new JLabel(" | ");
		separatorLbl.setBounds(135, 8, 13, 14);
		separatorLbl.setForeground(new Color(171,173,179));
		separatorLbl.setBackground(Color.WHITE);
		separatorLbl.setFont(new Font("Segoe UI", Font.BOLD, 11));
		mainFrame.getContentPane().add(separatorLbl);
		
		//Received Label
		receiveLabel = new JButton("Received");
		receiveLabel.setBounds(148, 7, 68, 18);
		receiveLabel.setBorder(null);
		receiveLabel.setBorderPainted(false);
		receiveLabel.setContentAreaFilled(false);
		receiveLabel.setOpaque(false);
		receiveLabel.setFocusable(false);
		
		
		receiveLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		receiveLabel.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		receiveLabel.setForeground(new Color(0, 0, 0));
		
		
		mainFrame.getContentPane().add(receiveLabel);
		
		// Mirror of the Shared handler: it shows the receive panel, sets selection to true, and
		// refreshes only when the receive panel's totalUploads counter is zero.
		receiveLabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadSmallReceiveView();
				receiveLabel.setForeground(new Color(0,0,0));
				shareLabel.setForeground(new Color(67, 154, 234));
				setSelection(true);
				if(SmallViewReceive.totalUploads==0){
					SmallViewReceive.getSmallViewReceive(ConfigFile.getConfigFile(false)).refreshReceived();
				}
				}
			});
		
		receiveLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
			}
		});
		
		
		lblSend = new JLabel("Send");
		lblSend.setBounds(8, 10, 46, 14);
		lblSend.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblSend.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblSend.setForeground(new Color(67, 154, 234));
		mainFrame.getContentPane().add(lblSend);
		
		lblSend.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				// Acts only when a running ServiceApp exists; otherwise the click does nothing.
				if(ServiceApp.getRuningServiceApp()!=null){
					ServiceApp.getRuningServiceApp().show();
					ServiceApp.getRuningServiceApp().loadSendFileView();
				}
			
				
			}
			
			@Override 
			public void mouseEntered(MouseEvent e) {
				
				// Darker blue on hover, restored to link blue on exit, the same as the Detail
				// link.
				lblSend.setForeground(new Color(41,121,212));
			}
			
			@Override 
			public void mouseExited(MouseEvent e) {
				
				lblSend.setForeground(new Color(67, 154, 234));
			}
		});
		
		
		
		
		lblDetail = new JLabel("Detail");
		lblDetail.setBounds(260, 10, 37, 14);
		lblDetail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblDetail.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblDetail.setForeground(new Color(67, 154, 234));
		mainFrame.getContentPane().add(lblDetail);
		
		
		
		Box horizontalRefreshBox = Box.createHorizontalBox();
		
		horizontalRefreshBox.setFocusable(false);
		horizontalRefreshBox.setBounds(228, 8, 21, 16);
		
		refreshLabel = new JLabel("");
		
		refreshLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		refreshLabel.setToolTipText("Refresh");
		refreshLabel.setFocusable(false);
		refreshLabel.setIcon(new ImageIcon(SmallViewApp.class.getResource("/images/loading.png")));
		refreshLabel.setForeground(new Color(188, 188, 188));
		refreshLabel.setBounds(232, 9, 16, 16);
		refreshLabel.addMouseListener(new MouseAdapter() {
			
			public void mouseReleased(MouseEvent e) {
				
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				
			}
			
			@Override
			public void mousePressed(MouseEvent arg0) {
				
			}
			
			@Override
			public void mouseClicked(MouseEvent arg0) {
				// Swaps to the smaller loading icon and runs the refresh on a new thread, so the
				// click handler returns without waiting for the grids to reload. Nothing here
				// restores the original icon.
				refreshLabel.setIcon(new ImageIcon(SmallViewApp.class.getResource("/images/loading_small.png")));
				RefreshProcessThread refreshProcessThread=new RefreshProcessThread();
				Thread refreshProcessThreadz=new Thread(refreshProcessThread);
				refreshProcessThreadz.start();
			}
			
		});
		horizontalRefreshBox.add(refreshLabel);
		
		mainFrame.getContentPane().add(horizontalRefreshBox);
		
		
		// Sits at the same bounds as refreshLabel and starts hidden.
		refreshProcessingLabel = new JLabel("");
		
		refreshProcessingLabel.setIcon(new ImageIcon(SmallViewApp.class.getResource("/images/loading_blue.gif")));
		refreshProcessingLabel.setBounds(232, 9, 16, 16);
		refreshProcessingLabel.setVisible(false);
		mainFrame.getContentPane().add(refreshProcessingLabel);
		
		
		lblDetail.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				
				
				// selection false means the Shared tab is active and opens the upload view; true
				// opens the download view. Either way, nothing happens without a running
				// ServiceApp.
				if(!getSelection()){
					if(ServiceApp.getRuningServiceApp()!=null){
						ServiceApp.getRuningServiceApp().show();
						ServiceApp.getRuningServiceApp().loadUploadView();							
					}
				}else{						
					if(ServiceApp.getRuningServiceApp()!=null){
						ServiceApp.getRuningServiceApp().show();
						ServiceApp.getRuningServiceApp().loadDownloadView();							
					}
				}
				
			}
			
			@Override 
			public void mouseEntered(MouseEvent e) {
				
				lblDetail.setForeground(new Color(41,121,212));
			}
			
			@Override 
			public void mouseExited(MouseEvent e) {
				
				lblDetail.setForeground(new Color(67, 154, 234));
			}
		});
		
		
		footerPanel = new JPanel();
		footerPanel.setOpaque(false);
		footerPanel.setBounds(1, 111, 524, 50);
		
		footerPanel.setLayout(null);
		
		footerLogolabel = new JLabel("");
		footerLogolabel.setIcon(new ImageIcon(QuickServiceApp.class.getResource("/images/logo_2.png")));
		footerLogolabel.setBounds(14, 3, 130, 40);
		footerPanel.add(footerLogolabel);
		footerPanel.addMouseListener(new MouseAdapter() {		
			@Override
			public void mouseClicked(MouseEvent arg0) {
				
			}
		});
		
		
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setBounds(3, 1, 133, 36);
		
		panel.setLayout(null);
		
		JLabel lblNewLabel = new JLabel("Uploading. . .");
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		lblNewLabel.setForeground(new Color(51,51,51));
		lblNewLabel.setBounds(10, 9, 122, 28);
		
		separator = new JSeparator();
		separator.setBounds(8, 120, 511, 1);
		
		
		
		// Caches the receive panel in the field returned by getReceive(), and opens on it with the
		// share panel hidden so the visible panel agrees with the initial selection of true.
		receive=SmallViewReceive.getSmallViewReceive(config); 
		
		receive.setVisible(true);
		
		SmallViewShare.getSmallViewShare(config).setVisible(false);
		
		
	}
	private void add(Box horizontalRefreshBox) {
		
	}

	/**
	 *Method to load SmallShareView from SmallViewApp screen
	 ***/
	
	public void loadSmallShareView(){
		// Showing one panel and hiding the other is what makes the vertical box lay out only the
		// chosen list.
		SmallViewShare.getSmallViewShare(config).setVisible(true);
		SmallViewReceive.getSmallViewReceive(config).setVisible(false);
	}
	
	/**
	 * Method to load SmallReceiveView from SmallViewApp screen
	 * 
	 */
	public void loadSmallReceiveView(){
		SmallViewShare.getSmallViewShare(config).setVisible(false);
		SmallViewReceive.getSmallViewReceive(config).setVisible(true);
	}
	
	/**
	 * Run on a plain thread started by the refresh click. Because it reads selection when it runs
	 * rather than when it was clicked, switching tabs in between changes which side is refreshed.
	 */
	class RefreshProcessThread implements Runnable
	{
		public RefreshProcessThread()
		{
			
		}
		
		public void run()
		 {
				
					// Received refreshes the full Inbox grid and then the small receive view;
					// Shared does the same with the Outbox grid and the share view.
					if (getSelection()) {
						Inbox.getInbox().gridRefresh();
						SmallViewReceive.getReceive().refreshSmallView();
					} else {
						Outbox.getOutbox().gridRefresh();
						SmallViewShare.getShare().refreshSmallView();
					}
		 
		 }
	}
}
