/*
 * Holds a menu entry's text and an optional colour; the colour stays null until setColor is
 * called.
 */
package unnamed;

public final class MenuItem
{

	private String name;

	/**
	 * A null value means no colour was set, so callers of getColor must allow for null.
	 */
	private Color color;

	@SuppressWarnings("unused")
	private MenuAction handler;

	public MenuItem(String menuItemText)
	{

		name = "menuItem";

		color = null;

		handler = null;

		name = menuItemText;

	}

	public final void setName(String menuItemText)
	{

		name = menuItemText;

	}

	public final String getName()
	{

		return name;

	}

	public final Color getColor()
	{

		return color;

	}

	public final void setColor(Color color)
	{

		this.color = color;

	}

}
