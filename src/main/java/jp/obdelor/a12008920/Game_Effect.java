/*
 * Draws battle effects by picking animations from the shared set Define.g_AniEffect, and runs
 * three particle pools (splashes, snow flakes and ice pieces) that are allocated once and reused.
 * Splashes are kept packed at the front of their array, with m_UseSplashCnt marking the end of the
 * live range. Update advances only the splashes, while snow and ice each have their own Init,
 * Update and Draw calls. IceDraw also reports whether every ice piece has reached its stopping
 * depth.
 */
package jp.obdelor.a12008920;

import engine.app.TSystem;

public class Game_Effect{
	/**
	 * Animation indexes into Define.g_AniEffect; each draw method passes one of them as the
	 * animation number, and SplashDraw uses the stored splash type in the same slot.
	 */
	final int EFFECT_SLOW       = 0;
	final int EFFECT_UNIT_DIE	= 1;
	final int EFFECT_CLOUD		= 2;
	final int EFFECT_UNIT_STONE = 3;
	final int EFFECT_UNIT_BOMB	= 4;
	final int EFFECT_UNIT_ICE	= 5;
	final int EFFECT_UNIT_ARROW	= 6;
	public static final int EFFECT_UNIT_FIRE	= 7;
	final int EFFECT_UNIT_GUN	= 8;
	public static final int EFFECT_UNIT_POISON	= 9;
	final int EFFECT_POISON		= 10;
	final int EFFECT_FREEZE		= 11;
	
	/**
	 * Pools filled once in the constructor; later code only changes the entries' fields or
	 * reorders them, never allocates new ones.
	 */
	Splash[] m_Splash; 
	Snow[]	m_Snow;
	Ice[] m_Ice;
	/**
	 * Count of live splashes, which sit at indexes 0 to m_UseSplashCnt-1.
	 */
	int		m_UseSplashCnt;
	
	
	Game_Effect()
	{
		m_Splash	= new Splash[150];
		m_Snow		= new Snow[Snow.MAX_SNOW_CNT];
		m_Ice		= new Ice[100];
		

		
		for(int i=0; i<m_Splash.length; i++)
			m_Splash[i] = new Splash();
		
		for(int i=0; i<m_Snow.length; i++)
			m_Snow[i] = new Snow();
		
		for( int i=0; i<m_Ice.length; i++)
			m_Ice[i] = new Ice();
		
		m_UseSplashCnt = 0;
	}

	
	void Update()
	{
		SplashUpdate();
	}
	
	void Draw(float[] VertexPoint, int Point, int PointNum)
	{
	}
	//遅延デバフエフェクト
	void SlowDraw( int x, int y)
	{
		Lib.GAniFrameDraw(Define.g_AniEffect, x, y, EFFECT_SLOW, 0, 255, 0.8f, 0, true);
	}
	//捕捉されたユニットが死ぬ時のエフェクト
	void UnitDieDraw( int x, int y ,int AniFrame)
	{
		Lib.GAniFrameDraw(Define.g_AniEffect, x, y, EFFECT_UNIT_DIE, AniFrame, 255, 0.8f, 0, true);
	}
	
