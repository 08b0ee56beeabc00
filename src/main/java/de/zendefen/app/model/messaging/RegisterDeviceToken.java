/*
 * Request body that hands a device token to the MessagingIdentObject constructor. It adds app and
 * OS version strings, serialized as app_version and os_version.
 */
package de.zendefen.app.model.messaging;

import com.google.gson.annotations.SerializedName;

public class RegisterDeviceToken
extends MessagingIdentObject {
    @SerializedName(value="app_version")
    private String appVersion;
    @SerializedName(value="os_version")
    private String osVersion;

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * Token handling stays in the superclass; the setters can still replace both version strings
     * later.
     */
    public RegisterDeviceToken(String token, String appVersion, String osVersion) {
        super(token);
        this.appVersion = appVersion;
        this.osVersion = osVersion;
    }
}
