/*
 * Builds one container node of a document tree from its children: each child passed to addChild is
 * appended to a private ordered list and then sorted by runtime type into a typed list or, for
 * TableCellProperties, a single field. For RangeMarker, RangeStart, RevisionMark,
 * CustomXmlRangeEnd and InlineContents children the exact value string picks the list, so one type
 * feeds several lists. The public lists start empty and only grow; nothing here removes or
 * reorders entries, and the class is marked as not thread-safe.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ContentContainer2 extends Attribute {
	@Nullable
	public String name;
	/**
	 * Holds the most recent TableCellProperties child; a second one replaces the first in this
	 * field while both stay in children. Null until one arrives.
	 */
	public TableCellProperties cellProperties;

	/**
	 * Each list keeps its children in arrival order and keeps duplicates, so adding the same node
	 * twice puts it in the list twice.
	 */
	public List<Paragraph3> paragraphs = new ArrayList<Paragraph3>();
	public List<DrawingHolder> tables = new ArrayList<DrawingHolder>();
	public List<Paragraph> hyperlinks = new ArrayList<Paragraph>();
	public List<TableContent> sdtBlocks = new ArrayList<TableContent>();
	public List<Caption> simpleFields = new ArrayList<Caption>();
	public List<Endnote> smartTags = new ArrayList<Endnote>();
	public List<Language2> customXmlBlocks = new ArrayList<Language2>();
	public List<NamedElement> runs = new ArrayList<NamedElement>();

	/**
	 * These lists fill only when the child's value matches one of the exact, case-sensitive names
	 * tested in addChild; a RangeMarker, RangeStart, RevisionMark or CustomXmlRangeEnd with any
	 * other value lands in children only.
	 */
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

	/**
	 * InlineContents children are split by value into "ins", "del", "moveFrom" and "moveTo"; for
	 * example a node with value "moveTo" ends up in moveTos and children, while one with value
	 * "ins " (trailing space) ends up only in children.
	 */
	public List<InlineContents> insertions = new ArrayList<InlineContents>();
	public List<InlineContents> deletions = new ArrayList<InlineContents>();
	public List<InlineContents> moveFroms = new ArrayList<InlineContents>();
	public List<InlineContents> moveTos = new ArrayList<InlineContents>();

	public List<ElementGroup> contentObjects = new ArrayList<ElementGroup>();
	public List<ElementRegistry> contentBlocks = new ArrayList<ElementRegistry>();
	public List<ContentNode> annotations = new ArrayList<ContentNode>();

	/**
	 * Constructs a {@link ContentContainer2} node.
	 */
	public ContentContainer2() {

	}

	/**
	 * Appends first, then routes through an if/else chain where the first isInstance match wins,
	 * so a child that is an instance of two listed types is routed only by the earlier branch. A
	 * null child fails every isInstance test and is stored in children only. The method is final,
	 * so subclasses cannot change this routing.
	 */
	@Override
	public final void addChild(final Attribute child) {
		this.children.add(child);
		if (TableCellProperties.class.isInstance(child)) {
			final TableCellProperties node = (TableCellProperties) child;
			this.cellProperties = node;
		} else if (Paragraph3.class.isInstance(child)) {
			final Paragraph3 node = (Paragraph3) child;
			this.paragraphs.add(node);
		} else if (DrawingHolder.class.isInstance(child)) {
			final DrawingHolder node = (DrawingHolder) child;
			this.tables.add(node);
		} else if (Paragraph.class.isInstance(child)) {
			final Paragraph node = (Paragraph) child;
			this.hyperlinks.add(node);
		} else if (TableContent.class.isInstance(child)) {
			final TableContent node = (TableContent) child;
			this.sdtBlocks.add(node);
		} else if (Caption.class.isInstance(child)) {
			final Caption node = (Caption) child;
			this.simpleFields.add(node);
		} else if (Endnote.class.isInstance(child)) {
			final Endnote node = (Endnote) child;
			this.smartTags.add(node);
		} else if (Language2.class.isInstance(child)) {
			final Language2 node = (Language2) child;
			this.customXmlBlocks.add(node);
		} else if (NamedElement.class.isInstance(child)) {
			final NamedElement node = (NamedElement) child;
			this.runs.add(node);
		} else if (RangeMarker.class.isInstance(child)) {
			final RangeMarker node = (RangeMarker) child;
			if (node.value.equals("bookmarkEnd")) {
				this.bookmarkEnds.add(node);
			} else if (node.value.equals("moveFromRangeEnd")) {
				this.moveFromRangeEnds.add(node);
			} else if (node.value.equals("moveToRangeEnd")) {
				this.moveToRangeEnds.add(node);
			} else if (node.value.equals("commentRangeStart")) {
				this.commentRangeStarts.add(node);
			} else if (node.value.equals("commentRangeEnd")) {
				this.commentRangeEnds.add(node);
			}
		} else if (RangeStart.class.isInstance(child)) {
			final RangeStart node = (RangeStart) child;
			if (node.value.equals("moveFromRangeStart")) {
				this.moveFromRangeStarts.add(node);
			} else if (node.value.equals("moveToRangeStart")) {
				this.moveToRangeStarts.add(node);
			}
		} else if (RevisionMark.class.isInstance(child)) {
			final RevisionMark node = (RevisionMark) child;
			if (node.value.equals("customXmlInsRangeStart")) {
				this.customXmlInsRangeStarts.add(node);
			} else if (node.value.equals("customXmlDelRangeStart")) {
				this.customXmlDelRangeStarts.add(node);
			} else if (node.value.equals("customXmlMoveFromRangeStart")) {
				this.customXmlMoveFromRangeStarts.add(node);
			} else if (node.value.equals("customXmlMoveToRangeStart")) {
				this.customXmlMoveToRangeStarts.add(node);
			}
		} else if (CustomXmlRangeEnd.class.isInstance(child)) {
			final CustomXmlRangeEnd node = (CustomXmlRangeEnd) child;
			if (node.value.equals("customXmlInsRangeEnd")) {
				this.customXmlInsRangeEnds.add(node);
			} else if (node.value.equals("customXmlDelRangeEnd")) {
				this.customXmlDelRangeEnds.add(node);
			} else if (node.value.equals("customXmlMoveFromRangeEnd")) {
				this.customXmlMoveFromRangeEnds.add(node);
			} else if (node.value.equals("customXmlMoveToRangeEnd")) {
				this.customXmlMoveToRangeEnds.add(node);
			}
		} else if (InlineContents.class.isInstance(child)) {
			final InlineContents node = (InlineContents) child;
			if (node.value.equals("ins")) {
				this.insertions.add(node);
			} else if (node.value.equals("del")) {
				this.deletions.add(node);
			} else if (node.value.equals("moveFrom")) {
				this.moveFroms.add(node);
			} else if (node.value.equals("moveTo")) {
				this.moveTos.add(node);
			}
		} else if (ElementGroup.class.isInstance(child)) {
			final ElementGroup node = (ElementGroup) child;
			this.contentObjects.add(node);
		} else if (ElementRegistry.class.isInstance(child)) {
			final ElementRegistry node = (ElementRegistry) child;
			this.contentBlocks.add(node);
		} else if (ContentNode.class.isInstance(child)) {
			final ContentNode node = (ContentNode) child;
			this.annotations.add(node);
		}
	}

	/**
	 * Records every child passed to addChild, routed or not, in call order; a LinkedList accepts
	 * null, so null children are kept too.
	 */
	@Nonnull
	private List<Attribute> children = new LinkedList<>();
}
