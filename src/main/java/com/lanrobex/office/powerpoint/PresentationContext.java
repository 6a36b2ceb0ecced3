/*
 * Holds everything loaded for one presentation and lets other code look it up. Stored parts are: a
 * document-wide property set, records keyed by UUID, parts keyed by title, handouts, masters,
 * layouts, comments and notes keyed by SequenceKey, and an ordered slide list. Find methods
 * synchronize on the shared lock object. The package-private add methods do not lock themselves;
 * PresentationWriter calls them while holding that same lock. Loading must add a layout's master
 * before the layout, and a slide's layout before the slide, or the add methods throw
 * IllegalStateException.
 */
package com.lanrobex.office.powerpoint;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.lanrobex.office.FontProvider;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.drawing.model.FileImage;
import com.lanrobex.office.powerpoint.drawing.model.GroupShape;
import com.lanrobex.office.powerpoint.drawing.model.LayoutShape;
import com.lanrobex.office.powerpoint.drawing.model.MasterShape;
import com.lanrobex.office.powerpoint.drawing.model.SlideShape;
import com.lanrobex.office.powerpoint.drawing.model.ShapeContainer;
import com.lanrobex.office.powerpoint.drawing.model.TitledShape;
import com.lanrobex.office.powerpoint.graphics.KeyGeneratorRegistry;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.TableStyleProperties;
import com.lanrobex.office.powerpoint.property2.GuidValue;
import com.lanrobex.office.powerpoint.property2.ShapeProperties;
import com.lanrobex.office.powerpoint.span.TabStopProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public class PresentationContext {
    @Nonnull
    private final File baseDir;
	private final Context context;
    /**
     * The single monitor guarding the maps and slide list; getLock exposes it so callers can hold
     * it across several calls.
     */
    private final Object lock;
    @CheckForNull
    private ShapeProperties documentModel;

    /**
     * Null until setTempFiles is called, so getTempFiles must not be used before setup.
     */
    private TempFileManager tempFiles;

    // These fields are accessible without Lock.
    private FontProvider fontLibrary;
    private StringProvider errorMessages;
    private KeyGeneratorRegistry cacheManager;
    private BitmapCache recordPool;
    private ExtractOptions fontSource;

    @Nonnull
    private final Map<String, TitledShape> parts;

    @Nonnull
    private final Map<UUID, TableStyleProperties> recordsByUuid;

    @Nonnull
    private final Map<SequenceKey, FileImage> handouts;

    @Nonnull
    private final Map<SequenceKey, MasterShape> masters;

    @Nonnull
    private final Map<SequenceKey, LayoutShape> layouts;

    @Nonnull
    private final List<SlideShape> slides;

    @Nonnull
    private final Map<SequenceKey, ShapeContainer> comments;

    @Nonnull
    private final Map<SequenceKey, GroupShape> notes;

    /**
     * Each key pairs this class with a model class name; the constructor registers one sequence
     * generator per key.
     */
    @Nonnull
    public static final KeyGeneratorRegistry.GeneratorKey masterKind = KeyGeneratorRegistry.GeneratorKey.of(PresentationContext.class, MasterShape.class.getName());
    @Nonnull
    public static final KeyGeneratorRegistry.GeneratorKey commentKind = KeyGeneratorRegistry.GeneratorKey.of(PresentationContext.class, ShapeContainer.class.getName());
    @Nonnull
    public static final KeyGeneratorRegistry.GeneratorKey handoutKind = KeyGeneratorRegistry.GeneratorKey.of(PresentationContext.class, FileImage.class.getName());


    public PresentationContext(@Nonnull File baseDir, @Nonnull Context context) {
        this.baseDir = baseDir;
		this.context = context;
        this.cacheManager = new KeyGeneratorRegistry();
        this.recordPool = new BitmapCache();
        this.lock = new Object();
        this.parts = new HashMap<String, TitledShape>();
        this.recordsByUuid = new HashMap<UUID, TableStyleProperties>();
        this.handouts = new HashMap<SequenceKey, FileImage>();
        this.masters = new HashMap<SequenceKey, MasterShape>();
        this.layouts = new HashMap<SequenceKey, LayoutShape>();
        this.slides = new ArrayList<SlideShape>();
        this.comments = new HashMap<SequenceKey, ShapeContainer>();
        this.notes = new HashMap<SequenceKey, GroupShape>();
        // All three generators are seeded with 1L, each independent of the others.
        cacheManager.register(masterKind, new KeyGeneratorRegistry.SequenceGenerator(1L));
        cacheManager.register(commentKind, new KeyGeneratorRegistry.SequenceGenerator(1L));
        cacheManager.register(handoutKind, new KeyGeneratorRegistry.SequenceGenerator(1L));
    }

    @Nonnull
    public final File getBaseDir() {
        return baseDir;
    }

	public final Context getContext(){
		return context;
	}
    @Nonnull
    public final Object getLock() {
        return lock;
    }

    @Nonnull
    public final KeyGeneratorRegistry getCacheManager() {
        return cacheManager;
    }

    @Nonnull
    public final FontProvider getFontLibrary() {
        return fontLibrary;
    }

    final void setFontLibrary(@Nonnull FontProvider fontLibrary) {
        this.fontLibrary = fontLibrary;
    }

    @Nonnull
    public final StringProvider getErrorMessages() {
        return errorMessages;
    }

    final void setErrorMessages(@Nonnull StringProvider errorMessages) {
        this.errorMessages = errorMessages;
    }

    @Nonnull
    public final TempFileManager getTempFiles() {
        return tempFiles;
    }

    final void setTempFiles(@Nonnull TempFileManager tempFiles) {
        this.tempFiles = tempFiles;
    }

    @Nonnull
    public final ExtractOptions getFontSource() {
        return fontSource;
    }

    final void setFontSource(@Nonnull ExtractOptions fontSource) {
        this.fontSource = fontSource;
    }

    @Nonnull
    public final BitmapCache getRecordPool() {
        return recordPool;
    }

    /**
     * Creates the document model lazily on first use and wraps it in a new TabStopProperties on
     * every call.
     */
    @Nonnull
    public final TabStopProperties getDocumentModelView() {
        if (documentModel == null) {
            documentModel = new ShapeProperties();
        }
        return new TabStopProperties(documentModel);
    }

    /**
     * Reuses the existing model instance but clears it first, so values from an earlier load do
     * not survive into the new one.
     */
    final void loadDocumentModel(@Nonnull ShapeProperties style) {
        if (documentModel == null) {
            documentModel = new ShapeProperties();
        } else {
            documentModel.clear();
        }

        style.copyValuesTo(documentModel);
    }


    public final void addPart(@Nonnull TitledShape part) {
        // A null part throws NullPointerException here rather than being stored under a null
        // title.
        Preconditions.checkNotNull(part);
        parts.put(part.getTitle(), part);
    }

    @CheckForNull
    public final TableStyleProperties findRecord(@Nonnull UUID uuid) {
        // Lookups take the lock so they do not read a map while PresentationWriter is adding to
        // it.
        synchronized (lock) {
            return recordsByUuid.get(uuid);
        }
    }

    public final void addRecord(@Nonnull TableStyleProperties rec) {
        // The record must carry a GuidValue under property 2401, which becomes the map key; a
        // second record with the same UUID replaces the first.
        GuidValue uuidValue = (GuidValue) rec.getProperty(2401);
        if (uuidValue == null) {
            throw new IllegalArgumentException("Must has uuid.");
        }
        this.recordsByUuid.put(uuidValue.getUuid(), rec);
    }

    @CheckForNull
    public final FileImage findHandout(@Nonnull SequenceKey access) {
        synchronized (lock) {
            return handouts.get(access);
        }
    }

    /**
     * Called under the lock by PresentationWriter; a key that is already present throws
     * IllegalArgumentException instead of overwriting.
     */
    final void addHandout(@Nonnull SequenceKey access, @Nonnull FileImage handout) {
        if (handouts.containsKey(access)) {
            throw new IllegalArgumentException();
        }
        handouts.put(access, handout);
    }

    @CheckForNull
    public final MasterShape findMaster(@Nonnull SequenceKey access) {
        synchronized (lock) {
            return masters.get(access);
        }
    }

    final void addMaster(@Nonnull SequenceKey access, @Nonnull MasterShape master) {
        if (masters.containsKey(access)) {
            throw new IllegalArgumentException();
        }
        masters.put(access, master);
    }

    @CheckForNull
    public final LayoutShape findLayout(@Nonnull SequenceKey access) {
        synchronized (lock) {
            return layouts.get(access);
        }
    }

    final void addLayout(@Nonnull SequenceKey access, @Nonnull LayoutShape layout) {
        if (layouts.containsKey(access)) {
            throw new IllegalArgumentException();
        }
        // A layout without a master is rejected, so masters must be added first.
        if (layout.getMaster() == null) {
            throw new IllegalStateException("Add SlideMaster before add layouts.");
        }
        layouts.put(access, layout);
    }

    @CheckForNull
    public final SlideShape findSlide(int index) {
        // Shifts the requested number by the document model's tab alignment value; with a value of
        // 1, index 1 maps to list position 0 and index 0 becomes -1.
        index -= getDocumentModelView().getTabAlignment();
        // Out-of-range positions, including the negative ones produced by the shift, return null
        // instead of throwing.
        if (index >= 0 && index < slides.size()) {
            synchronized (lock) {
                return slides.get(index);
            }
        } else {
            return null;
        }
    }

    public final int getSlideCount() {
        return slides.size();
    }

    final void addSlide(@Nonnull SlideShape slide) {
        // A slide without a layout is rejected, so layouts must be added before slides.
        if (slide.getLayout() == null) {
            throw new IllegalStateException("Add layout before add slides.");
        }
        slides.add(slide);
    }

    final void addComment(@Nonnull SequenceKey access, @Nonnull ShapeContainer shape) {
        if (comments.containsKey(access)) {
            throw new IllegalArgumentException();
        }
        comments.put(access, shape);
    }

    @CheckForNull
    public final ShapeContainer findComment(@Nonnull SequenceKey access) {
        synchronized (lock) {
            return comments.get(access);
        }
    }

    final void addNote(@Nonnull SequenceKey access, @Nonnull GroupShape shape) {
        if (notes.containsKey(access)) {
            throw new IllegalArgumentException();
        }
        notes.put(access, shape);
    }

    @CheckForNull
    public final GroupShape findNote(@Nonnull SequenceKey access) {
        synchronized (lock) {
            return notes.get(access);
        }
    }
}
