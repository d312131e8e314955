// Stand-in for the measurement SDK's internal client holder. There is no measurement service here:
// zza hands out the client this holder was made with (null: none to connect to), the module
// versions are the static values set on it (0: none installed), and errors are kept, not sent.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public class zzag {
    public static int remoteVersion;
    public static int localVersion;
    public static boolean networkAllowed;

    private final String tag;
    private final Client available;
    private Client client;
    public List<?> listeners;
    public Exception error;

    public zzag(String tag, Client available) {
        this.tag = tag;
        this.available = available;
    }

    /**
     * A call to the client; a and b are the wall-clock and elapsed-time stamps of its creation.
     */
    public abstract class b {
        public final long a;
        public final long b;

        public b() {
            this(true);
        }

        // The flag changes nothing here.
        public b(boolean flag) {
            a = System.currentTimeMillis();
            b = SystemClock.elapsedRealtime();
        }

        public abstract void a() throws RemoteException;
    }

    /**
     * Activity lifecycle callbacks of a holder.
     */
    public static class c {
        public final zzag this$0;

        public c(zzag owner) {
            this$0 = owner;
        }
    }

    public interface Client {
        void setDataCollectionEnabled(boolean enabled) throws RemoteException;

        void setConditionalUserProperty(Bundle property, long timestamp) throws RemoteException;

        void setDefaultEventParameters(Bundle parameters) throws RemoteException;

        void setMeasurementEnabled(boolean enabled, long timestamp) throws RemoteException;

        void clearMeasurementEnabled(long timestamp) throws RemoteException;

        void logHealthData(int code, String name, IObjectWrapper a, IObjectWrapper b, IObjectWrapper c)
                throws RemoteException;

        void onActivityCreated(IObjectWrapper activity, Bundle state, long elapsed) throws RemoteException;

        void initialize(IObjectWrapper context, zzae parameters, long timestamp) throws RemoteException;
    }

    public Client zza(Context context, boolean networkAllowed) {
        return available;
    }

    public static Client o(zzag owner) {
        return owner.client;
    }

    public static void a(zzag owner, Client client) {
        owner.client = client;
    }

    public static void b(zzag owner, List<?> listeners) {
        owner.listeners = listeners;
    }

    // An app id is accepted with its instance id when both are given.
    public static boolean k(zzag owner, String appId, String appInstanceId) {
        return appId != null && appInstanceId != null;
    }

    public static String l(zzag owner) {
        return owner.tag;
    }

    // The real SDK loads its module for this context; there is none to load here.
    public static void m(Context context) {
    }

    public static boolean w() {
        return networkAllowed;
    }

    public static int n(Context context) {
        return remoteVersion;
    }

    public static int q(Context context) {
        return localVersion;
    }

    public static void e(zzag owner, Exception error, boolean first, boolean second) {
        owner.error = error;
    }
}
