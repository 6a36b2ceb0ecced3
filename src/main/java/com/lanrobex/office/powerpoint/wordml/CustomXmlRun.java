/*
 * Builds the tree for an inline custom XML element: its uri and element attributes, one optional
 * properties node, and one list per kind of run-level child, including nested custom XML elements
 * of this same type. createChild dispatches on the child's tag name, creates the matching node,
 * stores it and returns it, so the node the caller fills is the very object held here. Each list
 * keeps its own tags in arrival order, but nothing records how tags of different kinds were
 * interleaved. Unknown tags throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.equation.Math;
import com.lanrobex.office.powerpoint.equation.MathParagraph;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * customXml (Custom XML Element)
 * This element allows custom XML data to be included inline within the contents of the containing element.
 */
public final class CustomXmlRun extends XmlElementNode {

	/**
	 * Namespace URI of the custom element
	 */
	public String uri;

	/**
	 * Name of the custom element
	 */
	public String element;

	/**
	 * Custom XML Element Properties
	 */
	public CustomXmlProperties customXmlProperties;

	/**
	 * Nested Custom XML Element Data Block
	 */
	public List<CustomXmlRun> customXmls = new ArrayList<CustomXmlRun>();

	/**
	 * Smart Tag Data Block
	 */
	public List<SmartTagRun> smartTags = new ArrayList<SmartTagRun>();

	/**
	 * Structured Document Tag
	 */
	public List<SdtRun> sdts = new ArrayList<SdtRun>();

	/**
	 * Text Run Content
	 */
	public List<Run> runs = new ArrayList<Run>();

	/**
	 * Proofing Error Anchor
	 */
	public List<ProofErr> proofErrors = new ArrayList<ProofErr>();

	/**
	 * Range Permission Start
	 */
	public List<PermStart> permStarts = new ArrayList<PermStart>();

	/**
	 * Range Permission End
	 */
	public List<Perm> permEnds = new ArrayList<Perm>();

	/**
	 * Bookmark Start
	 */
	public List<Bookmark> bookmarkStarts = new ArrayList<Bookmark>();

	/**
	 * Bookmark End
	 */
	public List<MarkupRange> bookmarkEnds = new ArrayList<MarkupRange>();

	/**
	 * Move Source Bookmark Start
	 */
	public List<MoveBookmark> moveFromRangeStarts = new ArrayList<MoveBookmark>();

	/**
	 * Move Source Bookmark End
	 */
	public List<MarkupRange> moveFromRangeEnds = new ArrayList<MarkupRange>();

	/**
	 * Move Destination Bookmark Start
	 */
	public List<MoveBookmark> moveToRangeStarts = new ArrayList<MoveBookmark>();

	/**
	 * Move Destination Bookmark End
	 */
	public List<MarkupRange> moveToRangeEnds = new ArrayList<MarkupRange>();

	/**
	 * Comment Anchor Start
	 */
	public List<MarkupRange> commentRangeStarts = new ArrayList<MarkupRange>();

	/**
	 * Comment Anchor End
	 */
	public List<MarkupRange> commentRangeEnds = new ArrayList<MarkupRange>();

	/**
	 * Inline Custom XML Content Insertion Borders
	 */
	public List<TrackChange> customXmlInsRangeStarts = new ArrayList<TrackChange>();

	/**
	 * Inline Custom XML Content Insertion Borders
	 */
	public List<Markup> customXmlInsRangeEnds = new ArrayList<Markup>();

	/**
	 * Inline Custom XML Content Deletion Borders
	 */
	public List<TrackChange> customXmlDelRangeStarts = new ArrayList<TrackChange>();

	/**
	 * Inline Custom XML Content Deletion Borders
	 */
	public List<Markup> customXmlDelRangeEnds = new ArrayList<Markup>();

	/**
	 * Inline Custom XML Content Move Source Borders
	 */
	public List<TrackChange> customXmlMoveFromRangeStarts = new ArrayList<TrackChange>();

	/**
	 * Inline Custom XML Content Move Source Borders
	 */
	public List<Markup> customXmlMoveFromRangeEnds = new ArrayList<Markup>();

	/**
	 * Inline Custom XML Content Move Destination Borders
	 */
	public List<TrackChange> customXmlMoveToRangeStarts = new ArrayList<TrackChange>();

	/**
	 * Inline Custom XML Content Move Destination Borders
	 */
	public List<Markup> customXmlMoveToRangeEnds = new ArrayList<Markup>();

