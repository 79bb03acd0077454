/*
 * Subclasses ProgressIndicator without adding or overriding anything, so it behaves exactly like
 * it.
 */
package com.obvoria.core.bean;

import com.obvoria.core.application.driveservices.ProgressIndicator;

public class UIProgressIndicator extends ProgressIndicator {

}
