/*
 * Mutable state of one download, shared between threads. The typing screen sets the title and URL.
 * Md5DownloadTask fills in the sizes and speed as data arrives, then the saved path and md5.
 * DownHandler reads the same bean to draw the progress.
 */
package com.welrerio.ge.bean;

/**
 * A file to download: where it comes from, its title, where it is saved, its md5 and sizes.
 */
public class DownBean {

	/**
	 * The URL that Md5DownloadTask opens as given, with no check beyond new URL.
	 */
	private String url;

	private String title;

	/**
	 * Set only after the whole file has been written; until then it stays null.
	 */
	private String absolutePath;

	/**
	 * The 32-character lower-case hex md5 that the saved file is checked against.
	 */
	private String absoluteMd5;

	/**
	 * The server's Content-Length, which is -1 when the response gives none.
	 */
	private long fileSize;

	/**
	 * Bytes written to disk so far, updated after every read.
	 */
	private long downSize;

	/** Bytes per second. */
	private long downSpeed;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public String getAbsoluteMd5() {
		return absoluteMd5;
	}

	public void setAbsoluteMd5(String absoluteMd5) {
		this.absoluteMd5 = absoluteMd5;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getDownSize() {
		return downSize;
	}

	public void setDownSize(long downSize) {
		this.downSize = downSize;
	}

	public long getDownSpeed() {
		return downSpeed;
	}

	public void setDownSpeed(long downSpeed) {
		this.downSpeed = downSpeed;
	}
}
