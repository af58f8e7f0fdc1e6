/*
 * Reflection type for an array whose component is elementType; its name is the element's rendered
 * name with "[]" appended.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import kotlin.reflect.typeToString

@ExperimentalStdlibApi
class GenericArrayTypeImpl(
    val elementType: Type
) : GenericArrayType, Type {

    /**
     * Any GenericArrayType with an equal component type counts as equal, not only this class;
     * hashCode uses the same element, so the two agree.
     */
    override fun equals(other: Any?) =
        other is GenericArrayType &&
                this.elementType == other.genericComponentType

    override fun hashCode(): Int =
        elementType.hashCode()

    override fun getGenericComponentType(): Type =
        elementType

    override fun getTypeName(): String =
        elementType.typeToString() + "[]"

    override fun toString(): String =
        getTypeName()
}
