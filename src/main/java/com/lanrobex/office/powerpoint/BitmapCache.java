/*
 * Produces bitmaps for slide pictures at a requested pixel size and keeps them in LRU caches whose
 * budgets are counted in kilobytes. loadBitmap keys a lookup on the sequence key and target size
 * and returns a cached bitmap when present. Otherwise it renders a WMF or EMF file through
 * MetafileReader, or decodes a raster file with a sample size and scales it, then stores the
 * result. Only FileImage sources are decoded. The static helpers readDpi and getBitmapOptions read
 * header data without decoding pixels and may block on file I/O.
 */
package com.lanrobex.office.powerpoint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Debug;
import android.util.LruCache;

import com.google.common.base.Preconditions;
import com.lanrobex.diagnostics.Logger;
import com.lanrobex.metafile.CancellableRenderOptions;
import com.lanrobex.metafile.MetafileReader;
import com.lanrobex.office.image.BitmapSource;
import com.lanrobex.office.powerpoint.drawing.PictureData;
import com.lanrobex.office.powerpoint.drawing.model.FileImage;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.annotation.CheckForNull;

public final class BitmapCache {

    /**
     * Key of the decode cache: the source format and a size.
     */
    public static final class DecodeKey {

        /**
         * Holds the enum ordinal rather than the enum, so equals and hashCode compare plain ints.
         */
        private int format;
        private int width;
        private int height;

        public DecodeKey(BitmapSource format, int width, int height) {
            this.format = format.ordinal();
            this.width = width;
            this.height = height;
        }

        @Override
        public final int hashCode() {
            // Mixes the three fields with multiplier 31, so keys that are equal hash alike; for
            // height 3, width 2 and format ordinal 0 it gives 31+3=34, 34*31+2=1056, then
            // 1056*31+0=32736.
            final int prime = 31;
            int result = 1;
            result = prime * result + height;
            result = prime * result + width;
            result = prime * result + format;
            return result;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            DecodeKey other = (DecodeKey) obj;
            if (height != other.height) {
                return false;
            }
            if (width != other.width) {
                return false;
            }
            if (format != other.format) {
                return false;
            }
            return true;
        }
    }

    /**
     * The raw LruCache type means get returns Object, so callers cast the result to Bitmap.
     */
    public static final class BitmapLruCache<K> extends LruCache {
        @Override
        protected final int sizeOf(Object key, Object value) {
            Bitmap bitmap = (Bitmap) value;
            // Entry cost is the bitmap's byte size in whole kilobytes, so maxSize is a kilobyte
            // budget; 800 row bytes times 200 rows is 160000 bytes, counted as 156, and a bitmap
            // under 1024 bytes counts as 0.
            return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
        }

        public BitmapLruCache(int maxSize) {
            super(maxSize);
        }
    }

    /**
     * Key of a bitmap generated for a source at a given size.
     */
    private static final class BitmapKey {
        SequenceKey source;
        /**
         * Sizes are compared through Float.floatToIntBits in both hashCode and equals; loadBitmap
         * stores int sizes widened to float.
         */
        float width;
        float height;

        BitmapKey() {

        }

