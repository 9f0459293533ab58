/*
 * Passes each request on unchanged and returns a copy of the response, rebuilt with the same
 * status code.
 */
package app.net.response

import okhttp3.Interceptor
import okhttp3.Response

class ResponseRebuildInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response = chain.proceed(chain.request())
        val response2: Response = response.newBuilder()
            .code(response.code)
            .build()
        return response2
    }
}
