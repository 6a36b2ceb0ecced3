/*
 * Starting this activity only relaunches the main presenter screen and then closes.
 */
package com.obnebex.novopresenter.miracast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obnebex.novopresenter.photo.NovoPresenterActivity;

/**
 * Brings the app back to the front when a Miracast link to the box comes up or goes down (the
 * link is made in the system's Wi-Fi display screen), then closes itself.
 */
public class BackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, NovoPresenterActivity.class);
		// REORDER_TO_FRONT moves a running NovoPresenterActivity forward instead of stacking a new
		// one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// Finishing at once leaves no screen of this activity behind the presenter.
		finish();
	}
}
