/*
 * Resolves the character-level text properties for one paragraph level of a shape into a new
 * GeometryProperties. buildProperties first picks a per-level entry, and for some placeholder
 * types a level-0 fallback, from the layout, master or notes placeholder. Then, for each property,
 * the shape's own PropertySet wins when its mask flag is set, then the picked entries, then a
 * fixed default. Index-valued attributes (attrB to attrE) become StyleProperties through the
 * entries map, and colours pass through toColor, which can read theme slots from themeColors.
 */
package com.lanrobex.office.powerpoint.shapestyle;

import com.lanrobex.office.graphics.color.ArgbColor;
import com.lanrobex.office.powerpoint.document.ColorSchemeAtom;
import com.lanrobex.office.powerpoint.paragraph.ParagraphPreset;
import com.lanrobex.office.powerpoint.paragraph.PlaceholderAtom;
import com.lanrobex.office.powerpoint.paragraph.PropertySet;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.StyleProperties;
import com.lanrobex.office.powerpoint.style.enums.TextRunStyles;
import com.lanrobex.office.powerpoint.property2.Property.ReferenceProperty;

import java.util.Map;

/**
 * Both fields are set once in the constructor and only read afterwards, so one instance can serve
 * many buildProperties calls with the same lookup tables.
 */
public final class StylePropertyResolver {

    /**
     * Keyed by the attrB, attrC, attrD and attrE values chosen in buildProperties; it must be
     * non-null, and a key with no mapping yields a container holding null.
     */
    private Map<Integer, StyleProperties> entries;

    /**
     * Theme colour table read by toColor; when it is null, colour words that look like theme
     * indices are used as raw values.
     */
    private ColorSchemeAtom themeColors;

    public StylePropertyResolver(Map<Integer, StyleProperties> entries, ColorSchemeAtom themeColors) {
        this.entries = entries;
        this.themeColors = themeColors;
    }

