/*
 * Mutable holder for one drawing element: many public, mostly nullable String, BigInteger and
 * Float attributes, plus one typed slot for each kind of child element. Children arrive through
 * addChild. It appends each child to a private list in arrival order and also assigns it to at
 * most one typed field, picked by the first instanceof test that matches. ColorRef children are
 * routed further, by their name, into four edge fields. Three default fields are assigned at
 * construction from Converter.STRING; every other field starts null until a caller or addChild
 * sets it.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.Attribute;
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
import com.lanrobex.office.model.converter.Converter;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Nothing is synchronised and every field except the child list is public, so one thread should
 * finish filling an instance before others read it.
 */
@NotThreadSafe
public class DocumentElement extends Attribute {

    @Nullable
    public String fontName;

    @Nullable
    public String fontFamily;

    @Nullable
    public String fontStyle;

    @Nullable
    public String fontColor;

    @Nullable
    public String fontSize;

    /**
     * BigInteger lets width, height and offset hold any whole number without overflow; they get no
     * default and start null.
     */
    @Nullable
    public BigInteger width;

    @Nullable
    public BigInteger height;

    @Nullable
    public BigInteger offset;

    @Nullable
    public String alignment;

    @Nullable
    public String verticalAlignment;

    @Nullable
    public String lineStyle;

    @Nullable
    public String lineColor;

    @Nullable
    public String fillColor;

    @Nullable
    public String fillStyle;

    @Nullable
    public String shapeName;

    @Nullable
    public String shapeType;

    /**
     * Boxed Float rather than float, so the field can start and stay null when no value is given.
     */
    @Nullable
    public Float ratio;

    @Nullable
    public String textValue;

    @Nullable
    public String textFont;

    @Nullable
    public String textColor;

    @Nullable
    public String textSize;

    @Nullable
    public String textAlign;

    @Nullable
    public String textStyle;

    @Nullable
    public String textDecoration;

    public ContainerNode leftBorder;

    /**
     * Written only by addChild from an IdValue child; null before that.
     */
    public IdValue rightBorder;

    @Nullable
    public String linkTarget;

    @Nullable
    public String linkUrl;

    @Nullable
    public String linkTitle;

    @Nullable
    public String linkId;

    @Nullable
    public String linkRef;

    /**
     * The typed child slots from here down are written only by addChild, and each holds the most
     * recent matching child: a second VmlPath replaces the first here, while both stay in the
     * list.
     */
    public VmlPath pathElement;

    public ListContainer lineElement;

    public VmlHandles handles;

    public VmlFillProperties fill;

    public BorderSet reflectionElement;

    public VmlShadow shadow;

    public ShapeGroup gradientElement;

    public VmlTextPath textPath;

    public VmlImageData imageData;

    public VmlSkew skew;

    public StyleProperties effectElement;

    public VmlCallout callout;

    public VmlLock lock;

    public LabelNode clipElement;

    public VmlSignatureLine signatureLine;

    public ExtensionInfo chartElement;

    public ElementList seriesElement;

    /**
     * These four take ColorRef children whose name is exactly left, top, right or bottom; a
     * ColorRef with any other name leaves all four unchanged.
     */
    public ColorRef leftEdge;

    public ColorRef topEdge;

    public ColorRef rightEdge;

    public ColorRef bottomEdge;

    @Nullable
    public String name;

    @Nullable
    public String id;

    @Nullable
    public String style;

    @Nullable
    public String color;

    @Nullable
    public String label;

    @Nullable
    public String value2;

    @Nullable
    public String type;

    @Nullable
    public String format;

    @Nullable
    public String position;

    @Nullable
    public String anchor;

    @Nullable
    public String margin;

    @Nullable
    public String padding;

    @Nullable
    public String weight;

    @Nullable
    public BigInteger rotation;

    @Nullable
    public String language;

    @Nullable
    public String script;

    @Nullable
    public String path;

    @Nullable
    public String source;

    @Nullable
    public String target;

    @Nullable
    public String title;

    @Nullable
    public String description;

    @Nullable
    public Float scale;

    // DEFAULT VALUE
    @Nullable
    public String defaultAlignment = Converter.STRING.convert("left");

    @Nullable
    public String hint;

    @Nullable
    public String mode;

    // DEFAULT VALUE
    @Nullable
    public String defaultFill = Converter.STRING.convert("custom");

    // DEFAULT VALUE
    @Nullable
    public String defaultStroke = Converter.STRING.convert("straight");

    // LIST
    @Nonnull
    private List<Attribute> bottomBorder = new LinkedList<>();

