/*
 * Property map whose class registers itself with PropertyNames when first loaded.
 */
package com.lanrobex.office.wio.docmodel.base;

public class SectionProperties extends PropertyMap {

	static {
		PropertyNames.registerClass(SectionProperties.class);
	}

}
