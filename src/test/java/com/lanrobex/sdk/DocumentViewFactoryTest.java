/*
 * Checks that DocumentViewFactory.newPDFView returns null, rather than throwing, in an application
 * build that has no PDF view.
 */
package com.lanrobex.sdk;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentViewFactoryTest {

	@Test
	public void aViewModuleNotInTheBuildGivesNoView() {
		// No PDF view module (com.lanrobex.office.pdf.PDFDocumentView) is part of the app.
		assertNull(DocumentViewFactory.newPDFView(RuntimeEnvironment.getApplication()));
	}
}
