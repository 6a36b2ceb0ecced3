/*
 * Sequence element that throws UnexpectedElementException whenever onUnmatched is called, instead
 * of tolerating unmatched content.
 */
package com.lanrobex.office.ooxml;

public class FailingSequenceElement extends SequenceElement {

    public FailingSequenceElement(int namespaceID, String tagName) {
        super(-1002, tagName);
    }

    @Override
    protected final void onUnmatched(XmlDocumentHandler doc) throws UnexpectedElementException {
        throw new UnexpectedElementException();
    }
}
