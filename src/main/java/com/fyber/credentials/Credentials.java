package com.fyber.credentials;

import android.support.annotation.NonNull;

import com.fyber.utils.StringUtils;

/**
 * Holds the app id, user id and security token.
 */
public final class Credentials {

    /**
     * Both the app id and the user id are empty strings, and the security token is null.
     */
    public static Credentials EMPTY = new Credentials("","");

    private final String appId;
    private final String userId;
    private final String securityToken;

    /**
     * @param builder {@link com.fyber.credentials.Credentials.CredentialsBuilder}
     */
     private Credentials(CredentialsBuilder builder) {
        appId = builder.appId;
        userId = builder.userId;
        securityToken = builder.securityToken;
    }

    /**
     * The second argument is stored as the user id, and the token is left null.
     */
    private Credentials(String appId, String userId){
        this.appId = appId;
        this.userId = userId;
        this.securityToken = null;
    }

    /**
     * Requires a non-empty id longer than 16 characters, so a 17-character id passes and a
     * 16-character id fails.
     */
    public static boolean isValid(String appId){
        return StringUtils.notNullNorEmpty(appId) && appId.length() > 16;
    }

    /**
     * @return the App ID
     */
    public final String getAppId() {
        return appId;
    }

    /**
     * @return the user id
     */
    public final String getUserId() {
        return userId;
    }

    /**
     * @return the security token
     */
    public final String getSecurityToken() {
        return securityToken;
    }

    @Override
    public final String toString() {

        // A null or empty user id or token prints as "N/A"; the app id is printed as stored.
        final String userIdFormatted = StringUtils.notNullNorEmpty(userId) ? userId : "N/A";
        final String securityTokenFormatted = StringUtils.notNullNorEmpty(securityToken) ? securityToken : "N/A";
        return String.format(
                "AppId - %s\nUserId - %s\nSecurityToken - %s",
                appId,
                userIdFormatted,
                securityTokenFormatted);
    }

    /**
     * Builder pattern implementation for Credentials
     */
    public final static class CredentialsBuilder {
        private String appId;
        private String userId;
        private String securityToken;

        /**
         * @param appId the App ID, trimmed
         */
        public CredentialsBuilder(@NonNull final String appId) {
            // The app id and the security token are trimmed by their setters, but the user id is
            // kept exactly as passed.
            this.appId = StringUtils.trim(appId);
        }

        /**
         * @param appId the App ID, trimmed
         * @return {@link com.fyber.credentials.Credentials.CredentialsBuilder}
         */
        public final CredentialsBuilder setAppId(String appId) {
            this.appId = StringUtils.trim(appId);
            return this;
        }

        /**
         * @param userId the user id, stored as given
         * @return {@link com.fyber.credentials.Credentials.CredentialsBuilder}
         */
        public final CredentialsBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * @param securityToken the security token, trimmed
         * @return {@link com.fyber.credentials.Credentials.CredentialsBuilder}
         */
        public final CredentialsBuilder setSecurityToken(String securityToken) {
            this.securityToken = StringUtils.trim(securityToken);
            return this;
        }

        /**
         * Creates new {@link com.fyber.credentials.Credentials}
         *
         * @return new {@link com.fyber.credentials.Credentials}
         */
        public final Credentials build() {
            return new Credentials(this);
        }
    }
}
