/*
 * Parses text body properties: each attribute that is present is converted and stored in a field,
 * and each known child element gets a fresh node in its own field. The attributes fall into three
 * kinds: integers parsed with Integer.parseInt, flags that are true for "true" (any case) or "1",
 * and strings copied unchanged. An absent attribute leaves its field at its initial value, so
 * nothing here supplies defaults beyond Java's own.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TextBodyProperties extends XmlElementNode {
	public int rotation;
	public boolean firstLastParagraphSpacing;
	public String vertOverflow;
	public String horzOverflow;
	public String vertical;
	public String wrap;
	/**
	 * The four insets are boxed Integer so that null marks an absent attribute. In the int fields,
	 * an absent attribute and an explicit 0 both read as 0. For example, no lIns gives leftInset
	 * null, while lIns="0" gives 0.
	 */
	public Integer leftInset;
	public Integer topInset;
	public Integer rightInset;
	public Integer bottomInset;
	public int numColumns;
	public int columnSpacing;
	public boolean rtlCol;
	public boolean fromWordArt;
	public String anchor;
	public boolean anchorCenter;
	public boolean forceAntiAlias;
	/**
	 * Set to false explicitly, which is also the default for a boolean field; like the other
	 * flags, it changes only if upright is present.
	 */
	public boolean upright = false;
	public boolean compatLineSpacing;
	public PresetTextWarp textWarp;
	public NoAutofit noAutofit;
	public NormalAutofit normAutofit;
	public ShapeAutofit spAutoFit;
	public Scene3d scene3d;
	public Shape3d shape3d;
	public FlatText flatText;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String rotValue = attributes.getValue("rot");
		if (null != rotValue) {
			// Every integer attribute throws NumberFormatException if it is present but not a
			// valid int, which stops readAttributes before any later attribute is read.
			this.rotation = Integer.parseInt(rotValue);
		}
		String spcFirstLastParaValue = attributes
				.getValue("spcFirstLastPara");
		if (null != spcFirstLastParaValue) {
			// For example, spcFirstLastPara="1" or "True" gives true and "0" gives false. The
			// field is written only when the attribute exists, so otherwise it keeps its earlier
			// value.
			this.firstLastParagraphSpacing = Boolean
					.parseBoolean(spcFirstLastParaValue)
					|| "1".equals(spcFirstLastParaValue);
		}
		String vertOverflowValue = attributes.getValue("vertOverflow");
		if (null != vertOverflowValue) {
			// String attributes are copied without checking their value, so any text is accepted.
			this.vertOverflow = new String(vertOverflowValue);
		}
		String horzOverflowValue = attributes.getValue("horzOverflow");
		if (null != horzOverflowValue) {
			this.horzOverflow = new String(horzOverflowValue);
		}
		String vertValue = attributes.getValue("vert");
		if (null != vertValue) {
			this.vertical = new String(vertValue);
		}
		String wrapValue = attributes.getValue("wrap");
		if (null != wrapValue) {
			this.wrap = new String(wrapValue);
		}
		String lInsValue = attributes.getValue("lIns");
		if (null != lInsValue) {
			this.leftInset = Integer.parseInt(lInsValue);
		}
		String tInsValue = attributes.getValue("tIns");
		if (null != tInsValue) {
			this.topInset = Integer.parseInt(tInsValue);
		}
		String rInsValue = attributes.getValue("rIns");
		if (null != rInsValue) {
			this.rightInset = Integer.parseInt(rInsValue);
		}
		String bInsValue = attributes.getValue("bIns");
		if (null != bInsValue) {
			this.bottomInset = Integer.parseInt(bInsValue);
		}
		String numColValue = attributes.getValue("numCol");
		if (null != numColValue) {
			this.numColumns = Integer.parseInt(numColValue);
		}
		String spcColValue = attributes.getValue("spcCol");
		if (null != spcColValue) {
			this.columnSpacing = Integer.parseInt(spcColValue);
		}
		String rtlColValue = attributes.getValue("rtlCol");
		if (null != rtlColValue) {
			this.rtlCol = Boolean.parseBoolean(rtlColValue)
					|| "1".equals(rtlColValue);
		}
		String fromWordArtValue = attributes.getValue("fromWordArt");
		if (null != fromWordArtValue) {
			this.fromWordArt = Boolean.parseBoolean(fromWordArtValue)
					|| "1".equals(fromWordArtValue);
		}
		String anchorValue = attributes.getValue("anchor");
		if (null != anchorValue) {
			this.anchor = new String(anchorValue);
		}
		String anchorCtrValue = attributes.getValue("anchorCtr");
		if (null != anchorCtrValue) {
			this.anchorCenter = Boolean.parseBoolean(anchorCtrValue)
					|| "1".equals(anchorCtrValue);
		}
		String forceAAValue = attributes.getValue("forceAA");
		if (null != forceAAValue) {
			this.forceAntiAlias = Boolean.parseBoolean(forceAAValue)
					|| "1".equals(forceAAValue);
		}
		String uprightValue = attributes.getValue("upright");
		if (null != uprightValue) {
			this.upright = Boolean.parseBoolean(uprightValue)
					|| "1".equals(uprightValue);
		}
		String compatLnSpcValue = attributes.getValue("compatLnSpc");
		if (null != compatLnSpcValue) {
			this.compatLineSpacing = Boolean
					.parseBoolean(compatLnSpcValue)
					|| "1".equals(compatLnSpcValue);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		if ("prstTxWarp".equals(name)) {
			child = this.textWarp = new PresetTextWarp();
		} else if ("noAutofit".equals(name)) {
			child = this.noAutofit = new NoAutofit();
		} else if ("normAutofit".equals(name)) {
			child = this.normAutofit = new NormalAutofit();
		} else if ("spAutoFit".equals(name)) {
			child = this.spAutoFit = new ShapeAutofit();
		} else if ("scene3d".equals(name)) {
			child = this.scene3d = new Scene3d();
		} else if ("sp3d".equals(name)) {
			child = this.shape3d = new Shape3d();
		} else if ("flatTx".equals(name)) {
			child = this.flatText = new FlatText();
		} else if ("extLst".equals(name)) {
			child = this.extLst = new ExtensionList();
		} else {
			throw new RuntimeException(
					"Element 'CT_TextBodyProperties' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}
}
