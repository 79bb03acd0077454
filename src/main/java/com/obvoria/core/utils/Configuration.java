/*
 * Gives callers one object per configuration group, cached by group name, that forwards to the
 * CompositeConfiguration which ConfigUtils built for that group. Reads and the InMemory methods
 * act on the composite as a whole. The InFile methods, clearFile and save act only on the group's
 * first file, the one sorted first by name. Changes made through the InFile methods reach disk
 * only when save is called.
 */
package com.obvoria.core.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.FileConfiguration;

public class Configuration {

	private static Map configurations = new HashMap();
	private CompositeConfiguration compositeConfig = null;
	private FileConfiguration fileConfig = null; 
	
	private Configuration(){}
	
	
	/**
	 * A group missing from ConfigUtils leaves compositeConfig null, and every later call on the
	 * instance then throws NullPointerException.
	 */
	private Configuration(String groupName){
		
		Map configMap = (Map)ConfigUtils.getConfigurationMap();
		if( configMap != null ){
			this.compositeConfig = (CompositeConfiguration)configMap.get(groupName);
			if( compositeConfig != null && compositeConfig.getNumberOfConfigurations() > 0 ){
				this.fileConfig = (FileConfiguration)compositeConfig.getConfiguration(0);
			}
		}
	}
	
	
	
	/**
	 * Returns the cached Configuration of the group, creating it on first use.
	 * Its FileConfiguration is the first one in the group's CompositeConfiguration.
	 */
	public static synchronized Configuration getConfig(String groupName){
		// The instance is cached even when its group was not found, so the same instance with a
		// null composite comes back for that name on each call.
		Configuration config = (Configuration)configurations.get(groupName);
		if( config == null ){
			config = new Configuration(groupName);
			configurations.put(groupName, config);
		}
		return config;
		
	}
	
	
	
	/**
	 * The lucene group holds lucene.properties and any lucene_*.properties found beside
	 * config.properties.
	 */
	public static Configuration getLuceneConfig(){
		return Configuration.getConfig("lucene");
		
	}
	
	
	
	public static Configuration getEmailConfig(){
		return Configuration.getConfig("email");
	}
	
	public static Configuration getSystemConfig(){
		return Configuration.getConfig("config");
	}

	
	public static Configuration getBuildConfig(){
		return Configuration.getConfig("build");
	}


	
	/**
	 * Adds to the first file's loaded copy, so reads through the composite see it too; an existing
	 * key gets the value appended rather than replaced.
	 */
	public void addPropertyInFile(String key, Object value ){
		this.fileConfig.addProperty(key, value);
		
	}
	
	
	public void addPropertyInMemory(String key, Object value ){
		// Stored in the composite's own in-memory configuration and never written to any file.
		this.compositeConfig.addProperty(key, value);
		
	}
	
	
	/**
	 * Object-typed getters without a default, like this one and getString, return null for a
	 * missing key; primitive ones such as getBoolean, getInt or getLong throw
	 * NoSuchElementException instead.
	 */
	public BigDecimal getBigDecimal(String key){
		return this.compositeConfig.getBigDecimal(key);
	}

	public BigDecimal getBigDecimal(String key, BigDecimal defaultValue){
		return this.compositeConfig.getBigDecimal(key, defaultValue);
	}

	
	public BigInteger getBigInteger(String key){
		return this.compositeConfig.getBigInteger(key);
	}
	
	
	public BigInteger getBigInteger(String key, BigInteger defaultValue){
		return this.compositeConfig.getBigInteger(key, defaultValue);
	}
	
	
	public boolean getBoolean(String key){
		return this.compositeConfig.getBoolean(key);
	}
	
	public boolean getBoolean(String key, boolean defaultValue){
		return this.compositeConfig.getBoolean(key, defaultValue);
	}
	
	
	public Boolean getBoolean(String key, Boolean defaultValue) throws NoClassDefFoundError{
		return this.compositeConfig.getBoolean(key, defaultValue);
	}
	
	
	public byte getByte(String key){
		return this.compositeConfig.getByte(key);
	}
	
	
	public byte getByte(String key, byte defaultValue){
		return this.compositeConfig.getByte(key, defaultValue );
	}
	
	
	public Byte getByte(String key, Byte defaultValue){
		return this.compositeConfig.getByte(key, defaultValue );
	}
	

