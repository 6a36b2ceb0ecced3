/*
 * Loads images embedded in a document on a background thread and caches them as drawables keyed by
 * position. The view side calls loadDrawable, which returns a cached drawable or the placeholder
 * and queues a LoadRequest. run takes requests oldest timestamp first, skips positions already
 * cached or failed more than five times, measures the image, picks a sample size, decodes it with
 * out-of-memory retries, stores it in the LRU cache and calls the callback. Drawables evicted from
 * the LRU stay reachable through a weak map until it drops them, and access to that map is guarded
 * by this object's monitor.
 */
package com.lanrobex.office.word.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.util.LruCache;

import com.lanrobex.diagnostics.Logger;
import com.lanrobex.metafile.BaseRenderOptions;
import com.lanrobex.metafile.MetafileReader;
import com.lanrobex.office.wio.docmodel.EmbeddedObject;
import com.lanrobex.office.wio.shapes.PresetShapes;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.word.resource.ResourceCenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.PriorityBlockingQueue;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

public final class ImageLoader extends Thread {
    /**
     * Ordered by LoadRequest timestamp; loadDrawable removes any request for the same position
     * before adding a new one, so a position is queued at most once.
     */
    private final BlockingQueue<LoadRequest> loadQueue;
    /**
     * Per-position count of decode failures; run skips a position once its count is above 5, and a
     * successful decode removes the entry.
     */
    private final ConcurrentMap<Integer, Integer> failureCounts;
    /**
     * LRU of decoded drawables whose budget and entry sizes are both in kilobytes.
     */
    private final LruCache<Integer, BitmapDrawable> memoryCache;
    /**
     * Keeps drawables evicted from memoryCache so getCached can still return them; weak keys let
     * entries go once the key is unreferenced, and an out-of-memory in run clears the whole map.
     */
    private final WeakHashMap<Integer, BitmapDrawable> recycledCache;
    private final float yDpi;
    private final Drawable placeholder;
    /**
     * Intrinsic size of the placeholder, which decodeBounds puts into an empty rect before trying
     * to read the real size.
     */
    private final Rect placeholderBounds;
	private final float densityDpi;
	private final Drawable loadingDrawable;
	private final Drawable errorDrawable;
	private final ImageCallback callback;

	public interface ImageCallback {
		void onImageLoaded();
	}

    /**
     * Reads display densities and drawables only; the thread is not started here, so the caller
     * must start it before queued requests are decoded.
     */
    public ImageLoader(@Nonnull Context context, @Nonnull ImageCallback callback) {
        super("Image Loader."); //$NON-NLS-1$
        setPriority(Thread.NORM_PRIORITY);
        yDpi = context.getResources().getDisplayMetrics().ydpi;
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		this.callback = callback;

        placeholder = ResourceCenter.getDrawable(context, 6);
        placeholderBounds = new Rect(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());
        
        // 将独特的绘图拿过来,用于指示图片正在加载
        loadingDrawable = ResourceCenter.getDrawable(context, 4);
        errorDrawable = ResourceCenter.getDrawable(context, 5);
        
        long maxMem = Debug.getNativeHeapSize();
        Logger.debug("MaxMemory : " + maxMem);
        // The budget is a quarter of the native heap in kilobytes: 67108864 bytes >> 10 gives
        // 65536 KB, and >> 2 gives 16384 KB.
        final int maxSize = (int) (maxMem >> 10 >> 2);
        memoryCache =  new BitmapCache(maxSize);
        recycledCache = new WeakHashMap<Integer, BitmapDrawable>();
        loadQueue = new PriorityBlockingQueue<LoadRequest>();

        failureCounts = new ConcurrentHashMap<Integer, Integer>();
    }

    /**
     * Equality and hash use only position while ordering uses only timestamp, so the queue's
     * contains and remove find an earlier request for the same position whatever its time.
     */
    @Immutable
    private static final class LoadRequest implements Comparable<LoadRequest> {

        final int position;
        final EmbeddedObject source;
        final Rect clipRect;
        final long timestamp;

