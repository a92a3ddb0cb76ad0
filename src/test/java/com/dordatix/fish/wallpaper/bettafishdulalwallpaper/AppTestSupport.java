/*
 * Helpers for the Robolectric tests of the app. newProcess wipes the static state of AdManager and
 * UnityAds, FileProvider's path cache and the JSON tree held by FirebaseDatabase, so each test
 * starts as if in a fresh process. prefs, cacheConfig, today and counter read and write the app's
 * "vanuatu" preferences: the cached config sits under panduranga, its version under minh, and
 * dated counters under name + date + key. idle and idleFor drain the main looper, launch and
 * follow build activities and run their posted work, and field reads private fields by reflection.
 */
package com.dordatix.fish.wallpaper.bettafishdulalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;

/** What the tests share: a clean process, the app's preferences, launches and a look inside. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    /** A device with Play services: the host's answer, given by a test through this shadow. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** Static state lives on between tests in one sandbox: start each test as a new process. */
    static void newProcess() {
        try {
            // The reset runs first, so the assignments below are what remains.
            resetStatics(AdManager.class);
            // resetStatics has just set these String ids to null; they are set back to empty
            // strings so code reading them gets "" and not null.
            AdManager.unityGameId = "";
            AdManager.unityPlacementId = "";
            AdManager.unityGameIdAlt = "";
            AdManager.unityPlacementIdAlt = "";
            // UnityAds keeps its listener in a static field, which InterstitialTest reads, so that
            // field is cleared too.
            resetStatics(UnityAds.class);
            // FileProvider caches a path strategy per authority in the static sCache map; clearing
            // it stops a strategy built in one test from being reused in the next.
            Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            Field root = FirebaseDatabase.class.getDeclaredField("root");
            root.setAccessible(true);
            // The database instance outlives each test, so its tree is emptied in place rather
            // than replaced.
            JsonObject tree = (JsonObject) root.get(FirebaseDatabase.getInstance());
            // Keys are copied to an array first, because removing entries while iterating keySet
            // could throw ConcurrentModificationException.
            for (String name : tree.keySet().toArray(new String[0])) {
                tree.remove(name);
            }
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of surfacing as a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Sets every non-final static field of type back to a zero value: int to 0, boolean to false
     * and any reference to null, while long, double and the other primitives keep their values.
     * Final static fields cannot be reassigned, so those holding a Collection are emptied and all
     * others are left alone. Synthetic fields are skipped.
     */
    private static void resetStatics(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            if (Modifier.isFinal(field.getModifiers())) {
                if (field.get(null) instanceof Collection) {
                    ((Collection<?>) field.get(null)).clear();
                }
            } else if (field.getType() == int.class) {
                field.setInt(null, 0);
            } else if (field.getType() == boolean.class) {
                field.setBoolean(null, false);
            } else if (!field.getType().isPrimitive()) {
                field.set(null, null);
            }
        }
    }

    static SharedPreferences prefs() {
        // This is the app's preference file; every key the tests read or set lives here.
        return RuntimeEnvironment.getApplication().getSharedPreferences("vanuatu", Context.MODE_PRIVATE);
    }

    /** The config cached as a remote download leaves it, over the defaults the app writes. */
    static void cacheConfig(long version, String json) {
        // Keys in json replace the defaults and absent keys keep them. For example,
        // {retrieve:'browser'} caches retrieve browser alongside simplify 20, sided 10 and the
        // other defaults unchanged.
        JsonObject config = new com.google.gson.Gson().fromJson(json, JsonObject.class);
        // Gson parses leniently, so the unquoted names and single-quoted strings here and in the
        // tests' json are accepted.
        JsonObject defaults = new com.google.gson.Gson().fromJson(
                "{simplify:20,assault:10,flashers:1,lett:'on',players:'release',retrieve:'more',sided:10}",
                JsonObject.class);
        for (String name : config.keySet()) {
            defaults.add(name, config.get(name));
        }
        // commit writes synchronously, so the app finds the config as soon as it launches; minh
        // holds the version of the cached config.
        prefs().edit().putString("panduranga", defaults.toString()).putLong("minh", version).commit();
    }

    static String today() {
        // java.sql.Date.toString gives year-month-day with dashes in the default time zone, and
        // removing the dashes leaves the eight-digit stamp that sits inside the daily counter
        // keys.
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    static long counter(String name, String key) {
        // For example, counter("cliffs", "gallery") reads cliffs + today + gallery, and a missing
        // key reads as 0.
        return prefs().getLong(name + today() + key, 0);
    }

    static void idle() {
        // Runs every task already due on the main looper without moving the clock forward,
        // including work posted from onCreate or from listeners.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Moves the looper clock forward by millis and runs the tasks that fall due, which is how
        // a countdown is stepped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static alexandria launch() {
        // setup drives the activity through create, start, postCreate, resume and visible; idling
        // afterwards lets its posted work finish before the test looks at the screen.
        alexandria screen = Robolectric.buildActivity(alexandria.class).setup().get();
        idle();
        return screen;
    }

    /** Builds the activity that the given one started last, from the intent it started it with. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(type.getSimpleName() + " was not started, but " + next);
        }
        // The activity is built from the intent that was actually started, so extras set by the
        // caller reach the new screen.
        T screen = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return screen;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // Passing a Class reads a static field and passing an object reads its instance field.
            // Only fields declared on that exact class are found, not inherited ones.
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Because the cast is unchecked, a wrong T shows up as a ClassCastException where the
            // caller assigns the result.
            return (T) field.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
