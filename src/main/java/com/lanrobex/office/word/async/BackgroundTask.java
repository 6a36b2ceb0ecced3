package com.lanrobex.office.word.async;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs doInBackground on a shared pool thread and delivers callbacks through one static handler;
 * each instance may be executed only once.
 */
public abstract class BackgroundTask<Params, Progress, Result> {
	public enum Status {
		PENDING, RUNNING, FINISHED
	}

	/**
	 * A {@link Callable} that can have parameters.
	 * 
	 * @param <Params>
	 *            parameters type.
	 * @param <Result>
	 *            return type
	 */
	private static abstract class WorkerCallable<Params, Result> implements
			Callable<Result> {
		Params[] params;
	}

	/**
	 * A internal object to hold result of a {@link BackgroundTask}.
	 * 
	 * @param <Data>
	 *            data type.
	 */
	private static final class TaskResult<Data> {
		final BackgroundTask task;
		final Data[] data;

		/**
		 * A varargs call with a single null array leaves data null, so readers must check before
		 * indexing.
		 */
		TaskResult(BackgroundTask task, Data... data) {
			this.task = task;
			this.data = data;
		}
	}

	/**
	 * A internal handler to perform callbacks in UI thread
	 */
	private static final class InternalHandler extends Handler {
		public InternalHandler() {
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public final void handleMessage(Message msg) {
			// The message object is always a TaskResult built by the future's done() method.
			TaskResult result = (TaskResult) msg.obj;
			switch (msg.what) {
			case MSG_POST_EXECUTE:
				// A cancelled future yields null here; otherwise data[0] is the value returned by
				// doInBackground.
				result.task.onPostExecute(result.task.future.isCancelled() ? null
						: result.data[0]);
				// Set after onPostExecute returns, so status stays RUNNING during that callback.
				result.task.status = Status.FINISHED;
				break;
			case MSG_PROGRESS_UPDATE:
				result.task.onProgressUpdate();
				break;
			case MSG_CANCELLED:
				result.task.onCancelled();
				break;
			}
		}
	}

	private static final int CORE_POOL_SIZE = 5;
	private static final int MAXIMUM_POOL_SIZE = 128;
	private static final int KEEP_ALIVE = 10;
	private static final int MSG_POST_EXECUTE = 1;
	private static final int MSG_PROGRESS_UPDATE = 2;
	private static final int MSG_CANCELLED = 3;

	/**
	 * With 5 core threads and a queue of 10, a 16th pending task starts a new thread; beyond 128
	 * threads plus 10 queued, execute throws RejectedExecutionException.
	 */
	private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(
			10);
	private final static ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger(1);

		public final Thread newThread(Runnable r) {
			return new Thread(r, "AsyncTask #" + count.getAndIncrement());
		}
	};

	private final static ThreadPoolExecutor executor = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
			workQueue, threadFactory);
	/**
	 * Created once, when the class initializes, so the class must first be touched on a thread
	 * with a Looper for callbacks to reach that thread.
	 */
	private final static InternalHandler handler = new InternalHandler();

	private volatile Status status = Status.PENDING;

	private final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {
		@Override
		public final Result call() throws Exception {
			return doInBackground(params);
		}
	};

	/**
	 * done() runs on whichever thread completes or cancels the future, so results are handed to
	 * the handler instead of invoking callbacks here.
	 */
	private final FutureTask<Result> future = new FutureTask<Result>(worker) {
		@SuppressWarnings("unchecked")
		@Override
		protected final void done() {
			Result result = null;
			try {
				result = get();
			} catch (InterruptedException e) {
				Log.w("AsyncTask", e);
			} catch (ExecutionException e) {
				// An exception from doInBackground is rethrown on the worker thread, and neither
				// onPostExecute nor onCancelled is called.
				throw new RuntimeException(
						"An error occured while executing doInBackground()",
						e.getCause());
			} catch (CancellationException e) {
				// Cancellation skips onPostExecute entirely, so status never becomes FINISHED for
				// a cancelled task.
				handler.obtainMessage(MSG_CANCELLED,
						new TaskResult<Result>(BackgroundTask.this, (Result[]) null)).sendToTarget();
				return;
			} catch (Throwable t) {
				throw new RuntimeException(
						"An error occured while executing doInBackground()", t);
			}

			handler.obtainMessage(MSG_POST_EXECUTE,
					new TaskResult<Result>(BackgroundTask.this, result)).sendToTarget();
		}
	};

	public final boolean cancel(boolean mayInterruptIfRunning) {
		// The argument is ignored; a running task is always interrupted.
		return future.cancel(true);
	}

	public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
		// Only a PENDING task may start; a second call throws instead of re-queuing the same
		// future.
		if (status != Status.PENDING) {
			switch (status) {
			case RUNNING:
				throw new IllegalStateException(
						"Cannot execute task: the task is already running.");
			case FINISHED:
				throw new IllegalStateException(
						"Cannot execute task: the task has already been executed (a task can be executed only once)");
			}
		}

		status = Status.RUNNING;
		// Parameters must be stored before the future is submitted, since the worker reads them on
		// the pool thread.
		worker.params = params;
		executor.execute(future);
		return this;
	}

	/**
	 * Runs on the UI thread after the task is cancelled.
	 * 
	 * @see Handler
	 */
	protected void onCancelled() {
	}

	/**
	 * Runs on the UI thread when a progress update message is handled.
	 * 
	 * @see Handler
	 */
	protected static void onProgressUpdate() {
	}

	/**
	 * invoked on the UI thread after the background computation finishes.
	 * 
	 * @param result
	 *            The result of the operation computed by
	 *            {@link #doInBackground}.
	 * @see Handler
	 * @see #doInBackground
	 */
	protected void onPostExecute(Result result) {
	}

	/**
	 * the computation to perform on a background thread.
	 * 
	 * @param params
	 *            parameters
	 * @return result.
	 */
	protected abstract Result doInBackground(Params... params);
}
