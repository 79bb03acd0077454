/*
 * Builds one compact row for a shared or received file from an UploadBean and keeps its status
 * text in line with what the download folder holds. The constructor lays out icon, name, status
 * and remove cells and ends with updateStatusFromLocal, which shows "Open" for a complete local
 * copy or one of the pending texts otherwise. updateDownloadLabels, finalizeDownloadParams,
 * finalizeDownloadParamsForResume and autoOpenFileAfterDownload move the row between those states
 * when called from outside. Clicks on the name, status and remove cells go to markRead,
 * statusClicked and removeRow, which start their server work on new threads. The status field
 * records "open" or "pending" for callers.
 */
package com.obvoria.core.gui.QuickUploads;

import com.obvoria.core.application.driveservices.IProgressIndicator;
import com.obvoria.core.application.driveservices.IRecordGUI;
import com.obvoria.core.bean.ISBFileStatus;
import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.SecurePopup;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.application.FileInfo;
import com.obvoria.core.network.application.IFileInfo;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.utils.FileDownloadStatus;
import com.obvoria.core.utils.StringUtils;
import com.obvoria.core.utils.Validation;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

/**
 * One 22px row of the mini view (Shared or Received list): the file name, its status (Open, Start
 * Download, a progress bar while running) and a remove icon. Clicking an unread name marks it read
 * on the server; "Open" opens the downloaded file; any other status brings up the main window on
 * the matching tab, where the full row does the transfer; the remove icon drops the record on the
 * server and the row here.
 */
public class SmallViewGrid extends JPanel implements IRecordGUI, ISmallViewGrid {
	private static final long serialVersionUID = -2310864129784631087L;
	private static Logger log = Logger.getLogger(SmallViewGrid.class);

	/**
	 * The bean behind this row; its file view ("INBOX" or not) picks the receive or share path,
	 * its pending flag picks bold or plain, and it gives the local file name.
	 */
	private UploadBean upload;
	/**
	 * Copied from the bean at construction; setId changes only this copy, not the bean.
	 */
	private String id;
	/**
	 * Set to "open" or "pending" by the status methods here; updateDownloadLabels and
	 * finalizeDownloadParamsForResume leave it as it was.
	 */
	private String status;
	private JButton fileNameLable;
	private JButton statusLabel;
	private JLabel sharedOnLable = new JLabel();
	private JLabel downImageLabel = new JLabel();
	private JLabel downSpeedLabel = new JLabel();
	private JLabel sizeLabel = new JLabel();
	private JProgressBar progressBar = new JProgressBar();
	private JLabel openFolderLabel = new JLabel();
	private JLabel hsepartaor = new JLabel();
	private JLabel explore = new JLabel();
	private Box vBox = Box.createVerticalBox();
	private JPanel panelOpenFolder = new JPanel();
	private JLabel centerDownloadIconLbl = new JLabel();
	private JLabel downloadIconLbl = new JLabel();
	private JLabel preparing = new JLabel();
	private JLabel timeStatus = new JLabel();
	private JLabel removeLabel;
	/**
	 * Read by the hover listener on each enter and exit, so colours stored through the setters
	 * apply from the next mouse move over the row.
	 */
	private Color rowColor = new Color(255, 255, 255);
	private Color rowHoverColor = new Color(247, 251, 254);
	private Date shareDate;
	/**
	 * False unless setUpload(boolean) is called; it picks Uploading or Downloading and Resume
	 * Upload or Resume Download.
	 */
	private boolean isUpload;
	private boolean paused;
	private boolean val;
	private boolean stop;
	private SecurePopup securePopup;
	private ISBFileStatus isbFileStatus;
	private IProgressIndicator progressIndicator;

