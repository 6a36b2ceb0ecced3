/*
 * Parses a spreadsheet styles XML entry with a SAX-style state machine and turns its cell formats
 * into workbook cell styles. checkStartElement and checkEndElement move parseState between a
 * top-level state and one state per section (fonts, fills, borders, numFmts, cellStyleXfs,
 * cellXfs, colors), building a current font, fill, border or xf on the opening tag and adding it
 * to its list on the closing tag. Number formats and indexed palette colors go into the workbook
 * as soon as they are read, and readColor and resolveColorIndex map indexed, theme, auto and rgb
 * colors onto palette indices. When the styleSheet element closes, buildCellStyles creates one
 * ExcelCellStyle per cellXfs entry, and getCellStyle returns null until that end tag has been
 * seen.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class StyleSheetParser extends XmlHandler
{
	/**
	 * Theme colors that resolveColorIndex looks up; when null, every theme color resolves to
	 * palette index 9.
	 */
	protected ThemeParser palette;
	protected com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook;
	/**
	 * Slot in the workbook palette that the next rgbColor inside indexedColors overwrites; reset
	 * to 0 when indexedColors opens and when it closes.
	 */
	protected int colorIndex; // for indexed colors
	
	/**
	 * Name of the entry that shouldParse opens on the source; with no name nothing is parsed.
	 */
	private String styleName;
		
	public StyleSheetParser(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook wb, ThemeParser palette, String styleName)
	{
		// The workbook is required because number formats, palette colors, fonts and cell styles
		// are all created through it.
		if (wb == null) throw new AssertionError();
		
		this.palette = palette;
		this.workbook = wb;
		
		this.styleName = styleName;
	}

	/**
	 * Parsing only goes ahead when both a source and an entry name exist and the source manages to
	 * open that entry.
	 */
	@Override
	protected boolean shouldParse()
	{
		if (source != null && styleName != null)
		{
			return source.openEntry(styleName);
		}
		return false;
	}
	
	/**
	 * Each state reacts only to its own closing tag and falls back to the enclosing state; list
	 * items are committed here, so an item's position among its siblings becomes its id, e.g. the
	 * third font element is fonts.get(2), which fontId="2" selects. Closing tags of unrecognised
	 * children change nothing.
	 */
	@Override
	protected boolean checkEndElement(String uri, String name)
	{
		if (parseState==sParColorsPal)
		{
			if ("indexedColors".equals(name)) 
			{
				// The next indexedColors block, if any, starts writing again at palette slot 0.
				colorIndex = 0;
				parseState = sParColors;
			}
		}
		else if (parseState==sParColors) 
		{
			if ("colors".equals(name))
			{
				parseState = sParHead0;
			}
		}
		else if (parseState==sParBorder)
		{
			if ("border".equals(name))
			{
				// The border is committed only on its closing tag, so the color children read in
				// between are already stored in it.
				if (currentBorder!=null)
				{
					if (borders==null) borders = new ArrayList<CellBorderInfo >();
					borders.add(currentBorder);
				}
				parseState = sParBorders;
			}
		}
		else if (parseState==sParBorders)
		{
			if ("borders".equals(name))
			{
				parseState = sParHead0;
			}
		}
		else if (parseState==sParFillPattern)
		{
			if ("patternFill".equals(name))
			{
				parseState = sParFill;
			}
		}
		else if (parseState==sParFillGradient)
		{
			if ("gradientFill".equals(name))
			{
				parseState = sParFill;
			}
		}
		else if (parseState==sParFill)
		{
			if ("fill".equals(name))
			{
				if (currentFill!=null)
				{
					if (fills==null) fills = new ArrayList<CellMargins >();
					fills.add(currentFill);
				}
				parseState = sParFills;
			}
		}
		else if (parseState==sParFills)
		{
			if ("fills".equals(name)) parseState = sParHead0;
		}
		else if (parseState==sParNumberFormat)
		{
			if ("numFmts".equals(name))
			{
				parseState = sParHead0;
			}
		}
		else if (parseState==sParStyleXfs)
		{
			if ("cellStyleXfs".equals(name))
			{
				parseState = sParHead0;
			}
		}
		else if (parseState==sParXf)
		{
			if (name.compareTo("xf")==0)
			{
				// The entry one below the top of tagStack is taken as the element enclosing this
				// xf; it decides whether the record belongs to the style xfs or the cell xfs and
				// which list state to return to.
				final int parent = tagStack.size()-2;
				if (parent>=0)
				{
					String parentName = tagStack.get(parent).name;
					// Anything other than cellStyleXfs, normally cellXfs, is treated as a cell xf.
					if ("cellStyleXfs".equals(parentName)) // style xf
					{
						if (currentXf!=null)
						{
							if (cellStyleXfs==null) cellStyleXfs = new ArrayList<XfRecord >();
							cellStyleXfs.add(currentXf);
						}
						parseState = sParStyleXfs;
					}
					else
					{
						if (currentXf!=null)
						{
							if (cellXfs==null) cellXfs = new ArrayList<XfRecord >();
							cellXfs.add(currentXf);
						}
						parseState = sParCellXfs;
					}
				}
				else errorCode = ParseError.EBadXml;
			}
		}
		else if (parseState==sParCellXfs)
		{
			if ("cellXfs".equals(name))
			{
				parseState = sParHead0;
			}
		}
		else if (parseState==sParFont)
		{
			if ("font".equals(name))
			{
				if (currentFont!=null)
				{
					if (fonts==null) fonts = new ArrayList<FontInfo >();
					fonts.add(currentFont);
				}
				parseState = sParFonts;
			}
		}
		else if (parseState==sParFonts)
		{
			if ("fonts".equals(name))
			{
				parseState = sParHead0;
			}
		}
		else if (parseState==sParHead0)
		{
			if ("styleSheet".equals(name))
			{
				// Cell styles are built only after the whole styleSheet is read, because an xf
				// refers to fonts, fills, borders and style xfs by index.
				buildCellStyles();
				// Returning to sParError means the next start element restarts the machine at
				// sParHead0.
				parseState = sParError;
			}
		}
		// Problems are reported through errorCode; the method itself never asks to stop.
		return true;
	}
	
	/**
	 * Opening tags start sections, create a fresh font, fill, border or xf for each item, and copy
	 * attributes into it; which branch runs depends only on parseState, so an element name has
	 * meaning only inside its section.
	 */
	@Override
	protected boolean checkStartElement(
			String uri, 
			String name,
			Attributes atts)
	{
		// The first element seen (the root) only moves the machine into the top-level state; its
		// name is not checked and its attributes are not read.
		if (parseState==sParError) parseState = sParHead0;
		else if (parseState==sParHead0)
		{
			// Only these section names are recognised at top level; any other element, and its
			// children, leaves the state at sParHead0.
			if ("fonts".equals(name)) // start pars fonts
			{
				parseState = sParFonts;
			}
			else if ("cellXfs".equals(name)) // start pars cellXfs
			{
				parseState = sParCellXfs;
			}
			else if ("cellStyleXfs".equals(name)) // start pars cellStyleXfs
			{
				parseState = sParStyleXfs;
			}
			else if ("numFmts".equals(name)) // start pars numberFormat
			{
				parseState = sParNumberFormat;
			}
			else if ("fills".equals(name)) // start pars fills
			{
				parseState = sParFills;
			}
			else if ("borders".equals(name)) // start pars borders
			{
				parseState = sParBorders;
			}
			else if ("colors".equals(name)) // start pars colors
			{
				parseState = sParColors;
			}
		}
		else if (parseState==sParFonts)
		{
			if ("font".equals(name))
			{
				// A new FontInfo per font element, so no setting leaks from one font to the next.
				currentFont = null;
				currentFont = new FontInfo();
				parseState = sParFont;
			}
		}
		else if (parseState==sParFont)
		{
			// The presence of b turns bold on; only val="0" turns it off again, so val="false"
			// still counts as bold.
			if ("b".equals(name)) // bold
			{
				if (currentFont!=null)
				{
					currentFont.setBold(true);
					int index = atts.getIndex("val");
					if (-1!=index)
					{
						String val = atts.getValue(index);
						if (val.compareTo("0")==0) currentFont.setBold(false);
					}
				}
			}
			else if ("family".equals(name))
			{
				if (currentFont!=null)
				{
					int index = atts.getIndex("val");
					if (-1!=index)
					{
						// Values 0 to 5 map to a family; other numbers are ignored, and a
						// non-numeric value makes Integer.valueOf throw NumberFormatException.
						int val = Integer.valueOf(atts.getValue(index));
						switch (val)
						{
						case 0: currentFont.setFamily(FontInfo.FontFamily.ENotSet); break;
						case 1: currentFont.setFamily(FontInfo.FontFamily.ERoman); break;
						case 2: currentFont.setFamily(FontInfo.FontFamily.ESwiss); break;
						case 3: currentFont.setFamily(FontInfo.FontFamily.EModern); break;
						case 4: currentFont.setFamily(FontInfo.FontFamily.EScript); break;
						case 5: currentFont.setFamily(FontInfo.FontFamily.EDecorative); break;
						default: break;
						}
					}
				}
			}
			else if ("i".equals(name)) // italic
			{
				if (currentFont!=null)
				{
					currentFont.setItalic(true);
					int index = atts.getIndex("val");
					if (-1!=index)
					{
						String val = atts.getValue(index);
						if (val.compareTo("0")==0) currentFont.setItalic(false);
					}
				}
			}
			else if ("name".equals(name)) // typeFaceName
			{
				if (currentFont!=null)
				{
					int index = atts.getIndex("val");
					if (-1!=index)
					{
						String val = atts.getValue(index);
						// The name is replaced, not merged, when a font carries more than one name
						// element.
						currentFont.fontName = null;
						if (val!=null) currentFont.fontName = new String(val);
					}
				}
			}
			else if ("sz".equals(name)) // font size in points
			{
				if (currentFont!=null)
				{
					int index = atts.getIndex("val");
					if (-1!=index)
					{
						String txtVal = atts.getValue(index);
						// Setting FlagFontSize makes applyXfStyle use this size instead of the
						// size of the style's existing font.
						double val = Double.valueOf(txtVal);
						currentFont.fontSize = val;
						currentFont.flags |= FlagFontSize;
					}
				}
			}
			else if ("strike".equals(name)) // strikeout setting
			{
				if (currentFont!=null)
				{
					currentFont.setStrikeout(true);
					int index = atts.getIndex("val");
					if (-1!=index)
					{
						String val = atts.getValue(index);
						if (val.compareTo("0")==0) currentFont.setStrikeout(false);
					}
				}
			}
			else if ("u".equals(name)) // underline setting
			{
				if (currentFont!=null)
				{
					// Underline types: 1 single, 2 double, 0x21 single
					// accounting, 0x22 double accounting, 0 none. An element without val means
					// single, and an unknown val also keeps 1.
					currentFont.setUnderline((byte) 1);
					int index = atts.getIndex("val");
					if (-1!=index)
					{
						String val = atts.getValue(index);
						// Example: u val="doubleAccounting" gives 0x22; u val="single" or an
						// unknown value keeps 1.
						if ("double".equals(val)==true)
						{
							currentFont.setUnderline((byte) 2);
						}
						else if ("doubleAccounting".equals(val)==true)
						{
							currentFont.setUnderline((byte) 0x22);
						}
						else if ("none".equals(val)==true)
						{
							currentFont.setUnderline((byte) 0);
						}
						else if ("single".equals(val)==true)
						{
							currentFont.setUnderline((byte) 0x01);
						}
						else if ("singleAccounting".equals(val)==true)
						{
							currentFont.setUnderline((byte) 0x21);
						}
					}
				}
			}
			else if ("color".equals(name)) 
			{
				if (currentFont!=null)
				{
					// FlagFontColor lets applyXfStyle prefer this palette index over the existing
					// font's color.
					short color = readColor(atts);
					currentFont.fontColor = color;
					currentFont.flags |= FlagFontColor;
				}
			}
		}
		else if (parseState==sParNumberFormat)
		{
			if ("numFmt".equals(name)) 
			{
				// A format is registered only when both numFmtId and formatCode are present, and
				// it goes straight into the workbook's data format table under that id.
				int index = atts.getIndex("numFmtId");
				if (-1!=index)
				{
					String num = atts.getValue(index);
					int val = Integer.valueOf(num);
					
					index = atts.getIndex("formatCode");
					if (-1!=index)
					{
						String formatCode = atts.getValue(index);
						workbook.getDataFormat().addFormat(val, formatCode);
					}
				}
			}
		}
		else if (parseState==sParCellXfs)
		{
			if ("xf".equals(name))
			{
				// Cell xfs and style xfs are read the same way; the closing tag decides which list
				// the record joins.
				readXf(atts);
				parseState = sParXf;
			}
		}
		else if (parseState==sParStyleXfs)
		{
			if ("xf".equals(name))
			{
				readXf(atts);
				parseState = sParXf;
			}
		}
		else if (parseState==sParXf)
		{
			if ("alignment".equals(name))
			{
				// currentXf was created by readXf before entering sParXf. An alignment child
				// switches alignment on unless applyAlignment was written on the xf, so
				// applyAlignment="0" plus an alignment child still leaves alignment off.
				if ((!currentXf.alignmentGiven)&&(!currentXf.useAlignment))
				{
					currentXf.useAlignment = true;
				}
				int index = atts.getIndex("horizontal");
				if (-1!=index)
				{
					String text = atts.getValue(index);
					// general, left, center, right, fill, justify, centerContinuous and
					// distributed map to 0 through 7; an unknown value keeps the previous number.
					if ("general".equals(text)==true)
					{
						currentXf.horizontalAlignment = 0;
					}
					else if ("left".equals(text)==true)
					{
						currentXf.horizontalAlignment = 1;
					}
					else if ("center".equals(text)==true)
					{
						currentXf.horizontalAlignment = 2;
					}
					else if ("right".equals(text)==true)
					{
						currentXf.horizontalAlignment = 3;
					}
					else if ("fill".equals(text)==true)
					{
						currentXf.horizontalAlignment = 4;
					}
					else if ("justify".equals(text)==true)
					{
						currentXf.horizontalAlignment = 5;
					}
					else if ("centerContinuous".equals(text)==true)
					{
						currentXf.horizontalAlignment = 6;
					}
					else if ("distributed".equals(text)==true)
					{
						currentXf.horizontalAlignment = 7;
					}
				}
				index = atts.getIndex("wrapText");
				if (-1!=index)
				{
					String text = atts.getValue(index);
					// Only the literal "false" clears wrapping; any other value, including "0",
					// sets it.
					if ("false".equals(text)==true)
					{
						currentXf.wrapText = false;
					}
					else
					{
						currentXf.wrapText = true;
					}
				}
				index = atts.getIndex("vertical");
				if (-1!=index)
				{
					String text = atts.getValue(index);
					// top 0, center 1, bottom 2, justify 3; distributed shares 1 with center, and
					// an unknown value leaves the field unchanged.
					if ("top".equals(text)==true)
					{
						currentXf.verticalAlignment = 0;
					}
					else if ("center".equals(text)==true)
					{
						currentXf.verticalAlignment = 1;
					}
					else if ("distributed".equals(text)==true)
					{
						currentXf.verticalAlignment = 1;
					}
					else if ("bottom".equals(text)==true)
					{
						currentXf.verticalAlignment = 2;
					}
					else if ("justify".equals(text)==true)
					{
						currentXf.verticalAlignment = 3;
					}
				}
			}
		}
		else if (parseState==sParFills)
		{
			if ("fill".equals(name))
			{
				// A new CellMargins per fill; its left field holds the pattern, top the background
				// color and right the foreground color.
				currentFill = null;
				currentFill = new CellMargins();
				parseState = sParFill;
			}
		}
		else if (parseState==sParFill)
		{
			if ("gradientFill".equals(name))
			{
				parseState = sParFillGradient;
			}
			else
			{
				// solid unless a patternFill says otherwise
				if (currentFill!=null)
				{
					// Any child other than gradientFill first marks the fill as solid (pattern 1).
					currentFill.left = 1;
				}
				if ("patternFill".equals(name))
				{
					if (currentFill!=null)
					{
						// A patternFill resets the pattern to 0, so one without patternType, or
						// with an unknown name, ends up with no pattern.
						currentFill.left = 0;
						int index = atts.getIndex("patternType");
						if (-1!=index)
						{
							String value = atts.getValue(index);
							if ("none".equals(value)==true) 
							{
								currentFill.left = 0;
							}
							else if ("solid".equals(value)==true) 
							{
								currentFill.left = 1;
							}
							else if ("darkGray".equals(value)==true)
							{
								// The four gray patterns all share pattern 2.
								currentFill.left = 2;
							}
							else if ("gray125".equals(value)==true)
							{
								currentFill.left = 2;
							}
							else if ("lightGray".equals(value)==true)
							{
								currentFill.left = 2;
							}
							else if ("mediumGray".equals(value)==true)
							{
								currentFill.left = 2;
							}
							else if ("darkGrid".equals(value)==true)
							{
								currentFill.left = 3;
							}
							else if ("gray0625".equals(value)==true)
							{
								currentFill.left = 4;
							}
							else if ("darkHorizontal".equals(value)==true)
							{
								currentFill.left = 5;
							}
							else if ("darkVertical".equals(value)==true)
							{
								currentFill.left = 6;
							}
							else if ("darkDown".equals(value)==true)
							{
								currentFill.left = 7;
							}
							else if ("darkUp".equals(value)==true)
							{
								currentFill.left = 8;
							}
							else if ("darkTrellis".equals(value)==true)
							{
								currentFill.left = 10;
							}
							else if ("lightHorizontal".equals(value)==true)
							{
								currentFill.left = 11;
							}
							else if ("lightVertical".equals(value)==true)
							{
								currentFill.left = 12;
							}
							else if ("lightDown".equals(value)==true)
							{
								currentFill.left = 13;
							}
							else if ("lightUp".equals(value)==true)
							{
								currentFill.left = 14;
							}
							else if ("lightGrid".equals(value)==true)
							{
								currentFill.left = 15;
							}
							else if ("lightTrellis".equals(value)==true)
							{
								currentFill.left = 16;
							}
						}
					}
					// Entered only for patternFill; other children keep sParFill, so their own
					// children are not read as colors.
					parseState = sParFillPattern;
				}
			}
		}
		else if (parseState==sParFillGradient)
		{
			// Each color sets background and foreground to the same index, so the last color in
			// the gradient decides both. Attributes are tried in the order indexed, theme, auto,
			// rgb, and the theme color is resolved with tint 0.0.
			if ("color".equals(name)&&currentFill!=null)
			{
				int index = atts.getIndex("indexed");
				if (-1==index)
				{
					index = atts.getIndex("theme");
					if (-1==index)
					{
						index = atts.getIndex("auto");
						if (-1==index)
						{
							index = atts.getIndex("rgb");
							if (-1!=index)
							{
								String text = atts.getValue(index);
								// The hex text is parsed as a long and cut to int, so an
								// eight-digit ARGB value such as "FF336699" fits; the masks then
								// drop the alpha byte.
								int rgb = (int) Long.parseLong(text, 16);
								short color = workbook.getCustomPalette().findSimilarColor((byte) ((0xff0000&rgb)>>16), (byte) ((0xff00&rgb)>>8), rgb&0xff).getIndex();
								currentFill.top = color;
								currentFill.right = currentFill.top;
							}
						}
						else
						{
							String text = atts.getValue(index);
							Integer.valueOf(text); // value itself is not used
							// 64 is the palette index used for any auto color, whatever the
							// attribute's number.
							currentFill.top = 64; // system
							currentFill.right = currentFill.top;
						}
					}
					else
					{
						String text = atts.getValue(index);
						int color = resolveColorIndex(Integer.valueOf(text), 0.0);
						currentFill.top = (short) color;
						currentFill.right = currentFill.top;
					}
				}
				else
				{
					String text = atts.getValue(index);
					int indexed = Integer.valueOf(text);
					currentFill.top = (short) indexed;
					currentFill.right = currentFill.top;
				}
			}
		}
		else if (parseState==sParFillPattern)
		{
			if ("fgColor".equals(name))
			{
				if (currentFill!=null)
				{
					// fgColor fills the right field (foreground) and bgColor the top field
					// (background).
					currentFill.right = readColor(atts);
				}
			}
			else if ("bgColor".equals(name))
			{
				if (currentFill!=null)
				{
					currentFill.top = readColor(atts);
				}
			}
		}
		else if (parseState==sParBorders)
		{
			if ("border".equals(name))
			{
				// A new CellBorderInfo per border element; each side's style goes into its Index
				// field and its color into its Style field.
				currentBorder = null;
				currentBorder = new CellBorderInfo();
				parseState = sParBorder;
			}
		}
		else if (parseState==sParBorder)
		{
			if (currentBorder!=null)
			{
				if ("left".equals(name))
				{
					currentBorder.leftIndex = readBorderStyle(atts);
				}
				else if ("right".equals(name))
				{
					currentBorder.rightIndex = readBorderStyle(atts);
				}
				else if ("top".equals(name))
				{
					currentBorder.topIndex = readBorderStyle(atts);
				}
				else if ("bottom".equals(name))
				{
					currentBorder.bottomIndex = readBorderStyle(atts);
				}
				else if ("color".equals(name))
				{
					// A color belongs to the side element that encloses it, read from the entry
					// one below the top of tagStack; colors under other elements such as diagonal
					// are ignored.
					int parent = tagStack.size()-2;
					if (parent>=0)
					{
						XmlTag parentTag = tagStack.get(parent);
						if ("left".equals(parentTag.name))
						{
							currentBorder.leftStyle = readColor(atts);
						}
						else if ("right".equals(parentTag.name))
						{
							currentBorder.rightStyle = readColor(atts);
						}
						else if ("top".equals(parentTag.name))
						{
							currentBorder.topStyle = readColor(atts);
						}
						else if ("bottom".equals(parentTag.name))
						{
							currentBorder.bottomStyle = readColor(atts);
						}
					}
					else errorCode = ParseError.EBadXml;
				}
			}
		}
		else if (parseState==sParColors)
		{
			if ("indexedColors".equals(name))
			{
				// Palette overrides always start at slot 0 and run in document order.
				colorIndex = 0;
				parseState = sParColorsPal;
			}
		}
		else if (parseState==sParColorsPal)
		{
			if ("rgbColor".equals(name))
			{
				int index = atts.getIndex("rgb");
				if (-1!=index)
				{
					String text = atts.getValue(index);
					// Example: rgb "FF102030" gives red 0x10, green 0x20, blue 0x30; the masks
					// discard the leading alpha byte.
					long rgb = Long.parseLong(text, 16);
					long red   = (rgb&0x00ff0000L)>>16;
					long green = (rgb&0x0000ff00L)>>8;
					long blue  = (rgb&0x000000ffL);
					workbook.getCustomPalette().entries.setColorAtIndex((short) colorIndex, (byte) red, (byte) green, (byte) blue);
				}
				// The slot advances even when rgb is missing, so later colors still land at their
				// document position.
				colorIndex++;
			}
		}
		return true;
	}
	
	
	/**
	 * Borders in document order; position in this list is the borderId an xf refers to.
	 */
	private ArrayList<CellBorderInfo > borders;
	private CellBorderInfo currentBorder;
	/**
	 * Builds currentXf from an xf element's attributes. When an apply flag is absent it is
	 * switched on whenever the matching id is non-negative; when present only "1" or "true" switch
	 * it on, other values leave the XfRecord default.
	 */
	private void readXf(Attributes atts)
	{
		currentXf = null;
		currentXf = new XfRecord();
		
		int index = atts.getIndex("borderId");
		if (-1!=index)
		{
			String text = atts.getValue(index);
			currentXf.borderId = Integer.valueOf(text);
		}
		index = atts.getIndex("fillId");
		if (-1!=index)
		{
			String text = atts.getValue(index);
			currentXf.fillId = Integer.valueOf(text);
		}
		index = atts.getIndex("fontId");
		if (-1!=index)
		{
			String text = atts.getValue(index);
			currentXf.fontId = Integer.valueOf(text);
		}
		index = atts.getIndex("numFmtId");
		if (-1!=index)
		{
			String text = atts.getValue(index);
			currentXf.numFmtId = Integer.valueOf(text);
		}
		// alignmentGiven records whether applyAlignment was written at all, which later decides if
		// an alignment child may turn alignment on.
		index = atts.getIndex("applyAlignment");
		if (-1==index)
		{
			currentXf.alignmentGiven = false;
		}
		else
		{
			String text = atts.getValue(index);
			currentXf.alignmentGiven = true;
			if (text.compareTo("1")==0 || text.compareTo("true")==0) currentXf.useAlignment = true;
		}
		index = atts.getIndex("applyBorder");
		if (-1==index)
		{
			if (currentXf.borderId>=0) currentXf.applyBorder = true;
		}
		else
		{
			String text = atts.getValue(index);
			if (text.compareTo("1")==0 || text.compareTo("true")==0) currentXf.applyBorder = true;
		}
		index = atts.getIndex("applyFill");
		if (-1==index)
		{
			if (currentXf.fillId>=0) currentXf.applyFill = true;
		}
		else
		{
			String text = atts.getValue(index);
			if (text.compareTo("1")==0 || text.compareTo("true")==0) currentXf.applyFill = true;
		}
		index = atts.getIndex("applyFont");
		if (-1==index)
		{
			if (currentXf.fontId>=0) currentXf.applyFont = true;
		}
		else
		{
			String text = atts.getValue(index);
			if (text.compareTo("1")==0 || text.compareTo("true")==0) currentXf.applyFont = true;
		}
		index = atts.getIndex("applyNumberFormat");
		if (-1==index)
		{
			if (currentXf.numFmtId>=0) currentXf.applyNumberFormat = true;
		}
		else
		{
			String text = atts.getValue(index);
			if (text.compareTo("1")==0 || text.compareTo("true")==0) currentXf.applyNumberFormat = true;
		}
		// xfId points into cellStyleXfs; buildCellStyles applies that parent xf before this one.
		index = atts.getIndex("xfId");
		if (-1!=index)
		{
			String text = atts.getValue(index);
			currentXf.xfId = Integer.valueOf(text);
		}
		index = atts.getIndex("quotePrefix");
		if (-1!=index)
		{
			String text = atts.getValue(index);
			if (text.compareTo("1")==0 || text.compareTo("true")==0) currentXf.quotePrefix = true;
		}
	}

	/**
	 * Starts at 0 (sParError) by Java's default, so the first start element moves it to sParHead0.
	 */
	private int parseState;
	final static private int sParError = 0;
	final static private int sParHead0 = 1;
	final static private int sParFonts = 2;
	final static private int sParFont  = 3;
	final static private int sParCellXfs  = 4;
	final static private int sParXf  = 5;
	final static private int sParStyleXfs  = 6;
	final static private int sParNumberFormat = 7;
	final static private int sParFills = 8;
	final static private int sParFill = 9;
	final static private int sParFillGradient = 10;
	final static private int sParFillPattern = 11;
	final static private int sParBorders = 12;
	final static private int sParBorder = 13;
	final static private int sParColors = 14;
	final static private int sParColorsPal = 15;
	
	/**
	 * Styles in cellXfs order, so list position equals the xf index a cell refers to.
	 */
	private ArrayList<com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCellStyle > cellStyles;
	/**
	 * Builds one style per cell xf. Each style gets its parent style xf first (when xfId is within
	 * cellStyleXfs) and then its own xf on top. The loop stops at the first null record or failed
	 * createCellStyle, so later xfs get no style and getCellStyle returns null for them.
	 */
	private void buildCellStyles()
	{
		boolean success = true;
		if (cellXfs!=null)
		{
			int count = cellXfs.size();
			for (int i=0; success&&i<count; i++)
			{
				XfRecord xf = cellXfs.get(i);
				if (xf!=null)
				{
					com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCellStyle cell = workbook.createCellStyle();
					if (cell!=null)
					{
						if (xf.xfId>=0)
						{
							XfRecord styleXf = null;
							if (cellStyleXfs!=null)
							{
								int styleCount = cellStyleXfs.size();
								if (xf.xfId<styleCount) styleXf = cellStyleXfs.get(xf.xfId);
							}
							if (styleXf!=null) 
							{
								// Applied first so the cell xf's own settings overwrite the
								// parent's where they apply.
								applyXfStyle(cell, styleXf);
							}
						}
						// applyXfStyle writes fill pattern 0 and alignment 0 when its xf does not
						// apply them, so the cell xf's own flags decide the final fill pattern and
						// horizontal alignment.
						applyXfStyle(cell, xf);
						if (cellStyles==null) cellStyles = new ArrayList<com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCellStyle >();
						cellStyles.add(cell);
					}
					else success = false;
				}
				else success = false;
			}
		}
	}
	
	/**
	 * Copies the font, border, number format, fill and alignment of one xf onto a cell style; font
	 * and border are touched only when the xf applies them and the id is inside the parsed list.
	 */
	private void applyXfStyle(
					com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCellStyle cell,
					XfRecord xf)
	{
		if (cell==null) throw new AssertionError();
		if (xf==null) throw new AssertionError();
					
		if (xf.applyFont&&xf.fontId>=0&&fonts!=null)
		{
			int fontCount = fonts.size();
			if (xf.fontId<fontCount) 
			{
				FontInfo fontInfo = fonts.get(xf.fontId);
				com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook wb = workbook;
				if (cell==null) throw new AssertionError();
				if (wb==null) throw new AssertionError();
			    // A new workbook font is created each time; the style's current font, possibly set
			    // by the parent xf, serves as the source of every value this font info does not
			    // set.
			    com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelFont font = wb.createFont();
			    com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelFont existingFont = com.lanrobex.sdk.view.poi.hssf.usermodel.CellStyleReader.getFont(cell, wb);
		       	// Font name order: own name, then the existing font's name, then "Arial".
		       	if (fontInfo.fontName!=null) 
				{
		       		font.setFontName(fontInfo.fontName);
				}
				else
				{
					if (existingFont!=null) 
					{
						font.setFontName(existingFont.record.getFontName());
					}
					else font.setFontName("Arial");
				}
		       	
		       	// size in 'points * 20'; without an own size the existing font's size is read but not applied
		      	short fSize = (short) (20.0*fontInfo.fontSize);
				// Example: sz val="11" sets FlagFontSize, so the height written is 20 * 11 = 220.
				if ((fontInfo.flags&FlagFontSize)==0&&existingFont!=null) 
				{
					existingFont.record.getFontHeight();
				}
				else font.setFontHeight(fSize);

				// Italic, underline, bold and strikeout follow one rule: this font info's value is
				// used unless its flag is clear and an existing font exists, in which case the
				// existing font's value wins.
				boolean fItalic = fontInfo.italic;
				if ((fontInfo.flags&FlagItalic)==0&&existingFont!=null)
				{
					fItalic = existingFont.record.isItalic();
				}
				font.setItalic(fItalic);
				
				byte underline = fontInfo.underline;
				if ((fontInfo.flags&FlagUnderline)==0&&existingFont!=null)
				{
					underline = existingFont.record.getUnderline();
				}
				font.setUnderline(underline);
				
				// Bold maps to weight 700 and not bold to 400.
				short fBold = (short)700;
				if (fontInfo.bold==false) fBold = 400;
				if ((fontInfo.flags&FlagBoldStyle)==0&&existingFont!=null)
				{
					fBold = existingFont.record.getBoldWeight();
				}
				font.setBoldweight(fBold);
				
				boolean strikeout = fontInfo.strikeout;
				if ((fontInfo.flags&FlagStrikeout)==0&&existingFont!=null)
				{
					strikeout = existingFont.record.isStruckout();
				}
				font.setStrikeout(strikeout);
		       	
				short fontColor = fontInfo.fontColor;
				if ((fontInfo.flags&FlagFontColor)==0&&existingFont!=null)
				{
					fontColor = existingFont.record.getColorPaletteIndex();
				}
				font.setColor(fontColor);

				cell.format.setIndentNotParentFont(true);
				// The style now points to the new font in place of the one it had.
				cell.format.setFontIndex(font.index);
			}
		}
		
		// Only sides read with a known style change the cell; the other sides keep whatever the
		// parent xf or default set.
		if (xf.applyBorder)
		{
			if (xf.borderId>=0)
			{
				if (borders!=null)
				{
					int borderCount = borders.size();
					if (xf.borderId<borderCount)
					{
						CellBorderInfo border = borders.get(xf.borderId);
						
						if (cell==null) throw new AssertionError();
						// readBorderStyle returns -1 for an unknown style, which skips this side;
						// style "none" (0) still writes border 0 and its color.
						if (-1!=border.leftIndex) 
						{
							short index = border.leftIndex;
							cell.format.setIndentNotParentBorder(true);
							cell.format.setBorderLeft(index);
							
							short fontOrColor = border.leftStyle;
							cell.format.setLeftBorderColor(fontOrColor);
						}
						if (-1!=border.rightIndex) 
						{
							short index = border.rightIndex;
							cell.format.setIndentNotParentBorder(true);
							cell.format.setBorderRight(index);
							
							short fontOrColor = border.rightStyle;
							cell.format.setRightBorderColor(fontOrColor);
						}
						if (-1!=border.topIndex) 
						{
							short index = border.topIndex;
							cell.format.setIndentNotParentBorder(true);
							cell.format.setBorderTop(index);
							
							short fontOrColor = border.topStyle;
							cell.format.setTopBorderColor(fontOrColor);
						}
						if (-1!=border.bottomIndex) 
						{
							short index = border.bottomIndex;
							cell.format.setIndentNotParentBorder(true);
							cell.format.setBorderBottom(index);
							
							short fontOrColor = border.bottomStyle;
							cell.format.setBottomBorderColor(fontOrColor);
						}
					}
				}
			}
		}
	
		short dataFormatId = -1;
		// The id is written as a short without checking that the format was registered in numFmts.
		if (xf.applyNumberFormat)
		{
			if (xf.numFmtId>=0) 
			{
				dataFormatId = (short) xf.numFmtId;
				cell.format.setFormatIndex(dataFormatId);
			}
		}
		
		// A fillId outside the parsed fills, or no fills at all, gives pattern 0; so does an xf
		// that does not apply its fill.
		if (xf.applyFill&&xf.fillId>=0)
		{
			if (fills==null) cell.setFillPattern((short) 0);
			else
			{
				int count = fills.size();
				if (xf.fillId>=count) cell.setFillPattern((short) 0);
				else
				{
					CellMargins fill = fills.get(xf.fillId);
					cell.setFillPattern(fill.left);
					cell.setFillBackgroundColor(fill.top);
					short dualIndexedColor = fill.right;
					cell.format.setFillForeground(dualIndexedColor);
					// Runs after pattern and both colors are set, since it works on the colors
					// already stored in the style.
					cell.matchAutomaticFillColors();
				}
			}
		}
		else cell.setFillPattern((short) 0);
		
		// Without alignment only horizontal alignment is reset to 0; wrapping and vertical
		// alignment stay as they were.
		if (xf.useAlignment==false) cell.setAlignment((short) 0);
		else
		{
			boolean fWrap = xf.wrapText;
			cell.format.setIndentNotParentAlignment(true);
			cell.format.setWrapText(fWrap);
			
			short hAlignment = (short) xf.horizontalAlignment;
			cell.setAlignment(hAlignment);
		
			
			short vAlignment = (short) xf.verticalAlignment;
			cell.format.setVerticalAlignment(vAlignment);
		}
		
		return;
	}
	
	// 0 when no style is given or "none", -1 for an unknown style
	private static short readBorderStyle(Attributes atts)
	{
		int val = 0;
		int index = atts.getIndex("style");
		if (-1!=index)
		{
			String text = atts.getValue(index);
			if ("none".equals(text)) val = 0;
			else if ("thin".equals(text)) val = 0x1;
		    else if ("medium".equals(text)) val = 0x2;
		    else if ("dashed".equals(text)) val = 0x3;
		    else if ("hair".equals(text)) val = 0x4;
		    else if ("thick".equals(text)) val = 0x5;
		    else if ("double".equals(text)) val = 0x6;
		    else if ("dotted".equals(text)) val = 0x7;
		    else if ("mediumDashed".equals(text)) val = 0x8;
		    
		    else if ("dashDot".equals(text)) val = 0x9;
		    else if ("mediumDashDot".equals(text)) val = 0xa;
		    else if ("dashDotDot".equals(text)) val = 0xb;
		    else if ("mediumDashDotDot".equals(text)) val = 0xc;
		    else if ("slantDashDot".equals(text)) val = 0xd;
		    else val = -1;
		}
		return (short) val;
	}
	
	/**
	 * Maps one color element to a palette index: indexed is used as is, then theme via
	 * resolveColorIndex, then auto as 64, then rgb matched to the nearest palette color; with none
	 * of these it returns 9.
	 */
	private short readColor(Attributes atts)
	{
		int value = 9;
		
		double tint = 0.0;
		
		// Tint is read first because it affects theme and rgb colors; indexed and auto colors
		// ignore it.
		int index = atts.getIndex("tint");
		if (-1!=index)
		{
			String text = atts.getValue(index);
			double dVal = Double.valueOf(text);
			tint = dVal;
		}
		index = atts.getIndex("indexed"); // palette index
		if (-1==index)
		{
			index = atts.getIndex("theme"); // theme color index
			if (-1==index)
			{
				index = atts.getIndex("auto"); // automatic color as a system color
				if (-1==index)
				{
					index = atts.getIndex("rgb"); // ARGB hex value
					if (-1==index) value = 9;
					else
					{
						String text = atts.getValue(index);
						// Example: rgb "FFFF0000" with no tint gives red 255, green 0, blue 0,
						// then the closest entry in the workbook palette.
						int rgb = (int) Long.parseLong(text, 16);
						rgb = ColorTransform.applyTint(tint, rgb);
						int red   = (0x00ff0000&rgb)>>16;
						int green = (0x0000ff00&rgb)>>8;
						int blue  = rgb&0x000000ff; 
						com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelPalette pal = workbook.getCustomPalette();
						value = pal.findSimilarColor(red, green, blue).getIndex();
					}
				}
				else
				{
					String text = atts.getValue(index);
					Integer.valueOf(text); // value itself is not used
					value = 64; // system
				}
			}
			else
			{
				String text = atts.getValue(index);
				// The theme number is cut to a short before resolveColorIndex looks it up.
				int paletIndex = (short) Integer.valueOf(text).intValue();
				value = (short) resolveColorIndex(paletIndex, tint);
			}
		}
		else
		{
			String text = atts.getValue(index); // Palette index [0..]
			int indexed = (short) Integer.valueOf(text).intValue();
			value = indexed;
		}
		return (short)value;
	}
	
	/**
	 * Turns a theme color number plus tint into the nearest workbook palette index. Example:
	 * theme="1" becomes entry 0 of palette.colors, whose index field is taken as the RGB value,
	 * tinted and matched to the palette.
	 */
	private int resolveColorIndex(int paletIndex, double tint)
	{
		if (palette!=null)
		{
			switch(paletIndex) // swap theme indices 0<->1 and 2<->3
			{
			case 1 : paletIndex = 0; break;
			case 0 : paletIndex = 1; break;
			case 3 : paletIndex = 2; break;
			case 2 : paletIndex = 3; break;
			}
			// An out-of-range theme number still goes through tint and matching, starting from
			// white.
			int rgb = 0xffffff; // white when the theme has no such color
			if (palette.colors!=null&&paletIndex>=0&&paletIndex<palette.colors.size())
			{
				rgb = palette.colors.get(paletIndex).index;
			}
			rgb = ColorTransform.applyTint(tint, rgb);
			int red   = (0x00ff0000&rgb)>>16;
			int green = (0x0000ff00&rgb)>>8;
			int blue  = rgb&0x000000ff; 
			com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelPalette pal = workbook.getCustomPalette();
			return pal.findSimilarColor(red, green, blue).getIndex();
		}
		// Without a theme every theme color falls back to index 9.
		return 9;
	}
	
	/**
	 * Style xfs in document order; an xf's xfId indexes this list.
	 */
	private ArrayList<XfRecord > cellStyleXfs;
	private ArrayList<XfRecord > cellXfs;
	private XfRecord currentXf;
	
	/**
	 * Returns the style built for cell xf number xfIndex, or null for a negative or too large
	 * index or before the styleSheet end tag has been handled.
	 */
	public com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCellStyle getCellStyle(int xfIndex)
	{
		com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCellStyle result = null;
		if (cellStyles!=null)
		{
			if (xfIndex>=0&&xfIndex<cellStyles.size())
			{
				result = cellStyles.get(xfIndex);
			}
		}
		return result;
	}
	
	/**
	 * Fills in document order; position in this list is the fillId an xf refers to.
	 */
	private ArrayList<CellMargins > fills;
	private CellMargins currentFill;
	
	/**
	 * Fonts in document order; position in this list is the fontId an xf refers to.
	 */
	private ArrayList<FontInfo > fonts;
	private FontInfo currentFont;

	/**
	 * Bits in FontInfo.flags that mark a property as set by the font element, so applyXfStyle
	 * knows when to fall back to the existing font.
	 */
	static final private int FlagFontSize = 0x1;
	static final private int FlagItalic = 0x8;
	static final private int FlagUnderline = 0x10;
	static final private int FlagBoldStyle = 0x4;
	static final private int FlagStrikeout = 0x20;
	static final private int FlagFontColor = 0x40;
	
}
