/*
 * Caches resolved paragraph properties for one run of a DocumentContent. load binds the object to
 * the run at a position and keeps the cached state while later positions stay inside that run of
 * the same document and section. getProperty checks the run's own set, then the PropertyResolver
 * built when id 209 is non-negative, then the paragraph style chain. findValue adds the sheet's
 * ensureIndex set and ParagraphDefaults after that. The auto-spacing getters load the adjacent
 * paragraph into a spare instance when it shares a table cell.
 */
package com.lanrobex.office.wio.docmodel.base;

import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.styles.Style;

public final class ParagraphProps extends BaseResolver {
    /**
     * The content whose run this object describes. assign sets it and clearCache clears it.
     */
    public DocumentContent section;
    /**
     * load sets this to start + getLength(start) - 1, and it is the upper bound load tests
     * against. rangeStart is the lower bound.
     */
    public int startCp;
    /**
     * Holds -1 when no resolver applies. Otherwise it holds the value of id 209, which is passed
     * to PropertyResolver.setup as its story index.
     */
    public int endCp;
    /**
     * Holds the value of id 210 (0 when absent), which is passed to setup as the cellIds position.
     * It is -1 when id 209 is absent.
     */
    public int columnCount;
    /**
     * The run's own property set. It must be non-null before getProperty, so call load first.
     */
    public BasePropertySet props;

    private int rangeStart;
    private PropertyResolver resolver;
    /**
     * True once getBorders has run for the current assignment, or when the absence of id 209
     * leaves nothing to build.
     */
    private boolean resolved;
    private Style style;
    private boolean styleLoaded;
    /**
     * Caches getTableEndOf(rangeStart) for isSameCell. The value -1 means it is not yet computed,
     * and assign resets it to -1.
     */
    private int startCellState;
    private RunProperties runProperties;
    private boolean stale;
    private boolean checkedCell;
    /**
     * A spare instance reused to read the neighbouring paragraph in the auto-spacing getters.
     */
    private ParagraphProps neighbor;

    public ParagraphProps() {
        this.styleLoaded = false;
        this.startCellState = -1;
        this.runProperties = null;
        this.stale = false;
        this.checkedCell = false;
        // The private constructor leaves neighbor null. That stops the spare from building its own
        // spare forever, and the spare's auto getters skip the neighbour check.
        this.neighbor = new ParagraphProps((byte) 0);
    }

    private ParagraphProps(final byte b) {
        this.styleLoaded = false;
        this.startCellState = -1;
        this.runProperties = null;
        this.stale = false;
        this.checkedCell = false;
    }

    /**
     * Drops the run-bound state after a neighbour read so the spare does not keep the section or
     * the property set. The RunProperties and PropertyResolver objects stay for reuse.
     */
    private void clearCache() {
        this.props = null;
        this.section = null;
        this.style = null;
        this.styleLoaded = false;
        if (this.runProperties != null) {
            this.runProperties.reset();
        }
        if (this.resolver != null) {
            this.resolver.reset();
        }
        this.resolved = false;
    }

    /**
     * The fixed-id getters go through findValue, so ParagraphDefaults supplies an IntProperty when
     * no level sets the id. A value of another type at the id throws ClassCastException.
     */
    public final int getLeftIndent() {
        final PropertyValue value = this.findValue(208);
        return ((IntProperty) value).getValue();
    }

    public final int getRightIndent() {
        return ((IntProperty)this.findValue(202)).getValue();
    }

    public final int getFirstLineIndent() {
        return ((IntProperty)this.findValue(200)).getValue();
    }

    public final int getSpaceBefore() {
        return ((IntProperty)this.findValue(206)).getValue();
    }

    public final int getSpaceAfter() {
        return ((IntProperty)this.findValue(205)).getValue();
    }

    /**
     * Builds the resolver once per assignment. On the first call with endCp not -1, it sets the
     * RunProperties span at startCp and calls setup with endCp and columnCount. Later calls return
     * the same resolver. When endCp is -1, every call returns null.
     */
    public final PropertyResolver getBorders() {
        if (!this.resolved) {
            this.resolved = true;
            if (this.endCp != -1) {
                if (this.runProperties == null) {
                    this.runProperties = new RunProperties();
                }
                this.runProperties.setSpan(this.document, this.section, this.startCp);
                if (this.resolver == null) {
                    this.resolver = new PropertyResolver();
                }
                this.resolver.setup(this.document, this.endCp, this.columnCount, this.runProperties);
                return this.resolver;
            }
        } else if (this.endCp != -1) {
            return this.resolver;
        }
        return null;
    }

