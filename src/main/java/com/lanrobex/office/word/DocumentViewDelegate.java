/*
 * Wraps a WordDocumentController behind the DocumentView interface. The constructor takes the
 * usual view arguments of a context and an attribute set. getController and asView expose the
 * controller and its view, and destroy releases the controller, which closes its document.
 */
package com.lanrobex.office.word;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;

import proguard.annotation.Keep;

@Keep
public class DocumentViewDelegate implements DocumentView {

    private WordDocumentController controller;

    @Keep
    public DocumentViewDelegate(Context context, AttributeSet attrs) {
        controller = new WordDocumentController(context, attrs);
    }

    @Override
    public DocumentViewController getController() {
        return controller;
    }

    @Override
    public View asView() {
        return controller.getView();
    }

    @Override
    public void destroy() {
        controller.release();
    }
}
