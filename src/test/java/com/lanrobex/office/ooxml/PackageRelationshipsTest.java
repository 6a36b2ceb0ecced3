/*
 * Checks the reading of package relationship parts. PackageRelationships reads a ZipFile's
 * _rels/.rels and exposes the main document and core-properties targets. RelationshipsReader
 * parses one relationships stream, rejects malformed input with UnexpectedElementException, and
 * adds relationships and finds targets by type. The rels and rel helpers build the XML that every
 * test feeds in.
 */
package com.lanrobex.office.ooxml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PackageRelationshipsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String NS = "http://schemas.openxmlformats.org/package/2006/relationships";
    /**
     * R is the common prefix of every relationship type. rel and the lookups in these tests take
     * only the part that follows it.
     */
    private static final String R = "http://schemas.openxmlformats.org/";

    private static String rels(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"" + NS + "\">" + body + "</Relationships>";
    }

    /**
     * Builds one Relationship element whose Type is R followed by the given suffix.
     */
    private static String rel(String id, String type, String target) {
        return "<Relationship Id=\"" + id + "\" Type=\"" + R + type + "\" Target=\"" + target + "\"/>";
    }

    @Test
    public void findsTheMainPartAndCorePropertiesOfAPackage() throws Exception {
        File file = folder.newFile("letter.docx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("_rels/.rels"));
            // The entries are listed out of id order, so the expected targets show that the lookup
            // goes by relationship type, not by position or id.
            zip.write(rels(rel("rId3", "officeDocument/2006/relationships/extended-properties", "docProps/app.xml")
                    + rel("rId2", "package/2006/relationships/metadata/core-properties", "docProps/core.xml")
                    + rel("rId1", "officeDocument/2006/relationships/officeDocument", "word/document.xml"))
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        try (ZipFile zip = new ZipFile(file)) {
            PackageRelationships relationships = new PackageRelationships(zip);
            assertEquals("word/document.xml", relationships.officeDocument);
            assertEquals("docProps/core.xml", relationships.coreProperties);
            // A type with no relationship in the part gives null rather than an exception.
            assertNull(relationships.findTargetByType("officeDocument/2006/relationships/theme"));
        }
    }

    @Test
    public void rejectsADuplicateIdAMissingTargetAndAForeignRoot() throws Exception {
        // Three inputs that must each fail: two entries sharing rId1, an entry without a Target
        // attribute, and a root element without the relationships namespace.
        String[] broken = {
                rels(rel("rId1", "a", "x.xml") + rel("rId1", "b", "y.xml")),
                rels("<Relationship Id=\"rId1\" Type=\"" + R + "a\"/>"),
                "<Relationships><Relationship Id=\"rId1\" Type=\"" + R + "a\" Target=\"x.xml\"/></Relationships>" };
        for (String xml : broken) {
            try {
                new RelationshipsReader().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
                // Reached only when parse accepts the input; the message names which of the three
                // strings got through.
                fail(xml);
            } catch (UnexpectedElementException expected) {
            }
        }
    }

    @Test
    public void addedRelationshipsTakeTheFirstFreeIdAndAreFoundByType() throws Exception {
        RelationshipsReader reader = new RelationshipsReader();
        reader.parse(new ByteArrayInputStream(
                rels(rel("rId1", "officeDocument/2006/relationships/styles", "styles.xml")).getBytes(StandardCharsets.UTF_8)));
        // rId1 is taken by the parsed styles entry, so the new relationship is expected to get the
        // next free id, rId2.
        Relationship added = reader.addRelationship("media/image1.png", "officeDocument/2006/relationships/image", null);
        assertEquals("rId2", added.id);
        // The added relationship's type is given without the R prefix, while the parsed one
        // carries it; both are expected to be found by the same suffix form.
        assertEquals("media/image1.png", reader.findTargetByType("officeDocument/2006/relationships/image"));
        assertEquals("styles.xml", reader.findTargetByType("officeDocument/2006/relationships/styles"));
    }
}
