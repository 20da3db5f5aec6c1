/*
 * Draws the in-game HUD each frame and turns screen touches on it into game actions, reading and
 * writing the shared static state in Game_Main and TGame. Draw paints, in a fixed order, the top
 * bar, the life, gold, interest and wave counters, the pause/start, end and speed buttons, the
 * sliding item bar with cool-time overlays, the placement previews and effects for the placed
 * items, and the tutorial overlay when Game_Main.g_bTutorial is set. UITouch checks the top
 * buttons first and the item buttons only while the item bar is open. TutorialTouch and
 * TutorialTouchMove gate input during the tutorial and advance Game_Main.g_TutorialCnt. UIDataSet
 * must run before a stage so that the per-frame counters that Draw advances start from zero.
 */
package jp.obdelor.a12008920;

import engine.app.TDraw;
import engine.app.TSystem;

public class Game_UI {
	/**
	 * Frame count used in two places: it is how long the interest amount stays fully visible, and
	 * it is the period of the tutorial cursor bob, whose counter runs 0 to 20 before wrapping.
	 */
	public static final int UI_TUTORILA_FRAME = 20;
	
	/**
	 * Indices into Define.g_imgUI; each draw call picks its image by one of these.
	 */
	public static int UI_IMG_MAX = 0;
	public static int UI_IMG_SELECT = 1;
	public static int UI_IMG_WAVE = 2;
	public static int UI_IMG_GOLD = 3;
	public static int UI_IMG_NO = 4;
	public static int UI_IMG_ICE = 5;
	public static int UI_IMG_THRON = 6;	
	public static int UI_IMG_BOMB = 7;
	public static int UI_IMG_STONE = 8;
	public static int UI_IMG_THUNDER = 9;
	public static int UI_IMG_FIRE = 10;
	public static int UI_IMG_FOOT = 11;
	public static int UI_IMG_GUN = 12;
	public static int UI_IMG_ARROW = 13;
	public static int UI_IMG_HEART = 14;
	public static int UI_IMG_END = 15;	
	public static int UI_IMG_STOP = 16;	
	public static int UI_IMG_START = 17;
	public static int UI_IMG_UNIT_COIN = 18;
	public static int UI_IMG_CIRCLE = 19;
	public static int UI_IMG_TOP_BAR = 20;
	public static int UI_IMG_NORMAL = 21;
	public static int UI_IMG_SPECIAL = 22;
	public static int UI_IMG_GAME_X1 = 23;
	public static int UI_IMG_GAME_X2 = 24;
	public static int UI_IMG_HP_BACK = 25;
	public static int UI_IMG_BOSS_HP = 26;
	public static int UI_IMG_WARNING_BOSS = 27;
	public static int UI_IMG_WARNING_FAST = 28;
	public static int UI_IMG_WARNING_AIR = 29;
	public static int UI_IMG_UNIT_COIN_1 = 30;
	public static int UI_IMG_UNIT_COIN_2 = 31;
	public static int UI_IMG_ATK_AREA = 32;
	/**
	 * These three reuse the values of UI_IMG_GAME_X1, UI_IMG_GAME_X2 and UI_IMG_HP_BACK, so they
	 * select the same entries of Define.g_imgUI.
	 */
	public static int UI_IMG_ATK_UP = 23;
	public static int UI_IMG_STUN = 24;
	public static int UI_IMG_SPEED = 25;
	
	/**
	 * Selectors passed to Lib.DrawNumber: white for the wave counter and the countdowns, yellow
	 * for gold, interest and item counts, red for life, green for the delete tile reward.
	 */
	public static int UI_WHITE_NUM = 0;
	public static int UI_YELLOW_NUM = 4;
	public static int UI_RED_NUM = 8;
	public static int UI_GREEN_NUM = 9;
	
	/**
	 * Every layout value below is given in base units and scaled once through
	 * Lib.ScaleSetToInteger when the class is initialized; the fields are not final, so the scaled
	 * values can be changed later.
	 */
	public static int UI_LIFE_X = Lib.ScaleSetToInteger(120);
	public static int UI_LIFE_Y = Lib.ScaleSetToInteger(3);
	public static int UI_LIFE_NUM_X = Lib.ScaleSetToInteger(153); 
	public static int UI_LIFE_NUM_Y = Lib.ScaleSetToInteger(7);
	
	public static int UI_GOLD_X = Lib.ScaleSetToInteger(36);
	public static int UI_GOLD_Y = Lib.ScaleSetToInteger(3);	
	public static int UI_GOLD_NUM_X = Lib.ScaleSetToInteger(65);
	public static int UI_GOLD_NUM_Y = Lib.ScaleSetToInteger(7);
	public static int UI_GOLD_INTEREST_NUM_X = Lib.ScaleSetToInteger(35);
	public static int UI_GOLD_INTEREST_NUM_Y = Lib.ScaleSetToInteger(27);
	
	public static int UI_WAVE_X = Lib.ScaleSetToInteger(179);
	public static int UI_WAVE_Y = Lib.ScaleSetToInteger(7);
	public static int UI_WAVE_NUM_X1 = Lib.ScaleSetToInteger(248);
	public static int UI_WAVE_NUM_X2 = Lib.ScaleSetToInteger(276);
	public static int UI_WAVE_NUM_Y = Lib.ScaleSetToInteger(7);
	public static int UI_WAVE_SLASH_X = Lib.ScaleSetToInteger(263);
	public static int UI_WAVE_SLASH_Y = Lib.ScaleSetToInteger(6);
	
	/**
	 * Stop and start share one position; PlayUIDraw shows one or the other depending on the pause
	 * flag.
	 */
	public static int UI_STOP_X = Lib.ScaleSetToInteger(383);
	public static int UI_STOP_Y = Lib.ScaleSetToInteger(1);
	public static int UI_START_X = Lib.ScaleSetToInteger(383);
	public static int UI_START_Y = Lib.ScaleSetToInteger(1);
	/**
	 * For the top buttons, UITouch adds W and H to X and Y to get the right and bottom edges of
	 * the hit box.
	 */
	public static int UI_START_W = Lib.ScaleSetToInteger(40);
	public static int UI_START_H = Lib.ScaleSetToInteger(35);
	
	public static int UI_END_X = Lib.ScaleSetToInteger(435);
	public static int UI_END_Y = Lib.ScaleSetToInteger(1);
	public static int UI_END_W = Lib.ScaleSetToInteger(45);
	public static int UI_END_H = Lib.ScaleSetToInteger(35);	
	
	public static int UI_SPEED_X = Lib.ScaleSetToInteger(318);
	public static int UI_SPEED_Y = Lib.ScaleSetToInteger(1);
	public static int UI_SPEED_W = Lib.ScaleSetToInteger(50);
	public static int UI_SPEED_H = Lib.ScaleSetToInteger(35);
	
	/**
	 * Fully hidden slide offset of the item bar; m_ItemFrame runs from 0, bar fully shown, up to
	 * about this value.
	 */
	public static int UI_ITEM_ON_Y = Lib.ScaleSetToInteger(32);
	
	/**
	 * Unlike the top buttons, these item boxes pass X, Y, W and H straight to
	 * Lib.PointBoxCollision as left, top, right and bottom corners, so W and H are edge
	 * coordinates: the on/off toggle covers 411 to 478 by 290 to 320 in base units.
	 */
	public static int UI_ITEM_ON_OFF_X = Lib.ScaleSetToInteger(411);
	public static int UI_ITEM_ON_OFF_Y = Lib.ScaleSetToInteger(290);
	public static int UI_ITEM_ON_OFF_W = Lib.ScaleSetToInteger(478);
	public static int UI_ITEM_ON_OFF_H = Lib.ScaleSetToInteger(320);
	
	/**
	 * Box item button, 245 to 288 wide and 288 to 320 high in base units; the remaining item
	 * buttons use the same layout, each shifted along x.
	 */
	public static int UI_BOX_ITEM_X = Lib.ScaleSetToInteger(245);
	public static int UI_BOX_ITEM_Y = Lib.ScaleSetToInteger(288);
	public static int UI_BOX_ITEM_W = Lib.ScaleSetToInteger(288);
	public static int UI_BOX_ITEM_H = Lib.ScaleSetToInteger(320);
	
