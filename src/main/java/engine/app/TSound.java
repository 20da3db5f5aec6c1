/*
 * Keeps a static table of sound channels on one SoundPool: each channel holds a loaded sample id
 * (Player), its current stream (StreamID), a volume and a loop count. Init must run before Load or
 * Play. SoundPool gives no end-of-playback signal, so SoundUpdate must be called repeatedly; it
 * compares elapsed time with SoundTime scaled by speed, then stops the channel or plays it again.
 * Restore rebuilds the pool and reloads every channel that still has a file name.
 */
package engine.app;

import android.media.AudioManager;
import android.media.SoundPool;

public class TSound {
	/**
	 * Stays null until Init, and Restore replaces it.
	 */
	static SoundPool soundPool = null;
	/**
	 * Player is -1 for an empty channel, and StreamID is -1 while nothing is playing.
	 */
	static int[] Player = new int[TDefine.MAX_CHANNEL];
	static int[] StreamID = new int[TDefine.MAX_CHANNEL];
	static int[] Volume = new int[TDefine.MAX_CHANNEL];
	static int[] Loop = new int[TDefine.MAX_CHANNEL];
	public static boolean Enabled;
	/**
	 * Kept between 0 and 100 by SetMasterVolume.
	 */
	public static int MasterVolume;
	
	/**
	 * Only the three-argument Play increments this; Restore resets it.
	 */
	public static int m_nPlaySoundCnt = 0;
	public static int[] m_pResSoundID = new int[TDefine.MAX_CHANNEL];
	public static String[] m_pResSoundFilename = new String[TDefine.MAX_CHANNEL];
	public static int[] m_pChannel = new int[TDefine.MAX_CHANNEL];
	public static boolean[] bSoundPlay = new boolean[TDefine.MAX_CHANNEL];   //사운드가 재생되고 있는가
	public static long[] SoundPlayNowTime = new long[TDefine.MAX_CHANNEL];
	public static float[] SpeedRate = new float[TDefine.MAX_CHANNEL];

	/**
	 * Needs at least MAX_CHANNEL entries. SoundPool reports no end of playback, so SoundUpdate
	 * uses these lengths to decide when a channel has finished.
	 */
	public static long[] SoundTime = {	// sound length per channel, in ms
		 496,177,1071,583,729,563,				
		 847,1410,304,186,313,1311,
		 452,229,641,669,382,514,
		 2000,459,1877,218,977,2252,
		 1703,1235,2182,2305,1724,933,
		 1574,2688,2299,1100,1200,392,
		37241
	};	

