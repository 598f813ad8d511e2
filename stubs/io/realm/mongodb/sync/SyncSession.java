/* Stand-in for Realm's sync session (see io.realm.mongodb.App). */
package io.realm.mongodb.sync;

public class SyncSession {
    private final SyncConfiguration configuration;

    SyncSession(SyncConfiguration configuration) {
        this.configuration = configuration;
    }

    public SyncConfiguration getConfiguration() {
        return configuration;
    }

    public interface ClientResetHandler {
        void onClientReset(SyncSession session, ClientResetRequiredError error);
    }
}
