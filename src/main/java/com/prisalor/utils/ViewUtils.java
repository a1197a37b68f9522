package com.prisalor.utils;

/**
 * AARRGGBB hex colours, without #
 */
public class ViewUtils {

	public static int getColor(String color) {
		// Parsed as a long so values above 7FFFFFFF fit. The cast keeps the low 32 bits, so
		// "FF000000" gives -16777216.
		return (int) Long.parseLong(color, 16);
	}
}
