/*
 * Holds an immutable RGB triple; the constructor does not check that each channel is 0-255.
 */
package unnamed;

/**
 * An RGB color, each channel 0-255.
 */
public final class Color
{

	private final int red;
	private final int green;
	private final int blue;

	public Color(int red, int green, int blue)
	{

		this.red = red;
		this.green = green;
		this.blue = blue;

	}

	public final int getRed()
	{
		return red;
	}

	public final int getGreen()
	{
		return green;
	}

	public final int getBlue()
	{
		return blue;
	}

}
