/*
 * Eight presentation view types, from SlideView to SlideThumbnailView.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum ViewType {
	SlideView,
	SlideMasterView,
	NotesView,
	HandoutView,
	NotesMasterView,
	OutlineView,
	SlideSorterView,
	SlideThumbnailView,
}
