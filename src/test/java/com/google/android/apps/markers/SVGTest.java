/*
 * Checks that the SVG parser reads the document size and collects image elements, nested ones
 * included. The first test writes a page with an XmlSerializer in the notebook's element order,
 * background, pictures and then ink, so the parser sees real serializer output. The second uses
 * hand-written markup to test the viewBox fallback and the rejection of a root that is not svg.
 */
package com.google.android.apps.markers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Reading a page.svg as the notebook writes it: document size and the picture elements. */
@RunWith(RobolectricTestRunner.class)
public class SVGTest {

	/**
	 * Encoded as UTF-8, since the parser is handed bytes rather than characters.
	 */
	private static SVG parse(String xml) throws IOException {
		return SVG.getFromInputStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * x and y are written as integers and width and height as floats, so a size such as 150.5
	 * checks that fractions survive.
	 */
	private static void image(XmlSerializer s, int x, int y, float w, float h, String href) throws IOException {
		s.startTag("", "image");
		s.attribute("", "x", String.valueOf(x));
		s.attribute("", "y", String.valueOf(y));
		s.attribute("", "width", String.valueOf(w));
		s.attribute("", "height", String.valueOf(h));
		s.attribute("", "xlink:href", href);
		s.endTag("", "image");
	}

	@Test
	public void readsThePageAsWritten() throws Exception {
		StringWriter writer = new StringWriter();
		XmlSerializer s = Xml.newSerializer();
		s.setOutput(writer);
		s.startDocument("UTF-8", false);
		s.startTag("", "svg");
		s.attribute("", "xmlns", "http://www.w3.org/2000/svg");
		s.attribute("", "xmlns:xlink", "http://www.w3.org/1999/xlink");
		s.attribute("", "x", "0px");
		s.attribute("", "y", "0px");
		s.attribute("", "width", "1080px");
		s.attribute("", "height", "1710px");
		s.attribute("", "viewBox", "0 0 1080 1710");
		// The background and the ink both cover the whole 1080 x 1710 page; only the middle image
		// is a placed picture.
		image(s, 0, 0, 1080f, 1710f, "img_bg.png");
		image(s, 120, 340, 200f, 150.5f, "img_pic_1.png");
		image(s, 0, 0, 1080f, 1710f, "img_draw.png");
		s.endTag("", "svg");
		s.endDocument();

		SVG svg = parse(writer.toString());
		assertEquals(1080f, svg.getDocumentWidth(), 0f);
		assertEquals(1710f, svg.getDocumentHeight(), 0f);

		// Images come back in document order, which is why index 1 is the picture and index 2 the
		// ink.
		List<SVG.SvgObject> images = svg.getElementsByTagName(SVG.Image.class);
		assertEquals(3, images.size());
		SVG.Image picture = (SVG.Image) images.get(1);
		assertEquals("img_pic_1.png", picture.href);
		assertEquals(120f, picture.x.value, 0f);
		assertEquals(340f, picture.y.value, 0f);
		assertEquals(200f, picture.width.value, 0f);
		assertEquals(150.5f, picture.height.value, 0f);
		assertEquals("img_draw.png", ((SVG.Image) images.get(2)).href);
	}

	@Test
	public void sizeFromViewBoxAndNestedImages() throws Exception {
		// There are no width or height attributes, so the size must come from the last two viewBox
		// numbers, 800 and 600. The rect must not count as an image, and the image inside g must.
		SVG svg = parse("<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 800 600'>"
				+ "<g><image x='5' y='6' width='7' height='8' href='a.png'/></g><rect width='1' height='1'/></svg>");
		assertEquals(800f, svg.getDocumentWidth(), 0f);
		assertEquals(600f, svg.getDocumentHeight(), 0f);
		List<SVG.SvgObject> images = svg.getElementsByTagName(SVG.Image.class);
		assertEquals(1, images.size());
		assertEquals("a.png", ((SVG.Image) images.get(0)).href);

		// Well-formed XML with another root must raise IOException rather than yield an empty
		// page.
		try {
			parse("<notebook version='1'/>");
			fail("a file that is not svg must not be read as a page");
		} catch (IOException expected) {
		}
	}
}
