/*
 * Loads a binary animation resource into up to 32 actions, each a list of frames made of sprite
 * placements, and draws them through three sprites supplied by the caller. Load parses the
 * resource into SAction, SFrame and SBit objects, dividing offsets by TDefine.IMAGE_RATE and
 * turning a packed color byte into an RGB tint. Put is meant to be called once per tick: it draws
 * the current frame through PutFrame and advances CurrFrame by a delay counter, counting completed
 * loops. Load must succeed before Put or PutFrame, since both index stAction and the sprites Load
 * stores.
 */
package engine.app;

import java.io.InputStream;

public class TAni 
{
	public TSprite[] 	lpSprite;
	public SAction[] 	stAction;
	/**
	 * Multiplier on each frame's own delay; it is at least 1 after SetDelay.
	 */
	public int 		MasterDelay;
	public boolean 	Pause;
	/**
	 * A value of 0 or less plays the action forever; otherwise Put stops drawing after this many
	 * loops.
	 */
	public int 		LoopNumber;
	public int 		LoopCount;
	public int 		CurrAction;
	public int 		CurrFrame;
	public int 		CurrDelay;
	public int 		Timer;
	public float 		RotateX;
	public float 		RotateY;
	public int 		Alpha;
	/**
	 * Scratch values used by Load while decoding each placement's color byte.
	 */
	public int 		TempColor;
	public byte 		TempLevel;

	/**
	 * One sprite placement inside a frame: an offset from the draw point, which of the three
	 * sprites and which rectangle in it, and its own tint, alpha, zoom percent, angle and option
	 * flags.
	 */
	public class SBit 
	{
		short X;
		short Y;
		byte SpriteGroup;
		short SpriteIndex;
		short[] Color;
		short Alpha;
		short Zoom;
		short Angle;
		short Option;
		SArea stArea;

		public SBit()
		{
			Color = new short[3];
			stArea = new SArea();
		}
	}

	public class SFrame 
	{
		short BitNumber;
		short Delay;
		SBit[] stBit;
	}

	public class SAction 
	{
		short FrameNumber;
		SFrame[] stFrame;

	}

	public TAni()
	{
		// Action numbers in the file index these 32 slots directly; unused slots stay null, which
		// Put and PutFrame check.
		stAction = new SAction[32];

		// SBit.SpriteGroup indexes these three sprites.
		lpSprite = new TSprite[3];
	}