	public static void Init(int pMasterVolume){
		// Pool of up to 16 simultaneous streams on the music stream.
		soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < TDefine.MAX_CHANNEL; i++) {
			StreamID[i] = -1;
			Player[i] = -1;
			SoundPlayNowTime[i] = 0;
			bSoundPlay[i] = false;
			m_pResSoundID[i] = 0;		
		}
		SetMasterVolume(pMasterVolume);
		Enabled = true;
	}

	/**
	 * Returns false when the asset cannot be opened. SoundPool loads asynchronously, so a play
	 * issued right after may return 0 and be logged as failed.
	 */
	public static boolean Load(int pChannel, String pFileName,
			int pLoopNumber, int pVolume) {
		try {
			android.content.res.AssetManager am = TDraw.Context.getResources().getAssets();
			android.content.res.AssetFileDescriptor afd = am
					.openFd(pFileName);
			Player[pChannel] = soundPool.load(afd, 1);
			afd.close();
		} catch (Exception e) {
			TSystem.Debug("TSound::Load()",e.getMessage()+" - "+pFileName);
			return false;
		}

		if (Player[pChannel] >= 0) {
			m_pChannel[pChannel] = pChannel;
			m_pResSoundID[pChannel] = -1;
			m_pResSoundFilename[pChannel] = pFileName;
			Loop[pChannel] = pLoopNumber;
			Volume[pChannel] = pVolume;
			return true;
		} else {
			return false;
		}
	}

	public static void Restore() {
		// Delete forgets each file name, so the names are kept for the reload.
		String[] TempFilename = m_pResSoundFilename.clone();
		DeleteAll();
		// Releasing frees every sample, so a fresh pool is needed before reloading.
		soundPool.release();
		soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		// Load sets m_pChannel[i] to i. Loop and Volume survive Delete, so each channel is
		// reloaded with its old settings.
		for (int i = 0; i < TDefine.MAX_CHANNEL; i++)
			if (TempFilename[i] != null)
				Load(m_pChannel[i], TempFilename[m_pChannel[i]], Loop[m_pChannel[i]],Volume[m_pChannel[i]]);
		m_nPlaySoundCnt = 0;
	}	
	
	public static void DeleteAll() {
		for (int i = 0; i < TDefine.MAX_CHANNEL; i++)
			Delete(i);
	}
	public static void Delete(int pChannel) {
		// Stopping first ensures no stream is left running on a sample that is about to be
		// unloaded.
		Stop(pChannel);
		if (Player[pChannel] >= 0) {
			try {
				soundPool.unload(Player[pChannel]);
			} catch (Exception e) {
				TSystem.Debug("TSound::Delete()", e.getMessage());
			}
			Player[pChannel] = -1;
			m_pResSoundFilename[pChannel] = null;
		}
	}
	public static boolean IsExist(int pChannel) {
		// The range check also guards every caller that indexes the arrays through IsExist.
		if (pChannel >= 0 && pChannel < TDefine.MAX_CHANNEL
				&& Player[pChannel] >= 0)
			return true;
		else
			return false;

	}

	public static void Play(int pChannel) {
		Play(pChannel, Loop[pChannel]);
	}
	/**
	 * A channel already flagged as playing is ignored. SoundPool is always asked for a single pass
	 * (loop argument 0), and the count kept in Loop is handled by SoundUpdate.
	 */
	public static void Play(int pChannel, int pLoopNumber) {
		if (Enabled) {
			if (IsExist(pChannel)) {
				if(bSoundPlay[pChannel] == false){
					
					// A positive count is stored in Loop; otherwise Loop is 1, a single pass. For
					// example, Play(3,4) sets Loop[3]=4.
					if (pLoopNumber > 0) {
						Loop[pChannel] = pLoopNumber;
						pLoopNumber = 1;
					} else
						Loop[pChannel] = 1;
					// Gain is MasterVolume*Volume/10000, so 100 and 100 give 1.0, and 50 and 80
					// give 0.4.
					StreamID[pChannel] = soundPool.play(Player[pChannel],
							(float) MasterVolume * Volume[pChannel] / 10000,
							(float) MasterVolume * Volume[pChannel] / 10000, 0,
							0, 1);
					// A stream id of 0 means failure, and the channel stays not playing.
					if (StreamID[pChannel] <= 0) {
						TSystem.Debug("SoundPlay1", " Play " + pChannel + " "
								+ pLoopNumber + " Fail");
					}
					else{
						bSoundPlay[pChannel] = true;
						SoundPlayNowTime[pChannel] = System.currentTimeMillis();
						SpeedRate[pChannel] = 1.0f;
					}		

					
				}				
			}
		}
	}
	public static void Play(int pChannel, int pLoopNumber, float speed) {
		if (Enabled) {
			if (IsExist(pChannel)) {
				if(bSoundPlay[pChannel] == false){
					
					if (pLoopNumber > 0) {
						Loop[pChannel] = pLoopNumber;
						pLoopNumber = 1;
					} else
						Loop[pChannel] = 1;
					
					StreamID[pChannel] = soundPool.play(Player[pChannel],
							(float) MasterVolume * Volume[pChannel] / 10000,
							(float) MasterVolume * Volume[pChannel] / 10000, 0,
							0, speed);
					if (StreamID[pChannel] <= 0) {
						TSystem.Debug("SoundPlay1", " Play " + pChannel + " "
								+ pLoopNumber + " Fail");
					}
					else{
						bSoundPlay[pChannel] = true;
						SoundPlayNowTime[pChannel] = System.currentTimeMillis();
						SpeedRate[pChannel] = speed;
					}		
					// This count rises even when the play attempt failed.
					m_nPlaySoundCnt++;
				}				
			}
		}
	}
	
	public static void Stop(){
		for(int i=0;i<TDefine.MAX_CHANNEL;i++){
			Stop(i);
		}
	}
	public static void Stop(int pChannel){
		if(Enabled){
			// Stream ids above 0 are the only ones treated as live.
			if(IsExist(pChannel) && StreamID[pChannel]>0){
				soundPool.stop(StreamID[pChannel]);
				StreamID[pChannel] = -1;
				bSoundPlay[pChannel] = false;
				SoundPlayNowTime[pChannel] = 0;
			}
		}
	}
	
	public static void Pause(){
		for(int i=0;i<TDefine.MAX_CHANNEL;i++){
			Pause(i);
		}
	}

	public static void Pause(int pChannel){
		if(Enabled){
			if(IsExist(pChannel)){
				soundPool.pause(StreamID[pChannel]);
			}
		}		
	}
	public static void SetEnabled(boolean pEnabled){
		// Stop does nothing once Enabled is false, so the channels are stopped before the flag is
		// cleared.
		if(pEnabled==false) Stop();
		Enabled=pEnabled;
	}
	public static void SetMasterVolume(int pVolume){
		if(pVolume<0) pVolume=0;
		MasterVolume=(pVolume>100?100:pVolume);
	}
	public static void SetVolume(int pVolume){
		// New volumes take effect at the next Play.
		for(int i=0;i<TDefine.MAX_CHANNEL;i++) Volume[i]=pVolume;
	}
	public static void SetVolume(int pChannel,int pVolume){
		Volume[pChannel]=pVolume;
	}
	public static int GetVolume(int pChannel){
		return Volume[pChannel];
	}
	
	public static boolean IsPlay(int pChannel){
		return bSoundPlay[pChannel];
	}
	
	public static void SoundUpdate() { 
		long lTime = System.currentTimeMillis();
		
		for(int i=0;i<TDefine.MAX_CHANNEL;i++){
			// A pass counts as done once (length+30)/speed ms have passed. For example, 496 ms at
			// speed 2.0 ends 263 ms after the start.
			if(bSoundPlay[i] == true && lTime-(long)((SoundTime[i]+30)/SpeedRate[i]) >= SoundPlayNowTime[i]){
				if(Loop[i] <= 1){
					Stop(i);
					SoundPlayNowTime[i] = 0;
					bSoundPlay[i] = false;
				}
				else{
					// Clearing the flag lets Play restart the channel. Play(i,2) sets Loop back to
					// 2, so a channel with Loop above 1 keeps repeating until Stop and plays at
					// speed 1.
					bSoundPlay[i] = false;
					Play(i,2);
				}					
			}
		}		
	}
}
