/*
 * Checks how alexandria reads the remote config at wallpapers/betta in FirebaseDatabase, a conserv
 * holding a version in analyses and rules in cypress, weighs it against the cached config and
 * applies one of them. remote reads the tree back by idling after a single-value listener, and
 * seedRemote writes a tree before launch. The applied rules show up in the preference flags johan
 * and device, the cached keys minh and panduranga, and AdManager's ad fields and counters.
 */
package com.dordatix.fish.wallpaper.bettafishdulalwallpaper;

import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.cacheConfig;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.counter;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.field;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.idle;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.launch;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The remote config through the Firebase stand-in, and the rules it carries. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private static final String DEBUG_PLAYERS = "{players:'debug'}";

    @Before
    public void newProcess() {
        AppTestSupport.newProcess();
    }

    private static conserv remote(String path) {
        // A one-element array lets the anonymous listener hand its value out; it stays null if the
        // listener never fires.
        conserv[] read = new conserv[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(conserv.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                throw new AssertionError(error.getMessage());
            }
        });
        // Idling lets the listener run before read[0] is returned.
        idle();
        return read[0];
    }

    private static void seedRemote(long version, String json) {
        conserv tree = new conserv();
        // analyses carries the version and cypress the rules, parsed from lenient json into
        // concise.
        tree.analyses = version;
        tree.cypress = new Gson().fromJson(json, concise.class);
        FirebaseDatabase.getInstance().getReference("wallpapers/betta").setValue(tree);
    }

    @Test
    @Config(shadows = AppTestSupport.PlayServicesPresent.class)
    public void anEmptyTreeIsFilledWithTheDefaultsAndTheCacheApplied() {
        cacheConfig(10, DEBUG_PLAYERS);
        launch();
        conserv pushed = remote("wallpapers/betta");
        // The pushed tree carries the cached version 10 but default rules such as players release,
        // while the cached debug players still turns johan on.
        assertEquals(10, pushed.analyses);
        assertEquals("release", pushed.cypress.players);
        assertEquals(10, pushed.cypress.sided);
        assertEquals(20, pushed.cypress.simplify);
        // casualties21 is pushed as an empty string when no rule sets it.
        assertEquals("", pushed.cypress.casualties21);
        assertTrue(prefs().getBoolean("johan", false));
    }

    @Test
    @Config(shadows = AppTestSupport.PlayServicesPresent.class)
    public void anotherRemoteVersionIsDownloadedCachedAndApplied() {
        seedRemote(11, "{players:'debug',lett:'on',retrieve:'browser',sided:4}");
        launch();
        // The remote version 11 is stored under minh and its rules under panduranga, and its debug
        // players turns johan on.
        assertEquals(11, prefs().getLong("minh", 0));
        concise cached = new Gson().fromJson(prefs().getString("panduranga", ""), concise.class);
        assertEquals("browser", cached.retrieve);
        assertEquals(4, cached.sided);
        assertTrue(prefs().getBoolean("johan", false));
    }

    @Test
    @Config(shadows = AppTestSupport.PlayServicesPresent.class)
    public void version999KeepsARecentCache() {
        seedRemote(999, DEBUG_PLAYERS);
        cacheConfig(10, "{assault:0}");
        launch();
        // With remote version 999, minh stays 10 and johan stays off, so the remote rules go
        // unused, and device reads false under the cached assault 0.
        assertEquals(10, prefs().getLong("minh", 0));
        assertFalse(prefs().getBoolean("johan", false));
        assertFalse(prefs().getBoolean("device", true));
    }

    @Test
    public void withoutNetworkOrPlayServicesOnlyARecentCacheIsApplied() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        assertTrue(connected.isConnected());
        // Runs once with no active network and once connected but without the Play services
        // shadow. Each time, a cache of version 9 leaves device true and one of version 10 turns
        // it false.
        for (NetworkInfo state : new NetworkInfo[] {null, connected}) {
            shadowOf(network).setActiveNetworkInfo(state);
            cacheConfig(9, "{assault:0}");
            launch();
            assertTrue(prefs().getBoolean("device", false));
            cacheConfig(10, "{assault:0}");
            launch();
            assertFalse(prefs().getBoolean("device", true));
        }
    }

    @Test
    public void debugPlayersTurnOnToastsAndStartNoAd() {
        cacheConfig(10, "{players:'debug',assault:10,casualties21:'5,0,5,0,1,99,admob,direct'}");
        launch();
        // Debug players sets both johan and device, and the direct admob ad is not loaded despite
        // its rule.
        assertTrue(prefs().getBoolean("johan", false));
        assertTrue(prefs().getBoolean("device", false));
        assertNull(field(AdManager.class, "admobAd"));
    }

    @Test
    public void rulesStartADirectAdAndPreloadAnotherWithinTheirLimits() {
        cacheConfig(10, "{casualties21:'5,0,5,0,1,99,AdMob,direct-id',casualties22:'5,0,5,0,1,99,admob,preload-id'}");
        launch();
        InterstitialAd direct = field(AdManager.class, "admobAd");
        // Network names match regardless of case, so AdMob still loads an admob ad with the rule's
        // id.
        assertEquals("direct-id", field(direct, "adUnitId"));
        assertEquals(1, counter("cliffs", "start"));
        assertEquals("advert", prefs().getString("prices", ""));
        assertEquals("preload-id", field(AdManager.admobAdAlt, "adUnitId"));
        // The preloaded ad is loaded but not shown, so cliffs for gallery stays 0.
        assertTrue(AdManager.admobAdAlt.isLoaded());
        assertEquals(0, counter("cliffs", "gallery"));
    }

    @Test
    public void rulesStartNoAdPastTheirDailyLimits() {
        cacheConfig(10, "{casualties21:'5,0,5,0,1,99,admob,direct-id',casualties22:'5,0,5,0,1,99,admob,preload-id'}");
        // With the start and gallery counters already at 5 today, the launch loads neither ad.
        prefs().edit().putLong("cliffs" + AppTestSupport.today() + "start", 5)
                .putLong("undermine" + AppTestSupport.today() + "gallery", 5).commit();
        launch();
        assertNull(field(AdManager.class, "admobAd"));
        assertNull(AdManager.admobAdAlt);
    }
}
