package app.ads.mediation.errors;

/**
 * Why an ad failed, with the code that the events carry under "reason".
 */
public enum AdErrorReason {
    OTHER("other");

    public final String code;

    AdErrorReason(String code) {
        this.code = code;
    }
}
