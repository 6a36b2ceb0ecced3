package com.google.android.apps.markers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.FuncAdapter;
import com.obnebex.novopresenter.photo.IpRoom;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.SettingXMLAdapter;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.shyyko.zxing.quick.camera.CameraManager;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

    //tag for debugging
    private final static String TAG = "MarkersActivity";

    private boolean isScanFinish = true;
	public static int airnoteState = 21;
	public static int airnoteUserId = -1;// none is granted for annotating

    //function grid
    private GridView func_gv;

    //input method UI(Qr code and connect IP UI)
    private LinearLayout con_input_method;

    //connection UIs
	private FrameLayout con_qrcode_layout;
	private LinearLayout connectionInput_layout;
	private LinearLayout progress_layout;
	private EditText input_name;
	private EditText input_ip;
	private EditText input_pin;
	private TextView processing;
	private ToggleButton isPinRequire;

    //snapshot
	private Bitmap snapshot;

    //screen size
	private int screenWidth;
    private int screenHeight;

    //bitmap drawn from the root view
	private Bitmap b;
	//view
	private RelativeLayout root_layout;
	private RelativeLayout content_layout;
	private CameraManager cameraManager;

	private byte sharing_data[];
	private String sharing_file_name;
	private File sharing_file;
	private FuncAdapter funcListAdapter;

    protected String screenshot_path;
	private ImageView send_screen_image;
	
	private ListView setting_xml_listview;
	
	protected boolean isShowSettingPassword;
	protected boolean isShowQrInfo;
	protected boolean isShowSettingMirrorQuality;
	protected boolean isShowSettingQuality;
	protected boolean isShowSettingLookup;
	protected boolean isShowSettingDetail = false;
	protected boolean isShowReset = false;
	protected boolean isShowSetting;

    private ImageView wifi_icon;

	private Handler connectHandler;
	private Handler scanHandler;
	private volatile boolean canGetSnaphot = true;

	/**
	 * Rewrites only the last slot of the function arrays, so hideFuncItems must have sized them
	 * with the annotation slot at the end first. Does nothing when there is no own client record.
	 */
	private void updateFunctionItemAnnotation(int model) {
		final int annotation_on = R.drawable.app_enable_annotatation;
		final int annotation_off = R.drawable.app_disable_annotatation;
		ClientRecord clientRecord = null;
		clientRecord = NovoPresenterActivity.m_commTask.getMyselfRecord(); 

		int index = NovoPresenterActivity.funcList_image.length - 1;

		if ( clientRecord == null ) {
			return;
		}
		// Model 1 lets a host also annotate; model 0 only a presenter or an audience member, and
		// in model 0 a presenter needs airnoteState 20 or 21 or to be the granted airnoteUserId.
		switch (model) {
		case 0:
			if (NovoConstant.isPresenterState(clientRecord.device_state)) {
				// The icon shows as enabled for any state but 22, while the enabled flag below is
				// stricter, so icon and flag can disagree.
				NovoPresenterActivity.funcList_image[index] = (airnoteState != 22) ? annotation_on: annotation_off;
				NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);
				NovoPresenterActivity.func_item_enable[index] = (NovoPresenterActivity.m_commTask.presenterExist())
					&& (airnoteState == 20 || airnoteState == 21 || clientRecord.device_id == airnoteUserId);
			} else {
				NovoPresenterActivity.funcList_image[index] = ((airnoteState == 21)) ? annotation_on: annotation_off;
				NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);
				NovoPresenterActivity.func_item_enable[index] = NovoPresenterActivity.m_commTask.presenterExist() 
						&& airnoteState == 21;
			}

			break;
		case 1:
			if (NovoConstant.isHostState(clientRecord.device_state) || NovoConstant.isPresenterState(clientRecord.device_state)) {
				NovoPresenterActivity.funcList_image[index] = (airnoteState != 22) ? annotation_on : annotation_off;
				NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);
				NovoPresenterActivity.func_item_enable[index] = NovoPresenterActivity.m_commTask.presenterExist();
			} else {
				NovoPresenterActivity.funcList_image[index] = (airnoteState == 21) ? annotation_on : annotation_off;
				NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);
				NovoPresenterActivity.func_item_enable[index] = NovoPresenterActivity.m_commTask.presenterExist()
						&& airnoteState == 21;
			}

			break;
		default:
			break;
		}
	}

	public void fillIpPin(String lan_ip, String pin) {
		input_ip.setText(lan_ip);
		input_pin.setText(pin);
	}

	//hide some function item column
	protected void hideFuncItems() {
		Log.i(TAG, "hideFuncItems");
		boolean isAnnotationWorkable = false;
		ClientRecord clientRecord = null;

		clientRecord = NovoPresenterActivity.m_commTask.getMyselfRecord();

		boolean isCastTW1 = (CommTask.getModel() == 4)
				&& (NovoPresenterActivity.m_commTask.getEdition()
						.contains("TW1")) ? true	: false;
		boolean isCastCN = (CommTask.getModel() == 4)
				&& (NovoPresenterActivity.m_commTask.getEdition()
						.contains("CN")) ? true : false;
		// 1 when the receiver firmware is new enough for the newer annotation rules, else 0
		int model = ((((CommTask.getModel() == 0) && (CommTask.double_rva_version >= 2.6)) 
				|| ((CommTask.getModel() == 1) && (CommTask.double_rva_version >= 3.1))
				|| ((CommTask.getModel() == 4) && (CommTask.double_rva_version >= 3.1))
				|| ((CommTask.getModel() == 2) && (CommTask.double_rva_version >= 2.5))
				|| ((CommTask.getModel() == 3) && (CommTask.double_rva_version >= 3.0)))) ? 1 : 0;

		switch (model) {
		case 0:
			// Old firmware also needs at least 2.3 before annotation is offered at all.
			if (CommTask.double_rva_version >= 2.3 && NovoPresenterActivity.isConnected && !isCastTW1 && !isCastCN && CommTask.getModel() != 5) {
				isAnnotationWorkable = NovoPresenterActivity.bTablet || (clientRecord != null && NovoConstant.isPresenterState(clientRecord.device_state));
			}
			break;
		case 1:
			if (NovoPresenterActivity.isConnected && clientRecord != null && !isCastTW1 && !isCastCN && CommTask.getModel() != 5) {
				isAnnotationWorkable = NovoPresenterActivity.bTablet || NovoConstant.isHostState(clientRecord.device_state) || NovoConstant.isPresenterState(clientRecord.device_state);
			}
			break;
		default:
			break;
		}

		// Models 4 and 5 drop the voting item once connected, so every index below depends on
		// which branch ran; the annotation item, when present, is always the last one.
		if (!NovoPresenterActivity.isConnected || (CommTask.getModel() != 4 && CommTask.getModel() != 5)) {
			// The image, text and enable arrays are replaced together at the same length because
			// FuncAdapter reads them by the same index.
			NovoPresenterActivity.funcList_image = new int[isAnnotationWorkable? 5:4];
			NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
			NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[2] = R.drawable.app_share;
			NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;

			NovoPresenterActivity.funcList_imgText = new String[isAnnotationWorkable? 5:4];
			NovoPresenterActivity.funcList_imgText[0] = getResources().getString(NovoPresenterActivity.isConnected ? R.string.open_voting : R.string.Edit_Voting);
			NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.email);
			if (isAnnotationWorkable) {
				NovoPresenterActivity.funcList_imgText[4] = getResources().getString(R.string.Annotate_Projection);
			}
			
			NovoPresenterActivity.func_item_enable = new boolean[isAnnotationWorkable? 5:4];
			
			// Voting is enabled on tablets, or when connected with a record whose state is not
			// host.
			if ( (NovoPresenterActivity.bTablet) ||
					(NovoPresenterActivity.isConnected && (clientRecord!=null) && !NovoConstant.isHostState(clientRecord.device_state) ) ) {
				NovoPresenterActivity.func_item_enable[0] = true;
			} else {
				NovoPresenterActivity.func_item_enable[0] = false;
			}	
					
			NovoPresenterActivity.func_item_enable[1] = true;
			NovoPresenterActivity.func_item_enable[2] = NovoPresenterActivity.isConnected;
			NovoPresenterActivity.func_item_enable[3] = true;
		} else if (isCastTW1 || isCastCN) {
			// The TW1 and CN editions of model 4 offer only screenshot and email.
			NovoPresenterActivity.funcList_image = new int[isAnnotationWorkable ? 3 : 2];
			NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[1] = R.drawable.app_email;
			
			NovoPresenterActivity.funcList_imgText = new String[isAnnotationWorkable ? 3 : 2];
			NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.email);

			if (isAnnotationWorkable) {
				NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.Annotate_Projection);
			}

			NovoPresenterActivity.func_item_enable = new boolean[isAnnotationWorkable ? 3 : 2];

			NovoPresenterActivity.func_item_enable[0] = true;
			NovoPresenterActivity.func_item_enable[1] = true;
		} else {
			NovoPresenterActivity.funcList_image = new int[isAnnotationWorkable ? 4:3];
			NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
			NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;

			NovoPresenterActivity.funcList_imgText = new String[isAnnotationWorkable? 4:3];
			NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);
			if (isAnnotationWorkable) {
				NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.Annotate_Projection);
			}

			NovoPresenterActivity.func_item_enable = new boolean[isAnnotationWorkable ? 4 : 3];
			
			NovoPresenterActivity.func_item_enable[0] = true;
			NovoPresenterActivity.func_item_enable[1] = NovoPresenterActivity.isConnected;
			NovoPresenterActivity.func_item_enable[2] = true;
		}

		// Must run after the arrays are rebuilt, since it writes into their last slot.
		if (isAnnotationWorkable) {
			updateFunctionItemAnnotation(model);
		}

		// A new adapter is set so the grid picks up the replaced arrays.
		funcListAdapter = new FuncAdapter(this);
		func_gv.setAdapter(funcListAdapter);
	}

	protected void sendEmail(File file) {
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto", "", null));
		Uri uri = Uri.parse("file://" + file.getAbsolutePath());
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}

	protected void getScreenshot() {
		Bitmap bm_new = null;
		
		// While the QR info is shown nothing is captured and bm_new stays null, and it is passed
		// on to bitmapToPng as it is.
		if( !isShowQrInfo ) {
			bm_new = NovoConstant.captureScreenNoTitlebar(content_layout, screenWidth);
		}

		// Names have one-second resolution, so two captures in the same second give the same path.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String currentDateandTime = sdf.format(new Date());
		screenshot_path =NovoPresenterActivity.screenshot_folder+"NovoPresenter_"+currentDateandTime + ".png";
		NovoConstant.bitmapToPng(bm_new, screenshot_path);
	}

	/** Draws the root layout into a bitmap, halved on screens wider than 1920 unless in full screen.
	 * @return the snapshot, or null if it could not be drawn
	 */
	public Bitmap captureScreen() {
		Log.i(TAG, "call captureScreen()");
		// Cleared while a snapshot is taken; only the unscaled path sets it back to true here.
		canGetSnaphot = false;

		snapshot = loadBitmapFromView(root_layout);

		Bitmap result = null;
		// Wide screens are halved, for example 2560x1600 becomes 1280x800. snapshot is
		// dereferenced here without a null check, so an out of memory in loadBitmapFromView
		// reaches this line as null.
		if (screenWidth > 1920 && !NovoConstant.isPresenterInFullScreen()) {
			result = Bitmap.createScaledBitmap(snapshot,snapshot.getWidth() / 2, snapshot.getHeight() / 2, false);
		} else {
			canGetSnaphot = true;
		    result = snapshot == null ?null: snapshot;
		}
		return result;
	}

	/* lays out the view at its own size and draws it into a screen-sized bitmap */
	public Bitmap loadBitmapFromView(View v) {
		Bitmap result = null;

        try {
            // The previous bitmap is recycled before a new one is made, so a bitmap returned by an
            // earlier call must no longer be used after this one.
            if (b != null) {
            	b.recycle();
                b = null;
            }
            b = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // Uses the layout params as exact sizes, so the view needs fixed pixel width and
            // height; MATCH_PARENT or WRAP_CONTENT would give negative specs.
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().width,View.MeasureSpec.EXACTLY), 
                    View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().height, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
            result = b;
        } catch (OutOfMemoryError e) {
        	Log.e(TAG,"out of memorry error");
        }
        
		return result;
	}

	protected void saveScreenshot(boolean onShare) {
		Bitmap bm_new = null;
		if( !isShowQrInfo ) {
			bm_new = NovoConstant.captureScreenNoTitlebar(content_layout, screenWidth);
		}
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String currentDateandTime = sdf.format(new Date());
        String file_path = NovoPresenterActivity.screenshot_folder+"NovoPresenter_"+currentDateandTime + ".png";

		// Shared shots go to the group share folder with a different name pattern and are shown in
		// send_screen_image.
		if (onShare) {
			send_screen_image.setImageBitmap(bm_new);
			sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
	        currentDateandTime = sdf.format(new Date());
			file_path = NovoPresenterActivity.group_share_folder+currentDateandTime + ".png";
		}
		NovoConstant.bitmapToPng(bm_new, file_path);
        // The bytes and name are kept only when connected and the file was written and can be
        // read; otherwise the earlier sharing values stay.
        if( NovoPresenterActivity.isConnected && onShare) {
            sharing_file = new File(file_path);
            if (sharing_file.isFile() && sharing_file.canRead()) {
                sharing_file_name = sharing_file.getName();
                sharing_data = NovoConstant.fileToByteArray(sharing_file);
            }
        }
		// Only an actual capture is added to the gallery.
		if (bm_new != null) {
			NovoConstant.galleryAddPic(MarkersActivity.this, file_path);
		}
		if (onShare == false)
		{
			// The toast names the screenshot folder, which matches the path only when not sharing.
			Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.save_screenshot)+NovoPresenterActivity.screenshot_folder, 0).show();
		}
	}
	
  /**
   * Clears every popup flag, then redraws once so the layout matches them.
   */
  protected void hidePopupWindow() {
		NovoPresenterActivity.isShowConnectionLayout = false;
		isShowSetting = false;
		isShowSettingDetail = false;
		isShowSettingQuality = false;
		isShowSettingMirrorQuality = false;
		isShowSettingLookup = false;
		isShowSettingPassword = false;
		isShowReset = false;
		NovoPresenterActivity.isShowDeviceList = false;

		MarkersActivity.this.updateLayout();
	}

    //start scan
	protected void startScan() {
        Log.i(TAG, "start scan");
		scanHandler.post(scan_runnable);

		// Keeps only looked-up entries; i is stepped back after a removal so the element shifted
		// into slot i is not skipped.
		for (int i = 0; i< NovoPresenterActivity.listOfIpRoom.size();i++) {
			IpRoom ir = NovoPresenterActivity.listOfIpRoom.get(i);
			if(!ir.isLookupIp){
				NovoPresenterActivity.listOfIpRoom.remove(i);
				i--;
			}
		}

		processing.setText(getString(R.string.please_wait));
		con_qrcode_layout.setVisibility(View.GONE);
		connectionInput_layout.setVisibility(View.GONE);
		progress_layout.setVisibility(View.VISIBLE);

		wifi_icon.setVisibility(View.GONE);
		alignIpLeft(10);

        // Marked unfinished before the scan starts so a quick result is not taken as an old one.
        isScanFinish = false;
		NovoPresenterActivity.m_commTask.start_scan();

	}
	
	public void click_connect() {
       // An empty ip field is filled from the last saved ip before the checks run.
       if ((!NovoPresenterActivity.settings.getString("input_ip","").isEmpty()) && (input_ip.getText().length() == 0)) {
           input_ip.setText(NovoPresenterActivity.settings.getString("input_ip",""));
       }

        // Checks run in order pin, ip, then name, and only the first failure is shown.
        if (isPinRequire.isChecked() && input_pin.getText().toString().length() == 0) {
            Toast.makeText(this, R.string.invalid_pin, Toast.LENGTH_SHORT).show();
        }else if (input_ip.getText().toString().length() == 0) {
			Toast.makeText(this, R.string.invalid_ip, Toast.LENGTH_SHORT).show();
		} else if (input_name.getText().toString().trim().length() == 0) {
			Toast.makeText(this, R.string.please_input_name, Toast.LENGTH_SHORT).show();
		} else {
			// The camera is released before connecting so QR scanning stops.
			if (cameraManager != null) {
				Log.e(TAG,"release camera");
				cameraManager.release();
				NovoPresenterActivity.isQRScan = false;
			}
			// Names of 1 to 30 characters connect; longer ones only get the limit toast. The name
			// is checked untrimmed here but trimmed above.
			if (input_name.getText().toString().length() > 0 && input_name.getText().toString().length() <= 30) {
				processing.setText(getString(R.string.connecting));
				connectHandler.post(connect_runnable);
				con_qrcode_layout.setVisibility(View.GONE);
				connectionInput_layout.setVisibility(View.GONE);
				progress_layout.setVisibility(View.VISIBLE);

				con_input_method.setVisibility(View.INVISIBLE);
				wifi_icon.setVisibility(View.GONE);
				alignIpLeft(10);
				NovoConstant.connectWithName(input_ip.getText().toString(), 
						NovoConstant.getNewName(input_name.getText().toString()), 
						input_pin.getText().toString(),
						m_msgHandler, isPinRequire.isChecked());
			}
			if (input_name.getText().toString().length() > 30) {
				Toast.makeText(this, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
			}
		}
	}

    public boolean refreshProjection() {
		boolean isValidData = true;

		// Image data is pushed only when mirroring cannot be used. m_commTask is dereferenced in
		// this condition before the null check below.
		if ((NovoConstant.isSupportMirror() == false || (NovoConstant.isNovoTouchD1() && NovoPresenterActivity.isFullScreen == false)) && NovoPresenterActivity.m_commTask.m_can_mirror == false) {
			Log.e(TAG, "canSendImageData:" + NovoPresenterActivity.canSendImageData);

			if (NovoPresenterActivity.m_commTask == null) {
				return false;
			}

			// Each early return means nothing was sent; true is returned when the frame was sent
			// or no push was needed.
			boolean isReady = NovoPresenterActivity.m_commTask.m_dataThread.isReadyToSend();
			if (isReady == false) {
				return false;
			} else if (NovoPresenterActivity.canSendImageData == false) {
				return false;
			} else if (NovoPresenterActivity.m_commTask.m_dataThread.isDataConnected() == false) {
                Log.i(TAG,"refreshProjection -> isDataConnected == false");
                return false;
			} else {
				updateRemoteViewer();
			}

		}
		return isValidData;
	}

    public void loadXmlList() {
        if (NovoPresenterActivity.xml_folder == null) {
            return;
        }
        File folder = new File(NovoPresenterActivity.xml_folder);

        if (!folder.exists()) {
            return;
        }

        // The list is cleared only once the folder exists, so a missing folder keeps the old list.
        // listFiles can return null, which the loop does not handle.
        NovoPresenterActivity.xml_lis.clear();
        File[] listOfFiles = folder.listFiles();

        for (int i = 0; i < listOfFiles.length; i++) {
            String file_name = listOfFiles[i].getAbsolutePath();
            if(file_name.toLowerCase().endsWith(".xml")){
                NovoPresenterActivity.xml_lis.add(file_name);
            }
        }

        // With no xml files the previous adapter stays on the list view.
        if (NovoPresenterActivity.xml_lis.size() > 0) {
            NovoPresenterActivity.setting_xml_adapter = new SettingXMLAdapter(
                    this,
                    NovoPresenterActivity.xml_lis,
                    "",
                    "MarkersActivity");
            setting_xml_listview.setAdapter(NovoPresenterActivity.setting_xml_adapter);
        }
    }
}
