/*
 * Abstract data-binding holder for a score guide layout, exposing a StarBarView and score, comment
 * and name text views with no bindable variables. The constructor forwards the binding setup to
 * ViewDataBinding and stores the four views, which callers fill in directly.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ScoreGuideBinding extends ViewDataBinding {

    @NonNull public final com.norvarix.premlive.base.view.wedgit.StarBarView starBar;
    @NonNull public final android.widget.TextView scoreText;
    @NonNull public final android.widget.TextView commentText;
    @NonNull public final android.widget.TextView nameText;

    protected ScoreGuideBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.norvarix.premlive.base.view.wedgit.StarBarView starBar
        , android.widget.TextView scoreText
        , android.widget.TextView commentText
        , android.widget.TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.starBar = starBar;
        this.scoreText = scoreText;
        this.commentText = commentText;
        this.nameText = nameText;
    }

}
