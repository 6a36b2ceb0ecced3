/*
 * Builds the in-memory node for a simple field element. readAttributes stores the required instr
 * text and the optional fldLock and dirty values, and createChild maps each child element name to
 * a new node of the matching type. Each new child is appended to the list for its kind, or stored
 * in the single fieldData field for fldData, and is returned so the caller can fill it in. The
 * lists keep document order within one kind but do not record how different kinds were
 * interleaved. Any child name not listed throws, so the tree holds only the kinds this class
 * names.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.equation.Math;
import com.lanrobex.office.powerpoint.equation.MathParagraph;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_SimpleField
 */
public final class SimpleField extends XmlElementNode {
    /**
     * Raw text of the dirty attribute, or null when it is absent; it is not converted to a boolean
     * here.
     */
    public String dirty;
    public String fieldLock;
    /**
     * Field instruction from the instr attribute; it is always set once readAttributes returns
     * normally, because a missing attribute throws there.
     */
    public String instruction;
    /**
     * Only the last fldData child is kept: a second one replaces the first.
     */
    public TextValue fieldData;

    /**
     * There is one list per child kind, each created empty so createChild can append without null
     * checks and readers get an empty list rather than null when no such child appears.
     */
    public List<CustomXmlRun> customXmls = new ArrayList<>();
    public List<SmartTagRun> smartTags = new ArrayList<>();
    public List<SdtRun> sdts = new ArrayList<>();
    public List<Run> runs = new ArrayList<>();
    public List<ProofErr> proofErrors = new ArrayList<>();
    public List<PermStart> permStarts = new ArrayList<>();
    public List<Perm> permEnds = new ArrayList<>();
    public List<Bookmark> bookmarkStarts = new ArrayList<>();
    public List<MarkupRange> bookmarkEnds = new ArrayList<>();
    public List<MoveBookmark> moveFromRangeStarts = new ArrayList<>();
    public List<MarkupRange> moveFromRangeEnds = new ArrayList<>();
    public List<MoveBookmark> moveToRangeStarts = new ArrayList<>();
    public List<MarkupRange> moveToRangeEnds = new ArrayList<>();
    public List<MarkupRange> commentRangeStarts = new ArrayList<>();
    public List<MarkupRange> commentRangeEnds = new ArrayList<>();
    /**
     * Starts of custom XML revision ranges are TrackChange nodes (revision id, author, date) while
     * their ends are plain Markup nodes, so starts and ends of the same kind live in separate
     * lists and no link between a start and its end is kept here.
     */
    public List<TrackChange> customXmlInsRangeStarts = new ArrayList<>();
    public List<Markup> customXmlInsRangeEnds = new ArrayList<>();
    public List<TrackChange> customXmlDelRangeStarts = new ArrayList<>();
    public List<Markup> customXmlDelRangeEnds = new ArrayList<>();
    public List<TrackChange> customXmlMoveFromRangeStart = new ArrayList<>();
    public List<Markup> customXmlMoveFromRangeEnds = new ArrayList<>();
    public List<TrackChange> customXmlMoveToRangeStart = new ArrayList<>();
    public List<Markup> customXmlMoveToRangeEnds = new ArrayList<>();
    public List<RunTrackChange> insertions = new ArrayList<>();
    public List<RunTrackChange> deletions = new ArrayList<>();
    public List<RunTrackChange> moveFroms = new ArrayList<>();
    public List<RunTrackChange> moveTos = new ArrayList<>();
    public List<MathParagraph> mathParagraphs = new ArrayList<>();
    public List<Math> maths = new ArrayList<Math>();
    /**
     * Simple fields may nest: a fldSimple child becomes another SimpleField with its own lists, so
     * the tree can be any depth.
     */
    public List<SimpleField> simpleFields = new ArrayList<SimpleField>();
    public List<Hyperlink> hyperlinks = new ArrayList<Hyperlink>();
    public List<Relationship> subDocuments = new ArrayList<Relationship>();

    @Override
    public final void readAttributes(Attributes attributes) throws SAXException {
        String localName = "instr";
        String namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        String value = attributes.getValue(namespace, localName);
        // instr has no null check, so an element without instr makes new String(null) throw
        // NullPointerException; instr is required in practice.
        instruction = new String(value);
        localName = "fldLock";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        // Optional attributes leave their field null when absent, which lets readers tell "not
        // given" apart from any given value.
        if (value != null) {
            fieldLock = new String(value);
        }
        localName = "dirty";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        if (value != null) {
            dirty = new String(value);
        }
    }

