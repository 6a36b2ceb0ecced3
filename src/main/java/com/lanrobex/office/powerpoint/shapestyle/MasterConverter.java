/*
 * Builds the MasterShape for one main master slide. build first calls loadContainers, then reads
 * the "MainMasterContainer" part whose id is slideId and builds the root shape tree from its
 * interactive container. The theme colors are read from a second "MainMasterContainer" whose id
 * comes from IndexedValue. Their eight colors fill a Drawing.ColorSchemeBuilder, and the result is
 * kept in that IndexedValue. Last, the background fill is applied, and the title, body and footer
 * placeholder atoms are turned into default property sets by PropertyListBuilder over the style
 * map and the inherited stateMap. build returns null if the slide's own part is missing or of
 * another record type.
 */
package com.lanrobex.office.powerpoint.shapestyle;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.drawing.model.MasterShape;
import com.lanrobex.office.powerpoint.tablecontainer.EmptyGroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeProperty;
import com.lanrobex.office.powerpoint.extract.DocumentPart;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.document.ColorSchemeAtom;
import com.lanrobex.office.powerpoint.document.InteractiveContainer;
import com.lanrobex.office.powerpoint.format.ppt.records.document.MainMasterContainer;
import com.lanrobex.office.powerpoint.paragraph.PlaceholderAtom;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;
import com.lanrobex.office.powerpoint.property2.StyleProperties;

import java.util.Map;

/**
 * This class extracts a master slide shape from a {@link MainMasterContainer}.
 */
public final class MasterConverter extends ShapeConverter {

    /**
     * The created master view.
     */
    private MasterShape master;

    /**
     * The style map (of the presentation).
     */
    private Map<Integer, StyleProperties> styleMap;

    /**
     * Creates a new converter.
     *
     * @param slideId   the slide identifier.
     * @param document  the document properties.
     * @param colorMaps the color maps.
     * @param styleMap  the style map (from the presentation).
     * @param records   the registry holding the slide data (required).
     * @param slideKind the kind of the slide.
     */
    public MasterConverter(int slideId, PresentationContext document, Map<Integer, SequenceKey> colorMaps, Map<Integer, StyleProperties> styleMap, PartRegistry records, PptValueMappers.SlideKind slideKind) {
        // The style map is not passed to the parent constructor. It is kept here only for the
        // PropertyListBuilder used in build.
        super(slideId, document, colorMaps, records, slideKind);
        this.styleMap = styleMap;
    }

    /**
     * Load the shape tree from the container.
     *
     * @return the master slide.
     */
    public MasterShape build() {
        // load the required containers
        loadContainers();

        // loadContainers has already run at this point. The part name is keyed by slideId, so
        // every converter reads only the master part with its own id.
        PartName name = new PartName("/", "MainMasterContainer", this.slideId);
        if (this.recordStore.containsName(name)) {
            RecordList record = ((DocumentPart) this.recordStore.getPart(name)).getDocument();
            if (record instanceof MainMasterContainer) {
                MainMasterContainer container = (MainMasterContainer) record;
                InteractiveContainer shapeContainer = container.getInteractiveContainer();

                // build the root of the tree
                EmptyGroupShape r = buildRootShape(shapeContainer);

                // get the theme drawing (COLOR SCHEME)
                IndexedValue cache = new IndexedValue(this.slideId, this.document);
                Drawing drawing = null;

                // The color scheme comes from the part whose id is cache.index, which need not be
                // the part being built. If that part is missing, is of another type or has no
                // color scheme, drawing stays null.
                PartName name2 = new PartName("/", "MainMasterContainer", cache.index);
                if (this.recordStore.containsName(name2)) {
                    RecordList record2 = ((DocumentPart) this.recordStore.getPart(name2)).getDocument();
                    if (record2 instanceof MainMasterContainer) {
                        MainMasterContainer schemeContainer = (MainMasterContainer) record2;
                        if (schemeContainer.getColorScheme() != null) {
                            ColorSchemeAtom atom = schemeContainer.getColorScheme();

                            Drawing.ColorSchemeBuilder builder = new Drawing.ColorSchemeBuilder();
                            // Each of the eight atom colors is wrapped with ColorValue.argb and
                            // stored in its own theme slot before the builder is built.
                            builder.set(ColorScheme.ThemeColorSlot.Background1, ColorValue.argb(atom.getBackground()));
                            builder.set(ColorScheme.ThemeColorSlot.Text1, ColorValue.argb(atom.getText()));
                            builder.set(ColorScheme.ThemeColorSlot.Dark1, ColorValue.argb(atom.getShadow()));
                            builder.set(ColorScheme.ThemeColorSlot.Text2, ColorValue.argb(atom.getTitleText()));
                            builder.set(ColorScheme.ThemeColorSlot.Light1, ColorValue.argb(atom.getFill()));
                            builder.set(ColorScheme.ThemeColorSlot.Accent1, ColorValue.argb(atom.getLine()));
                            builder.set(ColorScheme.ThemeColorSlot.Hyperlink, ColorValue.argb(atom.getAccent()));
                            builder.set(ColorScheme.ThemeColorSlot.HyperlinkFollowed, ColorValue.argb(atom.getHyperlink()));

                            // The built drawing is kept in cache.source and also used directly for
                            // the MasterShape. It is built from cache.value.
                            cache.source = builder.build(cache.value);
                            drawing = cache.source;
                        }
                    }
                }
                // The MasterShape is made even when drawing is null, so a master without a
                // readable color scheme is still returned.
                this.master = new MasterShape(this.document, drawing, r);

                ShapeProperty background = null;
                // shapeContainer is dereferenced here without a null check. A background is built
                // only when both the holder and its fill exist; otherwise the master keeps
                // whatever background MasterShape starts with.
                if (shapeContainer.getBackgroundHolder() != null && shapeContainer.getBackgroundHolder().getBackgroundFill() != null) {
                    background = buildBackgroundProperty(shapeContainer.getBackgroundHolder().getBackgroundFill());
                }
                if (background != null) {
                    this.master.setBackground(background);
                }

                // build the property defaults
                PropertyListBuilder builder = new PropertyListBuilder(this.styleMap, this.stateMap);

                PlaceholderAtom title = container.getTitleAtom();
                PlaceholderAtom body = container.getBodyAtom();
                PlaceholderAtom footer = container.getFooterAtom();
                // A missing footer atom is replaced by the inherited defaultHandle. The footer
                // defaults below are then built from it, and the same fallback is passed to the
                // title and body calls.
                if (footer == null) {
                    footer = this.defaultHandle;
                }

                if (title != null) {
                    // Each build call gets a fixed index, namely 1 for title, 0 for body and 4 for
                    // footer. It also gets the atom being built and the same body, title and
                    // footer trio. A null title skips only the outline, and it is still passed as
                    // null to the other two calls.
                    DefaultProperties outline = builder.build(1, title, body, title, footer);
                    this.master.setOutline(outline);
                }
                if (body != null) {
                    DefaultProperties bounds = builder.build(0, body, body, title, footer);
                    this.master.setBounds(bounds);
                }
                // Because of the fallback above, the clip defaults are skipped only when both the
                // footer atom and defaultHandle are null.
                if (footer != null) {
                    DefaultProperties clip = builder.build(4, footer, body, title, footer);
                    this.master.setClip(clip);
                }

                return this.master;
            }
        }
        // null is returned when the master's own part is absent or is not a MainMasterContainer.
        // The master field is left unchanged in that case.
        return null;
    }

}
