/*
 * Creates built-in styles on demand, adds them to a story's StyleSheet, and returns the new index,
 * or -1 when the name is unknown or a needed base style cannot be resolved. resolveStyle looks a
 * name up first and calls ensureStyle only when it is missing. resolveNormalStyle and
 * resolveDefaultCharStyle do the same for the sheet's default paragraph and character styles,
 * which the presets take as their base. Linked pairs, such as heading 1 and Heading 1 Char,
 * resolve each other, so the partner must find the first style by name once it has been added.
 */
package com.lanrobex.office.wio.docmodel.styles;

import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.style.preset.DefaultParagraphFont;
import com.lanrobex.office.wio.docmodel.style.preset.HyperlinkCharStyle;
import com.lanrobex.office.wio.docmodel.style.preset.Heading1CharStyle;
import com.lanrobex.office.wio.docmodel.style.preset.Heading1ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.preset.NoListStyle;
import com.lanrobex.office.wio.docmodel.style.preset.NormalParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.preset.NormalTableStyle;
import com.lanrobex.office.wio.docmodel.style.preset.PlainTextCharStyle;
import com.lanrobex.office.wio.docmodel.style.preset.PlainTextParagraphStyle;

/**
 * Used to resolve (automatically add) missing styles.
 */
public final class StyleResolver {

	public static int ensureStyle (String name, StoryStructure context) {

		// Names are matched exactly and case-sensitively, so "heading 1" and "Heading 1" differ; a
		// null name throws NullPointerException.
		if (name.equals ("Normal")) {
			NormalParagraphStyle style = new NormalParagraphStyle ();
			return context.getStyles ().addStyle (style);

		} else if (name.equals ("Default Paragraph Font")) {
			DefaultParagraphFont style = new DefaultParagraphFont ();
			return context.getStyles ().addStyle (style);

		} else if (name.equals ("heading 1")) {
			// Normal is resolved first so that its index can be handed to the preset as its base.
			Heading1ParagraphStyle style = new Heading1ParagraphStyle (resolveNormalStyle (context));
			int paragraphIndex = context.getStyles ().addStyle (style);

			// The linked character style is resolved as well.
			resolveStyle ("Heading 1 Char", context);

			// The result of resolving the linked Char style is not checked here, so the paragraph
			// index is returned either way.
			context.getStyles ().touch ();
			return paragraphIndex;

		} else if (name.equals ("Heading 1 Char")) {
			Heading1CharStyle style = new Heading1CharStyle (resolveDefaultCharStyle (context));
			int charIndex = context.getStyles ().addStyle (style);

			// The linked paragraph style is resolved as well.
			resolveStyle ("heading 1", context);

			context.getStyles ().touch ();
			return charIndex;

		} else if (name.equals ("Plain Text")) {
			PlainTextParagraphStyle style = new PlainTextParagraphStyle (resolveNormalStyle (context), context);
			int paragraphIndex = context.getStyles ().addStyle (style);

			// Here a failed Char style makes the call return -1, even though the paragraph style
			// was already added.
			if (resolveStyle ("Plain Text Char", context) == -1) {
				return -1;
			}

			context.getStyles ().touch ();
			return paragraphIndex;

		} else if (name.equals ("Plain Text Char")) {
			// The default character style is the required base; if it cannot be resolved, nothing
			// is added.
			int baseStyle = resolveDefaultCharStyle (context);
			if (baseStyle == -1) {
				return -1;
			}

			PlainTextCharStyle style = new PlainTextCharStyle (baseStyle, context);
			int charIndex = context.getStyles ().addStyle (style);

			if (resolveStyle ("Plain Text", context) == -1) {
				return -1;
			}

			context.getStyles ().touch ();
			return charIndex;

		} else if (name.equals ("Hyperlink")) {
			int baseStyle = resolveDefaultCharStyle (context);
			if (baseStyle == -1) {
				return -1;
			}

			HyperlinkCharStyle style = new HyperlinkCharStyle (baseStyle);
			return context.getStyles ().addStyle (style);

		} else if (name.equals ("Normal Table")) {
			NormalTableStyle style = new NormalTableStyle ();
			return context.getStyles ().addStyle (style);

		} else if (name.equals ("No List")) {
			NoListStyle style = new NoListStyle ();
			return context.getStyles ().addStyle (style);
		}
		// Any name not listed above gets -1.
		return -1;
	}

	/**
	 * StyleSheet records a default character index only for styles flagged custom; if none is
	 * recorded, Default Paragraph Font is added and its index returned.
	 */
	public static int resolveDefaultCharStyle (StoryStructure context) {
		int characterIndex = context.getStyles ().getCharacterIndex ();
		if (characterIndex == -1) {
			characterIndex = ensureStyle ("Default Paragraph Font", context);
			if (characterIndex == -1)
				return -1;
		}
		return characterIndex;
	}

	public static int resolveNormalStyle (StoryStructure context) {
		// Same pattern as for the character default, with Normal as the fallback paragraph style.
		int paragraphIndex = context.getStyles ().getParagraphIndex ();
		if (paragraphIndex == -1) {
			paragraphIndex = ensureStyle ("Normal", context);
			if (paragraphIndex == -1)
				return -1;
		}
		return paragraphIndex;
	}

	/**
	 * Resolves a style by name and automatically adds predefined styles.
	 */
	public static int resolveStyle (String name, StoryStructure context) {
		// For example, if styleIndex("Hyperlink") gives 4, then 4 is returned and nothing is
		// added.
		int index = context.getStyles ().styleIndex (name);
		if (index == -1) {
			index = ensureStyle (name, context);
		}
		return index;
	}
}
