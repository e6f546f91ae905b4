package app.shop;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class ResponseConverterFactory extends BodyConverter.Factory
{

    public ResponseConverterFactory()
    {
    }

    /**
     * Ignores annotations and config. Every response type gets a DefaultResponseConverter for that
     * type.
     */
    @Override
    public final BodyConverter<ResponseContent, ?> createResponseConverter(Type type, Annotation annotations[], RetrofitConfig retrofitconfig)
    {
        return new DefaultResponseConverter<>(type);
    }
}
