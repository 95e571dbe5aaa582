package com.SelteRa.StupidBirds;

public class GLFont extends Sprite
{
    void DrawCharacter(int x,int y,int c,float scale)
    {
        MyApp._textures[Texture].drawCharacter(x,y,c,scale);
    }
    	
    /**
     * Draws on one row. Each character advances x by spacing*scale, truncated to an int, e.g. 12*2
     * = 24.
     */
    void DrawString(int x,int y,String s,float scale,float spacing)
    {
    	int tmp;
	    for (int i=0;i<s.length();i++)
	    {
	        tmp=s.charAt(i);
	        DrawCharacter(x,y,tmp,scale);
	        x+=spacing*scale;
	    }
    }
}
