/*
 * Keeps process-wide privacy state in static fields and answers personalization questions from it.
 * init records the limit-ad-tracking flag and advertising id, then the Consent and user fallback,
 * subscribes to consent changes, and last applies the cached config from ConfigSource. That config
 * sets the GDPR and CCPA zone flags, the consent switch and the keys removeBlockedKeys strips from
 * JSON. A held Consent overrides both the config zone flags and the fallback, and the query
 * methods combine zone, consent switch, tracking limit and consent status.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RestrictedData;
import com.appodeal.ads.aa;
import com.appodeal.ads.bt;
import com.appodeal.ads.utils.b_2;
import com.explorestack.consent.Consent;
import com.explorestack.consent.ConsentObserver;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsentManager {

    public static final ConsentObserver consentObserver = new ConsentObserver();
    /**
     * Change notifications are ignored until a Consent has been set, because a new one is applied
     * only when the held consent is already non-null.
     */
    public static final ConsentObserver.ConsentChangeListener consentChangeListener =
            new ConsentObserver.ConsentChangeListener() {
                @Override
                public void onConsentChangeListener(@NonNull Consent consent) {
                    if (ConsentManager.consent != null) {
                        setConsent(consent);
                    }
                }
            };

    /**
     * Both zone flags start true, so a zone applies until a config says otherwise; while a Consent
     * is held they are not consulted at all.
     */
    @VisibleForTesting
    public static boolean gdprApplies = true;
    @VisibleForTesting
    public static boolean ccpaApplies = true;
    @VisibleForTesting
    public static boolean consentEnabled = true;

    /**
     * Compared by reference in setConsent, so only a different object counts as a change.
     */
    @Nullable
    @VisibleForTesting
    public static Consent consent;
    /**
     * Consulted by checkPersonalizedConsent only while consent is null; a null here makes that
     * check false.
     */
    @Nullable
    @VisibleForTesting
    public static Boolean userConsentFallback = true;

    /**
     * Copied into blockedKeys at class load, and re-added for any config section that lacks a
     * do_not_collect list.
     */
    @VisibleForTesting
    public static Set<String> defaultBlockedKeys = new HashSet<String>() {{
        add("lt");
        add("lat");
        add("lon");
        add("ad_stats");
        add("user_settings");
        add("inapps");
    }};
    @VisibleForTesting
    public static Set<String> blockedKeys = new HashSet<>(defaultBlockedKeys);

    /**
     * Only stored by setConfig and returned by getConfig; applyConfig and getConfigToken read
     * ConfigSource instead, so setting this field changes no flag.
     */
    @VisibleForTesting
    public static JSONObject config;

    @VisibleForTesting
    public static String advertisingId;
    @VisibleForTesting
    public static boolean limitAdTracking;
    /**
     * Set as a side effect of each getAdvertisingId call, and false until the first one.
     */
    @VisibleForTesting
    public static boolean usingFallbackId;

    @NonNull
    public static String getAdvertisingId() {
        // When no id is stored or it equals this literal, the id comes from bt.k(Appodeal.f_3) and
        // the fallback flag is raised.
        if (advertisingId == null || "00000000-0000-0000-0000-000000000000".equals(advertisingId)) {
            usingFallbackId = true;
            return bt.k(Appodeal.f_3);
        } else {
            usingFallbackId = false;
            return advertisingId;
        }
    }

    public static boolean isUsingFallbackId() {
        return usingFallbackId;
    }

    public static void applyCachedConfig() {
        JSONObject cached = ConfigSource.getConfig();
        if (cached != null) {
            applyConfig(cached);
        }
    }

    /**
     * Precedence runs as follows: a held Consent decides by its status, with PARTLY_PERSONALIZED
     * counting as consent; otherwise a non-null fallback decides; otherwise the result is false.
     */
    public static boolean checkPersonalizedConsent() {
        if (consent != null) {
            return consent.getStatus() == Consent.Status.PERSONALIZED ||
                    consent.getStatus() == Consent.Status.PARTLY_PERSONALIZED;
        } else if (userConsentFallback != null) {
            return userConsentFallback;
        }
        return false;
    }

    public static JSONObject getConfig() { return config; }

    public static void init(@NonNull Context context,
                            @Nullable b_2.a info,
                            @Nullable Consent consent,
                            @Nullable Boolean userConsentFallback) {
        // A null info leaves the previous id and tracking flag untouched.
        if (info != null) {
            setLimitAdTracking(info.c());
            setAdvertisingId(info.b());
        }

        setConsent(consent);
        setUserConsentFallback(userConsentFallback);
        consentObserver.subscribeOnConsentChangeListener(context, consentChangeListener);

        // Applied last, so any aa.a() decision made by the two setters above used the zone flags
        // as they stood before this config.
        applyCachedConfig();
    }

    public static void setConsent(@Nullable Consent consent) {
        // A change triggers aa.a() only when Appodeal.c_3 is set and a zone applies, judged after
        // the new value is stored.
        if (ConsentManager.consent != consent) {
            ConsentManager.consent = consent;
            if (Appodeal.c_3 && (isGdprApplicable() || isCcpaApplicable())) {
                aa.a();
            }
        }
    }

    public static void setUserConsentFallback(@Nullable Boolean userConsentFallback) {
        // Same change rule and aa.a() trigger as setConsent.
        if (ConsentManager.userConsentFallback != userConsentFallback) {
            ConsentManager.userConsentFallback = userConsentFallback;
            if (Appodeal.c_3 && (isGdprApplicable() || isCcpaApplicable())) {
                aa.a();
            }
        }
    }

    public static void applyConfig(@Nullable JSONObject config) {
        // A null config leaves every flag and blockedKeys as they were; otherwise blockedKeys is
        // rebuilt from scratch. For example, {"gdpr":{"do_not_collect":["lat"]}} gives gdprApplies
        // true, ccpaApplies false and blockedKeys {lat}, while {} gives both zones false and an
        // empty set.
        if (config == null) return;
        blockedKeys.clear();

        if (config.has("gdpr")) {
            gdprApplies = true;
            JSONObject gdpr = config.optJSONObject("gdpr");
            applyBlockedKeysSection(gdpr);
        } else {
            gdprApplies = false;
        }

        if (config.has("ccpa")) {
            ccpaApplies = true;
            JSONObject ccpa = config.optJSONObject("ccpa");
            applyBlockedKeysSection(ccpa);
        } else {
            ccpaApplies = false;
        }

        if (config.has("consent")) {
            // Without a consent key, the previous consentEnabled value stays.
            consentEnabled = config.optBoolean("consent");
        }
    }

    public static void removeBlockedKeys(@Nullable JSONObject json, @NonNull RestrictedData restrictedData) {
        // Acts only for protected users, and removes keys from the top level of json only.
        if (restrictedData.isUserProtected() && json != null) {
            for (String key : blockedKeys) {
                json.remove(key);
            }
        }
    }

    public static void applyBlockedKeysSection(JSONObject section) {
        // A missing or non-object section, or one without do_not_collect, falls back to the
        // defaults; a do_not_collect value that is not an array adds nothing.
        if (section == null || !section.has("do_not_collect")) {
            blockedKeys.addAll(defaultBlockedKeys);
            return;
        }

        JSONArray doNotCollect = section.optJSONArray("do_not_collect");
        if (doNotCollect != null) {
            for (int i = 0; i < doNotCollect.length(); i++) {
                String key = doNotCollect.optString(i, null);
                if (key != null) {
                    ConsentManager.blockedKeys.add(key);
                }
            }
        }
    }

    public static boolean canUsePersonalizedAds() {
        return consentEnabled && !limitAdTracking && checkPersonalizedConsent();
    }

    public static boolean hasVendorConsent(String iabVendorId) {
        if (!consentEnabled || limitAdTracking) {
            return false;
        }
        // With a Consent, only an explicit TRUE for this vendor counts; without one, the general
        // personalized check decides.
        if (consent != null) {
            return consent.hasConsentForVendor(iabVendorId) == Consent.HasConsent.TRUE;
        } else {
            return checkPersonalizedConsent();
        }
    }

    public static boolean hasPersonalizedConsent() {
        return checkPersonalizedConsent();
    }

    public static boolean isKeyBlocked(@Nullable String key) {
        return blockedKeys.contains(key);
    }

    public static boolean isGdprApplicable() {
        // A held Consent decides by its zone alone, so a Consent whose zone is neither GDPR nor
        // CCPA makes both checks false whatever the config says.
        return consent != null ? consent.getZone() == Consent.Zone.GDPR : gdprApplies;
    }

    public static boolean isCcpaApplicable() {
        return consent != null ? consent.getZone() == Consent.Zone.CCPA : ccpaApplies;
    }

    @Nullable
    public static Boolean getUserConsentFallback() {
        return userConsentFallback;
    }

    @Nullable
    public static Consent getConsent() {
        return consent;
    }

    @Nullable
    public static String getIabConsentString() {
        return consent != null ? consent.getIabConsentString() : null;
    }

    @Nullable
    public static String getUsPrivacyString() {
        return consent != null ? consent.getUSPrivacyString() : null;
    }

    public static boolean isLimitAdTracking() {
        return limitAdTracking;
    }

    /**
     * The held consent, reported whole; null while there is none.
     */
    @Nullable
    public static Consent getConsentReport() {
        return consent;
    }

    /**
     * Whether the advertising id last handed out was the generated fallback.
     */
    public static boolean getAdidg() {
        return usingFallbackId;
    }

    public static JSONObject getConfigToken() {
        // Prefers a token object and falls back to fingerprint; returns null when there is no
        // config or neither key holds an object.
        JSONObject config = ConfigSource.getConfig();
        if (config != null) {
            JSONObject token = config.optJSONObject("token");
            if (token == null) {
                token = config.optJSONObject("fingerprint");
            }
            return token;
        }
        return null;
    }

    public static boolean updateAdvertisingIdentity(@Nullable b_2.a info) {
        // Returns false without changes when info is null or neither the tracking flag nor the id
        // differs; TextUtils.equals treats two nulls as equal.
        if (info == null || (info.c() == isLimitAdTracking()
                && TextUtils.equals(info.b(), advertisingId))) {
            return false;
        }

        // The result is true only when the update flips isNonPersonalized. For example, if GDPR
        // applies with personalized consent, that starts false; new info with the tracking limit
        // on makes canUsePersonalizedAds false, it becomes true, and so true is returned.
        boolean wasNonPersonalized = isNonPersonalized();
        setLimitAdTracking(info.c());
        setAdvertisingId(info.b());

        return wasNonPersonalized != isNonPersonalized();
    }

    /**
     * True when some applicable zone rules out personalization; with no zone applicable it is
     * false whatever the consent.
     */
    public static boolean isNonPersonalized() {
        return isGdprNonPersonalized() || isCcpaNonPersonalized();
    }

    public static boolean isGdprNonPersonalized() {
        return isGdprApplicable() && !canUsePersonalizedAds();
    }

    public static boolean isCcpaNonPersonalized() {
        return isCcpaApplicable() && !canUsePersonalizedAds();
    }

    @VisibleForTesting
    public static void setAdvertisingId(String advertisingId) {
        ConsentManager.advertisingId = advertisingId;
    }

    @VisibleForTesting
    public static void setLimitAdTracking(boolean limitAdTracking) {
        ConsentManager.limitAdTracking = limitAdTracking;
    }

    public static void setConfig(JSONObject config) {
        ConsentManager.config = config;
    }
}
