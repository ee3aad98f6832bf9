/*
 * Keeps one process-wide scanner built on b_2, records per-beacon samples of d.a across ranging
 * rounds in RssiTracker, and sends screen lock or unlock messages through PushJni to the device
 * bound to a beacon when its recent samples turn far or near. requestBluetooth leads to
 * startRanging, which registers a BeaconServiceCallback; that callback starts ranging on region
 * and sets rangingActive. Each round then reaches BeaconRangingListener, which calls
 * rssiTracker.update and then updateBeacons. sendScreenCommand is a separate manual path that
 * picks lock or unlock from a device's linkState.
 */
package com.lordator.transferdemon.manager;

import SocketMsg.ScreenLockMsg.CScreenLockRequest;
import SocketMsg.ScreenLockMsg.CScreenUnlockRequest;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.RemoteException;
import android.widget.Toast;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.Region;
import com.estimote.sdk.b_2;
import com.estimote.sdk.d;
import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.query.BeaconConfigurator;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.PrefsManager;
import com.lordator.transferdemon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BeaconManager {
    
    /**
     * Snapshot of the latest ranging round; updateBeacons refills this same list object and
     * getBeacons hands it out, both under the instance lock.
     */
    private ArrayList<Beacon> beacons;
    
    b_2  beaconManager;
    
    /**
     * Created once in the constructor, and the same object is given to the start call in
     * BeaconServiceCallback and the stop call in stopRanging.
     */
    Region region = null;
    
    /**
     * Becomes true only after BeaconServiceCallback starts ranging without a RemoteException;
     * stopRanging resets it.
     */
    boolean rangingActive = false;
    
    /**
     * Keeps, per beacon key from c(), the last up to four d.a samples, where 0 stands for a round
     * in which the beacon was not reported, and turns three-of-four majorities into lock or unlock
     * sends.
     */
    public class RssiTracker
    {
        private final int historySize = 4;
        
        private final int minSamples = 2;
        
        private HashMap<String, ArrayList<Double>> rssiHistory;
        
        /**
         * Keys whose unlock was sent with no lock since, so unlock goes out once per near period
         * while lock is attempted on every far round.
         */
        private ArrayList<String> stableKeys;
        
        public RssiTracker()
        {
            rssiHistory = new HashMap<String, ArrayList<Double>>();
            stableKeys = new ArrayList<String>();
        }
        
        /**
        *Beacon列表更新时调用本接口
        **/
        public synchronized void update(List<Beacon> beaconList)
        {
            // Existing histories are advanced before new keys are added below, so a beacon seen
            // for the first time gets exactly one sample this round, not two.
            Iterator<Map.Entry<String, ArrayList<Double>>> iterator = rssiHistory.entrySet().iterator();
            
            /*分析历史记录，更新稳定beacon状态*/
            while(iterator.hasNext())
            {
                Map.Entry<String, ArrayList<Double>> entry = iterator.next();
                
                ArrayList<Double> list = entry.getValue();
                
                String key = entry.getKey();
                
                //更新数值队列
                Beacon b = findBeacon(key, beaconList);
                
                // A beacon missing from this round records 0, which isFar counts as far and
                // isAllZero counts toward dropping the entry.
                double dis = 0;
                
                if(b != null)
                    dis = d.a(b);
                
                list.add(dis);
                
                // Drops the oldest sample so at most historySize values remain, e.g. [1,2,3,4]
                // plus 5 becomes [2,3,4,5].
                if(list.size() > historySize)
                {
                    list.remove(0);
                }
                
                //根据当前History，判定是否需要发送锁屏或解锁命令
                
                
                if(isFar(list))
                {
                	// Far is checked first; clearing the key here lets the next near period send a
                	// fresh unlock.
                	sendLockRequest(key);
                	//移除该Beacon的稳定状态
                	stableKeys.remove(key);
                    
                }
                else if(isNear(list))
                {
                    // The key is recorded only when the send succeeded, so a refused or unsent
                    // unlock is retried on the next near round.
                    if(!stableKeys.contains(key))
                    {
                    	boolean ok = sendUnlockRequest(key);
                    	if(ok)
                    	{
                    		stableKeys.add(key);
                    	}
                    }
                }
                

                // After four rounds in a row without the beacon the entry is dropped; a lock was
                // already attempted in that round, since an all-zero history also counts as far. A
                // later sighting starts a new history.
                if(isAllZero(list))
                {
                    iterator.remove();
                }
            }
            
            /*更新当前Beacon列表*/
            for(Beacon b : beaconList)
            {
                String key = b.c();
                if(!rssiHistory.containsKey(key))
                {
                    double dis = d.a(b);
                    ArrayList<Double> list = new ArrayList<Double>();
                    list.add(dis);
                    rssiHistory.put(key, list);
                }
            }
        }

        
        /**
         * Linear search by c(); returns null for a null or empty list or when nothing matches,
         * which update turns into a 0 sample.
         */
        private Beacon findBeacon(String key, List<Beacon> beaconList)
        {
            Beacon b = null;
            
            if(beaconList == null || beaconList.size() == 0)
                return b;
            
            for(Beacon t : beaconList)
            {
                if(t.c().equals(key))
                {
                    b = t;
                    break;
                }
            }
            
            return b;

        }
        
        /*判断一组Rssi数据是否为全0*/
        private boolean isAllZero(ArrayList<Double> rssiList)
        {
            // Needs a full history and is true only when all four samples are 0, e.g. [0,0,0,0] is
            // true and [0,0,1.5,0] is false.
            boolean allZero = false;
            
            if(rssiList.size() < historySize)
            {
                allZero = false;
            }
            else
            {
                for(int i = 0; i < rssiList.size(); i++)
                {
                    if(rssiList.get(i) != 0)
                    {
                        allZero = false;
                        break;
                    }
                    else
                        allZero = true;
                }
            }
            
            
            return allZero;
        }
        
        /*判定一组Rssi数据是否为近*/
        private boolean isNear(ArrayList<Double> rssiList)
        {
            // Near means at least three of the four samples are nonzero and at most 2.5; e.g.
            // [1.2, 0, 2.0, 2.4] counts 3 and is near, while [1.2, 0, 3.0, 2.4] counts 2 and is
            // not.
            boolean isNear = false;
            
            if(rssiList.size() < historySize)
            {
                isNear = false;
            }
            else
            {
                int count = 0;
                for(int i = 0; i < historySize; i++)
                {
                    if(rssiList.get(i) <= 2.5  && rssiList.get(i) != 0)
                    {
                        count++;
                    }
                }
                
                if(count >= 3)
                    isNear = true;
            }
            
            return isNear;
                

        }
        
        /*判定一组Rssi数据是否为远*/
        private boolean isFar(ArrayList<Double> rssiList)
        {
            // Far means at least three samples are above 5 or equal to 0; samples in (2.5, 5]
            // count toward neither test, so [3, 4, 3, 4] is neither near nor far and nothing is
            // sent.
            boolean isFar = false;
            
            if(rssiList.size() < historySize)
            {
                isFar = false;
            }
            else
            {
                int count = 0;
                for(int i = 0; i < historySize; i++)
                {
                    if(rssiList.get(i) > 5    || rssiList.get(i) ==  0)
                    {
                        count++;
                    }
                }
                                
                if(count >= 3)
                    isFar = true;
            }
            
            return isFar;
        }
        
        private void sendLockRequest(String key)
        {
        	// Maps the beacon key to an ip through BeaconConfigurator.loadBeaconState, then sends
        	// only when a bound device exists for it, its linkState is 1, the per-ip lock
        	// preference is on (default true) and getDeviceIndex is nonzero; every other case
        	// returns silently.
        	String ip = BeaconConfigurator.loadBeaconState(key);
        	
        	DeviceInfo bd = DeviceRegistry.getInstance().getBoundDevice(ip);
        	
        	if(bd == null)
        		return;
        	
        	if(bd.linkState != 1)
        		return;
        	
        	boolean enabled =  PrefsManager.getInstance().getBoolean("lock_screen_bluetooth", bd.ip + "", true);
        	
        	if(!enabled)
        		return;
        	
        	CScreenLockRequest.Builder msgB = CScreenLockRequest.newBuilder();
        	msgB.setDoLock(true);
        	// The task field carries the ip's hashCode here, whereas sendScreenCommand uses
        	// Integer.MAX_VALUE.
        	msgB.setTask(bd.ip.hashCode());
        	
        	byte[] msg = msgB.build().toByteArray();
        	
        	 /*Search SeqId first*/            	
        	int seqId = DeviceRegistry.getInstance().getDeviceIndex(bd.ip);
        	
        	if(seqId == 0)
        		return;
        	PushJni.get().sendMsg(msg, msg.length, CScreenLockRequest.getDescriptor().getFullName(), seqId);

        }
        
        /**
         * Same lookup as sendLockRequest but requires linkState 2 and the unlock preference;
         * returns true only once the message has been handed to PushJni, and false for a missing
         * device, another linkState, a disabled preference or a zero index.
         */
        private boolean sendUnlockRequest(String key)
        {
        	boolean allow = false;
        	
        	String ip = BeaconConfigurator.loadBeaconState(key);
        	
        	DeviceInfo bd = DeviceRegistry.getInstance().getBoundDevice(ip);
        	
        	if(bd != null && bd.linkState == 2)
        	{
        		boolean enabled =  PrefsManager.getInstance().getBoolean("unlock_screen_bluetooth", bd.ip + "", true);
        		
        		if(!enabled)
        			return allow;
        		        		
        		CScreenUnlockRequest.Builder msgB = CScreenUnlockRequest.newBuilder();
            	msgB.setHaveAccount(false);
            	msgB.setTask(bd.ip.hashCode());
            	
            	byte[] msg = msgB.build().toByteArray();
            	
           	 	/*Search SeqId first*/            	
            	int seqId = DeviceRegistry.getInstance().getDeviceIndex(bd.ip);
            	
            	if(seqId == 0)
            		return allow;
            	
            	PushJni.get().sendMsg(msg, msg.length, CScreenUnlockRequest.getDescriptor().getFullName(), seqId);
            	
            	allow = true;
        	}
        	
        	
        	return allow;


        }

    }
    
    RssiTracker rssiTracker = null;    
    
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private com.estimote.sdk.b_2.e rangingListener = new BeaconRangingListener(this);
    
    /**
     * Called by BeaconRangingListener after the tracker update; it clears and refills in place, so
     * a list obtained earlier from getBeacons shows the new round.
     */
    synchronized void updateBeacons(List<Beacon> beaconList)
    {
        this.beacons.clear();
        this.beacons.addAll(beaconList);
    }

    
    /**
     * The JVM loads this holder on the first getInstance call and builds the single instance once,
     * even with concurrent callers.
     */
    private static final class BeaconManagerHolder
    {
        public static final BeaconManager INSTANCE = new BeaconManager();
    }
    
    private BeaconManager(){
        
        region = new Region("rid", null, null, null);
        
        rssiTracker = new RssiTracker();
        
        beaconManager = new b_2(GlobalApp.getInstance());
        beaconManager.a(rangingListener);
        
        beacons = new ArrayList<Beacon>();
    }
    
    public static BeaconManager getInstance()
    {
        return BeaconManagerHolder.INSTANCE;
    }
    
    public boolean isSupported()
    {
        // Below API level 18 the answer is false without asking beaconManager; otherwise it is
        // beaconManager.a().
        int version = SystemUtils.getInstance().getSdkVersion();
        
        if(version < 18)
            return false;
        
        return beaconManager.a();
    }
    
    public boolean isReady()
    {
        return isSupported() && beaconManager.b();
    }
    
    public boolean isActive()
    {
        // Side effect: when beaconManager.b() is false it runs stopRanging, which clears
        // rangingActive, before reporting false.
        if(!beaconManager.b())
        {
            stopRanging();
            return false;
        }
        else
            return rangingActive;
    }
    
    /**
     * Three outcomes: a toast when unsupported; when b() is false, an enable request to
     * hostActivity with request code 1234, which does not start ranging here; otherwise
     * startRanging.
     */
    public void requestBluetooth(Activity hostActivity)
    {
        if(!isSupported())
            Toast.makeText(GlobalApp.getInstance(), "不支持蓝牙识别功能！！", Toast.LENGTH_SHORT).show();
        else if(!beaconManager.b())
        {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            hostActivity.startActivityForResult(intent, 1234);
        }
        else
        {
            startRanging();
        }
    }
    

    public void startRanging()
    {
        // Only registers a new BeaconServiceCallback; ranging and rangingActive follow when that
        // callback's a() runs.
        beaconManager.a(new BeaconServiceCallback(this));
    }
    
    public void stopRanging()
    {
        // Does nothing when unsupported; a RemoteException from b(region) is only printed, and d()
        // and the flag reset still run.
        if(isSupported())
        {
            try {
                beaconManager.b(region);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            
            beaconManager.d();
            
            rangingActive = false;
        }

    }
    
    /**
     * Returns the shared field itself, so its contents change with the next ranging round.
     */
    public synchronized ArrayList<Beacon> getBeacons()
    {
        return beacons;
    }
    
    public double getDistance(Beacon beacon)
    {
    	return d.a(beacon);
    }
    
    /**
     * Sends a lock or unlock request to the given device, depending on its current state.
     * @param info the device to lock or unlock
     */
    public void sendScreenCommand(DeviceInfo info)
    {
    	if(info == null)
    		return;
    	
    	// Looks the device up among online devices rather than bound ones; a missing device gets a
    	// toast and nothing is sent.
    	DeviceInfo bd = DeviceRegistry.getInstance().getOnlineDevice(info.ip);

    	if(bd == null)
    	{
    		Toast.makeText(GlobalApp.getInstance(), "用户已不在线！！", Toast.LENGTH_SHORT).show();
    		
    		return;
    	}
    	
    	// linkState 2 sends unlock, 1 sends lock and any other value sends nothing; the toast
    	// appears only when getDeviceIndex is nonzero, just before the send.
    	if(bd.linkState == 2)
    	{
    		CScreenUnlockRequest.Builder msgB = CScreenUnlockRequest.newBuilder();
        	msgB.setHaveAccount(false);
        	msgB.setTask(Integer.MAX_VALUE);
        	
        	byte[] msg = msgB.build().toByteArray();
        	
           	 /*Search SeqId first*/            	
        	int seqId = DeviceRegistry.getInstance().getDeviceIndex(bd.ip);
        	
        	if(seqId != 0)
        	{
        		Toast.makeText(GlobalApp.getInstance(), "正在请求解锁！", Toast.LENGTH_SHORT).show();
        		
        		PushJni.get().sendMsg(msg, msg.length, CScreenUnlockRequest.getDescriptor().getFullName(), seqId);
        	}
    	}
    	else if(bd.linkState == 1)
    	{
    		CScreenLockRequest.Builder msgB = CScreenLockRequest.newBuilder();
        	msgB.setDoLock(true);
        	msgB.setTask(Integer.MAX_VALUE);
        	
        	byte[] msg = msgB.build().toByteArray();
        	
           	 /*Search SeqId first*/            	
        	int seqId = DeviceRegistry.getInstance().getDeviceIndex(bd.ip);
        	
        	if(seqId != 0)
        	{
        		Toast.makeText(GlobalApp.getInstance(), "正在请求锁屏！", Toast.LENGTH_SHORT).show();
        		
        		PushJni.get().sendMsg(msg, msg.length, CScreenLockRequest.getDescriptor().getFullName(), seqId);
        	}
    	}
    	
    	return;

    }

}
