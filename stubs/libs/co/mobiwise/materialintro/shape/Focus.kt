// Stand-in for the MaterialIntroView library's focus type (not served by any registry here).
package co.mobiwise.materialintro.shape

/** How much of the target the overlay's hole uncovers: ALL is the whole target. */
enum class Focus { ALL, MINIMUM, NORMAL }
