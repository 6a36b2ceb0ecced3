/*
 * Represents one tracked-change wrapper element during parsing: readAttributes takes the revision
 * id, author and optional date, then createChild is called once per child and files each new node
 * into a list for its kind. Accepted children cover runs, structured and custom-XML containers,
 * range and permission markers, nested tracked-change wrappers and a set of math elements. Because
 * ins, del, moveFrom and moveTo children are themselves RunTrackChange instances, nesting forms a
 * tree handled by the same two methods at every level. Unrecognised child names end parsing with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.DateTimeType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * All child lists are public and start empty, so code reading the tree can iterate them directly;
 * order is kept within a list, but the relative order of children of different kinds is not
 * recorded anywhere.
 */
public final class RunTrackChange extends XmlElementNode{
	/**
	 * The customXml, smartTag and sdt containers, which ParagraphContent does not accept, are
	 * accepted here and kept in their own lists.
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
	/**
	 * Nested wrappers of this same type; a deletion inside an insertion, for example, appears in
	 * the outer node's deletions list rather than alongside its runs.
	 */
	public List<RunTrackChange> insertions = new ArrayList<RunTrackChange>();
	public List<RunTrackChange> deletions = new ArrayList<RunTrackChange>();
	public List<RunTrackChange> moveFroms = new ArrayList<RunTrackChange>();
	public List<RunTrackChange> moveTos = new ArrayList<RunTrackChange>();
	public List<com.lanrobex.office.powerpoint.equation.MathParagraph> oMathParas = new ArrayList<com.lanrobex.office.powerpoint.equation.MathParagraph>();
	public List<com.lanrobex.office.powerpoint.equation.Math> oMaths = new ArrayList<com.lanrobex.office.powerpoint.equation.Math>();
	/**
	 * Math building blocks from the equation package are accepted directly inside the wrapper, not
	 * only inside an oMath container.
	 */
	public List<com.lanrobex.office.powerpoint.equation.Accent> accents = new ArrayList<com.lanrobex.office.powerpoint.equation.Accent>();
	public List<com.lanrobex.office.powerpoint.equation.Bar> bars = new ArrayList<com.lanrobex.office.powerpoint.equation.Bar>();
	public List<com.lanrobex.office.powerpoint.equation.Box> boxes = new ArrayList<com.lanrobex.office.powerpoint.equation.Box>();
	public List<com.lanrobex.office.powerpoint.equation.BorderBox> borderBoxes = new ArrayList<com.lanrobex.office.powerpoint.equation.BorderBox>();
	public List<com.lanrobex.office.powerpoint.equation.D> delimiters = new ArrayList<com.lanrobex.office.powerpoint.equation.D>();
	public List<com.lanrobex.office.powerpoint.equation.EqArr> equationArrays = new ArrayList<com.lanrobex.office.powerpoint.equation.EqArr>();
	public List<com.lanrobex.office.powerpoint.equation.FractionElement> fractions = new ArrayList<com.lanrobex.office.powerpoint.equation.FractionElement>();
	public List<com.lanrobex.office.powerpoint.equation.FunctionElement> functions = new ArrayList<com.lanrobex.office.powerpoint.equation.FunctionElement>();
	public List<com.lanrobex.office.powerpoint.equation.GroupCharElement> groupChars = new ArrayList<com.lanrobex.office.powerpoint.equation.GroupCharElement>();
	public List<com.lanrobex.office.powerpoint.equation.LowerLimitElement> limLows = new ArrayList<com.lanrobex.office.powerpoint.equation.LowerLimitElement>();
	public List<com.lanrobex.office.powerpoint.equation.LimUpp> limUpps = new ArrayList<com.lanrobex.office.powerpoint.equation.LimUpp>();
	public List<com.lanrobex.office.powerpoint.equation.Matrix> matrices = new ArrayList<com.lanrobex.office.powerpoint.equation.Matrix>();
	public List<com.lanrobex.office.powerpoint.equation.Nary> naries = new ArrayList<com.lanrobex.office.powerpoint.equation.Nary>();
	public List<com.lanrobex.office.powerpoint.equation.Phant> phantoms = new ArrayList<com.lanrobex.office.powerpoint.equation.Phant>();
	public List<com.lanrobex.office.powerpoint.equation.Radical> radicals = new ArrayList<com.lanrobex.office.powerpoint.equation.Radical>();
	public List<com.lanrobex.office.powerpoint.equation.PreSubSuperscript> preScripts = new ArrayList<com.lanrobex.office.powerpoint.equation.PreSubSuperscript>();
	public List<com.lanrobex.office.powerpoint.equation.Subscript> subScripts = new ArrayList<com.lanrobex.office.powerpoint.equation.Subscript>();
	public List<com.lanrobex.office.powerpoint.equation.SubSuperscript> subSupScripts = new ArrayList<com.lanrobex.office.powerpoint.equation.SubSuperscript>();
	public List<com.lanrobex.office.powerpoint.equation.Superscript> supScripts = new ArrayList<com.lanrobex.office.powerpoint.equation.Superscript>();
	public List<Run> extraRuns = new ArrayList<Run>();
    
