/*
 * Holds the game's shared state in static fields and drives it: Init sets up drawing, input,
 * audio, labels and options and pushes the first game state, and Loop runs one frame. ScreenOff
 * and ScreenOn pause audio and rebuild GL resources after the surface returns. Progress, easy-mode
 * scores, an in-progress match, items, towers and options each have a Load/Save pair that packs
 * fields into a fixed-size byte buffer in a set order, one byte per boolean and four per int.
 * SaveData spreads each buffer over three differently scrambled files, and LoadData decodes all
 * three, keeps per-byte majority values and rewrites the set when the copies disagree. On-screen
 * text is queued with LabelTextSet during a frame and drawn by LabelDraw after TDraw.End.
 */
package jp.obdelor.a12008920;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;

import engine.app.LabelMaker;
import engine.app.TBGM;
import engine.app.TDefine;
import engine.app.TDraw;
import engine.app.TFTGL;
import engine.app.TInput;
import engine.app.TMenuMoreGame;
import engine.app.TSound;
import engine.app.TString;
import engine.app.TStringEx;
import engine.app.TSystem;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Every member is static, so the class acts as one shared game context that other code reads and
 * writes directly instead of through an instance.
 */
public class TGame {	
	public static final int APPTYPE_EDU		= 1;
	public static final int APPTYPE_GAME	= 2;
	public static final int APPTYPE_FREE	= 99;
	
	/**
	 * Copied from Build in Init and used only to choose the label offset mode.
	 */
	static String manufacturer;
	static String model;
	
	public static String GAMEVERSION = "Ver 1.0";
	public static boolean UNLIMIT = false;
	public static int APPTYPE = APPTYPE_GAME;	//ゲーム
	public static String AppGameID = "YOUR_APP_GAME_ID";
	
	public static boolean PurchaseError = false;
	/**
	 * Read by Init and ScreenOn; any value other than 1 selects the smaller layout.
	 */
	public static int APPZOOM ;				//0:480x320 / 1:960x640
	
	public static TString clStringText = new TString();
	public static TStringEx g_String = new TStringEx();
	
	/**
	 * Each of the five Load methods for game data and options sets this to false before reading;
	 * nothing in this class sets it true.
	 */
	public static boolean First;		// セーブデータチェック変数
	
	public static int g_SelectMap;
	public static int g_SelectTheme;
	public static boolean g_bFirstMap;
	public static boolean g_bHardMode;
	
	// ミッション結果
	public static boolean g_bResumeGame;
	public static boolean g_WaitFiveMin;
	public static boolean g_bNoUseTower;
	public static int g_UseItemCnt;
	public static int g_UseSpecialTower;
	/**
	 * Filled and scaled by LoadGameData, with one threshold per honor to match the 16
	 * m_HonorOn/m_HonorGet flag pairs stored in save.dat.
	 */
	public static int[] g_HonorGetPoint = new int[16];
	
	// 画面スクロール変数
	public static int g_CameraX;
	public static int g_CameraY;
	
	// 메뉴 처리용 변수
	public static boolean MenuMode;
	public static int Menu;

	//API버젼용 변수
	public static final String ApplicationID_Ori = "YOUR_APPLICATION_ID_ORI";
	public static final String ApplicationID_Free = "YOUR_APPLICATION_ID_FREE";
	
	//해상도용 변수    
	public static int g_ScreenSize_W;
	public static int g_ScreenSize_H;
    
    public static int GAMETIMER;				// 게임속도를 결정짓는 시간
    public static int MENUTIMER;				// 메뉴속도를 결정짓는 시간

    /**
     * Live copies of each save file's contents: the matching Load method fills an object and the
     * Save method serializes it, so code changes these objects and then calls the Save method to
     * persist them.
     */
    public static GameData g_GameData = new GameData();
    public static EasyThema g_EasyGameData = new EasyThema();
    public static GamePlayData g_GamePlayData = new GamePlayData();
    public static GameItemData g_GameItemData = new GameItemData();
    public static GameTowerData g_GameTowerData = new GameTowerData();
    public static GameOption g_GameOption = new GameOption();
    
    /**
     * Separate from g_GameOption.m_bPremium_Pack_Buy and m_bMercenary_Pack_Buy, which
     * LoadGameOption fills; nothing in this class copies one pair to the other.
     */
    public static boolean g_bPremium_Pack_Buy = false;
    public static boolean g_bMercenary_Pack_Buy = false;

    public static TFTGL g_font;
    public static int g_sndButton;

    /**
     * Created once and kept across Init calls; a later Init shuts it down against the new GL
     * before initializing it again.
     */
    private static LabelMaker mLabels;	
    private static Paint mLabelPaint;
    
    private static boolean m_bItemCheck = false;
    private static int m_ItemCheckCnt = 0;
    
    /**
     * Parallel arrays indexed 0 to mLableCnt-1 holding message text, screen position and the id
     * LabelMaker.add returned for that message; their size of 100 caps how many labels can be
     * queued between LabelTextInit calls.
     */
    private static int[]	mLabelMsPF		= new int[100]; 
    private static String[]	mStrLabelMsg	= new String[100]; 
    private static Pos[]	mStrLabelPos	= new Pos[100]; 
    private static int		mLableCnt		= 0; 
    private static boolean	mbDrawLabel		= false; 
    /**
     * 0 means the queued strings are uploaded to the label texture on the next LabelDraw; 1 or
     * more means the stored ids are reused. Starting at 2 means no upload happens until LabelSetOn
     * runs.
     */
    private static int		mLabelSetCnt	= 2; 
    
    /**
     * Offset mode chosen in Init from the device maker and model; LabelTextSet shifts labels left
     * for 0, 2 and 3 and leaves any other value unshifted.
     */
    private static int m_leftFont = 0;

    public static Context AppContext;
	
	/**
	 * When true, the next Loop calls Define.NetItemBuy once and clears it, so one request leads to
	 * one buy call.
	 */
	public static boolean	m_bPuchaseBuy = false;
	
	/**
	 * Runs before Loop with a live GL context: it sizes the logical screen, sets up input and
	 * audio, seeds the random generator, prepares the label pool, loads options and pushes state 0
	 * onto the game-state stack.
	 */
	public static void Init(Context pContext, GL10 pGL) 
	{
		TSystem.CreateDrawList();
		
		// APPZOOM picks the logical resolution that goes to TDraw.Init and into g_ScreenSize_W/H:
		// 1 gives 960x640, anything else 480x320.
		if ( APPZOOM == 1 )
		{
			TDraw.Init(pContext, pGL, 960, 640, 30);
			
			g_ScreenSize_W = 960;
			g_ScreenSize_H = 640;	// 기기의 해상도에 의한 게임화면처리
			
			
		}
		else 
		{
			TDraw.Init(pContext, pGL, 480, 320, 30);
			
			g_ScreenSize_W = 480;
			g_ScreenSize_H = 320;	// 기기의 해상도에 의한 게임화면처리
	
		}
		TInput.Init(15, 1);
		
		TBGM.Init(100);
		TSound.Init(100);
		
		Lib.RandomSetSeed();
		
		// Fills every slot, so LabelTextSet can write into mStrLabelPos entries without a null
		// check.
		for (int i = 0; i < mStrLabelMsg.length; i++) 
		{
			mStrLabelMsg[i] = new String();
			mStrLabelPos[i] = new Pos();
        }                    
		// Label text defaults to size 30, anti-aliased and opaque black; LabelTextInit later
		// changes only the colour.
		mLabelPaint = new Paint();                       
		mLabelPaint.setTextSize(30);
		mLabelPaint.setAntiAlias(true);
		mLabelPaint.setARGB(0xff, 0x00, 0x00, 0x00);
		
		if (mLabels != null) 
		{
			mLabels.shutdown(pGL);
		}
		else 
		{
			mLabels = new LabelMaker(true, 512, 512);
		}
		mLabels.initialize(pGL);
		
		g_font = new TFTGL();
		g_font.Load(null);
		 
		manufacturer = Build.MANUFACTURER;
		
		model = Build.MODEL;
		
		//기기별 폰트 위치 레프트로 자리 조정함
		if ( manufacturer != null ) 
		{ 
			// Matching ignores case, and a maker not in this list leaves m_leftFont at its
			// previous value, which is 0 on the first run.
			if (	manufacturer.equalsIgnoreCase("samsung") ||
					manufacturer.equalsIgnoreCase("lge") ) 
			{
				m_leftFont = 1;
			}
			else if ( manufacturer.equalsIgnoreCase("SHARP") ) 
			{
				m_leftFont = 0;
			}
			else if ( manufacturer.equalsIgnoreCase("MOTOROLA") ) 
			{
				m_leftFont = 1;
			}
			else if ( manufacturer.equalsIgnoreCase("PANTECH") ) 
			{
				m_leftFont = 2;
			}
			else if ( manufacturer.equalsIgnoreCase("KYOCERA") ) 
			{
				m_leftFont = 2;
			}
			else if ( manufacturer.equalsIgnoreCase("NEC") ) 
			{
				m_leftFont = 2;
			}
			else if ( manufacturer.equalsIgnoreCase("HTC") ) 
			{
				m_leftFont = 2;
			}
			else if ( manufacturer.equalsIgnoreCase("CASIO") ) 
			{
				m_leftFont = 2;
			}
			else if( manufacturer.length() >= 7 ) 
			{
				// The length guard keeps substring(0,7) from throwing on shorter names, and the
				// prefix match accepts any longer maker string that starts with those seven
				// letters.
				if ( manufacturer.substring(0,7).equalsIgnoreCase("Fujitsu") )  
				{ 
					m_leftFont = 1; 
				} 
			} 
		} 
		//모델명으로 최종 확인함
		if ( model != null ) 
		{
			// Model checks run after the maker checks, so a listed model overrides the maker's
			// choice; a maker mapped to 1 with a model mapped to 2 ends with 2.
			if ( model.equalsIgnoreCase("INFOBAR C01") ) 
			{
				m_leftFont = 0;
			}
			else if ( model.equalsIgnoreCase("ISW11SC") ) 
			{
				m_leftFont = 2;
			}
			else if ( model.equalsIgnoreCase("ISW11SC") ) 
			{
				m_leftFont = 2;
			}
			else if ( model.equalsIgnoreCase("ISW13HT") ) 
			{
				m_leftFont = 2;
			}
			else if ( model.equalsIgnoreCase("IS11T") ) 
			{
				m_leftFont = 0;
			}
			else if ( model.equalsIgnoreCase("PC36100") ) 
			{
				m_leftFont = 2;
			}
			else if ( model.equalsIgnoreCase("IS05") ) 
			{
				m_leftFont = 0;
			}
			else if ( model.equalsIgnoreCase("INFOBAR A01") ) 
			{
				m_leftFont = 0;
			}
			else if ( model.equalsIgnoreCase("IS11SH") )
			{
				m_leftFont = 0;
			}
			else if ( model.equalsIgnoreCase("IS12F") )
			{
				m_leftFont = 2;
			}
		} 
		
		// 게임 옵션 정보 loading부분
		LoadGameOption();
		
		// 실행될 Gamestate 설정 (타이틀)
		GameState.PushGameState(0);
	}
	
