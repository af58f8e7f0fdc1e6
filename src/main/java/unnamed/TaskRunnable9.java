/*
 * Runnable whose run method does one of three tasks chosen by kind, casting target as needed. Kind
 * 0 closes a ZipInputStream and discards any close error. Kind 1 merges a Bundle into
 * UserDataStore and writes its two maps back as JSON strings, all inside the CrashShieldHandler
 * guard. Any other kind calls c(false) on a DashMediaSource.
 */
package unnamed;

import android.os.Bundle;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.utils.Utils;
import com.facebook.appevents.UserDataStore;
import com.facebook.internal.Utility;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.google.android.exoplayer2.source.dash.DashMediaSource;

import java.util.HashMap;
import java.util.zip.ZipInputStream;

public final class TaskRunnable9 implements Runnable {
    /**
     * Values other than 0 and 1 take the DashMediaSource branch, so a mismatched target there
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable9(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) { case 0:
                ZipInputStream zip = (ZipInputStream) target;
                HashMap cache = LottieCompositionFactory.a;
                Utils.closeQuietly(zip);
            break;
            case 1:
                Bundle bdl = (Bundle) target;
                UserDataStore store = UserDataStore.INSTANCE;
                // The whole update is skipped once CrashShieldHandler flags UserDataStore. Any
                // Throwable thrown inside is passed to handleThrowable and not rethrown.
                if (!CrashShieldHandler.isObjectCrashing(UserDataStore.class)) {
                    try {
                        // When the flag in UserDataStore.b reads false, INSTANCE.b() runs before d
                        // is applied to the bundle.
                        boolean cStat = UserDataStore.b.get();
                        if (!cStat) {
                            UserDataStore.INSTANCE.b();
                        }
                        UserDataStore.INSTANCE.d(bdl);
                        Utility utey = Utility.INSTANCE;
                        // Maps c and d are each serialized with mapToJsonStr and stored under
                        // separate keys, user data first and internal data second.
                        String strOne = Utility.mapToJsonStr(UserDataStore.c);
                        UserDataStore.INSTANCE.e("com.facebook.appevents.UserDataStore.userData", strOne);
                        // internal user data
                        strOne = Utility.mapToJsonStr(UserDataStore.d);
                        UserDataStore.INSTANCE.e("com.facebook.appevents.UserDataStore.internalUserData", strOne);
                    } catch (Throwable e) {
                        CrashShieldHandler.handleThrowable(e, UserDataStore.class);
                    }
                }
            break;
            default:
                DashMediaSource source = (DashMediaSource) target;
                String mediaId = DashMediaSource.DEFAULT_MEDIA_ID;
                source.c(false);
            break;
        }
    }
}
