/*
 * Draws text one character at a time from this sprite's texture, moving x right by spacing times
 * scale per character.
 */
package com.SelteRa.StupidBirds;

public class GLFont extends Sprite
{
    void DrawCharacter(int x,int y,int c,float scale)
    {
        MyApp._textures[Texture].drawCharacter(x,y,c,scale);
    }
    	
    void DrawString(int x,int y,String s,float scale,float spacing)
    {
	    for (int i=0;i<s.length();i++)
	    {
	        DrawCharacter(x,y,s.charAt(i),scale);
	        x+=spacing*scale;
	    }
    }
}
