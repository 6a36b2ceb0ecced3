package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.ControlHandler;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * <b>cnfStyle (Paragraph Conditional Formatting)</b>
 * <ul>
 * <li>This XML section specifies the conditional formatting which is to be
 * applied to this entire paragraph, based on the set of conditional display
 * types which are specified on the parent paragraph's associated paragraph
 * style.</li>
 * <li>For example, if this paragraph is in a table and therefore inherits a
 * table style, this indicates if certain aspects of that table style's
 * conditional formatting should be applied to the specified paragraph. The set
 * of conditional formats for which this paragraph's conditional formatting
 * is to be displayed are specified based on a set of boolean values which
 * are to be specified as below.</li>
 * <li>When the cnfStyle element is omitted from a table row, this specifically
 * specifies that all of the currently applied conditional formatting should
 * not be applied for that paragraph</li>
 * </ul>
 * 
 */
public final class CnfStyle extends ControlHandler {
	
	/**
	 * Interface to communicate with parent element
	 *
	 */
	public interface CnfStyleListener {
		/**
		 * Receives the twelve flags packed into an int, with the first character of the value in
		 * bit 11.
		 */
		void setStyleBits(int bits);
	}
	
	/**
	 * A null listener leaves the reference unset, so a later onStart would fail when it reports
	 * the bits.
	 */
	public CnfStyle(CnfStyleListener listener) {
		super("cnfStyle");
		if (listener != null) {
			this.listener = new WeakReference<CnfStyleListener>(listener);
		}
	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.finish(handler);
	}
	
	@Override
	public final void startElement(String name, Attributes att,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(name, att, handler);
		String styleBits = getAttribute(att, "val", handler);
		// A missing or empty value reports 0, meaning no conditional formats apply.
		if (styleBits == null || styleBits.length() == 0) {
			listener.get().setStyleBits(0);
		}
		else if (styleBits.length() == 12) {
			int bitmask = 0;
			// Each step shifts left before setting the new bit, so earlier characters end up in
			// higher bits. For example, "100000000001" gives 0x801, which is 2049.
			for (int i=0; i!=12; ++i) {
				bitmask = bitmask << 1;
				// Any character other than '1' counts as a zero bit.
				if (styleBits.charAt(i) == '1') {
					// LSB is 1
					bitmask = bitmask | 0x1;
				}
			}
			listener.get().setStyleBits(bitmask);
		}
	}
	
	
	protected WeakReference<CnfStyleListener> listener;
}
