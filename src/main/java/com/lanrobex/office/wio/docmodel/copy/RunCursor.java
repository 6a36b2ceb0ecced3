/*
 * Writes paragraph text into a RunList while cutting it into runs. Each indexOf call closes the
 * open run with its properties and opens a new run at the current text end, and release discards a
 * trailing run that received no text.
 */
package com.lanrobex.office.wio.docmodel.copy;

import com.lanrobex.office.wio.docmodel.ParagraphWriter;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;

public final class RunCursor extends ParagraphBuilder implements ParagraphWriter {
	RunList runList;

	RunCursor(RunList runs) {
		super(runs);
		this.runList = runs;
		this.indexOf((BasePropertySet) null);
	}

	// Stores the properties on the last run and starts a new run at the current text end.
	@Override
	public final int indexOf(BasePropertySet props) {
		int lastIndex = this.runList.runs.size() - 1;
		if (lastIndex >= 0 && props != null) {
			RunList.Run last = this.runList.runs.get(lastIndex);
			last.props = props;
		}
		RunList.Run current = new RunList.Run();
		current.start = this.runList.text.size();
		this.runList.runs.add(current);
		// Returns the closed run's index, or -1 when no run existed yet.
		return lastIndex;
	}

	@Override
	public final void release() {
		super.release();
		int lastIndex = this.runList.runs.size() - 1;
		RunList.Run last = this.runList.runs.get(lastIndex);
		if (last.start == this.runList.text.size()) {
			this.runList.runs.remove(lastIndex);
		}
	}
}
