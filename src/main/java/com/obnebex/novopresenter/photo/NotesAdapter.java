/*
 * Reuses ListViewAdapter unchanged; the current folder path passed in is the one whose row gets
 * the highlight colour.
 */
package com.obnebex.novopresenter.photo;

import android.content.Context;

import java.util.ArrayList;

/**
 * List of note folders ("All notes", "Unfiled notes" and the folders under the notes root), the
 * current folder highlighted.
 */
public class NotesAdapter extends ListViewAdapter {
	public NotesAdapter(Context context, ArrayList<String> items, ArrayList<String> paths, String currentPath) {
		super(context, items, paths, currentPath);
	}
}
