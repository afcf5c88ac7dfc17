// Stands in for the AdMob SDK's AdOverlayInfoParcel: what an ad overlay (the ad activity) is
// opened with. Only the members AppUtils.openAdOverlay reads.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

public class AdOverlayInfoParcel implements Parcelable {
    /** the overlay type */
    public int q;
    /** the ad the overlay shows, when there is one */
    public Object i;
    /** listener told when the overlay is closed */
    public CloseListener h;
    /** listener told when the ad is clicked */
    public ClickListener A;
    /** the ad's web view holder, j.g() its activity */
    public ActivityHolder j = new ActivityHolder();
    /** the request to launch */
    public Request g;
    /** the launch target */
    public Object o;
    /** the version info, s.j whether the client jar is used */
    public VersionInfo s = new VersionInfo();

    public interface CloseListener {
        void onClose();
    }

    public interface ClickListener {
        void J();
    }

    public static class ActivityHolder {
        public Activity activity;

        public Activity g() {
            return activity;
        }
    }

    public static class Request {
        public boolean useActivity;
        public Object params;
    }

    public static class VersionInfo {
        public boolean j;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(q);
    }

    public static final Creator<AdOverlayInfoParcel> CREATOR = new Creator<AdOverlayInfoParcel>() {
        @Override
        public AdOverlayInfoParcel createFromParcel(Parcel source) {
            AdOverlayInfoParcel parcel = new AdOverlayInfoParcel();
            parcel.q = source.readInt();
            return parcel;
        }

        @Override
        public AdOverlayInfoParcel[] newArray(int size) {
            return new AdOverlayInfoParcel[size];
        }
    };
}
