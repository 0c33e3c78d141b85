// Stand-in for Play services' generated SafeParcelable creator (for SafeParcelWrapper): checks and skips the object header.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int header = parcel.readInt();
        int size = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
        int start = parcel.dataPosition();
        int end = start + size;
        if ((header & 0xFFFF) != 20293 || size < 0 || end > parcel.dataSize()) {
            throw new IllegalArgumentException("Bad SafeParcelable header: " + Integer.toHexString(header));
        }
        // Skips the body and returns an empty wrapper; Play services' creator reads each field.
        parcel.setDataPosition(end);
        return new SafeParcelWrapper();
    }

    @Override
    public Object[] newArray(int size) {
        return new SafeParcelWrapper[size];
    }
}
