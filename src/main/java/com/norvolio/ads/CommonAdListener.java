package com.norvolio.ads;

/**
 * The load outcome of an ad, as the ad views report it on.
 */
public interface CommonAdListener {
    /**
     * Success and failure are separate calls; neither carries the ad's name.
     */
    void onLoadSuccess();
    void onLoadFailed();
}
