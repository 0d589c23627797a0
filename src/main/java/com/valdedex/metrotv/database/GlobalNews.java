/*
 * Holds one news record as plain fields, each filled through a setter and read back through the
 * matching getter, with no conversion or checking in between. Every value except the numeric id is
 * kept as a String, so dates and coordinates keep whatever text the caller supplied. There is no
 * shared state beyond the fields themselves and no required call order; a getter called before its
 * setter returns the field's default.
 */
package com.valdedex.metrotv.database;

public class GlobalNews {
	/**
	 * The only numeric field; it reads as 0 until setNEWS_ID is called, while every String field
	 * reads as null until it is set.
	 */
	private int NEWS_ID;
	private String CONTENT_ID;
	private String CONTENT_TYPE_NAME;
	private String CONTENT_TITLE;
	private String CONTENT_SUBTITLE;
	private String CONTENT_SUMMARY;
	private String CONTENT_ISI;
	private String CHANNEL_NAME;
	private String CHANNEL_IMAGE;
	private String CONTENT_IMAGE;
	private String CONTENT_THUMBNAIL;
	private String CONTENT_MOVIE;
	/**
	 * Both date fields are stored as raw text, so comparing or sorting them depends on the format
	 * the caller passes in.
	 */
	private String DATE_PUBLISHED;
	private String DATE_CREATED;
	private String TOPIC_NAME;
	private String CATEGORY_NAME;
	private String EDITOR_NAME;
	private String REPORTER_NAME;
	/**
	 * Latitude and longitude are strings too; nothing here parses them or checks their range, so
	 * an empty or malformed value is kept as is.
	 */
	private String GEO_LAT;
	private String GEO_LONG;
	
	//##set method##
	public void setCONTENT_ID(String cONTENT_ID) {
		CONTENT_ID = cONTENT_ID;
	}
	
	public void setCONTENT_TYPE_NAME(String cONTENT_TYPE_NAME) {
		CONTENT_TYPE_NAME = cONTENT_TYPE_NAME;
	}
	
	public void setCONTENT_TITLE(String cONTENT_TITLE) {
		CONTENT_TITLE = cONTENT_TITLE;
	}
	
	public void setCONTENT_SUBTITLE(String cONTENT_SUBTITLE) {
		CONTENT_SUBTITLE = cONTENT_SUBTITLE;
	}
	
	public void setCONTENT_SUMMARY(String cONTENT_SUMMARY) {
		CONTENT_SUMMARY = cONTENT_SUMMARY;
	}
	
	public void setCONTENT_ISI(String cONTENT_ISI) {
		CONTENT_ISI = cONTENT_ISI;
	}
	
	public void setCHANNEL_NAME(String cHANNEL_NAME) {
		CHANNEL_NAME = cHANNEL_NAME;
	}
	
	public void setCHANNEL_IMAGE(String cHANNEL_IMAGE) {
		CHANNEL_IMAGE = cHANNEL_IMAGE;
	}
	
	public void setCONTENT_IMAGE(String cONTENT_IMAGE) {
		CONTENT_IMAGE = cONTENT_IMAGE;
	}
	
	public void setCONTENT_THUMBNAIL(String cONTENT_THUMBNAIL) {
		CONTENT_THUMBNAIL = cONTENT_THUMBNAIL;
	}
	
	public void setCONTENT_MOVIE(String cONTENT_MOVIE) {
		CONTENT_MOVIE = cONTENT_MOVIE;
	}
	
	public void setDATE_PUBLISHED(String dATE_PUBLISHED) {
		DATE_PUBLISHED = dATE_PUBLISHED;
	}
	
	public void setDATE_CREATED(String dATE_CREATED) {
		DATE_CREATED = dATE_CREATED;
	}
	
	public void setTOPIC_NAME(String tOPIC_NAME) {
		TOPIC_NAME = tOPIC_NAME;
	}
	
	public void setCATEGORY_NAME(String cATEGORY_NAME) {
		CATEGORY_NAME = cATEGORY_NAME;
	}
	
	public void setEDITOR_NAME(String eDITOR_NAME) {
		EDITOR_NAME = eDITOR_NAME;
	}
	
	public void setREPORTER_NAME(String rEPORTER_NAME) {
		REPORTER_NAME = rEPORTER_NAME;
	}
	
	public void setGEO_LAT(String gEO_LAT) {
		GEO_LAT = gEO_LAT;
	}
	
	public void setGEO_LONG(String gEO_LONG) {
		GEO_LONG = gEO_LONG;
	}
	
	/**
	 * Setters simply overwrite the field, so calling one twice keeps only the last value, and
	 * passing null clears it.
	 */
	public void setNEWS_ID(int nEWS_ID) {
		NEWS_ID = nEWS_ID;
	}

	//##get method##
	public String getCONTENT_ID() {
		return CONTENT_ID;
	}

	public String getCONTENT_TYPE_NAME() {
		return CONTENT_TYPE_NAME;
	}

	public String getCONTENT_TITLE() {
		return CONTENT_TITLE;
	}

	public String getCONTENT_SUBTITLE() {
		return CONTENT_SUBTITLE;
	}

	public String getCONTENT_SUMMARY() {
		return CONTENT_SUMMARY;
	}

	public String getCONTENT_ISI() {
		return CONTENT_ISI;
	}

	public String getCHANNEL_NAME() {
		return CHANNEL_NAME;
	}
	
	public String getCHANNEL_IMAGE() {
		return CHANNEL_IMAGE;
	}

	public String getCONTENT_IMAGE() {
		return CONTENT_IMAGE;
	}

	public String getCONTENT_THUMBNAIL() {
		return CONTENT_THUMBNAIL;
	}

	public String getCONTENT_MOVIE() {
		return CONTENT_MOVIE;
	}

	public String getDATE_PUBLISHED() {
		return DATE_PUBLISHED;
	}

	public String getDATE_CREATED() {
		return DATE_CREATED;
	}

	public String getTOPIC_NAME() {
		return TOPIC_NAME;
	}

	public String getCATEGORY_NAME() {
		return CATEGORY_NAME;
	}

	public String getEDITOR_NAME() {
		return EDITOR_NAME;
	}

	public String getREPORTER_NAME() {
		return REPORTER_NAME;
	}

	public String getGEO_LAT() {
		return GEO_LAT;
	}

	public String getGEO_LONG() {
		return GEO_LONG;
	}

	/**
	 * Returns 0 for a record whose id was never set, which a caller cannot tell apart from a real
	 * id of 0.
	 */
	public int getNEWS_ID() {
		return NEWS_ID;
	}
}
