/*
 * Drives the exit screen armani, which alexandria starts when gangs is clicked, and the kisses
 * screen it can lead to. The tests check texts, visibility and layout rules, rating links, the ad
 * button and the prices marker in preferences. Each test sets its config through cacheConfig or
 * preference keys, launches alexandria, then follows started intents or reads them with
 * getNextStartedActivity. installStore registers a store activity for market: links, so a test can
 * compare the https fallback with the store app. Preference keys such as intent, vote and prices
 * are read back to see what each action recorded.
 */
package com.dordatix.fish.wallpaper.bettafishdulalwallpaper;

import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.cacheConfig;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.counter;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.follow;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.launch;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The exit screen after set or save, and the more-apps screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ExitScreensTest {
    /**
     * The app's own package, which ends every store and share link checked below.
     */
    private static final String APP = "com.dordatix.fish.wallpaper.bettafishdulalwallpaper";
    /**
     * This is the component installStore registers; an intent aimed at it shows that a market:
     * link resolved to the store app.
     */
    private static final ComponentName STORE = new ComponentName("com.android.vending", "com.android.vending.Store");

    @Before
    public void newProcess() {
        // Runs before each test, so ad statics and the database tree left by an earlier test do
        // not leak into it.
        AppTestSupport.newProcess();
    }

    private static void installStore() {
        // Matches ACTION_VIEW intents in the DEFAULT category with the market scheme, which is the
        // form of the store intents asserted below.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        // The activity is added before its filter, so the filter has an activity to attach to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(STORE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(STORE, filter);
    }

    /** The exit screen as the app reaches it: launched, a wallpaper set. */
    private static armani exitScreen() {
        // Each call launches a new alexandria, so the set count within one launch starts over
        // while preferences carry on.
        alexandria screen = launch();
        screen.findViewById(R.id.gangs).performClick();
        return follow(screen, armani.class);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent rate(armani screen) {
        // Returns the intent the Rate us click started and removes it from the queue.
        screen.findViewById(R.id.reverse).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void exitScreenShowsItsTextsAndTheRatingBarUntilTheRuleHidesTheAdButton() {
        alexandria start = launch();
        start.findViewById(R.id.gangs).performClick();
        armani first = follow(start, armani.class);
        // These texts come from the first exit screen of a launch, with no earlier ad or rating
        // recorded.
        assertEquals("Rate us", text(first, R.id.reverse));
        assertEquals("Continue", text(first, R.id.viability));
        assertEquals("Thank you for using this app!", text(first, R.id.filtered));
        assertEquals("Wallpaper set", text(first, R.id.plots));
        assertEquals("Do you like this app? Rate it", text(first, R.id.arithmetic));
        // treatments is visible here because neither an ad nor a rating is recorded yet.
        assertEquals(View.VISIBLE, first.findViewById(R.id.treatments).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.viability).getVisibility());

        // a second wallpaper this launch: recurrent 2 passes flashers 1, with lett equal to sonia
        start.findViewById(R.id.gangs).performClick();
        armani second = follow(start, armani.class);
        // With the ad button gone, reverse alone is centred in its parent.
        assertEquals(View.GONE, second.findViewById(R.id.viability).getVisibility());
        RelativeLayout.LayoutParams centred = (RelativeLayout.LayoutParams) second.findViewById(R.id.reverse).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, centred.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        // vote reads 1 after both exit screens have been shown.
        assertEquals(1, prefs().getLong("vote", 0));
    }

    @Test
    public void anEarlierAdOrRatingShowsTheOtherHeading() {
        // Either an ad counted today under cliffs + today + all, or an earlier rating under
        // intent, switches the heading and hides treatments. Preferences are cleared each round,
        // so only one of the two keys is set.
        for (String earlier : new String[] {"cliffs" + AppTestSupport.today() + "all", "intent"}) {
            prefs().edit().clear().putLong(earlier, 1).commit();
            armani screen = exitScreen();
            assertEquals(earlier, "Enjoy your new wallpaper", text(screen, R.id.arithmetic));
            assertEquals(View.GONE, screen.findViewById(R.id.treatments).getVisibility());
        }
    }

    @Test
    public void rateOpensThisAppsStorePageInTheStoreAppElseOnTheWebAndCountsIt() {
        // Before installStore nothing handles market: links, so the click falls back to the https
        // store page.
        Intent web = rate(exitScreen());
        assertEquals("https://play.google.com/store/apps/details?id=" + APP, web.getDataString());
        // The rating click sets intent to 1, and intent is reset before the second half so the
        // next assert sees a fresh value.
        assertEquals(1, prefs().getLong("intent", 0));

        prefs().edit().putLong("intent", 0).commit();
        installStore();
        // With the store installed, the intent names STORE explicitly and uses the market scheme.
        Intent store = rate(exitScreen());
        assertEquals(STORE, store.getComponent());
        assertEquals("market://details?id=" + APP, store.getDataString());
        assertEquals(1, prefs().getLong("intent", 0));
    }

    @Test
    public void rateWithNoAppForTheLinkClosesTheScreenUncounted() {
        armani screen = exitScreen();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent. The screen then finishes and leaves intent at 0.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.reverse).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, prefs().getLong("intent", 0));
    }

    @Test
    public void rateOnceRatedOpensTheLinkOrMoreAppsByTheRetrieveRule() {
        // Each row holds the retrieve rule, the exit screen of the launch to rate on, and the
        // expected target. browser opens the search link, alternate opens kisses on the first
        // screen and the link on the second, and more opens kisses.
        String[][] cases = {{"browser", "1", "link"}, {"alternate", "2", "link"}, {"alternate", "1", "apps"},
                {"more", "2", "apps"}};
        for (String[] rule : cases) {
            cacheConfig(10, "{retrieve:'" + rule[0] + "'}");
            // intent 1 marks the app as already rated, which sends the rate button down the
            // retrieve rule.
            prefs().edit().putLong("intent", 1).commit();
            alexandria start = launch();
            // Earlier sets in the same launch only pop their started exit screens without building
            // them, which moves the launch's set count forward.
            for (int set = 1; set < Integer.parseInt(rule[1]); set++) {
                start.findViewById(R.id.gangs).performClick();
                shadowOf(start).getNextStartedActivity();
            }
            start.findViewById(R.id.gangs).performClick();
            armani exit = follow(start, armani.class);
            Intent opened = rate(exit);
            if (rule[2].equals("link")) {
                assertEquals(rule[0], "https://play.google.com/store/search?q=wallpaper", opened.getDataString());
                // The search link is started with exactly FLAG_ACTIVITY_NEW_TASK, and opening it
                // stores browser under prices.
                assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
                assertEquals("browser", prefs().getString("prices", ""));
            } else {
                assertEquals(rule[0], kisses.class.getName(), opened.getComponent().getClassName());
            }
        }
    }

    @Test
    public void adButtonShowsThePreloadedAdWithinItsLimitsElseCloses() {
        // With no ad rule cached, the ad button viability simply closes the screen.
        armani plain = exitScreen();
        plain.findViewById(R.id.viability).performClick();
        assertTrue(plain.isFinishing());

        // casualties32 is the rule this button's ad follows; as in the other tests, its last two
        // fields name the network and the ad id.
        cacheConfig(10, "{casualties32:'5,0,5,0,1,99,admob,ad-id'}");
        armani screen = exitScreen();
        assertTrue(AdManager.isAdReady(screen));
        // With a preloaded ad, the click shows the ad instead of closing the screen, adds 1 to
        // cliffs for exitbutton and sets prices to advert.
        screen.findViewById(R.id.viability).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(1, counter("cliffs", "exitbutton"));
        assertEquals("advert", prefs().getString("prices", ""));

        // piyush then closes the screen.
        screen.findViewById(R.id.piyush).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void returningKeepsOrClosesTheScreenByThePricesMarker() {
        exitScreen();
        // Each row holds the prices value, AdManager.lastPlacement and whether resuming should
        // finish the screen. Coming back from a countdown, from the exit screen itself or from an
        // ad with another placement keeps the screen. Coming back from the exit button's ad, the
        // browser or more apps closes it.
        String[][] cases = {{"countdown", "", "keep"}, {"advert", "exit", "keep"}, {"advert", "exitbutton", "close"},
                {"exitscreen", "", "keep"}, {"browser", "", "close"}, {"moreapps", "", "close"}};
        for (String[] marker : cases) {
            ActivityController<armani> controller = Robolectric.buildActivity(armani.class).setup();
            // lastPlacement and prices are set before the pause and resume, so onResume reads
            // them.
            AdManager.lastPlacement = marker[1];
            prefs().edit().putString("prices", marker[0]).commit();
            controller.pause().resume();
            assertEquals(marker[0] + marker[1], marker[2].equals("close"), controller.get().isFinishing());
            // Whether the screen is kept or closed, resuming rewrites prices to exitscreen.
            assertEquals("exitscreen", prefs().getString("prices", ""));
            prefs().edit().putString("prices", "countdown").commit();
            // Destroying the screen also writes exitscreen, replacing the countdown value set just
            // before.
            controller.pause().stop().destroy();
            assertEquals("exitscreen", prefs().getString("prices", ""));
        }
    }

    @Test
    public void moreAppsShowsItsTilesAndCloses() {
        // retrieve more combined with an earlier rating makes the rate button open kisses.
        cacheConfig(10, "{retrieve:'more'}");
        prefs().edit().putLong("intent", 1).commit();
        armani exit = exitScreen();
        exit.findViewById(R.id.reverse).performClick();
        kisses apps = follow(exit, kisses.class);
        // Opening kisses sets prices to moreapps.
        assertEquals("moreapps", prefs().getString("prices", ""));
        assertEquals("More apps", text(apps, R.id.prasham));
        int[] titles = {R.id.roads, R.id.milfseeker, R.id.madhupuspa, R.id.lamb, R.id.recent, R.id.prize,
                R.id.transition, R.id.vajresh};
        int[] captions = {R.id.equip, R.id.manonith, R.id.kawasaki, R.id.hottie, R.id.fulfil, R.id.mines,
                R.id.leonardo, R.id.deletion};
        String[] names = {"Aquarium", "Koi Pond", "Ocean Waves", "Coral Reef", "Goldfish", "Jellyfish", "Deep Sea",
                "Lotus Pond"};
        // All eight tiles carry the caption Free, and their titles follow this order of ids.
        for (int tile = 0; tile < 8; tile++) {
            assertEquals(names[tile], text(apps, titles[tile]));
            assertEquals("Free", text(apps, captions[tile]));
        }
        // attention closes kisses.
        apps.findViewById(R.id.attention).performClick();
        assertTrue(apps.isFinishing());
    }

    @Test
    public void aTileOpensItsAppsStorePageInTheStoreAppElseOnTheWeb() {
        launch();
        // kisses is built directly after one launch instead of being followed from the exit
        // screen.
        kisses apps = Robolectric.buildActivity(kisses.class).setup().get();
        // disclosed opens the lotuspond page and jujhar the aquarium page, as the asserted links
        // show.
        apps.findViewById(R.id.disclosed).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wallpaper.lotuspond",
                shadowOf(apps).getNextStartedActivity().getDataString());

        // Installing the store between the two clicks switches the next tile to its market: link.
        installStore();
        apps.findViewById(R.id.jujhar).performClick();
        Intent store = shadowOf(apps).getNextStartedActivity();
        assertEquals(STORE, store.getComponent());
        assertEquals("market://details?id=com.example.wallpaper.aquarium", store.getDataString());
    }

    @Test
    public void shareMenuItemSendsThisAppsLink() {
        launch();
        kisses apps = Robolectric.buildActivity(kisses.class).setup().get();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(apps).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + APP, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withNoCachedConfigTheExitAndMoreAppsScreensStillWork() {
        launch();
        // The cached config is removed after launch, so both screens run with no config at all.
        prefs().edit().remove("panduranga").commit();
        armani exit = Robolectric.buildActivity(armani.class).setup().get();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.treatments).getVisibility());
        // The first rate click counts under intent; the later click, with intent now set and no
        // retrieve rule, opens kisses.
        rate(exit);
        assertEquals(1, prefs().getLong("intent", 0));
        exit.findViewById(R.id.reverse).performClick();
        kisses apps = follow(exit, kisses.class);
        assertEquals("More apps", text(apps, R.id.prasham));
        // With no config, the ad button closes the exit screen.
        exit.findViewById(R.id.viability).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void moreAppsStartsADirectAdWithinItsLimits() {
        // casualties41 is the rule kisses follows when it is created; the first kisses adds 1 to
        // cliffs for apps.
        cacheConfig(10, "{casualties41:'1,0,5,0,1,99,admob,ad-id'}");
        launch();
        Robolectric.buildActivity(kisses.class).setup();
        AppTestSupport.idle();
        assertEquals(1, counter("cliffs", "apps"));
        // A second kisses under the same rule leaves the apps count at 1.
        Robolectric.buildActivity(kisses.class).setup();
        AppTestSupport.idle();
        assertEquals(1, counter("cliffs", "apps"));
    }
}
