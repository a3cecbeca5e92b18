package renlaBex;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

//definicion de la clase
public final class SpriteStack
{
	//atributos de la clase
	private Vector sprites;
	private Sprite current;
	
	//constructor que recibe el vector de sprites
	SpriteStack(final Vector sprites)
	{
		this.sprites = sprites;
	}
	
	//metodo final que llama al metodo "removeElementAt"
	final void raise(final Ball ball)
	{
		// Only a ball at index 2 moves. Removing it shifts the next sprite down, so the ball swaps
		// with that sprite and, being later in the vector, is drawn on top.
		if(this.sprites.indexOf(ball) == 2)
		{
			this.sprites.removeElementAt(2);
			this.sprites.insertElementAt(ball, 3);
		}
	}
	
	//metodo final que llama al metodo "removeElementAt"
	final void lower(final Ball ball)
	{
		// This undoes raise: only a ball at index 3 goes back below its neighbour; at any other
		// index nothing changes.
		if(this.sprites.indexOf(ball) == 3)
		{
			this.sprites.removeElementAt(3);
			this.sprites.insertElementAt(ball, 2);
		}
	}
	
	//metodo que permite el dibujado de las imagenes
	//contenidas en el vector "sprites"
	public final void paint(Graphics g)
	{
		g.setClip(0, 0, 132, 176);
        
        for(int i=0; i<this.sprites.size(); i++)
        {
            this.current = (Sprite)this.sprites.elementAt(i);
            
            if(this.current.visible)
            {
            	this.current.draw(g);
            }
        }
	}
}