	/**
	 * Attribute picks the hit animation: 0 and 10 use stone, 1 ice, 2 bomb, 3 arrow, 6 fire, 8
	 * gun, 9 poison, and any other value draws nothing.
	 */
	void UnitPainDraw( int x, int y, int AniFrame, int Attribute)
	{
		switch(Attribute)
		{
		case 0 :
		case 10 :
			{
				// The frame-count check stops drawing once AniFrame runs past the animation's last
				// frame, so callers can keep counting without clamping.
				if(Define.g_AniEffect.GetFrameNumber(EFFECT_UNIT_STONE) > AniFrame)
					Lib.GAniFrameDraw(Define.g_AniEffect,x,y, EFFECT_UNIT_STONE, AniFrame, 255 , 1.2f , 0, true);
			}break;
			
		case 3:
			{
				if(Define.g_AniEffect.GetFrameNumber(EFFECT_UNIT_ARROW) > AniFrame)
					Lib.GAniFrameDraw(Define.g_AniEffect,x,y, EFFECT_UNIT_ARROW, AniFrame, 255 , 1.2f , 0, true);
			}break;
	
		case 6:
			{
				if(Define.g_AniEffect.GetFrameNumber(EFFECT_UNIT_FIRE) > AniFrame)
					Lib.GAniFrameDraw(Define.g_AniEffect,x,y, EFFECT_UNIT_FIRE, AniFrame, 255 , 1.2f , 0, true);
			}break;
			
		case 2:
			{
				if(Define.g_AniEffect.GetFrameNumber(EFFECT_UNIT_BOMB) > AniFrame)
					Lib.GAniFrameDraw(Define.g_AniEffect,x,y, EFFECT_UNIT_BOMB, AniFrame, 255 , 1.2f , 0, true);
			}break;
			
		case 1:
			{
				if(Define.g_AniEffect.GetFrameNumber(EFFECT_UNIT_ICE) > AniFrame)
					Lib.GAniFrameDraw(Define.g_AniEffect,x,y, EFFECT_UNIT_ICE, AniFrame, 255 , 1.2f , 0, true);
			}break;
			
		case 8:
			{
				if(Define.g_AniEffect.GetFrameNumber(EFFECT_UNIT_GUN) > AniFrame)
					Lib.GAniFrameDraw(Define.g_AniEffect,x,y, EFFECT_UNIT_GUN, AniFrame, 255 , 1.2f , 0, true);
			}break;
			
		case 9:
		{
			if(Define.g_AniEffect.GetFrameNumber(EFFECT_UNIT_POISON) > AniFrame)
				Lib.GAniFrameDraw(Define.g_AniEffect,x,y, EFFECT_UNIT_POISON, AniFrame, 255 , 1.2f , 0, true);
			
		}break;
		}
		
	}
	//スタン状態の
	void UnitStunDraw( int x, int y, int Frame, int AniFrame)
	{
		// Frames 0 and 1 draw nothing; after that (AniFrame / 3) % 3 cycles through frames 0 to 2,
		// changing every three ticks, e.g. AniFrame 7 gives 2 % 3 = 2.
		if(AniFrame < 2)
			return;
		
		Lib.GAniFrameDraw(Define.g_AniUnitStun, x, y, Frame , (AniFrame / 3) % 3 , 255, 1.2f, 0, true);
	}
	
	//毒状態のエフェクト
	void UnitPoisonDraw( int x, int y, int AniFrame)
	{
		Lib.GAniFrameDraw(Define.g_AniEffect, x, y, EFFECT_POISON, AniFrame, 255, 1.0f, 0, true);
	}
	//凍結状態のエフェクト
	void UnitFreezeDraw( int x, int y)
	{
		Lib.GAniFrameDraw(Define.g_AniEffect, x, y, EFFECT_FREEZE, 0, 255, 1.0f, 0, true);
	}
	
	void SplashSet(int x, int y, int type)
	{
		//水係エフェクト
		m_Splash[m_UseSplashCnt].m_x = x;
		m_Splash[m_UseSplashCnt].m_y = y;
		m_Splash[m_UseSplashCnt].m_frame = 0;		
		m_Splash[m_UseSplashCnt].m_type = type;
		
		
		m_UseSplashCnt++;
	}
	
	void SplashUpdate()
	{	
		// Ages every live splash before the removal pass below.
		for( int i=0; i<m_UseSplashCnt; i++)
		{
			++m_Splash[i].m_frame;
		}
		for( int i=0 ; i<m_UseSplashCnt; i++)
		{
			//終わった時のテン
			if(m_Splash[i].m_frame> 4)
			{
				int CheckIndex = i;

				// Swaps the expired entry step by step to the end of the live range, resets it
				// there and then shrinks the count, so live entries stay packed in order; e.g.
				// with count 3 and entry 0 expired: swap 0/1, swap 1/2, init at 2, count becomes
				// 2.
				for(; CheckIndex<m_UseSplashCnt; ++CheckIndex )
				{
					//最後のエフェクト
					if(CheckIndex+1 == m_UseSplashCnt)
					{
						m_Splash[CheckIndex].init();
					}else
					{
						Splash Temp = m_Splash[CheckIndex];
						m_Splash[CheckIndex] = m_Splash[CheckIndex+1];
						m_Splash[CheckIndex+1] = Temp;
					}
				}
				// Entries have shifted, so the scan starts over.
				i= 0;
				m_UseSplashCnt--;
			}
		}
	}
	
