// Stand-in for the Appodeal SDK's user settings (an ad service, not served here).
package com.appodeal.ads;

public class UserSettings {
    public enum Gender {
        OTHER(0), FEMALE(1), MALE(2);

        private final int value;

        Gender(int value) {
            this.value = value;
        }

        public int getIntValue() {
            return value;
        }
    }
}
