package com.lanrobex.office.ooxml;

import com.google.common.base.Preconditions;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * An element handler for a sequence of tags. Rules are matched in order; a required
 * rule that is passed over raises an {@link UnexpectedElementException}.
 * </p>
 */

public class SequenceElement extends RuleSetElement
{
    public SequenceElement(int nsId, String elemName)
    {
        super(nsId, elemName);
    }
    
    public SequenceElement(String elemName) {
    	super(elemName);
    }
    
	/**
	 * Called when no remaining rule matches the child element; skips it by default.
	 */
	protected void onUnmatched(XmlDocumentHandler handler) throws UnexpectedElementException {
		handler.enterSkipMode();
	}

	@Override
	public void handleChild(XmlDocumentHandler handler, String localName, Attributes attrs) throws SAXException {
		Preconditions.checkNotNull(rules);
		for (int i = ruleIndex; i < rules.length; ++i) {
			ElementRule rule = rules[i];
			// Resolve the actual element handler
			ElementHandler[] elem = new ElementHandler[1];
			if (rule.matches(localName, handler, elem)) {
				// Moves past the matched rule, so each rule matches at most one child; repeated
				// tags need separate rules.
				ruleIndex = i + 1;
				if (elem[0] != null) {
					elem[0].startElement(localName, attrs, handler);
					handler.pushElement(elem[0]);
				} else {
					// nothing to handle here, skip the element
					handler.enterSkipMode();
				}
				return;
			} else if (rule.required) {
				// a required element is missing
				throw new UnexpectedElementException();
			}
		}
		// Subclasses can override this to reject unknown children instead of skipping them.
		onUnmatched(handler);
	}
}
