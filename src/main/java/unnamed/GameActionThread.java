package unnamed;

import etrea.EtreaMidlet;

/**
 * Drives the per-frame animation while game state is 2, the animating flag is false and the game
 * is not closing.
 */
final class GameActionThread extends Thread {
	private final EarTrainingCanvas screen;
	private boolean ascending;
	private int frame;
	
	GameActionThread( EarTrainingCanvas screen ) {
		this.screen = screen;
		this.ascending = true;
		this.frame = 0;
	}

	public final void run(){
		System.out.println( "Game action thread started!" );
		// The loop exits once readAnimating reports true, so the flag is reset first.
		EarTrainingCanvas.clearAnimating(this.screen, false);
		while( EarTrainingCanvas.getMidlet(this.screen).getGameState() == 2 && !EarTrainingCanvas.readAnimating(this.screen) && !EtreaMidlet.IsGameClosing() ) {
			// While any overlay is up, counters freeze and the thread just polls every 300 ms.
			if( EarTrainingCanvas.readOptionsMenu(this.screen) || EarTrainingCanvas.readHintMenu(this.screen) || EarTrainingCanvas.readRendering(this.screen) || EarTrainingCanvas.readExitConfirm(this.screen) ) {
				System.out.println("code: 123");
				try{
					if( EarTrainingCanvas.readOptionsMenu(this.screen) ) System.out.println("Option menu");
					if( EarTrainingCanvas.readHintMenu(this.screen) ) System.out.println("Help menu");
					if( EarTrainingCanvas.readRendering(this.screen) ) System.out.println("Mid level");
					if( EarTrainingCanvas.readExitConfirm(this.screen) ) System.out.println("Key repeated");
					Thread.sleep( 300 );
				} catch(InterruptedException ex) {
					ex.printStackTrace();
				}
			} else {
				//Playing the game
				if( EarTrainingCanvas.readCursorY(this.screen) >= 0 ) { EarTrainingCanvas.writeCursorY(this.screen, (byte)(EarTrainingCanvas.readCursorY(this.screen) - 1)); }
				//If showing mistakes, count down how long they stay shown
				if( EtreaMidlet.showMistakes && EarTrainingCanvas.readPendingMove(this.screen) > 0 ) {
					// Reaching exactly zero hides the first interval note once.
					EarTrainingCanvas.writePendingMove(this.screen, (byte)(EarTrainingCanvas.readPendingMove(this.screen) - 1));
					if( EarTrainingCanvas.readPendingMove(this.screen) == 0 ) {
						EarTrainingCanvas.getMidlet(this.screen).SetPaintFirstIntervalNote(false);
						EarTrainingCanvas.clearBoardDirty(this.screen, false);
					}
				}
				// Counts down to -1, then holds.
				if( EarTrainingCanvas.readLastResult(this.screen) >= 0 ) { EarTrainingCanvas.writeLastResult(this.screen, (byte)(EarTrainingCanvas.readLastResult(this.screen) - 1)); }
				// Phase bounces in -1..2: 0,1,2,1,0,-1,0, a six-tick cycle.
				if( this.ascending ) { 
					EarTrainingCanvas.getNoteBoard(this.screen).setPhase( (byte) (EarTrainingCanvas.getNoteBoard(this.screen).getPhase() + 1) );
					if( EarTrainingCanvas.getNoteBoard(this.screen).getPhase() >= 2 ) { this.ascending = false; }
				} else { 
					EarTrainingCanvas.getNoteBoard(this.screen).setPhase( (byte)  (EarTrainingCanvas.getNoteBoard(this.screen).getPhase() - 1) );
					if( EarTrainingCanvas.getNoteBoard(this.screen).getPhase() <= -1 ) { this.ascending = true; }
				}
				// Offsets toggle 0/1 only every fourth tick, since frame cycles 0 to 3.
				if( this.frame == 0 ) { 
					EarTrainingCanvas.getNoteBoard(this.screen).setOffsetX( (byte)  (EarTrainingCanvas.getNoteBoard(this.screen).getOffsetX() + 1) );
					EarTrainingCanvas.getNoteBoard(this.screen).setOffsetX( (byte)  (EarTrainingCanvas.getNoteBoard(this.screen).getOffsetX() % 2) );
					EarTrainingCanvas.getNoteBoard(this.screen).setOffsetY( (byte)  (EarTrainingCanvas.getNoteBoard(this.screen).getOffsetY() + 1) );
					EarTrainingCanvas.getNoteBoard(this.screen).setOffsetY( (byte)  (EarTrainingCanvas.getNoteBoard(this.screen).getOffsetY() % 2) );
				}
				// Without a guess chance the note board offsets are reset
				if( !EarTrainingCanvas.getMidlet(this.screen).hasGuessChance() ) {
					EarTrainingCanvas.getNoteBoard(this.screen).setOffsetX( (byte)  0 );
					EarTrainingCanvas.getNoteBoard(this.screen).setOffsetY( (byte)  0 );
				}
				this.frame++;
				this.frame %= 4;
				this.screen.repaint();
				// Blocks until painted, so each 100 ms sleep follows a finished frame.
				this.screen.serviceRepaints();
				try{
					Thread.sleep( 100 );
				} catch(InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
		System.out.println( "Game action thread stopped" );
	}
}
