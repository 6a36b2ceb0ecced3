/*
 * Decodes a clip-region record and applies it to a render target's canvas. read stores a combine
 * mode and, when the record declares a payload, the region's rectangles and bounds; render turns
 * those into one path and clips the canvas with it. If no region or no bounds were read, render
 * does nothing.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.objects.RegionData;
import com.lanrobex.metafile.emf.records.base.ClipRegionBase;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class SelectClipRegionRecord extends ClipRegionBase {
    /**
     * Null when the record carried no region payload.
     */
    private RegionData regionData;

    public SelectClipRegionRecord() {
        // Record type 75, with UNION as the mode until read replaces it.
        super(75, Region.Op.UNION);
    }

    @Override
    public final void render(RenderTarget render) {
        if (this.regionData == null) {
            return;
        }

        if (this.regionData.bounds == null) {
            return;
        }

        Path path = new Path();
        // With WINDING fill, the overlapping rectangles, the bounds included, merge into one
        // filled area instead of cancelling out.
        path.setFillType(Path.FillType.WINDING);
        Rect[] rects = this.regionData.rects;
        int count = rects.length;
        int index;
        for (index = 0; index < count; ++index) {
            Rect rect = rects[index];
            if (rect != null) {
                path.addRect(rect.left, rect.top, rect.right, rect.bottom, Path.Direction.CW);
            }
        }

        path.addRect(this.regionData.bounds.left, this.regionData.bounds.top, this.regionData.bounds.right, this.regionData.bounds.bottom, Path.Direction.CW);
        // The canvas state is saved before clipping, so a later restore can undo this clip.
        render.save();
        // Only DIFFERENCE is kept; every other mode, UNION included, clips by intersection.
        render.getCanvas().clipPath(path, this.mode == Region.Op.DIFFERENCE ? Region.Op.DIFFERENCE : Region.Op.INTERSECT);
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
        int dataSize = reader.readOffset();
        this.mode = toRegionOp(reader.readOffset());
        // The region is parsed only when the declared size exceeds 8; a size of 8 leaves
        // regionData null, so render then skips.
        this.regionData = dataSize > 8 ? new RegionData(reader) : null;
    }

    @Override
    public final String toString() {
        String result;
        if (this.regionData == null) {
            result = super.toString();
        } else {
            StringBuilder builder = new StringBuilder(super.toString());
            Rect[] rects;
            if (this.regionData != null && this.regionData.bounds != null) {
                builder.append(" bounds: ");
                builder.append(this.regionData.bounds.toShortString());
                builder.append(" rects: ");
            }

            if(this.regionData.rects != null) {
                rects = this.regionData.rects;
                int count = rects.length;
                int index;
                // Each rectangle is appended as " r: " plus its short form and a semicolon.
                for(index = 0; index < count; ++index) {
                    Rect rect = rects[index];
                    builder.append(" r: ");
                    builder.append(rect.toShortString());
                    builder.append(";");
                }
            }

            result = super.toString() + builder.toString();
        }

        return result;
    }
}
