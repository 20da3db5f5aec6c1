package jp.obdelor.a12008920;

import engine.app.TSprite;

/**
 * The battle's map.
 */
class Game_Map {
    static TSprite m_SptMap = new TSprite();
}
