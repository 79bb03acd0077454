package com.obvoria.core.client.oAuth;

/**
 * This is a plain holder; the setters never check that spaceUsed plus spaceLeft equals totalSpace.
 */
public class Quota implements IQuota {

	/**
	 * Every field stays null until it is set, so the getters can return null.
	 */
	private Long totalSpace;
	private Long spaceLeft;
	private Long spaceUsed;
	private String userName;

	/**
	 * @return the userName
	 */
	@Override
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	@Override
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the totalSpace
	 */
	@Override
	public Long getTotalSpace() {
		return totalSpace;
	}

	/**
	 * @param totalSpace
	 *            the totalSpace to set
	 */
	@Override
	public void setTotalSpace(Long totalSpace) {
		this.totalSpace = totalSpace;
	}

	/**
	 * @return the spaceLeft
	 */
	@Override
	public Long getSpaceLeft() {
		return spaceLeft;
	}

	/**
	 * @param spaceLeft
	 *            the spaceLeft to set
	 */
	@Override
	public void setSpaceLeft(Long spaceLeft) {
		this.spaceLeft = spaceLeft;
	}

	/**
	 * @return the spaceUsed
	 */
	@Override
	public Long getSpaceUsed() {
		return spaceUsed;
	}

	/**
	 * @param spaceUsed
	 *            the spaceUsed to set
	 */
	@Override
	public void setSpaceUsed(Long spaceUsed) {
		this.spaceUsed = spaceUsed;
	}

}
