/*
 * Models a plot area element and builds its child tree as elements arrive: createChild picks a
 * node type by the child's local name, records it and returns it to the caller. Chart groups and
 * axes may repeat, so each kind gets its own list, appended in document order. Layout, data table,
 * shape properties and extension list are single fields, and unknown names throw.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PlotArea extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Names are compared exactly and case-sensitively; a repeated single-valued child such as
		// layout replaces the earlier node, so the last one wins.
		if ("layout".equals(name)) {
			layout = new Layout();
			return layout;
		} else if ("areaChart".equals(name)) {
			// Chart groups of different kinds go to separate lists, so the relative order between,
			// for example, a bar chart and a line chart in the same plot area is not kept; only
			// the order within each list is.
			AreaChart chart = new AreaChart();
			areaCharts.add(chart);
			return chart;
		} else if ("area3DChart".equals(name)) {
			Area3DChart chart = new Area3DChart();
			area3DCharts.add(chart);
			return chart;
		} else if ("lineChart".equals(name)) {
			LineChart chart = new LineChart();
			lineCharts.add(chart);
			return chart;
		} else if ("line3DChart".equals(name)) {
			Line3DChart chart = new Line3DChart();
			line3DCharts.add(chart);
			return chart;
		} else if ("stockChart".equals(name)) {
			StockChart chart = new StockChart();
			stockCharts.add(chart);
			return chart;
		} else if ("radarChart".equals(name)) {
			RadarChart chart = new RadarChart();
			radarCharts.add(chart);
			return chart;
		} else if ("scatterChart".equals(name)) {
			ScatterChart chart = new ScatterChart();
			scatterCharts.add(chart);
			return chart;
		} else if ("pieChart".equals(name)) {
			PieChart chart = new PieChart();
			pieCharts.add(chart);
			return chart;
		} else if ("pie3DChart".equals(name)) {
			Pie3DChart chart = new Pie3DChart();
			pie3DCharts.add(chart);
			return chart;
		} else if ("doughnutChart".equals(name)) {
			DoughnutChart chart = new DoughnutChart();
			doughnutCharts.add(chart);
			return chart;
		} else if ("barChart".equals(name)) {
			BarChart chart = new BarChart();
			barCharts.add(chart);
			return chart;
		} else if ("bar3DChart".equals(name)) {
			Bar3DChart chart = new Bar3DChart();
			bar3DCharts.add(chart);
			return chart;
		} else if ("ofPieChart".equals(name)) {
			OfPieChart chart = new OfPieChart();
			ofPieCharts.add(chart);
			return chart;
		} else if ("surfaceChart".equals(name)) {
			SurfaceChart chart = new SurfaceChart();
			surfaceCharts.add(chart);
			return chart;
		} else if ("surface3DChart".equals(name)) {
			Surface3DChart chart = new Surface3DChart();
			surface3DCharts.add(chart);
			return chart;
		} else if ("bubbleChart".equals(name)) {
			BubbleChart chart = new BubbleChart();
			bubbleCharts.add(chart);
			return chart;
		} else if ("valAx".equals(name)) {
			// Axes are also kept per kind; a plot area with one category axis and one value axis
			// ends with one entry in catAxes and one in valAxes, and the order between them is
			// lost.
			ValueAxis axis = new ValueAxis();
			valAxes.add(axis);
			return axis;
		} else if ("catAx".equals(name)) {
			CategoryAxis axis = new CategoryAxis();
			catAxes.add(axis);
			return axis;
		} else if ("dateAx".equals(name)) {
			DateAx axis = new DateAx();
			dateAxes.add(axis);
			return axis;
		} else if ("serAx".equals(name)) {
			SerAx axis = new SerAx();
			serAxes.add(axis);
			return axis;
		} else if ("dTable".equals(name)) {
			dataTable = new DTable();
			return dataTable;
		} else if ("spPr".equals(name)) {
			shapeProperties = new ShapeProperties();
			return shapeProperties;
		} else if ("extLst".equals(name)) {
			extensionList = new ExtensionList();
			return extensionList;
		} else {
			// The thrown RuntimeException is unchecked, so it passes through callers that only
			// declare SAXException.
			throw new RuntimeException("Element 'CT_PlotArea' sholdn't have child element '" + name + "'!");
		}
	}

	public Layout layout;
	/**
	 * Every list starts empty rather than null, so consumers can iterate without null checks when
	 * a chart kind is absent; the single-valued fields stay null until their element appears.
	 */
	public List<AreaChart> areaCharts = new ArrayList<AreaChart>();
	public List<Area3DChart> area3DCharts = new ArrayList<Area3DChart>();
	public List<LineChart> lineCharts = new ArrayList<LineChart>();
	public List<Line3DChart> line3DCharts = new ArrayList<Line3DChart>();
	public List<StockChart> stockCharts = new ArrayList<StockChart>();
	public List<RadarChart> radarCharts = new ArrayList<RadarChart>();
	public List<ScatterChart> scatterCharts = new ArrayList<ScatterChart>();
	public List<PieChart> pieCharts = new ArrayList<PieChart>();
	public List<Pie3DChart> pie3DCharts = new ArrayList<Pie3DChart>();
	public List<DoughnutChart> doughnutCharts = new ArrayList<DoughnutChart>();
	public List<BarChart> barCharts = new ArrayList<BarChart>();
	public List<Bar3DChart> bar3DCharts = new ArrayList<Bar3DChart>();
	public List<OfPieChart> ofPieCharts = new ArrayList<OfPieChart>();
	public List<SurfaceChart> surfaceCharts = new ArrayList<SurfaceChart>();
	public List<Surface3DChart> surface3DCharts = new ArrayList<Surface3DChart>();
	public List<BubbleChart> bubbleCharts = new ArrayList<BubbleChart>();
	public List<ValueAxis> valAxes = new ArrayList<ValueAxis>();
	public List<CategoryAxis> catAxes = new ArrayList<CategoryAxis>();
	public List<DateAx> dateAxes = new ArrayList<DateAx>();
	public List<SerAx> serAxes = new ArrayList<SerAx>();
	public DTable dataTable;
	public ShapeProperties shapeProperties;
	public ExtensionList extensionList;
}
