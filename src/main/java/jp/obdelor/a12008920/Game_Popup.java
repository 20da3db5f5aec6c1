/*
 * Runs every modal popup shown over the game screen from one object: m_Type holds the kind of
 * popup, and the other fields hold that kind's buttons, text and animation counters. Each
 * Popup…Set method fills that state, may register its text with TGame.g_font, and pushes game
 * state 3. While the popup is open, draw() renders the state underneath and then the popup.
 * keyPress() sends press, release and drag events to per-kind handlers, which light button flags
 * on press or drag and act on release. PopupClose() plays a sound, ends the state with a numeric
 * code chosen by kind and button, and releases the registered text. Point purchases, leaf purchase
 * confirmations and server gifts change TGame's item and tower data and save it.
 */
package jp.obdelor.a12008920;

import android.content.Intent;
import android.net.Uri;

import engine.app.TBGM;
import engine.app.TInput;

public class Game_Popup
{
	/**
	 * Kind identifiers stored in m_Type. draw(), keyPress() and PopupClose() each switch on them,
	 * so a new kind needs a case in every one of those that should react to it. Kinds 2 and 12
	 * share the OK handlers, and kinds 3 and 15 share the yes/no touch handlers.
	 */
	public static final int		POPUP_GAMEMENU = 0;
	public static final int		POPUP_HELP = 1;
	public static final int		POPUP_OK = 2;
	public static final int		POPUP_YESNO = 3;
	public static final int		POPUP_RESULT = 4;
	public static final int		POPUP_GAMEOVER = 5;
	public static final int		POPUP_NEW_TOWER = 6;
	public static final int		POPUP_GAME_BUY_ITEM = 7;
	public static final int		POPUP_GMAE_BUY_LEAVES = 8;
	public static final int		POPUP_GET_ITEM = 9;
	public static final int		POPUP_ITEM_TUTORIAL = 10;
	public static final int		POPUP_NEWTOWER_INFO = 11;
	public static final int		POPUP_WARNING_INFO = 12;
	public static final int		POPUP_NET_INFO = 13;
	public static final int		POPUP_FULL_VER = 14;
	public static final int		POPUP_SMS = 15;

	/**
	 * Close box that most popup kinds use on release. keyPress tests it before any per-kind
	 * handler, so a release inside it closes the popup even if a button lies under it. All four
	 * values are design coordinates passed through Lib.ScaleSetToInteger.
	 */
	public static final int		POPUP_CLOSE_X = Lib.ScaleSetToInteger(369);
	public static final int		POPUP_CLOSE_Y = Lib.ScaleSetToInteger(38);
	public static final int		POPUP_CLOSE_W = Lib.ScaleSetToInteger(411);
	public static final int		POPUP_CLOSE_H = Lib.ScaleSetToInteger(87);
	/**
	 * Second close box. keyPress uses it only for the new-tower, got-item, item-tutorial, warning
	 * and full-version kinds.
	 */
	private final int			POPUP_CLOSE_X2 = Lib.ScaleSetToInteger(307);
	private final int			POPUP_CLOSE_Y2 = Lib.ScaleSetToInteger(66);
	private final int			POPUP_CLOSE_W2 = Lib.ScaleSetToInteger(360);
	private final int			POPUP_CLOSE_H2 = Lib.ScaleSetToInteger(123);
	/**
	 * Yes, No and OK button boxes in design coordinates. The OK box is also the OK button of the
	 * network popup.
	 */
	private final int			POPUP_YES_X = Lib.ScaleSetToInteger(167);
	private final int			POPUP_YES_Y = Lib.ScaleSetToInteger(189);
	private final int			POPUP_YES_W = Lib.ScaleSetToInteger(228);
	private final int			POPUP_YES_H = Lib.ScaleSetToInteger(219);
	private final int			POPUP_NO_X = Lib.ScaleSetToInteger(253);
	private final int			POPUP_NO_Y = Lib.ScaleSetToInteger(189);
	private final int			POPUP_NO_W = Lib.ScaleSetToInteger(316);
	private final int			POPUP_NO_H = Lib.ScaleSetToInteger(219);
	private final int			POPUP_OK_X = Lib.ScaleSetToInteger(211);
	private final int			POPUP_OK_Y = Lib.ScaleSetToInteger(189);
	private final int			POPUP_OK_W = Lib.ScaleSetToInteger(270);
	private final int			POPUP_OK_H = Lib.ScaleSetToInteger(219);

	/**
	 * Number positions for the result and game-over popups. The game-point pair is shared by both
	 * popups.
	 */
	private final int			POPUP_RESULT_GAMEPOINT_X = Lib.ScaleSetToInteger(354);
	private final int			POPUP_RESULT_GAMEPOINT_Y = Lib.ScaleSetToInteger(248);
	private final int			POPUP_RESULT_PLUSPOINT_X = Lib.ScaleSetToInteger(382);
	private final int			POPUP_RESULT_PLUSPOINT_Y = Lib.ScaleSetToInteger(248);
	private final int			POPUP_RESULT_BEST_SCORE_X = Lib.ScaleSetToInteger(342);
	private final int			POPUP_RESULT_BEST_SCORE_Y = Lib.ScaleSetToInteger(156);
	private final int			POPUP_RESULT_SCORE_X = Lib.ScaleSetToInteger(342);
	private final int			POPUP_RESULT_SCORE_Y = Lib.ScaleSetToInteger(214);

	/**
	 * Default message origin for the OK and yes/no popups. The two-argument PopupOKSet moves the y
	 * value up according to the number of lines.
	 */
	private final int			POPUP_OK_MSG_X = Lib.ScaleSetToInteger(160);
	private final int			POPUP_OK_MSG_Y = Lib.ScaleSetToInteger(150);

	/**
	 * Animation pacing, counted in draw calls. POPUP_RESULT_DELAY and POPUP_GAMEOVER_DELAY are the
	 * calls each frame stays on screen. POPUP_NEWRECORD_DELAY is the wait before the new-record
	 * animation and POPUP_NEWRECORD_FRAME is its frame count. POPUP_GRADE_DELAY is the
	 * m_Result.m_Frame value at which the grade stars start.
	 */
	private final int			POPUP_RESULT_DELAY = 3;
	private final int			POPUP_NEWRECORD_FRAME = 3;
	private final int			POPUP_NEWRECORD_DELAY = 10;
	private final int			POPUP_GRADE_DELAY = 30;
	private final int			POPUP_GAMEOVER_DELAY = 3;

	/**
	 * Indexes into m_Button. PopupGameMenuButtonDraw adds one to each of these to get the
	 * animation it draws for that button.
	 */
	private final int			POPUP_GAMEMENU_RETRY = 0;
	private final int			POPUP_GAMEMENU_FX = 1;
	private final int			POPUP_GAMEMENU_SOUND = 2;
	private final int			POPUP_GAMEMENU_EXIT = 3;

	/**
	 * Network popup states kept in m_NetState. The OK button is shown and accepted only in
	 * NET_EXIT and NET_ITEM.
	 */
	public final static int 	NET_CONNECT = 0;
	public final static int 	NET_NOTICE = 1;
	public final static int 	NET_ITEM = 2;
	public final static int 	NET_EXIT = 3;

	/**
	 * Popup kind that selects the draw, input and close branches. PopupClose does not reset it, so
	 * after closing it still names the last popup.
	 */
	private int					m_Type;
	/**
	 * PopupBuyItem sets this to POPUP_GAME_BUY_ITEM, so the OK popup reporting the purchase closes
	 * with the buy popup's code 1009. PopupClose sets it back to POPUP_OK once that has happened.
	 */
	private int					m_TempType;

	/**
	 * Handle returned by TGame.g_font.RegString for the current text. PutLine uses it when
	 * drawing, and UnregString receives it on close or before the text is registered again.
	 */
	private int					m_strPopupID;
	/**
	 * Value returned by PopupOpenCheck. Most Set methods set it; PopupClose and the menu's retry
	 * and exit branches clear it.
	 */
	private boolean				m_bDrawPopup;

	/**
	 * The four game-menu buttons, placed by PopupGameMenuSet. Each button's m_Press value is also
	 * the frame drawn for it.
	 */
	private Button[]			m_Button;
	/**
	 * State for the result popup's score roll-up, new-record and grade animations. The game-over
	 * popup reads only its m_GamePoint.
	 */
	private PopupResult			m_Result;

	/**
	 * Draw-call counter for the game-over text animation. PopupGameOverSet resets it.
	 */
	private int					m_GameOverFrame;

	/**
	 * Tower shown by the new-tower and tower-info popups, and its looping frame. Values below 6
	 * index Define.g_AniTower; values from 6 up index Define.g_AniSpecialTower after 6 is
	 * subtracted.
	 */
	private int 				m_NewTowerType;
	private int 				m_NewTowerFrame;

	/**
	 * Item count and item kind (0–5) used by the got-item, tutorial and buy popups.
	 */
	private int 				m_ItemCnt;
	private int 				m_ItemType;

	/**
	 * Buy-button press flags, each 0 or 1. The flag is also the sprite frame drawn, so a pressed
	 * button shows frame 1.
	 */
	private int 				m_BtItemBuy1;
	private int 				m_BtItemBuy2;
	private int 				m_BtItemBuy3;
	private int 				m_BtItemBuy4;
	private int 				m_BtBuy;

	/**
	 * Message lines for the OK and yes/no popups. The array holds at most ten lines, so lineNum
	 * passed to those Set methods must not exceed 10 or msg.length.
	 */
	private String[]			m_Msg;
	private int					m_MsgLine;
	private int					m_MsgX;
	private int					m_MsgY;
	/**
	 * Press flags (0 or 1) for the yes, no, OK and full-version buttons. PopupClose reads m_BtYes
	 * and m_BtNo to choose the end code of yes/no and SMS popups.
	 */
	private int 				m_BtYes;
	private int 				m_BtNo;
	private int 				m_BtOk;
	private int 				m_BtFullVer;

	/**
	 * Network popup state. m_NetState holds one of the NET_ constants, and m_ItemMsg is cleared on
	 * every state change.
	 */
	private int 				m_NetFrame;
	private int 				m_NetState;
	private int 				m_NetItemCnt;
	private String[]			m_ItemMsg;

	/**
	 * Set when a leaf purchase confirmation is opened. back() uses it to tell that codes 1007 and
	 * 1008 belong to that purchase.
	 */
	private boolean				m_bBuyLeave;

	/**
	 * Sets every counter and flag to 0 and fills the button and message arrays with objects. Draw
	 * and input code can then read them before any popup is set.
	 */
	Game_Popup(){
		m_Type = 0;
		m_TempType = 0;

		m_bDrawPopup = false;

		m_Button = new Button[4];
		m_Result = new PopupResult();

		m_GameOverFrame = 0;

		m_NewTowerType = 0;
		m_NewTowerFrame = 0;

		m_ItemCnt = 0;
		m_ItemType = 0;

		m_BtItemBuy1 = 0;
		m_BtItemBuy2 = 0;
		m_BtItemBuy3 = 0;
		m_BtItemBuy4 = 0;
		m_BtBuy = 0;

		m_Msg = new String[10];
		m_MsgLine = 0;
		m_MsgX = 0;
		m_MsgY = 0;

		m_BtYes = 0;
		m_BtNo = 0;
		m_BtOk = 0;
		m_BtFullVer = 0;

		m_NetFrame = 0;
		m_NetState = 0;
		m_NetItemCnt = 0;
		m_ItemMsg = new String[3]; 

		m_bBuyLeave = false;

		int			i;
		// Each slot needs a Button object, because PopupGameMenuSet passes the slots to
		// Lib.ButtonSet without creating them.
		for( i = 0 ; i < m_Button.length ; i++ ) {
			m_Button[i] = new Button();
		}

		for( i = 0 ; i < m_Msg.length ; i++ ) {
			m_Msg[i] = new String();
		}

	}

