/*
 * Exposes a PresentationView through the DocumentView interface and pairs it with a
 * PPTViewController built on the same view. destroy only releases that controller, which ends and
 * clears its session.
 */
package com.lanrobex.office.powerpoint.extension.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanrobex.office.powerpoint.view.PresentationView;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;

import proguard.annotation.Keep;

@Keep
public class PPTDocumentView implements DocumentView {
	private PresentationView presentationView;
	private PPTViewController controller;

	@Override
	public DocumentViewController getController() {
		return controller;
	}

	@Keep
	public PPTDocumentView(Context context) {
		// Passes null attributes, so the view is built without XML attributes.
		this(context, null);
	}

	@Keep
	public PPTDocumentView(Context context, AttributeSet attrs) {
		presentationView = new PresentationView(context, attrs);
		controller = new PPTViewController(presentationView);
	}

	@Override
	public View asView() {
		return presentationView;
	}

	@Override
	public void destroy() {
		controller.release();
	}
}
