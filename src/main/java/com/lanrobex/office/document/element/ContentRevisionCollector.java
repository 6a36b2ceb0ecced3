/*
 * Collects the children of a content node that can nest. addChild appends each child to the
 * private children list, then files it into the first public list whose type test it passes, using
 * the value string to choose among the range, revision and inline-content lists. A child that is
 * itself a ContentRevisionCollector goes whole into contentRevisions, so instances form a tree
 * whose levels are filled by separate addChild calls. Entries keep call order, unmatched children
 * stay only in children, and the class does no locking.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.elements.ElementRegistry;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ContentRevisionCollector extends Attribute {
    /**
     * Nullable and public; addChild never sets it, so it holds whatever a caller assigns, null by
     * default.
     */
    @Nullable
    public String text;
    /**
     * Every child in call order, including nulls and children no list accepts.
     */
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    /**
     * Public, non-final lists that start empty; outside code can edit or replace them without
     * going through addChild, which leaves children out of step.
     */
    public List<Paragraph4> paragraphs = new ArrayList<Paragraph4>();
    public List<ElementContainer> containers = new ArrayList<ElementContainer>();
    public List<SdtRun> sdtRuns = new ArrayList<SdtRun>();
    public List<BidiDir> tables = new ArrayList<BidiDir>();
    /**
     * Holds nested instances of this same class; a child's own lists are not merged into this one,
     * so a search of the whole tree must recurse.
     */
    public List<ContentRevisionCollector> contentRevisions = new ArrayList<ContentRevisionCollector>();
    public List<Run> runs = new ArrayList<Run>();
    public List<Caption> captions = new ArrayList<Caption>();
    public List<Endnote> endnotes = new ArrayList<Endnote>();
    public List<Language2> languages = new ArrayList<Language2>();
    public List<NamedElement> sdts = new ArrayList<NamedElement>();
    public List<RangeMarker> bookmarkEnds = new ArrayList<RangeMarker>();
    /**
     * Move starts are RangeStart objects and move ends RangeMarker objects, so each move range
     * spans lists of two types.
     */
    public List<RangeStart> moveFromRangeStarts = new ArrayList<RangeStart>();
    public List<RangeMarker> moveFromRangeEnds = new ArrayList<RangeMarker>();
    public List<RangeStart> moveToRangeStarts = new ArrayList<RangeStart>();
    public List<RangeMarker> moveToRangeEnds = new ArrayList<RangeMarker>();
    public List<RangeMarker> commentRangeStarts = new ArrayList<RangeMarker>();
    public List<RangeMarker> commentRangeEnds = new ArrayList<RangeMarker>();
    /**
     * Custom XML range starts are RevisionMark and ends CustomXmlRangeEnd, each sorted into
     * insert, delete, move-from and move-to lists.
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
     * Split by value among "ins", "del", "moveFrom" and "moveTo"; any other InlineContents value
     * is kept only in children.
     */
    public List<InlineContents> insertions = new ArrayList<InlineContents>();
    public List<InlineContents> deletions = new ArrayList<InlineContents>();
    public List<InlineContents> moveFroms = new ArrayList<InlineContents>();
    public List<InlineContents> moveTos = new ArrayList<InlineContents>();
    public List<ElementGroup> elementGroups = new ArrayList<ElementGroup>();
    public List<ElementRegistry> elementRegistries = new ArrayList<ElementRegistry>();
    public List<ParagraphContainer> paragraphContainers = new ArrayList<ParagraphContainer>();
    public List<BlockContainer> blockContainers = new ArrayList<BlockContainer>();
    public List<Hyperlink2> hyperlinks = new ArrayList<Hyperlink2>();


    // Keeps every child and also files it into the list matching its type and element name.
    public final void addChild(final Attribute child) {
        // Added first, so the child is kept even if a later equals call throws on a null value or
        // no branch matches.
        children.add(child);
        // Tests run in order and the first hit ends the chain; a null child fails them all. Moving
        // a branch changes the list that a child fitting two types lands in.
        if (Paragraph4.class.isInstance(child)) {
            paragraphs.add((Paragraph4) child);
        } else if (ElementContainer.class.isInstance(child)) {
            containers.add((ElementContainer) child);
        } else if (SdtRun.class.isInstance(child)) {
            sdtRuns.add((SdtRun) child);
        } else if (BidiDir.class.isInstance(child)) {
            tables.add((BidiDir) child);
        } else if (ContentRevisionCollector.class.isInstance(child)) {
            // Only the nested collector itself is stored here; its own children go in through its
            // own addChild.
            contentRevisions.add((ContentRevisionCollector) child);
        } else if (Run.class.isInstance(child)) {
            runs.add((Run) child);
        } else if (Caption.class.isInstance(child)) {
            captions.add((Caption) child);
        } else if (Endnote.class.isInstance(child)) {
            endnotes.add((Endnote) child);
        } else if (Language2.class.isInstance(child)) {
            languages.add((Language2) child);
        } else if (NamedElement.class.isInstance(child)) {
            // Reached only when all nine earlier type tests fail, so a child that also fits one of
            // those never reaches sdts.
            sdts.add((NamedElement) child);
        } else if (RangeMarker.class.isInstance(child)) {
            RangeMarker node = (RangeMarker) child;
            // Example: value "bookmarkEnd" matches the first name and goes to bookmarkEnds; a null
            // value throws NullPointerException, and an unknown name adds to no list.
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
            // Only the two move start names are filed; other RangeStart values stay in children
            // alone.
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
        } else if (ParagraphContainer.class.isInstance(child)) {
            // ParagraphContainer, BlockContainer and Hyperlink2 are tested last, after
            // ElementRegistry, so these lists receive a child only when no earlier type matched
            // it.
            paragraphContainers.add((ParagraphContainer) child);
        } else if (BlockContainer.class.isInstance(child)) {
            blockContainers.add((BlockContainer) child);
        } else if (Hyperlink2.class.isInstance(child)) {
            hyperlinks.add((Hyperlink2) child);
        }
    }
}