	/**
	 * Draws the game state below this popup, then the popup on top. GameState.m_NowGameStatePushNo
	 * is lowered by one around DrawGameState so the layer underneath is drawn, then raised again
	 * so later code refers to the popup's layer. POPUP_HELP draws nothing over the underlying
	 * state.
	 */
	void	draw(){
		GameState.m_NowGameStatePushNo -= 1;
		GameState.DrawGameState();
		GameState.m_NowGameStatePushNo += 1;

		switch(m_Type)
		{
			case POPUP_GAMEMENU:
				PopupGameMenuDraw();
				break;
			case POPUP_HELP:
				break;
			case POPUP_OK:
			case POPUP_WARNING_INFO:
				PopupOKDraw();
				break;
			case POPUP_YESNO:
				PopupYesNoDraw();
				break;
			case POPUP_RESULT:
				PopupGameResultDraw();
				break;
			case POPUP_GAMEOVER:
				PopupGameOverDraw();
				break;
			case POPUP_NEW_TOWER:
				PopupGameNewTowerDraw();
				break;
			case POPUP_GAME_BUY_ITEM:
				PopupItemBuyDraw();
				break;
			case POPUP_GMAE_BUY_LEAVES:
				PopupLeavesBuyDraw();
				break;
			case POPUP_GET_ITEM:
				PopupGetItemDraw();
				break;
			case POPUP_ITEM_TUTORIAL:
				PopupGetItemTutorialDraw();
				break;
			case POPUP_NEWTOWER_INFO:
				PopupNewTowerInfoDraw();
				break;
			case POPUP_NET_INFO:
				PopupNetWorkDraw();
				break;
			case POPUP_FULL_VER:
				PopupFullVerDraw();
				break;
			case POPUP_SMS:
				PopupSMSDraw();
				break;
		}
	}

	/**
	 * Handles one touch event per call. It tests press first, then release, then held, so only one
	 * branch runs. All input is ignored while Define.g_NetStoreConnect is true. Kinds with no case
	 * below, such as result, game over and tower info, react only to a release on their close box.
	 */
	void	keyPress(){
		// Pointer 0's position is read once and used by every branch.
		Pos touchPos = new Pos();
		touchPos.m_x =	(int) TInput.GetX(0);
		touchPos.m_y =	(int) TInput.GetY(0);

		if (Define.g_bNetStoreConnect == false) 
		{
			if(TInput.IsPush(0))
			{
				switch(m_Type)
				{
					case POPUP_GAMEMENU:
						// The menu handler receives push=true for both a press and a drag, so
						// dragging onto a button lights it the same way a press does.
						PopupGameMenuKeyPress(touchPos.m_x, touchPos.m_y, true);
						break;
					case POPUP_OK:
					case POPUP_WARNING_INFO:
						PopupOKTouchDown(touchPos);
						break;
					case POPUP_SMS:
					case POPUP_YESNO:
						PopupYesNoTouchDown(touchPos);
						break;
					case POPUP_GAME_BUY_ITEM:
						PopupItemTouchDown(touchPos);
						break;
					case POPUP_GMAE_BUY_LEAVES:
						PopupLeavesTouchDown(touchPos);
						break;
					case POPUP_NET_INFO:
						PopupNetTouchDown(touchPos);
						break;
					case POPUP_FULL_VER:
						PopupFullVerTouchDown(touchPos);
						break;
				}
			}
			else if(TInput.IsUp(0))
			{
				// The close-box test runs first and returns, so a release inside it closes the
				// popup without reaching the per-kind handler. The kinds listed here use the
				// second close box. The network popup has no close box and can only be left
				// through its OK button.
				if(m_Type == POPUP_NEW_TOWER || m_Type == POPUP_GET_ITEM || m_Type == POPUP_ITEM_TUTORIAL || m_Type == POPUP_WARNING_INFO || m_Type == POPUP_FULL_VER){
					if(Lib.PointBoxCollision(touchPos, POPUP_CLOSE_X2, POPUP_CLOSE_Y2, POPUP_CLOSE_W2, POPUP_CLOSE_H2))
					{
						PopupClose();
						return;
					}
				}
				else if(m_Type != POPUP_NET_INFO){
					if(Lib.PointBoxCollision(touchPos, POPUP_CLOSE_X, POPUP_CLOSE_Y, POPUP_CLOSE_W, POPUP_CLOSE_H))
					{
						PopupClose();
						return;
					}
				}

				// A release outside the close box reaches the per-kind release handler.
				switch(m_Type)
				{
					case POPUP_GAMEMENU:
						PopupGameMenuKeyPress(touchPos.m_x, touchPos.m_y, false);
						break;
					case POPUP_OK:
					case POPUP_WARNING_INFO:
						PopupOKTouchUp(touchPos);
						break;
					case POPUP_SMS:
					case POPUP_YESNO:
						PopupYesNoTouchUp(touchPos);
						break;
					case POPUP_GAME_BUY_ITEM:
						PopupItemTouchUp(touchPos);
						break;
					case POPUP_GMAE_BUY_LEAVES:
						PopupLeavesTouchUp(touchPos);
						break;
					case POPUP_NET_INFO:
						PopupNetTouchUp(touchPos);
						break;
					case POPUP_FULL_VER:
						PopupFullVerTouchUp(touchPos);
						break;
				}
			}
			else if(TInput.IsUse(0))
			{
				// A held touch is treated as a drag. Each handler re-tests the pointer against its
				// buttons and clears a flag once the pointer leaves, so sliding off a button
				// before release cancels it.
				switch(m_Type)
				{
					case POPUP_GAMEMENU:
						PopupGameMenuKeyPress(touchPos.m_x, touchPos.m_y, true);
						break;
					case POPUP_OK:
					case POPUP_WARNING_INFO:
						PopupOKTouchMove(touchPos);
						break;
					case POPUP_SMS:
					case POPUP_YESNO:
						PopupYesNoTouchMove(touchPos);
						break;
					case POPUP_GAME_BUY_ITEM:
						PopupItemTouchMove(touchPos);
						break;
					case POPUP_GMAE_BUY_LEAVES:
						PopupLeavesTouchMove(touchPos);
						break;
					case POPUP_NET_INFO:
						PopupNetTouchMove(touchPos);
						break;
					case POPUP_FULL_VER:
						PopupFullVerTouchMove(touchPos);
						break;
				}
			}
		}
	}

	/**
	 * Reacts to values of GameState.g_BackCode. Codes 1007 and 1008 act only when m_bBuyLeave
	 * shows they came from the leaf purchase confirmation; both then close. Codes 1009 and 1010
	 * end the state with the same number and release the popup text. Any other code does nothing
	 * here.
	 */
	void	back(){
		switch(GameState.g_BackCode)
		{
			case 1007:
				if (m_bBuyLeave == true) 
				{
					// The flag is cleared before acting, so a repeated 1007 or 1008 does nothing.
					m_bBuyLeave = false;
					// Opens the purchase dialog for entry Define.g_NetStoreIdx, which
					// PopupLeavesTouchUp set to a value from 3 to 6. The four Define.Item_ arrays
					// are read at the same index, so they must list products in the same order.
					// For example, the first leaf box sends entry 3 of each array.
					TowerDefenceJp.me.IAP_popPurchaseDlg(Define.Item_ID[Define.g_NetStoreIdx], Define.Item_Name[Define.g_NetStoreIdx], Define.Item_Price[Define.g_NetStoreIdx], Define.Item_Description[Define.g_NetStoreIdx]);
					PopupClose();
				}
				break;
			case 1008:
				if (m_bBuyLeave == true) 
				{
					m_bBuyLeave = false;
					PopupClose();
				}
				break;
			case 1009:
				GameState.EndGameState(1009);
				TGame.g_font.UnregString( m_strPopupID );
				break;
			case 1010:
				GameState.EndGameState(1010);
				TGame.g_font.UnregString( m_strPopupID );
				break;
		}
	}

	/**
	 * Empty. Pausing leaves all popup state as it is.
	 */
	void	pause(){
	}

	void	resume(){
	}


	/***********************************************************
		Popup Set
	************************************************************/
	void PopupSet(int type)
	{
		// Generic opener. Only the game menu gets extra setup here. Other kinds get only m_Type
		// and the draw flag, without the text or counters their own Set methods prepare.
		m_Type = type;
		m_bDrawPopup = true;

		switch(m_Type)
		{
			case POPUP_GAMEMENU:
				PopupGameMenuSet();
				break;
		}

		// Pushes game state 3 on top of the current state. draw() steps one layer below this to
		// render what lies under the popup.
		GameState.PushGameState(3);
	}

	/***********************************************************
		GameOver Popup : 5번
	************************************************************/
	void PopupGameOverSet(int GamePoint)
	{
		// Game over reuses m_Result. The scores and grade are zeroed, and only GamePoint is shown,
		// by PopupGameOverPointDraw.
		m_GameOverFrame = 0;

		m_Type = POPUP_GAMEOVER;
		m_bDrawPopup = true;

		// Result
		m_Result.m_BestScore = 0;
		m_Result.m_Score = 0;
		m_Result.m_Grade = 0;
		m_Result.m_GamePoint = GamePoint;
		m_Result.m_Frame = 0;
		m_Result.m_ScoreLength = 0;
		m_Result.m_ScoreLengthCount = 0;
		m_Result.m_ScoreCount = 0;
		m_Result.m_bNewScoreDraw = false;

		GameState.PushGameState(3);
	}


	/***********************************************************
		Result Popup : 4번
	************************************************************/
	void PopupResultSet(int bestScore, int score, int grade, int GamePoint)
	{
		// Working copy of the score, divided down to count its digits.
		int			tempScore = score;

		m_Type = POPUP_RESULT;
		m_bDrawPopup = true;

		// Result
		m_Result.m_BestScore = bestScore;
		m_Result.m_Score = score;
		m_Result.m_Grade = grade;
		m_Result.m_GamePoint = GamePoint;
		// Clearing the frame, counters and new-record flag restarts every animation stage when a
		// second result popup opens.
		m_Result.m_Frame = 0;
		m_Result.m_ScoreLength = 0;
		m_Result.m_ScoreLengthCount = 0;
		m_Result.m_ScoreCount = 0;
		m_Result.m_bNewScoreDraw = false;

		// Counts the digits of the score for the roll-up. The do-while makes a score of 0 count as
		// one digit. For example, 345 becomes 34, then 3, then 0, giving a length of 3.
		do{
			m_Result.m_ScoreLength++;
			tempScore = tempScore/10;
		}while(tempScore != 0);

		GameState.PushGameState(3);
	}

	/***********************************************************
		NewTower Popup : 6번
	************************************************************/
	void PopupNewTowerSet(int towerType)
	{
		m_Type = POPUP_NEW_TOWER;
		m_bDrawPopup = true;

		m_NewTowerType = towerType;
		// The tower animation restarts at frame 0 each time this popup opens.
		m_NewTowerFrame = 0;

		GameState.PushGameState(3);
	}

	/***********************************************************
		GetItem Popup : 9번
	************************************************************/
	void PopupGetItemSet(int type, int cnt)
	{
		m_Type = POPUP_GET_ITEM;
		m_bDrawPopup = true;

		m_ItemType = type;
		m_ItemCnt = cnt;

		// The registered text contains the bought count. PopupGetItemDraw builds the same sentence
		// itself each frame.
		m_strPopupID = TGame.g_font.RegString( 25, 0, 7, "成功购买"+ m_ItemCnt + "个道具。");

		GameState.PushGameState(3);
	}

	/***********************************************************
		ItemTutorial Popup : 10번
	************************************************************/
	void PopupItemTutorialSet(int type)
	{
		m_Type = POPUP_ITEM_TUTORIAL;
		m_bDrawPopup = true;

		m_ItemType = type;

		m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
		"毒性炸弹爆炸后可以使敌人中毒，"+"\n"+
		"使敌人进入持续失血状态，"+"\n"+
		"此道具需设置爆炸地点。"+"\n"+
		"定时炸弹可以立即炸死除了"+"\n"+
		"BOSS以外的所有敌人，"+"\n"+
		"此道具需设置爆炸地点。"+"\n"+
		"气球爆炸后会使敌人进入眩晕状态，"+"\n"+
		"使敌人在一定时间内无法移动。"+"\n"+
		"在敌人前进的道路上设置障碍，"+"\n"+
		"使其无法前进数秒钟。"+"\n"+
		"消除障碍物。"+"\n"+
		"恢复1个生命。"+"\n");

