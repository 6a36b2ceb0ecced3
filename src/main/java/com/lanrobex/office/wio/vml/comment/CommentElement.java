/*
 * Reports each iscomment element start to the listener with a single ListNode named iscomment,
 * created in the constructor and reused for every element. No attributes are read, so the listener
 * learns only that the element occurred.
 */
package com.lanrobex.office.wio.vml.comment;

import com.lanrobex.office.model.line.reference.ListNode;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class CommentElement extends ControlHandler {
    public interface CommentListener {
        public void accept(ListNode list);
    }

    protected CommentListener listener;

    public ListNode comment;

    public CommentElement(CommentListener listener) {
        super(-9, "iscomment");
        if (listener != null) {
            this.listener = listener;
        }
        comment = new ListNode();
        comment.setName("iscomment");
    }

    @Override
    public final void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {

        super.startElement(uri, attributes, handler);

        listener.accept(comment);
    }
}
