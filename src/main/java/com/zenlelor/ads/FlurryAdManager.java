/*
 * Connects Flurry interstitial ads to NMALib's ad-manager interface through a singleton that sets
 * up the Flurry agent from NMALib settings and serves rewarded videos, interstitials and
 * more-games ads with one shared FlurryAdInterstitial. Each launch records the placement and ad
 * type in static fields. It then shows the held ad if that ad is ready for the same placement, or
 * else creates a new one, makes this manager its listener and fetches it. The Flurry callbacks
 * forward display, dismissal and failure to NMALib using those static fields, so each report names
 * whichever launch ran last. Nothing launches until init has succeeded, and the lifecycle, caching
 * and banner hooks only log or do nothing.
 */
package com.zenlelor.ads;

import android.app.Activity;
import android.content.Intent;

import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.zenlelor.ads.NMALib.ADType;
import com.zenlelor.ads.NMALib.Log;
import com.zenlelor.ads.NMALib.ManagerType;
import com.zenlelor.ads.NMALib.NMAStatus;

public class FlurryAdManager extends ManagerBase implements FlurryAdInterstitialListener{
    
    /*
     * Debug
     */
    private static final String DEBUG_TAG = "FlurryAdManager";
    
    /*
     * Objects
     */
    private static FlurryAdInterstitial mFlurryAdInterstitial = null;
    /**
     * Placement that the callbacks report under, and the ad space of mFlurryAdInterstitial. Each
     * launch that creates a new object overwrites it, so "video_ad" stays in use until one runs.
     */
    private static String m_sLastLaunchedPlacement = "video_ad";
    /** Ad type that the callbacks report, set by each launch method. */
    private static ADType m_LastLaunchedType = ADType.REWARDED_VIDEO;

    
    /*
     * Data
     */
    private static FlurryAdManager instance = null;
    /**
     * Read from NMALib settings by init and passed to FlurryAgent.init; it stays null until init
     * gets that far.
     */
    private String m_FlurryAppID  = null;
    


    /*
     * Constructor
     */
    private FlurryAdManager(){
        // The fields are set only when no instance exists yet, so a second construction leaves the
        // existing instance and its flags as they are.
        if(instance == null){
            m_bInitialised = false;
            m_bCachingEnabled = false;
            instance = this;
        }
    }
    
    /*
     * Public Methods
     */
    public static FlurryAdManager getInstance(){
        // The instance is created on first use, and later calls return the same object with its
        // initialised flag and state.
        if(instance == null){
            instance = new FlurryAdManager();
        }
        return instance;
    }
    
    /**
     * Does nothing once initialised. A missing activity or app ID returns early with
     * m_bInitialised still false, so a later call can try again. Until then, every launch method
     * returns false.
     */
    public void init() {
        if(!m_bInitialised){
            if(NMALib.getMainActivity() == null){
                Log.e(DEBUG_TAG, "AdManager's main activity is null");
                return;
            }
            m_FlurryAppID = NMALib.getSetting(NMALib.SETTINGS_FLURRY_APP_ID_KEY);
            if(m_FlurryAppID == null){
                Log.e(DEBUG_TAG, "No Credentials");
                return;
            }
            Log.credentials(DEBUG_TAG, "Flurry App ID: " + m_FlurryAppID );
            
            // The Flurry agent is tied to NMALib's main activity, which was checked for null just
            // above.
            FlurryAgent.init(NMALib.getMainActivity(), m_FlurryAppID);
            Log.d(DEBUG_TAG, "FlurryAdManager version: " + FlurryAgent.getReleaseVersion());
            // Verbose Flurry logging follows NMALib's debug setting, and test ads follow its
            // test-device setting.
            if(NMALib.isDebugEnabled()){
                FlurryAgent.setLogEnabled(true);
                FlurryAgent.setLogLevel(android.util.Log.VERBOSE);
                
            }
            if(NMALib.isTestDevice()){
                FlurryAds.enableTestAds(true);
            }
            // Set only after every step above has run, so a failed attempt can be retried by
            // calling init again.
            m_bInitialised = true;
        }
    }

    /**
     * These lifecycle hooks only log, so nothing is paused or released and a held ad stays in
     * mFlurryAdInterstitial across pause and resume.
     */
    @Override
    public void onPause() {
        Log.d(DEBUG_TAG, "onPause"); 
        
    }

    @Override
    public void onResume() {
        Log.d(DEBUG_TAG, "onResume");
        
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
    }

    @Override
    public void onDestroy() {
        Log.d(DEBUG_TAG, "onDestroy");
    }

    /**
     * Does nothing, so rewarded videos are fetched only when launchRewardedVideo is called.
     */
    @Override
    public void cacheRewardedVideo(String ad_space) {

    }
    