	public void clearFile(){
		this.fileConfig.clear();
		
	}
	
	
	public void clearInMemory(){
		// Removes every file configuration from the composite and starts a fresh in-memory one, so
		// later reads see nothing from the files while fileConfig still holds its values for save.
		this.compositeConfig.clear();
		
	}
	
	
	public void clearPropertyFromFile(String key){
		// Only the first file loses the key; another file in the group can still supply it to
		// reads.
		this.fileConfig.clearProperty(key);
		
	}
	

	public void clearPropertyFromInMemory(String key){
		// Clears the key in every configuration inside the composite, in memory only, without
		// saving any file.
		this.compositeConfig.clearProperty(key);
		
	}
	
	
	public boolean containsKey(String key){
		return this.compositeConfig.containsKey(key);
	}
	
	
	public double getDouble(String key){
		return this.compositeConfig.getDouble(key);
	}
	

	public double getDouble(String key, double defaultValue){
		return this.compositeConfig.getDouble(key, defaultValue);
	}


	public Double getDouble(String key, Double defaultValue){
		return this.compositeConfig.getDouble(key, defaultValue);
	}


	public boolean isEmpty(){
		return this.compositeConfig.isEmpty();
	}
	
	public float getFloat(String key){
		return this.compositeConfig.getFloat(key);
	}

	public float getFloat(String key, float defaultValue){
		return this.compositeConfig.getFloat(key, defaultValue);
	}

	public Float getFloat(String key, Float defaultValue){
		return this.compositeConfig.getFloat(key, defaultValue);
	}
	
	
	/**
	 * A value that cannot be converted, such as abc read with getInt, raises ConversionException.
	 */
	public int getInt(String key){
		return this.compositeConfig.getInt(key);
	}
	
	public int  getInt(String key, int defaultValue){
		return this.compositeConfig.getInt(key, defaultValue);
	}
	
	
	public Integer getInteger(String key, Integer defaultValue){
		return this.compositeConfig.getInteger(key, defaultValue);
	}
	
	public Iterator getKeys(){
		return this.compositeConfig.getKeys();
	}
	
	public Iterator getKeys(String prefix){
		return this.compositeConfig.getKeys(prefix);
	}
	
	
	public List getList(String key){
		// A missing key gives an empty list; getStringArray likewise gives an empty array.
		return this.compositeConfig.getList(key);
	}
	
	public List getList(String key, List defaultValue){
		return this.compositeConfig.getList(key, defaultValue);
	}
	
	
	
	public long  getLong( String key ){
		return this.compositeConfig.getLong(key);
	}
	
	
	public long  getLong( String key, long defaultValue){
		return this.compositeConfig.getLong(key, defaultValue);
	} 
	
	
	public Long  getLong( String key, Long defaultValue){
		return this.compositeConfig.getLong(key, defaultValue);
	} 
	
	
	public Properties getProperties( String key ){
		// The key's values must be name=value pairs, which become the entries of the returned
		// Properties.
		return this.compositeConfig.getProperties(key);
	}

	
	public Object getProperty( String key ){
		return this.compositeConfig.getProperty(key);
	}

	
	 public void setPropertyInMemory( String key,  Object value ){
		// Clears the key in every configuration of the composite, then keeps the new value in the
		// composite's in-memory configuration; no file is saved.
		this.compositeConfig.setProperty(key, value);
		
	}
	 
	 
	 
	 public void save() throws ConfigurationException{
		 // Writes only the first file's current contents back to its source; values added in
		 // memory or held by other files of the group are not written.
		 this.fileConfig.save();
		 
	 }
	 
	 
	 
	 public short getShort(String key){
		return this.compositeConfig.getShort(key);
	 }
	
	
	 public short getShort(String key, short defaultValue){
		return this.compositeConfig.getShort(key, defaultValue);
	 }

	 
	 public Short getShort(String key, Short defaultValue){
		return this.compositeConfig.getShort(key, defaultValue);
	 }


	 
	 public String getString(String key){
		return this.compositeConfig.getString(key);
	 }
	 
	 
	 public String getString(String key, String defaultValue){
		return this.compositeConfig.getString(key, defaultValue);
	 }
	 
	 
	 public String[] getStringArray(String key){
		return this.compositeConfig.getStringArray(key);
	 }
	 
	 
	 
}
