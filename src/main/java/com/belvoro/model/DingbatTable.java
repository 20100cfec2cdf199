/*
 * Holds ten consecutive private-use characters, U+E0A0 to U+E0A9, as strings.
 */
package com.belvoro.model;

public class DingbatTable {
	public static String[] glyphs = new String[] { "\uE0A0", "\uE0A1", "\uE0A2", "\uE0A3",
           									 	  "\uE0A4", "\uE0A5", "\uE0A6", "\uE0A7",
           									 	  "\uE0A8", "\uE0A9" };
}
