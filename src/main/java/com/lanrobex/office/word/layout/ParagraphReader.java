/*
 * Reads paragraph, run, table and numbering attributes from a DocumentStream's text source and
 * turns them into layout objects, covering character positions 0 up to the text length. Layout
 * code asks for a position's paragraph format, run info or table, and each call returns a fresh
 * ParagraphLayout, RunInfo or TableLayout whose end comes from a span the text source reports. One
 * RunProperties instance is reused by every getCharInfo call and reloaded at the given position
 * each time. Two row lists, the main one and the one held by Pending, are searched together by
 * findRow.
 */
package com.lanrobex.office.word.layout;

import android.graphics.Color;

import com.lanrobex.office.SymbolFontConverter;
import com.lanrobex.office.wio.util.NumberFormatter;
import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.EmbeddedObject;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ParagraphProps;
import com.lanrobex.office.wio.docmodel.base.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.base.PropertyGroup;
import com.lanrobex.office.wio.docmodel.base.PropertyResolver;
import com.lanrobex.office.wio.docmodel.base.RunProperties;
import com.lanrobex.office.wio.docmodel.base.SizeValue;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.base.TableStyle;
import com.lanrobex.office.wio.docmodel.copy.CursorIterator;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.RangeMap;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ParagraphReader extends IntRange {
	
	
	public static ParagraphReader create(DocumentStream document) {
		return new ParagraphReader(document);
	}
	
	protected ParagraphReader() {
	}


	private ParagraphReader(DocumentStream document, DocumentContent textSource) {
		this.document = document;
		this.textSource = textSource;
	}

	/**
	 * Uses the stream's textDocument as the text source, so getSection returns it whenever it is a
	 * TextDocument.
	 */
	private ParagraphReader(DocumentStream document) {
		this(document, document.textDocument);
	}
	
	
	@Override
	final public int getStart() {
		return 0;
	}
	
	@Override
	final public int getEnd() {
		return textSource.getLength();
	}
	
	/**
	 * The reader always starts at 0, so the start cannot be moved.
	 */
	@Override
	public final void setStart(int start) {
		throw new UnsupportedOperationException();
	}
	
	public final PositionedShape getStyle(int anchor) {
		return document.getShape(anchor);
	}
	
	public final TextDocument getSection() {
		return textSource instanceof TextDocument ? (TextDocument)textSource : null;
	}
	
	public final int getRunLength(int cp) {
		return textSource.getTableEndOf(cp);
	}

	/**
	 * At level 0 the span is the group's length from start; nested levels ask the text source for
	 * the distance at that level instead.
	 */
	int computeSpan(int start, int level, PropertyGroup group) {
		return level == 0 ? textSource.getLength(start, group) : textSource.getDistanceTo(start, level, group);
	}

	/**
	 * Falls back to an empty ParagraphStyle when the position holds no row property set or one of
	 * another type, so callers never get null.
	 */
	final ParagraphStyle getRowProperties(int cp, int level) {
		BasePropertySet s = textSource.getPropertyAt(cp, level, PropertyGroup.tableRowProperties);
		return s instanceof ParagraphStyle ? (ParagraphStyle)s : new ParagraphStyle();
	}
	
	final TableStyle getCellProperties(int cp, int level) {
		BasePropertySet s = textSource.getPropertyAt(cp, level, PropertyGroup.cellProperties);
		return s instanceof TableStyle ? (TableStyle)s : new TableStyle();
	}

	/**
	 * The table covers start up to start plus its table-property span at this nesting level, and
	 * its rows are built by calling back into this reader.
	 */
	public final TableLayout createTable(int start, int level) {
		if (!contains(start))
			throw new IllegalArgumentException("bad character position: " + start);
		if (level < 0)
			throw new IllegalArgumentException("bad nesting level: " + level);
		final int end = start + computeSpan(start, level, PropertyGroup.tableProperties);
		final TableLayout layout = new TableLayout(start, end, level);
		layout.layoutRows(this);
		return layout;
	}

	/**
	 * The result covers cp up to cp plus its paragraph-property span; the properties are loaded
	 * fresh at cp on each call.
	 */
	public final ParagraphLayout getParagraphFormat(int cp) {
		if (!contains(cp))
			throw new IllegalArgumentException("bad character position: " + cp);
		
		final int start = cp;
		final int end = start + computeSpan(start, 0, PropertyGroup.paragraphProperties);
		final ParagraphLayout format = new ParagraphLayout(start, end);		
		
	    final DocumentContent textSource = this.textSource;
		final ParagraphProps props = new ParagraphProps();
		props.load(document, textSource, cp);

		final ParagraphLayout.Alignment[] alignment = new ParagraphLayout.Alignment[] {
		    ParagraphLayout.Alignment.LEFT,
			ParagraphLayout.Alignment.CENTER,
			ParagraphLayout.Alignment.RIGHT,
			ParagraphLayout.Alignment.BOTH,
			ParagraphLayout.Alignment.DISTRIBUTE,
		};

		// Values 0 to 4 select an entry from the table above, and any larger value falls back to
		// LEFT.
		final int index = props.getLeftIndent();
		format.alignment = alignment[index < alignment.length ? index : 0];
		format.startIndent = props.getFirstLineIndent();
		format.endIndent = props.getAlignment();
		format.firstLineIndent = props.getRightIndent();
		format.spaceBefore = props.getSpaceAfterAuto();
		format.spaceAfter = props.getSpaceBeforeAuto();
		// A zero value selects multiplier spacing and any other value selects fixed spacing.
		format.lineSpacingRule = props.getSpaceAfter() == 0 ? ParagraphLayout.LineSpacingRule.MULTIPLIER : ParagraphLayout.LineSpacingRule.FIXED;
		format.lineSpacing = props.getSpaceBefore();
		format.outlineLevel = props.endCp;

		if (format.hasOutlineLevel()) {
			format.tabCount = props.columnCount;
			final PropertyResolver border = props.getBorders();
			// Reads one tab position per entry of CellDefaults.cellIds, taking property 900 from
			// that level's direct property set.
			final int[] tabs = new int[CellDefaults.cellIds.length];
				for (int i = 0; i < tabs.length; i++)  
					tabs[i] = ((IntProperty)PropertyResolver.lookupProperty(border.getDirectProperty(i), 900)).getValue();
			format.tabStops = tabs;
			final RunInfo c = new RunInfo();
			c.fontSize = ((IntProperty)border.getProperty(107)).getValue();
			c.color = Color.BLACK;
			format.section = c; 
		}
		return format;
	}

	/**
	 * Loads paragraph properties at cp and formats the list label; context holds one counter per
	 * nesting level, outermost first, and its length is taken as the current level.
	 */
	public final String formatNumber(int cp, int[] context) {
		final ParagraphProps props = new ParagraphProps();
		props.load(document, textSource, cp);
		return formatNumber(document, props.getBorders(), context);
	}
	
	/**
	 * A null style gives a single space; with a pattern, each %1 to %9 placeholder is replaced by
	 * a counter, and with no pattern only the current level's counter is formatted, so context
	 * must then be non-empty.
	 */
	private static String formatNumber(DocumentStream document, PropertyResolver style, int[] context) {
		if (style == null)
			return " ";

		final int type = style.getTableDepth();
		final StringValue pattern = (StringValue)style.paragraphStyle.getProperty(907);
		final int level = context.length;

		String s;
		if (pattern != null) {
			if (type != 23) {
				s = pattern.getValue();
				// Example: pattern "%1.%2" with context {3, 2} gives level 2; %1 is 3 formatted
				// with level 0's own property 902, and %2 is 2 formatted with this style's type.
				for (int w = 0; w <= 8; w++) {
					String format = "%" + Integer.toString(w + 1);
					if (s.contains(format)) {
						String n;
						if (w < level - 1) {
							BasePropertySet grpprl = style.getDirectProperty(w);
							IntProperty prop = (IntProperty)PropertyResolver.lookupProperty(grpprl, 902);
							n = NumberFormatter.format(context[w], prop.getValue());
						} 
						else
							n = w == level - 1 ? NumberFormatter.format(context[w], type) : "";
						s = s.replaceAll(format, n);
					}
				}
			}
			else {
				// Type 23 skips placeholder filling; the pattern text is converted through
				// SymbolFontConverter using the style name as the font.
				String font = style.getStyleName();
				s = SymbolFontConverter.convert(pattern.getValue(), font);
			}
		} 
		else {
			s = NumberFormatter.format(context[level - 1], type);
		}
		return s;
	}		

	/**
	 * Reloads the shared run properties at cp and copies them into a new RunInfo, whose end is the
	 * run end or an earlier row end.
	 */
	public final RunInfo getCharInfo(int cp) {
		props.setSpan(document, textSource, cp);
		RunInfo c = new RunInfo();
		c.start = cp;
		// spanEnd is inclusive, hence the +1. Example: cp 10 and spanEnd 19 give 10; a row end of
		// 4 ends the run at 14, while 0 or 12 keep it at 20.
		final int cspan = props.spanEnd + 1 - cp;
		int length = textSource.getRowEnd(cp);
		if (length <= 0 || length >= cspan)
			length = cspan;
		c.end = cp + length;
		// Same object as the field, bound to a local after setSpan has reloaded it.
		final RunProperties props = this.props;
		c.fontIndex = props.getFontIndex();
		c.fontSize = props.getFontSize();
		c.color = props.getDefaultColor();
		c.backColor = props.getColor();
		c.isBold = props.isBold();
		c.isItalic = props.isItalic();
		c.strikeType = props.getStrikeType();
		c.isShadow = props.isShadow();
		c.isEmboss = props.isEmboss();
		c.isImprint = props.isImprint();
		c.isOutline = props.isOutline();
		c.isAllCaps = props.isAllCaps();
		c.isSmallCaps = props.isSmallCaps();
		c.isInserted = props.spanProperties.getProperty(132) != null;
		c.isDeleted = props.spanProperties.getProperty(131) != null;
		c.isFormatRevision = props.hasFormatRevision() && !props.isHidden();
		// True when at least one comment starts at the run's first position.
		c.isCommented = textSource.getCommentIterator(c.start).hasNext();

		final int verticalAlign = props.getVerticalAlign();
		c.isSuperscript = verticalAlign == 1;
		c.isSubscript = verticalAlign == 2;
		c.underlineType = props.getUnderlineType();
		if (c.hasUnderline())
			c.underlineColor = props.getUnderlineColor();
		
		// When property 126 is set, the run's first character decides which break or marker it is,
		// and page breaks and other markers are drawn as a space.
		if (props.getBooleanProperty(126, false)) {
			final CharSequence chars = getText(c.getStart(), c.getEnd());
			char code = chars.charAt(0);
			if (code == 0xe001)
				c.isColumnBreak = true;
			else if (code == 0xe002)
				c.isLineBreak = true;
			else if (code == 0xe000) {
				c.isPageBreak = true;
				c.substituteText = " ";
			} 
			else {
				c.isOtherMarker = true;
				c.substituteText = " ";
			}
		} 
		else if (props.isFootnoteReference()) {
			c.isFootnoteRef = true;
			c.substituteText = "[*]";
		} 
		else if (props.isEndnoteReference()) {
			c.isEndnoteRef = true;
			c.substituteText = "[*]";
		} 
		else if (props.hasPictureFlag()) {
			c.isPicture = true;
			c.pictureIndex = props.spanProperties.getIntProperty(121, -1);
			// Width and height both come from property 122; a missing value gives -1.
			final SizeValue w = (SizeValue)props.spanProperties.getProperty(122);
			c.widthEmu = w == null ? -1 : w.getWidth();
			final SizeValue h = (SizeValue)props.spanProperties.getProperty(122);
			c.heightEmu = h == null ? -1 : h.getHeight();
		} 
		else if (props.hasDrawingFlag()) {
			c.isShape = true;
			c.shapeIndex = props.spanProperties.getIntProperty(139, -1);
		}
		return c;
	}

	public final EmbeddedObject getDocParagraph(int cp) {
		return document.getPart(cp);
	}

	public final CharSequence getText(int start, int end) {
		return textSource.getText(start, end - start);
	}
	
	public final void clearRows() {
		rows.clear();
	}
	
	/**
	 * Returns the first row in rows, then in pending.rows, whose owner offset equals begin, or
	 * null if neither list has one.
	 */
	public BoxElement findRow(int begin) {
		for (Iterator<BoxElement> i = rows.iterator(); i.hasNext();) {
			BoxElement r = i.next();
			if (r.getOwnerOffset() == begin)
				return r;
		}

		for (Iterator<BoxElement> i = pending.rows.iterator(); i.hasNext();) {
			BoxElement r = i.next();
			if (r.getOwnerOffset() == begin)
				return r;
		}
		
		return null; 
	}
	
    public void removeRows(List<BoxElement> list) {
       rows.removeAll(list);
    }
    
    public List<BoxElement> rows = new ArrayList<BoxElement>();
	public DocumentStream document;
	public DocumentContent textSource;
	private RunProperties props = new RunProperties();

	/**
	 * Holds a second row list that findRow also searches, plus a link back to the reader that owns
	 * it.
	 */
	public final class Pending {
	    public List<BoxElement> rows = new ArrayList<BoxElement>();
	    public final ParagraphReader outer = ParagraphReader.this;
	};
	
    public final Pending pending = new Pending();

   
	/**
	 * Builds a full RunInfo for the position just to read one flag.
	 */
	public boolean isFootnoteReference(int a) {
		return getCharInfo(a).isFootnoteRef;
	}
	 
	public boolean isEndnoteReference(int a) {
		return getCharInfo(a).isEndnoteRef;
	}

	/**
	 * Collects one span per range that the text source's iterator yields from start, converting
	 * each through addRange.
	 */
	public RangeMap.Span[] getBorders(int start) {
		List<RangeMap.Span> temp = new ArrayList<RangeMap.Span>(); 
		final CursorIterator<FieldCodes> i = textSource.getRangeIterator(start);
		while (i.hasNext()) {
			FieldCodes r = i.next();
			temp.add(textSource.addRange(r, start));
		}
		return temp.toArray(new RangeMap.Span[0]);
	}
	
}
