package com.norvevik.vidoo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first commit's id tables name resources by number: the packaged table must give them those numbers. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinningTest {

    @Test
    public void numberedIdsResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(2131886123, R.string.app_name);
        assertEquals("Vidoo", context.getString(2131886123));
        assertEquals("ALT", context.getResources().getResourceEntryName(ResourceIds.ALT));
    }
}
