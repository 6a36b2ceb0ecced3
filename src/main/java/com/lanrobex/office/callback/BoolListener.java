/*
 * Boolean toggle callback, with a shared NO_OP instance that ignores every toggle.
 */
package com.lanrobex.office.callback;

public interface BoolListener {

	public final BoolListener NO_OP = new BoolListener() {

		@Override
		public final void onToggle(boolean checked) {
			// no-op.
		}
	};

	void onToggle(boolean checked);

}
