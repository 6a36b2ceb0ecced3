/*
 * Handles a path element by opening a new PathList.Group, widening the builder's size and adding
 * command 6 or 7 when fill or stroke is false; the six child handlers, keyed by element name, all
 * append to the same PathList.
 */
package com.lanrobex.office.path;

import com.lanrobex.office.ooxml.MappedHandler;
import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.PathList;
import com.lanrobex.office.util.BooleanParser;

import java.util.HashMap;

import org.xml.sax.Attributes;

public final class PathRootHandler extends MappedHandler {
    PathList builder;

    public PathRootHandler(PathList pathListBuilder) {
        super(-1000, "path");
        this.builder = pathListBuilder;

        // Each handler is created once and reused for every matching child of every path; the map
        // is filed under the same -1000 key given to the superclass.
        HashMap<String, ElementHandler> childMap = new HashMap<String, ElementHandler>();
        childMap.put("close", new CloseHandler(pathListBuilder));
        childMap.put("moveTo", new MoveToHandler(pathListBuilder));
        childMap.put("lnTo", new LineToHandler(pathListBuilder));
        childMap.put("arcTo", new ArcToHandler(pathListBuilder));
        childMap.put("quadBezTo", new QuadBezierHandler(pathListBuilder));
        childMap.put("cubicBezTo", new CubicBezierHandler(pathListBuilder));
        this.handlers.put(-1000, childMap);
    }

    @Override
    public void startElement(String uri, Attributes xmlAtts, XmlDocumentHandler doc) throws UnexpectedElementException {
        String widthString = getAttribute(xmlAtts, "w", doc);
        // w and h default to 21600, so a path without them still raises the builder to at least
        // 21600 each; a non-integer value makes parseInt throw.
        int width = 21600;
        if(null != widthString) {
            width = Integer.parseInt(widthString);
        }
        String heightString = getAttribute(xmlAtts, "h", doc);
        int height = 21600;
        if(null != heightString) {
            height = Integer.parseInt(heightString);
        }

        boolean fill = true;
        String fillString = getAttribute(xmlAtts, "fill", doc);
        if(null != fillString) {
            fill = BooleanParser.parse(fillString);
        }

        boolean stroke = true;
        String strokeString = getAttribute(xmlAtts, "stroke", doc);
        if(null != strokeString) {
            stroke = BooleanParser.parse(strokeString);
        }
        // A new group per path element, appended in document order, before any flag command is
        // added.
        builder.currentGroup = new PathList.Group();
        builder.groups.add(builder.currentGroup);
        // The w attribute raises builder.width and the h attribute raises builder.height, so each
        // only ever grows to the maximum seen across paths. For example, w=100 and h=50 give
        // width 100 and height 50.
        if (width > builder.width) {
            builder.width = width;
        }
        if (height > builder.height) {
            builder.height = height;
        }
        // Only an explicit false adds a flag; with both false, command 6 comes before 7.
        if (!fill) {
            builder.addCommand(6, null);//6 stands for no fill
        }
        if (!stroke) {
            builder.addCommand(7, null);//7 implies no stroke
        }

        super.startElement(uri, xmlAtts, doc);
    }
}
