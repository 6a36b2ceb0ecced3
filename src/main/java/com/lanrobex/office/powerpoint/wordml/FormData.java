/*
 * Builds the data of a legacy form field from its child elements, and collects all of them into
 * lists rather than single fields. createChild picks a list by tag name, appends a new node and
 * returns it, so the returned node and the stored one are the same object. The element's own
 * attributes are ignored. Repeated tags accumulate instead of replacing each other.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * ffData (Form Field Properties)
 * This element specifies the data associated with a legacy form field.
 */
public final class FormData extends XmlElementNode {

	/**
	 * Form Field Name
	 */
	public List<FormName> names = new ArrayList<FormName>();

	/**
	 * Form Field Enabled
	 */
	public List<OnOff> enabled = new ArrayList<OnOff>();

	/**
	 * Recalculate When Field Exited
	 */
	public List<OnOff> calcOnExit = new ArrayList<OnOff>();

	/**
	 * Entry Macro
	 */
	public List<MacroName> entryMacros = new ArrayList<MacroName>();

	/**
	 * Exit Macro
	 */
	public List<MacroName> exitMacros = new ArrayList<MacroName>();

	/**
	 * Form Field Help Text
	 */
	public List<FormHelpText> helpTexts = new ArrayList<FormHelpText>();

	/**
	 * Form Field Status Text
	 */
	public List<FormStatusText> statusTexts = new ArrayList<FormStatusText>();

	/**
	 * Checkbox Form Field Data
	 */
	public List<FormCheckBox> checkBoxes = new ArrayList<FormCheckBox>();

	/**
	 * Drop-Down List Form Field Data
	 */
	public List<FormDropDownList> dropDownLists = new ArrayList<FormDropDownList>();

	/**
	 * Text Box Form Field Data
	 */
	public List<FormTextInput> textInputs = new ArrayList<FormTextInput>();

	public FormData() {

	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// 没有属性
	}

	@Override
	public final XmlElementNode createChild(String tagName) {
		XmlElementNode child;

		// Tag names are matched exactly and case-sensitively against literals, so a null tagName
		// falls through to the final branch rather than failing here.
		if ("name".equals(tagName)) {

			FormName element = new FormName();
			this.names.add(element);
			child = element;

		} else if ("enabled".equals(tagName)) {

			// enabled and calcOnExit both produce OnOff nodes, so only the list a node sits in
			// tells which setting it carries. The same holds for the entry and exit macros below.
			OnOff element = new OnOff();
			this.enabled.add(element);
			child = element;

		} else if ("calcOnExit".equals(tagName)) {

			OnOff element = new OnOff();
			this.calcOnExit.add(element);
			child = element;

		} else if ("entryMacro".equals(tagName)) {

			MacroName element = new MacroName();
			this.entryMacros.add(element);
			child = element;

		} else if ("exitMacro".equals(tagName)) {

			MacroName element = new MacroName();
			this.exitMacros.add(element);
			child = element;

		} else if ("helpText".equals(tagName)) {

			FormHelpText element = new FormHelpText();
			this.helpTexts.add(element);
			child = element;

		} else if ("statusText".equals(tagName)) {

			FormStatusText element = new FormStatusText();
			this.statusTexts.add(element);
			child = element;

		} else if ("checkBox".equals(tagName)) {

			// checkBox, ddList and textInput each have their own list, so more than one kind of
			// field body can be recorded on one node.
			FormCheckBox element = new FormCheckBox();
			this.checkBoxes.add(element);
			child = element;

		} else if ("ddList".equals(tagName)) {

			FormDropDownList element = new FormDropDownList();
			this.dropDownLists.add(element);
			child = element;

		} else if ("textInput".equals(tagName)) {

			FormTextInput element = new FormTextInput();
			this.textInputs.add(element);
			child = element;

		} else {
			// An unknown tag aborts with a RuntimeException that names it, instead of being
			// skipped.
			throw new RuntimeException("Element 'CT_FFData' sholdn't have child element '" + tagName +"'!");
		}

		return child;
	}

}
