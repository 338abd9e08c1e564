/*
 * Writes two Parcelable types into an Android Parcel and reads them back. LabeledCountParcel is
 * checked field by field, including a null label. StringPairParcel is checked by comparing
 * marshalled bytes, including a null first string.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /**
     * Comparing marshalled bytes catches any field written differently, even one with no getter to
     * check it.
     */
    private static byte[] bytes(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        return parcel.marshall();
    }

    private static <T> T copy(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed because writing leaves the position at the end, where
        // the creator would find nothing to read.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void parcelsComeBackEqual() {
        LabeledCountParcel likes = copy(new LabeledCountParcel("likes", 3), LabeledCountParcel.CREATOR);
        assertEquals("likes", likes.getLabel());
        assertEquals(3, likes.getCount());
        LabeledCountParcel unnamed = copy(new LabeledCountParcel(null, 7), LabeledCountParcel.CREATOR);
        assertNull(unnamed.getLabel());
        assertEquals(7, unnamed.getCount());

        for (StringPairParcel pair : new StringPairParcel[] {new StringPairParcel("a", "bc"), new StringPairParcel(null, "b")}) {
            assertArrayEquals(bytes(pair), bytes(copy(pair, StringPairParcel.CREATOR)));
        }
    }
}
