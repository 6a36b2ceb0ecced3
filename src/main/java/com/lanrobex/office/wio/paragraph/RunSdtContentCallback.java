/*
 * Defines the callback through which a run-level sdtContent handler returns its
 * BodyRevisionCollector.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.BodyRevisionCollector;

public interface RunSdtContentCallback {
	void accept(BodyRevisionCollector content);
}
