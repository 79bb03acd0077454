/*
 * Declares a mutable quota record: a user name plus total, remaining and used space as nullable
 * Longs.
 */
package com.obvoria.core.client.oAuth;

public interface IQuota  {
	String getUserName();

	void setUserName(String userName);

	Long getTotalSpace();

	void setTotalSpace(Long totalSpace);

	Long getSpaceLeft();

	void setSpaceLeft(Long spaceLeft);

	Long getSpaceUsed();

	void setSpaceUsed(Long spaceUsed);
}
