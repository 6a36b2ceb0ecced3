/*
 * Collects footnote or endnote settings for a section into a NoteProps. startElement resets the
 * four fields to defaults that depend on the element name. Child rules for pos, numFmt, numStart
 * and numRestart then overwrite them as their elements are read, and finish passes the final
 * values to the listener. Because every field is reset on start, one instance can be reused for
 * successive note property elements.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.ooxml.values.StringAttribute;
import com.lanrobex.office.wio.values.StringValueHandler;
import com.lanrobex.office.wio.values.ValueHandler;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.NoteProps;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class SectionNotesProperties extends RuleSetElement implements NumFmt.NumFmtListener,
		StringValueHandler.StringValueCallback {

	public interface SectionNotesListener {
		void onSectionNotes(NoteProps notes) throws UnexpectedElementException;
	}

	/**
	 * Maps the numRestart value to the restart field: continuous gives 0, eachSect gives 1 and
	 * eachPage gives 2. Any other value fails with AssertionError.
	 */
	static final class RestartHandler extends WeakHolder<SectionNotesProperties> implements ValueHandler.ValueCallback {

		public RestartHandler(SectionNotesProperties encloser) {
			super(encloser);
		}

		@Override
		public void accept(StringAttribute a) throws UnexpectedElementException {
			String restart = a.getValue();
			SectionNotesProperties encl = weakRef.get();
			if (restart.compareTo("continuous") == 0) {
				encl.restart = 0;
			} else if (restart.compareTo("eachSect") == 0) {
				encl.restart = 1;
			} else if (restart.compareTo("eachPage") == 0) {
				encl.restart = 2;
			} else {
				throw new AssertionError();
			}
		}		
	}
	
	static final class StartHandler extends
			WeakHolder<SectionNotesProperties> implements StringValueHandler.StringValueCallback {

		public StartHandler(SectionNotesProperties encloser) {
			super(encloser);
		}

		@Override
		public void accept(IntAttribute a) {
			// Stores the parsed numStart integer as the first note number.
			weakRef.get().start = a.getValue().intValue();
		}
	}
	
	/**
	 * Maps the pos value to the pos field: pageBottom gives 0, beneathText 1, sectEnd 2 and docEnd
	 * 3. Any other value fails with AssertionError.
	 */
	static final class PositionHandler extends
			WeakHolder<SectionNotesProperties> implements ValueHandler.ValueCallback {

		public PositionHandler(SectionNotesProperties encloser) {
			super(encloser);
		}

		@Override
		public void accept(StringAttribute a) throws UnexpectedElementException {
			String pos = a.getValue();
			SectionNotesProperties encl = weakRef.get();
			if (pos.compareTo("pageBottom") == 0) {
				encl.pos = 0;
			} else if (pos.compareTo("beneathText") == 0) {
				encl.pos = 1;
			} else if (pos.compareTo("sectEnd") == 0) {
				encl.pos = 2;
			} else if (pos.compareTo("docEnd") == 0) {
				encl.pos = 3;
			} else {
				throw new AssertionError();
			}
		}		
	}

	/**
	 * Position code, number format code, first number and restart code; these are meaningful only
	 * between startElement and finish.
	 */
	protected int pos;
	protected int numFmt;
	protected int start;
	protected int restart;

	protected WeakReference<SectionNotesListener> listener;

	public SectionNotesProperties(String elementName, SectionNotesListener listener) {
		super(elementName);
		if (listener != null) {
			this.listener = new WeakReference<SectionNotesListener>(listener);
		}
		
		rules = new ElementRule[] {
			new DefaultElementHandler("pos", new ValueHandler("pos", new PositionHandler(this))),
			new DefaultElementHandler("numFmt", new NumFmt("numFmt", this)),
			new DefaultElementHandler("numStart", new StringValueHandler("numStart", new StartHandler(this))),
			new DefaultElementHandler("numRestart", new ValueHandler("numRestart", new RestartHandler(this))),
		};		
	}

	@Override
	public void startElement(String elementName, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(elementName, attributes, handler);
		// Footnote properties default to position 0 and format 0, while any other element name,
		// such as endnote properties, defaults both to 3. Either way, numbering starts at 1 with
		// restart 0 (continuous) unless a child element says otherwise.
		if (elementName.compareTo("footnotePr") == 0) {
			pos = 0;
			numFmt = 0;	
		} else {
			numFmt = 3;
			pos = 3;
		}
		start = 1;
		restart = 0;
	}

	@Override
	protected void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
		super.finish(handler);
		// super.finish runs first, and then the collected values are packed into one NoteProps for
		// the listener.
		listener.get().onSectionNotes(new NoteProps(pos, numFmt, start, restart));
	}

	@Override
	public void setNumberFormat(IntProperty format) {
		numFmt = format.getValue();
	}

	/**
	 * Has the same effect as StartHandler: the integer becomes the first note number.
	 */
	@Override
	public void accept(IntAttribute a) throws UnexpectedElementException {
		start = a.getValue().intValue();		
	}
}
