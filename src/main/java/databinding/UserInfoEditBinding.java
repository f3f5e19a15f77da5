/*
 * Declares the typed view references and the userInfo variable that a generated subclass fills in
 * after it maps the detail page's inflated tree. The subclass finds each view and passes it to the
 * constructor in a fixed order. It also implements setUserInfo to store the model. Callers then
 * read views through these public final fields and read the model through getUserInfo. The
 * included user id row arrives as its own binding object, not as a view, so it keeps a separate
 * variable of the same model type.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel;

/**
 * Base for user_fragment_user_detail_info: the views of a user's detail page, the included user id
 * row and the page's UserUpDataInfoViewModel, bound as userInfo.
 */
public abstract class UserInfoEditBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imgCoin;

    /**
     * A ConstraintLayout Flow helper: it positions the views it references by id and draws nothing
     * itself.
     */
    @NonNull
    public final androidx.constraintlayout.helper.widget.Flow infoFlow;

    @NonNull
    public final com.norvarix.premlive.user.ui.widget.InfoPhotoListView infoPhotoListView;

    @NonNull
    public final com.norvarix.lib.library.component.view.IconTextView itvCall;

    @NonNull
    public final com.norvarix.lib.library.component.view.IconTextView itvOnline;

    /**
     * A Material ShapeableImageView, so its corner shape comes from its shape appearance model,
     * not from the bitmap.
     */
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView ivRegionFlag;

    @NonNull
    public final android.widget.LinearLayout layoutBasicInfo;

    @NonNull
    public final android.widget.LinearLayout layoutCall;

    @NonNull
    public final android.widget.LinearLayout layoutCoin;

    @NonNull
    public final android.widget.FrameLayout layoutFrame;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutUserId;

    @NonNull
    public final android.view.View viewBackground;

    /**
     * The binding of the included user id layout, not a view. Its own views are reached through
     * it, and it carries its own viewModel variable, which is set through its setViewModel.
     */
    @NonNull
    public final UserLayoutUserIdBinding includedUserId;

    @NonNull
    public final android.widget.FrameLayout layoutUserType;

    @NonNull
    public final android.widget.LinearLayout layoutRegion;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.ScrollView scrollView;

    @NonNull
    public final com.garrilix.titlebar.SuperTitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvAge;

    @NonNull
    public final android.widget.TextView tvSignature;

    @NonNull
    public final android.widget.TextView tvSignatureTitle;

    @NonNull
    public final android.widget.TextView tvCost;

    @NonNull
    public final android.widget.TextView tvRegion;

    @NonNull
    public final android.widget.TextView tvFans;

    @NonNull
    public final com.norvarix.lib.library.component.view.IconTextView itvGender;

    @NonNull
    public final android.widget.TextView tvLanguage;

    @NonNull
    public final android.widget.TextView tvCostUnit;

    @NonNull
    public final android.widget.TextView tvNickname;

    @NonNull
    public final android.widget.TextView tvHobbyTitle;

    @NonNull
    public final android.widget.TextView tvVideoCall;

    @NonNull
    public final android.widget.ImageView ivOfficialAuth;

    @NonNull
    public final android.view.View viewCall;

    @NonNull
    public final com.norvarix.premlive.base.view.wedgit.ARTextView tvLevel;

    @NonNull
    public final android.widget.LinearLayout layoutFollow;

    @NonNull
    public final com.norvarix.lib.library.component.view.IconTextView shareIcon2;

    @Bindable
    protected UserUpDataInfoViewModel mUserInfo;

    /**
     * The arguments must stay in this order, because the subclass passes its mapped views by
     * position. Adding, removing or reordering a view in the layout means changing this list, the
     * fields and the subclass together. _localFieldCount is the number of observable fields the
     * subclass tracks.
     */
    protected UserInfoEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imgCoin
        , androidx.constraintlayout.helper.widget.Flow infoFlow
        , com.norvarix.premlive.user.ui.widget.InfoPhotoListView infoPhotoListView
        , com.norvarix.lib.library.component.view.IconTextView itvCall
        , com.norvarix.lib.library.component.view.IconTextView itvOnline
        , com.google.android.material.imageview.ShapeableImageView ivRegionFlag
        , android.widget.LinearLayout layoutBasicInfo
        , android.widget.LinearLayout layoutCall
        , android.widget.LinearLayout layoutCoin
        , android.widget.FrameLayout layoutFrame
        , androidx.constraintlayout.widget.ConstraintLayout layoutUserId
        , android.view.View viewBackground
        , UserLayoutUserIdBinding includedUserId
        , android.widget.FrameLayout layoutUserType
        , android.widget.LinearLayout layoutRegion
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.ScrollView scrollView
        , com.garrilix.titlebar.SuperTitleBar titleBar
        , android.widget.TextView tvAge
        , android.widget.TextView tvSignature
        , android.widget.TextView tvSignatureTitle
        , android.widget.TextView tvCost
        , android.widget.TextView tvRegion
        , android.widget.TextView tvFans
        , com.norvarix.lib.library.component.view.IconTextView itvGender
        , android.widget.TextView tvLanguage
        , android.widget.TextView tvCostUnit
        , android.widget.TextView tvNickname
        , android.widget.TextView tvHobbyTitle
        , android.widget.TextView tvVideoCall
        , android.widget.ImageView ivOfficialAuth
        , android.view.View viewCall
        , com.norvarix.premlive.base.view.wedgit.ARTextView tvLevel
        , android.widget.LinearLayout layoutFollow
        , com.norvarix.lib.library.component.view.IconTextView shareIcon2) {
        // Java requires this call first. ViewDataBinding uses _localFieldCount to size its
        // listener table for observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgCoin = imgCoin;
        this.infoFlow = infoFlow;
        this.infoPhotoListView = infoPhotoListView;
        this.itvCall = itvCall;
        this.itvOnline = itvOnline;
        this.ivRegionFlag = ivRegionFlag;
        this.layoutBasicInfo = layoutBasicInfo;
        this.layoutCall = layoutCall;
        this.layoutCoin = layoutCoin;
        this.layoutFrame = layoutFrame;
        this.layoutUserId = layoutUserId;
        this.viewBackground = viewBackground;
        this.includedUserId = includedUserId;
        this.layoutUserType = layoutUserType;
        this.layoutRegion = layoutRegion;
        this.layoutRoot = layoutRoot;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
        this.tvAge = tvAge;
        this.tvSignature = tvSignature;
        this.tvSignatureTitle = tvSignatureTitle;
        this.tvCost = tvCost;
        this.tvRegion = tvRegion;
        this.tvFans = tvFans;
        this.itvGender = itvGender;
        this.tvLanguage = tvLanguage;
        this.tvCostUnit = tvCostUnit;
        this.tvNickname = tvNickname;
        this.tvHobbyTitle = tvHobbyTitle;
        this.tvVideoCall = tvVideoCall;
        this.ivOfficialAuth = ivOfficialAuth;
        this.viewCall = viewCall;
        this.tvLevel = tvLevel;
        this.layoutFollow = layoutFollow;
        this.shareIcon2 = shareIcon2;
    }

    public abstract void setUserInfo(@Nullable UserUpDataInfoViewModel userInfo);

    @Nullable
    public UserUpDataInfoViewModel getUserInfo() {
        return mUserInfo;
    }
}
