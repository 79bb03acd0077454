/*
 * Enumerates three scope constants: Request, Session and Application, with no behaviour attached.
 */
package com.obvoria.core.client.oAuth;

public enum AccessScope {

	Request, Session, Application
}