	/**
	 * Offset from an item button's X to where its stock count is drawn.
	 */
	public static int UI_ITEM_NUM_W = Lib.ScaleSetToInteger(30);
	
	public static int UI_DELETE_ITEM_X = Lib.ScaleSetToInteger(295);
	public static int UI_DELETE_ITEM_Y = Lib.ScaleSetToInteger(288);
	public static int UI_DELETE_ITEM_W = Lib.ScaleSetToInteger(338);
	public static int UI_DELETE_ITEM_H = Lib.ScaleSetToInteger(320);

	public static int UI_HEART_ITEM_X = Lib.ScaleSetToInteger(345);
	public static int UI_HEART_ITEM_Y = Lib.ScaleSetToInteger(288);
	public static int UI_HEART_ITEM_W = Lib.ScaleSetToInteger(388);
	public static int UI_HEART_ITEM_H = Lib.ScaleSetToInteger(320);
	
	public static int UI_BALLOON_ITEM_X = Lib.ScaleSetToInteger(195);
	public static int UI_BALLOON_ITEM_Y = Lib.ScaleSetToInteger(288);
	public static int UI_BALLOON_ITEM_W = Lib.ScaleSetToInteger(238);
	public static int UI_BALLOON_ITEM_H = Lib.ScaleSetToInteger(320);
	
	public static int UI_BOMB_ITEM_X = Lib.ScaleSetToInteger(145);
	public static int UI_BOMB_ITEM_Y = Lib.ScaleSetToInteger(288);
	public static int UI_BOMB_ITEM_W = Lib.ScaleSetToInteger(188);
	public static int UI_BOMB_ITEM_H = Lib.ScaleSetToInteger(320);
	
	public static int UI_POISON_ITEM_X = Lib.ScaleSetToInteger(95);
	public static int UI_POISON_ITEM_Y = Lib.ScaleSetToInteger(288);
	public static int UI_POISON_ITEM_W = Lib.ScaleSetToInteger(138);
	public static int UI_POISON_ITEM_H = Lib.ScaleSetToInteger(320);
	
	/**
	 * Wave total shown on the right side of the wave counter; set by UIDataSet.
	 */
	int m_totalWaveCnt;
	/**
	 * Frames since the current interest amount appeared; GoldInterestDraw advances it and resets
	 * it to 0 after the fade.
	 */
	int m_InterestFrmae;
	/**
	 * Tutorial cursor bob counter, cycling 0 to UI_TUTORILA_FRAME in TutorialCurDraw.
	 */
	int m_tutorialFrame;
	/**
	 * Vertical offset added to every item button and count; 0 means the bar is fully shown, larger
	 * values push it down out of view.
	 */
	int m_ItemFrame;
	/**
	 * Zero until the first tutorial draw after UIDataSet, so TGame.LabelSetOn runs once per stage
	 * from TutorialDraw.
	 */
	int m_ItemTextFrame = 0;
	
	/**
	 * Reused on every call to carry the touch point into Lib.PointBoxCollision instead of creating
	 * a new Pos per touch.
	 */
	Pos UITouchPos = new Pos();
	Pos TutorialTouchPos = new Pos();

	/**
	 * Does no setup; UIDataSet gives the fields their start values.
	 */
	Game_UI() {}

	/**
	 * Sets the wave total and zeroes all animation counters; calling it again resets the interest
	 * fade, item slide and tutorial label trigger mid-stage.
	 */
	void UIDataSet(int totalwaveCnt)
	{
		m_totalWaveCnt = totalwaveCnt;	
		m_InterestFrmae = 0;
		m_tutorialFrame = 0;
		m_ItemFrame = 0;
		m_ItemTextFrame = 0;
	}
	
	/**
	 * Order sets the layering: the top bar goes first so the counters and buttons paint over it,
	 * the item bar comes before its toggle, and the tutorial overlay is drawn last so it covers
	 * everything. Each call also advances the interest, item slide and tutorial counters, so it
	 * should run once per frame.
	 */
	void Draw()
	{			
		UIBackDraw();		
		LifeDraw();
		GoldDraw();
		GoldInterestDraw();
		WaveDraw();
		PlayUIDraw();
		SpeedUIDraw();
		GameItemDraw();		
		
		GameItemOnOffDraw();		
		GameBombItemDraw();	
		GameDeleteTileDraw();
		GamePoisonItemDraw();	
		GameBalloonItemDraw();
					
		if(Game_Main.g_bTutorial) {
			TutorialDraw();	
		}
	}
	
	void UIBackDraw()
	{
		// Two copies of the top bar image, at x 0 and x 480; these two x values are not passed
		// through Lib.ScaleSetToInteger.
		Lib.GImageDraw(Define.g_imgUI[UI_IMG_TOP_BAR], 0, 0, -1, 1, 0, false );
		Lib.GImageDraw(Define.g_imgUI[UI_IMG_TOP_BAR], 480, 0, -1, 1, 0, false );
		
	}
	
	void LifeDraw()
	{
		Lib.GImageDraw( Define.g_imgUI[UI_IMG_HEART], UI_LIFE_X, UI_LIFE_Y, -1, 1, 0, false );
		// Life count comes straight from Game_Main.m_Life; the heart item in UITouch can raise it
		// to at most 10.
		Lib.DrawNumber(Define.g_AniFont, UI_LIFE_NUM_X, UI_LIFE_NUM_Y, 7, Game_Main.m_Life, 12, UI_RED_NUM, 255, 1, false);
	}
	
	void GoldDraw()
	{
		Lib.GImageDraw( Define.g_imgUI[UI_IMG_GOLD], UI_GOLD_X, UI_GOLD_Y, -1, 1, 0, false );
		Lib.DrawNumber(Define.g_AniFont, UI_GOLD_NUM_X, UI_GOLD_NUM_Y, 7, Game_Main.m_Gold, 12, UI_YELLOW_NUM, 255, 1, false);
	}
	
	/**
	 * Shows the interest amount under the gold counter for UI_TUTORILA_FRAME frames, then fades it
	 * over five more, with alpha 255, 205, 155, 105 and 55 on frames 20 to 24. On frame 25 the
	 * counter resets and m_Interest is cleared, which stops the display until a new nonzero
	 * amount is set.
	 */
	void GoldInterestDraw()
	{
		if(Game_Main.m_Interest!=0) {			
			m_InterestFrmae++;
			if(m_InterestFrmae<UI_TUTORILA_FRAME) {
				// Frame 10 of Define.g_AniFont is drawn as a leading glyph, with the amount placed
				// 13 pixels to its right; the fade branch keeps the same layout and lowers only
				// the alpha.
				Lib.GAniFrameDraw(Define.g_AniFont, UI_GOLD_INTEREST_NUM_X, UI_GOLD_INTEREST_NUM_Y, 7, 10, 255, 1, 0, false);				
				Lib.DrawNumber(Define.g_AniFont, UI_GOLD_INTEREST_NUM_X+13, UI_GOLD_INTEREST_NUM_Y, 7, Game_Main.m_Interest, 12, UI_YELLOW_NUM, 255, 1, false);				
			}
			else if(m_InterestFrmae<UI_TUTORILA_FRAME+5){
				Lib.GAniFrameDraw(Define.g_AniFont, UI_GOLD_INTEREST_NUM_X, UI_GOLD_INTEREST_NUM_Y, 7, 10, 255-(m_InterestFrmae-UI_TUTORILA_FRAME)*50, 1, 0, false);
				Lib.DrawNumber(Define.g_AniFont, UI_GOLD_INTEREST_NUM_X+13, UI_GOLD_INTEREST_NUM_Y, 7, Game_Main.m_Interest, 12, UI_YELLOW_NUM, 255-(m_InterestFrmae-UI_TUTORILA_FRAME)*50, 1, false);				
			}
			else {
				m_InterestFrmae = 0;
				Game_Main.m_Interest = 0;				
			}
		}	
	}
	
