/*
 * Provides typefaces by name, loading built-in fonts from files in the storage provider's internal
 * directory. On construction, a version code of 0 or less causes the built-in font files to be
 * deleted and the version to be set to 1. clearCache makes sure each built-in font file exists,
 * copying it from bundled resources when missing or unreadable, and loads it into a map keyed by
 * lowercased font name. getTypeface looks up that map first and otherwise asks the platform for a
 * typeface by family name.
 */
package com.lanrobex.office.powerpoint.platform;

import android.annotation.SuppressLint;
import android.graphics.Typeface;

import com.lanrobex.diagnostics.Logger;
import com.lanrobex.office.FileStorageProvider;
import com.lanrobex.office.FontProvider;
import com.lanrobex.office.resource.InternalResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;

public final class FontManager implements FontProvider {
    @Nonnull
    private FileStorageProvider storage;

    @Nonnull
    private Map<String, Typeface> typefaces;

    public FontManager(@Nonnull FileStorageProvider storage) {
        this.storage = storage;
        // Holds only built-in fonts registered by clearCache; fallback typefaces from getTypeface
        // are not stored.
        this.typefaces = new HashMap<String, Typeface>(5);
        this.cleanOldFonts();
    }

    private void cleanOldFonts() {
        // The Android storage provider returns 0 when version.ini is absent or unreadable, so a
        // fresh install or lost version file triggers this cleanup.
        if (storage.getInternalFileVersionCode() <= 0) {
            Logger.info("Clean font file.");
            FontProvider.BuiltinFont[] fonts = FontProvider.BuiltinFont.values();
            for (FontProvider.BuiltinFont font : fonts) {
                File targetFile = new File(storage.getInternalFileDir(), font.getFileName());
                //noinspection ResultOfMethodCallIgnored
                targetFile.delete();
            }
            try {
                // A failed write is only logged, so the cleanup runs again on the next
                // construction.
                storage.setInternalFileVersionCode(1);
            } catch (Exception e) {
                Logger.warnThrowable(e);
            }
        }
    }

    @Nonnull
    @Override
    public Typeface getTypeface(@Nonnull String aliasName) {
        // Keys are stored lowercased, making the lookup case-insensitive: "Arial" and "arial" find
        // the same entry.
        Typeface face = typefaces.get(aliasName.toLowerCase());
        if(face == null){
        	// Names not registered from built-in files fall back to a platform typeface with
        	// NORMAL style.
        	face= Typeface.create(aliasName, Typeface.NORMAL);
        }
        return face;
    }

    @Override
    public void clearCache() {
        FontProvider.BuiltinFont[] fonts = FontProvider.BuiltinFont.values();
        for (FontProvider.BuiltinFont font : fonts) {

            File targetFile = new File(storage.getInternalFileDir(), font.getFileName());
            if (targetFile.exists()) {
                // An unreadable file is deleted and then recopied below rather than being skipped.
                if (targetFile.canRead()) {
                    registerTypeface(font, targetFile);
                    continue;
                } else {
                    //noinspection ResultOfMethodCallIgnored
                    targetFile.delete();
                }
            }

            // If the resource stream is missing or the copy fails, loading then fails too;
            // registerTypeface logs that error and leaves the font out of the map.
            copyFontFromResources(font, targetFile);
            registerTypeface(font, targetFile);
        }
    }

    private static void copyFontFromResources(BuiltinFont font, File targetFile) {
        InputStream in = InternalResource.openStream(font.getFileName());
        if (in != null) {
            try {
                OutputStream out = new FileOutputStream(targetFile);
                // Copies in 1024-byte chunks until read returns -1; the input stream is closed in
                // the finally block even when writing fails.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                out.flush();
                out.close();
            } catch (Exception e) {
                Logger.errorThrowable("Unable to write ttf.", e);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void registerTypeface(FontProvider.BuiltinFont font, File targetFile) {
        try {
            Typeface typeface = Typeface.createFromFile(targetFile);
            // Lowercased with the default locale, the same one getTypeface's toLowerCase uses, so
            // the two keys match.
            typefaces.put(font.getFontName().toLowerCase(Locale.getDefault()), typeface);
        } catch (Exception e) {
            Logger.errorThrowable("Unable to load ttf.", e);
        }
    }

}
