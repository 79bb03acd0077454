/*
 * Holds one process-wide set of values in static fields, read and written through static
 * accessors. The values are a frame position and size, resize sizes, a maximum size and an
 * operator string. Each number starts at 0 and the operator at null.
 */
package com.obvoria.core.gui;

public class SBFrame {

	/**
	 * Fields are boxed and unguarded: a setter given null stores it, and unboxing that value to
	 * int throws NullPointerException; no accessor synchronizes.
	 */
	private static Integer x = 0;
	private static Integer y = 0;
	private static Integer width = 0;
	private static Integer height = 0;
	private static Integer resizeWidth = 0;
	private static Integer resizeHeight = 0;
	private static String operator;
	private static Integer maxSize = 0;

	public static Integer getMaxSize() {
		return maxSize;
	}

	public static void setMaxSize(Integer maxSize) {
		SBFrame.maxSize = maxSize;
	}

	public static String getOperator() {
		return operator;
	}

	public static void setOperator(String operator) {
		SBFrame.operator = operator;
	}

	public static Integer getResizeWidth() {
		return resizeWidth;
	}

	public static void setResizeWidth(Integer resizeWidth) {
		SBFrame.resizeWidth = resizeWidth;
	}

	public static Integer getResizeHeight() {
		return resizeHeight;
	}

	public static void setResizeHeight(Integer resizeHeight) {
		SBFrame.resizeHeight = resizeHeight;
	}

	public static Integer getX() {
		return x;
	}

	public static void setX(Integer x) {
		SBFrame.x = x;
	}

	public static Integer getY() {
		return y;
	}

	public static void setY(Integer y) {
		SBFrame.y = y;
	}

	public static Integer getWidth() {
		return width;
	}

	public static void setWidth(Integer width) {
		SBFrame.width = width;
	}

	public static Integer getHeight() {
		return height;
	}

	public static void setHeight(Integer height) {
		SBFrame.height = height;
	}

}
