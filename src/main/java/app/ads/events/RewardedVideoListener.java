/*
 * Reports rewarded video ads to analytics through the inherited eventLogger as video_shown,
 * video_failed and video_completed, with names that do not depend on the provider. Each handler
 * builds a Bundle from ai's custom parameters, then provider, placement and label when non-null,
 * plus a field specific to the event. It logs the Bundle, or warns if no logger is set. Other
 * callbacks do nothing. The shown event adds value and currency only for a positive value.
 */
package app.ads.events;

import app.ads.mediation.model.AdInfo;
import app.ads.mediation.errors.AdErrorReason;
import app.ads.analytics.logger.EventLogger;
import app.ads.util.Log;

import android.os.Bundle;

import java.util.Map;

public class RewardedVideoListener extends BaseAdListener {
    private static final String TAG = "a.f.i.h.d";
    public static final String VIDEO_COMPLETED = "video_completed";
    public static final String VIDEO_FAILED = "video_failed";
    public static final String VIDEO_SHOWN = "video_shown";

    public RewardedVideoListener(EventLogger eventLogger) {
        super(eventLogger);
    }

    @Override
    public void onAdLoaded(AdInfo ai) {
    }

    @Override
    public void onAdClicked(AdInfo ai) {
    }

    @Override
    public void onAdShown(AdInfo ai) {
        Bundle bundle = new Bundle();
        // ai must not be null. Custom entries come first, so the fixed keys written later replace
        // any with the same name, and null keys or values are left out.
        if (ai.customParams != null) {
            for (Map.Entry<String, String> keyAndValue : ai.customParams.entrySet()) {
                String key = keyAndValue.getKey();
                String value = keyAndValue.getValue();
                if (key != null && value != null) {
                    bundle.putString(key, value);
                }
            }
        }
        float adValue = ai.getValue();
        // Value and currency are written together or not at all. A value of 0.35 gives currency
        // USD and value 0.35, while 0, a negative value or NaN gives neither key.
        if (adValue > 0) {
            bundle.putString("currency", "USD");
            bundle.putFloat("value", adValue);
        }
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
            this.eventLogger.logEvent(VIDEO_SHOWN, bundle);
        } else {
            Log.warn(TAG, "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }

    @Override
    public void onAdShowFailed(AdInfo ai) {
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
        // The failure reason is fixed to AdErrorReason.OTHER's code because the callback carries
        // no error; the key is left out only if that code is null.
        if (AdErrorReason.OTHER.code != null) {
            bundle.putString("reason", AdErrorReason.OTHER.code);
        }
        if (ai.label != null) {
            bundle.putString("label", ai.label);
        }
        if (this.eventLogger != null) {
            this.eventLogger.logEvent(VIDEO_FAILED, bundle);
        } else {
            Log.warn(TAG, "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }

    /**
     * Load failures are ignored, so the error text is never logged.
     */
    @Override
    public void onAdLoadFailed(AdInfo ai, String error) {
    }

    @Override
    public void onAdCompleted(AdInfo ai, boolean completed) {
        // A completion is logged only when completed is true. Otherwise nothing is sent.
        if (completed) {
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
            // Completion reports how long the ad was shown, as a long, instead of its value.
            bundle.putLong("showtimems", ai.getShowTimeMs());
            if (ai.label != null) {
                bundle.putString("label", ai.label);
            }
            // With a null logger the completion is lost after a warning.
            if (this.eventLogger != null) {
                this.eventLogger.logEvent(VIDEO_COMPLETED, bundle);
            } else {
                Log.warn(TAG, "logEvent called but eventLogger not initialized. Doing nothing");
            }
        }
    }

    @Override
    public void onAdHidden(AdInfo ai) {
    }

    /**
     * Rewards themselves are not reported; only a true completion produces an event.
     */
    @Override
    public void onAdRewarded(AdInfo ai) {
    }

    @Override
    public void onAdExpired(AdInfo ai) {
    }
}