	/**
	 * Inserted Run Content
	 */
	public List<RunTrackChange> insertions = new ArrayList<RunTrackChange>();

	/**
	 * Deleted Run Content
	 */
	public List<RunTrackChange> deletions = new ArrayList<RunTrackChange>();

	/**
	 * Move Source Run Content
	 */
	public List<RunTrackChange> moveFroms = new ArrayList<RunTrackChange>();

	/**
	 * Move Destination Run Content
	 */
	public List<RunTrackChange> moveTos = new ArrayList<RunTrackChange>();

	/**
	 * Office Open XML Math Block Level Object
	 */
	public List<MathParagraph> oMathParas = new ArrayList<MathParagraph>();

	/**
	 * Office Open XML Math Object
	 */
	public List<Math> oMaths = new ArrayList<Math>();

	/**
	 * Field
	 */
	public List<SimpleField> simpleFields = new ArrayList<SimpleField>();

	/**
	 * Hyperlink
	 */
	public List<Hyperlink> hyperlinks = new ArrayList<Hyperlink>();

	/**
	 * Subdocument Reference
	 */
	public List<Relationship> subDocs = new ArrayList<Relationship>();


	public CustomXmlRun() {
	}

	/**
	 * Only two attributes are read; any others on the element are ignored.
	 */
	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// attrValue is reused for each lookup and overwritten before every use.
		String attrValue = null;

		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri");
		// uri is optional: when it is absent the field stays null.
		if (attrValue != null) this.uri = new String(attrValue);

		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "element");
		// element has no null check, so a missing element attribute makes the String copy
		// constructor throw NullPointerException, which is not a SAXException.
		this.element = new String(attrValue);

	}

	@Override
	public final XmlElementNode createChild(String tagName) {
		XmlElementNode child;

		// Tag names are compared with the literal as receiver, so a null tagName matches no branch
		// and reaches the exception, whose message then reads 'null'. Every name is distinct, so
		// branch order only changes how many comparisons a tag costs.
		if ("customXmlPr".equals(tagName)) {

			// A second customXmlPr replaces the first, so only the last one parsed is kept, unlike
			// every list-backed tag below.
			this.customXmlProperties = new CustomXmlProperties();
			child =  customXmlProperties;

		} else if ("customXml".equals(tagName)) {

			// A nested customXml creates another CustomXmlRun, so each level of nesting is handled
			// by this same method on its own node.
			CustomXmlRun element = new CustomXmlRun();
			this.customXmls.add(element);
			child = element;

		} else if ("smartTag".equals(tagName)) {

			// smartTag and sdt children are stored like runs: a new node per occurrence, appended
			// and returned.
			SmartTagRun element = new SmartTagRun();
			this.smartTags.add(element);
			child = element;

		} else if ("sdt".equals(tagName)) {

			SdtRun element = new SdtRun();
			this.sdts.add(element);
			child = element;

		} else if ("r".equals(tagName)) {

			// Text runs go into runs in document order, but their position relative to the
			// bookmarks or proofing marks around them is not kept.
			Run element = new Run();
			this.runs.add(element);
			child = element;

		} else if ("proofErr".equals(tagName)) {

			// proofErr marks accumulate in proofErrors, and nothing here ties them to the text
			// they flag.
			ProofErr element = new ProofErr();
			this.proofErrors.add(element);
			child = element;

		} else if ("permStart".equals(tagName)) {

			PermStart element = new PermStart();
			this.permStarts.add(element);
			child = element;

		} else if ("permEnd".equals(tagName)) {

			// permEnd uses a different node type from permStart, and nothing here pairs a start
			// with its end.
			Perm element = new Perm();
			this.permEnds.add(element);
			child = element;

		} else if ("bookmarkStart".equals(tagName)) {

			Bookmark element = new Bookmark();
			this.bookmarkStarts.add(element);
			child = element;

		} else if ("bookmarkEnd".equals(tagName)) {

			// bookmarkEnd and both move range ends share MarkupRange, so the list a node lands in
			// is what tells them apart.
			MarkupRange element = new MarkupRange();
			this.bookmarkEnds.add(element);
			child = element;

		} else if ("moveFromRangeStart".equals(tagName)) {

			MoveBookmark element = new MoveBookmark();
			this.moveFromRangeStarts.add(element);
			child = element;

		} else if ("moveFromRangeEnd".equals(tagName)) {

			MarkupRange element = new MarkupRange();
			this.moveFromRangeEnds.add(element);
			child = element;

		} else if ("moveToRangeStart".equals(tagName)) {

			MoveBookmark element = new MoveBookmark();
			this.moveToRangeStarts.add(element);
			child = element;

		} else if ("moveToRangeEnd".equals(tagName)) {

			MarkupRange element = new MarkupRange();
			this.moveToRangeEnds.add(element);
			child = element;

		} else if ("commentRangeStart".equals(tagName)) {

			// Comment range starts and ends also use MarkupRange and differ only in the list they
			// are stored in.
			MarkupRange element = new MarkupRange();
			this.commentRangeStarts.add(element);
			child = element;

		} else if ("commentRangeEnd".equals(tagName)) {

			MarkupRange element = new MarkupRange();
			this.commentRangeEnds.add(element);
			child = element;

		} else if ("customXmlInsRangeStart".equals(tagName)) {

			// The four customXml range starts share TrackChange and their ends share Markup; each
			// start and each end goes to its own list by tag name.
			TrackChange element = new TrackChange();
			this.customXmlInsRangeStarts.add(element);
			child = element;

		} else if ("customXmlInsRangeEnd".equals(tagName)) {

			Markup element = new Markup();
			this.customXmlInsRangeEnds.add(element);
			child = element;

		} else if ("customXmlDelRangeStart".equals(tagName)) {

			TrackChange element = new TrackChange();
			this.customXmlDelRangeStarts.add(element);
			child = element;

		} else if ("customXmlDelRangeEnd".equals(tagName)) {

			Markup element = new Markup();
			this.customXmlDelRangeEnds.add(element);
			child = element;

		} else if ("customXmlMoveFromRangeStart".equals(tagName)) {

			TrackChange element = new TrackChange();
			this.customXmlMoveFromRangeStarts.add(element);
			child = element;

		} else if ("customXmlMoveFromRangeEnd".equals(tagName)) {

			Markup element = new Markup();
			this.customXmlMoveFromRangeEnds.add(element);
			child = element;

		} else if ("customXmlMoveToRangeStart".equals(tagName)) {

			TrackChange element = new TrackChange();
			this.customXmlMoveToRangeStarts.add(element);
			child = element;

		} else if ("customXmlMoveToRangeEnd".equals(tagName)) {

			Markup element = new Markup();
			this.customXmlMoveToRangeEnds.add(element);
			child = element;

		} else if ("ins".equals(tagName)) {

			// ins, del, moveFrom and moveTo all build RunTrackChange nodes, so membership in
			// insertions, deletions, moveFroms or moveTos is the only record of which change a
			// node represents.
			RunTrackChange element = new RunTrackChange();
			this.insertions.add(element);
			child = element;

		} else if ("del".equals(tagName)) {

			RunTrackChange element = new RunTrackChange();
			this.deletions.add(element);
			child = element;

		} else if ("moveFrom".equals(tagName)) {

			RunTrackChange element = new RunTrackChange();
			this.moveFroms.add(element);
			child = element;

		} else if ("moveTo".equals(tagName)) {

			RunTrackChange element = new RunTrackChange();
			this.moveTos.add(element);
			child = element;

		} else if ("oMathPara".equals(tagName)) {

			// Math content comes from the equation package, and oMathPara and oMath each get their
			// own list.
			MathParagraph element = new MathParagraph();
			this.oMathParas.add(element);
			child = element;

		} else if ("oMath".equals(tagName)) {

			Math element = new Math();
			this.oMaths.add(element);
			child = element;

		} else if ("fldSimple".equals(tagName)) {

			// Simple fields and hyperlinks each get a new node per tag, appended to simpleFields
			// and hyperlinks respectively.
			SimpleField element = new SimpleField();
			this.simpleFields.add(element);
			child = element;

		} else if ("hyperlink".equals(tagName)) {

			Hyperlink element = new Hyperlink();
			this.hyperlinks.add(element);
			child = element;

		} else if ("subDoc".equals(tagName)) {

			// subDoc reuses the Relationship node type, so subDocs is the only place that marks it
			// as a subdocument reference.
			Relationship element = new Relationship();
			this.subDocs.add(element);
			child = element;

		} else {
			// Any tag not listed above aborts with an unchecked exception naming it. Supporting a
			// new child means adding a field and a branch here.
			throw new RuntimeException("Element 'CT_CustomXmlRun' sholdn't have child element '" + tagName +"'!");
		}

		// child is always set when this is reached, since every other path throws.
		return child;
	}

}
