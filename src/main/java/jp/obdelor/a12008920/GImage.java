package jp.obdelor.a12008920;

import engine.app.TSprite;

/**
 * One frame of a sprite sheet, bound by Lib.SpriteImageSet and drawn by Lib.GImageDraw.
 */
class GImage {
    TSprite m_Sprite;
    int m_Index;
}
