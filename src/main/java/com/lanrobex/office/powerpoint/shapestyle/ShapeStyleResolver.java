/*
 * Resolves one PowerPoint paragraph's effective formatting into a property2 ParagraphProperties
 * keyed by numeric ids 201-219. resolveProperties first picks master preset entries by textType (0
 * and 6 read the title list; 1, 5, 7 and 8 the body list; 4 the other list) and by the paragraph's
 * level index. For each property it then takes the paragraph's own value when its mask bit is set,
 * falling back to the master level entry, then to master entry 0, then to a fixed default. Bullet
 * colors pass through resolveBulletColor and resolveColor, which read the color scheme given at
 * construction, and bullet styles are looked up in the constructor's styles map.
 */
package com.lanrobex.office.powerpoint.shapestyle;

import com.lanrobex.office.graphics.color.ArgbColor;
import com.lanrobex.office.powerpoint.document.ColorSchemeAtom;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.paragraph.ParagraphPreset;
import com.lanrobex.office.powerpoint.paragraph.ParagraphProperties;
import com.lanrobex.office.powerpoint.paragraph.PlaceholderAtom;
import com.lanrobex.office.powerpoint.paragraph.ShortPair;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.StyleProperties;
import com.lanrobex.office.powerpoint.property2.TabStop;
import com.lanrobex.office.powerpoint.property2.TabStopList;
import com.lanrobex.office.powerpoint.property2.ValueToken;
import com.lanrobex.office.powerpoint.style.enums.TextFormats;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps only the two references set at construction, and resolveProperties never changes them, so
 * each call's result depends on its arguments plus those two objects.
 */
public final class ShapeStyleResolver
{
    /**
     * Both references are stored as given, so later changes to the map or scheme are seen here. A
     * null styles map fails only when a bullet character is emitted, and a null scheme leaves
     * scheme references unresolved.
     */
    public ShapeStyleResolver(Map<Integer, StyleProperties> styles, ColorSchemeAtom themeColorMap)
    {
        this.styles = styles;
        this.themeColorMap = themeColorMap;
    }
	
