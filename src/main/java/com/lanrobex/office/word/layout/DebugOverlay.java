/*
 * While the license checker reports the copy unverified, each draw call paints three lines of red
 * text from StringTable at the canvas's top left and a fourth, half transparent and centred on the
 * host view; once verified, draw paints nothing. The constructor initialises the checker with the
 * context before any draw can run.
 */
package com.lanrobex.office.word.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanrobex.office.license.LicenseChecker;
import com.lanrobex.office.license.StringTable;
import com.lanrobex.office.word.fill.Renderable;
import com.lanrobex.office.word.image.WordView;

public final class DebugOverlay extends Renderable {

	private LicenseChecker licenseChecker = LicenseChecker.INSTANCE;
	private Paint paint;
	private WordView host;

	public DebugOverlay(Context context, WordView host) {
		licenseChecker.init(context);
		paint = new Paint();
		this.host = host;
	}

	@Override
	public void draw(Canvas canvas) {
		boolean verified = licenseChecker.isVerified();
		StringTable strings = StringTable.INSTANCE;
		// Reset clears the alignment, alpha and size left from the previous frame, so each draw
		// starts from the same state.
		paint.reset();
		paint.setAntiAlias(true);
		if (!verified) {
			paint.setColor(0xffff0000);
			paint.setTextSize(22);
			// With size 22 the three baselines land at y 22, 44 and 66, one text height apart.
			int startY = (int) paint.getTextSize();
			canvas.drawText(strings.getFirst(), 0, startY, paint);
			canvas.drawText(strings.getSecond(), 0, startY + paint.getTextSize(),
					paint);
			canvas.drawText(strings.getThird(), 0,
					startY + paint.getTextSize() * 2, paint);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(0xffff0000);
			paint.setAlpha(127);
			paint.setTextSize(26);
			int center = host.getLeft() + host.getWidth() / 2;
			startY = host.getTop() + host.getHeight() / 2;
			canvas.drawText(strings.getFourth(), center, startY, paint);
		}
	}
}
