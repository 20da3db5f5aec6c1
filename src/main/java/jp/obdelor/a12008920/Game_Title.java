/*
 * Runs the title front end of the game as a small state machine held in static fields: a fading
 * logo splash, the main menu with a sliding option panel, and the honor, help, credits and notice
 * screens laid over it. The host calls init once, then LoadData, and each frame update, keyPress
 * and draw; draw both renders the current state and advances frame counters, so timing is counted
 * in drawn frames. Popup answers arrive through back, which reads GameState.g_BackCode. Every path
 * into gameplay calls ReleaseData before GameState.PushGameState(1), so the sprites, animations,
 * sounds and font strings loaded here are freed once.
 */
package jp.obdelor.a12008920;

import engine.app.TAni;
import engine.app.TBGM;
import engine.app.TDraw;
import engine.app.TInput;
import engine.app.TSprite;
import engine.app.TSystem;

public class Game_Title {
	/**
	 * Indices into m_Button. The same value is used to pick the button and, in TitleButtonDraw, is
	 * matched with a fixed frame of m_AniTitle; index 2 is HONOR and index 10 is SHOP, which are
	 * not adjacent in the draw order.
	 */
	public static final int TITTLE_BUTTON_START = 0;
	public static final int TITTLE_BUTTON_HELP = 1;
	public static final int TITTLE_BUTTON_HONOR = 2;
	public static final int TITTLE_BUTTON_OPTION = 3;
	public static final int TITTLE_BUTTON_ABOUT = 4;
	public static final int TITTLE_BUTTON_SOUND = 5;
	public static final int TITTLE_BUTTON_FX = 6;
	public static final int TITTLE_BUTTON_NOTICE = 7;
	public static final int TITTLE_BUTTON_CONTACT = 8;
	public static final int TITTLE_BUTTON_FULL_VER = 9;
	public static final int TITTLE_BUTTON_SHOP = 10;
	
	/**
	 * Full width and height, in base coordinates, of the option panel that slides out.
	 * m_OptionOnFrame runs from 0 up to OPTION_WIDTH and is used directly as the panel's current
	 * width.
	 */
	public static final int OPTION_WIDTH = 230;
	public static final int OPTION_HEIGHT = 45;
	
	/**
	 * Base-coordinate anchors for the numbers on the honor screen; they go through
	 * Lib.ScaleSetToInteger when drawn.
	 */
	public static final int HONOR_GET_POINT_X = 208;
	public static final int HONOR_GET_POINT_Y = 78;
	public static final int HONOR_GRADE_X = 402;
	public static final int HONOR_GRADE_Y = 16;
	
	public static TSprite m_Spr = new TSprite();
	public static TSprite m_SprTitle = new TSprite();
	/**
	 * Two sprite sheets shared by the title, honor and shop screens. Index 0 is also passed to
	 * Game_Shop.ShopSpriteSet, so it must stay loaded while the shop state is pushed.
	 */
	public static TSprite[] m_SprHonor = new TSprite[2];
	public static TSprite m_SprHelp = new TSprite();
	public static TSprite m_SprShopItem = new TSprite();
	
	private static TAni  m_AniLogo = new TAni();
	private static TAni  m_AniTitle = new TAni();
	private static TAni  m_AniHonor = new TAni();
	private static TAni  m_AniHelp = new TAni();
	private static TAni  m_AniCredits = new TAni();
	private static TAni  m_AniNotice = new TAni();
	
	/**
	 * One-entry image table filled by SpritreImageSeting from m_Spr.
	 */
	private static GImage[] m_img = new GImage[1];
	
	/**
	 * Values of m_state. draw and keyPress switch on them; HELP, CREDITS and NOTICE draw the main
	 * menu first and then their own layer on top.
	 */
	private static final int TITLE_JEUNCHE = 0;
	private static final int TITLE_LOGO = 1;
	private static final int TITLE_MAIN = 2;
	private static final int TITLE_HELP = 3;
	private static final int TITLE_HONOR = 4;
	private static final int TITLE_CREDITS = 5;
	private static final int TITLE_NOTICE = 6;
	
	/**
	 * Frame counts for the splash fades. The logo state also reads TITLE_JEUNCHE_FRAME for its
	 * fade-out, so both splashes stay the same length only while the two values match.
	 */
	public static final int TITLE_JEUNCHE_FRAME = 90;
	public static final int TITLE_LOGO_FRAME = 90;
	
	/**
	 * m_stateFrame counts drawn frames within the splash states and is reset to 0 on each state
	 * change.
	 */
	private static int m_state = 0;
	private static int m_stateFrame = 0;
	
	/**
	 * All eleven entries are created in init; every other method assumes they are non-null.
	 */
	private static Button[] m_Button = new Button[11];

	/**
	 * m_bOptionOn is the target state of the option panel; m_OptionOnFrame is its animated width,
	 * which lags behind by 16 per drawn frame in either direction.
	 */
	private static boolean m_bOptionOn = false;
	private static int m_OptionOnFrame = 0;
	
	/**
	 * m_HonorCur is the selected honor slot (0 to 15); it indexes m_HonorOn, m_HonorButton,
	 * g_GameData's honor arrays and TGame.g_HonorGetPoint.
	 */
	private static int m_HonorCur = 0;
	/**
	 * 0 or 1 per slot, kept as an int so TitleHonorButtonDraw can multiply it into a frame number.
	 * TitleHonorOnSet only ever sets entries to 1.
	 */
	private static int[] m_HonorOn = new int[16];
	private static Button[] m_HonorButton = new Button[16];

	private static Button m_HonorBackButton = new Button();
	private static Button m_HonorGetButton = new Button();
	
	/**
	 * Sum of every normal-mode grade, recomputed each time the honor screen opens.
	 */
	private static int m_HonorTotalStar = 0;
	
	/**
	 * Current help page, kept in 0 to 4 by TitleHelpKeyPress.
	 */
	private static int m_HelpCur = 0;
	
	/**
	 * Eight are created, but TitleHepSet places only indices 0 to 6 and TitleHelpKeyPress checks
	 * only those seven.
	 */
	private static Button[] m_HelpButton = new Button[8];
	
	/**
	 * Handles returned by TGame.g_font.RegString in LoadData; each string is split into numbered
	 * lines that PutLine draws by index. All four are unregistered in ReleaseData.
	 */
	private static int m_strHonorID;
	private static int m_strHelpID0;
	private static int m_strHelpID1;
	private static int m_strUserID;

	/**
	 * Notice progress: 0 just entered, 1 waiting, 2 finished. TitleNoticeDraw moves 0 to 1, and
	 * only back code 1016 sets 2.
	 */
	private static int m_bNoticeNetCnt = 0;
	
	//5分プレイ称号用のタイマー
	private static long m_StartTime = 0;
		
