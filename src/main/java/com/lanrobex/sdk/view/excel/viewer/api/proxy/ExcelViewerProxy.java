/*
 * Sets up the spreadsheet viewer from a separately packaged jar. The constructor first has
 * AssetInstaller install the excel.jar asset into the app's files directory when it changed. It
 * then loads that jar with a DexClassLoader whose parent is the activity's class loader, and
 * reflectively builds TableView with the activity as Context. The result is exposed as a
 * DocumentView. Checked reflection failures are rethrown as the unchecked ProxyException.
 */
package com.lanrobex.sdk.view.excel.viewer.api.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.lanrobex.office.o.AssetInstaller;
import com.lanrobex.sdk.DocumentView;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMemberNames;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
@KeepClassMemberNames
public class ExcelViewerProxy {

	private DocumentView excelView;


    @SuppressLint("NewApi")
	public ExcelViewerProxy(Activity activity) {

		try {
			AssetInstaller.installAssetIfChanged(activity, "excel.jar", "excel");
		} catch (PackageManager.NameNotFoundException e) {
			// Installation failure only shows a toast; loading still goes ahead with whatever
			// excel.jar is already in the files directory.
			Toast.makeText(activity, "dex validation failed", Toast.LENGTH_SHORT).show();
		}

		// 加载excel.jar为dexclassloader，之后通过此classloader创建对象
		File dexFile = new File(activity.getFilesDir(), "excel.jar");
		// The optimized-output directory is the jar's own folder, and no native library path is
		// given.
		ClassLoader loader = new DexClassLoader(dexFile.getAbsolutePath(), dexFile.getParent(), null,
				activity.getClassLoader());

		// Load classes reflectively
		Class<?> clazz;
		try {
			clazz = loader.loadClass("com.lanrobex.sdk.view.excel.view.TableView");
			Constructor<?> constructor = clazz.getConstructor(Context.class);
			// Needs a public TableView constructor that takes a single Context. A result that is
			// not a DocumentView throws ClassCastException, which is not wrapped.
			excelView = (DocumentView) constructor.newInstance(activity);
		} catch (ClassNotFoundException e) {
			throw new ProxyException(e);
		} catch (IllegalArgumentException e) {
			throw new ProxyException(e);
		} catch (InstantiationException e) {
			throw new ProxyException(e);
		} catch (IllegalAccessException e) {
			throw new ProxyException(e);
		} catch (InvocationTargetException e) {
			throw new ProxyException(e);
		} catch (NoSuchMethodException e) {
			throw new ProxyException(e);
		}

	}

	/**
	 * Returns the view built by the constructor; construction either sets it or throws.
	 */
	public DocumentView getExcelView() {
		return this.excelView;
	}
}
