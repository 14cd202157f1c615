package etrea;

/**
 * Plays each note to guess, its tones one after another, without holding up the game.
 */
final class DemoThread extends Thread
{

	private final EtreaMidlet midlet;
	private Sequence sequence;

	DemoThread(EtreaMidlet midlet)
	{
		this.midlet = midlet;
	}

	/** Plays the sequence next, in place of any still waiting */
	final synchronized void play(Sequence next)
	{

		sequence = next;
		notifyAll();

	}

	public final void run()
	{

		while (!EtreaMidlet.IsGameClosing())
		{
			Sequence next;

			synchronized (this)
			{
				if (sequence == null)
				{
					try
					{
						wait(500L);
					}
					catch (InterruptedException ex)
					{
						ex.printStackTrace();
					}

					continue;
				}

				next = sequence;
				sequence = null;
			}

			for (int i = 0; i < next.getToneCount(); i++)
			{
				midlet.playTone(next.getTone(i));

				try
				{
					sleep(600L);
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
				}
			}
		}

	}

}
