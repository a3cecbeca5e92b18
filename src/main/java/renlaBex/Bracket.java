package renlaBex;

//definicion de la clase
public final class Bracket
{
	
//*****************************************************************************/	
//******************************** ATRIBUTOS **********************************/
//*****************************************************************************/
	//declaración de un objeto de tipo MatchController
	public MatchController controller;
	
	//se define un entero que almacenará la ronda en la que se está
    public byte round;
    //se define un entero que almacenará el lado en el que se está
    public boolean homeSide;
    public boolean leftSide;
    public Team myTeam;
    
    //definición de un arreglo de 16 países
    public Team[] roundOf16;
    //definición de un arreglo de 8 países-cuartos de final
    public Team[] quarterFinalists;
    //definición de un arreglo de 4 países-semifinalistas
    public Team[] semiFinalists;
    //declaración de un arreglo de 2 paises-finalistas
    public Team[] finalists;
    //declaración de un arreglo de 1 país-ganador
    public Team[] winners;
    
    //definición de un booleano que indica qué se está recurriendo
    private boolean recursing;
    //rival del equipo propio en la ronda actual
    private Team opponent;
    //arreglo auxiliar con los resultados de la ronda simulada
    private Team[] pairs;
    
    //declaración de cadenas para los nombres de las fases del torneo
    private String roundNameCup;
    private String roundNameQuarter;
    private String roundNameSemi;
    private String roundNameFinal;
    private String roundNameChampion;
    private String roundNamePractice;
    
//*****************************************************************************/
//**********************************METODOS************************************/    	
//*****************************************************************************/
    //metodo que llama al metodo "beginKick" o lo que es lo mismo
    //comienza a jugar el partido
    public final void playMatch()
    {
    	// This needs a non-null opponent; once myTeam is knocked out, findOpponent leaves it null.
    	this.controller.beginKick(this.myTeam, this.opponent);
    }
    
    //metodo que permite conocer el nombre de la fase del juego en turno
    public final String getRoundName()
    {
        String strRoundName = null;
        
        // 0 is practice, 1 to 4 are the knockout rounds and 5 is champion. Any other value returns
        // null.
        switch(this.round)
        {
			case 0:
			   strRoundName = this.roundNamePractice;
			   break;
			case 1:
			   strRoundName = this.roundNameCup;
			   break;
			case 2:
			   strRoundName = this.roundNameQuarter;
			   break;
            case 3:
                strRoundName = this.roundNameSemi;
                break;
            case 4:
                strRoundName = this.roundNameFinal;
                break;
            case 5:
                strRoundName = this.roundNameChampion;
                break;
        }
        return strRoundName;
    }
    
    //metodo que permite integrar los nombres de las fases del juego
    //en el idioma actual
    final void loadRoundNames()
    {
    	// 1 is Spanish, 2 is Portuguese and anything else is English, matching GameData. The names
    	// are cached, so call this again after a language change.
    	switch(GameData.language)
    	{
			case 1:
			    //nombres de las fases en español
				this.roundNameCup      = "Octavos de final";
			    this.roundNameQuarter  = "Cuartos de final";
			    this.roundNameSemi     = "Semifinales";
			    this.roundNameFinal    = "Final";
			    this.roundNameChampion = "Campeón";
			    this.roundNamePractice = "Entrenamiento"; 
			break;
			case 2:
			    //nombres de las fases en portugues
				this.roundNameCup      = "Oitavas-de-Final";
			    this.roundNameQuarter  = "Quartas-de-Final";
			    this.roundNameSemi     = "Semi-Final";
			    this.roundNameFinal    = "Final";
			    this.roundNameChampion = "Campeão";
			    this.roundNamePractice = "Jogo Treino"; 
			break;
			default:
			    //nombres de las fases en inglés
				this.roundNameCup      = "Preliminary"; 
			    this.roundNameQuarter  = "Quarter-final"; 
			    this.roundNameSemi     = "Semi-Final";
			    this.roundNameFinal    = "Final";
			    this.roundNameChampion = "Champion";
			    this.roundNamePractice = "Practice"; 
			break;
    	}
    }
    