	public boolean Load( int pLoopNumber, int pDelay, TSprite pSprite1, TSprite pSprite2, TSprite pSprite3, int pResAniID )
	{
		
		
		byte[] tempBuffer; 
		try 
		{
			// The buffer is sized from available(), which this code takes as the full resource
			// length.
			InputStream Res =  TDraw.Context.getResources().openRawResource( pResAniID );
			tempBuffer = new byte[ Res.available() ];
			
			int ReadSize = 1024;
			int TotalCount = 0;
			int Ret = 0;
			
			// Reads in chunks of up to 1024 bytes, shrinking the last one to fit, and stops when
			// the buffer is full or read returns -1. An empty resource gives a zero-length read
			// that returns 0 and ends the loop at once.
			while( true )
			{
				if( TotalCount + ReadSize > tempBuffer.length )
				{
					ReadSize = tempBuffer.length - TotalCount;
				}
				Ret = Res.read( tempBuffer, TotalCount, ReadSize );
				if( Ret >= 0 )
				{
					TotalCount += Ret;
					if( TotalCount != tempBuffer.length )
					{
						continue;
					}
				}
				Res.close();
				break;
			}
		}
		catch (Exception e) 
		{
			TSystem.Debug( "TAni::Load()", e.getMessage() );
			return false;
		}
		
		
		// Parsing below is outside the try, so a malformed resource throws to the caller instead
		// of returning false.
		int Pos = 0;
		int ID;
		int Frame;
		int Bit;
		short Action;
		SBit lpBit;
		
		ID = TSystem.ByteToInt( tempBuffer, Pos );	Pos += 4;
		// The first four bytes must equal this constant; the 96-byte block after them is skipped
		// unread.
		if( ID == 0x0000C07A )
		{
			Pos += 96;
			
			lpSprite[0] = pSprite1;
			lpSprite[1] = pSprite2;
			lpSprite[2] = pSprite3;
			
			// Each action record is an action-number byte and a frame-count byte, then per frame a
			// bit-count byte, a delay byte and 21 bytes per placement; parsing runs to the end of
			// the buffer, so a later record with the same action number replaces the earlier one.
			while( Pos < tempBuffer.length )
			{
				// The raw byte must be 0–31 to index stAction.
				Action = tempBuffer[ Pos ];	Pos += 1;
				
				stAction[ Action ] = new SAction();
				stAction[ Action ].FrameNumber = TSystem.ByteToShort( tempBuffer[ Pos ] );	Pos += 1;
				
				stAction[ Action ].stFrame = new SFrame[ stAction[ Action ].FrameNumber ];
				
				for( Frame = 0; Frame < stAction[ Action ].FrameNumber; Frame++ )
				{
					stAction[ Action ].stFrame[ Frame ] = new SFrame();
					stAction[ Action ].stFrame[ Frame ].BitNumber = TSystem.ByteToShort( tempBuffer[ Pos ] );	Pos += 1;
					stAction[ Action ].stFrame[ Frame ].Delay = TSystem.ByteToShort( tempBuffer[ Pos ] );	Pos += 1;
					
					stAction[ Action ].stFrame[ Frame ].stBit = new SBit[ stAction[ Action ].stFrame[ Frame ].BitNumber ];
					
					for( Bit = 0; Bit < stAction[ Action ].stFrame[ Frame ].BitNumber; Bit++ )
					{
						stAction[ Action ].stFrame[ Frame ].stBit[ Bit ] = new SBit();
						lpBit = stAction[ Action ].stFrame[ Frame ].stBit[ Bit ];
						// Offsets are divided by TDefine.IMAGE_RATE, like the area width and
						// height below, while area left and top are stored unscaled.
						lpBit.X = (short)( TSystem.ByteToShort( tempBuffer, Pos ) / TDefine.IMAGE_RATE );	Pos += 2;
						lpBit.Y = (short)( TSystem.ByteToShort( tempBuffer, Pos ) / TDefine.IMAGE_RATE );	Pos += 2;
						lpBit.SpriteGroup = tempBuffer[ Pos ];	Pos += 1;
						lpBit.SpriteIndex = TSystem.ByteToShort( tempBuffer[ Pos ] );	Pos += 1;
						lpBit.Alpha = TSystem.ByteToShort( tempBuffer[ Pos ] );	Pos += 1;
						lpBit.Zoom = TSystem.ByteToShort( tempBuffer, Pos );	Pos += 2;
						lpBit.Angle = TSystem.ByteToShort( tempBuffer, Pos );	Pos += 2;
						
						// The color byte is made unsigned: the high nibble picks a
						// TDefine.ColorTable row and the low nibble a level 0–15 that fades from
						// white toward that color, channel = 255 - (255 - table) * level / 15 in
						// integer math; a table value of 55 at level 6 gives 255 - 200 * 6 / 15 =
						// 175. Color[0] takes table column 2 and Color[2] column 0, reversing the
						// channel order.
						TempColor = tempBuffer[ Pos ];	Pos += 1;TempColor = 0xFF & TempColor;
						if( TempColor != 0 )
						{
							TempLevel = (byte)( TempColor & 15 );
							TempColor = TempColor >> 4;
							lpBit.Color[ 0 ] = (short)( 255 - ( 255 - TDefine.ColorTable[ TempColor ][ 2 ] ) * TempLevel / 15 );
							lpBit.Color[ 1 ] = (short)( 255 - ( 255 - TDefine.ColorTable[ TempColor ][ 1 ] ) * TempLevel / 15 );
							lpBit.Color[ 2 ] = (short)( 255 - ( 255 - TDefine.ColorTable[ TempColor ][ 0 ] ) * TempLevel / 15 );
						}
						else
						{
							// A zero color byte means no tint, so all three channels are white.
							lpBit.Color[ 0 ] = 255;
							lpBit.Color[ 1 ] = 255;
							lpBit.Color[ 2 ] = 255;
						}
						
						lpBit.Option = TSystem.ByteToShort( tempBuffer[ Pos ] );	Pos += 1;
						// The area is read at fixed offsets from Pos, and Pos then skips all 8
						// bytes at once.
						lpBit.stArea.Left   = TSystem.ByteToShort( tempBuffer, Pos + 0 );
						lpBit.stArea.Top    = TSystem.ByteToShort( tempBuffer, Pos + 2 );
						lpBit.stArea.Width  = TSystem.ByteToShort( tempBuffer, Pos + 4 ) / TDefine.IMAGE_RATE;
						lpBit.stArea.Height = TSystem.ByteToShort( tempBuffer, Pos + 6 ) / TDefine.IMAGE_RATE;
						Pos += 8;
					}
				}
			}
			
			// Only the delay counter is reset here; CurrAction and CurrFrame keep any earlier
			// values.
			CurrDelay = 0;
			SetLoopNumber( pLoopNumber );
			SetDelay( pDelay );	
			
			Pause = false;
		}
		else
		{
			TSystem.Debug( "TAni::Load()", "ID가 맞지 않음 : " + pResAniID );
			return false;
		}
		
		return true;
	}

