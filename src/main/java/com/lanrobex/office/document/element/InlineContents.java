/*
 * Collects the children of one inline container and sorts them into public typed lists that
 * callers read afterwards. register stores every child in allChildren and then walks a chain of
 * class tests where the first match wins. For the marker and revision classes, the element's value
 * string then picks the list. Nested InlineContents children are filed the same way, so these
 * objects can form a tree. Lists keep registration order, and a child that matches no test, or
 * whose value matches no listed name, stays only in allChildren.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * register appends to unsynchronized LinkedList and ArrayList instances without locking, so one
 * object must not be filled from several threads at once.
 */
@NotThreadSafe
public class InlineContents extends Attribute {

	@Nonnull
	public String author;

	@Nonnull
	public String date;

	/**
	 * Annotated as nullable, unlike author and date, so readers must check it before use.
	 */
	@Nullable
	public String text;
	
	/**
	 * Every registered child in the order register received it, null and unmatched ones included;
	 * the typed lists below hold references to some of these same objects, not copies.
	 */
	@Nonnull
	private List<Attribute> allChildren = new LinkedList<Attribute>();
	
	/**
	 * Paragraph4 children; this is the first test in register, so it wins over every later class
	 * test.
	 */
	public List<Paragraph4> shapes = new ArrayList<Paragraph4>();

	public List<ElementContainer> tables = new ArrayList<ElementContainer>();

	public List<SdtRun> frames = new ArrayList<SdtRun>();

	public List<BidiDir> fields = new ArrayList<BidiDir>();

	public List<ContentRevisionCollector> smartTags = new ArrayList<ContentRevisionCollector>();

	/**
	 * Run children; filled only when none of the five class tests above matched.
	 */
	public List<Run> insertions = new ArrayList<Run>();

	public List<Caption> hyperlinks = new ArrayList<Caption>();

	public List<Endnote> permissions = new ArrayList<Endnote>();

	public List<Language2> comments = new ArrayList<Language2>();

	public List<NamedElement> paragraphMarks = new ArrayList<NamedElement>();

	/**
	 * RangeMarker children whose value is exactly "bookmarkEnd"; each of the other RangeMarker
	 * lists is chosen the same way, by one value name.
	 */
	public List<RangeMarker> bookmarkEnds = new ArrayList<RangeMarker>();

	/**
	 * RangeStart children valued "moveFromRangeStart"; the matching ends arrive as RangeMarker
	 * children and go to moveFromRangeEnds.
	 */
	public List<RangeStart> moveFromRangeStarts = new ArrayList<RangeStart>();

	public List<RangeMarker> moveFromRangeEnds = new ArrayList<RangeMarker>();

	public List<RangeStart> moveToRangeStarts = new ArrayList<RangeStart>();

	public List<RangeMarker> moveToRangeEnds = new ArrayList<RangeMarker>();

	/**
	 * Comment range starts arrive as RangeMarker, not RangeStart, so they are filed in the
	 * RangeMarker branch beside the ends.
	 */
	public List<RangeMarker> commentRangeStarts = new ArrayList<RangeMarker>();

	public List<RangeMarker> commentRangeEnds = new ArrayList<RangeMarker>();

	/**
	 * RevisionMark children valued "customXmlInsRangeStart"; the three other RevisionMark lists
	 * take the Del, MoveFrom and MoveTo names, and their ends arrive as CustomXmlRangeEnd.
	 */
	public List<RevisionMark> customXmlInsRangeStarts = new ArrayList<RevisionMark>();

	public List<CustomXmlRangeEnd> customXmlInsRangeEnds = new ArrayList<CustomXmlRangeEnd>();

	public List<RevisionMark> customXmlDelRangeStarts = new ArrayList<RevisionMark>();

	public List<CustomXmlRangeEnd> customXmlDelRangeEnds = new ArrayList<CustomXmlRangeEnd>();

	public List<RevisionMark> customXmlMoveFromRangeStarts = new ArrayList<RevisionMark>();

	public List<CustomXmlRangeEnd> customXmlMoveFromRangeEnds = new ArrayList<CustomXmlRangeEnd>();

	public List<RevisionMark> customXmlMoveToRangeStarts = new ArrayList<RevisionMark>();

	public List<CustomXmlRangeEnd> customXmlMoveToRangeEnds = new ArrayList<CustomXmlRangeEnd>();

	/**
	 * Nested InlineContents children valued "ins"; the next three lists take "del", "moveFrom" and
	 * "moveTo", so one object can hold other InlineContents to any depth.
	 */
	public List<InlineContents> insertedRuns = new ArrayList<InlineContents>();