        @Override
        public final int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + Float.floatToIntBits(height);
            result = prime * result
                    + ((source == null) ? 0 : source.hashCode());
            result = prime * result + Float.floatToIntBits(width);
            return result;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            BitmapKey other = (BitmapKey) obj;
            if (Float.floatToIntBits(height) != Float
                    .floatToIntBits(other.height)) {
                return false;
            }
            if (source == null) {
                if (other.source != null) {
                    return false;
                }
            } else if (!source.equals(other.source)) {
                return false;
            }
            if (Float.floatToIntBits(width) != Float.floatToIntBits(other.width)) {
                return false;
            }
            return true;
        }
    }

	/**
	 * A budget of 20 * 1024 kilobytes, that is 20 MB, because sizeOf counts kilobytes.
	 */
	public BitmapLruCache<DecodeKey> decodeCache = new BitmapLruCache<DecodeKey>(20 * 1024);

	// Sized in kilobytes to a quarter of the native heap.
	public BitmapLruCache<BitmapKey> bitmapCache;

	public BitmapCache() {
		// For a 64 MB native heap, 67108864 >> 10 is 65536 KB and >> 2 leaves 16384 KB.
		int maxCacheSizeKb = (int) (Debug.getNativeHeapSize() >> 10 >> 2);
		bitmapCache = new BitmapLruCache<BitmapKey>(maxCacheSizeKb);
	}

    /**
     * Returns the bitmap of the source at the specified width and height,
     * from the cache or decoded now, or null if none could be made.
     */
    @CheckForNull
    public final Bitmap loadBitmap(Metrics metrics, PictureData source,
                                   SequenceKey batchID, int width, int height) {
        Bitmap bmp = null;

        // A zero or negative size skips the cache entirely and returns null.
        if ((width > 0) && (height > 0)) {
            /*
            Check cache or load now
             */
            BitmapKey key = new BitmapKey();
            // The key uses batchID rather than the PictureData, so any source passed with the same
            // batchID and size gets the same cached bitmap.
            key.source = batchID;
            key.width = width;
            key.height = height;

            bmp = (Bitmap) bitmapCache.get(key);

            if ((bmp == null) && (width > 0) && (height > 0)) {
                try {
                    // A format outside the listed cases leaves bmp null and caches nothing.
                    switch (source.getFormat()) {
                        case WMF:
                        case EMF:
                            // Metafiles are rendered straight at the target size, so unlike raster
                            // files they are not rescaled; a non-FileImage source or a failed
                            // render leaves bmp null.
                            if (FileImage.class.isInstance(source)) {
                                FileImage p = (FileImage) source;

                                bmp = decodeFile(metrics, p.getFile()
                                        .getAbsolutePath(), width, height);

                                if (bmp != null) {
                                    bitmapCache.put(key, bmp);
                                }
                            }
                            break;
                        case JPG:
                        case PNG:
                        case BMP:
                        case GIF:
                        case UNKNOW:

                            bmp = null;

                            if (FileImage.class.isInstance(source)) {
                                FileImage p = (FileImage) source;

                                String fileName = p.getFile().getAbsolutePath();

                                // A bounds-only decode reads the file's dimensions without
                                // allocating pixels; an unreadable file yields non-positive
                                // dimensions and bmp stays null.
                                BitmapFactory.Options bounds = new BitmapFactory.Options();
                                bounds.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(fileName, bounds);

                                if ((bounds.outHeight <= 0)
                                        || (bounds.outWidth <= 0)) {
                                    bmp = null;
                                } else {
                                    bounds.inJustDecodeBounds = false;
                                    // Raises the sample size while the image divided by it still
                                    // exceeds the target in both dimensions, then steps back one.
                                    // For 1000x800 to 300x200, 2 gives 500x400 and 3 gives
                                    // 333x266, both larger, while 4 gives 250 wide, so the loop
                                    // stops at 4 and 3 is used. If 2 already fails, the size ends
                                    // at 1, a full-size decode.
                                    bounds.inSampleSize = 2;

                                    while (true) {
                                        if ((bounds.outWidth
                                                / bounds.inSampleSize) > width) {
                                            if ((bounds.outHeight
                                                    / bounds.inSampleSize) > height) {
                                                bounds.inSampleSize += 1;
                                            } else {
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }

                                    bounds.inSampleSize -= 1;

                                    bmp = BitmapFactory.decodeFile(fileName,
                                            bounds);
                                }
                            }

                            if (bmp != null) {
                                // Stretches to exactly width by height without filtering, so the
                                // aspect ratio is not kept; only this scaled copy is cached.
                                bmp = Bitmap
                                        .createScaledBitmap(bmp, width, height,
                                                false);
                                bitmapCache.put(key, bmp);
                            }
                            break;
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }

        return bmp;
    }

    /**
     * Get the saved / best DPI for an image: the JFIF density of a JPEG,
     * 72 for a JPEG without it, otherwise 96 (i.e. this method never returns null).
     * <p>
     * THE METHOD MIGHT BLOCK THE THREAD
     *
     * @param source the image.
     * @return the DPI described as [0]=x and [1]=y.
     */
    public static int[] readDpi(PictureData source) {
        switch (source.getFormat()) {
            case JPG:
                try {
                    InputStream in = source.openStream();

                    // The six skipped bytes are the start-of-image marker and the first segment's
                    // marker and length, so the identifier is found only when that segment comes
                    // first; && stops reading at the first mismatch.
                    in.skip(4 + 2);
                    boolean isJFIF = (in.read() == 'J') && (in.read() == 'F')
                            && (in.read() == 'I') && (in.read() == 'F');
                    if (isJFIF) {
                        // Skips the terminator and the version to reach the unit byte, followed by
                        // the big-endian X and Y density.
                        in.skip(3);
                        int unit = in.read();
                        int x = (in.read() << 8) | in.read();
                        int y = (in.read() << 8) | in.read();

                        in.close();

                        // A zero or negative density, as when the stream ends early and read
                        // returns -1 giving (-1 << 8) | -1 = -1, throws here and is caught below.
                        Preconditions.checkState(x > 0);
                        Preconditions.checkState(y > 0);

                        // A unit of zero means the densities are only an aspect ratio, not DPI.
                        if (unit == 0) {
                            return new int[]{72,
                                    72};
                        }

                        return new int[]{x,
                                y};
                    }

                    in.close();
                } catch (Exception e) {
                    // Every exception leaves the switch for the final return, so an unreadable
                    // JPEG, or one failing the density checks, gets 96 rather than 72.
                    break;
                }

                // Reached when the identifier is not JFIF.
                return new int[]{72,
                        72};
            default:
                break;
        }

        return new int[]{96, 96};
    }

    /**
     * Get the size (in pixels of the image) or null if no image-size could be
     * determined.
     * <p>
     * THE METHOD MIGHT BLOCK THE THREAD
     */
    @CheckForNull
    public static BitmapFactory.Options getBitmapOptions(PictureData source) {

        BitmapFactory.Options result = null;

        switch (source.getFormat()) {
            case WMF:
            case EMF:
                MetafileReader reader;
                try {
                    // The size is taken from the metafile's bounds rectangle, so left 10 and right
                    // 410 give a width of 400; an IOException leaves the result null.
                    reader = new MetafileReader(source.openStream());

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;

                    Rect bounds = reader.getBounds();
                    options.outWidth = (bounds.right - bounds.left);
                    options.outHeight = bounds.bottom - bounds.top;

                    result = options;

                } catch (IOException e) {
                }
                break;
            default:
                // Any other format is cast to FileImage, so a different PictureData type throws
                // ClassCastException instead of returning null.
                FileImage p = (FileImage) source;

                String stream = p.getFile().getAbsolutePath();

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                options.inDensity = 96;

                // Only the header is read, and the options are returned even when decoding fails,
                // so callers must check outWidth and outHeight, not just null.
                BitmapFactory.decodeFile(stream, options);

                result = options;

                break;
        }

        return result;
    }

    // Renders a metafile into a bitmap of the suggested size.
    private static Bitmap decodeFile(Metrics metrics, String file,
                                     int suggestedWidth, int suggestedHeight) {

        Bitmap bmp = null;
        try {

            // Renders with default options and the metrics' vertical DPI; any exception is logged
            // and null returned, while an OutOfMemoryError is not an Exception and reaches
            // loadBitmap's catch.
            InputStream in = new FileInputStream(new File(file));
            BitmapFactory.Options options = new BitmapFactory.Options();
            MetafileReader mfr = new MetafileReader(in);
            bmp = mfr.renderBitmap(suggestedWidth, suggestedHeight,
                    new CancellableRenderOptions(options, metrics.getYdpi()));
        } catch (Exception e) {
            Logger.errorNullable(null, e);
        }
        return bmp;
    }

}
