/*
 * Runs a unit of work that writes through a PresentationWriter and PartRegistry, reporting start,
 * cancel, error and finish to an optional Listener. run wraps the abstract execute so that
 * onTaskStart comes first and, whenever a listener is set, onTaskFinish comes last, even after
 * cancellation or failure. Cancellation is cooperative: another thread sets cancelled, and execute
 * must call checkCancelled to stop.
 */
package com.lanrobex.office.powerpoint.reader;

import com.lanrobex.diagnostics.Logger;
import com.lanrobex.office.powerpoint.PresentationWriter;
import com.lanrobex.office.powerpoint.extract.PartRegistry;

import javax.annotation.Nonnull;

public abstract class CancellableTask {

    protected Listener listener;

    public final void setListener(@Nonnull Listener listener) {
        this.listener = listener;
    }

    /**
     * Volatile so a value set on another thread is seen by checkCancelled without locking.
     */
    public volatile boolean cancelled = false;

    public final void checkCancelled() throws CancelledException {
        if (cancelled) {
            throw new CancelledException();
        }
    }

    public abstract void execute(PresentationWriter presentationDataManager, PartRegistry partRegistry) throws Exception;

    public final void run(PresentationWriter dataManager, PartRegistry partRegistry) {
        try {
            if (null != listener) {
                listener.onTaskStart();
            }
            // Checked once before execute, so a task cancelled before it starts does no work.
            checkCancelled();
            execute(dataManager,partRegistry);  // do the actual work
        } catch (CancelledException e) {
            if (cancelled) {
                if (null != listener) {
                    listener.onTaskCancel();
                }
                // The finally block still runs, so onTaskFinish follows onTaskCancel.
                return;
            }
            // A CancelledException but not cancelled - unexpected
            if (null != listener) {
                try {
                    listener.onTaskError(new IllegalStateException(e));
                } catch (Exception e1) {
                    // A failing listener is logged and must not stop onTaskFinish from running.
                    Logger.errorThrowable(null, e);
                }
            }
            // don't return, go to finally block
        } catch (Exception e) {
            if (null != listener) {
                try {
                    listener.onTaskError(e);
                } catch (Exception e1) {
                    Logger.warn(null, e);
                }
            }
            // don't return, go to finally block
        } catch (Error e){
            if (null != listener) {
                try {
                    listener.onTaskError(new RuntimeException(e));
                } catch (Exception e1) {
                    Logger.errorThrowable(null, e);
                }
            }
            e.printStackTrace();
        } finally {
            // A failure in onTaskFinish is only logged, so run does not throw from this block.
            if (null != listener) {
                try {
                    listener.onTaskFinish();
                } catch (Exception e) {
                    Logger.errorThrowable("Extract finish but some problems..", e);
                }
            }
        }
    }

    public final Listener getListener() {
        return listener;
    }


    public interface Listener {
        void onTaskProgress(int percentage);

        void onTaskError(Exception e);

        void onTaskStart();

        void onTaskCancel();

        void onTaskFinish();

    }
}
