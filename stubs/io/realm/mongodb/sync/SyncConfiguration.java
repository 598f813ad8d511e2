/*
 * Stand-in for Realm's synced store configuration (see io.realm.mongodb.App): the user's partition
 * is a store of the Realm replacement in a file of its own; nothing is sent to a server.
 */
package io.realm.mongodb.sync;

import io.realm.RealmConfiguration;
import io.realm.mongodb.User;

public class SyncConfiguration extends RealmConfiguration {
    private SyncConfiguration(String partition) {
        super("sync-" + partition + ".realm", 0, null);
    }

    public static class Builder {
        private final String partition;

        /**
         * The user is ignored, so different users with the same partition share one file.
         */
        public Builder(User user, String partition) {
            this.partition = partition;
        }

        /** The stand-in never asks for a reset. */
        public Builder clientResetHandler(SyncSession.ClientResetHandler handler) {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public SyncConfiguration build() {
            return new SyncConfiguration(partition);
        }
    }
}
