/*
 * Resolves views inflated from this module's layouts to their generated data-binding classes. A
 * layout resource id goes through layoutIds to a case number from 1 to 27. The switch in
 * getDataBinder checks that the view's tag names the same layout, and only then constructs the
 * binding. LayoutIdMap turns a tag back into a layout id, BrIdNames turns binding-variable ids
 * into names, and collectDependencies returns mappers from other libraries and modules. All tables
 * are static, filled once when their class initializes, and written by nothing else shown here.
 */
package com.norvarix.premlive.im;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ChattingActivityBinding;
import app.binding4.CallHistoryCategoryFragmentBinding;
import app.binding4.CallHistoryFragmentBinding;
import app.binding4.CallHistoryListItemBinding;
import app.binding4.ChatPayBonusRoleDialogBinding;
import databinding.ChatPayBonusRoleItemBinding;
import app.binding4.ChatTitleLayoutBinding;
import databinding.ChattingFragmentBinding;
import app.binding4.ConversationListItemBinding;
import app.binding4.ImDialogConversationMoreBindingImpl;
import app.binding4.ImFragmentConversationsListBindingImpl;
import app.binding4.CustomerServiceChatFragmentBinding;
import databinding.IncludeLayoutEmptyBindingImpl;
import app.binding4.ImMainFragmentBinding;
import app.binding4.MessageInputLayoutBinding;
import databinding.MessageListFragmentBinding;
import app.binding4.MessageSystemItemBinding;
import app.binding4.ImNotificationTipItemBindingImpl;
import databinding.OfficialChatFragmentBinding;
import app.binding4.PinTopTipsLayoutBinding;
import app.binding4.ReplyCountdownLayoutBinding;
import databinding.SystemActivityBinding;
import databinding.SystemFragmentBinding;
import databinding.MiraRexListFragmentBinding;
import app.binding4.MiraRexRankItemBinding;
import app.binding4.VoiceRecordingLayoutBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout ids and values are the switch case numbers; SparseIntArray.get returns 0
     * for a missing key, so 0 must stay unused as an index because it means the layout is not
     * handled here. Capacity 27 matches the number of puts.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(27);

    static {
        // Each index must match the case of the same number in getDataBinder, and that case's tag
        // must match the key for the same layout in LayoutIdMap, so a new layout needs all three
        // updated together. Example: R.layout.im_fragment_system maps to 15, case 15 expects
        // "layout/im_fragment_system_0", and LayoutIdMap maps that tag back to
        // R.layout.im_fragment_system.
        layoutIds.put(R.layout.im_activity_chatting, 1);
        layoutIds.put(R.layout.im_activity_system, 2);
        layoutIds.put(R.layout.im_call_history_list_item, 3);
        layoutIds.put(R.layout.im_conversation_list_item, 4);
        layoutIds.put(R.layout.im_dialog_chat_pay_bonus_role, 5);
        layoutIds.put(R.layout.im_dialog_conversation_more, 6);
        layoutIds.put(R.layout.im_fragment_call_history, 7);
        layoutIds.put(R.layout.im_fragment_call_history_category, 8);
        layoutIds.put(R.layout.im_fragment_chatting, 9);
        layoutIds.put(R.layout.im_fragment_conversations_list, 10);
        layoutIds.put(R.layout.im_fragment_customer_service_chat, 11);
        layoutIds.put(R.layout.im_fragment_im_main, 12);
        layoutIds.put(R.layout.im_fragment_message_list, 13);
        layoutIds.put(R.layout.im_fragment_official_chat, 14);
        layoutIds.put(R.layout.im_fragment_system, 15);
        layoutIds.put(R.layout.im_fragment_top_fans_list, 16);
        layoutIds.put(R.layout.im_item_chat_pay_bonus_role, 17);
        layoutIds.put(R.layout.im_item_fast_reply, 18);
        layoutIds.put(R.layout.im_item_top_fans_rank_list, 19);
        layoutIds.put(R.layout.im_layout_chat_title, 20);
        layoutIds.put(R.layout.im_layout_pin_top_tips, 21);
        layoutIds.put(R.layout.im_layout_reply_countdown, 22);
        layoutIds.put(R.layout.im_message_input_layout, 23);
        layoutIds.put(R.layout.im_message_item_guild_invite, 24);
        layoutIds.put(R.layout.im_message_item_system, 25);
        layoutIds.put(R.layout.im_notification_tip_item, 26);
        layoutIds.put(R.layout.im_voice_recording_layout, 27);
    }

    /**
     * Builds a new list on every call holding one mapper from each listed library or module; the
     * initial capacity 7 equals the number of entries added.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(7);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.chad.library.DataBinderMapperImpl());
        arrayList.add(new com.luck.picture.lib.DataBinderMapperImpl());
        arrayList.add(new com.norvarix.lib.core.DataBinderMapperImpl());
        arrayList.add(new com.norvarix.lib.library.DataBinderMapperImpl());
        arrayList.add(new com.norvarix.lib.utils.DataBinderMapperImpl());
        arrayList.add(new com.norvarix.premlive.base.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * SparseArray.get returns null for an id without an entry, so only ids 0 through 6 give a
     * name: 6 gives "title" and 7 gives null. The first call also triggers the one-time
     * initialization of BrIdNames.
     */
    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int i) {
        return BrIdNames.brIdNames.get(i);
    }

    /**
     * Outcomes in order: an unknown layout id yields null, a known id with an untagged view throws
     * RuntimeException, and a known id with the wrong tag throws IllegalArgumentException quoting
     * the received tag.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // An unknown layout comes back as 0 and returns null before the view is read, so the view
        // may even be null on that path; for a known layout a null view fails at getTag with a
        // NullPointerException.
        int i2 = layoutIds.get(i);
        if (i2 <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The expected string's equals is true only when the tag is a String with exactly that
        // text, so any other object falls through to the IllegalArgumentException. Trace for
        // R.layout.im_activity_chatting: layoutIds gives 1, case 1 wants
        // "layout/im_activity_chatting_0", and a match builds ChattingActivityBinding from the
        // same component and view.
        switch (i2) {
            case 1:
                if ("layout/im_activity_chatting_0".equals(tag)) {
                    return new ChattingActivityBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_activity_chatting is invalid. Received: " + tag);
            case 2:
                if ("layout/im_activity_system_0".equals(tag)) {
                    return new SystemActivityBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_activity_system is invalid. Received: " + tag);
            case 3:
                if ("layout/im_call_history_list_item_0".equals(tag)) {
                    return new CallHistoryListItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_call_history_list_item is invalid. Received: " + tag);
            case 4:
                if ("layout/im_conversation_list_item_0".equals(tag)) {
                    return new ConversationListItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_conversation_list_item is invalid. Received: " + tag);
            case 5:
                if ("layout/im_dialog_chat_pay_bonus_role_0".equals(tag)) {
                    return new ChatPayBonusRoleDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_dialog_chat_pay_bonus_role is invalid. Received: " + tag);
            case 6:
                if ("layout/im_dialog_conversation_more_0".equals(tag)) {
                    return new ImDialogConversationMoreBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_dialog_conversation_more is invalid. Received: " + tag);
            case 7:
                if ("layout/im_fragment_call_history_0".equals(tag)) {
                    return new CallHistoryFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_fragment_call_history is invalid. Received: " + tag);
            case 8:
                if ("layout/im_fragment_call_history_category_0".equals(tag)) {
                    return new CallHistoryCategoryFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_fragment_call_history_category is invalid. Received: " + tag);
            case 9:
                if ("layout/im_fragment_chatting_0".equals(tag)) {
                    return new ChattingFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_fragment_chatting is invalid. Received: " + tag);
            case 10:
                if ("layout/im_fragment_conversations_list_0".equals(tag)) {
                    return new ImFragmentConversationsListBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_fragment_conversations_list is invalid. Received: " + tag);
            case 11:
                if ("layout/im_fragment_customer_service_chat_0".equals(tag)) {
                    return new CustomerServiceChatFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_fragment_customer_service_chat is invalid. Received: " + tag);
            case 12:
                if ("layout/im_fragment_im_main_0".equals(tag)) {
                    return new ImMainFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_fragment_im_main is invalid. Received: " + tag);
            case 13:
                if ("layout/im_fragment_message_list_0".equals(tag)) {
                    return new MessageListFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_fragment_message_list is invalid. Received: " + tag);
            case 14:
                if ("layout/im_fragment_official_chat_0".equals(tag)) {
                    return new OfficialChatFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_fragment_official_chat is invalid. Received: " + tag);
            case 15:
                if ("layout/im_fragment_system_0".equals(tag)) {
                    return new SystemFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_fragment_system is invalid. Received: " + tag);
            case 16:
                if ("layout/im_fragment_top_fans_list_0".equals(tag)) {
                    return new MiraRexListFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_fragment_top_fans_list is invalid. Received: " + tag);
            case 17:
                if ("layout/im_item_chat_pay_bonus_role_0".equals(tag)) {
                    return new ChatPayBonusRoleItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_item_chat_pay_bonus_role is invalid. Received: " + tag);
            case 18:
                if ("layout/im_item_fast_reply_0".equals(tag)) {
                    return new IncludeLayoutEmptyBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_item_fast_reply is invalid. Received: " + tag);
            case 19:
                if ("layout/im_item_top_fans_rank_list_0".equals(tag)) {
                    return new MiraRexRankItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_item_top_fans_rank_list is invalid. Received: " + tag);
            case 20:
                if ("layout/im_layout_chat_title_0".equals(tag)) {
                    return new ChatTitleLayoutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_layout_chat_title is invalid. Received: " + tag);
            case 21:
                if ("layout/im_layout_pin_top_tips_0".equals(tag)) {
                    return new PinTopTipsLayoutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_layout_pin_top_tips is invalid. Received: " + tag);
            case 22:
                if ("layout/im_layout_reply_countdown_0".equals(tag)) {
                    return new ReplyCountdownLayoutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_layout_reply_countdown is invalid. Received: " + tag);
            case 23:
                if ("layout/im_message_input_layout_0".equals(tag)) {
                    return new MessageInputLayoutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_message_input_layout is invalid. Received: " + tag);
            case 24:
                if ("layout/im_message_item_guild_invite_0".equals(tag)) {
                    return new IncludeLayoutEmptyBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_message_item_guild_invite is invalid. Received: " + tag);
            case 25:
                if ("layout/im_message_item_system_0".equals(tag)) {
                    return new MessageSystemItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_message_item_system is invalid. Received: " + tag);
            case 26:
                if ("layout/im_notification_tip_item_0".equals(tag)) {
                    return new ImNotificationTipItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_notification_tip_item is invalid. Received: " + tag);
            case 27:
                if ("layout/im_voice_recording_layout_0".equals(tag)) {
                    return new VoiceRecordingLayoutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for im_voice_recording_layout is invalid. Received: " + tag);
            // Only a positive index with no matching case reaches here; the table built above has
            // none, and the result is then null as for an unknown layout.
            default:
                return null;
        }
    }

    /**
     * A tag such as "layout/im_fragment_chatting_0" returns R.layout.im_fragment_chatting. A null
     * string, or any string without an entry, returns 0.
     */
    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String str) {
        Integer num;
        if (str == null || (num = LayoutIdMap.layoutIdMap.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    /**
     * This variant never builds a binding. It returns null when the array is null or empty, when
     * the layout is not in layoutIds, or when the first view has a tag. Otherwise, meaning a known
     * layout whose first view is untagged, it throws "view must have a tag". Only the first
     * element is read, and i2 serves only the range test.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        int i2;
        if (viewArr == null || viewArr.length == 0 || (i2 = layoutIds.get(i)) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Holder class: the JVM initializes it on first access to brIdNames, so the table is built
     * when convertBrIdToString is first called, and class initialization runs once even when
     * several threads arrive together.
     */
    private static class BrIdNames {
        static final SparseArray<String> brIdNames;

        static {
            // The field is assigned before the puts, so the first put goes through the local and
            // the rest through the field, both naming the same array. Id 0 maps to "_all" and ids
            // 1 to 6 to variable names, so capacity 7 equals the entry count.
            SparseArray<String> sparseArray = new SparseArray<>(7);
            brIdNames = sparseArray;
            sparseArray.put(0, "_all");
            brIdNames.put(1, "isShowLine");
            brIdNames.put(2, "line");
            brIdNames.put(3, "onClick");
            brIdNames.put(4, "rightLayout");
            brIdNames.put(5, "showLine");
            brIdNames.put(6, "title");
        }
    }

    /**
     * Built lazily in the same way on the first getLayoutId call. Each key is "layout/" plus the
     * layout's resource name plus "_0", and each value must be the R.layout id that layoutIds maps
     * to the matching case.
     */
    private static class LayoutIdMap {
        static final HashMap<String, Integer> layoutIdMap;

        static {
            HashMap<String, Integer> hashMap = new HashMap<>(27);
            layoutIdMap = hashMap;
            hashMap.put("layout/im_activity_chatting_0", R.layout.im_activity_chatting);
            layoutIdMap.put("layout/im_activity_system_0", R.layout.im_activity_system);
            layoutIdMap.put("layout/im_call_history_list_item_0", R.layout.im_call_history_list_item);
            layoutIdMap.put("layout/im_conversation_list_item_0", R.layout.im_conversation_list_item);
            layoutIdMap.put("layout/im_dialog_chat_pay_bonus_role_0", R.layout.im_dialog_chat_pay_bonus_role);
            layoutIdMap.put("layout/im_dialog_conversation_more_0", R.layout.im_dialog_conversation_more);
            layoutIdMap.put("layout/im_fragment_call_history_0", R.layout.im_fragment_call_history);
            layoutIdMap.put("layout/im_fragment_call_history_category_0", R.layout.im_fragment_call_history_category);
            layoutIdMap.put("layout/im_fragment_chatting_0", R.layout.im_fragment_chatting);
            layoutIdMap.put("layout/im_fragment_conversations_list_0", R.layout.im_fragment_conversations_list);
            layoutIdMap.put("layout/im_fragment_customer_service_chat_0", R.layout.im_fragment_customer_service_chat);
            layoutIdMap.put("layout/im_fragment_im_main_0", R.layout.im_fragment_im_main);
            layoutIdMap.put("layout/im_fragment_message_list_0", R.layout.im_fragment_message_list);
            layoutIdMap.put("layout/im_fragment_official_chat_0", R.layout.im_fragment_official_chat);
            layoutIdMap.put("layout/im_fragment_system_0", R.layout.im_fragment_system);
            layoutIdMap.put("layout/im_fragment_top_fans_list_0", R.layout.im_fragment_top_fans_list);
            layoutIdMap.put("layout/im_item_chat_pay_bonus_role_0", R.layout.im_item_chat_pay_bonus_role);
            layoutIdMap.put("layout/im_item_fast_reply_0", R.layout.im_item_fast_reply);
            layoutIdMap.put("layout/im_item_top_fans_rank_list_0", R.layout.im_item_top_fans_rank_list);
            layoutIdMap.put("layout/im_layout_chat_title_0", R.layout.im_layout_chat_title);
            layoutIdMap.put("layout/im_layout_pin_top_tips_0", R.layout.im_layout_pin_top_tips);
            layoutIdMap.put("layout/im_layout_reply_countdown_0", R.layout.im_layout_reply_countdown);
            layoutIdMap.put("layout/im_message_input_layout_0", R.layout.im_message_input_layout);
            layoutIdMap.put("layout/im_message_item_guild_invite_0", R.layout.im_message_item_guild_invite);
            layoutIdMap.put("layout/im_message_item_system_0", R.layout.im_message_item_system);
            layoutIdMap.put("layout/im_notification_tip_item_0", R.layout.im_notification_tip_item);
            // A tag added here without a matching case in getDataBinder lets getLayoutId report a
            // layout for which getDataBinder returns null.
            layoutIdMap.put("layout/im_voice_recording_layout_0", R.layout.im_voice_recording_layout);
        }
    }
}
