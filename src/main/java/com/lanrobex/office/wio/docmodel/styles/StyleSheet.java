package com.lanrobex.office.wio.docmodel.styles;

import com.lanrobex.office.p.IndexedList;
import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.IndexedValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * This class is used for keeping information of styles provided in a document.
 * 
 * @see Style
 * @see ParagraphStyle
 * @see CharacterStyle
 * @see ListStyle
 * @see TableStyle
 */
public final class StyleSheet extends IndexedList {

	/**
	 * The index of the character-style that provides the current collection's default character properties.
	 * 
	 * @see #getCharacterIndex()
	 */
	private int characterIndex = -1;

	/**
	 * The index of the paragraph-style that provides the current collection's default paragraph properties.
	 * 
	 * @see #getParagraphIndex()
	 */
	private int paragraphIndex = -1;

	/**
	 * The index of the table-style that provides the current collection's default table properties.
	 */
	private int tableIndex = -1;

	/**
	 * The index of the list-style that provides the current collection's default list properties.
	 */
	private int listIndex = -1;

	/**
	 * The character-style that provides the current collection's default character properties.
	 * 
	 * @see #getCharacterStyle()
	 */
	private CharacterStyle characterStyle;

	/**
	 * The paragraph-style that provides the current collection's default paragraph properties.
	 * 
	 * @see #getParagraphStyle()
	 */
	private ParagraphStyle paragraphStyle;

	/**
	 * The table-style that provides the current collection's default table properties.
	 */
	private TableStyle tableStyle;

	/**
	 * The list-style that provides the current collection's default list properties.
	 */
	private ListStyle listStyle;

	/**
	 * The default paragraph properties stored in this collection.
	 * 
	 * @see #ensureIndex()
	 */
	BasePropertySet paragraphDefaults;

	/**
	 * The default character properties stored in this collection.
	 * 
	 * @see #getCharacterDefaults()
	 */
	BasePropertySet characterDefaults;

	/**
	 * A style with a null name still gets a null key, and addUnique decides how that key is
	 * handled.
	 */
	@Override
	protected final String keyOf (Serializable item) {
		return ((Style) item).name;
	}

	/**
	 * Creates an empty <code>StyleSheet</code>.
	 */
	public StyleSheet () {
	}

	/**
	 * Creates a <code>StyleSheet</code> from another one.
	 * 
	 * @param source
	 *            The style sheet to copy from.
	 * @param usageMap
	 */
	public StyleSheet (StyleSheet source, boolean[] usageMap) {
		// The copying and the use of usageMap are handled by IndexedList.
		super (source, usageMap);
	}

	/**
	 * Adds a specified style to this <code>StyleSheet</code>.
	 * 
	 * @param style
	 *            The style to be added.
	 * @return The index of the specified style after it has been added.
	 */
	public final int addStyle (Style style) {
		// addUnique's index is recorded, so a custom style becomes the new default of its type
		// even if an earlier default exists.
		final int value = addUnique (style);
		recordStyle (style, value);
		return value;
	}

