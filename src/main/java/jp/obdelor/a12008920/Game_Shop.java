package jp.obdelor.a12008920;

import engine.app.TAni;
import engine.app.TInput;
import engine.app.TSprite;
import engine.app.TSystem;

/**
 * Shop scene with three screens (upgrade, mercenary, shop) and a store popup over them. All state
 * is static: init registers the resources and each exit button releases them.
 */
public class Game_Shop
{
	// 가게 상태
	private static final int SHOP_UPGRADE = 0;		// 업그레이드 화면
	private static final int SHOP_MERCENARY = 1;	// 용병 화면
	private static final int SHOP_SHOP = 2;			// 상점 화면

	public static TSprite m_SprMenu;	// 	가게 메인에 필요한 스프라이트
	public static TSprite m_SprShopItem; //	가게 서브에 필요한 스프라이트

	static int m_tutorialFrame;

	// 포지션 변수

	// 게임포인트
	private static final int SHOP_GAMEPOINT_X = Lib.ScaleSetToInteger(453);		// 업그레이드 메인에 게임포인트의 x 좌표
	private static final int SHOP_GAMEPOINT_Y = Lib.ScaleSetToInteger(30);		// 업그레이드 메인에 게임포인트의 y 좌표

	// 업그레이드 타워 데이터

	private static final int UPGRADE_TOWER_DATA_X = Lib.ScaleSetToInteger(233);	// 업그레이드 메인에 타워 데이터의 x 좌표
	private static final int UPGRADE_TOWER_DATA_Y1 = Lib.ScaleSetToInteger(197);	// 업그레이드 메인에 타워 공격력의 y 좌표
	private static final int UPGRADE_TOWER_DATA_Y2 = Lib.ScaleSetToInteger(217);	// 업그레이드 메인에 타워 사정거리의 y 좌표
	private static final int UPGRADE_TOWER_DATA_Y3 = Lib.ScaleSetToInteger(237);	// 업그레이드 메인에 타워 공격속도의 y 좌표

	// 업그레이드 타워 버튼
		// 1번째 타워
	private static final int UPGRADE_TOWER_1_X = Lib.ScaleSetToInteger(44);
	/**
	 * Upgrade buttons are given by left (_X) and right (_W) edges, with a shared top
	 * UPGRADE_TOWER_Y and bottom UPGRADE_TOWER_H. PointBoxCollision takes them as left, top,
	 * right, bottom.
	 */
	private static final int UPGRADE_TOWER_1_W = Lib.ScaleSetToInteger(84);

		// 2번째 타워
	private static final int UPGRADE_TOWER_2_X = Lib.ScaleSetToInteger(94);
	private static final int UPGRADE_TOWER_2_W = Lib.ScaleSetToInteger(134);

		// 3번째 타워
	private static final int UPGRADE_TOWER_3_X = Lib.ScaleSetToInteger(144);
	private static final int UPGRADE_TOWER_3_W = Lib.ScaleSetToInteger(184);

		// 4번째 타워
	private static final int UPGRADE_TOWER_4_X = Lib.ScaleSetToInteger(194);
	private static final int UPGRADE_TOWER_4_W = Lib.ScaleSetToInteger(234);

		// 5번째 타워
	private static final int UPGRADE_TOWER_5_X = Lib.ScaleSetToInteger(244);
	private static final int UPGRADE_TOWER_5_W = Lib.ScaleSetToInteger(284);

		// 6번째 타워
	private static final int UPGRADE_TOWER_6_X = Lib.ScaleSetToInteger(294);
	private static final int UPGRADE_TOWER_6_W = Lib.ScaleSetToInteger(334);

		// 금화 강화
	private static final int UPGRADE_COIN_X = Lib.ScaleSetToInteger(344);
	private static final int UPGRADE_COIN_W = Lib.ScaleSetToInteger(384);

		// 게임포인트 강화
	private static final int UPGRADE_GAMEPOINT_X = Lib.ScaleSetToInteger(394);
	private static final int UPGRADE_GAMEPOINT_W = Lib.ScaleSetToInteger(434);

	private static final int UPGRADE_TOWER_Y = Lib.ScaleSetToInteger(74);
	private static final int UPGRADE_TOWER_H = Lib.ScaleSetToInteger(120);

	// 업그레이드 상세버튼
	private static final int UPGRADE_PRICE_X = Lib.ScaleSetToInteger(410);		// 업그레이드 가격의 x 좌표
	private static final int UPGRADE_PRICE_Y = Lib.ScaleSetToInteger(187);		// 업그레이드 가격의 y 좌표
	// 금화
	private static final int UPGRADE_START_GOLD_X = Lib.ScaleSetToInteger(291);// 업그레이드 메인에 시작 골드 수치의 x 좌표
	private static final int UPGRADE_START_GOLD_Y = Lib.ScaleSetToInteger(278);	// 업그레이드 메인에 시작 골드 수치의 y 좌표

	// 용병 타워 데이터

	private static final int MERCENARY_TOWER_1_X = Lib.ScaleSetToInteger(33);	// 용병 메인에 첫번째 타워 버튼의 좌상 x 좌표
	private static final int MERCENARY_TOWER_1_W = Lib.ScaleSetToInteger(99);		// 용병 메인에 첫번째 타워 버튼의 우하 x 좌표

	private static final int MERCENARY_TOWER_2_X = Lib.ScaleSetToInteger(102);	// 용병 메인에 두번째 타워 버튼의 좌상 x 좌표
	private static final int MERCENARY_TOWER_2_W = Lib.ScaleSetToInteger(168);	// 용병 메인에 두번째 타워 버튼의 우하 x 좌표

	private static final int MERCENARY_TOWER_3_X = Lib.ScaleSetToInteger(171);	// 용병 메인에 세번째 타워 버튼의 좌상 x 좌표
	private static final int MERCENARY_TOWER_3_W = Lib.ScaleSetToInteger(237);	// 용병 메인에 세번째 타워 버튼의 우하 x 좌표

	private static final int MERCENARY_TOWER_4_X = Lib.ScaleSetToInteger(242);	// 용병 메인에 네번째 타워 버튼의 좌상 x 좌표
	private static final int MERCENARY_TOWER_4_W = Lib.ScaleSetToInteger(308);	// 용병 메인에 네번째 타워 버튼의 우하 x 좌표

	private static final int MERCENARY_TOWER_5_X = Lib.ScaleSetToInteger(311);	// 용병 메인에 다섯번째 타워 버튼의 좌상 x 좌표
	private static final int MERCENARY_TOWER_5_W = Lib.ScaleSetToInteger(377);	// 용병 메인에 다섯번째 타워 버튼의 우하 x 좌표

	private static final int MERCENARY_TOWER_6_X = Lib.ScaleSetToInteger(381);	// 용병 메인에 여섯번째 타워 버튼의 좌상 x 좌표
	private static final int MERCENARY_TOWER_6_W = Lib.ScaleSetToInteger(447);	// 용병 메인에 여섯번째 타워 버튼의 우하 x 좌표

	private static final int MERCENARY_TOWER_Y = Lib.ScaleSetToInteger(72);		// 용병 메인에 타워 버튼의 좌상 y 좌표
	private static final int MERCENARY_TOWER_H = Lib.ScaleSetToInteger(183);	// 용병 메인에 타워 버튼의 우하 y 좌표

	// 타워 데이터

	private static final int SLOT_TOWER_DATA_X = Lib.ScaleSetToInteger(206);	// 용병 메인에 타워 데이터의 x 좌표
	private static final int SLOT_TOWER_DATA_Y1 = Lib.ScaleSetToInteger(204);	// 용병 메인에 타워 공격력의 y 좌표
	private static final int SLOT_TOWER_DATA_Y2 = Lib.ScaleSetToInteger(225);	// 용병 메인에 타워 공격속도의 y 좌표
	private static final int SLOT_TOWER_DATA_Y3 = Lib.ScaleSetToInteger(246);	// 용병 메인에 타워 사정거리의 y 좌표

	// 구입 버튼

	private static final int SLOT_BUY_X = Lib.ScaleSetToInteger(367);			// 용병 메인에 구입 버튼의 좌상 x 좌표
	private static final int SLOT_BUY_Y = Lib.ScaleSetToInteger(211);			// 용병 메인에 구입 버튼의 좌상 y 좌표
	private static final int SLOT_BUY_W = Lib.ScaleSetToInteger(438);			// 용병 메인에 구입 버튼의 우하 x 좌표
	private static final int SLOT_BUY_H = Lib.ScaleSetToInteger(253);			// 용병 메인에 구입 버튼의 우하 y 좌표

	// 팩 구입

	// 상품 버튼

	private static final int SHOP_PACK_1_X = Lib.ScaleSetToInteger(26);			// 첫번째 가게 버튼의 좌상 x 좌표
	private static final int SHOP_PACK_1_Y = Lib.ScaleSetToInteger(58);			// 첫번째 가게 버튼의 좌상 y 좌표
	private static final int SHOP_PACK_1_W = Lib.ScaleSetToInteger(152);		// 첫번째 가게 버튼의 우하 x 좌표
	private static final int SHOP_PACK_1_H = Lib.ScaleSetToInteger(94);			// 첫번째 가게 버튼의 우하 y 좌표

	private static final int SHOP_PACK_2_X = Lib.ScaleSetToInteger(177);		// 두번째 가게 버튼의 좌상 x 좌표
	private static final int SHOP_PACK_2_Y = Lib.ScaleSetToInteger(58);			// 두번째 가게 버튼의 좌상 y 좌표
	private static final int SHOP_PACK_2_W = Lib.ScaleSetToInteger(303);		// 두번째 가게 버튼의 우하 x 좌표
	private static final int SHOP_PACK_2_H = Lib.ScaleSetToInteger(94);			// 두번째 가게 버튼의 우하 y 좌표

	private static final int SHOP_PACK_3_X = Lib.ScaleSetToInteger(328);		// 세번째 가게 버튼의 좌상 x 좌표
	private static final int SHOP_PACK_3_Y = Lib.ScaleSetToInteger(58);			// 세번째 가게 버튼의 좌상 y 좌표
	private static final int SHOP_PACK_3_W = Lib.ScaleSetToInteger(454);		// 세번째 가게 버튼의 우하 x 좌표
	private static final int SHOP_PACK_3_H = Lib.ScaleSetToInteger(94);			// 세번째 가게 버튼의 우하 y 좌표

	private static final int SHOP_PACK_4_X = Lib.ScaleSetToInteger(26);			// 네번째 가게 버튼의 좌상 x 좌표
	private static final int SHOP_PACK_4_Y = Lib.ScaleSetToInteger(99);			// 네번째 가게 버튼의 좌상 y 좌표
	private static final int SHOP_PACK_4_W = Lib.ScaleSetToInteger(152);		// 네번째 가게 버튼의 우하 x 좌표
	private static final int SHOP_PACK_4_H = Lib.ScaleSetToInteger(135);		// 네번째 가게 버튼의 우하 y 좌표

	private static final int SHOP_PACK_5_X = Lib.ScaleSetToInteger(177);		// 다섯번째 가게 버튼의 좌상 x 좌표
	private static final int SHOP_PACK_5_Y = Lib.ScaleSetToInteger(99);			// 다섯번째 가게 버튼의 좌상 y 좌표
	private static final int SHOP_PACK_5_W = Lib.ScaleSetToInteger(303);		// 다섯번째 가게 버튼의 우하 x 좌표
	private static final int SHOP_PACK_5_H = Lib.ScaleSetToInteger(135);		// 다섯번째 가게 버튼의 우하 y 좌표

	private static final int SHOP_PACK_6_X = Lib.ScaleSetToInteger(328);		// 여섯번째 가게 버튼의 좌상 x 좌표
	private static final int SHOP_PACK_6_Y = Lib.ScaleSetToInteger(99);			// 여섯번째 가게 버튼의 좌상 y 좌표
	private static final int SHOP_PACK_6_W = Lib.ScaleSetToInteger(454);		// 여섯번째 가게 버튼의 우하 x 좌표
	private static final int SHOP_PACK_6_H = Lib.ScaleSetToInteger(135);		// 여섯번째 가게 버튼의 우하 y 좌표

	// 아이템 구입

	// 아이템상점 상단 버튼

	private static final int SHOP_ITEM_1_X = Lib.ScaleSetToInteger(32);			// 첫번째 아이템 버튼의 좌상 x 좌표
	private static final int SHOP_ITEM_1_W = Lib.ScaleSetToInteger(88);			// 첫번째 아이템 버튼의 우하 x 좌표

	private static final int SHOP_ITEM_2_X = Lib.ScaleSetToInteger(92);			// 두번째 아이템 버튼의 좌상 x 좌표
	private static final int SHOP_ITEM_2_W = Lib.ScaleSetToInteger(148);		// 두번째 아이템 버튼의 우하 x 좌표

	private static final int SHOP_ITEM_3_X = Lib.ScaleSetToInteger(152);		// 세번째 아이템 버튼의 좌상 x 좌표
	private static final int SHOP_ITEM_3_W = Lib.ScaleSetToInteger(208);		// 세번째 아이템 버튼의 우하 x 좌표

	private static final int SHOP_ITEM_4_X = Lib.ScaleSetToInteger(211);		// 네번째 아이템 버튼의 좌상 x 좌표
	private static final int SHOP_ITEM_4_W = Lib.ScaleSetToInteger(267);		// 네번째 아이템 버튼의 우하 x 좌표

	private static final int SHOP_ITEM_5_X = Lib.ScaleSetToInteger(270);		// 다섯번째 아이템 버튼의 좌상 x 좌표
	private static final int SHOP_ITEM_5_W = Lib.ScaleSetToInteger(326);		// 다섯번째 아이템 버튼의 우하 x 좌표

	private static final int SHOP_ITEM_6_X = Lib.ScaleSetToInteger(331);		// 여섯번째 아이템 버튼의 좌상 x 좌표
	private static final int SHOP_ITEM_6_W = Lib.ScaleSetToInteger(387);		// 여섯번째 아이템 버튼의 우하 x 좌표

	private static final int SHOP_ITEM_7_X = Lib.ScaleSetToInteger(391);		// 일곱번째 아이템 버튼의 좌상 x 좌표
	private static final int SHOP_ITEM_7_W = Lib.ScaleSetToInteger(447);		// 일곱번째 아이템 버튼의 우하 x 좌표

	private static final int SHOP_ITEM_Y = Lib.ScaleSetToInteger(149);			// 아이템상점 상단 버튼의 좌상 y 좌표
	private static final int SHOP_ITEM_H = Lib.ScaleSetToInteger(225);			// 아이템상점 상단 버튼의 우하 y 좌표

	// 아이템상점 구입 버튼
	private static final int SHOP_BUY_X = Lib.ScaleSetToInteger(373);			// 아이템 구입 버튼의 좌상 x 좌표
	private static final int SHOP_BUY_Y = Lib.ScaleSetToInteger(250);			// 아이템 구입 버튼의 좌상 y 좌표
	private static final int SHOP_BUY_W = Lib.ScaleSetToInteger(444);			// 아이템 구입 버튼의 우하 x 좌표
	private static final int SHOP_BUY_H = Lib.ScaleSetToInteger(292);			// 아이템 구입 버튼의 우하 y 좌표

