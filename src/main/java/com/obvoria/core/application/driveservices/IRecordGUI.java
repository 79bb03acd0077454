/*
 * Declares the contract for one file row in the transfer list. It exposes the row's Swing widgets
 * (name and status buttons, progress bar, size, speed and time labels, icons and the open-folder
 * panel), its colours and share date, and flags for upload, pause and stop. It also has hooks that
 * build a right-click menu for each row state and finish a download. ProgressIndicator drives rows
 * through this type: it writes progress into the bar and time label, forwards pause changes, and
 * links itself back to the row.
 */
package com.obvoria.core.application.driveservices;

import com.obvoria.core.bean.ISBFileStatus;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.gui.SecurePopup;

import java.awt.Color;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public interface IRecordGUI {

	
	public JButton getFileNameLable();


	public void setFileNameLable(JButton fileNameLable);


	public JLabel getSharedOnLable();


	public void setSharedOnLable(JLabel sharedOnLable);


	public JLabel getDownImageLabel();


	public void setDownImageLabel(JLabel downImageLabel);


	public JLabel getDownSpeedLabel();


	public void setDownSpeedLabel(JLabel downSpeedLabel);


	public SecurePopup getSecurePopup();


	public void setSecurePopup(SecurePopup securePopup);


	public boolean isVal();


	public void setVal(boolean val);


	public String getId();


	public void setId(String id);


	public JButton getStatusLabel();


	public void setStatusLabel(JButton statusLabel);


	public JLabel getSizeLabel();


	public void setSizeLabel(JLabel sizeLabel);


	/**
	 * ProgressIndicator sets its value to the truncated percent of the file size and turns on the
	 * highlight colour and painted string on every queued progress update.
	 */
	public JProgressBar getProgressBar();


	public void setProgressBar(JProgressBar progressBar);


	public JLabel getOpenFolderLabel();


	public void setOpenFolderLabel(JLabel openFolderLabel);


	public JLabel getHsepartaor();


	public void setHsepartaor(JLabel hsepartaor);


	public JLabel getExplore();


	public void setExplore(JLabel explore);


	public Box getvBox();


	public void setvBox(Box vBox);


	public JPanel getPanelOpenFolder();


	public void setPanelOpenFolder(JPanel panelOpenFolder);


	public void autoOpenFileAfterDownload();


	public UploadBean getUpload();


	public Color getRowColor();


	public void setRowColor(Color rowColor);


	public Color getRowHoverColor();


	public void setRowHoverColor(Color rowHoverColor);


	public Date getShareDate();


	public void setShareDate(Date shareDate);


	public JLabel getCenterDownloadIconLbl();


	public void setCenterDownloadIconLbl(JLabel centerDownloadIconLbl);


	public JLabel getDownloadIconLbl();


	public void setDownloadIconLbl(JLabel downloadIconLbl);


	public JLabel getPreparing();


	public void setPreparing(JLabel preparing);


	public void deleteUploadOnServer();


	/**
	 * Receives the remaining-time text from FileUtils.convertMillis and is made visible on each
	 * progress update.
	 */
	public JLabel getTimeStatus();


	public void setTimeStatus(JLabel timeStatus);


	/**
	 * Set by ProgressIndicator.managePauseAndResume to tell whether the transfer behind this row
	 * is an upload or a download.
	 */
	public boolean isUpload();


	public void setUpload(boolean upload);


	public boolean isPaused();


	/**
	 * ProgressIndicator.setPaused forwards its own flag here, so the row's paused state follows
	 * the indicator's.
	 */
	public void setPaused(boolean paused);


	public ISBFileStatus getIsbFileStatus();


	public void setIsbFileStatus(ISBFileStatus isbFileStatus);


	public boolean isStop();


	public void setStop(boolean stop);

	
	public void createRightClickMenu();
	
	public void createRightClickMenuOpen();
	
	public void createRightClickGroupMenuOpen();
	
	public void createRightClickGroupMenuDownload();
	
	public void createRightMenuDropbox();
	
	public void createRightClickMenuDownload();
	
	public void createRightClickMenuResume();

	void createRightClickMenuRunning();
	
	void  createRightClickMenuPrint();

	void updateDownloadLabels();
	
    void finalizeDownloadParams();
    
    void finalizeDownloadParamsForResume();


	public IProgressIndicator getProgressIndicator();


	/**
	 * Linked by managePauseAndResume right after the indicator's uploader is set, which gives the
	 * row a path back to the running transfer.
	 */
	public void setProgressIndicator(IProgressIndicator progressIndicator);

	
		
}
