/*
 * Routes each child of a paragraph-level container into a typed slot: one sectionProps field and
 * many per-kind lists. addChild appends the child to the private children list, then walks an
 * if/else-if chain of isInstance checks. RangeMarker, RangeStart, RevisionMark, CustomXmlRangeEnd
 * and InlineContents each cover several element kinds, so their value string picks the list.
 * Children of no listed type, or with an unmatched value, stay only in children, and addChild
 * never touches the rsid strings.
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
 * Each addChild call mutates several unsynchronized lists, so one instance must not be filled from
 * more than one thread without outside locking.
 */
@NotThreadSafe
public class ParagraphContainer extends Attribute {

	/**
	 * Annotated non-null, but nothing in this class assigns it, so whoever builds the instance
	 * must set it.
	 */
	@Nonnull
	public String id;

	/**
	 * Single slot, not a list: it stays null until a TableAlias child arrives, and each later
	 * TableAlias child replaces the earlier one.
	 */
	public TableAlias sectionProps;

	/**
	 * Every typed list starts empty and is public and mutable; addChild only appends, so each list
	 * keeps arrival order among children of its kind.
	 */
	public List<Paragraph4> runs = new ArrayList<Paragraph4>();

	public List<ElementContainer> tableCells = new ArrayList<ElementContainer>();

	public List<SdtRun> sdtRuns = new ArrayList<SdtRun>();

	public List<BidiDir> fieldChars = new ArrayList<BidiDir>();

	public List<ContentRevisionCollector> drawings = new ArrayList<ContentRevisionCollector>();

	public List<Run> hyperlinks = new ArrayList<Run>();

	public List<Caption> fldSimples = new ArrayList<Caption>();

	public List<Endnote> sdtBlocks = new ArrayList<Endnote>();

	public List<Language2> customBlocks = new ArrayList<Language2>();

	public List<NamedElement> bookmarks = new ArrayList<NamedElement>();

	/**
	 * The RangeMarker lists, commentRangeStarts included, are filled by matching the marker's
	 * value against a fixed element name; e.g. value "commentRangeEnd" goes to commentRangeEnds.
	 */
	public List<RangeMarker> bookmarkEnds = new ArrayList<RangeMarker>();

	public List<RangeStart> moveFromRangeStarts = new ArrayList<RangeStart>();

	public List<RangeMarker> moveFromRangeEnds = new ArrayList<RangeMarker>();

	public List<RangeStart> moveToRangeStarts = new ArrayList<RangeStart>();

	public List<RangeMarker> moveToRangeEnds = new ArrayList<RangeMarker>();

	public List<RangeMarker> commentRangeStarts = new ArrayList<RangeMarker>();

	public List<RangeMarker> commentRangeEnds = new ArrayList<RangeMarker>();

	/**
	 * RevisionMark and CustomXmlRangeEnd children are split by value into these eight lists;
	 * starts and ends are kept in separate lists, and this class does not pair them.
	 */
	public List<RevisionMark> customXmlInsStarts = new ArrayList<RevisionMark>();

	public List<CustomXmlRangeEnd> customXmlInsEnds = new ArrayList<CustomXmlRangeEnd>();

	public List<RevisionMark> customXmlDelStarts = new ArrayList<RevisionMark>();

	public List<CustomXmlRangeEnd> customXmlDelEnds = new ArrayList<CustomXmlRangeEnd>();

	public List<RevisionMark> customXmlMoveFromStarts = new ArrayList<RevisionMark>();

	public List<CustomXmlRangeEnd> customXmlMoveFromEnds = new ArrayList<CustomXmlRangeEnd>();

	public List<RevisionMark> customXmlMoveToStarts = new ArrayList<RevisionMark>();

	public List<CustomXmlRangeEnd> customXmlMoveToEnds = new ArrayList<CustomXmlRangeEnd>();

	/**
	 * InlineContents children go to one of these four lists by value: ins, del, moveFrom or
	 * moveTo.
	 */
	public List<InlineContents> insRevisions = new ArrayList<InlineContents>();

	public List<InlineContents> delRevisions = new ArrayList<InlineContents>();

	public List<InlineContents> moveFromRevisions = new ArrayList<InlineContents>();

	public List<InlineContents> moveToRevisions = new ArrayList<InlineContents>();

	public List<ElementGroup> embeddedObjects = new ArrayList<ElementGroup>();

	public List<com.lanrobex.office.elements.ElementRegistry> oleObjects = new ArrayList<com.lanrobex.office.elements.ElementRegistry>();

	/**
	 * A child that is itself a ParagraphContainer is stored whole, so its own children stay inside
	 * it and the structure can nest to any depth.
	 */
	public List<ParagraphContainer> nestedParagraphs = new ArrayList<ParagraphContainer>();

	public List<BlockContainer> tabs = new ArrayList<BlockContainer>();

	public List<Hyperlink2> sectionRevisions = new ArrayList<Hyperlink2>();

    @Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	@Nullable
	public String rsidR;

	@Nullable
	public String rsidRPr;