    @Override
    public final XmlElementNode createChild(String qName) {
        // Each branch both records the new node on this element and assigns it to child, so the
        // returned node and the stored one are the same object.
        XmlElementNode child;
        // Names are compared as bare local names: a prefixed qName such as "w:r" matches no branch
        // and falls through to the exception.
        if ("fldData".equals(qName)) {
            child = this.fieldData = new TextValue();
        } else if ("customXml".equals(qName)) {
            CustomXmlRun customXml = new CustomXmlRun();
            this.customXmls.add(customXml);
            child = customXml;
        } else if ("smartTag".equals(qName)) {
            SmartTagRun smartTag = new SmartTagRun();
            this.smartTags.add(smartTag);
            child = smartTag;
        } else if ("sdt".equals(qName)) {
            SdtRun sdt = new SdtRun();
            this.sdts.add(sdt);
            child = sdt;
        } else if ("r".equals(qName)) {
            Run run = new Run();
            this.runs.add(run);
            child = run;
        } else if ("proofErr".equals(qName)) {
            ProofErr proofErr = new ProofErr();
            this.proofErrors.add(proofErr);
            child = proofErr;
        } else if ("permStart".equals(qName)) {
            PermStart permStart = new PermStart();
            this.permStarts.add(permStart);
            child = permStart;
        } else if ("permEnd".equals(qName)) {
            Perm perm = new Perm();
            this.permEnds.add(perm);
            child = perm;
        } else if ("bookmarkStart".equals(qName)) {
            Bookmark bs = new Bookmark();
            this.bookmarkStarts.add(bs);
            child = bs;
        } else if ("bookmarkEnd".equals(qName)) {
            MarkupRange be = new MarkupRange();
            this.bookmarkEnds.add(be);
            child = be;
        } else if ("moveFromRangeStart".equals(qName)) {
            MoveBookmark mfs = new MoveBookmark();
            this.moveFromRangeStarts.add(mfs);
            child = mfs;
        } else if ("moveFromRangeEnd".equals(qName)) {
            MarkupRange mfe = new MarkupRange();
            this.moveFromRangeEnds.add(mfe);
            child = mfe;
        } else if ("moveToRangeStart".equals(qName)) {
            MoveBookmark mts = new MoveBookmark();
            this.moveToRangeStarts.add(mts);
            child = mts;
        } else if ("moveToRangeEnd".equals(qName)) {
            MarkupRange mte = new MarkupRange();
            this.moveToRangeEnds.add(mte);
            child = mte;
        } else if ("commentRangeStart".equals(qName)) {
            MarkupRange crs = new MarkupRange();
            this.commentRangeStarts.add(crs);
            child = crs;
        } else if ("commentRangeEnd".equals(qName)) {
            MarkupRange cre = new MarkupRange();
            this.commentRangeEnds.add(cre);
            child = cre;
        } else if ("customXmlInsRangeStart".equals(qName)) {
            TrackChange cirs = new TrackChange();
            this.customXmlInsRangeStarts.add(cirs);
            child = cirs;
        } else if ("customXmlInsRangeEnd".equals(qName)) {
            Markup cire = new Markup();
            this.customXmlInsRangeEnds.add(cire);
            child = cire;
        } else if ("customXmlDelRangeStart".equals(qName)) {
            TrackChange cdrs = new TrackChange();
            this.customXmlDelRangeStarts.add(cdrs);
            child = cdrs;
        } else if ("customXmlDelRangeEnd".equals(qName)) {
            Markup cdre = new Markup();
            this.customXmlDelRangeEnds.add(cdre);
            child = cdre;
        } else if ("customXmlMoveFromRangeStart".equals(qName)) {
            TrackChange cmfrs = new TrackChange();
            this.customXmlMoveFromRangeStart.add(cmfrs);
            child = cmfrs;
        } else if ("customXmlMoveFromRangeEnd".equals(qName)) {
            Markup cmfre = new Markup();
            this.customXmlMoveFromRangeEnds.add(cmfre);
            child = cmfre;
        } else if ("customXmlMoveToRangeStart".equals(qName)) {
            TrackChange cmtrs = new TrackChange();
            this.customXmlMoveToRangeStart.add(cmtrs);
            child = cmtrs;
        } else if ("customXmlMoveToRangeEnd".equals(qName)) {
            Markup cmtre = new Markup();
            this.customXmlMoveToRangeEnds.add(cmtre);
            child = cmtre;
        } else if ("ins".equals(qName)) {
            RunTrackChange insertion = new RunTrackChange();
            this.insertions.add(insertion);
            child = insertion;
        } else if ("del".equals(qName)) {
            RunTrackChange deletion = new RunTrackChange();
            this.deletions.add(deletion);
            child = deletion;
        } else if ("moveFrom".equals(qName)) {
            RunTrackChange moveFrom = new RunTrackChange();
            this.moveFroms.add(moveFrom);
            child = moveFrom;
        } else if ("moveTo".equals(qName)) {
            RunTrackChange moveTo = new RunTrackChange();
            this.moveTos.add(moveTo);
            child = moveTo;
        } else if ("oMathPara".equals(qName)) {
            MathParagraph mathParagraph = new MathParagraph();
            this.mathParagraphs.add(mathParagraph);
            child = mathParagraph;
        } else if ("oMath".equals(qName)) {
            // Math here is the imported equation class, not java.lang.Math, because the
            // single-type import shadows it.
            Math math = new Math();
            this.maths.add(math);
            child = math;
        } else if ("fldSimple".equals(qName)) {
            SimpleField simpleField = new SimpleField();
            this.simpleFields.add(simpleField);
            child = simpleField;
        } else if ("hyperlink".equals(qName)) {
            Hyperlink hyperlink = new Hyperlink();
            this.hyperlinks.add(hyperlink);
            child = hyperlink;
        } else if ("subDoc".equals(qName)) {
            // A subDoc child yields a Relationship node; the list name subDocuments is the only
            // thing marking it as a sub-document reference.
            Relationship subDoc = new Relationship();
            this.subDocuments.add(subDoc);
            child = subDoc;
        } else {
            // Unknown child names stop parsing of this element with an unchecked RuntimeException
            // rather than being skipped, and the message includes the offending name.
            throw new RuntimeException("Element 'CT_SimpleField' sholdn't have child element '"
                    + qName + "'!");
        }
        return child;
    }
}
