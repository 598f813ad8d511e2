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
        o.t("_id", ObjectId.get().toHexString());
    }

    private static void migrate(DynamicRealm r, long oldVersion, long newVersion)
    {
        // Migrate realm schema
        RealmSchema schema = r.h0();

        if (oldVersion == 0) {
            schema.d("Task")
                    .o("id", "_id");
            oldVersion++;
        }

        if (oldVersion == 1) {
            schema.d("Task")
                    .n()
                    .m("_id")
                    .a("_id", String.class)
                    .q(
                            Review::initObjectIdKey
                    )
                    .p("_id", false)
                    .b("_id");
            oldVersion++;
        }

        if(oldVersion == 2){
            schema.d("Task")
                    .a("notes", String.class);
            oldVersion++;
        }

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
        Realm.g1(this);

        RealmConfiguration config = new RealmConfiguration.Builder()
                         .d(3)
                         .c(Review::migrate)
                         .a();

        Realm.j1(config);

        PreferenceStore.Builder bld = new PreferenceStore.Builder();
        bld.setContext(this)
           .setMode(Context.MODE_PRIVATE)
           .setPrefsName(getPackageName())
           .setUseDefaultSharedPreference(true)
           .build();
    }
}
