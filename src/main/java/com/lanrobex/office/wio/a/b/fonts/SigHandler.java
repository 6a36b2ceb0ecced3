/*
 * Reads a sig element's usb0 to usb3 and csb0 to csb1 attributes into a FontSignatureData and
 * reports it to the listener with one onSignature call per element.
 */
package com.lanrobex.office.wio.a.b.fonts;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.p.ColorParser;
import com.lanrobex.office.wio.docmodel.base.FontSignatureValue;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class SigHandler extends ControlHandler
{
  public SigHandler(SigHandler.SigListener owner)
  {
    super("sig");

    // The listener is held weakly and stays null when no owner is given.
    if (owner != null)
    {
      this.listener = new WeakReference(owner);
    }
  }

  @Override
  public final void startElement(String fontSignatureNode, Attributes attributes, XmlDocumentHandler handler)
    throws UnexpectedElementException
  {
    super.startElement(fontSignatureNode, attributes, handler);
    FontSignatureValue.FontSignatureData sigData = new FontSignatureValue.FontSignatureData();
    String attribute = getAttribute(attributes, "usb0", handler);

    // Each attribute is parsed with ColorParser.parseHexColor into its own slot: usb0 to usb3 fill
    // usb[0] to usb[3], and csb0 and csb1 fill csb[0] and csb[1]; a missing attribute leaves that
    // slot as FontSignatureData was created.
    if (attribute != null) {
      sigData.usb[0] = ColorParser.parseHexColor(attribute);
    }
    attribute = getAttribute(attributes, "usb1", handler);

    if (attribute != null) {
      sigData.usb[1] = ColorParser.parseHexColor(attribute);
    }
    attribute = getAttribute(attributes, "usb2", handler);

    if (attribute != null) {
      sigData.usb[2] = ColorParser.parseHexColor(attribute);
    }
    attribute = getAttribute(attributes, "usb3", handler);

    if (attribute != null) {
      sigData.usb[3] = ColorParser.parseHexColor(attribute);
    }
    attribute = getAttribute(attributes, "csb0", handler);

    if (attribute != null) {
      sigData.csb[0] = ColorParser.parseHexColor(attribute);
    }
    attribute = getAttribute(attributes, "csb1", handler);

    if (attribute != null) {
      sigData.csb[1] = ColorParser.parseHexColor(attribute);
    }
    // The data is reported from startElement, so the owner has the signature before the element
    // ends.
    this.listener.get().onSignature(sigData);
  }

  protected WeakReference<SigHandler.SigListener> listener;

  public static abstract interface SigListener
  {
    public abstract void onSignature(FontSignatureValue.FontSignatureData sigData);
  }
}
