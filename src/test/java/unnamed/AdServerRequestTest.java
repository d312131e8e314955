/*
 * Checks how AdServerRequest builds and sends requests. The factory methods pick the params
 * writers and callbacks, and buildParams merges the writers' output with request-specific keys.
 * send reports the outcome first to the callback and then to the extra callback. The get request
 * test stores a waterfall through WaterfallCache and expects it to answer until its wst runs out.
 * AdTestSupport.reset clears shared state before each test, and tests that change static flags or
 * controller fields set them back themselves.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.AdServerRequest.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.appodeal.ads.AdNetwork;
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

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdServerRequestTest {
    private Context context;
    /**
     * Both the callback and the extra callback append to this list, so its order shows which ran
     * first.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AdTestSupport.reset(context);
    }

    @Test
    public void initRequestRunsTheWritersInOrderAndProtectedUsersLoseBlockedKeys() throws Exception {
        AdServerRequest request = createInitRequest(context);
        StringBuilder order = new StringBuilder();
        for (ParamsWriter writer : request.writers) {
            // Stripping Writer and adding a space turns AppInfoWriter into "AppInfo ", so the
            // joined names show the writer order.
            order.append(writer.getClass().getSimpleName().replace("Writer", " "));
        }
        assertEquals("AppInfo Identifier Connection Location UserData Session Services ", order.toString());
        assertTrue(request.extraCallback instanceof ConfigSource);
        JSONObject params = request.buildParams();
        // The app key is read from the stored settings, which missingAppKeyStopsTheRequest empties
        // to force a failure.
        assertEquals("K", params.getString("app_key"));
        // No advertising id on this host: the fallback id goes out, flagged by adidg.
        assertEquals(bt.k(context), params.getString("ifa"));
        assertTrue(params.getBoolean("adidg"));
        assertEquals("1", params.getString("advertising_tracking"));
        assertTrue(params.has("lt") && params.has("user_settings") && params.has("session_id"));
        assertFalse(params.has("services"));

        // With limited ad tracking, the show request must drop lt, ad_stats and user_settings and
        // send advertising_tracking as 0.
        ConsentManager.limitAdTracking = true;
        params = createShowRequest(context, new j<>(AdType.Video), new f("a", 1)).buildParams();
        assertFalse(params.has("lt") || params.has("ad_stats") || params.has("user_settings"));
        assertEquals("0", params.getString("advertising_tracking"));
    }

    @Test
    public void adEventRequestsCarryAdAndTypeParams() throws Exception {
        j<f> adRequest = new j<>(AdType.Rewarded);
        adRequest.mainId = "m1";
        adRequest.showTime = 1500000000500L;
        // Show times are given in milliseconds but go out in seconds: 1500000000500 ms becomes
        // show_timestamp 1500000000, with the half second dropped.
        AdServerRequest show = createShowRequest(context, adRequest, new f("a1", 1.5));
        assertTrue(show.request.isEmptyResponseAllowed());
        assertEquals("{\"id\":\"a1\",\"ecpm\":1.5,\"type\":\"video\",\"rewarded_video\":true,\"main_id\":\"m1\","
                + "\"show_timestamp\":1500000000}", subset(show.buildParams(), "id", "ecpm", "type", "rewarded_video", "main_id", "show_timestamp"));
        // The rewarded show's ad_stats carries rv_finish, while the banner click below carries no
        // finish key.
        assertTrue(show.getParams().getJSONObject("ad_stats").has("rv_finish"));

        // largeBanners is static, so it is reset right after building to leave other tests
        // unaffected; while it is set, the banner type goes out as banner_320.
        InterstitialAds.largeBanners = true;
        JSONObject click = createClickRequest(context, new j<>(AdType.Banner), new f("a2", 0)).buildParams();
        InterstitialAds.largeBanners = false;
        assertEquals("{\"id\":\"a2\",\"type\":\"banner_320\",\"large_banners\":true}", subset(click, "id", "ecpm", "type", "large_banners"));
        assertFalse(click.getJSONObject("ad_stats").has("finish"));

        // A NaN amount is left out, so only the currency remains; the install request sends its
        // referrer string as id.
        assertEquals("{\"currency\":\"USD\"}", subset(createIapRequest(context, Double.NaN, "USD").buildParams(), "amount", "currency"));
        assertEquals("utm_source=g", createInstallRequest(context, "utm_source=g").buildParams().getString("id"));
    }

    /**
     * opt gives null for an absent key and putOpt skips null, so the subset lists only the keys
     * that are present, in the order asked.
     */
    private static String subset(JSONObject params, String... keys) throws Exception {
        JSONObject subset = new JSONObject();
        for (String key : keys) {
            subset.putOpt(key, params.opt(key));
        }
        return subset.toString();
    }

    @Test
    public void sendDeliversToCallbackThenExtraCallback() throws Exception {
        // The first answer echoes app_key and the next returns null. Without empty responses
        // allowed, a null answer is a RequestError; with them, it is an onSuccess carrying null.
        v.server = (action, body) -> new JSONObject().put("key", body.getString("app_key"));
        recordingRequest(false).send();
        v.server = (action, body) -> null;
        recordingRequest(false).send();
        recordingRequest(true).send();
        // Every send reports to the callback before the extra callback, on success and on failure
        // alike.
        assertEquals(List.of("onSuccess[{\"key\":\"K\"}, false]", "extra {\"key\":\"K\"}", "onFail[RequestError]",
                "extra RequestError", "onSuccess[null, false]", "extra null"), calls);
    }

    @Test
    public void missingAppKeyStopsTheRequest() throws Exception {
        bo.a(context).b().edit().remove("appKey").commit();
        try {
            newRequest(context, "init").buildParams();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("App key not found", e.getMessage());
        }
        v.server = (action, body) -> new JSONObject();
        // Even with an answer ready and empty responses allowed, send turns the missing key into
        // an InternalError for both callbacks.
        recordingRequest(true).send();
        assertEquals(List.of("onFail[InternalError]", "extra InternalError"), calls);
    }

    @Test
    public void getRequestIsAnsweredFromTheStoredWaterfallUntilItsWstRunsOut() throws Exception {
        WaterfallCache cache = new WaterfallCache(context, "debug_video");
        cache.a(new JSONObject("{\"wst\":1000,\"coppa\":true,\"user_data\":{\"age\":30},\"segments\":[{\"id\":4}],"
                + "\"placements\":[{\"id\":7,\"name\":\"default\"}]}"));
        SharedPreferences prefs = getPreferences(context);
        // Storing the waterfall records its wst of 1000 ms under the debug_video_wst key.
        assertEquals(1000, prefs.getInt("debug_video_wst", 0));

        VideoAdManager.VideoRequestParams config = new VideoAdManager.VideoRequestParams().setPreloadEnabled(true).setFullscreenEnabled(true);
        AdController<NetworkAdWrapper, VideoRequest, VideoAdManager.VideoRequestParams> controller = VideoAdManager.getController();
        controller.getNetworks().networks.add(new AdNetwork<>("admob", "1.0", "19.0"));
        // The network and price floor are set only for this request and cleared after send,
        // because the controller is shared.
        controller.priceFloor = 2.0;
        AdServerRequest get = createGetRequest(context, controller, new VideoRequest(config), config).setPriceFloor(controller);
        get.setExtraCallback(extra()).send();
        controller.getNetworks().networks.clear();
        controller.priceFloor = 0;
        assertEquals("{\"show_array\":[\"admob\"],\"adapters\":{\"admob\":{\"ver\":\"1.0\",\"sdk\":\"19.0\"}},\"debug\":true,"
                + "\"check_sdk_version\":true,\"price_floor\":2}", subset(get.getParams(), "show_array", "adapters", "debug", "check_sdk_version", "price_floor"));
        assertEquals(bt.y("debug_video"), get.request.sessionToken);
        // The session token must equal bt.y of the cache name, and the connect timeout must be
        // 10000 ms.
        assertEquals(Integer.valueOf(10000), get.request.connectTimeout);

        // Only the extra callback recorded a call, and the stored waterfall's user data, segments,
        // placements and coppa flag were all applied.
        assertEquals(1, calls.size());
        assertEquals(30, UserDataStore.userData.getInt("age"));
        assertEquals(4, com.appodeal.ads.a.k.segments.getJSONObject(0).getInt("id"));
        assertEquals(7, com.appodeal.ads.a.f.c().b());
        assertTrue(SdkSettings.getCoppa());

        // Backdating the timestamp by 1001 ms puts the entry just past its 1000 ms wst, so the
        // test expects no stored answer and all three keys removed.
        prefs.edit().putLong("debug_video_timestamp", System.currentTimeMillis() - 1001).commit();
        assertNull(cache.b(LoadingError.RequestError));
        assertFalse(prefs.contains("debug_video") || prefs.contains("debug_video_timestamp") || prefs.contains("debug_video_wst"));
    }

    @SuppressWarnings("unchecked")
    private AdServerRequest recordingRequest(boolean emptyAllowed) {
        // Builds an iap request whose callback records into calls in the onSuccess[...] and
        // onFail[...] forms that the expected lists show.
        return newRequest(context, "iap").allowEmptyResponse(emptyAllowed).setExtraCallback(extra())
                .setCallback(AdTestSupport.recorder(v.b.class, calls));
    }

    private as extra() {
        // Records the extra callback's response or error with an "extra" prefix.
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
