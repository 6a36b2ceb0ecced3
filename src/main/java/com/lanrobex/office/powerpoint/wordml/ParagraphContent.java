/*
 * Holds the parsed children of one element while a tree of nodes is built: the element has no
 * attributes, and each recognised child name creates a fresh node, records it in the list for that
 * kind, and hands it back to the caller to fill. Runs, bookmarks, permission and comment markers,
 * custom-XML range markers, tracked-change wrappers and math blocks go to separate lists. Order is
 * therefore kept within one kind, but how different kinds were interleaved is not recorded. Any
 * other child name ends parsing with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Fields are public and start as empty lists, so a reader can iterate any of them without a null
 * check even when the element had no such children.
 */
public final class ParagraphContent extends XmlElementNode{
	/**
	 * Runs appear in the order their elements appeared; two runs separated by a bookmark still sit
	 * next to each other here.
	 */
	public List<Run> runs = new ArrayList<Run>();
	public List<ProofErr> proofErrors = new ArrayList<ProofErr>();
	public List<PermStart> permStarts = new ArrayList<PermStart>();
	public List<Perm> permEnds = new ArrayList<Perm>();
	/**
	 * Start and end markers of the same kind live in separate lists, and nothing here links a
	 * start to its end, so any pairing has to come from the markers' own data.
	 */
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
	/**
	 * Tracked-change wrappers are RunTrackChange nodes, which hold runs and further wrappers of
	 * their own, so content may sit one or more levels below these lists.
	 */
	public List<RunTrackChange> insertions = new ArrayList<RunTrackChange>();
	public List<RunTrackChange> deletions = new ArrayList<RunTrackChange>();
	public List<RunTrackChange> moveFroms = new ArrayList<RunTrackChange>();
	public List<RunTrackChange> moveTos = new ArrayList<RunTrackChange>();

	public List<com.lanrobex.office.powerpoint.equation.MathParagraph> oMathParas = new ArrayList<com.lanrobex.office.powerpoint.equation.MathParagraph>();
	public List<com.lanrobex.office.powerpoint.equation.Math> oMaths = new ArrayList<com.lanrobex.office.powerpoint.equation.Math>();

	/**
	 * No attributes are read; any that are present on the element are ignored.
	 */
	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

	}

	/**
	 * Matching is an exact, case-sensitive comparison of the child's name against string literals,
	 * tested in a fixed order, and the first match wins. Each call builds a new node even for
	 * repeated names, so three r children yield three Run objects in runs. Because equals is
	 * called on the literal, a null name matches nothing and falls through to the exception rather
	 * than failing with a NullPointerException.
	 */
	@Override
	public final XmlElementNode createChild(String uri) {
		// The node is appended before it is returned, so the instance the caller goes on to fill
		// is the same one held in the list.
		if("r".equals(uri)){
			Run obj = new Run();
			runs.add(obj);
			return obj;
		}

		if("proofErr".equals(uri)){
			ProofErr obj = new ProofErr();
			proofErrors.add(obj);
			return obj;
		}

		if("permStart".equals(uri)){
			PermStart obj = new PermStart();
			permStarts.add(obj);
			return obj;
		}

		if("permEnd".equals(uri)){
			Perm obj = new Perm();
			permEnds.add(obj);
			return obj;
		}

		if("bookmarkStart".equals(uri)){
			Bookmark obj = new Bookmark();
			bookmarkStarts.add(obj);
			return obj;
		}

		// Bookmark ends share the MarkupRange type with the move and comment range markers; only
		// the list they land in tells them apart.
		if("bookmarkEnd".equals(uri)){
			MarkupRange obj = new MarkupRange();
			bookmarkEnds.add(obj);
			return obj;
		}

		if("moveFromRangeStart".equals(uri)){
			MoveBookmark obj = new MoveBookmark();
			moveFromRangeStarts.add(obj);
			return obj;
		}

		if("moveFromRangeEnd".equals(uri)){
			MarkupRange obj = new MarkupRange();
			moveFromRangeEnds.add(obj);
			return obj;
		}

		if("moveToRangeStart".equals(uri)){
			MoveBookmark obj = new MoveBookmark();
			moveToRangeStarts.add(obj);
			return obj;
		}

		if("moveToRangeEnd".equals(uri)){
			MarkupRange obj = new MarkupRange();
			moveToRangeEnds.add(obj);
			return obj;
		}

		if("commentRangeStart".equals(uri)){
			MarkupRange obj = new MarkupRange();
			commentRangeStarts.add(obj);
			return obj;
		}

		if("commentRangeEnd".equals(uri)){
			MarkupRange obj = new MarkupRange();
			commentRangeEnds.add(obj);
			return obj;
		}

		// customXml range starts are TrackChange nodes, while their ends are plain Markup nodes.
		if("customXmlInsRangeStart".equals(uri)){
			TrackChange obj = new TrackChange();
			customXmlInsRangeStarts.add(obj);
			return obj;
		}

		if("customXmlInsRangeEnd".equals(uri)){
			Markup obj = new Markup();
			customXmlInsRangeEnds.add(obj);
			return obj;
		}

		if("customXmlDelRangeStart".equals(uri)){
			TrackChange obj = new TrackChange();
			customXmlDelRangeStarts.add(obj);
			return obj;
		}

		if("customXmlDelRangeEnd".equals(uri)){
			Markup obj = new Markup();
			customXmlDelRangeEnds.add(obj);
			return obj;
		}

		if("customXmlMoveFromRangeStart".equals(uri)){
			TrackChange obj = new TrackChange();
			customXmlMoveFromRangeStarts.add(obj);
			return obj;
		}

		if("customXmlMoveFromRangeEnd".equals(uri)){
			Markup obj = new Markup();
			customXmlMoveFromRangeEnds.add(obj);
			return obj;
		}

		if("customXmlMoveToRangeStart".equals(uri)){
			TrackChange obj = new TrackChange();
			customXmlMoveToRangeStarts.add(obj);
			return obj;
		}

		if("customXmlMoveToRangeEnd".equals(uri)){
			Markup obj = new Markup();
			customXmlMoveToRangeEnds.add(obj);
			return obj;
		}

		// All four tracked-change kinds create a RunTrackChange; which list receives it is the
		// only record of whether it was an insertion, a deletion or one side of a move.
		if("ins".equals(uri)){
			RunTrackChange obj = new RunTrackChange();
			insertions.add(obj);
			return obj;
		}

		if("del".equals(uri)){
			RunTrackChange obj = new RunTrackChange();
			deletions.add(obj);
			return obj;
		}

		if("moveFrom".equals(uri)){
			RunTrackChange obj = new RunTrackChange();
			moveFroms.add(obj);
			return obj;
		}

		if("moveTo".equals(uri)){
			RunTrackChange obj = new RunTrackChange();
			moveTos.add(obj);
			return obj;
		}

		if("oMathPara".equals(uri)){
			com.lanrobex.office.powerpoint.equation.MathParagraph obj = new com.lanrobex.office.powerpoint.equation.MathParagraph();
			oMathParas.add(obj);
			return obj;
		}

		if("oMath".equals(uri)){
			com.lanrobex.office.powerpoint.equation.Math obj = new com.lanrobex.office.powerpoint.equation.Math();
			oMaths.add(obj);
			return obj;
		}

		// Reached for any name not matched above, including null; the message embeds the name as
		// given, so a null shows up as 'null'.
		throw new RuntimeException("Element 'CT_RubyContent' sholdn't have child element '" + uri + "'!");
	}

}