	void SplashDraw()
	{
		if(m_UseSplashCnt> 0)
		{
			for(int i=0; i<m_UseSplashCnt; i++)
			{
				Lib.GAniFrameDraw(Define.g_AniEffect, m_Splash[i].m_x, m_Splash[i].m_y, m_Splash[i].m_type, 
						m_Splash[i].m_frame,255 , 1.2f , 0, true);
			}
		}
	}
	
	
	void SnowInit()
	{
		for(int i=0; i<Snow.MAX_SNOW_CNT; i++)
			SnowSet(m_Snow[i]);
	}
	void SnowSet(Snow pSnow)
	{
		// x lies in 0 to TILE_WIDTH_SIZE*18-1 and y up to 199 pixels above the top, for
		// non-negative random values; speed is at least 1, so every flake moves down.
		pSnow.m_x = Lib.RandomNext() % (Define.TILE_WIDTH_SIZE * 18);
		pSnow.m_y = -(Lib.RandomNext() %200);
		pSnow.m_shape = Lib.RandomNext()%Snow.MAX_SNOW_SHAPE;
		pSnow.m_speed = (Lib.RandomNext()%Snow.MAX_SNOW_SPEED)+1;
		pSnow.m_frame = 0;
		
		int direction = Lib.RandomNext() % 4;
		
		// Random values 0 and 1 stay as they are, 2 becomes -0 = 0 and 3 becomes -1, so the drift
		// is -1, 0 or +1, with 0 twice as likely.
		if(direction>=2)
			direction = -(direction%2);
		
		pSnow.m_DirectionX = direction;
		
	}
	void SnowUpdate()
	{
		for( int i=0; i<Snow.MAX_SNOW_CNT; i++)
		{
			// A flake below MAX_SNOW_Y is respawned above the top instead of being moved.
			if( m_Snow[i].m_y > Snow.MAX_SNOW_Y)
				SnowSet(m_Snow[i]);
			else
			{
				m_Snow[i].m_x += m_Snow[i].m_DirectionX;
				m_Snow[i].m_y += m_Snow[i].m_speed;
				m_Snow[i].m_frame++;
			}
		}
	}
	void SnowDraw()
	{
	}
	// ------------------------------------------------------------------------
	//氷の表示
	void IceInit()
	{
		for(int i=0; i<100; i++)
			IceSet(m_Ice[i]);
	}
	void IceSet( Ice pIce)
	{
		// x starts one screen width off to the right (W to 2W-1) and moves left 4 per update; y
		// starts up to 599 above the top; m_reachY lies between 100 and H-1.
		pIce.m_x = Lib.RandomNext() %TGame.g_ScreenSize_W +TGame.g_ScreenSize_W;
		pIce.m_y = -(Lib.RandomNext() %600);
		pIce.m_shape = Lib.RandomNext()%3;
		pIce.m_speed = (Lib.RandomNext()%7)+5;
		pIce.m_speed = 5;
		pIce.m_reachY = (Lib.RandomNext()%(TGame.g_ScreenSize_H-100))+100;
		pIce.m_bHide =false;
		pIce.m_frame = 0;
	}
	void IceUpdate()
	{
		for( int i=0; i<100; ++i)
		{
			// Passing m_reachY only sets the hidden flag; the frame starts counting from the next
			// update, and the position keeps changing.
			if(m_Ice[i].m_y > m_Ice[i].m_reachY && !m_Ice[i].m_bHide)
				m_Ice[i].m_bHide = true;
			else if(m_Ice[i].m_bHide)
			{
				m_Ice[i].m_frame++;
			}
			
			m_Ice[i].m_x -= 4;
			m_Ice[i].m_y += m_Ice[i].m_speed;
		}
	}
	boolean IceDraw()
	{
		boolean Render = true;
		
		for( int i=0; i<100; i++)
		{
			// Hidden pieces fade out with alpha 255 - frame*50, giving 255, 205, 155, 105, 55 for
			// frames 0 to 4, and are not drawn from frame 5 on.
			if(m_Ice[i].m_bHide&&m_Ice[i].m_frame<5){
				Lib.GImageDraw(Define.g_imgIce[0], m_Ice[i].m_x, m_Ice[i].m_y, 
						TSystem.RGBAToColor(255, 255, 255, 255-(m_Ice[i].m_frame*50)), 1.0f, 0,true);
			}else if(!m_Ice[i].m_bHide)
			{
				Lib.GImageDraw(Define.g_imgIce[0], m_Ice[i].m_x, m_Ice[i].m_y, 0xffffffff, 1.0f, 0,true);
				// Any piece still falling makes the result false, so true means every piece has
				// reached its stopping depth.
				Render = false;
			}
		}
		
		return Render;
	}
}
