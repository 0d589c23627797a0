/*
 * Gathers process-wide constants: endpoint URLs assembled from IP_PROTOCOL and fixed hosts, string
 * keys under which values are stored or passed between components, a few numeric limits, one
 * mutable font size, sample article text and a list of animation names. Everything is static, so
 * each value is computed once when the class is first loaded, including the two that read the
 * poi.host system property. ActionButtonClass reads BASIC_URL and IP_PROTOCOL to build share links
 * and uses the content keys to pull fields from a news map.
 */
package com.valdedex.metrotv.staticpackage;

public class StaticVariable {
	public static final String PROJECT_ID = "YOUR_GCM_PROJECT_ID";
	public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
	/**
	 * Host name with no scheme or path. showShare tests whether a URL contains it to decide
	 * whether to prefix IP_PROTOCOL and this host.
	 */
	public static final String BASIC_URL ="newsportal.example";	  
	/**
	 * Host plus port 3780 with no scheme. The host comes from the poi.host system property, or a
	 * fixed default when the property is unset, and is read once at class initialization. MAP_POI
	 * reads the same property, so one setting moves both.
	 */
	public static final String IP_ADDRESS_MEDIA = System.getProperty("poi.host", "203.0.113.10") + ":3780";
	/**
	 * A complete HLS playlist (.m3u8) URL for the live stream that does not go through
	 * IP_PROTOCOL.
	 */
	public static final String LINK_STREAMING = "http://edge.newsportal.example/live-edge/smil:metro.smil/playlist.m3u8";
	public static final String IP_PROTOCOL = "http://";

	//API
	public static final String LINK_BANNER =IP_PROTOCOL + "api.newsportal.example/oauthserver/welcome.json";
	/**
	 * Each API link is IP_PROTOCOL followed by the API host and a path; entries ending in .json
	 * name a feed file, while this one and the device registration links name bare endpoint paths.
	 */
	public static final String LINK_FAVORIT_CHANNEL =IP_PROTOCOL + "api.newsportal.example/oauthserver/channel_array";														
	public static final String LINK_HOME_CHANNEL = IP_PROTOCOL + "api.newsportal.example/oauthserver/wp_content";
	public static final String LINK_CHANNEL_LIST = IP_PROTOCOL + "api.newsportal.example/oauthserver/channel.json";	
	public static final String LINK_CHANNEL_LIST_FOR_ANDROID = IP_PROTOCOL + "api.newsportal.example/oauthserver/channel2.json";
	public static final String LINK_TOPIC =IP_PROTOCOL + "api.newsportal.example/oauthserver/topic.json";
	public static final String LINK_TOPIC_VIDEO =IP_PROTOCOL + "api.newsportal.example/oauthserver/topic_video.json";
	public static final String LINK_PHOTO = IP_PROTOCOL + "api.newsportal.example/oauthserver/photo.json";
	public static final String LINK_VIDEO_PROGRAM = IP_PROTOCOL + "api.newsportal.example/oauthserver/channel_video.json";
	/**
	 * A trailing slash marks links that expect a further path segment to be appended: appending 12
	 * here gives a path ending video_channel.json/12. The sub-channel, headline, channel list,
	 * nearby-news and search links end the same way.
	 */
	public static final String LINK_LIST_VIDEO_PROGRAM = IP_PROTOCOL + "api.newsportal.example/oauthserver/video_channel.json/";
		
	public static final String LINK_BERITA_SUBCHANNEL = IP_PROTOCOL + "api.newsportal.example/oauthserver/sub_channel.json/";
	
	/**
	 * The bracketed tokens [date] and [artikel_id] are literal text in this string, so it only
	 * becomes a working URL once both are replaced.
	 */
	public static final String LINK_DETAIL_BERITA =IP_PROTOCOL + "api.newsportal.example/oauthserver/artikel/[date]/[artikel_id].json";
	public static final String LINK_BERITA_HEADLINE = IP_PROTOCOL + "api.newsportal.example/oauthserver/channel_headline.json/";
	public static final String LINK_CHANNEL = IP_PROTOCOL + "api.newsportal.example/oauthserver/channel_list.json/";
	
