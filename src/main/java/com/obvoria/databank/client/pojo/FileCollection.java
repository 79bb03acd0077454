/*
 * Plain data holder for one collection: owner, name, type, access type, an identifier string and
 * whether an icon exists, each read and written through its own getter and setter.
 */
package com.obvoria.databank.client.pojo;

public class FileCollection { 
	
	private static final long serialVersionUID = 4054812357566065496L;
	
	private String owner;
	private String collectionName;
	private String collectionType;
	private String collectionAccessType;
	private String UID;
	private boolean iconAvailable;
	

	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getCollectionName() {
		return collectionName;
	}
	public void setCollectionName(String collectionName) {
		this.collectionName = collectionName;
	}
	public String getCollectionType() {
		return collectionType;
	}
	/**
	 * A null argument is ignored, so the field keeps its earlier value; a fresh instance keeps
	 * null here until a non-null value is set.
	 */
	public void setCollectionType(String collectionType) {
		if(collectionType !=null){
			this.collectionType =collectionType;
		}
	}
	public String getCollectionAccessType() {
		return collectionAccessType;
	}
	/**
	 * As with the type setter, null leaves the current access type unchanged rather than clearing
	 * it.
	 */
	public void setCollectionAccessType(String collectionAccessType) {
		if(collectionAccessType !=null){
			this.collectionAccessType = collectionAccessType;
		}
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public void setUID(String uID) {
		UID = uID;
	}
	public String getUID() {
		return UID;
	}
	
	public boolean isIconAvailable() {
		return iconAvailable;
	}
	public void setIconAvailable(boolean iconAvailable) {
		this.iconAvailable = iconAvailable;
	}
}
