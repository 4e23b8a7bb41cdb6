/*
 * Shared static state: a width and height, both starting at 1024, and a list of strings.
 */
package com.dorrorel.mcdic;

import java.util.ArrayList;

public class CommonArea {
	public static int width = 1024;
	public static int height = 1024;
	
	public static ArrayList<String> lineList = new ArrayList<String>();

	
}