	// Children of the same type are told apart by their element name.
	public final void addChild(Attribute child) {
		// Appended before dispatch, so every child, even one that no branch matches, is kept here
		// in arrival order.
		children.add(child);
		// The first matching isInstance test wins, so if one of these types extends another, the
		// order of branches decides the slot. A null child is appended to children but fails every
		// isInstance test.
		if (TableAlias.class.isInstance(child)) {
			sectionProps = (TableAlias) child;
		} else if (Paragraph4.class.isInstance(child)) {
			runs.add((Paragraph4) child);
		} else if (ElementContainer.class.isInstance(child)) {
			tableCells.add((ElementContainer) child);
		} else if (SdtRun.class.isInstance(child)) {
			sdtRuns.add((SdtRun) child);
		} else if (BidiDir.class.isInstance(child)) {
			fieldChars.add((BidiDir) child);
		} else if (ContentRevisionCollector.class.isInstance(child)) {
			drawings.add((ContentRevisionCollector) child);
		} else if (Run.class.isInstance(child)) {
			hyperlinks.add((Run) child);
		} else if (Caption.class.isInstance(child)) {
			fldSimples.add((Caption) child);
		} else if (Endnote.class.isInstance(child)) {
			sdtBlocks.add((Endnote) child);
		} else if (Language2.class.isInstance(child)) {
			customBlocks.add((Language2) child);
		} else if (NamedElement.class.isInstance(child)) {
			bookmarks.add((NamedElement) child);
		} else if (RangeMarker.class.isInstance(child)) {
			// value must be non-null here because equals is called on it; a value outside the five
			// names leaves the marker only in children. E.g. value "moveToRangeEnd" goes to
			// moveToRangeEnds.
			RangeMarker instance = (RangeMarker) child;
			if (instance.value.equals("bookmarkEnd")) {
				bookmarkEnds.add(instance);
			} else if (instance.value.equals("moveFromRangeEnd")) {
				moveFromRangeEnds.add(instance);
			} else if (instance.value.equals("moveToRangeEnd")) {
				moveToRangeEnds.add(instance);
			} else if (instance.value.equals("commentRangeStart")) {
				commentRangeStarts.add(instance);
			} else if (instance.value.equals("commentRangeEnd")) {
				commentRangeEnds.add(instance);
			}
		} else if (RangeStart.class.isInstance(child)) {
			// Only the two move start names are recognized; any other value keeps the child out of
			// every typed list.
			RangeStart instance = (RangeStart) child;
			if (instance.value.equals("moveFromRangeStart")) {
				moveFromRangeStarts.add(instance);
			} else if (instance.value.equals("moveToRangeStart")) {
				moveToRangeStarts.add(instance);
			}
		} else if (RevisionMark.class.isInstance(child)) {
			// Four start names are recognized, each with its own list; e.g.
			// "customXmlDelRangeStart" goes to customXmlDelStarts.
			RevisionMark instance = (RevisionMark) child;
			if (instance.value.equals("customXmlInsRangeStart")) {
				customXmlInsStarts.add(instance);
			} else if (instance.value.equals("customXmlDelRangeStart")) {
				customXmlDelStarts.add(instance);
			} else if (instance.value.equals("customXmlMoveFromRangeStart")) {
				customXmlMoveFromStarts.add(instance);
			} else if (instance.value.equals("customXmlMoveToRangeStart")) {
				customXmlMoveToStarts.add(instance);
			}
		} else if (CustomXmlRangeEnd.class.isInstance(child)) {
			// Mirrors the start branch for the matching end names, so an insert range's start and
			// end land in customXmlInsStarts and customXmlInsEnds.
			CustomXmlRangeEnd instance = (CustomXmlRangeEnd) child;
			if (instance.value.equals("customXmlInsRangeEnd")) {
				customXmlInsEnds.add(instance);
			} else if (instance.value.equals("customXmlDelRangeEnd")) {
				customXmlDelEnds.add(instance);
			} else if (instance.value.equals("customXmlMoveFromRangeEnd")) {
				customXmlMoveFromEnds.add(instance);
			} else if (instance.value.equals("customXmlMoveToRangeEnd")) {
				customXmlMoveToEnds.add(instance);
			}
		} else if (InlineContents.class.isInstance(child)) {
			InlineContents instance = (InlineContents) child;
			if (instance.value.equals("ins")) {
				insRevisions.add(instance);
			} else if (instance.value.equals("del")) {
				delRevisions.add(instance);
			} else if (instance.value.equals("moveFrom")) {
				moveFromRevisions.add(instance);
			} else if (instance.value.equals("moveTo")) {
				moveToRevisions.add(instance);
			}
		} else if (ElementGroup.class.isInstance(child)) {
			embeddedObjects.add((ElementGroup) child);
		} else if (com.lanrobex.office.elements.ElementRegistry.class.isInstance(child)) {
			oleObjects.add((com.lanrobex.office.elements.ElementRegistry) child);
		} else if (ParagraphContainer.class.isInstance(child)) {
			nestedParagraphs.add((ParagraphContainer) child);
		} else if (BlockContainer.class.isInstance(child)) {
			tabs.add((BlockContainer) child);
		} else if (Hyperlink2.class.isInstance(child)) {
			sectionRevisions.add((Hyperlink2) child);
		} 
	}

}
