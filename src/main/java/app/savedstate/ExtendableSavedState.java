/*
 * Parcelable view state that carries a map of named Bundles alongside the parent state.
 * writeToParcel writes the parent state, the entry count, the keys as a string array and the
 * bundles as a typed array. The parcel constructor reads them back in exactly that order and
 * rebuilds the map, so both sides must change together. CREATOR forwards to that constructor with
 * or without a class loader.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import androidx.collection.SimpleArrayMap;

/**
 * Saved state that keeps named bundles next to the parent state.
 */
public class ExtendableSavedState extends AbsSavedState {
    // Interface methods

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeParcelable(getSuperState(), flags);
        // Keys and values are copied into parallel arrays by index, so keys[i] pairs with
        // values[i] when read back.
        final int size = states.size();
        out.writeInt(size);
        final String[] keys = new String[size];
        final Bundle[] values = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(values, 0);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ExtendableSavedState{");
        // The identity hash tells apart separate instances whose maps are equal.
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" states=");
        sb.append(states);
        sb.append("}");
        return sb.toString();
    }

    // Fields

    public final SimpleArrayMap<String, Bundle> states;

    // Creators

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(final Parcel in) {
            // The one-argument form passes a null loader to the same constructor.
            return new ExtendableSavedState(in, null);
        }
        @Override
        public ExtendableSavedState createFromParcel(final Parcel in, final ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }
        @Override
        public ExtendableSavedState[] newArray(final int size) {
            return new ExtendableSavedState[size];
        }
    };

    ExtendableSavedState(final Parcel in, final ClassLoader loader) {
        // The parent state is read first because writeToParcel writes it first.
        super(in, loader);
        // The count written before the arrays sizes both of them; readStringArray and
        // readTypedArray then fill them in place.
        final int size = in.readInt();
        final String[] keys = new String[size];
        in.readStringArray(keys);
        final Bundle[] values = new Bundle[size];
        in.readTypedArray(values, Bundle.CREATOR);
        // The map is presized to the count; a key that appears twice in the parcel keeps only its
        // last bundle.
        states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            states.put(keys[i], values[i]);
        }
    }
}
