package jp.obdelor.a12008920;

import engine.app.TAni;
import engine.app.TBGM;
import engine.app.TInput;
import engine.app.TSprite;
import engine.app.TSystem;

/**
 * Map select (state 1): six theme tabs (world = theme % 3), the ten maps of the selected theme
 * with their open state, score and grade, the normal/hard mode switch, shop, leaves shop and back
 * to the title (code 200).
 *
 * Back codes handled: 2000 loading finished, 3000 shop closed, 1010 leaves shop closed, 1006 OK
 * closed, and 4000, which the battle (state 2) sends when it ends back to this screen. The menu
 * releases its data before it pushes the battle, so 4000 reloads it through Game_Loading.
 */
class Game_Menu {
	public static final int MENU_BUTTON_BACK = 0;
	public static final int MENU_BUTTON_SHOP = 1;
	public static final int MENU_BUTTON_LEAVES = 2;
	public static final int MENU_BUTTON_MODE = 3;

	public static final int BACK_FROM_MAIN = 4000;

	// Map button layout: two rows of five, each MAP_W x MAP_H, MAP_GAP_X / MAP_GAP_Y apart.
	public static final int MAP_X = 30;
	public static final int MAP_Y = 62;
	public static final int MAP_W = 76;
	public static final int MAP_H = 90;
	public static final int MAP_GAP_X = 86;
	public static final int MAP_GAP_Y = 100;

	// m_SprMenu[1] is j_gui002 and m_SprShopItem j_shopitem01: the sprites the shop animations
	// expect (as the title passes them).
	static TSprite[] m_SprMenu = { new TSprite(), new TSprite() };
	static TSprite[] m_SprMap = { new TSprite(), new TSprite(), new TSprite() };
	static TSprite m_SprShopItem = new TSprite();

	private static TAni m_AniMenu = new TAni();
	private static TAni m_AniSelect = new TAni();

	private static Button[] m_Button = new Button[4];
	private static Button[] m_ThemaButton = new Button[6];
	private static Button[] m_MapButton = new Button[10];

	private static int m_ThemaCur = 0;
	private static boolean m_bHardMode = false;

	private static int m_strMenuID;

	static void LoadData() {
		m_SprMenu[0].Load(true, R.drawable.j_menu001);
		m_SprMenu[1].Load(true, R.drawable.j_gui002);
		m_SprMap[0].Load(true, R.drawable.j_mini001);
		m_SprMap[1].Load(true, R.drawable.j_mini002);
		m_SprMap[2].Load(true, R.drawable.j_mini003);
		m_SprShopItem.Load(true, R.drawable.j_shopitem01);

		m_AniMenu.Load(0, 0, m_SprMenu[0], m_SprMenu[1], Define.g_SprUI, R.raw.j_menu000);
		m_AniSelect.Load(0, 0, m_SprMenu[0], Define.g_SprUI, null, R.raw.j_select000);

		// Lines 0-2 are the world names (theme % 3), 3 and 4 the normal and hard mode.
		m_strMenuID = TGame.g_font.RegString(25, 0, 7, "森林\n沙漠\n北极\n普通模式\n疯狂模式\n");
	}

	/**
	 * Releases in reverse of LoadData, then the menu music.
	 */
	private static void ReleaseData() {
		m_AniSelect.Delete();
		m_AniMenu.Delete();

		m_SprShopItem.Delete();
		m_SprMap[2].Delete();
		m_SprMap[1].Delete();
		m_SprMap[0].Delete();
		m_SprMenu[1].Delete();
		m_SprMenu[0].Delete();

		Lib.SoundStop(40);
		TBGM.Delete();

		TGame.g_font.UnregString(m_strMenuID);
	}

	static void init() {
		int i;

		for (i = 0; i < m_Button.length; i++) m_Button[i] = new Button();
		for (i = 0; i < m_ThemaButton.length; i++) m_ThemaButton[i] = new Button();
		for (i = 0; i < m_MapButton.length; i++) m_MapButton[i] = new Button();

		Lib.ButtonSet(m_Button[MENU_BUTTON_BACK], 12, 275, 63, 317);
		Lib.ButtonSet(m_Button[MENU_BUTTON_SHOP], 406, 265, 463, 317);
		Lib.ButtonSet(m_Button[MENU_BUTTON_LEAVES], 380, 8, 470, 50);
		Lib.ButtonSet(m_Button[MENU_BUTTON_MODE], 180, 270, 300, 314);
		for (i = 0; i < 6; i++) {
			Lib.ButtonSet(m_ThemaButton[i], 16 + i * 58, 8, 68 + i * 58, 50);
		}
		for (i = 0; i < 10; i++) {
			Lib.ButtonSet(m_MapButton[i], MAP_X + (i % 5) * MAP_GAP_X, MAP_Y + (i / 5) * MAP_GAP_Y,
					MAP_X + (i % 5) * MAP_GAP_X + MAP_W, MAP_Y + (i / 5) * MAP_GAP_Y + MAP_H);
		}

		// The screen opens on the theme last played.
		m_ThemaCur = TGame.g_GameData.m_SelectThema;
		m_bHardMode = TGame.g_bHardMode;

		Game_Loading.LoadingSet(Game_Loading.LOADING_MENU);
	}

