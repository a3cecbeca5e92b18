/*
 * Animates the goalkeeper during a penalty and decides whether it saves the shot. selectAction
 * stores the chosen move in action and lastAction. update then plays that move one step per call
 * while ball.phase is 1 or 3, moving x and y through fixed coordinates and chaining moves by
 * rewriting action. At set steps, checkGoal tests the ball against a box picked by lastAction and,
 * on a save, hides the ball and sets its phase to 3. draw cuts one cell out of the keeper sprite
 * sheet using frameIndex as column and diveDirection as row; ball must be assigned before update
 * runs.
 */
package renlaBex;

import javax.microedition.lcdui.Graphics;

//definicion de la clase
final class Goalkeeper extends Sprite
{
	//declaracion de un objeto Ball
	Ball    ball;
	
	//atributos de la clase
	short   tick;
	/**
	 * Move being played: 0 stands, 1 jumps with arms up, 2 and 3 dive high left and right, 4 and 5
	 * dive low, 6 and 7 lie on the ground; -1 matches no case, so the keeper freezes in its last
	 * pose.
	 */
	byte    action;
	short   counter;
	/**
	 * Keeps the move the player picked even after update chains action onward, so checkGoal uses
	 * the box of the chosen move.
	 */
	private byte lastAction;
	private byte currentAction;
	private int step;
	/**
	 * Used as a sheet row, not a direction: draw shifts the image up by diveDirection times
	 * height, so 1 shows the second row.
	 */
	private int diveDirection;
	private boolean vibrateOnSave;
	/**
	 * Selects keeperImage1 when true and keeperImage2 when false.
	 */
	private boolean pose1;
	
	//constructor vacío que define el tamaño del portero
	Goalkeeper()
	{
		// One sheet cell is 30 by 14; draw steps the image by these sizes to reach a cell.
		this.width = 30;
        this.height = 14;
	}
	
	//metodo final que resetea todos los valores que indican posicion, movimiento, etc
	final void reset(final boolean vibrateOnSave)
	{
		this.vibrateOnSave = vibrateOnSave;
        this.x = 50;
        this.y = 49;
        this.step = 0;
        this.currentAction = 0;
        this.action = 0;
        this.lastAction = 0;
        this.frameIndex = 0;
        this.diveDirection = 0;
        this.pose1 = true;
        this.visible = true;
	}
	
	//permite seleccionar la acción 
	final void selectAction(final byte chosen)
    {
        // Choosing the move already selected cancels it back to standing.
        if(this.action == chosen)
        {
        	this.action = 0;
        }
        else
        {
        	byte action = chosen;
        	// Choices 6 and 7 start at the low dives 4 and 5, which then chain into 6 and 7 by
        	// themselves.
        	switch(chosen)
        	{
	        	case 6:
	        		action = 4;
	        	    break;
	        	case 7:
	        		action = 5;
	        		break;
        	}
        	this.action = action;
        }
        this.lastAction = this.action;
    }
	
