package com.lanrobex.office.theme;

public final class DrawingNames
{
	/**
	 * Element and attribute names as bytes in the platform default charset, for matching raw tag
	 * names without building strings.
	 */
	public static final byte[] extName = new String("ext").getBytes();

	public static final byte[] inlineName = new String("inline").getBytes();
	public static final byte[] extentName = new String("extent").getBytes();
	public static final byte[] cxName = new String("cx").getBytes();
	public static final byte[] cyName = new String("cy").getBytes();
	public static final byte[] docPrName = new String("docPr").getBytes();
	public static final byte[] picName = new String("pic").getBytes();

	public static final Object normAutofitName = "normAutofit";
}
