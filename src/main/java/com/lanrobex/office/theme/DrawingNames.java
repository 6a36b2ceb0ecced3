/*
 * Element and attribute names used in drawing parsing, held as byte arrays from getBytes, which
 * encodes with the platform default charset.
 */
package com.lanrobex.office.theme;

public final class DrawingNames
{
	public static final byte[] extName = "ext".getBytes();

	public static final byte[] inlineName = "inline".getBytes();
	public static final byte[] extentName = "extent".getBytes();
	public static final byte[] cxName = "cx".getBytes();
	public static final byte[] cyName = "cy".getBytes();
	public static final byte[] docPrName = "docPr".getBytes();
	public static final byte[] picName = "pic".getBytes();

	public static final Object normAutofitName = "normAutofit";
}
