/*
 * Walks the elements of a drawing part with an integer state machine, collecting the image
 * relationship id of each picture and the chart relationship id of each chart frame, each paired
 * with the anchor that positions it. Opening an anchor element sets state 0 and creates a fresh
 * Anchor. The from and to blocks then fill that Anchor's cell and offset fields from the text of
 * their col, colOff, row and rowOff children. Start tags move the state deeper and end tags move
 * it back, so the handlers rely on elements arriving in document nesting order. After parsing, the
 * getters read the results by index.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Parses a drawing part, collecting the anchors and relationship ids of its pictures and charts.
 */
public final class DrawingRelsParser extends XmlHandler {
    /**
     * Column, row and their offsets for the from and to corners, copied from the text of the
     * anchor's from and to blocks; fields whose element is absent stay 0.
     */
    public final class Anchor {
        int fromCol;
        int fromColOff;
        int fromRow;
        int fromRowOff;
        int toCol;
        int toColOff;
        int toRow;
        int toRowOff;
    }

    /**
     * Anchor of the anchor element being parsed; picture and chart entries store this same object,
     * so each new anchor replaces it rather than resetting it.
     */
    private Anchor


            currentAnchor;
    /**
     * Kept index-aligned with imageIds and chartIds: entry i is the anchor of the i-th image or
     * chart id.
     */
    private ArrayList<Anchor> chartAnchors = new ArrayList<Anchor>(), picAnchors = new
            ArrayList<Anchor>();
    /**
     * Tells the end handlers of col, colOff, row and rowOff whether to write the from or the to
     * fields; it is set on each child start inside from (true) or to (false).
     */
    private boolean inFromBlock = true;
    /**
     * -1 is outside any anchor, 0 inside one, 1 in from, 2 in to, 3 in pic, 4 in graphicFrame, 5
     * in blipFill, 7 to 10 in col, colOff, row and rowOff, 11 in graphic and 12 in graphicData.
     */
    private int state = -1;
    /**
     * Created on the first id found, so the count getters treat null as zero entries.
     */
    private ArrayList<String> chartIds = null;
    private ArrayList<String> imageIds = null;
    private String partName = null;

    public DrawingRelsParser(String aPartName) {
        if (aPartName != null) {
            partName = new String(aPartName);
        }
    }

    @Override
    protected final boolean shouldParse() {
        // Parsing goes ahead only when a source is set and the part entry opens in it.
        return (source != null && partName != null) ? source.openEntry(partName) : false;
    }

    @Override
    protected final boolean checkStartElement(String ns, String name, Attributes attrs) {
        // An anchor start resets the machine from any state, so each anchor begins with a zeroed
        // Anchor.
        if (name.compareTo("twoCellAnchor") == 0 || name.compareTo("absoluteAnchor") == 0) {
            state = 0;
            currentAnchor = new Anchor();
        } else {
            switch (state) {
                case 0:
                    if (name.compareTo("from") == 0) {
                        state = 1;
                    } else if (name.compareTo("to") == 0) {
                        state = 2;
                    } else if (name.compareTo("pic") == 0) {
                        state = 3;
                    } else if (name.compareTo("graphicFrame") == 0) {
                        state = 4;
                    }
                    break;

                case 1:
                    // Turning on collectingText lets the value end handler read the element
                    // content from text.
                    inFromBlock = true;
                    collectingText = true;

                    // For example, <from><col>3</col> moves the state from 1 to 7, and the col end
                    // tag stores 3 in fromCol and returns the state to 1.
                    if (name.compareTo("col") == 0) {
                        state = 7;
                    } else if (name.compareTo("row") == 0) {
                        state = 9;
                    } else if (name.compareTo("colOff") == 0) {
                        state = 8;
                    } else if (name.compareTo("rowOff") == 0) {
                        state = 10;
                    }
                    break;

                case 2:
                    inFromBlock = false;
                    collectingText = true;

                    if (name.compareTo("col") == 0) {
                        state = 7;
                    } else if (name.compareTo("row") == 0) {
                        state = 9;
                    } else if (name.compareTo("colOff") == 0) {
                        state = 8;
                    } else if (name.compareTo("rowOff") == 0) {
                        state = 10;
                    }
                    break;

                case 3:
                    if (attrs != null && currentTag().name.compareTo("blipFill") == 0) {
                        state = 5;
                    }
                    break;

                case 4:
                    if (attrs != null && name.compareTo("graphic") == 0) {
                        state = 11;
                    }
                    break;

                case 5:
                    if (attrs != null && currentTag().name.compareTo("blip") == 0) {
                        // The embed attribute in the relationships namespace holds the image
                        // relationship id; a blip without it records nothing.
                        int index = attrs
                                .getIndex(
                                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                                        "embed");
                        if (-1 != index) {
                            String attr = new String(attrs.getValue(index));

                            if (attr != null) {
                                if (imageIds == null) {
                                    imageIds = new ArrayList<String>();
                                }
                                imageIds.add(attr);
                            }

                            // The anchor is appended whenever the attribute exists, which keeps
                            // picAnchors aligned with imageIds.
                            picAnchors.add(currentAnchor);
                        }
                    }
                    break;

                case 11:
                    if (attrs != null && name.compareTo("graphicData") == 0) {
                        state = 12;
                    }
                    break;

                case 12:
                    if (attrs != null && currentTag().name.compareTo("chart") == 0) {
                        // The chart element's id attribute in the relationships namespace names
                        // the chart's relationship; the id and the anchor are appended together,
                        // as for images.
                        int index = attrs
                                .getIndex(
                                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                                        "id");

                        if (-1 != index) {
                            String attr = new String(attrs.getValue(index));

                            if (attr != null) {
                                if (chartIds == null) {
                                    chartIds = new ArrayList<String>();
                                }
                                chartIds.add(attr);
                            }

                            chartAnchors.add(currentAnchor);
                        }
                    }
                    break;

                default:
                    break;
            }// end switch(state)
        }

        return true;
    }

