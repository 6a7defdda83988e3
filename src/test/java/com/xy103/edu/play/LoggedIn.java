package com.xy103.edu.play;

import android.Manifest;

import com.xy103.edu.Host;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in started and the seeded member logged in, with the permissions MainActivity asks for granted. */
abstract class LoggedIn {
    protected Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen.login();
    }

    @After
    public void tearDown() {
        host.server.stop();
    }
}