	/**
	 * Called both on add and after deserialization, so the type-to-default mapping is rebuilt
	 * rather than stored.
	 */
	private void recordStyle (Style style, int index) {
		/*
		 * Only styles flagged as custom become the defaults of their type.
		 */
		if (style.custom) {
			switch (style.getStyleType ()) {
			case 0:
				// The casts depend on getStyleType matching the class: 0 must be a ParagraphStyle
				// and 1 must be a CharacterStyle.
				paragraphStyle = (ParagraphStyle) style;
				paragraphIndex = index;
				break;
			case 1:
				characterStyle = (CharacterStyle) style;
				characterIndex = index;
				break;
			case 2:
				tableStyle = (TableStyle) style;
				tableIndex = index;
				break;
			case 3:
				listStyle = (ListStyle) style;
				listIndex = index;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Creates any missing default styles in dependency order, character and paragraph defaults
	 * first, then table, list and Hyperlink. A failure to resolve any of them is not reported.
	 */
	public static void ensureDefaults (StoryStructure context) {
		// This runs before Hyperlink is resolved, because the Hyperlink style is based on the
		// default character style.
		StyleResolver.resolveDefaultCharStyle (context);
		StyleResolver.resolveNormalStyle (context);

		int tableStyle = context.getStyles ().tableIndex;
		if (tableStyle == -1) {
			tableStyle = StyleResolver.ensureStyle ("Normal Table", context);
		}
		if (tableStyle == -1) {
			// Could not resolve 'Normal Table' style.
		}

		int listStyle = context.getStyles ().listIndex;
		if (listStyle == -1) {
			listStyle = StyleResolver.ensureStyle ("No List", context);
		}
		if (listStyle == -1) {
			// Could not resolve 'No List' style.
		}

		StyleResolver.resolveStyle ("Hyperlink", context);
	}

	/**
	 * @return this collection's default paragraph properties.
	 * @see #paragraphDefaults
	 */
	public final BasePropertySet ensureIndex () {
		return paragraphDefaults;
	}

	public final ParagraphStyle getParagraphStyle () {
		return paragraphStyle;
	}

	/**
	 * @return the index of the paragraph style that provides the current collection's default paragraph properties.
	 * @see #paragraphIndex
	 */
	public final int getParagraphIndex () {
		return paragraphIndex;
	}

	/**
	 * @return this collection's default character properties.
	 * @see #characterDefaults
	 */
	public final BasePropertySet getCharacterDefaults () {
		return characterDefaults;
	}

	public final CharacterStyle getCharacterStyle () {
		return characterStyle;
	}

	/**
	 * @return the index of the character style that provides the current collection's default character properties.
	 * @see #characterIndex
	 */
	public final int getCharacterIndex () {
		return characterIndex;
	}

	public final int getHyperlinkIndex () {
		// Looked up by name each time rather than cached, so it reflects later additions and
		// renames.
		final int index = indexOfKey ("Hyperlink");
		return index == -1 ? -1 : index;
	}

	public final Style styleAt (int index) {
		return (Style) itemAt (index);
	}

	public final int styleIndex (String key) {
		return indexOfKey (key);
	}

	/**
	 * Creates the default paragraph and character properties if they are not set yet.
	 * 
	 * @param story
	 *            The story used to look up the default font.
	 */
	public final void setCharacterDefaults (StoryStructure story) {
		if (paragraphDefaults == null) {
			ParagraphDefaults defaults = new ParagraphDefaults ();
			defaults.put (204, IntProperty.valueOf (200));
			defaults.put (206, IntProperty.valueOf (276));
			defaults.put (205, IntProperty.valueOf (0));
			paragraphDefaults = defaults;
		}

		if (characterDefaults == null) {
			TextDefaults defaults = new TextDefaults ();
			defaults.put (107, IntProperty.valueOf (22));

			// Properties 100, 102 and 103 all share the same font index found for "Calibri".
			int font = story.indexOfName ("Calibri");
			defaults.put (100, new IndexedValue (font, 7));
			defaults.put (102, new IndexedValue (font, 7));
			defaults.put (103, new IndexedValue (font, 7));
			characterDefaults = defaults;
		}
	}

	// Does nothing.
	public static void touch () {

	}

	@Override
	public final void readExternal (ObjectInput input) throws IOException, ClassNotFoundException {
		// The default style fields are not serialized. They are rebuilt from the loaded items, and
		// null slots are skipped.
		super.readExternal (input);

		final int size = items.size ();
		for (int index = 0; index < size; index++) {
			final Style item = (Style) items.get (index);
			if (item != null) {
				recordStyle (item, index);
			}
		}

		// Must be read in the same order as writeExternal writes them: paragraph defaults, then
		// character defaults.
		paragraphDefaults = (BasePropertySet) input.readObject ();
		characterDefaults = (BasePropertySet) input.readObject ();
	}

	/**
	 * Sets the default paragraph settings associated with the collection of styles.
	 * 
	 * @param properties
	 */
	public final void setParagraphDefaults (BasePropertySet properties) {
		paragraphDefaults = properties;
	}

	/**
	 * Sets the default character settings associated with the collection of styles.
	 * 
	 * @param properties
	 */
	public final void replaceCharacterDefaults (BasePropertySet properties) {
		characterDefaults = properties;
	}

	@Override
	public final void writeExternal (ObjectOutput output) throws IOException {
		super.writeExternal (output);
		// The order here must match readExternal. Either value may be null.
		output.writeObject (paragraphDefaults);
		output.writeObject (characterDefaults);
	}
}
