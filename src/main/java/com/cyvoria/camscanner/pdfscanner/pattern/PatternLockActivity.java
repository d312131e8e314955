/*
 * Lets the user set an unlock pattern in two rounds on 3x3 grids, then hands off to the security
 * question screen. onCreate wires the buttons and calls setupPatternView. One shared listener
 * stores each finished drawing: it goes to prefs while isFirstEntry is true and to the static
 * repeatedPattern afterwards. Save reads the stored pattern back into the static newPattern,
 * checks its length, hides the first grid and shows the confirm grid. Confirm compares the two
 * strings and opens Secuirty_question_activity on a match, while Back and Cancel both return to
 * Setting_Activity.
 */
package com.cyvoria.camscanner.pdfscanner.pattern;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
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

public class PatternLockActivity extends AppCompatActivity {
    public TextView saveButton, confirmButton;
    public PatternLockView patternLockView;
    public TextView profileNameView;
    public PatternLockView confirmLockView;
    /**
     * Length of the last pattern string drawn on the first grid; it stays 0 until something is
     * drawn there, so pressing Save without drawing shows the retry toast.
     */
    public int patternLength;
    public LockPreferences prefs;
    /**
     * newPattern is assigned only in the Save click, from prefs; repeatedPattern is assigned only
     * from drawings made after Save has accepted a pattern.
     */
    public static String newPattern, repeatedPattern;
    /**
     * Chooses where onComplete sends a drawing: true from onCreate until Save accepts a pattern,
     * false from then on.
     */
    public boolean isFirstEntry;

