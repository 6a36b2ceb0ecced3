/*
 * Collects the children of one block-level node and indexes them by kind. Each child goes through
 * addChild, which appends it to the private children list in arrival order. A chain of runtime
 * type tests then also files it in at most one public typed list, and marker and revision types
 * are split further by comparing their value string against fixed element names. The typed lists
 * hold the same objects as children, so a change to a child shows through both. Nothing is
 * synchronised, so only one thread at a time may build and read a given instance.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.elements.ElementRegistry;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class BlockContainer extends Attribute {

	/**
	 * The six string attributes below are nullable and start as null; addChild never touches them,
	 * so whoever builds the container assigns them directly.
	 */
	@Nullable
	public String id;

	@Nullable
	public String alias;

	@Nullable
	public String title;

	@Nullable
	public String lang;

	@Nullable
	public String val;

	@Nullable
	public String label;
	
	/**
	 * Every child passed to addChild is stored here, including ones no typed list accepts, so only
	 * this list keeps the complete order of children.
	 */
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
	
	// Sorts each child into the list matching its type and element name.
	public final void addChild(Attribute child) {
		// Appended before any type test, so a child is recorded here even if a later value
		// comparison throws.
		children.add(child);
		// Branches are tried top to bottom and the first match wins: a child that is an instance
		// of several tested classes lands only in the earliest list, so reordering branches
		// changes where children end up. A null child fails every isInstance test and stays only
		// in children.
		if (Paragraph4.class.isInstance(child)) {
			hyperlinks.add((Paragraph4) child);
		} else if (ElementContainer.class.isInstance(child)) {
			tabs.add((ElementContainer) child);
		} else if (SdtRun.class.isInstance(child)) {
			drawings.add((SdtRun) child);
		} else if (BidiDir.class.isInstance(child)) {
			pictures.add((BidiDir) child);
		} else if (ContentRevisionCollector.class.isInstance(child)) {
			shapes.add((ContentRevisionCollector) child);
		} else if (Run.class.isInstance(child)) {
			tables.add((Run) child);
		} else if (Caption.class.isInstance(child)) {
			tableRows.add((Caption) child);
		} else if (Endnote.class.isInstance(child)) {
			tableCells.add((Endnote) child);
		} else if (Language2.class.isInstance(child)) {
			textBoxes.add((Language2) child);
		} else if (NamedElement.class.isInstance(child)) {
			fields.add((NamedElement) child);
		} else if (RangeMarker.class.isInstance(child)) {
			RangeMarker node = (RangeMarker) child;
			// The comparisons are exact and case-sensitive, and the five names differ, so a node
			// joins at most one list; a RangeMarker whose value is, say, "bookmarkStart" stays
			// only in children. A null value makes equals throw NullPointerException.
			if (node.value.equals("bookmarkEnd")) {
				bookmarkEnds.add(node);
			}

			if (node.value.equals("moveFromRangeEnd")) {
				moveFromRangeEnds.add(node);
			}
			if (node.value.equals("moveToRangeEnd")) {
				moveToRangeEnds.add(node);
			}

			if (node.value.equals("commentRangeStart")) {
				commentRangeStarts.add(node);
			}
			if (node.value.equals("commentRangeEnd")) {
				commentRangeEnds.add(node);
			}
		}

		else if (RangeStart.class.isInstance(child)) {
			RangeStart node = (RangeStart) child;
			// Only the two move-range starts are sorted; any other value leaves the RangeStart in
			// children alone.
			if (node.value.equals("moveFromRangeStart")) {
				moveFromRangeStarts.add(node);
			}
			if (node.value.equals("moveToRangeStart")) {
				moveToRangeStarts.add(node);
			}
		}

		else if (RevisionMark.class.isInstance(child)) {
			RevisionMark node = (RevisionMark) child;	
			if (node.value.equals("customXmlInsRangeStart")) {
				customXmlInsRangeStarts.add(node);
			}
			if (node.value.equals("customXmlDelRangeStart")) {
				customXmlDelRangeStarts.add(node);
			}
			if (node.value.equals("customXmlMoveFromRangeStart")) {
				customXmlMoveFromRangeStarts.add(node);
			}
			if (node.value.equals("customXmlMoveToRangeStart")) {
				customXmlMoveToRangeStarts.add(node);
			}
		} else if (CustomXmlRangeEnd.class.isInstance(child)) {
			CustomXmlRangeEnd node = (CustomXmlRangeEnd) child;
			// Each end name has its own list, parallel to the start lists above; a
			// CustomXmlRangeEnd carrying a start name such as "customXmlInsRangeStart" matches
			// none of these and stays only in children.
			if (node.value.equals("customXmlInsRangeEnd")) {
				customXmlInsRangeEnds.add(node);
			}
			if (node.value.equals("customXmlDelRangeEnd")) {
				customXmlDelRangeEnds.add(node);
			}
			if (node.value.equals("customXmlMoveFromRangeEnd")) {
				customXmlMoveFromRangeEnds.add(node);
			}
			if (node.value.equals("customXmlMoveToRangeEnd")) {
				customXmlMoveToRangeEnds.add(node);
			}
		} else if (InlineContents.class.isInstance(child)) {
			InlineContents node = (InlineContents) child;	
			// Values are compared as bare names, so a value carrying a namespace prefix matches
			// none of the four lists.
			if (node.value.equals("ins")) {
				insertions.add(node);
			}
			if (node.value.equals("del")) {
				deletions.add(node);
			}
			if (node.value.equals("moveFrom")) {
				moveFroms.add(node);
			}
			if (node.value.equals("moveTo")) {
				moveTos.add(node);
			}
		} else if (ElementGroup.class.isInstance(child)) {
			charts.add((ElementGroup) child);
		} else if (ElementRegistry.class.isInstance(child)) {
			equations.add((ElementRegistry) child);
		} else if (ParagraphContainer.class.isInstance(child)) {
			footnotes.add((ParagraphContainer) child);
		} else if (BlockContainer.class.isInstance(child)) {
			// A nested container is filed as one object; its own children stay inside it and are
			// not merged into these lists.
			nestedContainers.add((BlockContainer) child);
		} else if (Hyperlink2.class.isInstance(child)) {
			sections.add((Hyperlink2) child);
		}
	}
	
	/**
	 * The typed lists are public and created empty with the instance, so a kind that never arrived
	 * reads as an empty list rather than null.
	 */
	public List<Paragraph4> hyperlinks = new ArrayList<Paragraph4>();
	public List<ElementContainer> tabs = new ArrayList<ElementContainer>();

	public List<SdtRun> drawings = new ArrayList<SdtRun>();

	public List<BidiDir> pictures = new ArrayList<BidiDir>();

	public List<ContentRevisionCollector> shapes = new ArrayList<ContentRevisionCollector>();

	public List<Run> tables = new ArrayList<Run>();

	public List<Caption> tableRows = new ArrayList<Caption>();

	public List<Endnote> tableCells = new ArrayList<Endnote>();

	public List<Language2> textBoxes = new ArrayList<Language2>();
	public List<NamedElement> fields = new ArrayList<NamedElement>();

	// w:ins
	public List<InlineContents> insertions = new ArrayList<InlineContents>();

	// w:del
	public List<InlineContents> deletions = new ArrayList<InlineContents>();

	// w:moveFrom
	public List<InlineContents> moveFroms = new ArrayList<InlineContents>();

	// w:moveTo
	public List<InlineContents> moveTos = new ArrayList<InlineContents>();

	// customXmlInsRangeStart
	public List<RevisionMark> customXmlInsRangeStarts = new ArrayList<RevisionMark>();

	// customXmlInsRangeEnd
	public List<CustomXmlRangeEnd> customXmlInsRangeEnds = new ArrayList<CustomXmlRangeEnd>();

	// customXmlDelRangeStart
	public List<RevisionMark> customXmlDelRangeStarts = new ArrayList<RevisionMark>();

	// customXmlDelRangeEnd
	public List<CustomXmlRangeEnd> customXmlDelRangeEnds = new ArrayList<CustomXmlRangeEnd>();

	// customXmlMoveFromRangeStart
	public List<RevisionMark> customXmlMoveFromRangeStarts = new ArrayList<RevisionMark>();

	// customXmlMoveFromRangeEnd
	public List<CustomXmlRangeEnd> customXmlMoveFromRangeEnds = new ArrayList<CustomXmlRangeEnd>();

	// customXmlMoveToRangeStart
	public List<RevisionMark> customXmlMoveToRangeStarts = new ArrayList<RevisionMark>();
	
	// customXmlMoveToRangeEnd
	public List<CustomXmlRangeEnd> customXmlMoveToRangeEnds = new ArrayList<CustomXmlRangeEnd>();

	// bookmarkEnd
	public List<RangeMarker> bookmarkEnds = new ArrayList<RangeMarker>();

	// moveFromRangeStart
	public List<RangeStart> moveFromRangeStarts = new ArrayList<RangeStart>();

	// moveFromRangeEnd
	public List<RangeMarker> moveFromRangeEnds = new ArrayList<RangeMarker>();

	// moveToRangeStart
	public List<RangeStart> moveToRangeStarts = new ArrayList<RangeStart>();

	// moveToRangeEnd
	public List<RangeMarker> moveToRangeEnds = new ArrayList<RangeMarker>();

	// commentRangeStart
	public List<RangeMarker> commentRangeStarts = new ArrayList<RangeMarker>();

	// commentRangeEnd
	public List<RangeMarker> commentRangeEnds = new ArrayList<RangeMarker>();

	public List<ElementGroup> charts = new ArrayList<ElementGroup>();

	public List<ElementRegistry> equations = new ArrayList<ElementRegistry>();

	public List<ParagraphContainer> footnotes = new ArrayList<ParagraphContainer>();

	public List<BlockContainer> nestedContainers = new ArrayList<BlockContainer>();
	
	public List<Hyperlink2>  sections = new ArrayList<Hyperlink2>();
}
