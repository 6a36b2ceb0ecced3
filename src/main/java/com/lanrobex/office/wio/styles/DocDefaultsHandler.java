/*
 * Collects the document-wide default run and paragraph formatting from a docDefaults element and
 * stores it in the document's style model once the element closes. The rPrDefault and pPrDefault
 * children each wrap a single properties element, and its parser hands its result back to this
 * object through apply or applyTo. Those callbacks only record the result. When finish runs, any
 * default that never arrived is replaced by an empty TextDefaults or ParagraphDefaults, so the
 * model always receives both values.
 */
package com.lanrobex.office.wio.styles;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.SingleChildElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.a.b.paragraph.ParagraphProperties;
import com.lanrobex.office.wio.a.b.paragraph.ParagraphProperties.ParagraphPropertiesCallback;
import com.lanrobex.office.wio.a.b.paragraph.RunPropertiesParser;
import com.lanrobex.office.wio.a.b.paragraph.RunPropertiesParser.PropertiesListener;
import com.lanrobex.office.wio.docmodel.DocumentModel;
import com.lanrobex.office.wio.docmodel.base.PageDefaults;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;

import java.lang.ref.WeakReference;

public final class DocDefaultsHandler extends RuleSetElement implements ParagraphPropertiesCallback, PropertiesListener {

	/**
	 * Held weakly; this is the style model returned by DocumentContext.getDocumentStyles(), and it
	 * receives both defaults in finish.
	 */
	protected WeakReference<DocumentModel> docRef;
	protected TextDefaults runProps;
	protected ParagraphDefaults paraProps;

	/**
	 * The child rules are only set up when a context is given; with null, docRef and rules both
	 * stay unset.
	 */
	public DocDefaultsHandler(DocumentContext docModel) {
		super("docDefaults");

		if (docModel != null) {
			docRef = new WeakReference<DocumentModel>(docModel.getDocumentStyles());
			rules = new ElementRule[] {
					new DefaultElementHandler(

							"rPrDefault",
							new SingleChildElement(

									"rPrDefault",
									new RunPropertiesParser(this, docModel))),

					new DefaultElementHandler(

							"pPrDefault",
							new SingleChildElement(

									"pPrDefault",
									new ParagraphProperties(this, docModel))) };
		}
	}

	@Override
	public void applyTo(ParagraphDefaults defs, TextDefaults textDefs, PageDefaults pageDefs) {
		// Only the paragraph defaults are kept; the text and page arguments are ignored here.
		paraProps = defs;
	}

	@Override
	public void apply(TextDefaults defs)
			throws UnexpectedElementException {
		runProps = defs;
	}

	@Override
	protected void finish(XmlDocumentHandler reader)
			throws UnexpectedElementException {
		super.finish(reader);

		// A docDefaults element without rPrDefault or pPrDefault leaves the matching field null,
		// so an empty default object is created in its place.
		if (runProps == null)
			runProps = new TextDefaults();
		if (paraProps == null)
			paraProps = new ParagraphDefaults();

		docRef.get().setCharacterDefaults(runProps);
		docRef.get().setParagraphDefaults(paraProps);
	}

}
