/*
 * Provides lookups for subclasses that resolve property ids against the style sheet of the
 * StoryStructure held in document. That field must be set before any helper runs. getDefaultValue
 * is the last fallback. The two style walks follow a chain of styles and stop at the first style
 * of the kind they handle that has the id. Subclasses define getProperty to combine these steps.
 */
package com.lanrobex.office.wio.docmodel.base;

import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.styles.CharacterStyle;
import com.lanrobex.office.wio.docmodel.styles.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.styles.Style;
import com.lanrobex.office.wio.docmodel.styles.StyleSheet;

public abstract class BaseResolver extends PropertyAccessor
{
	/**
	 * Every helper here reads this field, so a null document throws NullPointerException at the
	 * first getStyles call.
	 */
	protected StoryStructure document;
	
	/**
	 * Checks the style sheet's character defaults first and then TextDefaults. It returns null
	 * only if neither has the id, for example id 113 when the sheet has no default for it.
	 */
	protected final PropertyValue getDefaultValue(final int index) {
        PropertyValue value = null;
        final BasePropertySet props = document.getStyles().getCharacterDefaults();
        if (props != null) {
            value = props.findProperty(index);
        }
        if (value == null) {
            value = TextDefaults.instance.findProperty(index);
        }
        return value;
    }
	
	/**
	 * Reads only ParagraphStyle entries, through getParagraphProperties, and steps over other
	 * style kinds in the chain. Returns null if no entry has the id.
	 */
	protected final PropertyValue findCharValue(final Style obj, final int index) {
        PropertyValue pv = null;
        final StyleSheet styles = document.getStyles();
        Style s = obj;
        while (s != null) {
            if (s instanceof ParagraphStyle) {
                final BasePropertySet characterProperties = ((ParagraphStyle)s).getParagraphProperties();
                if (characterProperties != null) {
                    pv = characterProperties.findProperty(index);
                    if (pv != null) {
                        return pv;
                    }
                }
            }
            // The next style is whatever styleAt returns for this style's index, and the walk ends
            // when that is null.
            s = styles.styleAt(s.getIndex());
        }
        return pv;
    }
	
	/**
	 * Same walk as findCharValue, but it reads getCharacterProperties from CharacterStyle entries
	 * only.
	 */
	protected final PropertyValue findParaValue(final Style obj, final int index) {
        PropertyValue pv = null;
        final StyleSheet styles = document.getStyles();
        Style s = obj;
        while (s != null) {
            if (s instanceof CharacterStyle) {
                final BasePropertySet characterProperties = ((CharacterStyle)s).getCharacterProperties();
                if (characterProperties != null) {
                    pv = characterProperties.findProperty(index);
                    if (pv != null) {
                        return pv;
                    }
                }
            }
            s = styles.styleAt(s.getIndex());
        }
        return pv;
    }

	@Override
	public abstract PropertyValue getProperty(final int index);
}
