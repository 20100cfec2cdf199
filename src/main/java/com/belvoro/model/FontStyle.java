package com.belvoro.model;

import java.util.List;

/**
 * One theme entry. Type 1 uses fontColor and bgColor, type 2 uses bgColor and layerColors; colors
 * are kept as strings such as "0xff000000".
 */
public class FontStyle {
	public String name;
	public int type;	// 1: font and background color, 2: layered colors
	public int layerCount;
	public int fontCount;
	public String fontColor;
	public String bgColor;
	/**
	 * Holds color strings. It may have fewer entries than layerCount, because missing layer
	 * elements are skipped when parsing.
	 */
	public List layerColors;
}
