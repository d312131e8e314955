/*
 * Unit tests for four small pieces: how AdSlot picks among offered f instances by their numeric
 * value, the name and chained setters of VideoAdManager.VideoRequestParams, the flags
 * VastWrapperOptions reads from a VAST tag's attributes, and the class and method names held by
 * the NativeAdViewMethods hooks. Each test builds its objects directly and needs no Android
 * runtime or shared state.
 */
package unnamed;

import static org.junit.Assert.*;

import com.appodeal.ads.AdType;
import com.appodeal.ads.f;
import com.appodeal.ads.j;
import com.explorestack.iab.vast.tags.VastXmlTag;

import java.util.Map;

import org.junit.Test;

public class AdSlotTest {
    @Test
    public void offerKeepsTheHighestEcpm() {
        // The empty braces make an anonymous subclass, which can be instantiated whether or not
        // AdSlot is abstract.
        AdSlot<f> slot = new AdSlot<f>() {
        };
        j<f> request = new j<>(AdType.Interstitial);
        f low = new f("low", 1.0);
        f high = new f("high", 2.0);
        assertTrue(slot.offer(request, low));
        assertTrue(slot.offer(request, high));
        // offer returns true for the tie at 2.0, yet high stays current: an equal value does not
        // replace the value already held.
        assertTrue(slot.offer(request, new f("tie", 2.0)));
        assertSame(high, slot.getCurrentAd());

        f expired = new f("expired", 9.0);
        expired.expired = true;
        // An expired instance is still accepted by offer but does not become current, even with
        // 9.0 against 2.0.
        assertTrue(slot.offer(request, expired));
        assertSame(high, slot.getCurrentAd());

        // With the request's ad field pointing at high, offering that same object again returns
        // false.
        request.ad = high;
        assertFalse(slot.offer(request, high));
        slot.clear();
        assertNull(slot.getCurrentAd());
    }

    @Test
    public void adTypeConfigNamesAndFlags() {
        VideoAdManager.VideoRequestParams params = new VideoAdManager.VideoRequestParams();
        assertEquals("video", params.getName());
        assertFalse(params.getMuted() || params.getFullscreenEnabled() || params.getPreloadEnabled());
        assertSame(params, params.setMuted(true).setFullscreenEnabled(true));
        // Turning preload on changes the reported name from video to debug_video.
        assertEquals("debug_video", params.setPreloadEnabled(true).getName());
        assertTrue(params.getMuted() && params.getFullscreenEnabled());
    }

    @Test
    public void vastWrapperOptionsDefaultToTrue() {
        VastWrapperOptions options = new VastWrapperOptions(new VastXmlTag(Map.of("allowMultipleAds", "false")));
        assertTrue(options.getFollowAdditionalWrappers());
        assertFalse(options.getAllowMultipleAds());
        assertTrue(options.getFallbackOnNoAd());
        assertTrue(new VastWrapperOptions().getAllowMultipleAds());
    }

    @Test
    public void nativeAdViewMethodsNameTheirMethods() {
        assertEquals("NativeAdView", NativeAdViewMethods.registerViewHook.className);
        assertEquals("unregisterViewForInteraction", NativeAdViewMethods.unregisterViewHook.methodName);
        assertEquals("setNativeMediaView", NativeAdViewMethods.setNativeMediaViewHook.methodName);
        assertNull(NativeAdViewMethods.destroyHook.parameterTypes);
    }
}
