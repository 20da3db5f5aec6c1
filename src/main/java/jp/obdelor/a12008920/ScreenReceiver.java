package jp.obdelor.a12008920;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen off pauses the game's sound; the surface coming back restores it (TGame.ScreenOn).
 */
class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            TowerDefenceJp.OffMode = true;
            TGame.ScreenOff();
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            TowerDefenceJp.OffMode = false;
        }
    }
}
