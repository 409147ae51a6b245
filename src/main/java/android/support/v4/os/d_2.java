/* Joins the obfuscated name android.support.v4.os.d_2 to media-compat's ResultReceiver, with its parcel constructor. */
package android.support.v4.os;

import android.os.Parcel;

public class d_2 extends ResultReceiver {
    /** A ResultReceiver read back from a parcel. */
    public d_2(Parcel in) {
        super(in);
    }
}
