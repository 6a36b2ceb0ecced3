/*
 * A background thread that reads a file into a DocumentStream model and reports the outcome to a
 * Listener. The constructor picks a reader for the file type, prepares it, builds the model and a
 * ParagraphReader over it, and hooks page callbacks into the model's property cache. run() feeds
 * the reader's output into a DocumentModelAdapter sink, forwards progress through progressListener
 * and ends with exactly one of complete, cancelled, failed or error. Fields marked volatile are
 * read from other threads; file and format may be replaced after the loader is built.
 */
package com.lanrobex.office.word.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanrobex.office.exceptions.UnsupportedFeatureException;
import com.lanrobex.office.wio.docmodel.NullValueHolder;
import com.lanrobex.office.wio.docmodel.ValueHolder;
import com.lanrobex.office.wio.docmodel.copy.DocumentModelAdapter;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.ParagraphBuilder;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.wio.shapes.DocumentLoadTask;
import com.lanrobex.office.wio.shapes.FormatDetector;
import com.lanrobex.office.wio.anchor.BinaryDocumentReader;
import com.lanrobex.office.wio.shapes.convert.DocxReader;
import com.lanrobex.office.wio.text.PlainTextLoader;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.tempfiles.TempFilesManager;

import java.io.File;
import java.nio.charset.Charset;

import javax.annotation.Nonnull;

final class DocumentLoader extends Thread {

  /**
   * Every callback is a no-op by default, so a subclass overrides only the events it needs; all
   * are invoked on the loader thread.
   */
  static abstract class Listener {
    /**
     * Reports the loading progress to the {@link Listener}.
     */
    public void onProgress(int progress) {
    }

    /**
     * Notifies the {@link Listener} that the document has been successfully
     * loaded.
     */
    public void onComplete() {
    }

    /**
     * Notifies the {@link Listener} that the loading has been cancelled.
     */
    public void onCancelled() {
    }

    /**
     * Notifies the {@link Listener} that the document can't be loaded due to
     * unsupported features.
     */
    public void onFailed() {
    }

    /**
     * Notifies the {@link Listener} that an exception was thrown during loading.
     */
    public void onError(String message, Throwable ex) {
    }

    /**
     * Called from pageListener with the document offset at which the page begins.
     */
    protected void onPageBegin(int offset) {
    }

    protected void onPageEnd(int offset) {
    }

  }

  /**
   * The listener to notify about progress, completed, cancelled and failed
   * states.
   */
  private volatile Listener listener;

  private final String title;
  final DocumentLoadTask reader;
  final ParagraphReader document;
  private final DocumentStream model;
  final TempFilesManager storage;
  private final boolean opened;
  private final TextDocument settings;

  // Can change after save as
  volatile FormatDetector.FileType format;
  volatile File file;

  private volatile boolean loaded = false;
  /**
   * Progress sink handed to the reader; getValue supplies the title and setValue scales the
   * reported value by ten, e.g. 37 becomes 370.
   */
  final ValueHolder progressListener = new NullValueHolder() {
    private int lastPercent = -1;

    @Override
    public String getValue() {
      return DocumentLoader.this.title;
    }

    @Override
    public void setValue(int total) {
      int percent = total * 10;
      final Listener listener = DocumentLoader.this.listener;
      // Repeated values are not reported again, and the first value always passes because
      // lastPercent starts at -1.
      if (listener != null && percent != lastPercent) {
        if (total < 1000) {
          percent = Math.min(9999, percent);
        }
        listener.onProgress(percent);
      }
      // Updated even without a listener, so a listener attached later is not sent the value
      // already reached.
      lastPercent = percent;
    }
  };

