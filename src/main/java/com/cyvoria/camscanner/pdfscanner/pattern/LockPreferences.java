/*
 * Wraps the private "ApplicationPrefrence" SharedPreferences file with typed getters and setters
 * for lock state. One editor is created in the constructor and reused. Every setter commits right
 * away, synchronously.
 */
package com.cyvoria.camscanner.pdfscanner.pattern;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class LockPreferences {
    /**
     * Shared by every setter; each put is committed at once.
     */
    public final SharedPreferences.Editor editor;
    public final SharedPreferences preferences;

    @SuppressLint("CommitPrefEdits")
    public LockPreferences(Context context) {
        preferences = context.getSharedPreferences("ApplicationPrefrence",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.apply();
    }

    public String  getconfirmPattern() {
        // Null when no pattern has been confirmed yet.
        return preferences.getString("confirmPattern", null);
    }
    public void setconfirmPattern(String pattern) {
        editor.putString("confirmPattern", pattern);
        editor.commit();
    }


    public String  getSavePattern() {
        return preferences.getString("Pattern", null);
    }
    public void setSavePattern(String pattern) {
        editor.putString("Pattern", pattern);
        editor.commit();
    }


    public String  getComman() {
        // Defaults to the same string DisablePasswordActivity writes, so unset and disabled read
        // alike.
        return preferences.getString("Comman", "jdoe");
    }
    public void setComman(String comman) {
        editor.putString("Comman", comman);
        editor.commit();
    }
    public int getPosition() {
        // The key is spelled "Posotion" in both getter and setter; changing only one would lose
        // stored values.
        return preferences.getInt("Posotion", 0);
    }
    public void setPosition(int pos) {
        editor.putInt("Posotion", pos);
        editor.commit();
    }

    public void setPackName(String packName) {
        editor.putString("PackName", packName);
        editor.commit();
    }

    public void setSaveData(String type) {
        editor.putString("Type", type);
        editor.commit();
    }
}
