package com.obvoria.core.utils;

import java.io.Serializable;

/**
 * The attachment of an EmailBean sent to the server's mail servlet. No caller attaches one yet
 * (the field stays null), so it carries nothing of its own.
 */
public class EmailAttachment implements Serializable {

	private static final long serialVersionUID = 3467095412983625771L;

}
