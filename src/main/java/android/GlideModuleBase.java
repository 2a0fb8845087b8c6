/*
 * Base class with an empty Glide registerComponents hook for subclasses to override.
 */
package android;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class GlideModuleBase {
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
