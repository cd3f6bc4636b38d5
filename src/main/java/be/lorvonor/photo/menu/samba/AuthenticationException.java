package be.lorvonor.photo.menu.samba;

/**
 * Thrown when a share or folder wants a login that is not stored yet; the launcher then asks the
 * user for it.
 */
public class AuthenticationException extends RuntimeException {

    public AuthenticationException() {
        super("Authentication needed");
    }
}
