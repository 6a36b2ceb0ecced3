package com.lanrobex.office.powerpoint.extract;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import com.lanrobex.diagnostics.Logger;
import com.lanrobex.office.powerpoint.graphics.FileExtensions;

/**
 * A global registry that contains all possible {@link Extractor} for different file types.
 */
public final class DocumentLoaderRegistry {

	private static DocumentLoaderRegistry instance = new DocumentLoaderRegistry();
	/**
	 * Keys are lower-cased extensions. The concurrent map lets register and createLoader run on
	 * different threads.
	 */
	private static final Map<String, Class<? extends Extractor>> loaderByExtension;

	static {
		loaderByExtension = new ConcurrentHashMap<String, Class<? extends Extractor>>();
	}

	static {
		// make sure the Extractor class is loaded
		try {
			Class.forName(Extractor.class.getName());
		} catch (ClassNotFoundException e) {
			Logger.errorThrowable(null, e);
		}
	}

	public static void register(@Nonnull String extension, @Nonnull Class<? extends Extractor> clazz) {
		// Lower-cased so lookups ignore case. Registering an extension again replaces the earlier
		// class.
		loaderByExtension.put(extension.toLowerCase(), clazz);
	}

	public static DocumentLoaderRegistry getInstance() {
		return instance;
	}

	private DocumentLoaderRegistry() {
	}

	/**
	 * Create {@link Extractor} for the specified file,
	 * the classes must have a Constructor with one {@link File} as parameter.
	 *
	 * @param file the file that will be extracted.
	 * @return a {@link Extractor} that can extract this file, or null if not supported.
	 */
	@CheckForNull
	public static Extractor createLoader(@Nonnull File file) {
		// Returns null when the file has no extension or the extension is not registered. It also
		// returns null when the constructor is missing or throws, and those failures are logged
		// rather than rethrown.
		String extension = FileExtensions.getExtension(file);
		if (extension != null) {
			extension = extension.toLowerCase();
			Class<? extends Extractor> clazz = loaderByExtension.get(extension);
			if (clazz != null) {
				try {
					// getConstructor finds only public constructors, so the single-File
					// constructor must be public.
					Constructor<? extends Extractor> constructor = clazz.getConstructor(File.class);
					return constructor.newInstance(file);
				} catch (Exception e) {
					Logger.errorThrowable("Can not initialize class " + clazz.toString(), e);
				}
			}
		}
		return null;
	}

}
