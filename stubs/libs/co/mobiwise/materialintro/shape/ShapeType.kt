// Stand-in for the MaterialIntroView library's shape type (not served by any registry here).
package co.mobiwise.materialintro.shape

/** Shape of the hole the overlay cuts around the target. */
enum class ShapeType { CIRCLE, RECTANGLE }
