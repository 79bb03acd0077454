/*
 * Declares a mutable metadata record for one stored file or folder, with paired getters and
 * setters. A folder can hold its children through getFolderFiles, so implementations can form a
 * tree of records.
 */
package com.obvoria.core.client.oAuth;

import java.util.List;

public interface IDriveFile {
	public String getId();

	public void setId(String id);

	/**
	 * Size is a boxed Long, so callers must allow for null when no size was set.
	 */
	public Long getFileSize();

	public void setFileSize(Long fileSize);

	public String getFileExtension();

	public void setFileExtension(String fileExtension);

	public String getOriginalFilename();

	public void setOriginalFilename(String originalFilename);

	public String getThumbnailLink();

	public void setThumbnailLink(String thumbnailLink);

	public String getTitle();

	public void setTitle(String title);

	public String getDescription();

	public void setDescription(String description);

	public String getDownloadUrl();

	public void setDownloadUrl(String downloadUrl);

	public String getIconLink();

	public void setIconLink(String iconLink);

	public String getMimeType();

	public void setMimeType(String mimeType);

	public String getOwnerNames();

	public void setOwnerNames(String ownerNames);

	/**
	 * Holds the same interface type, which lets a folder record nest child file and folder records
	 * to any depth.
	 */
	public List<IDriveFile> getFolderFiles();

	public void setFolderFiles(List<IDriveFile> folderFiles);

	/**
	 * Boolean rather than boolean, so an unset flag reads as null rather than false.
	 */
	public Boolean getIsFolder();

	public void setIsFolder(Boolean isFolder);

	public Boolean getIsRoot();

	public void setIsRoot(Boolean isRoot);

	public String getDriveType();

	public void setDriveType(String driveType);

	/**
	 * Timestamps are kept as plain strings, and this interface imposes no parse format on them.
	 */
	public String getCreatedTmstmp();

	public void setCreatedTmstmp(String createdTmstmp);

	public String getModifiedTmstmp();

	public void setModifiedTmstmp(String modifiedTmstmp);

	public String getSharedOn();

	public void setSharedOn(String sharedOn);

	public String getAppFolderName();

	public void setAppFolderName(String appFolderName);

}
