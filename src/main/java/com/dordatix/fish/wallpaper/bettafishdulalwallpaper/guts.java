package com.dordatix.fish.wallpaper.bettafishdulalwallpaper;

/**
 * Limit set parsed from one comma-separated spec; defaults are zeros and empty strings.
 */
public class guts {
	long maxShows;
	long delay;
	long maxClicks;
	long startupSkip;
	long frequency;
	long cultureLimit;
	String networkName;
	String adId;

	// Parses a comma-separated list of at least eight values; falls back to zeros and empty strings
	public guts(String limitKey) {
		// Spaces are removed from each field. Example: "3, 1, 2, 4, 5, 6, Abc, x" gives limits 3,
		// 1, 2, 4, 5, 6, networkName "abc", adId "x".
		String[] limits = limitKey.split(",");
		if (limits.length > 7) {
			// The first six fields must all be numbers.
			if (isNumeric(limits[0].replace(" ", ""))
					&& isNumeric(limits[1].replace(" ", ""))
					&& isNumeric(limits[2].replace(" ", ""))
					&& isNumeric(limits[3].replace(" ", ""))
					&& isNumeric(limits[4].replace(" ", ""))
					&& isNumeric(limits[5].replace(" ", ""))) {
				maxShows = Long.parseLong(limits[0].replace(" ", ""));
				delay = Long.parseLong(limits[1].replace(" ", ""));
				maxClicks = Long.parseLong(limits[2].replace(" ", ""));
				startupSkip = Long.parseLong(limits[3].replace(" ", ""));
				frequency = Long.parseLong(limits[4].replace(" ", ""));
				// frequency is floored at 1 after parsing; the default branches leave it at 0.
				if (frequency < 1)
					frequency = 1;
				cultureLimit = Long.parseLong(limits[5].replace(" ", ""));
				networkName = limits[6].replace(" ", "").toLowerCase();
				adId = limits[7].replace(" ", "");
			} else {
				maxShows = 0;
				delay = 0;
				maxClicks = 0;
				startupSkip = 0;
				frequency = 0;
				cultureLimit = 0;
				networkName = "";
				adId = "";
			}
		} else {
			maxShows = 0;
			delay = 0;
			maxClicks = 0;
			startupSkip = 0;
			frequency = 0;
			cultureLimit = 0;
			networkName = "";
			adId = "";
		}
	}

	/**
	 * Accepts any signed long; decimals, blanks and values beyond long range return false.
	 */
	public boolean isNumeric(String str) {

		try {
			Long.parseLong(str);
		} catch (NumberFormatException nfe) {
			return false;
		}

		return true;

	}

}
