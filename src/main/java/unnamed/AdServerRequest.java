/*
 * Builds JSON POST requests to the ad server for actions such as init, get, show, click, finish,
 * iap and install, sends them, and routes the replies to handlers. Each request starts from a copy
 * of the static defaultWriters list, then gains action-specific ParamsWriters and direct putParam
 * values. buildParams runs every writer in list order over one shared params object, then hands
 * the result to ConsentManager.removeBlockedKeys. send wraps the reply so that a disallowed empty
 * reply becomes a RequestError, then passes every outcome to callback first and extraCallback
 * second. Response handlers feed server data through applyResponse, and WaterfallCache keeps the
 * last get reply in shared preferences with a timestamp and a lifetime.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdType;
import com.appodeal.ads.ApdService;
import com.appodeal.ads.ApdServiceRegistry;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.ConnectionData;
import com.appodeal.ads.ExtraData;
import com.appodeal.ads.LoadingError;
import com.appodeal.ads.LocationData;
import com.appodeal.ads.NetworkRequest;
import com.appodeal.ads.RestrictedData;
import com.appodeal.ads.UserSettings;
import com.appodeal.ads.aa;
import com.appodeal.ads.as;
import com.appodeal.ads.bt;
import com.appodeal.ads.f;
import com.appodeal.ads.j;
import com.appodeal.ads.v;
import com.appodeal.ads.utils.EventsTracker;
import com.appodeal.ads.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdServerRequest {
    /**
     * Filled by the static initializer with six writers when the class loads. Each constructor
     * copies it, so writers added here later affect only requests built afterwards, never one
     * already created.
     */
    public static List<ParamsWriter> defaultWriters = new ArrayList();
    @NonNull
    public final Context context;
    @Nullable
    public JSONObject params;
    @NonNull
    @VisibleForTesting
    public v<JSONObject, JSONObject> request;
    @NonNull
    public Log.LogLevel logLevel = Log.LogLevel.debug;
    
    @Nullable
    public v.b<JSONObject> callback;
    @Nullable
    @VisibleForTesting
    public as extraCallback;
    @NonNull
    @VisibleForTesting
    public final List<AdServerRequest.ParamsWriter> writers;

    public static SharedPreferences getDefaultPreferences(Context context) {
        // Same store as getPreferences, which WaterfallCache uses for the saved waterfall, its
        // timestamp and its lifetime.
        return getPreferences(context);
    }

    public static SharedPreferences getRequestPreferences(AdServerRequest request) {
        // Obtained through the one-argument bo.a call, unlike getPreferences, which also passes
        // the "Appodeal" name. AppInfoWriter reads the app key from here.
        return request.getAppPreferences();
    }

    public static AdServerRequest createShowRequest(@NonNull Context context, @NonNull j adRequest, @NonNull f ad) {
        // show, finish and click requests are built the same way except for the action: an
        // AdTypeWriter from createRequest, the ad's id and ecpm, per-type ad stats, a
        // RefreshResponseHandler, and acceptance of an empty reply.
        AdServerRequest request = createRequest(context, "show", adRequest);
        request.setAdInfo(ad);
        request.addWriters(new AdServerRequest.AdStatsWriter(adRequest.T()));
        request.setCallback(new AdServerRequest.RefreshResponseHandler());
        // Without this flag, a null reply in send would be reported through deliverFailure as
        // RequestError instead of reaching the refresh handler.
        request.allowEmptyResponse(true);
        return request;
    }

    public static AdServerRequest newRequest(@NonNull Context context, @NonNull String action) {
        return new AdServerRequest(context, action);
    }

    public static void applyResponse(@NonNull Context context, @Nullable JSONObject response) {
        // A null response is ignored entirely. optJSONObject and optJSONArray return null for a
        // missing or wrongly typed key, so the stores below can receive null.
        if(response != null) {
            JSONObject userData = response.optJSONObject("user_data");
            UserDataStore.setUserData(userData);
            com.appodeal.ads.a.h.a().a(userData);
            com.appodeal.ads.a.k.a(context, response.optJSONArray("segments"));

            // Only the placements step is guarded. An exception there is logged and swallowed,
            // while one from the user data or segments steps above propagates to the caller.
            try {
                com.appodeal.ads.a.f.a(response.optJSONArray("placements"));
                com.appodeal.ads.a.f.b();
            } catch (Throwable t) {
                Log.log(t);
            }
        }

    }

    public static SharedPreferences getPreferences(@NonNull Context context) {
        return com.appodeal.ads.bo.a(context, "Appodeal").b();
    }

    public static AdServerRequest createFinishRequest(@NonNull Context context, @NonNull j adRequest, @NonNull f ad) {
        AdServerRequest request = createRequest(context, "finish", adRequest);
        request.setAdInfo(ad);
        request.addWriters(new AdServerRequest.AdStatsWriter(adRequest.T()));
        request.setCallback(new AdServerRequest.RefreshResponseHandler());
        request.allowEmptyResponse(true);
        return request;
    }

    public static AdServerRequest createInitRequest(@NonNull Context context) {
        // Init attaches ServicesWriter, applies the reply through InitResponseHandler and also
        // passes the outcome to a ConfigSource as extraCallback; the silent and force flags are
        // only forwarded to request.
        AdServerRequest request = newRequest(context, "init");
        request.addWriters(new AdServerRequest.ServicesWriter());
        request.setCallback(new AdServerRequest.InitResponseHandler(context));
        request.setExtraCallback(new ConfigSource());
        request.setSilentRequest(true);
        request.setForceRequest(true);
        return request;
    }

    public static AdServerRequest createIapRequest(@NonNull Context context, double amount, @Nullable String currency) {
        AdServerRequest request = newRequest(context, "iap");
        request.setCallback(new AdServerRequest.IapResponseHandler(context));
        // Both values go through putParam. A NaN or infinite amount makes JSONObject throw, so the
        // exception is logged and "amount" is left out; a null currency removes the key.
        request.setPurchase(amount, currency);
        request.allowEmptyResponse(true);
        return request;
    }

    public static AdServerRequest createClickRequest(@NonNull Context context, @NonNull j adRequest, @NonNull f ad) {
        AdServerRequest request = createRequest(context, "click", adRequest);
        request.setAdInfo(ad);
        request.addWriters(new AdServerRequest.AdStatsWriter(adRequest.T()));
        request.setCallback(new AdServerRequest.RefreshResponseHandler());
        request.allowEmptyResponse(true);
        return request;
    }

    public static AdServerRequest createGetRequest(@NonNull Context context, @NonNull AdController controller, @NonNull j adRequest, @NonNull AdTypeConfig config) {
        // createRequest has already added an AdTypeWriter, so the type fields are written before
        // the adapters, stats and debug fields added below.
        AdServerRequest request = createRequest(context, "get", adRequest);
        // The cache key is the config name, the same key checked in preferences further down, so
        // the cache and the timeout check look at the same stored entry.
        request.setCacheProvider(new WaterfallCache(context, config.getName()));
        request.setCallback(new AdServerRequest.ResponseHandler(context));
        request.setLogLevel(Log.LogLevel.verbose);
        request.addWriters(new AdServerRequest.AdaptersWriter(controller), new AdServerRequest.AdStatsWriter(adRequest.T()), new AdServerRequest.DebugParamsWriter(config.getPreloadEnabled()));
        if(config.getFullscreenEnabled()) {
            // The session token is set only for configs with fullscreen enabled; other configs
            // send none.
            request.setSessionToken(bt.y(config.getName()));
        }

        // Only the presence of the key is checked here. Whether the stored waterfall is still
        // fresh is decided later by WaterfallCache.isFresh.
        final SharedPreferences preferences = getPreferences(context);
        // a cached waterfall exists, so the request may use shorter timeouts
        if(preferences.contains(config.getName())) {
            request.setTimeouts(10000, 10000);
        }

        return request;
    }

    public static AdServerRequest createInstallRequest(@NonNull Context context, @NonNull String gpFullReferrer) {
        AdServerRequest request = newRequest(context, "install");
        // The full referrer string is sent as "id". No ad request is attached, so no AdTypeWriter
        // runs.
        request.putParam("id", gpFullReferrer);
        request.allowEmptyResponse(true);
        return request;
    }

    public static AdServerRequest createRequest(@NonNull Context context, @NonNull String action, @NonNull j adRequest) {
        // Shared base for ad-related actions: the AdTypeWriter added by setAdRequest writes type,
        // ids and timestamps from adRequest during buildParams.
        AdServerRequest request = newRequest(context, action);
        request.setAdRequest(adRequest);
        return request;
    }

    /**
     * These static methods let other code read the log level, apply a response or deliver a result
     * without touching instance members; each one only delegates.
     */
    public static Log.LogLevel getLogLevel(AdServerRequest request) {
        return request.logLevel;
    }

    public static void handleResponse(Context context, JSONObject response) {
        applyResponse(context, response);
    }

    public static void forwardFailure(AdServerRequest request, LoadingError error) {
        request.deliverFailure(error);
    }

    public static void forwardSuccess(AdServerRequest request, JSONObject response, boolean fromCache) {
        request.deliverSuccess(response, fromCache);
    }

    public AdServerRequest(@NonNull Context context, @NonNull String action) {
        // Copying keeps per-request addWriters calls from leaking into the shared static list.
        this.writers = new ArrayList(defaultWriters);
        this.context = context;
        this.request = new v(action, NetworkRequest.Method.Post);
    }

    @NonNull
    @VisibleForTesting
    public RestrictedData getRestrictedData() {
        // Every writer reads restricted data through this method, so it yields whatever
        // RestrictedDataHolder.current holds at buildParams time, not at construction.
        return RestrictedDataHolder.current;
    }

    public final AdServerRequest allowEmptyResponse(boolean emptyResponseAllowed) {
        // Read back in send: when false, a null reply becomes a RequestError failure.
        request.setEmptyResponseAllowed(emptyResponseAllowed);
        return this;
    }

    public final AdServerRequest setForceRequest(boolean forceRequest) {
        request.m(forceRequest);
        return this;
    }

    public void send() {
        // Each call adds an encoder, binds this request as the data binder and gives request a
        // wrapper callback. The callback field itself is never handed to request; it is reached
        // only through deliverSuccess and deliverFailure.
        request.addContentEncoder(new NetworkRequest.a(NetworkRequest.a.a_2.In));
        request.setDataBinder(new v.d(this));
        request.setCallback(new v.b<JSONObject>() {
            public void onSuccess(@Nullable JSONObject response, boolean fromCache) {
                Log.logObject("SDK", "Response", response, AdServerRequest.getLogLevel(AdServerRequest.this));
                // A null reply counts as success only when emptyResponseAllowed was set, as for
                // show or iap. For get or init it is delivered as LoadingError.RequestError.
                if(response == null && !AdServerRequest.this.request.isEmptyResponseAllowed()) {
                    AdServerRequest.this.deliverFailure(LoadingError.RequestError);
                } else {
                    AdServerRequest.this.deliverSuccess(response, fromCache);
                }

            }

            public void onFail(@Nullable LoadingError error) {
                AdServerRequest.this.deliverFailure(error);
            }
        });
        request.request();
    }

    public JSONObject buildParams() throws Exception {
        // Starts from the object already holding putParam values rather than a fresh one.
        JSONObject params = this.getParams();
        // Writers run in list order: the six defaults first, then those added by factories. An
        // exception from any writer, such as AppInfoWriter's missing app key, stops the loop and
        // propagates, so later writers and the removal step do not run.
        for(ParamsWriter writer : writers) {
            writer.write(this, params);
        }

        // Runs after every writer, so the whole object, putParam values included, passes through
        // it together with the current restricted data.
        ConsentManager.removeBlockedKeys(params, this.getRestrictedData());
        return params;
    }

    @NonNull
    public final SharedPreferences getAppPreferences() {
        return com.appodeal.ads.bo.a(this.context).b();
    }

    @NonNull
    public final JSONObject getParams() {
        if(this.params == null) {
            this.params = new JSONObject();
        }

        return this.params;
    }

    @NonNull
    @VisibleForTesting
    public Context getContext() {
        return this.context;
    }

    public final AdServerRequest setPurchase(double amount, String currency) {
        this.putParam("amount", amount);
        this.putParam("currency", currency);
        return this;
    }

    public AdServerRequest setPlacement(@Nullable com.appodeal.ads.a.e placement) {
        if(placement != null) {
            // A null placement adds nothing, so any earlier "placement_id" stays.
            this.putParam("placement_id", placement.b());
        }

        return this;
    }

    public AdServerRequest setExtraCallback(@Nullable as callback) {
        this.extraCallback = callback;
        return this;
    }

    @NonNull
    public final AdServerRequest setAdInfo(@NonNull f ad) {
        this.putParam("id", ad.getId());
        // Zero or negative ecpm is left out; for example, 0.0 sends only "id".
        if(ad.getEcpm() > 0.0D) {
            this.putParam("ecpm", ad.getEcpm());
        }

        return this;
    }

    public final AdServerRequest setAdRequest(@NonNull j request) {
        // The writer is appended, so calling this twice adds two AdTypeWriters, and the second
        // one's values replace the first's.
        this.addWriters(new AdServerRequest.AdTypeWriter(request));
        return this;
    }

    public AdServerRequest setPriceFloor(@NonNull AdController waterfall) {
        double priceFloor = waterfall.getPriceFloor();
        // Same rule as ecpm: only a positive floor is sent.
        if(priceFloor > 0.0D) {
            this.putParam("price_floor", priceFloor);
        }

        return this;
    }

    public final AdServerRequest setLogLevel(@NonNull Log.LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public final AdServerRequest setCacheProvider(@Nullable v.a<JSONObject> cacheProvider) {
        // The provider is stored on request; createGetRequest passes a WaterfallCache here.
        request.setCacheProvider(cacheProvider);
        return this;
    }

    public final AdServerRequest setCallback(@Nullable v.b<JSONObject> callback) {
        // Only stored here; send wraps it rather than handing it to request directly.
        this.callback = callback;
        return this;
    }

    public final AdServerRequest setTimeouts(@Nullable Integer connectTimeout, @Nullable Integer readTimeout) {
        // The values are passed through unchanged; createGetRequest uses 10000 for both when a
        // waterfall is stored.
        request.h(connectTimeout, readTimeout);
        return this;
    }

    public final AdServerRequest setSessionToken(@Nullable String token) {
        request.i(token);
        return this;
    }

    public AdServerRequest putParam(@NonNull String key, @Nullable Object value) {
        // Errors from JSONObject.put, such as a NaN double, are logged and swallowed so the
        // builder chain continues. A null value removes the key.
        try {
            this.getParams().put(key, value);
        } catch (JSONException e) {
            Log.log(e);
        }

        return this;
    }

    public final AdServerRequest setSilentRequest(boolean silentRequest) {
        request.j(silentRequest);
        return this;
    }

    public final AdServerRequest addWriters(@NonNull AdServerRequest.ParamsWriter... writers) {
        // Appended after the existing writers, so their output can overwrite keys written by
        // earlier ones.
        this.writers.addAll(Arrays.asList(writers));
        return this;
    }

    public final void deliverSuccess(@Nullable JSONObject response, boolean fromCache) {
        // The order is fixed: callback first, extraCallback second, each skipped when null.
        if(this.callback != null) {
            this.callback.onSuccess(response, fromCache);
        }

        if(this.extraCallback != null) {
            this.extraCallback.a(response);
        }

    }

    public final void deliverFailure(@Nullable LoadingError error) {
        if(this.callback != null) {
            this.callback.onFail(error);
        }

        if(this.extraCallback != null) {
            this.extraCallback.a(error);
        }

    }

    public static class RefreshResponseHandler implements v.b<JSONObject> {
        public RefreshResponseHandler() {
        }

        public void onSuccess(@Nullable JSONObject response, boolean fromCache) {
            // Only a reply carrying "refresh": true triggers aa.a(). Null replies, failures and
            // any other value do nothing.
            if(response == null) 
                return;
            else if(response.optBoolean("refresh")) 
                aa.a();
        }

        public void onFail(@Nullable LoadingError error) {
        }
    }

    public static class IapResponseHandler implements v.b<JSONObject> {
        @NonNull
        public final Context context;

        public IapResponseHandler(@NonNull Context context) {
            this.context = context;
        }

        public void onSuccess(@Nullable JSONObject response, boolean fromCache) {
            // The reply, possibly null since iap allows empty replies, goes to h.a().a, and
            // k.a(context) runs only when that returns true.
            if(com.appodeal.ads.a.h.a().a(response)) {
                com.appodeal.ads.a.k.a(context);
            }
        }

        public void onFail(@Nullable LoadingError error) {
        }
    }

    public static class InitResponseHandler implements v.b<JSONObject> {
        @NonNull
        public final Context context;

        public InitResponseHandler(@NonNull Context context) {
            this.context = context;
        }

        public void onSuccess(@Nullable JSONObject response, boolean fromCache) {
            // Null replies are skipped, so applyResponse never receives null from here.
            if(response == null) return;
                AdServerRequest.applyResponse(this.context, response);
        }

        public void onFail(@Nullable LoadingError error) {
        }
    }

    public static class ResponseHandler implements v.b<JSONObject> {
        @NonNull
        public final Context context;

        public ResponseHandler(@NonNull Context context) {
            this.context = context;
        }

        public void onSuccess(@Nullable JSONObject response, boolean fromCache) {
            // Settings are updated before applyResponse runs, and the reply is logged at verbose
            // after both steps. Failures are ignored.
            if(response == null) return;

            SdkSettings.update(this.context, response);
            AdServerRequest.handleResponse(this.context, response);
            Log.logObject("SDK", "Response", response, Log.LogLevel.verbose);
        }

        public void onFail(@Nullable LoadingError error) {}
    }

    public interface ParamsWriter {
        /**
         * Adds keys to the shared params object. Any exception thrown here ends buildParams for
         * the request.
         */
        void write(@NonNull AdServerRequest request, @NonNull JSONObject params) throws Exception;
    }

    @VisibleForTesting
    public static class ConnectionWriter implements AdServerRequest.ParamsWriter {
        public ConnectionWriter() {
        }

        public void write(@NonNull AdServerRequest request, @NonNull JSONObject params) throws Exception {
            // When no connection data is available, the three connection keys are simply omitted.
            ConnectionData connectionData = request.getRestrictedData().getConnectionData(request.getContext());
            if(connectionData != null) {
                params.put("connection", connectionData.type);
                params.put("connection_subtype", connectionData.subType);
                params.put("connection_fast", connectionData.isFast);
            }

        }
    }

    @VisibleForTesting
    public static class LocationWriter implements ParamsWriter {
        public LocationWriter() {
        }

        public void write(@NonNull AdServerRequest request, @NonNull JSONObject params) throws Exception {
            RestrictedData restrictedData = request.getRestrictedData();
            // Location type, latitude and longitude are written from whatever the restricted data
            // returns for the context.
            LocationData locationData = restrictedData.getLocation(request.getContext());
            params.put("lt", locationData.getDeviceLocationType());
            params.put("lat", locationData.obtainLatitude());
            params.put("lon", locationData.obtainLongitude());
        }
    }

    @VisibleForTesting
    public static class UserDataWriter implements ParamsWriter {
        public UserDataWriter() {
        }

        public void write(@NonNull AdServerRequest request, @NonNull JSONObject params) throws Exception {
            Context context = request.getContext();
            RestrictedData restrictedData = request.getRestrictedData();
            params.put("user_id", restrictedData.getUserId());
            params.put("locale", Locale.getDefault().toString());
            params.put("consent", ConsentManager.getConsent());
            // The consent report is added only when one exists; consent and token are always
            // written.
            if(ConsentManager.getConsentReport() != null) {
                params.put("consent_report", ConsentManager.getConsentReport().toJSONObject());
            }

            params.put("token", ConsentManager.getConfigToken());
            params.put("user_agent", restrictedData.getHttpAgent(context));
            // format receives only the instant from getTime, so the offset printed by the "Z"
            // pattern comes from the formatter's default time zone, not the GMT calendar. A device
            // at UTC+2 sends "+0200".
            Calendar date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.ENGLISH);
            params.put("timezone", (new SimpleDateFormat("Z", Locale.ENGLISH)).format(date.getTime()));
            // Seconds since the epoch, truncated by integer division.
            params.put("local_time", System.currentTimeMillis() / 1000L);
            // user_settings is sent only when the restricted data allows it. A null gender is put
            // as null, which removes that key, and a JSONException still leaves the partly filled
            // object attached.
            if(restrictedData.canSendUserSettings()) {
                JSONObject settings = new JSONObject();

                try {
                    UserSettings.Gender gender = restrictedData.getGender();
                    settings.put("gender", gender != null ? Integer.valueOf(gender.getIntValue()) : null);
                    settings.put("age", restrictedData.getAge());
                } catch (JSONException e) {
                    Log.log(e);
                }

                params.put("user_settings", settings);
            }

        }
    }

    @VisibleForTesting
    public static class SessionWriter implements ParamsWriter {
        public SessionWriter() {
        }

        public void write(@NonNull AdServerRequest request, @NonNull JSONObject params) throws Exception {
            Context context = request.getContext();
            com.appodeal.ads.utils.w session = Appodeal.getSession();
            // g(context) is called before any session value is read. d() on x.a() runs before
            // b(context, params), which receives params and can add its own keys.
            session.g(context);
            params.put("session_id", session.d(context));
            params.put("session_uptime", session.c());
            params.put("session_uptime_m", session.d());
            params.put("app_uptime", session.e(context));
            params.put("app_uptime_m", session.f(context));
            params.put("session_uuid", session.b());
            com.appodeal.ads.x.a().d();
            com.appodeal.ads.x.a().b(context, params);
        }
    }

    @VisibleForTesting
    public static class AppInfoWriter implements AdServerRequest.ParamsWriter {
        public AppInfoWriter() {
        }

        public void write(@NonNull AdServerRequest request, @NonNull JSONObject params) throws Exception {
            Context context = request.getContext();
            SharedPreferences preferences = AdServerRequest.getRequestPreferences(request);
            // A missing key throws. Since this writer is in defaultWriters, that aborts
            // buildParams for every request.
            String appKey = preferences.getString("appKey", null);
            if(appKey == null) {
                throw new IllegalArgumentException("App key not found");
            } else {
                params.put("app_key", appKey);
                params.put("sdk", "2.8.1");
                params.put("os", "Android");
                params.put("os_version", Build.VERSION.RELEASE);
                params.put("osv", Build.VERSION.RELEASE);
                params.put("platform", com.appodeal.ads.utils.d.a);
                params.put("android", Build.VERSION.RELEASE);
                params.put("android_level", Build.VERSION.SDK_INT);
                String packageName = context.getPackageName();
                params.put("package", packageName);
                PackageManager packageManager = context.getPackageManager();

                try {
                    // A missing package is logged and the four package fields are left out, while
                    // the rest of the writer continues.
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    params.put("package_version", packageInfo.versionName);
                    params.put("package_code", packageInfo.versionCode);
                    params.put("install_time", packageInfo.firstInstallTime / 1000L);
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
                    params.put("target_sdk_version", appInfo.targetSdkVersion);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.log(e);
                }

                try {
                    String installer = packageManager.getInstallerPackageName(packageName);
                    // A null installer name is sent as "unknown"; any exception from the lookup is
                    // logged and the key omitted.
                    params.put("installer", installer != null?installer:"unknown");
                } catch (Exception e) {
                    Log.log(e);
                }

                // The framework, framework version and plugin version fields are each sent only
                // when set.
                if(Appodeal.i != null) {
                    params.put("framework", Appodeal.i);
                }

                if(Appodeal.k_3 != null) {
                    params.put("framework_version", Appodeal.k_3);
                }

                if(Appodeal.j != null) {
                    params.put("plugin_version", Appodeal.j);
                }

                params.put("pxratio", bt.i(context));
                params.put("device_type", bt.l(context)?"tablet":"phone");
                params.put("http_allowed", aa.j());
                params.put("manufacturer", Build.MANUFACTURER);
                // The model value is the manufacturer and the model name joined by a single space.
                params.put("model", String.format("%s %s", Build.MANUFACTURER, Build.MODEL));
                params.put("rooted", bt.b());
                params.put("webview_version", bt.r(context));
                params.put("multidex", bt.a());
                // Width and height come from the pair's first and second values.
                Pair screenSize = bt.f(context);
                params.put("width", screenSize.first);
                params.put("height", screenSize.second);
                params.put("crr", bt.d(context));
                params.put("battery", bt.j(context));
                params.put("coppa", SdkSettings.getCoppa());
                // The test flag is sent only when aa.b is true, and ext only when ExtraData.a() is
                // non-empty.
                if(aa.b) {
                    params.put("test", true);
                }

                if(ExtraData.a().length() > 0) {
                    params.put("ext", ExtraData.a());
                }

            }
        }
    }

    @VisibleForTesting
    public static class IdentifierWriter implements AdServerRequest.ParamsWriter {
        public IdentifierWriter() {
        }

        public void write(@NonNull AdServerRequest request, @NonNull JSONObject params) throws Exception {
            RestrictedData restrictedData = request.getRestrictedData();
            String ifa = restrictedData.getIfa();
            // The value is the inverse of the flag: limit ad tracking enabled sends "0", disabled
            // sends "1".
            String advertisingTracking = restrictedData.isLimitAdTrackingEnabled()?"0":"1";
            params.put("ifa", ifa);
            params.put("advertising_tracking", advertisingTracking);
            params.put("adidg", ConsentManager.getAdidg());
        }
    }

    public static class ServicesWriter implements ParamsWriter {
        public ServicesWriter() {
        }

        public void write(@NonNull AdServerRequest request, @NonNull JSONObject params) throws Exception {
            Collection services = ApdServiceRegistry.getInstance().getServices().values();
            // With no registered services the "services" key is left out. Each service is keyed by
            // getName, so two with the same name keep only the later entry.
            if(!services.isEmpty()) {
                JSONObject jServices = new JSONObject();
                Iterator iterator = services.iterator();

                while(iterator.hasNext()) {
                    ApdService service = (ApdService)iterator.next();
                    jServices.put(service.getName(), (new JSONObject()).put("ver", service.getVersion()).put("sdk", service.getSdkVersion()));
                }

                params.put("services", jServices);
            }

        }
    }

    @VisibleForTesting
    public static class AdaptersWriter implements ParamsWriter {
        public final AdController waterfall;

        /**
         * A null waterfall still yields an empty "show_array" and an empty "adapters" object, so
         * both keys are always present.
         */
        public AdaptersWriter(@Nullable AdController waterfall) {
            this.waterfall = waterfall;
        }

        public void write(@NonNull AdServerRequest request, @NonNull JSONObject params) throws Exception {
            JSONArray showArray = new JSONArray();
            JSONObject adapters = new JSONObject();

            if (waterfall != null) {
                com.appodeal.ads.e networks = this.waterfall.getNetworks();
                // j(context) is called before c() is iterated. show_array keeps every name in
                // iteration order, while adapters is keyed by name, so a repeated name appears
                // twice in the array but once in the object.
                networks.j(request.getContext());
                for (AdNetwork network : networks.c()) {
                    showArray.put(network.getName());
                    adapters.put(network.getName(), new JSONObject()
                            .put("ver", network.getAdapterVersion())
                            .put("sdk", network.getVersion())
                    );
                }
            } else {
                showArray = new JSONArray();
            }

            params.put("show_array", showArray);
            params.put("adapters", adapters);
        }
    }

    @VisibleForTesting
    public static class AdTypeWriter implements ParamsWriter {
        @NonNull
        public final j request;

        public AdTypeWriter(@NonNull j request) {
            this.request = request;
        }

        public void write(@NonNull AdServerRequest serverRequest, @NonNull JSONObject params) throws Exception {
            AdType adType = this.request.T();
            // Type mapping: Interstitial gives "banner"; Video gives "video"; Rewarded gives
            // "video" plus rewarded_video; Banner gives "banner_320" plus large_banners when
            // enabled; Mrec gives "banner_mrec"; Native gives "native". Any other type writes no
            // "type".
            if(adType == AdType.Interstitial) {
                params.put("type", "banner");
            } else if(adType != AdType.Video && adType != AdType.Rewarded) {
                if(adType == AdType.Banner) {
                    params.put("type", "banner_320");
                    if(InterstitialAds.isLargeBannersEnabled()) {
                        params.put("large_banners", true);
                    }
                } else if(adType == AdType.Mrec) {
                    params.put("type", "banner_mrec");
                } else if(adType == AdType.Native) {
                    params.put("type", "native");
                }
            } else {
                params.put("type", "video");
                if(adType == AdType.Rewarded) {
                    params.put("rewarded_video", true);
                }
            }

            params.put("main_id", this.request.Z());
            params.put("segment_id", this.request.e());
            // Each timestamp is sent only when nonzero and is divided by 1000 with truncation, so
            // 12999 becomes 12.
            if(this.request.m() != 0L) {
                params.put("show_timestamp", this.request.m() / 1000L);
            }

            if(this.request.n() != 0L) {
                params.put("click_timestamp", this.request.n() / 1000L);
            }

            if(this.request.o() != 0L) {
                params.put("finish_timestamp", this.request.o() / 1000L);
            }

            // impid and ad_properties are written only when present.
            String impId = this.request.C();
            if(impId != null) {
                params.put("impid", impId);
            }

            JSONObject properties = this.request.l0();
            if(properties != null) {
                params.put("ad_properties", properties);
            }

        }
    }

    @VisibleForTesting
    public static class AdStatsWriter implements ParamsWriter {
        @NonNull
        public final AdType adType;

        public AdStatsWriter(@NonNull AdType adType) {
            this.adType = adType;
        }

        public void write(@NonNull AdServerRequest request, @NonNull JSONObject params) throws Exception {
            // Stats are built for the type fixed at construction, which the factories take from
            // adRequest.T().
            params.put("ad_stats", this.buildStats(this.adType));
        }

        @VisibleForTesting
        public JSONObject buildStats(@NonNull AdType adType) {
            JSONObject adStats = new JSONObject();
            String adName = adType.getServerCodeName();
            // These are global counts across ad types. The type-specific counts below use keys
            // built from the server code name, so a code name "x" gives "x_show" and "x_click".
            int showCount = EventsTracker.get().a(EventsTracker.EventType.Impression);
            int clickCount = EventsTracker.get().a(EventsTracker.EventType.Click);
            int finishCount = EventsTracker.get().a(EventsTracker.EventType.Finish);

            // An exception inside this block is logged, and the keys put so far are still
            // returned.
            try {
                adStats.put("show", showCount);
                adStats.put("click", clickCount);
                adStats.put(String.format("%s_%s", adName, "show"), EventsTracker.get().a(adType, EventsTracker.EventType.Impression));
                adStats.put(String.format("%s_%s", adName, "click"), EventsTracker.get().a(adType, EventsTracker.EventType.Click));
                // Finish counts are sent only for Video and Rewarded; for other types finishCount
                // is read but unused.
                if(adType == AdType.Video || adType == AdType.Rewarded) {
                    adStats.put("finish", finishCount);
                    adStats.put(String.format("%s_%s", adName, "finish"), EventsTracker.get().a(adType, EventsTracker.EventType.Finish));
                }
            } catch (Exception e) {
                Log.log(e);
            }

            return adStats;
        }
    }

    @VisibleForTesting
    public static class DebugParamsWriter implements ParamsWriter {
        /**
         * Set from the constructor; createGetRequest passes config.getPreloadEnabled().
         */
        public final boolean debug;

        public DebugParamsWriter(boolean debug) {
            this.debug = debug;
        }

        public void write(@NonNull AdServerRequest request, @NonNull JSONObject params) throws Exception {
            Context context = request.getContext();
            if(this.debug) {
                params.put("debug", true);
            }

            try {
                // A failure to obtain "sa" is logged and the key left out without stopping the
                // writer.
                params.put("sa", com.appodeal.ads.utils.y.a(context));
            } catch (Exception e) {
                Log.log(e);
            }

            // check_sdk_version is sent only while aa.k is null.
            if(aa.k == null) {
                params.put("check_sdk_version", true);
            }

        }
    }

    // Stores the /get waterfall in preferences and serves it back while it is still fresh.
    public static class WaterfallCache implements v.a<JSONObject> {
        @NonNull
        public final Context context;
        /**
         * Preference key for the waterfall, and also the prefix of its "_timestamp" and "_wst"
         * entries.
         */
        @NonNull
        public final String key;

        public WaterfallCache(@NonNull Context context, @NonNull String key) {
            this.context = context;
            this.key = key;
        }

        /**
         * Returns the saved waterfall only when it is stored and isFresh agrees, and isFresh
         * removes stale entries as a side effect. Otherwise, or when the saved text fails to
         * parse, it returns null.
         */
        public JSONObject b(@Nullable LoadingError error) {
            SharedPreferences prefs = AdServerRequest.getDefaultPreferences(this.context);
            if(prefs.contains(this.key) && isFresh(prefs, this.key)) {
                Log.log(new com.appodeal.ads.utils.b.a("/get error, using saved waterfall"));

                try {
                    return new JSONObject(prefs.getString(this.key, ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * Saves the reply with the current time, then saves its lifetime from "wst", which falls
         * back to 86400000 when absent. The two writes use separate apply calls.
         */
        public void a(JSONObject data) {
            SharedPreferences prefs = AdServerRequest.getDefaultPreferences(this.context);
            saveWaterfall(prefs, this.key, data.toString());
            saveTtl(prefs, data.optInt("wst", 86400000), this.key);
        }

        // Drops the stored waterfall once its lifetime has passed.
        @VisibleForTesting
        public static boolean isFresh(SharedPreferences prefs, String key) {
            // The comparison is strict: with the default lifetime of 86400000, an entry saved at T
            // is still fresh at T + 86400000 and stale one millisecond later. A missing timestamp
            // reads as 0, so that entry is treated as stale and removed.
            long now = System.currentTimeMillis();
            long time = prefs.getLong(timestampKey(key), 0L);
            if(now - time > (long)getTtl(prefs, key)) {
                // All three entries are removed together, so a later getTtl for this key falls
                // back to its default.
                prefs.edit().remove(key).remove(timestampKey(key)).remove(ttlKey(key)).apply();
                return false;
            } else {
                return true;
            }
        }

        @VisibleForTesting
        public static void saveWaterfall(SharedPreferences prefs, String key, String waterfall) {
            // The timestamp is taken at save time, and isFresh measures the entry's age from it.
            prefs.edit().putString(key, waterfall).putLong(timestampKey(key), System.currentTimeMillis()).apply();
        }

        @VisibleForTesting
        public static void saveTtl(SharedPreferences prefs, int wst, String key) {
            prefs.edit().putInt(ttlKey(key), wst).apply();
        }

        public static String timestampKey(String key) {
            // For example, key "k" gives "k_timestamp".
            return String.format("%s_timestamp", key);
        }

        public static String ttlKey(String key) {
            // For example, key "k" gives "k_wst". The value is stored as an int, so saveTtl and
            // getTtl must both use int access.
            return String.format("%s_wst", key);
        }

        @VisibleForTesting
        public static int getTtl(SharedPreferences prefs, String key) {
            // Default used when no lifetime was saved, matching the fallback in a(data).
            return prefs.getInt(ttlKey(key), 86400000);
        }
    }

    static {
        // This order sets the write sequence in buildParams: app info, identifiers, connection,
        // location, user data, then session. Writers added per request run after these.
        defaultWriters.add(new AdServerRequest.AppInfoWriter());
        defaultWriters.add(new AdServerRequest.IdentifierWriter());
        defaultWriters.add(new AdServerRequest.ConnectionWriter());
        defaultWriters.add(new AdServerRequest.LocationWriter());
        defaultWriters.add(new AdServerRequest.UserDataWriter());
        defaultWriters.add(new AdServerRequest.SessionWriter());
    }
}
