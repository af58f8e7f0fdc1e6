// Stand-in for the MaterialIntroView library's click listener (not served by any registry here).
package co.mobiwise.materialintro.animation;

/** Told when the user taps an intro overlay; gets the usage id the overlay was built with. */
public interface MaterialIntroListener {
    void onUserClicked(String materialIntroViewId);
}
