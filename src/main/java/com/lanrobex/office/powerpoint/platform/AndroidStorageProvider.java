/*
 * Supplies Android storage locations and a persisted version number for the app's internal files.
 * The temp directory prefers external cache and falls back to internal cache. The internal
 * directory lives under a private app directory and is created on demand. The version code is
 * stored as text in version.ini inside that directory and cached in memory after the first read.
 */
package com.lanrobex.office.powerpoint.platform;

import android.content.Context;
import android.os.Build;

import com.google.common.base.Preconditions;
import com.lanrobex.diagnostics.Logger;
import com.lanrobex.office.FileStorageProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public final class AndroidStorageProvider implements FileStorageProvider {
    private Context context;

    /**
     * Null means not yet read; it is reset to null while a new value is being written.
     */
    private Integer cachedVersionCode;

    public AndroidStorageProvider(Context c) {
        this.context = c;
        this.cachedVersionCode = null;
    }

    @Override
    public File getTempFileDir() {
        Context c = context;
        // getExternalCacheDir exists only from API 8 and may return null when external storage is
        // unavailable, so the internal cache is the fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            File cache = c.getExternalCacheDir();
            if (cache != null && cache.exists()) {
                return cache;
            }
        }
        return Preconditions.checkNotNull(c.getCacheDir());
    }

    @Override
    public File getInternalFileDir() {
        File lanrobexDir = context.getDir("OliveOffice", Context.MODE_PRIVATE);
        // The package-named subdirectory is created with mkdirs on first access, so callers can
        // write into it directly.
        File dir = new File(lanrobexDir, this.context.getApplicationInfo().packageName);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public int getInternalFileVersionCode() {
        // A missing file, a missing first line or a non-numeric line all leave the version at 0.
        // That 0 is cached, so the file is not reread until a new value is set.
        if (cachedVersionCode == null) {
            File config = new File(this.getInternalFileDir(), "version.ini");
            if (config.exists()) {
                try {
                    BufferedReader reader = new BufferedReader(new FileReader(config));
                    cachedVersionCode = Integer.parseInt(reader.readLine());
                    reader.close();
                    return cachedVersionCode;
                } catch (Exception e) {
                    Logger.warnThrowable(e);
                }
            }
            cachedVersionCode = 0;
        }
        return cachedVersionCode;
    }

    @Override
    public void setInternalFileVersionCode(int versionCode) {
        // Clearing first means a failed write leaves the next read to go back to the file instead
        // of returning a stale value.
        cachedVersionCode = null;
        File config = new File(this.getInternalFileDir(), "version.ini");
        try {
            FileOutputStream fos = new FileOutputStream(config);
            fos.write(String.valueOf(versionCode).getBytes());
            fos.flush();
            fos.close();
            cachedVersionCode = versionCode;
        } catch (IOException e) {
            throw new RuntimeException("IOException", e);
        }
    }
}