	// 확인 버튼

	private static final int SHOP_POPUP_BUY_X = Lib.ScaleSetToInteger(326);		// 구입 버튼의 좌상 x 좌표
	private static final int SHOP_POPUP_BUY_Y = Lib.ScaleSetToInteger(223);		// 구입 버튼의 좌상 y 좌표
	private static final int SHOP_POPUP_BUY_W = Lib.ScaleSetToInteger(397);		// 구입 버튼의 우하 x 좌표
	private static final int SHOP_POPUP_BUY_H = Lib.ScaleSetToInteger(265);		// 구입 버튼의 우하 y 좌표

    // 애니메이션
	private static TAni m_AniShopItem1 = new TAni();	// 가게 현재 메인 애니
	private static TAni m_AniShopItem2 = new TAni();	// 가게 현재 용병 애니
	private static TAni m_AniShopItem3 = new TAni();	// 가게 현재 팩구입 애니

	//	팝업 애니
	private static TAni m_AniShopPopup = new TAni();	// 팝업 애니

	// 메인	변수

	private static int m_strShopID = 0;		// 가게 현재 메인 정보 스트링

	private static int m_strPopupID = 0;	// 팝업 정보 스트링

	// Shop Main
	private static int m_strShopID0 = 0;		// 가게 메인에 정보 스트링

	// UI SET 변수

	private static int m_shopSate = 0;		// 가게 현재 상태

	private static boolean m_bPopup = false;	// 팝업 구매 상태

	private static int m_BtCencel = 0;		// 나가기 버튼

	// 가게 세가지 모드 상태 버튼

	private static Button[] m_BtState = new Button[3]; // 세가지 버튼 상태

	// 업그레이드 상태 변수

	private static int m_UpgradeSelectIndex = 0;	// 업그레이트 타워 인덱스

	private static Button	m_BtnUpgrade = new Button ();	// 업그레이드 버튼

	// 용병 상태 변수

	private static int m_BtBuy = 0;			// 현재 구입 버튼 상태

	// 팝업 상태 변수

	private static int m_BtPopupBuy = 0;	// 팝업 구입 버튼 상태

	// 상점 상태 변수
	private static int m_TowerFrame = 0;	// 타워 애니 프레임

	/**
	 * Rows 0–5 are the six normal towers, row 6 the start-gold upgrade and row 7 the game-point
	 * upgrade, the same numbering as m_UpgradeSelectIndex. The column is the current level 0..9,
	 * so each cell is the price of the next step. Every read is guarded by level < 10 to keep the
	 * column in range.
	 */
	private static int[][] m_UpgradePrice = new int[8][10];	// 타워 업그레이드 가격

	/**
	 * Indexed by mercenary selection minus 1. Entry 0 belongs to selection 1, which is never sold
	 * through MercenaryBuy. Selections 2..5 cost 1000, 1300, 1300 and 1300.
	 */
	private static int[] m_BuySlotprice = new int[5];		// 타워 구매 가격

	/**
	 * 0 selects the bundle button; 1..5 select one tower through m_SpecialTowerIdx[index − 1].
	 */
	private static int m_MercenaSelectIndex = 0;			// 선택한 타워 인덱스

	/**
	 * Maps mercenary selection i + 1 to a special tower index. MercenarySet fills it with 2, 3, 4,
	 * 0, 1. The same index plus 6 is the tower id used in g_TowerData and m_SlotTowerID.
	 */
	private static int[] m_SpecialTowerIdx = new int[5];	// 특수 타워

	private static int m_StoreCur = 0;						// 아이템 선택 인덱스

	// Store Pack

	private static int m_PackSelect = 0;				// 팩구입 선택 인덱스

	/**
	 * Each pack frame is held in a one-element array so ShopPackUpdate can change it in place. A
	 * plain int passed to that method would be a copy, and the fade would never advance.
	 */
	private static int[] m_PackFrame1 = new int[1];		// 첫번째 팩 프레임
	private static int[] m_PackFrame2 = new int[1];		// 두번째 팩 프레임
	private static int[] m_PackFrame3 = new int[1];		// 세번째 팩 프레임
	private static int[] m_PackFrame4 = new int[1];		// 네번째 팩 프레임
	private static int[] m_PackFrame5 = new int[1];		// 다섯번째 팩 프레임
	private static int[] m_PackFrame6 = new int[1];		// 여섯번째 팩 프레임

	/**
	 * The touch flags are one-element arrays for the same reason as the frames: ShopPackUpdate
	 * reads them through the array it is handed.
	 */
	private static boolean[] m_bPackTouch1 = new boolean[1];	// 첫번째 팩 터치 상태
	private static boolean[] m_bPackTouch2 = new boolean[1];	// 두번째 팩 터치 상태
	private static boolean[] m_bPackTouch3 = new boolean[1];	// 세번째 팩 터치 상태
	private static boolean[] m_bPackTouch4 = new boolean[1];	// 네번째 팩 터치 상태
	private static boolean[] m_bPackTouch5 = new boolean[1];	// 다섯번째 팩 터치 상태
	private static boolean[] m_bPackTouch6 = new boolean[1];	// 여섯번째 팩 터치 상태

	/**
	 * Every member used by the scene is static, so no instance is needed for it to work.
	 */
	Game_Shop()
	{

	}

	// 초기화 설정
	public static void init()
	{
		// The step from level L to L + 1 costs m_UpgradePrice[row][L]. For example, a row 1 tower
		// at level 3 pays 210 to reach level 4.
		m_UpgradePrice[0][0] =10;		//일반탑

		m_UpgradePrice[0][1] =130;
		m_UpgradePrice[0][2] =180;
		m_UpgradePrice[0][3] =230;
		m_UpgradePrice[0][4] =280;
		m_UpgradePrice[0][5] =330;
		m_UpgradePrice[0][6] =380;
		m_UpgradePrice[0][7] =430;
		m_UpgradePrice[0][8] =480;
		m_UpgradePrice[0][9] =550;

		m_UpgradePrice[2][0] =100;			//폭탄
		m_UpgradePrice[2][1] =170;
		m_UpgradePrice[2][2] =240;
		m_UpgradePrice[2][3] =310;
		m_UpgradePrice[2][4] =380;
		m_UpgradePrice[2][5] =450;
		m_UpgradePrice[2][6] =520;
		m_UpgradePrice[2][7] =590;
		m_UpgradePrice[2][8] =660;
		m_UpgradePrice[2][9] =720;

		m_UpgradePrice[1][0] =60;		//물탑
		m_UpgradePrice[1][1] =110;
		m_UpgradePrice[1][2] =160;
		m_UpgradePrice[1][3] =210;
		m_UpgradePrice[1][4] =260;
		m_UpgradePrice[1][5] =300;
		m_UpgradePrice[1][6] =350;
		m_UpgradePrice[1][7] =400;
		m_UpgradePrice[1][8] =450;
		m_UpgradePrice[1][9] =500;

		m_UpgradePrice[3][0] =120;			//화살
		m_UpgradePrice[3][1] =200;
		m_UpgradePrice[3][2] =280;
		m_UpgradePrice[3][3] =360;
		m_UpgradePrice[3][4] =440;
		m_UpgradePrice[3][5] =520;
		m_UpgradePrice[3][6] =600;
		m_UpgradePrice[3][7] =680;
		m_UpgradePrice[3][8] =760;
		m_UpgradePrice[3][9] =840;

		m_UpgradePrice[4][0] =140;			//가시
		m_UpgradePrice[4][1] =225;
		m_UpgradePrice[4][2] =310;
		m_UpgradePrice[4][3] =395;
		m_UpgradePrice[4][4] =480;
		m_UpgradePrice[4][5] =565;
		m_UpgradePrice[4][6] =650;
		m_UpgradePrice[4][7] =735;
		m_UpgradePrice[4][8] =820;
		m_UpgradePrice[4][9] =900;

		m_UpgradePrice[5][0] =160;			//번개
		m_UpgradePrice[5][1] =250;
		m_UpgradePrice[5][2] =340;
		m_UpgradePrice[5][3] =430;
		m_UpgradePrice[5][4] =520;
		m_UpgradePrice[5][5] =610;
		m_UpgradePrice[5][6] =700;
		m_UpgradePrice[5][7] =790;
		m_UpgradePrice[5][8] =880;
		m_UpgradePrice[5][9] =1000;

		m_UpgradePrice[6][0] =150;			//금화
		m_UpgradePrice[6][1] =250;
		m_UpgradePrice[6][2] =350;
		m_UpgradePrice[6][3] =450;
		m_UpgradePrice[6][4] =550;
		m_UpgradePrice[6][5] =650;
		m_UpgradePrice[6][6] =750;
		m_UpgradePrice[6][7] =850;
		m_UpgradePrice[6][8] =950;
		m_UpgradePrice[6][9] =1100;

		m_UpgradePrice[7][0] =150;			//게임포인트
		m_UpgradePrice[7][1] =280;
		m_UpgradePrice[7][2] =410;
		m_UpgradePrice[7][3] =540;
		m_UpgradePrice[7][4] =670;
		m_UpgradePrice[7][5] =800;
		m_UpgradePrice[7][6] =930;
		m_UpgradePrice[7][7] =1060;
		m_UpgradePrice[7][8] =1190;
		m_UpgradePrice[7][9] =1300;

		m_BuySlotprice[0] =0;
		m_BuySlotprice[1] =1000;
		m_BuySlotprice[2] =1300;
		m_BuySlotprice[3] =1300;
		m_BuySlotprice[4] =1300;

		// 세가지 버튼 위치
		m_BtState[0] = new Button();
		m_BtState[1] = new Button();
		m_BtState[2] = new Button();


		// Upgrade, mercenary and shop tabs in that order, matching the order tested in keyPress.
		Lib.ButtonSet(m_BtState[0], 62,12,174,48);
		Lib.ButtonSet(m_BtState[1], 188,12,268,48);
		Lib.ButtonSet(m_BtState[2], 293,12,383,48);

		// LoadData passes m_SprMenu and m_SprShopItem as they stand. ShopSpriteSet must have set
		// them before init for the animations to get these sprites.
		LoadData();
	}

	/**
	 * Only state 0 is handled; any other value just stores the sprites.
	 */
	public static void ShopSpriteSet(int state, TSprite sprMenu, TSprite SprShopItem)
	{
		m_SprMenu = sprMenu;
		m_SprShopItem = SprShopItem;
		
		switch(state)
		{
			case 0:
				UpgradeSet();
				break;
				
		}
	}

	/**
	 * Registers the animations and strings that ReleaseData frees. Every exit button calls
	 * ReleaseData, so init must run again before the shop is drawn next time.
	 */
	private static void LoadData()
	{
		// 가게 애니 로드

		m_AniShopItem1.Load(0, 0, m_SprMenu, m_SprShopItem, Define.g_SprUI , R.raw.j_shopitem01);				// 가게 현재 업그레이드 애니
		m_AniShopItem2.Load(0, 0, m_SprMenu, m_SprShopItem, Define.g_SprUI, R.raw.j_shopitem02);				// 가게 현재 용병 애니
		m_AniShopItem3.Load(0, 0, m_SprMenu, m_SprShopItem, Define.g_SptItem[0], R.raw.j_shopitem03);				// 가게 현재 팩 구입 애니

		// 팝업 애니 로드

		m_AniShopPopup.Load(0, 0, Define.g_SprPopup , m_SprShopItem , Define.g_SprUI  ,R.raw.j_popup);			// 팝업 애니

		// 가게 업그레이드 스트링

		m_strShopID = TGame.g_font.RegString( 25, 0, 7, "投掷石头攻击路过的敌人，\n能攻击空中和地面的单位。"+"\n"+"使用冰系魔法攻击路过的敌人，使其速\n度迟缓，能攻击空中和地面的单位。"+			// 업그레이드 스트링
				"\n"+"投掷炸弹范围性攻击多个敌人，\n只能攻击地面的单位。"+"\n"+"射箭攻击敌人，\n只能攻击空中的单位。"+"\n"+"用地刺直线性的攻击地面敌人，\n只能攻击地面的单位。"+"\n"+
				"发射电流来攻击敌人，\n能攻击空中和地面的单位。"+"\n"+"可在关卡开始时获得更多的\n黄金种子。"+"\n"+"关卡开始获得的黄金种子:"+"\n"+"游戏中能获得更多的圣叶。"+"\n\n"+
				"获得圣叶概率:"+"\n"+"购买全部英雄塔。"+"\n"+"能攻击空中和地面的单位，特殊技能：一定\n的时间内让所有塔的攻击速度变快。"+"\n"+
				"能攻击空中和地面的单位，特殊技能：让所\n有敌人中毒，进入持续失血状态。"+"\n"+					// 업그레이드 스트링
				"能攻击空中和地面的单位，特殊技能：让所\n有敌人在一定时间内减速。"+"\n"+
				"只能攻击地面的单位，特殊技能：在一\n 定时间内增加所有塔的攻击力。"+"\n"+"只能攻击地面的单位，特殊技能：用地\n 震使敌人眩晕，无法移动。"+
				"\n"+"购买后可获得所有的英雄塔！"+"\n"+"另送全套道具！超值优惠中！");

		// 팝업 스트링

		m_strPopupID = TGame.g_font.RegString(25, 0, 7, "超值的价格购买全套道具了，"+"\n"+"这能使精灵塔变得更强。"+"\n"+			// 팝업 스트링
				"购买后可获得所有的英雄塔！"+"\n"+"另送全套道具！"+"\n"+"超值优惠中！"+"\n"+"全套道具超值特卖！"+"\n"+"一次解决你所有的烦恼！"+"\n"+"还送圣叶哦!"+"\n"+
				"让精灵塔变得更强，\n还能购买装备和英雄塔。"+"\n"+"让精灵塔变得更强，\n还能购买装备和英雄塔。"+"\n"+"让精灵塔变得更强，\n还能购买装备和英雄塔。"+"\n"+			// 팝업 스트링
				"让精灵塔变得更强，\n还能购买装备和英雄塔。"+"\n"+"保有量："+"\n"+"毒性炸弹爆炸后可以使敌人中毒，使敌人\n入持续失血状态，此道具需设置爆炸地点。"+
				"\n"+"定时炸弹可以立即炸死除了BOSS以外的所\n有敌人，此道具需设置爆炸地点。" +"\n"+"气球爆炸后会使敌人进入眩晕状态，\n使敌人在一定时间内无法移动。"+"\n"+
				"在敌人前进的道路上设置障碍，使其无法前\n进数秒钟。"+"\n" + "消除障碍物。" + "\n\n恢复1个生命。");			// 팝업 스트링

		m_strShopID0 = TGame.g_font.RegString ( 25 , 0 , 7 , "购买后可获得所有的英雄塔！"+"\n"+"另送全套道具！超值优惠中！");
	}

