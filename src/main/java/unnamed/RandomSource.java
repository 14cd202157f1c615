package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one shared instance that EarTrainingCanvas.getInstance returns. It draws nothing.
 */
final class RandomSource extends Canvas
{

	protected final void paint(Graphics g)
	{
	}

}
