/*
 * Shows a full-screen interstitial made from the jpg and png images bundled in the app's assets,
 * and works through them across launches. startInterstitial starts the activity only while the
 * static s_showingInterstitial flag is clear, and onDestroy clears it again. onCreate measures the
 * screen once and loads the images into a static list that all instances share. It then builds a
 * centered ImageView and asks nextAd for an index, which setCurrentImage scales to fit a
 * portrait-shaped screen. A tap on the image finishes the activity, and onCreate and onDestroy
 * report the display and the dismissal to NMALib.
 */
package com.zenlelor.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class LocalInterstitialActivity extends Activity implements View.OnClickListener{
	private RelativeLayout m_mainView;
	private ImageView m_interstitialImage;

	/**
	 * A new generator is made per instance and seeded with the current time in milliseconds.
	 */
	private Random randomGenerator;
	private static final String DEBUG_TAG = "InterstitialActivity";

	/**
	 * Holds the image indices not yet shown in the current round. onCreate creates it after the
	 * images are loaded, and nextAd refills it.
	 */
	private static ArrayList<Integer> s_availableAds = null;
	/**
	 * Counts picks in the current round, so the first round, like every later one, starts with a
	 * random pick.
	 */
	private static int step = 0;
	/**
	 * Decoded images in asset listing order; a list index is what nextAd returns. The list is
	 * static, so it outlives each activity instance.
	 */
	private static ArrayList<BitmapDrawable> s_localInterstitialBitmapDrawables = new ArrayList<BitmapDrawable>();
	/**
	 * -1 means not yet measured. onCreate stores the shorter screen side here and the longer one
	 * in deviceHeight.
	 */
	private static float deviceWidth = -1;
	private static float deviceHeight = -1;
	/**
	 * Set before the launch and cleared in onDestroy, so repeated startInterstitial calls don't
	 * stack activities.
	 */
	public static boolean s_showingInterstitial = false;

	public LocalInterstitialActivity() {
		randomGenerator = new Random();
		randomGenerator.setSeed(new Date().getTime());
	}


	/**
	 * Lists the folder NMALib names, skips names not ending in .jpg or .png, and decodes each
	 * remaining asset onto the static list. It returns at once if the list already holds images,
	 * so loading happens once per process. A file that fails to open is logged and skipped.
	 */
	private void loadLocalAds() {

		if (s_localInterstitialBitmapDrawables.isEmpty() == false) {
			NMALib.Log.d(DEBUG_TAG, "Aleardy loaded");
		} else {
			
			String[] files = null;
	         AssetManager mngr = this.getAssets();

	         try {
	           files = mngr.list(NMALib.getLocalInterstitalsFolder());
	         } catch (IOException e) {
	        	 NMALib.Log.e(DEBUG_TAG, "localInterstitialsFolder not found");
	         }

	         int fileCount = files.length;

	         for (int index = 0; index < fileCount; index++) {
	           String fileId = files[index];

	           // The test ignores case, so "AD.PNG" is kept and "ad.gif" is skipped.
	           if (!(fileId.toLowerCase().endsWith(".jpg") || fileId.toLowerCase().endsWith(".png"))) {
	             continue;
	           }

	           InputStream istr = null;
	           String AssetName = NMALib.getLocalInterstitalsFolder() + "/" + fileId;

	           try {
				NMALib.Log.d(DEBUG_TAG, "Loading " + AssetName );
	             istr = getAssets().open(AssetName);
	           } catch (IOException e) {
	        	   NMALib.Log.d(DEBUG_TAG, AssetName + "not found");
	           }
	           if(istr != null) {
	        	   // The stream is closed only after the decode has read it.
	        	   s_localInterstitialBitmapDrawables.add((BitmapDrawable) BitmapDrawable.createFromStream(istr, null));
	        	   try {
	        		   istr.close();
	        	   } catch (IOException e) {
	        		   NMALib.Log.d(DEBUG_TAG, AssetName + " not closed");
	        	   }
	           }
	         }// end of file loop

			NMALib.Log.d(DEBUG_TAG, "Ads loaded: " + s_localInterstitialBitmapDrawables.size());
		}

	}
	
	/**
	 * Returns -1 when no images are loaded. Otherwise even steps take a random remaining index and
	 * odd steps take the first remaining one, and each pick is removed, so no image repeats within
	 * a round. For example, with [0,1,2], step 0 might pick 1, leaving [0,2]; step 1 takes 0; step
	 * 2 takes 2; the next call sees step 3 and starts a new round.
	 */
	private int nextAd() {
		
		// Stays 0 when s_availableAds is empty, so image 0 is shown in that case.
		int nextAdIndex = 0;
		
		if(s_localInterstitialBitmapDrawables == null || s_localInterstitialBitmapDrawables.isEmpty()){
			nextAdIndex = -1;
		}else{
			
			if(step == s_localInterstitialBitmapDrawables.size()){
				step = 0;
				s_availableAds.clear();
				for (int i = 0; i < s_localInterstitialBitmapDrawables.size(); i++) {
					s_availableAds.add(i);
				}	
			}
			if(step % 2 == 0){
				if(!s_availableAds.isEmpty()){
					int ad = randomGenerator.nextInt(s_availableAds.size());
					nextAdIndex = s_availableAds.get(ad);
					s_availableAds.remove(ad);
					
				}
			}else{
				if(!s_availableAds.isEmpty()){
					nextAdIndex = s_availableAds.get(0);
					s_availableAds.remove(0);
				}
				
			}
			// Advances on every call that has images, even when no index was removed.
			step++;
		}
		return nextAdIndex;
	}

	/**
	 * A negative index or an empty image list logs the problem and finishes the activity; an index
	 * past the end does nothing. For a 1080x1920 screen and an 800x600 image, the scale is
	 * min(1.35, 3.2) = 1.35, giving 1080x810.
	 */
	private void setCurrentImage(final int index){
		
		if(index >= 0 && s_localInterstitialBitmapDrawables != null && s_localInterstitialBitmapDrawables.isEmpty() == false){
			if(index < s_localInterstitialBitmapDrawables.size()){
				// The change is posted to run later because onCreate calls this before the image
				// view is added to m_mainView or set as the content.
				m_mainView.post(new Runnable() {
					@Override
					public void run() {
						m_interstitialImage.setVisibility(View.INVISIBLE);
						// setBackground exists only from API 16, so older devices use
						// setBackgroundDrawable.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
							m_interstitialImage.setBackgroundDrawable(s_localInterstitialBitmapDrawables.get(index));
						else
							m_interstitialImage.setBackground(s_localInterstitialBitmapDrawables.get(index));
						
						BitmapDrawable image = s_localInterstitialBitmapDrawables.get(index);
						
						float scale = Math.min((deviceWidth / image.getBitmap().getWidth()), (deviceHeight/image.getBitmap().getHeight()));
						// This overwrites the WRAP_CONTENT size set in onCreate with the scaled
						// bitmap size.
						m_interstitialImage.getLayoutParams().width = (int) (image.getBitmap().getWidth() * scale);
						m_interstitialImage.getLayoutParams().height =  (int) (image.getBitmap().getHeight() * scale);
						m_interstitialImage.setVisibility(View.VISIBLE);

					}
				});
			}
			
		}else{
			Log.e(DEBUG_TAG, "No Ads");
			finish();
		}
		
	}
	public static void startInterstitial(Activity mainActivity) {
		if (s_showingInterstitial == false) {
			s_showingInterstitial = true;
			Intent launchIntent = new Intent(mainActivity, LocalInterstitialActivity.class);
			// With SINGLE_TOP, an instance already on top of the stack is reused rather than
			// stacked again.
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mainActivity.startActivity(launchIntent);
		}
	}


	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		if(deviceWidth < 0 || deviceHeight < 0){
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			// Screen sides are normalized so deviceWidth is the shorter one; a 1920x1080 landscape
			// reading stores width 1080 and height 1920.
			if(metrics.widthPixels < metrics.heightPixels){
				deviceHeight = metrics.heightPixels;
				deviceWidth = metrics.widthPixels;
			}else{
				deviceHeight = metrics.widthPixels;
				deviceWidth = metrics.heightPixels;
			}
		}
		
		
		// Without a folder, the activity finishes with no UI, and m_mainView stays null so
		// onDestroy reports no dismissal.
		if(NMALib.getLocalInterstitalsFolder() != null ){
			loadLocalAds();
			// The list is built once, after loadLocalAds, so its indices match the loaded images.
			if(s_availableAds == null){
				s_availableAds = new ArrayList<Integer>();
				for (int i = 0; i < s_localInterstitialBitmapDrawables.size(); i++) {
					s_availableAds.add(i);
				}	
			}
			
			m_mainView = new RelativeLayout(this);

			RelativeLayout.LayoutParams paramsRelativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			paramsRelativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			m_interstitialImage = new ImageView(this);
			
			m_interstitialImage.setLayoutParams(paramsRelativeLayout);
			m_interstitialImage.setOnClickListener(this);
			// The layout params are set before this call because the posted work resizes them.
			setCurrentImage(nextAd());
						
			m_mainView.addView(m_interstitialImage);
			setContentView(m_mainView);
			
			// Reported under the PLAYHAVEN manager type with the tag "local_ad". onDestroy reports
			// the matching dismissal, only for an activity that got this far.
			NMALib.onAdDisplay("local_ad", NMALib.ManagerType.PLAYHAVEN, NMALib.ADType.INTERSTITIAL);
		}else{
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the flag lets the next startInterstitial call launch again; m_mainView is
		// non-null only if onCreate built the UI.
		s_showingInterstitial = false;
		if (m_mainView != null)
			NMALib.onAdDismiss("local_ad", NMALib.ManagerType.PLAYHAVEN, NMALib.NMAStatus.NMA_DISMISS_STATUS_CLOSED , NMALib.ADType.INTERSTITIAL);
	}

	@Override
	public void onStart() {
		super.onStart();

		
	}
}
