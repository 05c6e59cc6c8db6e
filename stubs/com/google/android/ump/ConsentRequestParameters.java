// Stand-in for the User Messaging Platform SDK (not served here): the parameters of a consent
// info update, which carry nothing.
package com.google.android.ump;

public final class ConsentRequestParameters {

    public static final class Builder {
        /**
         * Ignores the flag, which the SDK keeps in the parameters.
         */
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
