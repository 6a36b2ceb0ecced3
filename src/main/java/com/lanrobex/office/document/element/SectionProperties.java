/*
 * Sorts the children of a section into single-valued slots, one per property kind, and holds four
 * optional rsid strings that addChild leaves alone. Each child is appended to a private list first
 * and then matched by type; PropertyPair and Shading children are further split by value. A
 * SectionChange child goes to sectionChange, and its snapshot uses SectionSnapshot, which has the
 * same slots except the header and footer references.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class SectionProperties extends Attribute {

	/**
	 * Single slot: each later PropertyPair with value headerReference overwrites it, so only the
	 * last one is kept here, while all of them remain in the private children list.
	 */
	public PropertyPair headerRef;

	public PropertyPair footerRef;

	public FootnotePropertiesElement footnotePr;

	public EndnotePropertiesElement endnotePr;

	public SectionTypeElement sectionType;

	public PageSizeElement pageSize;

	public PageMarginsElement pageMargins;

	public PaperSourceElement paperSource;

	public PageBordersElement pageBorders;

	public LineNumberTypeElement lineNumbers;

	public PageNumberTypeElement pageNumberType;

	public ColumnsElement columns;

	public Shading formProt;

	public VAlignElement verticalAlign;

	public Shading noEndnote;

	public Shading titlePg;

	public TextDirectionElement textDirection;

	public Shading bidi;

	public Shading rtlGutter;

	public DocGridElement docGrid;

	public Hyperlink2 printerSettings;


	public SectionChange sectionChange;

	@Nullable
	public String rsidR;

	@Nullable
	public String rsidSect;

	@Nullable
	public String rsidDel;

	@Nullable
	public String rsidPr;

    @Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	// Children of the same type are told apart by their element name.
	public final void addChild(Attribute child) {
		// Appended before the type tests, so a child that no branch matches, or one with an
		// unrecognized value, is still retained here.
		children.add(child);
		// The first matching isInstance test wins; a null child is appended but matches none.
		if (PropertyPair.class.isInstance(child)) {
			PropertyPair instance = (PropertyPair) child;
			// value must be non-null because equals is called on it; a PropertyPair named anything
			// other than headerReference or footerReference is not stored in a slot.
			if (instance.value.equals("headerReference")) {
				headerRef = instance;
			} else if (instance.value.equals("footerReference")) {
				footerRef = instance;
			}
		} else if (FootnotePropertiesElement.class.isInstance(child)) {
			footnotePr = (FootnotePropertiesElement) child;
		} else if (EndnotePropertiesElement.class.isInstance(child)) {
			endnotePr = (EndnotePropertiesElement) child;
		} else if (SectionTypeElement.class.isInstance(child)) {
			sectionType = (SectionTypeElement) child;
		} else if (PageSizeElement.class.isInstance(child)) {
			pageSize = (PageSizeElement) child;
		} else if (PageMarginsElement.class.isInstance(child)) {
			pageMargins = (PageMarginsElement) child;
		} else if (PaperSourceElement.class.isInstance(child)) {
			paperSource = (PaperSourceElement) child;
		} else if (PageBordersElement.class.isInstance(child)) {
			pageBorders = (PageBordersElement) child;
		} else if (LineNumberTypeElement.class.isInstance(child)) {
			lineNumbers = (LineNumberTypeElement) child;
		} else if (PageNumberTypeElement.class.isInstance(child)) {
			pageNumberType = (PageNumberTypeElement) child;
		} else if (ColumnsElement.class.isInstance(child)) {
			columns = (ColumnsElement) child;
		} else if (Shading.class.isInstance(child)) {
			// Five flag names share the Shading type; e.g. value "titlePg" sets titlePg, while an
			// unknown name sets nothing.
			Shading instance = (Shading) child;
			if (instance.value.equals("formProt")) {
				formProt = instance;
			} else if (instance.value.equals("noEndnote")) {
				noEndnote = instance;
			} else if (instance.value.equals("titlePg")) {
				titlePg = instance;
			} else if (instance.value.equals("bidi")) {
				bidi = instance;
			} else if (instance.value.equals("rtlGutter")) {
				rtlGutter = instance;
			}
		} else if (VAlignElement.class.isInstance(child)) {
			verticalAlign = (VAlignElement) child;
		} else if (TextDirectionElement.class.isInstance(child)) {
			textDirection = (TextDirectionElement) child;
		} else if (DocGridElement.class.isInstance(child)) {
			docGrid = (DocGridElement) child;
		} else if (Hyperlink2.class.isInstance(child)) {
			printerSettings = (Hyperlink2) child;
		} else if (SectionChange.class.isInstance(child)) {
			sectionChange = (SectionChange) child;
		} 
	}

}
