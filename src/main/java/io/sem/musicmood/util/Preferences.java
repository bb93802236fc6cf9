/*
 * Typed access to the app's default shared preferences, keyed by the names of the Keys constants.
 * The Suffix variants append a string to the name, e.g. TUTORIAL plus _main reads or writes
 * TUTORIAL_main. The preferences object is fetched lazily from the App context and reused. Every
 * write commits synchronously before returning.
 */
package io.sem.musicmood.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.sem.musicmood.base.App;

public class Preferences {
	public enum Keys {
		MUSIC_LIST,
		DOWNLOAD_LIST, 
		TUTORIAL,
        ALBUM_LIST,
        GOOGLE_ADS,
        SUGGESTION,
        NEWS, INSTAGRAM_USER_NAME, USER_NAME
	}

	private static SharedPreferences preferences;

	/**
	 * Not synchronized, so concurrent first calls may each fetch the preferences object.
	 */
	public static SharedPreferences getPreferences() {
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance()
					.getApplicationContext());
			preferences.edit().commit();
		}
		return preferences;
	}

	public static void removeWithSuffix(Keys name, String suffix) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.remove(name.name() + suffix);
		editor.commit();
	}

	public static String getString(Keys name, String defaultValue) {
		return getPreferences().getString(name.name(), defaultValue);
	}

	/**
	 * Returns the empty string when the key is absent, which Gson callers turn into a null result.
	 */
	public static String getStringOrEmpty(Keys name) {
		return getPreferences().getString(name.name(), "");
	}

	public static void putString(Keys name, String value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(name.name(), value);
		editor.commit();
	}

	public static void putInt(Keys name, int value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putInt(name.name(), value);
		editor.commit();
	}

	public static void putBoolean(Keys name, Boolean value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean(name.name(), value);
		editor.commit();
	}
	
	public static void putBooleanWithSuffix(Keys name, String suffix, Boolean value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean(name.name() + suffix, value);
		editor.commit();
	}

	public static int getInt(Keys name, int defaultValue) {
		return getPreferences().getInt(name.name(), defaultValue);
	}

	public static boolean getBoolean(Keys name, boolean defaultValue) {
		return getPreferences().getBoolean(name.name(), defaultValue);
	}

	public static boolean getBooleanWithSuffix(Keys name, String suffix, boolean defaultValue) {
		return getPreferences().getBoolean(name.name() + suffix, defaultValue);
	}
}
