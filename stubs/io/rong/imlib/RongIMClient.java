/* Stands in for the IM client (RongCloud IMLib), which can't be had here: written from the app's calls; messages go through the backend stand-in (stubs/backend, PATHS.md). */
package io.rong.imlib;

/** The older client facade; the app only reads its connection error codes. */
public final class RongIMClient {

    private RongIMClient() {
    }

    /**
     * Holds only RC_CONNECTION_EXIST in this stub, with its number taken from the core enum; the
     * library's enum has many more codes.
     */
    public enum ConnectionErrorCode {
        RC_CONNECTION_EXIST(IRongCoreEnum.ConnectionErrorCode.RC_CONNECTION_EXIST.getValue());

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
