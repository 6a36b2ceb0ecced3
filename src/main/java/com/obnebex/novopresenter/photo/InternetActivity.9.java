package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.util.Log;
import android.widget.GridView;

import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;

/**
 * Activity that builds the function menu grid. The three static arrays on NovoPresenterActivity
 * (images, labels and enable flags) are index-aligned and always rebuilt together before the grid
 * is re-bound.
 */
public class InternetActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

    private FuncAdapter funcListAdapter;

    private GridView func_gv;

    /**
     * Builds the reduced function item list.
     */
    protected void hideFuncItems() {
        Log.i("InternetActivity", "hideFuncItems");
        // init the function menu list
        boolean bAirNote = false;
        // May be null. State 1 then never enables AirNote, and state 0 still can on a tablet.
        ClientRecord mySelf = NovoPresenterActivity.m_commTask.getMyselfRecord();

        // add the specific process for TW1 and CN
        boolean bSpecial_TW1 = false;
        // getEdition() is only called when the model is 4, because && short-circuits. An edition
        // containing both "TW1" and "CN" sets both flags; either one alone excludes AirNote and
        // forces the 2-item layout.
        if (CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask.getEdition().contains("TW1"))
            bSpecial_TW1 = true;
        boolean bSpecial_CN = false;
        if (CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask.getEdition().contains("CN"))
            bSpecial_CN = true;

        // state 1 marks a model whose version meets its own threshold (model 0 ≥ 2.6, 1 ≥ 3.1, 4 ≥
        // 3.1, 2 ≥ 2.5, 3 ≥ 3.0). Any other model, including 5, stays at 0. The same value later
        // picks the enable rules in updateFunctionItemAnnotation, so both must agree.
        int state = 0;
        if (CommTask.getModel() == 0 && CommTask.double_rva_version >= 2.6)
            state = 1;
        else if (CommTask.getModel() == 1 && CommTask.double_rva_version >= 3.1)
            state = 1;
        else if (CommTask.getModel() == 4 && CommTask.double_rva_version >= 3.1)
            state = 1;
        else if (CommTask.getModel() == 2 && CommTask.double_rva_version >= 2.5)
            state = 1;
        else if (CommTask.getModel() == 3 && CommTask.double_rva_version >= 3.0)
            state = 1;

        switch (state) {
            case 0:
                // Older rule: needs version ≥ 2.3 and a tablet or a presenter. Unlike
                // showFuncItems, this also requires a live connection. Model 5 never gets AirNote.
                if (CommTask.double_rva_version >= 2.3 && NovoPresenterActivity.isConnected && !bSpecial_TW1 && !bSpecial_CN && CommTask.getModel() != 5) {
                    if (NovoPresenterActivity.bTablet || (mySelf != null && NovoConstant.isPresenterState(mySelf.device_state))) {
                        bAirNote = true;
                    }
                }
                break;
            case 1:
                // Newer rule: hosts qualify as well as presenters. mySelf must be non-null even on
                // a tablet.
                if (NovoPresenterActivity.isConnected && mySelf != null && !bSpecial_TW1 && !bSpecial_CN && CommTask.getModel() != 5) {
                    if (NovoPresenterActivity.bTablet || NovoConstant.isHostState(mySelf.device_state) || NovoConstant.isPresenterState(mySelf.device_state)) {
                        bAirNote = true;
                    }
                }
                break;
        }


        // funcCount is the number of base items, and nFuncCount adds the optional annotation slot.
        // When not connected the count stays 4 whatever the model.
        int nFuncCount = 4;
        int funcCount = 4;

        if (NovoPresenterActivity.isConnected) {
            if (CommTask.getModel() == 4 || CommTask.getModel() == 5) {
                funcCount = 3;
                if (bSpecial_TW1 || bSpecial_CN) {
                    funcCount = 2;
                }
            }
        }

        // Each case writes exactly indices 0..funcCount-1. Index funcCount is left for annotation,
        // so each case's fixed item count must equal its case label.
        switch (funcCount) {
            case 4:
                nFuncCount = 4;
                if (bAirNote)
                    ++nFuncCount;
                //function items: voting, screenshot, share, send to email & annotation
                NovoPresenterActivity.funcList_image = new int[nFuncCount];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[nFuncCount];
                NovoPresenterActivity.funcList_imgText[0] = NovoPresenterActivity.isConnected ? getResources().getString(R.string.open_voting) : getResources().getString(R.string.Edit_Voting);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.email);

                // funcCount is the last index when bAirNote is set. Example: funcCount 3 gives
                // arrays of length 4, with annotation at index 3.
                if (bAirNote)
                    NovoPresenterActivity.funcList_imgText[funcCount] = getResources().getString(R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[nFuncCount];
                // Voting is always enabled on a tablet. On other devices it needs a connection, a
                // known self record, and a non-host state.
                NovoPresenterActivity.func_item_enable[0] = NovoPresenterActivity.bTablet ? true : (NovoPresenterActivity.isConnected && mySelf != null && !NovoConstant.isHostState(mySelf.device_state)) ? true : false;
                NovoPresenterActivity.func_item_enable[1] = true;
                // Share is only usable while connected. The label of item 0 also switches between
                // open and edit voting on this same flag.
                NovoPresenterActivity.func_item_enable[2] = NovoPresenterActivity.isConnected ? true : false;
                NovoPresenterActivity.func_item_enable[3] = true;
                break;
            case 3:
                nFuncCount = 3;
                if (bAirNote)
                    ++nFuncCount;

                //function items: screenshot, share, send to email & annotation
                NovoPresenterActivity.funcList_image = new int[nFuncCount];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[nFuncCount];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);

                if (bAirNote)
                    NovoPresenterActivity.funcList_imgText[funcCount] = getResources().getString(R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[nFuncCount];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = NovoPresenterActivity.isConnected ? true : false;
                NovoPresenterActivity.func_item_enable[2] = true;
                break;
            case 2:
                nFuncCount = 2;
                if (bAirNote)
                    ++nFuncCount;

                //function items: screenshot, send to email & annotation
                NovoPresenterActivity.funcList_image = new int[nFuncCount];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[nFuncCount];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.email);

                if (bAirNote)
                    NovoPresenterActivity.funcList_imgText[funcCount] = getResources().getString(R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[nFuncCount];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                break;
        }

        // Must run after the arrays are allocated. It addresses the annotation slot as length - 1,
        // which fills its image and overrides its enable flag. Without this call, that image stays
        // 0 and the flag stays false.
        if (bAirNote)
            updateFunctionItemAnnotation(state);

        // update the function menu list
        funcListAdapter = new FuncAdapter(this);
        func_gv.setAdapter(funcListAdapter);
    }

    /**
     * Builds the full function item list.
     */
    protected void showFuncItems() {
        Log.i("InternetActivity", "showFuncItems");
        // init the function menu list
        boolean bAirNote = false;
        ClientRecord mySelf = NovoPresenterActivity.m_commTask.getMyselfRecord();

        // add the specific process for TW1 and CN
        boolean bSpecial_TW1 = false;
        if (CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask.getEdition().contains("TW1"))
            bSpecial_TW1 = true;
        boolean bSpecial_CN = false;
        if (CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask.getEdition().contains("CN"))
            bSpecial_CN = true;

        int state = 0;
        if (CommTask.getModel() == 0 && CommTask.double_rva_version >= 2.6)
            state = 1;
        else if (CommTask.getModel() == 1 && CommTask.double_rva_version >= 3.1)
            state = 1;
        else if (CommTask.getModel() == 4 && CommTask.double_rva_version >= 3.1)
            state = 1;
        else if (CommTask.getModel() == 2 && CommTask.double_rva_version >= 2.5)
            state = 1;
        else if (CommTask.getModel() == 3 && CommTask.double_rva_version >= 3.0)
            state = 1;

        switch (state) {
            case 0:
                // Unlike hideFuncItems, this state-0 rule does not require isConnected. A tablet
                // can therefore get AirNote while offline.
                if (CommTask.double_rva_version >= 2.3 && !bSpecial_TW1 && !bSpecial_CN && CommTask.getModel() != 5) {
                    if (NovoPresenterActivity.bTablet || (mySelf != null && NovoConstant.isPresenterState(mySelf.device_state))) {
                        bAirNote = true;
                    }
                }
                break;
            case 1:
                if (NovoPresenterActivity.isConnected && mySelf != null && !bSpecial_TW1 && !bSpecial_CN && CommTask.getModel() != 5) {
                    if (NovoPresenterActivity.bTablet || NovoConstant.isHostState(mySelf.device_state) || NovoConstant.isPresenterState(mySelf.device_state)) {
                        bAirNote = true;
                    }
                }
                break;
        }

        int nFuncCount = 6;
        int funcCount = 6;

        // When the model is 4, the TW1/CN check overrides the 5-item layout.
        if (CommTask.getModel() == 4) {
            funcCount = 5;
            if (bSpecial_TW1 || bSpecial_CN) {
                funcCount = 2;
            }
        } else if (CommTask.getModel() == 5) {
            funcCount = 3;
        }

        switch (funcCount) {
            case 6:
                nFuncCount = 6;
                if (bAirNote)
                    ++nFuncCount;
                //function items: voting, screenshot, share, send to email, lock, terminate & annotation
                NovoPresenterActivity.funcList_image = new int[nFuncCount];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;
                // The lock icon follows the current isLock value, so the menu must be rebuilt
                // whenever the lock toggles.
                NovoPresenterActivity.funcList_image[4] = NovoPresenterActivity.isLock ? R.drawable.app_lockscreen : R.drawable.app_ulockscreen;
                NovoPresenterActivity.funcList_image[5] = R.drawable.app_terminate;


                NovoPresenterActivity.funcList_imgText = new String[nFuncCount];
                NovoPresenterActivity.funcList_imgText[0] = NovoPresenterActivity.isConnected ? getResources().getString(R.string.open_voting) : getResources().getString(R.string.Edit_Voting);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.email);
                NovoPresenterActivity.funcList_imgText[4] = getResources().getString(R.string.lock_students_tablet);
                NovoPresenterActivity.funcList_imgText[5] = getResources().getString(R.string.terminate_session);

                if (bAirNote)
                    NovoPresenterActivity.funcList_imgText[funcCount] = getResources().getString(R.string.Annotate_Projection);


                NovoPresenterActivity.func_item_enable = new boolean[nFuncCount];
                NovoPresenterActivity.func_item_enable[0] = NovoPresenterActivity.bTablet ? true : (NovoPresenterActivity.isConnected && mySelf != null && !NovoConstant.isHostState(mySelf.device_state)) ? true : false;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                NovoPresenterActivity.func_item_enable[3] = true;
                // Lock and terminate are only enabled for the host on version 1.3 or later. Item 5
                // uses the same rule.
                NovoPresenterActivity.func_item_enable[4] = checkIfIsHost() && CommTask.double_rva_version >= 1.3 ? true : false;
                NovoPresenterActivity.func_item_enable[5] = checkIfIsHost() && CommTask.double_rva_version >= 1.3 ? true : false;

                break;
            case 5:
                nFuncCount = 5;
                if (bAirNote)
                    ++nFuncCount;

                //function items: screenshot, share, send to email, lock, terminate & annotation
                NovoPresenterActivity.funcList_image = new int[nFuncCount];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
                NovoPresenterActivity.funcList_image[3] = NovoPresenterActivity.isLock ? R.drawable.app_lockscreen : R.drawable.app_ulockscreen;
                NovoPresenterActivity.funcList_image[4] = R.drawable.app_terminate;

                NovoPresenterActivity.funcList_imgText = new String[nFuncCount];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);
                NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.lock_students_tablet);
                NovoPresenterActivity.funcList_imgText[4] = getResources().getString(R.string.terminate_session);

                if (bAirNote)
                    NovoPresenterActivity.funcList_imgText[funcCount] = getResources().getString(R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[nFuncCount];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                // Same host/version rule as in the 6-item layout, shifted down one index because
                // voting is absent.
                NovoPresenterActivity.func_item_enable[3] = checkIfIsHost() && CommTask.double_rva_version >= 1.3 ? true : false;
                NovoPresenterActivity.func_item_enable[4] = checkIfIsHost() && CommTask.double_rva_version >= 1.3 ? true : false;
                break;
            // Only model 5 reaches this case. bAirNote is always false for model 5, so no
            // annotation slot is ever added here.
            case 3:
                nFuncCount = 3;
                if (bAirNote)
                    ++nFuncCount;

                //function items: screenshot, share & send to email
                NovoPresenterActivity.funcList_image = new int[nFuncCount];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[nFuncCount];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);

                NovoPresenterActivity.func_item_enable = new boolean[nFuncCount];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                break;
            case 2:
                nFuncCount = 2;
                if (bAirNote)
                    ++nFuncCount;

                //function items: screenshot, send to email & annotation
                NovoPresenterActivity.funcList_image = new int[nFuncCount];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[nFuncCount];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.email);

                if (bAirNote)
                    NovoPresenterActivity.funcList_imgText[funcCount] = getResources().getString(R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[nFuncCount];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                break;
        }
        if (bAirNote)
            updateFunctionItemAnnotation(state);
        // update the function menu list
        funcListAdapter = new FuncAdapter(this);
        func_gv.setAdapter(funcListAdapter);
    }

    /**
     * Fills the last slot of the three arrays with the annotation item for the given state.
     * Callers must size the arrays with that slot first. If the self record is null, nothing is
     * written.
     */
    private void updateFunctionItemAnnotation(int state) {
        int enableImageId = R.drawable.app_enable_annotatation;
        int disableImageId = R.drawable.app_disable_annotatation;
        ClientRecord myself = NovoPresenterActivity.m_commTask.getMyselfRecord();
        // the annotation item is always the last one in the list
        int index = NovoPresenterActivity.funcList_image.length - 1;
        if (myself != null) {
            switch (state) {
                case 0:
                    if (NovoConstant.isPresenterState(myself.device_state)) {
                        // The icon is shown as enabled unless airnoteState is 22. This is
                        // independent of whether the item can be tapped.
                        boolean showFlag = (MarkersActivity.airnoteState != 22);
                        NovoPresenterActivity.funcList_image[index] = showFlag ? enableImageId : disableImageId;
                        NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);

                        // decide whether the AirNote item is enabled
                        boolean bEnableAirnote = false;
                        // In state 0, a presenter needs an existing presenter plus an airnoteState
                        // of 20 or 21, or must be the current airnote user itself.
                        if (NovoPresenterActivity.m_commTask.presenterExist() && (MarkersActivity.airnoteState == 20
                                || MarkersActivity.airnoteState == 21
                                || myself.device_id == MarkersActivity.airnoteUserId))
                            bEnableAirnote = true;

                        NovoPresenterActivity.func_item_enable[index] = bEnableAirnote;
                    } else {
                        // Non-presenters in state 0 only see the enabled icon, and can only tap
                        // it, when airnoteState is 21.
                        boolean showFlag = (MarkersActivity.airnoteState == 21);
                        NovoPresenterActivity.funcList_image[index] = showFlag ? enableImageId : disableImageId;
                        NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);

                        // decide whether the AirNote item is enabled
                        boolean bEnableAirnote = false;
                        if (NovoPresenterActivity.m_commTask.presenterExist() && MarkersActivity.airnoteState == 21)
                            bEnableAirnote = true;

                        NovoPresenterActivity.func_item_enable[index] = bEnableAirnote;
                    }
                    break;
                case 1:
                    // In state 1, hosts are treated like presenters.
                    if (NovoConstant.isHostState(myself.device_state) || NovoConstant.isPresenterState(myself.device_state)) {
                        boolean showFlag = (MarkersActivity.airnoteState != 22);
                        NovoPresenterActivity.funcList_image[index] = showFlag ? enableImageId : disableImageId;
                        NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);

                        // decide whether the AirNote item is enabled
                        boolean bEnableAirnote = false;
                        // Hosts and presenters here only need a presenter to exist. Unlike state
                        // 0, airnoteState and the user id are not checked.
                        if (NovoPresenterActivity.m_commTask.presenterExist())
                            bEnableAirnote = true;

                        NovoPresenterActivity.func_item_enable[index] = bEnableAirnote;
                    } else {
                        // Other roles in state 1 follow the same 21-only rule as in state 0.
                        boolean showFlag = (MarkersActivity.airnoteState == 21);
                        NovoPresenterActivity.funcList_image[index] = showFlag ? enableImageId : disableImageId;
                        NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);

                        // decide whether the AirNote item is enabled
                        boolean bEnableAirnote = false;
                        if (NovoPresenterActivity.m_commTask.presenterExist() && MarkersActivity.airnoteState == 21)
                            bEnableAirnote = true;

                        NovoPresenterActivity.func_item_enable[index] = bEnableAirnote;
                    }

                    break;
            }
        }
    }

}
