package com.xy103.edu;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in started and the seeded member logged in, with the permissions MainActivity asks for granted. */
@RunWith(RobolectricTestRunner.class)
public abstract class LoggedIn {
    protected Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        Host.grantPermissions();
        Host.login();
    }

    @After
    public void tearDown() {
        host.server.stop();
    }
}
