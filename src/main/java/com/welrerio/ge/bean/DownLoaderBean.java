package com.welrerio.ge.bean;

/**
 * A download slot of the service: the file it holds, its retry count, and whether it runs or is
 * cancelled.
 */
public class DownLoaderBean {

	private final int id;

	private DownBean downBean;

	private int requestDownNum;

	private volatile boolean running;

	private volatile boolean cancelDown;

	public DownLoaderBean(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public DownBean getDownBean() {
		return downBean;
	}

	public void setDownBean(DownBean downBean) {
		this.downBean = downBean;
	}

	public int getRequestDownNum() {
		return requestDownNum;
	}

	public void setRequestDownNum(int requestDownNum) {
		this.requestDownNum = requestDownNum;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isCancelDown() {
		return cancelDown;
	}

	public void setCancelDown(boolean cancelDown) {
		this.cancelDown = cancelDown;
	}
}
