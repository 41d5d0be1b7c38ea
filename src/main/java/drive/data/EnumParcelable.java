package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/** A settings warning of the SDK: the issue it stands for, parcelled by name. */
public class EnumParcelable implements Parcelable {
  public static final Parcelable.Creator<EnumParcelable> CREATOR = new ParcelableFactory(8);

  @NonNull
  public final DriveIssue type;

  public EnumParcelable(@NonNull DriveIssue type) {
    this.type = type;
  }

  public EnumParcelable(Parcel in) {
    this.type = DriveIssue.valueOf(in.readString());
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    return type == ((EnumParcelable) o).type;
  }

  @Override public int hashCode() {
    return type.hashCode();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.type.name());
  }
}
