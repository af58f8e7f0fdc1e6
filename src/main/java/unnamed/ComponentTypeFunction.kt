/*
 * Maps an array class to its element type and any other class to null, through one shared
 * instance.
 */
package unnamed

class ComponentTypeFunction : (Class<*>) -> Class<*>? {

  override fun invoke(componentType: Class<*>): Class<*>? {
    return componentType.componentType
  }

  companion object {
    @JvmField
    val COMPONENT_TYPE_FUNCTION = ComponentTypeFunction()
  }
}
