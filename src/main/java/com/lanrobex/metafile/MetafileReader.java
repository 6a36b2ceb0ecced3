/*
 * Detects the metafile kind from the first four bytes, picks a matching record source and reads
 * the header in the constructor. renderBitmap then creates the bitmap and render target, hands the
 * target the header rectangle and dpi before setBitmap so that scaling can be computed, and calls
 * readRecords. readRecords adds records to the records list until the end marker, end of stream or
 * cancellation, then renders every stored record. recordsComplete stops later calls from reading
 * again, so a repeated renderBitmap redraws the stored records.
 */
package com.lanrobex.metafile;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.lanrobex.diagnostics.Logger;
import com.lanrobex.drawing.DrawOp;
import com.lanrobex.drawing.EndOfRecords;
import com.lanrobex.drawing.ImageInfo;
import com.lanrobex.drawing.RecordReader;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.c.emf.WmfRenderTarget;
import com.lanrobex.io.BitmapInfo;
import com.lanrobex.metafile.wmf.WmfRecordSource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads and renders Windows metafile (WMF or EMF) records.
 * 
 */
public final class MetafileReader {

    /**
     * Compared directly against the first four stream bytes.
     */
    private static final int PLACEABLE_MAGIC[] = { 0xD7, 0xCD, 0xC6, 0x9A };

    private static final int EMF_MAGIC[] = { 0x01, 0x0, 0x0, 0x0 };

    protected RecordReader recordSource;
    protected BitmapInfo renderOptions;
    protected RenderTarget renderTarget;

    /**
     * Records read from this metafile.
     */
    protected ArrayList<DrawOp> records = new ArrayList<DrawOp>();

    private ImageInfo imageInfo = null;

    private boolean isWmf;

    /**
     * Set only for WMF input that has no placeable header, and passed on to the WMF record source.
     */
    private boolean legacyHeader = false;

    /**
     * Once true, readRecords reads nothing more and only replays the stored records.
     */
    private boolean recordsComplete = false;

    /**
     * Construct a new {@link MetafileReader}.
     * 
     * @param input Stream with the metafile data.
     */
    public MetafileReader(final InputStream input) throws MetafileFormatException, IOException {
        // A null stream is rejected with an unchecked exception before any reading starts.
        if (input == null) {
            throw new IllegalArgumentException();
        }

        final BufferedInputStream buf = new BufferedInputStream(input, 8192);
        // read() returns -1 at end of stream, so input shorter than four bytes matches no
        // signature and ends in MetafileFormatException. These bytes are consumed from buf, so the
        // record source starts reading just after them.
        final long[] magic = { buf.read(), buf.read(), buf.read(), buf.read() };
        if (magic[0] == EMF_MAGIC[0] && magic[1] == EMF_MAGIC[1] && magic[2] == EMF_MAGIC[2]
                && magic[3] == EMF_MAGIC[3]) {
            // EMF file starting with its header record.
            isWmf = false;
        } else if (magic[0] == PLACEABLE_MAGIC[0] && magic[1] == PLACEABLE_MAGIC[1]
                && magic[2] == PLACEABLE_MAGIC[2] && magic[3] == PLACEABLE_MAGIC[3]) {
            // WMF file with a placeable header.
            isWmf = true;
        } else if (magic[0] == 0x01 && magic[1] == 0x00 && magic[2] == 0x09
                && magic[3] == 0x00) {
            // WMF file without a placeable header.
            isWmf = true;
            legacyHeader = true;
        } else {
            throw new MetafileFormatException("File not EMF or WMF!");
        }

        if (isWmf) {
            recordSource = new WmfRecordSource(buf);
            ((WmfRecordSource) recordSource).legacyHeader = legacyHeader;
        } else {
            recordSource = new com.lanrobex.c.emf.EmfRecordSource(buf);
        }

        // The header is read at construction time, so getBounds works before any rendering.
        imageInfo = recordSource.readHeader();

    }

    private Bitmap.Config getBitmapConfig() {
        // Without options, the format falls back to the same ARGB_4444 that BaseRenderOptions
        // reports.
        return renderOptions == null ? Bitmap.Config.ARGB_4444 : renderOptions.getConfig();
    }

    private void readRecords() throws IOException {
        try {
            int c = 0;
            DrawOp record = null;
            // When the records are already complete, the loop is skipped and the stored records
            // are rendered again.
            record = recordsComplete ? null : recordSource.readRecord();
            while (record != null) {
                records.add(record);
                // The end marker is added to the list before the loop stops, so it is rendered
                // along with the other records.
                if (record instanceof EndOfRecords) {
                    recordsComplete = true;
                    break;
                } else if (c % 30 == 0 && renderOptions != null && renderOptions.isCancelled()) {
                    // Cancellation is checked every 30 records.
                    break;
                }

                // c starts at 0, so cancellation is polled after the 1st, 31st, 61st record and so
                // on. A cancelled read still renders the records collected so far.
                c++;

                record = recordSource.readRecord();
                if (record == null) {
                    recordsComplete = true;
                    break;
                }
            }

            // Renders every record in the list, including those read by earlier calls, in file
            // order against the current render target.
            for (DrawOp rec : records) {
                long s = System.currentTimeMillis();
                rec.render(renderTarget);
                long e = System.currentTimeMillis();
            }
        } catch (IOException e1) {
            Logger.error(e1.getMessage());
        }

    }

    /**
     * Renders all the records in this metafile to a {@link Bitmap} of the
     * requested size.
     * 
     * @param width
     *            Desired bitmap width, or non-positive to use the default.
     * @param height
     *            Desired bitmap height, or non-positive to use the default.
     * @param options Options to specify scaling or cancellation.
     * 
     * @return The rendered bitmap.
     */
    public final Bitmap renderBitmap(final int width, final int height, final BitmapInfo options) {
        try {
            this.renderOptions = options;
            Bitmap bitmap;

            // If either requested size is non-positive, both sides come from the header bounds, so
            // a header with an empty rectangle makes createBitmap fail.
            if (width <= 0 || height <= 0) {
                Logger.debug(String.format("w: %1$d h: %2$d", getBounds().width(), getBounds().height()));
                bitmap = Bitmap.createBitmap(getBounds().width(), getBounds().height(), getBitmapConfig());
            } else {
                bitmap = Bitmap.createBitmap(width, height, getBitmapConfig());
            }

            long s = System.currentTimeMillis();

            if (isWmf) {
                renderTarget = new WmfRenderTarget(recordSource, options);
            } else {
                renderTarget = new WmfRenderTarget(recordSource, options);
            }

            // A header with no width switches the target to the reader's coordinate extremes by
            // way of setAntiAlias.
            if (imageInfo.getRect().width() <= 0) {
                renderTarget.setAntiAlias(true);
            }

            // drawRect has to come before setBitmap, because setBitmap divides the canvas size by
            // this rectangle.
            renderTarget.drawRect(imageInfo.getRect());
            // The header dpi is stored on the target through setStrokeJoin.
            renderTarget.setStrokeJoin(imageInfo.getDpi());

            renderTarget.setBitmap(bitmap);

            readRecords();

            long e = System.currentTimeMillis();

            return bitmap;
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read from stream", e);
        }
    }

    /**
     * @return The bounds of this metafile image.
     */
    public final Rect getBounds() {
        return imageInfo.getRect();
    }
}