	public List<InlineContents> deletedRuns = new ArrayList<InlineContents>();

	public List<InlineContents> moveFromRuns = new ArrayList<InlineContents>();

	public List<InlineContents> moveToRuns = new ArrayList<InlineContents>();
	
	/**
	 * ElementGroup children, filled only after every marker and revision test has failed.
	 */
	public List<ElementGroup> drawings = new ArrayList<ElementGroup>();

	/**
	 * ElementRegistry lives in a different package from the classes tested above and is not
	 * imported, so it is written with its fully qualified name.
	 */
	public List<com.lanrobex.office.elements.ElementRegistry> pictures = new ArrayList<com.lanrobex.office.elements.ElementRegistry>();
	
	/**
	 * From here to pageNumbers, each list takes every instance of one class with no value check,
	 * in registration order.
	 */
	public List<com.lanrobex.office.model.content.run.Symbol> symbols = new ArrayList<com.lanrobex.office.model.content.run.Symbol>();

	public List<com.lanrobex.office.model.content.run.Break> breaks = new ArrayList<com.lanrobex.office.model.content.run.Break>();

	public List<com.lanrobex.office.model.content.run.Tab> tabs = new ArrayList<com.lanrobex.office.model.content.run.Tab>();

	public List<com.lanrobex.office.model.content.run.FootnoteReference> footnoteRefs = new ArrayList<com.lanrobex.office.model.content.run.FootnoteReference>();

	public List<com.lanrobex.office.model.content.run.EndnoteReference> endnoteRefs = new ArrayList<com.lanrobex.office.model.content.run.EndnoteReference>();

	public List<com.lanrobex.office.model.content.run.FieldChar> fieldChars = new ArrayList<com.lanrobex.office.model.content.run.FieldChar>();

	public List<com.lanrobex.office.model.content.run.InstrText> instrTexts = new ArrayList<com.lanrobex.office.model.content.run.InstrText>();

	/**
	 * RunText children only; InstrText children, tested just before, go to instrTexts.
	 */
	public List<com.lanrobex.office.model.content.run.RunText> textRuns = new ArrayList<com.lanrobex.office.model.content.run.RunText>();

	public List<com.lanrobex.office.model.content.run.FootnoteSeparator> footnoteSeparators = new ArrayList<com.lanrobex.office.model.content.run.FootnoteSeparator>();

	public List<com.lanrobex.office.model.content.run.ContinuationSeparator> continuationSeparators = new ArrayList<com.lanrobex.office.model.content.run.ContinuationSeparator>();

	public List<com.lanrobex.office.model.content.run.SoftHyphen> softHyphens = new ArrayList<com.lanrobex.office.model.content.run.SoftHyphen>();

	public List<com.lanrobex.office.model.content.run.NoBreakHyphen> noBreakHyphens = new ArrayList<com.lanrobex.office.model.content.run.NoBreakHyphen>();

	public List<com.lanrobex.office.model.content.run.LastRenderedPageBreak> lastRenderedPageBreaks = new ArrayList<com.lanrobex.office.model.content.run.LastRenderedPageBreak>();

	/**
	 * DayShort through YearLong each get their own list, so a date made of several such children
	 * is split across six lists and only allChildren keeps their relative order.
	 */
	public List<com.lanrobex.office.model.content.run.DayShort> dayShorts = new ArrayList<com.lanrobex.office.model.content.run.DayShort>();

	public List<com.lanrobex.office.model.content.run.MonthShort> monthShorts = new ArrayList<com.lanrobex.office.model.content.run.MonthShort>();

	public List<com.lanrobex.office.model.content.run.YearShort> yearShorts = new ArrayList<com.lanrobex.office.model.content.run.YearShort>();

	public List<com.lanrobex.office.model.content.run.DayLong> dayLongs = new ArrayList<com.lanrobex.office.model.content.run.DayLong>();

	public List<com.lanrobex.office.model.content.run.MonthLong> monthLongs = new ArrayList<com.lanrobex.office.model.content.run.MonthLong>();

	public List<com.lanrobex.office.model.content.run.YearLong> yearLongs = new ArrayList<com.lanrobex.office.model.content.run.YearLong>();

	public List<com.lanrobex.office.model.content.run.PageNumber> pageNumbers = new ArrayList<com.lanrobex.office.model.content.run.PageNumber>();

