/*
 * Runs a set of ad-provider managers from one static facade: it gets a placement configuration
 * (server response, cached copy from the previous run, or a debug asset), parses it into
 * placements, campaigns and credentials, and sends each launch request to the manager whose name
 * matches the placement's provider. Every method shares the static fields, so init must run first:
 * it records the activity, store and app ID, replays the saved config, and starts a background
 * request whose result is parsed and saved, then followed on the main thread by manager
 * initialisation and caching. Launch methods check the store, the global dismiss/display
 * intervals, campaign cooldowns and per-placement cooldowns before handing off to a manager.
 * Provider events come back through the onAd* methods, which update timing state and pass the
 * event to the delegate and, once nativeInit has run, to the native callbacks.
 */
package com.zenlelor.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.fyber.Fyber;
import com.zenlelor.ads.http.AdManagerHttpClient;
import com.playhaven.android.Version;
import com.playhaven.android.data.Reward;
import com.unity3d.ads.android.UnityAds;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.MissingResourceException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state; every field is static, and the one instance method reads a static
 * flag.
 */
public class NMALib {
	// Other defines
	private static final Map<ManagerId, ManagerBase> s_ManagersList = Collections
			.unmodifiableMap(new HashMap<ManagerId, ManagerBase>() {
				private static final long serialVersionUID = 1L;
				{
					// ManagerId overrides neither equals nor hashCode, so these keys only match by
					// identity; for that reason every lookup elsewhere walks entrySet and compares
					// by name or type instead of calling get. The map is unmodifiable, and the set
					// of managers is fixed when the class loads.
					put(new ManagerId("flurry", ManagerType.FLURRY),
							FlurryAdManager.getInstance());
					put(new ManagerId("chartboost", ManagerType.CHARTBOOST),
							ChartBoostManager.getInstance());
					put(new ManagerId("fyber", ManagerType.FYBER),
							FyberManager.getInstance());
					put(new ManagerId("admob", ManagerType.ADMOB),
							AdMobManager.getInstance());
					put(new ManagerId("playhaven", ManagerType.PLAYHAVEN), PlayhavenManager.getInstance());
				}

			});
	
	
	/**
	 * Stays null until a mediator block is parsed; getCredentialsFromJSON treats null as "no
	 * filtering" and non-null as a list of providers whose credentials are skipped.
	 */
	private static ArrayList<String> s_aMediatedProviders = null;

	/**
	 * Set by init before anything reads saved files, because both the config file and the cooldown
	 * file are opened through this activity.
	 */
	private static Activity s_MainObject = null;
	/**
	 * Assigned only inside the runnable that setBannersParrentLayout posts to the UI thread, so it
	 * stays null until the UI thread runs it; isConfigured depends on it.
	 */
	private static RelativeLayout s_AdLayout = null;

	private static final String SERVER_ADRESS = "http://adconfig.example";
	/**
	 * Path segment placed between the server address and the parameter pairs in
	 * requestPlacementConfig.
	 */
	private static final String SERVER_API = "nma/Api/Response";

	/**
	 * parseJSONData compares the id in the downloaded or saved JSON with this value and stops
	 * parsing on a mismatch.
	 */
	private static String s_sAppID = null;

	// Store.IOS on IOS
	private static Store s_Store = Store.NONE;
	/**
	 * Set on the first call to initAllManagers, so managers are initialised once no matter which
	 * path (saved JSON, debug asset or server response) gets there first.
	 */
	private static boolean s_bManagersInitialised = false;

	// Intervals between last ad termination and launch of new one(in MS)
	// (we do not want to immediatly relaunch an add)
	private static long s_lastAdDismissTime = 0;
	/**
	 * canLaunchAd needs strictly more than this many ms since the last dismiss or failure, which
	 * onAdDismiss, onAdDismissedWithReward and onAdFailure record.
	 */
	private static final long s_minTimeBetweenDismissAndLaunch = 1000;// 1000 ms
	/**
	 * Written by onAdDisplay whenever any ad is shown.
	 */
	private static long s_lastAdDisplayTime = 0;
	/**
	 * Example: an ad displayed at t=0 blocks launches at t=10000, because the gap must be strictly
	 * greater than 10000; one at t=10001 passes this check.
	 */
	private static final long s_minTimeBetweenDysplayAndLaunch = 1000 * 10;// 10
																			// seconds
	// Used when testing
	private static boolean s_bMinTimeChecksDisabled = false;

	/**
	 * Set only once; setLocalInterstitialsFolder logs an error and keeps the first path on later
	 * calls.
	 */
	private static String s_localInterstitialFolder = null;

	/**
	 * When true, the interstitial, more games and offer wall launchers start
	 * LocalInterstitialActivity without network instead of returning false; rewarded videos never
	 * use it.
	 */
	private static boolean s_bOfflineInterstitialsEnabled = false;

	/*
	 * This parameter should be used by the developer in order to select if the
	 * banner bar should be shown or not;
	 */
	public static boolean s_bShowAd = true;

	/*
	 * Developers may use this as a proxy to the SetAdVisible(); value if they
	 * don't want to manually take care to show / hide the banner;
	 */
	public static boolean s_bCanSetShowAd = false;

	// Placements, campaigns, more games, offer wall and rewarded videos
	private static Map<String, Placement> s_Placements = new HashMap<String, Placement>();
	/**
	 * Cleared at the start of every parse and rebuilt before placements are read, so placements
	 * can link to campaigns by name.
	 */
	private static ArrayList<Campaign> s_Campaigns = new ArrayList<Campaign>();
	/**
	 * Kept across parses: a new config reactivates and updates the same object rather than
	 * replacing it.
	 */
	private static Placement s_moreGamesPlacement = null;
	/**
	 * Also reused across parses, and its last launch time is restored from the encrypted cooldown
	 * file when the config is read.
	 */
	private static Placement s_offerWallPlacement = null;
	/**
	 * Each parse replaces entries by name with new Placement objects; the map is never cleared, so
	 * names missing from a newer config keep their old entries.
	 */
	private static Map<String, Placement> s_rewardedVideoPlacements = new HashMap<String, Placement>();

	// Delegate which is called by the AdManager when a configuration is loaded
	private static NMALibDelegate s_adManagerDelegate = null;

	// ----------------------------------------------------------------------
	// Ad encpryption key
	private static final String s_SecretKey = "AES_KEY_16_BYTES";
	/**
	 * Holds the plain config JSON written by saveLocalPlacementConfig; init reads it on the next
	 * start so managers can start before the network answers.
	 */
	private static final String s_localJsonSaveFile = "NMA_Save_Json.json";
	/**
	 * Encrypted through Utils; its decrypted content is a JSON object mapping placement names to
	 * last display time in ms.
	 */
	private static final String s_localSaveCooldownFile = "cooldown_settings.json";

	// ----------------------------------------------------------------------

	// This handler is used in order to post the managers initialisation on
	// the main thread
	private static Handler s_mainHandler = null;

	// When this flag is true,the framework will check if the same store is used
	// at every launch (save store in shared preferences)
	private static boolean s_bStoreMissmatchCheckEnabled = false;

	// When tihs flag is enabled in the configuration,toasts will be
	// presented when starting interstitials and other events
	private static boolean s_bTestModeEnabled = false;
	/**
	 * postDebugToast shows toasts only when both this and s_bTestModeEnabled are true; both come
	 * from the parsed config.
	 */
	private static boolean s_bUseToastsForTestingMode = false;

	// This flag is set to true only after nativeInit() has been called
	private static boolean s_bJNIIsInitialised = false;

	// ----------------------------------------------------------------------
	// Debug data
	// This flag is set to true only when debugging.Causes the JSON data to be
	// read from a local file(file has to exist in assets folder)
	private static boolean s_bReadConfigFromLocalFile = false;
	/**
	 * Asset name read at init time in place of a server request when s_bReadConfigFromLocalFile is
	 * set.
	 */
	private static String s_localConfigFile = null;
	// Level of logging; DISABLED turns off the android log output
	private static DevelopementLevel s_DevelopementLevel = DevelopementLevel.DISABLED;

	/**
	 * Reported in logs and in the test-mode toast shown after parsing.
	 */
	private static final String libVersion = "1.3.6.9";
	/**
	 * Filled by refreshCountry; once both code and name are non-null they are never recomputed for
	 * the life of the process.
	 */
	private static String s_CountryCode = null;
	private static String s_CountryName = null;

	// Permisions
	private static final String PERMISSION_ACCES_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

	// Shared preferences
	private static final String NMA_SP_KEY_STORE = "NMA_KEY_STORE";
	/**
	 * Shared preferences file where the first store value is kept when the mismatch check is
	 * enabled.
	 */
	private static final String s_localSettings = "NMA_SETTINGS";

	// -------------------------------------------

	// Banners settings
	private static boolean m_bBannerVisible = false;

	// ------------------Credentials
	private static Hashtable<String, String> s_SettingsDictionary = null;

	/**
	 * Key for getSetting; it has the same text as the JSON key it is copied from.
	 */
	static final String SETTINGS_ADMOB_PUBLISHER_KEY = "PublisherKey";

	// ----------------------
	private static final String API_PARAM_PROTOCOL = "protocol";
	/**
	 * Each API_PARAM name is followed by its value as the next path segment, e.g. store/1 for
	 * GOOGLE_PLAY, since the request uses the enum ordinal.
	 */
	private static final String API_PARAM_STORE = "store";
	private static final String API_PARAM_APP_ID = "appId";
	private static final String API_PARAM_LOCATION = "country";
	/**
	 * Its value is the device UUID from Utils, or "default" when that is null.
	 */
	private static final String API_PARAM_IDENTIFIER = "i";

	// JSON Keys
	private static final String JSON_TEST_MODE_KEY = "test";
	/**
	 * Read only for logging; the country actually sent comes from refreshCountry.
	 */
	private static final String JSON_COUNTRY_KEY = "country";
	/**
	 * The value must equal s_jsonProtocol or parsing stops.
	 */
	private static final String JSON_FILE_PROTOCOL_KEY = "protocol";
	private static final String JSON_APPLICATION_KEY = "application";
	private static final String JSON_CAMPAIGNS_KEY = "campaigns";
	private static final String JSON_PLACEMENTS_ARRAY_KEY = "placements";
	private static final String JSON_PLACEMENT_NAME_KEY = "name";
	private static final String JSON_PLACEMENT_PROVIDER_KEY = "provider";
	private static final String JSON_PLACEMENT_COOLDOWN_KEY = "cooldown";
	private static final String JSON_CAMPAIGN_NAME_KEY = "name";
	private static final String JSON_CAMPAIGN_COOLDOWN_KEY = "cooldown";
	private static final String JSON_PLACEMENT_CAMPAIGN_KEY = "campaign";
	private static final String JSON_APP_CREDENTIALS_KEY = "ApplicationCredentials";
	private static final String JSON_ID_KEY = "id";
	/**
	 * Turns on toasts, together with the test flag.
	 */
	private static final String JSON_USE_ALERTS_KEY = "alerts";
	// Credentials keys:
	// Iv and request
	private static final String JSON_IV_KEY = "iv";
	/**
	 * When the response has both iv and request, the payload is decrypted; when either is missing,
	 * the whole response is parsed as plain JSON.
	 */
	private static final String JSON_REQUEST_KEY = "request";
	// PlayHaven
	private static final String JSON_PLAYHAVEN_KEY = "PlayHaven";
	private static final String JSON_PLAYHAVEN_APP_TOKEN_KEY = "token";
	private static final String JSON_PLAYHAVEN_APP_SECRET_KEY = "secret";
	/**
	 * These settings keys equal their JSON keys, so getSetting("token") returns the value read
	 * under the token field.
	 */
	static final String SETTINGS_PH_TOKEN_KEY = "token";
	static final String SETTINGS_PH_SECRET_KEY = "secret";
	// Chartboost
	private static final String JSON_CHARTBOOST_KEY = "ChartBoost";
	private static final String JSON_CHARTBOOST_APP_ID_KEY = "appID";
	private static final String JSON_CHARTBOOST_APP_SIGNATURE_KEY = "appSignature";
	static final String SETTINGS_CHARTBOOST_APP_ID_KEY = "appID";
	static final String SETTINGS_CHARTBOOST_APP_SIGNATURE_KEY = "appSignature";
	// Fyber
	private static final String JSON_FYBER_KEY = "Fyber";
	private static final String JSON_FYBER_APP_ID_KEY = "ApplicationKey";
	/**
	 * The suffix keeps this key distinct from the plain appID key that another provider stores in
	 * the same shared dictionary.
	 */
	static final String SETTINGS_FYBER_APP_ID_KEY = "ApplicationKey_fyber";
	private static final String JSON_FYBER_SECURITY_TOKEN_KEY = "SecurityToken";
	static final String SETTINGS_FYBER_SECURITY_TOKEN_KEY = "SecurityToken";
	// Flurry
	private static final String JSON_FLURRY_KEY = "Flurry";
	private static final String JSON_FLURRY_APP_ID_KEY = "appID";
	/**
	 * Suffixed for the same reason, since this provider's JSON field is also appID.
	 */
	static final String SETTINGS_FLURRY_APP_ID_KEY = "appID_flurry";
	// Supersonic
	private static final String JSON_SUPERSONIC_KEY = "Supersonic";
	private static final String JSON_SUPERSONIC_APP_KEY = "appKey";
	static final String SETTINGS_SUPERSONIC_APP_KEY = "appKey_supersonic";
	// Heyzap
	private static final String JSON_HEYZAP_KEY = "Heyzap";
	private static final String JSON_HEYZAP_APP_KEY = "AppKey";
	static final String SETTINGS_HEYZAP_APP_KEY = "AppKey_heyzap";
	// Admob
	private static final String JSON_ADMOB_KEY = "AdMob";
	private static final String JSON_ADMOB_PUBLISHER_KEY = "PublisherKey";
	// AerServ
	private static final String JSON_AERSERV_KEY = "AerServ";
	private static final String JSON_AERSERV_PLC_KEY = "PLC";
	static final String SETTINGS_AERSERV_PLC_KEY = "PLC";
	// Misc
	private static final String JSON_MEDIATOR_KEY = "Mediator";
	/**
	 * All three fields are required; getString throws if any is missing, and the whole mediator
	 * list is then dropped.
	 */
	private static final String JSON_FIRST_PROVIDER_TO_IGNORE = "Ignore Provider 1";
	private static final String JSON_SECOND_PROVIDER_TO_IGNORE = "Ignore Provider 2";
	private static final String JSON_THIRD_PROVIDER_TO_IGNORE = "Ignore Provider 3";

