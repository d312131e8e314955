/*
 * Holds a network pool parsed from JSON, plus a working copy, current, that is rebuilt on every
 * update. The constructor parses the object, registers two steps (ad type first, then the
 * "networks" array) and takes an initial copy with no steps applied. update makes a fresh copy,
 * runs each step in order on it, commits it, then notifies MainThreadExecutor. getPrimary and
 * getSecondary read from current, so they reflect the latest update.
 */
package com.appodeal.ads.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.AdRequest2;
import com.appodeal.ads.AdType;
import com.appodeal.ads.MainThreadExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdTypeStep;
import unnamed.NetworkPool;
import unnamed.NetworksStep;

public class NetworkConfig extends NetworkPool implements NetworkSource {

    @VisibleForTesting
    public final List<Step> steps = new ArrayList<>();
    public AdType adType;

    public NetworkPool current;


    public NetworkConfig(@NonNull JSONObject jsonObject, @NonNull AdType adType) {
        parse(jsonObject);

        // optJSONArray yields null if "networks" is missing or not an array, and that null is
        // passed to NetworksStep.
        JSONArray networks = jsonObject.optJSONArray("networks");
        this.adType = adType;

        steps.add(new AdTypeStep(adType));
        steps.add(new NetworksStep(networks));

        current = copy();
    }

    @NonNull
    @Override
    public List<JSONObject> getPrimary() {
        return current.primary;
    }

    @Override
    public void update(@Nullable AdRequest2 request) {
        // Starts from a new copy of the parsed pool, not the previous current.
        current = copy();
        for (Step step : steps) {
            // The request may be null.
            step.apply(current, current.all, request);
        }
        current.commit();

        // Notified only after commit, so listeners see the finished pool.
        MainThreadExecutor.onConfigUpdated(adType, this);
    }

    @NonNull
    @Override
    public List<JSONObject> getSecondary() {
        return current.secondary;
    }
}
