package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for Google Play services' GoogleSignInOptions: the options are only recorded. */
public class GoogleSignInOptions {

    /**
     * Starts with no scopes in this stub, unlike Play services, whose games default already
     * requests a games scope.
     */
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(new ArrayList<Scope>(), false, false);

    private final List<Scope> scopes;
    private final boolean email;
    private final boolean id;

    private GoogleSignInOptions(List<Scope> scopes, boolean email, boolean id) {
        this.scopes = scopes;
        this.email = email;
        this.id = id;
    }

    public static final class Builder {
        private final List<Scope> scopes;
        private boolean email;
        private boolean id;

        public Builder(GoogleSignInOptions options) {
            scopes = new ArrayList<Scope>(options.scopes);
            email = options.email;
            id = options.id;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope);
            scopes.addAll(Arrays.asList(more));
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public Builder requestId() {
            id = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, email, id);
        }
    }
}
