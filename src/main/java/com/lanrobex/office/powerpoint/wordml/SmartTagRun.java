/*
 * Builds the node for a smart tag element that wraps run-level content. readAttributes takes the
 * required element name and optional uri. createChild maps each child element name to a new node,
 * appends it to the list for its kind and returns it, except that a smartTagPr child is kept in
 * the single properties field. The accepted children match those of SimpleField except that
 * smartTagPr takes the place of fldData, and smart tags may nest through the smartTags list.
 * Unknown child names throw.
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
 * CT_SmartTagRun
 */
public final class SmartTagRun extends XmlElementNode {
    /**
     * Value of the element attribute; it is required, because readAttributes copies it without a
     * null check and a missing attribute throws NullPointerException.
     */
    public String elementName;
    /**
     * Optional uri attribute, or null when it is absent.
     */
    public String uri;
    /**
     * Last smartTagPr child seen; a later one replaces an earlier one, and it stays null if none
     * appears.
     */
    public SmartTagProperties properties;

    /**
     * The lists are created empty up front so createChild can append directly; each keeps document
     * order only among children of its own kind.
     */
    public List<CustomXmlRun> customXmls = new ArrayList<CustomXmlRun>();
    public List<SmartTagRun> smartTags = new ArrayList<SmartTagRun>();
    public List<SdtRun> sdts = new ArrayList<SdtRun>();
    /**
     * A run nested inside a fldSimple child is held by that SimpleField's runs, not by this list.
     */
    public List<Run> runs = new ArrayList<Run>();
    public List<ProofErr> proofErrors = new ArrayList<ProofErr>();
    public List<PermStart> permStarts = new ArrayList<PermStart>();
    public List<Perm> permEnds = new ArrayList<Perm>();
    public List<Bookmark> bookmarkStarts = new ArrayList<Bookmark>();
    public List<MarkupRange> bookmarkEnds = new ArrayList<MarkupRange>();
    public List<MoveBookmark> moveFromRangeStarts = new ArrayList<MoveBookmark>();
    public List<MarkupRange> moveFromRangeEnds = new ArrayList<MarkupRange>();
    public List<MoveBookmark> moveToRangeStarts = new ArrayList<MoveBookmark>();
    public List<MarkupRange> moveToRangeEnds = new ArrayList<MarkupRange>();
    public List<MarkupRange> commentRangeStarts = new ArrayList<MarkupRange>();
    public List<MarkupRange> commentRangeEnds = new ArrayList<MarkupRange>();
    public List<TrackChange> customXmlInsRangeStarts = new ArrayList<TrackChange>();
    public List<Markup> customXmlInsRangeEnds = new ArrayList<Markup>();
    public List<TrackChange> customXmlDelRangeStarts = new ArrayList<TrackChange>();
    public List<Markup> customXmlDelRangeEnds = new ArrayList<Markup>();
    /**
     * Unlike the matching SimpleField fields, these names are plural, so code that reads both
     * classes must use each class's own field names.
     */
    public List<TrackChange> customXmlMoveFromRangeStarts = new ArrayList<TrackChange>();
    public List<Markup> customXmlMoveFromRangeEnds = new ArrayList<Markup>();
    public List<TrackChange> customXmlMoveToRangeStarts = new ArrayList<TrackChange>();
    public List<Markup> customXmlMoveToRangeEnds = new ArrayList<Markup>();
    public List<RunTrackChange> insertions = new ArrayList<RunTrackChange>();
    public List<RunTrackChange> deletions = new ArrayList<RunTrackChange>();
    public List<RunTrackChange> moveFroms = new ArrayList<RunTrackChange>();
    public List<RunTrackChange> moveTos = new ArrayList<RunTrackChange>();
    public List<MathParagraph> mathParagraphs = new ArrayList<MathParagraph>();
    public List<Math> maths = new ArrayList<Math>();
    public List<SimpleField> simpleFields = new ArrayList<SimpleField>();
    public List<Hyperlink> hyperlinks = new ArrayList<Hyperlink>();
    public List<Relationship> subDocuments = new ArrayList<Relationship>();

    @Override
    public final void readAttributes(Attributes attributes) throws SAXException {
        // uri is read before element, so when element is missing the NullPointerException comes
        // after uri has already been stored.
        String localName = "uri";
        String namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        String value = attributes.getValue(namespace, localName);
        if (value != null) {
            this.uri = new String(value);
        }

        localName = "element";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        this.elementName = new String(value);
    }

    @Override
    public final XmlElementNode createChild(String qName) {
        // Every branch stores the new node on this element and returns the same object, so the
        // caller fills in the node that the tree already holds.
        XmlElementNode child;
        // Matching is by exact bare name: a prefixed name such as "w:smartTagPr", or one in a
        // different case, falls through to the exception.
        if ("smartTagPr".equals(qName)) {
            this.properties = new SmartTagProperties();
            child = this.properties;
        } else if ("customXml".equals(qName)) {
            CustomXmlRun customXml = new CustomXmlRun();
            this.customXmls.add(customXml);
            child = customXml;
        } else if ("smartTag".equals(qName)) {
            // Smart tags can nest to any depth: each nested smartTag gets its own SmartTagRun with
            // separate lists.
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
            // bookmarkStart gives a Bookmark but bookmarkEnd gives a MarkupRange, so the start and
            // end of one bookmark sit in lists of different types.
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
            // Custom XML revision range starts become TrackChange nodes carrying revision id,
            // author and date, while the ends become Markup nodes in separate lists; no pairing of
            // starts with ends is kept here.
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
            this.customXmlMoveFromRangeStarts.add(cmfrs);
            child = cmfrs;
        } else if ("customXmlMoveFromRangeEnd".equals(qName)) {
            Markup cmfre = new Markup();
            this.customXmlMoveFromRangeEnds.add(cmfre);
            child = cmfre;
        } else if ("customXmlMoveToRangeStart".equals(qName)) {
            TrackChange cmtrs = new TrackChange();
            this.customXmlMoveToRangeStarts.add(cmtrs);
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
            // Math refers to the imported equation class, which shadows java.lang.Math in this
            // file.
            Math math = new Math();
            this.maths.add(math);
            child = math;
        } else if ("fldSimple".equals(qName)) {
            // A fldSimple child becomes a SimpleField, whose own createChild can in turn create
            // SmartTagRun nodes, so the two classes can alternate down the tree.
            SimpleField simpleField = new SimpleField();
            this.simpleFields.add(simpleField);
            child = simpleField;
        } else if ("hyperlink".equals(qName)) {
            Hyperlink hyperlink = new Hyperlink();
            this.hyperlinks.add(hyperlink);
            child = hyperlink;
        } else if ("subDoc".equals(qName)) {
            Relationship subDoc = new Relationship();
            this.subDocuments.add(subDoc);
            child = subDoc;
        } else {
            // Children not listed above are rejected instead of skipped, and the message carries
            // the offending name.
            throw new RuntimeException("Element 'CT_SmartTagRun' sholdn't have child element '"
                    + qName + "'!");
        }
        return child;
    }
}
