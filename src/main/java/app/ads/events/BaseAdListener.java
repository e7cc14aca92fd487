package app.ads.events;

import app.ads.mediation.model.AdInfo;
import app.ads.analytics.logger.EventLogger;

/**
 * Base of the ad listeners: keeps the event logger that they send their events to, and declares
 * the ad callbacks that each of them answers. The logger may be null; the listeners then warn and
 * drop their events.
 */
public abstract class BaseAdListener {
    protected final EventLogger eventLogger;

    protected BaseAdListener(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    public abstract void onAdLoaded(AdInfo ai);

    public abstract void onAdClicked(AdInfo ai);

    public abstract void onAdShown(AdInfo ai);

    public abstract void onAdShowFailed(AdInfo ai);

    public abstract void onAdLoadFailed(AdInfo ai, String error);

    public abstract void onAdCompleted(AdInfo ai, boolean completed);

    public abstract void onAdHidden(AdInfo ai);

    public abstract void onAdRewarded(AdInfo ai);

    public abstract void onAdExpired(AdInfo ai);
}
