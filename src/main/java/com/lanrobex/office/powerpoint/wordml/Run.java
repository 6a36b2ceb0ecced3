/*
 * Builds the in-memory form of a text run. readAttributes keeps three optional revision-id
 * attributes as bytes, and createChild maps each child element name to a new node and returns it.
 * Only rPr is stored in a single field. Every other kind of child is appended to its own list, so
 * repeats of one kind keep their call order. The order between kinds, such as a t before a br, is
 * not recorded, because each kind goes to a separate list. Any name outside the chain throws
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Run extends XmlElementNode {
    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {
        String val;
        // Each rsid attribute is optional and stays null when absent.
        val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRPr");
        // getBytes encodes the attribute text with the platform default charset, so the field
        // holds those text bytes, not a number parsed from them.
        if (val != null)
            this.rsidRPr = new String(val).getBytes();
        val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidDel");
        if (val != null)
            this.rsidDel = new String(val).getBytes();
        val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidR");
        if (val != null)
            this.rsidR = new String(val).getBytes();
    }

    @Override
    public final XmlElementNode createChild(String name) {
        XmlElementNode child;
        // A second rPr replaces the first, unlike every other child, which is appended.
        if ("rPr".equals(name)) {
            rPr = new RunProperties();
            child = rPr;
        } else if ("br".equals(name)) {
            // child is declared as XmlElementNode so one return serves every branch. Each cast
            // matches the type constructed on the line before it.
            child = new Break();
            breaks.add((Break) child);
        } else if ("t".equals(name)) {
            child = new TextValue();
            texts.add((TextValue) child);
        } else if ("delText".equals(name)) {
            child = new TextValue();
            delTexts.add((TextValue) child);
        } else if ("instrText".equals(name)) {
            child = new TextValue();
            instrTexts.add((TextValue) child);
        } else if ("delInstrText".equals(name)) {
            child = new TextValue();
            delInstrTexts.add((TextValue) child);
        } else if ("noBreakHyphen".equals(name)) {
            child = new Empty();
            noBreakHyphens.add((Empty) child);
        } else if ("softHyphen".equals(name)) {
            child = new Empty();
            softHyphens.add((Empty) child);
        } else if ("dayShort".equals(name)) {
            child = new Empty();
            dayShorts.add((Empty) child);
        } else if ("monthShort".equals(name)) {
            child = new Empty();
            monthShorts.add((Empty) child);
        } else if ("yearShort".equals(name)) {
            child = new Empty();
            yearShorts.add((Empty) child);
        } else if ("dayLong".equals(name)) {
            child = new Empty();
            dayLongs.add((Empty) child);
        } else if ("monthLong".equals(name)) {
            child = new Empty();
            monthLongs.add((Empty) child);
        } else if ("yearLong".equals(name)) {
            child = new Empty();
            yearLongs.add((Empty) child);
        } else if ("annotationRef".equals(name)) {
            child = new Empty();
            annotationRefs.add((Empty) child);
        } else if ("footnoteRef".equals(name)) {
            child = new Empty();
            footnoteRefs.add((Empty) child);
        } else if ("endnoteRef".equals(name)) {
            child = new Empty();
            endnoteRefs.add((Empty) child);
        } else if ("separator".equals(name)) {
            child = new Empty();
            separators.add((Empty) child);
        } else if ("continuationSeparator".equals(name)) {
            child = new Empty();
            continuationSeparators.add((Empty) child);
        } else if ("sym".equals(name)) {
            child = new SymbolChar();
            syms.add((SymbolChar) child);
        } else if ("pgNum".equals(name)) {
            child = new Empty();
            pgNums.add((Empty) child);
        } else if ("cr".equals(name)) {
            child = new Empty();
            crs.add((Empty) child);
        } else if ("tab".equals(name)) {
            child = new Empty();
            tabs.add((Empty) child);
        } else if ("object".equals(name)) {
            child = new EmbeddedObject();
            objects.add((EmbeddedObject) child);
        } else if ("pict".equals(name)) {
            child = new Picture();
            picts.add((Picture) child);
        } else if ("fldChar".equals(name)) {
            child = new FldChar();
            fldChars.add((FldChar) child);
        } else if ("ruby".equals(name)) {
            child = new Ruby();
            rubies.add((Ruby) child);
        } else if ("footnoteReference".equals(name)) {
            child = new FootnoteEndnoteRef();
            footnoteReferences.add((FootnoteEndnoteRef) child);
        } else if ("endnoteReference".equals(name)) {
            child = new FootnoteEndnoteRef();
            endnoteReferences.add((FootnoteEndnoteRef) child);
        } else if ("commentReference".equals(name)) {
            child = new Markup();
            commentReferences.add((Markup) child);
        } else if ("drawing".equals(name)) {
            child = new Drawing();
            drawings.add((Drawing) child);
        } else if ("ptab".equals(name)) {
            child = new PositionalTab();
            ptabs.add((PositionalTab) child);
        } else if ("lastRenderedPageBreak".equals(name)) {
            child = new Empty();
            lastRenderedPageBreaks.add((Empty) child);
        } else {
            throw new RuntimeException("Element 'CT_R' sholdn't have child element '" + name + "'!");
        }
        return child;
    }

    /**
     * Null until readAttributes finds the matching attribute.
     */
    public byte[] rsidRPr;
    public byte[] rsidDel;
    public byte[] rsidR;
    /**
     * Null when the run has no rPr child.
     */
    public RunProperties rPr;

    /**
     * Every list starts empty rather than null, so callers can iterate without a null check. A run
     * with no child of a kind keeps that list empty.
     */
    public List<Break> breaks = new ArrayList<>();
    public List<TextValue> texts = new ArrayList<>();
    public List<TextValue> delTexts = new ArrayList<>();
    public List<TextValue> instrTexts = new ArrayList<>();
    public List<TextValue> delInstrTexts = new ArrayList<>();
    public List<Empty> noBreakHyphens = new ArrayList<>();
    public List<Empty> softHyphens = new ArrayList<>();
    public List<Empty> dayShorts = new ArrayList<>();
    public List<Empty> monthShorts = new ArrayList<>();
    public List<Empty> yearShorts = new ArrayList<>();
    public List<Empty> dayLongs = new ArrayList<>();
    public List<Empty> monthLongs = new ArrayList<>();
    public List<Empty> yearLongs = new ArrayList<>();
    public List<Empty> annotationRefs = new ArrayList<>();
    public List<Empty> footnoteRefs = new ArrayList<>();
    public List<Empty> endnoteRefs = new ArrayList<>();
    public List<Empty> separators = new ArrayList<>();
    public List<Empty> continuationSeparators = new ArrayList<>();
    public List<SymbolChar> syms = new ArrayList<>();
    public List<Empty> pgNums = new ArrayList<>();
    public List<Empty> crs = new ArrayList<>();
    public List<Empty> tabs = new ArrayList<>();
    public List<EmbeddedObject> objects = new ArrayList<>();
    public List<Picture> picts = new ArrayList<>();
    public List<FldChar> fldChars = new ArrayList<>();
    public List<Ruby> rubies = new ArrayList<>();
    public List<FootnoteEndnoteRef> footnoteReferences = new ArrayList<>();
    public List<FootnoteEndnoteRef> endnoteReferences = new ArrayList<>();
    public List<Markup> commentReferences = new ArrayList<>();
    public List<Drawing> drawings = new ArrayList<>();
    public List<PositionalTab> ptabs = new ArrayList<>();
    public List<Empty> lastRenderedPageBreaks = new ArrayList<>();
}
