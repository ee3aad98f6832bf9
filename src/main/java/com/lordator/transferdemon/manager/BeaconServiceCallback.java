/*
 * Completes what startRanging begins: when a() runs it starts ranging owner.region and then sets
 * owner.rangingActive; a RemoteException instead shows a long toast, prints the trace and leaves
 * the flag false.
 */
package com.lordator.transferdemon.manager;

import android.os.RemoteException;
import android.widget.Toast;

import com.estimote.sdk.b_2;
import com.lordator.transferdemon.utils.GlobalApp;

class BeaconServiceCallback implements b_2.f{
    
    final BeaconManager owner;
    
    BeaconServiceCallback(BeaconManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void a() {
        try 
        {
          owner.beaconManager.a(owner.region);
          owner.rangingActive = true;
        } 
        catch (RemoteException e) 
        {
           Toast.makeText(GlobalApp.getInstance(), "启动蓝牙识别功能失败", Toast.LENGTH_LONG).show();
          e.printStackTrace();
          
          owner.rangingActive = false;
        }
    }

}
