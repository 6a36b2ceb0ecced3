/*
 * Lays out n-ary operators and script boxes under Robolectric and checks their geometry against
 * one another instead of against fixed numbers. Fixed metrics and colours let boxes be built
 * without a document or theme. The helper part wraps a string or a ready node into the MathPart
 * the element constructors take, and tallFraction and nary build the inputs from it. Each check
 * compares child positions inside one box, or the same distance in two boxes, so exact font sizes
 * cancel out.
 */
package com.lanrobex.office.powerpoint.view.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.MathElementGroup;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;
import com.lanrobex.office.powerpoint.math.MathSequence;
import com.lanrobex.office.powerpoint.math.element.ElementWrapper;
import com.lanrobex.office.powerpoint.math.element.Fraction;
import com.lanrobex.office.powerpoint.math.element.Integral;
import com.lanrobex.office.powerpoint.math.element.Limit;
import com.lanrobex.office.powerpoint.math.element.Scripts;
import com.lanrobex.office.powerpoint.math.element.UpperLimit;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.StringValue;
import com.lanrobex.office.powerpoint.view.metrics.AbstractMetrics;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.metrics.TextMeasurer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode runs the real Android text code, so the glyph sizes the layout measures
 * come from an actual font.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MathLayoutTest {

    /**
     * Every font name maps to the default typeface, so all parts measure with one face whatever
     * font the math asks for; each getTextMeasurer call returns a new measurer tied to these
     * metrics.
     */
    private final Metrics metrics = new AbstractMetrics(RuntimeEnvironment.getApplication()) {
        @Override
        public Typeface getTypeface(String fontName) {
            return Typeface.DEFAULT;
        }

        @Override
        public TextMeasurer getTextMeasurer() {
            return new TextMeasurer(this);
        }
    };

    /**
     * Any theme colour slot resolves to black, which is enough for boxes that need a colour when
     * built.
     */
    private final ColorScheme colors = new ColorScheme() {
        @Override
        public ColorValue getColor(ThemeColorSlot name) {
            return ColorValue.BLACK;
        }
    };

    /**
     * A string goes into a character group wrapped as an element; anything else must already be a
     * MathNode or the cast throws ClassCastException. The node becomes the sequence's only member.
     */
    private static MathPart part(Object node) {
        MathSequence sequence = new MathSequence();
        if (node instanceof String) {
            MathElementGroup group = new MathElementGroup();
            group.addChar(StringValue.of((String) node));
            node = new ElementWrapper(group);
        }
        sequence.addNode((com.lanrobex.office.powerpoint.math.MathNode) node);
        MathPart part = new MathPart();
        part.setSequence(sequence);
        return part;
    }

    /** A fraction with fractions over and under its bar, much taller than an operator sign. */
    private static Fraction tallFraction() {
        // Numerator and denominator are both fractions, 1/2 over 3/4, so the operand stacks two
        // fractions.
        Fraction half = new Fraction(new MathProps(), part("1"), part("2"));
        return new Fraction(new MathProps(), part(half), part(new Fraction(new MathProps(), part("3"), part("4"))));
    }

    /**
     * The chr property picks the sign; a non-null hide names the property switched on, so null
     * builds the operator with both limits shown.
     */
    private ScriptBox nary(String chr, String hide, Object operand) {
        MathProps props = new MathProps();
        props.putProp("chr", StringValue.of(chr));
        if (hide != null) {
            props.putProp(hide, BooleanValue.TRUE);
        }
        // the operand is the sup part, the lower limit the base and the upper limit the sub
        return new ScriptBox(new Integral(props, part("i"), part("n"), part(operand)), metrics, colors, 0, MathKind.Normal);
    }

    /**
     * An integral or a sum with one or both limits and a tall operand keeps every part inside its
     * box, and the limits stay where they sit beside a short operand.
     */
    @Test
    public void anOperatorWithLimitsHoldsATallOperandInsideItsBox() {
        // Six cases: the integral and sum signs, each with the sup limit hidden, the sub limit
        // hidden, or both shown.
        for (String chr : new String[] { "\u222b", "\u2211" }) {
            for (String hide : new String[] { "supHide", "subHide", null }) {
                ScriptBox tall = nary(chr, hide, tallFraction());
                ScriptBox plain = nary(chr, hide, "x");
                String name = chr + " " + hide;
                // Guards the premise: child 1 must outgrow the sign at child 0, or the remaining
                // checks would not exercise the tall case.
                assertTrue(name, tall.getChild(1).getHeight() > tall.getChild(0).getHeight());
                for (int i = 0; i < tall.getChildCount(); i++) {
                    Box child = tall.getChild(i);
                    // Each child's top must lie at or below the box top and its bottom within the
                    // box height, with 0.01 of slack for float rounding.
                    assertTrue(name + " child " + i + " top " + child.y, child.y >= 0);
                    assertTrue(name + " child " + i + " bottom " + (child.y + child.getHeight()),
                            child.y + child.getHeight() <= tall.getHeight() + 0.01f);
                }
                Box sym = tall.getChild(0);
                Box plainSym = plain.getChild(0);
                // From index 2 on, each child's offset from the sign must equal that in the
                // short-operand layout, so a taller operand moves sign and limits together without
                // spreading them.
                for (int i = 2; i < tall.getChildCount(); i++) {
                    assertEquals(name + " limit " + i, plain.getChild(i).y - plainSym.y, tall.getChild(i).y - sym.y, 0.01f);
                }
            }
        }
    }

    /** x with both scripts places them as far from the baseline as x with only one of them. */
    @Test
    public void bothScriptsSitWhereASingleScriptSits() {
        // Three boxes over the same x: both scripts, only the SupBox script, and only the SubBox
        // script.
        SubSupBox both = new SubSupBox(new Scripts(new MathProps(), part("x"), part("1"), part("2")), metrics, colors, 0,
                MathKind.Normal);
        SupBox sup = new SupBox(new UpperLimit(new MathProps(), part("x"), part("2")), metrics, colors, 0, MathKind.Normal);
        SubBox sub = new SubBox(new Limit(new MathProps(), part("x"), part("1")), metrics, colors, 0, MathKind.Normal);

        // Taking each script's y relative to its own box's ascent, above the baseline here and
        // below it on the next line, keeps the boxes' different heights out of the comparison.
        assertEquals(sup.getAscent() - sup.getChild(1).y, both.getAscent() - both.getChild(1).y, 0.01f);
        assertEquals(sub.getChild(1).y - sub.getAscent(), both.getChild(2).y - both.getAscent(), 0.01f);
    }
}
