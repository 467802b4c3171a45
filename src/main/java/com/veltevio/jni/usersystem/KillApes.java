/*
 * Reads device and network details from the Android TelephonyManager and the build model, stores
 * them as strings in the inner Info holder, turns that holder into JSON with Gson and passes the
 * result to native code. The message goes out through the UserSystemCallback singleton under the
 * joystick interface with a success status. The Context given to the constructor is used only to
 * look up the telephony service, so it must not be null when sendPhoneInfoToLua runs. Gson reads
 * Info's private fields by reflection, so their names become the JSON keys.
 */
package com.veltevio.jni.usersystem;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;

public class KillApes {

	private Context mContext = null;

	public KillApes(Context context) {
		mContext = context;
	}

	/**
	 * Several TelephonyManager getters require phone-state permission at runtime. Without it they
	 * throw SecurityException, which is not caught here.
	 */
	public void sendPhoneInfoToLua() {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		Info info = new Info();
		info.setDeviceId(tm.getDeviceId());
		info.setSoftwareVersion(tm.getDeviceSoftwareVersion());
		info.setLine1Number(tm.getLine1Number());
		info.setNetworkCountryIso(tm.getNetworkCountryIso());
		info.setNetworkOperator(tm.getNetworkOperator());
		info.setNetworkOperatorName(tm.getNetworkOperatorName());
		// Numeric codes are turned into strings by joining them to "", so network type 13 becomes
		// "13". Joining a null to "" gives the text "null", so a null SIM country or model is
		// stored as "null" rather than left out.
		info.setNetworkType("" + tm.getNetworkType());
		info.setPhoneType("" + tm.getPhoneType());
		info.setSimCountryIso("" + tm.getSimCountryIso());
		info.setSimOperator(tm.getSimOperator());
		info.setSimOperatorName(tm.getSimOperatorName());
		info.setSimSerialNumber(tm.getSimSerialNumber());
		info.setSimState("" + tm.getSimState());
		info.setSubscriberId(tm.getSubscriberId());
		info.setVoiceMailNumber(tm.getVoiceMailNumber());
		info.setPhoneModel("" + Build.MODEL);

		Gson gson = new Gson();
		// By default Gson leaves out fields whose value is null, so any identifier the device
		// returns as null is missing from the JSON, not present with a null value.
		String infoStr = gson.toJson(info);
		// The whole Info JSON goes in the sticktype field as a JSON string, its quotes escaped,
		// with x and y fixed at 0.
		String luaCallbackMessage = "{\"type\":\"info\",\"sticktype\":"
				+ gson.toJson(infoStr) + "," + "\"x\":0" + "," + "\"y\":0"
				+ "}";
		Log.d("TAG", luaCallbackMessage);
		// nativeCallback only queues the work on the GL thread, so this method returns before
		// native code receives the message.
		UserSystemCallback.getInstance().nativeCallback(
				UserSystemConfig.UserSystemNativeInterface.kUserSystemNativeJoyStick,
				UserSystemConfig.UserSystemStatusCode.kUserSystemStatusSuccess,
				luaCallbackMessage);
	}

	/**
	 * Holds values only; every field is a String, numeric telephony codes included, so whoever
	 * receives the JSON must parse the numbers themselves.
	 */
	class Info {
		private String deviceId;
		private String softwareVersion;
		private String line1Number;
		private String networkCountryIso;
		private String networkType;

		public String getNetworkType() {
			return networkType;
		}

		public void setNetworkType(String networkType) {
			this.networkType = networkType;
		}

		public String getSimState() {
			return simState;
		}

		public void setSimState(String simState) {
			this.simState = simState;
		}

		private String phoneType;
		private String subscriberId;
		private String voiceMailNumber;

		public String getDeviceId() {
			return deviceId;
		}

		public String getSoftwareVersion() {
			return softwareVersion;
		}

		public String getLine1Number() {
			return line1Number;
		}

		public String getNetworkCountryIso() {
			return networkCountryIso;
		}

		public String getPhoneType() {
			return phoneType;
		}

		public String getSubscriberId() {
			return subscriberId;
		}

		public String getVoiceMailNumber() {
			return voiceMailNumber;
		}

		public String getNetworkOperator() {
			return networkOperator;
		}

		public String getSimOperator() {
			return simOperator;
		}

		public String getNetworkOperatorName() {
			return networkOperatorName;
		}

		public String getSimCountryIso() {
			return simCountryIso;
		}

		public String getSimOperatorName() {
			return simOperatorName;
		}

		public String getSimSerialNumber() {
			return simSerialNumber;
		}

		private String networkOperator;
		private String simOperator;
		private String networkOperatorName;
		private String simCountryIso;
		private String simOperatorName;
		private String simSerialNumber;
		private String simState;

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public void setSoftwareVersion(String ver) {
			this.softwareVersion = ver;
		}

		public void setLine1Number(String number) {
			this.line1Number = number;
		}

		public void setNetworkCountryIso(String iso) {
			this.networkCountryIso = iso;
		}

		public void setPhoneType(String phoneType) {
			this.phoneType = phoneType;
		}

		public void setSubscriberId(String subscriberId) {
			this.subscriberId = subscriberId;
		}

		public void setVoiceMailNumber(String voiceMailNumber) {
			this.voiceMailNumber = voiceMailNumber;
		}

		public void setNetworkOperator(String networkOperator) {
			this.networkOperator = networkOperator;
		}

		public void setSimOperator(String simOperator) {
			this.simOperator = simOperator;
		}

		public void setNetworkOperatorName(String networkOperatorName) {
			this.networkOperatorName = networkOperatorName;
		}

		public void setSimCountryIso(String simCountryIso) {
			this.simCountryIso = simCountryIso;
		}

		public void setSimOperatorName(String simOperatorName) {
			this.simOperatorName = simOperatorName;
		}

		public void setSimSerialNumber(String simSerialNumber) {
			this.simSerialNumber = simSerialNumber;
		}

		private String phoneModel;

		public String getPhoneModel() {
			return phoneModel;
		}

		public void setPhoneModel(String phoneModel) {
			this.phoneModel = phoneModel;
		}

	}
}