	/**
	 * Called from each screen's exit button just before EndGameState(3000). After it the
	 * animations and string ids must not be used until LoadData runs again.
	 */
	private static void ReleaseData()
	{
		m_AniShopPopup.Delete();		// 팝업 애니

		m_AniShopItem3.Delete();		// 가게 현재 팩 구입 애니
		m_AniShopItem2.Delete();		// 가게 현재 용병 애니
		m_AniShopItem1.Delete();		// 가게 현재 업그레이드 애니

		TGame.g_font.UnregString(m_strPopupID);		// 가게 메인 팝업 스트링
		TGame.g_font.UnregString(m_strShopID);		// 가게 현재 업그레이드 스트링
		TGame.g_font.UnregString(m_strShopID0);		// 가게 메인에 정보 스트링
	}

	public static void draw()
	{
		switch(m_shopSate)
		{
			case SHOP_UPGRADE:// 현재 스테이트가 가게 업그레이드 화면일 때
				UpgradeDraw();
				break;

			case SHOP_MERCENARY:
				MercenaryDraw();// 현재 스테이트가 가게 용병 화면일 때
				break;

			case SHOP_SHOP:
				ShopDraw();		// 현재 스테이트가 가게 상점 화면일 때
				break;

		}

		// The popup is drawn after the active screen so it covers it.
		if(m_bPopup)
			ShopPopupDraw();	// 팝업이 실행 될 경우 팝업 그려주기
	}

	public static void update()
	{

	}

	/**
	 * Reads touch 0 once per call and routes press, release and hold either to the popup or to the
	 * active screen.
	 */
	public static void keyPress()
	{
		Pos touchPos = new Pos();		// 터치한 곳의 좌표 설정

        touchPos.m_x = (int)TInput.GetX(0);	// 터치한 화면의 x 좌표
        touchPos.m_y = (int)TInput.GetY(0);	// 터치한 화면의 y 좌표

        // 웹 서버에서 아이템 구입 중일 때는 입력을 무시
        if(!Define.g_bNetStoreConnect)
		{
			// Reached only while no store connection is in progress. In tutorial mode presses and
			// releases are consumed without effect.
			if(Game_Main.g_bTutorial)
			{
				if(TInput.IsPush(0))
				{

				}
				else if (TInput.IsUp(0))
				{

				}
			}
			else
			{

		// An open popup takes all input, so tabs and screen buttons under it cannot be pressed.
		if (m_bPopup)// 팝업이 실행되었을 경우
		{
			if (TInput.IsPush(0))// 터치가 활성화 될 경우
			{
				ShopPopupTouchDown(touchPos);// 터치한 곳의 좌표값 넣어주기
			}
			else if (TInput.IsUp(0))// 터치가 비활성화 될 경우
			{
				ShopPopupTouchUp(touchPos);// 터치한 곳의 좌표값 넣어주기
			}
			else if (TInput.IsUse(0))// 터치가 유지될 경우
			{
				ShopPopupTouchMove(touchPos);// 터치한 곳의 좌표값 넣어주기
			}
		}
		else
		{
			// A press on one of the three tabs switches screen and is not passed to the screen
			// handler.
			if (TInput.IsPush(0))// 터치가 활성화 될 경우
			{
				// 버튼이 눌린 경우 사운드 출력, 그리고 상태 전환
				if(Lib.PointBoxCollision(touchPos, m_BtState[0].m_x, m_BtState[0].m_y, m_BtState[0].m_w, m_BtState[0].m_h))// 업그레이드 화면이 클릭되었을 경우
				{
					UpgradeSet();
					Lib.FxPlay(16, false);
				}
				else if(Lib.PointBoxCollision(touchPos, m_BtState[1].m_x, m_BtState[1].m_y, m_BtState[1].m_w, m_BtState[1].m_h))// 용병 화면이 클릭되었을 경우
				{
					MercenarySet();
					Lib.FxPlay(16, false);
				}
				else if(Lib.PointBoxCollision(touchPos, m_BtState[2].m_x, m_BtState[2].m_y, m_BtState[2].m_w, m_BtState[2].m_h))// 상점 화면이 클릭되었을 경우
				{
					ShopSet();
					Lib.FxPlay(16, false);
				}
				else // 그 이외의 터치가 되었을 경우
				{
					switch (m_shopSate)// 각각의 상태에 따라서 함수 실행
					{
						case SHOP_UPGRADE:// 가게 업그레이드 화면
							UpgradeTouchDown(touchPos);
							break;
						case SHOP_MERCENARY:// 가게 용병 화면
							MercenaryTouchDown(touchPos);
							break;
						case SHOP_SHOP:// 가게 상점 화면
							ShopTouchDown(touchPos);
							break;
					}
                    TGame.LabelSetOn();
				}
			}
			else if (TInput.IsUp(0))// 터치가 비활성화 될 경우
			{
				switch (m_shopSate)// 각각의 상태에 따라서 함수 실행
				{
					case SHOP_UPGRADE:// 가게 업그레이드 화면
						UpgradeTouchUp(touchPos);
						break;
					case SHOP_MERCENARY:// 가게 용병 화면
						MercenaryTouchUp(touchPos);
						break;
					case SHOP_SHOP:// 가게 상점 화면
						ShopTouchUp(touchPos);
						break;
				}
			}
			else if (TInput.IsUse(0))
			{
				switch (m_shopSate)
				{
					case SHOP_UPGRADE:
						UpgradeTouchMove(touchPos);
						break;
					case SHOP_MERCENARY:
						MercenaryTouchMove(touchPos);
						break;
					case SHOP_SHOP:
						ShopTouchMove(touchPos);
						break;
				}
			}
        }

			}
		}
	}


   	public static void back()
	{
	    int backCode = GameState.g_BackCode;
	    TGame.LabelSetOn();
	}

    void pause()
    {

    }

    void resume()
    {

    }

    // 업그레이드 화면으로 전환될 때 업그레이드 화면으로 설정
	private static void UpgradeSet()
	{
		// Switching tabs keeps m_UpgradeSelectIndex, so the last chosen upgrade stays selected.
		m_shopSate = SHOP_UPGRADE;		// 현재 게임의 스테이트를 가게 업그레이드 화면으로 설정
		TGame.LabelSetOn();

		// Set on every visit; UpgradeTouchDown and UpgradeTouchUp hit-test against this box.
		Lib.ButtonSet(m_BtnUpgrade,350,214,441,255);		// 업그레이드 버튼 설정

		m_BtCencel = 0;					// 메인게임 화면으로 나가기 버튼 초기값 설정
	}

	// 업그레이드 화면일 때 그려주는 함수
	private static void UpgradeDraw()
	{
		UpgradeBackDraw();				// 업그레이드 메인의 의 배경 그려주기
		UpgradeBtnDraw();				// 업그레이드 메인의 타워 버튼 그려주기
		UpgradeInfoDraw();				// 업그레이드 메인의 타워의 상세 정보 그려주기
		UpgradeTowerDraw();				// 업그레이드 메인의 타워 그려주기
		UpgradeTowerDataDraw();			// 업그레이드 메인의 타워 데이터 부분 그려주기

		{
			Lib.GAniFrameDraw( m_AniShopItem1 ,0,0,9,m_BtCencel,255, 1.0f,0.0f,false );		// 메인으로 돌아가기 버튼 그려주기
		}

	}

	// 업그레이드 메인 배경 그려주기
	private static void UpgradeBackDraw()
	{
		Lib.GAniFrameDraw( m_AniShopItem1 ,0,0,0,0,255, 1.0f,0.0f,false );		// 테두리 백 그려주기
		Lib.GAniFrameDraw( m_AniShopItem1 ,0,0,1,0,255, 1.0f,0.0f,false );		// 메인 배경

		// 게임 포인트 출력
		Lib.DrawNumber( Define.g_AniFont , SHOP_GAMEPOINT_X , SHOP_GAMEPOINT_Y , 3 , TGame.g_GameItemData.m_GamePoint , 12 , 9 , 255 , 1.0f , false ) ;
	}

	// 업그레이드 메인 버튼 그려주기
	private static void UpgradeBtnDraw()
	{
		Lib.GAniFrameDraw( m_AniShopItem1 ,0,0,2,m_UpgradeSelectIndex,255, 1.0f,0.0f,false );		// 선택한 버튼 그림자 출력

		// 각각의 타워 그림자와 레벨 출력
		for( int i=0 ; i<8 ; i++ )
		{
			// 일반 타워 6종의 레벨 출력
			if( i < 6 )
			{
				// At level 10 the number is hidden and the max-level frame is drawn instead.
				if( TGame.g_GameTowerData.m_NormalTowerLv[i] < 10 )
				{
					Lib.GAniFrameDraw( m_AniShopItem1 ,0,0,3,i,255, 1.0f,0.0f,false );		// 사용중인 그림자 출력
					// Level numbers sit 50 units apart starting at 74, so tower 2 is at 174. The
					// gold and point levels at 374 and 424 follow the same spacing.
					Lib.DrawNumber( Define.g_AniFont , Lib.ScaleSetToInteger( 74 + 50 * i ) , Lib.ScaleSetToInteger( 124 ) , 3 , TGame.g_GameTowerData.m_NormalTowerLv[i] , 12 , 0 , 255 , 1.0f , false ) ;	// 업글 레벨 출력
				}
				else
				{
					Lib.GAniFrameDraw( m_AniShopItem1 ,0,0,4,i,255, 1.0f,0.0f,false );		// 최대렙 사용중인 그림자 출력
				}
			}
			else if( i == 6 )
			{
				if( TGame.g_GameTowerData.m_StartGoldLv < 10 )
				{
					Lib.GAniFrameDraw( m_AniShopItem1 ,0,0,3,i,255, 1.0f,0.0f,false );		// 사용중인 그림자 출력
					Lib.DrawNumber( Define.g_AniFont , Lib.ScaleSetToInteger( 374 ) , Lib.ScaleSetToInteger( 125 ) , 3 , TGame.g_GameTowerData.m_StartGoldLv , 12 , 0 , 255 , 1.0f , false ) ;	// 업글 레벨 출력
				}
				else
				{
					Lib.GAniFrameDraw( m_AniShopItem1 ,0,0,4,i,255, 1.0f,0.0f,false );		// 최대렙 사용중인 그림자 출력
				}
			}
			else if( i == 7 )
			{
				if( TGame.g_GameTowerData.m_GamePointLv < 10 )
				{
					Lib.GAniFrameDraw( m_AniShopItem1 ,0,0,3,i,255, 1.0f,0.0f,false );		// 사용중인 그림자 출력
					Lib.DrawNumber( Define.g_AniFont , Lib.ScaleSetToInteger( 424 ) , Lib.ScaleSetToInteger( 125 ) , 3 , TGame.g_GameTowerData.m_GamePointLv , 12 , 0 , 255 , 1.0f , false ) ;	// 업글 레벨 출력
				}
				else
				{
					Lib.GAniFrameDraw( m_AniShopItem1 ,0,0,4,i,255, 1.0f,0.0f,false );		// 최대렙 사용중인 그림자 출력
				}
			}
		}

		// 새로운 타워 나타나는 부분
		if( TGame.g_GameData.m_bNewBombTower == true )
		{
			// Badge positions line up with towers 2..5, the same towers that can be drawn locked.
			Lib.GImageDraw( Define.g_SprUI, Lib.ScaleSetToInteger( 139 ), Lib.ScaleSetToInteger( 102 ), 78,-1, 1.0f,0.0f, false );
		}
		if( TGame.g_GameData.m_bNewArrowTower == true )
		{
			Lib.GImageDraw( Define.g_SprUI, Lib.ScaleSetToInteger( 190 ), Lib.ScaleSetToInteger( 102 ), 78,-1, 1.0f,0.0f, false );
		}
		if( TGame.g_GameData.m_bNewThornTower == true )
		{
			Lib.GImageDraw( Define.g_SprUI, Lib.ScaleSetToInteger( 240 ), Lib.ScaleSetToInteger( 102 ), 78,-1, 1.0f,0.0f, false );
		}
		if( TGame.g_GameData.m_bNewThunderTower == true )
		{
			Lib.GImageDraw( Define.g_SprUI, Lib.ScaleSetToInteger( 290 ), Lib.ScaleSetToInteger( 102 ), 78,-1, 1.0f,0.0f, false );
		}
	}

