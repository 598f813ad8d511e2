/*
 * Sets a process-wide AppCompat flag that activities need before they are created.
 */
package util;

import androidx.appcompat.app.AppCompatDelegate;

public final class ActivityHelper {
    /** Called before an activity's super.onCreate(), so its vector drawables load. */
    public static void prepare() {
        // The flag is static, so one call covers every activity started after it.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
