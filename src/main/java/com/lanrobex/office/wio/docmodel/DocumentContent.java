package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.BorderBase;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;
import com.lanrobex.office.wio.docmodel.base.PropertyGroup;
import com.lanrobex.office.wio.docmodel.copy.CursorIterator;
import com.lanrobex.office.wio.docmodel.copy.RangeMap;
import com.lanrobex.office.wio.docmodel.copy.SectionIterator;

import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Read and write access to a story's text, its fields, and its properties over position ranges.
 */
public interface DocumentContent {
    int length();

    CharSequence text(int start, int end);

    boolean isEmpty();

    StoryStructure structure();

    CursorIterator<FieldCodes> fieldCursorAt(int position);

    RangeMap.Span<FieldCodes> findField(FieldCodes field, int position);

    SectionIterator<FieldCodes> fieldSections(int start, int end);

    BasePropertySet getProperties(int start, int end, PropertyGroup group);

    BasePropertySet getProperties(int position, PropertyGroup group);

    CursorIterator<BasePropertySet> cursorAt(int position);

    int runLength(int position);

    /**
     * Positions given to other methods can be brought into range with clampPosition first.
     */
    int clampPosition(int position);

    int setProperties(int start, int end, PropertyGroup group);

    int setProperties(int position, PropertyGroup group);

    int insertProperties(int start, int end, PropertyGroup group);

    int insertProperties(int position, PropertyGroup group);

    /**
     * Returns null when no border has the given name. allBorders never returns null.
     */
    @Nullable
    RangeMap.Span<BorderBase> findBorder(String name);

    @Nonnull
    Collection<RangeMap.Span<BorderBase>> allBorders();

    /**
     * Returns the object to synchronize on for access to this content.
     */
    @Nonnull
    Object lock();

    boolean isCovered(int position);

}
