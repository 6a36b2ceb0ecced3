package com.lanrobex.office.powerpoint.view.paragraph;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;

import com.lanrobex.office.boxes.BooleanBox;
import com.lanrobex.office.boxes.BoxFactory;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.tablecontainer.TextSource;
import com.lanrobex.office.powerpoint.graphics.AutoNumberFormatter;
import com.lanrobex.office.powerpoint.style.enums.TextFormats.ParagraphAlignment;
import com.lanrobex.office.powerpoint.style.enums.TextRunStyles.StrikeType;
import com.lanrobex.office.powerpoint.style.enums.TextRunStyles.UnderlineType;
import com.lanrobex.office.powerpoint.span.BulletLevelResolver;
import com.lanrobex.office.powerpoint.span.ParagraphStyle;
import com.lanrobex.office.powerpoint.span.SpanPropertiesGetter;
import com.lanrobex.office.powerpoint.view.layout.LayoutSequence;
import com.lanrobex.office.powerpoint.view.layout.ListLevels;
import com.lanrobex.office.powerpoint.view.layout.TextRun;
import com.lanrobex.office.powerpoint.view.layout.TextSpan;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.metrics.TextDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that draws a bunch of paragraphs.
 */
public class ParagraphRenderer<T extends TextSource> {
	private static void computeUnitVector(float x1, float y1, float x2,
			float y2, float[] vec) {
		// Perpendicular to the segment (x1,y1)->(x2,y2): the direction is rotated by 90 degrees,
		// so a horizontal line from (0,0) to (10,0) gives (0,10) before normalising, i.e. (0,1).
		float vx = y1 - y2;
		float vy = x2 - x1;
		// An axis-aligned result only needs its sign, which avoids the hypot call; a zero-length
		// segment leaves both components 0.
		if( vx == 0 )
		{
			vy = Math.signum(vy);
		}
		else if( vy == 0 )
		{
			vx = Math.signum(vx);
		}
		else
		{
			// Compute unit vector.
			float len = (float)Math.hypot(vx, vy);
			// Reached only when both components are non-zero, so len is positive and the division
			// is defined.
			vx /= len;
			vy /= len;
		}
		vec[0] = vx;
		vec[1] = vy;
	}

	/**
	 * One space (kind 0) or tab (kind 1) found on a line; position is an absolute text index and
	 * tabIndex counts tabs from 0 within the line.
	 */
	private static final class CharMarker {
		protected int tabIndex = 0;
		protected int position = 0;
		protected int kind = 0;

		private CharMarker() {
		}
	}

	/**
	 * Width of the list number or bullet drawn before the line text; stays 0 when the line has no
	 * list info.
	 */
	private final class BulletInfo {
		float width;
	}

	/**
	 * The line whose ascent and descent were last measured by fillLineBackground; another line
	 * triggers a new scan.
	 */
	private TextRun lastParagraph;
	private float ascent, descent;

	protected TextSpan paragraphs;
	protected T text;
	protected Metrics context;
	protected ColorScheme layoutInfo;

	/**
	 * The canvas on which this paragraph renderer draws.
	 */
	protected Canvas canvas;

	private int indent;

	protected Rect2 frame;
	private TextDrawer textDrawer;
	private Paint paint;

	/**
	 * Reused per line for underline span colours and start positions; a longer line gets fresh
	 * arrays instead.
	 */
	private int[] charIndexBuffer = new int[256];
	private float[] floatBuffer = new float[256];

	private MarkerScanner markers;

	private ParagraphStyle lineCursor;
	private SpanPropertiesGetter lineBreaker;

	/**
	 * Collects the spaces and tabs of one line in text order so the drawing loop can stop the run
	 * at each one.
	 */
	private static final class MarkerScanner {
		protected MarkerScanner() {
		}

		boolean spaceMarking;
		float spaceWidth;
		int cursor;
		float averageSpace;

		List<CharMarker> markers = new ArrayList<CharMarker>();

