/*
 * Converts slide paragraphs into math lines by walking them top-down. toLine visits each run,
 * sequence collects child nodes, and node dispatches on element type, recursing through part into
 * sequence for every argument slot. Text leaves from both plain runs and math runs go through
 * text, which uses the shared binder to turn character properties into a format. hasMath lets
 * callers check first whether any paragraph needs this path at all.
 */
package com.lanrobex.office.powerpoint.attribute;

import com.lanrobex.office.powerpoint.drawing.style.Paragraph;
import com.lanrobex.office.powerpoint.drawing.style.RegularTextRun;
import com.lanrobex.office.powerpoint.drawing.style.TextCharacterProperties;
import com.lanrobex.office.powerpoint.equation.D;
import com.lanrobex.office.powerpoint.equation.FractionElement;
import com.lanrobex.office.powerpoint.equation.Math;
import com.lanrobex.office.powerpoint.equation.OMathArg;
import com.lanrobex.office.powerpoint.equation.Radical;
import com.lanrobex.office.powerpoint.equation.Run;
import com.lanrobex.office.powerpoint.equation.SubSuperscript;
import com.lanrobex.office.powerpoint.equation.Subscript;
import com.lanrobex.office.powerpoint.equation.Superscript;
import com.lanrobex.office.powerpoint.equation.Text;
import com.lanrobex.office.powerpoint.equation.TextMath;
import com.lanrobex.office.powerpoint.math.MathElementGroup;
import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathParagraph;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;
import com.lanrobex.office.powerpoint.math.MathSequence;
import com.lanrobex.office.powerpoint.math.element.Delimiter;
import com.lanrobex.office.powerpoint.math.element.ElementWrapper;
import com.lanrobex.office.powerpoint.math.element.Fraction;
import com.lanrobex.office.powerpoint.math.element.Limit;
import com.lanrobex.office.powerpoint.math.element.Root;
import com.lanrobex.office.powerpoint.math.element.Scripts;
import com.lanrobex.office.powerpoint.math.element.UpperLimit;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.StringValue;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Turns the paragraphs of a text body holding equations (a14:m) into the math model that the
 * equation views draw: each paragraph a line, each text run or oMath a sequence. Runs, fractions,
 * scripts, radicals and delimiters are converted; other elements are left out.
 */
final class MathConverter {

	/**
	 * Shared with the caller and used only by text, to fill a leaf's format from its run
	 * properties.
	 */
	private final BaseBinder binder;

	MathConverter(BaseBinder binder) {
		this.binder = binder;
	}