	void WaveDraw()
	{
		Lib.GImageDraw(Define.g_imgUI[UI_IMG_WAVE], UI_WAVE_X, UI_WAVE_Y, -1, 1, 0, false );
		// Game_Main.m_WaveCnt counts from 0, so it is shown plus one: with m_WaveCnt 0 and a total
		// of 20 the counter reads 1 and 20.
		Lib.DrawNumber(Define.g_AniFont, UI_WAVE_NUM_X1, UI_WAVE_NUM_Y, 3, Game_Main.m_WaveCnt+1, 12, UI_WHITE_NUM, 255, 1, false);
		Lib.DrawNumber(Define.g_AniFont, UI_WAVE_NUM_X2, UI_WAVE_NUM_Y, 7, m_totalWaveCnt, 12, UI_WHITE_NUM, 255, 1, false);
		// Separator frame from Define.g_SprFont, placed between the current wave (x 248) and the
		// total (x 276).
		Lib.GImageDraw(Define.g_SprFont, UI_WAVE_SLASH_X, UI_WAVE_SLASH_Y, 186, -1, 1, 0, false, 0 );
	}
	
	void PlayUIDraw()
	{
		// Stop image while the game runs, start image while it is paused, both at one spot; the
		// end button is drawn in either case.
		if(!Game_Main.g_bGamePause) {
			Lib.GImageDraw(Define.g_imgUI[UI_IMG_STOP], UI_STOP_X, UI_STOP_Y, -1, 1, 0, false );
		}	
		else {
			Lib.GImageDraw(Define.g_imgUI[UI_IMG_START], UI_START_X, UI_START_Y, -1, 1, 0, false );
		}
		
		Lib.GImageDraw(Define.g_imgUI[UI_IMG_END], UI_END_X, UI_END_Y, -1, 1, 0, false );
	}
	
	void SpeedUIDraw()
	{
		// Only speeds 1 and 2 have an image; any other value of m_GameSpeed leaves this spot
		// empty.
		if(Game_Main.m_GameSpeed==1) {
			Lib.GImageDraw(Define.g_imgUI[UI_IMG_GAME_X1], UI_SPEED_X, UI_SPEED_Y, -1, 1, 0, false );
		}
		else if(Game_Main.m_GameSpeed==2) {
			Lib.GImageDraw(Define.g_imgUI[UI_IMG_GAME_X2], UI_SPEED_X, UI_SPEED_Y, -1, 1, 0, false );
		}
	}	
	
	void GameItemDraw()
	{				
		// slide the item bar in or out while it is open or still moving
		if(Game_Main.g_bItemOnOff ||  m_ItemFrame < UI_ITEM_ON_Y) {				
			// Opening: UITouch sets m_ItemFrame to UI_ITEM_ON_Y, then it drops 3 per frame; from
			// 32 it goes 29, 26, down to 2 and -1, and the next frame clamps it to 0. Closing: it
			// climbs 3 per frame and stops at the first value not below UI_ITEM_ON_Y, 33 when that
			// is 32, after which the outer test fails and the bar is no longer drawn.
			if(Game_Main.g_bItemOnOff) {
				if(m_ItemFrame> 0) {
					m_ItemFrame -=3;
				}
				else {
					m_ItemFrame = 0;
				}				
			}
			else {
				if(m_ItemFrame < UI_ITEM_ON_Y) {
					m_ItemFrame +=3;
				}
			}
			
			// Each call passes the button position, the overlay offset and size in base units, the
			// current cool time, the base and overlay sprite frames, whether the item is in use,
			// and the full cool time (400, or 200 for the delete tile item) that the overlay
			// height is measured against.
			GameItemCoolTimeDraw(UI_BOX_ITEM_X, UI_BOX_ITEM_Y,10,8,22,23, Game_Main.g_BoxItemCoolTime,1,11, Game_Main.g_bBoxItemUse, 400);
			GameItemCoolTimeDraw(UI_BOMB_ITEM_X, UI_BOMB_ITEM_Y,8,8,27,22, Game_Main.g_BombItemCoolTime,2,10, Game_Main.g_bBombItemUse, 400);
			// Heart item has no cool time, so only its icon, frame 0, is drawn.
			Lib.GImageDraw(Define.g_SptItem[0], UI_HEART_ITEM_X, UI_HEART_ITEM_Y+m_ItemFrame, 0, -1, 1, 0, false );
			GameItemCoolTimeDraw(UI_DELETE_ITEM_X, UI_DELETE_ITEM_Y,11,8,19,23, Game_Main.g_DeleteTileCoolTime,29,39,Game_Main.g_bDeleteTileUse, 200);
			GameItemCoolTimeDraw(UI_POISON_ITEM_X, UI_POISON_ITEM_Y,6,8,29,23,Game_Main.g_PoisonItemCoolTime,31,40, Game_Main.g_bPoisonItemUse, 400);	
			GameItemCoolTimeDraw(UI_BALLOON_ITEM_X, UI_BALLOON_ITEM_Y,11,9,19,22,Game_Main.g_BalloonItemCoolTime,33,41, Game_Main.g_bBalloonItemUse, 400);				

			// Stock counts from TGame.g_GameItemData, drawn beside each button and moved by the
			// same slide offset.
			Lib.DrawNumber(Define.g_AniFont, UI_BOX_ITEM_X+UI_ITEM_NUM_W, UI_BOX_ITEM_Y+m_ItemFrame, 3, TGame.g_GameItemData.m_BoxItemCnt, 12, UI_YELLOW_NUM, 255, 1, false);				
			Lib.DrawNumber(Define.g_AniFont, UI_BOMB_ITEM_X+UI_ITEM_NUM_W, UI_BOMB_ITEM_Y+m_ItemFrame, 3, TGame.g_GameItemData.m_BombItemCnt, 12, UI_YELLOW_NUM, 255, 1, false);				
			Lib.DrawNumber(Define.g_AniFont, UI_HEART_ITEM_X+UI_ITEM_NUM_W, UI_HEART_ITEM_Y+m_ItemFrame, 3, TGame.g_GameItemData.m_LifeItemCnt, 12, UI_YELLOW_NUM, 255, 1, false);				
			Lib.DrawNumber(Define.g_AniFont, UI_DELETE_ITEM_X+UI_ITEM_NUM_W, UI_DELETE_ITEM_Y+m_ItemFrame, 3, TGame.g_GameItemData.m_DeleteTileCnt, 12, UI_YELLOW_NUM, 255, 1, false);				
			Lib.DrawNumber(Define.g_AniFont, UI_POISON_ITEM_X+UI_ITEM_NUM_W, UI_POISON_ITEM_Y+m_ItemFrame, 3, TGame.g_GameItemData.m_PoisonCnt, 12, UI_YELLOW_NUM, 255, 1, false);				
			Lib.DrawNumber(Define.g_AniFont, UI_BALLOON_ITEM_X+UI_ITEM_NUM_W, UI_BALLOON_ITEM_Y+m_ItemFrame, 3, TGame.g_GameItemData.m_BalloonCnt, 12, UI_YELLOW_NUM, 255, 1, false);				
		}						
	}
	
	void GameItemCoolTimeDraw( int x, int y ,int offsetX, int offsetY, int width, int height, int cooltime, int frame1, int frame2, 
											boolean use, int MaxCooltime )
	{
		// Offsets and sizes arrive in base units and are scaled here; x and y are already-scaled
		// layout fields.
		offsetX = Lib.ScaleSetToInteger(offsetX);
		offsetY = Lib.ScaleSetToInteger(offsetY);
		width = Lib.ScaleSetToInteger(width);
		height = Lib.ScaleSetToInteger(height);
		
		// Base icon is full colour when ready and tinted grey (120, 120, 120) while cooling down.
		if(cooltime == 0) {			
			Lib.GImageDraw(Define.g_SptItem[0], x, y+m_ItemFrame, frame1, -1, 1, 0, false );
		}	
		else {
			Lib.GImageDraw(Define.g_SptItem[0], x, y+m_ItemFrame, frame1, TSystem.RGBAToColor(120, 120, 120, 255), 1, 0, false );
		}	
		
		// Overlay only when the item is not armed: drawn whole when ready, and cut down to match
		// the remaining cool time otherwise.
		if(!use) {
			if(cooltime == 0) {
				// Vertical position comes from UI_BOX_ITEM_Y, which equals the Y of every item
				// button (288 in base units), plus the scaled offset and slide.
				Lib.GImageDraw(Define.g_SptItem[0], x+offsetX, UI_BOX_ITEM_Y+offsetY+m_ItemFrame, frame2, -1, 1, 0, false );
			}	
			else {
				// draw only the part of the icon that matches the remaining cool time
				int Top = (short)Lib.imagePercentage(cooltime, MaxCooltime, height );			
				// Source rows from Top to height are copied and drawn at y+offsetY+Top, so the
				// visible part stays in place while rows above Top are left out.
				Define.g_SptItem[0].PutArea(x+offsetX, y+offsetY+Top+m_ItemFrame, frame2, 0, (short)Top, (short)width, (short)(height-Top), TSystem.RGBAToColor(120, 120, 120, 255), 1, 0, 0);
			}	
		}	
	}
	
