/*
 * Test helper that registers a file with the databank client, uploads it under the returned id and
 * gives back that id, failing on any other outcome.
 */
package test;

import com.obvoria.databank.client.DataBankClient;

import org.apache.log4j.Logger;

/**
 * Uploads one file to the databank: a new file id, then the bytes; returns the id.
 */
public class TestUpload {

	private static Logger log = Logger.getLogger(TestUpload.class);

	public String uploadFile(String filePath, String accessToken) throws Exception {
		return uploadFile(filePath, accessToken, DataBankClient.getDataBankClient());
	}

	public String uploadFile(String filePath, String accessToken, DataBankClient dataBankClient) throws Exception {
		String fileId = dataBankClient.createNewFile(accessToken, filePath);
		if (fileId == null)
			throw new Exception("no file id for " + filePath);
		String result = dataBankClient.uploadFile(accessToken, filePath, fileId);
		// A "Paused" result fails here too, so a returned id always comes from an upload that
		// reported Done.
		if (!"Done".equals(result))
			throw new Exception(" file upload failed . id :" + fileId);
		log.info("uploaded " + filePath + " as " + fileId);
		return fileId;
	}
}
