/*
 * Holds one named XML attribute whose value is set through addValue. The input is cut at each '&'
 * by split, each piece is trimmed, and the pieces are rejoined with the escaped entity between
 * them.
 */
package app.xml;

import java.util.Vector;

public class Attribute {

	private String name = null;
	/**
	 * Stays null until addValue runs, and each later call overwrites it.
	 */
	private String value = null;
	
	public Attribute(String name) {
		this.name = name;
	}
	
	/**
	 * Each '&' becomes "&amp;" and every piece is trimmed, so "a & b" is stored as "a&amp;b". A
	 * null value throws.
	 */
	public Attribute addValue(String value) {
		String[] valuesList;
		int count, index;
		
		valuesList = split(value, "&");
		count = valuesList.length;
		
		this.value = valuesList[0].trim();
		for (index = 1; index < count; index++) {
			this.value += "&amp;" + valuesList[index].trim();
		}

		return this;
	}
	
	public String getName() {
		return this.name;
	}
	
	/**
	 * Cuts source at each occurrence of delim from left to right and keeps empty pieces: "a&&b"
	 * gives "a", "" and "b", and "a&" gives "a" and "". The text after the last match is always
	 * added, so the array is never empty.
	 */
	public String[] split(String source, String delim) {
        int index;
        String[] results;
        Vector pieces;

        results = null;
        pieces = new Vector();
        index = source.indexOf(delim);
        while (index >= 0) {
                pieces.addElement(source.substring(0, index));
                source = source.substring(index + delim.length());
                index = source.indexOf(delim);
        }
        pieces.addElement(source);

        results = new String[pieces.size()];
        if (pieces.size() > 0) {
	        for (index = 0; index < pieces.size(); index++)
	                results[index] = (String) pieces.elementAt(index);
	        return results;
        } else {
        	return results;
        }
	}
}
