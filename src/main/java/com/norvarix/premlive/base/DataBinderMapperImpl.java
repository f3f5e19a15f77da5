/*
 * Resolves which data-binding class to build for an inflated view from this module's layouts, and
 * translates between tag strings, layout resource ids and property ids. A layout resource id is
 * first turned into a small index through a static SparseIntArray. The view's tag is then checked
 * against the single tag string that index expects, and only then is the matching binding
 * constructed. getLayoutId runs the other way, from tag to resource id, through a map that is
 * built on first use, and convertBrIdToString turns a small integer into a property name.
 * collectDependencies lists mappers from six other packages for the framework to use alongside
 * this one.
 */
package com.norvarix.premlive.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding3.ToolbarBinding;
import app.binding3.ContactDialogBinding;
import app.binding3.FrameBaseBindingImpl;
import databinding.BaseDialogConfirmBinding;
import bindings.BaseDialogConfirmAgreementBindingImpl;
import app.binding3.NoteInputDialogBindingImpl;
import app.binding3.EditDialogBinding;
import app.binding3.NameInputDialogBindingImpl;
import app.binding3.FeedbackDialogBinding2;
import app.binding3.CoinPayBinding;
import app.binding3.TopImageDialogBinding;
import app.binding3.TitleContentBinding;
import app.binding3.ActionSheetBinding;
import app.binding3.ConfirmDialogBindingImpl;
import app.binding3.EmojiTextBinding;
import app.binding3.SingleLayoutBinding;
import app.binding3.BindableTextBindingImpl;
import databinding.BaseItemGooglePlayBinding;
import app.binding3.TextFrameBinding;
import app.binding3.TitleBarBindingImpl;
import app.binding3.TextOnlyBinding;
import app.binding3.MatchStateBindingImpl;
import app.binding3.MainTabBarBinding;
import app.binding3.EmojiPanelBinding;
import app.binding3.SeekBarBinding;
import app.binding3.RecyclerPanelBinding;
import app.binding3.RatePopupBinding;
import databinding.DialogSelectUrlBinding;
import app.binding3.VisibilityTextBinding;

