package com.SelteRa.StupidBirds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One GL texture and the quads that draw it through MyApp.Mygl, in the 640x960 render space
 * where y grows downwards.
 */
public class Texture2D
{
	public int _width;
	public int _height;
	public int[] _name = new int[1];
	
	/*****************************************
	 * 	Tile grid, set by MyApp for the font
	 */
	public int tilewidth;
	public int tileheight;
	public float tilescale;
	public float tileW;
	public float tileH;
	public int numTilesX;
	public int numTilesY;
	
	// One quad at a time, shared by every texture since all drawing happens on the GL thread.
	static FloatBuffer Vertices = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	static FloatBuffer TexCoords = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	
	/**
	 * Loads the drawable at its own pixel size, with no density scaling. Each call makes a new
	 * texture name; MyApp.DeleteTexture frees the old one.
	 */
	public void loadGLTexture(GL10 gl, Context context, int resource)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource, options);
		_width = bitmap.getWidth();
		_height = bitmap.getHeight();
		
		gl.glGenTextures(1, _name, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Repeat lets the scrolling draws wrap around the texture.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}
	
	/**
	 * Draws the rectangle x1,y1 .. x2,y2 with the texture coordinates u1,v1 .. u2,v2 at its
	 * corners.
	 */
	void DrawQuad(float x1, float y1, float x2, float y2, float u1, float v1, float u2, float v2)
	{
		GL10 gl = MyApp.Mygl;
		Vertices.put(0, x1).put(1, y1).put(2, x2).put(3, y1).put(4, x1).put(5, y2).put(6, x2).put(7, y2);
		TexCoords.put(0, u1).put(1, v1).put(2, u2).put(3, v1).put(4, u1).put(5, v2).put(6, u2).put(7, v2);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _name[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, Vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, TexCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	/**
	 * The whole texture at its own size, centred on (x, y) as ButtonSystem hit-tests it.
	 */
	public void drawAtPoint(int x, int y)
	{
		drawAtPointColor(x, y, 255, 255, 255, 255, 1.0f);
	}
	
	/**
	 * Tinted by r, g, b and a on a 0..255 scale and scaled about the centre.
	 */
	public void drawAtPointColor(int x, int y, int r, int g, int b, int a, float scale)
	{
		float w = _width * scale / 2;
		float h = _height * scale / 2;
		MyApp.Mygl.glColor4f(r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f);
		DrawQuad(x - w, y - h, x + w, y + h, 0, 0, 1, 1);
		MyApp.Mygl.glColor4f(1, 1, 1, 1);
	}
	
	public void drawInRect(int x, int y, int w, int h)
	{
		DrawQuad(x, y, x + w, y + h, 0, 0, 1, 1);
	}
	
	/**
	 * The texture shifted by uoffset (0..1) of its width, wrapping round.
	 */
	public void drawInRectHorzScroll(int x, int y, int w, int h, float uoffset)
	{
		DrawQuad(x, y, x + w, y + h, uoffset, 0, uoffset + 1, 1);
	}
	
	public void drawInRectVertScroll(int x, int y, int w, int h, float voffset)
	{
		DrawQuad(x, y, x + w, y + h, 0, voffset, 1, voffset + 1);
	}
	
	/**
	 * The tile for character code c, centred on (x, y), so GLFont's strings centre on the middle
	 * of their first and last characters.
	 */
	public void drawCharacter(int x, int y, int c, float scale)
	{
		float u = (c % numTilesX) * tileW;
		float v = (c / numTilesX) * tileH;
		float w = tilewidth * tilescale * scale / 2;
		float h = tileheight * tilescale * scale / 2;
		DrawQuad(x - w, y - h, x + w, y + h, u, v, u + tileW, v + tileH);
	}
	
	/**
	 * An untextured black rectangle of the given alpha (0..1), 768x1024 and centred on (x, y), so
	 * MyApp.UpdateFade's (384, 512) covers the whole view.
	 */
	public void FadeRect(int x, int y, float alpha)
	{
		MyApp.Mygl.glDisable(GL10.GL_TEXTURE_2D);
		MyApp.Mygl.glColor4f(0, 0, 0, alpha);
		DrawQuad(x - 384, y - 512, x + 384, y + 512, 0, 0, 1, 1);
		MyApp.Mygl.glColor4f(1, 1, 1, 1);
		MyApp.Mygl.glEnable(GL10.GL_TEXTURE_2D);
	}
}
