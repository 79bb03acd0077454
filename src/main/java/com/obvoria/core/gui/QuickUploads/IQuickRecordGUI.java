/*
 * Defines the contract for one row of the quick-upload list. Other code uses it to reach the row's
 * Swing parts (labels, progress bar, box and folder panel) and to update them as a transfer moves.
 * Each row also carries its UploadBean, an uploader, a file status and a progress indicator.
 */
package com.obvoria.core.gui.QuickUploads;

import com.obvoria.core.application.driveservices.IProgressIndicator;
import com.obvoria.core.bean.ISBFileStatus;
import com.obvoria.core.bean.UploadBean;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public interface IQuickRecordGUI {
	
	public JLabel getFileNameLable();

	public void setFileNameLable(JLabel fileNameLable);
	
	public JLabel getSharedOnLable();

	public void setSharedOnLable(JLabel sharedOnLable) ;

	public JLabel getDownImageLabel() ;

	public void setDownImageLabel(JLabel downImageLabel);

	public JLabel getDownSpeedLabel();

	public void setDownSpeedLabel(JLabel downSpeedLabel) ;

	/**
	 * Identifier string that lets callers tell rows apart.
	 */
	public String getId() ;

	
	public void setId(String id);
	public JLabel getSizeLabel() ;

	public void setSizeLabel(JLabel sizeLabel) ;

	public JProgressBar getProgressBar() ;

	public void setProgressBar(JProgressBar progressBar);

	public JLabel getExplore() ;

	public void setExplore(JLabel explore) ;

	public Box getvBox() ;

	public void setvBox(Box vBox);

	public JPanel getPanelOpenFolder();

	public void setPanelOpenFolder(JPanel panelOpenFolder);
	
	/**
	 * Its setter appears further down, next to the progress-indicator accessors.
	 */
	public UploadBean getUpload();


	public JLabel getStatusLabel();

	public void setStatusLabel(JLabel statusLabel);

	public JLabel getTimeStatus();

	public void setTimeStatus(JLabel timeStatus);

	/**
	 * Declared as Object, so callers must cast the uploader to its real type.
	 */
	public Object getUploader() ;

	public void setUploader(Object uploader);
	

	public ISBFileStatus getIsbFileStatus();



	public void setIsbFileStatus(ISBFileStatus isbFileStatus);

	public JLabel getPauseResumeLabel();



	public void setPauseResumeLabel(JLabel pauseResumeLabel);



	public void setUpload(UploadBean upload);



	/**
	 * Progress indicator tied to this row, swapped in through the setter below.
	 */
	public IProgressIndicator getProgressIndicator();



	public void setProgressIndicator(IProgressIndicator progressIndicator);

	
	
}
