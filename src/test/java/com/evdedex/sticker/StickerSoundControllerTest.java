package com.evdedex.sticker;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StickerSoundControllerTest {

    @Test
    public void sameStickerAfterNoStickerLoadsAndPlaysItsSoundAgain() {
        String path = "/stickers/cat/meow.mp3";
        StickerSoundController controller = new StickerSoundController();
        controller.loadSound(path);
        SoundPool first = ReflectionHelpers.getField(controller, "soundPool");
        shadowOf(first).notifyPathLoaded(path, true);

        // no sticker: the sticker manager releases the sound, then the same sticker comes back
        controller.release();
        controller.loadSound(path);

        // the first pool's sample was unloaded, so the sound has to be loaded anew
        SoundPool second = ReflectionHelpers.getField(controller, "soundPool");
        assertNotSame(first, second);
        shadowOf(second).notifyPathLoaded(path, true);
        assertTrue(shadowOf(second).wasPathPlayed(path));
    }
}
