/*
 * Represents a shape-properties node that can nest other shape nodes, building a tree of the
 * shape, style, line and connector classes. Callers assign attribute values to public fields and
 * pass child elements to addChild. addChild keeps every child in order and sets a typed field for
 * each recognised kind, including another ShapeProperties, a ConnectorShape or a ShapeStyle.
 * iterator() hands back the stored children in that same order. No value is checked or converted.
 * Unset fields are null apart from two strings with converted defaults.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.line.container.ContainerNode;
import com.lanrobex.office.model.line.range.VmlCallout;
import com.lanrobex.office.model.line.range.VmlSkew;
import com.lanrobex.office.drawing.line.stroke.Extension;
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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * addChild changes a LinkedList and fields without locking, and iterator() walks that list, so
 * filling and reading one instance must happen on one thread or under an outside lock.
 */
@NotThreadSafe
public class ShapeProperties extends Attribute {

    /**
     * Null here means the value was not supplied; readers should test for it rather than assume a
     * default.
     */
    @Nullable
    public String presetName;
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
     * BigInteger avoids overflow for any size, but intValue or longValue truncate large values
     * silently.
     */
    @Nullable
    public BigInteger widthEmu;
    @Nullable
    public BigInteger heightEmu;
    @Nullable
    public BigInteger insetEmu;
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
     * Starts from Converter.STRING applied to "left" instead of null, so it has a value even if
     * the reader never sets it.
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
    public String endCap;

    @Nullable
    public String startCap;

    /**
     * Same default pattern, from "custom", so this field is not null on a new instance.
     */
    @Nullable
    public String outlineType = Converter.STRING.convert("custom");

    /**
     * Boxed Float: null means absent, and unboxing it throws NullPointerException.
     */
    @Nullable
    public Float weight;

    /**
     * Typed child fields stay null until a matching child is added; a second child of the same
     * kind overwrites the field while both remain in children.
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
    public ColorRef leftBorder;
    public ColorRef topBorder;
    public ColorRef rightBorder;
    public ColorRef bottomBorder;
    public ContainerNode containerNode;
    public IdValue idValue;
    
    /**
     * These fields link only direct children, so a deeper node is reached through the child's own
     * fields. The shapeProperties field has this class's own type, so trees can nest to any depth.
     */
    public ShapeProperties shapeProperties;
    public TextBoxProperties textBoxProperties;
    public VmlShapeType shapeType;
    public DocumentElement documentElement;
    public DocumentElementVariant documentElementVariant;

    /**
     * Set when a ConnectorShape is added, which lets this node carry a full connector with its own
     * children and defaults.
     */
    public ConnectorShape connectorShape;

    public ShapeStyle shapeStyle;

    /**
     * The four line-related child kinds each get their own field, all filled by addChild only
     * after every earlier branch has failed to match.
     */
    public LineProperties lineProperties;
    public LineStyleProperties lineStyleProperties;
    public LineOutlineProperties lineOutlineProperties;
    public LineOutlineStyle lineOutlineStyle;

    /**
     * Every child in addChild call order, duplicates and null included; iterator() is the only
     * read access here.
     */
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    /**
     * Filled by the last branch of addChild, so an Extension that also matched an earlier type
     * would not reach it.
     */
    public Extension extension;

    /**
     * Returns the live LinkedList iterator, in addChild order. remove() through it drops a child
     * from the list but leaves any typed field pointing at it. Calling addChild mid-iteration
     * makes the next step throw ConcurrentModificationException.
     */
    public final Iterator<Attribute> iterator() {
        return children.iterator();
    }

    // Every child is kept; the first matching kind also sets its typed field.
    public final void addChild(Attribute att) {
        // Appending first keeps the child listed even when no branch matches or the ColorRef name
        // check throws.
        children.add(att);
        // Only the first matching branch runs. An object of several listed types is stored only in
        // the earliest one, so reordering changes where it lands. A null att matches nothing and
        // is only listed.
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
            // A null ref.name makes compareTo throw NullPointerException after the child is
            // already listed. Names other than the four exact, case-sensitive sides set no border
            // field.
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
        }else if (ShapeProperties.class.isInstance(att)) {
            this.shapeProperties = (ShapeProperties) att;
        }else if (TextBoxProperties.class.isInstance(att)) {
            this.textBoxProperties = (TextBoxProperties) att;
        }else if (VmlShapeType.class.isInstance(att)) {
            this.shapeType = (VmlShapeType) att;
        }else if (DocumentElement.class.isInstance(att)) {
            this.documentElement = (DocumentElement) att;
        }else if (DocumentElementVariant.class.isInstance(att)) {
            this.documentElementVariant = (DocumentElementVariant) att;
        }else if (ConnectorShape.class.isInstance(att)) {
            this.connectorShape = (ConnectorShape) att;
        }else if (ShapeStyle.class.isInstance(att)) {
            this.shapeStyle = (ShapeStyle) att;
        }else if (LineProperties.class.isInstance(att)) {
            this.lineProperties = (LineProperties) att;
        }else if (LineStyleProperties.class.isInstance(att)) {
            this.lineStyleProperties = (LineStyleProperties) att;
        }else if (LineOutlineProperties.class.isInstance(att)) {
            this.lineOutlineProperties = (LineOutlineProperties) att;
        }else if (LineOutlineStyle.class.isInstance(att)) {
            this.lineOutlineStyle = (LineOutlineStyle) att;
        }else if (Extension.class.isInstance(att)) {
            this.extension = (Extension) att;
        }
    }



	// Attributes the VML readers store.
	public String gfxData;
	/**
	 * These unannotated fields still default to null and hold the assigned text or number
	 * unchanged.
	 */
	public String allowInCell;
	public String allowOverlap;
	public String alt;
	public String borderBottomColor;
	public String borderLeftColor;
	public String borderRightColor;
	public String borderTopColor;
	public String bullet;
	public String button;
	public String className;
	public String coordOrigin;
	public String coordSize;
	public BigInteger dgmLayout;
	public BigInteger dgmLayoutMru;
	public BigInteger dgmNodeKind;
	public String doubleClickNotify;
	public String editAs;
	public String fillColor;
	public String filled;
	public String hr;
	public String hrAlign;
	public String href;
	public String hrNoShade;
	/**
	 * Boxed Float, so null stays distinct from 0.0f; check before unboxing.
	 */
	public Float hrPct;
	public String hrStd;
	public String id;
	public String insetMode;
	public String oneD;
	public String print;
	public BigInteger regroupId;
	public String spid;
	public String style;
	public String tableLimits;
	public String tableProperties;
	public String target;
	public String title;
	public String userDrawn;
	public String userHidden;
	public String wrapCoords;
}
