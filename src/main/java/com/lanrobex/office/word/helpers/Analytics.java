/*
 * Sends a user event to the tracker as a single TAG entry, or logs it instead in debug mode.
 * Nothing happens while no application context is held.
 */
package com.lanrobex.office.word.helpers;

import android.content.Context;

import com.lanrobex.office.tracking.EventTracker;

import java.util.HashMap;

public final class Analytics {
	private static boolean debugMode;
	private static Context appContext;
	
	public static void logEvent(String event) {
		if (appContext != null) {
			EventTracker.EventType userAction = EventTracker.EventType.WordUser;
			if(debugMode){
				Logger.logValue(userAction+" "+event);
			}
			else{
				HashMap<String, String> settings = new HashMap<String, String>();
				settings.put("TAG", event);
				EventTracker.track(appContext, EventTracker.Product.Word, userAction, settings);
			}
		}
	}
}
