package com.lanrobex.office.wio.docmodel.copy;

import static org.junit.Assert.assertEquals;

import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.styles.ParagraphStyle;
import com.lanrobex.tempfiles.TempFilesFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Copying a range of text together with the styles it uses. */
@RunWith(RobolectricTestRunner.class)
public class RangeCopierTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private DocumentStream stream(String name) throws Exception {
		return new DocumentStream(TempFilesFactory.create(folder.newFolder(name).getAbsolutePath()), true);
	}

	@Test
	public void followOnParagraphStyleIsCopied() throws Exception {
		DocumentStream source = stream("source");
		ParagraphStyle body = new ParagraphStyle();
		body.setName("Body");
		ParagraphStyle heading = new ParagraphStyle();
		heading.setName("Heading");
		heading.setParagraphIndex(source.styleSheet.addStyle(body));
		ParagraphDefaults paragraph = new ParagraphDefaults();
		paragraph.put(0, IntProperty.valueOf(source.styleSheet.addStyle(heading)));
		ParagraphBuilder writer = source.textDocument.getPropertyCache();
		writer.appendText("Title\n");
		writer.endSpan();
		writer.setParagraphProperties(paragraph);
		writer.endParagraph();
		writer.appendText("Text\n");
		writer.endSpan();
		writer.endParagraph();
		writer.endSection();
		writer.release();

		DocumentStream target = stream("target");
		source.textDocument.applyFormat(0, 6, target, true);
		assertEquals(body, target.styleSheet.styleAt(target.styleSheet.styleIndex("Body")));
	}
}
