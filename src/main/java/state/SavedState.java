/*
 * Base for saved view state that chains to a parent state. A missing parent is kept as null when
 * the object is built from EMPTY_STATE, and as EMPTY_STATE when it is read back from a parcel that
 * held null; writeToParcel writes superState as it is.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

import app.view.helpers.StateCreator;

public abstract class SavedState implements Parcelable {
    public static final EmptyState EMPTY_STATE = new EmptyState();

    public static final Creator CREATOR = new StateCreator(2);

    public final Parcelable superState;

    /**
     * Leaves superState null, the same as passing EMPTY_STATE to the checking constructor.
     */
    public SavedState() {
        superState = null;
    }

    public SavedState(Parcelable parcelable) {
        // Null is rejected here; callers with no parent state pass EMPTY_STATE instead.
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        if (parcelable == EMPTY_STATE) {
            parcelable = null;
        }
        superState = parcelable;
    }

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable parcelable = parcel.readParcelable(classLoader);
        // A parcel written with a null parent reads back with EMPTY_STATE in superState.
        if (parcelable == null) {
            parcelable = EMPTY_STATE;
        }
        superState = parcelable;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(superState, i);
    }
}
