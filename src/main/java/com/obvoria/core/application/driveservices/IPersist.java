/*
 * Serializable object that can write itself to a given file path.
 */
package com.obvoria.core.application.driveservices;

import java.io.Serializable;

public interface IPersist extends Serializable {
	public void save(String filePath) throws Exception;
}
