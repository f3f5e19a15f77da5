/*
 * Looks up a fragment by its exact runtime class among the fragments a FragmentManager holds.
 */
package com.norvarix.premlive.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public final class FragmentUtils {


    public static Fragment findFragment(FragmentManager fm, Class<?> fragmentClass) {
        if (fm != null && fragmentClass != null) {
            List<Fragment> fragments = fm.getFragments();
            for (Fragment fragment : fragments) {
                // Compares class names, so a subclass of fragmentClass does not match; the first
                // match in getFragments order wins.
                if (fragment.getClass().getName().equals(fragmentClass.getName())) {
                    return fragment;
                }
            }
        }
        // Reached for a null manager, a null class or no match.
        return null;
    }

}
