/*
 * Finds the field entry that supplies a run's hyperlink and turns it into a URLSpan. Both methods
 * share the parser field, so buildSpan parses the cached entry again before it reads the command.
 */
package com.lanrobex.office.word.loader.spans;

import android.text.style.URLSpan;

import com.lanrobex.office.wio.util.FieldCodeParser;
import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.IndexedCollection;
import com.lanrobex.office.wio.docmodel.base.BaseRunProperties;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.ParagraphProps;

final class LinkProperty extends AbstractSpanProperty {

	private FieldCodeParser urlResolver = new FieldCodeParser();
	
	@Override
	protected final Object computeValue(ParagraphProps para, BaseRunProperties props, IndexedCollection collection) {
		if (collection != null) {
			int n = collection.size();
			BasePropertySet cachedProps = (BasePropertySet) cachedValue;
			// The entry chosen before is kept while it is still present with isSet false, and the
			// same object is returned, so replaceSpan sees identity and extends the link span.
			if (cachedProps != null) {
				while (n > 0) {
					n--;
					if (!collection.isSet(n) && collection.get(n) == cachedProps) {
						return cachedProps;
					}
				}
			}
			n = collection.size();
			// Otherwise the highest index whose entry parses with valueEnd above 0 wins, and null
			// is returned if none does.
			while (n > 0) {
				n--;
				if (!collection.isSet(n)) {
					cachedProps = collection.get(n);
					urlResolver.parse(cachedProps);
					if(urlResolver.valueEnd > 0){
						return cachedProps;
					}
				}
			}
		}
		return null;
	}

	@Override
	protected final Object buildSpan(Object cachedValue, DocumentContent content) {
		if (cachedValue != null) {
			urlResolver.parse((BasePropertySet) cachedValue);
		}
		String url = urlResolver.getCommand();
		if (url != null) {
			return new URLSpan(url);
		} else {
			return new URLSpan("http://");
		}
	}

}
