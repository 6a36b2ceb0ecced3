package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.util.Log;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.PDFReader;
import com.radaee.view.PDFViewThumb;
import java.io.File;

public class PDFReaderActivity extends Activity implements
		PDFReader.PDFReaderListener, PDFViewThumb.PDFThumbListener,
		EncoderAsyncTask.MediaCodecListener {
	private ListView setting_xml_listview;
	private GridView func_gv = null;
	private FuncAdapter funcListAdapter = null;

	/**
	 * Rebuilds the function grid for the collapsed state. The three static arrays funcList_image,
	 * funcList_imgText and func_item_enable are replaced together, so they always have the same
	 * length and the adapter built at the end reads them as one set.
	 */
	protected void hideFuncItems() {
		Log.i("PDFReaderActivity", "hideFuncItems");
		ClientRecord myselfRecord = NovoPresenterActivity.m_commTask
				.getMyselfRecord();
		// && binds tighter than ?:, so the ternary only restates the boolean. Both flags can be
		// true only on model 4, and then only if the edition string contains the tag.
		boolean tw1_cast = CommTask.getModel() == 4
				&& NovoPresenterActivity.m_commTask.getEdition().contains(
						"TW1") ? true : false;
		boolean cn_cast = CommTask.getModel() == 4
				&& NovoPresenterActivity.m_commTask.getEdition().contains(
						"CN") ? true : false;

		boolean showAirNote = false;
		int func = -1;

		// The first matching branch wins. A model 4 peer at version 3.0 misses its own branch,
		// falls through to the generic 2.3 test and gets func 0. Any peer below 2.3 keeps func -1,
		// so annotation is never shown.
		if (CommTask.getModel() == 0
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 2.6) {
			func = 1;
		} else if (CommTask.getModel() == 1
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 3.1) {
			func = 1;
		} else if (CommTask.getModel() == 4
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 3.1) {
			func = 1;
		} else if (CommTask.getModel() == 2
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 2.5) {
			func = 1;
		} else if (CommTask.getModel() == 3
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
			func = 1;
		} else if (NovoPresenterActivity.m_commTask.double_rva_version >= 2.3) {
			func = 0;
		}

		switch (func) {
		case 0:
			// The cast editions and model 5 never get annotation, whatever the device state.
			if (!NovoPresenterActivity.isConnected || tw1_cast || cn_cast
					|| CommTask.getModel() == 5) {
				showAirNote = false;
			} else if (NovoPresenterActivity.bTablet || myselfRecord != null
					&& NovoConstant.isPresenterState(myselfRecord.device_state)) {
				showAirNote = true;
			} else {
				showAirNote = false;
			}
			break;
		case 1:
			// The null check on the record comes before the host and presenter tests below, which
			// read device_state.
			if (!NovoPresenterActivity.isConnected || myselfRecord == null
					|| tw1_cast || cn_cast
					|| CommTask.getModel() == 5) {
				showAirNote = false;
			} else if (NovoPresenterActivity.bTablet
					|| NovoConstant.isHostState(myselfRecord.device_state)
					|| NovoConstant.isPresenterState(myselfRecord.device_state)) {
				showAirNote = true;
			} else {
				showAirNote = false;
			}
			break;
		default:
			showAirNote = false;
			break;
		}

		// Gives the base item count before the annotation slot. A disconnected client always gets
		// 4. Connected model 4 or model 5 gets 3, or 2 for the TW1 and CN cast editions. Any other
		// connected model gets 4. For example, connected model 4 with edition "CN" gives 2, and 3
		// with annotation.
		int menuNum = (NovoPresenterActivity.isConnected) ? (CommTask
				.getModel() == 4
				|| CommTask.getModel() == 5 ? (tw1_cast
				|| cn_cast ? 2 : 3) : 4) : 4;
		// Always 0 here, so slot positions are the literal offsets.
		int iconBaseIndex = 0;

		switch (menuNum) {
		case 4:
			// The annotation slot is added last, so it is always the final index.
			// updateFunctionItemAnnotation relies on that.
			if (showAirNote) {
				menuNum += 1;
			}
			NovoPresenterActivity.funcList_image = new int[menuNum];
			NovoPresenterActivity.funcList_image[0 + iconBaseIndex] = R.drawable.app_polling;
			NovoPresenterActivity.funcList_image[1 + iconBaseIndex] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[2 + iconBaseIndex] = R.drawable.app_share;
			NovoPresenterActivity.funcList_image[3 + iconBaseIndex] = R.drawable.app_email;

			NovoPresenterActivity.funcList_imgText = new String[menuNum];
			NovoPresenterActivity.funcList_imgText[0 + iconBaseIndex] = getResources()
					.getString(
							NovoPresenterActivity.isConnected ? R.string.open_voting
									: R.string.Edit_Voting);
			NovoPresenterActivity.funcList_imgText[1 + iconBaseIndex] = getResources()
					.getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[2 + iconBaseIndex] = getResources()
					.getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[3 + iconBaseIndex] = getResources()
					.getString(R.string.email);

			NovoPresenterActivity.func_item_enable = new boolean[menuNum];
			// Voting is enabled on a tablet, or for a connected client whose record exists and is
			// not in host state.
			NovoPresenterActivity.func_item_enable[0 + iconBaseIndex] = NovoPresenterActivity.bTablet
					|| (NovoPresenterActivity.isConnected && myselfRecord != null && !NovoConstant
							.isHostState(myselfRecord.device_state));
			NovoPresenterActivity.func_item_enable[1 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[2 + iconBaseIndex] = NovoPresenterActivity.isConnected;
			NovoPresenterActivity.func_item_enable[3 + iconBaseIndex] = true;

			if (showAirNote) {
				NovoPresenterActivity.funcList_imgText[4 + iconBaseIndex] = getResources()
						.getString(R.string.Annotate_Projection);
			}
			break;
		case 3:
			if (showAirNote) {
				menuNum += 1;
			}
			NovoPresenterActivity.funcList_image = new int[menuNum];
			NovoPresenterActivity.funcList_image[0 + iconBaseIndex] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[1 + iconBaseIndex] = R.drawable.app_share;
			NovoPresenterActivity.funcList_image[2 + iconBaseIndex] = R.drawable.app_email;

			NovoPresenterActivity.funcList_imgText = new String[menuNum];
			NovoPresenterActivity.funcList_imgText[0 + iconBaseIndex] = getResources()
					.getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1 + iconBaseIndex] = getResources()
					.getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[2 + iconBaseIndex] = getResources()
					.getString(R.string.email);

			NovoPresenterActivity.func_item_enable = new boolean[menuNum];
			NovoPresenterActivity.func_item_enable[0 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[1 + iconBaseIndex] = NovoPresenterActivity.isConnected;
			NovoPresenterActivity.func_item_enable[2 + iconBaseIndex] = true;

			if (showAirNote) {
				NovoPresenterActivity.funcList_imgText[3 + iconBaseIndex] = getResources()
						.getString(R.string.Annotate_Projection);
			}
			break;
		case 2:
			if (showAirNote) {
				menuNum += 1;
			}
			NovoPresenterActivity.funcList_image = new int[menuNum];
			NovoPresenterActivity.funcList_image[0 + iconBaseIndex] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[1 + iconBaseIndex] = R.drawable.app_email;

			NovoPresenterActivity.funcList_imgText = new String[menuNum];
			NovoPresenterActivity.funcList_imgText[0 + iconBaseIndex] = getResources()
					.getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1 + iconBaseIndex] = getResources()
					.getString(R.string.email);

			NovoPresenterActivity.func_item_enable = new boolean[menuNum];
			NovoPresenterActivity.func_item_enable[0 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[1 + iconBaseIndex] = true;

			if (showAirNote) {
				NovoPresenterActivity.funcList_imgText[2 + iconBaseIndex] = getResources()
						.getString(R.string.Annotate_Projection);
			}
			break;
		default:
			break;
		}

		// The annotation slot's icon and enabled flag are filled only here, from the same func
		// value that decided showAirNote.
		if (showAirNote) {
			updateFunctionItemAnnotation(func);
		}

		// A new adapter is made on each rebuild, because the static arrays were replaced and may
		// have changed length.
		funcListAdapter = new FuncAdapter(this);
		func_gv.setAdapter(funcListAdapter);
	}

	/**
	 * Rebuilds the function grid for the expanded state. It mirrors hideFuncItems, but it adds
	 * lock and terminate items and uses different base counts.
	 */
	protected void showFuncItems() {
		Log.i("PDFReaderActivity", "showFuncItems");
		ClientRecord myselfRecord = NovoPresenterActivity.m_commTask
				.getMyselfRecord();
		boolean tw1_cast = CommTask.getModel() == 4
				&& NovoPresenterActivity.m_commTask.getEdition().contains(
						"TW1") ? true : false;
		boolean cn_cast = CommTask.getModel() == 4
				&& NovoPresenterActivity.m_commTask.getEdition().contains(
						"CN") ? true : false;

		boolean showAirNote = false;
		int func = -1;

		if (CommTask.getModel() == 0
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 2.6) {
			func = 1;
		} else if (CommTask.getModel() == 1
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 3.1) {
			func = 1;
		} else if (CommTask.getModel() == 4
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 3.1) {
			func = 1;
		} else if (CommTask.getModel() == 2
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 2.5) {
			func = 1;
		} else if (CommTask.getModel() == 3
				&& NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
			func = 1;
		} else if (NovoPresenterActivity.m_commTask.double_rva_version >= 2.3) {
			func = 0;
		}

		switch (func) {
		// Unlike hideFuncItems, this case does not test isConnected. A tablet or presenter record
		// can show annotation here even when disconnected.
		case 0:
			if (tw1_cast || cn_cast
					|| CommTask.getModel() == 5) {
				showAirNote = false;
			} else if (NovoPresenterActivity.bTablet || myselfRecord != null
					&& NovoConstant.isPresenterState(myselfRecord.device_state)) {
				showAirNote = true;
			} else {
				showAirNote = false;
			}
			break;
		case 1:
			if (!NovoPresenterActivity.isConnected || myselfRecord == null
					|| tw1_cast || cn_cast
					|| CommTask.getModel() == 5) {
				showAirNote = false;
			} else if (NovoPresenterActivity.bTablet
					|| NovoConstant.isHostState(myselfRecord.device_state)
					|| NovoConstant.isPresenterState(myselfRecord.device_state)) {
				showAirNote = true;
			} else {
				showAirNote = false;
			}
			break;
		default:
			showAirNote = false;
			break;
		}

		// Base count before annotation. Model 4 gets 5, or 2 for the TW1 and CN cast editions.
		// Model 5 gets 3. Every other model gets 6. Connection state does not affect this count.
		int menuNum = CommTask.getModel() == 4 ? (tw1_cast
				|| cn_cast ? 2 : 5)
				: (CommTask.getModel() == 5 ? 3 : 6);
		int iconBaseIndex = 0;

		switch (menuNum) {
		case 6:
			if (showAirNote) {
				menuNum += 1;
			}
			NovoPresenterActivity.funcList_image = new int[menuNum];
			NovoPresenterActivity.funcList_image[0 + iconBaseIndex] = R.drawable.app_polling;
			NovoPresenterActivity.funcList_image[1 + iconBaseIndex] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[2 + iconBaseIndex] = R.drawable.app_share;
			NovoPresenterActivity.funcList_image[3 + iconBaseIndex] = R.drawable.app_email;
			// The icon reflects isLock at the moment of the rebuild, so a change of lock state
			// shows only after this method runs again.
			NovoPresenterActivity.funcList_image[4 + iconBaseIndex] = NovoPresenterActivity.isLock ?  R.drawable.app_lockscreen : R.drawable.app_ulockscreen;
			NovoPresenterActivity.funcList_image[5 + iconBaseIndex] = R.drawable.app_terminate;

			NovoPresenterActivity.funcList_imgText = new String[menuNum];
			NovoPresenterActivity.funcList_imgText[0 + iconBaseIndex] = getResources()
					.getString(
							NovoPresenterActivity.isConnected ? R.string.open_voting
									: R.string.Edit_Voting);
			NovoPresenterActivity.funcList_imgText[1 + iconBaseIndex] = getResources()
					.getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[2 + iconBaseIndex] = getResources()
					.getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[3 + iconBaseIndex] = getResources()
					.getString(R.string.email);
			NovoPresenterActivity.funcList_imgText[4 + iconBaseIndex] = getResources()
					.getString(R.string.lock_students_tablet);
			NovoPresenterActivity.funcList_imgText[5 + iconBaseIndex] = getResources()
					.getString(R.string.terminate_session);

			NovoPresenterActivity.func_item_enable = new boolean[menuNum];
			// Same voting rule as in hideFuncItems.
			NovoPresenterActivity.func_item_enable[0 + iconBaseIndex] = NovoPresenterActivity.bTablet
					|| (NovoPresenterActivity.isConnected && myselfRecord != null && !NovoConstant
							.isHostState(myselfRecord.device_state));
			NovoPresenterActivity.func_item_enable[1 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[2 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[3 + iconBaseIndex] = true;
			// Lock and terminate are enabled only for the host, and only when the peer version is
			// at least 1.3. The same rule applies to both items.
			NovoPresenterActivity.func_item_enable[4 + iconBaseIndex] = checkIfIsHost()
					&& NovoPresenterActivity.m_commTask.double_rva_version >= 1.3;
			NovoPresenterActivity.func_item_enable[5 + iconBaseIndex] = checkIfIsHost()
					&& NovoPresenterActivity.m_commTask.double_rva_version >= 1.3;

			if (showAirNote) {
				NovoPresenterActivity.funcList_imgText[6 + iconBaseIndex] = getResources()
						.getString(R.string.Annotate_Projection);
			}
			break;
		case 5:
			if (showAirNote) {
				menuNum += 1;
			}
			NovoPresenterActivity.funcList_image = new int[menuNum];
			NovoPresenterActivity.funcList_image[0 + iconBaseIndex] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[1 + iconBaseIndex] = R.drawable.app_share;
			NovoPresenterActivity.funcList_image[2 + iconBaseIndex] = R.drawable.app_email;
			NovoPresenterActivity.funcList_image[3 + iconBaseIndex] = NovoPresenterActivity.isLock ? R.drawable.app_lockscreen : R.drawable.app_ulockscreen;
			NovoPresenterActivity.funcList_image[4 + iconBaseIndex] = R.drawable.app_terminate;

			NovoPresenterActivity.funcList_imgText = new String[menuNum];
			NovoPresenterActivity.funcList_imgText[0 + iconBaseIndex] = getResources()
					.getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1 + iconBaseIndex] = getResources()
					.getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[2 + iconBaseIndex] = getResources()
					.getString(R.string.email);
			NovoPresenterActivity.funcList_imgText[3 + iconBaseIndex] = getResources()
					.getString(R.string.lock_students_tablet);
			NovoPresenterActivity.funcList_imgText[4 + iconBaseIndex] = getResources()
					.getString(R.string.terminate_session);

			NovoPresenterActivity.func_item_enable = new boolean[menuNum];
			NovoPresenterActivity.func_item_enable[0 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[1 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[2 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[3 + iconBaseIndex] = checkIfIsHost()
					&& NovoPresenterActivity.m_commTask.double_rva_version >= 1.3;
			NovoPresenterActivity.func_item_enable[4 + iconBaseIndex] = checkIfIsHost()
					&& NovoPresenterActivity.m_commTask.double_rva_version >= 1.3;

			if (showAirNote) {
				NovoPresenterActivity.funcList_imgText[5 + iconBaseIndex] = getResources()
						.getString(R.string.Annotate_Projection);
			}
			break;
		case 3:
			if (showAirNote) {
				menuNum += 1;
			}
			NovoPresenterActivity.funcList_image = new int[menuNum];
			NovoPresenterActivity.funcList_image[0 + iconBaseIndex] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[1 + iconBaseIndex] = R.drawable.app_share;
			NovoPresenterActivity.funcList_image[2 + iconBaseIndex] = R.drawable.app_email;

			NovoPresenterActivity.funcList_imgText = new String[menuNum];
			NovoPresenterActivity.funcList_imgText[0 + iconBaseIndex] = getResources()
					.getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1 + iconBaseIndex] = getResources()
					.getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[2 + iconBaseIndex] = getResources()
					.getString(R.string.email);

			NovoPresenterActivity.func_item_enable = new boolean[menuNum];
			NovoPresenterActivity.func_item_enable[0 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[1 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[2 + iconBaseIndex] = true;
			break;
		case 2:
			if (showAirNote) {
				menuNum += 1;
			}
			NovoPresenterActivity.funcList_image = new int[menuNum];
			NovoPresenterActivity.funcList_image[0 + iconBaseIndex] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[1 + iconBaseIndex] = R.drawable.app_email;

			NovoPresenterActivity.funcList_imgText = new String[menuNum];
			NovoPresenterActivity.funcList_imgText[0 + iconBaseIndex] = getResources()
					.getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1 + iconBaseIndex] = getResources()
					.getString(R.string.email);

			NovoPresenterActivity.func_item_enable = new boolean[menuNum];
			NovoPresenterActivity.func_item_enable[0 + iconBaseIndex] = true;
			NovoPresenterActivity.func_item_enable[1 + iconBaseIndex] = true;

			if (showAirNote) {
				NovoPresenterActivity.funcList_imgText[2 + iconBaseIndex] = getResources()
						.getString(R.string.Annotate_Projection);
			}
			break;
		default:
			break;
		}

		if (showAirNote) {
			updateFunctionItemAnnotation(func);
		}

		funcListAdapter = new FuncAdapter(this);
		func_gv.setAdapter(funcListAdapter);
	}
	/**
	 * Fills the last slot of the function arrays with the annotation item. Callers must already
	 * have added that extra slot. If there is no own record, nothing is written and the slot keeps
	 * the array defaults.
	 */
	private void updateFunctionItemAnnotation(int func) {
		int anno_on = R.drawable.app_enable_annotatation;
		int anno_off = R.drawable.app_disable_annotatation;
		ClientRecord myselfRecord = NovoPresenterActivity.m_commTask
				.getMyselfRecord();
		// The annotation item is always the final element, as hideFuncItems and showFuncItems
		// place it.
		int i = NovoPresenterActivity.funcList_image.length - 1;
		if(myselfRecord != null) {
			switch (func) {
			case 0:
				// A presenter sees the "on" icon unless the state is 22.
				if (NovoConstant.isPresenterState(myselfRecord.device_state)) {
					NovoPresenterActivity.funcList_image[i] = MarkersActivity.airnoteState != 22 ? anno_on
							: anno_off;
					NovoPresenterActivity.funcList_imgText[i] = getResources().getString(R.string.Annotate_Projection);
					// Enabled only while a presenter exists and either the state is 20 or 21, or
					// this device's id equals airnoteUserId.
					NovoPresenterActivity.func_item_enable[i] = NovoPresenterActivity.m_commTask.presenterExist()
							&& (MarkersActivity.airnoteState == 20
									|| MarkersActivity.airnoteState == 21 
									|| myselfRecord.device_id == MarkersActivity.airnoteUserId);
				}else {
					// A non-presenter sees the "on" icon only in state 21, and can use the item
					// only in that state.
					NovoPresenterActivity.funcList_image[i] = MarkersActivity.airnoteState == 21
							? anno_on
							: anno_off;
					NovoPresenterActivity.funcList_imgText[i] = getResources().getString(R.string.Annotate_Projection);
					NovoPresenterActivity.func_item_enable[i] = NovoPresenterActivity.m_commTask.presenterExist()
							&& MarkersActivity.airnoteState == 21;
				}
				break;
			case 1:
				// In func 1 a host is treated like a presenter, and the item needs only an
				// existing presenter, not a particular state or user.
				if (NovoConstant.isHostState(myselfRecord.device_state)
						|| NovoConstant.isPresenterState(myselfRecord.device_state)) {
					NovoPresenterActivity.funcList_image[i] = MarkersActivity.airnoteState != 22 ? anno_on
							: anno_off;
					NovoPresenterActivity.funcList_imgText[i] = getResources().getString(R.string.Annotate_Projection);
					NovoPresenterActivity.func_item_enable[i] = NovoPresenterActivity.m_commTask.presenterExist();
				} else {
					NovoPresenterActivity.funcList_image[i] = MarkersActivity.airnoteState == 21
							? anno_on
							: anno_off;
					NovoPresenterActivity.funcList_imgText[i] = getResources().getString(R.string.Annotate_Projection);
					NovoPresenterActivity.func_item_enable[i] = NovoPresenterActivity.m_commTask.presenterExist()
							&& MarkersActivity.airnoteState == 21;
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Rescans xml_folder for files whose names end in ".xml", ignoring case, and stores their
	 * absolute paths in the shared xml_lis.
	 */
	public void loadXmlList() {
		if (NovoPresenterActivity.xml_folder != null) {
			File file = new File(NovoPresenterActivity.xml_folder);
			if (file != null && file.exists()) {
				// The list is cleared only when the folder exists. A missing or null folder leaves
				// the previous entries untouched.
				NovoPresenterActivity.xml_lis.clear();
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					String file_name = files[i].getAbsolutePath();
					if (file_name.toLowerCase().endsWith(".xml")) {
						NovoPresenterActivity.xml_lis.add(file_name);
					}
				}
				// A new adapter is set only when at least one file was found. An empty folder
				// clears xml_lis but leaves the list view with its previous adapter.
				if (NovoPresenterActivity.xml_lis.size() > 0) {
					NovoPresenterActivity.setting_xml_adapter = new SettingXMLAdapter(
							this, NovoPresenterActivity.xml_lis, "",
							"PDFReaderActivity");
					setting_xml_listview
							.setAdapter(NovoPresenterActivity.setting_xml_adapter);
				}
			}
		}
	}
}