    /**
     * Checks getProperty first, then the sheet's ensureIndex set, then ParagraphDefaults. It
     * returns null only when all of them lack the id, as with 209 and 210 when nothing sets them.
     */
    private PropertyValue findValue(final int index) {
        PropertyValue pv = this.getProperty(index);
        if (pv == null) {
            final BasePropertySet paragraphDefaults = this.document.getStyles().ensureIndex();
            if (paragraphDefaults != null) {
                pv = paragraphDefaults.findProperty(index);
            }
            if (pv == null) {
                pv = ParagraphDefaults.instance.findProperty(index);
            }
        }
        return pv;
    }

    @Override
    public final PropertyValue lookup(final int index) {
        return this.findValue(index);
    }

    public final int getAlignment() {
        return ((IntProperty)this.findValue(201)).getValue();
    }

    /**
     * Starts from this paragraph's id 204 and adjusts it when the position after startCp is in
     * this section and in the same cell. Example: an own 204 of 240 against the next paragraph's
     * 203 of 300 gives 0. With 203 = 100 and equal style indexes, it gives 0 if this paragraph is
     * in a table, 140 if only the next one is, and 240 otherwise. Equal values keep 240 here,
     * unlike the <= test in getSpaceAfterAuto.
     */
    public final int getSpaceBeforeAuto() {
        int value = ((IntProperty)this.findValue(204)).getValue();
        if (this.neighbor != null) {
            final int value2 = this.section.getLength();
            boolean sameCell;
            // The bound check keeps startCp + 1 inside the section before that position is probed.
            if (this.startCp < value2 - 1) {
                sameCell = this.isSameCell(this.startCp + 1);
            } else {
                sameCell = false;
            }
            if (sameCell) {
                final BasePropertySet neighborProps = this.section.getProperties(this.startCp + 1, PropertyGroup.paragraphProperties);

                final int startCp = this.startCp + 1;
                // Passing startCp + 1 as both bounds makes the spare a one-position run.
                // clearCache releases it afterwards.
                this.neighbor.assign(neighborProps, startCp, startCp, this.section, this.document);
                final int value3 = ((IntProperty)this.neighbor.findValue(203)).getValue();
                if (value < value3) {
                    value = 0;
                }
                if (value > 0 && this.getStyleIndex() == this.neighbor.getStyleIndex()) {
                    if (!this.isInTable()) {
                        if (this.neighbor.isInTable()) {
                            value -= value3;
                        }
                    } else {
                        value = 0;
                    }
                }
                this.neighbor.clearCache();
            }
        }
        return value;
    }

    /**
     * Works like getSpaceBeforeAuto in the other direction. It reads this paragraph's 203, probes
     * the position before rangeStart, and compares against that paragraph's 204. Example: an own
     * 203 of 120 and a previous 204 of 120 give 0 because the test is <=.
     */
    public final int getSpaceAfterAuto() {
        int value = ((IntProperty)this.findValue(203)).getValue();
        if (this.neighbor != null) {
            boolean sameCell;
            // At rangeStart 0 there is no earlier position, so no neighbour is read.
            if (this.rangeStart > 0) {
                sameCell = this.isSameCell(this.rangeStart - 1);
            } else {
                sameCell = false;
            }
            if (sameCell) {
                final BasePropertySet neighborProps = this.section.getProperties(this.rangeStart - 1, PropertyGroup.paragraphProperties);

                final int rangeStart = this.rangeStart - 1;
                this.neighbor.assign(neighborProps, rangeStart, rangeStart, this.section, this.document);
                final int value2 = ((IntProperty)this.neighbor.findValue(204)).getValue();
                if (value <= value2) {
                    value = 0;
                }
                if (value > 0 && this.getStyleIndex() == this.neighbor.getStyleIndex()) {
                    if (!this.isInTable()) {
                        if (this.neighbor.isInTable()) {
                            value -= value2;
                        }
                    } else {
                        value = 0;
                    }
                }
                this.neighbor.clearCache();
            }
        }
        return value;
    }

