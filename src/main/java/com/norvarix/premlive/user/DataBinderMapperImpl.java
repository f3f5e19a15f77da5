/*
 * Maps this module's layout ids and view tags to their binding classes, for the androidx data
 * binding runtime. getDataBinder turns a layout id into a small local code through layoutCodes and
 * checks the root view's tag against the expected string. If they match, it builds the binding
 * class for that code. getLayoutId does the reverse: it looks a tag up in LayoutTagLookup to get
 * the layout id. convertBrIdToString reads the fixed table in BrIdNameLookup. Every table is
 * filled in static initializers and never changed afterwards, so lookups need no setup call.
 */
package com.norvarix.premlive.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ActivityAuthenticationBinding;
import databinding.ActivityEditMyInfoBinding;
import databinding.ActivityMySettingBinding;
import databinding.DialogNameEditBinding;
import databinding.DialogSelectPhotoVideoBinding;
import databinding.DialogUserTagBinding;
import databinding.FragmentAccountBinding;
import databinding.FragmentAppVersionBinding;
import databinding.FragmentBlockedListBinding;
import databinding.FragmentMySettingBinding;
import databinding.FragmentMyV2Binding;
import databinding.FragmentUserDetailInfoBinding;
import databinding.ImageMaskBinding;
import databinding.ItemBlockedListBinding;
import databinding.ItemEditMyPhotoBinding;
import databinding.ItemPhotoBinding;
import databinding.ItemUserTag2Binding;
import databinding.ItemUserTagBinding;
import databinding.LayoutPhotoHeaderBinding;
import databinding.LayoutUserIdBinding;
import databinding.NumberedEditDialogBinding;
import databinding.UserFragmentContentYouSeeBindingImpl;
import databinding.UserFragmentEditMyPhotoBindingImpl;
import databinding.UserProfileEditBinding;

