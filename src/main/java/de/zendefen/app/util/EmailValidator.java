package de.zendefen.app.util;

import android.util.Patterns;

/**
 * Checks the syntax of an e-mail address.
 */
public final class EmailValidator {

    private EmailValidator() {
    }

    public static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