		GameState.PushGameState(3);
	}

	/***********************************************************
		NewTowerInfo Popup : 11번
	************************************************************/
	void PopupNewTowerInfoSet(int type)
	{
		m_Type = POPUP_NEWTOWER_INFO;
		m_bDrawPopup = true;

		m_NewTowerType = type;
		// The tower-info popup shares the looping tower animation with the new-tower popup, so its
		// frame is reset here too.
		m_NewTowerFrame = 0;

		switch(m_NewTowerType)
		{
			case 0:	// 석두정령
				m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
				"石头精灵"+"\n"+
				"发射石头攻击地面和空中的敌人，"+"\n"+
				"虽然攻击力比较低，"+"\n"+
				"但是召唤价格便宜极低，"+"\n"+
				"是最初级的精灵塔。");
				break;
			case 1:	// 빙법정령
				m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
				"冰法精灵"+"\n"+
				"发射冰系魔法攻击地面和空中的敌人，"+"\n"+
				"虽然攻击力较低，但能使敌人的速度变得迟缓，"+"\n"+
				"升级后可以加强迟缓效果。"+"\n"+"\n");
				break;
			case 2:	// 폭탄정령
				m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"炸弹精灵"+"\n"+
							"投掷炸弹攻击地面的敌人，"+"\n"+
							"虽然不能攻击空中的敌人，"+"\n"+
							"但胜在可以进行范围性多目标打击。"+"\n"+"\n");
				break;
			case 3:	// 활정령
				m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"射箭精灵"+"\n"+
							"射箭攻击空中的敌人，"+"\n"+
							"虽然不能对地面敌人进行攻击，"+"\n"+
							"但胜在威力巨大。"+"\n");
				break;
			case 4:	// 찌르기정령
				m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"地刺精灵"+"\n"+
							"用地刺直线性的攻击地面敌人，"+"\n"+
							"虽然不能对空中敌人进行攻击，"+"\n"+
							"但可以攻击多个敌人，"+"\n"+
							"威力巨大。"+"\n");
				break;
			case 5:	// 번개정령
				m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"雷电精灵"+"\n"+
							"激发电流攻击地面和空中的敌人，"+"\n"+
							"能持续给予伤害，"+"\n"+
							"每升1级便可多攻击1个敌人单位。"+"\n"+"\n");
				break;
			case 6:	// 화룡
				m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"火龙"+"\n"+
							"向周围的敌人发射会爆炸的熔岩，"+"\n"+
							"使地上的单位受到巨大的伤害，"+"\n"+
							"只能攻击地面的单位。技能："+"在一"+"\n"+
							"定时间内增加所有精灵的攻击力。"+"\n");
				break;
			case 7:	// 진룡
				m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"震龙"+"\n"+
							"利用体重震动地面使周围的敌人受到伤"+"\n"+
							"害，只能攻击地面单位。技能：用最强"+"\n"+
							"的力量跳起，镇压地面产生震波，使所"+"\n"+
							"有的敌人进入眩晕状态。"+"\n");
				break;
			case 8:	// 사냥나무
				m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"射箭树"+"\n"+
							"对敌人发射两次尖刺，"+"\n"+
							"可攻击空中和地面的单位。"+"\n"+
							"技能：在一定时间内增加"+"\n"+
							"所有精灵塔的攻击速度。"+"\n");
				break;
			case 9:
				m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"射毒树"+"\n"+
							"对敌人发射毒刺，给予中毒"+"\n"+
							"伤害，使其持续失血，可攻"+"\n"+
							"击空中和地面的单位。"+"\n"+
							"技能：使所有的敌人中毒。"+"\n");
				break;
			case 10:
				m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"北极冰熊"+"\n"+
							"向空中和地上的单位投掷冰块，"+"\n"+
							"使敌人冻结，无法移动。"+"\n"+
							"技能：用雪暴来降低所有敌人"+"\n"+
							"的速度。");
				break;
		}

		GameState.PushGameState(3);
	}

	/***********************************************************
		Item Popup : 7번
	************************************************************/
	void PopupItemSet(int itemType)
	{
		m_Type = POPUP_GAME_BUY_ITEM;

		m_bDrawPopup = true;

		m_ItemType = itemType;

		// Clears every buy flag so no button still shows as pressed from an earlier popup.
		m_BtItemBuy1 = 0;
		m_BtItemBuy2 = 0;
		m_BtItemBuy3 = 0;
		m_BtItemBuy4 = 0;
		m_BtBuy = 0;

		// PopupItemBuyBackDraw prints three lines for kinds 0 and 1, two lines for kinds 2 and 3,
		// and one line for kinds 4 and 5. The texts here have the same shape.
		switch(m_ItemType)
		{
		case 0:
			m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"毒性炸弹爆炸后可以使敌人中毒，"+"\n"+
							"使敌人进入持续失血状态，"+"\n"+
							"此道具需设置爆炸地点。"+"\n");
			break;
		case 1:
			m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"定时炸弹可以立即炸死除了"+"\n"+
							"BOSS以外的所有敌人，"+"\n"+
							"此道具需设置爆炸地点。");
			break;
		case 2:
			m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"气球爆炸后会使敌人进入眩晕状态，"+"\n"+
							"使敌人在一定时间内无法移动。");
			break;
		case 3:
			m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"在敌人前进的道路上设置障碍，"+"\n"+
							"使其无法前进数秒钟。");
			break;
		case 4:
			m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"消除障碍物。");
			break;
		case 5:
			m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"恢复1个生命。"+"\n");
			break;
		}

		GameState.PushGameState(3);
	}

	/***********************************************************
		Leaves Popup : 8번
	************************************************************/
	void PopupLeavesSet()
	{
		m_Type = POPUP_GMAE_BUY_LEAVES;

		m_bDrawPopup = true;

		// Clears the four leaf button flags, which share fields with the item buy popup.
		m_BtItemBuy1 = 0;
		m_BtItemBuy2 = 0;
		m_BtItemBuy3 = 0;
		m_BtItemBuy4 = 0;
		m_BtBuy = 0;

		m_strPopupID = TGame.g_font.RegString( 25, 0, 7, ""+
							"购买圣叶。");

		GameState.PushGameState(3);
	}
	
	/***********************************************************
		OK Popup : 2번, 12번
	************************************************************/
	void PopupOKSet(String msg[], int lineNum)
	{
		// Centres the message on POPUP_OK_MSG_Y at 20 units per line. The offset is subtracted
		// after the base has been scaled, so the offset itself is not scaled. For example, three
		// lines move the origin up by 3*20/2 = 30. A null msg keeps the default y.
		int nY =POPUP_OK_MSG_Y;
		if (msg!=null)
			nY = POPUP_OK_MSG_Y - (msg.length*20)/2;
		PopupOKSet(msg, lineNum, POPUP_OK_MSG_X, nY);
	}

	void PopupOKSet(String msg[], int lineNum, int x, int y)
	{
		// Copies the lines, records their origin, clears the OK flag, and registers the lines as
		// one font string. As a result, line i of msg is PutLine index i.
		m_Type = POPUP_OK;
		m_bDrawPopup = true;
		
		int			i;
		// lineNum must not exceed msg.length or the ten slots of m_Msg.
		for(i = 0; i < lineNum ;i++)
		{
			m_Msg[i] = null;
			m_Msg[i] = new String();
			m_Msg[i] = msg[i];
		}
		
		m_MsgLine = lineNum;
		m_MsgX = x;
		m_MsgY = y;
		m_BtOk = 0;
		
		String tempMsg = new String();
		// Every line gets a trailing newline, including the last, so the font object splits the
		// string back into the same lines.
		for(i = 0; i < lineNum; i++)
		{
			tempMsg = tempMsg + msg[i] + "\n";
		}
		
		m_strPopupID = TGame.g_font.RegString( 25, 0, 7, tempMsg);
		
		GameState.PushGameState(3);
	}

	/**
	 * Opens an OK popup with one of four fixed warnings, then relabels it POPUP_WARNING_INFO. The
	 * relabelled popup keeps the OK drawing and button handling, but uses the second close box and
	 * ends with code 1014. Only warning types 0–3 have text, and each passes its own scaled y so
	 * that three or four lines fit.
	 */
	void PopupWarningSet(int warningType)
	{
		if(warningType == 0){
			String warningMsg[] = { "小心！", "更强的 BOSS 将要到来！", "集中精灵塔的力量来防守 BOSS吧！"};
			PopupOKSet(warningMsg, 3, POPUP_OK_MSG_X, Lib.ScaleSetToInteger(135));
		}
		else if(warningType == 1){
			String warningMsg[] = { "小心！", "速度更快的敌人将要到来！", "用冰法精灵来减速的话，","能更有效地进行防御。"};
			PopupOKSet(warningMsg, 4, POPUP_OK_MSG_X, Lib.ScaleSetToInteger(120));
		}
		else if(warningType == 2){
			String warningMsg[] = { "小心！", "这些敌人会飞！", "召唤射箭精灵可以更有","效的对空防御。"};
			PopupOKSet(warningMsg, 4, POPUP_OK_MSG_X, Lib.ScaleSetToInteger(135));
		}
		else if(warningType == 3){
			String warningMsg[] = { "小心！", "更快的敌人将要到来！", "用英雄塔的技能可以","更有效地进行防御。"};
			PopupOKSet(warningMsg, 4, POPUP_OK_MSG_X, Lib.ScaleSetToInteger(135));
		}
		
		// The relabel must come after PopupOKSet, because PopupOKSet sets m_Type to POPUP_OK.
		m_Type = POPUP_WARNING_INFO;
	}
	
	/***********************************************************
		YesNo Popup : 3번, 15번
	************************************************************/
	void PopupYesNoSet(String msg[], int lineNum)
	{
		// Unlike the OK version, this default origin is not shifted for the number of lines.
		PopupYesNoSet(msg, lineNum, POPUP_OK_MSG_X, POPUP_OK_MSG_Y);
	}

	void PopupYesNoSet(String msg[], int lineNum, int x, int y)
	{
		// Copies and registers text the same way PopupOKSet does. Both button flags start at 0, so
		// PopupClose reports only the button actually released.
		m_Type = POPUP_YESNO;
		m_bDrawPopup = true;

		int			i;
		for(i = 0; i < lineNum ;i++)
		{
			m_Msg[i] = null;
			m_Msg[i] = new String();
			m_Msg[i] = msg[i];
		}
		
		m_MsgLine = lineNum;
		m_MsgX = x;
		m_MsgY = y;
		m_BtYes = 0;
		m_BtNo = 0;

		String tempMsg = new String();
		for(i = 0; i < lineNum; i++)
		{
			tempMsg = tempMsg + msg[i] + "\n";
		}

		m_strPopupID = TGame.g_font.RegString( 25, 0, 7, tempMsg);

		GameState.PushGameState(3);
	}

	void PopupSMSSet()
	{
		// Opens the SMS consent popup. PopupSMSDraw draws its lines itself, and its buttons use
		// the yes/no touch handlers through keyPress.
		m_Type = POPUP_SMS;
		m_bDrawPopup = true;

		m_BtYes = 0;
		m_BtNo = 0;

		GameState.PushGameState(3);
	}

	boolean PopupOpenCheck()
	{
		return m_bDrawPopup;
	}

	void PopupClose()
	{
		// Closes the current popup. It plays a sound, ends the state with a code chosen by kind,
		// and then releases m_strPopupID. For yes/no and SMS popups the code also depends on which
		// button flag is 1; for example, a yes/no popup released on Yes has m_BtYes at 1 and ends
		// with 1007. Sound 17 plays for most kinds, and sound 16 for OK, yes/no, warning and SMS;
		// the network and full-version popups play none.
		m_bDrawPopup = false;
		switch(m_Type)
		{
			case POPUP_GAMEMENU:
				// The game menu saves the options before ending, so sound and effects toggles made
				// in the menu are kept.
				TGame.SaveGameOption();
				Lib.FxPlay(17, false);
				GameState.EndGameState(1000);
				break;
			case POPUP_GAMEOVER:
				Lib.FxPlay(17, false);
				GameState.EndGameState(1004);
				break;
			case POPUP_NEW_TOWER:
				Lib.FxPlay(17, false);
				GameState.EndGameState(1005);
				break;
			case POPUP_RESULT:
				Lib.FxPlay(17, false);
				GameState.EndGameState(1003);
				break;
			case POPUP_OK:
				// An OK popup that reports a purchase ends with 1009, like the buy popup.
				// Resetting m_TempType keeps later OK popups on 1006.
				if(m_TempType == POPUP_GAME_BUY_ITEM){
					Lib.FxPlay(16, false);
					GameState.EndGameState(1009);
					m_TempType = POPUP_OK; 
				}
				else{
					Lib.FxPlay(16, false);
					GameState.EndGameState(1006);
				} 
				break;
			case POPUP_YESNO:
				// If neither flag is 1, no code is sent and only the text is released.
				if(m_BtYes == 1){
					Lib.FxPlay(16, false);
					GameState.EndGameState(1007);
				}
				else if(m_BtNo == 1){
					Lib.FxPlay(16, false);
					GameState.EndGameState(1008);
				}
				break;
			case POPUP_GAME_BUY_ITEM:
				Lib.FxPlay(17, false);
				GameState.EndGameState(1009);
				break;
			case POPUP_GMAE_BUY_LEAVES:
				Lib.FxPlay(17, false);
				GameState.EndGameState(1010);
				break;
			case POPUP_WARNING_INFO:
				Lib.FxPlay(16, false);
				GameState.EndGameState(1014);
				break;
			case POPUP_GET_ITEM:
				Lib.FxPlay(17, false);
				GameState.EndGameState(1011);
				break;
			case POPUP_ITEM_TUTORIAL:
				Lib.FxPlay(17, false);
				GameState.EndGameState(1012);
				break;
			case POPUP_NEWTOWER_INFO:
				Lib.FxPlay(17, false);
				GameState.EndGameState(1013);
				break;
			case POPUP_NET_INFO:
				GameState.EndGameState(1016);
				break;
			case POPUP_FULL_VER:
				GameState.EndGameState(1020);
				break;
			case POPUP_SMS:
				if(m_BtYes == 1){
					Lib.FxPlay(16, false);
					GameState.EndGameState(1017);
				}
				else if(m_BtNo == 1){
					Lib.FxPlay(16, false);
					GameState.EndGameState(1018);
				}
				// The SMS popup registered no string, so it has none to release.
				return;
		}
		TGame.g_font.UnregString(m_strPopupID);
	}

	/**
	 * Button rectangles in design coordinates. The sound and effects buttons show frame 1 while
	 * their option is on.
	 */
	void PopupGameMenuSet()
	{
		Lib.ButtonSet(m_Button[POPUP_GAMEMENU_RETRY], 114, 53, 181, 126);
		Lib.ButtonSet(m_Button[POPUP_GAMEMENU_EXIT], 300, 51, 350, 126);
		Lib.ButtonSet(m_Button[POPUP_GAMEMENU_SOUND], 114, 156, 188, 241);
		Lib.ButtonSet(m_Button[POPUP_GAMEMENU_FX], 274, 165, 369, 233);

		// The button frames follow TGame.g_GameOption when the menu opens, not whatever frame the
		// buttons had last time.
		m_Button[POPUP_GAMEMENU_SOUND].m_Press = TGame.g_GameOption.m_bIsSound ? 1 : 0;
		m_Button[POPUP_GAMEMENU_FX].m_Press = TGame.g_GameOption.m_bIsFx ? 1 : 0;

	}

	void PopupGameMenuDraw()
	{
		PopupGameMenuBackDraw();
		PopupGameMenuButtonDraw();
	}

	void PopupGameMenuBackDraw()
	{
		// Background is animation 0, frame 0 of the menu sprite, drawn before the buttons so they
		// appear on top.
		Lib.GAniFrameDraw(Define.g_AniGameMenu, 0, 0, 0, 0, 255, 1.0f, 0.0f, false);
	}

	void PopupGameMenuButtonDraw()
	{
		PopupGameMenuButtonDraw(POPUP_GAMEMENU_RETRY, m_Button[POPUP_GAMEMENU_RETRY].m_Press);
		PopupGameMenuButtonDraw(POPUP_GAMEMENU_FX, m_Button[POPUP_GAMEMENU_FX].m_Press);
		PopupGameMenuButtonDraw(POPUP_GAMEMENU_SOUND, m_Button[POPUP_GAMEMENU_SOUND].m_Press);
		PopupGameMenuButtonDraw(POPUP_GAMEMENU_EXIT, m_Button[POPUP_GAMEMENU_EXIT].m_Press);
	}

	/**
	 * Button idx is drawn from animation idx+1 of the menu sprite, with press as the frame. The
	 * POPUP_GAMEMENU_ order must therefore match the sprite's animation order.
	 */
	void PopupGameMenuButtonDraw( int idx, int press )
	{
		Lib.GAniFrameDraw(Define.g_AniGameMenu, 0, 0, idx+1, press, 255, 1.0f, 0.0f, false);
	}

	/**
	 * On a press or drag, only retry and exit are hit-tested, through Lib.ButtonCheck. Sound and
	 * effects act only on release, by testing the release point directly. On release the branches
	 * are tried in the order retry, sound, effects, exit, so at most one acts.
	 */
	void PopupGameMenuKeyPress( int nX, int nY, boolean push )
	{
		Pos		pos =new Pos();

		pos.m_x = nX;
		pos.m_y = nY;

		if( push )
		{ //누른곳이 유효한지 판단한다.
			Lib.ButtonCheck(m_Button[POPUP_GAMEMENU_RETRY], nX, nY);
			Lib.ButtonCheck(m_Button[POPUP_GAMEMENU_EXIT], nX, nY);
		}
		else
		{// touch up 일경우
			if(m_Button[POPUP_GAMEMENU_RETRY].m_Press == 1)
			{// 버튼을 확인한다.
				m_Button[POPUP_GAMEMENU_RETRY].m_Press = 1;
				m_bDrawPopup = false;
				GameState.EndGameState(1001);
				TGame.g_font.UnregString(m_strPopupID);
			}
			else if (Lib.PointBoxCollision(pos, m_Button[POPUP_GAMEMENU_SOUND].m_x, m_Button[POPUP_GAMEMENU_SOUND].m_y, m_Button[POPUP_GAMEMENU_SOUND].m_w, m_Button[POPUP_GAMEMENU_SOUND].m_h )) {
				// Flips the option and copies the new value into the button frame.
				TGame.g_GameOption.m_bIsSound = !TGame.g_GameOption.m_bIsSound;
				m_Button[POPUP_GAMEMENU_SOUND].m_Press = TGame.g_GameOption.m_bIsSound ? 1 : 0;
				Lib.FxPlay(16, false);
				
				// themes 0/3 play the forest BGM, 1/4 the desert BGM, 2/5 the ice BGM
				if( TGame.g_GameOption.m_bIsSound == false ) {
					if( TGame.g_SelectTheme == 0 || TGame.g_SelectTheme == 3 )
						Lib.SoundStop( 42 );
					else if(TGame.g_SelectTheme == 1 || TGame.g_SelectTheme == 4 )
						Lib.SoundStop( 43 );
					else if(TGame.g_SelectTheme == 2 || TGame.g_SelectTheme == 5 )
						Lib.SoundStop( 44 );
				}
				else {
					// Turning sound back on reloads the theme's music. The current TBGM track is
					// deleted before the new file is loaded, and themes outside 0–5 get no music.
					if( TGame.g_SelectTheme == 0 || TGame.g_SelectTheme == 3 ){
						TBGM.Delete();
						TBGM.Load( "bgm_forest.ogg", 100 );
						Lib.SoundPlay( 42, true );
					}
					else if(TGame.g_SelectTheme == 1 || TGame.g_SelectTheme == 4 ){
						TBGM.Delete();
						TBGM.Load( "bgm_desert.ogg", 100 );
						Lib.SoundPlay( 43, true );
					}
					else if(TGame.g_SelectTheme == 2 || TGame.g_SelectTheme == 5 ){
						TBGM.Delete();
						TBGM.Load( "bgm_ice.ogg", 100 );
						Lib.SoundPlay( 44, true );
					}
				}
			}
			else if (Lib.PointBoxCollision(pos, m_Button[POPUP_GAMEMENU_FX].m_x, m_Button[POPUP_GAMEMENU_FX].m_y, m_Button[POPUP_GAMEMENU_FX].m_w, m_Button[POPUP_GAMEMENU_FX].m_h )) {
				// Flips only the effects flag and its button frame. Music is not touched.
				TGame.g_GameOption.m_bIsFx = !TGame.g_GameOption.m_bIsFx;
				m_Button[POPUP_GAMEMENU_FX].m_Press = TGame.g_GameOption.m_bIsFx ? 1 : 0;
				Lib.FxPlay(16, false);
			}
			else if(m_Button[POPUP_GAMEMENU_EXIT].m_Press == 1)
			{// 버튼을 확인한다.
				m_Button[POPUP_GAMEMENU_EXIT].m_Press = 1;
				// Retry and exit end the state directly with 1001 and 1002 instead of calling
				// PopupClose. The close sound and the option save in PopupClose's menu branch
				// therefore do not run for them.
				m_bDrawPopup = false;
				GameState.EndGameState(1002);	
			}
		}
	}

	/***********************************************************
		Result Draw : 4번
	************************************************************/
	void PopupGameResultDraw()
	{
		// The order matters. The score draw may jump m_Result.m_Frame to the grade start. The
		// new-record draw advances the frame only up to POPUP_GRADE_DELAY, and the star draw
		// advances it after that.
		PopupGameResultBackDraw();
		PopupGameResultScoreDraw();
		PopupGameResultNewRecordDraw();
		PopupGameResultStarDraw();
		PopupGameResultGamePointDraw();
	}

	void PopupGameResultBackDraw()
	{
		Lib.GAniFrameDraw(Define.g_AniResult, 0, 0, 0, 0, 255, 1.0f, 0.0f, false);
	}

	/**
	 * Rolls the shown score up one step per call, digit by digit from the lowest. At digit k, the
	 * shown value is ScoreCount*10^k plus the real score's lower k digits, and ScoreCount counts
	 * up until it equals that digit. For 345 the display runs 0–5, then 5, 15, 25, 35, 45, then
	 * 45, 145, 245, 345.
	 */
	void PopupGameResultScoreDraw()
	{
		int			number;
		int			viewNumber;
		int			i;

		// Runs once, after the last digit. Raising ScoreLengthCount past ScoreLength sends later
		// calls to the final branch.
		if( m_Result.m_ScoreLengthCount == m_Result.m_ScoreLength )
		{
			viewNumber = m_Result.m_Score;

			// Only a strictly higher score replaces the best and starts the new-record animation.
			// An equal score does not.
			if(m_Result.m_Score > m_Result.m_BestScore)
			{
				m_Result.m_BestScore = m_Result.m_Score;
				m_Result.m_bNewScoreDraw = true;
			}
			else
			{
				// Without a new record, m_Frame jumps to 3*10 = 30, which equals
				// POPUP_GRADE_DELAY, so the grade stars start at once.
				if(!m_Result.m_bNewScoreDraw)
					m_Result.m_Frame = (POPUP_NEWRECORD_FRAME * POPUP_NEWRECORD_DELAY);
			}

			m_Result.m_ScoreLengthCount++;
		}
		else if(m_Result.m_ScoreLengthCount < m_Result.m_ScoreLength)
		{
			// number becomes 10 to the power ScoreLengthCount. For example, it is 100 at the
			// hundreds digit.
			number = 1;
			for(i = 0; i < m_Result.m_ScoreLengthCount; i++)
			{
				number *= 10;
			}

			viewNumber = (m_Result.m_ScoreCount*number) + (m_Result.m_Score % number);

			// number is now the real digit at this position, for example 4 for the tens of 345.
			number = (m_Result.m_Score / number) % 10;
			if(number == m_Result.m_ScoreCount)
			{
				m_Result.m_ScoreCount = 0;
				m_Result.m_ScoreLengthCount++;
			}
			else
				m_Result.m_ScoreCount++;
		}
		else
		{
			viewNumber = m_Result.m_Score;
		}

		Lib.DrawNumber( Define.g_AniFont, POPUP_RESULT_BEST_SCORE_X, POPUP_RESULT_BEST_SCORE_Y, 3, m_Result.m_BestScore, 12, 0, 255, 1.0f, false );
		Lib.DrawNumber( Define.g_AniFont, POPUP_RESULT_SCORE_X, POPUP_RESULT_SCORE_Y, 3, viewNumber, 12, 0, 255, 1.0f, false );
	}

	/**
	 * m_Frame drives this timeline. Calls 0–9 only wait. From 10 to 18, animation 5 shows frame
	 * (m_Frame-10)/3, which gives 0, 1, 2; after that frame 2 holds. m_Frame keeps rising until
	 * 30, where the star draw takes over.
	 */
	void PopupGameResultNewRecordDraw()
	{
		if(m_Result.m_bNewScoreDraw)
		{
			if(m_Result.m_Frame < POPUP_NEWRECORD_DELAY)
			{
				m_Result.m_Frame++;
			}
			else
			{
				if(m_Result.m_Frame < (POPUP_NEWRECORD_DELAY + (POPUP_NEWRECORD_FRAME * POPUP_RESULT_DELAY)))
				{
					Lib.GAniFrameDraw(Define.g_AniResult, 0, 0, 5, ((m_Result.m_Frame - POPUP_NEWRECORD_DELAY)/POPUP_RESULT_DELAY),255, 1.0f, 0.0f, false);
				}
				else
				{
					Lib.GAniFrameDraw(Define.g_AniResult, 0, 0, 5, (POPUP_NEWRECORD_FRAME-1), 255, 1.0f, 0.0f, false);
				}
				if(m_Result.m_Frame < (POPUP_GRADE_DELAY))
					m_Result.m_Frame++;
			}
		}
	}

	/**
	 * Starts once m_Frame reaches 30. Animation m_Grade (1–3) plays at one frame per 3 calls, then
	 * holds its last frame with animation 4 at frame count2 added on top. Grade 1 uses count2 2
	 * and grade 3 uses 0. With a 5-frame grade animation, m_Frame 30–44 steps through frames 0–4,
	 * and from 45 the overlay shows.
	 */
	void PopupGameResultStarDraw()
	{
		int 			count = 0;
		int 			count2 = 0;

		if(m_Result.m_Frame >= (POPUP_GRADE_DELAY))
		{
			if(m_Result.m_Grade == 1)
			{
				count = Define.g_AniResult.GetFrameNumber(1);
				count2 = 2;
			}
			else if(m_Result.m_Grade == 2)
			{
				count = Define.g_AniResult.GetFrameNumber(2);
				count2 = 1;
			}
			else if(m_Result.m_Grade == 3)
			{
				count = Define.g_AniResult.GetFrameNumber(3);
				count2 = 0;
			}

			if( m_Result.m_Frame < (POPUP_GRADE_DELAY + (count * POPUP_RESULT_DELAY)))
				Lib.GAniFrameDraw(Define.g_AniResult, 0, 0, m_Result.m_Grade, ((m_Result.m_Frame - POPUP_GRADE_DELAY)/POPUP_RESULT_DELAY), 255, 1.0f, 0.0f, false);
			else
			{
				Lib.GAniFrameDraw(Define.g_AniResult, 0, 0, m_Result.m_Grade, (count-1), 255, 1.0f, 0.0f, false);
				Lib.GAniFrameDraw(Define.g_AniResult, 0, 0, 4, count2, 255, 1.0f, 0.0f, false);
			}

			// The counter rises every call once the stars start, which keeps the hold branch
			// selected.
			m_Result.m_Frame++;
		}
	}

	void PopupGameResultGamePointDraw()
	{
		// The first number is the point total minus the points gained, and the second is the gain.
		// For example, a total of 500 and a gain of 120 show 380 and 120. A font glyph is drawn 13
		// scaled units left of the gain.
		Lib.DrawNumber(Define.g_AniFont, POPUP_RESULT_GAMEPOINT_X, POPUP_RESULT_GAMEPOINT_Y, 3, TGame.g_GameItemData.m_GamePoint-m_Result.m_GamePoint, 12, 9, 255, 1.0f, false);
		Lib.DrawNumber(Define.g_AniFont, POPUP_RESULT_PLUSPOINT_X, POPUP_RESULT_PLUSPOINT_Y, 7, m_Result.m_GamePoint, 12, 9, 255, 1.0f, false);
		Lib.GAniFrameDraw(Define.g_AniFont, POPUP_RESULT_PLUSPOINT_X-Lib.ScaleSetToInteger(13), POPUP_RESULT_PLUSPOINT_Y, 9, 10, 255, 1.0f, 0.0f, false);
	} 

	/***********************************************************
		GameOver Draw : 5번
	************************************************************/
	void PopupGameOverDraw()
	{
		PopupGameOverBackDraw();
		PopupGameOverTextDraw();
		PopupGameOverPointDraw();
	}

	void PopupGameOverBackDraw()
	{
		Lib.GAniFrameDraw(Define.g_AniGameOver, 0, 0, 0, 0, 255, 1.0f, 0.0f, false);
	}

	/**
	 * Steps animation 1 at one frame per 3 calls, then holds the last frame. For example, a
	 * 6-frame animation finishes after 18 calls.
	 */
	void PopupGameOverTextDraw()
	{
		if(m_GameOverFrame < (Define.g_AniGameOver.GetFrameNumber(1) * POPUP_GAMEOVER_DELAY))
		{
			Lib.GAniFrameDraw(Define.g_AniGameOver, 0, 0, 1, (m_GameOverFrame/POPUP_GAMEOVER_DELAY), 255, 1.0f, 0.0f, false);
			m_GameOverFrame++;
		}
		else
		{
			Lib.GAniFrameDraw(Define.g_AniGameOver, 0, 0, 1, (Define.g_AniGameOver.GetFrameNumber(1)-1), 255, 1.0f, 0.0f, false);
		}
	}

	void PopupGameOverPointDraw()
	{
		// Shows the same two numbers and glyph as the result popup, at the same positions.
		Lib.DrawNumber(Define.g_AniFont, POPUP_RESULT_GAMEPOINT_X, POPUP_RESULT_GAMEPOINT_Y, 3, TGame.g_GameItemData.m_GamePoint-m_Result.m_GamePoint, 12, 9, 255, 1.0f, false);
		Lib.DrawNumber(Define.g_AniFont, POPUP_RESULT_PLUSPOINT_X, POPUP_RESULT_PLUSPOINT_Y, 7, m_Result.m_GamePoint, 12, 9, 255, 1.0f, false);
		Lib.GAniFrameDraw(Define.g_AniFont, POPUP_RESULT_PLUSPOINT_X-Lib.ScaleSetToInteger(13), POPUP_RESULT_PLUSPOINT_Y, 9, 10, 255, 1.0f, 0.0f, false);
	}


	/***********************************************************
		NewTower Draw : 6번
	************************************************************/
	void PopupGameNewTowerDraw()
	{
		PopupGameNewTowerBackDraw();
		// Passes an unscaled y. PopupGameNewTowerTowerDraw scales it, just as the info popup's
		// value of 150 is scaled.
		PopupGameNewTowerTowerDraw(174);
	}

	void PopupGameNewTowerBackDraw()
	{
		Lib.GAniFrameDraw(Define.g_AniNewTower, 0, 0, 0, 0, 255, 1.0f, 0.0f, false);
		// The tower name comes from Define.g_AniText, with frame index m_NewTowerType, so that
		// animation's frames must follow tower type order.
		Lib.GAniFrameDraw(Define.g_AniText, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(200), 0, m_NewTowerType, 255, 1.0f, 0.0f, false, 8);
	}

	/**
	 * The frame advances once per draw and returns to 0 when it reaches the frame count of
	 * animation 0 for the tower. With 8 frames, for example, it cycles 0–7. y is a design
	 * coordinate and is scaled here.
	 */
	void PopupGameNewTowerTowerDraw(int y)
	{
		int count;

		// tower types from 6 on are the special towers
		if(m_NewTowerType < 6)
		{
			count = Define.g_AniTower[m_NewTowerType].GetFrameNumber(0);

			// Tower 5 and special tower 1 draw from different animation indexes than the rest of
			// their group.
			if(m_NewTowerType == 5)
				Lib.GAniFrameDraw(Define.g_AniTower[m_NewTowerType], Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(y), 6, m_NewTowerFrame, 255, 1.0f, 0.0f, false);
			else
				Lib.GAniFrameDraw(Define.g_AniTower[m_NewTowerType], Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(y), 18, m_NewTowerFrame, 255, 1.0f, 0.0f, false);
		}
		else
		{
			count = Define.g_AniSpecialTower[m_NewTowerType - 6].GetFrameNumber(0);

			if((m_NewTowerType - 6) == 1)
				Lib.GAniFrameDraw(Define.g_AniSpecialTower[m_NewTowerType - 6], Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(y), 2, m_NewTowerFrame, 255, 1.0f, 0.0f, false);
			else
				Lib.GAniFrameDraw(Define.g_AniSpecialTower[m_NewTowerType - 6], Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(y), 6, m_NewTowerFrame, 255, 1.0f, 0.0f, false);
		}

		// The frame count is taken from animation 0, even when another animation index is drawn,
		// so both must have the same length.
		m_NewTowerFrame++;
		if(count <= m_NewTowerFrame)
			m_NewTowerFrame = 0;
	}

	/***********************************************************
		GetItem Draw : 9번
	************************************************************/
	void PopupGetItemDraw()
	{
		// The label is reset and switched on before each frame's text is set through it.
		TGame.LabelTextInit( 0, 0, 0 );
		TGame.LabelSetOn();

		String tempMsg;
		// Builds the count sentence each frame from m_ItemCnt, as it was when the popup opened.
		tempMsg = "成功购买"+ m_ItemCnt + "个道具。";

		// The panel is animation 1, and the item picture is animation 2 at frame m_ItemType, so
		// that animation's frames must follow item kind order.
		Lib.GAniFrameDraw(Define.g_AniNewTower, 0, 0, 1, 0, 255, 1.0f, 0.0f, false);
		Lib.GAniFrameDraw(Define.g_AniNewTower, 0, 0, 2, m_ItemType, 255, 1.0f, 0.0f, false);
		TGame.LabelTextSet( tempMsg, Lib.ScaleSetToInteger(150), Lib.ScaleSetToInteger(200)+ 10);
	}

	/***********************************************************
		ItemTutorial Draw : 10번
	************************************************************/
	void PopupGetItemTutorialDraw()
	{
		TGame.LabelTextInit( 0, 0, 0 );
		TGame.LabelSetOn();

		Lib.GAniFrameDraw(Define.g_AniNewTower, 0, 0, 1, 0, 255, 1.0f, 0.0f, false);
		Lib.GAniFrameDraw(Define.g_AniNewTower, 0, 0, 2, m_ItemType, 255, 1.0f, 0.0f, false);

		// Kinds with three lines start at scaled y 195; kinds with one or two lines start at 200.
		// Lines are 15 units apart.
		switch(m_ItemType)
		{
			case 0:
				TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(195), 255, 8 );
				TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(210), 255, 8 );
				TGame.g_font.PutLine( m_strPopupID, 2, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(225), 255, 8 );
				break;
			case 1:
				TGame.g_font.PutLine( m_strPopupID, 3, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(195), 255, 8 );
				TGame.g_font.PutLine( m_strPopupID, 4, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(210), 255, 8 );
				TGame.g_font.PutLine( m_strPopupID, 5, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(225), 255, 8 );
				break;
			case 2:
				TGame.g_font.PutLine( m_strPopupID, 6, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(200), 255, 8 );
				TGame.g_font.PutLine( m_strPopupID, 7, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(215), 255, 8 );
				break;
			case 3:
				TGame.g_font.PutLine( m_strPopupID, 8, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(200), 255, 8 );
				TGame.g_font.PutLine( m_strPopupID, 9, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(215), 255, 8 );
				break;
			case 4:
				TGame.g_font.PutLine( m_strPopupID, 10, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(200), 255, 8 );
				break;
			case 5:
				TGame.g_font.PutLine( m_strPopupID, 11, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(200), 255, 8 );
				break;
		}
	}

	/***********************************************************
		NewTowerInfo Draw : 11번
	************************************************************/
	void PopupNewTowerInfoDraw()
	{
		TGame.LabelTextInit( 0, 0, 0 );
		TGame.LabelSetOn();

		Lib.GAniFrameDraw(Define.g_AniNewTower, 0, 0, 3, 0, 255, 1.0f, 0.0f, false);
		PopupGameNewTowerTowerDraw(150);

		switch(m_NewTowerType)
		{
			case 0:	// 석두정령
				TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(210), Lib.ScaleSetToInteger(170), 255, 0 );

				TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(205), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 2, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(220), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 3, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(235), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 4, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(250), 255, 0 );

				break;

			case 1:	// 빙법정령
				TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(210), Lib.ScaleSetToInteger(170), 255, 0 );

				TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(205), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 2, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(220), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 3, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(235), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 4, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(250), 255, 0 );
				break;

			case 2:	// 폭탄정령
				TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(210), Lib.ScaleSetToInteger(170), 255, 0 );

				TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(205), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 2, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(220), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 3, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(235), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 4, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(250), 255, 0 );
				break;

			case 3:	// 활정령
				TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(210), Lib.ScaleSetToInteger(170), 255, 0 );

				TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(205), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 2, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(220), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 3, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(235), 255, 0 );
				break;

			case 4:	// 찌르기정령
				TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(210), Lib.ScaleSetToInteger(170), 255, 0 );

				TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(205), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 2, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(220), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 3, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(235), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 4, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(250), 255, 0 );
				break;

			case 5:	// 번개정령
				TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(210), Lib.ScaleSetToInteger(170), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(205), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 2, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(220), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 3, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(235), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 4, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(250), 255, 0 );
				break;

			case 6:	// 화룡
				TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(210), Lib.ScaleSetToInteger(170), 255, 0 );

				TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(205), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 2, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(220), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 3, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(235), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 4, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(250), 255, 0 );
				break;

			case 7:	// 진룡
				TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(210), Lib.ScaleSetToInteger(170), 255, 0 );

				TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(205), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 2, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(220), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 3, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(235), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 4, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(250), 255, 0 );
				break;

			case 8:	// 사냥나무
				TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(210), Lib.ScaleSetToInteger(170), 255, 0 );

				TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(205), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 2, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(220), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 3, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(235), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 4, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(250), 255, 0 );
				break;

			case 9:
				TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(210), Lib.ScaleSetToInteger(170), 255, 0 );

				TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(205), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 2, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(220), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 3, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(235), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 4, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(250), 255, 0 );
				break;

			case 10:
				TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(210), Lib.ScaleSetToInteger(170), 255, 0 );

				TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(205), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 2, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(220), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 3, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(235), 255, 0 );
				TGame.g_font.PutLine( m_strPopupID, 4, Lib.ScaleSetToInteger(80), Lib.ScaleSetToInteger(250), 255, 0 );
				break;
		}
	}

	/***********************************************************
		OK Draw : 2번, 12번
	************************************************************/
	void PopupOKDraw()
	{
		// Lines are drawn at a scaled x of 240 with alignment 8, starting at m_MsgY as given and
		// 15 scaled units apart. The OK button's frame is m_BtOk, so it shows pressed while the
		// flag is 1.
		int			offsetY = 0;

		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 0, 0, 255, 1.0f, 0.0f, false);

		TGame.LabelTextInit( 0, 0, 0 );
		TGame.LabelSetOn();
		for(int i=0; i<m_MsgLine; i++)
		{
			TGame.g_font.PutLine( m_strPopupID, i, Lib.ScaleSetToInteger(240), m_MsgY+offsetY, 255, 8 );
			offsetY = offsetY + Lib.ScaleSetToInteger(15);
		}

		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 3, m_BtOk, 255, 1.0f, 0.0f, false);
	}

	void PopupOKTouchDown(Pos touchPos)
	{
		// Arms OK only for a press inside its box. A press elsewhere leaves the flag unchanged.
		if(Lib.PointBoxCollision(touchPos, POPUP_OK_X, POPUP_OK_Y, POPUP_OK_W, POPUP_OK_H))
		{
			m_BtOk = 1;
		}
	}

	void PopupOKTouchMove(Pos touchPos)
	{
		if(Lib.PointBoxCollision(touchPos, POPUP_OK_X, POPUP_OK_Y, POPUP_OK_W, POPUP_OK_H))
			m_BtOk = 1;
		else
			m_BtOk = 0;
	}

	/**
	 * Closes only when the release lands inside the box and the flag is 1. Because
	 * PopupOKTouchMove also sets the flag, a touch that starts outside and slides in still counts.
	 */
	void PopupOKTouchUp(Pos touchPos)
	{
		if(Lib.PointBoxCollision(touchPos, POPUP_OK_X, POPUP_OK_Y, POPUP_OK_W, POPUP_OK_H))
		{
			if(m_BtOk == 1)
			{
				m_BtOk = 0;
				PopupClose();
			}
		}
	}

	/***********************************************************
		YesNo Draw : 3번, 15번
	************************************************************/
	void PopupYesNoDraw()
	{
		int			offsetY = 0;

		// Both yes/no and SMS popups use frame 0 of animation 0 as the panel. The yes and no
		// buttons are animations 1 and 2, with their flags as frames.
		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 0, 0, 255, 1.0f, 0.0f, false);

		TGame.LabelTextInit( 0, 0, 0 );
		TGame.LabelSetOn();
		for(int i=0 ; i<m_MsgLine ; i++)
		{
			TGame.g_font.PutLine( m_strPopupID, i, Lib.ScaleSetToInteger(240), m_MsgY+offsetY, 255, 8 );
			offsetY = offsetY + Lib.ScaleSetToInteger(15);
		}

		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 1, m_BtYes, 255, 1.0f, 0.0f, false);
		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 2, m_BtNo, 255, 1.0f, 0.0f, false);
	}

	/**
	 * Draws its text with Lib.ExStringDraw each frame at fixed scaled positions. Nothing goes
	 * through the font registry.
	 */
	void PopupSMSDraw()
	{
		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 0, 0, 255, 1.0f, 0.0f, false);
		Lib.ExStringDraw("새로운 게임이나 이벤트  다양한", Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(110), 0, 10, 255, 1.0f, 0, 8);
		Lib.ExStringDraw("소식을 S M S 로 수신하시겠습니까?", Lib.ScaleSetToInteger(145), Lib.ScaleSetToInteger(119), 0, 10, 255, 1.0f, 0, 0);
		Lib.ExStringDraw("고객의 정보는 이 외의 목적으로", Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(140), 0, 10, 255, 1.0f, 0, 8);
		Lib.ExStringDraw("사용되지 않습니다.", Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(155), 0, 10, 255, 1.0f, 0, 8);
		Lib.ExStringDraw("*수신 동의 시, 성스러운 잎", Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(170), 0, 10, 255, 1.0f, 0, 8);
		Lib.ExStringDraw("300 개가 선물로 지급됩니다.", Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(185), 0, 10, 255, 1.0f, 0, 8);

		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 1, m_BtYes, 255, 1.0f, 0.0f, false);
		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 2, m_BtNo, 255, 1.0f, 0.0f, false);
	}

	/***********************************************************
		Item Draw : 7번
	************************************************************/
	void PopupItemBuyDraw()
	{
		PopupItemBuyBackDraw();
		PopupItemButtonDraw();
	}

	void PopupItemBuyBackDraw()
	{
		// Background, then the item picture and label frames, both chosen by m_ItemType, so those
		// animations must follow item kind order.
		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 4, 0, 255, 1.0f, 0.0f, false);
		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 12, m_ItemType, 255, 1.0f, 0.0f, false);
		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 13, m_ItemType, 255, 1.0f, 0.0f, false);

		TGame.LabelTextInit( 0, 0, 0 );
		TGame.LabelSetOn();

		switch(m_ItemType)
		{
		case 0:
			TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(80), 255, 8 );
			TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(95), 255, 8 );
			TGame.g_font.PutLine( m_strPopupID, 2, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(110), 255, 8 );
			break;
		case 1:
			TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(80), 255, 8 );
			TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(95), 255, 8 );
			TGame.g_font.PutLine( m_strPopupID, 2, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(110), 255, 8 );
			break;
		case 2:
			TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(85), 255, 8 );
			TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(100), 255, 8 );
			break;
		case 3:
			TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(85), 255, 8 );
			TGame.g_font.PutLine( m_strPopupID, 1, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(100), 255, 8 );
			break;
		case 4:
			TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(85), 255, 8 );
			break;
		case 5:
			TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(85), 255, 8 );
			break;
		}

	}

	void PopupItemButtonDraw()
	{
		// Uses only the first price entry for the item kind. priceType picks the frame, ea is the
		// count and price, cast to int, is the cost. The number at the bottom is the current point
		// total.
		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 6, Define.g_StorePrice[m_ItemType][0].priceType, 255, 1.0f, 0.0f, false);
		Lib.DrawNumber(Define.g_AniFont, Lib.ScaleSetToInteger(155), Lib.ScaleSetToInteger(161), 3, Define.g_StorePrice[m_ItemType][0].ea, 12, 0, 255, 1.0f, false);
		Lib.DrawNumber(Define.g_AniFont, Lib.ScaleSetToInteger(265), Lib.ScaleSetToInteger(161), 3, (int)Define.g_StorePrice[m_ItemType][0].price, 12, 9, 255, 1.0f, false);
		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 9, m_BtItemBuy2, 255, 1.0f, 0.0f, false);
		Lib.DrawNumber(Define.g_AniFont, Lib.ScaleSetToInteger(340), Lib.ScaleSetToInteger(243), 3, TGame.g_GameItemData.m_GamePoint, 12, 9, 255, 1.0f, false);
	}

	/**
	 * Deducts the price when the balance covers it; an equal balance counts, so 300 against a
	 * price of 300 leaves 0. Then it adds cnt to the counter for m_ItemType, saves, and reports in
	 * an OK popup. A short balance changes nothing and reports that instead.
	 */
	void PopupBuyItem( int price, int cnt )
	{
		if(TGame.g_GameItemData.m_GamePoint >= price)
		{
			TGame.g_GameItemData.m_GamePoint -= price;

			switch(m_ItemType)
			{
			case 0:
				TGame.g_GameItemData.m_PoisonCnt += cnt;
				break;
			case 1:
				TGame.g_GameItemData.m_BombItemCnt += cnt;
				break;
			case 2:
				TGame.g_GameItemData.m_BalloonCnt += cnt;
				break;
			case 3:
				TGame.g_GameItemData.m_BoxItemCnt += cnt;
				break;
			case 4:
				TGame.g_GameItemData.m_DeleteTileCnt += cnt;
				break;
			case 5:
				TGame.g_GameItemData.m_LifeItemCnt += cnt;
				break;
			}

			// Saved right after the balance and counter change, so both are stored together.
			TGame.SaveGameItemData();

			String msg[] = {new String()};
			msg[0] = "成功购买道具。";
			// Opens an OK popup layer through GameState.g_gamePopup. m_TempType is then set so
			// that closing it ends like the buy popup.
			GameState.g_gamePopup.PopupOKSet(msg, 1);
			m_TempType = POPUP_GAME_BUY_ITEM;
		}
		else
		{
			String msg[] = {new String()};
			msg[0] = "您的圣叶不够。";
			GameState.g_gamePopup.PopupOKSet(msg, 1);
			m_TempType = POPUP_GAME_BUY_ITEM;
		}
	}

	/***********************************************************
		Leaves Draw : 8번
	************************************************************/
	void PopupLeavesBuyDraw()
	{
		PopupLeavesBuyBackDraw();
		PopupLeavesBuyButtonDRaw();
	}

	void PopupLeavesBuyBackDraw()
	{
		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 4, 1, 255, 1.0f, 0.0f, false);
		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 14, 0, 255, 1.0f, 0.0f, false);

		TGame.LabelTextInit( 0, 0, 0 );
		TGame.LabelSetOn();

		TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(244), Lib.ScaleSetToInteger(85), 255, 8 );
	}

	void PopupLeavesBuyButtonDRaw()
	{
		Lib.GImageDraw(Define.g_SptItem[0], Lib.ScaleSetToInteger(75), Lib.ScaleSetToInteger(133), 15, -1, 1.0f, 0.0f, false);
		Lib.GImageDraw(Define.g_SptItem[0], Lib.ScaleSetToInteger(237), Lib.ScaleSetToInteger(133), 15, -1, 1.0f, 0.0f, false);
		Lib.GImageDraw(Define.g_SptItem[0], Lib.ScaleSetToInteger(75), Lib.ScaleSetToInteger(199), 15, -1, 1.0f, 0.0f, false);
		Lib.GImageDraw(Define.g_SptItem[0], Lib.ScaleSetToInteger(237), Lib.ScaleSetToInteger(199), 15, -1, 1.0f, 0.0f, false);
		
		Lib.DrawNumber(Define.g_AniFont, Lib.ScaleSetToInteger(130), Lib.ScaleSetToInteger(113), 3, Define.g_Leaves[0].ea, 12, 0, 255, 1.0f, false);
		Lib.DrawNumber(Define.g_AniFont, Lib.ScaleSetToInteger(292), Lib.ScaleSetToInteger(113), 3, Define.g_Leaves[1].ea, 12, 0, 255, 1.0f, false);
		Lib.DrawNumber(Define.g_AniFont, Lib.ScaleSetToInteger(130), Lib.ScaleSetToInteger(179), 3, Define.g_Leaves[2].ea, 12, 0, 255, 1.0f, false);
		Lib.DrawNumber(Define.g_AniFont, Lib.ScaleSetToInteger(292), Lib.ScaleSetToInteger(179), 3, Define.g_Leaves[3].ea, 12, 0, 255, 1.0f, false);
		
		Lib.DrawNumber(Define.g_AniFont, Lib.ScaleSetToInteger(154), Lib.ScaleSetToInteger(140), 3, (int)Define.g_Leaves[0].price, 12, 4, 255, 1.0f, false);
		Lib.DrawNumber(Define.g_AniFont, Lib.ScaleSetToInteger(315), Lib.ScaleSetToInteger(140), 3, (int)Define.g_Leaves[1].price, 12, 4, 255, 1.0f, false);
		Lib.DrawNumber(Define.g_AniFont, Lib.ScaleSetToInteger(154), Lib.ScaleSetToInteger(206), 3, (int)Define.g_Leaves[2].price, 12, 4, 255, 1.0f, false);
		Lib.DrawNumber(Define.g_AniFont, Lib.ScaleSetToInteger(315), Lib.ScaleSetToInteger(206), 3, (int)Define.g_Leaves[3].price, 12, 4, 255, 1.0f, false);

		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 16, m_BtItemBuy1, 255, 1.0f, 0.0f, false);
		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 17, m_BtItemBuy2, 255, 1.0f, 0.0f, false);
		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 18, m_BtItemBuy3, 255, 1.0f, 0.0f, false);
		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 19, m_BtItemBuy4, 255, 1.0f, 0.0f, false);

		Lib.DrawNumber(Define.g_AniFont, Lib.ScaleSetToInteger(340), Lib.ScaleSetToInteger(243), 3, TGame.g_GameItemData.m_GamePoint, 12, 9, 255, 1.0f, false);
	}

	void PopupLeavesBuyItem( int price, int cnt )
	{
	}

	/***********************************************************
		YesNo Touch
	************************************************************/
	void PopupYesNoTouchDown(Pos touchPos)
	{
		// Arms whichever of the two buttons the press lands on.
		if(Lib.PointBoxCollision(touchPos, POPUP_YES_X, POPUP_YES_Y, POPUP_YES_W, POPUP_YES_H))
		{
			m_BtYes = 1;
		}
		if(Lib.PointBoxCollision(touchPos, POPUP_NO_X, POPUP_NO_Y, POPUP_NO_W, POPUP_NO_H))
		{
			m_BtNo = 1;
		}
	}

	void PopupYesNoTouchMove(Pos touchPos)
	{
		if(Lib.PointBoxCollision(touchPos, POPUP_YES_X, POPUP_YES_Y, POPUP_YES_W, POPUP_YES_H))
			m_BtYes = 1;
		else
			m_BtYes = 0;

		if(Lib.PointBoxCollision(touchPos, POPUP_NO_X, POPUP_NO_Y, POPUP_NO_W, POPUP_NO_H))
			m_BtNo = 1;
		else
			m_BtNo = 0;
	}

	void PopupYesNoTouchUp(Pos touchPos)
	{
		// PopupClose runs before the flag is cleared, because it reads m_BtYes or m_BtNo to choose
		// the end code. Clearing the flag first would close without sending a code.
		if(Lib.PointBoxCollision(touchPos, POPUP_YES_X, POPUP_YES_Y, POPUP_YES_W, POPUP_YES_H))
		{
			if(m_BtYes == 1)
			{
				PopupClose();
				m_BtYes = 0;
			}
		}
		if(Lib.PointBoxCollision(touchPos, POPUP_NO_X, POPUP_NO_Y, POPUP_NO_W, POPUP_NO_H))
		{
			if(m_BtNo == 1)
			{
				PopupClose();
				m_BtNo = 0;
			}
		}
	}

	/***********************************************************
		Item Touch
	************************************************************/
	void PopupItemTouchDown(Pos touchPos)
	{
		// Three stacked boxes in design coordinates. On release, only the middle box leads to a
		// purchase.
		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(281), Lib.ScaleSetToInteger(105), Lib.ScaleSetToInteger(333), Lib.ScaleSetToInteger(141)))
		{
			m_BtItemBuy1 = 1;
		}

		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(281), Lib.ScaleSetToInteger(150), Lib.ScaleSetToInteger(333), Lib.ScaleSetToInteger(186)))
		{
			m_BtItemBuy2 = 1;
		}

		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(281), Lib.ScaleSetToInteger(195), Lib.ScaleSetToInteger(333), Lib.ScaleSetToInteger(231)))
		{
			m_BtItemBuy3 = 1;
		}
	}

	void PopupItemTouchMove(Pos touchPos)
	{
		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(281), Lib.ScaleSetToInteger(105), Lib.ScaleSetToInteger(333), Lib.ScaleSetToInteger(141)))
			m_BtItemBuy1 = 1;
		else
			m_BtItemBuy1 = 0;

		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(281), Lib.ScaleSetToInteger(150), Lib.ScaleSetToInteger(333), Lib.ScaleSetToInteger(186)))
			m_BtItemBuy2 = 1;
		else
			m_BtItemBuy2 = 0;

		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(281), Lib.ScaleSetToInteger(195), Lib.ScaleSetToInteger(333), Lib.ScaleSetToInteger(231)))
			m_BtItemBuy3 = 1;
		else
			m_BtItemBuy3 = 0;
	}

	void PopupItemTouchUp(Pos touchPos)
	{
		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(281), Lib.ScaleSetToInteger(105), Lib.ScaleSetToInteger(333), Lib.ScaleSetToInteger(141)))
		{
			if(m_BtItemBuy1 == 1)
			{
				m_BtItemBuy1 = 0;
			}
		}

		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(281), Lib.ScaleSetToInteger(150), Lib.ScaleSetToInteger(333), Lib.ScaleSetToInteger(186)))
		{
			if(m_BtItemBuy2 == 1)
			{
				m_BtItemBuy2 = 0;
				Lib.FxPlay(16, false);

				// m_ItemType < 6 keeps the index inside the six item kinds that PopupBuyItem
				// handles.
				if(m_Type == POPUP_GAME_BUY_ITEM){
					if(m_ItemType < 6)
						PopupBuyItem(  (int) (Define.g_StorePrice[m_ItemType][0].price), Define.g_StorePrice[m_ItemType][0].ea);
				}
			}
		}

		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(281), Lib.ScaleSetToInteger(195), Lib.ScaleSetToInteger(333), Lib.ScaleSetToInteger(231)))
		{
			if(m_BtItemBuy3 == 1)
			{
				m_BtItemBuy3 = 0;
			}
		}

		// Release inside this box also closes the buy popup, tested after the buttons. keyPress
		// has already tested the shared close box.
		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(356), Lib.ScaleSetToInteger(38), Lib.ScaleSetToInteger(412), Lib.ScaleSetToInteger(96)))
		{
			PopupClose();
		}
	}

	/***********************************************************
		Leaves Touch
	************************************************************/
	void PopupLeavesTouchDown(Pos touchPos)
	{
		// Four boxes in a two-by-two grid, in the same order as the four price labels drawn by
		// PopupLeavesBuyButtonDRaw.
		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(174), Lib.ScaleSetToInteger(115), Lib.ScaleSetToInteger(223), Lib.ScaleSetToInteger(151)))
		{
			m_BtItemBuy1 = 1;
		}

		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(336), Lib.ScaleSetToInteger(115), Lib.ScaleSetToInteger(388), Lib.ScaleSetToInteger(151)))
		{
			m_BtItemBuy2 = 1;
		}
		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(174), Lib.ScaleSetToInteger(181), Lib.ScaleSetToInteger(226), Lib.ScaleSetToInteger(217)))
		{
			m_BtItemBuy3 = 1;
		}
		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(336), Lib.ScaleSetToInteger(181), Lib.ScaleSetToInteger(388), Lib.ScaleSetToInteger(217)))
		{
			m_BtItemBuy4 = 1;
		}
	}

	void PopupLeavesTouchMove(Pos touchPos)
	{
		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(174), Lib.ScaleSetToInteger(115), Lib.ScaleSetToInteger(223), Lib.ScaleSetToInteger(151)))
			m_BtItemBuy1 = 1;
		else
			m_BtItemBuy1 = 0;

		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(336), Lib.ScaleSetToInteger(115), Lib.ScaleSetToInteger(388), Lib.ScaleSetToInteger(151)))
			m_BtItemBuy2 = 1;
		else
			m_BtItemBuy2 = 0;

		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(174), Lib.ScaleSetToInteger(181), Lib.ScaleSetToInteger(226), Lib.ScaleSetToInteger(217)))
			m_BtItemBuy3 = 1;
		else
			m_BtItemBuy3 = 0;

		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(336), Lib.ScaleSetToInteger(181), Lib.ScaleSetToInteger(388), Lib.ScaleSetToInteger(217)))
			m_BtItemBuy4 = 1;
		else
			m_BtItemBuy4 = 0;
	}

	/**
	 * On release, each box sets Define.g_NetStoreIdx to 3, 4, 5 or 6 in reading order, and opens a
	 * yes/no confirmation with that price's text. The confirmation replaces m_Type, so its answer
	 * goes to PopupClose as a yes/no popup.
	 */
	void PopupLeavesTouchUp(Pos touchPos)
	{
		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(174), Lib.ScaleSetToInteger(115), Lib.ScaleSetToInteger(223), Lib.ScaleSetToInteger(151)))
		{
			if(m_BtItemBuy1 == 1)
			{
				m_BtItemBuy1 = 0;
				Lib.FxPlay(16, false);

				if(m_Type == POPUP_GMAE_BUY_LEAVES){
					// back() reads g_NetStoreIdx when the confirmation ends with 1007.
					Define.g_NetStoreIdx = 3;

					String msg[] = {new String()};
					msg[0] = "아이템 구매 시 현금 1000 원이\n결제됩니다.( 부가세 포함)\n( 구매후 청약철회 불가)";
					// The message is passed as a single line with embedded newlines, at a fixed
					// scaled origin.
					GameState.g_gamePopup.PopupYesNoSet(msg, 1, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(130));
					// Marks the confirmation as a leaf purchase. back() clears the mark when it
					// handles the answer.
					m_bBuyLeave = true;
				}
			}
		}
		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(336), Lib.ScaleSetToInteger(115), Lib.ScaleSetToInteger(388), Lib.ScaleSetToInteger(151)))
		{
			if(m_BtItemBuy2 == 1)
			{
				m_BtItemBuy2 = 0;
				Lib.FxPlay(16, false);

				if(m_Type == POPUP_GMAE_BUY_LEAVES){
					Define.g_NetStoreIdx = 4;

					String msg[] = {new String()};
					msg[0] = "아이템 구매 시 현금 3500 원이\n결제됩니다.( 부가세 포함)\n( 구매후 청약철회 불가)";
					GameState.g_gamePopup.PopupYesNoSet(msg, 1, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(130));
					m_bBuyLeave = true;
				}
			}
		}
		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(174), Lib.ScaleSetToInteger(181), Lib.ScaleSetToInteger(226), Lib.ScaleSetToInteger(217)))
		{
			if(m_BtItemBuy3 == 1)
			{
				m_BtItemBuy3 = 0;
				Lib.FxPlay(16, false);

				if(m_Type == POPUP_GMAE_BUY_LEAVES){
					Define.g_NetStoreIdx = 5;

					String msg[] = {new String()};
					msg[0] = "아이템 구매 시 현금 8000 원이\n결제됩니다.( 부가세 포함)\n( 구매후 청약철회 불가)";
					GameState.g_gamePopup.PopupYesNoSet(msg, 1, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(130));
					m_bBuyLeave = true;
				}
			}
		}
		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(336), Lib.ScaleSetToInteger(181), Lib.ScaleSetToInteger(388), Lib.ScaleSetToInteger(217)))
		{
			if(m_BtItemBuy4 == 1)
			{
				m_BtItemBuy4 = 0;
				Lib.FxPlay(16, false);

				if(m_Type == POPUP_GMAE_BUY_LEAVES){
					Define.g_NetStoreIdx = 6;

					String msg[] = {new String()};
					msg[0] = "아이템 구매 시 현금 15000 원이\n결제됩니다.( 부가세 포함)\n( 구매후 청약철회 불가)";
					GameState.g_gamePopup.PopupYesNoSet(msg, 1, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(130));
					m_bBuyLeave = true;
				}
			}
		}
	}
	
	/**
	 * Opens the network popup in NET_CONNECT with a waiting message. PopupNetStateSet replaces
	 * that text when the result arrives.
	 */
	void PopupNetWorkSet()
	{
		m_Type = POPUP_NET_INFO;

		m_NetState = NET_CONNECT;
		m_NetFrame = 0;
		m_BtOk = 0;

		m_strPopupID = TGame.g_font.RegString( 25, 0, 7, "从服务器上下载信息。");

		GameState.PushGameState(3);
	}

	/**
	 * Switches the network popup to state and rebuilds its text for NET_EXIT or NET_ITEM. Other
	 * states only clear m_ItemMsg.
	 */
	void PopupNetStateSet(int state)
	{
		String 	tempMsg[] = new String[50]; 

		for(int i=0; i<m_ItemMsg.length; i++)
		{
			m_ItemMsg[i] = null;
			m_ItemMsg[i] = new String();
		}

		for(int i=0; i<tempMsg.length; i++)
			tempMsg[i] = new String();


		m_NetState = state;
		
		if(state == NET_EXIT)
		{
			m_ItemMsg[0] = "没有礼物！";

			// The old handle is released before the new string is registered, so only one string
			// is held at a time.
			TGame.g_font.UnregString(m_strPopupID);
			m_strPopupID = TGame.g_font.RegString( 25, 0, 7, "没有礼物！");
		}

		if(state == NET_ITEM)
		{
			// each gift entry holds the item index at [0] and the count at [1]
			String itemMsg = new String();
			// Applies every gift entry and adds one text line for each. For example, entries {0,3}
			// and {11,50} add 3 to the poison counter and 50 points, and produce two lines.
			for(int cnt=0; cnt<Define.g_GiftItemCnt; cnt++)
			{
				switch(Define.g_GiftItem[cnt][0])
				{
				case 0:
					itemMsg = itemMsg + "毒性炸弹:" + Define.g_GiftItem[cnt][1] + "\n";
					TGame.g_GameItemData.m_PoisonCnt += Define.g_GiftItem[cnt][1];
					break;
				case 1:
					itemMsg = itemMsg + "炸弹:" + Define.g_GiftItem[cnt][1] + "\n";
					TGame.g_GameItemData.m_BombItemCnt += Define.g_GiftItem[cnt][1];
					break;
				case 2:
					itemMsg = itemMsg + "击晕气球:" + Define.g_GiftItem[cnt][1] + "\n";
					TGame.g_GameItemData.m_BalloonCnt += Define.g_GiftItem[cnt][1];
					break;
				case 3:
					itemMsg = itemMsg + "魔法箱子:" + Define.g_GiftItem[cnt][1] + "\n";
					TGame.g_GameItemData.m_BoxItemCnt += Define.g_GiftItem[cnt][1];
					break;
				case 4:
					itemMsg = itemMsg + "铲子:" + Define.g_GiftItem[cnt][1] + "\n";
					TGame.g_GameItemData.m_DeleteTileCnt += Define.g_GiftItem[cnt][1];
					break;
				case 5:
					itemMsg = itemMsg + "生命的果实:" + Define.g_GiftItem[cnt][1] + "\n";
					TGame.g_GameItemData.m_LifeItemCnt += Define.g_GiftItem[cnt][1];
					break;
				// Kind 6 adds its count to each of the six item counters.
				case 6:
					itemMsg = itemMsg + "道具箱子:" + Define.g_GiftItem[cnt][1] + "\n";
					TGame.g_GameItemData.m_PoisonCnt += Define.g_GiftItem[cnt][1];
					TGame.g_GameItemData.m_BombItemCnt += Define.g_GiftItem[cnt][1];
					TGame.g_GameItemData.m_BalloonCnt += Define.g_GiftItem[cnt][1];
					TGame.g_GameItemData.m_BoxItemCnt += Define.g_GiftItem[cnt][1];
					TGame.g_GameItemData.m_DeleteTileCnt += Define.g_GiftItem[cnt][1];
					TGame.g_GameItemData.m_LifeItemCnt += Define.g_GiftItem[cnt][1];
					break;
				// Kinds 7–10 unlock one special tower slot each and do not use the count.
				case 7:
					itemMsg = itemMsg + "射毒树\n";
					TGame.g_GameTowerData.m_SpecialTower[3] = true;
					break;
				case 8:
					itemMsg = itemMsg + "北极冰熊\n";
					TGame.g_GameTowerData.m_SpecialTower[4] = true;
					break;
				case 9:
					itemMsg = itemMsg + "火龙\n";
					TGame.g_GameTowerData.m_SpecialTower[0] = true;
					break;
				case 10:
					itemMsg = itemMsg + "震龙\n";
					TGame.g_GameTowerData.m_SpecialTower[1] = true;
					break;
				case 11:
					itemMsg = itemMsg + "圣叶:" + Define.g_GiftItem[cnt][1] + "\n";
					TGame.g_GameItemData.m_GamePoint += Define.g_GiftItem[cnt][1];
					break;
				}
			}

			// Items and towers are saved after all entries are applied.
			TGame.SaveGameItemData();
			TGame.SaveGameTowerData();

			// The closing line brings the text to g_GiftItemCnt+1 lines, which is the number
			// PopupNetWorkDraw prints.
			itemMsg = itemMsg + "收到礼物。";

			TGame.g_font.UnregString(m_strPopupID);
			m_strPopupID = TGame.g_font.RegString( 25, 0, 7, itemMsg);
		}
	}

	/**
	 * NET_CONNECT shows only the waiting line, and NET_NOTICE shows only the panel. NET_EXIT and
	 * NET_ITEM also show the OK button with m_BtOk as its frame.
	 */
	void PopupNetWorkDraw()
	{
		int offsetY = 0;

		Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 0, 0, 255, 1.0f, 0.0f, false);

		TGame.LabelTextInit( 0, 0, 0 );
		TGame.LabelSetOn();

		switch(m_NetState)
		{
			case NET_CONNECT:
				TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160), 255, 8 );
				break;
			case NET_NOTICE:
				break;
			case NET_EXIT:
				Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 3, m_BtOk, 255, 1.0f, 0.0f, false);
				TGame.g_font.PutLine( m_strPopupID, 0, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(160), 255, 8 );
				break;
			case NET_ITEM:
				Lib.GAniFrameDraw(Define.g_AniPopup, 0, 0, 3, m_BtOk, 255, 1.0f, 0.0f, false);
				for(int i=0; i<Define.g_GiftItemCnt+1; i++)
				{
					// Centres the gift lines on 135 before scaling, 18 units apart. With two
					// gifts, g_GiftItemCnt*18/2 is 18, so the three lines sit at 117, 135 and 153.
					TGame.g_font.PutLine( m_strPopupID, i, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(135-(Define.g_GiftItemCnt*18)/2 + i*18), 255, 8 );
					offsetY = offsetY + Lib.ScaleSetToInteger(15);
				}
				break;
		}
	}

	void PopupNetTouchDown(Pos touchPos)
	{
		// The OK button ignores touches while connecting or showing a notice.
		if((m_NetState == NET_EXIT) || (m_NetState == NET_ITEM))
		{
			if(Lib.PointBoxCollision(touchPos, POPUP_OK_X, POPUP_OK_Y, POPUP_OK_W, POPUP_OK_H))
			{
				m_BtOk = 1;
			}
		}
	}

	void PopupNetTouchMove(Pos touchPos)
	{
		if((m_NetState == NET_EXIT) || (m_NetState == NET_ITEM))
		{
			if(Lib.PointBoxCollision(touchPos, POPUP_OK_X, POPUP_OK_Y, POPUP_OK_W, POPUP_OK_H))
				m_BtOk = 1;
			else
				m_BtOk = 0;
		}
	}

	void PopupNetTouchUp(Pos touchPos)
	{
		// Release closes the network popup only after the result has arrived and OK was armed.
		// This is the popup's only way out, because keyPress gives it no close box.
		if((m_NetState == NET_EXIT) || (m_NetState == NET_ITEM))
		{
			if(Lib.PointBoxCollision(touchPos, POPUP_OK_X, POPUP_OK_Y, POPUP_OK_W, POPUP_OK_H))
			{
				if(m_BtOk == 1)
				{
					m_BtOk = 0;
					PopupClose();
				}
			}
		}
	}


	/***********************************************************
		FullVer Popup : 14번
	************************************************************/
	void PopupFullVerSet()
	{
		// The full-version popup draws its text directly each frame, so nothing is registered
		// here.
		m_Type = POPUP_FULL_VER;
		m_bDrawPopup = true;

		m_BtFullVer = 0;

		GameState.PushGameState(3);
	}

	void PopupFullVerDraw()
	{
		Lib.GAniFrameDraw(Define.g_AniNewTower, 0, 0, 1, 0, 255, 1.0f, 0.0f, false);
		Lib.ExStringDraw("정식버전을 구매하시면\n더 많은 컨텐츠를 이용\n할 수 있습니다.", Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(140), 0, 10, 255, 1.0f, 0, 8);

		// The button is animation 4 of the new-tower sprite, with m_BtFullVer as its frame.
		Lib.GAniFrameDraw(Define.g_AniNewTower, 0, 0, 4, m_BtFullVer, 255, 1.0f, 0.0f, false);
	}
	
	void PopupFullVerTouchDown(Pos touchPos)
	{
		// Arms the button only for a press inside its scaled box.
		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(178), Lib.ScaleSetToInteger(158), Lib.ScaleSetToInteger(303), Lib.ScaleSetToInteger(224)))
		{
			m_BtFullVer = 1;
		}
	}
	
	void PopupFullVerTouchMove(Pos touchPos)
	{
		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(178), Lib.ScaleSetToInteger(158), Lib.ScaleSetToInteger(303), Lib.ScaleSetToInteger(224)))
			m_BtFullVer = 1;
		else
			m_BtFullVer = 0;
	}
	
	void PopupFullVerTouchUp(Pos touchPos)
	{
		// Requires both a release inside the box and an armed flag, like the other buttons.
		if(Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(178), Lib.ScaleSetToInteger(158), Lib.ScaleSetToInteger(303), Lib.ScaleSetToInteger(224)))
		{
			if(m_BtFullVer == 1)
			{
				// Opens a fixed web address through an Android ACTION_VIEW intent started from the
				// app's activity. The flag is then cleared and the popup closes with code 1020.
				Uri uri = Uri.parse("http://www.tstore.co.kr/userpoc/mp.jsp?pid=0000254292"); 
				Intent i = new Intent(Intent.ACTION_VIEW, uri); 
				TowerDefenceJp.me.startActivity(i);

				m_BtFullVer = 0;
				PopupClose();
			}
		}
	}
}
