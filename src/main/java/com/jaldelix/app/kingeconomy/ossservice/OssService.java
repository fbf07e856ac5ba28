/*
 * Uploads local files to one OSS bucket through an injected OSS client, either asynchronously with
 * shared progress and completion callbacks or synchronously with a blocking put. Every upload
 * first rejects an empty object name, then builds a PutObjectRequest for the current bucket with
 * CRC64 checking turned on. The File overloads first read the whole file into memory through
 * getBytes, which returns null on a read error so the upload is skipped. Callbacks, bucket and
 * callback address are mutable fields set beforehand, so they must be in place before the upload
 * method is called.
 */
package com.jaldelix.app.kingeconomy.ossservice;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OssService implements Serializable {
	/**
	 * Must be set, by the constructor or initOss, before any upload; a null client makes the put
	 * calls throw NullPointerException.
	 */
	public OSS mOss;
	/**
	 * Read when each request is built, so setBucketName only affects uploads started afterwards.
	 */
	private String mBucket;
	/**
	 * Passed unchanged to every asynchronous upload; the synchronous upload does not use it.
	 */
	private OSSCompletedCallback<PutObjectRequest, PutObjectResult> mCompletedCallback;
	private OSSProgressCallback<PutObjectRequest> mOssProgressCallback;
	/**
	 * Only the overload that takes type and position sends this, as the "callbackUrl" callback
	 * parameter.
	 */
	private String mCallbackAddress;

	public OssService(OSS oss,
					  String testBucket) {
		this.mOss = oss;
		this.mBucket = testBucket;
	}
	public void setBucketName(String bucketName){
		this.mBucket = bucketName;
	}

	public void initOss(OSS oss) {
		this.mOss = oss;
	}

	public void setCallbackAddress(String completeSignal){
		this.mCallbackAddress = completeSignal;
	}

	/**
	 * 设置进度条回调函数
	 * @param progressCallback
	 */
	public void setmOssProgressCallback(OSSProgressCallback<PutObjectRequest> progressCallback){
		this.mOssProgressCallback = progressCallback;
	}

	/**
	 * 设置结束回调函数
	 * @param compeletedCallback
	 */
	public void setmCompletedCallback(OSSCompletedCallback<PutObjectRequest, PutObjectResult> compeletedCallback){
		this.mCompletedCallback = compeletedCallback;
	}

	/**
	 * 异步上传
	 * @param objectName defined name
	 * @param uploadFilePath Abstract filename
	 */
	public void asyncPutImage(String objectName,String uploadFilePath) {
		long startTime = System.currentTimeMillis();
		// A null objectName throws NullPointerException here; an empty one is logged and nothing
		// is uploaded.
		if (objectName.equals("")) {
			Logger.e("AsyncPutImage", "ObjectNull");
			return;
		}

		File file = new File(uploadFilePath);
		// A missing file is logged with its path and the method returns without starting a task.
		if (!file.exists()) {
			Logger.e("LocalFile", uploadFilePath);
			return;
		}

		// 构造上传请求
		PutObjectRequest put = new PutObjectRequest(mBucket, objectName, uploadFilePath);

		// Turns on CRC64 checking for the request.
		put.setCRC64(OSSRequest.CRC64Config.YES);

		String callbackUrl = mCallbackAddress;

		// 设置进度回调
		if(mOssProgressCallback != null)
			put.setProgressCallback(mOssProgressCallback);

		// The task is not returned, so the caller learns the outcome only through
		// mCompletedCallback.
		OSSAsyncTask task = mOss.asyncPutObject(put, mCompletedCallback);

	}

	/**
	 * 异步上传 带callback回调 传入图片标签
	 * @param objectName
	 * @param fileData
	 * @param type
	 * @param position
	 * @return
	 */
	public OSSAsyncTask asyncPutImage(String objectName,File fileData, String type, String position) {
		long startTime = System.currentTimeMillis();
		// type and position are stored before the object-name check; they are sent with the
		// request only if it passes.
		Map<String,String> callbackParam = new HashMap<>(16);
		callbackParam.put("type", type);
		callbackParam.put("position", position);

		if (objectName.equals("")) {
			Logger.e("AsyncPutImage", "ObjectNull");
			return null;
		}

		// The whole file is loaded into memory; a read failure returns null and the upload is
		// skipped.
		byte[] fileBytes = getBytes(fileData);
		if (fileBytes == null) {
			return null;
		}

		PutObjectRequest put;
		// 构造上传请求
		put = new PutObjectRequest(mBucket, objectName, fileBytes);

		put.setCRC64(OSSRequest.CRC64Config.YES);

		String callbackUrl = mCallbackAddress;
		// The callback address is added only when one was set through setCallbackAddress.
		if (callbackUrl != null)
			callbackParam.put("callbackUrl", callbackUrl);

		// 设置进度回调
		if(mOssProgressCallback != null)
			put.setProgressCallback(mOssProgressCallback);

		put.setCallbackParam(callbackParam);
		OSSAsyncTask task = mOss.asyncPutObject(put, mCompletedCallback);
		// The task is returned so the caller can wait on or cancel it; null means nothing was
		// started.
		return task;
	}

	/**
	 * 异步上传 不带callback回调
	 * @param objectName
	 * @param fileData
	 */
	public void asyncPutImage(String objectName,File fileData) {
		// 运行上传
		long startTime = System.currentTimeMillis();
		byte[] fileBytes = null;

		if (objectName.equals("")) {
			Logger.e("AsyncPutImage", "ObjectNull");
			return;
		}

		// Same rule as above: a null result means the file could not be read and no task is
		// started.
		fileBytes = getBytes(fileData);
		if (fileBytes == null) {
			return;
		}

		PutObjectRequest put;
		// 构造上传请求
		put = new PutObjectRequest(mBucket, objectName, fileBytes);

		put.setCRC64(OSSRequest.CRC64Config.YES);

		String callbackUrl = mCallbackAddress;

		// 设置进度回调
		if(mOssProgressCallback != null)
			put.setProgressCallback(mOssProgressCallback);

		OSSAsyncTask task = mOss.asyncPutObject(put, mCompletedCallback);
	}

	/**
	 * 同步上传
	 * fileData -- File
	 */

	public PutObjectResult syncPutImage(String objectName, File fileData, String type, String position) {
		Map<String,String> callbackParam = new HashMap<String,String>(16);
		callbackParam.put("type", type);
		callbackParam.put("position", position);
		byte[] fileBytes = null;

		if (objectName.equals("")) {
			Logger.e("AsyncPutImage", "ObjectNull");
			// Every early exit and every failure returns an empty PutObjectResult instead of null.
			return new PutObjectResult();
		}

		fileBytes = getBytes(fileData);
		if (fileBytes == null) {
			return new PutObjectResult();
		}

		PutObjectRequest put;
		// 构造上传请求
		put = new PutObjectRequest(mBucket, objectName, fileBytes);

		put.setCRC64(OSSRequest.CRC64Config.YES);

		// Unlike the asynchronous overload, no callbackUrl entry or progress callback is attached
		// here.
		put.setCallbackParam(callbackParam);

		PutObjectResult putResult = new PutObjectResult();
		try {
			// Blocks the calling thread until the put completes or fails.
			putResult = mOss.putObject(put);
		} catch (ClientException e) {
			// Client and service errors are only printed, so putResult stays the empty object
			// created above.
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return putResult;
	}

	/**
	 * 阻塞获取字符二进制文件
	 *
	 * @param f file to convert
	 * @return
	 */
	private byte[] getBytes(File f) {
		FileInputStream s;
		try {
			s = new FileInputStream(f);
			// Reads at most 1000 bytes per call; a 2500-byte file, for example, takes at least
			// three reads before read returns -1.
			ByteArrayOutputStream bo = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			while ((n = s.read(b)) != -1) {
				bo.write(b, 0, n);
			}
			s.close();
			bo.close();
			return bo.toByteArray();
		} catch (IOException e) {
			Logger.e("OssService", e);
		}
		// null is the read-failure signal each caller checks before building a request.
		return null;
	}
}
