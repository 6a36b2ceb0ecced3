/*
 * Gathers the f children of a VML formulas element into one ListContainer. Each f gets a
 * VmlFormula handler that reports back here, and finish passes the completed list to the
 * FormulasListener.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.ElementHolder;
import com.lanrobex.office.drawing.line.ListContainer;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class VmlFormulas extends TypedElement implements
		VmlFormula.FormulaListener {
    protected FormulasListener listener;
    public ListContainer formulas;
    
    public VmlFormulas(final FormulasListener listener) {
        super(-5, "formulas");
        if (listener != null) {
            this.listener = listener;
        }
        (this.formulas = new ListContainer()).setName("formulas");
    }
    
    @Override
    protected final void finish(final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        super.finish(xmlDocumentHandler);
        this.listener.accept(this.formulas);
    }
    
    @Override
    public final void handleChild(final XmlDocumentHandler xmlDocumentHandler, final String s, final Attributes attributes) throws SAXException {
        if (getLocalName(s, xmlDocumentHandler.findNamespaceById(-5)).compareTo("f") == 0) {
            this.startChild(new VmlFormula(this), xmlDocumentHandler, s, attributes);
        }
        else {
            xmlDocumentHandler.enterSkipMode();
        }
    }
    
    @Override
    public final void accept(final ElementHolder elementHolder) {
        // The holder is appended as reported, and an f element without an equation still gets an
        // entry.
        this.formulas.addChild(elementHolder);
    }
    
    public interface FormulasListener
    {
        void accept(final ListContainer p0);
    }
}
