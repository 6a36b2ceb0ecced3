/*
 * Gathers the children of a container element. Every child goes into one private list in arrival
 * order, and addChild also places it in a single typed field or list so callers can read children
 * by kind without scanning. Marker and revision nodes that share one class are split further by
 * their value string. An instance is filled by repeated addChild calls and has no synchronization.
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
public class ElementContainer extends Attribute {
	
    /**
     * May be null; no default is set.
     */
    @Nullable
    public String tag;

    
    @Nonnull
    public String content;

    /**
     * Holds only the most recently added SmartTagPropertiesElement, so an earlier one is
     * overwritten. Null until one arrives.
     */
    public SmartTagPropertiesElement properties;

    
    
    
    /**
     * Receives every child, including those that match no branch in addChild, so it keeps the full
     * arrival order that the typed lists split apart.
     */
    @Nonnull
    private List<Attribute> allChildren = new LinkedList<Attribute>();

    /**
     * Holds Paragraph4 children. Like every typed list here it starts empty, keeps arrival order
     * and keeps duplicates; read the generic type to see what each list holds.
     */
    public List<Paragraph4> runs = new ArrayList<Paragraph4>();

    public List<ElementContainer> nestedContainers = new ArrayList<ElementContainer>();

    public List<SdtRun> drawings = new ArrayList<SdtRun>();

    public List<BidiDir> pictures = new ArrayList<BidiDir>();

    public List<ContentRevisionCollector> shapes = new ArrayList<ContentRevisionCollector>();

    public List<Run> fieldCodes = new ArrayList<Run>();

    public List<Caption> hyperlinks = new ArrayList<Caption>();

    public List<Endnote> breaks = new ArrayList<Endnote>();

    public List<Language2> footnotes = new ArrayList<Language2>();

    public List<NamedElement> namedElements = new ArrayList<NamedElement>();

    public List<RangeMarker> bookmarkEnds = new ArrayList<RangeMarker>();

    /**
     * moveFromRangeStarts and moveToRangeStarts take RangeStart children whose value is
     * "moveFromRangeStart" or "moveToRangeStart"; any other RangeStart value is kept only in
     * allChildren.
     */
    public List<RangeStart> moveFromRangeStarts = new ArrayList<RangeStart>();

    public List<RangeMarker> moveFromRangeEnds = new ArrayList<RangeMarker>();

    public List<RangeStart> moveToRangeStarts = new ArrayList<RangeStart>();

    public List<RangeMarker> moveToRangeEnds = new ArrayList<RangeMarker>();

    /**
     * Filled from RangeMarker children, not RangeStart, because addChild tests the name
     * "commentRangeStart" inside the RangeMarker branch.
     */
    public List<RangeMarker> commentRangeStarts = new ArrayList<RangeMarker>();

    public List<RangeMarker> commentRangeEnds = new ArrayList<RangeMarker>();

    /**
     * The four custom XML start lists are filled from RevisionMark children and the four matching
     * end lists from CustomXmlRangeEnd children, each picked by its value string.
     */
    public List<RevisionMark> customXmlInsRangeStarts = new ArrayList<RevisionMark>();

    public List<CustomXmlRangeEnd> customXmlInsRangeEnds = new ArrayList<CustomXmlRangeEnd>();

    public List<RevisionMark> customXmlDelRangeStarts = new ArrayList<RevisionMark>();

    public List<CustomXmlRangeEnd> customXmlDelRangeEnds = new ArrayList<CustomXmlRangeEnd>();

    public List<RevisionMark> customXmlMoveFromRangeStarts = new ArrayList<RevisionMark>();

    public List<CustomXmlRangeEnd> customXmlMoveFromRangeEnds = new ArrayList<CustomXmlRangeEnd>();

    public List<RevisionMark> customXmlMoveToRangeStarts = new ArrayList<RevisionMark>();

    public List<CustomXmlRangeEnd> customXmlMoveToRangeEnds = new ArrayList<CustomXmlRangeEnd>();

    /**
     * The four revision lists share the InlineContents type and are told apart only by value:
     * "ins", "del", "moveFrom" or "moveTo".
     */
    public List<InlineContents> insertions = new ArrayList<InlineContents>();

    public List<InlineContents> deletions = new ArrayList<InlineContents>();

    public List<InlineContents> moveFromRevisions = new ArrayList<InlineContents>();

    public List<InlineContents> moveToRevisions = new ArrayList<InlineContents>();

    public List<ElementGroup> extraMarkupA = new ArrayList<ElementGroup>();

    /**
     * Uses the fully qualified name because ElementRegistry lives in another package and is not
     * imported.
     */
    public List<com.lanrobex.office.elements.ElementRegistry> extraMarkupB = new ArrayList<com.lanrobex.office.elements.ElementRegistry>();

    public List<ParagraphContainer> sectionBreaks = new ArrayList<ParagraphContainer>();

    public List<BlockContainer> textFrames = new ArrayList<BlockContainer>();

    public List<Hyperlink2> commentReferences = new ArrayList<Hyperlink2>();

    // Records the child, then files it by its type and, for markers, by its element name.
    public final void addChild(Attribute child) {
        // Appending first means a child is kept even when no branch below matches it, and it is
        // stored here exactly once whichever branch runs.
        allChildren.add(child);
        // Branches are tested in order and only the first match runs, so a child that is an
        // instance of two listed types, for example through subclassing, lands only in the earlier
        // branch; reordering these checks changes where such children go. A null child is appended
        // above and then matches nothing, since isInstance returns false for null.
        if (SmartTagPropertiesElement.class.isInstance(child)) {
            properties = (SmartTagPropertiesElement) child;
        }
        else if (Paragraph4.class.isInstance(child)) {
            runs.add((Paragraph4) child);
        }
        else if (ElementContainer.class.isInstance(child)) {
            // A nested ElementContainer is stored by reference, giving a tree of containers; later
            // changes to the child are seen through this list.
            nestedContainers.add((ElementContainer) child);
        }
        else if (SdtRun.class.isInstance(child)) {
            drawings.add((SdtRun) child);
        }
        else if (BidiDir.class.isInstance(child)) {
            pictures.add((BidiDir) child);
        }
        else if (ContentRevisionCollector.class.isInstance(child)) {
            shapes.add((ContentRevisionCollector) child);
        }
        else if (Run.class.isInstance(child)) {
            fieldCodes.add((Run) child);
        }
        else if (Caption.class.isInstance(child)) {
            hyperlinks.add((Caption) child);
        }
        else if (Endnote.class.isInstance(child)) {
            breaks.add((Endnote) child);
        }
        else if (Language2.class.isInstance(child)) {
            footnotes.add((Language2) child);
        }
        else if (NamedElement.class.isInstance(child)) {
            namedElements.add((NamedElement) child);
        }
        else if (RangeMarker.class.isInstance(child)) {
            // The value must be non-null because equals is called on it. A value matching none of
            // the five names leaves the marker only in allChildren; for example, value
            // "commentRangeEnd" fails the first four tests and goes to commentRangeEnds.
            RangeMarker item = (RangeMarker) child;
            if (item.value.equals("bookmarkEnd")) { 
            bookmarkEnds.add(item);
            } else if (item.value.equals("moveFromRangeEnd")) { 
            moveFromRangeEnds.add(item);
            } else if (item.value.equals("moveToRangeEnd")) { 
            moveToRangeEnds.add(item);
            } else if (item.value.equals("commentRangeStart")) { 
            commentRangeStarts.add(item);
            } else if (item.value.equals("commentRangeEnd")) { 
            commentRangeEnds.add(item);
            } 
        }
        else if (RangeStart.class.isInstance(child)) {
            // Only two names are recognised here, so any other RangeStart value is kept only in
            // allChildren.
            RangeStart item = (RangeStart) child;
            if (item.value.equals("moveFromRangeStart")) { 
            moveFromRangeStarts.add(item);
            } else if (item.value.equals("moveToRangeStart")) { 
            moveToRangeStarts.add(item);
            } 
        }
        else if (RevisionMark.class.isInstance(child)) {
            // For example, value "customXmlDelRangeStart" fails the first test and goes to
            // customXmlDelRangeStarts; an unknown value is kept only in allChildren.
            RevisionMark item = (RevisionMark) child;
            if (item.value.equals("customXmlInsRangeStart")) { 
            customXmlInsRangeStarts.add(item);
            } else if (item.value.equals("customXmlDelRangeStart")) { 
            customXmlDelRangeStarts.add(item);
            } else if (item.value.equals("customXmlMoveFromRangeStart")) { 
            customXmlMoveFromRangeStarts.add(item);
            } else if (item.value.equals("customXmlMoveToRangeStart")) { 
            customXmlMoveToRangeStarts.add(item);
            } 
        }
        else if (CustomXmlRangeEnd.class.isInstance(child)) {
            // Each end name maps to the list that pairs with the start list of the same kind
            // above.
            CustomXmlRangeEnd item = (CustomXmlRangeEnd) child;
            if (item.value.equals("customXmlInsRangeEnd")) { 
            customXmlInsRangeEnds.add(item);
            } else if (item.value.equals("customXmlDelRangeEnd")) { 
            customXmlDelRangeEnds.add(item);
            } else if (item.value.equals("customXmlMoveFromRangeEnd")) { 
            customXmlMoveFromRangeEnds.add(item);
            } else if (item.value.equals("customXmlMoveToRangeEnd")) { 
            customXmlMoveToRangeEnds.add(item);
            } 
        }
        else if (InlineContents.class.isInstance(child)) {
            // For example, value "moveTo" fails the first three tests and goes to moveToRevisions;
            // a value outside the four names is kept only in allChildren.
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
        else if (ParagraphContainer.class.isInstance(child)) {
            sectionBreaks.add((ParagraphContainer) child);
        }
        else if (BlockContainer.class.isInstance(child)) {
            textFrames.add((BlockContainer) child);
        }
        else if (Hyperlink2.class.isInstance(child)) {
            // This is the last branch, so a child of any type not listed above ends up only in
            // allChildren.
            commentReferences.add((Hyperlink2) child);
        }
    }
}
