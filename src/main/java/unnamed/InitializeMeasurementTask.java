/*
 * Initializes a measurement client for a zzag owner, which the constructor binds as enclosing
 * instance through owner.super(). a() decides which app ids to pass, obtains a client through
 * owner.zza and stores it, then calls initialize with a zzae built from the chosen version values,
 * ids and extras. Any exception is passed to zzag.e with true and false instead of propagating.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzae;
import com.google.android.gms.internal.measurement.zzag;

import java.util.ArrayList;

public final class InitializeMeasurementTask extends zzag.b {
    public final String appId;
    public final String appInstanceId;
    public final Context context;
    public final Bundle extras;
    public final zzag owner;

    public InitializeMeasurementTask(zzag owner, String appId,
            String appInstanceId, Context context, Bundle extras) {
        owner.super();
        this.owner = owner;
        this.appId = appId;
        this.appInstanceId = appInstanceId;
        this.context = context;
        this.extras = extras;
    }

    @Override
    public final void a() {
        try {
            zzag.b(owner, new ArrayList());
            String ownerTag;
            String acceptedAppId;
            String acceptedAppInstanceId;
            // If zzag.k rejects the pair, the ids and the tag are all null.
            if (zzag.k(owner, this.appId, this.appInstanceId)) {
                acceptedAppInstanceId = this.appInstanceId;
                acceptedAppId = this.appId;
                ownerTag = zzag.l(owner);
            } else {
                ownerTag = null;
                acceptedAppId = null;
                acceptedAppInstanceId = null;
            }

            zzag.m(context);
            boolean canAccessNetwork;

            // Network access is allowed when zzag.w() is true or an app id was accepted.
            if (!zzag.w() && acceptedAppId == null) {
                canAccessNetwork = false;
            } else {
                canAccessNetwork = true;
            }

            zzag.a(owner, owner.zza(context, canAccessNetwork));

            // Without a client there is nothing to initialize, so the task stops after logging a
            // warning under the owner's tag.
            if (zzag.o(owner) == null) {
                Log.w(zzag.l(owner), "Failed to connect to measurement client.");
                return;
            }

            int version = zzag.n(context);
            int firebaseVersion = zzag.q(context);
            int chosenVersion;
            boolean shouldFetchRemoteConfig;

            // With network access, version 5 and firebaseVersion 3 give chosenVersion 5 and the
            // flag true, while 3 and 5 give 5 and false. Without it, any positive version is
            // chosen with the flag true, and version 0 with firebaseVersion 7 gives 7 and false.
            if (canAccessNetwork) {
                chosenVersion = Math.max(version, firebaseVersion);
                shouldFetchRemoteConfig = firebaseVersion < version;
            } else {
                shouldFetchRemoteConfig = version > 0;
                chosenVersion = version > 0 ? version : firebaseVersion;
            }

            zzae initParams = new zzae(31049L, chosenVersion, shouldFetchRemoteConfig, ownerTag, acceptedAppId, acceptedAppInstanceId, this.extras);
            zzag.o(owner).initialize(ObjectWrapper.wrap(context), initParams, a);
            return;
        } catch (Exception e) {
            zzag.e(owner, e, true, false);
            return;
        }
    }
}
