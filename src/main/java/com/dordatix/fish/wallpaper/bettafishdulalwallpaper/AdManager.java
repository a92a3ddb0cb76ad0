/*
 * Loads, gates, shows and tallies interstitial ads from AdMob, Facebook Audience Network or Unity
 * Ads, keeping all of its state in static fields. loadPreferences must run first: it reads the
 * three network names, a request code and message strings from the "vanuatu" preferences, and the
 * value given to setAdNetwork is compared with those names to pick the branch every later call
 * takes. loadInterstitial fills a first slot and shows it as soon as it loads, while
 * loadAdWithTrackingKey fills a second slot that isAdReady checks and showAdOrActivity shows
 * later. Both show paths bump per-day "cliffs" counters, then either show at once through
 * showPendingAd or start an activity for result whose RESULT_OK, passed to onActivityResult,
 * triggers the show. Click, leave-application and finished-view events bump per-day "undermine"
 * counters, which getCliffsCount and getUndermineCount read back.
 */
package com.dordatix.fish.wallpaper.bettafishdulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
    /**
     * Activity passed to the latest load call; isAdReady and showAdOrActivity compare its local
     * class name with the caller's, and the listeners show ads and reopen preferences through it.
     */
    private static Activity currentActivity;
    /**
     * Second-slot AdMob ad, filled by loadAdWithTrackingKey and shown by showPendingAd when
     * directShow is false.
     */
    public static InterstitialAd admobAdAlt;
    /**
     * Null until loadPreferences runs; it is the default for preference reads and the replacement
     * used when stripping dateSeparator from day keys.
     */
    private static String empty;
    private static String advertDefault;
    private static String errorSuffix;
    private static String dateSeparator;
    /**
     * Preferences handle reassigned by most entry points, so listeners firing later read and write
     * through whichever activity set it last.
     */
    private static SharedPreferences prefs;
    /**
     * Set by both show methods to the key the shown ad is counted under.
     */
    public static String lastPlacement;
    /**
     * Key from the latest call to either load method.
     */
    public static String trackingKey;
    /**
     * First-slot Unity ids, parsed by loadInterstitial and shown by showPendingAd when directShow
     * is true.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    /**
     * Second-slot Unity ids, parsed by loadAdWithTrackingKey; isAdReady checks
     * unityPlacementIdAlt.
     */
    public static String unityGameIdAlt = "";
    public static String unityPlacementIdAlt = "";
    /**
     * First-slot Facebook ad despite the suffix: loadInterstitial fills it and it is shown as soon
     * as it loads.
     */
    private static com.facebook.ads.InterstitialAd facebookAdAlt;
    /**
     * Activity given to showAdOrActivity; it starts the activity for result on that path.
     */
    private static Activity launchActivity;
    /**
     * Assigned only in showAdOrActivity, yet isAdReady and showPendingAd use it for their toasts,
     * so it stays null until that method has run once.
     */
    private static Context applicationContext;
    /**
     * Parsed in loadPreferences; used as the request code when starting the activity for result
     * and matched in onActivityResult.
     */
    private static int requestCode;
    /**
     * True after showAdAndRecord and false after showAdOrActivity; showPendingAd uses it to choose
     * the first or the second slot.
     */
    private static boolean directShow;
    /**
     * Key under which first-slot listener events are counted; read when the event fires, so it is
     * the key of the latest loadInterstitial call.
     */
    public static String trackingKeyOne;
    /**
     * Same as trackingKeyOne for the second slot and loadAdWithTrackingKey.
     */
    public static String trackingKeyTwo;

    // networks
    private static String unityNetwork;
    /**
     * Network names read from preferences as stored; adNetwork is lowercased but these are not, so
     * a stored name with uppercase letters never matches.
     */
    private static String admobNetwork;
    private static String facebookNetwork;
    private static String adNetwork;

    /**
     * Number of load calls; isAdReady answers false while it is zero.
     */
    private static int loadCount;

    /**
     * Request object rebuilt by each AdMob load and shared by both slots.
     */
    private static AdRequest adRequest;
    /**
     * First-slot AdMob ad, shown from its own onAdLoaded through showAdAndRecord.
     */
    private static InterstitialAd admobAd;
    /**
     * Second-slot Facebook ad, filled by loadAdWithTrackingKey.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Activity of the latest load call, used for toasts and, in showAdAndRecord, as the intent's
     * context.
     */
    private static Context appContext;

    /**
     * Must be called before any load; while adNetwork is null, every adNetwork.equals call throws
     * and lands in that method's catch block.
     */
    public static void setAdNetwork(String ad) {
        adNetwork = ad.toLowerCase();
    }

    /**
     * Runs its body once: getString with a non-null default never returns null, so after the first
     * run the guard on facebookNetwork returns at once, and loadCount is not reset again.
     */
    public static void loadPreferences(Activity activity) {
        if (facebookNetwork != null) return;

        // Mode 0 is Context.MODE_PRIVATE.
        prefs = activity.getSharedPreferences("vanuatu", 0);
        loadCount = 0;
        empty = "";

        errorSuffix = prefs.getString("realms", empty);
        advertDefault = prefs.getString("pornstars", empty);

        facebookNetwork = prefs.getString("mentally", empty);
        admobNetwork = prefs.getString("passenger", empty);
        unityNetwork = prefs.getString("naathim", empty);

        // Falls back to the string stored under "pornstars" when "advert" is absent; if neither
        // parses as an int, the NumberFormatException reaches the caller, since this method has no
        // catch.
        requestCode = Integer.parseInt(prefs.getString("advert", advertDefault));
        // Set last, so the day-key methods cannot be used until loadPreferences has run; with a
        // null separator, String.replace throws.
        dateSeparator = "-";
    }

    /**
     * Builds the key from "cliffs", the day and trackingKey, and returns the stored count, or 0
     * when none exists for the day.
     */
    public static long getCliffsCount(Activity activity, String trackingKey) {
        // java.sql.Date.toString gives yyyy-mm-dd in the default time zone; removing the dashes
        // yields an eight-digit yyyymmdd string, so counters roll over at local midnight.
        String today = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
        String key = "cliffs" + today + trackingKey;
        prefs = activity.getSharedPreferences("vanuatu", 0);
        return prefs.getLong(key, 0);
    }

    /**
     * Reads the "undermine" counter for today and trackingKey, the one the listeners increment; 0
     * when none exists for the day.
     */
    public static long getUndermineCount(Activity activity, String trackingKey) {
        String today = new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty);
        String key = "undermine" + today + trackingKey;
        prefs = activity.getSharedPreferences("vanuatu", 0);
        return prefs.getLong(key, 0);
    }

    /**
     * Counts this call under adKey and reports whether an ad is due. It also needs the value that
     * alexandria stored for the key at launch, "cultures" plus adKey, to be below cultureLimit.
     */
    public static Boolean shouldShowAd(Activity activity, String adKey, Long startupSkip, Long frequency, Long cultureLimit) {
        // The call counter is incremented and applied before the check, so every call counts,
        // including those that return false.
        prefs = activity.getSharedPreferences("vanuatu", 0);
        SharedPreferences.Editor editor = prefs.edit();
        String callCountKey = "bhooshit" + adKey;
        Long callCount = prefs.getLong(callCountKey, 0) + 1L;
        editor.putLong(callCountKey, callCount);
        editor.apply();

        prefs = activity.getSharedPreferences("vanuatu", 0);
        String cultureKey = "cultures" + adKey;
        // Example: startupSkip 2, frequency 3 gives false on calls 1 and 2, true on call 3 since
        // (3-2-1)%3 is 0, false on 4 and 5, true on 6; a frequency of 0 throws
        // ArithmeticException, and null arguments throw on unboxing.
        Long cultureValue = prefs.getLong(cultureKey, 0);

        // show after the skipped calls, then every "frequency" calls while under cultureLimit
        if (callCount > startupSkip && ((callCount - startupSkip - 1) % frequency) == 0 && cultureValue < cultureLimit) {
            return true;
        } else return false;
    }

    /**
     * Loads into the first slot and shows it on load; postLoadDelay reaches showAdAndRecord as its
     * activityId, so a nonzero value starts the activity for result instead of showing at once.
     */
    public static void loadInterstitial(String adId, Activity activity, Long postLoadDelay, String trackingKey) {
        prefs = activity.getSharedPreferences("vanuatu", 0);

        // Any exception, including a null adNetwork, is printed and, when the "johan" flag is
        // stored true, toasted.
        try {
            currentActivity = activity;
            appContext = activity;

            AdManager.trackingKeyOne = trackingKey;
            AdManager.trackingKey = trackingKey;

            // Incremented before the network check, so even a call that matches no network makes
            // isAdReady pass this check.
            loadCount++;

            if (adNetwork.equals(admobNetwork)) {
                admobAd = new InterstitialAd(activity);
                admobAd.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Prints the AdMob error code with errorSuffix appended.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("johan", false)) {
                            Toast.makeText(appContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        // Passes currentActivity as read when the load finishes, which a later
                        // load call may have replaced.
                        if (admobAd != null) showAdAndRecord(currentActivity, postLoadDelay, trackingKey);
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Counts the event twice: once under trackingKeyOne and once under the key
                        // stored in "dressed". If both keys are equal, the second read still sees
                        // the old value because the editor has not been applied, so the counter
                        // rises by one.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String keyOne = "undermine" + today.replace(dateSeparator, empty) + trackingKeyOne;
                        editor.putLong(keyOne, prefs.getLong(keyOne, 0) + 1);
                        String keyTwo = "undermine" + today.replace(dateSeparator, empty) + prefs.getString("dressed", empty);
                        editor.putLong(keyTwo, prefs.getLong(keyTwo, 0) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("vanuatu", 0);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                admobAd.loadAd(adRequest);
            } else if (adNetwork.equals(facebookNetwork)) {
                // Replaced on every call; a listener still pending on the previous ad shows
                // facebookAdAlt, which now refers to the new one.
                facebookAdAlt = new com.facebook.ads.InterstitialAd(activity, adId);
                facebookAdAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("johan", false)) {
                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows directly without going through showAdAndRecord, so Facebook
                        // first-slot views add no "cliffs" count.
                        if (facebookAdAlt != null) facebookAdAlt.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Counts a click under both "undermine" keys, the same way as the AdMob
                        // leave-application event.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String keyOne = "undermine" + today.replace(dateSeparator, empty) + trackingKeyOne;
                        editor.putLong(keyOne, prefs.getLong(keyOne, 0) + 1);
                        String keyTwo = "undermine" + today.replace(dateSeparator, empty) + prefs.getString("dressed", empty);
                        editor.putLong(keyTwo, prefs.getLong(keyTwo, 0) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("vanuatu", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookAdAlt.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {
                // the id holds "gameId#placementId"
                String[] ids = adId.split("#");

                // Cleared before parsing so a malformed id leaves both ids empty.
                unityGameId = "";
                unityPlacementId = "";

                if (ids.length == 2) {
                    unityGameId = ids[0];
                    unityPlacementId = ids[1];

                    // Initializes only when the placement is not ready; when it already is, this
                    // call neither shows nor counts anything.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // The last argument passes the "johan" flag as the Unity test-mode flag.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String zoneId) {
                                // Shows only when the ready placement is the one parsed last, read
                                // from the static field when the callback fires; no "cliffs" count
                                // is made on this path.
                                if (zoneId.equals(unityPlacementId)) {
                                    UnityAds.show(currentActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String zoneId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
                                // Completed and errored views are both counted under the two
                                // "undermine" keys; skipped views are not.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String keyOne = "undermine" + today.replace(dateSeparator, empty) + trackingKeyOne;
                                    editor.putLong(keyOne, prefs.getLong(keyOne, 0) + 1);
                                    String keyTwo = "undermine" + today.replace(dateSeparator, empty) + prefs.getString("dressed", empty);
                                    editor.putLong(keyTwo, prefs.getLong(keyTwo, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("vanuatu", 0);
                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                    // skipped views are not counted
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String keyOne = "undermine" + today.replace(dateSeparator, empty) + trackingKeyOne;
                                    editor.putLong(keyOne, prefs.getLong(keyOne, 0) + 1);
                                    String keyTwo = "undermine" + today.replace(dateSeparator, empty) + prefs.getString("dressed", empty);
                                    editor.putLong(keyTwo, prefs.getLong(keyTwo, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("vanuatu", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("johan", false)) {
                                    Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("johan", false));
                    }
                } else {
                    // Malformed id: toasts the "pastor" string when the "johan" flag is set.
                    if (prefs.getBoolean("johan", false)) {
                        Toast.makeText(appContext, prefs.getString("pastor", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("johan", false))
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads into the second slot without showing it; isAdReady checks this slot and
     * showAdOrActivity shows it.
     */
    public static void loadAdWithTrackingKey(String adId, Activity activity, String trackingKey) {
        prefs = activity.getSharedPreferences("vanuatu", 0);

        try {
            currentActivity = activity;
            appContext = activity;

            AdManager.trackingKeyTwo = trackingKey;
            AdManager.trackingKey = trackingKey;

            loadCount++;

            if (adNetwork.equals(admobNetwork)) {
                admobAdAlt = new InterstitialAd(activity);
                admobAdAlt.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                admobAdAlt.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Logs under tag "around"; unlike the first slot, this slot's onAdLoaded
                        // does nothing, so the ad waits for showPendingAd.
                        Log.e("around", errorCode + errorSuffix);
                        if (prefs.getBoolean("johan", false)) {
                            Toast.makeText(appContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        // Counts under trackingKeyTwo, read when the event fires, plus the key
                        // stored in "dressed".
                        String keyOne = "undermine" + today.replace(dateSeparator, empty) + trackingKeyTwo;
                        editor.putLong(keyOne, prefs.getLong(keyOne, 0) + 1);
                        String keyTwo = "undermine" + today.replace(dateSeparator, empty) + prefs.getString("dressed", empty);
                        editor.putLong(keyTwo, prefs.getLong(keyTwo, 0) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("vanuatu", 0);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                admobAdAlt.loadAd(adRequest);
            } else if (adNetwork.equals(facebookNetwork)) {
                // Replaced on every call; isAdReady and showPendingAd use whichever instance was
                // created last.
                facebookAd = new com.facebook.ads.InterstitialAd(activity, adId);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("around", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("johan", false)) {
                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String keyOne = "undermine" + today.replace(dateSeparator, empty) + trackingKeyTwo;
                        editor.putLong(keyOne, prefs.getLong(keyOne, 0) + 1);
                        String keyTwo = "undermine" + today.replace(dateSeparator, empty) + prefs.getString("dressed", empty);
                        editor.putLong(keyTwo, prefs.getLong(keyTwo, 0) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("vanuatu", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookAd.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {
                // the id holds "gameId#placementId"
                String[] ids = adId.split("#");

                unityGameIdAlt = "";
                unityPlacementIdAlt = "";

                if (ids.length == 2) {
                    unityGameIdAlt = ids[0];
                    unityPlacementIdAlt = ids[1];

                    // As in loadInterstitial, Unity is initialized only while the placement is not
                    // ready; onUnityAdsReady is empty here, so nothing shows until showPendingAd.
                    if (!UnityAds.isReady(unityPlacementIdAlt)) {
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String zoneId) {

                            }

                            @Override
                            public void onUnityAdsStart(String zoneId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    // Completed and errored views are counted under trackingKeyTwo
                                    // and the "dressed" key; skipped views are not.
                                    String keyOne = "undermine" + today.replace(dateSeparator, empty) + trackingKeyTwo;
                                    editor.putLong(keyOne, prefs.getLong(keyOne, 0) + 1);
                                    String keyTwo = "undermine" + today.replace(dateSeparator, empty) + prefs.getString("dressed", empty);
                                    editor.putLong(keyTwo, prefs.getLong(keyTwo, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("vanuatu", 0);
                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                    // skipped views are not counted
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String keyOne = "undermine" + today.replace(dateSeparator, empty) + trackingKeyTwo;
                                    editor.putLong(keyOne, prefs.getLong(keyOne, 0) + 1);
                                    String keyTwo = "undermine" + today.replace(dateSeparator, empty) + prefs.getString("dressed", empty);
                                    editor.putLong(keyTwo, prefs.getLong(keyTwo, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("vanuatu", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("johan", false)) {
                                    Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("johan", false));
                    }
                }
            } else {
                // Reached when adNetwork matches no network; a malformed Unity id in this method
                // takes no branch and shows no toast.
                if (prefs.getBoolean("johan", false)) {
                    Toast.makeText(appContext, appContext.getSharedPreferences("vanuatu", 0).getString("pastor", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            // getMessage may be null, and concatenation then logs the text "null" followed by
            // errorSuffix.
            Log.e("around", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("johan", false))
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports whether the second slot can be shown to this activity: both activities must be
     * non-null with the same local class name, at least one load must have run, and the
     * second-slot ad must be loaded.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences("vanuatu", 0);

        // Compares local class names, not instances, so a new instance of the same activity class
        // passes.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {
            if (loadCount == 0) return false;

            if (adNetwork.equals(admobNetwork)) {
                if (admobAdAlt == null) return false;
                else return admobAdAlt.isLoaded();
            } else if (adNetwork.equals(facebookNetwork)) {
                if (facebookAd == null) return false;
                else return facebookAd.isAdLoaded();
            } else if (adNetwork.equals(unityNetwork)) {
                // The Unity branch also resets the first-slot Unity ids to empty before checking
                // the second-slot placement.
                unityGameId = "";
                unityPlacementId = "";
                return UnityAds.isReady(unityPlacementIdAlt);
            } else {
                if (prefs.getBoolean("johan", false)) {
                    // applicationContext is assigned only in showAdOrActivity, so this toast uses
                    // whatever context that method stored last.
                    Toast.makeText(applicationContext, prefs.getString("pastor", empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception ex) {
            Log.e("around", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("johan", false))
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Shows the second slot: after the class-name check it counts the show, then either starts the
     * activity for result or shows at once through showPendingAd.
     */
    public static void showAdOrActivity(Activity launch, long activityId, String trackingKey) {
        prefs = launch.getSharedPreferences("vanuatu", 0);
        // Set before any check, so even a rejected call makes a later showPendingAd pick the
        // second slot.
        directShow = false;

        try {
            launchActivity = launch;
            applicationContext = launch.getApplicationContext();

            // A null currentActivity, meaning no load has run, throws here and is logged by the
            // catch block.
            if (!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName())) {
                if (prefs.getBoolean("johan", false)) {
                    // On an activity mismatch it toasts the "highways" string and returns before
                    // counting.
                    Toast.makeText(applicationContext, prefs.getString("highways", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }

            lastPlacement = trackingKey;

            // Counts the show under trackingKey and under the key stored in "dressed" for today,
            // before it is known whether an ad appears.
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String toolOne = "cliffs" + today.replace(dateSeparator, empty) + trackingKey;
            editor.putLong(toolOne, prefs.getLong(toolOne, 0) + 1);
            String toolTwo = "cliffs" + today.replace(dateSeparator, empty) + prefs.getString("dressed", empty);
            editor.putLong(toolTwo, prefs.getLong(toolTwo, 0) + 1);
            editor.apply();

            prefs = launchActivity.getSharedPreferences("vanuatu", 0);

            // A nonzero activityId starts the class school for result, passing the id as
            // "mysterious" and the stored "cubs" string; the ad then shows only if that result
            // comes back through onActivityResult as RESULT_OK.
            if (activityId != 0) {
                Intent intent = new Intent(applicationContext, school.class);
                intent.putExtra("mysterious", activityId);
                intent.putExtra("cubs", prefs.getString("cubs", empty));
                launchActivity.startActivityForResult(intent, requestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception ex) {
            Log.e("around", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("johan", false))
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the first slot with no activity check; loadInterstitial calls it from onAdLoaded, and
     * the same "cliffs" counting is done before showing.
     */
    public static void showAdAndRecord(Activity launch, long activityId, String trackingKey) {
        prefs = launch.getSharedPreferences("vanuatu", 0);
        directShow = true;

        try {
            lastPlacement = trackingKey;

            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String toolOne = "cliffs" + today.replace(dateSeparator, empty) + trackingKey;
            editor.putLong(toolOne, prefs.getLong(toolOne, 0) + 1);
            String toolTwo = "cliffs" + today.replace(dateSeparator, empty) + prefs.getString("dressed", empty);
            editor.putLong(toolTwo, prefs.getLong(toolTwo, 0) + 1);
            editor.apply();

            prefs = launch.getSharedPreferences("vanuatu", 0);

            if (activityId != 0) {
                // On this path only, copies the "paradox" string into "prices" before starting the
                // activity for result.
                prefs.edit().putString("prices", prefs.getString("paradox", empty)).apply();

                // Uses appContext and currentActivity from the latest load rather than the launch
                // argument.
                Intent intent = new Intent(appContext, school.class);
                intent.putExtra("mysterious", activityId);
                intent.putExtra("cubs", prefs.getString("cubs", empty));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                AdManager.showPendingAd();
            }
        } catch (Exception ex) {
            // Errors here are only toasted when the "johan" flag is set, not logged.
            if (prefs.getBoolean("johan", false))
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * AdMob slots are dropped by clearing the fields, while Facebook slots are destroyed but the
     * fields keep their instances.
     */
    public static void destroyAds(Activity sender) {
        try {
            // Nothing is done while no network has been chosen.
            if (adNetwork != null) {

                if (adNetwork.equals(admobNetwork)) {
                    if (admobAdAlt != null) admobAdAlt = null;
                    if (admobAd != null) admobAd = null;
                } else if (adNetwork.equals(facebookNetwork)) {
                    if (facebookAd != null) facebookAd.destroy();
                    if (facebookAdAlt != null) facebookAdAlt.destroy();
                } else if (adNetwork.equals(unityNetwork)) {
                    // Unity ads need no cleanup
                } else {
                    if (prefs.getBoolean("johan", false)) {
                        Toast.makeText(sender, prefs.getString("pastor", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("around", ex.getMessage());
            if (prefs.getBoolean("johan", false))
                Toast.makeText(sender, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs only when the activity's result is passed here; the parameter shadows the field, so the
     * field is read as AdManager.requestCode.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AdManager.requestCode) {
            // Any result code other than RESULT_OK leaves the pending ad unshown.
            if (resultCode == Activity.RESULT_OK) {
                showPendingAd();
            }
        }
    }

    /**
     * Shows the slot chosen by directShow, true for the first slot and false for the second, after
     * copying the "leather" string into "prices".
     */
    static void showPendingAd() {
        try {
            // prefs must already be set by an earlier call; the preference read happens inside the
            // try.
            String interstitialDate = prefs.getString("leather", empty);

            if (adNetwork.equals(admobNetwork)) {
                if (directShow) {
                    // AdMob and Facebook slots are skipped when the slot is null; Unity is asked
                    // to show whatever placement id is stored, even an empty one.
                    if (admobAd != null) {
                        prefs.edit().putString("prices", interstitialDate).apply();
                        admobAd.show();
                    }
                } else {
                    if (admobAdAlt != null) {
                        prefs.edit().putString("prices", interstitialDate).apply();
                        admobAdAlt.show();
                    }
                }
            } else if (adNetwork.equals(facebookNetwork)) {
                if (directShow) {
                    if (facebookAdAlt != null) {
                        prefs.edit().putString("prices", interstitialDate).apply();
                        facebookAdAlt.show();
                    }
                } else {
                    if (facebookAd != null) {
                        prefs.edit().putString("prices", interstitialDate).apply();
                        facebookAd.show();
                    }
                }
            } else if (adNetwork.equals(unityNetwork)) {
                if (directShow) {
                    prefs.edit().putString("prices", interstitialDate).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("prices", interstitialDate).apply();
                    UnityAds.show(currentActivity, unityPlacementIdAlt);
                }
            } else {
                if (prefs.getBoolean("johan", false)) {
                    Toast.makeText(applicationContext, prefs.getString("pastor", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // Exceptions such as a null adNetwork are logged and toasted when the "johan" flag is
            // set.
            Log.e("around", ex.getMessage());
            if (prefs.getBoolean("johan", false))
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