	public static final String LINK_IMAGE_KATEGORI = "http://va.newsportal.example/mobile/apps/2014_2/images/";
	public static final String LINK_ICON_KATEGORI_MENU = "http://va.newsportal.example/mobile/apps/2014_2/images/icon/";
	public static final String LINK_ICON_VIDEO = LINK_ICON_KATEGORI_MENU+ "video.png";	
	public static final String LINK_ICON_PHOTO = LINK_ICON_KATEGORI_MENU+ "foto.png";
	
	/**
	 * The most-viewed, most-commented and most-shared feeds differ only in file name.
	 */
	public static final String LINK_MOST_VIEW = IP_PROTOCOL + "api.newsportal.example/oauthserver/most_view.json";
	public static final String LINK_MOST_COMMENT = IP_PROTOCOL + "api.newsportal.example/oauthserver/most_comment.json";
	public static final String LINK_MOST_SHARE = IP_PROTOCOL + "api.newsportal.example/oauthserver/most_share.json";
	public static final String REGISTER_GCM = IP_PROTOCOL + "api.newsportal.example/oauthserver/register_device";
	public static final String CHANGE_STATUS_NOTIF = IP_PROTOCOL + "api.newsportal.example/oauthserver/setting_notif_device";

	public static final String LINK_BERITA_SEKITAR =IP_PROTOCOL + "api.newsportal.example/oauthserver/berita_sekitar.json/";
		
	public static final String LINK_TRENDING = IP_PROTOCOL + "api.newsportal.example/oauthserver/trending.json";	
	
	/**
	 * Search text appended after the slash becomes part of the path itself, so a term containing
	 * spaces or a slash would need encoding to stay one segment.
	 */
	public static final String SEARCH_API = IP_PROTOCOL + "api.newsportal.example/oauthserver/search_content.json/";
	
