package app.ads.analytics.logger;

import android.os.Bundle;

/**
 * Receives the named events that the ad listeners build. The library's caller implements it and
 * forwards the events to whatever analytics the app uses.
 */
public interface EventLogger {
    void logEvent(String eventName, Bundle bundle);
}
