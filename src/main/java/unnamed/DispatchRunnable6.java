/*
 * Runnable whose run method performs one of four actions chosen by kind, casting target and
 * argument to the types that action expects. Kind 0 calls onStopped on the listener held in a
 * LocationManagerCompat.i, but only if that object's c field still matches the executor passed in.
 * Kind 1 reports disabled audio to a listener with updated decoder counters. Kind 2 installs a new
 * SurfaceTexture on a SphericalGLSurfaceView, tells its listeners, then releases the old texture
 * and surface. Any other kind reports a dismissed in-app message to a listener.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.core.location.LocationManagerCompat;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.firebase.inappmessaging.internal.DeveloperListenerManager;
import com.google.firebase.inappmessaging.model.InAppMessage;

import java.util.Iterator;
import java.util.concurrent.Executor;

public final class DispatchRunnable6 implements Runnable {
    /**
     * Values other than 0, 1 and 2 all take the default branch, so a target of the wrong type
     * there fails with ClassCastException.
     */
    public final int kind;
    public final Object target, argument;

    public DispatchRunnable6(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) { case 0:
                LocationManagerCompat.i obj1 = (LocationManagerCompat.i) target;
                Executor exc = (Executor) argument;
                // An identity comparison: onStopped is skipped when obj1.c no longer refers to the
                // same executor object that was passed in.
                if (obj1.c == exc) {
                    obj1.b.onStopped();
                }
            break;
            case 1:
                AudioRendererEventListener.EventDispatcher obj2 = (AudioRendererEventListener.EventDispatcher) target;
                DecoderCounters dec = (DecoderCounters) argument;
                // Throws NullPointerException here if target is null, before any counters are
                // touched.
                obj2.getClass();
                // Counters are brought up to date before the listener reads them.
                dec.ensureUpdated();
                Util.castNonNull(obj2.b).onAudioDisabled(dec);
            break;
            case 2:
                SphericalGLSurfaceView obj3 = (SphericalGLSurfaceView) target;
                SurfaceTexture stx = (SurfaceTexture) argument;
                // The old texture and surface are kept in locals so they can be released only
                // after the replacements are stored and announced.
                SurfaceTexture surfaceTexture = obj3.g;
                Surface surface = obj3.h;
                Surface scr = new Surface(stx);
                obj3.g = stx;
                obj3.h = scr;
                Iterator<SphericalGLSurfaceView.VideoSurfaceListener> listeners = obj3.a.iterator();

                while(listeners.hasNext()) {
                    SphericalGLSurfaceView.VideoSurfaceListener listener = (SphericalGLSurfaceView.VideoSurfaceListener)listeners.next();
                    listener.onVideoSurfaceCreated(scr);
                }

                // Both are null on the first call, when nothing has been installed yet.
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }

                if (surface != null) {
                    surface.release();
                }
            break;
            default:
                DeveloperListenerManager.b obj4 = (DeveloperListenerManager.b) target;
                InAppMessage msg = (InAppMessage) argument;
                obj4.b.messageDismissed(msg);
            break;
        }
    }
}
