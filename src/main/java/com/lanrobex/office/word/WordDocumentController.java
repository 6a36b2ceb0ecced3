/*
 * Adapts a WordView to the viewer controller interfaces by passing commands to the view and
 * relaying the view's callbacks to listeners kept in fields. The constructor wires three view
 * callbacks to those fields once, so a listener set or replaced later takes effect without
 * rewiring the view. Loading takes two steps. checkEncrypted detects the format and stores the
 * file and its type, and loadFile then opens that stored file, so checkEncrypted must run first.
 * Navigation, zoom, scroll and selection calls mostly go straight to the view.
 */
package com.lanrobex.office.word;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.lanrobex.tempfiles.TempFilesFactory;
import com.lanrobex.tempfiles.TempFilesManager;
import com.lanrobex.office.exceptions.InvalidStateException;
import com.lanrobex.office.wio.shapes.FormatDetector;
import com.lanrobex.office.wio.docmodel.base.BorderBase;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.copy.RangeMap;
import com.lanrobex.office.word.helpers.DocumentCache;
import com.lanrobex.office.word.helpers.FileUtils;
import com.lanrobex.office.word.image.CharacterProperties;
import com.lanrobex.office.word.image.ViewCallbacks;
import com.lanrobex.office.word.image.WordView;
import com.lanrobex.office.word.layout.SpanStartComparator;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.InternalCopyListener;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.SelectionListener;
import com.lanrobex.sdk.WordViewController;
import com.lanrobex.sdk.beta.AbstractDocumentViewController;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import proguard.annotation.Keep;

public final class WordDocumentController extends AbstractDocumentViewController implements WordViewController {

    private WordView view;

    private InternalCopyListener copyListener;
    private SelectionListener selectionListener;

    private DocumentViewController.PageScrollListener pageScrollListener;
    private DocumentViewController.PageScaleListener pageScaleListener;

    /**
     * Set by checkEncrypted and read by loadFile. It stays null until checkEncrypted has run.
     */
    private FormatDetector.FileType fileType;

    /**
     * The file that loadFile opens. It is stored by checkEncrypted, not by loadFile.
     */
    private File documentFile;

    @Keep
    public WordDocumentController(Context context, AttributeSet attrs) {
        view = new WordView(context);
        // Each callback checks its listener field for null on every event, so events that arrive
        // while no listener is set are dropped.
        view.setCopyListener(new ViewCallbacks.TextListener() {
            @Override
            public void onText(String text) {
                if (copyListener != null) {
                    copyListener.onCopy(text);
                }
            }
        });
        view.setMotionListener(new ViewCallbacks.Updatable() {
            @Override
            public void onUpdate() {
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });
        view.setClientNotifier(new ViewCallbacks.ScaleListener() {
            @Override
            public void onIdle() {
                // The listener is copied into a final local before posting. The Runnable then
                // calls the listener that was set when the event fired, even if the field is
                // replaced or cleared before the Runnable runs.
                final PageScrollListener listener = pageScrollListener;
                if (listener != null) {
                    // View.post queues the call on the view's UI thread instead of invoking the
                    // listener from inside the view's callback.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPageScolled(true);
                        }
                    });
                }
            }

            @Override
            public void onScaleBegin() {
                // Do nothing.
            }

            @Override
            public void onScaleEnd(float scaleFactor) {
                // Same pattern as onIdle: capture the current listener, then post the call so it
                // runs later on the UI thread.
                final PageScaleListener listener = pageScaleListener;
                if (listener != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPageScaleChanged();
                        }
                    });
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    @Override
    public boolean checkEncrypted(File file) throws IOException {
        // The shared document cache is cleared before detection, so entries from a previously
        // checked document do not carry over to this one.
        DocumentCache.getInstance().clear();
        fileType = FormatDetector.detect(file);
        documentFile = file;

        // Only DOC, DOCX and plain text are handled. Any other detected type falls through to the
        // InvalidStateException below. Plain text is never reported as encrypted.
        if (fileType == FormatDetector.FileType.DOC) {
            return FileUtils.isEncrypted(documentFile);
        } else if (fileType == FormatDetector.FileType.DOCX) {
            // A password-protected DOCX is stored inside an OLE compound file rather than as a
            // plain ZIP package, so finding an OLE header marks the file as encrypted.
            return FileUtils.hasOleHeader(new FileInputStream(documentFile));
        } else if (fileType == FormatDetector.FileType.PLAIN_TEXT) {
            return false;
        }
        throw new InvalidStateException();
    }

