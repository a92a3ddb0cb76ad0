/*
 * Checks how AdManager loads and shows interstitials for the admob, facebook and unity networks
 * named in cached rules, how the countdown screen school delays a shown ad, and how shows and
 * clicks are counted. Each case installs a fresh process and one config rule, launches alexandria,
 * then reads AdManager's static ad fields by reflection and the dated counters cliffs and
 * undermine in preferences. casualties21 rules show an ad on launch, while casualties22 rules
 * preload one that alexandria's gallery shows after enough item views. shouldShowAd is called
 * directly to check its skip, spacing and daily limit.
 */
package com.dordatix.fish.wallpaper.bettafishdulalwallpaper;

import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.cacheConfig;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.counter;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.field;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.follow;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.idle;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.idleFor;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.launch;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Interstitials of each network through AdManager, the ad stand-ins and school. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * Each entry holds the network and id fields that end a rule; for unity the game id and the
     * placement are joined by #.
     */
    private static final String[] NETWORKS = {"admob,ad-id", "facebook,ad-id", "unity,game#placement"};

    @Before
    public void newProcess() {
        AppTestSupport.newProcess();
    }

    /** A new process with a fresh install whose cached config holds the given rule. */
    private static void install(String rule, String network) {
        // Called inside loops, so it repeats the @Before reset and also clears preferences,
        // keeping one network's counters from carrying over to the next.
        AppTestSupport.newProcess();
        prefs().edit().clear().commit();
        cacheConfig(10, "{" + rule + ":'5,0,5,0,1,99," + network + "'}");
    }

    /** Lets the gallery ask for item views until the preloaded ad shows; returns how many it took. */
    private static int scrollUntilShown(alexandria screen, int most) {
        // Asks the gallery adapter for item views until cliffs for gallery rises or most views
        // have been requested, then idles so the show's posted work finishes.
        Gallery gallery = screen.findViewById(R.id.plato);
        long shown = counter("cliffs", "gallery");
        int views = 0;
        while (counter("cliffs", "gallery") == shown && views < most) {
            // views % 3 cycles the requested position through 0, 1 and 2.
            gallery.getAdapter().getView(views % 3, null, gallery);
            views++;
        }
        idle();
        return views;
    }

    private static String messageOf(school screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // school's content view holds a layout whose first child is the message TextView.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void directAdsShowAsSoonAsTheyLoad() {
        for (String network : NETWORKS) {
            install("casualties21", network);
            launch();
            if (network.startsWith("admob")) {
                // With admob, the direct ad has already been shown, so it is no longer loaded, and
                // both the start and all counters record one show.
                assertFalse(((InterstitialAd) field(AdManager.class, "admobAd")).isLoaded());
                assertEquals(1, counter("cliffs", "start"));
                assertEquals(1, counter("cliffs", "all"));
                assertEquals("advert", prefs().getString("prices", ""));
            } else if (network.startsWith("facebook")) {
                // With facebook, the direct ad sits in facebookAdAlt with the rule's id and is not
                // loaded after the launch.
                com.facebook.ads.InterstitialAd ad = field(AdManager.class, "facebookAdAlt");
                assertEquals("ad-id", field(ad, "placementId"));
                assertFalse(ad.isAdLoaded());
            } else {
                // With unity, the placement is the part after the #, and undermine for start reads
                // 1.
                assertEquals("placement", AdManager.unityPlacementId);
                assertEquals(1, counter("undermine", "start"));
            }
        }
    }

    @Test
    public void aDelayedAdWaitsForSchoolsCountdown() {
        // The second field, 3000, arrives as the mysterious extra of the countdown activity, which
        // is started for a result with request code 1001.
        cacheConfig(10, "{casualties21:'5,3000,5,0,1,99,admob,ad-id'}");
        alexandria screen = launch();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals(3000, started.intent.getLongExtra("mysterious", 0));
        assertEquals(1, counter("cliffs", "start"));
        InterstitialAd ad = field(AdManager.class, "admobAd");
        // The ad is loaded but not yet shown while the countdown runs, although cliffs for start
        // already reads 1.
        assertTrue(ad.isLoaded());

        school countdown = Robolectric.buildActivity(school.class, started.intent).setup().get();
        assertEquals("Advertisement in a moment", messageOf(countdown));
        assertEquals("countdown", prefs().getString("prices", ""));
        // After 2000 ms the countdown is still open; at 3000 ms in total it finishes with
        // RESULT_OK.
        idleFor(2000);
        assertFalse(countdown.isFinishing());
        idleFor(1000);
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());

        // Handing the countdown's result to alexandria shows the ad, so it is no longer loaded and
        // prices becomes advert.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(countdown).getResultIntent());
        assertFalse(ad.isLoaded());
        assertEquals("advert", prefs().getString("prices", ""));
    }

    @Test
    public void preloadedAdsShowOnceTheGalleryHasScrolledPastSided() {
        for (String network : NETWORKS) {
            install("casualties22", network);
            alexandria screen = launch();
            assertTrue(network, AdManager.isAdReady(screen));
            assertEquals(0, counter("cliffs", "gallery"));
            // Views requested during the launch count towards the threshold, so the test asks only
            // for the rest: 16 minus viewCount.
            int viewsBefore = screen.viewCount;
            assertEquals(network, 16 - viewsBefore, scrollUntilShown(screen, 16));
            assertEquals(network, 1, counter("cliffs", "gallery"));
            assertEquals(network, 1, counter("cliffs", "all"));
            assertEquals(network, "advert", prefs().getString("prices", ""));
        }
    }

    @Test
    public void returningReloadsThePreloadedAdAndItShowsPastSimplify() {
        cacheConfig(10, "{casualties22:'5,0,5,0,1,99,admob,ad-id'}");
        ActivityController<alexandria> controller = Robolectric.buildActivity(alexandria.class).setup();
        idle();
        alexandria screen = controller.get();
        // The first show uses up the preloaded ad, so isAdReady stays false until a resume loads
        // another.
        scrollUntilShown(screen, 16);
        InterstitialAd shown = AdManager.admobAdAlt;
        assertFalse(AdManager.isAdReady(screen));

        controller.pause().resume();
        idle();
        // Resuming puts a new InterstitialAd object into admobAdAlt.
        assertNotSame(shown, AdManager.admobAdAlt);
        assertTrue(AdManager.isAdReady(screen));
        // The second show needs the view count to reach 21, a higher mark than the 16 of the
        // first.
        assertEquals(21 - screen.viewCount, scrollUntilShown(screen, 21));
        assertEquals(2, counter("cliffs", "gallery"));

        // ready, but loaded under another key: dropped and loaded again
        controller.pause().resume();
        idle();
        InterstitialAd reloaded = AdManager.admobAdAlt;
        // A resume while the loaded ad is still ready under the same key keeps the same object.
        controller.pause().resume();
        assertSame(reloaded, AdManager.admobAdAlt);
        AdManager.loadInterstitial("", screen, 0L, "start");
        controller.pause().resume();
        assertNotSame(reloaded, AdManager.admobAdAlt);
        // After the reload, trackingKey is gallery again.
        assertEquals("gallery", AdManager.trackingKey);
    }

    @Test
    public void clicksAreCountedPerKeyAndDayButSkippedViewsAreNot() throws Exception {
        for (String network : NETWORKS) {
            install("casualties22", network);
            launch();
            // Each network's click signal is passed straight to the listener AdManager registered:
            // onAdLeftApplication for admob, onAdClicked for facebook, and finish states for
            // unity.
            if (network.startsWith("admob")) {
                ((AdListener) field(AdManager.admobAdAlt, "listener")).onAdLeftApplication();
            } else if (network.startsWith("facebook")) {
                com.facebook.ads.InterstitialAd ad = field(AdManager.class, "facebookAd");
                ((InterstitialAdListener) field(ad, "listener")).onAdClicked(ad);
            } else {
                IUnityAdsListener listener = field(UnityAds.class, "listener");
                // Three unity finishes, one of them SKIPPED, leave undermine at 2; each of the
                // other networks reaches 1 from its single click.
                listener.onUnityAdsFinish("placement", UnityAds.FinishState.COMPLETED);
                listener.onUnityAdsFinish("placement", UnityAds.FinishState.SKIPPED);
                listener.onUnityAdsFinish("placement", UnityAds.FinishState.ERROR);
            }
            long clicks = network.startsWith("unity") ? 2 : 1;
            assertEquals(network, clicks, counter("undermine", "gallery"));
            assertEquals(network, clicks, counter("undermine", "all"));
        }
    }

    @Test
    public void shouldShowAdSkipsThenSpacesByFrequencyUnderTheDailyLimit() {
        alexandria screen = launch();
        StringBuilder due = new StringBuilder();
        // With 2, 3 and 99 passed, calls 1 and 2 are skipped, and after that every third call is
        // due, which gives 3, 6 and 9.
        for (int call = 1; call <= 9; call++) {
            due.append(AdManager.shouldShowAd(screen, "key", 2L, 3L, 99L) ? call : "-");
        }
        assertEquals("--3--6--9", due.toString());
        // Setting cultureskey to 99, the limit passed in, stops every later call from being due.
        prefs().edit().putLong("cultureskey", 99).commit();
        for (int call = 10; call <= 12; call++) {
            assertFalse(AdManager.shouldShowAd(screen, "key", 2L, 3L, 99L));
        }
    }

    @Test
    public void adsStayWithTheirNetworkAndScreen() {
        // An unknown network name loads no ad into either field.
        install("casualties22", "nowhere,ad-id");
        alexandria screen = launch();
        assertNull(AdManager.admobAdAlt);
        assertNull(field(AdManager.class, "facebookAd"));
        assertFalse(AdManager.isAdReady(screen));

        install("casualties22", "admob,ad-id");
        screen = launch();
        screen.findViewById(R.id.gangs).performClick();
        armani other = follow(screen, armani.class);
        // isAdReady is false for a screen other than the one the ad was loaded for, and
        // showAdOrActivity on that screen shows nothing.
        assertFalse(AdManager.isAdReady(other));
        AdManager.showAdOrActivity(other, 0, "gallery");
        assertEquals(0, counter("cliffs", "gallery"));
        // destroyAds clears the admob preloaded ad; for facebook it leaves the ad object unloaded.
        AdManager.destroyAds(screen);
        assertNull(AdManager.admobAdAlt);

        install("casualties22", "facebook,ad-id");
        screen = launch();
        com.facebook.ads.InterstitialAd ad = field(AdManager.class, "facebookAd");
        assertTrue(ad.isAdLoaded());
        AdManager.destroyAds(screen);
        assertFalse(ad.isAdLoaded());
    }

    @Test
    public void schoolWithoutExtrasShowsNoMessageAndStaysOpen() {
        // Without extras, school shows an empty message and never finishes by itself, even after a
        // minute, so its result stays RESULT_CANCELED.
        school blank = Robolectric.buildActivity(school.class).setup().get();
        assertEquals("", messageOf(blank));
        idleFor(60_000);
        assertFalse(blank.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blank).getResultCode());
    }
}
