/*
 * Reads a theme part and collects the colors of its color scheme. It tracks nesting from theme to
 * themeElements to clrScheme. Inside the scheme, each element that is not a color, such as dk1 or
 * accent2, supplies the label for the sysClr or srgbClr that follows it. Each color is parsed from
 * hex and stored with that label. getColor later looks up colors by label, and ThemePalette uses
 * it to build chart colors.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class ThemeParser extends XmlHandler
{

    /**
     * Colors in the order the scheme lists them; null until the first color is read.
     */
    ArrayList<NamedIndex> colors;

    /**
     * Starts at EStateRoot through the default zero and advances one level per matching start tag.
     */
    private int state;

    private String partName;

    /**
     * Label of the last non-color element in the scheme, such as dk1 for <a:dk1><a:sysClr
     * .../></a:dk1>; cleared once a color uses it.
     */
    private String pendingName;

    public ThemeParser(final String aName)
    {
        super();

        partName = aName;
    }

    @Override
    protected final boolean shouldParse()
    {
        if (source != null && partName != null) {
            if (false == source.openEntry(partName)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private static final int EStateRoot = 0;

    private static final int EStateTheme = 1;

    private static final int EStateThemeElements = 2;

    private static final int EStateClrScheme = 3;

    @Override
    protected final boolean checkStartElement(final String uri, final String localName,
                                              final Attributes attributes)
    {

        int index = -1;

        if (state == EStateTheme) {
            if ("themeElements".equals(localName)) {
                state = EStateThemeElements;
            }
        } else if (state == EStateThemeElements) {
            if (localName.compareTo("clrScheme") == 0) {
                state = EStateClrScheme;
            }
        } else if (state == EStateClrScheme) {
            int color = 0;
            if ("sysClr".equals(localName)) {
                // get the named attribute
                index = attributes.getIndex("lastClr");
                if (-1 != index) {
                    String value = attributes.getValue(index);
                    color = (int) Long.parseLong(value, 16);
                } else {
                    // unspecified, therefore white
                    color = 0x00FFFFFF;
                }

                // add new index color
                this.addColor(color, pendingName);
                pendingName = null;
            } else if ("srgbClr".equals(localName)) {
                // get the named attribute
                index = attributes.getIndex("val");
                if (-1 != index) {
                    String value = attributes.getValue(index);
                    color = (int) Long.parseLong(value, 16);
                } else {
                    // unspecified, therefore white
                    color = 0x00FFFFFF;
                }

                // add new index color
                this.addColor(color, pendingName);
                pendingName = null;
            } else {
                // remember the name for the color element that follows
                pendingName = new String(localName);
            }
        } else if (uri != null) {
            // Only a theme element in the DrawingML main namespace starts collection; any other
            // element before it is ignored.
            if ("http://schemas.openxmlformats.org/drawingml/2006/main".equals(uri)) {
                if ("theme".equals(localName)) {
                    state = EStateTheme;
                }
            }
        }

        // Every element is accepted whatever the state.
        return true;
    }

    @Override
    protected final boolean checkEndElement(final String uri, final String localName)
    {
        // End tags only step out one level; color elements need no end handling.
        if (state == EStateClrScheme) {
            if ("clrScheme".equals(localName)) {
                state = EStateThemeElements;
            }
        } else if (state == EStateThemeElements) {
            if ("themeElements".equals(localName)) {
                state = EStateTheme;
            }
        } else if (state == EStateTheme) {
            if ("theme".equals(localName)) {
                state = EStateRoot;
            }
        }
        return true;
    }

    /**
     * A null label is stored as well, and getColor never matches it.
     */
    private void addColor(final int color, final String label)
    {
        if (colors == null) {
            colors = new ArrayList<NamedIndex>();
        }

        NamedIndex item = new NamedIndex(color);
        item.label = label;
        colors.add(item);
    }

    /**
     * Returns the color of the first entry whose label matches; unknown names, and a theme never
     * parsed, yield white. tx1 is looked up as dk1, and bg1 (or bgl) as lt1. namedIndex must not
     * be null once colors exist.
     */
    public final int getColor(final String namedIndex)
    {
        NamedIndex item = null;
        // White without alpha; ThemePalette ORs 0xFF000000 into every color it reads.
        int color = 0x00FFFFFF; // until we hear otherwise
        int count = 0;
        int index = 0;
        String target = "";

        if (colors != null) {
            count = colors.size();
            if (namedIndex.compareTo("tx1") == 0) {
                target = new String("dk1");
            } else if (namedIndex.compareTo("bgl") == 0 || namedIndex.compareTo("bg1") == 0) {
                target = new String("lt1");
            } else {
                target = namedIndex;
            }

            for (index = 0; index < count; index++) {
                item = colors.get(index);
                if (item.label != null) {
                    if (item.label.compareTo(target) == 0) {
                        color = item.index;
                        break;
                    }
                }
            }
        }

        return color;
    }

}
