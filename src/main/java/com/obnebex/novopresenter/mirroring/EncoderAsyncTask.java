/*
 * Sets up screen mirroring. The capture size comes from the receiver screen size and the presenter
 * count. An H.264 encoder that takes its input from a Surface is built at that size, and a virtual
 * display from the MediaProjection draws into that Surface. The encoder is started and handed,
 * with the display, to a data thread reached through NovoPresenterActivity.m_commTask. The order
 * of calls matters: stretchScreen must set m_project_w and m_project_h before createVideoEncoder
 * reads them. The input surface must be created after configure and before start. stopProjection
 * tears things down, display first and then codec.
 */
package com.obnebex.novopresenter.mirroring;

import android.annotation.TargetApi;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.io.IOException;

@TargetApi(21)
public class EncoderAsyncTask extends AsyncTask<Void, VideoChunk, Void> {

    private final static String LOG_TAG = "EncoderAsyncTask";
	public static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
    private static final int BIT_RATE = 1600000;
    private static final int FRAME_RATE = 8;
    private static final int IFRAME_INTERVAL = 1;
    private final boolean m_isFullScreen;
    private final int m_width;
    private final int m_height;
    private final int m_mirror_quality; 
	private MediaCodec m_mediaCodec;
    private final MediaCodecListener m_mediaCodecListener;
    private final MediaProjection m_projection;
    private VirtualDisplay m_virtualDisplay;
    private final int m_density;
	/**
	 * Capture and encode size in pixels. stretchScreen fills these from the receiver screen size,
	 * and the virtual display and encoder format both use them.
	 */
	private int m_project_w;
	private int m_project_h;
    /**
     * Number of presenters sharing the receiver. It halves the capture size in stretchScreen and
     * picks the bit rate in createVideoEncoder.
     */
    int m_presenterCount = 1;
  

