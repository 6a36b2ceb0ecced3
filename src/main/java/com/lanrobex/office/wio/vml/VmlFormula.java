/*
 * Handles one VML f element. startElement copies its eqn attribute into a fresh ElementHolder
 * named "f" and passes that holder straight to the FormulaListener.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.ElementHolder;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class VmlFormula extends ControlHandler
{
    protected FormulaListener listener;
    public ElementHolder formula;
    
    public VmlFormula(final FormulaListener listener) {
        super(-5, "f");
        if (listener != null) {
            this.listener = listener;
        }
        (this.formula = new ElementHolder()).setName("f");
    }
    
    @Override
    public final void startElement(final String s, final Attributes attributes, final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        super.startElement(s, attributes, xmlDocumentHandler);
        final String eqn = attributes.getValue("eqn");
        if (eqn != null) {
            this.formula.equation = eqn;
        }
        // Delivery happens at the start tag rather than in a finish step, so the listener gets the
        // holder as soon as the element opens. An f element without eqn is still delivered.
        this.listener.accept(this.formula);
    }
    
    public interface FormulaListener
    {
        void accept(final ElementHolder p0);
    }
}
