/*
 * Runs one Request off the main thread. It picks the server address, posts the parameters as a
 * JSON body, and converts a 200 reply with the request's parser or response class. The raw body is
 * kept so onPostExecute can pass both object and text to the callback. Failures end in a null
 * result.
 */
package com.obsavia.borrowers.framework.http;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.framework.prefs.PrefsManager;
import com.obsavia.borrowers.util.Logger;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 执行HTTP请求的线程
 *
 */
public class RequestTask extends AsyncTask<Request, Void, Object> {

	private ResponseCallback callback; // 回调函数
	private String responseBody; // 返回结果包

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Request... request) {
		return executeRequest(request);
	}

	/**
	 * 创建httpClient
	 * @return
	 */
	private HttpClient createClient() {
		// DefaultHttpClient: 子类HttpClient
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// HttpParams：封装http相关参数，比如超时,http1.0、http1.1.在params中
		HttpParams httpParams = httpClient.getParams();

		// Connect and read timeouts are in milliseconds, so 15000 means 15 seconds each.
		httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
		httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
		return httpClient;
	}

	/**
	 * 执行请求
	 * @param request
	 * @return
	 */
	@SuppressWarnings("deprecation")
	protected Object executeRequest(Request... request) {
		HttpResponse response = null;
		try {
			final HttpClient httpClient = createClient();
			// Only the first request is used; any others passed to execute are ignored.
			Request rest = request[0];
			// 测试地址页(ModifyIpAct)保存的地址优先，否则用AppConfig.json中的server_address
			String requestUrl = PrefsManager.getInstance().getString("testip");
			if (requestUrl.length() == 0) requestUrl = SoftApplication.instance.getAppInfo().serveraddress;
			Logger.log("请求地址："+requestUrl);

			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			// The default value is zero, that means the timeout is not used.
			int timeoutConnection = 15000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 15000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			// 如果是post请求
			final HttpClient sharedClient = getSharedClient(httpParameters);
			// Only POST sends anything; for any other method no reply exists and the result is
			// null.
			if (HttpMethod.POST.equals(rest.getRequestLine().getHttpMethod())) {
				HttpPost httpPost = new HttpPost(requestUrl);
				httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
				httpPost.addHeader("Accept", "application/json");
				// 装填参数
				JSONObject jsonObject;

				Map<String, String> map = rest.getParams();
				// 传参
				jsonObject = new JSONObject();
				for (Map.Entry<String, String> m : map.entrySet()) {
					// Each value must itself be JSON object text: key "data" with value {"id":5}
					// becomes {"data":{"id":5}}, and a non-object value throws, giving a null
					// result.
					jsonObject.put(m.getKey(), new JSONObject(m.getValue()));
				}
				// 设置字符集
				StringEntity se = new StringEntity(jsonObject.toString(), "UTF-8");
				// 设置请求参数
				httpPost.setEntity(se);
				httpPost.setParams(httpParameters);
				// A substring test: any URL containing "https" uses the shared client whose
				// port-443 scheme trusts the bundled certificate; others get a new default client.
				if(requestUrl.contains("https")){
					response = sharedClient.execute(httpPost);
				}else{
					response = new DefaultHttpClient().execute(httpPost);
				}
			}
			// 请求时返回码，200表示正常
			int stateCode = response.getStatusLine().getStatusCode();
			// Only status 200 is parsed; any other code is logged and ends in null.
			if (stateCode == HttpStatus.SC_OK) { // 正常
				// 返回结果
				responseBody = EntityUtils.toString(response.getEntity(), "utf-8");
				// The parser wins when both are set; with neither, a 200 still yields null.
				if (rest.getParser() != null) {
					return rest.getParser().parse(this.responseBody);
				} else {
					if (rest.getResponseType() != null) {
						return JSON.parseObject(responseBody, rest.getResponseType());
					}
				}
			} else {// 非正常
				System.out.println("访问失败...状态码:" + stateCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("程序出错了");
		}
		return null;
	}
	/**
	 * Built lazily once and reused by every task; stays null while building fails.
	 */
	private static HttpClient sharedClient = null;

	/**
	 * Synchronized so concurrent tasks build at most one client. Only the params from the first
	 * successful build take effect. On failure an uncached client is returned, so the next call
	 * tries again.
	 */
	public synchronized static HttpClient getSharedClient(HttpParams params) {
		if (null == sharedClient) {
			try {
				InputStream bks = SoftApplication.instance.getAssets().open("ca.crt");
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				Certificate ca = cf.generateCertificate(bks);
				// An empty PKCS12 store from the BC provider, then filled with the one certificate
				// read from asset ca.crt.
				KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
				keyStore.load(null, null);
				keyStore.setCertificateEntry("trust", ca);

				SSLSocketFactory socketFactory = new CertTrustSocketFactory(keyStore);
				sharedClient = new DefaultHttpClient(params);
				SchemeRegistry registry = sharedClient.getConnectionManager().getSchemeRegistry();
				registry.register(new Scheme("https", socketFactory, 443));// Register for
																// port 443 our
																// SSLSocketFactory
																// with our
																// keystore
																// to the ConnectionManager

			} catch (Exception ex) {
				ex.printStackTrace();
				// 失败时返回普通的客户端，不缓存
				return new DefaultHttpClient(params);
			}
		}
		return sharedClient;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// 此处执行回调
		if (callback != null) {
			// A null result, from failure or from a parser returning null, gives the callback null
			// for both data and body.
			if (result == null) {
				callback.onComplete(null, null);
			} else {
				callback.onComplete(result, responseBody);
			}
		}

	}

	/**
	 * Must be set before the task finishes; with no callback the result is dropped.
	 */
	public void setCallback(ResponseCallback callback) {
		this.callback = callback;
	}
}
