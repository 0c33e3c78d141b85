/*
 * A parcelable with no fields, whose writeToParcel opens an object header and closes it at once.
 * CREATOR is the Parcelable.Creator that Android looks up to read it back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelWrapper extends BaseParcelable {
    public static final Parcelable.Creator<SafeParcelWrapper> CREATOR = new ParcelCreator(5);

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelHeaderWriter.beginObjectHeader(20293, parcel);
        ParcelHeaderWriter.finishObjectHeader(beginObjectHeader, parcel);
    }
}
