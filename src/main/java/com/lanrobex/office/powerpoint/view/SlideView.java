/*
 * Holds the three layers of one slide (master, layout and the slide's own group) plus its
 * background fill and note text, and paints them in that order onto a Canvas. Slide width is read
 * through getTabPosition and height through getTabLeader, converted by the slide group's Metrics
 * either to pixels (scaled) or to density pixels (actual). A background, when set, is painted over
 * bounds before any shape. releaseLayers refreshes layers, transforms and bounds after the Metrics
 * scale changes.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.StyleColorOverride;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.view.paint.FillPainter;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;

/**
 * Main view class for slide
 *
 */
@KeepName
public class SlideView {


	private PresentationContext presentation;

	/**
	 * masterLayer holds the master group, shapeLayer the layout group and noteLayer the slide's
	 * own group; noteLayer's context and theme are used for all sizing and for the fill scheme.
	 */
	private UnscaledGroup masterLayer;
	private UnscaledGroup shapeLayer;
	private UnscaledGroup noteLayer;

    private SpannableStringBuilder note;

	/**
	 * Pixel rectangle for the background, set from the slide size at construction and again by
	 * releaseLayers.
	 */
	private Rect bounds;

	/**
	 * slideData is the background fill; renderData, when set, overrides scheme colours for that
	 * fill only.
	 */
	private Property slideData;
	private ColorValue renderData;

	private Paint paint;

	public SlideView(PresentationContext presentation, UnscaledGroup master, UnscaledGroup layout, UnscaledGroup slide) {
		this.presentation = presentation;
		this.masterLayer = master;
		this.shapeLayer = layout;
		this.noteLayer = slide;
		updateBounds();
		this.paint = new Paint();
	}

	public final PresentationContext getPresentation() {
		return presentation;
	}

	/**
	 * width
	 */
	public final int getScaledWidth(){
		// Size in pixels at the Metrics' current scale; PresentationView uses it for the scroll
		// range and capture size, while the density-pixel variants feed its fit calculation.
		return (int) this.noteLayer.getContext().emuToPixels(presentation.getDocumentModelView().getTabPosition());
	}

	@Keep
	public int getActualSlideWidth() {
		return (int) this.noteLayer.getContext().emuToDensityPixels(presentation.getDocumentModelView().getTabPosition());
	}

	public final int getScaledHeight(){
		return (int) this.noteLayer.getContext().emuToPixels(presentation.getDocumentModelView().getTabLeader());
	}

	@Keep
	public int getActualSlideHeight() {
		return (int) this.noteLayer.getContext().emuToDensityPixels(presentation.getDocumentModelView().getTabLeader());
	}

	public final void prepareLayers() {

		// prepare layers
		this.masterLayer.updateTransform();
		this.shapeLayer.updateTransform();
		this.noteLayer.updateTransform();

	}

	protected final void paintTo(Canvas canvas) {
        // PresentationView calls this for both live frames and its captures.
        drawOnCanvas(canvas);
    }

    @Keep
    public Bitmap getCapture() {
        // The bitmap matches the scaled slide size, and RGB_565 has no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(getScaledWidth(), getScaledHeight(), Bitmap.Config.RGB_565);
        drawOnCanvas(new Canvas(bitmap));
        return bitmap;
    }

    @Keep
    public void drawOnCanvas(Canvas canvas) {
        canvas.save();

        // With no fill set nothing is drawn beneath the shapes; the scheme is wrapped in
        // StyleColorOverride only when renderData is set.
        if (this.slideData != null) {

            Property d = slideData;

            ColorScheme scheme = this.noteLayer.theme.getScheme();

            ColorScheme fillScheme = this.renderData != null
                    ? new StyleColorOverride(scheme, this.renderData) : scheme;

            // FillPainter sets up paint for the full scaled slide size, then drawRect applies it
            // to bounds.
            FillPainter.INSTANCE.paintFill(paint, d, fillScheme, getScaledWidth(), getScaledHeight(), this.presentation, this.noteLayer.getContext());

            canvas.drawRect(this.bounds, paint);

        }
        canvas.restore();


        //
        // draw slides
        //
        canvas.save();
        this.masterLayer.applyTransform(canvas);
        canvas.restore();

        canvas.save();
        this.shapeLayer.applyTransform(canvas);
        canvas.restore();

        canvas.save();
        this.noteLayer.applyTransform(canvas);
        canvas.restore();

    }

	public final void releaseLayers() {
		// Layers are updated first so that prepareLayers rebuilds transforms from the updated
		// state, then bounds follow the new scale.
		masterLayer.onUpdate();
		shapeLayer.onUpdate();
		noteLayer.onUpdate();
		prepareLayers();
		updateBounds();
	}

	private void updateBounds() {
        float width = this.noteLayer.getContext().emuToPixels(presentation.getDocumentModelView().getTabPosition());
        float height = this.noteLayer.getContext().emuToPixels(presentation.getDocumentModelView().getTabLeader());
		this.bounds = new Rect(0, 0, (int) width, (int) height);
	}

    /**
     * Set by SlideShowNavigator before prepareLayers; a null slide_data leaves the background
     * unpainted.
     */
    public final void setRenderData(Property slide_data, ColorValue render_data) {
        this.slideData = slide_data;
        this.renderData = render_data;
    }


    @Keep
	public SpannableStringBuilder getNote() {
		return note;
	}

    public final void setNote(SpannableStringBuilder note) {
		this.note = note;
	}


}
