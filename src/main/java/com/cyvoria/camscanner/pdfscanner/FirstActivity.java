/*
 * Builds the home screen, where each button starts one screen. The documents button first reads
 * the stored lock settings to choose between the unlock screen and the document list. Back also
 * finishes this activity once the exit screen has been started.
 */
package com.cyvoria.camscanner.pdfscanner;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvoria.camscanner.pdfscanner.pattern.LockPreferences;
import com.cyvoria.camscanner.pdfscanner.pattern.GetPasswordActivity;
import com.cyvoria.camscanner.pdfscanner.sign.CreateSign_activity;
import com.scanlibrary.Guide_Activity;

/**
 * The home screen: one entry to each screen that nothing else starts. Back leads to the exit
 * screen.
 */
public class FirstActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        findViewById(R.id.documents).setOnClickListener(v -> {
            // The documents are locked only when a pattern was set and confirmed, the same test
            // Setting_Activity makes; the unlock screen opens MyDocs.
            LockPreferences prefs = new LockPreferences(FirstActivity.this);
            // Both conditions must hold: position 1 with any other stored string, or "PAttern"
            // under another position, leaves the list open. getComman falls back to a default
            // string when the key is unset, so equals is called on a real string.
            boolean locked = prefs.getPosition() == 1 && prefs.getComman().equals("PAttern");
            startActivity(new Intent(FirstActivity.this, locked ? GetPasswordActivity.class : MyDocs.class));
        });
        findViewById(R.id.settings).setOnClickListener(v ->
                startActivity(new Intent(FirstActivity.this, Setting_Activity.class)));
        findViewById(R.id.pdfreader).setOnClickListener(v ->
                startActivity(new Intent(FirstActivity.this, PdfReader_activity.class)));
        findViewById(R.id.favourites).setOnClickListener(v ->
                startActivity(new Intent(FirstActivity.this, Favorite_List.class)));
        findViewById(R.id.scan).setOnClickListener(v ->
                startActivity(new Intent(FirstActivity.this, PhotoActivity.class)));
        findViewById(R.id.imagetopdf).setOnClickListener(v ->
                startActivity(new Intent(FirstActivity.this, ImagetoPdf.class)));
        findViewById(R.id.signatures).setOnClickListener(v ->
                startActivity(new Intent(FirstActivity.this, CreateSign_activity.class)));
        findViewById(R.id.guide).setOnClickListener(v ->
                startActivity(new Intent(FirstActivity.this, Guide_Activity.class)));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(FirstActivity.this, Back_Activity.class));
        // Finishing takes the home screen off the task, so it does not stay underneath the exit
        // screen.
        finish();
    }
}
