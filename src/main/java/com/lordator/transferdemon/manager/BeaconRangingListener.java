/*
 * Passes each beacon list it receives in a() to the owning BeaconManager, first to
 * rssiTracker.update and then to updateBeacons.
 */
package com.lordator.transferdemon.manager;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.Region;
import com.estimote.sdk.b_2;

import java.util.List;

class BeaconRangingListener implements b_2.e {
    
    final BeaconManager owner;
    
    BeaconRangingListener(BeaconManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void a(Region region, List<Beacon> beaconList) {
        owner.rssiTracker.update(beaconList);
        owner.updateBeacons(beaconList);
    }
    

}
