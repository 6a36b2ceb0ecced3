/*
 * Sorts the entries of a build list into four lists, one per child element kind, each growing in
 * document order. The element carries no attributes of its own.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BuildList extends XmlElementNode {
	public List<BuildParagraph> paragraphBuilds;
	public List<BuildDiagram> diagramBuilds;
	public List<BuildOleChart> oleChartBuilds;
	public List<GraphicalObjectBuild> graphicBuilds;

	/**
	 * All four lists are created up front, so a caller can iterate any kind without a null check
	 * even when the element has no children of that kind.
	 */
	public BuildList() {
		paragraphBuilds = new ArrayList<BuildParagraph>();
		diagramBuilds = new ArrayList<BuildDiagram>();
		oleChartBuilds = new ArrayList<BuildOleChart>();
		graphicBuilds = new ArrayList<GraphicalObjectBuild>();
	}

	@Override
	public final XmlElementNode createChild(String uri) {
		// The new node is added to its list before it is returned, so anything later read into it
		// shows through the list's reference. Unknown names throw before anything is added.
		XmlElementNode newObject = null;

		if ("bldP".equals(uri)) {
			newObject = new BuildParagraph();
			paragraphBuilds.add((BuildParagraph) newObject);
		} else if ("bldDgm".equals(uri)) {
			newObject = new BuildDiagram();
			diagramBuilds.add((BuildDiagram) newObject);
		} else if ("bldOleChart".equals(uri)) {
			newObject = new BuildOleChart();
			oleChartBuilds.add((BuildOleChart) newObject);
		} else if ("bldGraphic".equals(uri)) {
			newObject = new GraphicalObjectBuild();
			graphicBuilds.add((GraphicalObjectBuild) newObject);
		} else
			throw new RuntimeException("Element 'CT_BuildList' sholdn't have child element '" + uri + "'!");

		return newObject;
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}
}
