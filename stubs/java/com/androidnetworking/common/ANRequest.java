// Stand-in for Fast Android Networking's ANRequest: builds the request, runs it with OkHttp on a background thread and answers on the main looper.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest<T> {
	public static final int GET = 0;
	public static final int POST = 1;

	/**
	 * Requests all share this default client; the library can use a client passed to
	 * AndroidNetworking.initialize, which this stub lacks.
	 */
	private static final OkHttpClient CLIENT = new OkHttpClient();

	private final Builder b;

	private ANRequest(Builder builder) {
		b = builder;
	}

	public int getMethod() {
		return b.method;
	}

	// the url with path parameters filled in and query parameters added
	public String getUrl() {
		String url = b.url;
		for (Map.Entry<String, String> e : b.pathParameters.entrySet()) {
			url = url.replace("{" + e.getKey() + "}", e.getValue());
		}
		HttpUrl parsed = HttpUrl.parse(url);
		if (parsed == null) {
			return url;
		}
		HttpUrl.Builder withQuery = parsed.newBuilder();
		for (Map.Entry<String, String> e : b.queryParameters.entrySet()) {
			withQuery.addQueryParameter(e.getKey(), e.getValue());
		}
		return withQuery.build().toString();
	}

	public void getAsOkHttpResponseAndString(final OkHttpResponseAndStringRequestListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		// Each call starts its own thread, where the library runs requests on its executor pool.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final Response response = CLIENT.newCall(toOkHttp()).execute();
					final String body = response.body().string();
					main.post(new Runnable() {
						@Override
						public void run() {
							if (response.isSuccessful()) {
								listener.onResponse(response, body);
							} else {
								listener.onError(new ANError(response.message(), response.code(), body, null));
							}
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							listener.onError(new ANError(e.getMessage(), 0, null, e));
						}
					});
				}
			}
		}).start();
	}

	private Request toOkHttp() {
		// The tag only goes onto the OkHttp request; nothing here cancels by it, as
		// AndroidNetworking.cancel does in the library.
		Request.Builder request = new Request.Builder().url(getUrl()).tag(b.tag);
		for (Map.Entry<String, String> e : b.headers.entrySet()) {
			request.header(e.getKey(), e.getValue());
		}
		if (b.method == GET) {
			return request.get().build();
		}
		if (b.multipart) {
			MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (Map.Entry<String, String> e : b.bodyParameters.entrySet()) {
				body.addFormDataPart(e.getKey(), e.getValue());
			}
			for (Map.Entry<String, File> e : b.files.entrySet()) {
				String type = URLConnection.guessContentTypeFromName(e.getValue().getName());
				body.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(
						MediaType.parse(type != null ? type : "application/octet-stream"), e.getValue()));
			}
			return request.post(body.build()).build();
		}
		FormBody.Builder form = new FormBody.Builder();
		for (Map.Entry<String, String> e : b.bodyParameters.entrySet()) {
			form.add(e.getKey(), e.getValue());
		}
		return request.post(form.build()).build();
	}

	public static class Builder {
		private final int method;
		private final String url;
		private final boolean multipart;
		private final Map<String, String> headers = new LinkedHashMap<String, String>();
		private final Map<String, String> queryParameters = new LinkedHashMap<String, String>();
		private final Map<String, String> pathParameters = new LinkedHashMap<String, String>();
		private final Map<String, String> bodyParameters = new LinkedHashMap<String, String>();
		private final Map<String, File> files = new LinkedHashMap<String, File>();
		private Object tag;

		public Builder(int method, String url, boolean multipart) {
			this.method = method;
			this.url = url;
			this.multipart = multipart;
		}

		public Builder addHeaders(Map<String, String> headers) {
			if (headers != null) {
				this.headers.putAll(headers);
			}
			return this;
		}

		public Builder addQueryParameter(Map<String, String> parameters) {
			if (parameters != null) {
				queryParameters.putAll(parameters);
			}
			return this;
		}

		public Builder addPathParameter(Map<String, String> parameters) {
			if (parameters != null) {
				pathParameters.putAll(parameters);
			}
			return this;
		}

		public Builder addBodyParameter(Map<String, String> parameters) {
			if (parameters != null) {
				bodyParameters.putAll(parameters);
			}
			return this;
		}

		public Builder addMultipartParameter(Map<String, String> parameters) {
			return addBodyParameter(parameters);
		}

		public Builder addMultipartFile(Map<String, File> files) {
			if (files != null) {
				this.files.putAll(files);
			}
			return this;
		}

		public Builder setTag(Object tag) {
			this.tag = tag;
			return this;
		}

		public ANRequest<Object> build() {
			return new ANRequest<Object>(this);
		}
	}
}
