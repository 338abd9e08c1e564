/*
 * Immutable label and count pair that can travel in a Parcel in SafeParcelable form, with the
 * label as field 1 and the count as field 2. Reading is left to LabeledCountCreator, whose field
 * ids must match these.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class LabeledCountParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LabeledCountParcel> CREATOR = new LabeledCountCreator();
    private final int count;
    private final String label;

    public LabeledCountParcel(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
        // With writeNull false, a null label writes no field at all.
        SafeParcelWriter.writeString(out, 1, this.label, false);
        SafeParcelWriter.writeInt(out, 2, this.count);
        SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
    }
}