	static void update() {
	}

	static void draw() {
		int i, x, y;
		int world = m_ThemaCur % 3;

		Lib.GAniFrameDraw(m_AniMenu, 0, 0, 0, world, 255, 1.0f, 0.0f, false, 0);

		// Tab frame = open * 2 + selected, as the title's honor buttons.
		for (i = 0; i < 6; i++) {
			Lib.GAniFrameDraw(m_AniSelect, m_ThemaButton[i].m_x, m_ThemaButton[i].m_y, 0,
					(TGame.g_GameData.m_Thema[i].m_bOpen ? 2 : 0) + (i == m_ThemaCur ? 1 : 0), 255, 1.0f, 0.0f, false);
		}

		for (i = 0; i < 10; i++) {
			x = m_MapButton[i].m_x;
			y = m_MapButton[i].m_y;
			if (MapOpen(m_ThemaCur, i)) {
				Lib.GImageDraw(m_SprMap[world], x, y, i, -1, 1.0f, 0.0f, false);
				Lib.GAniFrameDraw(m_AniSelect, x, y, 1, m_MapButton[i].m_Press, 255, 1.0f, 0.0f, false);
				// Stars (action 2, frame = grade 0-3) and the best score under the thumbnail.
				Lib.GAniFrameDraw(m_AniSelect, x, y + Lib.ScaleSetToInteger(62), 2, MapGrade(i), 255, 1.0f, 0.0f, false);
				Lib.DrawNumber(Define.g_AniFont, x + Lib.ScaleSetToInteger(MAP_W / 2), y + Lib.ScaleSetToInteger(78), 8, MapScore(i), 12, 0, 255, 1.0f, false);
			} else {
				Lib.GImageDraw(m_SprMap[world], x, y, i, TSystem.RGBAToColor(80, 80, 80, 255), 1.0f, 0.0f, false);
				Lib.GAniFrameDraw(m_AniSelect, x, y, 3, 0, 255, 1.0f, 0.0f, false);
			}
		}

		Lib.GAniFrameDraw(m_AniMenu, 0, 0, 1, m_Button[MENU_BUTTON_BACK].m_Press, 255, 1.0f, 0.0f, false);
		Lib.GAniFrameDraw(m_AniMenu, 0, 0, 2, m_Button[MENU_BUTTON_SHOP].m_Press, 255, 1.0f, 0.0f, false);
		Lib.GAniFrameDraw(m_AniMenu, 0, 0, 3, m_Button[MENU_BUTTON_LEAVES].m_Press, 255, 1.0f, 0.0f, false);
		// Mode frame = hard * 2 + pressed.
		Lib.GAniFrameDraw(m_AniMenu, 0, 0, 4, (m_bHardMode ? 2 : 0) + m_Button[MENU_BUTTON_MODE].m_Press, 255, 1.0f, 0.0f, false);

		Lib.DrawNumber(Define.g_AniFont, Lib.ScaleSetToInteger(453), Lib.ScaleSetToInteger(30), 3, TGame.g_GameItemData.m_GamePoint, 12, 4, 255, 1.0f, false);

		TGame.g_font.PutLine(m_strMenuID, world, Lib.ScaleSetToInteger(120), Lib.ScaleSetToInteger(285), -1, 8);
		TGame.g_font.PutLine(m_strMenuID, m_bHardMode ? 4 : 3, Lib.ScaleSetToInteger(240), Lib.ScaleSetToInteger(285), -1, 8);
	}

	static void keyPress() {
		Pos touchPos = new Pos();

		touchPos.m_x = (int) (TInput.GetX(0));
		touchPos.m_y = (int) (TInput.GetY(0));

		// As on the title: push and drag only update m_Press, release acts.
		if (TInput.IsPush(0)) {
			MenuKeyPress(touchPos.m_x, touchPos.m_y, true);
		} else if (TInput.IsUp(0)) {
			MenuKeyPress(touchPos.m_x, touchPos.m_y, false);
		} else if (TInput.IsUse(0)) {
			MenuKeyPress(touchPos.m_x, touchPos.m_y, true);
		}
	}