	/**
	 * Pauses music and effects together; ScreenOn resumes music only when the sound option is on.
	 */
	public static void ScreenOff()
	{
		TBGM.Pause();
        
        TSound.Pause();
	}
	
	/**
	 * Rebuilds what a lost GL surface discards: TDraw is set up again at the same logical size
	 * Init chose, then the shared sprites, the font and only the active screen's sprite set are
	 * restored. g_ScreenSize_W/H are left as Init set them.
	 */
	public static void ScreenOn(Context pContext, GL10 pGL)
	{
		if ( APPZOOM == 1 )
		{
			TDraw.Init(pContext, pGL, 960, 640, 30);
		}
		else 
		{
			TDraw.Init(pContext, pGL, 480, 320, 30);
		}
		
		if(g_GameOption.m_bIsSound)
		{
			TBGM.Play(true);
		}
			
		g_String.Restore();
		
		Define.g_SprPopup.Restore();
		
		Define.g_SprMissile[0].Restore();
		Define.g_SprMissile[1].Restore();
		
		Define.g_SprTower[0].Restore();
		Define.g_SprTower[1].Restore();
		Define.g_SprTower[2].Restore();
		
		Define.g_SprUI.Restore();
		Define.g_SprFont.Restore();
		Define.g_SptItem[0].Restore();
		
		Define.g_SptHome.Restore();
		
		g_font.Restore();
		
		// 3단 Gamestate 에서 이전 화면을 보여주기 위한 검색순서
		LabelSetOn();
		// LabelSetOn just above makes the next LabelDraw upload the label strings again. States 3,
		// 4 and 5 are drawn over another screen, so the entry one below the top is used instead;
		// with a stack of 0, 1, 3 and the index on 3, the menu sprites of state 1 are restored.
		int PrePushNo = GameState.m_GameState[GameState.m_NowGameStatePushNo];
		if(GameState.m_GameState[GameState.m_NowGameStatePushNo] == 3 ||
				GameState.m_GameState[GameState.m_NowGameStatePushNo] == 5 ||
				GameState.m_GameState[GameState.m_NowGameStatePushNo] == 4)
		{
			PrePushNo = GameState.m_GameState[GameState.m_NowGameStatePushNo-1];
		}
		// Only states 0, 1 and 2 have their own sprite sets restored here; any other value
		// restores nothing further.
		switch(PrePushNo)
		{
		case 0 :
			Game_Title.m_Spr.Restore();
			Game_Title.m_SprTitle.Restore();
			Game_Title.m_SprHonor[0].Restore();
			Game_Title.m_SprHonor[1].Restore();
			Game_Title.m_SprHelp.Restore();
			Game_Title.m_SprShopItem.Restore();
		break;
		
		case 1 :
			Game_Menu.m_SprMenu[0].Restore();
			Game_Menu.m_SprMenu[1].Restore();
			
			Game_Menu.m_SprMap[0].Restore();
			Game_Menu.m_SprMap[1].Restore();
			Game_Menu.m_SprMap[2].Restore();
			Game_Menu.m_SprShopItem.Restore();
		break;
		
		case 2 :
			// The intro images are restored only while the intro is showing.
			if(Game_Main.m_bViewintro)
			{
				Game_Main.m_ThemeIntro1.Restore();
				Game_Main.m_ThemeIntro2.Restore();
			}
			Game_Map.m_SptMap.Restore();
			Game_Unit.m_sptCreep1.Restore();
			Game_Unit.m_sptCreep2.Restore();
			
		break;
		
		}
			
		if(TMenuMoreGame.GetDraw())
		{
			TMenuMoreGame.Restore();
		}
	}
	
	/**
	 * Frees only the background music player.
	 */
	public static void Release()
	{
		TBGM.Delete();
	}
	
	public static void LoadResource()
	{
	}
	
	public static void LoadSound(int pTheme, boolean pEffect)
	{
	}
	
	public static void OnPause()
	{
	}
	
	public static void OnResume()
	{	
	}
	