	//metodo final que actualiza el juego en base al mov. del portero
	final void update()
	{
		//animacion de espera del portero
		if(this.ball.phase == 0)
		{
			// The idle loop lasts 10 ticks: ticks 0 to 4 show frame 0 with pose1, ticks 5 to 9
			// show frame 3 with the other image.
			if(this.tick++ % 10 > 4)
			{
				this.pose1 = false;
                this.frameIndex = 3;
                // counter only grows in the second half of each loop, five steps per loop, so the
                // row flips every two loops: counter 0 to 4 gives row 0, 5 to 9 gives row 1.
                this.diveDirection = (this.counter++ % 10 > 4) ? 0 : 1;
			}
			else
			{
				this.pose1 = true;
                this.frameIndex = 0;
                this.diveDirection = 0;
			}
			return;
		}
		if(this.ball.phase == 1 || this.ball.phase == 3)
		{
			// Recorded for draw, which widens the clip only while this is 1.
			this.currentAction = this.action;
			
			switch(this.currentAction)
			{
				//dibujado del portero dentro del arco
				case 0:
					this.x = 50;
	                this.y = 49;
	                this.frameIndex = 0;
					// lastAction is not 0 here when a move has finished and reset action to 0,
					// such as the jump, so the keeper goes straight to its final pose.
					if(this.lastAction == 0)
					{
						// step grows on each call; standing through a shot waits seven frames,
						// tests for a save on step 7 and settles on step 8.
						switch(this.step++)
						{
							case 0:
								this.pose1 = true;
							case 1:
							case 2:
							case 3:
							case 4:
							case 5:
							case 6:
								this.diveDirection = 0;
								return;
							case 7:
								this.diveDirection = 0;
								this.checkGoal();
								return;
							// checkGoal hides the ball on a save, so a hidden ball shows the
							// second row here.
							case 8:
								this.diveDirection = (this.ball.visible) ? 0 : 1;
								this.action = -1;
							default:
								return;
						}
					}
					else
					{
						this.diveDirection = (this.ball.visible) ? 0 : 1;
						this.action = -1;
						return;
					}
				
				//movimiento con los brazos arriba
				case 1:
		            this.pose1 = true;
		            this.diveDirection = 0;
		            // Eight steps raise y from 45 to 31 and bring it back to 45; step 7 returns to
		            // standing and tests for the save at the end of the jump.
		            switch(this.step++)
		            {
		              case 0:
		                 this.y = 45;
		                 this.frameIndex = 2;
		                 break;
		              case 1:
		                 this.y = 40;
		                 this.frameIndex = 2;
		                 break;
		              case 2:
		                 this.y = 35;
		                 this.frameIndex = 1;
		                 break;
		              case 3:
		                 this.y = 31;
		                 this.frameIndex = 1;
		                 break;
		              case 4:
		                 this.y = 33;
		                 this.frameIndex = 1;
		                 break;
		              case 5:
	                     this.y = 35;
	                     this.frameIndex = 1;
	                     break;
	                  case 6:
		                 this.y = 40;
		                 this.frameIndex = 2;
		                 break;
	                  case 7:
		                 this.y = 45;
		                 this.frameIndex = 2;
		                 this.step = 0;
		                 this.action = 0;
		                 this.checkGoal();
		                 break;
		            }
		            return;
				//portero saltando a la izquierda
				case 2:
					this.frameIndex = 3;
                    this.diveDirection = 0;
                    // Three steps move the keeper from (38,41) to (34,35).
                    switch(this.step++)
                    {
                    	case 0:
                             this.x = 38;
                             this.y = 41;
                             this.pose1 = true;
                             break;
                        case 1:
                             this.x = 36;
                             this.y = 37;
                             break;
                        case 2:
                             this.x = 34;
                             this.y = 35;
                             // step is set to 3 after the increment, so the low dive 4 picks up at
                             // its step 3 and goes on from (30,35) instead of replaying its first
                             // steps.
                             this.step = 3;
                             action = 4;
                             break;
                 	}
                    return;
                //portero saltando a la derecha
				case 3:
					this.frameIndex = 0;
                    this.diveDirection = 0;
                    switch(this.step++)
                    {
                        case 0:
                             this.x = 62;
                             this.y = 41;
                             this.pose1 = false;
                             break;
                        case 1:
                             this.x = 64;
                             this.y = 37;
                             break;
                        case 2:
                             this.x = 66;
                             this.y = 35;
                             this.step = 3;
                             action = 5;
                             break;
				    }
                    return;
                //portero cayendo en el fondo del arco inferior izquierdo
				case 4:
					this.frameIndex = 3;
                    this.diveDirection = 1;
                    switch(this.step++)
                    {
                        case 0:
                             this.x = 38;
                             this.y = 41;
                             this.pose1 = true;
                             break;
                        case 1:
                             this.x = 36;
                             this.y = 40;
                             break;
                        case 2:
                             this.x = 35;
                             this.y = 39;
                             // A low dive picked directly stops after step 2 and lies down in move
                             // 6; steps 3 to 5 are only reached from the high dive.
                             this.step = 0;
                             action = 6;
                             break;
                        case 3:
                             this.x = 30;
                             this.y = 35;
                             break;
                        case 4:
                             this.x = 28;
                             this.y = 35;
                             break;
                        case 5:
                             this.x = 27;
                             this.y = 36;
                             this.step = 0;
                             action = 6;
                             break;
				    }
                    return;
                //portero cayendo en el fondo del arco inferior derecho
				case 5:
					this.frameIndex = 0;
                    this.diveDirection = 1;
                    switch(this.step++)
                    {
                        case 0:
                             this.x = 62;
                             this.y = 41;
                             this.pose1 = false;
                             break;
                        case 1:
                             this.x = 64;
                             this.y = 40;
                             break;
                        case 2:
                             this.x = 65;
                             this.y = 39;
                             this.step = 0;
                             action = 7;
                             break;
                        case 3:
                             this.x = 70;
                             this.y = 35;
                             break;
                        case 4:
                             this.x = 72;
                             this.y = 35;
                             break;
                        case 5:
                             this.x = 73;
                             this.y = 36;
                             this.step = 0;
                             action = 7;
                             break;
                    }
                    return;
                //portero en posición "suelo" a la izquierda
				case 6:
					// The save is tested on step 1, and step 2 drops the keeper to (20,57) and
					// stops further motion with action -1.
					switch(this.step++)
                    {
                        case 0:
                             this.x = 26;
                             this.y = 39;
                             break;
                        case 1:
                             this.x = 25;
                             this.y = 40;
                             this.checkGoal();
                             break;
                        case 2:
                             this.x = 20;
                             this.y = 57;
                             this.frameIndex = 1;
                             // The rule is the reverse of the standing case: a hidden, saved ball
                             // gives row 0 here.
                             this.diveDirection = (!this.ball.visible) ? 0 : 1;
                             this.pose1 = false;
                             this.action = -1;
                             break;
                    }
                    return;
                //portero en posición "suelo" a la derecha
				case 7:
					switch(this.step++)
                    {
                        case 0:
                             this.x = 74;
                             this.y = 39;
                             return;
                        case 1:
                             this.x = 75;
                             this.y = 40;
                             this.checkGoal();
                             return;
                        case 2:
                             this.x = 80;
                             this.y = 57;
                             this.frameIndex = 2;
                             this.diveDirection = (!this.ball.visible) ? 0 : 1;
                             this.action = -1;
                             break;
                    }
                    break;
			}
		}
		
		
	}
	