	// Keeps every child and also files it into the typed list chosen by its class and element name.
	public final void register(Attribute element) {
		// A null element is stored here too; Class.isInstance returns false for null, so it then
		// passes every test below without being filed.
		allChildren.add(element);
		// The else-if chain stops at the first matching class, so a child is filed in at most one
		// typed list. If a tested class extends one tested earlier, its instances land in the
		// earlier list, and reordering these tests changes where children go.
		if(Paragraph4.class.isInstance(element)) {
			shapes.add((Paragraph4) element);
		}
		else if (ElementContainer.class.isInstance(element)) {
			tables.add((ElementContainer) element);
		}
		else if (SdtRun.class.isInstance(element)) {
			frames.add((SdtRun) element);
		}
		else if (BidiDir.class.isInstance(element)) {
			fields.add((BidiDir) element);
		}
		else if (ContentRevisionCollector.class.isInstance(element)) {
			smartTags.add((ContentRevisionCollector) element);
		}
		else if(Run.class.isInstance(element)) {
			insertions.add((Run) element);
		}
		else if (Caption.class.isInstance(element)) {
			hyperlinks.add((Caption) element);
		}
		else if (Endnote.class.isInstance(element)) {
			permissions.add((Endnote) element);
		}
		else if (Language2.class.isInstance(element)) {
			comments.add((Language2) element);
		}
		else if (NamedElement.class.isInstance(element)) {
			paragraphMarks.add((NamedElement) element);
		}
		else if (RangeMarker.class.isInstance(element)) {
			RangeMarker e = (RangeMarker) element;
			// equals makes the match exact and case-sensitive, and a null value throws
			// NullPointerException here. Example: "commentRangeEnd" fails the first four tests and
			// lands in commentRangeEnds, while an unlisted name leaves the marker only in
			// allChildren.
			if(e.value.equals("bookmarkEnd")) {
				bookmarkEnds.add(e);
			}
			else if(e.value.equals("moveFromRangeEnd")) {
				moveFromRangeEnds.add(e);
			}
			else if(e.value.equals("moveToRangeEnd")) {
				moveToRangeEnds.add(e);
			}
			else if(e.value.equals("commentRangeStart")) {
				commentRangeStarts.add(e);
			}
			else if(e.value.equals("commentRangeEnd")) {
				commentRangeEnds.add(e);
			}
		}
		else if (RangeStart.class.isInstance(element)) {
			RangeStart e = (RangeStart) element;
			// Only the two move start names are recognised; a RangeStart with any other value
			// stays only in allChildren.
			if(e.value.equals("moveFromRangeStart")) {
				moveFromRangeStarts.add(e);
			}
			else if(e.value.equals("moveToRangeStart")) {
				moveToRangeStarts.add(e);
			}
		}
		else if (RevisionMark.class.isInstance(element)) {
			RevisionMark e = (RevisionMark) element;
			// Four names map to four lists; a RevisionMark with an unlisted value is not filed in
			// any of them.
			if(e.value.equals("customXmlInsRangeStart")) {
				customXmlInsRangeStarts.add(e);
			}
			else if(e.value.equals("customXmlDelRangeStart")) {
				customXmlDelRangeStarts.add(e);
			}
			else if(e.value.equals("customXmlMoveFromRangeStart")) {
				customXmlMoveFromRangeStarts.add(e);
			}
			else if(e.value.equals("customXmlMoveToRangeStart")) {
				customXmlMoveToRangeStarts.add(e);
			}
		}
		else if (CustomXmlRangeEnd.class.isInstance(element)) {
			CustomXmlRangeEnd e = (CustomXmlRangeEnd) element;
			// Ends use the same four names with End in place of Start; "customXmlDelRangeEnd"
			// fails the Ins test and lands in customXmlDelRangeEnds.
			if(e.value.equals("customXmlInsRangeEnd")) {
				customXmlInsRangeEnds.add(e);
			}
			else if(e.value.equals("customXmlDelRangeEnd")) {
				customXmlDelRangeEnds.add(e);
			}
			else if(e.value.equals("customXmlMoveFromRangeEnd")) {
				customXmlMoveFromRangeEnds.add(e);
			}
			else if(e.value.equals("customXmlMoveToRangeEnd")) {
				customXmlMoveToRangeEnds.add(e);
			}
		}
		else if (InlineContents.class.isInstance(element)) {
			// A nested InlineContents is filed by its own value; the children it holds are sorted
			// by its own register calls into its own lists, not into this object's.
			InlineContents e = (InlineContents) element;
			if(e.value.equals("ins")) {
				insertedRuns.add(e);
			}
			else if(e.value.equals("del")) {
				deletedRuns.add(e);
			}
			else if(e.value.equals("moveFrom")) {
				moveFromRuns.add(e);
			}
			else if(e.value.equals("moveTo")) {
				moveToRuns.add(e);
			}
		}
		else if (ElementGroup.class.isInstance(element)) {
			drawings.add((ElementGroup) element);
		}
		else if (com.lanrobex.office.elements.ElementRegistry.class.isInstance(element)) {
			pictures.add((com.lanrobex.office.elements.ElementRegistry) element);
		}
		else if (com.lanrobex.office.model.content.run.Symbol.class.isInstance(element)) {
			symbols.add((com.lanrobex.office.model.content.run.Symbol) element);
		}
		else if (com.lanrobex.office.model.content.run.Break.class.isInstance(element)) {
			breaks.add((com.lanrobex.office.model.content.run.Break) element);
		}
		else if (com.lanrobex.office.model.content.run.Tab.class.isInstance(element)) {
			tabs.add((com.lanrobex.office.model.content.run.Tab) element);
		}
		else if (com.lanrobex.office.model.content.run.FootnoteReference.class.isInstance(element)) {
			footnoteRefs.add((com.lanrobex.office.model.content.run.FootnoteReference) element);
		}
		else if (com.lanrobex.office.model.content.run.EndnoteReference.class.isInstance(element)) {
			endnoteRefs.add((com.lanrobex.office.model.content.run.EndnoteReference) element);
		}
		else if (com.lanrobex.office.model.content.run.FieldChar.class.isInstance(element)) {
			fieldChars.add((com.lanrobex.office.model.content.run.FieldChar) element);
		}
		else if (com.lanrobex.office.model.content.run.InstrText.class.isInstance(element)) {
			instrTexts.add((com.lanrobex.office.model.content.run.InstrText) element);
		}
		else if (com.lanrobex.office.model.content.run.RunText.class.isInstance(element)) {
			textRuns.add((com.lanrobex.office.model.content.run.RunText) element);
		}
		else if (com.lanrobex.office.model.content.run.FootnoteSeparator.class.isInstance(element)) {
			footnoteSeparators.add((com.lanrobex.office.model.content.run.FootnoteSeparator) element);
		}
		else if (com.lanrobex.office.model.content.run.ContinuationSeparator.class.isInstance(element)) {
			continuationSeparators.add((com.lanrobex.office.model.content.run.ContinuationSeparator) element);
		}
		else if (com.lanrobex.office.model.content.run.SoftHyphen.class.isInstance(element)) {
			softHyphens.add((com.lanrobex.office.model.content.run.SoftHyphen) element);
		}
		else if (com.lanrobex.office.model.content.run.NoBreakHyphen.class.isInstance(element)) {
			noBreakHyphens.add((com.lanrobex.office.model.content.run.NoBreakHyphen) element);
		}
		else if (com.lanrobex.office.model.content.run.LastRenderedPageBreak.class.isInstance(element)) {
			lastRenderedPageBreaks.add((com.lanrobex.office.model.content.run.LastRenderedPageBreak) element);
		}
		else if (com.lanrobex.office.model.content.run.DayShort.class.isInstance(element)) {
			dayShorts.add((com.lanrobex.office.model.content.run.DayShort) element);
		}
		else if (com.lanrobex.office.model.content.run.MonthShort.class.isInstance(element)) {
			monthShorts.add((com.lanrobex.office.model.content.run.MonthShort) element);
		}
		else if (com.lanrobex.office.model.content.run.YearShort.class.isInstance(element)) {
			yearShorts.add((com.lanrobex.office.model.content.run.YearShort) element);
		}
		else if (com.lanrobex.office.model.content.run.DayLong.class.isInstance(element)) {
			dayLongs.add((com.lanrobex.office.model.content.run.DayLong) element);
		}
		else if (com.lanrobex.office.model.content.run.MonthLong.class.isInstance(element)) {
			monthLongs.add((com.lanrobex.office.model.content.run.MonthLong) element);
		}
		else if (com.lanrobex.office.model.content.run.YearLong.class.isInstance(element)) {
			yearLongs.add((com.lanrobex.office.model.content.run.YearLong) element);
		}
		else if (com.lanrobex.office.model.content.run.PageNumber.class.isInstance(element)) {
			// PageNumber is the last test; a child of any class not named in this chain is kept
			// only in allChildren.
			pageNumbers.add((com.lanrobex.office.model.content.run.PageNumber) element);
		}
	}
}
