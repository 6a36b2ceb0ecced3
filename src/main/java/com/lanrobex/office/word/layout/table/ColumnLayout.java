/*
 * Presents one column segment of a table model as a layout fragment: its range is the model's
 * range, setStart is refused, and its height is the listener's scrollOffset plus spacing and
 * margin.
 */
package com.lanrobex.office.word.layout.table;

import android.graphics.Rect;

import com.lanrobex.office.word.fill.LayoutFragment;
import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.IntRange;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.word.layout.TableLayout;
import com.lanrobex.office.word.layout.TableRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ColumnLayout extends LayoutFragment {

    public TableLayout model;


    @Override
    public final int getStart() {
        return model.getStart();
    }

    @Override
    public final int getEnd() {
        return model.getEnd();
    }

    @Override
    public final void setStart(int start) {
        throw new UnsupportedOperationException();
    }


    /**
     * Gathers each row's rects into a reused list and moves them down by spacing plus the row's
     * columnOffset. It then appends and clears the list so the next row starts empty.
     */
    final void layoutWithExclusions(IntRange interval, List<Rect> out, ParagraphReader pr, ImageLoader il) {
        if (intersects(interval)) {
            List<Rect> tmp = new ArrayList<Rect>();
            for (TableRow row : Collections.unmodifiableList(model.rows)) {
                RowLayout rl = row.borders;
                rl.layoutWithExclusions(interval, tmp, pr, il);
                for (Rect r : tmp) {
                    r.offset(0, spacing + rl.columnOffset);
                }
                if (!tmp.isEmpty()) {
                    out.addAll(tmp);
                    tmp.clear();
                }
            }

        }

    }

    @Override
    public final boolean isFixedWidth() {
        return true;
    }

    @Override
    public final int getHeight() {
        return model.listener.scrollOffset + spacing + margin;
    }
}
