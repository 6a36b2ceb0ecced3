/*
 * Shows a toast with the message on the given context, using LENGTH_SHORT when shortText is true
 * and LENGTH_LONG otherwise.
 */
package com.lanrobex.office.word.helpers;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils{
	private static float scale = 1f;

	public static void showToast(final Context context, final String msg,
			final int backgroundColor, final boolean shortText){

		final int duration;
		if(shortText){
			duration= Toast.LENGTH_SHORT;
		}
		else{
			duration= Toast.LENGTH_LONG;
		}
		// An empty or null message shows a toast with empty text.
		if(StringUtils.isEmpty(msg)){
			// Passing the literal keeps a null msg from reaching makeText.
			Toast.makeText(context, "", duration).show();
		}
		else{
			Toast.makeText(context, msg, duration).show();
		}
	}
}
