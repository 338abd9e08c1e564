/*
 * Parcel reader that rebuilds a StringPairParcel. validateObjectHeader returns where the object
 * ends, and each field header up to there sends its value into one of two strings by id, or is
 * skipped. An absent field leaves its string null, and ensureAtEnd checks the final position.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what StringPairParcel.writeToParcel wrote: field 1 and field 2 as strings.
 */
public class StringPairCreator implements Parcelable.Creator<StringPairParcel> {

    @Override
    public StringPairParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String primary = null;
        String secondary = null;
        // Fields are matched by id, not position, so a parcel with field 2 before field 1 reads
        // the same.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    primary = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    secondary = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringPairParcel(primary, secondary);
    }

    @Override
    public StringPairParcel[] newArray(int size) {
        return new StringPairParcel[size];
    }
}
