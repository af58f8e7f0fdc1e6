package unnamed

import java.net.Proxy
import okhttp3.HttpUrl
import okhttp3.internal.connection.RouteSelector
import okhttp3.internal.immutableListOf
import okhttp3.internal.toImmutableList

/** Lists the proxies to try: the explicit one, else what the address's proxy selector returns for [url]. */
class ProxyListProvider(
  val routeSelector: RouteSelector,
  val proxy: Proxy?,
  val url: HttpUrl
) : () -> List<Proxy> {
  /**
   * An explicit proxy always wins over the selector.
   */
  override fun invoke(): List<Proxy> {
    if (proxy != null) {
      return listOf(proxy)
    }

    val uri = url.toUri()
    // Without a host there is nothing to select a proxy for, so the route goes direct.
    if (uri.host == null) {
      return immutableListOf(Proxy.NO_PROXY)
    }

    val proxiesOrNull =
      routeSelector.address.proxySelector.select(uri)
    // A null or empty answer from the selector also falls back to a direct connection.
    if (proxiesOrNull == null || proxiesOrNull.isEmpty()) {
      return immutableListOf(Proxy.NO_PROXY)
    }
    return proxiesOrNull.toImmutableList()
  }
}