	/**
	 * Creates every Button and honor sprite before any handler can touch the static arrays, which
	 * start out filled with null. It starts in TITLE_LOGO with a zero frame counter and begins the
	 * first loading stage, whose completion comes back through back code 200.
	 */
	public static void init(){
		int i;
		
		m_img[0] = new GImage();
		
		for(i=0;i<11;i++) m_Button[i] = new Button();
		
		m_SprHonor[0] = new TSprite();
		m_SprHonor[1] = new TSprite();	
		
		for(i=0;i<16;i++){
			m_HonorButton[i] = new Button();
		}

		for(i=0;i<m_HelpButton.length;i++){
			m_HelpButton[i] = new Button();
		}

		m_state  = TITLE_LOGO;
		m_stateFrame = 0;
		
		Define.GLoadFirstImage();
		Game_Loading.LoadingSet(Game_Loading.LOADING_FIRST);
		
	}
	/**
	 * Only the five-minute honor is checked here; all other per-frame work happens in draw.
	 */
	public static void update(){

		//5分プレイ称号用
		if(m_state == TITLE_MAIN){
			if(!TGame.g_GameData.m_HonorOn[10]){
				// 300000 ms is five minutes measured from m_StartTime, which is reset each time
				// the main menu is entered. Once Define.HonorFiveMin reports a change, game and
				// item data are saved right away. The check stops once g_GameData.m_HonorOn[10] is
				// set.
				if(System.currentTimeMillis() - m_StartTime >= 300000){
					TGame.g_WaitFiveMin=true;	
					if(Define.HonorFiveMin()){
						Define.g_bISHonor = true;
						TGame.SaveGameData();
						TGame.SaveGameItemData();
					}
				}
			}
  		}
		
		
	}
	/**
	 * Drawing also advances state: the splash, option slide and notice handlers change m_state or
	 * counters while they draw.
	 */
	public static void draw(){
		switch(m_state){
		case TITLE_JEUNCHE:
			TitleJeunCheDraw();
			break;
		case TITLE_LOGO:
			TitleLogoDraw();
			break;
		case TITLE_MAIN:
			TItleMainDraw();
			break;
		// Overlay states redraw the full main menu underneath, so the option panel's slide
		// animation keeps advancing behind help, credits and notice.
		case TITLE_HELP:
			TItleMainDraw();
			TitleHelpDraw();
			break;
		case TITLE_HONOR:
			TitleHonorDraw();
			break;
		case TITLE_CREDITS:
			TItleMainDraw();
			TitleCreditsDraw();
			break;
		case TITLE_NOTICE:
			TItleMainDraw();
			TitleNoticeDraw();
			break;
		}
	}
	/**
	 * Handles the result code left by a popup or a loading step. Codes not listed are ignored.
	 */
	public static void back(){
		switch(GameState.g_BackCode){
		// Yes on the resume prompt: gameplay settings are restored from the saved play data before
		// the title resources are freed and gameplay is pushed.
		case 1007:
			TGame.g_SelectTheme = TGame.g_GamePlayData.m_SelectTheme;
			TGame.g_SelectMap = TGame.g_GamePlayData.m_SelectMap;
			TGame.g_bHardMode = TGame.g_GamePlayData.m_bHardMode;
			TGame.g_bResumeGame = true;
			ReleaseData();
			GameState.PushGameState(1);
			break;
		// No on the resume prompt: the saved resume flag is cleared and persisted, then a new game
		// starts.
		case 1008:
			TGame.g_bResumeGame = false;			
			TGame.g_GamePlayData.m_bResumeGame = false;
			TGame.SaveGamePlayData();
			ReleaseData();
			GameState.PushGameState(1);
			break;
		// Only in the main menu, this restarts the title music and closes the option panel at
		// once, with no slide-back, by zeroing its width.
		case 2000:
			if(m_state == TITLE_MAIN){
				TBGM.Delete();
				TBGM.Load("bgm_title.ogg",100);
				Lib.SoundPlay(40,true);
				
				m_bOptionOn = false;
				m_Button[TITTLE_BUTTON_OPTION].m_Press = 0;
				m_OptionOnFrame = 0;
			}
			break;
		// Marks the notice as done; the next TitleNoticeDraw returns to the main menu.
		case 1016:
			m_bNoticeNetCnt = 2;
			break;
		// The player chose to join from the first-run popup, so the notice connection is opened
		// with SMS enabled.
		case 1017:
			TitleNoticeSet(true);
			break;
		// The player declined; the first-run flag is cleared and saved so the popup does not show
		// again.
		case 1018:
			TGame.g_GameOption.m_bFirst = false;
			TGame.SaveGameOption();
			break;
		// Loading has finished: the menu buttons are laid out, the five-minute timer starts, and
		// the title loading stage is set.
		case 200:
			TitleButtonSet();
			m_state = TITLE_MAIN;
			//5分プレイ称号用 タイマーを設定する。
			m_StartTime = Lib.GetTime();

			Game_Loading.LoadingSet(Game_Loading.LOADING_TITLE);
			break;
		}
	}
	/**
	 * Only pointer 0 is read. A new press and a held pointer both count as push, so ButtonCheck
	 * keeps tracking the finger while it moves; a release triggers the action. Help and credits
	 * react only to the first press.
	 */
	public static void keyPress(){
		Pos touchPos = new Pos();
		
		touchPos.m_x = (int)(TInput.GetX(0));
		touchPos.m_y = (int)(TInput.GetY(0));
		
		if(TInput.IsPush(0)){
			switch(m_state){
			case TITLE_MAIN:TitleMainKeyPress(touchPos.m_x,touchPos.m_y,true);break;
			case TITLE_HELP:TitleHelpKeyPress(touchPos.m_x,touchPos.m_y);break;
			case TITLE_HONOR:TitleHonorKeyPress(touchPos.m_x,touchPos.m_y,true);break;
			case TITLE_CREDITS:TitleCreditsKeyPress(touchPos.m_x,touchPos.m_y);break;
			case TITLE_NOTICE:TitleNoticeKeyPress(touchPos.m_x,touchPos.m_y,true);break;
			}
		}else if(TInput.IsUp(0)){
			// Release phase: actions fire here, based on the press state gathered during push.
			switch(m_state){
			case TITLE_MAIN:TitleMainKeyPress(touchPos.m_x,touchPos.m_y,false);break;
			case TITLE_HONOR:TitleHonorKeyPress(touchPos.m_x,touchPos.m_y,false);break;
			case TITLE_NOTICE:TitleNoticeKeyPress(touchPos.m_x,touchPos.m_y,false);break;
			}
		}else if(TInput.IsUse(0)){
			// Held pointer: handled the same as a new press so highlights follow the finger.
			switch(m_state){
			case TITLE_MAIN:TitleMainKeyPress(touchPos.m_x,touchPos.m_y,true);break;
			case TITLE_HONOR:TitleHonorKeyPress(touchPos.m_x,touchPos.m_y,true);break;
			case TITLE_NOTICE:TitleNoticeKeyPress(touchPos.m_x,touchPos.m_y,true);break;
			}
		}
	}
	
	public static void pause(){
		
	}
	public static void resume(){
		
	}
	