	public SmallViewGrid(UploadBean upload) {
		this.upload = upload;
		this.id = upload.getId();
		// 22 px high: the 21px form row plus the one-pixel bottom border; the maximum size keeps
		// the width at 280 px where the parent honours maximum sizes.
		setPreferredSize(new Dimension(270, 22));
		setMaximumSize(new Dimension(280, 22));
		setBackground(rowColor);
		setBorder(new MatteBorder(0, 0, 1, 0, new Color(227, 227, 227)));
		// A missing or unparsable creation time falls back to the moment the row is built, so
		// getShareDate returns a date unless setShareDate stores null.
		if (!StringUtils.isEmpty(upload.getCreatedTmstmp())) {
			try {
				shareDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").parse(upload.getCreatedTmstmp());
			} catch (ParseException e) {
				log.error(e.getMessage());
			}
		}
		if (shareDate == null) {
			shareDate = new Date();
		}
		// Columns: an 18px status icon, a name cell at least 150px wide that takes any extra
		// width, an 80px centred status cell and an 18px remove icon.
		setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("18px"),
				ColumnSpec.decode("left:150px:grow"),
				ColumnSpec.decode("center:80px"),
				ColumnSpec.decode("18px"), },
			new RowSpec[] { RowSpec.decode("21px"), }));

		downImageLabel.setPreferredSize(new Dimension(16, 16));
		add(downImageLabel, "1, 1, center, center");

		fileNameLable = new JButton(upload.getDriveFileName());
		linkStyle(fileNameLable, new Color(0, 0, 0));
		// A bean whose getIspending is false is shown bold, as unread; markRead flips the flag to
		// true and drops the bold.
		fileNameLable.setFont(new Font("Dialog", upload.getIspending() ? Font.PLAIN : Font.BOLD, 11));
		String tip = upload.getDriveFileName();
		// Received files name the sender; other files, or received ones without a sender, name the
		// recipient when one is set. A null size counts as 0 in the tooltip.
		if ("INBOX".equals(upload.getFileView()) && upload.getDriveMailFrom() != null) {
			tip = tip + " from " + upload.getDriveMailFrom();
		} else if (upload.getDriveMailTo() != null) {
			tip = tip + " to " + upload.getDriveMailTo();
		}
		fileNameLable.setToolTipText(tip + " (" + Validation.readableFileSize(upload.getFileSize() == null ? 0L : upload.getFileSize()) + ")");
		fileNameLable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				markRead();
			}
		});
		add(fileNameLable, "2, 1, fill, center");

		statusLabel = new JButton("");
		linkStyle(statusLabel, new Color(67, 154, 234));
		statusLabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				statusClicked();
			}
		});
		progressBar.setPreferredSize(new Dimension(76, 12));
		progressBar.setVisible(false);
		Box statusBox = Box.createHorizontalBox();
		statusBox.add(statusLabel);
		statusBox.add(progressBar);
		statusBox.add(preparing);
		statusBox.add(timeStatus);
		timeStatus.setVisible(false);
		timeStatus.setFont(new Font("Dialog", Font.PLAIN, 9));
		add(statusBox, "3, 1, center, center");

		removeLabel = new JLabel(new ImageIcon(SmallViewGrid.class.getResource("/images/delete-icon_small.png")));
		removeLabel.setToolTipText("Remove");
		removeLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		removeLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				removeRow();
			}
		});
		add(removeLabel, "4, 1, center, center");

		// Hover follows the panel itself, and moving onto one of the child buttons or the remove
		// icon, which have their own mouse listeners, counts as leaving the panel.
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				setBackground(rowHoverColor);
			}

			public void mouseExited(MouseEvent e) {
				setBackground(rowColor);
			}
		});
		// Runs last because it writes to statusLabel and progressBar, which must exist by then.
		updateStatusFromLocal(upload);
	}

	private void linkStyle(JButton button, Color color) {
		button.setBorder(null);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		button.setFocusPainted(false);
		button.setHorizontalAlignment(JButton.LEFT);
		button.setForeground(color);
		button.setFont(new Font("Dialog", Font.PLAIN, 11));
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	private boolean isInbox() {
		return "INBOX".equals(upload.getFileView());
	}

	private void markRead() {
		// Only the first click on an unread row sends the update; later clicks find the flag
		// already true. The flag and font change at once on the calling thread, while the server
		// call runs on a new thread so the click returns without waiting.
		if (!upload.getIspending()) {
			upload.setIspending(true);
			fileNameLable.setFont(new Font("Dialog", Font.PLAIN, 11));
			// The anonymous Runnable needs the row itself, and "this" inside it would mean the
			// Runnable.
			final SmallViewGrid row = this;
			new Thread(new Runnable() {
				public void run() {
					if (isInbox()) {
						SmallViewReceive.receiveReadUnRead(row, true);
					} else {
						SmallViewShare.shareReadUnRead(row, true);
					}
				}
			}).start();
		}
	}

	private void statusClicked() {
		markRead();
		String text = statusLabel.getText();
		// Open and Play both open the local copy with the desktop's default application; a
		// failure, such as a missing file or no desktop support, is only logged.
		if ("Open".equalsIgnoreCase(text) || "Play".equalsIgnoreCase(text)) {
			File file = new File(Constant.DOWNLOAD_DIRECTORY_PATH + "/" + FileDownloadStatus.getFileName(upload));
			try {
				Desktop.getDesktop().open(file);
			} catch (Exception e) {
				log.error(e.getMessage());
			}
			return;
		}
		// Any other status brings the main window forward on the download tab for received files
		// or the upload tab for shared ones; with no running window the click only marks the row
		// read.
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		if (serviceApp != null) {
			serviceApp.show();
			if (isInbox()) {
				serviceApp.loadDownloadView();
			} else {
				serviceApp.loadUploadView();
			}
		}
	}

	private void removeRow() {
		// The threaded call and the direct call differ only in their flag, and the direct one does
		// not wait for the thread to finish.
		if (isInbox()) {
			new Thread(new RemoveReceiveRecord(this, true)).start();
			SmallViewReceive.removeRecord(this, false);
		} else {
			new Thread(new RemoveShareRecord(this, true)).start();
			SmallViewShare.removeRecord(this, false);
		}
	}

	/**
	 * "Open" when the file is in the download folder with its full size (Google files whatever
	 * the size), else the pending status.
	 */
	public void updateStatusFromLocal(UploadBean ub) {
		String fileName = FileDownloadStatus.getFileName(ub);
		File file = new File(Constant.DOWNLOAD_DIRECTORY_PATH + "/" + fileName);
		// && binds tighter than ||, so a Google file passes on checkFileStatus and existence
		// alone, while any other file also needs a known size equal to the file's length. Example:
		// a 1000-byte record with 800 bytes on disk falls to showFilePendingStatus; at 1000 bytes
		// it reads Open.
		if (FileDownloadStatus.checkFileStatus(ub) && file.exists()
				&& (ub.getFileSize() != null && file.length() == ub.getFileSize() || "GOOGLE".equals(ub.getDriveDriveType()))) {
			statusLabel.setText("Open");
			status = "open";
			progressBar.setVisible(false);
			statusLabel.setVisible(true);
		} else {
			showFilePendingStatus(ub);
		}
	}

	public void showFilePendingStatus(UploadBean ub) {
		// Checks run in this order and the first match wins: upload status PENDING, a running
		// transfer, a MESSAGE file type, a received file, else a shared one. Every branch leaves
		// status as "pending", shows the link and hides the bar and icon.
		if ("PENDING".equals(ub.getUploadStatus())) {
			statusLabel.setText("Resume Upload");
		} else if (ub.isRunning()) {
			statusLabel.setText(isUpload ? "Uploading" : "Downloading");
		} else if ("MESSAGE".equals(ub.getFileType())) {
			statusLabel.setText("Open Message");
		} else if (isInbox()) {
			statusLabel.setText("Start Download");
		} else {
			statusLabel.setText("Shared");
		}
		status = "pending";
		statusLabel.setVisible(true);
		progressBar.setVisible(false);
		downImageLabel.setIcon(null);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void autoOpenFileAfterDownload() {
		// Opens only when the label already reads Open, so it has an effect after
		// updateStatusFromLocal or finalizeDownloadParams has set that text; a failing open is
		// only logged.
		File file = new File(Constant.DOWNLOAD_DIRECTORY_PATH + "/" + FileDownloadStatus.getFileName(upload));
		if (file.exists() && statusLabel.getText().equalsIgnoreCase("Open")) {
			try {
				Desktop.getDesktop().open(file);
			} catch (Exception e) {
				log.error(e.getMessage());
			}
		}
	}

	public void deleteUploadOnServer() {
		// The requester email is read from the local config on each call, not kept in the row.
		IConfigFile configFile = ConfigFile.getConfigFile(false);
		IFileInfo fileInfo = new FileInfo();
		fileInfo.setUploadId(upload.getId());
		fileInfo.setRecievedId(upload.getRecievedId());
		fileInfo.setReqMailId(configFile.getEmailID());
		fileInfo.setDeleted(true);
		Client.updateRemoteFileInfo(fileInfo, "DELETE_FILE");
	}

	public void updateDownloadLabels() {
		// Back to the idle Start Download state: the bar is reset to 0 and hidden so the next
		// transfer starts from empty, while status keeps its last value.
		progressBar.setValue(0);
		progressBar.setVisible(false);
		timeStatus.setVisible(false);
		statusLabel.setText("Start Download");
		statusLabel.setVisible(true);
	}

	/**
	 * Besides updateStatusFromLocal, the only method here that sets status to "open", and it
	 * writes the Open text that autoOpenFileAfterDownload checks for.
	 */
	public void finalizeDownloadParams() {
		progressBar.setValue(0);
		progressBar.setVisible(false);
		timeStatus.setVisible(false);
		statusLabel.setText("Open");
		statusLabel.setVisible(true);
		status = "open";
	}

	/**
	 * Leaves status unchanged; the resume text follows isUpload.
	 */
	public void finalizeDownloadParamsForResume() {
		progressBar.setValue(0);
		progressBar.setVisible(false);
		timeStatus.setVisible(false);
		statusLabel.setText(isUpload ? "Resume Upload" : "Resume Download");
		statusLabel.setVisible(true);
	}

	// The mini view has no right-click menu: the status link and the remove icon stand for it.
	public void createRightClickMenu() {
	}

	public void createRightClickMenuOpen() {
	}

	public void createRightClickGroupMenuOpen() {
	}

	public void createRightClickGroupMenuDownload() {
	}

	public void createRightMenuDropbox() {
	}

	public void createRightClickMenuDownload() {
	}

	public void createRightClickMenuResume() {
	}

	public void createRightClickMenuRunning() {
	}

	public void createRightClickMenuPrint() {
	}

	public JButton getFileNameLable() {
		return fileNameLable;
	}

	public void setFileNameLable(JButton fileNameLable) {
		this.fileNameLable = fileNameLable;
	}

	public JLabel getSharedOnLable() {
		return sharedOnLable;
	}

	public void setSharedOnLable(JLabel sharedOnLable) {
		this.sharedOnLable = sharedOnLable;
	}

	public JLabel getDownImageLabel() {
		return downImageLabel;
	}

	public void setDownImageLabel(JLabel downImageLabel) {
		this.downImageLabel = downImageLabel;
	}

	public JLabel getDownSpeedLabel() {
		return downSpeedLabel;
	}

	public void setDownSpeedLabel(JLabel downSpeedLabel) {
		this.downSpeedLabel = downSpeedLabel;
	}

	public SecurePopup getSecurePopup() {
		return securePopup;
	}

	public void setSecurePopup(SecurePopup securePopup) {
		this.securePopup = securePopup;
	}

	public boolean isVal() {
		return val;
	}

	public void setVal(boolean val) {
		this.val = val;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public JButton getStatusLabel() {
		return statusLabel;
	}

	/**
	 * Replaces only the field; the button the constructor placed in the row, with its click
	 * listener, stays in the layout.
	 */
	public void setStatusLabel(JButton statusLabel) {
		this.statusLabel = statusLabel;
	}

	public JLabel getSizeLabel() {
		return sizeLabel;
	}

	public void setSizeLabel(JLabel sizeLabel) {
		this.sizeLabel = sizeLabel;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(JProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public JLabel getOpenFolderLabel() {
		return openFolderLabel;
	}

	public void setOpenFolderLabel(JLabel openFolderLabel) {
		this.openFolderLabel = openFolderLabel;
	}

	public JLabel getHsepartaor() {
		return hsepartaor;
	}

	public void setHsepartaor(JLabel hsepartaor) {
		this.hsepartaor = hsepartaor;
	}

	public JLabel getExplore() {
		return explore;
	}

	public void setExplore(JLabel explore) {
		this.explore = explore;
	}

	public Box getvBox() {
		return vBox;
	}

	public void setvBox(Box vBox) {
		this.vBox = vBox;
	}

	public JPanel getPanelOpenFolder() {
		return panelOpenFolder;
	}

	public void setPanelOpenFolder(JPanel panelOpenFolder) {
		this.panelOpenFolder = panelOpenFolder;
	}

	public UploadBean getUpload() {
		return upload;
	}

	/**
	 * Swaps only the bean; id and the name text keep the old bean's values, and the status changes
	 * only when a status method is next called.
	 */
	public void setUpload(UploadBean upload) {
		this.upload = upload;
	}

	public Color getRowColor() {
		return rowColor;
	}

	public void setRowColor(Color rowColor) {
		this.rowColor = rowColor;
	}

	public Color getRowHoverColor() {
		return rowHoverColor;
	}

	public void setRowHoverColor(Color rowHoverColor) {
		this.rowHoverColor = rowHoverColor;
	}

	public Date getShareDate() {
		return shareDate;
	}

	public void setShareDate(Date shareDate) {
		this.shareDate = shareDate;
	}

	public JLabel getCenterDownloadIconLbl() {
		return centerDownloadIconLbl;
	}

	public void setCenterDownloadIconLbl(JLabel centerDownloadIconLbl) {
		this.centerDownloadIconLbl = centerDownloadIconLbl;
	}

	public JLabel getDownloadIconLbl() {
		return downloadIconLbl;
	}

	public void setDownloadIconLbl(JLabel downloadIconLbl) {
		this.downloadIconLbl = downloadIconLbl;
	}

	public JLabel getPreparing() {
		return preparing;
	}

	public void setPreparing(JLabel preparing) {
		this.preparing = preparing;
	}

	public JLabel getTimeStatus() {
		return timeStatus;
	}

	public void setTimeStatus(JLabel timeStatus) {
		this.timeStatus = timeStatus;
	}

	public boolean isUpload() {
		return isUpload;
	}

	/**
	 * Sets the direction flag read by showFilePendingStatus and finalizeDownloadParamsForResume;
	 * the bean setter of the same name is an overload.
	 */
	public void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public ISBFileStatus getIsbFileStatus() {
		return isbFileStatus;
	}

	public void setIsbFileStatus(ISBFileStatus isbFileStatus) {
		this.isbFileStatus = isbFileStatus;
	}

	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	public IProgressIndicator getProgressIndicator() {
		return progressIndicator;
	}

	public void setProgressIndicator(IProgressIndicator progressIndicator) {
		this.progressIndicator = progressIndicator;
	}
}
