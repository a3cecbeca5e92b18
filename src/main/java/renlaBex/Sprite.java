package renlaBex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//definicion de la clase
abstract class Sprite
{
	//definicion de las variables de la clase
    Image image;
    int   frameCount;
    int   frameIndex;
    
    public boolean visible;
    
    int x;
    int y;
    
    int width;
    int height;
    
    //metodo de dibujado de la imagen que recibe como parametro el objeto "g"
    //de la clase Graphics
    void draw(Graphics g)
    {
        g.setClip(this.x, this.y, this.width, this.height);
        // The image is a strip of frames, each width wide. With width 30 and frameIndex 3 it is
        // drawn at x-90, and the clip shows only that one frame.
        g.drawImage(this.image, this.x-this.frameIndex*this.width, this.y, 0);
    }
}