	static void back() {
		switch (GameState.g_BackCode) {
		case 2000:
			// A resumed run (title, Yes) goes straight on with the theme and map the title copied.
			if (TGame.g_bResumeGame) {
				m_ThemaCur = TGame.g_SelectTheme;
				m_bHardMode = TGame.g_bHardMode;
				MenuGameStart();
			} else {
				TBGM.Delete();
				TBGM.Load("bgm_title.ogg", 100);
				Lib.SoundPlay(40, true);
			}
			break;
		case 3000:
		case 1010:
		case 1006:
			TGame.LabelSetOn();
			break;
		case BACK_FROM_MAIN:
			Game_Loading.LoadingSet(Game_Loading.LOADING_MENU);
			break;
		}
	}

	private static void MenuKeyPress(int x, int y, boolean push) {
		Pos pos = new Pos();
		int i;

		pos.m_x = x;
		pos.m_y = y;

		if (push) {
			for (i = 0; i < m_Button.length; i++) Lib.ButtonCheck(m_Button[i], x, y);
			for (i = 0; i < 10; i++) Lib.ButtonCheck(m_MapButton[i], x, y);
			return;
		}

		if (m_Button[MENU_BUTTON_BACK].m_Press == 1) {
			m_Button[MENU_BUTTON_BACK].m_Press = 0;
			Lib.FxPlay(17, false);
			ReleaseData();
			GameState.EndGameState(200);
		} else if (m_Button[MENU_BUTTON_SHOP].m_Press == 1) {
			m_Button[MENU_BUTTON_SHOP].m_Press = 0;
			Game_Shop.ShopSpriteSet(0, m_SprMenu[1], m_SprShopItem);
			GameState.PushGameState(5);
			Lib.FxPlay(16, false);
		} else if (m_Button[MENU_BUTTON_LEAVES].m_Press == 1) {
			m_Button[MENU_BUTTON_LEAVES].m_Press = 0;
			GameState.g_gamePopup.PopupLeavesSet();
			Lib.FxPlay(16, false);
		} else if (m_Button[MENU_BUTTON_MODE].m_Press == 1) {
			m_Button[MENU_BUTTON_MODE].m_Press = 0;
			m_bHardMode = !m_bHardMode;
			Lib.FxPlay(16, false);
		} else {
			// Theme tabs act on a hit test of the release point; a locked theme cannot be chosen.
			for (i = 0; i < 6; i++) {
				if (Lib.PointBoxCollision(pos, m_ThemaButton[i].m_x, m_ThemaButton[i].m_y, m_ThemaButton[i].m_w, m_ThemaButton[i].m_h)
						&& TGame.g_GameData.m_Thema[i].m_bOpen) {
					m_ThemaCur = i;
					Lib.FxPlay(16, false);
				}
			}
			for (i = 0; i < 10; i++) {
				if (m_MapButton[i].m_Press == 1) {
					m_MapButton[i].m_Press = 0;
					// A locked map does not start.
					if (MapOpen(m_ThemaCur, i)) {
						Lib.FxPlay(16, false);
						MenuMapStart(i);
						return;
					}
				}
			}
		}
	}

	private static boolean MapOpen(int thema, int map) {
		return TGame.g_GameData.m_Thema[thema].m_bOpen && TGame.g_GameData.m_Thema[thema].m_NormalOpenMap[map];
	}

	// Normal mode reads save.dat, hard mode easysave.dat.
	private static int MapScore(int map) {
		return m_bHardMode ? TGame.g_EasyGameData.m_EasyScore[m_ThemaCur][map] : TGame.g_GameData.m_Thema[m_ThemaCur].m_NormalScore[map];
	}

	private static int MapGrade(int map) {
		return m_bHardMode ? TGame.g_EasyGameData.m_EasyGrade[m_ThemaCur][map] : TGame.g_GameData.m_Thema[m_ThemaCur].m_NormalGrade[map];
	}

	/**
	 * Keeps the choice as the last played theme and map (save.dat) and starts the battle.
	 */
	private static void MenuMapStart(int map) {
		TGame.g_SelectTheme = m_ThemaCur;
		TGame.g_SelectMap = map;
		TGame.g_bHardMode = m_bHardMode;

		TGame.g_GameData.m_SelectThema = m_ThemaCur;
		TGame.g_GameData.m_SelectMap = map;
		TGame.SaveGameData();

		MenuGameStart();
	}

	private static void MenuGameStart() {
		ReleaseData();
		GameState.PushGameState(2);
	}
}