        @Override
        public final int compareTo(LoadRequest other) {
            // A smaller timestamp sorts first, and PriorityBlockingQueue hands out its least
            // element, so a request stamped 100 is taken before one stamped 200.
            return timestamp == other.timestamp ? 0 : timestamp < other.timestamp ? -1 : 1;
        }

        LoadRequest(int position, EmbeddedObject source, Rect clipRect, long timestamp){
            this.position = position;
            this.source = source;
            this.clipRect = clipRect;
            this.timestamp = timestamp;

        }

        @Override
        public final int hashCode() {
            return position;
        }

        @Override
        public final boolean equals(Object obj) {
            return this == obj || obj instanceof LoadRequest && position == ((LoadRequest) obj).position;
        }
    }

    /**
     * Measures entries in kilobytes to match the constructor's budget and moves drawables evicted
     * for space into recycledCache.
     */
    private final class BitmapCache extends LruCache<Integer, BitmapDrawable> {
        public BitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected final void entryRemoved(boolean evicted, Integer key, BitmapDrawable oldValue, BitmapDrawable newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // Only entries evicted for space go to recycledCache; removals and replacements report
            // evicted as false and are dropped.
            if (evicted) {
                // entryRemoved runs outside LruCache's own lock, and the WeakHashMap has no
                // locking of its own, so this monitor guards it.
                synchronized(ImageLoader.this){
                    recycledCache.put(key, oldValue);
                }
            }
        }

        @Override
        protected final int sizeOf(Integer key, BitmapDrawable bmp) {
            Bitmap b = bmp.getBitmap();
            // A 1000x1000 ARGB_8888 bitmap has 4000 row bytes, so it counts as 4000 * 1000 / 1024
            // = 3906 KB.
            return b.getRowBytes() * b.getHeight() / 1024;
        }
    }
    
    /**
     * Tries the LRU first, then the recycled map; a hit in the recycled map is not moved back into
     * the LRU.
     */
    private synchronized BitmapDrawable getCached(int position) {
        BitmapDrawable entry = memoryCache.get(position);
        if ( entry == null ) {
            entry = recycledCache.get(position);
        }
        return entry;
    }

    public final synchronized void clearCache() {
        loadQueue.clear();
        // evictAll reports every entry as evicted, so each one first lands in recycledCache;
        // clearing that map next is what drops them.
        memoryCache.evictAll();
        recycledCache.clear();
        // Resetting the counts lets positions that failed before be tried again.
        failureCounts.clear();
    }

    /**
     * Adapts BitmapFactory.Options to the metafile renderer's options, passing it the screen's
     * vertical dpi.
     */
    private final class DecodeOptionsHolder extends BaseRenderOptions {
        BitmapFactory.Options options;
        DecodeOptionsHolder(BitmapFactory.Options options) {
            super(yDpi);
            this.options = options;
        }

        @Override
        public final boolean isCancelled() {
            // The metafile renderer stops when the decode options are cancelled.
            return options.mCancel;
        }
    }

