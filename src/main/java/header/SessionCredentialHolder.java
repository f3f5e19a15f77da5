/*
 * Callback contract for a pull-to-refresh header. onMove reports each content offset against the
 * refresh threshold, and the other four mark the header's state changes.
 */
package header;

import com.norvarix.premlive.view.wedgit.refresh.RefreshState;

/**
 * A pull-refresh header that follows the refresh layout: told each move of the content and each
 * change of {@link RefreshState}.
 */
public interface SessionCredentialHolder {

    void onMove(int offset, int prevOffset, int refreshThreshold, boolean isTouching, RefreshState state);

    void reset();

    void pull();

    void loading();

    void complete();
}
