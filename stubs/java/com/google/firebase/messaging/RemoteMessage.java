// Stand-in for Firebase's RemoteMessage: a pushed message's data and its notification part, if any.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
	private final Map<String, String> data;
	private final Notification notification;

	/**
	 * Takes the data map and notification as given, where Firebase's public constructor takes a
	 * Bundle instead.
	 */
	public RemoteMessage(Map<String, String> data, Notification notification) {
		this.data = data;
		this.notification = notification;
	}

	public Map<String, String> getData() {
		return data;
	}

	public Notification getNotification() {
		return notification;
	}

	public static class Notification {
		private final String title;
		private final String body;
		private final String clickAction;

		public Notification(String title, String body, String clickAction) {
			this.title = title;
			this.body = body;
			this.clickAction = clickAction;
		}

		public String getTitle() {
			return title;
		}

		public String getBody() {
			return body;
		}

		public String getClickAction() {
			return clickAction;
		}
	}
}
