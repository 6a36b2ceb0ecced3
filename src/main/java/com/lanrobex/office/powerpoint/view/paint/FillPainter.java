/*
 * Turns a fill description into Android Paint state: a color, a shader, or a transparent color
 * when nothing should show. paintFill resets the paint and dispatches on the fill's runtime type
 * to empty, solid, gradient, two-color tile or picture handling; paintStyleRef resolves a style
 * reference and hands the result to paintFill. paintGradient sorts the stops and either tilts a
 * linear gradient or, for pattern fills, has paintPath stitch masked gradients together. Picture
 * fills decode through the context's record pool, retry at smaller sizes when a decode yields
 * nothing, then tile or stretch the bitmap. Most fractions read from fills are in units of
 * 1/100000.
 */
package com.lanrobex.office.powerpoint.view.paint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.SweepGradient;

import com.lanrobex.diagnostics.Logger;
import com.lanrobex.office.image.BitmapSource;
import com.lanrobex.office.powerpoint.BitmapCache;
import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.PictureData;
import com.lanrobex.office.powerpoint.drawing.StyleColorOverride;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.drawing.model.FileImage;
import com.lanrobex.office.powerpoint.textproperty.PropertyRef;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.Coordinate;
import com.lanrobex.office.powerpoint.property2.IntValue;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.TextInsets;
import com.lanrobex.office.powerpoint.style.enums.AnchorPosition;
import com.lanrobex.office.powerpoint.style.enums.GeometryKind;
import com.lanrobex.office.powerpoint.style.enums.GridDirection;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class FillPainter {

	/**
	 * Shared instance; the class keeps no instance state, so one object can serve every caller,
	 * and results go into the Paint passed in.
	 */
	public static final FillPainter INSTANCE = new FillPainter();

	/**
	 * width and height are the shape's size in pixels; they size gradients, place picture tiles
	 * and bound stretched pictures. A fill that is present must not be unset, which Guava's
	 * checkArgument enforces with IllegalArgumentException.
	 */
	public final void paintFill(@Nonnull Paint paint, @Nullable Property fill, @Nonnull ColorScheme colors, float width, float height,
			@Nonnull PresentationContext context, @Nonnull Metrics metrics) {
		// Reset first so a shader or color from an earlier use of the same Paint cannot leak into
		// this fill; the branches that draw set what they need on top of this opaque white base.
		paint.setShader(null);
		paint.setColor(Color.WHITE);
		paint.setAlpha(255);
		if (fill != null) {
			com.google.common.base.Preconditions.checkArgument(!fill.isUnset());
			if (Property.EmptyProperty.class.isInstance(fill)) {
				setTransparent(paint);
			}
			else if (Property.ReferenceProperty.class.isInstance(fill)) {
				paintSolid(paint, (Property.ReferenceProperty)fill, colors);
			}
			else if (Property.GradientProperty.class.isInstance(fill)) {
				paintGradient(paint, (Property.GradientProperty)fill, colors, width, height);
			}
			else if (Property.ColorPairProperty.class.isInstance(fill)) {
				paintTile(paint, (Property.ColorPairProperty)fill, colors, context);
			}
			else if (Property.FillProperty.class.isInstance(fill)) {
				// Picture fill: success stays false unless a shader is installed or the stretch
				// rectangle turns out empty, and the paint falls back to transparent in every
				// other outcome.
				final Property.FillProperty fillProperty = (Property.FillProperty)fill;
				final SequenceKey key = fillProperty.getPaint();
				FileImage fileImage = context.findHandout(key);
				boolean success = false;
				if (fileImage != null) {
					// 第一次解码，只是为了获取文件本身的信息
					final BitmapFactory.Options opt = context.getRecordPool().getBitmapOptions(fileImage);
					// opt carries the image's own pixel size without a full decode; null means no
					// size information, which ends in a transparent paint.
					if (opt != null) {
						final int width1 = opt.outWidth;
						final int height1 = opt.outHeight;
						final int[] dpi = context.getRecordPool().readDpi(fileImage);

						// Float division, since width is a float. Picks the sample factor that
						// makes the image cover the shape on both axes, capped at 1 so the image
						// is never decoded larger than stored. Example: shape 200x100, image
						// 1000x1000 gives max(0.2, 0.1) = 0.2, a 200x200 decode.
						float scale = Math.max(width / width1, height / height1);
						scale = fitScale(width1, height1, scale > 1 ? 1 : scale);
						Bitmap bitmap = null;
						// Up to five decode attempts; each null result shrinks the factor by 20
						// percent, e.g. 0.2, 0.16, 0.128, 0.1024, 0.08192, while fitScale keeps
						// both sides at least one pixel.
						for (int i = 0; i < 5; i++) {
							// 图片尺寸四舍五入到整数。
							// 当scale很小时，得到的SIZE可能是0
							scale = fitScale(width1, height1, scale);
							bitmap = decodeBitmap(context, metrics, fileImage, key, (int) (width1 * scale), (int) (height1 * scale));
							if (bitmap != null) {
								break;
							}
							else {
								scale *= 0.8f;
							}
						}
						if (bitmap != null) {
							// Decoded size before any crop below; divided by scale it recovers the
							// image's stored pixel size for tiling.
							final float w = bitmap.getWidth();
							final float h = bitmap.getHeight();

							// 按需进行剪切
							final Coordinate startPoint = fillProperty.getStartPoint();
							// startPoint insets are in 1/100000 of the bitmap size; all-zero
							// insets skip the copy.
							if (startPoint != null && (startPoint.getLeft() != 0 || startPoint.getTop() != 0 || startPoint.getRight() != 0 || startPoint.getBottom() != 0)) {
								bitmap = cropBitmap(bitmap, startPoint);
							}
							if (bitmap != null) {
								final TextInsets geometry = fillProperty.getGeometry();
								final Coordinate endPoint = fillProperty.getEndPoint();
								// A geometry means a tiled picture; without one the picture is
								// stretched into a rectangle of the shape.
								if (geometry != null) {
									// 三个值：偏移量、对齐、样式

									// 采取DPI估算的方式，先把图片的尺寸按文件本身的DPI映射，然后再去除采样导致的缩小
									final float m = metrics.getScaledDensityDpi();
									// Tile scale percentages, e.g. 100000 becomes 1.0 and 50000
									// halves the tile.
									final float psw = percentOf(geometry.getHorizontalAnchor());
									final float psh = percentOf(geometry.getVerticalAnchor());
									// 计算marginLeft和marginTop的值
									final float marginW = metrics.emuToPixels(geometry.getInsetX().getValue());
									// Offsets are EMU values converted to pixels and applied after
									// alignment.
									final float marginH = metrics.emuToPixels(geometry.getInsetY().getValue());

									final AnchorPosition anchor = geometry.getFillStyle().getValue();
									final GridDirection mirror = geometry.getLineStyle().getValue();

									// Ratio of display density to the file's DPI on each axis,
									// from the first and second entries of readDpi.
									float xScale = m / dpi[0];
									float yScale = m / dpi[1];

									// w / scale undoes the sampling, the DPI ratio maps file
									// pixels to screen pixels, and the percentage scales the tile.
									// Example: w = 200 at scale 0.2 is 1000 file pixels; at 96 dpi
									// with density 192, xScale is 2, so with psw = 1 the tile is
									// 2000 pixels wide.
									final float sw = psw * ((w / scale) * xScale);
									final float sh = (h / scale) * yScale * psh;

									// 在程序需要补齐图片，并且均匀拉伸的时候，
									// 采用 Shader + Matrix的设计
									TileMode x, y;
									x = y = TileMode.REPEAT;

									// The flip value selects MIRROR per axis; any other value
									// keeps plain REPEAT on both.
									switch (mirror) {
										case Horizontal:
											x = TileMode.MIRROR;
											break;
										case Vertical:
											y = TileMode.MIRROR;
											break;
										case HorizontalVertical:
											x = y = TileMode.MIRROR;
											break;
										default:
											break;
									}
									BitmapShader shader = new BitmapShader(bitmap, x, y);
									Matrix m2 = new Matrix();
									// Scaling about the origin stretches one bitmap copy to
									// exactly sw by sh pixels, so the shader's repeat period
									// equals the tile size.
									m2.postScale(sw / bitmap.getWidth(), 1, 0, 0);
									m2.postScale(1, sh / bitmap.getHeight(), 0, 0);
									float factor1 = 0, factor2 = 0;
									// Alignment factors are 0, 0.5 or 1 of the leftover space per
									// axis; an unlisted value falls to the default label, which
									// shares the TopLeft case.
									switch (anchor) {
										default:
										case TopLeft:
											factor1 = 0;
											factor2 = 0;
											break;
										case Top:
											factor1 = 0.5f;
											factor2 = 0;
											break;
										case TopRight:
											factor1 = 1;
											factor2 = 0;
											break;
										case Left:
											factor1 = 0;
											factor2 = 0.5f;
											break;
										case Center:
											factor1 = 0.5f;
											factor2 = 0.5f;
											break;
										case Right:
											factor1 = 1;
											factor2 = 0.5f;
											break;
										case BottomLeft:
											factor1 = 0;
											factor2 = 1;
											break;
										case Bottom:
											factor1 = 0.5f;
											factor2 = 1;
											break;
										case BottomRight:
											factor1 = 1;
											factor2 = 1;
											break;
									}
									// Aligns the tile inside the shape, then shifts by the
									// offsets. Example: Center with width 300 and sw 100 moves the
									// tile 100 pixels right; a tile larger than the shape gets a
									// negative offset.
									m2.postTranslate(factor1 * (width - sw), factor2 * (height - sh));
									m2.postTranslate(marginW, marginH);
									shader.setLocalMatrix(m2);
									paint.setShader(shader);
									success = true;
								} else {
									// 是否有裁减路径。
									// 图片的位置没有问题，直接采用拉伸的方式即可。
									float startX, startY, endX, endY;
									// As named, startY holds the bottom edge and endY the top edge
									// of the target rectangle; without endPoint it covers the
									// whole shape. endPoint insets are in 1/100000 of the shape
									// size.
									if (endPoint == null) {
										startX = 0;
										endY = 0;
										endX = width;
										startY = height;
									} else {
										startX = width * endPoint.getLeft() / 100000f;
										endY = height * endPoint.getTop() / 100000f;
										endX = width * (1 - endPoint.getRight() / 100000f);
										startY = height * (1 - endPoint.getBottom() / 100000f);
									}

									// 目标参数已经不符合要求。直接不显示
									if(startX >= endX || endY >= startY) {
										// Empty or inverted rectangle: nothing to draw.
										setTransparent(paint);
									} else {
										// The bitmap is scaled to fill the rectangle and moved to
										// its top-left corner. REPEAT would also show copies
										// outside it, which the masks below cover.
										Shader shader = new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT);
										Matrix m2 = new Matrix();
										m2.postScale((endX-startX) / bitmap.getWidth(), (startY-endY) / bitmap.getHeight(), 0, 0);
										m2.postTranslate(startX, endY);
										shader.setLocalMatrix(m2);

										// Mask when the rectangle does not span the full width:
										// white outside [b1, b2], black inside. LIGHTEN keeps the
										// brighter channel, so outside turns white while inside
										// max(black, c) leaves the picture. Example: startX 50,
										// endX 150, width 200 gives stops {0, 0.25, 0.25, 0.75,
										// 0.75, 1}.
										if(startX > 0 || endX < width) {
											int[] bm = {
													Color.WHITE, Color.WHITE,
													Color.BLACK, Color.BLACK,
													Color.WHITE, Color.WHITE,
											};
											float b1 = startX / width;
											float b2 = endX / width;
											// Clamping keeps the stops within 0..1 and ascending
											// when the rectangle reaches past the shape.
											if(b1 < 0) {
												b1 = 0f;
											}
											if(b2 > 1f) {
												b2 = 1f;
											}
											float[] bs = {0, b1, b1, b2, b2, 1};
											Shader xm = new LinearGradient(0, 0, width, 0, bm, bs, TileMode.REPEAT);
											shader = new ComposeShader(xm, shader, PorterDuff.Mode.LIGHTEN);
										}
										// Same mask vertically, from endY (top) to startY
										// (bottom), layered over the previous result.
										if(endY > 0 || startY < height) {
											int[] bm = {
													Color.WHITE, Color.WHITE,
													Color.BLACK, Color.BLACK,
													Color.WHITE, Color.WHITE,
											};
											float b1 = endY / height;
											float b2 = startY / height;
											if(b1 < 0) {
												b1 = 0f;
											}
											if(b2 > 1f) {
												b2 = 1f;
											}
											float[] bs = {0, b1, b1, b2, b2, 1};
											Shader ym = new LinearGradient(0, 0, 0, height, bm, bs, TileMode.REPEAT);
											shader = new ComposeShader(ym, shader, PorterDuff.Mode.LIGHTEN);
										}
										paint.setShader(shader);
									}
									success = true;
								}
							}
						}
					}
				}
				// Covers a missing image, missing size information, and all five decodes returning
				// null.
				if (!success) {
					setTransparent(paint);
				}
			}
		}
		else {
			setTransparent(paint);
		}
	}

	/**
	 * Resolves the reference against the drawing and paints the result; a color on the reference
	 * wraps the scheme in StyleColorOverride first. A null resolution only sets a transparent
	 * color and leaves any shader already on the paint.
	 */
	public final void paintStyleRef(@Nonnull Paint paint, @Nonnull PropertyRef ref, @Nonnull Drawing drawing, @Nonnull ColorScheme color,
			float width, float height, @Nonnull PresentationContext context, @Nonnull Metrics scale) {
		Property property = ref.resolve(drawing);
		if (property != null) {
			ColorValue override = ref.getColor();
			ColorScheme scheme = color;
			if (override != null) {
				scheme = new StyleColorOverride(color, override);
			}
			paintFill(paint, property, scheme, width, height, context, scale);
		}
		else {
			setTransparent(paint);
		}
	}

	/**
	 * setColor also sets alpha to 0, and Paint alpha scales shader output, so nothing is drawn
	 * even if a shader stays set.
	 */
	static void setTransparent(Paint paint) {
		paint.setColor(Color.TRANSPARENT);
	}

	/**
	 * The reference's color value is resolved against the scheme; setColor takes its alpha from
	 * that value too.
	 */
	static void paintSolid(Paint paint, Property.ReferenceProperty reference, ColorScheme color) {
		paint.setColor(reference.getValue().resolve(color));
	}

	/**
	 * Works in three steps: resolve and sort the stops, derive bounds from the crop insets, then
	 * choose a shader by the fill's subtype. The positions list is read at the same indexes as the
	 * stops, so it must be at least as long.
	 */
	final void paintGradient(Paint paint, final Property.GradientProperty fill, ColorScheme color, float width, float height) {
		List<ColorValue> s1 = fill.getStops();
		List<Integer> s2 = fill.getPositions();
		int[] colors = new int[s1.size()];
		float[] positions = new float[colors.length];

		// 排序
		GradientStop[] items = new GradientStop[colors.length];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = s1.get(i).resolve(color);
			// Positions arrive in 1/100000; a stop at 50000 becomes 0.5.
			positions[i] = s2.get(i) / 100000f;
			items[i] = new GradientStop(colors[i], positions[i]);
		}
		// Android gradients need ascending positions. Arrays.sort on objects is stable, so stops
		// sharing a position keep their listed order and form a hard edge there.
		Arrays.sort(items);
		for (int i = 0; i < items.length; i++) {
			colors[i] = items[i].getColor();
			positions[i] = items[i].getPosition();
		}

		// 创建bounds
		float left = width * percentOf(fill.getCropLeft());
		float right = width * (1f - percentOf(fill.getCropRight()));
		float top = height * percentOf(fill.getCropTop());
		float bottom = height * (1f - percentOf(fill.getCropBottom()));
		GradientBounds bounds = new GradientBounds();
		bounds.left = left;
		bounds.top = top;
		bounds.right = right;
		bounds.bottom = bottom;
		bounds.width = right - left;
		bounds.height = bottom - top;
		// A zero or inverted area has nothing to draw, and rejecting it keeps later divisions by
		// bounds width and height away from zero.
		if (bounds.width <= 0 || bounds.height <= 0) {
			setTransparent(paint);
			return;
		}

		// 创建shader
		if (Property.GradientFillProperty.class.isInstance(fill)) {
			final Property.GradientFillProperty gradientFill = (Property.GradientFillProperty)fill;
			// The angle is stored in 1/60000 of a degree, e.g. 5400000 is 90; Java's % keeps the
			// sign, so a negative result is shifted into 0..360.
			float fillAngle = (float) gradientFill.getFill().getValue() / 60000f;
			final boolean rotateWithShape = gradientFill.getColor().getBooleanValue();
			fillAngle = fillAngle % 360;
			if (fillAngle < 0) {
				fillAngle += 360;
			}

			// 随形状旋转时，按边界的宽高比直接修正角度
			if (rotateWithShape) {
				// With the flag from getColor() set, the angle is corrected for the area's aspect
				// ratio: k is tan(angle) times width over height, and atan2 puts the result back
				// in the angle's half-plane. Example: 45 degrees on 200x100 gives k = 2 and about
				// 63.4 degrees; 90 and 270 are kept.
				float w = bounds.width;
				float h = bounds.height;
				double k = Math.tan(Math.toRadians(fillAngle)) * w / h;
				if (fillAngle == 90) {
					fillAngle = 90;
				}
				else if (fillAngle == 270) {
					fillAngle = 270;
				}
				else if (fillAngle < 90) {
					fillAngle = (float) Math.toDegrees(Math.atan2(k, 1));
				}
				else if (fillAngle <= 180) {
					fillAngle = (float) Math.toDegrees(Math.atan2(-k, -1));
				}
				else if (fillAngle < 270) {
					fillAngle = (float) Math.toDegrees(Math.atan2(-k, -1));
				}
				else {
					fillAngle = (float) Math.toDegrees(Math.atan2(k, 1));
				}
				if (fillAngle < 0) {
					fillAngle = (fillAngle + 360);
				}
			}

			// Angles in [0,90) or [180,270) use a horizontal gradient, reversed for the second
			// range, scaled by t and skewed by -tan(angle) about (width, 0). At 0 degrees t is 1
			// and the skew 0, leaving a plain left-to-right gradient; at 45 degrees on 200x100, t
			// is 1.5 and the skew -1.
			if (fillAngle >= 0 && fillAngle < 90 || fillAngle >= 180 && fillAngle < 270) {
				// 方式1: 镜像，绘制到宽度
				LinearGradient gradient;
				if (fillAngle < 90) {
					gradient = new LinearGradient(bounds.left, 0, bounds.right, 0, colors, positions, TileMode.MIRROR);
				}
				else {
					gradient = new LinearGradient(bounds.right, 0, bounds.left, 0, colors, positions, TileMode.MIRROR);
				}
				double t = bounds.height * Math.tan(Math.toRadians(fillAngle)) / bounds.width + 1;
				Matrix matrix = new Matrix();
				matrix.postScale((float) t, 1, 0, 0);
				matrix.postSkew((float) -Math.tan(Math.toRadians(fillAngle)), 0, bounds.width, 0);
				gradient.setLocalMatrix(matrix);
				paint.setShader(gradient);
			}
			else if (fillAngle >= 90 && fillAngle < 180 || fillAngle >= 270 && fillAngle < 360) {
				// 方式2: 镜像，绘制到高度
				LinearGradient gradient;
				// Angles in [90,180) or [270,360) use a vertical gradient, reversed for the second
				// range, with the angle measured from 90. At exactly 90 the tangent is 0, so scale
				// and skew vanish and colors run top to bottom.
				if (fillAngle < 180) {
					gradient = new LinearGradient(0, bounds.top, 0, bounds.bottom, colors, positions, TileMode.MIRROR);
				}
				else {
					gradient = new LinearGradient(0, bounds.bottom, 0, bounds.top, colors, positions, TileMode.MIRROR);
				}
				// 角度需要转换到竖直方向上。
				double t = bounds.width * Math.tan(Math.toRadians(fillAngle - 90)) / bounds.height + 1;
				Matrix matrix = new Matrix();
				matrix.postScale(1, (float) t, 0, 0);
				matrix.postSkew(0, (float) Math.tan(Math.toRadians(fillAngle - 90)), bounds.width, bounds.height);

				gradient.setLocalMatrix(matrix);
				paint.setShader(gradient);
			}
		}
		else if (Property.PatternProperty.class.isInstance(fill)) {
			Property.PatternProperty gradientFill = (Property.PatternProperty)fill;
			// Pattern fills also carry an inner rectangle as insets from getLeft, getTop, getRight
			// and getBottom, in 1/100000 of the shape.
			final GeometryKind pattern = gradientFill.getPattern().getValue();
			switch (pattern) {
				case Circle: {
					// The radius is half the bounds' diagonal, so a centered circle reaches the
					// corners. The center is the middle of the inner rectangle: insets of 50000 on
					// both sides give width / 2; left 100000 and right 0 give the right edge.
					float r = (float) (Math.hypot(bounds.width, bounds.height) / 2);
					float centerX = width * (1 + percentOf(gradientFill.getLeft()) - percentOf(gradientFill.getRight())) / 2;
					float centerY = height * (1 + percentOf(gradientFill.getTop()) - percentOf(gradientFill.getBottom())) / 2;
					RadialGradient gradient = new RadialGradient(centerX, centerY, r, colors, positions, TileMode.MIRROR);
					paint.setShader(gradient);
					break;
				}
				// Shape and Rectangle share one rectangular construction.
				case Shape:
				case Rectangle: {
					// shape 与 rectangle 按同样方式绘制
					paintPath(paint, gradientFill, colors, positions, width, height, bounds);
					break;
				}
				// Any other kind paints nothing.
				default:
					setTransparent(paint);
					break;
			}
		}
		else {
			// Subtypes without a branch are logged and drawn transparent.
			setTransparent(paint);
			Logger.warn("No implememt for " + fill.getClass());
		}
	}

	/**
	 * Converts a 1/100000 fraction to a float, treating a missing value as 0; 50000 gives 0.5.
	 */
	private static float percentOf(IntValue value) {
		if (value == null)
			return 0;
		return (float) value.getValue() / (float) 100000;
	}

	/**
	 * Builds a rectangular gradient with the first stop filling an inner rectangle and the last
	 * stop at the bounds edges. The area splits into a horizontal strip, a vertical strip and up
	 * to four corner wedges; each piece is a gradient multiplied by a black-and-white mask, and
	 * composeShaders joins them with LIGHTEN so black outside one mask lets the others show.
	 */
	private void paintPath(Paint paint, Property.PatternProperty grad, int[] rawColors, float[] rawPositions, float width,
			float height, GradientBounds bounds) {
		int[] colors;
		float[] positions;
		// trim
		if (rawPositions[0] != 0 || rawPositions[rawPositions.length - 1] != 1) {
			// Pads the stops to span 0 to 1 by repeating the end colors. Example: positions {0.2,
			// 0.8} with colors {a, b} become {0, 0.2, 0.8, 1} and {a, a, b, b}.
			final boolean prepend = (rawPositions[0] != 0);
			final boolean append = (rawPositions[rawPositions.length - 1] != 1);
			final int row = (prepend ? 1 : 0) + (append ? 1 : 0);
			positions = new float[rawPositions.length + row];
			colors = new int[rawColors.length + row];
			if (prepend) {
				positions[0] = 0;
				colors[0] = rawColors[0];
			}
			if (append) {
				positions[positions.length - 1] = 1;
				colors[colors.length - 1] = rawColors[rawColors.length - 1];
			}
			final int start = prepend ? 1 : 0;
			System.arraycopy(rawPositions, 0, positions, start, rawPositions.length);
			System.arraycopy(rawColors, 0, colors, start, rawColors.length);
		}
		else {
			positions = rawPositions;
			colors = rawColors;
		}

		// The inner rectangle in pixels, from insets in 1/100000 of the shape.
		float left = width * percentOf(grad.getLeft());
		float top = height * percentOf(grad.getTop());
		float right = width * (1f - percentOf(grad.getRight()));
		float bottom = height * (1f - percentOf(grad.getBottom()));

		// The inner rectangle must sit inside the gradient bounds; otherwise the paint is
		// transparent.
		if (bounds.left <= left && left <= right && right <= bounds.right && bounds.top <= top && top <= bottom && bottom <= bounds.bottom) {
			// pass
		}
		else {
			// 超出边界时不绘制
			setTransparent(paint);
			return;
		}

		// A zero-width or zero-height inner rectangle drops the matching strip; a single point
		// leaves only corner wedges.
		boolean hasHorizontalX = left < right;

		boolean hasVerticalY = top < bottom;
		// Inner edges as fractions of the bounds, widened one pixel outward. Example: bounds.left
		// 20, width 160, left 100 gives (99 - 20) / 160, about 0.494.
		float top1 = normalizeY(top - 1, bounds);
		float left1 = normalizeX(left - 1, bounds);
		float bottom1 = normalizeY(bottom + 1, bounds);
		float right1 = normalizeX(right + 1, bounds);
		Shader finalShader = null;
		{
			if (hasHorizontalX) {
				// 横向渐变
				final int[] colors1 = {Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK};
				// Strip mask: white only between left1 and right1 across the bounds.
				final float[] positions1 = {0, left1, left1, right1, right1, 1};
				LinearGradient g1 = new LinearGradient(bounds.left, 0, bounds.right, 0, colors1, positions1, TileMode.MIRROR);

				// 竖向渐变
				final int[] finalColor = new int[colors.length * 2];
				// The strip's vertical gradient: the first half holds the colors reversed over
				// 0..top1, so the edge gets the last stop and the inner top edge the first; the
				// second half holds them in order over bottom1..1. Between top1 and bottom1 both
				// neighbours are the first stop, so the inner rectangle keeps that color.
				final float[] finalPosition = new float[finalColor.length];
				for (int i = 0; i < colors.length; i++) {
					int j = (colors.length - i - 1);
					finalColor[finalColor.length - i - 1] = finalColor[i] = colors[j];
					finalPosition[i] = positions[i] * top1;
					finalPosition[colors.length + i] = (positions[i] * (1 - bottom1) + bottom1);
				}
				LinearGradient g2 = new LinearGradient(0, bounds.top, 0, bounds.bottom, finalColor, finalPosition, TileMode.MIRROR);

				// MULTIPLY keeps the gradient where the mask is white and turns it black
				// elsewhere.
				finalShader = composeShaders(finalShader, new ComposeShader(g1, g2, PorterDuff.Mode.MULTIPLY));
			}

			// Vertical strip: the same construction with axes swapped, masked to rows
			// top1..bottom1 and graded toward the left and right edges.
			if (hasVerticalY) {
				final int[] colors1 = {Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK};
				final float[] positions1 = {0, top1, top1, bottom1, bottom1, 1};
				LinearGradient g1 = new LinearGradient(0, bounds.top, 0, bounds.bottom, colors1, positions1, TileMode.MIRROR);

				// 横向渐变
				final int[] finalColor = new int[colors.length * 2];
				final float[] finalPosition = new float[finalColor.length];
				for (int i = 0; i < colors.length; i++) {
					int j = (colors.length - i - 1);
					finalColor[finalColor.length - i - 1] = finalColor[i] = colors[j];
					finalPosition[i] = positions[i] * left1;
					finalPosition[colors.length + i] = (positions[i] * (1 - right1) + right1);
				}
				LinearGradient g2 = new LinearGradient(bounds.left, 0, bounds.right, 0, finalColor, finalPosition, TileMode.MIRROR);

				finalShader = composeShaders(finalShader, new ComposeShader(g1, g2, PorterDuff.Mode.MULTIPLY));
			}

			// Corner masks are sweep gradients centered on an inner corner. Android sweeps start
			// on the +x axis and, with y pointing down, 0.25 of a turn points down, 0.5 left, 0.75
			// up. Each corner splits along its diagonal to the bounds corner: one wedge takes the
			// horizontal gradient, the other the vertical one, both starting at the inner edge.
			final int[] colors1 = {Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK};
			final int[] colors2 = colors;

			if (right < bounds.right && bottom < bounds.bottom) {
				// TYPE_1: 右下部分
				float t = (float) Math.toDegrees(Math.atan((bounds.bottom - bottom) / (bounds.right - right)));
				// t1 is the diagonal's angle as a fraction of a turn; equal side gaps give 45
				// degrees, 0.125. The mask is white from 0 to t1, the wedge right of the diagonal.
				float t1 = t / 360f;
				// 右方颜色：
				final float[] p1 = {0, 0, 0, t1, t1, 1};
				SweepGradient g1 = new SweepGradient(right, bottom, colors1, p1);
				LinearGradient g2 = new LinearGradient(right, 0, bounds.right, 0, colors2, positions, TileMode.MIRROR);
				finalShader = composeShaders(finalShader, new ComposeShader(g1, g2, PorterDuff.Mode.MULTIPLY));
				// 下方颜色：
				final float[] p2 = {0, t1, t1, 0.25f, 0.25f, 1};
				// White from t1 to 0.25, the wedge below the diagonal, graded downward.
				SweepGradient g3 = new SweepGradient(right, bottom, colors1, p2);
				LinearGradient g4 = new LinearGradient(0, bottom, 0, bounds.bottom, colors2, positions, TileMode.MIRROR);
				finalShader = composeShaders(finalShader, new ComposeShader(g3, g4, PorterDuff.Mode.MULTIPLY));
			}
			// Bottom-left corner: wedges from 0.25 to 0.25 + t1 (down) and from there to 0.5
			// (left).
			if (bottom < bounds.bottom && bounds.left < left) {
				// TYPE_2: 左下部分
				float t = (float) Math.toDegrees(Math.atan((left - bounds.left) / (bounds.bottom - bottom)));
				float t1 = t / 360f;
				// 下方颜色：
				final float[] p1 = {0, 0.25f, 0.25f, 0.25f + t1, 0.25f + t1, 1};
				SweepGradient g1 = new SweepGradient(left, bottom, colors1, p1);
				LinearGradient g2 = new LinearGradient(0, bottom, 0, bounds.bottom, colors2, positions, TileMode.MIRROR);
				finalShader = composeShaders(finalShader, new ComposeShader(g1, g2, PorterDuff.Mode.MULTIPLY));
				// 左方颜色
				final float[] p2 = {0, 0.25f + t1, 0.25f + t1, 0.5f, 0.5f, 1};
				SweepGradient g3 = new SweepGradient(left, bottom, colors1, p2);
				LinearGradient g4 = new LinearGradient(left, 0, bounds.left, 0, colors2, positions, TileMode.MIRROR);
				finalShader = composeShaders(finalShader, new ComposeShader(g3, g4, PorterDuff.Mode.MULTIPLY));
			}
			// Top-left corner: wedges from 0.5 to 0.5 + t1 (left) and on to 0.75 (up).
			if (bounds.left < left && bounds.top < top) {
				// TYPE_3: 左上部分
				float t = (float) Math.toDegrees(Math.atan((top - bounds.top) / (left - bounds.left)));
				float t1 = t / 360f;
				// 左方颜色：
				final float[] p1 = {0, 0.5f, 0.5f, 0.5f + t1, 0.5f + t1, 1};
				SweepGradient g1 = new SweepGradient(left, top, colors1, p1);
				LinearGradient g2 = new LinearGradient(left, 0, bounds.left, 0, colors2, positions, TileMode.MIRROR);
				finalShader = composeShaders(finalShader, new ComposeShader(g1, g2, PorterDuff.Mode.MULTIPLY));
				// 上方颜色：
				final float[] p2 = {0, 0.5f + t1, 0.5f + t1, 3f / 4f, 3f / 4f, 1};
				SweepGradient g3 = new SweepGradient(left, top, colors1, p2);
				LinearGradient g4 = new LinearGradient(0, top, 0, bounds.top, colors2, positions, TileMode.MIRROR);
				finalShader = composeShaders(finalShader, new ComposeShader(g3, g4, PorterDuff.Mode.MULTIPLY));
			}
			// Top-right corner: wedges from 0.75 to 0.75 + t1 (up) and on to a full turn (right).
			if (right < bounds.right && bounds.top < top) {
				// TYPE_4: 右上部分
				float t = (float) Math.toDegrees(Math.atan((bounds.right - right) / (top - bounds.top)));
				float t1 = t / 360f;
				// 上方颜色
				final float[] p1 = {0, 3f / 4f, 3f / 4f, 3f / 4f + t1, 3f / 4f + t1, 1};
				SweepGradient g1 = new SweepGradient(right, top, colors1, p1);
				LinearGradient g2 = new LinearGradient(0, top, 0, bounds.top, colors2, positions, TileMode.MIRROR);
				finalShader = composeShaders(finalShader, new ComposeShader(g1, g2, PorterDuff.Mode.MULTIPLY));
				// 右方颜色
				final float[] p2 = {0, 3f / 4f + t1, 3f / 4f + t1, 1, 1, 1};
				SweepGradient g3 = new SweepGradient(right, top, colors1, p2);
				LinearGradient g4 = new LinearGradient(right, 0, bounds.right, 0, colors2, positions, TileMode.MIRROR);
				finalShader = composeShaders(finalShader, new ComposeShader(g3, g4, PorterDuff.Mode.MULTIPLY));
			}
		}
		// With no piece built, the paint keeps the color it already had.
		if (finalShader != null) {
			paint.setShader(finalShader);
		}
	}

	// 将两个Shader简单组合在一起
	private static Shader composeShaders(Shader color0, Shader color1) {
		// LIGHTEN takes a per-channel maximum, so each piece's black area shows the other; a null
		// on either side returns the other unchanged.
		if (color0 != null) {
			if (color1 != null) {
				return new ComposeShader(color1, color0, PorterDuff.Mode.LIGHTEN);
			}
			return color0;
		}
		return color1;
	}

	/**
	 * Maps a pixel coordinate to a fraction of the bounds, as normalizeX does horizontally; the
	 * one-pixel widening can put results slightly outside 0..1.
	 */
	private static float normalizeY(float offsetY, GradientBounds bounds) {
		return (offsetY - bounds.top) / bounds.height;
	}

	private static float normalizeX(float offsetX, GradientBounds bounds) {
		return (offsetX - bounds.left) / bounds.width;
	}

	/**
	 * The BitmapSource renders a tile from the two resolved colors. The record pool's decodeCache
	 * keys it by source and both colors, so each combination renders once and later calls reuse
	 * the bitmap.
	 */
	static void paintTile(@Nonnull Paint paint, @Nonnull Property.ColorPairProperty fill, @Nonnull ColorScheme color, @Nonnull PresentationContext context) {
		final ColorValue startColor = fill.getFirst();
		final ColorValue endColor = fill.getSecond();
		final BitmapSource colorSpace = fill.getColorSpace();
		BitmapCache bitmapCache = context.getRecordPool();
		final int startColor1 = startColor.resolve(color);
		final int endColor1 = endColor.resolve(color);
		BitmapCache.DecodeKey key = new BitmapCache.DecodeKey(colorSpace, startColor1, endColor1);
		Bitmap bitmap = (Bitmap) bitmapCache.decodeCache.get(key);
		if (bitmap == null) {
			bitmap = colorSpace.render(startColor1, endColor1);
			bitmapCache.decodeCache.put(key, bitmap);
		}
		// The tile repeats at its own pixel size with no local matrix, in the canvas's
		// coordinates.
		Shader shader = new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT);
		paint.setShader(shader);
	}

	/**
	 * One resolved stop, ordered by position alone for sorting in paintGradient.
	 */
	private static final class GradientStop implements Comparable {

		int color;
		float position;

		@Override
		public final int compareTo(Object another) {
			// Float.compare gives a total order over floats; the cast requires the argument to be
			// a GradientStop.
			return Float.compare(this.position, ((GradientStop)another).position);
		}

		public GradientStop(int color, float position) {
			this.color = color;
			this.position = position;
		}

		public final float getPosition() {
			return position;
		}

		public final int getColor() {
			return color;
		}
	}

	/**
	 * The gradient area after crop insets, in shape pixels; width and height are positive once
	 * paintGradient passes its check.
	 */
	private static final class GradientBounds {

		float left;
		float top;
		float right;
		float bottom;
		float width;
		float height;
	}

	/**
	 * Returns scale unless it rounds either side down to 0 pixels, then returns the smallest
	 * factor keeping both sides at least one pixel. Example: 4000x100 at 0.001 gives 4x0, so the
	 * result is max(0.00025, 0.01) = 0.01, a 40x1 decode.
	 */
	private static float fitScale(int width, int height, float scale) {
		final int scaleWidth = (int) (width * scale);
		final int scaleHeight = (int) (height * scale);
		if(scaleWidth <= 0 || scaleHeight <= 0) {
			scale = Math.max(1f / width, 1f / height);
		}
		return scale;
	}

	/**
	 * Returns null instead of throwing when memory runs out, which lets the caller retry smaller;
	 * i and j are the requested pixel width and height.
	 */
	private static Bitmap decodeBitmap(PresentationContext context, Metrics metrics, PictureData pictureData, SequenceKey sequenceKey, int i, int j) {
		Bitmap bitmap = null;
		try {
			bitmap = context.getRecordPool().loadBitmap(metrics, pictureData, sequenceKey, i, j);
		} catch (OutOfMemoryError e) {
			// 失败了。
		}
		return bitmap;
	}

	/**
	 * Cuts the inset region out of the bitmap, with insets in 1/100000 of its size. Example: width
	 * 1000 with left 10000 and right 20000 keeps columns 100 to 800.
	 */
	private static Bitmap cropBitmap(Bitmap source, Coordinate startPoint) {
		Bitmap bitmap = source;
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		// 剪切掉一部分内容。
		int l, r, t, b;
		l = (int) (width * startPoint.getLeft() / 100000f);
		t = (int) (height * startPoint.getTop() / 100000f);
		r = (int) (width * (1 - startPoint.getRight() / 100000f));
		b = (int) (height * (1 - startPoint.getBottom() / 100000f));

		// Only a non-empty region inside the bitmap is copied; otherwise, or when the copy throws,
		// the source bitmap comes back unchanged.
		if (l >= 0 && r <= width && t >= 0 && b <= height && l < r && t < b) {
			final int cutWidth = r - l;
			final int cutHeight = b - t;
			try {
				bitmap = com.google.common.base.Preconditions.checkNotNull(Bitmap.createBitmap(bitmap, l, t, cutWidth, cutHeight));
			}
			catch (Throwable e) {
				Logger.warn("OOO Cut fail!", e);
			}
		}
		return bitmap;
	}

}
