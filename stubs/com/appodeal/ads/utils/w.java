// Stand-in for the Appodeal SDK's session (an ad service, not served here): a session id counted in
// the SDK's preferences, session and app uptimes in seconds and ms, paused while no activity is
// resumed.
package com.appodeal.ads.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.UUID;

import com.appodeal.ads.bo;

public class w {
    public final String uuid = UUID.randomUUID().toString();
    public final long appStart = SystemClock.elapsedRealtime();
    public long sessionStart = appStart;
    public long pausedAt;
    public long sessionId;

    public String b() {
        return uuid;
    }

    /** On resume: the time spent paused does not count. */
    public void b(Activity activity) {
        if (pausedAt != 0) {
            sessionStart += SystemClock.elapsedRealtime() - pausedAt;
            pausedAt = 0;
        }
    }

    public long c() {
        return d() / 1000;
    }

    public void c(Activity activity) {
        pausedAt = SystemClock.elapsedRealtime();
    }

    public long d() {
        return (pausedAt != 0 ? pausedAt : SystemClock.elapsedRealtime()) - sessionStart;
    }

    public long d(Context context) {
        return sessionId;
    }

    public long e(Context context) {
        return f(context) / 1000;
    }

    public long f(Context context) {
        return SystemClock.elapsedRealtime() - appStart;
    }

    /** Takes the next session number from the preferences on first use. */
    public void g(Context context) {
        if (sessionId == 0) {
            SharedPreferences prefs = bo.a(context).b();
            sessionId = prefs.getLong("session_id", 0) + 1;
            prefs.edit().putLong("session_id", sessionId).apply();
        }
    }
}