	//metodo final que verifica si se hace o no el gol
	private void checkGoal()
	{
		int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        
        // Each box is left, right, top, bottom in screen pixels for the chosen move; an unknown
        // lastAction leaves all four at 0, and no ball can fall strictly inside that.
        switch(this.lastAction)
        {
	        case 0:
	            left = 53;
	            right = 76;
	            top = 40;
	            bottom = 64;
	            break;
	        case 1:
	            left = 53;
	            right = 76;
	            top = 25;
	            bottom = 61;
	            break;
	        case 2:
	            left = 24;
	            right = 55;
	            top = 25;
	            bottom = 52;
	            break;
	        case 3:
	            left = 74;
	            right = 105;
	            top = 25;
	            bottom = 52;
	            break;
	        case 4:
	            left = 24;
	            right = 55;
	            top = 52;
	            bottom = 82;
	            break;
	        case 5:
	            left = 72;
	            right = 105;
	            top = 52;
	            bottom = 82;
	            break;
        }
        
        // Bounds are strict, so a ball exactly on an edge is not saved; for standing, x must be 54
        // to 75 and y 41 to 63.
        if(this.ball.x > left && this.ball.x < right && this.ball.y > top && this.ball.y < bottom)
        {
            // A high shot gets past standing or a low dive even inside the box; only the jump and
            // the high dives can stop it.
            if(this.ball.highShot)
            {
	            switch(this.lastAction)
	            {
		            case 0:
		            case 4:
		            case 5:
		               return;
	            }
            }
            // Hiding the ball and setting phase 3 marks the save; update keeps running for phase
            // 3, so the current move plays to its end.
            this.ball.visible = false;
            this.ball.phase = 3;
            if(this.vibrateOnSave)
            {
            	// Sound id 0 matches no sound case in Sound.play, so this only vibrates, and only
            	// when vibration is on.
            	Sound.play((byte)0, 1);
            }
        }
	}
	
	//metodo que dibuja al portero
	final void draw(Graphics g)
	{
		// The clip is two cells tall so the jump can show a double-height pose.
		g.setClip(this.x, this.y, this.width, this.height*2);
        
        // For any move but the jump the clip shrinks back to one cell, leaving a single 30 by 14
        // cell.
        if(this.currentAction != 1)
        {
            g.clipRect(this.x, this.y, this.width, this.height);
        }
        
        // The image is moved left by frameIndex cells and up by diveDirection rows; for example
        // frameIndex 3 and row 1 at (38,41) draw the sheet at (-52,27).
        g.drawImage(this.pose1 ? GameData.keeperImage1 : GameData.keeperImage2, this.x-this.frameIndex*this.width, this.y-this.diveDirection*this.height, 0);
	}
}