	/**
	 * Fills g_GameData from save.dat and g_EasyGameData from easysave.dat, then repairs whichever
	 * is missing. It returns true only when save.dat loaded; if only easysave.dat loaded, its
	 * scores are discarded along with progress, and both files are rewritten with a fresh start.
	 */
	public static boolean LoadGameData()
	{
		byte[] Buffer = new byte[3000];
		int Pos = 0;
		boolean bReturn = false;
		boolean bLoad1 = false;
		boolean bLoad2 = false;
		
		// 파일 읽기 - 파일이 없으면 새 게임 데이터 생성
		First = false;
		
		//점수에 해당되는 미션조건
		g_HonorGetPoint[0] = 100;
		g_HonorGetPoint[1] = 100;
		g_HonorGetPoint[2] = 700;
		g_HonorGetPoint[3] = 800;
		g_HonorGetPoint[4] = 400;
		g_HonorGetPoint[5] = 1000;
		g_HonorGetPoint[6] = 800;
		g_HonorGetPoint[7] = 500;
		g_HonorGetPoint[8] = 500;
		g_HonorGetPoint[9] = 300;
		g_HonorGetPoint[10] = 500;
		g_HonorGetPoint[11] = 500;
		g_HonorGetPoint[12] = 1000;
		g_HonorGetPoint[13] = 1200;
		g_HonorGetPoint[14] = 1500;
		g_HonorGetPoint[15] = 2500;	
		
		// 스코어 창을 5:2로 변환
		for(int i=0;i<g_HonorGetPoint.length;i++)
		{
			// Each threshold is reset from its literal above before scaling, so repeated calls do
			// not shrink it again; every literal is a multiple of 5, so the 2/5 scaling is exact,
			// for example 2500 becomes 1000 and 700 becomes 280.
			g_HonorGetPoint[i] = g_HonorGetPoint[i] * 2 /5;
		}

		// Default for a missing save.dat; a successful read replaces it with the stored byte.
		g_GameData.m_bSaveDataCheck = true;
		try
		{
			// Layout must match SaveGameData byte for byte: per theme an open flag then ten maps
			// of flag, score and grade (6 x 91 = 546 bytes), then four ints, 16 honor flag pairs,
			// three ints and 28 one-byte flags, 634 bytes in all.
			if(LoadData(Buffer, "save.dat"))
			{
				for(int i=0;i<6;i++)
				{
					g_GameData.m_Thema[i].m_bOpen = Lib.ByteToBoolean(Buffer[Pos]);
					Pos++;
					for(int j=0;j<10;j++)
					{
						g_GameData.m_Thema[i].m_NormalOpenMap[j] = Lib.ByteToBoolean(Buffer[Pos]);
						Pos++;
						
						g_GameData.m_Thema[i].m_NormalScore[j] = TSystem.ByteToInt(Buffer, Pos);
						Pos+=4;
						
						g_GameData.m_Thema[i].m_NormalGrade[j] = TSystem.ByteToInt(Buffer, Pos);
						Pos+=4;
					}
				}
				
				g_GameData.m_SelectThema = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GameData.m_SelectMap = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GameData.m_AllClearCnt = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GameData.m_BossClearCnt = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				for(int i=0;i<16;i++)
				{
					g_GameData.m_HonorOn[i] = Lib.ByteToBoolean(Buffer[Pos]);
					Pos++;
					
					g_GameData.m_HonorGet[i] = Lib.ByteToBoolean(Buffer[Pos]);
					Pos++;
				}
				
				g_GameData.m_UseSkill = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GameData.m_NoUseSpecialTower = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GameData.m_TutorialCnt = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GameData.m_bSaveDataCheck = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameData.m_ThemeIntro1 = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameData.m_ThemeIntro2 = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameData.m_ThemeIntro3 = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameData.m_bStonePopup = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bIcePopup = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bBombPopup = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bArrowPopup = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bThornPopup = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bThunderPopup = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bTreePopup = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bFirePopup = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bFootPopup = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bPoisonPopup = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameData.m_bBearPopup = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bFastPopup = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameData.m_bAirPopup = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameData.m_bBossPopup = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bSkillPopup = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameData.m_bNewBombTower = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bNewArrowTower = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bNewThornTower = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bNewThunderTower = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameData.m_bSkillSpeedUp = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bSkillPowerUp = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bSkillPoison = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bSkillStun = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				g_GameData.m_bSkillSlow = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				// Set only after every field was read, so an exception midway leaves bLoad1 false
				// even though some fields were already overwritten.
				bLoad1 = true;
			}
		}catch (Exception e) 
		{
		}		
		
		// Resets the cursor because easysave.dat is decoded into the same buffer from offset 0.
		Pos = 0;
		
		try
		{
			// Easy layout: for each of 6 themes and 10 maps a score int then a grade int, 480
			// bytes.
			if(LoadData(Buffer, "easysave.dat"))
			{
				for(int i=0;i<6;i++)
				{
					for(int j=0;j<10;j++)
					{
						g_EasyGameData.m_EasyScore[i][j] = TSystem.ByteToInt(Buffer, Pos);
						Pos+=4;
						
						g_EasyGameData.m_EasyGrade[i][j] = TSystem.ByteToInt(Buffer, Pos);
						Pos+=4;
					}
				}
				bLoad2 = true;
			}	
		}catch (Exception e) 
		{
		}	
		
		if(bLoad1 && bLoad2)
		{
			bReturn = true;
		}
		else
		{
			bReturn = false;
		}
		
		// With only save.dat loaded, progress is kept and easy scores are zeroed without a
		// rewrite; with only easysave.dat or neither, everything resets to theme 0 with map 0 open
		// and both files are saved. The one-byte flags after m_TutorialCnt are not reset in these
		// branches and keep their current values.
		if(bReturn == false)
		{
			if(bLoad1)
			{//save.dat만 정상일 경우 : easydata 0저장
				for(int i=0;i<6;i++)
				{
					for(int j=0;j<10;j++)
					{
						g_EasyGameData.m_EasyScore[i][j] = 0;
						g_EasyGameData.m_EasyGrade[i][j] = 0;
					}
				}
				
				bReturn = true;
			}
			else if(bLoad2)
			{//easysave.dat만 정상일 경우
				for(int i=0;i<6;i++)
				{
					g_GameData.m_Thema[i].m_bOpen = false;
					
					for(int j=0;j<10;j++)
					{
						g_GameData.m_Thema[i].m_NormalOpenMap[j] = false;
						
						g_GameData.m_Thema[i].m_NormalScore[j] = 0;
						g_GameData.m_Thema[i].m_NormalGrade[j] = 0;
						
						g_EasyGameData.m_EasyScore[i][j] = 0;
						g_EasyGameData.m_EasyGrade[i][j] = 0;
					}
				}
				
				// 오픈된 데이터 넣어주기
				g_GameData.m_Thema[0].m_bOpen = true;
				g_GameData.m_Thema[0].m_NormalOpenMap[0] = true;
				
				g_GameData.m_SelectThema = 0;
				g_GameData.m_SelectMap = 0;
				
				g_GameData.m_AllClearCnt = 0;
				g_GameData.m_BossClearCnt = 0;
				for(int i=0;i<16;i++)
				{
					g_GameData.m_HonorOn[i] = false;
					g_GameData.m_HonorGet[i] = false;
				}
				g_GameData.m_UseSkill = 0;
				g_GameData.m_NoUseSpecialTower = 0;
				g_GameData.m_TutorialCnt = 0;
				
				SaveGameData();
				
			}
			else
			{//둘다 읽지 못했을 경우
				for(int i=0;i<6;i++)
				{
					g_GameData.m_Thema[i].m_bOpen = false;
					
					for(int j=0;j<10;j++)
					{
						g_GameData.m_Thema[i].m_NormalOpenMap[j] = false;
						
						g_GameData.m_Thema[i].m_NormalScore[j] = 0;
						g_GameData.m_Thema[i].m_NormalGrade[j] = 0;
						
						g_EasyGameData.m_EasyScore[i][j] = 0;
						g_EasyGameData.m_EasyGrade[i][j] = 0;
					}
				}
				
				// 오픈된 데이터 넣어주기
				g_GameData.m_Thema[0].m_bOpen = true;
				g_GameData.m_Thema[0].m_NormalOpenMap[0] = true;
				
				g_GameData.m_SelectThema = 0;
				g_GameData.m_SelectMap = 0;
				
				g_GameData.m_AllClearCnt = 0;
				g_GameData.m_BossClearCnt = 0;
				for(int i=0;i<16;i++)
				{
					g_GameData.m_HonorOn[i] = false;
					g_GameData.m_HonorGet[i] = false;
				}
				g_GameData.m_UseSkill = 0;
				g_GameData.m_NoUseSpecialTower = 0;
				g_GameData.m_TutorialCnt = 0;
				
				SaveGameData();
			}
		}		
		
		return bReturn;
	}
	
	/**
	 * Serializes g_GameData into save.dat and g_EasyGameData into easysave.dat in the order
	 * LoadGameData reads them; the two files use separate try blocks, so a failure in the first
	 * does not stop the second.
	 */
	public static void SaveGameData()
	{
		// 3000 bytes keeps the buffer a multiple of 10, as SaveData's block scrambling needs;
		// unused tail bytes stay zero and are stored too.
		byte[] Buffer = new byte[3000];
		int Pos = 0;
		
		
		byte[] Buffer2 = new byte[3000];
		int Pos2 = 0;
		
		try
		{
			for(int i=0;i<6;i++)
			{
				Lib.BooleanToByte(g_GameData.m_Thema[i].m_bOpen, Buffer, Pos);
				Pos++;
				
				for(int j=0;j<10;j++)
				{
					Lib.BooleanToByte(g_GameData.m_Thema[i].m_NormalOpenMap[j], Buffer, Pos);
					Pos++;
					
					TSystem.IntToByte(g_GameData.m_Thema[i].m_NormalScore[j], Buffer, Pos);
					Pos+=4;
					
					TSystem.IntToByte(g_GameData.m_Thema[i].m_NormalGrade[j], Buffer, Pos);
					Pos+=4;
				}
			}
			
			TSystem.IntToByte(g_GameData.m_SelectThema, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GameData.m_SelectMap, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GameData.m_AllClearCnt, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GameData.m_BossClearCnt, Buffer, Pos);
			Pos+=4;
			
			for(int i=0;i<16;i++)
			{
				Lib.BooleanToByte(g_GameData.m_HonorOn[i], Buffer, Pos);
				Pos++;
				
				Lib.BooleanToByte(g_GameData.m_HonorGet[i], Buffer, Pos);
				Pos++;
			}
			
			TSystem.IntToByte(g_GameData.m_UseSkill, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GameData.m_NoUseSpecialTower, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GameData.m_TutorialCnt, Buffer, Pos);
			Pos+=4;
			
			Lib.BooleanToByte(g_GameData.m_bSaveDataCheck, Buffer, Pos);
			Pos++;
			
			Lib.BooleanToByte(g_GameData.m_ThemeIntro1, Buffer, Pos);
			Pos++;
			
			Lib.BooleanToByte(g_GameData.m_ThemeIntro2, Buffer, Pos);
			Pos++;
			
			Lib.BooleanToByte(g_GameData.m_ThemeIntro3, Buffer, Pos);
			Pos++;
			
			Lib.BooleanToByte(g_GameData.m_bStonePopup, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bIcePopup, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bBombPopup, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bArrowPopup, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bThornPopup, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bThunderPopup, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bTreePopup, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bFirePopup, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bFootPopup, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bPoisonPopup, Buffer, Pos);
			Pos++;
			
			Lib.BooleanToByte(g_GameData.m_bBearPopup, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bFastPopup, Buffer, Pos);
			Pos++;
			
			Lib.BooleanToByte(g_GameData.m_bAirPopup, Buffer, Pos);
			Pos++;
			
			Lib.BooleanToByte(g_GameData.m_bBossPopup, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bSkillPopup, Buffer, Pos);
			Pos++;
			
			Lib.BooleanToByte(g_GameData.m_bNewBombTower, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bNewArrowTower, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bNewThornTower, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bNewThunderTower, Buffer, Pos);
			Pos++;
			
			Lib.BooleanToByte(g_GameData.m_bSkillSpeedUp, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bSkillPowerUp, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bSkillPoison, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bSkillStun, Buffer, Pos);
			Pos++;
			Lib.BooleanToByte(g_GameData.m_bSkillSlow, Buffer, Pos);
			Pos++;
		
			SaveData(Buffer, "save.dat");
		}catch (Exception e) 
		{
		}
		
		try
		{		
			for(int i=0;i<6;i++)
			{
				for(int j=0;j<10;j++)
				{
					TSystem.IntToByte(g_EasyGameData.m_EasyScore[i][j], Buffer2, Pos2);
					Pos2+=4;
					
					TSystem.IntToByte(g_EasyGameData.m_EasyGrade[i][j], Buffer2, Pos2);
					Pos2+=4;
				}
			}			
			SaveData(Buffer2, "easysave.dat");
		}catch (Exception e) 
		{
		}
	}
	
