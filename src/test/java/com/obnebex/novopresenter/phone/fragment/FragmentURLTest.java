package com.obnebex.novopresenter.phone.fragment;

import static com.obnebex.novopresenter.photo.LauncherTestSupport.connect;
import static com.obnebex.novopresenter.photo.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.photo.InternetActivity;
import com.obnebex.novopresenter.photo.LauncherTestSupport;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.VideoActivity;
import com.obnebex.novopresenter.stub.ReceiverBox;
import com.obnebex.novopresenter.utils.NovoConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** On the phone: a typed web address is browsed, then shared through the box with the others. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowWebIconDatabase.class)
public class FragmentURLTest {
    private ReceiverBox box;
    private NovoPresenterActivity activity;
    /**
     * A second client of the box; its handler keeps only what the tests need from what the box
     * tells it.
     */
    private CommTask bob;
    /**
     * A one-slot array so the anonymous handler in start can write the shared URL; it stays null
     * until Bob's handler sees a URL_SHARING message.
     */
    private final String[] received = {null};

    @Before
    public void start() throws Exception {
        // use must come before launch, since the ports it sets are the ones the launcher's
        // connection then uses.
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        activity = LauncherTestSupport.launch();
        connect(activity, "4321");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.isConnected;
            }
        });
        bob = new CommTask();
        // Overriding sendMessageAtTime catches every message at the moment it is posted and
        // returns true without queueing it, so nothing runs on the looper; only a URL_SHARING
        // message's payload is kept, and its String object is the shared address.
        bob.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                if (msg.what == Common.CMD.URL_SHARING) {
                    received[0] = (String) msg.obj;
                }
                return true;
            }
        });
        bob.set_device_name("Bob");
        bob.setPinCode(4321);
        bob.startRun("127.0.0.1");
        // Two records mean both the phone and Bob are joined; the sharing tests need Bob present
        // before they start.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.client_record.size() == 2;
            }
        });
    }

    @After
    public void stop() {
        activity.click_disconnect_phone();
        bob.disconnect();
        box.stop();
    }

    /** Content, web, then the entry of the web list at that position (0 a new page, 3 received URLs). */
    private void openWebEntry(int position) {
        activity.findViewById(R.id.tab_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.phone_url).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView entries = (ListView) activity.findViewById(R.id.phone_web_list);
        // The row view at that position is passed with the position as both position and id;
        // getChildAt returns null for a row the list has not laid out, so every entry used here
        // must be on screen at once.
        entries.performItemClick(entries.getChildAt(position), position, position);
        // Idling lets the item click's screen change complete before the caller looks for views of
        // the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new page, then the typed address; returns the page's view. */
    private WebView browse(String address) {
        openWebEntry(0);

        ((EditText) activity.findViewById(R.id.url)).setText(address);
        activity.findViewById(R.id.enter_url).performClick();
        // The WebView is looked up after the click, from the page that entry 0 opened.
        return (WebView) activity.findViewById(R.id.webView1);
    }

    @Test
    public void aTypedAddressIsBrowsedAndSharedWithTheOthers() throws Exception {
        WebView web = browse("example.org/agenda");
        // getLastLoadedUrl is what the shadowed WebView was last asked to load, so this checks the
        // address handed to the page, not any network result.
        assertEquals("http://example.org/agenda", shadowOf(web).getLastLoadedUrl());

        // Opening the title menu first makes the share item reachable; the item then asks for
        // confirmation in a dialog that the looper idle lets appear.
        FragmentTitle.phone_title_menu.performClick();
        FragmentTitle.menu_share_url.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Only the confirm sends the URL; the wait then polls until Bob's handler has stored it,
        // since it travels through the box before Bob sees it.
        confirm.findViewById(R.id.dialog_yes).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return received[0] != null;
            }
        });
        assertEquals("http://example.org/agenda", received[0]);
        // The item closed the menu: one tap on Menu opens it again.
        FragmentTitle.phone_title_menu.performClick();
        assertTrue(FragmentTitle.phone_menu_window.isShowing());
    }

    @Test
    public void aPageTurnedToLandscapeGoesToTheBrowserAndTurnedBackLoadsTheBrowsersPage() throws Exception {
        WebView web = browse("example.org/agenda");
        // Turning to landscape hands the page to InternetActivity, started for a result, with the
        // current address in input_url and phone_landscape set to true.
        ShadowActivity.IntentForResult browser = LauncherTestSupport.turnToLandscape();
        assertEquals(InternetActivity.class.getName(), browser.intent.getComponent().getClassName());
        assertEquals("http://example.org/agenda", browser.intent.getStringExtra("input_url"));
        assertTrue(browser.intent.getBooleanExtra("phone_landscape", false));
        // Setting "+port" and telling the controller of the change turns the phone back before the
        // result arrives, as when the user rotates back from the browser.
        RuntimeEnvironment.setQualifiers("+port");
        LauncherTestSupport.launched.configurationChange();
        shadowOf(activity).receiveResult(browser.intent, Activity.RESULT_OK,
                new Intent().putExtra("curUrl", "http://example.org/minutes"));
        assertEquals("http://example.org/minutes", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://example.org/minutes", ((EditText) activity.findViewById(R.id.url)).getText().toString());
    }

    /** Presenting in full screen, a YouTube page is browsed. */
    private void browseYouTubeAsPresenter() throws Exception {
        // VIEWER_REQUEST with the phone's own user id asks the box to show this phone; the wait
        // holds until the launcher reports full-screen presenting.
        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST,
                NovoPresenterActivity.m_commTask.getMyUserID(), 0);
        waitFor(NovoConstant::isPresenterInFullScreen);
        // A mobile YouTube watch address whose v parameter, a1B2c3D4e5F, is the id that later
        // checks expect the box or the video panel to receive.
        browse("m.youtube.com/watch?v=a1B2c3D4e5F");
    }

    /**
     * The page in that screen loads (the web view tells its client), then its send button; the
     * title lookup meets a proxy that is not there, so nothing leaves this machine. The lookup runs
     * off the UI thread, so the proxy stays set until the page is sent.
     */
    private void sendYouTubePage(Activity screen, Callable<Boolean> sent) throws Exception {
        WebView web = (WebView) screen.findViewById(R.id.webView1);
        // getLastLoadedUrl supplies the address browse typed, so the client is told of the YouTube
        // page itself.
        shadowOf(web).getWebViewClient().onLoadResource(web, shadowOf(web).getLastLoadedUrl());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        try {
            // send_url starts the send; the caller's condition says which outcome ends the wait, a
            // started activity on the launcher or a result intent on the landscape browser.
            screen.findViewById(R.id.send_url).performClick();
            waitFor(sent);
        } finally {
            // The properties are cleared in finally, so a timeout in waitFor does not leave later
            // tests with their HTTPS traffic pointed at the missing proxy.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    @Test
    public void aYouTubePageSentByThePresenterPlaysOnTheBox() throws Exception {
        browseYouTubeAsPresenter();
        // peek leaves the started intent in place, so getNextStartedActivity below still returns
        // it.
        sendYouTubePage(activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // VideoActivity is built from the very intent the launcher started, so it gets the same
        // extras; setup runs it through create, start and resume, after which its player dialog is
        // the latest dialog.
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.video_play_pause).performClick();
        // box.playing keyed by PLAY_YOUTUBE gives the id the box was asked to play, and null until
        // that command arrives.
        waitFor(() -> box.playing(Common.CMD.PLAY_YOUTUBE) != null);
        assertEquals("a1B2c3D4e5F", box.playing(Common.CMD.PLAY_YOUTUBE));
        // The video activity is taken down in lifecycle order so it does not outlive the test.
        video.pause().stop().destroy();
    }

    @Test
    public void aYouTubePageSentFromTheLandscapeBrowserOpensTheVideoPanelForIt() throws Exception {
        browseYouTubeAsPresenter();
        ShadowActivity.IntentForResult turned = LauncherTestSupport.turnToLandscape();
        // The browser is built from the same intent the launcher started, so it opens on the
        // YouTube page with the landscape flag set.
        Activity browser = Robolectric.buildActivity(InternetActivity.class, turned.intent).setup().get();
        // In landscape the send ends with the browser setting a result rather than a started
        // activity on the launcher.
        sendYouTubePage(browser, () -> shadowOf(browser).getResultIntent() != null);
        // Handing that result back to the launcher, as if the browser had finished, is what makes
        // the launcher start VideoActivity with the id in video_id.
        shadowOf(activity).receiveResult(turned.intent, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a1B2c3D4e5F", intent.getStringExtra("video_id"));
    }

    @Test
    public void aReceivedUrlSelectedInTheListIsDeletedWhenTheDeleteIsConfirmed() throws Exception {
        // Bob shares a URL; the phone answers with a dialog, and dialog_no turns it down, leaving
        // the URL in the list of received URLs.
        bob.sendShareUrl("http://example.org/menu".getBytes());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        openWebEntry(3);
        ListView list = (ListView) activity.findViewById(R.id.my_url_list_phone);
        // One row: the URL shared once by Bob.
        assertEquals(1, list.getAdapter().getCount());

        // A row selected and left with Done is no longer selected when select mode comes back.
        FragmentTitle.menu_select.performClick();
        list.performItemClick(list.getChildAt(0), 0, 0);
        activity.close_select_mode.performClick();
        FragmentTitle.menu_select.performClick();
        // This click must leave the only row selected, so the delete below removes exactly that
        // row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        activity.findViewById(R.id.select_mode_delete).performClick();
        // The delete asks first; only dialog_yes removes the row, and the idle lets the list and
        // the title bar update.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, activity.url_record.size());
        assertEquals(View.GONE, activity.select_mode_title_layout.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aUrlSharedByBobIsListedReadablyUnderHisName() throws Exception {
        bob.sendShareUrl("http://example.org/menu".getBytes());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        openWebEntry(3);

        View row = ((ListView) activity.findViewById(R.id.my_url_list_phone)).getChildAt(0);
        TextView user = (TextView) row.findViewById(R.id.user);
        TextView url = (TextView) row.findViewById(R.id.url);
        assertEquals("Bob", user.getText().toString());
        assertEquals("http://example.org/menu", url.getText().toString());
        // The URL line starts at or below the bottom of the name, so the two lines do not overlap.
        assertTrue(url.getTop() >= user.getBottom());
        // On the list's dark background the row's text shows light.
        Bitmap shown = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        // The bitmap is first filled with the list's own background colour, so only the row's
        // drawing can turn pixels light.
        shown.eraseColor(activity.getColor(R.color.list_bg));
        row.draw(new Canvas(shown));
        // darkPixels counts pixels with every channel under 100; passing needs more than 200
        // pixels that are not dark, so a 720 by 100 row of 72000 pixels may have at most 71799
        // dark ones.
        assertTrue(LauncherTestSupport.darkPixels(shown) < shown.getWidth() * shown.getHeight() - 200);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPageAddedToTheFavoritesIsListedReadablyAndOpensAgain() throws Exception {
        browse("example.org/agenda");
        // The bookmark item adds the page now shown and confirms with a toast naming its address.
        FragmentTitle.menu_bookmark.performClick();
        assertEquals("Added: http://example.org/agenda", ShadowToast.getTextOfLatestToast());
        // Back leaves the page so the web list can be opened again; entry 2 of it is the favorites
        // list.
        FragmentTitle.phone_back.performClick();
        openWebEntry(2);

        ListView favorites = (ListView) activity.findViewById(R.id.my_favorite_list_phone);
        TextView title = (TextView) favorites.getChildAt(0).findViewById(R.id.favorite_title);
        assertEquals("http://example.org/agenda", title.getText().toString());
        // On the list's dark background the title shows light.
        Bitmap shown = Bitmap.createBitmap(title.getWidth(), title.getHeight(), Bitmap.Config.ARGB_8888);
        shown.eraseColor(activity.getColor(R.color.list_bg));
        title.draw(new Canvas(shown));
        // The same measure as for shared URLs, with a margin of 100 pixels for the smaller title
        // view.
        assertTrue(LauncherTestSupport.darkPixels(shown) < shown.getWidth() * shown.getHeight() - 100);
        favorites.performItemClick(favorites.getChildAt(0), 0, 0);
        // idleFor moves the looper clock 600 ms ahead, so work the click posts with a delay runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("http://example.org/agenda",
                shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void backClosesAFullScreenPlayerFirstAndThenLeavesThePage() throws Exception {
        WebView web = browse("example.org/clip");
        final boolean[] told = {false};
        // The chrome client is told a full-screen view is showing, as a video player would; the
        // callback records when that view is asked to close.
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(activity), () -> told[0] = true);
        pressBack();
        // The first Back only closes the full-screen view: the callback is called, and the page,
        // the title-bar Back and the bottom bar are shown again.
        assertTrue(told[0]);
        assertTrue(web.isShown());
        assertTrue(FragmentTitle.phone_back.isShown());
        assertTrue(activity.findViewById(R.id.phone_bottom_layout).isShown());
        pressBack();
        // The second Back leaves the page for the content screen.
        assertEquals("FragmentContent", activity.getTopFragment());
    }

    private void pressBack() {
        // A down and an up are both sent, as a real key press has both; the idle then lets the
        // resulting screen change complete.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
