package jp.obdelor.a12008920;

/**
 * The stack of screens: 0 title, 1 map select, 2 battle, 3 popup, 4 loading, 5 shop. Update and
 * input go to the top; a push runs the new screen's init, and EndGameState pops and hands the
 * code at once to the screen that is then on top.
 */
class GameState {
    static int[] m_GameState = new int[16];
    static int m_NowGameStatePushNo = -1;
    static int g_BackCode;
    static Game_Popup g_gamePopup = new Game_Popup();
    static Game_Main m_GameMain = new Game_Main();

    static void PushGameState(int state) {
        m_GameState[++m_NowGameStatePushNo] = state;
        switch (state) {
            case 0: Game_Title.init(); break;
            case 1: Game_Menu.init(); break;
            case 2: m_GameMain.init(); break;
            case 4: Game_Loading.init(); break;
            case 5: Game_Shop.init(); break;
        }
    }

    static void EndGameState(int code) {
        g_BackCode = code;
        m_NowGameStatePushNo--;
        switch (m_GameState[m_NowGameStatePushNo]) {
            case 0: Game_Title.back(); break;
            case 1: Game_Menu.back(); break;
            case 2: m_GameMain.back(); break;
            case 3: g_gamePopup.back(); break;
            case 4: Game_Loading.back(); break;
            case 5: Game_Shop.back(); break;
        }
    }

    static void UpdateGameState() {
        // The notice popup waits for the game server (Game_Title.TitleNoticeSet); once the
        // connector is done it shows the gifts the activity took, or its exit state without any.
        if (Define.g_bNetNoticeConnect && !TowerDefenceJp.me.NetWorkSuccess()) {
            Define.g_bNetNoticeConnect = false;
            Define.g_GiftItemCnt = TowerDefenceJp.me.NetGiftCount();
            TowerDefenceJp.me.NetGiftSet(Define.g_GiftItem);
            g_gamePopup.PopupNetStateSet(Define.g_GiftItemCnt > 0 ? Game_Popup.NET_ITEM : Game_Popup.NET_EXIT);
        }
        switch (m_GameState[m_NowGameStatePushNo]) {
            case 0: Game_Title.update(); break;
            case 1: Game_Menu.update(); break;
            case 2: m_GameMain.update(); break;
            case 4: Game_Loading.update(); break;
            case 5: Game_Shop.update(); break;
        }
    }

    static void DrawGameState() {
        switch (m_GameState[m_NowGameStatePushNo]) {
            case 0: Game_Title.draw(); break;
            case 1: Game_Menu.draw(); break;
            case 2: m_GameMain.draw(); break;
            case 3: g_gamePopup.draw(); break;
            case 4: Game_Loading.draw(); break;
            case 5: Game_Shop.draw(); break;
        }
    }

    static void InputKeyGameState() {
        switch (m_GameState[m_NowGameStatePushNo]) {
            case 0: Game_Title.keyPress(); break;
            case 1: Game_Menu.keyPress(); break;
            case 2: m_GameMain.keyPress(); break;
            case 3: g_gamePopup.keyPress(); break;
            case 4: Game_Loading.keyPress(); break;
            case 5: Game_Shop.keyPress(); break;
        }
    }
}
