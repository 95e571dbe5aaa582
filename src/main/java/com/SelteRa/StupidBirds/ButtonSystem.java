/*
 * Keeps an ordered list of on-screen buttons, draws them with alpha blending, and tracks which one
 * a point lies over. CheckHighlight sets SelectedButton from a touch position. Draw uses
 * SelectedButton to pick the highlight texture. Update grows the selected button's scale toward
 * 1.1 and shrinks the others back to 1.
 */
package com.SelteRa.StupidBirds;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ButtonSystem
{
	ArrayList<GameButton> ButtonList = new ArrayList<GameButton>();
	ArrayList<GameButton> ButtonsToRemove = new ArrayList<GameButton>();
	
	/**
	 * -1 means no button is selected; otherwise this holds a ButtonNumber, not a list index.
	 */
	public int SelectedButton=-1; 
	
	public void AddItem(GameButton gb)
	{
		ButtonList.add(gb);
	}
	
	public int GetNumButtons()
	{
		return ButtonList.size();
	}
	
	public void RemoveAllButtons()
	{
		ButtonList.clear();
	}
	
	public GameButton CreateButton(int texture,int highlight,int px,int py,int number)
	{
		GameButton gb= new GameButton();
		
		gb.PositionX=px;
		gb.PositionY=py;
		gb.Texture=texture;
		gb.TextureHi=highlight;
		gb.ButtonNumber=number;
		gb.Visible=true;
		gb.Scale=1;
		
		AddItem(gb);
		
		return gb;
	}	

	public GameButton GetButton(int number)
	{
		for (GameButton gb : ButtonList)
		{
			if (gb.ButtonNumber==number) return gb;
		}
		return null;
	}
	
	public void Draw()
	{
	    //draw the buttons
	    MyApp.Mygl.glEnable(GL10.GL_BLEND);
	    MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	    
		for (GameButton gb : ButtonList)
		{
			Texture2D tex;
			if (gb.Visible)
			{
				tex=MyApp._textures[gb.Texture];
				
				int x=gb.PositionX;
				int y=gb.PositionY;

				if (SelectedButton==gb.ButtonNumber)
				{					
					MyApp._textures[gb.TextureHi].drawAtPointColor(x, y,255,255, 255, 255,gb.Scale);
				}
				else
				{
					MyApp._textures[gb.Texture].drawAtPointColor(x, y, 255,255, 255, 255,gb.Scale);
				}
			}
		}
	}
	
	/**
	 * The hit box is the normal texture's half width and half height around the button centre,
	 * with strict bounds. Hidden buttons are skipped. When buttons overlap, the last match in the
	 * list wins.
	 */
	public void CheckHighlight(int positionx,int positiony)
	{
		SelectedButton=-1;
		for (GameButton gb : ButtonList)
		{
			Texture2D tex=MyApp._textures[gb.Texture];
			int w=tex._width/2;
			int h=tex._height/2;
			int x=gb.PositionX;
			int y=gb.PositionY;
			if (positionx>(x-w) && positionx<(x+w) && positiony>(y-h) && positiony<(y+h)&&(gb.Visible))
			{
				SelectedButton=gb.ButtonNumber;
			}
		}	
	}	
	
	public void Update(float dTime)
	{
		for (int n=0;n<ButtonList.size();n++)
		{
			GameButton gb=ButtonList.get(n);
			if (SelectedButton==gb.ButtonNumber)
			{
				// Example: at a dTime of 0.05 the selected button grows by 0.1, from 1.0 straight
				// to the 1.1 cap. Unselected buttons shrink at a quarter of that rate.
				gb.Scale+=2*dTime;
				if (gb.Scale>1.1f) gb.Scale=1.1f;
			}
			else
			{
				if (gb.Scale>1)
				{
					gb.Scale-=.5f*dTime;
					if (gb.Scale<1) gb.Scale=1;
				}
			}
		}
	}
}
