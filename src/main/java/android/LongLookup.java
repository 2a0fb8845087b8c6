/*
 * Maps a campaign id to a Long and accepts stat responses.
 */
package android;

public interface LongLookup {
    public Long lookup(String campaignId);
    public void submit(AnalyticsStatResponse analyticsStatServerResponse);

}
