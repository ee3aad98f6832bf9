/*
 * Runnable that, when run, reports BeaconWriteState.write_success to its owning BeaconConfigurator
 * through notifyState.
 */
package com.lordator.transferdemon.query;

class WriteSuccessRunnable implements Runnable{

    final BeaconConfigurator owner;
    
    WriteSuccessRunnable(BeaconConfigurator owner)
    {
        this.owner = owner;
    }
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        owner.notifyState(BeaconConfigurator.BeaconWriteState.write_success);
    }

}
