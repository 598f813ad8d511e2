/*
 * Application class that sets the default Realm configuration and the shared preference store
 * before any activity runs. Opening a Realm with this configuration calls migrate, which moves an
 * older stored schema forward one version at a time up to the declared version 3. getBillingHelper
 * gives access to the app-wide BillingHelper singleton.
 */
package fred.tasks;

import android.app.Application;
import android.content.Context;

import fred.tasks.controller.BillingHelper;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmSchema;

import java.util.Locale;

import org.bson.types.ObjectId;

import prefs.PreferenceStore;

public class Review extends Application
{
    // Init the object id to a new value.
    private static void initObjectIdKey(DynamicRealmObject o)
    {
        // Each existing row gets a fresh ObjectId hex string, so the rebuilt key column holds
        // unique values before addPrimaryKey runs.
        o.setString("_id", ObjectId.get().toHexString());
    }

    /**
     * Each block handles one version and then increments oldVersion. A version-0 file therefore
     * passes through all three blocks in order: rename the id field, rebuild the key, add notes.
     */
    private static void migrate(DynamicRealm r, long oldVersion, long newVersion)
    {
        // Migrate realm schema
        RealmSchema schema = r.getSchema();

        if (oldVersion == 0) {
            schema.get("Task")
                    .renameField("id", "_id");
            oldVersion++;
        }

        if (oldVersion == 1) {
            // The old _id column is dropped and recreated as a nullable String. The transform
            // fills it for every existing Task before the primary key is applied again.
            schema.get("Task")
                    .removePrimaryKey()
                    .removeField("_id")
                    .addField("_id", String.class)
                    .transform(
                            Review::initObjectIdKey
                    )
                    .setRequired("_id", false)
                    .addPrimaryKey("_id");
            oldVersion++;
        }

        if(oldVersion == 2){
            schema.get("Task")
                    .addField("notes", String.class);
            oldVersion++;
        }

        // A target version above 3 has no step here, so opening such a file throws instead of
        // running on a schema that was not migrated.
        if (oldVersion < newVersion) {
            throw new IllegalStateException(String.format(Locale.US,
                    "Migration missing from v%d to v%d",
                    oldVersion,
                    newVersion));
        }
    }

    public BillingHelper getBillingHelper()
    {
        return BillingHelper.getInstance(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Realm.init(this);

        // Raising schemaVersion needs a matching step in migrate, or the check at its end throws.
        RealmConfiguration config = new RealmConfiguration.Builder()
                         .schemaVersion(3)
                         .migration(Review::migrate)
                         .build();

        Realm.setDefaultConfiguration(config);

        // The preferences are private to the app and named after the package.
        new PreferenceStore.Builder()
           .setContext(this)
           .setMode(Context.MODE_PRIVATE)
           .setPrefsName(getPackageName())
           .setUseDefaultSharedPreference(true)
           .build();
    }
}