	/**
	 * Drops references to the parsed data; the loops rely on FrameNumber and BitNumber matching
	 * the array lengths Load created.
	 */
	public void Delete()
	{
		int i;
		for( i = 0; i < 3; i++ )
		{
			lpSprite[ i ] = null;
		}
		
		int j, k;
		for( i = 0; i < 32; i++ )
		{
			if( stAction[ i ] != null )
			{
				for( j = 0; j < stAction[ i ].FrameNumber; j++ )
				{
					for( k = 0; k < stAction[ i ].stFrame[ j ].BitNumber; k++ )
					{
						stAction[ i ].stFrame[ j ].stBit[ k ] = null;
					}
					stAction[ i ].stFrame[ j ].stBit = null;
					stAction[ i ].stFrame[ j ] = null;
				}
				stAction[ i ].stFrame = null;
				stAction[ i ] = null;
			}
		}
	}

	public void SetLoopNumber( int pLoopNumber )
	{
		LoopNumber = pLoopNumber;
		LoopCount = 0;
	}

	public void SetDelay( int pDelay )
	{
		// Delays below 1 become 1, so each frame's delay is multiplied by at least 1.
		MasterDelay = ( pDelay < 1 ) ? 1 : pDelay;
		Timer = 0;
	}

	public int GetFrameNumber( int pAction )
	{
		return stAction[ pAction ].FrameNumber;
	}

	/**
	 * Resets LoopCount and CurrFrame so the current action replays from its first frame; CurrDelay
	 * keeps its value.
	 */
	public void ClearAction( int pAction )
	{
		LoopCount = 0;
		CurrFrame = 0;
	}

	public void SetRotateXY( int pRotateX, int pRotateY )
	{
		RotateX = pRotateX;
		RotateY = pRotateY;
	}

	public TSprite GetSprite( int pGroup )
	{
		return ( ( pGroup >= 0 )&&( pGroup < 3 ) ) ? lpSprite[ pGroup ] : null;
	}
	
	public boolean PutFrame( float pX, float pY, int pAction, int pFrame, int pColor, float pZoom, float pDegree, int pMirror )
	{
		// Uses one zoom for both axes; pColor is passed on as the alpha.
		return PutFrame( pX, pY, pAction, pFrame, pColor, pZoom, pZoom, pDegree, pMirror );
	}
	
