/*
 * Holds one shape element's data as public, mutable fields and exposes no behaviour beyond
 * collecting children. Attribute values are plain strings, Floats and BigIntegers that callers
 * assign directly. Child elements arrive through addChild. addChild appends each child to a
 * private list in call order and, for the recognised kinds, also stores it in a typed field so
 * callers can reach it without scanning. Nothing here validates or converts values. Any field not
 * assigned stays null, except three strings that start from a converted default.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.line.container.ContainerNode;
import com.lanrobex.office.model.line.range.VmlCallout;
import com.lanrobex.office.model.line.range.VmlSkew;
import com.lanrobex.office.model.line.range.LabelNode;
import com.lanrobex.office.model.line.range.VmlSignatureLine;
import com.lanrobex.office.model.line.range.VmlLock;
import com.lanrobex.office.model.line.range.StyleProperties;
import com.lanrobex.office.model.line.reference.IdValue;
import com.lanrobex.office.model.line.extension.ColorRef;
import com.lanrobex.office.model.line.extension.ElementList;
import com.lanrobex.office.model.line.extension.ExtensionInfo;
import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.model.converter.Converter;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Nothing here synchronises: addChild appends to a LinkedList and then writes a field, so an
 * instance must be filled and read by one thread at a time or under an outside lock.
 */
@NotThreadSafe
public class ConnectorShape extends Attribute {

    /**
     * In this block a null means the value was never supplied, so readers must check before use
     * rather than assume a default.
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
     * BigInteger holds integers of any size without overflow, but narrowing with intValue or
     * longValue silently drops high bits, so range-check before converting.
     */
    @Nullable
    public BigInteger widthEmu;
    @Nullable
    public BigInteger heightEmu;
    @Nullable
    public BigInteger insetEmu;
    @Nullable
    public String presetName;
    @Nullable
    public String typeName;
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
    public String widthUnit;
    @Nullable
    public String heightUnit;
    @Nullable
    public String formula;
    @Nullable
    public String orientation;

    @Nullable
    public String spacing;
    /**
     * This field does not start null but with Converter.STRING applied to "left", so an instance
     * that never receives the value still carries that default; assigning null later clears it.
     */
    @Nullable
    public String horizontalAlign = Converter.STRING.convert("left");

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

    /**
     * This field uses the same default pattern as horizontalAlign, here from "straight", so it is
     * not null on a fresh instance.
     */
    @Nullable
    public String connectorType = Converter.STRING.convert("straight");


    @Nullable
    public String gradientPos;

    @Nullable
    public String rotationValue;

    @Nullable
    public String scaleValue;

    @Nullable
    public String flipValue;

    @Nullable
    public String solidFill;

    @Nullable
    public String endCap;

    @Nullable
    public String startCap;

    /**
     * This field also starts from a converted literal, "custom", instead of null.
     */
    @Nullable
    public String outlineType = Converter.STRING.convert("custom");

    @Nullable
    public String opacity;

    /**
     * A boxed Float keeps null distinct from 0.0f; unboxing a null weight into a float throws
     * NullPointerException.
     */
    @Nullable
    public Float weight;

    @Nullable
    public String gradientFill;

    @Nullable
    public String patternFill;

    /**
     * This string blipFill is separate from the VmlFillProperties child element, which addChild stores in
     * fill.
     */
    @Nullable
    public String blipFill;

    @Nullable
    public String noFill;

    @Nullable
    public String groupFill;

    @Nullable
    public String tileFill;

    @Nullable
    public String shadeFill;

    /**
     * This string colorFill is separate from the VmlImageData child element, which goes in
     * imageData.
     */
    @Nullable
    public String colorFill;

    /**
     * Each typed child field is null until addChild sees a child of that kind. A later child of
     * the same kind replaces the earlier one, so the field holds the last while children keeps
     * both.
     */
    public VmlPath path;
    public ListContainer list;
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
    /**
     * The four ColorRef border fields are set only by a ColorRef whose name equals exactly "left",
     * "top", "right" or "bottom". The match is case-sensitive, so "Left" sets none of them.
     */
    public ColorRef leftBorder;
    public ColorRef topBorder;
    public ColorRef rightBorder;
    public ColorRef bottomBorder;
    public ContainerNode containerNode;
    public IdValue idValue;

    /**
     * Keeps every attribute passed to addChild, in call order, including duplicates and null,
     * since LinkedList accepts null; only addChild writes to it in this class.
     */
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();


