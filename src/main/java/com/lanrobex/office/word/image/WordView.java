package com.lanrobex.office.word.image;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.lanrobex.office.exceptions.InvalidStateException;
import com.lanrobex.office.scroll.FlingScroller;
import com.lanrobex.office.wio.docmodel.base.BorderBase;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.RangeMap.Span;
import com.lanrobex.office.wio.shapes.FormatDetector.FileType;
import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.word.loader.WordFileLoader;
import com.lanrobex.office.word.loader.spans.StyledTextBuilder;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.DebugOverlay;
import com.lanrobex.office.word.layout.IntRange;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.word.layout.PositionedShape;
import com.lanrobex.office.word.gesture.LayerView;
import com.lanrobex.office.word.gesture.ScaleGestureHelper;
import com.lanrobex.office.word.fill.StyledTextPaint;
import com.lanrobex.office.word.layout.cache.ParagraphLayout;
import com.lanrobex.office.word.layout.cache.TextLayouter;
import com.lanrobex.office.word.overlay.DrawableOverlay;
import com.lanrobex.office.word.overlay.Flip;
import com.lanrobex.office.word.overlay.HandlePosition;
import com.lanrobex.office.word.overlay.MoveHandle;
import com.lanrobex.office.word.overlay.ResizeHandleOverlay;
import com.lanrobex.office.word.overlay.RotateHandle;
import com.lanrobex.office.word.overlay.ShapeOverlay;
import com.lanrobex.office.word.overlay.TransformFrameOverlay;
import com.lanrobex.office.word.overlay.ReviewDisplayConfig;
import com.lanrobex.office.word.resource.ResourceCenter;
import com.lanrobex.office.word.async.SimpleBackgroundTask;
import com.lanrobex.office.word.menu.ContextMenuFactory;
import com.lanrobex.office.word.menu.ContextMenuView;
import com.lanrobex.office.word.helpers.ListUtils;
import com.lanrobex.office.word.helpers.Logger;
import com.lanrobex.office.word.helpers.MathUtils;
import com.lanrobex.office.word.helpers.StringUtils;
import com.lanrobex.office.word.helpers.ToastUtils;
import com.lanrobex.office.word.image.CharacterProperties.Property;
import com.lanrobex.office.word.undo.PictureResize;
import com.lanrobex.office.word.undo.FlipShape;
import com.lanrobex.office.word.undo.GeometryMove;
import com.lanrobex.office.word.undo.HistoryLogWriter;
import com.lanrobex.office.word.undo.ImageMove;
import com.lanrobex.office.word.undo.MoveFrame;
import com.lanrobex.office.word.undo.RowHeightChange;
import com.lanrobex.office.word.undo.StoryInsert;
import com.lanrobex.office.word.undo.TextDeletion;
import com.lanrobex.office.word.undo.TextInsert;
import com.lanrobex.office.word.undo.TraceLog;
import com.lanrobex.office.word.undo.UndoableOperation;

import com.lanrobex.tempfiles.TempFilesManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The MS word view.
 */
