/*
 * Gives code outside the package a way to fill a PresentationContext. Every call takes the
 * context's lock and then forwards to the matching package-private add or load method. Writes are
 * therefore serialized against each other and against the context's lock-holding find methods. The
 * constructor is package-private, so writers are created only inside this package.
 */
package com.lanrobex.office.powerpoint;

import com.lanrobex.office.powerpoint.drawing.model.FileImage;
import com.lanrobex.office.powerpoint.drawing.model.GroupShape;
import com.lanrobex.office.powerpoint.drawing.model.LayoutShape;
import com.lanrobex.office.powerpoint.drawing.model.MasterShape;
import com.lanrobex.office.powerpoint.drawing.model.SlideShape;
import com.lanrobex.office.powerpoint.drawing.model.ShapeContainer;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.ShapeProperties;

import javax.annotation.Nonnull;

public final class PresentationWriter {
    public PresentationContext presentation;

    PresentationWriter(PresentationContext presentation) {
        this.presentation = presentation;
    }

    /**
     * Replacing the document model under the lock keeps readers from seeing it half cleared.
     */
    public final void loadDocumentModel(@Nonnull ShapeProperties style) {
        synchronized (presentation.getLock()) {
            presentation.loadDocumentModel(style);
        }
    }

    public final void addHandout(@Nonnull SequenceKey access, @Nonnull FileImage handout) {
        synchronized (presentation.getLock()) {
            presentation.addHandout(access, handout);
        }
    }

    /**
     * Duplicate keys still throw IllegalArgumentException from the context; the lock is released
     * as the exception propagates.
     */
    public final void addMaster(@Nonnull SequenceKey access, @Nonnull MasterShape master) {
        synchronized (presentation.getLock()) {
            presentation.addMaster(access, master);
        }
    }

    /**
     * The context checks that the layout already has a master; add masters through this writer
     * first.
     */
    public final void addLayout(@Nonnull SequenceKey access, @Nonnull LayoutShape layout) {
        synchronized (presentation.getLock()) {
            presentation.addLayout(access, layout);
        }
    }

    /**
     * The slide must already have a layout, so call this after the matching addLayout.
     */
    public final void addSlide(@Nonnull SlideShape slide) {
        synchronized (presentation.getLock()) {
            presentation.addSlide(slide);
        }
    }

    public final void addComment(@Nonnull SequenceKey access, @Nonnull ShapeContainer shape) {
        synchronized (presentation.getLock()) {
            presentation.addComment(access, shape);
        }
    }

    public final void addNote(@Nonnull SequenceKey access, @Nonnull GroupShape shape) {
        synchronized (presentation.getLock()) {
            presentation.addNote(access, shape);
        }
    }
}
