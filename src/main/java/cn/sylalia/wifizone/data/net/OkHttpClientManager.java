/*
 * The static postAsyn entry points all lead into one private post method on a lazily created
 * singleton. post builds either a URL-encoded form body (files null) or a multipart form body
 * (params plus files), logs what it sends, and enqueues the call on the shared OkHttpClient. The
 * response body is logged and then delivered as a raw String or as a Gson object of the type
 * captured from the caller's ResultCallback subclass. Every success and every failure, including
 * exceptions thrown while the request is built, is posted to a main-looper Handler, so callbacks
 * run on the UI thread.
 */
package cn.sylalia.wifizone.data.net;

import android.os.Handler;
import android.os.Looper;

import cn.sylalia.wifizone.log.MsgOut;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

/**
 * 异步 POST 请求: 表单或带文件的 multipart, 结果(原始字符串或 Gson 解析后的对象)在主线程回调
 */
public class OkHttpClientManager {
    /**
     * Created on the first getInstance call and then kept; the client, Handler and Gson are shared
     * by all requests.
     */
    private static OkHttpClientManager mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;
    private Gson mGson;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        // A connection attempt gives up after 15 seconds, while writes and reads each get 60
        // seconds, which leaves room for file uploads.
        mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        // Bound to the main looper, so every runnable posted here, whether a log or a callback,
        // runs on the UI thread.
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    /**
     * synchronized stops two threads from both seeing null and each building an instance.
     */
    private static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public static <T> void postAsyn(String url, ResultCallback<T> callback, Param... params) {
        getInstance().post(url, callback, null, null, params);
    }

    /**
     * The single-file form wraps the file and its key in one-element arrays so the multipart path
     * handles it.
     */
    public static <T> void postAsyn(String url, ResultCallback<T> callback, File file, String fileKey, Param... params) {
        getInstance().post(url, callback, new File[]{file}, new String[]{fileKey}, params);
    }

    /**
     * files and fileKeys are paired by index, so fileKeys must be at least as long as files;
     * otherwise the loop throws and the caller gets onError.
     */
    public static <T> void postAsyn(String url, ResultCallback<T> callback, File[] files, String[] fileKeys, Param... params) {
        getInstance().post(url, callback, files, fileKeys, params);
    }

    private <T> void post(final String url, final ResultCallback<T> callback, File[] files, String[] fileKeys, Param... params) {
        // Declared outside the try so the outer catch can pass whatever request exists to onError;
        // it is null if building failed.
        Request request = null;
        try {
            // Collects the param values, and for each file its key and name, only for the send log
            // below.
            StringBuilder sent = new StringBuilder();
            RequestBody body;
            // A null files array selects a URL-encoded form; any non-null array, even an empty
            // one, selects multipart.
            if (files == null) {
                FormEncodingBuilder builder = new FormEncodingBuilder();
                for (Param param : params) {
                    builder.add(param.key, param.value);
                    sent.append(param.value);
                }
                body = builder.build();
            } else {
                // FORM sets the multipart/form-data type so the server reads the parts as form
                // fields.
                MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
                for (Param param : params) {
                    builder.addFormDataPart(param.key, param.value);
                    sent.append(param.value);
                }
                for (int i = 0; i < files.length; i++) {
                    String fileName = files[i].getName();
                    // The MIME type is guessed from the file name alone, through guessMimeType.
                    RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileName)), files[i]);
                    // Each file part carries its own Content-Disposition with the form key and the
                    // bare file name, so the server treats it as an uploaded file.
                    builder.addPart(Headers.of("Content-Disposition",
                            "form-data; name=\"" + fileKeys[i] + "\"; filename=\"" + fileName + "\""), fileBody);
                    sent.append("\n").append(fileKeys[i]).append(": ").append(fileName);
                }
                body = builder.build();
            }
            request = new Request.Builder().url(url).post(body).build();
            final String sentString = sent.toString();
            // Logging is posted to the main thread like the callbacks, so this class touches
            // MsgOut only there.
            mDelivery.post(() -> MsgOut.get().addSendString(url, sentString));
            // A final copy lets the anonymous callback hand the request to onError.
            final Request call = request;
            // enqueue returns at once; OkHttp runs the call on its own worker thread and calls
            // back there, not on the UI thread.
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request req, IOException e) {
                    // Network failures such as a timeout or an unreachable host arrive here and
                    // reach the caller as onError.
                    sendFailed(call, e, callback);
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        // The whole body is read before the status check, so error responses are
                        // logged as well.
                        final String string = response.body().string();
                        mDelivery.post(() -> MsgOut.get().addRecvString(url, string));
                        // A non-2xx status becomes an IOException such as "HTTP 500", so the
                        // caller sees it in onError rather than in onResponse.
                        if (!response.isSuccessful()) {
                            sendFailed(call, new IOException("HTTP " + response.code()), callback);
                            return;
                        }
                        // A callback created without a type argument reports String and receives
                        // the raw body, unparsed.
                        if (callback.mType == String.class) {
                            sendSuccess(string, callback);
                        } else {
                            // Parses into the captured type, for example CircleInfoModel for a
                            // ResultCallback<CircleInfoModel>; malformed JSON throws and goes to
                            // the catch below.
                            Object o = mGson.fromJson(string, callback.mType);
                            // Gson yields null for an empty body; that case is reported as an
                            // error, so a parsed callback never receives null.
                            if (o == null) {
                                sendFailed(call, new IOException("empty response"), callback);
                            } else {
                                sendSuccess(o, callback);
                            }
                        }
                    } catch (Exception e) {
                        // Body read errors and parse errors raised in this block become onError.
                        sendFailed(call, e, callback);
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures while the request is built, such as an invalid URL or a files/keys
            // mismatch.
            sendFailed(request, e, callback);
        }
    }

    private static String guessMimeType(String path) {
        // Looks the name's extension up in the platform file name map; null means the extension is
        // unknown.
        String type = URLConnection.getFileNameMap().getContentTypeFor(path);
        if (type == null) {
            type = "application/octet-stream";
        }
        return type;
    }

    private void sendFailed(final Request request, final Exception e, final ResultCallback<?> callback) {
        // Posting to the main Handler makes onError run on the UI thread, whichever thread failed.
        mDelivery.post(() -> callback.onError(request, e));
    }

    /**
     * The cast is not checked at runtime; it holds because object is either the raw String for a
     * String callback or Gson output built from callback.mType.
     */
    @SuppressWarnings("unchecked")
    private <T> void sendSuccess(final Object object, final ResultCallback<T> callback) {
        mDelivery.post(() -> callback.onResponse((T) object));
    }

    /**
     * Subclass it with a concrete type argument, for example new ResultCallback<CircleInfoModel>()
     * {...}, so the constructor can read that argument by reflection.
     */
    public static abstract class ResultCallback<T> {
        Type mType;

        public ResultCallback() {
            // For an anonymous subclass the generic superclass is ResultCallback<X>, and its first
            // actual argument X drives the Gson parse.
            Type superclass = getClass().getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            } else {
                // With no type argument the superclass is not parameterized, so the raw response
                // string is delivered.
                mType = String.class;
            }
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    /**
     * One form field; key and value go unchanged into the body, and value is also written to the
     * send log.
     */
    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
