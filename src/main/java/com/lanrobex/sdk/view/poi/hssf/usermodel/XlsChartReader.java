/*
 * Turns each chart substream left in a binary sheet's records into a ChartModel and a chart shape
 * on the sheet's drawing. The static read first collects the anchors of all chart objects from the
 * drawing. It then walks the sheet's records, gathers each substream's records between a chart BOF
 * and its EOF, and hands them to one reader instance. That instance reads the chart type in a
 * first pass and the series, links, fills and titles in a second.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.excel.chart.ChartModel;
import com.lanrobex.sdk.view.excel.chart.parse.ThemePalette;
import com.lanrobex.sdk.view.poi.hssf.util.FormulaRef;

import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.hssf.model.HSSFFormulaParser;
import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.record.EOFRecord;
import org.apache.poi.hssf.record.EscherAggregate;
import org.apache.poi.hssf.record.ObjRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordBase;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.chart.AreaFormatRecord;
import org.apache.poi.hssf.record.chart.AreaRecord;
import org.apache.poi.hssf.record.chart.BarRecord;
import org.apache.poi.hssf.record.chart.BeginRecord;
import org.apache.poi.hssf.record.chart.DataFormatRecord;
import org.apache.poi.hssf.record.chart.EndRecord;
import org.apache.poi.hssf.record.chart.LinkedDataRecord;
import org.apache.poi.hssf.record.chart.ObjectLinkRecord;
import org.apache.poi.hssf.record.chart.SeriesRecord;
import org.apache.poi.hssf.record.chart.SeriesTextRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the charts of a binary sheet. POI leaves each chart substream (a chart BOF to its EOF)
 * among the sheet's records; each becomes a ChartModel on the sheet, with a chart shape at the
 * anchor of the next chart object of the sheet's drawing.
 */
final class XlsChartReader {
	/** Chart group records POI has no class for. */
	private static final int LINE = 0x1018;
	private static final int PIE = 0x1019;

	/**
	 * Gives link access to the POI book and to the sheet names when it resolves a series formula.
	 */
	private final ExcelWorkbook workbook;
	/**
	 * Each reader, and so each sheet, gets its own palette; series and point colours are taken
	 * from its tints.
	 */
	private final ThemePalette palette = new ThemePalette();
	/**
	 * Replaced at the start of each read(List), so one reader handles every substream of a sheet,
	 * one chart at a time; link writes into whichever chart is current.
	 */
	private ChartModel chart;

	private XlsChartReader(ExcelWorkbook workbook) {
		this.workbook = workbook;
	}

	static void read(ExcelWorkbook workbook, ExcelSheet sheet) {
		// A sheet without a drawing has no chart objects to anchor charts to, so all its
		// substreams are skipped.
		HSSFPatriarch drawing = sheet.sheet.getDrawingPatriarch();
		if (drawing == null) {
			return;
		}
		List<ExcelClientAnchor> anchors = new ArrayList<ExcelClientAnchor>();
		EscherAggregate shapes = drawing.getBoundAggregate();
		chartAnchors(shapes.getEscherContainer(), shapes.getShapeToObjMapping(), anchors);
		XlsChartReader reader = new XlsChartReader(workbook);
		// Null outside a chart substream; a chart BOF starts a fresh list, so records before it or
		// between substreams are never collected.
		List<Record> records = null;
		for (RecordBase record : sheet.sheet.getSheet().getRecords()) {
			if (record instanceof BOFRecord && ((BOFRecord) record).getType() == BOFRecord.TYPE_CHART) {
				records = new ArrayList<Record>();
			} else if (records != null && record instanceof EOFRecord) {
				// The anchor is chosen by the sheet's current child count; when no anchor is left
				// at that index, the substream is dropped without a model.
				if (sheet.getChildCount() < anchors.size()) {
					ExcelSimpleShape shape = new ExcelSimpleShape(null, anchors.get(sheet.getChildCount()));
					shape.shapeType = CommonObjectDataSubRecord.OBJECT_TYPE_CHART;
					sheet.getOrCreateDrawing().addShape(shape);
					sheet.addChart(reader.read(records));
				}
				// Either way the substream is closed, so later records are ignored until the next
				// chart BOF.
				records = null;
			} else if (records != null && record instanceof Record) {
				records.add((Record) record);
			}
		}
	}