	// ----------------------------------

	// More games placement
	private static final String JSON_MORE_GAMES_KEY = "moregames";
	// Offer wall placement
	private static final String JSON_OFFER_WALL_KEY = "offerwall";
	// Reaward videos
	private static final String JSON_REWARDED_VIDEO_KEY = "video_ad";

	private static final String JSON_TIMESTAMP_KEY = "timestamp";
	/**
	 * Sent in every request path and required to match the protocol field of the parsed
	 * application block.
	 */
	private static final String s_jsonProtocol = "2";

	// Published managers
	public static enum ManagerType {
		/**
		 * NMA_MANAGER_COUNT is a count sentinel, not a manager; each value equals its ordinal.
		 */
		PLAYHAVEN(0), CHARTBOOST(1), FYBER(2), ADMOB(3), SUPERSONIC(4), HEYZAP(5), AERSERV(6), FLURRY(7), NMA_MANAGER_COUNT(8);
		int value;

		ManagerType(int value) {
			this.value = value;
		}

		public int GetValue() {
			return value;
		}
	}

	/**
	 * Order matters: Log compares levels with compareTo, so DISABLED < NORMAL < CREDENTIALS <
	 * LOG_EVERYTING, and each level includes the output of those before it.
	 */
	public static enum DevelopementLevel {
		DISABLED, NORMAL, CREDENTIALS, LOG_EVERYTING
	}

	public static enum Store {
		// DO NOT CHANGE THESE VALUES
		NONE(0), GOOGLE_PLAY(1), AMAZON(2), BARNES_NOBLE(3), SAMSUNG(4), IOS(5), NOKIA(6);

		/**
		 * This id is what init writes to shared preferences and what fromInt reads back;
		 * requestPlacementConfig sends ordinal(), which equals id for the current order.
		 */
		private final int id;

		Store(int id) {
			this.id = id;
		}

		public int toInt() {
			return id;
		}

		/**
		 * Linear search; an unknown id gives NONE, which init treats as "no stored store" and
		 * replaces with the argument.
		 */
		public static Store fromInt(int id) {
			for (Store n : values()) {
				if (n.toInt() == id) {
					return n;
				}
			}
			return NONE;
		}
	}

	/**
	 * Used as a map key by identity only, because equals and hashCode are not overridden.
	 */
	public static class ManagerId {
		private String m_managerName = null;
		private ManagerType m_managerType = null;

		@SuppressWarnings("unused")
		private ManagerId() {
		}

		public ManagerId(String manager_name, ManagerType manager_type) {
			m_managerName = manager_name;
			m_managerType = manager_type;
		}

		public String getManagerName() {
			return m_managerName;
		}

		public ManagerType getManagerType() {
			return m_managerType;
		}
	}

	/**
	 * Bit flags combined with OR; setBannerAlign gives TOP priority over BOTTOM and LEFT over
	 * RIGHT, and centres horizontally whenever neither LEFT nor RIGHT is set.
	 */
	public static class BannerAlign {
		public static final int TOP = 0x0001;
		public static final int BOTTOM = 0x0002;
		public static final int LEFT = 0x0004;
		public static final int RIGHT = 0x0008;
		public static final int HORIZONTAL_CENTER = 0x0010;
	}

	public static enum ADType {
		INTERSTITIAL(0), REWARDED_VIDEO(1), OFFER_WALL(2), MORE_GAMES(3), NMA_AD_TYPE_COUNT(4);
		int value;

		ADType(int component) {
			this.value = component;
		}

		public int GetValue() {
			return value;
		}
	}

	public static enum NMAStatus {
		/** Ad dismiss request was completed without errors. */
		NMA_DISMISS_STATUS_CLOSED(0),

		/** Ad dismiss request was aborted */
		NMA_DISMISS_STATUS_ABORTED(1),

		/** More content in the form of video or audio was played. */
		NMA_DISMISS_STATUS_COMPLETED(2),

		/** Ad dismiss request encountered an error. */
		NMA_DISMISS_STATUS_CLOSED_WITH_ERROR(3),

		/** Ad request status - unknown error */
		NMA_FAILED_STATUS_UNKNOWN_ERROR(4),

		/** Ad request status - network error */
		NMA_FAILED_STATUS_NETWORK_ERROR(5),

		/** Ad request status - no ad to show for this location */
		NMA_FAILED_STATUS_NO_FILL(6),

		/** Ad request status - network timeout */
		NMA_FAILED_STATUS_NETWORK_TIMEOUT(7),

		/** Ad request status - error in the ad request */
		NMA_FAILED_STATUS_REQUEST_ERROR(8),

		/** Ad request status - internal error */
		NMA_FAILED_STATUS_INTERNAL_ERROR(9),

		/** Ad request status - first session disabled for this location */
		NMA_FAILED_STATUS_FIRST_SESSION_DISABLED(10),

		/** Ad request status - specified Ad already visible */
		NMA_FAILED_STATUS_AD_ALREADY_VISIBLE(11),

		/** Ad request status - invalid location specified */
		NMA_FAILED_STATUS_INVALID_LOCATION(12),

		/** Ad request status - session not started */
		NMA_FAILED_STATUS_SESSION_NOT_STARTED(13),

		/** Ad request status - too many connections */
		NMA_FAILED_STATUS_TOO_MANY_CONNECTIONS(14),

		/** Ad request status - user cancelled */
		NMA_FAILED_STATUS_USER_CANCELLATION(15),

		/** Ad request status - wrong orientation */
		NMA_FAILED_STATUS_WRONG_ORIENTATION(16),

		/**
		 * Ad request status -content is not ready to be displayed or is not yet
		 * loaded.
		 */
		NMA_FAILED_STATUS_AD_NOT_READY(17),

		/** Ad request status -the device is locked. */
		NMA_FAILED_STATUS_DEVICE_LOCKED(18),

		/**
		 * Count sentinel after the last real status.
		 */
		NMA_STATUS_COUNT(19);

		int value;

		NMAStatus(int value) {
			this.value = value;
		}

		public int GetValue() {
			return value;
		}
	};

	/**
	 * Wraps android.util.Log so output follows s_DevelopementLevel; every method drops null
	 * messages instead of passing them on.
	 */
	static class Log {
		static void d(String tag, String message) {
			if (message != null) {
				if (s_DevelopementLevel.compareTo(DevelopementLevel.NORMAL) >= 0)
					android.util.Log.d(tag, message);
			}
		}

		static void w(String tag, String message) {
			if (message != null) {
				if (s_DevelopementLevel.compareTo(DevelopementLevel.NORMAL) >= 0)
					android.util.Log.w(tag, message);
			}
		}

		/**
		 * Errors are written at every level, including DISABLED.
		 */
		static void e(String tag, String message) {
			if (message != null) {
				android.util.Log.e(tag, message);
			}
		}

		/**
		 * Only at LOG_EVERYTING, the highest level.
		 */
		static void hl(String tag, String message) {
			if (message != null) {
				if (s_DevelopementLevel.compareTo(DevelopementLevel.LOG_EVERYTING) >= 0)
					android.util.Log.d(tag, message);
			}
		}

		/**
		 * Used for raw config data and credential values, so these appear only at CREDENTIALS or
		 * above.
		 */
		static void credentials(String tag, String message) {
			if (message != null) {
				if (s_DevelopementLevel.compareTo(DevelopementLevel.CREDENTIALS) >= 0)
					android.util.Log.d(tag, message);
			}
		}
	};

	private static final String DEBUG_TAG = "NMALib";

	private static final String COUNTRY_CODE_USA = "USA";

	/**
	 * Asks every manager to attach its banner view; setBannersParrentLayout calls it on the UI
	 * thread after the container is attached.
	 */
	private static void addBannerViewToAdLayout() {
		for (Entry<ManagerId, ManagerBase> manager : s_ManagersList.entrySet()) {
			ManagerBase adManager = manager.getValue();
			adManager.adBannerViewToAdLayout();
		}
	}

	/**
	 * Caches all the interstitials that are mentioned in the cofiguration file
	 * for the providers that are set to cache interstitials
	 */
	private static void cacheInterstitials() {
		// Placements come from the last parse; on the first init with no saved file the map is
		// empty and nothing is cached.
		if (s_Placements != null) {
			for (Entry<String, Placement> entry : s_Placements.entrySet()) {
				Placement placement = entry.getValue();
				ManagerBase manager = null;

				// Provider names match manager names ignoring case; a placement whose provider has
				// no manager is skipped silently.
				for (Entry<ManagerId, ManagerBase> managerItem : s_ManagersList.entrySet()) {
					if (managerItem.getKey().getManagerName().toLowerCase()
							.equals(placement.getProvider().toLowerCase())) {
						manager = managerItem.getValue();
						break;
					}
				}
				// Caching happens only when that manager has caching turned on, which
				// setCachingEnabled can change.
				if (manager != null && manager.isCachingEnabled()) {
					Log.d(DEBUG_TAG, "Caching interstitial for " + placement.getPlacementName() + ","
							+ "provider: " + placement.getProvider());
					manager.cacheInterstitial(placement.getPlacementName());
				}
			}
		}
	}

	/**
	 * Same provider lookup as cacheInterstitials, for the single more games placement.
	 */
	private static void cacheMoreApps() {
		if (s_moreGamesPlacement != null) {
			ManagerBase manager = null;
			for (Entry<ManagerId, ManagerBase> managerItem : s_ManagersList.entrySet()) {
				if (managerItem.getKey().getManagerName().toLowerCase()
						.equals(s_moreGamesPlacement.getProvider().toLowerCase())) {
					manager = managerItem.getValue();
					break;
				}
			}
			if (manager != null && manager.isCachingEnabled()) {
				Log.d(DEBUG_TAG, "Caching more games");
				manager.cacheMoreGames(s_moreGamesPlacement.getPlacementName());
			}
		} else {
			Log.w(DEBUG_TAG, "Cannot cache more games(not configured)");
		}
	}

	/**
	 * Returns true if the an add is allowed to be launched based on the dismiss
	 * and display times.
	 * 
	 * @return
	 */
	public static boolean canLaunchAd() {
		Date now = new Date();
		long currentTime = now.getTime();
		// Example without the test override: dismiss at 5000, display at 0, now 11000 gives 6000 >
		// 1000 and 11000 > 10000, so the launch is allowed.
		return s_bMinTimeChecksDisabled
				|| (currentTime - s_lastAdDismissTime > s_minTimeBetweenDismissAndLaunch && currentTime
						- s_lastAdDisplayTime > s_minTimeBetweenDysplayAndLaunch);
	}

	private static void clearCampaigns() {
		s_Campaigns.clear();
	}

	private static void deactivateMoreGamesPlacement() {
		if (s_moreGamesPlacement != null)
			s_moreGamesPlacement.setActive(false);
	}

	/**
	 * Placements are deactivated rather than removed, so objects (and their launch times) survive
	 * a reparse; getInterstitialsFromJSON reactivates the ones still present.
	 */
	private static void deactivatePlacements() {
		for (Entry<String, Placement> entry : s_Placements.entrySet()) {
			entry.getValue().setActive(false);
		}
	}

