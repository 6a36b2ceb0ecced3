/*
 * Applies tint, shade and alpha children of a color element, in document order, to a packed ARGB
 * value held in a shared IntBox, and skips the content of every child. Each val is in thousandths
 * of a percent and is scaled to 0..256 as val*8/3125, which equals val*256/100000.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.shape.color.ColorBits;
import com.lanrobex.office.boxes.IntBox;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ColorModifier extends ElementHandler
{
	IntBox target;

	public ColorModifier(IntBox target)
	{
		this.target = target;
	}

	@Override
	public final NamespaceEntry getNamespace(XmlDocumentHandler session)
	{
		return session.findNamespaceById(-1000);
	}

	@Override
	public final String getTagName()
	{
		return null;
	}


	@Override
	public final void handleChild(XmlDocumentHandler session, String name, Attributes attrs) throws SAXException
	{
		String localName = getLocalName(name, session);

		int value;
		if (localName.compareTo("tint") == 0)
		{
			String sValue = getAttribute(attrs, "val", session);
			if (sValue != null)
			{
				value = ((Integer.parseInt(sValue) << 3) / 3125);
				// Tint blends toward white: val=50000 gives value 128 and (255-128)<<8 = 32512, so
				// a red of 0 becomes (0+32512)>>8 = 127, while alpha is kept.
				int abstinence = 255 - value << 8;

				int color = target.value;
				int red = ColorBits.redOf(color);
				int grn = ColorBits.greenOf(color);
				int blu = color & 0xff;
				int alp = ColorBits.alphaOf(color);

				red = (value * red + abstinence) >> 8;
				grn = (value * grn + abstinence) >> 8;
				blu = (value * blu + abstinence) >> 8;

				target.value = ColorBits.pack(red, grn, blu, alp);
			}
		}
		else if (localName.compareTo("shade") == 0)
		{
			String sValue = getAttribute(attrs, "val", session);

			if (sValue != null)
			{
				value = ((Integer.parseInt(sValue) << 3) / 3125);

				int color = target.value;
				int red = ColorBits.redOf(color);
				int grn = ColorBits.greenOf(color);
				int blu = color & 0xff;
				int alp = ColorBits.alphaOf(color);

				// Shade scales toward black: val=50000 gives 128, so a red of 200 becomes
				// 128*200>>8 = 100.
				red = (value * red) >> 8;
				grn = (value * grn) >> 8;
				blu = (value * blu) >> 8;

				target.value = ColorBits.pack(red, grn, blu, alp);
			}
		}
		else if (localName.compareTo("alpha") == 0)
		{
			String sValue = getAttribute(attrs, "val", session);
			if (sValue != null)
			{
				// val=100000 scales to 256, so the result is capped at 255 before it replaces the
				// top byte.
				value = Math.min((Integer.parseInt(sValue) << 3) / 3125, 255);
				target.value = (value << 24) | (0xffffff & target.value);
			}
		}
		session.enterSkipMode();
	}
}