	// 업그레이드 메인 버튼의 타워의 상세 정보 그려주기
	private static void UpgradeInfoDraw()
	{
		TGame.LabelTextInit(255, 255, 255);

		// 0~5 인덱스는 일반 타워일 때 , 6 : 금화 강화, 7 : 포인트 강화
		if ( m_UpgradeSelectIndex < 6 )
		{
			Lib.GAniFrameDraw( m_AniShopItem1 ,	0, 0, 5, 0, 255, 1.0f, 0.0f, false );		// 그림자 출력

			Lib.GAniFrameDraw( m_AniShopItem1 ,	0, 0, 6, m_UpgradeSelectIndex, 255, 1.0f, 0.0f, false );		// 색이 있는 타워 테두리 출력

            // 가격 출력
			if(TGame.g_GameTowerData.m_NormalTowerLv[m_UpgradeSelectIndex] < 10)
			{
                // The price shown is the next step's; the level < 10 test keeps the column within
                // 0..9.
                Lib.DrawNumber( Define.g_AniFont, UPGRADE_PRICE_X, UPGRADE_PRICE_Y, 3,
                        m_UpgradePrice[m_UpgradeSelectIndex][TGame.g_GameTowerData.m_NormalTowerLv[m_UpgradeSelectIndex]],
                        12, 9, 255, 1.0f, false);

				Lib.GAniFrameDraw( m_AniShopItem1 , 	0, 0, 8, m_BtnUpgrade.m_Press, 255, 1.0f, 0.0f, false );		// 업그레이드 버튼 출력
			}

			// 선택된 타워의 설명 스트링 출력
			switch ( m_UpgradeSelectIndex )
			{
				case 0: //일반탑
                    TGame.g_font.PutLine(m_strShopID, 0, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(260), -1, 0);
                    TGame.g_font.PutLine(m_strShopID, 1, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(275), -1, 0);
					break;

				case 1: //물탑
                    TGame.g_font.PutLine(m_strShopID, 2, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(260), -1, 0);
                    TGame.g_font.PutLine(m_strShopID, 3, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(275), -1, 0);
					break;

				case 2: //폭탄
                    TGame.g_font.PutLine(m_strShopID, 4, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(260), -1, 0);
                    TGame.g_font.PutLine(m_strShopID, 5, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(275), -1, 0);
					break;

				case 3: //화살
                    TGame.g_font.PutLine(m_strShopID, 6, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(260), -1, 0);
                    TGame.g_font.PutLine(m_strShopID, 7, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(275), -1, 0);
					break;

				case 4: //가시 타워
                    TGame.g_font.PutLine(m_strShopID, 8, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(260), -1, 0);
                    TGame.g_font.PutLine(m_strShopID, 9, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(275), -1, 0);
					break;

				case 5: //번개
                    TGame.g_font.PutLine(m_strShopID, 10, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(260), -1, 0);
                    TGame.g_font.PutLine(m_strShopID, 11, Lib.ScaleSetToInteger(160), Lib.ScaleSetToInteger(275), -1, 0);
					break;
			}
		}
		// 금화 업글일 경우
		else if ( m_UpgradeSelectIndex == 6 )
		{
			Lib.GAniFrameDraw( m_AniShopItem1 ,	0, 0, 7, 0, 255, 1.0f, 0.0f, false );		// 금화 업글 테두리 출력

			// 선택된 금화가 10레벨 미만인 경우에만 가격 및 버튼 출력
			if ( TGame.g_GameTowerData.m_StartGoldLv < 10 )
			{
				Lib.DrawNumber( Define.g_AniFont , UPGRADE_PRICE_X , UPGRADE_PRICE_Y , 3 ,
						m_UpgradePrice[m_UpgradeSelectIndex][TGame.g_GameTowerData.m_StartGoldLv],12 , 9 , 255 , 1.0f ,
											false );		// 가격 출력
				Lib.GAniFrameDraw( m_AniShopItem1 ,	0, 0, 8, m_BtnUpgrade.m_Press, 255, 1.0f, 0.0f, false );		// 업그레이드 버튼 출력
			}

			// 스트링 출력
            TGame.g_font.PutLine(m_strShopID, 12, Lib.ScaleSetToInteger(106), Lib.ScaleSetToInteger(227), -1, 0);
            TGame.g_font.PutLine(m_strShopID, 13, Lib.ScaleSetToInteger(106), Lib.ScaleSetToInteger(242), -1, 0);
            TGame.g_font.PutLine(m_strShopID, 14, Lib.ScaleSetToInteger(136), Lib.ScaleSetToInteger(275), -1, 0);

			// 금화 업글 값 변동비 출력
			// 선택된 금화가 10레벨 미만인 경우와 10레벨의 경우 출력하는 게 다름
			if ( TGame.g_GameTowerData.m_StartGoldLv < 10 )
			{
				// 10레벨 미만에서 출력
				Lib.DrawNumber( Define.g_AniFont, UPGRADE_START_GOLD_X , UPGRADE_START_GOLD_Y , 3 ,
								 20 * TGame.g_GameTowerData.m_StartGoldLv + 40, 12, 4, 255 , 1.0f , false );	// 변동전 출력
				// The before value is 20 × level + 40, and the after value uses level + 1. Level 3
				// shows 100 → 120; at level 10 only 240 is shown.
				Lib.DrawNumber( Define.g_AniFont, (UPGRADE_START_GOLD_X + Lib.ScaleSetToInteger( 40 )) , UPGRADE_START_GOLD_Y , 7 ,
								 20 * (TGame.g_GameTowerData.m_StartGoldLv + 1) + 40, 12, 4, 255 , 1.0f , false );	// 변동후 출력
				Lib.GImageDraw( Define.g_SprUI, Lib.ScaleSetToInteger(312) , Lib.ScaleSetToInteger(278),77,-1, 1.0f, 0.0f,false );	// -> 이미지 출력
			}
			else
			{
				// 10레벨에서 출력
				Lib.DrawNumber( Define.g_AniFont , UPGRADE_START_GOLD_X , UPGRADE_START_GOLD_Y , 3 ,
						 20 * TGame.g_GameTowerData.m_StartGoldLv + 40 ,12 , 4 , 255 , 1.0f , false );		// 만렙일 때 값 출력
			}
		}
		// 포인트 업글일 경우
		else if ( m_UpgradeSelectIndex == 7 )
		{
			Lib.GAniFrameDraw( m_AniShopItem1 ,	0, 0, 7, 1, 255, 1.0f, 0.0f, false );		// 포인트 업글 테두리 출력

			// 선택된 포인트가 10레벨 미만인 경우에만 가격 및 버튼 출력
			if ( TGame.g_GameTowerData.m_GamePointLv < 10 )
			{
				Lib.DrawNumber( Define.g_AniFont , UPGRADE_PRICE_X , UPGRADE_PRICE_Y , 3 ,
											m_UpgradePrice[m_UpgradeSelectIndex][TGame.g_GameTowerData.m_GamePointLv],
											12 , 9 , 255 , 1.0f , false );		// 가격 출력
				Lib.GAniFrameDraw( m_AniShopItem1 ,	0, 0, 8, m_BtnUpgrade.m_Press, 255, 1.0f, 0.0f, false );		// 업그레이드 버튼 출력
			}

			// 스트링 출력
            TGame.g_font.PutLine(m_strShopID, 15, Lib.ScaleSetToInteger(106), Lib.ScaleSetToInteger(227), -1, 0);
            TGame.g_font.PutLine(m_strShopID, 16, Lib.ScaleSetToInteger(106), Lib.ScaleSetToInteger(242), -1, 0);
            TGame.g_font.PutLine(m_strShopID, 17, Lib.ScaleSetToInteger(120), Lib.ScaleSetToInteger(275), -1, 0);

			// 포인트 업글 값 변동비 출력

			if ( TGame.g_GameTowerData.m_GamePointLv < 10 )
			{
				// 10레벨 미만에서 출력
				Lib.DrawNumber( Define.g_AniFont, UPGRADE_START_GOLD_X , UPGRADE_START_GOLD_Y , 3 ,
											 2 * TGame.g_GameTowerData.m_GamePointLv + 5 ,12 , 4 , 255 , 1.0f , false );	// 변동전 출력
				// Same pattern with 2 × level + 5: level 3 shows 11 → 13, and level 10 shows 25.
				Lib.DrawNumber( Define.g_AniFont, (UPGRADE_START_GOLD_X + Lib.ScaleSetToInteger( 40 )) , UPGRADE_START_GOLD_Y , 7 ,
											 2 * (TGame.g_GameTowerData.m_GamePointLv + 1) + 5 ,12 , 4 , 255 , 1.0f , false );	// 변동후 출력
				Lib.GImageDraw( Define.g_SprUI, Lib.ScaleSetToInteger(312) , Lib.ScaleSetToInteger(278),77,-1, 1.0f, 0.0f,false );	// -> 이미지 출력
			}
			else
			{
				// 10레벨에서 출력
				Lib.DrawNumber( Define.g_AniFont , UPGRADE_START_GOLD_X , UPGRADE_START_GOLD_Y , 3 ,
										2 * TGame.g_GameTowerData.m_GamePointLv + 5 , 12 , 4 , 255 , 1.0f , false );		// 만렙일 때 값 출력
			}
		}

		// 잠겨져있는 타워 출력
		if(TGame.g_GameTowerData.m_NormalTower[2] == false)	// 3번째 타워가 잠겨 있을 경우 회색으로 칠해주기
			Lib.GImageDraw( Define.g_SprUI, Lib.ScaleSetToInteger(144) , Lib.ScaleSetToInteger(74),11,
                    TSystem.RGBAToColor(120, 120, 120, 255), 1.0f, 0.0f, false);

		// Only indexes 2..5 get a gray overlay; towers 0 and 1 are never drawn locked.
		if(TGame.g_GameTowerData.m_NormalTower[3] == false)	// 4번째 타워가 잠겨 있을 경우 회색으로 칠해주기
			Lib.GImageDraw( Define.g_SprUI, Lib.ScaleSetToInteger(195) , Lib.ScaleSetToInteger(74),17,
                    TSystem.RGBAToColor(120, 120, 120, 255), 1.0f, 0.0f, false);

		if(TGame.g_GameTowerData.m_NormalTower[4] == false)	// 5번째 타워가 잠겨 있을 경우 회색으로 칠해주기
			Lib.GImageDraw( Define.g_SprUI, Lib.ScaleSetToInteger(245) , Lib.ScaleSetToInteger(74),10,
                    TSystem.RGBAToColor(120, 120, 120, 255), 1.0f, 0.0f, false);

		if(TGame.g_GameTowerData.m_NormalTower[5] == false)	// 6번째 타워가 잠겨 있을 경우 회색으로 칠해주기
			Lib.GImageDraw( Define.g_SprUI, Lib.ScaleSetToInteger(295) , Lib.ScaleSetToInteger(74),13,
                    TSystem.RGBAToColor(120, 120, 120, 255), 1.0f, 0.0f, false);
	}

	// 업그레이드 메인에 타워 그려주기
	private static void UpgradeTowerDraw()
	{
		int i = 0;

		// 일반 타워의 경우에만 타워 출력
		if ( m_UpgradeSelectIndex < 6 )
		{
			// Same doubling as on the mercenary screen. A 4-frame animation gives i = 8, so
			// m_TowerFrame runs 0..7 and m_TowerFrame / 2 runs 0..3.
			i =  Define.g_AniTower[m_UpgradeSelectIndex].GetFrameNumber(m_UpgradeSelectIndex == 5 ? 6 : 18) * 2;	// 애니의 프레임 넘버를 가져와 저장

            // 번개탑의 경우 다른 애니 번호로 출력
			if ( m_UpgradeSelectIndex == 5 )
			{
				Lib.GAniFrameDraw( Define.g_AniTower[m_UpgradeSelectIndex] , Lib.ScaleSetToInteger( 90 ),
												Lib.ScaleSetToInteger( 257 ), 6, m_TowerFrame / 2, 255,
												1.0f, 0.0f, false );		// 타워 애니
			} // 나머지 타워의 경우 아래와 같은 방식으로 출력
			else
			{
				Lib.GAniFrameDraw( Define.g_AniTower[m_UpgradeSelectIndex] , Lib.ScaleSetToInteger( 90 ), Lib.ScaleSetToInteger( 257 ), 18, m_TowerFrame / 2, 255, 1.0f, 0.0f, false );
			}

			// Advanced only while a normal tower is selected. For selections 6 and 7 the frame
			// keeps its last value.
			m_TowerFrame++;

			// 애니가 끝이 났을 경우 프레임을 초기화상태로 설정
			if ( i <= m_TowerFrame )
			{
				m_TowerFrame = 0;
			}
		}
	}

	// 업그레이드 메인의 타워 데이터 부분 그려주기
	private static void UpgradeTowerDataDraw()
	{
		int dmg = 0;

		if( m_UpgradeSelectIndex < 6 )
		{
			int stat = TGame.g_GameTowerData.m_NormalTowerLv[m_UpgradeSelectIndex];

			// Level 0 shows the base stats. The stat tables start at level 1, which is why later
			// levels read index stat − 1.
			if ( stat == 0 )
			{
				dmg = Define.g_TowerData[m_UpgradeSelectIndex].m_AtkDmg[0];

				Lib.DrawNumber( Define.g_AniFont , UPGRADE_TOWER_DATA_X , UPGRADE_TOWER_DATA_Y1 ,	3 ,
											dmg , 12 , 0 , 255 , 1.0f , false );	// 공격력 출력
				Lib.DrawNumber( Define.g_AniFont , UPGRADE_TOWER_DATA_X , UPGRADE_TOWER_DATA_Y2 ,	3 ,
											Define.g_TowerData[m_UpgradeSelectIndex].m_AtkRange[0] , 12 , 0 , 255 , 1.0f , false );	// 사정거리 출력
				Lib.DrawNumber( Define.g_AniFont , UPGRADE_TOWER_DATA_X , UPGRADE_TOWER_DATA_Y3 ,	3 ,
											Define.g_TowerData[m_UpgradeSelectIndex].m_AtkSpeed[0] , 12 , 0 , 255 , 1.0f , false );	// 공격속도 출력
			}
			else
			{
				// Level n adds entry n − 1 of the stat tables to the base; speed subtracts it
				// instead. If base speed minus the bonus is 0 or below, 1 is shown, so 10 − 12
				// displays 1.
				dmg = Define.g_TowerData[m_UpgradeSelectIndex].m_AtkDmg[0] + Define.g_TowerData[m_UpgradeSelectIndex].m_StatAtkDmg[stat-1];

				Lib.DrawNumber( Define.g_AniFont , UPGRADE_TOWER_DATA_X , UPGRADE_TOWER_DATA_Y1 ,	3 ,
											dmg , 12 , 0 , 255 , 1.0f , false );	// 공격력 출력
				Lib.DrawNumber( Define.g_AniFont , UPGRADE_TOWER_DATA_X , UPGRADE_TOWER_DATA_Y2 ,	3 ,
											Define.g_TowerData[m_UpgradeSelectIndex].m_AtkRange[0] + Define.g_TowerData[m_UpgradeSelectIndex].m_StatAtkRange[stat-1] , 12 , 0 , 255 , 1.0f , false );	// 사정거리 출력

				// 공격속도가 0 이하가 되면 1로 출력
				if(Define.g_TowerData[m_UpgradeSelectIndex].m_AtkSpeed[0] - Define.g_TowerData[m_UpgradeSelectIndex].m_StatAtkSpeed[stat-1] <= 0)
					Lib.DrawNumber( Define.g_AniFont , UPGRADE_TOWER_DATA_X , UPGRADE_TOWER_DATA_Y3 ,	3 ,
											1 , 12 , 0 , 255 , 1.0f , false );	// 공격속도 출력
				else
					Lib.DrawNumber( Define.g_AniFont , UPGRADE_TOWER_DATA_X , UPGRADE_TOWER_DATA_Y3 ,	3 ,
											Define.g_TowerData[m_UpgradeSelectIndex].m_AtkSpeed[0] - Define.g_TowerData[m_UpgradeSelectIndex].m_StatAtkSpeed[stat-1] , 12 , 0 , 255 , 1.0f , false );	// 공격속도 출력

			}
		}

	}