    // Every child is kept; the first matching kind also sets its typed field.
    public final void addChild(Attribute att) {
        // Appending before the type checks means a child that matches no branch, or whose ColorRef
        // name check throws, is still kept in the list.
        children.add(att);
        // Branch order decides placement: an object that is an instance of more than one listed
        // type lands only in the first matching field, so reordering branches moves it. A null att
        // fails every isInstance check and is only stored in the list.
        if (VmlPath.class.isInstance(att)) {
            this.path = (VmlPath) att;
        }else if (ListContainer.class.isInstance(att)) {
            this.list = (ListContainer) att;
        }else if (VmlHandles.class.isInstance(att)) {
            this.handles = (VmlHandles) att;
        }else if (VmlFillProperties.class.isInstance(att)) {
            this.fill = (VmlFillProperties) att;
        }else if (BorderSet.class.isInstance(att)) {
            this.borderSet = (BorderSet) att;
        }else if (VmlShadow.class.isInstance(att)) {
            this.shadow = (VmlShadow) att;
        }else if (ShapeGroup.class.isInstance(att)) {
            this.shapeGroup = (ShapeGroup) att;
        }else if (VmlTextPath.class.isInstance(att)) {
            this.textPath = (VmlTextPath) att;
        }else if (VmlImageData.class.isInstance(att)) {
            this.imageData = (VmlImageData) att;
        }else if (VmlSkew.class.isInstance(att)) {
            this.skew = (VmlSkew) att;
        }else if (StyleProperties.class.isInstance(att)) {
            this.styleProperties = (StyleProperties) att;
        }else if (VmlCallout.class.isInstance(att)) {
            this.callout = (VmlCallout) att;
        }else if (VmlLock.class.isInstance(att)) {
            this.lock = (VmlLock) att;
        }else if (LabelNode.class.isInstance(att)) {
            this.labelNode = (LabelNode) att;
        }else if (VmlSignatureLine.class.isInstance(att)) {
            this.signatureLine = (VmlSignatureLine) att;
        }else if (ExtensionInfo.class.isInstance(att)) {
            this.extensionInfo = (ExtensionInfo) att;
        }else if (ElementList.class.isInstance(att)) {
            this.elementList = (ElementList) att;
        }else if (ColorRef.class.isInstance(att)) {
            // the side is chosen by the reference's name
            ColorRef ref = (ColorRef) att;
            // ref.name must not be null, or compareTo throws NullPointerException after the child
            // is already in children. A ColorRef named anything else, such as "center", is listed
            // but sets no border field.
            if (ref.name.compareTo("left") == 0) {
                this.leftBorder = ref;
            }else if (ref.name.compareTo("top") == 0) {
                this.topBorder = ref;
            }else if (ref.name.compareTo("right") == 0) {
                this.rightBorder = ref;
            }else if (ref.name.compareTo("bottom") == 0) {
                this.bottomBorder = ref;
            }
        }else if (ContainerNode.class.isInstance(att)) {
            this.containerNode = (ContainerNode) att;
        }else if (IdValue.class.isInstance(att)) {
            this.idValue = (IdValue) att;
        }
    }

    

	// Attributes the VML readers store.
	public String gfxData;
	/**
	 * Like gfxData, these fields have no annotation, yet they still default to null and are stored
	 * exactly as assigned. For example, coordSize keeps whatever text the reader put there.
	 */
	public String allowInCell;
	public String allowOverlap;
	public String alt;
	public String bilevel;
	public String blackLevel;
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
	public String coordOrigin;
	public String coordSize;
	public String cropBottom;
	public String cropLeft;
	public String cropRight;
	public String cropTop;
	/**
	 * These BigInteger values have no size limit, unlike int fields, so a very large number stored
	 * here needs a range check before narrowing.
	 */
	public BigInteger dgmLayout;
	public BigInteger dgmLayoutMru;
	public BigInteger dgmNodeKind;
	public String doubleClickNotify;
	public String fillColor;
	public String filled;
	public String forceDash;
	public String gain;
	public String gamma;
	public String grayscale;
	public String hr;
	public String hrAlign;
	public String href;
	public String hrNoShade;
	/**
	 * Boxed Float, so a missing value stays null instead of reading as 0.0f.
	 */
	public Float hrPct;
	public String hrStd;
	public String id;
	public String insetMode;
	public String insetPen;
	public String ole;
	public String oleIcon;
	public String oneD;
	public String preferRelative;
	public String print;
	public BigInteger regroupId;
	public String spid;
	/**
	 * spt is a boxed Float too; check for null before unboxing it.
	 */
	public Float spt;
	public String src;
	public String strokeColor;
	public String stroked;
	public String strokeWeight;
	public String style;
	public String target;
	public String title;
	public String userDrawn;
	public String userHidden;
	public String wrapCoords;
}
