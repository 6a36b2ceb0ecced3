/*
 * Indexes the children of a text run by kind as they arrive through addChild. Each child is
 * appended to the private ordered children list. Then, chosen by its class, and for TableAlias,
 * ChildList and IndexedRef also by its value string, it is added to one public list or, for
 * RunProperties2, stored in the single runProperties field. The typed lists reference the same
 * objects as children and fill in arrival order. This class never assigns the rsid strings.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Run extends Attribute {
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
	@Nullable
	public String rsidRPr;
	@Nullable
	public String rsidDel;
	@Nullable
	public String rsidR;

	/**
	 * Only one properties slot exists: a later RunProperties2 child replaces the earlier one here,
	 * though children keeps both.
	 */
	public RunProperties2 runProperties;
	public List<PairValueNode> drawings = new ArrayList<PairValueNode>();
	/**
	 * The four TableAlias lists split on value: t, delText, instrText and delInstrText; any other
	 * value joins none of them.
	 */
	public List<TableAlias> texts = new ArrayList<TableAlias>();
	public List<Hyperlink2> hyperlinks = new ArrayList<Hyperlink2>();
	public List<TableAlias> deletedTexts = new ArrayList<TableAlias>();
	public List<TableAlias> instructionTexts = new ArrayList<TableAlias>();
	public List<TableAlias> deletedInstructionTexts = new ArrayList<TableAlias>();

	/**
	 * Every ChildList list, lastRenderedPageBreaks included, is fed from the single ChildList
	 * branch, one list per value.
	 */
	public List<ChildList> noBreakHyphens = new ArrayList<ChildList>();
	public List<ChildList> softHyphens = new ArrayList<ChildList>();
	public List<ChildList> dayShorts = new ArrayList<ChildList>();
	public List<ChildList> monthShorts = new ArrayList<ChildList>();
	public List<ChildList> yearShorts = new ArrayList<ChildList>();
	public List<ChildList> dayLongs = new ArrayList<ChildList>();
	public List<ChildList> monthLongs = new ArrayList<ChildList>();
	public List<ChildList> yearLongs = new ArrayList<ChildList>();
	public List<ChildList> annotationRefs = new ArrayList<ChildList>();
	public List<ChildList> footnoteRefs = new ArrayList<ChildList>();
	public List<ChildList> endnoteRefs = new ArrayList<ChildList>();
	public List<ChildList> separators = new ArrayList<ChildList>();
	public List<ChildList> continuationSeparators = new ArrayList<ChildList>();
	public List<TableCaption> captions = new ArrayList<TableCaption>();
	public List<ChildList> pgNums = new ArrayList<ChildList>();
	public List<ChildList> crs = new ArrayList<ChildList>();
	public List<ChildList> tabs = new ArrayList<ChildList>();
	public List<ParagraphSection> paragraphSections = new ArrayList<ParagraphSection>();
	public List<ParagraphFormat> paragraphFormats = new ArrayList<ParagraphFormat>();
	public List<ChartNode> charts = new ArrayList<ChartNode>();
	public List<Ruby> rubies = new ArrayList<Ruby>();
	public List<IndexedRef> footnoteReferences = new ArrayList<IndexedRef>();
	public List<IndexedRef> endnoteReferences = new ArrayList<IndexedRef>();
	public List<CustomXmlRangeEnd> customXmlRangeEnds = new ArrayList<CustomXmlRangeEnd>();
	public List<DrawingContainer> drawingContainers = new ArrayList<DrawingContainer>();
	/**
	 * Receives every PositionalTabElement child.
	 */
	public List<PositionalTabElement> bookmarks = new ArrayList<PositionalTabElement>();

	public List<ChildList> lastRenderedPageBreaks = new ArrayList<ChildList>();

	/**
	 * Type tests run in a fixed order and the first match wins, so a class extending both
	 * TableAlias and ChildList would be routed by the TableAlias branch only. A null child fails
	 * every test and is kept only in children. Example: adding ChildList values tab, tab and cr
	 * gives tabs two entries and crs one, with all three in children in that order.
	 */
	public final void addChild(Attribute child) {
		children.add(child);
		if (RunProperties2.class.isInstance(child)) {
			runProperties = (RunProperties2) child;
		} else if (PairValueNode.class.isInstance(child)) {
			drawings.add((PairValueNode) child);
		} else if (TableAlias.class.isInstance(child)) {
			TableAlias node = (TableAlias) child;

			if (node.value.equals("t")) {
				texts.add(node);
			} else if (node.value.equals("delText")) {
				deletedTexts.add(node);
			} else if (node.value.equals("instrText")) {
				instructionTexts.add(node);
			} else if (node.value.equals("delInstrText")) {
				deletedInstructionTexts.add(node);
			}
		} else if (Hyperlink2.class.isInstance(child)) {
			hyperlinks.add((Hyperlink2) child);
		} else if (ChildList.class.isInstance(child)) {
			// Seventeen values are recognised here; the comparison is case-sensitive, so Tab or
			// any unlisted value leaves the node only in children.
			ChildList node = (ChildList) child;

			if (node.value.equals("noBreakHyphen")) {
				noBreakHyphens.add(node);
			} else if (node.value.equals("softHyphen")) {
				softHyphens.add(node);
			} else if (node.value.equals("dayShort")) {
				dayShorts.add(node);
			} else if (node.value.equals("monthShort")) {
				monthShorts.add(node);
			} else if (node.value.equals("yearShort")) {
				yearShorts.add(node);
			} else if (node.value.equals("dayLong")) {
				dayLongs.add(node);
			} else if (node.value.equals("monthLong")) {
				monthLongs.add(node);
			} else if (node.value.equals("yearLong")) {
				yearLongs.add(node);
			} else if (node.value.equals("annotationRef")) {
				annotationRefs.add(node);
			} else if (node.value.equals("footnoteRef")) {
				footnoteRefs.add(node);
			} else if (node.value.equals("endnoteRef")) {
				endnoteRefs.add(node);
			} else if (node.value.equals("separator")) {
				separators.add(node);
			} else if (node.value.equals("continuationSeparator")) {
				continuationSeparators.add(node);
			} else if (node.value.equals("pgNum")) {
				pgNums.add(node);
			} else if (node.value.equals("cr")) {
				crs.add(node);
			} else if (node.value.equals("tab")) {
				tabs.add(node);
			} else if (node.value.equals("lastRenderedPageBreak")) {
				lastRenderedPageBreaks.add(node);
			}
		} else if (TableCaption.class.isInstance(child)) {
			captions.add((TableCaption) child);
		} else if (ParagraphSection.class.isInstance(child)) {
			paragraphSections.add((ParagraphSection) child);
		} else if (ParagraphFormat.class.isInstance(child)) {
			paragraphFormats.add((ParagraphFormat) child);
		} else if (ChartNode.class.isInstance(child)) {
			charts.add((ChartNode) child);
		} else if (Ruby.class.isInstance(child)) {
			rubies.add((Ruby) child);
		} else if (IndexedRef.class.isInstance(child)) {
			// footnoteReference and endnoteReference arrive as IndexedRef and land in lists
			// separate from the ChildList values footnoteRef and endnoteRef.
			IndexedRef node = (IndexedRef) child;

			if (node.value.equals("footnoteReference")) {
				footnoteReferences.add(node);
			} else if (node.value.equals("endnoteReference")) {
				endnoteReferences.add(node);
			}
		} else if (CustomXmlRangeEnd.class.isInstance(child)) {
			// No value check is made here, so every CustomXmlRangeEnd joins this one list,
			// whatever its value.
			customXmlRangeEnds.add((CustomXmlRangeEnd) child);
		} else if (DrawingContainer.class.isInstance(child)) {
			drawingContainers.add((DrawingContainer) child);
		} else if (PositionalTabElement.class.isInstance(child)) {
			bookmarks.add((PositionalTabElement) child);
		}
	}
}
