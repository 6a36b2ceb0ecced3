/*
 * Builds the in-memory body of a run-level content control. For each child element name passed to
 * createChild, it makes a node of the matching type, appends it to the public list kept for that
 * name, and returns it to be filled in. Each list keeps its own elements in document order, but
 * nothing records how different kinds were interleaved. For example, a run, then a bookmark start,
 * then another run gives runs [r1, r2] and bookmarkStarts [b1].
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.equation.Math;
import com.lanrobex.office.powerpoint.equation.MathParagraph;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SdtContentRun extends XmlElementNode {

	/**
	 * The body reads no attributes, so this override is empty; all of its data arrives through
	 * child elements.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	/**
	 * Compares the local name exactly and case-sensitively; since each name appears in one branch
	 * only, reordering the branches would not change where a node goes. Every new node is both
	 * stored and returned, so it is reachable from its list even if the caller drops the return
	 * value.
	 */
	@Override
	public final XmlElementNode createChild(String name) {
		// Declared as the base type so each branch can assign its own subclass; each cast in an
		// add call cannot fail, because the object was just built with that type.
		XmlElementNode child;
		if ("customXml".equals(name)) {
			child = new CustomXmlRun();
			customXmls.add((CustomXmlRun) child);
		} else if ("smartTag".equals(name)) {
			child = new SmartTagRun();
			smartTags.add((SmartTagRun) child);
		} else if ("sdt".equals(name)) {
			child = new SdtRun();
			sdts.add((SdtRun) child);
		} else if ("r".equals(name)) {
			child = new Run();
			runs.add((Run) child);
		} else if ("proofErr".equals(name)) {
			child = new ProofErr();
			proofErrors.add((ProofErr) child);
		} else if ("permStart".equals(name)) {
			child = new PermStart();
			permStarts.add((PermStart) child);
		} else if ("permEnd".equals(name)) {
			// permEnd builds a Perm, not a PermStart, and lands in permEnds. Pairing starts with
			// ends is left to whoever reads the two lists.
			child = new Perm();
			permEnds.add((Perm) child);
		} else if ("bookmarkStart".equals(name)) {
			child = new Bookmark();
			bookmarkStarts.add((Bookmark) child);
		} else if ("bookmarkEnd".equals(name)) {
			// bookmarkEnd, moveFromRangeEnd, moveToRangeEnd, commentRangeStart and commentRangeEnd
			// all produce MarkupRange, so only the list a node sits in tells them apart.
			child = new MarkupRange();
			bookmarkEnds.add((MarkupRange) child);
		} else if ("moveFromRangeStart".equals(name)) {
			child = new MoveBookmark();
			moveFromRangeStarts.add((MoveBookmark) child);
		} else if ("moveFromRangeEnd".equals(name)) {
			child = new MarkupRange();
			moveFromRangeEnds.add((MarkupRange) child);
		} else if ("moveToRangeStart".equals(name)) {
			child = new MoveBookmark();
			moveToRangeStarts.add((MoveBookmark) child);
		} else if ("moveToRangeEnd".equals(name)) {
			child = new MarkupRange();
			moveToRangeEnds.add((MarkupRange) child);
		} else if ("commentRangeStart".equals(name)) {
			child = new MarkupRange();
			commentRangeStarts.add((MarkupRange) child);
		} else if ("commentRangeEnd".equals(name)) {
			child = new MarkupRange();
			commentRangeEnds.add((MarkupRange) child);
		} else if ("customXmlInsRangeStart".equals(name)) {
			// The four custom XML range starts share TrackChange and their ends share Markup;
			// again the list, not the type, says which kind of range it was.
			child = new TrackChange();
			customXmlInsRangeStarts.add((TrackChange) child);
		} else if ("customXmlInsRangeEnd".equals(name)) {
			child = new Markup();
			customXmlInsRangeEnds.add((Markup) child);
		} else if ("customXmlDelRangeStart".equals(name)) {
			child = new TrackChange();
			customXmlDelRangeStarts.add((TrackChange) child);
		} else if ("customXmlDelRangeEnd".equals(name)) {
			child = new Markup();
			customXmlDelRangeEnds.add((Markup) child);
		} else if ("customXmlMoveFromRangeStart".equals(name)) {
			child = new TrackChange();
			customXmlMoveFromRangeStarts.add((TrackChange) child);
		} else if ("customXmlMoveFromRangeEnd".equals(name)) {
			child = new Markup();
			customXmlMoveFromRangeEnds.add((Markup) child);
		} else if ("customXmlMoveToRangeStart".equals(name)) {
			child = new TrackChange();
			customXmlMoveToRangeStarts.add((TrackChange) child);
		} else if ("customXmlMoveToRangeEnd".equals(name)) {
			child = new Markup();
			customXmlMoveToRangeEnds.add((Markup) child);
		} else if ("ins".equals(name)) {
			// ins, del, moveFrom and moveTo all build RunTrackChange and differ only in the list
			// they join.
			child = new RunTrackChange();
			insertions.add((RunTrackChange) child);
		} else if ("del".equals(name)) {
			child = new RunTrackChange();
			deletions.add((RunTrackChange) child);
		} else if ("moveFrom".equals(name)) {
			child = new RunTrackChange();
			moveFroms.add((RunTrackChange) child);
		} else if ("moveTo".equals(name)) {
			child = new RunTrackChange();
			moveTos.add((RunTrackChange) child);
		} else if ("oMathPara".equals(name)) {
			child = new MathParagraph();
			mathParagraphs.add((MathParagraph) child);
		} else if ("oMath".equals(name)) {
			child = new Math();
			maths.add((Math) child);
		} else if ("fldSimple".equals(name)) {
			child = new SimpleField();
			simpleFields.add((SimpleField) child);
		} else if ("hyperlink".equals(name)) {
			child = new Hyperlink();
			hyperlinks.add((Hyperlink) child);
		} else if ("subDoc".equals(name)) {
			child = new Relationship();
			relationships.add((Relationship) child);
		} else {
			// Any other name, including a different letter case such as "R", stops parsing with an
			// unchecked RuntimeException rather than a SAXException.
			throw new RuntimeException("Element 'CT_SdtContentRun' sholdn't have child element '" + name + "'!");
		}
		return child;
	}

	/**
	 * Every list starts empty and is only appended to, so a kind with no children gives an empty
	 * list, not null.
	 */
	public List<CustomXmlRun> customXmls = new ArrayList<CustomXmlRun>();
	public List<SmartTagRun> smartTags = new ArrayList<SmartTagRun>();
	public List<SdtRun> sdts = new ArrayList<SdtRun>();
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
	public List<Relationship> relationships = new ArrayList<Relationship>();
}
