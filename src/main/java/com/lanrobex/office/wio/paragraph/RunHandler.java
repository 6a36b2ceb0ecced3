/*
 * Builds a Run node named "r" from a run element. The three rsid attributes are copied in
 * startElement. Each recognised child is passed to a dedicated handler that calls back into this
 * class: properties, text variants, breaks, marker elements, symbols, objects, pictures, field
 * characters, ruby, note and comment references, drawings and positional tabs. Every callback
 * appends its value to the Run, and unrecognised children are skipped. The Run goes to the
 * RunListener in finish, after all children have been handled.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.PositionalTabElement;
import com.lanrobex.office.document.element.ChartNode;
import com.lanrobex.office.document.element.ChildList;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.DrawingContainer;
import com.lanrobex.office.document.element.Hyperlink2;
import com.lanrobex.office.document.element.IndexedRef;
import com.lanrobex.office.document.element.PairValueNode;
import com.lanrobex.office.document.element.ParagraphFormat;
import com.lanrobex.office.document.element.ParagraphSection;
import com.lanrobex.office.document.element.Ruby;
import com.lanrobex.office.document.element.Run;
import com.lanrobex.office.document.element.RunProperties2;
import com.lanrobex.office.document.element.TableAlias;
import com.lanrobex.office.document.element.TableCaption;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class RunHandler extends TypedElement implements
	SimpleValueHandler.Listener,
	FldCharHandler.Listener,
	CustomMarkHandler.CustomMarkListener,
	IdHandler.IdCallback,
	ObjectElement.ObjectHandler,
	PositionalTab.PositionalTabListener,
	PictHandler.PictListener,
	RPrHandler.RPrListener,
	SubDocHandler.SubDocSink,
	RubyListener,
	SymElement.Listener,
	TextHandler.TextListener,
	DrawingHandler.DrawingListener,
	LineBreakElement.LineBreakHandler {
	/**
	 * Created once and filled only by the callbacks below; finish hands this same instance to the
	 * listener.
	 */
	private Run run;
	private RunListener listener;

	public RunHandler(RunListener listener) {
		super("r");
		this.listener = listener;

		this.run = new Run();
		run.setName("r");
	}

	@Override
	protected final void finish(XmlDocumentHandler xmlHandler) throws UnexpectedElementException {
		super.finish(xmlHandler);
		// super.finish runs before delivery, so the listener never sees a run whose children are
		// still being parsed.
		listener.accept(run);
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attrs, XmlDocumentHandler xmlHandler)
			throws UnexpectedElementException {
		super.startElement(namespaceURI, attrs, xmlHandler);

		// attribute names are qualified with this namespace prefix
		String namespace = xmlHandler.findNamespaceById(-1).prefix;
		String value;

		// All three rsid attributes are optional; each missing one leaves its field as the
		// constructor set it.
		value = attrs.getValue(namespace + "rsidRPr");
		if (value != null) {
			run.rsidRPr = value;
		}

		value = attrs.getValue(namespace + "rsidDel");
		if (value != null) {
			run.rsidDel = value;
		}

		value = attrs.getValue(namespace + "rsidR");
		if (value != null) {
			run.rsidR = value;
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler xmlHandler, String uri, Attributes attrs)
			throws SAXException {
		String localNameStr = getLocalName(uri, xmlHandler);
		// rPr is accepted in any position and is not required to come first; a second rPr child
		// would be appended as another child.
		if ("rPr".equals(localNameStr)) {
			startChild(new RPrHandler(this), xmlHandler, uri, attrs);
		} else if ("br".equals(localNameStr)) {
			// br is handled by LineBreakElement, which reports through the LineBreakHandler
			// interface.
			startChild(new LineBreakElement(this), xmlHandler, uri, attrs);
		} else if ("t".equals(localNameStr)) {
			// t, delText, instrText and delInstrText share TextHandler, and only the name passed
			// in separates them, so a single text callback serves all four.
			startChild(new TextHandler(this, "t"), xmlHandler, uri, attrs);
		} else if ("contentPart".equals(localNameStr)) {
			// contentPart comes back through accept(Hyperlink2), the same sink method that
			// PictHandler uses for movies. Here it lands directly in the run.
			startChild(new SubDocHandler(this, "contentPart"), xmlHandler, uri, attrs);
		} else if ("delText".equals(localNameStr)) {
			startChild(new TextHandler(this, "delText"), xmlHandler, uri, attrs);
		} else if ("instrText".equals(localNameStr)) {
			startChild(new TextHandler(this, "instrText"), xmlHandler, uri, attrs);
		} else if ("delInstrText".equals(localNameStr)) {
			startChild(new TextHandler(this, "delInstrText"), xmlHandler, uri, attrs);
		} else if ("noBreakHyphen".equals(localNameStr)) {
			// The marker elements in this run of branches all go to SimpleValueHandler, each with
			// its own name, and reach this class through the SimpleValueHandler.Listener callback.
			startChild(new SimpleValueHandler(this, "noBreakHyphen"), xmlHandler, uri, attrs);
		} else if ("softHyphen".equals(localNameStr)) {
			startChild(new SimpleValueHandler(this, "softHyphen"), xmlHandler, uri, attrs);
		} else if ("dayShort".equals(localNameStr)) {
			startChild(new SimpleValueHandler(this, "dayShort"), xmlHandler, uri, attrs);
		} else if ("monthShort".equals(localNameStr)) {
			startChild(new SimpleValueHandler(this, "monthShort"), xmlHandler, uri, attrs);
		} else if ("yearShort".equals(localNameStr)) {
			startChild(new SimpleValueHandler(this, "yearShort"), xmlHandler, uri, attrs);
		} else if ("dayLong".equals(localNameStr)) {
			startChild(new SimpleValueHandler(this, "dayLong"), xmlHandler, uri, attrs);
		} else if ("monthLong".equals(localNameStr)) {
			startChild(new SimpleValueHandler(this, "monthLong"), xmlHandler, uri, attrs);
		} else if ("yearLong".equals(localNameStr)) {
			startChild(new SimpleValueHandler(this, "yearLong"), xmlHandler, uri, attrs);
		} else if ("annotationRef".equals(localNameStr)) {
			startChild(new SimpleValueHandler(this, "annotationRef"), xmlHandler, uri, attrs);
		} else if ("footnoteRef".equals(localNameStr)) {
			startChild(new SimpleValueHandler(this, "footnoteRef"), xmlHandler, uri, attrs);
		} else if ("endnoteRef".equals(localNameStr)) {
			startChild(new SimpleValueHandler(this, "endnoteRef"), xmlHandler, uri, attrs);
		} else if ("separator".equals(localNameStr)) {
			startChild(new SimpleValueHandler(this, "separator"), xmlHandler, uri, attrs);
		} else if ("continuationSeparator".equals(localNameStr)) {
			startChild(new SimpleValueHandler(this, "continuationSeparator"), xmlHandler, uri, attrs);
		} else if ("sym".equals(localNameStr)) {
			// sym has its own SymElement handler and reports through SymElement.Listener.
			startChild(new SymElement(this), xmlHandler, uri, attrs);
		} else if ("pgNum".equals(localNameStr)) {
			startChild(new SimpleValueHandler(this, "pgNum"), xmlHandler, uri, attrs);
		} else if ("cr".equals(localNameStr)) {
			startChild(new SimpleValueHandler(this, "cr"), xmlHandler, uri, attrs);
		} else if ("tab".equals(localNameStr)) {
			startChild(new SimpleValueHandler(this, "tab"), xmlHandler, uri, attrs);
		} else if ("object".equals(localNameStr)) {
			startChild(new ObjectElement(this), xmlHandler, uri, attrs);
		} else if ("pict".equals(localNameStr)) {
			// pict reports through onPict, so movies and controls nested in a picture stay inside
			// the ParagraphFormat and do not reach this run one by one.
			startChild(new PictHandler(this), xmlHandler, uri, attrs);
		} else if ("fldChar".equals(localNameStr)) {
			startChild(new FldCharHandler(this), xmlHandler, uri, attrs);
		} else if ("ruby".equals(localNameStr)) {
			// RubyElement reports through the RubyListener interface; its Ruby value is appended
			// by accept(Ruby).
			startChild(new RubyElement(this), xmlHandler, uri, attrs);
		} else if ("footnoteReference".equals(localNameStr)) {
			// footnoteReference and endnoteReference share CustomMarkHandler, keyed by name, while
			// commentReference uses IdHandler.
			startChild(new CustomMarkHandler(this, "footnoteReference"), xmlHandler, uri, attrs);
		} else if ("endnoteReference".equals(localNameStr)) {
			startChild(new CustomMarkHandler(this, "endnoteReference"), xmlHandler, uri, attrs);
		} else if ("commentReference".equals(localNameStr)) {
			startChild(new IdHandler(this, "commentReference"), xmlHandler, uri, attrs);
		} else if ("drawing".equals(localNameStr)) {
			startChild(new DrawingHandler(this), xmlHandler, uri, attrs);
		} else if ("ptab".equals(localNameStr)) {
			// ptab reports through PositionalTabListener and is appended by
			// accept(PositionalTabElement).
			startChild(new PositionalTab(this), xmlHandler, uri, attrs);
		} else if ("lastRenderedPageBreak".equals(localNameStr)) {
			// lastRenderedPageBreak is treated like the other marker elements and kept as a child,
			// in order.
			startChild(new SimpleValueHandler(this, "lastRenderedPageBreak"), xmlHandler, uri, attrs);
		} else {
			// unknown child: skip it
			xmlHandler.enterSkipMode();
		}
	}

	@Override
	public final void onRPr(RunProperties2 properties) {
		run.addChild(properties);
	}

	/**
	 * The accept overloads below are chosen by parameter type to match each child handler's
	 * callback interface. Each only appends, so the Run's children follow the order in which
	 * handlers report.
	 */
	@Override
	public final void accept(ChildList children) {
		run.addChild(children);
	}

	@Override
	public final void accept(ChartNode value) {
		run.addChild(value);
	}

	@Override
	public final void accept(IndexedRef value) {
		run.addChild(value);
	}

	@Override
	public final void accept(CustomXmlRangeEnd value) {
		run.addChild(value);
	}

	@Override
	public final void accept(ParagraphSection value) {
		run.addChild(value);
	}

	@Override
	public final void accept(PositionalTabElement value) {
		run.addChild(value);
	}

	@Override
	public final void onPict(ParagraphFormat pict) {
		run.addChild(pict);
	}

	@Override
	public final void accept(TableCaption value) {
		run.addChild(value);
	}

	@Override
	public final void accept(TableAlias value) {
		run.addChild(value);
	}

	@Override
	public final void accept(PairValueNode value) {
		run.addChild(value);
	}

	/**
	 * Only contentPart in this class is parsed with this handler as the SubDocSink, so movies
	 * found inside a pict never come through here.
	 */
	@Override
	public final void accept(Hyperlink2 movie) {
		run.addChild(movie);
	}

	@Override
	public final void accept(Ruby value) {
		run.addChild(value);
	}

	@Override
	public final void accept(DrawingContainer value) {
		// Drawings arrive through DrawingListener and are stored like every other child, with no
		// separate drawing list.
		run.addChild(value);
	}

	/**
	 * The only way the finished Run leaves this handler; it is called once, from finish.
	 */
	public interface RunListener {
		void accept(Run run);
	}

}