		/**
		 * Spaces are recorded only while spaceMarking is set (justified lines); tabs are always
		 * recorded.
		 */
		public final void scanMarkers(int lineOffset, int lineRun,
				TextSource text) {
			CharSequence charSeq = text.getText(lineOffset, lineRun);
			int spaceCount = 0, tabCount = 0;
			averageSpace = 0;
			for (int i = 0; i < charSeq.length(); ++i) {
				char ch = charSeq.charAt(i);

				if (spaceMarking && ch == ' ') {
					CharMarker marker = new CharMarker();
					marker.position = lineOffset + i;
					marker.kind = 0;
					markers.add(marker);
					++spaceCount;
				} else if (ch == '\t') {
					CharMarker marker = new CharMarker();
					marker.position = lineOffset + i;
					marker.kind = 1;
					marker.tabIndex = tabCount;
					++tabCount;
					markers.add(marker);
				}
			}
			// Extra width given to each space when justifying. With no spaces spaceCount is 0 and
			// the float division gives Infinity or NaN, but then no space marker exists to read
			// it.
			averageSpace = spaceWidth / spaceCount;
		}

		/**
		 * Returns -1 once every marker has been used; the drawing loop never reaches index -1, so
		 * that value never matches.
		 */
		protected final int nextMarkerPosition() {
			return markers.size() <= cursor ? -1 : markers.get(cursor).position;
		}
	}

	public ParagraphRenderer(Rect2 frame, Metrics context,
			TextSpan paragraphs, T text, ColorScheme layoutInfo,
			BulletLevelResolver resolver) {
		this.context = context;
		this.frame = frame;
		this.paragraphs = paragraphs;
		this.layoutInfo = layoutInfo;
		this.text = text;
		this.textDrawer = new TextDrawer(context.getTextMeasurer());
		this.paint = new Paint();
		this.markers = new MarkerScanner();
		this.lineCursor = new ParagraphStyle(resolver);
		this.lineBreaker = new SpanPropertiesGetter(resolver);
	}

	/**
	 * Despite the name this only draws a strikethrough, moving y by the baseline shift scaled by
	 * the ascent or descent difference for superscript or subscript text.
	 */
	private void applyShift(float x, float y, float width) {
		if (context.getTextMeasurer().getStrikeType() != StrikeType.None) {
			double upperShift = textDrawer.measurer.getLetterSpacing();
			// A positive shift is scaled with the ascent difference and a negative one with the
			// descent difference.
			if (upperShift > 0) {
				y += upperShift
						* (textDrawer.measurer.getAscent() - textDrawer.measurer
								.getAscentOffset());
			} else if (upperShift < 0) {
				y += upperShift
						* (textDrawer.measurer.getDescent() - textDrawer.measurer
								.getDescentOffset());
			}
			if (textDrawer.measurer.getStrikeType() != StrikeType.None) {
				textDrawer.drawStrikethrough(width, x, y);
			}
		}
	}

