/*
 * Builds a ParagraphStyle describing one table row from a trPr element. Child elements are
 * dispatched by local name through childHandlers. Each handler calls back into this class or its
 * nested handlers, which write into the style created in startElement. finish runs the base finish
 * and then passes the style to the row listener, so all writes must happen between those two
 * calls.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.NameMappedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.BooleanAttribute;
import com.lanrobex.office.wio.values.TextValueHandler;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.NilValue;
import com.lanrobex.office.wio.docmodel.base.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.base.WidthValue;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;

public final class TableRowProperties extends NameMappedElement implements CnfStyle.CnfStyleListener, Ins.InsListener,
		Jc.JcListener, TableRowHeightHandler.RowHeightListener, PreferredWidth.WidthListener,
		DeletionElement.DeletionListener {

	public interface RowPropertiesListener {
		void onRowProperties(ParagraphStyle properties);
	}

	/**
	 * cantSplit, hidden and tblHeader all arrive as a BooleanAttribute. Each handler unwraps it
	 * and stores a BooleanValue under its own key, for example 1100 for cantSplit.
	 */
	static final class CantSplitHandler extends
			WeakHolder<TableRowProperties> implements TextValueHandler.TextValueCallback {

		public CantSplitHandler(TableRowProperties encloser) {
			super(encloser);
		}

		@Override
		public void accept(BooleanAttribute a) throws UnexpectedElementException {
			weakRef.get().properties.put(1100, BooleanValue.of(a.getValue().booleanValue()));
		}		
	}

	static final class HiddenHandler extends
			WeakHolder<TableRowProperties> implements TextValueHandler.TextValueCallback {

		public HiddenHandler(TableRowProperties encloser) {
			super(encloser);
		}

		@Override
		public void accept(BooleanAttribute a) throws UnexpectedElementException {
			weakRef.get().properties.put(ParagraphStyle.HIDDEN, BooleanValue.of(a.getValue().booleanValue()));
		}		
	}

	static final class TblHeaderHandler extends
			WeakHolder<TableRowProperties> implements TextValueHandler.TextValueCallback {

		public TblHeaderHandler(TableRowProperties encloser) {
			super(encloser);
		}

		@Override
		public void accept(BooleanAttribute a) throws UnexpectedElementException {
			weakRef.get().properties.put(ParagraphStyle.TBL_HEADER, BooleanValue.of(a.getValue().booleanValue()));
		}		
	}

	protected WeakReference<RowPropertiesListener> rowListener;

	/**
	 * Row properties being built. A new instance is created for each trPr element, so one handler
	 * object can parse many rows.
	 */
	protected ParagraphStyle properties;

	public TableRowProperties(RowPropertiesListener listener) {
		super("trPr");
		if (listener != null) {
			this.rowListener = new WeakReference<RowPropertiesListener>(listener);
		}
		// Keys are child local names. tblCellSpacing uses PreferredWidth, whose report lands in
		// onWidth.
		childHandlers = new HashMap<>();
		childHandlers.put("cnfStyle", new CnfStyle(this));
		childHandlers.put("cantSplit", new TextValueHandler("cantSplit", new CantSplitHandler(this)));
		childHandlers.put("trHeight", new TableRowHeightHandler(this));
		childHandlers.put("tblHeader", new TextValueHandler("tblHeader", new TblHeaderHandler(this)));	
		childHandlers.put("tblCellSpacing", new PreferredWidth(this, "tblCellSpacing"));
		childHandlers.put("jc", new Jc(this));
		childHandlers.put("hidden", new TextValueHandler("hidden", new HiddenHandler(this)));
		childHandlers.put("del", new DeletionElement(this));
		childHandlers.put("ins", new Ins(this));
	}

	@Override
	public void setStyleBits(int bitmap) {
		// Conditional-format bits from cnfStyle, stored under key 1101.
		properties.put(1101, IntProperty.valueOf(bitmap));
	}

	@Override
	public void setAlignment(IntProperty justification) {
		properties.put(ParagraphStyle.JUSTIFICATION, justification);
	}
	
	/**
	 * An ins or del child only flags the row as inserted or deleted by storing TRUE; no other
	 * revision data is written here.
	 */
	@Override
	public void onInsert() {
		properties.put(ParagraphStyle.INSERTED, BooleanValue.TRUE);
	}
	
	@Override
	public void onDeletionEnd() {
		properties.put(ParagraphStyle.DELETED, BooleanValue.TRUE);
	}

	/**
	 * trHeight delivers the height (key 1103) and its rule (key 1102) through separate calls.
	 */
	@Override
	public void setHeight(IntProperty height) {
		properties.put(1103, height);
	}
	
	@Override
	public void setHeightRule(IntProperty rule) {
		properties.put(1102, rule);
	}

	@Override
	public void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		properties = new ParagraphStyle();
	}

	@Override
	protected void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
		super.finish(handler);
		rowListener.get().onRowProperties(properties);
	}

	/**
	 * The operation name is ignored, so any width reported here is stored as cell spacing.
	 */
	@Override
	public void onWidth(WidthValue width, String operation) {
		properties.put(ParagraphStyle.CELL_SPACING, width);
	}
}