	/**
	 * Decodes hex iv and ciphertext and decrypts them with AES/CBC/PKCS5Padding; checked crypto
	 * exceptions are printed and give null, while a bad hex digit in hexToByte throws an unchecked
	 * exception to the caller.
	 */
	private static String decryptAES(String iv,String encryptedData)
	{
		  if(iv==null||encryptedData==null)
			  return null;
			
		  	String decrypted = null;
	        try {
	            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	            // The key bytes come from the string's default-charset encoding; their length must
	            // be a valid AES key size, or init throws InvalidKeyException and null is
	            // returned.
	            SecretKeySpec keySpec = new SecretKeySpec(s_SecretKey.getBytes(), "AES");
	            // CBC needs a 16-byte IV, which is why requestPlacementConfig passes only the
	            // first 32 hex characters.
	            IvParameterSpec ivSpec = new IvParameterSpec(hexToByte(iv));
	            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
	            
	            byte[] encrypted = hexToByte(encryptedData);
	            
	            byte[] original = cipher.doFinal(encrypted);
	            
	            // Plaintext bytes are read with the platform default charset.
	            decrypted = new String(original);

	        } catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (InvalidAlgorithmParameterException e) {
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			}
		return decrypted;
	}
	private static void deleteInactivePlacement() {
		for (Entry<String, Placement> entry : s_Placements.entrySet()) {
			Placement placement = entry.getValue();
			s_Placements.remove(placement);
		}
	}

	/**
	 * Returns true if an interstital placement exists for the passed provider
	 * type
	 * 
	 * @param managerType
	 * @return
	 */
	public static boolean existInterstitialsFromManager(ManagerType managerType) {
		// Finds the manager entry of this type, then checks whether any interstitial placement
		// names it as provider; types are unique in the map, so it stops after the first match,
		// and a type with no manager entry gives false.
		boolean bReturnValue = false;
		for (Entry<ManagerId, ManagerBase> managerItem : s_ManagersList.entrySet()) {
			if (managerItem.getKey().getManagerType() != managerType)
				continue;
			// Check if any placements use this Provider
			boolean providerFound = false;
			String providerName = managerItem.getKey().getManagerName();
			for (Entry<String, Placement> placementItem : s_Placements.entrySet()) {
				if (placementItem.getValue().getProvider().toLowerCase().equals(providerName.toLowerCase())) {
					providerFound = true;
					break;
				}
			}
			if (providerFound)
				bReturnValue = true;
			break;
		}
		return bReturnValue;
	}

	/**
	 * Same check as existInterstitialsFromManager, but against rewarded video placements.
	 */
	public static boolean existVideosFromManager(ManagerType managerType) {
		boolean bReturnValue = false;
		for (Entry<ManagerId, ManagerBase> managerItem : s_ManagersList.entrySet()) {
			if (managerItem.getKey().getManagerType() != managerType)
				continue;
			// Check if any placements use this Provider
			boolean providerFound = false;
			String providerName = managerItem.getKey().getManagerName();
			for (Entry<String, Placement> placementItem : s_rewardedVideoPlacements.entrySet()) {
				if (placementItem.getValue().getProvider().toLowerCase().equals(providerName.toLowerCase())) {
					providerFound = true;
					break;
				}
			}
			if (providerFound)
				bReturnValue = true;
			break;
		}
		return bReturnValue;
	}

	public static RelativeLayout getAdLayout() {
		return s_AdLayout;
	}

	/**
	 * Appends to s_Campaigns, so the caller clears it first; if an entry is malformed the
	 * exception ends the loop and earlier campaigns stay.
	 */
	private static void getCampaignsFromJSON(JSONObject jsonAppData) {
		JSONArray campaigns = null;
		try {
			campaigns = jsonAppData.getJSONArray(JSON_CAMPAIGNS_KEY);
			if (campaigns != null) {

				for (int i = 0; i < campaigns.length(); i++) {
					JSONObject obj = campaigns.getJSONObject(i);
					String name = obj.getString(JSON_CAMPAIGN_NAME_KEY);
					// Config cooldowns are in seconds; e.g. 30 becomes 30000 ms.
					int cooldown = obj.getInt(JSON_CAMPAIGN_COOLDOWN_KEY) * 1000;
					Log.d(DEBUG_TAG, "Campaign name: " + name + " cooldown: " + cooldown + "s");
					Campaign campaign = new Campaign(name, cooldown);

					s_Campaigns.add(campaign);
				}
			}
		} catch (Exception e) {
			Log.e(DEBUG_TAG, "Exception parsing JSON data for placements array");
			e.printStackTrace();
		}
	}

	/**
	 * Goes through refreshCountry, which may call the geocoder, so callers on the UI thread may
	 * block.
	 */
	private static String getCountryCode() {
		/*
		 * Uses the device location only if the app had the proper permission;
		 */
		refreshCountry();
		return s_CountryCode;
	}

	private static String getCountryName() {
		/*
		 * Uses the device location only if the app had the proper permission;
		 */
		refreshCountry();
		return s_CountryName;
	}

	/**
	 * Copies each provider's credential fields into s_SettingsDictionary under SETTINGS_* keys;
	 * each block has its own try, so a missing or incomplete block only skips that provider.
	 */
	private static void getCredentialsFromJSON(JSONObject appCredentials_data) {
		Log.credentials(DEBUG_TAG, "App credentials: " + appCredentials_data);
		JSONObject playhaven_data = null;
		JSONObject chartboost_data = null;
		JSONObject flurry_data = null;
		JSONObject fyber_data = null;
		JSONObject supersonic_data = null;
		JSONObject heyzap_data = null;
		JSONObject admob_data = null;
		JSONObject aerserv_data = null;

		getMediatedProvidersFromJSON(appCredentials_data);
		// True once a mediator block has been parsed; the three guarded blocks below are then read
		// only for providers not named in it.
		boolean bMediatorIsLoaded = (s_aMediatedProviders != null) ? true : false;

		// PlayHaven
		if (bMediatorIsLoaded == false || (s_aMediatedProviders != null && s_aMediatedProviders.contains("PlayHaven") == false)) {
			try {
				playhaven_data = appCredentials_data.getJSONObject(JSON_PLAYHAVEN_KEY);
				if (playhaven_data != null) {
					String token = playhaven_data.getString(JSON_PLAYHAVEN_APP_TOKEN_KEY);
					String secret = playhaven_data.getString(JSON_PLAYHAVEN_APP_SECRET_KEY);

					s_SettingsDictionary.put(SETTINGS_PH_TOKEN_KEY, token);
					s_SettingsDictionary.put(SETTINGS_PH_SECRET_KEY, secret);
				}
			} catch (Exception e) {
				Log.w(DEBUG_TAG, "No credentials for playhaven");
			}
		}
		// Fyber
		try {
			fyber_data = appCredentials_data.getJSONObject(JSON_FYBER_KEY);
			String fyberAppId = fyber_data.getString(JSON_FYBER_APP_ID_KEY);
			String securityToken = fyber_data.getString(JSON_FYBER_SECURITY_TOKEN_KEY);

			s_SettingsDictionary.put(SETTINGS_FYBER_APP_ID_KEY, fyberAppId);
			s_SettingsDictionary.put(SETTINGS_FYBER_SECURITY_TOKEN_KEY, securityToken);
		} catch (Exception e) {
			Log.w(DEBUG_TAG, "No credentials for fyber");
		}
		// ChartBoost
		if (bMediatorIsLoaded == false || (s_aMediatedProviders != null && s_aMediatedProviders.contains("ChartBoost") == false)) {
			try {
				chartboost_data = appCredentials_data.getJSONObject(JSON_CHARTBOOST_KEY);
				if (chartboost_data != null) {
					// Both fields are read before either is stored, so a block missing one field
					// stores nothing.
					String appId = chartboost_data.getString(JSON_CHARTBOOST_APP_ID_KEY);
					String appSignature = chartboost_data.getString(JSON_CHARTBOOST_APP_SIGNATURE_KEY);

					s_SettingsDictionary.put(SETTINGS_CHARTBOOST_APP_ID_KEY, appId);
					s_SettingsDictionary.put(SETTINGS_CHARTBOOST_APP_SIGNATURE_KEY, appSignature);
				}
			} catch (Exception e) {
				Log.w(DEBUG_TAG, "No credentials for chartboost");
			}
		}
		// Flurry
		if (bMediatorIsLoaded == false || (s_aMediatedProviders != null && s_aMediatedProviders.contains("Flurry") == false)) {
			try {
				flurry_data = appCredentials_data.getJSONObject(JSON_FLURRY_KEY);
				if (flurry_data != null) {
					String appId = flurry_data.getString(JSON_FLURRY_APP_ID_KEY);

					s_SettingsDictionary.put(SETTINGS_FLURRY_APP_ID_KEY, appId);
				}
			} catch (Exception e) {
				Log.w(DEBUG_TAG, "No credentials for flurry");
			}
		}

		// Supersonic
		try {
			supersonic_data = appCredentials_data.getJSONObject(JSON_SUPERSONIC_KEY);
			if (supersonic_data != null) {
				String appId = supersonic_data.getString(JSON_SUPERSONIC_APP_KEY);

				s_SettingsDictionary.put(SETTINGS_SUPERSONIC_APP_KEY, appId);
			}

		} catch (Exception e) {
			Log.w(DEBUG_TAG, "No credentials for supersonic");
		}

		// Heyzap
		try {
			heyzap_data = appCredentials_data.getJSONObject(JSON_HEYZAP_KEY);
			if (heyzap_data != null) {
				String appKey = heyzap_data.getString(JSON_HEYZAP_APP_KEY);

				s_SettingsDictionary.put(SETTINGS_HEYZAP_APP_KEY, appKey);
			}

		} catch (Exception e) {
			Log.w(DEBUG_TAG, "No credentials for heyzap");
		}

		// Admob
		try {
			admob_data = appCredentials_data.getJSONObject(JSON_ADMOB_KEY);
			if (admob_data != null) {
				String pubKey = admob_data.getString(JSON_ADMOB_PUBLISHER_KEY);

				s_SettingsDictionary.put(SETTINGS_ADMOB_PUBLISHER_KEY, pubKey);
			}

		} catch (Exception e) {
			Log.w(DEBUG_TAG, "No credentials for AdMob");
		}

		// AerServ
		try {
			aerserv_data = appCredentials_data.getJSONObject(JSON_AERSERV_KEY);
			if (aerserv_data != null) {
				String placementID = aerserv_data.getString(JSON_AERSERV_PLC_KEY);

				s_SettingsDictionary.put(SETTINGS_AERSERV_PLC_KEY, placementID);
			}

		} catch (Exception e) {
			Log.w(DEBUG_TAG, "No credentials for AerServ");
		}

	}

	/**
	 * Reads the placements array into s_Placements, reusing objects that deactivatePlacements
	 * marked inactive and linking each to its campaign by case-insensitive name; an exception on
	 * any entry stops the rest of the array.
	 */
	private static void getInterstitialsFromJSON(JSONObject jsonAppData) {
		JSONArray placements = null;

		try {
			placements = jsonAppData.getJSONArray(JSON_PLACEMENTS_ARRAY_KEY);
			if (placements != null) {
				for (int i = 0; i < placements.length(); i++) {
					JSONObject placement_obj = placements.getJSONObject(i);
					String name = placement_obj.getString(JSON_PLACEMENT_NAME_KEY);
					String provider = placement_obj.getString(JSON_PLACEMENT_PROVIDER_KEY);
					// Cooldown changes from seconds to ms, e.g. 60 becomes 60000.
					int cooldown = placement_obj.getInt(JSON_PLACEMENT_COOLDOWN_KEY) * 1000;
					String campaignName = null;
					if (placement_obj.has(JSON_PLACEMENT_CAMPAIGN_KEY)) {
						campaignName = placement_obj.getString(JSON_PLACEMENT_CAMPAIGN_KEY);

					}

					if (name != null && provider != null) {

						Log.d(DEBUG_TAG, "Placement name: " + name + " provider: " + provider + " Cooldown: "
								+ cooldown + "s " + (campaignName == null ? "" : " Campaign: " + campaignName));

						// Check if the placement was set as active
						Placement placement;
						// Active here means this parse already added the name, because every
						// placement was deactivated before parsing began.
						if (s_Placements.containsKey(name)) {
							placement = s_Placements.get(name);
							// Placement was previously found inside the json(a
							// duplicate placement
							if (placement.isActive()) {
								// Placement was already parsed(duplicated)
								Log.d(DEBUG_TAG, "Duplicate placement: " + name);
								// The first entry for a name wins; later duplicates in the same
								// config are ignored.
								continue;
							} else {
								// Restore added placement data
								placement.setActive(true);
								// Reuses the object and keeps its last launch time, so a
								// placement's cooldown survives a config refresh.
								placement.setCoolDownTimeMS(cooldown);
								placement.setProvider(provider);
							}
						} else {
							// Placement was not previously declared
							placement = new Placement(name, provider, cooldown);

							s_Placements.put(placement.getPlacementName(), placement);
						}
						// Check if placement is associated with a campaign
						if (campaignName != null) {
							// Check if the campaign exists inside the campaign
							// list
							boolean bCampaignMatched = false;
							// Depends on getCampaignsFromJSON having run first in parseJSONData;
							// otherwise no campaign would match.
							for (Campaign campaign : s_Campaigns) {
								if (campaign.getCampaignName().toLowerCase().equals(campaignName.toLowerCase())) {
									// Found an existing placemenet;
									bCampaignMatched = true;
									campaign.addPlacement(placement);
									break;
								}
							}
							if (bCampaignMatched == false)
								Log.w(DEBUG_TAG, "Configuration issue.Campaign " + campaignName
										+ " was not in the campaign list but " + name + " placememnt is associated with it");
						}
					} else {
						Log.w(DEBUG_TAG, "Placement name or provider null");
					}
				}
			}
		} catch (Exception e) {
			Log.e(DEBUG_TAG, "Exception parsing JSON data for placements array");
			e.printStackTrace();
		}
	}

