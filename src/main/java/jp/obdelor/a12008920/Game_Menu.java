package jp.obdelor.a12008920;

import engine.app.TSprite;

/**
 * Map select (state 1).
 */
class Game_Menu {
    static TSprite[] m_SprMenu = { new TSprite(), new TSprite() };
    static TSprite[] m_SprMap = { new TSprite(), new TSprite(), new TSprite() };
    static TSprite m_SprShopItem = new TSprite();

    static void LoadData() {
    }

    static void init() {
    }

    static void update() {
    }

    static void draw() {
    }

    static void keyPress() {
    }

    static void back() {
    }
}