	 // 터치가 활성화 되었을 때, 각 항목에 대해서 눌렸는지를 체크해서 눌린거에 대한 작업 수행
	private static void UpgradeTouchDown(Pos touchPos)
	{
        // 해당 아이템이 눌렸을 경우
		if ( Lib.PointBoxCollision(touchPos, UPGRADE_TOWER_1_X, UPGRADE_TOWER_Y, UPGRADE_TOWER_1_W, UPGRADE_TOWER_H) )
		{
            // 눌린 타워가 잠금 상태가 아닌 경우
			if( TGame.g_GameTowerData.m_NormalTower[0])
			{
				// A locked tower leaves the previous selection in place.
				m_UpgradeSelectIndex = 0;
				Lib.FxPlay(16, false);
			}
		}
		if ( Lib.PointBoxCollision( touchPos, UPGRADE_TOWER_2_X, UPGRADE_TOWER_Y, UPGRADE_TOWER_2_W, UPGRADE_TOWER_H) )
		{
			if( TGame.g_GameTowerData.m_NormalTower[1])
			{
				m_UpgradeSelectIndex = 1;
				Lib.FxPlay(16, false);
			}
		}
		if ( Lib.PointBoxCollision( touchPos, UPGRADE_TOWER_3_X, UPGRADE_TOWER_Y, UPGRADE_TOWER_3_W, UPGRADE_TOWER_H) )
		{
			if( TGame.g_GameTowerData.m_NormalTower[2])
			{
				m_UpgradeSelectIndex = 2;
				Lib.FxPlay(16, false);
                //타워 업그레이드 창을 열었기 때문에 true에서 false로 바꿈
				if ( TGame.g_GameData.m_bNewBombTower == true )
				{
					// The new-tower badge is cleared and saved on the first selection, so it stays
					// off after a restart.
					TGame.g_GameData.m_bNewBombTower = false;
                    TGame.SaveGameData();
				}
			}
		}
		if ( Lib.PointBoxCollision(touchPos, UPGRADE_TOWER_4_X, UPGRADE_TOWER_Y, UPGRADE_TOWER_4_W, UPGRADE_TOWER_H) )
		{
			if( TGame.g_GameTowerData.m_NormalTower[3])
			{
				m_UpgradeSelectIndex = 3;
				Lib.FxPlay(16, false);
                //타워 업그레이드 창을 열었기 때문에 true에서 false로 바꿈
				if ( TGame.g_GameData.m_bNewArrowTower == true )
				{
					TGame.g_GameData.m_bNewArrowTower = false;
                    TGame.SaveGameData();
				}
			}
		}
		if ( Lib.PointBoxCollision( touchPos, UPGRADE_TOWER_5_X, UPGRADE_TOWER_Y, UPGRADE_TOWER_5_W, UPGRADE_TOWER_H) )
		{
			if( TGame.g_GameTowerData.m_NormalTower[4])
			{
				m_UpgradeSelectIndex = 4;
				Lib.FxPlay(16, false);
                //타워 업그레이드 창을 열었기 때문에 true에서 false로 바꿈
				if ( TGame.g_GameData.m_bNewThornTower == true )
				{
					TGame.g_GameData.m_bNewThornTower = false;
                    TGame.SaveGameData();
				}
			}
		}
		if ( Lib.PointBoxCollision( touchPos, UPGRADE_TOWER_6_X, UPGRADE_TOWER_Y, UPGRADE_TOWER_6_W, UPGRADE_TOWER_H) )
		{
			if( TGame.g_GameTowerData.m_NormalTower[5])
			{
				m_UpgradeSelectIndex = 5;
				Lib.FxPlay(16, false);
                //타워 업그레이드 창을 열었기 때문에 true에서 false로 바꿈
				if ( TGame.g_GameData.m_bNewThunderTower == true )
				{
					TGame.g_GameData.m_bNewThunderTower = false;
                    TGame.SaveGameData();
				}
			}
		}
		// The start-gold and game-point upgrades have no lock check.
		if ( Lib.PointBoxCollision( touchPos, UPGRADE_COIN_X, UPGRADE_TOWER_Y, UPGRADE_COIN_W, UPGRADE_TOWER_H) )
		{
			m_UpgradeSelectIndex = 6;
			Lib.FxPlay(16, false);
		}
		if ( Lib.PointBoxCollision( touchPos, UPGRADE_GAMEPOINT_X, UPGRADE_TOWER_Y, UPGRADE_GAMEPOINT_W, UPGRADE_TOWER_H) )
		{
			m_UpgradeSelectIndex = 7;
			Lib.FxPlay(16, false);
		}

		// The upgrade button only arms here; the purchase happens on release inside the same box.
		if ( Lib.PointBoxCollision( touchPos, m_BtnUpgrade.m_x, m_BtnUpgrade.m_y, m_BtnUpgrade.m_w, m_BtnUpgrade.m_h ))
		{
			m_BtnUpgrade.m_Press = 1;
		}
		// The exit box, 12,275 to 63,317 before scaling, is the same on all three screens.
		if( Lib.PointBoxCollision( touchPos, Lib.ScaleSetToInteger( 12 ), Lib.ScaleSetToInteger(275), Lib.ScaleSetToInteger(63),  Lib.ScaleSetToInteger(317)))
		{
			m_BtCencel = 1;
		}

	}

	 // 터치가 유지되고 있을 때, 각 항목에 대해서 클릭 상태를 업데이트
	private static void UpgradeTouchMove(Pos touchPos)
	{
		Lib.ButtonCheck(m_BtnUpgrade, touchPos.m_x, touchPos.m_y);

		// Checked on every move, so the exit re-arms if the finger comes back into the box.
		if(!Lib.PointBoxCollision( touchPos, Lib.ScaleSetToInteger(12), Lib.ScaleSetToInteger(275), Lib.ScaleSetToInteger(63),  Lib.ScaleSetToInteger(317)))
		{
			m_BtCencel = 0;
		}
		else
		{
			m_BtCencel = 1;
		}
	}

