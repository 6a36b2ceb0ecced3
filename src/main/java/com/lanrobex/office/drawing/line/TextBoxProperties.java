/*
 * Holds the properties of a text box or shape as a flat record of nullable values, mostly strings,
 * plus typed slots for its child elements. Its one method, addChild, appends every child to a
 * private list. It then runs a single if-else chain and stores the child in the slot for the first
 * type it matches. Each slot keeps only the most recent child of its type, whereas the list keeps
 * all of them in order. ColorRef children are split further by name into four side slots.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.model.converter.Converter;
import com.lanrobex.office.model.line.extension.ColorRef;
import com.lanrobex.office.model.line.extension.ElementList;
import com.lanrobex.office.model.line.extension.ExtensionInfo;
import com.lanrobex.office.model.line.container.ContainerNode;
import com.lanrobex.office.model.line.range.VmlCallout;
import com.lanrobex.office.model.line.range.VmlSkew;
import com.lanrobex.office.model.line.range.ItemList;
import com.lanrobex.office.model.line.range.LabelNode;
import com.lanrobex.office.model.line.range.VmlSignatureLine;
import com.lanrobex.office.model.line.range.VmlLock;
import com.lanrobex.office.model.line.range.NamedPair;
import com.lanrobex.office.model.line.range.StyleProperties;
import com.lanrobex.office.model.line.reference.IdValue;
import com.lanrobex.office.model.line.reference.ListNode;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TextBoxProperties extends Attribute {
	@Nullable
	public String caption;

	@Nullable
	public String description;

	@Nullable
	public String title;

	@Nullable
	public String altText;

	@Nullable
	public String anchor;

	/**
	 * Numeric sizes use boxed BigInteger, so null marks a value that was never set rather than
	 * zero.
	 */
	@Nullable
	public BigInteger width;

	@Nullable
	public BigInteger height;

	@Nullable
	public BigInteger offset;

	@Nullable
	public String wrapType;

	@Nullable
	public String wrapSide;

	@Nullable
	public String bodyAnchor;

	@Nullable
	public String insetLeft;

	@Nullable
	public String insetTop;

	@Nullable
	public String insetRight;

	@Nullable
	public String insetBottom;

	@Nullable
	public String autoFit;

	/**
	 * Boxed Float for the same reason: null means absent, not a rotation of 0.
	 */
	@Nullable
	public Float rotation;

	@Nullable
	public String spcFirst;

	@Nullable
	public String spcLast;

	@Nullable
	public String numCol;

	@Nullable
	public String spcCol;

	@Nullable
	public String rtlCol;

	@Nullable
	public String fromWordArt;

	@Nullable
	public String forceAa;

	@Nullable
	public String upright;

	@Nullable
	public String compatLnSpc;

	@Nullable
	public String textDirection;

	@Nullable
	public String lang;

	@Nullable
	public String altLang;

	@Nullable
	public String vertAlign;

	@Nullable
	public String wrapText;

	@Nullable
	public String name;

	@Nullable
	public String type;

	@Nullable
	public String style;

	@Nullable
	public String color;

	@Nullable
	public String formula;

	@Nullable
	public String orientation;

	@Nullable
	public String spacing;

	@Nullable
	public String indentValue;

	@Nullable
	public String kind;

	@Nullable
	public String visibility;

	@Nullable
	public String anchorValue;

	@Nullable
	public String position;

	@Nullable
	public String offsetValue;

	@Nullable
	public BigInteger size;

	@Nullable
	public String ratio;

	/**
	 * Starts with the value Converter.STRING produces for "left" instead of null, so a reader that
	 * never sets this field leaves that initial value in place.
	 */
	@Nullable
	public String alignment = Converter.STRING.convert("left");

	@Nullable
	public String shapeType;

	@Nullable
	public String styleRef;

	@Nullable
	public String colorRef;

	@Nullable
	public String fillRef;

	@Nullable
	public String effectRef;

	@Nullable
	public String fontRef;

	@Nullable
	public String opacity;

	/**
	 * Like alignment, this field and lineStyle get initial values from Converter.STRING, for
	 * "custom" and "straight" respectively.
	 */
	@Nullable
	public String outlineType = Converter.STRING.convert("custom");

	@Nullable
	public String lineStyle = Converter.STRING.convert("straight");

	@Nullable
	public String tailType;

	@Nullable
	public String headType;

	/**
	 * Receives every child of any type, including ones that match no slot, in arrival order with
	 * duplicates kept.
	 */
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	/**
	 * The order of the checks matters: a child that is an instance of several listed types lands
	 * only in the slot of the first check it passes. For example, a VmlSkew is stored in skew and
	 * none of the later branches are tried. A child of an unlisted type is kept only in the list.
	 */
	public final void addChild(Attribute child) {

		children.add(child);

		if (VmlPath.class.isInstance(child)) {
			pathElement = (VmlPath) child;
		} else if (ListContainer.class.isInstance(child)) {
			listContainer = (ListContainer) child;
		} else if (VmlHandles.class.isInstance(child)) {
			handles = (VmlHandles) child;
		} else if (VmlFillProperties.class.isInstance(child)) {
			fill = (VmlFillProperties) child;
		} else if (BorderSet.class.isInstance(child)) {
			borderSet = (BorderSet) child;
		} else if (VmlShadow.class.isInstance(child)) {
			shadow = (VmlShadow) child;
		} else if (ShapeGroup.class.isInstance(child)) {
			shapeGroup = (ShapeGroup) child;
		} else if (VmlTextPath.class.isInstance(child)) {
			textPath = (VmlTextPath) child;
		} else if (VmlImageData.class.isInstance(child)) {
			imageData = (VmlImageData) child;
		} else if (VmlSkew.class.isInstance(child)) {
			skew = (VmlSkew) child;
		} else if (StyleProperties.class.isInstance(child)) {
			styleProperties = (StyleProperties) child;
		} else if (VmlCallout.class.isInstance(child)) {
			callout = (VmlCallout) child;
		} else if (VmlLock.class.isInstance(child)) {
			lock = (VmlLock) child;
		} else if (LabelNode.class.isInstance(child)) {
			labelNode = (LabelNode) child;
		} else if (VmlSignatureLine.class.isInstance(child)) {
			signatureLine = (VmlSignatureLine) child;
		} else if (ExtensionInfo.class.isInstance(child)) {
			extensionInfo = (ExtensionInfo) child;
		} else if (ElementList.class.isInstance(child)) {
			elementList = (ElementList) child;
		} else if (ColorRef.class.isInstance(child)) {
			// A ColorRef is filed by its exact, case-sensitive name. Unlike BorderSet there is no
			// column slot, so a ColorRef named "column" stays only in the list. Because the list
			// add runs first, a ColorRef with a null name is stored before compareTo throws
			// NullPointerException.
			ColorRef ref = (ColorRef) child;
			if (ref.name.compareTo("left") == 0) {
				leftRef = ref;
			} else if (ref.name.compareTo("top") == 0) {
				topRef = ref;
			} else if (ref.name.compareTo("right") == 0) {
				rightRef = ref;
			} else if (ref.name.compareTo("bottom") == 0) {
				bottomRef = ref;
			}
		} else if (ContainerNode.class.isInstance(child)) {
			containerNode = (ContainerNode) child;
		} else if (IdValue.class.isInstance(child)) {
			idValue = (IdValue) child;
		} else if (NamedPair.class.isInstance(child)) {
			namedPair = (NamedPair) child;
		} else if (ListNode.class.isInstance(child)) {
			listNode = (ListNode) child;
		} else if (ItemList.class.isInstance(child)) {
			itemList = (ItemList) child;
		}
	}

	/**
	 * Children
	 */

	public VmlPath pathElement;

	/**
	 * Like pathElement, each slot from here on holds the last child of its type passed to addChild
	 * and is null until one arrives. Adding a second VmlHandles, say, replaces handles but leaves
	 * both in children.
	 */
	public ListContainer listContainer;

	public VmlHandles handles;

	public VmlFillProperties fill;

	public BorderSet borderSet;

	public VmlShadow shadow;

	public ShapeGroup shapeGroup;

	public VmlTextPath textPath;

	public VmlImageData imageData;

	public VmlSkew skew;

	public StyleProperties styleProperties;

	public VmlCallout callout;

	public VmlLock lock;

	public LabelNode labelNode;

	public VmlSignatureLine signatureLine;

	public ExtensionInfo extensionInfo;

	public ElementList elementList;

	// border

	public ColorRef leftRef;

	public ColorRef topRef;

	public ColorRef rightRef;

	public ColorRef bottomRef;

	/**
	 * These remaining slots follow the same rule, each overwritten by a later child of the same
	 * type.
	 */
	public ContainerNode containerNode;

	public IdValue idValue;

	public NamedPair namedPair;

	public ListNode listNode;

	public ItemList itemList;


	// Attributes the VML readers store.
	public String path;
	public String gfxData;
	public String adj;
	public String allowInCell;
	public String allowOverlap;
	public String alt;
	public String borderLeftColor;
	public String bullet;
	public String button;
	public String bwMode;
	public String bwNormal;
	public String bwPure;
	public String chromaKey;
	public String className;
	public String clip;
	public String clipToWrap;
	public String connectorType;
	public String coordOrigin;
	public String coordSize;
	/**
	 * Unlike the other reader attributes, the three dgm fields, hrPct, regroupId and spt are boxed
	 * numbers, null until assigned.
	 */
	public BigInteger dgmLayout;
	public BigInteger dgmLayoutMru;
	public BigInteger dgmNodeKind;
	public String doubleClickNotify;
	public String equationXml;
	public String fillColor;
	public String filled;
	public String forceDash;
	public String hr;
	public String href;
	public String hrNoShade;
	public Float hrPct;
	public String hrStd;
	public String id;
	public String insetPen;
	public String ole;
	public String oleIcon;
	public String oneD;
	public String preferRelative;
	public String print;
	public BigInteger regroupId;
	public String spid;
	public Float spt;
	public String strokeColor;
	public String stroked;
	public String strokeWeight;
	public String target;
	public String userHidden;
	public String wrapCoords;
}
