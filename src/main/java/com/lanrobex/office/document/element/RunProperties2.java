/*
 * Maps the child elements of a run-properties element onto named public fields, one slot per
 * property. addChild appends each child to the private ordered list and then assigns it to a field
 * chosen by class, with Shading and TitleNode further split by value. Each field holds one
 * reference, so repeating a property replaces the field while children keeps every copy.
 * PreviousRunProperties routes children the same way; the extra runPropertiesChange slot here
 * holds a RunPropertiesChange child, which can in turn carry a PreviousRunProperties.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class RunProperties2 extends Attribute {
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();
	public TableStyle tableStyle;
	public BreakProperty breakProperty;
	/**
	 * All twenty Shading fields in this class stay null until a Shading with the matching value is
	 * added.
	 */
	public Shading bold;
	public Shading boldComplexScript;
	public Shading italic;
	public Shading italicComplexScript;
	public Shading caps;
	public Shading smallCaps;
	public Shading strike;
	public Shading doubleStrike;
	public Shading outline;
	public Shading shadow;
	public Shading emboss;
	public Shading imprint;
	public Shading noProof;
	public Shading snapToGrid;
	public Shading vanish;
	public Shading webHidden;
	public FourAttrNode fourAttr;
	public DocPartGallery docPartGallery;
	public TableNote tableNote;
	public TitleNode kern;
	public TitleNode size;
	public TitleNode sizeComplexScript;
	public DocPartName docPartName;
	public NameNode nameNode;
	public TextFlowProperty textFlow;
	public TableValue tableValue;
	public BorderLine borderLine;
	public ColorProperty color;
	public TextEntry textEntry;
	public NamedValueNode namedValue;
	public Shading rtl;
	public Shading cs;
	public Shading specVanish;
	public Shading oMath;
	public StringValue stringValue;
	public Placeholder placeholder;
	public NumberProperty numberProperty;
	/**
	 * Set only by a RunPropertiesChange child; its branch is tested last, so it is reached only if
	 * the child matched none of the earlier classes.
	 */
	public RunPropertiesChange runPropertiesChange;

	/**
	 * The first matching class wins and later branches are skipped; a null child fails every
	 * isInstance check and is stored only in children. Example: adding Shading values b, i and b
	 * leaves italic at the second child and bold at the third, with all three in children.
	 */
	public final void addChild(Attribute child) {
		children.add(child);
		if (TableStyle.class.isInstance(child)) {
			tableStyle = (TableStyle) child;
		} else if (BreakProperty.class.isInstance(child)) {
			breakProperty = (BreakProperty) child;
		} else if (Shading.class.isInstance(child)) {
			Shading shading = (Shading) child;

			// Twenty values map one to one onto the Shading fields; the match is exact and
			// case-sensitive, so an unknown value changes no field.
			if (shading.value.equals("b")) {
				bold = shading;
			} else if (shading.value.equals("bCs")) {
				boldComplexScript = shading;
			} else if (shading.value.equals("i")) {
				italic = shading;
			} else if (shading.value.equals("iCs")) {
				italicComplexScript = shading;
			} else if (shading.value.equals("caps")) {
				caps = shading;
			} else if (shading.value.equals("smallCaps")) {
				smallCaps = shading;
			} else if (shading.value.equals("strike")) {
				strike = shading;
			} else if (shading.value.equals("dstrike")) {
				doubleStrike = shading;
			} else if (shading.value.equals("outline")) {
				outline = shading;
			} else if (shading.value.equals("shadow")) {
				shadow = shading;
			} else if (shading.value.equals("emboss")) {
				emboss = shading;
			} else if (shading.value.equals("imprint")) {
				imprint = shading;
			} else if (shading.value.equals("noProof")) {
				noProof = shading;
			} else if (shading.value.equals("snapToGrid")) {
				snapToGrid = shading;
			} else if (shading.value.equals("vanish")) {
				vanish = shading;
			} else if (shading.value.equals("webHidden")) {
				webHidden = shading;
			} else if (shading.value.equals("rtl")) {
				rtl = shading;
			} else if (shading.value.equals("cs")) {
				cs = shading;
			} else if (shading.value.equals("specVanish")) {
				specVanish = shading;
			} else if (shading.value.equals("oMath")) {
				oMath = shading;
			}
		} else if (FourAttrNode.class.isInstance(child)) {
			fourAttr = (FourAttrNode) child;
		} else if (DocPartGallery.class.isInstance(child)) {
			docPartGallery = (DocPartGallery) child;
		} else if (TableNote.class.isInstance(child)) {
			tableNote = (TableNote) child;
		} else if (TitleNode.class.isInstance(child)) {
			TitleNode titleNode = (TitleNode) child;

			// kern, sz and szCs pick the field; other TitleNode values are kept only in children.
			if (titleNode.value.equals("kern")) {
				kern = titleNode;
			} else if (titleNode.value.equals("sz")) {
				size = titleNode;
			} else if (titleNode.value.equals("szCs")) {
				sizeComplexScript = titleNode;
			}
		} else if (DocPartName.class.isInstance(child)) {
			docPartName = (DocPartName) child;
		} else if (NameNode.class.isInstance(child)) {
			nameNode = (NameNode) child;
		} else if (TextFlowProperty.class.isInstance(child)) {
			textFlow = (TextFlowProperty) child;
		} else if (TableValue.class.isInstance(child)) {
			tableValue = (TableValue) child;
		} else if (BorderLine.class.isInstance(child)) {
			borderLine = (BorderLine) child;
		} else if (ColorProperty.class.isInstance(child)) {
			color = (ColorProperty) child;
		} else if (TextEntry.class.isInstance(child)) {
			textEntry = (TextEntry) child;
		} else if (NamedValueNode.class.isInstance(child)) {
			namedValue = (NamedValueNode) child;
		} else if (StringValue.class.isInstance(child)) {
			stringValue = (StringValue) child;
		} else if (Placeholder.class.isInstance(child)) {
			placeholder = (Placeholder) child;
		} else if (NumberProperty.class.isInstance(child)) {
			numberProperty = (NumberProperty) child;
		} else if (RunPropertiesChange.class.isInstance(child)) {
			runPropertiesChange = (RunPropertiesChange) child;
		}
	}
}
