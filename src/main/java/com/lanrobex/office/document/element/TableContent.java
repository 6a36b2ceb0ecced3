/*
 * Gathers the children of a table body. Every child goes into a private list in arrival order, and
 * addChild also stores it in a single-valued field or a typed list. Table-level and row-level
 * property nodes are kept as single references, while content, marker and revision nodes build up
 * in lists. Markers and revision wrappers that share one class are split by their value string.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableContent extends Attribute {
	
    /**
     * Holds only the last TableProperties added and stays null until one arrives; rowProperties
     * follows the same rule.
     */
    public TableProperties tableProperties;

    public RowProperties rowProperties;

    
    
    
    /**
     * Receives every child, including any that no branch recognises, in arrival order.
     */
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    /**
     * Filled from NamedElement children. That branch is tested after the InlineContents,
     * ElementGroup and ElementRegistry branches, so a child that also matches one of those never
     * lands here.
     */
    public List<NamedElement> paragraphs = new ArrayList<NamedElement>();

    public List<RangeMarker> insertionsOpen = new ArrayList<RangeMarker>();

    /**
     * moveFromOpen and moveToOpen take RangeStart children whose value is "moveFromRangeStart" or
     * "moveToRangeStart".
     */
    public List<RangeStart> moveFromOpen = new ArrayList<RangeStart>();

    public List<RangeMarker> deletionsOpen = new ArrayList<RangeMarker>();

    public List<RangeStart> moveToOpen = new ArrayList<RangeStart>();

    public List<RangeMarker> commentStarts = new ArrayList<RangeMarker>();

    public List<RangeMarker> commentEnds = new ArrayList<RangeMarker>();

    public List<RangeMarker> bookmarkEnds = new ArrayList<RangeMarker>();

    /**
     * The four custom XML start lists come from RevisionMark children and the four end lists from
     * CustomXmlRangeEnd children, each picked by its value string.
     */
    public List<RevisionMark> customXmlInsStarts = new ArrayList<RevisionMark>();

    public List<CustomXmlRangeEnd> customXmlInsEnds = new ArrayList<CustomXmlRangeEnd>();

    public List<RevisionMark> customXmlDelStarts = new ArrayList<RevisionMark>();

    public List<CustomXmlRangeEnd> customXmlDelEnds = new ArrayList<CustomXmlRangeEnd>();

    public List<RevisionMark> customXmlMoveFromStarts = new ArrayList<RevisionMark>();

    public List<CustomXmlRangeEnd> customXmlMoveFromEnds = new ArrayList<CustomXmlRangeEnd>();

    public List<RevisionMark> customXmlMoveToStarts = new ArrayList<RevisionMark>();

    public List<CustomXmlRangeEnd> customXmlMoveToEnds = new ArrayList<CustomXmlRangeEnd>();

    public List<Paragraph2> parLevels = new ArrayList<Paragraph2>();

    public List<SimpleField> rowSpecs = new ArrayList<SimpleField>();

    public List<SdtBlock> cellSpecs = new ArrayList<SdtBlock>();

    public List<Caption> symbols = new ArrayList<Caption>();

    public List<Endnote> breaks = new ArrayList<Endnote>();

    public List<Language2> footnotes = new ArrayList<Language2>();

    /**
     * The four revision lists share the InlineContents type and differ only by value: "ins",
     * "del", "moveFrom" or "moveTo".
     */
    public List<InlineContents> insertions = new ArrayList<InlineContents>();

    public List<InlineContents> deletions = new ArrayList<InlineContents>();

    public List<InlineContents> moveFromRevisions = new ArrayList<InlineContents>();

    public List<InlineContents> moveToRevisions = new ArrayList<InlineContents>();

    public List<ElementGroup> extraMarkupA = new ArrayList<ElementGroup>();

    public List<com.lanrobex.office.elements.ElementRegistry> extraMarkupB = new ArrayList<com.lanrobex.office.elements.ElementRegistry>();

    // Records the child, then files it by its type and, for markers, by its element name.
    public final void addChild(Attribute child) {
        // Appended before the type checks so that even unrecognised children are kept, once each.
        children.add(child);
        // Only the first matching branch runs, so the order of these type checks decides where a
        // child that is an instance of several listed types is placed. A null child is appended
        // above but matches nothing, as isInstance returns false for null.
        if (TableProperties.class.isInstance(child)) {
            // A second TableProperties replaces the first reference; both remain in children.
            tableProperties = (TableProperties) child;
        }
        else if (RowProperties.class.isInstance(child)) {
            rowProperties = (RowProperties) child;
        }
        else if (Paragraph2.class.isInstance(child)) {
            parLevels.add((Paragraph2) child);
        }
        else if (SimpleField.class.isInstance(child)) {
            rowSpecs.add((SimpleField) child);
        }
        else if (SdtBlock.class.isInstance(child)) {
            cellSpecs.add((SdtBlock) child);
        }
        else if (Caption.class.isInstance(child)) {
            symbols.add((Caption) child);
        }
        else if (Endnote.class.isInstance(child)) {
            breaks.add((Endnote) child);
        }
        else if (Language2.class.isInstance(child)) {
            footnotes.add((Language2) child);
        }
        else if (InlineContents.class.isInstance(child)) {
            // The value must be non-null because equals is called on it. Any value other than the
            // four names keeps the item only in children; for example, "moveFrom" fails two tests
            // and goes to moveFromRevisions.
            InlineContents item = (InlineContents) child;
            if (item.value.equals("ins")) { 
            insertions.add(item);
            } else if (item.value.equals("del")) { 
            deletions.add(item);
            } else if (item.value.equals("moveFrom")) { 
            moveFromRevisions.add(item);
            } else if (item.value.equals("moveTo")) { 
            moveToRevisions.add(item);
            } 
        }
        else if (ElementGroup.class.isInstance(child)) {
            extraMarkupA.add((ElementGroup) child);
        }
        else if (com.lanrobex.office.elements.ElementRegistry.class.isInstance(child)) {
            extraMarkupB.add((com.lanrobex.office.elements.ElementRegistry) child);
        }
        else if (NamedElement.class.isInstance(child)) {
            paragraphs.add((NamedElement) child);
        }
        else if (RangeMarker.class.isInstance(child)) {
            // A RangeMarker whose value is none of the five names checked below is kept only in
            // children; its value must be non-null.
            RangeMarker item = (RangeMarker) child;
            if (item.value.equals("bookmarkEnd")) { 
            insertionsOpen.add(item);
            } else if (item.value.equals("moveFromRangeEnd")) { 
            deletionsOpen.add(item);
            } else if (item.value.equals("moveToRangeEnd")) { 
            commentStarts.add(item);
            } else if (item.value.equals("commentRangeStart")) { 
            commentEnds.add(item);
            } else if (item.value.equals("commentRangeEnd")) { 
            bookmarkEnds.add(item);
            } 
        }
        else if (RangeStart.class.isInstance(child)) {
            // Only two names are recognised; any other RangeStart value is kept only in children.
            RangeStart item = (RangeStart) child;
            if (item.value.equals("moveFromRangeStart")) { 
            moveFromOpen.add(item);
            } else if (item.value.equals("moveToRangeStart")) { 
            moveToOpen.add(item);
            } 
        }
        else if (RevisionMark.class.isInstance(child)) {
            // For example, value "customXmlDelRangeStart" fails the first test and is added to
            // customXmlDelStarts.
            RevisionMark item = (RevisionMark) child;
            if (item.value.equals("customXmlInsRangeStart")) { 
            customXmlInsStarts.add(item);
            } else if (item.value.equals("customXmlDelRangeStart")) { 
            customXmlDelStarts.add(item);
            } else if (item.value.equals("customXmlMoveFromRangeStart")) { 
            customXmlMoveFromStarts.add(item);
            } else if (item.value.equals("customXmlMoveToRangeStart")) { 
            customXmlMoveToStarts.add(item);
            } 
        }
        else if (CustomXmlRangeEnd.class.isInstance(child)) {
            // Each end name goes to the end list that pairs with the start list of the same kind
            // above; unknown values stay only in children.
            CustomXmlRangeEnd item = (CustomXmlRangeEnd) child;
            if (item.value.equals("customXmlInsRangeEnd")) { 
            customXmlInsEnds.add(item);
            } else if (item.value.equals("customXmlDelRangeEnd")) { 
            customXmlDelEnds.add(item);
            } else if (item.value.equals("customXmlMoveFromRangeEnd")) { 
            customXmlMoveFromEnds.add(item);
            } else if (item.value.equals("customXmlMoveToRangeEnd")) { 
            customXmlMoveToEnds.add(item);
            } 
        }
    }

}
