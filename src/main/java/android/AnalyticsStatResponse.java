package android;

/**
 * A stats reply handed to a LongLookup; it carries no fields of its own.
 */
public class AnalyticsStatResponse {
}
