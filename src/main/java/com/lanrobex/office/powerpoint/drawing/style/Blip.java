/*
 * Models an image reference element. readAttributes picks up the relationship-namespace embed and
 * link ids plus cstate. createChild builds one node per effect child and keeps each kind in its
 * own list, in document order. The child lists start empty and only grow, so a caller can iterate
 * them without null checks; extLst is the only single-valued child and stays null unless present.
 * Any unrecognised child name aborts with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Blip extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		// embed and link are looked up by namespace URI plus local name, so they match whatever
		// prefix the document binds to that namespace; absent values leave the fields null.
		String embed_value = attributes
				.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "embed");
		if (embed_value != null) {
			this.embed = new String(embed_value);
		}

		String link_value = attributes
				.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "link");
		if (link_value != null) {
			this.linkId = new String(link_value);
		}

		// cstate is read without a namespace; when it is absent, compoundState keeps its initial
		// value "none".
		String cstate_value = attributes.getValue("cstate");
		if (cstate_value != null) {
			this.compoundState = new String(cstate_value);
		}

	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Each branch creates a fresh effect node, appends it to the list for its kind and returns
		// that same object, so attributes and children the caller later reads into it show up in
		// the list. For example, two blur children give blurs a size of 2, in their document
		// order; the relative order across different kinds is not kept because every kind has its
		// own list.
		XmlElementNode _ret = null;
		if ("alphaBiLevel".equals(name)) {
			AlphaBiLevelEffect _child = new AlphaBiLevelEffect();
			this.alphaBiLevels.add(_child);
			_ret = _child;
		} else if ("alphaCeiling".equals(name)) {
			AlphaCeilingEffect _child = new AlphaCeilingEffect();
			this.alphaCeilings.add(_child);
			_ret = _child;
		} else if ("alphaFloor".equals(name)) {
			AlphaFloorEffect _child = new AlphaFloorEffect();
			this.alphaFloors.add(_child);
			_ret = _child;
		} else if ("alphaInv".equals(name)) {
			// alphaInv is the one effect stored as a general ColorChoice node rather than a
			// dedicated effect class.
			ColorChoice _child = new ColorChoice();
			this.alphaInvs.add(_child);
			_ret = _child;
		} else if ("alphaMod".equals(name)) {
			AlphaModulateEffect _child = new AlphaModulateEffect();
			this.alphaMods.add(_child);
			_ret = _child;
		} else if ("alphaModFix".equals(name)) {
			AlphaModulateFixedEffect _child = new AlphaModulateFixedEffect();
			this.alphaModFixes.add(_child);
			_ret = _child;
		} else if ("alphaRepl".equals(name)) {
			AlphaReplaceEffect _child = new AlphaReplaceEffect();
			this.alphaRepls.add(_child);
			_ret = _child;
		} else if ("biLevel".equals(name)) {
			BiLevelEffect _child = new BiLevelEffect();
			this.biLevels.add(_child);
			_ret = _child;
		} else if ("blur".equals(name)) {
			BlurEffect _child = new BlurEffect();
			this.blurs.add(_child);
			_ret = _child;
		} else if ("clrChange".equals(name)) {
			ColorChangeEffect _child = new ColorChangeEffect();
			this.clrChanges.add(_child);
			_ret = _child;
		} else if ("clrRepl".equals(name)) {
			ColorReplaceEffect _child = new ColorReplaceEffect();
			this.clrRepls.add(_child);
			_ret = _child;
		} else if ("duotone".equals(name)) {
			DuotoneEffect _child = new DuotoneEffect();
			this.duotones.add(_child);
			_ret = _child;
		} else if ("fillOverlay".equals(name)) {
			FillOverlayEffect _child = new FillOverlayEffect();
			this.fillOverlays.add(_child);
			_ret = _child;
		} else if ("grayscl".equals(name)) {
			GrayscaleEffect _child = new GrayscaleEffect();
			this.grayscales.add(_child);
			_ret = _child;
		} else if ("hsl".equals(name)) {
			HslEffect _child = new HslEffect();
			this.hsls.add(_child);
			_ret = _child;
		} else if ("lum".equals(name)) {
			LuminanceEffect _child = new LuminanceEffect();
			this.lums.add(_child);
			_ret = _child;
		} else if ("tint".equals(name)) {
			TintEffect _child = new TintEffect();
			this.tints.add(_child);
			_ret = _child;
		} else if ("extLst".equals(name)) {
			// A repeated extLst replaces the earlier one rather than accumulating.
			this.extLst = new ExtensionList();
			_ret = this.extLst;
		} else {
			// Unknown names stop parsing with an unchecked exception instead of being skipped.
			throw new RuntimeException("Element 'CT_Blip' sholdn't have child element '" + name + "'!");
		}
		return _ret;
	}

	public String embed;
	public String linkId;
	public ExtensionList extLst;
	public List<AlphaBiLevelEffect> alphaBiLevels = new ArrayList<AlphaBiLevelEffect>();
	public List<AlphaCeilingEffect> alphaCeilings = new ArrayList<AlphaCeilingEffect>();
	public List<AlphaFloorEffect> alphaFloors = new ArrayList<AlphaFloorEffect>();
	public List<ColorChoice> alphaInvs = new ArrayList<ColorChoice>();
	public List<AlphaModulateEffect> alphaMods = new ArrayList<AlphaModulateEffect>();
	public List<AlphaModulateFixedEffect> alphaModFixes = new ArrayList<AlphaModulateFixedEffect>();
	public List<AlphaReplaceEffect> alphaRepls = new ArrayList<AlphaReplaceEffect>();
	public List<BiLevelEffect> biLevels = new ArrayList<BiLevelEffect>();
	public List<BlurEffect> blurs = new ArrayList<BlurEffect>();
	public List<ColorChangeEffect> clrChanges = new ArrayList<ColorChangeEffect>();
	public List<ColorReplaceEffect> clrRepls = new ArrayList<ColorReplaceEffect>();
	public List<DuotoneEffect> duotones = new ArrayList<DuotoneEffect>();
	public List<FillOverlayEffect> fillOverlays = new ArrayList<FillOverlayEffect>();
	public List<GrayscaleEffect> grayscales = new ArrayList<GrayscaleEffect>();
	public List<HslEffect> hsls = new ArrayList<HslEffect>();
	public List<LuminanceEffect> lums = new ArrayList<LuminanceEffect>();
	public List<TintEffect> tints = new ArrayList<TintEffect>();
	public String compoundState = "none";

}
