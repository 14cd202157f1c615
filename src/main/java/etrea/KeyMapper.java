package etrea;

/**
 * Maps the running device's soft and clear key codes to common codes: -201 select (left soft key),
 * -202 back (right soft key), -205 clear. Any other code comes back as it is.
 */
public final class KeyMapper
{

	private static KeyMapper instance;

	private final int leftSoftKey;
	private final int rightSoftKey;
	private final int clearKey;

	private KeyMapper(String platform)
	{

		// Motorola phones send -21 and -22 for the soft keys; most others, MicroEmulator among
		// them, send -6 and -7. The clear key is -8.
		if (platform != null && platform.toLowerCase().startsWith("moto"))
		{
			leftSoftKey = -21;
			rightSoftKey = -22;
		}
		else
		{
			leftSoftKey = -6;
			rightSoftKey = -7;
		}

		clearKey = -8;

	}

	public static synchronized KeyMapper getInstance()
	{

		if (instance == null)
		{
			instance = new KeyMapper(System.getProperty("microedition.platform"));
		}

		return instance;

	}

	public final int mapKey(int keyCode)
	{

		if (keyCode == leftSoftKey)
		{
			return -201;
		}
		else if (keyCode == rightSoftKey)
		{
			return -202;
		}
		else if (keyCode == clearKey)
		{
			return -205;
		}

		return keyCode;

	}

}
