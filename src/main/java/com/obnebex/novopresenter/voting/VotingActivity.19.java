package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;

public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
    /**
     * Printable width is the export page width minus a 70-unit margin on each side. The same
     * margins apply to the height on the next line.
     */
    public static final float  EXPORT_IMAGE_WIDTH = EXPORT_PAGE_SIZE[0] - 70f - 70f;
    public static final float  EXPORT_IMAGE_HEIGHT = EXPORT_PAGE_SIZE[1] - 70f - 70f;
    /**
     * This is the index of the page being rendered into the export. Any negative value renders the
     * summary page, and values from 0 up index mQuestionList. Each finished GenerateImageAsyncTask
     * raises it by one. Because a timed-out run does not raise it, the same page is retried.
     */
    public static int preparePdfAsyncCount = -2;

    private SharedPreferences settings;
    private ChoiceAdapter mExportChoiceAdapter;
    private OpenEndedAdapter mExportOpenEndedAdapter;
    private GridView mExportOpenEndedGridView;
    private ViewGroup mExportStatisticLayout;
    private ViewGroup mExportOpenEndedLayout;
    private ViewGroup mExportSummaryLayout;
    private Bitmap b;
    private ProgressDialog mProgressDialog;
    private File mFile;

    protected int count = 7;
    private ArrayList<Question> mQuestionList = new ArrayList<Question>();
    private ArrayList<ArrayList<Object>> mAnswerList = new ArrayList<ArrayList<Object>>();
    private Vector<Bitmap> mExportList = new Vector<Bitmap>();

    private int mStatusIndex = -1;

    private class GenerateImageAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        private boolean mHtmlLoading = false;
        private boolean mTimeout;
        private Question mQuestion;
        private int mWidth;
        private int mHeight;
        private ViewTreeObserver.OnPreDrawListener mOnPreDrawListener;

        protected void onPreExecute() {
            // A negative counter leaves mQuestion null. That null is what selects the summary
            // branch here and the summary layout in onPostExecute.
            mQuestion = (preparePdfAsyncCount < 0) ? null : mQuestionList.get(preparePdfAsyncCount);

            if (mQuestion != null) {
                // doInBackground polls this flag. It stays true until the WebView has loaded,
                // drawn and been measured, so the snapshot is not taken before the rich subject
                // has a height.
                mHtmlLoading = true;

                final WebView webView = new WebView(mExportStatisticLayout.getContext());
                webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.setVerticalScrollBarEnabled(false);
                webView.setHorizontalScrollBarEnabled(false);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(final WebView view, final String url) {
                        // The height is only meaningful after the loaded page reaches a draw pass.
                        // For that reason sizing waits for the first pre-draw rather than using
                        // onPageFinished directly.
                        mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener is removed at once so sizing runs a single time per
                                // page, even though pre-draw fires on every frame.
                                view.getViewTreeObserver().removeOnPreDrawListener(this);

                                // A further 1000 ms delay gives the WebView time to settle its
                                // content height before measuring.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        float imageHeight = (mQuestion.importFile != null) ? NovoConstant.dpToPixel(250) : 0;
                                        int[] info = getParticipantInfo(preparePdfAsyncCount);
                                        view.measure(WebView.MeasureSpec.UNSPECIFIED, WebView.MeasureSpec.UNSPECIFIED);

                                        Log.i("VotingActivity", "[GenerateImageAsyncTask][run] getHeight() = " + view.getHeight() + ", getMeasuredHeight() = " + view.getMeasuredHeight() + ", getContentHeight() = " + view.getContentHeight());

                                        if (mQuestion.type != 6) {
                                            mWidth = mExportStatisticLayout.getMeasuredWidth();
                                            // The height is 150 dp of fixed header and footer,
                                            // plus 250 dp when an image is attached, plus the
                                            // subject height, plus the results area. The results
                                            // area is at least 345 dp and grows 32 dp per row for
                                            // info[2] + 2 rows. For example, info[2] = 10 gives 32
                                            // × 12 = 384 dp, which exceeds the 345 dp floor.
                                            mHeight = (int) (NovoConstant.dpToPixel(110 + 40) + imageHeight + view.getMeasuredHeight() + Math.max(NovoConstant.dpToPixel(345), NovoConstant.dpToPixel(32) * (info[2] + 2)));


                                            ViewGroup.LayoutParams layoutParams = mExportStatisticLayout.getLayoutParams();

                                            layoutParams.height = mHeight;

                                            mExportStatisticLayout.setLayoutParams(layoutParams);
                                            mExportStatisticLayout.invalidate();
                                        } else {
                                            int numColumn = 144;
                                            mWidth = mExportOpenEndedLayout.getMeasuredWidth();
                                            // Open-ended answers sit in a grid with rows 144 dp
                                            // tall. For example, 10 answers in 3 columns need
                                            // ceil(10/3) = 4 rows, which is 576 dp. The 345 dp
                                            // floor applies when there are few answers.
                                            mHeight = (int) (NovoConstant.dpToPixel(110 + 25) + imageHeight + view.getMeasuredHeight() + Math.max(NovoConstant.dpToPixel(345), NovoConstant.dpToPixel(numColumn) * Math.ceil(((double) info[2]) / mExportOpenEndedGridView.getNumColumns())));

                                            ViewGroup.LayoutParams layoutParams = mExportOpenEndedLayout.getLayoutParams();

                                            layoutParams.height = mHeight;

                                            mExportOpenEndedLayout.setLayoutParams(layoutParams);
                                            mExportOpenEndedLayout.invalidate();

                                            Log.i("VotingActivity", "[GenerateImageAsyncTask][run] mExportOpenEndedGridView.getNumColumns() = " + mExportOpenEndedGridView.getNumColumns());
                                        }

                                        Log.i("VotingActivity", "[GenerateImageAsyncTask][run] mWidth = " + mWidth + ", mHeight = " + mHeight + ", mAnswerList.size() = " + mAnswerList.size());

                                        // Clearing this flag is the last step, after the layout
                                        // height is set, so the background poll ends only once
                                        // sizing is done.
                                        mHtmlLoading = false;
                                    }
                                }, 1000);

                                Log.i("VotingActivity", "[GenerateImageAsyncTask][onDraw]");

                                // Returning false cancels the current frame. The next frame is
                                // drawn after the delayed sizing has applied the new layout
                                // height.
                                return false;
                            }
                        };

                        view.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);

                        super.onPageFinished(view, url);

                        Log.i("VotingActivity", "[GenerateImageAsyncTask][onPageFinished]");
                    }
                });

                final int[] info = getParticipantInfo(preparePdfAsyncCount);

                if (mQuestion.type != 6) {
                    updateStatisticWidget(mExportStatisticLayout, mExportChoiceAdapter, preparePdfAsyncCount);
                    ((ImageView) mExportStatisticLayout.findViewById(R.id.voting_statistic_image_view)).setVisibility((mQuestion.importFile == null) ? View.GONE : View.VISIBLE);
                    ((ImageView) mExportStatisticLayout.findViewById(R.id.voting_statistic_image_view)).setImageBitmap(mQuestion.importFile);
                    ((TextView) mExportStatisticLayout.findViewById(R.id.voting_statistic_summit)).setText(getResources().getString(R.string.submission) + ": " + info[1] + "/" + info[2]);
                    ((ViewGroup) mExportStatisticLayout.findViewById(R.id.voting_statistic_subject)).addView(webView);
                } else {
                    updateOpenEndedWidget(mExportOpenEndedLayout, mExportOpenEndedAdapter, preparePdfAsyncCount);
                    ((ImageView) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_image_view)).setVisibility((mQuestion.importFile == null) ? View.GONE : View.VISIBLE);
                    ((ImageView) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_image_view)).setImageBitmap(mQuestion.importFile);
                    ((TextView) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_summit)).setText(getResources().getString(R.string.submission) + ": " + info[1] + "/" + info[2]);
                    ((ViewGroup) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_subject)).addView(webView);
                }

                // Loading starts only after the WebView is attached to its subject container, so
                // the pre-draw listener fires within the export layout.
                webView.loadData(mQuestion.richSubject, "text/html; charset=utf-8", "utf-8");

                Log.i("VotingActivity", "[GenerateImageAsyncTask][loadData]");
            } else {
                mWidth = mExportSummaryLayout.getMeasuredWidth();
                // The summary needs no HTML, so it is sized right away and mHtmlLoading stays
                // false. The height is 344 dp of header plus max(335 dp, 30 dp × (answers + 1)).
                // For example, 5 answers give 180 dp, so the 335 dp floor is used.
                mHeight = (int) (NovoConstant.dpToPixel(290 + 54) + Math.max(NovoConstant.dpToPixel(335), NovoConstant.dpToPixel(30) * (mAnswerList.size() + 1)));

                updateSummaryWidget(mExportSummaryLayout);
                ((TextView) mExportSummaryLayout.findViewById(R.id.voting_summary_date)).setText(getResources().getString(R.string.date) + ": " + (new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())).format(Calendar.getInstance().getTime()));
                ((TextView) mExportSummaryLayout.findViewById(R.id.voting_summary_user_name_label)).setText(getResources().getString(R.string.name2) + ": ");
                ((TextView) mExportSummaryLayout.findViewById(R.id.voting_summary_user_name_text)).setText(NovoConstant.getUsername(settings, getApplicationContext()));
                ((TextView) mExportSummaryLayout.findViewById(R.id.voting_summary_file_name_label)).setText(getResources().getString(R.string.file) + ": ");
                ((TextView) mExportSummaryLayout.findViewById(R.id.voting_summary_file_name_text)).setText(mFile.getName());

                ViewGroup.LayoutParams layoutParams = mExportSummaryLayout.getLayoutParams();

                layoutParams.height = mHeight;

                mExportSummaryLayout.setLayoutParams(layoutParams);
                mExportSummaryLayout.invalidate();
            }
        }

        /**
         * This wait runs off the UI thread so the main looper can load, draw and measure the
         * WebView in the meantime.
         */
        protected Integer doInBackground(Integer... numbers) {
            int count = 0;

            mTimeout = false;

            while (mHtmlLoading) {
                // Polling in 400 ms steps up to 8800 ms means at most 22 checks before the page
                // counts as timed out.
                SystemClock.sleep(400);

                count += 400;

                Log.i("VotingActivity", "[GenerateImageAsyncTask] sleep for 400ms, count = " + count);

                // HTML loading timeout
                if (count >= 8800) {
                    mTimeout = true;
                    break;
                }
            }

            // The extra 200 ms lets the layout pass that follows invalidate() finish before
            // onPostExecute snapshots the view.
            SystemClock.sleep(200);

            // The value passed through is the page count the chain must reach. Every task in the
            // chain receives the same value.
            return numbers[0];
        }

        protected void onPostExecute(Integer result) {
            // On timeout the half-built WebView is detached and destroyed, and its pending
            // pre-draw listener is removed so a late callback cannot resize a layout now used by
            // the retry. A new task is then started for the same counter value.
            if (mTimeout) {
                if (((ViewGroup) mExportStatisticLayout.findViewById(R.id.voting_statistic_subject)).getChildCount() > 0) {
                    WebView webView = (WebView) ((ViewGroup) mExportStatisticLayout.findViewById(R.id.voting_statistic_subject)).getChildAt(0);

                    webView.getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);

                    ((ViewGroup) mExportStatisticLayout.findViewById(R.id.voting_statistic_subject)).removeAllViews();
                    webView.destroy();
                }

                if (((ViewGroup) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_subject)).getChildCount() > 0) {
                    WebView webView = (WebView) ((ViewGroup) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_subject)).getChildAt(0);

                    webView.getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);

                    ((ViewGroup) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_subject)).removeAllViews();
                    webView.destroy();
                }

                Log.i("VotingActivity", "[GenerateImageAsyncTask][timeout] preparePdfAsyncCount = " + preparePdfAsyncCount);

                new GenerateImageAsyncTask().execute(result);

                return;
            }

            try {
                // mWidth and mHeight come from the measured export layout. If the layout has not
                // been measured, createBitmap throws, and the catch below skips this page while
                // still advancing the counter.
                Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                View view = (mQuestion == null) ? mExportSummaryLayout : ((mQuestion.type != 6) ? mExportStatisticLayout : mExportOpenEndedLayout);

                view.draw(canvas);
                // The snapshot is scaled to fit within the printable area of an export page.
                bitmap = NovoConstant.scaleImageToFit(bitmap, EXPORT_IMAGE_WIDTH, EXPORT_IMAGE_HEIGHT);
                mExportList.add(bitmap);

                // Each WebView is destroyed after its snapshot so the next page's subject is added
                // to an empty container.
                if (((ViewGroup) mExportStatisticLayout.findViewById(R.id.voting_statistic_subject)).getChildCount() > 0) {
                    WebView webView = (WebView) ((ViewGroup) mExportStatisticLayout.findViewById(R.id.voting_statistic_subject)).getChildAt(0);

                    ((ViewGroup) mExportStatisticLayout.findViewById(R.id.voting_statistic_subject)).removeAllViews();
                    webView.destroy();
                }

                if (((ViewGroup) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_subject)).getChildCount() > 0) {
                    WebView webView = (WebView) ((ViewGroup) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_subject)).getChildAt(0);

                    ((ViewGroup) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_subject)).removeAllViews();
                    webView.destroy();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            // The counter is raised here, inside the log call, as a post-increment. The comparison
            // below therefore sees the next index.
            Log.i("VotingActivity", "[GenerateImageAsyncTask] preparePdfAsyncCount = " + preparePdfAsyncCount++);

            // The chain continues one task at a time until every page has been rendered. Only then
            // is the PDF built, on its own executor.
            if (preparePdfAsyncCount < result) {
                new GenerateImageAsyncTask().execute(result);
            } else {
                mProgressDialog.dismiss();
                new ExportPdfAsyncTask().executeOnExecutor(Executors.newCachedThreadPool());
            }
        }
    }

    private class SendQuestionAsyncTask extends AsyncTask<Integer, Integer, Void> {
        protected Void doInBackground(Integer... Params) {
            // Nothing is sent unless a status is selected, the question's status flag is set, and
            // the peer version is at least 1.5.
            if (mStatusIndex == -1 || !((Question) mQuestionList.get(Params[0])).status || CommTask.double_rva_version < 1.5) return null;

            // The corporation-edition flag is forced off while sending and restored afterward. The
            // send path may read the flag.
            boolean originalEdition = NovoPresenterActivity.m_commTask.get_m_corporation_edition();

            NovoPresenterActivity.m_commTask.set_m_corporation_edition(false);

            JSONArray JsonArray = new JSONArray();

            try {
                JsonArray.put(0, getJsonTeacher(Params[0]));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (NovoPresenterActivity.m_commTask.createDataConnection()) {
                // Version 1.6 and later take the JSON over the data connection with command 105.
                // Older peers get command 108 with sub-code 3 over the data connection, followed
                // 500 ms later by the same command through the connection manager.
                if (CommTask.double_rva_version >= 1.6) {
                    NovoPresenterActivity.m_commTask.exchangeWriteThread.sendData(105, NovoPresenterActivity.m_commTask.getMyUserID(), 0, 0, JsonArray.toString().getBytes());
                } else {
                    NovoPresenterActivity.m_commTask.exchangeWriteThread.sendData(108, NovoPresenterActivity.m_commTask.getMyUserID(), 3, JsonArray.toString().getBytes());
                    SystemClock.sleep(500);
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(108, NovoPresenterActivity.m_commTask.getMyUserID(), 3);
                }
            }

            NovoPresenterActivity.m_commTask.set_m_corporation_edition(originalEdition);


            // The exchange read thread is started after the question is sent.
            NovoPresenterActivity.m_commTask.exchangeReadThread.start();

            return null;
        }
    }

    private class SendAnswerAsyncTask extends AsyncTask<Void, Integer, Boolean> {
        protected Boolean doInBackground(Void... Params) {
            // Returning false here makes onPostExecute show the unsupported-feature dialog rather
            // than the success toast.
            if (CommTask.double_rva_version < 1.5) return false;

            boolean originalEdition = NovoPresenterActivity.m_commTask.get_m_corporation_edition();

            NovoPresenterActivity.m_commTask.set_m_corporation_edition(false);

            for (int i = 0; i < mQuestionList.size(); ++i) {
                // Each question's answer is sent as its own message, one per question index.
                byte[] data = getJsonStudent(i).getBytes();

                if (CommTask.double_rva_version >= 1.6) {
                    if (NovoPresenterActivity.m_commTask.createDataConnection()) {
                        NovoPresenterActivity.m_commTask.exchangeWriteThread.sendData(105, NovoPresenterActivity.m_commTask.getMyUserID(), 1, 0, data);
                    }
                } else {
                    // Eight bytes are added to the payload length. Messages up to 256 bytes go
                    // through the connection manager, and larger ones go over a data connection
                    // with sub-code 4.
                    int estimatedLength = data.length + 8;

                    if (estimatedLength <= 256) {
                        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(108, NovoPresenterActivity.m_commTask.getMyUserID(), 1, data);
                    } else {
                        if (NovoPresenterActivity.m_commTask.createDataConnection()) {
                            NovoPresenterActivity.m_commTask.exchangeWriteThread.sendData(108, NovoPresenterActivity.m_commTask.getMyUserID(), 4, data);
                        }
                    }
                }

                // A 300 ms pause separates consecutive answer messages.
                SystemClock.sleep(300);
            }

            NovoPresenterActivity.m_commTask.closeTcpDataSocket();

            NovoPresenterActivity.m_commTask.set_m_corporation_edition(originalEdition);

            return true;
        }

        protected void onPostExecute(Boolean result) {
            if (result) {
                Toast.makeText(VotingActivity.this, getResources().getString(R.string.your_answer_is_submitted_successfully), Toast.LENGTH_SHORT).show();
            } else {
                final NovoDialog novoDialog = new NovoDialog(VotingActivity.this);

                // The shared warning text is reused with its version number replaced by 1.5, the
                // minimum this task checks for.
                novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getText(R.string.not_support_feature).toString().replace("1.3", "1.5"),  getResources().getString(R.string.confirm));
                novoDialog.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        novoDialog.dismiss();
                    }
                });
                novoDialog.show();
            }
        }
    }
}