    @Override
    public final void run() {
        // The loop ends only when take or checkInterrupted throws InterruptedException, which ends
        // the thread.
        try {
            while (true) {
                LoadRequest request = loadQueue.take();
                synchronized(this){
                    // A take has just freed space, so this wakes a loadDrawable caller that waited
                    // for queue capacity.
                    ImageLoader.this.notify();
                }
                final int position = request.position;
                synchronized(this) {
                    // A request can still be queued for a position whose decode finished
                    // meanwhile, so cached positions are skipped.
                    if (getCached(position) != null) {
                        continue;
                    }
                }
                Integer failureCount = failureCounts.get(position);
                if (failureCount != null && failureCount.intValue() > 5) {
                    continue;
                }
                checkInterrupted();
                final EmbeddedObject source = request.source;
                Rect bounds = request.clipRect;
                Rect measuredSize = new Rect();
                // When the image's own size cannot be read, the requested clip rect stands in for
                // it; with neither, there is nothing to size the bitmap by and the request is
                // dropped.
                if(!readBounds(source, measuredSize)){
                    if (bounds == null || bounds.isEmpty()) {
                        continue;
                    }
                    measuredSize = new Rect(bounds);
                }

                checkInterrupted();
                Bitmap bmp = null;
                try {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    int w = measuredSize.width();
                    int h = measuredSize.height();
                    int vw = bounds.width();
                	int vh = bounds.height();
                    opt.inSampleSize = 1;
                    // Downsamples only when the image is larger than the target on a side, taking
                    // the smaller rounded ratio: 4000x3000 into 1000x1000 gives s0 = round(3000 /
                    // 1000) = 3 and s1 = round(4000 / 1000) = 4, so 3.
                    if (w > vw || h > vh) {
                        int s0 = Math.round((float) h / (float) vh);
                        int s1 = Math.round((float) w / (float) vw);
                        opt.inSampleSize = (s0 < s1 ? s0 : s1);
                    }
                    checkInterrupted();
                    // On out-of-memory, the first retry drops every bitmap in recycledCache. Later
                    // retries increase the sample size instead. After 5 attempts bmp can still be
                    // null, and the request is then dropped without being counted.
                    for (int i = 0; i < 5; i++) {
                        try {
                            bmp = decodeBitmap(source, measuredSize, opt);
                            Thread.yield();
                            break;
                        } catch (OutOfMemoryError e) {
                            boolean flag = false;
                            synchronized (ImageLoader.this) {
                                if(!recycledCache.isEmpty()){
                                    // Not recycled: views and fill shaders may still draw
                                    // them. Dropping them lets the collector free the rest.
                                    recycledCache.clear();
                                    flag = true;
                                }
                            }
                            if (!flag) {
                                opt.inSampleSize++;
                            }
                            checkInterrupted();
                        }
                    }
                    
                } catch (IOException _ex) {
                    // putIfAbsent seeds 0 so the get below never returns null; a position failing
                    // six times reaches 6 and is then skipped by the check above.
                    failureCounts.putIfAbsent(position, Integer.valueOf(0));
                    failureCount = Integer.valueOf(failureCounts.get(position).intValue() + 1);
                    failureCounts.put(position, failureCount);
                }
                checkInterrupted();
                // Insert bitmap into cache
                if (bmp != null) {
                    // A success clears the position's failure history.
                    failureCounts.remove(Integer.valueOf(position));

                    // This put can evict older entries into recycledCache through
                    // BitmapCache.entryRemoved.
                    memoryCache.put(position, new BitmapDrawable(bmp));
                    if ( callback != null ) {
                    	// The callback runs on this loader thread.
                    	callback.onImageLoaded();
                    }
                }
                
            }
        } catch (InterruptedException _ex) {}
    }