	/**
	 * Restores a saved match into g_GamePlayData; a missing, unreadable or failing playSave.dat
	 * falls back to PlayDataInit, and that reset is not written to disk here.
	 */
	public static void LoadGamePlayData()
	{
		byte[] Buffer = new byte[3000];
		int Pos = 0;
		
		// 파일 읽기 - 파일이 없으면 새 게임 데이터 생성
		First = false;
		
		try
		{
			// Order must match SaveGamePlayData: a 34-byte header, 150 towers of four ints (2400),
			// four special-tower records of five ints (80), 14 bytes of skill and item state, and
			// 20 deleted tiles of two ints (160), 2688 bytes within the 3000-byte buffer.
			if(LoadData(Buffer, "playSave.dat"))
			{
				g_GamePlayData.m_bResumeGame = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GamePlayData.m_SelectTheme = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GamePlayData.m_SelectMap = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GamePlayData.m_bHardMode = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GamePlayData.m_waveCnt = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GamePlayData.m_Gold = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GamePlayData.m_Life = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GamePlayData.m_GamePoint = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GamePlayData.m_Score = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GamePlayData.m_TowerCnt = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				// All 150 slots are read regardless of m_TowerCnt, so unused slots round-trip
				// whatever values the save held.
				for(int i=0;i<150;i++)
				{
					g_GamePlayData.m_TowerType[i] = TSystem.ByteToInt(Buffer, Pos);
					Pos+=4;
					
					g_GamePlayData.m_TowerLv[i] = TSystem.ByteToInt(Buffer, Pos);
					Pos+=4;
					
					g_GamePlayData.m_TowerPos[i].m_x = TSystem.ByteToInt(Buffer, Pos);
					Pos+=4;
					
					g_GamePlayData.m_TowerPos[i].m_y = TSystem.ByteToInt(Buffer, Pos);
					Pos+=4;
				}
				
				for(int i=0;i<4;i++)
				{
					g_GamePlayData.m_SpecialTowerSkill[i] = TSystem.ByteToInt(Buffer, Pos);
					Pos+=4;
					
					g_GamePlayData.m_SpecialTowerSkillData[i][0] = TSystem.ByteToInt(Buffer, Pos);
					Pos+=4;
					
					g_GamePlayData.m_SpecialTowerSkillData[i][1] = TSystem.ByteToInt(Buffer, Pos);
					Pos+=4;
					
					g_GamePlayData.m_SpecialTowerCoolTime[i] = TSystem.ByteToInt(Buffer, Pos);
					Pos+=4;
					
					g_GamePlayData.m_SpecialTowerFrame[i] = TSystem.ByteToInt(Buffer, Pos);
					Pos+=4;
				}
				
				g_GamePlayData.m_SpecialTowerSkillCnt = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GamePlayData.m_bSpecialTowerSkillUse = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GamePlayData.m_bSpecialTowerSkillUseIdx = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GamePlayData.m_HeartItemUse = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GamePlayData.m_DeleteTileCnt = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				for(int i=0;i<20;i++)
				{
					g_GamePlayData.m_DeleteTile[i].m_x = TSystem.ByteToInt(Buffer, Pos);
					Pos+=4;
					
					g_GamePlayData.m_DeleteTile[i].m_y = TSystem.ByteToInt(Buffer, Pos);
					Pos+=4;
				}
			}
			else
			{
				PlayDataInit();
			}
		}catch (Exception e) 
		{
			PlayDataInit();
		}
	}
	
	/**
	 * Zeroes the match record so no match is resumable; m_HeartItemUse is not among the fields it
	 * resets.
	 */
	public static void PlayDataInit()
	{
		g_GamePlayData.m_bResumeGame = false;
		g_GamePlayData.m_SelectTheme = 0;
		g_GamePlayData.m_SelectMap = 0;
		g_GamePlayData.m_bHardMode = false;
		g_GamePlayData.m_waveCnt = 0;
		g_GamePlayData.m_Gold = 0;
		g_GamePlayData.m_Life = 0;
		g_GamePlayData.m_GamePoint = 0;
		g_GamePlayData.m_Score = 0;
		g_GamePlayData.m_TowerCnt = 0;
		
		for(int i=0;i<150;i++)
		{
			g_GamePlayData.m_TowerType[i] = 0;
			g_GamePlayData.m_TowerLv[i] = 0;
			g_GamePlayData.m_TowerPos[i].m_x = 0;
			g_GamePlayData.m_TowerPos[i].m_y = 0;
		}
		
		for(int i=0;i<4;i++)
		{
			g_GamePlayData.m_SpecialTowerSkill[i] = 0;
			
			g_GamePlayData.m_SpecialTowerSkillData[i][0] = 0;
			g_GamePlayData.m_SpecialTowerSkillData[i][1] = 0;
			
			g_GamePlayData.m_SpecialTowerCoolTime[i] = 0;
			
			g_GamePlayData.m_SpecialTowerFrame[i] = 0;
		}
		
		g_GamePlayData.m_SpecialTowerSkillCnt = 0;
		g_GamePlayData.m_bSpecialTowerSkillUse = false;
		g_GamePlayData.m_bSpecialTowerSkillUseIdx = 0;
		
		g_GamePlayData.m_DeleteTileCnt = 0;
		for(int i=0;i<20;i++)
		{			
			g_GamePlayData.m_DeleteTile[i].m_x = 0;
			g_GamePlayData.m_DeleteTile[i].m_y = 0;
		}
	}
	
	/**
	 * Writes each field in the order LoadGamePlayData reads it; a new field must go at the same
	 * position in both and keep the total under 3000 bytes.
	 */
	public static void SaveGamePlayData()
	{
		byte[] Buffer = new byte[3000];
		int Pos = 0;
		
		try
		{
			Lib.BooleanToByte(g_GamePlayData.m_bResumeGame, Buffer, Pos);
			Pos++;
			
			TSystem.IntToByte(g_GamePlayData.m_SelectTheme, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GamePlayData.m_SelectMap, Buffer, Pos);
			Pos+=4;
			
			Lib.BooleanToByte(g_GamePlayData.m_bHardMode, Buffer, Pos);
			Pos++;
			
			TSystem.IntToByte(g_GamePlayData.m_waveCnt, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GamePlayData.m_Gold, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GamePlayData.m_Life, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GamePlayData.m_GamePoint, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GamePlayData.m_Score, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GamePlayData.m_TowerCnt, Buffer, Pos);
			Pos+=4;
			
			for(int i=0;i<150;i++)
			{
				TSystem.IntToByte(g_GamePlayData.m_TowerType[i], Buffer, Pos);
				Pos+=4;
				
				TSystem.IntToByte(g_GamePlayData.m_TowerLv[i], Buffer, Pos);
				Pos+=4;
				
				TSystem.IntToByte(g_GamePlayData.m_TowerPos[i].m_x, Buffer, Pos);
				Pos+=4;
				
				TSystem.IntToByte(g_GamePlayData.m_TowerPos[i].m_y, Buffer, Pos);
				Pos+=4;
			}
			
			for(int i=0;i<4;i++)
			{
				TSystem.IntToByte(g_GamePlayData.m_SpecialTowerSkill[i], Buffer, Pos);
				Pos+=4;		
				
				TSystem.IntToByte(g_GamePlayData.m_SpecialTowerSkillData[i][0], Buffer, Pos);
				Pos+=4;
				
				TSystem.IntToByte(g_GamePlayData.m_SpecialTowerSkillData[i][1], Buffer, Pos);
				Pos+=4;
				
				TSystem.IntToByte(g_GamePlayData.m_SpecialTowerCoolTime[i], Buffer, Pos);
				Pos+=4;
				
				TSystem.IntToByte(g_GamePlayData.m_SpecialTowerFrame[i], Buffer, Pos);
				Pos+=4;
			}
			
			TSystem.IntToByte(g_GamePlayData.m_SpecialTowerSkillCnt, Buffer, Pos);
			Pos+=4;
			
			Lib.BooleanToByte(g_GamePlayData.m_bSpecialTowerSkillUse, Buffer, Pos);
			Pos++;
			
			TSystem.IntToByte(g_GamePlayData.m_bSpecialTowerSkillUseIdx, Buffer, Pos);
			Pos+=4;
			
			Lib.BooleanToByte(g_GamePlayData.m_HeartItemUse, Buffer, Pos);
			Pos++;
			
			TSystem.IntToByte(g_GamePlayData.m_DeleteTileCnt, Buffer, Pos);
			Pos+=4;
			
			for(int i=0;i<20;i++)
			{
				TSystem.IntToByte(g_GamePlayData.m_DeleteTile[i].m_x, Buffer, Pos);
				Pos+=4;
				
				TSystem.IntToByte(g_GamePlayData.m_DeleteTile[i].m_y, Buffer, Pos);
				Pos+=4;
			}
			
			SaveData(Buffer, "playSave.dat");
		}catch (Exception e) 
		{
		}
	}
	
