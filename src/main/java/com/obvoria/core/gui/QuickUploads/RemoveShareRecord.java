/*
 * Tells the server that a shared upload was deleted, as a Runnable. When updateServer is true, run
 * builds a FileInfo marked deleted with the upload id of the SmallViewGrid's upload and the
 * configured user email, and sends it with the DELETE_FILE action. Errors are logged and printed,
 * not rethrown.
 */
package com.obvoria.core.gui.QuickUploads;

import com.obvoria.core.bean.UploadBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.network.application.FileInfo;
import com.obvoria.core.network.application.IFileInfo;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;

import org.apache.log4j.Logger;

class RemoveShareRecord implements Runnable
{
	private static Logger log = Logger.getLogger(RemoveShareRecord.class);
	private SmallViewGrid svg;
	private boolean updateServer;

	public RemoveShareRecord(SmallViewGrid svg, boolean updateServer)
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
			// Unlike RemoveReceiveRecord, no received id is set, so the request carries only the
			// upload id and the requesting email besides the deleted flag.
			deletedFileInfo.setDeleted(true);

			try
			{
				Client.updateRemoteFileInfo(deletedFileInfo, "DELETE_FILE");
			} catch (Exception e)
			{
				log.error(e.getMessage());
				e.printStackTrace();
			}

		}
	}
}
