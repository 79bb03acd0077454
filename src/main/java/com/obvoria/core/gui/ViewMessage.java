/*
 * Shows an always-on-top, fixed-size dialog with the details of one shared item, taken from an
 * UploadBean: sender, recipients, share time and message. The title greets the running
 * ServiceApp's user when a user name is known. The dialog is placed relative to that app's frame.
 * Recipient text depends on the bean's file view: INBOX and GROUPS use one rule, and other views
 * choose by how many addresses are listed. OK, Cancel and the close button all just dispose the
 * dialog.
 */
package com.obvoria.core.gui;

import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.utils.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class ViewMessage extends JDialog {
   
	private static final long serialVersionUID = -764727372644378697L;
	private final JPanel contentPanel = new JPanel();
	private final JButton okButton;
	private JLabel userName;
    private JLabel lblTo_1;
     
    /**
     * Every detail is read from the given bean during construction, so later changes to the bean
     * are not shown.
     */
    public ViewMessage(UploadBean upload){
      
       setResizable(false);
	   setAlwaysOnTop(true);
	   // The greeting is used only when a running app exists and its user name is non-empty; in
	   // every other case the title falls back to "More Information".
	   final ServiceApp serviceApp=ServiceApp.getRuningServiceApp();
	   if(serviceApp != null && !StringUtils.isEmpty(serviceApp.getUserName())){
		     setTitle(Constant.DISPLAY_APP_NAME+ " - Welcome, "+ serviceApp.getUserName());
	   }else{
	         setTitle("More Information");
	   }
		// The resource path is absolute, so MoreInfo.class only selects the class loader used for
		// the lookup.
		setIconImage(Toolkit.getDefaultToolkit().getImage(MoreInfo.class.getResource("/images/icon2.png")));
		// Unlike the title, positioning reads the running ServiceApp's frame with no null check,
		// so this dialog can only be built while one is running; a frame at (100, 100) gives a
		// 425x250 dialog at (250, 350).
		setBounds(ServiceApp.getRuningServiceApp().getFrame().getX() + 150, ServiceApp.getRuningServiceApp().getFrame().getY() + 250, 425, 250);
			getContentPane().setLayout(new BorderLayout());
			contentPanel.setBackground(Color.WHITE);
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(contentPanel, BorderLayout.CENTER);
			// A null layout makes every setBounds below an absolute pixel position in the panel.
			contentPanel.setLayout(null);
			
			JLabel label_high_res = new JLabel("");
			label_high_res.setAlignmentY(Component.TOP_ALIGNMENT);
			label_high_res.setIcon(new ImageIcon(MoreInfo.class.getResource("/images/High-res-logo.png")));
			label_high_res.setBounds(221, 257, 328, 58);
			
			okButton = new JButton("Ok");
			okButton.setFocusable(false);
			okButton.setRolloverIcon(new ImageIcon(MoreInfo.class.getResource("/images/ok2.png")));
			okButton.setDisabledIcon(new ImageIcon(MoreInfo.class.getResource("/images/ok2.png")));
			okButton.setIcon(new ImageIcon(MoreInfo.class.getResource("/images/ok1.png")));
   		    okButton.setToolTipText("Ok");
			okButton.setBounds(346, 180, 60, 32);
			okButton.setMargin(new Insets(2, 28, 2, 14));
			contentPanel.add(okButton);
			okButton.setActionCommand("OK");
			okButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {ViewMessage.this.dispose();}});
			// Setting OK as the default button lets Enter close the dialog.
			getRootPane().setDefaultButton(okButton);
			
			JButton cancelButton = new JButton("Cancel");
			cancelButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			cancelButton.setMargin(new Insets(2, 28, 2, 14));
			cancelButton.setIcon(new ImageIcon(MoreInfo.class.getResource("/images/Cancel.png")));
			
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					  ViewMessage.this.dispose();
				}
			});
			cancelButton.setBounds(187, 167, 60, 32);
			cancelButton.setActionCommand("Cancel");
			
			
			
			JLabel label = new JLabel("");
			label.setIcon(new ImageIcon(MoreInfo.class.getResource("/images/logo_2.png")));
			label.setBounds(10, 192, 125, 44);
			
			JLabel lblNewLabel_2 = new JLabel("Makes sharing easy");
			lblNewLabel_2.setBounds(102, 237, 132, 33);
			lblNewLabel_2.setFont(new Font("Segoe UI", Font.PLAIN, 12));
			
			
			JScrollPane scrollPane_1 = new JScrollPane();
			scrollPane_1.setBorder(new LineBorder(Color.lightGray));
			scrollPane_1.setBounds(12, 79, 394, 92);
			contentPanel.add(scrollPane_1);
			
			// The message is read-only and wraps at word boundaries; the scroll pane handles text
			// longer than its 92-pixel height.
			JTextArea message = new JTextArea();
			message.setLineWrap(true);
			message.setWrapStyleWord(true);
			message.setText(upload.getDriveMessage());
			message.setFont(new Font("Segoe UI", Font.PLAIN, 11));
			message.setForeground(new Color(0, 0, 0));
			message.setEditable(false);
			scrollPane_1.setViewportView(message);
			
			userName = new JLabel("User name");
			userName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// The sender is shown by display name when one is present; otherwise the mail address
			// is used. The tooltip always matches the label text.
			if(upload.getDriveNameFrom()!=null && !upload.getDriveNameFrom().isEmpty()){
			    userName.setText(upload.getDriveNameFrom());
			    userName.setToolTipText(upload.getDriveNameFrom());
			}else{
				userName.setText(upload.getDriveMailFrom());
				userName.setToolTipText(upload.getDriveMailFrom()); 
			}
			userName.setForeground(new Color(0, 0, 0));
			userName.setFont(new Font("Segoe UI", Font.PLAIN, 11));
			userName.setBounds(69, 12, 187, 18);
			contentPanel.add(userName);
			
			JLabel timingLbl = new JLabel("");
			timingLbl.setForeground(new Color(0, 0, 0));
			timingLbl.setFont(new Font("Segoe UI", Font.PLAIN, 11));
			timingLbl.setBounds(290, 15, 129, 14);
			// The share time is shown exactly as the bean's string gives it, with no date
			// formatting here.
			timingLbl.setText(upload.getSharedOn());
			contentPanel.add(timingLbl);
			
			// Bold captions sit in a left column near x=10, and their values start at x=69, except
			// the time, which sits at the right on the same row as the sender.
			JLabel lblTime = new JLabel("Time :");
			lblTime.setBounds(254, 15, 46, 14);
			lblTime.setForeground(new Color(0, 0, 0));
			lblTime.setFont(new Font("Segoe UI", Font.BOLD, 11));
			contentPanel.add(lblTime);
			
			JLabel lblNewLabel_1 = new JLabel("From :");
			lblNewLabel_1.setFont(new Font("Segoe UI", Font.BOLD, 11));
			lblNewLabel_1.setBounds(10, 15, 46, 14);
			contentPanel.add(lblNewLabel_1);
			
			JLabel lblNewLabel_3 = new JLabel("Message :");
			lblNewLabel_3.setFont(new Font("Segoe UI", Font.BOLD, 11));
			lblNewLabel_3.setBounds(11, 59, 53, 14);
			contentPanel.add(lblNewLabel_3);
			
			JLabel lblTo = new JLabel("To :");
			lblTo.setFont(new Font("Segoe UI", Font.BOLD, 11));
			lblTo.setBounds(12, 33, 46, 14);
			contentPanel.add(lblTo);
			
			// "to" is only a placeholder. It stays visible when the row has no recipient address.
			lblTo_1 = new JLabel("to");
			lblTo_1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// String literals are on the left of equals, so a null file view skips to the last
			// branch instead of throwing.
			final String fileView=upload.getFileView();
			 if("INBOX".equals(fileView)){				
				         // The test is on the sender's address, not the recipient's: with a sender
				         // address, the label shows the recipient name with the recipient address
				         // as tooltip; without one, both show the recipient address.
				         if(!StringUtils.isEmpty(upload.getDriveMailFrom())){
				        	    lblTo_1.setText(upload.getDriveNameTo());
				        	    lblTo_1.setToolTipText(upload.getDriveMailTo());
				          }else{
			                    lblTo_1.setText(upload.getDriveMailTo());
			                    lblTo_1.setToolTipText(upload.getDriveMailTo());		                			                   
				          }
				
						
			}else if("GROUPS".equals(fileView)){
				           // GROUPS uses the same rule as INBOX.
				           if(!StringUtils.isEmpty(upload.getDriveMailFrom())){
		                           lblTo_1.setText(upload.getDriveNameTo());
		                           lblTo_1.setToolTipText(upload.getDriveMailTo());    
				           }else{
		                           lblTo_1.setText(upload.getDriveMailTo());
		                           lblTo_1.setToolTipText(upload.getDriveMailTo());	 
		                       }
			}else if(upload.getDriveMailTo()!=null){
				            String strMailTo=upload.getDriveMailTo();
				            String strNameTo=upload.getDriveNameTo();
				
				           // "a@x,b@y" splits into 2 parts, so the whole address list is shown.
				           // "a@x," splits into 1, because split drops trailing empty strings.
				           // Recipients without a name are shown by their addresses.
				           if((strMailTo.split(",")).length>1 ){ 
					           lblTo_1.setText(strMailTo);
					           lblTo_1.setToolTipText(strMailTo);
			    
				           }else{
					           // A single recipient is shown by name when it is non-empty,
					           // otherwise by the raw mail-to string.
					           if (!StringUtils.isEmpty(strNameTo)) {
						             lblTo_1.setText(strNameTo);
						             lblTo_1.setToolTipText(strNameTo);				
					            }else{
						             lblTo_1.setText(strMailTo);
						             lblTo_1.setToolTipText(strMailTo);
					            }
				           }
			}
						
			lblTo_1.setFont(new Font("Segoe UI", Font.PLAIN, 11));
			lblTo_1.setBounds(69, 29, 299, 19);
			contentPanel.add(lblTo_1);
								
			java.awt.Panel panel_1 = new java.awt.Panel();
			panel_1.setForeground(new Color(255, 255, 255));
			panel_1.setBackground(new Color(204, 204, 204));
			panel_1.setBounds(0, 221, 382, 1);
			
			// Closing the window behaves like OK and Cancel: the dialog is disposed with no other
			// effect.
			addWindowListener(new WindowAdapter() {
	                   @Override
	                 public void windowClosing(WindowEvent e) {
	                	 ViewMessage.this.dispose();
	                }
	      
	      });
			
   }

	/**
	 * Gives callers access to the OK button, which otherwise only disposes the dialog.
	 */
	public JButton getOkButton() {
		return okButton;
	}
}
