package renlaBex;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

//definicion de la clase
public final class GameData
{
//*****************************************************************************/	
//******************************** ATRIBUTOS **********************************/
//*****************************************************************************/
	//declaracion de un RecordStore para almacenar las opciones
    private static RecordStore optionsStore;
    
    //definicion de un arreglo donde se guardan los nombres de los países
    public static String[] teamNames;
    
	//idioma
	public static byte language;
    
    //opciones de sonido
    public static boolean soundOn;
    
    //opciones de vibracion
    public static boolean vibrationOn;
    
    //boolean para saber si se esta cargadno o no
    private static boolean loadingFlag;
    
    //definicion de imagenes
    public static Image wizImage;
    public static Image splashImage;
    public static Image netImage;
    public static Image ballImage;
    public static Image goalImage;
    public static Image fieldImage;
    public static Image controlImage;
    public static Image crowdImage;
    public static Image keeperImage1;
    public static Image keeperImage2;
    
    //declaracion de cadenas que determinan el idioma del
    //texto en el juego
    public static String titleText;
    public static String defendText;
    public static String shootText;
    
    //declaracion del arreglo de banderas (0.png a 20.png)
    public static Image[] flagImages;
    
    //banderas de estado usadas por otras clases
    static boolean tournament;
    static boolean playGoalSound;
    
    /**
     * This runs once, when the class is first used, and creates 21 flag slots for loadImages to
     * fill. Any exception ends the block silently, so the splash and wiz images stay null if the
     * store cannot be opened.
     */
    static
    {
        //inicializacion del arreglo de banderas
        GameData.flagImages = new Image[21];
    	
        // Whether the options are read or defaulted, setLanguage below rewrites the store and
        // builds the texts and team names on every start.
        try
        {
            //creacion del recordStore denominado "options"
        	//option equivale a un arhivo
            GameData.optionsStore = RecordStore.openRecordStore("options", true);
            
            //si no se esta cargando y ya existen registros guardados,
            //se leen las opciones almacenadas
            if(!GameData.loadingFlag && GameData.optionsStore.getNumRecords() != 0)
            {
            	// Record IDs 1, 2 and 3 hold sound, vibration and language, in that order, because
            	// setLanguage adds them that way. The text "1" means on; anything else means off.
            	try
            	{
            		GameData.soundOn = new String(GameData.optionsStore.getRecord(1)).equals("1");
            		GameData.vibrationOn = new String(GameData.optionsStore.getRecord(2)).equals("1");
            		// The language is kept as decimal text, so 2 is stored as "2". A missing record
            		// or text that does not parse throws, and the defaults below are used instead.
            		GameData.language = Byte.parseByte(new String(GameData.optionsStore.getRecord(3)));
            	}
            	catch(Exception excp)
            	{
            		GameData.loadingFlag = true;
            	}
            }
            
            //caso contrario
            if(GameData.loadingFlag || GameData.optionsStore.getNumRecords() == 0)
            {
            	// This is an empty or unreadable store. Locales starting with "es" map to 1 (Spanish)
            	// and "pt" to 2 (Portuguese). Any other locale, or none, maps to 0 (English). Sound
            	// and vibration start on.
            	GameData.loadingFlag = true;
	            //obtencion del idioma definido por el dispositivo
	            String deviceLanguage = System.getProperty("microedition.locale");
	            
	            //si no existe definicion de idioma
	            if(deviceLanguage == null)
	            {
	            	GameData.language = 0;
	            }
	            //caso contrario
	            else
	            {
	            	//si esta en español
	                if(deviceLanguage.startsWith("es"))
	                {
	                	GameData.language = 1;
	                }
	            	//si esta en portugues
	                else if(deviceLanguage.startsWith("pt"))
	                {
	                	GameData.language = 2;
	                }
	                //inglés
	                else
	                {
	                	GameData.language = 0;
	                }
	            }
	            
	            GameData.soundOn 	  = true;
	            GameData.vibrationOn  = true;
            }
            
            //se define el idioma y se cargan los nombres de los paises
            GameData.setLanguage(GameData.language);
            GameData.loadingFlag = false;
            
            //cargar imagenes de la pantalla de inicio
            GameData.splashImage = Image.createImage("/renlaBex/ui/img/splash.png");
            GameData.wizImage 	 = Image.createImage("/renlaBex/ui/img/wiz.png");
        }
        
        catch(Exception excp){}
    }
    
//*****************************************************************************/
//**********************************METODOS************************************/    	
//*****************************************************************************/
    //metodo estatico que guarda la opcion de sonido
    public static final void setSoundOn(boolean sound)
    {
    	//se intenta obtener un arreglo de bytes
    	try
    	{
    		// The field changes only after the write succeeds; a failed write leaves both the
    		// store and the field as they were. Record 1 must already exist, which setLanguage
    		// ensures.
    		byte[] bytes;
    		
    		//si el sonido está activado
    		if(sound)
    		{
    			bytes = new String("1").getBytes();
    		}
    		//si el sonido está desactivado
    		else
    		{
    			bytes = new String("0").getBytes();
    		}
    		
    		//se guarda en el record "options" el estado del sonido
    		GameData.optionsStore.setRecord(1, bytes, 0, bytes.length);
    		//se define el estado del sonido
        	GameData.soundOn = sound;
    	}
    	//se captura la anomalia en caso de haberla
    	catch(Exception excp)
    	{
    	}
    }
    