	/**
	 * Loads the title sprites, builds animations that reference them, and registers the font
	 * strings. It must run after init, because m_SprHonor entries are created there.
	 */
	public static void LoadData(){
		m_Spr.Load(true,R.drawable.logo);
		m_SprTitle.Load(true,R.drawable.j_title);
		if(!Define.g_bSmallHeap){
			m_SprHonor[0].Load(true,R.drawable.j_gui002);
		}else{
			m_SprHonor[0].Load(true,R.drawable.j_gui002);
		}
		m_SprHonor[1].Load(true,R.drawable.j_gui005);
		
		m_SprHelp.Load(true,R.drawable.j_help001);
		
		m_SprShopItem.Load(true,R.drawable.j_shopitem01);
		
		// Each animation is built on the sprites loaded above, so these calls come after the
		// sprite loads, and ReleaseData deletes them before the sprites.
		m_AniLogo.Load(0,0,m_Spr,null,null,R.raw.logo);
		m_AniTitle.Load(0,0,m_SprTitle,m_SprHonor[1],null,R.raw.j_title);
		m_AniHonor.Load(0,0,m_SprHonor[0],m_SprHonor[1],Define.g_SprFont,R.raw.j_ui005);
		m_AniHelp.Load(0,0,Define.g_SprPopup,m_SprHelp,null,R.raw.j_help001);
		m_AniCredits.Load(0,0,Define.g_SprPopup,m_SprHelp,null,R.raw.j_credits);
		m_AniNotice.Load(0,0,Define.g_SprPopup,null,null,R.raw.j_notice);
		
		m_strHonorID = TGame.g_font.RegString(25, 0, 7,"获得所有的塔\n请防守BOSS 50个回合\n打通所有普通模式下的关卡\n购买所有的英雄塔\n在一个关卡内使用两个英雄塔\n打通所有疯狂模式下的关卡\n完成任一精灵塔的全部升级\n收集3000个圣叶\n不使用英雄塔获胜20次\n在一个关卡使用10次道具\n隐藏的任务\n持续进行游戏5分钟\n使用英雄塔的技能200次\n打通所有的森林关卡\n打通所有的沙漠关卡\n打通所有的北极关卡\n打通所有的关卡\n");
		m_strHelpID0 = TGame.g_font.RegString(25, 0, 7,"精灵塔\n请使用各种不同的精灵塔来防守\n敌人的侵略\n英雄塔\n英雄塔是能使用独特技能的特殊\n精灵塔。\n通过升级精灵塔可以加强精灵塔\n的能力。\n可以用圣叶来购买英雄塔。英雄\n塔拥有特殊技能。\n圣叶是用来加强精灵塔、购买英\n雄塔、购买道具的货币。\n金币是战斗时可以用的货币，既\n可以召唤精灵塔，又可以升级精\n灵塔。\n普通模式的难度很低，谁都能玩\n的开心。\n	");
		m_strHelpID1 = TGame.g_font.RegString(20, 0, 7,"疯狂模式下每一关剩余的黄金种子可以累积，并\n且每下一关都会按比例赠予，而生命值受到的伤\n害会累积到下一关，一旦生命值为0即失败。\n");
		// The phone number string is drawn under the menu buttons by TitleButtonDraw.
		m_strUserID = TGame.g_font.RegString(28, 0, 7,TowerDefenceJp.m_strPhoneNumber);

	}
	/**
	 * Fills m_img[0] from m_Spr using the single index 7. m_Spr must be loaded first.
	 */
	public static void SpritreImageSeting(){
		int[] idx = new int[1];
		idx[0] = 7;
		Lib.SpriteImageSet(m_img,1,m_Spr,idx);
	}
	/**
	 * Frees everything LoadData created, stops sound 40 and the title BGM, and drops the four font
	 * strings. It runs just before GameState.PushGameState(1); after it, no title drawing may
	 * happen until LoadData runs again.
	 */
	private static void ReleaseData(){
		m_AniNotice.Delete();
		m_AniCredits.Delete();
		m_AniHelp.Delete();
		m_AniHonor.Delete();
		m_AniTitle.Delete();
		m_AniLogo.Delete();
		
		m_SprShopItem.Delete();
		
		m_SprHelp.Delete();
		m_SprHonor[1].Delete();
		m_SprHonor[0].Delete();
		m_SprTitle.Delete();
		m_Spr.Delete();
		
		Lib.SoundStop(40);
		TBGM.Delete();
		
		TGame.g_font.UnregString(m_strHonorID);
		TGame.g_font.UnregString(m_strHelpID0);
		TGame.g_font.UnregString(m_strHelpID1);
		TGame.g_font.UnregString(m_strUserID);
	}
	
	/**
	 * White screen with the first logo frame faded in and out; after TITLE_JEUNCHE_FRAME it hands
	 * over to TITLE_LOGO.
	 */
	private static void TitleJeunCheDraw(){
		TDraw.Fill(0,0,TGame.g_ScreenSize_W,TGame.g_ScreenSize_H,0xFFFFFFFF);
		
		if(m_stateFrame > TITLE_JEUNCHE_FRAME){
			m_state = TITLE_LOGO;
			m_stateFrame = 0;
		}else{
			// Alpha is 25 per frame for the first ten frames (frame 4 gives 100), full 255 in the
			// middle, and (90 - frame) * 25 in the last ten (frame 85 gives 125). The state ends
			// on frame 91.
			if(m_stateFrame < 10){
				Lib.GAniFrameDraw(m_AniLogo,0,0,0,0,m_stateFrame * 25,1.0f,0.0f,false);
			}else if(m_stateFrame > TITLE_JEUNCHE_FRAME - 10){
				Lib.GAniFrameDraw(m_AniLogo,0,0,0,0,(TITLE_JEUNCHE_FRAME-m_stateFrame) * 25,1.0f,0.0f,false);
			}else{
				Lib.GAniFrameDraw(m_AniLogo,0,0,0,0,255,1.0f,0.0f,false);
			}
			// The counter is frozen while a resume is pending, so this splash holds on its current
			// frame.
			if(!TGame.g_bResumeGame){
				m_stateFrame++;
			}	
		}
	}
	
	/**
	 * Same fade as TitleJeunCheDraw but with logo frame 1. Once the counter passes 90, the main
	 * menu is set up, the five-minute timer starts and the title music begins.
	 */
	private static void TitleLogoDraw(){
		TDraw.Fill(0,0,TGame.g_ScreenSize_W,TGame.g_ScreenSize_H,0xFFFFFFFF);
		
		if(m_stateFrame > TITLE_LOGO_FRAME){
			TitleButtonSet();
			m_state = TITLE_MAIN;
			//5分プレイ称号用
			m_StartTime = Lib.GetTime();
			
			// On the first run the SMS popup asks whether to join (1017) or not (1018).
			if(TGame.g_GameOption.m_bFirst){
				GameState.g_gamePopup.PopupSMSSet();
			}
			
			// The BGM is deleted and reloaded rather than resumed, so any earlier track is
			// replaced.
			TBGM.Delete();
			TBGM.Load("bgm_title.ogg",100);
			Lib.SoundPlay(40, true);
		}else{
			if(m_stateFrame < 10){
				Lib.GAniFrameDraw(m_AniLogo,0,0,1,0,m_stateFrame * 25,1.0f,0.0f,false);
			}else if(m_stateFrame > TITLE_JEUNCHE_FRAME - 10){
				Lib.GAniFrameDraw(m_AniLogo,0,0,1,0,(TITLE_JEUNCHE_FRAME-m_stateFrame)*25,1.0f,0.0f,false);
			}else{
				Lib.GAniFrameDraw(m_AniLogo,0,0,1,0,255,1.0f,0.0f,false);
			}
			m_stateFrame++;
		}
	}
	
