package com.solvovex.plugin;

public class GcmPlugin {

	// Setting: the app's GCM sender ID (its Google project number); set the real one here.
	public static final String SENDER_ID = "000000000000";

	private static GcmPlugin instance = null;

	private GcmPlugin(){}

	/**
	 * The first call creates the instance. JniHelperTest expects each later call to return that
	 * same object.
	 */
	public static GcmPlugin getInstance()
	{
		if(instance == null)
		{
			instance = new GcmPlugin();
		}
		return instance;
	}

	public String getSenderId()
	{
		return SENDER_ID;
	}
}
