/*
 * Acts as an exit screen. Its buttons open the app's store page, close every activity in the task,
 * or go back to FirstActivity. A medium rectangle ad is loaded into the layout, and pressing back
 * twice within two seconds also closes the task.
 */
package com.cyvoria.camscanner.pdfscanner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;

public class Back_Activity extends AppCompatActivity {
    public TextView rateus,exit,continuee;
    public boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set closes this activity and every activity below
        // it in the task.
        if (backPressedOnce) {
            finishAffinity();
            return;
        }

        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Clears the flag 2000 ms later, so only a second press within two seconds exits; a second
        // press at 2.5 s just shows the toast again.
        new Handler().postDelayed(() -> backPressedOnce = false, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_);
        rateus = findViewById(R.id.rateus);
        rateus.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()))));
        exit = findViewById(R.id.exit);
        exit.setOnClickListener(view -> finishAffinity());
        continuee = findViewById(R.id.continuee);
        continuee.setOnClickListener(view -> {
            startActivity(new Intent(Back_Activity.this, FirstActivity.class));
            finish();
        });

        // MREC ad shown in the layout's ad view
        Appodeal.setMrecViewId(R.id.appodealMrecView);
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", 256, false);
        Appodeal.show(this, 256);
    }

}
