/*
 * Describes one HTTP call: URL, parameters, headers, MIME type, timeouts, cache flags, upload and
 * download files, multi-request data and free-form extras, mostly set through setters that return
 * this. getParams turns the parameters into body text on demand, as form-encoded pairs or a JSON
 * object depending on the MIME type. setUrl also feeds an OkHttp Request.Builder, which
 * toOkHttpRequest builds. toJson and fromJson write and read the fields by numeric field index
 * through JsonWriteable and FieldIndexReader, and the nested KeyNode type has its own pair of the
 * same methods.
 */
package com.huawei.jallevio.network;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.jallevio.network.core.FileEntity;
import com.huawei.jallevio.network.core.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.KeyNodeList;
import app.shop.ObjectMap;
import app.shop.StringObjectMap;
import app.shop.UploadFileList;
import okhttp3.Headers;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求参数类
 */
public class HttpRequest {

    /**
     * Log tag passed to Logger.e when a parameter cannot be put into the JSON body.
     */
    public static final String TAG = "HttpRequest";

    /**
     * 请求参数
     */
    private HashMap<String, Object> params = new HashMap<>();

    /**
     * 请求方式
     */
    private MINEType requestMIMEType = MINEType.MIME_TYPE_FORM;

    /**
     * 请求结果转换对象
     */
    @SuppressWarnings("rawtypes")
    private Class resDataClass;

    /**
     * url地址
     */
    private String url;

    /**
     * 是否是AccessToken请求
     */
    private boolean isAccessToken;
    /**
     * 是否是CSRFToken请求
     */
    private boolean isCSRFTokenRequest;

    /**
     * 是否是EOPToken请求
     */
    private boolean isEOPTokenRequest;

    /**
     * 是否保存
     */
    private boolean isCacheRequest;

    /**
     * 缓存数据保存的时间
     */
    private int cacheKeepTime;

    /**
     * 连接超时时间
     */
    private int connectTimeout;

    /**
     * 读取消息超时实现
     */
    private int readTimeout;

    /**
     * 请求队列优先级
     */
    private int priority;

    /**
     * 下载文件的地址
     */
    private String downloadFile;

    /**
     * 上传文件记录
     */
    private List<FileEntity> uploadFiles = new ArrayList<>();

    /**
     * 事件线程的模型
     */
    private ThreadMode threadMode;
    /**
     * 多接口串联数据集
     */
    private List<KeyNode> multiParams = new ArrayList<>();

    /**
     * 附加数据
     */
    private HashMap<Object, Object> extras = new HashMap<>();

    /**
     * HTTP header
     */
    private Headers.Builder builder = new Headers.Builder();

    /**
     * okhttp 参数设置
     */
    private Request.Builder okBuilder = new Request.Builder();

    /**
     * Every new request starts with ThreadMode.MAIN. The MIME type already defaults to form
     * through its field initializer, and the parameter, upload, multi-param, extras and header
     * holders start empty rather than null.
     */
    public HttpRequest() {
        threadMode = ThreadMode.MAIN;
    }

    /**
     * 获取地址
     *
     * @return 地址
     */
    public String getUrl() {
        // May be null. HttpManager's request check rejects a null or empty URL before any call is
        // made.
        return url;
    }

    /**
     * 设置URL地址
     *
     * @param url url
     * @return 本身
     */
    public HttpRequest setUrl(String url) {
        // The URL is kept in two places, this field and the OkHttp builder; they match only while
        // setUrl is what changes them, because fromJson can replace either one on its own.
        this.url = url;
        // OkHttp's Request.Builder.url(String) throws for a null or malformed URL, and by then the
        // field above already holds the rejected value.
        okBuilder.url(url);
        return this;
    }

    /**
     * 获取参数
     *
     * @return 组装为不同MINEType的参数
     */
    public String getParams() {
        // Switching on a null requestMIMEType, which setRequestMIMEType or fromJson can leave,
        // throws NullPointerException. Any MIME type other than form or JSON yields an empty
        // string.
        switch (requestMIMEType) {
            case MIME_TYPE_FORM:
                return buildFormBody();
            case MIME_TYPE_JSON:
                return buildJsonBody();
            default:
                return "";
        }
    }

