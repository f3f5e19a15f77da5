/* Stands in for the IM client (RongCloud IMLib), which can't be had here: written from the app's calls; messages go through the backend stand-in (stubs/backend, PATHS.md). */
package io.rong.imlib.model;

/** Android push options; accepted and unused here. */
public class AndroidConfig {
    private String collapseKeyFCM;

    public String getCollapseKeyFCM() {
        return collapseKeyFCM;
    }

    public void setCollapseKeyFCM(String collapseKeyFCM) {
        this.collapseKeyFCM = collapseKeyFCM;
    }
}
