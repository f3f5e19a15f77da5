/*
 * Resolves Android data binding requests for this module's 57 tagged layouts. A static table turns
 * a layout resource id into a local index from 1 to 57, and getDataBinder splits that index into
 * blocks of fifty. Each index goes to one of two private builders, which check the root view's tag
 * string before constructing the matching binding class. getLayoutId goes the other way, from a
 * tag string to a resource id, and convertBrIdToString turns a numeric variable id into its name.
 * All lookup state is static, filled once by class initialisers and only read afterwards, so the
 * methods need no call order.
 */
package com.norvarix.premlive;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding2.ActivityLoginBinding;
import app.binding2.ActivityLoginPhoneBinding2;
import app.binding2.ActivityMainBinding;
import app.binding2.ActivitySplashZoneBinding;
import binding.ActivityTransactionRecordBindingImpl;
import app.binding2.ActivityWalletBinding;
import app.binding2.ActivityWebViewBinding;
import app.binding2.ActivityFullScreenBinding;
import app.binding2.DialogDateSelecterBinding;
import app.binding2.DialogFirstRechargeBinding2;
import app.binding2.DialogFullScreenWebViewBinding;
import app.binding2.DialogGotExperienceCardBinding;
import app.binding2.DialogHalfFirstRechargeWebViewBinding;
import app.binding2.DialogHalfScreenWebViewBinding;
import app.binding2.DialogHomeMoreLayoutBinding;
import app.binding2.LoginPhoneConfirmBindingImpl;
import app.binding2.DialogLoginPhoneVerifyFailedBinding;
import app.binding2.DialogMin580WebViewBinding;
import app.binding2.DialogNewUserGiftPackBinding;
import app.binding2.DialogNotEnoughGoldBinding;
import app.binding2.DialogRemainExperienceCardBinding;
import app.binding2.AppDialogSelectCountryBindingImpl;
import app.binding2.DialogMiraRexExplainBinding;
import app.binding2.MainActivityBindingImpl;
import app.binding2.DialogWebViewBinding;
import app.binding2.DialogExploreBinding;
import app.binding2.LoginBindingImpl;
import app.binding2.FragmentHomeCallBinding;
import app.binding2.FragmentHomeChatBinding;
import app.binding2.FragmentHomeFollowBinding;
import app.binding2.FragmentInitUserIndexBinding;
import app.binding2.FragmentLiveBinding;
import app.binding2.FragmentLoginPhoneBinding;
import app.binding2.LoginSignBaseBindingImpl;
import app.binding2.FragmentLoginSignUpCodeBinding;
import app.binding2.FragmentPersonalCenterBinding;
import app.binding2.FragmentRechargeDialogBinding;
import app.binding2.FullActivityWebViewBinding;
import app.binding2.ItemDialogNotEnoughGoldBinding;
import app.binding2.ItemExploreBinding;
import app.binding2.ItemHomeCallBinding;
import app.binding2.ItemHomeCallPremBinding;
import app.binding2.ItemHomeChatBinding;
import app.binding2.ItemHomeChatImageBinding;
import app.binding2.ItemHomeExploreBinding;
import databinding.AppItemNewUserGiveRewardBindingImpl;
import app.binding2.ItemProductFirstRechargeBinding;
import app.binding2.ItemRechargeBinding;
import app.binding2.ItemRechargeDialogBinding;
import app.binding2.ItemRechargeRowBinding;
import app.binding2.ItemReportBinding;
import app.binding2.AppItemSelectCodeBindingImpl;
import app.binding2.ItemSelectCodeTitleBinding;
import app.binding2.TransactionRecordBindingImpl;
import app.binding2.PopupInviteChatBinding;
import app.binding2.PopupMessageReceivedBinding;

