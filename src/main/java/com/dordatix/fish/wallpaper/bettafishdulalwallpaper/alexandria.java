/*
 * Shows a horizontal gallery of bundled images and lets the user set the selected one as
 * wallpaper, save it to Downloads or share it, while interstitial ads are driven by a config that
 * can be refreshed from a Firebase Realtime Database. onCreate first copies key/value settings
 * from a raw resource into the "vanuatu" preferences, reads many string settings back, builds the
 * gallery, and then compares a locally stored config version ("minh") with a remote "analyses"
 * value. On a mismatch it downloads the whole remote record and stores its config as JSON under
 * "panduranga". checkAndApplyConfig, showInterstitial, onResume and the adapter's getView re-read
 * or reuse that config and gate ad loading on AdManager counters and the "device" and "intent"
 * preferences. A background task decodes the full image for the selected position into the preview
 * view, while thumbnails come from a second resource list.
 */
package com.dordatix.fish.wallpaper.bettafishdulalwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class alexandria extends Activity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener{
    /**
     * Counts getView calls since the last interstitial attempt; the adapter resets it to 0 after
     * each showInterstitial call, and setUpGallery resets it too.
     */
    int viewCount= 0;
    /**
     * Built in onCreate from the stored JSON config and its stored version, when a stored config
     * exists.
     */
    conserv localRemote;
    /**
     * Record downloaded by fetchRemoteConfig; null until a download succeeds.
     */
    conserv remoteState;
    concise localConfig;
    /**
     * Last parsed config; reassigned by checkAndApplyConfig, showInterstitial and every getView,
     * while onResume reads it without parsing again.
     */
    concise config;
    concise mLocalConfig;

    String numberFallback;
    String lawsuitsValue;
    String probateValue;
    String officiallyValue;
    String speedwayValue;
    String pricesValue;
    String needlesValue;
    String launchAdKey;
    String bittorrentValue;
    String galleryAdKey;
    String illicitValue;
    String ostgKey;
    String breatheValue;
    String leatherValue;
    String consumedValue;
    String pricesCompare;
    String madonnaValue;
    String debugValue;
    String circularValue;
    String realmsValue;
    String linkValue;
    String rubyValue;
    String cacheDirName;
    String mimeText;
    String routeText;
    String selectedName;
    String prefixText;
    String tailText;
    String themselvesValue;
    String pathSeparator;
    String extensionText;
    String soniaValue;
    String shareTitle;
    /**
     * Number of interstitial attempts made from getView in this activity instance; while it is 0
     * the sided threshold applies, afterwards the simplify threshold.
     */
    long adsShown;

    private Gallery gallery;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Parsed from the "module" setting; serves as the upper bound of the random draws in onCreate
     * and as the quality argument when shareImage writes a PNG.
     */
    int quality;
    long resumeCount;
    String resType;
    /**
     * Drawn once per onCreate in the range 1..quality and compared with config.assault in
     * checkAndApplyConfig.
     */
    long randomPick;
    /**
     * Config version taken from the "module" setting; the baseline for comparing local and remote
     * versions.
     */
    long defaultModule;
    int permissionRequestCode;
    long clientLimit;
    FirebaseDatabase database;
    DatabaseReference analysesRef;
    /**
     * Boxed so that a missing remote value can be seen as null.
     */
    Long remoteModule;
    Long localModule;
    String rootPath;
    /**
     * When true, onItemSelected starts no preview decode.
     */
    boolean loadingBlocked;
    /**
     * Remembers which click waited for the storage permission: 1 for save, 2 for share, so
     * onRequestPermissionsResult can finish it.
     */
    int pendingAction;
    /**
     * Set true as soon as the remote version listener answers, with data or with an error.
     */
    boolean remoteFetched;
    /**
     * Full-size image ids, indexed by gallery position; wallpaper, save, share and preview all
     * read this list.
     */
    private ArrayList<Integer> primaryResIds;
    /**
     * Thumbnail ids; their count sets the gallery size, so the full-size list must hold at least
     * as many entries for the same positions.
     */
    private ArrayList<Integer> secondaryResIds;
    private mubarak previewTask;
    private Bitmap previewBitmap;
    private ImageView previewView;
    /**
     * Order matters here: settings are loaded before any preference is read, per-launch counters
     * and flags are reset, the gallery is built, and only then is the config version checked.
     * Every path that ends in checkAndApplyConfig needs the "panduranga" JSON to exist, which the
     * localModule == 0 branch guarantees.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        adsShown = 0;
        // Mode 0 is a private preferences file; every method of this class opens the same
        // "vanuatu" file.
        prefs = getSharedPreferences("vanuatu", 0);
        editor = prefs.edit();
        // Must run first: every getString below reads keys that loadSettings writes from the raw
        // settings file.
        loadSettings();

        // Used as the default for the numeric keys below, so it must hold a number when "module"
        // or "client" is absent.
        numberFallback=prefs.getString("pornstars", "");
        rubyValue=prefs.getString("ruby", "");;
        probateValue=prefs.getString("probate", "");;
        officiallyValue=prefs.getString("officially", "");;
        speedwayValue=prefs.getString("speedway", "");;
        pricesValue=prefs.getString("chevatkodiyon", "");;
        launchAdKey=prefs.getString("ipsec", "");;
        galleryAdKey=prefs.getString("subtle", "");;
        needlesValue=prefs.getString("needles", "");;
        consumedValue=prefs.getString("consumed", "");;
        bittorrentValue=prefs.getString("bittorrent", "");;
        madonnaValue=prefs.getString("madonna", "");;
        illicitValue=prefs.getString("illicit", "");;
        ostgKey=prefs.getString("ostg", "");;
        rootPath=prefs.getString("shining", "");;
        leatherValue=prefs.getString("leather", "");;
        pricesCompare=prefs.getString("paradox", "");;
        debugValue=prefs.getString("discovery", "");;
        circularValue=prefs.getString("charter", "");;
        realmsValue=prefs.getString("realms", "");;
        mimeText=prefs.getString("terrace", "");;
        cacheDirName=prefs.getString("referrals", "");;
        routeText=prefs.getString("route", "");;
        prefixText=prefs.getString("texts", "");;
        themselvesValue=prefs.getString("themselves", "");;
        pathSeparator=prefs.getString("kingdom", "");;
        extensionText=prefs.getString("reinforced", "");;
        tailText=prefs.getString("isaiah", "");;
        lawsuitsValue=prefs.getString("lawsuits", "");;
        breatheValue=prefs.getString("breathe", "");;
        linkValue=prefs.getString("link", "");;
        rubyValue=prefs.getString("ruby", "");;
        soniaValue=prefs.getString("sonia", "");;
        resType=prefs.getString("olivier", "");;
        shareTitle=prefs.getString("samuel", "");;


        // Long.parseLong throws NumberFormatException unless the stored text or the fallback is a
        // plain number, so the settings must supply numeric values here.
        defaultModule = Long.parseLong(prefs.getString("module", numberFallback));
        clientLimit = Long.parseLong(prefs.getString("client", numberFallback));
        // Reads the same "module" key as defaultModule, so both hold the same number when it fits
        // in an int.
        quality= Integer.parseInt(prefs.getString("module", numberFallback));
        quality= Integer.parseInt(prefs.getString("module", numberFallback));


        int versionCode = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        viewCount = 0;
        AdManager.loadPreferences(this);



        Random rand = new Random();
        // nextInt(quality) returns 0..quality-1, so adding 1 gives 1..quality; with quality 100
        // the pick lies in 1..100. quality must be positive or nextInt throws
        // IllegalArgumentException.
        randomPick = rand.nextInt(quality) + 1;


        editor = prefs.edit();
        editor.putString("prices",pricesValue);
        // Launch counter: grows by one on each onCreate and is never reset here.
        editor.putLong("antibody", 1 + prefs.getLong("antibody", 0));
        // Per-launch counters reset to 0; afterSetWallpaper raises "recurrent" and afterShare
        // raises "copy".
        editor.putLong("recurrent", 0);
        editor.putLong("copy", 0);
        editor.putLong("vote", 0);


        // Each ad key gets its own random value in 1..quality, stored under "cultures" followed by
        // the key, so two keys with equal text share one entry.
        Random cultureRandom = new Random();
        long cultureValue = cultureRandom.nextInt(quality) + 1;
        editor.putLong("cultures"+officiallyValue,cultureValue);
        cultureRandom = new Random();
        cultureValue = cultureRandom.nextInt(quality) + 1;
        editor.putLong("cultures"+speedwayValue,cultureValue);
        cultureRandom = new Random();
        cultureValue = cultureRandom.nextInt(quality) + 1;
        editor.putLong("cultures"+launchAdKey,cultureValue);
        cultureRandom = new Random();
        cultureValue = cultureRandom.nextInt(quality) + 1;
        editor.putLong("cultures"+galleryAdKey,cultureValue);
        cultureRandom = new Random();
        cultureValue = cultureRandom.nextInt(quality) + 1;
        editor.putLong("cultures"+consumedValue,cultureValue);
        cultureRandom = new Random();
        cultureValue = cultureRandom.nextInt(quality) + 1;
        editor.putLong("cultures"+bittorrentValue,cultureValue);
        cultureRandom = new Random();
        cultureValue = cultureRandom.nextInt(quality) + 1;
        editor.putLong("cultures"+illicitValue,cultureValue);
        cultureRandom = new Random();
        cultureValue = cultureRandom.nextInt(quality) + 1;
        editor.putLong("cultures"+ostgKey, cultureValue);

        // "device" starts true on each launch and every ad gate requires it; checkAndApplyConfig
        // may clear it. "johan" starts false and turns on the error toasts below;
        // checkAndApplyConfig sets it when config.players matches debugValue.
        editor.putBoolean("device", true);
        editor.putBoolean("johan", false);
        editor.putString("cubs",prefs.getString("sesame", ""));
        // apply updates the in-memory values at once and writes to disk later, so the reads that
        // follow already see them; getSharedPreferences returns the same cached object for the
        // same name.
        editor.apply();
        prefs = getSharedPreferences("vanuatu", 0);

        // Built before any config work so the gallery is usable even if no config ever arrives.
        setUpGallery();
        Gson gson = new Gson();
        String json = prefs.getString("panduranga", "");
        localRemote = new conserv();

        localModule = 0L;
        // An empty string means no stored config; localModule then stays 0.
        if (!json.equals("")) {
            localRemote.cypress = gson.fromJson(json, concise.class);
            localModule = prefs.getLong("minh", 0);
            localRemote.analyses = localModule;
        }


        // A local version of 0 means no usable stored config, so a default one is written from the
        // settings and its version counts as defaultModule; afterwards the offline paths below can
        // apply it.
        if (localModule == 0) {
            saveLocalConfig();
            localModule = defaultModule;
        }

        // Every branch without fresh remote data applies the stored config only when its version
        // is at least defaultModule; an older stored version waits for a successful download.
        if (isNetworkAvailable()) {
            try {

                if (isPlayServicesAvailable(this)) {
                    remoteModule = null;
                    database = FirebaseDatabase.getInstance();
                    // Reads only the version number kept in the "analyses" child of the record at
                    // rootPath followed by the "prog" setting.
                    analysesRef = database.getReference(rootPath + prefs.getString("prog", "")).child("analyses");
                    remoteFetched = false;
                    // A single value event fires once, so neither callback needs to remove the
                    // listener.
                    analysesRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            remoteFetched = true;
                            remoteModule = dataSnapshot.getValue(Long.class);


                            // No value at that path means no remote record yet: a default one is
                            // written with version defaultModule and treated as the remote
                            // version.
                            if (null == remoteModule) {
                                pushRemoteConfig();
                                remoteModule = defaultModule;
                            }

                            // Example: local 5 and remote 5 apply the stored config; local 3 and
                            // remote 5 download the record; remote 999 with local 5 and default 4
                            // applies the stored config, since 999 accepts any local version of at
                            // least defaultModule.
                            if (remoteModule.equals(localModule)) {
                                checkAndApplyConfig();
                            } else if (remoteModule == 999L && localModule >= defaultModule) {
                                checkAndApplyConfig();
                            } else {
                                fetchRemoteConfig();
                            }
                        }

                        // Database errors fall back to the stored config under the same version
                        // rule as the offline path.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            remoteFetched = true;
                            if(getSharedPreferences("vanuatu", 0).getBoolean("johan", false)){Toast.makeText(alexandria.this,databaseError.getMessage(), Toast.LENGTH_LONG).show();}
                            if (localModule >= defaultModule) {
                                checkAndApplyConfig();
                            }
                        }

                    });
                } else {
                    // Without Google Play Services no database call is made; any result code other
                    // than SUCCESS counts as unavailable.
                    if(getSharedPreferences("vanuatu", 0).getBoolean("johan", false)){Toast.makeText(alexandria.this,"support", Toast.LENGTH_LONG).show(); }
                    if (localModule >= defaultModule) {
                        checkAndApplyConfig();
                    }
                }
            } catch (Exception x) {
                // Catches failures while setting up the database call and falls back to the stored
                // config.
                if(getSharedPreferences("vanuatu", 0).getBoolean("johan", false)){Toast.makeText(alexandria.this, x.getMessage(), Toast.LENGTH_LONG).show(); }
                if (localModule >= defaultModule) {
                    checkAndApplyConfig();
                }
            }
        } else {
            if (localModule >= defaultModule) {
                checkAndApplyConfig();
            }
        }
    }

    /**
     * The grant arrives in onRequestPermissionsResult, which reads pendingAction, so callers set
     * pendingAction before calling this.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                permissionRequestCode
        );
    }

    /**
     * Writes a default config with version defaultModule as the whole record at rootPath followed
     * by "prog", replacing any data there; Firebase stores the conserv fields as children, which
     * puts the version under the "analyses" child read in onCreate. It is only called after
     * database has been assigned in onCreate.
     */
    private void pushRemoteConfig(){
        localConfig=new concise();
        localConfig.assault=Long.parseLong(prefs.getString("involving", ""));
        localConfig.arivarasu=0;
        localConfig.sided=Long.parseLong(prefs.getString("snmp", ""));
        localConfig.simplify=Long.parseLong(prefs.getString("iman", ""));
        localConfig.flashers=Long.parseLong(prefs.getString("teeth", ""));
        localConfig.lett=prefs.getString("decreasing", "");
        localConfig.retrieve=prefs.getString("reliable", "");
        localConfig.eight=prefs.getString("shesh", "");

        // The eight ad slot strings start empty; checkAndApplyConfig and the other readers pass
        // slot strings to guts.
        localConfig.players=circularValue;
        localConfig.casualties11 = "";
        localConfig.casualties12 = "";
        localConfig.casualties21 = "";
        localConfig.casualties22 = "";
        localConfig.casualties31 = "";
        localConfig.casualties32 = "";
        localConfig.casualties41 = "";
        localConfig.casualties42 = "";



        conserv remoteConfig = new conserv();
        remoteConfig.analyses = defaultModule;
        remoteConfig.cypress = localConfig;

        // Same path as the version check in onCreate, without the "analyses" child.
        DatabaseReference myRef = database.getReference(rootPath + prefs.getString("prog", ""));
        myRef.setValue(remoteConfig);
    }


    /**
     * Builds the same default config as pushRemoteConfig but stores it locally as JSON under
     * "panduranga" with version "minh" set to defaultModule; the two builders must stay in step so
     * local and remote defaults match.
     */
    private void saveLocalConfig(){
        localConfig=new concise();
        localConfig.assault=Long.parseLong(prefs.getString("involving", ""));
        localConfig.arivarasu=0;
        localConfig.sided=Long.parseLong(prefs.getString("snmp", ""));
        localConfig.simplify=Long.parseLong(prefs.getString("iman", ""));
        localConfig.flashers=Long.parseLong(prefs.getString("teeth", ""));
        localConfig.lett=prefs.getString("decreasing", "");
        localConfig.retrieve=prefs.getString("reliable", "");
        localConfig.eight=prefs.getString("shesh", "");
        localConfig.players=circularValue;
        localConfig.casualties11 = "";
        localConfig.casualties12 = "";
        localConfig.casualties21 = "";
        localConfig.casualties22 = "";
        localConfig.casualties31 = "";
        localConfig.casualties32 = "";
        localConfig.casualties41 = "";
        localConfig.casualties42 = "";

        Gson gson = new Gson();
        String json = gson.toJson(localConfig);
        // "minh" is the local version that onCreate compares with the remote one on the next
        // launch.
        editor.putLong("minh", defaultModule);
        editor.putString("panduranga", json);
        editor.apply();
        prefs = getSharedPreferences("vanuatu", 0);
    }


    /**
     * Downloads the whole record, stores its config and version as the new local copy and applies
     * it. If the record cannot be read as conserv and comes back null, nothing is stored and no
     * config is applied on this launch.
     */
    private void fetchRemoteConfig(){

        database.getReference(rootPath+ prefs.getString("prog", "")).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteState = null;
                remoteState = dataSnapshot.getValue(conserv.class);

                if (remoteState != null) {

                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteState.cypress);
                    editor.putString("panduranga", json);
                    editor.putLong("minh", remoteState.analyses);
                    editor.apply();
                    prefs = getSharedPreferences("vanuatu", 0);
                    checkAndApplyConfig();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the other error paths, this toast does not depend on the "johan" flag.
                Toast.makeText(alexandria.this, "curse", Toast.LENGTH_LONG).show();

            }
        });

    }








    /**
     * Parses the stored config and, unless the debug value matches, preloads the launch ad and the
     * gallery ad. It relies on "panduranga" holding JSON, which onCreate and fetchRemoteConfig
     * write before calling it.
     */
    private void checkAndApplyConfig(){
        prefs.getString("panduranga", "");
        Gson gson = new Gson();
        String json = prefs.getString("panduranga", "");
        config = gson.fromJson(json, concise.class);


        // "device" was reset to true in onCreate, so this turns ads off for the rest of this
        // launch. Example: quality 100 and assault 70 clear it when randomPick is 71..100, that is
        // on about 30 of 100 launches.
        if (randomPick>config.assault){
            editor.putBoolean("device", false);
            editor.apply();
            prefs = getSharedPreferences("vanuatu", 0);
        }
        // A matching players value turns on the error toasts, and neither ad is loaded on this
        // call.
        if (config.players.equals(debugValue)) {
            editor.putBoolean("johan", true);
            editor.apply();
            prefs = getSharedPreferences("vanuatu", 0);
        }
        else{


            // A slot missing from the stored JSON parses as null and is replaced by an empty
            // string before guts reads it.
            if(config.casualties21==null){config.casualties21="";}
            guts x= new guts(config.casualties21);
            // The launch ad loads only if the counts from getCliffsCount and getUndermineCount
            // stay below maxShows and maxClicks, "intent" is below 1, "device" is true, and
            // shouldShowAd agrees for startupSkip, frequency and cultureLimit.
            if
            (AdManager.getCliffsCount(this, launchAdKey)<x.maxShows &&
                    AdManager.getUndermineCount(this, launchAdKey)<x.maxClicks &&
                    prefs.getLong("intent", 0)<1&&
                    prefs.getBoolean("device", false)&&
                    AdManager.shouldShowAd(this, launchAdKey, x.startupSkip, x.frequency, x.cultureLimit)

            )
            {
                AdManager.setAdNetwork(x.networkName);
                AdManager.loadInterstitial(x.adId,this, x.delay, launchAdKey);
            }



            // The gallery ad is only preloaded here, without the shouldShowAd check;
            // showInterstitial shows it later under the full set of gates.
            if(config.casualties22==null){config.casualties22="";}
            guts y= new guts(config.casualties22);
            if
            (AdManager.getCliffsCount(this, galleryAdKey)<y.maxShows &&
                    AdManager.getUndermineCount(this, galleryAdKey)<y.maxClicks &&
                    prefs.getLong("intent", 0)<1&&
                    prefs.getBoolean("device", false)

            )
            {
                AdManager.setAdNetwork(y.networkName);
                AdManager.loadAdWithTrackingKey(y.adId,this, galleryAdKey);
            }
        }
    }


    /**
     * Checks only the write permission; onClick asks this only on API 23 and above.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }








    /**
     * Static helpers that let mubarak set the preview bitmap and task on the activity it holds.
     */
    static void setPreviewBitmap(alexandria alexandria, Bitmap bitmap) {
        alexandria.previewBitmap=bitmap;
    }
    static void setPreviewTask(alexandria alexandria, mubarak previewTask) {
        alexandria.previewTask=previewTask;
    }

    /**
     * Streams the raw bytes of the full-size image at this position into the system wallpaper.
     */
    private void setWallpaperFromRes(final int position) {


        try {
            InputStream wallpaperStream = getResources().openRawResource(primaryResIds.get(position));
            setWallpaper(wallpaperStream);
            wallpaperStream.close();
            // Reached only if setWallpaper did not throw, so the counters in afterSetWallpaper
            // count only successful sets.
            setResult(RESULT_OK);
            afterSetWallpaper();
        }
        catch (IOException localIOException) {
            // On failure the user stays on this screen and nothing is counted.
            Log.e("ments", localIOException.getMessage());
        }



    }






    /**
     * Parses the stored config again so the latest downloaded values apply, then shows the gallery
     * ad only when the preload gates still hold and shouldShowAd and isAdReady both agree.
     */
    private void showInterstitial() {
        String json = prefs.getString("panduranga", "");
        Gson gson = new Gson();
        config = gson.fromJson(json, concise.class);
        if(config.casualties22==null){config.casualties22="";}
        guts z= new guts(config.casualties22);
        if
        (AdManager.getCliffsCount(this, galleryAdKey)<z.maxShows &&
                AdManager.getUndermineCount(this, galleryAdKey)<z.maxClicks &&
                prefs.getLong("intent", 0)<1&&
                prefs.getBoolean("device", false)&&
                AdManager.shouldShowAd(this, galleryAdKey, z.startupSkip, z.frequency, z.cultureLimit)&&
                AdManager.isAdReady(this)
        ) {
            // The delay comes from the gallery slot string.
            AdManager.showAdOrActivity(this,z.delay,galleryAdKey);
        }
    }

    /**
     * Turns each name in two string arrays into a resource id of type resType in this package,
     * filling the full-size list from folderId and the thumbnail list from iconId.
     */
    private void collectResIds(Resources resources, String packageName, final int folderId,
            final int iconId) {

        String[] folders;
        int folderRes;
        int thumbRes;
        folders = resources.getStringArray(folderId);

        for (String folderNames : folders) {
            folderRes = resources.getIdentifier(folderNames, resType, packageName);
            // getIdentifier returns 0 for a name with no resource, and such names are skipped.
            // Example: names a, b, c with b missing give two ids, and position 1 then holds c, so
            // positions match the name array only when every name resolves.
            if (folderRes != 0) {
                primaryResIds.add(folderRes);
            }
        }

        String[] thumbs = resources.getStringArray(iconId);

        for (String thumbNames : thumbs) {
            thumbRes = resources.getIdentifier(thumbNames, resType, packageName);

            if (thumbRes != 0) {
                secondaryResIds.add(thumbRes);
            }
        }
    }

    /**
     * Must run before the adapter is set, because getCount reads secondaryResIds.
     */
    private void initResources() {
        // 24 is only the starting capacity; the lists grow to fit all resolved names.
        secondaryResIds = new ArrayList<Integer>(24);
        primaryResIds = new ArrayList<Integer>(24);
        final Resources resources = getResources();
        final String packageName = getApplication().getPackageName();
        collectResIds(
                resources,
                packageName,
                R.array.varadaraja,
                R.array.motorcycle
        );

    }



    /**
     * Records a successful wallpaper set: copies the "proving" setting into "savior", raises the
     * per-launch "recurrent" counter and the lasting "rust" counter, then opens the armani
     * activity.
     */
    public void afterSetWallpaper(){
        editor = prefs.edit();
        editor.putString("savior",prefs.getString("proving",""));
        editor.putLong("recurrent", 1 + prefs.getLong("recurrent", 0));
        editor.putLong("rust", 1 + prefs.getLong("rust", 0));
        editor.apply();
        prefs = getSharedPreferences("vanuatu", 0);
        startActivity(new Intent(alexandria.this, armani.class));
    }

    /**
     * Runs after a successful save to Downloads. "savior" gets the "customs" setting followed by
     * the saved file's name parts, so selectedName must already be set by
     * saveWallpaperToDownloads; "copy" is a per-launch counter and "friends" a lasting one.
     */
    public void afterShare(){
        editor = prefs.edit();
        editor.putString("savior",prefs.getString("customs","")+prefs.getString("admitted","")+prefixText+selectedName+routeText+tailText);
        editor.putLong("copy", 1 + prefs.getLong("copy", 0));
        editor.putLong("friends", 1 + prefs.getLong("friends", 0));
        editor.apply();
        prefs = getSharedPreferences("vanuatu", 0);
        startActivity(new Intent(alexandria.this, armani.class));
    }

    /**
     * Each action uses the position selected at the time of the click, or, after a permission
     * prompt, the position selected when the grant arrives.
     */
    @Override
    public void onClick(final View clickedView) {

        switch (clickedView.getId()) {
            // Setting the wallpaper needs no storage permission.
            case R.id.gangs: {
                final int position = gallery.getSelectedItemPosition();
                setWallpaperFromRes(position);

                break;
            }
            // Saving needs the write permission only on API 23 and above, where it is granted at
            // run time; on older versions it is granted at install.
            case R.id.downward:

            {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (hasStoragePermission()) {
                        final int position = gallery.getSelectedItemPosition();
                        if (saveWallpaperToDownloads(position))
                            afterShare();
                    } else {
                        // The save resumes in onRequestPermissionsResult once the user grants the
                        // permission.
                        pendingAction=1;
                        requestStoragePermissions();
                    }}
                else{
                    final int position = gallery.getSelectedItemPosition();
                    if (saveWallpaperToDownloads(position))
                        afterShare();
                }

                break;
            }
            // Sharing writes to the app cache, yet on API 23 and above the write permission is
            // still requested before sharing.
            case R.id.deveshwar:
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (hasStoragePermission()) {

                        final int position = gallery.getSelectedItemPosition();
                        shareImage(position);
                    } else {


                        // The share resumes in onRequestPermissionsResult once the user grants the
                        // permission.
                        pendingAction=2;
                        requestStoragePermissions();

                    }}
                else{
                    final int position = gallery.getSelectedItemPosition();
                    shareImage(position);
                }
                break;
            }

        }
    }

    /**
     * Decodes the full-size image, writes it as PNG into a cache subfolder under one fixed file
     * name, so each share overwrites the previous file, then offers it to other apps through a
     * FileProvider URI.
     */
    private void shareImage(int position){
        final InputStream is = getResources().openRawResource(primaryResIds.get(position));
        final Bitmap bmp = BitmapFactory.decodeStream(is);

        try {
            is.close();
            // mkdirs returns false when the folder already exists, which is why its result is not
            // checked.
            File cachePath = new File(getCacheDir(), cacheDirName);
            cachePath.mkdirs(); // don't forget to make the directory
            // The written path joins the folder and the file name with pathSeparator, so it names
            // the same file as the File built for the URI below only when pathSeparator is the
            // directory separator.
            FileOutputStream stream = new FileOutputStream(cachePath + pathSeparator + mimeText + routeText + extensionText);
            // PNG is lossless, so Android ignores the quality argument here.
            bmp.compress(Bitmap.CompressFormat.PNG, quality, stream);
            stream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even when the write above failed, in which case the URI points to the last file
        // written there, if any.
        File imagePath = new File(getCacheDir(), cacheDirName);
        File newFile = new File(imagePath, mimeText + routeText + extensionText);
        // The authority must match a FileProvider declared for this app, and the file must lie in
        // one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.dordatix.fish.wallpaper.bettafishdulalwallpaper", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Lets the receiving app read the content URI without any storage permission of its
            // own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, shareTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs after AdManager.destroyAds.
        AdManager.destroyAds(this);

        super.onDestroy();
        // An unfinished decode is cancelled so that it does not update the preview of a destroyed
        // activity.
        if (previewTask != null
                && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancel(true);
            previewTask = null;
        }
    }

    /**
     * Only the latest selection should reach the preview, so an unfinished decode is cancelled
     * before a new task starts for the new position.
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int position,
            long id) {
        if (previewTask != null
                && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancelDecode();
        }

        if (!loadingBlocked) {
            previewTask = (mubarak) new mubarak(this).execute(position);
        }
    }

    @Override public void onNothingSelected(AdapterView parent) {
    }

    /**
     * The first resume follows onCreate and does nothing more; from the second resume on, the
     * gallery ad is loaded again whenever its gates pass, for example after returning from the
     * armani activity or the share chooser.
     */
    @Override protected void onResume() {

        super.onResume();
        prefs = getSharedPreferences("vanuatu", 0);
        // Counts resumes of this activity instance only; it was set to 0 in onCreate.
        resumeCount++;
        prefs.getString("prices", "").equals(probateValue);

        if(resumeCount > 1) {
            boolean dialogueShown=false;
            if (resumeCount == 2) {
                if(!prefs.getString("prices", "").equals(pricesCompare)){prefs.getString("prices", "").equals(pricesCompare);}
                dialogueShown=true;
            }
            if (resumeCount > 2) {
                dialogueShown=true;
            }
            if (dialogueShown) {

                // Uses the config parsed most recently by checkAndApplyConfig, showInterstitial or
                // getView, without parsing again.
                if(config.casualties22==null){config.casualties22="";}
                guts y= new guts(config.casualties22);
                if
                (AdManager.getCliffsCount(this, galleryAdKey)<y.maxShows &&
                        AdManager.getUndermineCount(this, galleryAdKey)<y.maxClicks &&
                        prefs.getLong("intent", 0)<1&&
                        prefs.getBoolean("device", false)

                )
                {
                    // A ready ad loaded under another key is destroyed and replaced by the gallery
                    // ad; a ready gallery ad is kept as it is.
                    if(AdManager.isAdReady(this)){
                        // When isAdReady is true, the ad is shown again only if trackingKey differs from
                        // galleryAdKey, and destroyAds is called first.
                        if(!AdManager.trackingKey.equals(galleryAdKey))
                        {
                            AdManager.destroyAds(this);
                            AdManager.setAdNetwork(y.networkName);
                            AdManager.loadAdWithTrackingKey(y.adId,this, galleryAdKey);
                        }



                    }
                    else{
                        // No ad is ready, so the gallery ad is loaded fresh.
                        AdManager.setAdNetwork(y.networkName);
                        AdManager.loadAdWithTrackingKey(y.adId,this, galleryAdKey);
                    }
                }

            }
            if (!dialogueShown) {
                finish();

            }
        }
    }

    /**
     * The request code is not checked; pendingAction alone decides what to resume.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The first result belongs to WRITE_EXTERNAL_STORAGE, the first permission requested; if
        // it is denied, nothing happens.
        if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED)
        {
            // Example: a save click without permission set pendingAction to 1, so the grant saves
            // the image that is selected now and, on success, counts it through afterShare.
            if(pendingAction==1){
                if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                    afterShare();
            }
            if(pendingAction==2){


                shareImage(gallery.getSelectedItemPosition());
            }
        }
    }


    /**
     * Results of activities started by AdManager are passed back to it.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        AdManager.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Returns false when the copy failed, so that nothing is counted for it.
     */
    private boolean saveWallpaperToDownloads(final int position) {

        // The decoded bitmap comes from primaryResIds, while the copied bytes come from the
        // resource named varadaraja[position]; both name the same image only when every name
        // resolved in collectResIds.
        final InputStream is = getResources().openRawResource(primaryResIds.get(position));
        final Bitmap bmp = BitmapFactory.decodeStream(is);

        // Get the name of the resource
        selectedName = getResources().getStringArray(R.array.varadaraja)[position];

        // The path to which we're going to save the image
        final String path =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()    +pathSeparator+prefs.getString("admitted","")
                +prefixText+selectedName+routeText+tailText;
        // Example: Downloads folder, pathSeparator, the "admitted" setting, prefixText, the
        // resource name, routeText and tailText are joined into one file path; afterShare builds
        // "savior" from the same parts.
        final File file = new File(path);
        // The raw bytes are copied unchanged, so the saved file keeps the resource's own format
        // rather than a re-encoded bitmap.
        final InputStream inputStream = getResources().openRawResource(getResources().getIdentifier(selectedName,resType, getPackageName()));
        try {
            is.close();
            copyStream(inputStream, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Creates missing parent folders, creates the file if needed, and copies the stream into it;
     * the caller hands over the input stream, which this method closes.
     */
    public void copyStream(InputStream inputStream, File outFile) throws IOException {
        // Ensure the parent directory exists
        outFile.getParentFile().mkdirs();

        // Create the file if it doesn't exist
        outFile.createNewFile();

        // Copy the data from the input stream to the output file
        OutputStream outputStream = new FileOutputStream(outFile);
        byte[] buffer = new byte[1024];
        int bytesRead;
        // read returns -1 at the end of the stream; each positive count is written out exactly, so
        // the last partial buffer is copied without extra bytes.
        while ((bytesRead = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, bytesRead);
        }
        // Both streams are closed only when the copy finishes; an IOException propagates to the
        // caller with them still open.
        inputStream.close();
        outputStream.close();
    }



    private void insertMediaRecord(File theFile) {
        //Creating a media record
        ContentValues mediaRecord = new ContentValues();
        //Add the file path to this content value object
        mediaRecord.put("relative_path", theFile.getAbsolutePath());
        //Add the image mime type to this content value object
        mediaRecord.put("mime_type", mimeText+"/*");
        //Add the current system time to this content value object
        mediaRecord.put("datetaken", System.currentTimeMillis());
        //Mark the record as pending
        mediaRecord.put("is_pending", true);
        // insert it in the contentResolver
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaRecord);
    }
    /**
     * Returns true when the path already exists, even as a plain file, or when mkdirs creates it;
     * false only when creation fails, which is also logged.
     */
    public static boolean ensureDirectory(String path) {
        boolean result = true;
        File directory = new File(path);
        // Is the directory there already?
        if (!directory.exists()) {
            // No, so create it
            result = directory.mkdirs();
            if (!result) {
                Log.e("oppilmani :: ","bait");
            }
        }
        return result;
    }


    /**
     * True only when an active network reports it is connected; actual reachability of the
     * database is not tested. Reading network state needs the ACCESS_NETWORK_STATE permission.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Any result other than SUCCESS, such as an update being required, makes onCreate skip the
     * database and fall back to the stored config.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if(result != ConnectionResult.SUCCESS)
            return false;
        return true;
    }




    // Reads the XOR-encoded raw settings file and stores its key/value pairs in the preferences
    private String loadSettings() {

        // Always returns the empty string; the effect of this method is the preferences it writes.
        String results="";
        BufferedReader reader = null;
        try {
            InputStream ins = getResources().openRawResource(R.raw.fateen);
            reader = new BufferedReader(new InputStreamReader(ins));
            // available() on a raw resource gives its full byte length; the file is hex text, one
            // char per byte, so the char array has room for all of it.
            char[] data = new char[ins.available()];
            reader.read(data);
            reader.close();

            String data2 = new String(data);
            // The key is itself the hex output of encodeXor over two fixed strings, so decodeXor
            // uses those hex characters as key characters.
            String key= encodeXor("com.dordatix.fish.wallpaper.bettafishdulalwallpapergoogle","repapllawlaludhsifatteb.repapllaw.hsif.atteb.moc");
            data2 = decodeXor(data2, key);
            editor = prefs.edit();
            // After decoding, each line holds one setting.
            String[] lines = data2.split("\n");

            for (int n = 0; n < lines.length; n++) {
                // A line such as "name" = "value" splits on double quotes into an empty string,
                // name, the text between the quotes, and value, so parts 1 and 3 are the key and
                // the value.
                String[] attrs = (lines[n]).split("\"");

                // Lines with fewer than four parts, such as blank lines, are skipped.
                if (attrs.length > 3) {
                    String a1 = attrs[1];
                    String a2 = attrs[3];
                    editor.putString(a1, a2);

                }
            }
            editor.apply();
            prefs = getSharedPreferences("vanuatu", 0);
        } catch (IOException e) {
            // On a read failure the preferences keep whatever values they held before, and the
            // number parsing in onCreate may then fail.
            Log.e(ContentValues.TAG, e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ee) {
                    Log.e(ContentValues.TAG, ee.getMessage());
                }
            }
        }
        return results;
    }





    /**
     * Sets the layout, fills the resource lists, wires the gallery to the adapter and this
     * activity, and binds the three buttons and the preview view.
     */
    private void setUpGallery() {
        viewCount = 0;
        setContentView(R.layout.shakyasinha);
        initResources();

        setContentView(R.layout.shakyasinha);

        gallery = findViewById(R.id.plato);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With false, selection callbacks arrive only when a fling stops, so no preview decode
        // starts for each item passing by.
        gallery.setCallbackDuringFling(false);

        // The ids here are the cases handled in onClick.
        findViewById(R.id.gangs).setOnClickListener(this);
        findViewById(R.id.downward).setOnClickListener(this);
        findViewById(R.id.deveshwar).setOnClickListener(this);
        previewView = findViewById(R.id.tata);
    }

    /**
     * Reverses encodeXor: the input is read as two-digit hex pairs, and pair k is XORed with key
     * character k.
     */
    private static String decodeXor(String data, String pb) {
        StringBuilder result = new StringBuilder();
        // The key is doubled until it has at least one character per hex pair; a shorter key would
        // throw in charAt.
        while (pb.length() < data.length() / 2)
            pb += pb;
        String nextHex;
        // An odd-length input throws StringIndexOutOfBoundsException at the last substring.
        for (int i = 0; i < data.length(); i += 2) {
            nextHex = data.substring(i, i + 2);
            int integer = Integer.parseInt(nextHex, 16);
            // Example: data "4142" with key "ab" gives 0x41 XOR 0x61 = 0x20 and 0x42 XOR 0x62 =
            // 0x20, so the result is two spaces.
            result.append(Character.toString((char) (pb.charAt(i / 2) ^ integer)));
        }
        return result.toString();
    }

    /**
     * XORs each character of word with the key character at the same index and writes the result
     * as lowercase hex, two digits per character.
     */
    private static String encodeXor(String word, String pb) {
        String encode = "";
        // The key is doubled until it is at least as long as the word.
        while (pb.length() < word.length())
            pb += pb;
        int wordInt;
        String pbHex;
        for (int i = 0; i < word.length(); ++i) {
            wordInt = (int) word.charAt(i);
            // Example: 'A' (0x41) with key 'a' (0x61) gives 0x20, written as "20".
            pbHex = Integer.toHexString(wordInt ^ (int) pb.charAt(i));
            // One-digit results are padded with a leading zero; results above 0xff give more than
            // two digits, which decodeXor would not read back.
            if (pbHex.length() < 2)
                pbHex = "0" + pbHex;
            if (i == 0)
                encode = pbHex;
            else
                encode += pbHex;
        }
        return encode;
    }




    /**
     * Decodes one full-size image off the main thread for the preview and hands it to the activity
     * on the main thread.
     */
    class mubarak extends AsyncTask<Integer, Void, Bitmap> {

        alexandria alexandria;
        private BitmapFactory.Options options = new BitmapFactory.Options();

        /**
         * ARGB_8888 keeps full colour depth, and dithering is off during decoding.
         */
        mubarak(alexandria alexandria) {
            this.alexandria = alexandria;
            this.options.inDither = false;
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

         /**
          * requestCancelDecode asks BitmapFactory to stop a decode in progress, and cancel(true)
          * marks the task cancelled and interrupts its thread.
          */
         void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        /**
         * The argument is the gallery position, used as an index into primaryResIds.
         */
        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) {
                return null;
            }

            try {
                return BitmapFactory.decodeResource
                        (alexandria.getResources(), alexandria.primaryResIds.get(params[0]), options);
            }
            catch (OutOfMemoryError e) {
                // An image too large for memory gives null, and onPostExecute then leaves the
                // current preview as it is.
                return null;
            }
        }

        /**
         * Runs on the main thread, so nothing is drawn between recycling the old preview and
         * setting the new one.
         */
        @Override protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            // mCancel is set by requestCancelDecode, so a bitmap that finished after cancelDecode
            // was called is also thrown away.
            if (!isCancelled() && !options.mCancel) {
                // The old preview bitmap is recycled to free its memory before the new one takes
                // its place.
                if (alexandria.previewBitmap != null) {
                    alexandria.previewBitmap.recycle();
                }

                ImageView previewView = alexandria.previewView;
                previewView.setImageBitmap(b);
                alexandria.setPreviewBitmap(alexandria, b);
                final Drawable drawable = previewView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                previewView.postInvalidate();

                // Clearing the reference tells onItemSelected and onDestroy there is no running
                // task to cancel.
                alexandria.setPreviewTask(alexandria, null);
            }
            else {
                // A bitmap from a cancelled decode is never shown, so it is recycled at once.
                b.recycle();
            }
        }
    }
    /**
     * Supplies one thumbnail view per entry in secondaryResIds and uses getView calls to decide
     * when to try an interstitial.
     */
    private class ImageAdapter extends BaseAdapter {
        alexandria alexandria;
        private LayoutInflater inflater;

        ImageAdapter(alexandria alexandria) {
            this.alexandria = alexandria;
            inflater = alexandria.getLayoutInflater();
        }

        /**
         * The thumbnail count sets the number of gallery items.
         */
        @Override
        public int getCount() {

            return  alexandria.secondaryResIds.size();

        }

        /**
         * Items and ids are just positions; the images are looked up by position elsewhere.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Parses the stored config on every call, so a config downloaded later takes effect during
         * scrolling.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Counts every view request, including views made again while scrolling back and
            // forth.
            viewCount++;
            Gson gson = new Gson();
            String json = prefs.getString("panduranga", "");
            config = gson.fromJson(json, concise.class);
            if(config!=null){
                // Example: with sided 10 the first attempt comes on the 16th call, since 16 - 5 >
                // 10; with simplify 8 each later attempt comes on the 9th call after a reset.
                if(adsShown==0)
                {
                    // Counters reset even when showInterstitial's gates stop the ad from showing.
                    if ((viewCount-5)  > config.sided) {
                        alexandria.showInterstitial();
                        viewCount=0;
                        adsShown++;
                    }
                }

                else{
                    if (viewCount  > config.simplify) {
                        alexandria.showInterstitial();
                        viewCount=0;
                        adsShown++;
                    }

                }


            }
            final ImageView imageView;
            // A recycled view is reused instead of inflating a new one.
            if (convertView == null) {
                imageView = (ImageView) inflater
                        .inflate(R.layout.pralay, parent, false);
            }
            else {
                imageView = (ImageView) convertView;
            }

            final int thumbRes;
            thumbRes = alexandria.secondaryResIds.get(position);

            // Thumbnails are set from resources on the main thread; only the full-size preview is
            // decoded in the background.
            imageView.setImageResource(thumbRes);
            final Drawable thumbDrawable = imageView.getDrawable();
            // A resource that gives no drawable leaves the view empty and is only logged.
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("pradyumna", String.format
                        ("jaichand",
                        thumbRes, position));
            }

            return imageView;
        }


    }


}
