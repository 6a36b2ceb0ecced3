package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.lanrobex.sdk.demo.BaseDocumentActivity;
import com.lanrobex.sdk.demo.ExcelActivity;
import com.lanrobex.sdk.demo.PowerpointActivity;
import com.lanrobex.sdk.demo.WordActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import junit.framework.Assert;

/**
 * Browser activity: download, open-file, screenshot and dialog handling.
 */
public class InternetActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

	private LinearLayout func_grid_layout = null;

	private boolean isGotoAnothterActivity = false;

	protected boolean isShowQrInfo;
	private RelativeLayout qr_info, browser_layout;
	private RelativeLayout con_layout;
	private EditText url;

	private ImageView play_url;
	private ImageView send_url;
	private ImageView send_screen_image;

	private LinearLayout setting_layout, setting_detail_layout,
			setting_group_name_layout, setting_reset_layout;

	protected int count = 0;

	private volatile boolean bCancelDownload = false;
	private TextView progressNumber = null;

	private int screenWidth = 0;
	

	private Dialog not_support_in_miracast_mode_dialog = null;

	private String screenshot_path;

	protected String video_id;

	private Dialog downloading_file_dialog = null;

	private String download_file = "", sharing_file_name;

	private File sharing_file;
	private byte[] sharing_data;
	private ImageView titlebar_connection;

	private Dialog not_allow_deselect_a_group_in_file_transfer_dialog,
			not_allow_load_a_group_in_file_transfer_dialog,
			not_allow_select_another_group_in_file_transfer_dialog;

	public Handler m_msgHandler;

	/**
	 * Show youtube icon
	 * 
	 */
	private void showYoutubeIcon(String _url) {
		// YouTube pages never show the play icon. The send icon is shown only when connected, with
		// a known video id, and as a presenter that is not RVA home.
		if (_url.contains("m.youtube.com") || _url.contains("youtu.be")) {
			play_url.setVisibility(View.GONE);
		}
		if ((_url.contains("m.youtube.com") || _url.contains("youtu.be"))
				&& NovoPresenterActivity.isConnected && video_id != null) {
			if (NovoPresenterActivity.package_name
					.equals("com.obnebex.novopresenter")) {
				if (NovoConstant.isMiracaseState()) {
					send_url.setVisibility(View.GONE);
				} else if (NovoConstant.isNovoVue()) {
					send_url.setVisibility(View.GONE);
				} else if (NovoConstant.isPresenter()) {
					if (NovoPresenterActivity.getConnServiceInstance()
							.isRVAHome())
						send_url.setVisibility(View.GONE);
					else
						send_url.setVisibility(View.VISIBLE);
				} else {
					send_url.setVisibility(View.GONE);
				}
			}
		} else {
			// The video id is cleared once the URL is not a YouTube page, so a stale id cannot
			// enable sending later.
			send_url.setVisibility(View.GONE);
			video_id = null;
		}
	}

	/**
	 * Returns true only outside the miracast state and when the presenter is full screen.
	 * Otherwise it shows a toast or the miracast dialog and returns false.
	 */
	protected boolean checkIfShowVideoControlPanel() {
		boolean ret = false;
		if (!NovoConstant.isMiracaseState()) {
			if (NovoConstant.isPresenterInFullScreen()) {
				ret = true;
			} else {
				Log.e("InternetActivity", "not presenter");
				Toast.makeText(this, R.string.presenter_fullscreen, Toast.LENGTH_SHORT).show();
			}
		} else {
			not_support_in_miracast_mode_dialog.show();// in miracast state
		}
		return ret;
	}

	protected void downloadFile(final String surl, final String file_name) {
		// Kept so that openDownloadedfile can rebuild the path later. It is set before the thread
		// starts, so it names the file even when the download fails or is canceled.
		download_file = file_name;
		downloading_file_dialog = new Dialog(this,
				R.style.share_note_style);
		downloading_file_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		downloading_file_dialog.setContentView(R.layout.downloading_file);
		downloading_file_dialog.show();
		progressNumber = (TextView) downloading_file_dialog
				.findViewById(R.id.progressNumber);
		Button cancel_download = (Button) downloading_file_dialog
				.findViewById(R.id.cancel_download);
		cancel_download.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("InternetActivity", "cancel download");
				bCancelDownload = true;
				downloading_file_dialog.dismiss();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				InputStream input = null;
				OutputStream output = null;
				HttpURLConnection connection = null;

				// Reset on the worker thread itself, so a cancel left over from an earlier
				// download does not stop this one. A cancel pressed before this line runs is lost.
				bCancelDownload = false;
				try {
					URL url = new URL(surl);
					connection = (HttpURLConnection) url.openConnection();
					connection.connect();

					// a non-OK response is only logged
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						Log.e("InternetActivity", "Server returned HTTP "
								+ connection.getResponseCode() + " "
								+ connection.getResponseMessage());
					}

					// might be -1: server did not report the length
					int fileLength = connection.getContentLength();

					// download the file
					input = connection.getInputStream();
					File download_dir = Environment
							.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_DOWNLOADS);
					File download_file = new File(download_dir.getPath(),
							file_name);
					// Runs before any output stream is opened, so a name that escapes the
					// downloads folder never creates or truncates a file. The IOException ends up
					// in the catch below and is only logged.
					if (!isInsideFolder(download_dir, download_file)) {
						throw new IOException("Invalid file name: " + file_name);
					}
					FileOutputStream fos = new FileOutputStream(download_file,
							false);
					output = new BufferedOutputStream(fos);

					byte data[] = new byte[4096];
					long total = 0;

					int count;
					// The cancel flag is checked only after a read returns, so a stalled read
					// keeps the thread alive until data arrives or the connection fails. A
					// canceled download leaves a partly written file in place and sends no
					// message.
					while ((count = input.read(data)) != -1) {
						// stop when the download was canceled
						if (bCancelDownload) {
							// returning closes the streams in finally
							Log.e("dropbox", "during download, be canceled");
							return;
						}
						// The count is added before the write, so the progress sent can run one
						// buffer ahead of what is on disk.
						total += count;

						// publishing the progress....
						if (fileLength > 0) {
							// only if total length is known
							int progress = (int) (total * 100 / fileLength);
							Log.i("InternetActivity", "download progress:" + progress);
							Message msg = new Message();
							msg.what = 1011;
							msg.arg1 = progress;
							m_msgHandler.sendMessage(msg);
						}
						output.write(data, 0, count);
					}
					Log.i("InternetActivity", "download finish");
					Message msg = new Message();
					msg.what = 1010;
					// Sent only after the loop reaches end of stream. The handler must deal with
					// 1010 as completion and 1011 as progress, with the percent in arg1.
					m_msgHandler.sendMessage(msg);
					return;
				} catch (Exception e) {
					Log.e("InternetActivity", e.toString());
					return;
				} finally {
					try {
						if (output != null)
							output.close();
						if (input != null)
							input.close();
					} catch (IOException ignored) {
					}

					if (connection != null)
						connection.disconnect();
				}
			}
		}).start();

	}

	/**
	 * Canonical paths resolve ".." and symbolic links, so a file name like "../x" lands outside
	 * the folder and fails the check. The trailing separator stops a sibling such as "Download2"
	 * from passing as a prefix of "Download".
	 */
	private static boolean isInsideFolder(File folder, File file)
			throws IOException {
		String base = folder.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Open downloaded file
	 * 
	 */
	public void openDownloadedfile() {
		// Marks that the user is leaving this screen to open the file, even when nothing is found
		// to open it.
		isGotoAnothterActivity = true;
		String open_filename = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				.getPath() + "/" + download_file;
		Log.i("InternetActivity", "open_filename:" + open_filename);
		String lname = open_filename.toLowerCase();
		if (lname.endsWith(".pdf")) {
			Intent intent = new Intent(InternetActivity.this,
					PDFReaderActivity.class);
			intent.putExtra("file_path", open_filename);
			startActivity(intent);
		} else if (lname.endsWith("ppt") || lname.endsWith("pptx")
				|| lname.endsWith("xls") || lname.endsWith("xlsx")
				|| lname.endsWith("doc") || lname.endsWith("docx")) {
			String ext = open_filename
					.substring(open_filename.lastIndexOf('.')).toLowerCase(
							Locale.US);
			Class<? extends BaseDocumentActivity> cls = null;
			if (ext.endsWith(".doc") || ext.endsWith(".docx")) {
				cls = WordActivity.class;
			} else if (ext.endsWith(".xls") || ext.endsWith(".xlsx")) {
				cls = ExcelActivity.class;
			} else if (ext.endsWith(".ppt") || ext.endsWith(".pptx")) {
				cls = PowerpointActivity.class;
			} else {
				Assert.fail();
			}
			Intent intent = new Intent(this, cls);
			intent.putExtra("file_path", open_filename);
			startActivity(intent);
		} else if (lname.endsWith(".jpg") || lname.endsWith(".jpeg")
				|| lname.endsWith(".png") || lname.endsWith(".bmp")
				|| lname.endsWith(".gif")) {
			ArrayList<String> lis = new ArrayList<String>();
			File file = new File(open_filename);
			String parent_path = file.getParentFile().getPath() + "/";
			System.out.println("parent_path:" + parent_path);
			String image_files[] = file.getParentFile().list();
			int i;
			// list() returns null when the downloads folder cannot be read, and this loop would
			// then throw.
			for (i = 0; i < image_files.length; i++) {
				System.out.println("image_files:" + image_files[i]);
				String l_image_file = image_files[i].toLowerCase();
				if (l_image_file.endsWith(".jpg")
						|| l_image_file.endsWith(".jpeg")
						|| l_image_file.endsWith(".png")
						|| l_image_file.endsWith(".bmp")
						|| l_image_file.endsWith(".gif")) {
					lis.add(parent_path + image_files[i]);
				}
			}
			int curPosition = 0;
			// If the opened file is not in the list, the position stays 0 and the viewer starts at
			// the first image.
			for (i = 0; i < lis.size(); i++) {
				if (open_filename.equals(lis.get(i))) {
					curPosition = i;
				}
			}
			Intent intent = new Intent(InternetActivity.this,
					SinglePhotoActivity.class);
			intent.putExtra("curImageFilePath", open_filename);
			intent.putExtra("curPosition", curPosition);
			String allFiles = "";
			for (String ff : lis) {
				// Paths are joined with ";" and a trailing ";" is added, so a path that itself
				// contains ";" splits wrongly at the receiver.
				allFiles += ff + ";";
			}
			System.out.println("allFiles:" + allFiles);
			intent.putExtra("allFiles", allFiles);
			startActivity(intent);
		} else {
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
			Intent newIntent = new Intent(Intent.ACTION_VIEW);
			String ext = fileExt(open_filename);
			Log.e("InternetActivity", "ext:" + ext);
			if (ext != null) {
				// substring(1) drops the leading dot, because MimeTypeMap expects "pdf" and not
				// ".pdf". An unknown extension gives a null type.
				String mimeType = myMime.getMimeTypeFromExtension(fileExt(
						open_filename).substring(1));
				newIntent.setDataAndType(
						Uri.fromFile(new File(open_filename)), mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, R.string.unsupported_file_type,
							1000).show();
					onResume();
				}
			} else {
				Toast.makeText(this, R.string.unsupported_file_type, 1000)
						.show();
			}
		}
	}

	/**
	 * Returns the extension with its dot, in lower case, or null when there is no dot. For
	 * example, "a/b.MP4?x=1" gives ".mp4". Text after a "%" or "/" is dropped, so "x.com/y" gives
	 * ".com".
	 */
	public String fileExt(String url) {
		if (url.indexOf("?") > -1) {
			url = url.substring(0, url.indexOf("?"));
		}
		if (url.lastIndexOf(".") == -1) {
			return null;
		} else {
			String ext = url.substring(url.lastIndexOf("."));
			if (ext.indexOf("%") > -1) {
				ext = ext.substring(0, ext.indexOf("%"));
			}
			if (ext.indexOf("/") > -1) {
				ext = ext.substring(0, ext.indexOf("/"));
			}
			return ext.toLowerCase();
		}
	}

	protected void showConnectionWindow() {
		func_grid_layout.setVisibility(View.GONE);
		setting_layout.setVisibility(View.GONE);
		setting_detail_layout.setVisibility(View.GONE);
		setting_group_name_layout.setVisibility(View.GONE);
		setting_reset_layout.setVisibility(View.GONE);
		qr_info.setVisibility(View.GONE);
		con_layout.setVisibility(View.VISIBLE);
		titlebar_connection.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_titlebar_active_icon));
	}

	protected void hideConnectionWindow() {
		func_grid_layout.setVisibility(View.VISIBLE);
		setting_layout.setVisibility(View.VISIBLE);
		setting_detail_layout.setVisibility(View.VISIBLE);
		setting_group_name_layout.setVisibility(View.VISIBLE);
		setting_reset_layout.setVisibility(View.VISIBLE);
		qr_info.setVisibility(View.VISIBLE);
		con_layout.setVisibility(View.GONE);
		titlebar_connection.setBackgroundDrawable(null);
	}

	/**
	 * Get whether file transfering or not
	 * 
	 * @return true-Transfering (a dialog was shown),false-otherwise
	 */
	public boolean checkIfFileTransfering(int type) {
		boolean ret = true;
		boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
		boolean bDownloading = NovoPresenterActivity.m_commTask
				.get_bDownloading();
		if (NovoPresenterActivity.g_is_edition == 4) {
			if (bUploading || bDownloading) {
				switch (type) {
				case 1:
					not_allow_select_another_group_in_file_transfer_dialog
							.show();
					break;
				case 2:
					not_allow_deselect_a_group_in_file_transfer_dialog.show();
					break;
				default:
					ret = false;
					break;
				}
			} else {
				ret = false;
			}
		} else {
			if (bUploading || bDownloading) {
				not_allow_load_a_group_in_file_transfer_dialog.show();
			} else {
				ret = false;
			}
		}
		return ret;
	}

	protected void showTerminateSessionDialog() {
		final Dialog terminate_session_dialog = new Dialog(this,
				R.style.share_note_style);
		terminate_session_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		terminate_session_dialog.setContentView(R.layout.terminate_session_dialog);
		terminate_session_dialog.show();
		Button cancel_terminate = (Button) terminate_session_dialog
				.findViewById(R.id.cancel_terminate);
		Button confirm_terminate = (Button) terminate_session_dialog
				.findViewById(R.id.confirm_terminate);

		cancel_terminate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				terminate_session_dialog.dismiss();
			}
		});

		confirm_terminate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				terminate_session_dialog.dismiss();
				terminateSession();
				// Runs after the session end is requested. The dialog is dismissed first either
				// way.
				unLock();
			}
		});
	}

	protected void terminateSession() {
		int hostID = NovoPresenterActivity.m_commTask.getHostUser();
		Log.i("InternetActivity", "send CMD.REQUEST_SESSION_END");
		// Command 33 asks the connection manager to end the session hosted by hostID.
		NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
				33, hostID);
	}
	
	protected void sendEmail(File file) {
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"mailto", "", null));

		Uri uri = Uri.parse("file://" + file.getAbsolutePath());
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		
		startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}
	
	protected void saveScreenshot(boolean isShare) {
		Bitmap bm_new = null;
		// While the QR info is shown, no capture is made and the bitmap stays null. The png write,
		// the share preview and the gallery entry then all work from that null bitmap.
		if (!isShowQrInfo) {
			bm_new = NovoConstant.captureScreenNoTitlebar(browser_layout, screenWidth);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String currentDateandTime = sdf.format(new Date());
		// Local variable that hides the field, so getScreenshot's stored path is not changed here.
		String screenshot_path = NovoPresenterActivity.screenshot_folder + "NovoPresenter_" + currentDateandTime + ".png";
		
		if(isShare){
			send_screen_image.setImageBitmap(bm_new);
			// The share name uses an underscore between date and time, and no prefix, unlike a
			// saved screenshot.
			sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
			currentDateandTime = sdf.format(new Date());
			screenshot_path = NovoPresenterActivity.group_share_folder + currentDateandTime + ".png";
		}
		
		NovoConstant.bitmapToPng(bm_new,screenshot_path);
		
		if(NovoPresenterActivity.isConnected && isShare){
			sharing_file = new File(screenshot_path);
			// Share data is only filled when the written file can be read. Otherwise the fields
			// from an earlier share are kept.
			if (sharing_file.isFile() && sharing_file.canRead()) {
				sharing_file_name = sharing_file.getName();
				sharing_data = NovoConstant.fileToByteArray(sharing_file);
			}
		}
		
		if (bm_new != null) {
			NovoConstant.galleryAddPic(InternetActivity.this, screenshot_path);
		}
		if(!isShare)
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.save_screenshot)
							+ NovoPresenterActivity.screenshot_folder,
					Toast.LENGTH_SHORT).show();
	}

	protected void getScreenshot() {
		Bitmap bm_new = null;
		if (!isShowQrInfo) {
			bm_new = NovoConstant.captureScreenNoTitlebar(browser_layout, screenWidth);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String currentDateandTime = sdf.format(new Date());
		// Unlike saveScreenshot, this stores the path in the field, does not add it to the gallery
		// and shows no toast.
		screenshot_path = NovoPresenterActivity.screenshot_folder + "NovoPresenter_" + currentDateandTime + ".png";

		NovoConstant.bitmapToPng(bm_new,screenshot_path);
	}
}
