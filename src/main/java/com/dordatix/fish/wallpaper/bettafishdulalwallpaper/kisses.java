/*
 * Builds a screen of eight promoted entries whose label texts and target ids all come from one
 * shared preferences file, plus a share action in the options menu and a conditional interstitial
 * ad load. onCreate reads the string preferences into fields, and openStorePage and
 * onOptionsItemSelected read those fields later, so they depend on onCreate having run first.
 * Every missing key falls back to an empty string. For the ad, a JSON preference is parsed with
 * Gson into concise, one field of it is passed to guts, and the fields of guts both gate and
 * parameterize the AdManager calls.
 */
package com.dordatix.fish.wallpaper.bettafishdulalwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

public class kisses extends Activity {

    /**
     * Opened in onCreate and read again inside each click listener, so ids are looked up at click
     * time rather than at creation.
     */
    SharedPreferences prefs;
    /**
     * All filled in onCreate with an empty-string default; webPrefix, packageTarget and
     * shareLinkPrefix drive openStorePage, and shareLinkPrefix with shareType builds the share
     * intent.
     */
    String illicitValue, placeholderIcon, primaryPackageName, shareLinkPrefix, webPrefix, schemePrefix, spiceValue, packageTarget, prefixText,shareType;
    SharedPreferences.Editor edit;

    /**
     * Only finishes the activity; the View parameter gives it the signature that a layout onClick
     * attribute needs.
     */
    public void exits(View view){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.riding);

        Button close_btn = findViewById(R.id.attention);

        close_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // The same private file name is used by school, so both activities read and write one
        // shared store.
        prefs = getSharedPreferences("vanuatu", Context.MODE_PRIVATE);
        placeholderIcon = "";
        primaryPackageName = prefs.getString("madonna", placeholderIcon);
        illicitValue = prefs.getString("illicit", placeholderIcon);
        webPrefix = prefs.getString("seemingly", placeholderIcon);
        shareLinkPrefix = prefs.getString("smoker", placeholderIcon);
        schemePrefix = prefs.getString("ish", placeholderIcon);
        spiceValue = prefs.getString("spice", placeholderIcon);
        packageTarget = prefs.getString("usda", placeholderIcon);
        shareType = prefs.getString("bentley", placeholderIcon);
        prefixText = prefs.getString("texts", placeholderIcon);


        // Copies the value of "madonna" into "prices"; school writes "prices" too, from a
        // different key, so the screen created last decides what it holds.
        getSharedPreferences("vanuatu", Context.MODE_PRIVATE).edit().putString("prices", primaryPackageName).apply();

        ((TextView) findViewById(R.id.prasham)).setText( prefs.getString("processed", placeholderIcon)  );
        ((TextView) findViewById(R.id.roads)).setText( prefs.getString("constant", placeholderIcon)  );

