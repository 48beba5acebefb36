/*
 * Reflection helpers that call a public static or instance method by name. Each returns the
 * method's result, or null when the lookup or call fails or the method returns nothing. Failures
 * are logged, not thrown.
 */
package com.solvovex.plugin;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JniHelper {

	public static Object CallStaticObjectFunction(String className,
			String methodName, Object[] params) {
		Object obj = null;
		// Parameter types come from the arguments' runtime classes, so getMethod needs an exact
		// match: an Integer argument finds only an Integer parameter, not int or Number, and a
		// null argument matches only Object.
		Class _params[] = new Class[params.length];
		for (int i = 0; i < params.length; ++i) {
			_params[i] = params[i] == null ? Object.class : params[i].getClass();
		}

		try {
			Class jcls = Class.forName(className);
			Method m = jcls.getMethod(methodName, _params);
			// A null receiver is used, so only static methods apply.
			obj = m.invoke(null, params);
		} catch (ClassNotFoundException e) {
			Log.d("AndroidJniHelper", "ClassNotFoundException");
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			Log.d("AndroidJniHelper", "IllegalAccessException");
		} catch (IllegalArgumentException e) {
			Log.d("AndroidJniHelper", "IllegalArgumentException");
		} catch (InvocationTargetException e) {
			Log.d("AndroidJniHelper", "InvocationTargetException");
		}

		return obj;
	}

	public static Object CallObjectFunction(Object obj, String methodName,
			Object[] params) {
		Object ret = null;
		Class _params[] = new Class[params.length];
		for (int i = 0; i < params.length; ++i) {
			_params[i] = params[i] == null ? Object.class : params[i].getClass();
		}

		try {
			// Lookup uses the object's runtime class, so the method must be public there, whether
			// declared or inherited.
			Class jcls = obj.getClass();
			Method m = jcls.getMethod(methodName, _params);
			ret = m.invoke(obj, params);
		} catch (NoSuchMethodException e) {
			Log.d("AndroidJniHelper", "NoSuchMethodException");

		} catch (IllegalAccessException e) {
			Log.d("AndroidJniHelper", "IllegalAccessException");

		} catch (IllegalArgumentException e) {
			Log.d("AndroidJniHelper", "IllegalArgumentException");

		} catch (InvocationTargetException e) {
			Log.d("AndroidJniHelper", "InvocationTargetException");
		}

		return ret;
	}

}
