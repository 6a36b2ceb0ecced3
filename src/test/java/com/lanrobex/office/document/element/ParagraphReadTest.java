/*
 * Parses a w:p element with the wio.paragraph.Paragraph handler through an XmlDocumentHandler and
 * inspects the document.element.Paragraph that the handler passes to its consumer. The helper sets
 * up namespace ids and parses the XML; the tests then check where each child element's content
 * ends up.
 */
package com.lanrobex.office.document.element;

import static org.junit.Assert.assertEquals;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.PrefixMapping;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A w:p read by the program's paragraph handlers into the document.element model.
 */
public class ParagraphReadTest {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    /**
     * The handler hands each finished paragraph to out::add; exactly one must arrive, or the
     * helper fails before any field is checked.
     */
    private static Paragraph read(String xml) throws Exception {
        final List<Paragraph> out = new ArrayList<Paragraph>();
        XmlDocumentHandler doc = new XmlDocumentHandler() {
            @Override
            public ElementHandler getRootHandler() {
                return new com.lanrobex.office.wio.paragraph.Paragraph(out::add);
            }

            @Override
            public NamespaceEntry getRootNamespace() {
                return findNamespaceById(-1);
            }
        };
        // The WordprocessingML namespace gets id -1 and the null namespace id 0; getRootNamespace
        // looks up -1, so the root element has to be in W.
        doc.setPrefixMappings(new PrefixMapping[] {new PrefixMapping(W, -1), new PrefixMapping(null, 0)});
        doc.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null);
        assertEquals(1, out.size());
        return out.get(0);
    }

    @Test
    public void runsAndTrackedInsertionAreFiledByElement() throws Exception {
        Paragraph p = read("<w:p xmlns:w=\"" + W + "\" w:rsidR=\"00A1\">"
                + "<w:r><w:t>Hello</w:t><w:tab/><w:br/><w:t>world</w:t></w:r>"
                + "<w:ins w:id=\"7\" w:author=\"Ann\" w:date=\"2024-01-02T00:00:00Z\">"
                + "<w:r><w:t>added</w:t></w:r></w:ins>"
                + "</w:p>");

        // alias receives the w:rsidR value of the paragraph.
        assertEquals("00A1", p.alias);
        // The run inside w:ins is not listed here, so tables holds only the one direct run.
        assertEquals(1, p.tables.size());
        Run run = p.tables.get(0);
        assertEquals(2, run.texts.size());
        assertEquals("Hello", run.texts.get(0).text);
        assertEquals("world", run.texts.get(1).text);
        // The w:tab lands in tabs and the w:br in drawings, while the two w:t texts stay separate
        // entries in order.
        assertEquals(1, run.tabs.size());
        assertEquals(1, run.drawings.size());

        assertEquals(1, p.insertions.size());
        InlineContents ins = p.insertions.get(0);
        assertEquals("Ann", ins.author);
        // The text field of the insertion carries its w:id value; author comes from w:author.
        assertEquals("7", ins.text);
        assertEquals(1, ins.insertions.size());
        // Runs inside w:ins are kept in the insertion's own list, not in the paragraph's.
        assertEquals("added", ins.insertions.get(0).texts.get(0).text);
    }

    /** The parser hands text around an entity over in several pieces; the run keeps them all. */
    @Test
    public void textAroundAnEntityIsKeptWhole() throws Exception {
        Paragraph p = read("<w:p xmlns:w=\"" + W + "\"><w:r><w:t>Tom &amp; Jerry</w:t></w:r></w:p>");
        // The pieces before and after &amp; are joined with the decoded ampersand into one text.
        assertEquals("Tom & Jerry", p.tables.get(0).texts.get(0).text);
    }
}
