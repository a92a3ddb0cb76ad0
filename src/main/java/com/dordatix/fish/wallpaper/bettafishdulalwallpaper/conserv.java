/*
 * Data holder pairing a concise object, cypress, with a long, analyses.
 */
package com.dordatix.fish.wallpaper.bettafishdulalwallpaper;

public class conserv {
	public concise cypress;
	public long analyses;
}