    /**
     * Reads the interrupt flag without clearing it and throws, so run can stop between the steps
     * of a long decode.
     */
    private static void checkInterrupted() throws InterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
    }

    @Override
    public final void interrupt() {
        super.interrupt();
    }

    @Nonnull
	public final Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    /**
     * Returns a cached drawable, or the placeholder while a decode is queued. Calling again for
     * the same position replaces its queued request with one stamped now, which sorts behind
     * requests already waiting.
     */
    public final synchronized Drawable loadDrawable(int position, Rect measuredSize,  ParagraphReader paragraphReader) {
    	
        Drawable rval;
        BitmapDrawable cached = getCached(position);
        
        if (cached != null) {
            rval = cached;
        } else {
        	EmbeddedObject doc = paragraphReader.getDocParagraph(position);
            // Positions with no embedded object get the placeholder and queue nothing.
            if (doc != null) {
                // reschedule
                LoadRequest request = new LoadRequest(position, doc, new Rect(measuredSize), System.nanoTime());
                if ( loadQueue.contains(request) ) {
                	loadQueue.remove(request);
                }
            	try {
            		if ( loadQueue.remainingCapacity() <= 0 ) {
            			// wait releases this monitor while blocked; the loader thread's notify
            			// after each take wakes it.
            			this.wait();
            		}
					loadQueue.put(request);
				} catch (InterruptedException e) {
					// Restores the interrupt flag for the caller; the request is then not queued.
					Thread.currentThread().interrupt();
				}
            }
            rval = placeholder;
        }
        return rval;
    }

    public final boolean readBounds(EmbeddedObject image, Rect rect) {
    	return decodeBounds(image, rect, placeholderBounds);
    }

    /**
     * Fills rect with the image's pixel size and returns true. If the size cannot be read it
     * returns false and leaves rect as given, or as the placeholder bounds if it came in empty;
     * PICT and unnamed images always return false.
     */
    public static boolean decodeBounds(EmbeddedObject image, Rect rect, Rect placeholderBounds) {
        boolean flag = false;
        if (rect.isEmpty()) {
       		rect.set(placeholderBounds != null ? placeholderBounds : new Rect());
        }
        String imageName = image != null ? image.getName() : null;
        if (imageName != null && !imageName.equals("image/x-pict")) {
            InputStream is;
            try {
                is = image.openStream();
            } catch (IOException e) {
                return false;
            }
            if (is == null) {
                return false;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // EMF and WMF sizes come from the metafile's bounds; a failure leaves the sizes unset,
            // so the positive-size check below fails.
            if (imageName.equals("image/x-emf") || imageName.equals("image/x-wmf")) {
                try {
                    MetafileReader reader = new MetafileReader(is);
                    Rect bounds = reader.getBounds();
                    options.outWidth = bounds.width();
                    options.outHeight = bounds.height();
                } catch (Exception e) {
                    // JUST SKIP IT
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        // JUST SKIP IT
                    }
                }
            } else {
                // With inJustDecodeBounds only the header is read to fill outWidth and outHeight;
                // no bitmap is built.
                BitmapFactory.decodeStream(is, null, options);
            }
            int w = options.outWidth;
            int h = options.outHeight;
            if (w > 0 && h > 0) {
                rect.set(0, 0, w, h);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Decodes one image with the given options. For EMF, WMF and PICT the metafile's own bounds
     * win, the given bounds serve only when those are empty, and the size is divided by the sample
     * size, so 800x600 at sample 3 renders 266x200. Out-of-memory passes through unchanged for
     * run's retry loop; every other failure, a null result included, becomes an IOException.
     */
    private Bitmap decodeBitmap(EmbeddedObject image, Rect bounds, BitmapFactory.Options opt) throws IOException, OutOfMemoryError {
        try {
            Bitmap rval;
            String imgName = image.getName();
            InputStream is = image.openStream();
            if (imgName != null
                    && (imgName.equals("image/x-emf") || imgName.equals("image/x-wmf") || imgName.equals("image/x-pict"))) {
                MetafileReader reader = new MetafileReader(is);
                Rect _bounds = reader.getBounds();
                if (!_bounds.isEmpty()) {
                    bounds = _bounds;
                }
                if (bounds.isEmpty()) {
                    throw new IOException("no size information");
                }
                int w = bounds.width();
                int h = bounds.height();
                if (opt.inSampleSize > 1) {
                    w /= opt.inSampleSize;
                    h /= opt.inSampleSize;
                }
                rval = reader.renderBitmap(w, h, new DecodeOptionsHolder(opt));
            } else if (imgName.equals("image/dib")) {
                byte[] bitmapData = PresetShapes.readBmpWithHeader(is);
                rval = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, opt);
            } else {
                rval = BitmapFactory.decodeStream(is, null, opt);
            }
            if (rval == null) {
                throw new IOException("bitmap null");
            }
            return rval;
        } catch (OutOfMemoryError e) {
            throw e;
        } catch (Exception e) {
            IOException e2 = new IOException("unexpected exception");
            e2.initCause(e);
            throw e2;
        }
    }
    
    /**
     * Synchronous decode for callers on their own thread: returns a cached bitmap, or decodes and
     * caches it unless the position has 5 or more failures, then returns null. Any failed decode
     * sets the count to exactly 5, so later calls here return null at once, while run, which skips
     * only counts above 5, still tries it.
     */
    public final Bitmap loadBitmap(int position,EmbeddedObject object, Rect bounds, BitmapFactory.Options opt)
            throws IOException, OutOfMemoryError {
        
        Bitmap bitmap = null;
        BitmapDrawable bitmapDrawable = getCached(position);
        bitmap = (bitmapDrawable != null) ? bitmapDrawable.getBitmap() : null;
        
        Integer failures = failureCounts.get(position);
        if (bitmap == null && (failures == null || failures.intValue() < 5)) {
            try {
                bitmap = decodeBitmap(object, bounds, opt);
                if (bitmap != null) {
                    memoryCache.put(position, new BitmapDrawable(bitmap));
                }
            } finally {
                if (bitmap == null) {
                    failureCounts.put(position, Integer.valueOf(5));
                }
            }
        }
        return bitmap;
    }
    
    /**
     * Returns options holding just the image's size, without decoding pixels, or null for
     * unsupported types or a stream that cannot be opened. Raster and unknown types declare
     * inDensity 96; metafile sizes come from their bounds.
     */
    public static BitmapFactory.Options readOptions(EmbeddedObject doc) {
        String type = doc.getName();
        if (type == null) {
            type = "image/unknown";
        }
        type = type.toLowerCase();
        try {
            InputStream is = doc.openStream();
            BitmapFactory.Options opt;
            if (type.compareTo("image/jpeg") == 0 || type.compareTo("image/png") == 0 || type.compareTo("image/gif") == 0
                    || type.compareTo("image/bmp") == 0 || type.compareTo("image/x-ms-bmp") == 0
                    || type.compareTo("image/unknown") == 0) {
                opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                opt.inDensity = 96;
                BitmapFactory.decodeStream(is, null, opt);
                return opt;
            } else if (type.compareTo("image/dib") == 0) {
                opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                opt.inDensity = 96;
                byte[] bitmapData = PresetShapes.readBmpWithHeader(is);
                BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, opt);
                return opt;
            } else if (type.compareTo("image/x-emf") == 0 || type.compareTo("image/x-wmf") == 0
                    || type.compareTo("image/x-pict") == 0) {
                opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                MetafileReader reader = new MetafileReader(is);
                Rect _bounds = reader.getBounds();
                opt.outWidth = _bounds.right - _bounds.left;
                opt.outHeight = _bounds.bottom - _bounds.top;
                return opt;
            }
        } catch (IOException ignored) {
            // JUST SKIP IT
        }
        return null;
    }

    /**
     * Reads the X and Y density straight from a JFIF APP0 header. A JPEG without JFIF, or one that
     * fails to read or whose density is only an aspect ratio, gives 72; all other types give 96.
     */
    public static int[] getImageDpi(EmbeddedObject doc) {
        String type = doc.getName();
        if (type == null) {
            type = "image/unknown";
        }
        type = type.toLowerCase();
        if (type.compareTo("image/jpeg") == 0) {
            try {
                InputStream is = doc.openStream();
                //JPEG
                is.skip(6);
                if (is.read() == 0x4a && is.read() == 0x46 && is.read() == 0x49 && is.read() == 0x46) { // 'JFIF'
                    // skip terminator and version
                    is.skip(3);
                    int units = is.read();
                    // The densities are big-endian 16-bit values; with units 0 they are only an
                    // aspect ratio, not dots per inch.
                    int xDensity = is.read() << 8;
                    xDensity |= is.read();
                    int yDensity = is.read() << 8;
                    yDensity |= is.read();
                    is.close();
                    // A zero density throws IllegalStateException, which the catch below turns
                    // into 72.
                    com.google.common.base.Preconditions.checkState(xDensity > 0);
                    com.google.common.base.Preconditions.checkState(yDensity > 0);
                    if (units == 0) {
                        return new int[] { 72, 72 };
                    }
                    return new int[] { xDensity, yDensity };
                }
                is.close();
                return new int[] { 72, 72 };
            } catch (Exception ignored) {
                return new int[] { 72, 72 };
            }
        }
        return new int[] { 96, 96 };
    }
}
