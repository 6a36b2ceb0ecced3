/*
 * Groups the shared lookups used during conversion, exposed as public fields: palette images by
 * sequence key, sequence keys by color id, and the presentation context.
 */
package com.lanrobex.office.powerpoint.shapestyle;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.model.FileImage;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;

import java.util.HashMap;
import java.util.Map;

public final class StyleMaps
{
	private Map<Integer, Integer> idRemap;
	public Map<SequenceKey, FileImage> paletteMap;
	public Map<Integer, SequenceKey> colorsById;
	public PresentationContext presentation;
	
	public StyleMaps()
	{
		this.idRemap = new HashMap<Integer, Integer>();
		this.paletteMap = new HashMap<SequenceKey, FileImage>();
	}
	
	/**
	 * Calls the no-arg constructor first so both hash maps exist. colorsById and presentation are
	 * stored as given, and the no-arg constructor leaves both null.
	 */
	public StyleMaps(PresentationContext ctx, Map<Integer, SequenceKey> colorsById)
	{
		this();
		this.colorsById = colorsById;
		this.presentation = ctx;
	}
}