	/**
	 * x and y are tile indices; drawing happens only for the tile holding Game_Main.g_BoxItem. The
	 * three states are: placed (setup) shows the countdown, armed but not placed shows the
	 * placement preview, and neither draws nothing.
	 */
	void GameBoxItemDraw( int x, int y  )
	{
		if(Game_Main.g_BoxItem.m_x == x && Game_Main.g_BoxItem.m_y == y ) {
			if(!Game_Main.g_bBoxItemUse || Game_Main.g_bBoxItemSetup ) {
				if(Game_Main.g_bBoxItemSetup ) {
					// Tile to screen: tile index times tile size, plus half a tile to centre,
					// minus the camera offset. The first nine timer values play animation frames 0
					// to 8.
					if(Game_Main.g_BoxItemTime <9) {
						Lib.GAniFrameDraw(Define.g_AniItem, Game_Main.g_BoxItem.m_x*Define.TILE_WIDTH_SIZE+Define.TILE_WIDTH_SIZE/2-TGame.g_CameraX, Game_Main.g_BoxItem.m_y*Define.TILE_HEIGHT_SIZE+Define.TILE_HEIGHT_SIZE/2-TGame.g_CameraY, 
								1, Game_Main.g_BoxItemTime, 255, 1, 0, false);								
					}						
					else {
						Lib.GAniFrameDraw(Define.g_AniItem, Game_Main.g_BoxItem.m_x*Define.TILE_WIDTH_SIZE+Define.TILE_WIDTH_SIZE/2-TGame.g_CameraX, Game_Main.g_BoxItem.m_y*Define.TILE_HEIGHT_SIZE+Define.TILE_HEIGHT_SIZE/2-TGame.g_CameraY, 
								1, 8, 255, 1, 0, false);
						// Countdown after the animation: (200 - g_BoxItemTime)/20 with integer
						// division, so time 9 shows 9, time 100 shows 5 and times from 181 show 0.
						Lib.DrawNumber(Define.g_AniFont, Game_Main.g_BoxItem.m_x*Define.TILE_WIDTH_SIZE+Define.TILE_WIDTH_SIZE/2-Lib.ScaleSetToInteger(6)-TGame.g_CameraX, Game_Main.g_BoxItem.m_y*Define.TILE_HEIGHT_SIZE - 10-TGame.g_CameraY, 7, (200 - Game_Main.g_BoxItemTime)/20, 12, UI_WHITE_NUM, 255, 1, false);
					}
				}
			}		
			else {
				// placement preview: red icon when the box cannot be placed here
				if(!Game_Main.g_bBoxItemNo) {
					// Valid spot: frame 0 drawn at alpha 160 as a see-through preview.
					Lib.GAniFrameDraw(Define.g_AniItem, Game_Main.g_BoxItem.m_x*Define.TILE_WIDTH_SIZE+Define.TILE_WIDTH_SIZE/2-TGame.g_CameraX, Game_Main.g_BoxItem.m_y*Define.TILE_HEIGHT_SIZE+Define.TILE_HEIGHT_SIZE/2-TGame.g_CameraY, 
							0, 0, 160, 1, 0, false);	
				}	
				else {
					// Invalid spot: sprite frame 4 tinted red (165, 0, 0) at alpha 160, drawn from
					// the tile's top-left corner raised by 17 pixels.
					Lib.GImageDraw(Define.g_SptItem[0],  Game_Main.g_BoxItem.m_x*Define.TILE_WIDTH_SIZE - TGame.g_CameraX, Game_Main.g_BoxItem.m_y*Define.TILE_HEIGHT_SIZE-17 - TGame.g_CameraY, 
							4, TSystem.RGBAToColor(165, 0, 0, 160), 1, 0, false );
				}		
			}				
		}
	}	
		
	void GameBombItemDraw()
	{
		// Armed but not yet placed: the bomb is drawn at alpha 180 with a range circle at scale
		// 0.8, at world coordinates recorded by UITouch.
		if(Game_Main.g_bBombItemUse && !Game_Main.g_bBombItemSetup ) {
			Lib.GAniFrameDraw(Define.g_AniItem, Game_Main.g_BombItem.m_x, Game_Main.g_BombItem.m_y, 
					2, 0, 180, 1, 0, true);
			Lib.GImageDraw(Define.g_imgUI[UI_IMG_CIRCLE], Game_Main.g_BombItem.m_x, Game_Main.g_BombItem.m_y, 
					-1, 0.8f, 0, true, 8 );
		}			
		else if(Game_Main.g_bBombItemSetup ) {
			// After placement, times below 30 show a blinking bomb and a countdown; from 30 on the
			// explosion effect plays, advancing one frame every two timer ticks.
			if(Game_Main.g_BombItemTime>=30) {
				Lib.GAniFrameDraw(Define.g_AniEffect, Game_Main.g_BombItem.m_x, Game_Main.g_BombItem.m_y+20, 
						7, (Game_Main.g_BombItemTime-30)/2, 255, 1.2f, 0, true);
			}
			else {			
				Lib.GAniFrameDraw(Define.g_AniItem, Game_Main.g_BombItem.m_x, Game_Main.g_BombItem.m_y, 
						2, Game_Main.g_BombItemTime%3, 255, 1, 0, true);		
				// Countdown (44 - time)/10 with integer division: time 0 shows 4, 14 shows 3, 24
				// shows 2 and 29 shows 1.
				Lib.DrawNumber(Define.g_AniFont, Game_Main.g_BombItem.m_x -Lib.ScaleSetToInteger( 5), Game_Main.g_BombItem.m_y-5, 7, (44-Game_Main.g_BombItemTime)/10, 12, UI_WHITE_NUM, 255, 1, true);
			}			
		}		
	}
	
	void GameDeleteTileDraw()
	{
		// Armed: translucent preview at the touch point. Placed: animation cycling frames 0 to 5,
		// one step every two timer ticks, drawn half a tile right and down from the stored point.
		if(Game_Main.g_bDeleteTileUse && !Game_Main.g_bDeleteTileSetUp) {
			Lib.GAniFrameDraw(Define.g_AniItem, Game_Main.g_DeletteTile.m_x, Game_Main.g_DeletteTile.m_y, 
					4, 0, 180, 1, 0, true);	
		}
		else if(Game_Main.g_bDeleteTileSetUp){		
			Lib.GAniFrameDraw(Define.g_AniItem, Game_Main.g_DeletteTile.m_x+Define.TILE_WIDTH_SIZE/2, Game_Main.g_DeletteTile.m_y+Define.TILE_HEIGHT_SIZE/2, 
					4, (Game_Main.g_DeleteTileTime/2)%6, 255, 1, 0, true);
		}			
				
		// Reward popup, independent of the use flags: while g_DeleteTileFrame is below 30 it rises
		// one pixel per frame above the stored point, with the coin, its second image and the
		// green point value moving together.
		if(Game_Main.g_DeleteTileFrame < 30) {
			if(Game_Main.g_DeleteTileFrame<15) {
				Lib.GImageDraw(Define.g_imgUI[UI_IMG_UNIT_COIN], Game_Main.g_DeletteTile.m_x-4, Game_Main.g_DeletteTile.m_y-Game_Main.g_DeleteTileFrame, 
						-1, 1, 0, true );
				Lib.GImageDraw(Define.g_imgUI[UI_IMG_UNIT_COIN_1], Game_Main.g_DeletteTile.m_x-4+Game_Unit.UNIT_COIN_X, Game_Main.g_DeletteTile.m_y-Game_Main.g_DeleteTileFrame+Game_Unit.UNIT_COIN_Y, 
						-1, 1, 0, true );
				Lib.DrawNumber(Define.g_AniFont, Game_Main.g_DeletteTile.m_x-4+Game_Unit.UNIT_COIN_NUM_X, Game_Main.g_DeletteTile.m_y-Game_Main.g_DeleteTileFrame+Game_Unit.UNIT_COIN_NUM_Y, 3, 
						Game_Main.g_DeleteTileGetPoint, 12, UI_GREEN_NUM, 255, 1, true);					
			}
			else if(Game_Main.g_DeleteTileFrame<28) {
				// From frame 15 the alpha drops 20 per frame: frame 15 gives 255 and frame 27
				// gives 15; frames 28 and 29 draw nothing, since a further step would push the
				// alpha below zero.
				Lib.GImageDraw(Define.g_imgUI[UI_IMG_UNIT_COIN], Game_Main.g_DeletteTile.m_x-4, Game_Main.g_DeletteTile.m_y-Game_Main.g_DeleteTileFrame, 
						TSystem.RGBAToColor(255, 255, 255, 255-(Game_Main.g_DeleteTileFrame-15)*20), 1, 0, true );
				Lib.GImageDraw(Define.g_imgUI[UI_IMG_UNIT_COIN_1], Game_Main.g_DeletteTile.m_x-4+Game_Unit.UNIT_COIN_X, Game_Main.g_DeletteTile.m_y-Game_Main.g_DeleteTileFrame+Game_Unit.UNIT_COIN_Y, 
						TSystem.RGBAToColor(255, 255, 255, 255-(Game_Main.g_DeleteTileFrame-15)*20), 1, 0, true );
				Lib.DrawNumber(Define.g_AniFont, Game_Main.g_DeletteTile.m_x-4+Game_Unit.UNIT_COIN_NUM_X, Game_Main.g_DeletteTile.m_y-Game_Main.g_DeleteTileFrame+Game_Unit.UNIT_COIN_NUM_Y, 3, 
						Game_Main.g_DeleteTileGetPoint, 12, UI_GREEN_NUM, 255-(Game_Main.g_DeleteTileFrame-15)*20, 1, true);							
			}
		}		
	}
	