	/**
	 * Builds a fresh property set for one paragraph at level index; the paragraph and each master
	 * preset list may be null, and lookups then skip them so defaults apply. Properties 201, 203,
	 * 204, 206-214 and 219 are written on every call. Property 205 is written for text types 0, 1
	 * and 4-8, or when the paragraph sets its own alignment. Properties 215-218 depend on whether
	 * a bullet character is found.
	 */
	public final com.lanrobex.office.powerpoint.property2.ParagraphProperties resolveProperties(int index, int textType, ParagraphProperties paragraph, PlaceholderAtom masterTitleTexts, PlaceholderAtom masterBodyTexts, PlaceholderAtom masterOtherTexts)
	{
		// Title presets hold one entry per level. titleLevel stays null when index is negative or
		// not below the entry count, so later title lookups fall to defaults.
		ParagraphProperties titleLevel = null;

		if (6 == textType || textType == 0)
		{
			if (masterTitleTexts != null)
			{
				ParagraphPreset[] entries = masterTitleTexts.getEntries();
				int level = 0;
				// Linear walk to entry index, equivalent to a bounds-checked entries[index]; an
				// entry count of zero leaves titleLevel null.
				while (level != masterTitleTexts.getEntryCount())
				{
					if (index == level)
					{
						titleLevel = entries[level].paragraph;
						break;
					}

					++level;
				}
			}
		}

		// Body types keep two candidates: the exact level entry, and entry 0, which serves as the
		// second fallback for every body property.
		ParagraphProperties bodyFirst = null;
		ParagraphProperties bodyLevel = null;

		if (5 == textType || 7 == textType || 8 == textType || 1 == textType)
		{
			if (masterBodyTexts != null)
			{
				ParagraphPreset[] entries = masterBodyTexts.getEntries();
				int level = 0;
				while (level != masterBodyTexts.getEntryCount())
				{
					// Entry 0 is captured before the index test, so index 0 sets both candidates
					// to the same entry and a too-large index still yields bodyFirst.
					if (level == 0)
					{
						bodyFirst = entries[level].paragraph;
					}

					if (index == level)
					{
						bodyLevel = entries[level].paragraph;
						break;
					}

					++level;
				}
			}
		}

		// Same two-candidate search as the body branch, over the other-text presets, used only for
		// text type 4.
		ParagraphProperties otherLevel = null;
		ParagraphProperties otherFirst = null;

		if (4 == textType)
		{
			if (masterOtherTexts != null)
			{
				ParagraphPreset[] entries = masterOtherTexts.getEntries();
				int level = 0;
				while (level != masterOtherTexts.getEntryCount())
				{
					if (level == 0)
					{
						otherFirst = entries[level].paragraph;
					}

					if (index == level)
					{
						otherLevel = entries[level].paragraph;
						break;
					}

					++level;
				}
			}
		}

        // Title types have no entry-0 fallback step, and a textType outside the listed values
        // consults only the paragraph before taking the default set just before each chain.
        com.lanrobex.office.powerpoint.property2.ParagraphProperties updateProperties = new com.lanrobex.office.powerpoint.property2.ParagraphProperties();
        short leftMargin = 0;
        short indentPosition = 0;

		// Mask 0x00100 marks leftMargin as present; if no source in the chain has the bit, the
		// margin stays 0.
		if (paragraph != null && paragraph.hasFlag(0x00100))
		{
			leftMargin = paragraph.leftMargin;
		}
		else if (6 == textType || textType == 0)
		{
			if (titleLevel != null && titleLevel.hasFlag(0x00100))
			{
				leftMargin = titleLevel.leftMargin;
			}
		}
		else if (5 == textType || 7 == textType || 8 == textType || 1 == textType)
		{
			if (bodyLevel != null && bodyLevel.hasFlag(0x00100))
			{
				leftMargin = bodyLevel.leftMargin;
			}
			else if (bodyFirst != null && bodyFirst.hasFlag(0x00100))
			{
				leftMargin = bodyFirst.leftMargin;
			}
		}
		else if (4 == textType)
		{
			if (otherLevel != null && otherLevel.hasFlag(0x00100))
			{
				leftMargin = otherLevel.leftMargin;
			}
			else if (otherFirst != null && otherFirst.hasFlag(0x00100))
			{
				leftMargin = otherFirst.leftMargin;
			}
		}

		// Mask 0x00400 gates indentPosition, which is resolved independently of the margin, so the
		// two may come from different sources.
		if (paragraph != null && paragraph.hasFlag(0x00400))
		{
			indentPosition = paragraph.indentPosition;
		}
		else if (6 == textType || textType == 0)
		{
			if (titleLevel != null && titleLevel.hasFlag(0x00400))
			{
				indentPosition = titleLevel.indentPosition;
			}
		}
		else if (5 == textType || 7 == textType || 8 == textType || 1 == textType)
		{
			if (bodyLevel != null && bodyLevel.hasFlag(0x00400))
			{
				indentPosition = bodyLevel.indentPosition;
			}
			else if (bodyFirst != null && bodyFirst.hasFlag(0x00400))
			{
				indentPosition = bodyFirst.indentPosition;
			}
		}
		else if (4 == textType)
		{
			if (otherLevel != null && otherLevel.hasFlag(0x00400))
			{
				indentPosition = otherLevel.indentPosition;
			}
			else if (otherFirst != null && otherFirst.hasFlag(0x00400))
			{
				indentPosition = otherFirst.indentPosition;
			}
		}

        // The margin is scaled by 1587.5 and truncated toward zero: a leftMargin of 576 gives
        // 914400.
        updateProperties.setProperty(201, SizeValue.of(2, (int) (leftMargin * 1587.5f)));
        // Property 204 stores the indent relative to the margin: indentPosition 288 with
        // leftMargin 576 gives (288 - 576) * 1587.5 = -457200, so an indent left of the margin
        // comes out negative.
        updateProperties.setProperty(204, SizeValue.of(2, (int) ((indentPosition - leftMargin) * 1587.5f)));
        // The level index is stored unchanged, even when no master entry matched it.
        updateProperties.setProperty(203, IntValue2.of(index));

		// Alignment is read from the indent field through toTextAlignment. The default differs by
		// type (Center for title, Left for body and other), and for any other type without a
		// paragraph value, property 205 is not written.
		if (paragraph != null && paragraph.hasFlag(0x00800))
		{
			updateProperties.setProperty(205, EnumProperty.of(PptValueMappers.toTextAlignment(paragraph.indent)));
		}
		else if (6 == textType || textType == 0)
		{
			TextFormats.ParagraphAlignment alignment = TextFormats.ParagraphAlignment.Center;

			if (titleLevel != null && titleLevel.hasFlag(0x00800))
			{
				alignment = PptValueMappers.toTextAlignment(titleLevel.indent);
			}

			updateProperties.setProperty(205, EnumProperty.of(alignment));
		}
		else if (5 == textType || 7 == textType || 8 == textType || 1 == textType)
		{
			TextFormats.ParagraphAlignment alignment = TextFormats.ParagraphAlignment.Left;

			if (bodyLevel != null && bodyLevel.hasFlag(0x00800))
			{
				alignment = PptValueMappers.toTextAlignment(bodyLevel.indent);
			}
			else if (bodyFirst != null && bodyFirst.hasFlag(0x00800))
			{
				alignment = PptValueMappers.toTextAlignment(bodyFirst.indent);
			}

			updateProperties.setProperty(205, EnumProperty.of(alignment));
		}
		else if (4 == textType)
		{
			TextFormats.ParagraphAlignment alignment = TextFormats.ParagraphAlignment.Left;

			if (otherLevel != null && otherLevel.hasFlag(0x00800))
			{
				alignment = PptValueMappers.toTextAlignment(otherLevel.indent);
			}
			else if (otherFirst != null && otherFirst.hasFlag(0x00800))
			{
				alignment = PptValueMappers.toTextAlignment(otherFirst.indent);
			}

			updateProperties.setProperty(205, EnumProperty.of(alignment));
		}

        // Unlike the margins, the default tab is stored without scaling.
        short defaultTab = 0;

		if (paragraph != null && paragraph.hasFlag(0x08000))
		{
			defaultTab = paragraph.defaultTab;
		}
		else if (6 == textType || textType == 0)
		{
			if (titleLevel != null && titleLevel.hasFlag(0x08000))
			{
				defaultTab = titleLevel.defaultTab;
			}
		}
		else if (5 == textType || 7 == textType || 8 == textType || 1 == textType)
		{
			if (bodyLevel != null && bodyLevel.hasFlag(0x08000))
			{
				defaultTab = bodyLevel.defaultTab;
			}
			else if (bodyFirst != null && bodyFirst.hasFlag(0x08000))
			{
				defaultTab = bodyFirst.defaultTab;
			}
		}
		else if (4 == textType)
		{
			if (otherLevel != null && otherLevel.hasFlag(0x08000))
			{
				defaultTab = otherLevel.defaultTab;
			}
			else if (otherFirst != null && otherFirst.hasFlag(0x08000))
			{
				defaultTab = otherFirst.defaultTab;
			}
		}

        updateProperties.setProperty(206, SizeValue.of(2, defaultTab));

		boolean bulletFlag = false;

		// A bullet is flagged only when bulletFlags equals exactly 1; any other value, including
		// other nonzero ones, yields false.
		if (paragraph != null && paragraph.hasFlag(0x200000))
		{
			bulletFlag = 1 == paragraph.bulletFlags;
		}
		else if (6 == textType || textType == 0)
		{
			if (titleLevel != null && titleLevel.hasFlag(0x200000))
			{
				bulletFlag = 1 == titleLevel.bulletFlags;
			}
		}
		else if (5 == textType || 7 == textType || 8 == textType || 1 == textType)
		{
			if (bodyLevel != null && bodyLevel.hasFlag(0x200000))
			{
				bulletFlag = 1 == bodyLevel.bulletFlags;
			}
			else if (bodyFirst != null && bodyFirst.hasFlag(0x200000))
			{
				bulletFlag = 1 == bodyFirst.bulletFlags;
			}
		}
		else if (4 == textType)
		{
			if (otherLevel != null && otherLevel.hasFlag(0x200000))
			{
				bulletFlag = 1 == otherLevel.bulletFlags;
			}
			else if (otherFirst != null && otherFirst.hasFlag(0x200000))
			{
				bulletFlag = 1 == otherFirst.bulletFlags;
			}
		}

        updateProperties.setProperty(207, BooleanValue.of(bulletFlag));

		// Char wrap, word wrap and overflow each have a separate mask bit (0x20000, 0x40000,
		// 0x80000), but all three read the bulletAutoNumber sub-record of whichever source wins.
		boolean charWrap = true;

		if (paragraph != null && paragraph.hasFlag(0x20000))
		{
			charWrap = paragraph.bulletAutoNumber.isCharWrap();
		}
		else if (6 == textType || textType == 0)
		{
			if (titleLevel != null && titleLevel.hasFlag(0x20000))
			{
				charWrap = titleLevel.bulletAutoNumber.isCharWrap();
			}
		}
		else if (5 == textType || 7 == textType || 8 == textType || 1 == textType)
		{
			if (bodyLevel != null && bodyLevel.hasFlag(0x20000))
			{
				charWrap = bodyLevel.bulletAutoNumber.isCharWrap();
			}
			else if (bodyFirst != null && bodyFirst.hasFlag(0x20000))
			{
				charWrap = bodyFirst.bulletAutoNumber.isCharWrap();
			}
		}
		else if (4 == textType)
		{
			if (otherLevel != null && otherLevel.hasFlag(0x20000))
			{
				charWrap = otherLevel.bulletAutoNumber.isCharWrap();
			}
			else if (otherFirst != null && otherFirst.hasFlag(0x20000))
			{
				charWrap = otherFirst.bulletAutoNumber.isCharWrap();
			}
		}

        updateProperties.setProperty(208, BooleanValue.of(charWrap));

		// The vertical anchor comes from the autoNumber field under mask 0x10000 and stays
		// Automatic when no source sets it.
		TextFormats.TextVerticalAnchor verticalAnchor = TextFormats.TextVerticalAnchor.Automatic;

		if (paragraph != null && paragraph.hasFlag(0x10000))
		{
			verticalAnchor = PptValueMappers.toTextVerticalAnchor(paragraph.autoNumber);
		}
		else if (6 == textType || textType == 0)
		{
			if (titleLevel != null && titleLevel.hasFlag(0x10000))
			{
				verticalAnchor = PptValueMappers.toTextVerticalAnchor(titleLevel.autoNumber);
			}
		}
		else if (5 == textType || 7 == textType || 8 == textType || 1 == textType)
		{
			if (bodyLevel != null && bodyLevel.hasFlag(0x10000))
			{
				verticalAnchor = PptValueMappers.toTextVerticalAnchor(bodyLevel.autoNumber);
			}
			else if (bodyFirst != null && bodyFirst.hasFlag(0x10000))
			{
				verticalAnchor = PptValueMappers.toTextVerticalAnchor(bodyFirst.autoNumber);
			}
		}
		else if (4 == textType)
		{
			if (otherLevel != null && otherLevel.hasFlag(0x10000))
			{
				verticalAnchor = PptValueMappers.toTextVerticalAnchor(otherLevel.autoNumber);
			}
			else if (otherFirst != null && otherFirst.hasFlag(0x10000))
			{
				verticalAnchor = PptValueMappers.toTextVerticalAnchor(otherFirst.autoNumber);
			}
		}

        updateProperties.setProperty(209, EnumProperty.of(verticalAnchor));

		boolean wordWrap = true;

		if (paragraph != null && paragraph.hasFlag(0x40000))
		{
			wordWrap = paragraph.bulletAutoNumber.isWordWrap();
		}
		else if (6 == textType || textType == 0)
		{
			if (titleLevel != null && titleLevel.hasFlag(0x40000))
			{
				wordWrap = titleLevel.bulletAutoNumber.isWordWrap();
			}
		}
		else if (5 == textType || 7 == textType || 8 == textType || 1 == textType)
		{
			if (bodyLevel != null && bodyLevel.hasFlag(0x40000))
			{
				wordWrap = bodyLevel.bulletAutoNumber.isWordWrap();
			}
			else if (bodyFirst != null && bodyFirst.hasFlag(0x40000))
			{
				wordWrap = bodyFirst.bulletAutoNumber.isWordWrap();
			}
		}
		else if (4 == textType)
		{
			if (otherLevel != null && otherLevel.hasFlag(0x40000))
			{
				wordWrap = otherLevel.bulletAutoNumber.isWordWrap();
			}
			else if (otherFirst != null && otherFirst.hasFlag(0x40000))
			{
				wordWrap = otherFirst.bulletAutoNumber.isWordWrap();
			}
		}

        updateProperties.setProperty(210, BooleanValue.of(wordWrap));

		// Overflow defaults to false, unlike the two wrap flags, which default to true.
		boolean overflow = false;

		if (paragraph != null && paragraph.hasFlag(0x80000))
		{
			overflow = paragraph.bulletAutoNumber.isOverflow();
		}
		else if (6 == textType || textType == 0)
		{
			if (titleLevel != null && titleLevel.hasFlag(0x80000))
			{
				overflow = titleLevel.bulletAutoNumber.isOverflow();
			}
		}
		else if (5 == textType || 7 == textType || 8 == textType || 1 == textType)
		{
			if (bodyLevel != null && bodyLevel.hasFlag(0x80000))
			{
				overflow = bodyLevel.bulletAutoNumber.isOverflow();
			}
			else if (bodyFirst != null && bodyFirst.hasFlag(0x80000))
			{
				overflow = bodyFirst.bulletAutoNumber.isOverflow();
			}
		}
		else if (4 == textType)
		{
			if (otherLevel != null && otherLevel.hasFlag(0x80000))
			{
				overflow = otherLevel.bulletAutoNumber.isOverflow();
			}
			else if (otherFirst != null && otherFirst.hasFlag(0x80000))
			{
				overflow = otherFirst.bulletAutoNumber.isOverflow();
			}
		}

        updateProperties.setProperty(211, BooleanValue.of(overflow));

        short bulletSize = 0;

		if (paragraph != null && paragraph.hasFlag(0x01000))
		{
			bulletSize = paragraph.bulletSize;
		}
		else if (6 == textType || textType == 0)
		{
			if (titleLevel != null && titleLevel.hasFlag(0x01000))
			{
				bulletSize = titleLevel.bulletSize;
			}
		}
		else if (5 == textType || 7 == textType || 8 == textType || 1 == textType)
		{
			if (bodyLevel != null && bodyLevel.hasFlag(0x01000))
			{
				bulletSize = bodyLevel.bulletSize;
			}
			else if (bodyFirst != null && bodyFirst.hasFlag(0x01000))
			{
				bulletSize = bodyFirst.bulletSize;
			}
		}
		else if (4 == textType)
		{
			if (otherLevel != null && otherLevel.hasFlag(0x01000))
			{
				bulletSize = otherLevel.bulletSize;
			}
			else if (otherFirst != null && otherFirst.hasFlag(0x01000))
			{
				bulletSize = otherFirst.bulletSize;
			}
		}

		// The sign selects the encoding: bulletSize -20 gives SizeValue.of(3, 240), while 80 gives
		// SizeValue.of(1, 80000). Zero takes the second branch and yields SizeValue.of(1, 0).
		if (bulletSize < 0)
		{
            updateProperties.setProperty(212, SizeValue.of(3, -(bulletSize * 12)));
		}
		else
		{
            updateProperties.setProperty(212, SizeValue.of(1, bulletSize * 1000));
		}

        short rightMargin = 0;

		if (paragraph != null && paragraph.hasFlag(0x02000))
		{
			rightMargin = paragraph.rightMargin;
		}
		else if (6 == textType || textType == 0)
		{
			if (titleLevel != null && titleLevel.hasFlag(0x02000))
			{
				rightMargin = titleLevel.rightMargin;
			}
		}
		else if (5 == textType || 7 == textType || 8 == textType || 1 == textType)
		{
			if (bodyLevel != null && bodyLevel.hasFlag(0x02000))
			{
				rightMargin = bodyLevel.rightMargin;
			}
			else if (bodyFirst != null && bodyFirst.hasFlag(0x02000))
			{
				rightMargin = bodyFirst.rightMargin;
			}
		}
		else if (4 == textType)
		{
			if (otherLevel != null && otherLevel.hasFlag(0x02000))
			{
				rightMargin = otherLevel.rightMargin;
			}
			else if (otherFirst != null && otherFirst.hasFlag(0x02000))
			{
				rightMargin = otherFirst.rightMargin;
			}
		}

		// Same sign split as the bullet size: rightMargin -5 gives SizeValue.of(3, 60) and 5 gives
		// SizeValue.of(1, 5000).
		if (rightMargin < 0)
		{
            updateProperties.setProperty(213, SizeValue.of(3, -(rightMargin * 12)));
		}
		else
		{
            updateProperties.setProperty(213, SizeValue.of(1, rightMargin * 1000));
		}

        short spaceWithinLine = 0;

		if (paragraph != null && paragraph.hasFlag(0x04000))
		{
			spaceWithinLine = paragraph.spaceWithinLine;
		}
		else if (6 == textType || textType == 0)
		{
			if (titleLevel != null && titleLevel.hasFlag(0x04000))
			{
				spaceWithinLine = titleLevel.spaceWithinLine;
			}
		}
		else if (5 == textType || 7 == textType || 8 == textType || 1 == textType)
		{
			if (bodyLevel != null && bodyLevel.hasFlag(0x04000))
			{
				spaceWithinLine = bodyLevel.spaceWithinLine;
			}
			else if (bodyFirst != null && bodyFirst.hasFlag(0x04000))
			{
				spaceWithinLine = bodyFirst.spaceWithinLine;
			}
		}
		else if (4 == textType)
		{
			if (otherLevel != null && otherLevel.hasFlag(0x04000))
			{
				spaceWithinLine = otherLevel.spaceWithinLine;
			}
			else if (otherFirst != null && otherFirst.hasFlag(0x04000))
			{
				spaceWithinLine = otherFirst.spaceWithinLine;
			}
		}

		// Both branches pass 3 as the first argument, but the scale differs: spaceWithinLine -10
		// gives 120 and 10 gives 1000.
		if (spaceWithinLine < 0)
		{
            updateProperties.setProperty(214, SizeValue.of(3, -(spaceWithinLine * 12)));
		}
		else
		{
            updateProperties.setProperty(214, SizeValue.of(3, spaceWithinLine * 100));
		}

        // Bullet character, color, line spacing and bulletId are resolved together. Title types
        // never get a bullet, and every other type gets one only when the paragraph itself reports
        // hasBullet, so master presets alone cannot switch bullets on.
        ColorValue bulletColor = ColorValue.colorRef(ColorScheme.ThemeColorSlot.TextColor);
        short lineSpacing = 100;
        Character bulletChar = null;
		short bulletId = 0;

		if (0 == textType || 6 == textType)
		{
			bulletChar = null;
			lineSpacing = 100;
		}
		else if (5 == textType || 7 == textType || 8 == textType || 1 == textType)
		{
			if (paragraph == null || !paragraph.hasBullet())
			{
				bulletChar = null;
				lineSpacing = 100;
			}
			else
			{
				// Within a bulleted body paragraph, each of the four values cascades independently
				// through paragraph, level entry and entry 0, so the character and its color may
				// come from different sources.
				if (paragraph != null && paragraph.hasFlag(0x00080))
				{
					bulletChar = (char) paragraph.bulletChar;
				}
				else if (bodyLevel != null && bodyLevel.hasFlag(0x00080))
				{
					bulletChar = (char) bodyLevel.bulletChar;
				}
				else if (bodyFirst != null && bodyFirst.hasFlag(0x00080))
				{
					bulletChar = (char) bodyFirst.bulletChar;
				}

				if (paragraph != null && paragraph.hasFlag(0x00020))
				{
                    // If the winning source holds the 0xFFFFFFFF sentinel, resolveBulletColor
                    // returns the current color (the TextColor scheme reference). The cascade
                    // stops here rather than moving on to the master entries.
                    bulletColor = this.resolveBulletColor(paragraph.bulletColor.color, bulletColor);
				}
				else if (bodyLevel != null && bodyLevel.hasFlag(0x00020))
				{
                    bulletColor = this.resolveBulletColor(bodyLevel.bulletColor.color, bulletColor);
				}
				else if (bodyFirst != null && bodyFirst.hasFlag(0x00020))
				{
                    bulletColor = this.resolveBulletColor(bodyFirst.bulletColor.color, bulletColor);
				}

				if (paragraph != null && paragraph.hasFlag(0x00040))
				{
					lineSpacing = paragraph.lineSpacing;
				}
				else if (bodyLevel != null && bodyLevel.hasFlag(0x00040))
				{
					lineSpacing = bodyLevel.lineSpacing;
				}
				else if (bodyFirst != null && bodyFirst.hasFlag(0x00040))
				{
					lineSpacing = bodyFirst.lineSpacing;
				}

				// The bullet style id is taken from the field named alignment under mask 0x00010
				// and later keys the styles map.
				if (paragraph != null && paragraph.hasFlag(0x00010))
				{
					bulletId = paragraph.alignment;
				}
				else if (bodyLevel != null && bodyLevel.hasFlag(0x00010))
				{
					bulletId = bodyLevel.alignment;
				}
				else if (bodyFirst != null && bodyFirst.hasFlag(0x00010))
				{
					bulletId = bodyFirst.alignment;
				}
			}
		}
		else if (4 == textType)
		{
			if (paragraph == null || !paragraph.hasBullet())
			{
				bulletChar = null;
				lineSpacing = 100;
			}
			else
			{
				if (paragraph != null && paragraph.hasFlag(0x00080))
				{
					bulletChar = (char) paragraph.bulletChar;
				}
				else if (otherLevel != null && otherLevel.hasFlag(0x00080))
				{
					bulletChar = (char) otherLevel.bulletChar;
				}
				else if (otherFirst != null && otherFirst.hasFlag(0x00080))
				{
					bulletChar = (char) otherFirst.bulletChar;
				}

				if (paragraph != null && paragraph.hasFlag(0x00020))
				{
                    bulletColor = this.resolveBulletColor(paragraph.bulletColor.color, bulletColor);
				}
				else if (otherLevel != null && otherLevel.hasFlag(0x00020))
				{
                    bulletColor = this.resolveBulletColor(otherLevel.bulletColor.color, bulletColor);
				}
				else if (otherFirst != null && otherFirst.hasFlag(0x00020))
				{
                    bulletColor = this.resolveBulletColor(otherFirst.bulletColor.color, bulletColor);
				}

				if (paragraph != null && paragraph.hasFlag(0x00040))
				{
					lineSpacing = paragraph.lineSpacing;
				}
				else if (otherLevel != null && otherLevel.hasFlag(0x00040))
				{
					lineSpacing = otherLevel.lineSpacing;
				}
				else if (otherFirst != null && otherFirst.hasFlag(0x00040))
				{
					lineSpacing = otherFirst.lineSpacing;
				}

				if (paragraph != null && paragraph.hasFlag(0x00010))
				{
					bulletId = paragraph.alignment;
				}
				else if (otherLevel != null && otherLevel.hasFlag(0x00010))
				{
					bulletId = otherLevel.alignment;
				}
				else if (otherFirst != null && otherFirst.hasFlag(0x00010))
				{
					bulletId = otherFirst.alignment;
				}
			}
		}
		else
		{
			// Other text types take bullet settings from the paragraph alone
			if (paragraph == null || !paragraph.hasBullet())
			{
				bulletChar = null;
				lineSpacing = 100;
			}
			else
			{
				if (paragraph != null && paragraph.hasFlag(0x00080))
				{
					bulletChar = (char) paragraph.bulletChar;
				}

				if (paragraph != null && paragraph.hasFlag(0x00020))
				{
                    bulletColor = this.resolveBulletColor(paragraph.bulletColor.color, bulletColor);
				}

				if (paragraph != null && paragraph.hasFlag(0x00040))
				{
					lineSpacing = paragraph.lineSpacing;
				}

				if (paragraph != null && paragraph.hasFlag(0x00010))
				{
					bulletId = paragraph.alignment;
				}
			}
		}

		// If hasBullet is true but no source carries mask 0x00080, bulletChar stays null and the
		// paragraph is written as having no bullet character.
		if (bulletChar != null)
		{
            updateProperties.setProperty(215, bulletColor);
            // A line spacing of 0 is treated as 100, so the stored value becomes 100 * 1000 =
            // 100000; a spacing of 90 gives 90000.
            updateProperties.setProperty(216, SizeValue.of(1, (lineSpacing == 0 ? (short) 100 : lineSpacing) * 1000));
            // The style for bulletId is looked up in the shared map, and whatever the map returns,
            // including the result for a missing id, is wrapped as is.
            updateProperties.setProperty(217, new ContainerValue(this.styles.get(new Integer(bulletId))));

			// Property 218 gets a character token only when the paragraph itself carries the
			// character. A character inherited from a master entry sets 215-217 but leaves 218
			// unwritten.
			if (paragraph != null && paragraph.hasFlag(0x00080))
			{
                updateProperties.setProperty(218, ValueToken.CharToken.of(bulletChar.charValue()));
			}
		}
		else
		{
            // With no bullet character, 218 is set to the singleton token and 215-217 are left
            // unwritten.
            updateProperties.setProperty(218, ValueToken.SingletonToken.getInstance());
		}

        // Starts as an empty list so that property 219 is written even when no source has tabs.
        TabStopList tabList = new TabStopList(new ArrayList<TabStop>());

		// Mask 0x100000 marks a tab stop list. Each pair becomes one stop, with its first value as
		// the unscaled position and its second mapped through toTabAlignment.
		if (paragraph != null && paragraph.hasFlag(0x100000))
		{
			List<TabStop> list = new ArrayList<TabStop>();

			short count = paragraph.tabStops.count;
			ShortPair[] stops = paragraph.tabStops.pairs;
			int i = 0;
			// The loop copies exactly count pairs, so count must not exceed the pairs array
			// length. A count of 0 gives an empty list that still overrides any master tabs.
			while (i != count)
			{
				short position = stops[i].first;
				TabStop.Alignment tabAlignment = PptValueMappers.toTabAlignment(stops[i].second);
				list.add(new TabStop(position, tabAlignment));
				++i;
			}

			tabList = new TabStopList(list);
		}
		else if (6 == textType || textType == 0)
		{
			if (titleLevel != null && titleLevel.hasFlag(0x100000))
			{
				List<TabStop> list = new ArrayList<TabStop>();

				short count = titleLevel.tabStops.count;
				ShortPair[] stops = titleLevel.tabStops.pairs;
				int i = 0;
				while (i != count)
				{
					short position = stops[i].first;
					TabStop.Alignment tabAlignment = PptValueMappers.toTabAlignment(stops[i].second);
					list.add(new TabStop(position, tabAlignment));
					++i;
				}

				tabList = new TabStopList(list);
			}
		}
		else if (5 == textType || 7 == textType || 8 == textType || 1 == textType)
		{
			// A level entry with tabs replaces entry 0's tabs entirely; the two lists are never
			// merged.
			if (bodyLevel != null && bodyLevel.hasFlag(0x100000))
			{
				List<TabStop> list = new ArrayList<TabStop>();

				short count = bodyLevel.tabStops.count;
				ShortPair[] stops = bodyLevel.tabStops.pairs;
				int i = 0;
				while (i != count)
				{
					short position = stops[i].first;
					TabStop.Alignment tabAlignment = PptValueMappers.toTabAlignment(stops[i].second);
					list.add(new TabStop(position, tabAlignment));
					++i;
				}

				tabList = new TabStopList(list);
			}
			else if (bodyFirst != null && bodyFirst.hasFlag(0x100000))
			{
				List<TabStop> list = new ArrayList<TabStop>();

				short count = bodyFirst.tabStops.count;
				ShortPair[] stops = bodyFirst.tabStops.pairs;
				int i = 0;
				while (i != count)
				{
					short position = stops[i].first;
					TabStop.Alignment tabAlignment = PptValueMappers.toTabAlignment(stops[i].second);
					list.add(new TabStop(position, tabAlignment));
					++i;
				}

				tabList = new TabStopList(list);
			}
		}
		else if (4 == textType)
		{
			if (otherLevel != null && otherLevel.hasFlag(0x100000))
			{
				List<TabStop> list = new ArrayList<TabStop>();

				short count = otherLevel.tabStops.count;
				ShortPair[] stops = otherLevel.tabStops.pairs;
				int i = 0;
				while (i != count)
				{
					short position = stops[i].first;
					TabStop.Alignment tabAlignment = PptValueMappers.toTabAlignment(stops[i].second);
					list.add(new TabStop(position, tabAlignment));
					++i;
				}

				tabList = new TabStopList(list);
			}
			else if (otherFirst != null && otherFirst.hasFlag(0x100000))
			{
				List<TabStop> list = new ArrayList<TabStop>();

				short count = otherFirst.tabStops.count;
				ShortPair[] stops = otherFirst.tabStops.pairs;
				int i = 0;
				while (i != count)
				{
					short position = stops[i].first;
					TabStop.Alignment tabAlignment = PptValueMappers.toTabAlignment(stops[i].second);
					list.add(new TabStop(position, tabAlignment));
					++i;
				}

				tabList = new TabStopList(list);
			}
		}

        updateProperties.setProperty(219, tabList);

		return updateProperties;
	}

