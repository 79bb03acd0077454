package com.obvoria.databank.client.nio;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Where the databank server is: host, the three ports and the client name sent with each request.
 * The test programs assign the fields directly; the application sets them from its drive config
 * map through updateConfig.
 */
public class Config {
	private static Logger log = Logger.getLogger(Config.class);

	public static String hostName = "127.0.0.1";
	public static int readPort = 9091;
	public static int writePort = 9092;
	public static int appPort = 9093;
	public static String appName = "ObvoRia";

	/**
	 * Takes HOST_NAME, APP_PORT, READ_PORT, WRITE_PORT, APP_NAME and ABORT_DIR_PATH from the map.
	 * A key that is absent keeps the current value; other keys are ignored.
	 */
	public static void updateConfig(Map<String, Object> properties) {
		if (properties.get("HOST_NAME") != null)
			hostName = properties.get("HOST_NAME").toString();
		appPort = getPort(properties, "APP_PORT", appPort);
		readPort = getPort(properties, "READ_PORT", readPort);
		writePort = getPort(properties, "WRITE_PORT", writePort);
		if (properties.get("APP_NAME") != null)
			appName = properties.get("APP_NAME").toString();
		if (properties.get("ABORT_DIR_PATH") != null)
			AppConstants.ABORT_DIR_PATH = properties.get("ABORT_DIR_PATH").toString();
		log.info("databank at " + hostName + " app:" + appPort + " read:" + readPort + " write:" + writePort + " client:" + appName);
	}

	private static int getPort(Map<String, Object> properties, String key, int current) {
		Object value = properties.get(key);
		if (value instanceof Number)
			return ((Number) value).intValue();
		if (value != null)
			return Integer.parseInt(value.toString().trim());
		return current;
	}
}