	/**
	 * The query separators are written as "&amp;", so the URL is taken literally with those entity
	 * strings unless callers decode them.
	 */
	public static final String LINK_ADS = "http://d.newsportal.example/newrevive/www/delivery/avw.php?zoneid=233&amp;cb=1234&amp;n=a3b4835a";
	public static final String LINK_ADS_LIST_1 = "http://api.newsportal.example/oauthserver/native_ads_list_1.json";
	public static final String LINK_ADS_LIST_2 = "http://api.newsportal.example/oauthserver/native_ads_list_2.json";
	public static final String LINK_ADS_LIST_3 = "http://api.newsportal.example/oauthserver/native_ads_list_3.json";
	public static final String LINK_ADS_DETAIL_BERITA = "http://api.newsportal.example/oauthserver/native_ads_detail_berita.json";
	//Store Variable
	public static final String PATH = "PATH";
	/**
	 * Ends at link= so the article link is appended as the query value; a link containing & or #
	 * would need URL encoding to stay inside that one parameter.
	 */
	public static final String COMMENT_SERVER_URL = "https://comments.example/fb_comment.php?link=";
	/**
	 * From here on most values are keys equal to their own constant name, with the exceptions
	 * noted below. This is one of the keys addFavorit reads from a news map, and a map without it
	 * passes null for that column.
	 */
	public static final String DATE_PUBLISHED = "DATE_PUBLISHED";
	public static final String IMAGES_FOLDER = "IMAGES_FOLDER";
	public static final String IMAGE_FOLDER = "IMAGE_FOLDER";
	public static final String MENU_SELECTED = "MENU_SELECTED";
	public static final String MENU = "MENU";
	public static final String SUGGEST_CATEGORY_ID = "SUGGEST_CATEGORY_ID";
	public static final String SUGGEST_CATEGORY_NAME = "SUGGEST_CATEGORY_NAME";
	/**
	 * The constant is spelled TIMESTAP, but its value is SUGGEST_TIMESTAMP, so stored data carries
	 * the full spelling.
	 */
	public static final String SUGGEST_TIMESTAP = "SUGGEST_TIMESTAMP";
	public static final String SUGGEST_TOTAL_KLIK = "SUGGEST_TOTAL_KLIK";
	public static final String CHANNEL_SUB= "CHANNEL_SUB";
	public static final String CHANNEL_SELECTED= "CHANNEL_SELECTED";
	/**
	 * VIDEO_CHANNEL_ID holds this same string, so both constants reach one entry in any shared map
	 * or store.
	 */
	public static final String CHANNEL_ID= "CHANNEL_ID";
	public static final String CHANNEL_NAME= "CHANNEL_NAME";
	public static final String CHANNEL_NAME_SELECTED= "CHANNEL_NAME_SELECTED";
	public static final String IS_OPENED= "IS_OPENED";
	public static final String CHANNEL_EPISODE_SELECTED= "CHANNEL_EPISODE_SELECTED";
	public static final String CHANNEL_EPISODE_NAME_SELECTED= "CHANNEL_EPISODE_NAME_SELECTED";
	public static final String IS_CHECK= "IS_CHECK";
	public static final String CHANNEL_SORT= "CHANNEL_SORT";
	/**
	 * The value reads IS_VIDEO_PROGRAM although the constant name drops the O.
	 */
	public static final String IS_VIDE_PROGRAM= "IS_VIDEO_PROGRAM";
	/**
	 * These four video keys hold the same strings as CHANNEL_ID, CHANNEL_NAME, CHANNEL_IMAGE and
	 * CHANNEL_SORT. In a single map or preference store, a video channel value and a news channel
	 * value under matching keys therefore occupy the same entry.
	 */
	public static final String VIDEO_CHANNEL_ID= "CHANNEL_ID";
	public static final String VIDEO_CHANNEL_NAME= "CHANNEL_NAME";
	public static final String VIDEO_CHANNEL_IMAGE= "CHANNEL_IMAGE";
	public static final String VIDEO_CHANNEL_SORT= "CHANNEL_SORT";
	public static final String JUMLAH_BUKA= "JUMLAH_BUKA";
	public static final String JUMLAH_BUKA_CHANNEL= "JUMLAH_BUKA_CHANNEL";
	public static final String THUMBNAIL= "THUMBNAIL";
	public static final String NEWS_CONTENT= "NEWS_CONTENT";
	public static final String NEWS_ID= "NEWS_ID";
	public static final String ID= "ID";
	/**
	 * Same value as HIGHRES, so IMAGE_HIGHRES and HIGHRES address one entry.
	 */
	public static final String IMAGE_HIGHRES= "HIGHRES";
	public static final String IMAGE_SMALL= "IMAGE_SMALL";
	public static final String IMAGE_MEDIUM_SMALL= "IMAGE_MEDIUM_SMALL";
	public static final String IMAGE_MEDIUM= "IMAGE_MEDIUM";
	public static final String IMAGE_LARGE= "IMAGE_LARGE";
	public static final String SUMMARY= "SUMMARY";
	public static final String HIGHRES= "HIGHRES";
	public static final String TITLE_ID= "TITLE_ID";
	public static final String TOPIC_ID= "TOPIC_ID";
	public static final String TOPIC_NAME= "TOPIC_NAME";
	public static final String TOPIC_DATE= "TOPIC_DATE";
	public static final String TOPIC_TITLE= "TOPIC_TITLE";
	public static final String TOPIC_SORT= "TOPIC_SORT";
	/**
	 * addFavorit passes the value under this key as the first argument to addData, while
	 * deleteFavorit and checkFavorit take that id directly.
	 */
	public static final String CONTENT_ID= "CONTENT_ID";
	public static final String CONTENT_SUBTITLE= "CONTENT_SUBTITLE";
	public static final String CONTENT_TITLE= "CONTENT_TITLE";
	public static final String CONTENT_SUMMARY= "CONTENT_SUMMARY";
	public static final String CONTENT_MOVIE= "CONTENT_MOVIE";
	public static final String TYPE_NAME= "TYPE_NAME";
	public static final String CONTENT_TYPE_ID= "CONTENT_TYPE_ID";
	public static final String CONTENT_TYPE_NAME= "CONTENT_TYPE_NAME";
	/**
	 * Content type ids are kept as the strings 1, 2 and 3, so a type id read as text must match
	 * exactly; 02, for example, is not equal to 2.
	 */
	public static final String CONTENT_TYPE_ID_ARTICLE= "1";
	public static final String CONTENT_TYPE_ID_VIDEO= "2";
	public static final String CONTENT_TYPE_ID_PHOTO= "3";	
	public static final int TOTAL_DISPLAY_DATE=8;
	public static final String PHOTOGRAPHER= "PHOTOGRAPHER";
	public static final String PHOTOGRAPHER_ID= "PHOTOGRAPHER_ID";
	public static final String PHOTO_ID= "PHOTO_ID";
	public static final String EDITOR_NAME= "EDITOR_NAME";
	public static final String REPORTER_NAME= "REPORTER_NAME";
	public static final String CATEGORY_NAME= "CATEGORY_NAME";
	public static final String CONTENT_ISI= "CONTENT_ISI";
	public static final String USABLE_ID= "USABLE_ID";
	public static final String CONTENT_IMAGE= "CONTENT_IMAGE";
	public static final String CONTENT_IMAGE_CAPTION= "CONTENT_IMAGE_CAPTION";
	public static final String DATE_CREATED= "DATE_CREATED";
	public static final String DATE_MODIFIED= "DATE_MODIFIED";
	public static final String UPDATER_ID= "UPDATER_ID";	
	public static final String CONTENT_THUMBNAIL= "CONTENT_THUMBNAIL";
	public static final String WEB_URL= "WEB_URL";		
	public static final String CHANNEL_IMAGE= "CHANNEL_IMAGE";
	public static final String LINK_VIDEO_EPISODE= "LINK_VIDEO_EPISODE";
	public static final String LINK_COMMENT= "LINK_COMMENT";
	public static final String SHOW_BANNER = "SHOW_BANNER";
	public static final String GIVE_RATING_YET = "GIVE_RATING_YET";
	public static final String FONT_ID = "FONT_ID";	
	public static final String FONT_SIZE = "FONT_SIZE";
	/**
	 * These three list keys drop the ARRAYLIST_ prefix from their values (HOME, HOME_HEADLINE,
	 * CHANNEL_HEADLINE), while the later list keys keep it.
	 */
	public static final String ARRAYLIST_HOME = "HOME";
	public static final String ARRAYLIST_HOME_HEADLINE = "HOME_HEADLINE";
	public static final String ARRAYLIST_CHANNEL_HEADLINE = "CHANNEL_HEADLINE";
	public static final String ARRAYLIST_TERKAIT = "ARRAYLIST_TERKAIT";
	public static final String ARRAYLIST_TRENDING = "ARRAYLIST_TRENDING";
	public static final String ARRAYLIST_TRENDING_NEWS = "ARRAYLIST_TRENDING_NEWS";
	public static final String ARRAYLIST_MOST_VIEW = "ARRAYLIST_MOST_VIEW";
	public static final String ARRAYLIST_MOST_COMMENT = "ARRAYLIST_MOST_COMMENT";
	public static final String ARRAYLIST_MOST_SHARE = "ARRAYLIST_MOST_SHARE";
	public static final String ARRAYLIST_PHOTO = "ARRAYLIST_PHOTO";
	public static final String ARRAYLIST_CHANNEL = "ARRAYLIST_CHANNEL";
	public static final String ARRAYLIST_VIDEO_PROGRAM = "ARRAYLIST_VIDEO_PROGRAM";
	
	
	public static final String IFRAME_ADS_LIST_1 = "IFRAME_ADS_LIST_1";
	public static final String IFRAME_ADS_LIST_2 = "IFRAME_ADS_LIST_2";
	public static final String IFRAME_ADS_LIST_3 = "IFRAME_ADS_LIST_3";
	
