/*
 * Stores app settings received from a server in the private ServerConfig shared preferences and
 * reads them back with fixed defaults. Boolean and int lookups combine two sources: a JSON object
 * from Remote Config, named common_config unless another name is given, and the locally saved
 * extends_data JSON, which also carries a use_remote_config switch that can turn the remote source
 * off. Save calls use apply, so the writes are asynchronous.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.ads.consent.ConsentStatus;

import java.io.File;

import org.json.JSONObject;

public class ServerConfig {

	public static void saveRequestVersion(Context context, int requestVersion) {
		getPrefs(context).edit().putInt("request_version", requestVersion).apply();
	}


	/**
	 * Empty codes are skipped, so a blank value never erases a stored one; this save and the
	 * exit-ad, update-info and server-URL saves share that rule, while the other saves store
	 * whatever they get.
	 */
	public static void saveTextadCode(Context context, String textadCode) {
		if (!textadCode.equals("")) {
			getPrefs(context).edit().putString("textadCode", textadCode).apply();
		}
	}

	public static void saveExitadCode(Context context, String exitadCode) {
		if (!exitadCode.equals("")) getPrefs(context).edit().putString("exitadCode", exitadCode).apply();
	}

	public static void saveUpdateinfoCode(Context context, String updateinfoCode) {
		if (!updateinfoCode.equals("")) {
			getPrefs(context).edit().putString("updateinfoCode", updateinfoCode).apply();
		}
	}

	public static void saveExtendsData(Context context, String data) {
		getPrefs(context).edit().putString("extends_data", data).apply();
	}

	public static void saveExtendsRequestData(Context context, String data) {
		getPrefs(context).edit().putString("extends_request_data", data).apply();
	}

	public static void saveSelfSpread(Context context, String selfSpread) {
		getPrefs(context).edit().putString("self_spread", selfSpread).apply();
	}

	public static void saveSelfAds(Context context, String selfAds) {
		getPrefs(context).edit().putString("self_ads", selfAds).apply();
	}

	public static void saveServerUrl(Context context, String serverUrl) {
		if (!serverUrl.equals("")) {
			getPrefs(context).edit().putString("server_url", serverUrl).apply();
		}
	}

	public static void saveVersion(Context context, int version) {
		getPrefs(context).edit().putInt("version", version).apply();
	}

	public static void saveUpdateVersion(Context context, int updateVersion) {
		getPrefs(context).edit().putInt("update_version", updateVersion).apply();
	}

	public static void saveUpdateInterval(Context context, int updateInterval) {
		getPrefs(context).edit().putInt("update_interval", updateInterval).apply();
	}

	public static void saveUpdateLaterCount(Context context, int updateLaterCount) {
		getPrefs(context).edit().putInt("update_later_count", updateLaterCount).apply();
	}

	/**
	 * Stores the current time, not a passed value; getLastPostTime adds the update interval to it.
	 */
	public static void saveLastPostTime(Context context) {
		getPrefs(context).edit().putLong("last_post_time", System.currentTimeMillis()).apply();
	}

	public static void saveMuteVoice(Context context, boolean mute) {
		getPrefs(context).edit().putBoolean("mute_voice", mute).apply();
	}

	public static void saveAppVersionCode(Context context, int appVersionCode) {
		getPrefs(context).edit().putInt("app_version_code", appVersionCode).apply();
	}

	public static void saveEeaStatus(Context context, int eeaStatus){
		getPrefs(context).edit().putInt("eea_status",eeaStatus).apply();
	}

	/**
	 * Defaults to true: missing or empty extends_data, an absent use_remote_config key or
	 * unparsable JSON all keep the remote source on. Example: {"use_remote_config":0} gives false,
	 * and so does any value other than 1.
	 */
	public static boolean isRemoteConfigEnabled(Context context) {
		boolean enabled = true;
		String extends_data = getExtendsData(context);
		if(!TextUtils.isEmpty(extends_data)) {
			try {
				JSONObject extendData = new JSONObject(extends_data);
				if(extendData.has("use_remote_config")) {
					int v = extendData.optInt("use_remote_config", 1);
					enabled = v == 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				enabled = true;
			}
		}

		return enabled;
	}

	/**
	 * A null config name makes the lookup read common_config.
	 */
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getRemoteBoolean(context, null, key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {
		return getRemoteInt(context, null, key, defValue);
	}

	/**
	 * Order: a key found in the remote JSON wins and returns at once; otherwise extends_data
	 * decides; otherwise defValue. Example: remote {"a":true} and local {"a":false} give true, but
	 * with use_remote_config 0 they give false.
	 */
	public static boolean getRemoteBoolean(Context context, String configName, String key, boolean defValue) {
		boolean value = defValue;

		if(isRemoteConfigEnabled(context)) {
			try {
				if(TextUtils.isEmpty(configName)) configName = "common_config";
				// May create the RemoteConfig singleton and start its fetch with no callback; the
				// value read is whatever is active now.
				String conf = RemoteConfig.getInstance(null).getString(configName, "");
				if(!TextUtils.isEmpty(conf)) {
					JSONObject txt = new JSONObject(conf);
					if(txt.has(key)) {
						return txt.optBoolean(key, defValue);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String extendsData = getExtendsData(context);
		// getExtendsData returns "" when nothing is stored, so this check covers the unset case; a
		// parse error is printed and leaves value at defValue.
		if (!extendsData.equals("")) {
			try {
				JSONObject extends_json = new JSONObject(extendsData);
				if (extends_json.has(key)) {
					value = extends_json.optBoolean(key, defValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		return value;
	}

	/**
	 * Same lookup order as getRemoteBoolean, with optInt converting the found value; a value that
	 * cannot be read as an int yields defValue.
	 */
	public static int getRemoteInt(Context context, String configName, String key, int defValue) {
		int value = defValue;

		if(isRemoteConfigEnabled(context)) {
			try {
				if(TextUtils.isEmpty(configName)) configName = "common_config";
				String conf = RemoteConfig.getInstance(null).getString(configName, "");
				if(!TextUtils.isEmpty(conf)) {
					JSONObject txt = new JSONObject(conf);
					if(txt.has(key)) {
						return txt.optInt(key, defValue);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String extendsData = getExtendsData(context);
		if (!extendsData.equals("")) {
			try {
				JSONObject extends_json = new JSONObject(extendsData);
				if (extends_json.has(key)) {
					value = extends_json.optInt(key, defValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		return value;
	}

	public static void saveConsentStatus(Context context, ConsentStatus status) {
		getPrefs(context).edit().putString("consent_status", status.name()).apply();
	}

	public static ConsentStatus getConsentStatus(Context context) {
		// An unset status reads as UNKNOWN; a stored name that matches no ConsentStatus constant
		// makes valueOf throw IllegalArgumentException.
		return ConsentStatus.valueOf(getPrefs(context).getString("consent_status", ConsentStatus.UNKNOWN.name()));
	}

	public static int getAppVersionCode(Context context) {
		return getPrefs(context).getInt("app_version_code", 0);
	}

	public static int getEeaStatus(Context context) {
		// Returns -1 when no status has been saved.
		return getPrefs(context).getInt("eea_status", -1);
	}

	/**
	 * Reads the raw remote value for the key directly, without the use_remote_config switch or any
	 * JSON parsing.
	 */
	public static String getRemoteString(Context context, String key, String def) {
		try {
			return RemoteConfig.getInstance(null).getString(key, def);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return def;
	}

	public static String getExtendsData(Context context) {
		return getPrefs(context).getString("extends_data", "");
	}

	public static String getExtendsRequestData(Context context) { return getPrefs(context).getString("extends_request_data", "");
	}

	public static int getRequestVersion(Context context) {
		// Defaults to 2 when no request version was saved.
		return getPrefs(context).getInt("request_version", 2);
	}


	/**
	 * All accessors share this one private preferences file named ServerConfig.
	 */
	public static SharedPreferences getPrefs(Context context) {
		try {
			return context.getSharedPreferences("ServerConfig", Context.MODE_PRIVATE);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return context.getSharedPreferences("ServerConfig", Context.MODE_PRIVATE);
	}


	public static String getExitadCode(Context context) {
		return getPrefs(context).getString("exitadCode", "");
	}

	public static String getUpdateinfoCode(Context context) {
		return getPrefs(context).getString("updateinfoCode", "");
	}

	public static String getSelfSpread(Context context) {
		return getPrefs(context).getString("self_spread", "");
	}

	public static String getSelfAds(Context context) {
		return getPrefs(context).getString("self_ads", "");
	}

	public static String getServerUrl(Context context) {
		return getPrefs(context).getString("server_url", "");
	}

	public static int getVersion(Context context) {
		return getPrefs(context).getInt("version", 0);
	}

	/**
	 * Returns the lib_promote_ad folder inside the app files directory and creates it when absent;
	 * returns "" if the files directory is missing, creation fails or any error is thrown.
	 */
	public static String getPromoteAdDir(Context context) {
		String absolutePath = "";
		try {
			File filesDir = context.getFilesDir();
			if(filesDir.exists()) {
				File adDir = new File(filesDir.getAbsolutePath() +File.separator+ "lib_promote_ad");
				boolean mkdir = adDir.exists() || adDir.mkdir();
				if(mkdir) {
					absolutePath = adDir.getAbsolutePath();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return absolutePath;
	}

	public static int getUpdateVersion(Context context) {
		return getPrefs(context).getInt("update_version", 0);
	}

	public static int getUpdateInterval(Context context) {
		// The interval is in days, 5 by default, as getLastPostTime converts it.
		return getPrefs(context).getInt("update_interval", 5);
	}

	public static int getUpdateLaterCount(Context context) {
		return getPrefs(context).getInt("update_later_count", 0);
	}

	// last post time plus the update interval in days
	public static long getLastPostTime(Context context) {
		// Example: a last post at 1,000 ms with interval 5 gives 1,000 + 5*86,400,000 =
		// 432,001,000. The 24L makes the product long, so large intervals don't overflow int. With
		// no saved time the base is 0.
		return getPrefs(context).getLong("last_post_time", 0) + getUpdateInterval(context) * 24L * 60 * 60 * 1000;
	}
}
