package unnamed;

import static org.junit.Assert.*;

import android.content.Context;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.aa;
import com.appodeal.ads.bt;
import com.appodeal.ads.utils.b_2;
import com.explorestack.consent.Consent;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AdTestSupport.reset(context);
    }

    private static Consent consent(Consent.Status status, Consent.Zone zone, String... vendors) {
        return new Consent(status, zone, List.of(vendors));
    }

    @Test
    public void applyConfigSetsRegulationsAndBlockedKeys() throws Exception {
        ConsentManager.applyConfig(new JSONObject("{\"gdpr\":{\"do_not_collect\":[\"lat\",\"lon\"]}}"));
        assertTrue(ConsentManager.gdprApplies);
        assertFalse(ConsentManager.ccpaApplies);
        assertEquals(Set.of("lat", "lon"), ConsentManager.blockedKeys);

        ConsentManager.applyConfig(new JSONObject("{\"ccpa\":{}}"));
        assertFalse(ConsentManager.gdprApplies);
        assertTrue(ConsentManager.ccpaApplies);
        assertEquals(ConsentManager.defaultBlockedKeys, ConsentManager.blockedKeys);

        ConsentManager.applyConfig(new JSONObject("{\"gdpr\":{\"do_not_collect\":\"lat\"},\"ccpa\":{\"do_not_collect\":[\"ifa\"]}}"));
        assertEquals(Set.of("ifa"), ConsentManager.blockedKeys);

        ConsentManager.applyConfig(new JSONObject("{\"consent\":false}"));
        assertFalse(ConsentManager.gdprApplies || ConsentManager.ccpaApplies || ConsentManager.consentEnabled);
        assertTrue(ConsentManager.blockedKeys.isEmpty());
    }

    @Test
    public void personalisedAndVendorConsent() {
        ConsentManager.userConsentFallback = null;
        assertFalse(ConsentManager.checkPersonalizedConsent());
        ConsentManager.userConsentFallback = true;
        assertTrue(ConsentManager.checkPersonalizedConsent());

        ConsentManager.consent = consent(Consent.Status.PARTLY_PERSONALIZED, Consent.Zone.GDPR, "7");
        assertTrue(ConsentManager.canUsePersonalizedAds());
        assertTrue(ConsentManager.hasVendorConsent("7"));
        assertFalse(ConsentManager.hasVendorConsent("8"));
        ConsentManager.limitAdTracking = true;
        assertFalse(ConsentManager.canUsePersonalizedAds());
        assertFalse(ConsentManager.hasVendorConsent("7"));
        assertTrue(ConsentManager.isNonPersonalized());

        ConsentManager.limitAdTracking = false;
        ConsentManager.consent = consent(Consent.Status.NON_PERSONALIZED, Consent.Zone.CCPA);
        assertFalse(ConsentManager.checkPersonalizedConsent());
        assertFalse(ConsentManager.isGdprApplicable());
        assertTrue(ConsentManager.isCcpaNonPersonalized());
    }

    @Test
    public void advertisingIdFallsBackForMissingOrZeroId() {
        ConsentManager.advertisingId = "00000000-0000-0000-0000-000000000000";
        assertEquals(bt.k(context), ConsentManager.getAdvertisingId());
        assertTrue(ConsentManager.getAdidg());
        ConsentManager.advertisingId = "ad-1";
        assertEquals("ad-1", ConsentManager.getAdvertisingId());
        assertFalse(ConsentManager.getAdidg());
    }

    @Test
    public void identityUpdateReportsAFlipOfNonPersonalised() {
        ConsentManager.consent = consent(Consent.Status.PERSONALIZED, Consent.Zone.GDPR);
        assertFalse(ConsentManager.updateAdvertisingIdentity(null));
        assertFalse(ConsentManager.updateAdvertisingIdentity(new b_2.a("id", false)));
        assertTrue(ConsentManager.updateAdvertisingIdentity(new b_2.a("id", true)));
        assertFalse(ConsentManager.updateAdvertisingIdentity(new b_2.a("id", true)));
        assertEquals("id", ConsentManager.advertisingId);
    }

    @Test
    public void initAppliesCachedConfigAndFollowsConsentChangesOnceHeld() throws Exception {
        ConfigSource.config = new JSONObject("{\"ccpa\":{},\"token\":{\"t\":1}}");
        Appodeal.c_3 = true;
        int refreshes = aa.refreshCount;
        ConsentManager.init(context, new b_2.a("id", true), null, false);
        assertTrue(ConsentManager.limitAdTracking);
        assertFalse(ConsentManager.gdprApplies);
        assertEquals(1, ConsentManager.getConfigToken().getInt("t"));
        assertEquals(refreshes + 1, aa.refreshCount);

        Consent gdpr = consent(Consent.Status.PERSONALIZED, Consent.Zone.GDPR);
        ConsentManager.consentObserver.notifyConsentChanged(gdpr);
        assertEquals(null, ConsentManager.getConsent());
        ConsentManager.setConsent(consent(Consent.Status.UNKNOWN, Consent.Zone.NONE));
        ConsentManager.consentObserver.notifyConsentChanged(gdpr);
        assertEquals(gdpr, ConsentManager.getConsentReport());
        assertEquals(refreshes + 2, aa.refreshCount);
        ConfigSource.config = null;
    }
}