	/**
	 * Releases the virtual display before the codec so nothing keeps rendering into the encoder's
	 * input surface. Each field is then set to null, so a repeated call skips that step.
	 */
	public void stopProjection() {
    	Log.i(LOG_TAG, "stopProjection m_virtualDisplay:"+m_virtualDisplay);
        if (m_virtualDisplay != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	m_virtualDisplay.release();
        	m_virtualDisplay = null;
        }
		if (m_mediaCodec != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				m_mediaCodec.stop();
				m_mediaCodec.release();
				m_mediaCodec = null;
			} catch (IllegalStateException e) {
				
			}
		}
	}

	/**
	 * Receives encoded VideoChunk objects and the end-of-stream signal.
	 */
	public interface MediaCodecListener {
        void onEnd();

        void onData(VideoChunk videoChunk);
    }

    /**
     * Resizes the existing virtual display to a fixed 960x1080 at the stored density without
     * rebuilding the encoder. The display must not have been released yet.
     */
    public void resize(){
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    	        m_virtualDisplay.resize(960, 1080, m_density);
    	}
    }

    /**
     * Builds the whole pipeline eagerly. Codec creation or configuration failures surface from
     * here as IOException or a codec exception.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public EncoderAsyncTask(MediaCodecListener mediaCodecListener, MediaProjection mediaProjection, int width, int height, boolean isFullScreen, int density, int presenterCount,int mirror_quality) throws IOException {
    	
    	m_presenterCount = presenterCount;
        m_mediaCodecListener = mediaCodecListener;
        m_mirror_quality = mirror_quality;
        m_projection = mediaProjection;
        m_width = width;
        m_height = height;
        m_isFullScreen = isFullScreen;
        m_density = density;
        Log.i(LOG_TAG, "EncoderAsyncTask m_width:"+m_width+" m_height:"+m_height+" m_presenterCount:"+m_presenterCount);
        // Must run before createVideoEncoder, which builds the MediaFormat from m_project_w and
        // m_project_h.
        stretchScreen(m_width,m_height); 

        m_mediaCodec = createVideoEncoder();
			// Valid only between configure, done inside createVideoEncoder, and start. Frames
			// reach the encoder through this surface rather than through queued input buffers.
			Surface surface = m_mediaCodec.createInputSurface();
		// The display has the same size as the encoder format, so captured frames match the
		// configured resolution; flags are 0 and there is no callback or handler.
		m_virtualDisplay = mediaProjection.createVirtualDisplay(
				"EncoderAsyncTask", m_project_w, m_project_h, density, 0, surface, null, null);
		m_mediaCodec.start();
        
        
        Log.i(LOG_TAG, "EncoderAsyncTask m_project_w:"+m_project_w+" m_project_h:"+m_project_h+" isFullScreen:"+isFullScreen);
        Log.i(LOG_TAG, "EncoderAsyncTask isFullScreen:"+isFullScreen);

    	// Receivers that pass the model and version check get the project size and density in both
    	// modes. Otherwise, full screen uses m_full_screen_dataThread without density. Windowed
    	// mode uses m_dataThread, unless isNovoTouchD1 is true, in which case no thread is
    	// started.
    	if(isFullScreen)
    	{
            Log.i(LOG_TAG, "EncoderAsyncTask isNovoTouch:"+NovoConstant.isNovoTouch());
            
    		if(NovoConstant.isNovoTouch() || NovoConstant.isNovoTouch_NT1001() || (NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) || (NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7) || (NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) || (NovoConstant.isNovoVue() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1))
    		{
                NovoPresenterActivity.m_commTask.m_dataThread.setProjectSize(m_project_w,m_project_h);
        		NovoPresenterActivity.m_commTask.m_dataThread.startMirroring(m_mediaCodec,m_virtualDisplay,density);
    		}
    		else
    		{
    			NovoPresenterActivity.m_commTask.m_full_screen_dataThread.startMirroring(m_mediaCodec,m_virtualDisplay);
    		}
    	}
    	else
    	{
    		if(NovoConstant.isNovoTouch() || NovoConstant.isNovoTouch_NT1001() || (NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) || (NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7) || (NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) || (NovoConstant.isNovoVue() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1))
    	    {
                NovoPresenterActivity.m_commTask.m_dataThread.setProjectSize(m_project_w,m_project_h);
        		NovoPresenterActivity.m_commTask.m_dataThread.startMirroring(m_mediaCodec,m_virtualDisplay,density);
    	    }
    		else if(!NovoConstant.isNovoTouchD1())
    		{
                NovoPresenterActivity.m_commTask.m_dataThread.startMirroring(m_mediaCodec,m_virtualDisplay,density);
    		}
    	}
    }
    
    
    /**
     * Always returns true. xdata and ydata are not read, and both branches read the same receiver
     * size. The first matching device or version rule wins. For example, with a 1920x1080 receiver
     * under the first rule, 2 presenters give 960x1080 and 3 or more give 960x540.
     */
    public boolean stretchScreen(double xdata,double ydata)
    {
    	int rva_screen_width = 0;
    	int rva_screen_height = 0;
    	if(!m_isFullScreen)
    	{
    	    rva_screen_width = NovoPresenterActivity.m_commTask.getRvaScreenWidth();
            rva_screen_height = NovoPresenterActivity.m_commTask.getRvaScreenHeight();
    	}
    	else  //for fullscreen
    	{
    	    rva_screen_width = NovoPresenterActivity.m_commTask.getRvaScreenWidth();
            rva_screen_height = NovoPresenterActivity.m_commTask.getRvaScreenHeight();
    	}
    	
    	Log.i(LOG_TAG, "stretchScreen rva_screen_width:"+rva_screen_width);
    	Log.i(LOG_TAG, "stretchScreen rva_screen_height:"+rva_screen_height);
        // Same model and version test as in the constructor, so devices sized here are also the
        // ones given setProjectSize.
        if (NovoConstant.isNovoTouch() || NovoConstant.isNovoTouch_NT1001() || (NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) || (NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7) || (NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) || (NovoConstant.isNovoVue() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1))
	    {
	    	m_project_w = rva_screen_width;
			m_project_h = rva_screen_height;
			if(m_presenterCount >= 3)
			{
				m_project_w = rva_screen_width/2;
				m_project_h = rva_screen_height/2;	
			}
			else if(m_presenterCount == 2)
			{
				m_project_w = rva_screen_width/2;
				m_project_h = rva_screen_height;
			}
			else
			{
				m_project_w = rva_screen_width;
			    m_project_h = rva_screen_height;
			}
			
			return true;
	    }
        
		// This model uses the full receiver size whatever the presenter count.
		if (NovoConstant.isNovoTouchD1())
		{
			m_project_w = rva_screen_width;
			m_project_h = rva_screen_height;
			
			return true;
		}

		// Any count above 1 halves both sides; for example, 2 presenters on 1920x1080 give
		// 960x540.
		if (NovoConstant.isNovoCast())
		{
			m_project_w = rva_screen_width;
			m_project_h = rva_screen_height;
			if(m_presenterCount > 1)
			{
				m_project_w = rva_screen_width/2;
				m_project_h = rva_screen_height/2;	
			}
			
			return true;
		}	
		
		// Reached only by devices not matched above.
		if(NovoPresenterActivity.m_commTask.double_rva_version >= 3.1 || NovoConstant.isNovoVue())
	    {
			if(m_presenterCount >= 3)
			{
				m_project_w = rva_screen_width/2;
				m_project_h = rva_screen_height/2;
			}
			else if(m_presenterCount == 2)
			{
				m_project_w = rva_screen_width/2;
				m_project_h = rva_screen_height;
			}
			else
			{
				m_project_w = rva_screen_width;
			    m_project_h = rva_screen_height;
			}
			
			return true;
	    }
        // For versions from 2.6 up to but not including 3.0, two presenters halve only the width,
        // so 1920x1080 becomes 960x1080.
        if(NovoPresenterActivity.m_commTask.double_rva_version >= 2.6 && NovoPresenterActivity.m_commTask.double_rva_version < 3.0)
		{
			m_project_w = rva_screen_width;
			m_project_h = rva_screen_height;
			if(m_presenterCount >= 3)
			{
				m_project_w = rva_screen_width/2;
				m_project_h = rva_screen_height/2;	
			}
			else if(m_presenterCount == 2)
			{
				m_project_w = rva_screen_width/2;
			}
			
			return true;
		}
				
		// Any other version uses the full receiver size regardless of presenter count.
		m_project_w = rva_screen_width;
		m_project_h = rva_screen_height;
		
		return true;
    }
    
    /**
     * Returns a configured but not yet started encoder. The constructor starts it after creating
     * the input surface.
     */
    private MediaCodec createVideoEncoder() throws IOException {
    	
        Log.i(LOG_TAG, "createVideoEncoder m_project_w:"+m_project_w+" m_project_h:"+m_project_h+" m_mirror_quality:"+m_mirror_quality);
        
        final MediaCodec encoder = MediaCodec.createEncoderByType(MIME_TYPE);
	    Bundle params = new Bundle();
	    params.putInt("request-sync", 0);
	    encoder.setParameters(params);
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, m_project_w, m_project_h);
        // Surface color format means input comes from createInputSurface rather than from byte
        // buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // With IFRAME_INTERVAL at 1, a key frame is requested about once per second at the
        // declared 30 fps.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        format.setInteger(MediaFormat.KEY_OPERATING_RATE, 60);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
        
        format.setInteger(MediaFormat.KEY_WIDTH, m_project_w);
        format.setInteger(MediaFormat.KEY_HEIGHT, m_project_h);

        // Bit rate depends on the presenter count. With 1 presenter, quality 1, 2 or 3 gives
        // 2097152, 3145728 or 4194304 bits/s. With 2 presenters it is 2097152, and with 3 or 4 it
        // is 524288. Any other count or quality leaves KEY_BIT_RATE unset.
        if(m_presenterCount == 1)
        {
            switch (m_mirror_quality) 
    	    {
    			case 1: //Low
    		        format.setInteger(MediaFormat.KEY_BIT_RATE, 2*1024*1024);
    		        break;
    	
    			case 2:  //Medium
    		        format.setInteger(MediaFormat.KEY_BIT_RATE, 3*1024*1024);
    		        break;  
    	
    			case 3: //High
    		        format.setInteger(MediaFormat.KEY_BIT_RATE, 4*1024*1024);
    		        break;
    			default:
    				break;
    	    }	
        }else if(m_presenterCount == 2)
        {
	        format.setInteger(MediaFormat.KEY_BIT_RATE, 2*1024*1024);
        }else if(m_presenterCount == 3 || m_presenterCount == 4)
        {
	        format.setInteger(MediaFormat.KEY_BIT_RATE, 512*1024);
        }
        
    	// Configured as an encoder with no output surface and no crypto.
    	encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        return encoder;
    }

    /**
     * Only raises the worker thread to maximum priority and returns null; no chunks are published
     * from here.
     */
    @Override
    protected Void doInBackground(Void... voids) {
    	Log.i(LOG_TAG, "starting encoder");
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        return null;
    }
}