    @Override
    public void loadFile(String password, final LoadListener listener) {
        // Temporary files for this load are placed under the app's cache directory.
        TempFilesManager tempFileManager = TempFilesFactory.create(view.getContext().getCacheDir().getAbsolutePath());
        // Opens documentFile with fileType, as stored by the last checkEncrypted call, and
        // forwards progress and errors to the given listener.
        view.openDocument(documentFile, tempFileManager, fileType, password, new ViewCallbacks.RenderListener() {
            @Override
            public void onProgress(int progress) {
                listener.onProgressChanged(progress);
            }

            @Override
            public void onStart() {
                listener.onDocumentLoaded();
            }

            @Override
            public void onFinish() {
                listener.onWrongPassword();
            }

            @Override
            public void onError(String msg, Throwable e) {
                listener.onError(msg, e);
            }
        });
    }

    @Override
    public void stopLoading() {
        view.closeDocument();
    }

    @Override
    public void drawPage(Canvas dstCanvas, int width, int height, int pageNumber) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setPinchZoomEnabled(boolean enabled) {

    }

    @Override
    public void zoomIn() {
        if (view.canZoomIn()) {
            view.zoomIn();
        }
    }

    @Override
    public void zoomOut() {
        if (view.canZoomOut()) {
            view.zoomOut();
        }
    }

    @Override
    public void goToBottom() {
        // When no document is loaded, getWordDoc returns null and the call does nothing. Otherwise
        // the selection collapses to a caret at the document's end offset, for example 5000 to
        // 5000 when getEnd returns 5000.
        ParagraphReader doc = view.getWordDoc();
        if (doc != null) {
            int end = doc.getEnd();
            view.setSelectionRange(end, end);
        }
    }

    @Override
    public void goToTop() {
        // Unlike goToBottom, this runs without checking for a loaded document and collapses the
        // selection to offset 0.
        view.setSelectionRange(0, 0);
    }

    @Override
    public int getScrollX() {
        return view.getScrollX();
    }

    @Override
    public int getScrollY() {
        return view.getScrollY();
    }

    @Override
    public int getMaxScrollX() {
        return view.getMaxScrollX();
    }

    @Override
    public int getMaxScrollY() {
        return view.getMaxScrollY();
    }

    @Override
    public void scrollTo(int x, int y, boolean animated) {
        // The view's third argument takes the inverse of animated. A call with animated set to
        // true passes false, and a call with it set to false passes true.
        view.scrollToOffset(x, y, !animated);
    }


    /**
     * Returns the names of the document's bookmarks, sorted by their position.
     */
    @Override
    public List<String> listBookmarks(){
    	// When no document is loaded, or its text source has no fields, the method returns an
    	// empty list rather than null.
    	ParagraphReader doc = view.getWordDoc();
    	List<String> names = new ArrayList<String>();
    	if(doc != null && doc.textSource.hasFields()){
    		Collection<RangeMap.Span<BorderBase>> bookmarks = doc.textSource.getFields();
    		// The field spans are copied into a new list so they can be sorted without touching
    		// the collection held by the text source.
    		List<RangeMap.Span<BorderBase>> list = new ArrayList<RangeMap.Span<BorderBase>>();
    		list.addAll(bookmarks);
    		// SpanStartComparator is given the document and orders the spans by their start, so
    		// the names come back in document order.
    		Collections.sort(list, new SpanStartComparator(doc));
    		for(RangeMap.Span<BorderBase> span : list){
    			BasePropertySet property = (BasePropertySet) span.getValue();
    			// Each name is read from string property 400 of the span's value, defaulting to an
    			// empty name when that property is absent.
    			String name =property.getStringProperty(400, "");
    			names.add(name);
    		}
    	}
		return names;
    }
    
    
    @Override
    public void goToBookmark(String bookmark){
    	// A null name is ignored, so the view is never asked to select one.
    	if(bookmark!=null){
    		view.selectBookmark(bookmark);
    	}
    }
    
