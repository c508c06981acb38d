/*
 * Gathers device, network, screen and manifest meta-data into a nested JSONObject request body,
 * and derives a request token. instanceJ is the main path. It fills the screen fields, reads the
 * Wi-Fi SSID, BSSID and IP, and classifies the network and carrier. It then calls loadMetaData for
 * the SDK key, placement id and ad sizes, and assembles the error, device, app and optional ack or
 * click sections. getToken hashes the MAC address, a fixed salt and the same SDK key through MD5.
 * Fields such as ssid, bssid, placeId, packageName and the size strings are shared state: helpers
 * write them as side effects and instanceJ reads them later, so loadMetaData must run before the
 * app section is built.
 */
package cn.velmera.rx_sdk_x.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonInfos {
    
    /**
     * Source of every system service, resource and package lookup made by this class.
     */
    private Context context;
    
    /**
     * Screen values are kept both as ints and as strings; only the strings go into the device
     * JSON.
     */
    private String density;
    private int screenWidth;
    private String screenWidthText;
    private int screenHeight;
    private String screenHeightText;
    /**
     * Ad sizes are set only by loadMetaData and stay null when neither the activity nor the
     * application meta-data bundle is found.
     */
    private String bannerWidth;
    private String bannerHeight;
    private String interstitialWidth;
    private String interstitialHeight;
    
    private TelephonyManager telephonyManager;
    /**
     * Written as a side effect by whichever Wi-Fi reader runs; null unless Wi-Fi was enabled at
     * that moment.
     */
    private String ssid;
    private String bssid;
    private String orientation;
    /**
     * Filled from BAN_ID or INST_ID according to adType; instanceJ substitutes its own default
     * while this is still null.
     */
    private String placeId;//检测不到应该给默认值
    
    /**
     * Set by loadMetaData, with an empty string when the context reports no package name.
     */
    private String packageName;

    private int adType;//1 banner 2 插屏
    private int actionType;//1 发起请求 2 点击广告
    
    public JsonInfos(int adType, int actionType, Context context){
    	this.actionType = actionType;
        this.adType = adType;
    	this.context = context;
    }
    
    /**
     * Leaves actionType at 0, so instanceJ adds neither an ack nor a click section for objects
     * built here.
     */
    public JsonInfos(int adType, Context context){
    	this.adType = adType;
    	this.context = context;
    }
    /**
     * 获取mac地址
     * @return
     */
    private String getMacAddress() {
		// Starts as twelve zero characters; a missing Wi-Fi service, missing connection info,
		// empty MAC or any exception leaves that value.
		String macAddress = "000000000000";
		try {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = (wm != null ? wm.getConnectionInfo() : null);
			if (info != null) {
				if (!TextUtils.isEmpty(info.getMacAddress())) {
					// Colons are stripped, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
					macAddress = info.getMacAddress().replace(":", "");
				}
			}else{
				macAddress = "000000000000";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}	
     
    /**
     * 屏幕参数：横竖屏
     * orientation:
     * 0:横向
     * 1:竖向
     */
    private void loadScreenMetrics(){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        float d = displayMetrics.density;
        density = String.valueOf(d);
        screenWidth = displayMetrics.widthPixels;
        screenWidthText = String.valueOf(screenWidth);
        screenHeight = displayMetrics.heightPixels;
        screenHeightText = String.valueOf(screenHeight);
        // A wider-than-tall screen such as 1920x1080 gives "0"; equal width and height count as
        // portrait, "1".
        if (screenWidth>screenHeight) {
            orientation = "0";
        }else {
            orientation = "1";
        }
    }
    
    /**
     * 获取android 的 标示符
     * @return
     */
    private String getAndroidId() {
        // Assigns the shared telephonyManager field as a side effect, although the ID itself comes
        // from secure settings.
        telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Concatenating with an empty string turns a null setting into the text "null" instead of
        // null.
        String androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId;
    }
    
    /**
     * 获取运营商
     * @return 中国移动
     * 中国联通
     * 中国电信
     * 其他为空
     */
    private String getCarrierName() {
    	TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    // The carrier comes from IMSI prefix matching; a null IMSI or an unrecognised prefix
	    // returns the empty string.
	    String imsi = manager.getSubscriberId();
		String strcarrier = "";
		if (imsi == null) {
			return strcarrier;
		}
		else if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			strcarrier = "中国移动";
		} else if (imsi.startsWith("46001")) {
			strcarrier = "中国联通";
		} else if (imsi.startsWith("46003")) {
			strcarrier = "中国电信";
		}
		return strcarrier;
    }
    
    /**
     * 获取wifi ip
     * return wifi ip int
     */
    private String getWifiIp(){
        //取得WifiManager对象  
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = 0;  
        if (wifiManager.isWifiEnabled()) {  
            //取得WifiInfo对象  
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Also overwrites the shared ssid and bssid fields.
            ssid = wifiInfo.getSSID();
            bssid = wifiInfo.getBSSID();
            //获取IPV4地址  
            ipAddress = wifiInfo.getIpAddress();
        }else{
            ipAddress = 0;
        }
        String ip = "";
        if(ipAddress !=0)
            ip = (ipAddress & 0xFF) + "." +
            ((ipAddress >> 8 ) & 0xFF) + "." +
            ((ipAddress >> 16 ) & 0xFF) + "." +
            ( ipAddress >> 24 & 0xFF) ;

        else
            ip = getLocalIp();
        return ip;
    }
    /**
     * 获取 root status
     * @return
     * 0 未root
     * 1 已root
     */
    private static String isRooted() {
    	// Gives "1" when either su path exists and "0" otherwise; it stays empty only if the file
    	// check throws.
    	String  rooted_status="";
    	try {
    		// 检查 su 文件是否存在
    		boolean bf = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    		if (bf) {
    			rooted_status = "1";
    		} else {
    			rooted_status ="0";
    		}

    	} catch (Exception e) {
    	}
    		return rooted_status;
    }
    
    /**
     * 获取基站信息
     * @return
     */
    private GsmCellLocation getCellLocation() {
        TelephonyManager manager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE); 
        // The result is cast straight to GsmCellLocation, so a caller gets whatever location type
        // the telephony service reports, narrowed to that class.
        GsmCellLocation location = (GsmCellLocation) manager.getCellLocation(); 
        return location;
    }
    
    /**
     * 获取本地IP
     * @return int
     * */
    private int getWifiIpInt() {
        //取得WifiManager对象  
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = 0;  
        if (wifiManager.isWifiEnabled()) {  
            //取得WifiInfo对象  
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            ssid = wifiInfo.getSSID();
            bssid = wifiInfo.getBSSID();
            //获取IPV4地址  
            ipAddress = wifiInfo.getIpAddress();
        }else{
            ipAddress = 0;
        }
        // Returns the raw address int, with 0 meaning Wi-Fi is off; it has the same ssid and bssid
        // side effect as getWifiIp.
        return ipAddress;
    }
    
    /**
     * Reads meta-data in two passes: first the activity entry, then the application entry, whose
     * values override the first.
     */
    private String loadMetaData() {
        packageName = context.getPackageName();
        if (packageName == null){
            packageName = "";
        }
        // The context's runtime class is used as the activity name, so the first lookup finds an
        // entry only when the context is an activity of this package; otherwise
        // NameNotFoundException is swallowed and the second pass still runs.
        String activityName = context.getClass().getName();
        PackageManager packageManager = context.getPackageManager();
        String sdkkey = "";
        try {
            ComponentName componentName = new ComponentName(packageName, activityName);
            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            Bundle bundle = activityInfo.metaData;
            if (bundle != null) {
                //取一级参数
                sdkkey = bundle.getString("VELMERA_SDK_KEY");
                
                // Bundle.getInt yields 0 for absent keys, so the activity pass turns a missing
                // size into "0".
                int banW = bundle.getInt("BAN_W");
                int banH = bundle.getInt("BAN_H");
                int insW = bundle.getInt("INST_W");
                int insH = bundle.getInt("INST_H");
                
                bannerWidth = String.valueOf(banW);
                bannerHeight = String.valueOf(banH);
                interstitialWidth = String.valueOf(insW);
                interstitialHeight = String.valueOf(insH);
                
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                //取二级参数
            	sdkkey = bundle.getString("VELMERA_SDK_KEY", sdkkey);
                
                int banW = bundle.getInt("BAN_W");
                int banH = bundle.getInt("BAN_H");
                int insW = bundle.getInt("INST_W");
                int insH = bundle.getInt("INST_H");
                
                // Any adType other than 1 or 2 leaves placeId unchanged.
                if (adType == 1) {
                    placeId = bundle.getString("BAN_ID");
                }else if (adType == 2){
                    placeId = bundle.getString("INST_ID");
                }
                
                // The containsKey guards stop a missing application-level size, read as 0, from
                // overwriting an activity-level value.
                if (bundle.containsKey("BAN_W")) bannerWidth = String.valueOf(banW);
                if (bundle.containsKey("BAN_H")) bannerHeight = String.valueOf(banH);
                if (bundle.containsKey("INST_W")) interstitialWidth = String.valueOf(insW);
                if (bundle.containsKey("INST_H")) interstitialHeight = String.valueOf(insH);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Can be null when the activity bundle exists without the key and the application bundle
        // supplies none; callers concatenate it as "null".
        return sdkkey;
    }
    
    /**
     * 得到本地局域网IP
     * @return String
     * */
    private static String getLocalIp() {
        // Returns the first non-loopback address in interface enumeration order, which may be IPv6
        // text; it returns an empty string when nothing is found or any exception occurs.
        String ip = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip2 = inet.nextElement();
                    if (!ip2.isLoopbackAddress()) {
                        ip = ip2.getHostAddress();
                        return ip;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return ip;

    }
    /**
     * 获取网络类型
     * @return
     * 无网络   2
     * EDGE     4
     * "3g"     5
     * LTE      6
     * WIFI     2
     * 其他     空
     */
    private String getNetworkType(){
        // Both no connection and Wi-Fi map to "2"; mobile subtypes not listed, and connection
        // types other than Wi-Fi or mobile, leave the empty string.
        String netF="";
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);        
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if(info==null){
            netF = "2";
        }else if(info.getType()==ConnectivityManager.TYPE_WIFI){
            netF = "2";
        }else if(info.getType()==ConnectivityManager.TYPE_MOBILE){
            //2g =  4
            //3g =  5
            //4g =  6
            switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_CDMA: // 4
            case TelephonyManager.NETWORK_TYPE_GPRS: // 4
            case TelephonyManager.NETWORK_TYPE_EDGE: // 4
                netF = "4";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS: // 3g
            case TelephonyManager.NETWORK_TYPE_HSDPA: // 3g
            case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3g
            case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3g
            case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3g
                netF = "5";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                netF = "6";
                break;
            default:
                break;
            }
        }
        return netF;
    }
    /**
     * 获取接口凭证token
     * @return
     */
    public String getToken(){
    	
    	// The hash input is the MAC, then the salt, then the SDK key. Calling loadMetaData here
    	// also fills packageName, placeId and the sizes. The result is null if MD5 hashing fails.
    	MD5 md5 = new MD5();
    	String macAddress = getMacAddress();
    	String sdkkey = loadMetaData();
    	return md5.MD5Encode(macAddress +"YOUR_TOKEN_SALT"+sdkkey);
    	
    }
   /**
    * 组合json
    * @return
    * @throws JSONException
    */
    public JSONObject instanceJ()throws JSONException{
    	
        // Repeats the screen, Android ID, Wi-Fi, network and carrier logic inline, and calls
        // helpers only for the MAC, the local IP fallback, the root check and the meta-data.
        String macAddress = getMacAddress();
        //屏幕分辨率
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
        DisplayMetrics displayMetrics = new DisplayMetrics();  
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        float d = displayMetrics.density ;  
        density = String.valueOf(d);
        screenWidth = displayMetrics.widthPixels;  
        screenWidthText = String.valueOf(screenWidth);
        screenHeight = displayMetrics.heightPixels;
        screenHeightText = String.valueOf(screenHeight);
        if (screenWidth>screenHeight) {
            orientation = "0";
        }else {
            orientation = "1";
        }
        //androidId
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        //wifi
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = 0;
        // When Wi-Fi is off, ssid and bssid keep any earlier value or stay null, and the IP falls
        // back to getLocalIp.
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            ssid = wifiInfo.getSSID();
            bssid = wifiInfo.getBSSID();
            ipAddress = wifiInfo.getIpAddress();
        }
        String wifiIp = "";
        if(ipAddress !=0)
            wifiIp = (ipAddress & 0xFF) + "." +
            ((ipAddress >> 8 ) & 0xFF) + "." +
            ((ipAddress >> 16 ) & 0xFF) + "." +
            ( ipAddress >> 24 & 0xFF) ;

        else
            wifiIp = getLocalIp();
        //网络
        String net = "";
        ConnectivityManager cManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);        
        NetworkInfo info = cManager.getActiveNetworkInfo();
        // Produces the same codes as getNetworkType: "2" for none or Wi-Fi, then "4", "5" or "6"
        // by mobile subtype.
        if(info==null){
            net = "2";
        }else if(info.getType()==ConnectivityManager.TYPE_WIFI){
            net = "2";
        }else if(info.getType()==ConnectivityManager.TYPE_MOBILE){
            switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_CDMA: // 4
            case TelephonyManager.NETWORK_TYPE_GPRS: // 4
            case TelephonyManager.NETWORK_TYPE_EDGE: // 4
                net = "4";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS: // 3g
            case TelephonyManager.NETWORK_TYPE_HSDPA: // 3g
            case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3g
            case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3g
            case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3g
                net = "5";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                net = "6";
                break;
            default:
                break;
            }
        }
        //运营商 + 移动设备类型
        String carrier = "";
        TelephonyManager manager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // An IMSI whose prefix matches none of the three known prefixes leaves the carrier empty.
        String imsi = manager.getSubscriberId();
        if (imsi == null) {
            carrier = "";
        }else if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
            carrier = "中国移动";
        } else if (imsi.startsWith("46001")) {
            carrier = "中国联通";
        } else if (imsi.startsWith("46003")) {
            carrier = "中国电信";
        }
        //从中国移动、中国联通、中国电信中选择，取值为使用的设备类型
        String deviceType = "";
        // Combines the network code and carrier. For example, net "5" with the second carrier name
        // gives "WCDMA", and net "6" gives "TDD-LTE" whatever the carrier. Any other code,
        // including "2" and "", gives "2". Codes "4" and "5" with an empty carrier stay empty.
        if (net == "4") {
            if (carrier == "中国移动" || carrier == "中国联通") {
                deviceType = "GSM";
            }else if (carrier =="中国电信") {
                deviceType = "CDMA";
            }
        }else if (net == "5") {
            if (carrier == "中国移动") {
                deviceType = "TD-SCDMA";
            }else if (carrier == "中国联通") {
                deviceType = "WCDMA";
            }else if (carrier == "中国电信") {
                deviceType = "CDMA2000";
            }
        }else if (net == "6") {
            deviceType = "TDD-LTE";
        }else{
            deviceType = "2";
        }
        //root
        String rootF = isRooted();
        
        String deviceId = telephonyManager.getDeviceId();
        //运营商
        String subId = telephonyManager.getSubscriberId();
        // A missing IMSI is replaced by a fixed nine-character string, so both substring calls
        // below have at least five characters to read.
        if (subId == null){
            subId = "460000000";
        }
        // mcc takes characters 0-2 and mnc characters 3-4, so an IMSI starting 46001 gives mcc
        // "460" and mnc "01".
        String mnc = subId.substring(3, 5);
        String mcc = subId.substring(0, 3);
        // Runs the meta-data pass here so that placeId, packageName and the size fields are
        // populated before the app section is assembled; its return value, the SDK key, becomes
        // pid.
        String pid = loadMetaData();
        
        JSONObject j = new JSONObject();
        
        JSONObject eJ = new JSONObject();
        JSONObject deviceJ = new JSONObject();
        
        JSONObject appJ = new JSONObject();
        JSONObject ackJ = new JSONObject();
        JSONObject clickJ = new JSONObject();
        
        
        // The error section is always sent with both codes set to "0".
        eJ.put("clientcode", "0");
        eJ.put("clienterrs", "0");
        j.put("error", eJ);
        
        // The client time is epoch milliseconds, sent as a string.
        deviceJ.put("ctime", ""+System.currentTimeMillis());
        deviceJ.put("sdkv", "1.0");
        deviceJ.put("dvid", "");
        deviceJ.put("uniqid", "");
        deviceJ.put("mac", macAddress);
        deviceJ.put("imei", deviceId);
        deviceJ.put("ip", wifiIp);
        deviceJ.put("os", "Android");
        deviceJ.put("osv", android.os.Build.VERSION.RELEASE);
        deviceJ.put("ori", orientation);
        deviceJ.put("net", net);
        deviceJ.put("idfa", "");
        deviceJ.put("idfv", "");
        deviceJ.put("imsi", subId);
        deviceJ.put("model", android.os.Build.MODEL);
        deviceJ.put("brand", android.os.Build.BRAND);
        deviceJ.put("rt", rootF);
        deviceJ.put("srw", screenWidthText);
        deviceJ.put("srh", screenHeightText);
        deviceJ.put("den", density);
        deviceJ.put("cc", context.getResources().getConfiguration().locale.getCountry());
        deviceJ.put("lang", context.getResources().getConfiguration().locale.getLanguage());
        deviceJ.put("lon", "");
        deviceJ.put("lat", "");
        deviceJ.put("lac", "");
        deviceJ.put("dn", android.os.Build.MANUFACTURER);
        deviceJ.put("mcc", mcc);
        deviceJ.put("mnc", mnc);
        deviceJ.put("ca", carrier);
        deviceJ.put("kst", "");
        deviceJ.put("rm", bssid);
        deviceJ.put("rs", ssid);
        deviceJ.put("cell", "");
        deviceJ.put("mt", deviceType);
        deviceJ.put("ua", "");
        deviceJ.put("dt", "0");
        deviceJ.put("anid", androidId);
        deviceJ.put("ouid", "");
        deviceJ.put("oifa", "");
        deviceJ.put("tds", "");
        deviceJ.put("ds", "");
        deviceJ.put("gd", "");
        
        j.put("device", deviceJ);
        
        appJ.put("pid", pid);
        // A null placeId, for example from an adType other than 1 or 2, is replaced by a fixed
        // default id.
        if(placeId !=null)
            appJ.put("placeid", placeId);
        else
            appJ.put("placeid", "9527");
        appJ.put("appid", "YOUR_APP_ID");
        appJ.put("appv", "1.0.2");
        appJ.put("test", "0");
        appJ.put("pkg", packageName);
        j.put("app", appJ);
        
        //上报信息填充
        //ack
        if (adType == 1) {
            //for banner
            appJ.put("width", bannerWidth);
            appJ.put("height", bannerHeight);
            j.put("app", appJ);
            // actionType 1 adds an ack section and 2 adds a click section with empty fields; any
            // other value, such as the 0 left by the two-argument constructor, adds neither.
            if (actionType == 1) {
                ackJ.put("dur", "");
                j.put("ack", ackJ);
            }else if (actionType == 2) {
                //click提交
                clickJ.put("clickpos", "");
                clickJ.put("pubsize", "");
                clickJ.put("duration", "");
                clickJ.put("clicktype", "");
                j.put("click", clickJ);
            }
        }
        // Mirrors the banner branch with interstitial sizes; an adType other than 1 or 2 gets no
        // width or height in the app section.
        if (adType == 2) {
            //for 插屏
            appJ.put("width", interstitialWidth);
            appJ.put("height", interstitialHeight);
            j.put("app", appJ);
            if (actionType == 1) {
                ackJ.put("dur", "");
                j.put("ack", ackJ);
            }else if (actionType == 2) {
                //click提交
                clickJ.put("clickpos", "");
                clickJ.put("pubsize", "");
                clickJ.put("duration", "");
                clickJ.put("clicktype", "");
                j.put("click", clickJ);
            }
        }
        
        return j;
    }
}
