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
        findViewById(R.id.documents).setOnClickListener(v -> startActivity(new Intent(this, MyDocs.class)));
        findViewById(R.id.pdfreader).setOnClickListener(v -> startActivity(new Intent(this, PdfReader_activity.class)));
        findViewById(R.id.favourites).setOnClickListener(v -> startActivity(new Intent(this, Favorite_List.class)));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(FirstActivity.this, Back_Activity.class));
        finish();
    }
}