    @Override
    public final PropertyValue getProperty(final int index) {
        // Throws NullPointerException if props is null, that is, before load. The style is
        // resolved once per assignment. An id 0 in props picks styleAt of its value, a missing id
        // 0 picks the sheet's default paragraph style, and a null sheet leaves no style.
        PropertyValue pv = this.props.findProperty(index);
        if (pv == null) {
            if (!this.styleLoaded) {
                final IntProperty intProperty = (IntProperty)this.props.findProperty(0);
                final StoryStructure document = this.document;
                Style style;
                if (document.getStyles() != null) {
                    if (intProperty == null) {
                        style = document.getStyles().getParagraphStyle();
                    } else {
                        style = document.getStyles().styleAt(intProperty.getValue());
                    }
                } else {
                    style = null;
                }
                this.style = style;
                this.styleLoaded = true;
            }
            if (this.endCp != -1) {
                // When endCp is not -1, assign has already built the resolver through getBorders,
                // so the resolver is non-null here.
                pv = this.resolver.getLocalProperty(index);
            }
            if (pv == null && this.style != null) {
                pv = this.findCharValue(this.style, index);
            }
        }
        return pv;
    }

    private int getStyleIndex() {
        // Returns -1 when the run has no id 0, so two runs without one compare as equal in the
        // auto-spacing getters.
        return this.props.getIntProperty(0, -1);
    }

    /**
     * Keeps the cached run while start lies in [rangeStart, startCp] of the same document and
     * section. Example: with rangeStart 10 and startCp 19, start 15 keeps the cache. Start 9,
     * start 20 or another section reassigns from the section's run at start.
     */
    public final void load(final StoryStructure firstDocumentSection, final DocumentContent documentContent, final int start) {
        if (this.props == null || this.rangeStart > start || start > this.startCp || this.document != firstDocumentSection || this.section != documentContent) {
            this.stale = false;
            this.checkedCell = false;
            this.assign(documentContent.getProperties(start, PropertyGroup.paragraphProperties), documentContent.getRunStart(start, PropertyGroup.paragraphProperties), documentContent.getLength(start, PropertyGroup.paragraphProperties) + start - 1, documentContent, firstDocumentSection);
        }
    }

    private boolean isInTable() {
        // Reads id 207, for which ParagraphDefaults gives FALSE when nothing sets it.
        return ((BooleanValue)this.findValue(207)).getValue();
    }

    /**
     * Two positions share a cell if both report table end 0. They also share a cell if both report
     * the same nonzero value and their cellProperties runs at that value start at the same
     * position. Example: rangeStart reporting 2 and n reporting 1 gives false without comparing
     * runs.
     */
    private boolean isSameCell(final int n) {
        boolean b = false;
        if (this.startCellState == -1) {
            this.startCellState = this.section.getTableEndOf(this.rangeStart);
        }
        final int startCellState = this.startCellState;
        final int level = this.section.getTableEndOf(n);
        final boolean b2 = startCellState == 0 && level == 0;
        if (!b2 && startCellState == level) {
            b = (this.section.findPropertyStart(this.rangeStart, startCellState, PropertyGroup.cellProperties) == this.section.findPropertyStart(n, startCellState, PropertyGroup.cellProperties));
        }
        return b2 || b;
    }

    private void assign(final BasePropertySet props, final int rangeStart, final int startCp, final DocumentContent section, final StoryStructure document) {
        this.props = props;
        this.section = section;
        this.document = document;
        this.rangeStart = rangeStart;
        this.startCp = startCp;
        this.styleLoaded = false;
        this.startCellState = -1;
        this.resolved = false;
        final int endCp = this.endCp;
        // endCp is set to -1 before ids 209 and 210 are read, so getProperty skips the resolver
        // left from the previous run.
        this.endCp = -1;
        final IntProperty intProperty = (IntProperty)this.findValue(209);
        int value;
        if (intProperty != null) {
            value = intProperty.getValue();
        } else {
            value = -1;
        }
        // A non-negative id 209 brings in a new endCp and columnCount. Otherwise resolved is set
        // true and columnCount -1, so getBorders and getProperty skip the resolver.
        if (value >= 0) {
            final IntProperty intProperty2 = (IntProperty)this.findValue(210);
            int value2;
            if (intProperty2 != null) {
                value2 = intProperty2.getValue();
            } else {
                value2 = 0;
            }
            // resolved was cleared earlier in this method, so this branch runs and getBorders
            // builds the resolver at once.
            if (!this.resolved || endCp != value || this.columnCount != value2) {
                this.endCp = value;
                this.columnCount = value2;
                this.resolved = false;
                this.getBorders();
            } else {
                this.endCp = endCp;
            }
        } else {
            this.resolved = true;
            this.columnCount = -1;
        }
    }
}