	/**
	 * Loads item counts and tutorial flags from ItemSave.dat. When the file is absent or reading
	 * throws, it installs starter counts (one box, bomb, life and balloon, ten tile deletions,
	 * three poison) with all tutorials unseen and saves them at once, so later loads find the
	 * file.
	 */
	public static void LoadGameItemData()
	{
		byte[] Buffer = new byte[3000];
		int Pos = 0;
		
		// 파일 읽기 - 파일이 없으면 새 게임 데이터 생성
		First = false;
		
		try
		{
			// Six ints then six one-byte tutorial flags, 30 bytes, in the order SaveGameItemData
			// writes them.
			if(LoadData(Buffer, "ItemSave.dat"))
			{
				g_GameItemData.m_GamePoint = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
						
				// Test builds replace the stored point total with 50000 on every load.
				if(TDefine._TEST_VER)
				{
					g_GameItemData.m_GamePoint = 50000;
				}				
				
				g_GameItemData.m_BoxItemCnt = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GameItemData.m_BombItemCnt = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GameItemData.m_LifeItemCnt = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GameItemData.m_DeleteTileCnt = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GameItemData.m_PoisonCnt = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GameItemData.m_BalloonCnt = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GameItemData.m_bBoxTutorial = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameItemData.m_bBombTutorial = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameItemData.m_bLifeTutorial = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameItemData.m_bDeleteTileTutorial = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameItemData.m_bPoisonTutorial = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameItemData.m_bBalloonTutorial = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
			}
			else
			{				
				// m_GamePoint is assigned only in test builds here, so otherwise it keeps whatever
				// value the object already held.
				if(TDefine._TEST_VER)
				{
					g_GameItemData.m_GamePoint = 50000;
				}
			
				g_GameItemData.m_BombItemCnt = 1;
				g_GameItemData.m_BoxItemCnt = 1;
				g_GameItemData.m_LifeItemCnt = 1;
				
				g_GameItemData.m_DeleteTileCnt = 10;
				g_GameItemData.m_PoisonCnt = 3;
				g_GameItemData.m_BalloonCnt = 1;
				
				g_GameItemData.m_bBoxTutorial = false;
				g_GameItemData.m_bBombTutorial = false;
				g_GameItemData.m_bLifeTutorial = false;
				
				g_GameItemData.m_bDeleteTileTutorial = false;
				g_GameItemData.m_bPoisonTutorial = false;
				g_GameItemData.m_bBalloonTutorial = false;
			
				SaveGameItemData();
			}
		}catch (Exception e) 
		{
			if(TDefine._TEST_VER)
			{
				g_GameItemData.m_GamePoint = 50000;
			}
			
			g_GameItemData.m_BombItemCnt = 1;
			g_GameItemData.m_BoxItemCnt = 1;
			g_GameItemData.m_LifeItemCnt = 1;
			
			g_GameItemData.m_DeleteTileCnt = 10;
			g_GameItemData.m_PoisonCnt = 3;
			g_GameItemData.m_BalloonCnt = 1;
			
			g_GameItemData.m_bBoxTutorial = false;
			g_GameItemData.m_bBombTutorial = false;
			g_GameItemData.m_bLifeTutorial = false;
			
			g_GameItemData.m_bDeleteTileTutorial = false;
			g_GameItemData.m_bPoisonTutorial = false;
			g_GameItemData.m_bBalloonTutorial = false;
		
			SaveGameItemData();
		}
	}
	
	public static void SaveGameItemData()
	{
		byte[] Buffer = new byte[3000];
		int Pos = 0;
		
		try
		{		
			TSystem.IntToByte(g_GameItemData.m_GamePoint, Buffer, Pos);
			Pos+=4;
					
			
			TSystem.IntToByte(g_GameItemData.m_BoxItemCnt, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GameItemData.m_BombItemCnt, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GameItemData.m_LifeItemCnt, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GameItemData.m_DeleteTileCnt, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GameItemData.m_PoisonCnt, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GameItemData.m_BalloonCnt, Buffer, Pos);
			Pos+=4;
			
			Lib.BooleanToByte(g_GameItemData.m_bBoxTutorial, Buffer, Pos);
			Pos++;
			
			Lib.BooleanToByte(g_GameItemData.m_bBombTutorial, Buffer, Pos);
			Pos++;
			
			Lib.BooleanToByte(g_GameItemData.m_bLifeTutorial, Buffer, Pos);
			Pos++;
			
			Lib.BooleanToByte(g_GameItemData.m_bDeleteTileTutorial, Buffer, Pos);
			Pos++;
			
			Lib.BooleanToByte(g_GameItemData.m_bPoisonTutorial, Buffer, Pos);
			Pos++;
			
			Lib.BooleanToByte(g_GameItemData.m_bBalloonTutorial, Buffer, Pos);
			Pos++;
			
			SaveData(Buffer, "ItemSave.dat");
		}catch (Exception e) 
		{
		}
	}
	
