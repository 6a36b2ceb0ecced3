/*
 * Property map whose class registers itself with PropertyNames when first loaded.
 */
package com.lanrobex.office.wio.docmodel.base;

public class ParagraphProperties extends PropertyMap {

	static {
		PropertyNames.registerClass(ParagraphProperties.class);
	}	
	
}