    /**
     * Closes the view's document just as stopLoading does. The delegate's destroy comes here.
     */
    public void release() {
        view.closeDocument();
    }

    @Override
    public int getSelectionStart() {
        return view.getSelectionStart();
    }

    @Override
    public int getSelectionEnd() {
        return view.getSelectionEnd();
    }

    @Override
    public String getPlainText(int start, int end) {
        return view.getTextRange(start, end);
    }

    @Override
    public void setBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }

    /**
     * Returns the listener being replaced, or null if there was none, so a caller can restore it
     * later.
     */
    @Override
    public InternalCopyListener setInternalCopyListener(InternalCopyListener listener) {
        InternalCopyListener prev = copyListener;
        copyListener = listener;
        return prev;
    }

    @Override
    public SelectionListener setSelectionListener(SelectionListener listener) {
        SelectionListener prev = selectionListener;
        selectionListener = listener;
        return prev;
    }

    @Override
    public boolean setSelection(int start, int end) {
        // Reports true in every case, whatever range the view accepts.
        view.setSelectionRange(start, end);
        return true;
    }

    @Override
    public void setPageScrollListener(DocumentViewController.PageScrollListener listener) {
        pageScrollListener = listener;
    }

    @Override
    public void setPageScaleListener(DocumentViewController.PageScaleListener listener) {
        pageScaleListener = listener;
    }

    @Override
    public void setRevisingStyle(RevisingStyle revisingStyle) {
        // Each of the three handled styles maps to the RevisionState constant of the same name.
        // Any other value falls through without changing the view, and a null argument throws
        // NullPointerException when the switch runs.
        switch (revisingStyle) {
            case FinalStat:
                view.setRevisingStyle(ViewCallbacks.RevisionState.FinalStat);
                break;
            case OriginalShowReviStat:
                view.setRevisingStyle(ViewCallbacks.RevisionState.OriginalShowReviStat);
                break;
            case OriginalStat:
                view.setRevisingStyle(ViewCallbacks.RevisionState.OriginalStat);
                break;
        }
    }

    @Override
    public void save(SaveListener saveListener) {
        com.google.common.base.Preconditions.checkNotNull(saveListener);
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSpanStyle(int start, int end, SpanStyle style) {
        com.google.common.base.Preconditions.checkNotNull(style);
        throw new UnsupportedOperationException();
    }

    @Override
    public SpanStyle getSpanStyle(int start, int end) {
        // A fresh SpanStyle is returned every time. Fields whose property the range lacks, or all
        // fields when the view returns no format, keep the SpanStyle's own defaults.
        final SpanStyle ss = new SpanStyle();
        CharacterProperties cptr = view.getFormatForRange(start, end);
        if (cptr != null) {
            if (cptr.hasProperty(CharacterProperties.Property.FONT_SIZE)) {
                ss.fontSize = cptr.getValue(CharacterProperties.Property.FONT_SIZE);
            }
            if (cptr.hasProperty(CharacterProperties.Property.TEXT_COLOR)) {
                ss.textColor = cptr.getValue(CharacterProperties.Property.TEXT_COLOR);
            }
            if (cptr.hasProperty(CharacterProperties.Property.BOLD)) {
                ss.bold = cptr.isPositive(CharacterProperties.Property.BOLD);
            }
            if (cptr.hasProperty(CharacterProperties.Property.ITALIC)) {
                ss.italic = cptr.isPositive(CharacterProperties.Property.ITALIC);
            }
            if (cptr.hasProperty(CharacterProperties.Property.UNDERLINE_TYPE)) {
                // Underline is reduced to a boolean. A type of 0 gives false, and any positive
                // type, such as 2, gives true.
                ss.underline = cptr.getValue(CharacterProperties.Property.UNDERLINE_TYPE) > 0;
            }
        }
        return ss;
    }

}
