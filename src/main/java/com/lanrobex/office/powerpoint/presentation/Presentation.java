/*
 * Models the root presentation element as a mutable tree node. readAttributes overwrites a public
 * default only when its attribute is present. Numbers are parsed with Integer.parseInt or
 * Long.parseLong. Flags become true for "true" in any case or for "1". createChild builds the node
 * for each recognised child element, stores it in the single field for that name and returns that
 * same object. Unknown child names end the parse with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.drawing.style.DefaultTextStyle;
import com.lanrobex.office.powerpoint.drawing.style.Extent;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Presentation extends XmlElementNode {
	public SlideMasterIdList sldMasterIdList;
	public NotesMasterIdList notesMasterIdList;
	public HandoutMasterIdList handoutMasterIdList;
	public SlideIdList sldIdList;
	public SlideSize sldSize;
	public Extent notesSize;
	public SmartTags smartTags;
	public EmbeddedFontList embeddedFontList;
	public CustomShowList customShowList;
	public PhotoAlbum photoAlbum;
	public CustomerDataList customDataList;
	public Kinsoku kinsoku;
	public DefaultTextStyle defaultTextStyle;
	public ModifyVerifier modifyVerifier;
	public ExtensionList extensionList;
	/**
	 * The defaults below stay in place when readAttributes finds no matching attribute. Fields are
	 * never reset, so a second readAttributes call keeps the earlier values for any attribute
	 * missing the second time.
	 */
	public int serverZoom = 50000;
	public int firstSlideNum = 1;
	public boolean showSpecialPlsOnTitleSld = true;
	public boolean rtl = false;
	public boolean removePersonalInfoOnSave = false;
	public boolean compatMode = false;
	public boolean strictFirstAndLastChars = true;
	public boolean embedTrueTypeFonts = false;
	public boolean saveSubsetFonts = false;
	public boolean autoCompressPictures = true;
	public long bookmarkIdSeed = 1;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String tmp;

		if ((tmp = attributes.getValue("serverZoom")) != null) {
			// Non-numeric or out-of-range text throws NumberFormatException, which is unchecked
			// and so is not covered by the SAXException clause.
			this.serverZoom = Integer.parseInt(tmp);
		}

		if ((tmp = attributes.getValue("firstSlideNum")) != null) {
			this.firstSlideNum = Integer.parseInt(tmp);
		}

		if ((tmp = attributes.getValue("showSpecialPlsOnTitleSld")) != null) {
			// For example, "1" or "TRUE" gives true, while "0", "false" or "on" gives false.
			this.showSpecialPlsOnTitleSld = Boolean.parseBoolean(tmp)
					|| "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("rtl")) != null) {
			this.rtl = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("removePersonalInfoOnSave")) != null) {
			this.removePersonalInfoOnSave = Boolean.parseBoolean(tmp)
					|| "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("compatMode")) != null) {
			this.compatMode = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("strictFirstAndLastChars")) != null) {
			this.strictFirstAndLastChars = Boolean.parseBoolean(tmp)
					|| "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("embedTrueTypeFonts")) != null) {
			this.embedTrueTypeFonts = Boolean.parseBoolean(tmp)
					|| "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("saveSubsetFonts")) != null) {
			this.saveSubsetFonts = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("autoCompressPictures")) != null) {
			this.autoCompressPictures = Boolean.parseBoolean(tmp)
					|| "1".equals(tmp);
		}

		if ((tmp = attributes.getValue("bookmarkIdSeed")) != null) {
			// A long holds values above Integer.MAX_VALUE, which parseInt would reject.
			this.bookmarkIdSeed = Long.parseLong(tmp);
		}

	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Each branch replaces its field, so if a child name appears twice, only the last
		// element's node stays referenced. The returned node is the same object as the field.
		if ("sldMasterIdLst".equals(name)) {
			sldMasterIdList = new SlideMasterIdList();
			return sldMasterIdList;
		} else if ("notesMasterIdLst".equals(name)) {
			notesMasterIdList = new NotesMasterIdList();
			return notesMasterIdList;
		} else if ("handoutMasterIdLst".equals(name)) {
			handoutMasterIdList = new HandoutMasterIdList();
			return handoutMasterIdList;
		} else if ("sldIdLst".equals(name)) {
			sldIdList = new SlideIdList();
			return sldIdList;
		} else if ("sldSz".equals(name)) {
			sldSize = new SlideSize();
			return sldSize;
		} else if ("notesSz".equals(name)) {
			// notesSz reuses the drawing Extent type, while sldSz gets the SlideSize class from
			// this package.
			notesSize = new Extent();
			return notesSize;
		} else if ("smartTags".equals(name)) {
			smartTags = new SmartTags();
			return smartTags;
		} else if ("embeddedFontLst".equals(name)) {
			embeddedFontList = new EmbeddedFontList();
			return embeddedFontList;
		} else if ("custShowLst".equals(name)) {
			customShowList = new CustomShowList();
			return customShowList;
		} else if ("photoAlbum".equals(name)) {
			photoAlbum = new PhotoAlbum();
			return photoAlbum;
		} else if ("custDataLst".equals(name)) {
			customDataList = new CustomerDataList();
			return customDataList;
		} else if ("kinsoku".equals(name)) {
			kinsoku = new Kinsoku();
			return kinsoku;
		} else if ("defaultTextStyle".equals(name)) {
			defaultTextStyle = new DefaultTextStyle();
			return defaultTextStyle;
		} else if ("modifyVerifier".equals(name)) {
			modifyVerifier = new ModifyVerifier();
			return modifyVerifier;
		} else if ("extLst".equals(name)) {
			extensionList = new ExtensionList();
			return extensionList;
		}

		// This is thrown for any name outside the fifteen branches above, and the comparison is
		// exact and case-sensitive.
		throw new RuntimeException("Element 'CT_Presentation' sholdn't have child element '" + name + "'!");
	}

}
