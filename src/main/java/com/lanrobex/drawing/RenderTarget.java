/*
 * Declares the surface that a DrawOp renders onto. It exposes a bitmap and canvas, the current
 * paint, path, matrix and clip path, a save count and a table of records kept by slot. Setters
 * cover colour, alpha, blending, raster op, map mode, stroke, dither and text settings. Drawing
 * calls take paths, rectangles, glyphs and bitmaps.
 */
package com.lanrobex.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;

import com.lanrobex.io.BitmapInfo;
import com.lanrobex.c.emf.enums.MapMode;
import com.lanrobex.c.emf.enums.RasterOp;
import com.lanrobex.metafile.emf.objects.LogBrush;
import com.lanrobex.metafile.emf.objects.text.Glyph;

public interface RenderTarget {
	
	public Bitmap getBitmap();
	public Canvas getCanvas();
	
	
	public Paint getPaint();
	public Path getPath();
	
	public Matrix getMatrix();
	public Path getClipPath();
	
	public int getSaveCount();
	/**
	 * elementAt, setElement and addObject address records by slot index.
	 */
	public RenderableRecord elementAt(int pos);
	public void setElement(int pos, RenderableRecord record);
	/**
	 * Takes no slot index, unlike setElement, and returns an int.
	 */
	public int addObject(RenderableRecord record);
	public Path.FillType getFillType();
	public LogBrush getBrush();

	/**
	 * The returned BitmapInfo carries a bitmap config, a scale and a cancel flag.
	 */
	public BitmapInfo getBitmapInfo();
	
	public void setFlags(int flags);
	public void setScale(float scale);
	public void setBitmap(Bitmap bm);
	public void setMatrix(Matrix m);
	public void setPaint(Paint p);
	public void setFillType(Path.FillType type);
	public void setAlpha(float alpha);
	/**
	 * Takes a plain int, whereas setRasterOp below takes a RasterOp value.
	 */
	public void setBlendMode(int m);
	public void setColor(int color);

	public void clipOutRect(Rect frame);
	public boolean isAntiAlias();
	public void setAntiAlias(boolean antiAlias);
	public void reset();
	
	public void fillPath(Path p);
	public void drawPath(Path p);
	public void drawPathFilled(Path p, boolean filled);

	public void addPath(Path p);
	public void drawPathOutline(Path p);
	public void moveTo(Point differencePoint);
	public void save();
	public void clipRect(Rect frame);
	public void restore();
	public void clipPath(Path p);
	public void intersectRect(Rect frame);
	public int getColor();
	public void setTextAlign(int align);
	public void setTextPaint(TextPaint p);
	public void setBrush(LogBrush brush);
	public void setRasterOp(RasterOp rasterOp);

	public MapMode getMapMode();

	/**
	 * Pairs with getMapMode; both use the MapMode type rather than an int.
	 */
	public void setMapMode(MapMode mapMode);
	public void drawGlyph(Glyph glyph, int color, float x, float y);
	public void setDither(boolean b);
	public void setStrokeCap(int lineJoin);
	public void setStrokeJoin(int lineJoin);
	public void drawRect(Rect rect);
	public void setFillPaint(Paint fillPaint);
	public void flush();
	public void addPathClosed(Path interiorPath, boolean b);
	public void drawBitmap(Bitmap b);
	public void lineTo(Point differencePoint);
}
