/*
 * Loads the AdMob banner and rewarded adapters under Robolectric and drives their listeners by
 * hand. Every callback goes through AdTestSupport.recorder into the shared calls list, where, as
 * the assertions show, each call appears as its name with its arguments in brackets. Banner cases
 * vary the screen through resource qualifiers, and the rewarded case checks the show, load and
 * show order.
 */
package com.appodeal.ads.adapters.admob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.appodeal.ads.adapters.admob.banner.AdmobBanner;
import com.appodeal.ads.adapters.admob.rewarded_video.AdmobRewarded;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdaptersTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * The unit id "unit-1" is later asserted as the adUnitId of both the banner view and the
     * rewarded ad.
     */
    private final AdmobNetwork.RequestParams params = new AdmobNetwork.RequestParams("unit-1", new AdRequest());

    private AdmobBanner loadBanner(String qualifiers, boolean smart, boolean tablet) throws Exception {
        // Qualifiers are set before the activity is built so it sees that screen size.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdmobBanner banner = new AdmobBanner();
        banner.load(activity, new UnifiedBannerParams(smart, tablet), params, AdTestSupport.recorder(UnifiedBannerCallback.class, calls));
        return banner;
    }

    /**
     * Clears calls first, so afterwards only the onAdLoaded call fired here remains.
     */
    private int loadedHeight(AdmobBanner banner) {
        calls.clear();
        AdmobBanner.BannerListener listener = (AdmobBanner.BannerListener) banner.adView.adListener;
        listener.onAdLoaded();
        return listener.height;
    }

    @Test
    public void bannerSizeAndHeightFollowTheScreen() throws Exception {
        // A smart banner on a screen 380dp high gets height 32 and refreshes on rotation; the same
        // request on an 800dp screen gets 90.
        AdmobBanner banner = loadBanner("w360dp-h380dp", true, false);
        assertSame(AdSize.SMART_BANNER, banner.adView.getAdSize());
        assertEquals("unit-1", banner.adView.adUnitId);
        assertEquals(32, loadedHeight(banner));
        assertTrue(banner.refreshOnRotate);
        assertEquals(90, loadedHeight(loadBanner("w360dp-h800dp", true, false)));

        // The tablet flag on an sw600dp screen gives a LEADERBOARD of height 90 with no refresh on
        // rotation; on a 360dp-wide phone it falls back to BANNER at 50.
        banner = loadBanner("sw600dp-w600dp-h960dp", false, true);
        assertSame(AdSize.LEADERBOARD, banner.adView.getAdSize());
        assertEquals(90, loadedHeight(banner));
        assertFalse(banner.refreshOnRotate);
        banner = loadBanner("w360dp-h800dp", false, true);
        assertSame(AdSize.BANNER, banner.adView.getAdSize());
        assertEquals(50, loadedHeight(banner));
        // The single recorded call carries the view, -1 and the height 50.
        assertEquals("[onAdLoaded[" + banner.adView + ", -1, 50]]", calls.toString());
    }

    @Test
    public void bannerListenerMapsFailureAndLeavingAsClick() throws Exception {
        AdmobBanner banner = loadBanner("w360dp-h640dp", false, false);
        // The load's failure arrives only after the main looper idles: code 2 is printed and
        // reported as RequestError.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("printError[null, 2]", "onAdLoadFailed[RequestError]"), calls);
        calls.clear();
        // Code 3 is reported as NoFill, and leaving the application is reported as a click.
        banner.adView.adListener.onAdFailedToLoad(3);
        banner.adView.adListener.onAdLeftApplication();
        assertEquals(List.of("printError[null, 3]", "onAdLoadFailed[NoFill]", "onAdClicked"), calls);
        AdView view = banner.adView;
        // onDestroy drops the view reference and also clears the listener on the old view.
        banner.onDestroy();
        assertNull(banner.adView);
        assertNull(view.adListener);
    }

    @Test
    public void rewardedLoadsShowsAndForwardsEvents() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnifiedRewardedCallback callback = AdTestSupport.recorder(UnifiedRewardedCallback.class, calls);
        AdmobRewarded rewarded = new AdmobRewarded();
        // A show before load fails, and so does a show right after load, before the looper runs;
        // both failures come ahead of the load error.
        rewarded.show(activity, callback);
        rewarded.load(activity, new UnifiedRewardedParams(), params, callback);
        rewarded.show(activity, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unit-1", rewarded.ad.adUnitId);
        assertEquals(List.of("onAdShowFailed", "onAdShowFailed", "printError[null, 2]", "onAdLoadFailed[RequestError]"), calls);

        calls.clear();
        rewarded.loadListener.onRewardedAdLoaded();
        // The loaded flag is set by hand so the next show goes ahead.
        rewarded.ad.loaded = true;
        rewarded.show(activity, callback);
        rewarded.showListener.onUserEarnedReward(null);
        rewarded.showListener.onRewardedAdClosed();
        rewarded.showListener.onRewardedAdFailedToShow(1);
        assertEquals(List.of("onAdLoaded", "onAdShown", "onAdFinished", "onAdClosed", "onAdShowFailed"), calls);
        // onDestroy must clear the show listener.
        rewarded.onDestroy();
        assertNull(rewarded.showListener);
    }
}
