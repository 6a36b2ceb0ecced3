/*
 * Builds the node tree for an n-ary math element as an XML parser walks it. For each child element
 * the parser asks findChild, or createChild when no namespace is given, for the node to fill next.
 * The matching field is set to a fresh node, and that node is returned. Each kind of child has one
 * field, so a repeated child replaces the earlier one. NaryProperties works the same way for the
 * properties element's children, and any unexpected child aborts the parse with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parsed m:nary, an n-ary operator such as a sum or an integral: its properties, the lower limit
 * (sub), the upper limit (sup) and the operand (e).
 */
public final class Nary extends XmlElementNode {
	/**
	 * Null until a naryPr child has been seen; sub, sup and element below are likewise null until
	 * their child arrives.
	 */
	public NaryProperties properties;
	public OMathArg sub;
	public OMathArg sup;
	public OMathArg element;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	/**
	 * The field is assigned before the node is returned, so whatever the parser later reads into
	 * that node stays reachable from this Nary.
	 */
	@Override
	public final XmlElementNode findChild(String uri, String name) {
		if ("naryPr".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			properties = new NaryProperties();
			return properties;
		}
		if ("sub".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			sub = new OMathArg();
			return sub;
		}
		if ("sup".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			sup = new OMathArg();
			return sup;
		}
		if ("e".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			element = new OMathArg();
			return element;
		}
		// Unknown names, and known names in a different namespace, end up here and stop the parse.
		throw new RuntimeException("Element 'CT_Nary' sholdn't have child element '" + name + "'!");
	}

	/**
	 * Passes null as the namespace, so whether any name matches depends on how safeEquals treats a
	 * null uri.
	 */
	@Override
	public final XmlElementNode createChild(String childName) {
		return findChild(null, childName);
	}

	/**
	 * Parsed m:naryPr: the operator character, where the limits go, and the on/off flags kept as
	 * their raw val strings.
	 */
	public static final class NaryProperties extends XmlElementNode {
		public Char chr;
		public LimitLocation limLoc;
		public MathStyleProperty grow;
		public MathStyleProperty subHide;
		public MathStyleProperty supHide;
		public CtrlPr ctrlPr;

		@Override
		public final void readAttributes(Attributes attrs) throws SAXException {
		}

		@Override
		public final XmlElementNode findChild(String uri, String name) {
			// A null uri skips the namespace test, and this is what lets createChild below reach
			// the name checks; only a non-null foreign namespace is rejected.
			if (!safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri) && uri != null)
				throw new RuntimeException("Element 'CT_NaryPr' sholdn't have child element '" + name + "'!");
			if ("chr".equals(name)) {
				chr = new Char();
				return chr;
			} else if ("limLoc".equals(name)) {
				limLoc = new LimitLocation();
				return limLoc;
			} else if ("grow".equals(name)) {
				grow = new MathStyleProperty();
				return grow;
			} else if ("subHide".equals(name)) {
				subHide = new MathStyleProperty();
				return subHide;
			} else if ("supHide".equals(name)) {
				supHide = new MathStyleProperty();
				return supHide;
			} else if ("ctrlPr".equals(name)) {
				ctrlPr = new CtrlPr();
				return ctrlPr;
			}
			// A property name not listed above also stops the parse, even when its namespace is
			// the math one.
			throw new RuntimeException("Element 'CT_NaryPr' sholdn't have child element '" + name + "'!");
		}

		@Override
		public final XmlElementNode createChild(String childName) {
			return findChild(null, childName);
		}
	}
}
