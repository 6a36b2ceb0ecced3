/*
 * Builds a ready-to-draw SlideView for one slide position from the presentation model.
 * navigateToSlide first converts the slide's body text into a SpannableStringBuilder with bold,
 * italic and underline spans. It then walks the master, layout and slide shape trees in that
 * order, creating a ShapeView for each shape. Master and layout placeholders are indexed by id and
 * by key, so that placeholders at later levels can take them as parents, and shapes go into
 * per-level UnscaledGroup layers. The three groups, the note text and the most specific background
 * fill go into the SlideView, whose layers are prepared before it is returned.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.google.common.base.Preconditions;
import com.lanrobex.diagnostics.Logger;
import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.model.GroupShape;
import com.lanrobex.office.powerpoint.drawing.model.LayoutShape;
import com.lanrobex.office.powerpoint.drawing.model.MasterShape;
import com.lanrobex.office.powerpoint.drawing.model.SlideShape;
import com.lanrobex.office.powerpoint.tablecontainer.EmptyGroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeProperty;
import com.lanrobex.office.powerpoint.tablecontainer.TextContainer;
import com.lanrobex.office.powerpoint.textbuffer.AppendableText;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.span.BulletLevelResolver;
import com.lanrobex.office.powerpoint.span.NumberingProperties;
import com.lanrobex.office.powerpoint.span.ParagraphStyle;
import com.lanrobex.office.powerpoint.span.SpanPropertiesGetter;
import com.lanrobex.office.powerpoint.span.TabStopProperties;
import com.lanrobex.office.powerpoint.style.enums.PlaceholderKinds;
import com.lanrobex.office.powerpoint.style.enums.TextBreakType;
import com.lanrobex.office.powerpoint.style.enums.TextPropertiesType;
import com.lanrobex.office.powerpoint.style.enums.TextRunStyles;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.metrics.TextMeasurer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;

/**
 * Builds slide views and their note text
 *
 */
@KeepName
@KeepPublicClassMemberNames
public class SlideShowNavigator {

    private PresentationContext presentation;

    /**
     * Document model view fetched once in the constructor; getFirstSlideNumber returns its
     * getTabAlignment value.
     */
    private TabStopProperties numbering;

    public SlideShowNavigator(PresentationContext presentation) {
        this.presentation = presentation;
        numbering = this.presentation.getDocumentModelView();
    }

    public int getFirstSlideNumber() {
        return numbering.getTabAlignment();
    }

    public int getSlideCount() {
        return presentation.getSlideCount();
    }


