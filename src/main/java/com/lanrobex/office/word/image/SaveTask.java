package com.lanrobex.office.word.image;

import com.lanrobex.office.wio.docmodel.NullValueHolder;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.shapes.DocumentLoadTask;
import com.lanrobex.office.wio.shapes.DocumentSaver;
import com.lanrobex.office.wio.shapes.FormatDetector;
import com.lanrobex.office.word.helpers.FileUtils;
import com.lanrobex.tempfiles.TempFilesManager;

import java.io.File;

final class SaveTask extends Thread {
  static abstract class Listener {
    /**
     * Reports the saving progress to the {@link Listener}.
     */
    public void onProgress(int percent) {
    }

    /**
     * Notifies the {@link Listener} that the document has been successfully
     * saved.
     */
    public void onComplete() {
    }

    /**
     * Notifies the {@link Listener} that the saving has been cancelled.
     */
    public void onCancelled() {
    }

    /**
     * Notifies the {@link Listener} that an exception was thrown during saving.
     */
    public void onError(String message, Throwable ex) {
    }
  }

  private File file;
  private FormatDetector.FileType format;
  private Listener listener;
  private DocumentLoader loader;
  private DocumentSaver saver;
  private volatile boolean finished;

  /**
   * Exists only to make start synchronized. file, format, listener, loader and saver must be set
   * before it is called.
   */
  @Override
  public final synchronized void start() {
    super.start();
  }

  public final void cancel() {
    interrupt();
  }

  public final boolean isFinished() {
    return finished;
  }

  @Override
  public final void run() {
    final DocumentStream model = loader.document.document;
    final DocumentLoadTask reader = loader.reader;
    final TempFilesManager storage = loader.storage;
    // The document is written to a temporary file first, so the real file is touched only after a
    // complete save.
    final File saveFile = storage.resolveFile("save.tmp");
    try {
      saver.save(saveFile, model, storage, reader, new NullValueHolder() {
        private int lastPercent = -1;

        @Override
        public void setValue(int total) {
          int percent = total * 10;
          final Listener listener = SaveTask.this.listener;
          if (listener != null && percent != lastPercent) {
            if (total < 1000) {
              percent = Math.min(9999, percent);
            }
            listener.onProgress(percent);
          }
          lastPercent = percent;
        }
      });
      // A cancel is detected only after save returns. It is wrapped so the outer handler reports
      // onCancelled.
      if (Thread.currentThread().isInterrupted()) {
        throw new RuntimeException(new InterruptedException("operation cancelled"));
      }
      File backupFile = null;
      try {
        /*
         * Prepare backup file.
         */
        if (file.exists()) {
          backupFile = storage.resolveFile("backup.tmp");
          FileUtils.copyFile(file, backupFile);
        }
        FileUtils.copyFile(saveFile, file);
        if (reader != null) {
          // The reader is reloaded from the new file when the saver requires it. Otherwise
          // model.source is cleared.
          if (saver.isReloadRequired()) {
            reader.setInput(file, loader.progressListener);
          } else {
            model.model = null;
          }
        }
        // Loader file and format are updated only on success, which supports save-as to a new path
        // or type.
        loader.file = file;
        loader.format = format;
        final Listener listener = this.listener;
        if (listener != null) {
          listener.onComplete();
        }
      } catch (Exception e) {
        if (backupFile != null) {
          try {
            // Failures while restoring are swallowed, so onError still receives the original
            // exception.
            FileUtils.copyFile(backupFile, file);
          } catch (Exception e2) {
            // Here ends recovery attempt.
          }
        }
        final Listener listener = this.listener;
        if (listener != null) {
          listener.onError("error occurred during saving", e);
        }
      } finally {
        // Temporary files are always removed, and finished is set whether the save succeeded or
        // failed. The outer failure paths do the same.
        saveFile.delete();
        if (backupFile != null) {
          backupFile.delete();
        }
        finished = true;
      }
    } catch (Exception e) {
      // Errors thrown by saver.save land here, and their cause, if any, is passed to onError.
      final Throwable cause = e.getCause();
      if (cause instanceof InterruptedException) {
        final Listener listener = this.listener;
        if (listener != null) {
          listener.onCancelled();
        }
      } else {
        final Listener listener = this.listener;
        if (listener != null) {
          listener.onError("unexpected error occurred during saving", cause != null ? cause : e);
        }
      }
      saveFile.delete();
      finished = true;
    }
  }
}
