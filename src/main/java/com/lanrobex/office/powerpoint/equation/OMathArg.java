/*
 * Builds the node for one math argument, the content container used inside math structures, as its
 * child elements are read. Each child gets a node of a fixed type. Math objects go into a list for
 * their type and also into one shared children list, which keeps their document order across
 * types. Word-processing markup, nested math and math paragraphs go only into their own typed
 * lists, and argPr and ctrlPr go into single fields. An unrecognised child throws a
 * RuntimeException, which ends the parse.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.wordml.Bookmark;
import com.lanrobex.office.powerpoint.wordml.Markup;
import com.lanrobex.office.powerpoint.wordml.MarkupRange;
import com.lanrobex.office.powerpoint.wordml.MoveBookmark;
import com.lanrobex.office.powerpoint.wordml.Perm;
import com.lanrobex.office.powerpoint.wordml.PermStart;
import com.lanrobex.office.powerpoint.wordml.ProofErr;
import com.lanrobex.office.powerpoint.wordml.RunTrackChange;
import com.lanrobex.office.powerpoint.wordml.TrackChange;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class OMathArg extends XmlElementNode {
	
	/**
	 * This is a single field, so a repeated ctrlPr child overwrites the earlier node and keeps
	 * only the last.
	 */
	public CtrlPr ctrlPr;
	/**
	 * This is a single field too: a repeated argPr child replaces the earlier node.
	 */
	public OMathArgPr argPr;
	/**
	 * This holds every math object (acc, bar, box, borderBox, d, eqArr, f, func, groupChr, limLow,
	 * limUpp, m, nary, phant, rad, sPre, sSub, sSubSup, sSup, r) in the order they appeared. Each
	 * entry is the same instance that is also stored in its typed list. For example, the children
	 * r, f, r give children [Run, FractionElement, Run], runs of size 2 and fracs of size 1.
	 */
	public List<XmlElementNode> children = new ArrayList<XmlElementNode>();
	/**
	 * Each typed list keeps document order only among elements of its own kind. To find where an
	 * accent sits relative to a fraction, use children.
	 */
	public List<Accent> accs = new ArrayList<Accent>();
	public List<Bar> bars = new ArrayList<Bar>();
	public List<Box> boxes = new ArrayList<Box>();
	public List<BorderBox> borderBoxes = new ArrayList<BorderBox>();
	/**
	 * This holds the nodes made for d children in the Office Math namespace.
	 */
	public List<D> delims = new ArrayList<D>();
	public List<EqArr> eqArrs = new ArrayList<EqArr>();
	/**
	 * This holds the nodes made for f children.
	 */
	public List<FractionElement> fracs = new ArrayList<FractionElement>();
	public List<FunctionElement> funcs = new ArrayList<FunctionElement>();
	public List<GroupCharElement> groupChrs = new ArrayList<GroupCharElement>();
	public List<LowerLimitElement> limLows = new ArrayList<LowerLimitElement>();
	public List<LimUpp> limUpps = new ArrayList<LimUpp>();
	/**
	 * This holds the nodes made for m children.
	 */
	public List<Matrix> matrices = new ArrayList<Matrix>();
	public List<Nary> naries = new ArrayList<Nary>();
	public List<Phant> phants = new ArrayList<Phant>();
	public List<Radical> rads = new ArrayList<Radical>();
	public List<PreSubSuperscript> sPres = new ArrayList<PreSubSuperscript>();
	public List<Subscript> sSubs = new ArrayList<Subscript>();
	public List<SubSuperscript> sSubSups = new ArrayList<SubSuperscript>();
	public List<Superscript> sSups = new ArrayList<Superscript>();
	/**
	 * This holds the nodes made for r children in the Office Math namespace. These also appear in
	 * children.
	 */
	public List<Run> runs = new ArrayList<Run>();
	/**
	 * This list and every list below are left out of children. Because of that, the position of a
	 * proofing mark or bookmark relative to the math objects around it is not recorded.
	 */
	public List<ProofErr> proofErrs = new ArrayList<ProofErr>();
	public List<PermStart> permStarts = new ArrayList<PermStart>();
	public List<Perm> permEnds = new ArrayList<Perm>();
	public List<Bookmark> bookmarkStarts = new ArrayList<Bookmark>();
	/**
	 * MarkupRange backs bookmarkEnd, moveFromRangeEnd, moveToRangeEnd and both comment range
	 * elements. The list a node sits in, not its class, tells which element produced it.
	 */
	public List<MarkupRange> bookmarkEnds = new ArrayList<MarkupRange>();
	public List<MoveBookmark> moveFromRangeStarts = new ArrayList<MoveBookmark>();
	public List<MarkupRange> moveFromRangeEnds = new ArrayList<MarkupRange>();
	public List<MoveBookmark> moveToRangeStarts = new ArrayList<MoveBookmark>();
	public List<MarkupRange> moveToRangeEnds = new ArrayList<MarkupRange>();
	public List<MarkupRange> commentRangeStarts = new ArrayList<MarkupRange>();
	public List<MarkupRange> commentRangeEnds =  new ArrayList<MarkupRange>();
	/**
	 * Starts of custom XML ranges are TrackChange nodes and their ends are Markup nodes. The four
	 * kinds (insert, delete, move from, move to) are told apart only by the list.
	 */
	public List<TrackChange> customXmlInsRangeStarts = new ArrayList<TrackChange>();
	public List<Markup> customXmlInsRangeEnds = new ArrayList<Markup>();
	public List<TrackChange> customXmlDelRangeStarts = new ArrayList<TrackChange>();
	public List<Markup> customXmlDelRangeEnds = new ArrayList<Markup>();
	public List<TrackChange> customXmlMoveFromRangeStarts = new ArrayList<TrackChange>();
	public List<Markup> customXmlMoveFromRangeEnds = new ArrayList<Markup>();
	public List<TrackChange> customXmlMoveToRangeStarts = new ArrayList<TrackChange>();
	public List<Markup> customXmlMoveToRangeEnds = new ArrayList<Markup>();
	/**
	 * The ins, del, moveFrom and moveTo elements all produce RunTrackChange nodes, so the same
	 * holds here: the list records the kind.
	 */
	public List<RunTrackChange> inserts = new ArrayList<RunTrackChange>();
	public List<RunTrackChange> deletes = new ArrayList<RunTrackChange>();
	public List<RunTrackChange> moveFroms = new ArrayList<RunTrackChange>();
	public List<RunTrackChange> moveTos = new ArrayList<RunTrackChange>();
	/**
	 * Nested math paragraphs and equations are kept here but not in children, so their order
	 * relative to math objects is lost.
	 */
	public List<MathParagraph> oMathParas = new ArrayList<MathParagraph>();
	public List<Math> oMaths = new ArrayList<Math>();

	public OMathArg() {
	}

	/**
	 * A math argument takes no attributes, so any attributes present are ignored.
	 */
	@Override
	public final void readAttributes(Attributes attrs)
			throws SAXException {
		
	}

	@Override
	public final XmlElementNode findChild(String uri, String name) {
		// Every branch that does not throw assigns this variable, so it is never null when
		// returned.
		XmlElementNode subelement;
        // Each branch first checks the local name and then the namespace. The same local name in
        // the wrong namespace falls through to the exception.
        if ("argPr".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	this.argPr = new OMathArgPr();
        	subelement = this.argPr;
        } else if ("acc".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	subelement = new Accent();
            this.accs.add((Accent)subelement);
            this.children.add(subelement);
        } else if ("bar".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	subelement = new Bar();
        	this.children.add(subelement);
            this.bars.add((Bar)subelement);
        } else if ("box".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	subelement = new Box();
            this.boxes.add((Box)subelement);
            this.children.add(subelement);
        } else if ("borderBox".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	subelement = new BorderBox();
            this.borderBoxes.add((BorderBox)subelement);
            this.children.add(subelement);
        } else if ("d".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	subelement = new D();
            this.delims.add((D)subelement);
            this.children.add(subelement);
        } else if ("eqArr".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	subelement = new EqArr();
            this.eqArrs.add((EqArr)subelement);
            this.children.add(subelement);
        } else if ("f".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	subelement = new FractionElement();
            this.fracs.add((FractionElement)subelement);
            this.children.add(subelement);
        } else if ("func".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	subelement = new FunctionElement();
            this.funcs.add((FunctionElement)subelement);
            this.children.add(subelement);
        } else if ("groupChr".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	subelement = new GroupCharElement();
            this.groupChrs.add((GroupCharElement)subelement);
            this.children.add(subelement);
        } else if ("limLow".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	subelement = new LowerLimitElement();
            this.limLows.add((LowerLimitElement)subelement);
            this.children.add(subelement);
        } else if ("limUpp".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            subelement = new LimUpp();
            this.limUpps.add((LimUpp)subelement);
            this.children.add(subelement);
        } else if ("m".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            subelement = new Matrix();
            this.matrices.add((Matrix)subelement);
            this.children.add(subelement);
        } else if ("nary".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            subelement = new Nary();
            this.naries.add((Nary)subelement);
            this.children.add(subelement);
        } else if ("phant".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            subelement = new Phant();
            this.phants.add((Phant)subelement);
            this.children.add(subelement);
        } else if ("rad".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            subelement = new Radical();
            this.rads.add((Radical)subelement);
            this.children.add(subelement);
        } else if ("sPre".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            subelement = new PreSubSuperscript();
            this.children.add(subelement);
            this.sPres.add((PreSubSuperscript)subelement);
        } else if ("sSub".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            subelement = new Subscript();
            this.children.add(subelement);
            this.sSubs.add((Subscript)subelement);
        } else if ("sSubSup".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            subelement = new SubSuperscript();
            this.sSubSups.add((SubSuperscript)subelement);
            this.children.add(subelement);
        } else if ("sSup".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            subelement = new Superscript();
            this.sSups.add((Superscript)subelement);
            this.children.add(subelement);
        } else if ("r".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            subelement = new Run();
            this.runs.add((Run)subelement);
            this.children.add(subelement);
        } else if ("proofErr".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new ProofErr();
            this.proofErrs.add((ProofErr)subelement);
        } else if ("permStart".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new PermStart();
            this.permStarts.add((PermStart)subelement);
        } else if ("permEnd".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            // Closing a permission range produces a Perm node, while opening one produces a
            // PermStart.
            subelement = new Perm();
            this.permEnds.add((Perm)subelement);
        } else if ("bookmarkStart".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new Bookmark();
            this.bookmarkStarts.add((Bookmark)subelement);
        } else if ("bookmarkEnd".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new MarkupRange();
            this.bookmarkEnds.add((MarkupRange)subelement);
        } else if ("moveFromRangeStart".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new MoveBookmark();
            this.moveFromRangeStarts.add((MoveBookmark)subelement);
        } else if ("moveFromRangeEnd".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new MarkupRange();
            this.moveFromRangeEnds.add((MarkupRange)subelement);
        } else if ("moveToRangeStart".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new MoveBookmark();
            this.moveToRangeStarts.add((MoveBookmark)subelement);
        } else if ("moveToRangeEnd".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new MarkupRange();
            this.moveToRangeEnds.add((MarkupRange)subelement);
        } else if ("commentRangeStart".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            // Comment range starts use the same MarkupRange class as the ends, and only the target
            // list differs.
            subelement = new MarkupRange();
            this.commentRangeStarts.add((MarkupRange)subelement);
        } else if ("commentRangeEnd".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new MarkupRange();
            this.commentRangeEnds.add((MarkupRange)subelement);
        } else if ("customXmlInsRangeStart".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new TrackChange();
            this.customXmlInsRangeStarts.add((TrackChange)subelement);
        } else if ("customXmlInsRangeEnd".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new Markup();
            this.customXmlInsRangeEnds.add((Markup)subelement);
        }  else if ("customXmlDelRangeStart".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new TrackChange();
            this.customXmlDelRangeStarts.add((TrackChange)subelement);
        } else if ("customXmlDelRangeEnd".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new Markup();
            this.customXmlDelRangeEnds.add((Markup)subelement);
        }  else if ("customXmlMoveFromRangeStart".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new TrackChange();
            this.customXmlMoveFromRangeStarts.add((TrackChange)subelement);
        } else if ("customXmlMoveFromRangeEnd".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new Markup();
            this.customXmlMoveFromRangeEnds.add((Markup)subelement);
        } else if ("customXmlMoveToRangeStart".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new TrackChange();
            this.customXmlMoveToRangeStarts.add((TrackChange)subelement);
        } else if ("customXmlMoveToRangeEnd".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new Markup();
            this.customXmlMoveToRangeEnds.add((Markup)subelement);
        } else if ("ins".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new RunTrackChange();
            this.inserts.add((RunTrackChange)subelement);
        } else if ("del".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new RunTrackChange();
            this.deletes.add((RunTrackChange)subelement);
        } else if ("moveFrom".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new RunTrackChange();
            this.moveFroms.add((RunTrackChange)subelement);
        } else if ("moveTo".equals(name) && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
            subelement = new RunTrackChange();
            this.moveTos.add((RunTrackChange)subelement);
        } else if ("oMathPara".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            subelement = new MathParagraph();
            this.oMathParas.add((MathParagraph)subelement);
        } else if ("oMath".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            subelement = new Math();
            this.oMaths.add((Math)subelement);
        } else if ("ctrlPr".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	this.ctrlPr = new CtrlPr();
        	subelement = this.ctrlPr;
        }  else {
            // The message names the rejected local name but not its namespace. So a known name in
            // the wrong namespace reads the same as an unknown name.
            throw new RuntimeException("Element 'CT_OMathArg' sholdn't have child element '"+name+"'!");
        }
        // The returned node is already linked into this object's fields or lists.
        return subelement;
	}

	@Override
	public final XmlElementNode createChild(String childName) {
		// This delegates with a null namespace. Whether that passes the namespace checks above is
		// decided by safeEquals.
		return findChild(null, childName);
	}
	
}
