/*
 * Boots the app under Robolectric the way a launcher would: the package manager resolves the
 * launch intent from the manifest, and that activity is built through its full lifecycle. The main
 * looper is then drained, and the test prints the started component, the size of the vanuatu
 * preferences, the gallery's count and selected name, the preview's top-left pixel and the three
 * button labels.
 */
package com.dordatix.fish.wallpaper.bettafishdulalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as Android would, its launcher activity taken from the manifest, under Robolectric,
 * and prints what the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException when the launcher activity is not an alexandria, so
        // the run fails here before any view is looked up.
        Class<? extends alexandria> screenClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(alexandria.class);
        // Must come before buildActivity: AsyncTasks started during setup then run at once on this
        // thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        alexandria screen = Robolectric.buildActivity(screenClass, launcher).setup().get();
        // Runs the messages posted to the main looper, including results handed back by those
        // tasks, before any view is read.
        shadowOf(Looper.getMainLooper()).idle();

        Gallery gallery = screen.findViewById(R.id.plato);
        ImageView preview = screen.findViewById(R.id.tata);
        System.out.println("started: " + launcher.getComponent().flattenToShortString());
        System.out.println("settings in \"vanuatu\": "
                + app.getSharedPreferences("vanuatu", Context.MODE_PRIVATE).getAll().size() + " entries");
        System.out.println("gallery: " + gallery.getCount() + " wallpapers, selected "
                + app.getResources().getStringArray(R.array.varadaraja)[gallery.getSelectedItemPosition()]);
        // %08x pads the ARGB int to eight hex digits, so an opaque pixel prints with a leading ff.
        System.out.printf("preview: %08x%n", ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
        for (int button : new int[] {R.id.gangs, R.id.downward, R.id.deveshwar}) {
            System.out.println("button: " + ((Button) screen.findViewById(button)).getText());
        }
    }
}
