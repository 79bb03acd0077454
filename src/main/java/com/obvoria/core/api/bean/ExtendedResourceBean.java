package com.obvoria.core.api.bean;

/**
 * A drive listing entry (element of MetadataBean): a ResourceBean with the drive type, the
 * created/modified times as display text and the owners' names.
 */
public class ExtendedResourceBean extends ResourceBean {

	private static final long serialVersionUID = 6179950386402866615L;
	private String driveType;
	private String createdTmstmp;
	private String modifiedTmstmp;
	private String ownerNames;

	public String getDriveType() {
		return driveType;
	}

	public void setDriveType(String driveType) {
		this.driveType = driveType;
	}

	public String getCreatedTmstmp() {
		return createdTmstmp;
	}

	public void setCreatedTmstmp(String createdTmstmp) {
		this.createdTmstmp = createdTmstmp;
	}

	public String getModifiedTmstmp() {
		return modifiedTmstmp;
	}

	public void setModifiedTmstmp(String modifiedTmstmp) {
		this.modifiedTmstmp = modifiedTmstmp;
	}

	public String getOwnerNames() {
		return ownerNames;
	}

	public void setOwnerNames(String ownerNames) {
		this.ownerNames = ownerNames;
	}
}