	/** The anchors of the chart objects under a drawing container, in drawing order. */
	private static void chartAnchors(EscherContainerRecord container, Map<EscherRecord, Record> objects,
			List<ExcelClientAnchor> anchors) {
		// Each child container is tested first and then searched below, so a shape's anchor
		// precedes those of shapes nested in it. A shape counts as a chart when its client data
		// maps to an ObjRecord whose first subrecord is common object data of chart type. Its
		// anchor's offsets and cells are then copied into an ExcelClientAnchor.
		if (container == null) {
			return;
		}
		for (EscherContainerRecord child : container.getChildContainers()) {
			EscherRecord data = child.getChildById(EscherClientDataRecord.RECORD_ID);
			EscherClientAnchorRecord anchor = child.getChildById(EscherClientAnchorRecord.RECORD_ID);
			// A child without client data, or one missing from the shape-to-object map, yields
			// null and is skipped.
			Record object = data != null ? objects.get(data) : null;
			if (anchor != null && object instanceof ObjRecord
					&& ((ObjRecord) object).getSubRecords().get(0) instanceof CommonObjectDataSubRecord
					&& ((CommonObjectDataSubRecord) ((ObjRecord) object).getSubRecords().get(0))
							.getObjectType() == CommonObjectDataSubRecord.OBJECT_TYPE_CHART) {
				anchors.add(new ExcelClientAnchor(anchor.getDx1(), anchor.getDy1(), anchor.getDx2(), anchor.getDy2(),
						anchor.getCol1(), anchor.getRow1(), anchor.getCol2(), anchor.getRow2()));
			}
			chartAnchors(child, objects, anchors);
		}
	}

	/**
	 * Builds the model of one chart substream: its chart type first (the chart group comes after
	 * the series), then the series with their cell ranges, names and fills, and the titles.
	 */
	private ChartModel read(List<Record> records) {
		// Chart-wide defaults are set before any record is read, so a substream lacking a record
		// leaves them in place.
		chart = new ChartModel();
		chart.disableLegend(false);
		chart.setFillColor(palette.background);
		chart.setPlotBackgroundColor(palette.secondaryFill);
		chart.setAxisColor(palette.textColor);
		// First pass: the last chart group record seen decides the type. This must happen before
		// the second pass, because the group records follow the series and the series colouring
		// below depends on the type.
		for (Record record : records) {
			int sid = record.getSid();
			if (sid == BarRecord.sid) {
				BarRecord bar = new BarRecord(in(record));
				// Bar groups map to 4 when horizontal and 6 otherwise; the stacked and percentage
				// flags are copied as they are.
				chart.setChartType((short) (bar.isHorizontal() ? 4 : 6));
				chart.setStacked(bar.isStacked());
				chart.setPercentage(bar.isDisplayAsPercentage());
			} else if (sid == AreaRecord.sid) {
				chart.setChartType((short) 5);
			} else if (sid == LINE) {
				chart.setChartType((short) 0);
			} else if (sid == PIE) {
				chart.setChartType((short) 3);
			}
		}
		// Second pass: depth counts Begin/End nesting. seriesDepth and textDepth hold the depth at
		// which the open SERIES or TEXT record stood, or -1 when none is open. For a SERIES at
		// depth 1, its Begin raises depth to 2, and the End that brings depth back to 1 closes the
		// series.
		int depth = 0;
		int seriesDepth = -1;
		int textDepth = -1;
		// Point number from the last DataFormat of the current series; -1 right after its SERIES
		// record.
		int point = -1;
		// Text of the last SeriesText inside a TEXT block, kept for the ObjectLink that ties it to
		// a title.
		String text = null;
		for (Record record : records) {
			switch (record.getSid()) {
			case BeginRecord.sid:
				depth++;
				break;
			case EndRecord.sid:
				depth--;
				// A nested End leaves the open series or text in place; only the End matching the
				// Begin after that record closes it.
				if (depth == seriesDepth) {
					seriesDepth = -1;
				}
				if (depth == textDepth) {
					textDepth = -1;
				}
				break;
			case SeriesRecord.sid:
				seriesDepth = depth;
				point = -1;
				chart.addSeries();
				// Pie charts colour each of the first 20 points with a tint; other types give the
				// whole new series the tint at its own index.
				if (chart.getChartType() == 3) {
					for (int x = 0; x < 20; x++) {
						chart.setCurrentPointColor(x, palette.getTintedColor(x));
					}
				} else {
					chart.setCurrentSeriesColor(palette.getTintedColor(chart.getLastSeriesIndex()));
				}
				break;
			case TextRecord.sid:
				textDepth = depth;
				text = null;
				break;
			// Inside a TEXT block the string waits for an ObjectLink; outside one but inside a
			// series it names the series; anywhere else it is dropped.
			case SeriesTextRecord.sid:
				String value = new SeriesTextRecord(in(record)).getText();
				if (textDepth >= 0) {
					text = value;
				} else if (seriesDepth >= 0) {
					chart.setCurrentSeriesName(value);
				}
				break;
			// Gives the text read in the current TEXT block to the chart title or to an axis
			// title; other link targets are ignored.
			case ObjectLinkRecord.sid:
				short target = new ObjectLinkRecord(in(record)).getAnchorId();
				if (target == ObjectLinkRecord.ANCHOR_ID_CHART_TITLE) {
					chart.setTitle(text);
				} else if (target == ObjectLinkRecord.ANCHOR_ID_Y_AXIS) {
					chart.setYAxisTitle(text);
				} else if (target == ObjectLinkRecord.ANCHOR_ID_X_AXIS) {
					chart.setXAxisTitle(text);
				}
				break;
			case LinkedDataRecord.sid:
				// Only links of the series itself count; links inside a series' TEXT block are
				// passed over.
				if (seriesDepth >= 0 && textDepth < 0) {
					link(new LinkedDataRecord(in(record)));
				}
				break;
			case DataFormatRecord.sid:
				// A later AreaFormat uses this to pick a single point or, when it is negative, the
				// whole series.
				point = new DataFormatRecord(in(record)).getPointNumber();
				break;
			case AreaFormatRecord.sid:
				AreaFormatRecord fill = new AreaFormatRecord(in(record));
				// Automatic fills keep the tint set at the SERIES record. An explicit fill
				// replaces it for the whole series when point is negative, or for that one point
				// otherwise.
				if (seriesDepth >= 0 && textDepth < 0 && !fill.isAutomatic()) {
					int color = argb(fill.getForegroundColor());
					if (point < 0) {
						chart.setCurrentSeriesFillColor(color);
					} else {
						chart.setCurrentPointColor(point, color);
					}
				}
				break;
			}
		}
		// These three colours are set after all records, so no record in the substream changes
		// them.
		chart.setTextColor(0xFF000000);
		chart.setCaptionColor(0xFF000000);
		chart.setBackgroundColor(0xFFFFFFFF);
		return chart;
	}