    /**
     * Both grids use this one listener, and it does not check which view fired, so isFirstEntry
     * alone decides the target; each branch converts the dots with its own grid's view.
     */
    public final PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Log.d(getClass().getName(), "Pattern complete");
            if (isFirstEntry) {
                // This local shadows the static newPattern. The static field is only filled from
                // prefs when Save is pressed.
                String newPattern = PatternLockUtils.patternToString(patternLockView, pattern);
                Log.d("mirapattern", "onComplete");
                patternLength = newPattern.length();
                // Every completed drawing overwrites the stored pattern, even a short one, and
                // Save reads back whatever was drawn last. For example, drawing 5 dots and then 3
                // dots leaves patternLength at 3, and Save refuses it.
                prefs.setSavePattern(newPattern);
            } else {
                // repeatedPattern is static so that Secuirty_question_activity can compare it with
                // newPattern after this activity has finished.
                repeatedPattern = PatternLockUtils.patternToString(confirmLockView, pattern);
            }
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };

    /**
     * Leaves the setup flow without saving, the same as the Cancel text: starts Setting_Activity
     * and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(PatternLockActivity.this, Setting_Activity.class);
        startActivity(i);
        finish();
    }

    /**
     * Sets up the first grid with 3x3 dots, dimension resources, animations, haptics and white
     * correct-state dots, then attaches the shared listener; patternLockView must already be
     * assigned.
     */
    public final void setupPatternView() {
        patternLockView.setDotCount(3);
        patternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(getApplicationContext(), R.dimen.pattern_lock_dot_size));
        patternLockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(getApplicationContext(), R.dimen.pattern_lock_dot_selected_size));
        patternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(getApplicationContext(), R.dimen.pattern_lock_path_width));
        patternLockView.setAspectRatioEnabled(true);
        patternLockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        patternLockView.setDotAnimationDuration(150);
        patternLockView.setPathEndAnimationDuration(100);
        patternLockView.setCorrectStateColor(ResourceUtils.getColor(getApplicationContext(), R.color.white));
        patternLockView.setInStealthMode(false);
        patternLockView.setTactileFeedbackEnabled(true);
        patternLockView.setInputEnabled(true);
        patternLockView.addPatternLockListener(patternListener);
    }

    /**
     * Same settings as setupPatternView, applied to the confirm grid. It is called only once Save
     * accepts the first pattern, so this grid reaches the listener only from then on.
     */
    public final void setupConfirmView() {
        confirmLockView.setDotCount(3);
        confirmLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(getApplicationContext(), R.dimen.pattern_lock_dot_size));
        confirmLockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(getApplicationContext(), R.dimen.pattern_lock_dot_selected_size));
        confirmLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(getApplicationContext(), R.dimen.pattern_lock_path_width));
        confirmLockView.setAspectRatioEnabled(true);
        confirmLockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        confirmLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        confirmLockView.setDotAnimationDuration(150);
        confirmLockView.setPathEndAnimationDuration(100);
        confirmLockView.setCorrectStateColor(ResourceUtils.getColor(getApplicationContext(), R.color.white));
        confirmLockView.setInStealthMode(false);
        confirmLockView.setTactileFeedbackEnabled(true);
        confirmLockView.setInputEnabled(true);
        confirmLockView.addPatternLockListener(patternListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_lock);
        confirmLockView = findViewById(R.id.patter_lock_view2);
        RelativeLayout relativeLayout = findViewById(R.id.top);
        // Start in first-entry mode so the first drawings are saved as the new pattern.
        isFirstEntry = true;
        prefs = new LockPreferences(this);
        prefs.setSaveData("First");
        saveButton = findViewById(R.id.save_Pattern);
        saveButton.setOnClickListener(v -> {
            // Reads back the pattern that onComplete saved; patternLength comes from that same
            // last drawing.
            newPattern = prefs.getSavePattern();
            Log.d("miraii", "savePattern");
            // the pattern string holds one character per connected dot
            if (newPattern != null && patternLength >= 4 && patternLength <= 20) {
                // Swap grids and buttons so the user draws the pattern a second time on the
                // confirm grid.
                saveButton.setVisibility(View.INVISIBLE);
                patternLockView.setVisibility(View.INVISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                confirmLockView.setVisibility(View.VISIBLE);
                profileNameView.setText(R.string.confirm);
                // From here on, completed drawings are routed to repeatedPattern.
                isFirstEntry = false;
                setupConfirmView();
            } else {
                Toast.makeText(PatternLockActivity.this, "Connect at least 4 dots. Try Again.", Toast.LENGTH_SHORT).show();
            }
        });
        confirmButton = findViewById(R.id.save_Pattern2);
        confirmButton.setOnClickListener(v -> {
            // repeatedPattern stays null until the confirm grid has been drawn on. equals(null) is
            // false, so the mismatch toast shows.
            if (newPattern.equals(repeatedPattern)) {
                Intent intent = new Intent(PatternLockActivity.this, Secuirty_question_activity.class);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(PatternLockActivity.this, "Please Enter Correct Pattern", Toast.LENGTH_SHORT).show();

            }
        });
        // These views are assigned after the Save and Confirm listeners are set, but before either
        // can run, so the lambdas see them filled.
        profileNameView = findViewById(R.id.profile_name);
        patternLockView = findViewById(R.id.patter_lock_view);
        TextView cancelpin = findViewById(R.id.cancel);
        cancelpin.setOnClickListener(v -> {
            Intent i = new Intent(PatternLockActivity.this, Setting_Activity.class);
            startActivity(i);
            finish();

        });

        // Loads the "On" flag from the private "preferences" file into Setting_Activity's static
        // fields. A missing key counts as true, which applies the white-on-colorPrimaryDark
        // styling.
        Setting_Activity.spref = getSharedPreferences("preferences", MODE_PRIVATE);
        Setting_Activity.on = Setting_Activity.spref.getBoolean("On", true);
        if (Setting_Activity.on) {
            patternLockView.setNormalStateColor(ResourceUtils.getColor(this, R.color.white));
            patternLockView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.white));
            confirmLockView.setNormalStateColor(ResourceUtils.getColor(this, R.color.white));
            confirmLockView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.white));
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            profileNameView.setTextColor(getResources().getColor(R.color.white));
            cancelpin.setTextColor(getResources().getColor(R.color.white));
            confirmButton.setTextColor(getResources().getColor(R.color.white));
            saveButton.setTextColor(getResources().getColor(R.color.white));
        }
        // Initialize PatternLockView
        setupPatternView();
    }
}
