/*
 * Plain data for one button: centre position, id, normal and highlight textures, visibility and
 * draw scale.
 */
package com.SelteRa.StupidBirds;

public class GameButton
{
	public int PositionX;
	public int PositionY;
	public int ButtonNumber;
	public int Texture;
	public int TextureHi;
	public boolean Visible;
	public float Scale;
}
