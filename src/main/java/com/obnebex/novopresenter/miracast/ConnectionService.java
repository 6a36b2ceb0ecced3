/*
 * A bound Android service that holds a partial wake lock, receives Wi-Fi Direct broadcasts through
 * a WiFiDirectBroadcastReceiver wired to a MiracastControl, and tracks which connection is active:
 * none, presenter, or screen casting. MiracastControl reports group changes back through the
 * MiracastListener methods. Those methods update mType and tell the shared CommTask that the
 * connection status changed. Clients get the instance through ConnectionServiceBinder and drive it
 * with setConnectionType, connect and the cast-control click listener. Cast-control on/off is kept
 * as the parity of a static counter, where odd means on, and doCastControl,
 * updateCastControlStatus and isRVAHome all read it that way.
 */
package com.obnebex.novopresenter.miracast;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;

public class ConnectionService extends Service implements MiracastControl.MiracastListener {
	public static final String TAG = "ConnectionService";
	private boolean mStarted;
	/**
	 * Values of mType, as returned by getConnectionType. TYPE_CAST_SCREEN wins over TYPE_PRESENTER
	 * while a Miracast group is up (see onConnect and the presenter case of setConnectionType).
	 */
	public static final int TYPE_DISCONNECT = 0;
	public static final int TYPE_PRESENTER = 1;
	public static final int TYPE_CAST_SCREEN = 2;

	private BroadcastReceiver mBroadcastReceiver;

	private int mType = TYPE_DISCONNECT;
	/**
	 * Starts empty and is set from the device address passed to onSetSourceDevice.
	 */
	private String mSourceMacAddr = "";

	private MiracastControl mMiracastControl;
	/**
	 * Starts empty. getSinkMacAddr returns it, and doCastControl passes it as args[0] when it asks
	 * setConnectionType for casting.
	 */
	private String mSinkMacAddr = "";

