/*
 * Settings screen for the pattern lock. The switch starts checked, and the change-password rows
 * are shown, only when LockPreferences holds position 1 and the string "PAttern". Turning the
 * switch on or off hands off to the pattern setup or disable screen and finishes this one, so the
 * visibility updates that follow run on a closing screen.
 */
package com.cyvoria.camscanner.pdfscanner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvoria.camscanner.pdfscanner.pattern.LockPreferences;
import com.cyvoria.camscanner.pdfscanner.pattern.ChangePasswordActivity;
import com.cyvoria.camscanner.pdfscanner.pattern.DisablePasswordActivity;
import com.cyvoria.camscanner.pdfscanner.pattern.PatternLockActivity;

public class Setting_Activity extends AppCompatActivity {
    public static final String PREF_NAME = "preferences";
    public static SharedPreferences spref;
    public static boolean on;
    public Switch toggleSwitch;
    public RelativeLayout extraLayout;
    public LinearLayout relateLayout;
    public LockPreferences prefHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_);
        prefHelper = new LockPreferences(Setting_Activity.this);
        // Position 1 marks the lock as on, and the comparison with "PAttern" below is exact and
        // case-sensitive.
        int p = prefHelper.getPosition();
        toggleSwitch = findViewById(R.id.switchh);
        extraLayout = findViewById(R.id.extra);
        relateLayout = findViewById(R.id.relate);
        extraLayout = findViewById(R.id.extra);
        if (p == 1 && prefHelper.getComman().equals("PAttern")) {

            toggleSwitch.setChecked(true);
            toggleSwitch.setText(R.string.on);
            extraLayout.setVisibility(View.VISIBLE);
            relateLayout.setVisibility(View.VISIBLE);


        } else {

            toggleSwitch.setText(R.string.Off);
            toggleSwitch.setChecked(false);
            extraLayout.setVisibility(View.GONE);
            relateLayout.setVisibility(View.GONE);


        }


        // Tapping the extra row opens the change-password screen and closes settings.
        extraLayout.setOnClickListener(v -> {
            Intent intent = new Intent(Setting_Activity.this, ChangePasswordActivity.class);
            startActivity(intent);

            finish();
        });

        toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (toggleSwitch.isChecked()) {

                // Position 1 is saved at once, before PatternLockActivity has run.
                prefHelper.setPosition(1);
                toggleSwitch.setEnabled(true);
                Intent i = new Intent(Setting_Activity.this, PatternLockActivity.class);
                startActivity(i);

                finish();
                extraLayout.setVisibility(View.VISIBLE);
                relateLayout.setVisibility(View.VISIBLE);


            } else {

                Intent j = new Intent(Setting_Activity.this, DisablePasswordActivity.class);
                startActivity(j);
                finish();

                // startActivity does not run the disable screen before this listener returns, so
                // the position read here is still the old value.
                if (prefHelper.getPosition() == 0) {
                    extraLayout.setVisibility(View.GONE);
                    relateLayout.setVisibility(View.GONE);

                } else {
                    prefHelper.setPosition(1);
                    toggleSwitch.setEnabled(true);
                    extraLayout.setVisibility(View.VISIBLE);
                    relateLayout.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Back returns to FirstActivity rather than to the previous screen.
        Intent intent = new Intent(Setting_Activity.this, FirstActivity.class);
        startActivity(intent);
        finish();
    }

}
