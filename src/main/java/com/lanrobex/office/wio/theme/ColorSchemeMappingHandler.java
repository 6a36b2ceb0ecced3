/*
 * Reads the root settings element of a part and uses its clrSchemeMapping child to give the
 * document theme a set of color aliases. While the element is open, the DocumentContext is set as
 * the reader's element listener and is notified of the start and the end. At the end, a byte range
 * built from the listener's depth and bytes-read values is recorded as UnknownData. Every child is
 * skipped after inspection, and only clrSchemeMapping, when a theme is present, changes anything.
 */
package com.lanrobex.office.wio.theme;

import com.lanrobex.office.ooxml.ContentElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.convert.ElementTypes;
import com.lanrobex.office.wio.docmodel.base.UnknownData;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ColorSchemeMappingHandler extends ContentElement {

	protected WeakReference<DocumentContext> documentRef;
	/**
	 * Translates clrSchemeMapping attribute values, such as light1, to the theme's short color
	 * names, such as lt1; values missing from this table are dropped.
	 */
	protected HashMap<String, String> schemeNames;

	public ColorSchemeMappingHandler(DocumentContext docContext) {
		super("settings");
		if (docContext != null)
			documentRef = new WeakReference<DocumentContext>(docContext);

		schemeNames = new HashMap<String, String>();

		schemeNames.put("light1", "lt1");
		schemeNames.put("dark1", "dk1");
		schemeNames.put("light2", "lt2");
		schemeNames.put("dark2", "dk2");
		schemeNames.put("accent1", "accent1");
		schemeNames.put("accent2", "accent2");
		schemeNames.put("accent3", "accent3");
		schemeNames.put("accent4", "accent4");
		schemeNames.put("accent5", "accent5");
		schemeNames.put("accent6", "accent6");
		schemeNames.put("hyperlink", "hlink");
		schemeNames.put("followedHyperlink", "folHlink");
	}

	@Override
	public void startElement(String name, Attributes attrs, XmlDocumentHandler reader)
			throws UnexpectedElementException {
		super.startElement(name, attrs, reader);

		try {
			// The context serves as the reader's element listener for as long as this element is
			// open; endElement removes it again.
			XmlDocumentHandler.ElementListener parentListener = documentRef.get();
			reader.setElementListener(parentListener);
			parentListener.onStartElement(name, attrs);
		} catch (IOException e) {
			throw new UnexpectedElementException(e);
		}
	}

	@Override
	public void endElement(XmlDocumentHandler reader, String name)
			throws SAXException {
		super.endElement(reader, name);
		
		XmlDocumentHandler.ElementListener parentListener = documentRef.get();

		try {
			reader.clearElementListener();
			parentListener.onEndElement(name);
			
			try {
				int newPos = parentListener.getDepth();
				// The range starts at the listener's bytes-read count, and its length is the depth
				// minus that count. For example, a depth of 500 and 120 bytes read give
				// UnknownData(SHAPE, 120, 380). Both values are read after onEndElement has run.
				int offset = (int) parentListener.getBytesRead();
				
				UnknownData settingsRange = new UnknownData(ElementTypes.SHAPE, offset, newPos - offset);
				documentRef.get().addBinaryRange(settingsRange);
			} catch (IOException e) {
				throw new UnexpectedElementException(e);
			}
		} catch (IOException e) {
			throw new UnexpectedElementException(e);
		}
	}

	@Override
	public void handleChild(XmlDocumentHandler reader, String name,
			Attributes atts) throws SAXException {
		
		String elemName = getLocalName(name, reader);
		// Without a theme the mapping is not read at all, though the child is still skipped below.
		ThemeModel scheme = documentRef.get().getTheme();
		if (scheme != null) {
			if (elemName.compareTo("clrSchemeMapping") == 0) {
				HashMap<String, String> mapping = new HashMap<String, String>();

				// Each attribute is handled the same way. For example, bg1="light1" maps bg1 to
				// lt1, while an unknown value or a missing attribute adds nothing for that key.
				String bg1 = getAttribute(atts, "bg1", reader);
				if (bg1 != null) {
					String mappedName = schemeNames.get(bg1);
					if (mappedName != null)
						mapping.put("bg1", mappedName);
				}

				String t1 = getAttribute(atts, "t1", reader);
				if (t1 != null) {
					String mappedName = schemeNames.get(t1);
					if (mappedName != null)
						mapping.put("t1", mappedName);
				}

				String bg2 = getAttribute(atts, "bg2", reader);
				if (bg2 != null) {
					String mappedName = schemeNames.get(bg2);
					if (mappedName != null)
						mapping.put("bg2", mappedName);
				}

				String t2 = getAttribute(atts, "t2", reader);
				if (t2 != null) {
					String mappedName = schemeNames.get(t2);
					if (mappedName != null)
						mapping.put("t2", mappedName);
				}

				String accent1 = getAttribute(atts, "accent1", reader);
				if (accent1 != null) {
					String mappedName = schemeNames.get(accent1);
					if (mappedName != null)
						mapping.put("accent1", mappedName);
				}

				String accent2 = getAttribute(atts, "accent2", reader);
				if (accent2 != null) {
					String mappedName = schemeNames.get(accent2);
					if (mappedName != null)
						mapping.put("accent2", mappedName);
				}

				String accent3 = getAttribute(atts, "accent3", reader);
				if (accent3 != null) {
					String mappedName = schemeNames.get(accent3);
					if (mappedName != null)
						mapping.put("accent3", mappedName);
				}

				String accent4 = getAttribute(atts, "accent4", reader);
				if (accent4 != null) {
					String mappedName = schemeNames.get(accent4);
					if (mappedName != null)
						mapping.put("accent4", mappedName);
				}

				String accent5 = getAttribute(atts, "accent5", reader);
				if (accent5 != null) {
					String mappedName = schemeNames.get(accent5);
					if (mappedName != null)
						mapping.put("accent5", mappedName);
				}

				String accent6 = getAttribute(atts, "accent6", reader);
				if (accent6 != null) {
					String mappedName = schemeNames.get(accent6);
					if (mappedName != null)
						mapping.put("accent6", mappedName);
				}

				String hyperlink = getAttribute(atts, "hyperlink", reader);
				if (hyperlink != null) {
					String mappedName = schemeNames.get(hyperlink);
					if (mappedName != null)
						mapping.put("hyperlink", mappedName);
				}

				String followedHyperlink = getAttribute(atts, "followedHyperlink", reader);
				if (followedHyperlink != null) {
					String mappedName = schemeNames.get(followedHyperlink);
					if (mappedName != null)
						mapping.put("followedHyperlink", mappedName);
				}

				// These four aliases are always added, whatever the attributes said, and they
				// overwrite nothing because no attribute above uses their keys.
				mapping.put("background1", "lt1");
				mapping.put("background2", "lt2");
				mapping.put("text1", "dk1");
				mapping.put("text2", "dk2");

				scheme.setColorAliases(mapping);
			}
		}
		
		// Skip mode is entered for every child, so nothing below a child element is parsed by this
		// handler.
		reader.enterSkipMode();
	}
}
