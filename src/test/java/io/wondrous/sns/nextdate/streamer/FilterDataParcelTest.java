package io.wondrous.sns.nextdate.streamer;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The filter travels to and from the filter dialog in a bundle: its parcel code comes from the parcelize plugin. */
@RunWith(RobolectricTestRunner.class)
public class FilterDataParcelTest {

    @Test
    public void filterSurvivesAParcel() {
        FilterData data = new FilterData("female", true, false);
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FilterData read = FilterData.CREATOR.createFromParcel(parcel);
        assertEquals(data, read);
    }
}