	/**
	 * Rectangles are in base coordinates, given as two corners. NOTICE overlaps SOUND, and
	 * FULL_VER overlaps parts of ABOUT and HELP; TitleMainKeyPress keeps them apart by testing
	 * NOTICE and FULL_VER only while the option panel is closed, and the others only while it is
	 * open.
	 */
	private static void TitleButtonSet(){
		Lib.ButtonSet(m_Button[TITTLE_BUTTON_START],340,245,477,318);//Game Start
		Lib.ButtonSet(m_Button[TITTLE_BUTTON_HELP],249,260,303,301);//HELP
		Lib.ButtonSet(m_Button[TITTLE_BUTTON_HONOR],19,186,68,244);//HONOR
		Lib.ButtonSet(m_Button[TITTLE_BUTTON_OPTION],17,253,70,308);//OPTION
		Lib.ButtonSet(m_Button[TITTLE_BUTTON_ABOUT],201,262,238,301);//ABOUT
		Lib.ButtonSet(m_Button[TITTLE_BUTTON_SOUND],82,256,126,307);//SOUND
		Lib.ButtonSet(m_Button[TITTLE_BUTTON_FX],141,260,191,303);//FX
		Lib.ButtonSet(m_Button[TITTLE_BUTTON_NOTICE],81,267,125,308);//NOTICE
		Lib.ButtonSet(m_Button[TITTLE_BUTTON_FULL_VER],199,278,322,316);//FULL
		Lib.ButtonSet(m_Button[TITTLE_BUTTON_SHOP],406,180,463,234);//SHOP
		
		// Sound and FX buttons show press frame 1 when the option is off, so their look follows
		// the saved option instead of touch state.
		m_Button[TITTLE_BUTTON_SOUND].m_Press = TGame.g_GameOption.m_bIsSound ? 0 : 1;
		m_Button[TITTLE_BUTTON_FX].m_Press = TGame.g_GameOption.m_bIsFx ? 0 : 1;
	}
	/**
	 * Background frame 0, then the buttons; in the lite build an extra frame 12 is drawn on top of
	 * everything.
	 */
	private static void TItleMainDraw(){
		Lib.GAniFrameDraw(m_AniTitle,0,0,0,0,255,1.0f,0.0f,false,0);
		TitleButtonDraw();
		
		if(Define.g_bLite){
			Lib.GAniFrameDraw(m_AniTitle,0,0,12,0,255,1.0f,0.0f,false,0);
		}
	}
	/**
	 * Each button's m_Press, 0 or 1, is used as the animation frame, so a held button shows its
	 * pressed image.
	 */
	private static void TitleButtonDraw(){
		Lib.GAniFrameDraw(m_AniTitle,0,0,1,m_Button[TITTLE_BUTTON_START].m_Press,255,1.0f,0.0f,false);
		Lib.GAniFrameDraw(m_AniTitle,0,0,2,m_Button[TITTLE_BUTTON_SHOP].m_Press,255,1.0f,0.0f,false);
		Lib.GAniFrameDraw(m_AniTitle,0,0,3,m_Button[TITTLE_BUTTON_HONOR].m_Press,255,1.0f,0.0f,false);
		Lib.GAniFrameDraw(m_AniTitle,0,0,5,m_Button[TITTLE_BUTTON_NOTICE].m_Press,255,1.0f,0.0f,false);
		// The user string is drawn at base position (200, 300), scaled.
		TGame.g_font.PutLine(m_strUserID, 0, Lib.ScaleSetToInteger(200), Lib.ScaleSetToInteger(300),0xFF, 0);
		
		if(Define.g_bLite){
			Lib.GAniFrameDraw(m_AniNotice,Lib.ScaleSetToInteger(260),Lib.ScaleSetToInteger(288),1,m_Button[TITTLE_BUTTON_FULL_VER].m_Press,255,1.0f,0.0f,false);
		}
		
		
		// Option panel animation. While opening, the width grows by 16 per frame up to
		// OPTION_WIDTH; the panel art is shifted left by OPTION_WIDTH minus that width, so it
		// slides out from behind the option button.
		if(m_bOptionOn){
			// Opening steps are 0, 16, ..., 224; the next frame reaches 240, and the else branch
			// clamps it to 230 and draws the panel at rest.
			if(m_OptionOnFrame < OPTION_WIDTH){
				Lib.GImageDraw(m_SprTitle,Lib.ScaleSetToInteger(m_OptionOnFrame+43),Lib.ScaleSetToInteger(256),15,TSystem.RGBAToColor(255, 255, 255, 100),1.0f,0.0f,false);
				Lib.DrawFillRect(43,256,m_OptionOnFrame,OPTION_HEIGHT,0,0,0,100,false);
				// At width 96 the art is offset by -(230 - 96) = -134 base units. Help shows from
				// the start, about after 70, fx after 130 and sound after 180, so the buttons
				// appear in turn as the panel widens.
				Lib.GAniFrameDraw(m_AniTitle,0-Lib.ScaleSetToInteger(OPTION_WIDTH-m_OptionOnFrame), 0,10,m_Button[TITTLE_BUTTON_HELP].m_Press,255,1.0f,0.0f,false);//help
				if(m_OptionOnFrame > 70){
					Lib.GAniFrameDraw(m_AniTitle,0-Lib.ScaleSetToInteger(OPTION_WIDTH-m_OptionOnFrame), 0,9,m_Button[TITTLE_BUTTON_ABOUT].m_Press,255,1.0f,0.0f,false);//about
				}
				if(m_OptionOnFrame > 130){
					Lib.GAniFrameDraw(m_AniTitle,0-Lib.ScaleSetToInteger(OPTION_WIDTH-m_OptionOnFrame), 0,8,m_Button[TITTLE_BUTTON_FX].m_Press,255,1.0f,0.0f,false);//fx
				}
				if(m_OptionOnFrame > 180){
					Lib.GAniFrameDraw(m_AniTitle,0-Lib.ScaleSetToInteger(OPTION_WIDTH-m_OptionOnFrame), 0,7,m_Button[TITTLE_BUTTON_SOUND].m_Press,255,1.0f,0.0f,false);//sound
				}
				
				m_OptionOnFrame += 16;
			}else{
				// Fully open: the width is pinned and all four option buttons are drawn at their
				// resting position.
				m_OptionOnFrame = OPTION_WIDTH;
				Lib.GImageDraw(m_SprTitle,Lib.ScaleSetToInteger(273),Lib.ScaleSetToInteger(256),15,TSystem.RGBAToColor(255, 255, 255, 100),1.0f,0.0f,false);
				Lib.DrawFillRect(43,256,OPTION_WIDTH,OPTION_HEIGHT,0,0,0,100,false);
				Lib.GAniFrameDraw(m_AniTitle,0,0,7,m_Button[TITTLE_BUTTON_SOUND].m_Press,255,1.0f,0.0f,false);
				Lib.GAniFrameDraw(m_AniTitle,0,0,8,m_Button[TITTLE_BUTTON_FX].m_Press,255,1.0f,0.0f,false);
				Lib.GAniFrameDraw(m_AniTitle,0,0,9,m_Button[TITTLE_BUTTON_ABOUT].m_Press,255,1.0f,0.0f,false);
				Lib.GAniFrameDraw(m_AniTitle,0,0,10,m_Button[TITTLE_BUTTON_HELP].m_Press,255,1.0f,0.0f,false);
			}	
			
			Lib.GAniFrameDraw(m_AniTitle,0,0,4,m_Button[TITTLE_BUTTON_OPTION].m_Press,255,1.0f,0.0f,false);
		}else{
			// Closing mirrors opening, shrinking by 16 per frame. From 230 it passes 6, then -10,
			// and the next frame clamps it to 0, after which nothing of the panel is drawn.
			if(m_OptionOnFrame > 0){
				Lib.GImageDraw(m_SprTitle,Lib.ScaleSetToInteger(m_OptionOnFrame+43),Lib.ScaleSetToInteger(256),15,TSystem.RGBAToColor(255, 255, 255, 100),1.0f,0.0f,false);
				Lib.DrawFillRect(43,256,m_OptionOnFrame,OPTION_HEIGHT,0,0,0,100,false);
				Lib.GAniFrameDraw(m_AniTitle,0-Lib.ScaleSetToInteger(OPTION_WIDTH-m_OptionOnFrame), 0,10,m_Button[TITTLE_BUTTON_HELP].m_Press,255,1.0f,0.0f,false);//help
				if(m_OptionOnFrame > 70){
					Lib.GAniFrameDraw(m_AniTitle,0-Lib.ScaleSetToInteger(OPTION_WIDTH-m_OptionOnFrame), 0,9,m_Button[TITTLE_BUTTON_ABOUT].m_Press,255,1.0f,0.0f,false);//about
				}
				if(m_OptionOnFrame > 130){
					Lib.GAniFrameDraw(m_AniTitle,0-Lib.ScaleSetToInteger(OPTION_WIDTH-m_OptionOnFrame), 0,8,m_Button[TITTLE_BUTTON_FX].m_Press,255,1.0f,0.0f,false);//fx
				}
				if(m_OptionOnFrame > 180){
					Lib.GAniFrameDraw(m_AniTitle,0-Lib.ScaleSetToInteger(OPTION_WIDTH-m_OptionOnFrame), 0,7,m_Button[TITTLE_BUTTON_SOUND].m_Press,255,1.0f,0.0f,false);//sound
				}
				
				m_OptionOnFrame -= 16;
			}else{
				m_OptionOnFrame = 0;
			}
			Lib.GAniFrameDraw(m_AniTitle,0,0,4,m_Button[TITTLE_BUTTON_OPTION].m_Press,255,1.0f,0.0f,false);
		}
	}
	/**
	 * On push, ButtonCheck updates highlight state for the buttons that act on release. On
	 * release, start, shop and honor act on a held press, while option, sound, fx, about, help and
	 * notice act on a plain hit test of the release point.
	 */
	private static void TitleMainKeyPress(int x,int y,boolean push){
		Pos pos = new Pos();
		
		pos.m_x = x;
		pos.m_y = y;
		
		// About and help are only tracked while the panel is open, and notice and full version
		// only while it is closed, because their rectangles overlap (see TitleButtonSet).
		if(push){
			Lib.ButtonCheck(m_Button[TITTLE_BUTTON_START],x,y);
			Lib.ButtonCheck(m_Button[TITTLE_BUTTON_SHOP],x,y);
			Lib.ButtonCheck(m_Button[TITTLE_BUTTON_HONOR],x,y);
			if(m_bOptionOn){
				Lib.ButtonCheck(m_Button[TITTLE_BUTTON_ABOUT],x,y);
				Lib.ButtonCheck(m_Button[TITTLE_BUTTON_HELP],x,y);
			}else{
				Lib.ButtonCheck(m_Button[TITTLE_BUTTON_NOTICE],x,y);	
				if(Define.g_bLite){
					Lib.ButtonCheck(m_Button[TITTLE_BUTTON_FULL_VER],x,y);
				}
			}
		}else{
			// Start: with a saved game, a yes/no popup asks to resume, and back handles the answer
			// as 1007 or 1008. Otherwise title data is freed and gameplay is pushed at once.
			if(m_Button[TITTLE_BUTTON_START].m_Press==1){
				if(TGame.g_GamePlayData.m_bResumeGame){
				String[] msg = new String[1];
				msg[0] = "ゲームを続けますか?";
				GameState.g_gamePopup.PopupYesNoSet(msg,1);
				}else{
					TGame.g_bResumeGame = false;
					ReleaseData();
					GameState.PushGameState(1);
				}
				m_Button[TITTLE_BUTTON_START].m_Press = 0;
				Lib.FxPlay(16,false);
			}
			else if(m_Button[TITTLE_BUTTON_SHOP].m_Press==1){
				// The shop is pushed on top of the title using title sprites, so the title data is
				// not freed here.
				Game_Shop.ShopSpriteSet(0,m_SprHonor[0],m_SprShopItem);
				GameState.PushGameState(5);
				m_Button[TITTLE_BUTTON_SHOP].m_Press = 0;
				Lib.FxPlay(16,false);
			}			
			else if(m_Button[TITTLE_BUTTON_HONOR].m_Press==1){
				TitleHonorSet();
				m_Button[TITTLE_BUTTON_HONOR].m_Press = 0;
				Lib.FxPlay(16,false);
			}else if(Lib.PointBoxCollision(pos,m_Button[TITTLE_BUTTON_OPTION].m_x,m_Button[TITTLE_BUTTON_OPTION].m_y,
					m_Button[TITTLE_BUTTON_OPTION].m_w,m_Button[TITTLE_BUTTON_OPTION].m_h)){
				// Flips the option button's press state and derives m_bOptionOn from it; the slide
				// itself happens in TItleMainDraw.
				m_Button[TITTLE_BUTTON_OPTION].m_Press = m_Button[TITTLE_BUTTON_OPTION].m_Press==0?1:0;
				m_bOptionOn = m_Button[TITTLE_BUTTON_OPTION].m_Press==0?false:true;
				
				Lib.FxPlay(16,false);
			}
			// Evaluated after the option toggle, so the panel state used here is already the new
			// one.
			if(m_bOptionOn){
				if(Lib.PointBoxCollision(pos,m_Button[TITTLE_BUTTON_SOUND].m_x,m_Button[TITTLE_BUTTON_SOUND].m_y,
						m_Button[TITTLE_BUTTON_SOUND].m_w,m_Button[TITTLE_BUTTON_SOUND].m_h)){
					// Inverts the sound option, updates the button frame to match, then stops
					// sound 40 or reloads and replays the title BGM. The option is saved at once.
					TGame.g_GameOption.m_bIsSound = TGame.g_GameOption.m_bIsSound?false:true;
					m_Button[TITTLE_BUTTON_SOUND].m_Press = TGame.g_GameOption.m_bIsSound ? 0 : 1;
					
					if(!TGame.g_GameOption.m_bIsSound){
						Lib.SoundStop(40);
					}else{
						TBGM.Delete();
						TBGM.Load("bgm_title.ogg",100);
						Lib.SoundPlay(40, true);
					}
					
					Lib.FxPlay(16,false);
					TGame.SaveGameOption();
				}else if(Lib.PointBoxCollision(pos,m_Button[TITTLE_BUTTON_FX].m_x,m_Button[TITTLE_BUTTON_FX].m_y,
						m_Button[TITTLE_BUTTON_FX].m_w,m_Button[TITTLE_BUTTON_FX].m_h)){
					// FX toggle: same pattern without touching music.
					TGame.g_GameOption.m_bIsFx = TGame.g_GameOption.m_bIsFx?false:true;
					m_Button[TITTLE_BUTTON_FX].m_Press = TGame.g_GameOption.m_bIsFx ? 0 : 1;
					
					Lib.FxPlay(16,false);
					TGame.SaveGameOption();
				}
				else if(Lib.PointBoxCollision(pos,m_Button[TITTLE_BUTTON_ABOUT].m_x,m_Button[TITTLE_BUTTON_ABOUT].m_y,
						m_Button[TITTLE_BUTTON_ABOUT].m_w,m_Button[TITTLE_BUTTON_ABOUT].m_h)){
					// About and help switch to overlay states that draw over the main menu; their
					// press flags are cleared so they do not stay highlighted on return.
					TitleCreditsSet();
					m_Button[TITTLE_BUTTON_ABOUT].m_Press = 0;
					Lib.FxPlay(16,false);
				}
				else if(Lib.PointBoxCollision(pos,m_Button[TITTLE_BUTTON_HELP].m_x,m_Button[TITTLE_BUTTON_HELP].m_y,
						m_Button[TITTLE_BUTTON_HELP].m_w,m_Button[TITTLE_BUTTON_HELP].m_h)){
					TitleHepSet();
					m_Button[TITTLE_BUTTON_HELP].m_Press = 0;
					Lib.FxPlay(16,false);
				}
			}else{
				// Notice is opened without SMS; the SMS variant only comes from back code 1017.
				if(Lib.PointBoxCollision(pos,m_Button[TITTLE_BUTTON_NOTICE].m_x,m_Button[TITTLE_BUTTON_NOTICE].m_y,
						m_Button[TITTLE_BUTTON_NOTICE].m_w,m_Button[TITTLE_BUTTON_NOTICE].m_h)){
					TitleNoticeSet(false);
					m_Button[TITTLE_BUTTON_NOTICE].m_Press = 0;
					Lib.FxPlay(16,false);
				}
				// The full-version popup exists only in the lite build, and needs a press that
				// started on the button.
				if(Define.g_bLite){
					if(m_Button[TITTLE_BUTTON_FULL_VER].m_Press == 1){
						GameState.g_gamePopup.PopupFullVerSet();
						m_Button[TITTLE_BUTTON_FULL_VER].m_Press = 0;
						Lib.FxPlay(16,false);
					}
				}
			}
		}
	}
	
