/*
 * Runs a background animation loop for the canvas while gameRunningOf reports true. It stops on a
 * pending retry or on game close; it also stops when the canvas is no longer shown, but that check
 * runs only while no menu is up. While any menu or overlay flag is set, it sleeps 100 ms per tick.
 * List-style menus also get a fade step and scrolling of an over-wide selected label. Otherwise it
 * scrolls the fixed ticker text one pixel per roughly 40 ms tick. All shared state lives on the
 * canvas and is reached through its static accessors; on exit, a finishing flag is cleared under
 * the canvas key lock.
 */
package unnamed;

import etrea.EtreaMidlet;

final class MainMenuThread extends Thread
{

	private final EarTrainingCanvas menu;
	/**
	 * Ticks left to hold the ticker still after it reaches an end.
	 */
	private int idleTicks;
	/**
	 * Either -1 or 1. It is multiplied by textOverflow to give the scroll bound for the current
	 * direction.
	 */
	private byte direction;

	public MainMenuThread(EarTrainingCanvas menu)
	{

		this.menu = menu;

		idleTicks = 0;

		direction = -1;

	}

	public final void run()
	{

		System.out.println("Main menu thread started!");

		try
		{
			sleep(500L);
		}
		catch (InterruptedException interruptedexception)
		{

			interruptedexception.printStackTrace();

		}

		int screenWidth = menu.getWidth();

		// Pixels by which the ticker text exceeds the screen. A value of zero or less means it
		// fits, and the ticker never moves.
		int textOverflow = (Fonts.menuFont
				.stringWidth(" ETREA BOX, ear training game using  R E A  method.  Version: 1.0.6.  Bluefield Studio."))
				- screenWidth;

		// Called before the loop, because the loop breaks on its first pass whenever
		// retryPendingOf is true.
		EarTrainingCanvas.clearRetryPending(menu, false);

		// Tick counter shared by both branches. It wraps to 1 after 1000, so it stays positive and
		// keeps i % 4 pacing the fade.
		int i = 0;

		while (EarTrainingCanvas.gameRunningOf(menu))
		{

			if (EarTrainingCanvas.retryPendingOf(menu)
					|| EtreaMidlet.IsGameClosing())
			{
				break;

			}

			boolean isAnyMenuOpen = false;

			// Any of these flags counts as a menu being up. The ticker then pauses and the tick
			// lengthens to 100 ms.
			if (EarTrainingCanvas.optionsMenuOf(menu)
					|| EarTrainingCanvas.hintMenuOf(menu)
					|| EarTrainingCanvas.exitMenuOf(menu)
					|| EarTrainingCanvas.scoresMenuOf(menu)
					|| EarTrainingCanvas.difficultyMenuOf(menu)
					|| EarTrainingCanvas.soundCheckMenuOf(menu)
					|| EarTrainingCanvas.animationActiveOf(menu)
					|| EarTrainingCanvas.typeMenuOf(menu)
					|| EarTrainingCanvas.relativeTypeMenuOf(menu)
					|| EarTrainingCanvas.relativeLessonsMenuOf(menu)
					|| EarTrainingCanvas.soundMenuOf(menu)
					|| EarTrainingCanvas.showTitleTextOf(menu)
					|| EarTrainingCanvas.absoluteTypeMenuOf(menu)
					|| EarTrainingCanvas.firstAbsoluteLessonsMenuOf(menu)
					|| EarTrainingCanvas.secondAbsoluteLessonsMenuOf(menu)
					|| EarTrainingCanvas.thirdAbsoluteLessonsMenuOf(menu)
					|| EarTrainingCanvas.relativeModeMenuOf(menu))
			{

				if (EarTrainingCanvas.typeMenuOf(menu)
						|| EarTrainingCanvas.relativeTypeMenuOf(menu)
						|| EarTrainingCanvas.relativeLessonsMenuOf(menu)
						|| EarTrainingCanvas.soundMenuOf(menu)
						|| EarTrainingCanvas.absoluteTypeMenuOf(menu)
						|| EarTrainingCanvas.firstAbsoluteLessonsMenuOf(menu)
						|| EarTrainingCanvas.secondAbsoluteLessonsMenuOf(menu)
						|| EarTrainingCanvas.thirdAbsoluteLessonsMenuOf(menu)
						|| EarTrainingCanvas.scoresMenuOf(menu)
						|| EarTrainingCanvas.relativeModeMenuOf(menu))
				{

					// Every fourth tick, about 400 ms apart, the fade is advanced by 2 and then
					// reset with 0 once menuFadeStepOf reaches 4 or more.
					if (i % 4 == 0)
					{

						EarTrainingCanvas.advanceMenuFade(menu, 2);

						if (EarTrainingCanvas.menuFadeStepOf(menu) >= 4)
						{
							EarTrainingCanvas.resetMenuFade(menu, (byte) 0);
						}
					}

					menu.repaint();

					if (++i > 1000)
					{
						i = 1;
					}

					if (EarTrainingCanvas.relativeLessonsMenuOf(menu)
							|| EarTrainingCanvas.soundMenuOf(menu)
							|| EarTrainingCanvas.scoresMenuOf(menu)
							|| EarTrainingCanvas.firstAbsoluteLessonsMenuOf(menu)
							|| EarTrainingCanvas.secondAbsoluteLessonsMenuOf(menu)
							|| EarTrainingCanvas.thirdAbsoluteLessonsMenuOf(menu))
					{

						// pressedCode counts ticks up to 8 before label scrolling starts. On
						// reaching exactly 8, it forces a paint and holds 400 ms, which happens
						// once per count-up.
						if (EarTrainingCanvas.pressedCodeOf(menu) < 8)
						{

							EarTrainingCanvas.incrementPressedCode(menu);

							if (EarTrainingCanvas.pressedCodeOf(menu) == 8)
							{

								menu.repaint();

								menu.serviceRepaints();

								try
								{
									sleep(400L);
								}
								catch (InterruptedException interruptedexception)
								{

									interruptedexception.printStackTrace();

								}

							}

						}
						else
						{

							String s = "";

							// Picks the names table that matches the open list. The primary or Alt
							// array is chosen by Notation.getStyle, and it is indexed by the
							// list's selected index.
							if (EarTrainingCanvas.relativeLessonsMenuOf(menu))
							{

								if (etrea.Notation.getStyle() == 0)
								{
									s = etrea.Notation.relativeLessonNames[EarTrainingCanvas
											.uiRendererOf(menu).lessonList.getSelectedIndex()];
								}
								else
								{
									s = etrea.Notation.relativeLessonNamesAlt[EarTrainingCanvas
											.uiRendererOf(menu).lessonList.getSelectedIndex()];
								}

							}
							else if (EarTrainingCanvas.soundMenuOf(menu))
							{

								if (etrea.Notation.getStyle() == 0)
								{
									s = etrea.Notation.optionNames[EarTrainingCanvas
											.uiRendererOf(menu).lessonList.getSelectedIndex()];
								}
								else
								{
									s = etrea.Notation.optionNamesAlt[EarTrainingCanvas
											.uiRendererOf(menu).lessonList.getSelectedIndex()];
								}

							}
							else if (EarTrainingCanvas.firstAbsoluteLessonsMenuOf(menu))
							{

								s = etrea.ExerciseNames.sequenceNames[EarTrainingCanvas.uiRendererOf(
										menu).lessonList.getSelectedIndex()];

							}
							else if (EarTrainingCanvas.secondAbsoluteLessonsMenuOf(menu))
							{

								s = etrea.ExerciseNames.intervalNames[EarTrainingCanvas.uiRendererOf(
										menu).lessonList.getSelectedIndex()];

							}
							else if (EarTrainingCanvas.thirdAbsoluteLessonsMenuOf(menu))
							{

								s = etrea.ExerciseNames.chordNames[EarTrainingCanvas.uiRendererOf(menu).lessonList
										.getSelectedIndex()];

							}
							else if (EarTrainingCanvas.scoresMenuOf(menu))
							{

								// Scores use the selected item's text; any exception here leaves s
								// as it was.
								try
								{
									s = EarTrainingCanvas.uiRendererOf(menu).scoreList
											.getSelectedItem().getText();
								}
								catch (Exception exception)
								{
									// no selected item: the label stays empty
								}

							}

							// Slide a label that is wider than the screen back and forth
							if (Fonts.menuFont.stringWidth(s) > EarTrainingCanvas.screenWidth)
							{

								// labelDirection is 1 forward and -1 back, and labelOffset moves 2 px per
								// tick. Example: a 150 px label on a 128 px screen moves forward until
								// 150 - labelOffset < 126, at labelOffset 26, then pauses 400 ms and
								// slides back to 0.
								if (EarTrainingCanvas.labelDirectionOf(menu) == 1)
								{
									EarTrainingCanvas.increaseLabelOffset(menu, 2);

									if (Fonts.menuFont.stringWidth(s)
											- EarTrainingCanvas.labelOffsetOf(menu) < EarTrainingCanvas.screenWidth - 2)
									{

										EarTrainingCanvas.setLabelDirectionOf(menu, (byte) -1);

										try
										{
											sleep(400L);
										}
										catch (InterruptedException interruptedexception)
										{

											interruptedexception.printStackTrace();

										}

									}

								}
								else
								{

									// Once the offset drops below 0, it is clamped back to 0, the
									// direction turns forward, and the scroll pauses 400 ms.
									EarTrainingCanvas.decreaseLabelOffset(menu, 2);

									if (EarTrainingCanvas.labelOffsetOf(menu) < 0)
									{

										EarTrainingCanvas.resetLabelOffset(menu, 0);

										EarTrainingCanvas.setLabelDirectionOf(menu, (byte) 1);

										try
										{
											sleep(400L);
										}
										catch (InterruptedException interruptedexception)
										{

											interruptedexception.printStackTrace();

										}

									}

								}

							}

						}
					}
				}

				isAnyMenuOpen = true;
			}

			if (isAnyMenuOpen)
			{
				try
				{
					sleep(100L);
				}
				catch (InterruptedException interruptedexception1)
				{

					interruptedexception1.printStackTrace();

				}

			}
			else
			{

				// Scroll the title ticker back and forth when it is wider than the screen
				if (textOverflow > 0)
				{

					if (idleTicks <= 0)
					{

						// The bound is direction * textOverflow. Example with overflow 30: moving
						// back, the offset drops until it is at or below -30. Moving forward, the
						// bound is +30, so only the `< 2` test applies and the offset climbs until
						// it reaches 2.
						if (EarTrainingCanvas.tickerOffsetOf(menu) > (direction
								* textOverflow))
						{
							EarTrainingCanvas.decrementTickerOffset(menu, 1);
						}
						else if (EarTrainingCanvas.tickerOffsetOf(menu) < 2)
						{
							EarTrainingCanvas.incrementTickerOffset(menu, 1);
						}

					}
					else
					{
						idleTicks--;
					}

					// At either end, the offset snaps one pixel inside (-29 or 1 in the example),
					// flips direction, and holds 50 ticks, about two seconds.
					if (EarTrainingCanvas.tickerOffsetOf(menu) <= -textOverflow)
					{

						EarTrainingCanvas.setTickerOffsetOf(menu, -textOverflow + 1);
						direction = 1;
						idleTicks = 50;

					}
					else if (EarTrainingCanvas.tickerOffsetOf(menu) >= 2)
					{

						EarTrainingCanvas.setTickerOffsetOf(menu, 1);

						direction = -1;
						idleTicks = 50;

					}

				}

				// A hidden canvas ends the thread, but only when no menu is up.
				if (!menu.isShown())
				{
					break;
				}

				try
				{
					sleep(40L);
				}
				catch (InterruptedException interruptedexception1)
				{

					interruptedexception1.printStackTrace();

				}

				// The title flag and repaint happen under the lock from keyLockOf, so they do not
				// interleave with other holders of that lock.
				synchronized (EarTrainingCanvas.keyLockOf(menu))
				{

					// i is 0 only on the very first pass since start, so that pass skips marking
					// the text as scrolling.
					if (i > 0)
					{
						EarTrainingCanvas.markScrollingText(menu, true);
					}

					menu.repaint();

				}

				if (++i > 1000)
				{
					i = 1;
				}

			}

		}

		System.out.println("Main menu thread stopped");

		// Cleared under the same lock as the idle-branch repaint, so it cannot interleave with
		// that block.
		synchronized (EarTrainingCanvas.keyLockOf(menu))
		{

			EarTrainingCanvas.clearFinishingFlag(menu, false);

		}

	}

}
