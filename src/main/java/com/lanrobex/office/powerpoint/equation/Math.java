/*
 * Builds an in-memory tree for one math-zone XML element: findChild receives each nested element's
 * namespace URI and local name, and creates, records and returns a matching child object. Each
 * child is sorted into a typed list or a single field, so a reader can reach, say, all fractions
 * without scanning. Math-namespace layout elements and runs are also appended to one ordered
 * children list, which is the only place their order across kinds is kept. Word-processing
 * wrappers, markers, revisions and nested math stay only in their own lists or fields. Any element
 * outside the accepted set ends the build with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.wordml.Bookmark;
import com.lanrobex.office.powerpoint.wordml.CustomXmlRun;
import com.lanrobex.office.powerpoint.wordml.Hyperlink;
import com.lanrobex.office.powerpoint.wordml.Markup;
import com.lanrobex.office.powerpoint.wordml.MarkupRange;
import com.lanrobex.office.powerpoint.wordml.MoveBookmark;
import com.lanrobex.office.powerpoint.wordml.Perm;
import com.lanrobex.office.powerpoint.wordml.PermStart;
import com.lanrobex.office.powerpoint.wordml.ProofErr;
import com.lanrobex.office.powerpoint.wordml.RunTrackChange;
import com.lanrobex.office.powerpoint.wordml.SdtRun;
import com.lanrobex.office.powerpoint.wordml.SimpleField;
import com.lanrobex.office.powerpoint.wordml.SmartTagRun;
import com.lanrobex.office.powerpoint.wordml.TrackChange;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Within this package the simple name Math means this class, so code here that needs
 * java.lang.Math must use the qualified name. All of its state is the child objects collected by
 * findChild.
 */
public final class Math extends XmlElementNode {

	/**
	 * These five word-processing wrappers are kept one per field, not in lists, and none is added
	 * to children. Each later occurrence of the same element replaces the object held here. A
	 * field stays null if its element never appears.
	 */
	public CustomXmlRun customXml;
	public SimpleField fldSimple;
	public Hyperlink hyperlink;
	public SmartTagRun smartTag;
	public SdtRun sdt;

	/**
	 * Records the layout elements and runs in the order findChild met them, mixing kinds. For
	 * example, children r, f, r give [Run, FractionElement, Run] here, while runs holds two and
	 * fractions holds one. The same objects also sit in their typed lists.
	 */
	public List<XmlElementNode> children = new ArrayList<XmlElementNode>();

	/**
	 * Each typed list starts empty rather than null, so readers can iterate without a check.
	 * Entries are appended in arrival order for their kind.
	 */
	public List<Accent> accents = new ArrayList<Accent>();
	public List<Bar> bars = new ArrayList<Bar>();
	public List<Box> boxes = new ArrayList<Box>();
	public List<BorderBox> borderBoxes = new ArrayList<BorderBox>();
	public List<D> delimiters = new ArrayList<D>();
	public List<EqArr> eqArrays = new ArrayList<EqArr>();
	public List<FractionElement> fractions = new ArrayList<FractionElement>();
	public List<FunctionElement> functions = new ArrayList<FunctionElement>();
	public List<GroupCharElement> groupChars = new ArrayList<GroupCharElement>();
	public List<LowerLimitElement> lowerLimits = new ArrayList<LowerLimitElement>();
	public List<LimUpp> upperLimits = new ArrayList<LimUpp>();
	public List<Matrix> matrices = new ArrayList<Matrix>();
	public List<Nary> naries = new ArrayList<Nary>();
	public List<Phant> phantoms = new ArrayList<Phant>();
	public List<Radical> radicals = new ArrayList<Radical>();
	public List<PreSubSuperscript> preScripts = new ArrayList<PreSubSuperscript>();
	public List<Subscript> subscripts = new ArrayList<Subscript>();
	public List<SubSuperscript> subSuperscripts = new ArrayList<SubSuperscript>();
	public List<Superscript> superscripts = new ArrayList<Superscript>();
	public List<Run> runs = new ArrayList<Run>();
	/**
	 * The lists from here on collect proofing, permission, bookmark, move, comment and revision
	 * markers. Their entries never enter children, so their position relative to runs and layout
	 * elements is not recorded.
	 */
	public List<ProofErr> proofErrors = new ArrayList<ProofErr>();
	public List<PermStart> permissionStarts = new ArrayList<PermStart>();
	public List<Perm> permissionEnds = new ArrayList<Perm>();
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
	/**
	 * oMathPara and nested oMath children also stay out of children. A nested Math sorts its own
	 * children through the same findChild, so the tree recurses as deep as the input does.
	 */
	public List<MathParagraph> oMathParagraphs = new ArrayList<MathParagraph>();
	public List<Math> nestedOMaths = new ArrayList<Math>();

