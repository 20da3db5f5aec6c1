package jp.obdelor.a12008920;

import engine.app.TSprite;

/**
 * The battle's units.
 */
class Game_Unit {
    static final int UNIT_COIN_X = Lib.ScaleSetToInteger(4);
    static final int UNIT_COIN_Y = Lib.ScaleSetToInteger(4);
    static final int UNIT_COIN_NUM_X = Lib.ScaleSetToInteger(30);
    static final int UNIT_COIN_NUM_Y = Lib.ScaleSetToInteger(6);

    static TSprite m_sptCreep1 = new TSprite();
    static TSprite m_sptCreep2 = new TSprite();
}
