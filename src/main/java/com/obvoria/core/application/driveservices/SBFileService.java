package com.obvoria.core.application.driveservices;

import com.obvoria.core.bean.ISBFileService;
import com.obvoria.core.network.application.ISBFile;

import org.apache.log4j.Logger;

public class SBFileService implements ISBFileService {

	private static Logger log = Logger.getLogger(SBFileService.class);
	public SBFileService() {
	}

	/**
	 * zip, unzip and partialize all return null here.
	 */
	public ISBFile zip(ISBFile sbFile) {
		return null;
	}


	public ISBFile unzip(ISBFile sbFile) {
		return null;
	}

	public ISBFile[] partialize(ISBFile sbFile) {
		return null;
	}
	
	/**
	 * This method accepts the filePath and appends the number (counter) to the file name,
	 * before the extension.
	 * For example: 'c:\aaa\bbb.txt' becomes 'c:\aaa\bbb(1).txt' and so on for (2), (3) etc
	 * If the counter == 0 , file would be returned same
	 * @param filePath the original path
	 * @param counter the number to append
	 * @return the numbered path
	 */
	public String duplicateFileHandler(String filePath, int counter) {
		// Only the last dot in the file name counts. With counter 2, 'a.tar.gz' becomes 'a.tar(2).gz'. A null path
		// throws NullPointerException here.
		int dot = filePath.lastIndexOf('.');
		if (dot < Math.max(filePath.lastIndexOf('/'), filePath.lastIndexOf('\\'))) {
			dot = -1;
		}

		String base = (dot == -1) ? filePath : filePath.substring(0, dot);
		String extension = (dot == -1) ? "" : filePath.substring(dot + 1);
		String newFilePath = null;

		// Counter 0 returns the path unchanged, whatever it contains.
		if (0 == counter) {

			newFilePath = filePath;

		} else if (dot == -1) {

			// no extension: do not leave a trailing dot
			newFilePath = base + "(" + counter + ")";

		} else {

			newFilePath = base + "(" + counter + ")" + "." + extension;
		}

		return newFilePath;
	}

}
