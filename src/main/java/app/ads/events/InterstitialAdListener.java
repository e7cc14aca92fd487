/*
 * Turns interstitial ad callbacks into analytics events sent through the inherited eventLogger.
 * Only click, show and show failure produce events; the other callbacks do nothing. Each of those
 * handlers picks an event name by whether ai.provider equals "adsfall". It then builds a Bundle
 * from ai's custom parameters followed by fixed keys, and hands it to the logger, or writes a
 * warning when no logger is set.
 */
package app.ads.events;

import app.ads.mediation.model.AdInfo;
import app.ads.analytics.logger.EventLogger;
import app.ads.util.Log;

import android.os.Bundle;

import java.util.Map;

public class InterstitialAdListener extends BaseAdListener {
    private static final String TAG = "a.f.i.h.d";
    /**
     * Event names used when the provider is "adsfall"; the three names without AF are used for
     * every other provider, including a null one.
     */
    public static final String INTERSTITIAL_AF_SHOWN = "interstitial_af_shown";
    public static final String INTERSTITIAL_AF_CLICKED = "interstitial_af_clicked";
    public static final String INTERSTITIAL_AF_SHOW_FAILED = "interstitial_af_show_failed";
    public static final String INTERSTITIAL_SHOWN = "interstitial_shown";
    public static final String INTERSTITIAL_CLICKED = "interstitial_clicked";
    public static final String INTERSTITIAL_SHOW_FAILED = "interstitial_show_failed";

    public InterstitialAdListener(EventLogger eventLogger) {
        super(eventLogger);
    }

    /**
     * Loading is not reported, and neither are load failure, completion, hiding, reward or expiry
     * below.
     */
    @Override
    public void onAdLoaded(AdInfo ai) {
    }

    @Override
    public void onAdClicked(AdInfo ai) {
        String eventName;
        // ai must not be null, since reading ai.provider would throw NullPointerException. Calling
        // equals on the literal lets a null provider fall through to the generic name.
        if ("adsfall".equals(ai.provider)) {
            eventName = INTERSTITIAL_AF_CLICKED;
        } else {
            eventName = INTERSTITIAL_CLICKED;
        }
        Bundle bundle = new Bundle();
        // Custom parameters go in first, so a custom key named provider, placement, showtimems or
        // label is overwritten by the fixed value put later, because Bundle.putString replaces an
        // existing key. Entries with a null key or value are skipped.
        if (ai.customParams != null) {
            for (Map.Entry<String, String> keyAndValue : ai.customParams.entrySet()) {
                String key = keyAndValue.getKey();
                String value = keyAndValue.getValue();
                if (key != null && value != null) {
                    bundle.putString(key, value);
                }
            }
        }
        if (ai.provider != null) {
            bundle.putString("provider", ai.provider);
        }
        String placementId = ai.getPlacementId();
        if (placementId != null) {
            bundle.putString("placement", placementId);
        }
        // Click events carry the show time as a long under showtimems and carry no ad value.
        bundle.putLong("showtimems", ai.getShowTimeMs());
        if (ai.label != null) {
            bundle.putString("label", ai.label);
        }
        // With no logger the event is dropped rather than queued, and only a warning is written.
        if (this.eventLogger != null) {
            this.eventLogger.logEvent(eventName, bundle);
        } else {
            Log.warn(TAG, "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }

    @Override
    public void onAdShown(AdInfo ai) {
        String eventName;
        if ("adsfall".equals(ai.provider)) {
            eventName = INTERSTITIAL_AF_SHOWN;
        } else {
            eventName = INTERSTITIAL_SHOWN;
        }
        Bundle bundle = new Bundle();
        if (ai.customParams != null) {
            for (Map.Entry<String, String> keyAndValue : ai.customParams.entrySet()) {
                String key = keyAndValue.getKey();
                String value = keyAndValue.getValue();
                if (key != null && value != null) {
                    bundle.putString(key, value);
                }
            }
        }
        if (ai.provider != null) {
            bundle.putString("provider", ai.provider);
        }
        String placementId = ai.getPlacementId();
        if (placementId != null) {
            bundle.putString("placement", placementId);
        }
        // Shown events always carry the ad value as a float, even when it is zero.
        bundle.putFloat("value", ai.getValue());
        if (ai.label != null) {
            bundle.putString("label", ai.label);
        }
        if (this.eventLogger != null) {
            this.eventLogger.logEvent(eventName, bundle);
        } else {
            Log.warn(TAG, "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }

    @Override
    public void onAdShowFailed(AdInfo ai) {
        String eventName;
        if ("adsfall".equals(ai.provider)) {
            eventName = INTERSTITIAL_AF_SHOW_FAILED;
        } else {
            eventName = INTERSTITIAL_SHOW_FAILED;
        }
        Bundle bundle = new Bundle();
        if (ai.customParams != null) {
            for (Map.Entry<String, String> keyAndValue : ai.customParams.entrySet()) {
                String key = keyAndValue.getKey();
                String value = keyAndValue.getValue();
                if (key != null && value != null) {
                    bundle.putString(key, value);
                }
            }
        }
        // Show failures carry no value, show time or reason: only custom params, provider,
        // placement and label.
        if (ai.provider != null) {
            bundle.putString("provider", ai.provider);
        }
        String placementId = ai.getPlacementId();
        if (placementId != null) {
            bundle.putString("placement", placementId);
        }
        if (ai.label != null) {
            bundle.putString("label", ai.label);
        }
        if (this.eventLogger != null) {
            this.eventLogger.logEvent(eventName, bundle);
        } else {
            Log.warn(TAG, "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }

    @Override
    public void onAdLoadFailed(AdInfo ai, String error) {
    }

    @Override
    public void onAdCompleted(AdInfo ai, boolean completed) {
    }

    @Override
    public void onAdHidden(AdInfo ai) {
    }

    @Override
    public void onAdRewarded(AdInfo ai) {
    }

    @Override
    public void onAdExpired(AdInfo ai) {
    }
}
