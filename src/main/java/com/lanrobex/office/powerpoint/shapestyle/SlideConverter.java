package com.lanrobex.office.powerpoint.shapestyle;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.model.SlideShape;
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
 * Builds the SlideShape for one slide from the "SlideContainer" part identified by slideId.
 */
public final class SlideConverter extends ShapeConverter {

    /**
     * The actual slide.
     */
    private SlideShape slide;

    /**
     * The colormap.
     */
    private SequenceKey colorMap;

    /**
     * The theme colors.
     */
    private SequenceKey themeColors;

    /**
     * Creates a new converter.
     *
     * @param slideId     the slide identifier.
     * @param colorMap   the colormap.
     * @param themeColors the theme colors.
     * @param document    the document properties.
     * @param colorMaps   the colormaps.
     * @param records     the registry holding the slide data (required).
     * @param slideKind   the kind of the slide.
     * @param shapeIndex  the shape index.
     */
    public SlideConverter(int slideId, SequenceKey colorMap, SequenceKey themeColors, PresentationContext document, Map<Integer, SequenceKey> colorMaps, PartRegistry records, PptValueMappers.SlideKind slideKind, int shapeIndex) {
        super(slideId, document, colorMaps, records, slideKind);
        this.colorMap = colorMap;
        this.themeColors = themeColors;
        // shapeIndex is inherited, not declared here.
        this.shapeIndex = shapeIndex;
    }

    /**
     * Load the slide.
     *
     * @return the slide shape.
     */
    public SlideShape build() {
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
                // Both the environment and shapeContainer are dereferenced below without null
                // checks, so the container must provide them.
                SlideAtom e = slideContainer.getSlideAtom();

                this.slide = new SlideShape(this.document, r, this.colorMap, this.themeColors, (byte) 0);

                ShapeProperty background = null;
                // The slide's own fill is used unless it follows the master background; in that
                // case no background is set. Either way a background holder and a fill must exist.
                if (!e.usesMasterBackground()) {
                    if (shapeContainer.getBackgroundHolder() != null && shapeContainer.getBackgroundHolder().getBackgroundFill() != null) {
                        background = buildBackgroundProperty(shapeContainer.getBackgroundHolder().getBackgroundFill());
                    }
                }
                // When no background is built, setBackground is not called at all.
                if (background != null) {
                    this.slide.setBackground(background);
                }

                // Visibility comes straight from the environment.
                this.slide.setVisible(e.isVisible());
                return this.slide;
            }
        }
        return null;
    }

}
