/*
 * Builds a matrix tree from the parser's child callbacks. The matrix takes an mPr properties node
 * and any number of mr rows, each row takes its e cells, and the properties node gathers its
 * settings. Column groups are collected through a short-lived ColumnGroups node that writes
 * straight into the columns list of the properties. Each ColumnGroup folds its mcPr level into
 * itself. Every lookup checks the namespace and throws on an unknown child, and createChild always
 * delegates to findChild with a null namespace.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parsed m:m, a matrix: its properties and its rows (m:mr) in document order, each row holding
 * its cells (m:e) in order.
 */
public final class Matrix extends XmlElementNode {
	public MatrixProperties properties;
	/**
	 * Rows are only ever appended, so list order is document order, and an empty list means no mr
	 * was seen.
	 */
	public List<Row> rows = new ArrayList<Row>();

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode findChild(String uri, String name) {
		if ("mPr".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			// A repeated mPr replaces the earlier properties node.
			properties = new MatrixProperties();
			return properties;
		}
		if ("mr".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			Row row = new Row();
			// A new Row is created per mr. Nothing here checks that rows hold the same number of
			// cells.
			rows.add(row);
			return row;
		}
		throw new RuntimeException("Element 'CT_M' sholdn't have child element '" + name + "'!");
	}

	@Override
	public final XmlElementNode createChild(String childName) {
		return findChild(null, childName);
	}

	/**
	 * Parsed m:mr: the cells of one matrix row.
	 */
	public static final class Row extends XmlElementNode {
		public List<OMathArg> cells = new ArrayList<OMathArg>();

		@Override
		public final void readAttributes(Attributes attrs) throws SAXException {
		}

		@Override
		public final XmlElementNode findChild(String uri, String name) {
			if ("e".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
				OMathArg cell = new OMathArg();
				// Cells are appended in order, so cells.get(j) of rows.get(i) is the cell in row
				// i, column j, both counted from 0.
				cells.add(cell);
				return cell;
			}
			throw new RuntimeException("Element 'CT_MR' sholdn't have child element '" + name + "'!");
		}

		@Override
		public final XmlElementNode createChild(String childName) {
			return findChild(null, childName);
		}
	}

	/**
	 * Parsed m:mPr: vertical justification, placeholder hiding, row and column spacing, the
	 * column groups (m:mcs) and the control properties.
	 */
	public static final class MatrixProperties extends XmlElementNode {
		public YAlign baseJc;
		public MathStyleProperty plcHide;
		public SpacingRule rSpRule;
		public SpacingRule cGpRule;
		public UnsignedInteger rSp;
		public UnsignedInteger cSp;
		public UnsignedInteger cGp;
		/**
		 * Shared with every ColumnGroups node created below, so the groups of all mcs elements end
		 * up in this one list.
		 */
		public List<ColumnGroup> columns = new ArrayList<ColumnGroup>();
		public CtrlPr ctrlPr;

		@Override
		public final void readAttributes(Attributes attrs) throws SAXException {
		}

		@Override
		public final XmlElementNode findChild(String uri, String name) {
			// A null namespace passes this check because of the uri != null test, so bare-name
			// creation reaches the name branches. Any other non-math namespace throws.
			if (!safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri) && uri != null)
				throw new RuntimeException("Element 'CT_MPr' sholdn't have child element '" + name + "'!");
			if ("baseJc".equals(name)) {
				baseJc = new YAlign();
				return baseJc;
			} else if ("plcHide".equals(name)) {
				plcHide = new MathStyleProperty();
				return plcHide;
			} else if ("rSpRule".equals(name)) {
				rSpRule = new SpacingRule();
				return rSpRule;
			} else if ("cGpRule".equals(name)) {
				cGpRule = new SpacingRule();
				return cGpRule;
			} else if ("rSp".equals(name)) {
				rSp = new UnsignedInteger();
				return rSp;
			} else if ("cSp".equals(name)) {
				cSp = new UnsignedInteger();
				return cSp;
			} else if ("cGp".equals(name)) {
				cGp = new UnsignedInteger();
				return cGp;
			} else if ("mcs".equals(name)) {
				// Returns a fresh helper that appends into columns and is not stored itself. A
				// second mcs therefore adds to the groups already read instead of replacing them.
				return new ColumnGroups(columns);
			} else if ("ctrlPr".equals(name)) {
				ctrlPr = new CtrlPr();
				return ctrlPr;
			}
			throw new RuntimeException("Element 'CT_MPr' sholdn't have child element '" + name + "'!");
		}

		@Override
		public final XmlElementNode createChild(String childName) {
			return findChild(null, childName);
		}
	}

	/**
	 * Parsed m:mcs; each m:mc child is added to the list of the matrix properties.
	 */
	static final class ColumnGroups extends XmlElementNode {
		/**
		 * The constructor keeps the caller's list reference, so the list belongs to the
		 * MatrixProperties that created this node.
		 */
		private final List<ColumnGroup> columns;

		ColumnGroups(List<ColumnGroup> columns) {
			this.columns = columns;
		}

		@Override
		public final void readAttributes(Attributes attrs) throws SAXException {
		}

		@Override
		public final XmlElementNode findChild(String uri, String name) {
			if ("mc".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
				ColumnGroup column = new ColumnGroup();
				// Each mc becomes a new ColumnGroup, appended in document order.
				columns.add(column);
				return column;
			}
			throw new RuntimeException("Element 'CT_MCS' sholdn't have child element '" + name + "'!");
		}

		@Override
		public final XmlElementNode createChild(String childName) {
			return findChild(null, childName);
		}
	}

	/**
	 * Parsed m:mc with its m:mcPr: how many columns share the settings and their justification.
	 */
	public static final class ColumnGroup extends XmlElementNode {
		/**
		 * count and mcJc arrive as children of mcPr, but are stored here because findChild returns
		 * this for mcPr.
		 */
		public UnsignedInteger count;
		public XAlign mcJc;

		@Override
		public final void readAttributes(Attributes attrs) throws SAXException {
		}

		@Override
		public final XmlElementNode findChild(String uri, String name) {
			// As in MatrixProperties, a null namespace is let through, while any other non-math
			// namespace throws.
			if (!safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri) && uri != null)
				throw new RuntimeException("Element 'CT_MC' sholdn't have child element '" + name + "'!");
			if ("mcPr".equals(name)) {
				// Returning this makes the mcPr wrapper transparent. Its count and mcJc children
				// are then looked up on this same object, so mc, mcPr, count ends in the count
				// field.
				return this;
			} else if ("count".equals(name)) {
				count = new UnsignedInteger();
				return count;
			} else if ("mcJc".equals(name)) {
				mcJc = new XAlign();
				return mcJc;
			}
			throw new RuntimeException("Element 'CT_MC' sholdn't have child element '" + name + "'!");
		}

		@Override
		public final XmlElementNode createChild(String childName) {
			return findChild(null, childName);
		}
	}
}
