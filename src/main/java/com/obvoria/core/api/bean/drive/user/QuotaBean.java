/*
 * Holds a drive's total, used and shared space as nullable Long values, and derives the space left
 * from them.
 */
package com.obvoria.core.api.bean.drive.user;

public class QuotaBean {
	private Long totalSpace;
	private Long spaceUsed;
	private Long sharedSpace;
	
	public Long getSharedSpace() {
		return sharedSpace;
	}
	public void setSharedSpace(Long sharedSpace) {
		this.sharedSpace = sharedSpace;
	}
	public Long getTotalSpace() {
		return totalSpace;
	}
	public void setTotalSpace(Long totalSpace) {
		this.totalSpace = totalSpace;
	}
	public Long getSpaceUsed() {
		return spaceUsed;
	}
	/**
	 * Both totals must be set, since unboxing null throws. For example, 1000 total and 400 used
	 * gives 600.
	 */
	public Long getSpaceLeft() {
		return totalSpace - spaceUsed; 
	}

	public void setSpaceUsed(Long spaceUsed) {
		this.spaceUsed = spaceUsed;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("totalSpace="+totalSpace+" | spaceUsed="+spaceUsed+" | sharedSpace="+sharedSpace);
		return sb.toString();
	}
}
