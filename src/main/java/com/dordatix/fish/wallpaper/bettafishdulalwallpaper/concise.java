/*
 * Plain data object that Gson fills from the "panduranga" JSON; armani reads casualties31,
 * casualties32, flashers, lett and retrieve, and absent fields stay null or 0.
 */
package com.dordatix.fish.wallpaper.bettafishdulalwallpaper;

public class concise {
	public String casualties11;
	public String casualties12;
	public long simplify;
	public String eight;
	public String casualties21;
	public String casualties22;
	public long assault;
	public String casualties31;
	public String casualties32;
	public long arivarasu;
	public String casualties41;
	public String casualties42;
	public long flashers;
	public String lett;
	public String players;
	public String retrieve;
	public long sided;
}
