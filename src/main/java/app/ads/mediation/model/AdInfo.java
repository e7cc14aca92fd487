package app.ads.mediation.model;

import java.util.Map;

/**
 * The data of one ad that the listeners put into their events: who served it, where it was
 * placed, how long it showed, what it earned, and the caller's label and custom params.
 */
public class AdInfo {
    public final String provider;
    public final String label;
    public final Map<String, String> customParams;
    private final String placementId;
    private final long showTimeMs;
    private final float value;

    public AdInfo(String provider, String placementId, long showTimeMs, float value, String label,
                  Map<String, String> customParams) {
        this.provider = provider;
        this.placementId = placementId;
        this.showTimeMs = showTimeMs;
        this.value = value;
        this.label = label;
        this.customParams = customParams;
    }

    public String getPlacementId() {
        return placementId;
    }

    public long getShowTimeMs() {
        return showTimeMs;
    }

    public float getValue() {
        return value;
    }
}
