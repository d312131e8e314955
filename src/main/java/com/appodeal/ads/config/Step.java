/*
 * One stage that NetworkConfig.update runs, in registration order, on a pool copy, its full list
 * and a nullable request.
 */
package com.appodeal.ads.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.AdRequest2;

import java.util.List;

import org.json.JSONObject;

import unnamed.NetworkPool;

public abstract class Step {

    public abstract void apply(@NonNull NetworkPool network, @NonNull List<JSONObject> all, @Nullable AdRequest2 adRequest);
}
