/*
 * Binds the single-call root layout. After detached inflation and an optional attach, bind
 * resolves sixteen required children by id in a fixed order and keeps them in public final fields
 * beside the root. The root fills two fields, rootView and rootContainer. The first lookup that
 * returns null breaks out of a labeled block, and its resource name goes into a
 * NullPointerException. So a layout edit that drops or renames any listed id fails at bind time,
 * not later when the field is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.norvarix.premlive.video.R;
import com.norvarix.premlive.video.view.custom.EdgeTransparentView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewRootSingleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout callShowContainer;

    /**
     * Same object as the root, not a separate child: bind fills it by casting rootView instead of
     * looking up an id.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    /**
     * Typed as EdgeTransparentView, so the view at fl_chat_container in the layout must be that
     * class or a subclass.
     */
    @NonNull
    public final EdgeTransparentView flChatContainer;

    @NonNull
    public final FrameLayout flNextMatch;

    @NonNull
    public final FrameLayout flNotification;

    @NonNull
    public final FrameLayout flRecharge;

    @NonNull
    public final FrameLayout flToolsFun;

    @NonNull
    public final Guideline glHorizontalTop;

    @NonNull
    public final Guideline horizontalGuideline;

    @NonNull
    public final RelativeLayout rlAnchorUserInfo;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final RelativeLayout rlLayoutFloatIcon;

    @NonNull
    public final RelativeLayout rlSingleBottomFunction;

    @NonNull
    public final RelativeLayout rlSwitchAudio;

    @NonNull
    public final RelativeLayout rlVideoUserInfoLayout;

    /**
     * shadowBg and videoShadowBg are both ConstraintLayout children found by their own ids,
     * separate from the root.
     */
    @NonNull
    public final ConstraintLayout shadowBg;

    @NonNull
    public final ConstraintLayout videoShadowBg;

    /**
     * Private, with eighteen parameters taken in the same order bind passes them; changing the
     * order on one side alone would put views of the same type into the wrong fields with no
     * compile error.
     */
    private ViewRootSingleBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull FrameLayout callShowContainer, @NonNull ConstraintLayout rootContainer,
                                  @NonNull EdgeTransparentView flChatContainer,
                                  @NonNull FrameLayout flNextMatch,
                                  @NonNull FrameLayout flNotification,
                                  @NonNull FrameLayout flRecharge,
                                  @NonNull FrameLayout flToolsFun,
                                  @NonNull Guideline glHorizontalTop,
                                  @NonNull Guideline horizontalGuideline,
                                  @NonNull RelativeLayout rlAnchorUserInfo,
                                  @NonNull RelativeLayout rlContainer,
                                  @NonNull RelativeLayout rlLayoutFloatIcon,
                                  @NonNull RelativeLayout rlSingleBottomFunction,
                                  @NonNull RelativeLayout rlSwitchAudio,
                                  @NonNull RelativeLayout rlVideoUserInfoLayout,
                                  @NonNull ConstraintLayout shadowBg,
                                  @NonNull ConstraintLayout videoShadowBg) {
        // Assignments only; no view is checked here, because bind has already made sure none is
        // null.
        this.rootView = rootView;
        this.callShowContainer = callShowContainer;
        this.rootContainer = rootContainer;
        this.flChatContainer = flChatContainer;
        this.flNextMatch = flNextMatch;
        this.flNotification = flNotification;
        this.flRecharge = flRecharge;
        this.flToolsFun = flToolsFun;
        this.glHorizontalTop = glHorizontalTop;
        this.horizontalGuideline = horizontalGuideline;
        this.rlAnchorUserInfo = rlAnchorUserInfo;
        this.rlContainer = rlContainer;
        this.rlLayoutFloatIcon = rlLayoutFloatIcon;
        this.rlSingleBottomFunction = rlSingleBottomFunction;
        this.rlSwitchAudio = rlSwitchAudio;
        this.rlVideoUserInfoLayout = rlVideoUserInfoLayout;
        this.shadowBg = shadowBg;
        this.videoShadowBg = videoShadowBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRootSingleBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation; attaching happens below, and
        // a true flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.view_root_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRootSingleBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Leaving this block without returning always goes through a break, so id then holds the
        // first missing view's id.
        missingId: {
            // Looked up first, so a missing callShowContainer is reported even if later ids are
            // also gone.
            id = R.id.callShowContainer;
            FrameLayout callShowContainer = ViewBindings.findChildViewById(rootView, id);
            if (callShowContainer == null) {
                break missingId;
            }

            // Not an id lookup: the root is cast directly, so a root of another type throws
            // ClassCastException here, after callShowContainer but before the other lookups.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            // The generic lookup is assigned to EdgeTransparentView, so a different view class
            // under this id fails with ClassCastException, not the NullPointerException below.
            id = R.id.fl_chat_container;
            EdgeTransparentView flChatContainer = ViewBindings.findChildViewById(rootView, id);
            if (flChatContainer == null) {
                break missingId;
            }

            id = R.id.fl_next_match;
            FrameLayout flNextMatch = ViewBindings.findChildViewById(rootView, id);
            if (flNextMatch == null) {
                break missingId;
            }

            id = R.id.fl_notification;
            FrameLayout flNotification = ViewBindings.findChildViewById(rootView, id);
            if (flNotification == null) {
                break missingId;
            }

            id = R.id.fl_recharge;
            FrameLayout flRecharge = ViewBindings.findChildViewById(rootView, id);
            if (flRecharge == null) {
                break missingId;
            }

            id = R.id.fl_tools_fun;
            FrameLayout flToolsFun = ViewBindings.findChildViewById(rootView, id);
            if (flToolsFun == null) {
                break missingId;
            }

            // Two Guidelines follow back to back; they are told apart only by id, not by type.
            id = R.id.gl_horizontal_top;
            Guideline glHorizontalTop = ViewBindings.findChildViewById(rootView, id);
            if (glHorizontalTop == null) {
                break missingId;
            }

            id = R.id.horizontal_guideline;
            Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (horizontalGuideline == null) {
                break missingId;
            }

            id = R.id.rl_anchor_user_info;
            RelativeLayout rlAnchorUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlAnchorUserInfo == null) {
                break missingId;
            }

            // Same id name as the call kit binding's container, but the lookup searches only under
            // this root.
            id = R.id.rl_container;
            RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlContainer == null) {
                break missingId;
            }

            id = R.id.rl_layout_float_icon;
            RelativeLayout rlLayoutFloatIcon = ViewBindings.findChildViewById(rootView, id);
            if (rlLayoutFloatIcon == null) {
                break missingId;
            }

            id = R.id.rl_single_bottom_function;
            RelativeLayout rlSingleBottomFunction = ViewBindings.findChildViewById(rootView, id);
            if (rlSingleBottomFunction == null) {
                break missingId;
            }

            id = R.id.rl_switch_audio;
            RelativeLayout rlSwitchAudio = ViewBindings.findChildViewById(rootView, id);
            if (rlSwitchAudio == null) {
                break missingId;
            }

            id = R.id.rl_video_user_info_layout;
            RelativeLayout rlVideoUserInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlVideoUserInfoLayout == null) {
                break missingId;
            }

            id = R.id.shadow_bg;
            ConstraintLayout shadowBg = ViewBindings.findChildViewById(rootView, id);
            if (shadowBg == null) {
                break missingId;
            }

            // Last check; passing it means all sixteen children exist.
            id = R.id.video_shadow_bg;
            ConstraintLayout videoShadowBg = ViewBindings.findChildViewById(rootView, id);
            if (videoShadowBg == null) {
                break missingId;
            }

            // rootView is cast again for the first argument; it is the same object as
            // rootContainer, so those two fields always hold the same view.
            return new ViewRootSingleBinding((ConstraintLayout) rootView, callShowContainer,
                    rootContainer, flChatContainer,
                    flNextMatch, flNotification,
                    flRecharge, flToolsFun,
                    glHorizontalTop, horizontalGuideline,
                    rlAnchorUserInfo, rlContainer,
                    rlLayoutFloatIcon, rlSingleBottomFunction,
                    rlSwitchAudio, rlVideoUserInfoLayout,
                    shadowBg, videoShadowBg);
        }
        // Turns the id into its full resource name, for example ending in id/video_shadow_bg when
        // only that last view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
