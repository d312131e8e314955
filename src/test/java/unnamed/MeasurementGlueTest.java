/*
 * Robolectric tests of measurement task classes that forward values to a zzag.Client, of an
 * initializer that picks remote settings, and of a cache fetch that turns a service entry into a
 * readable stream or a failure. One client implementation records every call into calls, so each
 * test compares that list with the expected sequence. Version numbers and the network flag are
 * static on zzag and are reset after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.*;
import com.google.android.gms.internal.measurement.zzae;
import com.google.android.gms.internal.measurement.zzag;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementGlueTest {
    /**
     * Holds lists for most client calls but single objects for onActivityCreated, so tests index
     * it directly.
     */
    private final List<Object> calls = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    // Records each call as its name followed by its arguments, wrapped objects unwrapped.
    private final zzag.Client client = new zzag.Client() {
        public void setDataCollectionEnabled(boolean enabled) {
            calls.add(List.of("dataCollection", enabled));
        }

        public void setConditionalUserProperty(Bundle property, long time) {
            calls.add(List.of("conditional", property, time));
        }

        public void setDefaultEventParameters(Bundle parameters) {
            calls.add(List.of("defaults", parameters));
        }

        public void setMeasurementEnabled(boolean enabled, long time) {
            calls.add(List.of("enabled", enabled, time));
        }

        public void clearMeasurementEnabled(long time) {
            calls.add(List.of("cleared", time));
        }

        // Keeps the first unwrapped object and only whether the other two unwrap to null.
        public void logHealthData(int code, String name, IObjectWrapper a, IObjectWrapper b, IObjectWrapper c) {
            calls.add(List.of("health", code, name, (Object) ObjectWrapper.unwrap(a),
                    ObjectWrapper.unwrap(b) == null, ObjectWrapper.unwrap(c) == null));
        }

        // Three separate entries per call, a null state written as the string null, so the second
        // call's bundle sits at index 4 and the third call's state at 7.
        public void onActivityCreated(IObjectWrapper activity, Bundle state, long time) {
            calls.add(ObjectWrapper.unwrap(activity));
            calls.add(state == null ? "null" : state);
            calls.add(time);
        }

        public void initialize(IObjectWrapper ctx, zzae p, long time) throws RemoteException {
            // When field g of the parameters is null the client throws RemoteException with
            // message down; the last initialize check depends on this.
            if (p.g == null) {
                throw new RemoteException("down");
            }
            // The optional values go through String.valueOf, so a null one is recorded as the text
            // null.
            calls.add(List.of((Object) ObjectWrapper.unwrap(ctx), p.a, p.b, p.c, String.valueOf(p.d),
                    String.valueOf(p.e), String.valueOf(p.f), p.g, time));
        }
    };

    @After
    public void resetVersions() {
        // These fields are static and would otherwise carry over into the next test.
        zzag.remoteVersion = 0;
        zzag.localVersion = 0;
        zzag.networkAllowed = false;
    }

    private zzag connected() {
        zzag owner = new zzag("FA", client);
        zzag.a(owner, client);
        return owner;
    }

    @Test
    public void tasksForwardTheirValues() throws Exception {
        zzag owner = connected();
        Bundle bundle = new Bundle();
        new SetDataCollectionTask(owner, true).a();
        new SetDefaultEventParametersTask(owner, bundle).a();
        zzag.b task = new SetConditionalUserPropertyTask(owner, bundle);
        task.a();
        // Boolean.FALSE sets measurement enabled to false; null makes the same task class clear
        // the setting instead.
        zzag.b enable = new MeasurementEnabledTask(owner, Boolean.FALSE);
        enable.a();
        zzag.b clear = new MeasurementEnabledTask(owner, null);
        clear.a();
        Object payload = new Object();
        // The client receives 5 for the code although 9 is passed, and of the last two values only
        // whether they are null.
        new LogHealthDataTask(owner, true, 9, "ev", payload, "x", "y").a();
        // The time expected for each timed call is read back from the task that sent it.
        assertEquals(List.of(List.of("dataCollection", true), List.of("defaults", bundle),
                List.of("conditional", bundle, task.a), List.of("enabled", false, enable.a),
                List.of("cleared", clear.a), List.of("health", 5, "ev", payload, true, true)), calls);
    }

    @Test
    public void activityCreatedPassesOnlyTheScreenServiceBundle() throws Exception {
        zzag.c callbacks = new zzag.c(connected());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Bundle screen = new Bundle();
        Bundle state = new Bundle();
        // Only the screen_service entry is passed on; the other key is dropped, leaving a bundle
        // of size one.
        state.putBundle("com.google.app_measurement.screen_service", screen);
        state.putInt("other", 1);
        zzag.b task = new ActivityCreatedTask(callbacks, state, activity);
        task.a();
        assertSame(activity, calls.get(0));
        Bundle sent = (Bundle) calls.get(1);
        assertEquals(1, sent.size());
        assertSame(screen, sent.getBundle("com.google.app_measurement.screen_service"));
        assertEquals(task.b, calls.get(2));

        Bundle wrongType = new Bundle();
        wrongType.putString("com.google.app_measurement.screen_service", "s");
        // A value of the wrong type under that key yields an empty bundle; a null state is passed
        // on as null.
        new ActivityCreatedTask(callbacks, wrongType, activity).a();
        assertTrue(((Bundle) calls.get(4)).isEmpty());
        new ActivityCreatedTask(callbacks, null, activity).a();
        assertEquals("null", calls.get(7));
    }

    @Test
    public void initializeConnectsAndSendsItsParameters() throws Exception {
        Bundle extras = new Bundle();
        zzag owner = new zzag("FA", client);
        // Across the three cases a nonzero remote version is sent with true, even 4 below local 7,
        // while remote 0 sends the local version with false.
        zzag.remoteVersion = 5;
        zzag.localVersion = 3;
        zzag.b task = new InitializeMeasurementTask(owner, "app", "inst", context, extras);
        task.a();
        assertSame(client, zzag.o(owner));
        assertEquals(List.of(context, 31049L, 5L, true, "FA", "app", "inst", extras, task.a), calls.get(0));

        zzag.remoteVersion = 0;
        zzag.localVersion = 7;
        new InitializeMeasurementTask(owner, null, null, context, extras).a();
        // With both ids null, all three string values, the owner's name included, reach the client
        // as the text null.
        assertEquals(List.of(7L, false, "null", "null", "null"), ((List<?>) calls.get(1)).subList(2, 7));
        zzag.remoteVersion = 4;
        new InitializeMeasurementTask(owner, null, null, context, extras).a();
        assertEquals(List.of(4L, true), ((List<?>) calls.get(2)).subList(2, 4));

        // An owner with no client logs the connection failure under its own tag and calls nothing,
        // so calls stays at three.
        zzag none = new zzag("NONE", null);
        new InitializeMeasurementTask(none, "app", "inst", context, extras).a();
        assertEquals(3, calls.size());
        assertEquals("Failed to connect to measurement client.", ShadowLog.getLogsForTag("NONE").get(0).msg);

        // With null extras the client throws; the task keeps the RemoteException in owner.error
        // instead of letting it escape a().
        new InitializeMeasurementTask(owner, "app", "inst", context, null).a();
        assertEquals("down", owner.error.getMessage());
    }

    @Test
    public void mobileAdsInitializer() throws Exception {
        Object remoteSettings = new Object();
        // The lambda returns remoteSettings only for this context, so getRemoteSettings shows the
        // initializer passes that same context through.
        BaseInitializer init = new MobileAdsInitializer(new zzwc(ctx -> ctx == context ? remoteSettings : null), context);
        assertTrue(init.createSettings() instanceof zzaae);
        assertSame(remoteSettings, init.getRemoteSettings());
        // initRemote passes the wrapped context and a version number to the given function and
        // returns its result.
        assertEquals(List.of(context, 204204000),
                init.initRemote((wrapped, version) -> List.of((Object) ObjectWrapper.unwrap(wrapped), version)));
    }

    // Runs a fetch through a service that serves entry on zzc and nothing on zza.
    private Throwable fetch(zztc entry, zzbaa<Object> future, zztn connection) throws Exception {
        zzti service = new zzti() {
            public zztc zzc(zzth request) throws RemoteException {
                if (entry == null) {
                    throw new RemoteException("gone");
                }
                return entry;
            }

            public zztc zza(zzth request) {
                return null;
            }
        };
        new CacheFetchTask(new CacheLoader(connection), new zzte(service, true), new zzth(), future).run();
        // run completes the future itself, so get does not block; the helper returns the failure
        // cause, or null on success.
        try {
            future.get();
            return null;
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void cacheFetchGivesAReadableStreamOrFails() throws Exception {
        zztn connection = new zztn();
        zzbaa<Object> future = new zzbaa<>();
        // The result exposes the stream and the four values in the order given, and the connection
        // stays connected.
        assertNull(fetch(new zztc(new ByteArrayInputStream("abc".getBytes()), 3L, false, 9L, true),
                future, connection));
        zztv value = (zztv) future.get();
        assertEquals("abc", new String(value.stream.readAllBytes()));
        assertEquals(List.of(3L, false, 9L, true), List.of(value.values));
        assertTrue(connection.connected);

        // An entry with no stream fails with No entry contents. and leaves the connection
        // disconnected.
        Throwable none = fetch(new zztc(null), new zzbaa<>(), connection);
        assertEquals("No entry contents.", none.getMessage());
        assertFalse(connection.connected);

        // A fresh connection, so the disconnect checked next can only come from this fetch.
        connection = new zztn();
        // A stream with no bytes counts as unreadable: the future fails with IOException and the
        // connection is disconnected.
        Throwable empty = fetch(new zztc(new ByteArrayInputStream(new byte[0]), 0L, false, 0L, false),
                new zzbaa<>(), connection);
        assertTrue(empty instanceof IOException);
        assertEquals("Unable to read from cache.", empty.getMessage());
        assertFalse(connection.connected);

        // A RemoteException thrown by the service reaches the future as the failure cause.
        assertTrue(fetch(null, new zzbaa<>(), new zztn()) instanceof RemoteException);
    }
}
