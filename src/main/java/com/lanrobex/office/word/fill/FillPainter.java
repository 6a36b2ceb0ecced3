/*
 * Configures an Android Paint so that drawing a shape of the given width and height shows a
 * document fill. The fill can be a solid color, a linear, path or circular gradient, a pattern
 * bitmap recolored through a color matrix, or a picture that is decoded, optionally cropped, and
 * then tiled or stretched. paintFill picks one painter from the fill's runtime class and then
 * applies the fill's opacity, except for gradients. When a fill cannot be shown (unknown kind,
 * empty region, missing or undecodable image), the painters set color 0, which is fully
 * transparent. Path gradients are built from many masked shaders merged with LIGHTEN.
 */
package com.lanrobex.office.word.fill;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.SweepGradient;

import com.lanrobex.office.wio.docmodel.EmbeddedObject;
import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.color.ColorValue;
import com.lanrobex.office.wio.docmodel.color.ThemeColors;
import com.lanrobex.office.wio.docmodel.geometry.Fill;
import com.lanrobex.office.wio.docmodel.geometry.Percentage;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBound;
import com.lanrobex.office.wio.docmodel.geometry.TileProperty;
import com.lanrobex.office.wio.docmodel.geometry.Fill.BlipFill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.GradientFill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.GroupFill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.LinearGradientFill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.NoFill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.PathGradientFill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.PatternFill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.SolidFill;
import com.lanrobex.office.wio.docmodel.geometry.enums.AnchorPosition;
import com.lanrobex.office.wio.docmodel.geometry.enums.FlipAxis;
import com.lanrobex.office.wio.docmodel.geometry.enums.ShapeType;
import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.word.image.ImageLoader;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Has no fields, so each call works only on the Paint objects passed in and keeps no state between
 * calls.
 */
public final class FillPainter {

    /**
     * Keeps each stop color paired with its position so that sorting by position cannot separate a
     * color from its offset.
     */
    private static final class GradientStop implements Comparable {

        int color;
        float position;

        public GradientStop(int color, float position) {
            this.color = color;
            this.position = position;
        }

        @Override
        public int compareTo(Object obj) {
            GradientStop gs = (GradientStop) obj;
            // Orders stops by position only; Arrays.sort on objects is stable, so stops with equal
            // positions keep their input order.
            return Float.compare(position, gs.position);
        }

