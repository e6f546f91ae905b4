/*
 * Retrofit converter factory that answers every response type with a DefaultResponseConverter for
 * that type. It ignores annotations and the Retrofit instance and never declines a type.
 */
package app.shop;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ResponseConverterFactory extends Converter.Factory
{

    public ResponseConverterFactory()
    {
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation annotations[], Retrofit retrofitconfig)
    {
        return new DefaultResponseConverter<>(type);
    }
}
