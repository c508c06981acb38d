/*
 * Performs one blocking ad request on the calling thread. It builds the body from JsonInfos and
 * adds a common section holding a fresh session id, the event, a page type and the token. It then
 * posts the body as JSON and copies the first bid's markup, tracking URLs and landing page into a
 * map.
 */
package cn.velmera.rx_sdk_x.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class PostJson {
	/**
	 * 返回parms
	 * sid
	 * adm
	 * pmurl1
	 * ldp
	 * cmurl
	 * @param adType
	 * @param actionType
	 * @param context
	 * @return
	 */
	public static Map<String, String> postJson(int adType, int actionType, Context context)
	{
		// A new client is created for every call and shut down in the finally block.
		DefaultHttpClient targetClient = new DefaultHttpClient();
		HttpPost targetPost = new HttpPost(NetUtils.URL_SERVICR);
		targetPost.addHeader("Content-Type", "application/json");
		// Connect and read timeouts are each 60 seconds, so one call can block for minutes in the
		// worst case.
		targetClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60 * 1000);// 设置请求超时60秒 
		targetClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60 * 1000); //设置等待数据超时时间60秒
		
		//返回map
		Map<String, String> targetMap =new HashMap<String, String>();
		try {
			// Built with the two-argument constructor, so the body never has an ack or click
			// section; actionType here only selects pt.
			JsonInfos jInfos = new JsonInfos(adType,context);
			//获取token
			String token = jInfos.getToken();
			//公共部分
			JSONObject commonJsonObject = new JSONObject();
			//公共结构
			String sid = UUID.randomUUID().toString();
			//公共部分
			JSONObject json = jInfos.instanceJ();
			commonJsonObject.put("sid",sid);
			commonJsonObject.put("evt",1);
			// pt is "2" for a request and "3" for a click; any other actionType omits pt.
			if (actionType ==1) {
				commonJsonObject.put("pt","2");
			}else if(actionType == 2){
				commonJsonObject.put("pt","3");
			}
			commonJsonObject.put("token",token);
			commonJsonObject.put("ofl","0");
			json.put("common", commonJsonObject);
			targetPost.setEntity(new StringEntity(json.toString(), "UTF-8"));//设置上送文件
			HttpResponse response = targetClient.execute(targetPost); // 执行发送指令并取得回传之
			System.out.println("**response.getStatusLine().getStatusCode()="+response.getStatusLine().getStatusCode());
			if(response.getStatusLine().getStatusCode() == 200){
				
				//接受到返回值
				String strResult = EntityUtils.toString(response.getEntity());
				JSONObject jsonObject = new JSONObject(strResult);//拆解json
				//广告内容部分
				String idSid = jsonObject.getString("id");
				// Only the first seatbid and its first bid are read. Every map put follows all the
				// reads, so a malformed response throws before any entry is stored and leaves the
				// map empty.
				JSONObject jsonSB = jsonObject.getJSONArray("seatbid").getJSONObject(0);
				JSONObject jsonBi = jsonSB.getJSONArray("bid").getJSONObject(0);
				String adm = jsonBi.getString("adm");
				JSONObject extJsonObject = jsonBi.getJSONObject("ext");
				//pm, cm, ldp
				String pmUrls = extJsonObject.getJSONArray("pm").getString(0);
				// Only the first pm and cm URLs are kept.
				String cmUrl = (String) extJsonObject.getJSONArray("cm").get(0);
				String ldpUrl = extJsonObject.getString("ldp");
				
				targetMap.put("sid", idSid);
				targetMap.put("adm", adm);
				targetMap.put("pmurl1",pmUrls);
				targetMap.put("ldp", ldpUrl);
				targetMap.put("cmurl", cmUrl);
			}else{
				System.out.println("********AD is request failed********");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// Releases the client's connections on every path, including after exceptions.
			targetClient.getConnectionManager().shutdown();
		}
		return targetMap;
	}
}
