// Stand-in for Play services' analytics Tracker: records each hit sent, with the tracking id and current screen name, instead of uploading it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private final String trackingId;
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		hit.put("&tid", trackingId);
		hit.put("&cd", screenName);
		hits.add(hit);
	}

	public List<Map<String, String>> getHits() {
		return hits;
	}
}
