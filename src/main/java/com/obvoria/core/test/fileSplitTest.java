/*
 * Derives the file name, base name and extension of a fixed path; a name without a dot gets an
 * empty extension.
 */
package com.obvoria.core.test;

public class fileSplitTest 
{
	public static void main(String args[])
	{
		String tempFileName ="E:/test/Ambarsariya.mp4";
		int len = tempFileName.split("/").length;
		String fileNameOnly = tempFileName.split("/")[len-1];
		int dot = fileNameOnly.lastIndexOf('.');
		String base = (dot == -1) ? fileNameOnly : fileNameOnly.substring(0, dot);
		// Adding 1 to dot leaves the dot out of the extension.
		String extension = (dot == -1) ? "" : fileNameOnly.substring(dot+1);
	}
}
