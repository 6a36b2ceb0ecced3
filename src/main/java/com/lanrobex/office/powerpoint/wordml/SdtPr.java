/*
 * Builds the property block of a content control: each recognised child name creates a node of the
 * matching type, appends it to that name's list and returns it to be filled in. Every kind gets a
 * list, so readers take entries by index and must handle empty lists. For example, a control with
 * id and tag but no alias has ids and tags of size one and an empty aliases.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SdtPr extends XmlElementNode {

	/**
	 * The block has no attributes; all of its content comes from children.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		// Names are matched exactly, and each name appears in one branch only, so the branch order
		// does not affect which list a node joins.
		if ("rPr".equals(name)) {
			child = new RunProperties();
			runProperties.add((RunProperties) child);
		} else if ("alias".equals(name)) {
			child = new StringValue();
			aliases.add((StringValue) child);
		} else if ("lock".equals(name)) {
			child = new Lock();
			locks.add((Lock) child);
		} else if ("placeholder".equals(name)) {
			child = new Placeholder();
			placeholders.add((Placeholder) child);
		} else if ("showingPlcHdr".equals(name)) {
			// showingPlcHdr and temporary both produce OnOff, and alias and tag both produce
			// StringValue. The list a node sits in is the only record of which flag or string it
			// was.
			child = new OnOff();
			showingPlaceholders.add((OnOff) child);
		} else if ("dataBinding".equals(name)) {
			child = new DataBinding();
			dataBindings.add((DataBinding) child);
		} else if ("temporary".equals(name)) {
			child = new OnOff();
			temporaries.add((OnOff) child);
		} else if ("id".equals(name)) {
			child = new DecimalNumber();
			ids.add((DecimalNumber) child);
		} else if ("tag".equals(name)) {
			child = new StringValue();
			tags.add((StringValue) child);
		} else if ("equation".equals(name)) {
			// equation, picture, richText, citation, group and bibliography all become Empty
			// nodes, so an entry in the matching list is the whole information carried.
			child = new Empty();
			equations.add((Empty) child);
		} else if ("comboBox".equals(name)) {
			child = new SdtComboBox();
			comboBoxes.add((SdtComboBox) child);
		} else if ("date".equals(name)) {
			child = new SdtDate();
			dates.add((SdtDate) child);
		} else if ("docPartObj".equals(name)) {
			// docPartObj and docPartList both parse as SdtDocPart and differ only by list.
			child = new SdtDocPart();
			docPartObjs.add((SdtDocPart) child);
		} else if ("docPartList".equals(name)) {
			child = new SdtDocPart();
			docPartLists.add((SdtDocPart) child);
		} else if ("dropDownList".equals(name)) {
			child = new SdtDropDownList();
			dropDownLists.add((SdtDropDownList) child);
		} else if ("picture".equals(name)) {
			child = new Empty();
			pictures.add((Empty) child);
		} else if ("richText".equals(name)) {
			child = new Empty();
			richTexts.add((Empty) child);
		} else if ("text".equals(name)) {
			child = new SdtText();
			texts.add((SdtText) child);
		} else if ("citation".equals(name)) {
			child = new Empty();
			citations.add((Empty) child);
		} else if ("group".equals(name)) {
			child = new Empty();
			groups.add((Empty) child);
		} else if ("bibliography".equals(name)) {
			child = new Empty();
			bibliographies.add((Empty) child);
		} else {
			// Any other child name aborts parsing with a RuntimeException that names the element.
			throw new RuntimeException("Element 'CT_SdtPr' sholdn't have child element '" + name + "'!");
		}
		return child;
	}

	/**
	 * Lists are created empty and are only appended to here, never cleared or replaced.
	 */
	public List<RunProperties> runProperties = new ArrayList<RunProperties>();
	public List<StringValue> aliases = new ArrayList<StringValue>();
	public List<Lock> locks = new ArrayList<Lock>();
	public List<Placeholder> placeholders = new ArrayList<Placeholder>();
	public List<OnOff> showingPlaceholders = new ArrayList<OnOff>();
	public List<DataBinding> dataBindings = new ArrayList<DataBinding>();
	public List<OnOff> temporaries = new ArrayList<OnOff>();
	public List<DecimalNumber> ids = new ArrayList<DecimalNumber>();
	public List<StringValue> tags = new ArrayList<StringValue>();
	public List<Empty> equations = new ArrayList<Empty>();
	public List<SdtComboBox> comboBoxes = new ArrayList<SdtComboBox>();
	public List<SdtDate> dates = new ArrayList<SdtDate>();
	public List<SdtDocPart> docPartObjs = new ArrayList<SdtDocPart>();
	public List<SdtDocPart> docPartLists = new ArrayList<SdtDocPart>();
	public List<SdtDropDownList> dropDownLists = new ArrayList<SdtDropDownList>();
	public List<Empty> pictures = new ArrayList<Empty>();
	public List<Empty> richTexts = new ArrayList<Empty>();
	public List<SdtText> texts = new ArrayList<SdtText>();
	public List<Empty> citations = new ArrayList<Empty>();
	public List<Empty> groups = new ArrayList<Empty>();
	public List<Empty> bibliographies = new ArrayList<Empty>();
}
