/* Stands in for the IM client (RongCloud IMLib), which can't be had here: written from the app's calls; messages go through the backend stand-in (stubs/backend, PATHS.md). */
package io.rong.imlib.model;

/** Init options; area and navigation server are accepted, the stand-in always talks to the backend stand-in. */
public class InitOption {

    /**
     * Only SG exists in this stub; the library's AreaCode lists further data centres.
     */
    public enum AreaCode { SG }

    public static class Builder {
        public Builder enablePush(boolean enable) {
            return this;
        }

        public Builder setAreaCode(AreaCode code) {
            return this;
        }

        public Builder setNaviServer(String server) {
            return this;
        }

        public InitOption build() {
            return new InitOption();
        }
    }
}
