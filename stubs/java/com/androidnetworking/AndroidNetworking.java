// Stand-in for Fast Android Networking's AndroidNetworking: starts building GET, POST and multipart upload requests.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
	public static ANRequest.Builder get(String url) {
		return new ANRequest.Builder(ANRequest.GET, url, false);
	}

	public static ANRequest.Builder post(String url) {
		return new ANRequest.Builder(ANRequest.POST, url, false);
	}

	public static ANRequest.Builder upload(String url) {
		return new ANRequest.Builder(ANRequest.POST, url, true);
	}
}
