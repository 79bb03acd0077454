/*
 * Fixed width and height pairs for Mac and Windows; both heights are 620.
 */
package com.obvoria.core.constants;

public class ScreenSize {
	
	/**
	 * The sizes are boxed Integers, and 620 or more falls outside Integer's small-value cache, so
	 * compare them with equals.
	 */
	public static final Integer MAC_WIDTH = 750;
	public static final Integer MAC_HEIGHT = 620;
	
	public static final Integer WIN_HEIGHT = 620;
	public static final Integer WIN_WIDTH = 690;

}
