package com.lanrobex.office.wio.docmodel.styles;

import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.wio.docmodel.copy.IndexRemapper;

import java.io.Serializable;

/**
 * This is the abstract class used to provide <code>ParagraphStyle</code>, <code>CharacterStyle</code>, <code>ListStyle</code> etc.
 */
public abstract class Style implements Serializable {
	/**
	 * Each style gets its own map for the property IDs written by the setters below. The shared
	 * values live in DefaultStyleProperties.DEFAULTS.
	 */
	private DefaultStyleProperties properties = new DefaultStyleProperties ();

	/**
	 * -1 means the style has no index in a stylesheet yet.
	 */
	protected int index = -1;
	/**
	 * Only styles with this flag set are recorded by StyleSheet as the default of their type.
	 */
	public boolean custom;
	/**
	 * The stylesheet uses this name as its lookup key, so renaming a style after it is added
	 * changes how it is found.
	 */
	public String name;

	public abstract int getStyleType ();

	/**
	 * Gets this style's index in the stylesheet.
	 * 
	 * @return this style's index in the stylesheet.
	 */
	public final int getIndex () {
		return index;
	}

	public final String getName () {
		return name;
	}


	/**
	 * Writes the style data to a specified remapper.
	 * 
	 * @param remapper
	 *            The specified remapper.
	 */
	public void writeTo (IndexRemapper remapper) {
		int index = this.index;
		// An unset index of -1 stays -1 rather than being passed to mapFont.
		if (index != -1) {
			this.index = remapper.mapFont (index);
		}
	}

	/**
	 * Sets or unsets all of the text associated with the style as appearing as all capital letters.
	 * 
	 * @param value
	 */
	public final void setCapsFlag (boolean value) {
		setProperty (1203, BooleanValue.valueOf (value));
	}

	/**
	 * Sets this style's index in the stylesheet.<br>
	 * 
	 * @param value
	 *            The index in the stylesheet.
	 */
	public final void setIndex (int value) {
		this.index = value;
	}

	/**
	 * Sets or unsets all of the text associated with the style as appearing as bold.
	 * 
	 * @param value
	 */
	public final void setBoldFlag (boolean value) {
		setProperty (1200, BooleanValue.valueOf (value));
	}

	/**
	 * Set or unset the custom flag of the style.
	 * @param value
     */
	public final void setCustom(boolean value){
		this.custom = value;
	}

	/**
	 * Sets or unsets all of the text associated with the style as appearing as italic.
	 * 
	 * @param value
	 */
	public final void setItalicFlag (boolean value) {
		setProperty (1204, BooleanValue.valueOf (value));
	}

	/**
	 * Set or unset all of the text associated with the style as being underlined.
	 * 
	 * @param value
	 *            True to underline the text, false to remove underlining.
	 */
	public final void setUnderlineFlag (boolean value) {
		setProperty (1205, BooleanValue.valueOf (value));
	}

	/**
	 * Sets the style's name.
	 * 
	 * @param name
	 *            The style's name.
	 */
	public final void setName (String name) {
		this.name = name;
	}

	/**
	 * Sets the property of this style of a specified schema having a specified property value.
	 * 
	 * @param schema
	 *            The specified schema.
	 * @param value
	 *            The specified property value.
	 */
	public final void setProperty (int schema, PropertyValue value) {
		// A later call with the same schema replaces the earlier value.
		this.properties.put (schema, value);
	}

	/**
	 * Sets or unsets all of the text associated with the style as appearing with a strike-through line.
	 * 
	 * @param value
	 */
	public final void setStrikeFlag (boolean value) {
		setProperty (1206, BooleanValue.valueOf (value));
	}

	/**
	 * Sets the font size of the text associated with the style.
	 * 
	 * @param value
	 *            The font size.
	 */
	public final void setFontSize (int value) {
		// Stored under property ID 1201, whose shared default is 99.
		setProperty (1201, IntProperty.valueOf (value));
	}

	/**
	 * Sets or unsets all of the text associated with the style as hidden.
	 * 
	 * @param value
	 */
	public final void setHiddenFlag (boolean value) {
		setProperty (1202, BooleanValue.valueOf (value));
	}

	public Style () {
	}
}
