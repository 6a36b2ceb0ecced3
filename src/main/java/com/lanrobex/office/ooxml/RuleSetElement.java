package com.lanrobex.office.ooxml;

import com.google.common.base.Preconditions;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * Base class for elements whose children are matched against a list of rules.
 * A child that matches no rule is skipped.
 * </p>
 */

public abstract class RuleSetElement extends ContentElement
{
    protected ElementRule[] rules;
	/**
	 * Index of the last matched rule. Matching goes forward from here, so a child can never match
	 * a rule that comes before an earlier match.
	 */
	protected int ruleIndex;

    public RuleSetElement(String localName)
    {
        super(localName);
    }
    
    public RuleSetElement(int nsId, String localName) {
    	super(nsId, localName);
    }

    /**
     * <p>
     * Called when the element is started; matching starts again at the first rule.
     * </p>
     * 
     * @param localName - (IN) The tag name.
     * @param attrs - (IN) Tag attributes.
     * @param handler - (IN) The document handler.
     * @throws UnexpectedElementException - Thrown when we cannot process the
     *             element.
     */

    @Override
    public void startElement(String localName, Attributes attrs, XmlDocumentHandler handler) throws UnexpectedElementException
    {
        super.startElement(localName, attrs, handler);
		// Starts again at rule 0, so a reused handler does not carry over the position from an
		// earlier element.
		ruleIndex = 0;
    }

	@Override
	public void handleChild(XmlDocumentHandler handler, String localName, org.xml.sax.Attributes attrs) 
			throws SAXException {
		Preconditions.checkNotNull(rules);
		for (int i = ruleIndex; i < rules.length; ++i) {
			ElementRule rule = rules[i];
			// Resolve the actual element handler
			ElementHandler[] elem = new ElementHandler[1];
			if (rule.matches(localName, handler, elem)) {
				// Stays at i, not i + 1, so the same rule can match repeated siblings.
				ruleIndex = i;
				if (elem[0] != null) {
					elem[0].startElement(localName, attrs, handler);
					handler.pushElement(elem[0]);
				} else {
					// nothing to handle here, skip the element
					handler.enterSkipMode();
				}
				return;
			}
		}
		// no rule matched: skip the element
		handler.enterSkipMode();
	}
}