	/**
	 * The element reads no attributes, so any it carries are ignored, and this method never
	 * throws.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	// Creates the node for a child element; unknown elements are rejected with an exception.
	@Override
	public final XmlElementNode findChild(String namespace, String localName) {
		// Every branch either assigns node or throws, so node is definitely assigned when the
		// return is reached.
		XmlElementNode node;
		// Both the local name and the namespace URI must match, so an acc in the word-processing
		// namespace falls through to the exception. Each name and namespace pair appears in only
		// one branch, so at most one branch matches and the order of the tests does not change the
		// result.
		if ("acc".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace))	{
			node = new Accent();
			// The cast only narrows the reference just created. The object in accents and children
			// is the same instance that is returned, so later changes to it show through both.
			accents.add((Accent) node);
			children.add(node);
		} else if ("bar".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new Bar();
			bars.add((Bar) node);
			children.add(node);
		} else if ("box".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new Box();
			boxes.add((Box) node);
			children.add(node);
		} else if ("borderBox".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new BorderBox();
			borderBoxes.add((BorderBox) node);
			children.add(node);
		} else if ("d".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new D();
			delimiters.add((D) node);
			children.add(node);
		} else if ("eqArr".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new EqArr();
			eqArrays.add((EqArr) node);
			children.add(node);
		} else if ("f".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new FractionElement();
			fractions.add((FractionElement) node);
			children.add(node);
		} else if ("func".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new FunctionElement();
			functions.add((FunctionElement) node);
			children.add(node);
		} else if ("groupChr".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new GroupCharElement();
			groupChars.add((GroupCharElement) node);
			children.add(node);
		} else if ("limLow".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new LowerLimitElement();
			lowerLimits.add((LowerLimitElement) node);
			children.add(node);
		} else if ("limUpp".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new LimUpp();
			upperLimits.add((LimUpp) node);
			children.add(node);
		} else if ("m".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new Matrix();
			matrices.add((Matrix) node);
			children.add(node);
		} else if ("nary".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new Nary();
			naries.add((Nary) node);
			children.add(node);
		} else if ("phant".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new Phant();
			phantoms.add((Phant) node);
			children.add(node);
		} else if ("rad".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new Radical();
			radicals.add((Radical) node);
			children.add(node);
		} else if ("sPre".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new PreSubSuperscript();
			preScripts.add((PreSubSuperscript) node);
			children.add(node);
		} else if ("sSub".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new Subscript();
			subscripts.add((Subscript) node);
			children.add(node);
		} else if ("sSubSup".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new SubSuperscript();
			subSuperscripts.add((SubSuperscript) node);
			children.add(node);
		} else if ("sSup".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new Superscript();
			superscripts.add((Superscript) node);
			children.add(node);
		} else if ("r".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			node = new Run();
			runs.add((Run) node);
			children.add(node);
		} else if ("customXml".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			customXml = new CustomXmlRun();
			node = customXml;
		} else if ("fldSimple".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			fldSimple = new SimpleField();
			node = fldSimple;
		} else if ("hyperlink".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			hyperlink = new Hyperlink();
			node = hyperlink;
		} else if ("smartTag".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			smartTag = new SmartTagRun();
			node = smartTag;
		} else if ("sdt".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			sdt = new SdtRun();
			node = sdt;
		} else if ("proofErr".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			// From here on, each element is appended to exactly one typed list and is left out of
			// children.
			node = new ProofErr();
			proofErrors.add((ProofErr) node);
		} else if ("permStart".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new PermStart();
			permissionStarts.add((PermStart) node);
		} else if ("permEnd".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new Perm();
			permissionEnds.add((Perm) node);
		} else if ("bookmarkStart".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new Bookmark();
			bookmarkStarts.add((Bookmark) node);
		} else if ("bookmarkEnd".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			// MarkupRange serves bookmark ends, move range ends and both comment range boundaries.
			// The list an object lands in, not its class, is what records which element it came
			// from.
			node = new MarkupRange();
			bookmarkEnds.add((MarkupRange) node);
		} else if ("moveFromRangeStart".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new MoveBookmark();
			moveFromRangeStarts.add((MoveBookmark) node);
		} else if ("moveFromRangeEnd".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new MarkupRange();
			moveFromRangeEnds.add((MarkupRange) node);
		} else if ("moveToRangeStart".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new MoveBookmark();
			moveToRangeStarts.add((MoveBookmark) node);
		} else if ("moveToRangeEnd".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new MarkupRange();
			moveToRangeEnds.add((MarkupRange) node);
		} else if ("commentRangeStart".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new MarkupRange();
			commentRangeStarts.add((MarkupRange) node);
		} else if ("commentRangeEnd".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new MarkupRange();
			commentRangeEnds.add((MarkupRange) node);
		} else if ("customXmlInsRangeStart".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			// TrackChange starts and Markup ends come in four pairs: insert, delete, move-from and
			// move-to. A start and its end go into separate lists, and nothing here links them to
			// each other.
			node = new TrackChange();
			customXmlInsRangeStarts.add((TrackChange) node);
		} else if ("customXmlInsRangeEnd".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new Markup();
			customXmlInsRangeEnds.add((Markup) node);
		} else if ("customXmlDelRangeStart".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new TrackChange();
			customXmlDelRangeStarts.add((TrackChange) node);
		} else if ("customXmlDelRangeEnd".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new Markup();
			customXmlDelRangeEnds.add((Markup) node);
		} else if ("customXmlMoveFromRangeStart".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new TrackChange();
			customXmlMoveFromRangeStarts.add((TrackChange) node);
		} else if ("customXmlMoveFromRangeEnd".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new Markup();
			customXmlMoveFromRangeEnds.add((Markup) node);
		} else if ("customXmlMoveToRangeStart".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new TrackChange();
			customXmlMoveToRangeStarts.add((TrackChange) node);
		} else if ("customXmlMoveToRangeEnd".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new Markup();
			customXmlMoveToRangeEnds.add((Markup) node);
		} else if ("ins".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new RunTrackChange();
			insertions.add((RunTrackChange) node);
		} else if ("del".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new RunTrackChange();
			deletions.add((RunTrackChange) node);
		} else if ("moveFrom".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new RunTrackChange();
			moveFroms.add((RunTrackChange) node);
		} else if ("moveTo".equals(localName) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", namespace)) {
			node = new RunTrackChange();
			moveTos.add((RunTrackChange) node);
		} else if ("oMathPara".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			// Math paragraphs nested here are kept in their own list, apart from children and from
			// nested oMath elements.
			node = new MathParagraph();
			oMathParagraphs.add((MathParagraph) node);
		} else if ("oMath".equals(localName) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", namespace)) {
			// A nested oMath gets a fresh Math with its own lists, which its own findChild then
			// fills. The outer node sees it only through nestedOMaths.
			node = new Math();
			nestedOMaths.add((Math) node);
		} else {
			// The unchecked exception means findChild returns no node. Its message names only the
			// local name, so an element rejected only for its namespace reports a name that the
			// chain accepts in the other namespace.
			throw new RuntimeException("Element 'CT_OMath' sholdn't have child element '" + localName + "'!");
		}

		// Returns the exact instance stored above, so whatever is later filled into it is visible
		// through this node's lists and fields.
		return node;
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Looks up by local name alone, passing null as the namespace. Every branch of findChild
		// also tests the namespace through safeEquals, so whether any element matches here depends
		// on how safeEquals treats a null argument.
		return findChild(null, name);
	}

}
