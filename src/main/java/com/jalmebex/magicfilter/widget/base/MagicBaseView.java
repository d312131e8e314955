package com.jalmebex.magicfilter.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.jalmebex.magicfilter.helper.SavePictureTask;

/**
 * A surface that shows the camera and hands each picture it takes to a SavePictureTask.
 */
public abstract class MagicBaseView extends SurfaceView {

    public MagicBaseView(Context context) {
        super(context);
    }

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void savePicture(SavePictureTask task);
}
