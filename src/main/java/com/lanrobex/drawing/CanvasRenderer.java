/*
 * Draws metafile records onto an Android Canvas backed by a bitmap, and keeps the graphics state
 * that records set through the RenderTarget setters: paints, raster op, clip path, transform, text
 * settings, and window and viewport values. The caller must pass the header bounds with drawRect
 * before calling setBitmap. setBitmap creates the canvas, builds the window-to-device matrix
 * through restore() and creates the default paints, and only then can drawing calls run. Fill and
 * stroke calls draw through applyRasterOp and drawWithRasterOp, or append their path to the clip
 * path while clip collection is on. flush pushes a snapshot of the state onto stateStack and reset
 * pops it.
 */
package com.lanrobex.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextPaint;
import android.util.SparseArray;

import com.lanrobex.diagnostics.Logger;
import com.lanrobex.c.emf.enums.MapMode;
import com.lanrobex.c.emf.enums.RasterOp;
import com.lanrobex.metafile.dib.DibRenderer;
import com.lanrobex.metafile.emf.objects.LogBrush;
import com.lanrobex.metafile.emf.objects.text.Glyph;
import com.lanrobex.metafile.emf.records.RecordFlags;
import com.lanrobex.io.BitmapInfo;
import com.lanrobex.io.DataReader;
import com.lanrobex.io.StreamReader;

import java.util.Stack;

/**
 * Base class that can render on an Android Canvas.
 */
public class CanvasRenderer<R extends DrawOp> implements RenderTarget {
    /**
     * Null until setBitmap runs, so every drawing, clip and matrix method needs setBitmap first.
     */
    public Canvas canvas;
    private Bitmap bitmap;
    private Paint strokePaint;
    private Paint fillPaint;
    protected TextPaint textPaint;
    private Path clipPath;
    private Path currentPath;
    private Path.FillType fillType;
    private Matrix transform;
    /**
     * Written only by setFlags and not read anywhere in this class.
     */
    private int stateFlags;
    /**
     * Holds whatever setColor stores and is returned by getColor; it starts at 1.
     */
    private int backgroundMode = 1;
    private int textColor;
    private int polyFillMode;
    private int mapMode;
    private int textAlign;
    /**
     * The canvas matrix captured right after setBitmap creates the canvas; every restore() starts
     * from a copy of it, so matrices never build up across calls.
     */
    private Matrix baseMatrix;
    /**
     * Header rectangle given through drawRect; setBitmap and restore divide by its width and
     * height, so it must be set and non-empty before either runs.
     */
    private Rect bounds;
    private float textRotation;
    private float textAngle;

    /**
     * Object table keyed by record index; addObject reuses the lowest missing or null key.
     */
    protected SparseArray<RenderableRecord> objects = new SparseArray<RenderableRecord>();

    /**
     * flush pushes a snapshot here and reset pops the most recent one, in last-in, first-out
     * order.
     */
    Stack<ClipState> stateStack = new Stack<ClipState>();

    /**
     * Set by setAntiAlias whatever its argument is; once true, restore takes translation and size
     * from the reader's minimum and maximum coordinates instead of the header rectangle.
     */
    private boolean hasViewport = false;
    /**
     * When true, fills and strokes of any path other than clipPath are appended to clipPath
     * instead of being drawn.
     */
    private boolean clipping = false;

    private MapMode mapModeValue = MapMode.MM_TEXT;

    /**
     * True after drawBitmap and false after setPaint; while true, drawPathFilled tiles
     * patternBitmap instead of using fillPaint.
     */
    private boolean patternMode = false;
    private Bitmap patternBitmap = null;

    /**
     * Device pixels per logical unit, recomputed by setBitmap and by every restore() as canvas
     * size divided by the chosen bounds size.
     */
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    /**
     * The window origin and extent come from lineTo and clipOutRect, and the viewport origin and
     * extent from moveTo and intersectRect; restore reads all four.
     */
    private Point windowOrigin = null;
    private Point viewportOrigin = null;
    private Rect windowExtent = null;
    private Rect viewportExtent = null;
    /**
     * Scratch buffer reused by addPathClosed to read the canvas scale without allocating on each
     * stroke.
     */
    private float matrixValues[] = new float[9];
    private RasterOp rasterOp = RasterOp.R2_COPYPEN;
    private LogBrush brush;

