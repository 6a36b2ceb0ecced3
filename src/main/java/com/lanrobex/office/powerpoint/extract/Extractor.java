/*
 * Runs one extraction pass and reports its lifecycle to an optional listener. execute calls
 * onStart, then the subclass's extractContents with the context's temp-file manager, and routes
 * failures to onError or onCancel. It then always runs dispose and onFinish. Cancellation is
 * cooperative: cancel only sets a flag, which the extraction code must poll through
 * checkCancelled. A static block registers the PPT and PPS codes to PowerPointLoader and the PPTX
 * and PPSX codes to PptxExtractor.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.diagnostics.Logger;
import com.lanrobex.office.FileFormat;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.reader.CancellableTask;
import com.lanrobex.office.powerpoint.reader.CancelledException;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Abstract presentation extractor. Could be subclass for different formats.
 * 
 */
@NotThreadSafe
public abstract class Extractor {

	protected ExtractListener listener;

	/**
	 * Volatile so that a cancel() made on another thread is seen by the thread polling
	 * checkCancelled during extraction.
	 */
	private volatile boolean cancelled = false;

	protected Extractor() {
	}

	protected abstract void extractContents(PartRegistry contents,TempFileManager tempFileManager) throws Exception;

	protected void dispose() {
	}

	public final void setListener(@Nonnull ExtractListener listener) {
		this.listener = listener;
	}

	public final void execute(@Nonnull PresentationContext ctx,@Nonnull PartRegistry contents) {

		try {
			if (listener != null) {
				listener.onStart();
			}

			extractContents(contents, ctx.getTempFiles());
		} catch (CancelledException e) {
			// A CancelledException raised while the flag is still false did not come from
			// cancel(). It is therefore reported to onError, wrapped in IllegalStateException,
			// rather than to onCancel.
			if (!cancelled) {
				try {
					if (listener != null) {
						listener.onError(new IllegalStateException(e));
					}
				} catch (Exception ex) {
					Logger.warn(null, e);
				}
			} else {
				if (listener != null) {
					listener.onCancel();
				}
			}
		} catch (Exception e) {
			try {
				if (listener != null) {
					listener.onError(e);
				}
			} catch (Exception ex) {
				Logger.errorThrowable(null, e);
			}
		} finally {
			// Runs on success, error and cancel alike, so dispose always precedes onFinish;
			// exceptions from either are logged rather than propagated.
			try {
				dispose();
			} catch (Exception e) {
				Logger.errorThrowable("Extract dispose", e);
			}

			if (listener != null) {
				try {
					listener.onFinish();
				} catch (Exception e) {
					Logger.errorThrowable(
							"Extract finish but some problems..", e);
				}
			}
		}
	}

	public final void cancel() {
		this.cancelled = true;
	}

	/**
	 * Extraction code calls this between steps. It throws only after cancel() has run, and execute
	 * then reports the cancellation through onCancel.
	 */
	public final void checkCancelled() throws CancelledException {
		if (cancelled) {
			throw new CancelledException();
		}
	}

	public final ExtractListener getListener() {
		return this.listener;
	}

	static {
		DocumentLoaderRegistry.register(FileFormat.PPT.getCode(),
				PowerPointLoader.class);
		DocumentLoaderRegistry.register(FileFormat.PPS.getCode(),
				PowerPointLoader.class);

		DocumentLoaderRegistry.register(FileFormat.PPTX.getCode(),
				PptxExtractor.class);
		DocumentLoaderRegistry.register(FileFormat.PPSX.getCode(),
				PptxExtractor.class);
	}

	public abstract CancellableTask createReader();

	public interface ExtractListener {

		void onStart();

		void onProgress(final int progress);

		void onError(Exception e);

		void onCancel();

		void onFinish();
	}

}
