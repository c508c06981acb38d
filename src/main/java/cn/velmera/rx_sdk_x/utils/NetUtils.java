/*
 * Checks for an active Wi-Fi or mobile connection and holds the endpoint to which PostJson sends
 * every request.
 */
package cn.velmera.rx_sdk_x.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
	//检测是否有网络
	public static boolean judgeNet(Context context){
		boolean isNet = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Any other active connection type also counts as no network.
        if(info==null){
        	isNet = false;
        }else if(info.getType() == ConnectivityManager.TYPE_WIFI 
        		|| info.getType()==ConnectivityManager.TYPE_MOBILE){
        	isNet = true;
        }else{
        	isNet = false;
        }
		return isNet;
	}
	
    /**
     * Public and non-final, so any code can reassign the endpoint before a request is built.
     */
    public static String URL_SERVICR = "https://api.ssp-service.example/sspapp/app";
   
}
