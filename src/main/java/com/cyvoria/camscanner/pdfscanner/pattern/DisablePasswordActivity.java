/*
 * Checks one drawing against the confirmed pattern before resetting the lock state. Each completed
 * drawing on patternLockView is kept as a string in pattern while isDisabling is true, and the
 * save button compares it with "confirmPattern" from LockPreferences. On a match, "Comman" returns
 * to its default and "Posotion" to 0, then Setting_Activity opens. On a mismatch, a toast appears
 * and the user may redraw. Cancel and back both return to Setting_Activity.
 */
package com.cyvoria.camscanner.pdfscanner.pattern;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.cyvoria.camscanner.pdfscanner.R;
import com.cyvoria.camscanner.pdfscanner.Setting_Activity;

import java.util.List;

/**
 * Turns the pattern lock off after the user redraws the confirmed pattern.
 */
public class DisablePasswordActivity extends AppCompatActivity {

    public PatternLockView patternLockView;
    /**
     * Set true in onCreate, and cleared only after a successful check, just before the screen
     * finishes.
     */
    public boolean isDisabling;
    /**
     * String form of the latest completed drawing; null until the first drawing.
     */
    public String pattern;
    public LockPreferences prefs;

    public final PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Log.d(getClass().getName(), "Pattern complete");

            if (isDisabling) {

                // Each drawing overwrites the last, so save checks only the most recent attempt.
                DisablePasswordActivity.this.pattern = PatternLockUtils.patternToString(patternLockView, pattern);

            } else {
                Log.d("adkhfkjf", "run: bfhdhf");
            }

        }

        @Override
        public void onCleared() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disable_password);
        // Lets onComplete record drawings from the first one.
        isDisabling = true;
        prefs = new LockPreferences(getApplicationContext());

        TextView disableButton = findViewById(R.id.save_Pattern);
        disableButton.setOnClickListener(v -> disablePassword());
        TextView cancelPatternEntryButton = findViewById(R.id.cancel);
        cancelPatternEntryButton.setOnClickListener(v -> {
            startActivity(new Intent(DisablePasswordActivity.this, Setting_Activity.class));
            finish();
        });

        patternLockView = findViewById(R.id.patter_lock_view);

        setupPatternView();
    }

    public final void setupPatternView() {
        // Same 3-by-3 setup as the other pattern screens, with the listener attached last.
        patternLockView.setDotCount(3);

        patternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        patternLockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_selected_size));
        patternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        patternLockView.setAspectRatioEnabled(true);
        patternLockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        patternLockView.setDotAnimationDuration(150);
        patternLockView.setPathEndAnimationDuration(100);
        patternLockView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.white));
        patternLockView.setInStealthMode(false);
        patternLockView.setTactileFeedbackEnabled(true);
        patternLockView.setInputEnabled(true);
        patternLockView.addPatternLockListener(patternListener);
    }


        public final void disablePassword() {
            // Compares against "confirmPattern", the pattern that unlocks; pressing save before any
            // drawing compares with null and shows "Wrong pattern".
            if (prefs.getconfirmPattern().equals(pattern)) {
                // Writes the same value getComman returns when nothing is stored, so this state
                // reads the same as never having set a lock.
                prefs.setComman("jdoe");

                isDisabling = false;

            // Resets "Posotion" to 0, which is also what getPosition returns when the key is
            // absent.
            prefs.setPosition(0);
            startActivity(new Intent(DisablePasswordActivity.this, Setting_Activity.class));
            finish();
        } else {
            Toast.makeText(this, "Wrong pattern", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // No super call: starts a fresh Setting_Activity and finishes, the same as cancel.
        startActivity(new Intent(DisablePasswordActivity.this, Setting_Activity.class));
        finish();
    }

}
