/*
 * Handles an element whose child and end-tag handling can be swapped while it is open.
 * setStartHandler and setEndHandler push the current handler onto a stack and install a new one.
 * The nested PopStartEndHandler and PopEndHandler restore the saved handlers when their expected
 * end tag arrives. handleChild forwards each child to the installed start handler. endElement
 * forwards end tags to the installed end handler while the end stack is not empty, and otherwise
 * closes this element the usual way.
 */
package com.lanrobex.office.ooxml;

import java.lang.ref.WeakReference;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BorderHandler extends TypedElement {
    protected StartHandler startHandler;
    protected EndHandler endHandler;
    protected Stack<EndHandler> endStack;
    protected Stack<StartHandler> startStack;

    public BorderHandler(String tagName) {
        super(tagName);
        startStack = new Stack<StartHandler>();
        endStack = new Stack<EndHandler>();
    }

    public final void setStartHandler(StartHandler handler) {
        // The previous handler is pushed even when it is still null on the first call, so a later
        // pop can restore exactly that state.
        startStack.push(startHandler);
        startHandler = handler;
    }

    public final void setEndHandler(EndHandler handler) {
        endStack.push(endHandler);
        endHandler = handler;
    }

    @Override
    public void handleChild(XmlDocumentHandler doc, String name, Attributes attributes) throws SAXException {
        // The constructor leaves startHandler unset, so setStartHandler must have been called
        // before any child arrives.
        startHandler.handleChild(doc, name, attributes);
    }

    public static final class PopStartEndHandler implements EndHandler {
        /**
         * A weak reference does not keep the owning handler reachable on its own.
         */
        WeakReference<BorderHandler> owner;
        protected String expectedName;

        public PopStartEndHandler(BorderHandler owner, String name) {
            this.owner = new WeakReference<BorderHandler>((BorderHandler) com.google.common.base.Preconditions.checkNotNull(owner));
            this.expectedName = name;
        }

        @Override
        public void endElement(XmlDocumentHandler doc, String name) throws SAXException {
            BorderHandler theOwner = owner.get();
            name = theOwner.getLocalName(name, doc);

            // Only the expected end tag, compared after its namespace prefix is stripped, may
            // close this state; any other name throws.
            if (expectedName.compareTo(name) != 0) {
                throw new UnexpectedElementException();
            }

            // Restores both handlers saved by a matching pair of setEndHandler and setStartHandler
            // calls, so both must have been pushed before this runs.
            theOwner.endHandler = theOwner.endStack.pop();
            theOwner.startHandler = theOwner.startStack.pop();
        }
    }

    public static final class PopEndHandler implements EndHandler {
        WeakReference<BorderHandler> owner;
        protected String expectedName;

        public PopEndHandler(BorderHandler owner, String name) {
            this.owner = new WeakReference<BorderHandler>((BorderHandler) com.google.common.base.Preconditions.checkNotNull(owner));
            this.expectedName = name;
        }

        @Override
        public void endElement(XmlDocumentHandler doc, String name) throws SAXException {
            BorderHandler theOwner = owner.get();
            name = theOwner.getLocalName(name, doc);

            if (expectedName.compareTo(name) != 0) {
                throw new UnexpectedElementException();
            }

            // Restores only the end handler, leaving the current start handler installed.
            theOwner.endHandler = theOwner.endStack.pop();
        }
    }

    @Override
    public final void endElement(XmlDocumentHandler doc, String name) throws SAXException {
        // With no saved end handler, the end tag closes this element itself through
        // ElementHandler.endElement.
        if (endStack.empty()) {
            super.endElement(doc, name);
        } else {
            endHandler.endElement(doc, name);
        }
    }
}
