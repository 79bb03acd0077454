package com.obvoria.databank.client.nio;

import java.io.File;

/**
 * Constants of the databank client. ABORT_DIR_PATH is the folder (ending in a separator) where a
 * marker file "abort_" + file id asks a running transfer to stop; the application points it at its
 * own abort folder through Config.updateConfig.
 */
public class AppConstants {

	public static String ABORT_DIR_PATH = System.getProperty("java.io.tmpdir") + File.separator;

}
