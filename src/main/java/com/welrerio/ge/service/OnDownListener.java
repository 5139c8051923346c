package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;

/**
 * What the service tells its screen; called on the download threads.
 */
public interface OnDownListener {

	/** A part of the file has come: its sizes and speed are in the bean. */
	void onDownProgress(DownBean downBean);

	/** The file is saved and its md5 verified: the bean holds its path and md5. */
	void onDownFinish(DownBean downBean);

	/** 2: the saved file's md5 differs from the bean's; 5: no response after the retries. */
	void onDownError(DownBean downBean, int errorCode);

	/** A message of the service, errors among them. */
	void onDownMess(String mess);
}
