/*
 * Reuses ListViewAdapter unchanged and passes the folder chosen as the move target as the path to
 * highlight.
 */
package com.obnebex.novopresenter.photo;

import android.content.Context;

import java.util.ArrayList;

/**
 * Folders a note can be moved to, in the move dialog; the chosen target folder is highlighted.
 */
public class MovedNotesAdapter extends ListViewAdapter {
	public MovedNotesAdapter(Context context, ArrayList<String> items, ArrayList<String> paths, String movedFolderPath) {
		super(context, items, paths, movedFolderPath);
	}
}