	private void fillLineBackground(TextRun line, int lineOffset,
			float x, float y, float width) {
		// The tallest run is searched once per line; later calls for the same line reuse the
		// cached ascent and descent.
		if (lastParagraph != line) {
			// Saved so the span properties current before the scan can be reloaded at the end; the
			// caller relies on them for the run it is drawing.
			int cachedStart = lineBreaker.startIndex;
			int charIndex = lineOffset;
			int lineRun = lineOffset + line.getLength();
			int iter = -1;
			int position = lineOffset;

			// Find the run with the largest font size on the line.
			while (true) {
				this.lineBreaker.load(text, lineCursor, charIndex);
				// The loop advances by whole spans, so it ends even when a span runs past the line
				// end.
				int span = this.lineBreaker.endIndex - charIndex + 1;
				int properties = this.lineBreaker.getFontSize();
				// On equal sizes the first run keeps priority because the test is strictly
				// greater.
				if (properties > iter) {
					position = charIndex;
					iter = properties;
				}

				charIndex += span;
				if (charIndex >= lineRun) {
					break;
				}
			}

			this.lineBreaker.load(this.text, lineCursor, position);
			this.lineBreaker.applyTo(context, layoutInfo);
			this.ascent = context.getTextMeasurer().getAscent();
			this.descent = context.getTextMeasurer().getDescent();

			// Restores the properties of the run at cachedStart; without this the caller would
			// draw with the tallest run's font.
			this.lineBreaker.load(this.text, lineCursor, cachedStart);
			this.lineBreaker.applyTo(context, layoutInfo);
			lastParagraph = line;
		}

		Rect rect = new Rect();
		rect.left = (int) x;
		// Rounds the top edge up by half a pixel and the bottom edge down by half a pixel around
		// the baseline.
		rect.top = (int) (y - this.ascent - 0.5F);
		rect.right = (int) (x + width);
		rect.bottom = (int) (this.descent + y + 0.5F);
		Paint p = new Paint();
		p.setFlags(0);
		p.setShader(null);
		p.setStyle(Style.FILL);
		// The fill is transparent, so this rectangle leaves no visible mark.
		p.setColor(Color.TRANSPARENT);
		canvas.drawRect(rect, p);
	}

