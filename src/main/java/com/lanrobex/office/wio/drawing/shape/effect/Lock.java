/*
 * Copies the lock attributes of a lock element onto a new VmlLock as raw strings and passes it to
 * the listener at the start tag, leaving absent attributes at their constructor values.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

import com.lanrobex.office.model.line.range.VmlLock;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class Lock extends ControlHandler{
	protected LockListener listener;
	public VmlLock lock;
	public interface LockListener{
		void accept(VmlLock lock);
	}
	public Lock(LockListener listener) {
		super(-6, "lock");
		if (listener != null)
			this.listener = listener;
		lock=new VmlLock();
		lock.setElementName("lock");
	}
	@Override
	public final void startElement(String uri, Attributes atts, XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.startElement(uri, atts, handler);
		String value;
		// Only ext is qualified, using this prefix; the other attributes are matched by their bare
		// names.
		String prefix=handler.findNamespaceById(-5).prefix;
		value=atts.getValue("adjusthandles");
		if(value!=null)
			lock.adjustHandles=value;
		value=atts.getValue("aspectratio");
		if(value!=null)
			lock.aspectRatio=value;
		value=atts.getValue("cropping");
		if(value!=null)
			lock.cropping=value;
		value=atts.getValue(prefix+"ext");
		if(value!=null)
			lock.ext=value;
		value=atts.getValue("grouping");
		if(value!=null)
			lock.grouping=value;
		value=atts.getValue("position");
		if(value!=null)
			lock.position=value;
		value=atts.getValue("rotation");
		if(value!=null)
			lock.rotation=value;
		value=atts.getValue("selection");
		if(value!=null)
			lock.selection=value;
		value=atts.getValue("shapetype");
		if(value!=null)
			lock.shapeType=value;
		value=atts.getValue("text");
		if(value!=null)
			lock.text=value;
		value=atts.getValue("ungrouping");
		if(value!=null)
			lock.ungrouping=value;
		// Matched under the exact spelling verticies and stored in the vertices field; changing
		// the string changes which attribute is read.
		value=atts.getValue("verticies");
		if(value!=null)
			lock.vertices=value;
		// The listener runs before any child content, since this handler reports from
		// startElement.
		listener.accept(lock);
	}
}
