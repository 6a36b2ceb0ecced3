package com.lanrobex.office.powerpoint;

import com.lanrobex.diagnostics.Logger;
import com.lanrobex.office.tracking.LifecycleTracker;
import com.lanrobex.office.powerpoint.extract.Extractor;
import com.lanrobex.office.powerpoint.extract.DocumentLoaderRegistry;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.reader.CancellableTask;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.concurrent.NotThreadSafe;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;

/**
 * Session object for parsing and converting a document.
 * <p/>
 * The session contains two long-running tasks for extracting and converting the document, which both takes place in a background thread.
 * Listeners can be assigned to these tasks to get status updates.
 */
@NotThreadSafe
@KeepName
public class DocumentSession implements CancellableTask.Listener, Extractor.ExtractListener, PartRegistry.PartAddedListener {

    /**
     * Begun when the session starts, ended in endSession and released in finalize.
     */
    private final LifecycleTracker tracker = LifecycleTracker.create();
    /**
     * Listener for receiving general status of the session
     */
    DocumentSessionStatusListener statusListener;

    private Extractor engine;
    private PresentationContext context;

    private PartRegistry pipeline;

    /**
     * Guards the state bits; ConvertTask waits on the context's lock, not on this one.
     */
    private Object lock;

    /**
     * Bit set of the session state: 0x1 new, 0x2 extract started, 0x4 extract exception,
     * 0x8 extract cancelled, 0x10 extract finished, 0x20 convert task started,
     * 0x40 convert started, 0x80 convert exception, 0x100 convert cancelled,
     * 0x200 convert finished, 0x400 ended.
     */
    private int state;

    private Exception extractException;

    private Exception convertException;

    private int progress;

    private CancellableTask converter;

    final private float extractScale;
    final private float convertScale;
    private ExecutorService executor;


    /**
     * Throws IOException with message 103 and the base directory when no extractor matches the
     * file.
     */
    DocumentSession(PresentationContext context) throws IOException {
        this.context = context;

        Extractor extractor = null;

        DocumentLoaderRegistry.getInstance();
        extractor = DocumentLoaderRegistry.createLoader(context.getBaseDir());

        if (extractor == null) {
            String err = context.getErrorMessages().getString(103);

            throw new IOException(err + "/" + context.getBaseDir());
        }

        this.engine = extractor;
        this.engine.setListener( this);

        this.pipeline = new PartRegistry(context);
        this.pipeline.listener = this;
        this.executor = Executors.newFixedThreadPool(2);
        this.lock = new Object();

        // State 1 is the "new" bit, and only a session whose state is exactly 1 can start.
        this.state = 1;
        this.progress = 0;

        // Each phase covers half of the reported progress, with extraction first and conversion
        // second.
        extractScale = 0.5f;
        convertScale = 0.5f;
    }