    @Override
    public boolean launchRewardedVideo(Activity activity, String ad_space, String rewardUID, boolean bCheckAlreadyRewarded) {        
        if (!m_bInitialised) {
            Log.e(DEBUG_TAG, "Flurry Manager is not initialised");
            return false;
        }

        // This check runs before the type and placement fields are written, so a launch refused
        // while offline leaves the callbacks reporting the previous launch.
        if( !Utils.isNetworkAvailable(activity)){
            Log.w(DEBUG_TAG, "No internet");
            return false;
        }
        Log.d(DEBUG_TAG, "Flurry Launching Rewarded Video.Placement: " + ad_space);
        // A fetched ad of this ad space that is ready is shown at once. Otherwise a new object
        // replaces the previous one and starts a fetch, and onFetched may display it later. The
        // method returns true in both cases, so true means shown or fetch started.
        m_LastLaunchedType = ADType.REWARDED_VIDEO;
        // The ad space must match the placement of the held ad. For example, if an ad fetched for
        // "video_ad" is ready and "level_end" is launched, a new fetch replaces it.
        if (mFlurryAdInterstitial != null && mFlurryAdInterstitial.isReady() && ad_space.equals(m_sLastLaunchedPlacement)) {
            mFlurryAdInterstitial.displayAd();
        }
        else{
            // Call FetchAD
            m_sLastLaunchedPlacement = ad_space;
            mFlurryAdInterstitial = new FlurryAdInterstitial(activity, ad_space);
            mFlurryAdInterstitial.setListener(this);
            mFlurryAdInterstitial.fetchAd();
        }
        return true;
    }

    @Override
    public boolean launchOfferWall(Activity activity, String ad_space, String offerWallConfigName, boolean bCheckAlreadyRewarded) {
        // Always false because this manager serves no offer walls.
        return false;
    }

    /**
     * Only logs an error and starts no fetch, so the first launch of an ad space always fetches.
     */
    @Override
    public void cacheInterstitial(String ad_space) {
        Log.e(DEBUG_TAG, "Caching not supported yet"); 
    }

    @Override
    public synchronized boolean launchInterstitial(Activity activity, String ad_space) {
        if (!m_bInitialised) {
            Log.e(DEBUG_TAG, "Manager is not initialised");
            return false;
        }

        if( !Utils.isNetworkAvailable(activity)){
            Log.w(DEBUG_TAG, "No internet");
            return false;
        }
        Log.d(DEBUG_TAG, "Flurry Launching Interstitial.Placement: " + ad_space);
        m_LastLaunchedType = ADType.INTERSTITIAL;
        // The same show-or-fetch choice as for rewarded video. Only the ad type recorded for the
        // callbacks differs.
        if (mFlurryAdInterstitial != null && mFlurryAdInterstitial.isReady() && ad_space.equals(m_sLastLaunchedPlacement)) {
            mFlurryAdInterstitial.displayAd();
        }
        else{
            // Call FetchAD
            m_sLastLaunchedPlacement = ad_space;
            mFlurryAdInterstitial = new FlurryAdInterstitial(activity, ad_space);
            mFlurryAdInterstitial.setListener(this);
            mFlurryAdInterstitial.fetchAd();
        }
        return true;
    }

    @Override
    public void cacheMoreGames(String ad_space) {
        Log.e(DEBUG_TAG, "Caching not supported yet");  
    }

    @Override
    public boolean launchMoreGames(Activity activity, String ad_space) {
        if (!m_bInitialised) {
            Log.e(DEBUG_TAG, "Manager is not initialised");
            return false;
        }

        if( !Utils.isNetworkAvailable(activity)){
            Log.w(DEBUG_TAG, "No internet");
            return false;
        }
        Log.d(DEBUG_TAG, "Flurry Launching Interstitial.Placement: " + ad_space);
        // More-games ads use the same shared interstitial object and placement field, so launching
        // one can replace a pending interstitial or video fetch.
        m_LastLaunchedType = ADType.MORE_GAMES;
        if (mFlurryAdInterstitial != null && mFlurryAdInterstitial.isReady() && ad_space.equals(m_sLastLaunchedPlacement)) {
            mFlurryAdInterstitial.displayAd();
        }
        else{
            // Call FetchAD
            m_sLastLaunchedPlacement = ad_space;
            mFlurryAdInterstitial = new FlurryAdInterstitial(activity, ad_space);
            mFlurryAdInterstitial.setListener(this);
            mFlurryAdInterstitial.fetchAd();
        }
        
        return true;    }