	/**
	 * pAlpha scales each placement's own alpha as lpBit.Alpha * pAlpha / 255, so 200 at 128 gives
	 * 100; a frame index past the action's end falls back to frame 0.
	 */
	public boolean PutFrame( float pX, float pY, int pAction, int pFrame, int pAlpha, float pZoomHorz, float pZoomVert, float pDegree, int pMirror )
	{
		if( stAction[ pAction ] != null )
		{
			Alpha = pAlpha;
			if( pFrame >= stAction[ pAction ].FrameNumber )
			{
				pFrame = 0;
			}
			int Option;
			SBit lpBit;
			int X;
			int Y;
			SArea lpArea;
			TSprite sprite;
			float BottomY;

			for( int i = 0; i < stAction[ pAction ].stFrame[ pFrame ].BitNumber; i++ )
			{
				lpBit = stAction[ pAction ].stFrame[ pFrame ].stBit[ i ];
				Option = 0;
				// Placement flag 16 maps to draw option 0x200.
				if( ( lpBit.Option & 16 ) != 0 ) Option |= 0x200;
				X = lpBit.X;
				Y = lpBit.Y;
				// 16: horizontal mirror, 32: vertical mirror, 48: both
				if( pMirror == 16 )
				{
					X = -X;
				}
				else if( pMirror == 32 )
				{
					Y = -Y;
				}
				else if( pMirror == 48 )
				{
					X = -X;
					Y = -Y;
				}
				
				// Flags 64 and 128 are the placement's own flips, combined with the caller's
				// mirror by XOR for mirror values 0, 16, 32 and 48: flag 64 toggles 32 and flag
				// 128 toggles 16. For example, flag 64 with pMirror 16 gives 16 ^ 32 = 48, and
				// both flags with no mirror give 48. Without either flag, pMirror passes through
				// unchanged.
				if( ( lpBit.Option & 64 ) != 0 && ( lpBit.Option & 128 ) != 0 )
				{
					if( pMirror == 16 )
					{
						Option |= 32;
					}
					else if( pMirror == 32 )
					{
						Option |= 16;
					}
					else if( pMirror == 48 )
					{
						Option |= 0;
					}
					else
					{
						Option |= 48;
					}
				}
				else if( ( lpBit.Option & 64 ) != 0 )
				{
					if( pMirror == 16 )
					{
						Option |= 48;
					}
					else if( pMirror == 32 )
					{
						Option |= 0;
					}
					else if( pMirror == 48 )
					{
						Option |= 16;
					}
					else if( pMirror == 0 )
					{
						Option |= 32;
					}
				}
				else if( ( lpBit.Option & 128 ) != 0 )
				{
					if( pMirror == 16 )
					{
						Option |= 0;
					}
					else if( pMirror == 32 )
					{
						Option |= 48;
					}
					else if( pMirror == 48 )
					{
						Option |= 32;
					}
					else if( pMirror == 0 )
					{
						Option |= 16;
					}
				}
				else
				{
					Option |= pMirror;
				}
				
				sprite = lpSprite[ lpBit.SpriteGroup ];
				lpArea = lpSprite[ lpBit.SpriteGroup ].GetRectValue( lpBit.SpriteIndex );
			
				// Flag 1 shifts the draw point by BottomY, half the rectangle height times the
				// vertical zoom, with the sign flipped under vertical mirroring. It also sets the
				// sprite's rotate point to minus half a height: the sprite rectangle's height in
				// the mirrored case, the placement's stored area height otherwise.
				if( ( lpBit.Option & 1 ) != 0 )
				{
					if( pMirror == 32 || pMirror == 48 )
					{
						BottomY = -lpArea.Height / 2.0f * pZoomVert;
						lpSprite[ lpBit.SpriteGroup ].SetRotateXY( 0.0f, -lpArea.Height / 2.0f );
					}
					else
					{
						BottomY = lpArea.Height / 2.0f * pZoomVert;
						lpSprite[ lpBit.SpriteGroup ].SetRotateXY( 0.0f, -lpBit.stArea.Height / 2.0f );
					}
				
					lpSprite[ lpBit.SpriteGroup ].Put(
						pX - lpArea.Width * lpBit.Zoom / 100.0f * pZoomHorz / 2.0f + X * pZoomHorz,
						pY - lpArea.Height * lpBit.Zoom / 100.0f * pZoomVert / 2.0f + Y * pZoomVert - BottomY,
						lpBit.SpriteIndex,
						TSystem.RGBAToColor( lpBit.Color[ 0 ], lpBit.Color[ 1 ], lpBit.Color[ 2 ], lpBit.Alpha * Alpha / 255 ),
						lpBit.Zoom * pZoomHorz / 100.0f,
						lpBit.Zoom * pZoomVert / 100.0f,
						lpBit.Angle + pDegree,
						Option );
				}
				else
				{
					// The rotate point is reset to 0,0 here because SetRotateXY changes the sprite
					// object, and an earlier flag-1 placement may have moved it.
					lpSprite[ lpBit.SpriteGroup ].SetRotateXY( 0.0f, 0.0f );
					
					// The scaled rectangle is centred on the draw point and then offset by X and
					// Y; width 40, zoom 100, pZoomHorz 2, X 10 and pX 100 give 100 - 40 + 20 = 80.
					lpSprite[ lpBit.SpriteGroup ].Put(
						pX - lpArea.Width * lpBit.Zoom / 100.0f / 2.0f * pZoomHorz + X * pZoomHorz,
						pY - lpArea.Height * lpBit.Zoom / 100.0f / 2.0f * pZoomVert + Y * pZoomVert,
						lpBit.SpriteIndex,
						TSystem.RGBAToColor( lpBit.Color[ 0 ], lpBit.Color[ 1 ], lpBit.Color[ 2 ], lpBit.Alpha * Alpha / 255 ),
						lpBit.Zoom * pZoomHorz / 100.0f,
						lpBit.Zoom * pZoomVert / 100.0f,
						lpBit.Angle + pDegree,
						Option );
				}
			}
			
			return ( pFrame >= stAction[ pAction ].FrameNumber );
		}
		
		return false;
	}
	
