package com.evlato.live.location.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evlato.live.location.Services.MyService;

/**
 * Reached by MyService's alarm once the chosen share duration is over; stopping the service ends
 * the live share.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.stopService(new Intent(context, MyService.class));
    }
}