    @Override
    public void onClose(FlurryAdInterstitial fi) {
        // Every callback reports the ad type of the launch method that started the ad.
        NMALib.onAdDismiss(m_sLastLaunchedPlacement, ManagerType.FLURRY, NMAStatus.NMA_DISMISS_STATUS_CLOSED, m_LastLaunchedType);
        // The hash code lets a log reader tell apart the objects that successive fetches created.
        Log.d(DEBUG_TAG, "Ad closed." + fi.hashCode());
        
    }

    @Override
    public void onError(FlurryAdInterstitial fi, FlurryAdErrorType errorType, int errorCode) {
        Log.w(DEBUG_TAG, "Failed to reciece add for flurry_video");
        // The numeric code is mapped to an NMAStatus, and Flurry's error type name is passed along
        // as text.
        NMALib.onAdFailure(m_sLastLaunchedPlacement, ManagerType.FLURRY, getStatusFromFlurryErrorCode(errorCode), m_LastLaunchedType, errorType.name());
        
    }
    
    // Maps Flurry's numeric error code to the library status
    NMAStatus getStatusFromFlurryErrorCode(int errorCode) {
        // Codes not listed in the switch keep this default. For example, 5 gives UNKNOWN_ERROR,
        // while 17 falls through with case 2 to AD_NOT_READY.
        NMAStatus status = NMAStatus.NMA_FAILED_STATUS_UNKNOWN_ERROR;
        switch(errorCode){
        case 1:
            status = NMAStatus.NMA_FAILED_STATUS_NETWORK_ERROR;
            break;
        case 2:
        case 17:
            status = NMAStatus.NMA_FAILED_STATUS_AD_NOT_READY;
            break;
        case 3:
        case 21:
            status = NMAStatus.NMA_FAILED_STATUS_REQUEST_ERROR;
            break;
        case 4:
            status = NMAStatus.NMA_FAILED_STATUS_INVALID_LOCATION;
            break;
        case 18:
            status = NMAStatus.NMA_FAILED_STATUS_WRONG_ORIENTATION;
            break;
        case 20:
            status = NMAStatus.NMA_FAILED_STATUS_NO_FILL;
            break;
        case 22:
            status = NMAStatus.NMA_FAILED_STATUS_DEVICE_LOCKED;
            break;
        }
        return status;
    }

    @Override
    public void onFetched(FlurryAdInterstitial fi) {
        Log.d(DEBUG_TAG, "didReceiveAd. Ad Space:flurry video_ad");
        // A fetched ad is displayed only while NMALib's show-ad flag is set, and onDisplay reports
        // it. Otherwise it stays in mFlurryAdInterstitial, and a later launch of its ad space can
        // show it if it is still ready.
        if(NMALib.getShowAd()){
            NMALib.setCanSetShowAd(false);
            fi.displayAd();
        }
       
    }

    @Override
    public void onClicked(FlurryAdInterstitial fi) {
        Log.w(DEBUG_TAG, "Ad Clicked. " + fi.toString());
    }

    @Override
    public void onAppExit(FlurryAdInterstitial fi) {
        Log.d(DEBUG_TAG, "onApplicationExit " + fi);
        
    }

    @Override
    public void onDisplay(FlurryAdInterstitial fi) {
        // Reports the placement and type of the latest launch, which is also the case for an ad
        // displayed from onFetched.
        NMALib.onAdDisplay(m_sLastLaunchedPlacement, ManagerType.FLURRY, m_LastLaunchedType);
        Log.d(DEBUG_TAG, "didDisplay interstitial video_ad");
        
    }

    @Override
    public void onRendered(FlurryAdInterstitial fi) {
        Log.d(DEBUG_TAG, "onRender " + fi.toString());
        
    }

    @Override
    public void onVideoCompleted(FlurryAdInterstitial fi) {
        Log.d("FlurryManager", "onVideoCompleted");
        // Reports a COMPLETED dismissal, while onClose reports CLOSED, so if Flurry calls both for
        // one video, NMALib receives two dismiss reports.
        NMALib.onAdDismiss(m_sLastLaunchedPlacement, ManagerType.FLURRY, NMAStatus.NMA_DISMISS_STATUS_COMPLETED, m_LastLaunchedType);
        
        
    }

    /**
     * This manager shows no banners, so the banner hooks only log.
     */
    @Override
    public void onBannerVisibilityChange(boolean visible) {
        Log.d(DEBUG_TAG, "onBannerVisibilityChange " + visible);
        
    }

    @Override
    public void adBannerViewToAdLayout() {
        Log.d(DEBUG_TAG, "adBannerViewToAdLayout");
        
    }
    
    @Override
    public void onStart() {
        Log.d(DEBUG_TAG, "onStart");        
    }

    @Override
    public void onStop() {
        Log.d(DEBUG_TAG, "onStop");
    }



    /**
     * Does nothing, so a back press is not consumed or passed to the ad here.
     */
    @Override
    public void onBackPressed() {
        
    }

}
