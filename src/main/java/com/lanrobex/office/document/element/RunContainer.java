/*
 * Sorts the children of one run container into public typed lists, first by class and then, for
 * marker and revision classes, by the element's value string. Its chain begins with Paragraph3,
 * DrawingHolder, Paragraph and TableContent, then repeats the Caption-to-ElementRegistry tests of
 * ParagraphContents. ElementGroup and ElementRegistry children go to drawingsList and
 * picturesList, not to drawings, which holds TableContent children. DrawingHolder children land in
 * frames, while a DrawingHolder keeps a RunContainer in drawingWrap, so these two classes can nest
 * in each other.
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
public class RunContainer extends Attribute {
	/**
	 * Every registered child in arrival order, null and unmatched ones included; the typed lists
	 * reference a subset of these same objects.
	 */
	@Nonnull
	private List<Attribute> allChildren = new LinkedList<Attribute>();
	
	/**
	 * Paragraph3 children; this is the first class test, so it takes precedence over every later
	 * one.
	 */
	public List<Paragraph3> shapes = new ArrayList<Paragraph3>();

	/**
	 * DrawingHolder children; each may hold a RunContainer in drawingWrap, so the two classes can
	 * nest to any depth.
	 */
	public List<DrawingHolder> frames = new ArrayList<DrawingHolder>();

	public List<Paragraph> tables = new ArrayList<Paragraph>();

	/**
	 * Holds TableContent children; ElementGroup instances go to drawingsList instead.
	 */
	public List<TableContent> drawings = new ArrayList<TableContent>();

	public List<Caption> hyperlinks = new ArrayList<Caption>();

	public List<Endnote> permissions = new ArrayList<Endnote>();

	public List<Language2> comments = new ArrayList<Language2>();

	public List<NamedElement> paragraphMarks = new ArrayList<NamedElement>();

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

	public List<InlineContents> insertedRuns = new ArrayList<InlineContents>();

	public List<InlineContents> deletedRuns = new ArrayList<InlineContents>();

	public List<InlineContents> moveFromRuns = new ArrayList<InlineContents>();

	public List<InlineContents> moveToRuns = new ArrayList<InlineContents>();
	
	public List<ElementGroup> drawingsList = new ArrayList<ElementGroup>();

	public List<com.lanrobex.office.elements.ElementRegistry> picturesList = new ArrayList<com.lanrobex.office.elements.ElementRegistry>();

	// Keeps every child and also files it into the typed list chosen by its class and element name.
	public final void register(Attribute element) {
		// A null element is stored here and then fails every class test.
		allChildren.add(element);
		if(Paragraph3.class.isInstance(element)) {
			shapes.add((Paragraph3) element);
		}
		else if (DrawingHolder.class.isInstance(element)) {
			frames.add((DrawingHolder) element);
		}
		else if (Paragraph.class.isInstance(element)) {
			// Paragraph is tested after Paragraph3, so if Paragraph3 extended Paragraph its
			// instances would still go to shapes.
			tables.add((Paragraph) element);
		}
		else if (TableContent.class.isInstance(element)) {
			drawings.add((TableContent) element);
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
			// "commentRangeStart" fails three tests and lands in commentRangeStarts, while an
			// unlisted name is not filed.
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
			// RevisionMark starts are split by four exact names; an unlisted name is not filed.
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
			// Ends use the same four names with End in place of Start, each feeding its own list.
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
			// Filed by the nested object's own value, so a "moveTo" wrapper goes to moveToRuns
			// while its children stay in its own lists.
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
			drawingsList.add((ElementGroup) element);
		}
		else if (com.lanrobex.office.elements.ElementRegistry.class.isInstance(element)) {
			// This is the last test; any other class is kept only in allChildren.
			picturesList.add((com.lanrobex.office.elements.ElementRegistry) element);
		}
	
	}
}
