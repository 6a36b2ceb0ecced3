package com.lanrobex.office.powerpoint;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.lanrobex.office.FileStorageProvider;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.platform.FontManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.annotation.Nonnull;

import proguard.annotation.Keep;

/**
 * Base builder class used for setting up the context of a session.
 */
public class BaseDocumentSessionBuilder {
	protected PresentationContext context;

	private DocumentSessionStatusListener statusListener;

	public BaseDocumentSessionBuilder(@Nonnull File baseDir,
			@Nonnull Context androidContext) {
		// Null checks on the required arguments, made before the context is built.
		Preconditions.checkNotNull(baseDir);
		Preconditions.checkNotNull(androidContext);

		this.context = new PresentationContext(baseDir, androidContext);
	}

	/**
	 * Set the default error source. Error source is a string provider passed in
	 * as a parameter.
	 *
	 * @param errorSource
	 *            the provider of the error messages.
	 * @return this instance.
	 */
	public final BaseDocumentSessionBuilder addStringProvider(
			StringProvider errorSource) {
		// Also supplies the texts of the error ids used by build and DocumentSession.
		context.setErrorMessages(errorSource);

		return this;
	}

	/**
	 * Set the file storage used for the temporary files and the font library.
	 *
	 * @param storageProvider the file storage.
	 *
	 * @return this object.
	 */
	public final BaseDocumentSessionBuilder addFileStorage(
			FileStorageProvider storageProvider) {
		// The temp files and the font library share one storage provider.
		context.setTempFiles(new TempFileManager(storageProvider));
		context.setFontLibrary(new FontManager(storageProvider));

		return this;
	}

	/**
	 * Set the default extract options for the extract operation
	 *
	 * @param value the options.
	 * @return this object.
	 */
	public final BaseDocumentSessionBuilder addOptions(ExtractOptions value) {
		context.setFontSource(value);

		return this;
	}

	/**
	 * Set the status listener to receive feedback from the session.
	 *
	 * @param statusListener
	 *            the listener.
	 * @return this object.
	 */
	@Keep
	public BaseDocumentSessionBuilder setSessionStatusListener(
			DocumentSessionStatusListener statusListener) {
		this.statusListener = statusListener;

		return this;
	}

	@Keep
	public DocumentSession build() throws IOException {
		File baseDir = context.getBaseDir();

		// Every service must be set before build; AndroidDocumentSessionBuilder sets them in its
		// constructor.
		Preconditions.checkNotNull(baseDir);
		Preconditions.checkNotNull(context.getErrorMessages());
		Preconditions.checkNotNull(context.getTempFiles());
		Preconditions.checkNotNull(context.getFontLibrary());
		Preconditions.checkNotNull(context.getFontSource());

		// Message 101 is thrown when the document path does not exist.
		if (baseDir.exists() == false) {
			throw new FileNotFoundException(context.getErrorMessages()
					.getString(101));
		}

		// The results of these checks are not used, so an unreadable file still reaches
		// DocumentSession.
		if (baseDir.canRead()) {
			baseDir.canWrite();
		}

		DocumentSession session = new DocumentSession(context);

		// Set after construction, so events fired from within the constructor would reach no
		// listener.
		session.statusListener = this.statusListener;

		return session;
	}
}
