/*
 * Sorts the children of one paragraph-level container into public typed lists. It uses the same
 * class tests and value names as InlineContents, but starts at Run and leaves out both its first
 * five class tests and its run-level ones. register keeps every child in allChildren; then the
 * first matching class test picks the list, and for marker and revision classes the value string
 * picks among several. Nested InlineContents children go to insertedRuns, deletedRuns,
 * moveFromRuns or moveToRuns by their value. A child that matches nothing stays only in
 * allChildren.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * register appends to unsynchronized LinkedList and ArrayList instances without locking, so calls
 * on one object must not overlap across threads.
 */
@NotThreadSafe
public class ParagraphContents extends Attribute {
	/**
	 * Every registered child in arrival order, null ones included; the typed lists hold references
	 * to a subset of these same objects.
	 */
	@Nonnull
	private List<Attribute> allChildren = new LinkedList<Attribute>();
	
	public List<Run> insertions = new ArrayList<Run>();

	public List<Caption> hyperlinks = new ArrayList<Caption>();

	public List<Endnote> permissions = new ArrayList<Endnote>();

	public List<Language2> comments = new ArrayList<Language2>();

	public List<NamedElement> paragraphMarks = new ArrayList<NamedElement>();

	/**
	 * RangeMarker children valued "bookmarkEnd"; each RangeMarker list below is chosen by one
	 * exact value name.
	 */
	public List<RangeMarker> bookmarkEnds = new ArrayList<RangeMarker>();

	public List<RangeStart> moveFromRangeStarts = new ArrayList<RangeStart>();

	public List<RangeMarker> moveFromRangeEnds = new ArrayList<RangeMarker>();

	public List<RangeStart> moveToRangeStarts = new ArrayList<RangeStart>();

	public List<RangeMarker> moveToRangeEnds = new ArrayList<RangeMarker>();

	/**
	 * Comment range starts are RangeMarker children, so they share the RangeMarker branch with the
	 * ends.
	 */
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

	public List<InlineContents> insertedRuns = new ArrayList<InlineContents>();

	public List<InlineContents> deletedRuns = new ArrayList<InlineContents>();

	public List<InlineContents> moveFromRuns = new ArrayList<InlineContents>();

	public List<InlineContents> moveToRuns = new ArrayList<InlineContents>();
	
	public List<ElementGroup> drawings = new ArrayList<ElementGroup>();

	public List<com.lanrobex.office.elements.ElementRegistry> pictures = new ArrayList<com.lanrobex.office.elements.ElementRegistry>();
	
	// Keeps every child and also files it into the typed list chosen by its class and element name.
	public final void register(Attribute element) {
		// A null element is stored here and then fails every isInstance test.
		allChildren.add(element);
		// The first matching class wins; Run is tested first here, so it outranks every later
		// class test.
		if(Run.class.isInstance(element)) {
			insertions.add((Run) element);
		}
		else if (Caption.class.isInstance(element)) {
			hyperlinks.add((Caption) element);
		}
		else if (Endnote.class.isInstance(element)) {
			permissions.add((Endnote) element);
		}
		else if (Language2.class.isInstance(element)) {
			comments.add((Language2) element);
		}
		else if (NamedElement.class.isInstance(element)) {
			paragraphMarks.add((NamedElement) element);
		}
		else if (RangeMarker.class.isInstance(element)) {
			RangeMarker e = (RangeMarker) element;
			// Exact, case-sensitive comparison; a null value throws NullPointerException. Example:
			// "moveToRangeEnd" fails two tests and lands in moveToRangeEnds, while an unlisted
			// name is not filed.
			if(e.value.equals("bookmarkEnd")) {
				bookmarkEnds.add(e);
			}
			else if(e.value.equals("moveFromRangeEnd")) {
				moveFromRangeEnds.add(e);
			}
			else if(e.value.equals("moveToRangeEnd")) {
				moveToRangeEnds.add(e);
			}
			else if(e.value.equals("commentRangeStart")) {
				commentRangeStarts.add(e);
			}
			else if(e.value.equals("commentRangeEnd")) {
				commentRangeEnds.add(e);
			}
		}
		else if (RangeStart.class.isInstance(element)) {
			// Only the two move start names are recognised; other values leave the RangeStart only
			// in allChildren.
			RangeStart e = (RangeStart) element;
			if(e.value.equals("moveFromRangeStart")) {
				moveFromRangeStarts.add(e);
			}
			else if(e.value.equals("moveToRangeStart")) {
				moveToRangeStarts.add(e);
			}
		}
		else if (RevisionMark.class.isInstance(element)) {
			RevisionMark e = (RevisionMark) element;
			if(e.value.equals("customXmlInsRangeStart")) {
				customXmlInsRangeStarts.add(e);
			}
			else if(e.value.equals("customXmlDelRangeStart")) {
				customXmlDelRangeStarts.add(e);
			}
			else if(e.value.equals("customXmlMoveFromRangeStart")) {
				customXmlMoveFromRangeStarts.add(e);
			}
			else if(e.value.equals("customXmlMoveToRangeStart")) {
				customXmlMoveToRangeStarts.add(e);
			}
		}
		else if (CustomXmlRangeEnd.class.isInstance(element)) {
			// End names mirror the four RevisionMark start names, each feeding its own list; an
			// unlisted name is not filed.
			CustomXmlRangeEnd e = (CustomXmlRangeEnd) element;
			if(e.value.equals("customXmlInsRangeEnd")) {
				customXmlInsRangeEnds.add(e);
			}
			else if(e.value.equals("customXmlDelRangeEnd")) {
				customXmlDelRangeEnds.add(e);
			}
			else if(e.value.equals("customXmlMoveFromRangeEnd")) {
				customXmlMoveFromRangeEnds.add(e);
			}
			else if(e.value.equals("customXmlMoveToRangeEnd")) {
				customXmlMoveToRangeEnds.add(e);
			}
		}
		else if (InlineContents.class.isInstance(element)) {
			// Filed by the nested object's own value; its own children stay in its own lists.
			InlineContents e = (InlineContents) element;
			if(e.value.equals("ins")) {
				insertedRuns.add(e);
			}
			else if(e.value.equals("del")) {
				deletedRuns.add(e);
			}
			else if(e.value.equals("moveFrom")) {
				moveFromRuns.add(e);
			}
			else if(e.value.equals("moveTo")) {
				moveToRuns.add(e);
			}
		}
		else if (ElementGroup.class.isInstance(element)) {
			drawings.add((ElementGroup) element);
		}
		else if (com.lanrobex.office.elements.ElementRegistry.class.isInstance(element)) {
			pictures.add((com.lanrobex.office.elements.ElementRegistry) element);
		}
	}

}
