/*
 * Runs the in-game animation tick on its own thread for as long as the midlet reports game state
 * 2, the animating flag stays unset and the game is not closing. Each pass either waits 300 ms
 * while a menu, rendering or key repeat flag is up, or counts down the screen's timers, moves the
 * note board's phase and offsets, then repaints and sleeps 100 ms.
 */
package unnamed;

import etrea.EtreaMidlet;

final class GameActionThread extends Thread {
	private final EarTrainingCanvas screen;
	/**
	 * Direction of the phase sweep; it flips at each end of the range -1 to 2.
	 */
	private boolean ascending;
	/**
	 * Tick counter kept in 0..3, so the board offsets change once every four ticks.
	 */
	private int frame;
	
	GameActionThread( EarTrainingCanvas screen ) {
		this.screen = screen;
		this.ascending = true;
		this.frame = 0;
	}

	public final void run(){
		System.out.println( "Game action thread started!" );
		// The loop exits once animatingOf reports true, so the flag is reset first.
		EarTrainingCanvas.clearAnimating(this.screen, false);
		// The loop runs only in state 2; leaving that state, setting the animating flag or closing
		// the game ends the thread.
		while( EarTrainingCanvas.midletOf(this.screen).getGameState() == 2 && !EarTrainingCanvas.animatingOf(this.screen) && !EtreaMidlet.IsGameClosing() ) {
			// While any of these flags is set the board is frozen: no countdown runs and this loop
			// issues no repaint.
			if( EarTrainingCanvas.optionsMenuOf(this.screen) || EarTrainingCanvas.hintMenuOf(this.screen) || EarTrainingCanvas.renderingOf(this.screen) || EarTrainingCanvas.keyRepeatingOf(this.screen) ) {
				System.out.println("code: 123");
				try{
					if( EarTrainingCanvas.optionsMenuOf(this.screen) ) System.out.println("Option menu");
					if( EarTrainingCanvas.hintMenuOf(this.screen) ) System.out.println("Help menu");
					if( EarTrainingCanvas.renderingOf(this.screen) ) System.out.println("Mid level");
					if( EarTrainingCanvas.keyRepeatingOf(this.screen) ) System.out.println("Key repeated");
					Thread.sleep( 300 );
				} catch(InterruptedException ex) {
					ex.printStackTrace();
				}
			} else {
				//Playing the game
				if( EarTrainingCanvas.cursorYOf(this.screen) >= 0 ) { EarTrainingCanvas.setCursorYOf(this.screen, (byte)(EarTrainingCanvas.cursorYOf(this.screen) - 1)); }
				//If showing mistakes, count down how long they stay shown
				if( EtreaMidlet.showMistakes && EarTrainingCanvas.pendingMoveOf(this.screen) > 0 ) {
					// This counts down only while mistakes are shown. Because the count stops at
					// 0, the reaching-zero step below runs once per countdown and stops painting
					// the first interval note.
					EarTrainingCanvas.setPendingMoveOf(this.screen, (byte)(EarTrainingCanvas.pendingMoveOf(this.screen) - 1));
					if( EarTrainingCanvas.pendingMoveOf(this.screen) == 0 ) {
						EarTrainingCanvas.midletOf(this.screen).SetPaintFirstIntervalNote(false);
						EarTrainingCanvas.clearBoardDirty(this.screen, false);
					}
				}
				// The count stops at -1, so a value of 0 is decremented once more.
				if( EarTrainingCanvas.lastResultOf(this.screen) >= 0 ) { EarTrainingCanvas.setLastResultOf(this.screen, (byte)(EarTrainingCanvas.lastResultOf(this.screen) - 1)); }
				if( this.ascending ) { 
					// Starting from 0, the phase runs 1, 2, then 1, 0, -1, then climbs again, so
					// it cycles through -1..2.
					EarTrainingCanvas.noteBoardOf(this.screen).setPhase( (byte) (EarTrainingCanvas.noteBoardOf(this.screen).getPhase() + 1) );
					if( EarTrainingCanvas.noteBoardOf(this.screen).getPhase() >= 2 ) { this.ascending = false; }
				} else { 
					EarTrainingCanvas.noteBoardOf(this.screen).setPhase( (byte)  (EarTrainingCanvas.noteBoardOf(this.screen).getPhase() - 1) );
					if( EarTrainingCanvas.noteBoardOf(this.screen).getPhase() <= -1 ) { this.ascending = true; }
				}
				if( this.frame == 0 ) { 
					// Adding one and then taking modulo 2 makes each offset alternate between 0
					// and 1 on every fourth tick.
					EarTrainingCanvas.noteBoardOf(this.screen).setOffsetX( (byte)  (EarTrainingCanvas.noteBoardOf(this.screen).getOffsetX() + 1) );
					EarTrainingCanvas.noteBoardOf(this.screen).setOffsetX( (byte)  (EarTrainingCanvas.noteBoardOf(this.screen).getOffsetX() % 2) );
					EarTrainingCanvas.noteBoardOf(this.screen).setOffsetY( (byte)  (EarTrainingCanvas.noteBoardOf(this.screen).getOffsetY() + 1) );
					EarTrainingCanvas.noteBoardOf(this.screen).setOffsetY( (byte)  (EarTrainingCanvas.noteBoardOf(this.screen).getOffsetY() % 2) );
				}
				// Without a guess chance the note board offsets are reset
				if( !EarTrainingCanvas.midletOf(this.screen).hasGuessChance() ) {
					// This runs after the toggle above, so without a guess chance the offsets stay
					// at 0 whatever the frame.
					EarTrainingCanvas.noteBoardOf(this.screen).setOffsetX( (byte)  0 );
					EarTrainingCanvas.noteBoardOf(this.screen).setOffsetY( (byte)  0 );
				}
				this.frame++;
				this.frame %= 4;
				// serviceRepaints blocks until the paint is done, so each tick is drawn before the
				// 100 ms sleep.
				this.screen.repaint();
				this.screen.serviceRepaints();
				try{
					Thread.sleep( 100 );
				} catch(InterruptedException ex) {
					// An interrupt only prints its trace; the loop goes on and checks its
					// conditions again.
					ex.printStackTrace();
				}
			}
		}
		System.out.println( "Game action thread stopped" );
	}
}
