/*
 * Registered before Gson, this factory wraps the converter that follows it in
 * NullableBodyConverter. Each response body is therefore converted through that wrapper around
 * Gson.
 */
package app.billing

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class ResponseBodyConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        return NullableBodyConverter(delegate)
    }
}