    //metodo estatico que guarda la opcion de vibracion
    public static final void setVibrationOn(boolean vibration)
    {
    	try
    	{
    		byte[] bytes;
    		
    		if(vibration)
    		{
    			bytes = new String("1").getBytes();
    		}
    		else
    		{
    			bytes = new String("0").getBytes();
    		}
    		
    		// Record 2 holds the vibration flag. The same write-then-assign rule as setSoundOn
    		// applies.
    		GameData.optionsStore.setRecord(2, bytes, 0, bytes.length);
        	GameData.vibrationOn = vibration;
    	}
    	catch(Exception excp){}
    }
    
    //metodo que cierra el almacén de datos
    public static final void closeStore()
    {
    	//se intenta cerrar el archivo "options"
    	try
    	{
    		// After this, writes through optionsStore throw and are swallowed, so option changes
    		// are no longer saved.
    		GameData.optionsStore.closeRecordStore();
    	}
    	
    	//se captura la anomalia en caso de haberla
    	catch(Exception excp)
    	{
    	}
    }
    
  //método que carga las imagenes
    public static final void loadImages()
    {
    	try
    	{
    		GameData.ballImage = Image.createImage("/renlaBex/ui/img/ball.png");
    		GameData.fieldImage = Image.createImage("/renlaBex/ui/img/field.png");
    		GameData.crowdImage = Image.createImage("/renlaBex/ui/img/peoples.png");
            
            GameData.keeperImage1 = Image.createImage("/renlaBex/ui/img/keeperA1.png");
            GameData.keeperImage2 = Image.createImage("/renlaBex/ui/img/keeperA2.png");
           
            GameData.netImage = Image.createImage("/renlaBex/ui/img/net.png");
            GameData.goalImage = Image.createImage("/renlaBex/ui/img/goal.png");
            GameData.controlImage = Image.createImage("/renlaBex/ui/img/control.png");
            
            // Files must be named 0.png to 20.png. A failure on any image ends the whole method
            // and leaves every later image null.
            for(int count = 0; count < 21; count++)
            {
            	GameData.flagImages[count] = Image.createImage("/renlaBex/ui/img/"+count+".png");
            }
    	}
    	catch(Exception excp){}
    }
    