    //metodo que permite comenzar el campetonato
    final void start(final Team[] teams, final int playerIndex, final MatchController controller)
    {
        this.controller = controller;
        
        this.roundOf16 = new Team[16];
        
        this.quarterFinalists = null;
        
        this.semiFinalists = null;
        
        this.finalists = null;
        
        this.winners   = null;
        
        //definicion del equipo marcado en la pantalla de selección
        this.myTeam    = teams[playerIndex];
        
        //se obtiene una posición aleatoria en el cuadro
        //en la que se ubicará el equipo seleccionado
        final int teamPosition = GameRunner.random.nextBits(4);
        
        //se asigna la posición aleatoria
        this.roundOf16[teamPosition] = this.myTeam;
        
        //definicion del lado
        this.leftSide = (teamPosition < 8);
        // Slots 0-7 form the left half; slots 0-3 and 8-11 are the first quarter of each half. For
        // example, slot 9 gives leftSide false and homeSide true.
        this.homeSide = (teamPosition < 4 || (teamPosition > 7 && teamPosition < 12));
        
        //asignacion del resto de los enquipos de manera aleatoria
        for(int slot = 0; slot < this.roundOf16.length; ++slot)
        {
            // This fills the 15 other slots; the slot holding myTeam is skipped by reference.
            if(this.roundOf16[slot] != this.myTeam)
            {
                int teamIndex;
                
                // The draw repeats until it finds a team not yet placed. contains compares
                // references, and the loop ends only if teams offers enough distinct teams in
                // the drawn range.
                do{ teamIndex = GameRunner.random.nextBits(4);
                }
                while(this.contains(teams[teamIndex]));
                
                this.roundOf16[slot] = teams[teamIndex];
            }
        }
        
        // advance raises this to 1 at once, so callers see the first knockout round, not practice.
        this.round = 0;
        
        //metodo que permite realizar un avance entre los paises
        this.advance();
    }
    
    //metodo que permite el avance del juego segun la ronda
    //en que se esta ejecutando el programa
    final void advance()
    {
        // Each call moves on one round. Round 1 uses roundOf16 as drawn; rounds 2 to 5 simulate
        // the previous array and keep its winners.
        ++this.round;
        
        switch(this.round)
        {
            
            //primera ronda
            case 1:
                this.findOpponent(this.roundOf16);
                break;
            
            //segunda ronda
            case 2:
                this.pairs = this.simulateRound(this.roundOf16);
                this.quarterFinalists = new Team[8];
                
                // Teams left unselected by simulateRound are the winners. Copying them in order
                // keeps the winners of pairs adjacent, so the winners of slots 0-1 and 2-3 land in
                // quarter slots 0 and 1 and meet next.
                for(int ranking = 0, counter = 0; ranking < this.pairs.length; ++ranking)
                {
                    if(!this.pairs[ranking].isSelected())
                    {
                        this.quarterFinalists[counter++] = this.pairs[ranking];
                    }
                }
                
                this.pairs = null;
                this.findOpponent(this.quarterFinalists);
                break;
            
            //tercera ronda
            case 3:
                this.pairs = this.simulateRound(this.quarterFinalists);
                this.semiFinalists = new Team[4];
                
                for(int ranking = 0, counter = 0; ranking < this.pairs.length; ++ranking)
                {
                    if(!this.pairs[ranking].isSelected())
                    {
                        this.semiFinalists[counter++] = this.pairs[ranking];
                    }
                }
                
                this.pairs = null;
                this.findOpponent(this.semiFinalists);
                break;
            
            //cuarta ronda
            case 4:
                this.pairs = this.simulateRound(this.semiFinalists);
                this.finalists = new Team[2];
                
                for(int ranking = 0, counter = 0; ranking < this.pairs.length; ++ranking)
                {
                    if(!this.pairs[ranking].isSelected())
                    {
                        this.finalists[counter++] = this.pairs[ranking];
                    }
                }
                
                this.pairs = null;
                this.findOpponent(this.finalists);
                break;
            
            //quinta ronda
            case 5:
                this.pairs = this.simulateRound(this.finalists);
                this.winners = new Team[1];
                
                // The single unselected finalist becomes the champion.
                for(int ranking = 0, winner = 0; ranking < this.pairs.length; ++ranking)
                {
                    if(!this.pairs[ranking].isSelected())
                    {
                        this.winners[winner++] = this.pairs[ranking];
                    }
                }
                
                this.pairs = null;
                break;
        }
        
        // Inner recursive calls stop here, so they skip both the catch-up loop and the refresh.
        if(this.recursing)
        {
        	return;
        }
        
		else if(this.opponent == null && this.round < 5)
		{
			// Once myTeam is out, opponent is null. All remaining rounds are then simulated at
			// once up to round 5, and refresh runs only once, at the end.
			this.recursing = true;
			do this.advance();
			while(this.round < 5);
			this.recursing = false;
		}
		
        this.controller.renderer.refresh();
    }
    
