/*
 * Drives all four listener types through the same run of callbacks for two ads and prints every
 * event their logger receives. It then builds an interstitial listener with a null logger to show
 * that event being dropped.
 */
package app.ads.events;

import app.ads.analytics.logger.EventLogger;
import app.ads.mediation.model.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * The README's example: plays the ad code that fires the listeners' callbacks, with an
 * EventLogger that prints each event. Run it with
 * mvn -B -q test -Dtest=AdListenersExample -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class AdListenersExample {
    @Test
    public void run() {
        EventLogger printer = (eventName, bundle) -> System.out.println(eventName + " " + bundle);
        List<BaseAdListener> listeners = List.of(new InterstitialAdListener(printer),
                new NativeAdListener(printer), new RewardedInterstitialListener(printer),
                new RewardedVideoListener(printer));
        // The first ad has no label and no custom params, while the second has both, so the
        // printed bundles for the two providers differ in their keys.
        List<AdInfo> ads = List.of(new AdInfo("adsfall", "home", 1200L, 0.02f, null, null),
                new AdInfo("max", "level_end", 3400L, 0.05f, "bonus", Map.of("level", "3")));
        for (AdInfo ad : ads) {
            System.out.println("-- provider " + ad.provider);
            for (BaseAdListener listener : listeners) {
                listener.onAdShown(ad);
                listener.onAdClicked(ad);
                listener.onAdShowFailed(ad);
                // Completion is fired with both flags; per the tests, a false flag produces no
                // event for the rewarded listeners.
                listener.onAdCompleted(ad, true);
                listener.onAdCompleted(ad, false);
            }
        }
        System.out.println("-- no logger");
        // No event is printed here; the listener writes a warning to Android's log instead, which
        // appears on the console through the stdout logging flag.
        new InterstitialAdListener(null).onAdShown(ads.get(1));
    }
}
