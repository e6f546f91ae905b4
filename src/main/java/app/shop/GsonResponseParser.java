package app.shop;

import com.google.gson.Gson;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * Reads a reply body as JSON into the result type that names this parser in its xUtils
 * {@code @HttpResponse}, with plain Gson as the tasks parse.
 */
public class GsonResponseParser implements ResponseParser<String> {
    @Override
    public void beforeRequest(UriRequest request) {
    }

    @Override
    public void afterRequest(UriRequest request) {
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) {
        return new Gson().fromJson(result, resultType);
    }
}
