/*
 * Tests of ConsentManager's static consent state: parsing a regulation config into the gdpr, ccpa
 * and blocked-key fields, deciding personalised and per-vendor consent, choosing the advertising
 * id, detecting when a new identity flips the non-personalised result, and init applying a cached
 * config. AdTestSupport.reset runs before each test because the state is static and shared with
 * the other test classes.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.ConsentManager.*;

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
        // A gdpr section alone turns gdpr on and ccpa off, and its do_not_collect array becomes
        // blockedKeys.
        applyConfig(new JSONObject("{\"gdpr\":{\"do_not_collect\":[\"lat\",\"lon\"]}}"));
        assertTrue(gdprApplies);
        assertFalse(ccpaApplies);
        assertEquals(Set.of("lat", "lon"), blockedKeys);

        // A section with no do_not_collect falls back to defaultBlockedKeys.
        applyConfig(new JSONObject("{\"ccpa\":{}}"));
        assertFalse(gdprApplies);
        assertTrue(ccpaApplies);
        assertEquals(defaultBlockedKeys, blockedKeys);

        // With both sections the result holds only the ccpa entry ifa; the gdpr value, a string
        // rather than an array, adds no key.
        applyConfig(new JSONObject("{\"gdpr\":{\"do_not_collect\":\"lat\"},\"ccpa\":{\"do_not_collect\":[\"ifa\"]}}"));
        assertEquals(Set.of("ifa"), blockedKeys);

        // consent set to false switches off both regulations and consent itself and leaves no
        // blocked keys.
        applyConfig(new JSONObject("{\"consent\":false}"));
        assertFalse(gdprApplies || ccpaApplies || consentEnabled);
        assertTrue(blockedKeys.isEmpty());
    }

    @Test
    public void personalisedAndVendorConsent() {
        // With no consent object the answer follows userConsentFallback, null counting as false.
        userConsentFallback = null;
        assertFalse(checkPersonalizedConsent());
        userConsentFallback = true;
        assertTrue(checkPersonalizedConsent());

        consent = consent(Consent.Status.PARTLY_PERSONALIZED, Consent.Zone.GDPR, "7");
        assertTrue(canUsePersonalizedAds());
        assertTrue(hasVendorConsent("7"));
        assertFalse(hasVendorConsent("8"));
        // limitAdTracking overrides a partly personalised consent: personalised ads and vendor
        // consent are both refused and the state counts as non-personalised.
        limitAdTracking = true;
        assertFalse(canUsePersonalizedAds());
        assertFalse(hasVendorConsent("7"));
        assertTrue(isNonPersonalized());

        limitAdTracking = false;
        // A non-personalised consent in the CCPA zone is reported as CCPA non-personalised, and
        // GDPR does not apply.
        consent = consent(Consent.Status.NON_PERSONALIZED, Consent.Zone.CCPA);
        assertFalse(checkPersonalizedConsent());
        assertFalse(isGdprApplicable());
        assertTrue(isCcpaNonPersonalized());
    }

    @Test
    public void advertisingIdFallsBackForMissingOrZeroId() {
        // For this id getAdvertisingId returns bt.k(context) instead and getAdidg reports true; a
        // real id is returned as is.
        advertisingId = "00000000-0000-0000-0000-000000000000";
        assertEquals(bt.k(context), getAdvertisingId());
        assertTrue(getAdidg());
        advertisingId = "ad-1";
        assertEquals("ad-1", getAdvertisingId());
        assertFalse(getAdidg());
    }

    @Test
    public void identityUpdateReportsAFlipOfNonPersonalised() {
        consent = consent(Consent.Status.PERSONALIZED, Consent.Zone.GDPR);
        // Only a call whose boolean differs from the current limitAdTracking returns true: null
        // and false give false, true then flips it, and a second true does not.
        assertFalse(updateAdvertisingIdentity(null));
        assertFalse(updateAdvertisingIdentity(new b_2.a("id", false)));
        assertTrue(updateAdvertisingIdentity(new b_2.a("id", true)));
        assertFalse(updateAdvertisingIdentity(new b_2.a("id", true)));
        assertEquals("id", advertisingId);
    }

    @Test
    public void initAppliesCachedConfigAndFollowsConsentChangesOnceHeld() throws Exception {
        // With Appodeal.c_3 true, init applies ConfigSource.config: ccpa turns gdpr off, token
        // becomes the config token, the identity's true flag sets limitAdTracking, and
        // aa.refreshCount rises by one.
        ConfigSource.config = new JSONObject("{\"ccpa\":{},\"token\":{\"t\":1}}");
        Appodeal.c_3 = true;
        int refreshes = aa.refreshCount;
        init(context, new b_2.a("id", true), null, false);
        assertTrue(limitAdTracking);
        assertFalse(gdprApplies);
        assertEquals(1, getConfigToken().getInt("t"));
        assertEquals(refreshes + 1, aa.refreshCount);

        Consent gdpr = consent(Consent.Status.PERSONALIZED, Consent.Zone.GDPR);
        // Before any consent is set the observer ignores the change, so getConsent stays null.
        consentObserver.notifyConsentChanged(gdpr);
        assertEquals(null, getConsent());
        // Once a consent is held, a change replaces it in the report and triggers a second
        // refresh.
        setConsent(consent(Consent.Status.UNKNOWN, Consent.Zone.NONE));
        consentObserver.notifyConsentChanged(gdpr);
        assertEquals(gdpr, getConsentReport());
        assertEquals(refreshes + 2, aa.refreshCount);
        // The field is static, so it is cleared for the tests that follow.
        ConfigSource.config = null;
    }
}