	void GamePoisonItemDraw()
	{
		// Armed: translucent poison icon with a range circle at scale 1.6. Placed: effect 9 loops
		// through 11 frames, one step every two timer ticks, at scale 2.4, drawn 20 pixels below
		// the point.
		if(Game_Main.g_bPoisonItemUse && !Game_Main.g_bPoisonItemSetup ) {
			Lib.GAniFrameDraw(Define.g_AniItem, Game_Main.g_PoisonItem.m_x, Game_Main.g_PoisonItem.m_y, 
					5, 0, 180, 1, 0, true);	
			Lib.GImageDraw(Define.g_imgUI[UI_IMG_CIRCLE], Game_Main.g_PoisonItem.m_x, Game_Main.g_PoisonItem.m_y, 
					-1, 1.6f, 0, true, 8 );
		}		
		else if(Game_Main.g_bPoisonItemSetup ) {
			Lib.GAniFrameDraw(Define.g_AniEffect, Game_Main.g_PoisonItem.m_x, Game_Main.g_PoisonItem.m_y+20, 
					9, (Game_Main.g_PoisonItemTime/2) % 11, 255, 1.2f*2, 0, true);
		}			
	}
	
	void GameBalloonItemDraw()
	{
		// Armed: translucent balloon with a range circle at scale 1.6. Placed: the balloon loops
		// four frames, one every two timer ticks, at scale 1.5.
		if(Game_Main.g_bBalloonItemUse && !Game_Main.g_bBalloonItemSetup ) {
			Lib.GAniFrameDraw(Define.g_AniItem, Game_Main.g_BalloonItem.m_x, Game_Main.g_BalloonItem.m_y, 
					3, 0, 180, 1, 0, true);	
			Lib.GImageDraw(Define.g_imgUI[UI_IMG_CIRCLE], Game_Main.g_BalloonItem.m_x, Game_Main.g_BalloonItem.m_y, 
					-1, 1.6f, 0, true, 8  );
		}		
		else if(Game_Main.g_bBalloonItemSetup ) {
			Lib.GAniFrameDraw(Define.g_AniItem, Game_Main.g_BalloonItem.m_x, Game_Main.g_BalloonItem.m_y, 
					3, (Game_Main.g_BalloonItemTime/2) % 4, 255, 1.5f, 0, true);
		}	
	}
	
	
	void GameItemOnOffDraw()
	{
		// Toggle graphic is frame 1 when the bar is open and frame 0 when closed, drawn at 0, 0
		// with its placement carried by the animation data.
		if(Game_Main.g_bItemOnOff) {
			Lib.GAniFrameDraw(Define.g_AniItem, 0, 0, 6, 1, 255, 1, 0, false);
		}
		else {
			Lib.GAniFrameDraw(Define.g_AniItem, 0, 0, 6, 0, 255, 1, 0, false);
		}
	}
	
