/*
 * Defines the contract for a row in the small grid view of transfers. Unlike IQuickRecordGUI, the
 * file name and status are JButtons, and the row also carries separator and icon labels, normal
 * and hover colours, a share date, and upload and paused flags. Besides accessors it declares
 * autoOpenFileAfterDownload, which implementers call once a download finishes. Each row also holds
 * an UploadBean, a file status and a progress indicator.
 */
package com.obvoria.core.gui.QuickUploads;

import com.obvoria.core.application.driveservices.IProgressIndicator;
import com.obvoria.core.bean.ISBFileStatus;
import com.obvoria.core.bean.UploadBean;

import java.awt.Color;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public interface ISmallViewGrid {
	
	/**
	 * Returns a JButton here, whereas IQuickRecordGUI uses a JLabel for the same name.
	 */
	public JButton getFileNameLable();

	public void setFileNameLable(JButton fileNameLable);
	
	public JLabel getSharedOnLable();

	public void setSharedOnLable(JLabel sharedOnLable) ;

	public JLabel getDownImageLabel() ;

	public void setDownImageLabel(JLabel downImageLabel);

	public JLabel getDownSpeedLabel();

	public void setDownSpeedLabel(JLabel downSpeedLabel) ;

	public String getId() ;

	public void setId(String id);

	public JButton getStatusLabel() ;

	public void setStatusLabel(JButton statusLabel) ;

	public JLabel getSizeLabel() ;

	public void setSizeLabel(JLabel sizeLabel) ;

	public JProgressBar getProgressBar() ;

	public void setProgressBar(JProgressBar progressBar);

	public JLabel getOpenFolderLabel() ;

	public void setOpenFolderLabel(JLabel openFolderLabel);

	public JLabel getHsepartaor() ;

	public void setHsepartaor(JLabel hsepartaor) ;

	public JLabel getExplore() ;

	public void setExplore(JLabel explore) ;

	public Box getvBox() ;

	public void setvBox(Box vBox);

	public JPanel getPanelOpenFolder();

	public void setPanelOpenFolder(JPanel panelOpenFolder);
	
	/**
	 * The only member that is not a getter or setter; what it opens is up to the implementing
	 * class.
	 */
	public void autoOpenFileAfterDownload();
	
	public UploadBean getUpload();

	/**
	 * Overloaded by parameter type with setUpload(boolean) below: this one stores the bean, the
	 * other stores the upload flag read by isUpload.
	 */
	public void setUpload(UploadBean upload) ;

	/**
	 * Background colour of the row; getRowHoverColor gives the colour used while the pointer is
	 * over it.
	 */
	public Color getRowColor();

	public void setRowColor(Color rowColor);

	public Color getRowHoverColor() ;

	public void setRowHoverColor(Color rowHoverColor) ;

	public Date getShareDate() ;

	public void setShareDate(Date shareDate) ;

	public JLabel getCenterDownloadIconLbl() ;

	public void setCenterDownloadIconLbl(JLabel centerDownloadIconLbl) ;

	public JLabel getDownloadIconLbl() ;

	public void setDownloadIconLbl(JLabel downloadIconLbl);

	public JLabel getPreparing();

	public void setPreparing(JLabel preparing);

	public JLabel getTimeStatus();

	public void setTimeStatus(JLabel timeStatus);

	public boolean isUpload() ;

	public void setUpload(boolean isUpload);

	/**
	 * Paused state that implementers keep alongside the pause and resume controls.
	 */
	public boolean isPaused();

	public void setPaused(boolean paused);

	public ISBFileStatus getIsbFileStatus();



	public void setIsbFileStatus(ISBFileStatus isbFileStatus);



	public IProgressIndicator getProgressIndicator();



	public void setProgressIndicator(IProgressIndicator progressIndicator);

	
	
}
