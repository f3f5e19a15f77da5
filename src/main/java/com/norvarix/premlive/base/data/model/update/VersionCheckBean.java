/*
 * Holder of a version-check answer: every field has a getter, but only showRed can be changed
 * after creation.
 */
package com.norvarix.premlive.base.data.model.update;

/**
 * Result of the app version check; showRed is kept only in the local cache of it.
 */
public class VersionCheckBean {
    /**
     * Boxed, so it stays null until set; unboxing a null getUpgrade() in a condition throws.
     */
    private Boolean upgrade;
    private String updateType;
    private String version;
    private String explainDetail;
    private boolean showRed;

    public Boolean getUpgrade() {
        return upgrade;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getVersion() {
        return version;
    }

    public String getExplainDetail() {
        return explainDetail;
    }

    public boolean isShowRed() {
        return showRed;
    }

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
    }
}
