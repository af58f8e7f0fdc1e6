// Stand-in for the MaterialIntroView library's focus gravity (not served by any registry here).
package co.mobiwise.materialintro.shape

/** Where on the target the overlay's hole is centred. */
enum class FocusGravity { LEFT, CENTER, RIGHT }
