package com.obvoria.core.api.exception;

/**
 * Error of a drive service call. Built from a cause, the message is the cause's text, so callers
 * can match on it ("404", "File not found:").
 */
public class SBException extends Exception {

	private static final long serialVersionUID = -1739120948312906164L;

	public SBException(String message) {
		super(message);
	}

	public SBException(Throwable cause) {
		super(cause);
	}
}
