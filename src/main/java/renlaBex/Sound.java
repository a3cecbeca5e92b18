package renlaBex;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

//definicion de la clase
public final class Sound
{
	//declaración de un objeto de tipo Display
    public static Display display;
    
    //declaración de los objetos tipo Player
    private static Player postSound;
    private static Player goalSound;
    private static Player goal2Sound;
    private static Player hiphopSong;
    private static Player championSong;
    private static Player beepSound;
    private static Player splashSong;
    
    //al cargarse la clase se crean y preparan los reproductores
    static
    {
        // Each player is realized and prefetched here so that start has little delay. A failure
        // stops the block and leaves that player and every later one null; play then throws inside
        // its try and nothing sounds.
        try
        {
        	//sonido post.mid
            Sound.postSound = Manager.createPlayer(
            		"/renlaBex/ui/sound/".getClass().getResourceAsStream(
            		"/renlaBex/ui/sound/post.mid"
            		),"audio/midi");
            Sound.postSound.realize();
            Sound.postSound.prefetch();
            
            //sonido cuando se anota un gol
            Sound.goalSound = Manager.createPlayer(
            		"/renlaBex/ui/sound/".getClass().getResourceAsStream(
            		"/renlaBex/ui/sound/goal.amr"
            		),"audio/amr");
            Sound.goalSound.realize();
            Sound.goalSound.prefetch();
            
            //segundo sonido de gol
            Sound.goal2Sound = Manager.createPlayer(
            		"/renlaBex/ui/sound/".getClass().getResourceAsStream(
            		"/renlaBex/ui/sound/goal2.amr"
            		),"audio/amr");
            Sound.goal2Sound.realize();
            Sound.goal2Sound.prefetch();
            
            //musica hiphop.mid, reproducida con repeticiones
            Sound.hiphopSong = Manager.createPlayer(
            		"/renlaBex/ui/sound/".getClass().getResourceAsStream(
            		"/renlaBex/ui/sound/hiphop.mid"
            		),"audio/midi");
            Sound.hiphopSong.realize();
            Sound.hiphopSong.prefetch();
            
            //musica champion.mid, reproducida con repeticiones
            Sound.championSong = Manager.createPlayer(
            		"/renlaBex/ui/sound/".getClass().getResourceAsStream(
            		"/renlaBex/ui/sound/champion.mid"
            		),"audio/midi");
            Sound.championSong.realize();
            Sound.championSong.prefetch();
            
            //sonido corto (beep)
            Sound.beepSound = Manager.createPlayer(
            		"/renlaBex/ui/sound/".getClass().getResourceAsStream(
            		"/renlaBex/ui/sound/beep.amr"
            		),"audio/amr");
            Sound.beepSound.realize();
            Sound.beepSound.prefetch();
            
            //musica de la pantalla de presentacion
            Sound.splashSong = Manager.createPlayer(
            		"/renlaBex/ui/sound/".getClass().getResourceAsStream(
            		"/renlaBex/ui/sound/splash.mid"
            		),"audio/midi");
            Sound.splashSong.realize();
            Sound.splashSong.prefetch();
        }
        catch(Exception excp){}
    }
    
    //metodo estatico que reproduce los sonidos
    //recibe como parametros el tipo de sonido y el numero de veces
    //que debe reproducirse
    public static final void play(final byte soundID, final int repeatCount)
    {
    	//si el sonido está encendido
        if(GameData.soundOn)
        {
            // With sound off nothing is played, but the vibration below still runs.
            try
            {
                switch(soundID)
                {
                    //sonido corto (beep)
                    case 1:
                        Sound.beepSound.start();
                        break;
                        
                    //sonido de gol
                    case 2:
                        // This picks one of the two goal sounds at random.
                        if(GameRunner.random.nextBits(1) == 0)
                        {
                            Sound.goalSound.start();
                        }
                        else
                        {
                        	Sound.goal2Sound.start();
                        }
                        break;
                    
                    //sonido post.mid
                    case 3:
                        Sound.postSound.start();
                        break;
                    
                    //musica hiphop.mid
                    case 4:
                    	// repeatCount is used only for IDs 4 and 5. Under the Mobile Media API, -1
                    	// loops without end and 0 is rejected.
                    	Sound.hiphopSong.setLoopCount(repeatCount);
                    	Sound.hiphopSong.start();
                        break;
                    
                    //musica champion.mid
                    case 5:
                    	Sound.championSong.setLoopCount(repeatCount);
                    	Sound.championSong.start();
                        break;
                    
                    //musica de la pantalla de presentacion
                    case 6:
                    	Sound.splashSong.start();
                        break;
                }
            }
            catch(Exception excp){}
        }
        //vibraciones del juego
        if(soundID == 0 && GameData.vibrationOn)
        {
            // ID 0 only vibrates, for 100 ms, and display must be set beforehand. It depends on
            // vibrationOn, not on soundOn.
            try
            {
                Sound.display.vibrate(100);
            }
            catch(Exception excp){}
        }
    }
    
    //metodo estatico que detiene el sonido del juego
    public static final void stopAll()
    {
        try
        {
            // Only the music players are stopped; the beep, goal and miss (post) sounds play to
            // their end.
            Sound.hiphopSong.stop();
            Sound.championSong.stop();
            if(Sound.splashSong != null)
            {
            	Sound.splashSong.stop();
            	Sound.splashSong.close();
                // With the splash player gone, play(6) throws inside its try from then on and
                // plays nothing.
                Sound.splashSong = null;
            }
        }
        catch(Exception excp){}
    }
}
