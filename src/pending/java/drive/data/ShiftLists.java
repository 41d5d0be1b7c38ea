package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.GallevoError;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's settings check result (GallevoSettings): the errors that keep it from working and the
 * warnings that only degrade it. Both lists are parcelled in order.
 */
public final class ShiftLists implements Parcelable {
  public static final Parcelable.Creator<ShiftLists> CREATOR = new ParcelableFactory(9);

  public final List<GallevoError> errors;
  public final List<EnumParcelable> warnings;

  public ShiftLists(List<GallevoError> errors, List<EnumParcelable> warnings) {
    this.errors = errors;
    this.warnings = warnings;
  }

  public ShiftLists(Parcel in) {
    this.errors = new ArrayList<>();
    in.readList(this.errors, GallevoError.class.getClassLoader());
    this.warnings = new ArrayList<>();
    in.readList(this.warnings, EnumParcelable.class.getClassLoader());
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(errors);
    dest.writeList(warnings);
  }
}