    //metodo que define el idioma
    public static final void setLanguage(byte language)
    {
		// The store is deleted and recreated so that the adds below get record IDs 1, 2 and 3
		// again. setSoundOn, setVibrationOn and the loader read the records by those numbers, so
		// keep the three adds in this order.
		try
		{
			//se cierra el RecordStore que contiene las opciones
			GameData.optionsStore.closeRecordStore();
			//se elimina el RecordStore que contiene las opciones
			RecordStore.deleteRecordStore("options");
			//se crea un nuevo RecordStore
			GameData.optionsStore = RecordStore.openRecordStore("options", true);
			
			byte[] bytes;
			
			//se preserva el estado del sonido
            if(GameData.soundOn)
            {
            	bytes = new String("1").getBytes();
            }
            //se preserva el estado del sonido
            else
            {
            	bytes = new String("0").getBytes();
            }
            GameData.optionsStore.addRecord(bytes, 0, bytes.length);
            
            //se preserva el estado de la vibracion
            if(GameData.vibrationOn)
            {
            	bytes = new String("1").getBytes();
            }
            //se preserva el estado de la vibracion
            else
            {
            	bytes = new String("0").getBytes();
            }
            GameData.optionsStore.addRecord(bytes, 0, bytes.length);
            
            //se guarda el idioma actual
            bytes = String.valueOf(language).getBytes();
            // String.valueOf on a byte gives decimal text, for example 1 becomes "1", which
            // matches Byte.parseByte on load.
            GameData.optionsStore.addRecord(bytes, 0, bytes.length);
            
            // Any failure above skips this, and the language and texts stay as they were.
            GameData.language = language;
            // There are twenty names. Each index is the same country in every language, so an
            // index keeps its meaning after a language switch. Values other than 1 or 2 fall back
            // to English.
            GameData.teamNames = new String[20];
            
            //el contenido está en español
            if(GameData.language == 1)
            {
            	//el titulo es el mismo para todos los idiomas
            	GameData.titleText = "Penalty World Cup";
            	//se define la cadena para la defensa del portero
            	GameData.defendText = "¡Defienda!";
            	//se define la cadena para disparar
            	GameData.shootText  = "¡Chuta!";
            	
            	//definicion del nombre de cada pais en español
            	GameData.teamNames[0] = "Turquía";
            	GameData.teamNames[1] = "Alemania";
            	GameData.teamNames[2] = "Holanda";
            	GameData.teamNames[3] = "Corea Del sur";
            	GameData.teamNames[4] = "Inglaterra";
            	GameData.teamNames[5] = "Japón";
            	GameData.teamNames[6] = "Nigeria";
            	GameData.teamNames[7] = "Italia";
            	GameData.teamNames[8] = "Arabia Saudi";
            	GameData.teamNames[9] = "Camerún";
            	GameData.teamNames[10] = "Brasil";
            	GameData.teamNames[11] = "EEUU";
            	GameData.teamNames[12] = "México";
            	GameData.teamNames[13] = "Francia";
            	GameData.teamNames[14] = "Colombia";
            	GameData.teamNames[15] = "Argentina";
            	GameData.teamNames[16] = "Dinamarca";
            	GameData.teamNames[17] = "España";
            	GameData.teamNames[18] = "Portugal";
            	GameData.teamNames[19] = "Romenia";
            }
            //el contenido está en portugués
            else if(GameData.language == 2)
            {
            	//el titulo es el mismo para todos los idiomas
            	GameData.titleText = "Penalty World Cup";
            	//se define la cadena para la defensa del portero
            	GameData.defendText = "Defenda!";
            	//se define la cadena para disparar
            	GameData.shootText  = "Chute!";
            	
            	//definicion del nombre de cada pais en portugues
            	GameData.teamNames[0] = "Turquia";
            	GameData.teamNames[1] = "Alemanha";
            	GameData.teamNames[2] = "Holanda";
            	GameData.teamNames[3] = "Coréia do Sul";
            	GameData.teamNames[4] = "Inglaterra";
            	GameData.teamNames[5] = "Japão";
            	GameData.teamNames[6] = "Nigéria";
            	GameData.teamNames[7] = "Itália";
            	GameData.teamNames[8] = "Arábia Saudita";
            	GameData.teamNames[9] = "Camarões";
            	GameData.teamNames[10] = "Brasil";
            	GameData.teamNames[11] = "EUA";
            	GameData.teamNames[12] = "México";
            	GameData.teamNames[13] = "França";
            	GameData.teamNames[14] = "Colômbia";
            	GameData.teamNames[15] = "Argentina";
            	GameData.teamNames[16] = "Dinamarca";
            	GameData.teamNames[17] = "Espanha";
            	GameData.teamNames[18] = "Portugal";
            	GameData.teamNames[19] = "Romênia";
            }
            //cuando el idioma es diferente a español o porgugués
            //se define todo en inglés
            else
            {
            	//el titulo es el mismo para todos los idiomas
            	GameData.titleText = "Penalty World Cup";
            	//se define la cadena para la defensa del portero
            	GameData.defendText = "Defend!";
            	//se define la cadena para disparar
            	GameData.shootText  = "Shoot!";
            	
            	//definicion del nombre de cada pais en inglés
            	GameData.teamNames[0] = "Turkey";
        		GameData.teamNames[1] = "Germany";
        		GameData.teamNames[2] = "Netherlands";
        		GameData.teamNames[3] = "South Korea";
        		GameData.teamNames[4] = "England";
        		GameData.teamNames[5] = "Japan";
        		GameData.teamNames[6] = "Nigeria";
        		GameData.teamNames[7] = "Italy";
        		GameData.teamNames[8] = "Saudi Arabia";
        		GameData.teamNames[9] = "Cameroon";
        		GameData.teamNames[10] = "Brazil";
        		GameData.teamNames[11] = "USA";
        		GameData.teamNames[12] = "Mexico";
        		GameData.teamNames[13] = "France";
        		GameData.teamNames[14] = "Colombia";
        		GameData.teamNames[15] = "Argentina";
        		GameData.teamNames[16] = "Denmark";
        		GameData.teamNames[17] = "Spain";
        		GameData.teamNames[18] = "Portugal";
        		GameData.teamNames[19] = "Romenia";
            }
		}
		//captura de la anomalia en caso de producirse
		catch(Exception excp)
		{
		}
    }
    
    //constructor privado vacio
    private GameData(){}
}