	// 터치가 비 활성화 되었을 때, 각 항목에 대해서 눌려져있던 버튼을 체크하고 실행할 수 있는 조건일 경우 실행함
	private static void UpgradeTouchUp(Pos touchPos)
	{
		if( Lib.PointBoxCollision(touchPos, m_BtnUpgrade.m_x, m_BtnUpgrade.m_y, m_BtnUpgrade.m_w, m_BtnUpgrade.m_h) )
		{
			if(m_BtnUpgrade.m_Press == 1)
			{
				// Cleared before the checks, so a refused purchase still needs a new press.
				m_BtnUpgrade.m_Press = 0;

				// 선택한 타워 인덱스가 일반 타워종류일 경우
				if ( m_UpgradeSelectIndex < 6 )
				{
					// A tower at level 10 is at its maximum: no price, no button and no purchase.
					if(TGame.g_GameTowerData.m_NormalTowerLv[m_UpgradeSelectIndex] < 10)
					{


						// The price is taken at the current level. With 130 points, a row 0 tower
						// at level 1 pays 130 and ends at 0 points and level 2.
						if ( m_UpgradePrice[m_UpgradeSelectIndex][TGame.g_GameTowerData.m_NormalTowerLv[m_UpgradeSelectIndex]] <= TGame.g_GameItemData.m_GamePoint )
						{
							// 레벨이 10이 안넘었을때
							if(TGame.g_GameTowerData.m_NormalTowerLv[m_UpgradeSelectIndex] < 10)
							{
								TGame.g_GameItemData.m_GamePoint -= m_UpgradePrice[m_UpgradeSelectIndex][TGame.g_GameTowerData.m_NormalTowerLv[m_UpgradeSelectIndex]];

								// The level goes up after the price is taken, so the next draw
								// shows the price of the following step.
								++TGame.g_GameTowerData.m_NormalTowerLv[m_UpgradeSelectIndex];
                                // Checked after the increment, so the level just bought counts
                                // toward the full-upgrade test.
                                if(Define.HonorFullUpgrade())
								{
								    Define.g_bISHonor = true;
								}

									// Points live in item data and levels in tower data, so both
									// have to be saved after a purchase.
									TGame.SaveGameData();
									TGame.SaveGameItemData();
									TGame.SaveGameTowerData();
							}
						}
						else
						{
							// Shown only when the price is higher than the points held; the level
							// stays unchanged.
							String[] msg = new String[1];
							msg[0] = "您的圣叶不够。";
							GameState.g_gamePopup.PopupOKSet(msg, 1);
						}
					}
				}
				// 금화에 대한 업그레이드일 경우
				else if ( m_UpgradeSelectIndex == 6 )
				{
					// 10레벨이 안넘었을 경우
					if ( TGame.g_GameTowerData.m_StartGoldLv < 10 )
					{
						// 선택한 항목의 가격이 현재 보유한 게임 포인트보다 작거나 같을 경우

						if ( m_UpgradePrice[m_UpgradeSelectIndex][TGame.g_GameTowerData.m_StartGoldLv] <= TGame.g_GameItemData.m_GamePoint )
						{
							// 레벨이 10이 안넘었을때
							if ( TGame.g_GameTowerData.m_StartGoldLv < 10 )
							{
								// 금액 지불 후 레벨 업
								TGame.g_GameItemData.m_GamePoint -= m_UpgradePrice[m_UpgradeSelectIndex][TGame.g_GameTowerData.m_StartGoldLv];
								++TGame.g_GameTowerData.m_StartGoldLv;

                                TGame.SaveGameData();
                                TGame.SaveGameItemData();
                                TGame.SaveGameTowerData();
							}
						}
						else
						{
							String[] msg = new String[1];
							msg[0] = "您的圣叶不够。";
							GameState.g_gamePopup.PopupOKSet(msg, 1);
						}
					}
				}
				// 포인트에 대한 업그레이드일 경우
				else if ( m_UpgradeSelectIndex == 7 )
				{
					// 10레벨이 안넘었을 경우
					if ( TGame.g_GameTowerData.m_GamePointLv < 10 )
					{
						// 선택한 항목의 가격이 현재 보유한 게임 포인트보다 작거나 같을 경우
						if ( m_UpgradePrice[m_UpgradeSelectIndex][TGame.g_GameTowerData.m_GamePointLv] <= TGame.g_GameItemData.m_GamePoint )
						{
							// 레벨이 10이 안넘었을때
							if ( TGame.g_GameTowerData.m_GamePointLv < 10 )
							{
								// 금액 지불 후 레벨 업
								TGame.g_GameItemData.m_GamePoint -= m_UpgradePrice[m_UpgradeSelectIndex][TGame.g_GameTowerData.m_GamePointLv];
								++TGame.g_GameTowerData.m_GamePointLv;

                                TGame.SaveGameData();
                                TGame.SaveGameItemData();
                                TGame.SaveGameTowerData();
							}
						}
						else
						{
							String[] msg = new String[1];
							msg[0] = "您的圣叶不够。";
							GameState.g_gamePopup.PopupOKSet(msg, 1);
						}
					}
				}

                // The sound plays on every armed release, even when the purchase is refused or the
                // level is already 10.
                Lib.FxPlay(16, false);
			}
		}

		// Exit fires only if the press started on the exit box and the finger is still on it.
		// UpgradeTouchMove clears m_BtCencel when it slides off.
		if( Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger(12), Lib.ScaleSetToInteger(275), Lib.ScaleSetToInteger(63), Lib.ScaleSetToInteger(317)) && m_BtCencel == 1)
		{
			m_BtCencel = 0;
			Lib.FxPlay(17, false);

			// Same exit sequence as on the mercenary and shop screens: release first, then leave
			// for state 3000.
			ReleaseData();
			GameState.EndGameState(3000);	// 3000번 상태로 전환
		}
	}

	// 용병 화면일 때 전환될 때 용병으로 설정
	private static void MercenarySet()
	{
		m_shopSate = SHOP_MERCENARY;		// 실행할 가게의 스테이트 상태를 용병으로 변경
        TGame.LabelSetOn();

		// Refilled on every switch to this screen. The order 2, 3, 4, 0, 1 decides which special
		// tower each button shows and sells.
		m_SpecialTowerIdx[0] = 2;
		m_SpecialTowerIdx[1] = 3;
		m_SpecialTowerIdx[2] = 4;
		m_SpecialTowerIdx[3] = 0;
		m_SpecialTowerIdx[4] = 1;

		// 버튼 상태 초기화
		m_BtBuy = 0;
		m_BtCencel = 0;

		// Each visit starts on the bundle button.
		m_MercenaSelectIndex = 0;
	}

	// 용병 구입
	private static void MercenaryBuy()
	{
		// 구매하려는 용병의 가격이 게임 포인트 보다 작거나 같을 경우
		if(TGame.g_GameItemData.m_GamePoint >= m_BuySlotprice[m_MercenaSelectIndex-1])
		{
			// Reached only from MercenaryTouchUp for selections 2..5 after its points check. The
			// check is repeated here, and nothing changes when it fails. Selection 2 pays
			// m_BuySlotprice[1], which is 1000.
			TGame.g_GameItemData.m_GamePoint -= m_BuySlotprice[m_MercenaSelectIndex-1];		// 지불 후 남은 게임 포인트

            TGame.g_GameTowerData.m_OpenSlotCnt++;

			// 선택한 특수타워를 구매 상태로 설정
			TGame.g_GameTowerData.m_SpecialTower[m_SpecialTowerIdx[m_MercenaSelectIndex - 1]] = true;
			// Slot ids continue after the six normal towers, so special tower 2 is stored as id 8,
			// in slot m_MercenaSelectIndex − 1.
			TGame.g_GameTowerData.m_SlotTowerID[m_MercenaSelectIndex - 1] = m_SpecialTowerIdx[m_MercenaSelectIndex - 1] + 6;

			TGame.SaveGameData();
			TGame.SaveGameItemData();
			TGame.SaveGameTowerData();

			// 정상적으로 용병 구매가 진행 되었음을 알리기
			String[] msg = new String[1];
			msg[0] = "成功购买佣兵塔。";
			GameState.g_gamePopup.PopupOKSet(msg, 1);
		}
	}

	// 용병 화면 그려주기
	private static void MercenaryDraw()
	{
		MercenaryBackDraw();		// 각 선택 창의 배경 그려주기
		MercenaryBtnDraw();			// 각 선택 버튼 그려주기
		MercenaryInfoDraw();		// 타워의 선택 창에 대한 정보 그려주기
		MercenaryTowerDataDraw();	// 각 선택된 타워의 값들

		{
			Lib.GAniFrameDraw( m_AniShopItem1 , 0 , 0 , 9 , m_BtCencel , 255,1.0f,0.0f,false);		// 나가기 버튼 그리기
		}
	}

	// 각 선택 배경 그려주기
	private static void MercenaryBackDraw()
	{
		Lib.GAniFrameDraw( m_AniShopItem2 , 0, 0 , 0 , 0 ,255,1.0f,0.0f,false);			// 배경 그려주기
		Lib.GAniFrameDraw( m_AniShopItem2 , 0 , 0 , 1 , 0 , 255,1.0f,0.0f,false);			// 배경 테두리

		// 게임 포인트 그려주기
		Lib.DrawNumber( Define.g_AniFont , SHOP_GAMEPOINT_X , SHOP_GAMEPOINT_Y , 3 , TGame.g_GameItemData.m_GamePoint , 12 , 9 , 255 , 1.0f , false ) ;
	}

	// 각 선택 버튼 그려주기
	private static void MercenaryBtnDraw()
	{
		int i = 0;
		int aniFrame = 0;

		Lib.GAniFrameDraw( m_AniShopItem2 , 0 , 0 , 2 , m_MercenaSelectIndex , 255,1.0f,0.0f,false);		// 선택한 버튼 그리기

		for(i = 0; i < 5; ++i)
		{
			if(m_SpecialTowerIdx[i] == 1)		// 1번 특수 타워는 4번 애니 사용
			{
				// The frame count is doubled because towers are drawn at m_TowerFrame / 2, so each
				// animation frame stays on screen for two draws.
				aniFrame = Define.g_AniSpecialTower[m_SpecialTowerIdx[i]].GetFrameNumber(4) * 2;
			}
			else
			{
				aniFrame = Define.g_AniSpecialTower[m_SpecialTowerIdx[i]].GetFrameNumber(12) * 2;
			}

			if(m_SpecialTowerIdx[i] == 1)
			{
				if(m_MercenaSelectIndex == i + 1)// 인덱스가 선택한 인덱스일 경우
					Lib.GAniFrameDraw( Define.g_AniSpecialTower[m_SpecialTowerIdx[i]] , Lib.ScaleSetToInteger( 136 + i * 70 ) , Lib.ScaleSetToInteger( 130 ) , 4 , m_TowerFrame / 2, 255, 1.0f, 0.0f, false );		// 선택한 타워 그리기
				else
					Lib.GAniFrameDraw( Define.g_AniSpecialTower[m_SpecialTowerIdx[i]] , Lib.ScaleSetToInteger( 136 + i * 70 ) , Lib.ScaleSetToInteger( 130 ) , 4 , 0, 255, 1.0f, 0.0f, false );		// 타워 그리기
			}
			else
			{
				if(m_MercenaSelectIndex == i + 1)
					Lib.GAniFrameDraw( Define.g_AniSpecialTower[m_SpecialTowerIdx[i]] , Lib.ScaleSetToInteger( 136 + i * 70 ) , Lib.ScaleSetToInteger( 130 ) , 12 , m_TowerFrame / 2, 255, 1.0f, 0.0f, false );		// 선택한 타워 그리기
				else
					Lib.GAniFrameDraw( Define.g_AniSpecialTower[m_SpecialTowerIdx[i]] , Lib.ScaleSetToInteger( 136 + i * 70 ) , Lib.ScaleSetToInteger( 130 ) , 12 , 0, 255, 1.0f, 0.0f, false );		// 타워 그리기
			}

			if( TGame.g_GameTowerData.m_SpecialTower[m_SpecialTowerIdx[i]] )	// 이미 구매한 타워일 경우
			{
				Lib.GAniFrameDraw( m_AniShopItem2 , 0, 0 , 4 , i + 1 , 255,1.0f,0.0f,false);		// 구매 완료 표시
			}
			else				// 구매하지 않은 타워일 경우
			{
				// The first slot, whose tower is never sold on this screen, gets no unowned
				// overlay.
				if(i != 0)
					Lib.GAniFrameDraw( m_AniShopItem2 , 0, 0 , 3 , i + 1 , 255,1.0f,0.0f,false);		// 타워 배경 처리
			}
		}

		// m_TowerFrame is shared with the upgrade screen's tower animation. Each screen advances
		// it once per draw and wraps it at its own limit.
		m_TowerFrame++;

		// aniFrame holds the limit computed for the last tower in the loop (i == 4), and the
		// selected tower's animation wraps at that length.
		if(aniFrame <= m_TowerFrame)
		{
			m_TowerFrame = 0;
		}


		// After the loop i is 5, so frame index 6 here belongs to the bundle slot. It is shown as
		// bought only when all five special towers are owned.
		if( TGame.g_GameTowerData.m_SpecialTower[0] && TGame.g_GameTowerData.m_SpecialTower[1]
			&& TGame.g_GameTowerData.m_SpecialTower[2] && TGame.g_GameTowerData.m_SpecialTower[3]
			&& TGame.g_GameTowerData.m_SpecialTower[4])
		{
			Lib.GAniFrameDraw( m_AniShopItem2 , 0, 0 , 4 , i + 1 , 255,1.0f,0.0f,false);	// 구매 완료 표시
		}
		else
		{
			Lib.GAniFrameDraw( m_AniShopItem2 , 0, 0 , 3 , i + 1 , 255,1.0f,0.0f,false);	// 배경 처리
		}

		Lib.GAniFrameDraw( m_AniShopItem2 , 0 , 0 , 5 , m_MercenaSelectIndex , 255,1.0f,0.0f,false);	// 선택 표시
	}

	// 각 선택 창에 대한 정보 그려주기
	private static void MercenaryInfoDraw()
	{
		Lib.GAniFrameDraw( m_AniShopItem2,	0, 0,	6, m_MercenaSelectIndex, 255, 1.0f, 0.0f, false );		// 세부 그림자 창

		// Selections 1..5 show one tower; 0 is the bundle.
		if(m_MercenaSelectIndex != 0)		// 개별 타워를 선택한 경우
		{
			// 선택한 용병 타워를 이미 구매한 경우
			if(TGame.g_GameTowerData.m_SpecialTower[m_SpecialTowerIdx[m_MercenaSelectIndex-1]])
			{
				Lib.GAniFrameDraw( m_AniShopItem2,	0, 0,	8, 0, 255, 1.0f, 0.0f, false );		// 세부 그림자 창

			}
			else                             // 구매하지 않은 타워일 경우
			{
				// Selection 1 gets no buy button, and MercenaryTouchUp also never buys it.
				if(m_MercenaSelectIndex == 1)
				{
					// 1번 타워는 구입 버튼을 그리지 않음
				}
				else
				{
					//그 이외의 상태
					Lib.GAniFrameDraw( m_AniShopItem2,	0, 0,	7, m_BtBuy, 255, 1.0f, 0.0f, false );		// 세부 그림자 창
				}
			}
		}
		else
		{
			// 전부 샀을경우
			if( TGame.g_GameTowerData.m_SpecialTower[0] && TGame.g_GameTowerData.m_SpecialTower[1]
				&& TGame.g_GameTowerData.m_SpecialTower[2] && TGame.g_GameTowerData.m_SpecialTower[3]
				&& TGame.g_GameTowerData.m_SpecialTower[4])
			{
				Lib.GAniFrameDraw( m_AniShopItem2,	0, 0,	8, 0, 255, 1.0f, 0.0f, false );		// 세부 그림자 창
			}
			else
			{
				Lib.GAniFrameDraw( m_AniShopItem2,	0, 0,	7, m_BtBuy, 255, 1.0f, 0.0f, false );		// 세부 그림자 창
			}
		}
	}

	// 각각의 타워의 데이터들을 이용하여 화면에 출력
	private static void MercenaryTowerDataDraw()
	{
		if( m_MercenaSelectIndex != 0)		// 개별 타워를 선택한 경우
		{
            Lib.DrawNumber( Define.g_AniFont , SLOT_TOWER_DATA_X , SLOT_TOWER_DATA_Y1 , 3 ,Define.g_TowerData[m_SpecialTowerIdx[m_MercenaSelectIndex-1] + 6].m_AtkDmg[0], 12 , 0,  255 , 1.0f , false ) ;		// 선택된 타워의 공격력
			Lib.DrawNumber( Define.g_AniFont , SLOT_TOWER_DATA_X , SLOT_TOWER_DATA_Y2 , 3 ,  Define.g_TowerData[m_SpecialTowerIdx[m_MercenaSelectIndex-1] + 6].m_AtkSpeed[0], 12 , 0,  255 , 1.0f , false ) ;		// 선택된 타워의 공격속도
			Lib.DrawNumber( Define.g_AniFont , SLOT_TOWER_DATA_X , SLOT_TOWER_DATA_Y3 , 3 , Define.g_TowerData[m_SpecialTowerIdx[m_MercenaSelectIndex-1] + 6].m_AtkRange[0], 12 , 0,  255 , 1.0f , false ) ;	// 선택된 타워의 사정거리
		}

		// Description text is skipped while the popup is open.
		if(m_bPopup == false)
		{
			TGame.LabelTextInit(255, 255, 255);

			// 현재 선택된 버튼에 따른 정보 출력
			switch ( m_MercenaSelectIndex )
			{
				case 0:

                    TGame.g_font.PutLine(m_strShopID, 18, Lib.ScaleSetToInteger(140), Lib.ScaleSetToInteger(202), -1, 0);
					break;

				case 1:
                    TGame.g_font.PutLine(m_strShopID, 19, Lib.ScaleSetToInteger(113), Lib.ScaleSetToInteger(263), -1, 0);
                    TGame.g_font.PutLine(m_strShopID, 20, Lib.ScaleSetToInteger(113), Lib.ScaleSetToInteger(278), -1, 0);
					break;

				case 2:
                    TGame.g_font.PutLine(m_strShopID, 21, Lib.ScaleSetToInteger(113), Lib.ScaleSetToInteger(263), -1, 0);
                    TGame.g_font.PutLine(m_strShopID, 22, Lib.ScaleSetToInteger(113), Lib.ScaleSetToInteger(278), -1, 0);
					break;

				case 3:
                    TGame.g_font.PutLine(m_strShopID, 23, Lib.ScaleSetToInteger(113), Lib.ScaleSetToInteger(263), -1, 0);
                    TGame.g_font.PutLine(m_strShopID, 24, Lib.ScaleSetToInteger(113), Lib.ScaleSetToInteger(278), -1, 0);
					break;

				case 4:
                    TGame.g_font.PutLine(m_strShopID, 25, Lib.ScaleSetToInteger(113), Lib.ScaleSetToInteger(263), -1, 0);
                    TGame.g_font.PutLine(m_strShopID, 26, Lib.ScaleSetToInteger(113), Lib.ScaleSetToInteger(278), -1, 0);
					break;

				case 5:
                    TGame.g_font.PutLine(m_strShopID, 27, Lib.ScaleSetToInteger(113), Lib.ScaleSetToInteger(263), -1, 0);
                    TGame.g_font.PutLine(m_strShopID, 28, Lib.ScaleSetToInteger(113), Lib.ScaleSetToInteger(278), -1, 0);
					break;
			}
		}
	}

	 // 터치가 활성화 되었을 때, 각 항목에 대해서 눌렸는지를 체크해서 눌린거에 대한 작업 수행
	private static void MercenaryTouchDown(Pos touchPos)
	{
		if( Lib.PointBoxCollision(touchPos,  Lib.ScaleSetToInteger(12), Lib.ScaleSetToInteger(275), Lib.ScaleSetToInteger(63), Lib.ScaleSetToInteger(317)))
		{
			m_BtCencel = 1;
		}

		// The first button selects 0, the bundle, so button n selects index n − 1.
		if ( Lib.PointBoxCollision( touchPos, MERCENARY_TOWER_1_X, MERCENARY_TOWER_Y, MERCENARY_TOWER_1_W, MERCENARY_TOWER_H) )
		{
			m_MercenaSelectIndex = 0;
			Lib.FxPlay(16, false);
		}
		if ( Lib.PointBoxCollision( touchPos, MERCENARY_TOWER_2_X, MERCENARY_TOWER_Y, MERCENARY_TOWER_2_W, MERCENARY_TOWER_H) )
		{
			m_MercenaSelectIndex = 1;
			Lib.FxPlay(16, false);
		}
		if ( Lib.PointBoxCollision( touchPos, MERCENARY_TOWER_3_X, MERCENARY_TOWER_Y, MERCENARY_TOWER_3_W, MERCENARY_TOWER_H) )
		{
			m_MercenaSelectIndex = 2;
			Lib.FxPlay(16, false);
		}
		if ( Lib.PointBoxCollision( touchPos, MERCENARY_TOWER_4_X, MERCENARY_TOWER_Y, MERCENARY_TOWER_4_W, MERCENARY_TOWER_H) )
		{
			m_MercenaSelectIndex = 3;
			Lib.FxPlay(16, false);
		}
		if ( Lib.PointBoxCollision( touchPos, MERCENARY_TOWER_5_X, MERCENARY_TOWER_Y, MERCENARY_TOWER_5_W, MERCENARY_TOWER_H) )
		{
			m_MercenaSelectIndex = 4;
			Lib.FxPlay(16, false);
		}
		if ( Lib.PointBoxCollision( touchPos, MERCENARY_TOWER_6_X, MERCENARY_TOWER_Y, MERCENARY_TOWER_6_W, MERCENARY_TOWER_H) )
		{
			m_MercenaSelectIndex = 5;
			Lib.FxPlay(16, false);
		}

		// 구입 버튼이 눌렸을 경우 눌림 상태로 설정
		if( Lib.PointBoxCollision(touchPos, SLOT_BUY_X, SLOT_BUY_Y, SLOT_BUY_W, SLOT_BUY_H))
		{
			// Arms the buy button; MercenaryTouchUp acts only if it is still armed on release.
			m_BtBuy = 1;
		}
	}

	 // 터치가 유지되고 있을 때, 각 항목에 대해서 클릭 상태를 업데이트
	private static void MercenaryTouchMove(Pos touchPos)
	{
		if(!Lib.PointBoxCollision(touchPos,  Lib.ScaleSetToInteger(12), Lib.ScaleSetToInteger(275), Lib.ScaleSetToInteger(63), Lib.ScaleSetToInteger(317)))
		{
			m_BtCencel = 0;
		}
		else
		{
			m_BtCencel = 1;
		}

		// 구입 버튼 영역을 벗어나면 눌림 상태 해제
		if( !Lib.PointBoxCollision(touchPos, SLOT_BUY_X, SLOT_BUY_Y, SLOT_BUY_W, SLOT_BUY_H))
		{
			m_BtBuy = 0;
		}
		else
		{
			m_BtBuy = 1;
		}
	}

	// 터치가 비 활성화 되었을 때, 각 항목에 대해서 눌려져있던 버튼을 체크하고 실행할 수 있는 조건일 경우 실행함
	private static void MercenaryTouchUp(Pos touchPos)
	{
		if(Lib.PointBoxCollision(touchPos,  Lib.ScaleSetToInteger(12), Lib.ScaleSetToInteger(275), Lib.ScaleSetToInteger(63), Lib.ScaleSetToInteger(317)) && m_BtCencel == 1)
		{
			m_BtCencel = 0;
			Lib.FxPlay(17, false);

			ReleaseData();
			GameState.EndGameState(3000);	// 3000번 상태로 전환
		}

		if( Lib.PointBoxCollision(touchPos, SLOT_BUY_X, SLOT_BUY_Y, SLOT_BUY_W, SLOT_BUY_H) && m_BtBuy == 1)
		{
			m_BtBuy = 0;

			// The bundle button opens the store popup with m_PackSelect 1, the same popup as the
			// fourth pack button on the shop screen. It is refused once all five special towers
			// are owned.
			if(m_MercenaSelectIndex == 0)
			{
				if( TGame.g_GameTowerData.m_SpecialTower[0] && TGame.g_GameTowerData.m_SpecialTower[1]
					&& TGame.g_GameTowerData.m_SpecialTower[2] && TGame.g_GameTowerData.m_SpecialTower[3]
					&& TGame.g_GameTowerData.m_SpecialTower[4])
				{
					// 이미 모든 용병이 구매된 상태일 경우
					String[] msg = new String[1];
					msg[0] = "已经购买完毕。";
					GameState.g_gamePopup.PopupOKSet(msg, 1);
				}
				else
				{
					// 전부 사지 않았을 경우
					m_PackSelect = 1;
					m_bPopup = true;
					Lib.FxPlay(16, false);
				}
			}
			else
			{
				// Releasing on an owned tower does nothing. Only selections 2..5 reach the price
				// check, and the button sound plays whether or not the purchase goes through.
				if( TGame.g_GameTowerData.m_SpecialTower[m_SpecialTowerIdx[m_MercenaSelectIndex - 1]] == true)
				{
					// 이미 구매한 타워일 경우

				}
				else if(m_MercenaSelectIndex != 1)
				{
					if(m_MercenaSelectIndex != 0)
					{
						if(m_MercenaSelectIndex != 1)
						{
							// Selection 1 is excluded by the branches above, so the price index
							// here is 1..4.
							if(TGame.g_GameItemData.m_GamePoint < m_BuySlotprice[m_MercenaSelectIndex-1])
							{
								String[] msg = new String[1];
								msg[0] = "您的圣叶不够。";
								GameState.g_gamePopup.PopupOKSet(msg, 1);
							}
							else
							{
								MercenaryBuy();		// 선택한 용병을 구매
							}
						}
					}
					Lib.FxPlay(16, false);
				}
			}
		}
	}

	// 가게 화면일 때 셋 해주기
	private static void ShopSet()
	{
		// 가게를 상점 화면으로 설정
		m_shopSate = SHOP_SHOP;
        TGame.LabelSetOn();
		m_PackFrame1[0] = 0;
		m_PackFrame2[0] = 0;
		m_PackFrame3[0] = 0;
		m_PackFrame4[0] = 0;
		m_PackFrame5[0] = 0;
		m_PackFrame6[0] = 0;

		m_bPackTouch1[0] = false;
		m_bPackTouch2[0] = false;
		m_bPackTouch3[0] = false;
		m_bPackTouch4[0] = false;
		m_bPackTouch5[0] = false;
		m_bPackTouch6[0] = false;

		// Each visit starts on item 0, the pack, with all pack highlights reset.
		m_StoreCur = 0;

		m_BtBuy = 0;				// 버튼 비활성화
		m_BtCencel = 0;				// 나가기 버튼도 비활성화
	}

	// 상점 버튼 구매
	private static void ShopBuy(int price, int cnt)
	{
		// 구매할 물품의 가격이 현재 보유한 게임 포인트 보다 작거나 같을 경우
		if(TGame.g_GameItemData.m_GamePoint >= price)
		{
			// 구매한 가격을 제외한 남은 게임 포인트
			TGame.g_GameItemData.m_GamePoint -= price;

			// ShopBuy is only called from ShopTouchUp with m_StoreCur 1..6, so case 0 is not
			// reached from this class.
			switch(m_StoreCur)// 현재 선택되어있는 가게의 인덱스
			{
				case 0:// 팩 구입 -> 모든 아이템을 cnt개씩 구입
					TGame.g_GameItemData.m_LifeItemCnt += cnt;
					TGame.g_GameItemData.m_BombItemCnt += cnt;
					TGame.g_GameItemData.m_BoxItemCnt += cnt;
					TGame.g_GameItemData.m_PoisonCnt += cnt;
					TGame.g_GameItemData.m_BalloonCnt += cnt;
					TGame.g_GameItemData.m_DeleteTileCnt += cnt;
					break;
				case 1:// 독 폭탄
					TGame.g_GameItemData.m_PoisonCnt += cnt;
					break;
				case 2:// 폭탄
					TGame.g_GameItemData.m_BombItemCnt += cnt;
					break;
				case 3:// 풍선
					TGame.g_GameItemData.m_BalloonCnt += cnt;
					break;
				case 4:// 장애물 구입
					TGame.g_GameItemData.m_BoxItemCnt += cnt;
					break;
				case 5:// 장애물 삭제
					TGame.g_GameItemData.m_DeleteTileCnt += cnt;
					break;
				case 6:
					TGame.g_GameItemData.m_LifeItemCnt += cnt;
					break;
			}

			// Tower data is not saved, since an item purchase leaves it unchanged.
			TGame.SaveGameData();
			TGame.SaveGameItemData();

			// 아이템이 정상적으로 구매가 되었음을 알리기
			String[] msg = new String[1];
			msg[0] = "成功购买道具。";
			GameState.g_gamePopup.PopupOKSet(msg, 1);
		}
		else
		{
			// 게임 포인트가 부족할 경우
			String[] msg = new String[1];
			msg[0] = "您的圣叶不够。";
			GameState.g_gamePopup.PopupOKSet(msg, 1);
		}
	}

	// 각 팩들의 프레임 업데이트
	private static void ShopPackUpdate(int[] frame, boolean[] touch)
	{
		// While held, a pack counts up one step per draw to at most 10. Once released it counts
		// back down to 0, so the frame always stays in 0..10.
		if(touch[0] == true && frame[0] < 10)
		{
			++frame[0];

		}

		if(touch[0] == false && frame[0] > 0)
		{
			--frame[0];
		}
	}

	// 가게 화면 그려주기
	private static void ShopDraw()
	{
		ShopBackDraw();				// 각 가게들 창의 배경 그려주기
		ShopBtnDraw();				// 각 가게들 창에 대한 버튼 그려주기
		ShopInfoDraw();				// 각 가게들 버튼의 정보 그려주기

		{
			Lib.GAniFrameDraw( m_AniShopItem1 , 0 , 0 , 9 , m_BtCencel ,255,1.0f,0.0f,false); 		// 나가기 버튼 그리기
		}

	}

	private static void ShopBackDraw()
	{
		Lib.GAniFrameDraw( m_AniShopItem3 , 0 , 0 , 0, 0 ,255,1.0f,0.0f,false);			// 배경 그려주기
		Lib.GAniFrameDraw( m_AniShopItem3 , 0 , 0 , 1,	0 , 255,1.0f,0.0f,false);		// 배경 테두리

		// 게임 포인트 그려주기
		Lib.DrawNumber( Define.g_AniFont , SHOP_GAMEPOINT_X , SHOP_GAMEPOINT_Y , 3 , TGame.g_GameItemData.m_GamePoint , 12 , 9 , 255 , 1.0f , false ) ;
	}

	/**
	 * Each colour channel is 255 − frame × 10, so the tint runs from 255 at frame 0 down to 155 at
	 * frame 10. Letting the frame pass 25 would push the channel below zero.
	 */
	private static void ShopBtnDraw()
	{
		// 버튼의 프레임을 사용해서 배경의 색을 어둡게 해주기
		Lib.GImageDraw( m_SprShopItem , SHOP_PACK_1_X , SHOP_PACK_1_Y , 6 ,
												TSystem.RGBAToColor(255 - m_PackFrame1[0] * 10, 255 - m_PackFrame1[0] * 10,
                                                        255 - m_PackFrame1[0] * 10, 255), 1.0f, 0.0f, false);		// 첫번째 가게 버튼
		Lib.GImageDraw( m_SprShopItem , SHOP_PACK_2_X , SHOP_PACK_2_Y , 10 ,
												TSystem.RGBAToColor(255 - m_PackFrame2[0] * 10, 255 - m_PackFrame2[0] * 10,
                                                        255 - m_PackFrame2[0] * 10, 255), 1.0f, 0.0f, false);		// 두번째 가게 버튼
		Lib.GImageDraw( m_SprShopItem , SHOP_PACK_3_X , SHOP_PACK_3_Y , 8 ,
												TSystem.RGBAToColor(255 - m_PackFrame3[0] * 10, 255 - m_PackFrame3[0] * 10,
                                                        255 - m_PackFrame3[0] * 10, 255), 1.0f, 0.0f, false);		// 세번째 가게 버튼
		Lib.GImageDraw( m_SprShopItem , SHOP_PACK_4_X , SHOP_PACK_4_Y , 7 ,
												TSystem.RGBAToColor(255 - m_PackFrame4[0] * 10, 255 - m_PackFrame4[0] * 10,
                                                        255 - m_PackFrame4[0] * 10, 255), 1.0f, 0.0f, false);		// 네번째 가게 버튼
		Lib.GImageDraw( m_SprShopItem , SHOP_PACK_5_X , SHOP_PACK_5_Y , 11 ,
												TSystem.RGBAToColor(255 - m_PackFrame5[0] * 10, 255 - m_PackFrame5[0] * 10,
                                                        255 - m_PackFrame5[0] * 10, 255), 1.0f, 0.0f, false);		// 다섯번째 가게 버튼
		Lib.GImageDraw( m_SprShopItem , SHOP_PACK_6_X , SHOP_PACK_6_Y , 9 ,
												TSystem.RGBAToColor(255 - m_PackFrame6[0] * 10, 255 - m_PackFrame6[0] * 10,
                                                        255 - m_PackFrame6[0] * 10, 255), 1.0f, 0.0f, false);		// 여섯번째 가게 버튼

		// 각각의 가게 버튼의 프레임 업데이트
		ShopPackUpdate(m_PackFrame1, m_bPackTouch1);
		// The frames are advanced after the packs are drawn, so a change shows up on the next
		// draw.
		ShopPackUpdate(m_PackFrame2, m_bPackTouch2);
		ShopPackUpdate(m_PackFrame3, m_bPackTouch3);
		ShopPackUpdate(m_PackFrame4, m_bPackTouch4);
		ShopPackUpdate(m_PackFrame5, m_bPackTouch5);
		ShopPackUpdate(m_PackFrame6, m_bPackTouch6);

		Lib.GAniFrameDraw( m_AniShopItem3 , 0, 0, 3, m_StoreCur, 255, 1.0f, 0.0f, false );		// 아이템 버튼

		Lib.GAniFrameDraw( m_AniShopItem3 , 0, 0, 5, m_BtBuy, 255,1.0f,0.0f,false);			// 아이템 구입 버튼
	}

	private static void ShopInfoDraw()
	{
		Lib.GAniFrameDraw( m_AniShopItem3 , 0, 0, 4, m_StoreCur, 255, 1.0f, 0.0f, false );

		TGame.LabelTextInit(255, 255, 255);
		if( m_StoreCur != 0 )
		{
            TGame.g_font.PutLine(m_strPopupID, 16, Lib.ScaleSetToInteger(235), Lib.ScaleSetToInteger(250), -1, 0);
		}
		switch(m_StoreCur)// 현재 선택되어있는 가게의 인덱스
		{
			case 0:// 팩 구입
                TGame.g_font.PutLine(m_strShopID0, 0, Lib.ScaleSetToInteger(119), Lib.ScaleSetToInteger(270), -1, 0);
                TGame.g_font.PutLine(m_strShopID0, 1, Lib.ScaleSetToInteger(119), Lib.ScaleSetToInteger(283), -1, 0);
				break;
			case 1:// 독 폭탄
				Lib.DrawNumber( Define.g_AniFont , Lib.ScaleSetToInteger( 280 ) , Lib.ScaleSetToInteger( 251 ) , 7 , TGame.g_GameItemData.m_PoisonCnt , 12 , 0 , 255 , 1.0f , false );
                TGame.g_font.PutLine(m_strPopupID, 17, Lib.ScaleSetToInteger(119), Lib.ScaleSetToInteger(270), -1, 0);
                TGame.g_font.PutLine(m_strPopupID, 18, Lib.ScaleSetToInteger(119), Lib.ScaleSetToInteger(283), -1, 0);
				break;
			case 2:// 폭탄
				Lib.DrawNumber( Define.g_AniFont , Lib.ScaleSetToInteger( 280 ) , Lib.ScaleSetToInteger( 251 ) , 7 , TGame.g_GameItemData.m_BombItemCnt , 12 , 0 , 255 , 1.0f , false );
                TGame.g_font.PutLine(m_strPopupID, 19, Lib.ScaleSetToInteger(119), Lib.ScaleSetToInteger(270), -1, 0);
                TGame.g_font.PutLine(m_strPopupID, 20, Lib.ScaleSetToInteger(119), Lib.ScaleSetToInteger(283), -1, 0);
				break;
			case 3:// 풍선
				Lib.DrawNumber( Define.g_AniFont , Lib.ScaleSetToInteger( 280 ) , Lib.ScaleSetToInteger( 251 ) , 7 , TGame.g_GameItemData.m_BalloonCnt , 12 , 0 , 255 , 1.0f , false );
                TGame.g_font.PutLine(m_strPopupID, 21, Lib.ScaleSetToInteger(119), Lib.ScaleSetToInteger(270), -1, 0);
                TGame.g_font.PutLine(m_strPopupID, 22, Lib.ScaleSetToInteger(119), Lib.ScaleSetToInteger(283), -1, 0);
				break;
			case 4:// 장애물 구입
				Lib.DrawNumber( Define.g_AniFont , Lib.ScaleSetToInteger( 280 ) , Lib.ScaleSetToInteger( 251 ) , 7 , TGame.g_GameItemData.m_BoxItemCnt , 12 , 0 , 255 , 1.0f , false );
                TGame.g_font.PutLine(m_strPopupID, 23, Lib.ScaleSetToInteger(119), Lib.ScaleSetToInteger(270), -1, 0);
                TGame.g_font.PutLine(m_strPopupID, 24, Lib.ScaleSetToInteger(119), Lib.ScaleSetToInteger(283), -1, 0);
				break;
			case 5:// 장애물 삭제
				Lib.DrawNumber( Define.g_AniFont , Lib.ScaleSetToInteger( 280 ) , Lib.ScaleSetToInteger( 251 ) , 7 , TGame.g_GameItemData.m_DeleteTileCnt , 12 , 0 , 255 , 1.0f , false );
                TGame.g_font.PutLine(m_strPopupID, 25, Lib.ScaleSetToInteger(119), Lib.ScaleSetToInteger(270), -1, 0);
                TGame.g_font.PutLine(m_strPopupID, 26, Lib.ScaleSetToInteger(119), Lib.ScaleSetToInteger(283), -1, 0);
				break;

			case 6 : // 라이프 아이템
				Lib.DrawNumber( Define.g_AniFont , Lib.ScaleSetToInteger( 280 ) , Lib.ScaleSetToInteger( 251 ) , 7 , TGame.g_GameItemData.m_LifeItemCnt , 12 , 0 , 255 , 1.0f , false );
                TGame.g_font.PutLine(m_strPopupID, 27, Lib.ScaleSetToInteger(119), Lib.ScaleSetToInteger(270), -1, 0);
				break;
		}
	}

	private static void ShopTouchDown(Pos touchPos)
	{

		// 팩이 눌린 경우 해당 팩의 프레임 초기화 및 터치 상태 설정
		if ( Lib.PointBoxCollision( touchPos, SHOP_PACK_1_X, SHOP_PACK_1_Y, SHOP_PACK_1_W, SHOP_PACK_1_H ) )
		{
			// The pressed pack restarts its fade at 0 and counts up while its flag stays set.
			m_PackFrame1[0] = 0;
			m_bPackTouch1[0] = true;
			Lib.FxPlay(16, false);
		}
		else if ( Lib.PointBoxCollision( touchPos, SHOP_PACK_2_X, SHOP_PACK_2_Y, SHOP_PACK_2_W, SHOP_PACK_2_H ) )
		{
			m_PackFrame2[0] = 0;
			m_bPackTouch2[0] = true;
			Lib.FxPlay(16, false);
		}
		else if ( Lib.PointBoxCollision( touchPos, SHOP_PACK_3_X, SHOP_PACK_3_Y, SHOP_PACK_3_W, SHOP_PACK_3_H ) )
		{
			m_PackFrame3[0] = 0;
			m_bPackTouch3[0] = true;
			Lib.FxPlay(16, false);
		}
		else if ( Lib.PointBoxCollision( touchPos, SHOP_PACK_4_X, SHOP_PACK_4_Y, SHOP_PACK_4_W, SHOP_PACK_4_H ) )
		{
			m_PackFrame4[0] = 0;
			m_bPackTouch4[0] = true;
			Lib.FxPlay(16, false);
		}
		else if ( Lib.PointBoxCollision( touchPos, SHOP_PACK_5_X, SHOP_PACK_5_Y, SHOP_PACK_5_W, SHOP_PACK_5_H ) )
		{
			m_PackFrame5[0] = 0;
			m_bPackTouch5[0] = true;
			Lib.FxPlay(16, false);
		}
		else if ( Lib.PointBoxCollision( touchPos, SHOP_PACK_6_X, SHOP_PACK_6_Y, SHOP_PACK_6_W, SHOP_PACK_6_H ) )
		{
			m_PackFrame6[0] = 0;
			m_bPackTouch6[0] = true;
			Lib.FxPlay(16, false);
		}

		// 아이템 버튼에 대한 눌림 체크하기
		if ( Lib.PointBoxCollision( touchPos, SHOP_ITEM_1_X, SHOP_ITEM_Y, SHOP_ITEM_1_W, SHOP_ITEM_H))
		{
			// Item buttons are tested separately from the packs, but their boxes do not overlap:
			// packs end at 135 and items start at 149.
			m_StoreCur = 0;
			Lib.FxPlay(16, false);
		}
		else if ( Lib.PointBoxCollision( touchPos, SHOP_ITEM_2_X, SHOP_ITEM_Y, SHOP_ITEM_2_W, SHOP_ITEM_H))
		{
			m_StoreCur = 1;
			Lib.FxPlay(16, false);
		}
		else if ( Lib.PointBoxCollision( touchPos, SHOP_ITEM_3_X, SHOP_ITEM_Y, SHOP_ITEM_3_W, SHOP_ITEM_H))
		{
			m_StoreCur = 2;
			Lib.FxPlay(16, false);
		}
		else if ( Lib.PointBoxCollision( touchPos, SHOP_ITEM_4_X, SHOP_ITEM_Y, SHOP_ITEM_4_W, SHOP_ITEM_H))
		{
			m_StoreCur = 3;
			Lib.FxPlay(16, false);
		}
		else if ( Lib.PointBoxCollision( touchPos, SHOP_ITEM_5_X, SHOP_ITEM_Y, SHOP_ITEM_5_W, SHOP_ITEM_H))
		{
			m_StoreCur = 4;
			Lib.FxPlay(16, false);
		}
		else if ( Lib.PointBoxCollision( touchPos, SHOP_ITEM_6_X, SHOP_ITEM_Y, SHOP_ITEM_6_W, SHOP_ITEM_H))
		{
			m_StoreCur = 5;
			Lib.FxPlay(16, false);
		}
		else if ( Lib.PointBoxCollision( touchPos, SHOP_ITEM_7_X, SHOP_ITEM_Y, SHOP_ITEM_7_W, SHOP_ITEM_H))
		{
			m_StoreCur = 6;
			Lib.FxPlay(16, false);
		}

		// 구입 버튼이 눌렸을 경우 눌림 상태로 설정
		if( Lib.PointBoxCollision(touchPos, SHOP_BUY_X, SHOP_BUY_Y, SHOP_BUY_W, SHOP_BUY_H))
		{
			m_BtBuy = 1;
		}

		if( Lib.PointBoxCollision(touchPos, Lib.ScaleSetToInteger( 12 ), Lib.ScaleSetToInteger(275), Lib.ScaleSetToInteger(63), Lib.ScaleSetToInteger(317)))
		{
			m_BtCencel = 1;
		}
	}

	private static void ShopTouchMove(Pos touchPos)
	{
		if(!Lib.PointBoxCollision(touchPos,  Lib.ScaleSetToInteger(12), Lib.ScaleSetToInteger(275), Lib.ScaleSetToInteger(63), Lib.ScaleSetToInteger(317)))
		{
			m_BtCencel = 0;
		}
		else
		{
			m_BtCencel = 1;
		}

		// 구입 버튼 영역을 벗어나면 눌림 상태 해제
		if( !Lib.PointBoxCollision(touchPos, SHOP_BUY_X, SHOP_BUY_Y, SHOP_BUY_W, SHOP_BUY_H))
		{
			m_BtBuy = 0;
		}
		else
		{
			m_BtBuy = 1;
		}
	}

	private static void ShopTouchUp(Pos touchPos)
	{
		// Pack buttons map to popup indexes out of screen order: pack 1 → 0, pack 4 → 1, pack 2 →
		// 3, pack 3 → 4, pack 5 → 5, pack 6 → 6. Index 2 comes from the buy button with item 0.
		// This index picks the popup frame, its text lines and the Define.Item_* entry.
		if( Lib.PointBoxCollision(touchPos, SHOP_PACK_1_X, SHOP_PACK_1_Y, SHOP_PACK_1_W, SHOP_PACK_1_H) )
		{
			// A release opens a pack only if the press also began on that pack. The flag is set in
			// ShopTouchDown and cleared at the end of this method.
			if(m_bPackTouch1[0] == true)
			{
				// Packs 1 and 4 are refused once all five special towers are owned, the same rule
				// as the mercenary bundle button.
				if( TGame.g_GameTowerData.m_SpecialTower[0] && TGame.g_GameTowerData.m_SpecialTower[1]
					&& TGame.g_GameTowerData.m_SpecialTower[2] && TGame.g_GameTowerData.m_SpecialTower[3]
					&& TGame.g_GameTowerData.m_SpecialTower[4])
				{
					// 이미 모든 용병이 구매된 상태일 경우
					String[] msg = new String[1];
					msg[0] = "已经购买完毕。";
					GameState.g_gamePopup.PopupOKSet(msg, 1);
				}
				else
				{
					// 전부 사지 않았을 경우
					m_PackSelect = 0;
					m_bPopup = true;
				}
			}
		}

		else if( Lib.PointBoxCollision(touchPos, SHOP_PACK_4_X, SHOP_PACK_4_Y, SHOP_PACK_4_W, SHOP_PACK_4_H) )
		{
			if(m_bPackTouch4[0] == true)
			{
				if( TGame.g_GameTowerData.m_SpecialTower[0] && TGame.g_GameTowerData.m_SpecialTower[1]
					&& TGame.g_GameTowerData.m_SpecialTower[2] && TGame.g_GameTowerData.m_SpecialTower[3]
					&& TGame.g_GameTowerData.m_SpecialTower[4])
				{
					// 이미 모든 용병이 구매된 상태일 경우
					String[] msg = new String[1];
					msg[0] = "已经购买完毕。";
					GameState.g_gamePopup.PopupOKSet(msg, 1);
				}
				else
				{
					// 전부 사지 않았을 경우
					m_PackSelect = 1;
					m_bPopup = true;
				}
			}
		}

		else if( Lib.PointBoxCollision(touchPos, SHOP_PACK_2_X, SHOP_PACK_2_Y, SHOP_PACK_2_W, SHOP_PACK_2_H) )
		{
			if(m_bPackTouch2[0] == true)
			{
				// Packs 2, 3, 5 and 6 have no ownership check and always open the popup.
				m_PackSelect = 3;
				m_bPopup = true;
			}
		}

		else if( Lib.PointBoxCollision(touchPos, SHOP_PACK_3_X, SHOP_PACK_3_Y, SHOP_PACK_3_W, SHOP_PACK_3_H) )
		{
			if(m_bPackTouch3[0] == true)
			{
				m_PackSelect = 4;
				m_bPopup = true;
			}
		}

		else if( Lib.PointBoxCollision(touchPos, SHOP_PACK_5_X, SHOP_PACK_5_Y, SHOP_PACK_5_W, SHOP_PACK_5_H) )
		{
			if(m_bPackTouch5[0] == true)
			{
				m_PackSelect = 5;
				m_bPopup = true;
			}
		}

		else if( Lib.PointBoxCollision(touchPos, SHOP_PACK_6_X, SHOP_PACK_6_Y, SHOP_PACK_6_W, SHOP_PACK_6_H) )
		{
			if(m_bPackTouch6[0] == true)
			{
				m_PackSelect = 6;
				m_bPopup = true;
			}
		}

		if(Lib.PointBoxCollision(touchPos,  Lib.ScaleSetToInteger(12), Lib.ScaleSetToInteger(275), Lib.ScaleSetToInteger(63), Lib.ScaleSetToInteger(317)) && m_BtCencel == 1)
		{
			m_BtCencel = 0;
			Lib.FxPlay(17, false);

			ReleaseData();
			GameState.EndGameState(3000);	// 3000번 상태로 전환
		}

		// Buy fires only if the press began on the button and the finger is still on it.
		// ShopTouchMove clears m_BtBuy when the finger slides off.
		if( Lib.PointBoxCollision(touchPos, SHOP_BUY_X, SHOP_BUY_Y, SHOP_BUY_W, SHOP_BUY_H) && m_BtBuy == 1)
		{
			Lib.FxPlay(16, false);

			m_BtBuy = 0;

			// Single items always cost 50 points here. The count comes from Define.g_StorePrice
			// row m_StoreCur − 1, so item 1 reads row 0. Item 0, the pack, opens the store popup
			// instead.
			if(m_StoreCur != 0)
				ShopBuy(50, Define.g_StorePrice[m_StoreCur-1][0].ea);
			else
			{
				// The pack item spends no points; it goes through popup index 2.
				m_PackSelect = 2;
				m_bPopup = true;
			}
		}

		// All six touch flags are cleared on every release, wherever the finger lifts, so each
		// pressed pack fades back to full brightness over the next draws.
		m_bPackTouch1[0] = false;
		m_bPackTouch2[0] = false;
		m_bPackTouch3[0] = false;
		m_bPackTouch4[0] = false;
		m_bPackTouch5[0] = false;
		m_bPackTouch6[0] = false;
	}

	private static void ShopPopupDraw()
	{
		// This method does nothing while no popup is open.
		if(m_bPopup)
		{
			// 선택한 팝업창 그려주기
			Lib.GAniFrameDraw( m_AniShopPopup , 0, 0, 0, m_PackSelect,255, 1.0f,0.0f,false );

			// Popup text is drawn in black, unlike the white used by the screens.
			TGame.LabelTextInit(0, 0, 0);
			TGame.LabelSetOn();

			// 선택한 팩의 인덱스에 따른 정보 그려주기
			switch ( m_PackSelect )
			{
				// Each m_PackSelect has its own lines of the popup string: 0 uses 0–1, 1 uses 2–4,
				// 2 uses 5–7, then two lines each up to 6, which uses 14–15.
				case 0:
                    TGame.g_font.PutLine(m_strPopupID, 0, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(100), 255, 0);
                    TGame.g_font.PutLine(m_strPopupID, 1, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(115), 255, 0);
					break;

				case 1:
                    TGame.g_font.PutLine(m_strPopupID, 2, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(100), 255, 0);
                    TGame.g_font.PutLine(m_strPopupID, 3, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(115), 255, 0);
                    TGame.g_font.PutLine(m_strPopupID, 4, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(130), 255, 0);
					break;

				case 2:
                    TGame.g_font.PutLine(m_strPopupID, 5, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(100), 255, 0);
                    TGame.g_font.PutLine(m_strPopupID, 6, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(115), 255, 0);
                    TGame.g_font.PutLine(m_strPopupID, 7, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(130), 255, 0);
					break;

				case 3:
                    TGame.g_font.PutLine(m_strPopupID, 8, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(100), 255, 0);
                    TGame.g_font.PutLine(m_strPopupID, 9, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(115), 255, 0);
					break;

				case 4:
                    TGame.g_font.PutLine(m_strPopupID, 10, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(100), 255, 0);
                    TGame.g_font.PutLine(m_strPopupID, 11, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(115), 255, 0);
					break;

				case 5:
                    TGame.g_font.PutLine(m_strPopupID, 12, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(100), 255, 0);
                    TGame.g_font.PutLine(m_strPopupID, 13, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(115), 255, 0);
					break;

                case 6:
                    TGame.g_font.PutLine(m_strPopupID, 14, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(100), 255, 0);
                    TGame.g_font.PutLine(m_strPopupID, 15, Lib.ScaleSetToInteger(110), Lib.ScaleSetToInteger(115), 255, 0);

					break;
			}

			// Drawn last so the buy button sits over the popup frame; its frame follows
			// m_BtPopupBuy.
			Lib.GAniFrameDraw( m_AniShopPopup , 0, 0, 1, m_BtPopupBuy,255, 1.0f,0.0f,false );
		}
	}

	// 팝업 터치 다운
	private static void ShopPopupTouchDown(Pos touchPos)
	{
		if(m_bPopup)
		{
			if(Lib.PointBoxCollision(touchPos, SHOP_POPUP_BUY_X, SHOP_POPUP_BUY_Y, SHOP_POPUP_BUY_W, SHOP_POPUP_BUY_H))
				m_BtPopupBuy = 1;
		}
	}

	// 팝업 터치 무브
	private static void ShopPopupTouchMove(Pos touchPos)
	{
		// The popup buy button stays armed only while the finger is over it.
		if(m_bPopup)
		{
			if(!Lib.PointBoxCollision(touchPos, SHOP_POPUP_BUY_X, SHOP_POPUP_BUY_Y, SHOP_POPUP_BUY_W, SHOP_POPUP_BUY_H))
				m_BtPopupBuy = 0;
			else
				m_BtPopupBuy = 1;
		}
	}

	// 팝업 터치 업
	private static void ShopPopupTouchUp(Pos touchPos)
	{
		if(m_bPopup)
		{
			// Close and buy are tested independently, so a release inside both boxes closes the
			// popup and still acts on the buy button.
			if( Lib.PointBoxCollision(touchPos, Game_Popup.POPUP_CLOSE_X, Game_Popup.POPUP_CLOSE_Y, Game_Popup.POPUP_CLOSE_W, Game_Popup.POPUP_CLOSE_H) )
			{
				m_bPopup = false;
				TGame.LabelSetOn();
				Lib.FxPlay(17, false);
			}

			// m_BtPopupBuy must still be 1, meaning the press began on the buy box and did not
			// slide off it.
			if(Lib.PointBoxCollision(touchPos, SHOP_POPUP_BUY_X, SHOP_POPUP_BUY_Y, SHOP_POPUP_BUY_W, SHOP_POPUP_BUY_H) && m_BtPopupBuy == 1)
			{
				m_BtPopupBuy = 0;
				Lib.FxPlay(16, false);

				// The popup index doubles as the store index for Define.Item_ID, Item_Name,
				// Item_Price and Item_Description below.
				Define.g_NetStoreIdx = m_PackSelect;

				// 정식 버전에서만 이용 가능
				if(Define.g_bLite)
				{
					String[] msg = new String[1];
					msg[0] = "정식 버전에서만 이용이\n가능합니다.";
					GameState.g_gamePopup.PopupOKSet(msg, 1);
				}
				else
				{
					boolean itemBuy = false;
					switch(m_PackSelect)
					{
						case 0:
							// Once the premium pack, or for case 1 the mercenary pack, has been
							// bought, the purchase dialog is skipped and Define.NetItemBuy runs
							// instead. Popups 2..6 always open the dialog.
							if(!TGame.g_GameOption.m_bPremium_Pack_Buy)
							{
								itemBuy = true;
							}
							else
							{
								Define.NetItemBuy();
							}
							break;
						// 용병
						case 1:
							if(!TGame.g_GameOption.m_bMercenary_Pack_Buy)
							{
								itemBuy = true;
							}
							else
							{
								Define.NetItemBuy();
							}
							break;
						case 2:
							itemBuy = true;
							break;
						case 3:
							itemBuy = true;
							break;
						case 4:
							itemBuy = true;
							break;
						case 5:
							itemBuy = true;
							break;
						case 6:
							itemBuy = true;
							break;
					}

					if ( itemBuy )
					{
						// The dialog takes id, name, price and description from the Define.Item_*
						// arrays at g_NetStoreIdx, so each array needs an entry for every index
						// 0..6.
						TowerDefenceJp.me.IAP_popPurchaseDlg(Define.Item_ID[Define.g_NetStoreIdx],
                                Define.Item_Name[Define.g_NetStoreIdx],
                                Define.Item_Price[Define.g_NetStoreIdx], Define.Item_Description[Define.g_NetStoreIdx]);
					}
				}
			 }

		}
	}

}