	/**
	 * Stops at the first TextMath run found. An empty list, or paragraphs with only plain runs,
	 * gives false.
	 */
	static boolean hasMath(List<Paragraph> paragraphs) {
		for (Paragraph paragraph : paragraphs) {
			for (XmlElementNode run : paragraph.runs) {
				if (run instanceof TextMath) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A plain text run becomes a one-node sequence. Inside a TextMath, a Math child becomes one
	 * sequence, and any other child is cast to the equation MathParagraph so that each of its
	 * oMaths becomes its own sequence. Run types other than these two add nothing to the line.
	 */
	MathParagraph toLine(Paragraph paragraph) {
		MathParagraph line = new MathParagraph();
		for (XmlElementNode run : paragraph.runs) {
			if (run instanceof RegularTextRun) {
				RegularTextRun text = (RegularTextRun) run;
				MathSequence sequence = new MathSequence();
				// A run with no text element still yields a node, holding the empty string.
				sequence.addNode(text(text.text != null ? text.text.value : "", text.properties));
				line.runs.add(sequence);
			} else if (run instanceof TextMath) {
				for (XmlElementNode zone : ((TextMath) run).children) {
					if (zone instanceof Math) {
						line.runs.add(sequence(((Math) zone).children));
					} else {
						for (Math math : ((com.lanrobex.office.powerpoint.equation.MathParagraph) zone).oMaths) {
							line.runs.add(sequence(math.children));
						}
					}
				}
			}
		}
		return line;
	}

	/**
	 * Children that node cannot convert come back null and are skipped, so the sequence may end up
	 * shorter than the child list or empty.
	 */
	private MathSequence sequence(List<XmlElementNode> children) {
		MathSequence sequence = new MathSequence();
		for (XmlElementNode child : children) {
			MathNode node = node(child);
			if (node != null) {
				sequence.addNode(node);
			}
		}
		return sequence;
	}

	@CheckForNull
	private MathNode node(XmlElementNode e) {
		MathProps props = new MathProps();
		if (e instanceof Run) {
			Run run = (Run) e;
			StringBuilder text = new StringBuilder();
			// All text pieces of the run are joined into one leaf, with a null piece counting as
			// empty; pieces "x", null and "2" give "x2".
			for (Text t : run.mathTexts) {
				text.append(t.text != null ? t.text : "");
			}
			return text(text.toString(), run.drawingRunProperties);
		} else if (e instanceof FractionElement) {
			FractionElement f = (FractionElement) e;
			// The fraction type is recorded only when the properties, the type element and its
			// value are all present. Otherwise no "type" property is set.
			if (f.fractionProperties != null && f.fractionProperties.type != null && f.fractionProperties.type.value != null) {
				props.putProp("type", EnumProperty.of(AttributeValueParsers.parseFractionType(f.fractionProperties.type.value)));
			}
			return new Fraction(props, part(f.numerator), part(f.denominator));
		} else if (e instanceof Superscript) {
			Superscript s = (Superscript) e;
			return new UpperLimit(props, part(s.base), part(s.superscript));
		} else if (e instanceof Subscript) {
			Subscript s = (Subscript) e;
			return new Limit(props, part(s.base), part(s.subscript));
		} else if (e instanceof SubSuperscript) {
			SubSuperscript s = (SubSuperscript) e;
			return new Scripts(props, part(s.base), part(s.subscript), part(s.superscript));
		} else if (e instanceof Radical) {
			Radical r = (Radical) e;
			if (r.radicalProperties != null && r.radicalProperties.degreeHide != null) {
				String hide = r.radicalProperties.degreeHide.value;
				// An absent value, or one of "1", "on" or "true", hides the degree; "0" or "off"
				// shows it. With no degreeHide element at all, no property is set.
				props.putProp("degHide", BooleanValue.of(hide == null || "1".equals(hide) || "on".equals(hide) || "true".equals(hide)));
			}
			return new Root(props, part(r.base), part(r.degree));
		} else if (e instanceof D) {
			D d = (D) e;
			// Delimiter characters are set only when given, so any missing one stays unset in
			// props.
			if (d.dPr != null) {
				putChar(props, "begChr", d.dPr.begChr);
				putChar(props, "sepChr", d.dPr.sepChr);
				putChar(props, "endChr", d.dPr.endChr);
			}
			List<MathPart> bases = new ArrayList<MathPart>();
			// Each delimited element becomes one base, kept in document order.
			for (OMathArg arg : d.elements) {
				bases.add(part(arg));
			}
			return new Delimiter(props, bases);
		}
		return null;
	}

	/**
	 * Nothing is stored when the Char or its character is missing.
	 */
	private static void putChar(MathProps props, String name, @CheckForNull com.lanrobex.office.powerpoint.equation.Char c) {
		if (c != null && c.character != null) {
			props.putProp(name, StringValue.of(c.character));
		}
	}

	@CheckForNull
	private MathPart part(@CheckForNull OMathArg arg) {
		if (arg == null) {
			return null;
		}
		MathPart part = new MathPart();
		part.setSequence(sequence(arg.children));
		return part;
	}

	/**
	 * The format starts empty and is filled only when properties exist. The value goes into a
	 * single-character group wrapped as a node.
	 */
	private ElementWrapper text(String value, @CheckForNull TextCharacterProperties rPr) {
		MathElementGroup group = new MathElementGroup();
		GeometryProperties format = new GeometryProperties();
		if (rPr != null) {
			binder.loadFromProperties(rPr, format);
		}
		group.setFormat(format);
		group.addChar(StringValue.of(value));
		return new ElementWrapper(group);
	}
}