	/**
	 * Parsed through a long, so it holds values within the signed 64-bit range; once
	 * readAttributes has returned normally it is never null.
	 */
	public BigInteger revisionId;
	/**
	 * Treated as required: readAttributes copies the author attribute without a null check.
	 */
	public String author;
	/**
	 * Stays null when the element has no date attribute.
	 */
	public Date date;

	/**
	 * All three attributes are looked up in the WordprocessingML main namespace; SAX getValue(uri,
	 * localName) matches on both parts, so an attribute written without that namespace is not
	 * found.
	 */
	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// Long.parseLong throws NumberFormatException when id is absent (null) or not a decimal
		// integer, so a bad id aborts the read before author or date are looked at. Example:
		// id="17" gives 17, while a value above 9223372036854775807 throws because it does not fit
		// a long.
		revisionId = BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id")));

		String authorStr = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
		// The String copy constructor throws NullPointerException when authorStr is null, so an
		// element without an author fails here and date is left unset.
		author = new String(authorStr);

		String dateStr = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date");
		// The date is optional; conversion is left to DateTimeType and is only attempted when the
		// attribute exists.
		if (dateStr != null)
			date = DateTimeType.parseDateTime(dateStr);
	}

	/**
	 * Tests names in a fixed sequence with case-sensitive literal comparisons and returns on the
	 * first match, so each call yields exactly one new node or an exception. A null name matches
	 * no literal and reaches the final throw.
	 */
	@Override
	public final XmlElementNode createChild(String uri) {
		// Each branch appends before returning, so the object the caller fills is the one kept in
		// the list, and repeated names produce separate entries in document order.
		if("customXml".equals(uri)){
			CustomXmlRun obj = new CustomXmlRun();
			customXmls.add(obj);
			return obj;
		}

		if("smartTag".equals(uri)){
			SmartTagRun obj = new SmartTagRun();
			smartTags.add(obj);
			return obj;
		}

		if("sdt".equals(uri)){
			SdtRun obj = new SdtRun();
			sdts.add(obj);
			return obj;
		}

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

		// Permission ends are Perm objects and starts are PermStart; the two lists are filled
		// independently, and nothing here pairs a start with its end.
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

		// bookmarkEnd, moveFromRangeEnd, moveToRangeEnd and both comment markers all build a
		// MarkupRange; only the destination list distinguishes them.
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

		// customXml range starts are TrackChange nodes, and their ends are plain Markup nodes.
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

		// This is where the tree recurses: the child is another RunTrackChange, so the same id and
		// author rules apply one level down, and that child's content lands in its own lists, not
		// in this node's runs.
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

		// oMathPara and oMath containers are kept apart from the individual math elements that
		// follow, which are accepted here without either container.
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

		if("acc".equals(uri)){
			com.lanrobex.office.powerpoint.equation.Accent obj = new com.lanrobex.office.powerpoint.equation.Accent();
			accents.add(obj);
			return obj;
		}

		if("bar".equals(uri)){
			com.lanrobex.office.powerpoint.equation.Bar obj = new com.lanrobex.office.powerpoint.equation.Bar();
			bars.add(obj);
			return obj;
		}

		if("box".equals(uri)){
			com.lanrobex.office.powerpoint.equation.Box obj = new com.lanrobex.office.powerpoint.equation.Box();
			boxes.add(obj);
			return obj;
		}

		if("borderBox".equals(uri)){
			com.lanrobex.office.powerpoint.equation.BorderBox obj = new com.lanrobex.office.powerpoint.equation.BorderBox();
			borderBoxes.add(obj);
			return obj;
		}

		// The single-letter names d, f and m are compared whole, so they never catch longer names
		// that start with those letters.
		if("d".equals(uri)){
			com.lanrobex.office.powerpoint.equation.D obj = new com.lanrobex.office.powerpoint.equation.D();
			delimiters.add(obj);
			return obj;
		}

		if("eqArr".equals(uri)){
			com.lanrobex.office.powerpoint.equation.EqArr obj = new com.lanrobex.office.powerpoint.equation.EqArr();
			equationArrays.add(obj);
			return obj;
		}

		if("f".equals(uri)){
			com.lanrobex.office.powerpoint.equation.FractionElement obj = new com.lanrobex.office.powerpoint.equation.FractionElement();
			fractions.add(obj);
			return obj;
		}

		if("func".equals(uri)){
			com.lanrobex.office.powerpoint.equation.FunctionElement obj = new com.lanrobex.office.powerpoint.equation.FunctionElement();
			functions.add(obj);
			return obj;
		}

		if("groupChr".equals(uri)){
			com.lanrobex.office.powerpoint.equation.GroupCharElement obj = new com.lanrobex.office.powerpoint.equation.GroupCharElement();
			groupChars.add(obj);
			return obj;
		}

		if("limLow".equals(uri)){
			com.lanrobex.office.powerpoint.equation.LowerLimitElement obj = new com.lanrobex.office.powerpoint.equation.LowerLimitElement();
			limLows.add(obj);
			return obj;
		}

		if("limUpp".equals(uri)){
			com.lanrobex.office.powerpoint.equation.LimUpp obj = new com.lanrobex.office.powerpoint.equation.LimUpp();
			limUpps.add(obj);
			return obj;
		}

		if("m".equals(uri)){
			com.lanrobex.office.powerpoint.equation.Matrix obj = new com.lanrobex.office.powerpoint.equation.Matrix();
			matrices.add(obj);
			return obj;
		}

		if("nary".equals(uri)){
			com.lanrobex.office.powerpoint.equation.Nary obj = new com.lanrobex.office.powerpoint.equation.Nary();
			naries.add(obj);
			return obj;
		}

		if("phant".equals(uri)){
			com.lanrobex.office.powerpoint.equation.Phant obj = new com.lanrobex.office.powerpoint.equation.Phant();
			phantoms.add(obj);
			return obj;
		}

		if("rad".equals(uri)){
			com.lanrobex.office.powerpoint.equation.Radical obj = new com.lanrobex.office.powerpoint.equation.Radical();
			radicals.add(obj);
			return obj;
		}

		// Each of the four script variants has its own list, so a reader wanting all scripts must
		// merge preScripts, subScripts, subSupScripts and supScripts.
		if("sPre".equals(uri)){
			com.lanrobex.office.powerpoint.equation.PreSubSuperscript obj = new com.lanrobex.office.powerpoint.equation.PreSubSuperscript();
			preScripts.add(obj);
			return obj;
		}

		if("sSub".equals(uri)){
			com.lanrobex.office.powerpoint.equation.Subscript obj = new com.lanrobex.office.powerpoint.equation.Subscript();
			subScripts.add(obj);
			return obj;
		}

		if("sSubSup".equals(uri)){
			com.lanrobex.office.powerpoint.equation.SubSuperscript obj = new com.lanrobex.office.powerpoint.equation.SubSuperscript();
			subSupScripts.add(obj);
			return obj;
		}

		if("sSup".equals(uri)){
			com.lanrobex.office.powerpoint.equation.Superscript obj = new com.lanrobex.office.powerpoint.equation.Superscript();
			supScripts.add(obj);
			return obj;
		}

		// never reached: "r" is already matched above
		if("r".equals(uri)){
			Run obj = new Run();
			extraRuns.add(obj);
			return obj;
		}

		// Every unlisted name, null included, ends here; the message embeds the name as given.
		throw new RuntimeException("Element 'CT_RunTrackChange' sholdn't have child element '" + uri + "'!");
	}
}
