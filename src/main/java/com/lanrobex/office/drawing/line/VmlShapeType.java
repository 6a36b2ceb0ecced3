/*
 * Models a VML shape type as a large set of public attribute fields, mostly text with a few
 * BigInteger and Float values, together with its child elements. addChild is the only way children
 * come in: it appends each one to a private list, then routes it through an ordered chain of type
 * checks into a single typed field, so callers can reach the path, fill, shadow and other children
 * directly. ColorRef children are routed instead by their name into one of four side fields. Every
 * field starts null and there is no locking, so a single thread must build each instance.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.model.line.extension.ColorRef;
import com.lanrobex.office.model.line.extension.ElementList;
import com.lanrobex.office.model.line.extension.ExtensionInfo;
import com.lanrobex.office.model.line.container.ContainerNode;
import com.lanrobex.office.model.line.range.VmlCallout;
import com.lanrobex.office.model.line.range.VmlSkew;
import com.lanrobex.office.model.line.range.LabelNode;
import com.lanrobex.office.model.line.range.VmlSignatureLine;
import com.lanrobex.office.model.line.range.VmlLock;
import com.lanrobex.office.model.line.range.StyleProperties;
import com.lanrobex.office.model.line.range.ValueNode;
import com.lanrobex.office.model.line.reference.IdValue;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Holds the shape's line and fill attributes plus its child elements; each known child type is
 * also kept in its own field for direct access.
 */
@NotThreadSafe
public class VmlShapeType extends Attribute {
	/**
	 * Nothing in this class assigns or checks these attribute fields; they stay null until a
	 * reader sets them.
	 */
	@Nullable
	public String styleName;
	@Nullable
	public String colorName;
	@Nullable
	public String colorScheme;
	@Nullable
	public String dashValue;
	@Nullable
	public String capValue;
	/**
	 * These sizes are BigInteger, so values beyond the long range are held without loss.
	 */
	@Nullable
	public BigInteger widthEmu;
	@Nullable
	public BigInteger heightEmu;
	@Nullable
	public BigInteger insetEmu;
	@Nullable
	public String dashPreset;
	@Nullable
	public String compoundType;
	@Nullable
	public String capType;
	@Nullable
	public String dashType;
	@Nullable
	public String joinType;
	@Nullable
	public String headType;
	@Nullable
	public String headWidth;
	@Nullable
	public String headLength;
	@Nullable
	public String tailType;
	@Nullable
	public Float scale;
	@Nullable
	public String connectorShape;
	@Nullable
	public String alphaValue;
	@Nullable
	public String tintValue;
	@Nullable
	public String shadeValue;
	@Nullable
	public String lumModValue;
	@Nullable
	public String lumOffValue;
	@Nullable
	public String satModValue;
	@Nullable
	public String hueModValue;
	@Nullable
	public String gradientPos;
	@Nullable
	public String rotationValue;
	@Nullable
	public String scaleValue;
	@Nullable
	public String flipValue;
	@Nullable
	public String fillKind;
	@Nullable
	public String presetName;
	@Nullable
	public String typeName;
	@Nullable
	public String widthUnit;
	@Nullable
	public String heightUnit;
	@Nullable
	public String formula;
	@Nullable
	public String orientation;
	@Nullable
	public String spacing;
	@Nullable
	public String indentValue;
	@Nullable
	public String kindName;
	@Nullable
	public String visibility;
	@Nullable
	public String anchorValue;
	@Nullable
	public String positionValue;
	@Nullable
	public String offsetValue;
	@Nullable
	public BigInteger sizeEmu;
	@Nullable
	public String ratioValue;
	@Nullable
	public String alignment;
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
	@Nullable
	public String horizontalAlign;

	@Nullable
	public String endCap;
	@Nullable
	public String startCap;

	/**
	 * Every child passed to addChild is kept here in arrival order, including types that match no
	 * typed field below.
	 */
	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

	/**
	 * Appends the child, then stores it in the first typed field it is an instance of. A repeat of
	 * a type overwrites that field but stays in the list. Unlike the text box version, ValueNode
	 * is recognised here and NamedPair, ListNode and ItemList are not.
	 */
	public final void addChild(Attribute child) {

		// The child is appended unconditionally and before any type check, so even a null child is
		// added to the list; every isInstance test then fails for null, which leaves all the typed
		// fields unchanged.
		children.add(child);

		// The isInstance chain stops at the first match, so reordering it changes where a child
		// that fits several types ends up.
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
			// The side is picked by the reference's name: an unknown name is only kept in the
			// list, and a null name throws NullPointerException.
			ColorRef ref = (ColorRef) child;
			// compareTo returns 0 only on an exact, case-sensitive match. For example, a ColorRef
			// named "top" fails the "left" test and sets topRef, while one named "Top" sets no
			// field.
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
			// This check comes after the ColorRef branch, so a ColorRef that is also a
			// ContainerNode never reaches containerNode, even when its name matches no side.
			containerNode = (ContainerNode) child;
		} else if (IdValue.class.isInstance(child)) {
			idValue = (IdValue) child;
		} else if (ValueNode.class.isInstance(child)) {
			// ValueNode is tested last, so a child that also matches any earlier type never lands
			// in valueNode.
			valueNode = (ValueNode) child;
		}
	}

	/*
	 * Children
	 */

	public VmlPath pathElement;

	/**
	 * Each typed field holds the most recent matching child passed to addChild and stays null
	 * until one arrives; it is never cleared, and earlier matches remain only in children.
	 */
	public ListContainer listContainer;

	/**
	 * This field points at the VmlHandles object itself, so the individual handles are read from
	 * its typedChildren list.
	 */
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

	/**
	 * This field is set only by a ColorRef whose name is exactly "top"; the other three side
	 * fields follow the same rule with their own names.
	 */
	public ColorRef topRef;

	public ColorRef rightRef;

	public ColorRef bottomRef;

	public ContainerNode containerNode;

	public IdValue idValue;

	public ValueNode valueNode;

	// Attributes the VML readers store.
	public String path;
	/**
	 * These attribute fields carry no nullability annotation, but like the ones above they start
	 * null until a reader assigns them.
	 */
	public String adj;
	public String allowInCell;
	public String allowOverlap;
	public String alt;
	public String borderBottomColor;
	public String borderLeftColor;
	public String borderRightColor;
	public String borderTopColor;
	public String bullet;
	public String button;
	public String bwMode;
	public String bwNormal;
	public String bwPure;
	public String chromaKey;
	public String cssClass;
	public String clip;
	public String clipToWrap;
	public String connectorType;
	public String coordOrigin;
	public String coordSize;
	/**
	 * The few non-text attributes in this group (BigInteger and Float) are typed, so a value must
	 * already be converted before it is stored here.
	 */
	public BigInteger dgmLayout;
	public BigInteger dgmLayoutMru;
	public BigInteger dgmNodeKind;
	public String doubleClickNotify;
	public String fillColor;
	public String filled;
	public String forceDash;
	public String hr;
	public String hrAlign;
	public String href;
	public String hrNoShade;
	public Float hrPct;
	public String hrStd;
	/**
	 * This is the shape's id attribute, separate from idValue, which holds an IdValue child
	 * element.
	 */
	public String id;
	public String insetMode;
	public String insetPen;
	public String master;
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
	/**
	 * This holds the style attribute text, which is distinct from styleProperties (the
	 * StyleProperties child) and from styleName above.
	 */
	public String style;
	public String target;
	public String title;
	public String userDrawn;
	public String userHidden;
	public String wrapCoords;
}
