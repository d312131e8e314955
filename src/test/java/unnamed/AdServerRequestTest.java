package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import com.appodeal.ads.AdType;
import com.appodeal.ads.LoadingError;
import com.appodeal.ads.as;
import com.appodeal.ads.bo;
import com.appodeal.ads.bt;
import com.appodeal.ads.f;
import com.appodeal.ads.j;
import com.appodeal.ads.v;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdServerRequestTest {
    private Context context;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AdTestSupport.reset(context);
    }

    @Test
    public void initRequestWritesAppDeviceUserAndSessionParams() throws Exception {
        AdServerRequest request = AdServerRequest.createInitRequest(context);
        List<Class<?>> order = new ArrayList<>();
        for (AdServerRequest.ParamsWriter writer : request.writers) {
            order.add(writer.getClass());
        }
        assertEquals(List.of(AdServerRequest.AppInfoWriter.class, AdServerRequest.IdentifierWriter.class,
                AdServerRequest.ConnectionWriter.class, AdServerRequest.LocationWriter.class,
                AdServerRequest.UserDataWriter.class, AdServerRequest.SessionWriter.class,
                AdServerRequest.ServicesWriter.class), order);
        assertTrue(request.extraCallback instanceof ConfigSource);
        assertTrue(request.request.silent && request.request.force);

        JSONObject params = request.buildParams();
        assertEquals("K", params.getString("app_key"));
        assertEquals(context.getPackageName(), params.getString("package"));
        // No advertising id on this host: the fallback id goes out, flagged by adidg.
        assertEquals(bt.k(context), params.getString("ifa"));
        assertTrue(params.getBoolean("adidg"));
        assertEquals("1", params.getString("advertising_tracking"));
        assertEquals(0, params.getInt("lt"));
        assertTrue(params.has("user_settings"));
        assertTrue(params.has("session_id"));
        assertFalse(params.has("services"));
    }

    @Test
    public void protectedUserLosesBlockedKeys() throws Exception {
        ConsentManager.limitAdTracking = true;
        JSONObject params = AdServerRequest.createShowRequest(context, new j<>(AdType.Video), new f("a", 1)).buildParams();
        for (String key : new String[]{"lt", "ad_stats", "user_settings"}) {
            assertFalse(key, params.has(key));
        }
        assertEquals("0", params.getString("advertising_tracking"));
    }

    @Test
    public void adEventRequestsCarryAdAndTypeParams() throws Exception {
        j<f> adRequest = new j<>(AdType.Rewarded);
        adRequest.mainId = "m1";
        adRequest.segmentId = 3;
        adRequest.showTime = 1500000000500L;
        AdServerRequest show = AdServerRequest.createShowRequest(context, adRequest, new f("a1", 1.5));
        JSONObject params = show.buildParams();
        assertEquals("show", show.request.action);
        assertTrue(show.request.isEmptyResponseAllowed());
        assertEquals("a1", params.getString("id"));
        assertEquals(1.5, params.getDouble("ecpm"), 0);
        assertEquals("video", params.getString("type"));
        assertTrue(params.getBoolean("rewarded_video"));
        assertEquals("m1", params.getString("main_id"));
        assertEquals(3, params.getInt("segment_id"));
        assertEquals(1500000000L, params.getLong("show_timestamp"));
        assertFalse(params.has("click_timestamp"));
        assertTrue(params.getJSONObject("ad_stats").has("rv_finish"));

        InterstitialAds.largeBanners = true;
        JSONObject click = AdServerRequest.createClickRequest(context, new j<>(AdType.Banner), new f("a2", 0)).buildParams();
        InterstitialAds.largeBanners = false;
        assertFalse(click.has("ecpm"));
        assertEquals("banner_320", click.getString("type"));
        assertTrue(click.getBoolean("large_banners"));
        assertFalse(click.getJSONObject("ad_stats").has("finish"));

        JSONObject iap = AdServerRequest.createIapRequest(context, Double.NaN, "USD").buildParams();
        assertFalse(iap.has("amount"));
        assertEquals("USD", iap.getString("currency"));
        assertEquals("utm_source=g", AdServerRequest.createInstallRequest(context, "utm_source=g").buildParams().getString("id"));
    }

    @Test
    public void getRequestAddsAdaptersAndDebugParams() throws Exception {
        VideoAdManager.VideoRequestParams config = new VideoAdManager.VideoRequestParams().setPreloadEnabled(true).setFullscreenEnabled(true);
        AdServerRequest.getPreferences(context).edit().putString("debug_video", "{}").commit();
        AdController<NetworkAdWrapper, VideoRequest, VideoAdManager.VideoRequestParams> controller = VideoAdManager.getController();
        controller.getNetworks().networks.add(new com.appodeal.ads.AdNetwork<>("admob", "1.0", "19.0"));
        controller.priceFloor = 2.0;
        AdServerRequest request = AdServerRequest.createGetRequest(context, controller, new VideoRequest(config), config).setPriceFloor(controller);
        JSONObject params = request.buildParams();
        controller.getNetworks().networks.clear();
        controller.priceFloor = 0;
        assertEquals("[\"admob\"]", params.getJSONArray("show_array").toString());
        assertEquals("19.0", params.getJSONObject("adapters").getJSONObject("admob").getString("sdk"));
        assertTrue(params.getBoolean("debug"));
        assertTrue(params.getBoolean("check_sdk_version"));
        assertEquals(2.0, params.getDouble("price_floor"), 0);
        assertEquals(bt.y("debug_video"), request.request.sessionToken);
        assertEquals(Integer.valueOf(10000), request.request.connectTimeout);
    }

    @Test
    public void sendDeliversToCallbackThenExtraCallback() throws Exception {
        v.server = (action, body) -> new JSONObject().put("action", action).put("key", body.getString("app_key"));
        recordingRequest("iap", false).send();
        assertEquals(List.of("ok {\"action\":\"iap\",\"key\":\"K\"}", "extra {\"action\":\"iap\",\"key\":\"K\"}"), calls);

        calls.clear();
        v.server = (action, body) -> null;
        recordingRequest("iap", false).send();
        recordingRequest("iap", true).send();
        assertEquals(List.of("fail RequestError", "extra RequestError", "ok null", "extra null"), calls);
    }

    @Test
    public void missingAppKeyStopsTheRequest() throws Exception {
        bo.a(context).b().edit().remove("appKey").commit();
        try {
            AdServerRequest.newRequest(context, "init").buildParams();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("App key not found", e.getMessage());
        }
        v.server = (action, body) -> new JSONObject();
        recordingRequest("init", true).send();
        assertEquals(List.of("fail InternalError", "extra InternalError"), calls);
    }

    @Test
    public void storedWaterfallAnswersAFailedGetUntilItsWstRunsOut() throws Exception {
        AdServerRequest.WaterfallCache cache = new AdServerRequest.WaterfallCache(context, "video");
        cache.a(new JSONObject().put("wst", 1000).put("coppa", true)
                .put("user_data", new JSONObject().put("age", 30))
                .put("segments", new JSONArray().put(new JSONObject().put("id", 4)))
                .put("placements", new JSONArray().put(new JSONObject().put("id", 7).put("name", "default"))));
        SharedPreferences prefs = AdServerRequest.getPreferences(context);
        assertEquals(1000, prefs.getInt("video_wst", 0));

        VideoAdManager.VideoRequestParams config = new VideoAdManager.VideoRequestParams();
        AdServerRequest get = AdServerRequest.createGetRequest(context, VideoAdManager.getController(), new VideoRequest(config), config);
        get.setExtraCallback(extra()).send();
        assertEquals(1, calls.size());
        assertEquals(30, UserDataStore.userData.getInt("age"));
        assertEquals(4, com.appodeal.ads.a.k.segments.getJSONObject(0).getInt("id"));
        assertEquals(7, com.appodeal.ads.a.f.c().b());
        assertTrue(SdkSettings.getCoppa());

        prefs.edit().putLong("video_timestamp", System.currentTimeMillis() - 1001).commit();
        assertNull(cache.b(LoadingError.RequestError));
        assertFalse(prefs.contains("video") || prefs.contains("video_timestamp") || prefs.contains("video_wst"));
        cache.a(new JSONObject());
        assertNotNull(cache.b(LoadingError.RequestError));
    }

    private AdServerRequest recordingRequest(String action, boolean emptyAllowed) {
        return AdServerRequest.newRequest(context, action).allowEmptyResponse(emptyAllowed).setExtraCallback(extra())
                .setCallback(new v.b<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response, boolean fromCache) {
                        calls.add("ok " + response);
                    }

                    @Override
                    public void onFail(LoadingError error) {
                        calls.add("fail " + error);
                    }
                });
    }

    private as extra() {
        return new as() {
            @Override
            public void a(JSONObject response) {
                calls.add("extra " + response);
            }

            @Override
            public void a(LoadingError error) {
                calls.add("extra " + error);
            }
        };
    }
}
