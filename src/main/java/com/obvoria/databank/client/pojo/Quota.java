package com.obvoria.databank.client.pojo;

public class Quota {

	private Long totalSpace;
	private Long spaceLeft;
	private Long spaceUsed;
	private String userName;
	
	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * @return the totalSpace
	 */
	public Long getTotalSpace() {
		return totalSpace;
	}
	/**
	 * @param totalSpace the totalSpace to set
	 */
	public void setTotalSpace(Long totalSpace) {
		this.totalSpace = totalSpace;
	}
	/**
	 * @return the spaceLeft
	 */
	public Long getSpaceLeft() {
		return spaceLeft;
	}
	/**
	 * @param spaceLeft the spaceLeft to set
	 */
	public void setSpaceLeft(Long spaceLeft) {
		this.spaceLeft = spaceLeft;
	}
	/**
	 * @return the spaceUsed
	 */
	public Long getSpaceUsed() {
		return spaceUsed;
	}
	/**
	 * @param spaceUsed the spaceUsed to set
	 */
	public void setSpaceUsed(Long spaceUsed) {
		this.spaceUsed = spaceUsed;
	}
	
	
	
	

}
