/*
 * Breaks the text of a source into measured lines (TextRun objects) and adds them to a layout
 * span, for either the whole text or each cell of a table. layoutLines walks one paragraph at a
 * time, then one line at a time, and within a line one character-property run at a time, measuring
 * words until the width runs out. Paragraph-level data lives in the shared ParagraphLayoutState;
 * its bulletLevels survive from one paragraph to the next, so list numbering carries over until a
 * paragraph without a numbered bullet resets it. layoutTable first builds each cell with one
 * placeholder run, then replaces that run with lines laid out by layoutLines.
 */
package com.lanrobex.office.powerpoint.render;

import com.lanrobex.office.powerpoint.graphics.AutoNumberFormatter;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.tablecontainer.TableContainer;
import com.lanrobex.office.powerpoint.tablecontainer.TextContainer;
import com.lanrobex.office.powerpoint.tablecontainer.TextSource;
import com.lanrobex.office.powerpoint.property2.MediaProperties;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.ValueToken;
import com.lanrobex.office.powerpoint.style.enums.TextBreakType;
import com.lanrobex.office.powerpoint.style.enums.TextPropertiesType;
import com.lanrobex.office.powerpoint.span.BulletLevelResolver;
import com.lanrobex.office.powerpoint.span.ParagraphStyle;
import com.lanrobex.office.powerpoint.span.RecordLookup;
import com.lanrobex.office.powerpoint.span.RecordRef;
import com.lanrobex.office.powerpoint.span.ShapeChildReader;
import com.lanrobex.office.powerpoint.span.SpanPropertiesGetter;
import com.lanrobex.office.powerpoint.span.TableCellBorders;
import com.lanrobex.office.powerpoint.view.layout.ListLevels;
import com.lanrobex.office.powerpoint.view.layout.SpanIterator;
import com.lanrobex.office.powerpoint.view.layout.TableCell;
import com.lanrobex.office.powerpoint.view.layout.TableLayout;
import com.lanrobex.office.powerpoint.view.layout.TextRun;
import com.lanrobex.office.powerpoint.view.layout.TextSpan;
import com.lanrobex.office.powerpoint.view.layout.LayoutSequence.LayoutCursor;
import com.lanrobex.office.powerpoint.view.metrics.BreakResult;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.metrics.TextMeasurer;
import com.lanrobex.office.boxes.BooleanBox;
import com.lanrobex.office.boxes.BoxFactory;
import com.lanrobex.office.boxes.FloatBox;
import com.lanrobex.office.boxes.IntBox;

/**
 * Text layout engine. Lays out the paragraphs of a text source, or of the cells of a table, into text runs.
 */
public final class TextLayout extends TextRenderer {

	/**
	 * Reused across every layoutLines call, so the bullet numbering held in it carries over
	 * between paragraphs, table cells and calls.
	 */
	private ParagraphLayoutState state;

	/**
	 * Scale factors used only by layoutTable: scaleX for cell widths and horizontal padding,
	 * scaleY for row heights and vertical padding.
	 */
	public double scaleY;
	public double scaleX;
	
	/**
	 * Available width used by {@link #layoutText(TextSpan, ColorScheme, BulletLevelResolver)}.
	 */
	public int indent;
	
	private Metrics view;
	
	public TextLayout(Metrics view, TextSource source) {
		super(source);
		this.view = view;
		this.state = new ParagraphLayoutState(view);
	}

	
	/**
	 * Lays out every offset from 0 up to length2() - 1 inclusive at width indent; source must be a
	 * TextContainer or the cast throws.
	 */
	public final void layoutText(TextSpan layout, ColorScheme colors, BulletLevelResolver bullet) {

		layoutLines(layout, colors, bullet, 0, ((TextContainer) source).getText().length2() - 1, indent);

	}
	
	

