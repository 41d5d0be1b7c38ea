package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.GallevoError;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a settings check: the errors that stop the SDK from detecting drives and the
 * warnings that only lower its accuracy. Handed to a {@link ShiftListsCallback}.
 */
public final class ShiftLists implements Parcelable {
  public static final Parcelable.Creator<ShiftLists> CREATOR = new ParcelableFactory(9);

  public final List<GallevoError> errors;

  public final List<EnumParcelable> warnings;

  @SuppressWarnings("unchecked")
  public ShiftLists(List<?> errors, List<?> warnings) {
    this.errors = (List<GallevoError>) errors;
    this.warnings = (List<EnumParcelable>) warnings;
  }

  public ShiftLists(Parcel in) {
    errors = new ArrayList<>();
    warnings = new ArrayList<>();
    in.readList(errors, GallevoError.class.getClassLoader());
    in.readList(warnings, EnumParcelable.class.getClassLoader());
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(errors);
    dest.writeList(warnings);
  }
}
