package android;

/**
 * Common root of the contract interfaces; it declares nothing itself.
 */
public interface BaseContract {
}