    /**
     * Fills fifteen property ids from 101 to 131. objstyle is dereferenced on every path and must
     * be non-null. layout, master and notes may be null, and only the one matching phtype is read.
     * A phtype outside 0, 1, 4, 5, 6, 7 and 8 skips inheritance and gets only objstyle values or
     * defaults.
     */
    public final GeometryProperties buildProperties(int level, int phtype, PropertySet objstyle, PlaceholderAtom layout, PlaceholderAtom master, PlaceholderAtom notes) {
        // cdata1 is the entry whose index equals level; cdata3 is entry 0, used as a second
        // fallback only by the master and notes branches below.
        PropertySet cdata1 = null;
        PropertySet cdata3 = null;
        // 首先查看layout、master或notes中对应层级的字符属性。
        if (6 == phtype || 0 == phtype) {
            if (layout != null) {
                ParagraphPreset[] p = layout.getEntries();
                // The scan stops at getEntryCount(), so a negative level, or one not below the
                // count, leaves cdata1 null; the entries array must hold at least that many
                // elements.
                for (int i = 0; i != layout.getEntryCount(); ++i) {
                    if (level == i) {
                        cdata1 = p[i].characterProperties;
                        break;
                    }
                }
            }
        } else if (5 == phtype || 7 == phtype || 8 == phtype || 1 == phtype) {
            if (master != null) {
                ParagraphPreset[] p = master.getEntries();
                int i = 0;
                for (; i != master.getEntryCount(); ++i) {
                    // Entry 0 is captured before the level test, so when level is 0 cdata1 and
                    // cdata3 are the same entry.
                    if (0 == i) {// 第0层作为后备。
                        cdata3 = p[i].characterProperties;
                    }
                    if (level == i) {
                        cdata1 = p[i].characterProperties;
                        break;
                    }
                }
                // i equals the count only when the loop ended without a break, e.g. level 5 with 3
                // entries, in which case cdata1 was never assigned.
                if (i == master.getEntryCount()) {// 若没有找到，则置为null。
                    cdata1 = null;
                }
            }
        } else if (4 == phtype) {
            if (notes != null) {
                ParagraphPreset[] p = notes.getEntries();
                // Notes placeholders pick the same level entry plus level-0 fallback as master.
                for (int i = 0; i != notes.getEntryCount(); ++i) {
                    if (0 == i) {
                        cdata3 = p[i].characterProperties;
                    }
                    if (level == i) {
                        cdata1 = p[i].characterProperties;
                        break;
                    }
                }
            }
        }

        // Used both when no source gives a size and when the chosen size is 0.
        final int DEFAULT_TEXT_FONT_SIZE = 18;// 默认的大小。

        // Every block below follows one precedence: objstyle's own flag, then cdata1, then cdata3
        // for the master and notes branches, then a default; isFlagSet says whether a value is
        // present and hasOption gives the boolean.
        GeometryProperties props = new GeometryProperties();
        boolean tmpFontBoolValue;
        // fBold
        if (objstyle.isFlagSet(128)) {
            tmpFontBoolValue = objstyle.hasOption(128);
        } else if (6 == phtype || 0 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(128)) {
                tmpFontBoolValue = cdata1.hasOption(128);
            } else {
                // 有些情况没有就用false。
                tmpFontBoolValue = false;
            }
        } else if (5 == phtype || 7 == phtype || 8 == phtype || 1 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(128)) {
                tmpFontBoolValue = cdata1.hasOption(128);
            } else if (cdata3 != null && cdata3.isFlagSet(128)) {
                tmpFontBoolValue = cdata3.hasOption(128);
            } else {
                tmpFontBoolValue = false;
            }
        } else if (4 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(128)) {
                tmpFontBoolValue = cdata1.hasOption(128);
            } else if (cdata3 != null && cdata3.isFlagSet(128)) {
                tmpFontBoolValue = cdata3.hasOption(128);
            } else {
                tmpFontBoolValue = false;
            }
        } else {
            tmpFontBoolValue = false;
        }
        BooleanValue propBold = BooleanValue.of(tmpFontBoolValue);
        props.setProperty(101, propBold);

        // fontSize , 缺省是 18 pt;
        short tempFontHeightValue;
        // Unlike the other blocks, size never falls back to cdata3, so a master or notes level
        // without its own size gets 18 even when level 0 sets one.
        if (objstyle.isFlagSet(131072)) {
            tempFontHeightValue = objstyle.fontSize;
        } else if (6 == phtype || 0 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(131072)) {
                tempFontHeightValue = cdata1.fontSize;
            } else {
                tempFontHeightValue = DEFAULT_TEXT_FONT_SIZE;
            }
        } else if (5 == phtype || 7 == phtype || 8 == phtype || 1 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(131072)) {
                tempFontHeightValue = cdata1.fontSize;
            } else {
                tempFontHeightValue = DEFAULT_TEXT_FONT_SIZE;
            }
        } else if (4 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(131072)) {
                tempFontHeightValue = cdata1.fontSize;
            } else {
                tempFontHeightValue = DEFAULT_TEXT_FONT_SIZE;
            }
        } else {
            tempFontHeightValue = DEFAULT_TEXT_FONT_SIZE;
        }
        if (tempFontHeightValue == 0) {
            tempFontHeightValue = DEFAULT_TEXT_FONT_SIZE;
        }
        // The point size is scaled by 100 with kind 3, e.g. 24 is stored as 2400 and the default
        // 18 as 1800.
        SizeValue tempHeightValue = SizeValue.of(3, tempFontHeightValue * 100);
        props.setProperty(104, tempHeightValue);

        // italic
        boolean tmpItalicValue;
        // Mask 1 feeds property 105 with the same precedence and false default as bold.
        if (objstyle.isFlagSet(1)) {
            tmpItalicValue = objstyle.hasOption(1);
        } else if (6 == phtype || 0 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(1)) {
                tmpItalicValue = cdata1.hasOption(1);
            } else {
                // 有些情况没有就用false。
                tmpItalicValue = false;
            }
        } else if (5 == phtype || 7 == phtype || 8 == phtype || 1 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(1)) {
                tmpItalicValue = cdata1.hasOption(1);
            } else if (cdata3 != null && cdata3.isFlagSet(1)) {
                tmpItalicValue = cdata3.hasOption(1);
            } else {
                tmpItalicValue = false;
            }
        } else if (4 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(1)) {
                tmpItalicValue = cdata1.hasOption(1);
            } else if (cdata3 != null && cdata3.isFlagSet(1)) {
                tmpItalicValue = cdata3.hasOption(1);
            } else {
                tmpItalicValue = false;
            }
        } else {
            tmpItalicValue = false;
        }
        BooleanValue propItalic = BooleanValue.of(tmpItalicValue);
        props.setProperty(105, propItalic);

        // 掩码 2 对应的字体标志
        boolean tmpFontStyleValue;
        // Mask 2 feeds property 106, resolved the same way as italic.
        if (objstyle.isFlagSet(2)) {
            tmpFontStyleValue = objstyle.hasOption(2);
        } else if (6 == phtype || 0 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(2)) {
                tmpFontStyleValue = cdata1.hasOption(2);
            } else {
                tmpFontStyleValue = false;
            }
        } else if (5 == phtype || 7 == phtype || 8 == phtype || 1 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(2)) {
                tmpFontStyleValue = cdata1.hasOption(2);
            } else if (cdata3 != null && cdata3.isFlagSet(2)) {
                tmpFontStyleValue = cdata3.hasOption(2);
            } else {
                tmpFontStyleValue = false;
            }
        } else if (4 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(2)) {
                tmpFontStyleValue = cdata1.hasOption(2);
            } else if (cdata3 != null && cdata3.isFlagSet(2)) {
                tmpFontStyleValue = cdata3.hasOption(2);
            } else {
                tmpFontStyleValue = false;
            }
        } else {
            tmpFontStyleValue = false;
        }
        props.setProperty(106, BooleanValue.of(tmpFontStyleValue));

        // color
        ColorValue tempColorValue = ColorValue.BLACK;
        // The colour stays ColorValue.BLACK when no source sets mask 262144; a found colour word
        // is converted by toColor and rewrapped as an ARGB ColorValue.
        if (objstyle.isFlagSet(262144)) {
            tempColorValue = ColorValue.argb(toColor(objstyle.color.color).argb);
        } else if (6 == phtype || 0 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(262144)) {
                tempColorValue = ColorValue.argb(toColor(cdata1.color.color).argb);
            }
        } else if (5 == phtype || 7 == phtype || 8 == phtype || 1 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(262144)) {
                tempColorValue = ColorValue.argb(toColor(cdata1.color.color).argb);
            } else if (cdata3 != null && cdata3.isFlagSet(262144)) {
                tempColorValue = ColorValue.argb(toColor(cdata3.color.color).argb);
            }
        } else if (4 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(262144)) {
                tempColorValue = ColorValue.argb(toColor(cdata1.color.color).argb);
            } else if (cdata3 != null && cdata3.isFlagSet(262144)) {
                tempColorValue = ColorValue.argb(toColor(cdata3.color.color).argb);
            }
        }
        // Property 107 holds a ReferenceProperty around the ColorValue, not the ColorValue itself.
        ReferenceProperty propColor = new ReferenceProperty(tempColorValue);
        props.setProperty(107, propColor);

        // Underline
        boolean tmpUnderlineValue;
        // Mask 4 decides underline with the same precedence as the other flags.
        if (objstyle.isFlagSet(4)) {
            tmpUnderlineValue = objstyle.hasOption(4);
        } else if (6 == phtype || 0 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(4)) {
                tmpUnderlineValue = cdata1.hasOption(4);
            } else {
                tmpUnderlineValue = false;
            }
        } else if (5 == phtype || 7 == phtype || 8 == phtype || 1 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(4)) {
                tmpUnderlineValue = cdata1.hasOption(4);
            } else if (cdata3 != null && cdata3.isFlagSet(4)) {
                tmpUnderlineValue = cdata3.hasOption(4);
            } else {
                tmpUnderlineValue = false;
            }
        } else if (4 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(4)) {
                tmpUnderlineValue = cdata1.hasOption(4);
            } else if (cdata3 != null && cdata3.isFlagSet(4)) {
                tmpUnderlineValue = cdata3.hasOption(4);
            } else {
                tmpUnderlineValue = false;
            }
        } else {
            tmpUnderlineValue = false;
        }
        // Only a true or false flag is read, so any underline becomes SINGLE and no other
        // UnderlineType is produced here.
        TextRunStyles.UnderlineType propUnderline = tmpUnderlineValue ? TextRunStyles.UnderlineType.SINGLE : TextRunStyles.UnderlineType.NONE;
        props.setProperty(110, EnumProperty.of(propUnderline));

        // Underline color;
        ColorValue tempUnderColorValue = ColorValue.BLACK;
        // Uses the same mask 262144 and the same color field as the text colour, so property 112
        // resolves from the same source as property 107.
        if (objstyle.isFlagSet(262144)) {
            tempUnderColorValue = ColorValue.argb(toColor(objstyle.color.color).argb);
        } else if (6 == phtype || 0 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(262144)) {
                tempUnderColorValue = ColorValue.argb(toColor(cdata1.color.color).argb);
            }
        } else if (5 == phtype || 7 == phtype || 8 == phtype || 1 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(262144)) {
                tempUnderColorValue = ColorValue.argb(toColor(cdata1.color.color).argb);
            } else if (cdata3 != null && cdata3.isFlagSet(262144)) {
                tempUnderColorValue = ColorValue.argb(toColor(cdata3.color.color).argb);
            }
        } else if (4 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(262144)) {
                tempUnderColorValue = ColorValue.argb(toColor(cdata1.color.color).argb);
            } else if (cdata3 != null && cdata3.isFlagSet(262144)) {
                tempUnderColorValue = ColorValue.argb(toColor(cdata3.color.color).argb);
            }
        }
        ReferenceProperty propUnderColorValue = new ReferenceProperty(tempUnderColorValue);
        props.setProperty(112, propUnderColorValue);

        // Strike type
        props.setProperty(113, EnumProperty.of(TextRunStyles.StrikeType.None));

        // Strike offset
        short tmpStrikeOffset;
        // attrH is taken under mask 524288 and defaults to 0 when no source sets it.
        if (objstyle.isFlagSet(524288)) {
            tmpStrikeOffset = objstyle.attrH;
        } else if (6 == phtype || 0 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(524288)) {
                tmpStrikeOffset = cdata1.attrH;
            } else {
                tmpStrikeOffset = 0;
            }
        } else if (5 == phtype || 7 == phtype || 8 == phtype || 1 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(524288)) {
                tmpStrikeOffset = cdata1.attrH;
            } else if (cdata3 != null && cdata3.isFlagSet(524288)) {
                tmpStrikeOffset = cdata3.attrH;
            } else {
                tmpStrikeOffset = 0;
            }
        } else if (4 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(524288)) {
                tmpStrikeOffset = cdata1.attrH;
            } else if (cdata3 != null && cdata3.isFlagSet(524288)) {
                tmpStrikeOffset = cdata3.attrH;
            } else {
                tmpStrikeOffset = 0;
            }
        } else {
            tmpStrikeOffset = 0;
        }
        // The offset is scaled by 1000 with kind 1, e.g. 5 becomes 5000, while the default 0 stays
        // 0.
        props.setProperty(119, SizeValue.of(1, tmpStrikeOffset * 1000));

        // Font name
        short attrB;
        // attrB under mask 65536 selects a style entry; when no source sets it, key 0 is looked
        // up.
        if (objstyle.isFlagSet(65536)) {
            attrB = objstyle.attrB;
        } else if (6 == phtype || 0 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(65536)) {
                attrB = cdata1.attrB;
            } else {
                attrB = 0;
            }
        } else if (5 == phtype || 7 == phtype || 8 == phtype || 1 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(65536)) {
                attrB = cdata1.attrB;
            } else if (cdata3 != null && cdata3.isFlagSet(65536)) {
                attrB = cdata3.attrB;
            } else {
                attrB = 0;
            }
        } else if (4 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(65536)) {
                attrB = cdata1.attrB;
            } else if (cdata3 != null && cdata3.isFlagSet(65536)) {
                attrB = cdata3.attrB;
            } else {
                attrB = 0;
            }
        } else {
            attrB = 0;
        }
        // The short is boxed as an Integer key; a key absent from entries gives a ContainerValue
        // around null rather than an error.
        StyleProperties fontStyle = entries.get(new Integer(attrB));
        props.setProperty(126, new ContainerValue(fontStyle));

        // 对齐方式。
        short attrC;
        // attrC under mask 2097152 is resolved like attrB and looked up the same way for property
        // 127.
        if (objstyle.isFlagSet(2097152)) {
            attrC = objstyle.attrC;
        } else if (6 == phtype || 0 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(2097152)) {
                attrC = cdata1.attrC;
            } else {
                attrC = 0;
            }
        } else if (5 == phtype || 7 == phtype || 8 == phtype || 1 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(2097152)) {
                attrC = cdata1.attrC;
            } else if (cdata3 != null && cdata3.isFlagSet(2097152)) {
                attrC = cdata3.attrC;
            } else {
                attrC = 0;
            }
        } else if (4 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(2097152)) {
                attrC = cdata1.attrC;
            } else if (cdata3 != null && cdata3.isFlagSet(2097152)) {
                attrC = cdata3.attrC;
            } else {
                attrC = 0;
            }
        } else {
            attrC = 0;
        }
        StyleProperties ParagraphStyles = entries.get(new Integer(attrC));
        props.setProperty(127, new ContainerValue(ParagraphStyles));

        // 中文基准线 ，notes 类型不参与。
        short attrD;
        // This block has no phtype 4 branch, so notes placeholders take the final else and use 0
        // unless objstyle sets mask 4194304.
        if (objstyle.isFlagSet(4194304)) {
            attrD = objstyle.attrD;
        } else if (6 == phtype || 0 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(4194304)) {
                attrD = cdata1.attrD;
            } else {
                attrD = 0;
            }
        } else if (5 == phtype || 7 == phtype || 8 == phtype || 1 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(4194304)) {
                attrD = cdata1.attrD;
            } else if (cdata3 != null && cdata3.isFlagSet(4194304)) {
                attrD = cdata3.attrD;
            } else {
                attrD = 0;
            }
        } else {
            attrD = 0;
        }
        StyleProperties attrDProps = entries.get(new Integer(attrD));
        props.setProperty(128, new ContainerValue(attrDProps));

        // 英文基准线 。
        short attrE;
        // attrE under mask 8388608 includes the notes branch again and feeds property 129.
        if (objstyle.isFlagSet(8388608)) {
            attrE = objstyle.attrE;
        } else if (6 == phtype || 0 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(8388608)) {
                attrE = cdata1.attrE;
            } else {
                attrE = 0;
            }
        } else if (5 == phtype || 7 == phtype || 8 == phtype || 1 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(8388608)) {
                attrE = cdata1.attrE;
            } else if (cdata3 != null && cdata3.isFlagSet(8388608)) {
                attrE = cdata3.attrE;
            } else {
                attrE = 0;
            }
        } else if (4 == phtype) {
            if (cdata1 != null && cdata1.isFlagSet(8388608)) {
                attrE = cdata1.attrE;
            } else if (cdata3 != null && cdata3.isFlagSet(8388608)) {
                attrE = cdata3.attrE;
            } else {
                attrE = 0;
            }
        } else {
            attrE = 0;
        }
        StyleProperties attrEProps = entries.get(new Integer(attrE));
        props.setProperty(129, new ContainerValue(attrEProps));


        // Ids 130 and 131 are always set, each to a container holding null, so they are present
        // without a value.
        props.setProperty(130, new ContainerValue(null));
        props.setProperty(131, new ContainerValue(null));

        return props;
    }

    /**
     * Turns a stored colour word into an opaque ArgbColor, or returns null for -1.
     */
    private ArgbColor toColor(int c) {
        ArgbColor colorC;
        if (c == -1) {
            colorC = null;
        } else {
            // The arithmetic shift keeps the sign, so a top byte of 0x80 or more gives a negative
            // index that fails the 0 to 7 test.
            int index = c >> 24;
            // A theme lookup needs the low 24 bits to be zero, the top byte to be 0 to 7 and
            // themeColors to be set; e.g. 0x03000000 gives index 3 and is replaced by colorAt(3),
            // while 0x03000001 is kept as a raw value.
            if (c % 0x01000000 == 0 && index >= 0 && index <= 7 && themeColors != null) {// 当且仅当c的低3个字节全为0的时候，代表了ThemeIndex。
                c = themeColors.colorAt(index);
            }
            ArgbColor tmpRGBA = new ArgbColor(c, true);
            // Whatever alpha the word carried is dropped: the colour is rebuilt from its red,
            // green and blue with alpha 255.
            colorC = new ArgbColor(tmpRGBA.getRed(), tmpRGBA.getGreen(), tmpRGBA.getBlue(), 255);
        }
        return colorC;
    }
}
