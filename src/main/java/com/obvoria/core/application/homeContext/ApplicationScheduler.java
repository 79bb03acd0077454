/*
 * Declares an empty public class with no fields or methods.
 */
package com.obvoria.core.application.homeContext;

public class ApplicationScheduler {
}
