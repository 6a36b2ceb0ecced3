/*
 * Resolves run properties for one position through a chain of stories and styles. setup takes the
 * document, a story index, a cellIds position and a fallback accessor, and finds the story set
 * plus an optional base set reached through ids 800 and 803. The first lookup afterwards runs
 * resolveStyles, which picks a DefaultStyle set for the position and reads a character set (909),
 * a direct set (910) and a style index (904) from it. setup must come before any lookup.
 */
package com.lanrobex.office.wio.docmodel.base;

import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.styles.ListStyle;
import com.lanrobex.office.wio.docmodel.styles.Style;

public final class PropertyResolver extends BaseRunProperties {
    boolean dirty;
    Style styleEntry;
    int length;
    /**
     * The set chosen by resolveStyles from the story set, the base set or DefaultProps. It is null
     * until resolution.
     */
    public BasePropertySet paragraphStyle;
    int paragraphIndex;

    /**
     * The story set for paragraphIndex, read by getDirectProperty. reset leaves this and baseProps
     * in place.
     */
    private BasePropertySet indexProps;
    private BasePropertySet directProps;
    private PropertyAccessor fallback;
    private BasePropertySet baseProps;
    /**
     * True once resolveStyles has run since the last setup or reset.
     */
    private boolean resolved;
    private BasePropertySet charProps;
    private Style styleRef;

    /**
     * Also nulls document and fallback, so setup must run again before any lookup.
     */
    public final void reset() {
        dirty = false;
        styleEntry = null;
        paragraphStyle = null;
        charProps = null;
        styleRef = null;
        directProps = null;
        resolved = false;
        document = null;
        fallback = null;
    }

    /**
     * Reads id 100 through the direct set, the fallback accessor and the style chain, then the
     * defaults. When none of them sets it, TextDefaults gives 0, which nameAt then receives.
     */
    public final String getStyleName() {
        final IntProperty run = (IntProperty) findPropertyOrDefault(100);
        // Throws if id 100 resolves to something other than an IntProperty, since findPropertyOrDefault
        // falls back to the defaults.
        return this.document.nameAt(run.getValue());
    }

    /**
     * index must be 0 to 8, a position in CellDefaults.cellIds; other values throw
     * ArrayIndexOutOfBoundsException, and a non-DefaultStyle value at the id throws
     * ClassCastException. Example: index 1 reads id 805 from the story set, then from the base
     * set, and otherwise returns DefaultProps.instance, so the result is never null.
     */
    public final BasePropertySet getDirectProperty(final int index) {
        BasePropertySet ps = null;
        final DefaultStyle defaultStyle = (DefaultStyle) this.indexProps.findProperty(CellDefaults.cellIds[index]);
        if (defaultStyle != null) {
            ps = defaultStyle.getValue();
        }
        if (ps == null && this.baseProps != null) {
            // baseProps is null when setup found no id 800, and then this lookup is skipped in
            // favour of the defaults.
            final DefaultStyle defaultStyle2 = (DefaultStyle) this.baseProps.findProperty(CellDefaults.cellIds[index]);
            if (defaultStyle2 != null) {
                ps = defaultStyle2.getValue();
            }
        }
        return (ps == null) ? DefaultProps.instance : ps;
    }

    /**
     * Example: when id 905 is absent from ps, the result is BooleanValue.FALSE from DefaultProps.
     */
    public static PropertyValue lookupProperty(final BasePropertySet ps, final int index) {
        final PropertyValue pv = ps.findProperty(index);
        return (pv == null) ? DefaultProps.instance.findProperty(index) : pv;
    }

    public final int getTableDepth() {
        this.resolveStyles();
        // Id 902 falls back to 0 from DefaultProps.
        return ((IntProperty)lookupProperty(this.paragraphStyle, 902)).getValue();
    }

    /**
     * Consults only the character set (909) and the ParagraphStyle entries along styleRef. There
     * is no fallback accessor and no default.
     */
    public final PropertyValue getLocalProperty(final int index) {
        PropertyValue pv = null;
        this.resolveStyles();
        if (this.charProps != null) {
            pv = this.charProps.findProperty(index);
        }
        if (pv == null && this.styleRef != null) {
            pv = this.findCharValue(this.styleRef, index);
        }
        return pv;
    }

    @Override
    public final PropertyValue lookup(final int index) {
        return this.findPropertyOrDefault(index);
    }

    @Override
    public final PropertyValue getProperty(final int index) {
        PropertyValue pv = null;
        this.resolveStyles();
        if (this.directProps != null) {
            pv = this.directProps.getProperty(index);
        }
        // Ids 106 and 113 bypass the fallback accessor and go straight to the style chain.
        if (pv == null && index != 106 && index != 113) {
            pv = this.fallback.getProperty(index);
        }
        if (pv == null && this.styleRef != null) {
            pv = this.findParaValue(this.styleRef, index);
        }
        return pv;
    }

    public final void setup(final StoryStructure document, final int paragraphIndex, final int length, final PropertyAccessor fallback) {
        this.document = document;
        this.fallback = fallback;
        this.paragraphIndex = paragraphIndex;
        this.length = length;
        this.indexProps = this.document.getStory(paragraphIndex);
        final int n = this.indexProps.getIntProperty(800, -1);
        // Example: the story set has 800 = 4 and story 4 has 803 = 7. Then styleAt(7) must be a
        // ListStyle, or a ClassCastException follows. Its list id picks a further story, which is
        // replaced once more if that story has its own 800. Without 803, story 4 itself becomes
        // the base set.
        if (n != -1) {
            BasePropertySet left = this.document.getStory(n);
            final int intProperty = left.getIntProperty(803, -1);
            if (intProperty != -1) {
                final int n2 = (((ListStyle) this.document.getStyles().styleAt(intProperty)).getListId());
                left = this.document.getStory(n2);
                final int intProperty2 = left.getIntProperty(800, -1);
                if (intProperty2 != -1) {
                    left = this.document.getStory(intProperty2);
                }
            }
            this.baseProps = left;
        } else {
            this.baseProps = null;
        }
        // Clearing the resolved fields makes the next lookup run resolveStyles again against the
        // new story set.
        this.dirty = false;
        this.styleEntry = null;
        this.resolved = false;
        this.paragraphStyle = null;
        this.directProps = null;
        this.charProps = null;
        this.styleRef = null;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    /**
     * Runs once per setup. getDirectProperty never returns null, so the three nested values are
     * always read, and each stays null when its id is absent.
     */
    private final void resolveStyles() {
        if (!this.resolved) {
            this.paragraphStyle = this.getDirectProperty(this.length);
            if (this.paragraphStyle != null) {
                final ObjectValue objectValue = (ObjectValue) this.paragraphStyle.findProperty(909);
                if (objectValue != null) {
                    this.charProps = objectValue.getValue();
                }
                final ObjectValue objectValue2 = (ObjectValue) this.paragraphStyle.findProperty(910);
                if (objectValue2 != null) {
                    this.directProps = objectValue2.getValue();
                }
                final int intProperty = this.paragraphStyle.getIntProperty(904, -1);
                if (intProperty != -1) {
                    this.styleRef = this.document.getStyles().styleAt(intProperty);
                }
            }
            this.resolved = true;
        }
    }

    /**
     * Falls back to the sheet's character defaults and then TextDefaults when no level of
     * getProperty has the id.
     */
    private PropertyValue findPropertyOrDefault(final int index) {
        PropertyValue pv = this.getProperty(index);
        if (pv == null) {
            pv = this.getDefaultValue(index);
        }
        return pv;
    }
}
