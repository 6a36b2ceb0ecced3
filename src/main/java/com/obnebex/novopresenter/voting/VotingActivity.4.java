package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;

import javax.net.ssl.HttpsURLConnection;

public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

    private FrameLayout titlebar_play_pause;
    private ImageView titlebar_play_pause_state, titlebar_play_pause_seperator, titlebar_back;
    private Dialog reconnection_dialog;

    private Handler closeVersionHandler;
    private SharedPreferences settings;
    private boolean isOnPause = false;//app enter background, should not trigger start voting scr
    private boolean m_is_show_mirror_permission;
    private long m_update_time_memory;
    public long screen_on_time;

    protected boolean isGotoAnothterActivity;//when click titlebar qr code, photo, or email. Should NOT show reconnect dialog when onResume. only when press HOME key.
    protected int accept_role_count = 23;
    protected boolean isOpenEmail = false;
    protected boolean isOpenPicture = false;
    boolean isReconnectSuccess = true;

    Handler m_switch_mirror_size_handler = new Handler();
    Runnable m_switch_mirror_size_runnable = new Runnable() {
        @Override
        public void run() {
            Log.i("VotingActivity", "m_switch_mirror_size_runnable");
            switchMirrorSize();
        }
    };

    protected int close_version_count = 3;
    // counts down once a second, then disconnects
    final Runnable close_version_runnable = new Runnable() {
        @Override
        public void run() {
            // The first run already decrements, so with a start of 3 the disconnect happens after
            // four runs, about 3 s after the first post. The count is set back to 3 so a later
            // countdown starts over.
            close_version_count--;
            System.out.println("accept_role_count:" + accept_role_count);
            if (close_version_count >= 0) {
                closeVersionHandler.postDelayed(VotingActivity.this.close_version_runnable, 1000);
            } else {
                click_disconnect();
                close_version_count = 3;
            }
        }
    };

    final Runnable captureScreenRunnable = new Runnable() {
        @Override
        public void run() {
            System.out.println("mirror");
            if (NovoPresenterActivity.m_commTask != null)
                refreshProjection();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            // While locked, Back is consumed and nothing happens. Otherwise it acts like the
            // titlebar back button, and then the default handling still runs.
            if(NovoPresenterActivity.isLock)
                return false;
            else
                titlebar_back.performClick();
        }
        return super.onKeyDown(keyCode, event);
    }
 
    @Override
    public void onPause() {
        super.onPause();
        Log.e("VotingActivity", "NovoPresenterActivity onPause m_is_show_mirror_permission:"+m_is_show_mirror_permission);

        // Same guard as in onResume: the permission prompt pausing the activity must not count as
        // going to the background.
        if(!m_is_show_mirror_permission) {

            isOnPause = true;
            if(NovoPresenterActivity.m_commTask != null)
            {
            }

            hidePopupWindow();
            closeQRcode();

            if (NovoPresenterActivity.getTitlebarUserList() != null)
                NovoPresenterActivity.getTitlebarUserList().setOnUpdateRemoteViewerListener(null);//must set to null

            screen_on_time = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // While the mirror permission prompt is showing, this resume comes from the prompt
        // closing, not from the user coming back. All resume work is skipped, and the flag is
        // cleared one second later.
        if(m_is_show_mirror_permission)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    m_is_show_mirror_permission = false;
                }
            }, 1000);
        else {
            // Message 1054 is posted on every normal resume, before the connection state is
            // checked.
            Message.obtain(m_msgHandler, 1054).sendToTarget();

            Log.i("VotingActivity", "onResume isReconnectSuccess:" + isReconnectSuccess);
            if (isReconnectSuccess && reconnection_dialog != null && reconnection_dialog.isShowing())
                reconnection_dialog.dismiss();

            NovoPresenterActivity.isInVotingScreen = true;

            // The comm task sends its events to this activity's handler again and is no longer
            // marked as user-disconnected.
            if (NovoPresenterActivity.m_commTask != null) {
                NovoPresenterActivity.m_commTask.setUserDisconnect(false);
                NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
            }

            // The last check time is stored in preferences, so the 24h interval carries over
            // across restarts. 0 means no check has run yet.
            m_update_time_memory = settings.getLong("update_time", 0L);
            long current_time = System.currentTimeMillis();
            Log.i("VotingActivity", "current_time - m_update_time_memory:" + (current_time - m_update_time_memory));

            //if first time, check
            if (m_update_time_memory == 0L) {
                // The timestamp is stored before the check runs, so a failed check still waits a
                // full day before the next try.
                settings.edit().putLong("update_time", current_time).commit();
                checkServerVersion();
                //do check
            } else if (current_time - m_update_time_memory > 24 * 3600 * 1000) { //24h check for update
                settings.edit().putLong("update_time", current_time).commit();
                //do check
                checkServerVersion();
            }

            // The reconnect dialog shows only if the app really went to the background (isOnPause)
            // and was not left for email, picture or another screen of the app. All these flags
            // are cleared right after, so each resume is judged on its own.
            if (!NovoPresenterActivity.isConnected && isOnPause && !isOpenPicture && !isOpenEmail && !isGotoAnothterActivity)
                showFistLaunchReconnectDialog();

            updateTitlebarPresentationIcon();
            isOnPause = false;
            isOpenPicture = false;
            isOpenEmail = false;
            isGotoAnothterActivity = false;
        }
    }

    public void updateTitlebarPresentationIcon() {
        if (NovoPresenterActivity.isConnected) {
            Log.i("VotingActivity", "updateTitlebarPresentationIcon NovoPresenterActivity.play_pause_state:" + NovoPresenterActivity.play_pause_state);

            // When connected, only the presenter role gets the play or pause controls. Others only
            // have the state icon and separator hidden.
            if(NovoConstant.isPresenter())
                showPlayPauseIcon();
            else{
                titlebar_play_pause_state.setVisibility(View.INVISIBLE);
                titlebar_play_pause_seperator.setVisibility(View.GONE);
            }


        }else
            titlebar_play_pause.setVisibility(View.INVISIBLE);
    }

    protected void showPlayPauseIcon()
    {
        titlebar_play_pause.setVisibility(View.VISIBLE);
        titlebar_play_pause_state.setVisibility(View.VISIBLE);
        titlebar_play_pause_seperator.setVisibility(View.VISIBLE);

        // Before RVA version 2.2, the state icon and separator set visible just above are hidden
        // again.
        if (CommTask.double_rva_version >= 2.2) {
            titlebar_play_pause_state.setVisibility(View.VISIBLE);;
            titlebar_play_pause_seperator.setVisibility(View.VISIBLE);
        } else {
            titlebar_play_pause_state.setVisibility(View.INVISIBLE);
            titlebar_play_pause_seperator.setVisibility(View.GONE);
        }
    }

    private void checkServerVersion() {

        {
            NovoPresenterActivity.m_count_check_server_version++;
            new Thread() {
                public void run() {
                    try {
                        InputStream is;
                        URL url;
                        // The shared counter picks the endpoint: 1 uses the host name, 2 uses the
                        // fixed IP, and any other value resets it to 0 and skips the check. Both
                        // onResume and the IOException retry increment it before the thread
                        // starts.
                        if (NovoPresenterActivity.m_count_check_server_version == 1) {
                            Log.i("VotingActivity", "########################checkServerVersion with url");
                            url = new URL("https://downloads.vendor.example/api/application/newVersion/2");
                        }else if (NovoPresenterActivity.m_count_check_server_version == 2) {
                            Log.i("VotingActivity", "########################checkServerVersion with ip");
                            url = new URL("https://203.0.113.10/api/application/newVersion/2");
                        }else{
                            Log.i("VotingActivity", "########################checkServerVersion m_count_check_server_version reset");
                            NovoPresenterActivity.m_count_check_server_version = 0;
                            return;
                        }

                        HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
                        httpsConn.setRequestMethod("GET");

                        int responseCode = httpsConn.getResponseCode();
                        Log.i("VotingActivity", "########################responseCode:" + responseCode);
                        if (responseCode == HttpsURLConnection.HTTP_OK) {
                            // A successful response resets the counter, so the next daily check
                            // starts again with the host name URL.
                            NovoPresenterActivity.m_count_check_server_version = 0;
                            is = httpsConn.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
                            StringBuilder total = new StringBuilder();
                            for (String line; (line = reader.readLine()) != null; ) {
                                total.append(line);
                            }

                            if (reader != null) {
                                reader.close();
                            }
                            String result = total.toString();
                            if (result != null && result.length() > 0) {
                                Log.i("VotingActivity", "server version:" + result);
                                String new_version_available_string = getResources().getString(R.string.new_version_available, result);


                                // The version code is the text after the last '.', e.g. "1.4.57"
                                // gives 57. A body with no digits there throws
                                // NumberFormatException, which the generic catch below only logs.
                                int serverVersionCode = Integer.parseInt(result.substring(result.lastIndexOf(".") + 1));
                                Log.i("VotingActivity", "serverVersionCode:" + serverVersionCode);

                                try {
                                    int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                                    Log.i("VotingActivity", "versionCode:" + versionCode);
                                    // Notify the UI only when the server build is newer. The
                                    // message goes through m_msgHandler with what 1024 because
                                    // this code runs on a background thread.
                                    if (versionCode < serverVersionCode) {
                                        Message msg = new Message();
                                        msg.what = 1024;
                                        msg.obj = new_version_available_string;
                                        m_msgHandler.sendMessage(msg);
                                    }

                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (IOException e) {
                        Log.i("VotingActivity", "checkServerVersion internet can NOT work 2");
                        // Retry once after a network failure, with the counter now 2, so the IP
                        // URL is tried. A second failure leaves the counter at 2, and the next
                        // call bumps it to 3, which only resets it.
                        if (NovoPresenterActivity.m_count_check_server_version < 2)
                            checkServerVersion();

                        e.printStackTrace();
                    } catch (Exception e) {
                        Log.i("VotingActivity", "checkServerVersion internet can NOT work 3");
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

}
