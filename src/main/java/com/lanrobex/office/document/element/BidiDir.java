/*
 * A container element that keeps every child in arrival order and also files each child into one
 * public typed list. addChild picks the list by the child's runtime class, tested with isInstance
 * in a fixed order, so a subclass lands in the first list whose class it extends. For the marker,
 * range-start, revision-mark, custom range-end and inline-content classes, the child's value
 * string picks the list. Nothing here removes from the lists, so a child added twice appears
 * twice.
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

/**
 * Table-level container; same filing rules as the paragraph container but with no properties slot.
 */
@NotThreadSafe
public class BidiDir extends Attribute {

    /**
     * The full ordered record, including children that match no typed list or carry an
     * unrecognized value.
     */
    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    /**
     * These are public, mutable lists that addChild fills. Which list a class lands in follows the
     * branch order, not the list names.
     */
    public List<Paragraph4> nestedParagraphs = new ArrayList<>();
    public List<ElementContainer> hyperlinks = new ArrayList<>();
    public List<SdtRun> pictures = new ArrayList<>();
    public List<BidiDir> tables = new ArrayList<>();
    public List<ContentRevisionCollector> cells = new ArrayList<>();
    public List<Run> shapes = new ArrayList<>();
    public List<Caption> footnotes = new ArrayList<>();
    public List<Endnote> endnotes = new ArrayList<>();
    public List<Language2> drawings = new ArrayList<>();
    public List<NamedElement> fieldRefs = new ArrayList<>();
    /**
     * RangeMarker children fill these lists by value, so commentStarts holds RangeMarkers tagged
     * commentRangeStart. moveFromStarts and moveToStarts come from RangeStart instead.
     */
    public List<RangeMarker> bookmarkEnds = new ArrayList<>();
    public List<RangeStart> moveFromStarts = new ArrayList<>();
    public List<RangeMarker> moveFromEnds = new ArrayList<>();
    public List<RangeStart> moveToStarts = new ArrayList<>();
    public List<RangeMarker> moveToEnds = new ArrayList<>();
    public List<RangeMarker> commentStarts = new ArrayList<>();
    public List<RangeMarker> commentEnds = new ArrayList<>();
    /**
     * The custom XML start lists take RevisionMark children, and the end lists take
     * CustomXmlRangeEnd children whose tag carries the matching End.
     */
    public List<RevisionMark> customXmlInsStarts = new ArrayList<>();
    public List<CustomXmlRangeEnd> customXmlInsEnds = new ArrayList<>();
    public List<RevisionMark> customXmlDelStarts = new ArrayList<>();
    public List<CustomXmlRangeEnd> customXmlDelEnds = new ArrayList<>();
    public List<RevisionMark> customXmlMoveFromStarts = new ArrayList<>();
    public List<CustomXmlRangeEnd> customXmlMoveFromEnds = new ArrayList<>();
    public List<RevisionMark> customXmlMoveToStarts = new ArrayList<>();
    public List<CustomXmlRangeEnd> customXmlMoveToEnds = new ArrayList<>();
    /**
     * These take InlineContents children tagged ins, del, moveFrom or moveTo.
     */
    public List<InlineContents> insertions = new ArrayList<>();
    public List<InlineContents> deletions = new ArrayList<>();
    public List<InlineContents> moveFroms = new ArrayList<>();
    public List<InlineContents> moveTos = new ArrayList<>();
    public List<ElementGroup> shapeGroups = new ArrayList<>();
    public List<ElementRegistry> pictureGroups = new ArrayList<>();
    public List<ParagraphContainer> groups = new ArrayList<>();
    public List<BlockContainer> sdts = new ArrayList<>();
    public List<Hyperlink2> maths = new ArrayList<>();

    /** Records the child and also files it into the typed list matching its class and tag. */
    public final void addChild(Attribute a) {
        // Children are kept in order before routing, so unmatched children remain here.
        children.add(a);

        // Check order decides filing: a child goes only into the list of the first class it
        // matches.
        if (Paragraph4.class.isInstance(a)) {
            // Paragraph4 is tested first, so a child that is both a Paragraph4 and a later type is
            // filed only here.
            nestedParagraphs.add((Paragraph4) a);
        } else if (ElementContainer.class.isInstance(a)) {
            hyperlinks.add((ElementContainer) a);
        } else if (SdtRun.class.isInstance(a)) {
            pictures.add((SdtRun) a);
        } else if (BidiDir.class.isInstance(a)) {
            // A nested instance goes into tables here; its own children are filed separately by
            // its own addChild.
            tables.add((BidiDir) a);
        } else if (ContentRevisionCollector.class.isInstance(a)) {
            cells.add((ContentRevisionCollector) a);
        } else if (Run.class.isInstance(a)) {
            shapes.add((Run) a);
        } else if (Caption.class.isInstance(a)) {
            footnotes.add((Caption) a);
        } else if (Endnote.class.isInstance(a)) {
            endnotes.add((Endnote) a);
        } else if (Language2.class.isInstance(a)) {
            drawings.add((Language2) a);
        } else if (NamedElement.class.isInstance(a)) {
            fieldRefs.add((NamedElement) a);
        } else if (RangeMarker.class.isInstance(a)) {
            // Marker filing depends on the tag value; unknown values stay only in children.
            RangeMarker check = (RangeMarker) a;
            // A null value throws a NullPointerException here, after the child has been added to
            // children.
            if (check.value.equals("bookmarkEnd")) {
                // Example: a RangeMarker with value bookmarkEnd goes to bookmarkEnds, while one
                // with value bookmarkStart matches no branch and stays only in children.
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
            // Only move-from and move-to start tags are filed.
            RangeStart check = (RangeStart) a;
            // The same null rule as for markers applies: a null value throws after the child is
            // recorded.
            if (check.value.equals("moveFromRangeStart")) {
                moveFromStarts.add(check);
            } else if (check.value.equals("moveToRangeStart")) {
                moveToStarts.add(check);
            }
        } else if (RevisionMark.class.isInstance(a)) {
            // Filed by one of the four custom XML start tags; any other value is left only in
            // children.
            RevisionMark check = (RevisionMark) a;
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
            // Routed into the end list whose name matches the start tag.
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
            // Revision children filed by the four tag values; others remain only in children.
            InlineContents check = (InlineContents) a;
            // Values match exactly and case-sensitively, so "Ins" is not filed.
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
            // The last five classes have no value check; any instance of them is filed.
            shapeGroups.add((ElementGroup) a);
        } else if (ElementRegistry.class.isInstance(a)) {
            pictureGroups.add((ElementRegistry) a);
        } else if (ParagraphContainer.class.isInstance(a)) {
            groups.add((ParagraphContainer) a);
        } else if (BlockContainer.class.isInstance(a)) {
            sdts.add((BlockContainer) a);
        } else if (Hyperlink2.class.isInstance(a)) {
            maths.add((Hyperlink2) a);
        }

    }


    /**
     * Optional text, null unless set from outside; addChild never reads it.
     */
    @Nullable
    public String alias;
}
