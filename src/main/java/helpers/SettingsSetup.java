/*
 * Runs the shared activity setup before the settings screen is created.
 */
package helpers;

import util.ActivityHelper;

public final class SettingsSetup {
    /** Called before the settings screen's super.onCreate(). */
    public static void prepare() {
        ActivityHelper.prepare();
    }
}
