/*
 * Exposes a DynamicUrlApi service built on the backend Retrofit. It is created when the object is
 * first accessed.
 */
package app.billing

import java.util.Vector

object BillingServiceHolder {
    private val EMPTY = Vector<String>()
    val dynamicUrlService = ServiceFactory.createService(DynamicUrlApi::class.java)

}