	/**
	 * Static handler handed to NovoConstant.connect by connect(), so every instance of the service
	 * shares it.
	 */
	private static Handler mMsgHandler = new Handler() {
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * Keep cpu working
	 */
	private PowerManager.WakeLock mWakeLock;

	@Override
	public void onCreate() {
		Log.i(TAG, "[onCreate]");
		// Publishes the CommTask singleton on NovoPresenterActivity's static field first, because
		// every listener callback and connect() reach CommTask through that field.
		NovoPresenterActivity.m_commTask = CommTask.getInstance();
		// Must run before the receiver is built, since the receiver is constructed with
		// mMiracastControl.
		createMiracast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
		intentFilter
				.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);

		// The receiver is given the same MiracastControl, so the four P2P actions filtered above
		// end up in its setConnect, setDisconnect and setSourceDevice paths.
		mBroadcastReceiver = new WiFiDirectBroadcastReceiver(mMiracastControl);
		registerReceiver(mBroadcastReceiver, intentFilter);

		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// PARTIAL_WAKE_LOCK keeps the CPU running with the screen off. It is acquired once here
		// and held until onDestroy.
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"ConnectionService");
		mWakeLock.acquire();
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "[onDestroy]");
		// Teardown runs in this order: wake lock, then receiver, then Miracast. The receiver is
		// unregistered before destroyMiracast sets mMiracastControl to null.
		if (mWakeLock != null) {
			mWakeLock.release();
		}

		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		destroyMiracast();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind creates a new binder, but getService always returns this same service object,
		// so clients call its public methods directly.
		return new ConnectionServiceBinder();
	}

	public class ConnectionServiceBinder extends Binder {
		public ConnectionService getService() {
			return ConnectionService.this;
		}
	}

	private void createMiracast() {
		Log.i(TAG, "[createMiracast]");
		mMiracastControl = new MiracastControl(this, this);
		// init runs only when at least one wireless display settings screen resolves. When none
		// does, MiracastControl's manager and channel stay null.
		if (mMiracastControl.IsSupportMiracast()) {
			mMiracastControl.init();
		}
	}

	private void destroyMiracast() {
		Log.i(TAG, "[destroyMiracast]");
		mMiracastControl.destroy();
		mMiracastControl = null;
	}

	@Override
	public void onConnectStateUpdate(int state) {
		Log.i(TAG, "[onConnectStateUpdate]");
	}

	@Override
	public void onConnect(WifiP2pGroup group) {
		// A formed Miracast group switches the type to casting whatever the presenter state is.
		mIsMiracastConnected = true;
		mType = TYPE_CAST_SCREEN;
		Log.i(TAG, "[onConnect] mType = " + mType);
		NovoPresenterActivity.m_commTask.onConncetionStatusChanged();
	}

	@Override
	public void onDisconnect() {
		mIsMiracastConnected = false;
		// When Miracast drops, the type falls back to presenter if NovoPresenterActivity still
		// reports a connection, otherwise to disconnected.
		mType = (NovoPresenterActivity.isConnected) ? TYPE_PRESENTER
				: TYPE_DISCONNECT;
		Log.i(TAG, "[onDisconnect] mType = " + mType);
		NovoPresenterActivity.m_commTask.onConncetionStatusChanged();
	}

	@Override
	public void onActivityResume(WifiP2pDevice device) {
		Log.i(TAG, "[onActivityResume]");
	}

	@Override
	public void onSetSourceDevice(WifiP2pDevice device) {
		Log.i(TAG, "[onSetSourceDevice] device.deviceAddress = "
				+ device.deviceAddress);
		mSourceMacAddr = device.deviceAddress;
	}

	/**
	 * Checks run in order and stop at the first failure, which shows a toast: empty server IP, PIN
	 * required (getPinReauire() == 1) but still -1, empty device name, then a name over 30
	 * characters. For example, a 31-character name shows max_name_limit. Only when every check
	 * passes does NovoConstant.connect get the server IP.
	 */
	protected void connect() {
		Log.i(TAG, "[connect]");
		if (NovoPresenterActivity.m_commTask.getServerIp().length() == 0) {
			NovoConstant.showToast(this,
					R.string.invalid_ip, Toast.LENGTH_SHORT);
		} else if ((NovoPresenterActivity.m_commTask.getPinReauire() == 1)
				&& (NovoPresenterActivity.m_commTask.getPinCode() == -1)) {
			NovoConstant.showToast(this,
					R.string.invalid_pin, Toast.LENGTH_SHORT);
		} else if (NovoPresenterActivity.m_commTask.get_device_name().length() == 0) {
			NovoConstant.showToast(this,
					R.string.please_input_name, Toast.LENGTH_SHORT);
		} else if (NovoPresenterActivity.m_commTask.get_device_name().length() > 30) {
			NovoConstant.showToast(this,
					R.string.max_name_limit, Toast.LENGTH_SHORT);
		} else {
			NovoConstant.connect(
					NovoPresenterActivity.m_commTask.getServerIp(),
					mMsgHandler);
		}
	}

	public void gotoServicePackage() {
		// FLAG_ACTIVITY_NEW_TASK is needed because a service context has no activity task to
		// launch into.
		Intent intent = new Intent(this, BackActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplication().startActivity(intent);
	}

	public String getSinkMacAddr() {
		return mSinkMacAddr;
	}

	private boolean mIsMiracastConnected = false;
	private boolean mIsCastControlEnabled = false;
	private boolean mIsMiracastEanbled;

	public int getConnectionType() {
		return mType;
	}

	/**
	 * args is read only for TYPE_CAST_SCREEN, where args[0] must be the sink MAC string. An empty
	 * args there would throw ArrayIndexOutOfBoundsException.
	 */
	public void setConnectionType(int type, Object... args) {
		Log.i(TAG, "[setConnectionType] type = " + type);
		// Recomputed on every call: true only when the RVA mode is not 2 and a display settings
		// screen resolves.
		mIsMiracastEanbled = (NovoPresenterActivity.m_commTask.get_rva_mode() != 2)
				&& mMiracastControl.IsSupportMiracast();
		switch (type) {
		case TYPE_PRESENTER:
			// A presenter request does not override a live Miracast link. While
			// mIsMiracastConnected is true, mType becomes TYPE_CAST_SCREEN instead.
			mType = (mIsMiracastConnected) ? TYPE_CAST_SCREEN : type;
			Log.i(TAG, "[setConnectionType] mType = " + mType);
			NovoPresenterActivity.m_commTask.onConncetionStatusChanged();
			break;
		case TYPE_CAST_SCREEN:
			// This branch leaves mType unchanged. It only dismisses open dialogs and opens the
			// display picker, and mType changes later when onConnect reports a formed group.
			if (mMiracastControl.IsSupportMiracast()) {
				NovoDialog.dismissAll();
				mMiracastControl.MiracastConnect((String) args[0]);
			}
			break;
		case TYPE_DISCONNECT:
			mType = type;
			Log.i(TAG, "[setConnectionType] mType = " + mType);
			NovoPresenterActivity.m_commTask.onConncetionStatusChanged();
			break;
		default:
			Log.e(TAG, "[setConnectionType] wrong type = " + type + "!");
			break;
		}
	}

	/**
	 * cast control
	 */
	public View.OnClickListener onCastControlClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.i(TAG, "[onCastControlClickListener][onClick]");
			// Refused on NovoPro with an RVA version below 2.1. The not_support_feature text is
			// reused with "1.3" replaced by "2.1".
			if (CommTask.double_rva_version < 2.1
					&& NovoConstant.isNovoPro()) {
				Toast.makeText(
						ConnectionService.this,
						getResources().getText(
								R.string.not_support_feature)
								.toString().replace("1.3", "2.1"),
						Toast.LENGTH_SHORT).show();
			} else if (NovoPresenterActivity.client_record != null) {
				final ClientRecord hostRecord = NovoPresenterActivity.m_commTask
						.getHostRecord();
				final ClientRecord selfRecord = NovoPresenterActivity.m_commTask
						.getMyselfRecord();

				if (selfRecord == null) {
					return;
				}
				// The confirmation dialog appears only when there is no host or this device is the
				// host; otherwise the toggle happens at once. In the dialog only the Yes button
				// runs doCastControl, and any button dismisses it.
				if (hostRecord == null
						|| hostRecord.device_id == selfRecord.device_id) {
					final NovoDialog novoDialog = new NovoDialog(v.getContext());
					novoDialog.setDialog(
							getResources().getString(R.string.switch_mirroring_mode),
							getResources().getString(R.string.this_will_suspend_current_projection_to_accept_full_Android_iOS_mirroring),
							getResources().getString(R.string.confirm),
							getResources().getString(R.string.cancel)
							);
					if(android.os.Build.MANUFACTURER.contains("Xiaomi")){//MIUI，和一般机型不同
						novoDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);//新浮窗类型
					}
					novoDialog.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.dialog_yes:
								doCastControl(selfRecord);
								break;
							}
							novoDialog.dismiss();
						}
					});
					novoDialog.show();
				} else {
					doCastControl(selfRecord);
				}
			}
		}
	};

	/**
	 * With mType disconnected, control is off. With presenter or casting and a self record, the
	 * rule depends on the cast mode. If getRvaCastMode() is 1, control is on only in RVA mode 1,
	 * and then only when this device is host, there is no host, or it is presenter and Miracast is
	 * supported. In any other cast mode the same test applies, but SDK_INT >= 19 replaces Miracast
	 * support.
	 */
	private void updateCastControlStatus() {
		Log.i(TAG,
				"[updateNotification] mMiracastControl.IsSupportMiracast() = "
						+ mMiracastControl.IsSupportMiracast()
						+ ", CommTask.double_rva_version = "
						+ CommTask.double_rva_version);
		try {

			ClientRecord hostRecord = NovoPresenterActivity.m_commTask
					.getHostRecord();
			ClientRecord selfRecord = NovoPresenterActivity.m_commTask
					.getMyselfRecord();
			// Reset first, so a null selfRecord or any unmatched mType leaves control disabled.
			mIsCastControlEnabled = false;
			switch (mType) {
			case TYPE_DISCONNECT:
				mIsCastControlEnabled = false;
				break;
			case TYPE_PRESENTER:
			case TYPE_CAST_SCREEN:
				if (selfRecord != null) {
					if (NovoPresenterActivity.m_commTask.getRvaCastMode() == 1) {
						if (NovoPresenterActivity.m_commTask.get_rva_mode() == 1) {
							mIsCastControlEnabled = NovoConstant
									.isHostState(selfRecord.device_state)
									|| hostRecord == null
									|| (NovoConstant.isPresenterState(
											selfRecord.device_state, 0) && mMiracastControl
											.IsSupportMiracast());
						} else {
							mIsCastControlEnabled = false;
						}
					} else {
						mIsCastControlEnabled = NovoConstant
								.isHostState(selfRecord.device_state)
								|| hostRecord == null
								|| (NovoConstant.isPresenterState(
										selfRecord.device_state, 0) && android.os.Build.VERSION.SDK_INT >= 19);
					}
				}
				break;
			}
			// The counter is cleared when control is disabled, when this device is host, or when
			// there is no host, so the status reported below is off. For example, a count of 3
			// with host state becomes 0 and reports false.
			if (!mIsCastControlEnabled
					|| NovoConstant.isHostState(selfRecord.device_state)
					|| hostRecord == null) {
				mCastControlCount = 0;
			}
			NovoPresenterActivity.m_commTask
					.onCastControlStatusChanged((mCastControlCount % 2) == 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isCastControlEnabled() {
		// Refreshes before reading, so each call re-evaluates and may also reset the counter and
		// notify CommTask.
		updateCastControlStatus();
		return mIsCastControlEnabled;
	}

	/**
	 * Static, so the on/off parity is shared by all instances in the process. Odd means on: 1 is
	 * on, 2 is off, 3 is on again.
	 */
	private static int mCastControlCount = 0;

	/**
	 * The toggle only applies when a host exists and the given record is not in host state;
	 * otherwise 40 is sent, the counter is set to 0 and off is reported. When it applies, the
	 * counter is incremented: odd sends REMOTE_CONTROL with 40, even sends 50.
	 */
	private void doCastControl(ClientRecord clientRecord) {
		if (NovoPresenterActivity.m_commTask.getHostRecord() != null
				&& !NovoConstant.isHostState(clientRecord.device_state)) {
			if (NovoPresenterActivity.m_commTask.getRvaCastMode() == 1) {
				mCastControlCount++;
				if ((mCastControlCount % 2) == 1) {
					// In RVA mode 2 the toggle is refused before any command is sent: the counter
					// is set back, the status is reported as off, and the warning dialog appears.
					if (NovoPresenterActivity.m_commTask.get_rva_mode() == 2) {
						mCastControlCount--;
						NovoPresenterActivity.m_commTask
								.onCastControlStatusChanged((mCastControlCount % 2) == 1);
						final NovoDialog novoDialog = new NovoDialog(this);
						novoDialog.setDialog(
								getResources().getString(R.string.warning),
								getResources().getString(R.string.you_can_t_use_Android_Mirroring_when_WiFi_Hotspot_mode_is_enabled),
								getResources().getString(R.string.ok));
						if (novoDialog.getWindow() != null) {
							novoDialog.getWindow().setType(
									WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						}
						novoDialog.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								novoDialog.dismiss();
							}
						});
						novoDialog.show();
						return;
					}

					// A paused viewer gets CM_VIEWER_RESUME before the 40 request is sent.
					if (NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_PAUSE) {
						NovoPresenterActivity.m_commTask
								.sendCmdToConnectionMgr(Common.CMD.CM_VIEWER_RESUME);
					}
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
							Common.CMD.REMOTE_CONTROL,
							NovoPresenterActivity.m_commTask.getMyUserID(),
							40);

					Log.i(TAG, "closeDataConnection DataTask 9");

					NovoPresenterActivity.m_commTask.m_dataThread
							.closeDataConnection();

					if (NovoConstant.isPresenterState(clientRecord.device_state,
							0)) {
						// Casting is requested only when not already casting, so the display
						// picker is not reopened.
						if (getConnectionType() != ConnectionService.TYPE_CAST_SCREEN) {
							NovoPresenterActivity
									.getConnServiceInstance()
									.setConnectionType(TYPE_CAST_SCREEN,
											getSinkMacAddr());
						}
					}
				} else {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
							Common.CMD.REMOTE_CONTROL,
							NovoPresenterActivity.m_commTask.getMyUserID(),
							50);
					// Turning off in cast mode 1 also brings NovoPresenterActivity forward as a
					// launcher main intent. NEW_TASK is needed because the start comes from the
					// service.
					Intent iMain = new Intent(ConnectionService.this,
							NovoPresenterActivity.class);
					iMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					iMain.setAction(Intent.ACTION_MAIN);
					iMain.addCategory(Intent.CATEGORY_LAUNCHER);
					ConnectionService.this.startActivity(iMain);
				}
			} else {
				mCastControlCount++;
				if ((mCastControlCount % 2) == 1) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
							Common.CMD.REMOTE_CONTROL,
							NovoPresenterActivity.m_commTask.getMyUserID(),
							40);
				}else{
					// In other cast modes, turning off first stops the full-screen data thread if
					// it exists and is mirroring, then sends 50.
					if((NovoPresenterActivity.m_commTask.m_full_screen_dataThread!=null)&&(NovoPresenterActivity.m_commTask
							.m_full_screen_dataThread.m_isMirroring)){
						NovoPresenterActivity.m_commTask.m_full_screen_dataThread.stopRun();
					}
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
							Common.CMD.REMOTE_CONTROL,
							NovoPresenterActivity.m_commTask.getMyUserID(),
							50);
				}
			}
			// Reports the new parity for both branches above. The RVA mode 2 refusal returns
			// earlier, after reporting on its own.
			NovoPresenterActivity.m_commTask
					.onCastControlStatusChanged((mCastControlCount % 2) == 1);
		} else {
			NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
					Common.CMD.REMOTE_CONTROL,
					NovoPresenterActivity.m_commTask.getMyUserID(),
					40);
			mCastControlCount = 0;
			NovoPresenterActivity.m_commTask.onCastControlStatusChanged(false);
		}
	}

	/**
	 * True while the counter is odd, such as 1 or 3.
	 */
	public boolean isRVAHome() {
		return (mCastControlCount % 2) == 1;
	}

	private boolean mIsCaseControlVisible = true;

	public void setCastControlVisible(boolean visible) {
		Log.i(TAG, "[setCastControlVisible] visible = " + visible);
		mIsCaseControlVisible = visible;
	}

	public boolean isCastControlVisible() {
		return mIsCaseControlVisible;
	}
}