	/**
	 * Offsets are absolute positions in source; offsetRun is where this span's text starts,
	 * endOffset is inclusive, and availableWidth is in pixels.
	 */
	private void layoutLines(
			TextSpan layout,
			ColorScheme colors,
			BulletLevelResolver bullet,
			final int offsetRun,
			final int endOffset,
			final int availableWidth) {
		
		
		// iteration holds the length of the paragraph just read, so each pass advances to the next
		// paragraph.
		for (int offset = offsetRun, iteration = 0; offset <= endOffset; offset += iteration) {
			
			// offsetPara is the paragraph start that getLength reports for offset, and iteration
			// the length getOffset reports for that start.
			int offsetPara = source.getLength(offset, TextPropertiesType.ParagraphProperties);
			iteration = source.getOffset(offsetPara, TextPropertiesType.ParagraphProperties);
			
			// Per-paragraph objects are rebuilt each pass, so nothing from the previous paragraph
			// leaks in except bulletLevels.
			state.run = new ParagraphStyle(bullet);
			state.paragraph = new SpanPropertiesGetter(bullet);
			state.target = colors;
			state.availableWidth = availableWidth;
			state.model = source;
			state.firstParagraph = false; 
			
			/* Load paragraph style. */
			state.run.load(source, offsetPara);
			
			/* For resolving padding values. */
			SpanIterator layoutEntry = layout.iteratorAt(offsetPara - offsetRun);			
			ParagraphLayoutState.Spacing padding = new ParagraphLayoutState.Spacing(state.run);
			ParagraphStyle.IndentBounds indentBounds = new ParagraphStyle.IndentBounds(state.run);

			/* State information. */
			int paragraphLength = 0;
			int paragraphStart = offsetPara;
			// True only while laying out a paragraph's first line; it selects the first-line
			// indent, the bullet and the space before.
			boolean firstParagraph = true;
				
			/* Format paragraph. Each pass lays out one line of the paragraph. */
			while (paragraphLength < iteration) {
				TextRun run = new TextRun();
				
				/* Commit properties for this run. */
				state.paragraph.load(state.model, state.run, paragraphStart);

				/* Bullet */
				boolean bulletVisibility = firstParagraph && (iteration > 1 || state.paragraph.getAlignment() != TextBreakType.EmptyText);
				// A bullet is drawn only on the first line, and not for a one-character paragraph
				// whose alignment is EmptyText.
				if (bulletVisibility) {
					state.run.applyBulletStyle(state.view, state.target);

					// update the current bullet levels
					ListLevels bulletLevels = null;
					ValueToken bulletType = state.run.getTabStops();
					// A SingletonToken leaves bulletLevels null, which clears the stored numbering
					// below; any other token creates levels, filled in only for an ObjectToken.
					if (!ValueToken.SingletonToken.class.isInstance(bulletType)) {
						bulletLevels = new ListLevels();
						int levelIndex = state.run.getLevel();

						if (bulletType instanceof ValueToken.ObjectToken) {
							int previous; // The value at levels[level]
							int number = ((ValueToken.ObjectToken) bulletType).getIndex(); // The value for levels[level]
							int[] values = new int[levelIndex + 1]; // The replacement array
							
							// values has levelIndex + 1 slots; parent levels come from the stored
							// numbering when there is one.
							if (state.bulletLevels != null) {
								if (state.bulletLevels.levels == null) {
									values[levelIndex] = number;

								} else if (levelIndex <= state.bulletLevels.levels.length - 1) {
									// At the same or a shallower level, numbering continues from
									// the stored value: stored [3, 5], level 1, start 1 gives [3,
									// max(1, 6)] = [3, 6].
									previous = state.bulletLevels.levels[levelIndex] + 1;
									System.arraycopy(state.bulletLevels.levels, 0, values, 0, levelIndex);
									values[levelIndex] = Math.max(number, previous);
								} else {
									// When going deeper, all the stored parent levels are copied.
									System.arraycopy(state.bulletLevels.levels, 0, values, 0, state.bulletLevels.levels.length);
									// Levels between the stored depth and the new one stay 0:
									// stored [2], level 2, start 1 gives [2, 0, 1].
									values[levelIndex] = number;
								}
							} else {
								values[levelIndex] = number;
							}
							
							bulletLevels.levels = values;
						} 

					}
					
					// Stored even when levels is null, so later paragraphs compare against it.
					state.bulletLevels = bulletLevels;
					if (state.bulletLevels != null) {
						run.setListItemInfo(state.bulletLevels);
						
						// The first line is indented by the width of the bullet number.
						float size = AutoNumberFormatter.measureNumber(state.bulletLevels, state.view, state.run);
						// The measured number width in pixels is converted back to EMU before
						// becoming the first-line indent.
						indentBounds.setFirstLineIndent(state.view.pixelsToEmu(size));
					} 
				} 
				else {
					// Later lines, and first lines without a bullet, drop any first-line indent
					// set by a bullet.
					indentBounds.setFirstLineIndent(null);
				}

				/* Measure the line. */
				int requestedRunLength = offsetPara + iteration;
				// requestedRunLength above is the absolute offset just past the paragraph;
				// physicalRunLength counts the characters this line takes.
				int physicalRunLength = 0;
				float leftLimit, rightLimit;
				// leftLimit is the pixel width left for text after the indent; rightLimit is the
				// indent less the right margin, used as the line's starting x for tab stops.
				if (firstParagraph) {
					leftLimit = state.availableWidth - state.view.emuToPixelsCompat(indentBounds.totalIndent);
					rightLimit = state.view.emuToPixelsCompat(indentBounds.totalIndent - indentBounds.rightMargin);
				}
				else {
					leftLimit = state.availableWidth - state.view.emuToPixelsCompat(indentBounds.totalWidth);
					rightLimit = state.view.emuToPixelsCompat(indentBounds.totalWidth - indentBounds.rightMargin);
				}

				// These boxes span all character runs on one line: trailing-space count and width,
				// total line width, and whether a word may still be split into characters.
				IntBox wordLengthRun = BoxFactory.ofInt(0);
				FloatBox wordLengthRunWidth = BoxFactory.ofFloat(0f);
				FloatBox wordLengthX = BoxFactory.ofFloat(0f);
				BooleanBox wordbreakAllow = BoxFactory.ofBoolean(true);
			
				float ascentOffset = 0.0f;
				float descentOffset = 0.0f;
				int runReturnSlot = paragraphStart;
						
				// Each pass handles one character-property run, clipped to the paragraph end; the
				// loop stops early when the line fills.
				for (; runReturnSlot < requestedRunLength;) {
					state.paragraph.load(state.model, state.run, runReturnSlot);
					
					// endIndex is inclusive: runReturnSlot 10, endIndex 19 and paragraph end 15
					// give available 10, accepted 5.
					int availableRunLength = state.paragraph.endIndex - runReturnSlot + 1;
					int acceptedRunLength = availableRunLength > requestedRunLength - runReturnSlot ? requestedRunLength - runReturnSlot : availableRunLength;
	
					// Set font etc on Accumulator
					state.paragraph.applyTo(state.view, state.target);

					TextMeasurer accumulator = state.view.getTextMeasurer();
										
					// A Br run ends the line; all other runs are measured word by word.
					if (state.paragraph.getAlignment() != TextBreakType.Br) {
						CharSequence text = state.model.getText(runReturnSlot, acceptedRunLength);
						FloatBox runWidth = new FloatBox();						
	
						// Width still free on this line after the runs already placed.
						float remainingWidth = leftLimit - wordLengthX.value;
						float physicalRightMargin = wordLengthX.value + rightLimit;
						float runWidthAdvance = 0;
						
						int runLength = text.length();
	
						int idx = 0;
						// Splitting a word into characters is allowed only until a word or tab has
						// been placed with a delimiter after it.
						boolean wordbreak = wordbreakAllow.value;
						while (true) {
							measure: {
								if (idx < runLength) {
									int wordEndIndex;
									if (text.charAt(idx) != '\t') {
										int j;
	
										for (j = idx; j < runLength; j++) {
											char chr = text.charAt(j);
	
											// WORD break
											if (chr == ' ' || chr == '\t' || chr == '\n') {
												break;
											}
										}
										wordEndIndex = j;
	
										if (wordEndIndex > idx) {
											float wordRunWidth = 0;
	
											// Process word break
											if (runWidthAdvance <= remainingWidth) {
												wordRunWidth = accumulator.measureText(text, idx, wordEndIndex);
											}
	
											if (!(runWidthAdvance + wordRunWidth <= remainingWidth)) {
												// Without this a word wider than the whole line
												// could never be placed.
												if (wordbreak) {
													// Break word to character
													int i = 0;
													float w = 0;
	
													// Characters are taken from the start of the run
													// while they fit: limit 25 and widths 10 each take
													// two characters, width 20; a first character wider
													// than the limit is taken anyway.
													while (i < wordEndIndex) {
														float len = accumulator.measureText(text, i, i + 1);
														if ((w + len) <= remainingWidth) {
															w += len;
															i++;
															continue;
														}
														// Take at least one character to prevent an infinite loop
														if (i == 0) {
															w += len;
															i++;
														}
														break;
													}
	
													BreakResult r = new BreakResult(i, w);
	
													runWidth.value = r.width;
													idx = r.index;
													// Leaves the measuring loop directly, so runWidth is
													// the split width and wordbreakAllow keeps its
													// value.
													break;
												}
												// The word does not fit and may not be split: idx
												// stays at its start, so the line ends before it.
												break measure;
											}
											runWidthAdvance += wordRunWidth;
	
											wordLengthRunWidth.value = 0f;
											wordLengthRun.value = 0;
										} else {
											wordEndIndex = idx;
										}
									} else {
										// The tab width depends on the current x, which includes
										// the indent offset and the width already used.
										float tabOffset = state.run.computeTabOffset(physicalRightMargin + runWidthAdvance, state.view);
										wordEndIndex = idx + 1;
	
										if (!(runWidthAdvance + tabOffset <= remainingWidth)) {
											// When splitting is still allowed, the overflowing tab
											// and the spaces after it are kept on this line as
											// trailing space.
											if (wordbreak) {
												wordLengthRunWidth.value = 0f;
												wordLengthRun.value = 0;
												runWidthAdvance += tabOffset;
	
												for (idx = wordEndIndex; idx < runLength; idx++) {
													char chr = text.charAt(idx);
													if (chr != ' ' && chr != '\n') {
														break;
													}
												}
	
												if (idx > wordEndIndex) {
													float w = accumulator.measureText(text, wordEndIndex, idx);
													wordLengthRunWidth.value += w;
													wordLengthRun.value += idx - wordEndIndex;
													runWidthAdvance += w;
												} else {
													idx = wordEndIndex;
												}
											}
											break measure;
										}
										runWidthAdvance += tabOffset;
										wordLengthRunWidth.value = 0f;
										wordLengthRun.value = 0;
									}
	
									// A delimiter follows the word inside this run, so later
									// overflows break between words instead of inside them.
									if (wordEndIndex < runLength) {
										wordbreak = false;
									}
	
									// Trim trailing spaces off of the word
									for (idx = wordEndIndex; idx < runLength; idx++) {
										char chr = text.charAt(idx);
	
										// WORD break
										if (chr != ' ' && chr != '\n') {
											break;
										}
									}
									
									// Spaces are added without checking the limit, so they may run
									// past the line end; they are counted as trailing so width and
									// length without spaces can exclude them.
									if (idx > wordEndIndex) {
										float w = accumulator.measureText(text, wordEndIndex, idx);
										wordLengthRunWidth.value += w;
										wordLengthRun.value += idx - wordEndIndex;
										runWidthAdvance += w;
										continue;
									}
	
									idx = wordEndIndex;
									continue;
								}
							}
							// Reached when the run is used up or a word does not fit; the width
							// before the stopping point is kept.
							runWidth.value = runWidthAdvance;
							wordbreakAllow.value = wordbreak;
							break;
						}

						// idx is how many characters of this run went onto the line.
						physicalRunLength += idx;
						
						wordLengthX.value += runWidth.value;
						
						// Line height comes from the tallest font of the runs that placed text.
						if (idx > 0) {
							ascentOffset = Math.max(accumulator.getAscentOffset(), ascentOffset);
							descentOffset = Math.max(accumulator.getDescentOffset(), descentOffset);
						}
						
						// Move to the next run only when this one was fully used; otherwise the
						// line is full.
						if (idx >= acceptedRunLength) {
							runReturnSlot += acceptedRunLength;
	
						} else {
							break;
						}
					} 
					else {
						// The line break is counted.
						physicalRunLength++;
						
						// A line holding only a break takes its height from the break's font.
						if (ascentOffset == 0 && descentOffset == 0) {
							ascentOffset = accumulator.getAscentOffset();
							descentOffset = accumulator.getDescentOffset();
						}

						break;
					}
				}

				float runHeight = ascentOffset + descentOffset;
				// runBaseline equals the descent.
				float runBaseline = runHeight - ascentOffset; 

				Metrics state = this.state.view;
				
				// Line spacing: unit 3 is absolute, otherwise a fraction of the line height;
				// height 20 and value 120000 give 24.
				float leading = padding.resolveValue(runHeight, padding.left, padding.top, state);
				// The baseline is scaled with the spacing: ascent 15, descent 5, leading 24 gives
				// 24 - 24 / 20 * 5 = 18.
				float baseline = leading - leading / runHeight * runBaseline;
				float runIndentLeading;
				if (firstParagraph) {
					state = this.state.view;
					
					// Space before is resolved against the leading, added to the height and pushes
					// the baseline down.
					float runIndentTrailing = padding.resolveValue(leading, padding.right, padding.bottom, state);
					runIndentLeading = runIndentTrailing + leading;
					baseline += runIndentTrailing;
				}
				else {
					runIndentLeading = leading;
				}

				// The spacing after the paragraph is added to its last line.
				if (runReturnSlot == requestedRunLength) {
					// The whole paragraph was consumed, so this is its last line; a one-line
					// paragraph gets both spacings.
					state = this.state.view;
					runIndentLeading += padding.resolveValue(leading, padding.first, padding.last, state);
				}
			
				run.setLength(physicalRunLength);
				// Trailing spaces are excluded here and from the width below.
				run.setLengthWithoutSpaces(physicalRunLength - wordLengthRun.value);
				run.setHeight((int) (runIndentLeading));
				// Width without trailing spaces: X 50.3 and trailing 4.2 give (int) (51 - 4.2 +
				// 1.0) = 47; the width with spaces is 51.
				run.setWidth((int)((int) (wordLengthX.value + 1.0) - wordLengthRunWidth.value + 1.0));
				run.setWidthLastSpaces((int) (wordLengthX.value + 1.0));
				run.setBaseline((int) (baseline));
				int runLength = run.getLength();
				
				/* Add the run to the span. */
				layoutEntry.add(run);
				layoutEntry.previous();
				layoutEntry.next();
				layoutEntry.invalidate(run.getWidth(), 0);
				
				paragraphLength += runLength;
				paragraphStart += runLength;
				// Later lines use the continuation indent and get no bullet.
				firstParagraph = false;
			}
			
			/* Clear out the loaded paragraph for this loop. */
			state.model = null;
		}
	}

