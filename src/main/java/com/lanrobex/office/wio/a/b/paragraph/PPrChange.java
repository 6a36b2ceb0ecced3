/*
 * Records a tracked change to paragraph properties. The revision id, author and date are sent to
 * the listener as soon as the element starts. The nested pPr is parsed by ParagraphProperties,
 * which calls back into apply. When the element closes, the collected properties go to the
 * listener and the local map is released.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.docx.paragraph.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.base.BorderProps;
import com.lanrobex.office.wio.docmodel.base.ObjectValue;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.base.StringValue;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * <b>pPrChange (Revision Information for Paragraph Properties)</b>
 * <ul>
 * <li>This element specifies that the previous revision of the parent's
 * paragraph properties shall be tracked. It is stored per each revision.</li>
 * </ul>
 * 
 */
public final class PPrChange extends RuleSetElement implements ParagraphProperties.PropertiesSink {
	
	/**
	 * Interface to communicate with parent element
	 *
	 */
	public interface PPrChangeListener {
		
		void setParagraphProperties( BorderProps paragraphProps );
		void setChangeId( StringValue changeId );
		void setChangeDate( StringValue changeDate );
		void setChangeAuthor( StringValue changeAuthor );
		
	}
	
	public PPrChange(DocumentContext document, PPrChangeListener listener) {
		super("pPrChange");
		this.listener = new WeakReference<PPrChangeListener>(listener);
		
		// Passing this as the sink routes the nested pPr's results into apply.
		this.rules = new ElementRule[] {
				new DefaultElementHandler("pPr", new ParagraphProperties(this, document)),
		};
	}

	@Override
	public final void startElement(String name, Attributes att,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(name, att, handler);
		String id = getAttribute(att, "id", handler);
		String author = getAttribute(att, "author", handler);
		String date = getAttribute(att, "date", handler);
		
		// store the attributes in the owner
		listener.get().setChangeId( new StringValue(id) );
		listener.get().setChangeDate( new StringValue(date) );
		listener.get().setChangeAuthor( new StringValue(author) );
		// A fresh map is made for each revision, so properties from an earlier pPrChange are not
		// mixed in.
		this.paragraphProps = new BorderProps();
		
	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.finish(handler);
		
		this.listener.get().setParagraphProperties(this.paragraphProps);
		// Cleared after the hand-off; apply re-creates the map if it is called again while this is
		// null.
		this.paragraphProps = null;
	}

	@Override
	public final void apply(ParagraphDefaults defaults) throws UnexpectedElementException {
		// Guards against apply arriving when no start tag has set up the map.
		if (this.paragraphProps == null) {
			this.paragraphProps = new BorderProps();
		}
		// The defaults are stored under key 1804; a second apply in the same revision replaces the
		// first.
		this.paragraphProps.put(1804, new ObjectValue(defaults));
	}
	
	protected BorderProps paragraphProps;
	protected WeakReference<PPrChangeListener> listener;
}
