/*
 * Two-step screen that replaces the stored lock pattern. The user first draws on
 * secondPatternView, and saveButton checks that drawing against "confirmPattern" in
 * LockPreferences. On a match, the screen swaps in firstPatternView and saveNewPatternButton
 * without starting a new activity. Each completed step-two drawing is written to "Pattern" at
 * once. saveNewPatternButton then copies it to "confirmPattern" and opens FirstActivity. Cancel
 * and back both return to Setting_Activity.
 */
package com.cyvoria.camscanner.pdfscanner.pattern;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.cyvoria.camscanner.pdfscanner.FirstActivity;
import com.cyvoria.camscanner.pdfscanner.R;
import com.cyvoria.camscanner.pdfscanner.Setting_Activity;

import java.util.List;

public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * oldPattern holds the step-one drawing; newPattern holds the latest step-two drawing.
     */
    public String newPattern,oldPattern;
    /**
     * Created in onCreate, so the listener and both button handlers depend on onCreate having run
     * first.
     */
    public LockPreferences prefs;
    /**
     * profileNameText shows the current step's prompt. saveButton drives step one and
     * saveNewPatternButton drives step two; startNewPatternEntry swaps which of the two is
     * visible.
     */
    public TextView profileNameText, saveNewPatternButton, saveButton;
    /**
     * firstPatternView takes the new pattern and secondPatternView the current one. Only
     * secondPatternView gets the listener in onCreate; firstPatternView gets it only after step
     * one passes.
     */
    public PatternLockView firstPatternView, secondPatternView;
    /**
     * Set in onCreate and cleared only by a successful startNewPatternEntry.
     */
    public boolean isEnteringOldPattern;

    /**
     * Shared by both views; isEnteringOldPattern decides which step a completed drawing belongs to.
     */
    public final PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {

            if (isEnteringOldPattern) {

                // Each new drawing overwrites the previous one, so the step-one check only ever
                // sees the latest attempt.
                oldPattern = PatternLockUtils.patternToString(secondPatternView, pattern);

            } else {

                newPattern = PatternLockUtils.patternToString(firstPatternView, pattern);
                // Written on every completed step-two drawing, before any save press, so the
                // stored "Pattern" follows the latest drawing.
                prefs.setSavePattern(newPattern);


            }
        }

        @Override
        public void onCleared() {
        }
    };

    @Override
    public void onBackPressed() {
        // No super call, so the default back action never runs. A fresh Setting_Activity is
        // started and this screen finishes, the same as the cancel button.
        startActivity(new Intent(ChangePasswordActivity.this, Setting_Activity.class));
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        firstPatternView = findViewById(R.id.patter_lock_view);
        secondPatternView = findViewById(R.id.patter_lock_view2);
        RelativeLayout top = findViewById(R.id.top);

        // Start at step one: completed drawings fill oldPattern until the check in
        // startNewPatternEntry passes.
        isEnteringOldPattern = true;

        prefs = new LockPreferences(getApplicationContext());
        TextView cancelPatternEntryButton = findViewById(R.id.cancel);
        cancelPatternEntryButton.setOnClickListener(v -> {
            startActivity(new Intent(ChangePasswordActivity.this, Setting_Activity.class));
            finish();
        });

        saveNewPatternButton = findViewById(R.id.save_Pattern2);
        saveNewPatternButton.setOnClickListener(v -> finishPasswordChange());

        saveButton = findViewById(R.id.save_Pattern);
        saveButton.setOnClickListener(v -> startNewPatternEntry());

        profileNameText = findViewById(R.id.profile_name);

        // Reloads the static Setting_Activity fields from the "preferences" file. "On" defaults to
        // true, so with nothing stored the white-on-dark styling below is applied.
        Setting_Activity.spref = getSharedPreferences("preferences", MODE_PRIVATE);
        Setting_Activity.on = Setting_Activity.spref.getBoolean("On", true);

        if (Setting_Activity.on)
        {
            secondPatternView.setNormalStateColor(ResourceUtils.getColor(this, R.color.white));
            secondPatternView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.white));
            firstPatternView.setNormalStateColor(ResourceUtils.getColor(this, R.color.white));
            firstPatternView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.white));

            top.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            profileNameText.setTextColor(getResources().getColor(R.color.white));
            cancelPatternEntryButton.setTextColor(getResources().getColor(R.color.white));
            saveNewPatternButton.setTextColor(getResources().getColor(R.color.white));
            saveButton.setTextColor(getResources().getColor(R.color.white));
        }

        // Only the step-one view is wired here; firstPatternView is configured later by
        // startNewPatternEntry.
        setupSecondPatternView();

    }

    public final void setupSecondPatternView() {
        secondPatternView = findViewById(R.id.patter_lock_view2);
        // 3-by-3 dot grid. Dot size, selected size and path width come from dimension resources,
        // then come the animation durations, visible path and haptic feedback.
        secondPatternView.setDotCount(3);

        secondPatternView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        secondPatternView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_selected_size));
        secondPatternView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        secondPatternView.setAspectRatioEnabled(true);
        secondPatternView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        secondPatternView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        secondPatternView.setDotAnimationDuration(150);
        secondPatternView.setPathEndAnimationDuration(100);
        secondPatternView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.white));
        secondPatternView.setInStealthMode(false);
        secondPatternView.setTactileFeedbackEnabled(true);
        secondPatternView.setInputEnabled(true);
        // Attached while isEnteringOldPattern is still true, so drawings on this view land in
        // oldPattern.
        secondPatternView.addPatternLockListener(patternListener);
    }

    public final void setupFirstPatternView() {
        // Same settings as setupSecondPatternView. It runs only after step one passes, so
        // firstPatternView reports no drawings before then.
        firstPatternView.setDotCount(3);

        firstPatternView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        firstPatternView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_selected_size));
        firstPatternView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        firstPatternView.setAspectRatioEnabled(true);
        firstPatternView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        firstPatternView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        firstPatternView.setDotAnimationDuration(150);
        firstPatternView.setPathEndAnimationDuration(100);
        firstPatternView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.white));
        firstPatternView.setInStealthMode(false);
        firstPatternView.setTactileFeedbackEnabled(true);
        firstPatternView.setInputEnabled(true);
        firstPatternView.addPatternLockListener(patternListener);
    }

    /**
     * saveNewPatternButton's click. It passes when the stored "Pattern" equals newPattern, both
     * set by the last step-two drawing. The value is then copied to "confirmPattern", the key
     * GetPasswordActivity and DisablePasswordActivity check, and "Comman" is set to "PAttern".
     */
    public final void finishPasswordChange() {
        if (prefs.getSavePattern().equals(newPattern)) {
            prefs.setconfirmPattern(newPattern);
            prefs.setComman("PAttern");
            Toast.makeText(this, "Password Changed", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(ChangePasswordActivity.this, FirstActivity.class));
            finish();
        } else {

            // Nothing is written on a mismatch, and the user stays on step two.
            Toast.makeText(this, "Not Confirm", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * saveButton's click: step one passes when the drawing matches the stored "confirmPattern".
     */
    public final void startNewPatternEntry() {
            if (prefs.getconfirmPattern().equals(oldPattern)) {

                // Hides step one and shows step two in the same layout.
                saveButton.setVisibility(View.INVISIBLE);
                secondPatternView.setVisibility(View.INVISIBLE);

                saveNewPatternButton.setVisibility(View.VISIBLE);
                firstPatternView.setVisibility(View.VISIBLE);

                profileNameText.setText(getString(R.string.drwanew));

                // From here on, completed drawings persist as "Pattern" instead of filling the
                // oldPattern.
                isEnteringOldPattern = false;

                setupFirstPatternView();

            } else {
                // oldPattern is kept, so pressing save again without redrawing repeats the same
                // failed check.
                Toast.makeText(this, "Wrong Pattern", Toast.LENGTH_SHORT).show();
            }
    }
}