/**
 * Three tables here must agree: layoutIds gives each of the 29 layouts an index from 1 to 29, the
 * switch in getDataBinder pairs each index with one tag and one binding class, and LayoutIdHolder
 * maps the same tags back to resource ids. Adding or renaming a layout means changing all three.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the internal indices used by getDataBinder.
  private static final SparseIntArray layoutIds = new SparseIntArray(29);

  static {
    // Indices start at 1 with no gaps because SparseIntArray.get returns 0 for a missing key, and
    // getDataBinder reads 0 as a layout that is not in this table.
    layoutIds.put(R.layout.base_activity, 1);
    layoutIds.put(R.layout.base_dialog_account_ban, 2);
    layoutIds.put(R.layout.base_dialog_common_scroll_select, 3);
    layoutIds.put(R.layout.base_dialog_confirm, 4);
    layoutIds.put(R.layout.base_dialog_confirm_agreement, 5);
    layoutIds.put(R.layout.base_dialog_edit_multi_line, 6);
    layoutIds.put(R.layout.base_dialog_edit_single_line, 7);
    layoutIds.put(R.layout.base_dialog_edit_single_line_new, 8);
    layoutIds.put(R.layout.base_dialog_feedback, 9);
    layoutIds.put(R.layout.base_dialog_google_play, 10);
    layoutIds.put(R.layout.base_dialog_image_confirm, 11);
    layoutIds.put(R.layout.base_dialog_new_tip, 12);
    layoutIds.put(R.layout.base_dialog_user_info_more_layout, 13);
    layoutIds.put(R.layout.base_dialog_young_confirm, 14);
    layoutIds.put(R.layout.base_emoji_item_layout, 15);
    layoutIds.put(R.layout.base_fragment, 16);
    layoutIds.put(R.layout.base_include_layout_title, 17);
    layoutIds.put(R.layout.base_item_google_play, 18);
    layoutIds.put(R.layout.base_layout_cancel_match_tips, 19);
    layoutIds.put(R.layout.base_layout_dialog_title, 20);
    layoutIds.put(R.layout.base_layout_live_loading_more, 21);
    layoutIds.put(R.layout.base_layout_match_state, 22);
    layoutIds.put(R.layout.base_layout_tab, 23);
    layoutIds.put(R.layout.base_panel_emoji_layout, 24);
    layoutIds.put(R.layout.base_seekbar, 25);
    layoutIds.put(R.layout.base_view_category, 26);
    layoutIds.put(R.layout.dialog_score_guide, 27);
    layoutIds.put(R.layout.dialog_select_url, 28);
    layoutIds.put(R.layout.item_text, 29);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on every call, and its capacity of 6 matches the six mappers added
    // below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.luck.picture.lib.DataBinderMapperImpl());
    result.add(new com.norvarix.lib.core.DataBinderMapperImpl());
    result.add(new com.norvarix.lib.library.DataBinderMapperImpl());
    result.add(new com.norvarix.lib.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. Example: R.layout.base_seekbar maps to index 25,
   * and if the view's tag is "layout/base_seekbar_0" a SeekBarBinding is returned; any other tag
   * throws IllegalArgumentException naming base_seekbar and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Layout ids not in the table skip every check, so the tag is never read, and they reach the
    // null return at the end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag is rejected before any comparison, with a
      // RuntimeException instead of the IllegalArgumentException used for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one tag string of the form "layout/<layout name>_0". Because equals is
      // called on the literal, a tag that is not a String, or differs in any character, fails the
      // check.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/base_activity_0".equals(tag)) {
            return new ToolbarBinding(component, view);
          }
          // The message carries both the layout name and the tag actually found, so a view with
          // the wrong tag can be identified from the exception alone.
          throw new IllegalArgumentException("The tag for base_activity is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/base_dialog_account_ban_0".equals(tag)) {
            return new ContactDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_account_ban is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/base_dialog_common_scroll_select_0".equals(tag)) {
            return new FrameBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_common_scroll_select is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/base_dialog_confirm_0".equals(tag)) {
            return new BaseDialogConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_confirm is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/base_dialog_confirm_agreement_0".equals(tag)) {
            // The pairing of index, tag and class is fixed here and has to stay in step with both
            // tables.
            return new BaseDialogConfirmAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_confirm_agreement is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/base_dialog_edit_multi_line_0".equals(tag)) {
            return new NoteInputDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_edit_multi_line is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/base_dialog_edit_single_line_0".equals(tag)) {
            return new EditDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_edit_single_line is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/base_dialog_edit_single_line_new_0".equals(tag)) {
            // Index 8 builds a different binding from index 7, even though the layout name differs
            // only by the "_new" suffix.
            return new NameInputDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_edit_single_line_new is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/base_dialog_feedback_0".equals(tag)) {
            return new FeedbackDialogBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_feedback is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/base_dialog_google_play_0".equals(tag)) {
            return new CoinPayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_google_play is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/base_dialog_image_confirm_0".equals(tag)) {
            return new TopImageDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_image_confirm is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/base_dialog_new_tip_0".equals(tag)) {
            return new TitleContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_new_tip is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/base_dialog_user_info_more_layout_0".equals(tag)) {
            return new ActionSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_user_info_more_layout is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/base_dialog_young_confirm_0".equals(tag)) {
            return new ConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_young_confirm is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/base_emoji_item_layout_0".equals(tag)) {
            return new EmojiTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_emoji_item_layout is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/base_fragment_0".equals(tag)) {
            return new SingleLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_fragment is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/base_include_layout_title_0".equals(tag)) {
            return new BindableTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_include_layout_title is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/base_item_google_play_0".equals(tag)) {
            return new BaseItemGooglePlayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_item_google_play is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/base_layout_cancel_match_tips_0".equals(tag)) {
            return new TextFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_layout_cancel_match_tips is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/base_layout_dialog_title_0".equals(tag)) {
            return new TitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_layout_dialog_title is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/base_layout_live_loading_more_0".equals(tag)) {
            return new TextOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_layout_live_loading_more is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/base_layout_match_state_0".equals(tag)) {
            return new MatchStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_layout_match_state is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/base_layout_tab_0".equals(tag)) {
            return new MainTabBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_layout_tab is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/base_panel_emoji_layout_0".equals(tag)) {
            return new EmojiPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_panel_emoji_layout is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/base_seekbar_0".equals(tag)) {
            return new SeekBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_seekbar is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/base_view_category_0".equals(tag)) {
            return new RecyclerPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_view_category is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/dialog_score_guide_0".equals(tag)) {
            return new RatePopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_score_guide is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/dialog_select_url_0".equals(tag)) {
            return new DialogSelectUrlBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_url is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/item_text_0".equals(tag)) {
            return new VisibilityTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_text is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId has no index in layoutIds, because each of the cases 1 to 29
    // either returns or throws.
    return null;
  }

  /**
   * Reverse lookup from tag to layout resource id, where a null or unknown tag gives 0. Example:
   * "layout/item_text_0" yields R.layout.item_text, while "layout/item_text_1" yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before LayoutIdHolder is touched, so a null tag neither triggers that class's
    // initialization nor reaches the map.
    if (tag == null) {
      return 0;
    }
    // This is the first access to LayoutIdHolder, so Java initializes it here and the 29-entry map
    // is built on the first non-null lookup rather than when the outer class loads.
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    // A missing key gives a null Integer, and returning it straight as an int would throw
    // NullPointerException on unboxing, so null is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout whose root is an array of views; only the first view's tag is read. No
   * index has a case here, so every call that does not throw returns null, including a known
   * layout whose first view is tagged.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array returns null before view[0] is read, since reading it would otherwise
    // throw.
    if (view == null || view.length == 0) {
      return null;
    }
    // Same index lookup as the single-view method: 0 means the layout is not in this table, and
    // the method goes straight to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Looks the id up in BrNameHolder. Ids outside 0 to 5 give null, because SparseArray.get returns
   * null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
      return BrNameHolder.names.get(localId);
  }

  /**
   * Keeping the table in a nested class means Java builds it on the first call to
   * convertBrIdToString, not when the outer class is loaded.
   */
  private static class BrNameHolder {
    static final SparseArray<String> names = new SparseArray<String>(6);

    static {
      // Id 0 is "_all" and ids 1 to 5 follow the names in alphabetical order. isShowLine (1) and
      // showLine (4) are separate ids, so a lookup must use the exact id.
      names.put(0, "_all");
      names.put(1, "isShowLine");
      names.put(2, "line");
      names.put(3, "rightLayout");
      names.put(4, "showLine");
      names.put(5, "title");
    }
  }

  /**
   * Tag-to-resource-id table for getLayoutId, with one key per layout in the outer layoutIds
   * table. A layout added there also needs its tag here and a case in getDataBinder, or
   * getLayoutId returns 0 for it.
   */
  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(29);

    static {
      // Keys must match the literals compared in getDataBinder character for character; otherwise
      // a tag would resolve here but be rejected when the binding is built.
      layoutIds.put("layout/base_activity_0", R.layout.base_activity);
      layoutIds.put("layout/base_dialog_account_ban_0", R.layout.base_dialog_account_ban);
      layoutIds.put("layout/base_dialog_common_scroll_select_0", R.layout.base_dialog_common_scroll_select);
      layoutIds.put("layout/base_dialog_confirm_0", R.layout.base_dialog_confirm);
      layoutIds.put("layout/base_dialog_confirm_agreement_0", R.layout.base_dialog_confirm_agreement);
      layoutIds.put("layout/base_dialog_edit_multi_line_0", R.layout.base_dialog_edit_multi_line);
      layoutIds.put("layout/base_dialog_edit_single_line_0", R.layout.base_dialog_edit_single_line);
      layoutIds.put("layout/base_dialog_edit_single_line_new_0", R.layout.base_dialog_edit_single_line_new);
      layoutIds.put("layout/base_dialog_feedback_0", R.layout.base_dialog_feedback);
      layoutIds.put("layout/base_dialog_google_play_0", R.layout.base_dialog_google_play);
      layoutIds.put("layout/base_dialog_image_confirm_0", R.layout.base_dialog_image_confirm);
      layoutIds.put("layout/base_dialog_new_tip_0", R.layout.base_dialog_new_tip);
      layoutIds.put("layout/base_dialog_user_info_more_layout_0", R.layout.base_dialog_user_info_more_layout);
      layoutIds.put("layout/base_dialog_young_confirm_0", R.layout.base_dialog_young_confirm);
      layoutIds.put("layout/base_emoji_item_layout_0", R.layout.base_emoji_item_layout);
      layoutIds.put("layout/base_fragment_0", R.layout.base_fragment);
      layoutIds.put("layout/base_include_layout_title_0", R.layout.base_include_layout_title);
      layoutIds.put("layout/base_item_google_play_0", R.layout.base_item_google_play);
      layoutIds.put("layout/base_layout_cancel_match_tips_0", R.layout.base_layout_cancel_match_tips);
      layoutIds.put("layout/base_layout_dialog_title_0", R.layout.base_layout_dialog_title);
      layoutIds.put("layout/base_layout_live_loading_more_0", R.layout.base_layout_live_loading_more);
      layoutIds.put("layout/base_layout_match_state_0", R.layout.base_layout_match_state);
      layoutIds.put("layout/base_layout_tab_0", R.layout.base_layout_tab);
      layoutIds.put("layout/base_panel_emoji_layout_0", R.layout.base_panel_emoji_layout);
      layoutIds.put("layout/base_seekbar_0", R.layout.base_seekbar);
      layoutIds.put("layout/base_view_category_0", R.layout.base_view_category);
      layoutIds.put("layout/dialog_score_guide_0", R.layout.dialog_score_guide);
      layoutIds.put("layout/dialog_select_url_0", R.layout.dialog_select_url);
      layoutIds.put("layout/item_text_0", R.layout.item_text);
    }
  }
}
