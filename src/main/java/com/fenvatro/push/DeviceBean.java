/*
 * Read-only record of one device row. PushService uses ClassName and MethodName to find the
 * handler by reflection, and PushControler uses Icon and PushName for the notification.
 */
package com.fenvatro.push;

/**
 * 登记推送的应用：收到消息后交给 ClassName 的 MethodName 处理
 */
public class DeviceBean {
	private String AppId, PushName, ClassName, MethodName;
	private int Icon;

	public DeviceBean(String appId, int icon, String pushName, String className, String methodName) {
		AppId = appId;
		Icon = icon;
		PushName = pushName;
		ClassName = className;
		MethodName = methodName;
	}

	public String getAppId() {
		return AppId;
	}

	public int getIcon() {
		return Icon;
	}

	public String getPushName() {
		return PushName;
	}

	public String getClassName() {
		return ClassName;
	}

	public String getMethodName() {
		return MethodName;
	}
}
