/*
 * Sorts the child attributes of one parsed node into typed lists. addChild first appends every
 * child to the private children list, which keeps call order. It then tests the child against a
 * fixed chain of types and adds it to at most one public list. For the range, revision and
 * inline-content types, the target list is then chosen by comparing the node's value string with
 * fixed element names. addChild never removes anything, so each public list holds its entries in
 * call order, and the class does no locking.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.elements.ElementRegistry;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class BlockRevisionCollector extends Attribute {
    /**
     * Every child ever passed to addChild, including nulls and those that no public list accepts,
     * kept in call order.
     */
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    /**
     * Each public list starts empty and gains entries through addChild; being public and
     * non-final, it can also be edited or replaced directly, bypassing children.
     */
    public List<ContentContainer2> runs = new ArrayList<ContentContainer2>();
    public List<BlockContainer3> paragraphs = new ArrayList<BlockContainer3>();
    public List<TableCellHolder> tables = new ArrayList<TableCellHolder>();
    public List<NamedElement> sdts = new ArrayList<NamedElement>();
    public List<RangeMarker> bookmarkEnds = new ArrayList<RangeMarker>();
    /**
     * Move-range starts arrive as RangeStart while their ends arrive as RangeMarker, so the two
     * ends of one move range sit in lists of different element types.
     */
    public List<RangeStart> moveFromRangeStarts = new ArrayList<RangeStart>();
    public List<RangeMarker> moveFromRangeEnds = new ArrayList<RangeMarker>();
    public List<RangeStart> moveToRangeStarts = new ArrayList<RangeStart>();
    public List<RangeMarker> moveToRangeEnds = new ArrayList<RangeMarker>();
    public List<RangeMarker> commentRangeStarts = new ArrayList<RangeMarker>();
    public List<RangeMarker> commentRangeEnds = new ArrayList<RangeMarker>();
    /**
     * Custom XML range starts come as RevisionMark and their ends as CustomXmlRangeEnd; insert,
     * delete, move-from and move-to each get their own start and end list, chosen by value.
     */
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


    // Keeps every child and also files it into the list matching its type and element name.
    public final void addChild(final Attribute child) {
        // Appended before any type test, so children records the child even when no branch below
        // matches it.
        children.add(child);
        // isInstance is false for null, so a null child falls through every branch and is kept
        // only in children. Checks run top to bottom and stop at the first match, so a child
        // fitting two types is filed only under the earlier one.
        if (ContentContainer2.class.isInstance(child)) {
            runs.add((ContentContainer2) child);
        } else if (BlockContainer3.class.isInstance(child)) {
            paragraphs.add((BlockContainer3) child);
        } else if (TableCellHolder.class.isInstance(child)) {
            tables.add((TableCellHolder) child);
        } else if (NamedElement.class.isInstance(child)) {
            sdts.add((NamedElement) child);
        } else if (RangeMarker.class.isInstance(child)) {
            RangeMarker node = (RangeMarker) child;
            // value must not be null, or equals throws NullPointerException. Example: a
            // RangeMarker with value "commentRangeEnd" fails the first four names and lands in
            // commentRangeEnds; a value matching none of the five stays only in children.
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
            // Only the two move-range start names are recognised here; any other RangeStart stays
            // only in children.
            RangeStart node = (RangeStart) child;
            if (node.value.equals("moveFromRangeStart")) {
                moveFromRangeStarts.add(node);
            } else if (node.value.equals("moveToRangeStart")) {
                moveToRangeStarts.add(node);
            }
        } else if (RevisionMark.class.isInstance(child)) {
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
