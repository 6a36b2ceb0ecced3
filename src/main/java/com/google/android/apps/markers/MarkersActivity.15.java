package com.google.android.apps.markers;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.util.Xml;
import android.widget.EditText;
import android.widget.ImageView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
	/**
	 * Read once, when the class loads, from the system display metrics, so a later rotation or
	 * display change does not update it.
	 */
	public static final int NOTE_WIDTH			= Resources.getSystem().getDisplayMetrics().widthPixels;
	/**
	 * The page height is the screen height minus the title bar and the toolbar, so one note page
	 * fills the area left between them.
	 */
	public static final int NOTE_HEIGHT			= Resources.getSystem().getDisplayMetrics().heightPixels - NovoConstant.TITLEBAR_HEIGHT - MarkersActivity.TOOLBAR_HEIGHT;
	public static final String EXPORT_PATH		= NovoPresenterActivity.group_share_folder;

	private File			mWorkspace;
	private Slate			mSlate;
	private MarkersMainLayout mMainLayout;
	/**
	 * Counts the pages in the open notebook. loadFile adds one per closing page tag, and saveFile
	 * and convertFile both walk pages 1 through this value.
	 */
	private int 			mPageCount			= 0;

	private class ReadLayerParam {
		public String	pagePath;
		public int		id;
		public int		pageIndex;
		public Bitmap	bgLayer				= null;
		public ArrayList<MarkersStepElemPicture> picLayer		= null;
		public String	tapLayer;
		public Bitmap	drawLayer			= null;

		ReadLayerParam(String pth, int i, int ind) {
			pagePath	= pth;
			id			= i;
			pageIndex	= ind;
		}
	}

	/**
	 * Returns what was read before any failure. A missing or unreadable file gives an empty string
	 * rather than null.
	 */
	private String readTapLayer(String path) {
		StringBuffer strbuf = new StringBuffer("");

		try {
			byte[] buffer = new byte[1024];
			FileInputStream fis = new FileInputStream(path);
			try {
				while (true) {
					int len = fis.read(buffer);
					if (len == -1) break;
					strbuf.append(new String(buffer, 0, len));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strbuf.toString();
	}

	/**
	 * Starts four independent background reads of the page directory, one per resource id. They
	 * run on separate pools, so they may finish in any order.
	 */
	private void readLayers(int ind) {
		File dirPage = new File(mWorkspace, "page"+String.valueOf(ind));

		ReadLayerParam param1 = new ReadLayerParam(dirPage.getAbsolutePath(), R.raw.arimo, ind);
		new ReadLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param1);
		ReadLayerParam param2 = new ReadLayerParam(dirPage.getAbsolutePath(), R.raw.amiri_regular, ind);
		new ReadLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param2);
		ReadLayerParam param3 = new ReadLayerParam(dirPage.getAbsolutePath(), R.raw.arimob, ind);
		new ReadLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param3);
		ReadLayerParam param4 = new ReadLayerParam(dirPage.getAbsolutePath(), R.raw.arimobi, ind);
		new ReadLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param4);
	}

	private class WriteLayerParam {
		public String	path;
		public Object	layer;

		WriteLayerParam(String str, Object obj) {
			path	= str;
			layer	= obj;
		}
	}

	/**
	 * Rebuilds the directory for page ind from the live views. The layer files are written in the
	 * background, and page.svg is written synchronously before returning.
	 */
	private void writeLayers(int ind) {
		File dirPage = new File(mWorkspace, "page"+String.valueOf(ind));
		String fileName = "";

		// The old directory is removed first, so picture files left from an earlier save with more
		// pictures do not survive.
		NovoConstant.deleteDirectory(dirPage);
		dirPage.mkdirs();

		try {
			fileName = dirPage.getAbsolutePath()+File.separator+"img_draw.png";
			Bitmap bitmap = mSlate.getBitmap();
			WriteLayerParam param1 = new WriteLayerParam(fileName, bitmap);
			new WriteLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param1);

			PictureLayout picLayer = (PictureLayout) mMainLayout.findViewById(R.raw.arimo);
			for (int i = 0; i < picLayer.getChildCount(); i++) {
				// Pictures are numbered from 1, matching the numbering used for the SVG hrefs
				// below.
				fileName = dirPage.getAbsolutePath()+File.separator+getPictureFileName(i+1);

				bitmap = ((BitmapDrawable)((ImageView)picLayer.getChildAt(i)).getDrawable()).getBitmap();
				WriteLayerParam param2 = new WriteLayerParam(fileName, bitmap);
				new WriteLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param2);
			}

			EditText edit = (EditText) mMainLayout.findViewById(R.raw.arimob);
			fileName = dirPage.getAbsolutePath()+File.separator+"text.htm";
			String str = getHtml(edit);
			WriteLayerParam param3 = new WriteLayerParam(fileName, str);
			new WriteLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param3);

			fileName = dirPage.getAbsolutePath()+File.separator+"img_bg.png";
			ImageView imageView = (ImageView)mMainLayout.findViewById(R.raw.amiri_regular);
			bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
			WriteLayerParam param4 = new WriteLayerParam(fileName, bitmap);
			new WriteLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param4);

			StringWriter writer = new StringWriter();
			XmlSerializer xmlSerializer = Xml.newSerializer();
			xmlSerializer.setOutput(writer);
			xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
			xmlSerializer.startDocument("UTF-8", false);
			// Flushing here pushes the XML declaration into the writer, so the DOCTYPE written
			// next lands after it and before the svg element.
			xmlSerializer.flush();

			writer.write("\r\n<!DOCTYPE svg PUBLIC  \"\" \"svg11.dtd\">");

			xmlSerializer.startTag("", "svg");
			xmlSerializer.attribute("", "xmlns", "http://www.w3.org/2000/svg");
			xmlSerializer.attribute("", "xmlns:xlink", "http://www.w3.org/1999/xlink");
			xmlSerializer.attribute("", "x", "0px");
			xmlSerializer.attribute("", "y", "0px");
			xmlSerializer.attribute("", "width", String.valueOf(NOTE_WIDTH)+"px");
			xmlSerializer.attribute("", "height", String.valueOf(NOTE_HEIGHT)+"px");
			xmlSerializer.attribute("", "viewBox", "0 0 "+
					String.valueOf(NOTE_WIDTH)+" "+String.valueOf(NOTE_HEIGHT));

					// The SVG paints in document order: background first, then pictures, then the
					// drawing on top. Reordering these elements changes which layer covers which.
					xmlSerializer.startTag("", "image");
					xmlSerializer.attribute("", "x", String.valueOf(0));
					xmlSerializer.attribute("", "y", String.valueOf(0));
					xmlSerializer.attribute("", "width", String.valueOf((float)NOTE_WIDTH));
					xmlSerializer.attribute("", "height", String.valueOf((float)NOTE_HEIGHT));
					xmlSerializer.attribute("", "xlink:href", "img_bg.png");
					xmlSerializer.endTag("", "image");

					for (int i = 0; i < picLayer.getChildCount(); i++) {
						ImageView picView = (ImageView)picLayer.getChildAt(i);
						bitmap = ((BitmapDrawable)picView.getDrawable()).getBitmap();

						xmlSerializer.startTag("", "image");
						// Picture positions are truncated to whole pixels, while sizes come from
						// the bitmap itself.
						xmlSerializer.attribute("", "x", String.valueOf((int)picView.getX()));
						xmlSerializer.attribute("", "y", String.valueOf((int)picView.getY()));
						xmlSerializer.attribute("", "width", String.valueOf((float)bitmap.getWidth()));
						xmlSerializer.attribute("", "height", String.valueOf((float)bitmap.getHeight()));
						xmlSerializer.attribute("", "xlink:href", getPictureFileName(i+1));
						xmlSerializer.endTag("", "image");
					}

					xmlSerializer.startTag("", "image");
					xmlSerializer.attribute("", "x", String.valueOf(0));
					xmlSerializer.attribute("", "y", String.valueOf(0));
					xmlSerializer.attribute("", "width", String.valueOf((float)NOTE_WIDTH));
					xmlSerializer.attribute("", "height", String.valueOf((float)NOTE_HEIGHT));
					xmlSerializer.attribute("", "xlink:href", "img_draw.png");
					xmlSerializer.endTag("", "image");

			xmlSerializer.endTag("", "svg");

			xmlSerializer.endDocument();
			xmlSerializer.flush();
			// This counter stays raised while page.svg is being written. If creating the stream
			// throws, the decrement below is skipped.
			++PageLayout.writeLayersAsyncCount;
			Log.i("MarkersActivity", "WriteLayersAsyncTask: +writeLayersAsyncCount = "+PageLayout.writeLayersAsyncCount);
			FileOutputStream fos = new FileOutputStream(dirPage+File.separator+"page.svg");
			try {
				fos.write(writer.toString().getBytes());
				Log.i("MarkersActivity", "write file: "+dirPage.getAbsolutePath()+File.separator+"page.svg");
			} catch (Exception e) {
				e.printStackTrace();
			}
			fos.close();

			--PageLayout.writeLayersAsyncCount;
			Log.i("MarkersActivity", "WriteLayersAsyncTask: -writeLayersAsyncCount = "+PageLayout.writeLayersAsyncCount);
		} catch (Exception e) {
			Log.i("MarkersActivity", "exception path: "+fileName);
			e.printStackTrace();
		}
	}

	/**
	 * Rescales every page from a w by h canvas to this device's note size. For example, with
	 * NOTE_WIDTH 1080 and w 1920, wFactor is 0.5625, so a picture 400 wide becomes 225.
	 */
	private void convertFile(int w, int h) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		// Only the bounds of page 1's background are read. They size the single bitmap that every
		// page's background and drawing decode into.
		BitmapFactory.decodeFile(mWorkspace.getAbsolutePath()+File.separator+"page1"+File.separator+"img_bg.png", options);
		float wFactor = (float) NOTE_WIDTH	/ w;
		float hFactor = (float) NOTE_HEIGHT	/ h;

		FileOutputStream fos2;
		FileInputStream fis2;
		String fileName = "";
		Bitmap rawBitmap = Bitmap.createBitmap(options.outWidth,
				options.outHeight, Bitmap.Config.ARGB_8888);
		Bitmap scaleBitmap = null;

		// Every page decodes into the same reusable bitmap
		options.inJustDecodeBounds = false;
		options.inMutable = true;
		// Decoding into inBitmap reuses one buffer, so each page's img_bg.png and img_draw.png
		// must be decodable into page 1's dimensions.
		options.inBitmap = rawBitmap;
		options.inSampleSize = 1;

		// The shared counter doubles as the page index, so other code can read progress from it.
		// The loop stops early when isTerminate() reports true.
		PageLayout.convertFileAsyncCount = 1;
		while (PageLayout.convertFileAsyncCount <= mPageCount && !isTerminate()) {
			File dirPage = new File(mWorkspace, "page"+String.valueOf(PageLayout.convertFileAsyncCount));
			try {
				fileName = dirPage.getAbsolutePath()+File.separator+"img_bg.png";
				fis2 = new FileInputStream(fileName);
				BitmapFactory.decodeStream(fis2, null, options);
				scaleBitmap = Bitmap.createScaledBitmap(rawBitmap, NOTE_WIDTH, NOTE_HEIGHT, false);
				fos2 = new FileOutputStream(fileName);
				try {
					// For PNG the quality argument is ignored, so 0 still gives lossless output.
					scaleBitmap.compress(Bitmap.CompressFormat.PNG, 0, fos2);
					Log.i("MarkersActivity", "convert file: "+fileName);
				} catch (Exception e) {
					e.printStackTrace();
				}

				fos2.close();
				scaleBitmap.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				StringWriter writer = new StringWriter();
				XmlSerializer xmlSerializer = Xml.newSerializer();
				xmlSerializer.setOutput(writer);
				xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
				xmlSerializer.startDocument("UTF-8", false);
				xmlSerializer.flush();

				writer.write("\r\n<!DOCTYPE svg PUBLIC  \"\" \"svg11.dtd\">");

				xmlSerializer.startTag("", "svg");
				xmlSerializer.attribute("", "xmlns", "http://www.w3.org/2000/svg");
				xmlSerializer.attribute("", "xmlns:xlink", "http://www.w3.org/1999/xlink");
				xmlSerializer.attribute("", "x", "0px");
				xmlSerializer.attribute("", "y", "0px");
				xmlSerializer.attribute("", "width", String.valueOf(NOTE_WIDTH)+"px");
				xmlSerializer.attribute("", "height", String.valueOf(NOTE_HEIGHT)+"px");
				xmlSerializer.attribute("", "viewBox", "0 0 "+
						String.valueOf(NOTE_WIDTH)+" "+String.valueOf(NOTE_HEIGHT));

						// The SVG is regenerated in the same layer order as writeLayers, with only
						// the picture entries rescaled.
						xmlSerializer.startTag("", "image");
						xmlSerializer.attribute("", "x", String.valueOf(0));
						xmlSerializer.attribute("", "y", String.valueOf(0));
						xmlSerializer.attribute("", "width", String.valueOf((float)NOTE_WIDTH));
						xmlSerializer.attribute("", "height", String.valueOf((float)NOTE_HEIGHT));
						xmlSerializer.attribute("", "xlink:href", "img_bg.png");
						xmlSerializer.endTag("", "image");

				try {
					SVG svg = SVG.getFromInputStream(new FileInputStream(dirPage.getAbsoluteFile()+File.separator+"page.svg"));
					for (SVG.SvgObject obj : svg.getElementsByTagName(SVG.Image.class)) {
						SVG.Image image = (SVG.Image) obj;
						// The fixed layer files are handled outside this loop. Only picture images
						// are rescaled here.
						if (image.href.equals("img_bg.png") ||
							image.href.equals("text.htm") ||
							image.href.equals("img_draw.png")) continue;
						fileName = dirPage.getAbsoluteFile()+File.separator+image.href;
						// Hrefs come from the file being read, so any that resolve outside the
						// page directory are skipped and neither read nor overwritten.
						if (!isInsideFolder(dirPage, new File(fileName))) continue;

						FileInputStream fis = new FileInputStream(fileName);
						Bitmap bitmap = BitmapFactory.decodeStream(fis);
						scaleBitmap = Bitmap.createScaledBitmap(bitmap, (int)(image.width.value*wFactor), (int)(image.height.value*hFactor), false);
						FileOutputStream fos = new FileOutputStream(fileName);
						try {
							scaleBitmap.compress(Bitmap.CompressFormat.PNG, 0, fos);
							Log.i("MarkersActivity", "convert file: "+fileName);
						} catch (Exception e) {
							e.printStackTrace();
						}

						fos.close();
						scaleBitmap.recycle();
						bitmap.recycle();

						xmlSerializer.startTag("", "image");
						// Position and size use separate factors, so aspect ratio follows the
						// canvas ratio rather than the picture's.
						xmlSerializer.attribute("", "x", String.valueOf((int)(image.x.value*wFactor)));
						xmlSerializer.attribute("", "y", String.valueOf((int)(image.y.value*hFactor)));
						xmlSerializer.attribute("", "width", String.valueOf(image.width.value*wFactor));
						xmlSerializer.attribute("", "height", String.valueOf(image.height.value*hFactor));
						xmlSerializer.attribute("", "xlink:href", image.href);
						xmlSerializer.endTag("", "image");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				xmlSerializer.startTag("", "image");
				xmlSerializer.attribute("", "x", String.valueOf(0));
				xmlSerializer.attribute("", "y", String.valueOf(0));
				xmlSerializer.attribute("", "width", String.valueOf((float)NOTE_WIDTH));
				xmlSerializer.attribute("", "height", String.valueOf((float)NOTE_HEIGHT));
				xmlSerializer.attribute("", "xlink:href", "img_draw.png");
				xmlSerializer.endTag("", "image");

				xmlSerializer.endTag("", "svg");

				xmlSerializer.endDocument();
				xmlSerializer.flush();
				FileOutputStream fos = new FileOutputStream(dirPage+File.separator+"page.svg");
				try {
					fos.write(writer.toString().getBytes());
				} catch (Exception e) {
					e.printStackTrace();
				}

				fos.close();
				Log.i("MarkersActivity", "convert file: "+dirPage.getAbsolutePath()+File.separator+"page.svg");
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				fileName = dirPage.getAbsolutePath()+File.separator+"img_draw.png";
				fis2 = new FileInputStream(fileName);
				BitmapFactory.decodeStream(fis2, null, options);
				scaleBitmap = Bitmap.createScaledBitmap(rawBitmap, NOTE_WIDTH, NOTE_HEIGHT, false);
				fos2 = new FileOutputStream(fileName);
				try {
					scaleBitmap.compress(Bitmap.CompressFormat.PNG, 0, fos2);
					Log.i("MarkersActivity", "convert file: "+fileName);
				} catch (Exception e) {
					e.printStackTrace();
				}

				fos2.close();
				scaleBitmap.recycle();
			} catch (Exception e) {
				Log.i("MarkersActivity", "exception path: "+fileName);
				e.printStackTrace();
			}

			System.gc();
			++PageLayout.convertFileAsyncCount;
		}

		// After a full run the counter resets to 0. If stopped early, it keeps the page that was
		// in progress.
		PageLayout.convertFileAsyncCount = (PageLayout.convertFileAsyncCount > mPageCount)? 0 : PageLayout.convertFileAsyncCount;
		rawBitmap.recycle();
		System.gc();
	}

	/**
	 * Compares canonical paths, so "..", "." and symlinks are resolved first. A separator is
	 * appended to the base so that "page1" does not match "page10/x.png".
	 */
	private static boolean isInsideFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
	}

	// Returns 0 on success, 1 for an empty file, 2 for a missing file,
	// 3 on a read error and 4 for a notebook not made on Android.
	private int loadFile(String file) {
		File fileNBK = new File(file);

		// The checks return on the first match, so an existing but empty file reports 1.
		if (fileNBK.length() == 0) return 1;
		if (!fileNBK.exists()) return 2;
		try {
			// The archive is unpacked into the workspace before TOC.xml can be parsed from it.
			NovoConstant.unzip(fileNBK, mWorkspace);
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(new FileInputStream(new File(mWorkspace.getAbsolutePath()+File.separator+"TOC.xml")), "utf-8");
			for (int eventType = xmlParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlParser.next()) {
				String tag = xmlParser.getName();
				switch (eventType) {
					case XmlPullParser.START_TAG :
						// This rejects only notebooks whose second attribute is defaulted and not
						// "Android". The workspace is cleared before returning 4.
						if (tag.equals("notebook") &&
							xmlParser.isAttributeDefault(1) &&
							!xmlParser.getAttributeValue(1).equals("Android")) {
							NovoConstant.deleteDirectory(mWorkspace);
							return 4;
						}
						break;

					case XmlPullParser.END_TAG :
						// Pages are counted by closing page tags. The count adds to the existing
						// mPageCount rather than starting from zero.
						if (tag.equals("page")) mPageCount++;
						break;

					default :
						break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse or unzip failure also clears the partly filled workspace.
			NovoConstant.deleteDirectory(mWorkspace);
			return 3;
		}

		return 0;
	}

	/**
	 * TOC.xml is written first so that the zip created below includes it. Failures are logged and
	 * leave the previous archive path untouched only if zipping never starts.
	 */
	private void saveFile(String file) {
		try {
			StringWriter writer = new StringWriter();
			XmlSerializer xmlSerializer = Xml.newSerializer();
			xmlSerializer.setOutput(writer);
			xmlSerializer.setFeature(
					"http://xmlpull.org/v1/doc/features.html#indent-output",
					true);
			xmlSerializer.startDocument("UTF-8", true);

			xmlSerializer.startTag("", "notebook");
			xmlSerializer.attribute("", "version", "1");
			xmlSerializer.attribute("", "ostype", "Android");
			for (int i = 1; i <= mPageCount; i++) {
				xmlSerializer.startTag("", "page");
				xmlSerializer.attribute("", "seq", String.valueOf(i));
				// Each page's href names its directory, page1, page2 and so on, matching the
				// layout writeLayers uses.
				xmlSerializer.attribute("", "href", "page"+String.valueOf(i));
				xmlSerializer.endTag("", "page");
			}
			xmlSerializer.endTag("", "notebook");

			xmlSerializer.endDocument();
			xmlSerializer.flush();
			FileOutputStream fos = new FileOutputStream(mWorkspace
					.getAbsolutePath()
					+ File.separator + "TOC.xml");
			try {
				fos.write(writer.toString().getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
			fos.close();
			Log.i("MarkersActivity", "save file: "+mWorkspace.getAbsolutePath()+File.separator+"TOC.xml");

			NovoConstant.zip(mWorkspace, new File(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the bare file name written, or null when index is outside 1..mPageCount.
	 */
	private String exportFile(String name, int index) {
		File file = null;

		if (index > 0 && index <= mPageCount) {
			String exportPath = EXPORT_PATH+File.separator+name+"-"+index;
			file = new File(exportPath+".png");
			// Existing exports are never overwritten. For name "note" and index 2, the names tried
			// are note-2.png, then note-2-1.png, note-2-2.png and so on.
			for (int i = 1; file.exists(); i++) {
				file = new File(exportPath+"-"+i+".png");
			}

			Log.i("MarkersActivity", "[exportFile] file = "+file.getAbsolutePath()+", pageIndex = "+index);
			// The page is rendered at the device note size, regardless of the size of the canvas
			// it came from.
			Bitmap bitmap = getBitmap(index, NOTE_WIDTH, NOTE_HEIGHT,
					Bitmap.Config.ARGB_8888);
			try {
				FileOutputStream fos = new FileOutputStream(file);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 0, fos);
				} catch (Exception e) {
					e.printStackTrace();
				}

				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			bitmap.recycle();
		}

		return (file == null)? null : file.getName();
	}
}