	/**
	 * Loads tower unlocks and upgrade levels; a missing or unreadable file gives the starting set,
	 * with the first two normal towers unlocked and one open slot, which is saved straight away.
	 */
	public static void LoadGameTowerData()
	{
		byte[] Buffer = new byte[3000];
		int Pos = 0;
		
		// 파일 읽기 - 파일이 없으면 새 게임 데이터 생성
		First = false;
		
		try
		{
			// Six normal towers as flag plus level (30 bytes), five special flags, the open-slot
			// count, five slot ids, then start-gold and game-point levels, 67 bytes in the order
			// SaveGameTowerData writes.
			if(LoadData(Buffer, "towerSave.dat"))
			{
				// 일반타워
				for(int i=0;i<6;i++)
				{
					g_GameTowerData.m_NormalTower[i] = Lib.ByteToBoolean(Buffer[Pos]);
					Pos++;
					
					g_GameTowerData.m_NormalTowerLv[i] = TSystem.ByteToInt(Buffer, Pos);
					Pos+=4;
				}
				
				// 특수타워
				for(int i=0;i<5;i++)
				{
					g_GameTowerData.m_SpecialTower[i] = Lib.ByteToBoolean(Buffer[Pos]);
					Pos++;
				}
				
				// 슬롯 타워
				g_GameTowerData.m_OpenSlotCnt = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				for(int i=0;i<5;i++)
				{
					g_GameTowerData.m_SlotTowerID[i] = TSystem.ByteToInt(Buffer, Pos);
					Pos+=4;
				}
				
				g_GameTowerData.m_StartGoldLv = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
				
				g_GameTowerData.m_GamePointLv = TSystem.ByteToInt(Buffer, Pos);
				Pos+=4;
			}
			else
			{
				// 일반타워
				g_GameTowerData.m_NormalTower[0] = true;
				g_GameTowerData.m_NormalTower[1] = true;
				g_GameTowerData.m_NormalTower[2] = false;
				g_GameTowerData.m_NormalTower[3] = false;
				g_GameTowerData.m_NormalTower[4] = false;
				g_GameTowerData.m_NormalTower[5] = false;
				
				g_GameTowerData.m_NormalTowerLv[0] = 0;
				g_GameTowerData.m_NormalTowerLv[1] = 0;
				g_GameTowerData.m_NormalTowerLv[2] = 0;
				g_GameTowerData.m_NormalTowerLv[3] = 0;
				g_GameTowerData.m_NormalTowerLv[4] = 0;
				g_GameTowerData.m_NormalTowerLv[5] = 0;
				
				// 특수타워
				g_GameTowerData.m_SpecialTower[0] = false;
				g_GameTowerData.m_SpecialTower[1] = false;
				g_GameTowerData.m_SpecialTower[2] = false;
				g_GameTowerData.m_SpecialTower[3] = false;
				g_GameTowerData.m_SpecialTower[4] = false;
				
				// 슬롯 타워
				g_GameTowerData.m_OpenSlotCnt = 1;
				
				g_GameTowerData.m_SlotTowerID[0] = 0;
				g_GameTowerData.m_SlotTowerID[1] = 0;
				g_GameTowerData.m_SlotTowerID[2] = 0;
				g_GameTowerData.m_SlotTowerID[3] = 0;
				g_GameTowerData.m_SlotTowerID[4] = 0;
				g_GameTowerData.m_SlotTowerID[5] = 0;
				
				g_GameTowerData.m_StartGoldLv = 0;
				g_GameTowerData.m_GamePointLv = 0;
				
				SaveGameTowerData();
			}
		}catch (Exception e) 
		{
			// 일반타워
			g_GameTowerData.m_NormalTower[0] = true;
			g_GameTowerData.m_NormalTower[1] = true;
			g_GameTowerData.m_NormalTower[2] = false;
			g_GameTowerData.m_NormalTower[3] = false;
			g_GameTowerData.m_NormalTower[4] = false;
			g_GameTowerData.m_NormalTower[5] = false;
			
			g_GameTowerData.m_NormalTowerLv[0] = 0;
			g_GameTowerData.m_NormalTowerLv[1] = 0;
			g_GameTowerData.m_NormalTowerLv[2] = 0;
			g_GameTowerData.m_NormalTowerLv[3] = 0;
			g_GameTowerData.m_NormalTowerLv[4] = 0;
			g_GameTowerData.m_NormalTowerLv[5] = 0;
			
			// 특수타워
			g_GameTowerData.m_SpecialTower[0] = false;
			g_GameTowerData.m_SpecialTower[1] = false;
			g_GameTowerData.m_SpecialTower[2] = false;
			g_GameTowerData.m_SpecialTower[3] = false;
			g_GameTowerData.m_SpecialTower[4] = false;
			
			// 슬롯 타워
			g_GameTowerData.m_OpenSlotCnt = 1;
			
			g_GameTowerData.m_SlotTowerID[0] = 0;
			g_GameTowerData.m_SlotTowerID[1] = 0;
			g_GameTowerData.m_SlotTowerID[2] = 0;
			g_GameTowerData.m_SlotTowerID[3] = 0;
			g_GameTowerData.m_SlotTowerID[4] = 0;
			g_GameTowerData.m_SlotTowerID[5] = 0;
			
			g_GameTowerData.m_StartGoldLv = 0;
			g_GameTowerData.m_GamePointLv = 0;
			
			SaveGameTowerData();
		}
	}
	
	public static void SaveGameTowerData()
	{
		byte[] Buffer = new byte[3000];
		int Pos = 0;
		
		try
		{
			// 일반타워
			for(int i=0;i<6;i++)
			{
				Lib.BooleanToByte(g_GameTowerData.m_NormalTower[i], Buffer, Pos);
				Pos++;
				
				TSystem.IntToByte(g_GameTowerData.m_NormalTowerLv[i], Buffer, Pos);
				Pos+=4;
			}
			
			// 특수타워
			for(int i=0;i<5;i++)
			{
				Lib.BooleanToByte(g_GameTowerData.m_SpecialTower[i], Buffer, Pos);
				Pos++;
			}
			
			// 슬롯 타워
			TSystem.IntToByte(g_GameTowerData.m_OpenSlotCnt, Buffer, Pos);
			Pos+=4;
			
			for(int i=0;i<5;i++)
			{
				TSystem.IntToByte(g_GameTowerData.m_SlotTowerID[i], Buffer, Pos);
				Pos+=4;
			}
			
			TSystem.IntToByte(g_GameTowerData.m_StartGoldLv, Buffer, Pos);
			Pos+=4;
			
			TSystem.IntToByte(g_GameTowerData.m_GamePointLv, Buffer, Pos);
			Pos+=4;
			
			SaveData(Buffer, "towerSave.dat");
		}catch (Exception e) 
		{
		}
	}
	
	// 게임 설정 데이터 불러오기/저장하기 부분
	public static void LoadGameOption()
	{
		// Options use a 300-byte buffer, still a multiple of 10, so SaveData and LoadData work in
		// 30 blocks; only the first 5 bytes carry data.
		byte[] Buffer = new byte[300];
		int Pos = 0;
		
		// 파일 읽기 - 파일이 없으면 새 게임 데이터 생성
		First = false;
		
		try
		{
			// Five one-byte flags: sound, effects, first run and the two pack purchases. A missing
			// or broken file restores defaults with sound and effects on and both packs unbought,
			// then saves them.
			if( LoadData( Buffer , "optionSave.dat" ) )
			{
				g_GameOption.m_bIsSound = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameOption.m_bIsFx = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameOption.m_bFirst = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameOption.m_bPremium_Pack_Buy = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
				
				g_GameOption.m_bMercenary_Pack_Buy = Lib.ByteToBoolean(Buffer[Pos]);
				Pos++;
			}
			else
			{
				g_GameOption.m_bIsSound = true;
				g_GameOption.m_bIsFx = true;
				g_GameOption.m_bFirst = true;
				
				g_GameOption.m_bPremium_Pack_Buy = false;
				g_GameOption.m_bMercenary_Pack_Buy = false;
				
				SaveGameOption();
			}
		}catch (Exception e) 
		{
			g_GameOption.m_bIsSound = true;
			g_GameOption.m_bIsFx = true;
			g_GameOption.m_bFirst = true;
			
			g_GameOption.m_bPremium_Pack_Buy = false;
			g_GameOption.m_bMercenary_Pack_Buy = false;
			
			SaveGameOption();
		}	
	}
		
	public static void SaveGameOption()
	{
		byte[] Buffer = new byte[300];
		int Pos = 0;
		
		try
		{
			Lib.BooleanToByte( g_GameOption.m_bIsSound , Buffer , Pos );
			Pos++;
			
			Lib.BooleanToByte( g_GameOption.m_bIsFx , Buffer , Pos );
			Pos++;
			
			Lib.BooleanToByte( g_GameOption.m_bFirst , Buffer , Pos );
			Pos++;
			
			Lib.BooleanToByte( g_GameOption.m_bPremium_Pack_Buy , Buffer , Pos );
			Pos++;
			
			Lib.BooleanToByte( g_GameOption.m_bMercenary_Pack_Buy , Buffer , Pos );
			Pos++;
			
			SaveData(Buffer , "optionSave.dat");
		}catch(Exception e)
		{
		}
	}
	
	/**
	 * Returns true when purchase.cfg opens and reads without an exception; openFileInput throws
	 * rather than returning null when the file is absent, so that case ends in the catch block and
	 * returns false.
	 */
	public static boolean LoadPurchase()
	{
		boolean bLoaded = false;
		byte[] Buffer = new byte[1000];
		
		try
		{
			// 파일에서 데이터 읽기
			FileInputStream fp = TDraw.Context.openFileInput("purchase.cfg");
			if(fp == null)
			{
				//파일이 없음
				TSystem.Debug("TGame::LoadPurchase()","과금 정보 파일 없음!!");
			}
			else
			{
				// 파일 읽기 성공
				fp.read(Buffer);
				fp.close();
				TSystem.Debug("TGame::LoadPurchase()","과금 정보 읽기 성공!!");
				bLoaded = true;
			}		
		}catch (Exception e) 
		{
			TSystem.Debug("TGame::LoadPurchase()","과금 정보 읽기 실패!!");
		}
		
		return bLoaded;
	}
	
	/**
	 * Creates or replaces purchase.cfg, private to the app, with a 1000-byte buffer; failures are
	 * only logged.
	 */
	public static void SavePurchase()
	{
		byte[] Buffer = new byte[1000];
		
		try
		{
			// 파일에 데이터 쓰기
			FileOutputStream fp = TDraw.Context.openFileOutput("purchase.cfg", Context.MODE_PRIVATE);
			if(fp != null)
			{
				fp.write(Buffer);
				fp.close();
				TSystem.Debug("TGame::LoadPurchase()","과금 정보 저장 성공!!");
			}
		}catch (Exception e) 
		{
			TSystem.Debug("TGame::LoadPurchase()","과금 정보 저장 실패!!");
		}
	}
	
