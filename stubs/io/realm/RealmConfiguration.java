/* Replacement for Realm's configuration (see Realm): a store's file name, schema version and migration. */
package io.realm;

import java.io.File;

public class RealmConfiguration {
    final String name;
    final long version;
    final RealmMigration migration;

    protected RealmConfiguration(String name, long version, RealmMigration migration) {
        this.name = name;
        this.version = version;
        this.migration = migration;
    }

    /** The store's file in the app's files folder. */
    public String getPath() {
        return new File(Realm.context.getFilesDir(), name).getPath();
    }

    public static class Builder {
        private long version;
        private RealmMigration migration;

        public Builder schemaVersion(long version) {
            this.version = version;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        /**
         * Always names the file default.realm; Realm's builder also lets name() change it.
         */
        public RealmConfiguration build() {
            return new RealmConfiguration("default.realm", version, migration);
        }
    }
}