        // Each image follows the same pattern as this one: the label next to it shows the shared
        // "ekavir" text, and its click passes the value of its own key to openStorePage, read only
        // when tapped.
        ImageView button1 = findViewById(R.id.jujhar);
        ((TextView) findViewById(R.id.equip)).setText( prefs.getString("ekavir", placeholderIcon)  );
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(kisses.this, prefs.getString("police", placeholderIcon) );
            }
        });

        ((TextView) findViewById(R.id.milfseeker)).setText( prefs.getString("amusement", placeholderIcon)  );

        ImageView button2 = findViewById(R.id.complaint);
        ((TextView) findViewById(R.id.manonith)).setText( prefs.getString("ekavir", placeholderIcon)  );
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(kisses.this, prefs.getString("myspace", placeholderIcon) );
            }
        });

        ((TextView) findViewById(R.id.madhupuspa)).setText( prefs.getString("okay", placeholderIcon)  );

        ImageView button3 = findViewById(R.id.silent);
        ((TextView) findViewById(R.id.kawasaki)).setText( prefs.getString("ekavir", placeholderIcon)  );
        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(kisses.this, prefs.getString("vols", placeholderIcon) );
            }
        });

        ((TextView) findViewById(R.id.lamb)).setText( prefs.getString("physiology", placeholderIcon)  );

        ImageView button4 = findViewById(R.id.inhibitors);
        ((TextView) findViewById(R.id.hottie)).setText( prefs.getString("ekavir", placeholderIcon)  );
        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(kisses.this, prefs.getString("syum", placeholderIcon) );
            }
        });

        ((TextView) findViewById(R.id.recent)).setText( prefs.getString("dash", placeholderIcon)  );

        ImageView button5 = findViewById(R.id.featuring);
        ((TextView) findViewById(R.id.fulfil)).setText( prefs.getString("ekavir", placeholderIcon)  );
        button5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(kisses.this, prefs.getString("series", placeholderIcon) );
            }
        });

        ((TextView) findViewById(R.id.prize)).setText( prefs.getString("shares", placeholderIcon)  );

        ImageView button6 = findViewById(R.id.vdata);
        ((TextView) findViewById(R.id.mines)).setText( prefs.getString("ekavir", placeholderIcon)  );
        button6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(kisses.this, prefs.getString("rafat", placeholderIcon) );
            }
        });

        ((TextView) findViewById(R.id.transition)).setText( prefs.getString("goats", placeholderIcon)  );

        ImageView button7 = findViewById(R.id.split);
        ((TextView) findViewById(R.id.leonardo)).setText( prefs.getString("ekavir", placeholderIcon)  );
        button7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(kisses.this, prefs.getString("hunks", placeholderIcon) );
            }
        });

        ((TextView) findViewById(R.id.vajresh)).setText( prefs.getString("restraint", placeholderIcon)  );

        // Eighth and last entry, the same as the others with the key "fines".
        ImageView s = findViewById(R.id.disclosed);
        ((TextView) findViewById(R.id.deletion)).setText( prefs.getString("ekavir", placeholderIcon)  );
        s.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(kisses.this, prefs.getString("fines", placeholderIcon) );
            }
        });

        ((RelativeLayout) findViewById(R.id.mainLL)).setBackgroundColor(Color.rgb(0, 0, 0));

        // A missing key yields an empty string, which Gson turns into null; text that is not valid
        // JSON makes fromJson throw, and the exception propagates out of onCreate.
        concise info = new Gson().fromJson(prefs.getString("panduranga", placeholderIcon), concise.class);

        // An absent config (Gson gives null) or a null field is passed on to guts as an empty string.
        String typeParam = info == null || info.casualties41 == null ? "" : info.casualties41;

        // Runs before any of the AdManager count or decision calls below.
        AdManager.loadPreferences(this);

        // Supplies the limits maxShows, maxClicks, startupSkip, frequency and cultureLimit for the
        // checks, and networkName, adId and delay for the load.
        guts r = new guts(typeParam);

        // Every check must hold. Because of short-circuiting, shouldShowAd runs only after the earlier
        // checks pass. "intent" must be below 1 (default 0) and "device" true (default false), so
        // a missing "device" key skips the block.
        if (
            AdManager.getCliffsCount(kisses.this, illicitValue) < r.maxShows && AdManager.getUndermineCount(kisses.this, illicitValue) < r.maxClicks && prefs.getLong("intent", 0) < 1 && prefs.getBoolean("device", false) && AdManager.shouldShowAd(kisses.this, illicitValue, r.startupSkip, r.frequency, r.cultureLimit)
        ) {
            // Both calls run only when every check passes, setAdNetwork before loadInterstitial.
            AdManager.setAdNetwork(r.networkName);
            AdManager.loadInterstitial(r.adId, this, r.delay, illicitValue);
        }
    }

    /**
     * Adds the items from the chorus menu; only the share item is handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chorus, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than action_share is left to the default handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id != R.id.action_share) {
            return super.onOptionsItemSelected(item);
        }
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // The text is the prefix plus this app's package name, for example prefix "p" with package
        // "a.b" gives "pa.b".
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareLinkPrefix + getPackageName());
        // The MIME type comes from preferences and is empty when the key is missing.
        sharingIntent.setType(shareType);
        // Started directly without a chooser; if no activity can handle the intent, startActivity
        // throws ActivityNotFoundException.
        startActivity(sharingIntent);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Opens the id in the preferred handler package if it is installed, otherwise through the fallback link prefix.
    public void openStorePage(Context context, String playStoreId) {
        // The web-prefixed URI is the one offered to the installed handlers; the fallback below
        // uses a different prefix.
        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(webPrefix + playStoreId));
        final PackageManager pm = context.getPackageManager();
        // Records whether the targeted launch happened, so the fallback runs only when no handler
        // matched.
        boolean defaultDecision = false;
        // Walks the activities that can view the URI and launches the first one whose package
        // equals packageTarget, explicitly and with the task flags; the loop stops after that
        // launch.
        for (final ResolveInfo ri : pm.queryIntentActivities(intent, 0)) {
            if (ri.activityInfo.applicationInfo.packageName.equals(packageTarget)) {
                final ComponentName cn = new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(cn);
                context.startActivity(intent);
                defaultDecision = true;
                break;
            }
        }

        if (!defaultDecision) {
            // An implicit view intent without the task flags, built on the same shareLinkPrefix
            // that the share text uses.
            context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(shareLinkPrefix + playStoreId)));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are handed to AdManager.onActivityResult.
        AdManager.onActivityResult(requestCode, resultCode, intent);
    }

}
