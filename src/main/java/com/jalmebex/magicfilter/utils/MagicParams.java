package com.jalmebex.magicfilter.utils;

import android.content.Context;

import com.jalmebex.magicfilter.widget.base.MagicBaseView;

/**
 * The camera's shared state, set by MagicEngine.Builder.build: the view that takes the pictures
 * and its context.
 */
public class MagicParams {

    public static Context context;
    public static MagicBaseView magicBaseView;
}
