/*
 * Collects the author, date and previous run properties of a tracked rPrChange revision and passes
 * them to an RPrChangeListener. startElement reports author and date as soon as the element opens.
 * The nested rPr child is parsed by a RunProperties handler, which calls back into
 * onRunProperties. onRunProperties stores the parsed TextDefaults in pendingProps. When the
 * element closes, finish hands pendingProps to the listener in a single applyProperties call.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.docmodel.base.BorderProps;
import com.lanrobex.office.wio.docmodel.base.ObjectValue;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docx.paragraph.RunProperties;

import org.xml.sax.Attributes;

/**
 * Handler for tracked-revisions <code>rPrChange</code> elements.
 * 
 */
public final class RPrChangeHandler extends RuleSetElement implements RunProperties.RunPropertiesListener
{
	public static interface RPrChangeListener
	{
		void setDate(StringValue date);

		void setAuthor(StringValue author);

		void applyProperties(BorderProps props);
	}

	/**
	 * Held weakly, so this handler does not keep the listener alive; get() returns null once the
	 * listener has been collected.
	 */
	protected java.lang.ref.WeakReference<RPrChangeListener> listener;
	protected BorderProps pendingProps;

	public RPrChangeHandler(DocumentContext ctx, RPrChangeListener l)
	{
		super("rPrChange");

		listener = new java.lang.ref.WeakReference<RPrChangeListener>(l);
		// rPr is the only child rule, and it passes this handler as the RunProperties listener, so
		// parsed properties return through onRunProperties.
		rules = new ElementRule[]
		{ new DefaultElementHandler("rPr", new RunProperties(this, ctx)) };
		pendingProps = new BorderProps();
	}

	@Override
	final protected void finish(XmlDocumentHandler context) throws UnexpectedElementException
	{
		super.finish(context);

		// apply all pending run properties
		listener.get().applyProperties(pendingProps);
		// Dropped after delivery; a later onRunProperties call creates a fresh BorderProps.
		pendingProps = null;
	}

	@Override
	final public void startElement(String localName, Attributes attrs, XmlDocumentHandler context) throws UnexpectedElementException
	{
		super.startElement(localName, attrs, context);

		String author, date;
		author = getAttribute(attrs, "author", context);
		date = getAttribute(attrs, "date", context);

		// Each attribute is reported only if present, so a missing author or date leaves the
		// listener's value untouched.
		if (author != null)
		{
			listener.get().setAuthor(new StringValue(author));
		}
		if (date != null)
		{
			listener.get().setDate(new StringValue(date));
		}
	}

	@Override
	final public void onRunProperties(TextDefaults props) throws UnexpectedElementException
	{
		if (pendingProps == null)
		{
			pendingProps = new BorderProps();
		}

		// The TextDefaults are wrapped in an ObjectValue and stored under a fixed key, to be
		// delivered in finish.
		pendingProps.put(1805, new ObjectValue(props));
	}
}
