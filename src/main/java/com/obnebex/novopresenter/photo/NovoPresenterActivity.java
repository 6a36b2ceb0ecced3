package com.obnebex.novopresenter.photo;
import android.app.Activity;
import com.obnebex.novopresenter.blocks.CommTask;
public class NovoPresenterActivity extends Activity {
    public static CommTask m_commTask;
}
