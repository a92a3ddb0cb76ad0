/*
 * Drives the launcher screen alexandria through four jobs, each in a fresh process: start, set as
 * wallpaper, save to Downloads and share. It then checks how guts parses its comma-separated spec.
 * Each job test launches the screen, clicks one button and reads Robolectric shadows for the
 * outcome: the WallpaperManager bitmap, the file on disk or the started intents, along with the
 * values read back through prefs(). Save and share first start a permission request, which
 * answerRequest grants and replies to before the work is checked.
 */
package com.dordatix.fish.wallpaper.bettafishdulalwallpaper;

import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.follow;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.idle;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.launch;
import static com.dordatix.fish.wallpaper.bettafishdulalwallpaper.AppTestSupport.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Start, set, save and share, from alexandria as the launcher. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {
    /**
     * These are the top-left pixels of the gallery images at positions 0, 1 and 2. Share and save
     * at the default selection give red, set after selecting 1 gives blue, and the preview after
     * selecting 2 gives gold.
     */
    private static final int RED = Color.rgb(198, 40, 40);
    private static final int BLUE = Color.rgb(21, 101, 192);
    private static final int GOLD = Color.rgb(249, 168, 37);

    /**
     * The exact counts asserted below, such as 1 and then 2, rely on each test starting from the
     * state newProcess sets up.
     */
    @Before
    public void newProcess() {
        AppTestSupport.newProcess();
    }

    /**
     * Used to compare a saved file byte for byte with its drawable; try-with-resources closes the
     * stream even when the read throws.
     */
    private static byte[] bytesOf(int resource) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(resource)) {
            return in.readAllBytes();
        }
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Grants what the screen asked for and answers it as the system would. */
    private static void answerRequest(alexandria screen) {
        // Takes the screen's most recent request; the test fails here unless its first permission
        // is WRITE_EXTERNAL_STORAGE.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Granting comes before the callback, so any permission check the screen makes inside it
        // already passes.
        grantStorage();
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // is reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    @Test
    public void startLoadsSettingsFillsGalleryAndPreviewsTheLastSelection() {
        List<Runnable> decodes = new ArrayList<>();
        // Queues AsyncTask runnables instead of running them, so the test decides when they run.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        alexandria screen = launch();
        assertEquals("10", prefs().getString("module", ""));
        assertEquals(1, prefs().getLong("antibody", 0));
        Gallery gallery = screen.findViewById(R.id.plato);
        assertEquals(3, gallery.getCount());
        // Start queued exactly one task, and none has run yet.
        assertEquals(1, decodes.size());

        // Selecting position 2 and idling lets the screen react. The queued tasks then run in list
        // order, the one from start first. A second idle delivers their results, so the last
        // result shows GOLD.
        gallery.setSelection(2);
        idle();
        for (Runnable decode : decodes) {
            decode.run();
        }
        idle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.tata)).getDrawable()).getBitmap();
        assertEquals(GOLD, shown.getPixel(0, 0));
    }

    @Test
    public void setMakesTheSelectionTheSystemWallpaperAndOpensTheExitScreen() {
        alexandria screen = launch();
        ((Gallery) screen.findViewById(R.id.plato)).setSelection(1);
        idle();
        screen.findViewById(R.id.gangs).performClick();

        // BLUE at (0, 0) shows that the image at position 1, not the default, became the system
        // wallpaper.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(BLUE, wallpaper.getPixel(0, 0));
        assertEquals(1, prefs().getLong("recurrent", 0));
        assertEquals(1, prefs().getLong("rust", 0));
        assertEquals("Wallpaper set", prefs().getString("savior", ""));
        follow(screen, armani.class);
    }

    @Test
    public void saveAsksForStorageThenCopiesTheImageBytesToDownloads() throws Exception {
        alexandria screen = launch();
        // The default selection's image betta_red is expected under Downloads/Wallpapers.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Wallpapers/wallpaper_betta_red.png");
        screen.findViewById(R.id.downward).performClick();
        // Without storage permission the click writes nothing; Robolectric records the permission
        // request as a started activity with ACTION_REQUEST_PERMISSIONS.
        assertFalse(saved.exists());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());

        answerRequest(screen);
        // The saved file equals the raw resource byte for byte.
        assertArrayEquals(bytesOf(R.drawable.betta_red), Files.readAllBytes(saved.toPath()));
        assertEquals(1, prefs().getLong("copy", 0));
        assertEquals(1, prefs().getLong("friends", 0));
        assertEquals("Saved to Downloads/Wallpapers/wallpaper_betta_red.png", prefs().getString("savior", ""));
        follow(screen, armani.class);

        // granted now: saved at once, and the file is replaced, not added to
        screen.findViewById(R.id.downward).performClick();
        assertArrayEquals(bytesOf(R.drawable.betta_red), Files.readAllBytes(saved.toPath()));
        // The copy counter rises by one per successful save, from 1 to 2 here.
        assertEquals(2, prefs().getLong("copy", 0));
        follow(screen, armani.class);

        // where the folder can't be made, nothing is counted and the exit screen stays shut
        saved.delete();
        // The empty Wallpapers folder is removed and a plain file is created under its name, so
        // the folder cannot be made.
        saved.getParentFile().delete();
        assertTrue(saved.getParentFile().createNewFile());
        screen.findViewById(R.id.downward).performClick();
        assertEquals(2, prefs().getLong("copy", 0));
        // Permission is already granted, so no request starts either; no activity starts at all.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void shareAsksForStorageThenOffersThePngThroughTheFileProvider() throws Exception {
        alexandria screen = launch();
        screen.findViewById(R.id.deveshwar).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());

        answerRequest(screen);
        // The share goes out as a chooser wrapping an ACTION_SEND intent.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI authority is the app's package name, resolved through the FileProvider.
        assertEquals("com.dordatix.fish.wallpaper.bettafishdulalwallpaper", stream.getAuthority());
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            byte[] png = in.readAllBytes();
            // Index 1 of a PNG signature is 'P', so the shared stream is PNG data; decoding it
            // gives RED, the default selection.
            assertEquals('P', png[1]);
            assertEquals(RED, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0));
        }
    }

    @Test
    public void gutsParsesAFullSpecAndFloorsFrequency() {
        // Fields come in the order maxShows, delay, maxClicks, startupSkip, frequency,
        // cultureLimit, networkName, adId. The two names lose all spaces, even inner ones, and are
        // lowercased: "Ab c" becomes "abc".
        guts full = new guts(" 3, 1, 2, 4, 5, 6, Ab c, x y");
        assertEquals(3, full.maxShows);
        assertEquals(1, full.delay);
        assertEquals(2, full.maxClicks);
        assertEquals(4, full.startupSkip);
        assertEquals(5, full.frequency);
        assertEquals(6, full.cultureLimit);
        assertEquals("abc", full.networkName);
        assertEquals("xy", full.adId);
        // A frequency of 0 in an otherwise valid spec is raised to 1.
        assertEquals(1, new guts("3,1,2,4,0,6,admob,id").frequency);
    }

    @Test
    public void gutsFallsBackToZerosOnWordsOrShortSpecs() {
        // A word or an empty field where a number is expected, seven fields instead of eight, or
        // an empty spec each leave every field at its default.
        for (String spec : new String[] {"3,one,2,4,5,6,admob,id", "3,1,2,,5,6,admob,id", "3,1,2,four,5,6,admob,id",
                "3,1,2,4,5,,admob,id", "3,1,2,4,5,6,admob", ""}) {
            guts parsed = new guts(spec);
            // Here frequency stays 0, so the floor to 1 applies only to a spec that parses.
            assertEquals(spec, 0, parsed.maxShows + parsed.maxClicks + parsed.frequency + parsed.cultureLimit);
            // Concatenation gives "" only if both are empty strings; a null would print as "null".
            assertEquals(spec, "", parsed.networkName + parsed.adId);
        }
    }
}
