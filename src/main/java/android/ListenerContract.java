/*
 * Contract whose Callback reports one boolean, whether something should show.
 */
package android;

public interface ListenerContract extends BaseContract {

    interface Callback {
        void onResult(boolean shouldShow);
    }
}
