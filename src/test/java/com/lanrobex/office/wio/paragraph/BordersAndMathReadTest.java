package com.lanrobex.office.wio.paragraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lanrobex.office.document.element.CellBorders;
import com.lanrobex.office.document.element.Paragraph;
import com.lanrobex.office.document.element.TableBorders;
import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.PrefixMapping;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Table border sides, cell margins and equations read by the wio.paragraph handlers into the document.element model. */
public class BordersAndMathReadTest {

	private static final String NS = " xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\""
			+ " xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\"";

	private static void parse(final ElementHandler root, String xml) throws Exception {
		XmlDocumentHandler doc = new XmlDocumentHandler() {
			@Override
			public ElementHandler getRootHandler() {
				return root;
			}

			@Override
			public NamespaceEntry getRootNamespace() {
				return findNamespaceById(-1);
			}
		};
		doc.setPrefixMappings(new PrefixMapping[] {
				new PrefixMapping("http://schemas.openxmlformats.org/wordprocessingml/2006/main", -1), new PrefixMapping(null, 0)});
		doc.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null);
	}

	@Test
	public void tableBordersAreFiledBySide() throws Exception {
		final List<TableBorders> out = new ArrayList<TableBorders>();
		parse(new TblBordersParser(new TblBordersParser.TblBordersListener() {
			public void accept(TableBorders borders) {
				out.add(borders);
			}
		}), "<w:tblBorders" + NS + "><w:top w:val=\"single\" w:sz=\"4\" w:color=\"FF0000\"/>"
				+ "<w:insideV w:val=\"nil\"/></w:tblBorders>");
		TableBorders borders = out.get(0);
		assertNotNull(borders.topBorder);
		assertEquals("FF0000", borders.topBorder.color);
		assertEquals("single", borders.topBorder.value);
		assertNotNull(borders.insideVBorder);
		assertEquals(null, borders.leftBorder);
	}

	@Test
	public void cellMarginKeepsWidthAndUnitApart() throws Exception {
		final List<CellBorders> out = new ArrayList<CellBorders>();
		parse(new TblCellMarParser(out::add), "<w:tblCellMar" + NS + "><w:top w:w=\"108\" w:type=\"dxa\"/></w:tblCellMar>");
		assertEquals("108", out.get(0).topCell.width);
		assertEquals("dxa", out.get(0).topCell.type);
	}

	@Test
	public void equationParagraphIsKept() throws Exception {
		final List<Paragraph> out = new ArrayList<Paragraph>();
		parse(new com.lanrobex.office.wio.paragraph.Paragraph(out::add), "<w:p" + NS + "><w:r><w:t>y=</w:t></w:r>"
				+ "<m:oMathPara><m:oMath><m:r><m:t>x</m:t></m:r></m:oMath></m:oMathPara>"
				+ "<m:oMath><m:r><m:t>z</m:t></m:r></m:oMath></w:p>");
		Paragraph p = out.get(0);
		assertEquals(1, p.charts.size());
		assertEquals("oMathPara", p.charts.get(0).value);
		assertEquals(1, p.equations.size());
	}
}
