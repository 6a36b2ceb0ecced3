/*
 * Untitled dialog with a fixed style that fills a shared layout of title, message, yes/no buttons
 * and optional image, spinner, input or countdown views. Each instance records itself in a static
 * list while shown, so find can look one up by integer id and dismissAll can close all of them.
 * The setDialog overloads build on each other: the simplest fills the text and the yes button.
 * Button clicks and spinner selections are forwarded to listeners stored on the instance.
 */
package com.obnebex.novopresenter.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.obnebex.novopresenter.R;

import java.util.ArrayList;

public class NovoDialog extends Dialog {

    public static final int MODE_INPUT = 0;
    public static final int MODE_COUNTDOWN = 1;

    /**
     * Dialogs currently on screen, shared across all instances. Only the listeners installed in
     * init add to or remove from this list, apart from dismissAll clearing it.
     */
    private static final ArrayList<DialogInterface> mShowingList = new ArrayList<>();

    private View.OnClickListener mClickListener = null;
    private AdapterView.OnItemSelectedListener mItemSelectedListener = null;

    /**
     * Stays -1 until setId is called; find compares against this value.
     */
    private int mId = -1;
    private Object mTag = null;

    public NovoDialog(Context context) {
        super(context, R.style.share_note_style);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog);
        init();
    }

    /**
     * The given layout must contain the view ids that setDialog looks up, because those calls
     * dereference the found views directly.
     */
    public NovoDialog(Context context, int layoutResID) {
        super(context, R.style.share_note_style);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(layoutResID);
        init();
    }

    public NovoDialog(Context context, View view) {
        super(context, R.style.share_note_style);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(view);
        init();
    }

    /**
     * A Dialog keeps one listener of each kind. Setting another show, dismiss or cancel listener
     * later replaces these, and the dialog then stops being tracked in the showing list.
     */
    private void init() {
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mShowingList.add(dialog);
            }
        });
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mShowingList.remove(dialog);
            }
        });
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mShowingList.remove(dialog);
            }
        });
    }

    public void setId(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    /**
     * Returns the first showing dialog whose id matches, or null. A dialog that was never shown or
     * has been dismissed is not found.
     */
    public static NovoDialog find(int id) {
        NovoDialog dialog = null;
        for (DialogInterface i : mShowingList) {
            NovoDialog nd = (NovoDialog) i;
            if (nd.getId() == id) {
                dialog = nd;
                break;
            }
        }
        return dialog;
    }

    public static void dismissAll() {
        for (DialogInterface i : mShowingList) {
            i.dismiss();
        }
        mShowingList.clear();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mItemSelectedListener = listener;
    }

    /**
     * Hides the title and message views when their text is empty, and the yes button when its
     * label is empty, so all three strings must be non-null. The click handler reads
     * mClickListener at click time, so setOnClickListener may be called before or after this.
     */
    public void setDialog(String title, String message, String yes) {
        ((TextView) this.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) this.findViewById(R.id.dialog_message)).setText(message);

        this.findViewById(R.id.dialog_title).setVisibility(!title.isEmpty() ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.dialog_message).setVisibility(!message.isEmpty() ? View.VISIBLE : View.GONE);

        Button btnYes = (Button) this.findViewById(R.id.dialog_yes);
        btnYes.setVisibility(yes.isEmpty() ? View.GONE : View.VISIBLE);
        btnYes.setText(yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Both buttons report to the same click listener, which tells them apart by the clicked view's
     * id. This method only ever shows the no button and its divider; it does not hide them.
     */
    public void setDialog(String title, String message, String yes, String no) {
        setDialog(title, message, yes);
        // When there are no button labels at all, the divider becomes invisible but still takes up
        // its space.
        if (yes.isEmpty() && no.isEmpty()) {
            this.findViewById(R.id.dialog_button_divider).setVisibility(View.INVISIBLE);
        }

        if (!no.isEmpty()) {
            Button btnNo = (Button) this.findViewById(R.id.dialog_no);
            btnNo.setVisibility(View.VISIBLE);
            btnNo.setText(no);
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onClick(v);
                    }
                }
            });
            this.findViewById(R.id.dialog_yn_divider).setVisibility(View.VISIBLE);
        }
    }

    public void setDialog(String title, String message, String yes, String no, Bitmap bitmap) {
        setDialog(title, message, yes, no);
        // The image view is made visible only for a non-null bitmap.
        if (bitmap != null) {
            ImageView imageView = (ImageView) this.findViewById(R.id.dialog_image);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
        }
    }

    public void setDialog(String title, String message, String yes, String no, SpinnerAdapter adapter) {
        setDialog(title, message, yes, no);
        if (adapter != null) {
            Spinner spinner = (Spinner) this.findViewById(R.id.dialog_spinner);
            spinner.setVisibility(View.VISIBLE);
            spinner.setAdapter(adapter);
            // Forwards selections to mItemSelectedListener as it is set at the moment of
            // selection. Losing the selection is ignored.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (mItemSelectedListener != null) {
                        mItemSelectedListener.onItemSelected(parent, view, position, id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
    }

    /**
     * MODE_INPUT reveals the text field and MODE_COUNTDOWN reveals the seconds view. Any other
     * mode adds nothing beyond the four-argument form.
     */
    public void setDialog(String title, String message, String yes, String no, int mode) {
        setDialog(title, message, yes, no);

        switch (mode) {
            case MODE_INPUT:
                this.findViewById(R.id.dialog_edittext).setVisibility(View.VISIBLE);
                break;
            case MODE_COUNTDOWN:
                this.findViewById(R.id.dialog_second).setVisibility(View.VISIBLE);
                break;
        }
    }

}
