/*
 * Sorts the child attributes of a block into typed public lists as they are added, so callers can
 * read, for example, all ContentNode children without scanning. addChild first appends every child
 * to the private children list in arrival order. It then walks an isInstance chain where the first
 * matching class wins. For RangeMarker, RangeStart, RevisionMark, CustomXmlRangeEnd and
 * InlineContents children, it also dispatches on the child's value string. The typed lists hold
 * the same object references as children and are filled only through addChild, so writing to a
 * public list directly does not change children.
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
public class ContentBlock extends Attribute {
    /**
     * Each child lands in children and in at most one typed list. Because the checks run top to
     * bottom, an object that is an instance of two listed classes goes only to the first match. A
     * null child is stored in children but fails every isInstance test. The method is final, so
     * subclasses cannot change this routing.
     */
    @Override
    public final void addChild(Attribute attr) {
        // Appended before any type check, so a child that matches nothing, or whose value check
        // later throws, is already recorded here in insertion order.
        children.add(attr);
        if (ContentElement.class.isInstance(attr)) {
            paragraphs.add((ContentElement)attr);
        } else if (DrawingHolder.class.isInstance(attr)) {
            hyperlinks.add((DrawingHolder)attr);
        } else if (Paragraph.class.isInstance(attr)) {
            breaks.add((Paragraph)attr);
        } else if (TableContent.class.isInstance(attr)) {
            drawings.add((TableContent)attr);
        } else if (Caption.class.isInstance(attr)) {
            fieldChars.add((Caption)attr);
        } else if (Endnote.class.isInstance(attr)) {
            simpleFields.add((Endnote)attr);
        } else if (ContentControl.class.isInstance(attr)) {
            contentControls.add((ContentControl)attr);
        } else if (NamedElement.class.isInstance(attr)) {
            textRunProps.add((NamedElement)attr);
        } else if (RangeMarker.class.isInstance(attr)) {
            RangeMarker value = (RangeMarker)attr;
            // The value string picks the list. For example, a RangeMarker with value
            // "commentRangeEnd" fails the first four tests and is added to commentEnds. A value
            // matching none of the five strings leaves the marker only in children, and a null
            // value makes equals throw NullPointerException.
            if (value.value.equals("bookmarkEnd")) {
                bookmarkStarts.add(value);
            } else if (value.value.equals("moveFromRangeEnd")) {
                moveFromEnds.add(value);
            } else if (value.value.equals("moveToRangeEnd")) {
                moveToEnds.add(value);
            } else if (value.value.equals("commentRangeStart")) {
                commentStarts.add(value);
            } else if (value.value.equals("commentRangeEnd")) {
                commentEnds.add(value);
            }
        } else if (RangeStart.class.isInstance(attr)) {
            RangeStart value = (RangeStart)attr;
            // Only the two move-range start values are recognised; a RangeStart with any other
            // value stays only in children.
            if (value.value.equals("moveFromRangeStart")) {
                moveFromStarts.add(value);
            } else if (value.value.equals("moveToRangeStart")) {
                moveToStarts.add(value);
            }
        } else if (RevisionMark.class.isInstance(attr)) {
            // Only the four customXml range-start values are routed here. Other RevisionMark
            // values, such as the ins and del that TableRowProps uses, stay only in children.
            RevisionMark value = (RevisionMark)attr;
            if (value.value.equals("customXmlInsRangeStart")) {
                customXmlInsStarts.add(value);
            } else if (value.value.equals("customXmlDelRangeStart")) {
                customXmlDelStarts.add(value);
            } else if (value.value.equals("customXmlMoveFromRangeStart")) {
                customXmlMoveFromStarts.add(value);
            } else if (value.value.equals("customXmlMoveToRangeStart")) {
                customXmlMoveToStarts.add(value);
            }
        } else if (CustomXmlRangeEnd.class.isInstance(attr)) {
            // Mirrors the RevisionMark branch with the four customXml range-end values; any other
            // value stays only in children.
            CustomXmlRangeEnd value = (CustomXmlRangeEnd)attr;
            if (value.value.equals("customXmlInsRangeEnd")) {
                customXmlInsEnds.add(value);
            } else if (value.value.equals("customXmlDelRangeEnd")) {
                customXmlDelEnds.add(value);
            } else if (value.value.equals("customXmlMoveFromRangeEnd")) {
                customXmlMoveFromEnds.add(value);
            } else if (value.value.equals("customXmlMoveToRangeEnd")) {
                customXmlMoveToEnds.add(value);
            }
        } else if (InlineContents.class.isInstance(attr)) {
            // For example, an InlineContents with value "moveTo" fails the ins, del and moveFrom
            // tests and goes to moveToRevisions.
            InlineContents value = (InlineContents)attr;
            if (value.value.equals("ins")) {
                insRevisions.add(value);
            } else if (value.value.equals("del")) {
                delRevisions.add(value);
            } else if (value.value.equals("moveFrom")) {
                moveFromRevisions.add(value);
            } else if (value.value.equals("moveTo")) {
                moveToRevisions.add(value);
            }
        } else if (ElementGroup.class.isInstance(attr)) {
            pictures.add((ElementGroup)attr);
        } else if (ElementRegistry.class.isInstance(attr)) {
            frames.add((ElementRegistry)attr);
        } else if (ContentNode.class.isInstance(attr)) {
            // ContentNode is tested after every other class, so a ContentNode that also matches an
            // earlier class never reaches runs.
            runs.add((ContentNode)attr);
        }
    }

    /**
     * Backing list of every child in arrival order; LinkedList gives constant-time appends.
     */
    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    /**
     * Each public list starts empty and is filled only by addChild.
     */
    public List<ContentElement> paragraphs = new ArrayList<>();
    public List<DrawingHolder> hyperlinks = new ArrayList<>();
    public List<Paragraph> breaks = new ArrayList<>();
    public List<TableContent> drawings = new ArrayList<>();
    public List<Caption> fieldChars = new ArrayList<>();
    public List<Endnote> simpleFields = new ArrayList<>();
    public List<ContentControl> contentControls = new ArrayList<>();
    public List<NamedElement> textRunProps = new ArrayList<>();
    public List<RangeMarker> bookmarkStarts = new ArrayList<>();
    public List<RangeStart> moveFromStarts = new ArrayList<>();
    public List<RangeMarker> moveFromEnds = new ArrayList<>();
    public List<RangeStart> moveToStarts = new ArrayList<>();
    public List<RangeMarker> moveToEnds = new ArrayList<>();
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
    public List<InlineContents> insRevisions = new ArrayList<>();
    public List<InlineContents> delRevisions = new ArrayList<>();
    public List<InlineContents> moveFromRevisions = new ArrayList<>();
    public List<InlineContents> moveToRevisions = new ArrayList<>();
    public List<ElementGroup> pictures = new ArrayList<>();
    public List<ElementRegistry> frames = new ArrayList<>();
    public List<ContentNode> runs = new ArrayList<>();
}
