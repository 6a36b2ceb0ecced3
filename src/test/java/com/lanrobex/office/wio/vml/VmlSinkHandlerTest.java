package com.lanrobex.office.wio.vml;

import static org.junit.Assert.assertEquals;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.PrefixMapping;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.a.b.paragraph.ContentSink;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** VML shape handlers built with a content sink but no element listener still deliver to the sink. */
public class VmlSinkHandlerTest {

	private static final String NS = " xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\"";

	private static void parse(final ElementHandler root, String xml) throws Exception {
		XmlDocumentHandler doc = new XmlDocumentHandler() {
			@Override
			public ElementHandler getRootHandler() {
				return root;
			}

			@Override
			public NamespaceEntry getRootNamespace() {
				return findNamespaceById(-5);
			}
		};
		doc.setPrefixMappings(new PrefixMapping[] {new PrefixMapping("urn:schemas-microsoft-com:vml", -5),
				new PrefixMapping("urn:schemas-microsoft-com:office:office", -6), new PrefixMapping(null, 0)});
		doc.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null);
	}

	@Test
	public void shapesReachTheSinkWithoutAListener() throws Exception {
		final List<Object> out = new ArrayList<Object>();
		ContentSink sink = (ContentSink) Proxy.newProxyInstance(ContentSink.class.getClassLoader(),
				new Class<?>[] {ContentSink.class}, (proxy, method, args) -> {
					if (method.getName().equals("addDrawingObject") || method.getName().equals("setFieldShort")) {
						out.add(args[args.length - 1]);
					}
					return null;
				});
		parse(new RectHandler(sink, null, false), "<v:rect" + NS + "/>");
		parse(new VmlArcHandler(sink, null, false), "<v:arc" + NS + "/>");
		parse(new VmlOvalShape(sink, null, false), "<v:oval" + NS + "/>");
		parse(new ShapeTypeElement(sink, null), "<v:shapetype" + NS + " id=\"_x0000_t202\" o:spt=\"202\"/>");
		assertEquals(4, out.size());
		assertEquals(Short.valueOf((short) 202), out.get(3));
	}
}
