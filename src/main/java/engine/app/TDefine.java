package engine.app;

/**
 * Engine constants.
 */
public class TDefine {
    /* 사운드 채널 수: TSound.SoundTime 의 길이 */
    public static final int MAX_CHANNEL = 37;
    /* 이미지 배율: 1 은 960x640 */
    public static final int IMAGE_RATE = 1;
    /* 테스트 버전 */
    public static final boolean _TEST_VER = false;

    /**
     * Tint rows for TAni bits, indexed by the high nibble of a bit's colour byte. Channels are
     * stored blue, green, red.
     */
    public static final int[][] ColorTable = {
        {   0,   0,   0 }, {   0,   0, 255 }, {   0, 128, 255 }, {   0, 255, 255 },
        {   0, 255, 128 }, {   0, 255,   0 }, { 128, 255,   0 }, { 255, 255,   0 },
        { 255, 128,   0 }, { 255,   0,   0 }, { 255,   0, 128 }, { 255,   0, 255 },
        { 128,   0, 255 }, { 128, 128, 128 }, { 192, 192, 192 }, { 255, 255, 255 },
    };
}