    /**
     * readBounds casts this to StreamReader, so when hasViewport gets set the source must be that
     * type.
     */
    private DataReader source = null;
    private BitmapInfo renderContext;

    /**
     * Constructor.
     * 
     * @param source 
     *   The source reader that can be used to read records.
     * @param renderContext
     *   Options for the rendered bitmap.
     */
    public CanvasRenderer(DataReader source, BitmapInfo renderContext) {
        // Only stores the inputs; the canvas, paints and matrix are created later in setBitmap.
        this.source = source;
        this.renderContext = renderContext;
    }
    
    @Override
    public final BitmapInfo getBitmapInfo() {
        return renderContext;
    }

    /**
     * Copies the reader's coordinate extremes into target, truncating to int. A zero width or
     * height is widened by 10 units so that the scale division in restore never divides by zero;
     * for example, minX = maxX = 5 gives left 5 and right 15.
     */
    private void readBounds(Rect target) {
        target.left = (int) ((StreamReader) source).minX;
        target.top = (int) ((StreamReader) source).minY;
        target.right = (int) ((StreamReader) source).maxX;
        target.bottom = (int) ((StreamReader) source).maxY;

        if (target.left == target.right) {
            target.right += 10;
        }
        if (target.top == target.bottom) {
            target.bottom += 10;
        }
    }