    //metodo que simula la ronda
    private Team[] simulateRound(final Team[] pairs)
    {
        int index;
        // pairs.length must be even because the loop reads index+1. The copy shares the Team
        // objects, so setSelected marks show through every array that holds them.
        final Team[] results = new Team[pairs.length];
        //for de copia del contenido
        for(int index2 = 0; index2 < results.length; ++index2)
        {
            results[index2] = pairs[index2];
        }
        
        int loser;
        
        //for de evaluación de las decisiones aleatorias realizadas para
        //determinar el ganador entre dos paises
        for(index = 0; index < results.length; index += 2)
        {
            // myTeam's pair is decided by the last match score. homeScore counts myTeam's goals in
            // either slot, and a draw marks myTeam as the loser.
            if(results[index] == this.myTeam || results[index + 1] == this.myTeam)
            {
                if(results[index] == this.myTeam)
                {
                    if(this.controller.scoreBoard.homeScore > this.controller.scoreBoard.awayScore)
                    {
                        loser = 1;
                    }
                    
                    else
                    {
                        loser = 0;
                    }
                }
                
                else if(this.controller.scoreBoard.homeScore > this.controller.scoreBoard.awayScore)
                {
                    loser = 0;
                }
                
                else
                {
                    loser = 1;
                }
                
                // setSelected(true) marks the loser of the pair.
                results[index + loser].setSelected(true);
            }
            
            else
            {
                // Pairs without myTeam are random: the drawn bit picks which of the two is marked
                // as the loser.
                final int teamIndex = GameRunner.random.nextBits(1);
                results[index + teamIndex].setSelected(true);
            }
        }
        
        return results;
    }
    
    //método que identifica el oponente de acuerdo a las condiciones
    private void findOpponent(final Team[] roundPairs)
    {
        for(int ranking = 0; ranking < roundPairs.length; ++ranking)
        {
            if(roundPairs[ranking] == this.myTeam)
            {
                // The partner is the other slot of the pair: slot 5 plays slot 4, and slot 6 plays
                // slot 7.
                this.opponent = roundPairs[(ranking % 2 == 0) ? (ranking + 1) : (ranking - 1)];
                
                return;
            }
        }
        
        // Not found means myTeam is out of this round.
        this.opponent = null;
    }
    
    //método que evalua si el país se encuentra en el arreglo "roundOf16"
    private boolean contains(final Team team)
    {
        for(int ranking = 0; ranking < this.roundOf16.length; ++ranking)
		{
			if(this.roundOf16[ranking] == team)
			{
				return true;
			}
		}
		return false;
    }
}