	/**
	 * Returns the stored last display time for a placement, or -1 when the name is null, the file
	 * is missing or unreadable, decryption fails, the JSON is invalid or the name is absent.
	 */
	private static long getLastLaunchedTimeFromFile(String placementName) {
		if (placementName == null) {
			Log.e(DEBUG_TAG, "getLastLaunchedTimeFromFile: placement name is null");
			return -1;
		}
		if (s_MainObject == null) {
			Log.e(DEBUG_TAG, "getLastLaunchedTimeFromFile: main activity is null");
		}
		try {
			FileInputStream fis = s_MainObject.openFileInput(s_localSaveCooldownFile);
			// Treats available() as the whole file length and reads it in one call.
			byte[] bytes = new byte[fis.available()];
			fis.read(bytes);
			fis.close();
			// A null result means the content could not be decrypted.
			byte[] decryptedBytes = Utils.decryptString(bytes);
			if (decryptedBytes == null) {
				Log.e(DEBUG_TAG, "getLastLaunchedTimeFromFile: error in decryption");
				return -1;
			}
			String jsonDataString = new String(decryptedBytes);
			if (jsonDataString != null) {
				JSONObject appSettings = new JSONObject(jsonDataString);
				try {
					if (appSettings.has(placementName)) {
						long lastSavedTime = appSettings.getLong(placementName);
						return lastSavedTime;
					}
				} catch (JSONException e) {
					return -1;
				}
			}
		} catch (IOException e) {
			return -1;
		} catch (JSONException e) {
			return -1;
		}
		return -1;
	}

	/**
	 * Return the folder from which offline interstitials are to be launched.
	 * 
	 * @return
	 */
	public static String getLocalInterstitalsFolder() {
		return s_localInterstitialFolder;
	}

	public static Activity getMainActivity() {
		return s_MainObject;
	}

	/**
	 * s_aMediatedProviders is assigned only after all three names are read, so a missing key
	 * leaves it unchanged (null on a first parse).
	 */
	private static void getMediatedProvidersFromJSON(JSONObject credentials) {
		JSONObject mediator_data = null;
		try {
			mediator_data = credentials.getJSONObject(JSON_MEDIATOR_KEY);
			if (mediator_data != null) {

				String provider1 = mediator_data.getString(JSON_FIRST_PROVIDER_TO_IGNORE);
				String provider2 = mediator_data.getString(JSON_SECOND_PROVIDER_TO_IGNORE);
				String provider3 = mediator_data.getString(JSON_THIRD_PROVIDER_TO_IGNORE);
				s_aMediatedProviders = new ArrayList<String>();
				if (provider1 != null) {

					s_aMediatedProviders.add(provider1);

				}
				if (provider2 != null) {
					s_aMediatedProviders.add(provider2);
				}
				if (provider3 != null) {
					s_aMediatedProviders.add(provider3);
				}
			}
		} catch (Exception e) {
			Log.w(DEBUG_TAG, "No mediator provider found");
		}

	}

	/**
	 * Only the first element of the array is used; an empty or missing array throws, the exception
	 * is logged, and the placement stays inactive from deactivateMoreGamesPlacement.
	 */
	private static void getMoreGamesPlacementsFromJSON(JSONObject jsonAppData) {
		JSONArray moreGamesPArray = null;
		JSONObject placement_obj = null;
		try {
			moreGamesPArray = jsonAppData.getJSONArray(JSON_MORE_GAMES_KEY);
			placement_obj = (JSONObject) moreGamesPArray.get(0);
			if (placement_obj != null) {
				String name = placement_obj.getString(JSON_PLACEMENT_NAME_KEY);
				String provider = placement_obj.getString(JSON_PLACEMENT_PROVIDER_KEY);
				// Seconds to ms, as in the other placement parsers.
				int cooldown = placement_obj.getInt(JSON_PLACEMENT_COOLDOWN_KEY) * 1000;
				if (s_moreGamesPlacement == null)
					s_moreGamesPlacement = new Placement(name, provider, cooldown);
				else {
					s_moreGamesPlacement.setActive(true);
					s_moreGamesPlacement.setCoolDownTimeMS(cooldown);
					s_moreGamesPlacement.setProvider(provider);
				}

				Log.d(DEBUG_TAG, "More Games Placement name: " + name + " Placement provider: " + provider
						+ " Placement cooldown: " + cooldown);
			}

		} catch (Exception e) {
			Log.e(DEBUG_TAG, "Exception parsing JSON data for more games placement");
		}
	}

	/**
	 * 
	 * @param jsonAppData
	 */
	private static void getOfferWallPlacementsFromJSON(JSONObject jsonAppData) {
		JSONArray offerWallArray = null;
		JSONObject placement_obj = null;
		try {
			offerWallArray = jsonAppData.getJSONArray(JSON_OFFER_WALL_KEY);
			placement_obj = (JSONObject) offerWallArray.get(0);
			if (placement_obj != null) {
				String name = placement_obj.getString(JSON_PLACEMENT_NAME_KEY);
				String provider = placement_obj.getString(JSON_PLACEMENT_PROVIDER_KEY);
				int cooldown = placement_obj.getInt(JSON_PLACEMENT_COOLDOWN_KEY) * 1000;
				// -1 means no stored time, and the placement keeps its current value.
				long lastLaunchedTime = getLastLaunchedTimeFromFile(name);
				if (s_offerWallPlacement == null)
					s_offerWallPlacement = new Placement(name, provider, cooldown);
				else {
					s_offerWallPlacement.setActive(true);
					s_offerWallPlacement.setCoolDownTimeMS(cooldown);
					s_offerWallPlacement.setProvider(provider);
				}

				if (lastLaunchedTime != -1)
					s_offerWallPlacement.setLastLaunchedTime(lastLaunchedTime);

				// The campaign link is optional; a name with no matching campaign is only logged.
				if (placement_obj.has(JSON_PLACEMENT_CAMPAIGN_KEY)) {
					String campaignName = placement_obj.getString(JSON_PLACEMENT_CAMPAIGN_KEY);
					if (campaignName != null) {
						// Check if the campaign exists inside the campaign list
						boolean bCampaignMatched = false;
						for (Campaign campaign : s_Campaigns) {
							if (campaign.getCampaignName().toLowerCase().equals(campaignName.toLowerCase())) {
								// Found an existing placemenet;
								bCampaignMatched = true;
								campaign.addPlacement(s_offerWallPlacement);
								break;
							}
						}
						if (bCampaignMatched == false)
							Log.w(DEBUG_TAG, "Configuration issue.Campaign " + campaignName
									+ " was not in the campaign list but " + campaignName + " placememnt is associated with it");
					}
				}

				Log.d(DEBUG_TAG, "Offer Wall Placement name: " + name + " Placement provider: " + provider
						+ " Placement cooldown: " + cooldown);
			}

		} catch (Exception e) {
			Log.e(DEBUG_TAG, "Exception parsing JSON data for offer wall placement");
		}
	}

	/**
	 * Builds a new Placement for each rewarded video entry, restores its stored display time, and
	 * links it to its campaign; an exception on one entry stops the loop.
	 */
	private static void getRewardedVideosFromJSON(JSONObject jsonAppData) {
		JSONArray videoArray = null;

		try {
			videoArray = jsonAppData.getJSONArray(JSON_REWARDED_VIDEO_KEY);
			for (int i = 0; i < videoArray.length(); i++) {
				JSONObject placement_obj = (JSONObject) videoArray.get(i);
				if (placement_obj != null) {
					String name = placement_obj.getString(JSON_PLACEMENT_NAME_KEY);
					String provider = placement_obj.getString(JSON_PLACEMENT_PROVIDER_KEY);
					int cooldown = placement_obj.getInt(JSON_PLACEMENT_COOLDOWN_KEY) * 1000;
					// Restoring from the file lets a cooldown continue across app restarts.
					long lastLaunchedTime = getLastLaunchedTimeFromFile(name);
					Placement placementNew = new Placement(name, provider, cooldown);
					placementNew.setActive(true);
					if (lastLaunchedTime != -1)
						placementNew.setLastLaunchedTime(lastLaunchedTime);
					s_rewardedVideoPlacements.put(name, placementNew);
					if (placement_obj.has(JSON_PLACEMENT_CAMPAIGN_KEY)) {
						String campaignName = placement_obj.getString(JSON_PLACEMENT_CAMPAIGN_KEY);
						if (campaignName != null) {
							// Check if the campaign exists inside the campaign
							// list
							boolean bCampaignMatched = false;
							for (Campaign campaign : s_Campaigns) {
								if (campaign.getCampaignName().toLowerCase().equals(campaignName.toLowerCase())) {
									// Found an existing placemenet;
									bCampaignMatched = true;
									campaign.addPlacement(placementNew);
									break;
								}
							}
							if (bCampaignMatched == false)
								Log.w(DEBUG_TAG, "Configuration issue.Campaign " + campaignName
										+ " was not in the campaign list but " + campaignName + " placememnt is associated with it");
						}
					}
					Log.d(DEBUG_TAG, "Rewarded Video Placement name: " + name + " Placement provider: " + provider
							+ " Placement cooldown: " + cooldown);
				}
			}
		} catch (Exception e) {
			Log.e(DEBUG_TAG, "Exception parsing JSON data for rewarded video placements");
		}
	}

	/**
	 * Returns a setting which is mentioned in the
	 * ApplicationConfigurationFile(JSON) that is downloaded from the server.
	 * Available keys are declared inside the NMAlib class as constants with
	 * SETTINGS prefix
	 * 
	 * @param key
	 *            - The key for the setting; returns null if the setting is not
	 *            found;
	 * @return
	 */
	public static String getSetting(String key) {
		// Gives null before the first successful parse, because the dictionary is created there.
		String result = null;
		if (s_SettingsDictionary != null) {
			if (s_SettingsDictionary.containsKey(key))
				result = s_SettingsDictionary.get(key);
		}
		return result;
	}

	public static boolean getShowAd() {
		return s_bShowAd;
	}

	public static String getVersion() {
		return libVersion;
	}

	/**
	 * Returns true if we have a more games placement which is confiured in the
	 * configuration.
	 * 
	 * @return
	 */
	public static boolean hasMoreGames() {
		return s_moreGamesPlacement != null;
	}

