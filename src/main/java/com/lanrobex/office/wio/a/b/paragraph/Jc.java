/*
 * Reads the val attribute of a jc element and, if the parent listener is still reachable, passes
 * it the matching alignment code.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Maps the paragraph justification value to an alignment code.
 */
public final class Jc extends ControlHandler {

	public interface JcListener {
		void setAlignment( IntProperty alignment );
	}
	
	public Jc(JcListener listener) {
		super("jc");
		// The listener is held weakly, so this handler does not keep its parent reachable.
		this.listener = new WeakReference<JcListener>(listener);
	}

	@Override
	public final void startElement(String name, Attributes att,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(name, att, handler);
		JcListener parent = listener.get();
		// If the parent has been garbage collected, the element is ignored.
		if (parent != null) {
			String val = getAttribute(att, "val", handler);
			
			// Matches are exact and case-sensitive: left gives 0, center 1, right 2, both 3 and
			// distribute 4. Any other value makes no setAlignment call.
			if (val.compareTo("left") == 0) {
				parent.setAlignment( IntProperty.valueOf( 0 ) );
			}
			if (val.compareTo("center") == 0) {
				parent.setAlignment( IntProperty.valueOf( 1 ) );
			}
			if (val.compareTo("right") == 0) {
				parent.setAlignment( IntProperty.valueOf( 2 ) );
			}
			if (val.compareTo("both") == 0) {
				parent.setAlignment( IntProperty.valueOf( 3 ) );
			}
			if (val.compareTo("distribute") == 0) {
				parent.setAlignment( IntProperty.valueOf( 4 ) );
			}
			
		}
	}
	
	protected WeakReference<JcListener> listener;
}
