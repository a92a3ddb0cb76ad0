/*
 * Stand-in for Unity Ads, as no ad server can be reached here: initialize makes ready every
 * placement asked for through isReady and tells its listener so on the main thread; show of a
 * ready placement reports a started and completed view, of any other an error.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        SHOW_ERROR
    }

    private static final Set<String> askedFor = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    public static synchronized boolean isReady(String placementId) {
        askedFor.add(placementId);
        return ready.contains(placementId);
    }

    public static synchronized void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener,
            boolean testMode) {
        listener = unityAdsListener;
        for (String placementId : askedFor) {
            if (ready.add(placementId)) {
                new Handler(Looper.getMainLooper()).post(() -> unityAdsListener.onUnityAdsReady(placementId));
            }
        }
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener current;
        boolean canShow;
        synchronized (UnityAds.class) {
            current = listener;
            canShow = ready.contains(placementId);
        }
        if (current == null) {
            return;
        }
        if (canShow) {
            current.onUnityAdsStart(placementId);
            current.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        } else {
            current.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement " + placementId + " is not ready");
        }
    }
}