	// 데이터를 비트를 섞어 세 개의 파일(filename+0 ~ filename+2)로 나누어 저장하는 함수입니다.
	static public void SaveData(byte[] data, String filename)
	{
		byte[]	exdata;
		
		int	nStart_Vale0 = TSystem.Random()%10;
		int	nRand_Vale = TSystem.Random()%10;
		
		int k = 0;
		exdata = new byte[data.length+4];		// '+4' 는 랜덤값때문에 사용되는 4bytes입니다.
		try
		{
			// 저장할때마다 데이터 저장의 시작 블럭과 블럭에서 사용하는 칸이 달라진다.
			nStart_Vale0 = TSystem.Random()%10;
			nRand_Vale = TSystem.Random()%10;
			
			k = 4;
			int nIdx = 0;
			
			// 앞 4bytes 에 시작 블럭과 칸 값을 기록합니다.
			int nValue = nStart_Vale0*1000 + nRand_Vale*13;
			nValue *= 312;
			TSystem.IntToByte(nValue, exdata, 0);

			// 0xAA 마스크 비트
			for(int i=0;i<data.length/10;i++)	{				// 블럭
				for(int j=0;j<10;j++)	{		// 블럭칸
					
					nIdx = ((i+nStart_Vale0) % (data.length/10) *10) + (j+nRand_Vale)%10;		// 주의 : 데이터 개수가 블록배수로 되어있어야 함 !!! !블럭사이즈:현재 10칸
					
					exdata[k] = 0;
					exdata[k] |= data[nIdx] & 0xAA;
					k++;
				}
				
			}
			
			// 0x55 마스크 비트 (블럭 역순)
			k = 4;
			for(int i=data.length/10-1;i>=0;i--)	{	// 블럭
				for(int j=9;j>=0;j--)	{			// 블럭칸
					nIdx = ((i+nStart_Vale0) % (data.length/10) *10) + (j+nRand_Vale)%10; // 주의 : 데이터 개수가 블록배수로 되어있어야 함 !!! !블럭사이즈:현재 10칸	
					
					exdata[k] |= data[nIdx] & 0x55;
					k++;
				}
				
			}
			
			// 파일에 데이터 쓰기
			FileOutputStream fpp = TDraw.Context.openFileOutput(filename+0, Context.MODE_PRIVATE);
			fpp.write(exdata);
			fpp.close();
			
			// 인접 비트를 서로 바꿔서 기록
			k = 4;
			nValue = nStart_Vale0 * 10 + nRand_Vale;		
			nValue *= 13;
			TSystem.IntToByte(nValue, exdata, 0);
			
			for(int i=0;i<data.length/10;i++)	{				// 블럭
				for(int j=0;j<10;j++)	{		// 블럭칸
					
					nIdx = ((i+nStart_Vale0) % (data.length/10) *10) + (j+nRand_Vale)%10;		// 주의 : 데이터 개수가 블록배수로 되어있어야 함 !!! !블럭사이즈:현재 10칸
	
					exdata[k] = 0;
					// Masking first turns the signed byte into a non-negative int, so the right
					// shift brings in no sign bits, and the compound |= narrows the result back to
					// a byte.
					exdata[k] |= (data[nIdx] & 0xAA) >> 1;
					exdata[k] |= (data[nIdx] & 0x55) << 1;
					k++;
				}
				
			}
			
			// 파일에 데이터 쓰기
			fpp = TDraw.Context.openFileOutput(filename+1, Context.MODE_PRIVATE);
			fpp.write(exdata);
			fpp.close();
			
			// 2비트씩 위치를 바꿔서 기록 (새 랜덤값 사용)
			nStart_Vale0 = TSystem.Random()%10;	// 저장할때마다 데이터 저장의 시작 블럭과 블럭에서 사용하는 칸이 달라진다.
			nRand_Vale = TSystem.Random()%10; 
			
			k = 4;
			nValue = nRand_Vale*10 + nStart_Vale0;		
			nValue *= 7;
			TSystem.IntToByte(nValue, exdata, 0);
			
			for(int i=data.length/10-1;i>=0;i--)	{	// 블럭
				
				// Within each 10-byte output block, position idx gets the 0xCC bits of the source
				// walked backwards shifted down two, then the 0x33 bits of the source walked
				// forwards shifted up two, so one output byte mixes two source bytes from the same
				// block.
				int idx = k;
				for(int j=9;j>=0;j--)	{			// 블럭칸
					nIdx = ((i+nStart_Vale0) % (data.length/10) *10) + (j+nRand_Vale)%10; // 주의 : 데이터 개수가 블록배수로 되어있어야 함 !!! !블럭사이즈:현재 10칸	
					
					exdata[idx] = 0;
					exdata[idx] |= (data[nIdx] & 0xCC) >> 2;
					idx++;
				}
				
				idx = k;
				for(int j=0;j<10;j++)	{		// 블럭칸
					nIdx = ((i+nStart_Vale0) % (data.length/10) *10) + (j+nRand_Vale)%10;				// 주의 : 데이터 개수가 블록배수로 되어있어야 함 !!! !블럭사이즈:현재 10칸
	
					exdata[idx] |= (data[nIdx] & 0x33) << 2;
					idx++;
				}
				
				// k advances one block per i, so the two inner walks cover the same ten output
				// bytes.
				k += 10;
			}
			
			// 파일에 데이터 쓰기
			fpp = TDraw.Context.openFileOutput(filename+2, Context.MODE_PRIVATE);
			fpp.write(exdata);
			fpp.close();
		}catch (Exception e) 
		{
			// A write failure is only printed; files already written keep the new contents and
			// later ones keep their previous contents, and LoadData's vote then decides between
			// them.
			e.printStackTrace();
		}
	}
	// 세 개의 파일에서 데이터를 복원해 불러오는 함수입니다.
	static public boolean LoadData(byte[] data, String filename)
	{
		boolean result		= true;
		// exdata holds one file at a time, header included, while the three decoded copies stay
		// separate for the vote.
		byte[] exdata = new byte[data.length+4];
		byte[] exdata0 = new byte[data.length];
		byte[] exdata1 = new byte[data.length];
		byte[] exdata2 = new byte[data.length];
		
		try
		{
			boolean bErr = false;								// 세 파일의 값이 일치하는지 여부 :정상 = false, 에러 = true
			
			FileInputStream fpp = TDraw.Context.openFileInput(filename+ 0);
			if(fpp != null)
			{
				fpp.read(exdata);
				fpp.close();
				
				// 0xAA, 0x55 마스크 비트 복원
				int k = 4;
				int nIdx = 0;
				int nValue = TSystem.ByteToInt(exdata, 0);

				nValue /= 312;
				int nRand_Vale = (nValue%1000)/13;
				int nStart_Vale = nValue/1000;
				
				for(int i=0;i<data.length/10;i++)	{				// 블럭
					for(int j=0;j<10;j++)	{		// 블럭칸
						
						nIdx = ((i+nStart_Vale) % (data.length/10) *10) + (j+nRand_Vale)%10;		// 주의 : 데이터 개수가 블록배수로 되어있어야 함 !!! !블럭사이즈:현재 10칸
						
						exdata0[nIdx] = 0;
						exdata0[nIdx] |= exdata[k] & 0xAA;
						k++;
					}
					
				}

				// Same backward walk as SaveData's second pass, adding the 0x55 bits back.
				k = 4;
				for(int i=data.length/10-1;i>=0;i--)	{	// 블럭
					for(int j=9;j>=0;j--)	{			// 블럭칸
						nIdx = ((i+nStart_Vale) % (data.length/10) *10) + (j+nRand_Vale)%10; // 주의 : 데이터 개수가 블록배수로 되어있어야 함 !!! !블럭사이즈:현재 10칸												
						
						exdata0[nIdx] |= exdata[k] & 0x55;
						k++;
					}
					
				}			
			}
			else
			{
				Log.e("ERR", "LoadFile Fail : " + filename + 0);
				return false;
			}
				
			
			fpp = TDraw.Context.openFileInput(filename+ 1);
			if(fpp != null)
			{
				fpp.read(exdata);
				fpp.close();
				
				// 서로 바뀐 인접 비트 복원
				int k = 4;
				int nIdx = 0;
				int	nValue = TSystem.ByteToInt(exdata, 0);
				
				nValue /= 13;
				// Inverse of (start x 10 + slot) x 13: 442 / 13 = 34 gives slot 4 and start 3.
				int nRand_Vale = nValue%10;
				int nStart_Vale = nValue/10;
				
				for(int i=0;i<data.length/10;i++)	{				// 블럭
					for(int j=0;j<10;j++)	{		// 블럭칸
						
						nIdx = ((i+nStart_Vale) % (data.length/10) *10) + (j+nRand_Vale)%10;		// 주의 : 데이터 개수가 블록배수로 되어있어야 함 !!! !블럭사이즈:현재 10칸

						exdata1[nIdx] = 0;
						// Swapping adjacent bits a second time restores the original byte.
						exdata1[nIdx] |= (exdata[k] & 0xAA) >> 1;
						exdata1[nIdx] |= (exdata[k] & 0x55) << 1;
						k++;
					}
					
				}
				
			}
			else
			{
				Log.e("ERR", "LoadFile Fail : " + filename + 1);
				return false;
			}
			
			
			fpp = TDraw.Context.openFileInput(filename+ 2);
			if(fpp != null)
			{
				fpp.read(exdata);
				fpp.close();
				
				// 2비트씩 바뀐 위치 복원
				int k = 4;
				int nIdx = 0;
				int	nValue = TSystem.ByteToInt(exdata, 0);
				
				// Digits are read in reverse to match file 2's header: value/7 mod 10 is the start
				// and value/7 / 10 is the slot.
				nValue /= 7;
				int nStart_Vale = nValue%10;
				int nRand_Vale = nValue/10;
				
				for(int i=data.length/10-1;i>=0;i--)	{				// 블럭
					
					int idx = k;
					for(int j=9;j>=0;j--)	{		// 블럭칸
						nIdx = ((i+nStart_Vale) % (data.length/10) *10) + (j+nRand_Vale)%10; // 주의 : 데이터 개수가 블록배수로 되어있어야 함 !!! !블럭사이즈:현재 10칸												
						
						exdata2[nIdx] = 0;
						// Reverses SaveData's shifts: the 0x33 output bits came from the 0xCC bits
						// of the backward-walked source and go back up by two, and the 0xCC output
						// bits go down by two into the forward-walked byte.
						exdata2[nIdx] |= (exdata[idx] & 0x33) << 2;
						idx++;
					}

					idx = k;
					for(int j=0;j<10;j++)	{			// 블럭칸
						nIdx = ((i+nStart_Vale) % (data.length/10) *10) + (j+nRand_Vale)%10;	// 주의 : 데이터 개수가 블록배수로 되어있어야 함 !!! !블럭사이즈:현재 10칸
						
						exdata2[nIdx] |= (exdata[idx] & 0xCC) >> 2;
						idx++;
					}
					
					k += 10;
				}
				
			}
			else
			{
				Log.e("ERR", "LoadFile Fail : " + filename + 2);
				return false;
			}
				
			// 읽은 자료를 data에 대입 - 2개이상 동일한 값이 있으면 사용, 그렇지 않으면 0값으로 대입한다.
			for(int i=0;i<data.length;i++)
			{	
				// Example of the vote: copies 5, 5, 9 give 5; 5, 9, 9 give 9; 1, 2, 3 give 0.
				if(exdata0[i]==exdata1[i])
				{
					data[i] =  exdata0[i];
				}
				else if(exdata1[i]==exdata2[i])
				{
					data[i] = exdata1[i];
				}
				else if(exdata2[i] == exdata0[i])
				{
					data[i] = exdata2[i];
				}
				else 
				{
					data[i] = 0;			// 3개다 다를 경우 0으로 대입한다.
				}					
				
				// 세 값의 AND 결과가 선택된 값과 다르면 에러로 표시합니다.
				if((exdata0[i] & exdata1[i] & exdata2[i]) != data[i])
				{
					Log.e("ERR", "LoadFile Data Not Match : " + filename);
					bErr = true;
				}
			}
			
			if(bErr == true)
			{
				// The rewrite scrambles again with new random rotations and overwrites all three
				// files with the voted data, so the copies agree on the next load.
				SaveData(data, filename);			// 에러값이 발생된 상황에서는 복원된 자료로 다시 저장합니다.
			}
		}catch (Exception e) 
		{
			// io 오류가 발생한 상황입니다.
			e.printStackTrace();
			return false;
		}
		
		return result;
	}

