/*
 * Parses an ffData element, which holds the settings of a form field, into one WorkbookNode named
 * "ffData". handleChild recognises twelve child names and starts a dedicated parser for each, with
 * this handler as its callback. Every accept method adds its result to the same node, whatever its
 * type. The node is handed to the Listener from finish, so it reaches the parent only after every
 * nested parser has reported.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Alias2;
import com.lanrobex.office.document.element.Bibliography;
import com.lanrobex.office.document.element.ConditionNode;
import com.lanrobex.office.document.element.LinkedNode;
import com.lanrobex.office.document.element.NamedRef;
import com.lanrobex.office.document.element.PairNode;
import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.document.element.SheetNode;
import com.lanrobex.office.document.element.SimpleValueNode;
import com.lanrobex.office.document.element.TableNode;
import com.lanrobex.office.document.element.WorkbookNode;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser for the <code>&lt;ffData&gt;</code> tag. The produced
 * result is handed over to the parent handler.
 */
public final class FormFieldDataHandler extends TypedElement implements CheckBoxHandler.Listener,
  DropDownHandler.Listener, HelpTextHandler.Listener, NameHandler.Listener, StatusTextHandler.Listener,
  TextInputHandler.Listener, MacroNameHandler.MacroNameCallback, ValueProperty.ValueHandler,
  ValueElement.ValueHandler, ValueAttributeParser.ValueAttributeSink {

	/**
	 * Parent parser, for example a FldCharHandler, that receives the finished node.
	 */
	private Listener parent;
	/**
	 * Collects results of every child type; created in the constructor and handed over in finish.
	 */
	private WorkbookNode node;

	public FormFieldDataHandler(Listener parent) {
		super("ffData");
		this.parent = parent;
		this.node = new WorkbookNode();
		this.node.setElementName("ffData");
	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
      throws UnexpectedElementException {
		// Base end handling runs before the parent sees the node.
		super.finish(handler);
		this.parent.accept(this.node);
	}

	@Override
	public final void startElement(String uri, Attributes attributes, XmlDocumentHandler document)
      throws UnexpectedElementException {
		super.startElement(uri, attributes, document);
	}

	@Override
	public final void handleChild(XmlDocumentHandler handler, String uri, Attributes attributes)
      throws SAXException {

		// Namespace-free child name, matched in turn against the supported children.
		String localName = getLocalName(uri, handler);
		if ("name".equals(localName)) {
			// name reports a NamedRef through accept(NamedRef).
			NameHandler dlg = new NameHandler(this);
			startChild(dlg, handler, uri, attributes);
		} else if ("label".equals(localName)) {
			// label is read as a named value and reported as an Alias2.
			ValueAttributeParser dlg = new ValueAttributeParser(this, "label");
			startChild(dlg, handler, uri, attributes);
		} else if ("tabIndex".equals(localName)) {
			// tabIndex is read by a ValueElement, which reports back through one of the accept
			// methods of its ValueHandler interface.
			ValueElement dlg = new ValueElement(this, "tabIndex");
			startChild(dlg, handler, uri, attributes);
		} else if ("enabled".equals(localName)) {
			// enabled and calcOnExit both use ValueProperty, which reports a Shading; the name
			// passed in tells the two results apart.
			ValueProperty dlg = new ValueProperty(this, "enabled");
			startChild(dlg, handler, uri, attributes);
		} else if ("calcOnExit".equals(localName)) {
			ValueProperty dlg = new ValueProperty(this, "calcOnExit");
			startChild(dlg, handler, uri, attributes);
		} else if ("entryMacro".equals(localName)) {
			// entryMacro and exitMacro share MacroNameHandler and are told apart by the name
			// passed in.
			MacroNameHandler dlg = new MacroNameHandler(this, "entryMacro");
			startChild(dlg, handler, uri, attributes);
		} else if ("exitMacro".equals(localName)) {
			MacroNameHandler dlg = new MacroNameHandler(this, "exitMacro");
			startChild(dlg, handler, uri, attributes);
		} else if ("helpText".equals(localName)) {
			// helpText reports a LinkedNode and statusText a PairNode.
			HelpTextHandler dlg = new HelpTextHandler(this);
			startChild(dlg, handler, uri, attributes);
		} else if ("statusText".equals(localName)) {
			StatusTextHandler dlg = new StatusTextHandler(this);
			startChild(dlg, handler, uri, attributes);
		} else if ("checkBox".equals(localName)) {
			// checkBox, ddList and textInput have nested children of their own, so their parsers
			// report one complete node each when their element ends.
			CheckBoxHandler dlg = new CheckBoxHandler(this);
			startChild(dlg, handler, uri, attributes);
		} else if ("ddList".equals(localName)) {
			DropDownHandler dlg = new DropDownHandler(this);
			startChild(dlg, handler, uri, attributes);
		} else if ("textInput".equals(localName)) {
			TextInputHandler dlg = new TextInputHandler(this);
			startChild(dlg, handler, uri, attributes);
		} else {
			// Any unsupported child is skipped rather than parsed.
			handler.enterSkipMode();
		}
	}

	@Override
	public final void accept(NamedRef bookmark) {
		this.node.addChild(bookmark);
	}

	@Override
	public final void accept(Alias2 alias) {
		this.node.addChild(alias);
	}

	@Override
	public final void accept(SimpleValueNode node) {
		this.node.addChild(node);
	}

	@Override
   public final void accept(Shading shading) {
      this.node.addChild(shading);
   }

	@Override
   public final void accept(Bibliography bibliography) {
      this.node.addChild(bibliography);
   }

	@Override
   public final void accept(LinkedNode linkedNode) {
      this.node.addChild(linkedNode);
   }

   @Override
   public final void accept(PairNode pairNode) {
      this.node.addChild(pairNode);
   }

   @Override
   public final void accept(SheetNode sheet) {
      this.node.addChild(sheet);
   }

   @Override
   public final void accept(TableNode table) {
      this.node.addChild(table);
   }

   @Override
   public final void accept(ConditionNode condition) {
      this.node.addChild(condition);
   }

	public static interface Listener {
		/**
		 * Receives the completed ffData node.
		 */
		public void accept(WorkbookNode node);
	}

}
