/*
 * Parses a DrawingML list-style element whose defPPr and lvl1pPr through lvl9pPr children each
 * describe one outline level. Each child is parsed by its own ParagraphPropertiesHandler, whose
 * holder is a LevelStyleBinder fixed to a zero-based level. Properties flow from that handler
 * through the binder into the shared LevelStyleHolder. Theme lookups and the indent-inheritance
 * flag are forwarded unchanged from that holder.
 */
package com.lanrobex.office.text.paragraphstyle;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.ThemeProvider;
import com.lanrobex.office.drawing.shape.DrawingMLRule;
import com.lanrobex.office.drawingml.theme.ThemeModel;

import org.xml.sax.Attributes;

public final class ListStyleHandler extends RuleSetElement {

	LevelStyleHolder levelStyles;
	String elementName;

	public interface LevelStyleHolder extends ThemeProvider {

		public void setLevelStyle(int level, ParagraphProperties properties);

		public ParagraphProperties getLevelStyle(int level);
		
		public boolean isInheritingIndents();

	}

	// defPPr and lvl1pPr both fill level 0
	public ListStyleHandler(LevelStyleHolder levelStyles) {
		super(null);
		this.levelStyles = levelStyles;
		// Level indices are zero-based: lvlNpPr writes to level N-1, so lvl9pPr fills level 8.
		// Each handler reads the level's existing style through getLevelStyle before editing it
		// and stores the result with setLevelStyle when its element finishes.
		this.rules = new ElementRule[] {
				new DrawingMLRule("defPPr", new ParagraphPropertiesHandler(
						new LevelStyleBinder(0))),
				new DrawingMLRule("lvl1pPr", new ParagraphPropertiesHandler(
						new LevelStyleBinder(0))),
				new DrawingMLRule("lvl2pPr", new ParagraphPropertiesHandler(
						new LevelStyleBinder(1))),
				new DrawingMLRule("lvl3pPr", new ParagraphPropertiesHandler(
						new LevelStyleBinder(2))),
				new DrawingMLRule("lvl4pPr", new ParagraphPropertiesHandler(
						new LevelStyleBinder(3))),
				new DrawingMLRule("lvl5pPr", new ParagraphPropertiesHandler(
						new LevelStyleBinder(4))),
				new DrawingMLRule("lvl6pPr", new ParagraphPropertiesHandler(
						new LevelStyleBinder(5))),
				new DrawingMLRule("lvl7pPr", new ParagraphPropertiesHandler(
						new LevelStyleBinder(6))),
				new DrawingMLRule("lvl8pPr", new ParagraphPropertiesHandler(
						new LevelStyleBinder(7))),
				new DrawingMLRule("lvl9pPr", new ParagraphPropertiesHandler(
						new LevelStyleBinder(8))) };
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attrs,
			XmlDocumentHandler reader) throws UnexpectedElementException {
		// Records the local name of the element that started this list style.
		elementName = getLocalName(namespaceURI, reader);
		super.startElement(namespaceURI, attrs, reader);
	}

	/**
	 * Binds one ParagraphPropertiesHandler to one level, so the handler never needs to know the
	 * level index.
	 */
	final class LevelStyleBinder implements ParagraphPropertiesHandler.ParagraphPropertiesHolder {

		int level;

		public LevelStyleBinder(int level) {
			this.level = level;
		}

		@Override
		public final void setParagraphProperties(ParagraphProperties properties) {
			levelStyles.setLevelStyle(level, properties);
		}

		@Override
		public final ParagraphProperties getParagraphProperties() {
			return levelStyles.getLevelStyle(level);
		}

		@Override
		public final ThemeModel getTheme() {
			return levelStyles.getTheme();
		}

		@Override
		public final boolean isInheritingIndents() {
			return levelStyles.isInheritingIndents();
		}

	}
}