	/**
	 * Returns true when the touch landed on any HUD control and false otherwise. The top buttons
	 * are tested in order (speed, start/stop, end, item toggle), so overlapping boxes resolve to
	 * the first match. Item buttons are tested only while the bar is open. Item buttons return
	 * true even when nothing changes, such as during cool time.
	 */
	boolean UITouch(int x, int y)
	{
		final int fastSpeed = 2;
		boolean falseValue = false;
		boolean handled = true;
		
		UITouchPos.m_x = x;
		UITouchPos.m_y = y;
		
		// Speed, start/stop and end boxes reach 5 scaled units further left than the drawn
		// position.
		if( Lib.PointBoxCollision(UITouchPos, UI_SPEED_X-Lib.ScaleSetToInteger(5), UI_SPEED_Y, UI_SPEED_X+UI_SPEED_W, UI_SPEED_Y+UI_SPEED_H)) {
			// Any speed other than 1 becomes 1, and 1 becomes 2, so a value outside 1 and 2 is
			// reset to normal on the next tap.
			Game_Main.m_GameSpeed = (Game_Main.m_GameSpeed!=1) ? 1 : fastSpeed;	
		}		
		else if( Lib.PointBoxCollision(UITouchPos, UI_START_X-Lib.ScaleSetToInteger(5), UI_START_Y, UI_START_X+UI_START_W, UI_START_Y+UI_START_H)) {
			Game_Main.g_bGamePause = Game_Main.g_bGamePause ? false : true;	
		}	
		else if(Lib.PointBoxCollision(UITouchPos, UI_END_X-Lib.ScaleSetToInteger(5), UI_END_Y, UI_END_X+UI_END_W, UI_END_Y+UI_END_H)) {
			// End button opens popup 0 through GameState.g_gamePopup.
			GameState.g_gamePopup.PopupSet(0);
		}
		else if( Lib.PointBoxCollision(UITouchPos, UI_ITEM_ON_OFF_X, UI_ITEM_ON_OFF_Y, UI_ITEM_ON_OFF_W, UI_ITEM_ON_OFF_H)) {
			Game_Main.g_bItemOnOff = Game_Main.g_bItemOnOff ? false : true;	
			
			// On opening, the slide offset starts from the hidden position so GameItemDraw
			// animates the bar in; on closing it keeps its value and slides out from there.
			if(Game_Main.g_bItemOnOff ) {
				m_ItemFrame = UI_ITEM_ON_Y;
			}				
		}	
		else {
			if(Game_Main.g_bItemOnOff) {
				if( Lib.PointBoxCollision(UITouchPos, UI_BOX_ITEM_X, UI_BOX_ITEM_Y, UI_BOX_ITEM_W, UI_BOX_ITEM_H)) {
					// First press on each item button only shows that item's tutorial popup, marks
					// it seen and saves; the item is not used on that press. Popup indices: poison
					// 0, bomb 1, balloon 2, box 3, delete tile 4, heart 5.
					if(!TGame.g_GameItemData.m_bBoxTutorial) {
						GameState.g_gamePopup.PopupItemTutorialSet(3);
						TGame.g_GameItemData.m_bBoxTutorial = true;
						TGame.SaveGameItemData();
						return true;
					}								
					// With no stock, the popup with the same item index is shown instead of using
					// the item.
					if(TGame.g_GameItemData.m_BoxItemCnt <=0 ) {
						GameState.g_gamePopup.PopupItemSet(3);
						return true;
					}						
					else {
						// Arming needs zero cool time and the item not already armed. The game is
						// paused so the player can choose a spot; the drawing code then shows the
						// preview at the stored point.
						if(Game_Main.g_BoxItemCoolTime == 0 && !Game_Main.g_bBoxItemUse) {
							// Box item stores a tile index, not a pixel point: touch x 100 with
							// camera x 60 and tile width 40 gives tile (100+60)/40 = 4. The other
							// items store world pixels.
							Game_Main.g_BoxItem.m_x = (UITouchPos.m_x+TGame.g_CameraX)/Define.TILE_WIDTH_SIZE;
							Game_Main.g_BoxItem.m_y = (UITouchPos.m_y+TGame.g_CameraY)/Define.TILE_HEIGHT_SIZE;
							
							Game_Main.g_bBoxItemUse = true;
							Game_Main.g_bGamePause = true;
						}						
					}
					return true;
				}	
				else if( Lib.PointBoxCollision(UITouchPos, UI_BOMB_ITEM_X, UI_BOMB_ITEM_Y, UI_BOMB_ITEM_W, UI_BOMB_ITEM_H)) {
					if(!TGame.g_GameItemData.m_bBombTutorial) {
						GameState.g_gamePopup.PopupItemTutorialSet(1);
						TGame.g_GameItemData.m_bBombTutorial = true;
						TGame.SaveGameItemData();
						return true;
					}	
					if(TGame.g_GameItemData.m_BombItemCnt <=0 ) {
						GameState.g_gamePopup.PopupItemSet(1);
						return true;
					}						
					else {
						if(Game_Main.g_BombItemCoolTime == 0 && !Game_Main.g_bBombItemUse) {
							Game_Main.g_BombItem.m_x = UITouchPos.m_x+TGame.g_CameraX;
							Game_Main.g_BombItem.m_y = UITouchPos.m_y+TGame.g_CameraY;
							
							Game_Main.g_bBombItemUse = true;
							Game_Main.g_bGamePause = true;
						}						
					}
					return true;
				}			
				else if( Lib.PointBoxCollision(UITouchPos, UI_HEART_ITEM_X, UI_HEART_ITEM_Y, UI_HEART_ITEM_W, UI_HEART_ITEM_H)) {
					if(!TGame.g_GameItemData.m_bLifeTutorial) {
						GameState.g_gamePopup.PopupItemTutorialSet(5);
						TGame.g_GameItemData.m_bLifeTutorial = true;
						TGame.SaveGameItemData();
						return true;
					}	
					if(TGame.g_GameItemData.m_LifeItemCnt <=0 ) {
						GameState.g_gamePopup.PopupItemSet(5);
						return true;
					}						
					else {						
						// Heart applies at once, with no placement step, and only below 10 lives:
						// it adds one life, spends one heart, counts a use, saves, sets the heart
						// flag and plays sound 22. At 10 lives the tap is consumed and nothing
						// changes.
						if(Game_Main.m_Life<10) {
							Game_Main.m_Life++;
							TGame.g_GameItemData.m_LifeItemCnt--;
							TGame.g_UseItemCnt++;
							TGame.SaveGameItemData();
							Game_Main.g_HeartItemUse = true;
							Lib.FxPlay(22, falseValue); 
						}
					}
					return true;
				}	
				else if( Lib.PointBoxCollision(UITouchPos, UI_DELETE_ITEM_X, UI_DELETE_ITEM_Y, UI_DELETE_ITEM_W, UI_DELETE_ITEM_H)) {
					if(!TGame.g_GameItemData.m_bDeleteTileTutorial) {
						GameState.g_gamePopup.PopupItemTutorialSet(4);
						TGame.g_GameItemData.m_bDeleteTileTutorial = true;
						TGame.SaveGameItemData();
						return true;
					}	
					if(TGame.g_GameItemData.m_DeleteTileCnt <=0 ) {
						GameState.g_gamePopup.PopupItemSet(4);
						return true;
					}	
					else {
						if(Game_Main.g_DeleteTileCoolTime == 0 && !Game_Main.g_bDeleteTileUse) {
							Game_Main.g_DeletteTile.m_x = UITouchPos.m_x+TGame.g_CameraX;
							Game_Main.g_DeletteTile.m_y = UITouchPos.m_y+TGame.g_CameraY;
							
							Game_Main.g_bDeleteTileUse = true;
							Game_Main.g_bGamePause = true;
						}	
					}
					return true;
				}
				else if( Lib.PointBoxCollision(UITouchPos, UI_POISON_ITEM_X, UI_POISON_ITEM_Y, UI_POISON_ITEM_W, UI_POISON_ITEM_H)) {
					if(!TGame.g_GameItemData.m_bPoisonTutorial) {
						GameState.g_gamePopup.PopupItemTutorialSet(0);
						TGame.g_GameItemData.m_bPoisonTutorial = true;
						TGame.SaveGameItemData();
						return true;
					}	
					if(TGame.g_GameItemData.m_PoisonCnt <=0 ) {
						GameState.g_gamePopup.PopupItemSet(0);
						return true;
					}						
					else {
						if(Game_Main.g_PoisonItemCoolTime == 0 && !Game_Main.g_bPoisonItemUse) {
							Game_Main.g_PoisonItem.m_x = UITouchPos.m_x+TGame.g_CameraX;
							Game_Main.g_PoisonItem.m_y = UITouchPos.m_y+TGame.g_CameraY;
							
							Game_Main.g_bPoisonItemUse = true;
							Game_Main.g_bGamePause = true;
						}												
					}
					return true;
				}
				else if( Lib.PointBoxCollision(UITouchPos, UI_BALLOON_ITEM_X, UI_BALLOON_ITEM_Y, UI_BALLOON_ITEM_W, UI_BALLOON_ITEM_H)) {
					if(!TGame.g_GameItemData.m_bBalloonTutorial) {
						GameState.g_gamePopup.PopupItemTutorialSet(2);
						TGame.g_GameItemData.m_bBalloonTutorial = true;
						TGame.SaveGameItemData();
						return true;
					}	
					if(TGame.g_GameItemData.m_BalloonCnt <=0 ) {
						GameState.g_gamePopup.PopupItemSet(2);
						return true;
					}	
					else {
						if(Game_Main.g_BalloonItemCoolTime == 0 && !Game_Main.g_bBalloonItemUse) {
							Game_Main.g_BalloonItem.m_x = UITouchPos.m_x+TGame.g_CameraX;
							Game_Main.g_BalloonItem.m_y = UITouchPos.m_y+TGame.g_CameraY;
							
							Game_Main.g_bBalloonItemUse = true;
							Game_Main.g_bGamePause = true;
						}			
					}
					return true;
				}
			}					
			// Reached when no top button matched and either the bar is closed or no item button
			// was hit.
			handled = false;
		}		
		return handled;
	}
				