    // Keeps every child and also stores it in the field matching its type
    public final void addChild( Attribute child ) {
        // The list keeps every child in the order added, including repeats of a type and children
        // no branch below matches. A null child is appended too and then fails every isInstance
        // test.
        this.bottomBorder.add( child );
        
        // Tests run top to bottom and stop at the first match, so a child that is an instance of
        // several listed types fills only the earliest matching field. Reordering the branches
        // changes which field it fills.
        if( VmlPath.class.isInstance( child ) ) {
            pathElement = ( VmlPath ) child;
        } else if( ListContainer.class.isInstance( child ) ) {
            lineElement = ( ListContainer ) child;
        } else if( VmlHandles.class.isInstance( child ) ) {
            handles = ( VmlHandles ) child;
        } else if( VmlFillProperties.class.isInstance( child ) ) {
            fill = ( VmlFillProperties ) child;
        } else if( BorderSet.class.isInstance( child ) ) {
            reflectionElement = ( BorderSet ) child;
        } else if( VmlShadow.class.isInstance( child ) ) {
            shadow = ( VmlShadow ) child;
        } else if( ShapeGroup.class.isInstance( child ) ) {
            gradientElement = ( ShapeGroup ) child;
        } else if( VmlTextPath.class.isInstance( child ) ) {
            textPath = ( VmlTextPath ) child;
        } else if( VmlImageData.class.isInstance( child ) ) {
            imageData = ( VmlImageData ) child;
        } else if( VmlSkew.class.isInstance( child ) ) {
            skew = ( VmlSkew ) child;
        } else if( StyleProperties.class.isInstance( child ) ) {
            effectElement = ( StyleProperties ) child;
        } else if( VmlCallout.class.isInstance( child ) ) {
            callout = ( VmlCallout ) child;
        } else if( VmlLock.class.isInstance( child ) ) {
            lock = ( VmlLock ) child;
        } else if( LabelNode.class.isInstance( child ) ) {
            clipElement = ( LabelNode ) child;
        } else if( VmlSignatureLine.class.isInstance( child ) ) {
            signatureLine = ( VmlSignatureLine ) child;
        } else if( ExtensionInfo.class.isInstance( child ) ) {
            chartElement = ( ExtensionInfo ) child;
        } else if( ElementList.class.isInstance( child ) ) {
            seriesElement = ( ElementList ) child;
        } else if( ColorRef.class.isInstance( child ) ) {
            // This local format hides the String field of the same name inside this branch, so
            // that field is never touched here.
            ColorRef format = ( ColorRef ) child;
            
            // compareTo == 0 is an exact, case-sensitive match and needs a non-null name, or it
            // throws NullPointerException. For example, a name of Top or centre sets no edge field
            // and is kept only in the list.
            if( format.name.compareTo( "left" ) == 0 ) {
                leftEdge = format;
            } else if( format.name.compareTo( "top" ) == 0 ) {
                topEdge = format;
            } else if( format.name.compareTo( "right" ) == 0 ) {
                rightEdge = format;
            } else if( format.name.compareTo( "bottom" ) == 0 ) {
                bottomEdge = format;
            }
            
        } else if( ContainerNode.class.isInstance( child ) ) {
            // Reached only when no earlier type matched, so a ContainerNode that is also one of
            // the types above goes to that field instead.
            leftBorder = ( ContainerNode ) child;
        } else if( com.lanrobex.office.model.line.reference.IdValue.class.isInstance( child ) ) {
            // The fully qualified name is the same IdValue class as the import. A child matching
            // none of the branches is kept only in the list.
            rightBorder = ( IdValue ) child;
        }
    }

	// Attributes the VML readers store.
	public String gfxData;
	/**
	 * From here on, the attribute fields carry no annotations and no defaults, so all start null,
	 * and addChild never writes them.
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
	 * The dgm fields and regroupId are BigInteger, holding any whole number without overflow but
	 * no fractions.
	 */
	public BigInteger dgmLayout;
	public BigInteger dgmLayoutMru;
	public BigInteger dgmNodeKind;
	public String doubleClickNotify;
	public String endAngle;
	public String filled;
	public String forceDash;
	public String hr;
	public String hrAlign;
	public String href;
	public String hrNoShade;
	/**
	 * hrPct and spt are boxed Float, so they allow fractional values and null for an absent value.
	 */
	public Float hrPct;
	public String hrStd;
	public String insetMode;
	public String insetPen;
	public String ole;
	public String oleIcon;
	public String oned;
	public String opacity;
	public String preferRelative;
	public String print;
	public BigInteger regroupId;
	public String spid;
	public Float spt;
	public String startAngle;
	public String strokeColor;
	public String stroked;
	public String strokeWeight;
	public String userDrawn;
	public String userHidden;
	public String wrapCoords;
}
