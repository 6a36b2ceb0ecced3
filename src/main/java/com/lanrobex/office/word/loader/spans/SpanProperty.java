/*
 * Contract for one formatting property tracked across runs: update is called once for the first
 * run, replaceSpan at each later run start, and createSpan once after the last; the IntBox
 * receives the finished span's start offset.
 */
package com.lanrobex.office.word.loader.spans;

import com.lanrobex.office.boxes.IntBox;
import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.IndexedCollection;
import com.lanrobex.office.wio.docmodel.base.BaseRunProperties;
import com.lanrobex.office.wio.docmodel.base.ParagraphProps;

interface SpanProperty {
	void update(ParagraphProps para, BaseRunProperties props, IndexedCollection collection, int offset);
	Object createSpan(DocumentContent content, IntBox startOffsetResult);
	Object replaceSpan(ParagraphProps para, BaseRunProperties props, IndexedCollection collection, int offset, IntBox startOffsetResult);
}