/**
 * Each override answers one kind of query from the data binding runtime. When a query concerns
 * nothing this mapper knows, it returns null or 0 rather than throwing. It throws only when one of
 * its own layouts arrives with a missing or unexpected tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps each R.layout resource id to a dense local index from 1 to 57. SparseIntArray.get
     * returns 0 for an id it does not hold, so 0 means "not one of these layouts" and no entry may
     * use it. The constructor argument is only an initial capacity, not a limit.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(57);

    static {
        // Entries run in alphabetical order of layout name. Each number must match the branch with
        // the same number in bindLayoutGroupOne or bindLayoutGroupTwo. Each layout here also needs
        // its tag string in LayoutIdLookup, so adding one means a new index here, a new builder
        // branch and a new tag entry.
        layoutIds.put(R.layout.app_activity_full_screen, 1);
        layoutIds.put(R.layout.app_activity_init_user, 2);
        layoutIds.put(R.layout.app_activity_login, 3);
        layoutIds.put(R.layout.app_activity_login_phone, 4);
        layoutIds.put(R.layout.app_activity_main, 5);
        layoutIds.put(R.layout.app_activity_splash_zone, 6);
        layoutIds.put(R.layout.app_activity_transaction_record, 7);
        layoutIds.put(R.layout.app_activity_wallet, 8);
        layoutIds.put(R.layout.app_activity_web_view, 9);
        layoutIds.put(R.layout.app_dialog_date_selecter, 10);
        layoutIds.put(R.layout.app_dialog_first_recharge, 11);
        layoutIds.put(R.layout.app_dialog_full_screen_web_view, 12);
        layoutIds.put(R.layout.app_dialog_got_experience_card, 13);
        layoutIds.put(R.layout.app_dialog_half_first_recharge_web_view, 14);
        layoutIds.put(R.layout.app_dialog_half_screen_web_view, 15);
        layoutIds.put(R.layout.app_dialog_home_more_layout, 16);
        layoutIds.put(R.layout.app_dialog_login_phone_confirm, 17);
        layoutIds.put(R.layout.app_dialog_login_phone_verify_failed, 18);
        layoutIds.put(R.layout.app_dialog_min580_web_view, 19);
        layoutIds.put(R.layout.app_dialog_new_user_gift_pack, 20);
        layoutIds.put(R.layout.app_dialog_not_enough_gold, 21);
        layoutIds.put(R.layout.app_dialog_remain_experience_card, 22);
        layoutIds.put(R.layout.app_dialog_select_country, 23);
        // Index 24 is app_dialog_top_fans_explain; its builder branch is the one that tests i !=
        // 24 and falls to its else-if once that test is false.
        layoutIds.put(R.layout.app_dialog_top_fans_explain, 24);
        layoutIds.put(R.layout.app_dialog_update, 25);
        layoutIds.put(R.layout.app_dialog_web_view, 26);
        layoutIds.put(R.layout.app_fragment_dialog_report, 27);
        layoutIds.put(R.layout.app_fragment_home_call, 28);
        layoutIds.put(R.layout.app_fragment_home_chat, 29);
        layoutIds.put(R.layout.app_fragment_home_follow, 30);
        layoutIds.put(R.layout.app_fragment_init_user_index, 31);
        layoutIds.put(R.layout.app_fragment_live, 32);
        layoutIds.put(R.layout.app_fragment_login_phone, 33);
        layoutIds.put(R.layout.app_fragment_login_sign_base, 34);
        layoutIds.put(R.layout.app_fragment_login_sign_up_code, 35);
        layoutIds.put(R.layout.app_fragment_personal_center, 36);
        layoutIds.put(R.layout.app_fragment_recharge_dialog, 37);
        layoutIds.put(R.layout.app_full_activity_web_view, 38);
        layoutIds.put(R.layout.app_item_dialog_not_enough_gold, 39);
        layoutIds.put(R.layout.app_item_explore, 40);
        layoutIds.put(R.layout.app_item_home_call, 41);
        layoutIds.put(R.layout.app_item_home_call_prem, 42);
        layoutIds.put(R.layout.app_item_home_chat, 43);
        layoutIds.put(R.layout.app_item_home_chat_image, 44);
        layoutIds.put(R.layout.app_item_home_explore, 45);
        // Index 46 sits in the first block because (46 - 1) / 50 = 0, so bindLayoutGroupOne
        // handles it even though its binding class is imported from a different package than most.
        layoutIds.put(R.layout.app_item_new_user_give_reward, 46);
        layoutIds.put(R.layout.app_item_product_first_recharge, 47);
        layoutIds.put(R.layout.app_item_recharge, 48);
        layoutIds.put(R.layout.app_item_recharge_dialog, 49);
        layoutIds.put(R.layout.app_item_recharge_row, 50);
        layoutIds.put(R.layout.app_item_report, 51);
        layoutIds.put(R.layout.app_item_select_code, 52);
        layoutIds.put(R.layout.app_item_select_code_title, 53);
        // Index 54 is the fourth entry past 50, so getDataBinder computes (54 - 1) / 50 = 1 and
        // sends it to bindLayoutGroupTwo.
        layoutIds.put(R.layout.app_item_transaction_record, 54);
        layoutIds.put(R.layout.app_popup_invite_chat, 55);
        layoutIds.put(R.layout.app_popup_message_received, 56);
        // dialog_explore is the only layout without the app_ prefix, yet it still takes the last
        // index, 57. That puts it in the second block, handled by bindLayoutGroupTwo, because (57
        // - 1) / 50 = 1.
        layoutIds.put(R.layout.dialog_explore, 57);
    }

    /**
     * Builds the binding for a single root view inflated from layout resource i. An id absent from
     * layoutIds yields index 0 and a null return without the view being read. A known id whose
     * view has no tag throws a RuntimeException, and a known id with a tag goes to a builder
     * chosen by index block. Example: index 50 gives (50 - 1) / 50 = 0 and goes to
     * bindLayoutGroupOne, while 51 gives 50 / 50 = 1 and goes to bindLayoutGroupTwo.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // An index of 0 here means the resource id is not in the table. The test below works only
        // because every stored index is positive.
        int i2 = layoutIds.get(i);
        if (i2 > 0) {
            // The builders compare this object with strings of the form layout/<name>_0. It is
            // read once here and passed down, so the builders never call getTag themselves.
            Object tag = view.getTag();
            if (tag != null) {
                // Layouts are handled in groups of 50 per binder method
                int i3 = (i2 - 1) / 50;
                // Subtracting 1 before dividing keeps index 50 in block 0 along with 1 to 49. With
                // stored indexes 1 to 57, only blocks 0 and 1 ever occur.
                if (i3 == 0) {
                    return bindLayoutGroupOne(dataBindingComponent, view, i2, tag);
                }
                // A block number of 2 or more would need an index above 100, which layoutIds does
                // not hold. Such an index would return null here rather than throw.
                if (i3 != 1) {
                    return null;
                }
                // Block 1 covers indexes 51 to 100, of which only 51 to 57 are assigned.
                return bindLayoutGroupTwo(dataBindingComponent, view, i2, tag);
            }
            // Reached only for a known layout whose root view has a null tag. An unknown layout
            // never gets here because the index test runs first.
            throw new RuntimeException("view must have a tag");
        }
        // Any resource id not in layoutIds gives null here, before the view is touched at all.
        return null;
    }

    /**
     * Turns an index from 1 to 50 into a binding by walking nested not-equal tests from 1 upward,
     * so index k costs k comparisons before its branch is found. Each branch compares the tag with
     * the single string for its layout. It then either constructs the binding with the given
     * component and view or throws IllegalArgumentException naming the layout and the tag
     * received. The string constant's equals is used, so a tag of another type, such as an
     * Integer, simply fails the test and throws rather than causing a ClassCastException.
     */
    private final ViewDataBinding bindLayoutGroupOne(DataBindingComponent dataBindingComponent, View view, int i, Object obj) {
        // Index 1 is the outermost test, so its accept and reject code is the last else-if at the
        // bottom of this method. Each deeper index has its branch correspondingly higher up, which
        // is why the branches appear in reverse index order.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            if (i != 6) {
                                if (i != 7) {
                                    if (i != 8) {
                                        if (i != 9) {
                                            if (i != 10) {
                                                if (i != 11) {
                                                    if (i != 12) {
                                                        if (i != 13) {
                                                            if (i != 14) {
                                                                if (i != 15) {
                                                                    if (i != 16) {
                                                                        if (i != 17) {
                                                                            if (i != 18) {
                                                                                if (i != 19) {
                                                                                    if (i != 20) {
                                                                                        if (i != 21) {
                                                                                            if (i != 22) {
                                                                                                if (i != 23) {
                                                                                                    if (i != 24) {
                                                                                                        if (i != 25) {
                                                                                                            if (i != 26) {
                                                                                                                if (i != 27) {
                                                                                                                    if (i != 28) {
                                                                                                                        if (i != 29) {
                                                                                                                            if (i != 30) {
                                                                                                                                if (i != 31) {
                                                                                                                                    if (i != 32) {
                                                                                                                                        if (i != 33) {
                                                                                                                                            if (i != 34) {
                                                                                                                                                if (i != 35) {
                                                                                                                                                    if (i != 36) {
                                                                                                                                                        if (i != 37) {
                                                                                                                                                            if (i != 38) {
                                                                                                                                                                if (i != 39) {
                                                                                                                                                                    if (i != 40) {
                                                                                                                                                                        if (i != 41) {
                                                                                                                                                                            if (i != 42) {
                                                                                                                                                                                if (i != 43) {
                                                                                                                                                                                    if (i != 44) {
                                                                                                                                                                                        if (i != 45) {
                                                                                                                                                                                            if (i != 46) {
                                                                                                                                                                                                if (i != 47) {
                                                                                                                                                                                                    if (i != 48) {
                                                                                                                                                                                                        if (i != 49) {
                                                                                                                                                                                                            // Index 50 is the only index tested with == at the
                                                                                                                                                                                                            // innermost level. Its body sits directly inside,
                                                                                                                                                                                                            // unlike indexes 1 to 49, whose bodies are the
                                                                                                                                                                                                            // else-if branches further down.
                                                                                                                                                                                                            if (i == 50) {
                                                                                                                                                                                                                // Example: index 50 with tag
                                                                                                                                                                                                                // "layout/app_item_recharge_row_0" builds
                                                                                                                                                                                                                // ItemRechargeRowBinding. The same index with
                                                                                                                                                                                                                // "layout/app_item_recharge_0" throws, because each
                                                                                                                                                                                                                // index accepts exactly one tag even when the
                                                                                                                                                                                                                // received tag is valid for another index.
                                                                                                                                                                                                                if ("layout/app_item_recharge_row_0".equals(obj)) {
                                                                                                                                                                                                                    return new ItemRechargeRowBinding(dataBindingComponent, view);
                                                                                                                                                                                                                }
                                                                                                                                                                                                                throw new IllegalArgumentException("The tag for app_item_recharge_row is invalid. Received: " + obj);
                                                                                                                                                                                                            }
                                                                                                                                                                                                            // Reached only when i is none of 1 to 50.
                                                                                                                                                                                                            // getDataBinder never sends such an index here,
                                                                                                                                                                                                            // since block 0 holds only 1 to 50.
                                                                                                                                                                                                            return null;
                                                                                                                                                                                                        } else if ("layout/app_item_recharge_dialog_0".equals(obj)) {
                                                                                                                                                                                                            return new ItemRechargeDialogBinding(dataBindingComponent, view);
                                                                                                                                                                                                        } else {
                                                                                                                                                                                                            // The message includes the received tag verbatim, so
                                                                                                                                                                                                            // the exception shows which layout the view actually
                                                                                                                                                                                                            // came from.
                                                                                                                                                                                                            throw new IllegalArgumentException("The tag for app_item_recharge_dialog is invalid. Received: " + obj);
                                                                                                                                                                                                        }
                                                                                                                                                                                                    } else if ("layout/app_item_recharge_0".equals(obj)) {
                                                                                                                                                                                                        return new ItemRechargeBinding(dataBindingComponent, view);
                                                                                                                                                                                                    } else {
                                                                                                                                                                                                        throw new IllegalArgumentException("The tag for app_item_recharge is invalid. Received: " + obj);
                                                                                                                                                                                                    }
                                                                                                                                                                                                } else if ("layout/app_item_product_first_recharge_0".equals(obj)) {
                                                                                                                                                                                                    return new ItemProductFirstRechargeBinding(dataBindingComponent, view);
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    throw new IllegalArgumentException("The tag for app_item_product_first_recharge is invalid. Received: " + obj);
                                                                                                                                                                                                }
                                                                                                                                                                                            } else if ("layout/app_item_new_user_give_reward_0".equals(obj)) {
                                                                                                                                                                                                return new AppItemNewUserGiveRewardBindingImpl(dataBindingComponent, view);
                                                                                                                                                                                            } else {
                                                                                                                                                                                                throw new IllegalArgumentException("The tag for app_item_new_user_give_reward is invalid. Received: " + obj);
                                                                                                                                                                                            }
                                                                                                                                                                                        } else if ("layout/app_item_home_explore_0".equals(obj)) {
                                                                                                                                                                                            return new ItemHomeExploreBinding(dataBindingComponent, view);
                                                                                                                                                                                        } else {
                                                                                                                                                                                            throw new IllegalArgumentException("The tag for app_item_home_explore is invalid. Received: " + obj);
                                                                                                                                                                                        }
                                                                                                                                                                                    } else if ("layout/app_item_home_chat_image_0".equals(obj)) {
                                                                                                                                                                                        return new ItemHomeChatImageBinding(dataBindingComponent, view);
                                                                                                                                                                                    } else {
                                                                                                                                                                                        throw new IllegalArgumentException("The tag for app_item_home_chat_image is invalid. Received: " + obj);
                                                                                                                                                                                    }
                                                                                                                                                                                } else if ("layout/app_item_home_chat_0".equals(obj)) {
                                                                                                                                                                                    return new ItemHomeChatBinding(dataBindingComponent, view);
                                                                                                                                                                                } else {
                                                                                                                                                                                    throw new IllegalArgumentException("The tag for app_item_home_chat is invalid. Received: " + obj);
                                                                                                                                                                                }
                                                                                                                                                                            } else if ("layout/app_item_home_call_prem_0".equals(obj)) {
                                                                                                                                                                                return new ItemHomeCallPremBinding(dataBindingComponent, view);
                                                                                                                                                                            } else {
                                                                                                                                                                                throw new IllegalArgumentException("The tag for app_item_home_call_prem is invalid. Received: " + obj);
                                                                                                                                                                            }
                                                                                                                                                                        } else if ("layout/app_item_home_call_0".equals(obj)) {
                                                                                                                                                                            return new ItemHomeCallBinding(dataBindingComponent, view);
                                                                                                                                                                        } else {
                                                                                                                                                                            throw new IllegalArgumentException("The tag for app_item_home_call is invalid. Received: " + obj);
                                                                                                                                                                        }
                                                                                                                                                                    } else if ("layout/app_item_explore_0".equals(obj)) {
                                                                                                                                                                        return new ItemExploreBinding(dataBindingComponent, view);
                                                                                                                                                                    } else {
                                                                                                                                                                        throw new IllegalArgumentException("The tag for app_item_explore is invalid. Received: " + obj);
                                                                                                                                                                    }
                                                                                                                                                                } else if ("layout/app_item_dialog_not_enough_gold_0".equals(obj)) {
                                                                                                                                                                    return new ItemDialogNotEnoughGoldBinding(dataBindingComponent, view);
                                                                                                                                                                } else {
                                                                                                                                                                    throw new IllegalArgumentException("The tag for app_item_dialog_not_enough_gold is invalid. Received: " + obj);
                                                                                                                                                                }
                                                                                                                                                            } else if ("layout/app_full_activity_web_view_0".equals(obj)) {
                                                                                                                                                                return new FullActivityWebViewBinding(dataBindingComponent, view);
                                                                                                                                                            } else {
                                                                                                                                                                throw new IllegalArgumentException("The tag for app_full_activity_web_view is invalid. Received: " + obj);
                                                                                                                                                            }
                                                                                                                                                        } else if ("layout/app_fragment_recharge_dialog_0".equals(obj)) {
                                                                                                                                                            return new FragmentRechargeDialogBinding(dataBindingComponent, view);
                                                                                                                                                        } else {
                                                                                                                                                            throw new IllegalArgumentException("The tag for app_fragment_recharge_dialog is invalid. Received: " + obj);
                                                                                                                                                        }
                                                                                                                                                    } else if ("layout/app_fragment_personal_center_0".equals(obj)) {
                                                                                                                                                        return new FragmentPersonalCenterBinding(dataBindingComponent, view);
                                                                                                                                                    } else {
                                                                                                                                                        throw new IllegalArgumentException("The tag for app_fragment_personal_center is invalid. Received: " + obj);
                                                                                                                                                    }
                                                                                                                                                } else if ("layout/app_fragment_login_sign_up_code_0".equals(obj)) {
                                                                                                                                                    return new FragmentLoginSignUpCodeBinding(dataBindingComponent, view);
                                                                                                                                                } else {
                                                                                                                                                    throw new IllegalArgumentException("The tag for app_fragment_login_sign_up_code is invalid. Received: " + obj);
                                                                                                                                                }
                                                                                                                                            } else if ("layout/app_fragment_login_sign_base_0".equals(obj)) {
                                                                                                                                                return new LoginSignBaseBindingImpl(dataBindingComponent, view);
                                                                                                                                            } else {
                                                                                                                                                throw new IllegalArgumentException("The tag for app_fragment_login_sign_base is invalid. Received: " + obj);
                                                                                                                                            }
                                                                                                                                        } else if ("layout/app_fragment_login_phone_0".equals(obj)) {
                                                                                                                                            return new FragmentLoginPhoneBinding(dataBindingComponent, view);
                                                                                                                                        } else {
                                                                                                                                            throw new IllegalArgumentException("The tag for app_fragment_login_phone is invalid. Received: " + obj);
                                                                                                                                        }
                                                                                                                                    } else if ("layout/app_fragment_live_0".equals(obj)) {
                                                                                                                                        return new FragmentLiveBinding(dataBindingComponent, view);
                                                                                                                                    } else {
                                                                                                                                        throw new IllegalArgumentException("The tag for app_fragment_live is invalid. Received: " + obj);
                                                                                                                                    }
                                                                                                                                } else if ("layout/app_fragment_init_user_index_0".equals(obj)) {
                                                                                                                                    return new FragmentInitUserIndexBinding(dataBindingComponent, view);
                                                                                                                                } else {
                                                                                                                                    throw new IllegalArgumentException("The tag for app_fragment_init_user_index is invalid. Received: " + obj);
                                                                                                                                }
                                                                                                                            } else if ("layout/app_fragment_home_follow_0".equals(obj)) {
                                                                                                                                return new FragmentHomeFollowBinding(dataBindingComponent, view);
                                                                                                                            } else {
                                                                                                                                throw new IllegalArgumentException("The tag for app_fragment_home_follow is invalid. Received: " + obj);
                                                                                                                            }
                                                                                                                        } else if ("layout/app_fragment_home_chat_0".equals(obj)) {
                                                                                                                            return new FragmentHomeChatBinding(dataBindingComponent, view);
                                                                                                                        } else {
                                                                                                                            throw new IllegalArgumentException("The tag for app_fragment_home_chat is invalid. Received: " + obj);
                                                                                                                        }
                                                                                                                    } else if ("layout/app_fragment_home_call_0".equals(obj)) {
                                                                                                                        return new FragmentHomeCallBinding(dataBindingComponent, view);
                                                                                                                    } else {
                                                                                                                        throw new IllegalArgumentException("The tag for app_fragment_home_call is invalid. Received: " + obj);
                                                                                                                    }
                                                                                                                } else if ("layout/app_fragment_dialog_report_0".equals(obj)) {
                                                                                                                    return new LoginBindingImpl(dataBindingComponent, view);
                                                                                                                } else {
                                                                                                                    throw new IllegalArgumentException("The tag for app_fragment_dialog_report is invalid. Received: " + obj);
                                                                                                                }
                                                                                                            } else if ("layout/app_dialog_web_view_0".equals(obj)) {
                                                                                                                return new DialogWebViewBinding(dataBindingComponent, view);
                                                                                                            } else {
                                                                                                                throw new IllegalArgumentException("The tag for app_dialog_web_view is invalid. Received: " + obj);
                                                                                                            }
                                                                                                        } else if ("layout/app_dialog_update_0".equals(obj)) {
                                                                                                            return new MainActivityBindingImpl(dataBindingComponent, view);
                                                                                                        } else {
                                                                                                            throw new IllegalArgumentException("The tag for app_dialog_update is invalid. Received: " + obj);
                                                                                                        }
                                                                                                    } else if ("layout/app_dialog_top_fans_explain_0".equals(obj)) {
                                                                                                        return new DialogMiraRexExplainBinding(dataBindingComponent, view);
                                                                                                    } else {
                                                                                                        throw new IllegalArgumentException("The tag for app_dialog_top_fans_explain is invalid. Received: " + obj);
                                                                                                    }
                                                                                                } else if ("layout/app_dialog_select_country_0".equals(obj)) {
                                                                                                    return new AppDialogSelectCountryBindingImpl(dataBindingComponent, view);
                                                                                                } else {
                                                                                                    throw new IllegalArgumentException("The tag for app_dialog_select_country is invalid. Received: " + obj);
                                                                                                }
                                                                                            } else if ("layout/app_dialog_remain_experience_card_0".equals(obj)) {
                                                                                                return new DialogRemainExperienceCardBinding(dataBindingComponent, view);
                                                                                            } else {
                                                                                                throw new IllegalArgumentException("The tag for app_dialog_remain_experience_card is invalid. Received: " + obj);
                                                                                            }
                                                                                        } else if ("layout/app_dialog_not_enough_gold_0".equals(obj)) {
                                                                                            return new DialogNotEnoughGoldBinding(dataBindingComponent, view);
                                                                                        } else {
                                                                                            throw new IllegalArgumentException("The tag for app_dialog_not_enough_gold is invalid. Received: " + obj);
                                                                                        }
                                                                                    } else if ("layout/app_dialog_new_user_gift_pack_0".equals(obj)) {
                                                                                        return new DialogNewUserGiftPackBinding(dataBindingComponent, view);
                                                                                    } else {
                                                                                        throw new IllegalArgumentException("The tag for app_dialog_new_user_gift_pack is invalid. Received: " + obj);
                                                                                    }
                                                                                } else if ("layout/app_dialog_min580_web_view_0".equals(obj)) {
                                                                                    return new DialogMin580WebViewBinding(dataBindingComponent, view);
                                                                                } else {
                                                                                    throw new IllegalArgumentException("The tag for app_dialog_min580_web_view is invalid. Received: " + obj);
                                                                                }
                                                                            } else if ("layout/app_dialog_login_phone_verify_failed_0".equals(obj)) {
                                                                                return new DialogLoginPhoneVerifyFailedBinding(dataBindingComponent, view);
                                                                            } else {
                                                                                throw new IllegalArgumentException("The tag for app_dialog_login_phone_verify_failed is invalid. Received: " + obj);
                                                                            }
                                                                        } else if ("layout/app_dialog_login_phone_confirm_0".equals(obj)) {
                                                                            return new LoginPhoneConfirmBindingImpl(dataBindingComponent, view);
                                                                        } else {
                                                                            throw new IllegalArgumentException("The tag for app_dialog_login_phone_confirm is invalid. Received: " + obj);
                                                                        }
                                                                    } else if ("layout/app_dialog_home_more_layout_0".equals(obj)) {
                                                                        return new DialogHomeMoreLayoutBinding(dataBindingComponent, view);
                                                                    } else {
                                                                        throw new IllegalArgumentException("The tag for app_dialog_home_more_layout is invalid. Received: " + obj);
                                                                    }
                                                                } else if ("layout/app_dialog_half_screen_web_view_0".equals(obj)) {
                                                                    return new DialogHalfScreenWebViewBinding(dataBindingComponent, view);
                                                                } else {
                                                                    throw new IllegalArgumentException("The tag for app_dialog_half_screen_web_view is invalid. Received: " + obj);
                                                                }
                                                            } else if ("layout/app_dialog_half_first_recharge_web_view_0".equals(obj)) {
                                                                return new DialogHalfFirstRechargeWebViewBinding(dataBindingComponent, view);
                                                            } else {
                                                                throw new IllegalArgumentException("The tag for app_dialog_half_first_recharge_web_view is invalid. Received: " + obj);
                                                            }
                                                        } else if ("layout/app_dialog_got_experience_card_0".equals(obj)) {
                                                            return new DialogGotExperienceCardBinding(dataBindingComponent, view);
                                                        } else {
                                                            throw new IllegalArgumentException("The tag for app_dialog_got_experience_card is invalid. Received: " + obj);
                                                        }
                                                    } else if ("layout/app_dialog_full_screen_web_view_0".equals(obj)) {
                                                        return new DialogFullScreenWebViewBinding(dataBindingComponent, view);
                                                    } else {
                                                        throw new IllegalArgumentException("The tag for app_dialog_full_screen_web_view is invalid. Received: " + obj);
                                                    }
                                                } else if ("layout/app_dialog_first_recharge_0".equals(obj)) {
                                                    return new DialogFirstRechargeBinding2(dataBindingComponent, view);
                                                } else {
                                                    throw new IllegalArgumentException("The tag for app_dialog_first_recharge is invalid. Received: " + obj);
                                                }
                                            } else if ("layout/app_dialog_date_selecter_0".equals(obj)) {
                                                return new DialogDateSelecterBinding(dataBindingComponent, view);
                                            } else {
                                                throw new IllegalArgumentException("The tag for app_dialog_date_selecter is invalid. Received: " + obj);
                                            }
                                        } else if ("layout/app_activity_web_view_0".equals(obj)) {
                                            return new ActivityWebViewBinding(dataBindingComponent, view);
                                        } else {
                                            throw new IllegalArgumentException("The tag for app_activity_web_view is invalid. Received: " + obj);
                                        }
                                    } else if ("layout/app_activity_wallet_0".equals(obj)) {
                                        return new ActivityWalletBinding(dataBindingComponent, view);
                                    } else {
                                        throw new IllegalArgumentException("The tag for app_activity_wallet is invalid. Received: " + obj);
                                    }
                                } else if ("layout/app_activity_transaction_record_0".equals(obj)) {
                                    return new ActivityTransactionRecordBindingImpl(dataBindingComponent, view);
                                } else {
                                    throw new IllegalArgumentException("The tag for app_activity_transaction_record is invalid. Received: " + obj);
                                }
                            } else if ("layout/app_activity_splash_zone_0".equals(obj)) {
                                return new ActivitySplashZoneBinding(dataBindingComponent, view);
                            } else {
                                throw new IllegalArgumentException("The tag for app_activity_splash_zone is invalid. Received: " + obj);
                            }
                        } else if ("layout/app_activity_main_0".equals(obj)) {
                            return new ActivityMainBinding(dataBindingComponent, view);
                        } else {
                            throw new IllegalArgumentException("The tag for app_activity_main is invalid. Received: " + obj);
                        }
                    } else if ("layout/app_activity_login_phone_0".equals(obj)) {
                        return new ActivityLoginPhoneBinding2(dataBindingComponent, view);
                    } else {
                        throw new IllegalArgumentException("The tag for app_activity_login_phone is invalid. Received: " + obj);
                    }
                } else if ("layout/app_activity_login_0".equals(obj)) {
                    return new ActivityLoginBinding(dataBindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for app_activity_login is invalid. Received: " + obj);
                }
            } else if ("layout/app_activity_init_user_0".equals(obj)) {
                return new FragmentPersonalCenterBinding(dataBindingComponent, view);
            } else {
                throw new IllegalArgumentException("The tag for app_activity_init_user is invalid. Received: " + obj);
            }
        } else if ("layout/app_activity_full_screen_0".equals(obj)) {
            return new ActivityFullScreenBinding(dataBindingComponent, view);
        } else {
            // Reached for index 1 with any other tag. When called from getDataBinder the tag is
            // never null, since a null tag was rejected there with a RuntimeException first.
            throw new IllegalArgumentException("The tag for app_activity_full_screen is invalid. Received: " + obj);
        }
    }

    /**
     * Handles indexes 51 to 57 the same way as bindLayoutGroupOne. A tag check decides between
     * constructing the binding and throwing IllegalArgumentException, and an index outside 51 to
     * 57 returns null. The chain starts with an == test for 51 and then nests not-equal tests, so
     * index 57 is tested last after seven comparisons.
     */
    private final ViewDataBinding bindLayoutGroupTwo(DataBindingComponent dataBindingComponent, View view, int i, Object obj) {
        // Index 51 is matched first with ==, unlike the not-equal nesting used for the rest, so
        // its accept and reject paths sit right here instead of at the bottom.
        if (i == 51) {
            if ("layout/app_item_report_0".equals(obj)) {
                return new ItemReportBinding(dataBindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for app_item_report is invalid. Received: " + obj);
        } else if (i != 52) {
            if (i != 53) {
                if (i != 54) {
                    if (i != 55) {
                        if (i != 56) {
                            // Only index 57 passes this test. Everything else still here after the
                            // not-equal tests for 52 to 56 falls to the null return below.
                            if (i == 57) {
                                // Example: index 57 with tag "layout/dialog_explore_0" returns a
                                // DialogExploreBinding. The tag lacks the app_ prefix, matching
                                // the layout name used in layoutIds and LayoutIdLookup.
                                if ("layout/dialog_explore_0".equals(obj)) {
                                    return new DialogExploreBinding(dataBindingComponent, view);
                                }
                                throw new IllegalArgumentException("The tag for dialog_explore is invalid. Received: " + obj);
                            }
                            // getDataBinder sends any index from 51 to 100 to this method, so 58
                            // to 100 would return null here. No entry in layoutIds produces those
                            // values.
                            return null;
                        } else if ("layout/app_popup_message_received_0".equals(obj)) {
                            return new PopupMessageReceivedBinding(dataBindingComponent, view);
                        } else {
                            throw new IllegalArgumentException("The tag for app_popup_message_received is invalid. Received: " + obj);
                        }
                    } else if ("layout/app_popup_invite_chat_0".equals(obj)) {
                        return new PopupInviteChatBinding(dataBindingComponent, view);
                    } else {
                        throw new IllegalArgumentException("The tag for app_popup_invite_chat is invalid. Received: " + obj);
                    }
                } else if ("layout/app_item_transaction_record_0".equals(obj)) {
                    return new TransactionRecordBindingImpl(dataBindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for app_item_transaction_record is invalid. Received: " + obj);
                }
            } else if ("layout/app_item_select_code_title_0".equals(obj)) {
                return new ItemSelectCodeTitleBinding(dataBindingComponent, view);
            } else {
                throw new IllegalArgumentException("The tag for app_item_select_code_title is invalid. Received: " + obj);
            }
        } else if ("layout/app_item_select_code_0".equals(obj)) {
            return new AppItemSelectCodeBindingImpl(dataBindingComponent, view);
        } else {
            // Like every rejection in both builders, the message names the expected layout and the
            // tag actually received.
            throw new IllegalArgumentException("The tag for app_item_select_code is invalid. Received: " + obj);
        }
    }

    /**
     * Handles a root made of several views. This mapper never builds a binding for that case and
     * always returns null or throws. It throws a RuntimeException only when the array is
     * non-empty, the resource id is one of its layouts, and the first view's tag is null. Only the
     * first element's tag is checked.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // The conditions are evaluated left to right with short-circuiting. A null array or zero
        // length stops before viewArr[0] is read, and an id not in layoutIds stops before any tag
        // is read.
        if (viewArr != null && viewArr.length != 0 && layoutIds.get(i) > 0 && viewArr[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Reached for every input that does not throw, including a known layout whose first view
        // has a tag.
        return null;
    }

    /**
     * Converts a tag string such as "layout/app_item_report_0" into the resource id of
     * app_item_report by reading LayoutIdLookup. The first call loads that nested class and runs
     * its static initialiser, so the map is built only when a tag lookup is first needed.
     */
    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String str) {
        Integer num;
        // A null tag is rejected before the map is touched, and an unknown tag gets back a null
        // Integer. Both return 0, which Android never assigns as a resource id, so 0 serves as the
        // not-found result.
        if (str == null || (num = LayoutIdLookup.idsByTag.get(str)) == null) {
            return 0;
        }
        // Unboxing happens only after the null check above, so a missing key cannot cause a
        // NullPointerException here.
        return num.intValue();
    }

    /**
     * Returns the name for a numeric variable id from BindingNameLookup; for example, 5 gives
     * "model" and 11 gives "title". Any id outside 0 to 11 gives null because SparseArray.get
     * returns null for a missing key. As with LayoutIdLookup, the table is built on first use.
     */
    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int i) {
        return BindingNameLookup.namesById.get(i);
    }

    /**
     * Returns a new list of eleven mapper instances, each created fresh on every call. The list's
     * initial capacity of 11 equals the number of add calls, so it never grows. The order is the
     * order of the adds, and this class does not add itself.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(11);
        // The first three entries come from outside this module's package hierarchy: the androidx
        // base adapters mapper and two third-party library mappers.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.chad.library.DataBinderMapperImpl());
        arrayList.add(new com.luck.picture.lib.DataBinderMapperImpl());
        // Three mappers from com.norvarix.lib sub-packages follow, one each for core, library and
        // utils.
        arrayList.add(new com.norvarix.lib.core.DataBinderMapperImpl());
        arrayList.add(new com.norvarix.lib.library.DataBinderMapperImpl());
        arrayList.add(new com.norvarix.lib.utils.DataBinderMapperImpl());
        // The last five entries are mappers from sub-packages of this class's own package: base,
        // im, preview, user and video.
        arrayList.add(new com.norvarix.premlive.base.DataBinderMapperImpl());
        arrayList.add(new com.norvarix.premlive.im.DataBinderMapperImpl());
        arrayList.add(new com.norvarix.premlive.preview.DataBinderMapperImpl());
        arrayList.add(new com.norvarix.premlive.user.DataBinderMapperImpl());
        arrayList.add(new com.norvarix.premlive.video.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Holds the id-to-name table in a nested class, so the JVM builds it only when
     * convertBrIdToString first touches namesById, not when the outer mapper is loaded.
     */
    private static class BindingNameLookup {
        /**
         * Twelve entries with keys 0 to 11 and no gaps. The names after entry 0 run in
         * alphabetical order.
         */
        static final SparseArray<String> namesById = new SparseArray<>(12);

        static {
            // Id 0 holds "_all", whose leading underscore sorts it ahead of the ordinary variable
            // names and gives it the first slot.
            namesById.put(0, "_all");
            namesById.put(1, "data");
            // "isShowLine" at 2 and "showLine" at 10 are separate names with separate ids, so a
            // lookup must use the exact id; the similar names do not share one.
            namesById.put(2, "isShowLine");
            namesById.put(3, "line");
            namesById.put(4, "listenerOn");
            namesById.put(5, "model");
            namesById.put(6, "modelUserInfo");
            // "model", "modelUserInfo" and "myModel" sit at 5, 6 and 7 purely by alphabetical
            // order. Each id maps to exactly one name.
            namesById.put(7, "myModel");
            namesById.put(8, "onClick");
            namesById.put(9, "rightLayout");
            namesById.put(10, "showLine");
            namesById.put(11, "title");
        }
    }

    /**
     * Reverses the direction of layoutIds. Keys are the tag strings the builders accept, and
     * values are resource ids rather than local indexes. It is nested so the map is built on the
     * first getLayoutId call and never before.
     */
    private static class LayoutIdLookup {
        /**
         * Holds 57 entries, one per layout in layoutIds. With HashMap's default load factor of
         * 0.75, a requested capacity of 57 becomes a 64-slot table with a threshold of 48, so the
         * table resizes once while being filled.
         */
        static final HashMap<String, Integer> idsByTag = new HashMap<>(57);

        static {
            // Each key follows the pattern layout/<layout name>_0 and must be the exact string the
            // matching builder branch compares against. Otherwise getLayoutId and getDataBinder
            // would accept different tags for the same layout.
            idsByTag.put("layout/app_activity_full_screen_0", R.layout.app_activity_full_screen);
            idsByTag.put("layout/app_activity_init_user_0", R.layout.app_activity_init_user);
            idsByTag.put("layout/app_activity_login_0", R.layout.app_activity_login);
            idsByTag.put("layout/app_activity_login_phone_0", R.layout.app_activity_login_phone);
            idsByTag.put("layout/app_activity_main_0", R.layout.app_activity_main);
            idsByTag.put("layout/app_activity_splash_zone_0", R.layout.app_activity_splash_zone);
            idsByTag.put("layout/app_activity_transaction_record_0", R.layout.app_activity_transaction_record);
            idsByTag.put("layout/app_activity_wallet_0", R.layout.app_activity_wallet);
            idsByTag.put("layout/app_activity_web_view_0", R.layout.app_activity_web_view);
            idsByTag.put("layout/app_dialog_date_selecter_0", R.layout.app_dialog_date_selecter);
            idsByTag.put("layout/app_dialog_first_recharge_0", R.layout.app_dialog_first_recharge);
            idsByTag.put("layout/app_dialog_full_screen_web_view_0", R.layout.app_dialog_full_screen_web_view);
            idsByTag.put("layout/app_dialog_got_experience_card_0", R.layout.app_dialog_got_experience_card);
            idsByTag.put("layout/app_dialog_half_first_recharge_web_view_0", R.layout.app_dialog_half_first_recharge_web_view);
            idsByTag.put("layout/app_dialog_half_screen_web_view_0", R.layout.app_dialog_half_screen_web_view);
            idsByTag.put("layout/app_dialog_home_more_layout_0", R.layout.app_dialog_home_more_layout);
            idsByTag.put("layout/app_dialog_login_phone_confirm_0", R.layout.app_dialog_login_phone_confirm);
            idsByTag.put("layout/app_dialog_login_phone_verify_failed_0", R.layout.app_dialog_login_phone_verify_failed);
            idsByTag.put("layout/app_dialog_min580_web_view_0", R.layout.app_dialog_min580_web_view);
            idsByTag.put("layout/app_dialog_new_user_gift_pack_0", R.layout.app_dialog_new_user_gift_pack);
            idsByTag.put("layout/app_dialog_not_enough_gold_0", R.layout.app_dialog_not_enough_gold);
            idsByTag.put("layout/app_dialog_remain_experience_card_0", R.layout.app_dialog_remain_experience_card);
            idsByTag.put("layout/app_dialog_select_country_0", R.layout.app_dialog_select_country);
            idsByTag.put("layout/app_dialog_top_fans_explain_0", R.layout.app_dialog_top_fans_explain);
            // This key and the next follow the same rule. The value is the R.layout id, not the
            // index 25 or 26 that layoutIds gives the same layouts.
            idsByTag.put("layout/app_dialog_update_0", R.layout.app_dialog_update);
            idsByTag.put("layout/app_dialog_web_view_0", R.layout.app_dialog_web_view);
            idsByTag.put("layout/app_fragment_dialog_report_0", R.layout.app_fragment_dialog_report);
            idsByTag.put("layout/app_fragment_home_call_0", R.layout.app_fragment_home_call);
            idsByTag.put("layout/app_fragment_home_chat_0", R.layout.app_fragment_home_chat);
            idsByTag.put("layout/app_fragment_home_follow_0", R.layout.app_fragment_home_follow);
            idsByTag.put("layout/app_fragment_init_user_index_0", R.layout.app_fragment_init_user_index);
            idsByTag.put("layout/app_fragment_live_0", R.layout.app_fragment_live);
            idsByTag.put("layout/app_fragment_login_phone_0", R.layout.app_fragment_login_phone);
            idsByTag.put("layout/app_fragment_login_sign_base_0", R.layout.app_fragment_login_sign_base);
            idsByTag.put("layout/app_fragment_login_sign_up_code_0", R.layout.app_fragment_login_sign_up_code);
            idsByTag.put("layout/app_fragment_personal_center_0", R.layout.app_fragment_personal_center);
            idsByTag.put("layout/app_fragment_recharge_dialog_0", R.layout.app_fragment_recharge_dialog);
            idsByTag.put("layout/app_full_activity_web_view_0", R.layout.app_full_activity_web_view);
            idsByTag.put("layout/app_item_dialog_not_enough_gold_0", R.layout.app_item_dialog_not_enough_gold);
            idsByTag.put("layout/app_item_explore_0", R.layout.app_item_explore);
            idsByTag.put("layout/app_item_home_call_0", R.layout.app_item_home_call);
            idsByTag.put("layout/app_item_home_call_prem_0", R.layout.app_item_home_call_prem);
            idsByTag.put("layout/app_item_home_chat_0", R.layout.app_item_home_chat);
            idsByTag.put("layout/app_item_home_chat_image_0", R.layout.app_item_home_chat_image);
            idsByTag.put("layout/app_item_home_explore_0", R.layout.app_item_home_explore);
            idsByTag.put("layout/app_item_new_user_give_reward_0", R.layout.app_item_new_user_give_reward);
            idsByTag.put("layout/app_item_product_first_recharge_0", R.layout.app_item_product_first_recharge);
            idsByTag.put("layout/app_item_recharge_0", R.layout.app_item_recharge);
            idsByTag.put("layout/app_item_recharge_dialog_0", R.layout.app_item_recharge_dialog);
            idsByTag.put("layout/app_item_recharge_row_0", R.layout.app_item_recharge_row);
            // The first key whose layout has an index above 50. getLayoutId ignores the blocks and
            // treats it like any other key.
            idsByTag.put("layout/app_item_report_0", R.layout.app_item_report);
            idsByTag.put("layout/app_item_select_code_0", R.layout.app_item_select_code);
            idsByTag.put("layout/app_item_select_code_title_0", R.layout.app_item_select_code_title);
            idsByTag.put("layout/app_item_transaction_record_0", R.layout.app_item_transaction_record);
            idsByTag.put("layout/app_popup_invite_chat_0", R.layout.app_popup_invite_chat);
            idsByTag.put("layout/app_popup_message_received_0", R.layout.app_popup_message_received);
            // dialog_explore comes last here as it does in layoutIds, and its key likewise lacks
            // the app_ prefix. That is the exact form bindLayoutGroupTwo checks for index 57.
            idsByTag.put("layout/dialog_explore_0", R.layout.dialog_explore);
        }
    }
}
