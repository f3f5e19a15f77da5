/*
 * Checks the app's start through StartApp.launch. The first three screens reached must be splash,
 * main and login. The main screen must hold the four tab fragments.
 */
package com.norvarix.premlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.norvarix.premlive.im.main.ImMainFragment;
import com.norvarix.premlive.ui.SplashActivity;
import com.norvarix.premlive.ui.explore.ExploreFragment;
import com.norvarix.premlive.ui.home.HomeFragment;
import com.norvarix.premlive.ui.login.LoginActivity;
import com.norvarix.premlive.ui.main.MainActivity;
import com.norvarix.premlive.user.ui.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The start chain: App, SplashActivity, MainActivity with its four tabs, and with no session the login on top. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensMainThenLoginWithoutSession() {
        List<Activity> launched = StartApp.launch();
        List<Class<?>> screens = new ArrayList<>();
        for (Activity activity : launched) screens.add(activity.getClass());
        // Only the first three screens are compared; screens started after them are allowed.
        assertEquals(List.of(SplashActivity.class, MainActivity.class, LoginActivity.class), screens.subList(0, 3));
        List<Class<?>> tabs = new ArrayList<>();
        // Index 1 is the MainActivity the previous assert placed second; only its top-level
        // fragments are read, not nested ones.
        for (Fragment tab : ((MainActivity) launched.get(1)).getSupportFragmentManager().getFragments()) tabs.add(tab.getClass());
        // containsAll ignores order and extra fragments; the list's text is the failure message,
        // showing what was found.
        assertTrue(tabs.toString(), tabs.containsAll(List.of(HomeFragment.class, ExploreFragment.class, ImMainFragment.class, MyFragment.class)));
    }
}