        public float getPosition() {
            return position;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * width and height are the shape's size in the same units the Paint will draw in; gradient
     * regions, circle centers and picture sizes are all derived from them.
     */
    public final void paintFill(Paint shapePaint, Paint tempPaint, Fill fill, ThemeColors theme, StoryStructure story, ImageLoader loader, float width,
                          float height) {

        // A null fill leaves both paints exactly as they were.
        if(fill == null) return;

        if (NoFill.class.isInstance(fill)) {
            shapePaint.setColor(0);
        } else {
            if (SolidFill.class.isInstance(fill)) {
                paintSolid(shapePaint, (SolidFill) fill, theme);
            } else if (GradientFill.class.isInstance(fill)) {
                paintGradient(shapePaint, (GradientFill) fill, theme, width, height);
            } else if (PatternFill.class.isInstance(fill)) {
                paintPattern(shapePaint, (PatternFill) fill, story, loader, theme);
            } else if (BlipFill.class.isInstance(fill)) {
                paintPicture(shapePaint, (BlipFill) fill, story, loader, width, height);
            } else if (GroupFill.class.isInstance(fill)) {
                final GroupFill groupFill = ((GroupFill) fill);
                final BlipFill pictureFill = groupFill.getBlipFill();
                if (pictureFill != null) {
                    // tempPaint is reset to an opaque white anti-aliased fill, so the group's
                    // picture is not tinted or faded by whatever it held before.
                    tempPaint.reset();
                    tempPaint.setAntiAlias(true);
                    tempPaint.setStyle(Style.FILL);
                    tempPaint.setColor(Color.WHITE);
                    tempPaint.setAlpha(255);
                    paintPicture(tempPaint, pictureFill, story, loader, width, height);
                }
                // The back fill is painted into shapePaint by recursion, so the group ends up with
                // its picture in tempPaint and its background in shapePaint.
                paintFill(shapePaint, null, groupFill.getBackFill(), theme, story, loader, width, height);
            }
            // Gradients are skipped because their opacity comes from the stop colors. For other
            // fills the percent sets the alpha, for example 50 gives 255 * 0.5 = 127.5, truncated
            // to 127. This runs after paintSolid, so it replaces the solid color's own alpha.
            if (!GradientFill.class.isInstance(fill) && fill.create() != null) {
                shapePaint.setAlpha((int) (255 * ((fill.create().getPercent() / 100.0))));
            }
        }
    }

    /**
     * The theme is needed because a fill color may refer to a theme slot plus transforms that
     * applyTransforms resolves to one ARGB int.
     */
    static void paintSolid(Paint p, SolidFill sf, ThemeColors theme) {
        p.setColor(sf.getFillColor().applyTransforms(theme));
    }

    /**
     * Percentages are stored in 100000ths, so 25000 becomes 0.25; a missing value counts as 0,
     * meaning no inset.
     */
    private static float percentToFraction(Percentage p) {
        return p == null ? 0f : p.getValue() / 100000f;
    }

    /**
     * The gradient region in shape coordinates; width and height are right minus left and bottom
     * minus top, and path gradients use them to turn coordinates into fractions.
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
     * Resolves and sorts the stops, computes the gradient region from the tile insets, then builds
     * a linear, path or radial shader. The stop-position list must be at least as long as the
     * color list.
     */
    final void paintGradient(Paint p, GradientFill gf, ThemeColors theme, float width, float height) {
        final List<ColorValue> colorList = gf.getStopColors();
        final List<Float> posList = gf.getStopPositions();

        final int size = colorList.size();

        int[] colors = new int[size];
        float[] pos = new float[size];
        GradientStop[] gstops = new GradientStop[size];
        for (int i = 0; i < size; ++i) {
            colors[i] = colorList.get(i).applyTransforms(theme);
            // Stop positions are in 100000ths, so 50000 becomes 0.5 along the gradient.
            pos[i] = posList.get(i) / 100000f;
            gstops[i] = new GradientStop(colors[i], pos[i]);
        }

        // Sorting hands the shaders positions in ascending order even when the document lists
        // stops out of order.
        Arrays.sort(gstops);

        int[] colors2 = new int[gstops.length];
        float[] pos2 = new float[gstops.length];
        for (int i = 0; i < gstops.length; ++i) {
            colors2[i] = gstops[i].getColor();
            pos2[i] = gstops[i].getPosition();
        }
        colors = colors2;
        pos = pos2;

        // The gradient region
        final float gl = percentToFraction(gf.getLeftTile()) * width;
        final float gr = (1f - percentToFraction(gf.getRightTile())) * width;
        final float gt = percentToFraction(gf.getTopTile()) * height;
        final float gb = (1f - percentToFraction(gf.getBottomTile())) * height;

        // Check the gradient bounds
        final GradientBounds gb1 = new GradientBounds();
        gb1.left = gl;
        gb1.top = gt;
        gb1.right = gr;
        gb1.bottom = gb;
        gb1.width = gr - gl;
        gb1.height = gb - gt;
        // Insets that meet or cross leave no area, so the paint becomes transparent instead of
        // building a shader with zero extent.
        if (gb1.width <= 0 || gb1.height <= 0) {
            // Empty gradient region: paint nothing
            p.setColor(0);
            return;
        }

        if (LinearGradientFill.class.isInstance(gf)) {
            final LinearGradientFill lgf = (LinearGradientFill) gf;

            // The angle is stored in 60000ths of a degree, so 2700000 becomes 45.
            final float angle = 1f * lgf.getDegree().getValue() / 60000;
            final boolean isScaled = lgf.getScaled().getValue();

            // Normalizes to the range [0, 360), for example -90 becomes 270.
            float dist = angle % 360f;
            if (dist < 0) {
                dist += 360f;
            }

            // With scaling on, the angle is corrected for the region's aspect ratio through
            // tan(angle) * width / height. For 45 degrees on a 200 x 100 region the factor is 2,
            // and atan2(2, 1) gives about 63.4 degrees. The two atan2 forms keep the result in the
            // angle's original half-plane.
            if (isScaled) {
                // The real display angle is different
                final float trueW = gb1.width;
                final float trueH = gb1.height;
                final double factor = Math.tan(Math.toRadians(dist)) * trueW / trueH;

                // Exactly 90 and 270 are left as they are because their tangent has no finite
                // value.
                if (dist == 90f) {
                    dist = 90f;
                } else if (dist == 270f) {
                    dist = 270f;
                } else {
                    if (dist < 90f) {
                        dist = (float) Math.toDegrees(Math.atan2(factor, 1.0));
                    } else if (dist <= 180f) {
                        dist = (float) Math.toDegrees(Math.atan2(-factor, -1.0));
                    } else if (dist < 270f) {
                        dist = (float) Math.toDegrees(Math.atan2(-factor, -1.0));
                    } else {
                        dist = (float) Math.toDegrees(Math.atan2(factor, 1.0));
                    }

                    // atan2 can return negative angles, for example -135 for an input of 225 on a
                    // square region, so 360 is added back.
                    if (dist < 0) {
                        dist += 360f;
                    }
                }
            }

            // Angles in [0, 90) and [180, 270) start from a horizontal gradient across the region;
            // the second range runs it right to left. The local matrix stretches x by h * tan / w
            // + 1 and then shears it by -tan around (width, 0), which tilts the bands. At 0
            // degrees both steps are identity. MIRROR repeats the ramp outside the region.
            if (dist >= 0f && dist < 90f || dist >= 180f && dist < 270f) {
                final LinearGradient gradient;
                if (dist < 90f) {
                    gradient = new LinearGradient(gb1.left, 0f,
                            gb1.right, 0f, colors, pos, TileMode.MIRROR);
                } else {
                    gradient = new LinearGradient(gb1.right, 0f,
                            gb1.left, 0f, colors, pos, TileMode.MIRROR);
                }
                final double factor = (gb1.height * Math.tan(Math.toRadians(dist)) / gb1.width + 1);

                Matrix m = new Matrix();
                m.postScale((float) factor, 1f, 0f, 0f);
                m.postSkew(-(float) Math.tan(Math.toRadians(dist)), 0f, gb1.width, 0f);

                gradient.setLocalMatrix(m);
                p.setShader(gradient);
            } else if (dist >= 90f && dist < 180f || dist >= 270f && dist < 360f) {
                final LinearGradient ng2;
                if (dist < 180f) {
                    ng2 = new LinearGradient(0f, gb1.top, 0f,
                            gb1.bottom, colors, pos, TileMode.MIRROR);
                } else {
                    ng2 = new LinearGradient(0f, gb1.bottom, 0f,
                            gb1.top, colors, pos, TileMode.MIRROR);
                }

                final double factor = gb1.width * Math.tan(Math.toRadians(dist - 90f)) / gb1.height + 1;

                Matrix m = new Matrix();
                m.postScale(1f, (float) factor, 0f, 0f);
                m.postSkew(0f, (float) Math.tan(Math.toRadians(dist - 90f)), gb1.width, gb1.height);
                ng2.setLocalMatrix(m);
                p.setShader(ng2);
            }
        } else if (PathGradientFill.class.isInstance(gf)) {
            final PathGradientFill pgf = (PathGradientFill) gf;
            // Shape and Rectangle shading both go through the rectangular path construction; any
            // other shade type is transparent.
            switch (pgf.getShadeType().getValue()) {
                case Shape:
                    paintPathGradient(p, pgf, colors, pos, width, height, gb1);
                    break;
                case Rectangle:
                    paintPathGradient(p, pgf, colors, pos, width, height, gb1);
                    break;
                case Circle:
                    // The radius is half the region's diagonal, so a 300 x 400 region gives 250
                    // and the ramp reaches the corners.
                    float radius = (float) (Math.hypot(gb1.width, gb1.height) / 2);
                    final float l = percentToFraction(pgf.getLeftOffset());
                    final float t = percentToFraction(pgf.getTopOffset());
                    final float r = percentToFraction(pgf.getRightOffset());
                    final float b = percentToFraction(pgf.getBottomOffset());
                    // The center is the midpoint of the focus rectangle, which spans l * width to
                    // (1 - r) * width. Zero offsets put it at width / 2, and l = 1, r = 0 put it
                    // at the right edge.
                    final float fcx = (l + 1 - r) * width / 2;
                    final float fcy = (t + 1 - b) * height / 2;
                    final RadialGradient shader = new RadialGradient(fcx, fcy, radius, colors, pos, TileMode.MIRROR);
                    p.setShader(shader);
                    break;
                default:
                    p.setColor(0);
                    break;
            }
        } else {
            p.setColor(0);
        }
    }

    /**
     * Shades a rectangle outward from the focus rectangle given by the offsets. Each side band and
     * each corner triangle gets its own gradient, masked in black and white, and the pieces are
     * merged with LIGHTEN. Stops run from the first color at the focus edge to the last color at
     * the region edge.
     */
    private void paintPathGradient(final Paint paint, final PathGradientFill pgf, int[] colors, float[] pos, float width, float height, GradientBounds gb) {
        // Insert the boundary colors
        final boolean addHead = pos[0] != 0f;
        final boolean addTail = pos[pos.length - 1] != 1f;
        if (addHead || addTail) {
            int t = 0;
            if (addHead) {
                ++t;
            }
            if (addTail) {
                ++t;
            }
            final float[] pos2 = new float[pos.length + t];
            final int[] colors2 = new int[colors.length + t];
            if (addHead) {
                pos2[0] = 0f;
                colors2[0] = colors[0];
            }
            if (addTail) {
                pos2[pos2.length - 1] = 1f;
                colors2[colors2.length - 1] = colors[colors.length - 1];
            }
            final int offset = addHead ? 1 : 0;
            System.arraycopy(pos, 0, pos2, offset, pos.length);
            System.arraycopy(colors, 0, colors2, offset, colors.length);
            pos = pos2;
            colors = colors2;
        }
        // Now do the actual thing
        final float l = width * percentToFraction(pgf.getLeftOffset());
        final float t = height * percentToFraction(pgf.getTopOffset());
        final float r = width * (1f - percentToFraction(pgf.getRightOffset()));
        final float b = height * (1f - percentToFraction(pgf.getBottomOffset()));

        // The focus rectangle must be ordered and lie inside the gradient region, otherwise the
        // paint becomes transparent.
        if (!(gb.left <= l && l <= r && r <= gb.right) || !(gb.top <= t && t <= b && b <= gb.bottom)) {
            paint.setColor(0);
            return;
        }

        // le and ve say whether the focus rectangle has horizontal or vertical extent, and so
        // whether the top/bottom and left/right bands exist.
        final boolean le = l < r;
        final boolean ve = t < b;

        // Find gradient positions in (0, 1)
        final float gt = toGradientX(t - 1, gb);
        final float gb2 = toGradientX(b + 1, gb);
        final float gl = toGradientY(l - 1, gb);
        final float gr = toGradientY(r + 1, gb);

        Shader synth = null;

        // Now we apply gradients
        if (le) {
            // The mask is white only between gl and gr, so multiplying keeps the vertical ramp
            // inside the focus rectangle's columns and blacks it out elsewhere.
            final int[] hc = {Color.BLACK, Color.BLACK,
                    Color.WHITE, Color.WHITE,
                    Color.BLACK, Color.BLACK};
            final float[] hf = {0, gl, gl, gr, gr, 1};
            final LinearGradient hg = new LinearGradient(gb.left, 0, gb.right, 0, hc, hf, TileMode.MIRROR);
            final int[] fc = new int[colors.length * 2];
            final float[] fp = new float[fc.length];
            for (int i = 0; i < colors.length; ++i) {
                // Fills both halves at once. The first half holds the colors reversed over [0, gt]
                // and the second holds them in order over [gb2, 1]. The last stop therefore sits
                // at both region edges and the first stop holds across the focus span. With 2
                // stops A and B, fc is {B, A, A, B}.
                fc[fc.length - i - 1] = fc[i] = colors[colors.length - i - 1];
                fp[i] = pos[i] * gt;
                fp[colors.length + i] = pos[i] * (1 - gb2) + gb2;
            }
            final LinearGradient fg = new LinearGradient(0, gb.top, 0, gb.bottom, fc, fp, TileMode.MIRROR);
            synth = composeShaders(synth, new ComposeShader(hg, fg, Mode.MULTIPLY));
        }

        if (ve) {
            final int[] vc = {Color.BLACK, Color.BLACK,
                    Color.WHITE, Color.WHITE,
                    Color.BLACK, Color.BLACK};
            // Mirrors the band above, with the mask along y and the color ramp along x.
            final float[] vf = {0, gt, gt, gb2, gb2, 1};
            final LinearGradient vg = new LinearGradient(0, gb.top, 0, gb.bottom, vc, vf, TileMode.MIRROR);

            final int[] fc = new int[colors.length * 2];
            final float[] fp = new float[fc.length];
            for (int i = 0; i < colors.length; ++i) {
                fc[fc.length - i - 1] = fc[i] = colors[colors.length - i - 1];
                fp[i] = pos[i] * gl;
                fp[colors.length + i] = pos[i] * (1 - gr) + gr;
            }
            final LinearGradient fg = new LinearGradient(gb.left, 0, gb.right, 0, fc, fp, TileMode.MIRROR);
            synth = composeShaders(synth, new ComposeShader(vg, fg, Mode.MULTIPLY));
        }

        // Shared mask colors for the corner wedges; each sweep is white only between its second
        // and fourth positions.
        final int[] dist = {Color.BLACK, Color.BLACK,
                Color.WHITE, Color.WHITE,
                Color.BLACK, Color.BLACK};

        // Lower right corner
        if (b < gb.bottom && r < gb.right) {
            // SweepGradient fractions start at the +x direction and turn toward +y. The diagonal
            // from (r, b) to the region corner splits the corner into a triangle shaded along x
            // and one shaded along y. With a gap of 100 in both directions, the angle is 45 / 360
            // = 0.125.
            final float angle = (float) Math.toDegrees(Math.atan((gb.bottom - b) / (gb.right - r))) / 360f;
            final float[] distPos = {0, 0, 0, angle, angle, 1};
            final SweepGradient distShader = new SweepGradient(r, b, dist, distPos);
            final LinearGradient fg = new LinearGradient(r, 0, gb.right, 0, colors, pos, TileMode.MIRROR);
            synth = composeShaders(synth, new ComposeShader(distShader, fg, Mode.MULTIPLY));

            // The second wedge runs from the diagonal to 0.25, which points straight down, and
            // takes the vertical ramp from b to the bottom.
            final float[] distPos2 = {0, angle, angle, 0.25f, 0.25f, 1};
            final SweepGradient distShader2 = new SweepGradient(r, b, dist, distPos2);
            final LinearGradient fg2 = new LinearGradient(0, b, 0, gb.bottom, colors, pos, TileMode.MIRROR);

            synth = composeShaders(synth, new ComposeShader(distShader2, fg2, Mode.MULTIPLY));
        }

        // Lower left corner
        if (b < gb.bottom && gb.left < l) {
            // This corner's wedges lie between straight down (0.25) and straight left (0.5), split
            // by the diagonal to the lower-left corner.
            final float angle = (float) Math.toDegrees(Math.atan((l - gb.left) / (gb.bottom - b))) / 360f;
            final float[] distPos = {0, 0.25f, 0.25f, 0.25f + angle, 0.25f + angle, 1};
            final SweepGradient distShader = new SweepGradient(l, b, dist, distPos);
            final LinearGradient fg = new LinearGradient(0, b, 0, gb.bottom, colors, pos, TileMode.MIRROR);
            synth = composeShaders(synth, new ComposeShader(distShader, fg, Mode.MULTIPLY));

            final float[] distPos2 = {0, 0.25f + angle, 0.25f + angle, 0.5f, 0.5f, 1};
            final SweepGradient distShader2 = new SweepGradient(l, b, dist, distPos2);
            final LinearGradient fg2 = new LinearGradient(l, 0, gb.left, 0, colors, pos, TileMode.MIRROR);
            synth = composeShaders(synth, new ComposeShader(distShader2, fg2, Mode.MULTIPLY));
        }

        // Upper left corner
        if (gb.left < l && gb.top < t) {
            // Covers the range from left (0.5) to up (0.75), with the diagonal measured toward the
            // upper-left corner.
            final float angle = (float) Math.toDegrees(Math.atan((t - gb.top) / (l - gb.left))) / 360f;
            final float[] distPos = {0, 0.5f, 0.5f, 0.5f + angle, 0.5f + angle, 1};
            final SweepGradient distShader = new SweepGradient(l, t, dist, distPos);
            final LinearGradient fg = new LinearGradient(l, 0, gb.left, 0, colors, pos, TileMode.MIRROR);
            synth = composeShaders(synth, new ComposeShader(distShader, fg, Mode.MULTIPLY));

            final float[] distPos2 = {0, 0.5f + angle, 0.5f + angle, 0.75f, 0.75f, 1};
            final SweepGradient distShader2 = new SweepGradient(l, t, dist, distPos2);
            final LinearGradient fg2 = new LinearGradient(0, t, 0, gb.top, colors, pos, TileMode.MIRROR);
            synth = composeShaders(synth, new ComposeShader(distShader2, fg2, Mode.MULTIPLY));
        }

        // Upper right corner
        if (r < gb.right && gb.top < t) {
            // Covers the range from up (0.75) to a full turn; the second wedge ends at 1.
            final float angle = (float) Math.toDegrees(Math.atan((gb.right - r) / (t - gb.top))) / 360f;
            final float[] distPos = {0, 0.75f, 0.75f, 0.75f + angle, 0.75f + angle, 1};
            final SweepGradient distShader = new SweepGradient(r, t, dist, distPos);
            final LinearGradient fg = new LinearGradient(0, t, 0, gb.top, colors, pos, TileMode.MIRROR);
            synth = composeShaders(synth, new ComposeShader(distShader, fg, Mode.MULTIPLY));

            final float[] distPos2 = {0, 0.75f + angle, 0.75f + angle, 1, 1, 1};
            final SweepGradient distShader2 = new SweepGradient(r, t, dist, distPos2);
            final LinearGradient fg2 = new LinearGradient(r, 0, gb.right, 0, colors, pos, TileMode.MIRROR);
            synth = composeShaders(synth, new ComposeShader(distShader2, fg2, Mode.MULTIPLY));
        }

        // When neither band nor any corner applies, synth stays null and the paint keeps its
        // previous shader or color.
        if (synth != null) {
            paint.setShader(synth);
        }
    }

    /**
     * Either argument may be null and the other is returned. Two shaders are merged with LIGHTEN,
     * which keeps the lighter value, so the black outside each masked piece does not darken the
     * others.
     */
    private static Shader composeShaders(Shader base, Shader synth) {
        return base == null ? synth : (synth == null ? base : new ComposeShader(synth, base, Mode.LIGHTEN));
    }

    private static float toGradientX(float gx, GradientBounds gb) {
        return (gx - gb.top) / gb.height;
    }

    private static float toGradientY(float gy, GradientBounds gb) {
        return (gy - gb.left) / gb.width;
    }

    /**
     * Recolors a pattern bitmap. The color matrix maps each channel value v to bg + v * (fg - bg)
     * / 255, so black pixels take the background color and white pixels take the foreground. With
     * bg red 0, fg red 255 and a pixel red of 128, the result is 128. Alpha passes through
     * unchanged.
     */
    final void paintPattern(Paint p, PatternFill pf, StoryStructure story, ImageLoader loader, ThemeColors theme) {
        final ColorValue f = pf.getFgColor();
        final ColorValue b = pf.getBgColor();
        final int color0 = b.applyTransforms(theme);
        final int color1 = f.applyTransforms(theme);
        final int r0 = Color.red(color0);
        final int g0 = Color.green(color0);
        final int b0 = Color.blue(color0);
        final float[] transformMatrix = new float[]{
                (Color.red(color1) - r0) / 255f, 0f, 0, 0, r0,
                0f, (Color.green(color1) - g0) / 255f, 0, 0, g0,
                0f, 0f, (Color.blue(color1) - b0) / 255f, 0, b0,
                0f, 0f, 0f, 1f, 0f};
        Bitmap texture = null;
        final IntProperty patImageProperty = pf.getPatternId();
        // Without a pattern id no texture is loaded, and the paint becomes transparent further
        // down.
        if (patImageProperty != null) {
            final int patImageId = patImageProperty.getValue();
            EmbeddedObject object = story.getPart(patImageId);
            // readOptions supplies the image's size; a missing part or unreadable header makes the
            // paint transparent.
            final Options options = object == null ? null : ImageLoader.readOptions(object);
            if (options == null) {
                p.setColor(0);
                return;
            }
            try {
                final Rect bounds = new Rect(0, 0, options.outWidth, options.outHeight);
                // The options were used only to read bounds, so decoding is switched back on
                // before the same object loads the full bitmap.
                options.inJustDecodeBounds = false;
                texture = loader.loadBitmap(patImageId, object, bounds, options);
            } catch (IOException e) {
            }
        }
        if (texture != null) {
            // The color filter is set on the Paint, so it recolors everything drawn with that
            // paint along with the texture.
            p.setColorFilter(new ColorMatrixColorFilter(transformMatrix));
            p.setShader(new BitmapShader(texture, TileMode.REPEAT, TileMode.REPEAT));
        } else {
            p.setColor(0);
        }
    }

    /**
     * Decodes the picture at a reduced scale with retries, optionally crops it to the source
     * rectangle, and then either tiles it or stretches it into the stretch rectangle. Areas
     * outside the stretch rectangle are painted white.
     */
    private void paintPicture(@Nonnull Paint paint, @Nonnull BlipFill bf, StoryStructure story, ImageLoader loader,
                              float width, float height) {
        final int patImageId = bf.getId().getValue();
        final EmbeddedObject object = story.getPart(patImageId);
        if (object == null) {
            paint.setColor(0);
            return;
        }

        // Find the suitable size of the image.
        final Options options = ImageLoader.readOptions(object);
        if (options == null) {
            paint.setColor(0);
            return;
        }

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        // A reported size of 0 falls back to the shape's size, which keeps the scale divisions
        // below finite.
        if (imageWidth == 0) {
            imageWidth = Math.round(width);
        }
        if (imageHeight == 0) {
            imageHeight = Math.round(height);
        }
        final Rect rect = new Rect(0, 0, imageWidth, imageHeight);
        final int[] dpi = ImageLoader.getImageDpi(object);
        // The larger ratio is the scale at which the image covers the shape, for example a 2000 x
        // 1000 image in a 200 x 200 shape gives max(0.1, 0.2) = 0.2.
        final float bestScale = Math.max(width / imageWidth, height / imageHeight);

        // Work around the OutOfMemoryError, scale down by the scale factor if the resolution is too high.
        Bitmap temp = null;
        // Try at most 5 times
        float maxScale = bestScale > 1 ? 1f : bestScale;
        maxScale = fitScale(imageWidth, imageHeight, maxScale);
        for (int i = 0; i < 5; ++i) {
            maxScale = fitScale(imageWidth, imageHeight, maxScale);
            temp = decodeSampled(patImageId, loader, object, (int) (imageWidth * maxScale), (int) (imageHeight * maxScale), rect);
            if (temp != null) {
                break;
            }
            maxScale *= 0.8f;
        }

        if (temp == null) {
            paint.setColor(0);
            return;
        }

        // Crop the bitmap
        int w = temp.getWidth();
        int h = temp.getHeight();
        PercentageBound b = bf.getSrcRect();
        // A source rectangle of all zeros means no crop, so cropping is skipped.
        if (b != null && (b.getLeft() != 0 || b.getTop() != 0 || b.getRight() != 0 || b.getBottom() != 0)) {
            temp = cropBitmap(temp, b);
            if (temp == null) {
                paint.setColor(0);
                return;
            }
        }

        final TileProperty tile = bf.getTile();
        final PercentageBound stretch = bf.getStretch();

        if (tile != null) {
            // Tiling
            float unit = UnitConverter.getScale() * 96;
            {
                final float rx = percentToFraction(tile.getHorizontalRatio());
                final float ry = percentToFraction(tile.getVerticalRatio());
                final float hOffset = UnitConverter.measureValue(tile.getHorizontalOffset());
                final float vOffset = UnitConverter.measureValue(tile.getVerticalOffset());
                final AnchorPosition tileAlign = tile.getAlignment().getValue();
                final FlipAxis flip = tile.getTileFlip().getValue();

                final float tileWidth = rx * (w / maxScale * (unit / dpi[0]));
                final float tileHeight = ry * (h / maxScale * (unit / dpi[1]));

                TileMode tx = TileMode.REPEAT;
                TileMode ty = TileMode.REPEAT;

                // A flip sets MIRROR on its axes, so every second tile is reversed; otherwise the
                // tiles simply repeat.
                switch (flip) {
                    case Horizontal:
                        tx = TileMode.MIRROR;
                        break;
                    case Vertical:
                        ty = TileMode.MIRROR;
                        break;
                    case HorizontalVertical:
                        ty = TileMode.MIRROR;
                        tx = TileMode.MIRROR;
                        break;
                    case None:
                    default:
                        break;
                }

                final Shader shader = new BitmapShader(temp, tx, ty);

                final Matrix m = new Matrix();

                final float gestureSx = 1f;
                final float gestureSy = 1f;

                // Two scale calls, each with 1 for the other axis, size one bitmap copy to exactly
                // tileWidth by tileHeight.
                m.postScale(tileWidth / temp.getWidth(), gestureSx, 0, 0);
                m.postScale(gestureSy, tileHeight / temp.getHeight(), 0, 0);

                float dx = 0f;
                float dy = 0f;

                // dx and dy pick a fraction of the space left over after one tile. Center
                // alignment with a width of 300 and a tile width of 100 shifts the tiles by 100.
                switch (tileAlign) {
                    case TopLeft:
                        dx = 0f;
                        dy = 0f;
                        break;
                    case Top:
                        dx = 0.5f;
                        dy = 0f;
                        break;
                    case TopRight:
                        dx = 1f;
                        dy = 0f;
                        break;
                    case Left:
                        dx = 0;
                        dy = 0.5f;
                        break;
                    case Center:
                        dx = 0.5f;
                        dy = 0.5f;
                        break;
                    case Right:
                        dx = 1f;
                        dy = 0.5f;
                        break;
                    case BottomLeft:
                        dx = 0f;
                        dy = 1f;
                        break;
                    case Bottom:
                        dx = 0.5f;
                        dy = 1f;
                        break;
                    case BottomRight:
                        dx = 1f;
                        dy = 1f;
                        break;
                    default:
                        break;
                }

                m.postTranslate(dx * (width - tileWidth), dy * (height - tileHeight));
                // The measured tile offsets are added after alignment.
                m.postTranslate(hOffset, vOffset);

                shader.setLocalMatrix(m);
                paint.setShader(shader);
                return;
            }
        }

        final float l, r, t, b2;
        if (stretch == null) {
            l = t = 0;
            r = width;
            b2 = height;
        } else {
            // Stretch insets are in 100000ths of the shape, so a left inset of 10000 on a width of
            // 200 gives l = 20.
            l = width * stretch.getLeft() / 100000f;
            t = height * stretch.getTop() / 100000f;
            r = width * (1 - stretch.getRight() / 100000f);
            b2 = height * (1 - stretch.getBottom() / 100000f);
        }

        // Insets that meet or cross leave nothing to draw, so the paint becomes transparent.
        if (!(l < r && t < b2)) {
            paint.setColor(0);
            return;
        }

        Shader synth = new BitmapShader(temp, TileMode.REPEAT, TileMode.REPEAT);

        // Do matrix transformation here
        final Matrix m = new Matrix();
        // Scales the whole bitmap into the rectangle from (l, t) to (r, b2); REPEAT covers the
        // area outside it.
        m.postScale((r - l) / temp.getWidth(), (b2 - t) / temp.getHeight(), 0f, 0f);
        m.postTranslate(l, t);
        synth.setLocalMatrix(m);

        // Apply synth
        if (l > 0f || r < width) {
            // The mask is black inside [l, r] and white outside. LIGHTEN keeps the bitmap where
            // the mask is black and gives white elsewhere, which hides the repeated copies.
            final int[] c = {
                    Color.WHITE, Color.WHITE,
                    Color.BLACK, Color.BLACK,
                    Color.WHITE, Color.WHITE};
            float gl = l / width;
            float gr = r / width;
            // Clamping keeps the positions inside [0, 1] and in order for the gradient.
            if (gl < 0f) {
                gl = 0f;
            }
            if (gr > 1f) {
                gr = 1f;
            }
            final float[] pos = {0f, gl, gl, gr, gr, 1f};
            final LinearGradient sg = new LinearGradient(0f, 0f, width, 0f, c, pos, TileMode.REPEAT);
            final ComposeShader composedSg = new ComposeShader(sg, synth, Mode.LIGHTEN);
            synth = composedSg;
        }

        // The same masking is done vertically for the area above t and below b2.
        if (t > 0f || b2 < height) {
            final int[] c = {
                    Color.WHITE, Color.WHITE,
                    Color.BLACK, Color.BLACK,
                    Color.WHITE, Color.WHITE};
            float gt = t / height;
            float gb = b2 / height;
            if (gt < 0f) {
                gt = 0f;
            }
            if (gb > 1f) {
                gb = 1f;
            }
            final float[] pos = {0f, gt, gt, gb, gb, 1f};
            final LinearGradient sg = new LinearGradient(0f, 0f, 0f, height, c, pos, TileMode.REPEAT);
            final ComposeShader composedSg = new ComposeShader(sg, synth, Mode.LIGHTEN);
            synth = composedSg;
        }

        paint.setShader(synth);
    }

    /**
     * When a scaled side truncates to 0 pixels, the scale becomes the smallest that keeps both
     * sides at least 1 pixel. For a 1000 x 10 image at 0.01, the height is 0, so the scale becomes
     * max(0.001, 0.1) = 0.1, giving 100 x 1.
     */
    private static float fitScale(int imageWidth, int imageHeight, float maxScale2) {
        int w2 = (int) (imageWidth * maxScale2);
        int h2 = (int) (imageHeight * maxScale2);
        if (w2 <= 0 || h2 <= 0) {
            maxScale2 = Math.max(1f / imageWidth, 1f / imageHeight);
        }
        return maxScale2;
    }

    /**
     * Picks the largest sample size whose divided dimensions both still exceed the target. With a
     * 1000 x 1000 source and a 200 x 200 target the loop stops at 5, since 1000 / 5 = 200, and the
     * decrement gives 4. A source already at or below the target at 2 ends with 1. Returning null
     * on OutOfMemoryError or IOException drives the retry loop in paintPicture.
     */
    private static Bitmap decodeSampled(int patImageId, ImageLoader loader, EmbeddedObject object, int w2, int h2, Rect r) {
        Bitmap temp = null;
        try {
            final Options subsampleOptions = new BitmapFactory.Options();
            subsampleOptions.inJustDecodeBounds = false;
            subsampleOptions.inSampleSize = 2;
            while (r.width() / subsampleOptions.inSampleSize > w2 && r.height() / subsampleOptions.inSampleSize > h2) {
                ++subsampleOptions.inSampleSize;
            }
            --subsampleOptions.inSampleSize;
            temp = loader.loadBitmap(patImageId, object, r, subsampleOptions);
        } catch (OutOfMemoryError e) {
        } catch (IOException e) {
        }
        return temp;
    }

    /**
     * Insets are in 100000ths of the decoded size, so a left value of 25000 on a width of 400
     * gives l = 100. Out-of-range or empty rectangles return the input unchanged.
     */
    private static Bitmap cropBitmap(Bitmap temp, PercentageBound b) {
        int w = temp.getWidth();
        int h = temp.getHeight();
        int l = (int) (b.getLeft() * w / 100000f);
        int t = (int) (b.getTop() * h / 100000f);
        int r = (int) (w * (1 - b.getRight() / 100000f));
        int b2 = (int) (h * (1 - b.getBottom() / 100000f));
        if (!(l >= 0 && r <= w && t >= 0 && b2 <= h)) {
            return temp;
        }
        if (!(l < r && t < b2)) {
            return temp;
        }
        final int trueW = r - l;
        final int trueH = b2 - t;
        Bitmap bmp = null;
        try {
            // A null result from createBitmap makes checkNotNull throw, and the catch below then
            // returns the uncropped bitmap, so this method never returns null for a non-null
            // input.
            bmp = com.google.common.base.Preconditions.checkNotNull(Bitmap.createBitmap(temp, l, t, trueW, trueH));
        } catch (Throwable err) {
            // Cropping failed, keep the uncropped bitmap.
            return temp;
        }
        return bmp;
    }
}
