/* Stands in for the IM client (RongCloud IMLib), which can't be had here: written from the app's calls; messages go through the backend stand-in (stubs/backend, PATHS.md). */
package io.rong.imlib.model;

/** The push text and data sent with a message; the stand-in hands them to the server with the message. */
public class MessagePushConfig {
    private String pushTitle, pushContent, pushData;

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public static class Builder {
        private final MessagePushConfig c = new MessagePushConfig();

        public Builder setPushTitle(String v) {
            c.pushTitle = v;
            return this;
        }

        public Builder setPushContent(String v) {
            c.pushContent = v;
            return this;
        }

        public Builder setPushData(String v) {
            c.pushData = v;
            return this;
        }

        /** Platform push options: accepted, no push service here. */
        public Builder setIOSConfig(IOSConfig v) {
            return this;
        }

        public Builder setAndroidConfig(AndroidConfig v) {
            return this;
        }

        public MessagePushConfig build() {
            return c;
        }
    }
}
