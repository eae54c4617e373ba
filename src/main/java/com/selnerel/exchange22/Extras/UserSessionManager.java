/*
 * Wraps one private SharedPreferences file. The constructor opens the file and a single Editor,
 * getters read keys with fixed defaults, and each setter puts a value and commits at once.
 */
package com.selnerel.exchange22.Extras;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSessionManager {

    private static final String PREF_NAME = "Exchange22";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_NOTIFICATION_TOKEN = "notification_token";
    private static final String KEY_SELECTED_TYPE = "selected_type";
    private static final String KEY_SPORT_POSITION = "sport_position";
    private static final String KEY_SPORT_KEY = "sport_key";
    private static final String KEY_NAME = "name";

    /**
     * One Editor is kept for the object's whole life and reused by every setter. Each commit
     * writes synchronously before returning.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public UserSessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public String getUserId() {
        // Returns an empty string, not null, when no user is stored.
        return pref.getString(KEY_USER_ID, "");
    }

    public String getImage() {
        return pref.getString(KEY_IMAGE, "");
    }

    public void logoutUser() {
        // Clears every key, including the sport key and position, so afterwards getMultiSportsKey
        // returns "1" and getSportPosition returns 0.
        editor.clear();
        editor.commit();
    }

    public void setNotificationToken(String token) {
        editor.putString(KEY_NOTIFICATION_TOKEN, token);
        editor.commit();
    }

    public void setSelectedType(int type) {
        editor.putInt(KEY_SELECTED_TYPE, type);
        editor.commit();
    }

    public int getSportPosition() {
        return pref.getInt(KEY_SPORT_POSITION, 0);
    }

    public void setSportPosition(int position) {
        editor.putInt(KEY_SPORT_POSITION, position);
        editor.commit();
    }

    public String getMultiSportsKey() {
        // Defaults to "1", the same value that GlobalVariables.sport_type starts with.
        return pref.getString(KEY_SPORT_KEY, "1");
    }

    public void setMultiSportsKey(String key) {
        editor.putString(KEY_SPORT_KEY, key);
        editor.commit();
    }

    public String getName() {
        return pref.getString(KEY_NAME, "");
    }
}
