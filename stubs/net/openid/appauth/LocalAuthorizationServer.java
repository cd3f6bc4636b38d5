/*
 * Stand-in for Google's sign-in server (a sign-in service that can't be had here): it issues
 * authorization codes and access tokens on this device, and tells which tokens it issued.
 */
package net.openid.appauth;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalAuthorizationServer {

    /** How long an access token lives. */
    static final long LIFETIME_MS = 60 * 60 * 1000L;

    private static final Map<String, Boolean> CODES = new ConcurrentHashMap<>();
    private static final Map<String, Long> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> REFRESH = new ConcurrentHashMap<>();

    private LocalAuthorizationServer() {
    }

    static String issueCode() {
        String code = UUID.randomUUID().toString();
        CODES.put(code, Boolean.TRUE);
        return code;
    }

    static boolean redeemCode(String code) {
        return code != null && CODES.remove(code) != null;
    }

    static boolean redeemRefreshToken(String refreshToken) {
        return refreshToken != null && REFRESH.containsKey(refreshToken);
    }

    /** A new access token and refresh token, with the time the access token expires. */
    static TokenResponse issueTokens(String refreshToken) {
        String access = UUID.randomUUID().toString();
        long expires = System.currentTimeMillis() + LIFETIME_MS;
        TOKENS.put(access, expires);
        String refresh = refreshToken != null ? refreshToken : UUID.randomUUID().toString();
        REFRESH.put(refresh, Boolean.TRUE);
        return new TokenResponse(access, refresh, expires);
    }

    /** Whether this server issued the token and it has not expired. */
    public static boolean isValid(String accessToken) {
        Long expires = accessToken == null ? null : TOKENS.get(accessToken);
        return expires != null && expires > System.currentTimeMillis();
    }
}
