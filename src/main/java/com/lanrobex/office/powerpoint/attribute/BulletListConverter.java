/*
 * Flattens the most-recently-used colour lists of a ColorMru into one list of ColorValue entries,
 * appending them in a fixed order: scRGB, sRGB, HSL, system, scheme, then preset colours. Every
 * source list must be non-null, because isEmpty is called on each one. Entries go onto the
 * caller's list, which is not cleared first, so calling twice adds each colour twice.
 */
package com.lanrobex.office.powerpoint.attribute;

import com.lanrobex.office.powerpoint.ExtractOptions.SessionOption;
import com.lanrobex.office.powerpoint.drawing.style.ColorMru;
import com.lanrobex.office.powerpoint.drawing.style.HslColor;
import com.lanrobex.office.powerpoint.drawing.style.PresetColor;
import com.lanrobex.office.powerpoint.drawing.style.SchemeColor;
import com.lanrobex.office.powerpoint.drawing.style.ScRgbColor;
import com.lanrobex.office.powerpoint.drawing.style.SRgbColor;
import com.lanrobex.office.powerpoint.drawing.style.SysColor;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.ShapeProperties;

import java.util.List;

public final class BulletListConverter {
	public ShapeProperties bulletProperties;
	/**
	 * Within each kind, the order of the source list is kept. A ColorMru whose lists are all empty
	 * leaves the target list unchanged.
	 */
	public static void appendBullets(List<ColorValue> list,ColorMru mru){
		List<ScRgbColor> colorList=mru.scrgbColors;
		if(!colorList.isEmpty()){
			for(ScRgbColor color:colorList){
				ColorValue value=ColorValue.rgbPercent(color.red, color.green, color.blue);
				list.add(value);
			}
		}
		List<SRgbColor> srgbList=mru.srgbColors;
		if(!srgbList.isEmpty()){
			for(SRgbColor color:srgbList){
				byte[] ret=color.value;
				// the value holds the colour as hexadecimal text
				Integer rgb=Integer.valueOf(new String(ret),16);
				ColorValue value=ColorValue.rgbHex(rgb);
				list.add(value);
			}
		}
		List<HslColor> hslList=mru.hslColors;
		if(!hslList.isEmpty()){
			for(HslColor color:hslList){
				ColorValue value=ColorValue.hsl(color.hue, color.saturation, color.luminance);
				list.add(value);
			}
		}
		List<SysColor> sysList=mru.sysColors;
		if(!sysList.isEmpty()){
			for(SysColor color:sysList){
				// A system colour is kept as its last computed value (lastClr, hexadecimal text);
				// without one it falls back to a system colour built from SessionOption.Stub.
				ColorValue value=color.value!=null?ColorValue.rgbHex(Integer.valueOf(new String(color.value),16)):ColorValue.systemColor(SessionOption.Stub);
				list.add(value);
			}
		}
		List<SchemeColor> schemeList=mru.schemeColors;
		if(!schemeList.isEmpty()){
			for(SchemeColor color:schemeList){
				// A scheme entry becomes a reference to the theme slot parsed from its value, not
				// a concrete RGB value.
				ColorValue value=ColorValue.colorRef(AttributeValueParsers.parseThemeColorSlot(color.value));
				list.add(value);
			}
		}
		List<PresetColor> presetList=mru.prstColors;
		if(!presetList.isEmpty()){
			for(PresetColor color:presetList){
				ColorValue value=ColorValue.preset(AttributeValueParsers.parsePresetColor(color.value));
				list.add(value);
			}
		}
	}
}
