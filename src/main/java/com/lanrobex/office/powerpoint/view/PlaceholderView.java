/*
 * Draws a text container's paragraphs onto an Android canvas inside the bounds of its shape. The
 * constructor and setParent build inset and text-style readers with fallback chains, and onUpdate
 * and setParent mark the layout as stale. applyTransform rebuilds the layout only when it is
 * stale, then works out the start offset from the insets and the horizontal flip, and draws
 * through ParagraphRenderer. Layout therefore happens lazily on the first transform after any
 * change.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.tablecontainer.TextContainer;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.ShapeDefaults;
import com.lanrobex.office.powerpoint.style.enums.PlaceholderKinds;
import com.lanrobex.office.powerpoint.span.BulletLevelResolver;
import com.lanrobex.office.powerpoint.span.InsetReader;
import com.lanrobex.office.powerpoint.span.ParagraphStyle;
import com.lanrobex.office.powerpoint.render.TextLayout;
import com.lanrobex.office.powerpoint.view.layout.LayoutSequence;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.paragraph.ParagraphRenderer;

public class PlaceholderView extends PathShapeView<TextContainer>{
	
	private InsetReader shapeProps;
	private BulletLevelResolver textStyles;
	
	/**
	 * Holds the laid-out text; null until the first applyTransform, and replaced on each rebuild.
	 */
	LayoutSequence group = null;
	
	/**
	 * Set by the constructor, setParent and onUpdate; cleared only when applyTransform rebuilds
	 * group.
	 */
	private boolean needsRender;
	
	
	public PlaceholderView(Metrics metrics, StyledShape shape,
			TextContainer model, ViewCallback callback) {
		super(metrics, shape, model, callback);
		this.shapeProps = new InsetReader(model.getStyles());
        this.textStyles = new BulletLevelResolver(model.getDefaults());//各级bullet 文字等样式
        // For placeholders, the type picks the style fallback: Title resolves from the shape
        // bounds, Body from its outline, and any other type from its clip.
        if(model.isPlaceholder())//占位符按类型取默认文字样式
        {
        	if(model.getShapeIdentifier().getBulletType()==PlaceholderKinds.PlaceholderType.Title)
        	{
        		this.textStyles.fallback=new BulletLevelResolver(shape.getBounds());
        	}
        	else if(model.getShapeIdentifier().getBulletType()==PlaceholderKinds.PlaceholderType.Body)
        	{
        		this.textStyles.fallback=new BulletLevelResolver(shape.getOutline());
        	}
        	else
        	{
              this.textStyles.fallback=new BulletLevelResolver(shape.getClip());
        	}
            
        }
        this.needsRender=true;
	}
	

	@Override
    public final void setParent(ShapeView<?> parent)
    {
        super.setParent(parent);
        // if we get a parent, it *must* be a PlaceholderView
        // (the needsRender flag will be cleared by applyTransform)
        com.google.common.base.Preconditions.checkArgument(PlaceholderView.class.isInstance(parent));
        PlaceholderView parent2 = (PlaceholderView)parent;
        this.shapeProps.fallback=ShapeDefaults.DEFAULTS;
        this.shapeProps.fallback=parent2.shapeProps;
        
        this.textStyles.fallback=parent2.textStyles;
        this.needsRender=true;
    }
	
	@Override
    public final void onUpdate()
    {
        super.onUpdate();
        this.needsRender = true;
    }
	
	@Override
    public final void applyTransform(Canvas canvas)
    {
        super.applyTransform(canvas);
        if (this.needsRender)
        {
            this.needsRender = false;
            
            group = new LayoutSequence();
            
            Metrics metrics = this.getContext();
            
            TextLayout layout = new TextLayout(
                    this.getContext(),this.shape);
            // When record 1906 is true, the wrap width is the bounds width minus both insets
            // converted from EMU: 500 px wide with 10 px insets gives 480. Otherwise
            // Integer.MAX_VALUE means no line is ever wrapped.
            if (((BooleanValue)this.shapeProps.getRecord(1906)).getBooleanValue()) {
            	//按形状宽度减去左右内边距换行
                int indent = (int)(this.getBounds().getWidth() -//宽度
                        metrics.emuToPixels(shapeProps.getLeft()) -
                        metrics.emuToPixels(shapeProps.getRight()));
                layout.indent=indent;
                layout.layoutText(group, this.theme.getScheme(), this.textStyles);
            }else{
            	//不换行
            	layout.indent=Integer.MAX_VALUE;
            	layout.layoutText(group, this.theme.getScheme(), this.textStyles);
            }
        }
        boolean mirror = properties.isFlipH();
        Rect2 bounds = this.getBounds();
        int tx;
        int ty;
        if (mirror) {//A.mirrored：镜像图形，即以图形的垂直中轴线为对称轴，水平方向翻转图形，翻转后图形如同照镜子形成的映像；  
            float insetRight = this.getContext().emuToPixels(
                    this.shapeProps.getRight());
            float insetLeft = this.getContext().emuToPixels(
                    this.shapeProps.getLeft());
            float right = bounds.getLeft() + bounds.getWidth();//形状右边
            
            // The start x is measured from the view's right edge, because the canvas is later
            // mirrored about the view's centre. With view width 800, bounds left 100 and width 300
            // (right 400), and an inset of 10, tx = 410, which mirrors to x = 390, just inside the
            // shape's right edge.
            tx = (int) (insetRight + (this.getWidth() - right) + 0.0f);
            ty = (int) (bounds.getTop() + insetLeft + 0.0f);
        } else {//文本在左边

            float insetLeft = this.getContext().emuToPixels(
                    this.shapeProps.getLeft());
            float insetRight = this.getContext().emuToPixels(
                    this.shapeProps.getLeft());
            
            tx = (int) (insetLeft + bounds.getLeft() + 0.0f);
            ty = (int) (bounds.getTop() + insetRight + 0.0f);
        }

        // When record 1902 is true, the first paragraph is loaded, and unless its line-spacing
        // value is 1 the text is raised by its spacing, converted from hundredths to pixels.
        if (((BooleanValue)this.shapeProps.getRecord(1902)).
                getBooleanValue()) {
            ParagraphStyle parStyle = new ParagraphStyle(this.textStyles);

            parStyle.load(this.shape, 0);
            int lnSpcReduction = parStyle.getLineSpacingValue();
            int lnSpc = parStyle.getLineSpacingPoints();
            if (lnSpcReduction != 1) {
                ty = (int) (ty - this.getContext().hundredthsToPixels(lnSpc));
            }

            // Index of the last character; for a shape with no text this is -1.
            int endPos = this.shape.getLength() - 1;
            parStyle.load(this.shape, endPos);
            parStyle.getSpaceAfterValue();
            parStyle.getSpaceAfterPoints();
        }
       
        ParagraphRenderer pr = new ParagraphRenderer(
                this.getBounds(), this.getContext(), this.group, this.shape,
                this.theme.getScheme(),this.textStyles);
        // Restoring in finally keeps the mirror scale from leaking into later drawing, even if
        // drawParagraphs throws.
        try {
            canvas.save();
            if(mirror)
            {
            	 // Scaling x by -1 about the view's horizontal centre flips the text left to
            	 // right.
            	 canvas.scale(-1.0f, 1.0f, this.getWidth() / 2.0f, 0.0f);
            }
            pr.drawParagraphs(tx, ty, 0, canvas);

        } finally {
            canvas.restore();
        }
		
	}

}
