package com.google.android.apps.markers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import java.io.File;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener  { 

	public static Bitmap airnoteBitmap = null;

	private Slate mSlate;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On Back, command 97 is sent whenever an airnote bitmap is held. While isLock is set the
		// key is reported unhandled and not passed to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if (airnoteBitmap != null)
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
					97, NovoPresenterActivity.m_commTask.getMyUserID(), 1);
			if (NovoPresenterActivity.isLock)
				return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shifts folders endIndex..startIndex up by one, going from the top down so each target name
	 * is already free. Rename results are ignored.
	 */
	public static void renameFoldersBackward(String folderPath,
			int startIndex, int endIndex) {
		for (int i = endIndex; i >= startIndex; --i) {
			File f = new File(folderPath + i);
			f.renameTo(new File(folderPath + (i + 1)));
		}
	}

	/**
	 * rename folder in the range from startIndex to endIndex to
	 * (startIndex-1) to (endIndex-1), and from start to end
	 * 
	 * @param folderPath
	 * @param startIndex
	 *            , included
	 * @param endIndex
	 *            , included
	 */
	public static void renameFoldersFordward(String folderPath,
			int startIndex, int endIndex) {
		for (int i = startIndex; i <= endIndex; ++i) {
			File f = new File(folderPath + i);
			f.renameTo(new File(folderPath + (i - 1)));
		}
	}

	public static void swapFolderName(String folderPath, int numberA,
			int numberB) {
		File folderA = new File(folderPath + numberA);
		File folderB = new File(folderPath + numberB);
		// Swaps via folderPath+"_tmp", so that name must not exist; if one rename fails, the later
		// ones still run.
		File tmpFolder = new File(folderPath + "_tmp");
		folderA.renameTo(tmpFolder);
		folderB.renameTo(folderA);
		tmpFolder.renameTo(folderB);
	}

	public static String getPictureFileName(int frameId) {
		return "img_" + frameId + ".png";
	}
	
	/**
	 * Returns the value of the last non-empty span of kind in the range: a family String, a size
	 * Integer or a color Integer. When none is found, the default is "sans", 26 or 0; any other
	 * kind returns a bare Object. Zero-length spans found along the way are removed from text.
	 */
	public static Object getSelectionFeature(Editable text, int selectionStart,
			int selectionEnd, Class<?> kind) {
		Object retSpan = new Object();
		Object[] spans = text.getSpans(selectionStart, selectionEnd, kind);

		if (kind.equals(TypefaceSpan.class)) {
			retSpan = "sans";
		} else if (kind.equals(AbsoluteSizeSpan.class)) {
			retSpan = 26;
		} else if (kind.equals(ForegroundColorSpan.class)) {
			retSpan = 0;
		}

		for (int i = spans.length - 1; i >= 0; i--) {
			int spanStart = text.getSpanStart(spans[i]);
			int spanEnd = text.getSpanEnd(spans[i]);
			Log.i("MarkersActivity", "getSelectionFeature: i = " + i
					+ ", spanStart = " + spanStart + ", spanEnd = " + spanEnd
					+ ", kine = " + kind);

			if (spanStart == spanEnd) {
				text.removeSpan(spans[i]);
				continue;
			} else if (!(spanStart == selectionStart
					&& selectionStart == selectionEnd)) {
				if (kind.equals(TypefaceSpan.class)) {
					retSpan = ((TypefaceSpan) spans[i]).getFamily();
				} else if (kind.equals(AbsoluteSizeSpan.class)) {
					retSpan = ((AbsoluteSizeSpan) spans[i]).getSize();
				} else if (kind.equals(ForegroundColorSpan.class)) {
					retSpan = ((ForegroundColorSpan) spans[i])
							.getForegroundColor();
				}

				return retSpan;
			}
		}

		return retSpan;
	}

	/**
	 * Restyles the startDelta characters inserted at seletionStart with obj, where obj is a String
	 * for TypefaceSpan and an Integer otherwise. A span ending at the edit is cut at
	 * seletionStart, and a span covering it is split around the inserted run. Any exception is
	 * printed and swallowed.
	 */
	public static void adjustSelectionFeature(Editable text, int seletionStart,
			int selectionEnd, int startDelta, Object obj, Class<?> kind) {
		Object[] spans = text.getSpans(seletionStart, selectionEnd, kind);
		try {
			for (int i = spans.length - 1; i >= 0; i--) {
				int spanStart = text.getSpanStart(spans[i]);
				int spanEnd = text.getSpanEnd(spans[i]);
				if (spanStart == spanEnd) {
					text.removeSpan(spans[i]);
					continue;
				}

				Log.i("MarkersActivity", "[adjustSelectionFeature]["
						+ kind.getSimpleName() + "] i = " + i
						+ ", spanStart = " + spanStart + ", spanEnd = "
						+ spanEnd);

				// The span ends at the selection end or exactly after the inserted run. It keeps
				// [spanStart, seletionStart) and gives the new run obj.
				if (spanEnd == selectionEnd
						|| spanEnd == seletionStart + startDelta) {
					text.removeSpan(spans[i]);
					if (kind.equals(TypefaceSpan.class)) {
						if (spanStart != seletionStart) {
							text.setSpan(new TypefaceSpan(
									((TypefaceSpan) spans[i]).getFamily()),
									spanStart, seletionStart,
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
						text.setSpan(new TypefaceSpan((String) obj),
								seletionStart, seletionStart + startDelta,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(AbsoluteSizeSpan.class)) {
						if (spanStart != seletionStart) {
							text.setSpan(
									new AbsoluteSizeSpan(
											((AbsoluteSizeSpan) spans[i])
													.getSize(), true),
									spanStart, seletionStart,
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
						text.setSpan(new AbsoluteSizeSpan((Integer) obj, true),
								seletionStart, seletionStart + startDelta,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(ForegroundColorSpan.class)) {
						if (spanStart != seletionStart) {
							text.setSpan(
									new ForegroundColorSpan(
											((ForegroundColorSpan) spans[i])
													.getForegroundColor()),
									spanStart, seletionStart,
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
						text.setSpan(new ForegroundColorSpan((Integer)obj),
								seletionStart, seletionStart + startDelta,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				} else if (spanStart <= seletionStart && spanEnd > selectionEnd) {
					text.removeSpan(spans[i]);
					if (kind.equals(TypefaceSpan.class)) {
						text.setSpan(new TypefaceSpan(
								((TypefaceSpan) spans[i]).getFamily()),
								spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new TypefaceSpan((String) obj),
								seletionStart, seletionStart + startDelta,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						if (seletionStart + startDelta != spanEnd) {
							text.setSpan(new TypefaceSpan(
									((TypefaceSpan) spans[i]).getFamily()),
									seletionStart + startDelta, spanEnd,
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
					} else if (kind.equals(AbsoluteSizeSpan.class)) {
						text.setSpan(
								new AbsoluteSizeSpan(
										((AbsoluteSizeSpan) spans[i]).getSize(),
										true), spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new AbsoluteSizeSpan((Integer) obj, true),
								seletionStart, seletionStart + startDelta,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						if (seletionStart + startDelta != spanEnd) {
							text.setSpan(new AbsoluteSizeSpan(
									((AbsoluteSizeSpan) spans[i]).getSize(), true),
									seletionStart + startDelta, spanEnd,
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
					} else if (kind.equals(ForegroundColorSpan.class)) {
						text.setSpan(
								new ForegroundColorSpan(
										((ForegroundColorSpan) spans[i])
												.getForegroundColor()),
								spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new ForegroundColorSpan((Integer) obj),
								seletionStart, seletionStart + startDelta,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						if (seletionStart + startDelta != spanEnd) {
							text.setSpan(
									new ForegroundColorSpan(
											((ForegroundColorSpan) spans[i])
													.getForegroundColor()),
									seletionStart + startDelta, spanEnd,
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
					}
				}
			}
			// No existing span means the inserted run gets its own span, but only while
			// seletionStart+startDelta is inside the text. Otherwise setSpan would throw.
			if (spans.length == 0
					&& seletionStart + startDelta <= text.length()) {
				if (kind.equals(TypefaceSpan.class)) {
					text.setSpan(new TypefaceSpan((String) obj),
							seletionStart, seletionStart + startDelta,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				} else if (kind.equals(AbsoluteSizeSpan.class)) {
					text.setSpan(new AbsoluteSizeSpan((Integer) obj, true),
							seletionStart, seletionStart + startDelta,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				} else if (kind.equals(ForegroundColorSpan.class)) {
					text.setSpan(new ForegroundColorSpan((Integer) obj),
							seletionStart, seletionStart + startDelta,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Applies obj to [seletionStart, selectionEnd). Every overlapping span is removed, and its
	 * parts outside the selection are rebuilt with the old value. For example, a span 2..10 with
	 * selection 4..6 leaves 2..4 and 6..10 old, and 4..6 takes obj.
	 */
	public static void adjustSelectionFeature(Editable text, int seletionStart,
			int selectionEnd, Object obj, Class<?> kind) {
		Object[] spans = text.getSpans(seletionStart, selectionEnd, kind);
		try {
			int count = 0;
			for (int i = spans.length - 1; i >= 0; i--) {
				int spanStart = text.getSpanStart(spans[i]);
				int spanEnd = text.getSpanEnd(spans[i]);
				text.removeSpan(spans[i]);
				if (spanStart == spanEnd) {
					continue;
				}

				Log.i("MarkersActivity", "[adjustSelectionFeature]["
						+ kind.getSimpleName() + "] i = " + i
						+ ", spanStart = " + spanStart + ", spanEnd = "
						+ spanEnd);
				if (spanStart < seletionStart && spanEnd <= selectionEnd) {
					if (kind.equals(TypefaceSpan.class)) {
						text.setSpan(new TypefaceSpan(
								((TypefaceSpan) spans[i]).getFamily()),
								spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(AbsoluteSizeSpan.class)) {
						text.setSpan(
								new AbsoluteSizeSpan(
										((AbsoluteSizeSpan) spans[i]).getSize(),
										true), spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(ForegroundColorSpan.class)) {
						text.setSpan(
								new ForegroundColorSpan(
										((ForegroundColorSpan) spans[i])
												.getForegroundColor()),
								spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				} else if (spanStart < seletionStart && spanEnd > selectionEnd) {
					if (kind.equals(TypefaceSpan.class)) {
						text.setSpan(new TypefaceSpan(
								((TypefaceSpan) spans[i]).getFamily()),
								spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new TypefaceSpan(
								((TypefaceSpan) spans[i]).getFamily()),
								selectionEnd, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(AbsoluteSizeSpan.class)) {
						text.setSpan(
								new AbsoluteSizeSpan(
										((AbsoluteSizeSpan) spans[i]).getSize(),
										true), spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new AbsoluteSizeSpan(
								((AbsoluteSizeSpan) spans[i]).getSize(), true),
								selectionEnd, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(ForegroundColorSpan.class)) {
						text.setSpan(
								new ForegroundColorSpan(
										((ForegroundColorSpan) spans[i])
												.getForegroundColor()),
								spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(
								new ForegroundColorSpan(
										((ForegroundColorSpan) spans[i])
												.getForegroundColor()),
								selectionEnd, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				} else if (spanEnd > selectionEnd && spanStart >= seletionStart) {
					if (kind.equals(TypefaceSpan.class)) {
						text.setSpan(new TypefaceSpan(
								((TypefaceSpan) spans[i]).getFamily()),
								selectionEnd, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(AbsoluteSizeSpan.class)) {
						text.setSpan(
								new AbsoluteSizeSpan(
										((AbsoluteSizeSpan) spans[i]).getSize(),
										true), selectionEnd, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(ForegroundColorSpan.class)) {
						text.setSpan(
								new ForegroundColorSpan(
										((ForegroundColorSpan) spans[i])
												.getForegroundColor()),
								selectionEnd, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
				++count;
			}
			// The new value goes on only if at least one span of this kind was found, including
			// zero-length ones. A selection with no such span gets no styling here.
			if (count > 0) {
				if (kind.equals(TypefaceSpan.class)) {
					text.setSpan(new TypefaceSpan((String) obj), seletionStart,
							selectionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				} else if (kind.equals(AbsoluteSizeSpan.class)) {
					text.setSpan(new AbsoluteSizeSpan((Integer) obj, true),
							seletionStart, selectionEnd,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				} else if (kind.equals(ForegroundColorSpan.class)) {
					text.setSpan(new ForegroundColorSpan((Integer) obj),
							seletionStart, selectionEnd,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * For StyleSpan, only spans whose style equals style are touched. A span ending at the
	 * selection is trimmed to end at seletionStart, which turns the style off for the run just
	 * typed. A covering span is split around [seletionStart, seletionStart+startDelta).
	 */
	public static void adjustSelectionStyle(Editable text, int seletionStart,
			int selectionEnd, int startDelta, Class<?> kind, int style) {
		Object[] spans = text.getSpans(seletionStart, selectionEnd, kind);

		for (int i = spans.length - 1; i >= 0; i--) {
			if (!(kind.equals(StyleSpan.class) && ((StyleSpan) spans[i])
					.getStyle() != style)) {
				int spanStart = text.getSpanStart(spans[i]);
				int spanEnd = text.getSpanEnd(spans[i]);
				Log.i("MarkersActivity", "[adjustSelectionStyle]["
						+ kind.getSimpleName() + "] i = " + i
						+ ", spanStart = " + spanStart + ", spanEnd = "
						+ spanEnd);
				text.removeSpan(spans[i]);
				if (spanStart == spanEnd) {
					continue;
				}

				if (spanEnd == selectionEnd || spanEnd == selectionEnd
						+ startDelta) {
					if (kind.equals(StyleSpan.class)) {
						text.setSpan(new StyleSpan(style), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(UnderlineSpan.class)) {
						text.setSpan(new UnderlineSpan(), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				} else if (spanStart < seletionStart && spanEnd > selectionEnd) {

					if (kind.equals(StyleSpan.class)) {
						text.setSpan(new StyleSpan(style), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new StyleSpan(style), seletionStart
								+ startDelta, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(UnderlineSpan.class)) {
						text.setSpan(new UnderlineSpan(), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new UnderlineSpan(), seletionStart
								+ startDelta, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}

			}
		}
	}

	/**
	 * Removes style from [seletionStart, selectionEnd) and keeps the parts of each matching span
	 * that lie outside it. A span entirely inside the selection is dropped without replacement.
	 */
	public static void adjustSelectionStyle(Editable text, int seletionStart,
			int selectionEnd, Class<?> kind, int style) {
		Object[] spans = text.getSpans(seletionStart, selectionEnd, kind);

		for (int i = spans.length - 1; i >= 0; i--) {
			if (!(kind.equals(StyleSpan.class) && ((StyleSpan) spans[i])
					.getStyle() != style)) {
				int spanStart = text.getSpanStart(spans[i]);
				int spanEnd = text.getSpanEnd(spans[i]);
				Log.i("MarkersActivity", "[adjustSelectionStyle]["
						+ kind.getSimpleName() + "] i = " + i
						+ ", spanStart = " + spanStart + ", spanEnd = "
						+ spanEnd);
				text.removeSpan(spans[i]);

				if (spanStart < seletionStart && spanEnd <= selectionEnd) {
					if (kind.equals(StyleSpan.class)) {
						text.setSpan(new StyleSpan(style), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(UnderlineSpan.class)) {
						text.setSpan(new UnderlineSpan(), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				} else if (spanStart < seletionStart && spanEnd > selectionEnd) {
					if (kind.equals(StyleSpan.class)) {
						text.setSpan(new StyleSpan(style), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new StyleSpan(style), selectionEnd,
								spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(UnderlineSpan.class)) {
						text.setSpan(new UnderlineSpan(), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new UnderlineSpan(), selectionEnd,
								spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				} else if (spanEnd > selectionEnd && spanStart >= seletionStart) {
					if (kind.equals(StyleSpan.class)) {
						text.setSpan(new StyleSpan(style), selectionEnd,
								spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(UnderlineSpan.class)) {
						text.setSpan(new UnderlineSpan(), selectionEnd,
								spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
			}
		}
	}

	/**
	 * True when a non-empty span of kind overlaps the range, with a caret at a span's start not
	 * counting. Zero-length spans met are removed as a side effect.
	 */
	public static boolean isSelectionFeature(Editable text, int selectionStart,
			int selectionEnd, Class<?> kind) {
		boolean ret = false;

		Object[] spans = text.getSpans(selectionStart, selectionEnd, kind);

		for (int i = spans.length - 1; i >= 0; i--) {
			int spanStart = text.getSpanStart(spans[i]);
			int spanEnd = text.getSpanEnd(spans[i]);
			Log.i("MarkersActivity", "isSelectionFeature: i = " + i
					+ ", spanStart = " + spanStart + ", spanEnd = " + spanEnd
					+ ", kine = " + kind);

			if (spanStart == spanEnd) {
				text.removeSpan(spans[i]);
				continue;
			} else if (!(spanStart == selectionStart
					&& selectionStart == selectionEnd)) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	/**
	 * Like isSelectionFeature, but limited to StyleSpans whose style equals style.
	 */
	public static boolean isSelectionStyle(Editable text, int selectionStart,
			int selectionEnd, int style) {
		boolean ret = false;
		StyleSpan[] boldSpans = text.getSpans(selectionStart, selectionEnd,
				StyleSpan.class);
		for (int i = boldSpans.length - 1; i >= 0; i--) {
			if (boldSpans[i].getStyle() == style) {

				int spanStart = text.getSpanStart(boldSpans[i]);
				int spanEnd = text.getSpanEnd(boldSpans[i]);
				Log.i("MarkersActivity", "isSelectionStyle: i = " + i
						+ ", spanStart = " + spanStart + ", spanEnd = "
						+ spanEnd);

				if (spanStart == spanEnd) {
					text.removeSpan(boldSpans[i]);
					continue;
				} else if (!(spanStart == selectionStart
						&& selectionStart == selectionEnd)) {
					ret = true;
					break;
				}
			}

		}
		return ret;
	}
	
	/**
	 * Converts the marked-up text of an EditText to HTML.
	 * 
	 * @param editText
	 *            an EditText handle
	 */
	public static String getHtml(EditText editText) {
		String str = editText.getText().toString();
		
		int styp = 0;
		// Counts trailing newlines in the plain text before conversion: 0, 1, or 2 when it ends
		// with "\n\n" or more. ExHtml output loses this, so it is applied again after conversion.
		if (styp == 0 && str.length() > 0 && str.charAt(str.length() - 1) == '\n')
			styp = 1;
		if (styp == 1 && str.length() > 1 && str.charAt(str.length() - 2) == '\n')
			styp = 2;

		// Each "<br></p>" becomes "<br><br><br></p>" before the trailing-newline fix below is
		// applied.
		str = ExHtml.toHtml(editText.getText()).replaceAll("<br></p>","<br><br><br></p>");

		// Store user's setting about whether tailing '\n' is
		// ommitted.
		switch (styp) {

			// Two trailing newlines add a '\n' to the HTML, and setHtml reads that back.
			case 2: {
				str = str + "\n";
				break;
			}
			// No trailing newline removes a final '\n' from the HTML, so setHtml sees styp 0 and
			// trims the last two characters it rebuilds.
			case 0:
				if (str.length() > 1 && str.charAt(str.length() - 1) == '\n')
					str = str.substring(0, str.length() - 1);
				break;
			default:
				break;
		}

		return str;
	}

	/**
	 * Converts HTML to the marked-up text of an EditText.
	 * 
	 * @param str
	 *            a given HTML string.
	 */
	public static void setHtml(EditText editText, String str) {
		// The cast requires ExHtml.fromHtml to return a SpannableStringBuilder; any other Spanned
		// type throws ClassCastException here.
		SpannableStringBuilder ssbTmp = (SpannableStringBuilder) ExHtml
				.fromHtml(str);
		editText.setText(ssbTmp);
		
		// Reads back the editor's own buffer, since setText may store its own copy. Spans are then
		// rebuilt on that buffer rather than on ssbTmp.
		SpannableStringBuilder spanStr = (SpannableStringBuilder)(editText.getText());
		Log.i("MarkersActivity", "setHtml: spanStr.length() = " + spanStr.length());
		// Strips every character style the editor attached, so the loop below is the only source
		// of styling. Any span type not handled there is dropped.
		CharacterStyle[] cs = spanStr.getSpans(0, editText.length(), CharacterStyle.class);
		for (int i = cs.length - 1; i >= 0; i--) {
			spanStr.removeSpan(cs[i]);
		}
		
		// Each span is recreated as SPAN_EXCLUSIVE_INCLUSIVE so text typed at its end takes on its
		// style. AbsoluteSizeSpan is recreated in dip units (true).
		cs = ssbTmp.getSpans(0, ssbTmp.length(), CharacterStyle.class);
		for (int i = 0; i < cs.length; ++i) {
			int s = ssbTmp.getSpanStart(cs[i]);
			int e = ssbTmp.getSpanEnd(cs[i]);
			if (cs[i] instanceof TypefaceSpan) 
				spanStr.setSpan(new TypefaceSpan(((TypefaceSpan)cs[i]).getFamily()), s, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			else if (cs[i] instanceof AbsoluteSizeSpan)
				spanStr.setSpan(new AbsoluteSizeSpan(((AbsoluteSizeSpan)cs[i]).getSize(), true), s, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			else if (cs[i] instanceof ForegroundColorSpan) {
				spanStr.setSpan(new ForegroundColorSpan(((ForegroundColorSpan)cs[i]).getForegroundColor()), s, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			else if (cs[i] instanceof StyleSpan)
				spanStr.setSpan(new StyleSpan(((StyleSpan)cs[i]).getStyle()), s, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			else if (cs[i] instanceof UnderlineSpan)
				spanStr.setSpan(new UnderlineSpan(), s, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		// Store user's setting about whether tailing '\n' is
		// ommitted.
		int styp = 0;
		if (styp == 0 && str.length() > 0 && str.charAt(str.length() - 1) == '\n')
			styp = 1;
		if (styp == 1 && str.length() > 1 && str.charAt(str.length() - 2) == '\n')
			styp = 2;
		// Number of trailing '\n' in the input HTML: 0, 1, or 2 when it ends with two or more.
		// Zero trims the last two characters of the rebuilt text and one trims the last character;
		// two keeps the text as it is.
		switch (styp) {
			case 0: {
				if (spanStr.length() >= 2)
					spanStr.delete(spanStr.length() - 2, spanStr.length());
				break;
			}
			case 1: {
				spanStr.delete(spanStr.length() - 1, spanStr.length());
				break;
			}
		}
	}

	/**
	 * The slate is detached from its parent so the next instance can add it to its own layout; a
	 * view cannot have two parents.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Detach the slate from its parent before handing it over.
		ViewGroup parent = (ViewGroup) mSlate.getParent();
		parent.removeView(mSlate);
		return mSlate;
	}

	private FrameLayout titlebar_play_pause;
	private ImageView titlebar_play_pause_state;

	protected void showPlayPauseIcon() {
		titlebar_play_pause.setVisibility(View.VISIBLE);
		titlebar_play_pause_state.setVisibility(View.VISIBLE);

		// The state icon is set visible above and then hidden again unless double_rva_version is
		// at least 2.2.
		if (CommTask.double_rva_version >= 2.2)
			titlebar_play_pause_state.setVisibility(View.VISIBLE);
		else
			titlebar_play_pause_state.setVisibility(View.INVISIBLE);

	}

	public static interface ViewFunc {
		public void apply(View v);
	}

	/**
	 * Applies f to leaf views only, recursing depth-first; ViewGroups themselves are never passed
	 * to f.
	 */
	public static void descend(ViewGroup viewGroup, ViewFunc f) {
		for (int i = 0; i < viewGroup.getChildCount(); ++i) {
			View v = viewGroup.getChildAt(i);
			if (v instanceof ViewGroup) {
				descend((ViewGroup) v, f);
			} else {
				f.apply(v);
			}
		}
	}

	/**
	 * The handler is created on the thread that builds the activity, normally the main thread, so
	 * the runnable runs there.
	 */
	Handler m_switch_mirror_size_handler = new Handler();

	Runnable m_switch_mirror_size_runnable = new Runnable() {

		@Override
		public void run() {
			Log.i("MarkersActivity", "m_switch_mirror_size_runnable");
			switchMirrorSize();

		}
	};
}