    /**
     * Returns null for the 0xFFFFFFFF sentinel, which callers must handle. Any
     * other value is returned fully opaque, whatever alpha it carried.
     */
    private ArgbColor resolveColor(int color)
    {
        if (color == 0xFFFFFFFF)
        {
            return null;
        }

        // A value whose high byte is 0..7 and whose low 24 bits are zero refers to a color scheme slot
        int schemeIndex = color >> 24;
        // For example, 0x03000000 has high byte 3 and zero low bits, so it becomes
        // themeColorMap.colorAt(3). Zero itself and any value with a low bit set are used
        // literally. A negative high byte fails the range check because >> keeps the sign. With no
        // scheme, every value is used literally.
        int resolved = color != 0 && color % 0x1000000 == 0 && schemeIndex >= 0 && schemeIndex <= 7 && this.themeColorMap != null
                ? this.themeColorMap.colorAt(schemeIndex)
                : color;

        ArgbColor parsed = new ArgbColor(resolved, true);
        return new ArgbColor(parsed.getRed(), parsed.getGreen(), parsed.getBlue(), 255);
    }

    /**
     * Maps a raw bullet color to an ARGB ColorValue, returning fallback untouched for the
     * sentinel.
     */
    private ColorValue resolveBulletColor(int color, ColorValue fallback)
    {
        ArgbColor resolved = this.resolveColor(color);
        return resolved == null ? fallback : ColorValue.argb(resolved.argb);
    }

    /**
     * Bullet style containers keyed by the resolved bulletId; read only at the bullet step.
     */
    private Map<Integer, StyleProperties> styles;
    /**
     * Supplies colors for scheme-slot references; when null, such references are treated as
     * literal color values.
     */
    private ColorSchemeAtom themeColorMap;
}
