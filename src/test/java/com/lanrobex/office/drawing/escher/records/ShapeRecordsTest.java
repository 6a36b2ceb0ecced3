/*
 * Builds Escher drawing records byte by byte and reads them with DrawingParser into ShapeNode
 * trees, checking group bounds, shape flags, anchors, simple and complex properties, the tertiary
 * table, and blip store offsets. parse picks the record object at an offset and read fills it,
 * returning the bytes it consumed. The tests also cover complex array data laid out after the
 * property table, an empty array, and a container whose bytes end early.
 */
package com.lanrobex.office.drawing.escher.records;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.drawing.complex.ComplexPropertyData;
import com.lanrobex.office.drawing.format.property.ArrayProperty;
import com.lanrobex.office.drawing.path.PathData;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;

import org.junit.Test;

public class ShapeRecordsTest {

    /**
     * An 8-byte header comes first: the version/instance short (version in the low 4 bits,
     * instance above it), the type, and the body length, followed by the parts; version 0xF marks
     * a container.
     */
    private static byte[] record(int verInst, int type, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts)
            body.write(p, 0, p.length);
        ByteBuffer b = ByteBuffer.allocate(8 + body.size()).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) verInst).putShort((short) type).putInt(body.size()).put(body.toByteArray());
        return b.array();
    }

    private static byte[] ints(int... values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : values)
            b.putInt(v);
        return b.array();
    }

    private static byte[] shorts(int... values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : values)
            b.putShort((short) v);
        return b.array();
    }

    /**
     * One 6-byte property table entry, an id followed by a value; with bit 0x8000 set in the id,
     * the value is the byte length of data stored after the table.
     */
    private static byte[] entry(int id, int value) {
        return ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).putShort((short) id).putInt(value).array();
    }

    /** A group holding one flipped rectangle, as a Word or PowerPoint drawing stores it. */
    private static byte[] group() {
        byte[] groupShape = record(0xF, 0xF004,
                record(0x1, 0xF009, ints(0, 0, 1000, 500)),
                record(0x2, 0xF00A, ints(1024, 0x205)));
        byte[] name = shorts('A', 'b', 0);
        // Three header shorts (count 2, allocated 2, element size 0xFFF0) and then two points, (0,
        // 0) and (100, 50): 14 bytes, although the table entry says 8.
        byte[] vertices = shorts(2, 2, 0xFFF0, 0, 0, 100, 50); // length stored without its header
        // Three header shorts, then three 2-byte segments; the table entry gives the full 12
        // bytes.
        byte[] segments = shorts(3, 3, 2, 0x4000, 0x0001, 0x8000);
        byte[] properties = record((5 << 4) | 3, 0xF00B,
                entry(384, 0), entry(385, 0xFF), entry(0x8000 | 896, name.length),
                entry(0x8000 | 325, 8), entry(0x8000 | 326, segments.length),
                name, vertices, segments);
        byte[] shape = record(0xF, 0xF004,
                record((1 << 4) | 2, 0xF00A, ints(1025, 0x240)),
                properties,
                record((1 << 4) | 3, 0xF122, entry(1280, 3)),
                record(0x0, 0xF00F, ints(100, 50, 400, 250)));
        return record(0xF, 0xF003, groupShape, shape);
    }

    @Test
    public void groupAndMemberAreReadFromBytes() {
        byte[] data = group();
        DrawingParser parser = new DrawingParser();
        ChildRecord root = parser.parse(data, 0);
        // read consumes every byte of the outer container, so it returns data.length.
        assertEquals(data.length, root.read(data, 0, parser));
        // Record types read back as signed shorts: 0xF003 is 61443 − 65536 = −4093, and 0xF004
        // likewise gives −4092.
        assertEquals(-4093, root.getRecordType());

        ShapeNode group = (ShapeNode) root;
        Iterator<ChildRecord> children = group.childIterator();
        // The iterator yields the group's own shape record first, then its members.
        assertSame(group.getShapeRecord(), children.next());
        ShapeNode member = (ShapeNode) children.next();
        assertFalse(children.hasNext());

        GroupRect bounds = group.getShapeRecord().getGroupRect();
        assertEquals(1000, bounds.getRight());
        assertEquals(500, bounds.getBottom());
        assertEquals(1024, group.getShapeRecord().getFlags().getShapeId());

        assertEquals(-4092, member.getRecordType());
        ShapeFlags flags = member.getFlags();
        assertEquals(1025, flags.getShapeId());
        assertEquals(1, member.getShapeType());
        // The name comes from shape type 1, not from the complex name property that holds "Ab".
        assertEquals("rect", flags.getName());
        assertTrue(flags.isFlipH());
        assertFalse(flags.isFlipV());
        assertTrue(flags.hasAnchor());

        ShapeAnchor anchor = member.getChildAnchor();
        assertEquals(100, anchor.getLeft());
        assertEquals(50, anchor.getTop());
        assertEquals(400, anchor.getRight());
        assertEquals(250, anchor.getBottom());
        assertNull(member.getClientAnchor());

        ShapeProperties props = member.getProperties();
        assertEquals(0xFF, props.getProperty(385).getValue());
        assertNull(props.getProperty(386));
        // The 0xF122 entry is kept in getExtras and never mixed into the main properties.
        assertEquals(3, member.getExtras().getProperty(1280).getValue());
        assertNull(props.getProperty(1280));
    }

    @Test
    public void complexDataFollowsTheTableInOrder() {
        byte[] data = group();
        DrawingParser parser = new DrawingParser();
        ShapeNode group = (ShapeNode) parser.parse(data, 0);
        group.read(data, 0, parser);
        Iterator<ChildRecord> children = group.childIterator();
        children.next();
        ShapeProperties props = ((ShapeNode) children.next()).getProperties();

        // The name is skipped by its length; the vertex array's length left out its header.
        byte[] vertices = props.getVertexData();
        // The name's 6 bytes are skipped using its stored length; the vertex length of 8 is read
        // as 8 + 6 header bytes = 14.
        assertEquals(14, vertices.length);
        assertEquals(4, PathData.getElementSize(vertices));
        // With 4-byte elements, element 1 is bytes 10..13, which hold (100, 50); index 2 is past
        // the count of 2 and gives null.
        assertArrayEquals(shorts(100, 50), PathData.getElement(1, vertices));
        assertNull(PathData.getElement(2, vertices));

        byte[] segments = props.getSegmentData();
        assertArrayEquals(PathData.MOVE_TO, PathData.getElement(0, segments));
        assertArrayEquals(PathData.LINE_TO, ComplexPropertyData.getProperty(1, segments));
        assertArrayEquals(ComplexPropertyData.TWO_POINT_TRAILER, ComplexPropertyData.getProperty(2, segments));
        assertNull(ComplexPropertyData.getProperty(-1, segments));
        // No guide property was stored, so getGuideData is null.
        assertNull(props.getGuideData());
        assertEquals(3, ((ArrayProperty) props.getProperty(326)).size());
    }

    @Test
    public void emptyArrayAndShortRecordsAreKept() {
        byte[] data = record(0xF, 0xF004,
                record((1 << 4) | 3, 0xF00B, entry(0x8000 | 407, 0)),
                record(0x0, 0xF010, shorts(10, 20, 300, 400)));
        // A body cut short ends the container where the bytes end.
        byte[] cut = java.util.Arrays.copyOf(data, data.length - 4);
        DrawingParser parser = new DrawingParser();
        ShapeNode shape = (ShapeNode) parser.parse(data, 0);
        shape.read(data, 0, parser);
        // A complex entry with length 0 still yields an ArrayProperty, marked empty.
        assertTrue(((ArrayProperty) shape.getProperties().getProperty(407)).empty);
        ClientAnchor client = shape.getClientAnchor();
        assertEquals(10, client.getTop());
        assertEquals(20, client.getLeft());
        assertEquals(300, client.getRight());
        assertEquals(400, client.getBottom());

        ShapeNode partial = (ShapeNode) parser.parse(cut, 0);
        // The missing 4 bytes held the last two shorts; read stops where the bytes end, and the
        // bottom value stays 0.
        assertEquals(cut.length, partial.read(cut, 0, parser));
        assertEquals(0, partial.getClientAnchor().getBottom());
    }

    @Test
    public void blipStoreEntriesGiveThePictureOffsets() {
        // Each blip store entry has its blip type in the instance and its offset in the int after
        // 28 body bytes.
        byte[] bse1 = record(0x2 | (6 << 4), 0xF007, new byte[28], ints(0), new byte[4]);
        byte[] bse2 = record(0x2 | (5 << 4), 0xF007, new byte[28], ints(1234), new byte[4]);
        byte[] data = record(0xF, 0xF000, record(0x0, 0xF006, ints(1, 2, 3, 4)),
                record(0xF | (2 << 4), 0xF001, bse1, bse2));
        DrawingParser parser = new DrawingParser();
        ShapeNode root = (ShapeNode) parser.parse(data, 0);
        root.read(data, 0, parser);
        ArrayList<BlipStoreEntry> entries = root.getShapeRecord().getChildren();
        assertEquals(2, entries.size());
        assertEquals(0, entries.get(0).getOffset());
        assertEquals(1234, entries.get(1).getOffset());
        assertEquals(5, entries.get(1).getRecordInstance());
    }
}
