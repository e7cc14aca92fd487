/*
 * Turns native ad callbacks into analytics events through the inherited eventLogger, with smaller
 * payloads than the interstitial listener. Click, show and show failure are reported, and each
 * picks an "adsfall" event name or a generic one from ai.provider; every other callback is empty.
 * The payload differs per event. Clicks carry custom params, provider and show time; shows carry
 * custom params, provider and placement; failures carry only the provider.
 */
package app.ads.events;

import app.ads.mediation.model.AdInfo;
import app.ads.analytics.logger.EventLogger;
import app.ads.util.Log;

import android.os.Bundle;

import java.util.Map;

public class NativeAdListener extends BaseAdListener {
    private static final String TAG = "a.f.i.h.d";
    /**
     * Chosen when ai.provider equals "adsfall"; the names without AF are used otherwise, including
     * when the provider is null.
     */
    public static final String NATIVE_AF_SHOWN = "native_af_shown";
    public static final String NATIVE_AF_CLICKED = "native_af_clicked";
    public static final String NATIVE_AF_SHOW_FAILED = "native_af_show_failed";
    public static final String NATIVE_SHOWN = "native_shown";
    public static final String NATIVE_CLICKED = "native_clicked";
    public static final String NATIVE_SHOW_FAILED = "native_show_failed";

    public NativeAdListener(EventLogger eventLogger) {
        super(eventLogger);
    }

    @Override
    public void onAdLoaded(AdInfo ai) {
    }

    @Override
    public void onAdClicked(AdInfo ai) {
        String eventName;
        if ("adsfall".equals(ai.provider)) {
            eventName = NATIVE_AF_CLICKED;
        } else {
            eventName = NATIVE_CLICKED;
        }
        Bundle bundle = new Bundle();
        // Copied before provider, so a custom key named provider is replaced by the real one.
        // Entries with a null key or value are dropped.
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
        // Unlike interstitial clicks, no placement or label is added here, only the show time.
        bundle.putLong("showtimems", ai.getShowTimeMs());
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
            eventName = NATIVE_AF_SHOWN;
        } else {
            eventName = NATIVE_SHOWN;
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
        // Native shown events add placement but no value, show time or label.
        String placementId = ai.getPlacementId();
        if (placementId != null) {
            bundle.putString("placement", placementId);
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
            eventName = NATIVE_AF_SHOW_FAILED;
        } else {
            eventName = NATIVE_SHOW_FAILED;
        }
        // The failure payload holds at most the provider. Custom params are not copied, so the
        // bundle is empty when the provider is null.
        Bundle bundle = new Bundle();
        if (ai.provider != null) {
            bundle.putString("provider", ai.provider);
        }
        // A missing logger only produces a warning, and the event is lost.
        if (this.eventLogger != null) {
            this.eventLogger.logEvent(eventName, bundle);
        } else {
            Log.warn(TAG, "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }

    /**
     * Load failure, completion, hiding, reward and expiry produce no native events.
     */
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