public final class WordView extends LayerView implements
		ImageLoader.ImageCallback, ViewCallbacks
{

	public enum RenderResult {
		DrawCache,
		DrawDocument,
		None
	}

	/**
	 * The loader used to open and parse the document.
	 */
	private DocumentLoader loader;

	/**
	 * The background save task. Editing is blocked while it is running.
	 */
	private SaveTask editGuard;

	/**
	 * The progress listener to update progress.
	 */
	private volatile RenderListener loadListener;

	/**
	 * The zoom listener.
	 */
	volatile Placeholder actionListener;

	/**
	 * The vertical scroll change listener.
	 */
	private volatile Marker verticalScrollListener;

	/**
	 * The working thread that create bitmap images for the view.
	 */
	protected volatile ImageLoader layoutThread;

	/**
	 * The word document loaded into the view.
	 */
	protected volatile ParagraphReader wordDoc;

	/**
	 * The copy listener to record copied text.
	 */
	protected volatile TextListener copyListener;

	/**
	 * The motion listener receives motion update like
	 * {@link Updatable#onUpdate()}.
	 */
	protected Updatable motionListener;

	/**
	 * The current shape overlay.
	 */
	public ShapeOverlay shapeOverlay;

	/**
	 * The page layout. The text layout is calculated in background thread and
	 * completed progressively.
	 */
	protected final com.lanrobex.office.word.fill.TextRange pageLayout = com.lanrobex.office.word.fill.TextRange.create(0, 0, 0);

	/**
	 * The document position at the vertical center of the view, kept while
	 * the document is laid out again.
	 */
	protected volatile int topPosition = 0;

	/**
	 * Whether the page layout is reset when a document is opened.
	 */
	private volatile boolean reopenPending = false;

	/**
	 * The cursor blinker to blink the text cursor periodically.
	 */
	private final CursorBlinker cursorBlinker = new CursorBlinker();

	/**
	 * The current selection range.
	 */
	final TextRange selection = new TextRange();

	/**
	 * The current selection area, expressed in window coordinates.
	 *
	 * @see PageLayout#collectSelectionRects(TextRange, List, ParagraphReader, ImageLoader)
	 */
	protected final Path selectionPath = new Path();

	/**
	 * Paint the selection area.
	 */
	private final Paint selectionPaint = new Paint();

	/**
	 * The color of the text cursor.
	 */
	private final int textColor = Color.BLACK;

	/**
	 * The selection highlight color. The selection text is colored by darken
	 * text color by selection background color.
	 */
	private final int highlightColor = 0x889ACDFF;

	/**
	 * The darken drawing mode of the selection highlight.
	 */
	private final Xfermode darkenMode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);

	private ColorMode displayMode = ColorMode.NORMAL;

	/**
	 * Whether the longtouch caret is displayed.
	 */
	protected boolean caretShown = false;

	/**
	 * The cursor blinker that hide the cursor after 2 seconds.
	 */
	protected final CaretHider caretHider = new CaretHider();

	/**
	 * The current active selection handle that is being dragged, or {@code null}
	 * if no handle is active.
	 *
	 * @see #caretHandle
	 * @see #topHandle
	 * @see #bottomHandle
	 * @see #focusedHandle
	 */
	public Drawable activeHandle = null;

	/**
	 * The selection closer handle that is being dragged, or {@code null} if
	 * neither start or end handle is active.
	 *
	 * @see #caretHandle
	 * @see #activeHandle
	 */
	protected Drawable focusedHandle = null;

	final ControlHandler touchState = new ControlHandler(this);

	/**
	 * Whether zooming is performed in the moment.
	 */
	protected boolean zooming = false;

	/**
	 * Whether the finger is currently on screen.
	 */
	private boolean touchDown = false;

	private final StyledTextPaint renderState = new StyledTextPaint();

	/**
	 * Whether the view is frozen. A frozen view stops input handling.
	 */
	private boolean frozen = false;

	/**
	 * The title to display while document is being operated on.
	 */
	private String progressTitle = "";

	/**
	 * The message to display while document is being operated on.
	 */
	private String progressMessage = "";

	/**
	 * The background layout task.
	 */
	private LayoutTask layoutTask = new LayoutTask();

	/**
	 * The progress dialog that blocks user input while document is being operated on.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * Progress task that indicates progress and stops input temporarily when
	 * layout task is running.
	 */
	private final ProgressTask progressTask = new ProgressTask();

	/**
	 * The pending character properties used for the next inserted text.
	 */
	private CharacterProperties pendingFormat = null;

	/**
	 * The list of executed edit commands.
	 */
	private final List<UndoableOperation> undoStack = new ArrayList<UndoableOperation>();

	/**
	 * The list of undone edit commands.
	 */
	private final List<UndoableOperation> redoStack = new ArrayList<UndoableOperation>();

	/**
	 * The number of successful user changes. Any positive change indicates a
	 * change since the view is loaded.
	 */
	private int changeCount = 0;

	/**
	 * The last {@linkplain #changeCount change count} value when the view is
	 * saved.
	 */
	private int savedChangeCount = 0;

	/**
	 * The command history log that records editing operations.
	 */
	private final HistoryLogWriter commandHistory = new HistoryLogWriter();

	/**
	 * The log writer of inserted text.
	 */
	private final TraceLog userLog = new TraceLog();

	final DocumentLoader.Listener loadCallbacks;

	final SaveTask.Listener layoutCallbacks;

	private DebugOverlay debugOverlay = null;

	public final Point handlePosition = new Point(-1000, -1000);

	/**
	 * The custom rendering state.
	 */
	protected RevisionState revisingStyle = RevisionState.OriginalShowReviStat;

	/**
	 * The client UI controller that doesn't have access to the Android UI to notify UI changes.
	 */
	protected ScaleListener clientNotifier = ViewCallbacks.NO_OP_CALLBACK;

	protected ViewState previousState = ViewState.Normal;

	/**
	 * The current content area width. The actual area is minus the left and
	 * right padding.
	 */
	private int contentWidth = 0;

	/**
	 * The cursor handle drawable.
	 */
	final Drawable caretHandle;

	/**
	 * The start handle drawable.
	 */
	public Drawable topHandle;

	/**
	 * The end handle drawable.
	 */
	public final Drawable bottomHandle;

	/**
	 * The padding at the bottom of the view. It allows the bottom handle to be
	 * visible and easy to manipulate.
	 */
	private int bottomMargin;

	/**
	 * Provides input connection handlers.
	 */
	final InputMethodManager inputMethodManager;

	protected final FlingScroller scroller;

	protected int scrollState;

	/**
	 * A component that converts motion events like touch, long touch etc to
	 * meaningful update to the view.
	 */
	final WordGestureListener gestureListener;

	/**
	 * The gesture detector to detect gesture like tap, double tap and drag.
	 */
	final ScrollState scrollHelper = new ScrollState(this);

	private final GestureDetector gestureDetector;


	/**
	 * The zoom tracker converts zoom gesture to zoom level changes.
	 */
	private final ZoomGestureHandler zoomTracker;

	/**
	 * The zoom detector detects zoom gestures.
	 */
	private final ScaleGestureHelper zoomDetector;

	/**
	 * The current zoom level. The display area is proportionally adjusted
	 * according to the zoom level.
	 */
	protected float zoomLevel;

	/**
	 * Whether the text cursor is drawn. The cursor is blinking at a frequency.
	 */
	private boolean cursorVisible;

	final Drawable selectionDrawable;
	final Drawable anchorDrawable;
	public final Drawable menuArrowDrawable;
	private final int anchorWidth;
	private final int anchorHeight;
	private final ResizeHandleOverlay caretRenderer;

	/**
	 * WordView contextMenu
	 */
	private final ContextMenuView wordContextMenu;

	public WordView(Context context)
	{
		super(context);

		this.loadCallbacks = new DocumentLoader.Listener()
		{

			/**
			 * {@inheritDoc}
			 *
			 * @see DocumentLoader.Listener#onPageEnd(int)
			 */
			@Override
			public final void onPageEnd(int pageIndex)
			{
				repaintPage(pageIndex);
			}

			/**
			 * {@inheritDoc}
			 *
			 * @see DocumentLoader.Listener#onPageBegin(int)
			 */
			@Override
			public final void onPageBegin(int pageIndex)
			{
				repaintPage(pageIndex);
			}

			private void repaintPage(int pageIndex)
			{
				try
				{
					// postInvalidate and Thread.yield let the UI repaint each page as it is laid
					// out. An interrupt during a page layout becomes a RuntimeException.
					pageLayout.layoutRowAt(pageIndex, wordDoc, layoutThread);
				}

				catch (InterruptedException e)
				{
					throw new RuntimeException(e);
				}
				postInvalidate();
				Thread.yield();
			}

			/**
			 * {@inheritDoc}
			 *
			 * @see DocumentLoader.Listener#onProgress(int)
			 */
			@Override
			public final void onProgress(int progress)
			{
				if (loadListener != null)
				{
					loadListener.onProgress(progress);
				}
			}

			/**
			 * {@inheritDoc}
			 *
			 * @see DocumentLoader.Listener#onComplete()
			 */
			@Override
			public final void onComplete()
			{
				try
				{
					// An interrupt is ignored here, and the caret is placed at the document
					// position under the current scroll. The history files are opened on the UI
					// thread only when a load listener is set.
					pageLayout.layoutRemaining(wordDoc, layoutThread);
				}
				catch (InterruptedException e)
				{
				}
				int position = pageLayout.getOffset(getScrollX(), getScrollY(), wordDoc, layoutThread);
				setSelectionRange(position, position);
				if (loadListener != null)
				{
					loadListener.onStart();
					Runnable commandLoader = new Runnable()
					{

						@Override
						public final void run()
						{
							openHistoryFiles();
						}
					};
					post(commandLoader);
				}
			}

			/**
			 * {@inheritDoc}
			 *
			 * @see DocumentLoader.Listener#onFailed()
			 */
			@Override
			public final void onFailed()
			{
				// A wrong password: told through onFinish, which the controller reports as one.
				onCancelled();
			}

			/**
			 * {@inheritDoc}
			 *
			 * @see DocumentLoader.Listener#onCancelled()
			 */
			@Override
			public final void onCancelled()
			{
				if (loadListener != null)
				{
					loadListener.onFinish();
				}
			}

			@Override
			public final void onError(String message, Throwable t)
			{
				if (loadListener != null)
				{
					loadListener.onError(message, t);
				}

				// Even after an error the document is marked loaded, so existing content can be
				// edited. The caret is placed and the history files are always opened.
				loader.markLoaded();
				try
				{
					pageLayout.layoutRemaining(wordDoc, layoutThread);
				}
				catch (InterruptedException e)
				{
				}
				int position = pageLayout.getOffset(getScrollX(), getScrollY(), wordDoc, layoutThread);
				setSelectionRange(position, position);
				post(new Runnable()
				{

					@Override
					public final void run()
					{
						openHistoryFiles();
					}
				});
			}
		};
		this.layoutCallbacks = new SaveTask.Listener()
		{

			/**
			 * {@inheritDoc}
			 *
			 * @see SaveTask.Listener#onProgress(int)
			 */
			@Override
			public final void onProgress(int progress)
			{
				// progress is not reported
			}

			/**
			 * {@inheritDoc}
			 *
			 * @see SaveTask.Listener#onComplete()
			 */
			@Override
			public final void onComplete()
			{
				// Completion marks the document as unchanged. Every outcome, including cancel and
				// error, starts a new image loader.
				savedChangeCount = changeCount;
				restartImageLoader();
			}

			/**
			 * {@inheritDoc}
			 *
			 * @see SaveTask.Listener#onCancelled()
			 */
			@Override
			public final void onCancelled()
			{
				restartImageLoader();
			}

			/**
			 * {@inheritDoc}
			 *
			 * @see SaveTask.Listener#onError(String, Throwable)
			 */
			@Override
			public final void onError(String message, Throwable t)
			{
				restartImageLoader();
			}
		};

		debugOverlay = new DebugOverlay(context, this);
		setWillNotDraw(false);
		setScrollContainer(false);
		// The drawing cache stays off for normal drawing; zoomIn and zoomOut build it explicitly.
		setDrawingCacheEnabled(false);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setBackgroundColor(Color.WHITE);

		caretHandle = ResourceCenter.getDrawable(context, 1);
		topHandle = ResourceCenter.getDrawable(context, 2);
		bottomHandle = ResourceCenter.getDrawable(context, 3);
		this.bottomMargin = ResourceCenter.getDrawable(context, 7).getIntrinsicHeight();
		// pad both sides by half of the widest handle
		int widthX = Math.max(Math.max(caretHandle.getIntrinsicWidth() / 2, topHandle.getIntrinsicWidth() / 2), bottomHandle.getIntrinsicWidth() / 2);
		// Handle widths of 40, 50 and 60 give 30 pixels of padding on each side.
		setPadding(widthX, 0, widthX, 0);
		this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.scroller = new FlingScroller(context);
		scrollState = 0;

		this.gestureListener = new WordGestureListener(this);
		this.gestureDetector = new GestureDetector(context, gestureListener);
		this.gestureDetector.setIsLongpressEnabled(true);
		this.gestureDetector.setOnDoubleTapListener(gestureListener);
		this.zoomTracker = new ZoomGestureHandler(this);
		this.zoomDetector = new ScaleGestureHelper(context, zoomTracker);
		// The initial zoom and the UnitConverter scale are set together; setZoomLevel keeps them
		// in step.
		this.zoomLevel = 1.2f;
		this.cursorVisible = true;

		selectionDrawable = ResourceCenter.getDrawable(context, 8);
		anchorDrawable = ResourceCenter.getDrawable(context, 9);
		menuArrowDrawable = ResourceCenter.getDrawable(context, 10);
		this.anchorWidth = anchorDrawable.getIntrinsicWidth();
		this.anchorHeight = anchorDrawable.getIntrinsicHeight();
		caretRenderer = new ResizeHandleOverlay(selectionDrawable);
		this.wordContextMenu = new ContextMenuView(this.getContext(), this);
		UnitConverter.setScale(this.zoomLevel);
	}

	/**
	 * Opens the command history and the text log in the loader's temporary
	 * storage.
	 */
	private void openHistoryFiles()
	{
		try
		{
			TempFilesManager tempStorage = loader.getStorage();
			// Both logs live in the loader's temporary storage. A failure to open them is ignored.
			File commandTempFile = tempStorage.resolveFile("cmds.dat");
			commandHistory.open(commandTempFile);
			File userTempFile = tempStorage.resolveFile("olive-user.txt");
			userLog.open(userTempFile);
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Starts a new image loader thread and repaints the view.
	 */
	private void restartImageLoader()
	{
		layoutThread = new ImageLoader(getContext(), this);
		layoutThread.start();
		postInvalidate();
	}

	/**
	 * Whether no document is loaded or the layout is empty.
	 *
	 * @return {@code true} if the view has no document to display.
	 */
	final boolean isUnavailable()
	{
		return loader == null || pageLayout == null || pageLayout.isEmpty();
	}

	/**
	 * The view ignores gestures while a layout pass holds it frozen.
	 */
	final boolean isLocked()
	{
		return frozen;
	}

	/**
	 * Redraws the view, at once or on the next frame.
	 */
	final void refresh(boolean immediate)
	{
		if (immediate)
		{
			invalidate();
		}
		else
		{
			postInvalidate();
		}
	}

	final void zoomBy(float factor)
	{
		setZoomLevel(zoomLevel * factor);
	}

	public final void selectAll()
	{
		if (!isUnavailable())
		{
			setSelectionRange(0, wordDoc.getEnd());
		}
	}

	final boolean isEditable()
	{
		// Editing requires a laid-out document that has finished loading, a view that is not
		// frozen, and no unfinished save task.
		return !isUnavailable() && loader.isLoaded() && !frozen && (editGuard == null || editGuard.isFinished());
	}

	/**
	 * A background layouter task.
	 */
	private final class LayoutTask extends SimpleBackgroundTask
	{

		@Override
		protected final Object doInBackground(Object... params)
		{
			// Waits 100 ms and raises the thread priority before the layout pass. An interrupted
			// pass simply returns null.
			MathUtils.sleep(100);
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
			try
			{
				pageLayout.ensureLaidOut(wordDoc, layoutThread);
			}
			catch (InterruptedException e)
			{
			}
			return null;
		}

		@Override
		protected final void onPostExecute(Object result)
		{
			updateSelectionHighlight();

			Rect bounds = new Rect();
			pageLayout.getRect(topPosition, bounds, wordDoc, layoutThread);
			int height = getHeight();
			// Centres topPosition in the view. For example, a caret centre of 5000 in an
			// 800-pixel-high view gives scrollY 4600, which scrollToOffsetInternal then clamps.
			int scrollY = bounds.centerY() - height / 2;
			scrollToOffsetInternal(getScrollX(), scrollY, true);
			destroyDrawingCache();
			progressTask.endProgress();
			// The page laid out again is reported as a settled view, as the end of a scroll is.
			clientNotifier.onIdle();
		}
	}

	private final class ProgressTask implements Runnable
	{

		final void beginProgress()
		{
			frozen = true;
			run();
		}

		final void endProgress()
		{
			frozen = false;
			if (progressDialog != null)
			{
				progressDialog.dismiss();
			}
		}

		@Override
		public final void run()
		{
			progressDialog = ProgressDialog.show(getContext(), //
					progressTitle, progressMessage, true, false);
		}
	}

	private void showErrorMessage(int message)
	{
		// A value of 0 means no message.
		if (message != 0)
		{
			ToastUtils.showToast(getContext(), ResourceCenter.getString(getContext(), message), 0, true);
		}
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Only a positive, changed width triggers relayout, so height-only changes such as the
		// keyboard appearing keep the layout. The width and span are updated under the pageLayout
		// lock, which startLayoutTask also takes.
		if (w > 0 && w != oldw)
		{
			synchronized (pageLayout)
			{
				contentWidth = w - getPaddingLeft() - getPaddingRight();
				pageLayout.setSpan(contentWidth);
				pageLayout.setFlagged(true);
			}
			if (loader != null && loader.isLoaded())
			{
				// Relayout starts only after loading has finished.
				startLayoutTask(9, 10);
			}
		}

		// When the keyboard has just been shown, the resize brings the caret into view. The flag
		// is consumed once.
		if (gestureListener.keyboardShown)
		{
			ensureCaretVisible();
			gestureListener.keyboardShown = false;
		}

	}

	/**
	 * Returns the current content width.
	 *
	 * @param withPadding Ignored; the width never includes the padding.
	 * @return The content width.
	 */
	public final int getViewportWidth(boolean withPadding)
	{
		return contentWidth;
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		RenderResult result = drawContent(canvas, 1);
		// After a scale ends, the first full document render finishes the zoom and notifies the
		// client.
		if (previousState == ViewState.ScaleEndRendPendding && result == RenderResult.DrawDocument)
		{
			zoomTracker.reset();
			MathUtils.sleep(100);
			clientNotifier.onScaleEnd(zoomLevel);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev)
	{
		boolean handled = true;
		if (frozen)
		{
			handled = false;
		}
        /* file not loaded */
		else if (isUnavailable())
		{
			handled = false;
		}
		else
		{
			if (loader.isLoaded())
			{
				// The scale detector is fed only on API level 8 and later. While a zoom is in
				// progress the event stops here and is reported as handled.
				if (Build.VERSION.SDK_INT >= 8)
				{
					zoomDetector.scaleDetector.onTouchEvent(ev);
				}
				/* currently zooming */
				if (zooming)
				{
					return handled;
				}
			}

			touchState.lastKeyCode = Integer.MIN_VALUE;
			int action = ev.getAction();

			if (action == MotionEvent.ACTION_DOWN)
			{
				touchDown = true;
			}

			// Each event is copied and shifted left by the padding, so gesture coordinates match
			// drawContent, which draws content translated by paddingLeft. The copy is recycled
			// after both consumers have seen it.
			MotionEvent actualEv = MotionEvent.obtain(ev);
			float offsetX = getPaddingLeft();
			actualEv.offsetLocation(-offsetX, 0);
			boolean detected = gestureDetector.onTouchEvent(actualEv);
			wordContextMenu.onTouchEvent(actualEv);
			actualEv.recycle();
			// ACTION_UP is always reported as handled. Releasing a dragged handle re-applies the
			// selection so the handles snap back onto the text, unless an anchor is showing.
			if (action == MotionEvent.ACTION_UP)
			{
				gestureListener.handleTapUp();
				touchDown = false;

				if (activeHandle != null)
				{
					activeHandle = null;
					int start = getSelectionStart();
					int end = getSelectionEnd();

					if (!isAnchorVisible())
					{
						setSelectionRange(start, end);
					}
				}
			}
			else
			{
				handled = detected;
			}
		}
		return handled;
	}

	final int getCapsMode(int mode)
	{
		Logger.logValue("getCursorCapsMode");
		if (!isUnavailable())
		{
			int selectionStart = getSelectionStart();

			ParagraphLayout charInfo = pageLayout.getCharacterAt(selectionStart);
			if (charInfo != null)
			{
				int start = charInfo.getStart();
				int end = charInfo.getEnd();
				CharSequence chars = wordDoc.getText(start, end);
				// Caps mode is computed on the paragraph text, with the offset made relative to
				// the paragraph start. It returns 0 when there is no document or no paragraph at
				// the caret.
				return TextUtils.getCapsMode(chars, selectionStart - start, mode);
			}
		}
		return 0;
	}

	@Override
	public final boolean onCheckIsTextEditor()
	{
		return false;
	}

	@Override
	public final InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
		// onCheckIsTextEditor returns false, so no input connection is ever created here.
		if (!onCheckIsTextEditor())
		{
			return null;
		}
		return new WordInputConnection(this, outAttrs);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	public final void openDocument(final File document, final TempFilesManager storage, //
								   final FileType fileType, final String password, final RenderListener listener)
	{
		// The file type is checked before the current document is closed.
		if (fileType == null || fileType == FileType.UNKNOWN)
		{
			throw new InvalidStateException("bad file format");
		}
		closeDocument();
		this.loader = new DocumentLoader(getContext(), document, storage, fileType, password);
		this.wordDoc = loader.getDocument();
		this.layoutThread = new ImageLoader(getContext(), this);
		if (reopenPending)
		{
			pageLayout.refresh();
		}
		reopenPending = true;

		loader.setListener(loadCallbacks);
		this.loadListener = listener;
		// The image loader starts before the loader, because page callbacks use it.
		layoutThread.start();
		loader.start();
	}

	public final ParagraphReader getWordDoc()
	{
		return wordDoc;
	}

	/**
	 * Closes the current document and stop the loading thread.
	 */
	public final void closeDocument()
	{
		// Safe to call with no document open. The user log writer is set to null so a second close
		// skips it.
		cursorBlinker.stop();
		caretHider.cancel();
		progressTask.endProgress();
		if (loader != null)
		{
			loader.cancel();
		}
		if (layoutThread != null)
		{
			layoutThread.interrupt();
		}
		if (editGuard != null)
		{
			editGuard.cancel();
		}
		if (commandHistory != null)
		{
			commandHistory.close();
		}
		if (userLog != null)
		{
			if (userLog.writer != null)
			{
				userLog.writer.close();
				userLog.writer = null;
			}
		}
	}

	public final void setVerticalScrollChangeListener(Marker listener)
	{
		verticalScrollListener = listener;
	}

	public final void setMotionListener(Updatable listener)
	{
		motionListener = listener;
	}

	public final int getSelectionStart()
	{
		return selection.getStart();
	}

	public final int getSelectionEnd()
	{
		return selection.getEnd();
	}

	final void scrollByOffset(int offsetX, int offsetY, boolean immediate)
	{
		int x = getScrollX() + offsetX;
		int y = getScrollY() + offsetY;
		scrollToOffsetInternal(x, y, immediate);
	}

	private void scrollToOffsetInternal(int scrollX, int scrollY, boolean immediate)
	{
		if (!scroller.isFinished())
		{
			scroller.abortAnimation();
		}

		// Horizontal scroll is clamped to 0..getMaxScrollX and vertical scroll to
		// getMinScrollY..getMaxScrollY. A running animation is aborted first so the new target
		// replaces it. Non-immediate moves animate over 500 ms.
		int scrollXEquilibrium = Math.max(Math.min(scrollX, getMaxScrollX()), 0);
		int scrollYEquilibrium = Math.max(Math.min(scrollY, getMaxScrollY()), getMinScrollY());

		if (immediate)
		{
			super.scrollTo(scrollXEquilibrium, scrollYEquilibrium);
		}
		else
		{
			int currentX = this.getScrollX();
			int currentY = this.getScrollY();
			scroller.startScroll(currentX, currentY, scrollXEquilibrium - currentX, scrollYEquilibrium - currentY, 500);
			postInvalidate();
		}
	}

	public final void scrollToOffset(int dx, int dy, boolean immediate)
	{
		this.scrollToOffsetInternal(dx, dy, immediate);
	}

	@Override
	public final void computeScroll()
	{
		if (scroller.computeScrollOffset())
		{
			int oldX = getScrollX();
			int oldY = getScrollY();
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			// scrollState is 1 while animating and 2 on the final step, then drops back to 0 once
			// onIdle has been reported.
			scrollState = scroller.isFinished() ? 2 : 1;
			if (oldX != x || oldY != y)
			{
				scrollBy(x - oldX, y - oldY);
				onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
			}
			if (scrollState == 2)
			{
				scrollState = 0;
				clientNotifier.onIdle();
			}
			postInvalidate();
		}
		else if (!touchDown)
		{
			// With no animation running and no finger down, a horizontal overscroll springs back
			// into range. onIdle is reported once on leaving a non-idle state.
			int scrollX = getScrollX();
			int maxScrollX = this.getMaxScrollX();
			if (scrollX < 0 || scrollX > maxScrollX)
			{
				scroller.springBack(getScrollX(), getScrollY(), 0, getMaxScrollX(), this.getMinScrollY(),
						this.getMaxScrollY());
				postInvalidate();
			}
			if (scrollState != 0)
			{
				scrollState = 0;
				clientNotifier.onIdle();
			}
		}
	}

	@Override
	protected final int computeHorizontalScrollRange()
	{
		return getMaxScrollX() + getWidth();
	}

	@Override
	protected final int computeVerticalScrollRange()
	{
		return getMaxScrollY() + getHeight();
	}

	/**
	 * Update the current selection range.
	 *
	 * @param selectionStart The starting offset.
	 * @param selectionEnd   The ending offset.
	 */
	public final void setSelectionRange(int selectionStart, int selectionEnd)
	{
		if (!isUnavailable())
		{
			int oldstart = getSelectionStart();
			int oldend = getSelectionEnd();
			selection.setRange(selectionStart, selectionEnd);
			TextRange fit = this.selection;
			ParagraphReader wordDoc = this.wordDoc;
			pageLayout.adjustSelection(fit);

			// Only a non-empty selection is widened. A span that ends inside the selection pulls
			// the start back to that span's start. A span whose preceding character lies inside
			// the selection pushes the end out to that span's end. The edges then never cut
			// through such a span.
			if (fit.start < fit.end)
			{
				for (Span span : wordDoc.getBorders(fit.start))
				{
					if (fit.contains(span.getEnd()))
					{
						fit.extendRange(span.getStart(), fit.end);
					}
				}

				for (Span span : wordDoc.getBorders(fit.end - 1))
				{
					if (fit.contains(span.getStart() - 1))
					{
						fit.extendRange(fit.start, span.getEnd());
					}
				}
			}

			updateSelectionHighlight();
			// Both runnables are removed before anything is posted again. The blinker re-posts
			// itself every 500 ms, so posting it a second time without removing it would run two
			// toggling chains.
			removeCallbacks(caretHider);
			removeCallbacks(cursorBlinker);
			if (selection.isEmpty())
			{
				cursorVisible = true;
				caretShown = true;
				// An empty selection shows the caret. The caret hides 2 s after the last change
				// and blinks every 500 ms. While the caret handle is being dragged neither
				// runnable is posted, so the caret stays steady under the finger.
				if (activeHandle != caretHandle)
				{
					postDelayed(caretHider, 2000L);
					postDelayed(cursorBlinker, 500L);
				}
			}
			else
			{
				cursorVisible = false;
				caretShown = false;
				removeCallbacks(caretHider);
				caretShown = false;
			}

			ensureCaretVisible();
			postInvalidate();
			int newstart = getSelectionStart();
			int newend = getSelectionEnd();
			// The listener is notified only when the range actually differs after clamping and
			// widening.
			boolean selectionChanged = oldstart != newstart || oldend != newend;
			if (selectionChanged && motionListener != null)
			{
				motionListener.onUpdate();
			}
		}
	}

	/**
	 * Select the word around the offset.
	 *
	 * @param offset The offset where the word to position.
	 */
	public final void selectWordAt(int offset)
	{
		if (!isUnavailable())
		{
			ParagraphLayout character = pageLayout.getCharacterAt(offset);

			if (character != null)
			{
				int paraOffset = character.getStart();
				int paraTail = character.getEnd();

				TextLayouter layouter = new TextLayouter();
				layouter.layout(wordDoc, layoutThread, paraOffset, paraTail);

				char[] chars = layouter.chars;

				int start, end;
				// start and end are counts relative to offset: start characters before it and end
				// characters from it. For example, offset 10, start 3 and end 4 select 7..14. The
				// backward walk never goes below paraOffset.
				if (layouter.isNoSpaceBefore(offset) && !Character.isLetterOrDigit(chars[offset - paraOffset]))
				{
					start = 0;
				}
				else
				{
					start = 0;
					int i = offset - 1;
					while (i >= paraOffset && !layouter.isNoSpaceBefore(i))
					{
						i--;
						start++;
					}
				}

				if (layouter.isNoSpaceBefore(offset))
				{
					end = 1;
				}
				else
				{
					end = 1;
					int i = offset + 1;
					// The forward walk stops at the paragraph end or at the first character with
					// isNoSpaceBefore. That character is included only if it is a letter or digit.
					while (i < paraTail)
					{
						if (layouter.isNoSpaceBefore(i))
						{
							if (Character.isLetterOrDigit(chars[i - paraOffset]))
							{
								end++;
							}
							break;
						}
						end++;
						i++;
					}
				}

				setSelectionRange(offset - start, end + offset);
			}
		}
	}

	/**
	 * Ensure the selection area is visible. The last handle that is being
	 * dragged is honored.
	 *
	 * @see #activeHandle
	 * @see #focusedHandle
	 * @see #scrollByOffset(int, int, boolean)
	 * @see #selection
	 */
	private void ensureCaretVisible()
	{
		if (!isUnavailable())
		{
			int top;
			int bottom;

			// While a handle is being dragged, its own bounds decide. Otherwise the selection path
			// bounds are used, extended by the handle heights: the caret handle below the caret,
			// or the start handle above and the end handle below.
			if (activeHandle != null)
			{
				Rect bounds = activeHandle.getBounds();
				top = bounds.top;
				bottom = bounds.bottom;
			}
			else
			{
				RectF bounds = new RectF();
				selectionPath.computeBounds(bounds, false);
				top = (int) bounds.top;
				bottom = (int) bounds.bottom;
				if (selection.isEmpty())
				{
					bottom += caretHandle.getIntrinsicHeight();
				}
				else
				{
					top -= topHandle.getIntrinsicHeight();
					bottom += bottomHandle.getIntrinsicHeight();
				}
			}

			Rect visibleBounds = new Rect();
			getDrawingRect(visibleBounds);
			int dy = 0;
			int visibleStart = visibleBounds.top;
			int visibleEnd = visibleBounds.bottom;
			if (top < visibleStart || bottom > visibleEnd)
			{
				// While the start handle is focused, only overflow at the top scrolls; while the
				// end handle is focused, only overflow at the bottom. The scroll is the minimum
				// needed: a bottom of 1300 against a visible end of 1200 gives dy 100.
				if ((focusedHandle != topHandle || top < visibleStart)//
						&& (focusedHandle != bottomHandle || bottom > visibleEnd))
				{
					if (bottom >= visibleEnd && focusedHandle != topHandle)
					{
						dy = bottom - visibleEnd;
					}
					else if (top <= visibleStart)
					{
						dy = top - visibleStart;
					}
					this.scrollByOffset(0, dy, false);
				}
			}
		}
	}

	/**
	 * Called to pop up the keyboard when an input is editable.
	 */
	public final void showKeyboard()
	{
		gestureListener.showKeyboard();
	}

	public final String getTextRange(int start, int end)
	{
		// Returns null for an invalid range; control characters are stripped.
		if (wordDoc.coversBounds(start, end))
		{
			CharSequence code = wordDoc.getText(start, end);
			code = StringUtils.stripControlChars(code.toString());
			return code != null ? code.toString() : null;
		}
		return null;
	}

	/**
	 * Insert text at the specified selection range.
	 *
	 * @param text The text to insert.
	 */
	public final void insertText(String text)
	{
        /* delete selection before inserting text */
		boolean cleared = clearSelectionIfAny();
		// If a selection exists but cannot be deleted, nothing is inserted. Otherwise the text
		// goes in at the selection start.
		if (cleared)
		{
			int position = getSelectionStart();
			if (isEditable())
			{
				CharacterProperties format = pendingFormat;
				UndoableOperation edit = new TextInsert(position, text, format);
				if (!edit.canApply(wordDoc, pageLayout))
				{
					// The refused edit's position field is passed as a string resource id. A value
					// of 0 shows nothing.
					showErrorMessage(edit.position);
				}
				else
				{
					applyEdit(edit);
					// The pending format applies to one successful insertion only. A refused
					// insertion keeps it.
					pendingFormat = null;
					userLog.write(text);
				}
			}
		}
	}

	/**
	 * Deletes the text between {@code start} and {@code end}.
	 *
	 * @param start
	 * @param end
	 */
	public final void deleteRange(int start, int end)
	{
		tryDeleteRange(start, end);
	}

	public final CharacterProperties getFormatForRange(int start, int end)
	{
		if (!isUnavailable())
		{
			TextRange range = new TextRange(start, end);
			pageLayout.adjustSelection(range);
			start = range.getStart();
			end = range.getEnd();
			// An empty selection reads the character before the caret, so the result reflects text
			// typed at that point. At offset 0 the range stays empty and an empty
			// CharacterProperties is returned.
			if ((start == end) && start > 0)
			{
				start--;
			}
			CharacterProperties format = new CharacterProperties();
			boolean first = true;
			int offset = start;
			// The loop advances by each run's end, so it relies on getEnd() being past offset. The
			// first run seeds the result, and later runs remove any property that is absent or
			// differs.
			while (offset < end)
			{
				RunInfo style = wordDoc.getCharInfo(offset);
				offset = style.getEnd();
				if (first)
				{
					format.loadFrom(style);
					first = false;
				}
				else
				{
					CharacterProperties styleProps = new CharacterProperties();
					styleProps.loadFrom(style);
					Property[] commonProps = new Property[]{Property.FONT_SIZE,
							Property.FONT_ID, Property.BASELINE,
							Property.TEXT_COLOR, Property.BACK_COLOR,
							Property.TEXT_DECORATION,};
					for (Property property : commonProps)
					{
						if (!format.hasProperty(property) || format.getValue(property) != styleProps.getValue(property))
						{
							format.removeProperty(property);
						}
					}
					// These properties are compared only by whether they are on or off.
					Property[] commonPositiveProps = new Property[]{Property.BOLD, Property.ITALIC,
							Property.STRIKETHROUGH, Property.SMALL_CAPS, Property.ALL_CAPS,};
					for (Property property : commonPositiveProps)
					{
						if (!format.hasProperty(property)
								|| format.isPositive(property) != styleProps.isPositive(property))
						{
							format.removeProperty(property);
						}
					}
					// Underline type and underline colour are always removed together.
					if (!format.hasProperty(Property.UNDERLINE_TYPE)
							|| format.isPositive(Property.UNDERLINE_TYPE) != styleProps.isPositive(Property.UNDERLINE_TYPE))
					{
						format.removeProperty(Property.UNDERLINE_TYPE);
						format.removeProperty(Property.UNDERLINE_COLOR);
					}
				}
			}
			return format;
		}
		return null;
	}

	/**
	 * Copies the range between {@code start} and {@code end} and passes its
	 * text to the copy listener.
	 *
	 * @param start
	 * @param end
	 */
	public final void copyRange(int start, int end)
	{
		if (!isUnavailable())
		{

			if (start < end)
			{
				String plainText;
				try
				{
					// Writes the range into clipboard storage through WordFileLoader and takes the
					// text from the styled copy. Any exception falls back to getTextRange, which
					// may return null.
					WordFileLoader loader = new WordFileLoader(getContext());
					loader.open();
					loader.save();
					DocumentStream clip = loader.loadDocument();
					wordDoc.getSection().applyFormat(start, end, clip, false);

					plainText = StyledTextBuilder.styledText(wordDoc.getSection(), start, end).toString();
					clip.close(1);
					loader.close();
				}
				catch (Exception ex)
				{
					// plain text only
					plainText = getTextRange(start, end);
				}
				if (copyListener != null)
				{
					copyListener.onText(plainText);
				}
			}
		}
	}

	/**
	 * Paste the content of clipboard to the current selection if clipboard
	 * content exists and current selection is editable.
	 */
	public final void pasteClipboard()
	{
		if (isEditable())
		{
			WordFileLoader loader = new WordFileLoader(getContext());
			try
			{
				loader.open();
				if (loader.hasClipboardText())
				{
					// Plain text goes through insertText and replaces the selection. Rich content
					// is inserted at the selection start without deleting the selection.
					// Exceptions are swallowed, and the loader is always closed.
					if (loader.isForeignContent())
					{
						CharSequence text = loader.getClipboardText();

						insertText(text.toString());
					}
					else
					{
						DocumentStream clip = loader.loadDocument();
						int position = getSelectionStart();
						UndoableOperation edit = new StoryInsert(clip, position);
						if (!edit.canApply(wordDoc, pageLayout))
						{
							showErrorMessage(edit.position);
						}
						else
						{
							applyEdit(edit);
							pendingFormat = null;
						}
					}
				}
			}
			catch (Exception e)
			{
			}
			finally
			{
				loader.close();
			}
		}
	}

	public final void startFling(int fromX, int toX, int fromY, int toY, int x, int y, int velocityX, int velocityY)
	{
		this.scroller.fling(fromX, toX, fromY, toY, 0, y, velocityX, velocityY);
		postInvalidate();
	}

	public final int getMinScrollY()
	{
		// With a selection, the view may scroll above 0 by the start handle's height, so the
		// handle over the first line can be shown. A 60-pixel handle gives −60.
		return getSelectionStart() < getSelectionEnd() ? (-topHandle.getIntrinsicHeight() + 0) : 0;
	}

	public final int getMaxScrollY()
	{
		int layoutHeight = getLayoutHeight();
		// For example, layout height 3000, bottomMargin 40 and view height 800 give 2240. A
		// selection adds the taller of the end and caret handles, say 60, for 2300. The result is
		// never negative.
		int scrollY = layoutHeight + this.bottomMargin - getHeight();
		if (this.getSelectionStart() < this.getSelectionEnd())
		{
			scrollY += Math.max(bottomHandle.getIntrinsicHeight(), caretHandle.getIntrinsicHeight());
		}
		return Math.max(0, scrollY);
	}

	public final int getMaxScrollX()
	{
		int maxScrollX = 0;
		if (!this.isUnavailable())
		{
			Rect bounds = new Rect();
			getDrawingRect(bounds);
			// The width comes from the widest span within the visible rows, so the limit changes
			// as the view scrolls vertically.
			int spanWidth = isUnavailable() ? 0 : pageLayout.maxSpanBetween(bounds.top, bounds.bottom);
			int contentWidth = spanWidth + getPaddingLeft() + getPaddingRight();
			maxScrollX = Math.max(0, contentWidth - getWidth());
		}
		return maxScrollX;
	}

	private int getLayoutHeight()
	{
		return isUnavailable() ? 0 : pageLayout.getIndex();
	}

	public final void selectBookmark(String name)
	{
		IntRange range = null;
		Span<BorderBase> bookmarkSpan = wordDoc.textSource.findField(name);
		if (bookmarkSpan != null)
		{
			int start = bookmarkSpan.getStart();
			int end = bookmarkSpan.getEnd();
			range = new TextRange(start, end);
		}
		if (range != null)
		{
			setSelectionRange(range.getStart(), range.getEnd());
		}
	}

	public final boolean canZoomIn()
	{
		// Zoom moves in steps of ×1.2 within 1.0 to 5.0. From 1.2, eight steps reach about 4.30;
		// the next step would be 5.16, so zoomIn stops there. zoomOut from 1.2 gives exactly 1.0,
		// which is still allowed.
		return zoomLevel * 1.2f <= 5.0f;
	}

	public final boolean canZoomOut()
	{
		return zoomLevel / 1.2f >= 1.0f;
	}

	public final void zoomIn()
	{
		if (canZoomIn())
		{
			// The drawing cache is built before the level changes, so drawContent can show the old
			// rendering scaled and then frozen while the layout is redone.
			this.buildDrawingCache();
			this.setZoomLevel(this.zoomLevel * 1.2f);
		}
	}

	public final void zoomOut()
	{
		if (canZoomOut())
		{
			this.buildDrawingCache();
			this.setZoomLevel(this.zoomLevel / 1.2f);
		}
	}

	public final void setDisplayMode(ColorMode mode)
	{
		displayMode = mode == null ? ColorMode.NORMAL : mode;
		postInvalidate();
	}

	@Override
	public final void onImageLoaded()
	{
		postInvalidate();
	}

	protected final void setZoomLevel(float scale)
	{
		Logger.logFormatted(this, "zoom", "scale: " + scale);
		if (!isUnavailable())
		{
			// The scale is clamped to 1.0..5.0. A change that arrives while frozen is dropped.
			scale = Math.max(Math.min(scale, 5.0f), 1.0f);
			if (zoomLevel != scale)
			{
				if (frozen)
				{
					return;
				}
				zoomLevel = scale;
				UnitConverter.setScale(zoomLevel);
				// Cached images and the floating selection are cleared because their bounds were
				// computed at the old scale.
				layoutThread.clearCache();
				endFloatingSelection(false);
				startLayoutTask(11, 12);
			}
		}
	}

	private void startLayoutTask(int title, int message)
	{
		// Any open progress dialog is dismissed and the previous layout task cancelled before a
		// new one is created.
		progressTask.endProgress();
		this.layoutTask.cancel(true);
		synchronized (pageLayout)
		{
			if (!pageLayout.isEmpty())
			{
				// Records the document position at the vertical centre of the viewport before the
				// layout is redone. LayoutTask.onPostExecute scrolls it back to the centre. On an
				// empty layout topPosition keeps its previous value.
				int yHeight = getHeight() / 2 + getScrollY();
				topPosition = pageLayout.getOffset(0, yHeight, wordDoc, layoutThread);
			}
		}
		Context context = getContext();
		progressTitle = ResourceCenter.getString(context, title);
		progressMessage = ResourceCenter.getString(context, message);
		pageLayout.setFlagged(true);
		// beginProgress sets frozen, which stops touch handling, edits and zoom changes until
		// endProgress runs in onPostExecute.
		this.progressTask.beginProgress();
		this.layoutTask = new LayoutTask();
		layoutTask.execute(new Void[0]);
		postInvalidate();
	}

	public final void beginFloatingSelection(int handle, RunInfo info, Rect bounds)
	{
		gestureListener.currentTarget = new MoveHandle(this, handle, info);
		gestureListener.currentTarget.setBounds(bounds);
		this.setSelectionRange(handle, handle);
		RunInfo charInfo = gestureListener.currentTarget.getCharInfo();
		if (charInfo.isPicture())
		{
			Rect boundsLoad = new Rect(0, 0, bounds.width(), bounds.height());
			Drawable drawable = layoutThread.loadDrawable(charInfo.getPictureIndex(), boundsLoad, wordDoc);
			// Moves the top down so the height matches the loaded drawable while the bottom stays
			// put. Bounds of 100..300 with a 150-pixel drawable give a top of 150.
			if (drawable != null)
			{
				bounds.top += bounds.height() - drawable.copyBounds().height();
			}
			gestureListener.currentTarget.setBounds(bounds);
			// Four corners in order, then a fifth point 50 pixels above the midpoint of the top
			// edge.
			float[] corners = new float[]
			{
				bounds.left, bounds.top,
				bounds.right, bounds.top,
				bounds.left, bounds.bottom,
				bounds.right, bounds.bottom,
				bounds.left + bounds.width() / 2, bounds.top - 50};
			gestureListener.currentTarget.setCorners(corners);
			if (drawable != null)
			{
				shapeOverlay = new DrawableOverlay(drawable.getConstantState().newDrawable());
				shapeOverlay.active = false;
			}

		}
		removeCallbacks(caretHider);
		removeCallbacks(cursorBlinker);
		cursorVisible = false;
		caretShown = false;
		postInvalidate();
	}

	/**
	 * Start selection for an object.
	 *
	 * @param handle The object handle to select.
	 * @param info   The object information.
	 * @param bounds The object bounds in view coordinates.
	 */
	public final void beginShapeSelection(int handle, RunInfo info, Rect bounds)
	{
		gestureListener.currentTarget = new RotateHandle(this, handle, info);
		gestureListener.currentTarget.setBounds(bounds);
		this.setSelectionRange(handle, handle);
		RunInfo charInfo = gestureListener.currentTarget.getCharInfo();
		if (charInfo.isShape())
		{
			int objectHandle = charInfo.getShapeIndex();
			PositionedShape positionedShape = wordDoc.document.getShape(objectHandle);
			if (positionedShape != null)
			{
				// The shape is offset to its on-screen position, then the target's bounds are reset to
				// the layout size at the origin.
				positionedShape.setOffset(bounds.left, bounds.top);
				if (gestureListener.currentTarget instanceof RotateHandle)
				{
					RotateHandle handleImpl = (RotateHandle) gestureListener.currentTarget;
					handleImpl.target = positionedShape;
					handleImpl.setStartRotation(positionedShape.getRotation());
				}
				float[] corners = positionedShape.getCorners();
				bounds.set(0, 0, (int) positionedShape.getLayoutWidth(), (int) positionedShape.getLayoutHeight());
				gestureListener.currentTarget.setBounds(bounds);
				gestureListener.currentTarget.setCorners(corners);
				DocumentStream content = wordDoc.document;
				ImageLoader loader = layoutThread;
				shapeOverlay = new TransformFrameOverlay(positionedShape, content, loader);
				shapeOverlay.active = false;
				shapeOverlay.setOwner(gestureListener.currentTarget.getFlip());
			}
		}
		removeCallbacks(caretHider);
		removeCallbacks(cursorBlinker);
		cursorVisible = false;
		caretShown = false;
		postInvalidate();
	}

	/**
	 * Complete the current floating selection.
	 *
	 * @param commit {@code true} to invalidate the view immediately.
	 */
	public final void endFloatingSelection(boolean commit)
	{
		// The default target is restored and its previous bounds emptied. The anchor is reset in
		// both branches.
		if (gestureListener.currentTarget != null && gestureListener.currentTarget != gestureListener.emptyTarget)
		{
			gestureListener.currentTarget.getBounds().setEmpty();
			gestureListener.currentTarget = gestureListener.emptyTarget;
			if (shapeOverlay != null)
			{
				shapeOverlay.active = false;
			}
			resetAnchor(commit);
		}
		else
		{
			resetAnchor(commit);
		}
	}

	public final void resetAnchor(boolean commit)
	{
		// An x of −1000 marks that no anchor is shown, and isAnchorVisible checks only x.
		handlePosition.set(-1000, -1000);
		shapeOverlay = null;
		if (commit)
		{
			invalidate();
		}
	}

	private boolean isAnchorVisible()
	{
		return handlePosition.x != -1000;
	}

	/**
	 * Apply a {@link PictureResize} edit.
	 */
	public final void applyPictureResize(RunInfo info, int width, int height)
	{
		if (isEditable())
		{
			UndoableOperation edit = new PictureResize(info, width, height);
			if (!edit.canApply(wordDoc, pageLayout))
			{
				showErrorMessage(edit.position);
			}
			else
			{
				applyEdit(edit);
			}
		}
	}

	/**
	 * Apply a {@link MoveFrame} edit.
	 */
	public final void applyMoveFrame(RunInfo info, int offsetX, int offsetY)
	{
		if (isEditable())
		{
			UndoableOperation edit = new MoveFrame(info, offsetX, offsetY);
			if (!edit.canApply(wordDoc, pageLayout))
			{
				showErrorMessage(edit.position);
			}
			else
			{
				applyEdit(edit);
			}
		}
	}

	/**
	 * Apply an {@link ImageMove} edit at the start of {@code info}.
	 */
	public final void applyImageMove(RunInfo info, int toIndex)
	{
		if (isEditable())
		{
			int position = info.getStart();
			UndoableOperation edit = new ImageMove(info, position, toIndex);
			if (!edit.canApply(wordDoc, pageLayout))
			{
				showErrorMessage(edit.position);
			}
			else
			{
				applyEdit(edit);
			}
		}
	}

	/**
	 * Apply a {@link GeometryMove} edit at the start of {@code info}.
	 */
	public final void applyGeometryMove(RunInfo info, int toIndex)
	{
		if (isEditable())
		{
			int position = info.getStart();
			UndoableOperation edit = new GeometryMove(info, position, toIndex);
			if (!edit.canApply(wordDoc, pageLayout))
			{
				showErrorMessage(edit.position);
			}
			else
			{
				applyEdit(edit);
			}
		}
	}

	/**
	 * Apply a flip edit.
	 */
	public final void applyObjectEdit(RunInfo info, Flip flip, long actualAngle, long targetAngle)
	{
		if (isEditable())
		{
			UndoableOperation edit = new FlipShape(info, flip, actualAngle, targetAngle);
			if (!edit.canApply(wordDoc, pageLayout))
			{
				showErrorMessage(edit.position);
			}
			else
			{
				applyEdit(edit);
			}
		}
	}

	/**
	 * Apply a {@link RowHeightChange} edit.
	 */
	public final void applyRowHeightChange(RunInfo info, float delta)
	{
		if (isEditable())
		{
			UndoableOperation edit = new RowHeightChange(info, delta);
			if (!edit.canApply(wordDoc, pageLayout))
			{
				showErrorMessage(edit.position);
			}
			else
			{
				applyEdit(edit);
			}
		}
	}

	private void applyEdit(UndoableOperation edit)
	{
		edit.apply(wordDoc);
		UndoableOperation.Span span = edit.range;
		int lastStart = span != null ? span.start : getSelectionStart();
		int lastLen = span != null ? span.end : 0;
		if (edit.isUndoable() && span != null)
		{
			// Each span in the parent chain is laid out again. The caret position comes from the
			// last span in the chain flagged as modified, or from the first span when none is
			// flagged.
			do
			{
				// use the modified span range for caret position
				if (span.modified)
				{
					lastStart = span.start;
					lastLen = span.end;
				}
				pageLayout.relayoutRange(span.start, span.length, span.end, wordDoc, layoutThread);
				span = span.parent;
			}
			while (span != null);
		}

		int selectionStart = getSelectionStart();
		int selectionEnd = getSelectionEnd();
		boolean collapse = edit.isMergeable();

		// Only mergeable edits collapse the selection, to the span's start plus its end value.
		// Other edits keep the current selection, which is clamped again by setSelectionRange.
		if (collapse)
		{
			// collapse the cursor behind the changed range
			focusedHandle = null;
			selectionStart = lastStart + lastLen;
			selectionEnd = selectionStart;
		}
		setSelectionRange(selectionStart, selectionEnd);
		// Applying a new edit always empties the redo list. The edit is pushed only after the
		// selection has been updated.
		redoStack.clear();
		undoStack.add(edit);

		// A changeCount that differs from savedChangeCount means unsaved changes. The save
		// listener sets the two equal on completion.
		changeCount++;
		commandHistory.writeEntry(edit);
		endFloatingSelection(true);

	}

	/**
	 * Returns the document position at the given view coordinates.
	 */
	public final int getLayoutOffset(int viewX, int viewY)
	{
		return pageLayout.getOffset(viewX, viewY, wordDoc, layoutThread);
	}

	final class CaretHider implements Runnable
	{

		final void cancel()
		{
			removeCallbacks(this);
		}

		@Override
		public final void run()
		{
			// Clears only caretShown; the blinker keeps toggling cursorVisible.
			caretShown = false;
			invalidate();
		}
	}

	private final class CursorBlinker implements Runnable
	{

		public final void stop()
		{
			removeCallbacks(this);
		}

		@Override
		public final void run()
		{
			cursorVisible = !cursorVisible;
			postInvalidate();
			// Re-posts itself; only removeCallbacks stops the chain.
			postDelayed(this, 500L);
		}
	}

	/**
	 * Gets the motion listener that is active.
	 *
	 * @return The active motion listener.
	 */
	public final Updatable getWordEditorMotionListener()
	{
		return this.motionListener;
	}

	/**
	 * Attaches a copy listener to this layer.
	 *
	 * @param listener The copy listener to receiver copy event notification.
	 */
	public final void setCopyListener(TextListener listener)
	{
		this.copyListener = listener;
	}

	/**
	 * Get the word context menu
	 *
	 * @return the word context menu
	 */
	public final ContextMenuView getWordContextMenu()
	{
		return wordContextMenu;
	}

	/**
	 * hideContextMenu
	 */
	public final void clearSelectionState()
	{
		ContextMenuView contextMenuView = getWordContextMenu();
		if (contextMenuView != null)
		{
			contextMenuView.setVisibility(View.GONE);
			this.invalidate();
		}
	}

	/**
	 * showContextMenu
	 */
	public final void showTextHandles()
	{
		ContextMenuView wordContextMenu = getWordContextMenu();
		if (wordContextMenu != null)
		{
			Rect contextMenuTopLeftX = new Rect();
			// get rects
			List<Rect> selectionRects = new ArrayList<Rect>();
			pageLayout.getRects(selection, selectionRects, wordDoc, layoutThread);
			if (!selectionRects.isEmpty())
			{
				Rect startCaretRect = selectionRects.get(0);
				contextMenuTopLeftX.set(startCaretRect);
				Rect startHandleRect = topHandle.getBounds();
				// The menu sits above the first selection rect, raised by the start handle's
				// height plus 5 pixels, and never goes above 0. A rect top of 30 with a 60-pixel
				// handle gives −35, which becomes 0. With no rects the menu is made visible
				// without being positioned.
				int deltaY = 5;
				contextMenuTopLeftX.offset(0, -startHandleRect.height() - deltaY);

				ContextMenuFactory.create(getContext(), wordContextMenu, this);
				if (contextMenuTopLeftX.top < 0)
				{
					contextMenuTopLeftX.offset(0, 0 - contextMenuTopLeftX.top);
				}
				wordContextMenu.showAt(contextMenuTopLeftX.top);
			}
			wordContextMenu.setVisibility(View.VISIBLE);
			this.invalidate();
		}
	}

	public final void cut()
	{
		if (!selection.isEmpty())
		{
			copyRange(selection.getStart(), selection.getEnd());
			// After copying, clearSelectionIfAny deletes the selected text when the view is
			// editable.
			clearSelectionIfAny();
		}
	}

	/**
	 * Setting current revision view style
	 *
	 * @param state
	 */
	public final void setRevisingStyle(RevisionState state)
	{
		revisingStyle = state;
		ReviewDisplayConfig.InstanceHolder.getInstance().displayMode = revisingStyle;
		// The display mode is stored either way. The layout is redone only when a document is
		// present and the view is not frozen.
		if (!isUnavailable() && !frozen)
		{
			layoutThread.clearCache();
			endFloatingSelection(false);
			startLayoutTask(9, 10);
		}
	}

	/**
	 * @return current RevisionState
	 */
	public final RevisionState getRevisingStyle()
	{
		return revisingStyle;
	}

	/**
	 * Setting Scale interact client
	 */
	public final void setClientNotifier(ScaleListener client)
	{
		clientNotifier = client;
		// A null client is replaced by the no-op callback, so callers never check for null.
		if (clientNotifier == null)
		{
			clientNotifier = ViewCallbacks.NO_OP_CALLBACK;
		}
	}

	private void drawOverlay(Canvas canvas)
	{
		debugOverlay.draw(canvas);
	}

	private RenderResult drawContent(Canvas canvas, int initialScale)
	{
		canvas.save();
		try
		{
			if (zooming)
			{

				Bitmap renderCache = getDrawingCache();
				if (renderCache == null)
				{
					return RenderResult.None;
				}
				float scaleFactor = this.zoomTracker.pendingScale;
				canvas.translate(getScrollX(), getScrollY());
				int cacheWidth = renderCache.getWidth();
				int cacheHeith = renderCache.getHeight();
				// While zooming, the cached bitmap is scaled about its centre. Shifting by half of
				// (size − size × scale) keeps the middle fixed. For a 1000-pixel-wide cache at
				// scale 1.2 the shift is −100, so the 1200-pixel image spans −100 to 1100 and
				// stays centred on 500.
				float childWidth = cacheWidth - (cacheWidth * scaleFactor);
				float childHeith = cacheHeith - (cacheHeith * scaleFactor);
				float childLeft = childWidth / 2;
				float childRight = childHeith / 2;
				canvas.translate(childLeft, childRight);
				canvas.scale(scaleFactor, scaleFactor);
				canvas.drawBitmap(renderCache, 0, 0, null);
				return RenderResult.DrawCache;
			}

			if (frozen)
			{
				Bitmap renderCache = getDrawingCache();
				if (renderCache == null)
				{
					return RenderResult.None;
				}
				canvas.translate(getScrollX(), getScrollY());
				canvas.drawBitmap(renderCache, 0, 0, null);
				return RenderResult.DrawCache;
			}

			if (isUnavailable())
			{
				return RenderResult.None;
			}
			// Content is drawn shifted by the left padding, matching the offset applied to touch
			// events.
			canvas.translate(getPaddingLeft(), 0);

			// A non-normal display mode paints the theme background. The normal mode sets a white
			// background colour in the render state.
			renderState.themed = displayMode != ColorMode.NORMAL;
			if (renderState.themed)
			{
				ThemeColors theme = ThemeColors.forTheme(displayMode);
				renderState.textColor = theme.getTextColor();
				canvas.drawColor(theme.getBackgroundColor());
			}
			else
			{
				renderState.bgColor = Color.WHITE;
			}
			int saveCount;
			saveCount = canvas.save();
			pageLayout.draw(canvas, renderState, wordDoc, layoutThread);
			canvas.restoreToCount(saveCount);
			boolean selectionExists = !selection.isEmpty();
			// For an empty selection the path is the caret line, shown while the blinker has it on.
			if (selectionExists || cursorVisible)
			{
				canvas.drawPath(selectionPath, selectionPaint);
			}
			if (caretShown)
			{
				caretHandle.draw(canvas);
			}
			// The start and end handles are drawn when a selection exists or while one of them is
			// being dragged.
			int handleVisible = (activeHandle == topHandle || activeHandle == bottomHandle) ? 1 : 0;
			if (selectionExists || handleVisible != 0)
			{
				topHandle.draw(canvas);
				bottomHandle.draw(canvas);
			}
			caretRenderer.shape = gestureListener.currentTarget;
			caretRenderer.draw(canvas);
			if (this.isAnchorVisible())
			{
				// The anchor is centred on handlePosition. When the centre handle is hit, the menu
				// arrow is drawn 2 pixels above the anchor.
				anchorDrawable.setBounds(handlePosition.x - anchorWidth / 2, handlePosition.y - anchorHeight / 2,
						handlePosition.x + anchorWidth / 2, handlePosition.y + anchorHeight / 2);
				anchorDrawable.draw(canvas);

				if (gestureListener.currentTarget != null && !gestureListener.currentTarget.getBounds().isEmpty())
				{
					if (gestureListener.hitHandle == HandlePosition.Center)
					{
						Rect menuArrowRect = anchorDrawable.copyBounds();
						menuArrowRect.left = menuArrowRect.centerX() - menuArrowDrawable.getIntrinsicWidth() / 2;
						menuArrowRect.top = menuArrowRect.top - menuArrowDrawable.getIntrinsicHeight() - 2;
						menuArrowRect.right = menuArrowRect.left + menuArrowDrawable.getIntrinsicWidth();
						menuArrowRect.bottom = menuArrowRect.top + menuArrowDrawable.getIntrinsicHeight();

						menuArrowDrawable.setBounds(menuArrowRect);
						menuArrowDrawable.draw(canvas);
					}

					Rect bounds = gestureListener.currentTarget.getBounds();
					if (shapeOverlay != null && shapeOverlay.active)
					{

						shapeOverlay.setBounds(bounds);
						// The second setBounds replaces the bounds set just before it.
						shapeOverlay.setBounds(gestureListener.currentTarget.getBounds());
						shapeOverlay.setRotation(gestureListener.currentTarget.getRotation());
						shapeOverlay.updateMatrix();
						shapeOverlay.draw(canvas);


					}
				}


			}
			ContextMenuView menu = getWordContextMenu();
			if (menu != null && menu.getVisibility() == View.VISIBLE)
			{
				menu.draw(canvas);
			}
		}
		finally
		{
			// Runs even after an early return: it restores the initial save, then draws the debug
			// overlay in view coordinates.
			canvas.restore();
			canvas.translate(getScrollX(), getScrollY());
			drawOverlay(canvas);

		}
		return RenderResult.DrawDocument;
	}

	/**
	 * Updates selection highlight path to match current selection range.
	 *
	 * @see #selectionPath
	 * @see #pageLayout
	 */
	private void updateSelectionHighlight()
	{
		if (selection.isEmpty())
		{
			// For an empty selection, the path is a vertical caret line stroked in the text
			// colour. The caret handle hangs below it, centred on the caret's x, except while it
			// is being dragged.
			selectionPaint.setStyle(Paint.Style.STROKE);
			selectionPaint.setColor(textColor);
			selectionPaint.setXfermode(null);
			int selectionStart = this.getSelectionStart();
			Rect bounds = new Rect();
			pageLayout.getRect(selectionStart, bounds, wordDoc, layoutThread);

			selectionPath.reset();
			selectionPath.moveTo(bounds.left, bounds.top);
			selectionPath.lineTo(bounds.left, bounds.bottom);

			if (activeHandle != caretHandle)
			{
				int handleWidth = caretHandle.getIntrinsicWidth();
				int handleHeight = caretHandle.getIntrinsicHeight();
				int handleLeft = bounds.left - handleWidth / 2;
				int handleTop = bounds.bottom;
				int handleRight = handleLeft + handleWidth;
				int handleBottom = handleTop + handleHeight;
				caretHandle.setBounds(handleLeft, handleTop, handleRight, handleBottom);
			}

		}
		else
		{
			// The highlight is translucent and drawn in DARKEN mode, so the text underneath stays
			// visible as the darker of the two colours.
			selectionPaint.setColor(highlightColor);
			selectionPaint.setStyle(Paint.Style.FILL);
			selectionPaint.setXfermode(darkenMode);

			List<Rect> bounds = new ArrayList<Rect>();
			pageLayout.getRects(selection, bounds, wordDoc, layoutThread);
			selectionPath.reset();
			for (Rect rect : bounds)
			{
				selectionPath.addRect(rect.left, rect.top, rect.right, rect.bottom, Path.Direction.CW);
			}

			// The start handle's bottom edge sits on the first rect's top, centred on its left
			// edge. The end handle's top edge sits on the last rect's bottom, centred on its right
			// edge. A dragged handle keeps its own bounds. This relies on collectSelectionRects
			// returning at least one rect for a non-empty selection.
			if (activeHandle != topHandle)
			{
				Rect startBounds = ListUtils.first(bounds);
				int handleWidth = topHandle.getIntrinsicWidth();
				int handleHeight = topHandle.getIntrinsicHeight();
				int dx = handleWidth / 2;
				int handleLeft = startBounds.left - dx;
				int handleBottom = startBounds.top;
				int handleTop = handleBottom - handleHeight;
				int handleRight = handleLeft + handleWidth;
				topHandle.setBounds(handleLeft, handleTop, handleRight, handleBottom);
			}

			if (activeHandle != bottomHandle)
			{
				Rect endBounds = ListUtils.last(bounds);
				int handleWidth = bottomHandle.getIntrinsicWidth();
				int handleHeight = bottomHandle.getIntrinsicHeight();
				int dx = handleWidth / 2;
				int handleLeft = endBounds.right - dx;
				int handleTop = endBounds.bottom;
				int handleBottom = handleTop + handleHeight;
				int handleRight = handleLeft + handleWidth;
				bottomHandle.setBounds(handleLeft, handleTop, handleRight, handleBottom);
			}
		}

	}

	/**
	 * Clear any document selection if there is selection. The delete request is
	 * ignored if there is no selection.
	 *
	 * @return {@code true} if there was no selection or it was deleted
	 * @see #selection
	 */
	private boolean clearSelectionIfAny()
	{
		int selectionStart = getSelectionStart();
		int selectionEnd = getSelectionEnd();
		if (selectionStart != selectionEnd)
		{
			boolean deleted = this.tryDeleteRange(selectionStart, selectionEnd);
			if (deleted)
			{
				focusedHandle = null;
			}
			return deleted;
		}
		// No selection counts as success, so insertText goes ahead.
		return true;
	}

	private boolean tryDeleteRange(final int start, final int end)
	{
		if (isEditable())
		{
			UndoableOperation edit = new TextDeletion(start, end);
			if (!edit.canApply(wordDoc, pageLayout))
			{
				showErrorMessage(edit.position);
				// A refused deletion collapses the selection to its start. When the view is not
				// editable, false is returned and the selection is left unchanged.
				setSelectionRange(start, start);
				return false;
			}
			applyEdit(edit);
			return true;
		}
		return false;
	}
}
