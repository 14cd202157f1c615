package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The look of the side panels on small screens: square corners.
 */
public class FlatPanelStyle
{
	/** Draws a panel: a dark body, a bar of color along the top and a border */
	public void draw(Graphics g, int x, int y, int w, int h, int color, int borderColor)
	{
		g.setColor(Fonts.DARK);
		g.fillRect(x, y, w, h);
		g.setColor(color);
		g.fillRect(x, y, w, 4);
		g.setColor(borderColor);
		g.drawRect(x, y, w - 1, h - 1);
	}
}