    /**
     * Returns null when findSlide has no slide at position. In the text pass j is the write
     * position in the built text, which differs from source offsets because breaks and paragraph
     * ends append newlines and EmptyText spans are dropped.
     */
    public SlideView navigateToSlide(Metrics context, int position) {
        SlideShape slide = presentation.findSlide(position);

        if (slide == null) {
            return null;
        }

        // Only the slide body supplies text; when it is null the note stays null.
        TextContainer input_text = slide.getBody();
        SpannableStringBuilder text = null;

        // only note text should be extracted, thus no search for other place holders for notes text
        if (input_text != null) {
            GroupShape group = slide.getGroup();
            ColorScheme scheme = group.getScheme();

            AppendableText buf = input_text.getText();
            BulletLevelResolver resolver = new BulletLevelResolver(group.getOutline());

            ParagraphStyle pstyle = new ParagraphStyle(resolver);
            SpanPropertiesGetter sstyle = new SpanPropertiesGetter(resolver);

            text = new SpannableStringBuilder();
            int pos = 0;
            // offset inside the built text
            int j = 0;
            // convert by paragraph
            for (int limit = buf.length2() - 1; pos < limit; ) {

                // getLength(pos, ...) is taken as the paragraph's start and getOffset(start, ...)
                // as its character count; pos advances by that count after the paragraph.
                int start = input_text.getLength(pos, TextPropertiesType.ParagraphProperties);
                int count = input_text.getOffset(start, TextPropertiesType.ParagraphProperties);

                pstyle.load(input_text, start);

                for (int i = start, i_limit = start + count; i < i_limit; ) {
                    // convert by span
                    int span_length = input_text.getOffset(i, TextPropertiesType.SpanProperties);

                    // The span is loaded together with pstyle, the paragraph style loaded above.
                    sstyle.load(input_text, pstyle, i);

                    // filter text brake
                    PropertyValue next_paragraph = sstyle.properties
                            .getProperty(132);
                    // Any value of property 132 other than TextBreakType.None marks a break, and
                    // getAlignment gives its kind: Br becomes one newline and EmptyText is
                    // dropped, while other kinds fall through and are appended as text.
                    boolean is_text_brake = next_paragraph != null
                            && ((EnumProperty) next_paragraph).getValue() != TextBreakType.None;

                    if (is_text_brake) {
                        TextBreakType next_line = sstyle.getAlignment();
                        if (next_line == TextBreakType.Br) {
                            text.append('\n');
                            ++j;
                            i += span_length;
                            continue;
                        } else if (next_line == TextBreakType.EmptyText) {
                            i += span_length;
                            continue;
                        }
                    }

                    //
                    // apply span style
                    //

                    sstyle.applyTo(context, scheme);
                    // applyTo writes the span's resolved style into the Metrics, and its
                    // TextMeasurer is read back to pick the Typeface style; bold plus italic gives
                    // BOLD_ITALIC.
                    TextMeasurer measure = context.getTextMeasurer();

                    text.append(buf.subSequence2(i, span_length));

                    int font_style = Typeface.NORMAL;
                    if (measure.isBold()) {
                        font_style = measure.isItalic() ? Typeface.BOLD_ITALIC : Typeface.BOLD;
                    } else if (measure.isItalic()) {
                        font_style = Typeface.ITALIC;
                    }

                    // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take its
                    // style; the range j to j + span_length is in built-text offsets.
                    text.setSpan(new StyleSpan(font_style), j, j + span_length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    if (measure.getUnderline() != TextRunStyles.UnderlineType.NONE) {
                        text.setSpan(new UnderlineSpan(), j, j + span_length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    // update offset
                    i += span_length;
                    j += span_length;
                }

                // Each paragraph ends with a newline, counted in j, so the next paragraph's spans
                // start after it.
                text.append('\n');
                pos += count;
                ++j;
            }
        }

        // A slide without a layout, or a layout without a master, fails here with
        // NullPointerException.
        LayoutShape layout = Preconditions.checkNotNull(slide.getLayout());
        MasterShape master = Preconditions.checkNotNull(layout.getMaster());

        // construct template style for placeholders
        BulletLevelResolver default_fallback_resolver = DefaultProperties.TEMPLATE;

        // Document defaults come from property 2229 when present, otherwise from
        // DefaultProperties.INSTANCE, with DefaultProperties.TEMPLATE chained as the fallback.
        ContainerValue document_defaults = (ContainerValue) presentation.getDocumentModelView().source.getProperty(2229);
        BulletLevelResolver default_document_resolver = new BulletLevelResolver(document_defaults != null
                ? (DefaultProperties) document_defaults.getValue() : DefaultProperties.INSTANCE);

        default_document_resolver.fallback = default_fallback_resolver;

        // construct

        Map<String, ShapeView> placeholder_master = new HashMap<String, ShapeView>();
        // Master placeholders are indexed by slideKey and, when they have one, also by id; layout
        // and slide placeholders look up their templates here.
        Map<Integer, ShapeView> placeholder_id_master = new HashMap<Integer, ShapeView>();

        EmptyGroupShape shapeTree = master.getElements();

        // Every master view is created with master_group, even placeholders that are never
        // attached to it.
        UnscaledGroup master_group = new UnscaledGroup(context, master, shapeTree);

        Iterator iterator = shapeTree.childIterator();
        while (iterator.hasNext()) {
            ShapeBase shape = (ShapeBase) iterator.next();
            ShapeView view = ShapeViewFactory.createView(
                    context, master, shape, master_group);
            // construct identifier
            if (shape.isPlaceholder()) {
                NumberingProperties identifier = shape.getShapeIdentifier();

                // A later placeholder with the same key replaces an earlier one, and the key
                // depends only on the type, so the last master placeholder of a type wins key
                // lookups.
                placeholder_master.put(slideKey(identifier.getBulletType(), identifier.getBulletStartAt()), view);
                if (identifier.getBulletStartAt() != null) {
                    placeholder_id_master.put(identifier.getBulletStartAt(), view);
                }
            } else if (slide.isVisible() && layout.isVisible()) {
                master_group.attachChild(view);
            }
        }


        Map<String, ShapeView> placeholder_layout = new HashMap<String, ShapeView>();
        Map<Integer, ShapeView> placeholder_id_layout = new HashMap<Integer, ShapeView>();

        shapeTree = layout.getElements();
        UnscaledGroup layout_group = new UnscaledGroup(context, layout, shapeTree);

        iterator = shapeTree.childIterator();
        while (iterator.hasNext()) {
            ShapeBase shape = (ShapeBase) iterator.next();
            ShapeView view = ShapeViewFactory.createView(context, layout, shape, layout_group);

            // construct
            if (shape.isPlaceholder()) {
                NumberingProperties descriptor = shape.getShapeIdentifier();

                Integer id = descriptor.getBulletStartAt();
                String key = slideKey(descriptor.getBulletType(), id);

                // get master base
                ShapeView template = null;
                // The id match is preferred and the type key is the fallback; with neither,
                // setParent is not called.
                if (id != null) {
                    template = placeholder_id_master.get(id);
                }
                if (template == null) {
                    template = placeholder_master.get(key);
                }

                if (template != null) {
                    view.setParent(template);
                }

                placeholder_layout.put(key, view);
                if (id != null) {
                    placeholder_id_layout.put(id, view);
                }

            } else if (slide.isVisible()) {
                layout_group.attachChild(view);
            }
        }


        // Slide shapes, placeholders included, are always attached to the slide group.
        shapeTree = slide.getElements();
        UnscaledGroup slide_group = new UnscaledGroup(context, slide, shapeTree);

        iterator = shapeTree.childIterator();
        while (iterator.hasNext()) {
            ShapeBase shape = (ShapeBase) iterator.next();

            ShapeView view = ShapeViewFactory.createView(context, slide, shape, slide_group);

            if (shape.isPlaceholder()) {
                NumberingProperties descriptor = shape.getShapeIdentifier();
                Integer id = descriptor.getBulletStartAt();
                String key = slideKey(descriptor.getBulletType(), id);

                // get layout or master base
                ShapeView template = null;
                // Search order is layout by id, master by id, layout by key, then master by key;
                // the first hit becomes the parent. With none the key is logged and the view is
                // still attached.
                if (id != null) {
                    template = placeholder_id_layout.get(id);

                    if (template == null) {
                        template = placeholder_id_master.get(id);
                    }
                }
                if (template == null) {
                    template = placeholder_layout.get(key);

                    if (template == null) {
                        template = placeholder_master.get(key);
                    }
                }

                if (template != null) {
                    view.setParent(template);
                } else {
                    Logger.warn(key);
                }
            }

            slide_group.attachChild(view);
        }


        // The groups are passed as master, layout, slide; SlideView paints them in that order.
        SlideView layers = new SlideView(presentation, master_group, layout_group, slide_group);

        layers.setNote(text);

        // The background fill comes from the most specific level that has one: slide over layout
        // over master. It is resolved against the master's content, and its value reference
        // becomes the colour override.
        ShapeProperty fill = master.getKind();
        if (layout.getKind() != null) {
            fill = layout.getKind();
        }
        if (slide.getKind() != null) {
            fill = slide.getKind();
        }

        if (fill != null) {
            layers.setRenderData(fill.resolveValue(master.getContent()), fill.getValueRef());
        }

        // Transforms are computed here, before the view is first drawn.
        layers.prepareLayers();

        return layers;
    }


    /**
     * Rejects a placeholder with neither type nor id. The key is the type's string form plus "_0",
     * and the id does not change it; a null type with an id gives "null_0".
     */
    private static String slideKey(PlaceholderKinds.PlaceholderType type, Integer id) {
        if (type == null && id == null)
            throw new IllegalArgumentException();
        return type + "_0";
    }
}
