/*
 * Container record of type 0xF144 that can hold nested GroupContainers. The read constructor
 * parses the body into a child list, then sorts each child by runtime type into single-valued
 * fields or arrays. TimeConditionContainer children are further split by version >> 4. writeTo
 * writes only the child list, so the typed fields and arrays are views of objects held there and
 * have no effect on output themselves. The write constructor starts with a PictureFillAtom as its
 * only child.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.FractionAtom;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.PictureFillAtom;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.PictureMetaContainer;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.PropertyListContainer;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.ScaledFrameAtom;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.ScaledRectContainer;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.ScaledSizeAtom;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.ShapeContainer;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.TimeConditionContainer;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.TriplePropertyContainer;
import com.lanrobex.office.powerpoint.format.binary.records.atoms.ValueBlockContainer;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/** 可嵌套的容器记录。记录类型0xf144。 */
public final class GroupContainer extends ContainerRecord {
	private PictureFillAtom header;
	/**
	 * Nested groups found among the children, in document order; this is empty rather than null
	 * after either constructor.
	 */
	private GroupContainer[] childGroups;
	/**
	 * TimeConditionContainer children with instance 2 or 4.
	 */
	private TimeConditionContainer[] connectors;
	/**
	 * TimeConditionContainer children with instance 3 or 5.
	 */
	private TimeConditionContainer[] shapeList;
	private FractionAtom[] properties;
	private FillRecord[] fills;
	private PropertyListContainer slideInfo;
	private DrawingData drawingData;
	private EastAsianLayoutHandler colorScheme;
	private TriplePropertyContainer backgroundInfo;
	private ValueBlockContainer layoutInfo;
	private ScaledRectContainer timing;
	private PictureMetaContainer animation;
	private EscherSlideContainer escherContainer;
	private ShapeContainer textInfo;
	private BlankContainer groupData;
	private ScaledSizeAtom shapeInfo;
	private ScaledFrameAtom interactive;
	/**
	 * The TimeConditionContainer with instance 6; if several appear, the last one wins.
	 */
	private TimeConditionContainer groupHeader;	
	
	public GroupContainer() {
		version = 15;		
		setRecordInstance(1);
		recordType = -3772;		
		header = new PictureFillAtom();
		addChild(header);
		// Only childGroups is initialised here; connectors, shapeList, properties and fills stay
		// null in a newly built group.
		childGroups = new GroupContainer[0];		
	}	
	
	
	/**
	 * <p>GroupContainer读取记录 </p>
	 * @param data 数据源
	 * @param offset 数据源偏移量
	 * @param length 记录长度
	 */
	public GroupContainer(byte[] data, int offset, int length) {
		readHeader(data, offset);
		children = RecordList.readRecords(data, offset + 8, length - 8);		
		// Repeating kinds are gathered into lists and turned into arrays after the loop, so each
		// array keeps document order and is empty, not null, when nothing matched.
		ArrayList<TimeConditionContainer> connectorList = new ArrayList<TimeConditionContainer>();
		ArrayList<TimeConditionContainer> shapeItems = new ArrayList<TimeConditionContainer>();
		ArrayList<FractionAtom> propertyList = new ArrayList<FractionAtom>();
		ArrayList<FillRecord> fillList = new ArrayList<FillRecord>();
		ArrayList<GroupContainer> childList = new ArrayList<GroupContainer>();				
		// The first matching instanceof test decides each child, and single-valued fields keep the
		// last match. Children that match no test stay only in the child list.
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof PictureFillAtom) {
				header = (PictureFillAtom)children[i];
			} else if (children[i] instanceof PropertyListContainer) {
				slideInfo = (PropertyListContainer)children[i];
			} else if (children[i] instanceof DrawingData) {
				drawingData = (DrawingData)children[i];
			} else if (children[i] instanceof EastAsianLayoutHandler) {
				colorScheme = (EastAsianLayoutHandler)children[i];
			} else if (children[i] instanceof TriplePropertyContainer) {
				backgroundInfo = (TriplePropertyContainer)children[i];
			} else if (children[i] instanceof ValueBlockContainer) {
				layoutInfo = (ValueBlockContainer)children[i];
			} else if (children[i] instanceof ScaledRectContainer) {
				timing = (ScaledRectContainer)children[i];
			} else if (children[i] instanceof PictureMetaContainer) {
				animation = (PictureMetaContainer)children[i];
			} else if (children[i] instanceof EscherSlideContainer) {
				escherContainer = (EscherSlideContainer)children[i];
			} else if (children[i] instanceof ShapeContainer) {
				textInfo = (ShapeContainer)children[i];
			} else if (children[i] instanceof BlankContainer) {
				groupData = (BlankContainer)children[i];
			} else if (children[i] instanceof ScaledSizeAtom) {
				shapeInfo = (ScaledSizeAtom)children[i];
			} else if (children[i] instanceof ScaledFrameAtom) {
				interactive = (ScaledFrameAtom)children[i];
			} else if (children[i] instanceof TimeConditionContainer) {
				final TimeConditionContainer hps = (TimeConditionContainer)children[i];				
				// The instance sits above the low 4 bits of version. For example, version 0x4F
				// gives 0x4F >> 4 = 4, which is a connector. Instances other than 2 to 6 are not
				// collected.
				short instance = (short)(hps.version >> 4);
				if (6 == instance) {
					groupHeader = hps;
				} else if (2 == instance || 4 == instance) {
					connectorList.add(hps);
				} else if (3 == instance || 5 == instance){
					shapeItems.add(hps);
				}
			} else if (children[i] instanceof FractionAtom) {
				propertyList.add((FractionAtom)children[i]);
			} else if (children[i] instanceof FillRecord) {
				fillList.add((FillRecord)children[i]);
			} else if (children[i] instanceof GroupContainer) {
				// Nested groups are collected one level deep; their own children stay inside them.
				childList.add((GroupContainer)children[i]);
			}
		}
		// connectors
		connectors = connectorList.toArray(new TimeConditionContainer[connectorList.size()]);
		
		// shapeList
		shapeList = shapeItems.toArray(new TimeConditionContainer[shapeItems.size()]);
		
		// fraction
		properties = propertyList.toArray(new FractionAtom[propertyList.size()]);
		
		// fills
		fills = fillList.toArray(new FillRecord[fillList.size()]);
		
		// childGroups
		childGroups = childList.toArray(new GroupContainer[childList.size()]);
	}
	
	@Override
	public final void writeTo(final OutputStream out) throws IOException {		
		// Writes the children exactly as read or added, including ones that no field refers to.
		super.writeContainer(version, recordType, children, out);
	}
}