	/**
	 * Enters the honor screen: lays out its buttons, selects slot 0, refreshes star total and
	 * honor flags, then calls TGame.LabelSetOn.
	 */
	private static void TitleHonorSet(){
		m_state = TITLE_HONOR;
		TitleHonorButtonSet();
		TitleHonorOnSet();
		TGame.LabelSetOn();
	}
	/**
	 * 4 by 4 grid of slots, stepping 59 units across and 58 down; the bottom row is taller. Back
	 * and get buttons sit outside the grid.
	 */
	private static void TitleHonorButtonSet(){
		Lib.ButtonSet(m_HonorButton[0],252,51,292,93);
		Lib.ButtonSet(m_HonorButton[1],311,51,351,93);
		Lib.ButtonSet(m_HonorButton[2],370,51,410,93);
		Lib.ButtonSet(m_HonorButton[3],429,51,469,93);
		Lib.ButtonSet(m_HonorButton[4],252,109,292,151);
		Lib.ButtonSet(m_HonorButton[5],311,109,351,151);
		Lib.ButtonSet(m_HonorButton[6],370,109,410,151);
		Lib.ButtonSet(m_HonorButton[7],429,109,469,151);
		Lib.ButtonSet(m_HonorButton[8],252,167,292,209);
		Lib.ButtonSet(m_HonorButton[9],311,167,351,209);
		Lib.ButtonSet(m_HonorButton[10],370,167,410,209);
		Lib.ButtonSet(m_HonorButton[11],429,167,469,209);
		Lib.ButtonSet(m_HonorButton[12],252,225,292,297);
		Lib.ButtonSet(m_HonorButton[13],311,225,351,297);
		Lib.ButtonSet(m_HonorButton[14],370,225,410,297);
		Lib.ButtonSet(m_HonorButton[15],429,225,469,297);
		Lib.ButtonSet(m_HonorBackButton,12,275,63,317);
		Lib.ButtonSet(m_HonorGetButton,160,225,218,252);
		
		// The selection always restarts at slot 0, marked pressed.
		m_HonorCur = 0;
		m_HonorButton[m_HonorCur].m_Press = 1;
	}
	/**
	 * Reads saved progress into the honor screen's own fields.
	 */
	private static void TitleHonorOnSet(){
		int i,i2,grade;
		grade = 0;
		// Adds m_NormalGrade for 10 maps in each of 6 themes, 60 values in all, to give the total
		// drawn at HONOR_GRADE_X and HONOR_GRADE_Y.
		for(i=0;i<6;i++){
			for(i2=0;i2<10;i2++){
				grade += TGame.g_GameData.m_Thema[i].m_NormalGrade[i2];
			}
		}
		m_HonorTotalStar = grade;
		
		// Only earned honors are marked; entries already 1 are never cleared here.
		for(i=0;i<16;i++){
			if(TGame.g_GameData.m_HonorOn[i]){
				m_HonorOn[i] = 1;
			}
		}
	}
	/**
	 * Background, slot grid, selected slot's point value, then its text, in that order so each
	 * layer covers the last.
	 */
	private static void TitleHonorDraw(){
		TitleHonorBackDraw();
		TitleHonorButtonDraw();
		TitleHonorHideDraw();
		TitleHonorTextDraw();
	}
	private static void TitleHonorBackDraw(){
		Lib.GAniFrameDraw(m_AniHonor,0,0,0,0,255,1.0f,0.0f,false,0);
		Lib.GAniFrameDraw(m_AniHonor,0,0,1,m_HonorBackButton.m_Press,255,1.0f,0.0f,false,0);

		Lib.DrawNumber(Define.g_AniFont,Lib.ScaleSetToInteger(HONOR_GRADE_X),Lib.ScaleSetToInteger(HONOR_GRADE_Y),3,m_HonorTotalStar,12,4,255,1.0f,false);
	}
	/**
	 * Slot i uses animation frame group i + 4. The frame is m_HonorOn[i] * 2, plus 1 when
	 * selected: locked and unselected gives 0, earned and selected gives 3.
	 */
	private static void TitleHonorButtonDraw(){
		int i;
		
		for(i=0;i<16;i++){
			if(m_HonorCur == i){
				Lib.GAniFrameDraw(m_AniHonor,m_HonorButton[i].m_x, m_HonorButton[i].m_y, (i+4),((m_HonorOn[i]*2)+1),255,1.0f,0.0f,false,0);
			}else{
				Lib.GAniFrameDraw(m_AniHonor,m_HonorButton[i].m_x, m_HonorButton[i].m_y, (i+4),(m_HonorOn[i]*2),255,1.0f,0.0f,false,0);
			}
			// Earned but not yet collected slots get the extra marker from frame group 20.
			if(!TGame.g_GameData.m_HonorGet[i] && TGame.g_GameData.m_HonorOn[i]){
				Lib.GAniFrameDraw(m_AniHonor,m_HonorButton[i].m_x, m_HonorButton[i].m_y, 20, 0,255,1.0f,0.0f,false);
			}
		}
	}
	
