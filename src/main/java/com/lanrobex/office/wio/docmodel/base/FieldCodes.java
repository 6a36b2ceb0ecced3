/*
 * Property map registered with PropertyNames that also exposes three field-code string constants.
 */
package com.lanrobex.office.wio.docmodel.base;

public class FieldCodes extends PropertyMap {

	public static String HYPERLINK = "HYPERLINK";

	public static String TOC = "TOC";

	public static String SHAPE_MERGEFORMAT = "SHAPE  \\* MERGEFORMAT";

	static {
		PropertyNames.registerClass(FieldCodes.class);
	}

}
