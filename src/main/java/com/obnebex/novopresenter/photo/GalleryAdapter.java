/*
 * Lists the image files of one directory for a grid and loads their bitmaps lazily, with one
 * background thread per position. The constructor fills lis with matching absolute paths and sizes
 * the bitmap, view, flag and thread arrays to the same count, so one index refers to the same file
 * everywhere. getView shows a loading placeholder and, while the activity's photo_gallery_idle
 * flag is set, starts that position's thread. The thread stores the decoded bitmap in bmp_array
 * and posts to handler, which refreshes the grid so the next getView returns the image.
 * stopLoadingThread clears the start flags of positions that still have no bitmap.
 */
package com.obnebex.novopresenter.photo;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {
	private List<File> listImageFiles = null;
	private List<Bitmap> listScaledImages = null;
	/**
	 * Absolute paths of the accepted files in sorted order; an index into this list is the
	 * position used by every parallel array below.
	 */
	ArrayList<String> lis = new ArrayList<String>();
	/**
	 * Per position, whether getView has already started that position's thread; it keeps getView
	 * from calling start a second time.
	 */
	ArrayList<Boolean> item_thread_stared= new ArrayList<Boolean>();
	private View loading;
	private LayoutInflater li;
	private SinglePhotoActivity singlePhotoActivity;
	private String rootDirPath = null;
	/**
	 * Decoded bitmaps by position. Each stays null until its thread succeeds, and getView tests it
	 * to choose between image and placeholder.
	 */
	private Bitmap[] bmp_array;
	private Thread[] threads;
	private ImageView[] image_array;
	public static final String LOG_TAG = "GridViewImageAdapter";
	public static final int ACTIVITY_CREATE = 10;
	private String[] list;
	private Bitmap bmp;
	private int densityDpi;
	private int screenWidth;
	private int fullScreenHeight;
	private ContentResolver cr;

	public GalleryAdapter(SinglePhotoActivity context,String rootPath) {
		File f = new File(rootPath);
		if(f.isDirectory()){
			list = f.list();
			File[] files = f.listFiles();
			// by name, as the photos tab shows them; sorted alike, the two reads match at index i
			Arrays.sort(list);
			Arrays.sort(files);
			for(int i =0 ;i<list.length;i++){
				// Only these exact lower-case or upper-case extensions pass, so a name like
				// photo.Jpg is skipped. files[i] supplies the path because list[i] holds only the
				// bare name.
				if ((list[i].endsWith(".png")||list[i].endsWith(".PNG")
						||list[i].endsWith(".jpg")||list[i].endsWith(".JPG")
						||list[i].endsWith(".jpeg")||list[i].endsWith(".JPEG")
						||list[i].endsWith(".bmp")||list[i].endsWith(".BMP")
						
						||list[i].endsWith(".gif")||list[i].endsWith(".GIF")
						)) 
				{
					lis.add(files[i].getAbsolutePath());
					item_thread_stared.add(false);
				}
			}
			
			bmp_array = new Bitmap[lis.size()];
			image_array = new ImageView[lis.size()];
			this.singlePhotoActivity = context;
			// Screen metrics are copied once from the activity, and getView compares them to pick
			// the thumbnail cell size.
			densityDpi = singlePhotoActivity.densityDpi;
			screenWidth = singlePhotoActivity.screenWidth;
			fullScreenHeight = singlePhotoActivity.fullScreenHeight;
			cr = singlePhotoActivity.getContentResolver();
			rootDirPath = rootPath;
			listImageFiles = null;
			listScaledImages = null;
			li = LayoutInflater.from(context);
			
			threads = new Thread[lis.size()];
			// Threads are built here but started only from getView, the first time their position
			// is displayed while idle.
			for(int i =0 ;i < threads.length;i++){
				threads[i] = new Thread(new loadBitmap(i));
			}
		}
	}
	
	/**
	 * Returns the live path list itself, not a copy, so changes made by callers reach the adapter.
	 */
	public ArrayList<String> getGridViewList(){
		return lis;
	}

	@Override
	public int getCount() {
		return lis.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Always returns null after logging; a position's path is available from getGridViewList
		// instead.
		Log.i(LOG_TAG, "getItem--");

		return null;
	}

	@Override
	public long getItemId(int position) {
		Log.i(LOG_TAG, "getItemId-> position=" + position);
		return 0;
	}
	
	/*gallery help function*/
	public ArrayList<String> getListImageFiles(){
		return lis;
	}
	/*gallery help function*/
	private void printImageFiles(List<File> mylist) {
		for (File file : mylist) {
			String imageFilePath = file.getPath();

			Log.i(LOG_TAG, "imageFilePath=" + imageFilePath);
		}
	}
	
	/*not used*/
	private List<Bitmap> createListBitmapImages() {
		List<Bitmap> inImage = new ArrayList<Bitmap>();;
		for (File file : listImageFiles) {
			String imageFilePath = file.getPath();
			Bitmap scaledBm = null;
			
			if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg")
					|| file.getName().endsWith(".bmp") || file.getName().endsWith(".PNG")
					|| file.getName().endsWith(".JPG") || file.getName().endsWith(".BMP")
					|| file.getName().endsWith(".jpeg") || file.getName().endsWith(".JPEG")) {
				scaledBm = NovoConstant.decodeSampledBitmapFromFile(imageFilePath, 180, 160);
			} else if (file.getName().toLowerCase().endsWith(".doc") || file.getName().toLowerCase().endsWith(".docx")) {
				scaledBm = NovoConstant.decodeSampledBitmapFromResources(singlePhotoActivity.getResources(), R.drawable.word, 180, 160);
			} else if (file.getName().toLowerCase().endsWith(".xls") || file.getName().toLowerCase().endsWith(".xlsx")) {
				scaledBm = NovoConstant.decodeSampledBitmapFromResources(singlePhotoActivity.getResources(), R.drawable.excel, 180, 160);
			} else if (file.getName().toLowerCase().endsWith(".ppt") || file.getName().toLowerCase().endsWith(".pptx")) {
				scaledBm = NovoConstant.decodeSampledBitmapFromResources(singlePhotoActivity.getResources(), R.drawable.powerpoint, 180, 160);
			}
			
			inImage.add(scaledBm);
		}
		
		return inImage;
	}

	public class  loadBitmap implements Runnable {
		int position = 0;
		public loadBitmap(int t){
			position = t;
		}
		/**
		 * Does nothing if the position already has a bitmap. Otherwise ordinary mode broadcasts a
		 * media scan and asks NovoConstant for an image or video thumbnail, while USB-attached and
		 * NovoConnect modes decode the file directly with a computed sample size. Only a non-null
		 * result posts a message, so a failed load leaves the placeholder showing.
		 */
		public void run() {
			
			String filename = lis.get(position);
			if(bmp_array[position] == null){
				if(!NovoPresenterActivity.model.contains("NovoConnect")){
					if(!NovoPresenterActivity.bUsbAttached){
						if(NovoConstant.isImage(filename)){
							try{
								singlePhotoActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										Uri.fromFile(new File(filename))));
								// Exceptions are printed and leave the slot null, so no refresh
								// message follows.
								bmp_array[position] = NovoConstant.getImageThumbnail(singlePhotoActivity,cr, filename);
								
							}catch(Exception e){
								e.printStackTrace();
							}
							
						}else if(NovoConstant.isVideo(filename)){
							
							try{
								singlePhotoActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										Uri.fromFile(new File(filename))));
								bmp_array[position] = NovoConstant.getVideoThumbnail(singlePhotoActivity, cr, filename);
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						if(bmp_array[position] != null){
							Message msg = new Message();
							msg.what = 0;
							msg.arg1 = position;
							handler.sendMessage(msg);
						}
					}else{
							{
							BitmapFactory.Options opts = new BitmapFactory.Options(); 
							// The first pass reads only the dimensions into opts without
							// allocating pixels, because computeSampleSize needs outWidth and
							// outHeight.
							opts.inJustDecodeBounds = true; 
							BitmapFactory.decodeFile(filename, opts);

							// With a 65536-pixel budget, a 4000x3000 photo gives
							// sqrt(12000000/65536)≈13.5, which becomes 14 and is then rounded to
							// 16, for roughly 250x188.
							opts.inSampleSize = computeSampleSize(opts, -1, 65536); 
							opts.inJustDecodeBounds = false;
						
							try{
								bmp_array[position] = BitmapFactory.decodeFile(lis.get(position),opts);
								if(bmp_array[position] != null){
									Message msg = new Message();
									msg.what = 0;
									msg.arg1 = position;
									handler.sendMessage(msg);
								}
							
							}catch(OutOfMemoryError e){
							}
						}
					}
				}else{ // NovoConnect model: decode with a smaller sample
					BitmapFactory.Options opts = new BitmapFactory.Options(); 
					opts.inJustDecodeBounds = true; 
					BitmapFactory.decodeFile(filename, opts);

					// With a 16384-pixel budget, the same 4000x3000 photo gives sqrt(732.4)≈27.1,
					// which becomes 28 and is then rounded to 32, for roughly 125x93.
					opts.inSampleSize = computeSampleSize(opts, -1, 16384); 
					opts.inJustDecodeBounds = false;
				
					try{
						bmp_array[position] = BitmapFactory.decodeFile(lis.get(position),opts);
						if(bmp_array[position] != null){
							Message msg = new Message();
							msg.what = 0;
							msg.arg1 = position;
							handler.sendMessage(msg);
						}
					
					}catch(OutOfMemoryError e){
					}
				}
			}
		}
	}
	
	/**
	 * For each position whose bitmap is still missing, clears its started flag so that a later
	 * getView again attempts to start that position's thread.
	 */
	public void stopLoadingThread(){
		for(int i=0;i<threads.length;i++){
			if(threads[i] != null){
				if(bmp_array[i] == null){
					Thread t = threads[i];
					boolean b = Thread.interrupted();
						item_thread_stared.set(i, false);
				}
			}
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;

		// A fresh ImageView is built on every call and convertView is ignored; image_array keeps
		// the most recent view for each position.
		if(bmp_array[position] != null){
			image_array[position] = new ImageView(singlePhotoActivity);
			image_array[position].setImageBitmap(bmp_array[position]);
			image_array[position].setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The default cell is 80x60. A width of 2560 or 1920, or a height of 1080, gives
			// 160x120; otherwise a density of 213 gives 100x75. All three keep a 4:3 ratio.
			image_array[position].setLayoutParams(new AbsListView.LayoutParams(80, 60));
			if(screenWidth == 2560 ||screenWidth == 1920 ||fullScreenHeight == 1080){
				image_array[position].setLayoutParams(new AbsListView.LayoutParams(160, 120));
			}else if(densityDpi == 213){
				image_array[position].setLayoutParams(new AbsListView.LayoutParams(100, 75));
			}
			 view = image_array[position];
			
		}else{
			// While photo_gallery_idle is false, no load starts and the position keeps its
			// placeholder until a later getView finds the flag set.
			if(singlePhotoActivity.photo_gallery_idle){
				if(!item_thread_stared.get(position)){
					item_thread_stared.set(position, true);
					try{
						// A Thread can be started only once; a second start throws
						// IllegalThreadStateException, which is printed here.
						threads[position].start();
					}catch(IllegalThreadStateException e){
						e.printStackTrace();
					}
				}
			}
			loading = li.inflate(R.layout.loading, null);
			
			loading.setLayoutParams(new AbsListView.LayoutParams(80, 60));
			
			view = loading;
		}
		
		return view;
	}
	
	/**
	 * Turns the raw estimate into inSampleSize: up to 8 it rounds up to a power of two, and above
	 * 8 it rounds up to a multiple of 8. For example, 3 becomes 4, 5 becomes 8 and 14 becomes 16.
	 */
	public int computeSampleSize(BitmapFactory.Options options,
	        int minSideLength, int maxNumOfPixels) {
	    int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

	    int roundedSize;
	    if (initialSize <= 8) {
	        roundedSize = 1;
	        while (roundedSize < initialSize) {
	            roundedSize <<= 1;
	        }
	    } else {
	        roundedSize = (initialSize + 7)/8 * 8;
	    }

	    return roundedSize;
	}

	/**
	 * lowerBound is the factor that keeps width*height within maxNumOfPixels, and upperBound is
	 * the largest factor that keeps both sides at least minSideLength. A value of -1 disables
	 * either limit, with 128 as the side cap. Both calls here pass minSideLength -1, so lowerBound
	 * is returned.
	 */
	private int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
	    double w = options.outWidth;
	    double h = options.outHeight;

	    int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
	    int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

	    // When the two limits conflict, the pixel budget wins.
	    if (upperBound < lowerBound) return lowerBound;
	    if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
	        return 1;
	    } else if (minSideLength == -1) {
	        return lowerBound;
	    } else {
	        return upperBound;
	    }
	}
	
	public class ViewHolder {
		TextView text;
		ImageView image;
	}
	
	/**
	 * Created with the no-argument constructor, so it runs on the thread that built the adapter.
	 * Each message, whatever its position, triggers a full grid refresh and then calls
	 * delayToSyncRVA with 500.
	 */
	private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        	notifyDataSetChanged();    
    		singlePhotoActivity.delayToSyncRVA(500);
        }
  };
}