	/**
	 * Shows TGame.g_HonorGetPoint for the selected slot.
	 */
	private static void TitleHonorHideDraw(){
		Lib.GAniFrameDraw(m_AniHonor,-10,0,2,0,255,1.0f,0.0f,false,0);
		Lib.DrawNumber(Define.g_AniFont,Lib.ScaleSetToInteger(HONOR_GET_POINT_X),Lib.ScaleSetToInteger(HONOR_GET_POINT_Y),3,TGame.g_HonorGetPoint[m_HonorCur],12,9,255,1.0f,false);
	}
	
	private static void TitleHonorTextDraw(){
		
		TGame.LabelTextInit(0xFF, 0xFF, 0xFF);
		
		switch(m_HonorCur){
		case 0:TGame.g_font.PutLine(m_strHonorID, 0, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);break;
		case 1:TGame.g_font.PutLine(m_strHonorID, 1, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);break;
		case 2:TGame.g_font.PutLine(m_strHonorID, 2, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);break;
		case 3:TGame.g_font.PutLine(m_strHonorID, 3, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);break;
		case 4:TGame.g_font.PutLine(m_strHonorID, 4, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);break;
		case 5:TGame.g_font.PutLine(m_strHonorID, 5, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);break;
		case 6:TGame.g_font.PutLine(m_strHonorID, 6, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);break;
		case 7:TGame.g_font.PutLine(m_strHonorID, 7, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);break;
		case 8:TGame.g_font.PutLine(m_strHonorID, 8, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);break;
		case 9:TGame.g_font.PutLine(m_strHonorID, 9, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);break;
		// For this slot and the next, the description stays hidden until g_GameData.m_HonorOn for
		// the slot is set.
		case 10:
			if(!TGame.g_GameData.m_HonorOn[m_HonorCur]){
				TGame.g_font.PutLine(m_strHonorID, 10, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);
			}
			else{
				TGame.g_font.PutLine(m_strHonorID, 11, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);
			}
			break;
		case 11:
			if(!TGame.g_GameData.m_HonorOn[m_HonorCur]){
				TGame.g_font.PutLine(m_strHonorID, 10, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);
			}
			else{
				TGame.g_font.PutLine(m_strHonorID, 12, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);
			}
		break;
	
		case 12:TGame.g_font.PutLine(m_strHonorID, 13, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);break;
		case 13:TGame.g_font.PutLine(m_strHonorID, 14, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);break;
		case 14:TGame.g_font.PutLine(m_strHonorID, 15, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);break;
		case 15:TGame.g_font.PutLine(m_strHonorID, 16, Lib.ScaleSetToInteger(35), Lib.ScaleSetToInteger(150),0xFFFFFFFF, 0);break;
		}
	}
	/**
	 * On push the touched slot becomes selected. A selected slot that is earned but not collected
	 * is then marked collected right away, only in memory; the data is saved when back is
	 * released.
	 */
	private static void TitleHonorKeyPress(int x,int y,boolean push){
		Pos pos = new Pos();
		int i;
		
		pos.m_x = x;
		pos.m_y = y;
		if(push){
			// All sixteen rectangles are tested without stopping, so if rectangles overlapped, the
			// highest index would win.
			for(i=0;i<16;i++){
				if(Lib.PointBoxCollision(pos,m_HonorButton[i].m_x, m_HonorButton[i].m_y, m_HonorButton[i].m_w, m_HonorButton[i].m_h)){
					m_HonorCur = i;
					Lib.FxPlay(16,false);
				}
			}
			Lib.ButtonCheck(m_HonorBackButton,x,y);
			Lib.ButtonCheck(m_HonorGetButton,x,y);
			// The collect check uses m_HonorCur after the loop, so any press, even outside the
			// grid, collects the selected slot if it is pending.
			if(!TGame.g_GameData.m_HonorGet[m_HonorCur] && TGame.g_GameData.m_HonorOn[m_HonorCur]){
				TGame.g_GameData.m_HonorGet[m_HonorCur] = true;
			}
			TGame.LabelSetOn();
		}else{
			// Returning to the menu restarts the five-minute timer and persists collected honors
			// and items.
			if(m_HonorBackButton.m_Press == 1){
				m_state = TITLE_MAIN;
				//5分プレイ称号用
				m_StartTime = Lib.GetTime();
				
				m_HonorBackButton.m_Press = 0;
				TGame.SaveGameData();
				TGame.SaveGameItemData();
				Lib.FxPlay(17,false);
			}
		}
	}
	/**
	 * Opens help on page 0 and lays out seven page buttons in one row: 0 is previous, 1 to 5 jump
	 * to pages 0 to 4, and 6 is next.
	 */
	private static void TitleHepSet(){
		m_state = TITLE_HELP;
		m_HelpCur = 0;
		
		Lib.ButtonSet(m_HelpButton[0],85,243,110,274);
		Lib.ButtonSet(m_HelpButton[1],124,243,153,274);
		Lib.ButtonSet(m_HelpButton[2],174,243,203,274);
		Lib.ButtonSet(m_HelpButton[3],224,243,253,274);
		Lib.ButtonSet(m_HelpButton[4],274,243,303,274);
		Lib.ButtonSet(m_HelpButton[5],324,243,353,274);
		Lib.ButtonSet(m_HelpButton[6],368,243,391,274);
	}
	/**
	 * Draws the page art, then translucent black boxes behind the text areas for that page. With
	 * APPZOOM 1 each box starts one unit further right and is one unit narrower.
	 */
	private static void TitleHelpDraw(){
		Lib.GAniFrameDraw(m_AniHelp,0,0,0,m_HelpCur,255,1.0f,0.0f,false);
		if(m_HelpCur == 0 || m_HelpCur == 3){
			if(TGame.APPZOOM == 1){
				TDraw.Fill(Lib.ScaleSetToInteger(135),Lib.ScaleSetToInteger(99),Lib.ScaleSetToInteger(241),Lib.ScaleSetToInteger(53),TSystem.RGBAToColor(0, 0, 0, 85));
				TDraw.Fill(Lib.ScaleSetToInteger(135),Lib.ScaleSetToInteger(178),Lib.ScaleSetToInteger(241),Lib.ScaleSetToInteger(55),TSystem.RGBAToColor(0, 0, 0, 85));
			}else{
				TDraw.Fill(Lib.ScaleSetToInteger(134),Lib.ScaleSetToInteger(99),Lib.ScaleSetToInteger(242),Lib.ScaleSetToInteger(53),TSystem.RGBAToColor(0, 0, 0, 85));
				TDraw.Fill(Lib.ScaleSetToInteger(134),Lib.ScaleSetToInteger(178),Lib.ScaleSetToInteger(242),Lib.ScaleSetToInteger(55),TSystem.RGBAToColor(0, 0, 0, 85));
			}
		}else if(m_HelpCur == 1|| m_HelpCur == 2){
			if(TGame.APPZOOM == 1){
				TDraw.Fill(Lib.ScaleSetToInteger(107),Lib.ScaleSetToInteger(198),Lib.ScaleSetToInteger(263),Lib.ScaleSetToInteger(36),TSystem.RGBAToColor(0, 0, 0, 85));
			}else{
				TDraw.Fill(Lib.ScaleSetToInteger(106),Lib.ScaleSetToInteger(198),Lib.ScaleSetToInteger(264),Lib.ScaleSetToInteger(36),TSystem.RGBAToColor(0, 0, 0, 85));
			}
			
		}else if(m_HelpCur == 4){
			if(TGame.APPZOOM == 1){
				TDraw.Fill(Lib.ScaleSetToInteger(159),Lib.ScaleSetToInteger(107),Lib.ScaleSetToInteger(241),Lib.ScaleSetToInteger(43),TSystem.RGBAToColor(0, 0, 0, 85));
				TDraw.Fill(Lib.ScaleSetToInteger(159),Lib.ScaleSetToInteger(183),Lib.ScaleSetToInteger(241),Lib.ScaleSetToInteger(43),TSystem.RGBAToColor(0, 0, 0, 85));
			}else{
				TDraw.Fill(Lib.ScaleSetToInteger(158),Lib.ScaleSetToInteger(107),Lib.ScaleSetToInteger(242),Lib.ScaleSetToInteger(43),TSystem.RGBAToColor(0, 0, 0, 85));
				TDraw.Fill(Lib.ScaleSetToInteger(158),Lib.ScaleSetToInteger(183),Lib.ScaleSetToInteger(242),Lib.ScaleSetToInteger(43),TSystem.RGBAToColor(0, 0, 0, 85));
			}
			
		}
		TitleHelpTextDraw();
	}
	/**
	 * Black text; each page draws fixed line indices of the two help strings at fixed base
	 * positions.
	 */
	private static void TitleHelpTextDraw(){

		TGame.LabelTextInit(0, 0, 0);
		TGame.LabelSetOn();
		
		switch(m_HelpCur){
		case 0://精灵塔・英雄塔
			TGame.g_font.PutLine(m_strHelpID0, 0, Lib.ScaleSetToInteger(145), Lib.ScaleSetToInteger(95),0xFF, 0);
			TGame.g_font.PutLine(m_strHelpID0, 1, Lib.ScaleSetToInteger(145), Lib.ScaleSetToInteger(115),0xFF, 0);
			TGame.g_font.PutLine(m_strHelpID0, 2, Lib.ScaleSetToInteger(145), Lib.ScaleSetToInteger(130),0xFF, 0);
			TGame.g_font.PutLine(m_strHelpID0, 3, Lib.ScaleSetToInteger(145), Lib.ScaleSetToInteger(175),0xFF, 0);
			TGame.g_font.PutLine(m_strHelpID0, 4, Lib.ScaleSetToInteger(145), Lib.ScaleSetToInteger(195),0xFF, 0);
			TGame.g_font.PutLine(m_strHelpID0, 5, Lib.ScaleSetToInteger(145), Lib.ScaleSetToInteger(210),0xFF, 0);
			break;
		case 1://升级
			TGame.g_font.PutLine(m_strHelpID0, 6, Lib.ScaleSetToInteger(115), Lib.ScaleSetToInteger(197),0xFF, 0);
			TGame.g_font.PutLine(m_strHelpID0, 7, Lib.ScaleSetToInteger(115), Lib.ScaleSetToInteger(212),0xFF, 0);
			break;
		case 2://圣叶
			TGame.g_font.PutLine(m_strHelpID0, 8, Lib.ScaleSetToInteger(115), Lib.ScaleSetToInteger(197),0xFF, 0);
			TGame.g_font.PutLine(m_strHelpID0, 9, Lib.ScaleSetToInteger(115), Lib.ScaleSetToInteger(212),0xFF, 0);
			break;
		case 3://货币
			TGame.g_font.PutLine(m_strHelpID0, 10, Lib.ScaleSetToInteger(145), Lib.ScaleSetToInteger(108),0xFF, 0);
			TGame.g_font.PutLine(m_strHelpID0, 11, Lib.ScaleSetToInteger(145), Lib.ScaleSetToInteger(123),0xFF, 0);
			TGame.g_font.PutLine(m_strHelpID0, 12, Lib.ScaleSetToInteger(145), Lib.ScaleSetToInteger(188),0xFF, 0);
			TGame.g_font.PutLine(m_strHelpID0, 13, Lib.ScaleSetToInteger(145), Lib.ScaleSetToInteger(203),0xFF, 0);
			TGame.g_font.PutLine(m_strHelpID0, 14, Lib.ScaleSetToInteger(145), Lib.ScaleSetToInteger(218),0xFF, 0);
			break;
		
		case 4://Game Mode
			TGame.g_font.PutLine(m_strHelpID0, 15, Lib.ScaleSetToInteger(168), Lib.ScaleSetToInteger(110),0xFF, 0);
			TGame.g_font.PutLine(m_strHelpID0, 16, Lib.ScaleSetToInteger(168), Lib.ScaleSetToInteger(125),0xFF, 0);
			TGame.g_font.PutLine(m_strHelpID0, 17, Lib.ScaleSetToInteger(168), Lib.ScaleSetToInteger(140),0xFF, 0);

			TGame.g_font.PutLine(m_strHelpID1, 0, Lib.ScaleSetToInteger(163), Lib.ScaleSetToInteger(181),0xFF, 0);
			TGame.g_font.PutLine(m_strHelpID1, 1, Lib.ScaleSetToInteger(163), Lib.ScaleSetToInteger(196),0xFF, 0);
			TGame.g_font.PutLine(m_strHelpID1, 2, Lib.ScaleSetToInteger(163), Lib.ScaleSetToInteger(211),0xFF, 0);
			break;
			
		}
	}
	/**
	 * Any press inside the close rectangle returns to the main menu; otherwise the page buttons
	 * are hit-tested.
	 */
	private static void TitleHelpKeyPress(int x,int y){
		Pos pos = new Pos();
		int i;
		
		pos.m_x = x;
		pos.m_y = y;
		
		if(Lib.PointBoxCollision(pos, Lib.ScaleSetToInteger(367), Lib.ScaleSetToInteger(39),
				Lib.ScaleSetToInteger(409), Lib.ScaleSetToInteger(88))){
			m_state = TITLE_MAIN;
		}else{
			// Previous and next stop at pages 0 and 4; a middle button sets the page directly, so
			// tapping button 3 shows page 2.
			for(i=0;i<7;i++){
				if(Lib.PointBoxCollision(pos,m_HelpButton[i].m_x,m_HelpButton[i].m_y,m_HelpButton[i].m_w,m_HelpButton[i].m_h)){
					if(i == 0){
						if(m_HelpCur > 0){
							m_HelpCur--;
						}	
					}else if(i == 6){
						if(m_HelpCur < 4){
							m_HelpCur++;
						}
					}else{
						m_HelpCur = i - 1;
					}
				}
			}
		}
	}
	