	/**
	 * Draws the bobbing cursor, the text box and the message for the current tutorial step.
	 */
	void TutorialDraw()
	{				
		// Step picks the bob direction passed to TutorialCurDraw: 5 for steps 9, 14, 16, 17, 19
		// and 21; 7 for 20 and 22; 3 for 18; 1 for the rest. Step 19 is caught by this first test,
		// so it uses 5. The cursor's animation frame is the step number itself.
		if(Game_Main.g_TutorialCnt == 9 || Game_Main.g_TutorialCnt == 14 || Game_Main.g_TutorialCnt == 16 
				|| Game_Main.g_TutorialCnt == 17 || Game_Main.g_TutorialCnt == 19 || Game_Main.g_TutorialCnt == 21) {
			TutorialCurDraw(0, Game_Main.g_TutorialCnt, 5);	
		}			
		else {
			if(Game_Main.g_TutorialCnt == 20 || Game_Main.g_TutorialCnt == 22 || Game_Main.g_TutorialCnt == 19) {
				TutorialCurDraw(0, Game_Main.g_TutorialCnt, 7);	
			}
			else {
				if(Game_Main.g_TutorialCnt == 18) {
					TutorialCurDraw(0, Game_Main.g_TutorialCnt, 3);	
				}
				else {
					TutorialCurDraw(0, Game_Main.g_TutorialCnt, 1);	
				}
			}			
		}		
		
		// Both zoom cases draw the same frame; only the translucent black fill behind the text
		// differs, starting at x 11 with width 241 when TGame.APPZOOM is 1 and at x 10 with width
		// 242 otherwise.
		if(TGame.APPZOOM == 1) {
			Lib.GAniFrameDraw(Define.g_AniTutorial, Lib.ScaleSetToInteger(10), Lib.ScaleSetToInteger(216), 1, 0, 255, 1, 0, false);
			TDraw.Fill(Lib.ScaleSetToInteger(11),Lib.ScaleSetToInteger(222),Lib.ScaleSetToInteger(241), Lib.ScaleSetToInteger(44), TSystem.RGBAToColor(0, 0, 0, 85));
		}
		else {
			Lib.GAniFrameDraw(Define.g_AniTutorial, Lib.ScaleSetToInteger(10), Lib.ScaleSetToInteger(216), 1, 0, 255, 1, 0, false);
			TDraw.Fill(Lib.ScaleSetToInteger(10),Lib.ScaleSetToInteger(222),Lib.ScaleSetToInteger(242), Lib.ScaleSetToInteger(44), TSystem.RGBAToColor(0, 0, 0, 85));
		}
		
		TGame.LabelTextInit(255, 255, 255);
		
		// Runs once after UIDataSet, because the counter stays above zero until the next reset.
		if(m_ItemTextFrame == 0) {
			TGame.LabelSetOn();			
			m_ItemTextFrame++;
		}		
		
		// Step number maps to line indices in Define.m_strTutorialID. One-line steps draw at y
		// 230, two-line steps at 230 and 245, and step 26 uses three lines at 220, 235 and 250.
		// Steps 12 to 15 have no case and show only the cursor and box.
		switch(Game_Main.g_TutorialCnt)
		{
		case 0:
		case 5:
		case 19:
			TGame.g_font.PutLine(Define.m_strTutorialID, 1,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			break;	
		case 1:
		case 6:
			TGame.g_font.PutLine(Define.m_strTutorialID, 2,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			break;	
		case 2:
		case 7:
			TGame.g_font.PutLine(Define.m_strTutorialID, 3,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			break;	
		case 3:
			TGame.g_font.PutLine(Define.m_strTutorialID, 4,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			break;
		case 4:
			TGame.g_font.PutLine(Define.m_strTutorialID, 5,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			break;	
		case 8:
			TGame.g_font.PutLine(Define.m_strTutorialID, 6,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			TGame.g_font.PutLine(Define.m_strTutorialID, 7,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(245), -1, 0);
			break;
		case 9:
			TGame.g_font.PutLine(Define.m_strTutorialID, 8,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			break;	
		case 10:
			TGame.g_font.PutLine(Define.m_strTutorialID, 9,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			TGame.g_font.PutLine(Define.m_strTutorialID, 10,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(245), -1, 0);
			break;
		case 11:
		case 23:
		case 27:
			TGame.g_font.PutLine(Define.m_strTutorialID, 11,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			break;
		case 16:
			TGame.g_font.PutLine(Define.m_strTutorialID, 13,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			break;
		case 17:
			TGame.g_font.PutLine(Define.m_strTutorialID, 14,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			break;
		case 18:
			TGame.g_font.PutLine(Define.m_strTutorialID, 15,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			break;
		case 20:
			TGame.g_font.PutLine(Define.m_strTutorialID, 12,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			break;
		case 21:
			TGame.g_font.PutLine(Define.m_strTutorialID, 16,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			break;
		case 22:
			TGame.g_font.PutLine(Define.m_strTutorialID, 17,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			break;
		case 24:
			TGame.g_font.PutLine(Define.m_strTutorialID, 18,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			TGame.g_font.PutLine(Define.m_strTutorialID, 19,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(245), -1, 0);
			break;
		case 25:
			TGame.g_font.PutLine(Define.m_strTutorialID, 20,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(230), -1, 0);
			TGame.g_font.PutLine(Define.m_strTutorialID, 21,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(245), -1, 0);
			break;
		case 26:
			TGame.g_font.PutLine(Define.m_strTutorialID, 22,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(220), -1, 0);
			TGame.g_font.PutLine(Define.m_strTutorialID, 23,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(235), -1, 0);
			TGame.g_font.PutLine(Define.m_strTutorialID, 24,  Lib.ScaleSetToInteger(25), Lib.ScaleSetToInteger(250), -1, 0);
			break;
		}
	}
	
	/**
	 * Cursor bob: m_tutorialFrame rises 0 to 20 and wraps, offset follows a triangle that peaks at
	 * frame 10, and it is halved and then multiplied by 4 in the draw. Frame 6 gives 3, or 12
	 * pixels; frame 14 gives (20-14)/2 = 3, also 12; frame 10 gives the peak of 5, or 20 pixels.
	 */
	void TutorialCurDraw( int action, int frame, int align )
	{
		int offsetX = 0;
		int offsetY = 0;		

		int offset;
		
		if(m_tutorialFrame < 10) {
			offset = m_tutorialFrame;
		}
		else {
			offset = 20-m_tutorialFrame;
		}		
		
		offset /=2;			
		
		// Counter advances after offset is computed and resets only once it passes
		// UI_TUTORILA_FRAME, so one cycle is 21 frames.
		m_tutorialFrame++;
		if(UI_TUTORILA_FRAME < m_tutorialFrame) {
			m_tutorialFrame = 0;
		}
		
		// Align 1 moves along negative y, 3 along negative x, 5 along positive y and 7 along
		// positive x; any other value leaves the cursor still.
		switch(align)
		{
		case 1: 
			offsetY = -offset; 
			break;
		case 3: 
			offsetX = -offset; 
			break;
		case 5: 
			offsetY = offset; 
			break;
		case 7: 
			offsetX = offset; 
			break;
		}
	
		Lib.GAniFrameDraw(Define.g_AniTutorial, offsetX*4, offsetY*4, action, frame, 255, 1, 0, false);
	}
		
	/**
	 * Tutorial input gate, called with touchUp true on release and false on press. It returns true
	 * when the touch hit the target expected for the current step, and most such hits advance
	 * g_TutorialCnt and refresh the label. Misses return false and change nothing, except at step
	 * 17.
	 */
	boolean TutorialTouch( int x, int y, boolean touchUp )
	{
		boolean trueValue = true;
		boolean handled = false;
		boolean res = false;
		
		TutorialTouchPos.m_x = x;
		TutorialTouchPos.m_y = y;
		
		if(touchUp) {
			switch(Game_Main.g_TutorialCnt)
			{
			case 0: 
				// Target is the tile at column 2, row 4: Lib.PointBoxCollision gets the left, top,
				// right and bottom edges, here two to three tiles across and four to five down.
				if( Lib.PointBoxCollision(TutorialTouchPos, Define.TILE_WIDTH_SIZE*2, Define.TILE_HEIGHT_SIZE*4, Define.TILE_WIDTH_SIZE*3, Define.TILE_HEIGHT_SIZE*5)) {	
					res = true;
					Game_Main.g_TutorialCnt++;	
					TGame.LabelSetOn();
				}
				break;
			case 1: 
				// Tower menu targets are offsets from the same tile's top-left corner, taken from
				// Game_Tower constants.
				if( Lib.PointBoxCollision(TutorialTouchPos, Define.TILE_WIDTH_SIZE*2+Game_Tower.NORMAL_TOWER_X, Define.TILE_HEIGHT_SIZE*4+Game_Tower.NORMAL_TOWER_Y, 
						Define.TILE_WIDTH_SIZE*2+Game_Tower.NORMAL_TOWER_X+Game_Tower.NORMAL_TOWER_W, 
						Define.TILE_HEIGHT_SIZE*4+Game_Tower.NORMAL_TOWER_Y+Game_Tower.NORMAL_TOWER_H)) {					
					res = true;
					Game_Main.g_TutorialCnt ++;
					TGame.LabelSetOn();
				}				
				break;
			case 2: 
				if( Lib.PointBoxCollision(TutorialTouchPos, Define.TILE_WIDTH_SIZE*2+Game_Tower.BUILD_TOWER_0_X, Define.TILE_HEIGHT_SIZE*4+Game_Tower.BUILD_TOWER_0_Y, 
						Define.TILE_WIDTH_SIZE*2+Game_Tower.BUILD_TOWER_0_X+Game_Tower.BUILD_TOWER_W, 
						Define.TILE_HEIGHT_SIZE*4+Game_Tower.BUILD_TOWER_0_Y+Game_Tower.BUILD_TOWER_H)) {	
					// Advance only if the first normal tower entry in TGame.g_GameTowerData is
					// set; then the stone popup flag is cleared and the new tower info popup 0 is
					// shown. Step 7 does the same for entry 1, the ice flag and popup 1.
					if(TGame.g_GameTowerData.m_NormalTower[0]) {
						res = true;
						Game_Main.g_TutorialCnt ++;
						TGame.LabelSetOn();
						
						TGame.g_GameData.m_bStonePopup = false;
						GameState.g_gamePopup.PopupNewTowerInfoSet(0);
					}					
				}				
				break;	
			case 3: 
				if( Lib.PointBoxCollision(TutorialTouchPos, Define.TILE_WIDTH_SIZE*2, Define.TILE_HEIGHT_SIZE*4, Define.TILE_WIDTH_SIZE*3, Define.TILE_HEIGHT_SIZE*5)) {	
					res = true;
					Game_Main.g_TutorialCnt++;	
					TGame.LabelSetOn();
				}
				break;
			case 4: 
				if( Lib.PointBoxCollision(TutorialTouchPos, Define.TILE_WIDTH_SIZE*2+Game_Tower.UPGRADE_X, Define.TILE_HEIGHT_SIZE*4+Game_Tower.UPGRADE_Y, 
						Define.TILE_WIDTH_SIZE*2+Game_Tower.UPGRADE_X+Game_Tower.BUILD_TOWER_W, 
						Define.TILE_HEIGHT_SIZE*4+Game_Tower.UPGRADE_Y+Game_Tower.BUILD_TOWER_H)) {	
					res = true;
					Game_Main.g_TutorialCnt ++;
					TGame.LabelSetOn();
				}				
				break;					
			case 5: 
				if( Lib.PointBoxCollision(TutorialTouchPos, Define.TILE_WIDTH_SIZE*2, Define.TILE_HEIGHT_SIZE*3, Define.TILE_WIDTH_SIZE*3, Define.TILE_HEIGHT_SIZE*4)) {	
					res = true;
					Game_Main.g_TutorialCnt++;	
					TGame.LabelSetOn();
				}
				break;
			case 6: 
				if( Lib.PointBoxCollision(TutorialTouchPos, Define.TILE_WIDTH_SIZE*2+Game_Tower.NORMAL_TOWER_X, Define.TILE_HEIGHT_SIZE*3+Game_Tower.NORMAL_TOWER_Y, 
						Define.TILE_WIDTH_SIZE*2+Game_Tower.NORMAL_TOWER_X+Game_Tower.NORMAL_TOWER_W, 
						Define.TILE_HEIGHT_SIZE*3+Game_Tower.NORMAL_TOWER_Y+Game_Tower.NORMAL_TOWER_H)) {					
					res = true;
					Game_Main.g_TutorialCnt ++;
					TGame.LabelSetOn();
				}				
				break;
			case 7: 
				if( Lib.PointBoxCollision(TutorialTouchPos, Define.TILE_WIDTH_SIZE*2+Game_Tower.BUILD_TOWER_1_X, Define.TILE_HEIGHT_SIZE*3+Game_Tower.BUILD_TOWER_1_Y, 
						Define.TILE_WIDTH_SIZE*2+Game_Tower.BUILD_TOWER_1_X+Game_Tower.BUILD_TOWER_W, 
						Define.TILE_HEIGHT_SIZE*3+Game_Tower.BUILD_TOWER_1_Y+Game_Tower.BUILD_TOWER_H)) {	
					if(TGame.g_GameTowerData.m_NormalTower[1]) {
						res = true;
						Game_Main.g_TutorialCnt ++;
						TGame.LabelSetOn();
						
						TGame.g_GameData.m_bIcePopup = false;
						GameState.g_gamePopup.PopupNewTowerInfoSet(1);
					}					
				}				
				break;	
			case 17:
				if( Lib.PointBoxCollision(TutorialTouchPos, Define.TILE_WIDTH_SIZE*9, Define.TILE_HEIGHT_SIZE*3, Define.TILE_WIDTH_SIZE*10, Define.TILE_HEIGHT_SIZE*4)) {
					// Release on tile (9, 3) is accepted without advancing the step.
					res = true;
					break;
				}
				// released outside the target tile: cancel the delete tile item
				Game_Main.g_bDeleteTileUse = false;
				break;
			case 19:				
				if( Lib.PointBoxCollision(TutorialTouchPos, Define.TILE_WIDTH_SIZE*9, Define.TILE_HEIGHT_SIZE*3, Define.TILE_WIDTH_SIZE*10, Define.TILE_HEIGHT_SIZE*4)) {
					res = true;
					Game_Main.g_TutorialCnt++;	
					TGame.LabelSetOn();
				}				
				break;
			case 20:								
				if( Lib.PointBoxCollision(TutorialTouchPos, Define.TILE_WIDTH_SIZE*9, Define.TILE_HEIGHT_SIZE*4, Define.TILE_WIDTH_SIZE*10, Define.TILE_HEIGHT_SIZE*5)) {
					res = true;
					Game_Main.g_TutorialCnt++;	
					TGame.LabelSetOn();
				}				
				break;	
			case 21:						
				if( Lib.PointBoxCollision(TutorialTouchPos, Define.TILE_WIDTH_SIZE*8, Define.TILE_HEIGHT_SIZE*2, Define.TILE_WIDTH_SIZE*9, Define.TILE_HEIGHT_SIZE*3)) {
					res = true;
					Game_Main.g_TutorialCnt++;	
					TGame.LabelSetOn();
				}				
				break;	
			}
		}	
		else {
			switch(Game_Main.g_TutorialCnt)
			{
			// On press, these steps advance on any touch and return false, so any tap moves past a
			// message-only step.
			case 8:				
			case 10:
			case 16:
			case 18:
			case 22:
			case 24:
			case 25:
			case 26:				
				res = false;	

				Game_Main.g_TutorialCnt++;
				TGame.LabelSetOn();	
				break;
			case 9: 
				// Step 9 advances only when the item bar toggle is pressed.
				if( Lib.PointBoxCollision(TutorialTouchPos, UI_ITEM_ON_OFF_X, UI_ITEM_ON_OFF_Y, UI_ITEM_ON_OFF_W, UI_ITEM_ON_OFF_H)) {	
					res = true;
					Game_Main.g_TutorialCnt++;	
					TGame.LabelSetOn();	
				}
				break;		
			case 11:				
				// Pressing start here toggles the pause, jumps to step 16, ends the tutorial mode
				// and saves the step into TGame.g_GameData, then returns false.
				if( Lib.PointBoxCollision(TutorialTouchPos, UI_START_X, UI_START_Y, UI_START_X+UI_START_W, UI_START_Y+UI_START_H)) {
					Game_Main.g_bGamePause = Game_Main.g_bGamePause ? false : trueValue;	
					Game_Main.g_TutorialCnt = 16;	
					Game_Main.g_bTutorial = false;
					
					TGame.g_GameData.m_TutorialCnt = Game_Main.g_TutorialCnt;
					TGame.SaveGameData();
					
					return handled;
				}
				break;	
			case 17:
				// Press on the delete tile button is accepted without advancing; the step changes
				// elsewhere.
				if( Lib.PointBoxCollision(TutorialTouchPos, UI_DELETE_ITEM_X, UI_DELETE_ITEM_Y, UI_DELETE_ITEM_W, UI_DELETE_ITEM_H)) {
					res = true;
				}				
				break;
			case 23:
			case 27:
				// Steps 23 and 27 end the tutorial the same way as step 11, except the step moves
				// on by one instead of jumping to 16.
				if( Lib.PointBoxCollision(TutorialTouchPos, UI_START_X, UI_START_Y, UI_START_X+UI_START_W, UI_START_Y+UI_START_H)) {
					Game_Main.g_bGamePause = Game_Main.g_bGamePause ? false : trueValue;	
					Game_Main.g_TutorialCnt++;				
					TGame.LabelSetOn();	
					
					Game_Main.g_bTutorial = false;		
					
					TGame.g_GameData.m_TutorialCnt = Game_Main.g_TutorialCnt;
					TGame.SaveGameData();
					
					return handled;
				}
				break;		
			}
		}
		
		return res;
	}
	
	/**
	 * Only step 17 accepts drag moves, returning true; every other step returns false.
	 */
	boolean TutorialTouchMove(int x, int y)
	{
		boolean res = false;
		
		if(Game_Main.g_TutorialCnt == 17 ) {			
			res = true;
		}		
		
		return res; 
	}
}