    /**
     * Submits the tasks for execution.
     */
    @Keep
    public void startSession() {
        // Only a new session submits its tasks.

        synchronized (lock) {
            // Requires exact equality rather than a bit test, so any later bit, including ended,
            // stops a second start.
            if ((this.state == 1)) {
            	tracker.record("endSession");

                // Clears the font cache before extraction so fonts from an earlier document are
                // not reused.
                getPPTContext().getFontLibrary().clearCache();
                try {
					File file = context.getBaseDir();
					// This map of open statistics is built and then dropped; any failure while
					// building it is only printed.
					Map<String, String> map = new HashMap<String, String>();
					map.put("action", "open");
					map.put("filesize", String.valueOf(file.length()));
					map.put("value", "1");
					String fileName = file.getName();
					if(fileName.toLowerCase().endsWith("ppt")){
						map.put("label", "Open .ppt File");
					}else if(fileName.toLowerCase().endsWith("pptx")){
						map.put("label", "Open .pptx File");
					}else{
						map.put("label", "Open Unknow File : " + fileName);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

            	// The pool has two threads, so both tasks run at once; ConvertTask blocks until
            	// extraction finishes.
            	this.executor.submit(new ExtractTask());
                this.executor.submit(new ConvertTask());
            }
        }

        // Called even when the tasks were not submitted, for example on a second call.
        if (statusListener != null) {
            statusListener.onSessionStarted();
        }
    }

    /**
     * Cancels all running tasks and waits for the tasks to be terminated.
     */
    @Keep
    public void endSession() {

        synchronized (lock) {
            // The ended bit makes a repeated call, including the one from finalize, return at
            // once.
            if ((this.state & 0x400) == 0x400) {
                //We already attempted to kill the threads and wait on them.
                return;
            } else {
                tracker.close();
                this.state |= 0x400;
            }
        }

        // Shutdown lets the submitted tasks keep running but accepts no new ones; the cancel flags
        // below stop them.
        this.executor.shutdown();

        synchronized (lock) {
            // Only an unfinished extraction is cancelled, and only a conversion that has not
            // finished gets its flag set.
            if (((state & 0x10) != 0x10) &&
                    engine != null) {
                (engine).cancel();
            }
            if ((state & 0x200) != 0x200 && converter != null) {
                converter.cancelled = true;
            }
        }

        // Polls every 100 ms until both tasks are done, so this blocks the caller; an interrupt is
        // swallowed and polling goes on.
        while (true) {
            if (this.executor.isTerminated() == false) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            } else {
                break;
            }
        }

        // Temp files are removed only after the tasks stop, because the tasks may still be writing
        // them.
        context.getTempFiles().clearTempFiles();
        // After this, getPPTContext returns null and the session cannot be used again.
        context = null;

        if (statusListener != null) {
            statusListener.onSessionEnded();
        }
    }

    @Keep
    public PresentationContext getPPTContext() {
        return this.context;
    }

    /*
    Starts the extraction of the document.
     */
    private final class ExtractTask implements Runnable {

        @Override
        public final void run() {

            try {
                // Empties the registry so that the parts of a previous run are not mixed in.
                pipeline.clear();
                engine.execute(context, pipeline);
            } catch (Throwable t) {
                // Failures are only logged; if the extractor never calls onFinish, ConvertTask
                // keeps waiting.
                Logger.errorThrowable("Ooo Extract", t);
            }

        }
    }

    /*
    Waits until the extraction has finished, then converts the document.
     */
    private final class ConvertTask implements Runnable {

        @Override
        public final void run() {
            try {
                converter = engine.createReader();
                converter.setListener( DocumentSession.this);

                // Written under lock, like the other state updates.
                synchronized (lock) {
                    state |= 0x20;
                }

                // Loops because wait can return before the finish bit is set; onFinish notifies on
                // the same context lock.
                while (true) {
                    synchronized (context.getLock()) {
                        synchronized (lock) {
                            if ((state & 0x10) == 0x10) {
                                break;
                            }
                        }

                        try {
                            context.getLock().wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }

                boolean nextStart = false;
                synchronized (lock) {
                    // When extraction was cancelled or failed, the reader still runs, but with its
                    // cancelled flag set.
                    if (((state & 0x8) == 0x8) ||
                            ((state & 0x4) == 0x4)) {
                        nextStart = false;
                    } else {
                        nextStart = true;
                    }
                }

                if (nextStart == false) {
                    converter.cancelled = true;
                }

                PresentationWriter output = new PresentationWriter(context);

                CancellableTask x = converter;
                x.run(output, pipeline);
            } catch (Throwable t) {
                Logger.errorThrowable("Ooo Convert", t);
            }
        }
    }

    /************************** LISTENER IMPLEMENTATION ****************************************
        The following code listen to events generated by the engine
     */

    // Listener methods for the extract task.
    @Override
    public final void onStart() {
        synchronized (lock) {
            state |= 0x2;
        }

        Logger.info("ExtractStart");
    }

    @Override
    public final void onProgress(int p) {
        if (this.statusListener != null) {
            // The first half of the range: extract progress scaled by 0.5, e.g. 6000 reports as
            // 3000.
            statusListener.onDocumentProgressChanged((int) (p * this.convertScale));
        }
    }

    @Override
    public final void onCancel() {
        synchronized (lock) {
            // Read by ConvertTask and onTaskFinish to suppress output and the ready
            // notification.
            state |= 0x8;
        }

        Logger.info("ExtractCancel");
    }

    @Override
    public final void onError(Exception err) {
        synchronized (lock) {
            state |= 0x4;
        }

        // Kept so that onTaskFinish can pass it to the status listener.
        extractException = err;

        Logger.info("ExtractException");
        Logger.errorThrowable(null, err);
    }

    @Override
    public final void onFinish() {
        synchronized (lock) {
            state |= 0x10;
        }

        Logger.info("ExtractFinish");

        // Wakes ConvertTask, which waits on this same lock for the finish bit.
        synchronized (context.getLock()) {
            context.getLock().notifyAll();
        }
    }

    /**
     * A safety net for sessions that are never ended; this blocks the finalizer thread until the
     * tasks stop.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            tracker.onFinalize();
            endSession();
        } finally {
            super.finalize();
        }
    }

    /************************** LISTENER IMPLEMENTATION ****************************************
     * Listener for the convert task
     */
    @Override
    public final synchronized void onPartAdded(PartName e) {
        Logger.info("Append : " + e );
    }

    @Override
    public final void onTaskStart() {
        synchronized (lock) {
            state |= 0x40;
        }

        Logger.info("ConvertStart");
    }

    @Override
    public final void onTaskProgress(int p) {
        if (this.statusListener != null) {
            // The second half of the range: 5000 plus convert progress scaled by 0.5, e.g. 4000
            // reports as 7000.
            int v = (int) (5000.0F + (p * convertScale));

            statusListener.onDocumentProgressChanged(v);
        }
    }

    @Override
    public final void onTaskCancel() {
        synchronized (lock) {
            state |= 0x100;
        }

        Logger.info("ConvertCancel");
    }

    @Override
    public final void onTaskError(Exception err) {
        synchronized (lock) {
            state |= 0x80;
        }

        convertException = err;

        Logger.info("ConvertException");
        Logger.errorThrowable(null, err);
    }

    @Override
    public final void onTaskFinish() {
        synchronized (lock) {
            state |= 0x200;
        }

        Logger.info("ConvertFinish");


        // Parts are released once the conversion is done.
        pipeline.clear();

        if (statusListener != null) {
            synchronized (lock) {
                state |= 0x200;

                // Priority: ended or extract cancel reports nothing, then an extract error, then a
                // convert error, then ready unless conversion was cancelled.
                if ((state & 0x400) == 0x400) {
                    //Session have ended already
                } else if ((state & 0x8) == 0x8) {
                    //Extraction was cancelled
                } else if ((state & 0x4) == 0x4) {
                    statusListener.onDocumentException(extractException);
                } else if ((state & 0x80) == 0x80) {
                    statusListener.onDocumentException(convertException);
                } else {
                    //All is good
                    if ((state & 0x100) == 0x100) {
                        //Conversion was cancelled
                    } else {
                        statusListener.onDocumentReady();
                    }
                }
            }
        }
    }

}