	public static final String FAVORITE_NEWS = "FAVORITE_NEWS";	
	
	//MAPS
	public static final String MAP_POI = "http://" + System.getProperty("poi.host", "203.0.113.10") + ":7324/api/info/maps/unverified";
	
	public static final String ACTIVE_STATUS = "ACTIVE_STATUS";
	public static final String GEO_LAT = "GEO_LAT";
	public static final String GEO_LONG = "GEO_LONG";
	public static final String LOCATION = "LOCATION";
	public static final String MAP_DETAIL_SELECTED = "MAP_DETAIL_SELECTED";
	public static final String MAP_DETAIL_SELECTED_FROM_NOTIF = "MAP_DETAIL_SELECTED_FROM_NOTIF";
	
	public static final String LIST_KATEGORI_FAVORIT = "LIST_KATEGORI_FAVORIT";
	
	public static final int countAdapter = 16;
	//Dummy Zone
	public static final String dummy = "Newsportal.example, Jakarta: Kepala Badan Pusat Statistik (BPS) DKI Jakarta Nyoto Widodo mengatakan, jumlah angka pengangguran di DKI Jakarta lebih tinggi dari pada angka pengangguran secara nasional."+
			"Tingkat pengangguran di DKI mencapai 9,84% dibandingkan tingkat pengangguran nasional yang tidak mencapai 6%, katanya di Jakarta, Rabu (8/10/2014)."+
			"Hal ini, menurutnya, karena warga yang datang ke Jakarta tidak tertampung di sektor formal sehingga mengakibatkan banyak pengangguran. Namun, kata dia, dari data BPS, tingkat pengangguran tersebut pada 2014 mengalami penurunan jika di bandingkan dengan 2013."+
			"Pada Februari 2013 jumlah pengangguran mencapai 513,17 ribu, namun pada 2014 di bulan yang sama menurun menjadi 510,44 ribu, ujarnya."+
			"Dia menambahkan, pengangguran di Jakarta 36% didominasi oleh masyarakat yang hanya mengenyam pendidikan sampai Sekolah Menengah Atas (SMA). Selain itu, yang lulusan universitas mencapai 6%."+
			"Namun begitu, menurut Nyoto, ada juga istilah pengangguran yang disebut setengah pengangguran yang angkanya mencapai 11%. Setengah pengangguran itu seperti orang yang memakai " +
					""+
					" ondel-ondel dan boneka-boneka yang lagi ramai di lampu-lampu merah, ucapnya."+
			"Semakin banyaknya pengangguran menurut Nyoto dapat mengakibatkan semakin banyaknya angka kemiskinan, baik di Indonesia khususnya di DKI Jakarta. Terkait sektor-sektor yang dapat memengaruhi menurunnya tingkat pengangguran, menurutnya, sektor jasa, perdagangan, bank serta pariwisata, yang mempunyai peran cukup penting. " +
			" (Antara) WID"+
			""+
			", "+
			"Newsportal.example, Jakarta: Kepala Badan Pusat Statistik (BPS) DKI Jakarta Nyoto Widodo mengatakan, jumlah angka pengangguran di DKI Jakarta lebih tinggi dari pada angka pengangguran secara nasional."+
			"Tingkat pengangguran di DKI mencapai 9,84% dibandingkan tingkat pengangguran nasional yang tidak mencapai 6%, katanya di Jakarta, Rabu (8/10/2014)."+
			"Hal ini, menurutnya, karena warga yang datang ke Jakarta tidak tertampung di sektor formal sehingga mengakibatkan banyak pengangguran. Namun, kata dia, dari data BPS, tingkat pengangguran tersebut pada 2014 mengalami penurunan jika di bandingkan dengan 2013."+
			"Pada Februari 2013 jumlah pengangguran mencapai 513,17 ribu, namun pada 2014 di bulan yang sama menurun menjadi 510,44 ribu, ujarnya."+
			"Dia menambahkan, pengangguran di Jakarta 36% didominasi oleh masyarakat yang hanya mengenyam pendidikan sampai Sekolah Menengah Atas (SMA). Selain itu, yang lulusan universitas mencapai 6%."+
			"Namun begitu, menurut Nyoto, ada juga istilah pengangguran yang disebut setengah pengangguran yang angkanya mencapai 11%. Setengah pengangguran itu seperti orang yang memakai " +
					""+
					" ondel-ondel dan boneka-boneka yang lagi ramai di lampu-lampu merah, ucapnya."+
			"Semakin banyaknya pengangguran menurut Nyoto dapat mengakibatkan semakin banyaknya angka kemiskinan, baik di Indonesia khususnya di DKI Jakarta. Terkait sektor-sektor yang dapat memengaruhi menurunnya tingkat pengangguran, menurutnya, sektor jasa, perdagangan, bank serta pariwisata, yang mempunyai peran cukup penting. " +
			" (Antara) WID"+
			""+
			""+
			"Newsportal.example, Jakarta: Kepala Badan Pusat Statistik (BPS) DKI Jakarta Nyoto Widodo mengatakan, jumlah angka pengangguran di DKI Jakarta lebih tinggi dari pada angka pengangguran secara nasional."+
			"Tingkat pengangguran di DKI mencapai 9,84% dibandingkan tingkat pengangguran nasional yang tidak mencapai 6%, katanya di Jakarta, Rabu (8/10/2014)."+
			"Hal ini, menurutnya, karena warga yang datang ke Jakarta tidak tertampung di sektor formal sehingga mengakibatkan banyak pengangguran. Namun, kata dia, dari data BPS, tingkat pengangguran tersebut pada 2014 mengalami penurunan jika di bandingkan dengan 2013."+
			"Pada Februari 2013 jumlah pengangguran mencapai 513,17 ribu, namun pada 2014 di bulan yang sama menurun menjadi 510,44 ribu, ujarnya."+
			"Dia menambahkan, pengangguran di Jakarta 36% didominasi oleh masyarakat yang hanya mengenyam pendidikan sampai Sekolah Menengah Atas (SMA). Selain itu, yang lulusan universitas mencapai 6%."+
			"Namun begitu, menurut Nyoto, ada juga istilah pengangguran yang disebut setengah pengangguran yang angkanya mencapai 11%. Setengah pengangguran itu seperti orang yang memakai " +
					""+
					" ondel-ondel dan boneka-boneka yang lagi ramai di lampu-lampu merah, ucapnya."+
			"Semakin banyaknya pengangguran menurut Nyoto dapat mengakibatkan semakin banyaknya angka kemiskinan, baik di Indonesia khususnya di DKI Jakarta. Terkait sektor-sektor yang dapat memengaruhi menurunnya tingkat pengangguran, menurutnya, sektor jasa, perdagangan, bank serta pariwisata, yang mempunyai peran cukup penting. " +
			" (Antara) WID";
	public static final int MAX_PAGE = 8;
	/**
	 * The only non-final field here, so any code may change it and every reader in the process
	 * sees the new value. Being held only in memory, it starts again at 17 after the process
	 * restarts.
	 */
	public static float detailFontSize = 17f;
	/**
	 * Equal to detailFontSize's starting value, but the two are separate literals, so editing one
	 * does not change the other.
	 */
	public static final float DEFAULT_FONT_SIZE = 17f;
	
	public static final int totalDisplayData =8;
	
	public static final int timerRefresh =10000;
	
	/**
	 * Eight animation names with valid indices 0 to 7. The array reference is final, but its
	 * elements can still be reassigned by any code.
	 */
	public static final String[] _animationList = {"fade","flipHorizontal","flipVertical","disappearTopLeft","appearTopLeft",
												"appearBottomRight","disappearBottomRight","unzoom"};
}