	/**
	 * Two passes: build every cell with a placeholder run covering its text, then lay out each
	 * row's cells and set row heights and column widths.
	 */
	public final void layoutTable(TableLayout txb, ColorScheme colors, BulletLevelResolver bullet, RecordLookup lookup, ShapeChildReader reader) {

		boolean needsAdjustedForNonMergedRows = false;
		
		/* Build the cells of each row. */
		{
			// Offsets in both passes are text positions: the table's end, each row's end and each
			// cell's length all come from getOffset.
			int position = source.getOffset(0, TextPropertiesType.TableProperties);
			int col = 0;
			
			TableCellBorders paddingLayout = new TableCellBorders(lookup, reader);
			
			while (col < position) {

				int relativeLimit = col + source.getOffset(col, TextPropertiesType.TableRowProperties);
				
				while (col < relativeLimit) {
					TableCell cellSpan = new TableCell();
					
					int currentRunLength = source.getOffset(col, TextPropertiesType.TableCellProperties);
					
					// A cell carrying property 503 makes merge states be computed after all cells
					// are built.
					if (needsAdjustedForNonMergedRows == false
							&& ((TableContainer) source).getRun(col, TextPropertiesType.TableCellProperties).getProperty(503) != null) {
						needsAdjustedForNonMergedRows = true;
					}
					
					paddingLayout.resolveBorders((TableContainer) source, col);

					// Fixed width is the pixel value of getLeftMargin, scaled horizontally.
					cellSpan.fixedWidth = (int) (view.emuToPixelsCompat(paddingLayout.getLeftMargin()) * scaleX);
					
					LayoutCursor editor = cellSpan.seek(0);
					TextRun run = new TextRun();
					// The placeholder gives the cell its text length before layout; the second
					// pass removes it.
					run.setLength(currentRunLength);
					editor.insert(run);
										
					txb.addCell(cellSpan);
					
					col += currentRunLength;
				}
				
				// Called at each row end so the following cells start a new row.
				txb.splitRow();
			}
		}
		
		if (needsAdjustedForNonMergedRows) {
			txb.computeMergeStates(0, 1, (TableContainer) source);
		}
		
		// Row loop: lay out the text of each cell and set the row heights.
		int columnWidth = 0;
		int offset = source.getOffset(0, TextPropertiesType.TableProperties);
		int columnIndex = 0;
		int rowHeightByHeader = 0;
		
		txb.prepareColumns();
		txb.prepareRows();
		
		IntBox firstIndexInMerge = BoxFactory.ofInt(0);
		IntBox rangeInMerge = BoxFactory.ofInt(0);
		
		int contentHeight;
		int boundsHeight;
		
		MediaProperties table2;
		RecordRef table3Ref = new RecordRef();
		
		while (columnIndex < offset) {
			table2 = (MediaProperties) source.getRun(columnIndex, TextPropertiesType.TableRowProperties);
			table3Ref.target = table2;
			
			// Get the row minimum height
			Metrics rowMetrics = view;
			MediaProperties table3Properties = table3Ref.target;
			int heightIndex = 1101;
			// Minimum row height is property 1101, taken from the default MediaProperties.INSTANCE
			// when the row lacks it.
			SizeValue rowHeightSize = (SizeValue) table3Properties.getProperty(heightIndex);

			if (rowHeightSize == null) {
				rowHeightSize = (SizeValue) MediaProperties.INSTANCE.getProperty(heightIndex);
			}
			
			// Throws IllegalStateException unless the size has type 2.
			com.google.common.base.Preconditions.checkState(rowHeightSize.getType() == 2);
			
			rowHeightByHeader = (int) (rowMetrics.emuToPixelsCompat(rowHeightSize.getValue()) * scaleY);
			
			// Writes the first cell index of the range around this offset into firstIndexInMerge;
			// the row's cells are walked from there.
			txb.getRange(
				txb.iteratorAtOffset(columnIndex),
				firstIndexInMerge,
				rangeInMerge);
			
			int idx = firstIndexInMerge.value;
			TableLayout.CellCursor v = txb.iteratorAtIndex(idx);
			v.cellAt();
			int rowHashkey = txb.rowOf(v);
			
			do {
				idx = v.nextIndex();
				TableCell tableCell = (TableCell) v.cellAt();
				
				// Length of the current cell's text; boundsHeight is its inclusive end offset.
				contentHeight = source.getOffset(columnIndex, TextPropertiesType.TableCellProperties);
				boundsHeight = columnIndex + contentHeight - 1;
				
				// Only unmerged cells and the first cell of a merge are laid out.
				if (!tableCell.isMerged() || tableCell.getMergeFirst() == idx) {
					// Update cell padding and cell width
					TableCellBorders cellSpacing = new TableCellBorders(lookup, reader);
					cellSpacing.resolveBorders((TableContainer) source, columnIndex);
					
					// Paddings take, in order, the right-margin, top-margin, bottom-margin and
					// anchor getters, scaled and rounded by adding 0.5: 7.6 px gives 8.
					tableCell.paddingLeft = (int) ((float) (view.emuToPixelsCompat(cellSpacing.getRightMargin()) * scaleX) + 0.5);
					tableCell.paddingRight = (int) ((float) (view.emuToPixelsCompat(cellSpacing.getTopMargin()) * scaleX) + 0.5);
					tableCell.paddingTop = (int) ((float) (view.emuToPixelsCompat(cellSpacing.getBottomMargin()) * scaleY) + 0.5);
					tableCell.paddingBottom = (int) ((float) (view.emuToPixelsCompat(cellSpacing.getAnchor()) * scaleY) + 0.5);
									
					// The getLeftMargin value, in pixels, is the width the cell's text is laid out
					// to.
					columnWidth = (int) (view.emuToPixelsCompat(cellSpacing.getLeftMargin()) * scaleX);
					
					// Replace the placeholder run with the laid out text.
					{
						// Removes the placeholder run added in the first pass so only laid-out
						// lines remain.
						LayoutCursor cursor = tableCell.seek(0);
						cursor.next();
						cursor.remove();

						// Passing columnIndex as offsetRun makes the cell's run positions relative
						// to the cell's own text.
						layoutLines(tableCell, colors, bullet, columnIndex, boundsHeight, columnWidth);
					}

				}
				
				// Advances past every cell, laid out or merged, so offsets stay in step with the
				// cells.
				columnIndex += contentHeight;
				v.next();
				
			} while ((!v.hasNext() ? -1 : txb.rowOf(v)) == rowHashkey);

			// Once the cursor leaves the row, or is exhausted and -1 is compared, the row gets its
			// minimum height and its column widths.
			txb.updateRowHeight(rowHashkey, rowHeightByHeader);
			txb.computeColumnWidth(rowHashkey);
			
		}

	}
	

}
