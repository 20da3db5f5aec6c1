/*
 * Drives the loading screen through static state only. LoadingSet stores which load to run, resets
 * the step counter and pushes game state 4. init picks one of 15 tip strings at random and
 * registers it with the font; draw shows the background, the progress frame, the popup and the
 * tip's lines. update runs one step per frame that is not skipped, does the loading work for the
 * current state at steps 1 to 3, and at step 4 releases the registered tip string and ends the
 * state.
 */
package jp.obdelor.a12008920;

import engine.app.TDraw;

public class Game_Loading {
	public static final int LOADING_FIRST	= 0;	
	public static final int LOADING_TITLE	= 1;
	public static final int LOADING_MENU	= 2;	
	public static final int LOADING_MAIN	= 3;
	
	/**
	 * Advanced once by each update that is not render-skipped; step 0 does no loading in any
	 * state.
	 */
	static private int m_ProcessIndex 	= 0;	
	/**
	 * One of the LOADING_* values, set by LoadingSet; it selects the branch that update runs.
	 */
	static private int m_state			= 0;
	/**
	 * Font handle from RegString; draw uses it, and update releases it at step 4.
	 */
	static private int m_strMsgID;
	
	static private int m_TipNum			= 0;
	
	public static void init()
	{
		// Gives 0 to 14 when the random value is non-negative; any other value matches no case and
		// registers no string.
		m_TipNum = Lib.RandomNext()%15;
			
		
		switch(m_TipNum)
		{
		case 0:
		{
			m_strMsgID = TGame.g_font.RegString(25, 0, 7, "升级精灵塔可以使精灵塔\n变得更强。");
		}break;
		case 1:
		{
			m_strMsgID = TGame.g_font.RegString(25, 0, 7, "好好利用英雄塔的技能，\n就能轻松过关。");
		}break;
		case 2:
		{
			m_strMsgID = TGame.g_font.RegString(25, 0, 7, "在紧急情况下合理的使用\n道具可以更好的保护遗迹。");
		}break;
		case 3:
		{
			m_strMsgID = TGame.g_font.RegString(25, 0, 7, "升级圣叶后可以提高获得\n圣叶的数量。");
		}break;
		case 4:
		{
			m_strMsgID = TGame.g_font.RegString(25, 0, 7, "暂停游戏时也能建精灵塔。");
		}break;
		case 5:
		{
			m_strMsgID = TGame.g_font.RegString(25, 0, 7, "升级冰法精灵能让敌人速\n度更慢。");
		}break;
		case 6:
		{
			m_strMsgID = TGame.g_font.RegString(25, 0, 7, "射箭手能对空中单位特别\n高的伤害。");
		}break;
		case 7:
		{
			// This three-line tip passes 22 as the first argument where the others pass 25; each
			// \n starts a line that draw puts out by its index.
			m_strMsgID = TGame.g_font.RegString(22, 0, 7, "无论在什么情况下退出战斗场景，\n系统都会自动保存，下次进入还\n可以继续进行未完成的战役。");
		}break;
		case 8:
		{
			m_strMsgID = TGame.g_font.RegString(25, 0, 7, "完成全部普通模式就能开\n始玩疯狂模式");
		}break;
		case 9:
		{
			m_strMsgID = TGame.g_font.RegString(25, 0, 7, "玩疯狂模式时，每回结束后\n保留多少黄金种子就能在下\n一关获得一定比例的返还。");
		}break;
		case 10:
		{
			m_strMsgID = TGame.g_font.RegString(25, 0, 7, "获得成就，就能获得圣叶。");
		}break;
		case 11:
		{
			m_strMsgID = TGame.g_font.RegString(25, 0, 7, "铲子道具可以给你的精灵\n塔腾出更多的建造位置。");
		}break;
		case 12:
		{
			m_strMsgID = TGame.g_font.RegString(25, 0, 7, "游戏中点击道具按钮可以\n隐藏道具界面。");
		}break;
		case 13:
		{
			m_strMsgID = TGame.g_font.RegString(25, 0, 7, "用X1，X2按钮来调\n整游戏速度。");
		}break;
		case 14:
		{
			m_strMsgID = TGame.g_font.RegString(25, 0, 7, "与购买单件道具相比，\n购买道具套餐更加超值。");
		}break;
		}
		
	}
	
