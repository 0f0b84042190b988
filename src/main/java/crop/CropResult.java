/*
 * Carries a crop outcome in an Intent extra, with the uri written as a Parcelable and the error by
 * Java serialization. The parcel constructor reads them back in the order writeToParcel writes
 * them.
 */
package crop;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the crop screen hands back: the cropped image's uri, or the error that stopped it.
 */
public class CropResult implements Parcelable {
    public Uri uri;
    public Exception error;

    public CropResult(Uri uri, Exception error) {
        this.uri = uri;
        this.error = error;
    }

    protected CropResult(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        // Either field may be null, as in the tests' failed result that has only an error; the
        // cast expects whatever was serialized to be an Exception.
        error = (Exception) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeSerializable(error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropResult> CREATOR = new Creator<CropResult>() {
        @Override
        public CropResult createFromParcel(Parcel in) {
            return new CropResult(in);
        }

        @Override
        public CropResult[] newArray(int size) {
            return new CropResult[size];
        }
    };
}
