/*
 * Wraps a SoundPool of up to four simultaneous streams on the music channel. initSounds must run
 * first, and addSound maps game indices to loaded sounds. Playback scales the device's music
 * volume by MyApp.SoundVolume, and stop and setPitch treat -1 as "no stream".
 */
package com.SelteRa.StupidBirds;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager 
{
	
	private SoundPool mSoundPool;
    private HashMap<Integer, Integer> mSoundPoolMap;
    private AudioManager  mAudioManager;
    private Context mContext;
    
    public void initSounds(Context theContext) 
    { 
         mContext = theContext;
         mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
         mSoundPoolMap = new HashMap<Integer, Integer>();
         mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }
    
    
    /**
     * Loading is asynchronous, so playing straight after adding may produce no sound.
     */
    public void addSound(int index,int SoundID)
    {
         mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1));
    }    
    
    public int playSound(int index)
    {
         // For example, volume 10 of 15 with SoundVolume 0.5 gives 10 × 0.5 / 15 ≈ 0.33 on both
         // channels.
         float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * MyApp.SoundVolume; 
         streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
         // An index never passed to addSound makes get return null and throws here.
         return mSoundPool.play(mSoundPoolMap.get(index).intValue(), streamVolume, streamVolume, 1, 0, 1f);
    } 
    
    public int playLoopedSound(int index) 
    {
         float streamVolume = (float)mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * MyApp.SoundVolume; 
         streamVolume = streamVolume / (float)mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
         // A loop count of -1 repeats until stop is called with the returned stream id.
         return mSoundPool.play(mSoundPoolMap.get(index).intValue(), streamVolume, streamVolume, 1, -1, 1f);
	}


	public void stop(int streamid) 
    {
		// The -1 check lets callers keep -1 in a stream field to mean nothing is playing.
		if (streamid != -1)
            mSoundPool.stop(streamid);
    }
   
    public void setPitch(int streamid, float pitch) 
    {
		if(streamid != -1)
			mSoundPool.setRate(streamid, pitch);        
    }
    
}
