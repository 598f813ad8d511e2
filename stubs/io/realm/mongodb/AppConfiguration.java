/* Stand-in for Realm's sync back-end configuration (see App). */
package io.realm.mongodb;

public class AppConfiguration {
    public static class Builder {
        /**
         * The app id is ignored.
         */
        public Builder(String appId) {
        }

        public AppConfiguration build() {
            return new AppConfiguration();
        }
    }
}
