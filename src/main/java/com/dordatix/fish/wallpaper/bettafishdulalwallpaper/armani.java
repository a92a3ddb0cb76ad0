/*
 * An Activity whose texts, URI parts, comparison values and ad limits are all read from the
 * "vanuatu" SharedPreferences, each defaulting to empty or 0. onCreate picks one of two messages
 * and, in one branch, shows a RatingBar and may hide the viability button while counting "vote".
 * It then may load an interstitial keyed by consumedValue and preload another ad keyed by
 * bittorrentValue, each gated by guts limits parsed from the "panduranga" JSON. The reverse button
 * opens a package page, a browser URI or kisses; the viability button shows an ad or finishes.
 * onResume reads the shared "prices" string, which onCreate, onDestroy and the reverse button
 * write, to decide between reloading the ad and finishing.
 */
package com.dordatix.fish.wallpaper.bettafishdulalwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class armani extends Activity {

	private InterstitialAd interstitialAd;
	String freezerKey;
	String isaiahValue;
	/**
	 * Read once in onCreate; a rust plus friends sum above 15 is one way to hide the viability
	 * button.
	 */
	long rustCount , friendsCount;
	/**
	 * Mirrors the "intent" preference; once it is 1 or more, the first reverse-button branch and
	 * every ad check fail.
	 */
	long intentCount;
	/**
	 * Mirrors "vote"; reaching 5 blocks the rating branch in onCreate and the first reverse-button
	 * branch.
	 */
	long voteCount;
	Button viabilityButton;
	Button reverseButton;
	/**
	 * The "needles" preference, written back to "prices" in onCreate, onDestroy and each later
	 * resume.
	 */
	String savedPrices;
	String paradoxValue;
	String terraceValue;
	String reinforcedValue;
	String realmsValue;
	String dressedValue;
	/**
	 * Reset in onCreate and incremented in onResume, so the first resume after creation, at value
	 * 1, does nothing.
	 */
	long resumeCount;
	String bittorrentValue;
	String smokerValue;
	String soniaValue;
	SharedPreferences prefs;
	String greenwichValue;
	/**
	 * Prepended to the "shesh" preference to form the browser URI in SchemeListener.
	 */
	String schemePrefix;
	String spiceValue;
	String triathlonValue;
	String routeUrl;
	concise config;
	/**
	 * Intent flags added to that browser intent.
	 */
	int flagsValue;
	String rubyValue;
	String emptyValue;
	String consumedValue;
	String leatherValue;
	long copyCount;
	String kingdomValue;
	SharedPreferences.Editor editor;
	long antibodyCount;
	String themselvesValue;
	long recurrentCount;
	/**
	 * Prefix of the first URI built by openStorePage.
	 */
	String webPrefix;
	/**
	 * The only package openStorePage will target explicitly.
	 */
	String packageTarget;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resumeCount = 0;
		config = new concise();
		prefs = getSharedPreferences("vanuatu",Context.MODE_PRIVATE);
		savedPrices = prefs.getString("needles","");
		consumedValue = prefs.getString("consumed","");
		bittorrentValue = prefs.getString("bittorrent","");
		paradoxValue = prefs.getString("paradox","");
		leatherValue = prefs.getString("leather","");
		triathlonValue = prefs.getString("bots","");
		dressedValue = prefs.getString("dressed","");
		freezerKey = prefs.getString("banner","");
		greenwichValue = prefs.getString("cohort","");
		packageTarget = prefs.getString("usda","");
		emptyValue = "";
		realmsValue = prefs.getString("realms","");
		terraceValue = prefs.getString("terrace","");
		routeUrl = prefs.getString("route","");
		themselvesValue = prefs.getString("themselves","");
		kingdomValue = prefs.getString("kingdom","");
		reinforcedValue = prefs.getString("reinforced","");
		isaiahValue = prefs.getString("isaiah","");
		webPrefix = prefs.getString("seemingly","");
		smokerValue = prefs.getString("smoker","");
		schemePrefix = prefs.getString("ish","");
		spiceValue = prefs.getString("spice","");
		rubyValue = prefs.getString("ruby","");
		soniaValue = prefs.getString("sonia","");
		// Parses the "tanuj" string, or rubyValue when "tanuj" is absent.
		flagsValue =Integer.parseInt(prefs.getString("tanuj",rubyValue));
		
		// Sets "prices" to savedPrices so onResume's comparisons start from this value.
		prefs.edit().putString("prices", savedPrices).apply();
		// Ad config as JSON; its casualties31 and casualties32 strings become guts limit sets. An
		// absent config reads as "{}", an empty one, here and below.
		concise adConfig = new Gson().fromJson(prefs.getString("panduranga", "{}"),
				concise.class);

		// recurrent plus copy feeds the rating condition below and the parity test in
		// SchemeListener.
		recurrentCount =prefs.getLong("recurrent",0L);
		copyCount = prefs.getLong("copy",0L);
		rustCount =prefs.getLong("rust",0L);
		friendsCount = prefs.getLong("friends",0L);
		antibodyCount = prefs.getLong("antibody",0L);
		intentCount = prefs.getLong("intent",0L);
		voteCount = prefs.getLong("vote",0L);


		setContentView(R.layout.apnic);
		reverseButton = findViewById(R.id.reverse);
		reverseButton.setText(prefs.getString("cancun",""));
		viabilityButton = findViewById(R.id.viability);
		viabilityButton.setText(prefs.getString("savesave",""));
		reverseButton.setOnClickListener(new SchemeListener(armani.this));
		viabilityButton.setOnClickListener(new ArterialListener(armani.this));

		Button exit = findViewById(R.id.piyush);
		RatingBar ratingBar = findViewById(R.id.treatments);
		// Hidden by default; only the else branch below makes it visible again.
		ratingBar.setVisibility(View.GONE);
		exit.setOnClickListener(new FinishListener(armani.this));
		// guts calls split on its argument, so null is replaced with an empty string, which yields
		// all-zero limits.
		if (adConfig.casualties31 == null)
			adConfig.casualties31 = "";
		AdManager.loadPreferences(this);
		guts interstitialRequirements = new guts(adConfig.casualties31);
		boolean interstitialAvailable = false;
		// With empty casualties31, maxShows is 0, so the show count would have to be below 0 for
		// an interstitial to be due.
		if (AdManager.getCliffsCount(this, consumedValue) < interstitialRequirements.maxShows
				&& AdManager.getUndermineCount(this, consumedValue) < interstitialRequirements.maxClicks
				&& prefs.getLong("intent",0L) < 1 && prefs.getBoolean("device",false)
				&& AdManager.shouldShowAd(this, consumedValue, interstitialRequirements.startupSkip,
				interstitialRequirements.frequency, interstitialRequirements.cultureLimit)) {
			interstitialAvailable = true;
		}
		// The "chakshu" text appears if dressedValue has any show count, an interstitial is due, a
		// package page was opened, or vote reached 5; otherwise "harekrishna" appears with the
		// rating bar.
		if (AdManager.getCliffsCount(armani.this, dressedValue) != 0
				|| interstitialAvailable || intentCount >= 1
				|| voteCount >= 5) {
			((TextView) findViewById(R.id.arithmetic)).setText(prefs.getString("chakshu",""));
		} else {
			((TextView) findViewById(R.id.arithmetic)).setText(prefs.getString("harekrishna",""));
			ratingBar.setVisibility(View.VISIBLE);
			// Parsed again into a local that shadows the config field; only casualties32, flashers
			// and lett are read from it.
			concise config = new Gson().fromJson(prefs.getString("panduranga", "{}"), concise.class);
			if (config.casualties32 == null)
				config.casualties32 = "";
			guts ratingRequirements = new guts(config.casualties32);
			{
				// Hides viability when either "device" and a dressedValue count are not both
				// present while recurrent plus copy exceeds flashers and sonia equals lett, or
				// when rust plus friends exceeds 15 and recurrent plus copy exceeds 1. Example:
				// rust 10, friends 6, recurrent 1, copy 1 give 16 and 2, so it hides.
				if ((!(prefs.getBoolean("device",false) 
						&& (AdManager.getCliffsCount(armani.this, dressedValue) != 0))
						&& (recurrentCount + copyCount > config.flashers) && soniaValue.equals(config.lett))
						|| ((rustCount + friendsCount > 15) && (recurrentCount + copyCount > 1))) {
					findViewById(R.id.viability).setVisibility(View.GONE);
					Button button = findViewById(R.id.reverse);
					// Drops the right alignment and centres the one remaining button.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
					params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					button.setLayoutParams(params);
					editor = prefs.edit();
					// Increments the stored count read from preferences, then keeps voteCount in
					// step.
					editor.putLong("vote",prefs.getLong("vote",0L) + 1);
					editor.apply();
					prefs = getSharedPreferences("vanuatu",Context.MODE_PRIVATE);
					voteCount++;
				}
			}
		}
		((TextView) findViewById(R.id.filtered)).setText(prefs.getString("sanctions",""));
		((TextView) findViewById(R.id.plots)).setText(prefs.getString("savior",""));

		if (interstitialAvailable) {
			AdManager.setAdNetwork(interstitialRequirements.networkName);
			AdManager.loadInterstitial(interstitialRequirements.adId, this, interstitialRequirements.delay, consumedValue);
		}
		if (adConfig.casualties32 == null)
			adConfig.casualties32 = "";
		// Uses casualties32 limits and the bittorrentValue key, the same pair the viability button
		// and onResume use.
		guts preloadRequirements = new guts(adConfig.casualties32);
		boolean preloadFlagOn = false;
		// Same checks as the interstitial, except that shouldShowAd() is not required.
		if (AdManager.getCliffsCount(this, bittorrentValue) < preloadRequirements.maxShows
				&& AdManager.getUndermineCount(this, bittorrentValue) < preloadRequirements.maxClicks
				&& prefs.getLong("intent",0L) < 1 && prefs.getBoolean("device",false)
				) {
			preloadFlagOn = true;
		}
		if ( preloadFlagOn) {
			AdManager.setAdNetwork(preloadRequirements.networkName);
			AdManager.loadAdWithTrackingKey(preloadRequirements.adId, this,bittorrentValue);
		}
	}

	/**
	 * Reverse-button handler; its config is parsed once, when onCreate creates the listener.
	 */
	class SchemeListener implements View.OnClickListener {
		concise rateConfig = new Gson().fromJson(
				prefs.getString("panduranga", "{}"), concise.class);
		final armani recruits;

		SchemeListener(armani recruits) {
			this.recruits = recruits;
		}

		@Override
		public void onClick(View v) {
			// Taken only while dressedValue has no show count, no page was opened and fewer than 5
			// votes exist.
			if (AdManager.getCliffsCount(recruits, dressedValue) == 0
						&& recruits.intentCount < 1 && recruits.voteCount < 5) {
				try {
					openStorePage(recruits, recruits.getPackageName());
					// The counter advances only if openStorePage returned without throwing.
					recruits.editor = recruits.prefs.edit();
					recruits.editor.putLong("intent",1 + recruits.prefs.getLong("intent",0L));
					recruits.editor.apply();
					prefs = getSharedPreferences("vanuatu",Context.MODE_PRIVATE);
					recruits.intentCount++;
				} catch (ActivityNotFoundException e) {
					recruits.finish();
				}
			}

			else if (rateConfig.retrieve != null && (((recruits.recurrentCount + recruits.copyCount) % 2) == 0
					&& rateConfig.retrieve.toLowerCase().equals(freezerKey)
					|| rateConfig.retrieve.toLowerCase().equals(greenwichValue))) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(schemePrefix + recruits.prefs.getString("shesh","")));
				browserIntent.addFlags(flagsValue);
				try {
					// Sets "prices" to triathlonValue before leaving; onResume compares it with
					// paradox, leather and savedPrices.
					getSharedPreferences("vanuatu",Context.MODE_PRIVATE).edit()
							.putString("prices", triathlonValue).apply();
					recruits.startActivity(browserIntent);
				} catch (ActivityNotFoundException e) {
					recruits.finish();
				}
			} else {
				recruits.startActivity(new Intent(recruits, kisses.class));
			}
		}
	}

	/**
	 * Viability-button handler using the bittorrentValue key and casualties32 limits.
	 */
	class ArterialListener implements View.OnClickListener {
		final armani crossover;

		ArterialListener(armani crossover) {
			this.crossover = crossover;
		}

		@Override
		public void onClick(View v) {
			// Re-read on every click; any failed check, or isAdReady() returning false, closes the
			// screen.
			concise config = new Gson().fromJson(prefs.getString("panduranga", "{}"), concise.class);
			if (config.casualties32 == null)
				config.casualties32 = "";
			guts adButtonRequirements = new guts(
					config.casualties32);
			if (AdManager.getCliffsCount(crossover, bittorrentValue) < adButtonRequirements.maxShows
					&& AdManager.getUndermineCount(crossover, bittorrentValue) < adButtonRequirements.maxClicks
					&& prefs.getLong("intent",0L) < 1 && prefs.getBoolean("device",false) && AdManager.shouldShowAd(crossover,
					bittorrentValue, adButtonRequirements.startupSkip,
					adButtonRequirements.frequency,
					adButtonRequirements.cultureLimit)) {
				if (AdManager.isAdReady(crossover))
					AdManager.showAdOrActivity(crossover,
							adButtonRequirements.delay, bittorrentValue);
				else
					crossover.finish();

			} else
				crossover.finish();
		}

	}

	/**
	 * Restores "prices" to savedPrices through a fresh preferences handle before the superclass
	 * teardown.
	 */
	@Override
	protected void onDestroy() {
		SharedPreferences prefs = getSharedPreferences("vanuatu",Context.MODE_PRIVATE);
		prefs.edit().putString("prices", savedPrices).apply();
		super.onDestroy();


	}

	/**
	 * Exit-button handler.
	 */
	class FinishListener implements View.OnClickListener {
		final armani crossover;

		FinishListener(armani crossover) {
			this.crossover = crossover;
		}

		@Override
		public void onClick(View v) {
			crossover.finish();
		}
	}

	/**
	 * From the second resume on, either refreshes the bittorrentValue ad or finishes, and restores
	 * "prices" to savedPrices in both cases.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		resumeCount++;
		boolean resumeFlag = false;
		// Only returning to this screen (not the first resume) is evaluated
		if (resumeCount > 1)
		{
			if (resumeCount > 1) {
				// Order matters: paradox wins first, then leather (settled by AdManager.lastPlacement), then
				// the saved value; leather with neither lastPlacement match leaves the flag false.
				if (getSharedPreferences("vanuatu",Context.MODE_PRIVATE).getString("prices","").equals(paradoxValue)) {
					resumeFlag = true;
				} else if (getSharedPreferences("vanuatu",Context.MODE_PRIVATE)
						.getString("prices","").equals(leatherValue)) {
					if (AdManager.lastPlacement.equals(consumedValue)) {
						resumeFlag = true;
					} else if (AdManager.lastPlacement.equals(bittorrentValue)) {
						resumeFlag = false;
					}
				} else if (getSharedPreferences("vanuatu",Context.MODE_PRIVATE)
						.getString("prices","").equals(savedPrices)) {
					resumeFlag = true;
				}

			}

			// When the flag is set, failing limits skip the load but still keep the screen open.
			if (resumeFlag) {
				concise resumeConfig = new Gson().fromJson(prefs.getString("panduranga", "{}"), concise.class);
				{
					if (resumeConfig.casualties32 == null)
						resumeConfig.casualties32 = "";
					guts resumeRequirements = new guts(resumeConfig.casualties32);
					// Same eligibility as the click handlers, minus shouldShowAd().
					if (AdManager.getCliffsCount(armani.this, bittorrentValue) < resumeRequirements.maxShows
							&& AdManager.getUndermineCount(armani.this, bittorrentValue) < resumeRequirements.maxClicks
							&& prefs.getLong("intent",0L) < 1
							&& prefs.getBoolean("device",false)) {
						if (AdManager.isAdReady(armani.this)) {
							// With isAdReady() true, the request is skipped when AdManager.trackingKey
							// already equals bittorrentValue.
							if (!AdManager.trackingKey.equals(bittorrentValue)) {
								// Drops the ready ad before requesting one under the
								// bittorrentValue key.
								AdManager.destroyAds(armani.this);
								AdManager.setAdNetwork(resumeRequirements.networkName);
								AdManager.loadAdWithTrackingKey(resumeRequirements.adId,
										armani.this, bittorrentValue);
							}
						} else {
							AdManager.setAdNetwork(resumeRequirements.networkName);
							AdManager.loadAdWithTrackingKey(resumeRequirements.adId, armani.this,bittorrentValue);
						}
					}
				}
			}

			if (!resumeFlag) {
				getSharedPreferences("vanuatu",Context.MODE_PRIVATE).edit()
						.putString("prices", savedPrices).apply();
				finish();
			} else {
				getSharedPreferences("vanuatu",Context.MODE_PRIVATE).edit()
						.putString("prices", savedPrices).apply();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go straight to AdManager.onActivityResult; the superclass is not called.
		AdManager.onActivityResult(requestCode, resultCode,
				data);
	}


	/**
	 * Among the activities resolving webPrefix plus aid, starts the first one owned by
	 * packageTarget; if none is found, it views smokerValue plus aid instead. Exceptions from
	 * startActivity reach the caller, and SchemeListener relies on them to skip its counter.
	 */
	public void openStorePage(Context context, String aid) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix
				+ aid));

		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list = pm
				.queryIntentActivities(intent, 0);
		boolean intentHandled = false;
		for (ResolveInfo resolveInfo : list) {
			if (!resolveInfo.activityInfo.applicationInfo.packageName
					.equals(packageTarget))
				continue;
			ActivityInfo activity = resolveInfo.activityInfo;
			ComponentName name = new ComponentName(
					activity.applicationInfo.packageName, activity.name);
			// Flags are added only for the matched activity, and the break limits this to one
			// launch.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setComponent(name);
			context.startActivity(intent);
			intentHandled = true;
			break;
		}
		if (!intentHandled) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(smokerValue + aid)));
		}
	}

}
