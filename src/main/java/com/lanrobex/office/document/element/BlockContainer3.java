/*
 * Builds one node of an element tree: addChild stores every incoming Attribute in a private
 * ordered list and also files it into at most one public typed list. The list is chosen by the
 * child's runtime class and, for range, revision and inline children, by the exact string in its
 * value field. Children can themselves be BlockContainer3 instances, so containers nest
 * recursively. Callers read the public lists to reach children of one kind without scanning all of
 * them, and they assign tagName and alias, which nothing here sets.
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
public class BlockContainer3 extends Attribute {

    /**
     * Every child passed to addChild, in arrival order, including those that match no typed list.
     */
    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    /**
     * The typed lists below share their objects with children; each starts empty, and addChild
     * only appends to them, never removes.
     */
    public List<ContentContainer2> simpleFields = new ArrayList<>();
    public List<BlockContainer3> nestedContainers = new ArrayList<>();
    public List<TableCellHolder> textBoxes = new ArrayList<>();
    public List<NamedElement> fieldRefs = new ArrayList<>();
    public List<RangeMarker> bookmarkEnds = new ArrayList<>();
    public List<RangeStart> moveFromStarts = new ArrayList<>();
    public List<RangeMarker> moveFromEnds = new ArrayList<>();
    public List<RangeStart> moveToStarts = new ArrayList<>();
    public List<RangeMarker> moveToEnds = new ArrayList<>();
    /**
     * Both comment lists take RangeMarker children and are told apart only by value,
     * "commentRangeStart" or "commentRangeEnd".
     */
    public List<RangeMarker> commentStarts = new ArrayList<>();
    public List<RangeMarker> commentEnds = new ArrayList<>();
    public List<RevisionMark> customXmlInsStarts = new ArrayList<>();
    public List<CustomXmlRangeEnd> customXmlInsEnds = new ArrayList<>();
    public List<RevisionMark> customXmlDelStarts = new ArrayList<>();
    public List<CustomXmlRangeEnd> customXmlDelEnds = new ArrayList<>();
    public List<RevisionMark> customXmlMoveFromStarts = new ArrayList<>();
    public List<CustomXmlRangeEnd> customXmlMoveFromEnds = new ArrayList<>();
    public List<RevisionMark> customXmlMoveToStarts = new ArrayList<>();
    public List<CustomXmlRangeEnd> customXmlMoveToEnds = new ArrayList<>();
    public List<InlineContents> insertions = new ArrayList<>();
    public List<InlineContents> deletions = new ArrayList<>();
    public List<InlineContents> moveFroms = new ArrayList<>();
    public List<InlineContents> moveTos = new ArrayList<>();
    public List<ElementGroup> shapes = new ArrayList<>();
    public List<ElementRegistry> pictures = new ArrayList<>();

    /** Records the child and also files it into the typed list matching its class and tag. */
    public final void addChild(Attribute a) {
        // Added before any type test, so a child is kept in children even when no branch matches
        // or a later equals call throws.
        children.add(a);

        // The instanceof chain stops at the first class that matches, so a child lands in at most
        // one typed list, and reordering the tests changes where an object of two tested types
        // would go. A null child fails every isInstance test and is kept only in children.
        if (ContentContainer2.class.isInstance(a)) {
            simpleFields.add((ContentContainer2) a);
        } else if (BlockContainer3.class.isInstance(a)) {
            nestedContainers.add((BlockContainer3) a);
        } else if (TableCellHolder.class.isInstance(a)) {
            textBoxes.add((TableCellHolder) a);
        } else if (NamedElement.class.isInstance(a)) {
            fieldRefs.add((NamedElement) a);
        } else if (RangeMarker.class.isInstance(a)) {
            RangeMarker check = (RangeMarker) a;
            // The tag match is exact and case-sensitive: a RangeMarker with value
            // "commentRangeEnd" goes to commentEnds, while one with "bookmarkStart" matches
            // nothing and stays only in children. A null value makes equals throw.
            if (check.value.equals("bookmarkEnd")) {
                bookmarkEnds.add(check);
            } else if (check.value.equals("moveFromRangeEnd")) {
                moveFromEnds.add(check);
            } else if (check.value.equals("moveToRangeEnd")) {
                moveToEnds.add(check);
            } else if (check.value.equals("commentRangeStart")) {
                commentStarts.add(check);
            } else if (check.value.equals("commentRangeEnd")) {
                commentEnds.add(check);
            }
        } else if (RangeStart.class.isInstance(a)) {
            RangeStart check = (RangeStart) a;
            if (check.value.equals("moveFromRangeStart")) {
                moveFromStarts.add(check);
            } else if (check.value.equals("moveToRangeStart")) {
                moveToStarts.add(check);
            }
        } else if (RevisionMark.class.isInstance(a)) {
            RevisionMark check = (RevisionMark) a;
            // Only these four start tags are routed from RevisionMark; the matching end tags are
            // filed from CustomXmlRangeEnd below.
            if (check.value.equals("customXmlInsRangeStart")) {
                customXmlInsStarts.add(check);
            } else if (check.value.equals("customXmlDelRangeStart")) {
                customXmlDelStarts.add(check);
            } else if (check.value.equals("customXmlMoveFromRangeStart")) {
                customXmlMoveFromStarts.add(check);
            } else if (check.value.equals("customXmlMoveToRangeStart")) {
                customXmlMoveToStarts.add(check);
            }
        } else if (CustomXmlRangeEnd.class.isInstance(a)) {
            CustomXmlRangeEnd check = (CustomXmlRangeEnd) a;
            if (check.value.equals("customXmlInsRangeEnd")) {
                customXmlInsEnds.add(check);
            } else if (check.value.equals("customXmlDelRangeEnd")) {
                customXmlDelEnds.add(check);
            } else if (check.value.equals("customXmlMoveFromRangeEnd")) {
                customXmlMoveFromEnds.add(check);
            } else if (check.value.equals("customXmlMoveToRangeEnd")) {
                customXmlMoveToEnds.add(check);
            }
        } else if (InlineContents.class.isInstance(a)) {
            InlineContents check = (InlineContents) a;
            // For example, a child with value "moveTo" goes to moveTos, and any other tag is left
            // only in children.
            if (check.value.equals("ins")) {
                insertions.add(check);
            } else if (check.value.equals("del")) {
                deletions.add(check);
            } else if (check.value.equals("moveFrom")) {
                moveFroms.add(check);
            } else if (check.value.equals("moveTo")) {
                moveTos.add(check);
            }
        } else if (ElementGroup.class.isInstance(a)) {
            shapes.add((ElementGroup) a);
        } else if (ElementRegistry.class.isInstance(a)) {
            pictures.add((ElementRegistry) a);
        }

    }


    @Nonnull
    public String tagName;
    @Nullable
    public String alias;
}
