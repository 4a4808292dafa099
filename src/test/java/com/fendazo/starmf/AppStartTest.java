/*
 * Checks that the manifest's launch intent resolves to `LoginActivity`. Building that screen
 * registers it as `AppSyrovioInteractor`'s current activity once the main looper idles. The login
 * fields and the password field's end drawable must also exist.
 */
package com.fendazo.starmf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import ai.syrovio.app.security.main.AppSyrovioInteractor;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void servers() throws Exception {
        StubServers.start();
    }

    @Test
    public void appStartsAndLaunchesTheLoginScreen() {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Lets posted lifecycle work run, which includes recording the current activity, before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login, AppSyrovioInteractor.Companion.getCurrentActivity());
        EditText password = login.findViewById(R.id.editPassword);
        assertNotNull(login.findViewById(R.id.editUserName));
        assertNotNull(login.findViewById(R.id.editMemberID));
        // `getCompoundDrawables` returns left, top, right, bottom, so index 2 is the end-side eye
        // icon.
        assertTrue(password.getCompoundDrawables()[2] != null);
    }
}
