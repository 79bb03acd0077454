/*
 * Checked exception for document list errors, with or without a message.
 */
package com.obvoria.core.test;

public class DocumentListException extends Exception {

    public DocumentListException() {
    }

    public DocumentListException(String msg) {
        super(msg);
    }

}
