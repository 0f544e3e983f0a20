/*
 * Holds fixed application facts (name, build number and version text) and a shared debug switch.
 */
package com.quadalix.uQuran;

public final class AppInfo {
	public static String version = "v0.12";
	public static boolean debugMode = false;
	
	public static String getAppName() {
		return "uQuran";
	}

	public static int getBuildNumber() {
		return 3;
	}	
}