	public static void draw(){
		//	背景の初期化
		TDraw.Fill(0, 0, TGame.g_ScreenSize_W , TGame.g_ScreenSize_H, 0xFF);
		// The progress animation frame equals the step count, so step 4 and later draw no progress
		// frame.
		if( m_ProcessIndex < 4)
			Lib.GAniFrameDraw(Define.g_AniLoading, 0 ,0, 0 ,m_ProcessIndex ,255 , 1.0f ,0 ,false, 0);
		Lib.GImageDraw(Define.g_SprPopup, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(167), 
				40, -1, 1.5f, 0,false, 8);
		Lib.GImageDraw(Define.g_SprPopup, Lib.ScaleSetToInteger(117), Lib.ScaleSetToInteger(131), 
				41, -1, 1.0f, 0,false, 8);
		
		TGame.LabelTextInit(255, 255, 255);
		TGame.LabelSetOn();
		
		// Tips with two lines draw rows 0 and 1 at y 160 and 175; tips 7 and 9 add row 2 at y 190.
		// The cases must match the number of \n breaks in init's strings.
		switch(m_TipNum)
		{
		case 0:
			TGame.g_font.PutLine(m_strMsgID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160),-1, 8);		
			TGame.g_font.PutLine(m_strMsgID, 1,  Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(175),-1, 8);
			break;
		case 1:
			TGame.g_font.PutLine(m_strMsgID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160),-1, 8);		
			TGame.g_font.PutLine(m_strMsgID, 1, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(175), -1, 8);		
			break;
		case 2:
			TGame.g_font.PutLine(m_strMsgID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160), -1, 8);		
			TGame.g_font.PutLine(m_strMsgID, 1,  Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(175), -1, 8);		
			break;
		case 3:
			TGame.g_font.PutLine(m_strMsgID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160), -1, 8);		
			TGame.g_font.PutLine(m_strMsgID, 1, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(175), -1, 8);
			break;
		case 4:
			TGame.g_font.PutLine(m_strMsgID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160), -1, 8);		
			TGame.g_font.PutLine(m_strMsgID, 1, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(175), -1, 8);
			break;
		case 5:
			TGame.g_font.PutLine(m_strMsgID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160), -1, 8);		
			TGame.g_font.PutLine(m_strMsgID, 1, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(175), -1, 8);
			break;
		case 6:
			TGame.g_font.PutLine(m_strMsgID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160), -1, 8);		
			TGame.g_font.PutLine(m_strMsgID, 1, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(175), -1, 8);
			break;
		case 7:
			TGame.g_font.PutLine(m_strMsgID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160),-1, 8);		
			TGame.g_font.PutLine(m_strMsgID, 1,  Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(175), -1, 8);
			TGame.g_font.PutLine(m_strMsgID, 2,  Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(190), -1, 8);
			break;
		case 8:
			TGame.g_font.PutLine(m_strMsgID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160), -1, 8);		
			TGame.g_font.PutLine(m_strMsgID, 1, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(175), -1, 8);
			break;
		case 9:
			TGame.g_font.PutLine(m_strMsgID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160), -1, 8);		
			TGame.g_font.PutLine(m_strMsgID, 1, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(175), -1, 8);
			TGame.g_font.PutLine(m_strMsgID, 2, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(190), -1, 8);
			break;
		case 10:
			TGame.g_font.PutLine(m_strMsgID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160), -1, 8);		
			TGame.g_font.PutLine(m_strMsgID, 1, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(175), -1, 8);
			break;
		case 11:
			TGame.g_font.PutLine(m_strMsgID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160), -1, 8);		
			TGame.g_font.PutLine(m_strMsgID, 1, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(175), -1, 8);
			break;
		case 12:
			TGame.g_font.PutLine(m_strMsgID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160), -1, 8);		
			TGame.g_font.PutLine(m_strMsgID, 1, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(175), -1, 8);
			break;
		case 13:
			TGame.g_font.PutLine(m_strMsgID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160), -1, 8);		
			TGame.g_font.PutLine(m_strMsgID, 1, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(175), -1, 8);
			break;
		case 14:
			TGame.g_font.PutLine(m_strMsgID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160), -1, 8);		
			TGame.g_font.PutLine(m_strMsgID, 1, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(175), -1, 8);
			break;
		}

	}
	public static void update(){
		// While RenderSkip is set, no step runs and the counter stays put, so loading only
		// advances on frames that are drawn.
		if( !TDraw.RenderSkip){
			switch( m_state){
				case LOADING_FIRST:
				{
					// First-time loading spreads over steps 1 to 3: title data, sprites and saved
					// game data, then images, then tower data.
					if(m_ProcessIndex== 1){
						Game_Title.LoadData();
						Game_Title.SpritreImageSeting();
						
						TGame.LoadGameData();
						
						TGame.LoadGamePlayData();
						TGame.LoadGameItemData();
						TGame.LoadGameTowerData();
						TGame.LoadGameOption();
					} else if( m_ProcessIndex== 2){
						Define.GLoadImage();
					} else if( m_ProcessIndex== 3){
						Define.LoadTowerData();
					} else if( m_ProcessIndex== 4){
						// ID の 解放
						TGame.g_font.UnregString(m_strMsgID);
						// Step 4 ends the loading state in every branch, after the tip string is
						// released.
						GameState.EndGameState(2000);
					}
					m_ProcessIndex++;
				}break;
				
				case LOADING_TITLE:
				{
					// Title loading uses steps 1 and 2; step 3 only advances the counter.
					if( m_ProcessIndex== 1){
						Game_Title.LoadData();
					} else if( m_ProcessIndex== 2){
						Game_Title.SpritreImageSeting();	
					} else if( m_ProcessIndex== 4){
						// ID の 解放
						TGame.g_font.UnregString(m_strMsgID);
						GameState.EndGameState(2000);
					}
					m_ProcessIndex++;
				}break;
					
				case LOADING_MENU:
				{
					if( m_ProcessIndex== 1){
						// Menu and main loading do their work at step 1; steps 2 and 3 only
						// advance the counter.
						Game_Menu.LoadData();
					} else if( m_ProcessIndex== 4){
						// ID の 解放
						TGame.g_font.UnregString(m_strMsgID);
						GameState.EndGameState(2000);
					}
					m_ProcessIndex++;
				}break;
				case LOADING_MAIN:
				{
					if( m_ProcessIndex== 1){
						GameState.m_GameMain.LoadData();
					} else if( m_ProcessIndex== 4){
						// ID の 解放
						TGame.g_font.UnregString(m_strMsgID);
						GameState.EndGameState(2000);
					}
					m_ProcessIndex++;
				}break;
			}
		}
	}
	public static void keyPress(){}
	public static void back(){}
	public static void pause(){}
	public static void resume(){}
	public static void LoadingSet( int state){
		m_state	= state;	// save new state
		// Restarting at step 0 makes the new load run all of its steps from the beginning.
		m_ProcessIndex = 0;
		
		GameState.PushGameState(4);
	}
}