	/** Sets the value or category cells of the current series from a worksheet reference. */
	private void link(LinkedDataRecord link) {
		// Only references into worksheet cells are followed; other reference types leave the
		// series without that range.
		if (link.getReferenceType() != LinkedDataRecord.REFERENCE_TYPE_WORKSHEET) {
			return;
		}
		// The link's formula tokens are printed back to text, such as Sheet1!$B$2:$B$5, and parsed
		// into a range; text that FormulaRef cannot read gives null and the link is ignored.
		FormulaRef range = FormulaRef.parse(
				HSSFFormulaParser.toFormulaString(workbook.book, link.getFormulaOfLink()), workbook);
		if (range == null) {
			return;
		}
		// Value links set the series values and category links its categories; other link types
		// change nothing.
		if (link.getLinkType() == LinkedDataRecord.LINK_TYPE_VALUES) {
			chart.setValueFormula(range);
		} else if (link.getLinkType() == LinkedDataRecord.LINK_TYPE_CATEGORIES) {
			chart.setCategoryFormula(range);
		}
	}

	/** A record read again through its own class (POI leaves several chart records unknown). */
	private static RecordInputStream in(Record record) {
		// serialize gives the record's header and body; nextRecord consumes the header so the
		// typed record's constructor starts at the body.
		RecordInputStream in = new RecordInputStream(new ByteArrayInputStream(record.serialize()));
		in.nextRecord();
		return in;
	}

	/** A BIFF colour (red in the low byte, then green and blue) as opaque ARGB. */
	private static int argb(int rgb) {
		// BIFF keeps red in the low byte, so the red and blue bytes are swapped into ARGB order:
		// 0x0000FF, pure red, becomes 0xFFFF0000.
		return 0xFF000000 | (rgb & 0xFF) << 16 | (rgb & 0xFF00) | (rgb >> 16 & 0xFF);
	}
}
