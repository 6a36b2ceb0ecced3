/*
 * Base for properties whose value is the run's property object under the id that a subclass
 * returns, so span boundaries follow changes to that object.
 */
package com.lanrobex.office.word.loader.spans;

import com.lanrobex.office.wio.docmodel.IndexedCollection;
import com.lanrobex.office.wio.docmodel.base.BaseRunProperties;
import com.lanrobex.office.wio.docmodel.base.ParagraphProps;

abstract class IdSpanProperty extends AbstractSpanProperty {
	protected abstract int getAttributeId();
	@Override
	protected final Object computeValue(ParagraphProps para, BaseRunProperties props, IndexedCollection collection) {
		return props.getProperty(getAttributeId());
	}
}
