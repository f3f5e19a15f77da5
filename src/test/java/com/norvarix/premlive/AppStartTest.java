package com.norvarix.premlive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.norvarix.premlive.ui.SplashActivity;
import com.norvarix.premlive.ui.login.LoginActivity;
import com.norvarix.premlive.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The start chain: App, SplashActivity, MainActivity, and with no session the login on top. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensMainThenLoginWithoutSession() {
        List<Class<?>> screens = new ArrayList<>();
        for (Activity activity : StartApp.launch()) screens.add(activity.getClass());
        assertEquals(List.of(SplashActivity.class, MainActivity.class, LoginActivity.class), screens.subList(0, 3));
    }
}
