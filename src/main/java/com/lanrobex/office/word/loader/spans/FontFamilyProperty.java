/*
 * Turns attribute 100 into a TypefaceSpan whose family name is looked up by index in the content's
 * structure.
 */
package com.lanrobex.office.word.loader.spans;

import android.text.style.TypefaceSpan;

import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

// Font family
final class FontFamilyProperty extends IdSpanProperty {
	@Override
	protected final Object buildSpan(Object cachedValue, DocumentContent content) {
		IntProperty fontIdProp = (IntProperty)cachedValue;
		// When called from replaceSpan, the content here is the paragraph's section.
		return new TypefaceSpan(content.structure().nameAt(fontIdProp.getValue()));
	}
	@Override
	protected final int getAttributeId() {
		return 100;
	}
}
