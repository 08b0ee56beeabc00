package de.zendefen.app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.text.Charsets;

public final class Sha256Hasher {
    private Sha256Hasher() {
    }

    /**
     * Returns the SHA-256 digest of the UTF-8 bytes of the input as lowercase hex.
     */
    public final String sha256(String input) {
        // Repeated string concatenation is fine here because the digest is always 32 bytes, giving
        // 64 hex characters.
        String result = "";

        byte[] bytes = input.getBytes(Charsets.UTF_8);
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on the Java platform, so this path is not expected to run.
            throw sneakyThrow(e);
        }
        byte[] hash = digest.digest(bytes);

        for (byte element : hash) {
            // %02x keeps the leading zero and masks the sign, so byte -1 becomes "ff" rather than
            // a negative value.
            String hex = String.format("%02x", element);
            result = result + hex;
        }

        return result;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics erase the cast, so the checked exception escapes undeclared; the return type
        // only lets callers write throw.
        throw (T) thrown;
    }

    public static final Sha256Hasher instance = new Sha256Hasher();
}