	/**
	 * The credits overlay has no setup beyond the state change.
	 */
	private static void TitleCreditsSet(){
		m_state = TITLE_CREDITS;
	}
	private static void TitleCreditsDraw(){
		Lib.GAniFrameDraw(m_AniCredits,0,0,0,0,255,1.0f,0.0f,false);
		// The version label is a fixed string drawn at base position (240, 268).
		Lib.ExStringDraw("v.1.0.0",Lib.ScaleSetToInteger(240),Lib.ScaleSetToInteger(268),0,10,255,1.0f,0,8);
	}
	/**
	 * A press inside the close rectangle returns to the main menu; other presses are ignored.
	 */
	private static void TitleCreditsKeyPress(int x,int y){
		Pos pos = new Pos();
		
		pos.m_x = x;
		pos.m_y = y;
		
		if(Lib.PointBoxCollision(pos,Lib.ScaleSetToInteger(356),Lib.ScaleSetToInteger(38),Lib.ScaleSetToInteger(412),Lib.ScaleSetToInteger(96))){
			m_state = TITLE_MAIN;
		}
	}
	
	/**
	 * Opens the notice through TowerDefenceJp.me.SMSConnect. On success it enters TITLE_NOTICE,
	 * shows the network popup and clears the first-run flag so the SMS prompt is not offered
	 * again; on failure only an OK popup is shown and the state does not change.
	 */
	private static void TitleNoticeSet(boolean bSMS){
		if(TowerDefenceJp.me.SMSConnect(bSMS)){
			m_state = TITLE_NOTICE;
			m_bNoticeNetCnt = 0;	
			
			Define.g_bNetNoticeConnect = true;
			GameState.g_gamePopup.PopupNetWorkSet();
			
			TGame.g_GameOption.m_bFirst = false;
			TGame.SaveGameOption();
			
		}else{
			String[] msg = new String[1];
			msg[0] = "網絡連接失敗。";
			GameState.g_gamePopup.PopupOKSet(msg,1);
		}
	}
	/**
	 * Moves from 0 to 1 on the first drawn frame and then waits; only when back code 1016 sets the
	 * counter to 2 does the state return to the main menu.
	 */
	private static void TitleNoticeDraw(){
		if(m_bNoticeNetCnt == 0){
			m_bNoticeNetCnt++;
		}else if(m_bNoticeNetCnt == 2){
			m_state = TITLE_MAIN;
		}
	}
	/**
	 * A press inside the close rectangle ends the notice, but only after it has finished (counter
	 * 2).
	 */
	private static void TitleNoticeKeyPress(int x,int y,boolean push){
		Pos pos = new Pos();
		
		pos.m_x = x;
		pos.m_y = y;
		if(Lib.PointBoxCollision(pos,356,38,412,96) && m_bNoticeNetCnt == 2){
			m_state = TITLE_MAIN;
		}
		

	}
}
