/*
 * Callbacks through which a DocumentSession reports its start and end, its loading progress, and
 * its success or failure. The Keep annotation has ProGuard leave the interface and its method
 * names intact.
 */
package com.lanrobex.office.powerpoint;

import proguard.annotation.Keep;

/**
 * Receives the general status of a {@link DocumentSession}: start and end of the session, the
 * progress of the document and its outcome.
 */
@Keep
public interface DocumentSessionStatusListener {

    void onSessionStarted();

    void onSessionEnded();

    /**
     * Progress of extraction and conversion together, from 0 to 10000.
     */
    void onDocumentProgressChanged(int progress);

    void onDocumentReady();

    void onDocumentException(Exception e);
}
