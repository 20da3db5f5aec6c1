/*
 * Holds flags only. Define.NetItemBuy sets both pack flags.
 */
package jp.obdelor.a12008920;

/**
 * Options and purchases (optionSave.dat).
 */
class GameOption {
    boolean m_bIsSound;
    boolean m_bIsFx;
    boolean m_bFirst;
    boolean m_bPremium_Pack_Buy;
    boolean m_bMercenary_Pack_Buy;
}
