/*
 * Builds the in-memory form of a hyperlink element: six optional string attributes, plus one list
 * per kind of allowed child. createChild files each new child in its list before returning it.
 * Children are dispatched on local name only, so the namespace of a child element plays no part in
 * choosing the list. Hyperlinks can nest, because a hyperlink child is another Hyperlink with its
 * own lists. Every list is created empty in the constructor, so readers can iterate any of them
 * without a null check, even when the element had no children of that kind.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.equation.Math;
import com.lanrobex.office.powerpoint.equation.MathParagraph;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Hyperlink extends XmlElementNode {
	
	public String tgtFrame;
	
	public String tooltip;
	
	public String docLocation;
	
	public String history;
	
	public String anchor;
	
	/**
	 * This is the relationship id, read from the officeDocument relationships namespace rather
	 * than the wordprocessingml namespace used by the other five attributes.
	 */
	public String id;
	
	public List<CustomXmlRun> customXmls;
	
	public List<SmartTagRun> smartTags;
	
	public List<SdtRun> sdts;
	
	public List<Run> runs;
	
	public List<ProofErr> proofErrors;
	
	public List<PermStart> permStarts;
	
	/**
	 * permEnd children are stored as Perm nodes, which keep a required string id and optional
	 * displacedByCustomXml text.
	 */
	public List<Perm> permEnds;
	
	public List<Bookmark> bookmarkStarts;
	
	/**
	 * bookmarkEnd, moveFromRangeEnd, moveToRangeEnd, commentRangeStart and commentRangeEnd all use
	 * MarkupRange. The list a node sits in is therefore the only record of which element it came
	 * from.
	 */
	public List<MarkupRange> bookmarkEnds;
	
	public List<MoveBookmark> moveFromRangeStarts;
	
	public List<MarkupRange> moveFromRangeEnds;
	
	public List<MoveBookmark> moveToRangeStarts;
	
	public List<MarkupRange> moveToRangeEnds;
	
	public List<MarkupRange> commentRangeStarts;
	
	public List<MarkupRange> commentRangeEnds;
	
	public List<TrackChange> customXmlInsRangeStarts;
	
	/**
	 * The four customXml range-end kinds become bare Markup nodes that hold only a numeric id.
	 */
	public List<Markup> customXmlInsRangeEnds;
	
	public List<TrackChange> customXmlDelRangeStarts;
	
	public List<Markup> customXmlDelRangeEnds;
	
	public List<TrackChange> customXmlMoveFromRangeStarts;
	
	public List<Markup> customXmlMoveFromRangeEnds;
	
	public List<TrackChange> customXmlMoveToRangeStarts;
	
	public List<Markup> customXmlMoveToRangeEnds;
	
	/**
	 * ins, del, moveFrom and moveTo children all become RunTrackChange, so here too only the list
	 * tells them apart.
	 */
	public List<RunTrackChange> insertions;
	
	public List<RunTrackChange> deletions;
	
	public List<RunTrackChange> moveFroms;
	
	public List<RunTrackChange> moveTos;
	
	public List<MathParagraph> mathParagraphs;
	
	public List<Math> maths;
	
	public List<SimpleField> simpleFields;
	
	public List<Hyperlink> hyperlinks;
	
	/**
	 * This resolves to the Relationship type of this package, because the relationships package
	 * version is not imported.
	 */
	public List<Relationship> subDocuments;
	
	/**
	 * All lists are created here and never replaced. Each keeps its own insertion order, but the
	 * relative order of children of different kinds is not recorded anywhere.
	 */
	public Hyperlink() {
		
		customXmls = new ArrayList<CustomXmlRun>();
		smartTags = new ArrayList<SmartTagRun>();
		sdts = new ArrayList<SdtRun>();
		runs = new ArrayList<Run>();
		proofErrors = new ArrayList<ProofErr>();
		permStarts = new ArrayList<PermStart>();
		permEnds = new ArrayList<Perm>();
		bookmarkStarts = new ArrayList<Bookmark>();
		bookmarkEnds = new ArrayList<MarkupRange>();
		moveFromRangeStarts = new ArrayList<MoveBookmark>();
		moveFromRangeEnds = new ArrayList<MarkupRange>();
		moveToRangeStarts = new ArrayList<MoveBookmark>();
		moveToRangeEnds = new ArrayList<MarkupRange>();
		commentRangeStarts = new ArrayList<MarkupRange>();
		commentRangeEnds = new ArrayList<MarkupRange>();
		customXmlInsRangeStarts = new ArrayList<TrackChange>();
		customXmlInsRangeEnds = new ArrayList<Markup>();
		customXmlDelRangeStarts = new ArrayList<TrackChange>();
		customXmlDelRangeEnds = new ArrayList<Markup>();
		customXmlMoveFromRangeStarts = new ArrayList<TrackChange>();
		customXmlMoveFromRangeEnds = new ArrayList<Markup>();
		customXmlMoveToRangeStarts = new ArrayList<TrackChange>();
		customXmlMoveToRangeEnds = new ArrayList<Markup>();
		insertions = new ArrayList<RunTrackChange>();
		deletions = new ArrayList<RunTrackChange>();
		moveFroms = new ArrayList<RunTrackChange>();
		moveTos = new ArrayList<RunTrackChange>();
		mathParagraphs = new ArrayList<MathParagraph>();
		maths = new ArrayList<Math>();
		simpleFields = new ArrayList<SimpleField>();
		hyperlinks = new ArrayList<Hyperlink>();
		subDocuments = new ArrayList<Relationship>();
	}

	/**
	 * Every attribute is optional; an absent one leaves its field null rather than empty.
	 */
	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		String tgtFrameValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tgtFrame");
		if (tgtFrameValue != null) {
			this.tgtFrame = new String(tgtFrameValue);
		}
		String tooltipValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tooltip");
		if (tooltipValue != null) {
			this.tooltip = new String(tooltipValue);
		}
		String docLocationValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "docLocation");
		if (docLocationValue != null) {
			this.docLocation = new String(docLocationValue);
		}
		String historyValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "history");
		if (historyValue != null) {
			this.history = new String(historyValue);
		}
		String anchorValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "anchor");
		if (anchorValue != null) {
			this.anchor = new String(anchorValue);
		}
		String idValue = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if (idValue != null) {
			this.id = new String(idValue);
		}
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		// Each branch creates the child, appends it to the matching list and returns it, so later
		// work on the returned node is visible through this hyperlink. Name matching is exact and
		// case-sensitive.
		if ("customXml".equals(elementLocalName) == true) {
			CustomXmlRun child = new CustomXmlRun();
			customXmls.add(child);
			return child;
		} else if ("smartTag".equals(elementLocalName) == true) {
			SmartTagRun child = new SmartTagRun();
			smartTags.add(child);
			return child;
		} else if ("sdt".equals(elementLocalName) == true) {
			SdtRun child = new SdtRun();
			sdts.add(child);
			return child;
		} else if ("r".equals(elementLocalName) == true) {
			Run child = new Run();
			runs.add(child);
			return child;
		} else if ("proofErr".equals(elementLocalName) == true) {
			ProofErr child = new ProofErr();
			proofErrors.add(child);
			return child;
		} else if ("permStart".equals(elementLocalName) == true) {
			PermStart child = new PermStart();
			permStarts.add(child);
			return child;
		} else if ("permEnd".equals(elementLocalName) == true) {
			Perm child = new Perm();
			permEnds.add(child);
			return child;
		} else if ("bookmarkStart".equals(elementLocalName) == true) {
			Bookmark child = new Bookmark();
			bookmarkStarts.add(child);
			return child;
		} else if ("bookmarkEnd".equals(elementLocalName) == true) {
			MarkupRange child = new MarkupRange();
			bookmarkEnds.add(child);
			return child;
		} else if ("moveFromRangeStart".equals(elementLocalName) == true) {
			MoveBookmark child = new MoveBookmark();
			moveFromRangeStarts.add(child);
			return child;
		} else if ("moveFromRangeEnd".equals(elementLocalName) == true) {
			MarkupRange child = new MarkupRange();
			moveFromRangeEnds.add(child);
			return child;
		} else if ("moveToRangeStart".equals(elementLocalName) == true) {
			MoveBookmark child = new MoveBookmark();
			moveToRangeStarts.add(child);
			return child;
		} else if ("moveToRangeEnd".equals(elementLocalName) == true) {
			MarkupRange child = new MarkupRange();
			moveToRangeEnds.add(child);
			return child;
		} else if ("commentRangeStart".equals(elementLocalName) == true) {
			MarkupRange child = new MarkupRange();
			commentRangeStarts.add(child);
			return child;
		} else if ("commentRangeEnd".equals(elementLocalName) == true) {
			MarkupRange child = new MarkupRange();
			commentRangeEnds.add(child);
			return child;
		} else if ("customXmlInsRangeStart".equals(elementLocalName) == true) {
			TrackChange child = new TrackChange();
			customXmlInsRangeStarts.add(child);
			return child;
		} else if ("customXmlInsRangeEnd".equals(elementLocalName) == true) {
			Markup child = new Markup();
			customXmlInsRangeEnds.add(child);
			return child;
		} else if ("customXmlDelRangeStart".equals(elementLocalName) == true) {
			TrackChange child = new TrackChange();
			customXmlDelRangeStarts.add(child);
			return child;
		} else if ("customXmlDelRangeEnd".equals(elementLocalName) == true) {
			Markup child = new Markup();
			customXmlDelRangeEnds.add(child);
			return child;
		} else if ("customXmlMoveFromRangeStart".equals(elementLocalName) == true) {
			TrackChange child = new TrackChange();
			customXmlMoveFromRangeStarts.add(child);
			return child;
		} else if ("customXmlMoveFromRangeEnd".equals(elementLocalName) == true) {
			Markup child = new Markup();
			customXmlMoveFromRangeEnds.add(child);
			return child;
		} else if ("customXmlMoveToRangeStart".equals(elementLocalName) == true) {
			TrackChange child = new TrackChange();
			customXmlMoveToRangeStarts.add(child);
			return child;
		} else if ("customXmlMoveToRangeEnd".equals(elementLocalName) == true) {
			Markup child = new Markup();
			customXmlMoveToRangeEnds.add(child);
			return child;
		} else if ("ins".equals(elementLocalName) == true) {
			RunTrackChange child = new RunTrackChange();
			insertions.add(child);
			return child;
		} else if ("del".equals(elementLocalName) == true) {
			RunTrackChange child = new RunTrackChange();
			deletions.add(child);
			return child;
		} else if ("moveFrom".equals(elementLocalName) == true) {
			RunTrackChange child = new RunTrackChange();
			moveFroms.add(child);
			return child;
		} else if ("moveTo".equals(elementLocalName) == true) {
			RunTrackChange child = new RunTrackChange();
			moveTos.add(child);
			return child;
		} else if ("oMathPara".equals(elementLocalName) == true) {
			MathParagraph child = new MathParagraph();
			mathParagraphs.add(child);
			return child;
		} else if ("oMath".equals(elementLocalName) == true) {
			Math child = new Math();
			maths.add(child);
			return child;
		} else if ("fldSimple".equals(elementLocalName) == true) {
			SimpleField child = new SimpleField();
			simpleFields.add(child);
			return child;
		} else if ("hyperlink".equals(elementLocalName) == true) {
			Hyperlink child = new Hyperlink();
			hyperlinks.add(child);
			return child;
		} else if ("subDoc".equals(elementLocalName) == true) {
			Relationship child = new Relationship();
			subDocuments.add(child);
			return child;
		} else {
			// Any name not matched above stops parsing with a RuntimeException that quotes the
			// element's local name.
			throw new RuntimeException("Element 'CT_Hyperlink' sholdn't have child element '" + elementLocalName + "'!");
		}
	}
}