	public boolean Put( float pX, float pY, int pAction, int pColor, float pZoom, float pDegree, int pMirror )
	{
		return Put( pX, pY, pAction, pColor, pZoom, pZoom, pDegree, pMirror );
	}
	
	/**
	 * Returns true only once LoopNumber loops have finished, and then draws nothing; the call that
	 * completes the last loop still draws and returns false.
	 */
	public boolean Put( float pX, float pY, int pAction, int pColor, float pZoomHorz, float pZoomVert, float pDegree, int pMirror )
	{
		boolean Result = false;
		
		if( stAction[ pAction ] != null )
		{
			if(( LoopNumber > 0 )&&( LoopCount >= LoopNumber ))
			{
				Result = true;
			}
			else
			{
				// Switching actions restarts at frame 0 with a fresh delay count.
				if( CurrAction != pAction )
				{
					CurrAction = pAction;
					CurrFrame = 0;
					CurrDelay = 0;
				}

				PutFrame( pX, pY, pAction, CurrFrame, pColor, pZoomHorz, pZoomVert, pDegree, pMirror );

				if( Pause == false )
				{
					// A frame stays for (Delay + 1) * MasterDelay + 1 calls: with Delay 2 and
					// MasterDelay 3 the threshold is 9, CurrDelay climbs from 0 to 9 over nine
					// calls, and the tenth call advances. While paused, the same frame keeps being
					// drawn without counting.
					if( CurrDelay >= ( stAction[ pAction ].stFrame[ CurrFrame ].Delay + 1 ) * MasterDelay )
					{
						CurrFrame++;
						CurrDelay = 0;
						// Wrapping past the last frame returns to frame 0 and counts one loop.
						if( stAction[ pAction ].FrameNumber == CurrFrame )
						{
							CurrFrame = 0;
							LoopCount++;

						}
					}
					else
					{
						CurrDelay++;
					}
				}
			}
		}

		return Result;
	}

}
