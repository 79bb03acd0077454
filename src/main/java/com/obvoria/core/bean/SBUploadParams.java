/*
 * Mutable holder of one upload's options, implementing ISBUploadParams with getters and setters
 * that store and return values as given, without checks. The secure, directory and print flags
 * start false, and each object field stays null until set.
 */
package com.obvoria.core.bean;

import java.util.List;

/**
 * Options for one upload.
 */
public class SBUploadParams implements ISBUploadParams {

	private static final long serialVersionUID = -4389128761406080249L;

	private boolean secure;
	private String filePath;
	private boolean directory;
	private String note;
	private String password;
	private String to;
	private boolean print;
	private String printAddress;
	/**
	 * Boxed, so null stands for a size never given, apart from a size of 0.
	 */
	private Long fileSize;
	/**
	 * The setter keeps the caller's list itself, not a copy, so later changes to that list show
	 * through getSelectedFileNames.
	 */
	private List<String> selectedFileNames;

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean isDirectory() {
		return directory;
	}

	public void setDirectory(boolean directory) {
		this.directory = directory;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public boolean isPrint() {
		return print;
	}

	public void setPrint(boolean print) {
		this.print = print;
	}

	public String getPrintAddress() {
		return printAddress;
	}

	public void setPrintAddress(String printAddress) {
		this.printAddress = printAddress;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public List<String> getSelectedFileNames() {
		return selectedFileNames;
	}

	public void setSelectedFileNames(List<String> selectedFileNames) {
		this.selectedFileNames = selectedFileNames;
	}
}
