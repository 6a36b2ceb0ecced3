package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class InternetActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

    private EditText url;
    private ImageView enter_url;

    private ImageView titlebar_play_pause_state;
    private Handler changePlayPauseHandler;

    private PopupWindow pause_resume_stop_window;
    private LinearLayout stop_layout;
    private FrameLayout titlebar_play_pause;
    private ProgressBar titlebar_progress;

    private PopupWindow url_notification;
    private TextView receive_url_text;
    private TextView receive_url_notification_text;

    private Dialog no_url_dialog;
    private Dialog sure_to_send_url_dialog;

    private Dialog no_other_users_online_dialog;
    private Dialog no_host_online_dialog;
    private Dialog reach_max_user_dialog;
    private Dialog new_version_on_server_dialog;
    private Dialog url_too_long_dialog;
    private Dialog m_copy_group_dialog;
    private CheckBox m_checkBox_never_remind_software_update;
    private TextView m_max_user_content_text;
    private TextView new_version_available_text;
    private TextView sure_to_send_url;

    protected String mUrl;
    protected String full_url;

    final Runnable retain_play_pause_runnable;

    public void setMirrorQuality(int mirrorQuality) {
        Log.i("InternetActivity", "set mirror_quality:" + mirrorQuality);
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously on the calling thread.
        SharedPreferences pref = getSharedPreferences( "CONNECTED_INFO", 0);
        pref.edit().putInt("mirror_quality", mirrorQuality).commit();
    }

    public int getMirrorQuality() {
        SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", 0);
        int sdk = Build.VERSION.SDK_INT;
        Log.i("InternetActivity", "getMirrorQuality sdk:" + sdk);
        // The default quality is 2 on Android N and later and 1 on earlier versions. A value
        // stored by setMirrorQuality always takes precedence over this SDK-based default.
        int mirror_quality = sdk >=Build.VERSION_CODES.N? 2: 1;
        mirror_quality = pref.getInt("mirror_quality", mirror_quality);
        return mirror_quality;
    }

    /*
    Gets a YouTube video's title from the oEmbed endpoint, returning null on any failure.
     */
    public static String getTitleQuietly(String youtubeUrl) {
        try {
            // The video URL is appended as given, with no encoding, and the JSON format is
            // requested so that parseJson can read the "title" field.
            String full_url = "https://www.youtube.com/oembed?url=" + youtubeUrl + "&format=json";
            Log.i("InternetActivity", "getTitleQuietly 1");
            // Setup URL objects
            URL url = new URL(full_url);
            Log.i("InternetActivity", "getTitleQuietly 2");
            HttpsURLConnection httpsConn = (HttpsURLConnection)url.openConnection();
            Log.i("InternetActivity", "getTitleQuietly 3");
            httpsConn.setRequestMethod("GET");
            Log.i("InternetActivity", "getTitleQuietly 4");
            Log.i("InternetActivity", "getTitleQuietly 5");
            Log.i("InternetActivity", "getTitleQuietly 6");
            int responseCode = httpsConn.getResponseCode();
            Log.i("InternetActivity", "getAllMediaImages responseCode:" + responseCode);
            // Only HTTP 200 is read. Any other status falls through to the final return of null.
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                InputStream in = httpsConn.getInputStream();
                BufferedReader br = null;
                StringBuffer sb = new StringBuffer();
                try {
                    br = new BufferedReader(new InputStreamReader(in));
                    for (String line; (line = br.readLine()) != null; ) {
                        sb.append(line);
                    }
                    System.out.print("response:" + sb);
                    // An empty body returns null instead of reaching parseJson.
                    if (sb != null && sb.length()>0) {
                        return parseJson(sb.toString());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.i("InternetActivity", "getAllMediaImages exception:" + ex.toString());
        }
        return null;
    }


    /**
     * Returns null when the text is not a JSON object or has no "title" string, because getString
     * throws JSONException in both cases.
     */
    private static String parseJson(String in) {
        String youtubeTitle = null;
        try {
            JSONObject jsonObject = new JSONObject(in);
            youtubeTitle = jsonObject.getString("title");
            Log.i("InternetActivity", "parseJson title:" + youtubeTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return youtubeTitle;
    }


    protected void showAboutDialog() {
        final Dialog about_dialog = new Dialog(this, R.style.share_note_style);
        about_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        about_dialog.setContentView(R.layout.about_dialog);
        about_dialog.setCanceledOnTouchOutside(true);
        TextView software_compatibility_text = (TextView) about_dialog.findViewById(R.id.software_compatibility_text);
        software_compatibility_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                about_dialog.dismiss();
                // The about dialog is dismissed before navigating, so it does not stay on top of
                // the loaded page.
                if (Fragment3.isLanguageCN()) {
                    openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrlCn);
                } else {
                    openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrl);
                }
            }
        });

        final CheckBox checkBox_never_remind_about_new_version_tablet = (CheckBox) about_dialog.findViewById(R.id.checkBox_never_remind_about_new_version_tablet);
        checkBox_never_remind_about_new_version_tablet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                Log.i("InternetActivity","remind update isChecked:"+isChecked);
                saveCheckedUpgrade(isChecked);
            }
        });
        // The checkbox state is restored after the listener is attached, so setChecked calls
        // saveCheckedUpgrade again with the stored value. This is harmless because it rewrites the
        // same flag.
        boolean  isNeverRemind = getIsNeverRemind();
        checkBox_never_remind_about_new_version_tablet.setChecked(isNeverRemind);

        TextView about_version = (TextView) about_dialog.findViewById(R.id.about_version);
        // Removes every "V" from the stored version string before showing it, not only a leading
        // one.
        about_version.setText(NovoPresenterActivity.m_version.replace("V", ""));
        about_dialog.show();
    }

    /**
     * The page is opened by putting the URL into the address field and simulating a click on the
     * enter button. This means it goes through the same handling as a typed URL, and url and
     * enter_url must already be set up.
     */
    private void openSoftwareCompatibilityWebPage(final String mSoftwareCompatibilityUrl) {
        url.setText(mSoftwareCompatibilityUrl);
        enter_url.performClick();
    }

    /**
     * Defaults to false, so update reminders stay on until the user ticks the box.
     */
    public boolean getIsNeverRemind(){
        SharedPreferences settings = getSharedPreferences( "CONNECTED_INFO", 0);
        boolean isNeverRemind = settings.getBoolean("isNeverRemind",false);
        return isNeverRemind;
    }

    /**
     * Built once and reused. showCopyGroupDialog relies on this having run first, since it calls
     * show() on the stored dialog.
     */
    private void initCopyGroupDialog() {
        m_copy_group_dialog = new Dialog(this, R.style.share_note_style);
        m_copy_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        m_copy_group_dialog.setContentView(R.layout.copy_group_dialog);
        Button copy_group_ok = (Button) m_copy_group_dialog.findViewById(R.id.copy_group_ok);
        copy_group_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                m_copy_group_dialog.dismiss();
            }
        });

    }

    public void showCopyGroupDialog() {
        m_copy_group_dialog.show();
    }

    protected void showPauseResumeStopMenu() {
        // The popup is dismissed first so that a second tap re-anchors it instead of stacking
        // another window. The dismiss listener clears the title-bar highlight, which is why the
        // background is set again only after the popup is shown.
        pause_resume_stop_window.dismiss();
        pause_resume_stop_window.showAsDropDown(titlebar_play_pause);
        titlebar_play_pause.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
        if (NovoPresenterActivity.play_pause_state==57) {

        } else if (NovoPresenterActivity.play_pause_state==58) {

        }
    }

    public void initPauseResumeStopMenu() {
        final View menu_pause_stop_layout = getLayoutInflater().inflate(R.layout.menu_pause_stop_layout, null);
        stop_layout = (LinearLayout) menu_pause_stop_layout.findViewById(R.id.stop_layout);
        pause_resume_stop_window = new PopupWindow(menu_pause_stop_layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pause_resume_stop_window.setOutsideTouchable(true);
        pause_resume_stop_window.setFocusable(true);
        // A non-null background is set together with outside-touchable so the popup closes when
        // the user taps outside it.
        pause_resume_stop_window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pause_resume_stop_window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Removes the active highlight that showPauseResumeStopMenu put on the title-bar
                // button, whichever way the popup closes.
                titlebar_play_pause.setBackgroundDrawable(null);
            }
        });
        stop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping sends command 56 for this user. It then swaps the state icon for a
                // spinner and sets the state to 62. After 5000 ms, retain_play_pause_runnable is
                // posted on changePlayPauseHandler to run the follow-up.
                pause_resume_stop_window.dismiss();
                int myId = NovoPresenterActivity.m_commTask.getMyUserID();
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56, myId);
                titlebar_play_pause_state.setVisibility(View.INVISIBLE);
                titlebar_progress.setVisibility(View.VISIBLE);
                NovoPresenterActivity.play_pause_state=62;
                changePlayPauseHandler.postDelayed(retain_play_pause_runnable, 5000);
            }
        });
    }

    /**
     * The yes button reads mUrl when it is clicked, so showConfirmUrl must set mUrl before showing
     * this dialog.
     */
    private void initSureToSendUrlDialog() {
        sure_to_send_url_dialog = new Dialog(this, R.style.share_note_style);
        sure_to_send_url_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sure_to_send_url_dialog.setContentView(R.layout.sure_to_send_url_dialog);
        Button yes_send_url = (Button) sure_to_send_url_dialog.findViewById(R.id.yes_send_url);
        Button no_send_url = (Button) sure_to_send_url_dialog.findViewById(R.id.no_send_url);
        sure_to_send_url = (TextView) sure_to_send_url_dialog.findViewById(R.id.sure_to_send_url);
        yes_send_url.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sure_to_send_url_dialog.dismiss();
                shareUrl(mUrl);
            }
        });
        no_send_url.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sure_to_send_url_dialog.dismiss();
            }
        });
    }


    /**
     * Validates that someone can receive the URL before asking for confirmation. On success it
     * stores the URL in mUrl for the yes-button handler, which passes it to shareUrl.
     */
    public void showConfirmUrl(String url) {
        String user_name;
        // For edition 3 without a moderator, at least two users must be present, and the target is
        // shown as all participants. Otherwise a host needs another user online, and a non-host
        // needs a host online, shown by getHostUser() not being -1.
        if (NovoPresenterActivity.g_is_edition==3) {
            if (!NovoPresenterActivity.m_commTask.withModerator) {
                int user_count = NovoPresenterActivity.m_commTask.getUserCount();
                Log.e("InternetActivity", "user_count:" + user_count);
                if (user_count <= 1) {
                    Log.e("InternetActivity", "user count<=1");
                    no_other_users_online_dialog.show();
                    return;
                } else {
                    user_name = getString(R.string.all_participants);
                }
            } else {
                if (checkIfIsHost()) {
                    int user_count = NovoPresenterActivity.m_commTask.getUserCount();
                    Log.e("InternetActivity", "user_count:" + user_count);
                    if (user_count <= 1) {
                        Log.e("InternetActivity", "user count<=1");
                        no_other_users_online_dialog.show();
                        return;
                    }
                } else {
                    if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
                        no_host_online_dialog.show();
                        return;
                    }
                }
                user_name = NovoConstant.getSendingUserName(this);
            }
        } else {
            if (checkIfIsHost()) {
                int user_count = NovoPresenterActivity.m_commTask.getUserCount();
                Log.e("InternetActivity", "user_count:" + user_count);
                if (user_count <= 1) {
                    Log.e("InternetActivity", "user count<=1");
                    no_other_users_online_dialog.show();
                    return;
                }
            } else {
                if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
                    no_host_online_dialog.show();
                    return;
                }
            }
            user_name = NovoConstant.getSendingUserName(this);
        }
        // mUrl is assigned only after every check has passed, so a rejected URL never replaces the
        // pending one.
        mUrl=url;
        String sure_to_send_url_text = getString(R.string.sure_to_send_url, url,user_name);
        sure_to_send_url.setText(sure_to_send_url_text);
        sure_to_send_url_dialog.show();
    }

    private void initReachMaxUserDialog() {
        reach_max_user_dialog = new Dialog(this, R.style.share_note_style);
        reach_max_user_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reach_max_user_dialog.setContentView(R.layout.reach_max_user_dialog);

        m_max_user_content_text = (TextView) reach_max_user_dialog.findViewById(R.id.max_user_content);
        Button close_reach_max_user_dialog = (Button) reach_max_user_dialog.findViewById(R.id.close_reach_max_user_dialog);
        close_reach_max_user_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reach_max_user_dialog.dismiss();
            }
        });
    }


    private void initNewVersionOnServerDialog() {
        new_version_on_server_dialog = new Dialog(this, R.style.share_note_style);

        new_version_on_server_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        new_version_on_server_dialog.setContentView(R.layout.new_version_on_server_dialog);

        m_checkBox_never_remind_software_update = (CheckBox) new_version_on_server_dialog.findViewById(R.id.checkBox_remind);
        m_checkBox_never_remind_software_update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                Log.i("InternetActivity","remind update isChecked:"+isChecked);
                saveCheckedUpgrade(isChecked);
            }
        });
        new_version_available_text = (TextView) new_version_on_server_dialog.findViewById(R.id.new_version_available_text);
        Button goto_store = (Button) new_version_on_server_dialog.findViewById(R.id.goto_store);
        Button close_new_version_on_server = (Button) new_version_on_server_dialog.findViewById(R.id.close_new_version_on_server);
        close_new_version_on_server.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new_version_on_server_dialog.dismiss();
            }
        });
        goto_store.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new_version_on_server_dialog.dismiss();
                final String appPackageName = getPackageName();
                try {
                    // Tries the store app first. If no activity handles market: URIs, it falls
                    // back to the web listing for the same package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    /**
     * Stores the "never remind" choice with a synchronous commit, so it is already on disk when
     * the dialog closes. The new-version dialog and the about dialog share this flag.
     */
    public void saveCheckedUpgrade(final boolean isChecked){
        SharedPreferences settings = getSharedPreferences( "CONNECTED_INFO", 0);
        SharedPreferences.Editor PE = settings.edit();
        PE.putBoolean("isNeverRemind",isChecked);
        PE.commit();
        Log.i("InternetActivity","saveCheckedUpgrade isChecked:"+isChecked);
    }

    protected void initNoUrlDialog() {
        no_url_dialog = new Dialog(this, R.style.share_note_style);
        no_url_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        no_url_dialog.setContentView(R.layout.no_url_dialog);
        Button close_no_url = (Button) no_url_dialog.findViewById(R.id.close_no_url);
        close_no_url.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                no_url_dialog.dismiss();
            }
        });
    }

    protected void initUrlTooLongDialog() {
        url_too_long_dialog = new Dialog(this, R.style.share_note_style);
        url_too_long_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        url_too_long_dialog.setContentView(R.layout.url_too_long_dialog);
        Button close_url_too_long = (Button) url_too_long_dialog.findViewById(R.id.close_url_too_long);
        close_url_too_long.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                url_too_long_dialog.dismiss();
            }
        });
    }

    /**
     * Both dialogs must be created by their init methods before these show methods are called.
     */
    public void showUrlEmptyDialog() {
        no_url_dialog.show();
    }

    public void showUrlTooLongDialog() {
        url_too_long_dialog.show();
    }

    private void initUrlNotification() {
        View url_notification_layout = getLayoutInflater().inflate(R.layout.url_notification_layout, null);
        receive_url_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_text);
        receive_url_notification_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_notification_text);
        url_notification = new PopupWindow(url_notification_layout,
                ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        url_notification.setOutsideTouchable(false);
        // Turning off outside touches together with a non-null background keeps the notification
        // open when the user taps outside it. It must be closed explicitly.
        url_notification.setBackgroundDrawable(new BitmapDrawable(null, ""));
    }

    /**
     * Sends the URL to the other participants.
     */

    protected void shareUrl(String url) {
        // Sharing only happens when the connected peer reports version 2.2 or higher. Below that,
        // the method returns without sending and without any dialog or feedback.
        if (CommTask.double_rva_version >= 2.2) {
            String user_name;
            int user_count;
            // These checks repeat the ones in showConfirmUrl because the recipient set can change
            // while the confirmation dialog is open. Each failing case shows its dialog and
            // returns before any bytes are sent.
            if (NovoPresenterActivity.g_is_edition==3) {
                if (!NovoPresenterActivity.m_commTask.withModerator) {
                    user_count = NovoPresenterActivity.m_commTask.getUserCount();
                    Log.e("InternetActivity", "user_count:" + user_count);
                    if (user_count <= 1) {
                        Log.e("InternetActivity", "user count<=1");
                        no_other_users_online_dialog.show();
                        return;
                    } else {
                        user_name = getString(R.string.all_participants);
                    }
                } else {
                    if (checkIfIsHost()) {
                        user_count = NovoPresenterActivity.m_commTask.getUserCount();
                        Log.e("InternetActivity", "user_count:" + user_count);
                        if (user_count <= 1) {
                            Log.e("InternetActivity", "user count<=1");
                            no_other_users_online_dialog.show();
                            return;
                        }
                    } else {
                        if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
                            no_host_online_dialog.show();
                            return;
                        }
                    }
                    user_name = NovoConstant.getSendingUserName(this);
                }
            } else {
                if (checkIfIsHost()) {
                    user_count = NovoPresenterActivity.m_commTask.getUserCount();
                    Log.e("InternetActivity", "user_count:" + user_count);
                    if (user_count <= 1) {
                        Log.e("InternetActivity", "user count<=1");
                        no_other_users_online_dialog.show();
                        return;
                    }
                } else {
                    if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
                        no_host_online_dialog.show();
                        return;
                    }
                }
                user_name = NovoConstant.getSendingUserName(this);
            }
            // getBytes() uses the platform default charset, so the byte length checked below can
            // be larger than the character count when the URL has non-ASCII characters.
            byte[] data_bytes = url.getBytes();
            int data_length = data_bytes.length;
            // The payload travels with 8 more bytes, and the total must stay within 512, so URLs
            // of more than 504 bytes in the platform default charset are only logged and not sent.
            // For example, a 504-byte URL gives 512 and is sent, while a 505-byte URL gives 513
            // and is dropped with no dialog or toast.
            if (data_length + 8 > 512) {
                // too many bytes
                Log.e("InternetActivity", "Too big url");
            } else {
                NovoPresenterActivity.m_commTask.sendShareUrl(data_bytes);
                String isSent = getResources().getString(R.string.is_sent,
                        url);
                Toast.makeText(this, isSent, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
