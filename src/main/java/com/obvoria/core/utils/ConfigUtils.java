/*
 * Finds the .properties files in the classpath directory that holds /config.properties, groups
 * them by base name, and loads each group into one CompositeConfiguration, all once when the class
 * loads. getConfigFileNameMap builds the groups, createCompositeConfig loads the files of one
 * group in array order, and createConfigurationMap joins the two into the map returned by
 * getConfigurationMap.
 */
package com.obvoria.core.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.apache.log4j.Logger;

public class ConfigUtils {
	private static Logger log = Logger.getLogger(ConfigUtils.class);
	/**
	 * Built during class initialization; any exception, for instance when /config.properties is
	 * absent and getResource returns null, is only logged, leaving the map empty or partly filled.
	 */
	private static Map configurationMap = createConfigurationMap();
	private static final String CONFIG_PATH="/config.properties";
	
	
	public static Map getConfigFileNameMap() throws IOException
	{
		URL url = ConfigUtils.class.getResource(CONFIG_PATH);
		// The URL path is treated as a file path, which lists sibling files only when the resource
		// sits in a plain directory on disk.
		File file = new File(url.getPath());
		String[] fileNames = file.getParentFile().list(new FilenameFilter()
		{
			String ext = ".properties";
			public boolean accept(File dir, String name)
			{
				return name.endsWith(ext);
			}
		});
		// list() returns null when the parent path is not a directory.
		// Only the last path segment is then kept, so C:\cfg\config.properties gives
		// config.properties.
		if (fileNames == null) {
			String winFileName = file.getPath().trim().replace('\\', '/');
			int len = winFileName.split("/").length;
			String fileNameOnly = winFileName.split("/")[len - 1];
			String[] listFilesName = new String[1];
			for (int i = 0; i < 1; i++)
				listFilesName[i] = fileNameOnly;
			fileNames = listFilesName;
		}
		Set<String> fileSet = new HashSet<String>();
		
		String fileName="";
		for(int i=0; i< fileNames.length; i++ ){
			fileName = fileNames[i];
			// The base name is the text before the first underscore, else before the first dot:
			// email_en.properties and email.properties both give email.
			int endIndex = fileName.indexOf("_");
			if(endIndex == -1)
			{
				endIndex = fileName.indexOf(".");
			}
			fileSet.add(fileName.substring(0,endIndex));
		}
		Map<String, List<String>> fileNameMap = new HashMap<String, List<String>>();
		Iterator<String> fileSetIter = fileSet.iterator();
		List<String> fileGroup = null;
		while( fileSetIter.hasNext() )
		{
			fileName = fileSetIter.next();
			fileGroup = new ArrayList<String>();
			for(int i=0; i< fileNames.length; i++ )
			{
				// The underscore or dot must follow the base directly, so emailx.properties stays
				// in its own emailx group.
				if( fileNames[i].startsWith(fileName + "_") || fileNames[i].startsWith(fileName + ".") )
				{
					fileGroup.add(fileNames[i]);
				}
			}
			
			fileNameMap.put(fileName, fileGroup);
		}
		return fileNameMap;
	}
	
	
	
	
	public static Map getConfigurationMap(){
		return configurationMap;
	}
	
	
	
	/**
	 * Files are added in array order, and a CompositeConfiguration answers a key from the first
	 * added configuration that has it, so earlier names take precedence; null names and other
	 * extensions are skipped.
	 */
	public static CompositeConfiguration createCompositeConfig(String[] configFileNames)
	{
		CompositeConfiguration compositeConfig = new CompositeConfiguration();
		if(configFileNames != null )
		{
			String fileName = "";
			for(int i=0; i<configFileNames.length; i++ )
			{	
				fileName = configFileNames[i];
				if( fileName != null && fileName.endsWith(".xml") )
				{
					compositeConfig.addConfiguration(createXmlConfig(fileName, true));
				}
				else if( fileName != null && fileName.endsWith(".properties") )
				{
					PropertiesConfiguration propertiesConfig = createPropertiesConfig(fileName, true);
					// A properties file that failed to load is left out of the composite.
					if( propertiesConfig != null )
						compositeConfig.addConfiguration(propertiesConfig);
				}
			}
		}
		return compositeConfig;
	}
	
	
	/**
	 * A null name falls back to config.properties. Names resolve from the classpath root. A load
	 * failure is logged and null is returned.
	 */
	public static PropertiesConfiguration createPropertiesConfig(String configFileName, boolean reloadOnChange)
	{
		String fileName = null;
		if( configFileName == null ){
			fileName = CONFIG_PATH;
		}else{
			fileName = "/"+ configFileName;
			
		}
		PropertiesConfiguration config = null; 
		try {
			URL configURL = ConfigUtils.class.getResource(fileName);
			config = new PropertiesConfiguration(configURL);
		} catch (ConfigurationException e) {
			log.error("Could not load configuration file " + fileName, e);
		}
		
		if( config != null && reloadOnChange == true ){
			// The file is reloaded when its modification time changes, which the strategy checks
			// as properties are read.
			config.setReloadingStrategy(new FileChangedReloadingStrategy());
		}
		return config;
	}
	
	
	/**
	 * Like createPropertiesConfig, except that a null name gets no default and a load failure is
	 * dropped without logging, giving null.
	 */
	public static XMLConfiguration createXmlConfig(String configFileName, boolean reloadOnChange)
	{
		String fileName = "/" + configFileName;
		XMLConfiguration config = null; 
		try {
			URL configURL = ConfigUtils.class.getResource(fileName);
			config = new XMLConfiguration(configURL);
		} catch (ConfigurationException e) {
		}
		
		if( config != null && reloadOnChange == true ){
			config.setReloadingStrategy(new FileChangedReloadingStrategy());
		}
		return config;
	}
	
	
	private static Map createConfigurationMap(){
		Map configMap = new HashMap();
		try{
			
			Map configFileNameMap = ConfigUtils.getConfigFileNameMap();
			
			Iterator configNameIter = configFileNameMap.keySet().iterator();
			
			String fileName = "";
			List<String> fileGroup = null;
			String[] fileGroupArray = null;
			while( configNameIter.hasNext() )
			{
				fileName = (String)configNameIter.next();
				 fileGroup  =  (List)configFileNameMap.get(fileName);
				 fileGroupArray = fileGroup.toArray(new String[fileGroup.size()]);
				 // Sorting puts the plain file first because '.' sorts before '_':
				 // email.properties comes ahead of email_en.properties and so overrides it for
				 // shared keys.
				 Arrays.sort(fileGroupArray);
				 CompositeConfiguration compositeConfig = ConfigUtils.createCompositeConfig(fileGroupArray);
				 configMap.put(fileName, compositeConfig);

			}
		}catch(Exception exp)
		{
			log.error(exp.getMessage());
		}
		return configMap;
	}
	
	
	
}
