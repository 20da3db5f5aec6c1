/*
 * A Runnable that holds the platform manager and whose run method does nothing.
 */
package com.landebex.anyi.platform;

class NoopTask implements Runnable{

    final PlatformManager platform;

    NoopTask(PlatformManager platformmanager){
        platform = platformmanager;
    }

    @Override
    public void run(){
        /* empty */
    }
}
