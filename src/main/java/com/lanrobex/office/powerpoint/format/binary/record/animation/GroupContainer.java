package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.RecordList;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/** 可嵌套的容器记录。记录类型0xf144。 */
public final class GroupContainer extends ContainerRecord {
	private RangeEnd header;
	private GroupContainer[] childGroups;
	private HpsValue[] connectors;
	private HpsValue[] shapeList;
	private Fraction[] properties;
	private FillRecord[] fills;
	private RangeStart slideInfo;
	private DrawingData drawingData;
	private EastAsianLayoutHandler colorScheme;
	private Lid backgroundInfo;
	private CustomXmlRangeEnd layoutInfo;
	private FieldCharHandler timing;
	private PermEnd animation;
	private EscherSlideContainer escherContainer;
	private TextInfo textInfo;
	private BlankContainer groupData;
	private ShapeInfo shapeInfo;
	private NoteReferenceHandler interactive;
	private HpsValue groupHeader;	
	
	public GroupContainer() {
		version = 15;		
		// Instance 1 lives in the upper 12 bits of the version field.
		setInstance(1);
		type = -3772;		
		header = new RangeEnd();
		addChild(header);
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
		// Every child stays in children whatever its type, so writeTo reproduces the record as
		// read.
		children = RecordList.readRecords(data, offset + 8, length - 8);		
		ArrayList<HpsValue> connectorList = new ArrayList<HpsValue>();
		ArrayList<HpsValue> shapeItems = new ArrayList<HpsValue>();
		ArrayList<Fraction> propertyList = new ArrayList<Fraction>();
		ArrayList<FillRecord> fillList = new ArrayList<FillRecord>();
		ArrayList<GroupContainer> childList = new ArrayList<GroupContainer>();				
		// For single-valued fields the last matching child is kept; list fields gather every match
		// in file order.
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof RangeEnd) {
				header = (RangeEnd)children[i];
			} else if (children[i] instanceof RangeStart) {
				slideInfo = (RangeStart)children[i];
			} else if (children[i] instanceof DrawingData) {
				drawingData = (DrawingData)children[i];
			} else if (children[i] instanceof EastAsianLayoutHandler) {
				colorScheme = (EastAsianLayoutHandler)children[i];
			} else if (children[i] instanceof Lid) {
				backgroundInfo = (Lid)children[i];
			} else if (children[i] instanceof CustomXmlRangeEnd) {
				layoutInfo = (CustomXmlRangeEnd)children[i];
			} else if (children[i] instanceof FieldCharHandler) {
				timing = (FieldCharHandler)children[i];
			} else if (children[i] instanceof PermEnd) {
				animation = (PermEnd)children[i];
			} else if (children[i] instanceof EscherSlideContainer) {
				escherContainer = (EscherSlideContainer)children[i];
			} else if (children[i] instanceof TextInfo) {
				textInfo = (TextInfo)children[i];
			} else if (children[i] instanceof BlankContainer) {
				groupData = (BlankContainer)children[i];
			} else if (children[i] instanceof ShapeInfo) {
				shapeInfo = (ShapeInfo)children[i];
			} else if (children[i] instanceof NoteReferenceHandler) {
				interactive = (NoteReferenceHandler)children[i];
			} else if (children[i] instanceof HpsValue) {
				final HpsValue hps = (HpsValue)children[i];				
				// The instance is the upper 12 bits of the version short, e.g. version 0x0062
				// gives instance 6.
				short instance = (short)(hps.version >> 4);
				if (6 == instance) {
					groupHeader = hps;
				} else if (2 == instance || 4 == instance) {
					connectorList.add(hps);
				} else if (3 == instance || 5 == instance){
					shapeItems.add(hps);
				}
			} else if (children[i] instanceof Fraction) {
				propertyList.add((Fraction)children[i]);
			} else if (children[i] instanceof FillRecord) {
				fillList.add((FillRecord)children[i]);
			} else if (children[i] instanceof GroupContainer) {
				childList.add((GroupContainer)children[i]);
			}
		}
		// connectors
		connectors = connectorList.toArray(new HpsValue[connectorList.size()]);
		
		// shapeList
		shapeList = shapeItems.toArray(new HpsValue[shapeItems.size()]);
		
		// fraction
		properties = propertyList.toArray(new Fraction[propertyList.size()]);
		
		// fills
		fills = fillList.toArray(new FillRecord[fillList.size()]);
		
		// childGroups
		childGroups = childList.toArray(new GroupContainer[childList.size()]);
	}
	
	@Override
	public final void writeTo(final OutputStream out) throws IOException {		
		super.writeContainer(version, type, children, out);
	}
}
