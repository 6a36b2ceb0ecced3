package com.lanrobex.office.powerpoint.shapestyle;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.model.LayoutShape;
import com.lanrobex.office.powerpoint.tablecontainer.EmptyGroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeProperty;
import com.lanrobex.office.powerpoint.extract.DocumentPart;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.document.SlideAtom;
import com.lanrobex.office.powerpoint.document.InteractiveContainer;
import com.lanrobex.office.powerpoint.document.SlideContainer;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;

import java.util.Map;

/**
 * Builds the LayoutShape for a notes page from the "SlideContainer" part identified by slideId.
 */
public final class NotesConverter extends ShapeConverter {

    /**
     * The created slide.
     */
    private LayoutShape notes;

    /**
     * The color map.
     */
    private SequenceKey colorMap;

    /**
     * @param slideId   the slide identifier.
     * @param colorMap the color map.
     * @param document  the document properties.
     * @param colorMaps the color maps.
     * @param records   the registry holding the slide data (required).
     * @param slideKind the kind of the slide.
     */
    public NotesConverter(int slideId, SequenceKey colorMap, PresentationContext document, Map<Integer, SequenceKey> colorMaps, PartRegistry records, PptValueMappers.SlideKind slideKind) {
        super(slideId, document, colorMaps, records, slideKind);
        this.colorMap = colorMap;
    }

    /**
     * Load the shape tree from the container.
     *
     * @return the slide, or <code>null</code> if it is not found.
     */
    public LayoutShape build() {
        // load the required containers
        loadContainers();

        // Returns null when the part is missing or does not hold a SlideContainer.
        PartName name = new PartName("/", "SlideContainer", this.slideId);
        if (this.recordStore.containsName(name)) {
            RecordList record = ((DocumentPart) this.recordStore.getPart(name)).getDocument();
            if (record instanceof SlideContainer) {
                SlideContainer slideContainer = (SlideContainer) record;

                InteractiveContainer shapeContainer = slideContainer.getInteractiveInfo();

                // build the root of the tree
                EmptyGroupShape r = buildRootShape(shapeContainer);
                // The environment must be non-null, because both the layout and the visibility are
                // read from it.
                SlideAtom e = slideContainer.getSlideAtom();

                this.notes = new LayoutShape(this.document, r, this.colorMap);
                // The layout type is mapped before the background is applied.
                this.notes.setLayout(PptValueMappers.toSlideLayoutType(e.getLayoutType()));

                ShapeProperty background = null;
                // The own fill is taken only when the page does not follow the master background,
                // and only if a holder and fill exist.
                if (!e.usesMasterBackground()) {
                    if (shapeContainer.getBackgroundHolder() != null && shapeContainer.getBackgroundHolder().getBackgroundFill() != null) {
                        background = buildBackgroundProperty(shapeContainer.getBackgroundHolder().getBackgroundFill());
                    }
                }
                // With no fill found, setBackground is not called and the notes page keeps its
                // default.
                if (background != null) {
                    this.notes.setBackground(background);
                }

                // Visibility comes directly from the environment.
                this.notes.setVisible(e.isVisible());
                return this.notes;
            }
        }
        return null;
    }

}