  public DocumentLoader(Context context, File file, TempFilesManager storage,
      @Nonnull FormatDetector.FileType format, String title) {
    super("Document Loader");
    com.google.common.base.Preconditions.checkNotNull(format);
    this.format = format;
    switch (format) {
    case PLAIN_TEXT:
      final SharedPreferences preferences = PreferenceManager
          .getDefaultSharedPreferences(context);
      final String defaultCharsetName = Charset.defaultCharset().name();
      // The text encoding comes from the default shared preferences, falling back to the
      // platform's default charset.
      final String encoding = preferences.getString("pref_key_word_text_file_encoding",
          defaultCharsetName);
      reader = new PlainTextLoader(encoding);
      break;
    case DOC:
      reader = new BinaryDocumentReader();
      break;
    case DOCX:
      reader = new DocxReader();
      break;
    default:
      // Any other FileType is rejected before the file is touched.
      throw new IllegalArgumentException("bad format: " + file);
    }
    this.file = file;
    this.storage = storage;
    this.title = title;
    try {
      // The reader is prepared on the caller's thread, before the loader thread starts.
      opened = reader.prepare(file);
    } catch (Exception e) {
      // Open failures are rethrown with the original cause.
      throw new RuntimeException(e);
    }
    // The model must exist before the ParagraphReader, which is built over it, and before its
    // textDocument is read for the settings.
    model = new DocumentStream(this.storage, true);
    document = ParagraphReader.create(model);
    settings = model.textDocument;
    // Java runs field initializers before the constructor body, so pageListener is already set
    // here even though it is declared further down.
    settings.getPropertyCache().listener = pageListener;
  }

  /**
   * Tracks page boundaries as document offsets: each level-0 start or end reports pageStart and
   * then moves pageStart to the current document end. For example, with the document end at 120 on
   * the first level-0 end, onPageEnd(0) fires and pageStart becomes 120.
   */
  private final ParagraphBuilder.Listener pageListener = new ParagraphBuilder.Listener() {
    private int pageStart = 0;
    private int lastEnd = 0;

    @Override
    public void onLevelStart(int newLevel) {
      if (newLevel == 0) {
        final int pageEnd = document.getEnd();
        final Listener listener = DocumentLoader.this.listener;
        if (listener != null) {
          listener.onPageBegin(pageStart);
        }
        pageStart = pageEnd;
      }
    }

    @Override
    public void onLevelEnd(int newLevel) {
      if (newLevel == 0) {
        final int pageEnd = document.getEnd();
        final Listener listener = DocumentLoader.this.listener;
        if (listener != null) {
          listener.onPageEnd(pageStart);
        }
        pageStart = pageEnd;
      }
    }

    @Override
    public void onEnd() {
      final int end = document.getEnd();
      lastEnd = end;
    }
  };

  public final boolean isLoaded() {
    return loaded;
  }

  public final void markLoaded() {
    loaded = true;
  }

  /**
   * Cancellation reaches onCancelled only if the interrupt surfaces from the reader as an
   * exception whose cause is an InterruptedException.
   */
  public final void cancel() {
    interrupt();
  }

  public final void setListener(Listener listener) {
    this.listener = listener;
  }

  public final ParagraphReader getDocument() {
    return document;
  }

  public final TempFilesManager getStorage() {
    return storage;
  }

  @Override
  public final void run() {
    final DocumentStream model = this.model;
    // The adapter is created only when none is present, so a model that already has one keeps it.
    if (model.model == null) {
      model.model = new DocumentModelAdapter(model);
    }
    final DocumentModelAdapter sink = model.model;
    try {
      reader.execute(storage, sink, progressListener);
      // loaded is set before onComplete, so a listener that checks isLoaded inside the callback
      // sees true.
      loaded = true;
      final Listener listener = this.listener;
      if (listener != null) {
        listener.onComplete();
      }
    } catch (Exception e) {
      // Exceptions are classified by their cause, so an interrupt or unsupported feature must
      // arrive wrapped. A bare exception goes to onError as itself.
      final Throwable cause = e.getCause();
      if (cause instanceof InterruptedException) {
        final Listener listener = this.listener;
        if (listener != null) {
          listener.onCancelled();
        }
      } else if (cause instanceof UnsupportedFeatureException) {
        final Listener listener = this.listener;
        if (listener != null) {
          listener.onFailed();
        }
      } else {
        final Listener listener = this.listener;
        if (listener != null) {
          listener.onError("unexpected error occurred while loading document",
              cause != null ? cause : e);
        }
      }
    }
  }

}
