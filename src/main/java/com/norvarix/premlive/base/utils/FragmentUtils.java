/*
 * Helpers for finding and showing fragments through a FragmentManager. One finds a fragment by
 * exact class; the other two add a fragment under a tag, or show the fragment already registered
 * under that tag. The animated switch hides the current fragment and adds a back-stack entry, so
 * pressing back reverses it. The plain variant adds no back-stack entry and commits allowing state
 * loss.
 */
package com.norvarix.premlive.base.utils;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norvarix.premlive.base.R;

import java.util.List;

public final class FragmentUtils {

    public static Fragment findFragmentByClass(FragmentManager fragmentManager, Class<?> fragmentClass) {
        if (fragmentManager == null || fragmentClass == null) {
            return null;
        }

        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (Fragment item : fragmentList) {
            // Matches on the exact class name, so a subclass does not match; the first match in
            // getFragments order wins.
            if (item.getClass().getName().equals(fragmentClass.getName())) {
                return item;
            }
        }
        return null;
    }

    public static void switchFragmentWithAnimation(FragmentManager fragmentManager, int containerViewId, Fragment fromFragment, Fragment toFragment, String toTag) {
        if (fragmentManager == null || TextUtils.isEmpty(toTag)) {
            return;
        }
        // The transaction hides fromFragment, so a null source fragment ends the call with nothing
        // committed.
        if (fromFragment == null) {
            return;
        }

        int slideIn = R.anim.base_slide_in_from_right, slideOut = R.anim.base_slide_out_to_left;
        int slideBackIn = R.anim.base_slide_in_from_left, slideBackOut = R.anim.base_slide_out_to_right;
        // In RTL the new fragment slides in from the left while the old one stays still; on pop,
        // the old one stays still and the new one slides out to the left.
        if (UiUtils.isRtlLocale()) {
            int tempAnim = R.anim.base_anim_still;
            slideBackOut = slideOut;
            slideOut = tempAnim;

            slideIn = slideBackIn;
            slideBackIn = tempAnim;
        }
        // When the tag already exists, toFragment is ignored and the existing fragment is shown
        // instead.
        Fragment fragment = fragmentManager.findFragmentByTag(toTag);
        if (fragment == null) {
            fragmentManager.beginTransaction().setCustomAnimations(slideIn, slideOut, slideBackIn, slideBackOut).
                    hide(fromFragment).add(containerViewId, toFragment, toTag)
                    .addToBackStack(null)
                    .commit();

        } else {
            fragmentManager.beginTransaction().setCustomAnimations(slideIn, slideOut, slideBackIn, slideBackOut)
                    .hide(fromFragment).show(fragment).addToBackStack(null).commit();
        }

    }

    public static void addOrShowFragment(FragmentManager fragmentManager, int containerViewId, Fragment toFragment, String toTag) {
        if (fragmentManager == null || TextUtils.isEmpty(toTag)) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(toTag);
        if (fragment == null) {
            // This commit may run after state is saved, but the change can be lost if the activity
            // is restored; no other fragment is hidden.
            fragmentManager.beginTransaction().add(containerViewId, toFragment, toTag).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }
}
