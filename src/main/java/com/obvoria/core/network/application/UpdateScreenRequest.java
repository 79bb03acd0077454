/*
 * Serializable holder for one user's window width and height, with no checks or logic.
 */
package com.obvoria.core.network.application;

import java.io.Serializable;

/**
 * The size of the user's window, kept by the server.
 */
public class UpdateScreenRequest implements Serializable {

	private static final long serialVersionUID = 3679338830419405211L;

	private String emailId;
	/**
	 * Integer rather than int, so an unset size is null and unboxing it throws
	 * NullPointerException.
	 */
	private Integer width;
	private Integer height;

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}
}
