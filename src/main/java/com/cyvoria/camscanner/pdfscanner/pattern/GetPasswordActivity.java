/*
 * Unlock screen: each completed drawing is compared with "confirmPattern", read once from
 * LockPreferences in onCreate. A match stores the "PNA" intent extra under "PackName", opens
 * MyDocs and finishes this screen; a mismatch only shows a toast. The forgot-password link opens
 * Secuirty_question_activity with a "reset" extra and finishes this screen. Colors follow the "On"
 * flag in the "preferences" file, read the same way as in ChangePasswordActivity.
 */
package com.cyvoria.camscanner.pdfscanner.pattern;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.cyvoria.camscanner.pdfscanner.MyDocs;
import com.cyvoria.camscanner.pdfscanner.R;
import com.cyvoria.camscanner.pdfscanner.Setting_Activity;

import java.util.List;

public class GetPasswordActivity extends AppCompatActivity {

    public PatternLockView patternLockView;
    /**
     * savedPattern is cached in onCreate, so a later change to "confirmPattern" is not seen until
     * the activity is created again.
     */
    public String savedPattern, packName;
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
            // Uses the same PatternLockUtils conversion the other screens use when storing
            // patterns, so equal dot sequences give equal strings.
            String pattern1 = PatternLockUtils.patternToString(patternLockView, pattern);
            if (savedPattern.equals(pattern1)) {
                Log.e("PKOP2", "ABC.....5555555");
                // setPackName commits synchronously, so the value is written before MyDocs starts.
                prefs.setPackName(packName);
                Intent intent = new Intent(GetPasswordActivity.this, MyDocs.class);
                startActivity(intent);
                finish();
                // finish() only schedules the close, so this toast still runs and shows.
                Toast.makeText(GetPasswordActivity.this, "Successfully", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(GetPasswordActivity.this, "Please Enter the Correct Password!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCleared() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_password);
        prefs = new LockPreferences(getApplicationContext());
        // getStringExtra gives null when the starter passed no "PNA" extra; that value is stored
        // unchanged on success.
        packName = getIntent().getStringExtra("PNA");
        // Read once here; every drawing is checked against this copy.
        savedPattern = prefs.getconfirmPattern();

        patternLockView = findViewById(R.id.enter_patter_lock);

        TextView forgetpwd = findViewById(R.id.forgetpwd);
        TextView profileNameText = findViewById(R.id.profile_name);
        RelativeLayout top = findViewById(R.id.top);

        // Runs before the "On" block below, so that block's colors are applied last.
        setupPatternView();

        Setting_Activity.spref = getSharedPreferences("preferences", MODE_PRIVATE);
        Setting_Activity.on = Setting_Activity.spref.getBoolean("On", true);

        // "On" defaults to true, so with no stored value the white-on-dark styling applies.
        if (Setting_Activity.on) {

            patternLockView.setNormalStateColor(ResourceUtils.getColor(this, R.color.white));
            patternLockView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.white));

            top.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            profileNameText.setTextColor(getResources().getColor(R.color.white));
            forgetpwd.setTextColor(getResources().getColor(R.color.white));
        }

        forgetpwd.setOnClickListener(view -> {
            Intent intent = new Intent(GetPasswordActivity.this, Secuirty_question_activity.class);
            // Passes the string "reset" under the key "reset". Finishing means that leaving the
            // question screen does not return here.
            intent.putExtra("reset", "reset");
            startActivity(intent);
            finish();
        });

    }

    public final void setupPatternView() {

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

    @Override
    public void onStop() {
        super.onStop();
        // Only logs; SDK 23 and below take the first branch.
        if (Build.VERSION.SDK_INT <= 23) {
            Log.e("MesT", "IF True.....1");
        } else {
            Log.e("MesT", "IF True.....2");
        }
    }

    @Override
    public void onBackPressed() {
        // Keeps the default back action, which closes the screen without unlocking.
        super.onBackPressed();
    }
}
