/*
 * Lays out an operator symbol with up to three child formulas: limits placed either to its right
 * (subSup) or centred above or below it (undOvr), and one child on the baseline to the far right.
 * The constructor picks the placement from the operator character and an explicit limit-location
 * property, reads two hide flags, and adds children in a fixed order that measureChildren and
 * arrangeChildren index by position. measureChildren lays out each child and computes the box
 * metrics plus the supShift and subShift offsets, which arrangeChildren then reads, so arranging
 * relies on a prior measure pass. Painting is left to the inherited draw.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.NamedProp;
import com.lanrobex.office.powerpoint.math.element.Integral;
import com.lanrobex.office.powerpoint.math.props.LimitLocation;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

final public class ScriptBox extends Box {
    private Integral script;
    /**
     * Height of the upper limit's top above the baseline; set in measureChildren, read in
     * arrangeChildren as ascent - supShift.
     */
    private float supShift;
    /**
     * Depth of the lower limit's bottom below the baseline; arrangeChildren sets that limit's top
     * at ascent + subShift - its height.
     */
    private float subShift;
    /**
     * Together these choose one of four child layouts, and each measure and arrange branch reads
     * the children that the matching constructor branch added.
     */
    private boolean hasSup, hasSub;
    /**
     * Stays null when the element has no props or operator character.
     */
    private LimitLocation limitLocation;

    public ScriptBox(Integral script, Metrics t, ColorScheme cs, int level, MathKind kind) {
        super(t, cs, level, kind);
        this.script = script;

        if (script.getProps() != null && script.getChr() != null) {
            // The character is turned into escape text so it can be matched against the integral
            // escapes below; any other character keeps undOvr.
            String chr = toUnicodeEscape(script.getChr().getValue());
            limitLocation = LimitLocation.undOvr;

            // integral signs place their limits as sub/superscripts by default
            if (chr.equals("\\u222b") || chr.equals("\\u222c") || chr.equals("\\u222d")
                    || chr.equals("\\u222e") || chr.equals("\\u222f") || chr.equals("\\u2230")) {
                limitLocation = LimitLocation.subSup;
            }

            // An explicit limit-location property overrides the default derived from the
            // character.
            if (script.getProps() != null && script.getLimLoc() != null) {
                limitLocation = (LimitLocation) script.getLimLoc().getValue();
            }
        }

        // hasSub holds the sup-hide flag and hasSup the sub-hide flag; every branch below is keyed
        // on these two fields.
        hasSub = script.getSupHide().getBooleanValue();
        hasSup = script.getSubHide().getBooleanValue();

        if (this.script.getProps() != null && this.script.getChr() != null) {
            String chr = this.script.getChr().getValue();

            // When present the symbol is child 0, sized Bigger in Normal style and SBigger
            // otherwise.
            if (MathKind.Normal == this.mathStyle) {
                addChild(new SymbolBox(new NamedProp(chr, this.script.getProps().base), renderContext, styleContext, this.level, MathKind.Bigger));
            } else {
                addChild(new SymbolBox(new NamedProp(chr, this.script.getProps().base), renderContext, styleContext, this.level, MathKind.SBigger));
            }
        }

        // The sup composite comes next at this box's level and style; in each layout it is the
        // child placed on the baseline right of the symbol, or right of the limit column.
        if (this.script.getSup() != null && this.script.getSup().model != null) {
            Composite sup = new Composite(this.script.getSup().model, renderContext, styleContext, this.level, this.mathStyle);
            addChild(sup);
        }

        // With both flags set, only the symbol and that composite are added.
        if (hasSub && hasSup) {
        } else if (hasSub) {
            // Only hasSub: the base model becomes child 2 in Sub style. ++this.level also raises
            // this box's own level, which later applyTextStyle calls here use.
            if (this.script.getBase() != null && this.script.getBase().model != null) {
                Composite base = new Composite(this.script.getBase().model, renderContext, styleContext, ++this.level, MathKind.Sub);
                addChild(base);
            }
        } else if (hasSup) {
            // Only hasSup: the sub model becomes child 2 in Sup style, one level deeper.
            if (this.script.getSub() != null && this.script.getSub().model != null) {
                Composite sub = new Composite(this.script.getSub().model, renderContext, styleContext, ++this.level, MathKind.Sup);
                addChild(sub);
            }
        } else if (!hasSub && !hasSup) {
            // Neither flag: the sub model becomes child 2 and the base model child 3, both at the
            // level raised by this single increment.
            if (this.script.getSub() != null && this.script.getSub().model != null) {
                Composite sub = new Composite(this.script.getSub().model, renderContext, styleContext, ++this.level, MathKind.Sup);
                addChild(sub);
            }

            if (this.script.getBase() != null && this.script.getBase().model != null) {
                Composite base = new Composite(this.script.getBase().model, renderContext, styleContext, this.level, MathKind.Sub);
                addChild(base);
            }
        }

        layout();
    }

    @Override
    public void draw(float x, float y, Canvas canvas) {
        super.draw(x, y, canvas);
    }

    @Override
    public void measureChildren() {
        // Symbol and one child side by side; ascent and descent only grow here, each taking the
        // larger of the children's values and the value already held.
        if (hasSub && hasSup) {
            Box ltBox = getChild(0);
            Box ltSup = getChild(1);
            ltBox.layout();
            ltSup.layout();
            width = ltBox.getWidth() + ltSup.getWidth();

            if (ascent < ltBox.getAscent()) {
                ascent = ltBox.getAscent();
            }

            if (ascent < ltSup.getAscent()) {
                ascent = ltSup.getAscent();
            }

            if (descent < ltBox.getDescent()) {
                descent = ltBox.getDescent();
            }

            if (descent < ltSup.getDescent()) {
                descent = ltSup.getDescent();
            }

            height = ascent + descent;
        } else if (hasSub) {
            // Three children: symbol, the right-hand child as ltSup and one limit as ltSub.
            Box ltSym = getChild(0);
            Box ltSup = getChild(1);
            Box ltSub = getChild(2);
            ltSym.layout();
            ltSub.layout();
            ltSup.layout();
            float wSym = ltSym.getWidth();
            float wSub = ltSub.getWidth();
            float wSup = ltSup.getWidth();
            float hSub = ltSub.getHeight();

            // Applying the symbol's Bigger style first makes basicSize 3.5 times the big symbol's
            // descent rather than the limit's.
            if (LimitLocation.subSup == limitLocation) {
                if (script.getProps() != null && script.getProps().base != null) {
                    applyTextStyle(script.getProps().base, styleContext, level, MathKind.Bigger);
                }

                width = wSym + wSub + wSup;
                float basicSize = textRenderer.getDescent() * 3.50f;
                // subShift puts the limit's baseline 0.45 basicSize below the main one, at least
                // 0.1 basicSize below the symbol's descent, and the next check caps the limit's
                // top at 0.8 basicSize above the baseline; e.g. basicSize 14, limit descent 3
                // gives 9.3, symbol descent 5 sets the floor 6.4, and a 20-high limit keeps 9.3
                // since 10.7 is under 11.2.
                subShift = ltSub.getDescent() + basicSize * 0.45f;

                if (subShift < ltSym.getDescent() + basicSize * 0.10f) {
                    subShift = ltSym.getDescent() + basicSize * 0.10f;
                }

                if (hSub - subShift > basicSize * 0.80f) {
                    subShift = hSub - basicSize * 0.80f;
                }

                ascent = Math.max(ltSym.getAscent(), ltSup.getAscent());
                // Descent must cover the limit's bottom as well as the symbol and the right-hand
                // child.
                descent = Math.max(Math.max(subShift, ltSym.getDescent()), ltSup.getDescent());
                height = ascent + descent;
            } else if (LimitLocation.undOvr == limitLocation) {
                // Limit centred under the symbol: basicSize is the plain descent, and subShift
                // puts the limit's top 0.55 of it below the symbol's descent line.
                if (script.getProps() != null && script.getProps().base != null) {
                    applyTextStyle(script.getProps().base, styleContext, level, MathKind.Bigger);
                }

                float basicSize = textRenderer.getDescent();
                subShift = ltSym.getDescent() + hSub + 0.55f * basicSize;

                // The wider of symbol and limit sets the column width, then the right-hand child
                // follows; e.g. an 18-wide symbol, a 30-wide limit and a 12-wide child give width
                // 42.
                if (wSym >= wSub) {
                    width = wSym + wSup;
                    ascent = Math.max(ltSym.getAscent(), ltSup.getAscent());
                    descent = Math.max(subShift, ltSup.getDescent());
                    height = ascent + descent;
                } else if (wSym < wSub) {
                    width = wSub + wSup;
                    ascent = Math.max(ltSym.getAscent(), ltSup.getAscent());
                    descent = Math.max(subShift, ltSup.getDescent());
                    height = ascent + descent;
                }
            }
        } else if (hasSup) {
            // Same three children as above, but ltSub here is the upper limit.
            Box ltSym = getChild(0);
            Box ltSup = getChild(1);
            Box ltSub = getChild(2);
            ltSym.layout();
            ltSub.layout();
            ltSup.layout();
            float wSym = ltSym.getWidth();
            float wSub = ltSub.getWidth();
            float wSup = ltSup.getWidth();
            float hSub = ltSub.getHeight();

            if (LimitLocation.subSup == limitLocation) {
                if (script.getProps() != null && script.getProps().base != null) {
                    applyTextStyle(script.getProps().base, styleContext, level, MathKind.Bigger);
                }

                width = wSym + wSub + wSup;
                float basicSize = textRenderer.getDescent() * 3.50f;
                // supShift starts at the limit's ascent plus 0.55 basicSize, rises to at least
                // symbol ascent plus limit ascent minus 0.65 basicSize, then rises again so the
                // limit's bottom stays 0.25 basicSize above the baseline; e.g. basicSize 14, limit
                // ascent 8 and height 12, symbol ascent 20: 15.7 rises to 18.9, whose 6.9 gap
                // exceeds 3.5.
                supShift = ltSub.getAscent() + 0.55f * basicSize;

                if (supShift < ltSym.getAscent() + ltSub.getAscent() - basicSize * 0.65f) {
                    supShift = ltSym.getAscent() + ltSub.getAscent() - basicSize * 0.65f;
                }

                if (supShift - hSub < 0.25f * basicSize) {
                    supShift = hSub + 0.25f * basicSize;
                }

                // Ascent must reach the raised limit's top as well as the symbol and the
                // right-hand child.
                ascent = Math.max(Math.max(supShift, ltSym.getAscent()), ltSup.getAscent());
                descent = Math.max(ltSym.getDescent(), ltSup.getDescent());
                height = ascent + descent;
            } else if (LimitLocation.undOvr == limitLocation) {
                if (script.getProps() != null && script.getProps().base != null) {
                    applyTextStyle(script.getProps().base, styleContext, level, MathKind.Bigger);
                }

                float basicSize = textRenderer.getDescent();
                // Limit centred over the symbol: its top sits symbol ascent plus its height, less
                // 0.15 descent, above the baseline, so its bottom overlaps the symbol's top by
                // 0.15 descent.
                supShift = ltSym.getAscent() + hSub - 0.15f * basicSize;

                if (wSym >= wSub) {
                    width = wSym + wSup;
                    ascent = Math.max(supShift, ltSup.getAscent());
                    descent = Math.max(ltSym.getDescent(), ltSup.getDescent());
                    height = ascent + descent;
                } else if (wSym < wSub) {
                    width = wSub + wSup;
                    ascent = Math.max(supShift, ltSup.getAscent());
                    descent = Math.max(ltSym.getDescent(), ltSup.getDescent());
                    height = ascent + descent;
                }
            }
        } else if (!hasSub && !hasSup) {
            // Four children: symbol, the right-hand child ltLowerSup, then ltSup as the upper
            // limit and ltSub as the lower one; supMaxWidth is the wider limit, which is the limit
            // column's width.
            Box ltSym = getChild(0);
            Box ltLowerSup = getChild(1);
            Box ltSup = getChild(2);
            Box ltSub = getChild(3);
            ltSym.layout();
            ltSup.layout();
            ltSub.layout();
            ltLowerSup.layout();
            float wSym = ltSym.getWidth();
            float wSup = ltSup.getWidth();
            float wSub = ltSub.getWidth();
            float wLowerSup = ltLowerSup.getWidth();
            float hSup = ltSup.getHeight();
            float hSub = ltSub.getHeight();

            float supMaxWidth = (wSup > wSub) ? wSup : wSub;

            if (LimitLocation.subSup == limitLocation) {
                if (script.getProps() != null && script.getProps().base != null) {
                    applyTextStyle(script.getProps().base, styleContext, level, MathKind.Bigger);
                }

                // Both limits share one column right of the symbol, so only the wider one adds to
                // width; supShift and subShift follow the single-limit rules, with ltSup as the
                // upper and ltSub as the lower limit.
                width = supMaxWidth + wSym + wLowerSup;
                float basicSize = textRenderer.getDescent() * 3.50f;
                supShift = ltSup.getAscent() + 0.55f * basicSize;

                if (supShift < ltSym.getAscent() + ltSup.getAscent() - basicSize * 0.65f) {
                    supShift = ltSym.getAscent() + ltSup.getAscent() - basicSize * 0.65f;
                }

                if (supShift - hSup < 0.25f * basicSize) {
                    supShift = hSup + 0.25f * basicSize;
                }

                subShift = ltSub.getDescent() + 0.45f * basicSize;

                if (subShift < ltSym.getDescent() + 0.10f * basicSize) {
                    subShift = ltSym.getDescent() + 0.10f * basicSize;
                }

                if (hSub - subShift > 0.80f * basicSize) {
                    subShift = hSub - basicSize * 0.80f;
                }

                // Ascent and descent cover both limits, the symbol and the right-hand child.
                ascent = Math.max(Math.max(supShift, ltSym.getAscent()), ltLowerSup.getAscent());
                descent = Math.max(Math.max(subShift, ltSym.getDescent()), ltLowerSup.getDescent());
                height = ascent + descent;
            } else if (LimitLocation.undOvr == limitLocation) {
                if (script.getProps() != null && script.getProps().base != null) {
                    applyTextStyle(script.getProps().base, styleContext, level, MathKind.Bigger);
                }

                // Limits stacked above and below the symbol; the lower one starts 0.45 descent
                // below the symbol's descent line, versus 0.55 in the single-limit case.
                float basicSize = textRenderer.getDescent();
                supShift = ltSym.getAscent() + hSup - 0.15f * basicSize;
                subShift = ltSym.getDescent() + hSub + 0.45f * basicSize;

                // The column is as wide as the symbol or the wider limit, whichever is larger, and
                // the right-hand child follows it.
                if (wSym >= supMaxWidth) {
                    width = wSym + wLowerSup;
                    ascent = Math.max(supShift, ltLowerSup.getAscent());
                    descent = Math.max(subShift, ltLowerSup.getDescent());
                    height = ascent + descent;
                } else if (wSym < supMaxWidth) {
                    width = supMaxWidth + wLowerSup;
                    ascent = Math.max(supShift, ltLowerSup.getAscent());
                    descent = Math.max(subShift, ltLowerSup.getDescent());
                    height = ascent + descent;
                }
            }
        }
    }

    @Override
    public void arrangeChildren() {
        if (hasSub && hasSup) {
            Box ltSym = getChild(0);
            Box ltSub = getChild(1);
            // Both children sit on the shared baseline: each top is ascent minus that child's
            // ascent.
            ltSym.setX(x);
            ltSym.setY(ascent - ltSym.getAscent());
            ltSub.setX(ltSym.getWidth() + x);
            ltSub.setY(ascent - ltSub.getAscent());
        } else if (hasSub) {
            Box ltSym = getChild(0);
            Box ltSup = getChild(1);
            Box ltSub = getChild(2);

            float wSym = ltSym.getWidth();
            float wSub = ltSub.getWidth();
            float hSub = ltSub.getHeight();

            if (LimitLocation.subSup == limitLocation) {
                ltSym.setX(x);
                ltSym.setY(ascent - ltSym.getAscent());

                ltSub.setX(x + wSym);
                // The limit's top is placed so its bottom lies subShift below the baseline.
                ltSub.setY(ascent + subShift - hSub);

                ltSup.setX(x + wSym + wSub);
                ltSup.setY(ascent - ltSup.getAscent());
            } else if (LimitLocation.undOvr == limitLocation) {
                // The narrower of symbol and limit is centred on the wider by half the width
                // difference; e.g. a 30-wide symbol and an 18-wide limit put the limit 6 in from
                // x.
                if (wSym >= wSub) {
                    ltSym.setX(x);
                    ltSym.setY(ascent - ltSym.getAscent());

                    ltSub.setX(x + wSym / 2.0f - wSub / 2.0f);
                    ltSub.setY(ascent + subShift - hSub);

                    ltSup.setX(x + wSym);
                    ltSup.setY(ascent - ltSup.getAscent());
                } else if (wSym < wSub) {
                    ltSub.setX(x);
                    ltSub.setY(ascent + subShift - hSub);

                    ltSym.setX(x + wSub / 2.0f - wSym / 2.0f);
                    ltSym.setY(ascent - ltSym.getAscent());

                    ltSup.setX(x + wSub);
                    ltSup.setY(ascent - ltSup.getAscent());
                }
            }
        } else if (hasSup) {
            Box ltSym = getChild(0);
            Box ltSup = getChild(1);
            Box ltSub = getChild(2);

            float wSym = ltSym.getWidth();
            float wSub = ltSub.getWidth();

            if (LimitLocation.subSup == limitLocation) {
                ltSym.setX(x);
                ltSym.setY(ascent - ltSym.getAscent());

                ltSub.setX(x + wSym);
                // The upper limit's top lies supShift above the baseline.
                ltSub.setY(ascent - supShift);

                ltSup.setX(x + wSym + wSub);
                ltSup.setY(ascent - ltSup.getAscent());
            } else if (LimitLocation.undOvr == limitLocation) {
                if (wSym >= wSub) {
                    ltSym.setX(x);
                    ltSym.setY(ascent - ltSym.getAscent());

                    ltSub.setX(x + wSym / 2.0f - wSub / 2.0f);
                    ltSub.setY(ascent - supShift);

                    ltSup.setX(x + wSym);
                    ltSup.setY(ascent - ltSup.getAscent());
                } else if (wSym < wSub) {
                    ltSub.setX(x);
                    ltSub.setY(ascent - supShift);

                    ltSym.setX(x + wSub / 2.0f - wSym / 2.0f);
                    ltSym.setY(ascent - ltSym.getAscent());

                    ltSup.setX(x + wSub);
                    ltSup.setY(ascent - ltSup.getAscent());
                }
            }
        } else if (!hasSub && !hasSup) {
            // No layout calls here; the widths and heights come from the measure pass.
            Box ltSym = getChild(0);
            Box ltLowerSup = getChild(1);
            Box ltSup = getChild(2);
            Box ltSub = getChild(3);
            float wSym = ltSym.getWidth();
            float wSup = ltSup.getWidth();
            float wSub = ltSub.getWidth();

            float supMaxWidth = (wSup > wSub) ? wSup : wSub;
            float hSub = ltSub.getHeight();

            if (LimitLocation.subSup == limitLocation) {
                ltSym.setX(x);
                ltSym.setY(ascent - ltSym.getAscent());

                // Both limits start right after the symbol, one above and one below the baseline.
                ltSup.setX(x + wSym);
                ltSup.setY(ascent - supShift);

                ltSub.setX(x + wSym);
                ltSub.setY(ascent + subShift - hSub);

                // The right-hand child follows the limit column, whose width is the wider limit.
                ltLowerSup.setX(x + wSym + supMaxWidth);
                ltLowerSup.setY(ascent - ltLowerSup.getAscent());
            } else if (LimitLocation.undOvr == limitLocation) {
                // The symbol is the widest, so both limits are centred on it.
                if (wSym >= supMaxWidth) {
                    ltSym.setX(x);
                    ltSym.setY(ascent - ltSym.getAscent());

                    ltSup.setX(x + wSym / 2.0f - wSup / 2.0f);
                    ltSup.setY(ascent - supShift);

                    ltSub.setX(x + wSym / 2.0f - wSub / 2.0f);
                    ltSub.setY(ascent + subShift - hSub);

                    ltLowerSup.setX(x + wSym);
                    ltLowerSup.setY(ascent - ltLowerSup.getAscent());
                } else if (wSym < supMaxWidth) {
                    // A limit is wider than the symbol, so that limit starts at x and the symbol
                    // and other limit are centred on it; a tie between the limits puts ltSup at x.
                    if (wSup >= wSub) {
                        ltSup.setX(x);
                        ltSup.setY(ascent - supShift);

                        ltSub.setX(x + wSup / 2.0f - wSub / 2.0f);
                        ltSub.setY(ascent + subShift - hSub);

                        ltSym.setX(x + wSup / 2.0f - wSym / 2.0f);
                        ltSym.setY(ascent - ltSym.getAscent());

                        ltLowerSup.setX(x + supMaxWidth);
                        ltLowerSup.setY(ascent - ltLowerSup.getAscent());
                    } else if (wSub > wSup) {
                        ltSub.setX(x);
                        ltSub.setY(ascent + subShift - hSub);

                        ltSup.setX(x + wSub / 2.0f - wSup / 2.0f);
                        ltSup.setY(ascent - supShift);

                        ltSym.setX(x + wSub / 2.0f - wSym / 2.0f);
                        ltSym.setY(ascent - ltSym.getAscent());

                        ltLowerSup.setX(x + supMaxWidth);
                        ltLowerSup.setY(ascent - ltLowerSup.getAscent());
                    }
                }
            }
        }
    }
}
