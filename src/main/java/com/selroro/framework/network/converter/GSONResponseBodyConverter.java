/*
 * Retrofit response converter that unwraps a JSON envelope of errno, message and data. The body is
 * read once as text, logged, and parsed loosely into ResponseEntity to inspect errno and data.
 * Only on success is the same text parsed again into the target type. All other outcomes throw
 * ApiException carrying errno.
 */
package com.selroro.framework.network.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selroro.framework.network.Exception.ApiException;
import com.selroro.framework.network.response.ResponseEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GSONResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final Type type;

    public GSONResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // string() consumes the body, so this single copy of the text feeds both parses below.
        String response = responseBody.string();
        Log.e("GSON", response);
        // An empty body makes fromJson return null; it is reported as a parse error.
        ResponseEntity resultResponse = gson.fromJson(response, ResponseEntity.class);
        if (resultResponse == null) {
            throw new JsonParseException("Empty response body");
        }
        if (resultResponse.errno == 0) {
            // Parsing through the raw class leaves data untyped, so Gson turns a JSON object into
            // a Map and other values into lists, strings or numbers.
            if (resultResponse.data == null || !(resultResponse.data instanceof Map)) {
                return gson.fromJson(response, type);
            } else if (((Map) resultResponse.data).containsKey("message")) {
                throw new ApiException(
                        resultResponse.errno,
                        (String) ((Map) resultResponse.data).get("message"));
            } else {
                return gson.fromJson(response, type);
            }
        } else {
            // For a nonzero errno, the message inside a data object wins over the top-level one.
            // For example, errno 5 with message 'a' and data {message:'b'} throws ApiException(5,
            // 'b').
            if (resultResponse.data == null || !(resultResponse.data instanceof Map)) {
                throw new ApiException(resultResponse.errno, resultResponse.message);
            } else if (((Map) resultResponse.data).containsKey("message")) {
                throw new ApiException(
                        resultResponse.errno,
                        (String) ((Map) resultResponse.data).get("message"));
            } else {
                throw new ApiException(resultResponse.errno, resultResponse.message);
            }
        }
    }
}
