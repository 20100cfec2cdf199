/*
 * Mutable holder that FontDatabase fills from one Font row, omitting SortNum and CreateDate.
 */
package com.belvoro.model;

public class FontRecord {
	public Integer id;
	public String fontName;
	public String fileName;
	public String shopLink;
	public String imagePath;
	public Integer addOn;
	public String mainDingbat;
	public String uPlusLink;
	public String tStoreLink;
	public String lgSmartLink;
}