    /**
     * 设置参数
     *
     * @param params 请求参数
     * @return 本身
     */
    public HttpRequest setParams(HashMap params) {
        // Keeps the caller's raw-typed map itself, so later changes to that map show up here. Null
        // is accepted and read by getParam and the body builders as no parameters, but addParam
        // and addParams then throw NullPointerException.
        this.params = params;
        return this;
    }

    /**
     * 添加参数
     *
     * @param key   键
     * @param value 值
     * @return 本身
     */
    public HttpRequest addParam(String key, Object value) {
        // An entry with a null or empty key or a null value is dropped without notice; an existing
        // key is overwritten.
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * 添加参数
     *
     * @param params 参数集合
     * @return 本身
     */
    public HttpRequest addParams(Map params) {
        // Unlike addParam, this copies every entry without filtering, so null values reach the
        // body builders and come out as the text null. A null map makes putAll throw
        // NullPointerException.
        this.params.putAll(params);
        return this;
    }

    /**
     * 查询参数
     *
     * @param name 属性名
     * @return 属性值
     */
    public Object getParam(String name) {
        // Guards against params having been set to null by setParams or fromJson. A missing key
        // and a key mapped to null both return null.
        return null != params ? params.get(name) : null;
    }

    /**
     * 删除参数
     *
     * @param key 键
     * @return 本身
     */
    public HttpRequest delParam(String key) {
        // Removing a key that is not present changes nothing.
        params.remove(key);
        return this;
    }

    /**
     * 查询请求方式
     *
     * @return 请求方式类型。可以是json或者form
     */
    public MINEType getRequestMIMEType() {
        return requestMIMEType;
    }

    /**
     * 修改参数
     *
     * @param requestMIMEType 请求方式类型。可以是json或者form
     * @return 本身
     */
    public HttpRequest setRequestMIMEType(MINEType requestMIMEType) {
        // Only MIME_TYPE_FORM and MIME_TYPE_JSON change what getParams produces.
        this.requestMIMEType = requestMIMEType;
        return this;
    }

    /**
     * 获取请求返回值类型类
     *
     * @return 请求返回值类型类
     */
    @SuppressWarnings("rawtypes")
    public Class getResDataClass() {
        return resDataClass;
    }

    /**
     * 设置请求返回类型类
     *
     * @param resDataClass 请求返回类型类
     * @return 本身
     */
    @SuppressWarnings("rawtypes")
    public HttpRequest setResDataClass(Class resDataClass) {
        // Stored as given; apart from toJson and fromJson, nothing in this class reads it.
        this.resDataClass = resDataClass;
        return this;
    }

    /**
     * 获取是否是AccessToken请求
     *
     * @return 是否是AccessToken请求
     */
    public boolean isAccessToken() {
        return isAccessToken;
    }

    /**
     * 设置是否是AccessToken请求
     *
     * @param accessToken 是否是AccessToken请求
     * @return 本身
     */
    public HttpRequest setAccessToken(boolean accessToken) {
        // This flag and the CSRF and EOP flags below are plain switches that this class only
        // stores and serializes.
        isAccessToken = accessToken;
        return this;
    }

    /**
     * 获取是否是CSRFToken请求
     *
     * @return 是否是CSRFToken请求
     */
    public boolean isCSRFTokenRequest() {
        return isCSRFTokenRequest;
    }

    /**
     * 设置是否是CSRFToken请求
     *
     * @param isCSRFTokenRequest 是否是CSRFToken请求
     * @return 本身
     */
    public HttpRequest setCSRFTokenRequest(boolean isCSRFTokenRequest) {
        this.isCSRFTokenRequest = isCSRFTokenRequest;
        return this;
    }

    /**
     * 获取是否是EOPToken请求
     *
     * @return 是否是EOPToken请求
     */
    public boolean isEOPTokenRequest() {
        return isEOPTokenRequest;
    }

    /**
     * 设置是否是EOPToken请求
     *
     * @param isEOPTokenRequest 是否是EOPToken请求
     */
    public void setEOPTokenRequest(boolean isEOPTokenRequest) {
        // Unlike the neighbouring setters this one returns void, so it cannot sit in a setter
        // chain.
        this.isEOPTokenRequest = isEOPTokenRequest;
    }

    /**
     * 查询是否从本地缓存中获取结果
     *
     * @return 是否从本地缓存中获取结果
     */
    public boolean isCacheRequest() {
        return isCacheRequest;
    }

    /**
     * 设置是否缓存
     *
     * @param cacheRequest 是否缓存
     * @return 本身
     */
    public HttpRequest setCacheRequest(boolean cacheRequest) {
        // The cache flag and cacheKeepTime default to false and 0, and this class does not check
        // them against each other.
        isCacheRequest = cacheRequest;
        return this;
    }

    /**
     * 获取缓存的时间
     *
     * @return 缓存的时间
     */
    public int getCacheKeepTime() {
        return cacheKeepTime;
    }

    /**
     * 设置缓存时间
     *
     * @param cacheKeepTime 缓存时间
     * @return 本身
     */
    public HttpRequest setCacheKeepTime(int cacheKeepTime) {
        // No unit or range is enforced here; a negative value is stored like any other.
        this.cacheKeepTime = cacheKeepTime;
        return this;
    }

    /**
     * 获取当前请求允许连接的最大时间
     *
     * @return 该请求允许连接的最大时间
     */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * 设置当前连接的最大时间
     *
     * @param connectTimeout 连接超时时间
     * @return 本身
     */
    public HttpRequest setConnectTimeout(int connectTimeout) {
        // The timeouts and priority are stored as given and stay 0 unless set. They are not copied
        // into okBuilder.
        this.connectTimeout = connectTimeout;
        return this;
    }

    /**
     * 获取读取返回数据的超时时间
     *
     * @return 读取超时时间
     */
    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * 设置读取返回数据的超时时间
     *
     * @param readTimeout 读取超时时间
     * @return 本身
     */
    public HttpRequest setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    /**
     * 获取优先级别
     *
     * @return 优先级别
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 设置优先级别
     *
     * @param priority 优先级别
     * @return 本身
     */
    public HttpRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * 添加Header
     *
     * @param key   HTTP header name
     * @param value HTTP header value
     * @return 本身
     */
    public HttpRequest addHeader(String key, String value) {
        // Headers.Builder.add appends rather than replaces, so two calls with the same name keep
        // both values. OkHttp throws for a null or invalid name or value.
        builder.add(key, value);
        return this;
    }

    /**
     * 添加Header
     *
     * @param headers HTTP header的名称与值
     * @return this
     */
    public HttpRequest addHeaders(Map<String, String> headers) {
        // A null or empty map is ignored. Entries are appended one by one in map order, so if
        // OkHttp throws on one entry, the entries added before it stay in the builder.
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                builder.add(key, value);
            }
        }
        return this;
    }

    /**
     * 查询
     *
     * @return HTTP请求的头信息
     */
    public Headers getHeaders() {
        // A new Headers is constructed from the builder's current state on every call.
        return builder.build();
    }

    /**
     * 添加自定义的字段，用于拦截器等自定义逻辑的扩展
     *
     * @param key   字段名
     * @param value 字段值
     * @return 本身
     */
    public HttpRequest addExtras(Object key, Object value) {
        // HashMap accepts null keys and values, and a repeated key replaces the earlier value.
        // This throws NullPointerException if fromJson has set extras to null.
        extras.put(key, value);
        return this;
    }

    /**
     * 获取下载地址
     *
     * @return 下载地址
     */
    public String getDownloadFile() {
        return downloadFile;
    }

    /**
     * 设置下载地址
     *
     * @param downloadFile 下载地址
     * @return 本身
     */
    public HttpRequest setDownloadFile(String downloadFile) {
        // Only the path string is stored; no file is created or checked here.
        this.downloadFile = downloadFile;
        return this;
    }

    /**
     * 获取文件上传记录表
     *
     * @return 文件上传记录表
     */
    public List<FileEntity> getUploadFiles() {
        // Returns the live list, so callers can add or remove entries directly.
        return uploadFiles;
    }

    /**
     * 添加到上传文件列表
     *
     * @param name     文件的键
     * @param path     文件名
     * @param filename 文件
     * @return 本身
     */
    public HttpRequest addUploadFile(String name, String path, File filename) {
        // name becomes the entity's file key, path its file name and the File its file. Nothing
        // checks that the file exists or that keys are unique, so repeated keys give repeated
        // entries.
        uploadFiles.add((new FileEntity()).setFileKey(name).setFileName(path).setFile(filename));
        return this;
    }

    /**
     * 添加到上传文件列表
     *
     * @param file 文件实例
     * @return 本身
     */
    public HttpRequest addUploadFile(FileEntity file) {
        // A null entity is appended as is.
        uploadFiles.add(file);
        return this;
    }

    /**
     * 获取泛型数据集合
     *
     * @return 泛型数据集合
     */
    public List<KeyNode> getMultiParams() {
        // Returns the live list, which is null after fromJson reads a JSON null for it.
        return multiParams;
    }

    /**
     * 设置泛型数据集合
     *
     * @param multiParams 泛型数据集合
     */
    public void setMultiParams(List<KeyNode> multiParams) {
        // Replaces the list reference, and null is accepted.
        this.multiParams = multiParams;
    }

    /**
     * Unchecked cast: the type comes from the call site, so a wrong type only fails where the
     * result is assigned. For example, String s = getExtra(k) on an Integer value throws
     * ClassCastException there.
     */
    public <T> T getExtra(Object key) {
        return null != extras ? (T) extras.get(key) : null;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<Object, Object> getExtras() {
        return extras;
    }

    /**
     * 获取当前请求的线程模型
     *
     * @return 当前请求的线程模型
     */
    public ThreadMode getThreadMode() {
        return threadMode;
    }

    /**
     * 设置当前请求的线程模型
     *
     * @param threadMode 当前请求的线程模型
     */
    public void setThreadMode(ThreadMode threadMode) {
        // Null is accepted; only the constructor supplies a default.
        this.threadMode = threadMode;
    }

    /**
     * 转为OkHttp可接受的参数
     *
     * @return OkHttp可接受的参数
     */
    public Request toOkHttpRequest() {
        // Builds a new Request from okBuilder on every call. setUrl gives okBuilder only the URL,
        // so the headers, params and timeouts held here are not part of the result. OkHttp's build
        // throws IllegalStateException when no URL was ever set.
        return okBuilder.build();
    }

    /**
     * Joins the parameters as key=value pairs separated by & in HashMap iteration order, which is
     * not insertion order. For example, {a="x y", n=1} gives a=x%20y&n=1 or n=1&a=x%20y.
     */
    private String buildFormBody() {
        StringBuilder queries = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                // String.valueOf turns any value into text, so a null value becomes the word null.
                String value = String.valueOf(params.get(key));
                // An entry with a null or empty key is skipped together with its value.
                if (!TextUtils.isEmpty(key)) {
                    // The separator goes in front of each pair after the first, so no leading or
                    // trailing & appears even when keys are skipped.
                    if (queries.length() > 0) {
                        queries.append("&");
                    }
                    // Uri.encode percent-encodes key and value, so a space becomes %20 rather than
                    // +.
                    queries.append(Uri.encode(key, "UTF-8")).append("=").append(Uri.encode(value, "UTF-8"));
                }
            }
        }
        // No parameters, or only empty keys, give an empty string.
        return queries.toString();
    }

    /**
     * Builds one JSON object from the parameters. A JSONArray value stays a nested array and every
     * other value is stored as its string form, so {n=1, tags=[1,2]} gives n as the string "1" and
     * tags as the array [1,2].
     */
    private String buildJsonBody() {
        JSONObject queries = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    Object value = params.get(key);
                    if (value instanceof JSONArray) {
                        queries.put(key, value);
                    } else {
                        // A null value becomes the string null, and a map or JSONObject value
                        // becomes its toString text, stored as a string instead of a nested
                        // object.
                        queries.put(key, String.valueOf(value));
                    }
                } catch (JSONException e) {
                    // A JSONException drops only that key and is logged; the remaining keys are
                    // still written.
                    Logger.e(TAG, e.getStackTrace());
                }
            }
        }
        return queries.toString();
    }


    /**
     * 按字段索引写出JSON，对象字段为null时同样写出
     */
    public final void toJson(Gson __gson, JsonWriter __out, JsonWriteable __jsonWriteable) throws IOException {
        // Writes one JSON object. Each member starts with writeHeader and a numeric field index.
        // Strings, booleans and ints go straight to the JsonWriter, and maps, lists, enums and
        // builders go through adapters found by GsonAdapterHelper.
        __out.beginObject();
        // A field is compared with this object itself, which every value of any field here fails
        // to equal, null included. So the branch always runs and null fields reach the writer too.
        if ((Object) this != this.url) {
            __jsonWriteable.writeHeader(__out, 622);
            __out.value(this.url);
        }
        if ((Object) this != this.params) {
            __jsonWriteable.writeHeader(__out, 548);
            GsonAdapterHelper.adapterOfType(__gson, new StringObjectMap(), this.params).write(__out, this.params);
        }
        if ((Object) this != this.requestMIMEType) {
            __jsonWriteable.writeHeader(__out, 245);
            GsonAdapterHelper.adapterOf(__gson, MINEType.class, this.requestMIMEType).write(__out, this.requestMIMEType);
        }
        if ((Object) this != this.resDataClass) {
            __jsonWriteable.writeHeader(__out, 555);
            GsonAdapterHelper.adapterOf(__gson, Class.class, this.resDataClass).write(__out, this.resDataClass);
        }
        // Booleans and ints have no null case and are written unconditionally.
        __jsonWriteable.writeHeader(__out, 428);
        __out.value(this.isAccessToken);
        __jsonWriteable.writeHeader(__out, 87);
        __out.value(this.isCSRFTokenRequest);
        __jsonWriteable.writeHeader(__out, 677);
        __out.value(this.isEOPTokenRequest);
        __jsonWriteable.writeHeader(__out, 910);
        __out.value(this.isCacheRequest);
        __jsonWriteable.writeHeader(__out, 342);
        // Boxing with Integer.valueOf sends the int fields to JsonWriter's value(Number) overload.
        __out.value(Integer.valueOf(this.cacheKeepTime));
        __jsonWriteable.writeHeader(__out, 914);
        __out.value(Integer.valueOf(this.connectTimeout));
        __jsonWriteable.writeHeader(__out, 921);
        __out.value(Integer.valueOf(this.readTimeout));
        __jsonWriteable.writeHeader(__out, 360);
        __out.value(Integer.valueOf(this.priority));
        if ((Object) this != this.downloadFile) {
            __jsonWriteable.writeHeader(__out, 874);
            __out.value(this.downloadFile);
        }
        // The same always-true guard, here without the Object cast.
        if (this != this.uploadFiles) {
            __jsonWriteable.writeHeader(__out, 1211);
            // UploadFileList, KeyNodeList, StringObjectMap and ObjectMap are passed as type-token
            // instances, the same objects fromJson hands to Gson.getAdapter, so adapters are
            // chosen for the full generic collection type.
            GsonAdapterHelper.adapterOfType(__gson, new UploadFileList(), this.uploadFiles).write(__out, this.uploadFiles);
        }
        if (this != this.multiParams) {
            __jsonWriteable.writeHeader(__out, 136);
            GsonAdapterHelper.adapterOfType(__gson, new KeyNodeList(), this.multiParams).write(__out, this.multiParams);
        }
        if ((Object) this != this.extras) {
            __jsonWriteable.writeHeader(__out, 107);
            GsonAdapterHelper.adapterOfType(__gson, new ObjectMap(), this.extras).write(__out, this.extras);
        }
        if ((Object) this != this.builder) {
            __jsonWriteable.writeHeader(__out, 1173);
            // Both OkHttp builders are written with whatever adapter Gson resolves for their
            // class.
            GsonAdapterHelper.adapterOf(__gson, Headers.Builder.class, this.builder).write(__out, this.builder);
        }
        if ((Object) this != this.okBuilder) {
            __jsonWriteable.writeHeader(__out, 275);
            GsonAdapterHelper.adapterOf(__gson, Request.Builder.class, this.okBuilder).write(__out, this.okBuilder);
        }
        if ((Object) this != this.threadMode) {
            __jsonWriteable.writeHeader(__out, 203);
            GsonAdapterHelper.adapterOf(__gson, ThreadMode.class, this.threadMode).write(__out, this.threadMode);
        }
        // The member order follows the statements above. fromJson does not rely on that order,
        // because it dispatches on each index it reads.
        __out.endObject();
    }


    /**
     * 按字段索引读取JSON
     */
    public final void fromJson(Gson __gson, JsonReader __in, FieldIndexReader __fieldIndexReader) throws IOException {
        // Reads members in any order and updates this object in place. A member that is absent
        // from the JSON leaves its field unchanged, so nothing is reset.
        __in.beginObject();
        fieldLoop:
        while (__in.hasNext()) {
            // Each member name becomes an int that selects the target field. An index with no case
            // goes to default and its value is skipped.
            int __nextPoolIndex = __fieldIndexReader.readIndex(__in);
            // The inner loop runs once per member. Each path either continues fieldLoop after
            // consuming a value or breaks after consuming a JSON null.
            while (true) {
                // Checked once before the switch, so each case knows whether to read a value or
                // fall through to the shared nextNull below.
                boolean __notNull = __in.peek() != JsonToken.NULL;
                switch (__nextPoolIndex) {
                    case 38:
                        if (__notNull) {
                            this.multiParams = __gson.getAdapter(new KeyNodeList()).read(__in);
                            continue fieldLoop;
                        }
                        // For object fields a JSON null sets the field to null. A null collection
                        // then makes calls such as addParam, addExtras or addUploadFile throw
                        // NullPointerException.
                        this.multiParams = null;
                        break;
                    case 39:
                        if (__notNull) {
                            // Boolean fields are read through Gson's Boolean adapter. On a JSON
                            // null they keep their previous value, and the case breaks so the null
                            // is consumed below.
                            this.isCSRFTokenRequest = __gson.getAdapter(Boolean.class).read(__in);
                            continue fieldLoop;
                        }
                        break;
                    case 46:
                        if (__notNull) {
                            this.isCacheRequest = __gson.getAdapter(Boolean.class).read(__in);
                            continue fieldLoop;
                        }
                        break;
                    case 62:
                        if (__notNull) {
                            // A string field also accepts a JSON boolean, stored as the text true
                            // or false. A JSON number is taken through nextString as its literal
                            // text.
                            this.url = __in.peek() != JsonToken.BOOLEAN ? __in.nextString()
                                    : Boolean.toString(__in.nextBoolean());
                            continue fieldLoop;
                        }
                        this.url = null;
                        break;
                    case 128:
                        if (__notNull) {
                            this.params = __gson.getAdapter(new StringObjectMap()).read(__in);
                            continue fieldLoop;
                        }
                        this.params = null;
                        break;
                    case 144:
                        if (__notNull) {
                            this.resDataClass = __gson.getAdapter(Class.class).read(__in);
                            continue fieldLoop;
                        }
                        this.resDataClass = null;
                        break;
                    case 217:
                        if (__notNull) {
                            this.threadMode = __gson.getAdapter(ThreadMode.class).read(__in);
                            continue fieldLoop;
                        }
                        this.threadMode = null;
                        break;
                    case 243:
                        if (__notNull) {
                            this.requestMIMEType = __gson.getAdapter(MINEType.class).read(__in);
                            continue fieldLoop;
                        }
                        this.requestMIMEType = null;
                        break;
                    case 369:
                        if (__notNull) {
                            try {
                                // nextInt also parses a numeric string. A value that does not fit
                                // an int, such as 1.5 or plain text, throws NumberFormatException,
                                // which is rethrown as Gson's JsonSyntaxException.
                                this.priority = __in.nextInt();
                                continue fieldLoop;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        // For an int field a JSON null keeps the old value and is consumed by
                        // nextNull.
                        break;
                    case 644:
                        if (__notNull) {
                            // Replacing okBuilder here can leave the URL it carries different from
                            // the url field until setUrl is called again.
                            this.okBuilder = __gson.getAdapter(Request.Builder.class).read(__in);
                            continue fieldLoop;
                        }
                        this.okBuilder = null;
                        break;
                    case 726:
                        if (__notNull) {
                            this.builder = __gson.getAdapter(Headers.Builder.class).read(__in);
                            continue fieldLoop;
                        }
                        this.builder = null;
                        break;
                    case 741:
                        if (__notNull) {
                            this.isEOPTokenRequest = __gson.getAdapter(Boolean.class).read(__in);
                            continue fieldLoop;
                        }
                        break;
                    case 762:
                        if (__notNull) {
                            try {
                                this.readTimeout = __in.nextInt();
                                continue fieldLoop;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 818:
                        if (__notNull) {
                            try {
                                this.connectTimeout = __in.nextInt();
                                continue fieldLoop;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 856:
                        if (__notNull) {
                            this.downloadFile = __in.peek() != JsonToken.BOOLEAN ? __in.nextString()
                                    : Boolean.toString(__in.nextBoolean());
                            continue fieldLoop;
                        }
                        this.downloadFile = null;
                        break;
                    case 914:
                        if (__notNull) {
                            try {
                                this.cacheKeepTime = __in.nextInt();
                                continue fieldLoop;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 989:
                        if (__notNull) {
                            this.uploadFiles = __gson.getAdapter(new UploadFileList()).read(__in);
                            continue fieldLoop;
                        }
                        this.uploadFiles = null;
                        break;
                    case 1016:
                        // This index is skipped like an unknown one, so its value never reaches a
                        // field.
                        __in.skipValue();
                        continue fieldLoop;
                    case 1213:
                        if (__notNull) {
                            this.isAccessToken = __gson.getAdapter(Boolean.class).read(__in);
                            continue fieldLoop;
                        }
                        break;
                    case 1217:
                        if (__notNull) {
                            this.extras = __gson.getAdapter(new ObjectMap()).read(__in);
                            continue fieldLoop;
                        }
                        this.extras = null;
                        break;
                    default:
                        // Skipping unknown members lets input with extra data still be read.
                        __in.skipValue();
                        continue fieldLoop;
                }
                // Reached only after a case breaks on a JSON null. It consumes that null token so
                // the reader moves on to the next member.
                __in.nextNull();
                break;
            }
        }
        // The loop ends only when hasNext is false, so the closing brace is next.
        __in.endObject();
    }

    /**
     * One named entry of the multi-request list: a string key and an untyped value, with its own
     * index-based JSON write and read.
     */
    public static class KeyNode {

        /**
         * 键值
         */
        private String key;

        /**
         * 参数值
         */
        private Object node;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Object getNode() {
            return node;
        }

        public void setNode(Object node) {
            this.node = node;
        }


        /**
         * Uses the same always-true guards as the outer toJson, so a null key or node still
         * reaches the writer. The node's adapter is looked up with Object.class and the value
         * itself.
         */
        public final void toJson(Gson __gson, JsonWriter __out, JsonWriteable __jsonWriteable) throws IOException {
            __out.beginObject();
            if ((Object) this != this.key) {
                __jsonWriteable.writeHeader(__out, 1224);
                __out.value(this.key);
            }
            if (this != this.node) {
                __jsonWriteable.writeHeader(__out, 1238);
                GsonAdapterHelper.adapterOf(__gson, Object.class, this.node).write(__out, this.node);
            }
            __out.endObject();
        }


        /**
         * The same dispatch as the outer fromJson but without the labelled inner loop. A non-null
         * value continues to the next member, while a null sets the field to null and is consumed
         * after the switch.
         */
        public final void fromJson(Gson __gson, JsonReader __in, FieldIndexReader __fieldIndexReader) throws IOException {
            __in.beginObject();
            while (__in.hasNext()) {
                int __nextPoolIndex = __fieldIndexReader.readIndex(__in);
                boolean __notNull = __in.peek() != JsonToken.NULL;
                switch (__nextPoolIndex) {
                    case 61:
                        if (__notNull) {
                            this.key = __in.peek() != JsonToken.BOOLEAN ? __in.nextString()
                                    : Boolean.toString(__in.nextBoolean());
                            continue;
                        }
                        this.key = null;
                        break;
                    case 916:
                        if (__notNull) {
                            // Read through Gson's Object adapter, which builds generic maps,
                            // lists, strings, doubles or booleans. A node that was a number 1
                            // comes back as the Double 1.0, and custom types are not restored.
                            this.node = __gson.getAdapter(Object.class).read(__in);
                            continue;
                        }
                        this.node = null;
                        break;
                    default:
                        // Unrecognized members are skipped.
                        __in.skipValue();
                        continue;
                }
                __in.nextNull();
            }
            __in.endObject();
        }
    }
}
