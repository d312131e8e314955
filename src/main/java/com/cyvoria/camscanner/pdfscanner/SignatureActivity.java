package com.cyvoria.camscanner.pdfscanner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cyvoria.camscanner.pdfscanner.adapter.myDBAdapter;
import com.cyvoria.camscanner.pdfscanner.sign.CreateSign_activity;
import com.cyvoria.camscanner.pdfscanner.sign.Signlist;

import java.io.ByteArrayOutputStream;

/**
 * Draw a signature with a finger and save it as PNG bytes in the signature table. Started with
 * "directsign"="directsign" (from CreateSign_activity) it goes back to that list; started with no
 * extra (Signlist's Back, in the scan editor's flow) it opens Signlist so the new one can be picked.
 */
public class SignatureActivity extends AppCompatActivity {
    public SignatureView signatureView;
    public TextView clear, save;
    public boolean directsign;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        directsign = "directsign".equals(getIntent().getStringExtra("directsign"));
        signatureView = findViewById(R.id.signpad);
        clear = findViewById(R.id.clear);
        clear.setOnClickListener(v -> signatureView.clear());
        save = findViewById(R.id.save);
        save.setOnClickListener(v -> saveSignature());
    }

    @Override
    public void onBackPressed() {
        // CreateSign_activity finished itself when it started this screen, so it is started again.
        if (directsign) {
            startActivity(new Intent(SignatureActivity.this, CreateSign_activity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public void saveSignature() {
        if (signatureView.path.isEmpty()) {
            Toast.makeText(this, "Please draw your signature", Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        signatureView.getSignature().compress(Bitmap.CompressFormat.PNG, 100, out);
        new myDBAdapter(this).insertData1(out.toByteArray());
        Toast.makeText(this, "Signature Saved", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(SignatureActivity.this, directsign ? CreateSign_activity.class : Signlist.class));
        finish();
    }

    /**
     * Follows the finger with one path. The signature is the drawn strokes alone, cropped to
     * them, on a transparent background so that it can be laid on a page.
     */
    public static class SignatureView extends View {
        public final Path path = new Path();
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public SignatureView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(ContextCompat.getColor(context, R.color.sign_ink));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE
                    || event.getAction() == MotionEvent.ACTION_UP) {
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        public void clear() {
            path.reset();
            invalidate();
        }

        public Bitmap getSignature() {
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            float pad = paint.getStrokeWidth();
            bounds.inset(-pad, -pad);
            Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(bounds.width()),
                    (int) Math.ceil(bounds.height()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-bounds.left, -bounds.top);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