/**
 * The layouts this mapper handles are fixed by three parallel lists: the layoutCodes entries, the
 * switch cases in getDataBinder and the LayoutTagLookup entries. Adding or renaming a layout means
 * editing all three together, or a valid view will either fall through to null or throw a tag
 * error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local codes run from 1 to 24 with no gaps. They must stay positive, because 0 is the value
   * SparseIntArray returns for a missing key, and getDataBinder treats 0 as "not one of ours".
   */
  private static final int LAYOUT_USERACTIVITYAUTHENTICATION = 1;

  private static final int LAYOUT_USERACTIVITYEDITMYINFO = 2;

  private static final int LAYOUT_USERACTIVITYMYSETTING = 3;

  private static final int LAYOUT_USERDIALOGBOIEDIT = 4;

  private static final int LAYOUT_USERDIALOGNAMEEDIT = 5;

  private static final int LAYOUT_USERDIALOGSELECTPHOTOVIDEO = 6;

  private static final int LAYOUT_USERDIALOGUSERTAG = 7;

  private static final int LAYOUT_USERFRAGMENTACCOUNTBINDING = 8;

  private static final int LAYOUT_USERFRAGMENTAPPVERSION = 9;

  private static final int LAYOUT_USERFRAGMENTBLOCKEDLIST = 10;

  private static final int LAYOUT_USERFRAGMENTCONTENTYOUSEE = 11;

  private static final int LAYOUT_USERFRAGMENTEDITMYINFO = 12;

  private static final int LAYOUT_USERFRAGMENTEDITMYPHOTO = 13;

  private static final int LAYOUT_USERFRAGMENTMYSETTING = 14;

  private static final int LAYOUT_USERFRAGMENTMYV2 = 15;

  private static final int LAYOUT_USERFRAGMENTUSERDETAILINFO = 16;

  private static final int LAYOUT_USERITEMBLOCKEDLIST = 17;

  private static final int LAYOUT_USERITEMDETAILBANNER = 18;

  private static final int LAYOUT_USERITEMEDITMYPHOTO = 19;

  private static final int LAYOUT_USERITEMPHOTO = 20;

  private static final int LAYOUT_USERITEMUSERTAG = 21;

  private static final int LAYOUT_USERITEMUSERTAG2 = 22;

  private static final int LAYOUT_USERLAYOUTPHOTOHEADER = 23;

  private static final int LAYOUT_USERLAYOUTUSERID = 24;

  /**
   * Maps each layout id to its local code, so the switch can use small constants instead of layout
   * id values. The initial capacity of 24 matches the number of entries put below.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(24);

  static {
    // This runs once when the class is initialized, so the table is complete before any instance
    // method can read it.
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_activity_authentication, LAYOUT_USERACTIVITYAUTHENTICATION);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_activity_edit_my_info, LAYOUT_USERACTIVITYEDITMYINFO);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_activity_my_setting, LAYOUT_USERACTIVITYMYSETTING);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_dialog_boi_edit, LAYOUT_USERDIALOGBOIEDIT);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_dialog_name_edit, LAYOUT_USERDIALOGNAMEEDIT);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_dialog_select_photo_video, LAYOUT_USERDIALOGSELECTPHOTOVIDEO);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_dialog_user_tag, LAYOUT_USERDIALOGUSERTAG);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_fragment_account_binding, LAYOUT_USERFRAGMENTACCOUNTBINDING);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_fragment_app_version, LAYOUT_USERFRAGMENTAPPVERSION);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_fragment_blocked_list, LAYOUT_USERFRAGMENTBLOCKEDLIST);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_fragment_content_you_see, LAYOUT_USERFRAGMENTCONTENTYOUSEE);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_fragment_edit_my_info, LAYOUT_USERFRAGMENTEDITMYINFO);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_fragment_edit_my_photo, LAYOUT_USERFRAGMENTEDITMYPHOTO);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_fragment_my_setting, LAYOUT_USERFRAGMENTMYSETTING);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_fragment_my_v2, LAYOUT_USERFRAGMENTMYV2);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_fragment_user_detail_info, LAYOUT_USERFRAGMENTUSERDETAILINFO);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_item_blocked_list, LAYOUT_USERITEMBLOCKEDLIST);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_item_detail_banner, LAYOUT_USERITEMDETAILBANNER);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_item_edit_my_photo, LAYOUT_USERITEMEDITMYPHOTO);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_item_photo, LAYOUT_USERITEMPHOTO);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_item_user_tag, LAYOUT_USERITEMUSERTAG);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_item_user_tag2, LAYOUT_USERITEMUSERTAG2);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_layout_photo_header, LAYOUT_USERLAYOUTPHOTOHEADER);
    layoutCodes.put(com.norvarix.premlive.user.R.layout.user_layout_user_id, LAYOUT_USERLAYOUTUSERID);
  }

  /**
   * Returns the mappers of the other modules and libraries this one depends on, so layouts
   * declared outside this package can also be bound. A new list with new instances is built on
   * every call, and its capacity of 8 matches the eight adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.luck.picture.lib.DataBinderMapperImpl());
    result.add(new com.norvarix.lib.core.DataBinderMapperImpl());
    result.add(new com.norvarix.lib.library.DataBinderMapperImpl());
    result.add(new com.norvarix.lib.utils.DataBinderMapperImpl());
    result.add(new com.norvarix.premlive.base.DataBinderMapperImpl());
    result.add(new com.norvarix.premlive.preview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single root view. An unknown layout id returns null. A known id with a null tag
   * throws RuntimeException. A known id with the wrong tag throws IllegalArgumentException. Only a
   * known id with the matching tag returns a new binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so any layout id outside this
    // module gives 0 here.
    int localizedLayoutId = layoutCodes.get(layoutId);
    // A code of 0 skips all the tag checks and goes straight to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a missing tag fails the same way for every known
      // layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All 24 codes from 1 to 24 have a case, and each case either returns or throws. As a
      // result, no positive code ever reaches the null return after the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_USERACTIVITYAUTHENTICATION: {
          // Calling equals on the literal means a non-String tag, or any other string, simply
          // fails the match and leads to the throw below. Every expected tag is "layout/" plus the
          // layout name plus "_0".
          if("layout/user_activity_authentication_0".equals(tag)) {
            return new ActivityAuthenticationBinding(bindingComponent, view);
          }
          // The message includes the tag actually found, which helps when a view was inflated from
          // a different layout than the id passed in.
          throw new IllegalArgumentException("The tag for user_activity_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYEDITMYINFO: {
          if("layout/user_activity_edit_my_info_0".equals(tag)) {
            return new ActivityEditMyInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_edit_my_info is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYMYSETTING: {
          if("layout/user_activity_my_setting_0".equals(tag)) {
            return new ActivityMySettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_my_setting is invalid. Received: " + tag);
        }
        // The binding class name does not follow the layout name here: user_dialog_boi_edit is
        // bound by NumberedEditDialogBinding. Keep this pairing if either name changes.
        case  LAYOUT_USERDIALOGBOIEDIT: {
          if("layout/user_dialog_boi_edit_0".equals(tag)) {
            return new NumberedEditDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_boi_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_USERDIALOGNAMEEDIT: {
          if("layout/user_dialog_name_edit_0".equals(tag)) {
            return new DialogNameEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_name_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_USERDIALOGSELECTPHOTOVIDEO: {
          if("layout/user_dialog_select_photo_video_0".equals(tag)) {
            return new DialogSelectPhotoVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_select_photo_video is invalid. Received: " + tag);
        }
        case  LAYOUT_USERDIALOGUSERTAG: {
          if("layout/user_dialog_user_tag_0".equals(tag)) {
            return new DialogUserTagBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_user_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTACCOUNTBINDING: {
          if("layout/user_fragment_account_binding_0".equals(tag)) {
            return new FragmentAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_account_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTAPPVERSION: {
          if("layout/user_fragment_app_version_0".equals(tag)) {
            return new FragmentAppVersionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_app_version is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTBLOCKEDLIST: {
          if("layout/user_fragment_blocked_list_0".equals(tag)) {
            return new FragmentBlockedListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_blocked_list is invalid. Received: " + tag);
        }
        // For this layout and user_fragment_edit_my_photo, the constructed class is the
        // BindingImpl type itself, not a plain Binding type.
        case  LAYOUT_USERFRAGMENTCONTENTYOUSEE: {
          if("layout/user_fragment_content_you_see_0".equals(tag)) {
            return new UserFragmentContentYouSeeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_content_you_see is invalid. Received: " + tag);
        }
        // user_fragment_edit_my_info is bound by UserProfileEditBinding, not a class named after
        // the layout.
        case  LAYOUT_USERFRAGMENTEDITMYINFO: {
          if("layout/user_fragment_edit_my_info_0".equals(tag)) {
            return new UserProfileEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_edit_my_info is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTEDITMYPHOTO: {
          if("layout/user_fragment_edit_my_photo_0".equals(tag)) {
            return new UserFragmentEditMyPhotoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_edit_my_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTMYSETTING: {
          if("layout/user_fragment_my_setting_0".equals(tag)) {
            return new FragmentMySettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_my_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTMYV2: {
          if("layout/user_fragment_my_v2_0".equals(tag)) {
            return new FragmentMyV2Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_my_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTUSERDETAILINFO: {
          if("layout/user_fragment_user_detail_info_0".equals(tag)) {
            return new FragmentUserDetailInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_user_detail_info is invalid. Received: " + tag);
        }
        case  LAYOUT_USERITEMBLOCKEDLIST: {
          if("layout/user_item_blocked_list_0".equals(tag)) {
            return new ItemBlockedListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_item_blocked_list is invalid. Received: " + tag);
        }
        // user_item_detail_banner is bound by ImageMaskBinding. The class name does not follow the
        // layout name.
        case  LAYOUT_USERITEMDETAILBANNER: {
          if("layout/user_item_detail_banner_0".equals(tag)) {
            return new ImageMaskBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_item_detail_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_USERITEMEDITMYPHOTO: {
          if("layout/user_item_edit_my_photo_0".equals(tag)) {
            return new ItemEditMyPhotoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_item_edit_my_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_USERITEMPHOTO: {
          if("layout/user_item_photo_0".equals(tag)) {
            return new ItemPhotoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_item_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_USERITEMUSERTAG: {
          if("layout/user_item_user_tag_0".equals(tag)) {
            return new ItemUserTagBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_item_user_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_USERITEMUSERTAG2: {
          if("layout/user_item_user_tag2_0".equals(tag)) {
            return new ItemUserTag2Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_item_user_tag2 is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLAYOUTPHOTOHEADER: {
          if("layout/user_layout_photo_header_0".equals(tag)) {
            return new LayoutPhotoHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_layout_photo_header is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLAYOUTUSERID: {
          if("layout/user_layout_user_id_0".equals(tag)) {
            return new LayoutUserIdBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_layout_user_id is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the layout id had no entry in layoutCodes.
    return null;
  }

  /**
   * Turns a view tag back into a layout id. For example, "layout/user_item_photo_0" gives the id
   * of the user_item_photo layout. A null tag or any string not in the table gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes first, so the lookup only sees non-null keys and null gets the same 0
    // as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The first access here initializes the nested LayoutTagLookup class. Its map is built on
    // first use, not when this class loads.
    Integer tmpVal = LayoutTagLookup.layoutTags.get(tag);
    // Checking for null before unboxing avoids a NullPointerException for unknown tags.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a local id between 0 and 8. For example, 3 gives "model" and 8
   * gives "title". Any other id gives null, because SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdNameLookup.brIdNames.get(localId);
    return tmpVal;
  }

  /**
   * Resolves a layout given several root views. Null or empty input returns null. For a known
   * layout id, the first view must carry a tag or a RuntimeException is thrown. After that check,
   * the method returns null for every input.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // This uses the same lookup as the single-view overload, so 0 again means the layout is not in
    // this module.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked. The other elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * A holder class, so the string map is built on the first getLayoutId call rather than when the
   * mapper loads. It has 24 entries, matching the capacity.
   */
  private static class LayoutTagLookup {
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(24);

    static {
      // Each key must match, character for character, the literal that getDataBinder compares
      // against for the same layout. Otherwise a tag accepted by one method would be rejected by
      // the other.
      layoutTags.put("layout/user_activity_authentication_0", com.norvarix.premlive.user.R.layout.user_activity_authentication);
      layoutTags.put("layout/user_activity_edit_my_info_0", com.norvarix.premlive.user.R.layout.user_activity_edit_my_info);
      layoutTags.put("layout/user_activity_my_setting_0", com.norvarix.premlive.user.R.layout.user_activity_my_setting);
      layoutTags.put("layout/user_dialog_boi_edit_0", com.norvarix.premlive.user.R.layout.user_dialog_boi_edit);
      layoutTags.put("layout/user_dialog_name_edit_0", com.norvarix.premlive.user.R.layout.user_dialog_name_edit);
      layoutTags.put("layout/user_dialog_select_photo_video_0", com.norvarix.premlive.user.R.layout.user_dialog_select_photo_video);
      layoutTags.put("layout/user_dialog_user_tag_0", com.norvarix.premlive.user.R.layout.user_dialog_user_tag);
      layoutTags.put("layout/user_fragment_account_binding_0", com.norvarix.premlive.user.R.layout.user_fragment_account_binding);
      layoutTags.put("layout/user_fragment_app_version_0", com.norvarix.premlive.user.R.layout.user_fragment_app_version);
      layoutTags.put("layout/user_fragment_blocked_list_0", com.norvarix.premlive.user.R.layout.user_fragment_blocked_list);
      layoutTags.put("layout/user_fragment_content_you_see_0", com.norvarix.premlive.user.R.layout.user_fragment_content_you_see);
      layoutTags.put("layout/user_fragment_edit_my_info_0", com.norvarix.premlive.user.R.layout.user_fragment_edit_my_info);
      layoutTags.put("layout/user_fragment_edit_my_photo_0", com.norvarix.premlive.user.R.layout.user_fragment_edit_my_photo);
      layoutTags.put("layout/user_fragment_my_setting_0", com.norvarix.premlive.user.R.layout.user_fragment_my_setting);
      layoutTags.put("layout/user_fragment_my_v2_0", com.norvarix.premlive.user.R.layout.user_fragment_my_v2);
      layoutTags.put("layout/user_fragment_user_detail_info_0", com.norvarix.premlive.user.R.layout.user_fragment_user_detail_info);
      layoutTags.put("layout/user_item_blocked_list_0", com.norvarix.premlive.user.R.layout.user_item_blocked_list);
      layoutTags.put("layout/user_item_detail_banner_0", com.norvarix.premlive.user.R.layout.user_item_detail_banner);
      layoutTags.put("layout/user_item_edit_my_photo_0", com.norvarix.premlive.user.R.layout.user_item_edit_my_photo);
      layoutTags.put("layout/user_item_photo_0", com.norvarix.premlive.user.R.layout.user_item_photo);
      layoutTags.put("layout/user_item_user_tag_0", com.norvarix.premlive.user.R.layout.user_item_user_tag);
      layoutTags.put("layout/user_item_user_tag2_0", com.norvarix.premlive.user.R.layout.user_item_user_tag2);
      layoutTags.put("layout/user_layout_photo_header_0", com.norvarix.premlive.user.R.layout.user_layout_photo_header);
      layoutTags.put("layout/user_layout_user_id_0", com.norvarix.premlive.user.R.layout.user_layout_user_id);
    }
  }

  /**
   * Holds the fixed table of local ids 0 to 8 and their names, read only by convertBrIdToString.
   * Its capacity of 9 matches the number of entries.
   */
  private static class BrIdNameLookup {
    static final SparseArray<String> brIdNames = new SparseArray<String>(9);

    static {
      // Id 0 is "_all". The other names follow in alphabetical order from 1 to 8, so a new name
      // inserted in the middle would shift the ids of every name after it.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "isShowLine");
      brIdNames.put(2, "line");
      brIdNames.put(3, "model");
      brIdNames.put(4, "modelUserInfo");
      brIdNames.put(5, "myModel");
      brIdNames.put(6, "rightLayout");
      brIdNames.put(7, "showLine");
      brIdNames.put(8, "title");
    }
  }
}
