/*
 * Tells the server that a received upload record was removed from the small view, as a Runnable.
 * When updateServer is true, run builds a FileInfo marked deleted with the upload id, the
 * configured user email and the received id of the SmallViewGrid's upload, and sends it with the
 * DELETE_RECORD_MIN_VIEW action. When updateServer is false it does nothing.
 */
package com.obvoria.core.gui.QuickUploads;

import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.network.application.FileInfo;
import com.obvoria.core.network.application.IFileInfo;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;

import org.apache.log4j.Logger;

class RemoveReceiveRecord implements Runnable
{
	private static Logger log = Logger.getLogger(RemoveReceiveRecord.class);
	private SmallViewGrid svg;
	private boolean updateServer;

	public RemoveReceiveRecord(SmallViewGrid svg, boolean updateServer)
	{
		this.svg = svg;
		this.updateServer = updateServer;
	}

	public void run()
	{
		if (updateServer)
		{
			IConfigFile config = ConfigFile.getConfigFile(false);
			UploadBean upload = svg.getUpload();
			IFileInfo deletedFileInfo = new FileInfo();
			deletedFileInfo.setUploadId(upload.getId());
			deletedFileInfo.setReqMailId(config.getEmailID());
			deletedFileInfo.setRecievedId(upload.getRecievedId());
			deletedFileInfo.setDeleted(true);

			try
			{
				// Errors are logged and printed but not rethrown, so the thread running this task
				// never sees them.
				Client.updateRemoteFileInfo(deletedFileInfo, "DELETE_RECORD_MIN_VIEW");
			} catch (Exception e)
			{
				log.error(e.getMessage());
				e.printStackTrace();
			}

		}
	}
}
