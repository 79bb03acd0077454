/*
 * Declares a serializable record of one shared or received drive file. It carries ids, the creator
 * and modifier with their timestamps, sender and recipient names and mail addresses, a message,
 * and the file name, type and size. It also holds the drive access and request tokens, secure and
 * print flags, a thumbnail URL, zip and folder flags, and total and pending counts.
 */
package com.obvoria.core.application.driveservices;

import java.io.Serializable;

/**
 * Being Serializable lets implementations be written with Java serialization; every value type
 * declared here is a String, a boxed number or a primitive.
 */
public interface IUploadBean extends Serializable{

  public String getRecievedId();

  public void setRecievedId(String recievedId);

  public boolean getIspending();

  public void setIspending(boolean ispending);

  public boolean isRunning();

  public void setRunning(boolean running);

  public String getCreatedTmstmp();

  public void setCreatedTmstmp(String createdTmstmp);

  public boolean isInbox();

  public void setInbox(boolean inbox);

  public String getSharedOn();

  public void setSharedOn(String sharedOn);

  /**
   * The size is a boxed Long, so it may be null; a text form is kept separately through
   * getDriveFileSize.
   */
  public Long getFileSize();

  public void setFileSize(Long fileSize);

  public String getId();

  public void setId(String id);

  public String getIpaddress();

  public void setIpaddress(String ipaddress);

  public String getDriveFieldId();

  public void setDriveFieldId(String driveFieldId);

  public String getDriveFileID();

  public void setDriveFileID(String driveFileID);

  public String getDriveModelID();

  public void setDriveModelID(String driveModelID);

  public String getDriveAccessToken();

  public void setDriveAccessToken(String driveAccessToken);

  public String getDriveRequestToken();

  public void setDriveRequestToken(String driveRequestToken);

  public String getDrivePasswdMD5();

  public void setDrivePasswdMD5(String drivePasswdMD5);

  public String getDriveDriveType();

  public void setDriveDriveType(String driveDriveType);

  public String getDriveUsername();

  public void setDriveUsername(String driveUsername);

  public String getCreatedBy();

  public void setCreatedBy(String createdBy);

  public String getDriveOwnermMailID();

  public void setDriveOwnermMailID(String driveOwnermMailID);

  public String getModifiedBy();

  public void setModifiedBy(String modifiedBy);

  public String getModifiedTmstmp();

  public void setModifiedTmstmp(String modifiedTmstmp);

  public String getDriveMailTo();

  public void setDriveMailTo(String driveMailTo);

  public String getDriveMailFrom();

  public void setDriveMailFrom(String driveMailFrom);

  public String getDriveNameTo();

  public void setDriveNameTo(String driveNameTo);

  public String getDriveNameFrom();

  public void setDriveNameFrom(String driveNameFrom);

  public String getDriveMessage();

  public void setDriveMessage(String driveMessage);

  public String getDriveIpaddress();

  public void setDriveIpaddress(String driveIpaddress);

  public String getDriveFile();

  public void setDriveFile(String driveFile);

  public String getFileType();

  public void setFileType(String fileType);

  public String getDriveContentFileName();

  public void setDriveContentFileName(String driveContentFileName);

  public String getDriveFileName();

  public void setDriveFileName(String driveFileName);

  public String getDriveFileSize();

  public void setDriveFileSize(String driveFileSize);

  /**
   * The secure flag exists in two forms, this String one and the boolean isDriveSecure below, and
   * each has its own setter.
   */
  public String getIsDriveSecure();

  public void setIsDriveSecure(String isDriveSecure);

  public int getTotalCount();

  public void setTotalCount(int totalCount);

  public int getPendingCount();

  public void setPendingCount(int pendingCount);

  public boolean isDriveSecure();

  public void setDriveSecure(boolean driveSecure);

  /**
   * Print permission is held as a String rather than a boolean.
   */
  public String getIsPrint();

  public void setIsPrint(String isPrint);

  public String getThumbnailURL();

  public void setThumbnailURL(String thumbnailURL) ;

  public boolean isZip();

  public void setZip(boolean isZip);

  /**
   * A boxed Boolean, so null is possible beside true and false.
   */
  public Boolean getIsFolder();

  public void setIsFolder(Boolean isFolder);

}
