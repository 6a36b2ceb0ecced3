/*
 * Gathers the property children of an SdtBlock or SdtRun into named single slots. addChild appends
 * each child to a private list, then picks a slot by type. TableStyle, Alias2, Shading, ChildList
 * and GlossaryDocPartProps each serve several slots, so the child's value string picks the slot.
 * Each slot holds at most one child, and a later child for the same slot replaces the earlier one.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class SdtProperties extends Attribute {

	public RunProperties2 binding;

	public TableStyle alias;

	public TableStyle tag;

	public Alias2 id;

	public Language lock;

	public StyleRef placeholder;

	public Shading temporary;

	public Shading showingPlaceholder;

	/**
	 * Holds a DataBinding child, whose tagName and title are annotated non-null.
	 */
	public DataBinding dataBinding;

	public Alias2 label;

	public SimpleValueNode dropDownRef;

	public ChildList equation;

	public ExtraHolder citationRef;

	public SdtContainer comboBox;

	public GlossaryDocPartProps docPartObj;

	public GlossaryDocPartProps docPartList;

	/**
	 * Receives a ContentContainer child, whose own addChild collects its FieldRef children.
	 */
	public ContentContainer containerProps;

	public ChildList picture;

	public ChildList richText;

	public SdtText text;

	public ChildList citation;

	public ChildList group;

	public ChildList bibliography;

	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	// Children of the same type are told apart by their element name.
	public final void addChild(Attribute child) {
		children.add(child);
		if (RunProperties2.class.isInstance(child)) {
			binding = (RunProperties2) child;
		} else if (TableStyle.class.isInstance(child)) {
			// value must be non-null because equals is called on it; a TableStyle whose value is
			// neither alias nor tag is kept only in children.
			TableStyle instance = (TableStyle) child;
			if (instance.value.equals("alias")) {
				alias = instance;
			} else if (instance.value.equals("tag")) {
				tag = instance;
			}
		} else if (Alias2.class.isInstance(child)) {
			Alias2 instance = (Alias2) child;
			if (instance.value.equals("id")) {
				id = instance;
			} else if (instance.value.equals("label")) {
				label = instance;
			}
		} else if (Language.class.isInstance(child)) {
			lock = (Language) child;
		} else if (StyleRef.class.isInstance(child)) {
			placeholder = (StyleRef) child;
		} else if (Shading.class.isInstance(child)) {
			// The match uses the element-style name: value "showingPlcHdr", not
			// "showingPlaceholder", fills showingPlaceholder.
			Shading instance = (Shading) child;
			if (instance.value.equals("temporary")) {
				temporary = instance;
			} else if (instance.value.equals("showingPlcHdr")) {
				showingPlaceholder = instance;
			}
		} else if (DataBinding.class.isInstance(child)) {
			dataBinding = (DataBinding) child;
		} else if (SimpleValueNode.class.isInstance(child)) {
			dropDownRef = (SimpleValueNode) child;
		} else if (ChildList.class.isInstance(child)) {
			// Six names map to six slots; e.g. a ChildList with value "group" sets group and
			// leaves the other five untouched.
			ChildList instance = (ChildList) child;
			if (instance.value.equals("equation")) {
				equation = instance;
			} else if (instance.value.equals("picture")) {
				picture = instance;
			} else if (instance.value.equals("richText")) {
				richText = instance;
			} else if (instance.value.equals("citation")) {
				citation = instance;
			} else if (instance.value.equals("group")) {
				group = instance;
			} else if (instance.value.equals("bibliography")) {
				bibliography = instance;
			}
		} else if (ExtraHolder.class.isInstance(child)) {
			citationRef = (ExtraHolder) child;
		} else if (SdtContainer.class.isInstance(child)) {
			comboBox = (SdtContainer) child;
		} else if (GlossaryDocPartProps.class.isInstance(child)) {
			// GlossaryDocPartProps serves both docPart slots; e.g. value "docPartList" sets
			// docPartList.
			GlossaryDocPartProps instance = (GlossaryDocPartProps) child;
			if (instance.value.equals("docPartObj")) {
				docPartObj = instance;
			} else if (instance.value.equals("docPartList")) {
				docPartList = instance;
			}
		} else if (ContentContainer.class.isInstance(child)) {
			containerProps = (ContentContainer) child;
		} else if (SdtText.class.isInstance(child)) {
			text = (SdtText) child;
		} 
	}

}
