/*
 * Stand-in for Realm's sync back end (a server, not rebuilt): Google credentials that carry a token
 * log in the user that the token names; other credentials are refused.
 */
package io.realm.mongodb;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class App {
    private User currentUser;

    public App(AppConfiguration configuration) {
    }

    /**
     * The callback runs at once, before this returns, whereas Realm's loginAsync delivers it later
     * on the calling looper thread.
     */
    public void loginAsync(Credentials credentials, Callback<User> callback) {
        if (credentials.token == null) {
            callback.onResult(new Result<>(null, new IllegalArgumentException("Google credentials carry no token")));
            return;
        }
        currentUser = new User(UUID.nameUUIDFromBytes(credentials.token.getBytes(StandardCharsets.UTF_8)).toString());
        callback.onResult(new Result<>(currentUser, null));
    }

    public User currentUser() {
        return currentUser;
    }

    public interface Callback<T> {
        void onResult(Result<T> result);
    }

    public static class Result<T> {
        private final T value;
        private final Exception error;

        Result(T value, Exception error) {
            this.value = value;
            this.error = error;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccess() {
            return error == null;
        }
    }
}
