/*
 * Converts a Retrofit response body to null when the body reports a length of exactly zero, and
 * otherwise passes it unchanged to the wrapped converter.
 */
package app.billing;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * 响应体为空时返回 null 的 Converter
 *
 */
public final class NullableBodyConverter implements Converter<ResponseBody, Object> {
    /**
     * 代理的 Converter。
     */
    public final Converter<ResponseBody, ?> delegate;

    /**
     * 构建一个 NullableBodyConverter 实例。
     *
     * @param delegate Converter
     */
    public NullableBodyConverter(Converter<ResponseBody, ?> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object convert(ResponseBody responseBody) throws IOException {
        // contentLength() is -1 when the length is unknown, so such a body still goes to the
        // delegate; only an exact 0 yields null.
        return responseBody.contentLength() == 0 ? null : delegate.convert(responseBody);
    }
}
