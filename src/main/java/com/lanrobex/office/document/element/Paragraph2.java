/*
 * Collects the children of a paragraph element and sorts each one, as it arrives through addChild,
 * into typed lists so callers can reach, say, every insertion or every bookmark end without
 * scanning. Every child first goes into the private ordered children list; then its runtime class,
 * and for several classes its value string, picks at most one public list to join. The typed lists
 * hold the same objects as children, so one instance shows up in two places. Nothing in this class
 * assigns alias, id, rsidRPr or tag.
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
public class Paragraph2 extends Attribute {
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
	@Nullable
	public String alias;
	@Nullable
	public String id;
	@Nullable
	public String rsidRPr;
	@Nullable
	public String tag;

	/**
	 * addChild only appends, so each public list keeps its entries in the order they were passed
	 * in.
	 */
	public List<ContentContainer2> contentContainers = new ArrayList<ContentContainer2>();
	public List<BlockContainer3> blockContainers = new ArrayList<BlockContainer3>();
	public List<TableCellHolder> tableCellHolders = new ArrayList<TableCellHolder>();

	public List<NamedElement> namedElements = new ArrayList<NamedElement>();
	public List<RangeMarker> bookmarkEnds = new ArrayList<RangeMarker>();

	public List<RangeStart> moveFromRangeStarts = new ArrayList<RangeStart>();
	public List<RangeMarker> moveFromRangeEnds = new ArrayList<RangeMarker>();
	public List<RangeStart> moveToRangeStarts = new ArrayList<RangeStart>();
	public List<RangeMarker> moveToRangeEnds = new ArrayList<RangeMarker>();

	public List<RangeMarker> commentRangeStarts = new ArrayList<RangeMarker>();
	public List<RangeMarker> commentRangeEnds = new ArrayList<RangeMarker>();

	public List<RevisionMark> customXmlInsRangeStarts = new ArrayList<RevisionMark>();
	public List<CustomXmlRangeEnd> customXmlInsRangeEnds = new ArrayList<CustomXmlRangeEnd>();

	public List<RevisionMark> customXmlDelRangeStarts = new ArrayList<RevisionMark>();
	public List<CustomXmlRangeEnd> customXmlDelRangeEnds = new ArrayList<CustomXmlRangeEnd>();

	public List<RevisionMark> customXmlMoveFromRangeStarts = new ArrayList<RevisionMark>();
	public List<CustomXmlRangeEnd> customXmlMoveFromRangeEnds = new ArrayList<CustomXmlRangeEnd>();
	public List<RevisionMark> customXmlMoveToRangeStarts = new ArrayList<RevisionMark>();
	public List<CustomXmlRangeEnd> customXmlMoveToRangeEnds = new ArrayList<CustomXmlRangeEnd>();

	public List<InlineContents> insertions = new ArrayList<InlineContents>();
	public List<InlineContents> deletions = new ArrayList<InlineContents>();
	public List<InlineContents> moveFroms = new ArrayList<InlineContents>();
	public List<InlineContents> moveTos = new ArrayList<InlineContents>();

	public List<ElementGroup> elementGroups = new ArrayList<ElementGroup>();
	public List<ElementRegistry> elementRegistries = new ArrayList<ElementRegistry>();

	/**
	 * Appends the child to children unconditionally, then tests types in a fixed order and files
	 * it under the first match only, so a class that is a subtype of two tested types lands in the
	 * earlier branch. A null child fails every isInstance test and is kept only in children. In
	 * the value-based branches an unlisted value also stays only in children; for example, a
	 * RangeMarker whose value is moveToRangeStart joins no list.
	 */
	public final void addChild(Attribute child) {
		children.add(child);
		if (ContentContainer2.class.isInstance(child)) {
			contentContainers.add((ContentContainer2) child);
		} else if (BlockContainer3.class.isInstance(child)) {
			blockContainers.add((BlockContainer3) child);
		} else if (TableCellHolder.class.isInstance(child)) {
			tableCellHolders.add((TableCellHolder) child);
		} else if (NamedElement.class.isInstance(child)) {
			namedElements.add((NamedElement) child);
		} else if (RangeMarker.class.isInstance(child)) {
			// RangeMarker covers both ends and comment starts: value commentRangeStart goes to
			// commentRangeStarts, while moveFromRangeStart and moveToRangeStart are matched only
			// in the RangeStart branch below.
			RangeMarker node = (RangeMarker) child;

			if (node.value.equals("bookmarkEnd")) {
				bookmarkEnds.add(node);
			} else if (node.value.equals("moveFromRangeEnd")) {
				moveFromRangeEnds.add(node);
			} else if (node.value.equals("moveToRangeEnd")) {
				moveToRangeEnds.add(node);
			} else if (node.value.equals("commentRangeStart")) {
				commentRangeStarts.add(node);
			} else if (node.value.equals("commentRangeEnd")) {
				commentRangeEnds.add(node);
			}
		} else if (RangeStart.class.isInstance(child)) {
			RangeStart node = (RangeStart) child;

			if (node.value.equals("moveFromRangeStart")) {
				moveFromRangeStarts.add(node);
			} else if (node.value.equals("moveToRangeStart")) {
				moveToRangeStarts.add(node);
			}
		} else if (RevisionMark.class.isInstance(child)) {
			// Custom XML range starts here, and ends in the next branch, are told apart by value
			// alone, and each of the four values maps to exactly one list.
			RevisionMark node = (RevisionMark) child;

			if (node.value.equals("customXmlInsRangeStart")) {
				customXmlInsRangeStarts.add(node);
			} else if (node.value.equals("customXmlDelRangeStart")) {
				customXmlDelRangeStarts.add(node);
			} else if (node.value.equals("customXmlMoveFromRangeStart")) {
				customXmlMoveFromRangeStarts.add(node);
			} else if (node.value.equals("customXmlMoveToRangeStart")) {
				customXmlMoveToRangeStarts.add(node);
			}
		} else if (CustomXmlRangeEnd.class.isInstance(child)) {
			CustomXmlRangeEnd node = (CustomXmlRangeEnd) child;

			if (node.value.equals("customXmlInsRangeEnd")) {
				customXmlInsRangeEnds.add(node);
			} else if (node.value.equals("customXmlDelRangeEnd")) {
				customXmlDelRangeEnds.add(node);
			} else if (node.value.equals("customXmlMoveFromRangeEnd")) {
				customXmlMoveFromRangeEnds.add(node);
			} else if (node.value.equals("customXmlMoveToRangeEnd")) {
				customXmlMoveToRangeEnds.add(node);
			}
		} else if (InlineContents.class.isInstance(child)) {
			// ins, del, moveFrom and moveTo map to insertions, deletions, moveFroms and moveTos;
			// the equals check is case-sensitive, so a value of Ins would be kept only in
			// children.
			InlineContents node = (InlineContents) child;

			if (node.value.equals("ins")) {
				insertions.add(node);
			} else if (node.value.equals("del")) {
				deletions.add(node);
			} else if (node.value.equals("moveFrom")) {
				moveFroms.add(node);
			} else if (node.value.equals("moveTo")) {
				moveTos.add(node);
			}
		} else if (ElementGroup.class.isInstance(child)) {
			elementGroups.add((ElementGroup) child);
		} else if (ElementRegistry.class.isInstance(child)) {
			elementRegistries.add((ElementRegistry) child);
		}
	}
}
