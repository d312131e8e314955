package com.cyvoria.camscanner.pdfscanner;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen: one entry to each screen that nothing else starts. Back leads to the exit
 * screen.
 */
public class FirstActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(FirstActivity.this, Back_Activity.class));
        finish();
    }
}
