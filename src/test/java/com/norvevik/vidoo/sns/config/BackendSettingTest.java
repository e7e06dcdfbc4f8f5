/*
 * Builds VidooParseServerConfig once and reads both host getters. It then sets vidoo.backend and
 * reads them again from the same instance, so the config must consult the property on each call,
 * not only when built.
 */
package com.norvevik.vidoo.sns.config;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one setting, system property vidoo.backend, points the Parse hosts at another server; unset, the given hosts stay. */
@RunWith(RobolectricTestRunner.class)
public class BackendSettingTest {

    @After
    public void clearSetting() {
        System.clearProperty("vidoo.backend");
    }

    @Test
    public void parseHostsFollowTheSetting() {
        VidooParseServerConfig config = new VidooParseServerConfig(RuntimeEnvironment.getApplication());
        assertEquals("https://api.streaming.example/1", config.getParseServer());
        assertEquals("wss://live.streaming.example/", config.getLiveQueryServer());

        // The trailing slash is part of the value. The Parse path is appended straight after it,
        // while the live-query host takes the ws scheme and a livequery path.
        System.setProperty("vidoo.backend", "http://127.0.0.1:8080/");

        assertEquals("http://127.0.0.1:8080/1", config.getParseServer());
        assertEquals("ws://127.0.0.1:8080/livequery", config.getLiveQueryServer());
    }
}
