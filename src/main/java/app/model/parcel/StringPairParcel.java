/*
 * Holds two immutable strings and writes them to a Parcel in SafeParcelable form as fields 1 and
 * 2. StringPairCreator does the reading and must use the same ids.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StringPairParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringPairParcel> CREATOR = new StringPairCreator();
    private final String primary;
    private final String secondary;

    public StringPairParcel(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
        // writeNull is false, so a null string is left out rather than written as a null field.
        SafeParcelWriter.writeString(out, 1, this.primary, false);
        SafeParcelWriter.writeString(out, 2, this.secondary, false);
        SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
    }
}
