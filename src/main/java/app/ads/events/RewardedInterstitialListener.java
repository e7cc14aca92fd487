/*
 * Reports rewarded interstitial ads to analytics through the inherited eventLogger as three fixed
 * events: shown, failed and completed. Unlike the interstitial and native listeners, the event
 * name does not depend on the provider. Each reporting handler copies ai's custom parameters into
 * a Bundle, then adds provider, placement and label when they are non-null, plus one field
 * specific to the event. It then sends the Bundle, or warns when no logger is set. Clicks, loads,
 * load failures, hiding, rewards and expiry are ignored.
 */
package app.ads.events;

import app.ads.mediation.model.AdInfo;
import app.ads.mediation.errors.AdErrorReason;
import app.ads.analytics.logger.EventLogger;
import app.ads.util.Log;

import android.os.Bundle;

import java.util.Map;

public class RewardedInterstitialListener extends BaseAdListener {
    private static final String TAG = "a.f.i.h.d";

    public static final String RI_COMPLETED = "ri_completed";
    public static final String RI_FAILED = "ri_failed";
    public static final String RI_SHOWN = "ri_shown";

    public RewardedInterstitialListener(EventLogger eventLogger) {
        super(eventLogger);
    }

    @Override
    public void onAdLoaded(AdInfo ai) {
    }

    /**
     * Clicks are not reported for this format.
     */
    @Override
    public void onAdClicked(AdInfo ai) {
    }

    @Override
    public void onAdShown(AdInfo ai) {
        Bundle bundle = new Bundle();
        // ai must be non-null here. Custom params go first, so the fixed keys added later
        // overwrite any custom entry with the same name, and null keys or values are skipped.
        if (ai.customParams != null) {
            for (Map.Entry<String, String> keyAndValue : ai.customParams.entrySet()) {
                String key = keyAndValue.getKey();
                String value = keyAndValue.getValue();
                if (key != null && value != null) {
                    bundle.putString(key, value);
                }
            }
        }
        // The value is always written, even when zero, whereas the rewarded video listener writes
        // it only when it is positive.
        bundle.putFloat("value", ai.getValue());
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
            this.eventLogger.logEvent(RI_SHOWN, bundle);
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
        // The reason is always AdErrorReason.OTHER's code, whatever caused the failure, since this
        // callback receives no error detail. The null check keeps the key out if that code is
        // null.
        if (AdErrorReason.OTHER.code != null) {
            bundle.putString("reason", AdErrorReason.OTHER.code);
        }
        if (ai.label != null) {
            bundle.putString("label", ai.label);
        }
        if (this.eventLogger != null) {
            this.eventLogger.logEvent(RI_FAILED, bundle);
        } else {
            Log.warn(TAG, "logEvent called but eventLogger not initialized. Doing nothing");
        }
    }

    /**
     * Load failures are not reported, and the error string is unused.
     */
    @Override
    public void onAdLoadFailed(AdInfo ai, String error) {
    }

    @Override
    public void onAdCompleted(AdInfo ai, boolean completed) {
        // Only a completed ad produces ri_completed. Otherwise nothing is sent.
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
            // Completion carries the show time as a long rather than the ad value.
            bundle.putLong("showtimems", ai.getShowTimeMs());
            if (ai.label != null) {
                bundle.putString("label", ai.label);
            }
            // With no logger the event is dropped after a warning.
            if (this.eventLogger != null) {
                this.eventLogger.logEvent(RI_COMPLETED, bundle);
            } else {
                Log.warn(TAG, "logEvent called but eventLogger not initialized. Doing nothing");
            }
        }
    }

    @Override
    public void onAdHidden(AdInfo ai) {
    }

    /**
     * Reward callbacks send nothing; a completion with completed true is the only reward-related
     * event.
     */
    @Override
    public void onAdRewarded(AdInfo ai) {
    }

    @Override
    public void onAdExpired(AdInfo ai) {
    }
}
