/*
 * Function object mapping a ListResponse to its id, usable wherever a (ListResponse) -> Any? is
 * expected.
 */
package unnamed

import com.miderex.hire.models.ListResponse

object ListResponseIdExtractor : Function1<ListResponse, Any?> {

    override fun invoke(listResponse: ListResponse): Any? {
        return listResponse.id
    }
}
