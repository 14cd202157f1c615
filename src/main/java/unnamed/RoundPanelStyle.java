package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The look of the side panels on large screens: round corners.
 */
public final class RoundPanelStyle extends FlatPanelStyle
{
	/** Draws a panel: a dark rounded body, a rounded bar of color along the top and a rounded border */
	public void draw(Graphics g, int x, int y, int w, int h, int color, int borderColor)
	{
		g.setColor(Fonts.DARK);
		g.fillRoundRect(x, y, w - 1, h - 1, 8, 8);
		g.setColor(color);
		g.fillRoundRect(x + 2, y + 2, w - 5, 4, 4, 4);
		g.setColor(borderColor);
		g.drawRoundRect(x, y, w - 1, h - 1, 8, 8);
	}
}
