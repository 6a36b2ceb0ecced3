/*
 * Supplies square gallery cells for a list of image paths and loads their thumbnails in the
 * background. The constructor builds one unstarted Thread per path. getView starts a cell's thread
 * the first time it draws that cell while the activity reports the gallery idle, and shows a
 * loading layout until the thread has stored a bitmap in bmp_array. The thread then posts to the
 * handler, which redraws the gallery and calls the activity's delayToSyncRVA with 300.
 */
package com.obnebex.novopresenter.phone.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.io.File;
import java.util.ArrayList;

public class PhoneGalleryAdapter extends BaseAdapter{

	private Bitmap[] bmp_array;
	public static final int CELL_WIDTH = 200;
	private LayoutInflater mInflater;
	private Thread[] threads;
	private ArrayList<String> paths;
	private ContentResolver cr;
	/**
	 * Per-position flag telling getView that the thread was already started, so it is not started
	 * twice.
	 */
	ArrayList<Boolean> item_thread_stared = new ArrayList<Boolean>();
	private NovoPresenterActivity context;
	
	/**
	 * This Handler is created on the constructing thread and delivers messages to that thread's
	 * looper, so the refresh runs there rather than on a loading thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int position = msg.arg1;
			notifyDataSetChanged();
			context.delayToSyncRVA(300);
		}
	};
	
	public PhoneGalleryAdapter(Context context, ArrayList<String> paths){
		this.context = (NovoPresenterActivity)context;
		this.paths = paths;
		mInflater = LayoutInflater.from(context);
		cr = context.getContentResolver();
		
		bmp_array = new Bitmap[paths.size()];
		threads = new Thread[paths.size()];
		
		//Every item gets its own loading thread, not started yet
		for(int i=0; i<threads.length; i++) {
			item_thread_stared.add(false);
			threads[i] = new Thread(new loadBitmap(i));
		}
	}
	
	public class loadBitmap implements Runnable{
		int position = 0;
		
		public loadBitmap(int position) {
			this.position = position;
		}

		@Override
		public void run() {
			String filename = paths.get(position);
			
			// Skips the work when a bitmap is already cached; a path that is not an image gets no
			// bitmap and keeps the loading layout.
			if(bmp_array[position] == null){
				if(NovoConstant.isImage(filename)){
					try{
						// The file is handed to the media scanner before the thumbnail is
						// requested through the ContentResolver.
						context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filename))));
						
						bmp_array[position] = NovoConstant.getImageThumbnail(context, cr, filename);
						
						// Only a non-null thumbnail triggers a redraw; on null or an exception the
						// cell stays on the loading layout and its started flag stays true.
						if(bmp_array[position] != null){
							Message msg = new Message();
							msg.what = 0;
							msg.arg1 = position;
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new Gallery.LayoutParams(CELL_WIDTH, CELL_WIDTH));
		
		if(bmp_array[position] != null){
			imageView.setImageBitmap(bmp_array[position]);
			view = imageView;
		}else{
			//Start the item's loading thread only while the gallery is idle and it was not started yet
			if(context.phone_photo_gallery_idle && !item_thread_stared.get(position)){
				item_thread_stared.set(position, true);
				
				try{
					// A Thread object can be started only once; a second start throws
					// IllegalThreadStateException, which is caught here.
					threads[position].start();
				}catch(IllegalThreadStateException e){
					e.printStackTrace();
				}
			}
			
			view = mInflater.inflate(R.layout.loading, null);
			view.setLayoutParams(new Gallery.LayoutParams(CELL_WIDTH, CELL_WIDTH));
		}
		
		return view;
	}
	
	//Marks the threads of items without a bitmap as not started
	public void stopLoadingThread(){
		for(int i=0; i<threads.length; i++){
			if(threads[i] != null){
				if(bmp_array[i] == null){
					Thread.interrupted();
					// Resetting the flag lets getView call start again for this position the next
					// time the gallery is idle.
					item_thread_stared.set(i, false);
				}
			}
		}
	}
}