    private void applyRasterOp(Paint paint) {
        // R2_BLACK falls into default, so it sets SRC_OVER and then opaque black, while any op
        // without its own case only forces the colour to black. R2_NOP takes the stroke colour,
        // and R2_COPYPEN keeps the paint's own colour.
        switch (rasterOp) {
        case R2_BLACK:
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            // falls through
        default:
            paint.setColor(0xFF000000);
            break;
        case R2_NOTCOPYPEN:
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            break;
        case R2_XORPEN:
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            break;
        case R2_NOP:
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokePaint.getColor());
            break;
        case R2_COPYPEN:
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(paint.getColor());
            break;
        case R2_WHITE:
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(0xFFFFFFFF);
            break;
        }
    }

    /**
     * The path that is itself the clip path is excluded, so drawing clipPath never appends it to
     * itself.
     */
    private boolean shouldFillToClip(Path path) {
        return clipping && clipPath != null && clipPath != path;
    }

    @Override
    public final void drawPath(Path path) {
        // Appends to the collected clip; callers reach here only when shouldFillToClip has already
        // confirmed that clipPath is non-null.
        clipPath.addPath(path);
    }

    @Override
    public final void clipRect(Rect rect) {
        // The test maps the rectangle into device space with the current matrix. On a 100x100
        // canvas, a rectangle that maps to (150,150)-(200,200) misses the canvas and leaves the
        // clip unchanged, while one that overlaps replaces the clip fully.
        Matrix matrix = canvas.getMatrix();

        // Only clip if viewport actually still is on the canvas!
        RectF test = new RectF(rect);
        matrix.mapRect(test);

        if (RectF.intersects(test, new RectF(0, 0, canvas.getWidth(), canvas.getHeight()))) {
            canvas.clipRect(rect, Region.Op.REPLACE);
        }
    }

    @Override
    public void drawGlyph(Glyph glyph, int options, float x, float y) {
        // Draws at the glyph's own origin with no size scaling; the x, y and options arguments are
        // not used.
        drawTextScaled(glyph, 1.0f);
    }

    /**
     * Draws the text of the given glyph at its origin.
     * 
     * @param glyph Text and origin.
     * @param glyphWidth
     *            Factor applied to the text size while drawing.
     */
    public final void drawTextScaled(Glyph glyph, float glyphWidth) {
        // Vertical placement depends on the alignment: baseline alignment uses origin y as it is,
        // bottom alignment raises it by the font's bottom metric, and otherwise (top) it is
        // lowered by the text size so that the text hangs below the origin.
        int fx = glyph.origin.x;
        int fy;

        // The centre test needs every TA_CENTER bit to be set, while the right test needs any
        // TA_RIGHT bit, so centre has to be checked first to win when the bits overlap.
        if ((textAlign & RecordFlags.TextAlignFlags.TA_CENTER.getValue()) == RecordFlags.TextAlignFlags.TA_CENTER.getValue()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
        } else if ((textAlign & RecordFlags.TextAlignFlags.TA_RIGHT.getValue()) != 0) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            textPaint.setTextAlign(Paint.Align.LEFT);
        }

        if ((textAlign & RecordFlags.TextAlignFlags.TA_BASELINE.getValue()) == RecordFlags.TextAlignFlags.TA_BASELINE.getValue()) {
            fy = glyph.origin.y;
        } else if ((textAlign & RecordFlags.TextAlignFlags.TA_BOTTOM.getValue()) != 0) {
            fy = (int) (glyph.origin.y - textPaint.getFontMetrics().bottom);
        } else {
            fy = (int) (glyph.origin.y + textPaint.getTextSize());
        }

        // The matrix is saved before rotating and put back at the end, so the rotation applies to
        // this glyph only. Both angles turn the canvas clockwise by 360 minus the angle around the
        // glyph origin.
        Matrix matrix = canvas.getMatrix();
        if (textRotation % 360 != 0) {
            canvas.rotate(360 - textRotation, glyph.origin.x, glyph.origin.y);
        }
        if (textAngle % 360 != 0) {
            canvas.rotate(360 - textAngle, glyph.origin.x, glyph.origin.y);
        }

        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);

        Rect test = new Rect();
        textPaint.getTextBounds(glyph.getText(), 0, glyph.getText().length(), test);

        float[] testf = new float[1];
        String gtext = glyph.getText();
        if (gtext.length() > 0) {
            textPaint.getTextWidths(""+gtext.charAt(gtext.length() - 1), testf);
        }
        float textSize = textPaint.getTextSize();

        // The scaled size is used only while drawing and is set back to textSize afterwards, so
        // the shared text paint keeps its original size.
        if (glyphWidth != 1.0f) {
            textPaint.setTextSize(textSize * glyphWidth);
        }

        if (glyph.advanceCount > 0) {
            // Character-wise text-widths
            float[] dxStr = new float[glyph.getText().length() * 2];
            dxStr[0] = fx;
            dxStr[1] = fy;
            for (int i = 2; i < dxStr.length; i += 2) {
                dxStr[i] = dxStr[i - 2] + glyph.advances[(i / 2) - 1];
                dxStr[i + 1] = fy;
            }
            canvas.drawPosText(glyph.getText(), dxStr, textPaint);
        } else {
            canvas.drawText(glyph.getText(), fx, fy, textPaint);
        }

        textPaint.setTextSize(textSize);
        canvas.setMatrix(matrix);
    }

    /**
     * Fills the given path by using the current brush.
     */
    @Override
    public final void addPath(Path path) {
        // Unlike a direct drawPathFilled(path, true) call, this one is diverted into the clip path
        // while clip collection is on.
        drawPathFilled(path, false);
    }

    /**
     * Fills the current path or the specified path by using the current brush.
     * 
     * @param path
     *            the path to be drawn
     * @param geometric
     *            If true, the path is drawn even while a clip path is being collected.
     */
    @Override
    public final void drawPathFilled(Path path, boolean geometric) {
        // A null path is logged and skipped rather than thrown.
        if (path == null) {
            Logger.warn("fill: path is null!");
            return;
        }
        if (shouldFillToClip(path) && !geometric) {
            drawPath(path);
            return;
        }
        // In pattern mode nothing is drawn if no pattern bitmap is set. The pattern is tiled from
        // the top-left corner of a bitmap the size of the path's device-space bounds, then drawn
        // with an identity matrix into those bounds rounded outward, clipped to the path.
        if (patternMode) {
            if (patternBitmap != null) {
                canvas.save();
                try {
                    canvas.clipPath(path);
                    Matrix p = canvas.getMatrix();

                    RectF bounds = new RectF();
                    path.computeBounds(bounds, true);
                    p.mapRect(bounds);

                    // Truncating the bounds to int sets the size of the tile bitmap, while the
                    // destination rectangle is rounded outward, so the bitmap may be stretched by
                    // up to a pixel.
                    Bitmap finB = Bitmap.createBitmap((int) bounds.width(), (int) bounds.height(),
                        renderContext.getConfig());
                    try {
                        Canvas fincanvas = new Canvas(finB);

                        Rect rect = new Rect();

                        for (int i = 0; i < finB.getWidth(); i += patternBitmap.getWidth()) {
                            for (int j = 0; j < finB.getHeight(); j += patternBitmap.getHeight()) {
                                rect.left = i;
                                rect.right = i + patternBitmap.getWidth();
                                rect.top = j;
                                rect.bottom = j + patternBitmap.getHeight();
                                fincanvas.drawBitmap(patternBitmap, null, rect, null);
                            }
                        }

                        // Draw the tiled pattern in device coordinates, clipped to the path.
                        canvas.setMatrix(new Matrix());
                        canvas.drawBitmap(
                            finB,
                            null,
                            new Rect((int) Math.floor(bounds.left), (int) Math
                                .floor(bounds.top), (int) Math.ceil(bounds.right), (int) Math
                                .ceil(bounds.bottom)), null);
                    } finally {
                        // The temporary bitmap is recycled and the canvas restored even if drawing
                        // throws.
                        finB.recycle();
                    }
                } finally {
                    canvas.restore();
                }
            }
        } else {
            if (transform != null) {
                // The transform is applied to the caller's Path object in place, so passing the
                // same path again transforms it again.
                path.transform(transform);
            }
            // The copy keeps the raster op and flag changes off the shared fillPaint.
            Paint paint = new Paint(fillPaint);
            applyRasterOp(paint);

            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            drawWithRasterOp(path, paint);
        }
    }

    /**
     * @return the backgroundMode
     */
    @Override
    public final int getColor() {
        // Returns the value stored by setColor.
        return backgroundMode;
    }

    /**
     * @return the bitmap
     */
    @Override
    public final Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * @return the fillPaint
     */
    @Override
    public final Paint getPaint() {
        return fillPaint;
    }

    /**
     * @return the canvas
     */
    @Override
    public final Canvas getCanvas() {
        return canvas;
    }

    /**
     * @return the currentPath
     */
    @Override
    public final Path getPath() {
        return currentPath;
    }

    /**
     * @return the fillType
     */
    @Override
    public final Path.FillType getFillType() {
        return fillType;
    }

    /**
     * @return the polyFillMode
     */
    @Override
    public final int getSaveCount() {
        // Returns the value stored by setStrokeJoin, which MetafileReader sets to the header dpi.
        return polyFillMode;
    }

    /**
     * @return Current map mode value.
     */
    @Override
    public final MapMode getMapMode() {
        return mapModeValue;
    }

    /**
     * @return the clip path
     */
    @Override
    public final Path getClipPath() {
        return clipPath;
    }

    /**
     * @return the transform
     */
    @Override
    public final Matrix getMatrix() {
        return transform;
    }

    @Override
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;

        // Clearing with colour 0 only affects a bitmap that already has content; a newly created
        // bitmap is already transparent.
        canvas = new Canvas(bitmap);

        Paint bgPaint = new Paint();
        bgPaint.setColor(0x0);
        canvas.drawPaint(bgPaint);

        this.canvas = canvas;

        // scaleX and scaleY are first computed from the header bounds here, and restore() then
        // recomputes them together with the final matrix.
        baseMatrix = canvas.getMatrix();
        scaleX = (float) canvas.getWidth() / bounds.width();
        scaleY = (float) canvas.getHeight() / bounds.height();

        // restore() has to run after baseMatrix is captured and before drawing, because it builds
        // the logical-to-device matrix from it.
        restore();

        clipPath = null;

        currentPath = null;

        fillType = Path.FillType.EVEN_ODD;

        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setDither(false);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(Color.BLACK);

        textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);

        // Resets the clip to the whole canvas so that drawing starts unclipped.
        save();
    }

    @Override
    public final boolean isAntiAlias() {
        // Returns the clip-collection flag set by setDither.
        return clipping;
    }

    @Override
    public final RenderableRecord elementAt(int index) {
        return objects.get(index);
    }

    @Override
    public final void save() {
        // Reset the clip to the whole canvas in device coordinates.
        Matrix matrix = canvas.getMatrix();
        // The matrix is set to identity for a moment so that the rectangle covers exactly the
        // device pixels, whatever the current transform is.
        canvas.setMatrix(new Matrix());
        canvas.clipRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), Region.Op.REPLACE);

        // reactivate matrix
        canvas.setMatrix(matrix);
    }

    @Override
    public final void restore() {
        Matrix newMatrix = new Matrix(baseMatrix);

        Rect writeBounds = new Rect(bounds);

        float tx = -writeBounds.left;
        float ty = -writeBounds.top;

        // With hasViewport set, the reader's extremes replace the header bounds for both the
        // translation and the later scale.
        if (hasViewport) {
            // Set new translation
            readBounds(writeBounds);
            tx = -writeBounds.left;
            ty = -writeBounds.top;
        }

        float sx = 1.0f;
        float sy = 1.0f;
        // Anisotropic mode adds an extra factor of viewport extent over window extent, and divides
        // the translation by it and truncates it. For example, a viewport width of 200 over a
        // window width of 100 gives sx=2, and tx=-100 becomes -50.
        if (mapModeValue == MapMode.MM_ANISOTROPIC) {
            // If both a window and a viewport extent are known, use them
            // to calculate final scaling and translation.
            if (viewportExtent != null && windowExtent != null) {
                if (windowExtent.width() != 0 && viewportExtent.width() != 0) {
                    sx = (float) viewportExtent.width() / (float) windowExtent.width();
                    tx = (int) (tx / sx);
                }
                if (windowExtent.height() != 0 && viewportExtent.height() != 0) {
                    sy = (float) viewportExtent.height() / (float) windowExtent.height();
                    ty = (int) (ty / sy);
                }
            } else {
                // This path is reached only when exactly one of the extents is known and no
                // viewport is set; the reader bounds then win only if both dimensions are under
                // half of the header's.
                if (!hasViewport) {
                    Rect newBounds = new Rect();
                    readBounds(newBounds);
                    if (newBounds.width() < writeBounds.width() / 2.0f
                        && newBounds.height() < writeBounds.height() / 2.0f
                        && (viewportExtent != null || windowExtent != null)) {
                        // Use the source bounds when they are much smaller than the frame.
                        tx = -newBounds.left;
                        ty = -newBounds.top;
                        writeBounds = newBounds;
                    }
                }
            }
        } else if (windowOrigin != null && windowExtent != null) {
            // There is a window origin provided in the metafile.
            // Use it to determine translation.
            writeBounds.left = windowOrigin.x;
            writeBounds.top = windowOrigin.y;
            writeBounds.right = windowOrigin.x + windowExtent.width();
            writeBounds.bottom = windowOrigin.y + windowExtent.height();
            tx = -writeBounds.left;
            ty = -writeBounds.top;
        } else if (viewportOrigin != null && viewportExtent != null) {
            // There is a viewport origin provided in the metafile.
            // Use it to determine translation.
            writeBounds.left = viewportOrigin.x;
            writeBounds.top = viewportOrigin.y;
            writeBounds.right = viewportOrigin.x + viewportExtent.width();
            writeBounds.bottom = viewportOrigin.y + viewportExtent.height();
            tx = -writeBounds.left;
            ty = -writeBounds.top;
        }

        // A zero-width or zero-height writeBounds from an empty window or viewport extent would
        // make these scales infinite.
        scaleX = (float) canvas.getWidth() / writeBounds.width();
        scaleY = (float) canvas.getHeight() / writeBounds.height();

        newMatrix.postTranslate(tx, ty);
        newMatrix.postScale(scaleX * sx, scaleY * sy);
        canvas.setMatrix(newMatrix);
    }

    @Override
    public final void reset() {
        // The clip is cleared even when the stack is empty, which makes reset with no snapshot act
        // as a plain clip reset.
        save();

        if (!stateStack.empty()) {
            ClipState state = stateStack.pop();
            // setPaint also turns off pattern mode, so popping a snapshot always returns to solid
            // fills.
            setPaint(((CanvasRenderer<?>) state).fillPaint);
            strokePaint = ((CanvasRenderer<?>) state).strokePaint;
            textPaint = state.textPaint;
            canvas.setMatrix(state.canvasMatrix);
            // This intersects with the saved clip bounds, which works only because save() has just
            // widened the clip to the full canvas.
            canvas.clipRect(state.clipBounds);
            clipPath = ((CanvasRenderer<?>) state).clipPath;
            transform = ((CanvasRenderer<?>) state).transform;
            fillType = ((CanvasRenderer<?>) state).fillType;
        }
    }

    @Override
    public final void flush() {
        // The snapshot holds references to the fill, stroke and text paints rather than copies, so
        // later in-place changes to those paint objects, such as the style and flags set in
        // addPathClosed, also show in it.
        ClipState state = new ClipState();
        state.setPaint(fillPaint);
        ((CanvasRenderer<?>) state).strokePaint = strokePaint;
        state.textPaint = textPaint;
        state.canvasMatrix = canvas.getMatrix();
        state.clipBounds = canvas.getClipBounds();
        ((CanvasRenderer<?>) state).clipPath = clipPath;
        ((CanvasRenderer<?>) state).transform = transform;
        ((CanvasRenderer<?>) state).fillType = fillType;

        stateStack.push(state);
    }

    /**
     * Stores an element at the smallest free index of the table.
     * 
     * @param obj Element to store.
     * @return Index at which the element was stored.
     */
    @Override
    public final int addObject(RenderableRecord obj) {
        // Scans keys 0 through the largest key, and SparseArray keeps keys sorted so keyAt(size-1)
        // is the largest. For keys {0,1,3} it returns 2, and for {0,1,2} it returns 3. An empty
        // table gives 0, because the loop still tests key 0.
        int smallestEmptyIndex = -1;
        int largestKey = 0;
        if (objects.size() > 0) {
            largestKey = objects.keyAt(objects.size() - 1);
        }

        for (int i = 0; i <= largestKey; i++) {
            // A key that is present but holds null counts as free, so slots cleared with
            // setElement(i, null) get reused.
            if (objects.indexOfKey(i) < 0 || objects.get(i) == null) {
                smallestEmptyIndex = i;
                break;
            }

        }
        if (smallestEmptyIndex < 0) {
            smallestEmptyIndex = largestKey + 1;
        }

        setElement(smallestEmptyIndex, obj);
        return smallestEmptyIndex;
    }

    @Override
    public final void setElement(int index, RenderableRecord obj) {
        objects.put(index, obj);
    }

    @Override
    public final void setColor(int color) {
        // Stores the value later returned by getColor.
        backgroundMode = color;
    }

    @Override
    public final void setFlags(int flags) {
        stateFlags = flags;
    }

    @Override
    public final void setStrokeCap(int mode) {
        // Stores the argument in the mapMode field, which is separate from the MapMode used by
        // restore.
        this.mapMode = mode;
    }

    @Override
    public final void drawRect(Rect bounds) {
        // Gives the header rectangle that setBitmap and restore scale against.
        this.bounds = bounds;
    }

    @Override
    public final void setPaint(Paint paint) {
        this.fillPaint = paint;
        patternMode = false;
    }

    @Override
    public final void drawBitmap(Bitmap rectangle) {
        this.patternBitmap = rectangle;
        this.patternMode = true;
    }

    @Override
    public final void drawPathOutline(Path path) {
        currentPath = path;
    }

    @Override
    public final void setFillType(Path.FillType fillType) {
        this.fillType = fillType;
    }

    @Override
    public final void setAntiAlias(boolean antialias) {
        // The argument is ignored; any call switches restore over to the reader's extremes.
        hasViewport = true;
    }

    @Override
    public final void setStrokeJoin(int strokeJoin) {
        // Stores the value returned by getSaveCount.
        polyFillMode = strokeJoin;
    }

    @Override
    public final void setMapMode(MapMode mapModeValue) {
        // A null mode falls back to MM_TEXT, so restore never compares against null.
        this.mapModeValue = mapModeValue != null ? mapModeValue : MapMode.MM_TEXT;
    }

    @Override
    public final void fillPath(Path clipPath) {
        // Replaces the clip path that collected fills and strokes are appended to.
        this.clipPath = clipPath;
    }

    @Override
    public final void setMatrix(Matrix transform) {
        this.transform = transform;
    }

    @Override
    public final void setDither(boolean disableBackground) {
        // Turns clip collection on or off.
        this.clipping = disableBackground;
    }

    @Override
    public final void setFillPaint(Paint strokePaint) {
        // Replaces the stroke paint; a paint with colour 0 makes later strokes do nothing.
        this.strokePaint = strokePaint;
    }

    @Override
    public final LogBrush getBrush() {
        return brush;
    }

    @Override
    public final void setBrush(LogBrush brush) {
        this.brush = brush;
    }

    @Override
    public final void setRasterOp(RasterOp rop) {
        this.rasterOp = rop;
    }

    @Override
    public final void setTextAlign(int alignInfo) {
        this.textAlign = alignInfo;
    }

    @Override
    public final void setBlendMode(int color) {
        // Sets the colour drawTextScaled gives the text paint.
        this.textColor = color;
    }

    @Override
    public final void setScale(float angle) {
        // Stores textAngle, and setAlpha below stores textRotation; drawTextScaled applies both
        // rotations one after the other.
        this.textAngle = angle;
    }

    @Override
    public final void setTextPaint(TextPaint paint) {
        this.textPaint = paint;
    }

    @Override
    public final void setAlpha(float angle) {
        this.textRotation = angle;
    }

    @Override
    public final void moveTo(Point p) {
        viewportOrigin = p;
    }

    @Override
    public final void intersectRect(Rect rect) {
        viewportExtent = rect;
    }

    @Override
    public final void lineTo(Point p) {
        windowOrigin = p;
    }

    @Override
    public final void clipOutRect(Rect rect) {
        windowExtent = rect;
    }

    @Override
    public final void clipPath(Path path) {
        // Strokes the path with the current pen and is diverted to the clip path while clip
        // collection is on.
        addPathClosed(path, false);
    }

    /**
     * Strokes the given path with the current pen.
     */
    @Override
    public final void addPathClosed(Path path, boolean noBackground) {
        if (path == null) {
            Logger.warn("stroke: path is null!");
            return;
        }
        // Passing noBackground as true draws the stroke even while a clip is being collected.
        if (shouldFillToClip(path) && !noBackground) {
            drawPath(path);
            return;
        }

        // Only an all-zero ARGB value is skipped; opaque black (0xFF000000) is still stroked.
        if (strokePaint.getColor() == 0) {
            // Color 0 equals invisible pen.
            return;
        }

        if (transform != null) {
            path.transform(transform);
        }

        // These settings are written to the shared strokePaint itself before it is copied, so they
        // remain on it after this call.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setDither(false);
        Paint paint = new Paint(strokePaint);
        applyRasterOp(paint);

        if (strokePaint.getStrokeWidth() > 0.0f) {
            // Keep thin strokes at least one device pixel wide.
            float incStrokeWidth = strokePaint.getStrokeWidth();
            Matrix matrix = canvas.getMatrix();
            matrix.getValues(matrixValues);
            // The width is raised only when both scales make it thinner than a pixel. For example,
            // a scale of 0.25 with width 2 gives 0.5 device pixels, so the width becomes 1/0.25 =
            // 4, which is exactly one pixel. A zero width is left as it is.
            if (matrixValues[Matrix.MSCALE_X] * incStrokeWidth < 1.0f
                && matrixValues[Matrix.MSCALE_Y] * incStrokeWidth < 1.0f) {
                float min = Math.min(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSCALE_Y]);
                paint.setStrokeWidth(1.0f / min);
            }
        }

        drawWithRasterOp(path, paint);
    }

    /** Draws with the raster op; an XOR pen changes the colours under it, not only their alpha. */
    private void drawWithRasterOp(Path path, Paint paint) {
        // For every op except XOR, the effect comes only from the xfermode and colour that
        // applyRasterOp already put on the paint.
        if (rasterOp == RasterOp.R2_XORPEN) {
            DibRenderer.xorPath(bitmap, canvas, path, paint);
        } else {
            canvas.drawPath(path, paint);
        }
    }
}