	/**
	 * Draws the paragraphs on the canvas.
	 */
	public final void drawParagraphs(int xOffset, int yOffset, int offset,
			Canvas canvas) {
		// Assign the canvas.
		this.canvas = canvas;
		// The drawer gets the same canvas because it draws text and strikethroughs for this
		// renderer.
		this.textDrawer.canvas = canvas;

		// Initialize line drawing.
		LayoutSequence.LayoutCursor textRunCursor = (LayoutSequence.LayoutCursor) paragraphs
				.iteratorAt(0);

		// Draw each line in the text.
		int layoutY = 0;
		while (textRunCursor.hasNext()) {
			// The top position of the line.
			int y = yOffset + layoutY;

			// Retrieve the text run.
			TextRun line = (TextRun) textRunCursor.advance();

			// The lineOffset is the absolute offset in the paragraphs text for
			// the current line.
			final int lineOffset = offset + textRunCursor.offset();

			// Initialize the markers.
			markers.markers.clear();
			// Marker state is reset for every line; spaceMarking is set again below only for
			// justified alignment.
			markers.spaceMarking = false;
			markers.cursor = 0;
			markers.averageSpace = 0.0f;
			markers.spaceWidth = 0.0f;

			// Initialize layout with the current offset in the text.
			prepareLayout(lineOffset);

			// Cache some information in local variables.
			@SuppressWarnings("unused")
			ParagraphStyle.IndentBounds firstLine = new ParagraphStyle.IndentBounds(
					lineCursor);
			// Chooses on which side of layoutX the list number is drawn.
			final boolean startsRunAfterBullet = lineCursor.hasBullet();

			BulletInfo bulletInfo = new BulletInfo();

			// The markers are needed for justification.
			MarkerScanner markers = this.markers;

			// Lines with a bullet are laid out right to left: x starts from the right and tab
			// advances are subtracted.
			final boolean rightToLeftMode = lineCursor.hasBullet();

			// Get the alignment.
			final ParagraphAlignment alignment = lineCursor.getAlignment();

			// Initialize layout with the current offset in the text.
			prepareLayout(lineOffset);

			// Calculate the start of the line.
			int lineStart = lineCursor.getLeftMargin();
			// Space before and the list number belong only to the first line of a paragraph, the
			// one whose run starts at this offset.
			if (lineCursor.runStart == lineOffset) {
				lineStart += lineCursor.getSpaceBefore();

				final ListLevels listLevels = line.getListItemInfo();
				if (listLevels != null) {
					bulletInfo.width = AutoNumberFormatter.measureNumber(listLevels,
							context, lineCursor);
				}
			}

			float totalLine = context
					.emuToPixelsCompat(lineStart);
			float width = (frame.getWidth() - totalLine - context.emuToPixelsCompat(lineCursor
					.getIndent()));

			if (rightToLeftMode) {
				// Right-to-left lines measure their start from the right edge of the usable width.
				totalLine = width - totalLine;
			}

			// If the text is centered or ragged right, we need to calculate the
			// spacing.
			float annotationLine = 0.0f;
			switch (alignment) {
			case Center:
				// Half of the free width, after the text and bullet, goes on the left. Example:
				// width 300, text 200, bullet 20 gives 40.
				annotationLine = (width - line.getWidth() - bulletInfo.width) / 2;
				break;
			case Right:
				annotationLine = width - line.getWidth() - bulletInfo.width;
				break;
			case JustifiedLow:
			case Justified:
				// Remember the markers whenever we justify.
				markers.spaceMarking = true;
				// Free width to spread over the spaces; scanMarkers divides it by the space count.
				markers.spaceWidth = (width - line.getWidth() - bulletInfo.width);
				break;
			default:
				break;
			}
			// The bullet width is always added, so text starts after the bullet for every
			// alignment.
			annotationLine += bulletInfo.width;

			// Prepare for drawing.
			if (rightToLeftMode) {
				totalLine = totalLine - annotationLine;
			} else {
				totalLine = totalLine + annotationLine;
			}
			float layoutX = xOffset + totalLine;

			// Fetch the length of the line without trailing spaces.
			final int length = line.getLengthWithoutSpaces();
			final int end = lineOffset + length;

			// Draw the bullet at the start.
			if (startsRunAfterBullet) {
				// With a bullet the number goes to the right of layoutX, otherwise to the left of
				// it.
				drawRunText(layoutX + bulletInfo.width, y, line);
			} else {
				drawRunText(layoutX - bulletInfo.width, y, line);
			}

			// Now we add the delimiters to the span buffer, sorted by their
			// string index.
			markers.scanMarkers(lineOffset, length, this.text);

			// The current underline type to be drawn.
			UnderlineType underline = UnderlineType.NONE;

			// Prepare the underlines data.
			int underlineY = 0, underlineWidth = 0;
			float underlineStroke = 0;

			// Reuse the buffers in which we store the underline data unless
			// the line is too long for them.
			int[] underlineColors = length > charIndexBuffer.length ? new int[length]
					: charIndexBuffer;
			float[] underlinePositions = length > floatBuffer.length ? new float[length]
					: floatBuffer;
			int underlineIndex = 0;

			// Draw the line.
			float xStart = layoutX;
			boolean incrementedXPos = true;

			int run = 0;
			boolean needRunUpdate = true;

			lineBreaker.load(this.text, lineCursor, lineOffset);

			BooleanBox forwardRun = BoxFactory.ofBoolean(false);

			int spaceAndTab;
			// Each step draws either a run of characters up to the next marker or run end, or
			// exactly one marker character.
			for (int i = lineOffset, markerPosition = markers
					.nextMarkerPosition(); i < end; i += spaceAndTab, run -= spaceAndTab) {
				// Reload the run once the current one is used up.
				if (run <= 0) {
					needRunUpdate = true;
				}

				// Determine the len of the current run if needed.
				if (needRunUpdate) {
					lineBreaker.load(text, lineCursor, i);
					run = lineBreaker.endIndex - i + 1;
				}

				float advance;

				// By default, advance one character.
				spaceAndTab = 1;
				// A non-marker step: take the rest of the run, cut off at the line end and at the
				// next marker.
				if (markerPosition != i) {
					// Adjust space and tab for end of line.
					if (i + run > end) {
						spaceAndTab = end - i;
					} else {
						spaceAndTab = run;
					}

					// Adjust space and tab for next marker.
					if (markerPosition < i + spaceAndTab && markerPosition > i) {
						spaceAndTab = markerPosition - i;
						needRunUpdate = false;
					}

					// Finally draw the run text.
					float runY = y + line.getBaseline();
					final CharSequence runText = text.getText(i, spaceAndTab);
					lineBreaker.applyTo(context, layoutInfo);
					// Advance the line.
					advance = context.getTextMeasurer().measureText(runText);
					// Called before drawText so the background sits under the glyphs.
					this.fillLineBackground(line, lineOffset, xStart, runY,
							advance);
					textDrawer.drawText(runText, 0, runText.length(),
							xStart, runY);
					incrementedXPos = true;

				}
				// Handle the delimiters.
				else {
					// Retrieve the next marker. If the marker array can be
					// accessed in a safe way, we also increment the access
					// index.
					CharMarker cm = null;
					// cm stays null if the markers are used up; the code then reads cm.kind, so
					// markerPosition must only match i while a marker remains.
					if (markers.markers.size() > markers.cursor) {
						cm = markers.markers.get(markers.cursor);
						++markers.cursor;
					}

					final boolean hasBullet = lineCursor.hasBullet();
					float runY = y + line.getBaseline();

					// Increment the x position only if the run was passed in a
					// forward manner.
					forwardRun.value = true;

					// Now draw the delimiter.
					advance = 0.0f;
					// A space is drawn at its natural width plus the justify share, averageSpace.
					if (cm.kind == 0) {
						advance = this.context.getTextMeasurer().measureText((CharSequence) " ");
						advance += markers.averageSpace;
						this.fillLineBackground(line, lineOffset, xStart,
								runY, advance);

						// Draw the strikethrough if needed.
						this.applyShift(xStart, runY, advance);

						textDrawer.drawText(" ", 0, 1, xStart, runY);

					} else if (cm.kind == 1) {
						// Compute the layout information just in case.
						prepareLayout(lineOffset);

						prepareLayout(lineOffset);

						// The tab offset is measured from the paragraph's left margin, plus space
						// before on the paragraph's first line.
						int absLineOffset = lineCursor.runStart;

						// Possibly increment the line start.
						lineStart = lineCursor.getLeftMargin();
						if (absLineOffset == lineOffset) {
							lineStart += lineCursor.getSpaceBefore();
						}

						// Distance from the margin to the current pen position, rounded to whole
						// pixels, which computeTabOffset turns into a tab width.
						float totalDistance = (int) (this.context
								.emuToPixelsCompat(lineStart) + 0.5);
						// Add the current distance from the line start.
						totalDistance += indent + xStart - xOffset - totalLine;

						advance = lineCursor.computeTabOffset(totalDistance,
								context);

						// The position from which to start.
						float startPos = xStart;
						// With a bullet the tab width is laid out to the left of the pen, so x
						// moves backwards.
						if (hasBullet) {
							startPos -= advance;
							forwardRun.value = false;
						}
						this.fillLineBackground(line, lineOffset, startPos,
								runY, advance);

						// Draw the strikethrough if needed.
						this.applyShift(startPos, runY, advance);
					}
					incrementedXPos = forwardRun.value;
					markerPosition = markers.nextMarkerPosition();
					spaceAndTab = 1;
				}

				// In any case, we retrieve the underline,
				// determine if and how to draw it.
				UnderlineType letterUnderline = lineBreaker.getUnderlineType();
				// A positive overlap ends the pending underline even if its type does not change.
				int overlap = lineBreaker.getBaseline();
				int color = lineBreaker.getTextColor(layoutInfo);

				// Draw the pending underline if the underline type changes
				// or the overlap is positive.
				if (underline != UnderlineType.NONE
						&& (underline != letterUnderline || overlap > 0)) {
					// Draw the line.
					drawUnderlines(xStart, underline, y + underlineY,
							underlineStroke / underlineWidth, underlineColors,
							underlinePositions, underlineIndex);

					// Clear the initialization data.
					underline = UnderlineType.NONE;
				}

				// Merge the current range into the existing one.
				if (letterUnderline != underline) {
					// A new underline type restarts the accumulated thickness, span count and y
					// position.
					underlineStroke = 0;
					underlineWidth = 0;
					underlineIndex = 0;
					underlineY = 0;
				} else {
					letterUnderline = underline;
				}

				// Now if we have an underline, collect its data.
				if (letterUnderline != UnderlineType.NONE) {
					float height = context.getTextMeasurer().getDescent();
					// The underline sits halfway down the descent below the baseline; the lowest
					// value seen on the line is kept.
					int yDelta = (int) (line.getBaseline() + height / 2.0f);

					// Determine and update, if necessary, the position,
					// the thickness and the pattern size of the underline.
					if (underlineY < yDelta) {
						underlineY = yDelta;
					}

					// The thickness also depends on the font.
					underlineStroke += height / 4.0f * spaceAndTab;
					underlineWidth += spaceAndTab;

					// Start a new span whenever the color changes.
					if (underlineIndex == 0
							|| underlineColors[underlineIndex - 1] != color) {
						underlineColors[underlineIndex] = color;
						underlinePositions[underlineIndex] = xStart;
						++underlineIndex;
					}
				}

				// Advance the x position if the text was passed in a forward
				// manner.
				if (incrementedXPos) {
					// Tabs in bullet lines move x backwards, matching the startPos computed above.
					xStart += advance;
				} else {
					xStart -= advance;
				}

				underline = letterUnderline;
			}

			// If we still have a pending underline, draw it.
			if (underline != UnderlineType.NONE) {
				// Draws the underline still open at the line end, ending at the last x position.
				drawUnderlines(xStart, underline, y + underlineY,
						underlineStroke / underlineWidth, underlineColors,
						underlinePositions, underlineIndex);
			}

			// Advance to the next line.
			layoutY += line.getHeight();
		}
	}

