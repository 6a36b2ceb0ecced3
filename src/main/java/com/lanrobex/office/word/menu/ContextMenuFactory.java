/*
 * Fills a ContextMenuView with labels from ResourceCenter and installs a listener that maps the
 * tapped index to an action on the WordView. With fullMenu true, as initialised, there is one item
 * that copies the selection. Otherwise five items copy, paste, cut, select all and open the input
 * method picker.
 */
package com.lanrobex.office.word.menu;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lanrobex.office.word.resource.ResourceCenter;
import com.lanrobex.office.word.image.WordView;

public final class ContextMenuFactory {
	private static boolean fullMenu = true;
	public static ContextMenuView create(final Context context, ContextMenuView s, final WordView view) {
		if(!fullMenu){
			// The order of the labels must match the switch cases below, since the choice passed
			// in is the label's position in this array.
			s.setMenuItems(new String[] { 
					ResourceCenter.getString(context, 15),  
					ResourceCenter.getString(context, 16),
					ResourceCenter.getString(context, 17),
					ResourceCenter.getString(context, 18),
					ResourceCenter.getString(context, 19)
			});
			s.setOnWordContextMenuItemClickListener(new ContextMenuView.OnItemClickListener() {
				@Override
				public void onItemClick(int choice) {
					switch (choice) {
					case 0: {
						// The selection bounds are read at tap time, not when the menu is built.
						int start = view.getSelectionStart();
						int end = view.getSelectionEnd();
						view.copyRange(start, end);
						break;
					}
					case 1:
						view.pasteClipboard();
						break;
					case 2:
						view.cut();
						break;
					case 3:
						view.selectAll();
						break;
					case 4:
						// getSystemService returns a generic Object, so the cast is needed to
						// reach showInputMethodPicker.
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showInputMethodPicker();
						break;
					}
				}

			});
		}else{
			s.setMenuItems(new String[] { 
					ResourceCenter.getString(context, 15)
			});
			// Only index 0 exists in this branch, so no other choice triggers anything.
			s.setOnWordContextMenuItemClickListener(new ContextMenuView.OnItemClickListener() {
				@Override
				public void onItemClick(int choice) {
					switch (choice) {
					case 0: {
						int start = view.getSelectionStart();
						int end = view.getSelectionEnd();
						view.copyRange(start, end);
						break;
					}
					}
				}

			});
		}
			return s;
	}
	
}