	/**
	 * Runs one frame: updates state, handles input, performs a pending purchase, draws, then draws
	 * queued labels after TDraw.End so they sit on top. With pRenderMode false, TDraw.RenderSkip
	 * is set but game logic still runs. Returns false on every call.
	 */
	public static boolean Loop(boolean pRenderMode)
	{
		TDraw.RenderSkip = !pRenderMode;
		
		// 프레임 계산	
		TDraw.Begin();
		
		if ( !MenuMode )
		{
			// Game time advances by 33 per frame only outside menu mode, so MenuMode freezes
			// GAMETIMER.
			GAMETIMER+=33;
		}
		
		// Counts frames while m_bFirst is set: two frames with TowerDefenceJp.IAPCheck false take
		// the counter from 0 to 2, and the next frame sets m_bItemCheck, which shuts this block
		// off. If IAPCheck is true while the counter is 0 or 1, the counter does not move.
		if ( !m_bItemCheck && g_GameOption.m_bFirst == true )
		{
			if ( !TowerDefenceJp.IAPCheck && m_ItemCheckCnt == 0 )
			{
				m_ItemCheckCnt = 1;
			}
			else if( !TowerDefenceJp.IAPCheck && m_ItemCheckCnt == 1 )
			{
				m_ItemCheckCnt = 2;
			}
			else if ( m_ItemCheckCnt == 2 )
			{
				m_bItemCheck = true;
			}
		}
		
		TSound.SoundUpdate();
		
		// 실제 게임 처리 부분 (상태에 맞게 처리한다.)
		GameState.UpdateGameState();
		
		// GameState에 맞는 Key처리 루틴
		GameState.InputKeyGameState();
		
		// 아이템 Netpurchase	( 구매만 합니다. )
		if ( m_bPuchaseBuy )
		{
			Define.NetItemBuy();
			
			m_bPuchaseBuy = false;
		}
		
		// 게임을 그림
		GameState.DrawGameState();
		
		TDraw.End();
		
		LabelDraw();
		
		return false;
	}
	
	/**
	 * Starts a new label list and sets the text colour; earlier messages stay in the arrays but
	 * are ignored because mLableCnt is back to 0, and the colour affects only strings uploaded
	 * afterwards.
	 */
	public static void LabelTextInit(int r, int g, int b)
    {
    	mLableCnt = 0;
    	mLabelPaint.setARGB(0xff, r, g, b);    
    }

    /**
     * Marks the label texture stale so the next LabelDraw uploads the current strings once.
     */
    public static void LabelSetOn()
    {
    	mLabelSetCnt = 0;
    }
    
    /**
     * Appends one label and arms drawing for this frame. For x = 200 the stored x is 120 with mode
     * 0, 145 with mode 2, 40 with mode 3 and 200 otherwise. At most 100 labels fit before the next
     * LabelTextInit.
     */
    public static void LabelTextSet( String msg, int x, int y )
    {
    	mbDrawLabel = true;
    	mStrLabelMsg[mLableCnt] = msg;
    	
    	if( m_leftFont == 0 )
    	{
    		mStrLabelPos[mLableCnt].m_x = x - 80;
    		mStrLabelPos[mLableCnt].m_y = y;
    	}
    	else if( m_leftFont == 2 )
    	{
    		mStrLabelPos[mLableCnt].m_x = x - 55;
    		mStrLabelPos[mLableCnt].m_y = y;
    	}
    	else if( m_leftFont == 3 )
    	{
    		mStrLabelPos[mLableCnt].m_x = x - 160;
    		mStrLabelPos[mLableCnt].m_y = y;
    	}
    	else
    	{
	    	mStrLabelPos[mLableCnt].m_x = x;
			mStrLabelPos[mLableCnt].m_y = y;
    	}			
		
		++mLableCnt;
    }

    /**
     * Draws the queued labels and clears mbDrawLabel, so callers queue labels again each frame to
     * keep them visible. Strings are added to the texture only on a frame when mLabelSetCnt is 0;
     * after that the stored ids are redrawn, so changed text needs LabelSetOn before it appears.
     */
    private static void LabelDraw()
    {
    	if (mbDrawLabel)
    	{    		
    		// Returning here leaves mbDrawLabel set.
    		if (mLableCnt == 0)
    			return;
    		
			// From 0 it uploads and steps to 1, then draws in the same frame; a value of 2 skips
			// the upload and goes straight to drawing.
			if ( mLabelSetCnt < 1 )
			{
				if ( mLabelSetCnt == 0 )
				{
	    			mLabels.beginAdding(TDraw.GL);
	    			for (int i = 0; i < mLableCnt; i++) 
	    			{
	    				mLabelMsPF[i] = mLabels.add(TDraw.GL, mStrLabelMsg[i], mLabelPaint); 
	    			} 
	    			mLabels.endAdding(TDraw.GL);
				}
				mLabelSetCnt++;
			}
    		
	    	if ( mLabelSetCnt >= 1 )
	    	{
				mLabels.beginDrawing(TDraw.GL, TDraw.ScreenWidth, TDraw.ScreenHeight);
				for (int i = 0; i < mLableCnt; i++) 
				{
	        		mLabels.draw(TDraw.GL, 
	                		mStrLabelPos[i].m_x, 
	                		mStrLabelPos[i].m_y, 
	                		mLabelMsPF[i]); 
	        		
				} 
				mLabels.endDrawing(TDraw.GL); 
	    	}
			mbDrawLabel = false;
		} 
    }	
    
    @SuppressWarnings("unused")
	private static void LabelRestore()
    {
    	// Re-adds the current strings to the texture without changing mLabelSetCnt.
    	mLabels.beginAdding(TDraw.GL);
    	for (int i = 0; i < mLableCnt; i++) 
    	{
    		mLabelMsPF[i] = mLabels.add(TDraw.GL, mStrLabelMsg[i], mLabelPaint); 
    	} 
    	mLabels.endAdding(TDraw.GL);
    }
}