    @Override
    protected final boolean checkEndElement(String ns, String name) {
        // End tags step the state back out one level when the matching element closes.
        switch (state) {
            case 0:
                if (name.compareTo("twoCellAnchor") == 0) {
                    state = -1;
                }
                break;

            case 1:
                if (name.compareTo("from") == 0) {
                    state = 0;
                }
                break;

            case 2:
                if (name.compareTo("to") == 0) {
                    state = 0;
                }
                break;

            case 3:
                if (name.compareTo("pic") == 0) {
                    state = 0;
                }
                break;

            case 4:
                if (name.compareTo("graphicFrame") == 0) {
                    state = 0;
                }
                break;

            case 5:
                if (name.compareTo("picFill") == 0) {
                    state = 6;
                }
                break;

            case 7:
                if (name.compareTo("col") == 0) {
                    if (inFromBlock) {
                        // Integer.parseInt throws NumberFormatException on empty or non-numeric
                        // text, and nothing here catches it.
                        int off = Integer.parseInt(text);
                        currentAnchor.fromCol = off;
                        state = 1;
                    } else {
                        int off = Integer.parseInt(text);
                        currentAnchor.toCol = off;
                        state = 2;
                    }
                    // Text collection is turned off and cleared so the next value element starts
                    // from empty text.
                    collectingText = false;
                    resetText();
                }
                break;

            case 8:
                if (name.compareTo("colOff") == 0) {
                    if (inFromBlock) {
                        int off = Integer.parseInt(text);
                        currentAnchor.fromColOff = off;
                        state = 1;
                    } else {
                        int off = Integer.parseInt(text);
                        currentAnchor.toColOff = off;
                        state = 2;
                    }
                    collectingText = false;
                    resetText();
                }
                break;

            case 9:
                if (name.compareTo("row") == 0) {
                    if (inFromBlock) {
                        int off = Integer.parseInt(text);
                        currentAnchor.fromRow = off;
                        state = 1;
                    } else {
                        int off = Integer.parseInt(text);
                        currentAnchor.toRow = off;
                        state = 2;
                    }
                    collectingText = false;
                    resetText();
                }
                break;

            case 10:
                if (name.compareTo("rowOff") == 0) {
                    if (inFromBlock) {
                        int off = Integer.parseInt(text);
                        currentAnchor.fromRowOff = off;
                        state = 1;
                    } else {
                        int off = Integer.parseInt(text);
                        currentAnchor.toRowOff = off;
                        state = 2;
                    }
                    collectingText = false;
                    resetText();
                }
                break;

            // Unlike the other states, 11 and 12 step back on any end tag without checking its
            // name.
            case 11:
                state = 4;
                break;

            case 12:
                state = 11;
                break;

            default:
                break;
        }// end switch(state)

        return true;
    }// end checkEndElement()

    /**
     * Returns null for a negative or too large index, or before any chart id was found; index i
     * pairs with getChartAnchor(i).
     */
    public final String getChartId(int index) {
        return index < 0 ? null :
                chartIds == null ? null :
                        (index < chartIds.size() ? chartIds.get(index) : null);
    }

    public final int getChartCount() {
        return chartIds == null ? 0 : chartIds.size();
    }

    public final int getImageCount() {
        return imageIds == null ? 0 : imageIds.size();
    }

    public final String getImageId(int index) {
        return index < 0 ? null :
                imageIds == null ? null :
                        (index < imageIds.size() ? imageIds.get(index) : null);
    }

    /**
     * Index i is the anchor for getImageId(i); an out-of-range index gives null.
     */
    public final Anchor getPicAnchor(int i) {
        return i < 0 ? null :
                picAnchors == null ? null :
                        (i < picAnchors.size() ? picAnchors.get(i) : null);
    }

    public final Anchor getChartAnchor(int index) {
        return index < 0 ? null :
                chartAnchors == null ? null :
                        (index < chartAnchors.size() ? chartAnchors.get(index) : null);
    }
}
