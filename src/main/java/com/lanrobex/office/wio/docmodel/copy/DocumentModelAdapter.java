/*
 * Exposes a DocumentStream through the DocumentModel interface by forwarding each call to the
 * stream's fields or methods. No state of its own is kept. Every font, theme, style, part and
 * story write lands directly in the wrapped stream, so the adapter and the stream always agree.
 */
package com.lanrobex.office.wio.docmodel.copy;

import com.lanrobex.office.wio.convert.ThemeConverter;
import com.lanrobex.office.wio.docmodel.DocumentModel;
import com.lanrobex.office.wio.docmodel.EditCommands;
import com.lanrobex.office.wio.docmodel.EmbeddedObject;
import com.lanrobex.office.wio.docmodel.ParagraphWriter;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.wio.docmodel.styles.DocumentTheme;
import com.lanrobex.office.wio.docmodel.styles.Style;
import com.lanrobex.office.wio.docmodel.styles.StyleResolver;
import com.lanrobex.office.word.layout.PositionedShape;

import java.io.IOException;
import java.util.Map;

public final class DocumentModelAdapter implements DocumentModel
{
	
	private DocumentStream stream;
	
	public DocumentModelAdapter(DocumentStream stream)
	{
		this.stream = stream;
	}
	
	@Override
	public final void ensureFontIndex()
	{
		stream.fonts.ensureIndex();
	}
	
	@Override
	public final int fontKey(BasePropertySet font)
	{
		return stream.addFontKey(font);
	}
	
	@Override
	public final int addPart(EmbeddedObject part)
	{
		return stream.addPart(part);
	}
	
	@Override
	public final int addPositionedShape(PositionedShape shape)
	{
		return stream.addPositionedShape(shape);
	}
	
	@Override
	public final void putFontName(String name, Short index)
	{
		stream.nameIndex.put(name, index);
	}
	
	@Override
	public final Map<String, Short> fontNames()
	{
		// Returns the stream's own map rather than a copy, so changes made through it go straight
		// into the stream's nameIndex.
		return stream.nameIndex;
	}
	
	@Override
	public final int addTheme(DocumentTheme theme)
	{
		return stream.addTheme(theme);
	}
	
	@Override
	public final int addCellDefaults(CellDefaults pcd)
	{
		// The new defaults are appended, so their index is the last position: with three sets
		// already stored, this returns 3.
		stream.propertySets.add(pcd);
		return stream.propertySets.size() - 1;
	}
	
	@Override
	public final int addStyle(Style style)
	{
		return stream.styleSheet.addStyle(style);
	}
	
	@Override
	public final ParagraphWriter getWriter5()
	{
		// getStore5 creates the story on first use, so asking for the writer also brings the story
		// into existence. The cast relies on the stores being RunList instances.
		return ((RunList)stream.getStore5()).getCursor();
	}
	
	@Override
	public final ParagraphWriter getFootnoteWriter()
	{
		return ((RunList)stream.getFootnoteStore()).getCursor();
	}
	
	@Override
	public final ParagraphWriter getCommentWriter()
	{
		return ((RunList)stream.getCommentStore()).getCursor();
	}
	
	@Override
	public final ParagraphWriter getEndnoteWriter()
	{
		return ((RunList)stream.getEndnoteStore()).getCursor();
	}
	
	@Override
	public final ParagraphWriter getHeaderWriter()
	{
		return ((RunList)stream.getHeaderStore()).getCursor();
	}
	
	@Override
	public final int indexOfName(String name)
	{
		return stream.indexOfName(name);
	}
	
	@Override
	public final int resolveStyleIndex(String id)
	{
		return StyleResolver.resolveStyle(id, stream);
	}
	
	@Override
	public final EditCommands getEditCommands()
	{
		return stream.textDocument.getPropertyCache();
	}
	
	@Override
	public final void reload()
	{
		// Rebuilds the defaults and writes a fresh snapshot, then sets status 1 and detaches this
		// adapter from the stream. When the snapshot fails, rotateLog has already set status 2,
		// which setStatus never overwrites, so only the adapter is detached.
		try
		{
			stream.initializeDefaults();
			stream.rotateLog();
			stream.setStatus(1);
			stream.model = null;
		}
		catch (IOException e)
		{
			stream.model = null;
		}
	}
	
	@Override
	public final void setParagraphDefaults(BasePropertySet paragraphDefaults)
	{
		stream.styleSheet.setParagraphDefaults(paragraphDefaults);
	}
	
	@Override
	public final void setCharacterDefaults(BasePropertySet charactersDefaults)
	{
		stream.styleSheet.replaceCharacterDefaults(charactersDefaults);
	}
	
	@Override
	public final void setCurrentPropertySet(BasePropertySet document)
	{
		stream.setCurrentPropertySet(document);
	}
	
	@Override
	public final void setTitle(String title)
	{
		stream.title = title;
	}
	
	@Override
	public final void addDefaultTheme()
	{
		// The default scheme is appended like any other theme, and its index is dropped.
		stream.addTheme(ThemeConverter.defaultScheme());
	}
}