	private void drawRunText(float x, float y, TextRun line) {
		ListLevels listLevels = line.getListItemInfo();
		if (listLevels != null) {
			CharSequence numberText = AutoNumberFormatter.getNumberText(
					listLevels, lineCursor);
			float runY = y + line.getBaseline();
			lineCursor.applyBulletStyle(context, layoutInfo);
			if (numberText != null) {
				textDrawer.drawText(numberText, 0, numberText.length(), x, runY);
			}
		}
	}

	private void prepareLayout(int offset) {
		lineCursor.load(text, offset);
	}

	/**
	 * Dash patterns as multiples of the stroke width, alternating on and off lengths.
	 */
	private static final float[] unitDash = new float[] { 1.0F, 1.0F };
	private static final float[] shortDash = new float[] { 4.0F, 3.0F };
	private static final float[] dashDot = new float[] { 4.0F, 3.0F, 1.0F, 3.0F };
	private static final float[] dashDotDot = new float[] { 4.0F, 3.0F, 1.0F,
			3.0F, 1.0F, 3.0F };
	private static final float[] longDash = new float[] { 8.0F, 3.0F };

	private void drawLine(float x1, float y1, float x2, float y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	/**
	 * Returns null for a zero-length segment. Otherwise it builds a row of cubic S-curves, each
	 * one wavelength long, between the two points.
	 */
	private static Path buildWavePath(float x1, float y1, float x2, float y2,
			float width) {
		float diffX, diffY;
		diffX = x2 - x1;
		diffY = y2 - y1;

		// Get the distance of the points.
		float dist;
		if (diffX == 0) {
			if (diffY == 0)
				return null;
			dist = Math.abs(diffY);
		} else if (diffY == 0) {
			dist = Math.abs(diffX);
		} else {
			dist = (float) Math.hypot(diffX, diffY);
		}

		// Compute the spacing between two half waves.
		float amplitude = width * 1.8f;
		float separatorSpacing = 1.5f * amplitude;

		// Compute how often we can repeat the wave.
		int repeat = Math.round(dist / (2 * separatorSpacing));
		// At least one wave is drawn even on very short segments.
		if (repeat == 0) {
			repeat = 1;
		}

		// Compute the half length of the wave.
		float halfLength = dist / (repeat * 2);

		// Make and transform the template for n cubic curves,
		// each never going further than half of the length
		// or the width away from the original.
		float[] pts = new float[] { halfLength, amplitude, halfLength,
				-amplitude, halfLength + halfLength, 0 };

		// Apply the base transformation.
		if (diffX != 0) {
			// Horizontal segments need no transformation; a diagonal one is rotated by its angle.
			if (diffY != 0) {
				float sin = diffY / dist;
				float cos = diffX / dist;
				Matrix m = new Matrix();
				m.setSinCos(sin, cos);
				m.mapPoints(pts);
			}
		} else {
			// A vertical segment swaps x and y in each point, a transpose instead of a rotation.
			float t = pts[0];
			pts[0] = pts[1];
			pts[1] = t;

			t = pts[2];
			pts[2] = pts[3];
			pts[3] = t;

			t = pts[4];
			pts[4] = pts[5];
			pts[5] = t;
		}

		// Make a wave.
		Path subWave = new Path();
		subWave.cubicTo(pts[0], pts[1], pts[2], pts[3], pts[4], pts[5]);

		// Now repeat the wave.
		Path wave = new Path();
		// Each copy starts where the last one ended, at the end point of the curve.
		do {
			wave.addPath(subWave, x1, y1);
			x1 += pts[4];
			y1 += pts[5];
		} while (--repeat > 0);

		return wave;
	}

	private void drawDashedLine(float x1, float y1, float x2, float y2,
			float[] scale) {
		float[] points;
		// One buffer per supported pattern length.
		float[][] buffers = new float[7][];
		// Only pattern lengths 2, 4 and 6 have buffers; any other length leaves points null.
		buffers[2] = new float[2];
		buffers[4] = new float[4];
		buffers[6] = new float[6];
		points = buffers[scale.length];
		float strokeWidth = paint.getStrokeWidth();
		for (int i = points.length - 1; i >= 0; --i) {
			// Rounded up so no dash or gap is narrower than a whole pixel.
			float p = (float) Math.ceil(scale[i] * strokeWidth);
			points[i] = p;
		}

		// The old effect is restored so later lines are not drawn dashed.
		PathEffect oldEffect = paint.getPathEffect();
		paint.setPathEffect(new DashPathEffect(points, 0.0f));
		drawLine(x1, y1, x2, y2);
		paint.setPathEffect(oldEffect);
	}

	private void drawThickDashedLine(float x1, float y1, float x2, float y2,
			float[] scale) {
		float baseStrokeWidth = paint.getStrokeWidth();
		// Thick styles use 1.5 times the stroke, rounded up, and restore the base width after
		// drawing.
		float strokeWidth = 1.5f * baseStrokeWidth;
		strokeWidth = (float) Math.ceil(strokeWidth);
		paint.setStrokeWidth(strokeWidth);
		drawDashedLine(x1, y1, x2, y2, scale);
		paint.setStrokeWidth(baseStrokeWidth);
	}

	private void drawUnderlines(float x, UnderlineType type,
			int y, float width, int[] colors,
			float[] charPositions, int numSpans) {
		paint.setStrokeWidth(width);

		for (int i = 0; i < numSpans; ++i) {
			int color = colors[i];
			paint.setColor(color);
			float x2;
			// The last span ends at x, the pen position after the underlined text.
			if (i < numSpans - 1) {
				x2 = charPositions[i + 1];
			} else {
				x2 = x;
			}
			float x1 = charPositions[i];
			float y1 = y;
			float y2 = y;

			switch (type) {
			case DOTTED:
				drawDashedLine(x1, y1, x2, y2, unitDash);
				break;
			case DASHED:
				drawDashedLine(x1, y1, x2, y2, shortDash);
				break;
			case DOT_DASH:
				drawDashedLine(x1, y1, x2, y2, dashDot);
				break;
			case DOT_DOT_DASH:
				drawDashedLine(x1, y1, x2, y2, dashDotDot);
				break;
			case DOTTED_THICK:
				drawThickDashedLine(x1, y1, x2, y2, unitDash);
				break;
			case DASHED_THICK:
				drawThickDashedLine(x1, y1, x2, y2, shortDash);
				break;
			case DOT_DASH_THICK:
				drawThickDashedLine(x1, y1, x2, y2, dashDot);
				break;
			case DOT_DOT_DASH_THICK: {
				drawThickDashedLine(x1, y1, x2, y2, dashDotDot);
				break;
			}
			case DASHED_LONG: {
				drawDashedLine(x1, y1, x2, y2, longDash);
				break;
			}
			case DASHED_LONG_THICK: {
				drawThickDashedLine(x1, y1, x2, y2, longDash);
				break;
			}
			case THICK: {
				float baseStrokeWidth = paint.getStrokeWidth();
				float strokeWidth = 1.5f * baseStrokeWidth;
				strokeWidth = (float) Math.ceil(strokeWidth);
				paint.setStrokeWidth(strokeWidth);
				drawLine(x1, y1, x2, y2);
				paint.setStrokeWidth(baseStrokeWidth);
				break;
			}
			case WAVE_THICK: {
				float baseStrokeWidth = paint.getStrokeWidth();
				Path wave = buildWavePath(x1, y1, x2, y2,
						baseStrokeWidth >= 2 ? baseStrokeWidth / 2 : 1);
				if (wave != null) {
					paint.setStyle(Style.STROKE);
					paint.setStrokeWidth(1.5f * baseStrokeWidth);
					canvas.drawPath(wave, paint);
					paint.setStrokeWidth(baseStrokeWidth);
				}
				break;
			}
			case WAVE_DOUBLE: {
				float baseStrokeWidth = paint.getStrokeWidth();
				float strokeWidth = baseStrokeWidth;
				// Two thinner waves are drawn at plus and minus one half-width along the normal of
				// the segment.
				baseStrokeWidth /= 2;
				if (baseStrokeWidth < 1) {
					baseStrokeWidth = 1;
				}
				Path wave = buildWavePath(x1, y1, x2, y2, baseStrokeWidth);
				if (wave != null) {
					float[] vec = new float[6];
					computeUnitVector(x1, y1, x2, y2, vec);
					vec[0] *= baseStrokeWidth;
					vec[1] *= baseStrokeWidth;
					paint.setStyle(Style.STROKE);
					paint.setStrokeWidth(baseStrokeWidth);
					wave.offset(vec[0], vec[1]);
					canvas.drawPath(wave, paint);
					// Moves the wave from +vec to -vec, twice the offset in one step.
					wave.offset(-2 * vec[0], -2 * vec[1]);
					canvas.drawPath(wave, paint);
					paint.setStrokeWidth(strokeWidth);
				}
				break;
			}
			case WAVE: {
				float baseStrokeWidth = paint.getStrokeWidth();
				if (baseStrokeWidth < 1) {
					baseStrokeWidth = 1;
				}
				Path wave = buildWavePath(x1, y1, x2, y2, baseStrokeWidth);
				if (wave != null) {
					paint.setStyle(Style.STROKE);
					canvas.drawPath(wave, paint);
				}
				break;
			}
			case DOUBLE: {
				float baseStrokeWidth = paint.getStrokeWidth();
				// Each of the two lines gets two thirds of the stroke, at least 1 px, and they are
				// spaced one such width on each side of y.
				float strokeWidth = 0.6666667f * baseStrokeWidth;
				if (strokeWidth < 1) {
					strokeWidth = 1;
				}
				float[] vec = new float[6];
				computeUnitVector(x1, y1, x2, y2, vec);
				vec[0] *= strokeWidth;
				vec[1] *= strokeWidth;
				paint.setStrokeWidth(strokeWidth);
				drawLine(x1 + vec[0], y1 + vec[1], x2 + vec[0], y2 + vec[1]);
				drawLine(x1 - vec[0], y1 - vec[1], x2 - vec[0], y2 - vec[1]);
				paint.setStrokeWidth(baseStrokeWidth);
				break;
			}
			case NONE:
				break;
			default:
				drawLine(x1, y1, x2, y2);
				break;
			}
		}
	}
}
