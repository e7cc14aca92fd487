/*
 * Pins down the events that the four listeners send to their logger. Each test wraps a recording
 * logger in a listener, fires one or more callbacks with ads from the helper, and checks the event
 * names in call order and the exact keys and values of each bundle. The recorded lists are
 * instance fields, so each test method starts with them empty because JUnit makes a fresh instance
 * per test. The last test passes a null logger and reads Android's log through Robolectric's
 * shadow.
 */
package app.ads.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.ads.analytics.logger.EventLogger;
import app.ads.mediation.model.AdInfo;

import android.os.Bundle;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdListenersTest {
    /**
     * Parallel lists: index i of names and index i of bundles belong to the same logged event, in
     * call order.
     */
    private final List<String> names = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();
    private final EventLogger logger = (eventName, bundle) -> {
        names.add(eventName);
        bundles.add(bundle);
    };

    /**
     * Every ad has placement home, show time 1500 ms, label level_end and one custom param
     * level=3; only provider and value change between tests.
     */
    private static AdInfo ad(String provider, float value) {
        Map<String, String> customParams = new HashMap<>();
        customParams.put("level", "3");
        return new AdInfo(provider, "home", 1500L, value, "level_end", customParams);
    }

    /**
     * Asserts that exactly one event was logged under this name and that its bundle holds exactly
     * these keys, no more and no fewer, then returns the bundle for value checks.
     */
    private Bundle only(String eventName, String... keys) {
        assertEquals(List.of(eventName), names);
        Bundle bundle = bundles.get(0);
        assertEquals(Set.of(keys), bundle.keySet());
        return bundle;
    }

    @Test
    public void interstitialClickLogsItsParams() {
        new InterstitialAdListener(logger).onAdClicked(ad("max", 0.5f));
        // The custom param level lands at the top level of the bundle beside the fixed keys; the
        // click event carries showtimems but no value key.
        Bundle bundle = only("interstitial_clicked", "level", "provider", "placement", "showtimems", "label");
        assertEquals("3", bundle.getString("level"));
        assertEquals("max", bundle.getString("provider"));
        assertEquals("home", bundle.getString("placement"));
        assertEquals(1500L, bundle.getLong("showtimems"));
        assertEquals("level_end", bundle.getString("label"));
    }

    @Test
    public void nativeShownLogsCustomParamsProviderAndPlacement() {
        new NativeAdListener(logger).onAdShown(ad("max", 0.5f));
        Bundle bundle = only("native_shown", "level", "provider", "placement");
        assertEquals("3", bundle.getString("level"));
        assertEquals("max", bundle.getString("provider"));
        assertEquals("home", bundle.getString("placement"));
    }

    @Test
    public void rewardedInterstitialShownCarriesValueEvenZero() {
        new RewardedInterstitialListener(logger).onAdShown(ad("max", 0f));
        Bundle bundle = only("ri_shown", "level", "value", "provider", "placement", "label");
        // The -1 default tells a stored 0 apart from a missing key, so this proves that value is
        // written even when it is zero.
        assertEquals(0f, bundle.getFloat("value", -1f), 0f);
        assertEquals("home", bundle.getString("placement"));
        assertEquals("level_end", bundle.getString("label"));
    }

    @Test
    public void rewardedVideoShownCarriesValueAndCurrencyWhenPositive() {
        new RewardedVideoListener(logger).onAdShown(ad("max", 0.25f));
        // With a positive value the video event adds currency USD; the zero-value video shown
        // event in eachEventCarriesItsOwnKeys has neither currency nor value.
        Bundle bundle = only("video_shown", "level", "currency", "value", "provider", "placement", "label");
        assertEquals("USD", bundle.getString("currency"));
        assertEquals(0.25f, bundle.getFloat("value"), 0f);
    }

    @Test
    public void adsfallProviderSelectsAfNamesAndRewardedNamesAreFixed() {
        new InterstitialAdListener(logger).onAdShowFailed(ad("adsfall", 0f));
        new NativeAdListener(logger).onAdClicked(ad("adsfall", 0f));
        new NativeAdListener(logger).onAdClicked(ad("Adsfall", 0f));
        new InterstitialAdListener(logger).onAdShown(ad(null, 0f));
        new RewardedVideoListener(logger).onAdShown(ad("adsfall", 0f));
        new RewardedInterstitialListener(logger).onAdShowFailed(ad("adsfall", 0f));
        // Only the exact lowercase provider adsfall switches interstitial and native names to the
        // af variants; Adsfall with a capital letter and a null provider keep the plain names, and
        // the rewarded listeners use the same names for adsfall as for any other provider.
        assertEquals(List.of("interstitial_af_show_failed", "native_af_clicked", "native_clicked",
                "interstitial_shown", "video_shown", "ri_failed"), names);
        // Index 3 is the null-provider event, so a null provider is left out of the bundle rather
        // than stored.
        assertFalse(bundles.get(3).containsKey("provider"));
    }

    @Test
    public void customParamsSkipNullsAndFixedKeysWin() {
        // A null key and a null value are both skipped, and custom entries named provider or label
        // are overwritten by the ad's own fields, leaving only four fixed keys.
        Map<String, String> customParams = new HashMap<>();
        customParams.put(null, "x");
        customParams.put("empty", null);
        customParams.put("provider", "custom");
        customParams.put("label", "custom");
        new RewardedVideoListener(logger).onAdCompleted(
                new AdInfo("max", "home", 1500L, 0f, "level_end", customParams), true);
        // This completion event carries show time but neither value nor any custom param.
        Bundle bundle = only("video_completed", "provider", "placement", "showtimems", "label");
        assertEquals("max", bundle.getString("provider"));
        assertEquals("level_end", bundle.getString("label"));
        assertEquals(1500L, bundle.getLong("showtimems"));
    }

    @Test
    public void eachEventCarriesItsOwnKeys() {
        new InterstitialAdListener(logger).onAdShown(ad("max", 0f));
        new RewardedVideoListener(logger).onAdShown(ad("max", 0f));
        new NativeAdListener(logger).onAdClicked(ad("max", 0f));
        new NativeAdListener(logger).onAdShowFailed(ad("max", 0f));
        new RewardedVideoListener(logger).onAdShowFailed(ad("max", 0f));
        new RewardedInterstitialListener(logger).onAdCompleted(ad("max", 0f), true);
        // Index 0 is the interstitial shown event, which stores value even at 0, as the -1 default
        // on the next line confirms.
        assertEquals(Set.of("level", "provider", "placement", "value", "label"), bundles.get(0).keySet());
        assertEquals(0f, bundles.get(0).getFloat("value", -1f), 0f);
        assertEquals(Set.of("level", "provider", "placement", "label"), bundles.get(1).keySet());
        // Native click carries show time but no placement or label, while native show failure
        // carries only the provider.
        assertEquals(Set.of("level", "provider", "showtimems"), bundles.get(2).keySet());
        assertEquals(Set.of("provider"), bundles.get(3).keySet());
        // Rewarded video show failure carries the reason code other, which is the code of
        // AdErrorReason.OTHER.
        assertEquals("other", bundles.get(4).getString("reason"));
        assertEquals(Set.of("level", "provider", "placement", "showtimems", "label"), bundles.get(5).keySet());
    }

    @Test
    public void completionLogsOnlyWhenFlagIsTrue() {
        new RewardedVideoListener(logger).onAdCompleted(ad("max", 0f), false);
        new RewardedInterstitialListener(logger).onAdCompleted(ad("max", 0f), false);
        new RewardedInterstitialListener(logger).onAdCompleted(ad("max", 0f), true);
        // A false flag gives no event for either rewarded listener, so only the single true call
        // is recorded.
        assertEquals(List.of("ri_completed"), names);
    }

    @Test
    public void nullLoggerDropsEventWithWarning() {
        ShadowLog.clear();
        new RewardedVideoListener(null).onAdShown(ad("max", 1f));
        // The warning is filed under this fixed tag; exactly one WARN entry with the message below
        // shows that the event was dropped rather than sent.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("a.f.i.h.d");
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("logEvent called but eventLogger not initialized. Doing nothing", logs.get(0).msg);
    }
}
