/*
 * Fetches temporary OSS credentials for the upload client by requesting a JSON document from a
 * configurable address and turning its "data" fields into an OSSFederationToken. The address comes
 * from the constructor or setAuthServerUrl, and an optional decoder can rewrite the response body
 * before parsing. Each call to getFederationToken opens one connection, reads the body as UTF-8,
 * and closes the stream and connection on every exit path. Any failure surfaces as a
 * ClientException.
 */
package com.jaldelix.app.kingeconomy.ossservice;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class CustomOSSAuthCredentialsProvider extends OSSFederationCredentialProvider {
	/**
	 * The address is passed through BaseHttpImpl.serverUrl on each fetch, so a change made by
	 * setAuthServerUrl applies from the next token request on.
	 */
	private String mAuthServerUrl;
	/**
	 * Optional: when null, the response body is parsed as JSON exactly as received.
	 */
	private OSSAuthCredentialsProvider.AuthDecoder mDecoder;
	/**
	 * 构造函数
	 *
	 * @param mOssBaseAddr
	 * 采用传参调用，不预设于工程内部
	 */
	public CustomOSSAuthCredentialsProvider(String mOssBaseAddr) {
		this.mAuthServerUrl = mOssBaseAddr;
	}

	/**
	 * @param url
	 */
	public void setAuthServerUrl(String url){
		this.mAuthServerUrl = url;
	}

	public  void setDecoder(OSSAuthCredentialsProvider.AuthDecoder d){
		mDecoder = d;
	}

	public interface AuthDecoder {
		String decode(String decryptData);
	}

	/**
	 * 注意本方法会在get时被调用
	 *
	 * @return 返回Token
	 */
	@Override
	public OSSFederationToken getFederationToken() throws ClientException {
		HttpURLConnection conn = null;
		InputStream input = null;
		try {
			// A plain GET to the URL given to the constructor or to setAuthServerUrl, on the server of
			// the server setting when one is set.
			URL stsUrl = new URL(BaseHttpImpl.serverUrl(mAuthServerUrl));
			conn = (HttpURLConnection) stsUrl
					.openConnection();
			// Only the connect timeout is set (10 seconds); no read timeout is set here.
			conn.setConnectTimeout(10000);
			input = conn.getInputStream();
			// The whole body is read into one string before any decoding or parsing.
			String returnData = IOUtils.readStreamAsString(input, "utf-8");
			// The decoder gets the entire body and must return JSON text with the layout shown
			// below, or parsing fails.
			if(mDecoder!= null)
				returnData = mDecoder.decode(returnData);
			JSONObject jsonObject = new JSONObject(returnData);
			// getInt throws if "code" is missing or not numeric; that JSONException is wrapped by
			// the catch below.
			int statusCode = jsonObject.getInt("code");

			/*返回值示例
			{
				"code": 200,
				"data": {
					"accessKeyId": "<ACCESS_KEY_ID>",
					"accessKeySecret": "<ACCESS_KEY_SECRET>",
					"expiration": "<EXPIRATION>",
					"securityToken": "<SECURITY_TOKEN>"
				},
				"message": "ok"
			}
			 */

			// jsonObject.get('code') ==> 200，值不等于200则请求失败
			if (statusCode != 200) {
				// 请求失败
				String errorMessage = jsonObject.getString("message");
				throw new ClientException("ErrorCode: " + statusCode + "| ErrorMessage: " + errorMessage);
			} else {
				// 请求成功
				String accessKeyId = jsonObject.getJSONObject("data").getString("accessKeyId");
				String accessKeySecret = jsonObject.getJSONObject("data").getString("accessKeySecret");
				String securityToken = jsonObject.getJSONObject("data").getString("securityToken");
				String expiration = jsonObject.getJSONObject("data").getString("expiration");

				OSSFederationToken token = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
				return token;
			}
		} catch (Exception e) {
			// Every exception is wrapped here, including the ClientException thrown above for a
			// non-200 code, which then becomes the cause of the new one.
			throw new ClientException(e);
		} finally {
			// The stream is closed before the connection is disconnected, each only if it was
			// opened; a close error is ignored so it can't replace the result or the original
			// exception.
			if (input != null) {
				try {
					input.close();
				} catch (Exception ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
