/*
 * A bus event that carries the become-partner form as Strings. The fields are converted from the
 * input CharSequences at construction, and a null input stays null. The values then stay fixed,
 * and getChecksum hashes exactly what the getters return.
 */
package de.zendefen.app.dal.events;

import de.zendefen.app.util.Sha256Hasher;

/**
 * Bus event asking to send the become-partner form.
 */
public class BecomePartnerRequestEvent {

    private final String companyName;
    private final String name;
    private final String email;
    private final String phone;

    public BecomePartnerRequestEvent(CharSequence companyName, CharSequence name, CharSequence email, CharSequence phone) {
        this.companyName = companyName != null ? companyName.toString() : null;
        this.name = name != null ? name.toString() : null;
        this.email = email != null ? email.toString() : null;
        this.phone = phone != null ? phone.toString() : null;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * SHA-256 (lowercase hex) of the four fields joined in form order.
     */
    public String getChecksum() {
        // Concatenation joins the four values with no separator and writes a null field as the
        // text null. For example, the fields "A", "B", null, "1" hash the input "ABnull1".
        return Sha256Hasher.instance.sha256(companyName + name + email + phone);
    }
}
