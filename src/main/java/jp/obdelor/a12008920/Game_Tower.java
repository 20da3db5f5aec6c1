package jp.obdelor.a12008920;

/**
 * The battle's towers. Menu offsets are from the touched tile's top-left pixel; W and H are sizes.
 */
class Game_Tower {
    static final int NORMAL_TOWER_X = Lib.ScaleSetToInteger(-40);
    static final int NORMAL_TOWER_Y = Lib.ScaleSetToInteger(-50);
    static final int NORMAL_TOWER_W = Lib.ScaleSetToInteger(30);
    static final int NORMAL_TOWER_H = Lib.ScaleSetToInteger(20);
    static final int BUILD_TOWER_0_X = Lib.ScaleSetToInteger(-40);
    static final int BUILD_TOWER_0_Y = Lib.ScaleSetToInteger(-28);
    static final int BUILD_TOWER_1_X = Lib.ScaleSetToInteger(30);
    static final int BUILD_TOWER_1_Y = Lib.ScaleSetToInteger(-28);
    static final int BUILD_TOWER_W = Lib.ScaleSetToInteger(36);
    static final int BUILD_TOWER_H = Lib.ScaleSetToInteger(26);
    static final int UPGRADE_X = Lib.ScaleSetToInteger(-5);
    static final int UPGRADE_Y = Lib.ScaleSetToInteger(-36);
}
