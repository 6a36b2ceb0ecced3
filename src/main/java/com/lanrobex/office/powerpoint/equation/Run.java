/*
 * Models a math run, gathering its formatting and content children from three namespaces:
 * drawingml, math and wordprocessingml. Single-valued children (the three run property variants)
 * go into fields that a repeat overwrites. Every content child is appended to a list kept for its
 * element name, so order is preserved within each list but not across lists. findChild creates the
 * node, files it and returns it so the caller can fill it; createChild reuses that dispatch with a
 * null namespace.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.drawing.style.TextCharacterProperties;
import com.lanrobex.office.powerpoint.wordml.Break;
import com.lanrobex.office.powerpoint.wordml.Drawing;
import com.lanrobex.office.powerpoint.wordml.EmbeddedObject;
import com.lanrobex.office.powerpoint.wordml.Empty;
import com.lanrobex.office.powerpoint.wordml.FldChar;
import com.lanrobex.office.powerpoint.wordml.FootnoteEndnoteRef;
import com.lanrobex.office.powerpoint.wordml.Markup;
import com.lanrobex.office.powerpoint.wordml.Picture;
import com.lanrobex.office.powerpoint.wordml.PositionalTab;
import com.lanrobex.office.powerpoint.wordml.Ruby;
import com.lanrobex.office.powerpoint.wordml.SymbolChar;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Run extends XmlElementNode {
	/**
	 * Each rPr child sets exactly one of these three fields, picked by its namespace; the others
	 * stay null unless a further rPr in their namespace appears.
	 */
	public RunProperties mathRunProperties;
	
	/**
	 * This field is written with its full package name because the math RunProperties in this
	 * package has the same simple name.
	 */
	public com.lanrobex.office.powerpoint.wordml.RunProperties wordRunProperties;
	
	public TextCharacterProperties drawingRunProperties;
	
	/**
	 * Every list is created at construction and is not replaced by findChild, so callers can
	 * iterate without null checks; an absent child just leaves its list empty.
	 */
	public List<Break> breaks = new ArrayList<Break>();
	
	/**
	 * texts, deletedTexts, instrTexts, deletedInstrTexts and mathTexts all hold Text nodes, so the
	 * list a node sits in is the only record of which element it came from.
	 */
	public List<Text> texts = new ArrayList<Text>();
	
	public List<Text> deletedTexts = new ArrayList<Text>();
	
	public List<Text> instrTexts = new ArrayList<Text>();
	
	public List<Text> deletedInstrTexts = new ArrayList<Text>();
	
	/**
	 * Many marker elements share the Empty type; as with the Text lists, only the owning list
	 * separates, for example, a softHyphen from a tab.
	 */
	public List<Empty> noBreakHyphens = new ArrayList<Empty>();
	
	public List<Empty> softHyphens = new ArrayList<Empty>();
	
	public List<Empty> dayShorts = new ArrayList<Empty>();
	
	public List<Empty> monthShorts = new ArrayList<Empty>();
	
	public List<Empty> yearShorts = new ArrayList<Empty>();
	
	public List<Empty> dayLongs = new ArrayList<Empty>();
	
	public List<Empty> monthLongs = new ArrayList<Empty>();
	
	public List<Empty> yearLongs = new ArrayList<Empty>();
	
	public List<Empty> annotationRefs = new ArrayList<Empty>();
	
	public List<Empty> footnoteRefs = new ArrayList<Empty>();
	
	public List<Empty> endnoteRefs = new ArrayList<Empty>();
	
	public List<Empty> separators = new ArrayList<Empty>();
	
	public List<Empty> continuationSeparators = new ArrayList<Empty>();
	
	public List<SymbolChar> symbols = new ArrayList<SymbolChar>();
	
	public List<Empty> pageNums = new ArrayList<Empty>();
	
	public List<Empty> carriageReturns = new ArrayList<Empty>();
	
	public List<Empty> tabs = new ArrayList<Empty>();
	
	public List<EmbeddedObject> objects = new ArrayList<EmbeddedObject>();
	
	public List<Picture> picts = new ArrayList<Picture>();
	
	public List<FldChar> fieldChars = new ArrayList<FldChar>();
	
	public List<Ruby> rubies = new ArrayList<Ruby>();
	
	/**
	 * footnoteRefs and endnoteRefs above hold Empty nodes, while these two hold FootnoteEndnoteRef
	 * nodes; the element names differ only by the Reference suffix, so match them carefully when
	 * adding branches.
	 */
	public List<FootnoteEndnoteRef> footnoteReferences = new ArrayList<FootnoteEndnoteRef>();
	
	public List<FootnoteEndnoteRef> endnoteReferences = new ArrayList<FootnoteEndnoteRef>();
	
	public List<Markup> commentReferences = new ArrayList<Markup>();
	
	/**
	 * drawings collects wordprocessingml drawing children and is unrelated to
	 * drawingRunProperties, which holds the drawingml rPr.
	 */
	public List<Drawing> drawings = new ArrayList<Drawing>();
	
	public List<PositionalTab> ptabs = new ArrayList<PositionalTab>();
	
	public List<Empty> lastRenderedPageBreaks = new ArrayList<Empty>();
	
	public List<Text> mathTexts = new ArrayList<Text>();
	
	/**
	 * This override ignores every attribute of the run; findChild handles all of its children.
	 */
	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode findChild(String uri, String localName) {
		// The first three branches all test rPr and differ only in namespace, so the URI alone
		// decides the target field. For example, an rPr in the math namespace fails the drawingml
		// test and is stored in mathRunProperties.
		if ("rPr".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/drawingml/2006/main",
						uri)) {
			// A drawingml rPr becomes TextCharacterProperties, the only property node here that
			// comes from the drawing style package.
			drawingRunProperties = new TextCharacterProperties();
			return drawingRunProperties;
		} else if ("rPr".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			mathRunProperties = new RunProperties();
			return mathRunProperties;
		} else if ("rPr".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			wordRunProperties = new com.lanrobex.office.powerpoint.wordml.RunProperties();
			return wordRunProperties;
		} else if ("br".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			// Each list branch creates the node and appends it before returning it, so the list
			// holds the same object the caller fills.
			final Break br = new Break();
			breaks.add(br);
			return br;
		} else if ("t".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Text t = new Text();
			texts.add(t);
			return t;
		} else if ("delText".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Text t = new Text();
			deletedTexts.add(t);
			return t;
		} else if ("instrText".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Text t = new Text();
			instrTexts.add(t);
			return t;
		} else if ("delInstrText".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Text t = new Text();
			deletedInstrTexts.add(t);
			return t;
		} else if ("noBreakHyphen".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			noBreakHyphens.add(e);
			return e;
		} else if ("softHyphen".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			softHyphens.add(e);
			return e;
		} else if ("dayShort".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			dayShorts.add(e);
			return e;
		} else if ("monthShort".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			monthShorts.add(e);
			return e;
		} else if ("yearShort".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			yearShorts.add(e);
			return e;
		} else if ("dayLong".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			dayLongs.add(e);
			return e;
		} else if ("monthLong".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			monthLongs.add(e);
			return e;
		} else if ("yearLong".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			yearLongs.add(e);
			return e;
		} else if ("annotationRef".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			annotationRefs.add(e);
			return e;
		} else if ("footnoteRef".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			footnoteRefs.add(e);
			return e;
		} else if ("endnoteRef".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			endnoteRefs.add(e);
			return e;
		} else if ("separator".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			separators.add(e);
			return e;
		} else if ("continuationSeparator".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			continuationSeparators.add(e);
			return e;
		} else if ("sym".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			// sym is the marker-like element that gets its own SymbolChar type instead of Empty.
			final SymbolChar e = new SymbolChar();
			symbols.add(e);
			return e;
		} else if ("pgNum".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			pageNums.add(e);
			return e;
		} else if ("cr".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			carriageReturns.add(e);
			return e;
		} else if ("tab".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Empty e = new Empty();
			tabs.add(e);
			return e;
		} else if ("object".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			// object, pict, fldChar, ruby, drawing and ptab each get a dedicated node type and
			// list, and their repeats accumulate instead of overwriting.
			final EmbeddedObject e = new EmbeddedObject();
			objects.add(e);
			return e;
		} else if ("pict".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Picture e = new Picture();
			picts.add(e);
			return e;
		} else if ("fldChar".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final FldChar e = new FldChar();
			fieldChars.add(e);
			return e;
		} else if ("ruby".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Ruby e = new Ruby();
			rubies.add(e);
			return e;
		} else if ("footnoteReference".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			// footnoteReference and endnoteReference both build a FootnoteEndnoteRef; swapping the
			// target lists of these two branches would misfile references without any error, since
			// the type cannot tell them apart.
			final FootnoteEndnoteRef e = new FootnoteEndnoteRef();
			footnoteReferences.add(e);
			return e;
		} else if ("endnoteReference".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final FootnoteEndnoteRef e = new FootnoteEndnoteRef();
			endnoteReferences.add(e);
			return e;
		} else if ("commentReference".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Markup e = new Markup();
			commentReferences.add(e);
			return e;
		} else if ("drawing".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final Drawing e = new Drawing();
			drawings.add(e);
			return e;
		} else if ("ptab".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			final PositionalTab e = new PositionalTab();
			ptabs.add(e);
			return e;
		} else if ("lastRenderedPageBreak".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						uri)) {
			// lastRenderedPageBreak is kept apart from breaks, which holds only br elements as
			// Break nodes.
			final Empty e = new Empty();
			lastRenderedPageBreaks.add(e);
			return e;
		} else if ("t".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			// This math-namespace t is checked last. The earlier t branch requires the
			// wordprocessingml namespace, so a math t reaches this branch and goes to mathTexts
			// instead of texts.
			final Text t = new Text();
			mathTexts.add(t);
			return t;
		} else {
			// Children not matched by any branch, including a known local name whose namespace
			// fails every safeEquals test, raise a RuntimeException naming only the local name, so
			// the message does not show the namespace.
			throw new RuntimeException("Element 'CT_R' sholdn't have child element '" + localName + "'!");
		}
	}

	/**
	 * createChild passes null as the namespace, so it reaches a branch only where safeEquals
	 * accepts null against that branch's URI; which rPr variant, if any, it picks depends on that
	 * comparison.
	 */
	@Override
	public final XmlElementNode createChild(String localName) {
		return this.findChild(null, localName);
	}

}