	/**
	 * Turns each pair of hex digits into one byte and ignores a trailing odd digit; e.g. "0aff"
	 * gives {10, -1}.
	 */
	private static byte[] hexToByte(String hexString) {
		int len = hexString.length() >> 1;
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++) {
			// Integer.valueOf with radix 16 returns 0..255 and byteValue wraps values above 127,
			// so "ff" becomes -1.
			bytes[i] = Integer.valueOf(hexString.substring(i << 1, (i << 1) + 2), 16).byteValue();
		}
		return bytes;
	}

	/**
	 * This function should be called when a new session is started; DO NOT call
	 * it multiple times for the same application (unless the app is closed, no
	 * session is active,and a new one is needed);
	 * 
	 * @param appID
	 *            application identifier
	 * @param store
	 *            application distribution channel / store
	 * @param mainActivity
	 *            main Activity
	 * @param AdLayout
	 *            parent layout for the banners
	 * @param bInitNative
	 *            whether nativeInit() should be called
	 */
	public static void init(String appID, Store store, Activity mainActivity, RelativeLayout AdLayout, boolean bInitNative) {
		/* We have a session */
		if (isConfigured()) {
			// isConfigured needs s_AdLayout, which is set later on the UI thread, so a second call
			// before that runnable runs is not caught here.
			Log.w(DEBUG_TAG, "init already called");
			return;
		}
		if (mainActivity == null || AdLayout == null || appID == null) {
			Log.e(DEBUG_TAG, "init parameters cannot be null");
			return;
		}
		// With the check on, the first store given is saved, and every later start uses the saved
		// value instead of the argument.
		if (s_bStoreMissmatchCheckEnabled) {

			SharedPreferences sharedPreferences = mainActivity.getSharedPreferences(s_localSettings, Context.MODE_PRIVATE);
			if (sharedPreferences != null) {
				// Defaults to NONE when nothing was saved, which leads to the branch that saves
				// the argument.
				int storeValue = sharedPreferences.getInt(NMA_SP_KEY_STORE, Store.NONE.toInt());
				s_Store = Store.fromInt(storeValue);
			}
			if (s_Store == Store.NONE) {
				s_Store = store;

				if (sharedPreferences != null) {
					Editor editor = sharedPreferences.edit();
					editor.putInt(NMA_SP_KEY_STORE, s_Store.toInt());
					// commit writes synchronously, so the value is on disk before init continues.
					editor.commit(); // commit changes
				}
				Log.d(DEBUG_TAG, "Saved new store value: " + s_Store);
			} else {
				Log.d(DEBUG_TAG, "Store previously saved: " + s_Store);
			}
		} else {
			s_Store = store;
		}
		// Must be set before loadAndParseSavedJson, which opens the saved file through this
		// activity.
		s_MainObject = mainActivity;

		s_sAppID = appID;
		// Handler() binds to the calling thread's Looper, so init has to run on a thread that has
		// one (normally the main thread); later manager initialisation is posted here.
		s_mainHandler = new Handler();
		Log.d(DEBUG_TAG, "Lib version:" + libVersion);
		Log.d(DEBUG_TAG, "App ID: " + appID);
		Log.d(DEBUG_TAG, "Store: " + store);
		Log.d(DEBUG_TAG, "Device UUID: " + Utils.getUUID(mainActivity));
		// A config saved by the previous run lets managers start before the network answers; it
		// returns false on first run.
		if (loadAndParseSavedJson()) {
			initAllManagers();
		}

		// Caches from whatever the saved config provided; the server path caches again after its
		// own parse.
		cacheInterstitials();
		cacheMoreApps();
		// Native callbacks are gated on s_bJNIIsInitialised, so the flag is set only after
		// nativeInit returns.
		if (bInitNative) {
			nativeInit();
			s_bJNIIsInitialised = true;
		}
		if (s_bReadConfigFromLocalFile == true && s_localConfigFile != null) {

			AssetManager assetManager = mainActivity.getAssets();
			List<String> assetFiles = null;
			try {
				// Only the asset root is listed, so the debug file must be at the top level of
				// assets.
				assetFiles = Arrays.asList(assetManager.list(""));
				if (assetFiles.contains(s_localConfigFile) == false) {
					Log.e(DEBUG_TAG, "File " + s_localConfigFile + " does not exist");
					// Banners are still attached on these early returns so the layout setup
					// happens on every path.
					setBannersParrentLayout(AdLayout);
					return;
				}
			} catch (IOException e1) {
				e1.printStackTrace();
				setBannersParrentLayout(AdLayout);
				return;
			}
			InputStream inputStream;
			try {
				inputStream = assetManager.open(s_localConfigFile);
				// Parsing runs on the calling thread; manager initialisation is posted to the
				// handler.
				parseLocalPlacementConfig(inputStream);
				// Init manager here;
				if (s_mainHandler != null)
					s_mainHandler.post(new Runnable() {

						@Override
						public void run() {
							initAllManagers();
						}
					});
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} else {
			// Runs on a new thread; its result replaces the saved config both in memory and on
			// disk.
			requestPlacementConfig();
		}

		// Posts to the UI thread, so s_AdLayout is not set yet when init returns.
		setBannersParrentLayout(AdLayout);
	}

	private static void initAllManagers() {
		if (s_bManagersInitialised) {
			Log.d(DEBUG_TAG, "Managers already initialised");
			return;
		}
		// The flag is set before the loop, so an exception from one manager's init still stops
		// later calls from retrying.
		s_bManagersInitialised = true;
		for (Entry<ManagerId, ManagerBase> manager : s_ManagersList.entrySet()) {
			ManagerBase adManager = manager.getValue();
			// Managers that have already initialised themselves are left alone.
			if (adManager.isInitialised() == false)
				adManager.init();
		}

	}

	private static boolean isConfigured() {
		// init calls this before either field is set, so the error below is logged on every first
		// init even on a normal start.
		boolean bIsConfigured = (s_MainObject != null && s_AdLayout != null) ? true : false;
		if (bIsConfigured == false) {
			Log.e(DEBUG_TAG, "AdManager not initialised.Please callOnCreate.Main object and adlayout must not be null");
		}
		return bIsConfigured;
	}

	static boolean isDebugEnabled() {
		return s_DevelopementLevel != DevelopementLevel.DISABLED;
	}

	/**
	 * Keys are never removed by parsing, so a placement deactivated by a newer config still counts
	 * as valid here.
	 */
	public static boolean isInterstitialValid(String placementName) {
		boolean bIsValid = false;
		if (s_Placements.containsKey(placementName))
			bIsValid = true;
		return bIsValid;
	}

	/**
	 * Returns true when the first campaign holding this placement refuses a launch; placements
	 * with no campaign are never blocked here.
	 */
	public static boolean isPlacementInCampaignCooldown(Placement placement) {
		// The provider will not launch if a campaign which is using the same
		// properties was already launched
		Campaign campaignMatched = null;
		for (Campaign campaign : s_Campaigns) {
			if (campaign.hasPlacement(placement.getPlacementName())) {
				campaignMatched = campaign;
				break;
			}
		}
		// Placement is associated with a campaign
		if (campaignMatched != null) {
			if (campaignMatched.canLaunchInterstitial() == false) {
				postDebugToast(getMainActivity(), "Not launching interstitial for " + placement.getPlacementName()
						+ "(cannout launch because of " + campaignMatched.getCampaignName() + " campaign)");
				Log.d(DEBUG_TAG, "Not launching interstitial for " + placement.getPlacementName() + "(cannout launch because of "
						+ campaignMatched.getCampaignName() + " campaign)");
				return true;
			}
		} else {
			Log.d(DEBUG_TAG, "Placement " + placement.getPlacementName() + " not associated with any campaigns");
		}
		return false;
	}

	static boolean isTestDevice() {
		return s_bTestModeEnabled;
	}

	/**
	 * Runs checks in order: activity, store, global intervals, placement active, campaign
	 * cooldown, placement cooldown; then hands off to the matching manager, or uses the offline
	 * interstitial with no network. Synchronized on the class, as are the other main launchers.
	 */
	public static synchronized boolean launchInterstitial(Activity context, String placementName) {
		Activity currentActivity;
		if (context == null) {
			currentActivity = s_MainObject;
		} else {
			currentActivity = context;
		}
		if (currentActivity == null) {
			Log.e(DEBUG_TAG, "Not Lauinching: both m_MainObject && activity passed as parameter were null ");
			return false;
		}
		// NONE and IOS both count as unconfigured on this platform.
		if (s_Store == Store.NONE || s_Store == Store.IOS) {
			Log.w(DEBUG_TAG, "Not launching interstitial for " + placementName + ".Store is not configured corrently");
			postDebugToast(currentActivity, "Not launching interstitial for " + placementName
					+ ".Store is not configured corrently");
			return false;
		}
		if (canLaunchAd() == false) {
			Log.w(DEBUG_TAG, "Not Launching interstitial for " + placementName + ".Resuming from previous request");
			postDebugToast(currentActivity, "Not Launching interstitial for " + placementName + ".Resuming from previous request");
			return false;
		}
		Placement placement = s_Placements.get(placementName);
		// An inactive placement was present in an older config but not in the last one parsed.
		if (placement == null || placement.isActive() == false) {
			// No interstitial associated with placement;
			postDebugToast(currentActivity, "launchInterstitial: placement " + placementName + " not configured");
			Log.e(DEBUG_TAG, "launchInterstitial: placement " + placementName + " not configured.");
			Log.d(DEBUG_TAG, "Not Launching");
			return false;
		}
		if (isPlacementInCampaignCooldown(placement)) {
			// Not launching because this placement is part of a campaign which
			// is under cooldown
			return false;
		}
		Date now = new Date();
		long currentTime = now.getTime();
		long lastLaunchTime = placement.getLastLaunchTime();
		long coolDownMS = placement.getCoolDownTimeInMS();
		// Example: cooldown 60000, last launch 1000000, now 1050000 gives 50000 < 60000, so the
		// launch is refused.
		if (currentTime - lastLaunchTime < coolDownMS) {
			Log.d(DEBUG_TAG, "Not Launching.Min time between interstitials for " + placementName + ": " + coolDownMS + ")");
			postDebugToast(currentActivity,
					"Not Launching.Min time between interstitials for " + placementName + ": " + coolDownMS + ")");
			return false;
		}

		Log.d(DEBUG_TAG, "Trying to launch interstitial.Placement: " + placementName);
		if (Utils.isNetworkAvailable(currentActivity)) {
			ManagerBase manager = null;
			for (Entry<ManagerId, ManagerBase> managerItem : s_ManagersList.entrySet()) {

				if (managerItem.getKey().getManagerName().equalsIgnoreCase(placement.getProvider())) {
					manager = managerItem.getValue();
					break;
				}
			}
			// When no manager matches, only a log line is written; execution still reaches the
			// launch bookkeeping below and returns true.
			if (manager != null) {
				postDebugToast(currentActivity,
						"Trying to launch interstitial.Placement: " + placementName + " Provider: " + placement.getProvider());
				manager.launchInterstitial(currentActivity, placementName);
			} else {
				Log.d(DEBUG_TAG, "Provider: " + placement.getProvider() + "not found");
			}
		} else {
			Log.w(DEBUG_TAG, "No Internet!!");
			if (s_bOfflineInterstitialsEnabled == false) {
				Log.w(DEBUG_TAG, "No Internet!");
				postDebugToast(currentActivity, "No Internet and no offline interstitials");
				return false;
			}
			// Offline interstitials ignore the placement's provider and always use the local
			// activity.
			LocalInterstitialActivity.startInterstitial(currentActivity);
		}
		// Reached after both online and offline launches, and before any display callback arrives.
		placement.onInterstitialLaunch();
		// A launch turns banners back on and allows setShowAd to change them afterwards.
		s_bShowAd = true;
		s_bCanSetShowAd = true;
		return true;
	}

	public static boolean launchInterstitial(String placementName) {

		return launchInterstitial(null, placementName);
	}

	public static boolean launchMoreGames() {
		return launchMoreGames(null);
	}

	/**
	 * Skips canLaunchAd and campaign checks, unlike launchInterstitial; it checks only store,
	 * placement state and the placement cooldown.
	 */
	public static synchronized boolean launchMoreGames(Activity context) {
		Activity activity;
		if (context == null) {
			activity = s_MainObject;
		} else {
			activity = context;
		}
		if (activity == null) {
			Log.e(DEBUG_TAG, "launchMoreGames: both m_MainObject && activity passed as parameter were null ");
			postDebugToast(activity, "Not launching more games both m_MainObject && activity passed as parameter were null ");
			return false;
		}
		if (s_Store == Store.NONE || s_Store == Store.IOS) {
			Log.e(DEBUG_TAG, "Store not configured correctly.Will not launch more games");
			postDebugToast(activity, "Store not configured correctly.Will not launch more games");
			return false;
		}

		if (s_moreGamesPlacement == null || s_moreGamesPlacement.isActive() == false) {
			Log.d(DEBUG_TAG, "MNG placement not configured");
			Log.d(DEBUG_TAG, "Not launching");
			postDebugToast(activity, "MNG placement not configured");
			return false;
		}

		Date now = new Date();
		long currentTime = now.getTime();
		// Example: cooldown 120000 and 30000 ms since the last launch leaves the request refused,
		// and the log reports 120 seconds.
		long timePassed = currentTime - s_moreGamesPlacement.getLastLaunchTime();
		if (timePassed < s_moreGamesPlacement.getCoolDownTimeInMS()) {
			Log.d(DEBUG_TAG, s_moreGamesPlacement.getCoolDownTimeInMS() / 1000 + " seconds need to pass between more games interstitials");
			postDebugToast(activity,
					s_moreGamesPlacement.getCoolDownTimeInMS() / 1000 + " seconds need to pass between more games interstitials");
			return false;
		}
		if (Utils.isNetworkAvailable(activity)) {
			ManagerBase manager = null;
			for (Entry<ManagerId, ManagerBase> managerItem : s_ManagersList.entrySet()) {
				if (managerItem.getKey().getManagerName().toLowerCase()
						.equals(s_moreGamesPlacement.getProvider().toLowerCase())) {
					manager = managerItem.getValue();
					break;
				}
			}
			if (manager != null) {
				manager.launchMoreGames(activity, s_moreGamesPlacement.getPlacementName());
				postDebugToast(activity, "Launchung more games.Placement name: " + s_moreGamesPlacement.getPlacementName()
						+ " provider: " + s_moreGamesPlacement.getProvider());
			} else {
				Log.e(DEBUG_TAG, "Provider " + s_moreGamesPlacement.getProvider() + " not found");
			}

		} else {
			if (s_bOfflineInterstitialsEnabled == false) {
				Log.w(DEBUG_TAG, "No Internet!");
				postDebugToast(activity, "No Internet and no offline ads!");
				return false;
			}
			LocalInterstitialActivity.startInterstitial(activity);
		}
		// Recorded even when no provider matched, as in launchInterstitial.
		s_moreGamesPlacement.onInterstitialLaunch();
		return true;
	}

	/**
	 * Not synchronized and has no cooldown check here; the display time is recorded later by
	 * onAdDisplay. Returns false when the provider is not found, unlike launchMoreGames.
	 */
	public static boolean launchOfferWall(String uuid, boolean showInsideApp) {
		Activity activity = NMALib.getMainActivity();
		if (activity == null) {
			Log.e(DEBUG_TAG, "launchOfferWall: null activity");
			postDebugToast(activity, "Not launching offer wall: null activiyt");
			return false;
		}

		if (s_Store == Store.NONE || s_Store == Store.IOS) {
			Log.e(DEBUG_TAG, "Store not configured correctly.Will not launch offer wall");
			postDebugToast(activity, "Store not configured correctly.Will not launch offer wall");
			return false;
		}

		if (s_offerWallPlacement == null) {
			Log.d(DEBUG_TAG, "Offer Wall placement not configured");
			Log.d(DEBUG_TAG, "Not launching");
			postDebugToast(activity, "Offer Wall placement not configured");
			// A missing placement is reported as a failure under ManagerType.FYBER, to the
			// delegate and, when native is initialised, to native code, so listeners see a failure
			// event as well as the false return.
			if (s_adManagerDelegate != null)
				s_adManagerDelegate.didFailToLoadAd("offer_wall", ManagerType.FYBER, NMAStatus.NMA_FAILED_STATUS_SESSION_NOT_STARTED,
						ADType.OFFER_WALL, "Offer wall placement is not configured");
			if (s_bJNIIsInitialised)
				onInterstitialFailed("offer_wall", ManagerType.FYBER, NMAStatus.NMA_FAILED_STATUS_SESSION_NOT_STARTED,
						ADType.OFFER_WALL, "Offer wall placement is not configured");
			return false;
		}
		if (Utils.isNetworkAvailable(NMALib.getMainActivity())) {
			ManagerBase manager = null;
			for (Entry<ManagerId, ManagerBase> managerItem : s_ManagersList.entrySet()) {
				if (managerItem.getKey().getManagerName().toLowerCase()
						.equals(s_offerWallPlacement.getProvider().toLowerCase())) {
					manager = managerItem.getValue();
					break;
				}
			}
			if (manager != null) {
				manager.launchOfferWall(activity, s_offerWallPlacement.getPlacementName(), uuid, showInsideApp);
				postDebugToast(activity, "Launching offer wall.Placement name: " + s_offerWallPlacement.getPlacementName()
						+ " provider: " + s_offerWallPlacement.getProvider());
			} else {
				Log.e(DEBUG_TAG, "Provider " + s_offerWallPlacement.getProvider() + " not found");
				return false;
			}
		} else {
			if (s_bOfflineInterstitialsEnabled == false) {
				Log.w(DEBUG_TAG, "No Internet!");
				postDebugToast(activity, "No Internet and no offline ads!");
				return false;
			}
			LocalInterstitialActivity.startInterstitial(activity);
		}
		return true;
	}

	/**
	 * Has no offline fallback and no canLaunchAd check; the campaign and per-placement cooldowns
	 * still apply.
	 */
	public static synchronized boolean launchRewardedVideo(String placementName, String extraInfo, boolean showImmediately) {
		Activity activity = NMALib.getMainActivity();
		if (activity == null) {
			Log.e(DEBUG_TAG, "launchRewardedVideo: null activity ");
			postDebugToast(activity, "Not launching rewarded video: null activity ");
			return false;
		}

		if (s_Store == Store.NONE || s_Store == Store.IOS) {
			Log.e(DEBUG_TAG, "Store not configured correctly.Will not launch offer wall");
			postDebugToast(activity, "Store not configured correctly.Will not launch offer wall");
			return false;
		}

		if (s_rewardedVideoPlacements.containsKey(placementName) == false) {
			Log.d(DEBUG_TAG, "Rewarded Video placement " + placementName + " not configured");
			Log.d(DEBUG_TAG, "Not launching");
			postDebugToast(activity, "Rewarded placement " + placementName + " not configured");
			return false;
		}
		if (isPlacementInCampaignCooldown(s_rewardedVideoPlacements.get(placementName))) {
			// Not launching because this placement is part of a campaign
			// which is under cooldown
			return false;
		}
		Date now = new Date();
		long currentTime = now.getTime();
		// The last launch time here is the last display time that onAdDisplay records and
		// persists, so the cooldown counts from the moment the video was shown.
		long timePassed = currentTime - s_rewardedVideoPlacements.get(placementName).getLastLaunchTime();
		if (timePassed < s_rewardedVideoPlacements.get(placementName).getCoolDownTimeInMS()) {
			Log.d(DEBUG_TAG, s_rewardedVideoPlacements.get(placementName).getCoolDownTimeInMS() / 1000 + " seconds need to pass between rewarded videos");
			postDebugToast(activity,
					s_rewardedVideoPlacements.get(placementName).getCoolDownTimeInMS() / 1000 + " seconds need to pass between rewarded videos");
			return false;
		}
		if (Utils.isNetworkAvailable(NMALib.getMainActivity())) {
			ManagerBase manager = null;
			for (Entry<ManagerId, ManagerBase> managerItem : s_ManagersList.entrySet()) {
				if (managerItem.getKey().getManagerName().toLowerCase()
						.equals(s_rewardedVideoPlacements.get(placementName).getProvider().toLowerCase())) {
					manager = managerItem.getValue();
					break;
				}
			}
			if (manager != null) {
				manager.launchRewardedVideo(activity, placementName, extraInfo, showImmediately);
				postDebugToast(activity, "Launching offer wall.Placement name: " + placementName + " provider: "
						+ s_rewardedVideoPlacements.get(placementName).getProvider());
			} else {
				Log.e(DEBUG_TAG, "Provider " + s_rewardedVideoPlacements.get(placementName).getProvider() + " not found");
				return false;
			}
		} else {
			Log.w(DEBUG_TAG, "No Internet!");
			return false;
		}
		// Launch flags are set only on the online path, since the offline case already returned.
		s_bShowAd = true;
		s_bCanSetShowAd = true;
		return true;
	}

	/**
	 * Returns true as soon as the file opens, even when the contents fail to parse, because
	 * parseJSONData logs errors and does not throw; a missing file gives false.
	 */
	private static boolean loadAndParseSavedJson() {
		Log.d(DEBUG_TAG, "Loading saved JSON");
		if (s_MainObject == null) {
			Log.e(DEBUG_TAG, "Main Activity not configured.Cannot get Assets without it");
			return false;
		}
		try {
			FileInputStream fis = s_MainObject.openFileInput(s_localJsonSaveFile);

			// parseLocalPlacementConfig closes the stream.
			parseLocalPlacementConfig(fis);
			return true;
		} catch (Exception e) {
			Log.e(DEBUG_TAG, "loadAndParseResJson - Error");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Tells the AdManager class to load the placement config from a local file
	 * instead of server request.Should only be called when debugging.Has to be
	 * called before the Init function is called.
	 * 
	 * @param filepath
	 */
	public static boolean loadConfigFromFile(String filepath) {
		// Both null and empty paths are rejected, and the flags stay unchanged.
		if (filepath == null) {
			Log.e(DEBUG_TAG, "filepath is null");
			return false;
		}
		if (filepath.length() == 0) {
			Log.e(DEBUG_TAG, "filepath is null");
			return false;
		}
		// Takes effect only if called before init, which reads these flags once.
		s_bReadConfigFromLocalFile = true;
		s_localConfigFile = filepath;
		return true;
	}

	/**
	 * Some versions are queried from the linked libraries at run time; the rest are fixed text in
	 * the log calls.
	 */
	public static void logAllSDKsVersions() {
		Log.d(DEBUG_TAG, "NMALib version is " + libVersion);
		Log.d(DEBUG_TAG, "Playhaven version is " + Version.PROJECT_VERSION);
		Log.d(DEBUG_TAG, "Chartboost version is 5.5.3");
		Log.d(DEBUG_TAG, "Flurry version is " + FlurryAgent.getAgentVersion());
		Log.d(DEBUG_TAG, "AdMob version is 7.8.0");
		Log.d(DEBUG_TAG, "Fyber version is " + Fyber.RELEASE_VERSION_STRING);
		Log.d(DEBUG_TAG, "Millennial Media version is 6.1.0-5323db4");
		Log.d(DEBUG_TAG, "AdColony version is 2.2.2");
		Log.d(DEBUG_TAG, "AppLovin version is 6.1.5");
		Log.d(DEBUG_TAG, "UnityAds version is " + UnityAds.getSDKVersion());
		Log.d(DEBUG_TAG, "HyprMX version is 17");
		Log.d(DEBUG_TAG, "MdotM version is 3.6.0");
		Log.d(DEBUG_TAG, "Supersonic version is 6.2.2");
		Log.d(DEBUG_TAG, "AerServ version is 2.32.5");
	}

	/**
	 * Must be called before any of the native callbacks below; init calls it when bInitNative is
	 * true and then sets s_bJNIIsInitialised.
	 */
	public native static void nativeInit();

	/*
	 * Forwards the activity's onActivityResult to all managers;
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Like the other lifecycle forwards, it does nothing until init and the banner layout
		// runnable have both run.
		if (isConfigured()) {
			Log.d(DEBUG_TAG, "AdManager - > onActivityResult");

			for (Entry<ManagerId, ManagerBase> manager : s_ManagersList.entrySet()) {
				ManagerBase adManager = manager.getValue();
				adManager.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Called by managers; passes the event to the delegate first, then to native code only if
	 * nativeInit has run.
	 */
	static void onAdClicked(String placementName, ManagerType type, ADType adType) {
		Log.d(DEBUG_TAG, "onAdClicked");
		if (s_adManagerDelegate != null)
			s_adManagerDelegate.didClickOnAd(placementName, type, adType);
		if (s_bJNIIsInitialised)
			onInterstitialClicked(placementName, type, adType);
	}

	static void onAdDismiss(String placementName, ManagerType type, NMAStatus status, ADType adType) {
		Log.d(DEBUG_TAG, "onInterstitialDismiss()");
		Date now = new Date();
		long currentTime = now.getTime();
		// This time feeds the 1000 ms dismiss rule in canLaunchAd.
		s_lastAdDismissTime = currentTime;

		if (s_adManagerDelegate != null)
			s_adManagerDelegate.didDismissAd(placementName, type, status, adType);
		if (s_bJNIIsInitialised)
			onInterstitialDismiss(placementName, type, status, adType);
	}

	/**
	 * Records the dismiss time and informs only the delegate; no native callback exists for
	 * rewards here.
	 */
	static void onAdDismissedWithReward(String placementName, ArrayList<Reward> rewards) {
		Log.d(DEBUG_TAG, "onAdDismissedWithReward");
		Date now = new Date();
		long currentTime = now.getTime();
		s_lastAdDismissTime = currentTime;

		if (s_adManagerDelegate != null)
			s_adManagerDelegate.onInterstitialDismissedWithReward(placementName, rewards);

	}

	static void onAdDisplay(String placementName, ManagerType type, ADType adType) {
		Log.d(DEBUG_TAG, "onInterstitialDisplay");

		Date now = new Date();
		long currentTime = now.getTime();
		// This time feeds the 10 s display rule in canLaunchAd.
		s_lastAdDisplayTime = currentTime;

		if (s_adManagerDelegate != null)
			s_adManagerDelegate.didDisplayAd(placementName, type, adType);
		if (s_bJNIIsInitialised)
			onInterstitialDisplay(placementName, type, adType);
		// if this is a rewarded video ad,save last display time
		if (adType == ADType.REWARDED_VIDEO) {
			// Only placements parsed as rewarded videos get their display time stored, both in
			// memory and in the encrypted file, so the cooldown survives restarts.
			if (s_rewardedVideoPlacements.containsKey(placementName)) {
				long time = new Date().getTime();
				s_rewardedVideoPlacements.get(placementName).setLastLaunchedTime(time);
				writeLastLaunchedTimeInFile(placementName, time);
			}
		}
		if (adType == ADType.OFFER_WALL) {
			long time = new Date().getTime();
			// s_offerWallPlacement is used without a null check, so this depends on an offer wall
			// placement having been parsed.
			s_offerWallPlacement.setLastLaunchedTime(time);
			writeLastLaunchedTimeInFile(placementName, time);

		}
	}

	static void onAdFailure(String placementName, ManagerType type, NMAStatus status, ADType adType, String errorMessage) {
		Log.d(DEBUG_TAG, "onInterstitialFailure()");
		Date now = new Date();
		long currentTime = now.getTime();
		// A failure counts as a dismiss, so the next launch must wait 1000 ms as well.
		s_lastAdDismissTime = currentTime;

		if (s_adManagerDelegate != null)
			s_adManagerDelegate.didFailToLoadAd(placementName, type, status, adType, errorMessage);
		if (s_bJNIIsInitialised)
			onInterstitialFailed(placementName, type, status, adType, errorMessage);
	}

	/*
	 * Forwards the activity's onBackPressed to all managers;
	 */
	public static void onBackPressed() {
		if (isConfigured()) {
			Log.d(DEBUG_TAG, "AdManager - > On Back Pressed");

			for (Entry<ManagerId, ManagerBase> manager : s_ManagersList.entrySet()) {
				ManagerBase adManager = manager.getValue();
				adManager.onBackPressed();
			}
		}
	}

	/**
	 * Must be called when the application is exiting; basically when the main
	 * activity is being destroyed;
	 */
	public static void onDestroy() {
		if (isConfigured()) {
			Log.d(DEBUG_TAG, "AdManager - > On Destroy");

			for (Entry<ManagerId, ManagerBase> manager : s_ManagersList.entrySet()) {
				ManagerBase adManager = manager.getValue();
				adManager.onDestroy();
			}
		}
	}

	/**
	 * The native methods exist only once the native library is loaded; every call site checks
	 * s_bJNIIsInitialised first.
	 */
	public static native void onInterstitialClicked(String placementName, ManagerType type, ADType adType);

	public static native void onInterstitialDismiss(String placementName, ManagerType type, NMAStatus status, ADType adType);

	public static native void onInterstitialDisplay(String placementName, ManagerType type, ADType adType);

	public static native void onInterstitialFailed(String placementName, ManagerType type, NMAStatus status, ADType adType, String errorMessage);

	/*
	 * Forwards the activity's onPause to all managers;
	 */
	public static void onPause() {
		if (isConfigured()) {
			Log.d(DEBUG_TAG, "AdManager - > On Pause");

			for (Entry<ManagerId, ManagerBase> manager : s_ManagersList.entrySet()) {
				ManagerBase adManager = manager.getValue();
				adManager.onPause();
			}
		}
	}

	/* Forwards the activity's onResume to all managers; */
	public static void onResume() {
		if (isConfigured()) {
			Log.d(DEBUG_TAG, "AdManager - > On Resume");

			for (Entry<ManagerId, ManagerBase> manager : s_ManagersList.entrySet()) {
				ManagerBase adManager = manager.getValue();
				adManager.onResume();
			}
		}
	}

	/**
	 * Sends the reward to the delegate, then to native code once initialised.
	 */
	static void onRewardReceived(double amount, boolean success) {
		if (s_adManagerDelegate != null)
			s_adManagerDelegate.onRewardReceived(amount, success);
		if (s_bJNIIsInitialised) {
			onRewardReceivedCpp(amount, success);
		}
	}

	public static native void onRewardReceivedCpp(double amount, boolean success);

	// Forwards the activity's onStart to all managers;
	public static void onStart() {
		if (isConfigured()) {
			Log.d(DEBUG_TAG, "AdManager - > OnStart");

			for (Entry<ManagerId, ManagerBase> manager : s_ManagersList.entrySet()) {
				ManagerBase adManager = manager.getValue();
				adManager.onStart();
			}
		}

	}

	/*
	 * This should be called when exiting the app,or when the main activity is
	 * stopped;
	 */
	public static void onStop() {
		if (isConfigured()) {
			Log.d(DEBUG_TAG, "AdManager - > onStop");

			for (Entry<ManagerId, ManagerBase> manager : s_ManagersList.entrySet()) {
				ManagerBase adManager = manager.getValue();
				adManager.onStop();
			}
		}
	}

	/**
	 * Synchronized because it runs both on the init thread and on the request thread. It resets
	 * campaigns and placement state only after the app id and protocol pass, then parses in a
	 * fixed order and hands the live maps to the delegate.
	 */
	private static synchronized void parseJSONData(String data) {
		Log.d(DEBUG_TAG, "Parsing data: ");
		Log.credentials(DEBUG_TAG, data);
		String appId = null;
		JSONObject jsonData;
		JSONObject jsonMobileApp;
		JSONObject jsonAppCredentials;

		try {
			// Both the application block and the credentials block are required; if either is
			// missing, parsing stops before any state changes.
			jsonData = new JSONObject(data);
			jsonMobileApp = jsonData.getJSONObject(JSON_APPLICATION_KEY);
			jsonAppCredentials = jsonData.getJSONObject(JSON_APP_CREDENTIALS_KEY);
		} catch (Exception e) {
			Log.e(DEBUG_TAG, "JSON Data parse error");
			e.printStackTrace();
			return;
		}

		// Flags change only when their keys exist; a key with a non-boolean value resets both to
		// false.
		try {
			if (jsonData.has(JSON_TEST_MODE_KEY))
				s_bTestModeEnabled = jsonData.getBoolean(JSON_TEST_MODE_KEY);
			if (jsonData.has(JSON_USE_ALERTS_KEY))
				s_bUseToastsForTestingMode = jsonData.getBoolean(JSON_USE_ALERTS_KEY);
		} catch (Exception e) {
			s_bTestModeEnabled = false;
			s_bUseToastsForTestingMode = false;
		}
		Log.d(DEBUG_TAG, "Testing mode: " + s_bTestModeEnabled);
		if (s_bTestModeEnabled) {
			Log.d(DEBUG_TAG, "App uses alerts : " + (s_bUseToastsForTestingMode));
			postDebugToast(s_MainObject, "NMA " + libVersion + ".Test mode enabled.If you think this is wrong,check the device list on the server");
		}

		try {
			// If country or protocol is missing, the exception is caught after appId was assigned,
			// so parsing continues without the id and protocol comparisons.
			appId = jsonMobileApp.getString(JSON_ID_KEY);
			String country = jsonMobileApp.getString(JSON_COUNTRY_KEY);
			String protocol = jsonMobileApp.getString(JSON_FILE_PROTOCOL_KEY);

			Log.credentials(DEBUG_TAG, "App ID: " + appId + " country: " + country + " JSON File protocol: " + protocol);
			// Check if app id is the same
			if (appId.equals(s_sAppID) == false) {
				Log.e(DEBUG_TAG, "Parsing stopped.Wrong app id.");
				return;
			}
			if (protocol.equals(s_jsonProtocol) == false) {
				Log.e(DEBUG_TAG, "Parsing stopped.Different file protocol.");
				return;
			}
		} catch (Exception e) {
			Log.e(DEBUG_TAG, "Error parsing JSON data for appid, json,");
			e.printStackTrace();
		}

		if (appId == null) {
			Log.d(DEBUG_TAG, "Parsing stopped.AppID is null");
			return;
		}

		// Clear campaigns
		clearCampaigns();
		// Reset the Added placements list;
		deactivateMoreGamesPlacement();
		// Placements keep their objects but lose active status until the new config reactivates
		// them.
		deactivatePlacements();

		// Parse credentials if needed
		if (s_SettingsDictionary == null) {
			// Credentials are read only on the first parse in the process; later configs do not
			// replace them.
			s_SettingsDictionary = new Hashtable<String, String>();
			if (jsonAppCredentials != null)
				getCredentialsFromJSON(jsonAppCredentials);
		}

		// Campaigns must be read before every placement parser, since each links placements to
		// campaigns that already exist.
		getCampaignsFromJSON(jsonMobileApp);
		getInterstitialsFromJSON(jsonMobileApp);
		getMoreGamesPlacementsFromJSON(jsonMobileApp);
		getRewardedVideosFromJSON(jsonMobileApp);
		getOfferWallPlacementsFromJSON(jsonMobileApp);

		// The delegate gets the live map and placement, which later parses change in place.
		if (s_adManagerDelegate != null) {
			s_adManagerDelegate.onConfigurationListLoaded(s_Placements, s_moreGamesPlacement);
		}
	}

	/**
	 * Reads the whole stream using available() as its size and decodes it with the default
	 * charset; a read error leaves json null, and parseJSONData is still called with it.
	 */
	private static void parseLocalPlacementConfig(InputStream inputStream) {
		String json = null;
		try {
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
			json = new String(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		parseJSONData(json);
	}

	/**
	 * Shows a short toast only in test mode with alerts on; a null activity or message is logged
	 * and ignored.
	 */
	private static void postDebugToast(final Activity m_ActivityContext, final String toastMessage) {
		if (m_ActivityContext == null || toastMessage == null) {
			Log.w(DEBUG_TAG, "Not posting TOAST.Message or activity null");
			return;
		}
		/*
		 * We do not to post the toast if the alerts are not used at all or if
		 * testing mode is disabled;
		 */
		if (s_bTestModeEnabled == false || s_bUseToastsForTestingMode == false)
			return;
		// Toast must be created on the UI thread, while callers may run on any thread.
		m_ActivityContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				try {
					Toast.makeText(m_ActivityContext, toastMessage, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Log.w(DEBUG_TAG, "Test mode enabled notiffication could not be displayed");
				}
			}
		});
	}

	/**
	 * Fills the cached country code and name once: first from the last network location through
	 * the geocoder when coarse location is granted, then from the activity's locale, then USA.
	 */
	private static void refreshCountry() {
		/*
		 * Uses the last known network location when permitted, otherwise the
		 * locale of the main activity, defaulting to USA.
		 */
		if (s_CountryCode == null || s_CountryName == null) {
			if (Utils.hasPermission(NMALib.getMainActivity(), PERMISSION_ACCES_COARSE_LOCATION)) {
				LocationManager service = (LocationManager) getMainActivity().getSystemService(Context.LOCATION_SERVICE);
				// getLastKnownLocation returns null when no recent network fix exists, and the
				// code then falls back to the locale.
				Location l = (null != service) ? service.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
				if (l != null) {
					double lon = l.getLongitude();
					double lat = l.getLatitude();
					Geocoder gcd = new Geocoder(getMainActivity(), Locale.getDefault());
					List<Address> addresses = null;
					try {
						// Geocoder.getFromLocation blocks and may do network I/O; an IOException
						// leaves addresses null and the locale fallback is used.
						addresses = gcd.getFromLocation(lat, lon, 1);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (addresses != null && addresses.size() > 0) {

						Address address = addresses.get(0);
						// Address.getCountryCode gives a two-letter code, while the locale
						// fallback below gives a three-letter one, so the value sent can be in
						// either form.
						s_CountryCode = address.getCountryCode();
						s_CountryName = address.getCountryName();
					}
				}
			}
			if (s_CountryCode == null || s_CountryName == null) {
				if (getMainActivity().getResources() == null || getMainActivity().getResources().getConfiguration() == null
						|| getMainActivity().getResources().getConfiguration().locale == null) {
					s_CountryCode = COUNTRY_CODE_USA;
					s_CountryName = "United States";
				} else {
					try {
						// getISO3Country throws MissingResourceException for locales that have no
						// three-letter code, which the catch turns into the USA default.
						s_CountryCode = getMainActivity().getResources().getConfiguration().locale.getISO3Country();
						s_CountryName = getMainActivity().getResources().getConfiguration().locale.getDisplayCountry();
					} catch (MissingResourceException e) {
						// Default
						s_CountryCode = COUNTRY_CODE_USA;
						s_CountryName = "United States";
					}
				}

			}
		}

	}

	/*
	 * Allows the developer to manually request new Fyber coins for the given
	 * user id.
	 * 
	 * @return
	 */
	public static boolean requestFyberNewTokens(String uid, boolean forceLocalCheck) {
		// Passes straight through to the Fyber manager singleton and returns its result.
		return FyberManager.getInstance().requestNewCoins(uid, forceLocalCheck);
	}

	/**
	 * Requests the configuration list from the server
	 */
	private static void requestPlacementConfig() {
		AdManagerHttpClient httpClient = AdManagerHttpClient.getInstance();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs on the request thread, where blocking calls such as the geocoder lookup do
				// not hold up the UI.
				String uuid = Utils.getUUID(getMainActivity());
				if (uuid == null)
					uuid = "default";
				// Builds
				// <server>/nma/Api/Response/protocol/2/store/<ordinal>/appId/<id>/country/<code>/i/<uuid>;
				// getCountryCode is called twice but gives the cached value the second time.
				String apiCall = SERVER_ADRESS + "/" + SERVER_API + "/" + API_PARAM_PROTOCOL + "/" + s_jsonProtocol + "/" + API_PARAM_STORE
						+ "/" + s_Store.ordinal() + "/" + API_PARAM_APP_ID + "/" + s_sAppID + "/" + API_PARAM_LOCATION + "/"
						+ (getCountryCode() != null ? getCountryCode() : COUNTRY_CODE_USA) + "/" + API_PARAM_IDENTIFIER + "/" + uuid;
				Log.d(DEBUG_TAG, "API Call: " + apiCall);
				String JSONString = null;
				String iv = null;
				String encryptedData = null;
				try {
					JSONString = httpClient.makeHttpRequest(apiCall);
					JSONObject jsonObject = new JSONObject(JSONString);
					Log.credentials(DEBUG_TAG, "Raw data: ");
					Log.credentials(DEBUG_TAG, jsonObject.toString());
					iv = jsonObject.getString(JSON_IV_KEY);
					encryptedData = jsonObject.getString(JSON_REQUEST_KEY);
					Log.credentials(DEBUG_TAG, "IV : " + iv);
					Log.credentials(DEBUG_TAG, "Data: " + encryptedData);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// A null response leaves the config saved earlier, and the managers already
				// started from it, unchanged.
				if (JSONString == null) {
					Log.e(DEBUG_TAG, "No data could be obtained from server");
				} else {
					String rawData = null;
					if (iv != null && encryptedData != null) {
						// Only the first 32 hex characters (16 bytes) of iv are used as the CBC
						// IV; a null decryption result is rejected by both parseJSONData and
						// saveLocalPlacementConfig.
						rawData = decryptAES(iv.substring(0,32), encryptedData);
						parseJSONData(rawData);
						// The decrypted plain JSON is what gets saved, so loadAndParseSavedJson
						// reads it directly on the next start.
						saveLocalPlacementConfig(rawData);
					} else {
						rawData = JSONString;
						parseJSONData(rawData);
						saveLocalPlacementConfig(rawData);
					}
					// Init manager here, then cache with the initialised managers;
					if (s_mainHandler != null)
						s_mainHandler.post(new Runnable() {

							@Override
							public void run() {
								initAllManagers();
								cacheInterstitials();
								cacheMoreApps();
							}

						});
				}
			}

		}).start();
	}

	/**
	 * Save data to be used if internet is not available
	 * 
	 * @param jsonData
	 */
	private static void saveLocalPlacementConfig(final String jsonData) {
		// Overwrites the whole file with the default-charset bytes of the JSON text.
		Log.d(DEBUG_TAG, "Saving data to " + s_localJsonSaveFile);
		if (s_MainObject == null) {
			Log.e(DEBUG_TAG, "saveLocalPlacementConfig - Main Activity not configured");
			return;
		}
		if (jsonData == null) {
			Log.e(DEBUG_TAG, "saveLocalPlacementConfig - no data to save");
			return;
		}
		try {
			FileOutputStream fos = s_MainObject.openFileOutput(s_localJsonSaveFile, Context.MODE_PRIVATE);
			byte[] data = jsonData.getBytes();
			fos.write(data);
			fos.close();
		} catch (IOException e) {
			Log.e(DEBUG_TAG, "saveLocalPlacementConfig - IOException");
			e.printStackTrace();
		}
	}

	/**
	 * Sets the alignment of the banner bar; Accepts any combination of the
	 * BannerAlign values;
	 */
	public static void setBannerAlign(int align) {
		if (s_AdLayout == null) {
			Log.w(DEBUG_TAG, "m_AdLayout is null");
			return;
		}
		if (getMainActivity() == null) {
			Log.w(DEBUG_TAG, "mainActivity is null");
			return;
		}
		
		// Create LayoutParams for the banner layout; Wrap both height and
		// width;
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Check the vertical alignment;
		if ((align & BannerAlign.TOP) != 0)
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		else if ((align & BannerAlign.BOTTOM) != 0)
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// Check the horizontal alignment;
		if ((align & BannerAlign.LEFT) != 0)
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		else if ((align & BannerAlign.RIGHT) != 0)
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		else
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Set the alignment for the banner layout;
		getMainActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (s_AdLayout != null) {
					RelativeLayout parentView = (RelativeLayout) s_AdLayout.getParent();
					if (parentView != null) {
						// Removing and re-adding the container with lp is how the new alignment
						// rules take effect.
						parentView.removeView(s_AdLayout);
						parentView.addView(s_AdLayout, lp);
					}
				}
			}
		});
	}

	/**
	 * Sets the parent view for the banners; the banner layout is moved from
	 * its previous parent, or created if it does not exist yet.
	 * 
	 * @param AdLayout
	 */
	public static void setBannersParrentLayout(RelativeLayout AdLayout) {
		// Needs getMainActivity to be non-null. On the UI thread the first call creates the
		// container with the given layout's context; later calls move the existing container into
		// the new parent.
		getMainActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				RelativeLayout.LayoutParams lp;
				if (s_AdLayout == null) {
					lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					s_AdLayout = new RelativeLayout(AdLayout.getContext());
				} else {
					// Reuses the current params so alignment set by setBannerAlign survives the
					// move.
					lp = (RelativeLayout.LayoutParams) s_AdLayout.getLayoutParams();
					if (s_AdLayout.getParent() != null)
						((RelativeLayout) s_AdLayout.getParent()).removeView(s_AdLayout);
				}

				AdLayout.addView(s_AdLayout, lp);
				// Raised so banners draw above the other children of the parent.
				AdLayout.bringChildToFront(s_AdLayout);
				// Managers attach their banner views only after the container is in place.
				addBannerViewToAdLayout();
			}
		});
	}

	/*
	 * Shows or hides the banner layout; banners are only shown when a network
	 * connection is available.
	 */
	public static void setBannersVisible(boolean visible) {
		if (s_AdLayout == null)
			return;

		Log.d(DEBUG_TAG, "AdManager - > SetAdBarVisible(" + visible + ")");

		// Set the visibility for the horizontal layout
		m_bBannerVisible = (visible && (Utils.isNetworkAvailable(getMainActivity()))) ? true : false;
		// View.post runs on the UI thread; the runnable reads the static field when it runs, so a
		// later call may change it first.
		s_AdLayout.post(new Runnable() {

			@Override
			public void run() {
				s_AdLayout.setVisibility((m_bBannerVisible) ? View.VISIBLE : View.GONE);

			}
		});

		for (Entry<ManagerId, ManagerBase> manager : s_ManagersList.entrySet()) {
			ManagerBase adManager = manager.getValue();
			adManager.onBannerVisibilityChange(m_bBannerVisible);
		}
	}

	/**
	 * This can be used in order to enable/disable interstitial caching for a
	 * certain manager.
	 * 
	 * @param managerType
	 * @param enable
	 */
	public static void setCachingEnabled(ManagerType managerType, boolean enable) {
		ManagerBase manager = null;
		for (Entry<ManagerId, ManagerBase> managerItem : s_ManagersList.entrySet()) {
			// Matches by type and stops at the first entry; a type with no manager only logs a
			// warning.
			if (managerItem.getKey().getManagerType() == managerType) {
				manager = managerItem.getValue();
				break;
			}
		}
		if (manager != null) {
			manager.setCachingEnabled(enable);
		} else {
			Log.w(DEBUG_TAG, "setCachingEnabled failed.Provider not found.");
			Log.w(DEBUG_TAG, "Available providers:");
		}
	}

	/**
	 * Sets the caching enabled for all manager classes;
	 * 
	 * @param enable
	 */
	public static void setCachingEnabled(boolean enable) {
		// Applies to every manager, including ones without placements in the current config.
		for (Entry<ManagerId, ManagerBase> manager : s_ManagersList.entrySet()) {
			ManagerBase adManager = manager.getValue();
			adManager.setCachingEnabled(enable);
		}
	}

	public static void setCanSetShowAd(boolean bEnable) {
		s_bCanSetShowAd = bEnable;
	}

	/**
	 * Can be set at any time; null stops delegate callbacks, and native callbacks still go out.
	 */
	public static void setDelegate(NMALibDelegate delegate) {
		s_adManagerDelegate = delegate;
	}

	/**
	 * Sets the developement level for the NMALib class
	 * 
	 * @param developement
	 */
	public static void setDevelopement(DevelopementLevel developement) {
		s_DevelopementLevel = developement;
	}

	/*
	 * Enables local interstitials, which are launched when no network
	 * connection is available.
	 */
	public static void setLocalInterstitialsEnabled(boolean enable) {
		// Read at each launch, so it can be toggled at run time.
		s_bOfflineInterstitialsEnabled = enable;

	}

	/**
	 * Provides the directory where the local interstitials are stored;
	 * 
	 * @param path
	 */
	public static void setLocalInterstitialsFolder(String path) {
		if (s_localInterstitialFolder == null)
			s_localInterstitialFolder = path;
		else
			Log.e(DEBUG_TAG, "Folder is aleady set: " + s_localInterstitialFolder);
	}

	/**
	 * Setting this to true will cause the two timeintervals that need to pass
	 * between launching and dismissing interstitials to be ignored.Should only
	 * be used for development and testing.
	 */
	public static void setMinTimeChecksDisabled(boolean bDisabled) {
		s_bMinTimeChecksDisabled = bDisabled;
	}

	public static void setShowAd(boolean bShow) {
		// Ignored until s_bCanSetShowAd is true, which successful interstitial and rewarded video
		// launches set, as does setCanSetShowAd.
		if (s_bCanSetShowAd)
			s_bShowAd = bShow;

	}

	/**
	 * Sets the uid which is used by Fyber in order to identify coins from each
	 * player.This has to be unique for each user or otherwise issues will
	 * occur.
	 * 
	 * @param uid
	 */
	public static void setUserIdForFyber(String uid) {
		// Forwards the id to FyberManager's static initialiser.
		FyberManager.initFyberUserId(uid);
	}

	/**
	 * Read-modify-write of the encrypted cooldown file: it decrypts the current map, sets this
	 * placement's time and encrypts the map back. A missing file starts a new map with one entry;
	 * a decryption failure returns without writing.
	 */
	private static void writeLastLaunchedTimeInFile(String placementID, long timeMS) {

		JSONObject savedSettingsObject = null;
		try {
			FileInputStream fis = s_MainObject.openFileInput(s_localSaveCooldownFile);
			byte[] bytes = new byte[fis.available()];
			fis.read(bytes);
			fis.close();
			byte[] decryptedBytes = Utils.decryptString(bytes);
			if (decryptedBytes == null) {
				Log.e(DEBUG_TAG, "writeLastLaunchedTimeInFile: error in decryption");
				return;
			}
			String jsonDataString = new String(decryptedBytes);
			if (jsonDataString != null) {
				savedSettingsObject = new JSONObject(jsonDataString);
			}
			if (savedSettingsObject != null) {
				if (savedSettingsObject.has(placementID)) {
					// Exsisting settings
					savedSettingsObject.remove(placementID);
					// put alone would replace the value too, so the map keeps one entry per
					// placement.
					savedSettingsObject.put(placementID, timeMS);
				} else {
					savedSettingsObject.put(placementID, timeMS);
				}
			}
			FileOutputStream fos = s_MainObject.openFileOutput(s_localSaveCooldownFile, Context.MODE_PRIVATE);
			byte[] data = savedSettingsObject.toString().getBytes();
			// Utils.encrypString pairs with the decryptString call used when reading, keeping the
			// file readable by getLastLaunchedTimeFromFile.
			byte[] cryptedData = Utils.encrypString(data);
			fos.write(cryptedData);
			fos.close();
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// First write for this device: the map holds only the current placement.
			savedSettingsObject = new JSONObject();
			try {
				savedSettingsObject.put(placementID, timeMS);
				FileOutputStream fos = s_MainObject.openFileOutput(s_localSaveCooldownFile, Context.MODE_PRIVATE);
				byte[] data = savedSettingsObject.toString().getBytes();
				byte[] cryptedData = Utils.encrypString(data);
				fos.write(cryptedData);
				fos.close();
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * An instance method over static state, so callers need an NMALib object only to read the
	 * flag.
	 */
	public boolean isJNIInitialised() {
		return s_bJNIIsInitialised;
	}
}
