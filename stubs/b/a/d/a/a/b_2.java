/*
 * Stand-in for the Photos Library client settings, under the names the app calls: m() a builder,
 * whose a_6 takes the credentials and k() builds the settings.
 */
package b.a.d.a.a;

import com.google.api.gax.core.CredentialsProvider;

public class b_2 {

    final CredentialsProvider credentials;

    private b_2(CredentialsProvider credentials) {
        this.credentials = credentials;
    }

    public static a_2 m() {
        return new a_2();
    }

    public static class a_2 {
        private CredentialsProvider credentials;

        public a_2 a_6(CredentialsProvider credentials) {
            this.credentials = credentials;
            return this;
        }

        public b_2 k() {
            return new b_2(credentials);
        }
    }
}
