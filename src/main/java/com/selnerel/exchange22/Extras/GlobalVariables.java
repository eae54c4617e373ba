/*
 * Acts as the Application object and as a process-wide holder of shared state. onCreate stores the
 * instance, opens the UserSessionManager, seeds sport_type from it, builds the policy page URLs
 * and then brings up Firebase; getWorkManagerConfiguration gives WorkManager a default
 * configuration. The public static fields can be read and written from anywhere, but instance and
 * session stay null until onCreate has run. The per-match and per-series fields belong to the
 * single application object and are reached through getInstance.
 */
package com.selnerel.exchange22.Extras;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.selnerel.exchange22.R;

public class GlobalVariables extends Application implements Configuration.Provider {

    private static GlobalVariables instance;

    public static UserSessionManager session;
    public static Activity activity;
    public static Drawable userProfile;
    public static MultiSportsInterface multiSportsInterface;
    public static boolean fromHome;
    public static boolean isMatchSelected;
    /**
     * These values hold until onCreate replaces sport_type with the saved key, which itself
     * defaults to "1".
     */
    public static int topMenuPosition = 1;
    public static String sport_type = "1";
    public static String max_withdraw_limit, min_withdraw_limit;
    public static String url_privacy_policy, url_terms_condition, url_fair_play_terms, url_legality,
            url_withdrawal_terms, url_terms_and_condition, url_disclaimer, url_how2win;

    /**
     * These fields are per-instance rather than static, so they are read through getInstance();
     * each stays null until its setter runs.
     */
    String team1, team2, team1logo, team2logo, match_key, match_type, match_time,
            football_match_time, kabaddi_match_time, basketball_match_time, series_id;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance works for anything the rest of onCreate triggers.
        instance = this;
        // This must come before the next line and before any AppUtils sport-key helper, since all
        // of them go through session.
        session = new UserSessionManager(this);
        sport_type = session.getMultiSportsKey();
        // Each page URL is this base with a path appended directly. No separator is inserted, so
        // the resource must supply any trailing slash.
        String url = getString(R.string.app_url);
        url_privacy_policy = url + "privacy_policy";
        url_terms_condition = url + "terms_condition";
        url_fair_play_terms = url + "fair_play_terms";
        url_legality = url + "legality";
        url_withdrawal_terms = url + "withdrawal_terms";
        url_terms_and_condition = url + "terms_and_condition";
        url_disclaimer = url + "disclaimer";
        url_how2win = url + "how2win";
        // Firebase starts from here too (its init provider comes with no merged manifest). The ids of no real
        // project, in the formats Firebase checks; without a push server no message or token comes from it.
        if (FirebaseApp.getApps(this).isEmpty()) {
            // Reached only when no FirebaseApp exists yet, so the default app is never initialized
            // twice, which would throw.
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId("1:22:android:0")
                    .setProjectId("exchange22")
                    .setApiKey("A00000000000000000000000000000000000000")
                    .build());
        }
    }

    // WorkManager starts from here: aapt merges no library manifest, so its own initializer is not there.
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Nothing is set on the builder, so WorkManager runs with its defaults.
        return new Configuration.Builder().build();
    }

    public static GlobalVariables getInstance() {
        return instance;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getTeam1logo() {
        return team1logo;
    }

    public void setTeam1logo(String team1logo) {
        this.team1logo = team1logo;
    }

    public String getTeam2logo() {
        return team2logo;
    }

    public void setTeam2logo(String team2logo) {
        this.team2logo = team2logo;
    }

    public String getMatch_key() {
        return match_key;
    }

    public void setMatch_key(String match_key) {
        this.match_key = match_key;
    }

    public String getMatch_type() {
        return match_type;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type;
    }

    public String getMatch_time() {
        return match_time;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public String getFootball_match_time() {
        return football_match_time;
    }

    public void setFootball_match_time(String football_match_time) {
        this.football_match_time = football_match_time;
    }

    public String getKabaddi_match_time() {
        return kabaddi_match_time;
    }

    public void setKabaddi_match_time(String kabaddi_match_time) {
        this.kabaddi_match_time = kabaddi_match_time;
    }

    public String getBasketball_match_time() {
        return basketball_match_time;
    }

    public void setBasketball_match_time(String basketball_match_time) {
        this.basketball_match_time = basketball_match_time;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }
}
