/*
 * Stores the line properties of a drawing element: public nullable attribute values and typed
 * references to the nested elements found under it. Outside code writes the scalars, including
 * widthPercent and sptValue, directly. Child elements go through addChild, which adds each one to
 * a private ordered list and updates the field for its runtime type. Among colour-reference
 * children, the name picks one of four side fields. Calls are not synchronised, so an instance
 * must be filled by one thread at a time.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.line.extension.ColorRef;
import com.lanrobex.office.model.line.extension.ElementList;
import com.lanrobex.office.model.line.extension.ExtensionInfo;
import com.lanrobex.office.model.line.container.ContainerNode;
import com.lanrobex.office.model.line.reference.IdValue;
import com.lanrobex.office.model.line.range.VmlCallout;
import com.lanrobex.office.model.line.range.VmlSkew;
import com.lanrobex.office.model.line.range.LabelNode;
import com.lanrobex.office.model.line.range.VmlSignatureLine;
import com.lanrobex.office.model.line.range.VmlLock;
import com.lanrobex.office.model.line.range.StyleProperties;
import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.model.converter.Converter;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Only marks the class as unsafe for shared use. addChild modifies the list and fields with no
 * locking.
 */
@NotThreadSafe
public class LineProperties extends Attribute {

    /**
     * Scalar attributes that start null. This class never writes or reads them itself.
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
     * BigInteger, so these values have no fixed range and cannot overflow. They start null.
     */
    @Nullable
    public BigInteger widthEmu;
    @Nullable
    public BigInteger heightEmu;
    @Nullable
    public BigInteger insetEmu;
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
    /**
     * Boxed Float: null is distinct from zero, and unboxing null throws NullPointerException.
     */
    @Nullable
    public Float lineWidth;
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
    /**
     * Element fields set by addChild. Each holds the most recent child of its type, or null if
     * none has been added.
     */
    public VmlPath pathElement;
    public ListContainer gradientFill;
    public VmlHandles handles;
    public VmlFillProperties fill;
    public BorderSet noFill;
    public VmlShadow shadow;
    public ShapeGroup tileFill;
    public VmlTextPath textPath;
    public VmlImageData imageData;
    public VmlSkew skew;
    public StyleProperties joinStyle;
    public VmlCallout callout;
    public VmlLock lock;
    public LabelNode compoundLine;
    public VmlSignatureLine signatureLine;
    public ExtensionInfo sidePattern;
    public ElementList borderSet;
    /**
     * Filled only from ColorRef children whose name is exactly one of the four sides. A ColorRef
     * with any other name is kept only in the list.
     */
    public ColorRef leftBorder;
    public ColorRef topBorder;
    public ColorRef rightBorder;
    public ColorRef bottomBorder;
    public ContainerNode glowEffect;
    public IdValue shadowEffect;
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
    public Float opacity;
    @Nullable
    public String endCap;
    @Nullable
    public String startCap;

	@Nullable
    public String horizontalAlign = Converter.STRING.convert("left");
	@Nullable
    public String dashPreset = Converter.STRING.convert("custom");
	@Nullable
    public String connectorShape = Converter.STRING.convert("straight");
	
	/**
	 * Keeps every child added through addChild in order. The element fields only point at entries
	 * of this list.
	 */
	@Nonnull
	private List<Attribute> children;

	/**
	 * Field initialisers, including the three defaults, run after super() returns and before the
	 * list is created.
	 */
	public LineProperties() {
		super();
		// The list is assigned only here, so @Nonnull holds once construction ends.
		children = new LinkedList<Attribute>();
	}

	// Records the child and keeps a typed reference to the latest child of each known kind;
	// border references are sorted by their side name.
	public final void addChild(Attribute child) {
		// Appending comes before the type checks, so the list also keeps null, repeated children,
		// and types that match no field.
		children.add(child);
		// The checks stop at the first passing type. A child that is an instance of two listed
		// types fills only the earlier field, and null fails every check.
		if (VmlPath.class.isInstance(child)) {
			pathElement = (VmlPath) child;
		} else if (ListContainer.class.isInstance(child)) {
			gradientFill = (ListContainer) child;
		} else if (VmlHandles.class.isInstance(child)) {
			handles = (VmlHandles) child;
		} else if (VmlFillProperties.class.isInstance(child)) {
			fill = (VmlFillProperties) child;
		} else if (BorderSet.class.isInstance(child)) {
			noFill = (BorderSet) child;
		} else if (VmlShadow.class.isInstance(child)) {
			shadow = (VmlShadow) child;
		} else if (ShapeGroup.class.isInstance(child)) {
			tileFill = (ShapeGroup) child;
		} else if (VmlTextPath.class.isInstance(child)) {
			textPath = (VmlTextPath) child;
		} else if (VmlImageData.class.isInstance(child)) {
			imageData = (VmlImageData) child;
		} else if (VmlSkew.class.isInstance(child)) {
			skew = (VmlSkew) child;
		} else if (StyleProperties.class.isInstance(child)) {
			joinStyle = (StyleProperties) child;
		} else if (VmlCallout.class.isInstance(child)) {
			callout = (VmlCallout) child;
		} else if (VmlLock.class.isInstance(child)) {
			lock = (VmlLock) child;
		} else if (LabelNode.class.isInstance(child)) {
			compoundLine = (LabelNode) child;
		} else if (VmlSignatureLine.class.isInstance(child)) {
			signatureLine = (VmlSignatureLine) child;
		} else if (ExtensionInfo.class.isInstance(child)) {
			sidePattern = (ExtensionInfo) child;
		} else if (ElementList.class.isInstance(child)) {
			borderSet = (ElementList) child;
		} else if (ColorRef.class.isInstance(child)) {
			// The name must be non-null, because compareTo is called on it. Matching is exact and
			// case-sensitive: "right" sets rightBorder, while "Right" sets no field.
			ColorRef borderRef = (ColorRef) child;
			if (borderRef.name.compareTo("left") == 0) {
				leftBorder = borderRef;
			} else if (borderRef.name.compareTo("top") == 0) {
				topBorder = borderRef;
			} else if (borderRef.name.compareTo("right") == 0) {
				rightBorder = borderRef;
			} else if (borderRef.name.compareTo("bottom") == 0) {
				bottomBorder = borderRef;
			}
		} else if (ContainerNode.class.isInstance(child)) {
			glowEffect = (ContainerNode) child;
		} else if (IdValue.class.isInstance(child)) {
			// This is the last check. Other child types stay only in the list.
			shadowEffect = (IdValue) child;
		}
	}


	// Attributes the VML readers store.
	public Float widthPercent;
	/**
	 * A public Float like widthPercent. It starts null, and addChild never touches it.
	 */
	public Float sptValue;
}
